/*
 * Draws and animates the small card views of a four-seat card table on one RelativeLayout: each
 * seat's discarded cards, its taken or laid-down meld cards, and the hand cards of the 12h, 3h and
 * 9h seats. Seats are identified by the POS_ codes, and every position is computed on demand from
 * the layer's current width and height and density-scaled sizes, so the methods give useful
 * results only after the layer has been measured. Single moves go through addCardAnimation, which
 * slides a temporary CardView from a start point to a target. When the slide ends, it creates the
 * lasting card at the target and passes it to an add method, which stores it in the seat's list
 * and, for discards and taken cards, re-lays that list. The set methods rebuild a seat's list from
 * card IDs, the player and process methods animate single game events, and reset clears every
 * list, flag and child view.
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
import java.util.List;

/**
 * Placement is done only through leftMargin and topMargin of RelativeLayout.LayoutParams, so every
 * point below is an offset from the layer's top-left corner; the cast of a fresh CardView's params
 * before addView requires CardView to create those params itself.
 */
public class PhomCardLayoutBackup extends RelativeLayout{
	/**
	 * Discarded cards per seat in the order they were played; the last element is the newest,
	 * which getLastOffhandCardDropFor6h and getNextOffhandPosition rely on.
	 */
	private List<CardView> lstCardOffHand12h;
	private List<CardView> lstCardOffHand3h;
	private List<CardView> lstCardOffHand9h;
	private List<CardView> lstCardOffHand6h;
	
	/**
	 * Per-seat row of taken cards, which after a seat lays down holds its meld cards instead; the
	 * 6h list is filled only through addCardToPhom and addCardToPhomWithZSort.
	 */
	private List<CardView> lstCardCatch12h;
	private List<CardView> lstCardCatch9h;
	private List<CardView> lstCardCatch3h;
	private List<CardView> lstCardCatch6h;
	
	/**
	 * Hand cards shown for the three other seats; there is no 6h list, so setOnHandCard and
	 * layoutOnHandCard ignore POS_6H.
	 */
	private List<CardView> lstCardOnHand12h;
	private List<CardView> lstCardOnHand3h;
	private List<CardView> lstCardOnHand9h;	
	
	
	/**
	 * Sorted copies of every meld laid down by the 12h, 3h and 9h seats, appended by haPhomsCard
	 * and emptied only by reset.
	 */
	public List<List<Integer>> lstPhomOfPartner;
	
	/**
	 * True once a seat has laid down melds; while set, addCardCatched drops cards for that seat
	 * and haPhomsCard keeps the seat's existing cards instead of clearing them.
	 */
	private boolean is3hHa = false;
	private boolean is12hHa = false;
	private boolean is9hHa = false;
	private boolean is6hHa = false;
	
	private final int W_AVATAR;
	private final int H_AVATAR;
	
	//=========Card===================
	private final int W_CARD_SMALL;
	private final int H_CARD_SMALL;
	
	private final int W_CARD;
	private final int H_CARD;
	
	private final float SCALE_CARD = 2;
	
	/**
	 * Steps between overlapping small cards; at density 2 W_CARD_SMALL is 60, so the X step is
	 * 60/3*2 = 40 with the division done first, and H_CARD_SMALL is 76, so the Y step is
	 * (int)(76/1.8) = 42.
	 */
	private final int CARD_OFFSET_X;
	private final int CARD_OFFSET_Y;
	
	private final int SPACING_AVT_CARD;// khoang cach giua avatar va quan bai
	
	/**
	 * Pixels per dp from the display metrics; each size above is a dp constant multiplied by it
	 * and truncated to int.
	 */
	private final float density;
	
	/**
	 * Assigned from outside; haPhomsCard and haPhom6h pass layoutEffect to
	 * cardPhom6h.addChayAnimation only when cardPhom6h is not null.
	 */
	public RelativeLayout layoutEffect;
	public CardPhom6hLayout cardPhom6h;
	
	//============Animation type ==============
	private final int ANI_DROP = 1;
	private final int ANI_CATCH = 2;
	private final int ANI_TRANSFER = 3;
	private final int ANI_HA_6h = 4;
	private final int ANI_GUI= 7;
	private final int ANI_DRAW = 8;
	
	/**
	 * Duration passed to moveCard when meld cards already on screen shift up one row.
	 */
	final int DURATION_ANIMATION = 500;
	
	/**
	 * Seat codes equal the ints callers pass, so the top seat is 0, not 12; 6h is the bottom seat.
	 */
	private static final int POS_6H = 6;
	private static final int POS_3H = 3;
	private static final int POS_9H = 9;
	private static final int POS_12H = 0;
	
	/**
	 * Bottom gaps used by the 6h discard row and the 6h meld block.
	 */
	private final int CARD_ONHAND_BOTTOM_PADDING;
	private final int CARD_HA_BOTTOM_PADDING;
	
	/**
	 * All three constructors compute the same sizes before init because each must assign the final
	 * fields; at density 2 the avatar is 152x202 px, a small card 60x76 px and a large card
	 * 110x142 px.
	 */
	public PhomCardLayoutBackup(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);		
		density = getResources().getDisplayMetrics().density;
		W_AVATAR = (int) (76 * density);
		H_AVATAR = (int) (101 * density);
		W_CARD_SMALL = (int) (30 * density);
		H_CARD_SMALL = (int) (38 * density);
		W_CARD= (int) (55 * density);
		H_CARD= (int) (71 * density);
		CARD_OFFSET_X = W_CARD_SMALL / 3 * 2;
		CARD_OFFSET_Y = (int) (H_CARD_SMALL / 1.8f);
		SPACING_AVT_CARD = (int) (3 * density);
		CARD_ONHAND_BOTTOM_PADDING = (int) (40 * density);
		CARD_HA_BOTTOM_PADDING = (int) (43 * density);
		init();
	}
	
	public PhomCardLayoutBackup(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = getResources().getDisplayMetrics().density;
		W_AVATAR = (int) (76 * density);
		H_AVATAR = (int) (101 * density);
		W_CARD_SMALL = (int) (30 * density);
		H_CARD_SMALL = (int) (38 * density);
		W_CARD= (int) (55 * density);
		H_CARD= (int) (71 * density);
		CARD_OFFSET_X = W_CARD_SMALL / 3 * 2;
		CARD_OFFSET_Y = (int) (H_CARD_SMALL / 1.8f);
		SPACING_AVT_CARD = (int) (3 * density);
		CARD_ONHAND_BOTTOM_PADDING = (int) (40 * density);
		CARD_HA_BOTTOM_PADDING = (int) (43 * density);
		init();
	}
	
	public PhomCardLayoutBackup(Context context) {
		super(context);
		density = getResources().getDisplayMetrics().density;
		W_AVATAR = (int) (76 * density);
		H_AVATAR = (int) (101 * density);
		W_CARD_SMALL = (int) (30 * density);
		H_CARD_SMALL = (int) (38 * density);
		W_CARD= (int) (55 * density);
		H_CARD= (int) (71 * density);
		CARD_OFFSET_X = W_CARD_SMALL / 3 * 2;
		CARD_OFFSET_Y = (int) (H_CARD_SMALL / 1.8f);
		SPACING_AVT_CARD = (int) (3 * density);
		CARD_ONHAND_BOTTOM_PADDING = (int) (40 * density);
		CARD_HA_BOTTOM_PADDING = (int) (43 * density);
		init();
	}
	
	
	private void init(){
		// The lists must exist before reset runs, because reset clears each of them.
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
	//======================General function==========================
	public void unbindDrawables(View view) {
		// Detaches the background drawable's callback, recurses into children, then removes them
		// from their group, so a whole subtree is emptied; any exception is only printed.
		try {
			if(view.getBackground()!=null)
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
	
	public void clearCard(List<CardView> lstCard){
		// Only unbinds and forgets the cards; they stay attached to this layout until removeView
		// or removeAllViews, as at the end of reset.
		for (int i = 0; i < lstCard.size(); i++) {
			unbindDrawables(lstCard.get(i));
		}
		lstCard.clear();
	}
	
	/**
	 * Clear hết mọi thứ ở layer này
	 */
	public void reset(){
		// Each child, including cards still flying and effect views, has its animation cleared and
		// its drawables unbound before the lists are emptied and removeAllViews detaches
		// everything.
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
		
		// With the flags cleared, the next haPhomsCard or haPhom6h treats each seat as not yet
		// laid down, so an empty meld list plays the chay effect again.
		is12hHa = false;
		is3hHa = false;
		is9hHa = false;
		is6hHa = false;
		
		removeAllViews();
	}
	public void testShowOffHandCard(){
		// Demo data of four discards for each seat, using the seat codes 0, 3, 6 and 9.
		setOffHandCard(0, Arrays.asList(1,2,3,4));
		setOffHandCard(3, Arrays.asList(5,6,7,8));
		setOffHandCard(6, Arrays.asList(9,10,11,12));
		setOffHandCard(9, Arrays.asList(13,14,15,16));
		
	}
	
	public void testShowCatchedCard(){
		// Demo taken rows of three cards for 12h, 3h and 9h.
		setCatchedCard(0, Arrays.asList(1,2,3));
		setCatchedCard(3, Arrays.asList(5,6,7));
		setCatchedCard(9, Arrays.asList(13,14,15));
	}
	
	public void testShowPhomCard(){
		setCatchedCard(0, Arrays.asList(1,2,3));
		setCatchedCard(3, Arrays.asList(5,6,7));
		setCatchedCard(9, Arrays.asList(13,14,15));
	}
	
	public int findOffHandCardPlayerPos(int cardId){
		// Searches 6h, 12h, 9h, then 3h and returns the first seat whose discards hold the ID, or
		// -1 when none do.
		int pos = -1;
		if(isListContainCardId(lstCardOffHand6h, cardId))
			pos = POS_6H;
		else if(isListContainCardId(lstCardOffHand12h, cardId))
			pos = POS_12H;
		else if(isListContainCardId(lstCardOffHand9h, cardId))
			pos = POS_9H;
		else if(isListContainCardId(lstCardOffHand3h, cardId))
			pos = POS_3H;

		return pos;
	}
	
	/**
	 * Xóa một lá bài ra khỏi danh sách bài của người chơi
	 * @param pos
	 * @param cardId
	 * @return Point: vị trí của lá bài bị xóa, null nếu không tìm thấy
	 */
	public Point removeOffHandCard(int pos, int cardId) {
		// pos must be one of the four seat codes so that a list is chosen for the search below.
		List<CardView> lstCardView = null;
		if(pos == POS_12H) lstCardView = lstCardOffHand12h;
		else if(pos == POS_9H) lstCardView = lstCardOffHand9h;
		else if(pos == POS_3H) lstCardView = lstCardOffHand3h;
		else if(pos == POS_6H) lstCardView = lstCardOffHand6h;

		Point point = null;
		CardView cv = findCardViewInList(lstCardView, cardId);
		if(cv != null){
			cv.clearAnimation();
			// The point is read from the laid-out position before removal, so a caller can start
			// an animation where the card was; the remaining discards then slide together.
			point = new Point(cv.getLeft(), cv.getTop());
			removeView(cv);
			lstCardView.remove(cv);
			layoutOffHandCard(pos,true);
		}
		return point;
	}
	/**
	 * Gui bai di
	 * @param posGui
	 * @param posNhan
	 * @param lstCardId
	 * @param lstPos
	 */
	public void playerGuiCard(int posGui, int posNhan, List<Integer> lstCardId, final List<Point> lstPos){
		// The first target comes from the receiving seat's meld row and is computed once; later
		// cards step from it by CARD_OFFSET_X instead of re-reading the row, because each card
		// joins the row only when its own animation ends.
		int count = 0;
		int delay = 0;
		SoundManager.playSoundDanhBai(getContext());
		Point pointTmp = getNextPhomCardPosition(posNhan);
		int xPointTo = pointTmp.x;
		for(Integer integer : lstCardId){
			final int cardId = integer;
			final Point pointFrom;
			final Point tmp;
			// lstPos may be null or shorter than lstCardId; any card without a given start point
			// flies from the sending seat's avatar.
			if(lstPos == null  || lstPos.size() <= count)
				tmp = getDropCardStartPosition(posGui);
			else
				tmp = lstPos.get(count);
				
			pointFrom = tmp;
			final Point pointTo = new Point(xPointTo, pointTmp.y);
			// Cards start 200 ms apart: three cards sent to 12h with a first target x of 500 and a
			// step of 40 aim at 500, 540 and 580 and start at 0, 200 and 400 ms.
			postDelayed(new Runnable() {

				@Override
				public void run() {
					addCardAnimation(cardId, ANI_GUI, posNhan, pointFrom, pointTo);
				}
			}, delay);
			
			// 12h and 9h meld rows grow to the right and the others grow to the left, matching
			// getNextPhomCardPosition and the front insertion ANI_GUI uses for 6h and 3h.
			if(posNhan == POS_12H || posNhan == POS_9H){
				xPointTo = xPointTo + CARD_OFFSET_X;
			}else{
				xPointTo = xPointTo - CARD_OFFSET_X;
			}
			
			delay = delay + 200;
			count++;
		}
	}
	/**
	 *  nhận bài
	 * @param posCatched
	 * @param posBecatched
	 * @param cardId
	 */
	public void playerCatchedCard(int posCatched, int posBecatched, int cardId){
		// Only 12h, 9h or 3h can take a card, from the discards of any of the four seats; any
		// other taker, or an ID not among the giver's discards, does nothing.
		List<CardView> lstCardCatched = null;
		List<CardView> lstCardBecatched = null;
		
		if(posCatched == POS_12H)
			lstCardCatched = lstCardOffHand12h;
		else if(posCatched == POS_9H)
			lstCardCatched = lstCardOffHand9h;
		else if(posCatched == POS_3H)
			lstCardCatched = lstCardOffHand3h;
		
		if(posBecatched == POS_12H)
			lstCardBecatched = lstCardOffHand12h;
		else if(posBecatched == POS_9H)
			lstCardBecatched = lstCardOffHand9h;
		else if(posBecatched == POS_3H)
			lstCardBecatched = lstCardOffHand3h;
		else if(posBecatched == POS_6H)
			lstCardBecatched = lstCardOffHand6h;
		
		if(lstCardCatched != null && lstCardBecatched != null){
			CardView cv = findCardViewInList(lstCardBecatched, cardId);
			if(cv == null) return;
			SoundManager.playSoundAnBai(getContext());
			// The flight starts at the card's current position and ends at the taker's next taken
			// slot; the discard is then removed and the giver's remaining discards are re-laid
			// with animation.
			addCardAnimation(cardId, ANI_CATCH, posCatched, new Point(cv.getLeft(), cv.getTop()), getNextCatchedCardPosition(posCatched));
			removeView(cv);
			lstCardBecatched.remove(cv);
			layoutOffHandCard(posBecatched,true);
		}
	}
	
	/**
	 *  Xu ly chuyen bai cho nguoi khac
	 * @param posChuyen
	 * @param posNhan
	 * @param cardId
	 */
	public void processChuyenCard(int posChuyen, int posNhan, int cardId){
		// The target is computed before the source card is removed, and when the card lands
		// ANI_TRANSFER adds it to posNhan's discards, which are then re-laid.
		List<CardView> lstCardChuyen = null;
		
		if(posChuyen == POS_12H)
			lstCardChuyen = lstCardOffHand12h;
		else if(posChuyen == POS_9H)
			lstCardChuyen = lstCardOffHand9h;
		else if(posChuyen == POS_3H)
			lstCardChuyen = lstCardOffHand3h;
		else if(posChuyen == POS_6H)
			lstCardChuyen = lstCardOffHand6h;
		
		if(lstCardChuyen != null){
			CardView cv = findCardViewInList(lstCardChuyen, cardId);
			if(cv != null){
				addCardAnimation(cardId, ANI_TRANSFER, posNhan, new Point(cv.getLeft(), cv.getTop()), getNextOffhandPosition(posNhan));
				removeView(cv);
				lstCardChuyen.remove(cv);
				layoutOffHandCard(posChuyen, true);
			}
		}
		
	}
	
	/**
	 * Linear scan returning the first card with the ID, or null.
	 */
	private CardView findCardViewInList(List<CardView> lstCardView, int cardId){
		for(CardView cv : lstCardView){
			if(cv.getCardId() == cardId)
				return cv;
		}
		return null;
	}
	/**
	 * Same scan as findCardViewInList, returning only whether a match exists.
	 */
	private boolean isListContainCardId(List<CardView> lstCardView, int cardId){
		for(CardView cv : lstCardView){
			if(cv.getCardId() == cardId)
				return true;
		}
		return false;
	}
	
	/**
	 * Lấy ID lá bài đánh ra cuối cùng của 9h, 12h hoặc 3h (theo thứ tự đó), -1 nếu không có
	 * @return
	 */
	public int getLastOffhandCardDropFor6h(){		
		// The first non-empty list in the order 9h, 12h, 3h decides, even if another seat played
		// more recently; its last element is taken as the latest discard.
		List<CardView> lstTmp = null;
		if(lstCardOffHand9h.size() > 0)
			lstTmp = lstCardOffHand9h;
		else if(lstCardOffHand12h.size() > 0)
			lstTmp = lstCardOffHand12h;
		else if(lstCardOffHand3h.size() > 0)
			lstTmp = lstCardOffHand3h;
		
		return (lstTmp != null) ? lstTmp.get(lstTmp.size() - 1).getCardId() : -1;
	}
	
	
	
	//--------Get position-----------
	/**
	 * Vị trí bắt đầu của lá bài đánh ra, tại avatar của người chơi
	 * @param pos
	 * @return
	 */
	public Point getDropCardStartPosition(int pos){
		// Centers a small card on the seat's avatar; at width 800 and density 2 the 12h start is x
		// = (800-60)/2 = 370 and y = (202-76)/2 = 63. POS_6H and unknown seats fall to default and
		// get (0,0).
		int x = 0, y = 0;
		int wLayer = getWidth();
		int hLayer = getHeight();
		
		switch (pos) {
			case POS_12H:
				x = (wLayer - W_CARD_SMALL)/2;
				y = (H_AVATAR - H_CARD_SMALL)/2;
				break;
				
			case POS_3H:
				x = wLayer - (W_AVATAR + W_CARD_SMALL)/2;				
				y = (hLayer - H_CARD_SMALL)/2;
				break;
				
			case POS_9H:
				x = (W_AVATAR - W_CARD_SMALL)/2;
				y = (hLayer - H_CARD_SMALL)/2;
				break;
	
			default:
				break;
		}
		
		return new Point(x, y);
	}
	public Point getAvatarEffectPosition(int pos){
		// Returns a center point, not a top-left corner; for 6h it is the horizontal center at the
		// top edge of the 6h discard row, and callers subtract half their own size.
		int x = 0, y = 0;
		int wLayer = getWidth();
		int hLayer = getHeight();
		
		switch (pos) {
			case POS_12H:
				x = wLayer/2;
				y = H_AVATAR/2;
				break;
				
			case POS_3H:
				x = wLayer - (W_AVATAR/2);
				y = hLayer/2;
				break;
				
			case POS_9H:
				x = W_AVATAR/2;
				y = hLayer/2;
				break;
				
			case POS_6H:
				x = wLayer/2;
				y = hLayer - CARD_ONHAND_BOTTOM_PADDING - H_CARD - H_CARD_SMALL;
				break;
	
			default:
				break;
		}	
		
		return new Point(x, y);
	}
	
	/**
	 * Lấy size của những lá bài nhỏ trên board [W,H]
	 * @return
	 */
	public int[] getSmallCardSize(){
		return new int[]{W_CARD_SMALL, H_CARD_SMALL};
	}
	
	/**
	 * Vi tri ke tiep de gui bai vao phom
	 * @param pos
	 * @return
	 */
	public Point getNextPhomCardPosition(int pos){
		// 12h and 9h place the card one step right of the last card, while 6h and 3h place it one
		// step left of the first, using layout margins. Each break sits inside its if, so an empty
		// row falls through to the following cases: an empty 12h row can take its point from the
		// 9h, 6h or 3h row, and if all are empty the result is (0,0).
		Point point;
		switch (pos) {
			case POS_12H:		
				if(lstCardCatch12h.size() > 0){
					CardView tmp = lstCardCatch12h.get(lstCardCatch12h.size() - 1);
					RelativeLayout.LayoutParams param = (LayoutParams) tmp.getLayoutParams();
					point = new Point(param.leftMargin + CARD_OFFSET_X, param.topMargin);
					break;
				}
			case POS_9H:
				if(lstCardCatch9h.size() > 0){
					CardView tmp = lstCardCatch9h.get(lstCardCatch9h.size() - 1);
					RelativeLayout.LayoutParams param = (LayoutParams) tmp.getLayoutParams();
					point = new Point(param.leftMargin + CARD_OFFSET_X, param.topMargin);
					break;
				}
			case POS_6H:
				if(lstCardCatch6h.size() > 0){
					CardView tmp = lstCardCatch6h.get(0);
					RelativeLayout.LayoutParams param = (LayoutParams) tmp.getLayoutParams();
					point = new Point(param.leftMargin - CARD_OFFSET_X, param.topMargin);
					break;
				}
			case POS_3H:
				if(lstCardCatch3h.size() > 0){
					CardView tmp = lstCardCatch3h.get(0);
					RelativeLayout.LayoutParams param = (LayoutParams) tmp.getLayoutParams();
					point = new Point(param.leftMargin - CARD_OFFSET_X, param.topMargin);
					break;
				}
			default:
				point = new Point(0, 0);
				break;
		}
		return point;
	}
	/**
	 * vi trí kế tiếp để add lá bài đánh ra
	 * @param pos
	 * @return
	 */
	public Point getNextOffhandPosition(int pos){
		// With cards present, the next slot is one X step right of the last card's margins; an
		// empty row gets the slot layoutOffHandCard gives a single card, for example at width 800
		// and density 2 the 12h slot is x = (800-60)/2 = 370 and y = 202+6 = 208.
		Point point;
		int wLayer = getWidth();
		int hLayer = getHeight();
		
		switch (pos) {
			case POS_12H:
				if(lstCardOffHand12h.size() > 0){
					CardView tmp = lstCardOffHand12h.get(lstCardOffHand12h.size() - 1);
					RelativeLayout.LayoutParams param = (LayoutParams) tmp.getLayoutParams();
					point = new Point(param.leftMargin + CARD_OFFSET_X, param.topMargin);
				}else{
					int wAll = W_CARD_SMALL;
					int xCard = (wLayer - wAll)/2;
					int yCard =  H_AVATAR + SPACING_AVT_CARD;
					point = new Point(xCard, yCard);
				}
				break;
			case POS_9H:
				if(lstCardOffHand9h.size() > 0){
					CardView tmp = lstCardOffHand9h.get(lstCardOffHand9h.size() - 1);
					RelativeLayout.LayoutParams param = (LayoutParams) tmp.getLayoutParams();
					point = new Point(param.leftMargin + CARD_OFFSET_X, param.topMargin);
				}else{
					
					int xCard =  W_AVATAR + SPACING_AVT_CARD;
					int yCard =  (hLayer - H_CARD_SMALL)/2;
					point = new Point(xCard, yCard);
				}
				break;
			case POS_6H:
				if(lstCardOffHand6h.size() > 0){
					CardView tmp = lstCardOffHand6h.get(lstCardOffHand6h.size() - 1);
					RelativeLayout.LayoutParams param = (LayoutParams) tmp.getLayoutParams();
					point = new Point(param.leftMargin + CARD_OFFSET_X, param.topMargin);
				}else{
					int wAll = W_CARD_SMALL;
					int xCard = (wLayer - wAll)/2;
					int yCard = hLayer - H_CARD - H_CARD_SMALL - CARD_ONHAND_BOTTOM_PADDING;
					point = new Point(xCard, yCard);
				}
				break;
			case POS_3H:
				if(lstCardOffHand3h.size() > 0){
					CardView tmp = lstCardOffHand3h.get(lstCardOffHand3h.size() - 1);
					RelativeLayout.LayoutParams param = (LayoutParams) tmp.getLayoutParams();
					point = new Point(param.leftMargin + CARD_OFFSET_X, param.topMargin);
				}else{
					// The 3h start leaves room for four overlapping cards left of the avatar,
					// matching layoutOffHandCard: 60 + 3*40 = 180 px at density 2.
					int wAll = W_CARD_SMALL + CARD_OFFSET_X * 3;
					int xCard = wLayer - W_AVATAR - SPACING_AVT_CARD - wAll;
					int yCard = (hLayer - H_CARD_SMALL)/2;
					point = new Point(xCard, yCard);
				}
				break;
			default:
				point = new Point(0, 0);
				break;
		}
		return point;
	}
	/**
	 * Vi tri ke tiep de hien thi bai da an
	 * @param pos
	 * @return
	 */
	public Point getNextCatchedCardPosition(int pos){
		// Mirrors layoutCatchedCard: an empty row gets that method's first slot and a filled row
		// the slot after its last card; POS_6H gets (0,0).
		int wLayer = getWidth();
		int hLayer = getHeight();
		Point point;
		switch (pos) {
			case POS_12H:		
				if(lstCardCatch12h.size() > 0){
					CardView tmp = lstCardCatch12h.get(lstCardCatch12h.size() - 1);
					RelativeLayout.LayoutParams param = (LayoutParams) tmp.getLayoutParams();
					point = new Point(param.leftMargin + CARD_OFFSET_X, param.topMargin);
				}else{
					// Just right of the centered 12h avatar: with width 800 and a 152 px avatar,
					// (152+800)/2 + 6 = 482.
					int xCard = (W_AVATAR+wLayer)/2 + SPACING_AVT_CARD;
					int yCard = SPACING_AVT_CARD;
					point = new Point(xCard, yCard);
				}
				break;
				
			case POS_3H:
				if(lstCardCatch3h.size() > 0){
					CardView tmp = lstCardCatch3h.get(lstCardCatch3h.size() - 1);
					RelativeLayout.LayoutParams param = (LayoutParams) tmp.getLayoutParams();
					point = new Point(param.leftMargin + CARD_OFFSET_X, param.topMargin);
				
				}else{
					int wAll = W_CARD_SMALL + CARD_OFFSET_X * 2;
					int xCard = wLayer - SPACING_AVT_CARD - wAll;
					// The taken row's top sits one small card height above the top edge of the
					// vertically centered avatar.
					int yCard = (hLayer - H_AVATAR)/2 - H_CARD_SMALL;
					point = new Point(xCard, yCard);
				}
				break;
				
			case POS_9H:
				if(lstCardCatch9h.size() > 0){
					CardView tmp = lstCardCatch9h.get(lstCardCatch9h.size() - 1);
					RelativeLayout.LayoutParams param = (LayoutParams) tmp.getLayoutParams();
					point = new Point(param.leftMargin + CARD_OFFSET_X, param.topMargin);
				}else{
					int xCard = SPACING_AVT_CARD;
					int yCard = (hLayer - H_AVATAR)/2 - H_CARD_SMALL;
					point = new Point(xCard, yCard);
				}
				break;

			default:
				point = new Point(0, 0);
				break;
		}
		return point;
	}

	//=======================Operation for me, and for client (3h, 12h, 9h)============================
	
	/**
	 * Animation bốc bài
	 * @param pos
	 */
	public void playerDrawCard(int pos) {
		SoundManager.playSoundBocBai(getContext());
		int wLayer = getWidth();
		int hLayer = getHeight();
		// A placeholder card with ID -1 flies from the layer's center to the seat's avatar and is
		// removed on landing; for POS_6H the target is (0,0), so the flying card is hidden.
		int xCardStart = (wLayer - W_CARD_SMALL)/2;
		int yCardStart = (hLayer - H_CARD_SMALL)/2;
		//code "-1" nghia la cardId phu
		addCardAnimation(-1, ANI_DRAW, pos, new Point(xCardStart, yCardStart), getDropCardStartPosition(pos));
	}
	/**
	 * Đánh bài
	 * @param pos (12h, 3h, 9h)
	 * @param cardId
	 */
	public void playerDropCard(int pos, int cardId){
		playerDropCard(pos, cardId, null);
	}
	
	/**
	 * Đánh bài
	 * @param pos
	 * @param cardId
	 * @param pointFrom vị trí bắt đầu, null thì lấy vị trí avatar
	 */
	public void playerDropCard(int pos, int cardId, Point pointFrom){
		// The target slot is computed now from the cards already in the row; on landing
		// addCardOffHand re-lays the whole row, so the final spacing follows the row's count at
		// that time.
		SoundManager.playSoundDanhBai(getContext());
		Point point;
		if(pointFrom == null)
			point = getDropCardStartPosition(pos);
		else
			point = pointFrom;
		
		Point pointTo = getNextOffhandPosition(pos);
		addCardAnimation(cardId,ANI_DROP, pos, point, pointTo);
	}

	/**
	 * Them mot la bai danh ra vao vi tri nguoi choi
	 * @param clientPos
	 * @param cardId
	 * @param position
	 */
	public void addCardOffHand(int clientPos, int cardId, Point position){
		// The card is first placed at the landing point so that the animated re-layout below
		// slides it and any reflowed neighbours from their current margins into their slots.
		CardView c = new CardView(getContext(), cardId, W_CARD_SMALL, H_CARD_SMALL, true);
		LayoutParams param = (LayoutParams) c.getLayoutParams();
		param.leftMargin = position.x;
		param.topMargin = position.y;
		c.setLayoutParams(param);
		addView(c);
		
		
		int pos = clientPos;
		
		switch (pos) {
			case POS_12H:
				lstCardOffHand12h.add(c);
				break;
			case POS_3H:
				lstCardOffHand3h.add(c);
				break;
			case POS_6H:
				lstCardOffHand6h.add(c);
				break;
			case POS_9H:
				lstCardOffHand9h.add(c);
				break;
	
			default:
				break;
		}
		
		layoutOffHandCard(pos, true);
	}
	/**
	 * Them mot la bai da an vao vi tri nguoi choi, neu nguoi do chua ha phom
	 * Ham xu ly cho ca minh, va nhung nguoi choi khac
	 * @param clientPos
	 * @param cardId
	 * @param position
	 */
	public void addCardCatched(int clientPos, int cardId, Point position){
		// Once a seat has laid down melds, its taken cards are dropped; otherwise the card joins
		// the seat's taken row, which is then re-laid with animation.
		boolean needAdd = true;
		switch (clientPos) {
			case POS_12H:
				if(is12hHa)
					needAdd = false;
				break;
				
			case POS_3H:
				if(is3hHa)
					needAdd = false;
				break;
				
			case POS_9H:
				if(is9hHa)
					needAdd = false;
				break;
	
			default:
				break;
		}
		
		
		if(needAdd){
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
				case POS_3H:
					lstCardCatch3h.add(c);
					break;
				case POS_9H:
					lstCardCatch9h.add(c);
					break;
		
				default:
					break;
			}
			
			layoutCatchedCard(clientPos, true);
		}
		
	}
	
	public void addCardToPhom(int clientPos, int cardId, Point position){
		// No re-layout follows, so the card stays exactly at position; haPhom6h and setPhom6h
		// supply each card's final slot.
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
			case POS_3H:
				lstCardCatch3h.add(c);
				break;
			case POS_6H:
				lstCardCatch6h.add(c);
				break;
			case POS_9H:
				lstCardCatch9h.add(c);
				break;
	
			default:
				break;
		}
	}
	
	/**
	 * Acts only when the seat already has meld cards. With bringFirst the card goes to the front
	 * of the list and is drawn under the first card, which suits rows growing to the left;
	 * otherwise it is appended and drawn on top.
	 */
	public void addCardToPhomWithZSort(int clientPos, int cardId, Point position, boolean bringFirst){
		CardView c = new CardView(getContext(), cardId, W_CARD_SMALL, H_CARD_SMALL, true);
		LayoutParams param = (LayoutParams) c.getLayoutParams();
		param.leftMargin = position.x;
		param.topMargin = position.y;
		c.setLayoutParams(param);
		
		switch (clientPos) {
			case POS_12H:
				if(lstCardCatch12h.size() != 0){
					if(bringFirst){
						// addView inserts at idx and pushes later children up; with the first card
						// at child index 5 the new card goes to index 4, under it, and an index of
						// 0 stays 0.
						int idx = indexOfChild(lstCardCatch12h.get(0));
						if(idx > 0)
							idx--;
						addView(c, idx);
						lstCardCatch12h.add(0, c);
					}else{
						addView(c);
						lstCardCatch12h.add(c);
					}
				}
				
				break;
			case POS_3H:
				if(lstCardCatch3h.size() != 0){
					if(bringFirst){
						int idx = indexOfChild(lstCardCatch3h.get(0));
						if(idx > 0)
							idx--;
						addView(c, idx);
						lstCardCatch3h.add(0, c);
					}else{
						addView(c);
						lstCardCatch3h.add(c);
					}
				}
				
				break;
			case POS_6H:
				if(lstCardCatch6h.size() != 0){
					if(bringFirst){
						int idx = indexOfChild(lstCardCatch6h.get(0));
						if(idx > 0)
							idx--;
						addView(c, idx);
						lstCardCatch6h.add(0, c);
					}else{
						addView(c);
						lstCardCatch6h.add(c);
					}
				}
				break;
			case POS_9H:
				if(lstCardCatch9h.size() != 0){
					if(bringFirst){
						int idx = indexOfChild(lstCardCatch9h.get(0));
						if(idx > 0)
							idx--;
						addView(c, idx);
						lstCardCatch9h.add(0, c);
					}else{
						addView(c);
						lstCardCatch9h.add(c);
					}
				}
				break;
	
			default:
				break;
		}
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Nothing is cached on resize; every position method reads getWidth and getHeight when it
		// is called.
		super.onSizeChanged(w, h, oldw, oldh);
		
	}	
	//=================For client response to server============================
	
	/**
	 * Set và vẽ lại off hand card ( dành cho 3h, 6h, 12h, 9h)
	 * @param pos
	 * @param lstCardId
	 */
	public void setOffHandCard(int pos, List<Integer> lstCardId){
		
		// Rebuilds a seat's discard row from IDs: the old cards are removed, new ones are created
		// in list order, then all are placed without animation; unknown seats are ignored and
		// lstCardId must not be null.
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
	
			default:
				break;
		}
		if(lstCardView != null){
			int size =  lstCardView.size();
			// Taking index 0 a fixed number of times empties the list without iterating over it
			// while it shrinks.
			for (int i = 0; i < size; i++) {
				CardView cv = lstCardView.get(0);
				cv.clearAnimation();
				lstCardView.remove(cv);
				removeView(cv);
			}
			for(Integer itg : lstCardId){
				CardView c = new CardView(getContext(), itg.intValue(), W_CARD_SMALL, H_CARD_SMALL, true);
				lstCardView.add(c);
				addView(c);
			}
			//layout change
			layoutOffHandCard(pos,false);
		}
	}
	
	/**
	 * Ham danh cho nguoi choi
	 * @param pos
	 * @param lstPhom
	 */
	public void haPhomsCard(int pos, List<List<Integer>> lstPhom, boolean animated){
		List<CardView> lstCardView = null;
		boolean isHaPhom = false;
		// Opponent melds are recorded sorted before anything else, even for a seat already marked
		// as laid down; for POS_6H nothing happens.
		if(pos != POS_6H){
			for(List<Integer> phom : lstPhom){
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
		
		if(lstCardView != null){
			// A first lay-down replaces the seat's taken row, while a later call keeps the
			// existing meld cards and adds new rows.
			if(!isHaPhom){
				// remove het bai cu
				int size =  lstCardView.size();
				for (int i = 0; i < size; i++) {
					CardView cv = lstCardView.get(0);
					cv.clearAnimation();
					lstCardView.remove(cv);
					removeView(cv);
				}
			}
			// hiệu ứng chay bai
			if(lstPhom.size()==0 && !isHaPhom){
				if(cardPhom6h!=null)
					cardPhom6h.addChayAnimation(layoutEffect, pos);
			}else{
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
			if(lstPhom.size()==0)
				return;
			SoundManager.playSoundHaBai(getContext());
			int wLayer = getWidth();
			int hLayer = getHeight();
			int xCard =0;
			int yCard =0;
			
			// Block size: with 3 melds of at most 4 cards at density 2, hAll = 76 + 2*42 = 160 and
			// wAll = 60 + 3*40 = 180.
			int hAll = H_CARD_SMALL + (lstPhom.size() -1) * CARD_OFFSET_Y;
			
			int maxCardInPhom = 0;
			for(List<Integer> tmp : lstPhom){
				if(tmp.size() > maxCardInPhom)
					maxCardInPhom = tmp.size();
			}
			int wAll = W_CARD_SMALL + (maxCardInPhom - 1) * CARD_OFFSET_X;
			switch (pos) {
				case POS_12H:			
					// 12h can still hold cards here only if it laid down before, so new rows
					// continue one Y step below the last existing card and align with the first;
					// getLeft and getTop read laid-out positions.
					if(lstCardView.size() > 0){
						CardView cv1 = lstCardView.get(0);
						CardView cvLast = lstCardView.get(lstCardView.size() - 1);
						xCard = cv1.getLeft();
						yCard = cvLast.getTop() + CARD_OFFSET_Y;
					}else{
						xCard = (W_AVATAR+wLayer)/2 + SPACING_AVT_CARD;
						yCard = SPACING_AVT_CARD;
					}
					break;
				case POS_3H:
					// The 3h and 9h blocks end a spacing gap above the avatar's top edge,
					// right-aligned to the layer edge for 3h and left-aligned for 9h.
					xCard = wLayer - SPACING_AVT_CARD - wAll;
					yCard = (hLayer - H_AVATAR)/2 - hAll - SPACING_AVT_CARD;
					break;
				case POS_9H:
					xCard = SPACING_AVT_CARD;
					yCard = (hLayer - H_AVATAR)/2 - hAll - SPACING_AVT_CARD;
					break;
			}
			
			int tmpXCard = xCard;
			int tmpYCard = yCard;
			
			//animate dua bai hien tai tren cap bai len
			int xCardStart = xCard;
			int yCardStart = yCard;
			
			// For the side seats, the cards already shown shift up one row over DURATION_ANIMATION
			// while the new rows are added.
			if(pos == POS_3H || pos == POS_9H){
				for(CardView cv : lstCardView){
					LayoutParams params = (LayoutParams) cv.getLayoutParams();
					Point pFrom = new Point(params.leftMargin, params.topMargin);
					Point pTo = new Point(params.leftMargin, params.topMargin - CARD_OFFSET_Y);
					moveCard(cv, pFrom, pTo, DURATION_ANIMATION);
				}
			}
			
			for(List<Integer> tmp : lstPhom){
				for(int cardId : tmp){
					CardView cv = new CardView(getContext(), cardId, W_CARD_SMALL, H_CARD_SMALL, true);
					lstCardView.add(cv);
					addView(cv);
							
					LayoutParams params = (LayoutParams) cv.getLayoutParams();
					
					// Without animation each card is placed in its slot at once; with animation,
					// each row's cards fan out from that row's first slot.
					if(!animated){
						params.leftMargin = tmpXCard;
						params.topMargin = tmpYCard;
						cv.setLayoutParams(params);
					}else{
						Point pFrom = new Point(xCardStart, yCardStart);
						moveCard(cv, pFrom, new Point(tmpXCard, tmpYCard), 300); // 300 thoi gian
					}
					
					tmpXCard = tmpXCard + CARD_OFFSET_X;
					
					
				}
				// The next row goes back to the block's left x, one Y step down, and its first
				// slot becomes the fan-out origin.
				tmpXCard = xCard;
				tmpYCard = tmpYCard + CARD_OFFSET_Y;
				xCardStart = tmpXCard;
				yCardStart = tmpYCard;
			}
			
		}
	}
	/**
	 *  ham xu ly hieu ung ha phom
	 * @param lstPhom
	 */
	public void haPhom6h(List<List<CardViewPhom>> lstPhom){
		// Lays down the bottom seat's melds by flying each CardViewPhom from its on-screen
		// position into a block anchored at the bottom-right. Cards are staggered 50 ms apart
		// across all melds because sleep is not reset per meld: melds of 3 and 4 cards start at 0
		// through 300 ms.
		int maxCardInPhom = 0;
		for(List<CardViewPhom> tmp : lstPhom){
			if(tmp.size() > maxCardInPhom)
				maxCardInPhom = tmp.size();
		}

		int wAll = W_CARD_SMALL + (maxCardInPhom - 1) * CARD_OFFSET_X;
		int hAll = H_CARD_SMALL + (lstPhom.size() -1) * CARD_OFFSET_Y;
		
		int wLayer = getWidth();
		int hLayer = getHeight();
		// Block top-left at width 800, height 480 and density 2 with 3 melds of 4 cards: x =
		// 800-6-180 = 614 and y = 480-160-86 = 234.
		int xCard = wLayer - SPACING_AVT_CARD - wAll;
		int yCard = hLayer - hAll - CARD_HA_BOTTOM_PADDING;
		int sleep = 0; // time trễ để chạy animation
		
		// Same rule as haPhomsCard: an empty list on the first lay-down plays chay, otherwise
		// is6hHa is set; no cards are cleared here.
		if(lstPhom.size()==0 && !is6hHa){
			if(cardPhom6h!=null)
				cardPhom6h.addChayAnimation(layoutEffect,6);	// 6 =là phom 6h
		}else
			is6hHa = true;
		if(lstPhom.size() == 0)
			return;
		
		SoundManager.playSoundHaBai(getContext());
		// Meld cards already in the 6h row shift up one row first.
		for(CardView cv : lstCardCatch6h){
			LayoutParams params = (LayoutParams) cv.getLayoutParams();
			Point pFrom = new Point(params.leftMargin, params.topMargin);
			Point pTo = new Point(params.leftMargin, params.topMargin - CARD_OFFSET_Y);
			moveCard(cv, pFrom, pTo, DURATION_ANIMATION);
		}
			
			
		for(List<CardViewPhom> phom : lstPhom){
			int xCardTmp = xCard;
			
			for(final CardViewPhom cvp : phom){
				// The start point is captured when the call is made, not when the delayed runnable
				// runs.
				final Point pointFrom = new Point(cvp.getLeft(), cvp.getTop());
				final Point pointTo = new Point(xCardTmp, yCard);
				postDelayed(new Runnable() {				
					@Override
					public void run() {
						addCardAnimation(cvp.getCardId(), ANI_HA_6h, 6, pointFrom, pointTo);	
						
					}
				}, sleep);
				sleep+=50;
				xCardTmp = xCardTmp + CARD_OFFSET_X;
			}
			yCard = yCard + CARD_OFFSET_Y;
		}
			
		
		
	}
	
	/**
	 * Redraws the 6h melds from IDs with haPhom6h's geometry but with no sound and no chay effect;
	 * is6hHa only follows whether the list is empty.
	 */
	public void setPhom6h(List<List<Integer>> lstPhom){
		int maxCardInPhom = 0;
		for(List<Integer> tmp : lstPhom){
			if(tmp.size() > maxCardInPhom)
				maxCardInPhom = tmp.size();
		}

		int wAll = W_CARD_SMALL + (maxCardInPhom - 1) * CARD_OFFSET_X;
		int hAll = H_CARD_SMALL + (lstPhom.size() -1) * CARD_OFFSET_Y;
		
		int wLayer = getWidth();
		int hLayer = getHeight();
		int xCard = wLayer - SPACING_AVT_CARD - wAll;
		int yCard = hLayer - hAll - CARD_HA_BOTTOM_PADDING;
		int sleep = 0; // time trễ để chạy animation
		
		if(lstPhom.size() == 0)
			is6hHa = false;
		else
			is6hHa = true;
		if(lstPhom.size() == 0)
			return;
		
		for(List<Integer> phom : lstPhom){
			int xCardTmp = xCard;
			
			// Every card of this row flies out from the row's first slot, 50 ms after the previous
			// card.
			final Point pointFrom = new Point(xCard, yCard);
			for(final int cardId : phom){
				final Point pointTo = new Point(xCardTmp, yCard);
				postDelayed(new Runnable() {				
					@Override
					public void run() {
						addCardAnimation(cardId, ANI_HA_6h, 6, pointFrom, pointTo);		
						
					}
				}, sleep);
				sleep+=50;
				xCardTmp = xCardTmp + CARD_OFFSET_X;
			}
			yCard = yCard + CARD_OFFSET_Y;
		}
	}
	/**
	 * Set và vẽ lại on hand card ( dành cho 3h, 12h, 9h)
	 * @param pos
	 * @param lstCardId
	 */
	public void setOnHandCard(int pos, List<Integer> lstCardId){
		List<CardView> lstCardView = null;
		// Both synchronized blocks lock this view, the same monitor as layoutOnHandCard, and Java
		// monitors are reentrant, so the nested locks do not block; cards are rebuilt as in
		// setOffHandCard and then fanned out row by row with animation.
		synchronized (this) {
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
		
				default:
					break;
			}
			if(lstCardView != null){
				synchronized (this) {
				int size =  lstCardView.size();
				for (int i = 0; i < size; i++) {
					CardView cv = lstCardView.get(0);
					cv.clearAnimation();
					lstCardView.remove(cv);
					removeView(cv);
				}
				for(Integer itg : lstCardId){
					
					CardView c = new CardView(getContext(), itg.intValue(), W_CARD_SMALL, H_CARD_SMALL, true);
					lstCardView.add(c);
					addView(c);
				}
				//layout change
				layoutOnHandCard(pos,true);}
			}
		}
	}
	/**
	 * Set va ve lai catched card ( danh cho 3h, 12h, 9h)
	 * @param pos
	 * @param lstCardId
	 */
	public void setCatchedCard(int pos, List<Integer> lstCardId){
		// Rebuilds the taken row for 12h, 3h or 9h without animation, whatever the laid-down flags
		// say.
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
	
			default:
				break;
		}
		if(lstCardView != null){
			int size =  lstCardView.size();
			for (int i = 0; i < size; i++) {
				CardView cv = lstCardView.get(0);
				cv.clearAnimation();
				lstCardView.remove(cv);
				removeView(cv);
			}
			for(Integer itg : lstCardId){
				CardView c = new CardView(getContext(), itg.intValue(), W_CARD_SMALL, H_CARD_SMALL, true);
				lstCardView.add(c);
				addView(c);
			}
			//layout change
			layoutCatchedCard(pos,false);
		}
	}
	
	//================General function=================================
	//Layout Method
	/**
	 * Ham dung de sap xep vi tri catched card
	 * @param pos
	 */
	public void layoutCatchedCard(int pos, boolean animated){
		// Places a seat's taken row left to right from a fixed start, one X step apart; the starts
		// equal getNextCatchedCardPosition's values for an empty row.
		int xCard =0, yCard =0;
		List<CardView> lstCardView = null;
		int wLayer = getWidth();
		int hLayer = getHeight();
		switch (pos) {
			case POS_12H:
				xCard = (W_AVATAR+wLayer)/2 + SPACING_AVT_CARD;
				yCard = SPACING_AVT_CARD;
				lstCardView = lstCardCatch12h;
				break;
				
			case POS_3H:
				// 3h reserves room for three cards: 60 + 2*40 = 140 px at density 2.
				int wAll = W_CARD_SMALL + CARD_OFFSET_X * 2;
				xCard = wLayer - SPACING_AVT_CARD - wAll;
				yCard = (hLayer - H_AVATAR)/2 - H_CARD_SMALL;
				lstCardView = lstCardCatch3h;
				break;
				
			case POS_9H:
				xCard = SPACING_AVT_CARD;
				yCard = (hLayer - H_AVATAR)/2 - H_CARD_SMALL;
				lstCardView = lstCardCatch9h;
				break;
	
			default:
				break;
		}
		if(lstCardView != null){
			for(CardView cv : lstCardView){
				LayoutParams params = (LayoutParams) cv.getLayoutParams();
				if(!animated){
					params.leftMargin = xCard;
					params.topMargin = yCard;
					cv.setLayoutParams(params);
				}else{
					Point pFrom = new Point(params.leftMargin, params.topMargin);
					moveCard(cv, pFrom, new Point(xCard, yCard), 300);
				}
				
				xCard = xCard + CARD_OFFSET_X;
						
			}
		}
	}
	/**
	 * Sap xep vi tri offhand card o 4 vi tri (ke ca 6h)
	 * @param pos
	 */
	public void layoutOffHandCard(int pos, boolean animated){
		// 12h and 6h rows are centered on the card count: 4 cards at density 2 span 60 + 3*40 =
		// 180 px, so on an 800 px layer x = 310. 3h is right-aligned against its avatar with space
		// for four cards, and 9h starts just right of its avatar.
		int xCard =0, yCard =0;
		List<CardView> lstCardView = null;
		int wLayer = getWidth();
		int hLayer = getHeight();
		switch (pos) {
			case POS_12H:{
				int sizeCard = lstCardOffHand12h.size();
				int wAll = W_CARD_SMALL + (sizeCard - 1)*CARD_OFFSET_X;
				xCard = (wLayer - wAll)/2;
				yCard = H_AVATAR + SPACING_AVT_CARD;
				lstCardView = lstCardOffHand12h;
				break;}
			case POS_3H:{
				int wAll = W_CARD_SMALL + 3 * CARD_OFFSET_X;
				xCard = wLayer - W_AVATAR - SPACING_AVT_CARD - wAll;
				yCard = (hLayer - H_CARD_SMALL)/2;
				lstCardView = lstCardOffHand3h;
				break;}
			case POS_6H:{
				int sizeCard = lstCardOffHand6h.size();
				int wAll = W_CARD_SMALL + (sizeCard - 1)*CARD_OFFSET_X;
				xCard = (wLayer - wAll)/2;
				yCard = hLayer - H_CARD - H_CARD_SMALL - CARD_ONHAND_BOTTOM_PADDING;
				lstCardView = lstCardOffHand6h;
				break;}
			case POS_9H:
				xCard =  W_AVATAR + SPACING_AVT_CARD;
				yCard =  (hLayer - H_CARD_SMALL)/2;
				lstCardView = lstCardOffHand9h;
				break;
		}
		
		// Animated moves start from each card's current margins, so a newly added card or a
		// shifted neighbour slides rather than jumps.
		if(lstCardView != null){
			for(CardView cv : lstCardView){
				LayoutParams params = (LayoutParams) cv.getLayoutParams();
				if(!animated){
					params.leftMargin = xCard;
					params.topMargin = yCard;
					cv.setLayoutParams(params);
				}else{
					Point pFrom = new Point(params.leftMargin, params.topMargin);
					moveCard(cv, pFrom, new Point(xCard, yCard), 300);
				}
				xCard = xCard + CARD_OFFSET_X;	
			}
		}
	}
	
	/**
	 * Day là hàm dành cho onhand card
	 * Layout lại bài trên tay, tối đa 5 lá mỗi hàng
	 * @param pos
	 */
	public synchronized void layoutOnHandCard(int pos,boolean animated){
		// Rows hold five cards and are stacked CARD_OFFSET_Y apart; 12h centers a row of up to
		// five cards below its avatar, 3h right-aligns that width against its avatar, and both 3h
		// and 9h center the whole stack vertically.
		int xCard =0, yCard =0;
		List<CardView> lstCardView = null;
		int wLayer = getWidth();
		int hLayer = getHeight();
		switch (pos) {
			case POS_12H:{
				int sizeCard = lstCardOnHand12h.size();
				sizeCard = sizeCard > 5 ? 5 : sizeCard;
				int wAll = W_CARD_SMALL + (sizeCard - 1)*CARD_OFFSET_X;
				xCard = (wLayer - wAll)/2;
				yCard = H_AVATAR + SPACING_AVT_CARD;
				lstCardView = lstCardOnHand12h;
				break;}
			case POS_3H:{
				int sizeCard = lstCardOnHand3h.size();
				
				// Row count is size/5 rounded up: 12 cards give 2 + 1 = 3 rows, so hAll = 76 +
				// 2*42 = 160 at density 2.
				int numRow = sizeCard / 5 + (((sizeCard % 5) > 0) ? 1 : 0);
				int hAll = H_CARD_SMALL + (numRow - 1) * CARD_OFFSET_Y;
				
				sizeCard = sizeCard > 5 ? 5 : sizeCard;
				
				int wAll = W_CARD_SMALL + (sizeCard - 1)* CARD_OFFSET_X;
				xCard = wLayer - W_AVATAR - SPACING_AVT_CARD - wAll;
				yCard = (hLayer - hAll)/2;
				lstCardView = lstCardOnHand3h;
				break;}
			
			case POS_9H:
				int sizeCard = lstCardOnHand9h.size();
				
				int numRow = sizeCard / 5 + (((sizeCard % 5) > 0) ? 1 : 0);
				int hAll = H_CARD_SMALL + (numRow - 1) * CARD_OFFSET_Y;
				xCard =  W_AVATAR + SPACING_AVT_CARD;
				yCard =  (hLayer - hAll)/2;
				lstCardView = lstCardOnHand9h;
				break;
		}
		
		if(lstCardView != null){
			int count = 0;
			int tmpXCard = xCard;
			int tmpYCard = yCard;
			
			//vi tri bat dau animation cua moi hang
			int xCardStart = xCard;
			int yCardStart = yCard;
			// When animated, a row's cards fan out from that row's first slot; after the fifth
			// card x resets and y moves down one step.
			for(CardView cv : lstCardView){
				LayoutParams params = (LayoutParams) cv.getLayoutParams();
				if(!animated){
					params.leftMargin = tmpXCard;
					params.topMargin = tmpYCard;
					cv.setLayoutParams(params);
				}else{
					Point pFrom = new Point(xCardStart, yCardStart);
					moveCard(cv, pFrom, new Point(tmpXCard, tmpYCard), 300);
				}
				tmpXCard = tmpXCard + CARD_OFFSET_X;	
				count++;
				if(count >= 5){
					tmpXCard = xCard;
					tmpYCard = tmpYCard + CARD_OFFSET_Y;	
					xCardStart = tmpXCard;
					yCardStart = tmpYCard;
					count = 0;	
				}
			}
			
		}
	}
	
	
	//=======================Do Animation==================================
	
	//________________________koin und effect:________________________________
	@Deprecated
	public void addKoinAnimationRandomMove(int koin, int fromPos, int toPos){
		
		// The avatar centers are shifted by half the coin board's size to become top-left corners,
		// and pFrom is kept inside the right edge; each of the ten hops below starts where the
		// previous one ended, the first at (0,0).
		Point pFrom = getAvatarEffectPosition(fromPos);
		Point pTo = getAvatarEffectPosition(toPos);		
		KoinView koinView = new KoinView(getContext());
		koinView.setKoin(koin);
		int wKoin = koinView.wBoard;
		int hKoin = koinView.hBoard;
		pFrom.x -= wKoin/2;
		pFrom.y -= hKoin/2;
		
		pTo.x -= wKoin/2;
		pTo.y -= hKoin/2;
		
		if(pFrom.x + wKoin > getWidth()){
			pFrom.x = getWidth() - wKoin;
		}
		int lastX = 0;
		int lastY = 0;
		for(int i = 0; i < 10; i++){
			
			int tmpX = Util.getRandom(0, getWidth()) - 100;
			int tmpY= Util.getRandom(0, getHeight());
			koinView.addAnimation(new MyTranlateAnimation(koinView, lastX, lastY, tmpX, tmpY, 500, 200, 50));
			lastX = tmpX;
			lastY = tmpY;
		}
		
		addView(koinView);
		koinView.runMyAnimation();
	
	}
	
	
	@Deprecated
	public void testGroupAnimation() {
		// Demo that chains two translations and two fades on a 48x48 view with deleteAfterComplete
		// off.
		int w = 48, h = 48;
		AnimationView effect = new AnimationView(getContext(), w, h);
		effect.setBackgroundResource(R.drawable.koin_info);
		effect.deleteAfterComplete = false;
		BaseAnimation a1 = new MyTranlateAnimation(effect, 0, 0, 200, 200, 1000, 1000, 1000);
		effect.addAnimation(a1);
		BaseAnimation a2 = new MyAlphaAnimation(effect, 1, 0.1f, 2000, 1000, 1000);
		effect.addAnimation(a2);
		BaseAnimation a3 = new MyAlphaAnimation(effect, 0.1f, 1, 2000, 1000, 1000);
		effect.addAnimation(a3);
		BaseAnimation a4 = new MyTranlateAnimation(effect, 200, 200, 300, 200, 1000, 1000, 1000);
		effect.addAnimation(a4);
		addView(effect);
		effect.runMyAnimation();
	}
	//_________________end koin and effect________________

//--------------Animation card-------------------
	private void addCardAnimation(int cardId, int aniType, int toCientPos,final Point pointFrom, final Point pointTo){
		// The flying card is separate from the lasting one: it is shown at pointFrom, slid by the
		// translate deltas and discarded when the slide ends.
		final int cardId2 = cardId;
		final int aniType2 = aniType;
		final int clientPos = toCientPos;
		final CardView c = new CardView(getContext(), cardId2, W_CARD_SMALL, H_CARD_SMALL, true);
		addView(c);
		LayoutParams par = (LayoutParams) c.getLayoutParams();
		par.leftMargin = pointFrom.x;
		par.topMargin = pointFrom.y;
		c.setLayoutParams(par);
		
		// A target at or above-left of the origin, such as the (0,0) given for unsupported seats,
		// hides the flying card, but the end handler still runs.
		if(pointTo.x <= 0 && pointTo.y <=0)
			c.setVisibility(View.INVISIBLE);
		
		AnimationSet aSet = new AnimationSet(true);
		// TranslateAnimation deltas are relative to the view's laid-out position, so the card
		// travels from pointFrom to pointTo.
		Animation aTranslate = new TranslateAnimation(0, pointTo.x - pointFrom.x, 0, pointTo.y - pointFrom.y);
		aTranslate.setAnimationListener(new Animation.AnimationListener() {		
			@Override
			public void onAnimationStart(Animation animation) {}
			@Override
			public void onAnimationRepeat(Animation animation) {}	
			@Override
			public void onAnimationEnd(Animation animation) {				
				// The card is hidden and its animation cleared first, then it is removed through
				// post on a later pass of the UI queue instead of inside the callback.
				c.setVisibility(View.INVISIBLE);
				c.clearAnimation();
				post(new Runnable() {					
					@Override
					public void run() {
						removeView(c);
					}
				});
				
				// The lasting card is created at pointTo: ANI_DROP and ANI_TRANSFER add it to
				// discards, ANI_CATCH to the taken row, ANI_HA_6h to the meld row without
				// re-layout, and ANI_GUI to a meld row with front insertion for 6h and 3h.
				switch (aniType2) {
					case ANI_DROP:
						addCardOffHand(clientPos, cardId2, pointTo);
						break;
					case ANI_CATCH: // nhan bai
						addCardCatched(clientPos, cardId2, pointTo);
						break;
					case ANI_TRANSFER: // chuyen bai
						addCardOffHand(clientPos, cardId2, pointTo);
						break;
					case ANI_HA_6h: // ha phom
						addCardToPhom(clientPos, cardId2, pointTo);
						break;
					case ANI_GUI:
						addCardToPhomWithZSort(clientPos, cardId2, pointTo,(clientPos == POS_6H || clientPos == POS_3H));
						break;
				}
				
			}
		});
		aSet.addAnimation(aTranslate);
		aSet.setDuration(500);
		c.startAnimation(aSet);
	}
	
	public void moveCard(final CardView card, final Point pointFrom, final Point pointTo, int duration){
		// Sets the margins to pointFrom, then, unless pointTo is (0,0), plays a translate and
		// writes pointTo into the margins when it ends; a (0,0) target leaves the card at
		// pointFrom.
		LayoutParams par = (LayoutParams) card.getLayoutParams();
		par.leftMargin = pointFrom.x;
		par.topMargin = pointFrom.y;
		card.setLayoutParams(par);
		
		//set animation
		if(pointTo.x != 0 || pointTo.y != 0){		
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
			aTranslate.setDuration(500);
			card.startAnimation(aTranslate);
		}
	}
//---------EndAnimation card-------------------	
		
}
