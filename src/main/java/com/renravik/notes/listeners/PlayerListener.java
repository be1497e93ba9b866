package com.renravik.notes.listeners;

import com.renravik.notes.Notes;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

/**
 * Keeps a player's notes in memory while they are online: loaded on join, saved on quit.
 */
public class PlayerListener implements Listener {

	private Notes notes;
	
	public PlayerListener(Notes notes) {
		this.notes = notes;
	}
	
	@EventHandler
	public void onJoin(PlayerJoinEvent event) {
		notes.getDataSystem().loadPlayerData(event.getPlayer().getUniqueId());
	}
	
	@EventHandler
	public void onQuit(PlayerQuitEvent event) {
		notes.getDataSystem().savePlayerData(event.getPlayer().getUniqueId());
	}
	
}
