/*
 * Holds one player's name with a balance and the change in that balance.
 */
package htg.beme.tienlen.gambling;

public class ChanResult {
	public String username = "";
	public long balance;
	public long diffBalance;
	public ChanResult(String usn, long balance, long diffBallance) {
		this.username = usn;
		this.balance = balance;
		this.diffBalance = diffBallance;
	}
}
