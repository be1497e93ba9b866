/*
 * Handles the note command for players only. send starts the chat flow for writing a note, help
 * prints the help text, and admin, for holders of notes.admin, prints the admin help or lists
 * another online player's notes. Every other case opens the note GUI, including no arguments,
 * unknown subcommands and admin without the permission. Console senders get no response.
 */
package com.renravik.notes.commands;

import com.renravik.notes.DataSystem;
import com.renravik.notes.Notes;
import com.renravik.notes.note.Note;
import com.renravik.notes.util.Lang;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class NoteCommand implements CommandExecutor {

	private Notes notes;
	
	public NoteCommand(Notes notes) {
		this.notes = notes;
	}
	
	final String help = Lang.DIVIDER + "\n" + ChatColor.AQUA + ChatColor.BOLD + "Help" + ChatColor.WHITE + " (Aliases: n, notes)" + "\n" + 
	  "  \n" + 
	  ChatColor.AQUA + "  /note" + ChatColor.WHITE + " - Opens the Note GUI\n" + 
	  ChatColor.AQUA + "  /note help" + ChatColor.WHITE + " - Shows this menu\n" + 
	  ChatColor.AQUA + "  /note send" + ChatColor.WHITE + " - Uses chat to send notes to other players.\n" + 
	  ChatColor.AQUA + "  /note admin" + ChatColor.WHITE + " - Admin command - " + ChatColor.RED + "Requires notes.admin!\n" + 
	  "  \n" + 
	  Lang.DIVIDER;
	 
	final String adminhelp = Lang.DIVIDER + "\n" + ChatColor.AQUA + ChatColor.BOLD + "Admin Help" + ChatColor.WHITE + " (Aliases: None)" + "\n" + 
	  "  \n" + 
	  ChatColor.AQUA + "  /note admin" + ChatColor.WHITE + " - Shows this menu.\n" + 
	  ChatColor.AQUA + "  /note admin view <player>" + ChatColor.WHITE + " - View a player's notes.\n" + 
	  "  \n" + 
	  Lang.DIVIDER;
	
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		if (!(sender instanceof Player)) {
			return true;
		}
		
		Player player = (Player) sender;
		
		String name = cmd.getName();
		
		// getName gives the command's registered name, not the alias that was typed, so the n and
		// notes aliases arrive as note.
		if (name.equalsIgnoreCase("notes") || name.equalsIgnoreCase("note") || name.equalsIgnoreCase("n")) {
			
			if (args.length >= 1) {
				
				if (args[0].equalsIgnoreCase("send")) {
					
					notes.getChatSystem().start(player);
					
					return true;
					
				} else if (args[0].equalsIgnoreCase("help")) {
					
					player.sendMessage(help);
					return true;
					
				} else if (player.hasPermission("notes.admin")) {
					
					if (args[0].equalsIgnoreCase("admin")) {
						
						// Wrong argument counts, and any second argument other than view, fall
						// through to the admin help below.
						if (args.length == 1) {
							
							player.sendMessage(adminhelp); 
							return true;
							
						} else if (args.length == 3) {
							
							if (args[1].equalsIgnoreCase("view")) {
							
								// Bukkit.getPlayer finds only online players and may match a name
								// by its prefix; a player who is offline gives null.
								Player target = Bukkit.getPlayer(args[2]);
								
								if (target == null) {
									player.sendMessage(Lang.getMessage("Invalid player!"));
									return true;
								}
								
								DataSystem sys = notes.getDataSystem();
								
								StringBuilder full = new StringBuilder();
								
								full.append(Lang.DIVIDER + "\n" + ChatColor.AQUA + ChatColor.BOLD + target.getName() + "'s Notes" + ChatColor.RESET + "\n");
								
								
								// Numbers start at 1 and follow the stored list order, not the
								// unopened-first order used by getNote and deleteNote.
								int i = 1;
								for (Note note : sys.getNotes(target.getUniqueId())) {
									
									String noteSender = note.getSender();
									String message = note.getMessage();
									boolean opened = note.isOpened();
									String type = note.getType().getName();
									
									String next = ChatColor.AQUA.toString() + i + ChatColor.WHITE + ". From " + noteSender + ChatColor.AQUA + " - " + ChatColor.WHITE + type + ChatColor.AQUA + " - " + ChatColor.WHITE + (opened ? "Opened" : "Not Opened") + ChatColor.AQUA + " - " + ChatColor.WHITE + message;
									// Lines are cut to 80 characters with colour codes counted,
									// since each ChatColor adds two characters to the string.
									next = next.substring(0, Math.min(next.length(), 80));
									
									full.append(next + "\n");
									
									i++;
									
								}
								
								full.append(Lang.DIVIDER);
								
								player.sendMessage(full.toString());
								
								return true;
								
							}
							
						}
						
						player.sendMessage(adminhelp);
						return true;
						
					}
					
				}
				
			}
			
			// Reached with no arguments and from every subcommand branch above that does not
			// return.
			notes.getNoteInventory().openNoteInventory(player);
			
		}
		
		
		
		// Returning true on every path keeps Bukkit from printing the command's usage message.
		return true;
	}

}
