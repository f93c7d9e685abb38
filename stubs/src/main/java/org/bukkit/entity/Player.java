// Stand-in for the Paper 1.21.1 API type org.bukkit.entity.Player.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.plugin.Plugin;
import org.bukkit.scoreboard.Scoreboard;
import standin.StandInServer;

/**
 * An online player. What the plug-in shows them is kept in {@link #messages}, {@link #actionBar} and
 * the player-list name, so a test can read it.
 */
public class Player extends HumanEntity implements OfflinePlayer {
    /** Stand-in only: every chat line sent to this player. */
    public final List<String> messages = new ArrayList<>();
    /** Stand-in only: the action bar text last sent. */
    public String actionBar = "";
    private final String name;
    private final Set<UUID> hidden = new HashSet<>();
    private String playerListName;
    private boolean op;
    private boolean sneaking;
    private float walkSpeed = 0.2f;
    private float flySpeed = 0.1f;

    public Player(String name, Location location) {
        super(EntityType.PLAYER, location);
        this.name = name;
        this.playerListName = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
    }

    public void sendActionBar(String message) {
        actionBar = message;
    }

    public String getPlayerListName() {
        return playerListName;
    }

    public void setPlayerListName(String name) {
        playerListName = name;
    }

    public boolean isOnline() {
        return StandInServer.current().players.contains(this);
    }

    /** A player who has left is not moved, as on a server. */
    @Override
    public boolean teleport(Location location) {
        return isOnline() && super.teleport(location);
    }

    @Override
    public boolean isOp() {
        return op;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    /** A permission's plugin.yml default decides; undeclared ones are for operators, as on a server. */
    @Override
    public boolean hasPermission(String permission) {
        String byDefault = StandInServer.current().permissionDefaults.getOrDefault(permission, "op");
        return byDefault.equals("true") || byDefault.equals(op ? "op" : "not op");
    }

    public boolean isSneaking() {
        return sneaking;
    }

    public void setSneaking(boolean sneaking) {
        this.sneaking = sneaking;
    }

    public float getWalkSpeed() {
        return walkSpeed;
    }

    public void setWalkSpeed(float speed) {
        walkSpeed = speed;
    }

    public void setFlySpeed(float speed) {
        flySpeed = speed;
    }

    public void hidePlayer(Plugin plugin, Player player) {
        hidden.add(player.getUniqueId());
    }

    public void showPlayer(Plugin plugin, Player player) {
        hidden.remove(player.getUniqueId());
    }

    public boolean canSee(Player player) {
        return !hidden.contains(player.getUniqueId());
    }

    public Scoreboard getScoreboard() {
        return StandInServer.current().scoreboard;
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
    }

    public void setSaturation(float value) {
    }

    public void setFoodLevel(int value) {
    }
}
