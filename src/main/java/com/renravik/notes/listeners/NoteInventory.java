/*
 * Runs a chest-style menu for reading notes, and routes clicks between its screens by inventory
 * title. openNoteInventory lists a player's notes as items, and openNote shows one note with back
 * and delete buttons. The click handler fetches notes from the data system by index. It records,
 * per player, which index is in view so the delete button knows what to remove. openNote marks a
 * note opened, which changes where that note sorts the next time the list is built.
 */
package com.renravik.notes.listeners;

import com.renravik.notes.DataSystem;
import com.renravik.notes.Notes;
import com.renravik.notes.note.Note;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class NoteInventory implements Listener {

	private Notes notes;

	public NoteInventory(Notes notes) {
		this.notes = notes;
	}

	/**
	 * Builds a 27-slot list of the player's first 27 notes, with note i placed in slot i.
	 */
	public void openNoteInventory(Player player) {
		Inventory inv = Bukkit.createInventory(null, 27, "Recent Notes");
		ArrayList<Note> playerNotes = notes.getDataSystem().getNotes(player.getUniqueId());
		
		ArrayList<Note> opened = new ArrayList<>();
		ArrayList<Note> unopened = new ArrayList<>();
		
		// Splits the notes into two lists in one pass and keeps their relative order within each
		// group. For example, [A opened, B unopened, C opened] becomes [B, A, C] after the append
		// below.
		for (Note note : playerNotes) {
			if (note.isOpened()) {
				opened.add(note);
			} else {
				unopened.add(note);
			}
		}
		
		// Unopened notes are listed first
		unopened.addAll(opened);
		playerNotes = unopened;
		
		int i = 0;
		for (Note note : playerNotes) {
			// Notes past the 27th are kept but not listed until earlier ones are deleted.
			if (i >= inv.getSize()) {
				break;
			}
			// Every item starts as a book; opened notes are swapped for paper with a shorter lore.
			ItemStack itemstack = new ItemStack(Material.BOOK);
			final String sender = note.getSender();
			if (note.isOpened()) {
				itemstack = new ItemStack(Material.PAPER);

				ItemMeta im = itemstack.getItemMeta();
				
				im.setDisplayName(ChatColor.AQUA + "From " + sender);
				// This is an anonymous ArrayList subclass whose initializer block fills the lore;
				// it has a serialVersionUID because ArrayList is Serializable.
				im.setLore(new ArrayList<String>() {
					private static final long serialVersionUID = -7826869838508032919L;
					{
						add(ChatColor.GRAY.toString() + ChatColor.ITALIC + "Click to read note.");
					}
				});
				itemstack.setItemMeta(im);
			} else {
				ItemMeta im = itemstack.getItemMeta();
				
				im.setDisplayName(ChatColor.AQUA + "(Unopened) From " + sender);
				im.setLore(new ArrayList<String>() {
					private static final long serialVersionUID = -7826869838508032919L;
					{
						add(ChatColor.GRAY.toString() + "Wow! " + sender + " sent you a");
						add(ChatColor.GRAY.toString() + note.getType().getName() + ChatColor.GRAY.toString() + " note!");
						add(" ");
						add(ChatColor.GRAY.toString() + ChatColor.ITALIC + "Click to open note.");
					}
				});
				// The enchantment gives unopened books a glint, and the flag hides the enchantment
				// text in the tooltip.
				im.addItemFlags(ItemFlag.HIDE_ENCHANTS);
				itemstack.addUnsafeEnchantment(Enchantment.ARROW_DAMAGE, 1);
				itemstack.setItemMeta(im);
			}
			// Slot i holds position i of the sorted list, starting at slot 0.
			inv.setItem(i, itemstack);
			i++;
		}
		
		player.openInventory(inv);
	}

	public void openNote(Player player, Note note) {
		// The note is marked before the view is built, so the next list shows it as paper among
		// the opened notes.
		note.setOpened(true);
		String name = "Recent Notes> " + note.getSender();
		// Keeps the title to at most 32 characters. The 14-character prefix leaves room for an
		// 18-character sender name, and longer names are cut.
		Inventory inv = Bukkit.createInventory(null, 27, name.substring(0, Math.min(32, name.length())));
		
		ItemStack back = new ItemStack(Material.WOOD_DOOR);
		ItemMeta backm = back.getItemMeta();
		
		backm.setDisplayName(ChatColor.GRAY + "Go back");
		
		back.setItemMeta(backm);
		
		ItemStack delete = new ItemStack(Material.BARRIER);
		ItemMeta deletem = delete.getItemMeta();
		
		deletem.setDisplayName(ChatColor.RED + "Delete this note");
		deletem.setLore(new ArrayList<String>() {
			private static final long serialVersionUID = -7826869838508032919L;
			{
				add(ChatColor.GRAY.toString() + "Only delete notes if you are sure");
				add(ChatColor.GRAY.toString() + "you do not want them. If this note");
				add(ChatColor.GRAY.toString() + "contains any rude or cruel language");
				add(ChatColor.GRAY.toString() + "in it, report it an admin " + ChatColor.BOLD + "immediately" + ChatColor.GRAY + "!");
			}
		});
		
		delete.setItemMeta(deletem);
		
		// Back sits in slot 2, delete in slot 6, and the message in slot 13, the centre of the
		// three rows.
		inv.setItem(2, back);
		inv.setItem(6, delete);
		
		ItemStack message = new ItemStack(Material.PAPER);
		ItemMeta messagem = message.getItemMeta();
		
		messagem.setDisplayName(ChatColor.AQUA + "Message");
		ArrayList<String> messageLore = new ArrayList<>();
		
		messageLore.add(ChatColor.GRAY.toString() + note.getSender() + " " + note.getType().getAbout() + " says:");
		
		// Wrap the message into lore lines of six words each
		StringBuilder current = new StringBuilder();
		int sp = 0;
		// For example, an eight-word message gives one line of six words and one of two.
		// Consecutive spaces yield empty words that still count toward the six, and an empty
		// message still yields one empty line.
		for (String s : note.getMessage().split(" ")) {
			current.append(s + " ");
			sp++;
			if (sp >= 6) {
				sp = 0;
				messageLore.add(ChatColor.GRAY.toString() + current.toString().trim());
				current = new StringBuilder();
			}
		}
		// Adds the leftover partial line. When the word count is a multiple of six, current is
		// empty and nothing is added.
		if (sp < 6 && current.length() != 0) {
			messageLore.add(ChatColor.GRAY.toString() + current.toString().trim());
		}
		
		messagem.setLore(messageLore);
		
		message.setItemMeta(messagem);
		
		inv.setItem(13, message);
		
		player.openInventory(inv);
	}

	/**
	 * Maps a player to the index, in the unopened-first order, of the note in view. The entry is
	 * removed on back or delete.
	 */
	private HashMap<UUID, Integer> currentNotes = new HashMap<>();

	@EventHandler
	public void onInventory(InventoryClickEvent event) {
		ItemStack item = event.getCurrentItem();
		// Clicks on empty slots or outside any inventory are ignored.
		if (item == null || item.getType() == Material.AIR || event.getClickedInventory() == null) {
			return;
		}
		Player player = (Player) event.getWhoClicked();
		Inventory inv = event.getClickedInventory();
		int slot = event.getSlot();
		final String itemName = ChatColor.stripColor(item.getItemMeta().getDisplayName());
		DataSystem sys = notes.getDataSystem();
		// Clicks are routed by the title of the inventory that was clicked.
		if (inv.getName().equalsIgnoreCase("Recent Notes")) {
			// The clicked slot is used directly as the note index passed to the data system.
			Note n = sys.getNote(player.getUniqueId(), slot);
			openNote(player, n);
			// Opening the note moved it in the unopened-first order, so its new index is recorded.
			int index = 0;
			// Compares by reference, so the scan stops at the same Note object that was just
			// opened.
			while (sys.getNote(player.getUniqueId(), index) != n) {
				index++;
			}
			currentNotes.put(player.getUniqueId(), index);
			// Cancelling keeps the item from being taken out of the menu.
			event.setCancelled(true);
		}
		// Single-note view titles contain this prefix and the list title does not, so at most one
		// of the two branches runs.
		if (inv.getName().contains("Recent Notes> ")) {
			if (itemName.equalsIgnoreCase("Go back")) {
				currentNotes.remove(player.getUniqueId());
				openNoteInventory(player);
			}
			if (itemName.equalsIgnoreCase("Delete this note")) {
				// If no index is recorded for the player, the delete falls back to index 0.
				int current = currentNotes.getOrDefault(player.getUniqueId(), 0);
				sys.deleteNote(player.getUniqueId(), current);
				currentNotes.remove(player.getUniqueId());
				openNoteInventory(player);
			}
			// Every click in a note view is cancelled, including clicks on the message item.
			event.setCancelled(true);
		}
	}

}
