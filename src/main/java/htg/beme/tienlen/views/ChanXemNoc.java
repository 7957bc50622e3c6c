/*
 * Lays out and animates card views for a multi-seat card table inside a RelativeLayout,
 * positioning each CardChanView by margins computed from seat avatar positions supplied by the
 * host GameChanActivity. The show, animation, rejoin and resume methods each start by calling
 * setSizeCard, which picks card dimensions from the screen's shorter side and sets the canvas
 * factor des, so activity must be assigned first. The per-player lists on ChanPlayer are the
 * shared model: draw and drop append the moving card to the target seat's vIdCardRight and record
 * its view as activity.cardCurrent. Catch and chiu then pop that entry, remove cardCurrent and
 * append pairs to the capturing seat's vIdCardLeft. reJointable rebuilds static views from those
 * lists, removeCardChan clears them with every child view, and seats are the numbers 0, 3, 6 and
 * 9, with seat 6 laid out from screen size and holding the hand shown on activity.canvas.
 */
package htg.beme.tienlen.views;

import android.content.Context;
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

public class ChanXemNoc extends RelativeLayout {

	/**
	 * Current card width and height in pixels; these defaults hold only until setSizeCard
	 * overwrites them from the screen size.
	 */
	int CardW=25;
	int CardH=100;
	/**
	 * Full-size card dimensions that setSizeCard keeps or scales to 4/5, 3/5 or 1/2 depending on
	 * the screen's shorter side.
	 */
	static int CARDW=50;
	static int CARDH=200;
	/**
	 * rCircle is set equal to CardW by setSizeCard in every size tier.
	 */
	public int xCircle=0,yCircle=0,rCircle=0;
	/**
	 * Absolute margins of the latest draw or drop target, read by zoomIn when the move animation
	 * ends; a second draw or drop started before the first finishes replaces the position the
	 * first card snaps to.
	 */
	int ZoomXpos,ZoomYpos;
	/**
	 * Set true by drawCardChanAnimation; catchCardChanAnimation passes its current value to the
	 * caught card before clearing it, and chiuGameChanAnimation also clears it.
	 */
	boolean isBocbai;
	/**
	 * Host activity providing display metrics, avatar positions, players and canvases; setSizeCard
	 * dereferences it immediately, so it must be set before any drawing method runs.
	 */
	public GameChanActivity activity;
    
	public ChanXemNoc(Context context) {
		super(context);
		init();
    }
	public ChanXemNoc(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
    }
	public ChanXemNoc(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
		
    }
	public void init(){
		
    }
	/**
	 * Uses the shorter screen side so portrait and landscape pick the same tier. Example: a
	 * 1080x2340 display gives 1080, in the 1024-1280 tier, so CardW = 4*50/5 = 40, CardH = 160,
	 * rCircle = 40 and des = 1.
	 */
	public void setSizeCard(){
		DisplayMetrics displaymetrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		int HEGTH = displaymetrics.heightPixels;
		int WIGHT = displaymetrics.widthPixels;
		if(WIGHT<HEGTH){
			HEGTH=WIGHT;
		}
		System.out.println("------------- Heigth: "+HEGTH);
		// The tiers cover every value, with 1280 and 1024 falling in the second tier, so rCircle
		// always ends up equal to CardW.
		if(HEGTH>1280){
			CardW=CARDW;
			CardH=CARDH;
			rCircle=CardW;
			activity.canvas.des = 2;
		}else if(HEGTH <= 1280 && HEGTH >= 1024){
			CardW=4*CARDW/5;
			CardH=4*CARDH/5;
			rCircle=CardW;
			activity.canvas.des = 1;
		}else if(HEGTH < 1024 && HEGTH >= 720){
			activity.canvas.des = 1;
			CardW=3*CARDW/5;
			CardH=3*CARDH/5;
			rCircle=CardW;
		}else if(HEGTH < 720){
			CardW=CARDW/2;
			CardH=CARDH/2;
			rCircle=CardW;
		}
	}
	/**
	 * Shows the given card ids as one horizontal row at a third of the screen height. Views are
	 * only added here, never removed, so repeated calls stack further cards on top unless
	 * removeCardChan runs in between.
	 */
	public void showNoc(List<Integer> listNoc){
		
		setSizeCard();
		ArrayList<CardChanView> lstCardNoc = new ArrayList<CardChanView>();
		DisplayMetrics displaymetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // Anchor point: the horizontal centre of the screen and one third of its height.
        int WIDTH= displaymetrics.widthPixels/2;
        int HEGTH = displaymetrics.heightPixels/3;
        int x,y;
		for(int i =0; i<listNoc.size();i++){
			lstCardNoc.add(new CardChanView(getContext(),listNoc.get(i) , CardW, CardH,false,false,false,false,0,0));
		}
		
		for(int i =0; i<listNoc.size();i++){
			addView(lstCardNoc.get(i));
		}
		// Both loops give every card leftMargin = WIDTH + (i - size/2) * CardW. Example: five
		// cards, CardW 30, WIDTH 540 give 480, 510, 540, 570, 600, so the middle card's left edge
		// sits on the centre line; an empty list places nothing.
		for(int i =listNoc.size()/2; i<listNoc.size();i++){
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) lstCardNoc.get(i).getLayoutParams();
			x=WIDTH;
			y=HEGTH;
			params.leftMargin = x+(i-listNoc.size()/2)*CardW;
			params.topMargin = y;
			lstCardNoc.get(i).setLayoutParams(params);
		}
		for(int i =listNoc.size()/2-1; i>=0;i--){
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) lstCardNoc.get(i).getLayoutParams();
			x=WIDTH;
			y=HEGTH;
			params.leftMargin =x-(listNoc.size()/2-i)*CardW ;
			params.topMargin = y;
			lstCardNoc.get(i).setLayoutParams(params);
		}
		
    }
	/**
	 * Switches the visible hand surface from activity.canvas to activity.canvasU after refreshing
	 * the card size.
	 */
	public void showCardU(List<Integer> listCardOnHand, List<Integer> listCardAn, List<Integer> listCardCuoi){
		setSizeCard();
		activity.canvas.setVisibility(View.INVISIBLE);
		List<Integer> dsCardU = new ArrayList<Integer>();
		activity.canvasU.setVisibility(View.VISIBLE);
	}
	/**
	 * Resets the table by clearing vIdCardLeft and vIdCardRight for every player, the activity's
	 * on-hand list, its index and selected card id, then removing all child views. Unlike the
	 * drawing methods it does not call setSizeCard, so it reads no display metrics.
	 */
	public void removeCardChan(int clientPos){
		List<ChanPlayer> lstPlayer = activity.playerWrapper.lstChanPlayer;
		for(int i=0;i<lstPlayer.size();i++){
			ChanPlayer player = activity.playerWrapper.lstChanPlayer.get(i);
			player.vIdCardLeft.clear();
			player.vIdCardRight.clear();
		}
		activity.lstCardOnHand.clear();
		activity.index =0;
		activity.canvas.cardIdSelected=-1;
		removeAllViews();
	}
	/**
	 * Moves the target seat's last pile card plus three more views into two new pairs on the
	 * capturing seat, all four views showing idCardAn. The popped pile entry must be the one a
	 * draw or drop just pushed, because its view is taken from activity.cardCurrent and removed.
	 */
	public void chiuGameChanAnimation(final int clientPosAnBai,final int clientPosBiAnBai, final int idCardAn,long time_circle, long elapsedTime){
		setSizeCard();
		CGSize avatarSizeAn = activity.getAvatarPos(clientPosAnBai);
		CGSize avatarSizeBiAn = activity.getAvatarPos(clientPosBiAnBai);
		int x1Pos=0,y1Pos=0;
		int posX1 = 0, posY1 = 0;
		int pos1X1=0,pos1Y1=0;
		int pos2X1=0, pos2Y1=0;
		int pos3X1=0, pos3Y1=0;
		int xPos=0, yPos=0;
		ChanPlayer player = activity.getPlayerFromClientPos(clientPosBiAnBai);
		// Pops the pile's last entry so vitri becomes the slot it occupied, which is where
		// cardBiAn starts; an empty pile makes remove(-1) throw.
		player.vIdCardRight.remove(player.vIdCardRight.size() - 1);
		final int vitri = player.vIdCardRight.size();
		removeView(activity.cardCurrent);
		System.out.println("----------May h day: "+clientPosAnBai);
		ChanPlayer playerAn = activity.getPlayerFromClientPos(clientPosAnBai);
		
		// Four entries make two pairs, matching how reJointable reads vIdCardLeft two entries at a
		// time.
		playerAn.vIdCardLeft.add(idCardAn);
		playerAn.vIdCardLeft.add(idCardAn);
		playerAn.vIdCardLeft.add(idCardAn);
		playerAn.vIdCardLeft.add(idCardAn);
		// Pair index of the first new pair. Example: a left list of 2 grows to 6, so vitriAn = 6/2
		// - 2 = 1 and the new pairs fill pair slots 1 and 2.
		final int vitriAn = playerAn.vIdCardLeft.size()/2-2;
		CardChanView cardAn1 = new CardChanView(getContext(), idCardAn, CardW, CardH, false, false, true,true,time_circle,elapsedTime);
		// Cleared here, so a later catch creates its caught card with false unless another draw
		// sets it again.
		isBocbai = false;
		addView(cardAn1);
		RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) cardAn1.getLayoutParams();
		// Start point is the capturing seat's avatar corner; seat 6 instead starts at the avatar's
		// horizontal centre and bottom edge.
		x1Pos =avatarSizeAn.x;
		y1Pos = avatarSizeAn.y;
		if (clientPosAnBai == 6) {
			x1Pos = avatarSizeAn.x + avatarSizeAn.width / 2;
			y1Pos = avatarSizeAn.y + avatarSizeAn.height;
		}
		params1.leftMargin = x1Pos;
		params1.topMargin = y1Pos;
		cardAn1.setLayoutParams(params1);
		// TranslateAnimation takes offsets, so each target subtracts the start margins to end on
		// the absolute slot. Pair grid: column vitriAn%8, row vitriAn/8, spacing CardW*6/5,
		// growing rightwards for seats 9 and 0 and leftwards for 3 and 6. Example: vitriAn 9 with
		// CardW 30 gives column 1, row 1 and 36 px offsets on both axes.
		if (clientPosAnBai == 9) {
			pos1X1 = -x1Pos+avatarSizeAn.x + vitriAn % 8 * CardW * 6 / 5;
			pos1Y1 = -y1Pos+(avatarSizeAn.y - CardH) + vitriAn / 8 * CardW * 6 / 5;
		} else if (clientPosAnBai == 3) {
			pos1X1 = -x1Pos+(avatarSizeAn.x + avatarSizeAn.width * 1 / 3
					- vitriAn % 8 * CardW * 6 / 5);
			pos1Y1= -y1Pos+(avatarSizeAn.y - CardH * 4 / 3+ vitriAn / 8 * CardW * 6 / 5) ;
		} else if (clientPosAnBai == 6) {
			DisplayMetrics displaymetrics = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
			int width = displaymetrics.widthPixels;
			int heght = displaymetrics.heightPixels;
			pos1X1 = -x1Pos+ (avatarSizeAn.x+ width / 2- width / 4- vitriAn % 8 * CardW * 6 / 5);
			pos1Y1= -y1Pos+(avatarSizeAn.y- heght / 8+ vitriAn / 8 * CardW * 6 / 5) ;
		} else if (clientPosAnBai == 0) {
			pos1X1 = -x1Pos+(avatarSizeAn.x + avatarSizeAn.width * 5 / 3
					+ vitriAn % 8 * CardW * 6 / 5);
			pos1Y1= -y1Pos+(avatarSizeAn.y + vitriAn / 8 * CardW * 6 / 5);
		}	
		// fillAfter keeps the card drawn at the end point while its layout margins stay at the
		// start.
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
		
		// Second card goes to the same slot shifted one CardW outward: right for seats 9 and 0,
		// left for seats 3 and 6.
		CardChanView cardAn2 = new CardChanView(getContext(), idCardAn, CardW, CardH, false, false, true,false,time_circle,elapsedTime);
		addView(cardAn2);
		RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) cardAn2.getLayoutParams();
		x1Pos =avatarSizeAn.x;
		y1Pos = avatarSizeAn.y;
		if (clientPosAnBai == 6) {
			x1Pos = avatarSizeAn.x + avatarSizeAn.width / 2;
			y1Pos = avatarSizeAn.y + avatarSizeAn.height;
		}
		params2.leftMargin = x1Pos;
		params2.topMargin = y1Pos;
		cardAn2.setLayoutParams(params2);
		if (clientPosAnBai == 9) {
			pos2X1 =-x1Pos+ (avatarSizeAn.x+ vitriAn % 8 * CardW * 6 / 5+CardW);
			pos2Y1 = -y1Pos+(avatarSizeAn.y - CardH+ vitriAn / 8 * CardW * 6 / 5);
		} else if (clientPosAnBai == 3) {
			pos2X1 = -x1Pos+(avatarSizeAn.x + avatarSizeAn.width * 1 / 3
					- vitriAn % 8 * CardW * 6 / 5-CardW);
			pos2Y1 = -y1Pos+(avatarSizeAn.y - CardH * 4 / 3+ vitriAn / 8 * CardW * 6 / 5) ;
		} else if (clientPosAnBai == 6) {
			DisplayMetrics displaymetrics = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
			int width = displaymetrics.widthPixels;
			int heght = displaymetrics.heightPixels;
			pos2X1 = -x1Pos+(avatarSizeAn.x + width / 2- width / 4- vitriAn % 8 * CardW * 6 / 5-CardW ); 
			pos2Y1= -y1Pos+(avatarSizeAn.y- heght / 8+ vitriAn / 8 * CardW * 6 / 5) ;
		} else if (clientPosAnBai == 0) {
			pos2X1 = -x1Pos+(avatarSizeAn.x + avatarSizeAn.width * 5 / 3
					+ vitriAn % 8 * CardW * 6 / 5+CardW );
			pos2Y1= -y1Pos+(avatarSizeAn.y + vitriAn / 8 * CardW * 6 / 5);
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
		
		// Third card uses the second card's x and sits 30*des lower, forming the lower half of the
		// second pair.
		CardChanView cardAn3 = new CardChanView(getContext(), idCardAn, CardW, CardH, false, false, true,false,time_circle,elapsedTime);
		addView(cardAn3);
		RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) cardAn3.getLayoutParams();
		x1Pos =avatarSizeAn.x;
		y1Pos = avatarSizeAn.y;
		if (clientPosAnBai == 6) {
			x1Pos = avatarSizeAn.x + avatarSizeAn.width / 2;
			y1Pos = avatarSizeAn.y + avatarSizeAn.height;
		}
		params3.leftMargin = x1Pos;
		params3.topMargin = y1Pos;
		cardAn3.setLayoutParams(params3);
		if (clientPosAnBai == 9) {
			pos3X1 = -x1Pos+(avatarSizeAn.x+ vitriAn % 8 * CardW * 6 / 5+CardW);
			pos3Y1 = -y1Pos+(avatarSizeAn.y - CardH+ vitriAn/ 8* CardW * 6/ 5+(int)(30*activity.canvas.des));
		} else if (clientPosAnBai == 3) {
			pos3X1 = -x1Pos+(avatarSizeAn.x + avatarSizeAn.width * 1 / 3
					- vitriAn % 8 * CardW * 6 / 5-CardW);
			pos3Y1 = -y1Pos+(avatarSizeAn.y - CardH * 4 / 3+ vitriAn / 8 * CardW * 6 / 5+(int)(30*activity.canvas.des));
		} else if (clientPosAnBai == 6) {
			DisplayMetrics displaymetrics = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
			int width = displaymetrics.widthPixels;
			int heght = displaymetrics.heightPixels;
			pos3X1 = -x1Pos+(avatarSizeAn.x + width / 2- width / 4- vitriAn % 8 * CardW * 6 / 5-CardW ); 
			pos3Y1= -y1Pos+(avatarSizeAn.y- heght / 8+ vitriAn / 8 * CardW * 6 / 5+(int)(30*activity.canvas.des)) ;
		} else if (clientPosAnBai == 0) {
			pos3X1 = -x1Pos+(avatarSizeAn.x + avatarSizeAn.width * 5 / 3
					+ vitriAn % 8 * CardW * 6 / 5+CardW );
			pos3Y1= -y1Pos+(avatarSizeAn.y + vitriAn / 8 * CardW * 6 / 5+(int)(30*activity.canvas.des));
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
		
		// Fourth card starts at the pile slot the popped card held and ends 30*des below cardAn1,
		// forming the lower half of the first pair.
		final CardChanView cardBiAn = new CardChanView(getContext(), idCardAn, CardW, CardH, false, false, true,false,time_circle,elapsedTime);
		addView(cardBiAn);
		
		// Pile grid: column vitri%8, row vitri/8, spacing CardW*4/5, evaluated left to right as
		// ((vitri%8)*CardW*4)/5. Seat 9 grows right of the avatar, seats 3 and 0 left of it, and
		// seat 6 uses screen-relative offsets.
		if (clientPosBiAnBai == 9) {
			xPos = avatarSizeBiAn.x + avatarSizeBiAn.width + vitri % 8 * CardW * 4 / 5;
			yPos = avatarSizeBiAn.y + avatarSizeBiAn.height / 5 + vitri / 8 * CardW * 4 / 5;
		} else if (clientPosBiAnBai == 3) {
			xPos = avatarSizeBiAn.x - CardW * 3 / 2 - vitri % 8 * CardW * 4 / 5;
			yPos = avatarSizeBiAn.y + vitri / 8 * CardW * 4 / 5;
		} else if (clientPosBiAnBai == 0) {
			xPos = avatarSizeBiAn.x - CardW * 2 - vitri % 8 * CardW * 4 / 5;
			yPos = avatarSizeBiAn.y + vitri / 8 * CardW * 4 / 5;
		} else if (clientPosBiAnBai == 6) {
			DisplayMetrics displaymetrics = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
			int width = displaymetrics.widthPixels;
			int heght = displaymetrics.heightPixels;
			xPos = avatarSizeBiAn.x + width / 2 + width / 6 + vitri % 8 * CardW * 4 / 5;
			yPos = avatarSizeBiAn.y - heght / 8 + vitri / 8 * CardW * 4 / 5;
		}
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) cardBiAn.getLayoutParams();
		params.leftMargin = xPos;
		params.topMargin = yPos;
		cardBiAn.setLayoutParams(params);
		
		// These targets are measured from this card's own start at xPos/yPos rather than from the
		// avatar.
		if (clientPosAnBai == 9) {
			posX1 =-xPos+ (avatarSizeAn.x+vitriAn % 8 * CardW * 6 / 5);
			posY1 = -yPos+(avatarSizeAn.y - CardH+ vitriAn / 8 * CardW * 6 / 5+(int)(30*activity.canvas.des));
		} else if (clientPosAnBai == 3) {
			posX1 = -xPos+(avatarSizeAn.x + avatarSizeAn.width * 1 / 3
					- vitriAn % 8 * CardW * 6 / 5);
			posY1 = -yPos+(avatarSizeAn.y - CardH * 4 / 3+ vitriAn / 8 * CardW * 6 / 5+(int)(30*activity.canvas.des)) ;
		} else if (clientPosAnBai == 6) {
			DisplayMetrics displaymetrics = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
			int width = displaymetrics.widthPixels;
			int heght = displaymetrics.heightPixels;
			posX1 = -xPos+ (avatarSizeAn.x+ width / 2- width / 4- vitriAn % 8 * CardW * 6 / 5); 
			posY1= -yPos+(avatarSizeAn.y- heght / 8+ vitriAn / 8 * CardW * 6 / 5+(int)(30*activity.canvas.des)) ;
		} else if (clientPosAnBai == 0) {
			posX1 = -xPos+(avatarSizeAn.x + avatarSizeAn.width * 5 / 3
					+ vitriAn % 8 * CardW * 6 / 5);
			posY1= -yPos+(avatarSizeAn.y + vitriAn / 8 * CardW * 6 / 5+(int)(30*activity.canvas.des));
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
	/**
	 * Flies a card from the rlayoutLoc view's window position to the centre of the given seat's
	 * avatar over 1500 ms, then fades it out, removes it and shows the hand canvas. It touches no
	 * player list.
	 */
	public void startGameChanAnimation(int clientPos,int idCard){
		setSizeCard();
		CGSize avatarSizeFrom = activity.getAvatarPos(clientPos);
		final CardChanView card = new CardChanView(getContext(), idCard,CardW,CardH,false,false,false,false,0,0);
		addView(card);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) card.getLayoutParams();
		// The 100 seed values never survive, because getLocationInWindow fills both entries.
		int []location = new int[2];
		location[0]=100;
		location[1]=100;
		
		 activity.rlayoutLoc.getLocationInWindow(location);
		// Window coordinates from getLocationInWindow are used directly as margins inside this
		// layout.
		params.leftMargin = location[0];
		params.topMargin = location[1];
		card.setLayoutParams(params);
		// The translation is wrapped in an AnimationSet and the listener sits on the set, so the
		// end callback fires once the set finishes.
		AnimationSet setAnim = new AnimationSet(true);
		int xPos = -location[0] + avatarSizeFrom.x + avatarSizeFrom.width / 2;
		int yPos = -location[1] + avatarSizeFrom.y + avatarSizeFrom.height / 2;
		Animation anim = new TranslateAnimation(0, xPos, 0, yPos);
		anim.setDuration(1500);
		anim.setFillAfter(true);
		anim.setFillEnabled(true);
		setAnim.setAnimationListener(new AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				// The fade runs 200 ms; removeView follows immediately, and a ViewGroup keeps
				// drawing a removed child that still has an animation until it ends.
				Animation anim = new AlphaAnimation(1.0f, 0f);
				anim.setDuration(200);
				anim.setFillAfter(true);
				anim.setFillEnabled(true);
				card.startAnimation(anim);
				removeView(card);
				activity.canvas.setVisibility(View.VISIBLE);
				System.out.println("vẽ lại");
			}
		});
		setAnim.addAnimation(anim);
		card.startAnimation(setAnim);
	}

	/**
	 * Animates a newly drawn card from the rlayoutLoc position onto a seat's vIdCardRight pile and
	 * records it as activity.cardCurrent, so a following catch or chiu call can remove it again.
	 */
	public void drawCardChanAnimation(int clientPos, int idCard,long time_circle, long elapsedTime) {
		isBocbai = true;
		setSizeCard();
		CGSize avatarSizeFrom = activity.getAvatarPos(clientPos);
		int xPos = 0, yPos = 0;
		final CardChanView card = new CardChanView(getContext(), idCard, CardW, CardH, false, isBocbai, false, true,time_circle,elapsedTime);
		activity.cardCurrent = card;
		ChanPlayer player = activity.getPlayerFromClientPos(clientPos);
		// The id is appended before vitri is computed, so vitri is the new card's index. Example:
		// a pile of 9 grows to 10, vitri 9, which is column 1 of row 1.
		player.vIdCardRight.add(idCard);
		final int vitri = player.vIdCardRight.size() - 1;
		addView(card);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) card
				.getLayoutParams();
		int[] location = new int[2];
		location[0] = 100;
		location[1] = 100;
		activity.rlayoutLoc.getLocationInWindow(location);
		
		// Despite the names, these hold the rlayoutLoc window position, the card's start point,
		// not the screen size.
		final int WIDTHSCR = location[0];
		final int HEGHTSCR = location[1];
		params.leftMargin = WIDTHSCR;
		params.topMargin = HEGHTSCR;
		card.setLayoutParams(params);
		// xPos/yPos are offsets from the start for the translation, while ZoomXpos/ZoomYpos hold
		// the same target as absolute margins for zoomIn.
		if (clientPos == 9) {
			xPos = avatarSizeFrom.x - WIDTHSCR + avatarSizeFrom.width
					+ vitri % 8 * CardW * 4 / 5;
			yPos = avatarSizeFrom.y - HEGHTSCR+ avatarSizeFrom.height / 5
					+ vitri / 8 * CardW * 4 / 5;
			ZoomXpos = avatarSizeFrom.x + avatarSizeFrom.width
					+ vitri % 8 * CardW * 4 / 5;
			ZoomYpos = avatarSizeFrom.y + avatarSizeFrom.height / 5
					+ vitri / 8 * CardW * 4 / 5;
		} else if (clientPos == 3) {
			xPos = avatarSizeFrom.x - WIDTHSCR - CardW * 3 / 2
					- vitri % 8 * CardW * 4 / 5;
			yPos = avatarSizeFrom.y - HEGHTSCR + vitri / 8 * CardW * 4 / 5;
			ZoomXpos = avatarSizeFrom.x - CardW * 3 / 2 - vitri % 8 * CardW	* 4/ 5;
			ZoomYpos = avatarSizeFrom.y+ vitri / 8 * CardW * 4/ 5;
		} else if (clientPos == 0) {
			xPos = avatarSizeFrom.x - WIDTHSCR - CardW * 2
					- vitri % 8 * CardW * 4 / 5;
			yPos = avatarSizeFrom.y - HEGHTSCR + vitri / 8 * CardW * 4 / 5;
			ZoomXpos = avatarSizeFrom.x - CardW * 2 - vitri % 8 * CardW	* 4/ 5;
			ZoomYpos = avatarSizeFrom.y+ vitri / 8 * CardW * 4/ 5;
		} else if (clientPos == 6) {
			DisplayMetrics displaymetrics = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
			int width = displaymetrics.widthPixels;
			int heght = displaymetrics.heightPixels;
			xPos = avatarSizeFrom.x - WIDTHSCR + width / 2 + width / 6
					+ vitri % 8 * CardW * 4 / 5;
			yPos = avatarSizeFrom.y - HEGHTSCR - heght / 8 + vitri / 8 * CardW * 4 / 5;
			ZoomXpos = avatarSizeFrom.x + width / 2 + width / 6
					+ vitri % 8 * CardW * 4 / 5;
			ZoomYpos = avatarSizeFrom.y - heght / 8 + vitri / 8 * CardW * 4 / 5;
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
				// Once the translation ends, zoomIn moves the card's real layout position onto the
				// target slot.
				zoomIn(card);
				Handler baoHandler = new Handler();
				baoHandler.postDelayed(new Runnable() {
					
					@Override
					public void run() {
					}
				}, 2100);
			}
		});
		card.startAnimation(anim);
	}
	
	/**
	 * Commits the animated end point by copying ZoomXpos/ZoomYpos into the card's margins, then
	 * assigns the zoom animations loaded from resources. The fields must already hold this card's
	 * target, as drawCardChanAnimation and dropCardChanAnimation set them before starting the
	 * move.
	 */
	public void zoomIn(CardChanView card){
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) card
				.getLayoutParams();
		params.leftMargin = ZoomXpos;
		params.topMargin = ZoomYpos;
		card.setLayoutParams(params);
		card.setAnimation(AnimationUtils.loadAnimation(activity, R.anim.zoom_in));
		card.setAnimation(AnimationUtils.loadAnimation(activity, R.anim.zoom_out));
	}

	/**
	 * Rebuilds every player's cards as static views straight from the model lists, without
	 * animation, using the same grid spacing as the animations: pairs from vIdCardLeft and piles
	 * from vIdCardRight. It only adds views, so running it on a populated layout duplicates cards.
	 */
	public void reJointable() {
		
		setSizeCard();
		List<ChanPlayer> lstPlayer = activity.playerWrapper.lstChanPlayer;
		for (int j = 0; j < lstPlayer.size(); j++) {
			ChanPlayer player = lstPlayer.get(j);
			int clientPos = player.position;
			CGSize avatarSize = activity.getAvatarPos(clientPos);
			// Steps by two: entry i is the upper card and i+1 the lower card of pair k = i/2; an
			// odd list length makes get(i+1) throw.
			for (int i = 0; i < player.vIdCardLeft.size(); i += 2) {
				int k = i / 2;
				int xPos = 0, yPos = 0;
				int x1Pos = 0,y1Pos=0;
				final CardChanView card1 = new CardChanView(getContext(),player.vIdCardLeft.get(i), CardW, CardH, false,false, false, false,0,0);
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) card1.getLayoutParams();
				if (clientPos == 9) {
					xPos = avatarSize.x + k % 8 * CardW * 6 / 5;
					yPos = avatarSize.y - CardH + k / 8 * CardW * 6 / 5;
				} else if (clientPos == 3) {
					xPos = avatarSize.x + avatarSize.width * 2 / 3- k % 8 * CardW * 6 / 5;
					yPos = avatarSize.y - CardH * 4 / 3 + k / 8* CardW * 6 / 5;
				} else if (clientPos == 6) {
					DisplayMetrics displaymetrics = new DisplayMetrics();
					activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
					int width = displaymetrics.widthPixels;
					int heght = displaymetrics.heightPixels;
					xPos = avatarSize.x+ width / 2- width / 4- k% 8 * CardW * 6 / 5;
					yPos = avatarSize.y - heght / 8+ k / 8* CardW * 6 / 5;
				} else if (clientPos == 0) {
					xPos = avatarSize.x + avatarSize.width * 4 / 3
							+ k % 8 * CardW * 6 / 5;
					yPos = avatarSize.y + k / 8 * CardW * 6 / 5;
				}
				params.leftMargin = xPos;
				params.topMargin = yPos;
				card1.setLayoutParams(params);
				addView(card1);
				final CardChanView card2 = new CardChanView(getContext(),player.vIdCardLeft.get(i+1), CardW, CardH, false,false, false, false,0,0);
				RelativeLayout.LayoutParams paramss = (RelativeLayout.LayoutParams) card2.getLayoutParams();
				// Every seat puts the lower card 30*des below the upper one; after setSizeCard on
				// screens of at least 720 px, des is 1 or 2.
				if (clientPos == 9) {
					x1Pos = xPos;
					y1Pos = yPos + (int)(30*activity.canvas.des);
				} else if (clientPos == 3) {
					x1Pos = xPos;
					y1Pos = yPos + (int)(30*activity.canvas.des);
				} else if (clientPos == 6) {
					x1Pos = xPos;
					y1Pos = yPos +(int)(30*activity.canvas.des);
				} else if (clientPos == 0) {
					x1Pos = xPos;
					y1Pos =  yPos + (int)(30*activity.canvas.des);
				}
				paramss.leftMargin = x1Pos;
				paramss.topMargin = y1Pos;
				card2.setLayoutParams(paramss);
				addView(card2);
			}
			// Pile card i goes to column i%8 and row i/8, spaced CardW*4/5 apart.
			for (int i = 0; i < player.vIdCardRight.size(); i++) {
				int xPos = 0, yPos = 0;
				final CardChanView card1 = new CardChanView(getContext(),player.vIdCardRight.get(i), CardW, CardH, false,false, false, false,0,0);
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) card1.getLayoutParams();
				if (clientPos == 9) {
					xPos = avatarSize.x + avatarSize.width+ i % 8 * CardW * 4 / 5;
					yPos = avatarSize.y + avatarSize.height / 3+ i / 8 * CardW * 4 / 5;
				} else if (clientPos == 3) {
					xPos = avatarSize.x - CardW * 3 / 2- i % 8 * CardW * 4 / 5;
					yPos = avatarSize.y + i / 8 * CardW * 4 / 5;
				} else if (clientPos == 0) {
					xPos = avatarSize.x - CardW - i % 8 * CardW * 4 / 5;
					yPos = avatarSize.y + i / 8 * CardW * 4 / 5;
				} else if (clientPos == 6) {
					DisplayMetrics displaymetrics = new DisplayMetrics();
					activity.getWindowManager().getDefaultDisplay()
							.getMetrics(displaymetrics);
					int width = displaymetrics.widthPixels;
					int heght = displaymetrics.heightPixels;
					xPos = avatarSize.x + width / 2 + width / 6 + i % 8 * CardW
							* 4 / 5;
					yPos = avatarSize.y - heght / 8 + i / 8 * CardW * 4 / 5;
				}
				params.leftMargin = xPos;
				params.topMargin = yPos;
				card1.setLayoutParams(params);
				addView(card1);
			}
		}
	}
	/**
	 * Restores the on-hand cards of seat 6 only into activity.canvas. Ids are copied by index into
	 * cardID, which must be at least as long as the hand, and totalCard is set to the hand size
	 * before reDraw.
	 */
	public void resumeChanCard(){
		setSizeCard();
		List<ChanPlayer> lstPlayer = activity.playerWrapper.lstChanPlayer;
		for(int j=0;j<lstPlayer.size();j++){
			ChanPlayer player = lstPlayer.get(j);
			if(player.position==6){
				for(int i=0;i<player.vIdCardOnhand.size();i++){
					activity.canvas.cardID[i] = player.vIdCardOnhand.get(i);
				}
				activity.canvas.totalCard = player.vIdCardOnhand.size();
				activity.canvas.reDraw();
				activity.canvas.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Animates a played card from the thrower's avatar (clientPos) onto the receiving seat's
	 * (clientPosDanhToi) vIdCardRight pile, appending its id there and recording it as
	 * activity.cardCurrent. It works like drawCardChanAnimation but starts at an avatar instead of
	 * rlayoutLoc.
	 */
	public void dropCardChanAnimation(final int clientPos,final int clientPosDanhToi, int idCard,long time_circle, long elapsedTime) {
		setSizeCard();
		CGSize avatarSizeFrom = activity.getAvatarPos(clientPos);
		CGSize avatarSizeTo = activity.getAvatarPos(clientPosDanhToi);
		int xPos = 0, yPos = 0;
		final CardChanView card = new CardChanView(getContext(), idCard, CardW, CardH, false, false, false, true,time_circle,elapsedTime);
		addView(card);
		activity.cardCurrent = card;
		ChanPlayer player = activity.getPlayerFromClientPos(clientPosDanhToi);
		player.vIdCardRight.add(idCard);
		final int vitri = player.vIdCardRight.size() - 1;
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) card.getLayoutParams();
		int x1Pos =avatarSizeFrom.x;
		int y1Pos = avatarSizeFrom.y;
		// The special start depends on the receiving seat: when that seat is 6, the card starts at
		// the thrower avatar's horizontal centre, one avatar height above its top.
		if (clientPosDanhToi == 6) {
			x1Pos = avatarSizeFrom.x + avatarSizeFrom.width / 2;
			y1Pos = avatarSizeFrom.y - avatarSizeFrom.height;
		}
		params.leftMargin = x1Pos;
		params.topMargin = y1Pos;
		card.setLayoutParams(params);
		
		// xPos/yPos subtract the start so the translation ends on the pile slot, while
		// ZoomXpos/ZoomYpos keep the absolute slot for zoomIn.
		if (clientPosDanhToi == 9) {
			xPos = avatarSizeTo.x - x1Pos + avatarSizeTo.width+ vitri % 8 * CardW * 4 / 5;
			yPos = avatarSizeTo.y - y1Pos + avatarSizeTo.height / 5+ vitri / 8 * CardW * 4 / 5;
			ZoomXpos = avatarSizeTo.x + avatarSizeTo.width + vitri % 8 * CardW * 4 / 5;
			ZoomYpos = avatarSizeTo.y + avatarSizeTo.height / 5 + vitri / 8 * CardW * 4 / 5;
		} else if (clientPosDanhToi == 3) {
			xPos = avatarSizeTo.x - x1Pos - CardW * 3 / 2 - vitri % 8 * CardW * 4 / 5;
			yPos = avatarSizeTo.y - y1Pos + vitri / 8 * CardW * 4 / 5;
			ZoomXpos = avatarSizeTo.x - CardW * 3 / 2 - vitri % 8 * CardW * 4 / 5;
			ZoomYpos = avatarSizeTo.y + vitri / 8 * CardW * 4 / 5;
		} else if (clientPosDanhToi == 0) {
			xPos = avatarSizeTo.x - x1Pos - CardW * 2 - vitri % 8 * CardW * 4 / 5;
			yPos = avatarSizeTo.y - y1Pos + vitri / 8 * CardW * 4 / 5;
			ZoomXpos = avatarSizeTo.x - CardW * 2 - vitri % 8 * CardW * 4 / 5;
			ZoomYpos = avatarSizeTo.y + vitri / 8 * CardW * 4 / 5;
		} else if (clientPosDanhToi == 6) {
			DisplayMetrics displaymetrics = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
			int width = displaymetrics.widthPixels;
			int heght = displaymetrics.heightPixels;
			xPos = avatarSizeTo.x - x1Pos + width / 2 + width / 6 + vitri % 8 * CardW * 4 / 5;
			yPos = avatarSizeTo.y-y1Pos - heght / 8 + vitri / 8 * CardW * 4 / 5;
			ZoomXpos = avatarSizeTo.x + width / 2 + width / 6 + vitri % 8 * CardW * 4 / 5;
			ZoomYpos = avatarSizeTo.y - heght / 8 + vitri / 8 * CardW * 4 / 5;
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
				Handler baoHandler = new Handler();
				baoHandler.postDelayed(new Runnable() {
					
					@Override
					public void run() {
					}
				}, 2500);
			}
		});
		card.startAnimation(anim);
	}

	/**
	 * Moves the capturing seat's card and the target seat's last pile card into one new pair
	 * beside the capturing seat. It pops that pile entry and removes activity.cardCurrent, so it
	 * must follow a draw or drop that pushed them.
	 */
	public void catchCardChanAnimation(final int clientPosAnBai,final int clientPosBiAnBai, final int idCardAn, int idCardBiAn,long time_circle, long elapsedTime) {
		setSizeCard();
		CGSize avatarSizeAn = activity.getAvatarPos(clientPosAnBai);
		CGSize avatarSizeBiAn = activity.getAvatarPos(clientPosBiAnBai);
		int x1Pos=0,y1Pos=0;
		int posX1 = 0, posY1 = 0;
		int pos1X1=0,pos1Y1=0;
		int xPos=0, yPos=0;
		ChanPlayer player = activity.getPlayerFromClientPos(clientPosBiAnBai);
		player.vIdCardRight.remove(player.vIdCardRight.size() - 1);
		final int vitri = player.vIdCardRight.size();

		removeView(activity.cardCurrent);
		System.out.println("----------May h day: "+clientPosAnBai);
		ChanPlayer playerAn = activity.getPlayerFromClientPos(clientPosAnBai);
		// The caught card is appended first, which makes it the pair's upper card in reJointable.
		// Example: a left list of 4 grows to 6, so vitriAn = 6/2 - 1 = 2.
		playerAn.vIdCardLeft.add(idCardBiAn);
		playerAn.vIdCardLeft.add(idCardAn);
		final int vitriAn = playerAn.vIdCardLeft.size()/2-1;
		// Created with the current isBocbai value, after which the flag is cleared.
		final CardChanView cardBiAn = new CardChanView(getContext(), idCardBiAn, CardW, CardH, false, isBocbai, false, true,time_circle,elapsedTime);
		isBocbai = false;
		addView(cardBiAn);
		
		// The caught card starts where the popped pile card sat, at pile slot vitri.
		if (clientPosBiAnBai == 9) {
			xPos = avatarSizeBiAn.x + avatarSizeBiAn.width + vitri % 8 * CardW * 4 / 5;
			yPos = avatarSizeBiAn.y + avatarSizeBiAn.height / 5 + vitri / 8 * CardW * 4 / 5;
		} else if (clientPosBiAnBai == 3) {
			xPos = avatarSizeBiAn.x - CardW * 3 / 2 - vitri % 8 * CardW * 4 / 5;
			yPos = avatarSizeBiAn.y + vitri / 8 * CardW * 4 / 5;
		} else if (clientPosBiAnBai == 0) {
			xPos = avatarSizeBiAn.x - CardW * 2 - vitri % 8 * CardW * 4 / 5;
			yPos = avatarSizeBiAn.y + vitri / 8 * CardW * 4 / 5;
		} else if (clientPosBiAnBai == 6) {
			DisplayMetrics displaymetrics = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
			int width = displaymetrics.widthPixels;
			int heght = displaymetrics.heightPixels;
			xPos = avatarSizeBiAn.x + width / 2 + width / 6 + vitri % 8 * CardW * 4 / 5;
			yPos = avatarSizeBiAn.y - heght / 8 + vitri / 8 * CardW * 4 / 5;
		}
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) cardBiAn.getLayoutParams();
		params.leftMargin = xPos;
		params.topMargin = yPos;
		cardBiAn.setLayoutParams(params);
		
		// It ends at the pair's upper position, with no 30*des offset.
		if (clientPosAnBai == 9) {
			posX1 =-xPos+ (avatarSizeAn.x+vitriAn % 8 * CardW * 6 / 5);
			posY1 = -yPos+(avatarSizeAn.y - CardH+ vitriAn / 8 * CardW * 6 / 5);
		} else if (clientPosAnBai == 3) {
			posX1 = -xPos+(avatarSizeAn.x + avatarSizeAn.width * 1 / 3
					- vitriAn % 8 * CardW * 6 / 5);
			posY1 = -yPos+(avatarSizeAn.y - CardH * 4 / 3+ vitriAn / 8 * CardW * 6 / 5) ;
		} else if (clientPosAnBai == 6) {
			DisplayMetrics displaymetrics = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
			int width = displaymetrics.widthPixels;
			int heght = displaymetrics.heightPixels;
			posX1 = -xPos+ (avatarSizeAn.x+ width / 2- width / 4- vitriAn % 8 * CardW * 6 / 5); 
			posY1= -yPos+(avatarSizeAn.y- heght / 8+ vitriAn / 8 * CardW * 6 / 5) ;
		} else if (clientPosAnBai == 0) {
			posX1 = -xPos+(avatarSizeAn.x + avatarSizeAn.width * 5 / 3
					+ vitriAn % 8 * CardW * 6 / 5);
			posY1= -yPos+(avatarSizeAn.y + vitriAn / 8 * CardW * 6 / 5);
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
		
		// The capturing card starts at its seat's avatar; for seat 6 it starts at the avatar's
		// horizontal centre, one avatar height above the avatar.
		final CardChanView cardAn = new CardChanView(getContext(), idCardAn, CardW, CardH, false, false, false,false,time_circle,elapsedTime);
		addView(cardAn);
		RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) cardAn.getLayoutParams();
		x1Pos =avatarSizeAn.x;
		y1Pos = avatarSizeAn.y;
		if (clientPosAnBai == 6) {
			x1Pos = avatarSizeAn.x + avatarSizeAn.width / 2;
			y1Pos = avatarSizeAn.y - avatarSizeAn.height;
		}
		params1.leftMargin = x1Pos;
		params1.topMargin = y1Pos;
		cardAn.setLayoutParams(params1);
		// It ends 30*des below the caught card, forming the pair's lower half.
		if (clientPosAnBai == 9) {
			pos1X1 = -x1Pos+avatarSizeAn.x + vitriAn % 8 * CardW * 6 / 5;
			pos1Y1 = -y1Pos+(avatarSizeAn.y - CardH) + vitriAn/ 8* CardW * 6 / 5+(int)(30*activity.canvas.des);
		} else if (clientPosAnBai == 3) {
			pos1X1 = -x1Pos+(avatarSizeAn.x + avatarSizeAn.width * 1 / 3
					- vitriAn % 8 * CardW * 6 / 5);
			pos1Y1= -y1Pos+(avatarSizeAn.y - CardH * 4 / 3+ vitriAn / 8 * CardW * 6 / 5+(int)(30*activity.canvas.des)) ;
		} else if (clientPosAnBai == 6) {
			DisplayMetrics displaymetrics = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
			int width = displaymetrics.widthPixels;
			int heght = displaymetrics.heightPixels;
			pos1X1 = -x1Pos+ (avatarSizeAn.x+ width / 2- width / 4- vitriAn % 8 * CardW * 6 / 5);
			pos1Y1 = -y1Pos+(avatarSizeAn.y- heght / 8+ vitriAn / 8* CardW * 6 / 5+(int)(30*activity.canvas.des)) ;
		} else if (clientPosAnBai == 0) {
			pos1X1 = -x1Pos+(avatarSizeAn.x + avatarSizeAn.width * 5 / 3
					+ vitriAn % 8 * CardW * 6 / 5);
			pos1Y1= -y1Pos+(avatarSizeAn.y + vitriAn / 8 * CardW * 6 / 5+(int)(30*activity.canvas.des));
		}	
		Animation anim2 = new TranslateAnimation(0, pos1X1, 0, pos1Y1);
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
		cardAn.startAnimation(anim2);
	}
}
