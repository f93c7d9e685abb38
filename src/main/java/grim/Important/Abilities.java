/*
 * Implements six mace abilities, selected by the custom model data number on the mace in the main
 * hand, along with the passive listeners that support them. The interact handler checks the
 * action, the shared mace item cooldown and a per-ability key in CooldownManager, then calls
 * visual and one of glacial, Time, earth, strength or Void; the Wind moves are handled inline.
 * Most effects run as BukkitRunnable tasks that count their own ticks and cancel themselves.
 * Instance fields carry state from a cast to later events: vulnerablePlayers feeds the glacial
 * damage boost, trackedFallingBlocks feeds the landing cancel, glideTasks is shared by
 * startAirSwim and the attack handler, and playersWithMace drives the tab list recolouring. The
 * Unluck effect that strength applies is read by the damage handler as its crit marker.
 */
package grim.Important;

import grim.MaceSMP;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.attribute.Attribute;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.BlockState;
import org.bukkit.block.data.BlockData;
import org.bukkit.entity.Entity;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityChangeBlockEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerToggleSneakEvent;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.Damageable;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

/**
 * The ability state lives in instance fields, so the same instance must receive both the casts and
 * the damage and block events that read that state.
 */
public class Abilities implements Listener {


    /**
     * Owns the Time, Void and earth tasks and listeners, and is the plugin passed to hidePlayer
     * and showPlayer; other tasks are scheduled through MaceSMP.getInstance().
     */
    private final MaceSMP plugin;

    public Abilities(MaceSMP plugin) {
        this.plugin = plugin;
        // Starts at once and repeats every 10 ticks with no cancel, so tab names are refreshed for
        // as long as the plugin runs.
        new TablistUpdater().runTaskTimer(plugin, 0L, 10L);
    }

    private class TablistUpdater extends BukkitRunnable {
        /**
         * Recolours every online player's tab list name on each run, including players who carry
         * no mace; for them the call only resets a name that was coloured before.
         */
        public void run() {
            for (Player player : Bukkit.getOnlinePlayers()) {
                updateTablistWithTeamColor(player);
            }
        }
    }

    /**
     * Fires for every interact action, left clicks included, which the Wind sneak-left-click move
     * relies on. Only a mace in the main hand that has item meta and custom model data gets past
     * the checks below; the number then picks the ability, from 1 to 6.
     */
    @EventHandler
    public void onPlayerRightClick(PlayerInteractEvent event) {
        Player player = event.getPlayer();
        ItemStack item = player.getInventory().getItemInMainHand();

        if (item != null && item.getType() == Material.MACE && item.hasItemMeta()) {
            ItemMeta meta = item.getItemMeta();
            if (meta != null && meta.hasCustomModelData()) {
                int customModelData = meta.getCustomModelData();


// GLACIAL
// GLACIAL
// GLACIAL

                if (customModelData == 3) {
                    // Both right-click forms count. hasCooldown on Material.MACE is the vanilla
                    // item cooldown that visual sets for 20 ticks, so any ability cast on any mace
                    // blocks this one for that time.
                    if (event.getAction() != Action.RIGHT_CLICK_AIR && event.getAction() != Action.RIGHT_CLICK_BLOCK) return;
                    if (player.hasCooldown(Material.MACE)) return;
                    // The key is set before the ability runs, so the cooldown is used even if
                    // glacial returns early.
                    if (CooldownManager.isOnCooldown(player.getUniqueId(), "gla")) {
                        return;
                    } else {
                        // Stores the value 120 under the key "gla"; how it is measured is up to
                        // CooldownManager.
                        CooldownManager.setCooldown(player.getUniqueId(), "gla", 120);
                    }
                    // visual must run before the ability, so the mace item cooldown is in place
                    // during the cast.
                    visual(player);
                    glacial(player);
                }


// WIND
// WIND
// WIND

                 else if (customModelData == 2) {
                     // Wind, SHIFT + RIGHT CLICK
                     if (player.isSneaking() && (event.getAction() == Action.RIGHT_CLICK_AIR || event.getAction() == Action.RIGHT_CLICK_BLOCK)) {
                         // All three Wind moves share the key "wind" but set it to different
                         // lengths (20, 10 and 40), so using any one of them blocks the other two
                         // until that key runs out. This branch never checks the mace item
                         // cooldown, so only the key limits it.
                         if (CooldownManager.isOnCooldown(player.getUniqueId(), "wind")) {
                             return;
                         } else {
                             CooldownManager.setCooldown(player.getUniqueId(), "wind", 20);
                         }
                         visual(player);
                         // A straight vertical launch of 3 blocks per tick that replaces the
                         // current velocity and ignores the facing direction.
                         player.setVelocity(new Vector(0, 3, 0));
                     }

                    // Wind, RIGHT CLICK
                    else if (!player.isSneaking() && (event.getAction() == Action.RIGHT_CLICK_AIR || event.getAction() == Action.RIGHT_CLICK_BLOCK)) {
                         if (CooldownManager.isOnCooldown(player.getUniqueId(), "wind")) {
                             return;
                         } else {
                             CooldownManager.setCooldown(player.getUniqueId(), "wind", 10);
                         }
                        visual(player);
                        // Vector.multiply changes the vector it is called on and returns it, so
                        // the second multiply gives a velocity of length 2.25. For example,
                        // looking level along +Z gives (0, 0, 2.25).
                        Vector direction = player.getLocation().getDirection().normalize().multiply(1.5); // Увеличенная базовая скорость
                        player.setVelocity(direction.multiply(1.5));
                        player.getWorld().playSound(player.getLocation(), Sound.ITEM_TRIDENT_RIPTIDE_1, 1.0f, 1.6f);
                        // The trail task waits 3 ticks, so the dash has lifted the player off the
                        // ground before the landing check can end it.
                        spawnCloudTrailUntilLanding(player);
                        return;
                    }

                     // Wind, SHIFT + LEFT CLICK
                     else if (player.isSneaking() && (event.getAction() == Action.LEFT_CLICK_AIR || event.getAction() == Action.LEFT_CLICK_BLOCK)) {
                         if (CooldownManager.isOnCooldown(player.getUniqueId(), "wind")) {
                             return;
                         } else {
                             CooldownManager.setCooldown(player.getUniqueId(), "wind", 40);
                         }
                        visual(player);

                         // A short hop of 0.9 upward; the slam happens when the player lands.
                         player.setVelocity(new Vector(0.0, 0.9, 0.0));
                         spawnCloudTrailUntilLanding(player);

                         // Runs every tick with no time limit until the player lands or goes
                         // offline. The 10-tick wait keeps the ground check from firing on the
                         // first tick, while the player is still standing where the hop began.
                         new BukkitRunnable() {
                             int delay = 10;
                             boolean landed = false;

                             public void run() {
                                 if (!player.isOnline()) {
                                     cancel();
                                     return;
                                 }

                                 if (delay > 0) {
                                     delay--;
                                     return;
                                 }

                                 // landed is set before cancel, so the damage and ring happen once
                                 // even though the task may still run once more.
                                 if (!landed && player.isOnGround()) {
                                     landed = true;

                                     // Only players in the caster's own world are checked, so the
                                     // distance call below never compares two worlds.
                                     for (Player target : player.getWorld().getPlayers()) {
                                         if (target.equals(player)) continue;
                                         if (target.getLocation().distance(player.getLocation()) <= 3.0) {
                                             // 30 damage is credited to the caster for every other
                                             // player within 3 blocks, allies included.
                                             target.damage(30, player);
                                         }
                                     }

                                     Location center = player.getLocation();
                                     World world = player.getWorld();
                                     // A 2-degree step gives 180 particles on a ring of radius 3,
                                     // placed 0.1 above the landing point so they sit on the
                                     // ground.
                                     for (int angle = 0; angle < 360; angle += 2) {
                                         double radians = Math.toRadians(angle);
                                         double x = center.getX() + 3.0 * Math.cos(radians);
                                         double z = center.getZ() + 3.0 * Math.sin(radians);
                                         Location particleLoc = new Location(world, x, center.getY() + 0.1, z);
                                         world.spawnParticle(Particle.DUST_PILLAR, particleLoc, 1, 0, 0, 0, 0, Material.WHITE_WOOL.createBlockData());
                                     }

                                     player.getWorld().playSound(center, Sound.ITEM_MACE_SMASH_GROUND_HEAVY, 1.0f, 1.2f);

                                     cancel();
                                 }
                             }
                         }.runTaskTimer(MaceSMP.getInstance(), 0, 1);
                    }
                }




// TIME
// TIME
// TIME

                 else if (customModelData == 6) {
                     // TIME
                     if ((event.getAction() != Action.RIGHT_CLICK_AIR && event.getAction() != Action.RIGHT_CLICK_BLOCK)) return;
                     // The same mace item cooldown that visual sets also blocks this cast.
                     if (player.hasCooldown(Material.MACE)) return;

                     if (CooldownManager.isOnCooldown(player.getUniqueId(), "time")) {
                         return;
                     } else {
                         // The "time" key is given 60 before Time runs.
                         CooldownManager.setCooldown(player.getUniqueId(), "time", 60);
                     }

                     visual(player);
                     Time(player);
                }




// EARTH
// EARTH
// EARTH

                 else if (customModelData == 4) {
                     if ((event.getAction() != Action.RIGHT_CLICK_AIR && event.getAction() != Action.RIGHT_CLICK_BLOCK)) return;
                     if (player.hasCooldown(Material.MACE)) return;

                     if (CooldownManager.isOnCooldown(player.getUniqueId(), "earth")) {
                         return;
                     } else {
                         // The "earth" key is given 90 before earth runs.
                         CooldownManager.setCooldown(player.getUniqueId(), "earth", 90);
                     }

                     visual(player);
                     earth(player);
                }




// STRENGTH
// STRENGTH
// STRENGTH

                else if (customModelData == 1) {
                     if ((event.getAction() != Action.RIGHT_CLICK_AIR && event.getAction() != Action.RIGHT_CLICK_BLOCK)) return;
                     if (player.hasCooldown(Material.MACE)) return;

                     if (CooldownManager.isOnCooldown(player.getUniqueId(), "st")) {
                         return;
                     } else {
                         // The "st" key is given 60 before strength runs.
                         CooldownManager.setCooldown(player.getUniqueId(), "st", 60);
                     }

                     visual(player);
                     strength(player);
                 }



// VOID
// VOID
// VOID

                else if (customModelData == 5) {
                     if ((event.getAction() != Action.RIGHT_CLICK_AIR && event.getAction() != Action.RIGHT_CLICK_BLOCK)) return;
                     if (player.hasCooldown(Material.MACE)) return;

                     if (CooldownManager.isOnCooldown(player.getUniqueId(), "void")) {
                         return;
                     } else {
                         // The "void" key is given 150, the largest value among these abilities.
                         CooldownManager.setCooldown(player.getUniqueId(), "void", 150);
                     }

                     visual(player);
                     Void(player);

                }

}
        }
    }

    // WIND
    // WIND
    // WIND
    private void spawnCloudTrailUntilLanding(Player player) {
        // Used by both Wind dash moves. After a 3-tick delay, which lets the launch clear the
        // ground, it spawns 5 cloud particles at the player's feet each tick until the player is
        // on the ground or offline.
        new BukkitRunnable() {
            int delay = 3;

            public void run() {
                if (delay > 0) {
                    delay--;
                    return;
                }

                if (!player.isOnline() || player.isOnGround()) {
                    cancel();
                    return;
                }
                player.getWorld().spawnParticle(Particle.CLOUD, player.getLocation(), 5, 0.2, 0.1, 0.2, 0.01);
            }
        }.runTaskTimer(MaceSMP.getInstance(), 0, 1);
    }


    // GLACIAL
    // GLACIAL
    // GLACIAL

    private final Set<UUID> vulnerablePlayers = new HashSet<>();

    /**
     * The zone is fixed at the cast location, with radius 20, and lasts 300 ticks. Every 5 ticks,
     * each other player inside it is frozen and marked vulnerable, and players who have left are
     * unmarked. The caster is given strong regeneration while anyone is inside. When the zone
     * ends, the whole vulnerable set is cleared, which also clears players marked by any other
     * zone still running.
     */
    public void glacial(Player player) {
        if (player == null || !player.isOnline()) return;

        Location center = player.getLocation();
        World world = player.getWorld();
        int radius = 20;
        int durationTicks = 300;

        // Sets the weather for the whole world, not just the zone; it is set to last as long as
        // the zone.
        world.setStorm(true);
        world.setWeatherDuration(durationTicks);


        new BukkitRunnable() {
            int ticks = 0;

            @Override
            public void run() {
                // ticks goes up by 5 on each 5-tick run, so it counts game ticks: 60 runs do the
                // work, and the 61st run, at tick 300, ends the zone.
                if (ticks >= durationTicks) {
                    vulnerablePlayers.clear();
                    cancel();
                    return;
                }

                // Rebuilt on each run, so only players found inside on this run stay vulnerable.
                Set<UUID> currentlyInside = new HashSet<>();

                for (Player nearby : Bukkit.getOnlinePlayers()) {
                    if (nearby.equals(player)) continue;
                    // Location.distance throws when the two locations are in different worlds, so
                    // players elsewhere must be skipped first.
                    if (!nearby.getWorld().equals(world)) continue;

                    double distance = nearby.getLocation().distance(center);
                    UUID id = nearby.getUniqueId();

                    if (distance <= radius) {
                        currentlyInside.add(id);
                        // Re-set to 100 every 5 ticks, so the player stays frozen while inside and
                        // thaws over the ticks that follow once they leave.
                        nearby.setFreezeTicks(100);

                        // Regeneration at amplifier 254 for 40 ticks, with no particles, is
                        // re-applied to the caster once for each enemy inside on every run, so it
                        // lasts only while someone is in the zone.
                        player.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, 40, 254, false, false));

                        if (!vulnerablePlayers.contains(id)) {
                            vulnerablePlayers.add(id);
                        }

                    }
                }

                // Unmarks players who left the zone or went offline since the last run.
                vulnerablePlayers.removeIf(playerId -> !currentlyInside.contains(playerId));


                // Because ticks advances by 5, ticks % 20 is true on every 4th run (once a
                // second), ticks % 5 on every run, and ticks % 40 on every 8th run.
                if (ticks % 20 == 0) {
                    playCircleParticles(center, radius, Particle.TRIAL_SPAWNER_DETECTION_OMINOUS);
                    world.playSound(center, Sound.ENTITY_PLAYER_HURT_FREEZE, 0.6f, 1.2f);
                }

                if (ticks % 5 == 0) {
                    playCircleParticles(center, radius, Particle.DUST, new Particle.DustOptions(Color.fromRGB(0, 255, 255), 2.5f));
                }

                if (ticks % 40 == 0) {
                    playCircleParticles(center, radius, Particle.SNOWFLAKE);
                }

                // Must match the 5-tick period given to runTaskTimer, or the 300-tick limit and
                // the modulo timings drift.
                ticks += 5;
            }
        }.runTaskTimer(MaceSMP.getInstance(), 0L, 5L);
    }

    private void playCircleParticles(Location center, int radius, Particle particle) {
        // Passes null data, for particle types that take no extra data.
        playCircleParticles(center, radius, particle, null);
    }

    /**
     * Spawns one particle per degree, 360 in all, on a flat ring at the centre's height; data is
     * the particle's extra data, such as DustOptions for DUST.
     */
    private void playCircleParticles(Location center, int radius, Particle particle, Object data) {
        World world = center.getWorld();
        double y = center.getY();

        for (int angle = 0; angle < 360; angle++) {
            double radians = Math.toRadians(angle);
            double x = center.getX() + radius * Math.cos(radians);
            double z = center.getZ() + radius * Math.sin(radians);
            Location loc = new Location(world, x, y, z);
            world.spawnParticle(particle, loc, 1, 0, 0, 0, 0, data);
        }
    }

    /**
     * Any entity's damage to a marked player is raised: critical hits ×1.3 and other hits ×1.5, so
     * a 10-damage hit becomes 13 or 15. The damager does not have to be the glacial caster.
     */
    @EventHandler
    public void onDamageVulnerable(EntityDamageByEntityEvent event) {
        if (!(event.getEntity() instanceof Player victim)) return;
        if (!vulnerablePlayers.contains(victim.getUniqueId())) return;

        if (event.isCritical()) {
            event.setDamage(event.getDamage() * 1.3);
        } else {
            event.setDamage(event.getDamage() * 1.5);
        }


        World world = victim.getWorld();
        Location loc = victim.getLocation().add(0, 1, 0);

        world.playSound(loc, Sound.ENTITY_PHANTOM_BITE, 1.2f, 0.9f);
        world.spawnParticle(Particle.END_ROD, loc, 12, 0.1, 0.3, 0.1, 0.2);
        world.spawnParticle(Particle.REVERSE_PORTAL, loc, 20, 0.1, 0.3, 0.1, 0.1);
    }


    // THIS IS VISUAL FOR EVERYTHING
    // THIS IS VISUAL FOR EVERYTHING
    // THIS IS VISUAL FOR EVERYTHING ^^^

    public void visual (Player player) {
        // The item cooldown is per material, so it holds every mace the player has for 20 ticks,
        // which is what the hasCooldown checks in the interact handler see.
        player.setCooldown(Material.MACE, 20);
        player.getWorld().playSound(player.getLocation(), Sound.ITEM_MACE_SMASH_GROUND, 1.0f, 1.0f);
    }


    // STRENGTH
    // STRENGTH
    // STRENGTH
    private void captureToNetherRoof(Player player) {
        // The sequence from the cast is: a red ring spreads out over 11 ticks; a bedrock shell of
        // radius 10 is built one layer per tick; at tick 20, players inside are sent to a fixed
        // spot in the world named world_nether; at tick 320 they are sent back. The shell is
        // restored 300 ticks after its last layer, about tick 321. Each cast has its own maps and
        // its own quit listener.
        int SPHERE_SIZE = 10;
        Location center = player.getLocation();
        World nether = Bukkit.getWorld("world_nether");

        // The .5 offsets put players in the middle of the block at height 128.
        Location netherRoofSpawn = new Location(nether, 0.5, 128, 0.5);
        // Shared by the return task and the quit listener; an entry that the quit listener has
        // removed is skipped by the return.
        Map<UUID, Location> savedLocations = new HashMap<>();


        // Played to every player in the caster's world, at the caster's position.
        center.getWorld().getPlayers().forEach(p ->
                p.playSound(player.getLocation(), Sound.ENTITY_ILLUSIONER_PREPARE_BLINDNESS, 1.0f, 1.0f)
        );

        // The radius grows by 1 each tick from 0 to 10, drawing a 72-point ring at the centre's
        // height each time, and stops on the 12th run.
        new BukkitRunnable() {

            double radius = 0;

            public void run() {
                if (radius > SPHERE_SIZE) {
                    cancel();
                    return;
                }

                for (int i = 0; i < 360; i += 5) {
                    double angle = Math.toRadians(i);
                    double x = radius * Math.cos(angle);
                    double z = radius * Math.sin(angle);

                    Location particleLoc = center.clone().add(x, 0, z);

                    center.getWorld().spawnParticle(
                            Particle.DUST,
                            particleLoc,
                            1,
                            0, 0, 0,
                            new Particle.DustOptions(Color.RED, 2.5f)
                    );
                }
                radius += 1;
            }
        }.runTaskTimer(MaceSMP.getInstance(), 0L, 1L);

        // Filled as layers are built and read only by the delayed restore.
        Map<Location, BlockState> originalBlockStates = new HashMap<>();
        // A TreeMap iterates its keys in ascending order, so the shell rises from y = -10 to y =
        // +10, one layer per tick.
        Map<Integer, List<Location>> layerLocations = new TreeMap<>();

        for (int y = -SPHERE_SIZE; y <= SPHERE_SIZE; y++) {
            List<Location> locs = new ArrayList<>();
            for (int x = -SPHERE_SIZE; x <= SPHERE_SIZE; x++) {
                for (int z = -SPHERE_SIZE; z <= SPHERE_SIZE; z++) {
                    double distance = Math.sqrt(x * x + y * y + z * z);
                    // Keeps only cells between 9 and 10 blocks from the centre, a shell one block
                    // thick. For example, (10, 0, 0) and (9, 0, 0) are kept, but (8, 0, 0) is not.
                    // At y = ±10, only x = z = 0 passes.
                    if (distance <= SPHERE_SIZE && distance >= SPHERE_SIZE - 1) {
                        Location blockLoc = center.clone().add(x, y, z);
                        locs.add(blockLoc);
                    }
                }
            }
            if (!locs.isEmpty()) {
                layerLocations.put(y, locs);
            }
        }

        new BukkitRunnable() {
            Iterator<Map.Entry<Integer, List<Location>>> layerIterator = layerLocations.entrySet().iterator();

            @Override
            public void run() {
                if (layerIterator.hasNext()) {
                    Map.Entry<Integer, List<Location>> entry = layerIterator.next();
                    List<Location> locations = entry.getValue();
                    for (Location blockLoc : locations) {
                        Block block = blockLoc.getBlock();
                        // The state is saved before the block is replaced, air included, so
                        // restoreBlockStates can put back each block the shell covered.
                        originalBlockStates.put(blockLoc, block.getState());
                        block.setType(Material.BEDROCK);
                    }
                } else {
                    cancel();
                    // Reached on the run after the last layer; restoring 300 ticks later keeps the
                    // shell for about as long as players stay away.
                    new BukkitRunnable() {
                        @Override
                        public void run() {
                            restoreBlockStates(originalBlockStates);
                        }
                    }.runTaskLater(MaceSMP.getInstance(), 300L);
                }
            }
        }.runTaskTimer(MaceSMP.getInstance(), 0L, 1L);

        // Runs once at tick 20, after the shell has had time to grow. It takes every online player
        // in the caster's world within 10 blocks of the centre, which always includes the caster,
        // and records where each one stood.
        new BukkitRunnable() {
            final List<Player> affectedPlayers = new ArrayList<>();

            @Override
            public void run() {
                for (Player target : Bukkit.getOnlinePlayers()) {
                    if (!target.getWorld().equals(center.getWorld())) continue;
                    if (target.getLocation().distance(center) <= SPHERE_SIZE) {
                        savedLocations.put(target.getUniqueId(), target.getLocation());
                        target.teleport(netherRoofSpawn);
                        affectedPlayers.add(target);
                    }
                }

                // Scheduled 300 ticks after the capture, so players spend 15 seconds at the nether
                // spot.
                new BukkitRunnable() {
                    @Override
                    public void run() {
                        // Players who went offline are skipped, and so are players whose entry the
                        // quit listener already removed.
                        for (Player target : affectedPlayers) {
                            if (target.isOnline()) {
                                Location returnLoc = savedLocations.get(target.getUniqueId());
                                if (returnLoc != null) {
                                    target.teleport(returnLoc);
                                }
                            }
                        }
                        savedLocations.clear();
                    }
                }.runTaskLater(MaceSMP.getInstance(), 300L);
            }
        }.runTaskLater(MaceSMP.getInstance(), 20L);

        // Sends a captured player who quits back to their saved location during the quit event,
        // while they are still online and before the server saves where they stand. It then drops
        // their entry so the timed return does not move them again.
        Listener quitListener = new Listener() {

            @EventHandler
            public void onQuit(PlayerQuitEvent event) {
                UUID id = event.getPlayer().getUniqueId();
                if (savedLocations.containsKey(id)) {
                    event.getPlayer().teleport(savedLocations.get(id));
                    savedLocations.remove(id);
                }
            }

        };
        // Each cast registers its own listener, which only reacts to players in this cast's
        // savedLocations.
        Bukkit.getPluginManager().registerEvents(quitListener, MaceSMP.getInstance());
        // The timed return runs 320 ticks after the cast; the listener has nothing left to do after it.
        Bukkit.getScheduler().runTaskLater(MaceSMP.getInstance(), () -> HandlerList.unregisterAll(quitListener), 321L);
    }


    /**
     * update(true, false) forces each saved state back into place, even if the block's type has
     * changed, and does it without physics updates, so neighbours do not react while the shell
     * comes apart.
     */
    private void restoreBlockStates(Map<Location, BlockState> originalBlockStates) {
        for (Map.Entry<Location, BlockState> entry : originalBlockStates.entrySet()) {
            BlockState originalState = entry.getValue();
            originalState.update(true, false);
        }
    }

    /**
     * Gives the caster Unluck at amplifier 0 for 300 ticks, the marker that onEntityDamageByEntity
     * turns into bonus damage on non-critical hits. It then starts the capture and draws a red
     * pillar ring.
     */
    public void strength(Player player) {
        if (player == null) return;

        player.addPotionEffect(new PotionEffect(PotionEffectType.UNLUCK, 300, 0, false, false));




        captureToNetherRoof(player);

        Location loc = player.getLocation();
        World world = player.getWorld();

        double radius = 3.0;
        int points = 3 * 24;

        // 72 points at radius 3, each with 5 heights (-1 to +1 in steps of 0.5) of 10 particles,
        // for 3600 particle spawns in a single tick.
        for (int i = 0; i < points; i++) {
            double angle = 2 * Math.PI * i / points;
            double x = loc.getX() + radius * Math.cos(angle);
            double z = loc.getZ() + radius * Math.sin(angle);

            for (double yOffset = -1.0; yOffset <= 1.0; yOffset += 0.5) {
                Location particleLocation = new Location(world, x, loc.getY() + yOffset, z);
                world.spawnParticle(Particle.DUST_PILLAR, particleLocation, 10, 0, 0, 0, 0, Material.RED_WOOL.createBlockData());
            }
        }
    }





    // TIME
    // TIME
    // TIME

    // TIME
    public void Time(Player player) {
        // The caster's position is recorded, the caster is marked with particles every 5 ticks for
        // 300 ticks, and is then sent back to that position at full health. Three bell rings
        // follow, one second apart, and the third one fires the beam.
        if (player == null || !player.isOnline()) return;

        World world = player.getWorld();
        // A clone, so later movement of the player cannot change the saved position.
        Location originalLocation = player.getLocation().clone();

        new BukkitRunnable() {
            int timer = 0;
            @Override
            public void run() {
                // A player who logs off during the wait is not sent back or healed.
                if (!player.isOnline()) {
                    cancel();
                    return;
                }

                Location center = player.getLocation().add(0, 1, 0);

                world.spawnParticle(Particle.ENCHANT, center, 10, 0.3, 0.5, 0.3, 0.05);
                world.spawnParticle(Particle.FALLING_OBSIDIAN_TEAR, center, 5, 0.2, 0.4, 0.2, 0.05);
                world.spawnParticle(Particle.BUBBLE_POP, center, 5, 0.2, 0.4, 0.2, 0.01);
                world.spawnParticle(Particle.DUST, center, 10, 0.2, 0.3, 0.2, new Particle.DustOptions(Color.YELLOW, 1.2f));

                // Checked before timer is raised, so the hum plays at timer 0, 20, …, 280: every
                // 4th run, 15 times in all.
                if (timer % 20 == 0) {
                    world.playSound(center, Sound.BLOCK_BEACON_AMBIENT, 0.4f, 1.2f);
                }

                timer += 5;

                // timer reaches 300 on the 60th run, about 295 ticks after the cast.
                if (timer >= 300) {
                    cancel();

                    Location destination = originalLocation.clone();
                    // The player keeps their current facing direction, which is also the direction
                    // fireTimeBeam later aims along.
                    destination.setYaw(player.getLocation().getYaw());
                    destination.setPitch(player.getLocation().getPitch());
                    player.teleport(destination);

                    // Health is set to the value of the max-health attribute, so absorption and
                    // other changes to the maximum are counted.
                    player.setHealth(player.getAttribute(Attribute.GENERIC_MAX_HEALTH).getValue());

                    world.playSound(originalLocation, Sound.ITEM_TOTEM_USE, 1.0f, 1.2f);
                    world.spawnParticle(Particle.FLASH, originalLocation, 1);

                    // Rings at 0, 20 and 40 ticks after the return; the beam fires on the third
                    // ring, 40 ticks after the return.
                    new BukkitRunnable() {
                        int count = 0;
                        public void run() {
                            if (!player.isOnline()) {
                                cancel();
                                return;
                            }

                            world.playSound(player.getLocation(), Sound.BLOCK_BELL_USE, 0.7f, 1.0f);
                            count++;

                            if (count >= 3) {
                                cancel();

                                fireTimeBeam(player);
                            }
                        }
                    }.runTaskTimer(plugin, 0L, 20L);
                }
            }
        }.runTaskTimer(plugin, 0L, 5L);
    }

    /**
     * Traces a straight line from the caster's view and hits only the first living entity found.
     * Blocks are never checked, so the beam goes through walls.
     */
    private void fireTimeBeam(Player player) {

        player.getWorld().playSound(player.getLocation(), Sound.ENTITY_WARDEN_SONIC_BOOM, 0.5f, 1.0f);

        double startDistance = 2.0;
        double radius = 20.0;
        double step = 1.0;

        Vector direction = player.getLocation().getDirection().normalize();

        // Starts at 1.5 above the feet and 2 blocks ahead along the look direction.
        Location start = player.getLocation().add(0, 1.5, 0).add(direction.clone().multiply(startDistance));

        // i runs from 0 to 18 in steps of 1, giving 19 points that reach 20 blocks from the
        // caster.
        for (double i = 0; i <= radius - startDistance; i += step) {
            Location particleLocation = start.clone().add(direction.clone().multiply(i));

            player.getWorld().spawnParticle(
                    Particle.DUST, particleLocation, 30,
                    0.3, 0.3, 0.3,
                    new Particle.DustOptions(Color.YELLOW, 2.5f)
            );

            player.getWorld().spawnParticle(
                    Particle.END_ROD, particleLocation, 8,
                    0.3, 0.3, 0.3,
                    0
            );
            player.getWorld().spawnParticle(
                    Particle.TRIAL_SPAWNER_DETECTION, particleLocation, 8,
                    0.3, 0.3, 0.3,
                    0
            );

            // The half-sizes 0.4, 0.9 and 0.4 form a thin box around each beam point, so only
            // entities almost on the line are hit.
            for (Entity entity : player.getWorld().getNearbyEntities(particleLocation, 0.4, 0.9, 0.4)) {
                if (entity instanceof LivingEntity && !entity.equals(player)) {
                    LivingEntity target = (LivingEntity) entity;

                    // 45 damage credited to the caster, followed by a push along the beam
                    // direction at 5 blocks per tick.
                    target.damage(45, player);

                    Vector knockback = direction.clone().multiply(5);
                    target.setVelocity(knockback);

                    // Returning ends the whole beam at the first hit, so later points are neither
                    // drawn nor checked.
                    return;
                }
            }
        }
    }

// EARTH
// EARTH
// EARTH

    private final Set<FallingBlock> trackedFallingBlocks = new HashSet<>();

    /**
     * Launches nearby players, turns the blocks around the caster into flying falling blocks,
     * draws a dirt ring, and for 15 seconds lets the caster eat diamonds, iron ingots or
     * cobblestone with right click. The first block pass throws only fluids, cobweb, TNT and rail
     * in a 3-high band. The second throws solid blocks up to 7 above the feet.
     */
    public void earth(Player player) {
        if (player == null || player.getLocation() == null) return;

        World world = player.getWorld();
        Location loc = player.getLocation();
        UUID uuid = player.getUniqueId();

        world.playSound(loc, Sound.ENTITY_DRAGON_FIREBALL_EXPLODE, 1.0f, 2.0f);
        world.playSound(loc, Sound.ENTITY_WITHER_SHOOT, 1.0f, 2.0f);
        player.sendMessage(ChatColor.GREEN + "🌍 You caused an earthquake!");


        // Jump Boost at amplifier 9 for 300 ticks, so the caster can follow the launched players.
        player.addPotionEffect(new PotionEffect(PotionEffectType.JUMP_BOOST, 300, 9, false, false));

        Map<Location, BlockData> originalBlocks = new HashMap<>();


        // The arguments are half-sizes, so this is a 21-block box around the caster; other players
        // in it get a vertical launch of 6 blocks per tick, allies included.
        for (Entity entity : player.getNearbyEntities(10, 10, 10)) {
            if (entity instanceof Player target && !target.equals(player)) {
                target.setVelocity(new Vector(0, 6, 0));
            }
        }


        // Blocks that fell out of the world or broke into items never fire the landing event.
        trackedFallingBlocks.removeIf(fb -> !fb.isValid());

        int sandRadius = 10;
        // The lower edge is floored, so the square stays centred for negative coordinates too. For
        // example, x = -3.7 starts at -14.
        for (int x = (int) Math.floor(loc.getX() - sandRadius); x <= loc.getX() + sandRadius; x++) {
            for (int z = (int) Math.floor(loc.getZ() - sandRadius); z <= loc.getZ() + sandRadius; z++) {
                // For example, y = 64.5 covers y = 63 to 65.
                for (int y = (int) Math.floor(loc.getY() - 1); y <= loc.getY() + 1; y++) {
                    Location blockLocation = new Location(world, x, y, z);
                    Block block = blockLocation.getBlock();
                    Material material = block.getType();

                    if (material == Material.WATER || material == Material.LAVA || material == Material.COBWEB || material == Material.TNT || material == Material.RAIL) {
                        BlockData data = block.getBlockData();
                        originalBlocks.put(blockLocation, data);
                        block.setType(Material.AIR);

                        // Spawned where the block stood, with a random horizontal speed between -1
                        // and 1 and an upward speed between 1.5 and 2.5.
                        FallingBlock fb = world.spawnFallingBlock(blockLocation, data);
                        fb.setVelocity(new Vector((Math.random() - 0.5) * 2, 1.5 + Math.random(), (Math.random() - 0.5) * 2));
                        // Tracking it lets onEntityChangeBlock cancel its landing, so the block is
                        // not placed where it comes down.
                        trackedFallingBlocks.add(fb);

                        if (material == Material.WATER || material == Material.LAVA) {
                            world.playSound(blockLocation, Sound.BLOCK_FIRE_EXTINGUISH, 0.3f, 1.0f);
                            world.spawnParticle(Particle.SMOKE, blockLocation, 10, 0.3, 0.3, 0.3, 0.1);
                        } else {
                            world.spawnParticle(Particle.WITCH, blockLocation, 10, 0.3, 0.3, 0.3, 0.1);
                        }
                    }
                }
            }
        }


        int radius = 10;
        for (int x = (int) Math.floor(loc.getX() - radius); x <= loc.getX() + radius; x++) {
            for (int z = (int) Math.floor(loc.getZ() - radius); z <= loc.getZ() + radius; z++) {
                for (int y = (int) Math.floor(loc.getY() - 1); y <= loc.getY() + 7; y++) {
                    Location blockLocation = new Location(world, x, y, z);
                    Block block = blockLocation.getBlock();
                    Material material = block.getType();

                    // The second pass reaches 7 blocks up. Fluids, blocks the server cannot
                    // rebuild (bedrock, portal parts, vault) and blocks that store items are left
                    // in place, so no chest loses its contents. Blocks emptied by the first pass
                    // are now air and skipped.
                    if (!material.isAir() && material != Material.WATER && material != Material.LAVA && material != Material.BEDROCK && material != Material.END_PORTAL_FRAME && material != Material.VAULT && material != Material.VOID_AIR && material != Material.END_GATEWAY && material != Material.NETHER_PORTAL
                            && !(block.getState() instanceof InventoryHolder)) {
                        BlockData data = block.getBlockData();
                        originalBlocks.put(blockLocation, data);
                        block.setType(Material.AIR);

                        // Like the first pass, each block's data goes into originalBlocks and it
                        // is tracked, so it vanishes on landing instead of being placed.
                        FallingBlock fb = world.spawnFallingBlock(blockLocation, data);
                        fb.setVelocity(new Vector((Math.random() - 0.5) * 2, 1.5 + Math.random(), (Math.random() - 0.5) * 2));
                        trackedFallingBlocks.add(fb);
                    }
                }
            }
        }


        double radius2 = 10.0;
        int points = 3 * 24;

        // 72 points at radius 10, each with 5 heights of 10 dirt particles.
        for (int i = 0; i < points; i++) {
            double angle = 2 * Math.PI * i / points;
            double x = loc.getX() + radius2 * Math.cos(angle);
            double z = loc.getZ() + radius2 * Math.sin(angle);

            for (double yOffset = -1.0; yOffset <= 1.0; yOffset += 0.5) {
                Location particleLocation = new Location(world, x, loc.getY() + yOffset, z);
                world.spawnParticle(Particle.DUST_PILLAR, particleLocation, 10, 0, 0, 0, 0, Material.DIRT.createBlockData());
            }
        }


        Set<Material> usableItems = Set.of(Material.DIAMOND, Material.IRON_INGOT, Material.COBBLESTONE);
        // Created per cast and captured by the listener below, so each cast's eating cooldown is
        // separate.
        Set<UUID> onCooldown = new HashSet<>();

        // A new anonymous listener is registered on each cast. It sees every player's interact
        // events until it removes itself.
        Bukkit.getPluginManager().registerEvents(new Listener() {

            // Wall-clock milliseconds: the window is 15 real seconds, whatever the tick rate.
            final long end = System.currentTimeMillis() + 15000;

            @EventHandler
            public void onRightClick(PlayerInteractEvent e) {
                Player p = e.getPlayer();
                // The expiry check comes first, so the first click of any player after 15 seconds
                // removes this listener, even if the caster never clicks again.
                if (System.currentTimeMillis() > end) {
                    HandlerList.unregisterAll(this);
                    return;
                }
                // Only the caster of this cast can eat; uuid was captured when the ability was
                // used.
                if (!p.getUniqueId().equals(uuid)) return;
                if (e.getAction() != Action.RIGHT_CLICK_AIR && e.getAction() != Action.RIGHT_CLICK_BLOCK)
                    return;

                ItemStack item = p.getInventory().getItemInMainHand();
                Material mat = item.getType();

                if (!usableItems.contains(mat)) return;
                // At most one item is eaten per 40 ticks.
                if (onCooldown.contains(uuid)) return;

                // One item is used up. A stack of one empties the main-hand slot.
                if (item.getAmount() > 1) {
                    item.setAmount(item.getAmount() - 1);
                } else {
                    p.getInventory().setItemInMainHand(null);
                }

                onCooldown.add(uuid);
                Bukkit.getScheduler().runTaskLater(plugin, () -> onCooldown.remove(uuid), 40L);

                Location loc = p.getLocation().add(0, 1, 0);
                p.getWorld().spawnParticle(Particle.DUST, loc, 20, 0.5, 0.6, 0.5, new Particle.DustOptions(Color.fromRGB(255, 255, 100), 1.8f));
                p.getWorld().spawnParticle(Particle.ENCHANT, loc, 15, 0.4, 0.6, 0.4, 0.0);

                switch (mat) {
                    case DIAMOND -> {
                        p.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, 400, 1));
                        p.addPotionEffect(new PotionEffect(PotionEffectType.ABSORPTION, 2400, 1));
                        p.addPotionEffect(new PotionEffect(PotionEffectType.RESISTANCE, 600, 1));
                        p.addPotionEffect(new PotionEffect(PotionEffectType.FIRE_RESISTANCE, 600, 0));
                        p.setSaturation(20);
                        p.setFoodLevel(20);
                        p.sendMessage(ChatColor.GOLD + "You ate a Diamond.");
                    }
                    case IRON_INGOT -> {
                        p.addPotionEffect(new PotionEffect(PotionEffectType.ABSORPTION, 1200, 0));
                        p.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, 100, 1));
                        p.setSaturation(20);
                        p.setFoodLevel(20);
                        p.sendMessage(ChatColor.YELLOW + "You ate Iron.");
                    }
                    case COBBLESTONE -> {
                        p.setSaturation(20);
                        p.setFoodLevel(20);
                        p.sendMessage(ChatColor.GRAY + "You consumed Stone to nourish your soul.");
                    }
                }

                p.getWorld().playSound(p.getLocation(), Sound.ENTITY_GENERIC_EAT, 1.0f, 1.0f);
                p.swingMainHand();
            }
        }, plugin);
    }


    /**
     * Stops falling blocks that earth threw from being placed on landing: the change is cancelled,
     * the target block is set to air without physics, and the entity's entry is dropped. Falling
     * blocks from other sources go through unchanged.
     */
    @EventHandler
    public void onEntityChangeBlock(EntityChangeBlockEvent event) {
        Entity entity = event.getEntity();
        if (entity instanceof FallingBlock && trackedFallingBlocks.contains(entity)) {
            event.setCancelled(true);
            event.getBlock().setType(Material.AIR, false);
            trackedFallingBlocks.remove(entity);
        }
    }



    /**
     * Holds at most one glide task per player, so a new start or an attack can find and cancel the
     * running one.
     */
    private final Map<UUID, BukkitRunnable> glideTasks = new HashMap<>();

    /**
     * Works as a toggle. A player already gliding is stopped with fall damage cleared. Otherwise a
     * per-tick task forces gliding while there is no solid block under the player, and ends with
     * fall damage cleared on the first landing after some gliding. If started on the ground, the
     * task waits until the player leaves it.
     */
    @SuppressWarnings("deprecation")
    private void startAirSwim(Player player) {
        // Cancels any earlier task first, so two tasks never fight over the same player's glide
        // state.
        BukkitRunnable existingTask = glideTasks.remove(player.getUniqueId());
        if (existingTask != null) {
            existingTask.cancel();
        }

        if (player.isGliding()) {
            player.setGliding(false);
            player.setFallDistance(0);
            return;
        }

        BukkitRunnable task = new BukkitRunnable() {

            private boolean wasGliding = false;

            @Override
            public void run() {
                // Ending on logout, death or spectator mode also removes the map entry, so it does
                // not leave a stale task behind.
                if (!player.isOnline() || player.isDead() || player.getGameMode() == GameMode.SPECTATOR) {
                    glideTasks.remove(player.getUniqueId());
                    cancel();
                    return;
                }

                if (!isOnGround(player)) {
                    player.setGliding(true);
                    wasGliding = true;
                } else {
                    if (wasGliding && isOnGround(player)) {
                        player.setFallDistance(0);
                        player.setGliding(false);
                        glideTasks.remove(player.getUniqueId());
                        cancel();
                    }
                }
            }
        };

        glideTasks.put(player.getUniqueId(), task);
        task.runTaskTimer(MaceSMP.getInstance(), 0L, 1L);
    }

    @EventHandler
    public void onPlayerAttack(EntityDamageByEntityEvent event) {
        // Runs only when a player hits a player.
        if (!(event.getDamager() instanceof Player) || !(event.getEntity() instanceof Player)) return;
        Player damager = (Player) event.getDamager();

        // Hitting a player stops the attacker's forced glide. Fall distance is not reset here,
        // unlike when the glide ends on landing.
        BukkitRunnable task = glideTasks.remove(damager.getUniqueId());
        if (task != null) {
            task.cancel();
            damager.setGliding(false);
        }
    }

    private boolean isOnGround(Player player) {
        // Looks only at the block directly under the feet position, so a player standing on the
        // edge of a block with that block below being air counts as airborne.
        return player.getLocation().getBlock().getRelative(BlockFace.DOWN).getType().isSolid();
    }

    // VOID ABILITY
    // VOID ABILITY
    // VOID ABILITY
    public void Void(Player caster) {
        // The caster and allies within 12 blocks are hidden for 200 ticks from every online player
        // who is not their ally. A ring that follows the caster blinds and withers non-allies
        // inside it, and every 40 ticks it also wears their armour down.
        World world = caster.getWorld();
        world.playSound(caster.getLocation(), Sound.ENTITY_WITHER_SHOOT, 1.0f, 0.5f);
        world.playSound(caster.getLocation(), Sound.BLOCK_RESPAWN_ANCHOR_SET_SPAWN, 1.0f, 0.5f);
        double radius = 12;
        long durationTicks = 10 * 20;

        Set<Player> vanishedPlayers = new HashSet<>();


        for (Player p : Bukkit.getOnlinePlayers()) {
            if (!p.getWorld().equals(world)) continue;
            // The caster always passes, because isAlly returns true for a player compared with
            // itself in every branch.
            if (p.getLocation().distance(caster.getLocation()) <= radius) {
                if (isAlly(p, caster)) {
                    vanishedPlayers.add(p);
                }
            }
        }


        for (Player vanished : vanishedPlayers) {
            for (Player other : Bukkit.getOnlinePlayers()) {
                if (other.equals(vanished)) continue;
                // Only viewers who were online at the cast and are not allies lose sight of the
                // vanished player.
                if (!isAlly(vanished, other)) {
                    other.hidePlayer(plugin, vanished);
                }
            }
        }

        new BukkitRunnable() {
            long ticksElapsed = 0;
            public void run() {
                // ticksElapsed goes up by 5 on each 5-tick run, so the effect ends on the 41st
                // run, after 200 ticks, and every vanished player is shown again to all online
                // players.
                if (ticksElapsed >= durationTicks) {
                    cancel();

                    for (Player vanished : vanishedPlayers) {
                        for (Player other : Bukkit.getOnlinePlayers()) {
                            other.showPlayer(plugin, vanished);
                        }
                    }
                    return;
                }

                // The centre is read again on each run, so the ring and its effects move with the
                // caster.
                Location center = caster.getLocation();
                for (int angle = 0; angle < 360; angle += 5) {
                    double rad = Math.toRadians(angle);
                    double baseX = center.getX() + radius * Math.cos(rad);
                    double baseZ = center.getZ() + radius * Math.sin(rad);

                    // 72 ring points, each with 3 pillars offset by up to 0.15 blocks, for 216
                    // spawns per run.
                    for (int i = 0; i < 3; i++) {
                        double offsetX = (Math.random() - 0.5) * 0.3;
                        double offsetZ = (Math.random() - 0.5) * 0.3;

                        Location particleLoc = new Location(world, baseX + offsetX, center.getY(), baseZ + offsetZ);
                        world.spawnParticle(Particle.DUST_PILLAR, particleLoc, 3, 0, 0, 0, 0, Material.BLACK_WOOL.createBlockData());
                    }
                }

                for (Player p : Bukkit.getOnlinePlayers()) {
                    if (!p.getWorld().equals(world)) continue;
                    if (p.getLocation().distance(center) <= radius && !isAlly(p, caster)) {
                        // Both effects last 60 ticks and are re-applied every 5 ticks, so they
                        // last about 3 seconds after the target leaves the ring. Wither is at
                        // amplifier 3.
                        p.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 60, 0, false, false));

                        p.addPotionEffect(new PotionEffect(PotionEffectType.WITHER, 60, 3, false, false));

                        // True on the first run and every 8th run after it, at ticks 0, 40, 80,
                        // 120 and 160, so a target who stays inside is hit five times.
                        if (ticksElapsed % 40 == 0) {
                            damageArmor(p, 20);
                            world.playSound(p.getLocation(), Sound.ENTITY_IRON_GOLEM_DAMAGE, 0.5f, 0.5f);
                            spawnEnchantRing(p);
                        }
                    }
                }
                if (ticksElapsed % 20 == 0) {
                    world.playSound(caster.getLocation(), Sound.ENTITY_BREEZE_SLIDE, 0.5f, 0.5f);
                }
                ticksElapsed += 5;
            }
        }.runTaskTimer(plugin, 0L, 5L);
    }


    /**
     * Draws 72 points of 10 enchant particles each, on a ring of radius 1 at the player's eye
     * height.
     */
    public static void spawnEnchantRing(Player player) {
        Location loc = player.getLocation();
        World world = player.getWorld();

        double radius = 1.0;  // Радиус вокруг игрока
        int points = 3 * 24;  // Количество частиц по кругу

        double playerHeight = loc.getY() + player.getEyeHeight(); // Уровень глаз игрока

        for (int i = 0; i < points; i++) {
            double angle = 2 * Math.PI * i / points;
            double x = loc.getX() + radius * Math.cos(angle);
            double z = loc.getZ() + radius * Math.sin(angle);

            // Создаем локацию на уровне лица игрока
            Location particleLocation = new Location(world, x, playerHeight, z);
            world.spawnParticle(Particle.ENCHANT, particleLocation, 10, 0, 0, 0, 0);
        }
    }





    /**
     * Adds damageAmount to each armour piece that has Damageable meta, capped at one below its
     * maximum durability so this never breaks armour. For example, a piece with a maximum of 100
     * and damage 90 goes to min(110, 99) = 99.
     */
    private void damageArmor(Player player, int damageAmount) {
        for (ItemStack armorPiece : player.getInventory().getArmorContents()) {
            if (armorPiece == null || armorPiece.getType() == Material.AIR) continue;
            ItemMeta meta = armorPiece.getItemMeta();
            if (meta instanceof Damageable damageable) {
                int currentDamage = damageable.hasDamage() ? damageable.getDamage() : 0;
                int maxDurability = armorPiece.getType().getMaxDurability();

                int newDamage = Math.min(currentDamage + damageAmount, maxDurability - 1);
                damageable.setDamage(newDamage);
                // The changed meta only matters once it is set back on the item.
                armorPiece.setItemMeta(meta);
            }
        }
    }


    /**
     * Players are allies when each one's team, taken from their own scoreboard, is the same team.
     * If either has no scoreboard or no team, a player counts only as their own ally.
     */
    private boolean isAlly(Player a, Player b) {
        if (a.getScoreboard() == null || b.getScoreboard() == null) return a.equals(b);
        if (a.getScoreboard().getEntryTeam(a.getName()) == null || b.getScoreboard().getEntryTeam(b.getName()) == null) return a.equals(b);
        return a.getScoreboard().getEntryTeam(a.getName()).equals(b.getScoreboard().getEntryTeam(b.getName()));
    }




    // UNLUCK
    // UNLUCK
    // UNLUCK

    private static final double CRIT_MULTIPLIER = 1.35;

    /**
     * An attacker carrying Unluck at amplifier 0 has non-critical hits on players raised by
     * CRIT_MULTIPLIER; for example, 8 damage becomes 10.8. Hits that are already critical are not
     * changed. A blocking victim also has their shield disabled for 600 ticks.
     */
    @EventHandler
    public void onEntityDamageByEntity(EntityDamageByEntityEvent event) {
        if (!(event.getDamager() instanceof Player attacker)) return;
        if (!(event.getEntity() instanceof Player victim)) return;

        if (attacker.hasPotionEffect(PotionEffectType.UNLUCK)) {
            PotionEffect effect = attacker.getPotionEffect(PotionEffectType.UNLUCK);

            // Only amplifier 0, the level strength applies, counts; Unluck at any higher level
            // gives no bonus.
            if (effect != null && effect.getAmplifier() == 0) {
                if (!event.isCritical()) {
                    double originalDamage = event.getDamage();
                    double critDamage = originalDamage * CRIT_MULTIPLIER;
                    event.setDamage(critDamage);

                    // Визуальные эффекты крита
                    Location location = victim.getLocation().add(0, victim.getHeight() / 2, 0);
                    World world = victim.getWorld();


                    if (victim.isBlocking()) {
                        victim.setCooldown(Material.SHIELD, 600);
                    }

                    // A tick later, once the hit has been resolved, the crit sound and particles
                    // play only if the event's final damage was above zero.
                    Bukkit.getScheduler().runTaskLater(MaceSMP.getInstance(), () -> {
                        if (event.getFinalDamage() > 0) {
                            world.playSound(location, Sound.ENTITY_PLAYER_ATTACK_CRIT, 1.0f, 1.0f);
                            world.spawnParticle(Particle.CRIT, location, 15, 0.3, 0.3, 0.3, 0.1);
                        }
                    }, 1L);
                }
            }
        }
    }






    // SYSTEM OF LEVITATION !!!
    // SYSTEM OF LEVITATION !!!
    // SYSTEM OF LEVITATION !!!

    @EventHandler
    public void onPlayerCrouch(PlayerToggleSneakEvent event) {
        // Sneak toggles fire both when sneaking starts and when it stops. Levitation is removed
        // only when its amplifier is exactly 40, so levitation from other sources is kept.
        Player player = event.getPlayer();

        if (player.hasPotionEffect(PotionEffectType.LEVITATION)) {
            PotionEffect effect = player.getPotionEffect(PotionEffectType.LEVITATION);
            if (effect != null && effect.getAmplifier() == 40) {
                player.removePotionEffect(PotionEffectType.LEVITATION);
            }
        }
    }



    // THIS IS TEAM DETECTOR !!!
    // THIS IS TEAM DETECTOR !!!
    // THIS IS TEAM DETECTOR !!!

    private final Set<UUID> playersWithMace = new HashSet<>();

    /**
     * Splits the player's name into one segment per mace they carry and colours each segment by
     * that mace's custom model data. For example, a 6-letter name with three maces, one of them
     * without model data, gets a segment size of 2: two coloured segments and then the remaining 2
     * letters. playersWithMace records who was recoloured, so the plain name is set back once when
     * they stop carrying maces.
     */
    public void updateTablistWithTeamColor(Player player) {
        UUID uuid = player.getUniqueId();

        List<ItemStack> matchingItems = findMatchingItems(player);

        if (matchingItems.isEmpty()) {
            if (playersWithMace.contains(uuid)) {
                player.setPlayerListName(player.getName());
                playersWithMace.remove(uuid);
            }
            return;
        }

        playersWithMace.add(uuid);

        String playerName = player.getName();
        int nameLength = playerName.length();
        // Every matching mace counts toward the segment size, even those skipped below for having
        // no known colour. The minimum of 1 covers carrying more maces than the name has letters.
        int segmentSize = Math.max(1, nameLength / matchingItems.size());

        StringBuilder formattedName = new StringBuilder();
        int startIndex = 0;

        for (ItemStack item : matchingItems) {
            ItemMeta meta = item.getItemMeta();
            if (meta == null || !meta.hasCustomModelData()) continue;

            int customModelData = meta.getCustomModelData();
            String colorFormat = getTeamColorFormat(customModelData);
            if (colorFormat == null) continue;

            int endIndex = Math.min(startIndex + segmentSize, nameLength);
            formattedName.append(colorFormat)
                    .append(playerName.substring(startIndex, endIndex));
            startIndex = endIndex;

            // Stops once the name is used up, so extra maces add no empty colour codes.
            if (startIndex >= nameLength) break;
        }

        // Letters left after the segments are added with no new code, so they take on the last
        // colour written.
        if (startIndex < nameLength) {
            formattedName.append(playerName.substring(startIndex));
        }

        player.setPlayerListName(formattedName.toString());
    }

    /**
     * Collects every mace with item meta from the player's inventory contents, whether or not it
     * has custom model data.
     */
    private List<ItemStack> findMatchingItems(Player player) {
        List<ItemStack> matchingItems = new ArrayList<>();

        for (ItemStack item : player.getInventory().getContents()) {
            if (item == null) continue;

            if (item.getType() == Material.MACE && item.hasItemMeta()) {
                matchingItems.add(item);
            }
        }

        return matchingItems;
    }

    /**
     * Returns a colour and bold code for each of the six ability numbers used by the interact
     * handler, and null for any other number, which updateTablistWithTeamColor skips.
     */
    private String getTeamColorFormat(int customModelData) {
        switch (customModelData) {
            case 1 -> { // Strength
                return ChatColor.DARK_RED.toString() + ChatColor.BOLD;
            }
            case 2 -> { // Wind
                return ChatColor.WHITE.toString() + ChatColor.BOLD;
            }
            case 3 -> { // Glacial
                return ChatColor.AQUA.toString() + ChatColor.BOLD;
            }
            case 4 -> { // Earth
                return ChatColor.GREEN.toString() + ChatColor.BOLD;
            }
            case 5 -> { // Void
                return ChatColor.DARK_GRAY.toString() + ChatColor.BOLD;
            }
            case 6 -> { // Time
                return ChatColor.YELLOW.toString() + ChatColor.BOLD;
            }
            default -> {
                return null;
            }
        }
    }



    // DROPPED MACES GLOW !!!!


    @EventHandler
    public void onPlayerDropMace(PlayerDropItemEvent event) {
        // Any mace the player drops is set to glow on the next tick, whatever its meta.
        Item item = event.getItemDrop();

        ItemStack itemStack = item.getItemStack();
        if (isMace(itemStack)) {
            new BukkitRunnable() {
                @Override
                public void run() {
                    item.setGlowing(true);
                }
            }.runTaskLater(MaceSMP.getInstance(), 1L);
        }
    }

    /**
     * Takes every mace out of the death drops, so the game does not drop it. Instead, each one is
     * dropped a tick later at the player's position with glowing turned on.
     */
    @EventHandler
    public void onPlayerDeathDropMace(PlayerDeathEvent event) {
        List<ItemStack> drops = event.getDrops();

        for (ItemStack itemStack : drops) {
            if (isMace(itemStack)) {
                new BukkitRunnable() {
                    @Override
                    public void run() {
                        // The player's location is read when the task runs, one tick after death.
                        Item droppedItem = event.getEntity().getWorld().dropItemNaturally(event.getEntity().getLocation(), itemStack);
                        droppedItem.setGlowing(true);
                    }
                }.runTaskLater(MaceSMP.getInstance(), 1L);
            }
        }

        // Done after the loop has finished with the list, because removing entries while the
        // for-each loop is still iterating would throw.
        drops.removeIf(this::isMace);

    }

    /**
     * Checks only the material, so any mace counts, including ones with no custom model data.
     */
    private boolean isMace(ItemStack item) {
        if (item == null) return false;
        Material type = item.getType();

        return type == Material.MACE;
    }
}
