/*
 * Carries one chat line, holding its sender, text, optional time and a type code. It is flagged as
 * the local user's own line when the sender matches the logged-in username.
 */
package htg.beme.tienlen.data;

import htg.beme.tienlen.BemContext;

public class ChatMessage {
	public String username;
	public String message;
	public String time;
	public boolean me = false;
	/**
	 * Defaults to 1 unless the two-argument (mess, type) constructor sets it.
	 */
	public int type = 1;
	/**
	 * Leaves username null, so me stays false for this kind of message.
	 */
	public ChatMessage(String mess,int type){
		this.type = type;
		this.message = mess;
	}
	public ChatMessage(String username, String message) {
		this.username = username;
		this.message = message;
		// Compares against the shared session username; a null sender is never treated as the
		// local user.
		if(username!=null&&username.equals(BemContext.instance.username))
			me = true;
	}
	
	public ChatMessage(String username, String message, String time) {
		this.username = username;
		this.message = message;
		this.time = time;
		if(username!=null&&username.equals(BemContext.instance.username))
			me = true;
	}
	
}
