package org.bukkit;

/** Stand-in for the Bukkit 1.12.2 API. */
public enum Material {
	AIR, BOOK, PAPER, WOOD_DOOR, BARRIER
}
