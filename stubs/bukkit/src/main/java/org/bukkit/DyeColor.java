// Stand-in for the Bukkit API, written for SusanStorm from its callers: not the real Bukkit.
package org.bukkit;

public enum DyeColor {
	BLUE(11);

	private final byte data;

	DyeColor(int data) {
		this.data = (byte) data;
	}

	/** The wool data value of this colour. */
	public byte getData() {
		return data;
	}
}
