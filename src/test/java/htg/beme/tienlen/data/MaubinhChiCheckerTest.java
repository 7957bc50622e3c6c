package htg.beme.tienlen.data;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The kind of a Mậu binh chi (card id = rank * 4 + suit, A = 0; suits ♠ ♣ ♥ ♦): 0 thùng phá sảnh … 8 mậu thầu. */
public class MaubinhChiCheckerTest {

	/**
	 * Each call builds a fresh list and a fresh checker.
	 */
	static int kind(int... ids) {
		List<Integer> cards = new ArrayList<Integer>();
		for (int id : ids)
			cards.add(id);
		return new MaubinhChiChecker(cards).checkChi();
	}

	@Test
	public void fiveCardChiRankFromStraightFlushToHighCard() {
		// For example, 45 = 11 * 4 + 1 is Q♣.
		assertEquals(0, kind(36, 40, 44, 48, 0)); // 10♠ J♠ Q♠ K♠ A♠
		// The ace also counts low, so A to 5 of one suit is a straight flush.
		assertEquals(0, kind(0, 4, 8, 12, 16)); // A♠ 2♠ 3♠ 4♠ 5♠
		assertEquals(1, kind(0, 1, 2, 3, 9)); // four aces
		assertEquals(2, kind(48, 49, 50, 36, 38)); // K K K 10 10
		// The triple may come before or after the pair.
		assertEquals(2, kind(36, 37, 38, 48, 50)); // 10 10 10 K K
		assertEquals(3, kind(42, 34, 30, 22, 10)); // five hearts
		assertEquals(4, kind(37, 35, 28, 26, 21)); // 6 to 10
		assertEquals(4, kind(1, 4, 10, 13, 16)); // A 2 3 4 5
		// The ace counts high after K.
		assertEquals(4, kind(36, 41, 46, 51, 1)); // 10 J Q K A
		assertEquals(5, kind(46, 45, 44, 38, 30)); // Q Q Q 10 8
		assertEquals(6, kind(3, 2, 45, 44, 21)); // A A Q Q 6
		assertEquals(7, kind(45, 44, 27, 15, 10)); // Q Q 7 4 3
		assertEquals(8, kind(0, 10, 20, 30, 40)); // A 3 6 8 J
	}

	@Test
	public void lastChiOfThreeIsASetAPairOrHighCard() {
		// A three-card chi gives only 5, 7 or 8. Kinds 0 to 4 never apply.
		assertEquals(5, kind(0, 1, 2));
		assertEquals(7, kind(0, 1, 40));
		assertEquals(8, kind(0, 4, 8)); // three in a row of one suit is no straight or flush
	}

	@Test
	public void nearMissesAreRefused() {
		// The ace may start or end a straight, never sit inside one.
		assertEquals(8, kind(40, 45, 50, 3, 4)); // J Q K A 2: a straight does not turn the corner
		assertEquals(3, kind(40, 44, 48, 0, 4)); // nor a straight flush: only the flush counts
		assertEquals(8, kind(4, 9, 14, 19, 24)); // 2 3 4 5 7: a gap
		assertEquals(8, kind(42, 34, 30, 22, 11)); // four hearts and a diamond
		assertEquals(4, kind(20, 24, 28, 32, 37)); // 6 to 10, one club among spades: a straight, not a straight flush
		// Kind 5 needs no pair beside the triple.
		assertEquals(5, kind(0, 1, 2, 40, 44)); // three aces and two singles: no full house
	}
}
