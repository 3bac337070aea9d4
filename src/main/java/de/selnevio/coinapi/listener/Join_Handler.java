/*
 * Keeps one Coins row per player UUID: a first join inserts it with the configured StartCoins, and
 * later joins only rewrite Name, so lookups by name follow renames.
 */
package de.selnevio.coinapi.listener;

import de.selnevio.coinapi.CoinAPI;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class Join_Handler implements Listener {

	@EventHandler
	public void onJoin(PlayerJoinEvent event) {
		Player player = event.getPlayer();
		String uuid = player.getUniqueId().toString();

		// getString also returns null when the query fails, so a database error also leads to an
		// insert attempt.
		if (CoinAPI.sql.getString("Coins", "UUID", "UUID", uuid) == null) {
			String startCoins = Double.toString(CoinAPI.config.getConfig().getDouble("StartCoins"));
			CoinAPI.sql.execute("INSERT INTO Coins (UUID, Name, Coins) VALUES (?, ?, ?)", uuid, player.getName(), startCoins);
		} else {
			CoinAPI.sql.execute("UPDATE Coins SET Name = ? WHERE UUID = ?", player.getName(), uuid);
		}
	}
}
