// Stand-in for the Bukkit API, written for SusanStorm from its callers: not the real Bukkit.
package org.bukkit.event;

/** A class whose @EventHandler methods PluginManager.registerEvents registers. */
public interface Listener {
}
