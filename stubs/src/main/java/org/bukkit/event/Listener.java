package org.bukkit.event;

/** Stand-in for the Bukkit 1.12.2 API. */
public interface Listener {
}
