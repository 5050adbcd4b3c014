// Stand-in for the Bukkit API: teams by name, each player in at most one of them.
package org.bukkit.scoreboard;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;

public class Scoreboard {

	private final Map<String, Team> teams = new HashMap<>();

	public Team registerNewTeam(String name) {
		Team team = new Team(this);
		// Replaces a same-named team; Bukkit throws.
		teams.put(name, team);
		return team;
	}

	public Team getTeam(String name) {
		return teams.get(name);
	}

	public Team getPlayerTeam(Player player) {
		return teams.values().stream().filter(team -> team.players.contains(player)).findFirst().orElse(null);
	}
}
