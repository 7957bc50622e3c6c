/*
 * Per-player result record whose fields are all filled by the single constructor, including the
 * raw vector of card ids.
 */
package htg.beme.tienlen.gambling;

import java.util.Vector;

public class MaubinhPlayerResult {
	public String username = "";
	public boolean thoi = false;
	public int position = 0;
	public int winPosition;
	public long balance;
	public long diffBalance;// neu thang la + tien, neu thua la - tien
	public Vector vCardId;// ko can convert qua card
	public int point;

	/**
	 * Argument order differs from field order: diffBallance sets diffBalance, and position comes
	 * last, after vCardId.
	 */
	public MaubinhPlayerResult(String usn, int winPosition, long balance,
			long diffBallance,  boolean thoi,
			int point, Vector vCardId, int position) {
		this.username = usn;
		this.winPosition = winPosition;
		this.balance = balance;
		this.diffBalance = diffBallance;
		this.vCardId = vCardId;
		this.thoi = thoi;
		this.point = point;
		this.position = position;
	}
}
