/*
 * Runs one table of the three-card game: it lays out four seats (12h, 3h, 6h for the local player,
 * 9h), reads the players and stake from the launching Intent, and then reacts to server events
 * passed to dispatchEvent. Each event updates the shared players list and the stake fields dep and
 * realDeposit, then redraws seats through setBacayPlayers or animates cards. Every seat has a pair
 * of CardsView rows: the plain row holds placeholder backs and the _tmp row holds the real faces,
 * and applyRotation turns a back toward its face. Button taps in onClick send requests through
 * BemContext's session, and the server's replies come back as further events.
 */
package htg.beme.tienlen.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Button;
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
import htg.beme.tienlen.parceableobject.BacayPlayer;
import htg.beme.tienlen.parceableobject.BacayPlayers;
import htg.beme.tienlen.parceableobject.BasePlayer;
import htg.beme.tienlen.proto.CommonVectorValue;
import htg.beme.tienlen.util.KLog;
import htg.beme.tienlen.views.ActionGroupBacay;
import htg.beme.tienlen.views.AvatarView;
import htg.beme.tienlen.views.CardView;
import htg.beme.tienlen.views.CardsView;
import htg.beme.tienlen.views.MyAvatarView;
import htg.ibeme.tienlen.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * The game-specific table screen; seat, card-row and timer helpers such as showPlayer, getPoint,
 * startRunTimeAll and the 6h rows come from BaseGameActivity.
 */
public class GameBacayGaActivity extends BaseGameActivity {

	/**
	 * Handed to setTime in receiveData once a players list has arrived.
	 */
	final static int TIME_BACAY = 15000;
	/**
	 * Action bar whose visible button set is chosen by index through setActiveAction;
	 * initActionLayer takes its buttons and wires them to this activity.
	 */
	ActionGroupBacay actions;

	// * declare buttons
	Button btn_ready, btn_unready, btn_kick, btn_blind, btn_number_player,
			btn_lock, btn_start, btn_done, btn_option,btn_flip_all;

	// *id buttons
	final int BTN_READY = 100;
	/**
	 * These ids are set with setId in initActionLayer and matched in onClick, so they must not
	 * clash with each other or with the 1100 to 1103 option-menu ids also handled there.
	 */
	final int BTN_UNREADY = 101;
	final int BTN_KICK = 102;
	final int BTN_BLIND = 103;
	final int BTN_NUMBER_PLAYER = 104;
	final int BTN_LOCK = 105;
	final int BTN_START = 106;
	final int BTN_DONE = 107;
	final int BTN_DROP = 108;
	final int BTN_FLIP_ALL = 109;
	final int BTN_OPTION= 110;

	/**
	 * Seat rows come in pairs: the plain row shows backs with card id -1 and the _tmp row receives
	 * the real ids; userFlipCard looks for -1 slots in the _tmp row.
	 */
	CardsView cards_3h, cards_3h_tmp, cards_9h, cards_9h_tmp,
			cards_12h, cards_12h_tmp;
	/**
	 * Pot label; ketqua hides it while results show and BTN_DONE shows it again.
	 */
	TextView deposit;


	/**
	 * data gui xuong
	 */
	public BacayPlayers players;
	/**
	 * Stake per player, from the "deposit" extra or event 70; each ready player adds one dep to
	 * realDeposit, the running pot.
	 */
	long dep;
	/* end data gui xuong */

	String winUser = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	protected void onStart() {
		super.onStart();
		KLog.googleAnalytics(this,"Ba cây gà");
	}

	/**
	 * Calls super first, then routes by view id to the action bar buttons, the option-menu items
	 * and the drop button.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case BTN_FLIP_ALL:
			// Sends every face id in the local _tmp row in one request, then rotates each local
			// back that is still visible.
			Vector<Integer> vt = new Vector<Integer>();
			for (int i = 0; i < cardsView6hTmp.getCards().size(); i++) {
				vt.add(cardsView6hTmp.getCards().get(i).getCardId());
			}
			BemContext.instance.session.bacayFlipCard(vt);
			for (int i = 0; i < cardsView6h.getCards().size(); i++) {
				// Backs that are not VISIBLE are skipped, so only cards still shown in the plain
				// row are animated.
				if (cardsView6h.getCards().get(i).getVisibility() == View.VISIBLE) {
					applyRotation(0, 90, i, cardsView6h, cardsView6hTmp);
				}
			}
			break;
		case BTN_READY:
		case BTN_UNREADY:
			// The loading overlay stays until the server's ready-status event (case 7) calls
			// hideLoading.
			showLoading();
			BemContext.instance.session.toggleReadyStatus();
			break;
		case BTN_KICK:
			showDialogKick(players.lstBacayPlayer);
			break;
		case BTN_BLIND:
			showDialogSetBlind(dep, BemContext.instance.balance);
			break;
		case BTN_NUMBER_PLAYER:
			showDialogSetNumberPlayer();
			break;
		case BTN_LOCK:
			showDialogSetPassword();
			break;

		// Option-menu entries open the same dialogs as the matching buttons and also close the
		// menu.
		case 1100:
			showDialogSetBlind(dep, BemContext.instance.balance);
			menus.showOptions(false);
			break;
		case 1103:
			showDialogSetNumberPlayer();
			menus.showOptions(false);
			break;
		case 1102:
			showDialogSetPassword();
			menus.showOptions(false);
			break;
		case 1101:
			showDialogKick(players.lstBacayPlayer);
			menus.showOptions(false);
			break;
		case BTN_START:
			// The overlay is removed when the round-start event (case 8) arrives.
			showLoading();
			BemContext.instance.session.start();

			break;
		case BTN_DONE:

			// Ends the shown result: empties all eight card rows, clears isPlaying for everyone
			// and redraws the seats before the next round.
			deposit.setVisibility(View.VISIBLE);

			// Each row is reset and then given an empty vector, so no old card views or ids carry
			// into the next deal.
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
			for (int i = 0; i < players.lstBacayPlayer.size(); i++) {
				players.lstBacayPlayer.get(i).isPlaying = false;
			}
			// false keeps the current seat layout; only receiveData passes true.
			setBacayPlayers(false);

			// Host gets action set 4 to start the next round.
			if (hostTable.equals(me)) {
				actions.setActiveAction(4);
			}

			// Non-hosts send the ready toggle themselves; event 8 set isReady false for every
			// player when the round began.
			if (!me.equals(hostTable)) {
				BemContext.instance.session.toggleReadyStatus();
			}

			gc();
			break;
		case BTN_OPTION:
			menus.showOptions(!menus.isShow());
			break;
		case BTN_DROP:
			dropCards();
			break;

		default:
			break;
		}
	}

	/**
	 * Shows a round's outcome: clears leftover animation views, hides the pot, stops the timer,
	 * and for each result writes the new balance and the points in yellow on that player's seat.
	 */
	public void ketqua(Vector<BacayResult> lstResult) {
		for (int i = 0; i < views.size(); i++) {
			table.removeView(views.get(i));
		}
		views = new ArrayList<View>();
		deposit.setVisibility(View.INVISIBLE);
		long koin = 0;
		String wUser = "";
		stopRunTime();
		for (int i = 0; i < lstResult.size(); i++) {
			for (int j = 0; j < players.lstBacayPlayer.size(); j++) {
				if (lstResult.get(i).username.equals(players.lstBacayPlayer
						.get(j).username)) {
					// If more than one result has a positive diffBalance, the last one in the list
					// is kept, so the coin animation goes to that player only.
					if (lstResult.get(i).diffBalance > 0) {
						wUser = lstResult.get(i).username;
						koin = lstResult.get(i).diffBalance;
					}

					// Kept in the list so later user-info dialogs show the updated balance.
					players.lstBacayPlayer.get(j).balance = lstResult.get(i).balance;
					// Seat positions are clock numbers: 0 is 12h, 3 is 3h, 6 the local seat, 9 is
					// 9h.
					switch (players.lstBacayPlayer.get(j).position) {
					// 12h
					case 0:
						player_12h.money.setText(Util
								.formatCurrency(lstResult.get(i).balance));
						player_12h.username.setText(lstResult.get(i).point
								+ " điểm");
						player_12h.username.setTextColor(Color.YELLOW);
						break;
					// 3h
					case 3:
						player_3h.money.setText(Util
								.formatCurrency(lstResult.get(i).balance));
						player_3h.username.setText(lstResult.get(i).point
								+ " điểm");
						player_3h.username.setTextColor(Color.YELLOW);
						break;
					// 6h
					case 6:
						//real balance
						BemContext.instance.balance = lstResult.get(i).balance;
						player_6h.money.setText(Util.formatCurrency(lstResult
								.get(i).balance));
						player_6h.username.setText(lstResult.get(i).point
								+ " điểm");
						player_6h.username.setTextColor(Color.YELLOW);
						break;
					// 9h
					case 9:
						player_9h.money.setText(Util
								.formatCurrency(lstResult.get(i).balance));
						player_9h.username.setText(lstResult.get(i).point
								+ " điểm");
						player_9h.username.setTextColor(Color.YELLOW);
						break;
					}
				}
			}
		}
		// A single result skips the coin animation and leaves the pot label and realDeposit
		// unchanged.
		if (lstResult.size() > 1) {
			int[] fCoord = new int[2];

			Point p = new Point();

			deposit.getLocationInWindow(fCoord);
			p.x = fCoord[0];
			p.y = fCoord[1];
			// The animation runs from the pot's window position to the winner's seat, with the
			// target shifted down by the pot label's height.
			Point pD = getPoint((List) players.lstBacayPlayer, wUser);
			pD.y += deposit.getHeight();
			AnimationUtil.koinFly(table, koin, p, pD);
			// After the payout the pot restarts at one stake: with dep 1000 and a pot of 4000, the
			// label and realDeposit both return to 1000.
			deposit.setText(Util.formatCurrency(dep));
			realDeposit = dep;
		}
	}

	/**
	 * Redraws every seat from the players list: first takes the host name from the isHost flag,
	 * then calls showPlayer per player, then draws placeholder hands for others already in a
	 * round.
	 */
	public void setBacayPlayers(boolean reset) {
		int l = players.lstBacayPlayer.size();
		for (int i = 0; i < l; i++) {
			if (players.lstBacayPlayer.get(i).isHost) {
				hostTable = players.lstBacayPlayer.get(i).username;
			}
		}

		// Only the first load passes true, which clears seats and re-places players through
		// resetPlayers and xoay_player; later refreshes keep seats where they are.
		if (reset) {
			resetPlayers();
			xoay_player(players.lstBacayPlayer);
		}
		for (int i = 0; i < l; i++) {

			showPlayer(players.lstBacayPlayer.get(i).position,
					players.lstBacayPlayer.get(i).screen_name,
					players.lstBacayPlayer.get(i).balance,
					players.lstBacayPlayer.get(i).isPlaying,
					players.lstBacayPlayer.get(i).isHost,
					players.lstBacayPlayer.get(i).isReady,
					players.lstBacayPlayer.get(i).quiter);
		}

		// Runs once per other playing player; each call sets the same three placeholders, so
		// repeats redraw the same state.
		for (int i = 0; i < players.lstBacayPlayer.size(); i++) {
			if (!players.lstBacayPlayer.get(i).username.equals(me)
					&& players.lstBacayPlayer.get(i).isPlaying) {
				InitWhenJoinTable(false);
			}
		}
	}

	/**
	 * Collects the ids of focused local cards and sends them in one request; with none focused an
	 * empty vector is sent.
	 */
	protected void dropCards() {
		Vector<Integer> v = new Vector<Integer>();
		for (int i = 0; i < cardsView6h.getCards().size(); i++) {
			if (cardsView6h.getCards().get(i).isFocus()) {
				v.add(cardsView6h.getCards().get(i).getCardId());
			}
		}
		BemContext.instance.session.tienlenMbdropCard(v);
	}

	@Override
	protected void init() {
		// mainLayout and table point at the same R.id.table view.
		setContentView(R.layout.activity_game_bacay);
		mainLayout = (RelativeLayout) findViewById(R.id.table);
		addNotification();

		table = (RelativeLayout) findViewById(R.id.table);

		addTableInfo(table);
		// initActionLayer must run before actionLayout.addView(actions) below, since it creates
		// actions; initOptions likewise builds menus before it is added.
		initActionLayer();
		initOptions();
		/**
		 * add options menu
		 */
		table.addView(menus);
		/**
		 * action init
		 */
		actionLayout = (LinearLayout) findViewById(R.id.action);
		actionLayout.addView(actions);

		/**
		 * add chatbox
		 */
		addChatBox(table);

		addButtonBack(table);

		cardsView6h = (CardsView) findViewById(R.id.cards_6h);
		cardsView6hTmp = (CardsView) findViewById(R.id.cards_6h_tmp);
		// Only the local row takes taps; clicked flips one card per tap.
		cardsView6h.setOnClickListener(clicked);

		cards_3h = (CardsView) findViewById(R.id.cards_3h);
		cards_3h_tmp = (CardsView) findViewById(R.id.cards_3h_tmp);
		// Other seats' rows ignore input and use the dropped-card style.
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

		// Card-back sprite that chiabai places in the table centre as the start of the deal
		// animation.
		card_moving = (View) findViewById(R.id.card_moving);

		// All seat avatars share onPlayerClick, which tells them apart by view id.
		player_12h = (AvatarView) findViewById(R.id.player_12h);
		player_12h.setOnClickListener(onPlayerClick);
		player_3h = (AvatarView) findViewById(R.id.player_3h);
		player_3h.setOnClickListener(onPlayerClick);
		player_6h = (MyAvatarView) findViewById(R.id.player_6h);
		player_6h.setOnClickListener(onPlayerClick);
		player_9h = (AvatarView) findViewById(R.id.player_9h);
		player_9h.setOnClickListener(onPlayerClick);
		deposit = (TextView) findViewById(R.id.deposit);
		deposit.setVisibility(View.VISIBLE);
	}

	@Override
	protected void receiveData() {
		super.receiveData();
		Intent intent = getIntent();
		if (intent != null) {
			players = intent.getParcelableExtra("players");
			dep = intent.getLongExtra("deposit", 0);
			tblName = intent.getStringExtra("tblname");
			/**
			 * tiền hiện tại bằng tiền nhận đc
			 */
			realDeposit = dep;
		}
		if (players != null) {
			setTableDeposit(dep);
			setTableName(tblName);
			setTime(TIME_BACAY);

			for (int i = 0; i < players.lstBacayPlayer.size(); i++) {
				if (players.lstBacayPlayer.get(i).username.equals(me)) {
					// Records the local player's position as sent, before setBacayPlayers(true)
					// calls resetPlayers and xoay_player.
					old_6h_position = players.lstBacayPlayer.get(i).position;
				}
				deposit.setText(Util.formatCurrency(dep));
			}

			setBacayPlayers(true);

			initActions();
			isPlaying = false;
			// isPlaying becomes true if any player is mid-round, which selects the waiting toast
			// below.
			for (int i = 0; i < players.lstBacayPlayer.size(); i++) {
				if (players.lstBacayPlayer.get(i).isPlaying) {
					isPlaying = true;
				}
			}
			if (isPlaying) {
				toastCustomstandard("Bàn đang chơi. Hãy chờ ít phút", 3000);
				setNameAfterGameStarted(players.lstBacayPlayer);
			} else {
				if (!me.equals(hostTable)) {
					toastCustomstandard("Sẵn sàng đi bạn", 3000);
				}
			}
			// Avatars load after seats are placed so each image goes to its player's position.
			for (BasePlayer pl : players.lstBacayPlayer) {
				loadAvatar(pl.position, pl.imgAvatar, pl.gender);
			}
		}
	}

	/**
	 * Picks the action set for the local player by role and state: idle host gets 4, non-host in a
	 * round 0, idle non-host 2 when ready and 3 when not; a host in a round keeps the current set.
	 */
	protected void initActions() {
		for (int i = 0; i < players.lstBacayPlayer.size(); i++) {
			if (players.lstBacayPlayer.get(i).username
					.equals(BemContext.instance.username)) {
				if (players.lstBacayPlayer.get(i).isHost && !isPlaying) {
					actions.setActiveAction(4);
					return;
				}
				if (!players.lstBacayPlayer.get(i).isHost && isPlaying) {
					actions.setActiveAction(0);
					return;
				}
				if (!players.lstBacayPlayer.get(i).isHost && !isPlaying) {
					if (players.lstBacayPlayer.get(i).isReady) {
						actions.setActiveAction(2);
						return;
					} else {
						actions.setActiveAction(3);
						return;
					}
				}
			}
		}
	}

	protected void initActionLayer() {
		// Buttons come from ActionGroupBacay, get the BTN_ ids and report to this activity's
		// onClick.
		actions = new ActionGroupBacay(getBaseContext());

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

		btn_flip_all = actions.btn_flip_all;
		btn_flip_all.setId(BTN_FLIP_ALL);
		btn_flip_all.setOnClickListener(this);

		btn_option = actions.btn_options;
		btn_option.setId(BTN_OPTION);
		btn_option.setOnClickListener(this);

	}

	/**
	 * Tapping an occupied seat opens its player's info dialog, with kick rights when the local
	 * player is host; tapping an empty seat asks the server for players to invite. The local
	 * seat's avatar has no case and does nothing.
	 */
	public View.OnClickListener onPlayerClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.player_12h:
				for (int i = 0; i < players.lstBacayPlayer.size(); i++) {
					if (players.lstBacayPlayer.get(i).position == 0) {
						showDialogUserInfo(
								player_12h.realAvatar.getDrawable(),
								me.equals(hostTable),
								players.lstBacayPlayer.get(i).screen_name,
								players.lstBacayPlayer.get(i).username,
								players.lstBacayPlayer.get(i).balance,
								players.lstBacayPlayer.get(i).avtInfo.gender == 1,
								players.lstBacayPlayer.get(i).desc,
								players.lstBacayPlayer.get(i).quiter);
						return;
					}
				}
				BemContext.instance.session.getListInvitePlayer();
				break;
			case R.id.player_9h:
				for (int i = 0; i < players.lstBacayPlayer.size(); i++) {
					if (players.lstBacayPlayer.get(i).position == 9) {
						showDialogUserInfo(
								player_9h.realAvatar.getDrawable(),
								me.equals(hostTable),
								players.lstBacayPlayer.get(i).screen_name,
								players.lstBacayPlayer.get(i).username,
								players.lstBacayPlayer.get(i).balance,
								players.lstBacayPlayer.get(i).avtInfo.gender == 1,
								players.lstBacayPlayer.get(i).desc,
								players.lstBacayPlayer.get(i).quiter);
						return;
					}
				}
				BemContext.instance.session.getListInvitePlayer();
				break;
			case R.id.player_3h: {
				for (int i = 0; i < players.lstBacayPlayer.size(); i++) {
					if (players.lstBacayPlayer.get(i).position == 3) {
						// At 3h the dialog opens only when the avatar image is visible, but the
						// method returns either way, so no invite list is requested for an
						// occupied seat.
						if (player_3h.realAvatar.getVisibility() == View.VISIBLE)
							showDialogUserInfo(
									player_3h.realAvatar.getDrawable(),
									me.equals(hostTable),
									players.lstBacayPlayer.get(i).screen_name,
									players.lstBacayPlayer.get(i).username,
									players.lstBacayPlayer.get(i).balance,
									players.lstBacayPlayer.get(i).avtInfo.gender == 1,
									players.lstBacayPlayer.get(i).desc,
									players.lstBacayPlayer.get(i).quiter);

						return;
					}
				}
				BemContext.instance.session.getListInvitePlayer();
			}
				break;
			default:
				break;
			}
		}
	};

    /**
     * Linear search of the players list; the first matching name wins and -1 means the user is not
     * seated.
     */
    private int findSeatPos(String username) {
        List<BacayPlayer> lstPlayer = players.lstBacayPlayer;
        for (BacayPlayer pl : lstPlayer)
            if (pl.username.equals(username))
                return pl.position;
        return -1;
    }

    /**
     * Reveals another seat's cards. The seat picks its row pair, ids already face-up in the _tmp
     * row are dropped, and each remaining id fills the next -1 slot and posts a flip to hdl. For
     * example, with a _tmp row of [12, -1, -1] and ids [12, 30], 12 is dropped, 30 goes into slot
     * 1 and message (pos, 1) is sent. Position 6 and -1 match no case, so nothing happens.
     */
    private void userFlipCard(String username, Vector<Integer> vcid) {
        int pos = findSeatPos(username);
        CardsView lstCardViewTmp = null;
        CardsView lstCardView = null;
        switch (pos) {
            case 0: {
                lstCardViewTmp = cards_12h_tmp;
                lstCardView = cards_12h;
                break;
            }
            case 3: {
                lstCardViewTmp = cards_3h_tmp;
                lstCardView = cards_3h;
                break;
            }
            case 9: {
                lstCardViewTmp = cards_9h_tmp;
                lstCardView = cards_9h;
                break;
            }
        }

        // lstCardView and lstCardViewTmp are set together, so a non-null plain row means the _tmp
        // row is there too.
        if (lstCardView != null) {
            int numCard = vcid.size();
            if (numCard == 0) return;

            int i, cardId;
            ArrayList<CardView> lst;

            // Walks backwards so removing index i does not shift ids still to be checked; the
            // removal changes the caller's vector.
            for (i = numCard - 1; i >= 0; --i) {
                cardId = vcid.get(i);
                lst = lstCardViewTmp.getCards();
                for (int j = 0; j < lst.size(); ++j)
                    if (cardId == lst.get(j).getCardId()) {
                        vcid.remove(i);
                        break;
                    }
            }

            for (i = 0; i < vcid.size(); ++i) {
                cardId = vcid.get(i);
                lst = lstCardViewTmp.getCards();
                for (int j = 0; j < lst.size(); ++j)
                    if (lst.get(j).getCardId() == -1) {
                        lst.get(j).setCardId(cardId);

                        // The flip goes through hdl with what = seat position and obj = slot
                        // index, so the animation runs on the handler's thread.
                        Message msg = hdl.obtainMessage(pos, j);
                        hdl.sendMessage(msg);

                        break;
                    }
            }
        }
    }

    /**
     * Per-seat form of the same drop-then-fill steps as userFlipCard, marked Deprecated;
     * dispatchEvent calls userFlipCard instead.
     */
    @Deprecated
	private void userFlipCard_Old(String username, Vector<Integer> vcid) {
		for (int i = 0; i < players.lstBacayPlayer.size(); i++) {
			if (players.lstBacayPlayer.get(i).username.equals(username)) {
				switch (players.lstBacayPlayer.get(i).position) {
				// 12h
				case 0:
					for (int k = 0; k < vcid.size(); k++) {
						for (int j = 0; j < cards_12h_tmp.getCards().size(); j++) {
							if (vcid.get(k) == cards_12h_tmp.getCards().get(j)
									.getCardId()) {
								vcid.remove(k);
								break;
							}
						}
					}
					for (int k = 0; k < vcid.size(); k++) {
						for (int j = 0; j < cards_12h.getCards().size(); j++) {
							if (cards_12h_tmp.getCards().get(j).getCardId() == -1) {
								cards_12h_tmp.getCards().get(j)
										.setCardId(vcid.get(k));
								Message msg = hdl.obtainMessage(0, j);
								hdl.sendMessage(msg);
								break;
							}
						}
					}
					break;
				// 3h
				case 3:
					for (int k = 0; k < vcid.size(); k++) {
						for (int j = 0; j < cards_3h_tmp.getCards().size(); j++) {
							if (vcid.get(k) == cards_3h_tmp.getCards().get(j)
									.getCardId()) {
								vcid.remove(k);
								break;
							}
						}
					}
					for (int k = 0; k < vcid.size(); k++) {
						for (int j = 0; j < cards_3h.getCards().size(); j++) {
							if (cards_3h_tmp.getCards().get(j).getCardId() == -1) {
								cards_3h_tmp.getCards().get(j)
										.setCardId(vcid.get(k));
								Message msg = hdl.obtainMessage(3, j);
								hdl.sendMessage(msg);
								break;
							}
						}
					}
					break;
				case 9:
					for (int k = 0; k < vcid.size(); k++) {
						for (int j = 0; j < cards_9h_tmp.getCards().size(); j++) {
							if (vcid.get(k) == cards_9h_tmp.getCards().get(j)
									.getCardId()) {
								vcid.remove(k);
								break;
							}
						}
					}
					for (int k = 0; k < vcid.size(); k++) {
						for (int j = 0; j < cards_9h.getCards().size(); j++) {
							if (cards_9h_tmp.getCards().get(j).getCardId() == -1) {
								cards_9h_tmp.getCards().get(j)
										.setCardId(vcid.get(k));
								Message msg = hdl.obtainMessage(9, j);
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

	/**
	 * Sets the pot to the given total, not an increment, updates the label and pulses it for 300
	 * ms with wave_scale only while it is visible.
	 */
	protected void userDeposit(String username, long deposit, boolean back) {
		// Callers pass the new total: case 1902 passes realDeposit + dep per playing player, so
		// with dep 1000 and a pot of 1000, three players give 2000, 3000, then 4000.
		realDeposit = deposit;
		int[] fCoord = new int[2];

		Point p = new Point();

		this.deposit.getLocationInWindow(fCoord);
		p.x = fCoord[0];
		p.y = fCoord[1];
		this.deposit.setText(Util.formatCurrency(deposit));
		Animation aa = AnimationUtils.loadAnimation(getBaseContext(),
				R.anim.wave_scale);
		aa.setDuration(300);
		if (this.deposit.getVisibility() == View.VISIBLE) {
			this.deposit.startAnimation(aa);
		}
		for (int i = 0; i < players.lstBacayPlayer.size(); i++) {
			if (players.lstBacayPlayer.get(i).username.equals(username)) {
				getPoint((List) players.lstBacayPlayer,
						players.lstBacayPlayer.get(i).username);
			}
		}
	}

	@Override
	public void dispatchEvent(KEvent event) {
		// The base class handles the event first; the switch then applies the game-specific part
		// by event type.
		super.dispatchEvent(event);
		// all event return from server connecting here
		Object[] args = event.getArgs();
		switch (event.getType()) {
		case 17:
			// user left or was kicked from the table
			args = event.getArgs();
			String userLeave = (String) args[0];
			String hostTable = (String) args[1];
			this.hostTable = hostTable;
			// The third argument arrives as a Long, and 1 means the user was kicked rather than
			// leaving.
			boolean kicked = ((Long) args[2]).intValue() == 1 ? true : false;
			// When the local player leaves, a voluntary exit refreshes the balance and a kick
			// shows a toast whose text depends on whether the local player was host; both return
			// to the previous screen.
			if (userLeave.equals(me)) {
				if (kicked) {
					if (me.equals(hostTable)) {
						toastCustomstandard(
								"Bạn bị kick vì sau 30s không bắt đầu bàn chơi khi mọi người đã sẵn sàng ",
								3000);
					} else {
						toastCustomstandard("Bạn bị kick khỏi bàn", 3000);
					}
				} else {
					BemContext.instance.session.updateBalance();
				}
				back2Activity();
			} else {
				if (!userLeave.equals(me)) {
					if (kicked) {
						toastCustomstandard(userLeave + " bị kick khỏi bàn",
								3000);
					}
					// Stays -1 if the name is not in the list, which leaveUser's switch ignores.
					int posUserLeave = -1;
					for (int i = 0; i < players.lstBacayPlayer.size(); i++) {
						if (players.lstBacayPlayer.get(i).username
								.equals(userLeave)) {
							posUserLeave = players.lstBacayPlayer.get(i).position;
							players.lstBacayPlayer.remove(i);
						}
					}
					leaveUser(posUserLeave);
					// Marks the new host from the event; the toast appears only when the local
					// player gains the role.
					for (int i = 0; i < players.lstBacayPlayer.size(); i++) {
						if (players.lstBacayPlayer.get(i).username
								.equals(hostTable)) {
							if(players.lstBacayPlayer.get(i).username.equals(me) && !players.lstBacayPlayer.get(i).isHost){
								toastCustomstandard("Bạn đã trở thành chủ phòng", 3000);
							}
							players.lstBacayPlayer.get(i).isHost = true;
						}
					}
					resetHost((List) players.lstBacayPlayer, hostTable);
					// A new local host gets set 5 if a round runs and it is their turn, or set 4
					// when idle.
					if (hostTable.equals(me)) {
						if (isPlaying && currentTurn.equals(me)) {
							actions.setActiveAction(5);
						}
						if (!isPlaying) {
							actions.setActiveAction(4);
						}
					}
				}
			}
			break;
		case 7:
			hideLoading();
			args = event.getArgs();
			// Normally each ready flag adds one stake and each unready removes one: with dep 500
			// and a pot of 500, A ready gives 1000 and then B unready gives 500. Right after a
			// stake change (event 70) the first batch only updates flags, since the pot was just
			// reset.
			if (!resetDeposit) {
				for (int i = 0; i < args.length; i++) {
					ReadyStatus rd = (ReadyStatus) args[i];
					String player = rd.username;
					boolean isReady = rd.isReady;
					serverToggleReady(player, isReady);
					if (isReady) {
						realDeposit += dep;
						userDeposit(player, realDeposit, false);
					} else {
						realDeposit -= dep;
						userDeposit(player, realDeposit, true);
					}
				}
			} else {
				resetDeposit = false;
				for (int i = 0; i < args.length; i++) {
					ReadyStatus rd = (ReadyStatus) args[i];
					String player = rd.username;
					boolean isReady = rd.isReady;
					serverToggleReady(player, isReady);
				}
			}
			break;

		case 8: {
			// A round starts: the local flip count resets, every player becomes playing and not
			// ready, and the hand in args[0] is dealt with animation.
			flipped_number = 0;
			hideLoading();
			for (int i = 0; i < players.lstBacayPlayer.size(); i++) {
				players.lstBacayPlayer.get(i).isPlaying = true;
				players.lstBacayPlayer.get(i).isReady = false;
			}
			setNameAfterGameStarted(players.lstBacayPlayer);
			Vector<Integer> vCardId = (Vector<Integer>) args[0];

			setMyCards(vCardId, true, (List) players.lstBacayPlayer);
			isPlaying = true;
			actions.setActiveAction(5);
			startRunTimeAll((List) players.lstBacayPlayer);

		}
			break;
		case 14:
			// game result
			Vector<BacayResult> vResult = (Vector<BacayResult>) event
					.getArgs()[0];
			ketqua(vResult);
			actions.setActiveAction(1);
			stopRunTime();
			winUser = "";
			// chuyen tat ca trang thai ve sau
			for (int i = 0; i < players.lstBacayPlayer.size(); i++) {
				players.lstBacayPlayer.get(i).isPlaying = false;
			}
			// Reveals other players' hands through userFlipCard, which skips faces already shown.
			for (int i = 0; i < vResult.size(); i++) {
				if (!vResult.get(i).username.equals(me)) {
					userFlipCard(vResult.get(i).username, vResult.get(i).vCardId);
				}
			}

			for (int i = 0; i < cardsView6h.getCards().size(); i++) {
				if (cardsView6h.getCards().get(i).getVisibility() == View.VISIBLE) {
					applyRotation(0, 90, i, cardsView6h, cardsView6hTmp);
				}
			}
			stopRunTime();
			break;

		case 1702: {
			// a user flipped cards: username, card ids
			args = event.getArgs();
			String username = (String) args[0];
			Vector vCId = (Vector) args[1];
			// Three ids from the local player means the whole hand is open, so the flip actions
			// are replaced with set 0.
			if (vCId.size() == 3) {
				if (username.equals(me))
					actions.setActiveAction(0);
			}
			userFlipCard(username, vCId);
			break;
		}
		case 70: {
			// New stake: both dep and realDeposit take the new value, and resetDeposit makes the
			// next ready batch leave the pot alone.
			long d = (Long) args[0];
			setTableDeposit(d);
			toastCustomstandard("Tiền cược thay đổi. Mức cược mới " + Util.formatCurrency(d),
					4000);
			realDeposit = d;
			dep = d;
			deposit.setText(Util.formatCurrency(realDeposit));
			resetDeposit = true;
			break;
		}
		case 5: {
			// new user joined the table
			BacayPlayer[] pls = (BacayPlayer[]) args[0];
			for (int i = 0; i < pls.length; i++) {
				pls[i].isPlaying = false;
			}
			add_player(pls, (List) players.lstBacayPlayer);
			setBacayPlayers(false);

			loadAvatar(pls[0].position,
					pls[0].imgAvatar,
					pls[0].gender);
			break;
		}
		case 6: {
			// chat message
			ChatMessage chatMsg = (ChatMessage) event.getArgs()[0];
			for (int i = 0; i < players.lstBacayPlayer.size(); i++) {
				if (players.lstBacayPlayer.get(i).username.equals(chatMsg.username)) {
					addChat(players.lstBacayPlayer.get(i).position, chatMsg.message);
					mChatAdapter.myArray.add(new ChatMessage(
							players.lstBacayPlayer.get(i).screen_name, chatMsg.message));
					mChatAdapter.notifyDataSetChanged();
				}
			}
			break;
		}

		case 1901: {
			// points and cards of each player
			CommonVectorValue c1 = (CommonVectorValue) (event.getArgs()[0]);
			Vector vi = c1.getLstIntValue();
			Vector vs = c1.getLstStringValue();
			int users = vs.size();
			for (int i = 0; i < users; i++) {
				String name = (String) vs.get(i);
				int point = ((Long) vi.get(i * 4)).intValue();
				int card1 = ((Long) vi.get(i * 4 + 1)).intValue();
				int card2 = ((Long) vi.get(i * 4 + 2)).intValue();
				int card3 = ((Long) vi.get(i * 4 + 3)).intValue();
				Vector<Integer> vt = new Vector<Integer>();
				vt.add(card1);
				vt.add(card2);
				vt.add(card3);
				// The local player's visible backs are rotated instead of calling userFlipCard,
				// which has no row for seat 6.
				if (name.equals(me)) {
					for (int j = 0; j < cardsView6h.getCards().size(); j++) {
						if (cardsView6h.getCards().get(j).getVisibility() == View.VISIBLE) {
							applyRotation(0, 90, j, cardsView6h, cardsView6hTmp);
						}
					}
					actions.setActiveAction(0);
				} else {
					userFlipCard(name, vt);
				}
				for (int j = 0; j < players.lstBacayPlayer.size(); j++) {
					if (name.equals(players.lstBacayPlayer.get(j).username)) {
						switch (players.lstBacayPlayer.get(j).position) {
						case 0:
							player_12h.username.setText(point + " điểm");
							player_12h.username.setTextColor(Color.YELLOW);
							break;
						case 3:
							player_3h.username.setText(point + " điểm");
							player_3h.username.setTextColor(Color.YELLOW);
							break;
						case 6:
							player_6h.username.setText(point + " điểm");
							player_6h.username.setTextColor(Color.YELLOW);
							break;
						case 9:
							player_9h.username.setText(point + " điểm");
							player_9h.username.setTextColor(Color.YELLOW);
							break;
						}
					}
				}
				// Inside the loop, so the timer is stopped once per reported user.
				stopRunTime();
			}

			break;
		}

		case 1902:
			// cards dealt
			setBacayPlayers(false);
			CommonVectorValue c2 = (CommonVectorValue) (event.getArgs()[0]);
			Vector vi = c2.getLstIntValue();
			Vector vs = c2.getLstStringValue();
			if (!vs.contains(me)) {
				flipped_number = 0;
				Vector<Integer> vti = new Vector<Integer>();
				for (int i = 1; i < vi.size(); i++) {
					vti.add(((Long) vi.get(i)).intValue());
				}
				setMyCards(vti, true, (List) players.lstBacayPlayer);
				isPlaying = true;

				for (int i = 0; i < players.lstBacayPlayer.size(); i++) {
					if (players.lstBacayPlayer.get(i).isPlaying) {
						userDeposit(players.lstBacayPlayer.get(i).username,
								realDeposit + dep, false);
					}
				}
				actions.setActiveAction(5);
			} else {
				for (int i = 0; i < players.lstBacayPlayer.size(); i++) {
					if (players.lstBacayPlayer.get(i).isPlaying) {
						userDeposit(players.lstBacayPlayer.get(i).username,
								realDeposit + dep, false);
					}
				}
				InitWhenJoinTable(true);
			}
			startRunTimeAll((List) players.lstBacayPlayer);
			break;
		}

	}

	/**
	 * Pot total shown in deposit; changed by ready toggles, deals, stake changes and results.
	 */
	long realDeposit = 0;

	/**
	 * Set by event 70 so the next ready-status batch leaves realDeposit unchanged; cleared by that
	 * batch.
	 */
	boolean resetDeposit = false;

	/**
	 * Rotates card stt of cvin from start to end degrees about its own centre over 200 ms, holding
	 * the end angle; DisplayNextView gets the card at the same index in cvvi, so both rows need
	 * index stt. A 80x120 card turns about (40, 60).
	 */
	private void applyRotation(float start, float end, int stt, CardsView cvin,
			CardsView cvvi) {
		// Find the center of the container
		final float centerX = cvin.getwCard() / 2.0f;
		final float centerY = cvin.gethCard() / 2.0f;

		// Create a new 3D rotation with the supplied parameter
		// The animation listener is used to trigger the next animation
		final Flip3dAnimation rotation = new Flip3dAnimation(start, end,
				centerX, centerY);
		rotation.setDuration(200);
		rotation.setFillAfter(true);
		rotation.setInterpolator(new AccelerateInterpolator());
		rotation.setAnimationListener(new DisplayNextView(true, cvin.getCards()
				.get(stt), cvvi.getCards().get(stt)));
		cvin.getCards().get(stt).startAnimation(rotation);
	}

	/**
	 * add ảo 3 lá cho các player đã chơi
	 */
	public void InitWhenJoinTable(boolean chiabai) {
		Vector<Integer> v = new Vector<Integer>();
		for (int i = 0; i < 3; i++) {
			v.add(-1);
		}
		for (int i = 0; i < players.lstBacayPlayer.size(); i++) {
			if (players.lstBacayPlayer.get(i).isPlaying) {
				switch (players.lstBacayPlayer.get(i).position) {
				case 0:
					cards_12h.setCardVector(v);
					cards_12h_tmp.setCardVector(v);

					for (int j = 0; j < cards_12h_tmp.getCards().size(); j++) {
						cards_12h_tmp.getCards().get(j)
								.setVisibility(View.INVISIBLE);
					}
					cards_12h_tmp.setVisibility(View.VISIBLE);
					break;
				case 3:
					cards_3h.setCardVector(v);
					cards_3h_tmp.setCardVector(v);

					for (int j = 0; j < cards_3h_tmp.getCards().size(); j++) {
						cards_3h_tmp.getCards().get(j)
								.setVisibility(View.INVISIBLE);
					}
					cards_3h_tmp.setVisibility(View.VISIBLE);
					break;
				case 9:
					cards_9h.setCardVector(v);
					cards_9h_tmp.setCardVector(v);

					for (int j = 0; j < cards_9h_tmp.getCards().size(); j++) {
						cards_9h_tmp.getCards().get(j)
								.setVisibility(View.INVISIBLE);
					}
					cards_9h_tmp.setVisibility(View.VISIBLE);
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
		cardsView6h.setCardVector(v);
		for (int i = 0; i < players.lstBacayPlayer.size(); i++) {
			if (players.lstBacayPlayer.get(i).isPlaying) {
				switch (players.lstBacayPlayer.get(i).position) {
				case 0:
					cards_12h.setCardVector(v);
					cards_12h_tmp.setCardVector(v);

					for (int j = 0; j < cards_12h_tmp.getCards().size(); j++) {
						cards_12h_tmp.getCards().get(j)
								.setVisibility(View.INVISIBLE);
					}
					cards_12h_tmp.setVisibility(View.VISIBLE);
					break;
				case 3:
					cards_3h.setCardVector(v);
					cards_3h_tmp.setCardVector(v);

					for (int j = 0; j < cards_3h_tmp.getCards().size(); j++) {
						cards_3h_tmp.getCards().get(j)
								.setVisibility(View.INVISIBLE);
					}
					cards_3h_tmp.setVisibility(View.VISIBLE);
					break;
				case 9:
					cards_9h.setCardVector(v);
					cards_9h_tmp.setCardVector(v);

					for (int j = 0; j < cards_9h_tmp.getCards().size(); j++) {
						cards_9h_tmp.getCards().get(j)
								.setVisibility(View.INVISIBLE);
					}
					cards_9h_tmp.setVisibility(View.VISIBLE);
					break;
				}
			}
		}

		/**
		 * deal cards
		 */
		if (chiabai) {
			chiabai(vCardId, lst);
		}
		// Real ids go into the _tmp row with every card GONE until a flip shows it; the loop uses
		// the plain row's size, which equals vCardId's size here.
		cardsView6hTmp.setCardVector(vCardId);
		for (int i = 0; i < cardsView6h.getCards().size(); i++) {
			cardsView6hTmp.getCards().get(i).setVisibility(View.GONE);
		}
		cardsView6hTmp.setVisibility(View.VISIBLE);
	}

	@Override
	public void chiabai(Vector<Integer> vCardId, List<BasePlayer> lst) {
		for (int j = 0; j < lst.size(); j++) {
			if (lst.get(j).isPlaying && lst.get(j).username.equals(me)) {
				for (int i = 0; i < vCardId.size(); i++) {
					cardsView6h.getCards().get(i)
							.setVisibility(View.INVISIBLE);
				}
			}
		}
		for (int i = 0; i < views.size(); i++) {
			table.removeView(views.get(i));
		}
		views = new ArrayList<View>();
		android.widget.RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
				cardsView6h.getwCard(), cardsView6h.gethCard());
		// Centres the sprite: a 800-pixel-wide table and 80-pixel card give a left margin of 360.
		param.leftMargin = (table.getWidth() - cardsView6h.getwCard()) / 2;
		param.topMargin = (table.getHeight() - cardsView6h.gethCard()) / 2;
		card_moving.setLayoutParams(param);
		card_moving.setBackgroundResource(R.drawable.card_back);
		card_moving.setVisibility(View.VISIBLE);

		// A background thread paces the deal, posting one message every 100 ms to handler3 with
		// what = card index and obj = 6, so views are touched only on the handler's thread; three
		// cards arrive at about 100, 200 and 300 ms.
		Thread thread = new Thread() {
			@Override
			public void run() {
				for (int i = 0; i < cardsView6h.getCards().size(); i++) {
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					Message msg = handler3.obtainMessage(i, 6);
					handler3.sendMessage(msg);
				}
			}
		};

		thread.start();
	}

	/**
	 * Stores the ready flag and redraws seats unless action set 1 (the result view) is active; for
	 * the local player it also recomputes actions and redraws again.
	 */
	protected void serverToggleReady(String player, boolean isReady) {
		for (int i = 0; i < players.lstBacayPlayer.size(); i++) {
			if (players.lstBacayPlayer.get(i).username.equals(player)) {
				players.lstBacayPlayer.get(i).isReady = isReady;
				if (actions.getAction() != 1)
					setBacayPlayers(false);
				if (players.lstBacayPlayer.get(i).username.equals(me)) {

					initActions();
					setBacayPlayers(false);
				}
			}
		}
	}

	/**
	 * Created during construction, so it is bound to the thread that built the activity; what is a
	 * seat position, obj a card index.
	 */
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
	 * Counts single-card taps on the local hand; reset to 0 at deal events, and the third tap
	 * switches to set 0.
	 */
	int flipped_number = 0;
	/**
	 * touch listener to flip card
	 */
	public View.OnClickListener clicked = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The face id comes from the same index of the local _tmp row, so server and animation
			// refer to the same card.
			if (v.getId() == -1 && v.getVisibility() == View.VISIBLE) {
				Vector<Integer> vt = new Vector<Integer>();
				vt.add(cardsView6hTmp.getCards()
						.get(((CardView) v).getStt()).getCardId());
				BemContext.instance.session.bacayFlipCard(vt);
				applyRotation(0, 90, ((CardView) v).getStt(), cardsView6h,
						cardsView6hTmp);
				flipped_number++;
				if (flipped_number == 3) {
					actions.setActiveAction(0);
				}
			}
		}
	};
	private Interpolator accelerator = new AccelerateInterpolator();
	private Interpolator decelerator = new DecelerateInterpolator();
	/**
	 * Animates one dealt card: what is the card index and obj the seat code, of which only 6 sets
	 * a target; otherwise the target stays at (0, 0). The start is the table centre, matching
	 * card_moving's position.
	 */
	Handler handler3 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int k = msg.what;
			int p = (Integer) msg.obj;
			int sx, sy;
			sx = sy = 0;
			int[] l = new int[2];
			int x = (table.getWidth() - cardsView6h.getwCard()) / 2;
			int y = (table.getHeight() - cardsView6h.gethCard()) / 2;
			switch (p) {

			case 6:
				cardsView6h.getCards().get(k).getLocationInWindow(l);
				sx = l[0];
				sy = l[1];
				break;
			default:
				break;
			}
			transitionAddView(x, y, sx, sy, cardsView6h.getCards().get(k), k,
					p);
		}
	};

	@Override
	protected boolean onKeyBack() {
		super.onKeyBack();
		return true;
	}

	@Override
	public void leaveUser(int pos) {
		super.leaveUser(pos);
		switch (pos) {
		case 0:
			cards_12h.setCardVector(new Vector<Integer>());
			cards_12h_tmp.setCardVector(new Vector<Integer>());
			break;
		case 3:
			cards_3h.setCardVector(new Vector<Integer>());
			cards_3h_tmp.setCardVector(new Vector<Integer>());
			break;
		case 9:
			cards_9h.setCardVector(new Vector<Integer>());
			cards_9h_tmp.setCardVector(new Vector<Integer>());
			break;
		default:
			break;
		}
	}
}
