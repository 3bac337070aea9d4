// Stand-in for the server API (Bukkit), which no registry serves.
package org.bukkit.command;

public abstract class Command {
}
