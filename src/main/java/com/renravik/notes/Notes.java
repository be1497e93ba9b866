/*
 * Plugin entry point. onEnable builds the inventory, data and chat components and registers them
 * and the player listener as event listeners. It then binds the note command, loads data for
 * players already online and offers a NotesAPI service. onDisable saves the data of every online
 * player. The getters hand the shared components to the command and to other classes that hold the
 * plugin instance.
 */
package com.renravik.notes;

import com.renravik.notes.commands.NoteCommand;
import com.renravik.notes.commands.tab.NoteCommandTabCompleter;
import com.renravik.notes.defaults.DefaultNotesAPI;
import com.renravik.notes.listeners.NoteInventory;
import com.renravik.notes.listeners.PlayerListener;
import com.renravik.notes.listeners.chat.ChatListener;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicePriority;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Notes extends JavaPlugin {

	private DataSystem dataSystem;
	private NoteInventory noteInventory;
	private ChatListener chatSystem;
	
	
	public void onEnable() {
		
		noteInventory = new NoteInventory(this);
		dataSystem = new DataSystem(this);
		chatSystem = new ChatListener(this);
		
		PluginManager pm = Bukkit.getPluginManager();
		pm.registerEvents(new PlayerListener(this), this);
		pm.registerEvents(noteInventory, this);
		pm.registerEvents(chatSystem, this);
		
		// getCommand returns null when note is not declared in the plugin description, so that
		// declaration must exist.
		getCommand("note").setExecutor(new NoteCommand(this));
		getCommand("note").setTabCompleter(new NoteCommandTabCompleter());
		
		getLogger().info("[Data System] Setting up Data System..");
		
		getLogger().info("[Data System] Loading up " + Bukkit.getOnlinePlayers().size() + " player's data.");
		
		// Players who are online at enable time are loaded here, so their map entries exist before
		// any note is given.
		for (Player player : Bukkit.getOnlinePlayers()) {
			UUID id = player.getUniqueId();
			
			dataSystem.loadPlayerData(id);
			
			getLogger().info("[Data System] Loaded " + id.toString() + "'s data.");
		}
		
		getLogger().info("[Data System] Complete.");
		getLogger().info("[Data System] Finished setting up Data System.");
		
		getLogger().info("[API] Registering service provider..");
		
		ServicesManager sm = Bukkit.getServicesManager();
		
		// Other plugins can fetch this implementation from the ServicesManager under the NotesAPI
		// interface.
		sm.register(NotesAPI.class, new DefaultNotesAPI(this), this, ServicePriority.Normal);
		
		getLogger().info("[API] Complete!");
		
	}
	
	
	public void onDisable() {
		
		getLogger().info("[Data System] Shutting down Data System..");
		
		getLogger().info("[Data System] Saving " + Bukkit.getOnlinePlayers().size() + " player's data.");
		
		for (Player player : Bukkit.getOnlinePlayers()) {
			UUID id = player.getUniqueId();
			
			// Saving also removes each player's entry from the data system's map.
			dataSystem.savePlayerData(id);
			
			getLogger().info("[Data System] Saved " + id.toString() + "'s data.");
		}
		
		getLogger().info("[Data System] Complete.");
		getLogger().info("[Data System] Finished saving the Data System.");
		
	}
	
	public DataSystem getDataSystem() {
		return dataSystem;
	}
	
	public NoteInventory getNoteInventory() {
		return noteInventory;
	}
	
	public ChatListener getChatSystem() {
		return chatSystem;
	}
	
}
