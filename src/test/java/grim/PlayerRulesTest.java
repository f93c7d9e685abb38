/*
 * Tests the rules around maces that no ability triggers, by firing player, inventory, entity and
 * death events and advancing ticks. Much of it depends on the crafter glow, GLOWING at amplifier
 * 254 for 24000 ticks, which decides the broadcasts and the drop and offhand locks.
 * storageAttempts makes six storage or loss attempts in a fixed order and returns which of them
 * were cancelled, so the expected lists in its callers follow that order.
 */
package grim;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import grim.Maces.Maces;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.ItemDespawnEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.inventory.InventoryType.SlotType;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerSwapHandItemsEvent;
import org.bukkit.event.player.PlayerToggleSneakEvent;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.Test;

/**
 * The rules around the maces that do not come from an ability: broadcasts, locks, storage, drops,
 * the action bar and the tab list.
 */
class PlayerRulesTest extends ServerTest {

    /**
     * The same glow, amplifier and duration that crafting a mace gives in CraftingTest.
     */
    private static final PotionEffect CRAFTER_GLOW = new PotionEffect(PotionEffectType.GLOWING, 24000, 254);

    @Test
    void glowingCraftersAreBroadcastWithTheirPlaceEveryFiveMinutes() {
        Player alex = server.join("Alex");
        // Alex glows too, but at amplifier 0, so only Steve should appear in the broadcasts.
        alex.addPotionEffect(new PotionEffect(PotionEffectType.GLOWING, 24000, 0));
        steve.teleport(new Location(Bukkit.getWorld("world_nether"), -3.7, 70, 5));
        steve.addPotionEffect(CRAFTER_GLOW);

        // 6001 ticks span two five-minute marks of 6000 ticks, so two broadcasts are expected,
        // both naming Steve.
        server.tick(6001);
        assertEquals(2, server.broadcasts.size());
        for (String broadcast : server.broadcasts) {
            String plain = ChatColor.stripColor(broadcast);
            // X -3.7 is shown as the block coordinate -4, and the nether is named "Nether".
            assertTrue(plain.startsWith("Steve has a mace at: X: -4 Y: 70 Z: 5"), plain);
            assertTrue(plain.endsWith("Dimension: Nether"), plain);
        }
    }

    @Test
    void whileGlowingAMaceCannotBeDroppedOrSwappedToTheOffhand() {
        Item drop = steve.getWorld().dropItemNaturally(steve.getLocation(), Maces.createWind());
        // Without the glow, dropping a mace and swapping it to the offhand both pass.
        assertFalse(fire(new PlayerDropItemEvent(steve, drop)).isCancelled());
        assertFalse(fire(new PlayerSwapHandItemsEvent(steve, null, Maces.createWind())).isCancelled());

        steve.addPotionEffect(CRAFTER_GLOW);
        assertTrue(fire(new PlayerDropItemEvent(steve, drop)).isCancelled());
        assertTrue(fire(new PlayerSwapHandItemsEvent(steve, null, Maces.createWind())).isCancelled());
        // The two warnings arrive in the order of the two events.
        assertEquals(List.of(ChatColor.RED + "Wait 20 minutes before dropping this item.",
                ChatColor.RED + "Wait 20 minutes before offhanding the mace."), steve.messages);
    }

    @Test
    void restrictedMacesStayOutOfFramesPotsAndChestsAndNeverDespawn() {
        ItemStack mace = Maces.createWind();
        // A restricted mace is stopped in all six ways.
        assertEquals(List.of(true, true, true, true, true, true), storageAttempts(mace));
    }

    @Test
    void creativePlayersAndMacesWithoutModelDataPass() {
        // A mace without model data is not restricted, so nothing is cancelled.
        assertEquals(List.of(false, false, false, false, false, false), storageAttempts(new ItemStack(Material.MACE)));
        steve.setGameMode(GameMode.CREATIVE);
        // For a creative player only the despawn, the third entry, is still cancelled.
        assertEquals(List.of(false, false, true, false, false, false), storageAttempts(Maces.createWind()));
    }

    /** Frame, pot, despawn, cursor into a chest, shift-click into a chest, drag: which were cancelled. */
    private List<Boolean> storageAttempts(ItemStack mace) {
        World world = steve.getWorld();
        // Steve holds the mace for the frame and pot clicks.
        steve.getInventory().setItemInMainHand(mace);
        Entity frame = world.spawnEntity(new Location(world, 2, 64, 0), EntityType.ITEM_FRAME);
        Block pot = world.getBlockAt(1, 64, 0);
        pot.setType(Material.DECORATED_POT);
        Item item = world.dropItemNaturally(steve.getLocation(), mace);
        // The frame click, the pot click and the despawn fill the first three entries.
        List<Boolean> cancelled = new ArrayList<>(List.of(
                fire(new PlayerInteractEntityEvent(steve, frame)).isCancelled(),
                fire(new PlayerInteractEvent(steve, Action.RIGHT_CLICK_BLOCK, mace, pot, null)).isCancelled(),
                fire(new ItemDespawnEvent(item, item.getLocation())).isCancelled()));

        InventoryView chest = steve.openInventory(Bukkit.createInventory(null, 27, "Chest"));
        // The mace on the cursor is placed into chest slot 0.
        chest.setCursor(mace);
        cancelled.add(fire(new InventoryClickEvent(chest, SlotType.CONTAINER, 0, ClickType.LEFT,
                InventoryAction.PLACE_ALL)).isCancelled());
        chest.setCursor(null);
        // In a 27-slot chest view, raw slot 27 is the first slot of the player's main inventory,
        // which is inventory index 9. The shift-click therefore moves this mace.
        steve.getInventory().setItem(9, mace);
        cancelled.add(fire(new InventoryClickEvent(chest, SlotType.CONTAINER, 27, ClickType.SHIFT_LEFT,
                InventoryAction.MOVE_TO_OTHER_INVENTORY)).isCancelled());
        // The drag spreads the mace over chest slots 0 and 1.
        cancelled.add(fire(new InventoryDragEvent(chest, null, mace, false, Map.of(0, mace, 1, mace)))
                .isCancelled());
        return cancelled;
    }

    @Test
    void deathDropsThePlayersHeadAndItsMacesOnceGlowing() {
        // Steve dies carrying the Time mace and some stone.
        ItemStack mace = Maces.createTime();
        List<ItemStack> drops = new ArrayList<>(List.of(mace, new ItemStack(Material.STONE)));
        fire(new PlayerDeathEvent(steve, drops, 0, "Steve died"));
        // The mace is taken out of the death drops, while the stone stays in them.
        assertEquals(1, drops.size());
        assertEquals(Material.STONE, drops.get(0).getType());

        // A tick later two item entities lie in the world: Steve's head first, then the very same
        // mace stack, glowing.
        server.tick(1);
        List<Item> items = new ArrayList<>();
        for (Entity entity : steve.getWorld().getEntities()) {
            if (entity instanceof Item item) {
                items.add(item);
            }
        }
        assertEquals(2, items.size());
        assertEquals("Steve's Head", items.get(0).getItemStack().getItemMeta().getDisplayName());
        assertTrue(items.get(1).getItemStack() == mace && items.get(1).isGlowing());
    }

    @Test
    void aDroppedMaceGlowsATickLater() {
        Item drop = steve.getWorld().dropItemNaturally(steve.getLocation(), Maces.createEarth());
        fire(new PlayerDropItemEvent(steve, drop));
        // The dropped mace does not glow during the drop event, only after the next tick.
        assertFalse(drop.isGlowing());
        server.tick(1);
        assertTrue(drop.isGlowing());
    }

    @Test
    void sneakingEndsOnlyTheLevitationOfAmplifierForty() {
        // Levitation at amplifier 40 ends when Steve starts sneaking, but levitation at amplifier
        // 1 is kept.
        steve.addPotionEffect(new PotionEffect(PotionEffectType.LEVITATION, 100, 40));
        fire(new PlayerToggleSneakEvent(steve, true));
        assertFalse(steve.hasPotionEffect(PotionEffectType.LEVITATION));

        steve.addPotionEffect(new PotionEffect(PotionEffectType.LEVITATION, 100, 1));
        fire(new PlayerToggleSneakEvent(steve, true));
        assertTrue(steve.hasPotionEffect(PotionEffectType.LEVITATION));
    }

    @Test
    void theActionBarShowsTheHeldMacesCooldown() {
        rightClickWith(steve, Maces.createWind());
        server.tick(1);
        // The bar reads "Wind Mace - " and ends in one of the eight characters from U+E100 to
        // U+E107.
        assertTrue(steve.actionBar.contains("Wind Mace - "), steve.actionBar);
        char glyph = steve.actionBar.charAt(steve.actionBar.length() - 1);
        assertTrue(glyph >= '\uE100' && glyph <= '\uE107', steve.actionBar);

        // Holding something other than a mace clears the bar on the next tick.
        steve.getInventory().setItemInMainHand(new ItemStack(Material.STONE));
        server.tick(1);
        assertEquals("", steve.actionBar);
    }

    @Test
    void theTabListNameIsColouredByTheMacesCarried() {
        // With both maces carried, the name splits into bold white "St", bold green "ev" and a
        // plain "e".
        steve.getInventory().addItem(Maces.createWind(), Maces.createEarth());
        server.tick(1);
        String bold = ChatColor.BOLD.toString();
        assertEquals(ChatColor.WHITE + bold + "St" + ChatColor.GREEN + bold + "ev" + "e", steve.getPlayerListName());

        // Emptying slots 0 and 1 takes both maces away, and within 10 ticks the name is plain
        // again.
        steve.getInventory().setItem(0, null);
        steve.getInventory().setItem(1, null);
        server.tick(10);
        assertEquals("Steve", steve.getPlayerListName());
    }
}
