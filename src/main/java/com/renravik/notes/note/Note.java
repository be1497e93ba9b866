package com.renravik.notes.note;

/**
 * A note one player sent to another: who sent it, when, the message, its type and whether it has
 * been opened.
 */
public class Note {

	private String sender;
	private long timeSent;
	private String message;
	private NoteType type;
	private boolean opened;
	
	public Note(String sender, long timeSent, String message, NoteType type) {
		this(sender, timeSent, message, type, false);
	}
	
	public Note(String sender, long timeSent, String message, NoteType type, boolean opened) {
		this.sender = sender;
		this.timeSent = timeSent;
		this.message = message;
		this.type = type;
		this.opened = opened;
	}
	
	public String getSender() {
		return sender;
	}
	
	public long getTimeSent() {
		return timeSent;
	}
	
	public String getMessage() {
		return message;
	}
	
	public NoteType getType() {
		return type;
	}
	
	public boolean isOpened() {
		return opened;
	}
	
	public void setOpened(boolean opened) {
		this.opened = opened;
	}
	
}
