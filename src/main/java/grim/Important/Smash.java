package grim.Important;

import grim.MaceSMP;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.data.BlockData;
import org.bukkit.entity.Entity;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityChangeBlockEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.Damageable;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

public class Smash implements Listener {

    private final MaceSMP plugin;

    public Smash(MaceSMP plugin) {
        this.plugin = plugin;
    }

    /**
     * Only a player hitting a living entity with an item that has custom model data can trigger an
     * ability.
     */
    @EventHandler
    public void onEntityDamage(EntityDamageByEntityEvent event) {
        if (!(event.getDamager() instanceof Player) ||
                !(event.getEntity() instanceof LivingEntity)) return;

        Player player = (Player) event.getDamager();
        LivingEntity entity = (LivingEntity) event.getEntity();
        ItemStack item = player.getInventory().getItemInMainHand();

        if (!item.hasItemMeta()){
            return;
        }

        ItemMeta meta = item.getItemMeta();if (meta == null || !meta.hasCustomModelData()){
            return;
        }

        int customModelData = meta.getCustomModelData();
        // This is null for any non-player target. earth() and freeze() accept null, and the wind
        // branch checks for it before touching armor.
        Player victim = (entity instanceof Player) ? (Player) entity : null;

        // Fall distance is read at hit time, so only hits made after falling at least 1.5 blocks
        // trigger an effect. This handler never cancels the hit itself.
        double fallDistance = player.getFallDistance();
        double MIN_FALL_DISTANCE = 1.5;
        if (fallDistance < MIN_FALL_DISTANCE) {
            return;
        }

        // The int cast cuts the quotient before the multiply, so each full 1.5 blocks of fall adds
        // 20 ticks. A 4.0 fall gives 4 / 1.5 = 2.67, cut to 2, so 40 ticks. Only the frost branch
        // uses this value.
        int durationTicks = (int)(fallDistance / MIN_FALL_DISTANCE) * 20;
        if(durationTicks <= 0){
            return;
        }

        Location entityLocation = entity.getLocation();

        // Custom model data picks the effect. Values other than 1 to 6 do nothing. The returns
        // inside cases skip only the effect while a cooldown is active.
        switch (customModelData) {
            case 1:
                spawnParticles(entityLocation,Material.RED_WOOL);
                playSoundForAllPlayers(entityLocation, Sound.ENTITY_IRON_GOLEM_ATTACK, 1.0f, 1.0f, 5);
                playSoundForAllPlayers(entityLocation, Sound.ENTITY_PHANTOM_BITE, 1.0f, 1.0f, 5);
                break;

            case 2 : //chicken
                spawnParticles(entityLocation,Material.WHITE_WOOL);
                playSoundForAllPlayers(entityLocation, Sound.ENTITY_CHICKEN_EGG,1f,1f,5);
                playSoundForAllPlayers(entityLocation,Sound.ENTITY_CHICKEN_HURT,1f,1f,5);
                playSoundForAllPlayers(entityLocation,Sound.ENTITY_CHICKEN_AMBIENT,1f,1f,5);
                break;
            case 3 : // frost
                if(CooldownManager.isOnCooldown(player.getUniqueId(),"freeze")){
                    return;
                }

                spawnParticles(entityLocation,Material.BLUE_ICE);
                // Only a player can be frozen, so a hit on a mob does not spend the cooldown.
                if (victim != null) {
                    CooldownManager.setCooldown(player.getUniqueId(),"freeze",30L);
                }

                freeze(player ,victim, 3);
                followWithDust(entity, Color.AQUA, durationTicks);
                playSoundForAllPlayers(entityLocation, Sound.ENTITY_PLAYER_HURT_FREEZE,1f,1f,5);
                playSoundForAllPlayers(entityLocation,Sound.ENTITY_BOGGED_HURT,1f,1f,5);
                break;
            case 4 : // earth
                if(CooldownManager.isOnCooldown(player.getUniqueId(),"smash")){
                    return;
                }
                spawnParticles(entityLocation,Material.DIRT);
                CooldownManager.setCooldown(player.getUniqueId(),"smash",5L);

                earth(victim);
                playSoundForAllPlayers(entityLocation, Sound.ENTITY_DRAGON_FIREBALL_EXPLODE,1f,1f,5);
                break;
            case 5 : // void
                if(CooldownManager.isOnCooldown(player.getUniqueId(),"armor_break")){
                    return;
                }
                // The cooldown is set before the victim check, so hitting a mob also starts it.
                CooldownManager.setCooldown(player.getUniqueId(),"armor_break",15L);
                spawnParticles(entityLocation,Material.BLACK_CONCRETE);
                if(victim!=null) {
                    spawnEnchantRing(victim);
                    damageArmor(victim, 25);
                }
                playSoundForAllPlayers(entityLocation, Sound.ENTITY_BREEZE_JUMP,1f,1f,5);
                playSoundForAllPlayers(entityLocation, Sound.ENTITY_BREEZE_WHIRL,1f,1f,5);
                playSoundForAllPlayers(entityLocation, Sound.ENTITY_BREEZE_HURT,1f,1f,5);
                break;
            case 6 :
                spawnParticles(entityLocation,Material.YELLOW_WOOL);
                // This 100 is also compared as ticks: 20 runs, 5 ticks apart.
                followWithDust(entity, Color.YELLOW, 100);
                if (victim != null){
                    // Item cooldowns are in ticks, so 100 is 5 seconds and 200 is 10 seconds.
                    // Setting a material again just applies the same value, and the last call for
                    // a material wins.
                    victim.setCooldown(Material.WIND_CHARGE,100);
                    victim.setCooldown(Material.MACE, 100);
                    victim.setCooldown(Material.WIND_CHARGE,100);
                    victim.setCooldown(Material.ENDER_PEARL,100);
                    victim.setCooldown(Material.POTION, 100);
                    victim.setCooldown(Material.SPLASH_POTION,100);
                    victim.setCooldown(Material.LINGERING_POTION, 100);
                    victim.setCooldown(Material.SNOW,100);
                    victim.setCooldown(Material.EGG,100);
                    victim.setCooldown(Material.ENDER_DRAGON_SPAWN_EGG, 100);
                    victim.setCooldown(Material.MACE, 100);
                    victim.setCooldown(Material.COBWEB,100);
                    victim.setCooldown(Material.GOLDEN_APPLE, 200);
                    victim.setCooldown(Material.SHIELD,200);
                    victim.setCooldown(Material.WATER_BUCKET,200);
                    victim.setCooldown(Material.BUCKET,200);
                    victim.setCooldown(Material.EXPERIENCE_BOTTLE,200);

                }
                playSoundForAllPlayers(entityLocation, Sound.ENTITY_ILLUSIONER_CAST_SPELL,1f,1f,5);
                playSoundForAllPlayers(entityLocation, Sound.ENTITY_ILLUSIONER_MIRROR_MOVE,1f,1f,5);
                break;
        }

    }

    /**
     * These are the falling blocks spawned by earth(). onEntityChangeBlock uses this set so that
     * only these blocks are stopped from landing, and other falling blocks are left alone.
     */
    private final Set<FallingBlock> trackedFallingBlocks = new HashSet<>();

    public void earth(Player player) {
        if (player == null || player.getLocation() == null) return;

        World world = player.getWorld();
        // The lower scan bounds are floored, so the square is seven columns wide whatever the sign
        // of the coordinate. At x = 10.4 the columns run 7 to 13, and at x = -10.4 -14 to -8.
        Location loc = player.getLocation();

        world.playSound(player.getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 1.0f, 1.0f);

        Map<Location, BlockData> originalBlocks = new HashMap<>();
        // Blocks that fell out of the world or broke into items never fire the landing event.
        trackedFallingBlocks.removeIf(fb -> !fb.isValid());

        // First: Handle water, lava, cobwebs, TNT, and rails (3 blocks out in X/Z, one below to one above in Y)
        for (int x = (int) Math.floor(loc.getX() - 3); x <= loc.getX() + 3; x++) {
            for (int z = (int) Math.floor(loc.getZ() - 3); z <= loc.getZ() + 3; z++) {
                for (int y = (int) Math.floor(loc.getY() - 1); y <= loc.getY() + 1; y++) {
                    Location blockLocation = new Location(world, x, y, z);
                    Block block = blockLocation.getBlock();
                    Material material = block.getType();

                    // Special handling for water, lava, cobwebs, TNT, and rails
                    if (material == Material.WATER || material == Material.LAVA ||
                            material == Material.COBWEB || material == Material.TNT ||
                            material == Material.RAIL) {
                        // Fluids, cobwebs, TNT and rails are lifted first, over y - 1 to y + 1.
                        // Once set to air, the second pass skips them through isAir(), so no block
                        // is launched twice.
                        BlockData data = block.getBlockData();
                        originalBlocks.put(blockLocation, data);

                        // Remove the block and create falling block effect
                        block.setType(Material.AIR);
                        FallingBlock fb = world.spawnFallingBlock(blockLocation, data);

                        // Give it a random outward velocity
                        double xVelocity = (Math.random() - 0.5) * 2;
                        // Horizontal speeds fall in [-1, 1) and vertical speed in [1.5, 2.5), so
                        // every block is thrown upward in a random direction.
                        double zVelocity = (Math.random() - 0.5) * 2;
                        double yVelocity = 1.5 + Math.random(); // Slightly upward
                        fb.setVelocity(new Vector(xVelocity, yVelocity, zVelocity));

                        trackedFallingBlocks.add(fb);

                        // Add specific particles based on block type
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

        // Second: Handle all other blocks (3 blocks out in X/Z, one below to three above in Y)
        for (int x = (int) Math.floor(loc.getX() - 3); x <= loc.getX() + 3; x++) {
            // The second pass reaches three blocks above the feet. Bedrock, portals, end portal
            // frames, gateways, vaults and blocks that store items are skipped, so they are never
            // turned into entities, and no chest loses its contents.
            for (int z = (int) Math.floor(loc.getZ() - 3); z <= loc.getZ() + 3; z++) {
                for (int y = (int) Math.floor(loc.getY() - 1); y <= loc.getY() + 3; y++) {
                    Location blockLocation = new Location(world, x, y, z);
                    Block block = blockLocation.getBlock();
                    Material material = block.getType();

                    // Skip special blocks that should remain unaffected completely
                    if (material.isAir() || material == Material.WATER ||
                            material == Material.LAVA || material == Material.BEDROCK ||
                            material == Material.END_PORTAL_FRAME || material == Material.VAULT ||
                            material == Material.VOID_AIR || material == Material.END_GATEWAY ||
                            material == Material.NETHER_PORTAL || block.getState() instanceof InventoryHolder) {
                        continue;
                    }

                    BlockData data = block.getBlockData();
                    originalBlocks.put(blockLocation, data);

                    // Remove the block and create falling block effect
                    block.setType(Material.AIR);
                    FallingBlock fb = world.spawnFallingBlock(blockLocation, data);

                    // Give it a random outward velocity
                    double xVelocity = (Math.random() - 0.5) * 2;
                    double zVelocity = (Math.random() - 0.5) * 2;
                    double yVelocity = 1.5 + Math.random(); // Slightly upward
                    fb.setVelocity(new Vector(xVelocity, yVelocity, zVelocity));

                    trackedFallingBlocks.add(fb);
                }
            }
        }

        // Blocks will be automatically removed when they hit the ground due to EntityChangeBlockEvent
    }

    @EventHandler
    public void onEntityChangeBlock(EntityChangeBlockEvent event) {
        Entity entity = event.getEntity();
        if (entity instanceof FallingBlock && trackedFallingBlocks.contains(entity)) {
            // Cancelling stops the landed block from being placed. setType(AIR, false) clears the
            // spot without physics updates.
            event.setCancelled(true); // Prevent the block from being placed
            event.getBlock().setType(Material.AIR, false); //Ensure the block does not appear
            trackedFallingBlocks.remove(entity); // Remove from tracking

        }
    }

    public final Set<UUID> frozenPlayers = new HashSet<>();

    public void freeze(Player player, Player target, int durationInSeconds) {
        // A hit on a mob passes a null target: there is nobody to freeze.
        if (target == null) return;
        if (target.equals(player)) {
            player.sendMessage(ChatColor.RED + "❄ You cannot freeze yourself!");
            return;
        }
        // A second freeze would keep pinning the target after the first one's unfreeze cleared
        // the flag and speeds, so the running freeze is left to finish.
        if (frozenPlayers.contains(target.getUniqueId())) return;

        // Find the safe ground location before freezing
        Location safeLocation = findSafeGround(target.getLocation());
        // Every listener below checks this set. A player stays in it until the unfreeze task
        // removes them.
        frozenPlayers.add(target.getUniqueId());
        target.sendMessage(ChatColor.AQUA + "" + ChatColor.BOLD + "❄ You have been frozen by " + player.getName() + "!");


// Circular particle effect around player when frozen
        Location loc = target.getLocation();
        World world = target.getWorld();
        double radius = 1.5; // Radius of the circle
        int points = 36; // Number of points in the circle

        // The 36 points are 10 degrees apart. The inner loop gives 5 layers (-0.5 to 0.5 in 0.25
        // steps), so there are 180 spawn calls of 10 particles each.
        for (int i = 0; i < points; i++) {
            double angle = 2 * Math.PI * i / points;
            double x = loc.getX() + radius * Math.cos(angle);
            double z = loc.getZ() + radius * Math.sin(angle);

            // Several layers from half a block below to half a block above the target's position
            for (double yOffset = -0.5; yOffset <= 0.5; yOffset += 0.25) {
                Location particleLocation = new Location(world, x, loc.getY() + yOffset, z);
                world.spawnParticle(Particle.TRIAL_SPAWNER_DETECTION_OMINOUS, particleLocation, 10, 0,0,0,0);
            }
        }

// Play sound for the freeze effect
        world.playSound(target.getLocation(), Sound.ENTITY_PLAYER_HURT_FREEZE, 1.0f, 1.0f);


        // Freeze message for the player
        player.sendMessage(ChatColor.AQUA + "" + ChatColor.BOLD + "❄ " + target.getName() + " has been frozen for " + durationInSeconds + " seconds!");

        // Freeze the player by setting their speed to 0
        target.setWalkSpeed(0);
        target.setFlySpeed(0);

        // Create freeze task to teleport the player in place
        BukkitRunnable freezeTask = new BukkitRunnable() {
            @Override
            public void run() {
                target.teleport(safeLocation);  // Lock the player in place
            }
        };
        // Teleporting every tick to one spot holds the target against knockback and falling. Zero
        // walk and fly speed alone would not stop those.
        freezeTask.runTaskTimer(MaceSMP.getInstance(), 0, 1); // Run every tick (1 tick = 50ms)

        // Schedule unfreeze after the duration
        new BukkitRunnable() {
            @Override
            public void run() {
                freezeTask.cancel(); // Stop the teleportation task
                frozenPlayers.remove(target.getUniqueId());
                // These are the server default speeds (0.2 walk, 0.1 fly), not whatever the target
                // had before the freeze.
                target.setWalkSpeed(0.2f);
                target.setFlySpeed(0.1f);
                target.sendMessage(ChatColor.AQUA + "" + ChatColor.BOLD + "❄ You are free to move again!");
                player.sendMessage(ChatColor.AQUA + "" + ChatColor.BOLD + "❄ " + target.getName() + " is now unfrozen.");
            }
        }.runTaskLater(MaceSMP.getInstance(), durationInSeconds * 20L);
    }

    @EventHandler
    public void onPlayerDropItem(PlayerDropItemEvent e) {
        if (frozenPlayers.contains(e.getPlayer().getUniqueId())) {
            e.setCancelled(true);
        }
    }
    @EventHandler
    public void onEntityDamageByEntity(EntityDamageByEntityEvent e) {
        if (e.getDamager() instanceof Player && frozenPlayers.contains(((Player) e.getDamager()).getUniqueId())) {
            e.setCancelled(true); // Prevent frozen player from attacking
        }
    }
    @EventHandler
    public void onBlockBreak(BlockBreakEvent e) {
        if (frozenPlayers.contains(e.getPlayer().getUniqueId())) {
            e.setCancelled(true);
        }
    }
    @EventHandler
    public void onBlockPlace(BlockPlaceEvent e) {
        if (frozenPlayers.contains(e.getPlayer().getUniqueId())) {
            e.setCancelled(true);
        }
    }
    @EventHandler
    public void onInventoryClick(InventoryClickEvent e) {
        if (e.getWhoClicked() instanceof Player && frozenPlayers.contains(((Player) e.getWhoClicked()).getUniqueId())) {
            e.setCancelled(true);
        }
    }
    public Location findSafeGround(Location location) {
        Location safeLocation = location.clone();

        // Move down until we hit a solid block
        for (int y = location.getBlockY(); y >= 0; y--) {
            safeLocation.setY(y);
            if (safeLocation.getBlock().getType().isSolid()) {
                safeLocation.add(0, 1, 0); // Place the player 1 block above ground
                break;
            }
        }
        return safeLocation;
    }


    public static void spawnEnchantRing(Player player) {
        Location loc = player.getLocation();
        World world = player.getWorld();
        double radius = 1.0; // Radius of the circle
        int points = 72; // Number of points around the circle

        // The ring is drawn at eye height, with one point every 5 degrees on a one-block radius.
        double playerHeight = loc.getY() + player.getEyeHeight(); // Y level of the player's eyes

        for (int i = 0; i < points; i++) {
            double angle = 2 * Math.PI * i / points;
            double x = loc.getX() + radius * Math.cos(angle);
            double z = loc.getZ() + radius * Math.sin(angle);

            Location particleLocation = new Location(world, x, playerHeight, z);
            world.spawnParticle(
                    Particle.ENCHANT,
                    particleLocation,
                    10, // Number of particles
                    0,  // X offset
                    0,  // Y offset
                    0,  // Z offset
                    0   // Speed
            );
        }
    }



    private void damageArmor(Player player, int damageAmount) {
        for (ItemStack armorPiece : player.getInventory().getArmorContents()) {
            if (armorPiece != null && armorPiece.getType() != Material.AIR) {
                ItemMeta meta = armorPiece.getItemMeta();
                if (meta instanceof Damageable) {
                    Damageable damageable = (Damageable) meta;
                    int currentDamage = damageable.hasDamage() ? damageable.getDamage() : 0;
                    int maxDurability = armorPiece.getType().getMaxDurability();
                    // Damage is capped one below max durability, so the piece keeps 1 point and
                    // never breaks here. With max 528 and damage 520, a 25 hit gives min(545, 527)
                    // = 527.
                    int newDamage = Math.min(currentDamage + damageAmount, maxDurability - 1); // Ensure item is not destroyed
                    damageable.setDamage(newDamage);
                    armorPiece.setItemMeta(meta);
                }
            }
        }
    }
    private void spawnParticles(Location loc, Material material) {
        World world = loc.getWorld();
        if (world == null) return;

        double radius = 3.0; // Radius of the circle
        // The 32 points times 5 layers from -1 to 1 give 160 spawn calls. DUST_PILLAR takes block
        // data, so each effect's material sets the dust.
        int points = 32; // Higher number for smoother circle

        for (int i = 0; i < points; i++) {
            double angle = 2 * Math.PI * i / points;
            double x = loc.getX() + radius * Math.cos(angle);
            double z = loc.getZ() + radius * Math.sin(angle);

            // Several layers from one block below to one block above the location
            for (double yOffset = -1; yOffset <= 1; yOffset += 0.5) {
                Location particleLocation = new Location(world, x, loc.getY() + yOffset, z);
                world.spawnParticle(Particle.DUST_PILLAR, particleLocation, 10, 0, 0, 0, 0, material.createBlockData());
            }
        }
    }

    private void followWithDust(LivingEntity entity, Color color, int durationTicks) {
        new BukkitRunnable() {
            int ticksElapsed = 0;

            @Override
            public void run() {
                // Elapsed ticks grow by 5 on each run, so a duration of 40 ends after 8 runs. A dead
                // or unloaded entity stops the task early.
                if (ticksElapsed >= durationTicks || entity.isDead() || !entity.isValid()) {
                    cancel();
                    return;
                }

                Location loc = entity.getEyeLocation();
                World world = loc.getWorld();
                // Returning without counting means a tick with no world does not use up the
                // duration.
                if (world == null) return;

                double radius = 0.1; // Small tight circle around the face
                // The two points sit at 0 and 180 degrees, 0.2 apart across the face. The 0.5
                // offsets then scatter dust around each point.
                int points = 2;

                for (int i = 0; i < points; i++) {
                    double angle = 2 * Math.PI * i / points;
                    double x = loc.getX() + radius * Math.cos(angle);
                    double z = loc.getZ() + radius * Math.sin(angle);

                    Location particleLocation = new Location(world, x, loc.getY(), z);
                    world.spawnParticle(Particle.DUST, particleLocation, 5, 0.5,0.5,0.5,0, new Particle.DustOptions(color, 1.5f));
                }

                ticksElapsed += 5;
            }
        }.runTaskTimer(this.plugin, 0, 5); // Update every 5 ticks
    }

    private void playSoundForAllPlayers(Location location, Sound sound, float volume, float pitch, double radius) {
        World world = location.getWorld();
        if (world == null) return;

        for (Player player : world.getPlayers()) {
            // Squared distance avoids a square root, so radius 5 compares against 25. Players come
            // from the location's own world, so the distance never spans two worlds.
            if (player.getLocation().distanceSquared(location) <= radius * radius) {
                player.playSound(location, sound, volume, pitch);
            }
        }
    }


}
