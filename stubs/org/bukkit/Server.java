// Stand-in for a Bukkit server: loads the plugin named by plugin.yml and takes typed console lines.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.ScoreboardManager;
import org.bukkit.scoreboard.Team;
import org.yaml.snakeyaml.Yaml;

public class Server {

	final List<Player> online = new ArrayList<>();
	final PluginManager pluginManager = new PluginManager();
	final ScoreboardManager scoreboardManager = new ScoreboardManager();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final PrintStream out;
	private final CommandSender console;

	/** Loads the plugin from plugin.yml with plugins/NAME/ under folder as its data folder, and enables it. */
	public Server(File folder, PrintStream out) throws Exception {
		this.out = out;
		this.console = out::println;
		Bukkit.server = this;
		Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		for (Object name : ((Map<?, ?>) description.get("commands")).keySet()) {
			commands.put((String) name, new PluginCommand((String) name));
		}
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
		plugin.init(new File(folder, "plugins/" + description.get("name")), commands);
		plugin.onEnable();
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."), System.out);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null && !line.equals("stop"); line = in.readLine()) {
			server.run(line);
		}
	}

	/** Runs one console line: join, chat, as, list, or a command of the console's. */
	public void run(String line) {
		String[] words = line.trim().split(" +");
		switch (words[0]) {
		case "join":
			// Permissions are exactly the typed names; ops and permission defaults, which Bukkit
			// would grant, do not exist here.
			Player joined = new Player(words[1], Set.of(Arrays.copyOfRange(words, 2, words.length)), out);
			online.add(joined);
			pluginManager.callEvent(new PlayerJoinEvent(joined));
			break;
		case "chat":
			// The chat event is fired on the calling thread, whereas Bukkit fires player chat
			// asynchronously.
			AsyncPlayerChatEvent chat = new AsyncPlayerChatEvent(player(words[1]), line.trim().split(" +", 3)[2]);
			pluginManager.callEvent(chat);
			out.println(String.format(chat.getFormat(), chat.getPlayer().getDisplayName(), chat.getMessage()));
			break;
		case "as":
			dispatch(player(words[1]), Arrays.copyOfRange(words, 2, words.length));
			break;
		case "list":
			for (Player p : online) {
				Team team = p.getScoreboard().getPlayerTeam(p);
				out.println((team == null ? "" : team.getPrefix()) + p.getName());
			}
			break;
		default:
			dispatch(console, words);
		}
	}

	private Player player(String name) {
		return online.stream().filter(p -> p.getName().equals(name)).findFirst().orElseThrow();
	}

	private void dispatch(CommandSender sender, String[] words) {
		// Only command names from plugin.yml are found, by lowercased label; aliases are not
		// registered here, unlike Bukkit.
		PluginCommand command = commands.get(words[0].toLowerCase());
		if (command == null) {
			out.println("Unknown command: " + words[0]);
		} else {
			command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		}
	}
}
