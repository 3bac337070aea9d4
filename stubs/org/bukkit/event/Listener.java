// Stand-in for the server API (Bukkit), which no registry serves.
package org.bukkit.event;

public interface Listener {
}
