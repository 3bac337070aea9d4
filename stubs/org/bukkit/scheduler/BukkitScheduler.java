// Stand-in for the server API (Bukkit), which no registry serves.
package org.bukkit.scheduler;

import java.util.*;
import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	private final List<Runnable> queue = new ArrayList<>();

	// queued for the next tick
	public int scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
		// The delay is ignored; Bukkit waits that many ticks.
		queue.add(task);
		return queue.size();
	}

	public void tick() {
		List<Runnable> due = new ArrayList<>(queue);
		queue.clear();
		due.forEach(Runnable::run);
	}
}
