/*
 * Suggests subcommands for the n, note and notes commands, and matches those command names without
 * regard to case.
 */
package com.renravik.notes.commands.tab;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

public class NoteCommandTabCompleter implements TabCompleter {
	
	public NoteCommandTabCompleter() {}
	
	public List<String> onTabComplete(CommandSender sender, Command cmd, String label, String[] args) {
		ArrayList<String> completions = new ArrayList<>();
		// The same two suggestions are returned at every argument position and are not filtered by
		// what has been typed. Any other command gets an empty list.
		if (cmd.getName().equalsIgnoreCase("n") || cmd.getName().equalsIgnoreCase("note") || cmd.getName().equalsIgnoreCase("notes")) {
			completions.add("help");
			completions.add("send");
		}
		return completions;
		
	}

}
