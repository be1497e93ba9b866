package org.bukkit.plugin.java;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;

/** Stand-in for the Bukkit 1.12.2 API: a plugin's main class, set up by the server before it is enabled. */
public abstract class JavaPlugin implements Plugin {

	private Server server;
	private String name;
	private File dataFolder;

	public final void init(Server server, String name, File dataFolder) {
		this.server = server;
		this.name = name;
		this.dataFolder = dataFolder;
	}

	public String getName() {
		return name;
	}

	public File getDataFolder() {
		return dataFolder;
	}

	/**
	 * A plain logger named after the plugin, where Bukkit gives a PluginLogger that prefixes each
	 * message.
	 */
	public Logger getLogger() {
		return Logger.getLogger(name);
	}

	public Server getServer() {
		return server;
	}

	public PluginCommand getCommand(String name) {
		return server.getPluginCommand(name);
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}
}
