// Stand-in for the Paper 1.21.1 API type org.bukkit.inventory.Inventory.
package org.bukkit.inventory;

import java.util.HashMap;
import org.bukkit.event.inventory.InventoryType;

/** A fixed number of slots; null is an empty slot. */
public class Inventory {
    private final InventoryType type;
    private final ItemStack[] items;
    private final String title;

    public Inventory(InventoryType type, int size, String title) {
        this.type = type;
        this.items = new ItemStack[size];
        this.title = title;
    }

    public InventoryType getType() {
        return type;
    }

    public int getSize() {
        return items.length;
    }

    /** Stand-in only: the title a view of this inventory shows. */
    public String getTitle() {
        return title;
    }

    public ItemStack getItem(int index) {
        return items[index];
    }

    public void setItem(int index, ItemStack item) {
        items[index] = item;
    }

    public ItemStack[] getContents() {
        return items.clone();
    }

    /** Puts each item into the first empty storage slot; what finds none is returned by its index. */
    public HashMap<Integer, ItemStack> addItem(ItemStack... add) {
        HashMap<Integer, ItemStack> leftOver = new HashMap<>();
        for (int i = 0; i < add.length; i++) {
            int slot = 0;
            while (slot < getStorageSize() && items[slot] != null) {
                slot++;
            }
            if (slot < getStorageSize()) {
                items[slot] = add[i];
            } else {
                leftOver.put(i, add[i]);
            }
        }
        return leftOver;
    }

    protected int getStorageSize() {
        return items.length;
    }
}
