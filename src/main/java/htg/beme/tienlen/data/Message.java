/*
 * Holds one inbox message: its sender, title, body, date, a read flag from the server's integer,
 * and a lazily set avatar drawable with a loaded flag.
 */
package htg.beme.tienlen.data;

import android.graphics.drawable.Drawable;

public class Message {
	public int id;
	public String avatar;
	public String sender;
	public String title;
	public String date;
	public String message;
	public String time;
	public boolean read = false;
	public boolean loaded = false;
	public Drawable avatarDra;
	/**
	 * Filter constants for all, unread and read messages; they are not used inside this class.
	 */
	public static final int MESS_ALL = 0;
	public static final int MESS_UNREAD = 1;
	public static final int MESS_READ = 2;
	
	public Message(int id, String avatar, String sender, String title,
			String message, String date, int read) {
		this.id = id;
		this.avatar = avatar;
		this.sender = sender;
		this.title = title;
		this.date = date;
		this.message = message;
		// Takes the first five characters of date, so date must be non-null and at least five
		// characters long, or substring throws.
		this.time = date.substring(0, 5);
		
		// Only the value 1 marks the message as read; any other value leaves it unread.
		if (read == 1)
			this.read = true;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void setLoaded(boolean loaded) {
		this.loaded = loaded;
	}

	/**
	 * Returns the Drawable set through setAvatar, not the avatar string field.
	 */
	public Drawable getAvatar() {
		return avatarDra;
	}

	public void setAvatar(Drawable avatar) {
		this.avatarDra = avatar;
	}
}
