/*
 * Colours each player's chat line and tab-list name by rank, using the permission nodes
 * prefix.Rang1 to prefix.Rang19, where a lower number outranks a higher one. On enable the plugin
 * registers itself as listener and command executor and writes default rank strings to its config.
 * It then builds one shared scoreboard with a team per rank, whose prefix comes from the Tablist
 * section. Each join puts the player in the team of their best rank, and each chat message is
 * reformatted from the chat section of the config, which is read again for every message. The
 * /prefix command lists the nodes and reloads the config.
 */
package de.selravex.main;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.Scoreboard;

public class Prefix extends JavaPlugin implements Listener, CommandExecutor {

	/**
	 * Chat-prefix put before every message the command sends; '§' is the colour-code character, so
	 * '§6' and '§7' set colours.
	 */
	public static String prefix = "§6Prefix §7->";
	/**
	 * Built once when the class loads, from the value prefix has at that moment, so assigning a
	 * new value to prefix later does not change this text.
	 */
	public static String noperm = prefix + "§f Du hast Keine rechte dazu!";

	/**
	 * Single scoreboard shared by all players; it is null until onEnable creates it, and getPrefix
	 * depends on it being set.
	 */
	Scoreboard sb;

	@Override
	public void onEnable() {

		System.out.println("-----------------------");
		System.out.println("SampleDev wurde gestartet");
		System.out.println("-----------------------");
		System.out.println("Create by SampleDev");
		System.out.println("-----------------------");

		// loadConfig runs before the scoreboard is built because the team prefixes below read the
		// Tablist keys, and their defaults have to be registered first.
		this.registerListener();
		this.registerCommand();
		this.loadConfig();

		sb = Bukkit.getScoreboardManager().getNewScoreboard();

		// The two-digit index makes string order match rank order: '09Rang10' sorts before
		// '10Rang11', whereas a plain 'Rang10' would sort before 'Rang2'.
		sb.registerNewTeam("00Rang1");
		sb.registerNewTeam("01Rang2");
		sb.registerNewTeam("02Rang3");
		sb.registerNewTeam("03Rang4");
		sb.registerNewTeam("04Rang5");
		sb.registerNewTeam("05Rang6");
		sb.registerNewTeam("06Rang7");
		sb.registerNewTeam("07Rang8");
		sb.registerNewTeam("08Rang9");
		sb.registerNewTeam("09Rang10");
		sb.registerNewTeam("10Rang11");
		sb.registerNewTeam("11Rang12");
		sb.registerNewTeam("12Rang13");
		sb.registerNewTeam("13Rang14");
		sb.registerNewTeam("14Rang15");
		sb.registerNewTeam("15Rang16");
		sb.registerNewTeam("16Rang17");
		sb.registerNewTeam("17Rang18");
		sb.registerNewTeam("18Rang19");

		// Each prefix is read from config.Tablist, and every '&' becomes '§'; with the default
		// '&4O', team 00Rang1 gets the prefix '§4O'. Team prefixes are set only here, so a reload
		// through the command does not change them.
		sb.getTeam("00Rang1").setPrefix(getConfig().getString("config.Tablist.Rang1").replace('&', '§'));
		sb.getTeam("01Rang2").setPrefix(getConfig().getString("config.Tablist.Rang2").replace('&', '§'));
		sb.getTeam("02Rang3").setPrefix(getConfig().getString("config.Tablist.Rang3").replace('&', '§'));
		sb.getTeam("03Rang4").setPrefix(getConfig().getString("config.Tablist.Rang4").replace('&', '§'));
		sb.getTeam("04Rang5").setPrefix(getConfig().getString("config.Tablist.Rang5").replace('&', '§'));
		sb.getTeam("05Rang6").setPrefix(getConfig().getString("config.Tablist.Rang6").replace('&', '§'));
		sb.getTeam("06Rang7").setPrefix(getConfig().getString("config.Tablist.Rang7").replace('&', '§'));
		sb.getTeam("07Rang8").setPrefix(getConfig().getString("config.Tablist.Rang8").replace('&', '§'));
		sb.getTeam("08Rang9").setPrefix(getConfig().getString("config.Tablist.Rang9").replace('&', '§'));
		sb.getTeam("09Rang10").setPrefix(getConfig().getString("config.Tablist.Rang10").replace('&', '§'));
		sb.getTeam("10Rang11").setPrefix(getConfig().getString("config.Tablist.Rang11").replace('&', '§'));
		sb.getTeam("11Rang12").setPrefix(getConfig().getString("config.Tablist.Rang12").replace('&', '§'));
		sb.getTeam("12Rang13").setPrefix(getConfig().getString("config.Tablist.Rang13").replace('&', '§'));
		sb.getTeam("13Rang14").setPrefix(getConfig().getString("config.Tablist.Rang14").replace('&', '§'));
		sb.getTeam("14Rang15").setPrefix(getConfig().getString("config.Tablist.Rang15").replace('&', '§'));
		sb.getTeam("15Rang16").setPrefix(getConfig().getString("config.Tablist.Rang16").replace('&', '§'));
		sb.getTeam("16Rang17").setPrefix(getConfig().getString("config.Tablist.Rang17").replace('&', '§'));
		sb.getTeam("17Rang18").setPrefix(getConfig().getString("config.Tablist.Rang18").replace('&', '§'));
		sb.getTeam("18Rang19").setPrefix(getConfig().getString("config.Tablist.Rang19").replace('&', '§'));
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String cmdlabel, String[] args) {

		// Returns true on every path, so Bukkit never answers with the command's usage text.
		if (cmd.getName().equalsIgnoreCase("prefix")) {

			if (sender instanceof Player) {
				Player p = (Player) sender;
				// Players need prefix.Rang1 both for the listing and for reload; without it they
				// only get noperm.
				if (p.hasPermission("prefix.Rang1")) {

					if (args.length == 0) {
						p.sendMessage(prefix + "§7--------------");
						p.sendMessage(prefix + "§7Prefix premissions");
						p.sendMessage(prefix + "§4prefix.Rang1");
						p.sendMessage(prefix + "§cprefix.Rang2");
						p.sendMessage(prefix + "§eprefix.Rang3");
						p.sendMessage(prefix + "§bprefix.Rang4");
						p.sendMessage(prefix + "§dprefix.Rang5");
						p.sendMessage(prefix + "§eprefix.Rang6");
						p.sendMessage(prefix + "§cprefix.Rang7");
						p.sendMessage(prefix + "§bprefix.Rang8");
						p.sendMessage(prefix + "§eprefix.Rang9");
						p.sendMessage(prefix + "§bprefix.Rang10");
						p.sendMessage(prefix + "§2prefix.Rang11");
						p.sendMessage(prefix + "§5prefix.Rang12");
						p.sendMessage(prefix + "§5prefix.Rang13");
						p.sendMessage(prefix + "§6prefix.Rang14");
						p.sendMessage(prefix + "§bprefix.Rang15");
						p.sendMessage(prefix + "§fprefix.Rang16");
						p.sendMessage(prefix + "§2prefix.Rang17");
						p.sendMessage(prefix + "§6prefix.Rang18");
						p.sendMessage(prefix + "§7prefix.Rang19");
						p.sendMessage(prefix + "§7prefix.reload");
						p.sendMessage(prefix + "§7--------------");
						p.sendMessage(prefix + "§7/Prefix reload");
						p.sendMessage(prefix + "§7--------------");
					} else if (args[0].equalsIgnoreCase("reload")) {
						// The argument is compared case-insensitively, so 'RELOAD' works too.
						// Re-reading the file affects chat at once, because onChat reads the
						// config for each message.
						this.reloadConfig();
						p.sendMessage(prefix + "§7Die Prefix wurden Reloaded");
					} else {
						p.sendMessage(prefix + "§cGebe die Range die rechte /prefix! ");
					}
				} else {
					p.sendMessage(noperm);
				}
			} else {
				// Non-player senders such as the console skip the permission check; they get the
				// same listing and reload, but an argument other than 'reload' gets no reply.
				CommandSender p = sender;

				if (args.length == 0) {
					p.sendMessage(prefix + "§7--------------");
					p.sendMessage(prefix + "§7Prefix premissions");
					p.sendMessage(prefix + "§4prefix.Rang1");
					p.sendMessage(prefix + "§cprefix.Rang2");
					p.sendMessage(prefix + "§eprefix.Rang3");
					p.sendMessage(prefix + "§bprefix.Rang4");
					p.sendMessage(prefix + "§dprefix.Rang5");
					p.sendMessage(prefix + "§eprefix.Rang6");
					p.sendMessage(prefix + "§cprefix.Rang7");
					p.sendMessage(prefix + "§bprefix.Rang8");
					p.sendMessage(prefix + "§eprefix.Rang9");
					p.sendMessage(prefix + "§bprefix.Rang10");
					p.sendMessage(prefix + "§2prefix.Rang11");
					p.sendMessage(prefix + "§5prefix.Rang12");
					p.sendMessage(prefix + "§5prefix.Rang13");
					p.sendMessage(prefix + "§6prefix.Rang14");
					p.sendMessage(prefix + "§bprefix.Rang15");
					p.sendMessage(prefix + "§fprefix.Rang16");
					p.sendMessage(prefix + "§2prefix.Rang17");
					p.sendMessage(prefix + "§6prefix.Rang18");
					p.sendMessage(prefix + "§7prefix.Rang19");
					p.sendMessage(prefix + "§7prefix.reload");
					p.sendMessage(prefix + "§7--------------");
					p.sendMessage(prefix + "§7/Prefix reload");
					p.sendMessage(prefix + "§7--------------");
				} else if (args[0].equalsIgnoreCase("reload")) {
					this.reloadConfig();
					p.sendMessage(prefix + "§7Die Prefix wurden Reloaded");
				}

			}
		}
		return true;

	}

	public void registerListener() {
		PluginManager pm = Bukkit.getPluginManager();
		pm.registerEvents(this, this);

	}

	/**
	 * The 'prefix' command must be declared in plugin.yml; otherwise getCommand returns null and
	 * setExecutor throws.
	 */
	public void registerCommand() {
		getCommand("prefix").setExecutor(this);

	}

	@EventHandler
	public void onjoin(PlayerJoinEvent e) {
		// getPrefix returns nothing; it assigns the team and the display name as side effects.
		getPrefix(e.getPlayer());

	}

	/**
	 * Checks permissions from Rang1 downward and stops at the first match, so a player holding
	 * Rang3 and Rang7 joins 02Rang3. Anyone without Rang1 to Rang18 falls to 18Rang19 without any
	 * permission check, so the empty starting value is always replaced.
	 */
	public void getPrefix(Player p) {
		String team = "";
		if (p.hasPermission("prefix.Rang1")) {
			team = "00Rang1";
		} else if (p.hasPermission("prefix.Rang2")) {
			team = "01Rang2";
		} else if (p.hasPermission("prefix.Rang3")) {
			team = "02Rang3";
		} else if (p.hasPermission("prefix.Rang4")) {
			team = "03Rang4";
		} else if (p.hasPermission("prefix.Rang5")) {
			team = "04Rang5";
		} else if (p.hasPermission("prefix.Rang6")) {
			team = "05Rang6";
		} else if (p.hasPermission("prefix.Rang7")) {
			team = "06Rang7";
		} else if (p.hasPermission("prefix.Rang8")) {
			team = "07Rang8";
		} else if (p.hasPermission("prefix.Rang9")) {
			team = "08Rang9";
		} else if (p.hasPermission("prefix.Rang10")) {
			team = "09Rang10";
		} else if (p.hasPermission("prefix.Rang11")) {
			team = "10Rang11";
		} else if (p.hasPermission("prefix.Rang12")) {
			team = "11Rang12";
		} else if (p.hasPermission("prefix.Rang13")) {
			team = "12Rang13";
		} else if (p.hasPermission("prefix.Rang14")) {
			team = "13Rang14";
		} else if (p.hasPermission("prefix.Rang15")) {
			team = "14Rang15";
		} else if (p.hasPermission("prefix.Rang16")) {
			team = "15Rang16";
		} else if (p.hasPermission("prefix.Rang17")) {
			team = "16Rang17";
		} else if (p.hasPermission("prefix.Rang18")) {
			team = "17Rang18";
		} else {
			team = "18Rang19";
		}

		sb.getTeam(team).addPlayer(p);
		// The display name is the team's tab prefix plus the name; with defaults, '§4O' and
		// 'Steve' give '§4OSteve'.
		p.setDisplayName(sb.getTeam(team).getPrefix() + p.getName());
		// On each join every online player is given the shared board again, so the newcomer sees
		// all teams, including their own.
		for (Player all : Bukkit.getOnlinePlayers()) {
			all.setScoreboard(sb);

		}
	}

	@EventHandler
	public void onChat(AsyncPlayerChatEvent e) {
		Player p = e.getPlayer();
		// The message becomes part of the format string, so '%' must be escaped
		String msg = e.getMessage().replace("%", "%%");

		// Starts from the Rang19 format as the fallback. The checks below overwrite it from Rang18
		// down to Rang1, so the last match, the lowest rank number, wins, the same priority as
		// getPrefix. The player name is concatenated straight into the format.
		e.setFormat(getConfig().getString("config.Rang19") + p.getName() + getConfig().getString("config.Suffix")
				+ msg);

		if (p.hasPermission("prefix.Rang18")) {
			e.setFormat(getConfig().getString("config.Rang18") + p.getName() + getConfig().getString("config.Suffix")
					+ msg);

		}

		if (p.hasPermission("prefix.Rang17")) {
			e.setFormat(getConfig().getString("config.Rang17") + p.getName() + getConfig().getString("config.Suffix")
					+ msg);

		}

		if (p.hasPermission("prefix.Rang16")) {

			e.setFormat(getConfig().getString("config.Rang16") + p.getName() + getConfig().getString("config.Suffix")
					+ msg);

		}

		if (p.hasPermission("prefix.Rang15")) {

			e.setFormat(getConfig().getString("config.Rang15") + p.getName() + getConfig().getString("config.Suffix")
					+ msg);

		}

		if (p.hasPermission("prefix.Rang14")) {

			e.setFormat(getConfig().getString("config.Rang14") + p.getName() + getConfig().getString("config.Suffix")
					+ msg);

		}

		if (p.hasPermission("prefix.Rang13")) {

			e.setFormat(getConfig().getString("config.Rang13") + p.getName() + getConfig().getString("config.Suffix")
					+ msg);

		}

		if (p.hasPermission("prefix.Rang12")) {

			e.setFormat(getConfig().getString("config.Rang12") + p.getName() + getConfig().getString("config.Suffix")
					+ msg);

		}

		if (p.hasPermission("prefix.Rang11")) {

			e.setFormat(getConfig().getString("config.Rang11") + p.getName() + getConfig().getString("config.Suffix")
					+ msg);

		}

		if (p.hasPermission("prefix.Rang10")) {
			e.setFormat(getConfig().getString("config.Rang10") + p.getName() + getConfig().getString("config.Suffix")
					+ msg);

		}

		if (p.hasPermission("prefix.Rang9")) {
			e.setFormat(getConfig().getString("config.Rang9") + p.getName() + getConfig().getString("config.Suffix")
					+ msg);

		}

		if (p.hasPermission("prefix.Rang8")) {
			e.setFormat(getConfig().getString("config.Rang8") + p.getName() + getConfig().getString("config.Suffix")
					+ msg);

		}

		if (p.hasPermission("prefix.Rang7")) {
			e.setFormat(getConfig().getString("config.Rang7") + p.getName() + getConfig().getString("config.Suffix")
					+ msg);

		}

		if (p.hasPermission("prefix.Rang6")) {

			e.setFormat(getConfig().getString("config.Rang6") + p.getName() + getConfig().getString("config.Suffix")
					+ msg);

		}

		if (p.hasPermission("prefix.Rang5")) {
			e.setFormat(getConfig().getString("config.Rang5") + p.getName() + getConfig().getString("config.Suffix")
					+ msg);
		}

		if (p.hasPermission("prefix.Rang4")) {
			e.setFormat(getConfig().getString("config.Rang4") + p.getName() + getConfig().getString("config.Suffix")
					+ msg);
		}

		if (p.hasPermission("prefix.Rang3")) {
			e.setFormat(getConfig().getString("config.Rang3") + p.getName() + getConfig().getString("config.Suffix")
					+ msg);
		}

		if (p.hasPermission("prefix.Rang2")) {
			e.setFormat(getConfig().getString("config.Rang2") + p.getName() + getConfig().getString("config.Suffix")
					+ msg);
		}

		// Worked case with the default config: a player with Rang5 and Rang12 first gets '&5YTber
		// | ', then the Rang5 check overwrites it, leaving '&dDev | Steve&7: hi' for the message
		// 'hi'.
		if (p.hasPermission("prefix.Rang1")) {
			e.setFormat(getConfig().getString("config.Rang1") + p.getName() + getConfig().getString("config.Suffix")
					+ msg);
		}

		// Runs after the rank is chosen, so the '&' codes from the config become '§' colours. It
		// acts on the whole format, so any '&' the player typed in the message is converted too.
		e.setFormat(e.getFormat().replace("&", "§"));
	}

	/**
	 * Registers a default for every chat and tab key, then saves. getString falls back to these
	 * defaults for keys that are missing from the file.
	 */
	public void loadConfig() {
		// The header text is written above the YAML content when the config is saved.
		getConfig().options().header(
				"BY SAMPLEDEV \n Rang: 'prefix + player' \n  PLUGIN: PREFIX \nSuffix kommt nach dem Player \n Discord Support: https://support.example/discord \n teamspeak-3 Support: ts.example \n");

		String Rang1 = "config.Rang1";
		String Rang2 = "config.Rang2";
		String Rang3 = "config.Rang3";
		String Rang4 = "config.Rang4";
		String Rang5 = "config.Rang5";
		String Rang6 = "config.Rang6";
		String Rang7 = "config.Rang7";
		String Rang8 = "config.Rang8";
		String Rang9 = "config.Rang9";
		String Rang10 = "config.Rang10";
		String Rang11 = "config.Rang11";
		String Rang12 = "config.Rang12";
		String Rang13 = "config.Rang13";
		String Rang14 = "config.Rang14";
		String Rang15 = "config.Rang15";
		String Rang16 = "config.Rang16";
		String Rang17 = "config.Rang17";
		String Rang18 = "config.Rang18";
		String Rang19 = "config.Rang19";
		String Suffix = "config.Suffix";

		String TRang1 = "config.Tablist.Rang1";
		String TRang2 = "config.Tablist.Rang2";
		String TRang3 = "config.Tablist.Rang3";
		String TRang4 = "config.Tablist.Rang4";
		String TRang5 = "config.Tablist.Rang5";
		String TRang6 = "config.Tablist.Rang6";
		String TRang7 = "config.Tablist.Rang7";
		String TRang8 = "config.Tablist.Rang8";
		String TRang9 = "config.Tablist.Rang9";
		String TRang10 = "config.Tablist.Rang10";
		String TRang11 = "config.Tablist.Rang11";
		String TRang12 = "config.Tablist.Rang12";
		String TRang13 = "config.Tablist.Rang13";
		String TRang14 = "config.Tablist.Rang14";
		String TRang15 = "config.Tablist.Rang15";
		String TRang16 = "config.Tablist.Rang16";
		String TRang17 = "config.Tablist.Rang17";
		String TRang18 = "config.Tablist.Rang18";
		String TRang19 = "config.Tablist.Rang19";

		// Chat defaults end in ' | ' so the player name follows a separator; Suffix is placed
		// between the name and the message.
		getConfig().addDefault(Rang1, "&4Owner | ");
		getConfig().addDefault(Rang2, "&cAdmin | ");
		getConfig().addDefault(Rang3, "&eSr-B | ");
		getConfig().addDefault(Rang4, "&bSr-Sup | ");
		getConfig().addDefault(Rang5, "&dDev | ");
		getConfig().addDefault(Rang6, "&eB | ");
		getConfig().addDefault(Rang7, "&cMod | ");
		getConfig().addDefault(Rang8, "&bSup | ");
		getConfig().addDefault(Rang9, "&eT-B | ");
		getConfig().addDefault(Rang10, "&bT-Sup | ");
		getConfig().addDefault(Rang11, "&2Des | ");
		getConfig().addDefault(Rang12, "&5YTber | ");
		getConfig().addDefault(Rang13, "&5Jr-YTber | ");
		getConfig().addDefault(Rang14, "&6Gold+ | ");
		getConfig().addDefault(Rang15, "&bPlatin | ");
		getConfig().addDefault(Rang16, "&fSilber | ");
		getConfig().addDefault(Rang17, "&2Smaragd | ");
		getConfig().addDefault(Rang18, "&6Gold | ");
		getConfig().addDefault(Rang19, "&7Spieler | ");
		getConfig().addDefault(Suffix, "&7: ");

		// Only Rang1 and Rang2 get a letter tag in the tab list by default; from Rang3 on, the
		// default is just a colour code, so those names are only coloured.
		getConfig().addDefault(TRang1, "&4O");
		getConfig().addDefault(TRang2, "&cA");
		getConfig().addDefault(TRang3, "&e");
		getConfig().addDefault(TRang4, "&b");
		getConfig().addDefault(TRang5, "&d");
		getConfig().addDefault(TRang6, "&e");
		getConfig().addDefault(TRang7, "&c");
		getConfig().addDefault(TRang8, "&b");
		getConfig().addDefault(TRang9, "&e");
		getConfig().addDefault(TRang10, "&b");
		getConfig().addDefault(TRang11, "&2");
		getConfig().addDefault(TRang12, "&5");
		getConfig().addDefault(TRang13, "&5");
		getConfig().addDefault(TRang14, "&6");
		getConfig().addDefault(TRang15, "&b");
		getConfig().addDefault(TRang16, "&f");
		getConfig().addDefault(TRang17, "&2");
		getConfig().addDefault(TRang18, "&6");
		getConfig().addDefault(TRang19, "&7");

		// copyDefaults(true) copies missing keys into the loaded config, and saveConfig writes it
		// to disk. Values already in the file are kept, so edits to the file are not lost on
		// restart.
		this.getConfig().options().copyDefaults(true);
		saveConfig();
	}

}
