// Stand-in for the Bukkit API, written for SusanStorm from its callers: not the real Bukkit.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.plugin.Plugin;

/** Runs each task on the tick that it falls due, in the order the tasks were scheduled. */
public class BukkitScheduler {
	private final Map<Integer, Long> dueTicks = new LinkedHashMap<Integer, Long>();
	private final Map<Integer, Runnable> tasks = new LinkedHashMap<Integer, Runnable>();
	private long currentTick;
	private int lastId;

	public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
		if (plugin == null) {
			throw new IllegalArgumentException("Plugin cannot be null");
		}
		lastId++;
		dueTicks.put(lastId, currentTick + delay);
		tasks.put(lastId, task);
		return lastId;
	}

	/** The server goes that many ticks on, running each task as it falls due. */
	public void runTicks(long ticks) {
		for (long tick = 0; tick < ticks; tick++) {
			currentTick++;
			for (Integer id : new ArrayList<Integer>(tasks.keySet())) {
				if (dueTicks.get(id) <= currentTick) {
					dueTicks.remove(id);
					tasks.remove(id).run();
				}
			}
		}
	}
}
