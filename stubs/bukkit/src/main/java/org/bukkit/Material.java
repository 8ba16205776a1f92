// Stand-in for the Bukkit API, written for SusanStorm from its callers: not the real Bukkit.
package org.bukkit;

public enum Material {
	AIR, GLASS, SKULL_ITEM, INK_SACK, EMERALD_BLOCK, DIAMOND_BLOCK
}
