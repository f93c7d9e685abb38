// Stand-in for the Paper 1.21.1 API type org.bukkit.event.Event.
package org.bukkit.event;

/** Something that happened on the server, delivered to the listeners' handlers. */
public abstract class Event {
    private boolean cancelled;

    /** Backs the events that implement Cancellable. */
    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
