package grim.Important;

import grim.MaceSMP;
import grim.SwordBringer;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.entity.HumanEntity;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * Hands each restricted mace found in an opened container to the player who opened it.
 */
public class ChestItemChecker implements Listener {

    private final MaceSMP plugin;

    public ChestItemChecker(MaceSMP plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onContainerOpen(InventoryOpenEvent event) {
        HumanEntity player = event.getPlayer();
        if (player.getGameMode() == GameMode.CREATIVE) return;
        Inventory inventory = event.getInventory();
        InventoryType type = inventory.getType();
        if (type == InventoryType.PLAYER || type == InventoryType.CRAFTING || type == InventoryType.WORKBENCH) return;
        // The mace menu is the plug-in's own display, not storage: emptying it would hand out all six
        // maces at once.
        if (event.getView().getTitle().equals(SwordBringer.MENU_TITLE)) return;

        boolean found = false;
        ItemStack[] contents = inventory.getContents();
        for (int slot = 0; slot < contents.length; slot++) {
            if (plugin.isRestrictedItem(contents[slot])) {
                inventory.setItem(slot, null);
                // What does not fit into the player's inventory drops at their feet.
                for (ItemStack left : player.getInventory().addItem(contents[slot]).values()) {
                    player.getWorld().dropItemNaturally(player.getLocation(), left);
                }
                found = true;
            }
        }
        if (found) {
            player.sendMessage(ChatColor.RED + "Maces can't be stored in containers.");
        }
    }
}
