// Paper API stand-in.
package io.papermc.paper.threadedregions.scheduler;

import java.util.function.Consumer;

import org.bukkit.plugin.Plugin;

public class EntityScheduler {
    public void run(Plugin plugin, Consumer<ScheduledTask> task, Runnable retired) {
        // Runs at once with a null task, unlike Paper, which schedules it for a later tick.
        task.accept(null);
    }
}
