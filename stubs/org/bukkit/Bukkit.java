// Stand-in for the Bukkit API: hands on to the stand-in server that is running.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scoreboard.ScoreboardManager;

public final class Bukkit {

	static Server server;

	public static ScoreboardManager getScoreboardManager() {
		return server.scoreboardManager;
	}

	public static PluginManager getPluginManager() {
		return server.pluginManager;
	}

	public static Collection<? extends Player> getOnlinePlayers() {
		// The live, modifiable list; Bukkit's is not.
		return server.online;
	}
}
