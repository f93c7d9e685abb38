// Stand-in for the Paper 1.21.1 API type org.bukkit.entity.EntityType.
package org.bukkit.entity;

public enum EntityType {
    PLAYER, ITEM, FALLING_BLOCK, ITEM_FRAME
}
