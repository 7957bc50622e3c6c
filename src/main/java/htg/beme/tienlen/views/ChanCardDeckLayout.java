/*
 * Places and animates card views for a table game over the game activity's screen, in absolute
 * pixel positions set through RelativeLayout margins. Before placing anything, setSizeCard picks
 * card pixel sizes from the display's shorter side and the screen size class, and every card view
 * is built with those sizes. Seats 0, 3, 6 and 9 each get their own offsets from the seat's avatar
 * position. Each player keeps a paired left list and a single right list of card ids, which the
 * animation methods update and reJointable redraws from scratch. The catch and chiu methods pop
 * the id and remove the view that the last draw or drop call appended and stored as the activity's
 * current card.
 */
package htg.beme.tienlen.views;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import htg.beme.tienlen.activity.GameChanActivity;
import htg.beme.tienlen.data.CGSize;
import htg.beme.tienlen.gambling.ChanPlayer;
import htg.ibeme.tienlen.R;

import java.util.ArrayList;
import java.util.List;

public class ChanCardDeckLayout extends RelativeLayout{
	/**
	 * Every layout method reads screen metrics, avatar positions, player state and the hand
	 * canvases through this reference, so it must be assigned before any of them runs.
	 */
	public GameChanActivity activity;

	/**
	 * Filled by showNoc with one view per id; hidenNoc takes a list of views to remove, such as
	 * this one.
	 */
	public ArrayList<CardChanView> lstCardNoc;
	/**
	 * Current card size in pixels; it holds the base 32 by 124 until setSizeCard replaces it, and
	 * it is passed to every CardChanView built here.
	 */
	int CardW = CARDW;
	int CardH = CARDH;
	/**
	 * Base card size for the smallest screen tier; every scaled size in setSizeCard is derived
	 * from these two.
	 */
	static int CARDW = 32;
	static int CARDH = 124;
	public int xCircle = 0, yCircle = 0;
	public int rCircle = 8; // 8 Pixel
	/**
	 * Set true by drawCardChanAnimation and passed as a flag to the next card built by
	 * catchCardChanAnimation or chiuGameChanAnimation, which then reset it; removeCardChan also
	 * resets it.
	 */
	boolean isBocbai = false;

	public ChanCardDeckLayout(Context context) {
		super(context);
		init();
	}

	public ChanCardDeckLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ChanCardDeckLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * Called from each constructor and does nothing, so the card size stays at the base values
	 * until setSizeCard runs.
	 */
	public void init() {

	}

	/**
	 * Picks one of three tiers from the shorter display side (at least 1024, 720 to 1023, below
	 * 720), then scales again if the configuration's screen size class is large or extra-large.
	 * All math is integer and truncates at each step.
	 */
	public void setSizeCard() {
		DisplayMetrics displaymetrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay()
				.getMetrics(displaymetrics);
		int HEGTH = displaymetrics.heightPixels;
		int WIGHT = displaymetrics.widthPixels;
		// Uses the shorter side so that the tier does not change between portrait and landscape; a
		// 1080 by 1920 display tests 1080 and takes the first tier.
		if (WIGHT < HEGTH) {
			HEGTH = WIGHT;
		}
		if (HEGTH >= 1024) {
			this.rCircle = 8;
			// Normal size class: 32*5/3-8 = 45 by 124*5/3-30 = 176.
			CardW = CARDW * 5 / 3 - 8;
			CardH = CARDH * 5 / 3 - 30;
			if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
				// Scales the base by 128/100 first, so 32 becomes 40 and 124 becomes 158; then
				// 40*5/3-8 = 58 by 158*5/3-30 = 233.
				CardW = ((CARDW) * 128 / 100) * 5 / 3 - 8;
				CardH = ((CARDH) * 128 / 100) * 5 / 3 - 30;
			}
			else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
				// 32*150/100 = 48 and 124*150/100 = 186, giving 48*5/3-8 = 72 by 186*5/3-30 = 280.
				CardW = ((CARDW) * 150 / 100) * 5 / 3 - 8;
				CardH = ((CARDH) * 150 / 100) * 5 / 3 - 30;

			}

			// This is the only tier that sets the hand canvas field des to 2; the other two tiers
			// set it to 1.
			activity.canvas.des = 2;
		} else if (HEGTH < 1024 && HEGTH >= 720) {
			activity.canvas.des = 1;
			this.rCircle = 8;
			// 32*4/3-5 = 37 by 124*4/3-20 = 145; the large and extra-large branches below give 48
			// by 190 and 59 by 228.
			CardW = CARDW * 4 / 3 - 5;
			CardH = CARDH * 4 / 3 - 20;

			if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
				CardW = (CARDW) * 128 / 100 * 4 / 3 - 5;
				CardH = (CARDH) * 128 / 100 * 4 / 3 - 20;
			}

			else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
				CardW = (CARDW) * 150 / 100 * 4 / 3 - 5;
				CardH = (CARDH) * 150 / 100 * 4 / 3 - 20;

			}

		} else if (HEGTH < 720) {
			activity.canvas.des = 1;
			this.rCircle = 8;
			// The small tier keeps the base 32 by 124, or uses 40 by 158 on large and 48 by 186 on
			// extra-large screens.
			CardW = CARDW;
			CardH = CARDH;

			if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
				CardW = (CARDW) * 128 / 100;
				CardH = (CARDH) * 128 / 100;
			}

			else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
				CardW = (CARDW) * 150 / 100;
				CardH = (CARDH) * 150 / 100;

			}
		}
	}

	 /**
	  * Multiplies by densityDpi over the 160 dpi baseline, so 10 dp at 480 dpi gives 30 px; float
	  * division keeps fractional results.
	  */
	 public static float convertDpToPixel(float dp, Context context){

	        Resources resources = context.getResources();

	        DisplayMetrics metrics = resources.getDisplayMetrics();


	        float px = dp * (metrics.densityDpi / 160f);

	        return px;

	    }

	    /**

	     * This method converts device specific pixels to density independent pixels.

	     * 

	     * @param px A value in px (pixels) unit. Which we need to convert into dp

	     * @param context Context to get resources and device specific display metrics

	     * @return A float value to represent dp equivalent to px value

	     */

	    public static float convertPixelsToDp(float px, Context context){

	        Resources resources = context.getResources();

	        DisplayMetrics metrics = resources.getDisplayMetrics();

	        // Inverse of convertDpToPixel: 30 px at 480 dpi gives 10 dp.
	        float dp = px / (metrics.densityDpi / 160f);

	        return dp;

	    }

	/**
	 * Lays out the given ids as one horizontal row of cards, centred on half the screen width at
	 * one third of the screen height. Views are created and added first, then the right half and
	 * the left half are positioned in two passes.
	 */
	public void showNoc(List<Integer> listNoc) {
		setSizeCard();
		// Replaces the old list reference without removing its views; call hidenNoc on the old
		// list first to take them off the layout.
		lstCardNoc = new ArrayList<CardChanView>();
		DisplayMetrics displaymetrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay()
				.getMetrics(displaymetrics);
		int WIDTH = displaymetrics.widthPixels / 2;
		int HEGHT = displaymetrics.heightPixels / 3;
		int sizeT = listNoc.size();

		for (int i = 0; i < sizeT; i++)
			lstCardNoc.add(new CardChanView(getContext(), listNoc.get(i),
					this.CardW, this.CardH, false, false, false, false, 0, 0));

		for (int i = 0; i < sizeT; i++)
			this.addView(lstCardNoc.get(i));

		// The right half starts at the centre. With 5 ids, sizeT/2 is 2, so ids 2, 3 and 4 land at
		// WIDTH, WIDTH+CardW and WIDTH+2*CardW; an odd count puts the extra card on the right.
		for (int i = 0; i < sizeT - sizeT / 2; i++) {
			int xPos = 0;
			int yPos = 0;
			RelativeLayout.LayoutParams lPara = (RelativeLayout.LayoutParams) lstCardNoc
					.get(i + sizeT / 2).getLayoutParams();
			xPos = WIDTH + i * this.CardW;
			yPos = HEGHT;
			lPara.leftMargin = xPos;
			lPara.topMargin = yPos;
			lstCardNoc.get(sizeT / 2 + i).setLayoutParams(lPara);
		}

		// The left half walks back from the centre. With 5 ids, id 1 goes to WIDTH-CardW and id 0
		// to WIDTH-2*CardW, so the cards sit edge to edge without overlap.
		for (int i = sizeT / 2 - 1; i >= 0; i--) {
			int xPos = 0;
			int yPos = 0;
			RelativeLayout.LayoutParams lPara = (RelativeLayout.LayoutParams) lstCardNoc
					.get(i).getLayoutParams();
			xPos = WIDTH - (sizeT / 2 - i) * this.CardW;
			yPos = HEGHT;
			lPara.leftMargin = xPos;
			lPara.topMargin = yPos;
			lstCardNoc.get(i).setLayoutParams(lPara);
		}
	}

	/**
	 * Removes each listed view from this layout; the list itself is left unchanged.
	 */
	public void hidenNoc(ArrayList<CardChanView> lstNoc) {
		for (int i = 0; i < lstNoc.size(); i++) {
			this.removeView(lstNoc.get(i));
		}
	}

	/**
	 * Shows the given ids in the secondary hand canvas. The count goes to totalCard and the ids
	 * are copied in order into its cardID array, which must be at least as long as the list; the
	 * canvas is then redrawn and made visible.
	 */
	public void showBaiU(List<Integer> listCardBai) {

		setSizeCard();
		activity.canvasU.totalCard = listCardBai.size();
		for (int j = 0; j < listCardBai.size(); j++)
			activity.canvasU.cardID[j] = listCardBai.get(j);
		activity.canvasU.reDraw();
		activity.canvasU.setVisibility(View.VISIBLE);
	}

	/**
	 * Resets the table for a new round: empties every player's left and right lists and the
	 * activity's on-hand list, clears the hand canvas selection, removes every card view here and
	 * hides both hand canvases.
	 */
	public void removeCardChan(int clientPos) {
		List<ChanPlayer> lstPlayer = activity.playerWrapper.lstChanPlayer;
		for (int i = 0; i < lstPlayer.size(); i++) {
			ChanPlayer player = activity.playerWrapper.lstChanPlayer.get(i);
			player.vIdCardLeft.clear();
			player.vIdCardRight.clear();
		}
		activity.lstCardOnHand.clear();
		activity.index = 0;
		// Clearing the pending flag here keeps a drawn-card marker from carrying into the next
		// round.
		isBocbai = false;
		activity.canvas.cardIdSelected = -1;
		removeAllViews();
		activity.canvasU.setVisibility(View.INVISIBLE);
		activity.canvas.setVisibility(View.INVISIBLE);
		activity.anNoc = 0;
	}

	/**
	 * Chiu animation: the capturing seat takes four ids into its left list, forming two slots.
	 * Four views showing idCardAn fill a two-by-two block: three start at the capturing seat and
	 * one starts at the losing seat's right row. All four slide there in 500 ms.
	 */
	public void chiuGameChanAnimation(int clientPosAnBai, int clientPosBiAnBai,
			int idCardAn, long time_circle, long elapsedTime) {
		setSizeCard();
		CGSize avatarSizeAn = activity.getAvatarPos(clientPosAnBai);
		CGSize avatarSizeBiAn = activity.getAvatarPos(clientPosBiAnBai);
		int xPos = 0, yPos = 0;
		int posX1, posY1, pos1X1, pos1Y1, pos2X1, pos2Y1, pos3X1, pos3Y1;
		posX1 = posY1 = pos1X1 = pos1Y1 = pos2X1 = pos2Y1 = pos3X1 = pos3Y1 = 0;

		// Remove Card on Table of clientPosBiAn
		ChanPlayer player = activity.getPlayerFromClientPos(clientPosBiAnBai);
		// Pops the last id of the losing player's right row, which is the card the last draw or
		// drop appended; this throws if that row is empty. vitri is then the index the popped card
		// held, used below as the start slot.
		player.vIdCardRight.remove(player.vIdCardRight.size() - 1);
		int vitri = player.vIdCardRight.size();
		// cardCurrent is the view the last draw or drop stored; removing it lets the new views
		// below stand in for it.
		removeView(activity.cardCurrent);

		// Add Card on clientPosAn player On Hand
		ChanPlayer playerAn = activity.getPlayerFromClientPos(clientPosAnBai);
		// Add card to player On Hand
		{
			// Adds the whole group of four ids that share idCardAn/4, with idCardAn first. For 10,
			// 10%4 is 2, so 10, 8, 9 and 11 are appended.
			if (idCardAn % 4 == 0) {
				playerAn.vIdCardLeft.add(idCardAn);
				playerAn.vIdCardLeft.add(idCardAn + 1);
				playerAn.vIdCardLeft.add(idCardAn + 2);
				playerAn.vIdCardLeft.add(idCardAn + 3);
			} else if (idCardAn % 4 == 1) {
				playerAn.vIdCardLeft.add(idCardAn);
				playerAn.vIdCardLeft.add(idCardAn - 1);
				playerAn.vIdCardLeft.add(idCardAn + 1);
				playerAn.vIdCardLeft.add(idCardAn + 2);
			} else if (idCardAn % 4 == 2) {
				playerAn.vIdCardLeft.add(idCardAn);
				playerAn.vIdCardLeft.add(idCardAn - 2);
				playerAn.vIdCardLeft.add(idCardAn - 1);
				playerAn.vIdCardLeft.add(idCardAn + 1);
			} else if (idCardAn % 4 == 3) {
				playerAn.vIdCardLeft.add(idCardAn);
				playerAn.vIdCardLeft.add(idCardAn - 3);
				playerAn.vIdCardLeft.add(idCardAn - 2);
				playerAn.vIdCardLeft.add(idCardAn - 1);
			}
		}
		// The left list is read in pairs, so four new ids make two slots. A list that grew from 4
		// to 8 entries gives 8/2-2 = 2, the first of the two new slots.
		int vitriAn = playerAn.vIdCardLeft.size() / 2 - 2;

		// Add card to view One
		{
			// First of four views, all showing idCardAn; it takes the pending isBocbai flag, which
			// is then cleared so that no later card gets it.
			CardChanView cardAn1 = new CardChanView(getContext(), idCardAn,
					this.CardW, this.CardH, false, isBocbai, true, true, time_circle, elapsedTime);
			isBocbai = false;
			this.addView(cardAn1);
			RelativeLayout.LayoutParams lPara = (RelativeLayout.LayoutParams) cardAn1
					.getLayoutParams();
			int x1Pos = avatarSizeAn.x;
			int y1Pos = avatarSizeAn.y;
			// Seat 6 starts its cards from the centre of the hand canvas instead of the avatar;
			// getLocationInWindow overwrites both preset 100 values with the canvas's window
			// position.
			if (clientPosAnBai == 6) {

				int WIDTHSCR = 100;
				int HEGHTSCR = 100;
				int[] location = new int[2];
				location[0] = WIDTHSCR;
				location[1] = HEGHTSCR;
				activity.canvas.getLocationInWindow(location);
				WIDTHSCR = location[0];
				HEGHTSCR = location[1];

				x1Pos = WIDTHSCR + activity.canvas.getMeasuredWidth() / 2;
				y1Pos = HEGHTSCR + activity.canvas.getMeasuredHeight() / 2;
			}

			lPara.leftMargin = x1Pos;
			lPara.topMargin = y1Pos;
			cardAn1.setLayoutParams(lPara);

			// TranslateAnimation deltas are relative to where the view is laid out, so each target
			// is the slot position minus the start position. Slots fill 8 per row, stepping
			// CardW*5/6 across and CardW down; slot 10 with CardW 45 sits 2*45*5/6 = 75 px across
			// and 45 px down.
			if (clientPosAnBai == 9) {
				pos1X1 = -x1Pos + avatarSizeAn.x + avatarSizeAn.width * 1 / 3
						+ vitriAn % 8 * this.CardW * 5 / 6;
				pos1Y1 = -y1Pos + avatarSizeAn.y - this.CardH * 3 / 2
						+ vitriAn / 8 * this.CardW * 5 / 5;

			} else if (clientPosAnBai == 3) {
				// Seat 3 fills its columns leftward from the avatar, so the column offset is
				// subtracted; seat 6 does the same from a point set by screen width fractions.
				pos1X1 = -x1Pos + avatarSizeAn.x + avatarSizeAn.width * 1 / 5
						- vitriAn % 8 * this.CardW * 5 / 6;
				pos1Y1 = -y1Pos + avatarSizeAn.y - this.CardH * 3 / 2
						+ vitriAn / 8 * this.CardW * 5 / 5;

			} else if (clientPosAnBai == 6) {
				DisplayMetrics displaymetrics = new DisplayMetrics();
				activity.getWindowManager().getDefaultDisplay()
						.getMetrics(displaymetrics);
				int width = displaymetrics.widthPixels;
				int heght = displaymetrics.heightPixels;
				pos1X1 = -x1Pos + avatarSizeAn.x + width / 2 - width / 3
						- vitriAn % 8 * this.CardW * 5 / 6;
				pos1Y1 = -y1Pos + avatarSizeAn.y - heght / 5 + vitriAn / 8
						* this.CardW * 5 / 5;

			} else if (clientPosAnBai == 0) {
				pos1X1 = -x1Pos + avatarSizeAn.x + avatarSizeAn.width * 4 / 3
						+ vitriAn % 8 * this.CardW * 5 / 6;
				pos1Y1 = -y1Pos + avatarSizeAn.y + vitriAn / 8 * this.CardW
						* 5 / 5;

			}

			// Fill-after keeps the card drawn at the target once the 500 ms end, while its layout
			// margins stay at the start point.
			Animation anim1 = new TranslateAnimation(0, pos1X1, 0, pos1Y1);
			anim1.setDuration(500);
			anim1.setFillAfter(true);
			anim1.setFillEnabled(true);
			anim1.setAnimationListener(new AnimationListener() {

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
			cardAn1.startAnimation(anim1);
		}
		// Add card to view Two
		{
			// The second view targets one column step (CardW*5/6) past the first, which is the
			// second new slot, on the upper line.
			CardChanView cardAn2 = new CardChanView(getContext(), idCardAn,
					this.CardW, this.CardH, false, false, true, false,
					time_circle, elapsedTime);
			this.addView(cardAn2);
			RelativeLayout.LayoutParams lPara = (RelativeLayout.LayoutParams) cardAn2
					.getLayoutParams();
			int x1Pos = avatarSizeAn.x;
			int y1Pos = avatarSizeAn.y;
			if (clientPosAnBai == 6) {

				int WIDTHSCR = 100;
				int HEGHTSCR = 100;
				int[] location = new int[2];
				location[0] = WIDTHSCR;
				location[1] = HEGHTSCR;
				activity.canvas.getLocationInWindow(location);
				WIDTHSCR = location[0];
				HEGHTSCR = location[1];

				x1Pos = WIDTHSCR + activity.canvas.getMeasuredWidth() / 2;
				y1Pos = HEGHTSCR + activity.canvas.getMeasuredHeight() / 2;
			}

			lPara.leftMargin = x1Pos;
			lPara.topMargin = y1Pos;
			cardAn2.setLayoutParams(lPara);

			if (clientPosAnBai == 9) {
				pos2X1 = -x1Pos + avatarSizeAn.x + avatarSizeAn.width * 1 / 3
						+ vitriAn % 8 * this.CardW * 5 / 6 + this.CardW * 5 / 6;
				pos2Y1 = -y1Pos + avatarSizeAn.y - this.CardH * 3 / 2
						+ vitriAn / 8 * this.CardW * 5 / 5;

			} else if (clientPosAnBai == 3) {
				pos2X1 = -x1Pos + avatarSizeAn.x + avatarSizeAn.width * 1 / 5
						- vitriAn % 8 * this.CardW * 5 / 6 - this.CardW * 5 / 6;
				pos2Y1 = -y1Pos + avatarSizeAn.y - this.CardH * 3 / 2
						+ vitriAn / 8 * this.CardW * 5 / 5;

			} else if (clientPosAnBai == 6) {
				DisplayMetrics displaymetrics = new DisplayMetrics();
				activity.getWindowManager().getDefaultDisplay()
						.getMetrics(displaymetrics);
				int width = displaymetrics.widthPixels;
				int heght = displaymetrics.heightPixels;
				pos2X1 = -x1Pos + avatarSizeAn.x + width / 2 - width / 3
						- vitriAn % 8 * this.CardW * 5 / 6 - this.CardW * 5 / 6;
				pos2Y1 = -y1Pos + avatarSizeAn.y - heght / 5 + vitriAn / 8
						* this.CardW * 5 / 5;

			} else if (clientPosAnBai == 0) {
				pos2X1 = -x1Pos + avatarSizeAn.x + avatarSizeAn.width * 4 / 3
						+ vitriAn % 8 * this.CardW * 5 / 6 + this.CardW * 5 / 6;
				pos2Y1 = -y1Pos + avatarSizeAn.y + vitriAn / 8 * this.CardW
						* 5 / 5;

			}
			Animation anim2 = new TranslateAnimation(0, pos2X1, 0, pos2Y1);
			anim2.setDuration(500);
			anim2.setFillAfter(true);
			anim2.setFillEnabled(true);
			anim2.setAnimationListener(new AnimationListener() {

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
			cardAn2.startAnimation(anim2);

		}

		// Add card to view third
		{
			// The third view goes to the second slot like the second view, but CardW lower, where
			// a pair's lower card sits.
			CardChanView cardAn3 = new CardChanView(getContext(), idCardAn,
					this.CardW, this.CardH, false, false, true, false,
					time_circle, elapsedTime);
			this.addView(cardAn3);
			RelativeLayout.LayoutParams lPara = (RelativeLayout.LayoutParams) cardAn3
					.getLayoutParams();
			int x1Pos = avatarSizeAn.x;
			int y1Pos = avatarSizeAn.y;
			if (clientPosAnBai == 6) {

				int WIDTHSCR = 100;
				int HEGHTSCR = 100;
				int[] location = new int[2];
				location[0] = WIDTHSCR;
				location[1] = HEGHTSCR;
				activity.canvas.getLocationInWindow(location);
				WIDTHSCR = location[0];
				HEGHTSCR = location[1];

				x1Pos = WIDTHSCR + activity.canvas.getMeasuredWidth() / 2;
				y1Pos = HEGHTSCR + activity.canvas.getMeasuredHeight() / 2;
			}

			lPara.leftMargin = x1Pos;
			lPara.topMargin = y1Pos;
			cardAn3.setLayoutParams(lPara);

			if (clientPosAnBai == 9) {
				pos3X1 = -x1Pos + avatarSizeAn.x + avatarSizeAn.width * 1 / 3
						+ vitriAn % 8 * this.CardW * 5 / 6 + this.CardW * 5 / 6;
				pos3Y1 = -y1Pos + avatarSizeAn.y - this.CardH * 3 / 2
						+ vitriAn / 8 * this.CardW * 5 / 5 + this.CardW;

			} else if (clientPosAnBai == 3) {
				pos3X1 = -x1Pos + avatarSizeAn.x + avatarSizeAn.width * 1 / 5
						- vitriAn % 8 * this.CardW * 5 / 6 - this.CardW * 5 / 6;
				pos3Y1 = -y1Pos + avatarSizeAn.y - this.CardH * 3 / 2
						+ vitriAn / 8 * this.CardW * 5 / 5 + this.CardW;

			} else if (clientPosAnBai == 6) {
				DisplayMetrics displaymetrics = new DisplayMetrics();
				activity.getWindowManager().getDefaultDisplay()
						.getMetrics(displaymetrics);
				int width = displaymetrics.widthPixels;
				int heght = displaymetrics.heightPixels;
				pos3X1 = -x1Pos + avatarSizeAn.x + width / 2 - width / 3
						- vitriAn % 8 * this.CardW * 5 / 6 - this.CardW * 5 / 6;
				pos3Y1 = -y1Pos + avatarSizeAn.y - heght / 5 + vitriAn / 8
						* this.CardW * 5 / 5 + this.CardW;

			} else if (clientPosAnBai == 0) {
				pos3X1 = -x1Pos + avatarSizeAn.x + avatarSizeAn.width * 4 / 3
						+ vitriAn % 8 * this.CardW * 5 / 6 + this.CardW * 5 / 6;
				pos3Y1 = -y1Pos + avatarSizeAn.y + vitriAn / 8 * this.CardW
						* 5 / 5 + this.CardW;

			}

			Animation anim3 = new TranslateAnimation(0, pos3X1, 0, pos3Y1);
			anim3.setDuration(500);
			anim3.setFillAfter(true);
			anim3.setFillEnabled(true);
			anim3.setAnimationListener(new AnimationListener() {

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
			cardAn3.startAnimation(anim3);

		}

		// Draw Card Bi An
		{

			// The fourth view starts in the losing player's right row at the popped card's slot
			// and slides to the first new slot, CardW lower, filling the last corner of the block.
			CardChanView cardBiAn = new CardChanView(getContext(), idCardAn,
					this.CardW, this.CardH, false, false, true, false,
					time_circle, elapsedTime);
			this.addView(cardBiAn);

			// Right-row slot position per seat; seats other than these four leave xPos and yPos at
			// 0.
			if (clientPosBiAnBai == 9) {
				xPos = avatarSizeBiAn.x + avatarSizeBiAn.width + vitri % 8
						* this.CardW * 5 / 6;
				yPos = avatarSizeBiAn.y - this.CardW + vitri / 8 * this.CardW
						* 5 / 5;

			} else if (clientPosBiAnBai == 3) {
				xPos = avatarSizeBiAn.x - this.CardW * 3 / 2 - vitri % 8
						* this.CardW * 5 / 6;
				yPos = avatarSizeBiAn.y - this.CardW + vitri / 8 * this.CardW
						* 5 / 5;

			} else if (clientPosBiAnBai == 0) {
				xPos = avatarSizeBiAn.x - this.CardW * 2 - vitri % 8
						* this.CardW * 5 / 6;
				yPos = avatarSizeBiAn.y + vitri / 8 * this.CardW * 5 / 5
						+ this.CardW;

			} else if (clientPosBiAnBai == 6) {
				DisplayMetrics displaymetrics = new DisplayMetrics();
				activity.getWindowManager().getDefaultDisplay()
						.getMetrics(displaymetrics);
				int width = displaymetrics.widthPixels;
				int heght = displaymetrics.heightPixels;
				xPos = avatarSizeBiAn.x + width / 2 + width / 5 + vitri % 8
						* this.CardW * 5 / 6;
				yPos = avatarSizeBiAn.y - heght / 5 + vitri / 8 * this.CardW
						* 5 / 5;

			}

			RelativeLayout.LayoutParams lPara = (RelativeLayout.LayoutParams) cardBiAn
					.getLayoutParams();
			lPara.leftMargin = xPos;
			lPara.topMargin = yPos;
			cardBiAn.setLayoutParams(lPara);

			if (clientPosAnBai == 9) {
				posX1 = -xPos + avatarSizeAn.x + avatarSizeAn.width * 1 / 3
						+ vitriAn % 8 * this.CardW * 5 / 6;
				posY1 = -yPos + avatarSizeAn.y - this.CardH * 3 / 2
						+ vitriAn / 8 * this.CardW * 5 / 5 + this.CardW;

			} else if (clientPosAnBai == 3) {
				posX1 = -xPos + avatarSizeAn.x + avatarSizeAn.width * 1 / 5
						- vitriAn % 8 * this.CardW * 5 / 6;
				posY1 = -yPos + avatarSizeAn.y - this.CardH * 3 / 2
						+ vitriAn / 8 * this.CardW * 5 / 5 + this.CardW;

			} else if (clientPosAnBai == 6) {
				DisplayMetrics displaymetrics = new DisplayMetrics();
				activity.getWindowManager().getDefaultDisplay()
						.getMetrics(displaymetrics);
				int width = displaymetrics.widthPixels;
				int heght = displaymetrics.heightPixels;
				posX1 = -xPos + avatarSizeAn.x + width / 2 - width / 3
						- vitriAn % 8 * this.CardW * 5 / 6;
				posY1 = -yPos + avatarSizeAn.y - heght / 5 + vitriAn / 8
						* this.CardW * 5 / 5 + this.CardW;

			} else if (clientPosAnBai == 0) {
				posX1 = -xPos + avatarSizeAn.x + avatarSizeAn.width * 4 / 3
						+ vitriAn % 8 * this.CardW * 5 / 6;
				posY1 = -yPos + avatarSizeAn.y + vitriAn / 8 * this.CardW * 5
						/ 5 + this.CardW;

			}

			Animation anim = new TranslateAnimation(0, posX1, 0, posY1);
			anim.setDuration(500);
			anim.setFillAfter(true);
			anim.setFillEnabled(true);
			anim.setAnimationListener(new AnimationListener() {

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
			cardBiAn.startAnimation(anim);

		}

	}

	/**
	 * Deal animation: one card flies over 1500 ms from the window position of the rlayoutLoc view
	 * to the centre of the seat's avatar. When it ends, the card view is removed and the dealt
	 * hand is loaded into the main hand canvas from the activity's lstCardId.
	 */
	public void startGameChanAnimation(int clientPos, int idCard) {
		setSizeCard();
		CGSize avatarSizeFrom = activity.getAvatarPos(clientPos);
		final CardChanView card = new CardChanView(getContext(), idCard,
				this.CardW, this.CardH, false, false, false, false, 0, 0);
		this.addView(card);
		RelativeLayout.LayoutParams lPara = (RelativeLayout.LayoutParams) card
				.getLayoutParams();

		int WIDTHSCR = 100;
		int HEGHTSCR = 100;
		int[] location = new int[2];
		location[0] = WIDTHSCR;
		location[1] = HEGHTSCR;
		activity.rlayoutLoc.getLocationInWindow(location);
		WIDTHSCR = location[0];
		HEGHTSCR = location[1];

		lPara.leftMargin = WIDTHSCR;
		lPara.topMargin = HEGHTSCR;
		card.setLayoutParams(lPara);

		// Create Animation
		AnimationSet setAnim = new AnimationSet(true);
		// Delta to the avatar centre. A start at window x 300 and an avatar at x 100 with width 80
		// gives -300+100+40 = -160.
		final int xPos = -WIDTHSCR + avatarSizeFrom.x + avatarSizeFrom.width
				/ 2;
		final int yPos = -HEGHTSCR + avatarSizeFrom.y + avatarSizeFrom.height
				/ 2;
		Animation anim = new TranslateAnimation(0, xPos, 0, yPos);
		anim.setDuration(1500);
		anim.setFillAfter(true);
		anim.setFillEnabled(true);

		// The listener sits on the set rather than on the inner translation; the set ends when its
		// only child does.
		setAnim.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

				// Create Alpha animation
				Animation alpha = new AlphaAnimation(1, 0);
				alpha.setDuration(200);
				alpha.setFillAfter(true);
				alpha.setFillEnabled(true);
				card.startAnimation(alpha);
				ChanCardDeckLayout.this.removeView(card);
				activity.canvas.Setup();
				// The first three ids of lstCardId are skipped. A list of 23 ids fills canvas
				// slots 0 to 19 from list indices 3 to 22 and appends the same 20 ids to
				// lstCardOnHand. With fewer than 3 ids, totalCard goes negative and the loop
				// copies nothing.
				activity.canvas.totalCard = activity.lstCardId.size() - 3;
				for (int j = 0; j < activity.lstCardId.size() - 3; j++) {
					activity.canvas.cardID[j] = activity.lstCardId.get(j + 3);
					activity.lstCardOnHand.add(activity.lstCardId.get(j + 3));
				}

				activity.canvas.setVisibility(View.VISIBLE);

			}
		});
		setAnim.addAnimation(anim);
		card.startAnimation(setAnim);
	}

	/**
	 * Animates a card drawn for a seat. The card starts at the window position of the rlayoutLoc
	 * view, is appended to that seat's right row, and slides to the row's next slot in 500 ms. At
	 * the end, zoomIn moves its layout margins to that same slot.
	 */
	public void drawCardChanAnimation(int clientPos, int idCard,
			long time_circle, long elapsedTime) {

		// Set before the view is built so that this card gets the flag, and left set for the next
		// catch or chiu call to pass on.
		isBocbai = true;
		setSizeCard();
		CGSize avatarSizeFrom = activity.getAvatarPos(clientPos);

		int xPos = 0, yPos = 0;
		final CardChanView card = new CardChanView(getContext(), idCard,
				this.CardW, this.CardH, false, isBocbai, false, true,
				time_circle, elapsedTime);
		// Stored so that a later catch or chiu call can remove this view when it takes the card.
		activity.cardCurrent = card;

		// Add card to player On Hand
		ChanPlayer player = activity.getPlayerFromClientPos(clientPos);
		player.vIdCardRight.add(idCard);
		// Index of the new card, which picks its slot: 8 per row, column vitri%8 and row vitri/8.
		int vitri = player.vIdCardRight.size() - 1;

		this.addView(card);
		RelativeLayout.LayoutParams lPara = (RelativeLayout.LayoutParams) card
				.getLayoutParams();

		int WIDTHSCR = 100;
		int HEGHTSCR = 100;
		int[] location = new int[2];
		location[0] = WIDTHSCR;
		location[1] = HEGHTSCR;
		activity.rlayoutLoc.getLocationInWindow(location);
		WIDTHSCR = location[0];
		HEGHTSCR = location[1];

		lPara.leftMargin = WIDTHSCR;
		lPara.topMargin = HEGHTSCR;
		card.setLayoutParams(lPara);
		// xPos and yPos are deltas from the start point, while ZoomXpos and ZoomYpos give the same
		// slot in layout coordinates for zoomIn; in every branch they differ only by the start's
		// window position.
		if (clientPos == 9) {
			xPos = avatarSizeFrom.x - WIDTHSCR + avatarSizeFrom.width + vitri
					% 8 * this.CardW * 5 / 6;
			yPos = avatarSizeFrom.y - HEGHTSCR - this.CardW + vitri / 8
					* this.CardW * 5 / 5;
			ZoomXpos = avatarSizeFrom.x + avatarSizeFrom.width + vitri % 8
					* this.CardW * 5 / 6;
			ZoomYpos = avatarSizeFrom.y - this.CardW + vitri / 8 * this.CardW
					* 5 / 5;

		} else if (clientPos == 3) {
			xPos = avatarSizeFrom.x - WIDTHSCR - this.CardW * 3 / 2 - vitri % 8
					* this.CardW * 5 / 6;
			yPos = avatarSizeFrom.y - HEGHTSCR - this.CardW + vitri / 8
					* this.CardW * 5 / 5;
			ZoomXpos = avatarSizeFrom.x - this.CardW * 3 / 2 - vitri % 8
					* this.CardW * 5 / 6;
			ZoomYpos = avatarSizeFrom.y - this.CardW + vitri / 8 * this.CardW
					* 5 / 5;

		} else if (clientPos == 0) {
			xPos = avatarSizeFrom.x - WIDTHSCR - this.CardW * 2 - vitri % 8
					* this.CardW * 5 / 6;
			yPos = avatarSizeFrom.y - HEGHTSCR + vitri / 8 * this.CardW * 5 / 5
					+ this.CardW;
			ZoomXpos = avatarSizeFrom.x - this.CardW * 2 - vitri % 8
					* this.CardW * 5 / 6;
			ZoomYpos = avatarSizeFrom.y + vitri / 8 * this.CardW * 5 / 5
					+ this.CardW;

		} else if (clientPos == 6) {
			DisplayMetrics displaymetrics = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay()
					.getMetrics(displaymetrics);
			int width = displaymetrics.widthPixels;
			int heght = displaymetrics.heightPixels;
			xPos = avatarSizeFrom.x - WIDTHSCR + width / 2 + width / 5 + vitri
					% 8 * this.CardW * 5 / 6;
			yPos = avatarSizeFrom.y - HEGHTSCR - heght / 5 + vitri / 8
					* this.CardW * 5 / 5;
			ZoomXpos = avatarSizeFrom.x + width / 2 + width / 5 + vitri % 8
					* this.CardW * 5 / 6;
			ZoomYpos = avatarSizeFrom.y - heght / 5 + vitri / 8 * this.CardW
					* 5 / 5;

		}

		Animation anim = new TranslateAnimation(0, xPos, 0, yPos);
		anim.setDuration(500);
		anim.setFillAfter(true);
		anim.setFillEnabled(true);
		anim.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Moves the view's real margins to the slot the translation ended at.
				zoomIn(card);
				final Handler baoHandler = new Handler();
				baoHandler.postDelayed(new Runnable() {
					@Override
					public void run() {

					}
				}, 300);

			}
		});

		card.startAnimation(anim);
	}

	/**
	 * Target slot stored by the latest drawCardChanAnimation or dropCardChanAnimation call; zoomIn
	 * reads whichever call wrote last, so overlapping animations share these values.
	 */
	int ZoomXpos, ZoomYpos;

	/**
	 * Puts the card's layout margins at the stored Zoom position, then attaches the zoom_in and
	 * zoom_out animation resources, loaded with the activity as context.
	 */
	public void zoomIn(CardChanView card) {

		RelativeLayout.LayoutParams lPara = (RelativeLayout.LayoutParams) card
				.getLayoutParams();
		lPara.leftMargin = ZoomXpos;
		lPara.topMargin = ZoomYpos;
		card.setLayoutParams(lPara);

		card.setAnimation(AnimationUtils.loadAnimation(activity, R.anim.zoom_in));
		card.setAnimation(AnimationUtils
					.loadAnimation(activity, R.anim.zoom_out));

	}

	/**
	 * Linear scan with unboxing; an empty list gives false, and a null element would throw.
	 */
	public boolean isLeftCardInCatchCard(int leftCardId, List<Integer> catchCardId) {
		for (int i = 0; i < catchCardId.size(); i++) {
			int tmp = catchCardId.get(i);
			if (leftCardId == tmp) {
				return true;
			}
		}

		return false;

	}

	/**
	 * Same scan as isLeftCardInCatchCard, used on the chiu list to choose the third CardChanView
	 * flag.
	 */
	public boolean isLeftCardInChiuCard(int leftCardId, List<Integer> chiuCardId) {
		for (int i = 0; i < chiuCardId.size(); i++) {
			int tmp = chiuCardId.get(i);
			if (leftCardId == tmp) {
				return true;

			}
		}
		return false;

	}

	/**
	 * Rebuilds every card view on the table from each player's saved lists, with no animation.
	 * Left-list pairs go to the slots beside the avatar, and right-row cards go to the slots the
	 * draw and drop animations use.
	 */
	public void reJointable() {
		setSizeCard();
		List<ChanPlayer> lstPlayer = activity.playerWrapper.lstChanPlayer;
		for (int j = 0; j < lstPlayer.size(); j++) {
			ChanPlayer player = lstPlayer.get(j);
			int clientPos = player.position;
			CGSize avatarSize = activity.getAvatarPos(clientPos);
			int xPos = 0, yPos = 0, x1Pos = 0, y1Pos = 0;

			// The left list holds pairs: the even index is the card drawn behind, the odd index
			// the front card, and k = i/2 is the pair's slot. An odd-length list throws on get(i +
			// 1); catch adds two ids and chiu adds four, which keeps the length even.
			for (int i = 0; i < player.vIdCardLeft.size(); i = i + 2) {
				int k = i / 2;
				xPos = 0;
				yPos = 0;
				x1Pos = 0;
				y1Pos = 0;
				int cardBehindId = player.vIdCardLeft.get(i);
				int cardFrontId = player.vIdCardLeft.get(i + 1);

				CardChanView cardFront = null;
				// The second CardChanView flag marks ids present in vIdCardBoc and the third marks
				// ids in vIdCardChiu, giving four flag combinations.
				if (isLeftCardInCatchCard(cardFrontId, player.vIdCardBoc)) {
					if (isLeftCardInChiuCard(cardFrontId, player.vIdCardChiu)) {
						cardFront = new CardChanView(getContext(), cardFrontId,
								this.CardW, this.CardH, false, true, true,
								false, 0, 0);
					} else {
						cardFront = new CardChanView(getContext(), cardFrontId,
								this.CardW, this.CardH, false, true, false,
								false, 0, 0);
					}
				} else {
					if (isLeftCardInChiuCard(cardFrontId, player.vIdCardChiu)) {
						cardFront = new CardChanView(getContext(), cardFrontId,
								this.CardW, this.CardH, false, false, true,
								false, 0, 0);
					} else {
						cardFront = new CardChanView(getContext(), cardFrontId,
								this.CardW, this.CardH, false, false, false,
								false, 0, 0);
					}
				}

				CardChanView cardBehind = null;
				if (isLeftCardInCatchCard(cardBehindId, player.vIdCardBoc)) {
					if (isLeftCardInChiuCard(cardBehindId, player.vIdCardChiu)) {

						cardBehind = new CardChanView(getContext(),
								cardBehindId, this.CardW, this.CardH, false,
								true, true, false, 0, 0);

					} else {

						cardBehind = new CardChanView(getContext(),
								cardBehindId, this.CardW, this.CardH, false,
								true, false, false, 0, 0);

					}
				} else {
					if (isLeftCardInChiuCard(cardBehindId, player.vIdCardChiu)) {
						cardBehind = new CardChanView(getContext(),
								cardBehindId, this.CardW, this.CardH, false,
								false, true, false, 0, 0);

					} else {
						cardBehind = new CardChanView(getContext(),
								cardBehindId, this.CardW, this.CardH, false,
								false, false, false, 0, 0);

					}
				}

				RelativeLayout.LayoutParams lPara = (RelativeLayout.LayoutParams) cardFront
						.getLayoutParams();

				// Rows here step CardW*6/5 down. Slot 9 with CardW 45 sits in row 1 at 54 px and
				// in column 1 at 225/6 = 37 px.
				if (clientPos == 9) {

					xPos = avatarSize.x + avatarSize.width * 1 / 3 + k % 8
							* this.CardW * 5 / 6;
					yPos = avatarSize.y - this.CardH * 3 / 2 + k / 8
							* this.CardW * 6 / 5;

				} else if (clientPos == 3) {

					xPos = avatarSize.x + avatarSize.width * 1 / 5 - k % 8
							* this.CardW * 5 / 6;
					yPos = avatarSize.y - this.CardH * 3 / 2 + k / 8
							* this.CardW * 6 / 5;

				} else if (clientPos == 6) {

					DisplayMetrics displaymetrics = new DisplayMetrics();
					activity.getWindowManager().getDefaultDisplay()
							.getMetrics(displaymetrics);
					int width = displaymetrics.widthPixels;
					int heght = displaymetrics.heightPixels;
					xPos = avatarSize.x + width / 2 - width / 3 - k % 8
							* this.CardW * 5 / 6;
					yPos = avatarSize.y - heght / 5 + k / 8 * this.CardW * 6
							/ 5;

				} else if (clientPos == 0) {

					xPos = avatarSize.x + avatarSize.width * 4 / 3 + k % 8
							* this.CardW * 5 / 6;
					yPos = avatarSize.y + k / 8 * this.CardW * 6 / 5;

				}
				lPara.leftMargin = xPos;
				lPara.topMargin = yPos;
				cardFront.setLayoutParams(lPara);

				this.addView(cardFront);

				RelativeLayout.LayoutParams lParaBehind = (RelativeLayout.LayoutParams) cardBehind
						.getLayoutParams();
				// All four seats put the behind card straight below the front one, CardW lower;
				// other seats leave both at 0.
				if (clientPos == 9) {
					x1Pos = xPos;
					y1Pos = yPos + this.CardW;

				} else if (clientPos == 3) {
					x1Pos = xPos;
					y1Pos = yPos + this.CardW;

				} else if (clientPos == 6) {
					x1Pos = xPos;
					y1Pos = yPos + this.CardW;

				}

				else if (clientPos == 0) {
					x1Pos = xPos;
					y1Pos = yPos + this.CardW;

				}

				lParaBehind.leftMargin = x1Pos;
				lParaBehind.topMargin = y1Pos;
				cardBehind.setLayoutParams(lParaBehind);

				this.addView(cardBehind);

			}

			// The right row is rebuilt one card per slot in list order, 8 per row, with the same
			// seat offsets the draw animation uses.
			for (int i = 0; i < player.vIdCardRight.size(); i++) {
				xPos = 0;
				yPos = 0;
				CardChanView card1;
				int baiboc;

				baiboc = 0;
				// Gives the card the second flag if its id appears in vIdCardBoc, stopping at the
				// first match.
				for (int k = 0; k < player.vIdCardBoc.size(); k++) {
					if (player.vIdCardRight.get(i) == player.vIdCardBoc.get(k)) {

						System.out.println("Bai boc: "
								+ player.vIdCardBoc.get(k));

						baiboc = 1;
						break;
					}
				}

				if (baiboc == 1) {
					card1 = new CardChanView(getContext(),
							player.vIdCardRight.get(i), this.CardW, this.CardH,
							false, true, false, false, 0, 0);

				} else {
					card1 = new CardChanView(getContext(),
							player.vIdCardRight.get(i), this.CardW, this.CardH,
							false, false, false, false, 0, 0);
				}

				RelativeLayout.LayoutParams lPara = (RelativeLayout.LayoutParams) card1
						.getLayoutParams();

				if (clientPos == 9) {

					xPos = avatarSize.x + avatarSize.width + i % 8 * this.CardW
							* 5 / 6;
					yPos = avatarSize.y - this.CardW + i / 8 * this.CardW * 6
							/ 5;

				} else if (clientPos == 3) {
					xPos = avatarSize.x - this.CardW * 3 / 2 - i % 8
							* this.CardW * 5 / 6;
					yPos = avatarSize.y - this.CardW + i / 8 * this.CardW * 6
							/ 5;

				} else if (clientPos == 0) {
					xPos = avatarSize.x - this.CardW * 2 - i % 8 * this.CardW
							* 5 / 6;
					yPos = avatarSize.y + i / 8 * this.CardW * 6 / 5
							+ this.CardW;

				} else if (clientPos == 6) {
					DisplayMetrics displaymetrics = new DisplayMetrics();
					activity.getWindowManager().getDefaultDisplay()
							.getMetrics(displaymetrics);
					int width = displaymetrics.widthPixels;
					int heght = displaymetrics.heightPixels;
					xPos = avatarSize.x + width / 2 + width / 5 + i % 8
							* this.CardW * 5 / 6;
					yPos = avatarSize.y - heght / 5 + i / 8 * this.CardW * 6
							/ 5;

				}
				lPara.leftMargin = xPos;
				lPara.topMargin = yPos;
				card1.setLayoutParams(lPara);

				this.addView(card1);
			}

		}

	}

	/**
	 * Refills the main hand canvas from the vIdCardOnhand list of the seat 6 player; other seats
	 * are skipped, and the canvas cardID array must hold at least that many ids.
	 */
	public void resumeChanCard() {
		setSizeCard();
		List<ChanPlayer> lstPlayer = activity.playerWrapper.lstChanPlayer;
		for (int j = 0; j < lstPlayer.size(); j++) {
			ChanPlayer player = lstPlayer.get(j);
			if (player.position == 6) {
				for (int i = 0; i < player.vIdCardOnhand.size(); i++) {
					activity.canvas.cardID[i] = player.vIdCardOnhand.get(i);
				}
				activity.canvas.totalCard = player.vIdCardOnhand.size();
				activity.canvas.reDraw();
				activity.canvas.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Animates a discard. The card starts at the avatar of clientPos, is appended to the right row
	 * of clientPosDanhToi and slides to that row's next slot. As with drawCardChanAnimation, the
	 * view becomes cardCurrent and zoomIn finishes the move.
	 */
	public void dropCardChanAnimation(int clientPos, int clientPosDanhToi,
			int idCard, long time_circle, long elapsedTime) {

		setSizeCard();
		CGSize avatarSizeFrom = activity.getAvatarPos(clientPos);
		CGSize avatarSizeTo = activity.getAvatarPos(clientPosDanhToi);

		int xPos = 0, yPos = 0;
		final CardChanView card = new CardChanView(getContext(), idCard,
				this.CardW, this.CardH, false, false, false, true, time_circle,
				elapsedTime);
		this.addView(card);
		activity.cardCurrent = card;
		ChanPlayer player = activity.getPlayerFromClientPos(clientPosDanhToi);
		player.vIdCardRight.add(idCard);
		int vitri = player.vIdCardRight.size() - 1;
		RelativeLayout.LayoutParams lPara = (RelativeLayout.LayoutParams) card
				.getLayoutParams();
		int x1Pos = avatarSizeFrom.x;
		int y1Pos = avatarSizeFrom.y;
		// The start point becomes the hand canvas centre when the receiving seat clientPosDanhToi
		// is 6.
		if (clientPosDanhToi == 6) {

			int WIDTHSCR = 100;
			int HEGHTSCR = 100;
			int[] location = new int[2];
			location[0] = WIDTHSCR;
			location[1] = HEGHTSCR;
			activity.canvas.getLocationInWindow(location);
			WIDTHSCR = location[0];
			HEGHTSCR = location[1];

			x1Pos = WIDTHSCR + activity.canvas.getMeasuredWidth() / 2;
			y1Pos = HEGHTSCR + activity.canvas.getMeasuredHeight() / 2;
		}

		lPara.leftMargin = x1Pos;
		lPara.topMargin = y1Pos;
		card.setLayoutParams(lPara);

		// For seat 9 with vitri 0, the delta is the slot just right of the avatar (avatarSizeTo.x
		// plus its width) and CardW above the avatar top, minus the start point.
		if (clientPosDanhToi == 9) {
			xPos = avatarSizeTo.x - x1Pos + avatarSizeTo.width + vitri % 8
					* this.CardW * 5 / 6;
			yPos = avatarSizeTo.y - y1Pos - this.CardW + vitri / 8 * this.CardW
					* 5 / 5;
			ZoomXpos = avatarSizeTo.x + avatarSizeTo.width + vitri % 8
					* this.CardW * 5 / 6;
			ZoomYpos = avatarSizeTo.y - this.CardW + vitri / 8 * this.CardW
					* 5 / 5;
		} else if (clientPosDanhToi == 3) {
			xPos = avatarSizeTo.x - x1Pos - this.CardW * 3 / 2 - vitri % 8
					* this.CardW * 5 / 6;
			yPos = avatarSizeTo.y - y1Pos - this.CardW + vitri / 8 * this.CardW
					* 5 / 5;
			ZoomXpos = avatarSizeTo.x - this.CardW * 3 / 2 - vitri % 8
					* this.CardW * 5 / 6;
			ZoomYpos = avatarSizeTo.y - this.CardW + vitri / 8 * this.CardW
					* 5 / 5;
		} else if (clientPosDanhToi == 0) {
			xPos = avatarSizeTo.x - x1Pos - this.CardW * 2 - vitri % 8
					* this.CardW * 5 / 6;
			yPos = avatarSizeTo.y - y1Pos + vitri / 8 * this.CardW * 5 / 5
					+ this.CardW;
			ZoomXpos = avatarSizeTo.x - this.CardW * 2 - vitri % 8
					* this.CardW * 5 / 6;
			ZoomYpos = avatarSizeTo.y + vitri / 8 * this.CardW * 5 / 5
					+ this.CardW;

		} else if (clientPosDanhToi == 6) {
			DisplayMetrics displaymetrics = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay()
					.getMetrics(displaymetrics);
			int width = displaymetrics.widthPixels;
			int heght = displaymetrics.heightPixels;
			xPos = avatarSizeTo.x - x1Pos + width / 2 + width / 5 + vitri % 8
					* this.CardW * 5 / 6;
			yPos = avatarSizeTo.y - y1Pos - heght / 5 + vitri / 8 * this.CardW
					* 5 / 5;
			ZoomXpos = avatarSizeTo.x + width / 2 + width / 5 + vitri % 8
					* this.CardW * 5 / 6;
			ZoomYpos = avatarSizeTo.y - heght / 5 + vitri / 8 * this.CardW * 5
					/ 5;

		}

		Animation anim = new TranslateAnimation(0, xPos, 0, yPos);
		anim.setDuration(500);
		anim.setFillAfter(true);
		anim.setFillEnabled(true);
		anim.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				zoomIn(card);
				final Handler baoHandler = new Handler();
				baoHandler.postDelayed(new Runnable() {
					@Override
					public void run() {

					}
				}, 300);

			}
		});

		card.startAnimation(anim);

	}

	/**
	 * Moves a taken card and the card that took it into the taker's left list as one pair. It pops
	 * the loser's last right-row id and its view, appends idCardBiAn then idCardAn, and animates
	 * two views into the new slot, the second starting 500 ms later.
	 */
	public void catchCardChanAnimation(int clientPosAnBai, int clientPosBiAnBai, int idCardAn,
			int idCardBiAn, long time_circle, long elapsedTime) {
		setSizeCard();
		CGSize avatarSizeAn = activity.getAvatarPos(clientPosAnBai);
		CGSize avatarSizeBiAn = activity.getAvatarPos(clientPosBiAnBai);
		int xPos = 0, yPos = 0;
		int posX1, posY1, pos1X1, pos1Y1;
		posX1 = posY1 = pos1X1 = pos1Y1 = 0;

		// Remove Card on Table of clientPosBiAn
		ChanPlayer player = activity.getPlayerFromClientPos(clientPosBiAnBai);
		player.vIdCardRight.remove(player.vIdCardRight.size() - 1);
		int vitri = player.vIdCardRight.size();
		removeView(activity.cardCurrent);

		// Add Card on clientPosAn player On Hand
		ChanPlayer playerAn = activity.getPlayerFromClientPos(clientPosAnBai);
		// Add card to player On Hand
		{
			// Behind card first and front card second, matching the even/odd order that
			// reJointable reads.
			playerAn.vIdCardLeft.add(idCardBiAn);
			playerAn.vIdCardLeft.add(idCardAn);
		}
		// Slot of the new pair: a list that grew from 6 to 8 entries gives 8/2-1 = 3.
		int vitriAn = playerAn.vIdCardLeft.size() / 2 - 1;
		// Draw Card Bi An
		{

			// Takes and then clears the pending isBocbai flag set by the last draw.
			CardChanView cardBiAn = new CardChanView(getContext(), idCardBiAn,
					this.CardW, this.CardH, false, isBocbai, false, true,
					time_circle, elapsedTime);
			isBocbai = false;
			this.addView(cardBiAn);

			if (clientPosBiAnBai == 9) {
				xPos = avatarSizeBiAn.x + avatarSizeBiAn.width + vitri % 8
						* this.CardW * 5 / 6;
				yPos = avatarSizeBiAn.y - this.CardW + vitri / 8 * this.CardW
						* 5 / 5;

			} else if (clientPosBiAnBai == 3) {
				xPos = avatarSizeBiAn.x - this.CardW * 3 / 2 - vitri % 8
						* this.CardW * 5 / 6;
				yPos = avatarSizeBiAn.y - this.CardW + vitri / 8 * this.CardW
						* 5 / 5;

			} else if (clientPosBiAnBai == 0) {
				xPos = avatarSizeBiAn.x - this.CardW * 2 - vitri % 8
						* this.CardW * 5 / 6;
				yPos = avatarSizeBiAn.y + vitri / 8 * this.CardW * 6 / 5
						+ this.CardW;

			} else if (clientPosBiAnBai == 6) {
				DisplayMetrics displaymetrics = new DisplayMetrics();
				activity.getWindowManager().getDefaultDisplay()
						.getMetrics(displaymetrics);
				int width = displaymetrics.widthPixels;
				int heght = displaymetrics.heightPixels;
				xPos = avatarSizeBiAn.x + width / 2 + width / 6 + vitri % 8
						* this.CardW * 5 / 6;
				yPos = avatarSizeBiAn.y - heght / 5 + vitri / 8 * this.CardW
						* 5 / 5;

			}

			RelativeLayout.LayoutParams lPara = (RelativeLayout.LayoutParams) cardBiAn
					.getLayoutParams();
			lPara.leftMargin = xPos;
			lPara.topMargin = yPos;
			cardBiAn.setLayoutParams(lPara);

			// The taken card slides to the upper position of the new slot.
			if (clientPosAnBai == 9) {
				posX1 = -xPos + avatarSizeAn.x + avatarSizeAn.width * 1 / 3
						+ vitriAn % 8 * this.CardW * 5 / 6;
				posY1 = -yPos + avatarSizeAn.y - this.CardH * 3 / 2
						+ vitriAn / 8 * this.CardW * 5 / 5;

			} else if (clientPosAnBai == 3) {
				posX1 = -xPos + avatarSizeAn.x + avatarSizeAn.width * 1 / 5
						- vitriAn % 8 * this.CardW * 5 / 6;
				posY1 = -yPos + avatarSizeAn.y - this.CardH * 3 / 2
						+ vitriAn / 8 * this.CardW * 5 / 5;

			} else if (clientPosAnBai == 6) {
				DisplayMetrics displaymetrics = new DisplayMetrics();
				activity.getWindowManager().getDefaultDisplay()
						.getMetrics(displaymetrics);
				int width = displaymetrics.widthPixels;
				int heght = displaymetrics.heightPixels;
				posX1 = -xPos + avatarSizeAn.x + width / 2 - width / 3
						- vitriAn % 8 * this.CardW * 5 / 6;
				posY1 = -yPos + avatarSizeAn.y - heght / 5 + vitriAn / 8
						* this.CardW * 5 / 5;

			} else if (clientPosAnBai == 0) {
				posX1 = -xPos + avatarSizeAn.x + avatarSizeAn.width * 4 / 3
						+ vitriAn % 8 * this.CardW * 5 / 6;
				posY1 = -yPos + avatarSizeAn.y + vitriAn / 8 * this.CardW * 5
						/ 5;

			}

			Animation anim = new TranslateAnimation(0, posX1, 0, posY1);
			anim.setDuration(500);
			anim.setFillAfter(true);
			anim.setFillEnabled(true);
			anim.setAnimationListener(new AnimationListener() {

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
			cardBiAn.startAnimation(anim);

		}
		// Add card to view One
		{
			CardChanView cardAn = new CardChanView(getContext(), idCardAn,
					this.CardW, this.CardH, false, false, false, false,
					time_circle, elapsedTime);
			this.addView(cardAn);
			RelativeLayout.LayoutParams lPara = (RelativeLayout.LayoutParams) cardAn
					.getLayoutParams();
			int x1Pos = avatarSizeAn.x;
			int y1Pos = avatarSizeAn.y;
			if (clientPosAnBai == 6) {

				int WIDTHSCR = 100;
				int HEGHTSCR = 100;
				int[] location = new int[2];
				location[0] = WIDTHSCR;
				location[1] = HEGHTSCR;
				activity.canvas.getLocationInWindow(location);
				WIDTHSCR = location[0];
				HEGHTSCR = location[1];

				x1Pos = WIDTHSCR + activity.canvas.getMeasuredWidth() / 2;
				y1Pos = HEGHTSCR + activity.canvas.getMeasuredHeight() / 2;
			}

			lPara.leftMargin = x1Pos;
			lPara.topMargin = y1Pos;
			cardAn.setLayoutParams(lPara);

			if (clientPosAnBai == 9) {
				pos1X1 = -x1Pos + avatarSizeAn.x + avatarSizeAn.width * 1 / 3
						+ vitriAn % 8 * this.CardW * 5 / 6;
				pos1Y1 = -y1Pos + avatarSizeAn.y - this.CardH * 3 / 2
						+ vitriAn / 8 * this.CardW * 5 / 5 + this.CardW;

			} else if (clientPosAnBai == 3) {
				pos1X1 = -x1Pos + avatarSizeAn.x + avatarSizeAn.width * 1 / 5
						- vitriAn % 8 * this.CardW * 5 / 6;
				pos1Y1 = -y1Pos + avatarSizeAn.y - this.CardH * 3 / 2
						+ vitriAn / 8 * this.CardW * 5 / 5 + this.CardW;

			} else if (clientPosAnBai == 6) {
				DisplayMetrics displaymetrics = new DisplayMetrics();
				activity.getWindowManager().getDefaultDisplay()
						.getMetrics(displaymetrics);
				int width = displaymetrics.widthPixels;
				int heght = displaymetrics.heightPixels;
				pos1X1 = -x1Pos + avatarSizeAn.x + width / 2 - width / 3
						- vitriAn % 8 * this.CardW * 5 / 6;
				pos1Y1 = -y1Pos + avatarSizeAn.y - heght / 5 + vitriAn / 8
						* this.CardW * 5 / 5 + this.CardW;

			} else if (clientPosAnBai == 0) {
				pos1X1 = -x1Pos + avatarSizeAn.x + avatarSizeAn.width * 4 / 3
						+ vitriAn % 8 * this.CardW * 5 / 6;
				pos1Y1 = -y1Pos + avatarSizeAn.y + vitriAn / 8 * this.CardW
						* 5 / 5 + this.CardW;

			}

			Animation anim1 = new TranslateAnimation(0, pos1X1, 0, pos1Y1);
			// Waits 500 ms so that this card moves after the taken card has finished; it lands
			// CardW lower in the same slot.
			anim1.setStartOffset(500);
			anim1.setDuration(500);
			anim1.setFillAfter(true);
			anim1.setFillEnabled(true);
			anim1.setAnimationListener(new AnimationListener() {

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
			cardAn.startAnimation(anim1);

		}

	}

}
