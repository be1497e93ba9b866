package org.bukkit.event.player;

import org.bukkit.entity.Player;

/** Stand-in for the Bukkit 1.12.2 API: a chat line; a cancelled one reaches no one. */
public class AsyncPlayerChatEvent extends PlayerEvent {

	private final String message;
	private boolean cancel;

	public AsyncPlayerChatEvent(Player who, String message) {
		super(who);
		this.message = message;
	}

	public String getMessage() {
		return message;
	}

	public boolean isCancelled() {
		return cancel;
	}

	public void setCancelled(boolean cancel) {
		this.cancel = cancel;
	}
}
