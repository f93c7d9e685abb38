/*
 * Each test gets a freshly started server with the plug-in loaded, plus static helpers that drive
 * it through events. fire sends an event through the plugin manager's listeners and returns the
 * same object, so a test can check afterwards whether a listener cancelled or changed it. click
 * and rightClickWith build interact events on top of fire.
 */
package grim;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/**
 * Starts the plug-in on a fresh stand-in server for each test, with Steve online.
 */
abstract class ServerTest {
    /**
     * JUnit gives each test a new empty directory, so files the plug-in writes in one test never
     * reach the next.
     */
    @TempDir
    File folder;
    StandInServer server;
    JavaPlugin plugin;
    Player steve;

    @BeforeEach
    void start() throws Exception {
        server = new StandInServer();
        plugin = server.start(folder);
        steve = server.join("Steve");
    }

    static <T extends Event> T fire(T event) {
        Bukkit.getPluginManager().callEvent(event);
        return event;
    }

    static PlayerInteractEvent click(Player player, Action action) {
        // Block and clicked face are both null, so the click is in the air; the event takes
        // whatever the main hand holds when it is built.
        return fire(new PlayerInteractEvent(player, action, player.getInventory().getItemInMainHand(), null, null));
    }

    static PlayerInteractEvent rightClickWith(Player player, ItemStack item) {
        // The item is set first because click reads the main hand while it builds the event.
        player.getInventory().setItemInMainHand(item);
        return click(player, Action.RIGHT_CLICK_AIR);
    }

    /**
     * The check is true when any slot holds an item whose display name equals name exactly, colour
     * codes included.
     */
    static boolean holds(Player player, String name) {
        for (ItemStack item : player.getInventory().getContents()) {
            if (item != null && item.hasItemMeta() && name.equals(item.getItemMeta().getDisplayName())) {
                return true;
            }
        }
        return false;
    }
}
