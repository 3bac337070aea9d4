// Stand-in for the server API (Bukkit), which no registry serves.
package org.bukkit.plugin.java;

import java.io.File;

public abstract class JavaPlugin {
	public File dataFolder; // set by the host

	public File getDataFolder() {
		return dataFolder;
	}

	public abstract void onEnable();
}
