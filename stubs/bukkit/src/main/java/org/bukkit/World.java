// Stand-in for the Bukkit API, written for SusanStorm from its callers: not the real Bukkit.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;

/** A world of air, but for the blocks that were set. */
public class World {
	private final Map<Block, Material> blocks = new HashMap<Block, Material>();

	public Block getBlockAt(int x, int y, int z) {
		return new Block(this, x, y, z);
	}

	/** The blocks that are not AIR, with their types; Block reads and writes this map. */
	public Map<Block, Material> getBlocks() {
		return blocks;
	}
}
