// Stand-in for a Minecraft server: loads the plugin, runs commands; main() is its console.
package org.bukkit;

import java.io.File;
import java.util.*;

import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server implements CommandSender {

	/** What was printed, for the tests. */
	public final List<String> printed = new ArrayList<>();
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, Map<String, List<String>>> commands;
	private final JavaPlugin plugin;

	public Server(File plugins) throws ReflectiveOperationException {
		Map<String, Object> yml = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		Bukkit.server = this;
		plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getConstructor().newInstance();
		plugin.dataFolder = new File(plugins, (String) yml.get("name"));
		commands = (Map<String, Map<String, List<String>>>) yml.get("commands");
		plugin.onEnable();
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("plugins"));
		Player player = new Player(args.length > 0 ? args[0] : "Steve");
		for (Scanner in = new Scanner(System.in); in.hasNextLine();) {
			String line = in.nextLine();
			String[] words = line.split(" ", 3);
			if (words[0].equals("hold")) {
				ItemStack item = new ItemStack(Material.valueOf(words[1].toUpperCase()));
				item.getItemMeta().setDisplayName(words.length > 2 ? words[2] : null);
				player.getInventory().setItemInHand(item);
			} else if (line.matches("(left|right)( block)?")) {
				String where = words.length > 1 ? "_CLICK_BLOCK" : "_CLICK_AIR";
				server.getPluginManager().callEvent(new PlayerInteractEvent(player, Action.valueOf(words[0].toUpperCase() + where)));
			} else if (line.startsWith("/")) {
				player.performCommand(line.substring(1));
			} else {
				server.dispatchCommand(server, line);
			}
		}
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public boolean dispatchCommand(CommandSender sender, String line) {
		print(sender.getName() + " issued server command: /" + line);
		String[] words = line.split(" ");
		for (String name : commands.keySet()) {
			if (name.equalsIgnoreCase(words[0]) || commands.get(name).getOrDefault("aliases", List.of()).contains(words[0].toLowerCase())) {
				// Every call gets a new empty Command, and the returned false is ignored. Bukkit
				// instead passes the registered command and sends the plugin.yml usage text when
				// onCommand returns false.
				return plugin.onCommand(sender, new Command(), words[0], Arrays.copyOfRange(words, 1, words.length));
			}
		}
		sender.sendMessage("Unknown command: " + words[0]);
		return false;
	}

	public String getName() {
		return "CONSOLE";
	}

	public void print(String line) {
		String plain = line.replaceAll("\u00a7.", "");
		printed.add(plain);
		System.out.println(plain);
	}
}
