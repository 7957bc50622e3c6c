/*
 * Builds the server's messages by hand and passes them to `KParser2`'s parsers, checking the
 * fields the play screen reads. The string and integer lists of `CommonVectorValue` map to fields
 * by position, and card ids are turned from server order into render ids as in `CardMapperTest`.
 */
package htg.beme.tienlen.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import htg.beme.tienlen.gambling.TienlenMbResult;
import htg.beme.tienlen.gambling.TlmbDropResult;
import htg.beme.tienlen.proto.CommonVectorValue;
import htg.beme.tienlen.proto.GambPlayerResult;
import htg.beme.tienlen.proto.GambResultResponse;

import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

/** What the Tiến lên screen reads of a play and of a round's end: the cards to show, the turn, the money moved. */
public class KParser2TienlenPlayTest {

	@Test
	public void aPlayThatCutsATwoCarriesTheMoneyItMoves() {
		// a four of 3s (server ids 0..3, render ids 8..11) cuts a 2: the cutter wins money from the 2's owner
		CommonVectorValue.Builder b = CommonVectorValue.newBuilder();
		// The ten strings fill, by position, the fields asserted below, including the loser and
		// both balances.
		for (String s : new String[] { "an", "binh", "6", "1", "9", "4000", "104000", "binh", "96000", "3800" })
			b.addElementLstStringValue(s);
		// Server ids 0 to 3 are the four 3s; with suits ordered 0, 1, 3, 2 they render as 8, 9,
		// 11, 10.
		for (long id : new long[] { 0, 1, 2, 3 })
			b.addElementLstIntValue(id);
		TlmbDropResult r = KParser2.getTlmbDropCardResult(b.build());
		assertEquals("an", r.username);
		assertEquals("binh", r.turn);
		assertEquals(9, r.cardLeft);
		assertEquals(Arrays.asList(8, 9, 11, 10), r.vCardId);
		assertTrue(r.penalty);
		assertEquals(4000, r.winMoney);
		assertEquals(104000, r.winBalance);
		assertEquals("binh", r.looseUser);
		assertEquals(96000, r.looseBalance);
		assertEquals(3800, r.realWinMoney);

		// Server id 51, the strongest card, renders as 1 * 4 + 2 = 6; with only five strings the
		// money fields read as 0.
		CommonVectorValue.Builder plain = CommonVectorValue.newBuilder().addElementLstIntValue(51);
		for (String s : new String[] { "binh", "", "0", "0", "0" })
			plain.addElementLstStringValue(s);
		TlmbDropResult last = KParser2.getTlmbDropCardResult(plain.build());
		assertEquals(Arrays.asList(6), last.vCardId);
		assertFalse(last.penalty);
		assertEquals(0, last.cardLeft);
		assertEquals(0, last.winMoney);
	}

	@Test
	public void theResultGivesEachPlayerBalanceCardsLeftAndPenalties() {
		GambResultResponse rps = GambResultResponse.newBuilder()
				.addElementLstResult(GambPlayerResult.newBuilder().setUsername("an").setBalance(101000).setMoney(1000)
						.setPoint(0).setPosition(1).setBigWinner(1).setLstCardId(new Vector()).build())
				.addElementLstResult(GambPlayerResult.newBuilder().setUsername("binh").setBalance(99000).setMoney(-1000)
						.setPoint(1 | 8).setPosition(2).setBigWinner(0).addElementLstCardId(48).addElementLstCardId(0)
						.build())
				.build();
		// The first element of the returned array is the vector of per-player results.
		Vector<TienlenMbResult> v = (Vector<TienlenMbResult>) KParser2.tlmbTinhDiemReceived(rps)[0];
		TienlenMbResult an = v.get(0), binh = v.get(1);
		assertEquals("an", an.username);
		assertEquals(101000, an.balance);
		assertEquals(1000, an.diffBalance);
		assertEquals(1, an.bigWinner);
		assertFalse(an.isThoi2 || an.isThoiTuQuy || an.isThoi3DoiThong || an.isThoi4DoiThong || an.isThuaCong);
		assertEquals(-1000, binh.diffBalance);
		// Server id 48 is the weakest 2, rendered 1 * 4 + 0 = 4, and id 0 is the weakest 3,
		// rendered 8.
		assertEquals(Arrays.asList(4, 8), binh.vCardId);
		assertTrue(binh.isThoi2 && binh.isThoiTuQuy);
		assertFalse(binh.isThoi3DoiThong || binh.isThoi4DoiThong || binh.isThuaCong);
	}
}
