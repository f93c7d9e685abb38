// Stand-in for the Paper 1.21.1 API type org.bukkit.event.Listener.
package org.bukkit.event;

public interface Listener {
}
