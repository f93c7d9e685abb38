/*
 * Checks crafting against files in the plug-in's data folder. The first test rebuilds the wind
 * recipe's grid from recipes.yml and crafts it. It then follows the result into the broadcast, the
 * crafter's glow and crafted_recipes.yml, whose list must survive a stop, another start and a
 * disable. The second test starts a server on a separate folder whose recipes.yml holds faulty
 * entries, then checks which recipes get registered and what is logged.
 */
package grim;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import grim.Maces.Maces;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryType.SlotType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.Test;

import standin.StandInServer;

class CraftingTest extends ServerTest {

    @Test
    void craftingTheWindMaceAnnouncesItMakesTheCrafterGlowAndIsRecorded() throws Exception {
        // recipes.yml is read from the data folder that the running server uses.
        File data = new File(folder, "plugins/MaceSMP");
        YamlConfiguration recipes = YamlConfiguration.loadConfiguration(new File(data, "recipes.yml"));
        List<String> shape = recipes.getStringList("wind.shape");
        ConfigurationSection ingredients = recipes.getConfigurationSection("wind.ingredients");
        ItemStack[] grid = new ItemStack[9];
        // Cell i sits in row i / 3 and column i % 3 of the shape; for example, i = 5 reads row 1,
        // column 2. A symbol with no ingredient leaves its cell empty.
        for (int i = 0; i < 9; i++) {
            String material = ingredients.getString(String.valueOf(shape.get(i / 3).charAt(i % 3)));
            grid[i] = material == null ? null : new ItemStack(Material.valueOf(material));
        }
        Recipe recipe = Bukkit.getCraftingRecipe(grid, steve.getWorld());
        assertNotNull(recipe);

        // Taking the result from the result slot is what should bring the broadcast and the glow.
        fire(new CraftItemEvent(recipe, steve.getOpenInventory(), SlotType.RESULT, 0, ClickType.LEFT,
                InventoryAction.PICKUP_ALL));
        assertEquals(ChatColor.YELLOW + "" + ChatColor.BOLD + "Steve has crafted a "
                + Maces.createWind().getItemMeta().getDisplayName(), server.broadcasts.get(0));
        PotionEffect glow = steve.getPotionEffect(PotionEffectType.GLOWING);
        // A crafter is marked by amplifier 254 and 24000 ticks, which is twenty minutes at 20
        // ticks a second.
        assertEquals(254, glow.getAmplifier());
        assertEquals(24000, glow.getDuration());

        // Stopping the server writes the crafted list. Starting again on the same folder and
        // disabling must leave exactly the one entry.
        server.stop();
        File crafted = new File(data, "crafted_recipes.yml");
        assertEquals(List.of("macesmp:wind"), YamlConfiguration.loadConfiguration(crafted).getStringList("crafted"));
        new StandInServer().start(folder).onDisable();
        assertEquals(List.of("macesmp:wind"), YamlConfiguration.loadConfiguration(crafted).getStringList("crafted"));
    }

    @Test
    void recipesYmlEntriesThatAreDisabledOrMalformedAreNotRegistered() throws Exception {
        // This test uses a folder of its own, so its recipes.yml does not touch the one the shared
        // server loaded.
        File other = new File(folder, "other");
        File data = new File(other, "plugins/MaceSMP");
        data.mkdirs();
        // There is one entry per case: a disabled recipe, a two-row shape, no ingredients section,
        // an unknown recipe name and an unknown material.
        Files.writeString(new File(data, "recipes.yml").toPath(), String.join("\n",
                "strength: {enabled: false, shape: ['XXX', 'XXX', 'XXX'], ingredients: {X: STONE}}",
                "wind: {shape: ['XXX', 'XXX'], ingredients: {X: STONE}}",
                "glacial: {shape: ['XXX', 'XXX', 'XXX']}",
                "dragon: {shape: ['XXX', 'XXX', 'XXX'], ingredients: {X: STONE}}",
                "earth: {shape: ['XXX', 'XAX', 'XXX'], ingredients: {X: STONE, A: NO_SUCH_BLOCK}}"));
        List<String> warnings = new ArrayList<>();
        // Collects every message logged under the logger name "MaceSMP".
        Logger.getLogger("MaceSMP").addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                warnings.add(record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });

        JavaPlugin restarted = new StandInServer().start(other);
        assertNull(Bukkit.getRecipe(new NamespacedKey(restarted, "strength")));
        assertNull(Bukkit.getRecipe(new NamespacedKey(restarted, "wind")));
        assertNull(Bukkit.getRecipe(new NamespacedKey(restarted, "glacial")));
        // The unknown material only causes a warning, and the earth recipe is still registered.
        assertNotNull(Bukkit.getRecipe(new NamespacedKey(restarted, "earth")));
        // containsAll lets other log lines through, and if the check fails the collected list is
        // shown.
        assertTrue(warnings.containsAll(List.of("Invalid shape for recipe: wind",
                "Missing ingredients section for recipe: glacial",
                "Unknown item for recipe: dragon",
                "Invalid material 'NO_SUCH_BLOCK' for recipe earth")), warnings.toString());
    }
}
