// Stand-in for the Paper 1.21.1 API type org.bukkit.event.inventory.InventoryType.
package org.bukkit.event.inventory;

public enum InventoryType {
    CHEST, PLAYER, CRAFTING, WORKBENCH;

    public enum SlotType {
        CONTAINER, RESULT
    }
}
