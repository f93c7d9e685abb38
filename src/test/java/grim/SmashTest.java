/*
 * Each test arms Steve with a mace from Maces, sets his fall distance and fires a melee hit on
 * Alex. It then checks what the hit left behind: Alex's walk speed and position, the blocks around
 * him, his armour damage or his item cooldowns. The glacial and time tests also depend on server
 * ticks and on fall distances on either side of the threshold.
 */
package grim;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import grim.Maces.Maces;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType.SlotType;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.Damageable;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Smash hits: a mace hit after a fall of at least 1.5 blocks, and the frozen player they leave.
 */
class SmashTest extends ServerTest {
    Player alex;

    @BeforeEach
    void placeAlexOnGround() {
        alex = server.join("Alex");
        // Block 2,63,0 lies right under this spot, so the stone set next is the ground Alex stands
        // on, which the earth test expects to be lifted away.
        alex.teleport(new Location(alex.getWorld(), 2.5, 64, 0.5));
        alex.getWorld().getBlockAt(2, 63, 0).setType(Material.STONE);
    }

    private EntityDamageByEntityEvent smash(ItemStack mace, float fall) {
        steve.getInventory().setItemInMainHand(mace);
        steve.setFallDistance(fall);
        // The hit carries damage 5 and the melee cause; fire returns the event so a caller could
        // inspect it.
        return fire(new EntityDamageByEntityEvent(steve, alex, DamageCause.ENTITY_ATTACK, 5));
    }

    @Test
    void glacialSmashFreezesForThreeSecondsOncePerCooldown() {
        smash(Maces.createGlacial(), 2);
        // A walk speed of 0 marks the freeze; 0.2 is the default speed that comes back when it
        // ends.
        assertEquals(0, alex.getWalkSpeed());
        // Alex is moved away and one tick runs, after which the freeze is expected to have put him
        // back at x 2.5.
        alex.teleport(new Location(alex.getWorld(), 9, 64, 9));
        server.tick(1);
        assertEquals(2.5, alex.getLocation().getX());

        // One tick plus 59 makes 60 ticks, three seconds at 20 ticks a second, so the freeze has
        // ended by now.
        server.tick(59);
        assertEquals(0.2f, alex.getWalkSpeed());
        // This second smash falls inside the cooldown, so the speed must stay at 0.2 even though
        // the freeze itself is over.
        smash(Maces.createGlacial(), 2);
        assertEquals(0.2f, alex.getWalkSpeed());
    }

    @Test
    void aFrozenPlayerCanNeitherDropBreakPlaceClickNorAttack() {
        smash(Maces.createGlacial(), 2);
        // Each event below is fired with the frozen Alex as its actor and must come back
        // cancelled.
        ItemStack stone = new ItemStack(Material.STONE);
        assertTrue(fire(new PlayerDropItemEvent(alex, alex.getWorld().dropItemNaturally(alex.getLocation(), stone)))
                .isCancelled());
        assertTrue(fire(new BlockBreakEvent(alex.getLocation().getBlock(), alex)).isCancelled());
        assertTrue(fire(new BlockPlaceEvent(alex.getLocation().getBlock(), null, null, stone, alex, true))
                .isCancelled());
        assertTrue(fire(new InventoryClickEvent(alex.getOpenInventory(), SlotType.CONTAINER, 9, ClickType.LEFT,
                InventoryAction.PICKUP_ALL)).isCancelled());
        // Here Alex is the attacker, so a frozen player cannot hit back either.
        assertTrue(fire(new EntityDamageByEntityEvent(alex, steve, DamageCause.ENTITY_ATTACK, 5)).isCancelled());
    }

    @Test
    void earthSmashLiftsTheGroundAroundTheVictimButLeavesChests() {
        World world = alex.getWorld();
        // The chest stands right beside Alex and must survive, while the stone under him turns to
        // air.
        world.getBlockAt(3, 64, 0).setType(Material.CHEST);
        smash(Maces.createEarth(), 2);
        assertEquals(Material.AIR, world.getBlockAt(2, 63, 0).getType());
        assertEquals(Material.CHEST, world.getBlockAt(3, 64, 0).getType());
    }

    @Test
    void voidSmashWearsEachArmourPieceButNeverBreaksIt() {
        ItemStack worn = new ItemStack(Material.DIAMOND_CHESTPLATE);
        Damageable meta = (Damageable) worn.getItemMeta();
        // The boots start at 0 and take 25. The same 25 would carry the chestplate from 520 past
        // its maximum of 528, so the expected 527, one below the maximum, shows the wear stops
        // short of breaking.
        meta.setDamage(520);
        worn.setItemMeta(meta);
        // Slot 36 holds boots and slot 38 the chestplate, so getArmorContents lists them at
        // indexes 0 and 2.
        alex.getInventory().setItem(36, new ItemStack(Material.DIAMOND_BOOTS));
        alex.getInventory().setItem(38, worn);

        smash(Maces.createVoid(), 2);
        ItemStack[] armour = alex.getInventory().getArmorContents();
        assertEquals(25, ((Damageable) armour[0].getItemMeta()).getDamage());
        assertEquals(527, ((Damageable) armour[2].getItemMeta()).getDamage());
    }

    @Test
    void timeSmashPutsTheVictimsItemsOnCooldownOnlyAfterAFall() {
        // A fall of 1 is under 1.5 blocks, so the smash must not start a cooldown.
        smash(Maces.createTime(), 1);
        assertEquals(0, alex.getCooldown(Material.ENDER_PEARL));
        smash(Maces.createTime(), 2);
        // The expected cooldowns of 100 and 200 ticks are five and ten seconds.
        assertEquals(List.of(100, 200), List.of(alex.getCooldown(Material.ENDER_PEARL),
                alex.getCooldown(Material.SHIELD)));
    }
}
