/*
 * Drives each mace's right-click ability through events and server ticks, then checks the
 * resulting positions, effects, damage and blocks. Players are placed around Steve with join,
 * abilities start through rightClickWith or click, and hit reports what the damage listeners leave
 * of a melee hit. The timed parts of an ability are reached by advancing the clock with
 * server.tick, so each assertion after a tick call depends on the tick counts chosen before it.
 */
package grim;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import grim.Maces.Maces;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityChangeBlockEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.Damageable;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scoreboard.Scoreboard;
import org.junit.jupiter.api.Test;

/**
 * The right-click abilities of the six maces.
 */
class AbilitiesTest extends ServerTest {

    /**
     * Joins a new player and moves them into Steve's world at the given point, so these
     * coordinates set their distance to Steve.
     */
    private Player join(String name, double x, double y, double z) {
        Player player = server.join(name);
        player.teleport(new Location(steve.getWorld(), x, y, z));
        return player;
    }

    /**
     * Fires a melee hit as ENTITY_ATTACK and returns the damage left once the listeners have run.
     * Comparing it with the damage passed in gives the multiplier; for example, 8 coming back as
     * 10.8 is a factor of 1.35.
     */
    static double hit(Entity attacker, Entity victim, double damage, boolean critical) {
        return fire(new EntityDamageByEntityEvent(attacker, victim, DamageCause.ENTITY_ATTACK, damage, critical))
                .getDamage();
    }

    @Test
    void strengthTakesPlayersNearbyToTheNetherRoofAndBackInsideABedrockShell() {
        // Alex stands on one side of Steve and Bob on the other, but only Steve and Alex are
        // checked to be at Y 128 in world_nether 20 ticks after the cast.
        Player alex = join("Alex", 5.5, 64, 0.5);
        Player bob = join("Bob", -3.5, 64, 0.5);
        World world = steve.getWorld();
        rightClickWith(steve, Maces.createStrength());

        server.tick(20);
        for (Player player : List.of(steve, alex)) {
            assertEquals("world_nether", player.getWorld().getName());
            assertEquals(128, player.getLocation().getY());
        }
        // While the players are away, the block at X 10 in the home world is bedrock.
        assertEquals(Material.BEDROCK, world.getBlockAt(10, 64, 0).getType());
        // Bob quits before the return, and the test still expects him in the home world after the
        // next 300 ticks.
        server.quit(bob);

        server.tick(300);
        assertEquals(world, alex.getWorld());
        assertEquals(5.5, alex.getLocation().getX());
        assertEquals(world, bob.getWorld());
        // The bedrock is still there on the return tick and turns to air only two ticks later.
        server.tick(2);
        assertEquals(Material.AIR, world.getBlockAt(10, 64, 0).getType());
    }

    @Test
    void strengthBoostsNonCriticalHitsAndStunsShieldsOncePerCooldown() {
        // Alex blocks with a shield one block from Steve.
        Player alex = join("Alex", 1.5, 64, 0.5);
        alex.setBlocking(true);
        rightClickWith(steve, Maces.createStrength());

        // A non-critical hit of 8 comes out as 10.8 and puts the shield on a 600-tick cooldown,
        // while a critical hit of 8 stays at 8.
        assertEquals(10.8, hit(steve, alex, 8, false), 1e-9);
        assertEquals(600, alex.getCooldown(Material.SHIELD));
        assertEquals(8, hit(steve, alex, 8, true));

        // With UNLUCK removed, a second right-click during the cooldown must not apply it again,
        // so the cooldown does not depend on the effect.
        steve.removePotionEffect(PotionEffectType.UNLUCK);
        click(steve, Action.RIGHT_CLICK_AIR);
        assertFalse(steve.hasPotionEffect(PotionEffectType.UNLUCK));
    }

    @Test
    void windDashesLaunchesAndSlamsOnLanding() {
        // Yaw 90 faces negative X, so the dash of length 2.25 lies wholly along X, giving -2.25.
        steve.teleport(new Location(steve.getWorld(), 0.5, 64, 0.5, 90, 0));
        rightClickWith(steve, Maces.createWind());
        assertEquals(-2.25, steve.getVelocity().getX(), 1e-9);
        assertEquals(2.25, steve.getVelocity().length(), 1e-9);

        Player alex = join("Alex", 0.5, 80, 0.5);
        // Sneaking turns the dash into a launch of 3 straight up.
        alex.setSneaking(true);
        rightClickWith(alex, Maces.createWind());
        assertEquals(3, alex.getVelocity().getY());
        assertEquals(3, alex.getVelocity().length());

        Player bob = join("Bob", 0.5, 70, 0.5);
        Player near = join("Near", 2.5, 70, 0.5);
        Player far = join("Far", 5.5, 70, 0.5);
        // Bob sneaks and left-clicks at Y 70 with nothing beneath him, and after 15 ticks Near, 2
        // blocks away, is still unharmed. Once stone is placed under Bob, Near takes 30 damage on
        // the next tick, while Far, 5 blocks away, keeps full health.
        bob.setSneaking(true);
        bob.getInventory().setItemInMainHand(Maces.createWind());
        click(bob, Action.LEFT_CLICK_AIR);
        server.tick(15);
        assertEquals(20, near.getHealth());
        bob.getWorld().getBlockAt(0, 69, 0).setType(Material.STONE);
        server.tick(1);
        assertEquals(30, near.getLastDamage());
        assertEquals(20, far.getHealth());
    }

    @Test
    void glacialStormFreezesAndWeakensPlayersWithinTwentyBlocks() {
        // Alex is 10 blocks from Steve and Bob is 30, on either side of the twenty-block reach.
        Player near = join("Alex", 10.5, 64, 0.5);
        Player far = join("Bob", 30.5, 64, 0.5);
        rightClickWith(steve, Maces.createGlacial());
        assertTrue(steve.getWorld().hasStorm());

        server.tick(1);
        // One tick after the cast, Alex has 100 freeze ticks and Bob has none.
        assertEquals(100, near.getFreezeTicks());
        assertEquals(0, far.getFreezeTicks());
        // Hits on the frozen player are raised: 10 becomes 15 when not critical (1.5 times) and 13
        // when critical (1.3 times). Hits by the frozen player on Bob stay at 10.
        assertEquals(15, hit(far, near, 10, false), 1e-9);
        assertEquals(13, hit(far, near, 10, true), 1e-9);
        assertEquals(10, hit(near, far, 10, false));
        assertTrue(steve.hasPotionEffect(PotionEffectType.REGENERATION));
    }

    @Test
    void earthLiftsTheGroundAndLetsTheCasterEatDiamonds() {
        World world = steve.getWorld();
        // A 5 by 5 stone floor under Steve, with X and Z from -2 to 2, gives 25 blocks.
        for (int x = -2; x <= 2; x++) {
            for (int z = -2; z <= 2; z++) {
                world.getBlockAt(x, 63, z).setType(Material.STONE);
            }
        }
        // The chest 3 blocks away, at Steve's level, must be left where it is.
        world.getBlockAt(3, 64, 0).setType(Material.CHEST);
        rightClickWith(steve, Maces.createEarth());
        assertEquals(Material.CHEST, world.getBlockAt(3, 64, 0).getType());
        // Amplifier 9 is Jump Boost level 10.
        assertEquals(9, steve.getPotionEffect(PotionEffectType.JUMP_BOOST).getAmplifier());
        List<FallingBlock> lifted = new ArrayList<>();
        for (Entity entity : world.getEntities()) {
            if (entity instanceof FallingBlock block) {
                lifted.add(block);
            }
        }
        // Each of the 25 floor blocks becomes a falling stone block. Its landing event is
        // cancelled, so the spot where it lands stays air.
        assertEquals(25, lifted.size());
        for (FallingBlock block : lifted) {
            assertEquals(Material.STONE, block.getBlockData().getMaterial());
            assertTrue(fire(new EntityChangeBlockEvent(block, block.getLocation().getBlock(), block.getBlockData()))
                    .isCancelled());
            assertEquals(Material.AIR, block.getLocation().getBlock().getType());
        }

        // The stack of 3 diamonds drops to 2 with a gold message. A second click straight away
        // eats nothing, and one more diamond is eaten after 40 ticks.
        rightClickWith(steve, new ItemStack(Material.DIAMOND, 3));
        assertEquals(2, steve.getInventory().getItemInMainHand().getAmount());
        assertTrue(steve.messages.contains(ChatColor.GOLD + "You ate a Diamond."));
        click(steve, Action.RIGHT_CLICK_AIR);
        assertEquals(2, steve.getInventory().getItemInMainHand().getAmount());
        server.tick(40);
        click(steve, Action.RIGHT_CLICK_AIR);
        assertEquals(1, steve.getInventory().getItemInMainHand().getAmount());
    }

    @Test
    void voidHidesAlliesAndWearsDownEnemiesInside() {
        // Bob shares Steve's team "red", while Alex is on "blue" and wears a diamond chestplate in
        // slot 38.
        Player mate = join("Bob", 3.5, 64, 0.5);
        Player enemy = join("Alex", 8.5, 64, 0.5);
        enemy.getInventory().setItem(38, new ItemStack(Material.DIAMOND_CHESTPLATE));
        Scoreboard scoreboard = steve.getScoreboard();
        scoreboard.registerNewTeam("red").addEntry("Steve");
        scoreboard.getEntryTeam("Steve").addEntry("Bob");
        scoreboard.registerNewTeam("blue").addEntry("Alex");

        rightClickWith(steve, Maces.createVoid());
        // One tick after the cast, Alex is blinded and withered and the chestplate has taken 20
        // damage, while Bob has no wither. Bob is hidden from Alex but not from Steve.
        server.tick(1);
        assertTrue(enemy.hasPotionEffect(PotionEffectType.BLINDNESS));
        assertTrue(enemy.hasPotionEffect(PotionEffectType.WITHER));
        assertEquals(20, ((Damageable) enemy.getInventory().getItem(38).getItemMeta()).getDamage());
        assertFalse(mate.hasPotionEffect(PotionEffectType.WITHER));
        assertFalse(enemy.canSee(mate));
        assertTrue(steve.canSee(mate));

        // After 200 more ticks, Alex can see Bob again.
        server.tick(200);
        assertTrue(enemy.canSee(mate));
    }

    @Test
    void timeReturnsTheCasterHealedThenFiresABeam() {
        // Alex is 5 blocks ahead along Z and Bob is 2 blocks to the side along X.
        Player ahead = join("Alex", 0.5, 64, 5.5);
        Player beside = join("Bob", 2.5, 64, 0.5);
        rightClickWith(steve, Maces.createTime());
        // Steve moves away and loses 5 health after the cast, so the return has to restore both
        // his place and his health.
        steve.teleport(new Location(steve.getWorld(), 20.5, 64, 0.5));
        steve.damage(5);

        // At 300 ticks Steve is back at X 0.5 with 20 health. Forty ticks later the beam deals 45
        // to Alex and pushes him at 5 along Z, while Bob keeps 20 health.
        server.tick(300);
        assertEquals(0.5, steve.getLocation().getX());
        assertEquals(20, steve.getHealth());
        server.tick(40);
        assertEquals(45, ahead.getLastDamage());
        assertEquals(20, beside.getHealth());
        assertEquals(5, ahead.getVelocity().getZ(), 1e-9);
    }
}
