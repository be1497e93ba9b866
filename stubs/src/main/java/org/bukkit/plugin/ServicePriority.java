package org.bukkit.plugin;

/** Stand-in for the Bukkit 1.12.2 API. */
public enum ServicePriority {
	Normal
}
