// Stand-in for the Paper 1.21.1 API type org.bukkit.event.player.PlayerToggleSneakEvent.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

public class PlayerToggleSneakEvent extends PlayerEvent implements Cancellable {
    public PlayerToggleSneakEvent(Player player, boolean isSneaking) {
        super(player);
    }
}
