// Stand-in for the Paper 1.21.1 API type org.bukkit.inventory.ItemFlag.
package org.bukkit.inventory;

public enum ItemFlag {
    HIDE_ATTRIBUTES, HIDE_ENCHANTS, HIDE_STORED_ENCHANTS, HIDE_UNBREAKABLE
}
