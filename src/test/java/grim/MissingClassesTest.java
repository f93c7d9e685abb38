/*
 * Covers the cooldown command, the mace selector and its menu, the number-key rule in an open
 * chest, and the handing over of maces found in an opened chest. Each test fires events or
 * dispatches commands on the shared server, then checks the player's velocity, inventory, messages
 * or open view.
 */
package grim;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import grim.Maces.Maces;


import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType.SlotType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;
import org.junit.jupiter.api.Test;

class MissingClassesTest extends ServerTest {

    @Test
    void cooldownCommandLetsSteveDashAgainAtOnce() {
        // Alex is an operator, so the command runs for him.
        Player alex = server.join("Alex");
        alex.setOp(true);
        rightClickWith(steve, Maces.createWind());
        // With the velocity cleared, a second dash straight away leaves it at 0, which shows the
        // cooldown is running.
        steve.setVelocity(new Vector(0, 0, 0));
        rightClickWith(steve, steve.getInventory().getItemInMainHand());
        assertEquals(0, steve.getVelocity().length());

        // After the reset, the same dash works again with its full length of 2.25.
        assertTrue(Bukkit.dispatchCommand(alex, "cooldown Steve"));
        assertTrue(alex.messages.get(0).contains("Steve"));
        rightClickWith(steve, steve.getInventory().getItemInMainHand());
        assertEquals(2.25, steve.getVelocity().length(), 1e-9);
    }

    @Test
    void cooldownCommandRefusesUnknownPlayersAndNonOperators() {
        steve.setOp(true);
        // An unknown name gets the red "not online" reply.
        Bukkit.dispatchCommand(steve, "cooldown Nobody");
        assertTrue(steve.messages.get(0).startsWith(ChatColor.RED + "Player Nobody"));

        Player alex = server.join("Alex");
        // Alex is not an operator, so even without a name his reply is a refusal of permission.
        Bukkit.dispatchCommand(alex, "cooldown");
        assertTrue(alex.messages.get(0).contains("do not have permission"));
    }

    @Test
    void maceSelectorOpensTheMenuWhereClickingAMaceGivesIt() {
        // The right-click is cancelled, and the menu that opens carries the dark red title
        // "Maces".
        assertTrue(rightClickWith(steve, Maces.createMaceSelector()).isCancelled());
        InventoryView menu = steve.getOpenInventory();
        assertEquals(ChatColor.DARK_RED + "Maces", menu.getTitle());

        // Slot 6 holds the nether star: the click is cancelled and the inventory still has only
        // one used slot.
        InventoryClickEvent star = fire(new InventoryClickEvent(menu, SlotType.CONTAINER, 6, ClickType.LEFT,
                InventoryAction.PICKUP_ALL));
        assertTrue(star.isCancelled());
        assertEquals(1, countItems(steve));

        // Clicking slot 2 gives the Earth mace, and the view closes only on the next tick.
        fire(new InventoryClickEvent(menu, SlotType.CONTAINER, 2, ClickType.LEFT, InventoryAction.PICKUP_ALL));
        assertTrue(holds(steve, Maces.createEarth().getItemMeta().getDisplayName()));
        server.tick(1);
        assertNotEquals(menu, steve.getOpenInventory());
    }

    @Test
    void numberKeyMovesOnlyRestrictedMacesOutOfTheHotbarIntoAChest() {
        InventoryView chest = steve.openInventory(Bukkit.createInventory(null, 27, "Chest"));
        // Hotbar slot 2 holds the Void mace and slot 3 holds a plain mace without its model data.
        steve.getInventory().setItem(2, Maces.createVoid());
        steve.getInventory().setItem(3, new ItemStack(Material.MACE));

        // The last argument is the hotbar button. Key 2 is cancelled, while key 3 moves the plain
        // mace freely.
        assertTrue(fire(new InventoryClickEvent(chest, SlotType.CONTAINER, 0, ClickType.NUMBER_KEY,
                InventoryAction.HOTBAR_SWAP, 2)).isCancelled());
        assertFalse(fire(new InventoryClickEvent(chest, SlotType.CONTAINER, 0, ClickType.NUMBER_KEY,
                InventoryAction.HOTBAR_SWAP, 3)).isCancelled());
    }

    @Test
    void openingAChestHandsItsMaceToTheOpener() {
        Inventory chest = Bukkit.createInventory(null, 27, "Chest");
        chest.setItem(4, Maces.createVoid());
        chest.setItem(5, new ItemStack(Material.STONE));
        // Opening the view is enough: the Void mace in slot 4 moves to Steve with a red message,
        // and the stone in slot 5 stays.
        steve.openInventory(chest);

        assertTrue(holds(steve, Maces.createVoid().getItemMeta().getDisplayName()));
        assertEquals(null, chest.getItem(4));
        assertEquals(Material.STONE, chest.getItem(5).getType());
        assertTrue(steve.messages.get(0).startsWith(ChatColor.RED.toString()));
    }

    /**
     * Counts used slots rather than items, so a stack of 3 counts as 1.
     */
    private static int countItems(Player player) {
        int count = 0;
        for (ItemStack item : player.getInventory().getContents()) {
            count += item == null ? 0 : 1;
        }
        return count;
    }
}
