/*
 * Draws one card as four stacked ImageViews (face, back, hidden overlay, selected overlay),
 * centred and filling the view, and switches their visibility to show each state. cardId -1 shows
 * the back, and 0 to 51 picks a face from the static table. The card can be tilted by the angle
 * goc. runRotate applies it with a zero-length RotateAnimation, or with setRotation when the angle
 * is 0, and above SDK 11 setRotation sets the lasting angle. setCardIdWithRotation first flips the
 * back with a 200 ms Flip3dAnimation, whose DisplayNextView listener calls flipDone, and flipDone
 * then calls runRotate. Constructors call initLayout, which sets a flag that keeps the size
 * callback from building the children again.
 */
package htg.beme.tienlen.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import htg.beme.tienlen.activity.flip3d.DisplayNextView;
import htg.beme.tienlen.activity.flip3d.Flip3dAnimation;
import htg.beme.tienlen.activity.flip3d.OnFlipDone;
import htg.beme.tienlen.activity.itf.OnSizeChangeListener;
import htg.beme.tienlen.object.CardInfo;
import htg.ibeme.tienlen.R;

public class CardRotateView extends RelativeLayout implements OnFlipDone {
	Context context;

	/* flag card */
	boolean focus = false;
	boolean hide = false;
	boolean select = false;
	public boolean onFlip = false;
	public boolean needRemove = false;
	public final float density = getResources().getDisplayMetrics().density;
	/**
	 * Tilt angle in degrees that runRotate applies about the view centre. 0 means no tilt.
	 */
	int goc = 0;
	/* image */
	static Integer[] cards = new Integer[52];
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

	int cardId = -1;
	Paint paint;
	int stt;

	/* listener */
	OnTouchListener touchListener;
	OnClickListener clickListener;

	/* style option */
	boolean mini = false;

	public LinearLayout card;
	static {
		// Same ordering as CardPokerView: index = rank * 4 + suit, with suits S, C, H, D and ranks
		// A to K. For example, 49 = 12 * 4 + 1 is card_KC.
		cards[0] = card_AS;
		cards[1] = card_AC;
		cards[2] = card_AH;
		cards[3] = card_AD;
		cards[4] = card_2S;
		cards[5] = card_2C;
		cards[6] = card_2H;
		cards[7] = card_2D;
		cards[8] = card_3S;
		cards[9] = card_3C;
		cards[10] = card_3H;
		cards[11] = card_3D;
		cards[12] = card_4S;
		cards[13] = card_4C;
		cards[14] = card_4H;
		cards[15] = card_4D;
		cards[16] = card_5S;
		cards[17] = card_5C;
		cards[18] = card_5H;
		cards[19] = card_5D;
		cards[20] = card_6S;
		cards[21] = card_6C;
		cards[22] = card_6H;
		cards[23] = card_6D;
		cards[24] = card_7S;
		cards[25] = card_7C;
		cards[26] = card_7H;
		cards[27] = card_7D;
		cards[28] = card_8S;
		cards[29] = card_8C;
		cards[30] = card_8H;
		cards[31] = card_8D;
		cards[32] = card_9S;
		cards[33] = card_9C;
		cards[34] = card_9H;
		cards[35] = card_9D;
		cards[36] = card_TS;
		cards[37] = card_TC;
		cards[38] = card_TH;
		cards[39] = card_TD;
		cards[40] = card_JS;
		cards[41] = card_JC;
		cards[42] = card_JH;
		cards[43] = card_JD;
		cards[44] = card_QS;
		cards[45] = card_QC;
		cards[46] = card_QH;
		cards[47] = card_QD;
		cards[48] = card_KS;
		cards[49] = card_KC;
		cards[50] = card_KH;
		cards[51] = card_KD;
	}

	/**
	 * cardId and goc come from info. The params are set before initLayout builds the children.
	 */
	public CardRotateView(Context ctx, CardInfo info, OnTouchListener l,
			OnClickListener clickL, boolean isMini, LayoutParams params) {
		super(ctx);
		this.mini = isMini;
		this.context = ctx;
		cardId = info.cardId;
		goc = info.goc;
		touchListener = l;
		clickListener = clickL;
		setOnClickListener(clickListener);
		setOnTouchListener(l);
		setLayoutParams(params);
		initLayout();

	}

	public CardRotateView(Context ctx, CardInfo info, boolean isMini,
			LayoutParams params) {
		super(ctx);
		this.mini = isMini;
		this.context = ctx;
		cardId = info.cardId;
		goc = info.goc;
		setLayoutParams(params);
		initLayout();

	}

	public boolean isFocus() {
		return focus;
	}

	public boolean isHide() {
		return hide;
	}

	/**
	 * Showing the hidden overlay also hides the selected overlay, so turning either one on leaves
	 * only that overlay visible.
	 */
	public void setHide(boolean hide) {
		if (this.hide == hide)
			return;
		this.hide = hide;
		if (hide) {
			imgCardHide.setVisibility(View.VISIBLE);
			imgCardSelected.setVisibility(View.INVISIBLE);
		} else {
			imgCardHide.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Overrides View.setSelected without calling super, so it only toggles the overlay images and
	 * its own select flag.
	 */
	@Override
	public void setSelected(boolean focus) {
		if (this.select == focus)
			return;
		this.select = focus;
		if (focus) {
			imgCardHide.setVisibility(View.INVISIBLE);
			imgCardSelected.setVisibility(View.VISIBLE);
		} else {
			imgCardSelected.setVisibility(View.INVISIBLE);
		}
	}

	public int getStt() {
		return stt;
	}

	public void setStt(int stt) {
		this.stt = stt;
	}

	public int getCardId() {
		return cardId;
	}

	/**
	 * Swaps instantly between face and back with no animation. A cardId of 0 to 51 indexes the
	 * table directly.
	 */
	public void setCardId(int cardId) {

		setId(cardId);
		this.cardId = cardId;
		if (this.cardId != -1) {
			imgCardBack.setVisibility(View.INVISIBLE);
			imgCardId.setVisibility(View.VISIBLE);
			imgCardId.setBackgroundResource(cards[cardId]);
		} else {
			imgCardBack.setVisibility(View.VISIBLE);
			imgCardId.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * For a face, both images are hidden first and runRotate reveals the face once the tilt is
	 * applied, so the face never shows untilted when goc is not 0.
	 */
	public void setCardId(int cardId, int goc) {
		this.goc = goc;
		setId(cardId);
		this.cardId = cardId;
		if (this.cardId != -1) {
			imgCardId.setVisibility(View.INVISIBLE);
			imgCardId.setBackgroundResource(cards[cardId]);
			imgCardBack.setVisibility(View.INVISIBLE);
			runRotate();
		} else {
			imgCardId.setVisibility(View.INVISIBLE);
			applyShow();
		}
	}

	/**
	 * For a face, the back is flipped first. The face is hidden here and shown later through
	 * flipDone and runRotate.
	 */
	public void setCardIdWithRotation(int cardId, int goc) {
		this.goc = goc;
		setId(cardId);
		this.cardId = cardId;
		if (this.cardId != -1) {
			imgCardId.setVisibility(View.INVISIBLE);
			imgCardId.setBackgroundResource(cards[cardId]);
			applyShowWithRotation();
		} else {
			imgCardId.setVisibility(View.INVISIBLE);
			applyShow();
		}
	}

	OnSizeChangeListener osvListener = null;
	int width, height;

	/**
	 * The pivot is the view centre in whole pixels, for example 35,48 for a 71 by 96 view. Before
	 * layout both values are 0.
	 */
	protected void runRotate() {
		if (goc != 0) {
			// On SDK 11 and lower, the images stay hidden until the end callback, because the tilt
			// there exists only through the animation's fill-after.
			if (Build.VERSION.SDK_INT <= 11) {
				imgCardBack.setVisibility(View.INVISIBLE);
				imgCardId.setVisibility(View.INVISIBLE);
			}
			System.out.println("--------run rotare =" + goc);
			AnimationSet as = new AnimationSet(true);
			AlphaAnimation aa = new AlphaAnimation(0, 0);
			aa.setDuration(0);

			as.addAnimation(aa);
			RotateAnimation a = new RotateAnimation(0, goc, getWidth() / 2,
					getHeight() / 2);
			a.setDuration(0);
			as.addAnimation(a);
			if (Build.VERSION.SDK_INT <= 11) {
				a.setFillAfter(true);
			}
			a.setFillEnabled(true);
			// The animation runs when the view next draws, so the listener set right after this
			// call still gets the end callback.
			startAnimation(a);
			a.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					System.out.println("-------anim doneb" + cardId + "|"
							+ getVisibility());

					// Above SDK 11, the lasting tilt is the view's rotation property.
					if (Build.VERSION.SDK_INT > 11) {
						setRotation(goc);
					}
					if (cardId != -1) {
						imgCardId.setVisibility(View.VISIBLE);
					} else {
						// A face-down card's back takes the whole view's visibility.
						imgCardBack.setVisibility(getVisibility());
					}

				}
			});
		} else {
			// rotate card
			if (Build.VERSION.SDK_INT > 11) {
				// With goc 0 this resets any earlier tilt on newer SDKs.
				setRotation(goc);
			}
			if (cardId != -1) {
				imgCardId.setVisibility(View.VISIBLE);
			} else {
				imgCardBack.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Calls onWindowFocusChanged directly, which only records the focus flag, and then applies the
	 * tilt.
	 */
	public void applyShow() {
		onWindowFocusChanged(true);
		runRotate();
	}

	public void applyShowWithRotation() {

		// The back (cvin) turns from 0 to 90 degrees. DisplayNextView is given the face (cvvi) and
		// this view, so it can call flipDone.
		applyRotation(0, 90, imgCardBack, imgCardId);
	}


	private void applyRotation(float start, float end,
			final View cvin, final View cvvi) {
		// Find the center of image

		final float centerX = getWidth() / 2.0f;
		final float centerY = getHeight() / 2.0f;

		// Create a new 3D rotation with the supplied parameter
		// The animation listener is used to trigger the next animation
		final Flip3dAnimation rotation = new Flip3dAnimation(start, end,
				centerX, centerY);
		// fillAfter keeps the back at 90 degrees, edge-on, after the turn ends.
		rotation.setDuration(200);
		rotation.setFillAfter(true);
		rotation.setInterpolator(new AccelerateInterpolator());
		rotation.setAnimationListener(new DisplayNextView(true, cvin, cvvi,
				this));

		cvin.startAnimation(rotation);
	}

	/**
	 * A face-down card with a tilt applies it again here, because the real size now gives the
	 * correct pivot for runRotate.
	 */
	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		width = w;
		height = h;
		if (osvListener != null) {
			osvListener.onSizeChange(this, w, h);
		}
		System.out.println("--------on size changed =");
		// Constructors already called initLayout, which set this flag, so the children are not
		// added a second time.
		if (!onSizeChanged) {
			initLayout();
		}
		if (cardId == -1 && goc != 0) {
			applyShow();

		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		System.out.println("-------onWindowFocusChanged");
		super.onWindowFocusChanged(hasWindowFocus);
		onWindowFocusChanged = true;
	}

	public void setOnSizeChangeListener(OnSizeChangeListener l) {
		osvListener = l;
	}

	boolean onSizeChanged = false;
	boolean onWindowFocusChanged = false;
	ImageView imgCardHide;
	ImageView imgCardBack;
	ImageView imgCardId;
	ImageView imgCardSelected;

	/**
	 * The order of addView sets the stacking from bottom to top: face, back, hidden overlay,
	 * selected overlay. The face starts with the back drawable until setCardId replaces it.
	 */
	protected void initLayout() {
		System.out.println("init layout");
		onSizeChanged = true;
		LayoutParams ruler = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		ruler.addRule(RelativeLayout.CENTER_IN_PARENT);

		imgCardBack = new ImageView(context);
		imgCardBack.setBackgroundResource(R.drawable.card_back_small);
		imgCardHide = new ImageView(context);
		imgCardHide.setBackgroundResource(R.drawable.card_overlay);
		imgCardHide.setVisibility(View.INVISIBLE);
		imgCardSelected = new ImageView(context);
		imgCardSelected.setBackgroundResource(R.drawable.card_selected);
		imgCardSelected.setVisibility(View.INVISIBLE);
		imgCardId = new ImageView(context);
		imgCardId.setBackgroundResource(R.drawable.card_back_small);
		addView(imgCardId, ruler);
		addView(imgCardBack, ruler);
		addView(imgCardHide, ruler);
		addView(imgCardSelected, ruler);
		// Chooses whether the face or the back is visible, based on the cardId set before this
		// call.
		setCardId(cardId);
		paint = new Paint();
		paint.setColor(Color.YELLOW);
		paint.setAlpha(125);
	}

	/**
	 * Called when the 3D flip of the back ends. It applies the tilt and reveals the face.
	 */
	@Override
	public void flipDone() {

		System.out.println("----flipdone =" + cardId);
		runRotate();

	}
}
