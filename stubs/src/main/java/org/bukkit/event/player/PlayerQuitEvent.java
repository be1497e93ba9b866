package org.bukkit.event.player;

import org.bukkit.entity.Player;

/** Stand-in for the Bukkit 1.12.2 API. */
public class PlayerQuitEvent extends PlayerEvent {

	public PlayerQuitEvent(Player who) {
		super(who);
	}
}
