/*
 * Builds one card as a RelativeLayout: a face or back image pinned to the bottom, an optional
 * status overlay, and an optional countdown circle centred above it in the extra height the
 * constructor reserves. The constructor stores the timer settings before calling initLayout, which
 * reads them. Two more overlays are created up front and attached only later through setHide and
 * setFocus. setCardId swaps the image after construction, and onSizeChanged reports size changes
 * to a listener.
 */
package htg.beme.tienlen.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import htg.beme.tienlen.activity.itf.OnSizeChangeListener;
import htg.ibeme.tienlen.R;

public class CardChanView extends RelativeLayout {
	/**
	 * Same id-to-drawable table as in CanvasViewChanU: ids 0..99, four ids per picture.
	 */
	public static Integer[] cards = new Integer[100];
	static int card_Chi = R.drawable.c_chi;
	static int card_2S = R.drawable.c2_sach;
	static int card_2VJ = R.drawable.c2_vanj;
	static int card_2V = R.drawable.c2_van;

	static int card_3S = R.drawable.c3_sach;
	static int card_3VJ = R.drawable.c3_vanj;
	static int card_3V = R.drawable.c3_van;

	static int card_4S = R.drawable.c4_sach;
	static int card_4VJ = R.drawable.c4_vanj;
	static int card_4V = R.drawable.c4_van;

	static int card_5S = R.drawable.c5_sach;
	static int card_5VJ = R.drawable.c5_vanj;
	static int card_5V = R.drawable.c5_van;

	static int card_6S = R.drawable.c6_sach;
	static int card_6VJ = R.drawable.c6_vanj;
	static int card_6V = R.drawable.c6_van;

	static int card_7S = R.drawable.c7_sach;
	static int card_7VJ = R.drawable.c7_vanj;
	static int card_7V = R.drawable.c7_van;

	static int card_8S = R.drawable.c8_sach;
	static int card_8VJ = R.drawable.c8_vanj;
	static int card_8V = R.drawable.c8_van;

	static int card_9S = R.drawable.c9_sach;
	static int card_9VJ = R.drawable.c9_vanj;
	static int card_9V = R.drawable.c9_van;

	static {
		cards[0] = card_2V;
		cards[1] = card_2V;
		cards[2] = card_2V;
		cards[3] = card_2V;
		cards[4] = card_2VJ;
		cards[5] = card_2VJ;
		cards[6] = card_2VJ;
		cards[7] = card_2VJ;
		cards[8] = card_2S;
		cards[9] = card_2S;
		cards[10] = card_2S;
		cards[11] = card_2S;
		cards[12] = card_3V;
		cards[13] = card_3V;
		cards[14] = card_3V;
		cards[15] = card_3V;
		cards[16] = card_3VJ;
		cards[17] = card_3VJ;
		cards[18] = card_3VJ;
		cards[19] = card_3VJ;
		cards[20] = card_3S;
		cards[21] = card_3S;
		cards[22] = card_3S;
		cards[23] = card_3S;
		cards[24] = card_4V;
		cards[25] = card_4V;
		cards[26] = card_4V;
		cards[27] = card_4V;
		cards[28] = card_4VJ;
		cards[29] = card_4VJ;
		cards[30] = card_4VJ;
		cards[31] = card_4VJ;
		cards[32] = card_4S;
		cards[33] = card_4S;
		cards[34] = card_4S;
		cards[35] = card_4S;
		cards[36] = card_5V;
		cards[37] = card_5V;
		cards[38] = card_5V;
		cards[39] = card_5V;
		cards[40] = card_5VJ;
		cards[41] = card_5VJ;
		cards[42] = card_5VJ;
		cards[43] = card_5VJ;
		cards[44] = card_5S;
		cards[45] = card_5S;
		cards[46] = card_5S;
		cards[47] = card_5S;
		cards[48] = card_6V;
		cards[49] = card_6V;
		cards[50] = card_6V;
		cards[51] = card_6V;
		cards[52] = card_6VJ;
		cards[53] = card_6VJ;
		cards[54] = card_6VJ;
		cards[55] = card_6VJ;
		cards[56] = card_6S;
		cards[57] = card_6S;
		cards[58] = card_6S;
		cards[59] = card_6S;
		cards[60] = card_7V;
		cards[61] = card_7V;
		cards[62] = card_7V;
		cards[63] = card_7V;
		cards[64] = card_7VJ;
		cards[65] = card_7VJ;
		cards[66] = card_7VJ;
		cards[67] = card_7VJ;
		cards[68] = card_7S;
		cards[69] = card_7S;
		cards[70] = card_7S;
		cards[71] = card_7S;
		cards[72] = card_8V;
		cards[73] = card_8V;
		cards[74] = card_8V;
		cards[75] = card_8V;
		cards[76] = card_8VJ;
		cards[77] = card_8VJ;
		cards[78] = card_8VJ;
		cards[79] = card_8VJ;
		cards[80] = card_8S;
		cards[81] = card_8S;
		cards[82] = card_8S;
		cards[83] = card_8S;
		cards[84] = card_9V;
		cards[85] = card_9V;
		cards[86] = card_9V;
		cards[87] = card_9V;
		cards[88] = card_9VJ;
		cards[89] = card_9VJ;
		cards[90] = card_9VJ;
		cards[91] = card_9VJ;
		cards[92] = card_9S;
		cards[93] = card_9S;
		cards[94] = card_9S;
		cards[95] = card_9S;
		cards[96] = card_Chi;
		cards[97] = card_Chi;
		cards[98] = card_Chi;
		cards[99] = card_Chi;
	}

	public LinearLayout card;
	boolean focus = false;
	boolean hide = false;
	public boolean needRemove = false;
	View.OnTouchListener touchListener;
	View.OnClickListener clickListener;
	public final float density = getResources().getDisplayMetrics().density;
	/**
	 * time circle left
	 */
	public long TIME_CIRCLE = 15000;
	/**
	 * Milliseconds of the countdown already used; initLayout starts the timer at TIME_CIRCLE minus
	 * this, so 15000 - 4000 leaves 11000 ms.
	 */
	public long elapsedTime = 0;
	public CardChanView(Context context, int cardId, int width, int height,
			boolean mini, boolean isBoc, boolean isChiu, boolean showTime,
			long time_circle, long elapsedTime) {
		super(context);
		// The timer diameter is two-thirds of the width, and the view grows by two-thirds of that.
		// Width 60 gives diameter 40 and 26 extra pixels, so the 40 px circle overlaps the card's
		// top by 14 px.
		int diameter = width * 2 / 3;
		int moreH = diameter * 2 / 3;
		RelativeLayout.LayoutParams par = new RelativeLayout.LayoutParams(
				width, height + moreH);
		setLayoutParams(par);
		this.context = context;
		this.cardId = cardId;
		this.mini = mini;

		// init value time circle milis
		TIME_CIRCLE = time_circle;
		// Both timer values must be set before initLayout, which reads them; this replaces the
		// 15000 ms default.
		this.elapsedTime = elapsedTime;
		initLayout(context, width, height, diameter, isBoc, isChiu, showTime);
	}

	Paint paint;

	Context context;

	public boolean isFocus() {
		return focus;
	}

	public boolean isHide() {
		return hide;
	}

	public void setHide(boolean hide) {
		// Adds or removes the overlay only on a real change, so the same child is never added
		// twice, which addView would reject.
		if (this.hide != hide) {
			this.hide = hide;
			if (hide) {
				addView(viewhide);
			} else {
				removeView(viewhide);
			}
		}
	}

	public void setFocus(boolean focus) {
		// Same change guard as setHide, for the catched overlay.
		if (this.focus != focus) {
			this.focus = focus;
			if (focus) {
				addView(view);
			} else {
				removeView(view);
			}
		}
	}

	public int getStt() {
		return stt;
	}

	public void setStt(int stt) {
		this.stt = stt;
	}

	View viewmain;
	View view;
	View viewhide;
	View viewback;
	View viewCard;

	int stt;
	int cardId = -1;

	public int getCardId() {
		return cardId;
	}

	/**
	 * Narrows by cast, so values outside the int range wrap.
	 */
	public void setCardId(long cardId) {
		setCardId((int) cardId);
	}

	/**
	 * -1 shows the back, and any other value must be 0..99 to index cards. The value also becomes
	 * the view id, where -1 equals View.NO_ID.
	 */
	public void setCardId(int cardId) {
		setId(cardId);
		this.cardId = cardId;
		if (cardId == -1) {
			viewCard.setBackgroundResource(R.drawable.card_back);
		} else {
			viewCard.setBackgroundResource(cards[cardId]);
		}
	}

	boolean mini = false;

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The listener is optional; without one, only the superclass handles the change.
		if (osvListener != null)
			osvListener.onSizeChange(this, w, h);
	}

	OnSizeChangeListener osvListener = null;

	public void setOnSizeChangeListener(OnSizeChangeListener listener) {
		this.osvListener = listener;
	}

	protected void initLayout(Context context, int width, int height,
			int diameter, boolean isBoc, boolean isChiu,
			boolean showTime) {
		setId(cardId);
		RelativeLayout.LayoutParams paramCard = new RelativeLayout.LayoutParams(
				width, height);
		// Rule 12 is ALIGN_PARENT_BOTTOM, so the card sits below the extra height that holds the
		// timer.
		paramCard.addRule(12);
		viewCard = new View(getContext());
		viewCard.setLayoutParams(paramCard);
		// -1 means a face-down card
		viewCard.setBackgroundResource(cardId == -1 ? R.drawable.card_back : cards[cardId]);
		addView(viewCard);
		// This local viewHide is separate from the viewhide field used by setHide.
		View viewHide = new View(getContext());
		viewHide.setLayoutParams(paramCard);

		// Face-up cards get card_overlay_chan whenever isBoc is set, and card_overlay_chan_chiu
		// when only isChiu is set. Face-down cards, and cards with neither flag, get no overlay.
		if (cardId != -1 && isBoc && isChiu) {
			viewHide.setBackgroundResource(R.drawable.card_overlay_chan);
			addView(viewHide);
		} else if (cardId != -1 && isBoc && !isChiu) {
			viewHide.setBackgroundResource(R.drawable.card_overlay_chan);
			addView(viewHide);
		} else if (cardId != -1 && !isBoc && isChiu) {
			viewHide.setBackgroundResource(R.drawable.card_overlay_chan_chiu);
			addView(viewHide);
		}

		if (showTime) {

			TimeLeftCircleChan time = new TimeLeftCircleChan(context);
			// With diameter 40 this passes 20 and 100.
			time.setInit(diameter * 5 / 2 / 5, diameter * 5 / 2);

			time.setTime(TIME_CIRCLE);
			// Resumes from what remains; an elapsedTime larger than TIME_CIRCLE gives a negative
			// remainder, which is passed on as is.
			long timeremaining = TIME_CIRCLE - elapsedTime;
			time.startResumeTimeRun(timeremaining);
			RelativeLayout.LayoutParams paramTime = new RelativeLayout.LayoutParams(
					diameter, diameter);
			paramTime.addRule(CENTER_HORIZONTAL);
			paramTime.addRule(ALIGN_PARENT_TOP);
			time.setLayoutParams(paramTime);
			addView(time);
		}

		paint = new Paint();
		paint.setColor(Color.YELLOW);
		paint.setAlpha(125);

		// Built here but attached only by setHide(true); like view below, it fills the whole view,
		// including the timer area.
		viewhide = new View(getContext());
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		viewhide.setLayoutParams(param);
		viewhide.setBackgroundResource(R.drawable.card_overlay_2);

		// Attached only by setFocus(true).
		view = new View(getContext());
		view.setLayoutParams(param);
		view.setBackgroundResource(R.drawable.card_overlay_catched);

		viewback = new View(getContext());
		viewback.setLayoutParams(param);
		viewback.setBackgroundResource(R.drawable.card_back);

		viewmain = new View(getContext());
		viewmain.setLayoutParams(param);
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}
}
