// Stand-in for the Bukkit API: chat colour codes.
package org.bukkit;

public enum ChatColor {
	BLUE, GREEN, RED;

	public String toString() {
		return "\u00a7" + "9ac".charAt(ordinal());
	}
}
