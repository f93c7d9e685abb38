// Stand-in for the Paper 1.21.1 API type org.bukkit.scheduler.BukkitScheduler.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;
import standin.StandInServer;

/** Runs tasks on the server's ticks; a delay below one tick waits for the next tick. */
public class BukkitScheduler {
    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        return StandInServer.current().schedule(task, delay, period).getTaskId();
    }

    public BukkitTask runTask(Plugin plugin, Runnable task) {
        return StandInServer.current().schedule(task, 0, -1);
    }

    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
        return StandInServer.current().schedule(task, delay, -1);
    }
}
