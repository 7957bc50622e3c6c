/*
 * Wraps a message and a user_inveite string with plain getters and setters. Both fields are
 * package-private, so code outside the package must go through the accessors.
 */
package htg.beme.tienlen.object;

public class RequestFriend {
	String mess;
	String user_inveite;

	public RequestFriend(String mess, String user_inveite) {
		this.mess = mess;
		this.user_inveite = user_inveite;
	}

	public String getMess() {
		return mess;
	}

	public void setMess(String mess) {
		this.mess = mess;
	}

	public String getUser_inveite() {
		return user_inveite;
	}

	public void setUser_inveite(String user_inveite) {
		this.user_inveite = user_inveite;
	}

}
