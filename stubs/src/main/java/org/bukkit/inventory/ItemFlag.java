package org.bukkit.inventory;

/** Stand-in for the Bukkit 1.12.2 API. */
public enum ItemFlag {
	HIDE_ENCHANTS
}
