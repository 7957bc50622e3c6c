package htg.beme.tienlen.gambling;

import java.util.Vector;

public class CardMapper {
	// render id = rank*4 + suit, ranks A,2..K, suits s,c,h,d (Cards.cards)
	// tien len id = rank*4 + suit, ranks 3..K,A,2, suits s,c,d,h: the bigger id is the stronger card
	private static final int[] TIENLEN_ID = new int[52];
	static {
		int[] suit = { 0, 1, 3, 2 };
		for (int renderId = 0; renderId < 52; renderId++)
			TIENLEN_ID[renderId] = ((renderId / 4 + 11) % 13) * 4 + suit[renderId % 4];
	}

	public static Vector convertCardTienlenToRender(Vector vCardId) {
		Vector<Integer> ret = new Vector<Integer>();
		for (int i = 0; i < vCardId.size(); i++) {
			int tlId = ((Number) vCardId.elementAt(i)).intValue();
			for (int renderId = 0; renderId < TIENLEN_ID.length; renderId++) {
				if (TIENLEN_ID[renderId] == tlId) {
					ret.addElement(renderId);
					break;
				}
			}
		}
		return ret;
	}

	public static Vector convertCardRenderToTienLen(Vector vCardId) {
		Vector<Long> ret = new Vector<Long>();
		for (int i = 0; i < vCardId.size(); i++)
			ret.addElement((long) TIENLEN_ID[((Number) vCardId.elementAt(i)).intValue()]);
		return ret;
	}
}
