/*
 * Holds the card views for one table: the row played to the centre, plus small cards in rows of
 * five beside three other seats, coded 0, 3 and 9, with 6 as the local seat. Sizes are
 * density-scaled values set in every constructor, and five lists track which children belong to
 * which group. setOnHandCard rebuilds a seat's cards and calls layoutOnHandCard, which places them
 * directly or through moveCard. playerDropCard adds a new centre row, flies each card in with
 * flyCard, and removes the previous row 1500 ms later. reset and clearCardOnDeck tear the groups
 * down.
 */
package htg.beme.tienlen.views;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import htg.beme.tienlen.Util;
import htg.beme.tienlen.sound.SoundManager;

import java.util.ArrayList;
import java.util.List;

public class TlCardLayout extends RelativeLayout {

	/**
	 * Seat codes passed as pos; POS_6H has no small-card list, and its drop start point stays (0,
	 * 0).
	 */
	private final int POS_6H = 6;
	private final int POS_12H = 0;
	private final int POS_3H = 3;
	private final int POS_9H = 9;

	private final float density;
	private final int W_CARD ;
	private final int W_CARD_SMALL ;
	private final int H_CARD_SMALL ;
	private final int W_CARD_SMALL_2 ;
	private final int H_CARD_SMALL_2 ;

	/**
	 * Ratio of W_CARD to W_CARD_SMALL, about 1.22 (110 / 90 px at density 2), used to start a
	 * dropped card larger and shrink it to centre-row size.
	 */
	private final float ratioCard ;

	// Khoang cach giua cac bai danh ra ban
	private final int CARD_OFFSET_X ;
	// Khoang cach giua cac bai ha cua nguoi choi khac
	private final int CARD_OFFSET_X_2 ;
	/**
	 * Vertical step between rows of five small cards; at density 2 the card height is 76 px and
	 * the step is (int)(76 / 1.8) = 42, so rows overlap by about half a card.
	 */
	private final int CARD_OFFSET_Y_2;

	private final int SPACING_AVT_CARD ;
	private final int W_AVATAR ;
	private final int H_AVATAR ;

	private final int DURATION_ANIMATION ;

	/**
	 * Each card in these lists was also added as a child of this layout, so dropping a card means
	 * removing it from both the list and the layout.
	 */
	private List<CardView> lstCardOnHand;
	private List<CardView> lstCardOnDeck;
	private List<CardView> lstCardOffHand3h;
	private List<CardView> lstCardOffHand12h;
	private List<CardView> lstCardOffHand9h;

	/**
	 * All three constructors compute the same sizes from dp values (at density 2, W_CARD_SMALL =
	 * 90 px and CARD_OFFSET_X = 72 px) and then create the lists in init(), which every public
	 * method relies on.
	 */
	public TlCardLayout(Context context) {
		super(context);
		density = this.getResources().getDisplayMetrics().density;
		W_CARD = (int) (55 * density);

		W_CARD_SMALL = (int) (45 * density);
		H_CARD_SMALL = (int) (57 * density);

		W_CARD_SMALL_2 = (int) (30 * density);
		H_CARD_SMALL_2 = (int) (38 * density);

		ratioCard = W_CARD * 1.0f / W_CARD_SMALL;

		CARD_OFFSET_X = (int) (W_CARD_SMALL * 0.8);
		CARD_OFFSET_X_2 = (int) (W_CARD_SMALL_2 * 0.8) ;
		CARD_OFFSET_Y_2 = (int) (H_CARD_SMALL_2  /1.8f) ;

		SPACING_AVT_CARD = (int) (3 * density);

		W_AVATAR = (int) (76 * density);
		H_AVATAR = (int) (101 * density);

		DURATION_ANIMATION = 500;
		init();

	}

	public TlCardLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = this.getResources().getDisplayMetrics().density;
		W_CARD = (int) (55 * density);

		W_CARD_SMALL = (int) (45 * density);
		H_CARD_SMALL = (int) (57 * density);

		W_CARD_SMALL_2 = (int) (30 * density);
		H_CARD_SMALL_2 = (int) (38 * density);

		ratioCard = W_CARD * 1.0f / W_CARD_SMALL;

		CARD_OFFSET_X = (int) (W_CARD_SMALL * 0.8);
		CARD_OFFSET_X_2 = (int) (W_CARD_SMALL_2 * 0.8) ;
		CARD_OFFSET_Y_2 = (int) (H_CARD_SMALL_2  /1.8f) ;

		SPACING_AVT_CARD = (int) (3 * density);

		W_AVATAR = (int) (76 * density);
		H_AVATAR = (int) (101 * density);

		DURATION_ANIMATION = 500;
		init();
	}

	public TlCardLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		density = this.getResources().getDisplayMetrics().density;
		W_CARD = (int) (55 * density);

		W_CARD_SMALL = (int) (45 * density);
		H_CARD_SMALL = (int) (57 * density);

		W_CARD_SMALL_2 = (int) (30 * density);
		H_CARD_SMALL_2 = (int) (38 * density);

		ratioCard = W_CARD * 1.0f / W_CARD_SMALL;

		CARD_OFFSET_X = (int) (W_CARD_SMALL * 0.8);
		CARD_OFFSET_X_2 = (int) (W_CARD_SMALL_2 * 0.8) ;
		CARD_OFFSET_Y_2 = (int) (H_CARD_SMALL_2  /1.8f) ;

		SPACING_AVT_CARD = (int) (3 * density);

		W_AVATAR = (int) (76 * density);
		H_AVATAR = (int) (101 * density);

		DURATION_ANIMATION = 500;
		init();
	}

	/**
	 * Detaches background drawable callbacks and removes all children, recursively.
	 * @param view - the entry-point view. 
	 */
	public void unbindDrawables(View view)
	{
		// Clearing the drawable callback stops the background from referring back to the view;
		// children are processed before removeAllViews so the recursion can still reach them, and
		// any exception is only printed.
		try {
			if (view.getBackground() != null)
				view.getBackground().setCallback(null);
			if (view instanceof ViewGroup)
			{
				for (int i = 0; i < ((ViewGroup)view).getChildCount(); i++)
					unbindDrawables(((ViewGroup)view).getChildAt(i));
				((ViewGroup) view).removeAllViews();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void reset() 
	{
		// Children are stopped and unbound first, then each group list is unbound and emptied, and
		// removeAllViews finally detaches whatever is left.
		for (int i = 0; i < getChildCount(); i++) 
		{
			View viewChild = getChildAt(i);
			viewChild.clearAnimation();
			unbindDrawables(viewChild);
		}

		for (int i = 0; i < lstCardOnDeck.size(); i++)
		{
			unbindDrawables(lstCardOnDeck.get(i));
		}
		lstCardOnDeck.clear();

		for (int i = 0; i < lstCardOnHand.size(); i++)
		{
			unbindDrawables(lstCardOnHand.get(i));
		}
		lstCardOnHand.clear();

		for (int i = 0; i < lstCardOffHand3h.size(); i++)
		{
			unbindDrawables(lstCardOffHand3h.get(i));
		}
		lstCardOffHand3h.clear();

		for (int i = 0; i < lstCardOffHand12h.size(); i++)
		{
			unbindDrawables(lstCardOffHand12h.get(i));
		}
		lstCardOffHand12h.clear();

		for (int i = 0; i < lstCardOffHand9h.size(); i++)
		{
			unbindDrawables(lstCardOffHand9h.get(i));
		}
		lstCardOffHand9h.clear();

		this.removeAllViews();
	}


	/**
	 * Removes the centre row at once, unlike playerDropCard, which flags old cards and removes
	 * them after a delay.
	 */
	public void clearCardOnDeck() {
		for (int i = 0; i < lstCardOnDeck.size(); i++) {
			CardView v = lstCardOnDeck.get(i);
			v.clearAnimation();
			removeView(v);
		}
		lstCardOnDeck.clear();
	}


	private void init() {
		lstCardOnDeck = new ArrayList<CardView>();
		lstCardOnHand = new ArrayList<CardView>();

		lstCardOffHand3h = new ArrayList<CardView>();
		lstCardOffHand12h = new ArrayList<CardView>();
		lstCardOffHand9h = new ArrayList<CardView>();
	}

	public void setOnHandCard(int pos, List<Integer> lstCardId) {
		synchronized (this) {
			// A null or empty list returns before the sound, so existing cards stay; a pos with no
			// list, such as POS_6H, still plays the sound but changes nothing.
			if (lstCardId == null || lstCardId.size() == 0)
				return;
			SoundManager.playSoundHaBai(getContext());
			List<CardView> lstCardView = null;
			int size;
			switch (pos) {
			case POS_12H:
				lstCardView = lstCardOffHand12h;
				break;
			case POS_3H:
				lstCardView = lstCardOffHand3h;
				break;
			case POS_9H:
				lstCardView = lstCardOffHand9h;
				break;
			}
			if (lstCardView != null) {
				synchronized (this) {
					size = lstCardView.size();
					// Removing index 0 size times empties the list, with no index shifting as in a
					// forward remove(i) loop, and each card is also detached from the layout.
					for (int i = 0; i < size; i++) {
						CardView cv = lstCardView.get(0);
						cv.clearAnimation();
						lstCardView.remove(cv);
						removeView(cv);
					}
					for (int itg : lstCardId) {
						// New cards use the smallest size, 30 by 38 dp, and are attached before
						// layoutOnHandCard sets their margins.
						CardView c = new CardView(getContext(), itg, W_CARD_SMALL_2,
								H_CARD_SMALL_2, false);
						lstCardView.add(c);
						addView(c);
					}
					layoutOnHandCard(pos, true);
				}
			}
		}
	}



	/**
	 * Places one seat's small cards in rows of five by setting margins; positions come from the
	 * current width and height, so calling this before the view is measured computes them from 0.
	 */
	public synchronized void layoutOnHandCard(int pos, boolean animated) {
		int wLayer = this.getWidth();
		int hLayer = this.getHeight();
		int xCard = 0;
		int yCard = 0;
		int sizeCard;
		int numRow;
		int hAll;
		int wAll;

		List<CardView> lstCardView = null;
		switch (pos) {
		case POS_12H:
			sizeCard = lstCardOffHand12h.size();
			int tmp;
			if (sizeCard > 5)
				tmp = 5;
			else
				tmp = sizeCard;
			// The top seat centres at most five cards below the avatar: with 3 cards at density 2,
			// wAll = 60 + 2 * 48 = 156 and xCard = (width - 156) / 2.
			wAll = W_CARD_SMALL_2 + (tmp - 1) * CARD_OFFSET_X_2;
			xCard = (wLayer - wAll) / 2;
			yCard = H_AVATAR + SPACING_AVT_CARD;
			lstCardView = lstCardOffHand12h;
			break;
		case POS_3H:
			sizeCard = lstCardOffHand3h.size();
			// Row count is the ceiling of size / 5; for 7 cards numRow = 2 and, at density 2, hAll
			// = 76 + 42 = 118, which is centred vertically.
			numRow = sizeCard / 5 + ((sizeCard % 5) > 0 ? 1 : 0);
			hAll = H_CARD_SMALL_2 + (numRow - 1) * CARD_OFFSET_Y_2;
			int i;
			if (sizeCard > 5)
				i = 5;
			else i = sizeCard;
			wAll = W_CARD_SMALL_2 + (i - 1) * CARD_OFFSET_X_2;
			// The right seat aligns its widest row against the avatar: with 7 cards the width uses
			// 5 cards, 60 + 4 * 48 = 252, so xCard = width - 152 - 6 - 252 at density 2.
			xCard = wLayer - W_AVATAR - SPACING_AVT_CARD - wAll;
			yCard = (hLayer - hAll) / 2;
			lstCardView = lstCardOffHand3h;
			break;
		case POS_9H:
			sizeCard = lstCardOffHand9h.size();
			numRow = sizeCard / 5 + ((sizeCard % 5) > 0 ? 1 : 0);
			hAll = H_CARD_SMALL_2 + (numRow - 1) * CARD_OFFSET_Y_2;
			// The left seat starts just right of its avatar, so it needs no row width.
			xCard = W_AVATAR + SPACING_AVT_CARD;
			yCard = (hLayer - hAll) / 2;
			lstCardView = lstCardOffHand9h;
			break;
		}

		if (lstCardView != null) {
			int count = 0;
			int tmpXCard = xCard;
			int tmpYCard = yCard;
			int xCardStart = xCard;
			int yCardStart = yCard;
			
			// Cards advance by CARD_OFFSET_X_2; after every fifth card, x returns to xCard and y
			// moves down one row step.
			for (CardView cv : lstCardView) {
				LayoutParams params = (LayoutParams) cv.getLayoutParams();
				if (!animated) {
					params.leftMargin = tmpXCard;
					params.topMargin = tmpYCard;
					cv.setLayoutParams(params);
				} else {
					// When animated, each card slides from the first slot of its row to its own
					// slot, so the row spreads out from its left end.
					Point pFrom = new Point(xCardStart, yCardStart);
					moveCard(cv, pFrom, new Point(tmpXCard, tmpYCard), 300);
				}
				tmpXCard += CARD_OFFSET_X_2;
				count++;
				if (count >= 5) {
					tmpXCard = xCard;
					tmpYCard += CARD_OFFSET_Y_2;
					// The first slot of the new row becomes the animation origin for the cards in
					// that row.
					xCardStart = tmpXCard;
					yCardStart = tmpYCard;
					count = 0;
				}
			}
		}
	}

	/**
	 * Places the card at pointFrom in layout terms and animates its drawing offset toward pointTo;
	 * a target of (0, 0) skips the animation and leaves the card at pointFrom.
	 */
	public void moveCard(final CardView card, final Point pointFrom, final Point pointTo, int duration) {
		LayoutParams par = (LayoutParams) card.getLayoutParams();
		par.leftMargin = pointFrom.x;
		par.topMargin = pointFrom.y;
		card.setLayoutParams(par);
		if (pointTo.x != 0 || pointTo.y != 0) {
			Animation aTranslate = new TranslateAnimation(0,
					pointTo.x - pointFrom.x, 0, pointTo.y - pointFrom.y);
			aTranslate.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					// A TranslateAnimation only shifts drawing, so when it ends the animation is
					// cleared and the margins are moved to pointTo, keeping the card where the
					// animation left it.
					card.clearAnimation();
					LayoutParams par = (LayoutParams) card.getLayoutParams();
					par.leftMargin = pointTo.x;
					par.topMargin = pointTo.y;
					card.setLayoutParams(par);
				}
			});
			aTranslate.setDuration(500);
			card.startAnimation(aTranslate);
		}

	}

	/**
	 * Returns where a seat's played cards appear before flying to the centre, centred on that
	 * seat's avatar; POS_6H and unknown codes give (0, 0).
	 */
	public Point getDropCardStartPosition(int pos) {
		int wLayer = this.getWidth();
		int hLayer = this.getHeight();
		int x = 0;
		int y = 0;
		switch (pos) {
		case POS_6H:
			break;
		case POS_12H:
			x = (wLayer - W_CARD_SMALL) / 2;
			y = (H_AVATAR - H_CARD_SMALL) / 2;
			break;
		case POS_3H:
			// At density 2 the right avatar's centre is at width - 76, so the card's left edge is
			// width - (152 + 90) / 2 = width - 121.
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
	 * Fly styles picked by a random index; ANI_STRAIT is turned into ANI_RANDOM below.
	 */
	private int[] arrFlyType = new int[] { 3, 1, 2 };

	public void playerDropCard(int pos, List<Integer> lstCardId) {
		playerDropCard(pos, lstCardId, null);
	}

	/*
	 * Cho nguoi choi danh bai.
	 */
	public synchronized void playerDropCard(int pos, List<Integer> lstCardId, List<Point> lstPointFrom) {
		// Per-card start points are used only for POS_6H and only when there is exactly one per
		// card; otherwise every card starts at the seat's drop start position.
		if (pos != POS_6H || lstPointFrom == null || lstCardId.size() != lstPointFrom.size())
			lstPointFrom = null;
		
		// Xoa het cac card tren ban cu
		for (CardView cv : lstCardOnDeck) {
			// The previous row is flagged instead of removed, so it stays under the new cards
			// until the delayed sweep at the end of this method.
			cv.needRemove = true;
		}

		// Lay vi tri bat dau de drop bai
		final Point pointFrom = getDropCardStartPosition(pos);
		int x, y;
		int allWidth;
		int h, w;
		int numCard = lstCardId.size();

		w = this.getWidth();
		h = this.getHeight();

		// The new row is centred both ways: 3 cards at density 2 need 90 + 2 * 72 = 234 px, so x =
		// (width - 234) / 2.
		y = (h - H_CARD_SMALL) / 2;
		allWidth = W_CARD_SMALL + (numCard - 1) * CARD_OFFSET_X;
		x = (w - allWidth) / 2;

		int flyType;
		int[] arrYOffset = null;
		int[] arrDegree = null;
		boolean delayCard = Util.getAChance(50);

		flyType = arrFlyType[Util.getRandom(0, arrFlyType.length - 1)];
		// Only ANI_RANDOM and ANI_FAN reach the switch: the straight style is always replaced, and
		// a fan is kept only for 2 to 6 cards.
		if (flyType == ANI_FAN && numCard == 1) {
			flyType = ANI_RANDOM;
		}
		if (flyType == ANI_STRAIT) {
			flyType = ANI_RANDOM;
		}
		if (numCard > 6 && flyType == ANI_FAN) {
			flyType = ANI_RANDOM;
		}
		switch (flyType) {
		case ANI_RANDOM:
			arrDegree = getArrDegreeRandom(numCard);

			break;
		case ANI_FAN:
			arrDegree = getArrDegreeFan(numCard);
			arrYOffset = getArrTransFan(numCard);
			// getArrTransFan pushes fan cards down, so the base row is raised by a fifth of a card
			// height (22 px at density 2).
			y -= H_CARD_SMALL / 5;
			break;
		}

		int delay = 0;
		int delayInterval = 100;
		for (int i = 0; i < lstCardId.size(); i++) {
			int cardId = lstCardId.get(i);
			CardView cv = new CardView(getContext(), cardId, W_CARD_SMALL,
					H_CARD_SMALL, true);
			final Point ptTmp;
			if (lstPointFrom != null)
				ptTmp = lstPointFrom.get(i);
			else ptTmp = pointFrom;
			LayoutParams par = (LayoutParams) cv.getLayoutParams();
			
			par.leftMargin = ptTmp.x;
			par.topMargin = ptTmp.y;
			cv.setLayoutParams(par);
			addView(cv);
			lstCardOnDeck.add(cv);
			// Each card gets its own target x, fan y offset and rotation; they are final because
			// the delayed Runnable reads them later.
			final int xNewCard = x, yNewCard = y + (arrYOffset != null ? arrYOffset[i] : 0), degree = arrDegree != null ? arrDegree[i] : 0;
			// Only cards from POS_6H start enlarged and shrink as they fly.
			final boolean bigAtStart = (pos == POS_6H);
			final CardView cvTemp = cv;
			final boolean delayCardTemp = delayCard;
			// When Util.getAChance(50) is true for this call, cards start 100 ms apart (0, 100,
			// 200 ms and so on); otherwise they all start at once.
			if (!delayCardTemp) {
				flyCard(cvTemp, ptTmp.x, ptTmp.y, xNewCard, yNewCard, 500, degree, bigAtStart);
			} else {
				
				postDelayed(new Runnable() {
					@Override
					public void run() {
						flyCard(cvTemp, ptTmp.x, ptTmp.y, xNewCard, yNewCard, 500, degree, bigAtStart);
					}
				}, delay);
				delay += delayInterval;
			}

			x += CARD_OFFSET_X;

		}
		// After 1500 ms, every card flagged by then is stopped and removed from both layout and
		// list, including cards flagged by a later call; walking backwards keeps remove(i) from
		// skipping entries.
		postDelayed(new Runnable() {

			@Override
			public void run() {
				synchronized (lstCardOnDeck) {
					int size = lstCardOnDeck.size();
					for (int i = size - 1; i >= 0; i--) {
						CardView cv = lstCardOnDeck.get(i);
						if (cv.needRemove) {
							cv.clearAnimation();
							removeView(cv);
							lstCardOnDeck.remove(i);
						}
					}
				}
			}
		}, 1500);
	}

	/*
	 * Thuc hien animation bay ra tung luot 1
	 */
	public void flyCard(final CardView cv, int fromX, int fromY, int toX, int toY, int duration, int degree, boolean bigAtStart) {
		// The margins stay at the start point, and the set's fillAfter keeps the card drawn at its
		// rotated target, whereas moveCard moves the margins afterwards.
		LayoutParams par = (LayoutParams) cv.getLayoutParams();
		par.leftMargin = fromX;
		par.topMargin = fromY;
		cv.setLayoutParams(par);
		Animation aTranslate = new TranslateAnimation(0f, toX - fromX, 0f, toY - fromY);
		aTranslate.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
			}
		});
		aTranslate.setDuration(duration);

		// Rotation pivots on the centre of a centre-row card, so the card turns in place while it
		// travels.
		Animation aRotate = new RotateAnimation(0, degree,
				W_CARD_SMALL / 2, H_CARD_SMALL / 2);
		aRotate.setDuration(duration);

		AnimationSet aSet = new AnimationSet(true);
		aSet.addAnimation(aRotate);
		aSet.addAnimation(aTranslate);
		if (bigAtStart) {
			// Scales from ratioCard down to 1, so the card starts at W_CARD width (55 dp) and ends
			// at 45 dp.
			Animation aScale = new ScaleAnimation(ratioCard, 1, ratioCard, 1, cv.getWidth() / 2, cv.getHeight() / 2);
			aScale.setDuration(duration);
			aScale.setFillAfter(true);
			aSet.addAnimation(aScale);
		}

		aSet.setFillAfter(true);

		cv.startAnimation(aSet);
	}

	private static final int ANI_RANDOM = 1;
	private static final int ANI_STRAIT = 2;
	private static final int ANI_FAN = 3;

	/**
	 * Each card gets its own tilt from Util.getRandom(-20, 20).
	 */
	private int[] getArrDegreeRandom(int size) {
		int[] ret = new int[size];
		for (int i = 0; i < size; i++) {
			ret[i] = Util.getRandom(-20, 20);
		}
		return ret;
	}

	/**
	 * Angles spread evenly from the middle index: 5 cards with a step of 12 give [-24, -12, 0, 12,
	 * 24]; for 4 cards mid is 2, so a step of 20 gives [-40, -20, 0, 20]. More than 4 cards use
	 * the smaller step range.
	 */
	private int[] getArrDegreeFan(int size) {
		int[] ret = new int[size];

		int degreeStep = Util.getRandom(18, 25);
		if (size > 4) {
			degreeStep = Util.getRandom(10, 17);
		}
		int mid = size / 2;
		ret[mid] = 0;
		int from = 0;
		for (int i = mid - 1; i >= 0; i--) {
			from -= degreeStep;
			ret[i] = from;
		}
		from = 0;
		for (int i = mid + 1; i <= size - 1; i++) {
			from += degreeStep;
			ret[i] = from;
		}
		return ret;
	}

	/**
	 * Downward offsets grow by 10 px per card away from the middle, so 5 cards give [20, 10, 0,
	 * 10, 20] and the row forms an arc.
	 */
	private int[] getArrTransFan(int size) {
		int[] ret = new int[size];

		int mid = size / 2;
		ret[mid] = 0;
		int from = 0;
		for (int i = mid - 1; i >= 0; i--) {
			from += 10;
			ret[i] = from;
		}
		from = 0;
		for (int i = mid + 1; i <= size - 1; i++) {
			from += 10;
			ret[i] = from;
		}
		return ret;
	}
}
