// Stand-in for the Paper 1.21.1 API type org.bukkit.entity.HumanEntity.
package org.bukkit.entity;

import java.util.EnumMap;
import java.util.Map;
import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;

/** A human: an inventory, item cooldowns, a game mode and the inventory view it has open. */
public class HumanEntity extends LivingEntity {
    private final PlayerInventory inventory = new PlayerInventory();
    private final InventoryView ownView = new InventoryView(new Inventory(InventoryType.CRAFTING, 5, "Crafting"),
            inventory, this);
    private final Map<Material, Integer> cooldowns = new EnumMap<>(Material.class);
    private InventoryView openView = ownView;
    private GameMode gameMode = GameMode.SURVIVAL;
    private boolean blocking;

    public HumanEntity(EntityType type, Location location) {
        super(type, location);
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public boolean hasCooldown(Material material) {
        return getCooldown(material) > 0;
    }

    public int getCooldown(Material material) {
        return cooldowns.getOrDefault(material, 0);
    }

    public void setCooldown(Material material, int ticks) {
        cooldowns.put(material, ticks);
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    public void setGameMode(GameMode mode) {
        gameMode = mode;
    }

    public boolean isBlocking() {
        return blocking;
    }

    /** Stand-in only: raises or lowers the shield, as the player's client would. */
    public void setBlocking(boolean blocking) {
        this.blocking = blocking;
    }

    /** Fires InventoryOpenEvent as a server does; a cancelled open leaves the current view. */
    public InventoryView openInventory(Inventory inventory) {
        InventoryView view = new InventoryView(inventory, this.inventory, this);
        InventoryOpenEvent event = new InventoryOpenEvent(view);
        Bukkit.getPluginManager().callEvent(event);
        if (event.isCancelled()) {
            return null;
        }
        openView = view;
        return view;
    }

    public InventoryView getOpenInventory() {
        return openView;
    }

    public void closeInventory() {
        openView = ownView;
    }
}
