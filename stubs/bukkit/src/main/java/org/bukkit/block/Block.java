// Stand-in for the Bukkit API, written for SusanStorm from its callers: not the real Bukkit.
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.World;

/** A place in a world; two blocks at the same place are equal. */
public class Block {
	private final World world;
	private final int x, y, z;

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getZ() {
		return z;
	}

	public Material getType() {
		Material type = world.getBlocks().get(this);
		return type == null ? Material.AIR : type;
	}

	public void setType(Material type) {
		if (type == Material.AIR) {
			world.getBlocks().remove(this);
		} else {
			world.getBlocks().put(this, type);
		}
	}

	public Block getRelative(BlockFace face) {
		return getRelative(face, 1);
	}

	public Block getRelative(BlockFace face, int distance) {
		return new Block(world, x + face.x * distance, y + face.y * distance, z + face.z * distance);
	}

	@Override
	public boolean equals(Object other) {
		if (!(other instanceof Block)) {
			return false;
		}
		Block block = (Block) other;
		return world == block.world && x == block.x && y == block.y && z == block.z;
	}

	@Override
	public int hashCode() {
		return (x * 31 + y) * 31 + z + System.identityHashCode(world);
	}

	@Override
	public String toString() {
		return x + " " + y + " " + z;
	}
}
