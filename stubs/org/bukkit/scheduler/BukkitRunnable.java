// Bukkit stand-in.
package org.bukkit.scheduler;

import java.util.*;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Has no cancel(), which Bukkit's BukkitRunnable offers.
 */
public abstract class BukkitRunnable implements Runnable {
    private static final List<BukkitRunnable> tasks = new ArrayList<>();
    private static long currentTick;
    private long nextTick, period;

    public void runTaskLater(JavaPlugin plugin, long delay) { runTaskTimer(plugin, delay, 0); }

    public void runTaskTimer(JavaPlugin plugin, long delay, long period) {
        nextTick = currentTick + delay;
        this.period = period;
        tasks.add(this);
    }

    public static void tick() {
        currentTick++;
        for (BukkitRunnable task : new ArrayList<>(tasks))
            if (task.nextTick <= currentTick) {
                if (task.period > 0) task.nextTick += task.period;
                else tasks.remove(task);
                task.run();
            }
    }
}
