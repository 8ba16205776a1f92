/*
 * Registers an SSListener on enable and adds a shaped crafting recipe that yields a blue-named
 * player head with one lore line; disabling only logs a message.
 */
package me.rentador.susanstorm;

import java.util.Arrays;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.DyeColor;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	
	/**
	 * Messages go through the shared "Minecraft" logger, not the plugin's own logger.
	 */
	static Logger log = Logger.getLogger("Minecraft");

	public void onEnable() {
		log.info("Susan Storm Enabled");
		Bukkit.getServer().getPluginManager().registerEvents(new SSListener(), this);
		ItemStack skull = new ItemStack(Material.SKULL_ITEM, 1,(short)3);
		skull = Setname(skull,ChatColor.BLUE + "SusanStorm","Hero Universe Plugin-SusanStorm");
		// Ink sack data values run opposite to the wool data of a dye colour
		ShapedRecipe recipe = new ShapedRecipe(new ItemStack(skull)).shape("rdr","ebe","rdr").
				setIngredient('r', Material.GLASS).setIngredient('b', Material.INK_SACK,15-DyeColor.BLUE.getData()).
				setIngredient('e', Material.EMERALD_BLOCK).setIngredient('d', Material.DIAMOND_BLOCK);
		// The recipe grid puts glass in the corners, diamond blocks above and below the centre,
		// emerald blocks left and right, and blue dye in the middle.
		getServer().addRecipe(recipe);
	}

	public void onDisable() {
		log.info("Susan Storm Disabled");

	}
	
	/**
	 * Changes the given item itself and returns that same item.
	 */
	public static ItemStack Setname(ItemStack item,String Name, String Description) {
		ItemMeta meta = item.getItemMeta();
		List <String> lore = Arrays.asList(Description);
		// An empty description leaves the lore unset rather than adding a blank line.
		if (!Description.equals(""))
		meta.setLore(lore);
		item.setItemMeta(meta);
		meta = item.getItemMeta();
		meta.setDisplayName(Name);
		item.setItemMeta(meta);
		return item;
	}
	
}
