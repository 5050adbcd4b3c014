// Stand-in for the Bukkit API: adding a player takes them out of their other team on the same scoreboard.
package org.bukkit.scoreboard;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.entity.Player;

public class Team {

	final Set<Player> players = new HashSet<>();
	private final Scoreboard scoreboard;
	private String prefix = "";

	Team(Scoreboard scoreboard) {
		this.scoreboard = scoreboard;
	}

	public String getPrefix() {
		return prefix;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	public void addPlayer(Player player) {
		Team old = scoreboard.getPlayerTeam(player);
		if (old != null) {
			old.players.remove(player);
		}
		players.add(player);
	}
}
