/*
 * Stages a scripted poker tutorial in which the local user and two fixed opponents play one sample
 * hand, drawn on the table views set up by the poker base class. The counter current_help moves
 * forward or back through prenextlistener, which calls nextStep or preStep, and each stepN method
 * then rebuilds the pieces of the table it needs and sets the help text and progress bar. Animated
 * steps set the shared onWait flag and start a worker thread that sleeps and posts numbered
 * messages to a Handler, so each timed event (a bet, coins flying to the pot, a card reveal) runs
 * on the thread that created the Handler. onWait is cleared when a sequence ends, and the step
 * buttons are ignored while it is set. Dealing (chiabai), folding (userFold) and showdown
 * (doShowDown) are overridden with local animations, and getUserFromUsername maps the three names
 * to fixed seats; the other overrides convert seat positions, show player info and open a real
 * table on a join event.
 */
package htg.beme.tienlen.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import htg.beme.tienlen.BemConfig;
import htg.beme.tienlen.BemContext;
import htg.beme.tienlen.Util;
import htg.beme.tienlen.gambling.PokerPlayer;
import htg.beme.tienlen.net.KEvent;
import htg.beme.tienlen.object.AvaMapPos;
import htg.beme.tienlen.object.CardInfo;
import htg.beme.tienlen.parceableobject.PokerPlayers;
import htg.beme.tienlen.sound.SoundManager;
import htg.beme.tienlen.util.InternalFileManager;
import htg.beme.tienlen.util.KLog;
import htg.beme.tienlen.views.AvatarPokerView;
import htg.beme.tienlen.views.CardRotateView;
import htg.beme.tienlen.views.CardView;
import htg.beme.tienlen.views.CardsPokerView;
import htg.beme.tienlen.views.CardsView;
import htg.beme.tienlen.views.PotView;
import htg.ibeme.tienlen.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * The seat views player_0 to player_8, cards_deal, pot_1, table, me, density, xoay and the
 * coin-flight helpers are not declared here and come from the base class chain; init fills the
 * views and the step methods drive them from a script rather than from server events.
 */
public class GamePokerHelpActivity extends GamePokerActivityBase {
	
	/**
	 * Each layout and label pair marks one dealing round on the shared row. In step3, pair 1
	 * appears with the first three shared cards, pair 2 with the fourth and pair 3 with the fifth;
	 * steps that rebuild the row hide all three pairs again.
	 */
	RelativeLayout layout_v1, layout_v2, layout_v3;
	TextView tv_baichung1, tv_baichung2, tv_baichung3;
	
	/**
	 * The one text box for the narration. Each step writes a HELP_PART string into it, and timed
	 * handlers replace that text partway through a step.
	 */
	TextView tv_help;
	
	/**
	 * Navigation buttons sharing prenextlistener; btn_next is relabelled by steps 8, 9 and 12 and
	 * gets the buy-in background at the end of step13, where the next press closes the screen.
	 */
	Button btn_pre, btn_next;
	/**
	 * btn_check and btn_raise also advance the counter when pressed, so a step enables just the
	 * one the script wants pressed and disables the rest; btn_fold has the listener but no case in
	 * it, so pressing it changes nothing.
	 */
	Button btn_fold, btn_check, btn_raise, btnqueue;
	
	/**
	 * Focus images point at the button the user should press next; img_youwin is shown at the
	 * final reveal in step13 and hidden again when step12 runs.
	 */
	ImageView img_youwin, img_focus_raise, img_focus_fold, img_focus_check;
	
	/**
	 * The bar gets a maximum of 100 in init, and each step writes a fixed percentage to it and the
	 * same figure into tv_progress.
	 */
	ProgressBar progress;
	TextView tv_progress;
	
	/**
	 * While true, receiveData seats the user and the two scripted opponents, and resetPlayers
	 * skips its clearing, so those three seats stay filled for the whole tutorial.
	 */
	boolean test = true;
	
	/**
	 * Names of the two scripted opponents. getUserFromUsername maps them to player_5 and player_7,
	 * and several help strings embed them, so changing a name changes both the seat lookup and the
	 * narration.
	 */
	String USER_TEST_1 = "Linh";
	String USER_TEST_2 = "Vinh";
	
	/**
	 * Narration texts in the order the steps show them; those with a suffix such as _1 are posted
	 * by timed handlers inside a step. Field initializers run top to bottom and a simple-name
	 * forward reference does not compile, so the strings that concatenate USER_TEST_1 or
	 * USER_TEST_2 must stay below those two fields.
	 */
	String HELP_PART_1 = "Chào mừng bạn! Hãy cùng nhau làm quen với luật chơi cơ bản của Beme Poker";
	String HELP_PART_2 = "Khi ván bài bắt đầu, mỗi người sẽ được chia 2 lá bài.";
	String HELP_PART_3 = "Ván bài sẽ phân làm 3 vòng chia ra 5 lá bài chung (tất cả người chơi đều có thể nhìn thấy).";
	String HELP_PART_4 = "Khi mở bài, ghép 5 lá trong tổng 7 lá bài để tạo thành 1 \"Poker Hand\" lớn nhất, sau đó so bài, bài ai lớn hơn sẽ thắng";
	String HELP_PART_5 = "Ví dụ với ván này, bạn ghép được Poker Hand lớn nhất là Sảnh: 6 7 8 9 10.";
	String HELP_PART_6 = "Sau đây giới thiệu quy trình chơi bài.";
	String HELP_PART_7 = "Bắt đầu chia bài.";
	String HELP_PART_7_1 = "Bài chia xong cược nhỏ nhất là 1000.";
	String HELP_PART_8 = "Đến lượt bạn! 1000 Koin là số koin nhỏ nhất người chơi có thể cược. Bạn có thể chọn bỏ bài, theo cược, thêm cược. Theo cược để xem 3 lá bài chung đầu tiên.";
	String HELP_PART_8_1 = USER_TEST_1 + " Theo cược 1000 Koin.";
	String HELP_PART_8_2 = USER_TEST_2 + " chọn Xem bài, vòng cược này kết thúc, số koin được để vào 3 Pot, 3 lá bài chung được chia.";
	String HELP_PART_8_3 = "Bạn hiện có đôi Q, bạn có thể chọn Xem bài (không mất koin) xem sao. ";
	String HELP_PART_9 = "Vòng này kết thúc, bài chung thứ 4 đã được chia, bài của bạn là 2 đôi (đô A, đô Q), cơ hội thắng khá lớn.";
	String HELP_PART_9_1 = USER_TEST_1 + " Thêm cược 10 K, bài cô ấy có vẻ không tồi.";
	String HELP_PART_9_2 = USER_TEST_2 + " chọn Bỏ bài, đồng thời không thể lấy lại 2000 đã mất.";
	String HELP_PART_9_3 = USER_TEST_1 + " có thể muốn thử bạn, 2 đôi của bạn khá lớn, bạn có thể chọn theo cược.";
	String HELP_PART_10 = "Bài chung cuối cùng được chia, bài của bạn là Cù lũ.";
	String HELP_PART_10_1 = USER_TEST_1 + " tiếp tục thêm cược 50 K.";
	String HELP_PART_10_2 = "Bài của bạn xác suất thằng khá lớn, bấm Thêm cược và kéo lên để All-in.";
	String HELP_PART_12 = USER_TEST_1 + " cũng All-in, sẽ so bài để phân định thắng thua.";
	String HELP_PART_12_1 = "Cù lũ của bạn lớn hơn đôi 8 của đối phương. Chúc mừng bạn chiến thắng tất cả sô Koin trên bàn!";
	String HELP_PART_12_2 = "Bạn đã tìm hiểu xong luật chơi Poker của Beme. Bạn đã sẵn sàng thử sức với game Poker của Beme chứ?";
	
	/**
	 * Step ids for current_help. nextStep sends 1 to 13 to the step methods and 14 to finish();
	 * preStep lists 1 to 12, the highest value a back press can produce after step13, because it
	 * decrements before dispatching.
	 */
	final int HELP_1 = 1;
	final int HELP_2 = 2;
	final int HELP_3 = 3;
	final int HELP_4 = 4;
	final int HELP_5 = 5;
	final int HELP_6 = 6;
	final int HELP_7 = 7;
	final int HELP_8 = 8;
	final int HELP_9 = 9;
	final int HELP_10 = 10;
	final int HELP_11 = 11;
	final int HELP_12 = 12;
	final int HELP_13 = 13;
	final int HELP_14 = 14;
	
	/**
	 * Starts at the first step to match the text init puts in tv_help; the listener increments
	 * before calling nextStep, so the first forward press runs step2.
	 */
	int current_help = HELP_1;
	
	// true while an animated step is running; step buttons are ignored meanwhile
	public boolean onWait = false;
	
	/**
	 * With test set, seats the local user at player_0 and makes them the dealer, so chiabai starts
	 * each deal with the user, then fills player_5 and player_7 with the two scripted names and
	 * bundled head images. The balances are fixed display strings; later steps overwrite them with
	 * other fixed strings rather than computing them.
	 */
	@Override
	protected void receiveData() {
		System.out.println("-------player 9");
		if(test) {
			me = BemContext.instance.username;
			currentDealer = me;
			player_0.setVisibility(View.VISIBLE);
			player_0.cards.setVisibility(View.VISIBLE);
			player_0.money.setText("200.000");
			player_0.username.setText(BemContext.instance.screen_name);
			if(BemContext.instance.gender == 1) {
				player_0.avatar.setBackgroundResource(R.drawable.ava_mini);
			} else if(BemContext.instance.gender == 1) {
				player_0.avatar.setBackgroundResource(R.drawable.ava_mini_girl);
			}
			player_0.dealer.setVisibility(View.VISIBLE);

			player_5.setVisibility(View.VISIBLE);
			player_5.cardsback.setVisibility(View.VISIBLE);
			// Opponent images go through the same rounded 47 by 47 conversion that loadAvatar uses
			// for the user's own image, so all three seats look alike.
			Drawable d1 = getResources().getDrawable(R.drawable.men_head1);
			player_5.realAvatar.setImageBitmap(Util.getRoundedCornerBitmap(
					Util.drawableToBitmap(d1), 47, 47));
			player_5.username.setText(USER_TEST_1);
			player_5.money.setText("200.000");	
			
			player_7.setVisibility(View.VISIBLE);
			player_7.cardsback.setVisibility(View.VISIBLE);
			Drawable d2 = getResources().getDrawable(R.drawable.men_head3);
			player_7.realAvatar.setImageBitmap(Util.getRoundedCornerBitmap(
					Util.drawableToBitmap(d2), 47, 47));
			player_7.username.setText(USER_TEST_2);
			player_7.money.setText("200.000");
			
			// Runs after the seats are filled, so that when the loaded image arrives,
			// getUserFromUsername(me) resolves to player_0.
			loadAvatar();
		}
	}
	
	/**
	 * A worker thread fetches the user's image twice: once at 70 by 90 scaled by density, which is
	 * posted to the Handler and shown on player_0, and once at 69 by 90 dp through
	 * Util.convertDpToPixel, which is written to internal storage under BemConfig.AVATAR. A null
	 * bitmap is written when that second fetch returns nothing or when no image name is set.
	 */
	protected void loadAvatar() {
		final String imgAvatar = BemContext.instance.imgAvatar;
		// A no-argument Handler binds to the Looper of the thread that creates it, so
		// handleMessage touches the views there and not on the worker thread below.
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// The seat is looked up when the message is delivered; if me has no seat by then,
				// the drawable is dropped.
				AvatarPokerView av = getUserFromUsername(me);
				Drawable d = (Drawable) msg.obj;
				if (av != null) {
					av.realAvatar
							.setImageBitmap(Util.getRoundedCornerBitmap(
									Util.drawableToBitmap(d), 47, 47));
				}
			}
		};
		Thread thread = new Thread() {
			@Override
			public void run() {
				if (imgAvatar != null) {
					// Pixel size comes from screen density: at a density of 2.0 the request is 140
					// by 180 pixels.
					int w = (int) (70*density);
					int h = (int) (90*density);
					Drawable myava = Util.getAvatar(imgAvatar, w,h);
					if (myava != null) {
						Message msg = handler.obtainMessage(1, myava);
						handler.sendMessage(msg);
					}

					// The second size is converted through Util.convertDpToPixel rather than
					// density. The cast below requires Util.getAvatar to return a BitmapDrawable
					// here.
					int w1 = (int) Util.convertDpToPixel(
							(float) 69, getBaseContext());
					int h1 = (int) Util.convertDpToPixel(
							(float) 90, getBaseContext());
					Drawable m = Util.getAvatar(getBaseContext(),
							imgAvatar, w1, h1);
					if (m != null) {
						InternalFileManager.writeIntenalBitmapFile(
								getBaseContext(), BemConfig.AVATAR,
								((BitmapDrawable) m).getBitmap());
					} else {
						InternalFileManager.writeIntenalBitmapFile(
								getBaseContext(), BemConfig.AVATAR,
								null);
					}
				} else {
					InternalFileManager.writeIntenalBitmapFile(
							getBaseContext(), BemConfig.AVATAR, null);
				}
			}
		};
		thread.start();
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		KLog.log("--------------------- window focus changed");
		super.onWindowFocusChanged(hasFocus);
	}
	
	/**
	 * Shared by the step and action buttons. Check, raise and next move forward and back moves
	 * back, each only while onWait is false, so a running timed sequence cannot be overlapped by
	 * another step starting its own threads. The counter changes before dispatch because the step
	 * methods and chiabai read current_help.
	 */
	View.OnClickListener prenextlistener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_check:
				if(!onWait) {
					current_help++;
					nextStep();
				}
				break;
			case R.id.btn_raise:
				if(!onWait) {
					current_help++;
					nextStep();
				}
				break;
			case R.id.btn_pre:
				if(!onWait) {
					// At the first step a back press does nothing, so current_help never drops
					// below HELP_1.
					if(current_help > HELP_1) {
						current_help--;
						preStep();
					}
				}
				break;
			case R.id.btn_next:
				System.out.println("on Xoay ="+current_help+"|"+onWait);
				if(!onWait) {
					current_help++;
					nextStep();
				}
				break;
			}
		}
	};
	
	/**
	 * Going back replays the step for the new counter rather than undoing the later one. Each
	 * stepN therefore resets what it depends on, such as hidden cards, board markers and
	 * placeholder ids, starting from whatever state a later step left. Counter values outside 1 to
	 * 12 fall to default and do nothing.
	 */
	protected void preStep() {
		switch (current_help) {
		case HELP_1:
			step1();
			break;
		case HELP_2:
			step2();
			break;
		case HELP_3:
			step3();
			break;
		case HELP_4:
			step4();
			break;
		case HELP_5:
			step5();
			break;
		case HELP_6:
			step6();
			break;
		case HELP_7:
			step7();
			break;
		case HELP_8:
			step8();
			break;
		case HELP_9:
			step9();
			break;
		case HELP_10:
			step10();
			break;
		case HELP_11:
			step11();
			break;
		case HELP_12:
			step12();
			break;

		default:
			break;
		}
	}
	
	/**
	 * Forward dispatch by counter value; HELP_14, reached by pressing next after step13 relabels
	 * it, closes the activity, and values above it do nothing.
	 */
	protected void nextStep() {
		System.out.println("current help === "+current_help);
		switch (current_help) {
		case HELP_1:
			step1();
			break;
		case HELP_2:
			step2();
			break;
		case HELP_3:
			step3();
			break;
		case HELP_4:
			step4();
			break;
		case HELP_5:
			step5();
			break;
		case HELP_6:
			step6();
			break;
		case HELP_7:
			step7();
			break;
		case HELP_8:
			step8();
			break;
		case HELP_9:
			step9();
			break;
		case HELP_10:
			step10();
			break;
		case HELP_11:
			step11();
			break;
		case HELP_12:
			step12();
			break;
		case HELP_13:
			step13();
			break;
		case HELP_14:
			finish();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Returns the table to the opening screen: greys the back button, zeroes progress and hides
	 * the face cards of all three seats.
	 */
	protected void step1() {
		btn_pre.setBackgroundResource(R.drawable.action_bgr_gray);
		tv_progress.setText("0 %");
		progress.setProgress(0);
		tv_help.setText(HELP_PART_1);
		
		AvatarPokerView apv = getUserFromUsername(me);
		apv.cardsback.setVisibility(View.INVISIBLE);
		// The two-card check keeps the get(0) and get(1) casts from running before any deal, when
		// the card list can still be empty; it holds two entries once chiabai has run.
		if (apv.cards.getCards().size() == 2) {
			((CardRotateView) apv.cards.getCards().get(0))
					.setVisibility(View.INVISIBLE);
			((CardRotateView) apv.cards.getCards().get(1))
					.setVisibility(View.INVISIBLE);
		}
		AvatarPokerView apv1 = getUserFromUsername(USER_TEST_1);
		apv1.cardsback.setVisibility(View.INVISIBLE);
		if (apv1.cards.getCards().size() == 2) {
			((CardRotateView) apv1.cards.getCards().get(0))
					.setVisibility(View.INVISIBLE);
			((CardRotateView) apv1.cards.getCards().get(1))
					.setVisibility(View.INVISIBLE);
		}
		AvatarPokerView apv2 = getUserFromUsername(USER_TEST_2);
		apv2.cardsback.setVisibility(View.INVISIBLE);
		if (apv2.cards.getCards().size() == 2) {
			((CardRotateView) apv2.cards.getCards().get(0))
					.setVisibility(View.INVISIBLE);
			((CardRotateView) apv2.cards.getCards().get(1))
					.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Clears the board markers and every hole card, hides the shared row if it is showing, then
	 * deals two cards to each seat through chiabai. The two ids reach only the user's face-up
	 * cards; the opponents get backs. chiabai sets onWait, so the buttons stay inactive until the
	 * deal animation releases it.
	 */
	protected void step2() {
		tv_progress.setText("12 %");
		progress.setProgress(12);
		btn_pre.setBackgroundResource(R.drawable.selector_btn);
		
		layout_v1.setVisibility(View.INVISIBLE);
		tv_baichung1.setVisibility(View.INVISIBLE);
	
		layout_v2.setVisibility(View.INVISIBLE);
		tv_baichung2.setVisibility(View.INVISIBLE);
	
		layout_v3.setVisibility(View.INVISIBLE);
		tv_baichung3.setVisibility(View.INVISIBLE);
		
		tv_help.setText(HELP_PART_2);
		
		// The shared row is hidden only when it is currently visible, which happens when the user
		// comes back from step3 or later.
		if(cards_deal.getVisibility() == View.VISIBLE) {
			hideView(cards_deal);
		}
		
		AvatarPokerView apv = getUserFromUsername(me);
		apv.cardsback.setVisibility(View.INVISIBLE);
		if (apv.cards.getCards().size() == 2) {
			((CardRotateView) apv.cards.getCards().get(0))
					.setVisibility(View.INVISIBLE);
			((CardRotateView) apv.cards.getCards().get(1))
					.setVisibility(View.INVISIBLE);
		}
		AvatarPokerView apv1 = getUserFromUsername(USER_TEST_1);
		apv1.cardsback.setVisibility(View.INVISIBLE);
		if (apv1.cards.getCards().size() == 2) {
			((CardRotateView) apv1.cards.getCards().get(0))
					.setVisibility(View.INVISIBLE);
			((CardRotateView) apv1.cards.getCards().get(1))
					.setVisibility(View.INVISIBLE);
		}
		AvatarPokerView apv2 = getUserFromUsername(USER_TEST_2);
		apv2.cardsback.setVisibility(View.INVISIBLE);
		if (apv2.cards.getCards().size() == 2) {
			((CardRotateView) apv2.cards.getCards().get(0))
					.setVisibility(View.INVISIBLE);
			((CardRotateView) apv2.cards.getCards().get(1))
					.setVisibility(View.INVISIBLE);
		}
		
		// Seat order for the deal; chiabai rotates it to start at currentDealer, which receiveData
		// set to me, so the order stays me, USER_TEST_1, USER_TEST_2.
		Vector<String> users = new Vector<String>();
		users.add(me);
		users.add(USER_TEST_1);
		users.add(USER_TEST_2);
		Vector<Integer> cards = new Vector<Integer>();
		cards.add(10);
		cards.add(23);
		
		chiabai(users, cards);
	}
	
	/**
	 * Shows how the shared cards arrive in rounds. It relies on step2 having filled two entries in
	 * each opponent's cards and cardsback lists, since it indexes both without checking. After
	 * showing the opponents' backs and five face-down placeholders, the worker below posts four
	 * timed messages; the last one clears onWait.
	 */
	protected void step3() {
		onWait = true;
		System.out.println("---------onWait on 3 = true");
		tv_help.setText(HELP_PART_3);
		tv_progress.setText("25 %");
		progress.setProgress(25);
		
		layout_v1.setVisibility(View.INVISIBLE);
		tv_baichung1.setVisibility(View.INVISIBLE);
	
		layout_v2.setVisibility(View.INVISIBLE);
		tv_baichung2.setVisibility(View.INVISIBLE);
	
		layout_v3.setVisibility(View.INVISIBLE);
		tv_baichung3.setVisibility(View.INVISIBLE);
		
		AvatarPokerView apv1 = getUserFromUsername(USER_TEST_1);
		// Opponents show backs and hide their face cards, so returning here from step4, which
		// revealed them, goes back to the unrevealed look.
		apv1.cardsback.setVisibility(View.VISIBLE);
		((CardRotateView) apv1.cardsback.getCards().get(0))
				.setVisibility(View.VISIBLE);
		((CardRotateView) apv1.cardsback.getCards().get(1))
				.setVisibility(View.VISIBLE);
		((CardRotateView) apv1.cards.getCards().get(0))
		.setVisibility(View.INVISIBLE);
		((CardRotateView) apv1.cards.getCards().get(1))
		.setVisibility(View.INVISIBLE);
		
		AvatarPokerView apv2 = getUserFromUsername(USER_TEST_2);
		apv2.cardsback.setVisibility(View.VISIBLE);
		((CardRotateView) apv2.cardsback.getCards().get(0))
				.setVisibility(View.VISIBLE);
		((CardRotateView) apv2.cardsback.getCards().get(1))
				.setVisibility(View.VISIBLE);
		((CardRotateView) apv2.cards.getCards().get(0))
		.setVisibility(View.INVISIBLE);
		((CardRotateView) apv2.cards.getCards().get(1))
		.setVisibility(View.INVISIBLE);
		
		// Five entries with id -1 stand for unrevealed slots; step6 later tests for -1 to tell
		// which slots still need a card.
		ArrayList<CardInfo> lst = new ArrayList<CardInfo>();
		for(int i=0;i<5;i++) {
			CardInfo ci = new CardInfo(-1, 0);
			lst.add(ci);
		}
		// The row is emptied before the placeholders are set, so none of the cards a later step
		// revealed remain.
		cards_deal.setCardArr(new ArrayList<CardInfo>());
		cards_deal.setCardArr(lst);
		showView(cards_deal);
		
		// reveals the flop, turn and river one after another
		Handler handler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 1:
					((CardRotateView) cards_deal.getCards().get(0))
					.setCardIdWithRotation(27, 0);
					((CardRotateView) cards_deal.getCards().get(1))
					.setCardIdWithRotation(29, 0);
					((CardRotateView) cards_deal.getCards().get(2))
					.setCardIdWithRotation(32, 0);
					layout_v1.setVisibility(View.VISIBLE);
					tv_baichung1.setVisibility(View.VISIBLE);
					break;
				case 2:
					((CardRotateView) cards_deal.getCards().get(3))
					.setCardIdWithRotation(38, 0);
					layout_v2.setVisibility(View.VISIBLE);
					tv_baichung2.setVisibility(View.VISIBLE);
					break;
				case 3:
					((CardRotateView) cards_deal.getCards().get(4))
					.setCardIdWithRotation(3, 0);
					layout_v3.setVisibility(View.VISIBLE);
					tv_baichung3.setVisibility(View.VISIBLE);
					break;
				case 4:
					// Released last, 5.5 s after the step began, so the forward button stays
					// inactive until the fifth card has been on screen for a while.
					onWait = false;
					System.out.println("---------onWait on 3 = false");
					break;
				}
			};
		};
		// Cumulative timeline: message 1 at 1 s turns the first three slots face up, message 2 at
		// 2 s the fourth, message 3 at 3 s the fifth, and message 4 at 5.5 s clears onWait. Each
		// message is handled on the Handler's thread, not on this worker.
		Thread thread = new Thread() {
			@Override
			public void run() {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
				Message msg = handler.obtainMessage(1);
				handler.sendMessage(msg);
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
				msg = handler.obtainMessage(2);
				handler.sendMessage(msg);
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
				msg = handler.obtainMessage(3);
				handler.sendMessage(msg);
				
				try {
					Thread.sleep(2500);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
				msg = handler.obtainMessage(4);
				handler.sendMessage(msg);
			};
		};
		thread.start();
	}
	
	/**
	 * Shows the opponents' hole cards to explain comparing hands at the end. It resets both
	 * opponents to backs first, then doShowDown flies each back to its face slot and reveals the
	 * given ids. The shared row is not rebuilt here, so it keeps the cards step3 revealed.
	 */
	protected void step4() {
		tv_help.setText(HELP_PART_4);
		tv_progress.setText("37 %");
		progress.setProgress(37);
		
		layout_v1.setVisibility(View.INVISIBLE);
		tv_baichung1.setVisibility(View.INVISIBLE);
	
		layout_v2.setVisibility(View.INVISIBLE);
		tv_baichung2.setVisibility(View.INVISIBLE);
	
		layout_v3.setVisibility(View.INVISIBLE);
		tv_baichung3.setVisibility(View.INVISIBLE);
		
		// Same reset as step3, needed because coming back from step5 or later leaves the face
		// cards showing and doShowDown animates from the back slots.
		AvatarPokerView apv1 = getUserFromUsername(USER_TEST_1);
		apv1.cardsback.setVisibility(View.VISIBLE);
		((CardRotateView) apv1.cardsback.getCards().get(0))
				.setVisibility(View.VISIBLE);
		((CardRotateView) apv1.cardsback.getCards().get(1))
				.setVisibility(View.VISIBLE);
		((CardRotateView) apv1.cards.getCards().get(0))
		.setVisibility(View.INVISIBLE);
		((CardRotateView) apv1.cards.getCards().get(1))
		.setVisibility(View.INVISIBLE);
		
		AvatarPokerView apv2 = getUserFromUsername(USER_TEST_2);
		apv2.cardsback.setVisibility(View.VISIBLE);
		((CardRotateView) apv2.cardsback.getCards().get(0))
				.setVisibility(View.VISIBLE);
		((CardRotateView) apv2.cardsback.getCards().get(1))
				.setVisibility(View.VISIBLE);
		((CardRotateView) apv2.cards.getCards().get(0))
		.setVisibility(View.INVISIBLE);
		((CardRotateView) apv2.cards.getCards().get(1))
		.setVisibility(View.INVISIBLE);
		
		// doShowDown sets onWait and clears it when the second card of a seat finishes animating,
		// so forward clicks wait for the reveal.
		Vector<Integer> c1 = new Vector<Integer>();
		c1.add(31);
		c1.add(30);
		doShowDown(USER_TEST_1, c1);
		
		Vector<Integer> c2 = new Vector<Integer>();
		c2.add(39);
		c2.add(1);
		doShowDown(USER_TEST_2, c2);
	}
	
	/**
	 * Marks, with setSelected, the five cards that form the example hand named in HELP_PART_5: the
	 * first four shared slots and the user's second hole card. Every other card of the three seats
	 * and the fifth slot is deselected, so a step reached by going back shows no stale highlights.
	 */
	protected void step5() {
		tv_help.setText(HELP_PART_5);
		tv_progress.setText("50 %");
		progress.setProgress(50);
		((CardRotateView) cards_deal.getCards().get(0))
		.setSelected(true);
		((CardRotateView) cards_deal.getCards().get(1))
		.setSelected(true);
		((CardRotateView) cards_deal.getCards().get(2))
		.setSelected(true);
		((CardRotateView) cards_deal.getCards().get(3))
		.setSelected(true);
		((CardRotateView) cards_deal.getCards().get(4))
		.setSelected(false);
		// The user's and opponents' face card lists must hold two entries here, which step2 and
		// step4 set up.
		AvatarPokerView apv = getUserFromUsername(me);
		((CardRotateView) apv.cards.getCards().get(1))
		.setSelected(true);
		((CardRotateView) apv.cards.getCards().get(0))
		.setSelected(false);
		AvatarPokerView apv1 = getUserFromUsername(USER_TEST_1);
		((CardRotateView) apv1.cards.getCards().get(1))
		.setSelected(false);
		((CardRotateView) apv1.cards.getCards().get(0))
		.setSelected(false);
		AvatarPokerView apv2 = getUserFromUsername(USER_TEST_2);
		((CardRotateView) apv2.cards.getCards().get(1))
		.setSelected(false);
		((CardRotateView) apv2.cards.getCards().get(0))
		.setSelected(false);
	}
	
	/**
	 * Fills any shared slot still at -1 with the same ids step3 reveals. Step7 rebuilds the row
	 * with -1 placeholders, so a back press from step7 still shows a full board here. Then the
	 * highlight moves to shared slots 2, 4 and 5 and both of USER_TEST_1's cards.
	 */
	protected void step6() {
		tv_help.setText(HELP_PART_6);
		tv_progress.setText("62 %");
		progress.setProgress(62);
		
		// Only unrevealed slots are set, so a slot already showing its card does not replay the
		// rotation.
		if(((CardRotateView) cards_deal.getCards().get(0)).getCardId() == -1) {
			((CardRotateView) cards_deal.getCards().get(0))
			.setCardIdWithRotation(27, 0);
		}
		if(((CardRotateView) cards_deal.getCards().get(1)).getCardId() == -1) {
			((CardRotateView) cards_deal.getCards().get(1))
			.setCardIdWithRotation(29, 0);
		}
		if(((CardRotateView) cards_deal.getCards().get(2)).getCardId() == -1) {
			((CardRotateView) cards_deal.getCards().get(2))
			.setCardIdWithRotation(32, 0);
		}
		if(((CardRotateView) cards_deal.getCards().get(3)).getCardId() == -1) {
			((CardRotateView) cards_deal.getCards().get(3))
			.setCardIdWithRotation(38, 0);
		}
		if(((CardRotateView) cards_deal.getCards().get(4)).getCardId() == -1) {
			((CardRotateView) cards_deal.getCards().get(4))
			.setCardIdWithRotation(3, 0);
		}
		((CardRotateView) cards_deal.getCards().get(0))
		.setSelected(false);
		((CardRotateView) cards_deal.getCards().get(1))
		.setSelected(true);
		((CardRotateView) cards_deal.getCards().get(2))
		.setSelected(false);
		((CardRotateView) cards_deal.getCards().get(3))
		.setSelected(true);
		((CardRotateView) cards_deal.getCards().get(4))
		.setSelected(true);
		AvatarPokerView apv = getUserFromUsername(me);
		((CardRotateView) apv.cards.getCards().get(1))
		.setSelected(false);
		((CardRotateView) apv.cards.getCards().get(0))
		.setSelected(false);
		AvatarPokerView apv1 = getUserFromUsername(USER_TEST_1);
		((CardRotateView) apv1.cards.getCards().get(1))
		.setSelected(true);
		((CardRotateView) apv1.cards.getCards().get(0))
		.setSelected(true);
		AvatarPokerView apv2 = getUserFromUsername(USER_TEST_2);
		((CardRotateView) apv2.cards.getCards().get(1))
		.setSelected(false);
		((CardRotateView) apv2.cards.getCards().get(0))
		.setSelected(false);
	}
	
	/**
	 * Begins the walkthrough hand. It disables the action buttons, rebuilds a face-down shared
	 * row, shows blinds of 1000 and 2000 on the opponents with balance texts lowered to match,
	 * deals new hole cards through chiabai, and swaps the narration after 2 s. onWait is cleared
	 * by chiabai's doneHandler once the deal ends: six cards at 300 ms apart take about 1.8 s,
	 * plus a 1 s pause.
	 */
	protected void step7() {
		tv_help.setText(HELP_PART_7);
		onWait = true;
		btn_fold.setEnabled(false);
		btn_check.setEnabled(false);
		btn_raise.setEnabled(false);
		img_focus_check.setVisibility(View.GONE);
		tv_progress.setText("74 %");
		progress.setProgress(74);
		
		// Hidden before rebuilding, so the five new placeholders appear with showView instead of
		// replacing visible cards in place.
		if(cards_deal.getVisibility() == View.VISIBLE) {
			hideView(cards_deal);
		}
		ArrayList<CardInfo> lst = new ArrayList<CardInfo>();
		for(int i=0;i<5;i++) {
			CardInfo ci = new CardInfo(-1, 0);
			lst.add(ci);
		}
		cards_deal.setCardArr(new ArrayList<CardInfo>());
		cards_deal.setCardArr(lst);
		showView(cards_deal);
		
		layout_v1.setVisibility(View.INVISIBLE);
		tv_baichung1.setVisibility(View.INVISIBLE);
	
		layout_v2.setVisibility(View.INVISIBLE);
		tv_baichung2.setVisibility(View.INVISIBLE);
	
		layout_v3.setVisibility(View.INVISIBLE);
		tv_baichung3.setVisibility(View.INVISIBLE);
		
		tv_help.setText(HELP_PART_2);
		
		AvatarPokerView apv = getUserFromUsername(me);
		// Money text and blinds change only when the seat already holds two cards, that is after
		// an earlier deal.
		if (apv.cards.getCards().size() == 2) {
			((CardRotateView) apv.cards.getCards().get(0))
					.setVisibility(View.INVISIBLE);
			((CardRotateView) apv.cards.getCards().get(1))
					.setVisibility(View.INVISIBLE);
			apv.money.setText("200.000");
		}
		AvatarPokerView apv1 = getUserFromUsername(USER_TEST_1);
		if (apv1.cards.getCards().size() == 2) {
			((CardRotateView) apv1.cards.getCards().get(0))
					.setVisibility(View.INVISIBLE);
			((CardRotateView) apv1.cards.getCards().get(1))
					.setVisibility(View.INVISIBLE);
			// Balance texts drop by the blind: 200.000 minus 1000 shows 199.000 and minus 2000
			// shows 198.000; these are fixed strings, not computed.
			apv1.blind.addCoin(1000);
			apv1.blind.setVisibility(View.VISIBLE);
			apv1.money.setText("199.000");
		}
		AvatarPokerView apv2 = getUserFromUsername(USER_TEST_2);
		if (apv2.cards.getCards().size() == 2) {
			((CardRotateView) apv2.cards.getCards().get(0))
					.setVisibility(View.INVISIBLE);
			((CardRotateView) apv2.cards.getCards().get(1))
					.setVisibility(View.INVISIBLE);
			apv2.blind.addCoin(2000);
			apv2.blind.setVisibility(View.VISIBLE);
			apv2.money.setText("198.000");
		}
		
		Vector<String> users = new Vector<String>();
		users.add(me);
		users.add(USER_TEST_1);
		users.add(USER_TEST_2);
		Vector<Integer> cards = new Vector<Integer>();
		cards.add(46);
		cards.add(3);
		chiabai(users, cards);
		
		// A single timed message at 2 s replaces the narration with the text about the minimum
		// bet; the worker sends nothing else.
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 1:
					tv_help.setText(HELP_PART_7_1);
					break;

				default:
					break;
				}
			}
		};
		Thread thread = new Thread() {
			@Override
			public void run() {
				try {
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				Message msg = handler.obtainMessage(1);
				handler.sendMessage(msg);
			}
		};
		thread.start();
	}
	
	/**
	 * The user's first turn. It reapplies blinds and balance texts, enables only btn_check,
	 * labelled as a call, with its focus image, so pressing it advances to step9. pot_1 is hidden
	 * so a back press from step9 does not leave a filled pot on screen.
	 */
	protected void step8() {
		AvatarPokerView apv = getUserFromUsername(me);
		if (apv != null) {
			apv.money.setText("200.000");
		}
		AvatarPokerView apv1 = getUserFromUsername(USER_TEST_1);
		if (apv1 != null) {
			apv1.blind.addCoin(1000);
			apv1.blind.setVisibility(View.VISIBLE);
			apv1.money.setText("199.000");
		}
		AvatarPokerView apv2 = getUserFromUsername(USER_TEST_2);
		if (apv2 != null) {
			apv2.blind.addCoin(2000);
			apv2.blind.setVisibility(View.VISIBLE);
			apv2.money.setText("198.000");
		}
		tv_help.setText(HELP_PART_8);
		btn_fold.setEnabled(false);
		// With fold and raise disabled, check is the only action the listener can turn into a step
		// change.
		btn_check.setEnabled(true);
		btn_raise.setEnabled(false);
		tv_progress.setText("87 %");
		progress.setProgress(87);
		btn_check.setText("Theo");
		btn_next.setText("Tiếp");
		btn_next.setBackgroundResource(R.drawable.selector_btn);
		
		pot_1.setVisibility(View.INVISIBLE);
		img_focus_check.setVisibility(View.INVISIBLE);
		img_focus_check.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Plays the first betting round. The user's 2000 flies from the balance label to the bet area
	 * at once, and the worker then posts at 4, 8, 12 and 16 s: USER_TEST_1 calls, USER_TEST_2
	 * checks, all three bets fly into pot_1 while the first three shared cards are set, and
	 * finally the user is prompted to check with btn_check enabled again. onWait is cleared on the
	 * worker thread after the last post.
	 */
	protected void step9() {
		AvatarPokerView apv = getUserFromUsername(me);
		System.out.println("------step 9 ="+apv+"|"+me);
		if (apv != null) {
			apv.money.setText("200.000");
		}
		AvatarPokerView apv1 = getUserFromUsername(USER_TEST_1);
		if (apv1 != null) {
			apv1.blind.addCoin(1000);
			apv1.username.setText(USER_TEST_1);
			apv1.blind.setVisibility(View.VISIBLE);
			apv1.money.setText("199.000");
		}
		AvatarPokerView apv2 = getUserFromUsername(USER_TEST_2);
		if (apv2 != null) {
			apv2.blind.addCoin(2000);
			apv2.setMo(false);
			apv2.username.setText(USER_TEST_2);
			apv2.blind.setVisibility(View.VISIBLE);
			apv2.money.setText("198.000");
		}
		
		btn_fold.setEnabled(false);
		btn_check.setEnabled(false);
		btn_raise.setEnabled(false);
		img_focus_check.setVisibility(View.INVISIBLE);
		
		tv_help.setText(HELP_PART_8);
		tv_progress.setText("87 %");
		progress.setProgress(87);
		btn_check.setText("Theo");
		btn_next.setText("Tiếp");
		btn_next.setBackgroundResource(R.drawable.selector_btn);
		
		pot_1.setVisibility(View.INVISIBLE);
		// getLocationInWindow fills each array as x then y; the coin-flight calls take the source
		// x, target x, source y and target y in that order, hence l1[0], l2[0], l1[1], l2[1].
		int l1[] = new int[2];
		int l2[] = new int[2];
		onWait = true;
		System.out.println("------on Xoay 9=true");
		AvatarPokerView ava = getUserFromUsername(me);
		if (ava != null) {
			ava.username.setText("Theo");
			ava.blind.addCoin(2000);
			// The location is read before the label text changes, so the flight starts from where
			// the balance is drawn.
			ava.money.getLocationInWindow(l1);
			ava.money.setText("198.000");			
			ava.blind.coinpot.getLocationInWindow(l2);
			ava.blind.setVisibility(View.VISIBLE);
			flyCoinOnTurn(getArrCoin(2000), ava.blind, 2000, l1[0], l2[0],
					l1[1], l2[1]);
		}
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Message 1 repeats the user's call for USER_TEST_1: label, 2000 in the bet area,
				// text 198.000, and coins flying from its balance.
				if (msg.what == 1) {
					tv_help.setText(HELP_PART_8_1);
					AvatarPokerView ava = getUserFromUsername(USER_TEST_1);
					if (ava != null) {
						int l1[] = new int[2];
						int l2[] = new int[2];
						ava.username.setText("Theo");
						ava.blind.addCoin(2000);
						ava.money.getLocationInWindow(l1);
						ava.money.setText("198.000");
						ava.blind.coinpot.getLocationInWindow(l2);
						ava.blind.setVisibility(View.VISIBLE);
						flyCoinOnTurn(getArrCoin(2000), ava.blind, 2000, l1[0],
								l2[0], l1[1], l2[1]);
					}
				} else if (msg.what == 2) {
					// Message 2 only changes the label and narration; no coins move for a check.
					tv_help.setText(HELP_PART_8_2);
					AvatarPokerView apv2 = getUserFromUsername(USER_TEST_2);
					if (apv2 != null) {
						apv2.username.setText("Xem bài");
					}
				} else if (msg.what == 3) {
					// The pot is set to 6000 up front, the three 2000 bets, before the three
					// flights run.
					pot_1.addCoin(6000);
					pot_1.setVisibility(View.VISIBLE);
					AvatarPokerView apv = getUserFromUsername(me);
					if (apv != null && pot_1 != null) {
						int l1[] = new int[2];
						int l2[] = new int[2];
						apv.blind.getLocationOnScreen(l1);
						// Each flight targets the top coin already in the pot when there is one,
						// else the empty coinpot container, so coins land on the stack rather than
						// at its base. Each seat's bet area is then hidden and emptied.
						if (pot_1.coinpot.getChildCount() <= 0) {
							pot_1.coinpot.getLocationOnScreen(l2);
						} else {
							pot_1.coinpot.getChildAt(
									pot_1.coinpot.getChildCount() - 1)
									.getLocationOnScreen(l2);
						}
						apv.blind.setVisibility(View.INVISIBLE);
						apv.blind.clearCoin();
						flyCoin(getArrCoin(2000), pot_1, 6000, l1[0], l2[0],
								l1[1], l2[1]);
					}
					AvatarPokerView apv1 = getUserFromUsername(USER_TEST_1);
					if (apv1 != null && pot_1 != null) {
						int l1[] = new int[2];
						int l2[] = new int[2];
						apv1.blind.getLocationOnScreen(l1);
						if (pot_1.coinpot.getChildCount() <= 0) {
							pot_1.coinpot.getLocationOnScreen(l2);
						} else {
							pot_1.coinpot.getChildAt(
									pot_1.coinpot.getChildCount() - 1)
									.getLocationOnScreen(l2);
						}
						apv1.blind.setVisibility(View.INVISIBLE);
						apv1.blind.clearCoin();
						flyCoin(getArrCoin(2000), pot_1, 6000, l1[0], l2[0],
								l1[1], l2[1]);
					}
					AvatarPokerView apv2 = getUserFromUsername(USER_TEST_2);
					if (apv2 != null && pot_1 != null) {
						int l1[] = new int[2];
						int l2[] = new int[2];
						apv2.blind.getLocationOnScreen(l1);
						if (pot_1.coinpot.getChildCount() <= 0) {
							pot_1.coinpot.getLocationOnScreen(l2);
						} else {
							pot_1.coinpot.getChildAt(
									pot_1.coinpot.getChildCount() - 1)
									.getLocationOnScreen(l2);
						}
						apv2.blind.setVisibility(View.INVISIBLE);
						apv2.blind.clearCoin();
						flyCoin(getArrCoin(2000), pot_1, 6000, l1[0], l2[0],
								l1[1], l2[1]);
					}
					((CardRotateView) cards_deal.getCards().get(0))
					.setCardIdWithRotation(47, 0);
					((CardRotateView) cards_deal.getCards().get(1))
					.setCardIdWithRotation(37, 0);
					((CardRotateView) cards_deal.getCards().get(2))
					.setCardIdWithRotation(30, 0);
					
				} else if (msg.what == 4) {
					// Message 4 re-enables btn_check, now labelled for a check, so the next press
					// moves to step10.
					System.out.println("handler 4");
					tv_help.setText(HELP_PART_8_3);
					AvatarPokerView apv2 = getUserFromUsername(USER_TEST_2);
					if (apv2 != null) {
						apv2.username.setText("Xem bài");
					}
					btn_check.setText("Xem bài");
					img_focus_check.setVisibility(View.VISIBLE);
					btn_fold.setEnabled(false);
					btn_check.setEnabled(true);
					btn_raise.setEnabled(false);
				}
			};
		};
		// Sleeps are 4 s each, so the four messages arrive at about 4, 8, 12 and 16 s after the
		// step began.
		Thread thread = new Thread() {
			@Override
			public void run() {
				try {
					Thread.sleep(4000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				Message msg = handler.obtainMessage(1);
				handler.sendMessage(msg);
				try {
					Thread.sleep(4000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				msg = handler.obtainMessage(2);
				handler.sendMessage(msg);
				try {
					Thread.sleep(4000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				msg = handler.obtainMessage(3);
				handler.sendMessage(msg);
				try {
					Thread.sleep(4000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				System.out.println("start handler 4");
				msg = handler.obtainMessage(4);
				handler.sendMessage(msg);
				onWait = false;
				System.out.println("------on Xoay 9 on thread =false");
			};
		};
		thread.start();
	}
	
	/**
	 * The turn card and the second betting round. Slot 4 is reset to -1 so the river shows
	 * unrevealed, slot 3 is set to a new id with rotation, and the highlight marks slots 0 and 3
	 * plus both of the user's cards for the two-pair narration. The worker then posts at 4, 8 and
	 * 12 s: USER_TEST_1 raises 10000, USER_TEST_2 folds, and the user is prompted to call. onWait
	 * is cleared after the third post.
	 */
	protected void step10() {
		System.out.println("--------step 10");
		onWait = true;
		btn_fold.setEnabled(false);
		btn_check.setEnabled(false);
		btn_raise.setEnabled(false);
		img_focus_check.setVisibility(View.GONE);
		img_focus_raise.setVisibility(View.GONE);
		tv_progress.setText("100 %");
		progress.setProgress(100);
		
		((CardRotateView) cards_deal.getCards().get(4)).setCardId(-1);
		((CardRotateView) cards_deal.getCards().get(4))
		.setHide(false);
		((CardRotateView) cards_deal.getCards().get(4))
		.setSelected(false);
		// Narration is set between the card changes; the selection and hide flags after it are
		// applied again, so the final highlight is slots 0 and 3.
		tv_help.setText(HELP_PART_9);
		((CardRotateView) cards_deal.getCards().get(3)).setCardId(-1);
		((CardRotateView) cards_deal.getCards().get(0))
		.setSelected(false);
		((CardRotateView) cards_deal.getCards().get(1))
		.setSelected(false);
		((CardRotateView) cards_deal.getCards().get(2))
		.setSelected(false);
		((CardRotateView) cards_deal.getCards().get(3))
		.setSelected(false);
		((CardRotateView) cards_deal.getCards().get(0))
		.setHide(false);
		((CardRotateView) cards_deal.getCards().get(1))
		.setHide(false);
		((CardRotateView) cards_deal.getCards().get(2))
		.setHide(false);
		((CardRotateView) cards_deal.getCards().get(3))
		.setHide(false);
		((CardRotateView) cards_deal.getCards().get(3))
		.setCardIdWithRotation(2, 0);
		
		((CardRotateView) cards_deal.getCards().get(0))
		.setSelected(true);
		((CardRotateView) cards_deal.getCards().get(1))
		.setSelected(false);
		((CardRotateView) cards_deal.getCards().get(2))
		.setSelected(false);
		((CardRotateView) cards_deal.getCards().get(3))
		.setSelected(true);
		((CardRotateView) cards_deal.getCards().get(0))
		.setHide(false);
		((CardRotateView) cards_deal.getCards().get(3))
		.setHide(false);
		// Balance texts are set again so a back press from step11 shows the amounts of this point
		// in the hand.
		AvatarPokerView apv = getUserFromUsername(me);
		if (apv != null) {
			((CardRotateView) apv.cards.getCards().get(0))
			.setSelected(true);
			((CardRotateView) apv.cards.getCards().get(1))
			.setSelected(true);
			apv.money.setText("198.000");
		}
		AvatarPokerView apv1 = getUserFromUsername(USER_TEST_1);
		if (apv1 != null) {
			apv1.money.setText("198.000");
		}
		
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == 1) {
					tv_help.setText(HELP_PART_9_1);
					AvatarPokerView apv1 = getUserFromUsername(USER_TEST_1);
					if (apv1 != null) {
						apv1.username.setText("Thêm cược");
						// The raise adds 10000 to USER_TEST_1's bet area and the label drops to
						// 190.000; coins fly from the balance to the bet area.
						apv1.blind.addCoin(10000);
						int l1[] = new int[2];
						int l2[] = new int[2];
						apv1.money.getLocationInWindow(l1);
						apv1.money.setText("190.000");
						apv1.blind.coinpot.getLocationInWindow(l2);
						apv1.blind.setVisibility(View.VISIBLE);
						flyCoinOnTurn(getArrCoin(10000), apv1.blind, 10000,
								l1[0], l2[0], l1[1], l2[1]);
					}
				} else if (msg.what == 2) {
					tv_help.setText(HELP_PART_9_2);
					// userFold treats seat 7 as neither 0 nor 1, so the discarded cards slide
					// right and down before fading, and the seat's cards are cleared.
					userFold(USER_TEST_2, 7);
				} else if (msg.what == 3) {
					tv_help.setText(HELP_PART_9_3);
					btn_check.setText("Theo");
					img_focus_check.setVisibility(View.VISIBLE);
					btn_fold.setEnabled(false);
					btn_check.setEnabled(true);
					btn_raise.setEnabled(false);
				}
			};
		};
		Thread thread = new Thread() {
			@Override
			public void run() {
				try {
					Thread.sleep(4000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				Message msg = handler.obtainMessage(1);
				handler.sendMessage(msg);
				try {
					Thread.sleep(4000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				msg = handler.obtainMessage(2);
				handler.sendMessage(msg);
				try {
					Thread.sleep(4000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				msg = handler.obtainMessage(3);
				handler.sendMessage(msg);
				onWait = false;
			};
		};
		thread.start();
	}
	
	/**
	 * The river and the user's call. Slot 4 is reset and then set to a new id with rotation, and
	 * it is selected. The user's 10000 flies to the bet area at once; the worker then posts at 4,
	 * 8 and 12 s: both bets fly into pot_1, USER_TEST_1 raises 50000, and btn_raise is enabled
	 * with its focus image so the next press moves to step12.
	 */
	protected void step11() {
		onWait = true;
		img_focus_check.setVisibility(View.INVISIBLE);
		
		tv_help.setText(HELP_PART_10);
		btn_fold.setEnabled(false);
		btn_check.setEnabled(false);
		btn_raise.setEnabled(false);
		((CardRotateView) cards_deal.getCards().get(4)).setCardId(-1);
		((CardRotateView) cards_deal.getCards().get(4))
		.setHide(false);
		((CardRotateView) cards_deal.getCards().get(4))
		.setSelected(false);
		((CardRotateView) cards_deal.getCards().get(4))
		.setCardIdWithRotation(44, 0);
		((CardRotateView) cards_deal.getCards().get(4))
		.setSelected(true);

		// The user's seat shows the call label, 10000 in the bet area and a balance text of
		// 190.000 before the coins fly.
		AvatarPokerView apv = getUserFromUsername(me);
		if (apv != null) {
			apv.username.setText("Theo");
			apv.blind.addCoin(10000);
			apv.money.setText("190.000");
			int[] l1 = new int[2];
			int[] l2 = new int[2];
			apv.money.getLocationInWindow(l1);
			apv.blind.coinpot.getLocationInWindow(l2);
			apv.blind.setVisibility(View.VISIBLE);
			flyCoinOnTurn(getArrCoin(10000), apv.blind, 10000, l1[0], l2[0],
					l1[1], l2[1]);
		}
		
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == 1) {
					// The pot grows by 22000 in one call, while each of the two flights below
					// carries 20000 worth of coins.
					pot_1.addCoin(22000);
					pot_1.setVisibility(View.VISIBLE);
					AvatarPokerView apv = getUserFromUsername(me);
					if (apv != null && pot_1 != null) {
						int l1[] = new int[2];
						int l2[] = new int[2];
						apv.blind.getLocationOnScreen(l1);
						if (pot_1.coinpot.getChildCount() <= 0) {
							pot_1.coinpot.getLocationOnScreen(l2);
						} else {
							pot_1.coinpot.getChildAt(
									pot_1.coinpot.getChildCount() - 1)
									.getLocationOnScreen(l2);
						}
						apv.blind.setVisibility(View.INVISIBLE);
						apv.blind.clearCoin();
						flyCoin(getArrCoin(20000), pot_1, 20000, l1[0], l2[0],
								l1[1], l2[1]);
					}
					AvatarPokerView apv1 = getUserFromUsername(USER_TEST_1);
					if (apv1 != null && pot_1 != null) {
						int l1[] = new int[2];
						int l2[] = new int[2];
						apv1.blind.getLocationOnScreen(l1);
						if (pot_1.coinpot.getChildCount() <= 0) {
							pot_1.coinpot.getLocationOnScreen(l2);
						} else {
							pot_1.coinpot.getChildAt(
									pot_1.coinpot.getChildCount() - 1)
									.getLocationOnScreen(l2);
						}
						apv1.blind.setVisibility(View.INVISIBLE);
						apv1.blind.clearCoin();
						flyCoin(getArrCoin(20000), pot_1, 20000, l1[0], l2[0],
								l1[1], l2[1]);
					}
				} else if (msg.what == 2) {
					tv_help.setText(HELP_PART_10_1);
					AvatarPokerView apv1 = getUserFromUsername(USER_TEST_1);
					if (apv1 != null) {
						apv1.username.setText("Thêm cược");
						// The 50000 raise lowers USER_TEST_1's balance text to 150.000 before the
						// location is read, unlike the earlier calls.
						apv1.blind.addCoin(50000);
						int l1[] = new int[2];
						int l2[] = new int[2];
						apv1.money.setText("150.000");
						apv1.money.getLocationInWindow(l1);
						apv1.blind.coinpot.getLocationInWindow(l2);
						apv1.blind.setVisibility(View.VISIBLE);
						flyCoinOnTurn(getArrCoin(50000), apv1.blind, 50000,
								l1[0], l2[0], l1[1], l2[1]);
					}
				} else if (msg.what == 3) {
					// Only btn_raise is enabled, so the raise press is what the listener turns
					// into the next step.
					tv_help.setText(HELP_PART_10_2);
					img_focus_raise.setVisibility(View.VISIBLE);
					btn_fold.setEnabled(false);
					btn_check.setEnabled(false);
					btn_raise.setEnabled(true);
				}
			};
		};
		Thread thread = new Thread() {
			@Override
			public void run() {
				try {
					Thread.sleep(4000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				Message msg = handler.obtainMessage(1);
				handler.sendMessage(msg);
				try {
					Thread.sleep(4000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				msg = handler.obtainMessage(2);
				handler.sendMessage(msg);
				try {
					Thread.sleep(4000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				msg = handler.obtainMessage(3);
				handler.sendMessage(msg);
				onWait = false;
			};
		};
		thread.start();
		// Runs right after the worker starts, not after its messages, so the seekbar is hidden at
		// once.
		vseekbar.showSeekbar(false);
	}
	
	/**
	 * The raise panel. It shows vseekbar with 1, 2000 and 150000 and sets its progress to 150000
	 * minus bigBlind, enables btn_raise relabelled as a confirm button with its focus image, and
	 * restores the seat names and balance texts. img_youwin is hidden so a back press from step13
	 * clears the win banner.
	 */
	protected void step12() {
		img_youwin.setVisibility(View.INVISIBLE);
		System.out.println("-----step 12");
		
		btn_fold.setEnabled(false);
		btn_check.setEnabled(false);
		btn_raise.setEnabled(true);
		btn_next.setBackgroundResource(R.drawable.selector_btn);
		btn_next.setText("Tiếp");
		img_focus_check.setVisibility(View.GONE);
		// Argument meaning is defined by vseekbar; the progress set below is computed as 150000
		// minus bigBlind.
		vseekbar.showSeekbar(true, 1, 2000, 150000);
		vseekbar.verticalseekbar.setProgress((int) (150000-bigBlind));
		btn_raise.setText("Xác nhận");
		img_focus_raise.setVisibility(View.VISIBLE);
		
		// Labels go back to names because step11 and step13 write action words into them.
		AvatarPokerView apv = getUserFromUsername(me);
		if(apv != null) {
			apv.username.setText(me);
			apv.money.setText("190.000");
		}
		
		AvatarPokerView apv1 = getUserFromUsername(USER_TEST_1);
		if(apv1 != null) {
			apv1.username.setText(USER_TEST_1);
			apv1.money.setText("190.000");
		}
	}
	
	/**
	 * The all-in and showdown. btn_raise gets its usual label back, the seekbar closes, and the
	 * user's 200000 flies to the bet area with the balance text at 0. The worker then posts five
	 * messages 4 s apart; the fifth turns btn_next into a play-now button, whose press reaches
	 * HELP_14 and finish(). onWait is cleared after the fifth post.
	 */
	protected void step13() {
		System.out.println("-----step 13");
		btn_fold.setEnabled(false);
		btn_check.setEnabled(false);
		btn_raise.setEnabled(false);
		btn_raise.setText("Thêm cược");
		img_focus_raise.setVisibility(View.GONE);
		img_focus_check.setVisibility(View.GONE);
		vseekbar.showSeekbar(false);
		onWait = true;
		// onWait is set before the first flight, so no step button works during the twenty-second
		// sequence.
		AvatarPokerView apv = getUserFromUsername(me);
		if (apv != null) {
			apv.username.setText("All-in");
			apv.blind.addCoin(200000);
			apv.money.setText("0");
			int[] l1 = new int[2];
			int[] l2 = new int[2];
			apv.money.getLocationInWindow(l1);
			apv.blind.coinpot.getLocationInWindow(l2);
			apv.blind.setVisibility(View.VISIBLE);
			flyCoinOnTurn(getArrCoin(200000), apv.blind, 20000, l1[0], l2[0],
					l1[1], l2[1]);
		}
		
		// Messages 1 to 5: USER_TEST_1 goes all in, both bets fly to the pot, USER_TEST_1's cards
		// are revealed, the user wins and collects, and the final prompt is shown.
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == 1) {
					tv_help.setText(HELP_PART_12);
					AvatarPokerView apv = getUserFromUsername(USER_TEST_1);
					if (apv != null) {
						apv.username.setText("All-in");
						apv.blind.addCoin(200000);
						apv.money.setText("0");
						int[] l1 = new int[2];
						int[] l2 = new int[2];
						apv.money.getLocationInWindow(l1);
						apv.blind.coinpot.getLocationInWindow(l2);
						apv.blind.setVisibility(View.VISIBLE);
						flyCoinOnTurn(getArrCoin(200000), apv.blind, 20000,
								l1[0], l2[0], l1[1], l2[1]);
					}
				} else if (msg.what == 2) {
					// The pot is set to 402000, the two 200000 all-ins plus the 2000 added here,
					// before the flights.
					pot_1.addCoin(402000);
					pot_1.setVisibility(View.VISIBLE);
					AvatarPokerView apv = getUserFromUsername(me);
					if (apv != null && pot_1 != null) {
						int l1[] = new int[2];
						int l2[] = new int[2];
						apv.blind.getLocationOnScreen(l1);
						if (pot_1.coinpot.getChildCount() <= 0) {
							pot_1.coinpot.getLocationOnScreen(l2);
						} else {
							pot_1.coinpot.getChildAt(
									pot_1.coinpot.getChildCount() - 1)
									.getLocationOnScreen(l2);
						}
						apv.blind.setVisibility(View.INVISIBLE);
						apv.blind.clearCoin();
						flyCoin(getArrCoin(20000), pot_1, 20000, l1[0], l2[0],
								l1[1], l2[1]);
					}
					AvatarPokerView apv1 = getUserFromUsername(USER_TEST_1);
					if (apv1 != null && pot_1 != null) {
						int l1[] = new int[2];
						int l2[] = new int[2];
						apv1.blind.getLocationOnScreen(l1);
						if (pot_1.coinpot.getChildCount() <= 0) {
							pot_1.coinpot.getLocationOnScreen(l2);
						} else {
							pot_1.coinpot.getChildAt(
									pot_1.coinpot.getChildCount() - 1)
									.getLocationOnScreen(l2);
						}
						apv1.blind.setVisibility(View.INVISIBLE);
						apv1.blind.clearCoin();
						flyCoin(getArrCoin(20000), pot_1, 20000, l1[0], l2[0],
								l1[1], l2[1]);
					}
				} else if (msg.what == 3) {
					// USER_TEST_1 is reset to backs so that doShowDown animates from the back
					// slots to the face slots.
					AvatarPokerView apv1 = getUserFromUsername(USER_TEST_1);
					apv1.cardsback.setVisibility(View.VISIBLE);
					((CardRotateView) apv1.cardsback.getCards().get(0))
							.setVisibility(View.VISIBLE);
					((CardRotateView) apv1.cardsback.getCards().get(1))
							.setVisibility(View.VISIBLE);
					((CardRotateView) apv1.cards.getCards().get(0))
							.setVisibility(View.INVISIBLE);
					((CardRotateView) apv1.cards.getCards().get(1))
							.setVisibility(View.INVISIBLE);

					Vector<Integer> c1 = new Vector<Integer>();
					c1.add(28);
					c1.add(41);
					doShowDown(USER_TEST_1, c1);
				} else if (msg.what == 4) {
					// The win: label set to the hand name, balance text 402K, winner marker and
					// banner shown, then coins fly from the pot to the avatar and the pot is
					// hidden.
					tv_help.setText(HELP_PART_12_1);
					AvatarPokerView apv = getUserFromUsername(me);
					if (apv != null && pot_1 != null) {
						apv.username.setText("Cù lũ");
						apv.money.setText("402K");
						apv.winner.setVisibility(View.VISIBLE);
						img_youwin.setVisibility(View.VISIBLE);
						int l1[] = new int[2];
						apv.avatar.getLocationInWindow(l1);
						int l2[] = new int[2];
						pot_1.getLocationInWindow(l2);
						// A null target and amount 0 make this flight go to a point rather than
						// into a pot. The end point is the avatar centre less 8 dp: an avatar at x
						// 100, 60 wide, at density 2 gives 100 + 30 - 16 = 114.
						flyCoin(getArrCoin(402000), null, 0, l2[0], (int) (l1[0]
								+ apv.avatar.getWidth() / 2 - 8 * density),
								l2[1], (int) (l1[1] + apv.avatar.getHeight() / 2 - 8
										* density));
					}
					pot_1.setVisibility(View.GONE);
				} else if (msg.what == 5) {
					tv_help.setText(HELP_PART_12_2);
					// The buy-in background and new label mark the end; the next press raises the
					// counter to HELP_14 and closes the tutorial.
					btn_next.setBackgroundResource(R.drawable.selector_buyin);
					btn_next.setText("Chơi ngay");
				}
			};
		};
		// Sleeps are 4 s each, so the five messages arrive at about 4, 8, 12, 16 and 20 s.
		Thread thread = new Thread() {
			@Override
			public void run() {
				try {
					Thread.sleep(4000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				Message msg = handler.obtainMessage(1);
				handler.sendMessage(msg);
				try {
					Thread.sleep(4000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				msg = handler.obtainMessage(2);
				handler.sendMessage(msg);
				try {
					Thread.sleep(4000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				msg = handler.obtainMessage(3);
				handler.sendMessage(msg);
				try {
					Thread.sleep(4000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				msg = handler.obtainMessage(4);
				handler.sendMessage(msg);
				try {
					Thread.sleep(4000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				msg = handler.obtainMessage(5);
				handler.sendMessage(msg);
				onWait = false;
			};
		};
		thread.start();
	}
	
	/**
	 * Animates a fold for a named seat. It marks the seat with setMo(true), shows the fold label,
	 * hides its cards and backs, and for each card index creates a CardView at that card's screen
	 * position that slides by dx, dy and fades out over 300 ms. When an animation ends the flying
	 * view is removed from sight and the seat's card list is emptied. The sound plays even when
	 * the name has no seat.
	 */
	protected void userFold(String username, int pos) {
		final AvatarPokerView apv = getUserFromUsername(username);
		if (apv != null) {
			apv.setMo(true);
			apv.username.setText(TXT_ACTION_FOLD);
			int[] local = new int[2];
			
			final CardsView tmpcard = new CardsView(this);
			tmpcard.setLayoutParams(new RelativeLayout.LayoutParams(apv.cards
					.getWidth(), apv.cards.getHeight()));
			tmpcard.setwCard(apv.cards.getwCard());
			tmpcard.sethCard(apv.cards.gethCard());
			views.add(tmpcard);
			table.addView(tmpcard);
			int dx = 0, dy = 0;
			// The direction depends on the seat number: seats 0 and 1 move right and up (dy is
			// minus the seat height), every other seat moves right and down; for seat 7 with a 120
			// by 150 view, that is 120 right and 150 down.
			if (pos != 0 && pos != 1) {
				apv.getLocationOnScreen(local);
				dx = apv.getWidth();
				dy = apv.getHeight();
			} else {
				apv.getLocationOnScreen(local);
				dx = apv.getWidth();
				dy = -apv.getHeight();
			}
			// The real cards are hidden first so only the animated copies are seen moving.
			apv.cards.setVisibility(View.INVISIBLE);
			apv.cardsback.setVisibility(View.INVISIBLE);

			// For opponents the loop indexes cardsback by the size of cards, so cardsback must
			// hold at least as many entries as cards.
			for (int i = 0; i < apv.cards.getCards().size(); i++) {
				int cardId = -1;
				int sx, sy;

				// The user's fold starts from the face cards and keeps their ids; an opponent's
				// starts from the back slots with id -1 and a card-back image.
				if (me.equals(username)) {
					cardId = ((CardRotateView) apv.cards.getCards().get(i))
							.getCardId();
					((CardRotateView) apv.cards.getCards().get(i))
							.getLocationOnScreen(local);
					sx = local[0];
					sy = local[1];
				} else {
					((CardRotateView) apv.cardsback.getCards().get(i))
							.getLocationOnScreen(local);
					sx = local[0];
					sy = local[1];
				}

				final CardView v = new CardView(context, 0,
						false);
				RelativeLayout.LayoutParams param;
				// The user's copies use wCard and hCard scaled by density, while opponents copy
				// the back-card size from cardsback.
				if (me.equals(username)) {
					param = new RelativeLayout.LayoutParams(
							(int) (wCard * density), (int) (hCard * density));
				} else {
					param = new RelativeLayout.LayoutParams(
							apv.cardsback.getwCard(), apv.cardsback.gethCard());
				}
				if (i == 1) {
					param.leftMargin = sx;
					param.topMargin = sy;
				} else if (i == 0) {
					param.leftMargin = sx;
					param.topMargin = sy;
				}
				v.setLayoutParams(param);
				v.setCardId(cardId);
				if (!username.equals(me)) {
					if (i == 0) {
						v.setBackgroundResource(R.drawable.card_back);
					} else if (i == 1) {
						v.setBackgroundResource(R.drawable.card_back);
					}
				}
				views.add(v);
				table.addView(v);
				// Fill-after keeps the faded, moved end state until the end callback hides the
				// view, so the card does not jump back to its start for a frame.
				AnimationSet as = new AnimationSet(true);
				as.setFillEnabled(true);
				as.setFillAfter(true);

				TranslateAnimation ta = new TranslateAnimation(0, dx, 0, dy);
				ta.setInterpolator(new AccelerateInterpolator());
				ta.setDuration(300);
				as.addAnimation(ta);

				AlphaAnimation aa = new AlphaAnimation(1, 0);
				aa.setDuration(300);
				as.addAnimation(aa);

				v.clearAnimation();
				if (username.equals(me)) {
					v.startAnimation(as);
				}
				v.startAnimation(as);
				as.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						// Posting runs the hide and the list reset after the animation callback
						// returns, not inside it.
						new Handler().post(new Runnable() {

							@Override
							public void run() {
								v.setVisibility(View.GONE);
								apv.cards.setCardArr(new ArrayList<CardInfo>());
							}
						});
					}
				});
			}

		}
		SoundManager.playSoundPokerOpenCard(getBaseContext());
	}
	
	/**
	 * Inflates the tutorial layout, marks the current game as poker, reads density, finds all
	 * views, wires the step and action buttons to prenextlistener and the help button to the
	 * activity, and builds the table extras with the base helpers. The action buttons start
	 * disabled, so only back and next work on the first screen.
	 */
	@Override
	protected void init() {
		setContentView(R.layout.activity_game_poker_help);
		BemContext.instance.currentGameCode = "poker";
		// density must be read before the seat and card setup below, and before loadAvatar uses it
		// for pixel sizes.
		density = getResources().getDisplayMetrics().density;
		mainLayout = (RelativeLayout) findViewById(R.id.table);

		pot_1 = (PotView) findViewById(R.id.pot_1);
		
		img_focus_raise = (ImageView) findViewById(R.id.img_focus_raise);
		img_focus_check = (ImageView) findViewById(R.id.img_focus_check);
		img_focus_fold = (ImageView) findViewById(R.id.img_focus_fold);
		
		progress = (ProgressBar) findViewById(R.id.progress);
		progress.setMax(100);
		tv_progress = (TextView) findViewById(R.id.tv_progress);
		
		img_youwin = (ImageView) findViewById(R.id.img_youwin);
		
		layout_v1 = (RelativeLayout) findViewById(R.id.layout_v1);
		layout_v2 = (RelativeLayout) findViewById(R.id.layout_v2);
		layout_v3 = (RelativeLayout) findViewById(R.id.layout_v3);
		
		layout_v1.setVisibility(View.INVISIBLE);
		layout_v2.setVisibility(View.INVISIBLE);
		layout_v3.setVisibility(View.INVISIBLE);
		
		tv_baichung1 = (TextView) findViewById(R.id.tv_baichung1);
		tv_baichung2 = (TextView) findViewById(R.id.tv_baichung2);
		tv_baichung3 = (TextView) findViewById(R.id.tv_baichung3);
		
		tv_baichung1.setVisibility(View.INVISIBLE);
		tv_baichung2.setVisibility(View.INVISIBLE);
		tv_baichung3.setVisibility(View.INVISIBLE);
		
		card_type = (TextView) findViewById(R.id.card_type);
		card_type.setTextColor(Color.YELLOW);
		
		tv_help = (TextView) findViewById(R.id.tv_help);
		// Matches current_help starting at HELP_1, so the first screen appears without calling
		// step1.
		tv_help.setText(HELP_PART_1);
		
		btn_next  = (Button) findViewById(R.id.btn_next);
		btn_next.setOnClickListener(prenextlistener);
		btn_pre  = (Button) findViewById(R.id.btn_pre);
		btn_pre.setOnClickListener(prenextlistener);
		
		btn_fold = (Button) findViewById(R.id.btn_fold);
		btn_fold.setOnClickListener(prenextlistener);
		btn_fold.setEnabled(false);
		btn_check = (Button) findViewById(R.id.btn_check);
		btn_check.setOnClickListener(prenextlistener);
		btn_check.setEnabled(false);
		btn_raise = (Button) findViewById(R.id.btn_raise);
		btn_raise.setOnClickListener(prenextlistener);
		btn_raise.setEnabled(false);
		
		btn_help = (Button) findViewById(R.id.btn_help);
		btn_help.setOnClickListener(this);

		table = (RelativeLayout) findViewById(R.id.table);
		// addTableInfo, addHelp and addRaiseView receive table, so table has to be found first;
		// addRaiseView also needs actionLayout.
		addTableInfo(table);
		addHelp(table);
		actionLayout = (LinearLayout) findViewById(R.id.action);
		
		addRaiseView(table, actionLayout);
		
		layoutPotCoin = (LinearLayout) findViewById(R.id.layout_potcoin);
		layoutPotCoin.setVisibility(View.INVISIBLE);
		potcoin1 = (Button) findViewById(R.id.pot_coin1);
		potcoin2 = (Button) findViewById(R.id.pot_coin2);
		potcoin3 = (Button) findViewById(R.id.pot_coin3);
		potcoin4 = (Button) findViewById(R.id.pot_coin4);
		table = (RelativeLayout) findViewById(R.id.table);
		
		// Seat fields are zero-based but the layout ids start at 1, so player_0 is the view
		// R.id.player_1 and player_8 is R.id.player_9.
		player_0 = (AvatarPokerView) findViewById(R.id.player_1);
		player_1 = (AvatarPokerView) findViewById(R.id.player_2);
		player_2 = (AvatarPokerView) findViewById(R.id.player_3);
		player_3 = (AvatarPokerView) findViewById(R.id.player_4);
		player_4 = (AvatarPokerView) findViewById(R.id.player_5);
		player_5 = (AvatarPokerView) findViewById(R.id.player_6);
		player_6 = (AvatarPokerView) findViewById(R.id.player_7);
		player_7 = (AvatarPokerView) findViewById(R.id.player_8);
		player_8 = (AvatarPokerView) findViewById(R.id.player_9);
		
		// The shared row starts with five face-down placeholders of id -1 at three-quarter card
		// size and stays hidden until step3 shows it.
		ArrayList<CardInfo> lst = new ArrayList<CardInfo>();
		for(int i=0;i<5;i++) {
			CardInfo ci = new CardInfo(-1, 0);
			lst.add(ci);
		}
		
		cards_deal = (CardsPokerView) findViewById(R.id.deal_cards);
		cards_deal.setCardSize3div4();
		cards_deal.setCardArr(new ArrayList<CardInfo>());
		cards_deal.setCardArr(lst);
		cards_deal.setVisibility(View.INVISIBLE);
		addNotification();
		
	}

	/**
	 * Clears all nine seats only when test is false; in this tutorial test stays true, so the
	 * seats filled by receiveData keep their names, balances and images.
	 */
	@Override
	public void resetPlayers() {
		if(!test) {
			player_0.avatar.setBackgroundResource(R.drawable.circle_tranparent);
			player_0.dealer.setVisibility(View.INVISIBLE);
			player_0.money.setText("");
			player_0.username.setText("");
			player_0.cards.setCardArr(new ArrayList<CardInfo>());
			player_0.winner.setVisibility(View.INVISIBLE);
			player_0.cards.setVisibility(View.INVISIBLE);
			player_0.cardsback.setCardArr(new ArrayList<CardInfo>());
			player_0.cardsback.setVisibility(View.INVISIBLE);
			player_0.sitting.setVisibility(View.INVISIBLE);
			player_0.blind.setVisibility(View.INVISIBLE);
			player_1.avatar.setBackgroundResource(R.drawable.circle_tranparent);
			player_1.dealer.setVisibility(View.INVISIBLE);
			player_1.money.setText("");
			player_1.username.setText("");
			player_1.cards.setCardArr(new ArrayList<CardInfo>());
			player_1.cards.setVisibility(View.INVISIBLE);
			player_1.sitting.setVisibility(View.INVISIBLE);
			player_1.blind.setVisibility(View.INVISIBLE);
			player_1.cardsback.setCardArr(new ArrayList<CardInfo>());
			player_1.cardsback.setVisibility(View.INVISIBLE);
			player_1.winner.setVisibility(View.INVISIBLE);
			player_2.avatar.setBackgroundResource(R.drawable.circle_tranparent);
			player_2.dealer.setVisibility(View.INVISIBLE);
			player_2.money.setText("");
			player_2.username.setText("");
			player_2.cards.setCardArr(new ArrayList<CardInfo>());		
			player_2.sitting.setVisibility(View.INVISIBLE);
			player_2.cards.setVisibility(View.INVISIBLE);
			player_2.blind.setVisibility(View.INVISIBLE);
			player_2.cardsback.setCardArr(new ArrayList<CardInfo>());
			player_2.cardsback.setVisibility(View.INVISIBLE);
			player_2.winner.setVisibility(View.INVISIBLE);
			player_3.avatar.setBackgroundResource(R.drawable.circle_tranparent);
			player_3.dealer.setVisibility(View.INVISIBLE);
			player_3.money.setText("");
			player_3.username.setText("");
			player_3.cards.setCardArr(new ArrayList<CardInfo>());	
			player_3.cards.setVisibility(View.INVISIBLE);
			player_3.sitting.setVisibility(View.INVISIBLE);
			player_3.blind.setVisibility(View.INVISIBLE);
			player_3.cardsback.setCardArr(new ArrayList<CardInfo>());
			player_3.cardsback.setVisibility(View.INVISIBLE);
			player_3.winner.setVisibility(View.INVISIBLE);
			player_4.avatar.setBackgroundResource(R.drawable.circle_tranparent);
			player_4.dealer.setVisibility(View.INVISIBLE);
			player_4.money.setText("");
			player_4.username.setText("");
			player_4.cards.setCardArr(new ArrayList<CardInfo>());
			player_4.cards.setVisibility(View.INVISIBLE);
			player_4.sitting.setVisibility(View.INVISIBLE);
			player_4.blind.setVisibility(View.INVISIBLE);
			player_4.cardsback.setCardArr(new ArrayList<CardInfo>());
			player_4.cardsback.setVisibility(View.INVISIBLE);
			player_4.winner.setVisibility(View.INVISIBLE);
			player_5.avatar.setBackgroundResource(R.drawable.circle_tranparent);
			player_5.dealer.setVisibility(View.INVISIBLE);
			player_5.money.setText("");
			player_5.username.setText("");
			player_5.cards.setCardArr(new ArrayList<CardInfo>());	
			player_5.sitting.setVisibility(View.INVISIBLE);
			player_5.cards.setVisibility(View.INVISIBLE);
			player_5.blind.setVisibility(View.INVISIBLE);
			player_5.cardsback.setCardArr(new ArrayList<CardInfo>());
			player_5.cardsback.setVisibility(View.INVISIBLE);
			player_5.winner.setVisibility(View.INVISIBLE);
			player_6.avatar.setBackgroundResource(R.drawable.circle_tranparent);
			player_6.dealer.setVisibility(View.INVISIBLE);
			player_6.money.setText("");
			player_6.sitting.setVisibility(View.INVISIBLE);
			player_6.username.setText("");
			player_6.cards.setCardArr(new ArrayList<CardInfo>());
			player_6.cards.setVisibility(View.INVISIBLE);
			player_6.blind.setVisibility(View.INVISIBLE);
			player_6.cardsback.setCardArr(new ArrayList<CardInfo>());
			player_6.cardsback.setVisibility(View.INVISIBLE);
			player_6.winner.setVisibility(View.INVISIBLE);
			player_7.cardsback.setCardArr(new ArrayList<CardInfo>());
			player_7.cardsback.setVisibility(View.INVISIBLE);
			player_7.avatar.setBackgroundResource(R.drawable.circle_tranparent);
			player_7.dealer.setVisibility(View.INVISIBLE);
			player_7.money.setText("");
			player_7.sitting.setVisibility(View.INVISIBLE);
			player_7.username.setText("");
			player_7.cards.setCardArr(new ArrayList<CardInfo>());	
			player_7.cards.setVisibility(View.INVISIBLE);
			player_7.blind.setVisibility(View.INVISIBLE);
			player_7.winner.setVisibility(View.INVISIBLE);
			player_8.avatar.setBackgroundResource(R.drawable.circle_tranparent);
			player_8.dealer.setVisibility(View.INVISIBLE);
			player_8.money.setText("");
			player_8.username.setText("");
			player_8.cards.setCardArr(new ArrayList<CardInfo>());	
			player_8.cards.setVisibility(View.INVISIBLE);
			player_8.sitting.setVisibility(View.INVISIBLE);
			player_8.blind.setVisibility(View.INVISIBLE);
			player_8.cardsback.setCardArr(new ArrayList<CardInfo>());
			player_8.cardsback.setVisibility(View.INVISIBLE);
			player_8.winner.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Deals two cards to each named seat from the middle of the table. A setup pass gives each
	 * seat two back entries with left and right rotation and two hidden face entries; the worker
	 * then sends one message per card, round by round, 300 ms apart, and the Handler flies a
	 * half-size card back to the seat. When a flight ends the seat's back card, or for the user
	 * the face card with its id, becomes visible. After a final 1 s pause doneHandler clears
	 * onWait and calls doActionsQueue.
	 */
	@Override
	protected void chiabai(Vector<String> users, Vector<Integer> cardId) {
		onWait = true;
		// The order starts at the dealer and wraps: for users A, B, C with B dealing, pos is 1 and
		// the order becomes B, C, A.
		int pos = 0;
		Vector<String> us = new Vector<String>();
		// deal order starts at the dealer and wraps around the table
		for (int i = 0; i < users.size(); i++) {
			if (users.get(i).equals(currentDealer)) {
				us.add(currentDealer);
				pos = i;
				break;
			}
		}
		for (int i = pos + 1; i < users.size(); i++) {
			us.add(users.get(i));
		}
		for (int i = 0; i < pos; i++) {
			us.add(users.get(i));
		}

		// cards fly from the middle of the table
		int sx = (table.getWidth() - player_0.cards.getwCard()) / 2;
		// Start point is the table centre minus half a card: on an 800 px wide table with 60 px
		// cards, sx is 370.
		int sy = (table.getHeight() - player_0.cards.gethCard()) / 2;

		final Handler handler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);

				// arg1 carries the card index, 0 or 1, and obj the seat name; the what value is
				// not read here.
				int what = msg.what;
				int p = msg.arg1;
				int dx = 0, dy = 0;
				String us = (String) msg.obj;
				AvatarPokerView av1 = getUserFromUsername(us);
				CardRotateView cv = null;
				if (av1 != null) {
					if (us.equals(me)) {
						// Both branches take the target from cardsback, so the user's cards also
						// fly to the back-card positions before the face card is shown.
						if (av1.cardsback.getCards().size() > p) {
							cv = (CardRotateView) av1.cardsback.getCards().get(
									p);
						}
					} else {
						if (av1.cardsback.getCards().size() > p) {
							cv = (CardRotateView) av1.cardsback.getCards().get(
									p);
						}
					}
					int[] local = new int[2];
					if (cv != null) {
						cv.getLocationInWindow(local);
						// The second card aims 20 px left of its slot, while the first aims at its
						// slot exactly.
						if (p == 1) {
							dx = local[0] - 20;
							dy = local[1];
						} else if (p == 0) {
							dx = local[0];
							dy = local[1];
						}
						// The flying card is half of wCard by hCard scaled by density and is added
						// to views and table.
						final CardView v = new CardView(context,
								0, false);
						RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
								(int) (wCard * density / 2),
								(int) (hCard * density / 2));
						v.setLayoutParams(param);
						v.setBackgroundResource(R.drawable.card_back);
						views.add(v);
						table.addView(v);
						int time = 300;
						
						AnimationSet as = new AnimationSet(true);
						as.setFillAfter(false);

						TranslateAnimation ta = new TranslateAnimation(sx, dx,
								sy, dy);
						ta.setInterpolator(new DecelerateInterpolator());
						ta.setDuration(time);
						as.addAnimation(ta);

						v.startAnimation(as);
						as.setAnimationListener(new Animation.AnimationListener() {

							@Override
							public void onAnimationStart(Animation animation) {
							}

							@Override
							public void onAnimationRepeat(Animation animation) {
							}

							@Override
							public void onAnimationEnd(Animation animation) {
								System.out.println("---chiabai ="+us+"|"+p);
								// The flying copy is hidden rather than removed from table.
								v.setVisibility(View.INVISIBLE);
								AvatarPokerView apv = getUserFromUsername(us);
								if (apv != null && apv.cardsback.getCards().size() > p) {
									if(!us.equals(me)) {
										((CardRotateView) apv.cardsback
												.getCards().get(p)).setVisibility(View.VISIBLE);
										
										// During step2 onWait is released here when USER_TEST_2's
										// second card lands; with the order me, USER_TEST_1,
										// USER_TEST_2 that is the last of the six cards, so the
										// next press works as soon as the deal looks done, before
										// doneHandler.
										if(p == 1 && current_help == HELP_2 && us.equals(USER_TEST_2)){
											onWait = false;
											System.out.println(" on wait = false on step 2");
										}
									} else {
										((CardRotateView) apv.cards.getCards().get(p))
										.setVisibility(View.VISIBLE);
										((CardRotateView) apv.cards.getCards().get(p))
										.setCardId(cardId.get(p));
									}
								}
							}
						});
					}
					// The deal sound plays once per card message whose seat exists, even when no
					// target card was found.
					SoundManager.playSoundPokerOnDealCard(getBaseContext());
				}
			}
		};
		// Setup runs before the worker starts, so every card list has its two entries when the
		// Handler indexes them.
		for (int j = 0; j < us.size(); j++) {
			AvatarPokerView apv = getUserFromUsername(us.get(j));
			System.out.println("---------------test chia bai =" +apv+"|"+us.get(j));
			if (apv != null) {
				System.out.println("-------set MO");
				apv.setMo(false);
				apv.cardsback.setVisibility(View.VISIBLE);
				apv.cards.setVisibility(View.VISIBLE);

				// The user's face list gets two -1 entries; the real ids are applied one by one
				// from cardId as each flight ends, so cardId must hold at least two values.
				if (us.get(j).equals(me)) {
					ArrayList<CardInfo> tmp1 = new ArrayList<CardInfo>();
					int t1 = cardId.get(0);
					tmp1.add(new CardInfo(t1, 0));
					int t2 = cardId.get(1);
					tmp1.add(new CardInfo(t2, 0));
					Vector<CardInfo> tmp = new Vector<CardInfo>();
					tmp.add(new CardInfo(-1, CARD_ROTATE_LEFT));
					tmp.add(new CardInfo(-1, CARD_ROTATE_RIGHT));
					ArrayList<Integer> tmp2 = new ArrayList<Integer>();
					t1 = cardId.get(0);
					tmp2.add(t1);
					t2 = cardId.get(1);
					tmp2.add(t2);
					apv.cardsback.setVisibility(View.VISIBLE);
					apv.cardsback.setCardVector(tmp);
					apv.cards.setVisibility(View.VISIBLE);
					apv.cards.setCardArr(tmp);
					for (int i = 0; i < apv.cards.getCards().size(); i++) {
						((CardRotateView) apv.cards.getCards().get(i))
								.setVisibility(View.INVISIBLE);
					}
					for (int i = 0; i < apv.cardsback.getCards().size(); i++) {
						((CardRotateView) apv.cardsback.getCards().get(i))
								.setVisibility(View.INVISIBLE);
					}
				} else {
					// Opponents get plain face entries with id -1 that stay hidden until
					// doShowDown reveals them.
					Vector<CardInfo> tmp = new Vector<CardInfo>();
					tmp.add(new CardInfo(-1, 0));
					tmp.add(new CardInfo(-1, 0));
					Vector<CardInfo> tmp2 = new Vector<CardInfo>();
					tmp2.add(new CardInfo(-1, CARD_ROTATE_LEFT));
					tmp2.add(new CardInfo(-1, CARD_ROTATE_RIGHT));
					apv.cardsback.setVisibility(View.VISIBLE);
					apv.cardsback.setCardVector(tmp2);
					apv.cards.setVisibility(View.VISIBLE);
					apv.cards.setCardArr(tmp);
					for (int i = 0; i < apv.cards.getCards().size(); i++) {
						((CardRotateView) apv.cards.getCards().get(i))
								.setVisibility(View.INVISIBLE);
					}
				}
			}
		}
		// Created on the same thread as the card Handler so that clearing onWait and running
		// doActionsQueue happen there after the last card.
		final Handler doneHandler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				onWait = false;
				doActionsQueue();
			};
		};

		// Six cards at 300 ms each take about 1.8 s, and the final 1 s pause makes the deal about
		// 2.8 s before doneHandler runs.
		Thread thread = new Thread() {
			public void run() {
				for (int j = 0; j < 2; j++) {
					for (int i = 0; i < us.size(); i++) {
						AvatarPokerView apv = getUserFromUsername(us.get(i));
						if (apv != null) {
							int what = 0;
							if (us.get(i).equals(me)) {
								what = 1;
							}
							if (apv.cardsback != null
									&& apv.cardsback.getCards().size() > j) {
								CardRotateView view = (CardRotateView) apv.cardsback
										.getCards().get(j);
								// obtainMessage(what, arg1, arg2, obj) puts the round index j in
								// arg1 and the seat name in obj for the Handler.
								Message msg = handler.obtainMessage(what, j, 0,
										us.get(i));
								handler.sendMessage(msg);

								try {
									Thread.sleep(300);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
						}
					}
				}

				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				Message msg = doneHandler.obtainMessage();
				doneHandler.sendMessage(msg);

			}
		};

		thread.start();
	}
	
	/**
	 * Reveals a seat's cards by flying face-down copies from the back slots to the face slots,
	 * scaling them by the ratio of face to back card widths over 500 ms while moving over 300 ms.
	 * At each animation end the face card is shown with cards.get(p). onWait is set on entry and
	 * cleared when the card at index 1 finishes.
	 */
	public void doShowDown(String username, Vector<Integer> cards) {
		onWait = true;
		System.out.println("------POKER_DO_SHOW_DOWN =" + username);
		AvatarPokerView apv = getUserFromUsername(username);
		if (apv != null) {
			// The user's own seat is skipped because its face cards were set during the deal.
			if (username.equals(me)) {
				return;
			}
			// The whole back-card container is hidden, and each back card is also hidden
			// individually before its copy flies.
			hideView(apv.cardsback);
			Vector<CardInfo> cs = new Vector<CardInfo>();
			for (int i = 0; i < cards.size(); i++) {
				int c1 = -1;
				c1 = cards.get(i);
				cs.add(new CardInfo(c1, 0));
			}
			float scale = apv.cards.getwCard()
					/ apv.cardsback.getwCard();
			// Animation runs only when both lists hold exactly as many entries as ids given, two
			// in every call shown here.
			if (apv.cardsback.getCards().size() == cards.size()
					&& apv.cards.getCards().size() == cards.size()) {
				for (int i = 0; i < cards.size(); i++) {

					int l1[] = new int[2];
					int l2[] = new int[2];
					((CardRotateView) apv.cardsback.getCards().get(i))
							.getLocationInWindow(l1);
					((CardRotateView) apv.cards.getCards().get(i))
							.getLocationInWindow(l2);
					AnimationSet as = new AnimationSet(true);
					final CardView v = new CardView(context, 0,
							false);
					RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
							apv.cardsback.getwCard(), apv.cardsback.gethCard());
					v.setLayoutParams(param);
					v.setCardId(-1);
					views.add(v);
					table.addView(v);
					// Scale and move are combined in one set, so the copy grows toward the
					// face-card size while it travels from l1 to l2.
					ScaleAnimation sa = new ScaleAnimation(1, scale, 1, scale);
					sa.setDuration(500);
					TranslateAnimation ta = new TranslateAnimation(l1[0], l2[0],
							l1[1], l2[1]);
					ta.setDuration(300);
					as.addAnimation(sa);
					as.addAnimation(ta);
					((CardRotateView) apv.cardsback.getCards().get(i))
							.setVisibility(View.INVISIBLE);
					v.startAnimation(as);
					final int p = i;
					as.setAnimationListener(new Animation.AnimationListener() {

						@Override
						public void onAnimationStart(Animation animation) {
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}

						@Override
						public void onAnimationEnd(Animation animation) {
							v.setVisibility(View.GONE);
							((CardRotateView) apv.cards.getCards().get(p))
									.setVisibility(View.VISIBLE);
							// Ids are applied for indices 0 and 1 only; the release of onWait is
							// tied to index 1, the second card.
							if (p == 0) {
								((CardRotateView) apv.cards.getCards().get(p))
										.setCardIdWithRotation(cards.get(0), 0);
							} else if (p == 1) {
								((CardRotateView) apv.cards.getCards().get(p))
										.setCardIdWithRotation(cards.get(1), 0);
								onWait = false;
							}
						}
					});
				}
			}
		}
	}

	/**
	 * Fixed lookup of the three tutorial names: me gives player_0, USER_TEST_1 player_5,
	 * USER_TEST_2 player_7, and any other name gives null. me is checked first, and a null
	 * argument throws NullPointerException at equals.
	 */
	@Override
	public AvatarPokerView getUserFromUsername(String username) {
		if(username.equals(me)) {
			return player_0;
		} else if(username.equals(USER_TEST_1)) {
			return player_5;
		} else if(username.equals(USER_TEST_2)) {
			return player_7;
		} 
		return null;
	}

	/**
	 * Delegates to the base class; in this screen that is the help button, the only view init
	 * wires to the activity itself.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
	}
	

	/**
	 * Builds the nine seat-and-position pairs and drops each pair whose position is held by a
	 * player in players.lstPokerPlayer, leaving the free seats. With show set, the free seats are
	 * turned into empty sitting spots and the stand-up menu item is disabled; otherwise all nine
	 * seats are hidden and the menu item is enabled again.
	 */
	@Override
	protected void showSitingChoice(boolean show) {
		if (show) {
			onSittingChoice = true;
			leftMenu.menu_standup.setEnabled(false);
		} else {
			leftMenu.menu_standup.setEnabled(true);
		}
		ArrayList<AvaMapPos> avatmp = new ArrayList<AvaMapPos>();
		avatmp.add(new AvaMapPos(player_0, 0));
		avatmp.add(new AvaMapPos(player_1, 1));
		avatmp.add(new AvaMapPos(player_2, 2));
		avatmp.add(new AvaMapPos(player_3, 3));
		avatmp.add(new AvaMapPos(player_4, 4));
		avatmp.add(new AvaMapPos(player_5, 5));
		avatmp.add(new AvaMapPos(player_6, 6));
		avatmp.add(new AvaMapPos(player_7, 7));
		avatmp.add(new AvaMapPos(player_8, 8));
		// The j-- after a removal re-checks the element that slid into the removed index, so two
		// free pairs in a row are both tested.
		for (int i = 0; i < players.lstPokerPlayer.size(); i++) {
			for (int j = 0; j < avatmp.size(); j++) {
				if (players.lstPokerPlayer.get(i).newPosition == avatmp.get(j).pos) {
					avatmp.remove(j);
					j--;
				}
			}
		}
		if (show) {
			for (int i = 0; i < avatmp.size(); i++) {
				avatmp.get(i).avatar.setVisibility(View.VISIBLE);
				avatmp.get(i).avatar.avatar
						.setBackgroundResource(R.drawable.circle_tranparent);
				avatmp.get(i).avatar.showSitting();
				avatmp.get(i).avatar.dealer.setVisibility(View.INVISIBLE);
				avatmp.get(i).avatar.setMo(false);
				avatmp.get(i).avatar.realAvatar.setVisibility(View.INVISIBLE);
				avatmp.get(i).avatar.blind.setVisibility(View.INVISIBLE);
				avatmp.get(i).avatar.user_god.setVisibility(View.INVISIBLE);
				avatmp.get(i).avatar.username.setText("");
				avatmp.get(i).avatar.money.setText("");
				avatmp.get(i).avatar.cards.setVisibility(View.INVISIBLE);
				avatmp.get(i).avatar.cardsback.setVisibility(View.INVISIBLE);
			}
		} else {
			// All nine seats are set GONE first, and the free ones are then set INVISIBLE.
			onSittingChoice = false;
			player_0.setVisibility(View.GONE);
			player_1.setVisibility(View.GONE);
			player_2.setVisibility(View.GONE);
			player_3.setVisibility(View.GONE);
			player_4.setVisibility(View.GONE);
			player_5.setVisibility(View.GONE);
			player_6.setVisibility(View.GONE);
			player_7.setVisibility(View.GONE);
			player_8.setVisibility(View.GONE);
			for (int i = 0; i < avatmp.size(); i++) {
				avatmp.get(i).avatar.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Converts a server seat into a table seat using the rotation between the first player's
	 * server position and table position, and stores that rotation in xoay. For position 7 shown
	 * at 2, xoay is 5, and server seat 3 becomes 3 - 5 + 9 = 7. An empty list returns pos
	 * unchanged.
	 */
	@Override
	public int getPosTblFromPosSrv(final List<PokerPlayer> lst, int pos) {
		if(lst.size() != 0) {
			xoay = lst.get(0).position-lst.get(0).newPosition;
			System.out.println("XOAY="+xoay);
			int tmppos = pos - xoay;
			// Results are wrapped into 0 to 8 by adding or subtracting 9 once, which is enough
			// while pos and the rotation lie within 0 to 8.
			if (tmppos >= 9)
				return tmppos - 9;
			else if (tmppos < 0) {
				return tmppos + 9;
			} else {
				return tmppos;
			}
		} else {
			return pos;
		}
	}

	/**
	 * Back actions close the tutorial directly rather than going through any table-leaving flow.
	 */
	@Override
	public void backActivity(View view) {
		back2Activity();
	}

	@Override
	public void back2Activity() {
		finish();
	}

	/**
	 * Runs the base handling first, then closes the screen and returns false.
	 */
	@Override
	protected boolean onKeyBack() {
		super.onKeyBack();
		finish();
		return false;
	}

	/**
	 * Inverse of getPosTblFromPosSrv: removes every entry whose username equals me from the list
	 * passed in, which changes the caller's list, then adds the rotation taken from the first
	 * remaining player. With xoay 5, table seat 7 gives 12 - 9 = 3. When no other player is left
	 * the result is 0.
	 */
	@Override
	public int getPosSrvFromPosTbl(final List<PokerPlayer> lst, int pos) {
		int tmppos = 0;
		int i = 0;
		// The index does not advance after a removal, so consecutive entries for me are all
		// removed.
		while (i < lst.size()) {
			if (lst.get(i).username.equals(me)) {
				lst.remove(i);
				continue;
			}
			i++;
		}
		if (lst.size() == 0) {
			tmppos = 0;
		} else {
			xoay = lst.get(0).position - lst.get(0).newPosition;
			System.out.println("XOAY=" + xoay);
			tmppos = pos + xoay;
			if (tmppos >= 9) {
				tmppos -= 9;
			} else if (tmppos < 0) {
				tmppos += 9;
			}
		}
		return tmppos;
	}

	/**
	 * Returns the srvposition of the last player whose name matches, or 0 when none does.
	 */
	@Override
	public int getServerPosFromUsername(String username) throws Exception {

		List<PokerPlayer> lstPlayer = players.lstPokerPlayer;
		int serverPosFromUsername = 0;
		for (int i = 0; i < lstPlayer.size(); i++) {
			if (lstPlayer.get(i).username.equals(username)) {
				serverPosFromUsername = lstPlayer.get(i).srvposition;
			}
		}
		return serverPosFromUsername;
	}

	/**
	 * Finds the first player with the given server position, picks the seat view from that
	 * player's newPosition and opens the info dialog with the seat's avatar image and the player's
	 * details. The caller must pass a position held by a listed player whose newPosition is 0 to
	 * 8; otherwise avtView or bcPlayer stays null and the dialog call throws NullPointerException.
	 */
	@Override
	public void showPlayerInfo(int serverPos) {
		List<PokerPlayer> lstPlayer = players.lstPokerPlayer;
		PokerPlayer bcPlayer = null;
		AvatarPokerView avtView = null;
		for (int i = 0; i < lstPlayer.size(); i++) {
			if (serverPos == lstPlayer.get(i).srvposition) {
				switch (lstPlayer.get(i).newPosition) {
				case 0:
					avtView = player_0;
					break;
				case 1:
					avtView = player_1;
					break;
				case 2:
					avtView = player_2;
					break;
				case 3:
					avtView = player_3;
					break;
				case 4:
					avtView = player_4;
					break;
				case 5:
					avtView = player_5;
					break;
				case 6:
					avtView = player_6;
					break;
				case 7:
					avtView = player_7;
					break;
				case 8:
					avtView = player_8;
					break;
				}
				bcPlayer = players.lstPokerPlayer.get(i);
				break;
			}
		}

		// The host flag compares me with hostTable, and gender 1 is passed as true.
		showDialogUserInfo(avtView.realAvatar.getDrawable(),
				me.equals(hostTable), bcPlayer.screen_name, bcPlayer.username,
				bcPlayer.balance, bcPlayer.avtInfo.gender == 1 ? true : false,
				bcPlayer.desc, bcPlayer.quiter);
	}

	/**
	 * Event type 5 hides the loading view, opens the real table through join_table and closes the
	 * tutorial; other event types are ignored.
	 */
	@Override
	public void dispatchEvent(KEvent event) {
		switch (event.getType()) {
		case 5:
			hideLoading();
			join_table(this, event);
			finish();
			break;

		default:
			break;
		}
	}
	
	/**
	 * Turns a join event into an Intent for the game screen. The args layout it reads: 0 is the
	 * player array, 1 a Long deposit, 2 the table name, 3 the turn name, 4 a Long pot, 5 an
	 * Integer seat count and 6 a Vector of card ids. A count of 5 opens GamePokerActivity5 and any
	 * other value GamePokerActivity9; the extras use the keys players, deposit, tblname, turn, pot
	 * and cards.
	 */
	public static void join_table(BaseActivity act, KEvent event) {
		System.out.println("JOIN Table");
		Object[] args = event.getArgs();
		PokerPlayer pls[] = (PokerPlayer[]) args[0];
		long deposit = (Long) args[1];
		System.out.println("DEPOSIT ="+deposit);
		List<PokerPlayer> players = new ArrayList<PokerPlayer>();
		for (int i = 0; i < pls.length; i++) {
			KLog.log("----------- Phom player:" + pls[i].username);
			players.add(pls[i]);
		}
		PokerPlayers tablePlayers = new PokerPlayers(players);
		// The cast unboxes args[5], so a null entry there throws NullPointerException.
		int maxplayer = (Integer) args[5];
		Intent intent;
		if(maxplayer == 5) {
			intent = new Intent(act, GamePokerActivity5.class);
		} else {
			intent = new Intent(act, GamePokerActivity9.class);
		}
		intent.putExtra("players", tablePlayers);
		intent.putExtra("deposit", deposit);
		String name = (String) args[2];
		intent.putExtra("tblname", name);
		String turn = (String) args[3];
		intent.putExtra("turn", turn);
		// The pot is narrowed with intValue, so a value above the int range wraps around rather
		// than failing.
		int pot = ((Long) args[4]).intValue();
		intent.putExtra("pot", pot);
		System.out.println("JOIN=" + name + "|" + turn + "|" + pot);
		// The Vector is copied into an ArrayList before being put on the Intent under the key
		// cards.
		Vector<Integer> cards = (Vector<Integer>) args[6];
		ArrayList<Integer> cardList = new ArrayList<Integer>();
		for (int i = 0; i < cards.size(); i++) {
			cardList.add(cards.get(i));
		}
		intent.putExtra("cards", cardList);
		act.startActivity(intent);
	}

	/**
	 * Rotates every player's server position so the local user sits at table seat 0. xoay becomes
	 * the user's own server position, and each newPosition is position minus xoay wrapped into 0
	 * to 8: with the user at 4, a player at 2 gets -2 + 9 = 7. When no entry matches me, the xoay
	 * already stored is used.
	 */
	@Override
	public void convertPosSrvToPosTbl(final List<PokerPlayer> lst) {
		for (int i = 0; i < lst.size(); i++) {
			if (lst.get(i).username.equals(me)) {
				// A status of 0 for the user returns before any newPosition is written, leaving
				// the whole list unchanged.
				if (lst.get(i).pokerStatus == 0) {
					return;
				}
				xoay = lst.get(i).position;
			}
		}
		// Wrapping adds or subtracts 9 once, giving seats 0 to 8 for positions and rotations
		// within that range.
		for (int i = 0; i < lst.size(); i++) {
			int p = lst.get(i).position;
			p = p - xoay;
			if (p < 0)
				p = p + 9;
			else if (p > 8) {
				p -= 9;
			}
			lst.get(i).newPosition = p;
		}
	}
	
	/**
	 * Empty override, so no seat-rotation animation runs on this screen.
	 */
	@Override
	protected void xoayAnimation() {
	}

}
