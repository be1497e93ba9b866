/*
 * Drives the Notes plugin end to end through StandInServer: each test feeds the server action
 * lines (join, chat, click, quit, op) and then checks what the players were sent, which inventory
 * they have open and what the plugin's data system holds. Before each test a new server is built
 * over a JUnit temporary folder, with two players already joined, so no test sees another's files
 * or notes. The helpers send, slot and notes turn the multi-step chat flow, an inventory slot and
 * a player's stored notes into single calls or strings that the assertions compare.
 */
package com.renravik.notes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renravik.notes.note.Note;
import com.renravik.notes.note.NoteType;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.event.Event;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInPlayer;
import standin.StandInServer;

/** The jobs of Notes and NoteTest, played in the stand-in server by alice and bob. */
class NotesTest {

	/**
	 * JUnit gives each test a new empty folder here, and the server roots the plugins' data
	 * folders under it, so saved player files never carry over between tests.
	 */
	@TempDir
	File dir;
	StandInServer server;
	/**
	 * Set again by every call to start(), because a restart inside a test builds a new server with
	 * new player objects.
	 */
	StandInPlayer alice, bob;

	@BeforeEach
	void start() throws Exception {
		// Loads two plugin folders, each with its own plugin.yml, in this order; the server
		// enables them in the same order and puts their data under dir.
		server = new StandInServer(dir, new File("target/classes"), new File("src/main/notetest"));
		run("join alice", "join bob");
		alice = (StandInPlayer) server.getPlayer("alice");
		bob = (StandInPlayer) server.getPlayer("bob");
	}

	/**
	 * Plays the lines in order but returns only the last line's event, so a caller that inspects
	 * an event puts that action last; actions that fire nothing give null.
	 */
	Event run(String... lines) {
		Event event = null;
		for (String line : lines) {
			event = server.run(line);
		}
		return event;
	}

	/**
	 * Always sends from alice: the command, then one chat line per prompt, in the order recipient,
	 * message, type, anonymity answer.
	 */
	void send(String to, String message, String type, String anonymous) {
		run("chat alice /note send", "chat alice " + to, "chat alice " + message, "chat alice " + type, "chat alice " + anonymous);
	}

	/**
	 * Throws if the player has been sent nothing, since the index is then -1.
	 */
	String last(StandInPlayer player) {
		return player.messages.get(player.messages.size() - 1);
	}

	/** What stands in a slot of bob's open inventory, colour codes stripped. */
	String slot(int i) {
		// An empty slot gives null here, and the lines below then throw.
		ItemStack item = bob.open.getItem(i);
		// Any enchantment at all counts as a glow; its kind and level are ignored.
		String glow = item.getEnchantments().isEmpty() ? "" : " glowing";
		// Example: a BOOK with a coloured name and lore [a, b] becomes "BOOK name [a, b] glowing";
		// a null lore prints as null, as in the Go back slot.
		return ChatColor.stripColor(item.getType() + " " + item.getItemMeta().getDisplayName() + " " + item.getItemMeta().getLore() + glow);
	}

	List<String> notes(StandInPlayer player) {
		List<String> described = new ArrayList<>();
		// Keeps the plugin's own order for the player's notes, so the assertions check ordering
		// too.
		for (Note note : ((Notes) server.getPlugin("Notes")).getDataSystem().getNotes(player.getUniqueId())) {
			// Each note becomes "sender TYPE message opened", e.g. "alice LOVE hi false".
			described.add(note.getSender() + " " + note.getType() + " " + note.getMessage() + " " + note.isOpened());
		}
		return described;
	}

	// One test a job of ../shared/JOBS.md.

	@Test
	void startMakesItsFoldersAndTheApiAndStopSavesOnlinePlayers() {
		// Checked before any command has run, just after the server was built and both players
		// joined.
		assertTrue(new File(dir, "plugins/Notes/players").isDirectory());
		assertTrue(new File(dir, "plugins/Notes/config.yml").isFile());
		send("bob", "hi", "love", "n");
		Notes plugin = (Notes) server.getPlugin("Notes");
		// The same plugin object is disabled and then enabled again while bob stays online and
		// never quits.
		server.stop();
		plugin.onEnable();
		assertEquals(Arrays.asList("alice LOVE hi false"), notes(bob));
	}

	@Test
	void notesLastAcrossQuitAndRestart() throws Exception {
		// Taken before sending so that the stored send time can be bounded on both sides.
		long before = System.currentTimeMillis();
		send("bob", "first", "love", "n");
		send("bob", "second", "flirt", "y");
		// While both notes are unopened they are listed in send order, so slot 1 is the anonymous
		// second note and only it is marked opened before the quit.
		run("chat bob /note", "click bob 1", "quit bob");
		assertTrue(new File(dir, "plugins/Notes/players/" + bob.getUniqueId() + ".yml").isFile());
		// Builds a second server over the same dir and rejoins both players, as before each test.
		start();
		assertEquals(Arrays.asList("alice LOVE first false", "Anonymous FLIRT second true"), notes(bob));
		// Index 0 is the note sent first, as the assertion above shows.
		long sent = ((Notes) server.getPlugin("Notes")).getDataSystem().getNotes(bob.getUniqueId()).get(0).getTimeSent();
		assertTrue(sent >= before && sent <= System.currentTimeMillis());
	}

	@Test
	void sendAsksForEachAnswerAndDeliversTheNoteOutOfPublicChat() {
		send("bob", "Meet me at noon", "love", "n");
		assertEquals(Arrays.asList("Notes: Type 'cancel' in chat to cancel sending.", "Notes: Who would you like to send this to?", "Notes: Enter your message.",
				"Notes: Enter the note type (love, flirt, friend).", "Notes: Do you want this to be anonymous? (y, n)"), alice.messages);
		// bob was told only of the delivery, so none of alice's five answers reached him as public
		// chat.
		assertEquals(Arrays.asList("Notes: You recieved a love note from alice!"), bob.messages);
		assertEquals(Arrays.asList("alice LOVE Meet me at noon false"), notes(bob));
	}

	@Test
	void noteCommandListsUnopenedNotesFirstAsGlowingBooks() {
		send("bob", "one", "love", "n");
		send("bob", "two", "flirt", "y");
		// Slot 0 is alice's note while both are unopened; opening it moves it behind the anonymous
		// one, and /notes with an extra word still reopens the list.
		run("chat bob /note", "click bob 0", "chat bob /notes what");
		assertEquals("Recent Notes", bob.open.getName());
		assertEquals("BOOK (Unopened) From Anonymous [Wow! Anonymous sent you a, flirt note!,  , Click to open note.] glowing", slot(0));
		assertEquals("PAPER From alice [Click to read note.]", slot(1));
		// 28 notes: the first 27 fill the list and the opened one is left out.
		for (int i = 0; i < 26; i++) {
			// Each call adds one more unopened note from Test, as
			// noteTestFindsTheApiAndGivesMeNote shows.
			run("chat bob /giveMeNote");
		}
		run("chat bob /note");
		assertTrue(slot(26).startsWith("BOOK (Unopened) From Test"));
	}

	@Test
	void clickingANoteOpensItsViewAndMarksItOpened() {
		send("bob", "one two three four five six seven", "love", "n");
		run("chat bob /note", "click bob 0");
		assertEquals("Recent Notes> alice", bob.open.getName());
		assertEquals("WOOD_DOOR Go back null", slot(2));
		assertTrue(slot(6).startsWith("BARRIER Delete this note [Only delete notes if you are sure"));
		// Seven words wrap after the sixth, so the lore holds the says line and then two message
		// lines.
		assertEquals("PAPER Message [alice lovingly says:, one two three four five six, seven]", slot(13));
		assertEquals(Arrays.asList("alice LOVE one two three four five six seven true"), notes(bob));
	}

	@Test
	void goBackAndDeleteInANotesViewReopenTheListAndClicksAreCancelled() {
		send("bob", "A", "love", "n");
		send("bob", "B", "love", "n");
		run("chat bob /note");
		// Clicks in the list and in a note's view both come back cancelled, which keeps the server
		// from taking the item out of its slot.
		assertTrue(((InventoryClickEvent) run("click bob 0")).isCancelled());
		// Slot 2 of the note's view is Go back, which reopens the list.
		assertTrue(((InventoryClickEvent) run("click bob 2")).isCancelled());
		assertEquals("Recent Notes", bob.open.getName());
		assertEquals("PAPER From alice [Click to read note.]", slot(1));
		// Unopened B now stands in slot 0, so slot 1 is the opened A, and slot 6 of its view
		// deletes A.
		run("click bob 1", "click bob 6");
		assertEquals("Recent Notes", bob.open.getName());
		assertEquals(Arrays.asList("alice LOVE B false"), notes(bob));
	}

	@Test
	void helpShowsTheCommands() {
		run("chat bob /note help");
		assertTrue(bob.messages.contains("Help (Aliases: n, notes)"));
		assertTrue(bob.messages.contains("  /note send - Uses chat to send notes to other players."));
	}

	@Test
	void adminViewNeedsNotesAdmin() {
		send("bob", "hello", "love", "n");
		run("chat alice /note admin view bob");
		// Without the permission alice gets a Recent Notes inventory, not the admin listing in
		// chat.
		assertEquals("Recent Notes", alice.open.getName());
		// Once op is set, every permission check on alice passes.
		run("op alice", "chat alice /note admin");
		assertTrue(alice.messages.contains("  /note admin view <player> - View a player's notes."));
		run("chat alice /note admin view bob");
		// The listing ends with one more line after the notes, so with a single note it is second
		// to last.
		assertEquals("1. From alice - love - Not Opened - hello", alice.messages.get(alice.messages.size() - 2));
		run("chat alice /note admin view carol");
		assertEquals("Notes: Invalid player!", last(alice));
	}

	@Test
	void tabOffersHelpAndSendForEachAlias() {
		for (String label : Arrays.asList("note", "n", "notes")) {
			// All three labels reach the same command object, so the completer answers alike; with
			// one empty argument it offers help and send.
			assertEquals(Arrays.asList("help", "send"), server.getPluginCommand(label).tabComplete(bob, label, new String[] { "" }));
		}
	}

	@Test
	void notesApiServiceConstructsGivesAndListsNotes() {
		// Read back through the static Bukkit facade from the services the plugins registered
		// while the server started.
		NotesAPI api = Bukkit.getServicesManager().getRegistration(NotesAPI.class).getProvider();
		assertTrue(api.giveNote(bob, api.constructNote("Server", "Welcome", NoteType.LOVE)));
		assertEquals("Notes: You recieved a love note from Server!", last(bob));
		assertEquals("Welcome", api.getPlayerNotes(bob).get(0).getMessage());
	}

	@Test
	void noteTestFindsTheApiAndGivesMeNote() {
		List<String> logged = new ArrayList<>();
		// Catches the records of the logger named after the second plugin.
		Logger.getLogger("NoteTest").addHandler(new Handler() {
			public void publish(LogRecord record) {
				logged.add(record.getMessage());
			}
			public void flush() {
			}
			public void close() {
			}
		});
		// Enabling it again after the handler is attached makes it log its API lookup a second
		// time, now into the list.
		server.getPlugin("NoteTest").onEnable();
		assertEquals(Arrays.asList("Successfully found the NotesAPI!"), logged);
		run("chat bob /giveMeNote");
		assertEquals(Arrays.asList("Test FLIRT YOU false"), notes(bob));
	}

	// The rules those jobs rest on.

	@Test
	void sendRefusesOfflineRecipientsAndOneselfAndStopsOnCancel() {
		send("carol", "hi", "love", "n");
		assertEquals("Notes: That player isn't online!", last(alice));
		send("alice", "hi", "love", "n");
		assertEquals("Notes: You can't send a note to yourself silly!", last(alice));
		// The third line answers the message prompt with cancel, which ends the conversation.
		run("chat alice /note send", "chat alice bob", "chat alice cancel");
		assertEquals("Notes: Cancelled note creation. :(", last(alice));
		run("chat alice hello");
		// After cancelling, alice's next line is plain chat again and reaches bob.
		assertEquals("<alice> hello", last(bob));
		assertTrue(notes(bob).isEmpty());
	}

	@Test
	void sendTakesLowercaseYAsAnonymousAndUnknownTypesAsFriendly() {
		// The type answer is read without regard to case ("FLIRT" counts), the anonymity answer is
		// not: "Y" gives a named note, and "friend" is stored as FRIENDLY.
		send("bob", "a", "FLIRT", "y");
		send("bob", "b", "friend", "Y");
		assertEquals(Arrays.asList("Anonymous FLIRT a false", "alice FRIENDLY b false"), notes(bob));
	}

	@Test
	void messageWrapsInLinesOfSixWordsWithNoEmptyLine() {
		// Twelve words fill exactly two lines of six, with no empty line after them.
		send("bob", "a b c d e f g h i j k l", "love", "n");
		run("chat bob /note", "click bob 0");
		assertEquals("PAPER Message [alice lovingly says:, a b c d e f, g h i j k l]", slot(13));
	}

	@Test
	void deleteRemovesTheNoteInViewWhenOpeningItMovesIt() {
		send("bob", "A", "love", "n");
		send("bob", "B", "love", "n");
		send("bob", "C", "love", "n");
		// Opening A would move it behind the unopened notes, yet delete in its view still removes
		// A itself.
		run("chat bob /note", "click bob 0", "click bob 6");
		assertEquals(Arrays.asList("alice LOVE B false", "alice LOVE C false"), notes(bob));
		// The list reopens with B and C, so slot 1 is C, and that is the note deleted.
		run("click bob 1", "click bob 6");
		assertEquals(Arrays.asList("alice LOVE B false"), notes(bob));
	}

	@Test
	void aListEmptiedToNothingStaysEmptyAfterSaving() {
		send("bob", "A", "love", "n");
		send("bob", "B", "love", "n");
		// The notes are emptied after a rejoin has reloaded them from file, so the final quit has
		// to save an empty list that the next join loads as empty.
		run("quit bob", "join bob", "chat bob /note", "click bob 0", "click bob 6", "click bob 0", "click bob 6", "quit bob", "join bob");
		assertTrue(notes(bob).isEmpty());
	}
}
