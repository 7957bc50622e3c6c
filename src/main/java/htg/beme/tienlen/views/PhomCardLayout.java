/*
 * Draws and animates the small card views for four seats placed by clock position: 12h at the top,
 * 3h on the right, 6h at the bottom and 9h on the left. Each seat has lists of off-hand cards and
 * of catched or phom cards, and every seat but 6h also has on-hand cards; all cards are placed by
 * the left and top margins of a RelativeLayout. Calls such as playerDropCard, playerCatchedCard,
 * processChuyenCard, playerGuiCard and haPhom6h first work out a target slot from the current
 * lists. They then pass a temporary CardView to addCardAnimation, and when its move ends the card
 * is added for good through addCardOffHand, addCardCatched, addCardToPhom or
 * addCardToPhomWithZSort. Animations other than ANI_HA_6h and ANI_GUI run one at a time through
 * onAnimation and animationQueue. All positions come from getWidth and getHeight, so they hold
 * only after the layout has been measured.
 */
package htg.beme.tienlen.views;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import htg.beme.tienlen.Util;
import htg.beme.tienlen.animation.AnimationView;
import htg.beme.tienlen.animation.BaseAnimation;
import htg.beme.tienlen.animation.KoinView;
import htg.beme.tienlen.animation.MyAlphaAnimation;
import htg.beme.tienlen.animation.MyTranlateAnimation;
import htg.beme.tienlen.sound.SoundManager;
import htg.ibeme.tienlen.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class PhomCardLayout extends RelativeLayout {

	/**
	 * Each pos parameter in this class is compared against these four values to choose a seat's
	 * lists and coordinates.
	 */
	private static final int POS_3H = 3;
	private static final int POS_9H = 9;
	private static final int POS_6H = 6;
	private static final int POS_12H = 0;

	/**
	 * Both fields are set by the caller and used only to start addChayAnimation when a seat lays
	 * down an empty phom list for the first time; a null cardPhom6h skips that animation.
	 */
	public CardPhom6hLayout cardPhom6h;
	public RelativeLayout layoutEffect;

	/**
	 * There is no 6h on-hand list, so setOnHandCard and layoutOnHandCard do nothing for POS_6H.
	 */
	private List<CardView> lstCardOnHand12h;
	private List<CardView> lstCardOnHand3h;
	private List<CardView> lstCardOnHand9h;

	private List<CardView> lstCardOffHand12h;
	private List<CardView> lstCardOffHand3h;
	private List<CardView> lstCardOffHand9h;
	private List<CardView> lstCardOffHand6h;

	/**
	 * One list per seat holds both catched cards and phom cards: addCardCatched, setCatchedCard,
	 * haPhomsCard, addCardToPhom and addCardToPhomWithZSort all write here, and
	 * getNextCatchedCardPosition and getNextPhomCardPosition both read from it.
	 */
	private List<CardView> lstCardCatch12h;
	private List<CardView> lstCardCatch3h;
	private List<CardView> lstCardCatch9h;
	private List<CardView> lstCardCatch6h;

	/**
	 * Each flag is set once its seat has laid down at least one phom. While a flag is set,
	 * addCardCatched skips that seat and haPhomsCard keeps the seat's existing cards instead of
	 * clearing them; reset clears all four flags.
	 */
	private boolean is3hHa = false;
	private boolean is12hHa = false;
	private boolean is9hHa = false;
	private boolean is6hHa = false;

	/**
	 * Holds sorted copies of every phom laid down by 12h, 3h and 9h, added by haPhomsCard and
	 * emptied only by reset.
	 */
	public List<List<Integer>> lstPhomOfPartner;

	/**
	 * This field initializer runs after the RelativeLayout super constructor, so getResources is
	 * already available; every size below is a dp value times density, so at density 2.0
	 * W_CARD_SMALL is 60 px.
	 */
	private final float density = getResources().getDisplayMetrics().density;

	private final int W_AVATAR = (int) (76 * density);
	private final int H_AVATAR = (int) (101 * density);

	private final int W_CARD_SMALL = (int) (30 * density);
	private final int H_CARD_SMALL = (int) (38 * density);
	private final int W_CARD = (int) (55 * density);
	private final int H_CARD = (int) (71 * density);
	private final float SCALE_CARD = 2.0f;
	/**
	 * Worked at density 1.0: W_CARD_SMALL is 30, so the horizontal step is (30/3)*2 = 20 px and
	 * each covered card shows 20 of its 30 px; H_CARD_SMALL is 38, so rows are (int)(38/1.8f) = 21
	 * px apart. The division comes first: at density 1.5, 45/3 = 15 gives a step of 30.
	 */
	private final int CARD_OFFSET_X = (W_CARD_SMALL / 3) * 2;
	private final int CARD_OFFSET_Y = (int) ( H_CARD_SMALL /1.8f);
	private final int SPACING_AVT_CARD = (int) (3 * density);

	// card animation types
	private final int ANI_DROP = 1;
	/**
	 * The type chooses the duration in addCardAnimation and the method that adds the permanent
	 * card when the move ends; ANI_DRAW has no end action, so its card only disappears.
	 */
	private final int ANI_CATCH = 2;
	private final int ANI_TRANSFER = 3;
	private final int ANI_HA_6h = 4;
	private final int ANI_GUI = 7;
	private final int ANI_DRAW = 8;

	/**
	 * Durations are in milliseconds.
	 */
	final int DURATION_ANIMATION = 500;
	final int DURATION_ANIMATION_300 = 300;
	final int DURATION_ANIMATION_200 = 200;

	/**
	 * At the bottom, the 6h off-hand row sits H_CARD + H_CARD_SMALL + CARD_ONHAND_BOTTOM_PADDING
	 * above the bottom edge, and the 6h phom block keeps CARD_HA_BOTTOM_PADDING below it.
	 */
	private final int CARD_ONHAND_BOTTOM_PADDING = (int) (40 * density);
	private final int CARD_HA_BOTTOM_PADDING = (int) (43 * density);

	public PhomCardLayout(Context context) {
		super(context);
		init();
	}

	public PhomCardLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public PhomCardLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * The lists must be created before reset runs, because reset hands each one to clearCard.
	 */
	private void init() {
		lstCardCatch12h = new ArrayList<CardView>();
		lstCardCatch3h = new ArrayList<CardView>();
		lstCardCatch9h = new ArrayList<CardView>();
		lstCardCatch6h = new ArrayList<CardView>();

		lstCardOffHand12h = new ArrayList<CardView>();
		lstCardOffHand3h = new ArrayList<CardView>();
		lstCardOffHand6h = new ArrayList<CardView>();
		lstCardOffHand9h = new ArrayList<CardView>();

		lstCardOnHand12h = new ArrayList<CardView>();
		lstCardOnHand3h = new ArrayList<CardView>();
		lstCardOnHand9h = new ArrayList<CardView>();
		lstPhomOfPartner = new ArrayList<List<Integer>>();

		reset();
	}

	/**
	 * Works depth first: it detaches the background drawable's callback from the view, recurses
	 * into each child and then removes the children. Any exception is printed and swallowed, so a
	 * partial teardown does not stop the caller.
	 */
	public void unbindDrawables(View view) {
		try {
			if (view.getBackground() != null) {
				view.getBackground().setCallback(null);
			}
			if (view instanceof ViewGroup) {
				for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
					unbindDrawables(((ViewGroup) view).getChildAt(i));
				}
				((ViewGroup) view).removeAllViews();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Unbinds each card but does not remove it from this layout; reset removes the views
	 * afterwards with removeAllViews.
	 */
	public void clearCard(List<CardView> lstCard) {
		for (int i = 0; i < lstCard.size(); i++) {
			unbindDrawables(lstCard.get(i));
		}
		lstCard.clear();
	}

	/**
	 * Order matters: running animations are cleared and children unbound while they are still
	 * attached, then the lists and flags are cleared, and removeAllViews comes last.
	 */
	public void reset() {
		for (int i = 0; i < getChildCount(); i++) {
			View viewChild = getChildAt(i);
			viewChild.clearAnimation();
			unbindDrawables(viewChild);
		}
		clearCard(lstCardCatch12h);
		clearCard(lstCardCatch3h);
		clearCard(lstCardCatch9h);
		clearCard(lstCardCatch6h);

		clearCard(lstCardOffHand12h);
		clearCard(lstCardOffHand3h);
		clearCard(lstCardOffHand6h);
		clearCard(lstCardOffHand9h);
		clearCard(lstCardOnHand12h);
		clearCard(lstCardOnHand3h);
		clearCard(lstCardOnHand9h);

		lstPhomOfPartner.clear();

		is12hHa = false;
		is3hHa = false;
		is9hHa = false;
		is6hHa = false;

		removeAllViews();

	}

	/**
	 * Test helpers that fill seats with fixed ids and no animation; testShowPhomCard makes the
	 * same setCatchedCard calls as testShowCatchedCard.
	 */
	public void testShowOffHandCard() {
		List<Integer> lstCard12h = Arrays.asList(1, 2, 3, 4);
		setOffHandCard(0, lstCard12h);
		List<Integer> lstCard3h = Arrays.asList(5, 6, 7, 8);
		setOffHandCard(3, lstCard3h);
		List<Integer> lstCard6h = Arrays.asList(9, 10, 11, 12);
		setOffHandCard(6, lstCard6h);

		List<Integer> lstCard9h = Arrays.asList(13, 14, 15, 16);
		setOffHandCard(9, lstCard9h);
	}

	public void testShowCatchedCard() {
		List<Integer> lstCard12h = Arrays.asList(1, 2, 3);
		setCatchedCard(0, lstCard12h);
		List<Integer> lstCard3h = Arrays.asList(5, 6, 7);
		setCatchedCard(3, lstCard3h);
		List<Integer> lstCard9h = Arrays.asList(13, 14, 15);
		setCatchedCard(9, lstCard9h);
	}

	public void testShowPhomCard() {
		List<Integer> lstCard12h = Arrays.asList(1, 2, 3);
		setCatchedCard(0, lstCard12h);

		List<Integer> lstCard3h = Arrays.asList(5, 6, 7);
		setCatchedCard(3, lstCard3h);
		List<Integer> lstCard9h = Arrays.asList(13, 14, 15);
		setCatchedCard(9, lstCard9h);
	}

	/**
	 * Seats are checked in the order 6h, 12h, 9h, 3h, so an id present in two lists is reported
	 * for the first of them; -1 means no off-hand list has it.
	 */
	public int findOffHandCardPlayerPos(int cardId) {
		return (isListContainCardId(lstCardOffHand6h, cardId) ? POS_6H
				: (isListContainCardId(lstCardOffHand12h, cardId) ? POS_12H
						: (isListContainCardId(lstCardOffHand9h, cardId) ? POS_9H
								: (isListContainCardId(lstCardOffHand3h, cardId) ? POS_3H
										: -1))));

	}

	/**
	 * Returns the card's top-left just before removal so the caller can start an animation from
	 * that spot, or null when the id is not found. pos must be one of the four seats, because the
	 * chosen list is iterated directly; after removal the rest of the row slides into place.
	 */
	public Point removeOffHandCard(int pos, int cardId) {
		List<CardView> lstCardView = null;
		if (pos == POS_12H) {
			lstCardView = lstCardOffHand12h;
		} else if (pos == POS_9H) {
			lstCardView = lstCardOffHand9h;
		} else if (pos == POS_3H) {
			lstCardView = lstCardOffHand3h;
		} else if (pos == POS_6H) {
			lstCardView = lstCardOffHand6h;
		}
		CardView cv = findCardViewInList(lstCardView, cardId);
		Point point = null;
		if (cv != null) {
			cv.clearAnimation();
			point = new Point(cv.getLeft(), cv.getTop());
			removeView(cv);
			lstCardView.remove(cv);
			layoutOffHandCard(pos, true);
		}
		return point;

	}

	/**
	 * All targets are computed up front from the receiving seat's current phom end, because the
	 * list only grows as each animation ends. Card k starts at lstPos.get(k) if present, otherwise
	 * at the giver's drop-start point, and starts 200*k ms after the call. For a 9h receiver whose
	 * first target is x=100 at density 1.0, three cards aim at 100, 120 and 140.
	 */
	public void playerGuiCard(int posGui, int posNhan, List<Integer> lstCardId, List<Point> lstPos) {
		int count = 0;
		int delay = 0;
		SoundManager.playSoundDanhBai(getContext());
		Point pointTmp = getNextPhomCardPosition(posNhan);
		int xPointTo = pointTmp.x;
		for (final int cardId : lstCardId) {
			final Point pointFrom = (lstPos != null && lstPos.size() > count) ? lstPos.get(count)
					: getDropCardStartPosition(posGui);
			final Point pointTo = new Point(xPointTo, pointTmp.y);

			postDelayed(new Runnable() {

				@Override
				public void run() {

					addCardAnimation(cardId, ANI_GUI, posNhan, pointFrom, pointTo);
				}
			}, delay);
			// 3h and 6h phoms grow leftwards, matching addCardToPhomWithZSort putting those cards
			// at the front, while 12h and 9h phoms grow rightwards.
			if (posNhan != POS_12H && posNhan != POS_9H) {
				xPointTo -= CARD_OFFSET_X;
			} else {
				xPointTo += CARD_OFFSET_X;
			}
			delay += 200;
			count++;
		}

	}

	/**
	 * The catching seat must be 12h, 9h or 3h, and the giving seat any of the four; otherwise, or
	 * when the id is not in the giver's off-hand list, nothing happens and no sound plays.
	 */
	public void playerCatchedCard(int posCatched, int posBecatched, int cardId) {
		List<CardView> lstCardCatched = null;
		List<CardView> lstCardBecatched = null;

		if (posCatched == POS_12H) {
			lstCardCatched = lstCardOffHand12h;
		} else if (posCatched == POS_9H) {
			lstCardCatched = lstCardOffHand9h;
		} else if (posCatched == POS_3H) {
			lstCardCatched = lstCardOffHand3h;
		}

		if (posBecatched == POS_12H) {
			lstCardBecatched = lstCardOffHand12h;
		} else if (posBecatched == POS_9H) {
			lstCardBecatched = lstCardOffHand9h;
		} else if (posBecatched == POS_3H) {
			lstCardBecatched = lstCardOffHand3h;
		} else if (posBecatched == POS_6H) {
			lstCardBecatched = lstCardOffHand6h;
		}
		if (lstCardCatched != null && lstCardBecatched != null) {
			CardView cv = findCardViewInList(lstCardBecatched, cardId);
			if (cv == null) {
				return;
			}
			// The start point is read from the giver's card before that view is removed, so the
			// flying copy begins exactly where the card was last laid out.
			addCardAnimation(cardId, ANI_CATCH, posCatched,
					new Point(cv.getLeft(), cv.getTop()), getNextCatchedCardPosition(posCatched));
			cv.clearAnimation();
			cv.setVisibility(View.GONE);
			removeView(cv);
			lstCardBecatched.remove(cv);
			unbindDrawables(cv);
			System.out.println("*------ cardid must remove=" + cv.getCardId());
			// Closes the gap left in the giver's row with an animated relayout.
			layoutOffHandCard(posBecatched, true);
			SoundManager.playSoundAnBai(getContext());
		}
	}

	/**
	 * Moves one off-hand card from the posChuyen row to the next off-hand slot of posNhan. The
	 * flying copy ends in addCardOffHand, which drops it if the id is in any catch list.
	 */
	public void processChuyenCard(int posChuyen, int posNhan, int cardId) {
		List<CardView> lstCardChuyen = null;

		if (posChuyen == POS_12H) {
			lstCardChuyen = lstCardOffHand12h;
		} else if (posChuyen == POS_9H) {
			lstCardChuyen = lstCardOffHand9h;
		} else if (posChuyen == POS_3H) {
			lstCardChuyen = lstCardOffHand3h;
		} else if (posChuyen == POS_6H) {
			lstCardChuyen = lstCardOffHand6h;
		}
		if (lstCardChuyen != null) {
			final CardView cv = findCardViewInList(lstCardChuyen, cardId);
			if (cv != null) {
				addCardAnimation(cardId, ANI_TRANSFER, posNhan,
						new Point(cv.getLeft(), cv.getTop()), getNextOffhandPosition(posNhan));
				removeView(cv);
				lstCardChuyen.remove(cv);
				layoutOffHandCard(posChuyen, true);

			}
		}

	}

	/**
	 * Linear scan that returns the first card with a matching id, or null.
	 */
	private CardView findCardViewInList(List<CardView> lstCardView, int cardId) {
		CardView cv;
		for (Iterator<CardView> iterator = lstCardView.iterator(); iterator.hasNext();) {
			cv = iterator.next();
			if (cv.getCardId() == cardId) {
				return cv;
			}
		}
		return null;

	}

	private boolean isListContainCardId(List<CardView> lstCardView, int cardId) {
		for (CardView cardView : lstCardView) {
			if (cardView.getCardId() == cardId) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Get the last off-hand card dropped by the 9h, 12h or 3h player (checked
	 * in that order)
	 * 
	 * @return card id of that card, -1 if none of them has off-hand cards
	 */
	public int getLastOffhandCardDropFor6h() {
		// Only the first non-empty list in the order 9h, 12h, 3h is read, so a more recent drop by
		// a later seat in that order is not seen while an earlier seat still has cards.
		List<CardView> lstTmp = null;
		if (lstCardOffHand9h.size() > 0) {
			lstTmp = lstCardOffHand9h;
		} else if (lstCardOffHand12h.size() > 0) {
			lstTmp = lstCardOffHand12h;
		} else if (lstCardOffHand3h.size() > 0) {
			lstTmp = lstCardOffHand3h;
		}
		return lstTmp != null ? lstTmp.get(lstTmp.size() - 1).getCardId() : -1;
	}

	/**
	 * Get client's mapping point in screen when waiting turn to drop card
	 * 
	 * @param pos
	 */
	public Point getDropCardStartPosition(int pos) {
		// Gives the top-left of a small card centred on the seat's avatar. For 12h at density 1.0
		// and a width of 800: x = (800-30)/2 = 385 and y = (101-38)/2 = 31. For 3h, x = width -
		// (76+30)/2 = width - 53. POS_6H has no case and yields (0,0), and addCardAnimation hides
		// a card whose target is (0,0).
		int wLayer = getWidth();
		int hLayer = getHeight();
		int x = 0;
		int y = 0;
		switch (pos) {
		case POS_12H:
			x = (wLayer - W_CARD_SMALL) / 2;
			y = (H_AVATAR - H_CARD_SMALL) / 2;
			break;
		case POS_3H:
			x = wLayer - (W_AVATAR + W_CARD_SMALL) / 2;
			y = (hLayer - H_CARD_SMALL) / 2;
			break;
		case POS_9H:
			x = (W_AVATAR - W_CARD_SMALL) / 2;
			y = (hLayer - H_CARD_SMALL) / 2;
			break;
		}
		return new Point(x, y);
	}

	/**
	 * Returns centre points, not top-left corners, so callers subtract half their own size, as
	 * addKoinAnimationRandomMove does. The 6h point lies on the top edge of the 6h off-hand row.
	 */
	public Point getAvatarEffectPosition(int pos) {
		int wLayer = getWidth();
		int hLayer = getHeight();
		int x = 0;
		int y = 0;
		switch (pos) {
		case POS_12H:
			x = wLayer / 2;
			y = H_AVATAR / 2;
			break;
		case POS_3H:
			x = wLayer - W_AVATAR / 2;
			y = hLayer / 2;
			break;
		case POS_6H:
			x = wLayer / 2;
			y = hLayer - CARD_ONHAND_BOTTOM_PADDING - H_CARD - H_CARD_SMALL;
			break;
		case POS_9H:
			x = W_AVATAR / 2;
			y = hLayer / 2;
			break;
		}

		return new Point(x, y);
	}

	/**
	 * 
	 * @return return width and height of card
	 */
	public int[] getSmallCardSize() {
		return new int[] { W_CARD_SMALL, H_CARD_SMALL };
	}

	/**
	 * Get next position of a card added to a player's phom
	 * 
	 * @param pos
	 * @return
	 */
	public Point getNextPhomCardPosition(int pos) {
		// Reads the margins of the edge card: 12h and 9h add CARD_OFFSET_X to the last card, and
		// 6h and 3h subtract it from the first card. An empty list falls into the next case. For
		// example, pos 12h with an empty 12h list and a 9h last card at leftMargin 10 returns (30,
		// that card's top) at density 1.0; if every list from pos downwards is empty the result is
		// (0,0).
		Point point;

		// a position whose phom list is empty falls through to the next case
		switch (pos) {
		case POS_12H:
			if (lstCardCatch12h.size() > 0) {
				CardView tmp = lstCardCatch12h.get(lstCardCatch12h.size() - 1);
				RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) tmp.getLayoutParams();
				point = new Point(param.leftMargin + (CARD_OFFSET_X), param.topMargin);
				break;
			}
		case POS_9H:
			if (lstCardCatch9h.size() > 0) {
				CardView tmp = lstCardCatch9h.get(lstCardCatch9h.size() - 1);
				RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) tmp.getLayoutParams();
				point = new Point(param.leftMargin + (CARD_OFFSET_X), param.topMargin);
				break;
			}
		case POS_6H:
			if (lstCardCatch6h.size() > 0) {
				CardView tmp = lstCardCatch6h.get(0);
				RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) tmp.getLayoutParams();
				point = new Point(param.leftMargin - (CARD_OFFSET_X), param.topMargin);
				break;
			}
		case POS_3H:
			if (lstCardCatch3h.size() > 0) {
				CardView tmp = lstCardCatch3h.get(0);
				RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) tmp.getLayoutParams();
				point = new Point(param.leftMargin - (CARD_OFFSET_X), param.topMargin);
				break;
			}
		default:
			point = new Point(0, 0);

		}
		return point;

	}

	/**
	 * Get next postion of offhand card
	 * 
	 * @param pos
	 * @return
	 */
	public Point getNextOffhandPosition(int pos) {
		// A non-empty row continues one step past its last card. An empty row uses the first slot
		// that layoutOffHandCard would give a single card. After addCardOffHand adds the card,
		// layoutOffHandCard re-centres the 12h and 6h rows, which shifts them left by half a step.
		int wLayer = getWidth();
		int hLayer = getHeight();
		Point point;
		switch (pos) {
		case POS_12H:
			if (lstCardOffHand12h.size() > 0) {
				CardView tmp = lstCardOffHand12h.get(lstCardOffHand12h.size() - 1);
				RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) tmp.getLayoutParams();
				point = new Point(param.leftMargin + (CARD_OFFSET_X), param.topMargin);
			}

			else {
				int wAll = W_CARD_SMALL;
				int xCard = (wLayer - wAll) / 2;
				int yCard = H_AVATAR + SPACING_AVT_CARD;

				point = new Point(xCard, yCard);
			}

			break;
		case POS_3H:
			if (lstCardOffHand3h.size() > 0) {
				CardView tmp = lstCardOffHand3h.get(lstCardOffHand3h.size() - 1);
				RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) tmp.getLayoutParams();
				point = new Point(param.leftMargin + (CARD_OFFSET_X), param.topMargin);
			}

			else {

				// The 3h row has a fixed width of four cards placed left of the avatar: at density
				// 1.0, wAll = 30 + 3*20 = 90 and x = width - 76 - 3 - 90.
				int wAll = W_CARD_SMALL + CARD_OFFSET_X * 3;
				int xCard = wLayer - W_AVATAR - SPACING_AVT_CARD - wAll;
				int yCard = (hLayer - H_CARD_SMALL) / 2;
				point = new Point(xCard, yCard);
			}

			break;
		case POS_6H:
			if (lstCardOffHand6h.size() > 0) {
				CardView tmp = lstCardOffHand6h.get(lstCardOffHand6h.size() - 1);
				RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) tmp.getLayoutParams();
				point = new Point(param.leftMargin + (CARD_OFFSET_X), param.topMargin);
			}

			else {

				int wAll = W_CARD_SMALL;
				int xCard = (wLayer - wAll) / 2;
				int yCard = hLayer - H_CARD - H_CARD_SMALL - CARD_ONHAND_BOTTOM_PADDING;
				point = new Point(xCard, yCard);

			}
			break;
		case POS_9H:
			if (lstCardOffHand9h.size() > 0) {
				CardView tmp = lstCardOffHand9h.get(lstCardOffHand9h.size() - 1);
				RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) tmp.getLayoutParams();
				point = new Point(param.leftMargin + (CARD_OFFSET_X), param.topMargin);
			}

			else {
				int xCard = W_AVATAR + SPACING_AVT_CARD;
				int yCard = (hLayer - H_CARD_SMALL) / 2;
				point = new Point(xCard, yCard);
			}

			break;
		default:
			point = new Point(0, 0);
		}
		return point;

	}

	/**
	 * Get next postion of catched card
	 * 
	 * @param pos
	 * @return
	 */
	public Point getNextCatchedCardPosition(int pos) {
		// The empty-list start points match those of layoutCatchedCard. POS_6H has no case and
		// returns (0,0), which makes an animated card hidden.
		int wLayer = getWidth();
		int hLayer = getHeight();
		Point point;
		switch (pos) {
		case POS_12H:
			if (lstCardCatch12h.size() > 0) {
				CardView tmp = lstCardCatch12h.get(lstCardCatch12h.size() - 1);
				RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) tmp.getLayoutParams();
				point = new Point(param.leftMargin + (CARD_OFFSET_X), param.topMargin);
			}

			else {
				int xCard = (wLayer + W_AVATAR) / 2 + SPACING_AVT_CARD;
				int yCard = SPACING_AVT_CARD;
				point = new Point(xCard, yCard);
			}

			break;
		case POS_3H:
			if (lstCardCatch3h.size() > 0) {
				CardView tmp = lstCardCatch3h.get(lstCardCatch3h.size() - 1);
				RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) tmp.getLayoutParams();
				point = new Point(param.leftMargin + (CARD_OFFSET_X), param.topMargin);
			}

			else {

				int wAll = W_CARD_SMALL + CARD_OFFSET_X * 2;
				int xCard = wLayer - SPACING_AVT_CARD - wAll;
				int yCard = (hLayer - H_AVATAR) / 2 - H_CARD_SMALL;
				point = new Point(xCard, yCard);
			}

			break;
		case POS_9H:
			if (lstCardCatch9h.size() > 0) {
				CardView tmp = lstCardCatch9h.get(lstCardCatch9h.size() - 1);
				RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) tmp.getLayoutParams();
				point = new Point(param.leftMargin + (CARD_OFFSET_X), param.topMargin);
			}

			else {
				int xCard = SPACING_AVT_CARD;
				int yCard = (hLayer - H_AVATAR) / 2 - H_CARD_SMALL;
				point = new Point(xCard, yCard);
			}

			break;
		default:
			point = new Point(0, 0);
		}
		return point;

	}

	/**
	 * Play draw card animation
	 * 
	 * @param pos
	 *            client position
	 */
	public void playerDrawCard(int pos) {
		// The card flies from the centre of the layout to the seat's drop-start point with id -1.
		// ANI_DRAW leaves nothing behind and waits in the queue behind other counted animations.
		// For POS_6H the target is (0,0), so the flying card is hidden.
		SoundManager.playSoundBocBai(getContext());
		int wLayer = getWidth();
		int hLayer = getHeight();
		final int xCardStart = (wLayer - W_CARD_SMALL) / 2;
		final int yCardStart = (hLayer - H_CARD_SMALL) / 2;
		addCardAnimation(-1, ANI_DRAW, pos, new Point(xCardStart, yCardStart),
				getDropCardStartPosition(pos));
	}

	/**
	 * Play drop card animation
	 * 
	 * @param pos
	 * @param cardId
	 */
	public void playerDropCard(int pos, int cardId) {
		playerDropCard(pos, cardId, null);
	}

	/**
	 * Play drop card animation
	 * 
	 * @param pos
	 * @param cardId
	 */
	public void playerDropCard(int pos, int cardId, Point pointFrom) {
		SoundManager.playSoundDanhBai(getContext());
		// The target is fixed now, even if addCardAnimation queues the request for later.
		Point point = pointFrom == null ? getDropCardStartPosition(pos) : pointFrom;
		Point pointTo = getNextOffhandPosition(pos);
		addCardAnimation(cardId, ANI_DROP, pos, point, pointTo);
	}

	public void addCardOffHand(int clientPos, int cardId, Point position) {
		// The card is not added when its id appears in any seat's catch list; all four lists are
		// scanned completely.
		boolean checkBeCatched = false;
		for (int j = 0; j < lstCardCatch9h.size(); j++) {
			if (lstCardCatch9h.get(j).getCardId() == cardId) {
				checkBeCatched = true;
			}
		}
		for (int j = 0; j < lstCardCatch12h.size(); j++) {
			if (lstCardCatch12h.get(j).getCardId() == cardId) {
				checkBeCatched = true;
			}
		}
		for (int j = 0; j < lstCardCatch3h.size(); j++) {
			if (lstCardCatch3h.get(j).getCardId() == cardId) {
				checkBeCatched = true;
			}
		}
		for (int j = 0; j < lstCardCatch6h.size(); j++) {
			if (lstCardCatch6h.get(j).getCardId() == cardId) {
				checkBeCatched = true;
			}
		}
		if (!checkBeCatched) {
			System.out.println("*--------check be catched =" + checkBeCatched);
			// The card first appears at position, then the animated relayout of the whole row
			// slides it and its neighbours into their final slots. A clientPos outside the four
			// seats adds the view but puts it in no list.
			CardView c = new CardView(getContext(), cardId, W_CARD_SMALL, H_CARD_SMALL, true);
			LayoutParams param = (LayoutParams) c.getLayoutParams();
			param.leftMargin = position.x;
			param.topMargin = position.y;
			c.setLayoutParams(param);
			addView(c);
			switch (clientPos) {
			case POS_12H:
				lstCardOffHand12h.add(c);
				break;
			case POS_6H:
				lstCardOffHand6h.add(c);
				break;
			case POS_9H:
				lstCardOffHand9h.add(c);
				break;
			case POS_3H:
				lstCardOffHand3h.add(c);
				break;
			}

			layoutOffHandCard(clientPos, true);
		}
	}

	/**
	 * POS_6H has no flag check and no list here, so a 6h card is added to the layout untracked,
	 * and layoutCatchedCard ignores it.
	 */
	public void addCardCatched(int clientPos, int cardId, Point position) {
		// skip once the player has laid down phom
		boolean needAdd = true;
		switch (clientPos) {
		case POS_12H:
			if (is12hHa) {
				needAdd = false;
			}
			break;
		case POS_3H:
			if (is3hHa) {
				needAdd = false;
			}
			break;
		case POS_9H:
			if (is9hHa) {
				needAdd = false;
			}
			break;
		}
		if (needAdd) {
			CardView c = new CardView(getContext(), cardId, W_CARD_SMALL, H_CARD_SMALL, true);
			LayoutParams param = (LayoutParams) c.getLayoutParams();
			param.leftMargin = position.x;
			param.topMargin = position.y;
			c.setLayoutParams(param);
			addView(c);
			switch (clientPos) {
			case POS_12H:
				lstCardCatch12h.add(c);
				break;
			case POS_9H:
				lstCardCatch9h.add(c);
				break;
			case POS_3H:
				lstCardCatch3h.add(c);
				break;
			}
			layoutCatchedCard(clientPos, true);

		}

	}

	/**
	 * Appends the card at its given position with no relayout; used when an ANI_HA_6h move ends.
	 */
	public void addCardToPhom(int clientPos, int cardId, Point position) {
		CardView c = new CardView(getContext(), cardId, W_CARD_SMALL, H_CARD_SMALL, true);
		LayoutParams param = (LayoutParams) c.getLayoutParams();
		param.leftMargin = position.x;
		param.topMargin = position.y;
		c.setLayoutParams(param);
		addView(c);
		switch (clientPos) {
		case POS_12H:
			lstCardCatch12h.add(c);
			break;
		case POS_6H:
			lstCardCatch6h.add(c);
			break;
		case POS_9H:
			lstCardCatch9h.add(c);
			break;
		case POS_3H:
			lstCardCatch3h.add(c);
			break;
		}
	}

	/**
	 * With bringFirst the card is added as a child just before the seat's first card. If that card
	 * is child 5, the new one goes in at index 4, ahead of both the card that held index 4 and the
	 * first card, so it is drawn under the card to its right. Otherwise it is appended and drawn
	 * last, on top. If the seat's list is empty, the card is not added at all.
	 */
	public void addCardToPhomWithZSort(int clientPos, int cardId, Point position, boolean bringFirst) {
		CardView c = new CardView(getContext(), cardId, W_CARD_SMALL, H_CARD_SMALL, true);
		LayoutParams param = (LayoutParams) c.getLayoutParams();
		param.leftMargin = position.x;
		param.topMargin = position.y;
		c.setLayoutParams(param);

		switch (clientPos) {
		case POS_12H:
			if (lstCardCatch12h.size() != 0) {
				if (bringFirst) {
					int idx = this.indexOfChild(lstCardCatch12h.get(0));
					if (idx > 0) {
						idx--;
					}
					addView(c, idx);
					lstCardCatch12h.add(0, c);
					break;
				}
				addView(c);
				lstCardCatch12h.add(c);
			}
			break;
		case POS_6H:
			if (lstCardCatch6h.size() != 0) {
				if (bringFirst) {
					int idx = this.indexOfChild(lstCardCatch6h.get(0));
					if (idx > 0) {
						idx--;
					}
					addView(c, idx);
					lstCardCatch6h.add(0, c);
					break;
				}
				addView(c);
				lstCardCatch6h.add(c);
			}
			break;
		case POS_9H:
			if (lstCardCatch9h.size() != 0) {
				if (bringFirst) {
					int idx = this.indexOfChild(lstCardCatch9h.get(0));
					if (idx > 0) {
						idx--;
					}
					addView(c, idx);
					lstCardCatch9h.add(0, c);
					break;
				}
				addView(c);
				lstCardCatch9h.add(c);
			}
			break;
		case POS_3H:
			if (lstCardCatch3h.size() != 0) {
				if (bringFirst) {
					int idx = this.indexOfChild(lstCardCatch3h.get(0));
					if (idx > 0) {
						idx--;
					}
					addView(c, idx);
					lstCardCatch3h.add(0, c);
					break;
				}
				addView(c);
				lstCardCatch3h.add(c);
			}
			break;
		}

	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

	}

	/**
	 * 
	 * @param pos
	 *            client position
	 * @param lstCardId
	 *            all card which needed be set
	 */
	public void setOffHandCard(int pos, List<Integer> lstCardId) {
		// Replaces the seat's off-hand row: taking index 0 size times empties the list, then new
		// cards are added and placed without animation. Any other pos does nothing.
		List<CardView> lstCardView = null;
		switch (pos) {
		case POS_12H:
			lstCardView = lstCardOffHand12h;
			break;
		case POS_3H:
			lstCardView = lstCardOffHand3h;
			break;
		case POS_6H:
			lstCardView = lstCardOffHand6h;
			break;
		case POS_9H:
			lstCardView = lstCardOffHand9h;
			break;
		}
		if (lstCardView != null) {
			// remove old cards
			int size = lstCardView.size();
			for (int i = 0; i < size; i++) {
				CardView cv = lstCardView.get(0);
				cv.clearAnimation();
				lstCardView.remove(cv);
				removeView(cv);
			}

			for (Integer itg : lstCardId) {
				CardView c = new CardView(getContext(), itg, W_CARD_SMALL, H_CARD_SMALL, true);
				lstCardView.add(c);
				addView(c);
			}
			layoutOffHandCard(pos, false);
		}
	}

	/**
	 * Ha phom and show animation on ha phom
	 * 
	 * @param pos
	 *            client position
	 * @param lstPhom
	 *            phoms being laid down
	 * @param animated
	 *            move the new cards into place with animation
	 */
	public void haPhomsCard(int pos, List<List<Integer>> lstPhom, final boolean animated) {
		List<CardView> lstCardView = null;
		boolean isHaPhom = false;

		// add clone phom to partner list
		if (pos != POS_6H) {
			for (List<Integer> phom : lstPhom) {
				List<Integer> phomNew = new ArrayList<Integer>(phom);
				Collections.sort(phomNew);
				lstPhomOfPartner.add(phomNew);
			}
		}
		switch (pos) {
		case POS_12H:
			lstCardView = lstCardCatch12h;
			isHaPhom = is12hHa;
			break;
		case POS_3H:
			lstCardView = lstCardCatch3h;
			isHaPhom = is3hHa;
			break;
		case POS_9H:
			lstCardView = lstCardCatch9h;
			isHaPhom = is9hHa;
			break;
		}
		// Only 12h, 3h and 9h continue past this point.
		if (lstCardView != null) {
			// The first lay-down clears the seat's catched cards; later calls keep the existing
			// phom cards and add new rows.
			if (!isHaPhom) {
				int size = lstCardView.size();
				for (int i = 0; i < size; i++) {
					CardView cv = lstCardView.get(0);
					cv.clearAnimation();
					lstCardView.remove(cv);
					removeView(cv);
				}
			}
			// An empty list on the first lay-down runs the chay animation and leaves the flag
			// false; any other case sets it.
			if (lstPhom.size() == 0 && !isHaPhom) {
				if (cardPhom6h != null) {
					cardPhom6h.addChayAnimation(layoutEffect, pos);
				}
			} else {
				switch (pos) {
				case POS_12H:
					is12hHa = true;
					break;
				case POS_3H:
					is3hHa = true;
					break;
				case POS_9H:
					is9hHa = true;
					break;
				}
			}
			if (lstPhom.size() != 0) {
				SoundManager.playSoundHaBai(getContext());
				int wLayer = getWidth();
				int hLayer = getHeight();
				int xCard = 0;
				int yCard = 0;
				// Block size example at density 1.0 with phoms of 3 and 4 cards: maxCardInPhom is
				// 4, so wAll = 30 + 3*20 = 90 and hAll = 38 + 21 = 59.
				int hAll = H_CARD_SMALL + (lstPhom.size() - 1) * CARD_OFFSET_Y;
				int wAll = 0;
				int maxCardInPhom = 0;
				for (List<Integer> tmp : lstPhom) {
					if (tmp.size() > maxCardInPhom) {
						maxCardInPhom = tmp.size();
					}
				}
				wAll = W_CARD_SMALL + (maxCardInPhom - 1) * CARD_OFFSET_X;
				switch (pos) {
				case POS_12H:
					// On later calls the 12h rows continue one row below the last existing card,
					// aligned with the first card; on the first call they start right of the
					// centred avatar at the top.
					if (lstCardView.size() > 0) {
						CardView cv1 = lstCardView.get(0);
						CardView cvLast = lstCardView.get(lstCardView.size() - 1);
						xCard = cv1.getLeft();
						yCard = cvLast.getTop() + CARD_OFFSET_Y;

					} else {
						xCard = (wLayer + W_AVATAR) / 2 + SPACING_AVT_CARD;
						yCard = SPACING_AVT_CARD;
					}

					break;
				case POS_3H:
					// The 3h block is right-aligned and the 9h block sits at the left edge; both
					// end SPACING_AVT_CARD above the avatar's top. With height 480 at density 1.0
					// the avatar top is (480-101)/2 = 189, so a 59 px block starts at y = 127.
					xCard = wLayer - SPACING_AVT_CARD - wAll;
					yCard = (hLayer - H_AVATAR) / 2 - hAll - SPACING_AVT_CARD;
					break;
				case POS_9H:

					xCard = SPACING_AVT_CARD;
					yCard = (hLayer - H_AVATAR) / 2 - hAll - SPACING_AVT_CARD;

					break;
				}

				int tmpXCard = xCard;
				int tmpYCard = yCard;
				int xCardStart = xCard;
				int yCardStart = yCard;

				// Existing 3h and 9h phom cards move up by exactly one row, whatever the number of
				// new rows.
				if (pos == POS_3H || pos == POS_9H) {
					for (CardView cv : lstCardView) {
						LayoutParams params = (LayoutParams) cv.getLayoutParams();
						Point pFrom = new Point(params.leftMargin, params.topMargin);
						Point pTo = new Point(params.leftMargin, params.topMargin - CARD_OFFSET_Y);
						moveCard(cv, pFrom, pTo, 500);
					}
				}
				// Each phom takes one row. When animated, each card slides from the left slot of
				// its own row, so the row fans out from there.
				for (List<Integer> phom : lstPhom) {
					for (final int cardId : phom) {
						CardView cv = new CardView(getContext(), cardId, W_CARD_SMALL, H_CARD_SMALL, true);
						lstCardView.add(cv);
						addView(cv);
						LayoutParams params = (LayoutParams) cv.getLayoutParams();
						if (!animated) {
							params.leftMargin = tmpXCard;
							params.topMargin = tmpYCard;
							cv.setLayoutParams(params);
						} else {
							Point pFrom = new Point(xCardStart, yCardStart);
							moveCard(cv, pFrom, new Point(tmpXCard, tmpYCard), 300);
						}
						tmpXCard += CARD_OFFSET_X;
					}
					tmpXCard = xCard;
					tmpYCard += CARD_OFFSET_Y;
					xCardStart = tmpXCard;
					yCardStart = tmpYCard;
				}
			}

		}

	}

	/**
	 * Builds the same kind of block for 6h, right-aligned and CARD_HA_BOTTOM_PADDING above the
	 * bottom. Each flying copy starts at the source view's getLeft and getTop, and each card
	 * starts 50 ms after the one before, counting across rows, so two phoms of 3 cards start at 0
	 * to 250 ms. ANI_HA_6h is never queued, and each copy ends in addCardToPhom in the 6h list.
	 * Existing 6h phom cards first move up by one row.
	 */
	public void haPhom6h(List<List<CardViewPhom>> lstPhom) {
		int maxCardInPhom = 0;
		for (List<CardViewPhom> phom : lstPhom) {
			if (phom.size() > maxCardInPhom) {
				maxCardInPhom = phom.size();
			}
		}
		int wAll = W_CARD_SMALL + (maxCardInPhom - 1) * CARD_OFFSET_X;
		int hAll = H_CARD_SMALL + (lstPhom.size() - 1) * CARD_OFFSET_Y;

		final int wLayer = getWidth();
		final int hLayer = getHeight();

		int xCard = wLayer - SPACING_AVT_CARD - wAll;
		int yCard = hLayer - hAll - CARD_HA_BOTTOM_PADDING;

		int sleep = 0;
		if (lstPhom.size() == 0 && !is6hHa) {
			if (cardPhom6h != null) {
				cardPhom6h.addChayAnimation(layoutEffect, POS_6H);
			}
		} else {
			is6hHa = true;
		}

		if (lstPhom.size() != 0) {
			SoundManager.playSoundHaBai(getContext());
			for (CardView cv : lstCardCatch6h) {
				LayoutParams params = (LayoutParams) cv.getLayoutParams();
				Point pFrom = new Point(params.leftMargin, params.topMargin);
				Point pTo = new Point(params.leftMargin, params.topMargin - CARD_OFFSET_Y);
				moveCard(cv, pFrom, pTo, 500);
			}

			for (List<CardViewPhom> phom : lstPhom) {
				int xCardTmp = xCard;
				for (final CardViewPhom cvp : phom) {
					final Point pointFrom = new Point(cvp.getLeft(), cvp.getTop());
					final Point pointTo = new Point(xCardTmp, yCard);
					postDelayed(new Runnable() {

						@Override
						public void run() {
							addCardAnimation(cvp.getCardId(), ANI_HA_6h, POS_6H, pointFrom, pointTo);
						}
					}, sleep);
					sleep += 50;
					xCardTmp += CARD_OFFSET_X;
				}
				yCard += CARD_OFFSET_Y;
			}
		}
	}

	/**
	 * Uses the same block geometry as haPhom6h, but each card fans out from its row's left slot.
	 * The flag is set from whether the list is empty, with no sound, no upward shift and no chay
	 * animation; existing 6h phom cards are not cleared.
	 */
	public void setPhom6h(List<List<Integer>> lstPhom) {
		int maxCardInPhom = 0;
		for (List<Integer> phom : lstPhom) {
			if (phom.size() > maxCardInPhom) {
				maxCardInPhom = phom.size();
			}
		}
		int wAll = W_CARD_SMALL + (maxCardInPhom - 1) * CARD_OFFSET_X;
		int hAll = H_CARD_SMALL + (lstPhom.size() - 1) * CARD_OFFSET_Y;

		final int wLayer = getWidth();
		final int hLayer = getHeight();

		int xCard = wLayer - SPACING_AVT_CARD - wAll;
		int yCard = hLayer - hAll - CARD_HA_BOTTOM_PADDING;

		int sleep = 0;
		if (lstPhom.size() == 0) {
			is6hHa = false;
		} else {
			is6hHa = true;
		}

		if (lstPhom.size() != 0) {
			for (List<Integer> phom : lstPhom) {
				int xCardTmp = xCard;
				final Point pointFrom = new Point(xCard, yCard);
				for (final int cardId : phom) {
					final Point pointTo = new Point(xCardTmp, yCard);
					postDelayed(new Runnable() {

						@Override
						public void run() {
							addCardAnimation(cardId, ANI_HA_6h, POS_6H, pointFrom, pointTo);
						}
					}, sleep);
					sleep += 50;
					xCardTmp += CARD_OFFSET_X;
				}
				yCard += CARD_OFFSET_Y;
			}
		}
	}

	/**
	 * 
	 * @param pos
	 *            client position
	 * @param lstCardId
	 *            all card which needed be set
	 */
	public void setOnHandCard(int pos, List<Integer> lstCardId) {
		// Replaces the seat's on-hand cards and re-lays them with animation; POS_6H is ignored.
		synchronized (this) {

			List<CardView> lstCardView = null;
			switch (pos) {
			case POS_12H:
				lstCardView = lstCardOnHand12h;
				break;
			case POS_3H:
				lstCardView = lstCardOnHand3h;
				break;
			case POS_9H:
				lstCardView = lstCardOnHand9h;
				break;
			}
			if (lstCardView != null) {
				synchronized (this) {
					// clean old card on hand
					int size = lstCardView.size();
					for (int i = 0; i < size; i++) {
						CardView cv = lstCardView.get(0);
						cv.clearAnimation();
						lstCardView.remove(cv);
						removeView(cv);
					}

					for (Integer itg : lstCardId) {
						CardView c = new CardView(getContext(), itg, W_CARD_SMALL, H_CARD_SMALL, true);
						lstCardView.add(c);
						addView(c);
					}

					// Xep lai card
					layoutOnHandCard(pos, true);

				}
			}
		}

	}

	/**
	 * 
	 * @param pos
	 *            client position
	 * @param lstCardId
	 *            all card which needed be set
	 */
	public void setCatchedCard(int pos, List<Integer> lstCardId) {
		// Replaces the seat's catched cards and places them without animation; POS_6H is ignored.
		List<CardView> lstCardView = null;
		switch (pos) {
		case POS_12H:
			lstCardView = lstCardCatch12h;
			break;
		case POS_3H:
			lstCardView = lstCardCatch3h;
			break;
		case POS_9H:
			lstCardView = lstCardCatch9h;
			break;
		}
		if (lstCardView != null) {
			// remove old cards
			int size = lstCardView.size();
			for (int i = 0; i < size; i++) {
				CardView cv = lstCardView.get(0);
				cv.clearAnimation();
				lstCardView.remove(cv);
				removeView(cv);
			}
			for (Integer itg : lstCardId) {
				CardView c = new CardView(getContext(), itg, W_CARD_SMALL, H_CARD_SMALL, true);
				lstCardView.add(c);
				addView(c);
			}
			layoutCatchedCard(pos, false);
		}
	}

	public void layoutCatchedCard(int pos, boolean animated) {
		int wLayer = getWidth();
		int hLayer = getHeight();
		int xCard = 0;
		int yCard = 0;
		List<CardView> lstCardView = null;
		switch (pos) {
		case POS_12H:
			xCard = (wLayer + W_AVATAR) / 2 + SPACING_AVT_CARD;
			yCard = SPACING_AVT_CARD;
			lstCardView = lstCardCatch12h;
			break;
		case POS_3H:
			// The 3h start is chosen so that three cards end SPACING_AVT_CARD from the right edge,
			// with their bottom on the avatar's top.
			int wAll = W_CARD_SMALL + CARD_OFFSET_X * 2;
			xCard = wLayer - SPACING_AVT_CARD - wAll;
			yCard = (hLayer - H_AVATAR) / 2 - H_CARD_SMALL;
			lstCardView = lstCardCatch3h;
			break;
		case POS_9H:
			xCard = SPACING_AVT_CARD;
			yCard = (hLayer - H_AVATAR) / 2 - H_CARD_SMALL;
			lstCardView = lstCardCatch9h;
			break;
		}

		if (lstCardView != null) {
			// When animated, each card slides from its current margins, so only cards whose slot
			// changed appear to move.
			for (CardView cv : lstCardView) {
				LayoutParams params = (LayoutParams) cv.getLayoutParams();
				if (!animated) {
					params.leftMargin = xCard;
					params.topMargin = yCard;
					cv.setLayoutParams(params);
				} else {
					Point pFrom = new Point(params.leftMargin, params.topMargin);
					moveCard(cv, pFrom, new Point(xCard, yCard), 300);
				}
				xCard += CARD_OFFSET_X;
			}
		}
	}

	public void layoutOffHandCard(int pos, boolean animated) {
		int wLayer = getWidth();
		int hLayer = getHeight();
		int xCard = 0;
		int yCard = 0;
		List<CardView> lstCardView = null;
		int wAll = 0;
		switch (pos) {
		case POS_12H:
			int sizeCard = lstCardOffHand12h.size();

			// The 12h and 6h rows are centred by card count: 4 cards at density 1.0 in an 800 px
			// width give wAll = 90 and x = 355, so the cards sit at 355, 375, 395 and 415.
			wAll = W_CARD_SMALL + (sizeCard - 1) * CARD_OFFSET_X;
			xCard = (wLayer - wAll) / 2;
			yCard = H_AVATAR + SPACING_AVT_CARD;
			lstCardView = lstCardOffHand12h;
			break;
		case POS_3H:
			// The 3h and 9h rows start from fixed points beside the avatar and do not depend on
			// the card count.
			wAll = W_CARD_SMALL + CARD_OFFSET_X * 3;
			xCard = wLayer - W_AVATAR - SPACING_AVT_CARD - wAll;
			yCard = (hLayer - H_CARD_SMALL) / 2;
			lstCardView = lstCardOffHand3h;
			break;
		case POS_6H:
			sizeCard = lstCardOffHand6h.size();
			wAll = W_CARD_SMALL + (sizeCard - 1) * CARD_OFFSET_X;
			xCard = (wLayer - wAll) / 2;
			yCard = hLayer - H_CARD - H_CARD_SMALL - CARD_ONHAND_BOTTOM_PADDING;
			lstCardView = lstCardOffHand6h;
			break;
		case POS_9H:
			xCard = W_AVATAR + SPACING_AVT_CARD;
			yCard = (hLayer - H_CARD_SMALL) / 2;
			lstCardView = lstCardOffHand9h;
			break;
		}

		if (lstCardView != null) {
			for (CardView cv : lstCardView) {
				LayoutParams params = (LayoutParams) cv.getLayoutParams();
				if (!animated) {
					params.leftMargin = xCard;
					params.topMargin = yCard;
					cv.setLayoutParams(params);
				} else {
					Point pFrom = new Point(params.leftMargin, params.topMargin);
					moveCard(cv, pFrom, new Point(xCard, yCard), 300);
				}
				xCard += CARD_OFFSET_X;
			}
		}

	}

	/**
	 * Cards go in rows of five, each row starting at the same x. Example for 7 cards at 3h at
	 * density 1.0: numRow = 2 and hAll = 38 + 21 = 59; the row width for 5 cards is 110, so x =
	 * width - 76 - 3 - 110 and y = (height - 59)/2. Cards 0 to 4 form the first row and cards 5
	 * and 6 the second.
	 */
	public synchronized void layoutOnHandCard(int pos, boolean animated) {
		int wLayer = getWidth();
		int hLayer = getHeight();
		int xCard = 0;
		int yCard = 0;
		List<CardView> lstCardView = null;
		int wAll = 0;
		// cards are laid out in rows of at most 5
		switch (pos) {
		case POS_12H:
			int size = lstCardOnHand12h.size();
			if (size > 5) {
				size = 5;
			}
			wAll = W_CARD_SMALL + (size - 1) * CARD_OFFSET_X;
			xCard = (wLayer - wAll) / 2;
			yCard = H_AVATAR + SPACING_AVT_CARD;
			lstCardView = lstCardOnHand12h;
			break;

		case POS_3H:
			size = lstCardOnHand3h.size();
			int numRow = size / 5 + ((size % 5 > 0) ? 1 : 0);
			int hAll = H_CARD_SMALL + (numRow - 1) * CARD_OFFSET_Y;

			int i = size > 5 ? 5 : size;
			wAll = W_CARD_SMALL + (i - 1) * CARD_OFFSET_X;
			xCard = wLayer - W_AVATAR - SPACING_AVT_CARD - wAll;
			yCard = (hLayer - hAll) / 2;
			lstCardView = lstCardOnHand3h;
			break;
		case POS_9H:
			size = lstCardOnHand9h.size();
			numRow = size / 5 + ((size % 5 > 0) ? 1 : 0);
			hAll = H_CARD_SMALL + (numRow - 1) * CARD_OFFSET_Y;
			xCard = W_AVATAR + SPACING_AVT_CARD;
			yCard = (hLayer - hAll) / 2;
			lstCardView = lstCardOnHand9h;
			break;
		}

		if (lstCardView != null) {
			int count = 0;
			int tmpXCard = xCard;
			int tmpYCard = yCard;
			int xCardStart = xCard;
			int yCardStart = yCard;
			for (CardView cv : lstCardView) {

				LayoutParams params = (LayoutParams) cv.getLayoutParams();
				if (!animated) {
					params.leftMargin = tmpXCard;
					params.topMargin = tmpYCard;
					cv.setLayoutParams(params);
				} else {
					// When animated, each card slides from the first slot of its own row.
					Point pFrom = new Point(xCardStart, yCardStart);
					moveCard(cv, pFrom, new Point(tmpXCard, tmpYCard), 300);
				}
				tmpXCard += CARD_OFFSET_X;
				count++;
				if (count >= 5) {
					count = 0;
					tmpXCard = xCard;
					tmpYCard += CARD_OFFSET_Y;
					xCardStart = tmpXCard;
					yCardStart = tmpYCard;
				}
			}
		}
	}

	/**
	 * Shows a koin board moving randomly across the layout
	 * 
	 * @param koin
	 *            amount shown on the board
	 * @param fromPos
	 *            source client position
	 * @param toPos
	 *            destination client position
	 */
	@Deprecated
	public void addKoinAnimationRandomMove(int koin, int fromPos, int toPos) {
		// Centre points become top-left corners by subtracting half the board size, and only the
		// right edge is clamped for pFrom. The board then runs ten MyTranlateAnimation segments,
		// starting from (0,0) and each ending at a point from Util.getRandom over the width,
		// shifted left by 100, and over the height.
		Point pFrom = getAvatarEffectPosition(fromPos);
		Point pTo = getAvatarEffectPosition(toPos);
		KoinView koinView = new KoinView(getContext());
		koinView.setKoin(koin);
		int wKoin = koinView.wBoard;
		int hKoin = koinView.hBoard;

		pFrom.x -= wKoin / 2;
		pFrom.y -= hKoin / 2;
		pTo.x -= wKoin / 2;
		pTo.y -= hKoin / 2;
		if (pFrom.x + wKoin > getWidth()) {
			pFrom.x = getWidth() - wKoin;
		}

		int lastX = 0;
		int lastY = 0;
		for (int i = 0; i < 10; i++) {
			int tmpX = Util.getRandom(0, getWidth()) - 100;
			int tmpY = Util.getRandom(0, getHeight());
			koinView.addAnimation(new MyTranlateAnimation(koinView, lastX, lastY, tmpX, tmpY, 500, 200, 50));
			lastX = tmpX;
			lastY = tmpY;
		}

		addView(koinView);
		koinView.runMyAnimation();

	}

	/**
	 * TEST ONLY
	 */
	@Deprecated
	public void testGroupAnimation() {
		// Test-only sequence of two moves and two alpha changes on one view.
		int w = 48;
		int h = 48;
		AnimationView effect = new AnimationView(getContext(), w, h);
		effect.setBackgroundResource(R.drawable.koin_info);

		effect.deleteAfterComplete = false;
		BaseAnimation a1 = new MyTranlateAnimation(effect, 0, 0, 200, 200, 1000, 1000, 1000);
		effect.addAnimation(a1);
		BaseAnimation a2 = new MyAlphaAnimation(effect, 1.0f, 0.1f, 2000, 1000, 1000);
		effect.addAnimation(a2);
		BaseAnimation a3 = new MyAlphaAnimation(effect, 0.1f, 1f, 2000, 1000, 1000);
		effect.addAnimation(a3);
		BaseAnimation a4 = new MyTranlateAnimation(effect, 200, 200, 300, 200, 1000, 1000, 1000);
		effect.addAnimation(a4);
		addView(effect);
		effect.runMyAnimation();
	}

	/**
	 * onAnimation is true while a counted animation (any type but ANI_HA_6h or ANI_GUI) runs;
	 * animationQueue holds later requests, which are taken from index 0.
	 */
	boolean onAnimation = false;
	ArrayList<AnimationData> animationQueue = new ArrayList<AnimationData>();

	/**
	 * Draws a temporary card at pointFrom and translates it to pointTo. When the move ends, the
	 * copy is hidden and removed, the permanent card is added at pointTo for the type, and the
	 * next queued request starts.
	 */
	private void addCardAnimation(final int cardId, final int aniType, final int toCientPos, final Point pointFrom,
			final Point pointTo) {
		System.out.println("*---onAnimation =" + onAnimation + "| size queue =" + animationQueue.size());
		// ha and gui animations run at once, the others are queued one at a time
		if (onAnimation && aniType != ANI_HA_6h && aniType != ANI_GUI) {
			AnimationData adata = new AnimationData(cardId, aniType, toCientPos, pointFrom, pointTo);
			animationQueue.add(adata);
		} else {

			if (aniType != ANI_HA_6h && aniType != ANI_GUI) {
				onAnimation = true;
			}
			final CardView c = new CardView(getContext(), cardId, W_CARD_SMALL, H_CARD_SMALL, true);

			addView(c);
			LayoutParams par = (LayoutParams) c.getLayoutParams();
			par.leftMargin = pointFrom.x;
			par.topMargin = pointFrom.y;
			c.setLayoutParams(par);
			// Both coordinates at or below zero, such as the (0,0) returned for unhandled seats,
			// make the copy invisible while it still moves and completes.
			if (pointTo.x <= 0 && pointTo.y <= 0) {
				c.setVisibility(View.INVISIBLE);
			}
			AnimationSet aSet = new AnimationSet(true);
			// TranslateAnimation values are offsets from the view's laid-out spot, so the deltas
			// are the target minus the start.
			Animation aTranslate = new TranslateAnimation(0, pointTo.x - pointFrom.x, 0, pointTo.y - pointFrom.y);
			aTranslate.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					String type = "";
					switch (aniType) {
					case ANI_CATCH:
						type = "ANI_CATCH";
						break;

					case ANI_DROP:
						type = "ANI_DROP";
						break;

					case ANI_HA_6h:
						type = "ANI_HA_6h";
						break;

					case ANI_TRANSFER:
						type = "ANI_TRANSFER";
						break;

					case ANI_GUI:
						type = "ANI_GUI";
						break;
					}
					System.out.println("*---onAnimationEnd = " + type + " - " + c.getCardId());
					c.setVisibility(View.INVISIBLE);
					c.clearAnimation();
					if (aniType != ANI_HA_6h && aniType != ANI_GUI) {
						onAnimation = false;
					}
					// Removal of the copy is posted, so it runs after this listener returns.
					post(new Runnable() {

						@Override
						public void run() {
							removeView(c);
						}
					});
					// ANI_DRAW has no case, so a draw leaves no card behind.
					switch (aniType) {

					case ANI_CATCH:
						addCardCatched(toCientPos, cardId, pointTo);
						break;
					case ANI_HA_6h:
						addCardToPhom(toCientPos, cardId, pointTo);
						break;
					case ANI_DROP:
						addCardOffHand(//
								toCientPos, //
								cardId, //
								pointTo);

						break;
					case ANI_GUI:
						addCardToPhomWithZSort(//
								toCientPos, //
								cardId, //
								pointTo, //
								toCientPos == POS_6H || toCientPos == POS_3H);

						break;
					case ANI_TRANSFER:
						addCardOffHand(//
								toCientPos, //
								cardId, //
								pointTo);

						break;
					}
					// Only counted types take the next entry. Because onAnimation is now false, a
					// replayed request starts at once and sets it again, which keeps the chain
					// going. An isMove entry goes to moveCard, which leaves onAnimation and the
					// queue alone, so the entries behind it wait until another counted animation
					// ends.
					if (animationQueue.size() > 0 && aniType != ANI_HA_6h
							&& aniType != ANI_GUI) {
						AnimationData adata = animationQueue.get(0);
						if (!adata.isMove) {
							addCardAnimation(adata.cardId, adata.aniType, adata.toCientPos, adata.pointFrom,
									adata.pointTo);
						} else {

							moveCard(adata.card, adata.pointFrom, adata.pointTo, adata.duration);
						}
						animationQueue.remove(0);
					}

				}
			});
			// Drop, catch and draw last 500 ms, transfer lasts 300 ms, and ha 6h and gui last 200
			// ms.
			int time = DURATION_ANIMATION;
			aSet.addAnimation(aTranslate);
			switch (aniType) {
			case ANI_HA_6h:
				time = DURATION_ANIMATION_200;
				break;
			case ANI_CATCH:
				time = DURATION_ANIMATION;
				break;
			case ANI_DROP:
				time = DURATION_ANIMATION;
				break;
			case ANI_TRANSFER:
				time = DURATION_ANIMATION_300;
				break;
			case ANI_GUI:
				time = DURATION_ANIMATION_200;
				break;
			}
			aSet.setDuration(time);
			c.startAnimation(aSet);
		}
	}

	/**
	 * Snaps the card to pointFrom, translates it over the difference for DURATION_ANIMATION, then
	 * commits pointTo to its margins and clears the animation. This is needed because
	 * TranslateAnimation moves only the drawing, not the layout. A target of (0,0) skips the
	 * animation, and the card stays at pointFrom.
	 */
	public void moveCard(final CardView card, Point pointFrom, final Point pointTo, int duration) {
		LayoutParams par = (LayoutParams) card.getLayoutParams();
		par.leftMargin = pointFrom.x;
		par.topMargin = pointFrom.y;
		card.setLayoutParams(par);
		if (pointTo.x != 0 || pointTo.y != 0) {
			Animation aTranslate = new TranslateAnimation(0, pointTo.x - pointFrom.x, 0, pointTo.y - pointFrom.y);
			aTranslate.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					card.clearAnimation();
					LayoutParams par = (LayoutParams) card.getLayoutParams();
					par.leftMargin = pointTo.x;
					par.topMargin = pointTo.y;
					card.setLayoutParams(par);

				}
			});
			aTranslate.setDuration(DURATION_ANIMATION);
			card.startAnimation(aTranslate);

		}
	}

	/**
	 * A pending request: with isMove false it is replayed through addCardAnimation using cardId,
	 * aniType and toCientPos; with isMove true it is passed to moveCard using card and duration.
	 */
	public class AnimationData {
		public boolean isMove = false;
		public int cardId;
		public int aniType;
		public int toCientPos;
		public Point pointFrom;
		public Point pointTo;
		public CardView card;
		public int duration;

		public AnimationData(int cardId, int aniType, int toCientPos, Point pointFrom, Point pointTo) {
			super();
			this.cardId = cardId;
			this.aniType = aniType;
			this.toCientPos = toCientPos;
			this.pointFrom = pointFrom;
			this.pointTo = pointTo;
			isMove = false;
		}

		public AnimationData(CardView card, Point pointFrom, Point pointTo, int duration) {
			super();
			this.pointFrom = pointFrom;
			this.pointTo = pointTo;
			this.card = card;
			this.duration = duration;
			isMove = true;
		}
	}
}
