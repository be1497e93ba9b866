/*
 * Keeps each player's notes in a map keyed by UUID and moves them to and from one YAML file per
 * player in the players folder. loadPlayerData fills a player's entry from disk, and giveNote,
 * getNote and deleteNote work on that entry. savePlayerData writes the entry back and then drops
 * it, so the player must be loaded again before the entry is used. getNote and deleteNote share
 * one numbering, in which unopened notes come before opened ones.
 */
package com.renravik.notes;

import com.renravik.notes.note.Note;
import com.renravik.notes.note.NoteType;
import com.renravik.notes.util.Lang;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;
import java.util.UUID;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

/**
 * Notes held in memory per player UUID. A player's notes are kept here only between loadPlayerData
 * and savePlayerData.
 * Notes are given from chat threads too, so the methods that use the map are synchronized.
 */
public class DataSystem {

	/**
	 * Values are the live lists handed out by getNotes, so a caller that changes a returned list
	 * changes the stored notes.
	 */
	private HashMap<UUID, ArrayList<Note>> noteHash;
	private File playerFolder, folder;
	
	/**
	 * Creates the data folder, its players subfolder and an empty config.yml when they are
	 * missing; an IOException while creating the file is printed and construction goes on.
	 */
	public DataSystem(Notes notes) {
		folder = notes.getDataFolder();
		playerFolder = new File(folder, "/players");
		noteHash = new HashMap<>();
		
		if (!folder.exists()) {
			folder.mkdirs();
		}
		
		if (!playerFolder.exists()) {
			playerFolder.mkdirs();
		}
		
		File config = new File(folder, "config.yml");
		if (!config.exists()) {
			try {
				config.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
	}
	
	public synchronized void giveNote(Player to, String sender, String message, NoteType type) {
		
		Note note = new Note(sender, System.currentTimeMillis(), message, type);
		
		UUID id = to.getUniqueId();
		
		// A player with no entry gets a fresh list, which the put below stores; for a loaded
		// player the put just stores the same list again.
		ArrayList<Note> notes = noteHash.getOrDefault(id, new ArrayList<Note>());
		
		notes.add(note);		
		
		noteHash.put(id, notes);
		
		to.sendMessage(Lang.getNoteRecieved(note));
		
	}
	
	public synchronized void loadPlayerData(UUID id) {
		
		File player = new File(playerFolder, id.toString() + ".yml");
		
		if (!player.exists()) {
			try {
				player.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			noteHash.put(id, new ArrayList<Note>());
			return;
		}
		
		YamlConfiguration p = YamlConfiguration.loadConfiguration(player);
		
		if (p.getConfigurationSection("notes") == null) {
			noteHash.put(id, new ArrayList<Note>());
			return;
		}
		
		// Only the direct children of notes are read; each key names one note, such as notes.0,
		// whose fields are read below.
		Set<String> keys = p.getConfigurationSection("notes").getKeys(false);
		
		ArrayList<Note> notes = new ArrayList<Note>();
		
		for (String key : keys) {
			ConfigurationSection section = p.getConfigurationSection("notes." + key);
			
			String sender = section.getString("sender");
			String message = section.getString("message");
			// valueOf throws IllegalArgumentException on a name that matches no NoteType constant,
			// which ends the load before the map is updated.
			NoteType type = NoteType.valueOf(section.getString("type"));
			long timeSent = section.getLong("timeSent");
			boolean opened = section.getBoolean("opened");
			
			Note note = new Note(sender, timeSent, message, type, opened);
			
			notes.add(note);
			
		}
		
		noteHash.put(id, notes);
		
	}
	
	public synchronized void savePlayerData(UUID id) {

		File player = new File(playerFolder, id.toString() + ".yml");
		
		if (!player.exists()) {
			try {
				player.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		YamlConfiguration p = YamlConfiguration.loadConfiguration(player);
		
		// Replacing the whole notes value and saving first drops entries from an earlier save, so
		// a list that shrank from five notes to three leaves no stale notes.3 or notes.4 behind.
		p.set("notes", "");
		
		try {
			p.save(player);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		
		ArrayList<Note> notes = noteHash.getOrDefault(id, new ArrayList<Note>());
		
		for (int i = 0; i < notes.size(); i++) {
			Note note = notes.get(i);
			
			String section = "notes." + i + ".";
			
			p.set(section + "sender", note.getSender());
			p.set(section + "message", note.getMessage());
			p.set(section + "type", note.getType().name());
			p.set(section + "timeSent", note.getTimeSent());
			p.set(section + "opened", note.isOpened());
		}
		
		
		try {
			p.save(player);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// remove the player from the table.
		noteHash.remove(id);
		
	}
	
	public synchronized Note getNote(UUID id, int noteId) {
		
		ArrayList<Note> notes = getNotes(id);
		
		ArrayList<Note> opened = new ArrayList<>();
		ArrayList<Note> unopened = new ArrayList<>();
		
		// unopened notes come first, followed by opened ones
		for (Note note : notes) {
			if (note.isOpened()) {
				opened.add(note);
			} else {
				unopened.add(note);
			}
		}
		
		// Example: stored [A opened, B unopened, C unopened] becomes [B, C, A], so noteId 0 is B
		// and noteId 2 is A; an index past the end gives null.
		unopened.addAll(opened);
		
		notes = unopened;
		
		if (notes.size() > noteId) {
			return notes.get(noteId);
		}
		
		return null;
		
	}
	
	public synchronized void deleteNote(UUID id, int noteId) {
		
		ArrayList<Note> notes = getNotes(id);
		
		ArrayList<Note> opened = new ArrayList<>();
		ArrayList<Note> unopened = new ArrayList<>();
		
		for (Note note : notes) {
			if (note.isOpened()) {
				opened.add(note);
			} else {
				unopened.add(note);
			}
		}
		
		unopened.addAll(opened);
		
		notes = unopened;
		
		if (notes.size() > noteId) {
			notes.remove(noteId);
		}
		
		// The reordered list replaces the stored one even when nothing is removed, so the stored
		// order, and with it the indices used by the next save, becomes unopened-first.
		noteHash.put(id, notes);
		
	}
	
	public synchronized ArrayList<Note> getNotes(UUID id) {
		// getOrDefault does not insert the default, so notes added to the list returned for an
		// unloaded player are not kept.
		return noteHash.getOrDefault(id, new ArrayList<Note>());
	}
	
	public HashMap<UUID, ArrayList<Note>> listNotes() {
		return noteHash;
	}
	
}
