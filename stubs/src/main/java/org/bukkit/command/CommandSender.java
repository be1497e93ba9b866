package org.bukkit.command;

/** Stand-in for the Bukkit 1.12.2 API. */
public interface CommandSender {

	void sendMessage(String message);

	String getName();

	boolean hasPermission(String name);
}
