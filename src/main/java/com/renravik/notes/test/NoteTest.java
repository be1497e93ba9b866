/*
 * Test plugin that looks up the NotesAPI service when it is enabled. On the giveMeNote command, it
 * gives the calling player a FLIRT note built from fixed text. setupNotesAPI stores the provider
 * in noteAPI, and onCommand checks that field for null before using it, so a missing Notes plugin
 * only logs a failure and leaves the command doing nothing.
 */
package com.renravik.notes.test;

import com.renravik.notes.NotesAPI;
import com.renravik.notes.note.Note;
import com.renravik.notes.note.NoteType;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class NoteTest extends JavaPlugin
{
	private NotesAPI noteAPI;
	
	public void onEnable()
	{
		if(setupNotesAPI())
		{
			getLogger().info("Successfully found the NotesAPI!");
		}
		else
		{
			getLogger().info("Failed to find the NotesAPI.");
		}
	}
	
	/**
	 * Always returns true, so Bukkit never prints the command's usage text; non-player senders get
	 * no reply, and without the NotesAPI nothing is given.
	 */
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args)
	{
		// Only giveMeNote is handled; any other command routed to this plugin falls through to the
		// final return true.
		if(command.getName().equalsIgnoreCase("giveMeNote"))
		{
			if(!(sender instanceof Player))
			{
				return true;
			}
			
			Player player = (Player) sender;
			
			if(noteAPI == null)
			{
				return true;
			}
			
			Note note = noteAPI.constructNote("Test", "YOU", NoteType.FLIRT);
			noteAPI.giveNote(player, note);
		}
		return true;
	}
	
	public boolean setupNotesAPI()
	{
		// Checks that the Notes plugin is loaded before asking the services manager for a
		// registration; getRegistration returns null when no provider is registered.
		if(getServer().getPluginManager().getPlugin("Notes") == null)
		{
			return false;
		}
		
		RegisteredServiceProvider<NotesAPI> rsp = getServer().getServicesManager().getRegistration(NotesAPI.class);
		
		if(rsp == null)
		{
			return false;
		}
		
		noteAPI = rsp.getProvider();
		
		if(noteAPI == null)
		{
			return false;
		}
		
		return true;
	}
}
