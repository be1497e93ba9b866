/*
 * Collects a note through chat in four prompts: recipient, message, type and anonymity. start
 * registers the player, and each later chat message from that player is hidden and stored as the
 * next answer. After the fourth answer the recipient is looked up among online players and the
 * note is given through the data system. The player's entry is removed once the note is finished,
 * cancelled or rejected.
 */
package com.renravik.notes.listeners.chat;

import com.renravik.notes.DataSystem;
import com.renravik.notes.Notes;
import com.renravik.notes.note.NoteType;
import com.renravik.notes.util.Lang;

import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class ChatListener implements Listener {
	
	private Notes notes;
	
	/**
	 * Holds each player's answers so far. The list size is the current step. Chat events come on
	 * their own threads, so the map is a concurrent one.
	 */
	private ConcurrentHashMap<UUID, ArrayList<String>> steps;

	public ChatListener(Notes notes) {
		this.notes = notes;
		this.steps = new ConcurrentHashMap<>();
	}
	
	public void start(Player player) {
		// Calling start again replaces any answers in progress with an empty list.
		steps.put(player.getUniqueId(), new ArrayList<>());
		player.sendMessage(Lang.getMessage("Type 'cancel' in chat to cancel sending."));
		player.sendMessage(Lang.getMessage("Who would you like to send this to?"));
	}
	
	@EventHandler
	public void onChat(AsyncPlayerChatEvent event) {
		Player player = event.getPlayer();
		
		UUID id = player.getUniqueId();
		if (!steps.containsKey(id)) {
			return;
		}
		
		// Cancelling the event keeps the answers out of public chat.
		event.setCancelled(true);
		
		String message = event.getMessage();
		
		// This is checked before the step, so typing cancel at any prompt ends the flow, and
		// "cancel" cannot be sent as a note message.
		if (message.equalsIgnoreCase("cancel")) {
			player.sendMessage(Lang.getMessage("Cancelled note creation. :("));
			steps.remove(id);
			return;
		}
		
		ArrayList<String> mes = steps.getOrDefault(id, new ArrayList<>());
		int step = mes.size();
		
		switch (step) {
		case 0:
			mes.add(message);
			player.sendMessage(Lang.getMessage("Enter your message."));
			break;
		case 1:
			mes.add(message);
			player.sendMessage(Lang.getMessage("Enter the note type (love, flirt, friend)."));
			break;
		case 2:
			mes.add(message);
			player.sendMessage(Lang.getMessage("Do you want this to be anonymous? (y, n)"));
			break;
		case 3:
			mes.add(message);
			DataSystem sys = notes.getDataSystem();
			// The recipient is only checked once all four answers are in, so an offline or
			// mistyped name is reported at the end.
			Player target = Bukkit.getPlayer(mes.get(0));
			if (target == null) {
				player.sendMessage(Lang.getMessage("That player isn't online!"));
				steps.remove(id);
				return;
			}
			// Compares the target by reference with the sender's own Player object.
			if (target == player) {
				player.sendMessage(Lang.getMessage("You can't send a note to yourself silly!"));
				steps.remove(id);
				return;
			}
			String sender = "Anonymous";
			if (!getBoolean(mes.get(3))) {
				sender = player.getName();
			}
			sys.giveNote(target, sender, mes.get(1), NoteType.find(mes.get(2)));
			steps.remove(id);
			return;
		}
			
		// Only reached for steps 0 to 2, because the finishing step removes the entry and returns
		// before this.
		steps.put(id, mes);
	}
	
	public boolean getBoolean(String s) {
		// The check is case-sensitive. Answers such as "y", "yes" or "yep" make the note
		// anonymous, while "Y" or "n" put the sender's name on it.
		if (s.startsWith("y") || s.startsWith("yes")) {
			return true;
		}
		return false;
	}

}
