// Stand-in for the Paper 1.21.1 API type org.bukkit.scheduler.BukkitRunnable.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;
import standin.StandInServer;

/** A task that can schedule and cancel itself. */
public abstract class BukkitRunnable implements Runnable {
    private BukkitTask task;

    public BukkitTask runTaskLater(Plugin plugin, long delay) {
        task = StandInServer.current().schedule(this, delay, -1);
        return task;
    }

    public BukkitTask runTaskTimer(Plugin plugin, long delay, long period) {
        task = StandInServer.current().schedule(this, delay, period);
        return task;
    }

    public void cancel() {
        task.cancel();
    }
}
