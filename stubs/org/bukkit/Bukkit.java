// Stand-in for the server API (Bukkit), which no registry serves. Its console enables the plug-in of plugin.yml,
// then takes lines: join NAME, quit NAME, perm NAME PERMISSION, NAME /COMMAND, /COMMAND; a tick follows each.
package org.bukkit;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public final class Bukkit {
	private static final PluginManager pluginManager = new PluginManager();
	private static final BukkitScheduler scheduler = new BukkitScheduler();
	private static final Map<String, PluginCommand> commands = new HashMap<>();
	private static final Map<String, Player> players = new HashMap<>();
	private static final Set<Player> online = new HashSet<>();

	public static PluginManager getPluginManager() {
		return pluginManager;
	}

	public static BukkitScheduler getScheduler() {
		return scheduler;
	}

	public static PluginCommand getPluginCommand(String name) {
		return commands.get(name);
	}

	public static Player getPlayer(String name) {
		// Exact, case-sensitive names only; Bukkit's getPlayer also falls back to the online
		// player whose name best matches the argument as a case-insensitive prefix.
		Player player = players.get(name);
		return online.contains(player) ? player : null;
	}

	public static void main(String[] args) throws IOException {
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = enable() ? in.readLine() : null; line != null; line = in.readLine()) {
			console(line);
		}
	}

	@SuppressWarnings("unchecked")
	public static boolean enable() {
		try {
			Map<String, Object> description = new Yaml().load(Bukkit.class.getResourceAsStream("/plugin.yml"));
			((Map<String, Object>) description.get("commands")).keySet().forEach(name -> commands.put(name, new PluginCommand()));
			JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
			new File("plugins").mkdir();
			plugin.dataFolder = new File("plugins", (String) description.get("name"));
			plugin.onEnable();
			System.out.println("Enabled " + description.get("name"));
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public static void console(String line) {
		String[] words = line.trim().split(" +", 2);
		String rest = words.length > 1 ? words[1] : "";
		try {
			if (words[0].startsWith("/")) {
				dispatch(System.out::println, line.trim().substring(1));
			} else if (rest.startsWith("/")) {
				if (getPlayer(words[0]) == null) {
					System.out.println(words[0] + " is not online");
				} else {
					dispatch(getPlayer(words[0]), rest.substring(1));
				}
			} else if (words[0].equals("join") && online.add(player(rest))) {
				pluginManager.callEvent(new PlayerJoinEvent(player(rest)));
			} else if (words[0].equals("quit")) {
				online.remove(player(rest));
			} else if (words[0].equals("perm")) {
				String[] namePermission = rest.split(" +");
				player(namePermission[0]).permissions.add(namePermission[1]);
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
		scheduler.tick();
	}

	private static Player player(String name) {
		return players.computeIfAbsent(name, Player::new);
	}

	private static void dispatch(CommandSender sender, String commandLine) {
		String[] words = commandLine.split(" +");
		PluginCommand command = commands.get(words[0]);
		if (command == null) {
			sender.sendMessage("Unknown command: /" + words[0]);
		} else {
			// The command's permission and the boolean result are ignored here; Bukkit tests the
			// permission first and sends the usage text when onCommand returns false.
			command.executor.onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
		}
	}
}
