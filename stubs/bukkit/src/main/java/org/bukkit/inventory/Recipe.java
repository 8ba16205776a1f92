// Stand-in for the Bukkit API, written for SusanStorm from its callers: not the real Bukkit.
package org.bukkit.inventory;

public interface Recipe {
	ItemStack getResult();
}
