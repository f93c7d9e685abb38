/*
 * Builds the item stacks for six named maces and a mace selector star, and shows them to a player
 * in a one-row chest menu. Each create method makes a new stack on every call. It sets a colored
 * bold name from a shared constant, descriptive lore, a distinct custom model data number, item
 * flags and the unbreakable state. openMaceSelectionGUI calls the seven factories and places their
 * results in slots 0 to 6 before opening the menu. The only shared state is the set of final name
 * constants, so the methods can be called in any order.
 */
package grim.Maces;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Holds only static members. Callers use the factories and the menu opener without creating an
 * instance.
 */
public class Maces {




    /**
     * The empty string makes the first + a string concatenation. Two ChatColor enum values cannot
     * be added together directly. The bold code comes after the color so it stays in effect for
     * the name text.
     */
    private static final String STRENGTH = ChatColor.DARK_RED + "" + ChatColor.BOLD + "Strength Mace";
    private static final String WIND = ChatColor.WHITE + "" + ChatColor.BOLD + "Wind Mace";
    private static final String GLACIAL = ChatColor.AQUA + "" + ChatColor.BOLD + "Glacial Mace";
    private static final String EARTH = ChatColor.GREEN + "" + ChatColor.BOLD + "Earth Mace";
    private static final String VOID = ChatColor.DARK_GRAY + "" + ChatColor.BOLD + "Void Mace";
    private static final String TIME = ChatColor.GOLD + "" + ChatColor.BOLD + "Time Mace";
    /**
     * Slot order differs from the custom model data order. Slot 2 holds Earth, which has model
     * data 4, and slot 3 holds Glacial, which has model data 3. Code that reads clicks by slot
     * must follow this layout.
     */
    public static void openMaceSelectionGUI(Player player) {
        // Chest inventories need a size that is a multiple of 9. One row of 9 leaves slots 7 and 8
        // empty.
        // A null holder ties the inventory to no block or entity. The colored title is part of
        // what the player sees as the menu name.
        Inventory gui = Bukkit.createInventory(null, 9, ChatColor.DARK_RED + "Maces");

        // Each call builds fresh stacks, so changing an item in one player's menu leaves the
        // others untouched.
        gui.setItem(0, createStrength());
        gui.setItem(1, createWind());
        gui.setItem(2, createEarth());
        gui.setItem(3, createGlacial());
        gui.setItem(4, createVoid());
        gui.setItem(5, createTime());
        gui.setItem(6, createMaceSelector());


        player.openInventory(gui);
    }
    /**
     * If getItemMeta returns null, the guard skips all setup and a plain unnamed mace comes back.
     */
    public  static ItemStack createStrength() {
        ItemStack item = new ItemStack(Material.MACE);
        ItemMeta meta = item.getItemMeta();
        if (meta != null) {
            meta.setDisplayName(STRENGTH);
            // Lines are added in display order. Empty strings act as blank spacer lines between
            // the enchant, ability and timing blocks.
            List<String> lore = new ArrayList<>();
            lore.add(ChatColor.WHITE + "" + ChatColor.BOLD + "ᴇɴᴄʜᴀɴᴛ:");
            lore.add(ChatColor.GRAY + "- Density 2");
            lore.add("");
            // A color code clears earlier formatting, so the leading BOLD is cancelled by
            // DARK_RED. The second BOLD is the one that makes the header bold.
            lore.add(ChatColor.BOLD + "" + ChatColor.DARK_RED + ChatColor.BOLD + "ᴀʙɪʟɪᴛʏ:");
            lore.add(ChatColor.DARK_RED + "⚔" + ChatColor.BOLD + " Fair Duel");
            lore.add(ChatColor.GRAY + "- Teleports you and players within 10 blocks to the nether roof");
            lore.add(ChatColor.GRAY + "- Makes all your attacks critical");
            lore.add(ChatColor.GRAY + "- Makes all your attacks stun shields for 30 seconds");
            lore.add("");
            lore.add(ChatColor.DARK_GRAY + "Cooldown: 1m 30s");
            lore.add(ChatColor.DARK_GRAY + "Duration: 15s");
            lore.add("");
            meta.setLore(lore);
            // The true argument lets addEnchant accept the level even if it were past the
            // enchantment's normal maximum.
            meta.addEnchant(Enchantment.DENSITY, 2, true);
            // Each item gets its own value: 1 to 6 for the maces in creation order and 11 for the
            // selector. The items can be told apart by this number as well as by name.
            meta.setCustomModelData(1);
            // Attributes, the unbreakable tag and the real enchantments are hidden from the
            // tooltip, so the player sees only the lore.
            meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
            meta.addItemFlags(ItemFlag.HIDE_UNBREAKABLE);
            meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
            meta.addItemFlags(ItemFlag.HIDE_STORED_ENCHANTS);
            // Removes the enchanted shimmer even though Density is applied.
            meta.setEnchantmentGlintOverride(false);
            meta.setUnbreakable(true);
            // Edits to meta reach the stack only when they are written back here, so this must
            // stay the last step.
            item.setItemMeta(meta);
        }
        return item;
    }

    /**
     * Follows the same pattern as createStrength. The lore lists three separate click abilities,
     * each with its own cooldown.
     */
    public static ItemStack createWind() {
        ItemStack item = new ItemStack(Material.MACE);
        ItemMeta meta = item.getItemMeta();
        if (meta != null) {
            meta.setDisplayName(WIND);
            List<String> lore = new ArrayList<>();
            lore.add(ChatColor.WHITE + "" + ChatColor.BOLD + "ᴇɴᴄʜᴀɴᴛ:");
            lore.add(ChatColor.GRAY + "- Wind Burst 2");
            lore.add("");
            lore.add(ChatColor.BOLD + "" + ChatColor.WHITE + ChatColor.BOLD + "ᴀʙɪʟɪᴛʏ:");
            lore.add(ChatColor.WHITE + "⏩" + ChatColor.BOLD + " Wind Master");
            lore.add(ChatColor.GRAY + " Shift Right Click: Launches you 20 blocks into the air Cooldown: 20s");
            // A line holding only a gray color code shows as blank. It spaces out the ability
            // entries.
            lore.add("" + ChatColor.GRAY);
            lore.add(ChatColor.GRAY + " Right Click: Dash Cooldown: 10s");
            lore.add("" + ChatColor.GRAY);
            lore.add(ChatColor.GRAY + " Shift Left Click: Launches you one and a half block up and when you go down you deal damage and stun everyone for 3 seconds Cooldown: 40s\n");
            lore.add("");
            lore.add(ChatColor.DARK_GRAY + "Cooldown: Depends on ability");
            lore.add("");
            meta.setLore(lore);
            // Wind Burst level 2 is a real enchantment on the stack. The ability lines above are
            // display text only.
            meta.addEnchant(Enchantment.WIND_BURST, 2, true);
            meta.setCustomModelData(2);
            meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
            meta.addItemFlags(ItemFlag.HIDE_UNBREAKABLE);
            meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
            meta.addItemFlags(ItemFlag.HIDE_STORED_ENCHANTS);
            meta.setEnchantmentGlintOverride(false);
            meta.setUnbreakable(true);
            item.setItemMeta(meta);
        }
        return item;
    }

    /**
     * No enchantment is added here. The Stunning line is text only, and the enchant-hiding flags
     * and glint override are left unset.
     */
    public static ItemStack createGlacial() {
        ItemStack item = new ItemStack(Material.MACE);
        ItemMeta meta = item.getItemMeta();
        if (meta != null) {
            meta.setDisplayName(GLACIAL);
            List<String> lore = new ArrayList<>();
            lore.add(ChatColor.WHITE + "" + ChatColor.BOLD + "ᴇɴᴄʜᴀɴᴛ:");
            lore.add(ChatColor.GRAY + "- Stunning");
            lore.add(ChatColor.DARK_GRAY + "Freezes the player you hit for 3 seconds");
            lore.add("");
            // The same BOLD-then-color-then-BOLD order as the other headers leaves the ability
            // header aqua and bold.
            lore.add(ChatColor.BOLD + "" + ChatColor.AQUA + ChatColor.BOLD + "ᴀʙɪʟɪᴛʏ:");
            lore.add(ChatColor.AQUA + "❄" + ChatColor.BOLD + " Frostbite");
            lore.add(ChatColor.GRAY + "- Changes the weather to snowy");
            lore.add(ChatColor.GRAY + "- Creates a 20x20 Ice Domain, players inside it get Vulnrability (they receive 1.5x damage) and keep freezing\n");
            lore.add(ChatColor.GRAY + "- When you get damage someone you get regen 255");
            lore.add("");
            lore.add(ChatColor.DARK_GRAY + "Cooldown: 2m");
            lore.add(ChatColor.DARK_GRAY + "Duration: 15s");
            lore.add("");
            meta.setLore(lore);
            meta.setCustomModelData(3);
            meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
            meta.addItemFlags(ItemFlag.HIDE_UNBREAKABLE);
            meta.setUnbreakable(true);
            item.setItemMeta(meta);
        }
        return item;
    }

    /**
     * Of the two enchants named in the lore, only Breach is applied. Earth Breaking appears only
     * as text.
     */
    public static ItemStack createEarth() {
        ItemStack item = new ItemStack(Material.MACE);
        ItemMeta meta = item.getItemMeta();
        if (meta != null) {
            meta.setDisplayName(EARTH);
            List<String> lore = new ArrayList<>();
            lore.add(ChatColor.WHITE + "" + ChatColor.BOLD + "ᴇɴᴄʜᴀɴᴛ:");
            lore.add(ChatColor.GRAY + "- Breach 1");
            lore.add(ChatColor.GRAY + "- Earth Breaking");
            lore.add(ChatColor.DARK_GRAY + "Destroys the ground");
            lore.add("");
            lore.add(ChatColor.BOLD + "" + ChatColor.GREEN + ChatColor.BOLD + "ᴀʙɪʟɪᴛʏ:");
            lore.add(ChatColor.GREEN + "\uD83C\uDF0D" + ChatColor.BOLD + " Earth's Ally");
            lore.add(ChatColor.GRAY + "- Gives you jump boost 10");
            lore.add(ChatColor.GRAY + "- Makes a massive earth quake");
            lore.add(ChatColor.GRAY + "- You can eat diamonds as if they were enchanted golden apples and eat iron as if they were golden apples and stone gives you full saturation for 30 seconds");
            lore.add("");
            lore.add(ChatColor.DARK_GRAY + "Cooldown: 1m 30s");
            lore.add(ChatColor.DARK_GRAY + "Duration: 10s");
            lore.add("");
            meta.setLore(lore);
            // The custom model data is set before the enchantment. The order has no effect, since
            // both write to the same meta before it is applied.
            meta.setCustomModelData(4);
            meta.addEnchant(Enchantment.BREACH, 1, true);
            meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
            meta.addItemFlags(ItemFlag.HIDE_UNBREAKABLE);
            meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
            meta.addItemFlags(ItemFlag.HIDE_STORED_ENCHANTS);
            meta.setEnchantmentGlintOverride(false);
            meta.setUnbreakable(true);
            item.setItemMeta(meta);
        }
        return item;
    }

    /**
     * Like Glacial, this adds no enchantment, so Armor Breaking exists only in the lore. The
     * header uses DARK_GRAY first, so only one BOLD is needed.
     */
    public static ItemStack createVoid() {
        ItemStack item = new ItemStack(Material.MACE);
        ItemMeta meta = item.getItemMeta();
        if (meta != null) {
            meta.setDisplayName(VOID);
            List<String> lore = new ArrayList<>();
            lore.add(ChatColor.WHITE + "" + ChatColor.BOLD + "ᴇɴᴄʜᴀɴᴛ:");
            lore.add(ChatColor.GRAY + "- Armor Breaking");
            lore.add(ChatColor.DARK_GRAY + "Deals 25 durability to all the player's armor");
            lore.add("");
            lore.add(ChatColor.DARK_GRAY + "" + ChatColor.BOLD + "ᴀʙɪʟɪᴛʏ:");
            lore.add(ChatColor.DARK_GRAY + "\uD83E\uDEE5" + ChatColor.BOLD + " Destructive Void");
            // Lore is plain text. Numbers such as 20 every 2 seconds are not read by anything in
            // this method.
            lore.add(ChatColor.GRAY + "Creates a void that damages armor by 20 every 2 seconds\n");
            lore.add(ChatColor.GRAY + "You become invisible inside the void");
            lore.add("");
            lore.add(ChatColor.DARK_GRAY + "Cooldown: 2m 30s");
            lore.add(ChatColor.DARK_GRAY + "Duration: 10s");
            lore.add("");
            meta.setLore(lore);
            meta.setCustomModelData(5);
            meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
            meta.addItemFlags(ItemFlag.HIDE_UNBREAKABLE);
            meta.setUnbreakable(true);
            item.setItemMeta(meta);
        }
        return item;
    }

    /**
     * Adds no enchantment and sets model data 6. The Cooldown line in the enchant section is a
     * lore label and is separate from the 1m ability cooldown below.
     */
    public static ItemStack createTime() {
        ItemStack item = new ItemStack(Material.MACE);
        ItemMeta meta = item.getItemMeta();
        if (meta != null) {
            meta.setDisplayName(TIME);
            List<String> lore = new ArrayList<>();
            lore.add(ChatColor.WHITE + "" + ChatColor.BOLD + "ᴇɴᴄʜᴀɴᴛ:");
            lore.add(ChatColor.GRAY + "- Cooldown");
            lore.add(ChatColor.DARK_GRAY + "Disables all utilities for 5 seconds");
            lore.add("");
            lore.add(ChatColor.BOLD + "" + ChatColor.GOLD + ChatColor.BOLD + "ᴀʙɪʟɪᴛʏ:");
            lore.add(ChatColor.GOLD + "\uD83D\uDD51" + ChatColor.BOLD + " Time Abuse");
            lore.add(ChatColor.GRAY + "Create a time portal that you will be teleported back to after 15s");
            lore.add(ChatColor.GRAY + "After using the time portal after 15s by 3 seconds it will shoot a time beam which does crazy damage and knockback");
            lore.add("");
            lore.add(ChatColor.DARK_GRAY + "Cooldown: 1m");
            lore.add(ChatColor.DARK_GRAY + "Duration: 15s");
            lore.add("");
            meta.setLore(lore);
            meta.setCustomModelData(6);
            meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
            meta.addItemFlags(ItemFlag.HIDE_UNBREAKABLE);
            meta.setUnbreakable(true);
            item.setItemMeta(meta);
        }
        return item;
    }

    /**
     * Fills slot 6 of the menu. Its name has no color code, so the client shows it in the default
     * item-name style.
     */
    public static ItemStack createMaceSelector() {
        ItemStack item = new ItemStack(Material.NETHER_STAR);
        ItemMeta meta = item.getItemMeta();
        if (meta != null) {
            meta.setDisplayName("Mace Selector");
            List<String> lore = new ArrayList<>();
            // A single empty lore line gives the tooltip one blank row under the name.
            lore.add("");
            meta.setLore(lore);
            // The value 11 sits apart from the mace range 1 to 6, so it cannot clash with a mace.
            meta.setCustomModelData(11);
            meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
            meta.addItemFlags(ItemFlag.HIDE_UNBREAKABLE);
            meta.setUnbreakable(true);
            item.setItemMeta(meta);
        }
        return item;
    }

}
