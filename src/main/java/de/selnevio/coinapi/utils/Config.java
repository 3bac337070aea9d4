/*
 * Wraps the plugin's config.yml: the constructor ensures the data folder and file exist, loads the
 * file as YAML and fills in any missing defaults. Values are then read with '&' color codes
 * translated. Messages are looked up under Messages. and getMSG fills in their placeholders.
 * reload swaps a freshly loaded instance into CoinAPI.config, which is why callers go through that
 * static field rather than holding on to an instance.
 */
package de.selnevio.coinapi.utils;

import de.selnevio.coinapi.CoinAPI;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Objects;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class Config {

    /**
     * Evaluated before the constructor body runs, so CoinAPI.plugin must already be set.
     */
    private final File file = new File(CoinAPI.plugin.getDataFolder(), "config.yml");
    private final FileConfiguration config;

    public Config() {
        if (!CoinAPI.plugin.getDataFolder().exists()) {
            CoinAPI.plugin.getDataFolder().mkdir();
        }
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (Exception ignore) {
            }
        }

        config = YamlConfiguration.loadConfiguration(file);
        setDefaults();
    }

    private void setDefaults() {
        setDefaultData("StartCoins", 1000.0);
        setDefaultData("MySQL.HOST", "");
        setDefaultData("MySQL.PORT", 3306);
        setDefaultData("MySQL.DB", "");
        setDefaultData("MySQL.USER", "");
        setDefaultData("MySQL.PASS", "");

        setDefaultData("Messages.Prefix", "§6Coins §8| §7");
        setDefaultData("Messages.NoPerms", "%prefix%");
        setDefaultData("Messages.NoPlayer", "%prefix%Der Spieler §e%name% §7 wurde nicht gefunden.");
        setDefaultData("Messages.Get", "%prefix%§7Der Spieler §e%name% §7hat §6%coins% §7Coins§7.");
        setDefaultData("Messages.Add", "%prefix%§7Dem Spieler §e%name% §7wurden §6%coins% §7Coins hinzugefügt.");
        setDefaultData("Messages.Set", "%prefix%§7Coins von §e%name% §7auf §6%coins% §7Coins gesetzt.");
        setDefaultData("Messages.Remove", "%prefix%§7Dem Spieler §e%name% §7wurden §6%coins% §7Coins entfernt.");
        setDefaultData("Messages.NoCoins", "%prefix%§7Bitte eine gültige Anzahl Coins angeben.");
        setDefaultData("Messages.Coins", "%prefix%§7Du hast aktuell §6%coins% §7Coins.");
        setDefaultData("Messages.Reload", "%prefix%Config erfolgreich neu geladen.");
        setDefaultData("Messages.Help", Arrays.asList("Coin-Hilfe:", "- /coins", "- /coins help", "- /coins get <Player>", "- /coins set <Player> <Coins>", "- /coins add <Player> <Coins>", "- /coins remove <Player> <Coins>"));

    }

    private void setDefaultData(String path, Object data) {
        // Only absent keys are written, so values the user edited survive; on a first run each
        // default triggers its own save.
        if (!config.contains(path)) {
            setData(path, data);
        }
    }

    public void setData(String path, Object data) {
        config.set(path, data);
        save();
    }

    public String getString(String path) {
        // A missing path throws NullPointerException instead of returning null.
        return ChatColor.translateAlternateColorCodes('&', Objects.requireNonNull(config.getString(path)));
    }

    public String getMSG(String path, String name, String coins) {
        // For example, Messages.Get with name Steve and coins 250.0 yields the prefix followed by
        // text naming Steve with 250.0 coins.
        String msg = ChatColor.translateAlternateColorCodes('&', Objects.requireNonNull(config.getString("Messages." + path)));
        if (msg.contains("%prefix%"))
            msg = msg.replace("%prefix%", getPrefix());
        if (msg.contains("%name%"))
            msg = msg.replace("%name%", name);
        if (msg.contains("%name1%"))
            msg = msg.replace("%name1%", coins);
        if (msg.contains("%coins%"))
            msg = msg.replace("%coins%", coins);

        return msg;
    }

    public String getPrefix() {
        return getString("Messages.Prefix");
    }

    public void reload() {
        // Only the configuration is rebuilt; CoinAPI.sql keeps the connection opened at enable, so
        // changed MySQL settings apply only on the next enable.
        CoinAPI.config = new Config();
    }

    private void save() {
        try {
            config.save(file);
        } catch (IOException ignore) {
        }
    }

    public FileConfiguration getConfig() {
        return config;
    }

}
