/*
 * Bukkit's Plugin also extends TabCompleter.
 */
package org.bukkit.plugin;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.CommandExecutor;

/** Stand-in for the Bukkit 1.12.2 API. */
public interface Plugin extends CommandExecutor {

	String getName();

	File getDataFolder();

	Logger getLogger();

	Server getServer();

	void onEnable();

	void onDisable();
}
