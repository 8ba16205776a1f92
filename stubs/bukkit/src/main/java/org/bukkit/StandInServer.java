// Stand-in for a Minecraft server, written for SusanStorm: it loads plug-in jars and turns typed
// player actions into events. It is not a real server.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;

public class StandInServer {
	/** How far a click reaches. */
	private static final int REACH = 5;

	/** java -jar this.jar PLUGIN.jar...: then one command a line on standard input. */
	public static void main(String[] args) throws Exception {
		Server server = new Server();
		Bukkit.setServer(server);
		for (String jar : args) {
			URL url = new File(jar).toURI().toURL();
			server.getPluginManager().loadPlugin(new URLClassLoader(new URL[] { url }, StandInServer.class.getClassLoader()));
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
			if (line.trim().isEmpty()) {
				continue;
			}
			try {
				System.out.println(run(server, line.trim().split("\\s+")));
			} catch (RuntimeException e) {
				System.out.println("error: " + e);
			}
		}
		server.getPluginManager().disablePlugins();
	}

	/** Carries out one command, its words given apart, and tells what it did. */
	public static String run(Server server, String... words) {
		World world = server.getWorlds().get(0);
		String command = words[0];
		if (command.equals("join")) {
			server.join(words[1]);
			return words[1] + " joined";
		}
		if (command.equals("set")) {
			block(world, words, 1).setType(Material.valueOf(words[4]));
			return "set";
		}
		if (command.equals("wait")) {
			server.getScheduler().runTicks(Long.parseLong(words[1]));
			return "waited";
		}
		if (command.equals("blocks")) {
			List<Block> blocks = new ArrayList<Block>(world.getBlocks().keySet());
			blocks.sort(Comparator.comparingInt(Block::getX).thenComparingInt(Block::getY).thenComparingInt(Block::getZ));
			StringBuilder out = new StringBuilder(blocks.size() + " blocks");
			for (Block block : blocks) {
				out.append('\n').append(block).append(' ').append(block.getType());
			}
			return out.toString();
		}
		Player player = server.getPlayerExact(words[1]);
		if (player == null) {
			throw new IllegalArgumentException("no player " + words[1] + " has joined");
		}
		Location from = player.getLocation();
		switch (command) {
		case "move":
			Location to = new Location(world, Double.parseDouble(words[2]), Double.parseDouble(words[3]),
					Double.parseDouble(words[4]), words.length > 5 ? Float.parseFloat(words[5]) : from.getYaw(),
					words.length > 6 ? Float.parseFloat(words[6]) : from.getPitch());
			if (!player.isFlying() && to.getY() < from.getY()) {
				player.setFallDistance(player.getFallDistance() + (float) (from.getY() - to.getY()));
			}
			player.teleport(to);
			// Here the event fires after teleport has already moved the player, and it carries no
			// from or to location; in Bukkit, PlayerMoveEvent is fired before the move and can be
			// cancelled.
			server.getPluginManager().callEvent(new PlayerMoveEvent(player));
			return "moved";
		case "sneak":
			if (!words[2].equals("on") && !words[2].equals("off")) {
				throw new IllegalArgumentException("sneak takes on or off");
			}
			player.setSneaking(words[2].equals("on"));
			return "sneaking " + words[2];
		case "food":
			player.setFoodLevel(Integer.parseInt(words[2]));
			return "food " + words[2];
		case "wear":
			player.getInventory().setHelmet(words[2].equals("none") ? null : item(words[2]));
			return "wearing " + words[2];
		case "craft":
			for (Recipe recipe : server.getRecipes()) {
				if (recipe instanceof ShapedRecipe && matches((ShapedRecipe) recipe, words)) {
					ItemStack result = recipe.getResult();
					ItemMeta meta = result.getItemMeta();
					player.getInventory().setHelmet(result);
					return "crafted " + result.getType() + ":" + result.getDurability() + " named "
							+ meta.getDisplayName() + " lore " + meta.getLore() + ", worn";
				}
			}
			return "no recipe matches";
		case "right":
		case "left":
			Block target = player.getTargetBlock(null, REACH);
			boolean onBlock = target.getType() != Material.AIR;
			Action action = Action.valueOf(command.toUpperCase() + (onBlock ? "_CLICK_BLOCK" : "_CLICK_AIR"));
			server.getPluginManager().callEvent(new PlayerInteractEvent(player, action, onBlock ? target : null));
			return action + (onBlock ? " " + target : "");
		case "break":
			BlockBreakEvent event = new BlockBreakEvent(block(world, words, 2));
			server.getPluginManager().callEvent(event);
			if (event.isCancelled()) {
				return "cancelled";
			}
			event.getBlock().setType(Material.AIR);
			return "broken";
		case "player":
			List<String> unseenBy = new ArrayList<String>();
			for (Player other : server.getOnlinePlayers()) {
				if (!other.canSee(player)) {
					unseenBy.add(other.getName());
				}
			}
			return "food " + player.getFoodLevel() + " allow-flight " + player.getAllowFlight() + " flying "
					+ player.isFlying() + " fall " + player.getFallDistance() + " unseen-by " + unseenBy;
		default:
			throw new IllegalArgumentException("unknown command " + command);
		}
	}

	private static Block block(World world, String[] words, int first) {
		return world.getBlockAt(Integer.parseInt(words[first]), Integer.parseInt(words[first + 1]),
				Integer.parseInt(words[first + 2]));
	}

	/** MATERIAL[:DATA], a plain item. */
	private static ItemStack item(String text) {
		String[] parts = text.split(":");
		return new ItemStack(Material.valueOf(parts[0]), 1, parts.length > 1 ? Short.parseShort(parts[1]) : 0);
	}

	/** Whether the 3x3 grid in words[2..10], rows from the top, matches the recipe cell by cell. */
	private static boolean matches(ShapedRecipe recipe, String[] words) {
		if (words.length != 11) {
			throw new IllegalArgumentException("craft takes a player and 9 cells");
		}
		String[] shape = recipe.getShape();
		Map<Character, ItemStack> ingredients = recipe.getIngredientMap();
		for (int cell = 0; cell < 9; cell++) {
			int row = cell / 3, column = cell % 3;
			ItemStack wanted = row < shape.length && column < shape[row].length()
					? ingredients.get(shape[row].charAt(column)) : null;
			ItemStack given = item(words[cell + 2]);
			boolean fits = wanted == null ? given.getType() == Material.AIR
					: given.getType() == wanted.getType() && (wanted.getDurability() == ShapedRecipe.ANY_DATA
							|| wanted.getDurability() == given.getDurability());
			if (!fits) {
				return false;
			}
		}
		return true;
	}
}
