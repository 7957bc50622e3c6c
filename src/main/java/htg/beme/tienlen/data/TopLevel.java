/*
 * Groups User entries under a game name, appending them in the order addUser is called.
 */
package htg.beme.tienlen.data;

import java.util.Vector;

public class TopLevel {
	public String game = "";
	public Vector vUser = new Vector();
	
	public TopLevel(String game) {
		this.game = game;
	}
	
	public void addUser(User us) {
		vUser.addElement(us);
	}
}
