/*
 * Lets a player bind a command to the item in hand, separately for left and right clicks, and runs
 * it when they click with that item. Bindings live in the plugin config under "<playerName>.left"
 * and "<playerName>.right" as lists of "itemName|command" strings. The /tb handler writes those
 * lists, and the interact listener reads them. Both sides key items through getItemName, so they
 * must name items the same way. Each change is saved to the config file at once.
 */
package com.fennolia.toolbind;

import java.util.LinkedList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {

	/**
	 * These select which list removeBinding edits; any value other than LEFT edits the right-click
	 * list.
	 */
	final int LEFT = 0;
	final int RIGHT = 1;
	
	public void onEnable() {
		// Without this registration onPlayerInteract would never receive events.
		Bukkit.getServer().getPluginManager().registerEvents(this, this);
	}
	
	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent event) {
		Player player = event.getPlayer();
		
		// Returns before getItemName, which would otherwise read the meta of an empty or air hand.
		if (notHoldingAnything(player)) return;
		
		String displayName = getItemName(player.getInventory().getItemInHand());
		
		if (event.getAction() == Action.RIGHT_CLICK_AIR || event.getAction() == Action.RIGHT_CLICK_BLOCK) {
			List<String> rightBinds = getConfig().getStringList(player.getName() + ".right");
			
			// Each stored entry has the form "itemName|command": an entry for the held item starts
			// with its name and "|", and the rest is the command.
			for (String s : rightBinds)  {
				// Only the first matching entry runs. For example, with displayName "diamond
				// sword" (13 characters) and entry "diamond sword|spawn", substring(14) yields
				// "spawn".
				if (s.startsWith(displayName + "|")) {
					String command = s.substring(displayName.length() + 1);
					// The command is run as the player and is stored without a leading slash.
					player.performCommand(command);
					break;
				}
			}
		}
		else if (event.getAction() == Action.LEFT_CLICK_AIR || event.getAction() == Action.LEFT_CLICK_BLOCK) {
			List<String> leftBinds = getConfig().getStringList(player.getName() + ".left");
			
			for (String s : leftBinds)  {
				if (s.startsWith(displayName + "|")) {
					String command = s.substring(displayName.length() + 1);
					player.performCommand(command);
					break;
				}
			}
		}

	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		if (!(sender instanceof Player)) {
			sender.sendMessage(ChatColor.RED + "Only players can use this command.");
			return true;
		}
		
		Player p = (Player)sender;
		
		// With exactly one argument only clear is accepted; "left" or "right" without a command
		// falls through to the usage message.
		if (args.length < 2) {
			if (args.length == 0) {
				p.sendMessage(ChatColor.BLUE + "Use /tb <left/right/clear> <command>");
				return true;
			}
			
			switch (args[0].toLowerCase()) {
			case "c":
			case "clear":
				getConfig().set(p.getName() + ".right", null);
				getConfig().set(p.getName() + ".left", null);
				saveConfig();
				p.sendMessage(ChatColor.BLUE + "All of your bindings have been cleared.");
				break;
			default:
				p.sendMessage(ChatColor.RED + "Use /toolbind <left/right/clear> <command>");
			}
			
			return true;
		}
		
		switch (args[0].toLowerCase()) {
		case "left":
		case "l":
			if (notHoldingAnything(p)) {
				sender.sendMessage(ChatColor.RED + "You are not holding an item to which you can bind the command!");
				return true;
			}
			
			StringBuilder str = new StringBuilder();
			
			// Arguments after the first are joined with single spaces, and trim drops the trailing
			// one, so ["l", "warp", "home"] becomes "warp home".
			for (int i = 1; i < args.length; i++) {
				str.append(args[i]);
				str.append(" ");
			}
			
			String command = str.toString().trim();
			
			// Drops any earlier left binding for this item so each item keeps at most one entry
			// per click side.
			removeBinding(p.getName(), getItemName(p.getInventory().getItemInHand()), LEFT);
			
			// The list is read only after removeBinding has written the filtered list back, so the
			// dropped entry does not return.
			List<String> leftBinds = getConfig().getStringList(p.getName() + ".left");
			leftBinds.add(getItemName(p.getInventory().getItemInHand()) + "|" + command);
			getConfig().set(p.getName() + ".left", leftBinds);
			saveConfig();
			
			p.sendMessage(ChatColor.BLUE + "Command /" + ChatColor.GREEN + command + ChatColor.BLUE +  " has been bound to " + ChatColor.GREEN + getItemName(p.getInventory().getItemInHand()) + ChatColor.BLUE +  " for left-click.");
			return true;
		case "right":
		case "r":
			if (notHoldingAnything(p)) {
				sender.sendMessage(ChatColor.RED + "You are not holding an item to which you can bind the command!");
				return true;
			}
			
			StringBuilder str2 = new StringBuilder();
			
			for (int i = 1; i < args.length; i++) {
				str2.append(args[i]).append(" ");
			}
			
			String command2 = str2.toString().trim();
			
			// Same replace-then-append sequence as the left case, applied to the right-click list.
			removeBinding(p.getName(), getItemName(p.getInventory().getItemInHand()), RIGHT);
			List<String> rightBinds = getConfig().getStringList(p.getName() + ".right");
			rightBinds.add(getItemName(p.getInventory().getItemInHand()) + "|" + command2);
			getConfig().set(p.getName() + ".right", rightBinds);
			saveConfig();
			
			p.sendMessage(ChatColor.BLUE + "Command /" + ChatColor.GREEN + command2 + ChatColor.BLUE +  " has been bound to " + ChatColor.GREEN + getItemName(p.getInventory().getItemInHand()) + ChatColor.BLUE +  " for right-click.");
			return true;
		case "clear":
		case "c":
			getConfig().set(p.getName() + ".right", null);
			getConfig().set(p.getName() + ".left", null);
			saveConfig();
			p.sendMessage(ChatColor.BLUE + "All of your bindings have been cleared.");
			break;
		default:
			p.sendMessage(ChatColor.RED + "Use /toolbind <left/right/clear> <command>");
			return true;
		}
		
		return true;
	}
	
	/**
	 * Returns the custom display name if set, otherwise the material name lowercased with spaces,
	 * so DIAMOND_SWORD becomes "diamond sword". Items sharing a name share bindings.
	 */
	String getItemName(ItemStack item) {
		ItemMeta im = item.getItemMeta();
		
		if (im.hasDisplayName()) {
			return im.getDisplayName();
		}
		
		return item.getType().name().replace("_", " ").toLowerCase();
	}
	
	/**
	 * Rebuilds the chosen list, keeping only entries that do not start with the item name plus
	 * "|", then writes it back and saves.
	 */
	void removeBinding(String playerName, String itemDisplayName, int click) {
		List<String> newBindings = new LinkedList<>();
		
		if (click == LEFT) {
			List<String> bindings = getConfig().getStringList(playerName + ".left");
			
			for (String s : bindings)  {
				if (!s.startsWith(itemDisplayName + "|")) {
					newBindings.add(s);
				}
			}
			
			getConfig().set(playerName + ".left", newBindings);
		}
		else {
			List<String> bindings = getConfig().getStringList(playerName + ".right");
			
			for (String s : bindings)  {
				if (!s.startsWith(itemDisplayName + "|")) {
					newBindings.add(s);
				}
			}
			
			getConfig().set(playerName + ".right", newBindings);
		}
		
		saveConfig();
	}
	
	boolean notHoldingAnything(Player p) {
		// Both a null stack and an air stack count as an empty hand.
		if (p.getInventory().getItemInHand() == null || p.getInventory().getItemInHand().getType().equals(Material.AIR)) {
			return true;
		}
		
		return false;
	}
	
	
}
