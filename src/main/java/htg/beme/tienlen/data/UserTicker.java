/*
 * Pairs a user name with a message; the constructor takes the name first.
 */
package htg.beme.tienlen.data;

public class UserTicker {
	public String userName = "";
	public String message = "";
	
	public UserTicker(String luc, String msg) {
		this.userName = luc;
		this.message = msg;
	}
}
