// Stand-in for the Paper 1.21.1 API type org.bukkit.block.Block.
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.data.BlockData;

/** One block of a world, AIR until something is set. */
public class Block {
    private final World world;
    private final int x;
    private final int y;
    private final int z;
    private Material type = Material.AIR;

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Material getType() {
        return type;
    }

    public void setType(Material type) {
        this.type = type;
    }

    /** Physics are not simulated, so applyPhysics changes nothing. */
    public void setType(Material type, boolean applyPhysics) {
        this.type = type;
    }

    public BlockData getBlockData() {
        return type.createBlockData();
    }

    /** A chest's state is a Container, which holds an inventory. */
    public BlockState getState() {
        return type == Material.CHEST ? new Container(this, type) : new BlockState(this, type);
    }

    public Block getRelative(BlockFace face) {
        return world.getBlockAt(x + face.getModX(), y + face.getModY(), z + face.getModZ());
    }
}
