// Stand-in for the Bukkit API: an online player with the permissions given on joining.
package org.bukkit.entity;

import java.io.PrintStream;
import java.util.Set;

import org.bukkit.command.CommandSender;
import org.bukkit.scoreboard.Scoreboard;

public class Player implements CommandSender {

	private final String name;
	private final Set<String> permissions;
	private final PrintStream out;
	private String displayName;
	private Scoreboard scoreboard = new Scoreboard();

	public Player(String name, Set<String> permissions, PrintStream out) {
		this.name = name;
		this.permissions = permissions;
		this.out = out;
		this.displayName = name;
	}

	public String getName() {
		return name;
	}

	/**
	 * Only the exact names given on join count; Bukkit would also apply op status and permission
	 * defaults.
	 */
	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public Scoreboard getScoreboard() {
		return scoreboard;
	}

	public void setScoreboard(Scoreboard scoreboard) {
		this.scoreboard = scoreboard;
	}

	@Override
	public void sendMessage(String message) {
		out.println(name + ": " + message);
	}
}
