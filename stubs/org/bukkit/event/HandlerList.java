// Stand-in for the server API (Bukkit), which no registry serves.
package org.bukkit.event;

// the PluginManager keeps the handlers
public class HandlerList {
}
