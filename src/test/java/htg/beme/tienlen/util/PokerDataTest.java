package htg.beme.tienlen.util;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;

/** The poker hand finder the table uses to name and mark the best five of a player's seven cards (id = rank * 4 + suit, ace 0). */
public class PokerDataTest {

	/** [type, the five cards] for the seven cards. */
	static void best(int type, Integer[] five, Integer... seven) {
		// r.get(0) is the hand type and the rest are the five cards chosen.
		ArrayList<Integer> r = PokerData.findMaxType(new ArrayList<Integer>(Arrays.asList(seven)));
		assertEquals(type, (int) r.get(0));
		// Compared as sets, so the order of the five does not matter.
		assertEquals(new HashSet<Integer>(Arrays.asList(five)), new HashSet<Integer>(r.subList(1, r.size())));
	}

	static Integer[] cards(Integer... c) {
		return c;
	}

	@Test
	public void eachRankIsFoundWithItsFiveCards() {
		// A♠ with K♠, Q♠, J♠ and 10♠ is the ace-high flush straight.
		best(PokerData.ROYAL_FLUSH, cards(0, 48, 44, 40, 36), 0, 48, 44, 40, 36, 5, 10);
		best(PokerData.FLUSH_STRAIGHT, cards(18, 22, 26, 30, 34), 18, 22, 26, 30, 34, 1, 51);
		best(PokerData.FOUR_OF_A_KIND, cards(24, 25, 26, 27, 48), 24, 25, 26, 27, 48, 5, 11);
		best(PokerData.FULL_HOUSE, cards(44, 45, 46, 32, 33), 44, 45, 46, 32, 33, 4, 9);
		best(PokerData.FLUSH, cards(6, 22, 34, 42, 50), 6, 22, 34, 42, 50, 0, 9);
		// An ace-high straight in mixed suits is only a straight.
		best(PokerData.STRAIGHT, cards(36, 41, 46, 51, 0), 36, 41, 46, 51, 0, 4, 17);
		best(PokerData.THREE_OF_A_KIND, cards(28, 29, 30, 43, 50), 28, 29, 30, 4, 17, 43, 50);
		best(PokerData.TWO_PAIR, cards(12, 13, 34, 35, 0), 12, 13, 34, 35, 0, 6, 21);
		best(PokerData.PAIR, cards(40, 41, 51, 33, 20), 40, 41, 7, 14, 20, 33, 51);
		// The ace counts high, so the top five are A, K, Q, 10, 8, with 31 = 7 * 4 + 3 being the
		// 8.
		best(PokerData.HIGHT_CARDS, cards(0, 51, 45, 38, 31), 0, 10, 17, 31, 38, 45, 51);
	}

	@Test
	public void theHighestChoiceWins() {
		// the ace counts low in A-2-3-4-5
		best(PokerData.STRAIGHT, cards(0, 5, 10, 15, 16), 0, 5, 10, 15, 16, 34, 49);
		// six to jack of one suit: the higher straight flush
		best(PokerData.FLUSH_STRAIGHT, cards(24, 28, 32, 36, 40), 20, 24, 28, 32, 36, 40, 1);
		// three pairs: the two highest and the ace beside them
		best(PokerData.TWO_PAIR, cards(8, 9, 12, 13, 0), 4, 5, 8, 9, 12, 13, 0);
		// two triples: the full house stands on the higher one
		best(PokerData.FULL_HOUSE, cards(36, 37, 38, 21, 22), 20, 21, 22, 36, 37, 38, 9);
	}
}
