/*
 * Holds one player's Phom result as public fields that the constructor fills once: rank, name,
 * points, the cards left in hand, balance, the balance change and the bigWinner value.
 */
package htg.beme.tienlen.gambling;

import java.util.Vector;

public class PhomResult {
	public	int 		rankPosition = 0;
	public	String 		username = "";
	public	int			point = 0;	
	public	Vector		vCardIdOnhand;
	public long balance;
	public long diffBalance;
	public int bigWinner;
	
	public PhomResult(int pos, String usn, int point, Vector vCardId, long balance, long diffBallance, int bigWinner) {
		rankPosition = pos;
		
		this.username = usn;
		this.point = point;
		this.vCardIdOnhand = vCardId;
		
		this.balance = balance;
		this.diffBalance = diffBallance;
		this.bigWinner = bigWinner;
	}
}
