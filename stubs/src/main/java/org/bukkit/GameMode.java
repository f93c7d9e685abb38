// Stand-in for the Paper 1.21.1 API type org.bukkit.GameMode.
package org.bukkit;

public enum GameMode {
    SURVIVAL, CREATIVE, SPECTATOR
}
