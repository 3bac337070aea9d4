/*
 * Handles /coins for players only, dispatching on the argument count and the first word. No
 * arguments shows the caller's balance, reload rereads the config, get reports another player's
 * balance, and set, add and remove change it through CoinAPI. Any combination that matches no
 * branch falls through to the help lines from Messages.Help. Every path returns true, so Bukkit
 * never prints the command's usage text.
 */
package de.selnevio.coinapi.command;

import de.selnevio.coinapi.CoinAPI;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Coin_CMD implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (!(sender instanceof Player)) {
			sender.sendMessage("[Coins] Dieser Befehl ist nur für Spieler!");
			return true;
		}

		Player player = (Player) sender;

		// Without coins.get, every form of the command, including reload, only shows the caller's
		// own balance.
		if (!player.hasPermission("coins.get")) {
			player.sendMessage(CoinAPI.config.getMSG("Coins", "", Double.toString(CoinAPI.getCoins(player.getName()))));
			return true;
		}
		if (args.length == 0) {
			player.sendMessage(CoinAPI.config.getMSG("Coins", "", Double.toString(CoinAPI.getCoins(player.getName()))));
			return true;
		}

		if (args.length == 1) {
			if (args[0].equalsIgnoreCase("reload")) {
				if (!player.hasPermission("coins.reload")) {
					player.sendMessage(CoinAPI.config.getMSG("NoPerms", "", ""));
					return true;
				}
				// Sent before the reload, so the text comes from the config being replaced.
				player.sendMessage(CoinAPI.config.getMSG("Reload", "", ""));
				CoinAPI.config.reload();
				return true;
			}
		}

		if (args.length == 2) {
			if (args[0].equalsIgnoreCase("get")) {
				// A null Name lookup is treated as an unknown player; get needs no permission
				// beyond coins.get.
				if (CoinAPI.sql.getString("Coins", "Name", "Name", args[1]) == null) {
					player.sendMessage(CoinAPI.config.getMSG("NoPlayer", args[1], ""));
					return true;
				}
				player.sendMessage(CoinAPI.config.getMSG("Get", args[1], Double.toString(CoinAPI.getCoins(args[1]))));
				return true;
			}
		}

		if (args.length == 3) {
			if (args[0].equalsIgnoreCase("set")) {
				if (!player.hasPermission("system.coin.set")) {
					player.sendMessage(CoinAPI.config.getMSG("NoPerms", "", ""));
					return true;
				}
				if (CoinAPI.sql.getString("Coins", "Name", "Name", args[1]) == null) {
					player.sendMessage(CoinAPI.config.getMSG("NoPlayer", args[1], ""));
					return true;
				}
				try {
					double coins = Double.parseDouble(args[2]);
					CoinAPI.setCoins(args[1], coins);
					// Echoes args[2] as typed rather than the parsed value, so "5" is shown as 5
					// while the stored value is 5.0.
					player.sendMessage(CoinAPI.config.getMSG("Set", args[1], args[2]));
				} catch (NumberFormatException ignore) {
					player.sendMessage(CoinAPI.config.getMSG("NoCoins", "", ""));
				}
				return true;
			}

			else if (args[0].equalsIgnoreCase("add")) {
				if (!player.hasPermission("system.coin.add")) {
					player.sendMessage(CoinAPI.config.getMSG("NoPerms", "", ""));
					return true;
				}
				if (CoinAPI.sql.getString("Coins", "Name", "Name", args[1]) == null) {
					player.sendMessage(CoinAPI.config.getMSG("NoPlayer", args[1], ""));
					return true;
				}
				try {
					double coins = Double.parseDouble(args[2]);
					CoinAPI.addCoins(args[1], coins);
					player.sendMessage(CoinAPI.config.getMSG("Add", args[1], args[2]));
				} catch (NumberFormatException ignore) {
					player.sendMessage(CoinAPI.config.getMSG("NoCoins", "", ""));
				}
				return true;
			}

			else if (args[0].equalsIgnoreCase("remove")) {
				if (!player.hasPermission("system.coin.remove")) {
					player.sendMessage(CoinAPI.config.getMSG("NoPerms", "", ""));
					return true;
				}
				if (CoinAPI.sql.getString("Coins", "Name", "Name", args[1]) == null) {
					player.sendMessage(CoinAPI.config.getMSG("NoPlayer", args[1], ""));
					return true;
				}
				try {
					double coins = Double.parseDouble(args[2]);
					double balance = CoinAPI.getCoins(args[1]);
					// Balances at or below the amount are set straight to 0, so a balance of 100
					// with 100 removed stores 0. A balance of 100 with 30 removed goes through
					// removeCoins, which rereads the balance and stores 70.
					if (balance > coins) {
						CoinAPI.removeCoins(args[1], coins);
					} else {
						CoinAPI.setCoins(args[1], 0);
					}
					player.sendMessage(CoinAPI.config.getMSG("Remove", args[1], args[2]));
				} catch (NumberFormatException ignore) {
					player.sendMessage(CoinAPI.config.getMSG("NoCoins", "", ""));
				}
				return true;
			}
		}

		// Reached for help, unknown subcommands and wrong argument counts alike.
		for (String s : CoinAPI.config.getConfig().getStringList("Messages.Help")) {
			player.sendMessage(s);
		}
		return true;
	}

}
