/*
 * Scores one way of splitting a hand: calculatePoint runs from the constructor and modifies both
 * of the given lists in place. It first removes cards that are already in a group, then extends
 * each group with fitting leftover cards, and finally totals the leftovers. The public point field
 * holds the result.
 */
package htg.beme.tienlen.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PhomCase {
	public int point = 0;
	public ArrayList<Integer> lstCardId;
	public ArrayList<ArrayList<Integer>> lstPhom;

	public PhomCase(ArrayList<Integer> lstCardId, ArrayList<ArrayList<Integer>> lstPhom) {
		this.lstCardId = lstCardId;
		this.lstPhom = lstPhom;
		calculatePoint();
	}

	public void calculatePoint(){
		// Walks backwards so that remove(i) does not shift the indices still to be visited.
		for (int i = lstCardId.size() - 1; i >= 0; i--) {
			int cardId = lstCardId.get(i);
			if (isListPhomContainCardId(lstPhom, cardId)) {
				lstCardId.remove(i);
			}
		}

		for (ArrayList<Integer> phom : lstPhom) {
			Collections.sort(phom);
			int cardIdFirst = phom.get(0);
			int cardIdLast = phom.get(phom.size() - 1);
			// Equal ranks at both ends of the sorted group mean a same-rank set, so every leftover
			// card of that rank is moved into it.
			if (cardIdFirst / 4 == cardIdLast / 4) {
				int cardNumber = cardIdFirst / 4;
				// Also walks backwards, because matched cards are removed during the loop.
				for (int j = lstCardId.size() - 1; j >= 0; j--) {
					int tmpCardNumber = lstCardId.get(j) / 4;
					if (tmpCardNumber == cardNumber) {
						int cardIdOut = lstCardId.remove(j);
						phom.add(cardIdOut);
					}
				}
			} else {
				// For a run, cardIdFirst - 4 is the same suit one rank lower; two lower cards are
				// taken only when both are present, otherwise only the nearer one is taken.
				if (lstCardId.contains(cardIdFirst - 4) && lstCardId.contains(cardIdFirst - 8)) {
					phom.add(cardIdFirst - 4);
					phom.add(cardIdFirst - 8);
					// Integer.valueOf makes remove drop the matching value rather than the element
					// at that index.
					lstCardId.remove(Integer.valueOf(cardIdFirst - 4));
					lstCardId.remove(Integer.valueOf(cardIdFirst - 8));
				} else if (lstCardId.contains(cardIdFirst - 4)) {
					phom.add(cardIdFirst - 4);
					lstCardId.remove(Integer.valueOf(cardIdFirst - 4));
				}

				// cardIdLast was read before the downward extension, which only adds lower ids, so
				// it is still the top of the run.
				if (lstCardId.contains(cardIdLast + 4) && lstCardId.contains(cardIdLast + 8)) {
					phom.add(cardIdLast + 4);
					phom.add(cardIdLast + 8);
					lstCardId.remove(Integer.valueOf(cardIdLast + 4));
					lstCardId.remove(Integer.valueOf(cardIdLast + 8));
				} else if (lstCardId.contains(cardIdLast + 4)) {
					phom.add(cardIdLast + 4);
					lstCardId.remove(Integer.valueOf(cardIdLast + 4));
				}
			}
		}

		// Each leftover card counts its rank plus 1; for example, leftover ids 0, 13 and 50 (ranks
		// 0, 3 and 12) give 1 + 4 + 13 = 18.
		point = 0;
		for (Integer cardId : lstCardId) {
			point += cardId / 4 + 1;
		}
		
		boolean hasPhom4k = false;
		for (ArrayList<Integer> phom : lstPhom) {
			if (phom.size() == 4) {
				int countK = 0;
				for (int cid : phom) {
					// Rank 12 is the highest rank under the id / 4 reading.
					if (cid / 4 == (13 - 1)) {
						countK++;
					}
				}
				if (countK == 4) {
					hasPhom4k = true;
					break;
				}
			}
		}
		
		// A four-card group made entirely of rank 12 takes one point off the total.
		if (hasPhom4k) {
			point--;
		}
	}
	
	public boolean isListPhomContainCardId(ArrayList<ArrayList<Integer>> lstPhom, int cardId) {
		for (List<Integer> phom : lstPhom) {
			if (phom.contains(cardId)) {
				return true;
			}
		}
		return false;
	}
}
