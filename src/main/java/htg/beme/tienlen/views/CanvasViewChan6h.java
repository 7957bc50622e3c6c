/*
 * Draws a hand of 20 card images fanned around a shared pivot and lets the user select one by
 * touch. Setup computes each position's target angle and angular speed. update advances the
 * current angles until the fan is open, then clears isStart so onDraw switches from the animated
 * layout to the fixed fanned layout. Each onDraw rebuilds listCard, and drawRotatedImage both
 * paints a card and stores three hit points along it. onTouchEvent tests those hit points to
 * toggle selection and request a redraw, and selected cards are drawn pushed outward by one card
 * width.
 */
package htg.beme.tienlen.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

import htg.beme.tienlen.data.Card;
import htg.ibeme.tienlen.R;

import java.util.ArrayList;

@SuppressLint("DrawAllocation") public class CanvasViewChan6h extends BaseView {
	/**
	 * Indexed by card id as stored in cardID; ids 0 to 99 are valid.
	 */
	public static Integer[] cards;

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

	// Maps each card id to its drawable, four copies of every face
	static {
		cards = new Integer[100];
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

	Boolean isSelect = false;

	public float GOCXOE = 0f;

	/**
	 * Angular gap in degrees between neighbouring cards in the fan.
	 */
	public float GOCXOE1 = 11.5f;

	/**
	 * Half-widths in dp of the square touch areas around a card's three hit points, scaled by
	 * large in onTouchEvent; the outermost point gets the largest area.
	 */
	public int CircleRDp = 14;

	public int CircleR1Dp = 12;

	public int CircleR2Dp = 10;

	/**
	 * Must not exceed 20, the fixed length of the per-card arrays below.
	 */
	public int totalCard = 20;

	/**
	 * Card size in dp for normal screens; drawRotatedImage overwrites these on large and
	 * extra-large layouts.
	 */
	public int CardHEDp = 100;
	public int CardWEDp = 25;

	/**
	 * Scales the pixel spacing between a card's three hit points, which is 30 and 60 pixels at 1.
	 */
	public float des = 1f;

	/**
	 * Index into listCard of the selected card, not its card id; -1 when nothing is selected.
	 */
	public int cardIdSelected = -1;
	public int cardIdCard1 = -1;
	public int cardIdCard2 = -1;
	public int cardIdCard3 = -1;

	public float large = 1;

	/**
	 * Any nonzero value makes the next final-layout draw drop all selections, after which it is
	 * reset to 0.
	 */
	public int isDanh = 0;

	long elapsedTime = 0L;
	/**
	 * 1 while the fan is opening, 0 once update sees it fully open.
	 */
	int isStart = 1;
	float[] MaxX = new float[20];
	float[] MaxY = new float[20];
	float[] gocThayDoiThem = new float[20];
	float[] gocMax = new float[20];
	float[] gocHienTai = new float[20];
	public Integer[] cardID = new Integer[20];
	/**
	 * Degrees per millisecond, proportional to each target angle so that every card reaches its
	 * target at the same moment.
	 */
	public float[] fVelocity = new float[20];
	final float TIME_MOVE = 1500f;
	public boolean isInvalidate = false;
	/**
	 * Replaced with new Card objects on every draw; onTouchEvent reads the hit points that
	 * drawRotatedImage stored in them.
	 */
	public ArrayList<Card> listCard = new ArrayList<>();

	public CanvasViewChan6h(Context context) {
		super(context);
		Setup();

	}

	public CanvasViewChan6h(Context context, AttributeSet attri) {
		super(context, attri);
		Setup();
	}

	/**
	 * define param, get screen size
	 */
	public void Setup() {
		isStart = 1;
		super.run = true;
		// Scale factor is 1.28 on large layouts, 1.5 on extra-large and stays 1 otherwise.
		if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
			large = 1.28f;
		} else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
			large = 1.5f;
		}
		for (int i = 0; i < totalCard; i++) {
			gocHienTai[i] = 0f;
			cardID[i] = i;
			// Example: with 20 cards 11.5 degrees apart, positions 0 and 19 get -109.25 and 109.25
			// and position 10 gets 5.75, so the fan is symmetric about vertical.
			gocMax[i] = i * GOCXOE1 - (totalCard - 1) * (GOCXOE1) / 2;

			float goc = i * GOCXOE1 - (totalCard - 1) * (GOCXOE1) / 2;
			// Offset of 20 dp times large along the card's angle; 3.14 approximates pi in the
			// degree-to-radian step.
			MaxX[i] = convertDpToPixel((float) (large * 20f * Math.sin(gocMax[i] * 3.14 / 180)), getContext());
			MaxY[i] = convertDpToPixel((float) (large * 20f * Math.cos(gocMax[i] * 3.14 / 180)), getContext());
			// For position 19 this is 109.25 / 1500, about 0.0728 degrees per millisecond.
			fVelocity[i] = goc / TIME_MOVE;

		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int CircleR = (int) (convertDpToPixel(CircleRDp, getContext()) * large);
		int CircleR1 = (int) (convertDpToPixel(CircleR1Dp, getContext()) * large);
		int CircleR2 = (int) (convertDpToPixel(CircleR2Dp, getContext()) * large);
		// Hit-test the three touch areas along each card, topmost card first
		for (int i = totalCard - 1; i >= 0; i--) {
			// Each test is a square of side 2R centred on a hit point, not a true circle. It
			// relies on onDraw having already filled listCard with totalCard cards.
			if ((((event.getX() <= listCard.get(i).getxCircle() + CircleR) && (event.getX() >= listCard.get(i).getxCircle() - CircleR)) && ((event.getY() >= listCard.get(i).getyCircle() - CircleR) && (event.getY() <= listCard.get(i).getyCircle() + CircleR)))
					|| (((event.getX() <= listCard.get(i).getxCircle1() + CircleR1) && (event.getX() >= listCard.get(i).getxCircle1() - CircleR1)) && ((event.getY() >= listCard.get(i).getyCircle1() - CircleR1) && (event.getY() <= listCard.get(i)
							.getyCircle1() + CircleR1)))
					|| (((event.getX() <= listCard.get(i).getxCircle2() + CircleR2) && (event.getX() >= listCard.get(i).getxCircle2() - CircleR2)) && ((event.getY() >= listCard.get(i).getyCircle2() - CircleR2) && (event.getY() <= listCard.get(i)
							.getyCircle2() + CircleR2)))) {
				// Tapping an unselected card selects it and clears every other card; tapping the
				// selected card clears the selection. The break stops at the first hit.
				if (!listCard.get(i).isSelected()) {
					listCard.get(i).setSelected(true);
					for (int idx = 0; idx < listCard.size(); idx++) {
						if (idx != i) {
							listCard.get(idx).setSelected(false);
						}
					}
					cardIdSelected = i;
				} else {
					listCard.get(i).setSelected(false);
					cardIdSelected = -1;
				}
				reDraw();
				break;
			}
		}
		// The event is passed on to the base class whether or not a card was hit.
		return super.onTouchEvent(event);
	}

	public void reDraw() {
		// postInvalidate queues a redraw and may be called off the UI thread.
		postInvalidate();
	}

	@SuppressLint("DrawAllocation") @Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// update changes gocHienTai under the same lock, so a frame never draws a half-updated set
		// of angles.
		synchronized (this) {
			if (isStart == 1) {
				// Opening phase: every card is drawn at its current animated angle with no offset
				// and unselected, so taps during the animation do not survive the next frame.
				for (int i = 0; i < totalCard; i++) {
					float goc = gocHienTai[i];
					gocMax[i] = i * GOCXOE1 - (totalCard - 1) * (GOCXOE1) / 2;
					// On the first frame the list grows to totalCard so that set(i) below has a
					// slot.
					if (listCard.size() < totalCard) {
						Card card = new Card(cardID[i].intValue(), goc, 0, 0, false);
						listCard.add(card);
					}
					Card card = new Card(cardID[i].intValue(), goc, 0, 0, false);
					listCard.set(i, card);

					drawRotatedImage(listCard.get(i), canvas);
				}
				isDanh = 0;
				cardIdSelected = -1;
			} else if (isStart == 0) {
				if (isDanh != 0) {

					for (int i = 0; i < totalCard; i++) {
						// Once the fan is open, angles come from the index and not from
						// gocHienTai, so any overshoot from the last update step is not shown.
						float goc = i * GOCXOE1 - (totalCard - 1) * (GOCXOE1) / 2;
						MaxX[i] = convertDpToPixel((float) (20f * large * Math.sin(goc * 3.14 / 180)), getContext());
						MaxY[i] = convertDpToPixel((float) (20f * large * Math.cos(goc * 3.14 / 180)), getContext());
						Card card = new Card(cardID[i].intValue(), goc, MaxX[i], MaxY[i], false);
						listCard.set(i, card);
						drawRotatedImage(listCard.get(i), canvas);
					}
					isDanh = 0;
					cardIdSelected = -1;
				} else {
					for (int i = 0; i < totalCard; i++) {
						float goc = i * GOCXOE1 - (totalCard - 1) * (GOCXOE1) / 2;
						MaxX[i] = convertDpToPixel((float) (20f * large * Math.sin(goc * 3.14 / 180)), getContext());
						MaxY[i] = convertDpToPixel((float) (20f * large * Math.cos(goc * 3.14 / 180)), getContext());
						// Selection is copied from the old card into its replacement, so it
						// survives normal redraws.
						boolean isSelec = listCard.get(i).isSelected();
						Card card = new Card(cardID[i].intValue(), goc, MaxX[i], MaxY[i], isSelec);
						listCard.set(i, card);
						drawRotatedImage(listCard.get(i), canvas);
					}
				}
			}
		}
	}

	public static float convertDpToPixel(float dp, Context context) {
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		// Example: 14 dp at densityDpi 480 gives 14 * 3 = 42 px.
		float px = dp * (metrics.densityDpi / 160f);
		return px;
	}

	public static float convertPixelsToDp(float px, Context context) {
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		float dp = px / (metrics.densityDpi / 160f);
		return dp;
	}

	/** draw rotation card imgae */
	private void drawRotatedImage(Card card, Canvas canvas) {
		Bitmap bm = null;
		// The bitmap is decoded and scaled on every call, which happens once per card per frame.
		bm = BitmapFactory.decodeResource(getResources(), cards[card.getId()].intValue());

		if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
			CardWEDp = 32;
			CardHEDp = 128;
		} else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
			CardHEDp = 180;
			CardWEDp = 45;
		}
		// Example: on a normal screen at 320 dpi, 25 by 100 dp becomes 50 by 200 px.
		int CardWE = (int) convertDpToPixel(CardWEDp, getContext());
		int CardHE = (int) convertDpToPixel(CardHEDp, getContext());
		bm = Bitmap.createScaledBitmap(bm, CardWE, CardHE, false);
		Matrix mat = new Matrix();
		// Rotating about the bitmap's bottom centre makes every card turn around the same screen
		// point once translated.
		mat.postRotate(card.getGoc(), CardWE / 2, CardHE);

		float x = (float) (CardWE * Math.sin(card.getGoc() * 3.14 / 180));
		float y = (float) (CardWE * Math.cos(card.getGoc() * 3.14 / 180));
		// Top-centre hit point of the rotated card: the pivot lands at x = CardWE*3/2 + CardHE +
		// CardWE/2 and y = CardWE*5/2 + CardHE, and the top lies CardHE away along the angle. With
		// 50 by 200 px at angle 0, the translation is (275, 125), the pivot is (300, 325) and the
		// point is (300, 125).
		float xCircle = (float) (CardWE * 3 / 2 + CardHE + CardWE / 2 + CardHE * Math.sin(card.getGoc() * 3.14 / 180));
		float yCircle = (float) (CardWE * 5 / 2 + CardHE - CardHE * Math.cos(Math.toRadians(card.getGoc())));

		// The next two points sit 30*des and 60*des px closer to the pivot; in the example above
		// their y values are 155 and 185.
		float xCircle1 = (float) (CardWE * 3 / 2 + CardHE + CardWE / 2 + (CardHE - 30 * des) * Math.sin(card.getGoc() * 3.14 / 180));
		float yCircle1 = (float) (CardWE * 5 / 2 + CardHE - (CardHE - 30f * des) * Math.cos(Math.toRadians(card.getGoc())));

		float xCircle2 = (float) (CardWE * 3 / 2 + CardHE + CardWE / 2 + (CardHE - 60 * des) * Math.sin(card.getGoc() * 3.14 / 180));
		float yCircle2 = (float) (CardWE * 5 / 2 + CardHE - (CardHE - 60f * des) * Math.cos(Math.toRadians(card.getGoc())));

		// A selected card is pushed out along its own angle
		if (card.isSelected()) {
			// x and y are one card width along the card's angle, so the card and its hit points
			// move outward together. canhY is subtracted because screen y grows downward.
			mat.postTranslate(CardWE * 3 / 2 + CardHE + x + card.getCanhX(), CardWE * 5 / 2 - y - card.getCanhY());
			card.setxCircle(xCircle + x + card.getCanhX());
			card.setyCircle(yCircle - y - card.getCanhY());

			card.setxCircle1(xCircle1 + x + card.getCanhX());
			card.setyCircle1(yCircle1 - y - card.getCanhY());

			card.setxCircle2(xCircle2 + x + card.getCanhX());
			card.setyCircle2(yCircle2 - y - card.getCanhY());
		} else {
			mat.postTranslate(CardWE * 3 / 2 + CardHE + card.getCanhX(), CardWE * 5 / 2 - card.getCanhY());
			card.setxCircle(card.getCanhX() + xCircle);
			card.setyCircle(yCircle - card.getCanhY());

			card.setxCircle1(card.getCanhX() + xCircle1);
			card.setyCircle1(yCircle1 - card.getCanhY());

			card.setxCircle2(card.getCanhX() + xCircle2);
			card.setyCircle2(yCircle2 - card.getCanhY());

		}

		Paint p = new Paint();
		p.setAntiAlias(true);
		p.setFilterBitmap(true);

		canvas.drawBitmap(bm, mat, p);
	}

	@Override
	public void update(long elapsedTime) {
		if (run) {
			synchronized (this) {
				// The parameter hides the field of the same name, and calls with 1500 ms or more
				// are ignored.
				if (elapsedTime < TIME_MOVE) {
					for (int i = 0; i < totalCard; i++) {
						gocThayDoiThem[i] = fVelocity[i] * elapsedTime;
						gocHienTai[i] = gocHienTai[i] + gocThayDoiThem[i];
						// Only positive-angle cards are tested. Because every angle grows in
						// proportion to its target, they cross together once the elapsed times
						// summed here pass about 1500 ms; position 19, for example, passes 109.25
						// degrees. Clearing isStart then switches onDraw to the final layout.
						if (gocMax[i] > 0) {
							if (Math.abs(gocHienTai[i]) > Math.abs(gocMax[i])) {
								run = false;
								isStart = 0;
							}
						}

					}

				}
			}
		}
	}
}
