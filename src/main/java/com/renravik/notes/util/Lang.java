/*
 * Builds chat strings for the Notes plugin, each prefixed with an aqua "Notes: " tag, plus a bold,
 * struck-through dark gray divider line.
 */
package com.renravik.notes.util;

import com.renravik.notes.note.Note;
import com.renravik.notes.note.NoteType;

import org.bukkit.ChatColor;

public class Lang
{
	public static final String DIVIDER = ChatColor.DARK_GRAY + ChatColor.BOLD.toString() + ChatColor.STRIKETHROUGH + "==================*=*==================" + ChatColor.RESET;
	
	public static String getNoteRecieved(Note note)
	{
		String sender = note.getSender();
		NoteType type = note.getType();
		
		// The type's display name may carry its own color code, so for FLIRT the light purple
		// overrides the aqua for that word until the next reset.
		return ChatColor.AQUA + "Notes" + ": " + ChatColor.RESET + "You recieved a " + ChatColor.AQUA + type.getName() + ChatColor.RESET + " note from " + ChatColor.AQUA + sender + ChatColor.RESET + "!";
	}
	
	public static String getMessage(String str)
	{
		return ChatColor.AQUA + "Notes" + ": " + ChatColor.RESET + str;
	}
}
