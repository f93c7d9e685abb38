// Stand-in for the Paper 1.21.1 API type org.bukkit.Material.
package org.bukkit;

import org.bukkit.block.data.BlockData;

/** Block and item types: whether a block is solid, and an item's durability. */
public enum Material {
    AIR(false, 0), VOID_AIR(false, 0), WATER(false, 0), LAVA(false, 0), COBWEB(false, 0), RAIL(false, 0),
    END_GATEWAY(false, 0), NETHER_PORTAL(false, 0),
    STONE(true, 0), COBBLESTONE(true, 0), DIRT(true, 0), BEDROCK(true, 0), OBSIDIAN(true, 0), BLUE_ICE(true, 0),
    RED_WOOL(true, 0), WHITE_WOOL(true, 0), YELLOW_WOOL(true, 0), BLACK_WOOL(true, 0), BLACK_CONCRETE(true, 0),
    TNT(true, 0), DECORATED_POT(true, 0), CHEST(true, 0), END_PORTAL_FRAME(true, 0), VAULT(true, 0), SNOW(false, 0),
    MACE(false, 500), SHIELD(false, 336), DIAMOND_HELMET(false, 363), DIAMOND_CHESTPLATE(false, 528),
    DIAMOND_LEGGINGS(false, 495), DIAMOND_BOOTS(false, 429),
    PLAYER_HEAD(false, 0), NETHER_STAR(false, 0), DIAMOND(false, 0), IRON_INGOT(false, 0),
    NETHERITE_INGOT(false, 0), HEAVY_CORE(false, 0), BREEZE_ROD(false, 0), CLOCK(false, 0), WIND_CHARGE(false, 0),
    ENDER_PEARL(false, 0), POTION(false, 0), SPLASH_POTION(false, 0), LINGERING_POTION(false, 0), EGG(false, 0),
    ENDER_DRAGON_SPAWN_EGG(false, 0), GOLDEN_APPLE(false, 0), WATER_BUCKET(false, 0), BUCKET(false, 0),
    EXPERIENCE_BOTTLE(false, 0);

    private final boolean solid;
    private final short maxDurability;

    Material(boolean solid, int maxDurability) {
        this.solid = solid;
        this.maxDurability = (short) maxDurability;
    }

    public boolean isAir() {
        return this == AIR || this == VOID_AIR;
    }

    public boolean isSolid() {
        return solid;
    }

    public short getMaxDurability() {
        return maxDurability;
    }

    public BlockData createBlockData() {
        // The returned data knows only its material and has none of the block-state methods of
        // Bukkit's BlockData.
        return () -> this;
    }
}
