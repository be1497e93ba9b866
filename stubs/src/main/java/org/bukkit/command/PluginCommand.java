package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

/** Stand-in for the Bukkit 1.12.2 API: a plugin's command; with no executor the plugin itself runs it. */
public class PluginCommand extends Command {

	private final Plugin owningPlugin;
	private CommandExecutor executor;
	private TabCompleter completer;

	public PluginCommand(String name, Plugin owner) {
		super(name);
		this.owningPlugin = owner;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	public void setTabCompleter(TabCompleter completer) {
		this.completer = completer;
	}

	public boolean execute(CommandSender sender, String commandLabel, String[] args) {
		return (executor == null ? owningPlugin : executor).onCommand(sender, this, commandLabel, args);
	}

	/**
	 * With no completer this gives an empty list, unlike Bukkit, which falls back to player names.
	 */
	public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
		return completer == null ? new ArrayList<String>() : completer.onTabComplete(sender, this, alias, args);
	}
}
