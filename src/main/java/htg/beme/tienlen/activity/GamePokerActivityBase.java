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

public abstract class GamePokerActivityBase extends BaseGameActivity {

	public static final int CHAY_POINT = 1000;
	public static int ACTION_SMALL_BLIND = 1;
	public static int ACTION_BIG_BLIND = 2;

	public static final int RESULT_LOOSE = 0;
	public static final int RESULT_WIN = 1;
	public static final int RESULT_U = 2;
	public static final int RESULT_DEN = 3;
	final static int TIME_POKER = 15000;

	public ActionGroupPoker actions;
	public Button potcoin1, potcoin2, potcoin3, potcoin4;
	public AvatarPokerView player_0, player_1, player_2, player_3, player_4,
			player_5, player_6, player_7, player_8;
	public PotView pot_1, pot_2, pot_3, pot_4, pot_5, pot_6, pot_7, pot_8,
			pot_9;
	VerticalSeekBarView vseekbar;
	public List<String> types;
	public List<String> actionsName;
	public Button btn_help;
	public PokerPlayers players;
	public long pokerCurrentMoney;
	public TextView card_type;
	public CardsPokerView cards_deal;
	public MessageView message;
	public long stepSeekbar = 1;
	boolean btnRaiseIsBet = false;
	long bigBlind = 0;
	public long deposit;
	int[][] xoay_position;
	public int CARD_ROTATE_LEFT = -10, CARD_ROTATE_RIGHT = 10;

	public final int STATUS_XEM = 0, STATUS_WAITTING = 1, STATUS_PLAY = 2;

	public int commonPot = 0;
	public boolean onXoay = false;
	public int xoay = 0;
	public boolean firtstime = true;

	int indexTurnComunication = 0;
	String TXT_BIG_BLIND = "Big Blind", TXT_OK = "OK",
					TXT_ALL_IN = "All In", TXT_SMALL_BLIND = "Small Blind",
					TXT_DEALER = "Dealer", TXT_ACTION_FOLD = "Fold",
					TXT_ACTION_CHECK = "Check", TXT_ACTION_BET = "Bet",
					TXT_ACTION_RAISE = "Raise", TXT_ACTION_CALL = "Call";
	public final int ACTION_CHECK = 3, ACTION_CALL = 4, ACTION_BET = 5,
					ACTION_RAISE = 6, ACTION_FOLD = 7, ACTION_CONTINUE = 8;
	ArrayList<KEvent> actionsQueue = new ArrayList<KEvent>();
	boolean hasPotChanged = false, btnCallIsCall = true;
	public RelativeLayout layoutEffect;
	public RelativeLayout layout_chiabai;
	LinearLayout layoutPotCoin;
	View.OnClickListener defaultPotClick = new View.OnClickListener() {
		@Override
		public void onClick(final View v) {
			for (int i = 0; i < players.lstPokerPlayer.size(); i++) {
				if (players.lstPokerPlayer.get(i).username.equals(me)) {
					pokerCurrentMoney = players.lstPokerPlayer.get(i).pokerMoney;
				}
			}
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
			if (!vseekbar.show) {
				if (koin != -1 && pokerCurrentMoney > koin) {
					System.out.println("-----show 1");
					actions.btn_raise.setText(TXT_OK);
					if (btnRaiseIsBet) {
						actions.onRaise = false;
						actions.onBet = true;
						vseekbar.showSeekbar(true, stepSeekbar, bigBlind,
										pokerCurrentMoney);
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
	public long defaultChip1, defaultChip2, defaultChip3, defaultChip4;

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

	public float density;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		density = getResources().getDisplayMetrics().density;
		initText();
	}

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

	int PLAYER_5 = 5, PLAYER_9 = 9;

	public View.OnClickListener actionBtnClickHandler = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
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
					if (btnCallIsCall) {
						BemContext.instance.session.pokercall();
					} else {
						BemContext.instance.session.pokercheck();
					}
					break;
				case R.id.btn_raise:
					System.out.println("ONRAISE=" + btnRaiseIsBet);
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

	boolean onSittingChoice = false;

	private Handler mHandler = new Handler();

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

			if (avatar != null) {
				for (int i = 0; i < players.lstPokerPlayer.size(); i++) {
					if (players.lstPokerPlayer.get(i).newPosition == pos) {
						if (players.lstPokerPlayer.get(i).username
										.equals(BemContext.instance.username)) {
							return;
						}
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

	String previousDealer = "", smallBlind = "", currentDealer = "";
	long smallblind = 0;
	int wCard = 29, hCard = 38;
	long lastDealCommonCard = 0, lastPokerTurn = 0;
	boolean onFirtTimeToDealCard = false;
	long addedTimeOnTurn = 0;
	private AvatarPokerView lastRunningAvt = null;
	private String userOnTurn = "";
	boolean onRaiseIsAllIn = false;
	long previousCall = 0, minRaise = 0;
	boolean leaveTable = false;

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

}
