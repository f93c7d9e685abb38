// Stand-in for the Paper 1.21.1 API type org.bukkit.event.HandlerList.
package org.bukkit.event;

import standin.StandInServer;

/** The handlers the server delivers events to. */
public class HandlerList {
    public static void unregisterAll(Listener listener) {
        StandInServer.current().handlers.removeIf(handler -> handler.listener() == listener);
    }
}
