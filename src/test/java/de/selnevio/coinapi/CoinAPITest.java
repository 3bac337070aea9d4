/*
 * Runs the whole plug-in from the outside. start writes a config that holds only the MySQL block,
 * empties the database and enables the plug-in through the stub console. Each test then feeds
 * console lines through run and checks either the captured chat output or the balances that
 * CoinAPI reports. All tests share one plug-in instance, one table and one player map, so each
 * test uses its own player name and does not depend on the order in which tests run.
 */
package de.selnevio.coinapi;

import static org.junit.jupiter.api.Assertions.*;

import de.selnevio.coinapi.utils.CoinUpdateEvent;
import de.selnevio.coinapi.utils.MySQL;
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import org.bukkit.Bukkit;
import org.bukkit.event.*;
import org.junit.jupiter.api.*;

// Needs the README's MariaDB; runs the plug-in in the stand-in console, in target/test-run.
class CoinAPITest {
	static final Path CONFIG = Path.of("plugins/CoinAPI/config.yml");
	static final ByteArrayOutputStream OUT = new ByteArrayOutputStream();

	@BeforeAll
	static void start() throws IOException {
		Files.createDirectories(CONFIG.getParent());
		// Only the MySQL block is written, so startWritesDefaultsAndKeepsValues can check that
		// enabling adds defaults such as StartCoins and keeps these values.
		Files.writeString(CONFIG, "MySQL: {HOST: 127.0.0.1, PORT: 3306, DB: coinapi, USER: coinapi, PASS: coinapi}\n");
		// Dropping Coins before the plug-in starts means no row survives an earlier run, so each
		// join in these tests is a first join.
		new MySQL("127.0.0.1", 3306, "coinapi", "coinapi", "coinapi").execute("DROP TABLE IF EXISTS Coins");
		// The stream is redirected before enable, so everything the plug-in and the stub console
		// print afterwards lands in OUT.
		System.setOut(new PrintStream(OUT, true, StandardCharsets.UTF_8));
		assertTrue(Bukkit.enable());
	}

	static String run(String... lines) {
		// Clearing first makes the result only the output of these lines, including tasks run by
		// the tick that the console does after each line.
		OUT.reset();
		Arrays.stream(lines).forEach(Bukkit::console);
		return OUT.toString(StandardCharsets.UTF_8);
	}

	@Test
	void startWritesDefaultsAndKeepsValues() throws IOException {
		String config = Files.readString(CONFIG);
		assertTrue(config.contains("StartCoins: 1000.0") && config.contains("HOST: 127.0.0.1") && config.contains("- /coins help"));
	}

	@Test
	void joinAddsRowOnceAndFollowsName() {
		assertTrue(run("join Jo", "Jo /coins").contains("§61000.0 §7Coins"));
		CoinAPI.setCoins("Jo", 5);
		// The stored name is changed behind the plug-in's back. The rejoin must then find the row
		// by UUID and restore Name, not insert a new row, so the balance stays 5.0 instead of the
		// starting 1000.0.
		CoinAPI.sql.execute("UPDATE Coins SET Name = 'Old' WHERE Name = 'Jo'");
		assertTrue(run("quit Jo", "join Jo", "Jo /coins").contains("§65.0 §7Coins"));
	}

	@Test
	void withoutCoinsGetEveryCommandShowsOwnBalance() {
		// Olga lacks system.coin.set, and the expected reply is her own balance instead of a set.
		assertEquals("[Olga] §6Coins §8| §7§7Du hast aktuell §61000.0 §7Coins.\n", run("join Olga", "Olga /coins set Olga 1"));
	}

	@Test
	void getAnswersBalanceOrNoPlayer() {
		run("join Gina", "perm Gina coins.get");
		assertTrue(run("Gina /coins get Gina").contains("§eGina §7hat §61000.0"));
		assertTrue(run("Gina /coins get Nobody").contains("§eNobody §7 wurde nicht gefunden."));
	}

	@Test
	void setChecksPermissionPlayerAndNumber() {
		run("join Sam", "perm Sam coins.get");
		// With coins.get but without system.coin.set, the reply is only the prefix with nothing
		// after it.
		assertEquals("[Sam] §6Coins §8| §7\n", run("Sam /coins set Sam 5"));
		run("perm Sam system.coin.set");
		assertTrue(run("Sam /coins set Nobody 5").contains("nicht gefunden"));
		assertTrue(run("Sam /coins set Sam x").contains("gültige Anzahl"));
		assertTrue(run("Sam /coins set Sam 5").contains("auf §65 §7Coins gesetzt"));
		assertEquals(5.0, CoinAPI.getCoins("Sam"));
	}

	@Test
	void addAddsCoins() {
		// 1000 starting coins plus 5 gives the 1005.0 checked next.
		assertTrue(run("join Ada", "perm Ada coins.get", "perm Ada system.coin.add", "Ada /coins add Ada 5").contains("hinzugefügt"));
		assertEquals(1005.0, CoinAPI.getCoins("Ada"));
	}

	@Test
	void removeStopsAtZero() {
		assertTrue(run("join Rob", "perm Rob coins.get", "perm Rob system.coin.remove", "Rob /coins remove Rob 5").contains("entfernt"));
		assertEquals(995.0, CoinAPI.getCoins("Rob"));
		// 995 minus 2000 would be -1005, but the balance stops at 0.0.
		run("Rob /coins remove Rob 2000");
		assertEquals(0.0, CoinAPI.getCoins("Rob"));
	}

	@Test
	void reloadNeedsPermissionAndRereadsConfig() throws IOException {
		run("join Rita", "perm Rita coins.get");
		// Without coins.reload, the reply is only the bare prefix.
		assertEquals("[Rita] §6Coins §8| §7\n", run("Rita /coins reload"));
		run("perm Rita coins.reload");
		Files.writeString(CONFIG, Files.readString(CONFIG).replace("Config erfolgreich neu geladen.", "&aNeu!"));
		// The file now holds the new text, yet this reply still has the old one. So the message
		// comes from the configuration held before the reread, and only the next reload shows
		// &aNeu! translated to §aNeu!.
		assertTrue(run("Rita /coins reload").contains("erfolgreich"));
		assertTrue(run("Rita /coins reload").contains("§aNeu!"));
	}

	@Test
	void helpForOtherForms() {
		run("join Hank", "perm Hank coins.get");
		// get without a name is not a valid form, so the help list from the config comes back one
		// message per line.
		assertTrue(run("Hank /coins get").contains("[Hank] Coin-Hilfe:\n[Hank] - /coins\n"));
	}

	@Test
	void consoleIsRefused() {
		// A line starting with / is sent with System.out::println as the sender, which is not a
		// Player, so the plug-in refuses it.
		assertEquals("[Coins] Dieser Befehl ist nur für Spieler!\n", run("/coins"));
	}

	@Test
	void apiChangesCoinsNotBelowZero() {
		run("join Api");
		CoinAPI.addCoins("Api", 5);
		assertEquals(1005.0, CoinAPI.getCoins("Api"));
		CoinAPI.removeCoins("Api", 2000);
		assertEquals(0.0, CoinAPI.getCoins("Api"));
	}

	@Test
	void updateEventOnNextTickForOnlinePlayersOnly() {
		List<CoinUpdateEvent> events = new ArrayList<>();
		Bukkit.getPluginManager().registerEvents(new Listener() {
			@EventHandler
			public void on(CoinUpdateEvent event) {
				events.add(event);
			}
		}, CoinAPI.plugin);
		run("join Eve");
		CoinAPI.setCoins("Eve", 3);
		// No tick has run since setCoins, so any event queued for it is still pending.
		assertTrue(events.isEmpty());
		run("quit Eve");
		CoinAPI.setCoins("Eve", 4);
		run("join Eve");
		// The event for 3 fires on the tick after quit, though Eve is offline by then. setCoins to
		// 4 while she is offline adds nothing. So the online check happens when the coins change,
		// not when the event fires.
		assertEquals(1, events.size());
		assertEquals("Eve", events.get(0).getPlayer().getName());
		assertEquals(3.0, events.get(0).getCoins());
	}
}
