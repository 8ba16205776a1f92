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
	
	static Logger log = Logger.getLogger("Minecraft");

	public void onEnable() {
		log.info("Susan Storm Enabled");
		Bukkit.getServer().getPluginManager().registerEvents(new SSListener(), this);
		ItemStack sphere = new ItemStack(Material.SKULL_ITEM, 1,(short)3);
		sphere = Setname(sphere,ChatColor.BLUE + "SusanStorm","Hero Universe Plugin-SusanStorm");
		// Ink sack data values run opposite to the wool data of a dye colour
		ShapedRecipe frsphere = new ShapedRecipe(new ItemStack(sphere)).shape("rdr","ebe","rdr").
				setIngredient('r', Material.GLASS).setIngredient('b', Material.INK_SACK,15-DyeColor.BLUE.getData()).
				setIngredient('e', Material.EMERALD_BLOCK).setIngredient('d', Material.DIAMOND_BLOCK);
		getServer().addRecipe(frsphere);
	}

	public void onDisable() {
		log.info("Susan Storm Disabled");

	}
	
	/**
	 * Modifies and returns the same stack it is given, not a copy. A null Description throws at
	 * the equals check.
	 */
	public static ItemStack Setname(ItemStack sphere,String Name, String Description) {
		ItemStack fr = sphere;
		ItemMeta frim = fr.getItemMeta();
		List <String> more = Arrays.asList(Description);
		// An empty description leaves any lore already on the item unchanged.
		if (!Description.equals(""))
		frim.setLore(more);
		fr.setItemMeta(frim);
		// Meta is read back so the display name is applied on top of the lore just stored.
		frim = fr.getItemMeta();
		frim.setDisplayName(Name);
		fr.setItemMeta(frim);
		return fr;
	}
	
}
