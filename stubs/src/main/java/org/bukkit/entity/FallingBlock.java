// Stand-in for the Paper 1.21.1 API type org.bukkit.entity.FallingBlock.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.block.data.BlockData;

/** A block in flight; the stand-in moves nothing, so a test lands it by firing EntityChangeBlockEvent. */
public class FallingBlock extends Entity {
    private final BlockData blockData;

    public FallingBlock(Location location, BlockData blockData) {
        super(EntityType.FALLING_BLOCK, location);
        this.blockData = blockData;
    }

    public BlockData getBlockData() {
        return blockData;
    }
}
