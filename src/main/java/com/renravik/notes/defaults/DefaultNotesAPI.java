/*
 * Implements the public notes API by building Note objects and passing gives and lookups through
 * to the plugin's data system. That data system is fetched once in the constructor, so Notes must
 * already hold it when this object is created.
 */
package com.renravik.notes.defaults;

import com.renravik.notes.DataSystem;
import com.renravik.notes.Notes;
import com.renravik.notes.NotesAPI;
import com.renravik.notes.note.Note;
import com.renravik.notes.note.NoteType;

import java.util.ArrayList;

import org.bukkit.entity.Player;

public class DefaultNotesAPI implements NotesAPI {
	
	private DataSystem dataSystem;
	
	public DefaultNotesAPI(Notes notes) {
		
		this.dataSystem = notes.getDataSystem();
		
	}

	@Override
	public Note constructNote(String sender, String message, NoteType noteType) {
		// The note is stamped with the current time in milliseconds.
		return new Note(sender, System.currentTimeMillis(), message, noteType);
	}

	@Override
	public boolean giveNote(Player player, Note note) {
		// Only the sender, message and type are handed to the data system. The method returns true
		// once that call returns.
		dataSystem.giveNote(player, note.getSender(), note.getMessage(), note.getType());
		return true;
	}

	@Override
	public ArrayList<Note> getPlayerNotes(Player player) {
		return dataSystem.getNotes(player.getUniqueId());
	}

}
