/*
 * Builds the whole deck in server order, weakest to strongest, with its render ids, and checks
 * that `CardMapper` converts it forward and back unchanged.
 */
package htg.beme.tienlen.gambling;

import static org.junit.Assert.assertEquals;

import java.util.Vector;

import org.junit.Test;

public class CardMapperTest {

	@Test
	public void fullDeckGoesToRenderIdsAndBack() {
		// the server counts from the weakest card: 3..K, A, 2 and spade, club, diamond, heart
		int[] rankWeakToStrong = { 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 0, 1 };
		int[] suitWeakToStrong = { 0, 1, 3, 2 };
		Vector<Long> serverDeck = new Vector<Long>();
		Vector<Integer> renderDeck = new Vector<Integer>();
		for (int rank : rankWeakToStrong) {
			for (int suit : suitWeakToStrong) {
				serverDeck.add((long) serverDeck.size());
				// E.g. server id 0 is 2 * 4 + 0 = 8, and server id 51 is 1 * 4 + 2 = 6.
				renderDeck.add(rank * 4 + suit);
			}
		}

		Vector toScreen = CardMapper.convertCardTienlenToRender(serverDeck);
		assertEquals(renderDeck, toScreen);
		assertEquals(serverDeck, CardMapper.convertCardRenderToTienLen(toScreen));
	}
}
