package grim.Important;

import grim.MaceSMP;

import org.bukkit.GameMode;
import org.bukkit.entity.HumanEntity;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;

/**
 * Closes the keyboard ways around MaceSMP.onInventoryClick: a number key moving a restricted mace
 * from the hotbar into another inventory, and the offhand key on a restricted mace.
 */
public class InventoryHotkeyListener implements Listener {

    @EventHandler
    public void onHotkey(InventoryClickEvent event) {
        HumanEntity player = event.getWhoClicked();
        // The same exemptions as onInventoryClick: creative players, and the crafting views.
        if (player.getGameMode() == GameMode.CREATIVE) return;
        InventoryType top = event.getView().getTopInventory().getType();
        if (top == InventoryType.CRAFTING || top == InventoryType.WORKBENCH) return;

        MaceSMP plugin = MaceSMP.getInstance();
        Inventory clicked = event.getClickedInventory();
        if (event.getClick() == ClickType.NUMBER_KEY) {
            if (clicked != null && clicked.getType() != InventoryType.PLAYER
                    && plugin.isRestrictedItem(player.getInventory().getItem(event.getHotbarButton()))) {
                event.setCancelled(true);
            }
        } else if (event.getClick() == ClickType.SWAP_OFFHAND && plugin.isRestrictedItem(event.getCurrentItem())) {
            event.setCancelled(true);
        }
    }
}
