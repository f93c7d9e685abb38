// Stand-in for the Paper 1.21.1 API type org.bukkit.event.entity.ItemDespawnEvent.
package org.bukkit.event.entity;

import org.bukkit.Location;
import org.bukkit.entity.Item;
import org.bukkit.event.Cancellable;

public class ItemDespawnEvent extends EntityEvent implements Cancellable {
    /**
     * The location is dropped here; Paper returns it from getLocation.
     */
    public ItemDespawnEvent(Item despawnee, Location loc) {
        super(despawnee);
    }

    @Override
    public Item getEntity() {
        return (Item) super.getEntity();
    }
}
