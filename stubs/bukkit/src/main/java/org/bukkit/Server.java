// Stand-in for the Bukkit API, written for SusanStorm from its callers: not the real Bukkit.
package org.bukkit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Recipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

/** One world, its online players, the plug-ins, the scheduler and the recipes. */
public class Server {
	private final World world = new World();
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final List<Recipe> recipes = new ArrayList<Recipe>();
	private final Map<String, Player> players = new LinkedHashMap<String, Player>();

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public boolean addRecipe(Recipe recipe) {
		return recipes.add(recipe);
	}

	public List<Recipe> getRecipes() {
		return new ArrayList<Recipe>(recipes);
	}

	public List<World> getWorlds() {
		return Collections.singletonList(world);
	}

	/** Brings a player online at x 0.5, y 64, z 0.5, looking south. */
	public Player join(String name) {
		Player player = new Player(name, new Location(world, 0.5, 64, 0.5, 0, 0));
		players.put(name, player);
		return player;
	}

	public Player getPlayerExact(String name) {
		return players.get(name);
	}

	public Player[] getOnlinePlayers() {
		return players.values().toArray(new Player[0]);
	}
}
