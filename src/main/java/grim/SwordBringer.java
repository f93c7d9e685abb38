package grim;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Gives the mace clicked in the "Maces" menu and keeps the menu itself unchanged.
 */
public class SwordBringer implements Listener {

    /** The title that Maces.openMaceSelectionGUI gives its menu. */
    public static final String MENU_TITLE = ChatColor.DARK_RED + "Maces";

    private final MaceSMP plugin;

    public SwordBringer(MaceSMP plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onMenuClick(InventoryClickEvent event) {
        if (!event.getView().getTitle().equals(MENU_TITLE)) return;
        // Every click in the menu is cancelled, so nothing is taken out of it or put into it.
        event.setCancelled(true);
        if (event.getClickedInventory() != event.getView().getTopInventory()) return;

        ItemStack clicked = event.getCurrentItem();
        // The nether star in slot 6 and the empty slots give nothing.
        if (clicked == null || clicked.getType() != Material.MACE) return;

        HumanEntity player = event.getWhoClicked();
        // The menu builds its items fresh each time it opens, so the clicked stack is handed over.
        player.getInventory().addItem(clicked);
        // Closing the view inside its own click event is not safe, so it waits for the next tick.
        Bukkit.getScheduler().runTask(plugin, player::closeInventory);
    }
}
