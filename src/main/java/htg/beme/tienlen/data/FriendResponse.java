/*
 * A public, mutable holder of a success flag, a username and a message.
 */
package htg.beme.tienlen.data;

public class FriendResponse {
	public boolean success;
	public String username;
	public String message;

	public FriendResponse(boolean success, String username, String message) {
		this.success = success;
		this.username = username;
		this.message = message;
	}
}
