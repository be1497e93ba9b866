package org.bukkit.command;

import java.util.List;

/** Stand-in for the Bukkit 1.12.2 API. */
public interface TabCompleter {

	List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args);
}
