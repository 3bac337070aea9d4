// Stand-in for the server API (Bukkit), which no registry serves.
package org.bukkit.command;

public class PluginCommand extends Command {
	public CommandExecutor executor;

	public void setExecutor(CommandExecutor executor) {
		// Null is stored as is; Bukkit's PluginCommand falls back to its owning plugin.
		this.executor = executor;
	}
}
