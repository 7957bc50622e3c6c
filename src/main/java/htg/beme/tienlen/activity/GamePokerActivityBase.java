/*
 * Runs the shared Texas hold'em table screen: it turns typed server events into seat, card, chip
 * and button updates, and sends the local player's actions through BemContext.instance.session.
 * dispatchEvent routes each event to a handler: chiabai deals hole cards, setOnTurn applies each
 * turn, showDealCards reveals community cards, and doEndGame runs showdown and payout. While an
 * animation sequence runs, onXoay is set and incoming events are parked in actionsQueue;
 * doActionsQueue later replays them 300 ms apart. Timed steps run on worker threads that only
 * sleep and post Messages to Handlers made on the UI thread, where all views are touched.
 * Per-player state lives in players.lstPokerPlayer, with a server position and a table seat
 * (currentPosition/newPosition) for each player, and subclasses supply seat mapping, seat rotation
 * and the seat-choice UI.
 */
package htg.beme.tienlen.activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import htg.beme.tienlen.BemContext;
import htg.beme.tienlen.gambling.PokerPlayer;
import htg.beme.tienlen.net.KEvent;
import htg.beme.tienlen.parceableobject.PokerPlayers;
import htg.beme.tienlen.util.KLog;
import htg.beme.tienlen.views.ActionGroupPoker;
import htg.beme.tienlen.views.AvatarPokerView;
import htg.beme.tienlen.views.AvatarPokerViewFly;
import htg.beme.tienlen.views.CardsPokerView;
import htg.beme.tienlen.views.MessageView;
import htg.beme.tienlen.views.PotView;
import htg.beme.tienlen.views.VerticalSeekBarView;
import htg.ibeme.tienlen.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.animation.AlphaAnimation;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.SeekBar;
import htg.beme.tienlen.Util;
import htg.beme.tienlen.object.CardInfo;
import htg.beme.tienlen.parceableobject.BasePlayer;
import htg.beme.tienlen.views.CardRotateView;
import htg.beme.tienlen.views.SliderDatTienView2;
import android.os.Message;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import htg.beme.tienlen.sound.SoundManager;
import htg.beme.tienlen.views.CardView;
import java.util.Vector;
import android.graphics.Point;
import htg.beme.tienlen.animation.AnimationUtil;
import htg.beme.tienlen.object.PokerPot;
import htg.beme.tienlen.proto.SmallPotProto;
import android.view.animation.ScaleAnimation;
import htg.beme.tienlen.data.ChatMessage;
import htg.beme.tienlen.proto.DealHoleCards;
import htg.beme.tienlen.util.PokerData;
import htg.beme.tienlen.object.PokerEndgame;
import htg.beme.tienlen.views.CardsView;
import java.util.Iterator;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation.AnimationListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView.OnEditorActionListener;
import htg.beme.tienlen.activity.flip3d.DisplayNextView;
import htg.beme.tienlen.activity.flip3d.Flip3dAnimation;
import htg.beme.tienlen.views.ViewChatBox;
import android.view.MotionEvent;
import android.widget.RelativeLayout.LayoutParams;
import htg.beme.tienlen.views.MaubinhHelpView;
import htg.beme.tienlen.views.ViewTableInfo;

/**
 * Subclasses must implement seat mapping (getPosSrvFromPosTbl, getPosTblFromPosSrv,
 * convertPosSrvToPosTbl), xoayAnimation, showSitingChoice and resetPlayers. They should also
 * override showPlayerInfo, whose base version always throws.
 */
public abstract class GamePokerActivityBase extends BaseGameActivity {

	public static final int CHAY_POINT = 1000;
	public static int ACTION_SMALL_BLIND = 1;
	public static int ACTION_BIG_BLIND = 2;

	public static final int RESULT_LOOSE = 0;
	public static final int RESULT_WIN = 1;
	public static final int RESULT_U = 2;
	public static final int RESULT_DEN = 3;
	final static int TIME_POKER = 15000;

	/**
	 * Holds the live action buttons (fold, check/call, bet, raise) and the four pre-select
	 * toggles. It is created in initActionLayer, which must run before any handler here reads
	 * actions.
	 */
	public ActionGroupPoker actions;
	/**
	 * Quick-amount chip buttons. initDefaultKoin sets their amounts from deposit, so
	 * setTableDeposit has to run first or every amount is 0.
	 */
	public Button potcoin1, potcoin2, potcoin3, potcoin4;
	/**
	 * Seat views indexed 0..8 by table seat. Every lookup here maps an index to one of these
	 * through a switch and yields null outside 0..8.
	 */
	public AvatarPokerView player_0, player_1, player_2, player_3, player_4,
			player_5, player_6, player_7, player_8;
	/**
	 * getPotFromId maps pot index 0..7 to pot_1..pot_8, so pot_9 is never reached through it.
	 */
	public PotView pot_1, pot_2, pot_3, pot_4, pot_5, pot_6, pot_7, pot_8,
			pot_9;
	/**
	 * Amount slider created by addRaiseView. Its progress is an offset above a floor (bigBlind for
	 * a bet, minRaise for a raise), not an absolute amount.
	 */
	VerticalSeekBarView vseekbar;
	/**
	 * Localized hand names, indexed by hand type 0..9 as returned first by PokerData.findMaxType
	 * and as sent in showdown data.
	 */
	public List<String> types;
	/**
	 * Localized action labels indexed by server action code. Index 0 is blank, 1 and 2 are the
	 * blinds, and 3..7 match ACTION_CHECK..ACTION_FOLD; setOnTurn indexes this list with the
	 * previous player's action.
	 */
	public List<String> actionsName;
	public Button btn_help;
	public PokerPlayers players;
	/**
	 * Local player's table stack. It is re-read from players.lstPokerPlayer before each use, so it
	 * is only as fresh as the last click or turn.
	 */
	public long pokerCurrentMoney;
	public TextView card_type;
	public CardsPokerView cards_deal;
	public MessageView message;
	/**
	 * Slider step, set to twice the deposit by setTableDeposit.
	 */
	public long stepSeekbar = 1;
	/**
	 * True when the current turn offered Bet instead of Raise. btn_raise then behaves as a bet
	 * button with floor bigBlind; otherwise it is a raise button with floor minRaise.
	 */
	boolean btnRaiseIsBet = false;
	/**
	 * Big blind of the current hand, set by pokerBigBlind. It is the floor of the bet slider.
	 */
	long bigBlind = 0;
	public long deposit;
	int[][] xoay_position;
	/**
	 * Tilt values given to the left and right hole card through CardInfo.goc, so the two cards fan
	 * apart.
	 */
	public int CARD_ROTATE_LEFT = -10, CARD_ROTATE_RIGHT = 10;

	/**
	 * Compared with a player's pokerStatus in showPlayer. STATUS_XEM for the local user opens seat
	 * choice, and STATUS_WAITTING draws the seat with setMo(true).
	 */
	public final int STATUS_XEM = 0, STATUS_WAITTING = 1, STATUS_PLAY = 2;

	public int commonPot = 0;
	/**
	 * Busy flag. While it is true, dispatchEvent queues events instead of handling them. Dealing,
	 * turn chip flights and the end-of-hand sequence set it, and each clears it when done and
	 * calls doActionsQueue.
	 */
	public boolean onXoay = false;
	public int xoay = 0;
	public boolean firtstime = true;

	int indexTurnComunication = 0;
	/**
	 * English fallbacks. initText replaces them with localized strings during onCreate.
	 */
	String TXT_BIG_BLIND = "Big Blind", TXT_OK = "OK",
					TXT_ALL_IN = "All In", TXT_SMALL_BLIND = "Small Blind",
					TXT_DEALER = "Dealer", TXT_ACTION_FOLD = "Fold",
					TXT_ACTION_CHECK = "Check", TXT_ACTION_BET = "Bet",
					TXT_ACTION_RAISE = "Raise", TXT_ACTION_CALL = "Call";
	/**
	 * Codes as they appear in the server's button list read by setOnTurn. ACTION_CALL and
	 * ACTION_RAISE are followed there by an amount entry; ACTION_CONTINUE has no case in that
	 * switch.
	 */
	public final int ACTION_CHECK = 3, ACTION_CALL = 4, ACTION_BET = 5,
					ACTION_RAISE = 6, ACTION_FOLD = 7, ACTION_CONTINUE = 8;
	/**
	 * Events held back while onXoay is set. doActionsQueue replays them oldest first.
	 */
	ArrayList<KEvent> actionsQueue = new ArrayList<KEvent>();
	/**
	 * btnCallIsCall decides what btn_call sends: pokercall when true, pokercheck when setOnTurn
	 * has relabelled the button as Check.
	 */
	boolean hasPotChanged = false, btnCallIsCall = true;
	public RelativeLayout layoutEffect;
	public RelativeLayout layout_chiabai;
	/**
	 * Row of quick-amount chip buttons. setOnTurn shows it only on the local player's turn, and
	 * the end-of-hand event hides it.
	 */
	LinearLayout layoutPotCoin;
	/**
	 * Quick-amount handler. It maps the tapped chip button to its amount and, if the stack is
	 * larger, opens the slider (or moves it) to that amount and arms the matching mode. Progress
	 * is stored relative to the floor. For example, deposit 100 gives defaultChip1 500; with
	 * bigBlind 200 in bet mode the progress becomes 300, and the later OK adds bigBlind and
	 * currentBlind back.
	 */
	View.OnClickListener defaultPotClick = new View.OnClickListener() {
		@Override
		public void onClick(final View v) {
			// Refreshes pokerCurrentMoney from the local player's entry, since the comparison
			// below needs the current stack.
			for (int i = 0; i < players.lstPokerPlayer.size(); i++) {
				if (players.lstPokerPlayer.get(i).username.equals(me)) {
					pokerCurrentMoney = players.lstPokerPlayer.get(i).pokerMoney;
				}
			}
			// -1 marks a view id that is not a chip button; both branches below then do nothing.
			long koin = -1;
			switch (v.getId()) {
				case R.id.pot_coin1: {
					koin = defaultChip1;
					break;
				}
				case R.id.pot_coin2: {
					koin = defaultChip2;
					break;
				}
				case R.id.pot_coin3: {
					koin = defaultChip3;
					break;
				}
				case R.id.pot_coin4: {
					koin = defaultChip4;
					break;
				}
				default:
					break;
			}
			System.out.println("-----pokercurrent m=" + pokerCurrentMoney + "|"
					+ btnRaiseIsBet);
			// If the slider is hidden, it is opened with the right floor and the stack as ceiling
			// and the raise button becomes OK. If it is already open, only the position and mode
			// change.
			if (!vseekbar.show) {
				if (koin != -1 && pokerCurrentMoney > koin) {
					System.out.println("-----show 1");
					actions.btn_raise.setText(TXT_OK);
					if (btnRaiseIsBet) {
						actions.onRaise = false;
						actions.onBet = true;
						vseekbar.showSeekbar(true, stepSeekbar, bigBlind,
										pokerCurrentMoney);
						// The (int) cast sets the offset above bigBlind; an amount equal to the
						// floor gives progress 0.
						vseekbar.verticalseekbar.setProgress((int) (koin
										- bigBlind));
					} else {
						actions.onRaise = true;
						actions.onBet = false;
						vseekbar.showSeekbar(true, stepSeekbar, minRaise,
										pokerCurrentMoney);
						vseekbar.verticalseekbar.setProgress((int) (koin
										- minRaise));
					}
				}
			} else {
				if (koin != -1 && pokerCurrentMoney > koin) {
					if (btnRaiseIsBet) {
						actions.onRaise = false;
						actions.onBet = true;
						vseekbar.verticalseekbar.setProgress((int) (koin
										- bigBlind));
					} else {
						actions.onRaise = true;
						actions.onBet = false;
						vseekbar.verticalseekbar.setProgress((int) (koin
										- minRaise));
					}
				}

			}
			System.out.println("-----onRaise=" + actions.onRaise + "|onBet="
							+ actions.onBet);
		}
	};
	/**
	 * Quick amounts at 5, 25, 50 and 100 times the deposit, filled in by initDefaultKoin.
	 */
	public long defaultChip1, defaultChip2, defaultChip3, defaultChip4;

	/**
	 * Sets the four quick amounts and binds them to defaultPotClick. For example, deposit 200
	 * gives 1,000 / 5,000 / 10,000 / 20,000, which formatCurrency2 shortens with a K suffix for
	 * the labels.
	 */
	public void initDefaultKoin() {
		defaultChip1 = deposit * 5;
		potcoin1.setText(formatCurrency2(defaultChip1, false));
		potcoin1.setOnClickListener(defaultPotClick);

		defaultChip2 = deposit * 25;
		potcoin2.setText(formatCurrency2(defaultChip2, false));
		potcoin2.setOnClickListener(defaultPotClick);

		defaultChip3 = deposit * 50;
		potcoin3.setText(formatCurrency2(defaultChip3, false));
		potcoin3.setOnClickListener(defaultPotClick);

		defaultChip4 = deposit * 100;
		potcoin4.setText(formatCurrency2(defaultChip4, false));
		potcoin4.setOnClickListener(defaultPotClick);
	}

	Intent it;
	String firstTurn = "";
	final String PAGING = "*/*";
	final String PAGING2 = "|";
	int old_me_position = 0;
	ArrayList<AvatarPokerViewFly> lstAva = new ArrayList<AvatarPokerViewFly>();

	/**
	 * Screen density read in onCreate. Every dp size for views built in code is multiplied by it.
	 */
	public float density;

	/**
	 * initText runs here, so the labels and lookup lists are localized before any event handler or
	 * click uses them.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		density = getResources().getDisplayMetrics().density;
		initText();
	}

	/**
	 * The order of both lists is part of the contract: types is indexed by hand type and
	 * actionsName by action code, so reordering resources here would mislabel seats.
	 */
	protected void initText() {
		types = Arrays.asList(getResources().getString(R.string.poker_high_card),
						getResources().getString(R.string.poker_pair), getResources()
										.getString(R.string.poker_two_pairs), getResources()
										.getString(R.string.poker_three_of_a_kind), getResources()
										.getString(R.string.poker_straight), getResources()
										.getString(R.string.poker_flush), getResources().getString(
										R.string.poker_full_house),
						getResources().getString(R.string.poker_four_of_a_kind), getResources()
										.getString(R.string.poker_straight_flush), getResources()
										.getString(R.string.poker_royal_flush)

		);

		// The leading "" keeps index 0 unused, so a server action code can be used directly as the
		// list index.
		actionsName = Arrays.asList("",
						getResources().getString(R.string.poker_small_blind), getResources()
										.getString(R.string.poker_big_blind), getResources()
										.getString(R.string.poker_check), getResources().getString(
							R.string.poker_call), getResources().getString(
							R.string.poker_bet), getResources().getString(
							R.string.poker_raise), getResources().getString(
							R.string.poker_fold));

		TXT_BIG_BLIND = getResources().getString(R.string.poker_big_blind);
		TXT_OK = getResources().getString(R.string.poker_ok);
		TXT_ALL_IN = getResources().getString(R.string.poker_all_in);
		TXT_SMALL_BLIND = getResources().getString(R.string.poker_small_blind);
		TXT_DEALER = getResources().getString(R.string.poker_dealer);
		TXT_ACTION_FOLD = getResources().getString(R.string.poker_fold);
		TXT_ACTION_CHECK = getResources().getString(R.string.poker_check);
		TXT_ACTION_BET = getResources().getString(R.string.poker_bet);
		TXT_ACTION_RAISE = getResources().getString(R.string.poker_raise);
		TXT_ACTION_CALL = getResources().getString(R.string.poker_call);
	}

	@Override
	public void onWindowFocusChanged(boolean b) {
		KLog.log("--------------------- window focus changed");
		super.onWindowFocusChanged(b);
	}

	final int POS_0 = 0, POS_1 = 1, POS_2 = 2, POS_3 = 3, POS_4 = 4,
					POS_5 = 5, POS_6 = 6, POS_7 = 7, POS_8 = 8;

	/**
	 * setTime compares the seat count with PLAYER_9 to decide whether seats 5..8 get timers.
	 */
	int PLAYER_5 = 5, PLAYER_9 = 9;

	/**
	 * Handles every action button. Live buttons send a session command. Bet and Raise take two
	 * clicks: the first opens the slider and relabels the button OK, the second sends the amount.
	 * Pre-select buttons only toggle flags that setOnTurn reads at the local player's next turn.
	 */
	public View.OnClickListener actionBtnClickHandler = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The stack and the amount already posted this round are read fresh from the model,
			// because both change during the hand.
			long pokerMoney = 0, currentBlind = 0;

			for (int i = 0; i < players.lstPokerPlayer.size(); i++) {
				if (players.lstPokerPlayer.get(i).username.equals(me)) {
					pokerCurrentMoney = players.lstPokerPlayer.get(i).pokerMoney;
					pokerMoney = players.lstPokerPlayer.get(i).pokerMoney;
					currentBlind = players.lstPokerPlayer.get(i).currentBlind;
				}
			}

			switch (v.getId()) {
				case R.id.btn_fold:
					BemContext.instance.session.pokerfold();
					break;

				case R.id.btn_bet:
					if (actions.onBet) {
						actions.onBet = false;
						actions.btn_bet.setText(TXT_ACTION_BET);
						actions.btn_bet
										.setBackgroundResource(R.drawable.selector_btn);
						// Slider progress is relative to bigBlind, and adding currentBlind sends
						// this round's total. For example, progress 300, bigBlind 200 and 100
						// already posted send pokerbet(600).
						long p = vseekbar.getCurrentProgress() + bigBlind +
										currentBlind;
						BemContext.instance.session.pokerbet(p);
					} else {
						actions.onBet = true;

						vseekbar.showSeekbar(true, stepSeekbar, bigBlind,
										pokerMoney);

						actions.btn_bet.setText(TXT_OK);
					}
					break;
				case R.id.btn_check:
					BemContext.instance.session.pokercheck();
					break;
				case R.id.btn_call:
					System.out.println("CALL CLICK=" + btnCallIsCall);
					// setOnTurn sets btnCallIsCall to false when it turns btn_call into Check, so
					// the same button sends pokercheck.
					if (btnCallIsCall) {
						BemContext.instance.session.pokercall();
					} else {
						BemContext.instance.session.pokercheck();
					}
					break;
				case R.id.btn_raise:
					System.out.println("ONRAISE=" + btnRaiseIsBet);
					// In bet mode btn_raise runs the same two-step bet flow as btn_bet.
					if (btnRaiseIsBet) {
						System.out.println("ON BET=" + actions.onBet);
						if (actions.onBet) {
							actions.onBet = false;
							actions.btn_bet.setText(TXT_ACTION_BET);
							long p = vseekbar.getCurrentProgress() + bigBlind +
											currentBlind;
							System.out.println("poker Bet =" + p + "|" +
											currentBlind + "|" + currentBlind);
							BemContext.instance.session.pokerbet(p);
						} else {
							System.out.println("ON Raise:" + pokerMoney);
							actions.onBet = true;

							vseekbar.showSeekbar(true, stepSeekbar,
											bigBlind, pokerMoney);
							actions.btn_bet.setText(TXT_OK);
						}
					} else {
						// onRaiseIsAllIn means the minimum raise exceeds the stack. The raise is
						// then sent at once as the whole pokerMoney, without opening the slider.
						if (onRaiseIsAllIn) {
							PokerPlayer pk = getPokerPlayer(me);
							if (pk != null) {
								BemContext.instance.session
												.pokerraise(pk.pokerMoney);
							}
						} else {
							if (actions.onRaise) {
								actions.onRaise = false;
								actions.btn_raise.setText(TXT_ACTION_RAISE);
								actions.btn_raise
												.setBackgroundResource(R.drawable.selector_btn_poker2);
								System.out.println("MINRAISE = " + minRaise + "|"
												+ vseekbar.getCurrentProgress());
								// The raise total is the floor plus the offset: minRaise 400 and
								// progress 150 send pokerraise(550).
								long p = vseekbar.getCurrentProgress() + minRaise;
								BemContext.instance.session.pokerraise(p);
							} else {
								System.out.println("ON RAISE:" + pokerMoney);
								vseekbar.showSeekbar(true, stepSeekbar, minRaise,
												pokerMoney);
								actions.btn_raise.setText(TXT_OK);
								actions.onRaise = true;

							}
						}
					}
					break;
				case R.id.btn_will_fold:
					tickFold();
					break;
				case R.id.btn_check_fold:
					tickCheckFold();
					break;
				case R.id.btn_call_check:
					tickCallCheck();
					break;
				case R.id.btn_call_any:
					tickCallAny();
					break;

				default:
					break;
			}
		}
	};

	/**
	 * True while seat selection is shown. leaveUser and resetPlayerPos draw freed seats
	 * differently then, and showChatInput opens nothing.
	 */
	boolean onSittingChoice = false;

	private Handler mHandler = new Handler();

	/**
	 * Maps seat view ids player_1..player_9 to avatars player_0..player_8 and seat index 0..8.
	 * Tapping the local user's own seat does nothing, another player's seat opens their info by
	 * server position, and a free seat opens the buy-in dialog for that seat.
	 */
	public View.OnClickListener onPlayerClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			AvatarPokerView avatar = null;
			int pos = -1;
			switch (v.getId()) {
				case R.id.player_3: {
					avatar = player_2;
					pos = 2;

				}
				break;
				case R.id.player_4: {
					avatar = player_3;
					pos = 3;

				}
				break;
				case R.id.player_5: {
					avatar = player_4;
					pos = 4;

				}
				break;
				case R.id.player_6: {
					avatar = player_5;
					pos = 5;

				}
				break;
				case R.id.player_7: {
					avatar = player_6;
					pos = 6;

				}
				break;
				case R.id.player_8: {
					avatar = player_7;
					pos = 7;

				}
				break;
				case R.id.player_2: {
					avatar = player_1;
					pos = 1;

				}
				break;
				case R.id.player_1: {
					pos = 0;
					avatar = player_0;

				}
				break;
				case R.id.player_9: {
					pos = 8;
					avatar = player_8;

				}
				break;
				default:
					break;
			}

			// avatar stays null for any other view id, so such taps are ignored.
			if (avatar != null) {
				for (int i = 0; i < players.lstPokerPlayer.size(); i++) {
					if (players.lstPokerPlayer.get(i).newPosition == pos) {
						if (players.lstPokerPlayer.get(i).username
										.equals(BemContext.instance.username)) {
							return;
						}
						// The base showPlayerInfo throws. The catch keeps the tap from crashing
						// when a subclass does not override it.
						try {
							int serverPosTo = getServerPosFromUsername(
											players.lstPokerPlayer.get(i).username);
							showPlayerInfo(serverPosTo);
						} catch (Exception e) {
							e.printStackTrace();
						}
						return;
					}
				}

				// empty seat: offer to buy in at that position
				showDialogBuyIn(deposit * 20, deposit * 400, -1, getPosSrvFromPosTbl(players.lstPokerPlayer, pos));

			}

		}
	};

	/**
	 * Usernames from the current and last hand. previousDealer lets pokerDealer animate the dealer
	 * chip from the old dealer, and resetPlayerPos clears it when that player leaves.
	 */
	String previousDealer = "", smallBlind = "", currentDealer = "";
	long smallblind = 0;
	/**
	 * Card size in dp; code that builds card views multiplies it by density.
	 */
	int wCard = 29, hCard = 38;
	/**
	 * Millisecond timestamps of the last community-card deal and the last turn. showDealCards and
	 * doEndGame wait on them so their animations do not start on top of the previous one.
	 */
	long lastDealCommonCard = 0, lastPokerTurn = 0;
	boolean onFirtTimeToDealCard = false;
	long addedTimeOnTurn = 0;
	private AvatarPokerView lastRunningAvt = null;
	private String userOnTurn = "";
	boolean onRaiseIsAllIn = false;
	/**
	 * previousCall is the call amount seen at the previous turn; setOnTurn uses it to untick a
	 * pre-selected Call when the amount changes. minRaise is the raise floor sent by the server.
	 */
	long previousCall = 0, minRaise = 0;
	/**
	 * Set in onDestroy. After that, doEndGame no longer asks the server to start a new game while
	 * other players remain.
	 */
	boolean leaveTable = false;

	/**
	 * Adds two cases on top of the base handler. View id 1006 opens a stand-up confirmation
	 * (request code 11000) and updates the left menu; btn_help toggles the help panel.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case 1006:
				showPopupMessageConfirm(11000,
								"\u0110\u1ee9ng l\u00ean", "B\u1ea1n mu\u1ed1n \u0111\u1ee9ng l\u00ean?");
				leftMenu.showOptions(false, tickToLeaveTable);
				break;
			case R.id.btn_help:
				if (helpview.isShow()) {
					helpview.showmain(false);
				} else {
					helpview.showmain(true);
				}
				break;
			default:
				break;
		}
	}

	int myMoney = 0;


	
	
//----------------------------------------------------------------------------------
	
	public boolean isMe(String username){
		// A null username gives false instead of throwing.
		return username != null ? BemContext.instance.username.equals(username): false;
	}

	/**
	 * Overload that accepts a BasePlayer, which it does not use. It logs the quiter value and
	 * forwards everything else to the main showPlayer.
	 */
	protected void showPlayer(final int pos, final String username,String screen_name, final long balance,
			boolean isPlaying, boolean isHost, final boolean isReady,
			BasePlayer baseplayer, int status, long smallBlind, long bigBlind, long currentBlind,
			ArrayList<CardInfo> cards,final Drawable av, int quiter) {
		System.out.println("---------quiter="+username+"|"+quiter);
		showPlayer(pos, username, screen_name, balance, isPlaying, isHost, isReady,  status, smallBlind, bigBlind, currentBlind, cards,av, quiter);
	}
	/**
	 * Draws one seat from player data. It sets visibility, name, stack, avatar, hole cards, blind
	 * chips and dealer/ready marks, and fades the seat in. Seats outside 0..8 are skipped.
	 */
	protected void showPlayer(final int pos, final String username,String screen_name, final long balance,
			boolean isPlaying, boolean isHost, final boolean isReady, int status, long smallBlind, long bigBlind,
			long currentBlind, ArrayList<CardInfo> cards,final Drawable av, int quiter) {

		AvatarPokerView pl = null;
		switch (pos) {
		case 0:
			pl = player_0;
			break;
		case 1:
			pl = player_1;
			break;
		case 2:
			pl = player_2;
			break;
		case 3:
			pl = player_3;
			break;
		case 4:
			pl = player_4;
			break;
		case 5:
			pl = player_5;
			break;
		case 6:
			pl = player_6;
			break;
		case 7:
			pl = player_7;
			break;
		case 8:
			pl = player_8;
			break;
		}

		if (pl != null) {
			// A spectator entry for the local user means they are not seated, so seat choice opens
			// and no seat is drawn.
			if (status == STATUS_XEM && username.equals(me)) {
				showSitingChoice(true);
			} else {
				AlphaAnimation aa = new AlphaAnimation(0, 1);
				if (status == STATUS_WAITTING) {
					pl.setMo(true);
				} else {
					pl.setMo(false);
				}
				System.out.println("---------"+username+"|"+status);
				pl.setVisibility(View.VISIBLE);
				pl.avatar.setBackgroundResource(R.drawable.user_non_avatar);
				pl.username.setTextColor(Color.WHITE);
				pl.username.setText(screen_name);
				pl.cancelSitting();
				pl.sitting.setVisibility(View.GONE);

				pl.money.setText(Util.formatCurrency(balance,
						false));
				pl.dealer.setVisibility(View.INVISIBLE);
				pl.setVip(quiter);
				
				pl.startAnimation(aa);

				if(av!=null) {
					pl.realAvatar.setVisibility(View.VISIBLE);
					pl.realAvatar.setImageBitmap(Util.getRoundedCornerBitmap(Util.drawableToBitmap(av), 47, 47));
				}
				// A null card list is treated as empty, so the size checks below never throw.
				if (cards==null) {
					cards = new ArrayList<CardInfo>();
				}
				// The local user's two hole cards get opposite tilts before being shown face up.
				if (cards.size() == 2 && username.equals(me)) {
					((CardInfo) cards.get(0)).goc = CARD_ROTATE_LEFT;
					((CardInfo) cards.get(1)).goc = CARD_ROTATE_RIGHT;
					pl.cards.setCardArr(cards);
					pl.cards.setVisibility(View.VISIBLE);

				}
				if (cards.size() == 2 && !username.equals(me)) {
					System.out.println("--------card info="+cards.get(0).cardId+"|"+cards.get(1).cardId);
					
					// Two -1 ids mean the cards are dealt but hidden. Tilted backs are shown, the
					// face slots are kept invisible, and the model gets [-1, -1] so later showdown
					// and fold code finds two slots.
					if (cards.get(0).cardId == -1 && cards.get(1).cardId == -1) {
						
						
						((CardInfo) cards.get(0)).goc = CARD_ROTATE_LEFT;
						((CardInfo) cards.get(1)).goc = CARD_ROTATE_RIGHT;
						pl.cardsback.setCardArr(cards);
						pl.cardsback.setVisibility(View.VISIBLE);
						pl.cards.setVisibility(View.VISIBLE);
						ArrayList<CardInfo> tmp = new ArrayList<CardInfo>();
						tmp.add(new CardInfo(-1, 0));
						tmp.add(new CardInfo(-1, 0));
						pl.cards.setCardArr(tmp);
						Integer[] pkPlayer = {-1,-1};
						for (int i=0; i< players.lstPokerPlayer.size(); i++) {
							if (players.lstPokerPlayer.get(i).username.equals(username)) {
								players.lstPokerPlayer.get(i).cards = new ArrayList<Integer> (Arrays.asList(pkPlayer));
							}
						}
						for (int i=0; i< pl.cards.getCards().size(); i++) {
							((CardRotateView) pl.cards.getCards().get(i)).setVisibility(View.INVISIBLE);
						}
						
					} else {
						
						pl.cards.setCardArr(cards);
						pl.cards.setVisibility(View.VISIBLE);

					}
				}
				
				// Blind label priority is small blind, then big blind, then any current bet. Chips
				// are drawn in all three cases, but for a plain bet the player's name stays.
				if (smallBlind != 0) {
					addCoin(pl, smallBlind);
					
					pl.username.setText(TXT_SMALL_BLIND);

					pl.blind.setVisibility(View.VISIBLE);
				} else if (bigBlind != 0) {
					addCoin(pl, bigBlind);

					pl.username.setText(TXT_BIG_BLIND);

					pl.blind.setVisibility(View.VISIBLE);
				}else if (currentBlind != 0) {
					addCoin(pl, currentBlind);

					pl.username.setText(screen_name);
					
					pl.blind.setVisibility(View.VISIBLE);
				}
				else {
					pl.blind.setVisibility(View.INVISIBLE);

				}
				// The host gets the dealer icon. Otherwise a ready player is shown in yellow with
				// TXT_READY, but only while no hand is running.
				if (isHost) {
					pl.dealer.setVisibility(View.VISIBLE);
				}
				else if (isReady && !this.isPlaying) {
					pl.username.setTextColor(Color.YELLOW);
					pl.username.setText(TXT_READY);
				}
			}
		}

	}
	/**
	 * Calls pl.blind.addCoin once for each coin index whose count from getArrCoin is positive,
	 * scanning from the highest index. Since getArrCoin always returns {1}, this is a single call
	 * with index 0 and the full amount.
	 */
	protected void addCoin(AvatarPokerView pl, long money) {
		long[] lstCoin = getArrCoin(money);
		for (int i = lstCoin.length - 1; i >= 0; i--) {
			int j = 0;
			if (j < lstCoin[i]) {
				pl.blind.addCoin(money, i);
			}
		}
	}

	/**
	 * With no URL, it shows the default avatar (the girl picture for any gender other than 1) and
	 * returns. Otherwise a worker thread downloads the image, stores it on the matching player's
	 * ava so later redraws reuse it, and posts the rounded 47x47 bitmap to the seat on the UI
	 * thread.
	 */
	protected void loadAvatar(int pos, String urlImg,final int gender, String username) {
		System.out.println("-----------url ="+urlImg);
		if (urlImg == null || urlImg.equals("")) {
			AvatarPokerView pl = null;
			switch (pos) {
			case 0:
				pl = player_0;
				break;
			case 1:
				pl = player_1;
				break;
			case 2:
				pl = player_2;
				break;
			case 3:
				pl = player_3;
				break;
			case 4:
				pl = player_4;
				break;
			case 5:
				pl = player_5;
				break;
			case 6:
				pl = player_6;
				break;
			case 7:
				pl = player_7;
				break;
			case 8:
				pl = player_8;
				break;
			}
			if (pl != null) {
				pl.realAvatar.setVisibility(View.VISIBLE);

				if(gender!=1) {
					pl.avatar.setBackgroundResource(R.drawable.ava_mini_girl);
				}
				return;
			}
		}
		final int pros = pos;
		final String img = urlImg;
		final String name = username;
		Thread thread = new Thread() {
			@Override
			public void run() {
				
				AvatarPokerView avt = null;
				switch (pros) {
				case 0:
					avt = player_0;
					break;
				case 1:
					avt = player_1;
					break;
				case 2:
					avt = player_2;
					break;
				case 3:
					avt = player_3;
					break;
				case 4:
					avt = player_4;
					break;
				case 5:
					avt = player_5;
					break;
				case 6:
					avt = player_6;
					break;
				case 7:
					avt = player_7;
					break;
				case 8:
					avt = player_8;
					break;
				}
				KLog.log("------- Load avatar:"+img);
				// The download runs on this worker thread; only the view update below is posted
				// back to the UI thread.
				final Drawable d = Util.getAvatar(img, avt.wRealAva, avt.hRealAva);
				if (d != null) {
				for (int i=0; i<players.lstPokerPlayer.size(); i++){
					if(players.lstPokerPlayer.get(i).username.equals(name)){
						players.lstPokerPlayer.get(i).ava=d;
					}
				}
					final AvatarPokerView finalAvt = avt;
					if (avt != null)
						runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								finalAvt.realAvatar.setVisibility(View.VISIBLE);
								finalAvt.realAvatar.setImageBitmap(Util.getRoundedCornerBitmap(Util.drawableToBitmap(d), 47, 47));
								
								
								Util.startAlphaAnimation(finalAvt.realAvatar, 500);
							}

						});
				}
			}
		};

		thread.start();
	}

	
	/**
	 * Sets each seat's turn timer, including seats 5..8 only when players equals PLAYER_9. In
	 * quick mode, timeQuick replaces time once, isQuick is cleared so the next call uses time, and
	 * a toast gives the seconds (10000 ms shows 10). Every seat's timer reports its timeout to
	 * this activity.
	 */
	public void setTime(int time, int players) {
		
		if(BemContext.instance.isQuick){
			player_0.time.setTime(BemContext.instance.timeQuick);
			player_1.time.setTime(BemContext.instance.timeQuick);
			player_2.time.setTime(BemContext.instance.timeQuick);
			player_3.time.setTime(BemContext.instance.timeQuick);
			player_4.time.setTime(BemContext.instance.timeQuick);
			if (players == PLAYER_9) {
				player_5.time.setTime(BemContext.instance.timeQuick);
				player_6.time.setTime(BemContext.instance.timeQuick);
				player_7.time.setTime(BemContext.instance.timeQuick);
				player_8.time.setTime(BemContext.instance.timeQuick);
			}
			
			BemContext.instance.isQuick = false;
			int cTime = BemContext.instance.timeQuick/1000;
			toastCustomstandard("Bàn được thiết lập chế độ chơi nhanh. Thời gian mỗi lượt là "+cTime+" giây", 0);
			
		}else{
			player_0.time.setTime(time);
			player_1.time.setTime(time);
			player_2.time.setTime(time);
			player_3.time.setTime(time);
			player_4.time.setTime(time);
			if (players == PLAYER_9) {
				player_5.time.setTime(time);
				player_6.time.setTime(time);
				player_7.time.setTime(time);
				player_8.time.setTime(time);			
			}
		}
		
		player_0.time.setTimeOut(this);
		player_1.time.setTimeOut(this);
		player_2.time.setTimeOut(this);
		player_3.time.setTimeOut(this);
		player_4.time.setTimeOut(this);
		if (players == PLAYER_9) {
			player_5.time.setTimeOut(this);
			player_6.time.setTimeOut(this);
			player_7.time.setTimeOut(this);
			player_8.time.setTimeOut(this);
		}
	}
	
	/**
	 * Stores the new balance on the first player with this username, on the global balance if it
	 * is the local user, and on the seat found by server position.
	 */
	private void updateKoin(String username, int newKoin) {					//update theo username
		List<PokerPlayer> lstPlayer = this.players.lstPokerPlayer;
		for(PokerPlayer pl:lstPlayer){
			if(pl.username.equals(username)){
				pl.balance = newKoin;
				break;
			}
		}
		if(username.equals(this.me)){
			BemContext.instance.balance = newKoin;
		}
		AvatarPokerView avt = findAvatarPokerView(username);
		if(avt != null){
			avt.money.setText(Util.formatCurrency(newKoin, false));
		}
	}
	
	/**
	 * Same update keyed by server position. Position 6 is the one that also writes the global
	 * balance.
	 */
	private void updateKoin(int pos, int newKoin) {					//update theo position
		List<PokerPlayer> lstPlayer = this.players.lstPokerPlayer;
		for(PokerPlayer pl:lstPlayer){
			if(pl.position == pos){
				pl.balance = newKoin;
				break;
			}
		}
		if(pos == 6){
			BemContext.instance.balance = newKoin;
		}
		AvatarPokerView avt = findAvatarPokerView(pos);
		if(avt != null){
			avt.money.setText(Util.formatCurrency(newKoin, false));
		}
	}
	
	
	
	/**
	 * Opens a full-screen dialog with a slider bounded by min and max. Set stores the chosen
	 * amount as the deposit and sends it as a bet or a raise when type is "bet" or "raise"; any
	 * other type only stores the deposit.
	 */
	public void showDialogPokerBlind(int min, int max,final String type) {
		final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dialog.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;
		dialog.setContentView(R.layout.dialog_set_blind_new);
		dialog.show();

		final LinearLayout ll = (LinearLayout) dialog.findViewById(R.id.bgr);
		ImageButton close = (ImageButton) dialog.findViewById(R.id.close);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Drawables of the dialog layout are released after dismissal, the same as on the
				// Set path.
				unbindDrawables(ll);
			}
		});

		final SliderDatTienView2 slider = (SliderDatTienView2) dialog.findViewById(R.id.slider_datien);
		slider.setMinMaxBlind(min, max);
		slider.setBackgroundNoEdit();
		
		Button set = (Button) dialog.findViewById(R.id.set);
		set.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				
				String dep = String.valueOf(slider.currentBlind);
				if (!dep.equals("")) {
					long deposit = Long.valueOf(dep);
					BemContext.instance.session.setDeposite(deposit);
					if (type.equals("bet")) {
						
						BemContext.instance.session.pokerbet(deposit);

					} else if (type.equals("raise")) {
						BemContext.instance.session.pokerraise(deposit);

					}
				}

				dialog.dismiss();
				unbindDrawables(ll);
				
			}
		});
		
	}

	/**
	 * The four pre-select toggles are mutually exclusive: ticking one clears the other three flags
	 * and backgrounds, and tapping the ticked one clears it. Nothing changes while no hand is
	 * running. At the local player's next turn, setOnTurn checks when a check is offered and
	 * otherwise calls or folds.
	 */
	protected void tickCheckFold() {//ready fold
		if(!isPlaying)
			return;
		if (!actions.isCheckOrFold) {
			// tick
			actions.isCallAny = false;
			actions.isCallOrCheck = false;
			actions.isCheckOrFold = true;
			actions.isFold = false;

			actions.btn_will_fold.setBackgroundResource(R.drawable.selector_btn_uncheck);
			actions.btn_call_any.setBackgroundResource(R.drawable.selector_btn_uncheck);
			actions.btn_check_fold.setBackgroundResource(R.drawable.selector_btn_checked);
			actions.btn_call_check.setBackgroundResource(R.drawable.selector_btn_uncheck);

		} else {
			// untick
			actions.isCheckOrFold = false;
			
			actions.btn_check_fold.setBackgroundResource(R.drawable.selector_btn_uncheck);

		}
		
	}

	/**
	 * Pre-selects check. At the local player's next turn, setOnTurn sends pokercheck if a check is
	 * offered and otherwise only activates the panel.
	 */
	protected void tickCallCheck() {//ready call
		if(!isPlaying)
			return;
		if (!actions.isCallOrCheck) {
			//tick
			actions.isCallAny = false;
			actions.isCallOrCheck = true;
			actions.isCheckOrFold = false;
			actions.isFold = false;

			actions.btn_will_fold.setBackgroundResource(R.drawable.selector_btn_uncheck);
			actions.btn_call_any.setBackgroundResource(R.drawable.selector_btn_uncheck);
			actions.btn_check_fold.setBackgroundResource(R.drawable.selector_btn_uncheck);

			actions.btn_call_check.setBackgroundResource(R.drawable.selector_btn_checked);

		} else {
			//untick
			actions.isCallOrCheck = false;
			
			actions.btn_call_check.setBackgroundResource(R.drawable.selector_btn_uncheck);

		}
		
	}

	/**
	 * Pre-selects call-any. setOnTurn sends pokercall if a call is offered and otherwise only
	 * activates the panel.
	 */
	protected void tickCallAny() {
		if(!isPlaying)
			return;
		if (!actions.isCallAny) {
			actions.isCallAny = true;
			actions.isCallOrCheck = false;
			actions.isCheckOrFold = false;
			actions.isFold = false;
			
			actions.btn_will_fold.setBackgroundResource(R.drawable.selector_btn_uncheck);
			actions.btn_call_any.setBackgroundResource(R.drawable.selector_btn_checked);
			actions.btn_check_fold.setBackgroundResource(R.drawable.selector_btn_uncheck);

			actions.btn_call_check.setBackgroundResource(R.drawable.selector_btn_uncheck);
			

		} else {
			//untick			
			actions.isCallAny = false;
		
			actions.btn_call_any.setBackgroundResource(R.drawable.selector_btn_uncheck);

		}
		
	}

	/**
	 * Pre-selects fold. setOnTurn sends pokerfold at the local player's next turn, whatever
	 * buttons are offered.
	 */
	protected void tickFold() {
		if(!isPlaying)
			return;
		if (!actions.isFold) {
			actions.isFold = true;
			actions.isCallAny = false;
			actions.isCallOrCheck = false;
			actions.isCheckOrFold = false;

			actions.btn_will_fold.setBackgroundResource(R.drawable.selector_btn_checked);
			actions.btn_check_fold.setBackgroundResource(R.drawable.selector_btn_uncheck);
			actions.btn_call_check.setBackgroundResource(R.drawable.selector_btn_uncheck);
			actions.btn_call_any.setBackgroundResource(R.drawable.selector_btn_uncheck);

		} else {
			//untick
			actions.isFold = false;
			
			actions.btn_will_fold.setBackgroundResource(R.drawable.selector_btn_uncheck);


		}

		
	}
	
	/** Khởi tạo tất cả những phần liên quan đến ActionGroupLayer */
	protected void initActionLayer() {
		// Must run before anything that touches actions. All nine buttons share
		// actionBtnClickHandler, which branches on the view id.
		actions = new ActionGroupPoker(this);
		actions.btn_call.setOnClickListener(actionBtnClickHandler);
		actions.btn_check.setOnClickListener(actionBtnClickHandler);
		actions.btn_bet.setOnClickListener(actionBtnClickHandler);

		actions.btn_fold.setOnClickListener(actionBtnClickHandler);
		actions.btn_raise.setOnClickListener(actionBtnClickHandler);

		actions.btn_call_check.setOnClickListener(actionBtnClickHandler);
		actions.btn_check_fold.setOnClickListener(actionBtnClickHandler);
		actions.btn_call_any.setOnClickListener(actionBtnClickHandler);
		actions.btn_will_fold.setOnClickListener(actionBtnClickHandler);
		
		
	}
	
	
	/**
	 * Always throws. Subclasses override it to show a player's profile by server position, and
	 * onPlayerClick catches the exception.
	 */
	public void showPlayerInfo(int serverPos) throws Exception{
		throw new Exception("Ham getServerPosFromUsername fai overide o cac man hinh game");
	}

	/**
	 * Buy-in dialog whose slider runs from min to max, with max lowered to the balance. The start
	 * point depends on the balance against the uncapped MAX. With min 2,000 and MAX 40,000:
	 * balance 15,000 starts full at 15,000, balance 30,000 starts at 20,000, and balance 50,000
	 * starts at 20,000 (max/2). Set sends min plus progress, the seat pos and the auto-buy flag.
	 */
	public void showDialogBuyIn(long min, long max, int sit, final int pos){
		final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dialog.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;
		dialog.setContentView(R.layout.dialog_buyin2);
		dialog.show();
		
		final long MAX = max;
		
		if(BemContext.instance.balance<max){
			max = BemContext.instance.balance;
		}
		final long minTemp = min;
		final LinearLayout ll = (LinearLayout) dialog.findViewById(R.id.bgr);
		ImageButton close = (ImageButton) dialog.findViewById(R.id.close);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				unbindDrawables(ll);
			}
		});
		
		final TextView tv_koin = (TextView) dialog.findViewById(R.id.tv_koin);
		tv_koin.setText("Số Koin: " + Util.formatCurrency(BemContext.instance.balance));
		TextView tv_min = (TextView) dialog.findViewById(R.id.tv_min);
		tv_min.setText(String.valueOf(Util.formatCurrency(min)) + " Koin");
		TextView tv_max = (TextView) dialog.findViewById(R.id.tv_max);
		tv_max.setText(String.valueOf(Util.formatCurrency(max)) + " Koin");
		final TextView tv_buy_koin = (TextView) dialog.findViewById(R.id.tv_buy_koin);
		// Default label of half the capped max. The first two branches below overwrite it.
		tv_buy_koin.setText(String.valueOf(Util.formatCurrency((String.valueOf((int) (max/2))))) + " Koin");
		final CheckBox cb_auto_buy = (CheckBox) dialog.findViewById(R.id.cb_auto_buy);
		
		final SeekBar seekbar = (SeekBar) dialog.findViewById(R.id.seekbar);
		// The slider counts from 0, so progress p stands for min + p Koin.
		seekbar.setMax((int) (max-min));
		if(BemContext.instance.balance<MAX/2){
			seekbar.setProgress((int) (max - min));
			tv_buy_koin.setText(String.valueOf(Util.formatCurrency((String.valueOf((int) max)))) + " Koin");
		}else{//balance> MAX/2
			if(BemContext.instance.balance<MAX && BemContext.instance.balance>(MAX/2)){
				// progress is counted from min, so MAX/2 is bought at MAX/2 - min
				seekbar.setProgress((int) (MAX/2 - min));
				tv_buy_koin.setText(String.valueOf(Util.formatCurrency((String.valueOf((int) (MAX/2))))) + " Koin");
			}else{//>MAX
				 seekbar.setProgress((int) (max/2 - min));
			}
		}
		
		seekbar
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
						
					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {

					}

					@Override
					public void onProgressChanged(SeekBar seekBar, int progress,
							boolean fromUser) {
						// Keeps the label in step with the slider, showing min + progress.
						tv_buy_koin.setText(String.valueOf(Util.formatCurrency((String.valueOf(minTemp+seekBar.getProgress())))) + " Koin");
					}
				});
		
		Button set = (Button) dialog.findViewById(R.id.set);
		set.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int dep = seekbar.getProgress();
				int auto =0;
				if(cb_auto_buy.isChecked()){
					auto=1;
				}
				// Sends the absolute buy-in amount, not the slider offset.
				BemContext.instance.session.pokerbuyin((int) (dep + minTemp), pos,auto);
				dialog.dismiss();
			}
		});
		
	}

    /**
     * Returns the seat view of the first player with this username, chosen by currentPosition (the
     * table seat after rotation). It returns null when the user is absent or the seat is outside
     * 0..8.
     */
    public AvatarPokerView getUserFromUsername(String us1) {
        for (int i = 0; i < players.lstPokerPlayer.size(); i++) {
            if (players.lstPokerPlayer.get(i).username.equals(us1)) {
                System.out.println("--------us=" + us1+"|"+i+"|"+players.lstPokerPlayer.get(i).currentPosition);
                switch (players.lstPokerPlayer.get(i).currentPosition) {
                    case 0:
                        return player_0;
                    case 1:
                        return player_1;
                    case 2:
                        return player_2;
                    case 3:
                        return player_3;
                    case 4:
                        return player_4;
                    case 5:
                        return player_5;
                    case 6:
                        return player_6;
                    case 7:
                        return player_7;
                    case 8:
                        return player_8;
                }
            }
        }
        return null;
    }
    /**
     * Direct seat-index lookup; null outside 0..8.
     */
    protected AvatarPokerView getUserFromPos(int  pos1) {
        AvatarPokerView user = null;
        switch (pos1) {
            case 0:
                user = player_0;
                break;
            case 1:
                user = player_1;
                break;
            case 2:
                user = player_2;
                break;
            case 3:
                user = player_3;
                break;
            case 4:
                user = player_4;
                break;
            case 5:
                user = player_5;
                break;
            case 6:
                user = player_6;
                break;
            case 7:
                user = player_7;
                break;
            case 8:
                user = player_8;
                break;
        }
        return user;
    }

    /**
     * Labels the new dealer's seat. If the previous dealer is still listed, a dealer-chip image
     * flies from the old dealer icon to the new one and the icon is revealed when it lands;
     * otherwise the new dealer icon just appears.
     */
    protected void pokerDealer(final String us) {
        boolean hasPreDealerNotLeave = false;
        for (int i = 0; i < players.lstPokerPlayer.size(); i++) {
            if (us.equals(players.lstPokerPlayer.get(i).username)) {
                final AvatarPokerView ava = getUserFromPos(players.lstPokerPlayer.get(i).currentPosition);
                currentDealer = us;
                ava.setMo(false);
                ava.username.setText(TXT_DEALER);
            }

            if (previousDealer.equals(players.lstPokerPlayer.get(i).username)) {
                hasPreDealerNotLeave = true;
            }
        }
        if (!hasPreDealerNotLeave) {
            AvatarPokerView ava = getUserFromUsername(currentDealer);
            if (ava != null) ava.dealer.setVisibility(View.VISIBLE);
        } else {
            final AvatarPokerView ava0 = getUserFromUsername(previousDealer);
            final AvatarPokerView ava1 = getUserFromUsername(currentDealer);
            final ImageView img = new ImageView(getBaseContext());

            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams((int) (20 * density),
                    (int) (20 * density));
            img.setLayoutParams(param);
            img.setBackgroundResource(R.drawable.logo_dealer);
            // Registered in views so clearViews removes it when the hand is reset.
            views.add(img);
            table.addView(img);

            // Move the dealer chip from the previous dealer to the new one
            if (ava0 != null && ava1 != null) {
                int[] l1 = new int[2];
                int[] l2 = new int[2];
                ava0.dealer.getLocationInWindow(l1);
                ava1.dealer.getLocationInWindow(l2);
                // The offsets are the window positions of the two dealer icons, applied to img
                // placed at the table's top-left corner over 300 ms.
                TranslateAnimation as = new TranslateAnimation(l1[0], l2[0], l1[1], l2[1]);
                as.setDuration(300);
                img.startAnimation(as);
                as.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                        // Hides the flying chip and shows the real icon only after the animation
                        // has ended.
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                img.setVisibility(View.GONE);
                                ava1.dealer.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                });
            } else {

                img.setVisibility(View.INVISIBLE);
                ava1.dealer.setVisibility(View.VISIBLE);
            }
        }


    }

    /**
     * Marks the small-blind seat, draws the blind chips and deducts the blind from pokerMoney; for
     * example, stack 5,000 and blind 50 shows 4,950. currentBlind is set so later call amounts are
     * computed net of the blind.
     */
    protected void pokerSmallBlind(final String us, final long blind) {
        this.smallblind = blind;
        for (int i = 0; i < players.lstPokerPlayer.size(); i++) {
            if (us.equals(players.lstPokerPlayer.get(i).username)) {
                AvatarPokerView ava = getUserFromPos(players.lstPokerPlayer.get(i).currentPosition);
                smallBlind = us;
                ava.setMo(false);
                ava.username.setText(TXT_SMALL_BLIND);
                ava.blind.setVisibility(View.VISIBLE);
                addCoin(ava, blind);
                players.lstPokerPlayer.get(i).smallBlind = blind;
                players.lstPokerPlayer.get(i).currentBlind = blind;
                players.lstPokerPlayer.get(i).bigBlind = 0;
                players.lstPokerPlayer.get(i).pokerMoney = players.lstPokerPlayer.get(i).pokerMoney - blind;
                ava.money.setText(Util.formatCurrency(players.lstPokerPlayer.get(i).pokerMoney, false));
                System.out.println("------pokerSmallBlind=" + us+"|"+players.lstPokerPlayer.get(i).pokerMoney);
            }
        }
    }

    /**
     * Does the same for every server position in us, so several players can post the big blind in
     * one hand. The boxed Long is unboxed for the == comparison, so values compare numerically.
     */
    protected void pokerBigBlind(final Vector<Long> us, final long blind) {
        this.bigBlind = blind;
        for (int i = 0; i < players.lstPokerPlayer.size(); i++)
            for (int j = 0; j < us.size(); j++)
                if (us.get(j) == players.lstPokerPlayer.get(i).position) {

                    AvatarPokerView ava = getUserFromPos(players.lstPokerPlayer.get(i).currentPosition);

                    ava.username.setText(TXT_BIG_BLIND);
                    ava.setMo(false);
                    ava.blind.setVisibility(View.VISIBLE);
                    addCoin(ava, blind);
                    players.lstPokerPlayer.get(i).bigBlind = blind;
                    players.lstPokerPlayer.get(i).currentBlind = blind;
                    players.lstPokerPlayer.get(i).smallBlind = 0;
                    players.lstPokerPlayer.get(i).pokerMoney = players.lstPokerPlayer.get(i).pokerMoney - blind;
                    ava.money.setText(Util.formatCurrency(players.lstPokerPlayer.get(i).pokerMoney, false));

                }
    }

    /**
     * Adds a full-size face-down card image to the table and to views, so clearViews removes it
     * with the hand's other temporary views.
     */
    protected void fordbai(String us1) {
        CardRotateView cv = null;

        AvatarPokerView av1 = getUserFromUsername(us1);
        if (av1 != null) {
            if (us1.equals(me)) {
                cv = (CardRotateView) av1.cards.getCards().get(0);
            } else {
                cv = (CardRotateView) av1.cards.getCards().get(0);
            }
            int[] local = new int[2];
            cv.getLocationInWindow(local);
            final int x = local[0];
            final int y = local[1];
            CardView v = new CardView(context, 0, false);
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams((int) (wCard * density),
                    (int) (hCard * density));
            v.setLayoutParams(param);
            v.setBackgroundResource(R.drawable.card_tl_left);
            views.add(v);
            table.addView(v);

        }
    }

    /**
     * Fades v in over 200 ms and sets it VISIBLE when the fade ends.
     */
    public void showView(final View v) {
        AlphaAnimation aa = new AlphaAnimation(0, 1);
        aa.setDuration(200);
        v.startAnimation(aa);
        aa.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                v.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Deals hole cards. Listed players are marked in the hand (pokerStatus 2) and get hidden back
     * and face slots; a worker thread then posts one flying card per player per round, 300 ms
     * apart, starting at the dealer. onXoay stays set until one second after the last card, when
     * queued events are replayed.
     */
    protected void chiabai(final Vector<String> us, final Vector<Integer> card) {
        showView(cards_deal);
        onXoay = true;

        for (int i = 0; i < players.lstPokerPlayer.size(); i++)
            for (int j = 0; j < us.size(); j++) {
                if (players.lstPokerPlayer.get(i).username.equals(us.get(j))) {
                    players.lstPokerPlayer.get(i).pokerStatus = 2;
                }
                // meIsPlaying is set as soon as the local user appears among the dealt players.
                if (me.equals(us.get(j))) {
                    meIsPlaying = true;
                }
            }

        // Dealing order starts at the dealer and wraps around
        Vector<String> us1 = new Vector<String>();
        int start = 0;
        // For example, us [A, B, C, D] with dealer C gives the order [C, D, A, B].
        for (int i = 0; i < us.size(); i++)
            if (us.get(i).equals(currentDealer)) {
                us1.add(currentDealer);
                start = i;
                break;
            }
        for (int i = start + 1; i < us.size(); i++)
            us1.add(us.get(i));
        for (int i = 0; i < start; i++)
            us1.add(us.get(i));

        // Cards start at the table centre, offset by half a card so the card itself is centred.
        int sx = (table.getWidth() - player_0.cards.getwCard()) / 2, sy = (table.getHeight() - player_0.cards.gethCard()) / 2;
        // Each message carries the card index p (0 or 1) in arg1 and the username in obj. msg.what
        // is 1 for the local user and is not used for placement.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                CardRotateView cv = null;

                int t = msg.what;
                int p = msg.arg1;
                String us = (String) msg.obj;
                int dx = 0, dy = 0;
                String us1 = us;
                AvatarPokerView av1 = getUserFromUsername(us1);
                if (av1 != null) {
                    if (us.equals(me)) {
                        if (av1.cardsback.getCards().size() > p) {
                            cv = (CardRotateView) av1.cardsback.getCards().get(p);
                        }
                    } else {

                        if (av1.cardsback.getCards().size() > p) {
                            cv = (CardRotateView) av1.cardsback.getCards().get(p);
                        }
                    }
                    int[] local = new int[2];
                    if(cv != null) {
                        cv.getLocationInWindow(local);
                        // The second card lands 20 px left of its back slot's window position; the
                        // first lands exactly on it.
                        if (p == 1) {
                            dx = local[0] - 20;
                            dy = local[1];
                        } else if (p == 0) {
                            dx = local[0];
                            dy = local[1];
                        }
                        final int x = dx;
                        final int y = dy;
                        final String ius = us;
                        CardView v = new CardView(context, 0, false);
                        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams((int) (wCard * density / 2),
                                (int) (hCard * density / 2));
                        v.setLayoutParams(param);
                        v.setBackgroundResource(R.drawable.card_back);
                        views.add(v);
                        table.addView(v);
                        int time = 300;
                        AnimationSet as;
                        as = new AnimationSet(true);
                        as.setFillAfter(false);
                        TranslateAnimation ta;

                        ta = new TranslateAnimation(sx, dx, sy, dy);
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

                            // On landing, other players get their back card revealed, and the
                            // local user's face card becomes visible with its real id from card.
                            @Override
                            public void onAnimationEnd(Animation animation) {
                                System.out.println("---chiabai =" + ius+"|"+p);
                                v.setVisibility(View.INVISIBLE);
                                AvatarPokerView apv = getUserFromUsername(ius);
                                if (apv != null && apv.cardsback.getCards().size() > p) {
                                    if (!ius.equals(me)) {
                                        CardRotateView crv = ((CardRotateView) apv.cardsback.getCards().get(p));
                                        crv.setVisibility(View.VISIBLE);
                                    } else {

                                        ((CardRotateView) apv.cards.getCards().get(p)).setVisibility(View.VISIBLE);
                                        ((CardRotateView) apv.cards.getCards().get(p)).setCardId(card.get(p));
                                    }
                                }

                            }
                        });
                    }
                    SoundManager.playSoundPokerOnDealCard(getBaseContext());
                }
            }
        };
        // Sets up every dealt seat before the flights start, so each landing only has to reveal a
        // slot that already exists.
        for (int i = 0; i < players.lstPokerPlayer.size(); i++)
            for (int j = 0; j < us1.size(); j++)
                if (players.lstPokerPlayer.get(i).username.equals(us1.get(j))) {
                    players.lstPokerPlayer.get(i).pokerStatus = 2;
                    AvatarPokerView ava = getUserFromUsername(us1.get(j));
                    System.out.println("---------------test chia bai =" + ava+"|"+us1.get(j));
                    if (ava != null) {
                        System.out.println("-------set MO");
                        ava.setMo(false);
                        ava.cardsback.setVisibility(View.VISIBLE);
                        ava.cards.setVisibility(View.VISIBLE);
                        // For the local user the model keeps the real ids, while the face slots
                        // start at -1 and get their ids one by one as each flying card lands.
                        if (us1.get(j).equals(me)) {
                            ArrayList<CardInfo> tmp1 = new ArrayList<CardInfo>();
                            tmp1.add(new CardInfo(card.get(0), 0));
                            tmp1.add(new CardInfo(card.get(1), 0));
                            Vector<CardInfo> tmp = new Vector<CardInfo>();
                            tmp.add(new CardInfo(-1, CARD_ROTATE_LEFT));
                            tmp.add(new CardInfo(-1, CARD_ROTATE_RIGHT));
                            ArrayList<Integer> tmp2 = new ArrayList<Integer>();
                            tmp2.add(card.get(0));
                            tmp2.add(card.get(1));
                            ava.cardsback.setVisibility(View.VISIBLE);
                            ava.cardsback.setCardVector(tmp);
                            ava.cards.setVisibility(View.VISIBLE);
                            ava.cards.setCardArr(tmp);
                            players.lstPokerPlayer.get(i).cards = tmp2;
                            for (int k = 0; k < ava.cards.getCards().size(); k++) {
                                ((CardRotateView) ava.cards.getCards().get(k)).setVisibility(View.INVISIBLE);
                            }

                            for (int k = 0; k < ava.cardsback.getCards().size(); k++) {
                                ((CardRotateView) ava.cardsback.getCards().get(k)).setVisibility(View.INVISIBLE);
                            }
                        } else {
                            Vector<CardInfo> tmp = new Vector<CardInfo>();
                            tmp.add(new CardInfo(-1, 0));
                            tmp.add(new CardInfo(-1, 0));
                            Vector<CardInfo> tmp2 = new Vector<CardInfo>();
                            tmp2.add(new CardInfo(-1, CARD_ROTATE_LEFT));
                            tmp2.add(new CardInfo(-1, CARD_ROTATE_RIGHT));
                            ava.cardsback.setVisibility(View.VISIBLE);
                            ava.cardsback.setCardVector(tmp2);
                            ava.cards.setVisibility(View.VISIBLE);
                            ava.cards.setCardArr(tmp);
                            for (int k = 0; k < ava.cards.getCards().size(); k++) {
                                ((CardRotateView) ava.cards.getCards().get(k)).setVisibility(View.INVISIBLE);
                            }
                            // Other players' model cards become [-1, -1], matching the two hidden
                            // slots.
                            players.lstPokerPlayer.get(i).cards = new ArrayList<Integer>();
                            players.lstPokerPlayer.get(i).cards.add(-1);
                            players.lstPokerPlayer.get(i).cards.add(-1);
                        }
                    }
                }
        // Runs after the last card. Clearing onXoay and replaying the queue lets events that
        // arrived during dealing be applied.
        Handler handler_done = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                onXoay = false;
                doActionsQueue();
            }
        };
        Thread t = new Thread() {
            @Override
            public void run() {
                // Two rounds with one card per player per round. With four players that is 8
                // messages, about 2.4 s, plus the 1 s pause before handler_done.
                for (int j = 0; j < 2; j++)
                    for (int i = 0; i < us1.size(); i++) {
                        AvatarPokerView ap = getUserFromUsername(us1.get(i));
                        if (ap != null) {
                            int p = 0;
                            if (us1.get(i).equals(me)) {
                                p = 1;
                            }
                            // Seats whose back row has fewer than j+1 cards get no message and no
                            // 300 ms wait.
                            if (ap.cardsback != null && ap.cardsback.getCards().size() > j) {
                                CardRotateView view = (CardRotateView) ap.cardsback.getCards().get(j);
                                Message msg = handler.obtainMessage(p, j, 0, us1.get(i));
                                handler.sendMessage(msg);
                                try {
                                    Thread.sleep(300);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }

                            }
                        }
                    }
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Message msg = handler_done.obtainMessage();
                handler_done.sendMessage(msg);
            }
        };
        t.start();
    }

    /**
     * Animates up to four chips from (sx, sy) to (dx, dy), 400 ms each, sent 30 ms apart. Each
     * chip's landing clears onXoay and replays the queue, so the turn's busy state ends when the
     * first chip lands.
     */
    public void flyCoinOnTurn(final long[] chipturn, final PotView pot1, final long money, final int sx, final int dx, final int sy, final int dy) {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int) (16 * density),
                (int) (16 * density));

        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                AnimationSet as = new AnimationSet(true);
                as.setFillAfter(false);
                int arit = msg.what;
                // obj is 1 for the first chip and 0 afterwards.
                int set = (Integer) msg.obj;
                AlphaAnimation aa;

                aa = new AlphaAnimation(0.5f, 0.5f);
                aa.setDuration(400);
                as.addAnimation(aa);
                TranslateAnimation ta = new TranslateAnimation(sx, dx, sy, dy);
                ta.setInterpolator(new AccelerateInterpolator());
                ta.setDuration(400);
                as.addAnimation(ta);

                final ImageView img = new ImageView(getBaseContext());
                img.setLayoutParams(lp);
                table.addView(img);
                views.add(img);
                // msg.what is the coin index 0..3 and picks the chip image.
                switch (msg.what) {

                    case 0:
                        img.setBackgroundResource(R.drawable.chip_1);
                        break;
                    case 1:
                        img.setBackgroundResource(R.drawable.chip_5);
                        break;
                    case 2:
                        img.setBackgroundResource(R.drawable.chip_50);
                        break;
                    case 3:
                        img.setBackgroundResource(R.drawable.chip_100);
                        break;

                }

                img.clearAnimation();
                if (img != null) img.startAnimation(as);
                as.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        img.setVisibility(View.GONE);
                        SoundManager.playSoundPokerOnMainPot(getBaseContext());
                        onXoay = false;
                        doActionsQueue();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }
                });
            }
        };

        Thread t = new Thread() {
            @Override
            public void run() {
                int set = 1;
                int dem = 0;
                // At most four chips are animated in total
                for (int i = chipturn.length - 1; i >= 0; i--) {
                    // With getArrCoin's {1}, exactly one chip of index 0 is sent.
                    for (int j = 0; j < chipturn[i]; j++) {
                        dem++;
                        if (dem < 5) {
                            Message msg = handler.obtainMessage(i, set);
                            handler.sendMessage(msg);
                            set = 0;
                            try {
                                Thread.sleep(30);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

            }
        };
        t.start();
    }

	/**
	 * Coin animated flying to pot
	 * 
	 * @param chipturn
	 * @param pot
	 * @param money
	 * @param sx
	 * @param dx
	 * @param sy
	 * @param dy
	 */
	protected void flyCoin(final long[] chipturn, final PotView pot, final long money, final int sx, final int dx,
			final int sy, final int dy) {
		// Same chip flight as flyCoinOnTurn, but each chip takes 800 ms and onXoay is left alone,
		// so chipsToPot and endGame do their own sequencing. pot may be null.
		int imgw = (int) (16 * this.density);
		int imgh = (int) (16 * this.density);
		final RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(imgw, imgh);
		// UI update handler
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				AnimationSet as1 = new AnimationSet(true);
				as1.setFillAfter(false);
				int id = msg.what;
				int set = ((Integer) msg.obj).intValue();
				AlphaAnimation aa = new AlphaAnimation(0.5f, 0.5f);
				aa.setDuration(800);
				as1.addAnimation(aa);
				TranslateAnimation ta = new TranslateAnimation(sx, dx, sy, dy);
				ta.setInterpolator(new AccelerateInterpolator());
				ta.setDuration(800);
				as1.addAnimation(ta);
				final ImageView img = new ImageView(getBaseContext());
				img.setLayoutParams(p);
				table.addView(img);
				views.add(img);
				switch (msg.what) {
				case 0:
					img.setBackgroundResource(R.drawable.chip_11);
					break;
				case 1:
					img.setBackgroundResource(R.drawable.chip_5);
					break;
				case 2:
					img.setBackgroundResource(R.drawable.chip_50);
					break;
				case 3:
					img.setBackgroundResource(R.drawable.chip_100);
					break;
				}
				if (img != null) {
					img.clearAnimation();
					img.startAnimation(as1);
					as1.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation arg0) {
						}

						@Override
						public void onAnimationRepeat(Animation arg0) {
						}

						@Override
						public void onAnimationEnd(Animation arg0) {
							img.setVisibility(View.GONE);
							SoundManager.playSoundPokerOnMainPot(getBaseContext());
						}
					});
				}
			}
		};
		new Thread() {

			@Override
			public void run() {
				int set = 1;
				int dem = 0;
				for (int i = chipturn.length - 1; i >= 0; i--) {
					for (int j = 0; j < chipturn[i]; j++) {
						dem++;
						if (dem < 5) {
							Message msg = handler.obtainMessage(i, Integer.valueOf(set));
							handler.sendMessage(msg);
							set = 0;
							try {
								Thread.sleep(30);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}
				}
			}
		}.start();
	}

	/**
	 * Show 5 cards dealed on common
	 * 
	 * @param vMoney
	 * @param cardsdeal
	 */
	protected void showDealCards(Vector<Long> vMoney, ArrayList<Integer> cardsdeal) {
		// Copies the ids into a Vector and delegates to the Vector overload with the same pot
		// data.
		Vector<Integer> v = new Vector<Integer>();
		for (int i = 0; i < cardsdeal.size(); i++) {
			int c = cardsdeal.get(i);
			v.add(c);
		}
		showDealCards(vMoney, v);

	}

	/**
	 * Maps pot index 0..7 to its view; any other index returns null, and callers skip that pot.
	 */
	public PotView getPotFromId(int potIndex) {
		PotView pot = null;
		switch (potIndex) {
		case 0:
			pot = pot_1;
			break;
		case 1:
			pot = pot_2;
			break;
		case 2:
			pot = pot_3;
			break;
		case 3:
			pot = pot_4;
			break;
		case 4:
			pot = pot_5;
			break;
		case 5:
			pot = pot_6;
			break;
		case 6:
			pot = pot_7;
			break;
		case 7:
			pot = pot_8;
			break;
		}
		return pot;
	}

	protected void showDealCards(final Vector<Long> vMoney, final Vector<Integer> cardsdeal) {
		// A new betting round starts, so previousCall and all four pre-selects are cleared here.
		previousCall = 0;
		actions.btn_check_fold.setBackgroundResource(R.drawable.selector_btn_uncheck);
		actions.isCheckOrFold = false;
		actions.btn_call_check.setBackgroundResource(R.drawable.selector_btn_uncheck);
		actions.isCallOrCheck = false;
		actions.btn_will_fold.setBackgroundResource(R.drawable.selector_btn_uncheck);
		actions.isFold = false;
		actions.btn_call_any.setBackgroundResource(R.drawable.selector_btn_uncheck);
		actions.isCallAny = false;
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				int what = msg.what;
				if (what == 1) {
					int dem = 0;
					// Finds the first still-hidden slot (id -1), and new cards fill from there;
					// for example, after a 3-card flop the turn card goes to slot 3.
					for (dem = 0; dem < cards_deal.getCards().size(); dem++) {
						if (((CardRotateView) cards_deal.getCards().get(dem)).getCardId() == -1) {
							break;
						}
					}
					for (int i = 0; i < cardsdeal.size(); i++) {
						((CardRotateView) cards_deal.getCards().get(dem + i)).setCardIdWithRotation(cardsdeal.get(i), 0);
						SoundManager.playSoundPokerOpenCard(getBaseContext());
					}
					// Refreshes the local player's best-hand label after the new cards are shown.
					getCardTypeOnDealCommon();
				} else if (what == 2) {
					chipsToPot(vMoney);

				}
			}
		};

		new Thread() {
			@Override
			public void run() {
				long curent = System.currentTimeMillis();
				// Waits until 700 ms after lastPokerTurn, since remain + lastPokerTurn equals 700
				// minus the time since that turn. A turn 250 ms ago gives a 450 ms sleep, so the
				// last bet's 400 ms chip flight ends before the sweep.
				if (curent - lastPokerTurn < 700) {
					long remain = 700 - curent;
					try {
						Thread.sleep(remain + lastPokerTurn);
					} catch (InterruptedException e1) {
						e1.printStackTrace();
					}
				}
				Message msg = handler.obtainMessage(2);
				handler.sendMessage(msg);
			};
		}.start();
		new Thread() {
			@Override
			public void run() {
				try {
					// Zero wait: the cards are revealed right away, separately from the delayed
					// chip sweep.
					Thread.sleep(0);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
				Message msg = handler.obtainMessage(1);
				handler.sendMessage(msg);
			};
		}.start();

	}

	/**
	 * Show 5 cards dealed on common
	 * 
	 * @param cardsdeal
	 */

	protected void showDealCards(final Vector<Integer> cardsdeal) {
		// Same reveal as the overload above, without moving chips, posted after 100 ms. doEndGame
		// uses it to show the remaining common cards.
		previousCall = 0;
		actions.btn_check_fold.setBackgroundResource(R.drawable.selector_btn_uncheck);
		actions.isCheckOrFold = false;
		actions.btn_call_check.setBackgroundResource(R.drawable.selector_btn_uncheck);
		actions.isCallOrCheck = false;
		actions.btn_will_fold.setBackgroundResource(R.drawable.selector_btn_uncheck);
		actions.isFold = false;
		actions.btn_call_any.setBackgroundResource(R.drawable.selector_btn_uncheck);
		actions.isCallAny = false;
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				int what = msg.what;
				System.out.println("DEAL COMMON CARD");
				if (what == 1) {
					int dem = 0;
					for (dem = 0; dem < cards_deal.getCards().size(); dem++) {
						if (((CardRotateView) cards_deal.getCards().get(dem)).getCardId() == -1) {
							break;
						}
					}
					for (int i = 0; i < cardsdeal.size(); i++) {
						((CardRotateView) cards_deal.getCards().get(dem + i)).setCardIdWithRotation(cardsdeal.get(i), 0);
						SoundManager.playSoundPokerOpenCard(getBaseContext());
					}
				}
			}
		};
		new Thread() {
			@Override
			public void run() {
				try {
					Thread.sleep(100);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
				Message msg = handler.obtainMessage(1);
				handler.sendMessage(msg);
			};
		}.start();
	}

	/**
	 * All chip flying to pots
	 * 
	 * @param vMoney
	 *            vector format : nPot(pots user in) |potMoney(1) |... |potMoney(i) |userPosition(1)|spotIndex(1)
	 *            |usermoney(1)...
	 * 
	 */
	protected void chipsToPot(Vector<Long> vMoney) {
		// Example: [2, 300, 100, 4, 0, 200, 5, 1, 100] is two pots of 300 and 100, then server
		// position 4 moving 200 into pot 0 and position 5 moving 100 into pot 1.
		int nPot = vMoney.elementAt(0).intValue();
		Vector<Long> mPot = new Vector<Long>();
		int i;
		for (i = 0; i < nPot; i++) {
			if (vMoney.elementAt(i + 1) > 0)
				mPot.add(vMoney.elementAt(i + 1));
		}
		Vector<PokerPot> pots = new Vector<PokerPot>();
		// The number of position/pot/money triples; in the example, (9 - 1 - 2) / 3 = 2.
		for (i = 0; i < (vMoney.size() - 1 - mPot.size()) / 3; i++) {
			int position = vMoney.get(nPot + 1 + 3 * i).intValue();
			int potIndex = vMoney.get(nPot + 1 + 3 * i + 1).intValue();
			long money = vMoney.get(nPot + 1 + 3 * i + 2);
			PokerPot pot = new PokerPot(position, potIndex, money);
			pots.add(pot);
		}
		for (i = 0; i < pots.size(); i++) {
			// The server position is turned into a username and then into a seat view, and that
			// player's currentBlind is zeroed.
			AvatarPokerView apv = getUserFromUsername(getUsernameFromServerPosition(players.lstPokerPlayer, pots.get(i).position));
			for (int ii = 0; ii < players.lstPokerPlayer.size(); ii++) {
				if (players.lstPokerPlayer.get(ii).srvposition == pots.get(i).position) {
					players.lstPokerPlayer.get(ii).currentBlind = 0;
				}
			}
			PotView pv = getPotFromId(pots.get(i).potIndex);
			if (apv != null && pv != null) {
				int[] l1 = new int[2];
				int[] l2 = new int[2];
				apv.blind.getLocationOnScreen(l1);
				// The chips fly to the pot's last coin, or to the coin area itself when the pot is
				// empty.
				if (pv.coinpot.getChildCount() <= 0) {
					pv.coinpot.getLocationOnScreen(l2);
				} else {
					pv.coinpot.getChildAt(pv.coinpot.getChildCount() - 1).getLocationOnScreen(l2);
				}
				// The seat's round chips are cleared before the flight starts.
				apv.blind.setVisibility(View.INVISIBLE);
				apv.blind.clearCoin();
				flyCoin(getArrCoin(pots.get(i).money), pv, pots.get(i).money, l1[0], l2[0], l1[1], l2[1]);
			}
		}
		// Pot view i (0-based) shows the i-th positive total. A zero total is dropped, which
		// shifts later totals to lower pot views.
		for (i = 0; i < mPot.size(); i++) {
			PotView pv = getPotFromId(i);
			if (pv != null) {
				if (pv.getVisibility() == View.INVISIBLE) {
					pv.setVisibility(View.VISIBLE);
				}
				pv.addCoin(mPot.get(i));
			}
		}
		// Every currentBlind restarts at 0 for the next betting round, so call amounts are
		// measured from zero again.
		for (i = 0; i < players.lstPokerPlayer.size(); i++) {
			players.lstPokerPlayer.get(i).currentBlind = 0;
		}
	}

	/**
	 * Removes all temporary views, disables the action buttons, puts five hidden face-down
	 * placeholders in the community row, and clears blinds and cards in the model. pokerMoney and
	 * currentBlind are kept.
	 */
	protected void resetGame() {
		clearViews();
		actions.setActiveAction(0);
		actions.btn_call.setText(TXT_ACTION_CALL);
		actions.btn_call.setTextColor(Color.GRAY);
		actions.btn_call.setEnabled(false);
		actions.btn_check.setTextColor(Color.GRAY);
		actions.btn_check.setEnabled(false);
		actions.btn_bet.setTextColor(Color.GRAY);
		actions.btn_bet.setEnabled(false);
		actions.btn_fold.setTextColor(Color.GRAY);
		actions.btn_fold.setEnabled(false);
		actions.btn_raise.setTextColor(Color.GRAY);
		actions.btn_raise.setEnabled(false);
		ArrayList<CardInfo> lst = new ArrayList<CardInfo>();
		for (int i = 0; i < 5; i++) {
			CardInfo ci = new CardInfo(-1, 0);
			lst.add(ci);
		}
		cards_deal.setCardArr(new ArrayList<CardInfo>());
		cards_deal.setCardArr(lst);
		cards_deal.setVisibility(View.INVISIBLE);
		for (int i = 0; i < players.lstPokerPlayer.size(); i++) {
			players.lstPokerPlayer.get(i).smallBlind = 0;
			players.lstPokerPlayer.get(i).bigBlind = 0;
			players.lstPokerPlayer.get(i).cards = new ArrayList<>();
		}
	}

	/**
	 * Reset buttons
	 */
	protected void resetActions() {
		// Returns every live button to its disabled grey state with default labels and clears all
		// four pre-selects, without touching cards or chips.
		actions.btn_call.setText(TXT_ACTION_CALL);
		actions.btn_call.setTextColor(Color.GRAY);
		actions.btn_call.setEnabled(false);
		actions.btn_check.setTextColor(Color.GRAY);
		actions.btn_check.setEnabled(false);
		actions.btn_bet.setTextColor(Color.GRAY);
		actions.btn_bet.setEnabled(false);
		actions.btn_fold.setTextColor(Color.GRAY);
		actions.btn_fold.setEnabled(false);
		actions.btn_raise.setText(TXT_ACTION_RAISE);
		actions.btn_raise.setTextColor(Color.GRAY);
		actions.btn_raise.setEnabled(false);
		actions.btn_check_fold.setBackgroundResource(R.drawable.selector_btn_uncheck);
		actions.isCheckOrFold = false;
		actions.btn_call_check.setBackgroundResource(R.drawable.selector_btn_uncheck);
		actions.isCallOrCheck = false;
		actions.btn_call_any.setBackgroundResource(R.drawable.selector_btn_uncheck);
		actions.isCallAny = false;
		actions.btn_will_fold.setBackgroundResource(R.drawable.selector_btn_uncheck);
		actions.isFold = false;
	}

	/**
	 * Centres a 224x39 dp banner: p.x is the table's horizontal centre and p.y the top edge that
	 * centres it vertically. At density 2 with table height 700 that is 448x78 px at y 311.
	 */
	protected void youwin() {
		int youwinw = (int) (224 * density);
		int youwinh = (int) (39 * density);
		Point p = new Point();
		p.x = (table.getWidth() / 2);
		p.y = (table.getHeight() - youwinh) / 2;
		AnimationUtil.addStatusAnimation(table, p, youwinw, youwinh, R.drawable.youwin);
	}

	protected void flyTurnComunication() {
		int youwinw = (int) (224 * density);
		int youwinh = (int) (39 * density);
		Point p = new Point();
		p.x = (table.getWidth() / 2);
		p.y = (table.getHeight() - youwinh) / 2;
	}

	/**
	 * Fades the view out over 200 ms and sets it GONE when the fade ends.
	 */
	protected void hideView(final View view) {
		AlphaAnimation aa = new AlphaAnimation(1, 0);
		aa.setDuration(200);
		view.startAnimation(aa);
		aa.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				view.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * Dealed common done.Distribute pots to winner(s)
	 * 
	 * @param pes
	 */
	protected void endGame(final Vector<SmallPotProto> pes) {
		// Pays out pots one by one. A worker posts pot index i every 1.5 s, and each message fades
		// pot i and flies its winner money to every winner's avatar. Two seconds after the last
		// pot, message -2 resets all players and views for the next hand, clears onXoay and
		// replays queued events. previousDealer is copied first so the next dealer chip can be
		// animated.
		previousDealer = currentDealer;
		indexTurnComunication = 0;
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				int pos = msg.what;
				isPlaying = true;
				if (pos == -2) {
					System.out.println("--------endgame");
					for (int i = 0; i < players.lstPokerPlayer.size(); i++) {
						AvatarPokerView apv = getUserFromUsername(players.lstPokerPlayer.get(i).username);
						players.lstPokerPlayer.get(i).pokerStatus = 1;
						players.lstPokerPlayer.get(i).smallBlind = 0;
						players.lstPokerPlayer.get(i).bigBlind = 0;
						players.lstPokerPlayer.get(i).currentBlind = 0;
						players.lstPokerPlayer.get(i).cards = new ArrayList<>();
						if (apv != null) {
							apv.time.stopTimeRun();
							apv.setMo(true);
							apv.blind.clearCoin();
							apv.blind.setVisibility(View.INVISIBLE);
							apv.dealer.setVisibility(View.INVISIBLE);
							apv.winner.setVisibility(View.INVISIBLE);
							apv.username.setText(players.lstPokerPlayer.get(i).screen_name);
							apv.cards.setCardVector(new Vector<>());
							apv.cardsback.setCardVector(new Vector<>());
						}
					}
					resetGame();
					onXoay = false;
					doActionsQueue();
				} else if (pos != -1) {
					SmallPotProto spp = pes.get(pos);
					PotView pv = getPotFromId(spp.getIndex());
					if (pv != null) {
						System.out.println("start animation");
						AlphaAnimation aa = new AlphaAnimation(1, 0);
						aa.setDuration(1000);
						pv.startAnimation(aa);
						aa.setAnimationListener(new Animation.AnimationListener() {
							@Override
							public void onAnimationStart(Animation animation) {
							}

							@Override
							public void onAnimationRepeat(Animation animation) {
							}

							@Override
							public void onAnimationEnd(Animation animation) {
								pv.setVisibility(View.INVISIBLE);
							}
						});
						for (int i = 0; i < spp.getAWinnerPosition().size(); i++) {
							AvatarPokerView apv = getUserFromUsername(getUsernameFromServerPosition(players.lstPokerPlayer, (Integer) spp.getAWinnerPosition().get(i)));
							if (apv != null) {
								int[] l1 = new int[2];
								apv.avatar.getLocationInWindow(l1);
								int[] l2 = new int[2];
								pv.getLocationInWindow(l2);
								// The chips aim at the avatar centre minus 8 dp, half the 16 dp
								// chip, so the chip lands centred.
								flyCoin(getArrCoin(spp.getWinnerMoney()), null, 0, l2[0], (int) (l1[0] + (apv.avatar.getWidth() / 2 - 8 * density)), l2[1],
										(int) (l1[1] + (apv.avatar.getHeight() / 2 - 8 * density)));
							}
						}
					}
				}
			}
		};
		// Buttons are reset and all timers stopped at once, before the timed payout starts.
		resetActions();
		for (int i = 0; i < players.lstPokerPlayer.size(); i++) {
			AvatarPokerView apv = getUserFromUsername(players.lstPokerPlayer.get(i).username);
			if (apv != null) {
				apv.time.stopTimeRun();
			}
		}
		new Thread() {
			@Override
			public void run() {
				// With a null pes nothing is posted, so neither reset happens and onXoay is left
				// as it was.
				if (pes != null) {
					onXoay = true;
					for (int i = 0; i < pes.size(); i++) {
						Message msg = handler.obtainMessage(i);
						handler.sendMessage(msg);
						try {
							Thread.sleep(1500);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					try {
						Thread.sleep(2000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					Message msg = handler.obtainMessage(-2);
					handler.sendMessage(msg);
				}
			}
		}.start();
	}

	/**
	 * Shows the won amount floating from p1 to p2 after 300 ms. The (int) cast wraps amounts above
	 * the int range.
	 */
	protected void addKoin(final long money, final Point p1, final Point p2) {
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				AnimationUtil.showUpKoin2(table, (int) money, p1, p2);
			}
		};
		new Thread() {
			@Override
			public void run() {
				try {
					Thread.sleep(300);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				Message msg = handler.obtainMessage();
				handler.sendMessage(msg);
			}
		}.start();
	}

    /**
     * Shows one player's showdown: the seat is labelled with types.get(type) and its timer
     * stopped. For another player the two back cards fly and scale into the face slots and turn to
     * the given ids, then the local player's highlight is refreshed and the method returns. For
     * the local user, after 1 s, the cards in cardsReject are dimmed on the board and in the hand.
     */
    public void doShowDown(String username, int type, final Vector<Integer> cards, final Vector<Integer> cardsReject) {
        actions.setActiveAction(0);
        System.out.println("------POKER_DO_SHOW_DOWN =" + username);
        AvatarPokerView apv = getUserFromUsername(username);
        if (apv != null) {
            int cardTypeHightes = type;
            System.out.println("abcabc: " + cardTypeHightes);

            apv.username.setText(types.get(cardTypeHightes));
            apv.time.stopTimeRun();

            if (!username.equals(me)) {
                hideView(apv.cardsback);
                Vector<CardInfo> cs = new Vector<CardInfo>();
                for (int i = 0; i < cards.size(); i++) {
                    int cardId = cards.get(i);
                    cs.add(new CardInfo(cardId, 0));
                }

                float scale = apv.cards.getwCard() / apv.cardsback.getwCard();
                // Flights run only when both rows hold exactly as many cards as were revealed;
                // otherwise the backs just fade.
                if (apv.cardsback.getCards().size() == cards.size() && apv.cards.getCards().size() == cards.size()) {
                    for (int i = 0; i < cards.size(); i++) {
                        final int p = i;
                        int[] l1 = new int[2];
                        int[] l2 = new int[2];
                        ((CardRotateView) apv.cardsback.getCards().get(i)).getLocationInWindow(l1);
                        ((CardRotateView) apv.cards.getCards().get(i)).getLocationInWindow(l2);
                        AnimationSet as = new AnimationSet(true);

                        // Temporary card that flies from the card back to the revealed card
                        final CardView v = new CardView(context, 0, false);

                        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(apv.cardsback.getwCard(), apv.cardsback.gethCard());
                        v.setLayoutParams(param);
                        v.setCardId(-1);
                        views.add(v);
                        table.addView(v);

                        ScaleAnimation sa = new ScaleAnimation(1, scale, 1, scale);
                        sa.setDuration(500);
                        TranslateAnimation ta = new TranslateAnimation(l1[0], l2[0], l1[1], l2[1]);
                        ta.setDuration(300);

                        as.addAnimation(sa);
                        as.addAnimation(ta);
                        ((CardRotateView) apv.cardsback.getCards().get(i)).setVisibility(View.INVISIBLE);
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
                                v.setVisibility(View.GONE);
                                ((CardRotateView) apv.cards.getCards().get(p)).setVisibility(View.VISIBLE);

                                // Only slots 0 and 1 get ids, matching two hole cards.
                                if (p == 0) {
                                    ((CardRotateView) apv.cards.getCards().get(p)).setCardIdWithRotation(cards.get(0), 0);
                                } else if (p == 1) {
                                    ((CardRotateView) apv.cards.getCards().get(p)).setCardIdWithRotation(cards.get(1), 0);
                                }

                            }
                        });

                    }
                }
                showOnGroupCard();
                return;
            }
            // Grey out the rejected cards after a short pause
            Handler hd = new Handler() {
                @Override
                public void handleMessage(android.os.Message msg) {
                    super.handleMessage(msg);
                    for (int i = 0; i < cards_deal.getCards().size(); i++) {
                        for (int j = 0; j < cardsReject.size(); j++) {
                            if (((CardRotateView) cards_deal.getCards().get(i)).getCardId() == cardsReject.get(j)) {
                                ((CardRotateView) cards_deal.getCards().get(i)).setHide(true);

                            }
                        }
                    }

                    for (int i = 0; i < apv.cards.getCards().size(); i++) {
                        for (int j = 0; j < cardsReject.size(); j++) {
                            if (((CardRotateView) apv.cards.getCards().get(i)).getCardId() == cardsReject.get(j)) {
                                ((CardRotateView) apv.cards.getCards().get(i)).setHide(true);

                            }
                        }
                    }
                }
            };

            new Thread() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    Message msgMessage = hd.obtainMessage();
                    hd.sendMessage(msgMessage);

                }
            }.start();
        }

        showOnGroupCard();
    }

    protected void showOnGroupCard() {
        // Highlights the local player's best five. It gathers the known ids (not -1) of the hole
        // cards and the board, and with at least five it asks PokerData.findMaxType, whose result
        // starts with the hand type followed by the chosen ids; matching cards are selected and
        // the rest unselected.
        AvatarPokerView apv = getUserFromUsername(me);

        if (apv == null || apv.cards.getCards().size() < 2)
            return;

        ArrayList<Integer> c = new ArrayList<Integer>();

        for (int i = 0; i < apv.cards.getCards().size(); i++) {
            if (((CardRotateView) apv.cards.getCards().get(i)).getCardId() != -1) {
                ((CardRotateView) apv.cards.getCards().get(i)).setSelected(false);
                c.add(((CardRotateView) apv.cards.getCards().get(i)).getCardId());
            }
        }
        for (int i = 0; i < cards_deal.getCards().size(); i++) {
            if (((CardRotateView) cards_deal.getCards().get(i)).getCardId() != -1) {
                c.add(((CardRotateView) cards_deal.getCards().get(i)).getCardId());
                ((CardRotateView) cards_deal.getCards().get(i)).setSelected(false);
            }
        }
        System.out.println("-------c=" + c.size());
        for (int i = 0; i < c.size(); i++) {
            System.out.println(c.get(i));
        }
        System.out.println("-----------------");
        if (c.size() >= 5) {
            for (int i = 0; i < apv.cards.getCards().size(); i++) {

                ((CardRotateView) apv.cards.getCards().get(i)).setSelected(false);

            }
            for (int i = 0; i < cards_deal.getCards().size(); i++) {
                ((CardRotateView) cards_deal.getCards().get(i)).setSelected(false);

            }
            // Highlight the cards that make up the best hand
            ArrayList<Integer> r = PokerData.findMaxType(c);
            if (r == null || r.size() < 1)
                return;
            for (int i = 1; i < r.size(); i++) {
                for (int j = 0; j < apv.cards.getCards().size(); j++) {

                    if (((CardRotateView) apv.cards.getCards().get(j)).getCardId() == r.get(i)) {
                        ((CardRotateView) apv.cards.getCards().get(j)).setSelected(true);
                    }
                }
                for (int j = 0; j < cards_deal.getCards().size(); j++) {
                    if (((CardRotateView) cards_deal.getCards().get(j)).getCardId() == r.get(i)) {
                        ((CardRotateView) cards_deal.getCards().get(j)).setSelected(true);
                    }
                }
            }
        }

    }

    public void pokerReBuyin(Object[] args) {
        // args[0] is the server position and args[1] the buy-in, both Long. pokerMoney is
        // replaced, not increased: a stack of 0 with buy-in 4,000 shows 4,000.
        leftMenu.menu_standup.setEnabled(true);
        int pos = (int) (long) (Long) args[0];
        long buyin = (Long) args[1];
        for (int i = 0; i < players.lstPokerPlayer.size(); i++) {
            if (players.lstPokerPlayer.get(i).srvposition == pos) {
                AvatarPokerView apv = getUserFromUsername(players.lstPokerPlayer.get(i).username);
                if (apv != null) {
                    players.lstPokerPlayer.get(i).pokerMoney = buyin;
                    apv.money.setText(Util.formatCurrency(players.lstPokerPlayer.get(i).pokerMoney));
                    showMessage(players.lstPokerPlayer.get(i).screen_name + " tự động mua vào " + buyin + " koin");
                }
            }
        }
    }

    /**
     * Entry point for server events. While onXoay is set the event is parked; otherwise the base
     * class handles it first, and then the event type selects the table update.
     */
    @Override
    public void dispatchEvent(KEvent event) {
        // Events arriving while the seats rotate are queued
        if (onXoay) {
            // A queued event replayed while onXoay is set again is appended here before
            // doActionsQueue removes index 0, so it moves to the back of the queue rather than
            // being dropped.
            actionsQueue.add(event);
            return;
        }
        super.dispatchEvent(event);
        Object[] args = event.getArgs();
        hideLoading();

        int i;
        switch (event.getType()) {

            // A player joined: their server position is mapped to a table seat, they are added to
            // the list, the seat is drawn and their avatar starts loading.
            case 5: {
                PokerPlayer pp[] = (PokerPlayer[]) event.getArgs()[0];
                PokerPlayer playerJoin = pp[0];

                playerJoin.currentPosition = getPosTblFromPosSrv(players.lstPokerPlayer, playerJoin.position);
                playerJoin.newPosition = playerJoin.currentPosition;
                players.lstPokerPlayer.add(playerJoin);

                ArrayList<CardInfo> lst = new ArrayList<CardInfo>();
                if (playerJoin.cards != null)
                    for (i = 0; i < playerJoin.cards.size(); i++) {
                        CardInfo ci = new CardInfo(playerJoin.cards.get(i), 0);
                        lst.add(ci);
                    }

                showPlayer(playerJoin.newPosition, playerJoin.username, playerJoin.screen_name,
                        playerJoin.pokerMoney, playerJoin.isPlaying, playerJoin.isHost,
                        playerJoin.isReady, playerJoin, playerJoin.pokerStatus, playerJoin.smallBlind,
                        playerJoin.bigBlind, playerJoin.currentBlind, lst, playerJoin.ava, playerJoin.quiter);
                loadAvatar(playerJoin.newPosition, playerJoin.imgAvatar, playerJoin.gender, playerJoin.username);
                break;
            }
            // Chat line. The history shows the sender's screen name, and the bubble appears at the
            // sender's seat; it is hidden when findSeatPos returns -1.
            case 6: {
                ChatMessage chatMsg = (ChatMessage) event.getArgs()[0];

                for (int i1 = 0; i1 < players.lstPokerPlayer.size(); i1++) {
                    if (players.lstPokerPlayer.get(i1).username.equals(chatMsg.username)) {
                        mChatAdapter.myArray.add(new ChatMessage(players.lstPokerPlayer.get(i1).screen_name, chatMsg.message));
                        mChatAdapter.notifyDataSetChanged();
                    }
                }
                addChat(findSeatPos(chatMsg.username), chatMsg.message);
                break;
            }
            // A player left. args[0] is the leaver, with two optional fields after it. For the
            // local user the screen returns to the previous activity and the balance is refreshed;
            // for anyone else the seat is cleared and the entry removed.
            case 17: {
                String userLeave = "";
                userLeave = (String) args[0];
                String username = "";
                if (args.length > 1)
                    username = (String) args[1];
                String lastPokerMoney = "";
                if (args.length > 2)
                    lastPokerMoney = (String) args[2];
                KLog.log("----------- User leave:" + userLeave);
                if (!isMe(userLeave)) {
                    resetPlayerPos(userLeave);

                    for (i = 0; i < players.lstPokerPlayer.size(); i++) {
                        if (players.lstPokerPlayer.get(i).username.equals(userLeave)) {
                            players.lstPokerPlayer.remove(i);
                            break;
                        }
                    }
                } else {
                    back2Activity();
                    BemContext.instance.session.updateBalance();
                }
                // If only the local user remains, no hand is running and the waiting group is
                // shown.
                if (players.lstPokerPlayer.size() == 1 && players.lstPokerPlayer.get(0).username.equals(me)) {
                    isPlaying = false;
                    actions.setActiveAction(2);
                    actions.disableGroupWaiting(true);

                }
                break;
            }
            // A player sat down. If any listed player is in a hand, the newcomer gets status 1 and
            // is drawn as waiting. If it is the local user, the whole table re-rotates around
            // their seat via resetPlayers and xoayAnimation.
            case 500: {
                args = event.getArgs();
                isPlaying = true;
                PokerPlayer pk = (PokerPlayer) args[0];
                pk.currentPosition = getPosTblFromPosSrv(players.lstPokerPlayer, pk.position);
                for (i = 0; i < players.lstPokerPlayer.size(); i++) {
                    if (players.lstPokerPlayer.get(i).isPlaying) {
                        pk.pokerStatus = 1;
                    }
                }
                players.lstPokerPlayer.add(pk);
                convertPosSrvToPosTbl(players.lstPokerPlayer);
                if (pk.username.equals(me)) {
                    resetPlayers();
                    showSitingChoice(false);
                    xoayAnimation();
                    break;
                }
                ArrayList<CardInfo> lst = new ArrayList<CardInfo>();
                if (pk.cards != null)
                    for (i = 0; i < pk.cards.size(); i++) {
                        CardInfo ci = new CardInfo(pk.cards.get(i), 0);
                        lst.add(ci);
                    }
                System.out.println("CARD=" + pk.cards);
                showPlayer(pk.newPosition, pk.username, pk.screen_name, pk.pokerMoney, pk.isPlaying, pk.isHost, pk.isReady, pk, pk.pokerStatus, pk.smallBlind, pk.bigBlind,
                        pk.currentBlind, lst, pk.ava, pk.quiter);
                loadAvatar(pk.newPosition, pk.imgAvatar, pk.gender, pk.username);
                break;
            }

            // Stand-up: the seat is cleared and the entry removed. If it was the local user, hand
            // flags drop and seat choice opens.
            case 501: {
                System.out.println("-----------POKER_STAND_UP");
                String username = (String) event.getArgs()[0];

                resetPlayerPos(username);
                System.out.println("------------standup=" + username);
                for (int i1 = 0; i1 < players.lstPokerPlayer.size(); i1++) {
                    if (players.lstPokerPlayer.get(i1).username.equals(username)) {
                        players.lstPokerPlayer.remove(i1);
                        break;
                    }
                }
                if (username.equals(me)) {
                    isPlaying = false;
                    meIsPlaying = false;
                    showSitingChoice(true);
                }
                if (players.lstPokerPlayer.size() == 1 && players.lstPokerPlayer.get(0).username.equals(me)) {
                    actions.setActiveAction(2);
                    actions.disableGroupWaiting(true);

                }
                break;
            }

            // A new hand starts. Pre-selects are cleared, dealer and blinds are marked, hole cards
            // are dealt to vuser, the community row appears after 1 s, and the first turn is
            // applied.
            case 504: {
                isPlaying = true;
                onFirtTimeToDealCard = true;
                actions.isCheckOrFold = false;
                actions.isCallOrCheck = false;
                actions.isCallAny = false;
                actions.isFold = false;

                actions.btn_will_fold.setBackgroundResource(R.drawable.selector_btn_uncheck);
                actions.btn_call_any.setBackgroundResource(R.drawable.selector_btn_uncheck);
                actions.btn_check_fold.setBackgroundResource(R.drawable.selector_btn_uncheck);
                actions.btn_call_check.setBackgroundResource(R.drawable.selector_btn_uncheck);

                actions.disableGroupWaiting(false);
                DealHoleCards rps = (DealHoleCards) args[0];

                String turn;

                long smallblind = rps.getSmallBlind();
                long bigblind = rps.getBigBlind();
                int dealerposition = (int) rps.getDealerPosition();
                int smallBlindPos = (int) rps.getSmallBlindPos();
                Vector<Long> bigBlindPos = rps.getBigBlindPos();
                Vector<Long> vturn = rps.getTurn();
                long newPokerMoney;
                String previousUserName;
                int startAction;
                final Vector<Long> previousActionName;
                final Vector<Long> buttons;
                Vector<Integer> cards = rps.getCards();
                Vector<Integer> vuser = rps.getListUser();
                pokerDealer(getUserName(dealerposition));

                pokerSmallBlind(getUserName(smallBlindPos), smallblind);
                pokerBigBlind(bigBlindPos, bigblind);
                Vector<String> users = new Vector<String>();

                for ( i = 0; i < vuser.size(); i++) {
                    users.add(getUserName(vuser.get(i)));
                    System.out.println("-----username" + getUserName(vuser.get(i)));
                }
                chiabai(users, cards);
                // Turn data: player, money, previous player, previous action(s), then buttons
                turn = getUserName(vturn.elementAt(0));
                newPokerMoney = vturn.elementAt(1);
                System.out.println("------------poker money=" + newPokerMoney);
                previousUserName = getUserName(vturn.elementAt(2));
                previousActionName = new Vector<Long>();
                buttons = new Vector<Long>();
                previousActionName.add(vturn.elementAt(3));
                startAction = 4;
                // Codes 4, 5 and 6 carry an amount, so the buttons start one entry later. For
                // example, [3, 900, 2, 4, 200, 3, 7] means seat 3 to act with 900 left, seat 2
                // called 200, and buttons check and fold.
                if (vturn.elementAt(3) == 4 || vturn.elementAt(3) == 5 || vturn.elementAt(3) == 6) {
                    previousActionName.add(vturn.elementAt(4));
                    startAction = 5;
                }
                for ( i = startAction; i < vturn.size(); i++) {
                    buttons.add(vturn.elementAt(i));
                }

                Handler timeHandler1 = new Handler();
                timeHandler1.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        cards_deal.setVisibility(View.VISIBLE);
                    }
                }, 1000);
                setOnTurn(turn, previousUserName, previousActionName, buttons, newPokerMoney);
                break;
            }
            // The next turn, with the same vector layout as in the hand-start case. onXoay is set
            // so events queue until setOnTurn's chip flight, or its direct path, clears it.
            case 511: {
                lastPokerTurn = System.currentTimeMillis();
                final Vector<Long> previousActionName;
                final Vector<Long> buttons;
                Vector<Long> vtInt = (Vector<Long>) args[1];
                String turn = getUserName(vtInt.elementAt(0));
                long newPokerMoney = vtInt.elementAt(1).longValue();
                String previousUserName = getUserName(vtInt.elementAt(2));
                previousActionName = new Vector<Long>();
                buttons = new Vector<Long>();
                previousActionName.add((long) vtInt.elementAt(3).intValue());
                int startAction = 4;
                if (vtInt.elementAt(3) == 4 || vtInt.elementAt(3) == 5 || vtInt.elementAt(3) == 6) {
                    previousActionName.add((long) vtInt.elementAt(4).intValue());
                    startAction = 5;
                }
                for (int i1 = startAction; i1 < vtInt.size(); i1++) {
                    buttons.add((long) vtInt.elementAt(i1).intValue());
                }

                onXoay = true;

                setOnTurn(turn, previousUserName, previousActionName, buttons, newPokerMoney);

                break;
            }
            // Community cards: args[0] holds the new card ids and args[1] the pot vector passed on
            // to chipsToPot.
            case 512: {
                System.out.println("----------POKER_DEAL_COMMON_CARDS");
                lastDealCommonCard = System.currentTimeMillis();
                long delay = lastDealCommonCard - lastPokerTurn;
                Vector<Integer> cardsdeal = (Vector<Integer>) args[0];
                Vector<Long> money = (Vector<Long>) args[1];
                Vector<Integer> c = new Vector<Integer>();
                System.out.println("------------delay=" + delay);

                if (cardsdeal != null) {
                    for (i = 0; i < cardsdeal.size(); i++) {
                        c.add(cardsdeal.elementAt(i));
                    }

                    int n = cardsdeal.elementAt(0);

                    showDealCards(money, c);
                }
                break;
            }
            // End of the hand. args[0] goes to chipsToPot, args[1] to ketqua, args[2] lists the
            // pots with their winners, args[3] the showdown cards and args[4] the remaining common
            // cards.
            case 513: {
                meIsPlaying = false;
                isPlaying = false;
                layoutPotCoin.setVisibility(View.INVISIBLE);
                Vector<Long> vMo = (Vector<Long>) args[0];
                Vector<SmallPotProto> pes = (Vector<SmallPotProto>) args[2];
                Vector<Long> vMoney = (Vector<Long>) args[1];
                Vector<Integer> vC = (Vector<Integer>) args[3];
                Vector<Integer> vCommonCard = (Vector<Integer>) args[4];
                vseekbar.showSeekbar(false);
                final long currentTime = System.currentTimeMillis();
                // If community cards were dealt less than 1.5 s ago, doEndGame is posted to run
                // later instead of now.
                if (currentTime - lastDealCommonCard < 1500) {
                    Handler timeHandler2 = new Handler();
                    timeHandler2.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            doEndGame(vCommonCard, vC, vMo, pes, vMoney);
                        }
                    }, 2500L - currentTime);
                    break;
                }
                doEndGame(vCommonCard, vC, vMo, pes, vMoney);

                break;
            }
            case 516:
                pokerReBuyin(args);
                break;
            // Refreshes seat 0's money label from the global balance.
            case 66666666:
                player_0.money.setText(Util.formatCurrency(BemContext.instance.balance));
                break;
            default:
                break;
        }
    }

    /**
     * Returns the table seat (currentPosition) of the first matching player, or -1.
     */
    public int findSeatPos(String username) {
        List<PokerPlayer> lstPlayer = players.lstPokerPlayer;
        for (PokerPlayer pl : lstPlayer) {
            if (pl.username.equals(username))
                return pl.currentPosition;
        }
        return -1;
    }

    protected void ketqua(Vector<Long> vFinalMoney) {

        // Each player takes five entries: server position, realmoney, table stack, win flag (1
        // means a win) and winnings. For example, [1, 4, 20000, 5000, 1, 1500] sets server
        // position 4 to stack 5,000, floats +1,500 and marks a win.
        int userNumber = vFinalMoney.elementAt(0).intValue();
        final int MAX = 5;
        ArrayList<PokerEndgame> pes = new ArrayList<PokerEndgame>();

        for (int i = 0; i < userNumber; i++) {

            int index = vFinalMoney.elementAt(i * MAX + 1).intValue();
            long realmoney = vFinalMoney.elementAt(i * MAX + 1 + 1);
            long pokermoney = vFinalMoney.elementAt(i * MAX + 1 + 2);
            boolean win = vFinalMoney.elementAt(i * MAX + 1 + 3) == 1;
            long winmoney = vFinalMoney.elementAt(i * MAX + 1 + 4);
            PokerEndgame pe = new PokerEndgame(index, realmoney, pokermoney, win, winmoney);
            pes.add(pe);

        }

        for (int i = 0; i < userNumber; i++) {
            AvatarPokerView apv = getUserFromUsername(getUsernameFromServerPosition(
                    players.lstPokerPlayer, pes.get(i).index));
            if (apv != null) {
                apv.money.setText(Util.formatCurrency(pes.get(i).pokermoney));
                int[] location = new int[2];
                apv.getLocationInWindow(location);
                Point p1 = new Point(location[0] + apv.getWidth() / 2, location[1] + apv.getHeight());
                Point p2 = new Point(location[0] + apv.getWidth() / 2, location[1] + 0);
                // The winnings float from the bottom edge to the top edge of the seat.
                addKoin(pes.get(i).winmoney, p1, p2);
            }

            if (apv != null) {
                if (pes.get(i).isWin) {
                    apv.winner.setVisibility(View.VISIBLE);
                }

            }

            for (int j = 0; j < players.lstPokerPlayer.size(); j++) {
                if (players.lstPokerPlayer.get(j).srvposition == pes.get(i).index) {
                    // Shows the win banner when the local user is among the winners.
                    if (pes.get(i).isWin && players.lstPokerPlayer.get(j).username.equals(me)) {
                        youwin();

                    }
                }

            }
            for (int j = 0; j < players.lstPokerPlayer.size(); j++) {
                if (players.lstPokerPlayer.get(j).srvposition == pes.get(i).index) {
                    players.lstPokerPlayer.get(j).pokerMoney = pes.get(i).pokermoney;
                    players.lstPokerPlayer.get(j).balance = pes.get(i).balance;

                    if (players.lstPokerPlayer.get(j).username.equals(me)) {
                        BemContext.instance.balance = pes.get(i).balance;
                    }
                }

            }


        }
        // onXoay is cleared, then the events queued during the payout are replayed.
        for (int i = 0; i < players.lstPokerPlayer.size(); i++) {
            onXoay = false;
        }
        doActionsQueue();
    }

    /**
     * Runs the end-of-hand sequence on a worker thread. It first waits until 2.5 s after the last
     * community deal, then steps through: remaining common cards (8), showdowns (1), chips to pots
     * (2), pot payout (3), final money (4), then a new-game ping (5). Each step is skipped when
     * its data is null or empty and is followed by a 2 s pause.
     */
    protected void doEndGame(Vector<Integer> vComCard, final Vector<Integer> vCard, final Vector<Long> vMoney, final Vector<SmallPotProto> vUser, final Vector<Long> vFinalMoney) {

        actions.btn_will_fold.setBackgroundResource(R.drawable.selector_btn_uncheck);
        actions.btn_call_any.setBackgroundResource(R.drawable.selector_btn_uncheck);
        actions.btn_check_fold.setBackgroundResource(R.drawable.selector_btn_uncheck);
        actions.btn_call_check.setBackgroundResource(R.drawable.selector_btn_uncheck);

        onXoay = true;
        final Vector<Integer> _vComCard = vComCard;
        Handler handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                int what = msg.what;
                if (what == 1) {
                    final int MAX = 6;
                    // Each shown hand takes six entries: server position, hand type, two revealed
                    // cards and two cards to dim. For example, 12 entries make two showdowns.
                    for (int i = 0; i < vCard.size() / MAX; i++) {
                        String username = getUserName(vCard.get(i * MAX));
                        int cardtype = vCard.get(MAX * i + 1);
                        System.out.println("cardtype: " + cardtype);
                        int card1 = vCard.get(MAX * i + 2);
                        int card2 = vCard.get(MAX * i + 3);
                        Vector<Integer> cards = new Vector<Integer>();
                        cards.add(card1);
                        cards.add(card2);

                        int card3 = vCard.get(MAX * i + 4);
                        int card4 = vCard.get(MAX * i + 5);
                        Vector<Integer> cardsReject = new Vector<Integer>();
                        cardsReject.add(card3);
                        cardsReject.add(card4);

                        doShowDown(username, cardtype, cards, cardsReject);
                    }
                }else if (what ==2){
                    // cho tiền vào pot;
                    chipsToPot(vMoney);
                }else if (what ==3){
                    // cho tiền về người chiến thắng
                    endGame(vUser);
                }else if (what ==4){
                    // kết quả trò chơi
                    ketqua(vFinalMoney);
                }else if (what ==5){
                    // bắt đầu trò chơi mới

                    if (players.lstPokerPlayer.size() > 1) {

                        // With more than one player, the new-game ping goes out only while the
                        // local user is still listed and the screen has not been destroyed.
                        for (int i = 0; i < players.lstPokerPlayer.size(); i++) {

                            if (players.lstPokerPlayer.get(i).username.equals(me)
                                    && !leaveTable) {

                                showMessage(getResources().getString(R.string.poker_wait_next_game));
                                BemContext.instance.session.pokerPingToStart();
                            }
                        }

                    } else if (players.lstPokerPlayer.size() == 1) {
                        if (players.lstPokerPlayer.get(0).username.equals(me)) {
                            BemContext.instance.session.pokerPingToStart();
                        }
                    }
                }else if (what ==8){
                    // chia bộ bài

                    showDealCards(_vComCard);

                }


            }

        };


        new Thread() {

            @Override
            public void run() {


                long currentTime = System.currentTimeMillis();
                // Sleeps the rest of the 2.5 s window; for example, a deal 1 s ago gives a 1.5 s
                // sleep.
                if ((currentTime - lastDealCommonCard) < 2500)

                {
                    long remaining = 2500 - (currentTime - lastDealCommonCard);
                    try {
                        Thread.sleep(remaining);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                }
                System.out.println("----------CommonCard=" + vComCard);
                if (null != vComCard && vComCard.size() > 0) {

                    Message msg = handler.obtainMessage(8);
                    handler.sendMessage(msg);

                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }
                }



                if (null != vCard && vCard.size() > 0) {

                    Message msg = handler.obtainMessage(1);
                    handler.sendMessage(msg);

                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }
                }


                if (vMoney.size() > 0){

                    Message msg = handler.obtainMessage(2);
                    handler.sendMessage(msg);

                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }
                }


                if (vUser != null) {
                    Message msg = handler.obtainMessage(3);// endgame pot money
                    handler.sendMessage(msg);

                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }
                }



                if (vFinalMoney !=null) {
                    Message msg = handler.obtainMessage(4);
                    handler.sendMessage(msg);
                }

                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }



                Message msg = handler.obtainMessage(5);
                handler.sendMessage(msg);

            }
        }.start();


    }

    /**
     * Finds a player by server position; null when no one holds it.
     */
    private BasePlayer findPlayer(int pos) {
        List<PokerPlayer> lstPlayer = players.lstPokerPlayer;
        for (BasePlayer pl : lstPlayer) {

            if (pl.position == pos) {
                return pl;
            }
        }
        return null;
    }

    /**
     * Unlike getUserFromUsername, this maps by the server position rather than currentPosition.
     */
    protected AvatarPokerView findAvatarPokerView(String username) {
        List<PokerPlayer> lstPlayer = players.lstPokerPlayer;
        for (PokerPlayer pl : lstPlayer) {
            if (!pl.username.equals(username)) {
                continue;
            }
            // only the first player with this username is considered
            switch (pl.position) {
                case 0:
                    return player_0;
                case 1:
                    return player_1;
                case 2:
                    return player_2;
                case 3:
                    return player_3;
                case 4:
                    return player_4;
                case 5:
                    return player_5;
                case 6:
                    return player_6;
                case 7:
                    return player_7;
                case 8:
                    return player_8;
                default:
                    break;
            }
            break;
        }
        return null;
    }


    /**
     * Direct seat-index lookup, the same as getUserFromPos.
     */
    protected AvatarPokerView findAvatarPokerView(int pos) {
        AvatarPokerView aView = null;
        switch (pos) {
            case 0:
                aView = player_0;
                break;
            case 1:
                aView = player_1;
                break;
            case 2:
                aView = player_2;
                break;
            case 3:
                aView = player_3;
                break;
            case 4:
                aView = player_4;
                break;
            case 5:
                aView = player_5;
                break;
            case 6:
                aView = player_6;
                break;
            case 7:
                aView = player_7;
                break;
            case 8:
                aView = player_8;
                break;
        }

        return aView;
    }


    /**
     * Returns the table seat (newPosition) of the first matching player, or -1.
     */
    protected int getUserPosOnTbl(String usrname) {
        for (int i = 0; i < players.lstPokerPlayer.size(); i++) {
            if (players.lstPokerPlayer.get(i).username.equals(usrname)) {
                return players.lstPokerPlayer.get(i).newPosition;
            }

        }
        return -1;
    }

    /**
     * Marks the player out of the hand (pokerStatus 1), labels the seat Fold, hides both card rows
     * and flies temporary copies of the cards away while fading them over 300 ms. For seats 0 and
     * 1 the copies move up by the avatar's height, for other seats down; the offset is relative to
     * each card's start.
     */
    protected void userFold(String username) {

        if (username.equals(me)) {

            // The local user's action panel is turned off as soon as they fold.
            actions.setActiveAction(0);

        }

        for (int i = 0; i < players.lstPokerPlayer.size(); i++) {
            if (players.lstPokerPlayer.get(i).username.equals(username)) {

                players.lstPokerPlayer.get(i).pokerStatus = 1;
            }
        }

        final AvatarPokerView apv = getUserFromUsername(username);
        int pos = getUserPosOnTbl(username);

        if (apv != null) {

            apv.setMo(true);


            apv.username.setText(TXT_ACTION_FOLD);


            int[] local = new int[2];
            final CardsView tmpcard = new CardsView(GamePokerActivityBase.this);
            tmpcard.setLayoutParams(new RelativeLayout.LayoutParams(apv.cards.getWidth(), apv.cards.getHeight()));
            tmpcard.setwCard(player_1.cards.getwCard());
            tmpcard.sethCard(player_1.cards.gethCard());

            views.add(tmpcard);
            table.addView(tmpcard);


            int sx, sy, dx, dy;
            if (pos == 0 || pos == 1) {
                apv.getLocationOnScreen(local);
                dx = apv.getWidth();
                dy = apv.getHeight();
                dy *= -1;
            } else {
                apv.getLocationOnScreen(local);
                dx = apv.getWidth();
                dy = apv.getHeight();
            }
            apv.cards.setVisibility(View.INVISIBLE);
            apv.cardsback.setVisibility(View.INVISIBLE);

            for (int i = 0; i < apv.cards.getCards().size(); i++) {
                int cardId = -1;
                // The local user's copies carry their face ids; other players' copies start from
                // the back row and use card-back images.
                if (me.equals(username)) {
                    cardId = ((CardRotateView) apv.cards.getCards().get(i)).getCardId();
                    ((CardRotateView) apv.cards.getCards().get(i)).getLocationOnScreen(local);
                    sx = local[0];
                    sy = local[1];
                } else {

                    ((CardRotateView) apv.cardsback.getCards().get(i)).getLocationOnScreen(local);
                    sx = local[0];
                    sy = local[1];
                }
                CardView v = null;

                v = new CardView(context, 0, false);
                RelativeLayout.LayoutParams param;
                if (me.equals(username)) {
                    param = new RelativeLayout.LayoutParams((int) (wCard * density), (int) (hCard * density));
                } else {
                    param = new RelativeLayout.LayoutParams(apv.cardsback.getwCard(), apv.cardsback.gethCard());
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
                AnimationSet animationSet = new AnimationSet(true);
                animationSet.setFillEnabled(true);
                animationSet.setFillAfter(true);
                TranslateAnimation tAnim = new TranslateAnimation(0f, dx, 0f, dy);
                tAnim.setInterpolator(new AccelerateInterpolator());
                tAnim.setDuration(300);
                animationSet.addAnimation(tAnim);
                AlphaAnimation aAnim = new AlphaAnimation(1f, 0f);
                aAnim.setDuration(300);
                animationSet.addAnimation(aAnim);
                v.clearAnimation();

                if (username.equals(me)) {
                    v.startAnimation(animationSet);
                }
                v.startAnimation(animationSet);

                final CardView _v = v;
                animationSet.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                        Handler h = new Handler();
                        h.post(new Runnable() {

                            @Override
                            public void run() {
                                _v.setVisibility(View.GONE);
                                // When each flight ends, the copy is hidden and the seat's face
                                // row is emptied.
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
     * Applies a turn update. It finishes the previous player's move (label, chips, stack, fold),
     * starts a 15 s timer for the player on turn, rebuilds the buttons on the local player's turn,
     * and then either fires a pre-selected action or offers pre-selects while others act. It ends
     * by storing previousCall and closing the slider.
     */
    public void setOnTurn(String username, String lastUsername, Vector<Long> lastAction, Vector<Long> buttons, long newPokerMoney) {
        System.out.println("-------------user on turn = " + userOnTurn);
        this.userOnTurn = username;
        AvatarPokerView user = getUserFromUsername(username);
        AvatarPokerView userlast = getUserFromUsername(lastUsername);
        long money = -1;
        PokerPlayer lastPokerPlayer = null;
        PokerPlayer userPokerplayer = null;
        int i = 0;
        boolean btnCallIsCheck = false;
        for (i = 0; i < players.lstPokerPlayer.size(); i++) {
            if (players.lstPokerPlayer.get(i).username.equals(lastUsername))
                lastPokerPlayer = players.lstPokerPlayer.get(i);
            if (players.lstPokerPlayer.get(i).username.equals(username))
                userPokerplayer = players.lstPokerPlayer.get(i);
        }
        if (userlast != null) {
            userlast.time.stopTimeRun();
            long action = lastAction.elementAt(0);
            System.out.println("------lastAction =" + lastAction.size());
            if (lastAction.size() > 1) {
                money = lastAction.elementAt(1);
                if (money > 0) {
                    // remainMoney is only the new chips: a player who had 100 in front and now has
                    // 300 adds 200, which is animated. Zero or less skips the flight and clears
                    // onXoay at once.
                    long remainMoney = money - lastPokerPlayer.currentBlind;
                    System.out.println("-------money =" + money + "| diff=" + remainMoney);
                    if (newPokerMoney > 0) {
                        userlast.username.setText(actionsName.get((int) action));
                    } else if (newPokerMoney <= 0) {
                        userlast.username.setText(TXT_ALL_IN);
                    }
                    userlast.blind.addCoin(money);
                    lastPokerPlayer.currentBlind = money;
                    lastPokerPlayer.pokerMoney = newPokerMoney;
                    userlast.money.setText(Util.formatCurrency(lastPokerPlayer.pokerMoney, false));

                    if (lastPokerPlayer.currentBlind > 0 && userlast.blind.getVisibility() == View.INVISIBLE)
                        userlast.blind.setVisibility(View.VISIBLE);
                    if (lastPokerPlayer.currentBlind == 0)
                        userlast.blind.setVisibility(View.INVISIBLE);

                    int[] l1 = new int[2]; // vi tri xuat phat
                    int[] l2 = new int[2]; // vi tri goal
                    userlast.money.getLocationInWindow(l1);
                    userlast.blind.coinpot.getLocationInWindow(l2);
                    if (remainMoney > 0) {
                        long arrCoin[] = getArrCoin(remainMoney);
                        flyCoinOnTurn(arrCoin, userlast.blind, money, l1[0], l2[0], l1[1], l2[1]);
                    } else {
                        onXoay = false;
                        doActionsQueue();
                    }
                } else {
                    if (action != -1)
                        userlast.username.setText(actionsName.get((int) action));
                    userlast.blind.clearCoin();
                    onXoay = false;
                    doActionsQueue();
                }
            } else {
                if (action != -1)
                    userlast.username.setText(actionsName.get((int) action));
                onXoay = false;
                doActionsQueue();
            }
            // Action 7 is a fold, which also runs the fold animation for that player.
            if (action == 7) {
                userFold(lastUsername);
            }
        } else {
            onXoay = false;
            doActionsQueue();
        }

        if (user != null) {
            // A fresh 15 s countdown starts for the player on turn.
            user.time.setTime(15 * 1000);
            user.time.startTimeRun(true);
        }

        // Every button is disabled first; only the codes offered below turn buttons back on.
        actions.btn_call.setText(TXT_ACTION_CALL);
        actions.btn_call.setTextColor(Color.GRAY);
        actions.btn_call.setEnabled(false);

        actions.btn_check.setTextColor(Color.GRAY);
        actions.btn_check.setEnabled(false);

        actions.btn_bet.setTextColor(Color.GRAY);
        actions.btn_bet.setEnabled(false);

        actions.btn_fold.setTextColor(Color.GRAY);
        actions.btn_fold.setEnabled(false);

        actions.btn_raise.setTextColor(Color.GRAY);
        actions.btn_raise.setEnabled(false);

        if (isMe(username)) {
            layoutPotCoin.setVisibility(View.VISIBLE);
            for (i = 0; i < players.lstPokerPlayer.size(); i++) {
                if (players.lstPokerPlayer.get(i).username.equals(me)) {
                    pokerCurrentMoney = players.lstPokerPlayer.get(i).pokerMoney;
                }
            }

            if (defaultChip1 > pokerCurrentMoney) {
                potcoin1.setEnabled(true);
            }
            if (defaultChip2 > pokerCurrentMoney) {
                potcoin2.setEnabled(true);
            }
            if (defaultChip3 > pokerCurrentMoney) {
                potcoin3.setEnabled(true);
            }
            if (defaultChip4 > pokerCurrentMoney) {
                potcoin4.setEnabled(true);
            }
            // Walks the server's button list. Codes 4 and 6 read the next entry as their amount
            // and skip over it.
            for (int k = 0; k < buttons.size(); k++) {
                long remainMoney;
                long buttonMoney;
                long act = buttons.elementAt(k);
                switch ((int) act) {
                    case ACTION_CHECK:
                        actions.btn_call.setTextColor(Color.WHITE);
                        actions.btn_call.setEnabled(true);
                        actions.btn_call.setText(TXT_ACTION_CHECK);
                        btnCallIsCall = false;
                        btnCallIsCheck = true;
                        break;
                    case ACTION_CALL: // the next entry is the called amount
                        k++;
                        buttonMoney = buttons.elementAt(k);

                        btnCallIsCall = true;
                        if (buttonMoney > 0) {
                            if (userPokerplayer != null && buttonMoney > 0) {
                                // Call shows only the amount still owed: buttonMoney 400 with 100
                                // already in front shows Call 300. If the stack is below 300 the
                                // label becomes All In.
                                remainMoney = (int) (buttonMoney - userPokerplayer.currentBlind);
                                if (remainMoney > 0) {
                                    actions.btn_call.setText(TXT_ACTION_CALL + " "
                                            + Util.formatCurrency(buttonMoney - userPokerplayer.currentBlind, false));
                                } else {
                                    actions.btn_call.setText(TXT_ACTION_CHECK);
                                    btnCallIsCheck = true;
                                }
                                if (userPokerplayer.pokerMoney < buttonMoney - userPokerplayer.currentBlind) {
                                    actions.btn_call.setText(TXT_ALL_IN);
                                }
                            } else
                                actions.btn_call.setText(TXT_ACTION_CALL + " " + Util.formatCurrency(buttonMoney, false));
                        } else {
                            actions.btn_call.setText(TXT_ACTION_CHECK);
                            btnCallIsCheck = true;
                        }
                        actions.btn_call.setTextColor(Color.WHITE);
                        actions.btn_call.setEnabled(true);

                        System.out.println("---------ACTION_CALL=" + btnCallIsCheck + "|" + actions.btn_call.getText().toString());
                        break;
                    case ACTION_BET:
                        btnRaiseIsBet = true;

                        actions.btn_raise.setTextColor(Color.WHITE);
                        actions.btn_raise.setEnabled(true);
                        actions.btn_raise.setText(TXT_ACTION_BET);

                        break;
                    case ACTION_RAISE: // the next entry is the minimum raise
                        btnRaiseIsBet = false;
                        actions.btn_raise.setText(TXT_ACTION_RAISE);
                        k++;
                        buttonMoney = buttons.elementAt(k);
                        if (buttonMoney >= 0) {
                            minRaise = buttonMoney;
                        }
                        actions.btn_raise.setTextColor(Color.WHITE);
                        actions.btn_raise.setEnabled(true);
                        onRaiseIsAllIn = false;
                        if (userPokerplayer != null) {
                            // The raise becomes All In when the minimum raise, net of chips
                            // already in front, exceeds the stack.
                            if ((minRaise - userPokerplayer.currentBlind) > userPokerplayer.pokerMoney) {
                                actions.btn_raise.setText(TXT_ALL_IN);
                                onRaiseIsAllIn = true;
                            }
                        }
                        break;
                    case ACTION_FOLD:
                        actions.btn_fold.setTextColor(Color.WHITE);
                        actions.btn_fold.setEnabled(true);
                        break;
                }
            }
        } else {
            layoutPotCoin.setVisibility(View.INVISIBLE);
        }
        // moneyCall is the highest current bet at the table.
        long moneyCall = 0;
        for (i = 0; i < players.lstPokerPlayer.size(); i++) {
            if (players.lstPokerPlayer.get(i).currentBlind > moneyCall) {
                moneyCall = players.lstPokerPlayer.get(i).currentBlind;
            }
        }

        PokerPlayer pk = getPokerPlayer(me);
        if (pk != null) {
            // While someone else acts and the local player is still in the hand, this works out
            // what it would cost them to call. A ticked Call/Check is cleared if that amount
            // changed since the previous turn, for example ticked at 200 and now 500.
            if (!username.equals(me) && pk.pokerStatus == 2) {
                money = moneyCall - pk.currentBlind;
                actions.setActiveAction(2);
                if (money > 0) {
                    actions.btn_call_check.setText(TXT_ACTION_CALL);
                    if (actions.isCallOrCheck && previousCall != money) {
                        actions.isCallOrCheck = false;
                        actions.btn_call_check.setBackgroundResource(R.drawable.selector_btn_uncheck);
                    }
                } else {
                    actions.btn_call_check.setText(TXT_ACTION_CHECK);
                }
            }
            if (username.equals(me)) {
                // On the local player's turn, at most one pre-selected action is consumed and
                // sent; with none, the action panel is shown.
                if (actions.isFold) {
                    actions.isFold = false;
                    BemContext.instance.session.pokerfold();
                    System.out.println("------isFold=true");
                } else if (actions.isCheckOrFold) {
                    actions.isCheckOrFold = false;
                    boolean check = false;
                    for (i = 0; i < buttons.size(); i++) {
                        if (buttons.get(i) == 3)
                            check = true;
                    }
                    // With no check offered, btnCallIsCheck (call amount not positive) still sends
                    // pokercall; otherwise the player folds.
                    if (!check) {
                        // neu khong co cho hoac all in , bo
                        if (btnCallIsCheck) {
                            BemContext.instance.session.pokercall();
                        } else {
                            BemContext.instance.session.pokerfold();
                        }
                    } else {
                        BemContext.instance.session.pokercheck();
                    }
                } else if (actions.isCallAny) {
                    actions.isCallAny = false;
                    boolean call = false;
                    for (i = 0; i < buttons.size(); i++) {
                        if (buttons.get(i) == 4)
                            call = true;
                    }
                    if (call) {
                        BemContext.instance.session.pokercall();
                    } else {
                        actions.setActiveAction(1);
                    }
                } else if (actions.isCallOrCheck) {
                    actions.isCallOrCheck = false;
                    boolean check = false;
                    for (i = 0; i < buttons.size(); i++) {
                        if (buttons.get(i) == 3)
                            check = true;
                    }
                    if (check) {
                        BemContext.instance.session.pokercheck();
                    } else {
                        actions.setActiveAction(1);
                    }
                } else {
                    actions.setActiveAction(1);
                }

            }
        }

        // Remembers this turn's call amount so the next turn can tell whether it changed.
        previousCall = money;
        hideSeekbar();
    }

    /**
     * Returns the local player's entry, or null when they are not listed.
     */
    protected PokerPlayer getPokerPlayer(String username) {
        for (int i = 0; i < players.lstPokerPlayer.size(); i++) {
            if (players.lstPokerPlayer.get(i).username.equals(me)) {
                return players.lstPokerPlayer.get(i);
            }
        }
        return null;
    }

    /**
     * Runs the base back handling and always reports the key as consumed.
     */
    @Override
    protected boolean onKeyBack() {
        super.onKeyBack();
        return true;
    }

    /**
     * Clears a seat after a player leaves. During seat choice it shows the invite icon; otherwise
     * it shows an empty transparent circle.
     */
    @Override
    public void leaveUser(int pos) {
        AvatarPokerView apv = getUserFromPos(pos);
        if (apv != null) {
            if (onSittingChoice) {
                apv.username.setText("");
                apv.time.stopTimeRun();
                apv.money.setText("");
                apv.realAvatar.setVisibility(View.GONE);
                apv.realAvatar.setImageDrawable(null);
                apv.avatar.setBackgroundResource(R.drawable.user_invite);
                apv.dealer.setVisibility(View.INVISIBLE);
            } else {
                apv.setVisibility(View.VISIBLE);
                apv.avatar.setBackgroundResource(R.drawable.circle_tranparent);
                apv.realAvatar.setVisibility(View.INVISIBLE);
                apv.username.setText("");
                apv.money.setText("");
            }
        }
    }

    /**
     * Setup a new 3D rotation on the container view.
     *
     * @param start
     *            the start angle at which the rotation must begin
     * @param end
     *            the end angle of the rotation
     */
    public void applyRotation(float start, float end, CardRotateView cvin, CardRotateView cvvi) {
        // Find the center of the container
        final float centerX = wCard / 2.0f;
        // Starts a 200 ms flip of cvin from start to end around the card centre, with the
        // DisplayNextView listener (given both views) attached. The pivot uses wCard and hCard
        // without density.
        final float centerY = hCard / 2.0f;

        // Create a new 3D rotation with the supplied parameter
        // The animation listener is used to trigger the next animation
        final Flip3dAnimation rotation = new Flip3dAnimation(start, end, centerX, centerY);
        rotation.setDuration(200);
        rotation.setFillAfter(true);
        rotation.setInterpolator(new AccelerateInterpolator());
        rotation.setAnimationListener(new DisplayNextView(true, cvin, cvvi));
        cvin.startAnimation(rotation);
    }

    /**
     * Sends the message and shows it as a bubble at seat 0 and as a history line under the local
     * user's screen name.
     */
    @Override
    public void chat(Dialog dialog, String cm) {
        if (dialog != null) {
            dialog.dismiss();
        }
        addChat(0, cm);
        BemContext.instance.session.sendChatMessage(cm);
        mChatAdapter.myArray.add(new ChatMessage(BemContext.instance.screen_name, cm));
        mChatAdapter.notifyDataSetChanged();
    }

    /**
     * First removes the bubbles that finished earlier, then places a new bubble at the seat's
     * window position, with seat 1 raised by half its height. A position of (0, 0), which an
     * unknown seat like -1 leaves, hides the bubble. After a 3 s fade it is hidden and listed in
     * viewdonechat so the next call removes it.
     */
    @Override
    public void addChat(int pos, String chat) {
        for (int k = 0; k < viewdonechat.size(); k++) {
            table.removeView(viewdonechat.get(k));
            viewchat.remove(viewdonechat.get(k));
        }

        TextView cv = new TextView(getBaseContext());
        cv.setBackgroundResource(R.drawable.chat_bubble);
        cv.setTextColor(Color.BLACK);
        cv.setText(chat);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        viewchat.add(cv);
        int[] local = new int[2];
        switch (pos) {
            case 0:
                player_0.getLocationInWindow(local);
                layoutParams.leftMargin = local[0];
                layoutParams.topMargin = local[1];
                break;
            case 1:
                player_1.getLocationInWindow(local);
                layoutParams.leftMargin = local[0];
                layoutParams.topMargin = local[1] - player_1.getHeight() / 2;
                break;
            case 2:
                player_2.getLocationInWindow(local);
                layoutParams.leftMargin = local[0];
                layoutParams.topMargin = local[1];
                break;
            case 3:
                player_3.getLocationInWindow(local);
                layoutParams.leftMargin = local[0];
                layoutParams.topMargin = local[1];
                break;
            case 4:
                player_4.getLocationInWindow(local);
                layoutParams.leftMargin = local[0];
                layoutParams.topMargin = local[1];
                break;
            case 5:
                player_5.getLocationInWindow(local);
                layoutParams.leftMargin = local[0];
                layoutParams.topMargin = local[1];
                break;
            case 6:
                player_6.getLocationInWindow(local);
                layoutParams.leftMargin = local[0];
                layoutParams.topMargin = local[1];
                break;
            case 7:
                player_7.getLocationInWindow(local);
                layoutParams.leftMargin = local[0];
                layoutParams.topMargin = local[1];
                break;
            case 8:
                player_8.getLocationInWindow(local);
                layoutParams.leftMargin = local[0];
                layoutParams.topMargin = local[1];
                break;
            default:
                break;
        }
        if (layoutParams.leftMargin == 0 && layoutParams.topMargin == 0)
            cv.setVisibility(View.GONE);
        else {
            table.addView(viewchat.get(viewchat.size() - 1), layoutParams);
            AlphaAnimation aa = new AlphaAnimation(0.0f, 255.0f);
            aa.setDuration(3000);
            cv.startAnimation(aa);
            aa.setAnimationListener(new AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    new Handler().post(new Runnable() {

                        @Override
                        public void run() {
                            cv.setVisibility(View.GONE);
                            viewdonechat.add(cv);
                        }
                    });
                }
            });
        }
    }

    /**
     * Opens the chat input over the chat history unless seat choice is showing. Send or Done with
     * non-blank text posts the message, and any other editor action just dismisses the dialog.
     */
    @Override
    public void showChatInput() {
        if (!onSittingChoice) {
            final Dialog dialog = new Dialog(GamePokerActivityBase.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
            dialog.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;
            dialog.setContentView(R.layout.input_text_chat);
            dialog.show();
            RelativeLayout layout_chat = (RelativeLayout) dialog.findViewById(R.id.layout_txt_chat);
            layout_chat.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    System.out.println("onclick layout chat");
                }
            });
            final ListView lstView = (ListView) dialog.findViewById(R.id.listViewChat);
            lstView.setAdapter(mChatAdapter);
            lstView.setStackFromBottom(true);
            final EditText edtChat = (EditText) dialog.findViewById(R.id.txt);
            edtChat.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_SEND);

            if (edtChat != null) {
                edtChat.setOnEditorActionListener(new OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEND) {
                            if (!v.getText().toString().trim().equals("")) {
                                BemContext.instance.session.sendChatMessage(v.getText().toString());
                                addChat(0, v.getText().toString());
                                mChatAdapter.myArray.add(new ChatMessage(BemContext.instance.screen_name, v.getText().toString()));
                                mChatAdapter.notifyDataSetChanged();
                                edtChat.setText("");
                                dialog.dismiss();
                            } else {
                                dialog.dismiss();
                            }
                        } else {
                            dialog.dismiss();
                        }
                        // Returning false leaves the editor action to default handling after the
                        // dialog is dismissed.
                        return false;
                    }
                });
                Button send = (Button) dialog.findViewById(R.id.done);
                send.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (!edtChat.getText().toString().trim().equals("")) {
                            BemContext.instance.session.sendChatMessage(edtChat.getText().toString());
                            addChat(0, edtChat.getText().toString());
                            mChatAdapter.myArray.add(new ChatMessage(BemContext.instance.screen_name, edtChat.getText().toString()));
                            mChatAdapter.notifyDataSetChanged();
                            edtChat.setText("");
                            dialog.dismiss();
                        } else {
                            dialog.dismiss();
                        }
                    }
                });
            }
            setOnBtnChat(dialog);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            InputMethodManager imm = (InputMethodManager) dialog.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        }
    }

    /**
     * Adds the chat box at the right edge as the first child, with buttons for chat input and for
     * the top-up popup.
     */
    @Override
    public void addChatBox(final ViewGroup view) {
        ViewChatBox vcb = new ViewChatBox(getBaseContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        view.addView(vcb, 0, layoutParams);
        Button chat = vcb.btnChat;
        chat.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                showChatInput();
            }
        });
        final Button charge = vcb.btnCharge;
        charge.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                showPopupNapTien();
            }
        });
    }

    /**
     * Releases table and avatar drawables. leaveTable is set so a doEndGame step still pending on
     * its thread no longer pings for a new game.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        System.gc();
        if (table != null)
            unbindDrawables(table);
        if (player_0 != null)
            player_0.realAvatar.setBackgroundDrawable(null);
        if (player_1 != null)
            player_1.realAvatar.setBackgroundDrawable(null);
        if (player_2 != null)
            player_2.realAvatar.setBackgroundDrawable(null);
        if (player_3 != null)
            player_3.realAvatar.setBackgroundDrawable(null);
        if (player_4 != null)
            player_4.realAvatar.setBackgroundDrawable(null);
        if (player_5 != null)
            player_5.realAvatar.setBackgroundDrawable(null);
        if (player_6 != null)
            player_6.realAvatar.setBackgroundDrawable(null);
        if (player_7 != null)
            player_7.realAvatar.setBackgroundDrawable(null);
        if (player_8 != null)
            player_8.realAvatar.setBackgroundDrawable(null);
        leaveTable = true;
    }

	/**
	 * Removes every temporary view added during the hand (flying cards, chips, dealer chip),
	 * releases its drawables and starts a new list.
	 */
	protected void clearViews() {
		System.out.println("----------clear views");
		for (int i = 0; i < views.size(); i++) {
			if (table != null)
				table.removeView(views.get(i));
			unbindDrawables(views.get(i));
		}
		views = new ArrayList<View>();
	}

	/**
	 * Coin breakdown used by all chip code. It always returns the single entry {1}, so any amount
	 * is drawn as one coin of index 0.
	 */
	protected long[] getArrCoin(long money) {
		long[] arr = { 1 };

		return arr;
	}

	/**
	 * Adds the full-size slider overlay 32 dp above the bottom. Touching it hides it and resets
	 * bet/raise mode, and returning false leaves the touch unconsumed.
	 */
	public void addRaiseView(ViewGroup view, View beforeView) {
		vseekbar = new VerticalSeekBarView(getBaseContext());
		LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		int margin = (int) (32 * this.density);
		
		layoutParams.setMargins(0, 0, 0, margin);
		System.out.println("DESITY="+density);
		view.addView(vseekbar, layoutParams);
		vseekbar.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				hideSeekbar();
				return false;

			}
		});
	}

	/**
	 * Closes the slider only if it is open, leaves bet/raise mode and restores both button labels,
	 * with btn_raise following btnRaiseIsBet.
	 */
	protected void hideSeekbar() {
		if (vseekbar != null && vseekbar.isShow()) {
			vseekbar.showSeekbar(false);
			if (actions != null) {
				actions.onBet = false;
				actions.onRaise = false;

				actions.btn_bet.setText(TXT_ACTION_BET);
				actions.btn_bet.setBackgroundResource(R.drawable.selector_btn);

				if (btnRaiseIsBet) {
					actions.btn_raise.setText(TXT_ACTION_BET);
				} else {
					actions.btn_raise.setText(TXT_ACTION_RAISE);
				}
				actions.btn_raise.setBackgroundResource(R.drawable.selector_btn);
			}
		}
	}

	/**
	 * Hides a freed seat, stops its timer and hides its backs. During seat choice it turns the
	 * seat back into an empty, sittable seat, and it clears previousDealer or smallBlind if they
	 * named this player.
	 */
	protected void resetPlayerPos(String username) {
		System.out.println("--------------reset = " + username);
		 AvatarPokerView av = getUserFromUsername(username);
		if (previousDealer.equals(username))
		{
			previousDealer = "";
		}
		
		if (av != null) {
			av.setVisibility(View.INVISIBLE);
			av.time.stopTimeRun();
			av.cardsback.setVisibility(View.INVISIBLE);
			
			
			 if (onSittingChoice) {
			 av.setVisibility(View.VISIBLE);
			 av.avatar.setBackgroundResource(R.drawable.circle_tranparent);
			 av.showSitting();
			 av.setMo(false);
			 av.realAvatar.setVisibility(View.INVISIBLE);
			 av.dealer.setVisibility(View.INVISIBLE);
			 av.username.setText("");
			 av.money.setText("");
			 av.blind.clearCoin();
			 av.blind.setVisibility(View.INVISIBLE);
			 av.winner.setVisibility(View.INVISIBLE);
			 av.cards.setCardVector(new Vector<CardInfo>());
			 av.cards.setVisibility(View.INVISIBLE);
			 av.user_god.setVisibility(View.INVISIBLE);
			 av.setAvatarImage(null);
			 av.cardsback.setCardVector(new Vector<CardInfo>());
			 av.cardsback.setVisibility(View.INVISIBLE);
			
			 if (previousDealer.equals(username) )
				{
					previousDealer = "";
				}
			 if ( smallBlind.equals(username))
				{
					smallBlind = "";
				}
			}
		}
	}

	// Dispatches queued events one by one on the UI thread, 300 ms apart.
	protected void doActionsQueue() {
		// hd binds to the caller's looper. Every caller here runs on the UI thread, so replayed
		// events are handled there.
		final Handler hd = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (actionsQueue.size() > 0) {
					dispatchEvent(actionsQueue.get(0));
					actionsQueue.remove(0);
					if (actionsQueue.size() > 0) {
						System.out.println("-----action queue ="
								+ actionsQueue.size() + "|"
								+ actionsQueue.get(0).getType());
					}
				}
			}
		};

		Thread thread = new Thread() {
			public void run() {
				// The loop ends once the handler has emptied the queue; an event re-queued by
				// dispatchEvent keeps it posting every 300 ms.
				while (actionsQueue.size() > 0) {

					Message msg = hd.obtainMessage();
					hd.sendMessage(msg);
					try {
						Thread.sleep(300);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		};
		thread.start();
	}

	/**
	 * Maps a server position to a username, or returns "" when the position is unused; seat
	 * lookups then return null.
	 */
	protected String getUserName(long index) {
		String username = "";
		for (int i = 0; i < players.lstPokerPlayer.size(); i++) {
			if (players.lstPokerPlayer.get(i).position == index) {
				username = players.lstPokerPlayer.get(i).username;
				break;
			}
		}
		return username;
	}
	/**
	 * Draws the whole table from players.lstPokerPlayer. isPlaying becomes true if anyone is in a
	 * hand. When reset is set and the local user is absent or has status 0, seats use server
	 * positions and seat choice opens; unless the local user is present with status 0, positions
	 * are converted and seats rotated, and otherwise each seat is drawn directly.
	 */
	public void setPokerPlayers(boolean reset) {
		List<PokerPlayer> lstPlayer = players.lstPokerPlayer;
		int numPlayer = lstPlayer.size();
		boolean me_not_sitting = false;
		boolean has_me = false;
		for (int i = 0; i < numPlayer; i++) {
			if (lstPlayer.get(i).isPlaying) {
				isPlaying = true;
			}
			if(lstPlayer.get(i).username.equals(me) && lstPlayer.get(i).pokerStatus==0)
			{
				me_not_sitting = true;
			}
			if(lstPlayer.get(i).username.equals(me))
			{
				has_me = true;
			}
		}
		if (reset) {

			resetPlayers();
			if (!has_me || me_not_sitting) {
				for (int i = 0; i < lstPlayer.size(); i++) {
					lstPlayer.get(i).newPosition = lstPlayer.get(i).position;
				}

				showSitingChoice(true);
			}
System.out.println("-------me not sitting = "+me_not_sitting);
			if (!me_not_sitting) {
				convertPosSrvToPosTbl(lstPlayer);
				xoayAnimation();
			} else {
				for (int i = 0; i < lstPlayer.size(); i++) {
					PokerPlayer pokerPlayer = lstPlayer.get(i);
					ArrayList<CardInfo> lst = new ArrayList<CardInfo>();
					if (pokerPlayer.cards != null)
					for (int j = 0; j < pokerPlayer.cards.size(); j++) {
						CardInfo ci = new CardInfo(pokerPlayer.cards.get(j), 0);
						lst.add(ci);
					}
					showPlayer(pokerPlayer.newPosition, pokerPlayer.username,
							pokerPlayer.screen_name, pokerPlayer.pokerMoney,
							pokerPlayer.isPlaying, pokerPlayer.isHost,
							pokerPlayer.isReady, pokerPlayer,
							pokerPlayer.pokerStatus, pokerPlayer.smallBlind,
							pokerPlayer.bigBlind, pokerPlayer.currentBlind,
							lst, pokerPlayer.ava, pokerPlayer.quiter);
					
					loadAvatar(pokerPlayer.newPosition, pokerPlayer.imgAvatar,
							pokerPlayer.gender, pokerPlayer.username);
				}

			}
		}

	}

	/**
	 * Adds the help panel with a 50 dp left margin; touching it while open closes it, and
	 * returning false leaves the touch unconsumed.
	 */
	public void addHelp(ViewGroup view) {
		helpview = new MaubinhHelpView(getBaseContext(), true);
		LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		
		int marginLeft = (int) (50 * this.density);
		    		
		layoutParams.setMargins(marginLeft, 0, 0, 0);
		view.addView(helpview, layoutParams);
		helpview.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (helpview.isShow()) {
					helpview.showmain(false);
				}
				return false;

			}
		});
	}
	/**
	 * Adds the table info strip 25 dp from the top and keeps its deposit and name views for
	 * setTableDeposit.
	 */
	@Override
	public void addTableInfo(ViewGroup view) {
		ViewTableInfo vcb = new ViewTableInfo(getBaseContext());
		LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		int margin = (int) (25 * this.density);
		layoutParams.setMargins(0, margin, 0, 0);
		view.addView(vcb, 0, layoutParams);
		tableDeposit = vcb.tableDeposit;

		tableName = vcb.tableName;
	}
	/**
	 * Stores the deposit, sets the slider step to twice its value (deposit 500 gives step 1,000),
	 * and shows deposit and twice the deposit on the table strip, each cast to int.
	 */
	@Override
	public void setTableDeposit(long deposit) {
		this.deposit = deposit;
		stepSeekbar = 2 * this.deposit;
		if (tableDeposit != null) {
			tableDeposit.setText(" - Cược: "
					+ Util.formatCurrency2((int) deposit, false) + " / "
					+ Util.formatCurrency2((int) (2 * deposit), false));
		}
	}
	/**
	 * Adds the centred message panel, whose close button hides it. showMessage does nothing until
	 * this has run.
	 */
	@Override
	public void addMessage() {
		if(mainLayout!=null){
			message = new MessageView(getBaseContext());
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			mainLayout.addView(message, layoutParams);
			
			Button btnClose = message.btn_close;
			btnClose.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					message.showlayoutmain(false,"");
				}
			});
		}
	}
	@Override
	public void showMessage(String txt){
		if(message!=null){
		message.showlayoutmain(true,txt);
		}
	}
	/**
	 * Subclass hook that shows or hides the seat-choice UI.
	 */
	abstract protected void showSitingChoice(boolean show);

	/**
	 * Subclass hook that rotates seats around the local player's position.
	 */
	abstract protected void xoayAnimation();

	/**
	 * Subclass hook that maps each player's server position to a table seat.
	 */
	public abstract void convertPosSrvToPosTbl(List<PokerPlayer> players);

	@Override
	public abstract void resetPlayers();

	/**
	 * Subclass hook that converts a table seat to a server position, used for the buy-in request.
	 */
	public abstract int getPosSrvFromPosTbl(List<PokerPlayer> players, int position);

	/**
	 * Subclass hook that converts a server position to a table seat for a player who joins or
	 * sits.
	 */
	public abstract int getPosTblFromPosSrv(List<PokerPlayer> players, int position);

	/**
	 * After community cards change, recomputes the local player's best hand from their two hole
	 * cards and the revealed board. It highlights the chosen cards like showOnGroupCard and shows
	 * the hand name for 2.5 s before fading it out.
	 */
	public void getCardTypeOnDealCommon() {

		AvatarPokerView apv = getUserFromUsername(me);
		ArrayList<Integer> c = new ArrayList<Integer>();
		card_type.setText("");
		
		if (apv != null) {
			if (apv.cards.getCards().size() == 2) {

				for (int i = 0; i < apv.cards.getCards().size(); i++) {

					c.add(apv.cards.getCards().get(i).getCardId());

				}

				for (int i = 0; i < cards_deal.getCards().size(); i++) {
					if (cards_deal.getCards().get(i).getCardId() != -1) {
						c.add(cards_deal.getCards().get(i).getCardId());
					}
				}
				System.out.println("getCardTypeOnDealCommon=" + c.size());
				if (c.size() >= 5) {
					ArrayList<Integer> r = PokerData.findMaxType(c);
					System.out.println("getCardTypeOnDealCommon === "+ r.size());
					if (!(r == null || r.size() < 1)) {

						for (int j = 0; j < apv.cards.getCards().size(); j++) {

							apv.cards.getCards().get(j).setSelected(false);

						}
						for (int j = 0; j < cards_deal.getCards().size(); j++) {
							cards_deal.getCards().get(j).setSelected(false);

						}
						// r.get(0) is the hand type, the rest are the card ids of the best hand
						for (int i = 1; i < r.size(); i++) {
							for (int j = 0; j < apv.cards.getCards().size(); j++) {

								if (apv.cards.getCards().get(j).getCardId() == r
										.get(i)) {
									apv.cards.getCards().get(j)
											.setSelected(true);
								}

							}
							for (int j = 0; j < cards_deal.getCards().size(); j++) {
								if (cards_deal.getCards().get(j).getCardId() == r
										.get(i)) {

									cards_deal.getCards().get(j).setSelected(true);

								}
							}
						}
						// The first result entry is the hand type. Values outside 0..9 leave the
						// label blank, so nothing is shown.
						int type = r.get(0);
						System.out.println("getCardTypeOnDealCommon==="
								+ type);
						switch (type) {
						case 0:
							card_type.setText(types.get(0));
							break;
						case 1:
							card_type.setText(types.get(1));
							break;
						case 2:
							card_type.setText(types.get(2));

							break;
						case 3:
							card_type.setText(types.get(3));

							break;
						case 4:
							card_type.setText(types.get(4));

							break;
						case 5:
							card_type.setText(types.get(5));

							break;
						case 6:
							card_type.setText(types.get(6));

							break;
						case 7:
							card_type.setText(types.get(7));

							break;
						case 8:
							card_type.setText(types.get(8));

							break;
						case 9:
							card_type.setText(types.get(9));

							break;
						default:

							break;

						}
					}
				}
			}
		}
		if (! card_type.getText().toString().equals("")) {
			AlphaAnimation aa = new AlphaAnimation(0.0f, 1.0f);
			aa.setDuration(300);
			card_type.setVisibility(View.VISIBLE);
			card_type.startAnimation(aa);
			Handler timeHandler2 = new Handler();
			timeHandler2.postDelayed(new Runnable() {

				@Override
				public void run() {

					AlphaAnimation aa = new AlphaAnimation(1.0f, 0.0f);
					aa.setDuration(300);
					card_type.startAnimation(aa);
					aa.setAnimationListener(new Animation.AnimationListener() {

						@Override
						public void onAnimationStart(Animation animation) {

						}

						@Override
						public void onAnimationRepeat(Animation animation) {

						}

						@Override
						public void onAnimationEnd(Animation animation) {
							card_type.setVisibility(View.INVISIBLE);
						}
					});
				}
			}, 2500);
		}
	}
	
/**
 * Shortens amounts by dropping digits, not rounding. 2,500,000 becomes 2M, 12,345 becomes 12K and
 * 1,999 becomes 1K, while values below 1,000 stay as they are. With addSign, negative values get
 * "-" and all others "+".
 */
public String formatCurrency2(long value, boolean addSign) {
		
		int sign = value >= 0 ? 1 : -1;
		String prefix = "";
		if (addSign) {
			if (sign > 0) {
				prefix = "+";
			} else {
				prefix = "-";
			}
		}

		String result = "";
		String valueNeedFormat = "";
		String suffix = "";

		long absValue = Math.abs(value);
		int lenght = 0;

		// Millions drop six digits and thousands three; the rest goes through Util.formatCurrency
		// before the suffix is appended.
		if (absValue >= 1000000) {
			valueNeedFormat = String.valueOf(absValue);
			lenght = valueNeedFormat.length();
			if (lenght > 6) {
				valueNeedFormat = valueNeedFormat.substring(0, lenght - 6);
				suffix = "M";
			}
		}

		else if (absValue >= 1000) {
			valueNeedFormat = String.valueOf(absValue);
			lenght = valueNeedFormat.length();
			if (lenght > 3) {
				valueNeedFormat = valueNeedFormat.substring(0, lenght - 3);
				suffix = "K";
			}
		} else {
			valueNeedFormat = String.valueOf(absValue);
			suffix = "";
		}
		result = valueNeedFormat;

		String formattedValue = Util.formatCurrency(result);
		formattedValue = prefix + formattedValue + suffix;
		return formattedValue;
	}
}
