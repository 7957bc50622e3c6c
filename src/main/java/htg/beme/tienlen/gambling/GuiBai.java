/*
 * Holds a sender, a receiver and a vector of card ids, all stored exactly as passed in.
 */
package htg.beme.tienlen.gambling;

import java.util.Vector;

public class GuiBai {

	public String sender;
	public String receiver;
	
	public Vector vCardId;
	
	public GuiBai(String sender, String receiver, Vector vCardId) {
		this.sender = sender;
		this.receiver = receiver;
		this.vCardId = vCardId;
	}
}
