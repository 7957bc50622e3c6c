/*
 * Carries one player's result: name, point, balance and its change, a Vector of card ids, and a
 * host flag passed as an int.
 */
package htg.beme.tienlen.gambling;

import java.util.Vector;

public class BacayResult {
	public String username = "";
	public int point = 0;
	public long balance;
	public long diffBalance;
	public Vector vCardId = null;
	public int host = 0;
	
	public BacayResult(String usn, int point, long balance, long diffBallance, Vector vCard,int ishost) {
		this.username = usn;
		this.point = point;
		this.balance = balance;
		this.diffBalance = diffBallance;
		this.vCardId = vCard;
		this.host = ishost;
	}
}
