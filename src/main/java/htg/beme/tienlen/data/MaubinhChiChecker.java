/*
 * Classifies a hand of card ids, reading rank as id / 4 and suit as id % 4, into one of nine
 * category codes. checkChi runs the detectors in a fixed order and returns the code of the first
 * one that matches, so a hand that fits several categories gets the earliest. Most detectors sort
 * the given list in place, which reorders the caller's list. The checks that need five cards
 * return false for smaller hands, while isSamCo, isThu and isDoi also handle three-card hands.
 */
package htg.beme.tienlen.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MaubinhChiChecker {
	/**
	 * Codes run 0 to 8 in the same order that checkChi tests them.
	 */
	int BINH_THUNG_PHA_SANH = 0;
	int BINH_TU_QUY = 1;
	int BINH_CU_LU = 2;
	int BINH_THUNG = 3;
	int BINH_SANH = 4;
	int BINH_SAM_CO = 5;
	int BINH_THU = 6;
	int BINH_DOI = 7;
	int BINH_MAU_THAU = 8;
	
	List<Integer> userCardIds;

	public MaubinhChiChecker(List<Integer> userCardIds) {
		this.userCardIds = userCardIds;
	}

	/**
	 * The order matters because the tests overlap: a four-of-a-kind hand also passes isSamCo and
	 * isDoi, so isTuQuy must run first to return 1.
	 */
	public int checkChi() {
		if (isThungPhaSanh(userCardIds)) {
			return BINH_THUNG_PHA_SANH;
		} else if (isThungPhaSanh2(userCardIds)) {
			return BINH_THUNG_PHA_SANH;
		} else if (isTuQuy(userCardIds)) {
			return BINH_TU_QUY;
		} else if (isCuLu(userCardIds)) {
			return BINH_CU_LU;
		} else if (isThung(userCardIds)) {
			return BINH_THUNG;
		} else if (isSanh(userCardIds)) {
			return BINH_SANH;
		} else if (isSamCo(userCardIds)) {
			return BINH_SAM_CO;
		} else if (isThu(userCardIds)) {
			return BINH_THU;
		} else if (isDoi(userCardIds)) {
			return BINH_DOI;
		} else {
			return BINH_MAU_THAU;
		}
	}

	/**
	 * Ids 0 to 3 (rank 0) are remapped to 52 to 55 so that rank sorts above rank 12; each sorted
	 * neighbour must then be exactly 4 higher, which means the same suit and the next rank. For
	 * example, 36, 40, 44, 48, 0 becomes 36 to 52 in steps of 4.
	 */
	public boolean isThungPhaSanh(List<Integer> cardIds) {
		if (cardIds.size() < 5) return false;
		
		List<Integer> cardIdsNew = new ArrayList<Integer>();
		
		for (int i = 0; i < cardIds.size(); i++) {
			int tmp = cardIds.get(i);
			if (tmp < 4) tmp += 52;
			cardIdsNew.add(tmp);
		}
		
		Collections.sort(cardIdsNew);
		
		int prev = cardIdsNew.get(0);
		boolean z = true;
		for (int i = 1; i < cardIdsNew.size(); i++) {
			int current = cardIdsNew.get(i);
			if (current - prev != 4) {
				z = false;
				break;
			}
			prev = current;
		}

		return z;
	}
	
	/**
	 * Same step-of-4 test on the raw ids without remapping, so it catches a run that starts at
	 * rank 0, such as 0, 4, 8, 12, 16.
	 */
	public boolean isThungPhaSanh2(List<Integer> cardIds){
		if (cardIds.size() < 5) return false;
		Collections.sort(cardIds);
		
		int prev = cardIds.get(0);
		boolean z = true;
		for (int i = 1; i < cardIds.size(); i++) {
			int current = cardIds.get(i);
			if (current - prev != 4) {
				z = false;
				break;
			}
			prev = current;
		}

		return z;
	}

	public boolean isTuQuy(List<Integer> cardIds) {
		if (cardIds.size() < 5) return false;

		Collections.sort(cardIds);

		int cardId1 = cardIds.get(0);
		int cardId4 = cardIds.get(3);

		int cardId2 = cardIds.get(1);
		int cardId5 = cardIds.get(4);

		// After sorting, four equal ranks must be either the first four or the last four ids, so
		// comparing only the two ends of each window is enough.
		if (cardId1 / 4 == cardId4 / 4 || cardId2 / 4 == cardId5 / 4) {
			return true;
		}

		return false;
	}

	public boolean isCuLu(List<Integer> cardIds) {
		if (cardIds.size() < 5) return false;

		Collections.sort(cardIds);

		int cardId1 = cardIds.get(0);
		int cardId2 = cardIds.get(1);
		int cardId3 = cardIds.get(2);
		int cardId4 = cardIds.get(3);
		int cardId5 = cardIds.get(4);

		// The hand is sorted, so a full house is either ranks AAABB or AABBB; the first branch
		// checks the triple first and the else branch checks the pair first.
		if (cardId1 / 4 == cardId3 / 4 && cardId4 / 4 == cardId5 / 4) {
			return true;
		} else if (cardId3 / 4 == cardId5 / 4) {
			if (cardId1 / 4 == cardId2 / 4) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Does not sort; it only requires every id to share id % 4 with the one before it.
	 */
	public boolean isThung(List<Integer> cardIds) {
		if(cardIds.size() < 5) return false;
		
		boolean z = true;
		int prev = cardIds.get(0);
		for(int i = 1; i < cardIds.size(); i++){
			int current = cardIds.get(i);
			if(current % 4 != prev % 4) {
				z = false;
				break;
			}
			prev = current;
		}
		
		return z;
	}
	
	public boolean isSanh(List<Integer> cardIds) {
		boolean z = true;

		if (cardIds.size() < 5) return false;

		Collections.sort(cardIds);
		// This branch accepts the low run of ranks 0 to 4 before rank 0 is remapped upward for the
		// general check.
		if (cardIds.get(0) / 4 == 0 && cardIds.get(1) / 4 == 1 && cardIds.get(2) / 4 == 2 && cardIds.get(3) / 4 == 3 && cardIds.get(4) / 4 == 4) {
			return true;
		}

		List<Integer> cardIdsNew = new ArrayList<Integer>();

		for (int i = 0; i < cardIds.size(); i++) {
			int tmp = cardIds.get(i);
			if (tmp < 4) tmp += 52;
			cardIdsNew.add(tmp);
		}

		Collections.sort(cardIdsNew);

		int prev = cardIdsNew.get(0);
		for (int i = 1; i < cardIdsNew.size(); i++) {
			int current = cardIdsNew.get(i);
			// Compares ranks rather than ids, so suits may differ, but each rank must be exactly
			// one above the previous one.
			if (current / 4 != prev / 4 + 1) {
				z = false;
				break;
			}
			prev = current;
		}

		return z;
	}

	/**
	 * For a sorted five-card hand, three equal ranks sit at positions 0 to 2, 1 to 3 or 2 to 4,
	 * and the three branches cover those windows.
	 */
	public boolean isSamCo(List<Integer> cardIds) {
		Collections.sort(cardIds);
		if (cardIds.size() == 3) {
			int cardId1 = cardIds.get(0);
			int cardId3 = cardIds.get(2);
			if (cardId1 / 4 == cardId3 / 4) {
				return true;
			}
		} else if (cardIds.size() == 5) {
			int cardId1 = cardIds.get(0);
			int cardId2 = cardIds.get(1);
			int cardId3 = cardIds.get(2);
			int cardId4 = cardIds.get(3);
			int cardId5 = cardIds.get(4);
			if (cardId1 / 4 == cardId3 / 4) {
				return true;
			} else if (cardId3 / 4 == cardId5 / 4) {
				return true;
			} else if (cardId2 / 4 == cardId4 / 4) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Counts adjacent equal-rank pairs before the first rank change that follows a pair (count1)
	 * and after it (count2). For ranks 2,2,5,7,7 both counts are 1, so the result is true; a
	 * triple such as 2,2,2 makes count1 equal 2, so it fails.
	 */
	public boolean isThu(List<Integer> cardIds) {
		int count1 = 0;
		int count2 = 0;

		Collections.sort(cardIds);
		boolean next = false;

		for (int i = 0; i < cardIds.size() - 1; i++) {
			int cardIdi = cardIds.get(i);
			int cardIdj = cardIds.get(i + 1);
			if (cardIdi / 4 == cardIdj / 4) {
				if (!next) {
					count1++;
				} else {
					count2++;
				}
			} else {
				// A rank change before any pair leaves next false, so leading single cards do not
				// split the groups.
				if (count1 > 0) {
					next = true;
				}
			}
		}

		if (count1 == 1 && count2 == 1) {
			return true;
		}

		return false;
	}

	public boolean isDoi(List<Integer> cardIds) {
		int count1 = 0;
		int count2 = 0;

		Collections.sort(cardIds);
		boolean next = false;

		for (int i = 0; i < cardIds.size() - 1; i++) {
			int cardIdi = cardIds.get(i);
			int cardIdj = cardIds.get(i + 1);

			if (cardIdi / 4 == cardIdj / 4) {
				if (!next) {
					count1++;
				} else {
					count2++;
				}
			} else {
				if (count1 > 0) {
					next = true;
				}
			}
		}

		// True only when exactly one adjacent equal pair appears before the first break after it.
		// For ranks 1,3,3,5,6, count1 is 1, so the result is true.
		if (count1 == 1) {
			return true;
		}

		return false;
	}
}
