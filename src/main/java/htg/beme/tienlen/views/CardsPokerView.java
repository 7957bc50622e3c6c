/*
 * Lays out a row of CardRotateView children across this RelativeLayout, overlapping them when the
 * row is wider than the view and spacing and centering them when it fits. setCardArr,
 * setCardVector and setDroppedCardWithAnimated rebuild the card list from CardInfo values and then
 * call init, which recomputes the shared offset, firstLeft and firstTop and re-adds every card.
 * onSizeChanged also calls init, so the layout follows the current width and height. Card size
 * starts at 59 by 77 dp and is shrunk by setCardSize3div4 or setDroppedCardType, and init applies
 * the new size to every card. checkFocused lifts focused cards by a third of their height, and the
 * handler slides the cards in from the edge chosen by the message's what.
 */
package htg.beme.tienlen.views;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import htg.beme.tienlen.object.CardInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class CardsPokerView extends RelativeLayout {
	public static final int POS_12H = 0;
	public static final int POS_3H = 3;
	public static final int POS_6H = 6;
	public static final int POS_9H = 9;
	public static final int GRAVITY_CENTER = 1;
	public static final int GRAVITY_LEFT = 2;
	public static final int GRAVITY_RIGHT = 3;
	public static final int GRAVITY_BOTTOM = 4;
	/**
	 * List order is left-to-right order; init hands each card its index through setStt and adds it
	 * in this order, so later cards are drawn on top of earlier ones.
	 */
	public ArrayList<CardRotateView> cards = new ArrayList<CardRotateView>();
	Context context;
	View.OnTouchListener touchListener;
	View.OnClickListener clickListener;

	/**
	 * Passed to every CardRotateView at creation, and when set, init forces an overlap of wCard/3
	 * instead of fitting the row to the width.
	 */
	boolean droppedCardType = false;

	public boolean isDroppedCardType() {
		return droppedCardType;
	}

	/**
	 * Integer scaling that takes effect at the next init, which rebuilds every card's
	 * LayoutParams; at density 2, 118 by 154 becomes 88 by 115.
	 */
	public void setCardSize3div4() {
		wCard = wCard * 3 / 4;
		hCard = hCard * 3 / 4;
	}

	/**
	 * Halves the size on every call whatever the flag is, so two calls quarter it; only setWH
	 * restores the default.
	 */
	public void setDroppedCardType(boolean droppedCardType) {
		this.droppedCardType = droppedCardType;
		wCard = wCard / 2;
		hCard = hCard / 2;
	}

	public Vector<Integer> getFocusCardId() {
		Vector<Integer> v = new Vector<Integer>();
		for (CardRotateView cv : cards)
			if (cv.isFocus())
				v.add(cv.getCardId());
		return v;
	}

	public int getGravity() {
		return gravity;
	}

	public void setGravity(int gravity) {
		this.gravity = gravity;
	}

	public Vector<CardRotateView> getFocusCardView() {
		Vector<CardRotateView> v = new Vector<CardRotateView>();
		for (CardRotateView cv : cards)
			if (cv.isFocus())
				v.add(cv);
		return v;
	}

	/**
	 * Walks the view tree depth first, detaching each background drawable's callback and emptying
	 * each ViewGroup; any exception is printed and swallowed.
	 */
	public void unbindDrawables(View view) {
		try {
			if (view.getBackground() != null)
				view.getBackground().setCallback(null);

			if (view instanceof ViewGroup) {
				for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
					unbindDrawables(((ViewGroup) view).getChildAt(i));

				((ViewGroup) view).removeAllViews();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void clearCard(List<CardRotateView> lstCard) {
		for (int i = 0; i < lstCard.size(); i++) {
			unbindDrawables(lstCard.get(i));
		}
		lstCard.clear();
	}

	public void reset() {
		clearCard(cards);
	}

	/**
	 * Builds, lays out and hides the cards; the handler later makes them visible and animates
	 * them, so its message should follow this call.
	 */
	public void setDroppedCardWithAnimated(Vector<CardInfo> vCardId) {
		droppedCardType = true;
		cards = new ArrayList<CardRotateView>();
		for (int i = 0; i < vCardId.size(); i++) {

			LayoutParams params = new LayoutParams(wCard, hCard);

			CardRotateView c = new CardRotateView(context, vCardId.get(i),
					touchListener, clickListener, droppedCardType, params);

			cards.add(c);
		}
		// Runs before hiding so every card already has LayoutParams and a position for the handler
		// to read.
		init();

		for (int i = 0; i < cards.size(); i++) {
			cards.get(i).setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Must stay declared above the wCard and hCard initializers, because field initializers run in
	 * textual order and would otherwise read a density of 0.
	 */
	public final float density = getResources().getDisplayMetrics().density;

	public CardsPokerView(Context context) {
		super(context);
		this.context = context;
		setWH();
	}

	public CardsPokerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setWH();
	}

	public CardsPokerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		setWH();
	}

	/**
	 * Sets the default size in pixels; at density 1.5, 59 by 77 dp becomes 88 by 115 after
	 * truncation.
	 */
	public void setWH() {
		wCard = (int) (59.0f * density);
		hCard = (int) (77.0f * density);

	}

	public ArrayList<CardRotateView> getCards() {
		return cards;
	}

	public void setCards(ArrayList<CardRotateView> cards) {
		this.cards = cards;
	}

	/**
	 * Each card gets its own LayoutParams at the current size and the listeners held right now.
	 */
	public void setCardArr(List<CardInfo> list) {
		cards = new ArrayList<CardRotateView>();
		for (int i = 0; i < list.size(); i++) {

			LayoutParams params = new LayoutParams(wCard, hCard);

			CardRotateView c = new CardRotateView(context, list.get(i),
					touchListener, clickListener, droppedCardType, params);

			cards.add(c);
		}
		init();
	}

	public void setCardVector(Vector<CardInfo> list) {
		cards = new ArrayList<CardRotateView>();
		for (int i = 0; i < list.size(); i++) {

			LayoutParams params = new LayoutParams(wCard, hCard);

			CardRotateView c = new CardRotateView(context, list.get(i),
					touchListener, clickListener, droppedCardType, params);

			cards.add(c);
		}
		init();
	}

	float width, height;
	float offset;

	/**
	 * width and height stay 0 until the first size change, so layouts before then are computed
	 * against a zero-sized view.
	 */
	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		width = w;
		height = h;
		init();

	}

	/**
	 * Also pushed to existing cards and stored for cards built later.
	 */
	@Override
	public void setOnTouchListener(OnTouchListener l) {
		super.setOnTouchListener(l);
		touchListener = l;

		for (int i = 0; i < cards.size(); i++)
			cards.get(i).setOnTouchListener(touchListener);
	}

	@Override
	public void setOnClickListener(OnClickListener l) {
		super.setOnClickListener(l);
		// Only stored, so only cards created after this call receive it.
		this.clickListener = l;
	}

	int wCard = (int) (59 * density);
	int hCard = (int) (77 * density);



	public int getwCard() {

		return wCard;
	}

	public void setwCard(int wCard) {
		this.wCard = wCard;
	}

	public int gethCard() {
		return hCard;
	}

	public void sethCard(int hCard) {
		this.hCard = hCard;
	}

	/**
	 * Removes each card whose id matches, then init re-lays out the rest and renumbers their stt.
	 */
	public void dropcard(Vector<Integer> vCardId) {

		for (int i = 0; i < vCardId.size(); i++) {
			for (int j = 0; j < cards.size(); j++) {
				if (vCardId.get(i) == cards.get(j).getCardId()) {
					cards.remove(j);
				}
			}
		}
		init();
	}

	public void dropcard(int cardId) {

		for (int j = 0; j < cards.size(); j++) {
			if (cardId == cards.get(j).getCardId()) {
				cards.remove(j);
			}
		}

		init();
	}

	/**
	 * Reapplies positions to the current views without rebuilding them; a focused card sits
	 * hCard/3 above firstTop, e.g. 51 px higher when hCard is 154.
	 */
	public void checkFocused() {
		for (int i = 0; i < cards.size(); i++) {
			if (cards.get(i).isFocus()) {
				LayoutParams params = new LayoutParams(wCard, hCard);

				params.setMargins((int) (i * (wCard - offset)), (int) firstTop - hCard / 3,
						(int) (width - wCard * i / 2 + wCard), 0);
				// Replaces the left value given to setMargins, adding the firstLeft shift used by
				// init.
				params.leftMargin = (int) firstLeft + (int) (i * (wCard - offset));
				params.bottomMargin = hCard / 3;
				cards.get(i).setLayoutParams(params);

			} else {
				LayoutParams params = new LayoutParams(wCard, hCard);
				params.setMargins((int) (i * (wCard - offset)), (int) firstTop,
						(int) (width - wCard * i / 2 + wCard), 0);
				params.leftMargin = (int) firstLeft + (int) (i * (wCard - offset));
				params.bottomMargin = 0;
				cards.get(i).setLayoutParams(params);
			}

		}
	}

	/**
	 * Consulted only when the cards fit the width; offsetAbout1per2 wins if both are set.
	 */
	boolean offsetAbout1per2 = false;
	boolean offsetAbout4per5 = false;

	public boolean isOffsetAbout1per2() {
		return offsetAbout1per2;
	}

	public void setOffsetAbout1per2(boolean offsetAbout1per2) {
		this.offsetAbout1per2 = offsetAbout1per2;
	}

	public void setOffsetAbout4per5(boolean offsetAbout4per5) {
		this.offsetAbout4per5 = offsetAbout4per5;
	}

	int gravity = GRAVITY_CENTER;

	float	firstLeft = 0;
	float	firstTop = 0;

	public void init() {
		removeAllViews();

		int size = cards.size();

		// Overlap per card needed to squeeze the row into the width: for width 600, wCard 118 and
		// 13 cards, (1534 - 600) / 12 is about 77.8, leaving about 40 px of each card showing.
		offset = (size * wCard - width) / (size - 1);
		firstLeft = 0;
		firstTop = (height - hCard) / 2;

		// Being positive, this value skips the centering branch, so a dropped row starts at the
		// left edge.
		if (droppedCardType) {
			offset = wCard / 3;
		}
		if (offset < 0) {
			// Cards fit without overlapping: pick the spacing and center the row
			if (offsetAbout1per2)
				offset = wCard / 2;
			else if (offsetAbout4per5)
				offset = wCard * 4 / 5;
			else
				offset = 0;

			// Centers the row: width 600, wCard 118, five cards and offset 59 give a row 354 wide
			// and firstLeft 123.
			firstLeft = (width - wCard - (wCard - offset) * (size - 1)) / 2f;
		}
		switch (gravity) {
			case GRAVITY_CENTER:
				break;
			case GRAVITY_LEFT:
				firstLeft = 0;
				break;
			case GRAVITY_RIGHT:
				// Doubling the centering gap equals width minus row width, which puts the row's
				// right end at the view's right edge; when cards overlap firstLeft is 0 and stays
				// 0.
				firstLeft += firstLeft;
				break;
			case GRAVITY_BOTTOM:

				break;
		}

		for (int i = 0; i < size; i++) {
			LayoutParams params = new LayoutParams(wCard, hCard);
			params.leftMargin = (int) firstLeft + (int) (i * (wCard - offset));
			params.topMargin = (int) firstTop;
			cards.get(i).setLayoutParams(params);
			cards.get(i).setStt(i);
			addView(cards.get(i));
		}
	}

	public float getOffset() {
		return offset;
	}

	/**
	 * msg.what picks the edge; each card starts displaced by its window position (off the right
	 * edge, above the top or past the left edge) and slides back over 200 ms, so this needs cards
	 * that have already been laid out.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int pos = msg.what;
			for (int i = 0; i < cards.size(); i++) {
				int[] l = new int[2];
				cards.get(i).setVisibility(View.VISIBLE);
				cards.get(i).getLocationInWindow(l);

				int x = l[0];
				int y = l[1];
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) cards.get(i).getLayoutParams();

				cards.get(i).setVisibility(View.VISIBLE);
				TranslateAnimation ta = null;
				if (pos == POS_3H) {
					ta = new TranslateAnimation(width - x - wCard, 0, 0, 0);
				} else if (pos == POS_12H) {
					ta = new TranslateAnimation(0, 0, -y, 0);
				} else if (pos == POS_9H) {
					ta = new TranslateAnimation(-x, 0, 0, 0);
				}

				ta.setDuration(200);
				cards.get(i).startAnimation(ta);
			}

			super.handleMessage(msg);
		}
	};

}
