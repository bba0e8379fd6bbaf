/*
 * Runs the plugin end to end through the stub server. Each test builds a fresh Server over a
 * temporary plugins folder and binds commands by typing /tb lines as Steve. It then fires click
 * events and checks which command the click made the server run. Every check reads the server's
 * printed log: a reply is its last line, and a click's command is its first line after the log is
 * cleared.
 */
package com.fennolia.toolbind;

import static org.bukkit.Material.*;
import static org.bukkit.event.block.Action.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;

import org.bukkit.*;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

class MainTest {

	/**
	 * JUnit gives each test a new empty folder, so config saved by one test never reaches the
	 * next; the plugin's data folder is made inside it.
	 */
	@TempDir
	File plugins;
	Server server;
	Player steve = new Player("Steve");

	@BeforeEach
	void start() throws Exception {
		// The constructor also points Bukkit.getServer() at this server and enables the plugin, so
		// each test starts with its plugin freshly loaded.
		server = new Server(plugins);
	}

	String bind(Material type, String displayName, String line) {
		ItemStack item = new ItemStack(type);
		// Changing the meta in place is enough here because the stub ItemStack hands out its own
		// meta object.
		item.getItemMeta().setDisplayName(displayName);
		steve.getInventory().setItemInHand(item);
		return told(steve, line);
	}

	String told(CommandSender sender, String line) {
		server.dispatchCommand(sender, line);
		// The reply is the last line printed; a command that replies nothing yields its own
		// "issued server command" echo instead.
		return server.printed.get(server.printed.size() - 1);
	}

	/** The command that the click performed, "" for none. */
	String click(Player player, Action action) {
		server.printed.clear();
		server.getPluginManager().callEvent(new PlayerInteractEvent(player, action));
		// Clearing first makes index 0 the click's own dispatch; the echo prefix is cut off, so
		// "Steve issued server command: /home 1" becomes "home 1".
		return server.printed.isEmpty() ? "" : server.printed.get(0).replace(player.getName() + " issued server command: /", "");
	}

	@Test
	void rightBinding() {
		bind(DIAMOND_SWORD, null, "tb r home 1");
		assertEquals("home 1", click(steve, RIGHT_CLICK_BLOCK));
		assertEquals("", click(steve, LEFT_CLICK_AIR));
		Player alex = new Player("Alex");
		alex.getInventory().setItemInHand(steve.getInventory().getItemInHand());
		// The same item in another player's hand runs nothing, so bindings belong to the player
		// who made them.
		assertEquals("", click(alex, RIGHT_CLICK_AIR));
		told(steve, "tb r say a|b");
		assertEquals("say a|b", click(steve, RIGHT_CLICK_AIR));
	}

	@Test
	void leftBindingIsReplacedAndMatchesACustomName() {
		bind(DIAMOND_SWORD, null, "toolbind left spawn");
		told(steve, "tb l say x|y|z");
		// The second left binding replaced the first, and the "|" characters survive into the
		// command.
		assertEquals("say x|y|z", click(steve, LEFT_CLICK_BLOCK));
		bind(STICK, "Wand", "tb l warp 7");
		assertEquals("warp 7", click(steve, LEFT_CLICK_AIR));
		// A plain stick no longer matches the binding made on the stick named Wand.
		bind(STICK, null, "tb");
		assertEquals("", click(steve, LEFT_CLICK_AIR));
	}

	@Test
	void clearWipesAllBindings() {
		// Both the full word and "c" with an extra argument must clear.
		for (String clear : new String[] { "tb clear", "tb c x" }) {
			bind(DIAMOND_SWORD, null, "tb r home");
			told(steve, "tb l spawn");
			assertEquals("[to Steve] All of your bindings have been cleared.", told(steve, clear));
			assertEquals("", click(steve, RIGHT_CLICK_AIR) + click(steve, LEFT_CLICK_AIR));
		}
	}

	@Test
	void bindingsOutliveARestart() throws Exception {
		bind(DIAMOND_SWORD, null, "tb r home 1");
		// A second server over the same folder must read the binding back from the saved config.
		server = new Server(plugins);
		assertEquals("home 1", click(steve, RIGHT_CLICK_AIR));
	}

	@Test
	void mistakesGetAReplyAndPerformNothing() {
		assertEquals("[to Steve] Use /tb <left/right/clear> <command>", told(steve, "tb"));
		for (String line : new String[] { "tb x y", "tb left" }) {
			assertEquals("[to Steve] Use /toolbind <left/right/clear> <command>", told(steve, line));
		}
		// The server itself is the console sender, named CONSOLE.
		assertEquals("[to CONSOLE] Only players can use this command.", told(server, "tb c"));
		String notHolding = "[to Steve] You are not holding an item to which you can bind the command!";
		assertEquals(notHolding, bind(AIR, null, "tb r home"));
		assertEquals(notHolding, told(steve, "tb l home"));
		bind(DIAMOND_SWORD, null, "tb r home");
		steve.getInventory().setItemInHand(null);
		// With nothing in hand, a click performs nothing and does not throw.
		assertEquals("", click(steve, RIGHT_CLICK_AIR));
	}
}
