/*
 * Defines the three note kinds. Each kind holds a display name, some with a color prefix, and an
 * adverb. find maps a constant name to its kind.
 */
package com.renravik.notes.note;

import org.bukkit.ChatColor;

public enum NoteType
{
	FRIENDLY("friendly", "friendfully"), FLIRT(ChatColor.LIGHT_PURPLE.toString() + "flirt", "flirtingly"), LOVE(ChatColor.RED.toString() + "love", "lovingly");
	
	private String name;
	private String about;
	
	private NoteType(String name, String about)
	{
		this.name = name;
		this.about = about;
	}
	
	public String getName()
	{
		return name;
	}
	
	public void setName(String name)
	{
		this.name = name;
	}
	
	public String getAbout()
	{
		return about;
	}
	
	public void setAbout(String about)
	{
		this.about = about;
	}
	
	public static NoteType find(String str)
	{
		for(NoteType type : NoteType.values())
		{
			// Compares against the constant name rather than the display name, ignoring case; null
			// or unmatched input falls through to FRIENDLY.
			if(type.name().equalsIgnoreCase(str))
			{
				return type;
			}
		}
		
		return FRIENDLY;
	}
}
