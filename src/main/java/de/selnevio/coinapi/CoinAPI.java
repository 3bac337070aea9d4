/*
 * Plugin entry point that loads config.yml, opens the MySQL connection, ensures the Coins table
 * exists and wires up the join listener and the /coins command. It then exposes static balance
 * operations for the command to use. Balances are stored as text and parsed to double on every
 * read. Add and remove are built as read-then-set on top of getCoins and setCoins.
 */
package de.selnevio.coinapi;

import de.selnevio.coinapi.command.Coin_CMD;
import de.selnevio.coinapi.listener.Join_Handler;
import de.selnevio.coinapi.utils.CoinUpdateEvent;
import de.selnevio.coinapi.utils.Config;
import de.selnevio.coinapi.utils.MySQL;

import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class CoinAPI extends JavaPlugin {

    public static CoinAPI plugin;
    public static Config config;
    public static MySQL sql;

    @Override
    public void onEnable() {
        // Must run before new Config(), because Config's file field reads CoinAPI.plugin during
        // construction.
        plugin = this;
        config = new Config();

        sql = new MySQL(config.getString("MySQL.HOST"), config.getConfig().getInt("MySQL.PORT"), config.getString("MySQL.DB"),
                config.getString("MySQL.USER"), config.getString("MySQL.PASS"));

        sql.execute("CREATE TABLE IF NOT EXISTS Coins (UUID VARCHAR (100), Name VARCHAR (100), Coins VARCHAR (100))");

        Bukkit.getPluginManager().registerEvents(new Join_Handler(), this);

        Objects.requireNonNull(Bukkit.getPluginCommand("coins")).setExecutor(new Coin_CMD());
    }

    public static double getCoins(final String name) {
        return Double.parseDouble(sql.getString("Coins", "Coins", "Name", name));
    }

    public static void setCoins(final String name, final double coins) {
        // escape the name so it cannot break out of the SQL string literal
        String safeName = name.replace("\\", "\\\\").replace("'", "''");
        sql.execute("UPDATE Coins SET Coins='" + Double.toString(coins) + "' WHERE Name='" + safeName + "'");

        if (Bukkit.getPlayer(name) != null) {
            Player player = Bukkit.getPlayer(name);
            // Fires on the main thread after the row has already been updated and carries the new
            // balance; it fires only for a player online under that exact name.
            Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, () -> Bukkit.getPluginManager().callEvent(new CoinUpdateEvent(player, coins)), 0);
        }
    }

    public static void addCoins(final String name, final double coins) {
        setCoins(name, getCoins(name) + coins);
    }

    public static void removeCoins(final String name, final double coins) {
        double balance = getCoins(name);

        // Clamps at zero: a balance of 50 minus 80 stores 0, while 100 minus 30 stores 70.
        if (balance < coins) {
            setCoins(name, 0);
        } else {
            setCoins(name, balance - coins);
        }
    }

}
