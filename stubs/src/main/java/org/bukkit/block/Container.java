// Stand-in for the Paper 1.21.1 API type org.bukkit.block.Container.
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.inventory.InventoryHolder;

/** The saved state of a block that stores items, such as a chest. */
public class Container extends BlockState implements InventoryHolder {
    public Container(Block block, Material type) {
        super(block, type);
    }
}
