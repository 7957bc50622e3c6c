/*
 * Runs the client screen for one Liêng card table with up to four seats: position 6 is the local
 * player, and positions 0, 3 and 9 are shown at the 12h, 3h and 9h views. The flow starts in init,
 * which builds the views. receiveData then loads the players and stake from the launching Intent.
 * After that, dispatchEvent applies server events by type (join, leave, chat, ready, start, bet,
 * fold, result, resume, stake change) to the shared players list, the seat views and the active
 * ActionGroupLieng panel. Button clicks go through onClick, which sends session requests back to
 * the server. Showdown results flip opponents' hidden cards through userFlipCard, the hdl handler
 * and applyRotation.
 */
package htg.beme.tienlen.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import htg.beme.tienlen.BemContext;
import htg.beme.tienlen.Util;
import htg.beme.tienlen.activity.flip3d.DisplayNextView;
import htg.beme.tienlen.activity.flip3d.Flip3dAnimation;
import htg.beme.tienlen.animation.AnimationUtil;
import htg.beme.tienlen.data.ChatMessage;
import htg.beme.tienlen.data.ReadyStatus;
import htg.beme.tienlen.gambling.BacayResult;
import htg.beme.tienlen.net.KEvent;
import htg.beme.tienlen.parceableobject.BasePlayer;
import htg.beme.tienlen.parceableobject.LiengPlayer;
import htg.beme.tienlen.parceableobject.LiengPlayers;
import htg.beme.tienlen.proto.CommonVectorValue;
import htg.beme.tienlen.util.KLog;
import htg.beme.tienlen.views.ActionGroupLieng;
import htg.beme.tienlen.views.AvatarView;
import htg.beme.tienlen.views.CardView;
import htg.beme.tienlen.views.CardsView;
import htg.beme.tienlen.views.LiengHelpView;
import htg.beme.tienlen.views.MyAvatarView;
import htg.beme.tienlen.views.SliderDatTienView2;
import htg.ibeme.tienlen.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class GameLiengActivity extends BaseGameActivity {
	/**
	 * View ids assigned to the action-panel buttons so that onClick can tell them apart by getId.
	 */
	final int BTN_READY = 100;
	final int BTN_UNREADY = 101;
	final int BTN_KICK = 102;
	final int BTN_BLIND = 103;
	final int BTN_NUMBER_PLAYER = 104;
	final int BTN_LOCK = 105;
	final int BTN_START = 106;
	final int BTN_DONE = 107;
	final int BTN_TO = 108;
	final int BTN_THEO = 109;
	final int BTN_UP_BO = 110;
	final int BTN_OPTION = 111;


	/**
	 * Turn time in milliseconds, passed to setTime in receiveData.
	 */
	public int TIME_LIENG = 20000;


	/**
	 * Shared table state: every handler looks players up in lstLiengPlayer by username or by seat
	 * position (0, 3, 6 or 9) and mutates entries in place.
	 */
	public LiengPlayers players;

	/**
	 * Switches between button sets by index. The indices used here are 0 (not my turn), 1 (round
	 * ended), 2 and 3 (non-host ready or not ready), 4 (host idle) and 5 (my turn to bet).
	 */
	ActionGroupLieng actions;


	Button btn_ready;
	Button btn_unready;
	Button btn_kick;
	Button btn_blind;
	Button btn_number_player;
	Button btn_lock;
	Button btn_start;
	Button btn_done;
	Button btn_to;
	Button btn_theo;
	Button btn_up_bo;
	Button btn_option;

	Button btn_help;

	ImageView chip_3h;
	ImageView chip_6h;
	ImageView chip_9h;
	ImageView chip_12h;

	TextView deposit_12h;
	TextView deposit_3h;
	TextView deposit_6h;
	TextView deposit_9h;

	/**
	 * Each opponent seat has a face-down CardsView and a matching _tmp view holding the revealed
	 * cards; the flip animation swaps between the two at the same index.
	 */
	CardsView cards_3h;
	CardsView cards_3h_tmp;

	CardsView cards_9h;
	CardsView cards_9h_tmp;

	CardsView cards_12h;
	CardsView cards_12h_tmp;


	LiengHelpView helpview;

	private TextView txtDeposit;
	/**
	 * Amount shown in txtDeposit. receiveData falls back to deposit when the Intent gives 0, and
	 * userDeposit overwrites it.
	 */
	long chickenKoin;
	/**
	 * Table stake. It sets each player's starting bet on game start, and is the step size for the
	 * raise range in onClick.
	 */
	long deposit;
	/**
	 * minTo is the minimum amount the next bet must match. The server sets it in resume and case
	 * 1851, and showDialogTo sends it with a call (BTN_THEO).
	 */
	long maxTo;
	long minTo;

	int chicken = 0;


	@Override
	protected void onStart() {
		super.onStart();
		KLog.googleAnalytics(this,"Liêng");
	}

	@Override
	protected void init() {
		setContentView(R.layout.activity_game_lieng_new);


		chip_3h = (ImageView) findViewById(R.id.chip_3h);
		chip_6h = (ImageView) findViewById(R.id.chip_6h);
		chip_9h = (ImageView) findViewById(R.id.chip_9h);
		chip_12h = (ImageView) findViewById(R.id.chip_12h);

		// Chips stay hidden until initTxtTo shows them for players in a running game.
		chip_3h.setVisibility(View.INVISIBLE);
		chip_6h.setVisibility(View.INVISIBLE);
		chip_9h.setVisibility(View.INVISIBLE);
		chip_12h.setVisibility(View.INVISIBLE);



		// mainLayout and table refer to the same R.id.table layout; notifications, table info,
		// chat, menus and help are all stacked on it.
		mainLayout = (RelativeLayout) findViewById(R.id.table);
		addNotification();

		table = (RelativeLayout) findViewById(R.id.table);
		addTableInfo(table);
		addMessage();

		actionLayout = (LinearLayout) findViewById(R.id.action);
		initActionLayer();
		initOptions();


		table.addView(menus);
		actionLayout.addView(actions);
		addChatBox(table);
		addButtonBack(table);
		addHelp(table);

		btn_help = (Button) findViewById(R.id.btn_help);
		btn_help.setOnClickListener(this);

		cardsView6h = (CardsView) findViewById(R.id.cards_6h);
		cardsView6hTmp = (CardsView) findViewById(R.id.cards_6h_tmp);
		card_moving = findViewById(R.id.card_moving);

		player_12h = (AvatarView) findViewById(R.id.player_12h);
		player_12h.setOnClickListener(onPlayerClick);

		player_3h = (AvatarView) findViewById(R.id.player_3h);
		player_3h.setOnClickListener(onPlayerClick);

		player_6h = (MyAvatarView) findViewById(R.id.player_6h);

		player_9h = (AvatarView) findViewById(R.id.player_9h);
		player_9h.setOnClickListener(onPlayerClick);


		txtDeposit = (TextView) findViewById(R.id.deposit);
		deposit_3h = (TextView) findViewById(R.id.deposit_3h);
		deposit_6h = (TextView) findViewById(R.id.deposit_6h);
		deposit_9h = (TextView) findViewById(R.id.deposit_9h);
		deposit_12h = (TextView) findViewById(R.id.deposit_12h);

		cards_3h = (CardsView) findViewById(R.id.cards_3h);
		cards_3h_tmp = (CardsView) findViewById(R.id.cards_3h_tmp);
		// Opponent card views are disabled so the local player cannot select or drag their cards.
		cards_3h.setEnabled(false);
		cards_3h_tmp.setEnabled(false);
		cards_3h.setDroppedCardType(true);
		cards_3h_tmp.setDroppedCardType(true);

		cards_9h = (CardsView) findViewById(R.id.cards_9h);
		cards_9h.setGravity(2);
		cards_9h.setEnabled(false);
		cards_9h_tmp = (CardsView) findViewById(R.id.cards_9h_tmp);
		cards_9h_tmp.setEnabled(false);
		cards_9h.setDroppedCardType(true);
		cards_9h_tmp.setDroppedCardType(true);
		cards_9h_tmp.setGravity(2);

		cards_12h = (CardsView) findViewById(R.id.cards_12h);
		cards_12h_tmp = (CardsView) findViewById(R.id.cards_12h_tmp);
		cards_12h.setEnabled(false);
		cards_12h_tmp.setEnabled(false);
		cards_12h.setDroppedCardType(true);
		cards_12h_tmp.setDroppedCardType(true);

	}

	/**
	 * Gives one seated player three placeholder cards (id -1) when the local user joins mid-game.
	 * The face-down view shows the backs; the _tmp copy gets the same placeholders with every card
	 * hidden, ready for a later flip. Position 6 has no case, so the local seat is left to
	 * setMyCards or resume.
	 */
	protected void initCardOnJoinTable(String username) {
		Vector<Integer> v = new Vector<Integer>();
		for (int j = 0; j < 3; j++) {
			v.add(-1);
		}
		for (int i = 0; i < players.lstLiengPlayer.size(); i++) {
			if (players.lstLiengPlayer.get(i).username.equals(username)) {
				System.out.println("-------------------user name = "
						+ username
						+ "|"
						+ players.lstLiengPlayer.get(i).position);
				switch (players.lstLiengPlayer.get(i).position) {
				case 0:
					cards_12h.setCardVector(v);
					cards_12h_tmp.setCardVector(v);
					// Hides each card individually but keeps the container visible, so later flips
					// can show single cards at their own slots.
					for (int j = 0; j < cards_12h_tmp.getCards().size(); j++) {
						((CardView) cards_12h_tmp.getCards().get(j))
								.setVisibility(View.INVISIBLE);
					}
					cards_12h_tmp.setVisibility(View.VISIBLE);
					break;
				case 3:
					cards_3h.setCardVector(v);
					cards_3h_tmp.setCardVector(v);
					for (int j = 0; j < cards_3h_tmp.getCards().size(); j++) {
						((CardView) cards_3h_tmp.getCards().get(j))
								.setVisibility(View.INVISIBLE);
					}
					cards_3h_tmp.setVisibility(View.VISIBLE);
					break;
				case 9:
					cards_9h.setCardVector(v);
					cards_9h_tmp.setCardVector(v);
					for (int j = 0; j < cards_9h_tmp.getCards().size(); j++) {
						((CardView) cards_9h_tmp.getCards().get(j))
								.setVisibility(View.INVISIBLE);

					}
					cards_9h_tmp.setVisibility(View.VISIBLE);
					break;
				}
			}
		}

	}

	@Override
	protected void receiveData() {
		super.receiveData();
		Intent intent = getIntent();
		if (intent != null) {
			players = intent.getParcelableExtra("players");
			deposit = intent.getLongExtra("deposit", 0);
			chickenKoin = intent.getLongExtra("chicken", 0);
			maxTo = intent.getLongExtra("maxto", 0);
			tblName = intent.getStringExtra("tblname");
			numberTo = intent.getIntExtra("to", 10);
			System.out.println("----------max To ="+maxTo+"|"+numberTo);
			resume = intent.getBooleanExtra("resume", resume);
			if (resume) {
				BemContext.instance.session.rejointable();
			}
		}
		if (players != null) {
			// A zero chicken amount falls back to the stake, so txtDeposit never shows 0 just
			// because the extra was missing.
			if (chickenKoin == 0) {
				chickenKoin = deposit;
			}
			setTableDeposit(deposit);
			setTableName(tblName);
			setTime(TIME_LIENG);
			txtDeposit.setText(Util.formatCurrencyNotRoundUp(chickenKoin));
			// Records the local player's server seat before setLiengPlayers(true) rotates seats so
			// that the local player appears at 6h.
			for (int i = 0; i < players.lstLiengPlayer.size(); i++) {
				if (players.lstLiengPlayer.get(i).username.equals(me)) {
					old_6h_position = players.lstLiengPlayer.get(i).position;
				}
			}
			setLiengPlayers(true);
			isPlaying = false;
			// The table counts as playing if any player is playing, and each playing player gets
			// placeholder cards for their seat.
			for (int i = 0; i < players.lstLiengPlayer.size(); i++) {
				if (players.lstLiengPlayer.get(i).isPlaying) {
					isPlaying = true;
					initCardOnJoinTable(players.lstLiengPlayer.get(i).username);
				}
			}
			// initActions must run after isPlaying is computed, because it picks the panel from
			// isPlaying and host status.
			initActions();
			if (!resume) {
				// The notice is posted 700 ms later and is skipped when BemContext is in quick
				// mode.
				if (isPlaying) {
					if (isPlaying) {
						Handler handler = new Handler();
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								if(!BemContext.instance.isQuick)
								{
									showMessage("Bàn đang chơi. Hãy chờ ít phút");
								}
								
							}
						}, 700);
					}

					setNameAfterGameStarted(players.lstLiengPlayer);
				} else {
					// On an idle table every non-host player is prompted to get ready; the host is
					// not.
					if (!me.equals(hostTable)) {
						toastCustomstandard("Sẵn sàng đi bạn",3000);

					}
				}
			}

			// Passing true for joinWhenPlaying makes each playing player's bet start from their
			// blind, not from the stake.
			initTxtTo(true, true);
			for(BasePlayer pl : players.lstLiengPlayer)
			{
				loadAvatar(pl.position, pl.imgAvatar, pl.gender);
			}

		}

	}

	/**
	 * Picks the action panel for the local user from the first list entry with their username.
	 * Host and idle gives 4; non-host and playing gives 0; non-host and idle gives 2 if ready,
	 * else 3. A host during play matches no branch, so the current panel is kept.
	 */
	protected void initActions() {
		for (int i = 0; i < players.lstLiengPlayer.size(); i++) {
			if (players.lstLiengPlayer.get(i).username
					.equals(BemContext.instance.username)) {
				if (players.lstLiengPlayer.get(i).isHost && !isPlaying) {
					actions.setActiveAction(4);
					return;
				}
				if (!players.lstLiengPlayer.get(i).isHost && isPlaying) {
					actions.setActiveAction(0);
					return;
				}
				if (!players.lstLiengPlayer.get(i).isHost && !isPlaying) {
					if (players.lstLiengPlayer.get(i).isReady) {
						actions.setActiveAction(2);
					} else {
						actions.setActiveAction(3);
					}
					return;
				}
			}
		}
	}

	/**
	 * Redraws every seat from the players list. If more than one entry is marked isHost, the last
	 * one wins as hostTable. With reset true, seats are cleared and then rotated by xoay_player
	 * before drawing; otherwise positions are redrawn as they stand.
	 */
	public void setLiengPlayers(boolean reset) {
		int l = players.lstLiengPlayer.size();
		for (int i = 0; i < l; i++) {
			if (players.lstLiengPlayer.get(i).isHost) {
				hostTable = players.lstLiengPlayer.get(i).username;
			}
		}
		if (reset) {
			resetPlayers();
			xoay_player(players.lstLiengPlayer);
		}
		for (int i = 0; i < l; i++) {
			showPlayer(players.lstLiengPlayer.get(i).position,
					players.lstLiengPlayer.get(i).screen_name,
					players.lstLiengPlayer.get(i).balance,
					players.lstLiengPlayer.get(i).isPlaying,
					players.lstLiengPlayer.get(i).isHost,
					players.lstLiengPlayer.get(i).isReady,
					players.lstLiengPlayer.get(i).quiter);
		}
	}

	protected void initActionLayer() {
		actions = new ActionGroupLieng(this);

		btn_ready = actions.btn_ready;
		btn_ready.setId(BTN_READY);
		btn_ready.setOnClickListener(this);

		btn_unready = actions.btn_unready;
		btn_unready.setId(BTN_UNREADY);
		btn_unready.setOnClickListener(this);

		btn_start = actions.btn_start;
		btn_start.setId(BTN_START);
		btn_start.setOnClickListener(this);

		btn_done = actions.btn_done;
		btn_done.setId(BTN_DONE);
		btn_done.setOnClickListener(this);

		btn_theo = actions.btn_theo;
		btn_theo.setId(BTN_THEO);
		btn_theo.setOnClickListener(this);

		btn_to = actions.btn_to;
		btn_to.setId(BTN_TO);
		btn_to.setOnClickListener(this);

		btn_up_bo = actions.btn_up_bo;
		btn_up_bo.setId(BTN_UP_BO);
		btn_up_bo.setOnClickListener(this);

		btn_option = actions.btn_options;
		btn_option.setId(BTN_OPTION);
		btn_option.setOnClickListener(this);
	}

	/**
	 * Applies one ready flag from the server. Seats are redrawn unless the panel is in state 1
	 * (results shown). When the flag belongs to the local user, the action panel is recomputed and
	 * the seats are redrawn even in state 1.
	 */
	protected void serverToggleReady(String player, boolean isReady) {
		for (int i = 0; i < players.lstLiengPlayer.size(); i++) {
			if (players.lstLiengPlayer.get(i).username.equals(player)) {
				players.lstLiengPlayer.get(i).isReady = isReady;
				if (actions.getAction() != 1) {
					setLiengPlayers(false);
				}
				if (players.lstLiengPlayer.get(i).username.equals(me)) {
					initActions();
					setLiengPlayers(false);
				}
			}
		}
	}

	/**
	 * Animates a chip between the table-stake text and a player's seat, and updates the shown
	 * stake. With back true the chip moves from the table to the player; otherwise from the player
	 * to the table.
	 */
	protected void userDeposit(String username, int deposit, boolean back) {
		chickenKoin = deposit;
		int local[] = new int[2];
		txtDeposit.getLocationInWindow(local);
		Point sP = new Point(local[0], local[1]);
		Point dP = null;
		txtDeposit.setText(Util.formatCurrency(deposit));

		for (int i = 0; i < players.lstLiengPlayer.size(); i++) {
			if (players.lstLiengPlayer.get(i).username.equals(username)) {
				dP = getPoint((List) players.lstLiengPlayer,
						players.lstLiengPlayer.get(i).username);
			}
		}
		if (back) {
			transitionChip(sP.x, sP.y, dP.x, dP.y);
		} else {
			transitionChip(dP.x, dP.y, sP.x, sP.y);
		}
	}

	/**
	 * Adds a bet to a player's running total and shows it under their seat. The total accumulates:
	 * a player with to 500 who bets 200 shows 700. The avatar name is replaced by the bet label in
	 * yellow until initTxtTo restores it. If the user is not found, pos stays -1 and nothing is
	 * shown.
	 */
	protected void userTo(String username, long to, String description) {
		LiengPlayer player=null;
		int pos = -1;
		AvatarView avatar = null;
		for (int i = 0; i < players.lstLiengPlayer.size(); i++) {
			if (players.lstLiengPlayer.get(i).username.equals(username)) {
				getPoint(
						(List) players.lstLiengPlayer,
						players.lstLiengPlayer.get(i).username);
				player = players.lstLiengPlayer.get(i);
				player.to += to;
				pos = players.lstLiengPlayer.get(i).position;
			}
		}

		TextView tv = null;

		switch (pos) {
		case 0:
			tv = deposit_12h;
			avatar = player_12h;
			break;
		case 3:
			tv = deposit_3h;
			avatar = player_3h;
			break;
		case 6:
			tv = deposit_6h;
			avatar = player_6h;
			break;
		case 9:
			tv = deposit_9h;
			avatar = player_9h;
			break;
		}
		if (tv != null) {
			if(player!=null)
			{
				tv.setText(Util.formatCurrency(player.to));
			}
			avatar.username.setText(description);
			avatar.username.setTextColor(Color.YELLOW);
			int local[] = new int[2];
			tv.getLocationInWindow(local);
			Animation au = AnimationUtils.loadAnimation(getBaseContext(),
					R.anim.wave_scale);
			// A zero bet (the label for a check) updates the text but skips the pulse animation.
			if (to > 0) {
				tv.startAnimation(au);
			}
		}
	}

	/**
	 * Resets the bet shown for each playing player. When joining mid-game (joinWhenPlaying), it
	 * starts from that player's blind; otherwise it starts from the table stake. It also restores
	 * the screen name in white and shows or hides the chip and amount by the show flag.
	 * Non-playing players are untouched.
	 */
	protected void initTxtTo(boolean show, boolean joinWhenPlaying) {
		for (int i = 0; i < players.lstLiengPlayer.size(); i++) {
			if (players.lstLiengPlayer.get(i).isPlaying) {
				if (joinWhenPlaying) {
					players.lstLiengPlayer.get(i).to = players.lstLiengPlayer
							.get(i).blind;
				} else {
					players.lstLiengPlayer.get(i).to = deposit;
				}

				switch (players.lstLiengPlayer.get(i).position) {
				case 0:
					player_12h.username
							.setText(players.lstLiengPlayer.get(i).screen_name);
					player_12h.username.setTextColor(Color.WHITE);
					if (show) {
						chip_12h.setVisibility(View.VISIBLE);
						deposit_12h.setVisibility(View.VISIBLE);
						deposit_12h.setText(Util
								.formatCurrencyNotRoundUp(players.lstLiengPlayer
										.get(i).to));
					} else {
						deposit_12h.setVisibility(View.INVISIBLE);
						chip_12h.setVisibility(View.INVISIBLE);
					}
					break;
				case 3:
					player_3h.username
							.setText(players.lstLiengPlayer.get(i).screen_name);
					player_3h.username.setTextColor(Color.WHITE);
					if (show) {
						chip_3h.setVisibility(View.VISIBLE);
						deposit_3h.setVisibility(View.VISIBLE);
						deposit_3h.setText(Util
								.formatCurrencyNotRoundUp(players.lstLiengPlayer
										.get(i).to));
					} else {
						deposit_3h.setVisibility(View.INVISIBLE);
						chip_3h.setVisibility(View.INVISIBLE);
					}
					break;
				case 6:
					player_6h.username
							.setText(players.lstLiengPlayer.get(i).screen_name);
					player_6h.username.setTextColor(Color.WHITE);
					if (show) {
						chip_6h.setVisibility(View.VISIBLE);
						deposit_6h.setVisibility(View.VISIBLE);
						deposit_6h.setText(Util
								.formatCurrencyNotRoundUp(players.lstLiengPlayer
										.get(i).to));
					} else {
						deposit_6h.setVisibility(View.INVISIBLE);
						chip_6h.setVisibility(View.INVISIBLE);
					}
					break;
				case 9:
					player_9h.username
							.setText(players.lstLiengPlayer.get(i).screen_name);
					player_9h.username.setTextColor(Color.WHITE);
					if (show) {
						chip_9h.setVisibility(View.VISIBLE);
						deposit_9h.setVisibility(View.VISIBLE);
						deposit_9h.setText(Util
								.formatCurrencyNotRoundUp(players.lstLiengPlayer
										.get(i).to));

					} else {
						chip_9h.setVisibility(View.INVISIBLE);
						deposit_9h.setVisibility(View.INVISIBLE);
					}
					break;
				}
			}
		}
	}
	@Override
	public void setMyCards(Vector<Integer> vCardId, boolean chiabai,
			List<BasePlayer> lst) {
		Vector<Integer> v = new Vector<Integer>();
		for (int i = 0; i < vCardId.size(); i++) {
			v.add(-1);
		}
		cardsView6h.setCardVector(vCardId);
		for (int i = 0; i < players.lstLiengPlayer.size(); i++) {
			if (players.lstLiengPlayer.get(i).isPlaying) {
				switch (players.lstLiengPlayer.get(i).position) {
				case 0:
					cards_12h.setCardVector(v);
					cards_12h_tmp.setCardVector(v);
					for (int j = 0; j < cards_12h_tmp.getCards().size(); j++) {
						((CardView) cards_12h_tmp.getCards().get(j))
								.setVisibility(View.INVISIBLE);
					}
					cards_12h_tmp.setVisibility(View.VISIBLE);
					break;
				case 3:
					cards_3h.setCardVector(v);
					cards_3h_tmp.setCardVector(v);
					for (int j = 0; j < cards_3h_tmp.getCards().size(); j++) {
						((CardView) cards_3h_tmp.getCards().get(j))
								.setVisibility(View.INVISIBLE);
					}
					cards_3h_tmp.setVisibility(View.VISIBLE);
					break;
				case 9:
					cards_9h.setCardVector(v);
					cards_9h_tmp.setCardVector(v);
					for (int j = 0; j < cards_9h_tmp.getCards().size(); j++) {
						((CardView) cards_9h_tmp.getCards().get(j))
								.setVisibility(View.INVISIBLE);

					}
					cards_9h_tmp.setVisibility(View.VISIBLE);
					break;
				}
			}
		}
		if (chiabai) {
			chiabai(vCardId, lst);
		}
		// cardsView6hTmp holds the same ids with every card GONE. The loop count comes from
		// cardsView6h, which has the same size because both were set from vCardId.
		cardsView6hTmp.setCardVector(vCardId);
		for (int i = 0; i < cardsView6h.getCards().size(); i++) {
			((CardView) cardsView6hTmp.getCards().get(i)).setVisibility(View.GONE);
		}
		cardsView6hTmp.setVisibility(View.VISIBLE);
	}

	/**
	 * Reveals an opponent's hand at showdown. The first pass drops ids already present in the
	 * seat's face-up view. The second pass writes each remaining id into the next slot whose id is
	 * -1, and posts a message to hdl with what as the seat and obj as the slot index. For example,
	 * ids [7, 12, 30] on a fresh seat fill slots 0, 1 and 2 and post three flips.
	 */
	private void userFlipCard(String username, Vector<Integer> vcid) {
		for (int i = 0; i < players.lstLiengPlayer.size(); i++) {
			if (players.lstLiengPlayer.get(i).username.equals(username)) {
				switch (players.lstLiengPlayer.get(i).position) {
				case 0:
					for (int k = 0; k < vcid.size(); k++) {
						for (int j = 0; j < cards_12h_tmp.getCards().size(); j++) {
							if (vcid.get(k) == ((CardView) cards_12h_tmp.getCards().get(j))
									.getCardId()) {
								vcid.remove(k);
								break;
							}
						}
					}
					for (int k = 0; k < vcid.size(); k++) {
						// The loop bound is taken from the face-down view while the index is used
						// on the face-up view; both were filled from one vector, so their sizes
						// match.
						for (int j = 0; j < cards_12h.getCards().size(); j++) {
							if (((CardView) cards_12h_tmp.getCards().get(j)).getCardId() == -1) {
								((CardView) cards_12h_tmp.getCards().get(j))
										.setCardId(vcid.get(k));
								// The flip goes through the Handler, so the animation starts from
								// the main looper after the id has been written.
								Message msg = hdl.obtainMessage(
										0,
										Integer.valueOf(j));
								hdl.sendMessage(msg);
								break;
							}
						}
					}
					break;
				case 3:
					for (int k = 0; k < vcid.size(); k++) {
						for (int j = 0; j < cards_3h_tmp.getCards().size(); j++) {
							if (vcid.get(k) == ((CardView) cards_3h_tmp.getCards().get(j))
									.getCardId()) {
								vcid.remove(k);
								break;
							}
						}
					}
					for (int k = 0; k < vcid.size(); k++) {
						for (int j = 0; j < cards_3h.getCards().size(); j++) {
							if (((CardView) cards_3h_tmp.getCards().get(j)).getCardId() == -1) {
								((CardView) cards_3h_tmp.getCards().get(j))
										.setCardId(vcid.get(k));
								Message msg = hdl.obtainMessage(
										3,
										Integer.valueOf(j));
								hdl.sendMessage(msg);
								break;
							}
						}
					}
					break;
				case 9:
					for (int k = 0; k < vcid.size(); k++) {
						for (int j = 0; j < cards_9h_tmp.getCards().size(); j++) {
							if (vcid.get(k) == ((CardView) cards_9h_tmp.getCards().get(j))
									.getCardId()) {
								vcid.remove(k);
								break;
							}
						}
					}
					for (int k = 0; k < vcid.size(); k++) {
						for (int j = 0; j < cards_9h.getCards().size(); j++) {
							if (((CardView) cards_9h_tmp.getCards().get(j)).getCardId() == -1) {
								((CardView) cards_9h_tmp.getCards().get(j))
										.setCardId(vcid.get(k));
								Message msg = hdl.obtainMessage(
										9,
										Integer.valueOf(j));
								hdl.sendMessage(msg);
								break;
							}
						}
					}
					break;
				}
			}
		}
	}

	// msg.what is the seat position, msg.obj the index of the card to flip
	Handler hdl = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int pos = msg.what;
			int stt = (Integer) msg.obj;
			switch (pos) {
			case 0:
				applyRotation(0, 90, stt, cards_12h, cards_12h_tmp);
				break;
			case 3:
				applyRotation(0, 90, stt, cards_3h, cards_3h_tmp);
				break;
			case 9:
				applyRotation(0, 90, stt, cards_9h, cards_9h_tmp);
				break;
			}
			super.handleMessage(msg);
		}

	};

	/**
	 * Starts the first half of a card flip: a 0 to 90 degree turn around the card centre in 200
	 * ms, accelerating. fillAfter keeps the card edge-on when it ends. DisplayNextView receives
	 * the face-down and face-up card at the same index stt.
	 */
	private void applyRotation(float start, float end, int stt,
			CardsView cvin, CardsView cvvi) {
		// Find the center of image
		final float centerX = (float)cvin.getwCard()/ 2.0f;
		final float centerY = (float)cvin.gethCard() / 2.0f;
		
		// Create a new 3D rotation with the supplied parameter
		// The animation listener is used to trigger the next animation

		final Flip3dAnimation rotation = new Flip3dAnimation(start, end, centerX, centerY);
		rotation.setDuration(200);
		rotation.setFillAfter(true);
		rotation.setInterpolator(new AccelerateInterpolator());
		rotation.setAnimationListener(new DisplayNextView(true, (View) cvin.getCards().get(stt), (View) cvvi.getCards().get(stt)));
		
		((CardView) cvin.getCards().get(stt)).startAnimation(rotation);
	}

	@Override
	public void leaveUser(int pos) {
		super.leaveUser(pos);
		switch (pos) {
		case 0:
			deposit_12h.setVisibility(View.INVISIBLE);
			chip_12h.setVisibility(View.INVISIBLE);
			cards_12h.setCardVector(new Vector<Integer>());
			cards_12h_tmp.setCardVector(new Vector<Integer>());
			break;
		case 3:
			deposit_3h.setVisibility(View.INVISIBLE);
			chip_3h.setVisibility(View.INVISIBLE);
			cards_3h.setCardVector(new Vector<Integer>());
			cards_3h_tmp.setCardVector(new Vector<Integer>());
			break;
		case 9:
			deposit_9h.setVisibility(View.INVISIBLE);
			chip_9h.setVisibility(View.INVISIBLE);
			cards_9h.setCardVector(new Vector<Integer>());
			cards_9h_tmp.setCardVector(new Vector<Integer>());
			break;
		}

	}
	/**
	 * Both minNextTo and beforeTo are reset to 0 when a game starts.
	 */
	private int minNextTo;
	/**
	 * Multiplier for the raise cap: the upper slider bound is minTo plus numberTo times the stake.
	 * The Intent extra "to" overrides it.
	 */
	int numberTo =10;

	/**
	 * Rebuilds an in-progress hand after reconnecting. The integer list holds the seconds left in
	 * the turn, then minTo, then the local player's three card ids; the string list holds the
	 * current turn. The vectors must have at least five integers and one string, or get throws.
	 */
	protected void resume(CommonVectorValue cvv) {
		Vector<Long> vInt = cvv.getLstIntValue();
		Vector<String> vStr = cvv.getLstStringValue();

		int timeRemaining = vInt.get(0).intValue();
		minTo = vInt.get(1);
		System.out.println("-----------minTo ="+minTo);
		String currentTurn = vStr.get(0);
		Vector<Integer> vCard = new Vector<Integer>();
		for (int i = 0; i < 3; i++) {
			vCard.add(vInt.get(i + 2).intValue());
		}

		hideLoading();
		if (menus.isShow()) {
			menus.showOptions(false);
		}
		// Resuming means a hand is running, so isPlaying is forced true before choosing the
		// betting panel.
		isPlaying = true;

		if (isPlaying) {
			if (me.equals(currentTurn)) {
				actions.setActiveAction(5);
			}
		}
		// An empty turn name means no one is on the clock, so the timer is not started. Otherwise
		// the seconds are turned into milliseconds, e.g. 12 becomes 12000.
		if (!currentTurn.equals("")) {
			startRunTime((List) players.lstLiengPlayer,
					currentTurn, timeRemaining * 1000);
		}

		cardsView6h.setCardVector(vCard);
		cardsView6h.setVisibility(View.VISIBLE);

	}
	int beforeTo=0;
	/**
	 * True from game start until the first bet event that is not a check, so the first matching
	 * bet of a hand is labelled as a raise, not as a call.
	 */
	boolean firstTo =false;
	@Override
	public void dispatchEvent(final KEvent event) {
		super.dispatchEvent(event);
		hideLoading();
		switch (event.getType()) {
		case 5:
			// New players arrive as an array. Seats are redrawn without rotation, and only the
			// first entry's avatar is loaded.
			LiengPlayer[] pls = (LiengPlayer[]) event.getArgs()[0];
			add_player(pls, (List) players.lstLiengPlayer);
			setLiengPlayers(false);
			loadAvatar(pls[0].position, pls[0].imgAvatar, pls[0].gender);
			break;
		case 17:
			Object[] args = event.getArgs();
			// Leave arguments: leaving user, new host, current turn, and a kick flag where 1 means
			// kicked. This local hostTable hides the field until resetHost stores it.
			String userLeave = (String) args[0];
			String hostTable = (String) args[1];
			String turn = (String) args[2];
			int kick = (Integer) args[3];
			boolean kicked = kick == 1 ? true : false;
			// If the local user left, a kicked host and a kicked guest get different messages; a
			// normal leave refreshes the balance. Either way the screen returns to the previous
			// activity.
			if (userLeave.equals(me)) {
				if (kicked) {
					if(me.equals(hostTable))
					{
						toastCustomstandard("Bạn bị kick vì sau 30s không bắt đầu bàn chơi khi mọi người đã sẵn sàng ", 3000);
					}
					else
					{
						toastCustomstandard("Bạn bị kick khỏi bàn", 3000);
					}
					
				} else {
					BemContext.instance.session.updateBalance();
				}
				back2Activity();
			} else if (!userLeave.equals(me)) {
				int posUserLeave = -1;
				for (int i = 0; i < players.lstLiengPlayer.size(); i++) {

					if (players.lstLiengPlayer.get(i).username
							.equals(userLeave)) {
						posUserLeave = players.lstLiengPlayer.get(i).position;
						players.lstLiengPlayer.remove(i);
					}
				}
				leaveUser(posUserLeave);
				// Marks the new host in the list. The toast appears only when the local user
				// becomes host and was not host before.
				for (int i = 0; i < players.lstLiengPlayer.size(); i++) {
					if (players.lstLiengPlayer.get(i).username
							.equals(hostTable)) {
						if (players.lstLiengPlayer.get(i).username.equals(me)
								&& !players.lstLiengPlayer.get(i).isHost) {
							toastCustomstandard("Bạn đã trở thành chủ phòng", 3000);
						}
						players.lstLiengPlayer.get(i).isHost = true;
					}
				}
			}
			resetHost((List) players.lstLiengPlayer, hostTable);
			// An idle new host gets the host panel and an empty hand, unless the results panel (1)
			// is still showing.
			if (hostTable.equals(me) && !isPlaying
					&& actions.getAction() != 1) {
				actions.setActiveAction(4);
				cardsView6h.setCardVector(new Vector<Integer>());
			}

			if (isPlaying) {
				if (me.equals(turn)) {
					actions.setActiveAction(5);
				}

			}
			if (!turn.equals(""))
				startRunTime((List) players.lstLiengPlayer, turn);
			break;
		case 6:
			// Chat is shown as a bubble at the sender's seat and appended to the chat list under
			// their screen name; messages from users not in the list are dropped.
			ChatMessage chatMsg = (ChatMessage) event.getArgs()[0];
			for (int i = 0; i < players.lstLiengPlayer.size(); i++) {
				if (players.lstLiengPlayer.get(i).username
						.equals(chatMsg.username)) {
					addChat(players.lstLiengPlayer.get(i).position,
							chatMsg.message);
					mChatAdapter.myArray.add(new ChatMessage(players.lstLiengPlayer
							.get(i).screen_name, (String) chatMsg.message));
					mChatAdapter.notifyDataSetChanged();
				}
			}
			break;
		case 7:
			args = event.getArgs();
			// Each argument is one ReadyStatus, applied in order.
			for (int i = 0; i < args.length; i++) {
				ReadyStatus rd = (ReadyStatus) args[i];
				String player = rd.username;
				boolean isReady = rd.isReady;
				serverToggleReady(player, isReady);
			}
			break;
		case 8:
			// Game start: bet tracking is reset, everyone is marked playing and not ready, and
			// each bet display restarts from the stake. Arguments are new stake, hand value, first
			// turn and the local card ids.
			isPlaying = true;
			minNextTo = 0;
			beforeTo =0;
			minTo=0;
			firstTo=true;
			setNameAfterGameStarted(players.lstLiengPlayer);
			for (int i = 0; i < players.lstLiengPlayer.size(); i++) {
				players.lstLiengPlayer.get(i).isPlaying = true;
				players.lstLiengPlayer.get(i).isReady = false;
			}
			initTxtTo(true, false);
			args = event.getArgs();
			long newDeposit = (Long) args[0];
			int point = (Integer) args[1];
			turn = (String) args[2];
			Vector vCardId = (Vector) args[3];
			
			String strp="";
			// Values below 1000 are shown as a point count, e.g. 7 gives "7 điểm". Exactly 3000,
			// 2000 and 1000 map to named hands. Any other value of 1000 or more gives an empty
			// toast.
			if(point<1000)
			{
				strp +=point+" điểm";
			}
			else
			{
				
				
				if(point == 3000)
				{
					strp+="Sáp";
				}
				else if(point ==2000)
				{
					strp+="Liêng";
				}
				else if(point==1000)
				{
					strp+="Ảnh";
				}
			}
			toastCustomstandard(strp, 3000);
			
			
			setMyCards(vCardId, true, (List) players.lstLiengPlayer);
			if (turn.equals(me)) {
				actions.setActiveAction(5);
			} else {
				actions.setActiveAction(0);
			}

			startRunTime((List) players.lstLiengPlayer, turn);
			break;
		case 1701:
			hideLoading();
			args = event.getArgs();
			String title = (String) args[0];
			// This local deposit hides the field, so the field is updated explicitly through
			// this.deposit.
			long deposit = (Long) args[1];
			setTableDeposit(deposit);
			toastCustomstandard("Tiền cược thay đổi. Mức cược mới "+deposit, 4000);
			this.deposit=deposit;
			break;	
		case 222:
			CommonVectorValue cvv = (CommonVectorValue) event
					.getArgs()[0];
			resume(cvv);
			break;
		case 1851:
			CommonVectorValue cvv1 = (CommonVectorValue) event
					.getArgs()[0];

			Vector<Long> vint1 = cvv1.getLstIntValue();
			// Bet update. The integers are the new minimum, the amount bet and the remaining
			// money; the strings are the betting user and the next turn.
			minTo = vint1.elementAt(0).intValue();
			long betMoney = vint1.elementAt(1);
			long remainMoney = vint1.elementAt(2);

			Vector<String> vstring1 = cvv1.getLstStringValue();
			String playUser = vstring1.elementAt(0);
			turn = vstring1.elementAt(1);

			LiengPlayer lP1 = getPlayer(playUser);
			if (lP1 != null) {
				String description = "";
				// Labels the bet. 0 is a check. A bet equal to the new minimum after the first
				// raise is a call. Anything else is a raise and clears firstTo. For example, with
				// minTo 200, a first bet of 200 is still labelled a raise, and a later 200 is
				// labelled a call.
				if (betMoney == 0) {
					description = "Xem";
				} else if(betMoney == minTo  && !firstTo){
					description = "Theo";
				}
				else
				{
					description = "Tố";
					firstTo = false;
				}
				userTo(playUser, betMoney, description);
			}
			for (int i = 0; i < players.lstLiengPlayer.size(); i++) {
				LiengPlayer player = players.lstLiengPlayer.get(i);
			}
			if (turn.equals(me)) {
				actions.setActiveAction(5);
			} else {
				actions.setActiveAction(0);
			}
			startRunTime((List) players.lstLiengPlayer, turn);
			break;
		case 1852:
			CommonVectorValue cvv2 = (CommonVectorValue) event
					.getArgs()[0];

			// Fold: the strings are the folding user and the next turn. The folder's cards are
			// emptied and their name is replaced by the fold label in yellow.
			Vector<String> vstring2 = cvv2.getLstStringValue();
			String playUser2 = vstring2.elementAt(0);
			turn = vstring2.elementAt(1);

			LiengPlayer lP2 = getPlayer(playUser2);
			if (lP2 != null) {
				switch (lP2.position) {
				case 0:
					cards_12h.setCardVector(new Vector<Integer>());
					cards_12h_tmp.setCardVector(new Vector<Integer>());
					player_12h.username.setText("Úp bỏ");
					player_12h.username.setTextColor(Color.YELLOW);
					break;
				case 3:
					cards_3h.setCardVector(new Vector<Integer>());
					cards_3h_tmp.setCardVector(new Vector<Integer>());
					player_3h.username.setText("Úp bỏ");
					player_3h.username.setTextColor(Color.YELLOW);
					break;
				case 6:
					cardsView6h.setCardVector(new Vector<Integer>());
					cardsView6hTmp.setCardVector(new Vector<Integer>());
					player_6h.username.setText("Úp bỏ");
					player_6h.username.setTextColor(Color.YELLOW);
					break;
				case 9:
					cards_9h.setCardVector(new Vector<Integer>());
					cards_9h_tmp.setCardVector(new Vector<Integer>());
					player_9h.username.setText("Úp bỏ");
					player_9h.username.setTextColor(Color.YELLOW);
					break;
				}
			}

			if (turn.equals(me)) {
				actions.setActiveAction(5);
			} else {
				actions.setActiveAction(0);
			}
			startRunTime((List) players.lstLiengPlayer, turn);
			break;
		case 14:
			args = event.getArgs();
			Vector<BacayResult> vResult = (Vector<BacayResult>) args[0];
			// Round end: the results are shown, the panel switches to state 1, and every player is
			// cleared of playing and ready so the next start begins from a clean list.
			isPlaying = false;
			ketqua(vResult);
			actions.setActiveAction(1);
			for (int i = 0; i < players.lstLiengPlayer.size(); i++) {
				players.lstLiengPlayer.get(i).isPlaying = false;
				players.lstLiengPlayer.get(i).isReady = false;
			}
			stopRunTime();
			break;
		default:
			break;
		}

	}

	/**
	 * Linear search by username. Returns the first match, or null if the user is not seated.
	 */
	private LiengPlayer getPlayer(String playUser) {
		for (int i = 0; i < players.lstLiengPlayer.size(); i++) {
			LiengPlayer p = players.lstLiengPlayer.get(i);
			if (p.username.equals(playUser)) {
				return p;
			}
		}
		return null;
	}

	/**
	 * Shows showdown results. Extra views left on the table are removed, the timer stops, and each
	 * result's cards are flipped and its balance is written to the list and the seat. The local
	 * seat's balance is also copied to BemContext. A floating coin-difference animation then rises
	 * from each avatar's centre to its top edge.
	 */
	public void ketqua(Vector<BacayResult> lstResult) {
		for (int i = 0; i < views.size(); i++) {
			table.removeView(views.get(i));
		}
		views = new ArrayList<>();
		stopRunTime();
		if (lstResult.size() >= 1) {

			for (int i = 0; i < lstResult.size(); i++) {
				for (int j = 0; j < players.lstLiengPlayer.size(); j++) {
					if (lstResult.get(i).username
							.equals(players.lstLiengPlayer.get(j).username)) {
						userFlipCard(lstResult.get(i).username,
								lstResult.get(i).vCardId);
						players.lstLiengPlayer.get(j).balance = lstResult
								.get(i).balance;
						TextView tv = null;

						switch (players.lstLiengPlayer.get(j).position) {
						case 0:
							player_12h.money.setText(Util
									.formatCurrency(lstResult.get(i).balance));
							tv = player_12h.username;
							break;
						case 3:
							player_3h.money.setText(Util
									.formatCurrency(lstResult.get(i).balance));
							tv = player_3h.username;
							break;
						case 6:
							BemContext.instance.balance = lstResult
									.get(i).balance;
							player_6h.money.setText(Util
									.formatCurrency(lstResult.get(i).balance));
							tv = player_6h.username;
							break;
						case 9:
							player_9h.money.setText(Util
									.formatCurrency(lstResult.get(i).balance));
							tv = player_9h.username;
							break;
						}
						// A point of -1 leaves the name as it is; other values use the same labels
						// as the game-start toast.
						if (lstResult.get(i).point != -1 && tv != null) {
							String p = "";
							if(lstResult.get(i).point<1000)
							{
								p+=lstResult.get(i).point +" điểm";
							}
							else
							{
								
								if(lstResult.get(i).point == 3000)
								{
									p+="Sáp";
								}
								else if(lstResult.get(i).point ==2000)
								{
									p+="Liêng";
								}
								else if(lstResult.get(i).point==1000)
								{
									p+="Ảnh";
								}
							}
							 
							 tv.setText(p);
							tv.setTextColor(Color.YELLOW);
						}
					}
				}
			}
			for (int i = 0; i < lstResult.size(); i++) {
				Point point = getPoint(
						(List) players.lstLiengPlayer,
						lstResult.get(i).username);
				Point p1 = new Point();
				// Every seat is offset with the 3h avatar's size, so this assumes all avatar views
				// have the same dimensions.
				p1.x = point.x + player_3h.getWidth() / 2;
				p1.y = point.y + player_3h.getHeight() / 2;
				Point p2 = new Point();
				p2.x = point.x + player_3h.getWidth() / 2;
				p2.y = point.y;
				AnimationUtil.showUpKoin2(table, lstResult.get(i).diffBalance,
						p1, p2);
			}

		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case BTN_READY:
		case BTN_UNREADY:
			showLoading();
			BemContext.instance.session.toggleReadyStatus();
			break;
		case BTN_KICK:
			showDialogKick(players.lstLiengPlayer);
			break;
		case BTN_BLIND:
			showDialogSetBlind(0, BemContext.instance.balance);
			break;
		case BTN_NUMBER_PLAYER:
			showDialogSetNumberPlayer();
			break;
		case BTN_LOCK:
			showDialogSetPassword();
			break;
		case BTN_START:
			showLoading();
			BemContext.instance.session.start();
			break;
		case BTN_DONE:
			// Clears the finished round locally. A non-host also toggles ready for the next game.
			// Then bet displays, playing flags, all eight card views and all chips are reset. The
			// host gets the host panel back.
			if (!me.equals(hostTable)) {
				BemContext.instance.session.toggleReadyStatus();
			}
			initTxtTo(false, false);
			for (int i = 0; i < players.lstLiengPlayer.size(); i++) {
				players.lstLiengPlayer.get(i).isPlaying = false;
			}
			setLiengPlayers(false);
			cardsView6h.reset();
			cardsView6hTmp.reset();
			cards_3h.reset();
			cards_3h_tmp.reset();
			cards_9h.reset();
			cards_9h_tmp.reset();
			cards_12h.reset();
			cards_12h_tmp.reset();
			cardsView6h.setCardVector(new Vector<Integer>());
			cardsView6hTmp.setCardVector(new Vector<Integer>());
			cards_3h.setCardVector(new Vector<Integer>());
			cards_3h_tmp.setCardVector(new Vector<Integer>());
			cards_9h.setCardVector(new Vector<Integer>());
			cards_9h_tmp.setCardVector(new Vector<Integer>());
			cards_12h.setCardVector(new Vector<Integer>());
			cards_12h_tmp.setCardVector(new Vector<Integer>());
			deposit_3h.setVisibility(View.INVISIBLE);
			chip_3h.setVisibility(View.INVISIBLE);
			deposit_6h.setVisibility(View.INVISIBLE);
			chip_6h.setVisibility(View.INVISIBLE);
			deposit_9h.setVisibility(View.INVISIBLE);
			chip_9h.setVisibility(View.INVISIBLE);
			deposit_12h.setVisibility(View.INVISIBLE);
			chip_12h.setVisibility(View.INVISIBLE);
			if (hostTable.equals(me)) {
				actions.setActiveAction(4);
			}
			gc();
			break;
		case BTN_TO:
			// Raise range: from minTo to minTo plus numberTo times the stake. For example, minTo
			// 200, numberTo 10 and stake 100 give a slider from 200 to 1200.
			long max =  minTo +numberTo*deposit;
			
			 showDialogTo(minTo, max);
			break;
		case BTN_THEO:
			System.out.println("---------THEO minTo="+minTo);
			// Calling sends the current minimum as the bet amount.
			BemContext.instance.session.liengTo(minTo);
			break;
		case BTN_UP_BO:
			BemContext.instance.session.liengUpBo();
			break;
		case BTN_OPTION:
			menus.showOptions(menus.isShow() ? false : true);
			break;
		// Ids 1100 to 1103 come from the options menu, and each of these items also closes the
		// menu.
		case 1100:
			showDialogSetBlind(deposit, BemContext.instance.balance);
			menus.showOptions(false);
			break;
		case 1101:
			showDialogKick(players.lstLiengPlayer);
			menus.showOptions(false);
			break;
		case 1102:
			showDialogSetPassword();
			menus.showOptions(false);
			break;
		case 1103:
			showDialogSetNumberPlayer();
			menus.showOptions(false);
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

	/**
	 * Opens the raise dialog. min and max are stored in minTo and maxTo, and the slider is limited
	 * to that range. Set sends the slider's current value as the bet; close only dismisses.
	 */
	public void showDialogTo(long min, long max)
	{
		final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dialog.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;
		
		dialog.setContentView(R.layout.dialog_set_blind_new);

		dialog.show();

		ImageButton close = (ImageButton) dialog.findViewById(R.id.close);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		this.maxTo= max;
		this.minTo = min;
		System.out.println(" MIN MAX ="+minTo+"|"+maxTo);
		final SliderDatTienView2 slider = (SliderDatTienView2) dialog
				.findViewById(R.id.slider_datien);
		slider.setMinMaxBlind(min, max);

		Button set = (Button) dialog.findViewById(R.id.set);

		set.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String dep = slider.currentBlind+"";
				
				if (!dep.equals("")) {
					long deposit = Long.valueOf(dep);
					BemContext.instance.session.liengTo(deposit);
				}
				dialog.dismiss();
			}
		});

	}
	@Override
	public void resetHost(List<BasePlayer> lst, String username) {
		super.resetHost(lst, username);
		hostTable = username;
		for (int i = 0; i < lst.size(); i++) {
			if (lst.get(i).username.equals(username)) {
				switch (lst.get(i).position) {
				case 0:
					deposit_12h.setVisibility(View.INVISIBLE);
					chip_12h.setVisibility(View.INVISIBLE);
					break;
				case 3:
					deposit_3h.setVisibility(View.INVISIBLE);
					chip_3h.setVisibility(View.INVISIBLE);
					break;
				case 6:
					deposit_6h.setVisibility(View.INVISIBLE);
					chip_6h.setVisibility(View.INVISIBLE);
					break;
				case 9:
					deposit_9h.setVisibility(View.INVISIBLE);
					chip_9h.setVisibility(View.INVISIBLE);
					break;
				}
			}
		}
	}

	/**
	 * Adds the full-screen help overlay. While help is shown, a touch closes it and is consumed;
	 * when help is hidden, touches pass through to the table.
	 */
	public void addHelp(ViewGroup view) {

		helpview = new LiengHelpView(getBaseContext());
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		view.addView(helpview, layoutParams);
		helpview.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean ok = false;
				if (helpview.isShow()) {
					helpview.showmain(false);
					ok = true;
				}
				return ok;
			}
		});
	}

	/**
	 * A tap on an occupied opponent seat opens that player's info dialog, with host controls
	 * enabled when the local user is host and gender 1 passed as true. A tap on an empty seat goes
	 * to the invite flow instead.
	 */
	public View.OnClickListener onPlayerClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.player_12h:
				for (int i = 0; i < players.lstLiengPlayer.size(); i++) {
					if (players.lstLiengPlayer.get(i).position == 0) {
						showDialogUserInfo(
								player_12h.realAvatar.getDrawable(),
								me.equals(hostTable),
								players.lstLiengPlayer.get(i).screen_name,
								players.lstLiengPlayer.get(i).username,
								players.lstLiengPlayer.get(i).balance,
								players.lstLiengPlayer.get(i).avtInfo.gender == 1 ? true
										: false,
								players.lstLiengPlayer.get(i).desc,
								players.lstLiengPlayer.get(i).quiter);
						return;
					}
				}
				checkLastGetLstInvite();
				break;
			case R.id.player_9h:
				for (int i = 0; i < players.lstLiengPlayer.size(); i++) {
					if (players.lstLiengPlayer.get(i).position == 9) {
						showDialogUserInfo(
								player_9h.realAvatar.getDrawable(),
								me.equals(hostTable),
								players.lstLiengPlayer.get(i).screen_name,
								players.lstLiengPlayer.get(i).username,
								players.lstLiengPlayer.get(i).balance,
								players.lstLiengPlayer.get(i).avtInfo.gender == 1 ? true
										: false,
								players.lstLiengPlayer.get(i).desc,
								players.lstLiengPlayer.get(i).quiter);
						return;
					}
				}
				checkLastGetLstInvite();
				break;
			case R.id.player_3h:
				for (int i = 0; i < players.lstLiengPlayer.size(); i++) {
					if (players.lstLiengPlayer.get(i).position == 3) {
						showDialogUserInfo(
								player_3h.realAvatar.getDrawable(),
								me.equals(hostTable),
								players.lstLiengPlayer.get(i).screen_name,
								players.lstLiengPlayer.get(i).username,
								players.lstLiengPlayer.get(i).balance,
								players.lstLiengPlayer.get(i).avtInfo.gender == 1 ? true
										: false,
								players.lstLiengPlayer.get(i).desc,
								players.lstLiengPlayer.get(i).quiter);
						return;
					}
				}
				checkLastGetLstInvite();
				break;

			}
		}
	};
}
