// Stand-in for the Paper 1.21.1 API type org.bukkit.inventory.InventoryHolder.
package org.bukkit.inventory;

/** What an inventory belongs to: a block or an entity. */
public interface InventoryHolder {
}
