/*
 * Tests the Prefix plugin end to end by typing console lines into a Server and comparing
 * everything it prints. The Server is built on the first run call and reused by later calls in the
 * same test, so players who joined earlier stay online and the config stays loaded. A test can
 * write or edit plugins/Prefix/config.yml under the temporary folder between calls.
 */
package de.selravex.main;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.yaml.snakeyaml.Yaml;

/** Loads the plugin through the stand-in server, as a real server does, and types console lines. */
class PrefixTest {

	/**
	 * JUnit gives each test a fresh directory, so each test's config.yml starts absent unless the
	 * test writes one.
	 */
	@TempDir
	File folder;
	ByteArrayOutputStream out = new ByteArrayOutputStream();
	Server server;

	Path config() {
		return new File(folder, "plugins/Prefix/config.yml").toPath();
	}

	/**
	 * The server is created lazily so that a test can put a config.yml in place before the plugin
	 * enables.
	 */
	String run(String... lines) throws Exception {
		if (server == null) {
			server = new Server(folder, new PrintStream(out, true, UTF_8));
		}
		// Cleared first so that the returned text holds only this call's output.
		out.reset();
		for (String line : lines) {
			server.run(line);
		}
		return out.toString(UTF_8);
	}

	/**
	 * Rewrites the saved default that bob shows in chat ('&7Spieler | ') to '&9Gast | '. This only
	 * works once the plugin has written that exact single-quoted text, and the new value is only
	 * seen after a reload.
	 */
	void editRang19() throws Exception {
		Files.writeString(config(), Files.readString(config()).replace("'&7Spieler | '", "'&9Gast | '"));
	}

	@Test
	void enableWritesAllDefaultsKeepsEditsAndSetsTabPrefixes() throws Exception {
		Files.createDirectories(config().getParent());
		// Only Tablist.Rang2 is preset, so on enable the plugin must fill in every other default
		// while keeping '&9Chef'. In the list output, bob shows as §9Chefbob.
		Files.writeString(config(), "config:\n  Tablist:\n    Rang2: '&9Chef'\n");
		String tab = run("join alice prefix.Rang1", "join bob prefix.Rang2", "list");

		String yml = Files.readString(config());
		// The header is saved as "# " comment lines above the YAML.
		assertTrue(yml.startsWith("# BY SAMPLEDEV \n#  Rang: 'prefix + player' \n"), yml);
		Map<String, Map<String, Object>> root = new Yaml().load(yml);
		Map<?, ?> tablist = (Map<?, ?>) root.get("config").get("Tablist");
		assertEquals(21, root.get("config").size());
		assertEquals(19, tablist.size());
		assertEquals("&6Gold | ", root.get("config").get("Rang18"));
		assertEquals("&9Chef", tablist.get("Rang2"));
		assertEquals("§4Oalice\n§9Chefbob\n", tab);
	}

	@Test
	void joinPutsPlayerInLowestRankTeamAndSharesScoreboard() throws Exception {
		// carl holds Rang12 and Rang5 and gets Rang5's §d, the lower number. bob has no rank
		// permission and falls back to the §7 entry.
		assertEquals("§dcarl\n§7bob\n", run("join carl prefix.Rang12 prefix.Rang5", "join bob", "list"));
		for (Player p : Bukkit.getOnlinePlayers()) {
			// The display name must equal the team prefix plus the name, for every online player.
			assertEquals(p.getScoreboard().getPlayerTeam(p).getPrefix() + p.getName(), p.getDisplayName());
		}
	}

	@Test
	void chatUsesRankPrefixSuffixAndKeepsPercent() throws Exception {
		// The message's & codes become § codes, and a literal % must come through String.format
		// unchanged.
		assertEquals("§dDev | carl§7: 100% §lgood\n§7Spieler | bob§7: hi\n",
				run("join carl prefix.Rang12 prefix.Rang5", "join bob", "chat carl 100% &lgood", "chat bob hi"));
	}

	@Test
	void chatLowestRankHeldWinsAsInTabList() throws Exception {
		// The permission order typed does not matter: Rang1 beats Rang18.
		assertEquals("§4Owner | alice§7: hi\n", run("join alice prefix.Rang18 prefix.Rang1", "chat alice hi"));
		assertEquals("§cAdmin | bob§7: hi\n§bSup | carl§7: hi\n§2Des | dora§7: hi\n",
				run("join bob prefix.Rang7 prefix.Rang2", "join carl prefix.Rang9 prefix.Rang8",
						"join dora prefix.Rang17 prefix.Rang11", "chat bob hi", "chat carl hi", "chat dora hi"));
	}

	@Test
	void prefixInGame() throws Exception {
		run("join alice prefix.Rang1", "join bob prefix.Rang2");
		// alice holds Rang1 and may use /prefix; bob, with only Rang2, gets Prefix.noperm.
		String list = run("as alice prefix");
		assertEquals(25, list.lines().count());
		assertTrue(list.contains("alice: §6Prefix §7->§7prefix.Rang19\n"), list);
		editRang19();
		assertEquals("alice: §6Prefix §7->§7Die Prefix wurden Reloaded\n", run("as alice prefix reload"));
		// carl joins after the reload and has no rank permission, so he shows the edited prefix.
		assertEquals("§9Gast | carl§7: hi\n", run("join carl", "chat carl hi"));
		assertEquals("alice: §6Prefix §7->§cGebe die Range die rechte /prefix! \n", run("as alice prefix foo"));
		assertEquals("bob: " + Prefix.noperm + "\n", run("as bob prefix"));
	}

	@Test
	void prefixFromConsoleNeedsNoPermission() throws Exception {
		String list = run("prefix");
		assertEquals(25, list.lines().count());
		assertTrue(list.contains("\n§6Prefix §7->§4prefix.Rang1\n"), list);
		editRang19();
		assertEquals("§6Prefix §7->§7Die Prefix wurden Reloaded\n", run("prefix reload"));
		assertEquals("§9Gast | bob§7: hi\n", run("join bob", "chat bob hi"));
		// An unknown subcommand from the console prints nothing, while a player gets a hint.
		assertEquals("", run("prefix foo"));
	}
}
