// Stand-in for the Paper 1.21.1 API type org.bukkit.block.BlockState.
package org.bukkit.block;

import org.bukkit.Material;

/** A block's type saved at one moment; update writes it back. */
public class BlockState {
    private final Block block;
    private final Material type;

    public BlockState(Block block, Material type) {
        this.block = block;
        this.type = type;
    }

    public boolean update(boolean force, boolean applyPhysics) {
        block.setType(type, applyPhysics);
        return true;
    }
}
