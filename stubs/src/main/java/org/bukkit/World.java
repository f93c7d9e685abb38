// Stand-in for the Paper 1.21.1 API type org.bukkit.World.
package org.bukkit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.bukkit.block.Block;
import org.bukkit.block.data.BlockData;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import standin.StandInServer;

/** A world: a map of blocks (air where nothing was set), its entities and its weather. */
public class World {
    private final String name;
    private final Map<List<Integer>, Block> blocks = new HashMap<>();
    private boolean storm;
    private int weatherDuration;

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Block getBlockAt(int x, int y, int z) {
        return blocks.computeIfAbsent(List.of(x, y, z), k -> new Block(this, x, y, z));
    }

    public List<Entity> getEntities() {
        List<Entity> inWorld = new ArrayList<>();
        for (Entity entity : StandInServer.current().entities) {
            if (entity.getWorld() == this && entity.isValid()) {
                inWorld.add(entity);
            }
        }
        return inWorld;
    }

    public List<Player> getPlayers() {
        List<Player> players = new ArrayList<>();
        for (Entity entity : getEntities()) {
            if (entity instanceof Player player) {
                players.add(player);
            }
        }
        return players;
    }

    /** Entities whose bounding box meets the box of the given half sizes around the location. */
    public Collection<Entity> getNearbyEntities(Location location, double x, double y, double z) {
        List<Entity> nearby = new ArrayList<>();
        for (Entity entity : getEntities()) {
            Location at = entity.getLocation();
            double half = entity.getWidth() / 2;
            if (Math.abs(at.getX() - location.getX()) <= x + half && Math.abs(at.getZ() - location.getZ()) <= z + half
                    && at.getY() <= location.getY() + y && at.getY() + entity.getHeight() >= location.getY() - y) {
                nearby.add(entity);
            }
        }
        return nearby;
    }

    public Entity spawnEntity(Location location, EntityType type) {
        return new Entity(type, location);
    }

    public FallingBlock spawnFallingBlock(Location location, BlockData data) {
        return new FallingBlock(location, data);
    }

    public Item dropItemNaturally(Location location, ItemStack item) {
        return new Item(location, item);
    }

    public boolean hasStorm() {
        return storm;
    }

    public void setStorm(boolean storm) {
        this.storm = storm;
    }

    public void setWeatherDuration(int duration) {
        weatherDuration = duration;
    }

    /**
     * Sounds are dropped here, while Bukkit plays them to nearby players.
     */
    public void playSound(Location location, Sound sound, float volume, float pitch) {
    }

    /**
     * Particles are dropped here, as in each overload below, while Bukkit sends them to players in
     * range.
     */
    public void spawnParticle(Particle particle, Location location, int count) {
    }

    public void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY,
            double offsetZ, double extra) {
    }

    public <T> void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY,
            double offsetZ, T data) {
    }

    public <T> void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY,
            double offsetZ, double extra, T data) {
    }
}
