package com.renravik.notes;

import com.renravik.notes.note.Note;
import com.renravik.notes.note.NoteType;

import java.util.ArrayList;

import org.bukkit.entity.Player;

/**
 * Service registered with Bukkit's ServicesManager in Notes.onEnable, so other plugins can create,
 * deliver and read notes.
 */
public interface NotesAPI {

	/**
	 * Construct a new note.
	 * @param sender the note sender.
	 * @param message the note's message.
	 * @param type the type of note
	 * @return a {@link Note} object.
	 */
	public Note constructNote(String sender, String message, NoteType type);

	/**
	 * Give a player a note
	 * @param to the player to give a note to.
	 * @param note the note itself
	 */
	public boolean giveNote(Player to, Note note);
	
	/**
	 * Get a player's notes
	 * @param player the player
	 * @return an ArrayList of Notes
	 */
	public ArrayList<Note> getPlayerNotes(Player player);
	
}
