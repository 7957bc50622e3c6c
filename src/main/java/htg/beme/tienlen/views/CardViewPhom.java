/*
 * A playing card in a hand: it shows the face drawable for a card id, or the back for -1, and
 * keeps its place as RelativeLayout margins. Selecting, deselecting and stepping aside for a drag
 * all go through moveTo, which sets the margins at once and slides the picture from its old place,
 * with onMoveAnimation true while the slide runs. A tag shows which phom (1 to 3) the card is in,
 * and a full-size overlay child marks a catched card. The two static helpers work on card ids
 * alone, with id / 4 as the rank group.
 */
package htg.beme.tienlen.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import htg.beme.tienlen.Cards;
import htg.ibeme.tienlen.R;

import java.util.ArrayList;
import java.util.List;

public class CardViewPhom extends RelativeLayout {
	private int cardId = -1;
	private int hCard;
	private boolean selected = false;
	private ImageView tagPhom;
	private View viewCatched;

	/**
	 * Resting top margin of the card; setSelected and deSelected move relative to it, so it must
	 * be set before either is called.
	 */
	public int yCardInit = 0;
	public int belongToPhom = 0;
	public boolean isCatched = false;
	public boolean onMoveAnimation = false;
	public boolean onDown = false;
	public boolean onDrag = false;
	public boolean dragOver = false;

	public CardViewPhom(Context context, int cardId, int width, int height) {
		super(context);
		this.cardId = cardId;
		this.hCard = height;
		setLayoutParams(new RelativeLayout.LayoutParams(width, height));
		if (cardId != -1)
			setBackgroundResource(Cards.cards[cardId]);
		else
			setBackgroundResource(R.drawable.card_back);
		LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		li.inflate(R.layout.view_card_phom, this, true);
		tagPhom = (ImageView) findViewById(R.id.tag_phom);
		tagPhom.setVisibility(View.INVISIBLE);
	}

	public int getCardId() {
		return cardId;
	}

	/**
	 * The overlay is added only when none exists and removed only when one does, so repeated calls
	 * never stack overlays.
	 */
	public void setCatched(boolean catched) {
		isCatched = catched;
		if (catched && viewCatched == null) {
			viewCatched = new View(getContext());
			viewCatched.setBackgroundResource(R.drawable.card_overlay_catched);
			addView(viewCatched, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		} else if (!catched && viewCatched != null) {
			removeView(viewCatched);
			viewCatched = null;
		}
	}

	public void setPosition(int x, int y) {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
		params.leftMargin = x;
		params.topMargin = y;
		setLayoutParams(params);
	}

	// the margins take the new place at once, the animation runs from the old place to it
	public void moveTo(int x, int y, int duration) {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
		// These are offsets from the new place back to the old one: moving from left 100 to 40
		// gives dx 60, so the animation starts 60 px right of 40 and ends at 40.
		int dx = params.leftMargin - x;
		int dy = params.topMargin - y;
		setPosition(x, y);
		clearAnimation();
		if (dx == 0 && dy == 0)
			return;
		onMoveAnimation = true;
		TranslateAnimation ta = new TranslateAnimation(dx, 0, dy, 0);
		ta.setDuration(duration);
		ta.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				onMoveAnimation = false;
			}
		});
		startAnimation(ta);
	}

	/**
	 * Changes only the flag, without moving the card, unlike setSelected and deSelected.
	 */
	public void markSelected(boolean selected) {
		this.selected = selected;
	}

	/**
	 * This replaces View's selected state: View.setSelected(boolean) still sets the framework
	 * flag, but isSelected now reports only this field.
	 */
	@Override
	public boolean isSelected() {
		return selected;
	}

	public void toggleSelected() {
		if (selected)
			deSelected();
		else
			setSelected();
	}

	public void setSelected() {
		selected = true;
		// Raises the card by a third of its height above yCardInit: a card 150 px high with
		// yCardInit 200 ends at 150.
		moveTo(((RelativeLayout.LayoutParams) getLayoutParams()).leftMargin, yCardInit - hCard / 3, 100);
	}

	public void deSelected() {
		selected = false;
		moveTo(((RelativeLayout.LayoutParams) getLayoutParams()).leftMargin, yCardInit, 100);
	}

	public void setPhom(int phom) {
		belongToPhom = phom;
		// Values outside 1 to 3 keep the tag's previous background, yet any non-zero value still
		// makes the tag visible.
		switch (phom) {
		case 1:
			tagPhom.setBackgroundResource(R.drawable.tag_phom_1);
			break;
		case 2:
			tagPhom.setBackgroundResource(R.drawable.tag_phom_2);
			break;
		case 3:
			tagPhom.setBackgroundResource(R.drawable.tag_phom_3);
			break;
		}
		tagPhom.setVisibility(phom == 0 ? View.INVISIBLE : View.VISIBLE);
	}

	public int getPhomBelong() {
		return belongToPhom;
	}

	public void startDrag() {
		onDrag = true;
	}

	// the card under the dragged one steps aside to show where it drops
	public void setDragOver(boolean over, boolean animate) {
		// Returning on an unchanged state keeps repeated calls from shifting the card again and
		// again.
		if (dragOver == over)
			return;
		dragOver = over;
		// A card 90 px wide shifts by 30 px. With animate false only the flag changes, so a later
		// animated call shifts from a place that was never moved.
		if (animate) {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
			int shift = getWidth() / 3;
			moveTo(params.leftMargin + (over ? -shift : shift), params.topMargin, 100);
		}
	}

	// a phom: 3 cards or more of one rank, or 3 following ranks of one suit
	public static boolean hasPhomOnListCard(ArrayList<Integer> lstCardId) {
		// The count includes the card itself and any repeated id. For [12, 13, 14], all three are
		// in rank group 3, so the result is true. For [5, 9, 13], the result is true at 5 because
		// 9 and 13 are present. An empty list gives false.
		for (int cardId : lstCardId) {
			int sameRank = 0;
			for (int other : lstCardId)
				if (other / 4 == cardId / 4)
					sameRank++;
			if (sameRank >= 3)
				return true;
			if (lstCardId.contains(cardId + 4) && lstCardId.contains(cardId + 8))
				return true;
		}
		return false;
	}

	// the cards of the hand that make a phom with the card to catch; a catched card cannot be in it
	public static List<Integer> getCardsCanMakePhomWith(List<Integer> lstCardIdAvail, List<Integer> lstCardIdCatched,
			int cardIdWillBeCatched) {
		// Straights are tried first, in this order, and the first pair found in the hand wins: for
		// c 20 and a hand of 12, 16 and 24, the result is 12, 16, not 16, 24.
		int c = cardIdWillBeCatched;
		int[][] straights = { { c - 8, c - 4 }, { c - 4, c + 4 }, { c + 4, c + 8 } };
		for (int[] pair : straights) {
			if (lstCardIdAvail.contains(pair[0]) && lstCardIdAvail.contains(pair[1])) {
				List<Integer> ret = new ArrayList<Integer>();
				ret.add(pair[0]);
				ret.add(pair[1]);
				return ret;
			}
		}
		// With no straight, every other card of c's rank group is returned; this may be fewer than
		// two or empty, so callers must check the size.
		List<Integer> ret = new ArrayList<Integer>();
		for (int cardId : lstCardIdAvail)
			if (cardId / 4 == c / 4 && cardId != c)
				ret.add(cardId);
		return ret;
	}
}
