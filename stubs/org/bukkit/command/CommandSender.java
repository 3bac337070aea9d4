// Stand-in for the server API (Bukkit), which no registry serves.
package org.bukkit.command;

public interface CommandSender {
	void sendMessage(String message);
}
