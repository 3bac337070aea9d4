/*
 * Bukkit event carrying a player and the balance just written for them, raised by
 * CoinAPI.setCoins; it is cancellable, and the flag is simply stored for listeners to read.
 */
package de.selnevio.coinapi.utils;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class CoinUpdateEvent extends Event implements Cancellable {

    private final Player player;
    private final double coins;

    private boolean isCancelled;

    public CoinUpdateEvent(Player player, double coins) {
        this.player = player;
        this.coins = coins;
    }

    public Player getPlayer() {
        return this.player;
    }

    public double getCoins() {
        return coins;
    }

    /**
     * One static list is shared by all instances; Bukkit looks up the static getHandlerList when
     * listeners register, and getHandlers must return the same list.
     */
    private static final HandlerList HANDLERS = new HandlerList();

    public HandlerList getHandlers() {
        return HANDLERS;
    }

    public static HandlerList getHandlerList() {
        return HANDLERS;
    }

    public boolean isCancelled() {
        return isCancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.isCancelled = cancelled;
    }
}
