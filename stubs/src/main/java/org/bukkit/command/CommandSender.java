// Stand-in for the Bukkit API: the server prints what a sender is told.
package org.bukkit.command;

import org.bukkit.Bukkit;

public interface CommandSender {

	String getName();

	default void sendMessage(String message) {
		Bukkit.getServer().print("[to " + getName() + "] " + message);
	}
}
