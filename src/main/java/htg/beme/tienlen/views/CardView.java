/*
 * A card widget: a LinearLayout whose background is either a face picked from a static drawable
 * table by card index, or the card back for index -1. Full-size overlay views stacked on top mark
 * the card as hidden or focused. Each constructor stores the context, the mini flag and, except
 * the attribute one, the card index, then calls initLayout, which sets the background and builds
 * the overlays. setHide and setFocus later add or remove those overlays as children, and
 * onSizeChanged passes each new size on to an optional listener.
 */
package htg.beme.tienlen.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import htg.beme.tienlen.activity.itf.OnSizeChangeListener;
import htg.ibeme.tienlen.R;

public class CardView extends LinearLayout{
	/**
	 * Face drawables indexed by rank times four plus suit. Ranks run A, 2 … 10, J, Q, K and suits
	 * run spade, club, heart, diamond, so index 9 (rank 2 × 4 + suit 1) is the three of clubs.
	 * Valid ids are 0 to 51 plus -1 for the back; any other id makes setCardId and initLayout
	 * throw ArrayIndexOutOfBoundsException.
	 */
	static Integer[] cards;
	public LinearLayout card;
	/**
	 * Mirrors whether the focus overlay is currently a child; setFocus compares against it before
	 * adding or removing.
	 */
	boolean focus = false;
	boolean hide = false;
	public boolean onFlip = false;
	public boolean needRemove = false;
	/**
	 * Filled during field initialization, which runs after the LinearLayout super constructor, so
	 * getResources already works.
	 */
	public final float density = getResources().getDisplayMetrics().density;
	
	static{
		cards = new Integer[52];
		cards[0] = R.drawable.card_a_s;
		cards[1] = R.drawable.card_a_c;
		cards[2] = R.drawable.card_a_h;
		cards[3] = R.drawable.card_a_d;

		cards[4] = R.drawable.card_2_s;
		cards[5] = R.drawable.card_2_c;
		cards[6] = R.drawable.card_2_h;
		cards[7] = R.drawable.card_2_d;
		
		cards[8] = R.drawable.card_3_s;
		cards[9] = R.drawable.card_3_c;
		cards[10] = R.drawable.card_3_h;
		cards[11] = R.drawable.card_3_d;

		cards[12] = R.drawable.card_4_s;
		cards[13] = R.drawable.card_4_c;
		cards[14] = R.drawable.card_4_h;
		cards[15] = R.drawable.card_4_d;
		
		cards[16] = R.drawable.card_5_s;
		cards[17] = R.drawable.card_5_c;
		cards[18] = R.drawable.card_5_h;
		cards[19] = R.drawable.card_5_d;

		cards[20] = R.drawable.card_6_s;
		cards[21] = R.drawable.card_6_c;
		cards[22] = R.drawable.card_6_h;
		cards[23] = R.drawable.card_6_d;
		
		cards[24] = R.drawable.card_7_s;
		cards[25] = R.drawable.card_7_c;
		cards[26] = R.drawable.card_7_h;
		cards[27] = R.drawable.card_7_d;

		cards[28] = R.drawable.card_8_s;
		cards[29] = R.drawable.card_8_c;
		cards[30] = R.drawable.card_8_h;
		cards[31] = R.drawable.card_8_d;
		
		cards[32] = R.drawable.card_9_s;
		cards[33] = R.drawable.card_9_c;
		cards[34] = R.drawable.card_9_h;
		cards[35] = R.drawable.card_9_d;

		cards[36] = R.drawable.card_10_s;
		cards[37] = R.drawable.card_10_c;
		cards[38] = R.drawable.card_10_h;
		cards[39] = R.drawable.card_10_d;
		
		cards[40] = R.drawable.card_j_s;
		cards[41] = R.drawable.card_j_c;
		cards[42] = R.drawable.card_j_h;
		cards[43] = R.drawable.card_j_d;

		cards[44] = R.drawable.card_q_s;
		cards[45] = R.drawable.card_q_c;
		cards[46] = R.drawable.card_q_h;
		cards[47] = R.drawable.card_q_d;
		
		cards[48] = R.drawable.card_k_s;
		cards[49] = R.drawable.card_k_c;
		cards[50] = R.drawable.card_k_h;
		cards[51] = R.drawable.card_k_d;
	}
	static int card_AS = R.drawable.card_a_s;
	static int card_AC = R.drawable.card_a_c;
	static int card_AH = R.drawable.card_a_h;
	static int card_AD = R.drawable.card_a_d;
	
	static int card_2S = R.drawable.card_2_s;
	static int card_2C = R.drawable.card_2_c;
	static int card_2H = R.drawable.card_2_h;
	static int card_2D = R.drawable.card_2_d;
	
	static int card_3S = R.drawable.card_3_s;
	static int card_3C = R.drawable.card_3_c;
	static int card_3H = R.drawable.card_3_h;
	static int card_3D = R.drawable.card_3_d;

	static int card_4S = R.drawable.card_4_s;
	static int card_4C = R.drawable.card_4_c;
	static int card_4H = R.drawable.card_4_h;
	static int card_4D = R.drawable.card_4_d;
	
	static int card_5S = R.drawable.card_5_s;
	static int card_5C = R.drawable.card_5_c;
	static int card_5H = R.drawable.card_5_h;
	static int card_5D = R.drawable.card_5_d;

	static int card_6S = R.drawable.card_6_s;
	static int card_6C = R.drawable.card_6_c;
	static int card_6H = R.drawable.card_6_h;
	static int card_6D = R.drawable.card_6_d;
	
	static int card_7S = R.drawable.card_7_s;
	static int card_7C = R.drawable.card_7_c;
	static int card_7H = R.drawable.card_7_h;
	static int card_7D = R.drawable.card_7_d;

	static int card_8S = R.drawable.card_8_s;
	static int card_8C = R.drawable.card_8_c;
	static int card_8H = R.drawable.card_8_h;
	static int card_8D = R.drawable.card_8_d;

	static int card_9S = R.drawable.card_9_s;
	static int card_9C = R.drawable.card_9_c;
	static int card_9H = R.drawable.card_9_h;
	static int card_9D = R.drawable.card_9_d;

	static int card_TS = R.drawable.card_10_s;
	static int card_TC = R.drawable.card_10_c;
	static int card_TH = R.drawable.card_10_h;
	static int card_TD = R.drawable.card_10_d;

	static int card_JS = R.drawable.card_j_s;
	static int card_JC = R.drawable.card_j_c;
	static int card_JH = R.drawable.card_j_h;
	static int card_JD = R.drawable.card_j_d;

	static int card_QS = R.drawable.card_q_s;
	static int card_QC = R.drawable.card_q_c;
	static int card_QH = R.drawable.card_q_h;
	static int card_QD = R.drawable.card_q_d;
	
	static int card_KS = R.drawable.card_k_s;
	static int card_KC = R.drawable.card_k_c;
	static int card_KH = R.drawable.card_k_h;
	static int card_KD = R.drawable.card_k_d;

	/**
	 * Position index set by the layouts that place this card; the shown layouts store the card's
	 * index in their card list.
	 */
	int stt;
	
	/**
	 * Used when inflated with attributes; cardId stays -1, so the card shows its back until
	 * setCardId is called.
	 */
	public CardView(Context context, AttributeSet attrs, boolean mini){
		super(context, attrs);
		this.context = context;
		this.mini = mini;
		initLayout();
	}
	
	View view;
	View viewback;
	View viewmain;
	View viewhide;
	Context context;
	View.OnTouchListener touchListener;
	View.OnClickListener clickListener;
	
	/**
	 * Field initializers such as cardId = -1 run right after super() and before this body, so the
	 * cardId assigned here is the one initLayout sees.
	 */
	public CardView(Context context, int cardId, boolean mini) {
		super(context);
		this.mini = mini;
		this.context = context;
		this.cardId = cardId;
		initLayout();
	}
	
	public CardView(Context context, int cardId, OnTouchListener onTouch, OnClickListener onClick, boolean mini) {
		super(context);
		this.mini = mini;
		this.context = context;
		this.cardId = cardId;
		touchListener = onTouch;
		clickListener = onClick;
		setOnClickListener(clickListener);
		setOnTouchListener(touchListener);
		initLayout();
	}
	
	/**
	 * Sizes the card W by H pixels with RelativeLayout params, which take effect when its parent
	 * is a RelativeLayout.
	 */
	public CardView(Context context, int cardId, int W, int H, boolean mini) {
		super(context);
		RelativeLayout.LayoutParams par = new RelativeLayout.LayoutParams(W, H);
		setLayoutParams(par);
		this.context = context;
		this.cardId = cardId;
		this.mini = mini;
		initLayout();
	}

	public boolean isFocus() {
		return focus;
	}
	
	public boolean isHide() {
		return hide;
	}
	
	/**
	 * The equality check keeps viewhide from being added twice, which would throw because it would
	 * already have a parent. Adding puts it last among the children, so it draws above the face.
	 */
	public void setHide(boolean hide) {
		if (this.hide != hide){
			this.hide = hide;
			if (this.hide)
				addView(viewhide);
			else removeView(viewhide);
		}
		
	}

	/**
	 * Same guard as setHide, for the focus overlay.
	 */
	public void setFocus(boolean focus) {
		if (this.focus != focus){
			this.focus = focus;
			if (focus)
				addView(view);
			else removeView(view);
		}
		
	}
	
	public int getStt() {
		return stt;
	}

	public void setStt(int stt) {
		this.stt= stt;
	}
	
	int cardId = -1;
	boolean mini = false;

	public int getCardId() {
		return cardId;
	}

	/**
	 * Also sets the view id to the card index; -1 equals View.NO_ID and shows the back.
	 */
	public void setCardId(int cardId) {
		setId(cardId);
		this.cardId = cardId;
		if (this.cardId == -1)
			setBackgroundResource(R.drawable.card_back);
		else setBackgroundResource(cards[cardId]);
	}
	
	/**
	 * Passes this card and the new width and height to the registered listener; with no listener,
	 * only the default handling runs.
	 */
	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (osvListener!=null)
			osvListener.onSizeChange(this, w, h);
	}
	
	OnSizeChangeListener osvListener = null;
	
	public void setOnSizeChangeListener(OnSizeChangeListener listener){
		this.osvListener = listener;
	}
	
	/**
	 * Picks the background from cardId, so cardId must be set before this runs; each call creates
	 * fresh overlay views.
	 */
	protected void initLayout() {
		setId(cardId);
		if (cardId != -1)
		setBackgroundResource(cards[cardId]);
		else setBackgroundResource(R.drawable.card_back);;
		
		// Half-transparent yellow (alpha 125 of 255).
		paint = new Paint();
		paint.setColor(Color.YELLOW);
		paint.setAlpha(125);
		
		viewhide = new View(getContext());
		// One shared FILL_PARENT params object makes each overlay cover the whole card.
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		viewhide.setLayoutParams(param);
		viewhide.setBackgroundResource(R.drawable.card_overlay_2);
		

		view = new View(getContext());
		view.setLayoutParams(param);
		view.setBackgroundResource(R.drawable.card_overlay_catched);
		
		viewback = new View(getContext());
		viewback.setLayoutParams(param);
		viewback.setBackgroundResource(R.drawable.card_back);
		
		viewmain = new View(getContext());
		viewmain.setLayoutParams(param);
		
		onWindowFocusChanged(true);
	}
	
	Paint paint;
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}
}
