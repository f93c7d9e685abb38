package grim.Important;

import grim.Maces.Maces;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Opens the mace menu when a player right-clicks holding the Mace Selector in the main hand.
 */
public class MaceSelectorListener implements Listener {

    @EventHandler
    public void onSelectorUse(PlayerInteractEvent event) {
        if (event.getAction() != Action.RIGHT_CLICK_AIR && event.getAction() != Action.RIGHT_CLICK_BLOCK) return;
        Player player = event.getPlayer();
        ItemStack item = player.getInventory().getItemInMainHand();
        if (item.getType() != Material.NETHER_STAR || !item.hasItemMeta()) return;

        ItemMeta meta = item.getItemMeta();
        // Model data 11 marks the selector that Maces.createMaceSelector makes; a plain nether star
        // does nothing.
        if (meta.hasCustomModelData() && meta.getCustomModelData() == 11) {
            event.setCancelled(true);
            Maces.openMaceSelectionGUI(player);
        }
    }
}
