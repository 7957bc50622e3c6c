package htg.beme.tienlen.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import htg.beme.tienlen.views.CardPhom6hLayout;
import htg.beme.tienlen.views.CardViewPhom;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Phỏm rules the screen plays by: sets and runs, the cards it eats with, the points left, the sets it lays. */
@RunWith(RobolectricTestRunner.class)
public class PhomCaseTest {
	/** A render id: rank 1 (A) .. 13 (K), suit 0 ♠, 1 ♣, 2 ♥, 3 ♦. */
	static int c(int rank, int suit) {
		// c(5, 2) = 4 * 4 + 2 = 18, the 5♥.
		return (rank - 1) * 4 + suit;
	}

	static ArrayList<Integer> cards(Integer... ids) {
		return new ArrayList<Integer>(Arrays.asList(ids));
	}

	@Test
	public void setsAreThreeOfARankOrARunInOneSuit() {
		// Card order does not matter, and a card outside the set is ignored.
		assertTrue(CardViewPhom.hasPhomOnListCard(cards(c(5, 0), c(5, 1), c(9, 2), c(5, 3))));
		assertTrue(CardViewPhom.hasPhomOnListCard(cards(c(11, 2), c(9, 2), c(10, 2))));
		// A run needs a single suit.
		assertFalse(CardViewPhom.hasPhomOnListCard(cards(c(9, 2), c(10, 1), c(11, 2))));
		// The ace is low only, so Q-K-A is no run.
		assertFalse(CardViewPhom.hasPhomOnListCard(cards(c(12, 0), c(13, 0), c(1, 0))));
		// Two of a rank plus a neighbour makes no set.
		assertFalse(CardViewPhom.hasPhomOnListCard(cards(c(5, 0), c(5, 1), c(6, 0))));
	}

	@Test
	public void aDroppedCardIsEatenWithTwoCardsThatMakeASetWithIt() {
		List<Integer> none = new ArrayList<Integer>();
		// Only cards that make a set with the dropped card come back, here the 3♥ 4♥ run to 5♥.
		assertEquals(cards(c(3, 2), c(4, 2)),
				CardViewPhom.getCardsCanMakePhomWith(cards(c(1, 0), c(3, 2), c(4, 2), c(9, 1)), none, c(5, 2)));
		assertEquals(cards(c(7, 0), c(7, 3)),
				CardViewPhom.getCardsCanMakePhomWith(cards(c(7, 0), c(2, 1), c(7, 3)), none, c(7, 1)));
		// 6♣ and 8♠ do not run with 7♣, and 7♠ has no second seven, so fewer than two cards come
		// back.
		assertTrue(CardViewPhom.getCardsCanMakePhomWith(cards(c(7, 0), c(6, 1), c(8, 2)), none, c(7, 1)).size() < 2);
	}

	@Test
	public void pointsAreTheRanksLeftOutOfSets() {
		ArrayList<ArrayList<Integer>> sets = new ArrayList<ArrayList<Integer>>();
		sets.add(cards(c(5, 0), c(5, 1), c(5, 3)));
		sets.add(cards(c(3, 2), c(4, 2), c(5, 2)));
		// the fourth five cannot join the fives a second time; six of hearts extends the run
		PhomCase p = new PhomCase(cards(c(1, 0), c(2, 1), c(5, 0), c(5, 1), c(5, 3), c(3, 2), c(4, 2), c(5, 2), c(6, 2), c(7, 3)),
				sets);
		// A, 2 and 7♦ score 1 + 2 + 7. Cards in sets, including the 6♥, score nothing.
		assertEquals(1 + 2 + 7, p.point);
		// The constructor appends the 6♥ to the caller's run list.
		assertTrue(sets.get(1).contains(c(6, 2)));
		ArrayList<ArrayList<Integer>> kings = new ArrayList<ArrayList<Integer>>();
		kings.add(cards(c(13, 0), c(13, 1), c(13, 2), c(13, 3)));
		assertEquals(2 - 1, new PhomCase(cards(c(13, 0), c(13, 1), c(13, 2), c(13, 3), c(2, 0)), kings).point);
	}

	@Test
	public void theScreenLaysTheSetsThatLeaveTheFewestPointsWithEveryEatenCard() {
		CardPhom6hLayout hand = new CardPhom6hLayout(RuntimeEnvironment.getApplication());
		// 3-4-5♠ and three kings leave the fives (10 points); three fives and three kings leave 3♠ 4♠ (7 points)
		hand.setCard(cards(c(3, 0), c(4, 0), c(5, 0), c(5, 1), c(5, 3), c(13, 0), c(13, 1), c(13, 2), c(2, 2)), false);
		// The 2♥ stays out either way. The layout that leaves fewer points wins.
		assertEquals(sorted(cards(c(5, 0), c(5, 1), c(5, 3)), cards(c(13, 0), c(13, 1), c(13, 2))), sorted(hand.getListPhomTotNhat()));
		// with 3♠ eaten the run must go down, though it leaves more points
		hand.setCardCatch(c(3, 0));
		assertEquals(sorted(cards(c(3, 0), c(4, 0), c(5, 0)), cards(c(13, 0), c(13, 1), c(13, 2))), sorted(hand.getListPhomTotNhat()));
		// 3♠ and 5♣ eaten: no sets hold both apart, so there is nothing to lay
		hand.setCardCatch(c(5, 1));
		// The result is null, not an empty list, when no layout holds every eaten card.
		assertEquals(null, hand.getListPhomTotNhat());
	}

	/**
	 * Each set is sorted and the sets are ordered by their lowest card, so the comparison ignores
	 * the order sets and cards come in. Sets are disjoint, so no two share a first card.
	 */
	static List<List<Integer>> sorted(List<? extends List<Integer>>... sets) {
		List<List<Integer>> all = new ArrayList<List<Integer>>();
		for (List<? extends List<Integer>> s : sets)
			for (List<Integer> set : s) {
				List<Integer> v = new ArrayList<Integer>(set);
				Collections.sort(v);
				all.add(v);
			}
		Collections.sort(all, new java.util.Comparator<List<Integer>>() {
			public int compare(List<Integer> a, List<Integer> b) {
				return a.get(0) - b.get(0);
			}
		});
		return all;
	}

	/**
	 * Wraps two sets into one list for the varargs form.
	 */
	static List<List<Integer>> sorted(List<Integer> a, List<Integer> b) {
		List<List<Integer>> two = new ArrayList<List<Integer>>();
		two.add(a);
		two.add(b);
		return sorted(two);
	}
}
