/*
 * Lays out the local player's hand as a row of overlapping card views along the bottom of this
 * RelativeLayout, and computes the screen points used for per-seat status banners and coin
 * effects. lstCardView is the single ordered record of the hand. addCard and removeCard keep it in
 * step with the child views, layoutCard places each card by its index, and any reordering
 * (dragging, xepBai, catching) works by rewriting that order and laying out again. In phom mode
 * each layout pass ends in checkPhom, which marks adjacent cards as groups 1 to 3; getListPhom and
 * getListPhomPlayerMake later read those marks. The layTatCaPhom recursion fills the shared
 * lstPhomCase list, which the search methods clear first and then scan for the case with the
 * lowest point.
 */
package htg.beme.tienlen.views;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import htg.beme.tienlen.Util;
import htg.beme.tienlen.activity.GamePhomActivity;
import htg.beme.tienlen.animation.AnimationUtil;
import htg.beme.tienlen.data.PhomCase;
import htg.beme.tienlen.sound.SoundManager;
import htg.beme.tienlen.util.KLog;
import htg.ibeme.tienlen.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

public class CardPhom6hLayout extends RelativeLayout {
	
	/**
	 * Only MODE_PHOM makes layoutCard, makeAnimationDealCard and a tap on a card run checkPhom;
	 * with any other value, including MODE_TIEN_LEN, those three paths skip it.
	 */
	public static int MODE_TIEN_LEN = 1;
	public static int MODE_PHOM = 2;
	private int currentMode = MODE_PHOM;
	
	public GamePhomActivity phomActivity = null;
	/**
	 * Read once when the view is constructed. Every size below except H_CHAR_KOIN and PADDING is a
	 * dp value scaled to pixels with it, so at density 2 a card is 110 by 142 pixels.
	 */
	private final float density = getResources().getDisplayMetrics().density;
	private final int W_AVATAR = (int) (76 * density);
	private final int H_AVATAR = (int) (101 * density);
	private final int W_AVATAR_6H = (int) (134 * density);
	private final int H_AVATAR_6H = (int) (64 * density);
	private final int W_CARD = (int)(55 * density);
	private final int H_CARD = (int)(71 * density);
	/**
	 * Largest horizontal step between neighbouring cards. At density 1 it is (int)(55 * 0.85) =
	 * 46, so cards overlap by at least 9 pixels even on a wide layout.
	 */
	private final int CARD_X_OFFSET_SUGGEST = (int)(W_CARD * 0.85f);
	private final int CARD_BOTTOM_PADDING = (int)(40 * density);
	private final int ANIMATION_DURATION = 500;
	/**
	 * Seats named by clock position. Both position methods switch on these four values and leave
	 * the coordinates at 0 for any other value.
	 */
	private final int POS_6H = 6;
	private final int POS_12H = 0;
	private final int POS_3H = 3;
	private final int POS_9H = 9;
	/**
	 * The hand in display order: the index decides the left-to-right slot, the drawing order after
	 * bringToFront, and the adjacency that checkPhom scans. Entries are card views that are also
	 * children of this layout; the face-down card shown while dealing is a child but is never
	 * listed.
	 */
	private List<CardViewPhom> lstCardView = new ArrayList<CardViewPhom>();
	/**
	 * Raw pixel values, not multiplied by density; only getKoinEffectPosition uses them.
	 */
	private final int H_CHAR_KOIN = 33;
	private final int PADDING = 5;
	
	public CardPhom6hLayout(Context context) {
		super(context);
	}
	
	public CardPhom6hLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public CardPhom6hLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Takes effect on the next layout, deal or tap; it does not re-mark the cards by itself.
	 */
	public void setMode(int mode){
		currentMode = mode;
	}
	
	/**
	 * Centre of the avatar at the given seat, in this layout's coordinates, computed from the
	 * current size. Example at density 1 on an 800 by 480 layout: POS_3H gives x = 800 - 38 = 762,
	 * y = 240, and POS_6H gives x = 67, y = 480 - 32 = 448.
	 */
	public Point getAvatarEffectPosition(int pos) {
		int wLayer = this.getWidth();
		int hLayer = this.getHeight();
		int x = 0;
		int y = 0;
		switch (pos) {
		case POS_6H:
			x = W_AVATAR_6H / 2;
			y = hLayer - H_AVATAR_6H / 2;
			break;
		case POS_12H:
			x = wLayer / 2;
			y = H_AVATAR / 2;
			break;
		case POS_3H:
			x = wLayer - W_AVATAR / 2;
			y = hLayer / 2;
			break;
		case POS_9H:
			x = W_AVATAR / 2;
			y = hLayer / 2;
			break;
		}
		return new Point(x, y);
	}
	
	/**
	 * Start and end points for a rising coin label. For each of the four seats xEnd equals xStart
	 * and yEnd lies above yStart, so the label moves straight up. Example at density 2 on a layout
	 * 1000 pixels high: POS_6H starts at y = 1000 - 66 = 934 and ends at 1000 - 33 - 128 - 5 =
	 * 834.
	 */
	public Point[] getKoinEffectPosition(int pos) {
		int wLayer = this.getWidth();
		int hLayer = this.getHeight();
		int xStart = 0;
		int yStart = 0;
		int xEnd = 0;
		int yEnd = 0;
		switch (pos) {
		case POS_6H:
			xStart = W_AVATAR_6H / 2;
			yStart = hLayer - H_CHAR_KOIN * 2;
			xEnd = xStart;
			yEnd = hLayer - H_CHAR_KOIN  - H_AVATAR_6H - PADDING;
			break;
		case POS_12H:
			xStart = wLayer / 2 + W_AVATAR / 2 + PADDING;
			yStart =  H_AVATAR;
			xEnd = xStart;
			yEnd = PADDING;
			break;
		case POS_3H:
			xStart = wLayer - W_AVATAR / 2;
			yStart = hLayer / 2 + H_AVATAR / 2 - H_CHAR_KOIN;
			xEnd = xStart;
			yEnd = hLayer / 2 - H_AVATAR / 2 - H_CHAR_KOIN;
			break;
		case POS_9H:
			xStart = W_AVATAR / 2;
			yStart = hLayer / 2 + H_AVATAR / 2 - H_CHAR_KOIN;
			xEnd = xStart;
			yEnd = hLayer / 2 - H_AVATAR / 2 - H_CHAR_KOIN;
			break;
		}
		Point pStart = new Point(xStart, yStart);
		Point pEnd = new Point(xEnd, yEnd);
		return new Point[] {pStart, pEnd};
	}
	
	/**
	 * Same as the three-argument form with a zero vertical offset.
	 */
	public void addWinAnimation(ViewGroup parent, int pos){
		addWinAnimation(parent, pos, 0);
	}
	
	/**
	 * Plays the win sound, then shows the stt_thang banner at the seat's avatar point. w and h are
	 * unscaled numbers passed straight to AnimationUtil.
	 */
	public void addWinAnimation(ViewGroup parent, int pos, int yOffset) {
		Point p = getAvatarEffectPosition(pos);
		int w = 99;
		int h = 42;
		SoundManager.playSoundShowWin(parent.getContext());
		AnimationUtil.addStatusAnimation2(parent, p, w, h, R.drawable.stt_thang, yOffset);
	}

	/**
	 * Each banner method of this shape returns the height it passed on (44 here). A caller showing
	 * several results for one seat can therefore add the returned heights into the yOffset of the
	 * next call.
	 */
	public int addSanhRongAnimation(ViewGroup parent, int pos, int yOffset) {
		Point p = getAvatarEffectPosition(pos);
		int w = 180;
		int h = 44;
		SoundManager.playSoundShowWin(parent.getContext());
		AnimationUtil.addStatusAnimation2(parent, p, w, h, R.drawable.stt_tl_sanh_rong, yOffset);
		return h;
	}

	public int addNamDoiThongAnimation(ViewGroup parent, int pos, int yOffset) {
		Point p = getAvatarEffectPosition(pos);
		int w = 194;
		int h = 44;
		SoundManager.playSoundShowWin(parent.getContext());
		AnimationUtil.addStatusAnimation2(parent, p, w, h, R.drawable.stt_tl_5doi_thong, yOffset);
		return h;
	}

	public int addSauDoiAnimation(ViewGroup parent, int pos, int yOffset) {
		Point p = getAvatarEffectPosition(pos);
		int w = 94;
		int h = 44;
		SoundManager.playSoundShowWin(parent.getContext());
		AnimationUtil.addStatusAnimation2(parent, p, w, h, R.drawable.stt_tl_6doi, yOffset);
		return h;
	}

	public int addTuQuy2Animation(ViewGroup parent, int pos, int yOffset) {
		Point p = getAvatarEffectPosition(pos);
		int w = 152;
		int h = 44;
		SoundManager.playSoundShowWin(parent.getContext());
		AnimationUtil.addStatusAnimation2(parent, p, w, h, R.drawable.stt_tu_quy_2, yOffset);
		return h;
	}

	public int add2TuQuyAnimation(ViewGroup parent, int pos, int yOffset) {
		Point p = getAvatarEffectPosition(pos);
		int w = 153;
		int h = 44;
		SoundManager.playSoundShowWin(parent.getContext());
		AnimationUtil.addStatusAnimation2(parent, p, w, h, R.drawable.stt_2_tuquy, yOffset);
		return h;
	}

	public int add4SamCoAnimation(ViewGroup parent, int pos, int yOffset) {
		Point p = getAvatarEffectPosition(pos);
		int w = 162;
		int h = 44;
		SoundManager.playSoundShowWin(parent.getContext());
		AnimationUtil.addStatusAnimation2(parent, p, w, h, R.drawable.stt_tl_4_samco, yOffset);
		return h;
	}

	public int addDongChat12Animation(ViewGroup parent, int pos, int yOffSet) {
		Point p = getAvatarEffectPosition(pos);
		int w = 269;
		int h = 44;
		SoundManager.playSoundShowWin(parent.getContext());
		AnimationUtil.addStatusAnimation2(parent, p, w, h, R.drawable.stt_tl_dongchat_12, yOffSet);
		return h;
	}

	public int addThang3BichAnimation(ViewGroup parent, int pos, int yOffset) {
		Point p = getAvatarEffectPosition(pos);
		int w = 224;
		int h = 44;
		SoundManager.playSoundShowWin(parent.getContext());
		AnimationUtil.addStatusAnimation2(parent, p, w, h, R.drawable.stt_tl_thang_3bich, yOffset);
		return h;
	}

	public int addDen3BichAnimation(ViewGroup parent, int pos, int yOffset) {
		Point p = getAvatarEffectPosition(pos);
		int w = 183;
		int h = 44;
		SoundManager.playSoundShowWin(parent.getContext());
		AnimationUtil.addStatusAnimation2(parent, p, w, h, R.drawable.stt_tl_den_3bich, yOffset);
		return h;
	}

	public int addSanh10Animation(ViewGroup parent, int pos, int yOffset) {
		Point p = getAvatarEffectPosition(pos);
		int w = 156;
		int h = 44;
		SoundManager.playSoundShowWin(parent.getContext());
		AnimationUtil.addStatusAnimation2(parent, p, w, h, R.drawable.stt_xam_sanh_10, yOffset);
		return h;
	}

	public int addNamDoiAnimation(ViewGroup parent, int pos, int yOffset) {
		Point p = getAvatarEffectPosition(pos);
		int w = 93;
		int h = 44;
		SoundManager.playSoundShowWin(parent.getContext());
		AnimationUtil.addStatusAnimation2(parent, p, w, h, R.drawable.stt_xam_5doi, yOffset);
		return h;
	}

	public int addDongChat10Animation(ViewGroup parent, int pos, int yOffset) {
		Point p = getAvatarEffectPosition(pos);
		int w = 269;
		int h = 44;
		SoundManager.playSoundShowWin(parent.getContext());
		AnimationUtil.addStatusAnimation2(parent, p, w, h, R.drawable.stt_xam_dongchat_10, yOffset);
		return h;
	}

	public int addBaSamCoAnimation(ViewGroup parent, int pos, int yOffset) {
		Point p = getAvatarEffectPosition(pos);
		int w = 162;
		int h = 44;
		SoundManager.playSoundShowWin(parent.getContext());
		AnimationUtil.addStatusAnimation2(parent, p, w, h, R.drawable.stt_xam_3_samco, yOffset);
		return h;
	}

	/**
	 * Unlike its neighbours, it uses the AnimationUtil overload without yOffset and returns
	 * nothing, so it cannot be stacked through a returned height.
	 */
	public void addPhatBao1Animation(ViewGroup parent, int pos) {
		Point p = getAvatarEffectPosition(pos);
		int w = 178;
		int h = 44;
		SoundManager.playSoundShowWin(parent.getContext());
		AnimationUtil.addStatusAnimation2(parent, p, w, h, R.drawable.stt_xam_phat_bao1);
	}

	public int addUKhanAnimation(ViewGroup parent, int pos, int yOffset) {
		Point p = getAvatarEffectPosition(pos);
		int w = 125;
		int h = 44;
		SoundManager.playSoundShowWin(parent.getContext());
		AnimationUtil.addStatusAnimation2(parent, p, w, h, R.drawable.stt_u_khan, yOffset);
		return h;
	}

	public int addU3KAnimation(ViewGroup parent, int pos, int yOffset) {
		Point p = getAvatarEffectPosition(pos);
		int w = 97;
		int h = 44;
		SoundManager.playSoundShowWin(parent.getContext());
		AnimationUtil.addStatusAnimation2(parent, p, w, h, R.drawable.stt_u_3k, yOffset);
		return h;
	}

	public int addU4KAnimation(ViewGroup parent, int pos, int yOffset) {
		Point p = getAvatarEffectPosition(pos);
		int w = 97;
		int h = 44;
		SoundManager.playSoundShowWin(parent.getContext());
		AnimationUtil.addStatusAnimation2(parent, p, w, h, R.drawable.stt_u_4k, yOffset);
		return h;
	}

	public int addUAnimation(ViewGroup parent, int pos, int yOffset) {
		Point p = getAvatarEffectPosition(pos);
		int w = 34;
		int h = 44;
		SoundManager.playSoundShowWin(parent.getContext());
		AnimationUtil.addStatusAnimation2(parent, p, w, h, R.drawable.stt_u, yOffset);
		return h;
	}

	/**
	 * Hands the coin amount to AnimationUtil together with the vertical path that
	 * getKoinEffectPosition gives for the seat.
	 */
	public void showUpKoin2(ViewGroup parent, long koin, int pos) {
		Point[] points = getKoinEffectPosition(pos);
		Point pFrom = points[0];
		Point pTo = points[1];
		AnimationUtil.showUpKoin2(parent, koin, pFrom, pTo);
	}
	
	/**
	 * From here on, the banner methods show their image without playing any sound.
	 */
	public int addThoi2Animation(ViewGroup parent, int pos, int yOffset) {
		Point p = getAvatarEffectPosition(pos);
		int w = 89;
		int h = 32;
		AnimationUtil.addStatusAnimation2(parent, p, w, h, R.drawable.stt_thoi2, yOffset);
		return h;
	}

	public int addThuaCongAnimation(ViewGroup parent, int pos, int yOffset) {
		Point p = getAvatarEffectPosition(pos);
		int w = 163;
		int h = 40;
		AnimationUtil.addStatusAnimation2(parent, p, w, h, R.drawable.stt_thua_cong, yOffset);
		return h;
	}

	public int addThoiTuQuyAnimation(ViewGroup parent, int pos, int yOffset) {
		Point p = getAvatarEffectPosition(pos);
		int w = 174;
		int h = 40;
		AnimationUtil.addStatusAnimation2(parent, p, w, h, R.drawable.stt_thoi_tuquy, yOffset);
		return h;
	}

	public int addThoi4DoiThongAnimation(ViewGroup parent, int pos, int yOffset) {
		Point p = getAvatarEffectPosition(pos);
		int w = 272;
		int h = 40;
		AnimationUtil.addStatusAnimation2(parent, p, w, h, R.drawable.stt_thoi_4_doithong, yOffset);
		return h;
	}

	public int addThoi3DoiThongAnimation(ViewGroup parent, int pos, int yOffset) {
		Point p = getAvatarEffectPosition(pos);
		int w = 247;
		int h = 40;
		AnimationUtil.addStatusAnimation2(parent, p, w, h, R.drawable.stt_thoi_3_doithong, yOffset);
		return h;
	}

	/**
	 * Takes no yOffset and returns no height, like addPhatBao1Animation, and plays no sound.
	 */
	public void addChayAnimation(ViewGroup parent, int pos) {
		Point p = getAvatarEffectPosition(pos);
		int w = 94;
		int h = 45;
		AnimationUtil.addStatusAnimation2(parent, p, w, h, R.drawable.stt_chay);
	}

	public int addDenAnimation(ViewGroup parent, int pos, int yOffset) {
		Point p = getAvatarEffectPosition(pos);
		int w = 75;
		int h = 42;
		AnimationUtil.addStatusAnimation2(parent, p, w, h, R.drawable.stt_den, yOffset);
		return h;
	}
	
	/**
	 * Replaces the whole hand. Existing card views are detached first, then one new view per id is
	 * appended in the given order, which becomes the left-to-right order.
	 */
	public void setCard(List<Integer> lstCardId, boolean deal) {
		// Xoa bo cac card hien len mat ban
		int size = lstCardView.size();
		// removeCard shrinks lstCardView, so the count is captured first and index 0 is taken on
		// each pass. Looping on the live size with a rising index would skip half the cards.
		for (int i = 0; i < size; i++) {
			CardViewPhom cv = lstCardView.get(0);
			removeCard(cv);
		}
		
		// Them bo bai moi
		for (Integer itg : lstCardId) {
			addCard(itg);
		}
		
		// Dealing slides the cards out from the centre with staggered moves. Otherwise the cards
		// jump to their slots and any raised card is lowered.
		if (deal) {
			makeAnimationDealCard();
		} else {
			layoutCard(false);
		}
	}
	
	private CardViewPhom addCard(int cardId) {
		return addCard(cardId, 0, 0);
	}
	
	private CardViewPhom addCard(int cardId, int x, int y) {
		return addCard(cardId, x, y, false);
	}
	
	/**
	 * Creates a new view on each call, even for an id already in the hand, and appends it at the
	 * end of lstCardView and of the children. x and y become the starting margins from which a
	 * later layoutCard animates the card to its slot.
	 */
	private CardViewPhom addCard(int cardId, int x, int y, boolean catched) {
		final CardViewPhom cv = new CardViewPhom(getContext(), cardId, W_CARD, H_CARD);
		cv.setOnTouchListener(this.mTouchListener);
		// Taken from the height at call time: before the layout is measured, this comes out as
		// -H_CARD - CARD_BOTTOM_PADDING.
		cv.yCardInit = this.getHeight() - H_CARD - CARD_BOTTOM_PADDING;
		
		// The cast requires the card view's constructor to have already given it
		// RelativeLayout.LayoutParams.
		RelativeLayout.LayoutParams params = (LayoutParams) cv.getLayoutParams();
		params.leftMargin = x;
		params.topMargin = y;
		cv.setLayoutParams(params);
		if (catched) cv.setCatched(true);
		
		lstCardView.add(cv);
		addView(cv);
		
		return cv;
	}
	
	/**
	 * Marks only the first view with this id and does not relay out.
	 */
	public void setCardCatch (int cardId) {
		for (CardViewPhom cv : lstCardView) {
			if (cv.getCardId() == cardId) {
				cv.setCatched(true);
				break;
			}
		}
	}
	
	/**
	 * Walks the view tree depth-first. It detaches each background drawable's callback and empties
	 * every ViewGroup after its children are handled, so the drawables no longer point back at
	 * these views. An exception is printed and ends the walk of that view only; its siblings are
	 * still visited by the parent's loop.
	 */
	public void unbindDrawables(View view) {
        try {
            if (view.getBackground() != null)
            {
                view.getBackground().setCallback(null);
            }
            if (view instanceof ViewGroup)
            {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                {
                        unbindDrawables(((ViewGroup) view).getChildAt(i));
                }
                ((ViewGroup) view).removeAllViews();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
	
	/**
	 * Clears everything this layout shows: animations stop, drawables are unbound, all children
	 * (including any not tracked in lstCardView) are removed, and the hand list is emptied. It
	 * does not touch currentMode, phomActivity or lstPhomCase.
	 */
	public void reset() {
		for (int i = 0; i < CardPhom6hLayout.this.getChildCount(); i++) {
			View viewChild = getChildAt(i);
			viewChild.clearAnimation();
			unbindDrawables(viewChild);
		}
		removeAllViews();
		// Cards were already detached by removeAllViews above; this pass unbinds every listed card
		// whether or not it was still a child.
		for (int i = 0; i < lstCardView.size(); i++) {
			unbindDrawables(lstCardView.get(i));
		}
		lstCardView.clear();
	}
	
	/**
	 * Detaches one known view from both the list and the layout without relaying out. Callers
	 * follow it with layoutCard when the row should close up.
	 */
	private void removeCard(CardViewPhom cv) {
		if (cv == null) return;
		cv.clearAnimation();
		lstCardView.remove(cv);
		removeView(cv);
	}
	
	/**
	 * Removes the view with this id. With duplicate ids the loop keeps the last match, so the
	 * rightmost one goes. Returns null and changes nothing when the id is absent.
	 */
	private CardViewPhom removeCard(int cardId) {
		CardViewPhom cvRemove = null;
		for (CardViewPhom cv : lstCardView) {
			if (cv.getCardId() == cardId) {
				cvRemove = cv;
			}
		}
		
		if (cvRemove == null) return null;
		
		cvRemove.clearAnimation();
		lstCardView.remove(cvRemove);
		removeView(cvRemove);
		return cvRemove;
	}
	
	/**
	 * Removes every card whose id is in lstCardId, closes the gap with an animated layout, and
	 * returns the removed views in hand order. Ids that are not in the hand are ignored.
	 */
	public List<CardViewPhom> dropCard(List<Integer> lstCardId) {
		List<CardViewPhom> lstCvRemove = new ArrayList<CardViewPhom>();
		for (CardViewPhom cv : lstCardView) {
			if (lstCardId.contains(cv.getCardId())) {
				lstCvRemove.add(cv);
			}
		}
		
		// Removal happens in a second loop because removing from lstCardView while iterating it
		// with the for-each above would throw ConcurrentModificationException.
		for (CardViewPhom cvRemove : lstCvRemove) {
			cvRemove.clearAnimation();
			lstCardView.remove(cvRemove);
			removeView(cvRemove);
		}
		
		layoutCard(true);
		return lstCvRemove;
	}
	
	// An 1 cay bai, cac cay dang duoc chon se duoc them lai
	public void catchedCard(int cardId, Point pointFrom) {
		// The raised cards move to the right end of the hand. Each one is removed and re-added
		// through addCard, which appends a new view starting from the old view's last left/top.
		// The caught card is then appended after them, flagged catched and starting at pointFrom,
		// and layoutCard animates everything into place.
		SoundManager.playSoundAnBai(getContext());
		List<CardViewPhom> lstUpCard = getListUpCard();
		
		for (CardViewPhom cv : lstUpCard) {
			removeCard(cv);
			// cv has just been detached but still reports the position from its last layout pass,
			// so the new view starts exactly where the old one was.
			addCard(cv.getCardId(), cv.getLeft(), cv.getTop());
		}
		
		addCard(cardId, pointFrom.x, pointFrom.y, true);
		layoutCard(true);
	}
	
	// An 1 cay bai, cac cay trong danh sach lstCardIdCa se duoc them lai
	public void catchedCard(List<Integer> lstCardIdCa, int cardId, Point pointFrom) {
		// Same as the one-card form, except that the cards moved next to the caught card are
		// chosen by id from lstCardIdCa instead of by being raised. Ids not in the hand are
		// ignored.
		SoundManager.playSoundAnBai(getContext());
		List<CardViewPhom> lstCardViewCa = new ArrayList<CardViewPhom>();
		for (CardViewPhom cv : lstCardView) {
			if (lstCardIdCa.contains(cv.getCardId())) {
				lstCardViewCa.add(cv);
			}
		}
		
		// Matching views are gathered first, for the same reason as in dropCard: removeCard edits
		// lstCardView.
		for (CardViewPhom cv : lstCardViewCa) {
			removeCard(cv);
			addCard(cv.getCardId(), cv.getLeft(), cv.getTop());
		}
		
		addCard(cardId, pointFrom.x, pointFrom.y, true);
		layoutCard(true);
	}
	
	// Kiem tra trong cac cay bai tren tay co cay nao da an hay khong
	public boolean hasCatchedCard() {
		for (CardViewPhom cv : lstCardView) {
			if (cv.isCatched) return true;
		}
		return false;
	}
	
	/**
	 * Passes the ids, in hand order, to CardViewPhom.hasPhomOnListCard.
	 */
	public boolean hasPhom() {
		ArrayList<Integer> lstCardId = new ArrayList<Integer>();
		for (CardViewPhom cv : lstCardView) {
			lstCardId.add(cv.getCardId());
		}
		return CardViewPhom.hasPhomOnListCard(lstCardId);
	}

	/**
	 * Removes a single view and animates the rest of the row closed.
	 */
	public void dropCard(CardViewPhom cv) {
		removeCard(cv);
		layoutCard(true);
	}
	
	/**
	 * A drawn card appears at the centre of this layout, is appended as the rightmost card, and
	 * slides into place with the others. Example: on 800 by 480 at density 1 it starts at (372,
	 * 204).
	 */
	public void drawCard(int cardId) {
		SoundManager.playSoundBocBai(getContext());
		int wLayer = getWidth();
		int hLayer = getHeight();
		int xCard = (wLayer - W_CARD) / 2;
		int yCard = (hLayer - H_CARD) / 2;
		addCard(cardId, xCard, yCard);
		layoutCard(true);
	}
	
	/**
	 * Takes each group of ids out of the hand and returns matching groups of views in the same
	 * order. An id that is not in the hand leaves a null entry in its group. The row closes up
	 * once, after all groups are removed.
	 */
	public List<List<CardViewPhom>> haPhomByCardId(List<List<Integer>> lstPhom) {
		List<List<CardViewPhom>> lstPhomView = new ArrayList<List<CardViewPhom>>();
		for (List<Integer> phom : lstPhom) {
			List<CardViewPhom> phomView = new ArrayList<CardViewPhom>();
			for (int cardId : phom) {
				CardViewPhom cv = removeCard(cardId);
				phomView.add(cv);
			}
			lstPhomView.add(phomView);
		}
		layoutCard(true);
		return lstPhomView;
	}
	
	/**
	 * Works like haPhomByCardId on a flat list, but missing ids are skipped. The local list
	 * shadows the field lstCardView, so it holds only the removed views.
	 */
	public List<CardViewPhom> guiCard(List<Integer> lstCardId) {
		List<CardViewPhom> lstCardView = new ArrayList<CardViewPhom>();
		for (int cardId : lstCardId) {
			CardViewPhom cv = removeCard(cardId);
			if (cv != null) {
				lstCardView.add(cv);
			}
		}
		layoutCard(true);
		return lstCardView;
	}
	
	/**
	 * Places every card in one row along the bottom. The step between cards shrinks so the row
	 * fits the width, is never larger than CARD_X_OFFSET_SUGGEST, and the row is centred. With
	 * animated false, cards jump into place and are all lowered. With animated true, each card
	 * glides over ANIMATION_DURATION ms and raised cards stay H_CARD / 3 higher.
	 */
	private void layoutCard(boolean animated) {
		// An empty hand has nothing to place, and no checkPhom pass runs.
		if (lstCardView.size() == 0) return;
		int wLayer = getWidth();
		int hLayer = getHeight();
		
		int numCard = lstCardView.size();
		int yCard = hLayer - H_CARD - CARD_BOTTOM_PADDING;
		// The numCard > 2 guard keeps a single card from dividing by zero; the 1000 placeholder is
		// then cut to CARD_X_OFFSET_SUGGEST. Example at density 1: 10 cards on an 800-wide layout
		// give (800 - 55) / 9 = 82, capped to 46, for a row 55 + 9 * 46 = 469 wide starting at x =
		// 165. 20 cards on a 480-wide layout give 22, for a row 473 wide starting at x = 3.
		int cardXOffset = 1000;
		if (numCard > 2) {
			cardXOffset = (wLayer - W_CARD) / (numCard - 1);
		}
		if (cardXOffset > CARD_X_OFFSET_SUGGEST) cardXOffset = CARD_X_OFFSET_SUGGEST;
		
		int allWidth = W_CARD + (numCard - 1) * cardXOffset;
		int xCard = (wLayer - allWidth) / 2;
		
		for (int i = 0; i < numCard; i++) {
			CardViewPhom card = lstCardView.get(i);
			if (!animated) {
				card.setPosition(xCard, yCard);
				card.markSelected(false);
			} else {
				// Raised cards sit H_CARD / 3 higher: 23 pixels at density 1.
				int offsetSelect = H_CARD / 3;
				if (card.isSelected()) {
					card.markSelected(true);
					card.moveTo(xCard,  yCard - offsetSelect, ANIMATION_DURATION);
					if (card.getCardId() == 0) {
						KLog.log("------ Move at bich to:" + xCard + " , " + (yCard - offsetSelect));
					}
				} else {
					card.markSelected(false);
					card.moveTo(xCard, yCard, ANIMATION_DURATION);
					if (card.getCardId() == 0) {
						KLog.log("------ Move at bich to:" + xCard + " , " + (yCard - offsetSelect));
					}
				}
			}
			xCard += cardXOffset;
		}
		
		// Dua cac cay bai len len de di chuyen duoc
		for (int i = 0; i <= lstCardView.size() - 1; i++) {
			CardViewPhom cv = lstCardView.get(i);
			cv.bringToFront();
		}
		
		// Group marks are recomputed after every layout in phom mode, since any change of order
		// can make or break adjacent groups.
		if (currentMode == MODE_PHOM) {
			checkPhom(false);
		}
	}

	/**
	 * Marks groups of three or more adjacent cards in hand order, numbering them 1, 2, 3 in the
	 * order found. A fourth group is counted but its cards get 0, as do cards in no group. A group
	 * is either neighbouring cards of one rank (cardId / 4), or neighbouring cards of one suit
	 * (cardId % 4) whose ranks are consecutive once sorted. Cards are never reordered here.
	 */
	private void checkPhom(boolean ignoreGameState){
		for (CardViewPhom cv : lstCardView) {
			cv.setPhom(0);
		}
		
		// Kiem tra xem co ha phom duoc khong
		List<CardViewPhom> lstCardViewCheck = new ArrayList<CardViewPhom>();
		// When the activity is in action group 6, 61 or 111 and ignoreGameState is false, only
		// raised cards are scanned, so the marks follow the player's selection. Otherwise the
		// whole hand is scanned, with lstCardViewCheck aliasing lstCardView and only being read.
		int currentActionGroup = phomActivity != null ? phomActivity.actions.currentGroup : -1;
		if (phomActivity != null && !ignoreGameState && (currentActionGroup == 6 || currentActionGroup == 61 || currentActionGroup == 111)) { // Ha phom - Da an bai roi
			for (CardViewPhom cv : lstCardView) {
				if (cv.isSelected()) {
					lstCardViewCheck.add(cv);
				}
			}
		} else {
			lstCardViewCheck = lstCardView;
		}
		
		int countPhom = 0;
		int numCard = lstCardViewCheck.size();
		// i stops two short of the end because a group needs three cards. Example in hand order 8,
		// 12, 16 (ranks 2, 3, 4, all with cardId % 4 = 0): the rank test stops at once because 12
		// / 4 differs. The run test with j = 2 then sorts 8, 12, 16, finds the ranks rising by 1
		// and sets countDay = 2, so all three cards get group 1 and i jumps past them.
		for (int i = 0; i < numCard - 2; i++) {
			CardViewPhom thisCard = lstCardViewCheck.get(i);
			int cardNumber = thisCard.getCardId() / 4;
			int countSameNumber = 0;
			for (int j = i + 1; j < numCard; j++) {
				CardViewPhom cv = lstCardViewCheck.get(j);
				int tmpCardNumber = cv.getCardId() / 4;
				if (cardNumber != tmpCardNumber) {
					break;
				} else {
					countSameNumber++;
				}
			}
			
			// countSameNumber counts the equal-rank cards after card i, so a value of 2 or more
			// means at least three cards. i += countSameNumber, plus the loop's own increment,
			// resumes at the first card after the group.
			if (countSameNumber >= 2) {
				countPhom++;
				int phom = 0;
				if (countPhom == 1) phom = 1;
				else if (countPhom == 2) phom = 2;
				else if (countPhom == 3) phom = 3;
				
				for (int j = 0; j <= countSameNumber; j++) {
					CardViewPhom cr = lstCardViewCheck.get(i + j);
					cr.setPhom(phom);
				}
				i += countSameNumber;
			} else {
				// Tries ever longer stretches from i to j. A stretch ends the search as soon as it
				// contains a different suit, but a stretch whose sorted ranks are not consecutive
				// is simply passed over, so countDay keeps the longest stretch that passed.
				// Example with ranks 3, 5, 7, 4, 6 in one suit: j = 2 and j = 3 fail, while j = 4
				// sorts to 3 through 7 and gives countDay 4.
				int countDay = 0;
				for (int j = i + 2; j < lstCardViewCheck.size(); j++) {
					boolean stop = false;
					List<Integer> lstTmpCardId = new ArrayList<Integer>();
					int thisIdentity = thisCard.getCardId() % 4;
					for (int k = i; k <= j; k++) {
						CardViewPhom cv = lstCardViewCheck.get(k);
						int tmpIdentity = cv.getCardId() % 4;
						if (thisIdentity != tmpIdentity) {
							stop = true;
							break;
						} else {
							lstTmpCardId.add(cv.getCardId());
						}
					}
					if (stop) {
						break;
					}
					
					// Sort lai list de check
					Collections.sort(lstTmpCardId);
					
					// Kiem tra xem cac con bai co phai la phom hay khong
					boolean isOk = true;
					for (int m = 0; m < lstTmpCardId.size() - 1; m++) {
						int cardId1 = lstTmpCardId.get(m);
						int cardId2 = lstTmpCardId.get(m + 1);
						int number1 = cardId1 / 4;
						int number2 = cardId2 / 4;
						if (number2 - number1 != 1) {
							isOk = false;
							break;
						}
					}
					if (isOk) {
						countDay = j - i;
					}
				}
				
				// Neu dem duoc phom
				if (countDay >= 2) {
					countPhom++;
					int phom = 0;
					if (countPhom == 1) phom = 1;
					else if (countPhom == 2) phom = 2;
					else if (countPhom == 3) phom = 3;
					for (int k = 0; k <= countDay; k++) {
						CardViewPhom cr = lstCardViewCheck.get(i + k);
						cr.setPhom(phom);
					}
					i += countDay;
				}
			}
		}
		
		// When action group 10 or 4 is active, the activity is switched to action 10 if isU holds
		// and to 4 otherwise, so the marks just computed decide which of the two is offered.
		if (phomActivity != null && (phomActivity.actions.currentGroup == 10 || phomActivity.actions.currentGroup == 4)) { // Action u dang active
			if (isU()) {
				phomActivity.actions.setActiveAction(10);
			} else {
				phomActivity.actions.setActiveAction(4);
			}
		}
	}
	
	/**
	 * True when at most one card in the hand has group mark 0, which includes an empty or one-card
	 * hand. It relies on the marks from the last checkPhom pass, so it reflects the card order at
	 * that time.
	 */
	public boolean isU() {
		int countNotInPhom = 0;
		for (CardViewPhom cv : lstCardView) {
			if (cv.belongToPhom == 0) {
				countNotInPhom++;
			}
		}
		return !(countNotInPhom > 1); 
	}

	/**
	 * Calls setSelected on every view with this id, without relaying out.
	 */
	public void setCardSelected(int cardId) {
		for (CardViewPhom cv : lstCardView) {
			if (cv.getCardId() == cardId) {
				cv.setSelected();
			}
		}
	}
	
	/**
	 * Raises the cards in hand that can be added to a partner's laid-down groups, then lays out so
	 * they move up. Each group is expected to list its cards from low to high, since the first and
	 * last ids are treated as the two ends of a run.
	 */
	public void suggestCardGui(List<List<Integer>> lstPhomOfPartner) {
		// Groups whose first two cards share cardId % 4 (runs) are moved to the front, so their
		// extensions claim cards before same-rank groups do. The caller's list is reordered in
		// place. Removing at i and inserting at 0 leaves the next unvisited group at i + 1, so
		// none is skipped.
		for (int i = 0; i < lstPhomOfPartner.size(); i++) {
			List<Integer> phom = lstPhomOfPartner.get(i);
			int card1 = phom.get(0);
			int card2 = phom.get(1);
			if (card1 % 4 == card2 % 4) {
				// Day len dau tien
				lstPhomOfPartner.remove(i);
				lstPhomOfPartner.add(0, phom);
			}
		}
		
		List<Integer> lstCardIdOnHand = new ArrayList<Integer>();
		List<Integer> lstCardIdGui = new ArrayList<Integer>();
		for (CardViewPhom cv : lstCardView) {
			lstCardIdOnHand.add(cv.getCardId());
		}
		
		for (List<Integer> phom : lstPhomOfPartner) {
			int cardIdFirst = phom.get(0);
			int cardIdLast = phom.get(phom.size() - 1);
			int number = cardIdFirst / 4;
			int numberLast = cardIdLast / 4;
			// When the first and last cards have equal rank, it is a same-rank group and every
			// hand card of that rank is offered.
			if (number == numberLast) {
				// Phom 3 con hoac tu quy
				// Gui tat ca cac the co trong the
				int cardNumber = cardIdFirst / 4;
				// Iterating backwards lets remove(i) run without shifting the cards still to be
				// visited.
				for (int i = lstCardIdOnHand.size() - 1; i >= 0; i--) {
					int cardId = lstCardIdOnHand.get(i);
					int tmpCardNumber = cardId / 4;
					if (tmpCardNumber == cardNumber) {
						int cardIdOut = lstCardIdOnHand.remove(i);
						lstCardIdGui.add(cardIdOut);
					}
				}
			} else {
				// Phom day
				// o dau phom co con nhan ko, gui ngay
				// Uu tien con co ra
				if (lstCardIdOnHand.contains(cardIdFirst - 4) && lstCardIdOnHand.contains(cardIdFirst - 8)) {
					// cardIdFirst - 4 and - 8 are one and two ranks lower in the same suit.
					// Example with partner run 20, 24, 28 (ranks 5 to 7): a hand holding 16 and 12
					// offers both below, a hand holding only 16 offers 16, and a 32 in hand is
					// offered above.
					lstCardIdGui.add(cardIdFirst - 4);
					lstCardIdGui.add(cardIdFirst - 8);
					// The cast to Object selects remove(Object), which removes the id by value;
					// remove(int) would treat it as an index.
					lstCardIdOnHand.remove((Object) (cardIdFirst - 4));
					lstCardIdOnHand.remove((Object) (cardIdFirst - 8));
				} else if (lstCardIdOnHand.contains(cardIdFirst - 4)) {
					lstCardIdGui.add(cardIdFirst - 4);
					lstCardIdOnHand.remove((Object) (cardIdFirst - 4));
				}
				
				// o cuoi phom co con nhan ko, gui ngay
				if (lstCardIdOnHand.contains(cardIdLast + 4) && lstCardIdOnHand.contains(cardIdLast + 8)) {
					lstCardIdGui.add(cardIdLast + 4);
					lstCardIdGui.add(cardIdLast + 8);
					lstCardIdOnHand.remove((Object) (cardIdLast + 4));
					lstCardIdOnHand.remove((Object) (cardIdLast + 8));
				} else if (lstCardIdOnHand.contains(cardIdLast + 4)) {
					lstCardIdGui.add(cardIdLast + 4);
					lstCardIdOnHand.remove((Object) (cardIdLast + 4));
				}
			}
		}
		
		// Danh dau cac card co the gui
		for (int cardId : lstCardIdGui) {
			// Offered cards are only marked as raised here; layoutCard below moves them up. Cards
			// that were already raised stay raised.
			for (CardViewPhom cv : lstCardView) {
				if (cardId == cv.getCardId()) {
					cv.markSelected(true);
				}
			}
		}
		layoutCard(true);
	}

	/**
	 * Counts the loop passes in the phom search for the timing log. getListPhomTotNhat,
	 * getListPhomByCardId2 and moveDownAll set it back to 0.
	 */
	int countFor = 0;
	/**
	 * Reorders the hand after delay ms on the UI thread. Found groups come first, each sorted by
	 * id and raised when movePhomUp is true, followed by every other card sorted by id and
	 * lowered. With movePhomUp the lowest-point arrangement of the whole hand is used; without it,
	 * groups the player already built by order are kept. When nothing is found and orderIfNoPhom
	 * is true, the whole hand is sorted by id and lowered.
	 */
	public void xepBai(final boolean movePhomUp, int delay, final boolean orderIfNoPhom) {
		postDelayed(new Runnable() {
			@Override
			public void run() {
				ArrayList<ArrayList<Integer>> lstPhom = null;
				if (!movePhomUp) lstPhom = getListPhomByCardId2();
				else lstPhom = getListPhomTotNhat();
				
				if (lstPhom != null && lstPhom.size() > 0) {
					List<CardViewPhom> lstCardViewNew = new ArrayList<CardViewPhom>();
					ArrayList<Integer> arrCardId = new ArrayList<Integer>();
					
					for (CardViewPhom cv : lstCardView) {
						if (!isListPhomContainCardId(lstPhom, cv.getCardId())) {
							arrCardId.add(cv.getCardId());
						}
					}
					
					// Di chuyen bai xep phom ra duoc xep len
					for (List<Integer> phom : lstPhom) {
						Collections.sort(phom);
						
						for (int cardId : phom) {
							for (CardViewPhom cv :lstCardView) {
								if (cv.getCardId() == cardId) {
									cv.markSelected(movePhomUp);
									lstCardViewNew.add(cv);
									break;
								}
							}
						}
					}
					
					// Di chuyen cac bai con lai xuong
					Collections.sort(arrCardId);
					for (int cardId : arrCardId) {
						for (CardViewPhom cv : lstCardView) {
							if (cardId == cv.getCardId()) {
								cv.markSelected(false);
								lstCardViewNew.add(cv);
							}
						}
					}
					
					// The new list holds the same views, so only the order changes; layoutCard
					// then animates them to their new slots and restacks them.
					lstCardView = lstCardViewNew;
					layoutCard(true);
				} else if (orderIfNoPhom) {
					// Neu ko co phom, thi xep theo thu tu tu be den lon
					List<CardViewPhom> lstCardViewNew = new ArrayList<CardViewPhom>();
					ArrayList<Integer> lstCardId = new ArrayList<Integer>();
					
					for (CardViewPhom cv : lstCardView) {
						lstCardId.add(cv.getCardId());
					}
					
					Collections.sort(lstCardId);
					for (int cardId : lstCardId) {
						for (CardViewPhom cv : lstCardView) {
							if (cv.getCardId() == cardId) {
								cv.markSelected(false);
								lstCardViewNew.add(cv);
								break;
							}
						}
					}
					
					lstCardView = lstCardViewNew;
					layoutCard(true);
				}
			}
		}, delay);
	}
	
	/**
	 * True when any group in lstPhom contains cardId.
	 */
	public boolean isListPhomContainCardId(ArrayList<ArrayList<Integer>> lstPhom, int cardId) {
		for (List<Integer> phom : lstPhom) {
			if (phom.contains(cardId)) return true;
		}
		return false;
	}
	
	/**
	 * Lowers every card through deSelected without relaying out, and resets countFor.
	 */
	public void moveDownAll() {
		countFor = 0;
		for (CardViewPhom cv : lstCardView) {
			cv.deSelected();
		}
	}
	
	/**
	 * Searches the whole hand for the arrangement of groups with the lowest PhomCase point and
	 * returns its groups. Returns null when no arrangement satisfies the caught-card rule in
	 * layTatCaPhom. When points are equal, the first case recorded wins because the comparison is
	 * strict.
	 */
	public ArrayList<ArrayList<Integer>> getListPhomTotNhat() {
		ArrayList<Integer> lstCatchCardId = new ArrayList<Integer>();
		ArrayList<Integer> lstCardId = new ArrayList<Integer>();
		for (CardViewPhom cv : lstCardView) {
			lstCardId.add(cv.getCardId());
			if (cv.isCatched) {
				lstCatchCardId.add(cv.getCardId());
			}
		}
		
		// Get available phom
		lstPhomCase.clear();
		ArrayList<ArrayList<Integer>> lstPhomPlayerMake = new ArrayList<ArrayList<Integer>>();
		
		if (lstPhomCase.size() == 0) {
			layTatCaPhom(lstCardId, lstCatchCardId, lstPhomPlayerMake);
		}
		
		ArrayList<ArrayList<Integer>> list = null;
		countFor = 0;
		if (lstPhomCase.size() > 0) {
			int pointMin = Integer.MAX_VALUE;
			for (PhomCase phomCase : lstPhomCase) {
				if (phomCase.point < pointMin) {
					list = phomCase.lstPhom;
					pointMin = phomCase.point;
				}
			}
		}
		return list;
	}
	
	/**
	 * Works like getListPhomTotNhat, but first keeps the groups the player already formed by
	 * order. checkPhom(true) marks the whole hand regardless of game state, and those marks are
	 * read back as seed groups, so only cards outside them are searched. If that finds no case, or
	 * there are no seed groups, the whole hand is searched from scratch. checkPhom also updates
	 * the marks shown and may switch the activity's action.
	 */
	public ArrayList<ArrayList<Integer>> getListPhomByCardId2() {
		ArrayList<Integer> lstCatchCardId = new ArrayList<Integer>();
		ArrayList<Integer> lstCardId = new ArrayList<Integer>();
		for (CardViewPhom cv : lstCardView) {
			lstCardId.add(cv.getCardId());
			if (cv.isCatched) {
				lstCatchCardId.add(cv.getCardId());
			}
		}
		
		// Get available phom
		lstPhomCase.clear();
		checkPhom(true);
		ArrayList<ArrayList<Integer>> lstPhomPlayerMake = getListPhomPlayerMake();
		
		long tmp = System.currentTimeMillis();
		if (lstPhomPlayerMake.size() > 0) {
			ArrayList<Integer> lstCardIdLeft = new ArrayList<Integer>();
			for (CardViewPhom cv : lstCardView) {
				int tmpCardId = cv.getCardId();
				if (!isListPhomContainCardId(lstPhomPlayerMake, tmpCardId)) {
					lstCardIdLeft.add(tmpCardId);
				}
			}
			layTatCaPhom(lstCardIdLeft, lstCatchCardId, lstPhomPlayerMake);
		}
		
		// Lay toan bo
		if (lstPhomCase.size() == 0) {
			layTatCaPhom(lstCardId, lstCatchCardId, new ArrayList<ArrayList<Integer>>());
		}
		// elapsed covers only the searches, and is reported with countFor in the log line.
		long elapsed = System.currentTimeMillis() - tmp;
		KLog.log("---------- Count for:   " + countFor + "    in :" + elapsed);
		
		ArrayList<ArrayList<Integer>> list = null;
		countFor = 0;
		if (lstPhomCase.size() > 0) {
			int pointMin = Integer.MAX_VALUE;
			for (PhomCase phomCase : lstPhomCase) {
				if (phomCase.point < pointMin) {
					list = phomCase.lstPhom;
					pointMin = phomCase.point;
				}
			}
		}
		return list;
	}
	
	// Lay 1 phom bat ky
	public ArrayList<ArrayList<Integer>> layPhom3(ArrayList<Integer> lstCardId, ArrayList<Integer> lstCardIdCatched, ArrayList<ArrayList<Integer>> lstPhomReturn) {
		// Depth-first search that adds three-card groups and returns the first group list that
		// accounts for all caught cards, or null when no branch does. A branch ends when
		// hasPhomOnListCard finds no group in the remaining cards. It is accepted when no group
		// holds two caught cards and every caught card sits in some group. Example: caught cards
		// [13, 14], both in group [12, 13, 14], are rejected; caught card [13] alone in that group
		// is accepted.
		boolean hasFomLeft = CardViewPhom.hasPhomOnListCard(lstCardId);
		
		if (!hasFomLeft) {
			boolean phomContainMoreThan1CardCatch = false;
			// Voi moi phom, kiem tra no co nhieu hon 1 con bai bi an hay khong
			int countCardCatchInPhom = 0;
			for (ArrayList<Integer> phom : lstPhomReturn) {
				int countPhomContain = 0;
				for (int catchCardId : lstCardIdCatched) {
					if (phom.contains(catchCardId)) {
						countPhomContain++;
						countCardCatchInPhom++;
					}
				}
				if (countPhomContain > 1) {
					phomContainMoreThan1CardCatch = true;
					break;
				}
			}
			
			// Khong co phom nao chua nhieu hon 1 cay bai bi an
			// Phai dung tat ca bai vua an
			if (!phomContainMoreThan1CardCatch && (countCardCatchInPhom == lstCardIdCatched.size())) {
				return lstPhomReturn;
			}
		}
		
		for (int i = 0; i < lstCardId.size(); i++) {
			countFor++;
			ArrayList<ArrayList<Integer>> lstPhomPossible = new ArrayList<ArrayList<Integer>>();
			int cardId = lstCardId.get(i);
			
			// The three placements of cardId in a run of three: middle, top and bottom. ±4 is the
			// neighbouring rank in the same suit.
			if (lstCardId.contains((Integer)(cardId - 4)) && lstCardId.contains((Integer)(cardId + 4))) {
				lstPhomPossible.add(new ArrayList<Integer>(Arrays.asList(cardId, cardId - 4, cardId + 4)));
			} 
			if (lstCardId.contains((Integer)(cardId - 8)) && lstCardId.contains((Integer)(cardId - 4))) {
				lstPhomPossible.add(new ArrayList<Integer>(Arrays.asList(cardId, cardId - 8, cardId - 4)));
			} 
			if (lstCardId.contains((Integer)(cardId + 4)) && lstCardId.contains((Integer)(cardId + 8))) {
				lstPhomPossible.add(new ArrayList<Integer>(Arrays.asList(cardId, cardId + 4, cardId + 8)));
			}
			
			List<Integer> lstCardIdCungNuoc = new ArrayList<Integer>();
			int cardNumber = cardId / 4;
			for (int j = 0; j < lstCardId.size(); j++) {
				if (j == i) continue;
				int tmpNumber = lstCardId.get(j) / 4;
				if (cardNumber == tmpNumber) {
					lstCardIdCungNuoc.add(lstCardId.get(j));
				}
			}
			
			// Same-rank candidates: with two other cards of that rank there is one group. With
			// three others, only two of the three possible trios are tried here, while
			// layTatCaPhom tries all three.
			if (lstCardIdCungNuoc.size() == 2) {
				lstPhomPossible.add(new ArrayList<Integer>(Arrays.asList(cardId, lstCardIdCungNuoc.get(0), lstCardIdCungNuoc.get(1))));
			} else if (lstCardIdCungNuoc.size() == 3) {
				lstPhomPossible.add(new ArrayList<Integer>(Arrays.asList(cardId, lstCardIdCungNuoc.get(0), lstCardIdCungNuoc.get(1))));
				lstPhomPossible.add(new ArrayList<Integer>(Arrays.asList(cardId, lstCardIdCungNuoc.get(1), lstCardIdCungNuoc.get(2))));
			}
			
			for (ArrayList<Integer> phom : lstPhomPossible) {
				// The outer list is copied shallowly; the inner group lists are shared with the
				// caller but are not modified after creation in this method.
				ArrayList<ArrayList<Integer>> lstPhomReturnClone = (ArrayList<ArrayList<Integer>>)lstPhomReturn.clone();
				ArrayList<Integer> lstCardIdClone = (ArrayList<Integer>)lstCardId.clone();
				lstPhomReturnClone.add(phom);
				
				for (int id : phom) {
					// The cast to Object makes remove delete the id by value, not by index.
					lstCardIdClone.remove((Object)id);
				}
				
				ArrayList<ArrayList<Integer>> lstPhom = layPhom3(lstCardIdClone, lstCardIdCatched, lstPhomReturnClone);
				if (lstPhom != null) {
					return lstPhom;
				}	
			}
		}
		return null;
	}
	
	/**
	 * Filled by layTatCaPhom; cleared and scanned by getListPhomTotNhat, getListPhomByCardId2 and
	 * getListPhomTotNhatFromCardSelected.
	 */
	private ArrayList<PhomCase> lstPhomCase = new ArrayList<PhomCase>();
	/**
	 * @param lstCardId: danh sach cac quan bai co tren tay
	 * @param lstPhomReturn: danh sach cac phom dang tinh
	 */
	public void layTatCaPhom(ArrayList<Integer> lstCardId, ArrayList<Integer> lstCardIdCatched, ArrayList<ArrayList<Integer>> lstPhomReturn) {
		// Exhaustive form of layPhom3. Instead of returning, it records a PhomCase (remaining ids
		// plus groups) at every branch that ends with no group left and satisfies the caught-card
		// rule, then keeps exploring. Because every card is tried as a starting point, the same
		// set of groups is reached in several orders and recorded more than once; picking the
		// minimum point is unaffected. The starting call itself is recorded when the hand has no
		// group and the starting groups account for the caught cards.
		boolean hasFomLeft = CardViewPhom.hasPhomOnListCard(lstCardId);
		
		if (!hasFomLeft) {
			boolean phomContainMoreThan1CardCatch = false;
			// Voi moi phom, kiem tra no co nhieu hon 1 con bai bi an hay khong
			int countCardCatchInPhom = 0;
			for (ArrayList<Integer> phom : lstPhomReturn) {
				int countPhomContain = 0;
				for (int catchCardId : lstCardIdCatched) {
					if (phom.contains(catchCardId)) {
						countPhomContain++;
						countCardCatchInPhom++;
					}
				}
				if (countPhomContain > 1) {
					phomContainMoreThan1CardCatch = true;
					break;
				}
			}
			
			// Khong co phom nao chua nhieu hon 1 cay bai bi an
			// Phai dung tat ca bai vua an
			if (!phomContainMoreThan1CardCatch && (countCardCatchInPhom == lstCardIdCatched.size())) {
				// The remaining ids are copied because at the top level lstCardId is the caller's
				// list. lstPhomReturn is stored by reference, which stays unchanged because each
				// branch below works on its own copy.
				PhomCase phomCase = new PhomCase((ArrayList<Integer>)lstCardId.clone(), lstPhomReturn);
				lstPhomCase.add(phomCase);
			}
		}
		
		for (int i = 0; i < lstCardId.size(); i++) {
			// Work grows quickly with hand size; countFor records the number of passes for the
			// timing log in getListPhomByCardId2.
			countFor++;
			ArrayList<ArrayList<Integer>> lstPhomPossible = new ArrayList<ArrayList<Integer>>();
			int cardId = lstCardId.get(i);
			
			// Tim phom day
			if (lstCardId.contains((Integer)(cardId - 4)) && lstCardId.contains((Integer)(cardId + 4))) {
				lstPhomPossible.add(new ArrayList<Integer>(Arrays.asList(cardId, cardId - 4, cardId + 4)));
			} 
			if (lstCardId.contains((Integer)(cardId - 8)) && lstCardId.contains((Integer)(cardId - 4))) {
				lstPhomPossible.add(new ArrayList<Integer>(Arrays.asList(cardId, cardId - 8, cardId - 4)));
			} 
			if (lstCardId.contains((Integer)(cardId + 4)) && lstCardId.contains((Integer)(cardId + 8))) {
				lstPhomPossible.add(new ArrayList<Integer>(Arrays.asList(cardId, cardId + 4, cardId + 8)));
			}
			
			// Tim phom 3 con
			List<Integer> lstCardIdCungNuoc = new ArrayList<Integer>();
			int cardNumber = cardId / 4;
			for (int j = 0; j < lstCardId.size(); j++) {
				if (j == i) continue;
				
				int tmpNumber = lstCardId.get(j) / 4;
				if (cardNumber == tmpNumber) {
					lstCardIdCungNuoc.add(lstCardId.get(j));
				}
			}
			
			if (lstCardIdCungNuoc.size() == 2) {
				lstPhomPossible.add(new ArrayList<Integer>(Arrays.asList(cardId, lstCardIdCungNuoc.get(0), lstCardIdCungNuoc.get(1))));
			} else if (lstCardIdCungNuoc.size() == 3) {
				// All three trios of a four-card rank are tried, so any one of the four cards can
				// be the one left out.
				lstPhomPossible.add(new ArrayList<Integer>(Arrays.asList(cardId, lstCardIdCungNuoc.get(0), lstCardIdCungNuoc.get(1))));
				lstPhomPossible.add(new ArrayList<Integer>(Arrays.asList(cardId, lstCardIdCungNuoc.get(1), lstCardIdCungNuoc.get(2))));
				lstPhomPossible.add(new ArrayList<Integer>(Arrays.asList(cardId, lstCardIdCungNuoc.get(0), lstCardIdCungNuoc.get(2))));
			}
			
			// Voi nhung phom ha duoc, de quy tiep
			for (ArrayList<Integer> phom : lstPhomPossible) {
				ArrayList<ArrayList<Integer>> lstPhomReturnClone = new ArrayList<ArrayList<Integer>>();
				
				// Each group list is copied as well, so groups already stored in a PhomCase are
				// never changed by later branches.
				for (ArrayList<Integer> temp : lstPhomReturn) {
					lstPhomReturnClone.add((ArrayList<Integer>) temp.clone());
				}
				
				ArrayList<Integer> lstCardIdClone = (ArrayList<Integer>)lstCardId.clone();
				
				// Tao phom tu phom hien tai
				lstPhomReturnClone.add(phom);
				
				// Tinh danh sach quan bai con lai khi ha phom nay 
				for (int id : phom) {
					lstCardIdClone.remove((Object)id);
				}
				
				layTatCaPhom(lstCardIdClone, lstCardIdCatched, lstPhomReturnClone);
			}
		}
	}
	
	/**
	 * Ham dung de tim 1 phom trong danh sach quan bai
	 * @return : null neu khong tim duoc phom
	 */
	public List<Integer> findPhomInList(List<Integer> lstCardId) {
		// Returns a run of three or every card of one rank (possibly four), or null for two cards
		// or fewer or when no group exists. The argument is sorted in place. Runs come first:
		// cards are tried in ascending order, and the first run found is returned as cardId
		// followed by the other two. Example: [30, 16, 12, 8] sorts to [8, 12, 16, 30], and the
		// third test on 8 returns [8, 12, 16].
		if (lstCardId.size() > 2) {
			// Phai sort lai list
			Collections.sort(lstCardId);
			
			// Kiem tra ket hop con trong sanh truoc
			for (int i = 0; i < lstCardId.size(); i++) {
				int cardId = lstCardId.get(i);
				if (lstCardId.contains((Integer)(cardId - 8)) && lstCardId.contains((Integer)(cardId - 4))) {
					List<Integer> lstCardIdPhom = Arrays.asList(cardId, cardId - 8, cardId - 4);
					return lstCardIdPhom;
				} else if (lstCardId.contains((Integer)(cardId - 4)) && lstCardId.contains((Integer)(cardId + 4))) {
					List<Integer> lstCardIdPhom = Arrays.asList(cardId, cardId - 4, cardId + 4);
					return lstCardIdPhom;
				} else if (lstCardId.contains((Integer)(cardId + 4)) && lstCardId.contains((Integer)(cardId + 8))) {
					List<Integer> lstCardIdPhom = Arrays.asList(cardId, cardId + 4, cardId + 8);
					return lstCardIdPhom;
				}
			}
			
			// Kiem tra con ba
			for (int i = 0; i < lstCardId.size(); i++) {
				int cardId = lstCardId.get(i);
				List<Integer> lstCungNuoc = new ArrayList<Integer>();
				int cardNumber = cardId / 4;
				for (int j = 0; j < lstCardId.size(); j++) {
					int tmpCardId = lstCardId.get(j);
					int tmpCardNumber = tmpCardId / 4;
					if (cardNumber == tmpCardNumber) {
						lstCungNuoc.add(tmpCardId);
					} 
				}
				if (lstCungNuoc.size() >= 3) {
					return lstCungNuoc;
				}
			}
		}
		
		return null;
	}

	// Tao animation chia bai
	private void makeAnimationDealCard() {
		// Deals the current hand. Every card is placed at the centre, then card i starts a 100 ms
		// move to its slot at i * 100 ms, using the same slot arithmetic as layoutCard. The deal
		// sound depends on the count: more than 10 cards, 9 or 10, or 8 or fewer. Cards are
		// lowered and, in phom mode, marked right away, before they arrive.
		if (lstCardView.size() == 0) return;
		
		int wLayer = getWidth();
		int hLayer = getHeight();
		
		int numCard = lstCardView.size();
		
		if (numCard > 10) { // Dong tien 13 la
			SoundManager.playSoundDeal13(this.getContext());
		} else if (numCard >= 9) { // Dong tien 10 la khi choi ba cay
			SoundManager.playSoundDeal10(this.getContext());
		} else { // Choi ba cay
			SoundManager.playSoundDeal3(this.getContext());
		}
		
		int yCard = hLayer - H_CARD - CARD_BOTTOM_PADDING;
		int cardXOffset = 1000;
		if (numCard > 2) {
			cardXOffset = (wLayer - W_CARD) / (numCard - 1);
		}
		if (cardXOffset > CARD_X_OFFSET_SUGGEST) cardXOffset = CARD_X_OFFSET_SUGGEST;
		
		int allWidth = W_CARD + (numCard - 1) * cardXOffset;
		int xCard = (wLayer - allWidth) / 2;
		
		int xCardStart = (wLayer - W_CARD) / 2;
		int yCardStart = (hLayer - H_CARD) / 2;
		
		int sleepDuration = 0;
		for (int i = 0; i < numCard; i++) {
			final CardViewPhom card = lstCardView.get(i);
			final int xCardNew = xCard;
			final int yCardNew = yCard;
			card.setPosition(xCardStart, yCardStart);
			postDelayed(new Runnable() {
				@Override
				public void run() {
					card.moveTo(xCardNew, yCardNew, 100);
				}
			}, sleepDuration);
			sleepDuration += 100;
			card.markSelected(false);
			xCard += cardXOffset;
		}
		
		for (int i = 0; i <= lstCardView.size() - 1; i++) {
			CardViewPhom cv = lstCardView.get(i);
			cv.bringToFront();
		}
		
		// Place a card back to cover
		final CardViewPhom cvBack = new CardViewPhom(getContext(), -1, W_CARD, H_CARD);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) cvBack.getLayoutParams();
		params.leftMargin = xCardStart;
		params.topMargin = yCardStart;
		cvBack.setLayoutParams(params);
		addView(cvBack);

		postDelayed(new Runnable() {
			@Override
			public void run() {
				removeView(cvBack);
			}
		}, numCard * 100);
		
		if (currentMode == MODE_PHOM) {
			checkPhom(false);
		}
	}
	
	/**
	 * Scratch values for the latest move-distance test, shared by every card.
	 */
	private float dx;
    private float dy;
	private OnClickListener mClickListener = new OnClickListener() {
		@Override
		public void onClick(View view) {
			if (view instanceof CardViewPhom) {
			}
		}
	};
    
	/**
	 * One listener instance is attached to every card. A press followed by a move of more than 20
	 * pixels (unscaled) starts a drag. A press released without that much movement counts as a tap
	 * and toggles the card's raised state. tmpPointMove is shared across cards and rewritten on
	 * each ACTION_DOWN.
	 */
	private OnTouchListener mTouchListener = new OnTouchListener() {
		private Point tmpPointMove = new Point(0, 0);
		private final float MUST_MOVE_TO_START_DRAG = 20f;
		@Override
		public boolean onTouch(final View v, MotionEvent event) {
			if (v instanceof CardViewPhom) {
				final CardViewPhom cv = (CardViewPhom) v;
				LayoutParams par = (LayoutParams) v.getLayoutParams();
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: // KHi an tay
					// getX and getY are relative to the card itself, which does not move before
					// dragging starts, so the distance test below measures finger travel.
					tmpPointMove.set((int) event.getX(), (int) event.getY());
					cv.onDown = true;
					cv.setLayoutParams(par);
					break;
				case MotionEvent.ACTION_UP: // Khi nhac tay
					// A drag ends in processDropCard, which reinserts the card or snaps it back. A
					// tap toggles selection and, in phom mode, re-marks the groups without
					// relaying out.
					if (cv.onDrag) { // Neu truoc do dang keo
						cv.onDrag = false;
						cv.onDown = false;
						processDropCard(cv);
					} else if (cv.onDown) {
						cv.onDown = false;
						cv.onDrag = false;
						cv.toggleSelected();
						
						// Xu ly sau khi update bai
						if (currentMode == MODE_PHOM) checkPhom(false);
					}
					break;
				case MotionEvent.ACTION_MOVE:
					if (cv.onDown && !cv.onDrag) { // Neu dang an ma chua keo
						for (CardViewPhom cvTmp : lstCardView) {
							// No drag starts while any card is still animating; the event is
							// consumed and ignored.
							if (cvTmp.onMoveAnimation) return true;
						}
						dx = event.getX() - tmpPointMove.x;
						dy = event.getY() - tmpPointMove.y;
						// Example: moving 15 pixels right and 15 down gives about 21.2, just over
						// the 20-pixel threshold.
						tmpDist = (float) Math.sqrt((dx * dx + dy * dy));
						if (tmpDist > MUST_MOVE_TO_START_DRAG) {
							cv.startDrag();
							cv.onDown = false;
							cv.bringToFront();
						}
					}
					
					if (cv.onDrag) {
						// The margins come from raw screen coordinates minus half the card size,
						// which places the card's centre at the touch point in screen space.
						par.topMargin = (int)event.getRawY() - v.getHeight() / 2;
						par.leftMargin = (int)event.getRawX() - v.getWidth() / 2;
						cv.setLayoutParams(par);
						
						
						// Only the first overlapped card in list order becomes the drop target;
						// found makes every later card get cleared. Raised cards are updated
						// without animation.
						boolean found = false;
						for (int i = 0; i < lstCardView.size(); i++) {
							CardViewPhom cvTmp = lstCardView.get(i);
							if (cvTmp == cv) {
								continue;
							}
							
							// Cay dang duoc chon thi khong tao animation
							boolean makeAni;
							if (cvTmp.isSelected()) {
								makeAni = false;
							} else {
								makeAni = true;
							}
							
							// Kiem tra ve viec keo bai
							if (found) {
								cvTmp.setDragOver(false, makeAni);
							} else if (Util.is2ViewCollide(cv, cvTmp)) {
								// Kiem tra xem co the drop tai do hay khong
								// Neu card dang keo da nam ngay sau card nay thi ko dc
								boolean alreadyOverride = false;
								// If the dragged card already sits directly after the overlapped
								// card, dropping there would not change the order. That card still
								// counts as found but is not flagged, so no card is flagged on
								// this move.
								if (i < lstCardView.size() - 1) {
									CardViewPhom cvLast = lstCardView.get(i + 1);
									if (cvLast == cv) {
										alreadyOverride = true;
									}
								}
								
								found = true;
								if (!alreadyOverride) {
									cvTmp.setDragOver(true, makeAni);
								} else cvTmp.setDragOver(false, makeAni);
							} else {
								cvTmp.setDragOver(false, makeAni);
							}
						}
					}
					break;
				}
			}
			// Consuming every event keeps the card receiving the MOVE and UP events that follow
			// its DOWN.
			return true;
		}
	};
	private float tmpDist = 0;
	
	/**
	 * Moves the dragged card to just after the first card flagged dragOver, then lays out. With no
	 * flagged card, the layout just returns the card to its old slot. Example: in the order A, B,
	 * C, D with A dropped on C, removing A gives B, C, D; C is at index 1, so A goes in at 2,
	 * giving B, C, A, D.
	 */
	private void processDropCard(CardViewPhom cardDrag) {
		CardViewPhom cardDragOver = null;
		for (int i = 0; i < lstCardView.size(); i++) {
			CardViewPhom cr = lstCardView.get(i);
			if (cr == cardDrag) continue;
			
			if (cr.dragOver) {
				cardDragOver = cr;
				break;
			}
		}
		
		if (cardDragOver != null) {
			cardDrag.clearAnimation();
			lstCardView.remove(cardDrag);
			removeView(cardDrag);
			
			// Tim vi tri cua card bi drag qua
			int pos = 0;
			for (pos = 0; pos < lstCardView.size(); pos++) {
				CardViewPhom cr = lstCardView.get(pos);
				if (cr == cardDragOver) {
					break;
				}
			}
			
			// Them vao duoi cardOver
			lstCardView.add(pos + 1, cardDrag);
			// addView appends the card as the last child; layoutCard's bringToFront pass then
			// restores the drawing order.
			addView(cardDrag);
			layoutCard(true);
		} else {
			layoutCard(true);
		}
	}
	
	/**
	 * Returns the first view with this id, or null.
	 */
	public CardViewPhom getCardView(int cardId) {
		CardViewPhom cv = null;
		for (CardViewPhom temp : lstCardView) {
			if (cardId == temp.getCardId()) {
				cv = temp;
				break;
			}
		}
		return cv;
	}
	
	/**
	 * Splits the hand into caught and other ids, and lets CardViewPhom.getCardsCanMakePhomWith
	 * decide which ids can form a group with the card about to be caught.
	 */
	public List<Integer> getListCardIdCanMakePhom(int cardIdWillBeCatched) {
		List<Integer> lstCardIdAvail = new ArrayList<Integer>();
		List<Integer> lstCardIdCatched = new ArrayList<Integer>();
		for (CardViewPhom cv : lstCardView) {
			if (cv.isCatched) {
				lstCardIdCatched.add(cv.getCardId());
			} else lstCardIdAvail.add(cv.getCardId()); 
		}
		return CardViewPhom.getCardsCanMakePhomWith(lstCardIdAvail, lstCardIdCatched, cardIdWillBeCatched);
	}
	
	/**
	 * Returns the raised cards in hand order; getListUpCardInCardId returns the same cards as ids
	 * in a Vector.
	 */
	public List<CardViewPhom> getListUpCard() {
		List<CardViewPhom> lstRet = new ArrayList<CardViewPhom>();
		for (CardViewPhom cv : lstCardView) {
			if (cv.isSelected()) {
				lstRet.add(cv);
			}
		}
		return lstRet;
	}
	
	public Vector<Integer> getListUpCardInCardId() {
		Vector<Integer> lstCardId = new Vector<Integer>();
		for (CardViewPhom cv : lstCardView) {
			if (cv.isSelected()) {
				lstCardId.add(cv.getCardId());
			}
		}
		return lstCardId;
	}
	
	/**
	 * Collects raised cards by their group mark from the last checkPhom pass, removes them from
	 * the hand and closes the row. Returns groups 1, 2, 3 in that order, leaving out empty ones.
	 * Raised cards with mark 0 stay in the hand.
	 */
	public List<List<CardViewPhom>> getListPhom() {
		List<List<CardViewPhom>> lstPhom = new ArrayList<List<CardViewPhom>>();
		List<CardViewPhom> phom1 = new ArrayList<CardViewPhom>();
		List<CardViewPhom> phom2 = new ArrayList<CardViewPhom>();
		List<CardViewPhom> phom3 = new ArrayList<CardViewPhom>();
		for (CardViewPhom cv : lstCardView) {
			if (cv.getPhomBelong() == 1 && cv.isSelected()) {
				phom1.add(cv);
			}
			if (cv.getPhomBelong() == 2 && cv.isSelected()) {
				phom2.add(cv);
			}
			if (cv.getPhomBelong() == 3 && cv.isSelected()) {
				phom3.add(cv);
			}
		}
		if (phom1.size() > 0) lstPhom.add(phom1);
		if (phom2.size() > 0) lstPhom.add(phom2);
		if (phom3.size() > 0) lstPhom.add(phom3);
		
		// Di chuyen cac phom nay ra khoi ban
		for (List<CardViewPhom> phom : lstPhom) {
			for (CardViewPhom cv : phom) {
				removeCard(cv);
			}
		}
		layoutCard(true);
		
		return lstPhom;
	}
	
	/**
	 * Same grouping by mark, but over all cards, raised or not, and without removing anything.
	 * getListPhomByCardId2 uses it as the seed groups.
	 */
	public ArrayList<ArrayList<Integer>> getListPhomPlayerMake() {
		ArrayList<ArrayList<Integer>> lstPhom = new ArrayList<ArrayList<Integer>>();
		ArrayList<Integer> phom1 = new ArrayList<Integer>();
		ArrayList<Integer> phom2 = new ArrayList<Integer>();
		ArrayList<Integer> phom3 = new ArrayList<Integer>();
		for (CardViewPhom cv : lstCardView) {
			if (cv.getPhomBelong() == 1) {
				phom1.add(cv.getCardId());
			}
			if (cv.getPhomBelong() == 2) {
				phom2.add(cv.getCardId());
			}
			if (cv.getPhomBelong() == 3) {
				phom3.add(cv.getCardId());
			}
		}
		if (phom1.size() > 0) lstPhom.add(phom1);
		if (phom2.size() > 0) lstPhom.add(phom2);
		if (phom3.size() > 0) lstPhom.add(phom3);
		
		return lstPhom;
	}
	
	/**
	 * Runs the exhaustive search over raised cards only, counting only raised caught cards, and
	 * returns the lowest-point groups. Returns an empty list instead of null when no case exists.
	 * An empty list is also the answer when the raised cards hold no group and no caught card.
	 */
	public ArrayList<ArrayList<Integer>> getListPhomTotNhatFromCardSelected() {
		ArrayList<Integer> lstCardId = new ArrayList<Integer>();
		ArrayList<Integer> lstCardIdCatched = new ArrayList<Integer>();
		for (CardViewPhom cv : lstCardView) {
			if (cv.isSelected()) {
				lstCardId.add(cv.getCardId());
				if (cv.isCatched) {
					lstCardIdCatched.add(cv.getCardId());
				}
			}
		}
		
		lstPhomCase.clear();
		ArrayList<ArrayList<Integer>> lstPhomPlayerMake = new ArrayList<ArrayList<Integer>>();
		if (lstPhomCase.size() == 0) {
			layTatCaPhom(lstCardId, lstCardIdCatched, lstPhomPlayerMake);
		}
		
		ArrayList<ArrayList<Integer>> list;
		if (lstPhomCase.size() == 0) {
			list = new ArrayList<ArrayList<Integer>>();
		} else {
			int pointMin = Integer.MAX_VALUE;
			list = null;
			for (PhomCase phomCase : lstPhomCase) {
				if (phomCase.point < pointMin) {
					list = phomCase.lstPhom;
					pointMin = phomCase.point;
				}
			}
		}
		return list;
	}
	
	/**
	 * Marked deprecated. Builds Vectors of ids from the group marks, counting only raised cards
	 * when needUp is true, and removes nothing from the hand.
	 */
	@Deprecated
	public Vector<Vector<Integer>> getListPhomToHa(boolean needUp) {
		Vector<Vector<Integer>> lstPhom = new Vector<Vector<Integer>>();
		Vector<Integer> phom1 = new Vector<Integer>();
		Vector<Integer> phom2 = new Vector<Integer>();
		Vector<Integer> phom3 = new Vector<Integer>();
		for (CardViewPhom cv : lstCardView) {
			if (needUp) {
				if (cv.getPhomBelong() == 1 && cv.isSelected()) {
					phom1.add(cv.getCardId());
				}
				if (cv.getPhomBelong() == 2 && cv.isSelected()) {
					phom2.add(cv.getCardId());
				}
				if (cv.getPhomBelong() == 3 && cv.isSelected()) {
					phom3.add(cv.getCardId());
				}
			} else {
				if (cv.getPhomBelong() == 1) {
					phom1.add(cv.getCardId());
				}
				if (cv.getPhomBelong() == 2) {
					phom2.add(cv.getCardId());
				}
				if (cv.getPhomBelong() == 3) {
					phom3.add(cv.getCardId());
				}
			}
		}
		if (phom1.size() > 0) lstPhom.add(phom1);
		if (phom2.size() > 0) lstPhom.add(phom2);
		if (phom3.size() > 0) lstPhom.add(phom3);
		
		return lstPhom;
	}
}
