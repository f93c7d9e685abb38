// Stand-in for the Paper 1.21.1 API type org.bukkit.entity.Entity.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.util.Vector;
import standin.StandInServer;

/** An entity in the stand-in's list: where it is, how it moves, whether it glows. */
public class Entity implements CommandSender {
    private final UUID uniqueId = UUID.randomUUID();
    private final EntityType type;
    private Location location;
    private Vector velocity = new Vector(0, 0, 0);
    private float fallDistance;
    private boolean glowing;

    public Entity(EntityType type, Location location) {
        this.type = type;
        this.location = location.clone();
        StandInServer.current().entities.add(this);
    }

    public EntityType getType() {
        return type;
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    @Override
    public String getName() {
        return type.name();
    }

    public List<Entity> getNearbyEntities(double x, double y, double z) {
        List<Entity> nearby = new ArrayList<>(getWorld().getNearbyEntities(location, x, y, z));
        nearby.remove(this);
        return nearby;
    }

    public Location getLocation() {
        return location.clone();
    }

    public World getWorld() {
        return location.getWorld();
    }

    /**
     * Always moves and returns true in this stub; Paper can refuse a teleport and return false.
     */
    public boolean teleport(Location location) {
        this.location = location.clone();
        return true;
    }

    public Vector getVelocity() {
        return velocity.clone();
    }

    public void setVelocity(Vector velocity) {
        this.velocity = velocity.clone();
    }

    public double getWidth() {
        return type == EntityType.PLAYER ? 0.6 : type == EntityType.ITEM ? 0.25 : 0.98;
    }

    public double getHeight() {
        return type == EntityType.PLAYER ? 1.8 : type == EntityType.ITEM ? 0.25 : 0.98;
    }

    /** On the ground when the block under the feet is solid. */
    public boolean isOnGround() {
        return new Location(getWorld(), location.getX(), location.getBlockY() - 1, location.getZ()).getBlock()
                .getType().isSolid();
    }

    public float getFallDistance() {
        return fallDistance;
    }

    public void setFallDistance(float distance) {
        fallDistance = distance;
    }

    public boolean isGlowing() {
        return glowing;
    }

    public void setGlowing(boolean glowing) {
        this.glowing = glowing;
    }

    /**
     * Always false in this stub, unlike Paper, where a removed entity reports dead.
     */
    public boolean isDead() {
        return false;
    }

    public boolean isValid() {
        return !isDead();
    }

    @Override
    public void sendMessage(String message) {
    }

    @Override
    public boolean isOp() {
        return false;
    }

    @Override
    public boolean hasPermission(String name) {
        return false;
    }
}
