// Stand-in for the Paper 1.21.1 API type org.bukkit.plugin.Plugin.
package org.bukkit.plugin;

public interface Plugin {
    String getName();
}
