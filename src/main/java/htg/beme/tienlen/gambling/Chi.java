/*
 * Classifies a chi, a small group of cards, into a ranked kind and compares it with another chi to
 * set win flags. checkKindOfChi runs the detectors in a fixed order, and each one sorts the list
 * and may record level, id, string and the helper flags. It then reorders the cards so the
 * deciding ranks sit at fixed positions. compareWithOtherChi compares level first and then those
 * positions, so both chis must be classified before they are compared. A win with cungChi false
 * increments countLanThang, and every comparison that reaches id 10 increments the shared static
 * countBinhLung.
 */
package htg.beme.tienlen.gambling;

import htg.beme.tienlen.proto.CommonVectorValue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Chi {

	/**
	 * Shared by every instance; compareWithOtherChi adds one each time it reaches case 10, and
	 * nothing here resets it.
	 */
	public static int countBinhLung = 0;

	private int id;
	private int numberOfCard;
	/**
	 * Compared first by compareWithOtherChi. The detectors set 8 down to 1 in checkKindOfChi's
	 * order, and setBinhLung sets -1, which is below all of them.
	 */
	private int level;
	private int index;
	private int countLanThang;
	private List<Card> cards;

	private boolean isSamCo = false;
	private boolean isThu = false;
	private boolean isDon = false;
	private boolean isSanh = false;
	private boolean winner = false;
	/**
	 * For ids 1 to 9 this holds the id minus one as text; setBinhLung leaves it unchanged.
	 */
	private String string;

	public Chi(int numberOfCard) {
		super();
		this.numberOfCard = numberOfCard;
		cards = new ArrayList<Card>(numberOfCard);
	}

	/**
	 * Also sets index, which the id 8 and id 9 tie-breaks in compareWithOtherChi read; the other
	 * constructor leaves it 0.
	 */
	public Chi(int index, int numberOfCard) {
		super();
		this.index = index;
		this.numberOfCard = numberOfCard;
		cards = new ArrayList<Card>(numberOfCard);
	}

	public List<Card> getCards() {
		return cards;
	}

	public void setCards(List<Card> cards) {
		this.cards = cards;
	}

	public boolean isWinner() {
		return winner;
	}

	/**
	 * A tie passes false for both chis, which clears winner without counting; the counter grows
	 * only on a win with cungChi false.
	 */
	public void setWinner(boolean winner, boolean cungChi) {
		this.winner = winner;
		if (!cungChi && winner) {
			countLanThang++;
		}
	}

	public int getNumberOfCard() {
		return numberOfCard;
	}

	public void setNumberOfCard(int numberOfCard) {
		this.numberOfCard = numberOfCard;
	}

	public void addCard(Card card) {
		cards.add(card);
	}

	public void removeCard(Card card) {
		cards.remove(card);
	}

	// check chi, must know number of card in one chi
	public boolean isThungPhaSanh() {
		// The ascending sort lets rankCheck step by one from the lowest rank, so count is the
		// number of positions i holding rank lowest+i. Only when numberOfCard is 5 does each match
		// also add to countSanh or countThungPhaSanh, depending on whether its suit differs from
		// the first card's. An empty list throws here.
		this.sortCards();
		Card card = cards.get(0);
		int rankCheck = card.getRank();
		int suiteCheck = card.getSuit();
		int count = 0;
		int countSanh = 0;
		int countThungPhaSanh = 0;
		for (int i = 0; i < cards.size(); i++) {
			Card cardTemp = cards.get(i);
			if (cardTemp.getRank() == rankCheck) {
				count++;// for sanh
			}
			if (cardTemp.getRank() == rankCheck
					&& cardTemp.getSuit() != suiteCheck && numberOfCard == 5) {
				countSanh++;
			}
			if (cardTemp.getRank() == rankCheck
					&& cardTemp.getSuit() == suiteCheck && numberOfCard == 5) {
				countThungPhaSanh++;
			}
			rankCheck++;
		}
		// Example: ranks 4,5,6,7,8 where two cards share the first card's suit give count 5 and
		// countSanh 3. Only the flag and level 4 are recorded, and false is still returned so
		// isSanh can pick it up later.
		if ((count == 5) && (countSanh > 0 && countSanh < 5)) {
			isSanh = true;
			level = 4;
			return false;
		} else if ((count == 4) && (cards.get(0).getRank() == 0)
				&& (cards.get(4).getRank() == 12)) {
			// Ascending ranks 0,1,2,3,12 give count 4 with 0 first and 12 last, so this
			// wrap-around run is flagged at level 4 whatever the suits, even when all five share
			// one suit.
			isSanh = true;
			level = 4;
			return false;
		} else {
			// Reached with 5 only when numberOfCard is 5 and all five run cards share the first
			// card's suit, e.g. ranks 7 to 11 of one suit.
			if (countThungPhaSanh == 5) {
				level = 8;// thungphasanh
				return true;
			} else
				return false;
		}
	}

	public boolean isTuQuy() {
		// After the ascending sort, count1 counts equal neighbours before the first rank change
		// and count2 counts them after it. For example, 5,9,9,9,9 gives count1 0 and count2 3.
		this.sortCards();
		int count1 = 0;
		int count2 = 0;
		boolean next = false;
		for (int i = 0; i < cards.size() - 1; i++) {
			if (cards.get(i).getRank() == cards.get(i + 1).getRank()) {
				if (next == false) {
					count1++;
				} else {
					count2++;
				}
			} else {
				next = true;
			}
		}
		if (count1 == 3 || count2 == 3) {
			level = 7;
			return true;
		} else {
			return false;
		}
	}

	public boolean isCuLu() {
		// Uses the same scan as isTuQuy. Even when it returns false, it records the flags that
		// isSamCo, isThu and isDon read later, so it must run before them.
		this.sortCards();
		int count1 = 0;
		int count2 = 0;
		boolean next = false;
		for (int i = 0; i < cards.size() - 1; i++) {
			if (cards.get(i).getRank() == cards.get(i + 1).getRank()) {
				if (next == false) {
					count1++;
				} else {
					count2++;
				}
			} else {
				next = true;
			}
		}
		// 3,3,8,8,8 gives count1 1 and count2 2, while 3,3,3,8,8 gives 2 and 1; both get level 6.
		if ((count1 == 1 && count2 == 2)) {
			level = 6;
			arrangeCardForCulu();
			return true;
		} else if ((count1 == 2 && count2 == 1)) {
			level = 6;
			arrangeCardForCulu();
			return true;
		} else if ((count1 == 2 && count2 != 1)) {
			// For example 3,3,3,7,9: count1 2 and count2 0, with three equal ranks at the front.
			level = 3;// sam co
			isSamCo = true;
			return false;
		} else if ((count1 != 1 && count2 == 2)) {
			// Here 2,7,7,7,9 or 2,5,9,9,9 hold three equal ranks and have equal ranks at positions
			// 2 and 3. By contrast, 2,5,5,9,9 is two pairs.
			if (cards.get(0).getRank() == cards.get(1).getRank()
					|| cards.get(2).getRank() == cards.get(3).getRank()) {
				level = 3;
				isSamCo = true;
				return false;
			} else {
				level = 2;// thu
				isThu = true;
				return false;
			}
		} else if ((count1 == 1 && count2 == 1)) {
			// Two separate pairs, e.g. 4,4,6,9,9 or 4,4,9,9,11.
			level = 2;// thu
			isThu = true;
			return false;
		} else if ((count1 == 1 || count2 == 1)) {
			// Exactly one equal neighbour, e.g. 2,6,6,8,11. With no equal ranks at all, the final
			// branch leaves level and every flag untouched.
			level = 1;// don
			isDon = true;
			return false;
		} else {
			return false;
		}
	}

	public boolean isThung() {
		// Needs four same-suit neighbours, so a chi with fewer than five cards never matches.
		this.sortCards();
		int count = 0;
		for (int i = 0; i < cards.size() - 1; i++) {
			if (cards.get(i).getSuit() == cards.get(i + 1).getSuit()) {
				++count;
			}
		}
		if (count == 4) {
			level = 5;
			return true;
		} else {
			return false;
		}
	}

	public void sortCards() {
		// Ascending by rank; equal ranks put the higher suit value first.
		Collections.sort(cards, new Comparator<Card>() {
			@Override
			public int compare(Card c1, Card c2) {
				return c1.getRank() <= c2.getRank() ? (c1.getRank() < c2
						.getRank() ? -1 : (c1.getRank() == c2.getRank() ? (c1
						.getSuit() < c2.getSuit() ? 1 : (c1.getSuit() > c2.getSuit() ? -1
						: 0))
						: 0))
						: 1;
			}
		});
	}

	public void sortCardsGiamDan() {
		// Descending by rank, with the same suit tie rule; the arrange methods and the comparisons
		// of ids 4 to 9 expect this order.
		Collections.sort(cards, new Comparator<Card>() {
			@Override
			public int compare(Card c1, Card c2) {
				return c1.getRank() >= c2.getRank() ? (c1.getRank() > c2
						.getRank() ? -1 : (c1.getRank() == c2.getRank() ? (c1
						.getSuit() < c2.getSuit() ? 1 : (c1.getSuit() > c2.getSuit() ? -1
						: 0))
						: 0))
						: 1;
			}
		});
	}

	public boolean isSamCo() {
		// This method, isThu, isDon and isSanh only read flags set earlier by isCuLu or
		// isThungPhaSanh and reassert the matching level. On a fresh chi they return false.
		if (isSamCo) {
			level = 3;
			return true;
		} else {
			return false;
		}
	}

	public boolean isThu() {
		if (isThu) {
			level = 2;
			return true;
		} else {
			return false;
		}
	}

	public boolean isDon() {
		if (isDon) {
			level = 1;
			return true;
		} else {
			return false;
		}
	}

	public boolean isSanh() {
		if (isSanh) {
			level = 4;
			return true;
		} else
			return false;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void printCards() {
		System.out.println("=================");
		System.out.println("Id: " + getId());
		for (int i = 0; i < cards.size(); i++) {
			System.out.println(cards.get(i).toString());
		}
		System.out.println("=================");
	}

	/**
	 * The first match wins. The flag readers depend on isThungPhaSanh and isCuLu having run, so
	 * this order must be kept. Ids 1 to 3 keep the ascending order the detectors leave behind.
	 */
	public void checkKindOfChi() {
		if (isThungPhaSanh()) {
			id = 1;
			string = "0";
		} else if (isTuQuy()) {
			id = 2;
			string = "1";
		} else if (isCuLu()) {
			id = 3;
			string = "2";
		} else if (isThung()) {
			id = 4;
			string = "3";
			sortCardsGiamDan();
		} else if (isSanh()) {
			id = 5;
			string = "4";
			sortCardsGiamDan();
			// A descending 12,3,2,1,0 becomes 3,2,1,0,12, so it compares as the lowest run.
			sortForCaseExceptionOfSanh();
		} else if (isSamCo()) {
			id = 6;
			string = "5";
			sortCardsGiamDan();
			arrangeCardForSamCo();
		} else if (isThu()) {
			id = 7;
			string = "6";
			sortCardsGiamDan();
			arrangeCardForThu();
		} else if (isDon()) {
			id = 8;
			string = "7";
			sortCardsGiamDan();
			arrangeCardForDon();
		} else {
			id = 9;
			string = "8";
			sortCardsGiamDan();
		}
	}

	/**
	 * Overrides any classification. Level -1 loses on level to every detector level; two such chis
	 * reach case 10.
	 */
	public void setBinhLung() {
		id = 10;
		level = -1;
	}

	/**
	 * Only equal levels reach the switch on this chi's id. When every compared rank is equal, ids
	 * 4, 5, 6 and some id 8 paths call setWinner on neither chi, which leaves the earlier flags in
	 * place.
	 */
	public void compareWithOtherChi(Chi otherChi, boolean cungChi) {
		if (level > otherChi.getLevel()) {
			setWinner(true, cungChi);
			otherChi.setWinner(false, cungChi);
		} else if (level < otherChi.getLevel()) {
			setWinner(false, cungChi);
			otherChi.setWinner(true, cungChi);
		} else {
			compare: switch (getId()) {
			case 1: // thung pha sanh
				// Both runs are still ascending, so position 0 holds each run's lowest rank.
				if (cards.get(0).getRank() > otherChi.getCards().get(0)
						.getRank()) {
					setWinner(true, cungChi);
					otherChi.setWinner(false, cungChi);
				} else if (cards.get(0).getRank() < otherChi.getCards().get(0)
						.getRank()) {
					setWinner(false, cungChi);
					otherChi.setWinner(true, cungChi);
				} else {
					setWinner(false, cungChi);
					otherChi.setWinner(false, cungChi);
				}
				break;
			case 2: // tu quy
				// Mutates both lists: an odd card at the front moves to the end, so position 0
				// holds the four-equal rank.
				arrangeCardForTuQuy();
				otherChi.arrangeCardForTuQuy();
				if (cards.get(0).getRank() > otherChi.getCards().get(0)
						.getRank()) {
					setWinner(true, cungChi);
					otherChi.setWinner(false, cungChi);
				} else if (cards.get(0).getRank() < otherChi.getCards().get(0)
						.getRank()) {
					setWinner(false, cungChi);
					otherChi.setWinner(true, cungChi);
				} else {
					setWinner(false, cungChi);
					otherChi.setWinner(false, cungChi);
				}
				break;
			case 3: // cu lu
				// Position 0 is in the group of three and position 3 is in the pair, e.g.
				// 8,8,8,3,3 beats 8,8,8,2,2 at position 3.
				if (cards.get(0).getRank() > otherChi.getCards().get(0)
						.getRank()) {
					setWinner(true, cungChi);
					otherChi.setWinner(false, cungChi);
				} else if (cards.get(0).getRank() < otherChi.getCards().get(0)
						.getRank()) {
					setWinner(false, cungChi);
					otherChi.setWinner(true, cungChi);
				} else if (cards.get(3).getRank() > otherChi.getCards().get(3)
						.getRank()) {
					setWinner(true, cungChi);
					otherChi.setWinner(false, cungChi);
				} else if (cards.get(3).getRank() < otherChi.getCards().get(3)
						.getRank()) {
					setWinner(false, cungChi);
					otherChi.setWinner(true, cungChi);
				} else {
					setWinner(false, cungChi);
					otherChi.setWinner(false, cungChi);
				}
				break;
			case 4: // thung
				// Compares highest rank first. The loop bound is this chi's numberOfCard, so the
				// other chi needs at least that many cards.
				for (int i = 0; i < numberOfCard; i++) {
					if (cards.get(i).getRank() > otherChi.getCards().get(i)
							.getRank()) {
						setWinner(true, cungChi);
						otherChi.setWinner(false, cungChi);
						break;
					} else if (cards.get(i).getRank() < otherChi.getCards()
							.get(i).getRank()) {
						setWinner(false, cungChi);
						otherChi.setWinner(true, cungChi);
						break;
					}
				}
				break;
			case 5: // sanh
				for (int i = 0; i < numberOfCard; i++) {
					if (cards.get(i).getRank() > otherChi.getCards().get(i)
							.getRank()) {
						setWinner(true, cungChi);
						otherChi.setWinner(false, cungChi);
						break;
					} else if (cards.get(i).getRank() < otherChi.getCards()
							.get(i).getRank()) {
						setWinner(false, cungChi);
						otherChi.setWinner(true, cungChi);
						break;
					}
				}
				break;
			case 6: // sam co
				// Position 0 is the three-equal rank after arrangeCardForSamCo; no other card is
				// consulted.
				if (cards.get(0).getRank() > otherChi.getCards().get(0)
						.getRank()) {
					setWinner(true, cungChi);
					otherChi.setWinner(false, cungChi);
				} else if (cards.get(0).getRank() < otherChi.getCards().get(0)
						.getRank()) {

					setWinner(false, cungChi);
					otherChi.setWinner(true, cungChi);
				}
				break;
			case 7: // thu
				// Layout is higher pair, lower pair, odd card, so positions 0, 2 and 4 decide in
				// that order.
				if (cards.get(0).getRank() > otherChi.getCards().get(0)
						.getRank()) {
					setWinner(true, cungChi);
					otherChi.setWinner(false, cungChi);
				} else if (cards.get(0).getRank() < otherChi.getCards().get(0)
						.getRank()) {
					setWinner(false, cungChi);
					otherChi.setWinner(true, cungChi);
				} else if (cards.get(2).getRank() > otherChi.getCards().get(2)
						.getRank()) {
					setWinner(true, cungChi);
					otherChi.setWinner(false, cungChi);
				} else if (cards.get(2).getRank() < otherChi.getCards().get(2)
						.getRank()) {
					setWinner(false, cungChi);
					otherChi.setWinner(true, cungChi);
				} else if (cards.get(4).getRank() > otherChi.getCards().get(4)
						.getRank()) {
					setWinner(true, cungChi);
					otherChi.setWinner(false, cungChi);
				} else if (cards.get(4).getRank() < otherChi.getCards().get(4)
						.getRank()) {
					setWinner(false, cungChi);
					otherChi.setWinner(true, cungChi);
				} else {
					setWinner(false, cungChi);
					otherChi.setWinner(false, cungChi);
				}
				break;
			case 8: // don
				// Puts the pair at positions 0 and 1, so position 2 becomes the highest remaining
				// card.
				arrangeCardForDon();
				otherChi.arrangeCardForDon();
				if (cards.get(0).getRank() > otherChi.getCards().get(0)
						.getRank()) {
					System.out.println("1");
					setWinner(true, cungChi);
					otherChi.setWinner(false, cungChi);
				} else if (cards.get(0).getRank() < otherChi.getCards().get(0)
						.getRank()) {
					System.out.println("2");
					setWinner(false, cungChi);
					otherChi.setWinner(true, cungChi);
				} else if (cards.get(2).getRank() > otherChi.getCards().get(2)
						.getRank()) {
					System.out.println("3");
					setWinner(true, cungChi);
					otherChi.setWinner(false, cungChi);
				} else if (cards.get(2).getRank() < otherChi.getCards().get(2)
						.getRank()) {
					System.out.println("4");
					setWinner(false, cungChi);
					otherChi.setWinner(true, cungChi);
				} else if ((getIndex() != 3) && (!cungChi)) {
					System.out.println("Index " + getIndex());
					if (cards.get(3).getRank() > otherChi.getCards().get(3)
							.getRank()) {
						System.out.println("5");
						setWinner(true, cungChi);
						otherChi.setWinner(false, cungChi);
					} else if (cards.get(3).getRank() < otherChi.getCards()
							.get(3).getRank()) {
						System.out.println("6");
						setWinner(false, cungChi);
						otherChi.setWinner(true, cungChi);
					} else if (cards.get(4).getRank() > otherChi.getCards()
							.get(4).getRank()) {
						System.out.println("7");
						setWinner(true, cungChi);
						otherChi.setWinner(false, cungChi);
					} else if (cards.get(4).getRank() < otherChi.getCards()
							.get(4).getRank()) {
						setWinner(false, cungChi);
						otherChi.setWinner(true, cungChi);
					} else {
						setWinner(false, cungChi);
						otherChi.setWinner(false, cungChi);
					}
				} else if ((getIndex() == 1) && (cungChi == true)) {
					if (cards.get(3).getRank() > otherChi.getCards().get(3)
							.getRank()) {
						setWinner(true, cungChi);
						otherChi.setWinner(false, cungChi);
					} else if (cards.get(3).getRank() < otherChi.getCards()
							.get(3).getRank()) {
						setWinner(false, cungChi);
						otherChi.setWinner(true, cungChi);
					} else if (cards.get(4).getRank() > otherChi.getCards()
							.get(4).getRank()) {
						setWinner(true, cungChi);
						otherChi.setWinner(false, cungChi);
					} else if (cards.get(4).getRank() < otherChi.getCards()
							.get(4).getRank()) {
						setWinner(false, cungChi);
						otherChi.setWinner(true, cungChi);
					} else {
						setWinner(false, cungChi);
						otherChi.setWinner(false, cungChi);
					}
				} else if ((getIndex() == 2) && (cungChi == true)) // có cùng ăn
																	// chi rồi
																	// nhé.
				{
					setWinner(false, cungChi);
					otherChi.setWinner(false, cungChi);
				}
				break;
			case 9: // mau thau
				// Re-sorts both descending; break compare leaves the switch at the first differing
				// rank. The loop bound is the other chi's numberOfCard.
				sortCardsGiamDan();
				otherChi.sortCardsGiamDan();

				for (int i = 0; i < otherChi.getNumberOfCard(); i++) {
					if (cards.get(i).getRank() > otherChi.getCards().get(i)
							.getRank()) {
						setWinner(true, cungChi);
						otherChi.setWinner(false, cungChi);
						break compare;
					} else if (cards.get(i).getRank() < otherChi.getCards()
							.get(i).getRank()) {
						setWinner(false, cungChi);
						otherChi.setWinner(true, cungChi);
						break compare;
					}
				}
				// Reached only when all compared ranks are equal: index 2 with cungChi makes this
				// chi the winner, and any other case clears both.
				if ((getIndex() == 2) && (cungChi == true)) // co cung chi, ai
															// cung mau thau
															// ca.
				{
					setWinner(true, cungChi);
					otherChi.setWinner(false, cungChi);
				} else if ((getIndex() == 1) && (cungChi == true)) // co cung
																	// chi, ko ai
																	// thang
																	// ca
				{
					setWinner(false, cungChi);
					otherChi.setWinner(false, cungChi);
				} else // nhu binh thuong
				{
					setWinner(false, cungChi);
					otherChi.setWinner(false, cungChi);
				}
				break;
			case 10: // binh lung
				setWinner(false, cungChi);
				otherChi.setWinner(false, cungChi);
				countBinhLung++;
				break;
			default:
				break;
			}
		}
	}

	public void arrangeCardForCulu() {
		// Expects ascending cards. Equal ranks at positions 2 and 3 mean the group of three is
		// last, so it is copied to the front and the duplicates at positions 5 to 7 are removed:
		// 3,3,8,8,8 becomes 8,8,8,3,3.
		if (cards.get(2).getRank() == cards.get(3).getRank()) {
			Card temp = cards.get(2);
			cards.add(0, temp);
			Card temp1 = cards.get(4);
			cards.add(1, temp1);
			Card temp2 = cards.get(6);
			cards.add(2, temp2);
			cards.remove(5);
			cards.remove(5);
			cards.remove(5);
		}
	}

	public void arrangeCardForSamCo() {
		// Expects descending cards. Group in the middle (y,x,x,x,z) moves positions 1 to 3 to the
		// front; group at the end (y,z,x,x,x) moves positions 2 to 4. A group already in front is
		// left alone.
		if ((cards.get(0).getRank() != cards.get(1).getRank())
				&& (cards.get(3).getRank() != cards.get(4).getRank())) {
			Card temp = cards.get(1);
			cards.remove(1);
			cards.add(0, temp);
			Card temp1 = cards.get(2);
			cards.remove(2);
			cards.add(1, temp1);
			Card temp2 = cards.get(3);
			cards.remove(3);
			cards.add(2, temp2);
		} else if ((cards.get(0).getRank() != cards.get(1).getRank())
				&& (cards.get(1).getRank() != cards.get(2).getRank())) {
			Card temp = cards.get(2);
			cards.remove(2);
			cards.add(0, temp);
			Card temp1 = cards.get(3);
			cards.remove(3);
			cards.add(1, temp1);
			Card temp2 = cards.get(4);
			cards.remove(4);
			cards.add(2, temp2);
		}
	}

	public void arrangeCardForThu() {
		// Expects descending two pairs; the odd card ends last. In z,x,x,y,y the front card moves,
		// in x,x,z,y,y position 2 moves, and x,x,y,y,z is left as is.
		if (cards.get(0).getRank() != cards.get(1).getRank()) {
			Card temp = cards.get(0);
			cards.remove(0);
			cards.add(temp);
		} else {
			if ((cards.get(1).getRank() == cards.get(2).getRank())
					|| (cards.get(3).getRank() != cards.get(4).getRank())) {

			} else {
				Card temp = cards.get(2);
				cards.remove(2);
				cards.add(temp);
			}
		}
	}

	public void arrangeCardForTuQuy() {
		// After isTuQuy's ascending sort the odd card is first or last; moving it from the front
		// puts the four at positions 0 to 3.
		if (cards.get(0).getRank() != cards.get(1).getRank()) {
			Card temp = cards.get(0);
			cards.remove(0);
			cards.add(temp);
		}
	}

	public void sortForCaseExceptionOfSanh() {
		// The only descending run starting with 12 and ending with 0 is the wrap-around case from
		// isThungPhaSanh.
		if ((cards.get(0).getRank() == 12) && (cards.get(4).getRank() == 0)) {
			Card temp = cards.get(0);
			cards.remove(0);
			cards.add(temp);
		}
	}

	public void arrangeCardForDon() {
		// When a pair is found, List.remove(Object) takes both cards out and they are reinserted
		// at 0 and 1: 11,9,5,5,2 becomes 5,5,11,9,2. Running it again leaves that order unchanged.
		for (int i = 0; i < numberOfCard - 1; i++) {
			if (cards.get(i).getRank() == cards.get(i + 1).getRank()) {
				Card temp1 = cards.get(i);
				Card temp2 = cards.get(i + 1);
				cards.remove(temp1);
				cards.remove(temp2);
				cards.add(0, temp1);
				cards.add(1, temp2);
			}
		}
	}

	public int getCountLanThang() {
		return countLanThang;
	}

	public void setCountLanThang(int countLanThang) {
		this.countLanThang = countLanThang;
	}

	public CommonVectorValue convertToCommonVectorValue() {
		CommonVectorValue.Builder cvv = CommonVectorValue.newBuilder();
		// Emits the first numberOfCard cards in their current order, so the output reflects the
		// last arrangement; a shorter list throws.
		for (int i = 0; i < numberOfCard; i++) {
			Card card = cards.get(i);
			cvv.addElementLstIntValue(card.convertCardToInt());	
		}
		return cvv.build();
	}

	public String getString() {
		return string;
	}

	public void setString(String string) {
		this.string = string;
	}

}
