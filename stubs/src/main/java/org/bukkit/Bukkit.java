// Stand-in for the Paper 1.21.1 API type org.bukkit.Bukkit.
package org.bukkit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;
import standin.StandInServer;

/** The server's static face; each call goes to the running stand-in server. */
public final class Bukkit {
    private Bukkit() {
    }

    public static BukkitScheduler getScheduler() {
        return StandInServer.current().scheduler;
    }

    public static PluginManager getPluginManager() {
        return StandInServer.current().pluginManager;
    }

    public static Collection<? extends Player> getOnlinePlayers() {
        return new ArrayList<>(StandInServer.current().players);
    }

    public static Player getPlayerExact(String name) {
        for (Player player : StandInServer.current().players) {
            if (player.getName().equalsIgnoreCase(name)) {
                return player;
            }
        }
        return null;
    }

    public static World getWorld(String name) {
        return StandInServer.current().worlds.get(name);
    }

    /** Sends the message to every online player and to the console. */
    public static int broadcastMessage(String message) {
        StandInServer.current().broadcasts.add(message);
        System.out.println(ChatColor.stripColor(message));
        getOnlinePlayers().forEach(player -> player.sendMessage(message));
        return getOnlinePlayers().size();
    }

    /**
     * The owner argument is ignored here, while Bukkit makes it the inventory's holder.
     */
    public static Inventory createInventory(InventoryHolder owner, int size, String title) {
        return new Inventory(InventoryType.CHEST, size, title);
    }

    public static boolean addRecipe(Recipe recipe) {
        // Only a ShapedRecipe is accepted here; any other Recipe fails the cast, unlike Bukkit,
        // which registers every recipe type.
        StandInServer.current().recipes.put(((ShapedRecipe) recipe).getKey(), recipe);
        return true;
    }

    public static Recipe getRecipe(NamespacedKey key) {
        return StandInServer.current().recipes.get(key);
    }

    /** The shaped recipe that a 3x3 grid (row by row, null for empty) matches, as a crafting table finds it. */
    public static Recipe getCraftingRecipe(ItemStack[] craftingMatrix, World world) {
        for (Recipe recipe : StandInServer.current().recipes.values()) {
            ShapedRecipe shaped = (ShapedRecipe) recipe;
            String[] rows = shaped.getShape();
            // Only shapes of three rows match here, each at the grid's left edge and unmirrored,
            // unlike a crafting table, which also finds smaller shapes anywhere in the grid,
            // mirrored shapes and shapeless recipes.
            boolean matches = rows.length == 3;
            for (int i = 0; matches && i < 9; i++) {
                char symbol = i % 3 < rows[i / 3].length() ? rows[i / 3].charAt(i % 3) : ' ';
                ItemStack wanted = shaped.getIngredientMap().get(symbol);
                ItemStack given = craftingMatrix[i];
                matches = wanted == null ? given == null : given != null && given.getType() == wanted.getType();
            }
            if (matches) {
                return recipe;
            }
        }
        return null;
    }

    /** Runs a command line as the server does: unknown commands return false. */
    public static boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        PluginCommand command = StandInServer.current().commands.get(words[0]);
        return command != null && command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }
}
