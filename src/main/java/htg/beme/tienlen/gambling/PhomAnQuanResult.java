/*
 * Record of one catch: the catching user, the card id, the blind and moneyPlus amounts, and two
 * balances, all set by the constructor.
 */
package htg.beme.tienlen.gambling;

public class PhomAnQuanResult {
	public String userCatch;
	/**
	 * The constructor never sets these three fields, so they stay at "" and 0 unless assigned
	 * afterwards.
	 */
	public String userChuyen = "";
	public String userNhan = "";
	public int cardId;
	public int cardIdChuyen = 0;
	public long blind;
	public long moneyPlus;
	public long balanceCatched;
	public long balanceBeCatched;

	public PhomAnQuanResult(String usn, int cardId, long blind,
			long moneyPlus, long balanceCatched, long balanceBeCatched) {
		this.userCatch = usn;
		this.cardId = cardId;
		this.blind = blind;
		this.moneyPlus = moneyPlus;
		this.balanceCatched = balanceCatched;
		this.balanceBeCatched = balanceBeCatched;
	}
}
