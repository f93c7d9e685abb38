// Stand-in for the Paper 1.21.1 API type org.bukkit.plugin.PluginManager.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import standin.StandInServer;

/** Delivers each event to every handler method that takes its type, in registration order. */
public class PluginManager {
    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method method : listener.getClass().getDeclaredMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
                method.setAccessible(true);
                StandInServer.current().handlers.add(new StandInServer.Handler(listener, method));
            }
        }
    }

    /** A handler's failure is logged and the others still run, as on a server. */
    public void callEvent(Event event) {
        for (StandInServer.Handler handler : List.copyOf(StandInServer.current().handlers)) {
            if (handler.method().getParameterTypes()[0].isInstance(event)) {
                try {
                    handler.method().invoke(handler.listener(), event);
                } catch (IllegalAccessException | InvocationTargetException e) {
                    Logger.getLogger("Server").log(Level.SEVERE, "Could not pass "
                            + event.getClass().getSimpleName() + " to " + handler.method(), e.getCause());
                }
            }
        }
    }
}
