/*
 * Holds one player's end-of-round result: name, finishing place, seat, final balance and its
 * change, the cards left, and the bigWinner value. The constructor splits the thoiStatus bit mask
 * into five booleans.
 */
package htg.beme.tienlen.gambling;

import java.util.Vector;

public class TienlenMbResult {
	public String username = "";
	public int winPosition;
	public int position;
	public long balance;
	public long diffBalance;
	public Vector vCardId;
	public int bigWinner;
	// thoiStatus: 1 thoi 2, 2 thoi 3 doi thong, 4 thoi 4 doi thong, 8 thoi tu quy, 16 thua cong
	public boolean isThoi2 = false;
	public boolean isThoi3DoiThong = false;
	public boolean isThoi4DoiThong = false;
	public boolean isThoiTuQuy = false;
	public boolean isThuaCong = false;

	public TienlenMbResult(String usn, int winPosition, long balance, long diffBalance, int thoiStatus, Vector vCardId,
			int position, int bigWinner) {
		this.username = usn;
		this.winPosition = winPosition;
		this.balance = balance;
		this.diffBalance = diffBalance;
		this.vCardId = vCardId;
		this.position = position;
		this.bigWinner = bigWinner;
		// Each flag tests one bit, so several can be true at once. For example, thoiStatus 9 sets
		// isThoi2 and isThoiTuQuy, and 0 leaves all five false.
		isThoi2 = (thoiStatus & 1) != 0;
		isThoi3DoiThong = (thoiStatus & 2) != 0;
		isThoi4DoiThong = (thoiStatus & 4) != 0;
		isThoiTuQuy = (thoiStatus & 8) != 0;
		isThuaCong = (thoiStatus & 16) != 0;
	}
}
