// Stand-in for the Paper 1.21.1 API type org.bukkit.OfflinePlayer.
package org.bukkit;

/** A player known to the server; SkullMeta takes one as the head's owner. */
public interface OfflinePlayer {
}
