/*
 * Runs a nine-seat card table screen. init builds the action bar, option menu, chat box and help
 * overlay, plus nine avatar views whose view ids are their seat numbers 0 to 8. receiveData reads
 * the player list and table money values from the launching Intent. Server seat numbers are
 * rotated so the local user lands on seat 0, and every later lookup goes from username to
 * newposition to one of player_0..player_8. Server events enter through dispatchEvent, which
 * mutates the shared players list, the per-player to totals, minTo and the turn timers before
 * redrawing seats. Button clicks go back to the server session through onClick.
 */
package htg.beme.tienlen.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import htg.beme.tienlen.views.AvatarViewLieng;
import htg.beme.tienlen.views.CardView;
import htg.beme.tienlen.views.CardsView;
import htg.beme.tienlen.views.LiengHelpView;
import htg.beme.tienlen.views.SliderDatTienView2;
import htg.ibeme.tienlen.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class GameLieng9Activity extends BaseGameActivity {

	/**
	 * Seat views 0 to 8. After rotation player_0 holds the local user, and init gives each view an
	 * id equal to its seat number so onPlayerClick can switch on it.
	 */
	public AvatarViewLieng player_0;
	public AvatarViewLieng player_1;
	public AvatarViewLieng player_2;
	public AvatarViewLieng player_3;
	public AvatarViewLieng player_4;
	public AvatarViewLieng player_5;
	public AvatarViewLieng player_6;
	public AvatarViewLieng player_7;
	public AvatarViewLieng player_8;
	/**
	 * Parcel taken from the Intent. lstLiengPlayer is the one list that every seat lookup walks,
	 * and join, leave, ready, deal and result events all mutate it in place.
	 */
	public LiengPlayers players;
	LiengHelpView helpview;
	/**
	 * Table stake from the "deposit" extra, replaced by event 1701. It becomes every playing
	 * player's to at a fresh deal, and it is the unit of the raise ceiling in onClick.
	 */
	long deposit;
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
	Button btn_auto_upbo;
	Button btn_auto_theo;
	Button btn_help;
	/**
	 * View ids given to the action-bar buttons in initActionLayer so onClick can switch on them.
	 * They stay distinct from the option-menu ids 1100 to 1103 handled in the same switch.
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
	final int BTN_AUTO_UPBO = 112;
	final int BTN_AUTO_THEO = 113;
	/**
	 * Seat numbers compared against BasePlayer.newposition, which convertPosSrvToPosTbl and
	 * getPosTblFromPosSrv keep in the range 0 to 8.
	 */
	final int POS_0 = 0;
	final int POS_1 = 1;
	final int POS_2 = 2;
	final int POS_3 = 3;
	final int POS_4 = 4;
	final int POS_5 = 5;
	final int POS_6 = 6;
	final int POS_7 = 7;
	final int POS_8 = 8;
	public int TIME_LIENG = 20000;
	/**
	 * minTo is written by events 1851 and 222, cleared to 0 at each deal, and overwritten by
	 * showDialogTo. It is the amount that the follow button and both auto modes send to the
	 * server.
	 */
	long maxTo;
	long minTo;
	private int minNextTo;
	/**
	 * Falls back to deposit in receiveData when the "chicken" extra is absent or 0. userDeposit
	 * replaces it later.
	 */
	long chickenKoin;
	private TextView txtDeposit;
	/**
	 * Multiplier for the raise ceiling, from the "to" extra with default 10. With minTo 500 and
	 * deposit 100 the dialog allows 500 to 500 + 10 * 100 = 1500.
	 */
	int numberTo = 10;
	int chicken = 0;

	@Override
	protected void onStart() {
		super.onStart();
		KLog.googleAnalytics(this, "Liêng");
	}

	/**
	 * Handles taps on avatar views. Seat 0 (the local user) returns at once. An occupied seat
	 * opens that player's info dialog. An empty seat, or a tap on any other id, falls through to
	 * the invite list.
	 */
	public View.OnClickListener onPlayerClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			AvatarViewLieng ava = null;
			int pos = -1;
			// avatar views carry their table position as id (see init)
			switch (v.getId()) {
			case 0:
				return;
			case 1:
				ava = player_1;
				pos = POS_1;
				break;
			case 2:
				ava = player_2;
				pos = POS_2;
				break;
			case 3:
				ava = player_3;
				pos = POS_3;
				break;
			case 4:
				ava = player_4;
				pos = POS_4;
				break;
			case 5:
				ava = player_5;
				pos = POS_5;
				break;
			case 6:
				ava = player_6;
				pos = POS_6;
				break;
			case 7:
				ava = player_7;
				pos = POS_7;
				break;
			case 8:
				ava = player_8;
				pos = POS_8;
				break;
			}
			// The seat counts as occupied only when a listed player's newposition equals it;
			// otherwise control reaches the invite call below.
			if (ava != null && pos != -1) {
				for (int i = 0; i < players.lstLiengPlayer.size(); i++) {
					if (players.lstLiengPlayer.get(i).newposition == pos) {
						// The try is needed because getServerPosFromUsername declares Exception.
						// Any failure ends the click without opening the invite list.
						try {
							int serverPos = getServerPosFromUsername(players.lstLiengPlayer
									.get(i).username);
							showPlayerInfo(serverPos);
							return;
						} catch (Exception e) {
							e.printStackTrace();
							return;
						}
					}
				}
			}
			// Reached for seats with no player, so tapping an empty seat offers invitations.
			GameLieng9Activity.this.checkLastGetLstInvite();
		}
	};

	@Override
	protected void init() {
		// Order matters. The action layer and options must exist before menus and actions are
		// added to views, and card_moving must be found before chiabai positions it. mainLayout
		// and table refer to the same layout view.
		setContentView(R.layout.activity_game_lieng_9p);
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
		card_moving = findViewById(R.id.card_moving);
		// Layout ids are one-based (player_1 to player_9) while seat fields and view ids are
		// zero-based, so each view is bound to the field one number lower.
		player_0 = (AvatarViewLieng) findViewById(R.id.player_1);
		player_0.setOnClickListener(onPlayerClick);
		player_0.cards.setVisibility(View.VISIBLE);
		player_0.cards.setCardSize2div3();
		player_0.cardstmp.setCardSize2div3();
		// The seat number set as the view id is what onPlayerClick switches on. Every seat's card
		// rows are shown and shrunk the same way.
		player_0.setId(0);
		player_1 = (AvatarViewLieng) findViewById(R.id.player_2);
		player_1.setOnClickListener(onPlayerClick);
		player_1.cards.setVisibility(View.VISIBLE);
		player_1.cards.setCardSize2div3();
		player_1.cardstmp.setCardSize2div3();
		player_1.setId(1);
		player_2 = (AvatarViewLieng) findViewById(R.id.player_3);
		player_2.setOnClickListener(onPlayerClick);
		player_2.cards.setVisibility(View.VISIBLE);
		player_2.cards.setCardSize2div3();
		player_2.cardstmp.setCardSize2div3();
		player_2.setId(2);
		player_3 = (AvatarViewLieng) findViewById(R.id.player_4);
		player_3.setOnClickListener(onPlayerClick);
		player_3.cards.setVisibility(View.VISIBLE);
		player_3.cards.setCardSize2div3();
		player_3.cardstmp.setCardSize2div3();
		player_3.setId(3);
		player_4 = (AvatarViewLieng) findViewById(R.id.player_5);
		player_4.setOnClickListener(onPlayerClick);
		player_4.cards.setVisibility(View.VISIBLE);
		player_4.cards.setCardSize2div3();
		player_4.cardstmp.setCardSize2div3();
		player_4.setId(4);
		player_5 = (AvatarViewLieng) findViewById(R.id.player_6);
		player_5.setOnClickListener(onPlayerClick);
		player_5.cards.setVisibility(View.VISIBLE);
		player_5.cards.setCardSize2div3();
		player_5.cardstmp.setCardSize2div3();
		player_5.setId(5);
		player_6 = (AvatarViewLieng) findViewById(R.id.player_7);
		player_6.setOnClickListener(onPlayerClick);
		player_6.cards.setVisibility(View.VISIBLE);
		player_6.cards.setCardSize2div3();
		player_6.cardstmp.setCardSize2div3();
		player_6.setId(6);
		player_7 = (AvatarViewLieng) findViewById(R.id.player_8);
		player_7.setOnClickListener(onPlayerClick);
		player_7.cards.setVisibility(View.VISIBLE);
		player_7.cards.setCardSize2div3();
		player_7.cardstmp.setCardSize2div3();
		player_7.setId(7);
		player_8 = (AvatarViewLieng) findViewById(R.id.player_9);
		player_8.setOnClickListener(onPlayerClick);
		player_8.cards.setVisibility(View.VISIBLE);
		player_8.cards.setCardSize2div3();
		player_8.cardstmp.setCardSize2div3();
		player_8.setId(8);

	}

	@Override
	public int getServerPosFromUsername(String username) throws Exception {
		List<LiengPlayer> lstPlayer = players.lstLiengPlayer;
		int serverPosFromUsername = 0;
		for (int i = 0; i < lstPlayer.size(); i++) {
			if (lstPlayer.get(i).username.equals(username)) {
				serverPosFromUsername = lstPlayer.get(i).srvposition;
			}
		}
		return serverPosFromUsername;
	}

	public void showPlayerInfo(int serverPos) {
		// Finds the first player whose position equals serverPos, maps their newposition to a seat
		// view, and passes that seat's current avatar drawable plus whether the local user hosts
		// the table. If no player matches, no dialog opens.
		System.out.println("");
		List<LiengPlayer> lstPlayer = players.lstLiengPlayer;
		LiengPlayer bcPlayer = null;
		AvatarViewLieng avtView = null;
		for (int i = 0; i < lstPlayer.size(); i++) {
			if (serverPos == lstPlayer.get(i).position) {
				switch (lstPlayer.get(i).newposition) {
				case POS_0:
					avtView = player_0;
					break;
				case POS_1:
					avtView = player_1;
					break;
				case POS_2:
					avtView = player_2;
					break;
				case POS_3:
					avtView = player_3;
					break;
				case POS_4:
					avtView = player_4;
					break;
				case POS_5:
					avtView = player_5;
					break;
				case POS_6:
					avtView = player_6;
					break;
				case POS_7:
					avtView = player_7;
					break;
				case POS_8:
					avtView = player_8;
					break;
				}
				bcPlayer = players.lstLiengPlayer.get(i);
				break;
			}
		}
		if (bcPlayer != null) {
			showDialogUserInfo(avtView.realAvatar.getDrawable(), me
					.equals(hostTable), bcPlayer.screen_name, bcPlayer.username,
					bcPlayer.balance, bcPlayer.avtInfo.gender == 1,
					bcPlayer.desc, bcPlayer.quiter);
		}

	}

	@Override
	protected void receiveData() {
		boolean test = false;
		if (test) {
			Vector<Integer> c = new Vector<Integer>();
			c.add(10);
			c.add(11);
			c.add(12);
			Vector<Integer> c2 = new Vector<Integer>();
			c2.add(49);
			c2.add(51);
			c2.add(50);
			player_0.cards.setVisibility(View.VISIBLE);
			player_0.pot.setVisibility(View.VISIBLE);
			player_0.pot.l1.setVisibility(View.VISIBLE);
			player_0.cards.setCardVector(c);
			player_0.pot.txt_mainbet.setText("10.000");
			player_0.username.setText("username");
			player_0.money.setText("10.000");
			player_0.setVip(0, 3);

			player_1.pot.l1.setVisibility(View.VISIBLE);
			player_1.pot.setVisibility(View.VISIBLE);
			player_1.cards.setVisibility(View.VISIBLE);
			player_1.pot.txt_mainbet.setVisibility(View.VISIBLE);
			player_1.cards.setCardVector(c2);
			player_1.pot.txt_mainbet.setText("10.000");
			player_1.username.setText("username");
			player_1.money.setText("10.000");
			player_1.setVip(1, 3);

			player_2.pot.l1.setVisibility(View.VISIBLE);
			player_2.pot.setVisibility(View.VISIBLE);
			player_2.cards.setVisibility(View.VISIBLE);
			player_2.pot.txt_mainbet.setVisibility(View.VISIBLE);
			player_2.cards.setCardVector(c);
			player_2.pot.txt_mainbet.setText("10.000");
			player_2.username.setText("username");
			player_2.money.setText("10.000");
			player_2.setVip(2, 3);

			player_3.pot.l1.setVisibility(View.VISIBLE);
			player_3.pot.setVisibility(View.VISIBLE);
			player_3.cards.setVisibility(View.VISIBLE);
			player_3.pot.txt_mainbet.setVisibility(View.VISIBLE);
			player_3.cards.setCardVector(c);
			player_3.pot.txt_mainbet.setText("10.000");
			player_3.username.setText("username");
			player_3.money.setText("10.000");
			player_3.setVip(3, 3);

			player_4.pot.l1.setVisibility(View.VISIBLE);
			player_4.pot.setVisibility(View.VISIBLE);
			player_4.cards.setVisibility(View.VISIBLE);
			player_4.pot.txt_mainbet.setVisibility(View.VISIBLE);
			player_4.cards.setCardVector(c);
			player_4.pot.txt_mainbet.setText("10.000");
			player_4.username.setText("username");
			player_4.money.setText("10.000");
			player_4.setVip(4, 3);

			player_5.pot.setVisibility(View.VISIBLE);
			player_5.pot.l1.setVisibility(View.VISIBLE);
			player_5.cards.setVisibility(View.VISIBLE);
			player_5.pot.txt_mainbet.setVisibility(View.VISIBLE);
			player_5.cards.setCardVector(c);
			player_5.pot.txt_mainbet.setText("10.000");
			player_5.username.setText("username");
			player_5.money.setText("10.000");
			player_5.setVip(5, 3);

			player_6.pot.setVisibility(View.VISIBLE);
			player_6.pot.l1.setVisibility(View.VISIBLE);
			player_6.cards.setVisibility(View.VISIBLE);
			player_6.pot.txt_mainbet.setVisibility(View.VISIBLE);
			player_6.cards.setCardVector(c);
			player_6.pot.txt_mainbet.setText("10.000");
			player_6.username.setText("hgusername");
			player_6.money.setText("10.000");
			player_6.setVip(6, 3);

			player_7.pot.setVisibility(View.VISIBLE);
			player_7.pot.l1.setVisibility(View.VISIBLE);
			player_7.cards.setVisibility(View.VISIBLE);
			player_7.pot.txt_mainbet.setVisibility(View.VISIBLE);
			player_7.cards.setCardVector(c);
			player_7.pot.txt_mainbet.setText("10.000");
			player_7.username.setText("username");
			player_7.money.setText("10.000");
			player_7.setVip(7, 3);

			player_8.pot.setVisibility(View.VISIBLE);
			player_8.pot.l1.setVisibility(View.VISIBLE);
			player_8.cards.setVisibility(View.VISIBLE);
			player_8.pot.txt_mainbet.setVisibility(View.VISIBLE);
			player_8.cards.setCardVector(c);
			player_8.pot.txt_mainbet.setText("10.000");
			player_8.username.setText("username");
			player_8.money.setText("10.000");
			player_8.setVip(8, 3);
		} else {
			// Normal path: the base class reads its data first, then this class reads the Intent
			// extras.
			super.receiveData();
			Intent intent = getIntent();
			if (intent != null) {
				players = (LiengPlayers) intent
						.getParcelableExtra("players");
				deposit = intent.getLongExtra("deposit", 0);
				chickenKoin = intent.getLongExtra("chicken",
						0);
				maxTo = intent.getLongExtra("maxto", 0);
				tblName = intent.getStringExtra("tblname");
				numberTo = intent.getIntExtra("to", 10);
				System.out.println("------------------ number to=" + numberTo);
				// The extra defaults to the field's current value. When resuming, the session is
				// asked to rejoin, and the running round comes back later as event 222.
				resume = intent.getBooleanExtra("resume",
						resume);
				if (resume) {
					BemContext.instance.session.rejointable();
				}
			}
			// Everything below needs a player list. Without the "players" extra the screen keeps
			// its empty seats.
			if (players != null) {
				if (chickenKoin == 0)
					chickenKoin = deposit;
				setTableName(tblName);
				for (int i = 0; i < players.lstLiengPlayer.size(); i++) {
					// Remembers the local user's server seat before setLiengPlayers rewrites
					// newposition.
					if (players.lstLiengPlayer.get(i).username.equals(me)) {
						old_6h_position = players.lstLiengPlayer.get(i).position;
					}
				}
				// Must run before the loops below, because initCardOnJoinTable, initTxtTo and
				// loadAvatar all find seats through the newposition computed here.
				setLiengPlayers(true);
				isPlaying = false;
				// The table counts as mid-round if any other player is flagged playing. Each such
				// seat gets placeholder cards so the table looks dealt.
				for (int i = 0; i < players.lstLiengPlayer.size(); i++) {
					if (players.lstLiengPlayer.get(i).isPlaying
							&& !players.lstLiengPlayer.get(i).username
									.equals(me)) {
						isPlaying = true;
						initCardOnJoinTable(players.lstLiengPlayer.get(i).username);
					}
				}
				initActions();
				// Shown only when joining a running round without resume, and not in quick mode.
				// The 700 ms delay lets the screen settle first.
				if (!resume && isPlaying) {
					Handler handler = new Handler();
					handler.postDelayed(new Runnable() {

						@Override
						public void run() {
							if (!BemContext.instance.isQuick)
								showMessage("Bàn đang chơi. Hãy chờ ít phút");
						}
					}, 700);
				}
				// Shows each playing player's blind as their current to, because the round was
				// already under way when the local user joined.
				this.initTxtTo(true, true);
				for (BasePlayer pl : players.lstLiengPlayer) {
					loadAvatar(pl.newposition, pl.imgAvatar, pl.gender);
				}
			}
		}
	}

	/**
	 * Fills a player's seat with three -1 placeholder cards. Seat 0 has no case in the switch, so
	 * the local user never gets placeholders here.
	 */
	protected void initCardOnJoinTable(String username) {
		Vector<Integer> v = new Vector<Integer>();
		for (int j = 0; j < 3; j++) {
			v.add(-1);
		}
		for (int i = 0; i < players.lstLiengPlayer.size(); i++) {
			if (players.lstLiengPlayer.get(i).username.equals(username)) {
				System.out.println("-------------------user name = " + username
						+ "|" + players.lstLiengPlayer.get(i).newposition);

				CardsView c = null;
				CardsView ctmp = null;
				switch (players.lstLiengPlayer.get(i).newposition) {
				case POS_1:
					c = player_1.cards;
					ctmp = player_1.cardstmp;
					break;
				case POS_2:
					c = player_2.cards;
					ctmp = player_2.cardstmp;
					break;
				case POS_3:
					c = player_3.cards;
					ctmp = player_3.cardstmp;
					break;
				case POS_4:
					c = player_4.cards;
					ctmp = player_4.cardstmp;
					break;
				case POS_5:
					c = player_5.cards;
					ctmp = player_5.cardstmp;
					break;
				case POS_6:
					c = player_6.cards;
					ctmp = player_6.cardstmp;
					break;
				case POS_7:
					c = player_7.cards;
					ctmp = player_7.cardstmp;
					break;
				case POS_8:
					c = player_8.cards;
					ctmp = player_8.cardstmp;
					break;
				}
				if (c != null && ctmp != null) {
					System.out.println("-------------------user name = "
							+ username + "|"
							+ players.lstLiengPlayer.get(i).newposition);
					c.setCardVector(v);
					ctmp.setCardVector(v);
					// Card views on the cardstmp row are hidden so only the cards row shows until
					// userFlipCard turns them.
					for (int j = 0; j < c.getCards().size(); j++) {
						ctmp.getCards().get(j).setVisibility(View.INVISIBLE);
					}
					ctmp.setVisibility(View.VISIBLE);
					c.setVisibility(View.VISIBLE);
				}

			}
		}
	}

	/**
	 * Ends on action 6 only when the local user is a non-host player flagged playing. Every other
	 * case, host included, leaves action 0.
	 */
	protected void initActions() {
		actions.setActiveAction(0);
		for (int i = 0; i < players.lstLiengPlayer.size(); i++) {
			if (players.lstLiengPlayer.get(i).username
					.equals(BemContext.instance.username)) {
				if (players.lstLiengPlayer.get(i).isHost == false
						&& players.lstLiengPlayer.get(i).isPlaying == true) {
					actions.setActiveAction(6);
					return;
				}
				if (players.lstLiengPlayer.get(i).isHost == false
						&& players.lstLiengPlayer.get(i).isPlaying == false) {
					actions.setActiveAction(0);
				}
			}
		}
	}

	/**
	 * The host name comes from the last player flagged isHost. Only a reset clears all seats and
	 * recomputes newposition; without it the existing seats are redrawn in place.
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
			convertPosSrvToPosTbl(players.lstLiengPlayer);
		}
		for (int i = 0; i < l; i++) {
			showPlayer(players.lstLiengPlayer.get(i).newposition,
					players.lstLiengPlayer.get(i).screen_name,
					players.lstLiengPlayer.get(i).balance,
					players.lstLiengPlayer.get(i).isPlaying,
					players.lstLiengPlayer.get(i).isHost, players.lstLiengPlayer.get(i).isReady,
					players.lstLiengPlayer.get(i).quiter);
		}
	}

	/**
	 * xoay is the local user's server position, or 0 if absent. Each player's position minus xoay
	 * is wrapped once into 0..8. With the local user at 6, a player at 2 gives -4 + 9 = 5 and a
	 * player at 7 gives 1, while the local user gets 0.
	 */
	public void convertPosSrvToPosTbl(List<? extends BasePlayer> lst) {
		int p, xoay = 0;
		for (int i = 0; i < lst.size(); i++) {
			if (lst.get(i).username.equals(me)) {
				xoay = lst.get(i).position;
			}
		}
		for (int i = 0; i < lst.size(); i++) {
			p = lst.get(i).position;
			p -= xoay;
			if (p < 0)
				p += 9;
			else if (p > 8)
				p -= 9;
			lst.get(i).newposition = p;
		}
	}

	@Override
	public void showPlayer(int pos, String username, long balance,
			boolean isPlaying, boolean isHost, boolean isReady, int quiter) {
		AvatarViewLieng av = null;
		switch (pos) {
		case POS_0:
			av = player_0;
			break;
		case POS_1:
			av = player_1;
			break;
		case POS_2:
			av = player_2;
			break;
		case POS_3:
			av = player_3;
			break;
		case POS_4:
			av = player_4;
			break;
		case POS_5:
			av = player_5;
			break;
		case POS_6:
			av = player_6;
			break;
		case POS_7:
			av = player_7;
			break;
		case POS_8:
			av = player_8;
			break;
		}
		if (av != null) {
			av.setVisibility(View.VISIBLE);
			av.realAvatar.setBackgroundResource(R.drawable.user_non_avatar);
			av.username.setTextColor(Color.WHITE);
			av.username.setText(username);
			av.money.setText(Util.formatCurrency(balance));
			av.star.setVisibility(View.GONE);
			av.setVip(pos, quiter);
		}
	}

	protected void initActionLayer() {
		// Wraps the buttons owned by ActionGroupLieng, giving each an id this class switches on.
		// actions is only built here; init attaches it to actionLayout afterwards.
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
		btn_auto_theo = actions.btn_auto_theo;
		btn_auto_theo.setId(BTN_AUTO_THEO);
		btn_auto_theo.setOnClickListener(this);
		btn_auto_upbo = actions.btn_auto_upbo;
		btn_auto_upbo.setId(BTN_AUTO_UPBO);
		btn_auto_upbo.setOnClickListener(this);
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
	 * Updates the ready flag and redraws seats unless the action bar is on action 1. When the
	 * change concerns the local user, the action bar is recomputed and the seats redrawn again.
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
	 * Stores the new amount and animates a chip between the deposit label and the player's avatar.
	 * With back true the chip flies from the label to the player, otherwise the reverse. username
	 * is expected to be in the list, since dP comes only from that match.
	 */
	protected void userDeposit(String username, int deposit, boolean back) {
		this.chickenKoin = deposit;
		int[] local = new int[2];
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
		if (back)
			transitionChip(sP.x, sP.y, dP.x, dP.y);
		else
			transitionChip(dP.x, dP.y, sP.x, sP.y);
	}

	@Override
	public Point getPoint(List<BasePlayer> lst, String username) {

		int location[] = new int[2];
		for (int i = 0; i < lst.size(); i++) {
			if (lst.get(i).username.equals(username)) {
				switch (lst.get(i).newposition) {
				case 0:
					player_0.realAvatar.getLocationInWindow(location);
					return new Point(location[0], location[1]);

				case 1:
					player_1.realAvatar.getLocationInWindow(location);
					return new Point(location[0], location[1]);

				case 2:
					player_2.realAvatar.getLocationInWindow(location);
					return new Point(location[0], location[1]);
				case 3:
					player_3.realAvatar.getLocationInWindow(location);
					return new Point(location[0], location[1]);
				case 4:
					player_4.realAvatar.getLocationInWindow(location);
					return new Point(location[0], location[1]);
				case 5:
					player_5.realAvatar.getLocationInWindow(location);
					return new Point(location[0], location[1]);
				case 6:
					player_6.realAvatar.getLocationInWindow(location);
					return new Point(location[0], location[1]);
				case 7:
					player_7.realAvatar.getLocationInWindow(location);
					return new Point(location[0], location[1]);
				case 8:
					player_8.realAvatar.getLocationInWindow(location);
					return new Point(location[0], location[1]);
				}
			}
		}
		return new Point(0, 0);
	}

	/**
	 * Adds the amount to the player's running to and shows the total on that seat's pot. Example:
	 * bets of 200 then 300 show 500. The action label replaces the name in yellow. An unknown
	 * username leaves pos at -1, and nothing is drawn.
	 */
	protected void userTo(String username, long to, String description) {
		int[] local = new int[2];
		int pos = -1;
		LiengPlayer player = null;
		AvatarViewLieng avatar = null;
		for (int i = 0; i < players.lstLiengPlayer.size(); i++) {
			if (players.lstLiengPlayer.get(i).username.equals(username)) {
				player = players.lstLiengPlayer.get(i);
				player.to += to;
				pos = players.lstLiengPlayer.get(i).newposition;
			}
		}
		TextView tv = null;
		RelativeLayout rl = null;
		switch (pos) {
		case POS_0:
			tv = player_0.pot.txt_mainbet;
			avatar = player_0;
			rl = player_0.pot.l1;
			break;
		case POS_1:
			tv = player_1.pot.txt_mainbet;
			avatar = player_1;
			rl = player_1.pot.l1;
			break;
		case POS_2:
			tv = player_2.pot.txt_mainbet;
			avatar = player_2;
			rl = player_2.pot.l1;
			break;
		case POS_3:
			tv = player_3.pot.txt_mainbet;
			avatar = player_3;
			rl = player_3.pot.l1;
			break;
		case POS_4:
			tv = player_4.pot.txt_mainbet;
			avatar = player_4;
			rl = player_4.pot.l1;
			break;
		case POS_5:
			tv = player_5.pot.txt_mainbet;
			avatar = player_5;
			rl = player_5.pot.l1;
			break;
		case POS_6:
			tv = player_6.pot.txt_mainbet;
			avatar = player_6;
			rl = player_6.pot.l1;
			break;
		case POS_7:
			tv = player_7.pot.txt_mainbet;
			avatar = player_7;
			rl = player_7.pot.l1;
			break;
		case POS_8:
			tv = player_8.pot.txt_mainbet;
			avatar = player_8;
			rl = player_8.pot.l1;
			break;
		}
		if (tv != null) {
			if (player != null) {
				tv.setText(Util.formatCurrency(player.to));
				rl.setVisibility(View.VISIBLE);
			}
			avatar.username.setText(description);
			avatar.username.setTextColor(Color.YELLOW);

			tv.getLocationInWindow(local);
			final Animation au = AnimationUtils.loadAnimation(getBaseContext(),
					R.anim.wave_scale);
			// A zero amount (a check) updates the labels without the pulse animation.
			if (to > 0) {
				tv.startAnimation(au);
			}
		}
	}

	/**
	 * Resets to for every playing player: to their blind when the round was already running on
	 * join, else to the table deposit at a fresh deal. It also restores the white name label. show
	 * controls whether the pot row is visible.
	 */
	protected void initTxtTo(boolean show, boolean joinWhenPlaying) {
		for (int i = 0; i < players.lstLiengPlayer.size(); i++) {
			if (players.lstLiengPlayer.get(i).isPlaying) {
				if (joinWhenPlaying)
					players.lstLiengPlayer.get(i).to = players.lstLiengPlayer
							.get(i).blind;
				else
					players.lstLiengPlayer.get(i).to = deposit;
				AvatarViewLieng avatar = null;
				System.out.println("-----------------POSITION ="
						+ players.lstLiengPlayer.get(i).newposition);
				switch (players.lstLiengPlayer.get(i).newposition) {
				case POS_0:
					avatar = player_0;
					break;
				case POS_1:
					avatar = player_1;
					break;
				case POS_2:
					avatar = player_2;
					break;
				case POS_3:
					avatar = player_3;
					break;
				case POS_4:
					avatar = player_4;
					break;
				case POS_5:
					avatar = player_5;
					break;
				case POS_6:
					avatar = player_6;
					break;
				case POS_7:
					avatar = player_7;
					break;
				case POS_8:
					avatar = player_8;
					break;
				}
				if (avatar != null) {
					avatar.username
							.setText(players.lstLiengPlayer.get(i).screen_name);
					avatar.username.setTextColor(Color.WHITE);
					if (show) {
						avatar.pot.setVisibility(View.VISIBLE);
						avatar.pot.l1.setVisibility(View.VISIBLE);
						avatar.pot.txt_mainbet.setVisibility(View.VISIBLE);
						avatar.pot.txt_mainbet.setText(Util
								.formatCurrencyNotRoundUp(players.lstLiengPlayer
										.get(i).to));
					} else {
						avatar.pot.txt_mainbet.setVisibility(View.INVISIBLE);
					}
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
			System.out.println("Cards = " + vCardId.get(i));
		}
		player_0.cards.setCardVector(vCardId);
		for (int i = 0; i < players.lstLiengPlayer.size(); i++) {
			if (players.lstLiengPlayer.get(i).isPlaying) {
				CardsView cards = null;
				CardsView cards_tmp = null;
				switch (players.lstLiengPlayer.get(i).newposition) {
				case POS_1:
					cards = player_1.cards;
					cards_tmp = player_1.cardstmp;
					break;
				case POS_2:
					cards = player_2.cards;
					cards_tmp = player_2.cardstmp;
					break;
				case POS_3:
					cards = player_3.cards;
					cards_tmp = player_3.cardstmp;
					break;
				case POS_4:
					cards = player_4.cards;
					cards_tmp = player_4.cardstmp;
					break;
				case POS_5:
					cards = player_5.cards;
					cards_tmp = player_5.cardstmp;
					break;
				case POS_6:
					cards = player_6.cards;
					cards_tmp = player_6.cardstmp;
					break;
				case POS_7:
					cards = player_7.cards;
					cards_tmp = player_7.cardstmp;
					break;
				case POS_8:
					cards = player_8.cards;
					cards_tmp = player_8.cardstmp;
					break;
				}
				if (cards != null && cards_tmp != null) {
					cards.setCardVector(v);
					cards_tmp.setCardVector(v);
					for (int j = 0; j < cards_tmp.getCards().size(); j++) {
						cards_tmp.getCards().get(j)
								.setVisibility(View.INVISIBLE);
					}
					cards_tmp.setVisibility(View.VISIBLE);
				}
			}
		}
		// cardstmp on seat 0 gets the same ids but its cards are hidden below, so only the main
		// row shows. The deal animation runs only when chiabai is true.
		player_0.cardstmp.setCardVector(vCardId);
		if (chiabai)
			chiabai(vCardId, lst);

		for (int i = 0; i < player_0.cards.getCards().size(); i++) {
			player_0.cardstmp.getCards().get(i).setVisibility(View.GONE);
		}
		player_0.cardstmp.setVisibility(View.VISIBLE);
	}

	/**
	 * Reveals a player's hand at showdown. The real ids go onto cardstmp, then each card in the
	 * cards row is rotated from 0 to 90 degrees, and the DisplayNextView listener moves the
	 * display to the matching cardstmp card.
	 */
	private void userFlipCard(String username, Vector<Integer> vcid) {
		for (int i = 0; i < players.lstLiengPlayer.size(); i++) {
			if (players.lstLiengPlayer.get(i).username.equals(username)) {
				CardsView cards = null;
				CardsView cardstmp = null;
				switch (players.lstLiengPlayer.get(i).newposition) {
				case POS_0:
					cards = player_0.cards;
					cardstmp = player_0.cardstmp;
					break;
				case POS_1:
					cards = player_1.cards;
					cardstmp = player_1.cardstmp;
					break;
				case POS_2:
					cards = player_2.cards;
					cardstmp = player_2.cardstmp;
					break;
				case POS_3:
					cards = player_3.cards;
					cardstmp = player_3.cardstmp;
					break;
				case POS_4:
					cards = player_4.cards;
					cardstmp = player_4.cardstmp;
					break;
				case POS_5:
					cards = player_5.cards;
					cardstmp = player_5.cardstmp;
					break;
				case POS_6:
					cards = player_6.cards;
					cardstmp = player_6.cardstmp;
					break;
				case POS_7:
					cards = player_7.cards;
					cardstmp = player_7.cardstmp;
					break;
				case POS_8:
					cards = player_8.cards;
					cardstmp = player_8.cardstmp;
					break;
				}
				if (cards != null && cardstmp != null) {
					cardstmp.setCardVector(vcid);
					for (int k = 0; k < vcid.size(); k++) {
						int stt = k;
						// Switches on the same newposition as above, so each rotation runs on the
						// seat pair already selected. Seats outside 0..8 get no rotation.
						switch (players.lstLiengPlayer.get(i).newposition) {
						case POS_0:
							applyRotation(0, 90, stt, player_0.cards,
									player_0.cardstmp);
							break;

						case POS_1:
							applyRotation(0, 90, stt, player_1.cards,
									player_1.cardstmp);
							break;

						case POS_2:
							applyRotation(0, 90, stt, player_2.cards,
									player_2.cardstmp);
							break;
						case POS_3:
							applyRotation(0, 90, stt, player_3.cards,
									player_3.cardstmp);
							break;
						case POS_4:
							applyRotation(0, 90, stt, player_4.cards,
									player_4.cardstmp);
							break;
						case POS_5:
							applyRotation(0, 90, stt, player_5.cards,
									player_5.cardstmp);
							break;
						case POS_6:
							applyRotation(0, 90, stt, player_6.cards,
									player_6.cardstmp);
							break;
						case POS_7:
							applyRotation(0, 90, stt, player_7.cards,
									player_7.cardstmp);
							break;
						case POS_8:
							applyRotation(0, 90, stt, player_8.cards,
									player_8.cardstmp);
							break;
						}
					}
				}
			}
		}
	}

	/**
	 * Pivots at the card's centre, runs for 200 ms and holds the end state. An index beyond either
	 * row stops the method before any animation starts.
	 */
	private void applyRotation(float start, float end, final int stt,
			final CardsView cvin, final CardsView cvvi) {
		// Find the center of image
		final float centerX = (cvin.getwCard()) / 2.0f;
		final float centerY = (cvin.gethCard()) / 2.0f;

		// Create a new 3D rotation with the supplied parameter
		// The animation listener is used to trigger the next animation
		Flip3dAnimation rotation = new Flip3dAnimation(start, end, centerX,
				centerY);
		rotation.setDuration(200);
		rotation.setFillAfter(true);
		rotation.setInterpolator(new AccelerateInterpolator());
		if (cvin.getCards().size() <= stt || cvvi.getCards().size() <= stt) {
			return;
		}
		rotation.setAnimationListener(new DisplayNextView(true, cvin.getCards()
				.get(stt), cvvi.getCards().get(stt))); // card back -> card
														// front
		cvin.getCards().get(stt).startAnimation(rotation);
	}

	@Override
	public void leaveUser(int pos) {
		AvatarViewLieng avatar = null;
		switch (pos) {
		case 0:
			avatar = player_0;
			TextView txt_mainbet = player_0.pot.txt_mainbet;
			CardsView cards = player_0.cards;
			CardsView cardstmp = player_0.cardstmp;
			avatar.user_god.setVisibility(View.GONE);
			break;
		case 1:
			avatar = player_1;
			txt_mainbet = player_1.pot.txt_mainbet;
			cards = player_1.cards;
			cardstmp = player_1.cardstmp;
			avatar.user_god.setVisibility(View.GONE);
			break;
		case 2:
			avatar = player_2;
			txt_mainbet = player_2.pot.txt_mainbet;
			cards = player_2.cards;
			cardstmp = player_2.cardstmp;
			avatar.user_god.setVisibility(View.GONE);
			break;
		case 3:
			avatar = player_3;
			txt_mainbet = player_3.pot.txt_mainbet;
			cards = player_3.cards;
			cardstmp = player_3.cardstmp;
			avatar.user_god.setVisibility(View.GONE);
			break;
		case 4:
			avatar = player_4;
			txt_mainbet = player_4.pot.txt_mainbet;
			cards = player_4.cards;
			cardstmp = player_4.cardstmp;
			avatar.user_god.setVisibility(View.GONE);
			break;
		case 5:
			avatar = player_5;
			txt_mainbet = player_5.pot.txt_mainbet;
			cards = player_5.cards;
			cardstmp = player_5.cardstmp;
			avatar.user_god.setVisibility(View.GONE);
			break;
		case 6:
			avatar = player_6;
			txt_mainbet = player_6.pot.txt_mainbet;
			cards = player_6.cards;
			cardstmp = player_6.cardstmp;
			avatar.user_god.setVisibility(View.GONE);
			break;
		case 7:
			avatar = player_7;
			txt_mainbet = player_7.pot.txt_mainbet;
			cards = player_7.cards;
			cardstmp = player_7.cardstmp;
			avatar.user_god.setVisibility(View.GONE);
			break;
		case 8:
			avatar = player_8;
			txt_mainbet = player_8.pot.txt_mainbet;
			cards = player_8.cards;
			cardstmp = player_8.cardstmp;
			avatar.user_god.setVisibility(View.GONE);
			break;
		}
		if (avatar != null) {
			avatar.pot.l1.setVisibility(View.INVISIBLE);
			avatar.cards.setCardVector(new Vector<Integer>());
			avatar.cardstmp.setCardVector(new Vector<Integer>());
			avatar.realAvatar.setBackgroundResource(R.drawable.user_invite);
			avatar.username.setText("");
			avatar.money.setText("");
			avatar.realAvatar.setImageDrawable(null);
		}
	}

	/**
	 * Auto modes for the local turn. onClick keeps them mutually exclusive, and event 8 turns both
	 * off at each deal.
	 */
	boolean autoUpbo;
	boolean autoTheo;

	/**
	 * Runs when the turn reaches the local user. autoTheo always sends minTo. autoUpbo folds if
	 * any player's to is above the local user's, otherwise it sends minTo. Example: own to 1000,
	 * another player at 1500, so it folds; if all are at most 1000 it follows. Returns true only
	 * when a move was sent.
	 */
	protected boolean checkTurn() {

		if (autoTheo) {
			BemContext.instance.session.liengTo(minTo);
			return true;
		}

		if (autoUpbo) {
			boolean mustUp = false;
			for (int i = 0; i < players.lstLiengPlayer.size(); i++) {
				if (players.lstLiengPlayer.get(i).username.equals(me)) {
					long to = players.lstLiengPlayer.get(i).to;
					for (int j = 0; j < players.lstLiengPlayer.size(); j++) {
						if (players.lstLiengPlayer.get(j).to > to) {
							mustUp = true;
						}
					}
				}
			}
			if (mustUp) {
				BemContext.instance.session.liengUpBo();
			} else {
				BemContext.instance.session.liengTo(minTo);
			}
			return true;
		}

		return false;
	}

	/**
	 * Layout of the values: vInt[0] is seconds left, vInt[1] is minTo, vInt[2] to vInt[4] are the
	 * three own card ids, and vStr[0] is the player on turn (empty for none). Seconds are turned
	 * into milliseconds for the timer, so 12 becomes 12000.
	 */
	protected void resume(CommonVectorValue cvv) {
		String currentTurn;
		int timeRemaining;
		Vector<Long> vInt = cvv.getLstIntValue();
		Vector<String> vStr = cvv.getLstStringValue();
		timeRemaining = vInt.get(0).intValue();
		minTo = vInt.get(1);
		System.out.println("-----------minTo =" + minTo);
		currentTurn = vStr.get(0);
		Vector<Integer> vCard = new Vector<Integer>();
		for (int i = 0; i < 3; i++) {
			vCard.add(Integer.valueOf(vInt.get(i + 2).intValue()));
		}
		hideLoading();
		// Closes the option menu so it does not cover the resumed round.
		if (menus.isShow()) {
			menus.showOptions(false);
		}
		isPlaying = true;
		if (isPlaying) {
			if (me.equals(currentTurn)) {
				actions.setActiveAction(5);
			}
		}
		if (!currentTurn.equals(""))
			startRunTime((List) players.lstLiengPlayer, currentTurn,
					timeRemaining * 1000);
		System.out.println("-----------------cards = " + vCard.size());
		player_0.cards.setCardVector(vCard);
		player_0.cards.setVisibility(View.VISIBLE);
		player_0.cardstmp.setVisibility(View.VISIBLE);
	}

	@Override
	public void dispatchEvent(KEvent event) {
		super.dispatchEvent(event);
		LiengPlayer lP;
		hideLoading();
		LiengPlayer[] pls;
		String username;
		switch (event.getType()) {
		case 5: // player joined
			pls = (LiengPlayer[]) event.getArgs()[0];
			// New arrivals are marked not playing so they get no cards in a running round.
			// add_player reuses the current seat rotation. Only the first joiner's avatar is
			// loaded.
			for (int i = 0; i < pls.length; i++) {
				pls[i].isPlaying = false;
			}
			add_player(pls, (List) players.lstLiengPlayer);
			setLiengPlayers(false);
			LiengPlayer plin = pls[0];
			loadAvatar(plin.newposition,plin.imgAvatar, plin.gender);
			break;
		case 6: // chat message
			ChatMessage chatMsg = (ChatMessage) event.getArgs()[0];
			// Draws a bubble at the sender's seat and stores the message in the shared chat
			// history under the sender's screen name.
			for (int i = 0; i < players.lstLiengPlayer.size(); i++) {
				if (players.lstLiengPlayer.get(i).username
						.equals(chatMsg.username)) {
					addChat(players.lstLiengPlayer.get(i).newposition,
							chatMsg.message);
					mChatAdapter.myArray.add(new ChatMessage(
							players.lstLiengPlayer.get(i).screen_name,
							chatMsg.message));
					mChatAdapter.notifyDataSetChanged();
				}
			}
			break;
		case 7: // ready status changed
			Object[] args = (Object[]) event.getArgs();
			for (int i = 0; i < args.length; i++) {
				ReadyStatus rd = (ReadyStatus) args[i];
				String player = rd.username;
				boolean isReady = rd.isReady;
				serverToggleReady(player, isReady);
			}
			break;
		case 8: // game started, own cards dealt
			// Each deal clears both auto modes, the fold flag and the betting state. firstTo is
			// set true here, so the round's first non-zero bet is labelled as a raise. All players
			// become playing and not ready, with to set to the deposit.
			actions.btn_auto_theo.setBackgroundResource(R.drawable.btn_uncheck);
			actions.btn_auto_upbo.setBackgroundResource(R.drawable.btn_uncheck);
			autoUpbo = false;
			autoTheo = false;
			meHadUpbo = false;
			isPlaying = true;
			minNextTo = 0;
			beforeTo = 0;
			minTo = 0;
			firstTo = true;
			for (int i = 0; i < players.lstLiengPlayer.size(); i++) {
				players.lstLiengPlayer.get(i).isPlaying = true;
				players.lstLiengPlayer.get(i).isReady = false;
			}
			initTxtTo(true, false);
			args = event.getArgs();
			long balance = (Long) args[0];
			int point = (Integer) args[1];
			String turn = (String) args[2];
			Vector vCardId = (Vector) args[3];
			String strp = "";
			// Hand values map to labels: below 1000 the number plus a suffix, while 3000, 2000 and
			// 1000 each get their own named label. Other values of 1000 or more show an empty
			// toast.
			if (point < 1000) {
				strp += point + " điểm";
			} else if (point == 3000) {
				strp = "Sáp";
			} else if (point == 2000) {
				strp = "Liêng";
			} else if (point == 1000) {
				strp = "Ảnh";
			}
			this.toastCustomstandard(strp, 3000);
			setMyCards(vCardId, true, (List) players.lstLiengPlayer);
			// On the local turn, checkTurn may answer automatically before action 5 is shown.
			// Otherwise the bar switches to action 6.
			if (turn.equals(me)) {
				checkTurn();
				actions.setActiveAction(5);
			} else {
				actions.setActiveAction(6);
			}
			startRunTime((List) players.lstLiengPlayer, turn);
			break;
		case 17: // player left or was kicked
			// Arguments: leaving user, table host, next turn, and a flag where 1 means kicked. The
			// host compared here is the event's local value, not the hostTable field.
			args = (Object[]) event.getArgs();
			String userLeave = (String) args[0];
			String hostTable = (String) args[1];
			String turnn = (String) args[2];
			int ret = (Integer) args[3];
			int posUserLeave = -1;
			boolean kicked;
			if (ret == 1) {
				kicked = true;
			} else {
				kicked = false;
			}
			// The local user leaving closes the screen. Only a voluntary leave asks the session
			// for a fresh balance.
			if (userLeave.equals(me)) {
				if (kicked) {
					if (me.equals(hostTable))
						this.toastCustomstandard(
								"Bạn bị kick vì sau 30s không bắt đầu bàn chơi khi mọi người đã sẵn sàng ",
								3000);
					else
						this.toastCustomstandard("Bạn bị kick khỏi bàn", 3000);
				} else {
					BemContext.instance.session.updateBalance();
				}
				back2Activity();
			} else {
				if (!userLeave.equals(me)) {
					for (int i = 0; i < players.lstLiengPlayer.size(); i++) {
						if (players.lstLiengPlayer.get(i).username
								.equals(userLeave)) {
							// Saves the seat before the entry is removed, because leaveUser works
							// by seat, not by name.
							posUserLeave = players.lstLiengPlayer.get(i).newposition;
							players.lstLiengPlayer.remove(i);
						}
					}
					leaveUser(posUserLeave);
				}
			}
			if (isPlaying) {
				if (me.equals(turnn)) {
					actions.setActiveAction(5);
				}
			}
			if (!turnn.equals(""))
				startRunTime((List) players.lstLiengPlayer, turnn);
			break;
		// Updates the deposit label, tells the user, and stores the value so later raise ceilings
		// and fresh deals use it.
		case 1701: // table deposit changed
			hideLoading();
			args = (Object[]) event.getArgs();
			username = (String) args[0];
			long deposit = ((Long) args[1]).intValue();
			setTableDeposit(deposit);
			this.toastCustomstandard("Tiền cược thay đổi. Mức cược mới "
					+ deposit, 4000);
			this.deposit = deposit;
			break;
		// vInt holds the new minTo, the amount bet and a type; vStr holds the acting player and
		// the next player on turn. A bet of 0 is labelled as a check. A bet equal to minTo is
		// labelled as a follow only after the first raise of the round; anything else is a raise
		// and clears firstTo. Example: minTo 500, bet 500 with firstTo true gives a raise; the
		// next 500 gives a follow.
		case 1851: // a player raised, called or checked
			CommonVectorValue cvv = (CommonVectorValue) event.getArgs()[0];
			Vector<Long> vInt = cvv.getLstIntValue();
			minTo = vInt.elementAt(0).intValue();
			long betMoney = vInt.elementAt(1);
			long type_lieng = vInt.elementAt(2);
			Vector<String> vStr = cvv.getLstStringValue();
			String playUser = vStr.elementAt(0);
			String turnTo = vStr.elementAt(1);
			lP = getPlayer(playUser);
			String description;
			if (lP != null) {
				if (betMoney == 0) {
					description = "Xem";
				} else {
					if (betMoney == minTo && firstTo == false) {
						description = "Theo";
					} else {
						description = "Tố";
						firstTo = false;
					}
				}
				userTo(playUser, betMoney, description);
			}
			for (int i = 0; i < players.lstLiengPlayer.size(); i++) {
				lP = players.lstLiengPlayer.get(i);
			}
			if (turnTo.equals(me)) {
				checkTurn();
				actions.setActiveAction(5);
			} else {
				// When it is not the local turn, the bar switches to action 6 unless it is already
				// there or the local user has folded.
				if (actions.getAction() != 6) {
					if (!this.meHadUpbo)
						actions.setActiveAction(6);
				}
			}
			startRunTime((List) players.lstLiengPlayer, turnTo);
			break;
		// Clears the folder's cards and marks their name label. A fold on seat 0 sets meHadUpbo,
		// which stops later events from switching the local bar back to action 6.
		case 1852: // a player folded
			cvv = (CommonVectorValue) event.getArgs()[0];
			vStr = cvv.getLstStringValue();
			playUser = vStr.elementAt(0);
			turnTo = vStr.elementAt(1);
			lP = getPlayer(playUser);
			if (lP != null) {
				CardsView cards = null;
				CardsView cardstmp = null;
				TextView un = null;
				switch (lP.newposition) {
				case POS_0:
					cards = player_0.cards;
					cardstmp = player_0.cardstmp;
					un = player_0.username;
					this.meHadUpbo = true;
					break;
				case POS_1:
					cards = player_1.cards;
					cardstmp = player_1.cardstmp;
					un = player_1.username;
					break;
				case POS_2:
					cards = player_2.cards;
					cardstmp = player_2.cardstmp;
					un = player_2.username;
					break;
				case POS_3:
					cards = player_3.cards;
					cardstmp = player_3.cardstmp;
					un = player_3.username;
					break;
				case POS_4:
					cards = player_4.cards;
					cardstmp = player_4.cardstmp;
					un = player_4.username;
					break;
				case POS_5:
					cards = player_5.cards;
					cardstmp = player_5.cardstmp;
					un = player_5.username;
					break;
				case POS_6:
					cards = player_6.cards;
					cardstmp = player_6.cardstmp;
					un = player_6.username;
					break;
				case POS_7:
					cards = player_7.cards;
					cardstmp = player_7.cardstmp;
					un = player_7.username;
					break;
				case POS_8:
					cards = player_8.cards;
					cardstmp = player_8.cardstmp;
					un = player_8.username;
					break;
				}
				if (cards != null && cardstmp != null && un != null) {
					cards.setCardVector(new Vector<Integer>());
					cardstmp.setCardVector(new Vector<Integer>());
					un.setText("Úp bỏ");
					un.setTextColor(Color.YELLOW);
				}
			}
			if (playUser.equals(me)) {
				actions.setActiveAction(0);
			}
			if (turnTo.equals(me)) {
				actions.setActiveAction(5);
			} else {
				if (actions.getAction() != 6) {
					if (!this.meHadUpbo)
						actions.setActiveAction(6);
				}
			}
			startRunTime((List) players.lstLiengPlayer, turnTo);
			break;

		case 222: // resume a running game
			resume((CommonVectorValue) event.getArgs()[0]);
			break;
		// Round over: results are shown, everyone is marked not playing and not ready, and all
		// turn timers stop.
		case 14: // game results
			Vector<BacayResult> vResult = (Vector<BacayResult>) event
					.getArgs()[0];
			isPlaying = false;
			System.out.println("---------------------GAME_TINH_DIEM="
					+ vResult.size() + "|" + players.lstLiengPlayer.size());
			ketqua(vResult);
			actions.setActiveAction(0);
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
	 * Returns the first player with that username, or null when none is listed.
	 */
	private LiengPlayer getPlayer(String playUser) {
		LiengPlayer p;
		for (int i = 0; i < players.lstLiengPlayer.size(); i++) {
			p = players.lstLiengPlayer.get(i);
			if (p.username.equals(playUser)) {
				return p;
			}
		}
		return null;
	}

	/**
	 * First removes the flying card views left by the last deal. Each result's player gets their
	 * cards flipped (except the local user), their balance updated, and, when point is not -1, a
	 * hand label in the same mapping as event 8. Seat 0 also updates the global balance.
	 */
	public void ketqua(Vector<BacayResult> lstResult) {
		int i;
		for (int i0 = 0; i0 < views.size(); i0++) {
			table.removeView(views.get(i0));
		}
		views = new ArrayList<>();
		if (lstResult.size() >= 1) {
			for (i = 0; i < lstResult.size(); i++) {
				for (int j = 0; j < players.lstLiengPlayer.size(); j++) {
					System.out.println("-----------"
							+ lstResult.get(i).username + "|"
							+ players.lstLiengPlayer.get(j).username);
					if (lstResult.get(i).username
							.equals(players.lstLiengPlayer.get(j).username)) {
						if (!lstResult.get(i).username.equals(me))
							userFlipCard(lstResult.get(i).username,
									lstResult.get(i).vCardId);
						players.lstLiengPlayer.get(j).balance = lstResult
								.get(i).balance;
						System.out.println("------------------username ="
								+ lstResult.get(i).username);
						TextView tv = null;
						TextView money = null;
						switch (players.lstLiengPlayer.get(j).newposition) {
						case POS_0:
							money = player_0.money;
							tv = player_0.username;
							BemContext.instance.balance = (long) lstResult.get(i).balance;
							break;
						case POS_1:
							money = player_1.money;
							tv = player_1.username;
							break;
						case POS_2:
							money = player_2.money;
							tv = player_2.username;
							break;
						case POS_3:
							money = player_3.money;
							tv = player_3.username;
							break;
						case POS_4:
							money = player_4.money;
							tv = player_4.username;
							break;
						case POS_5:
							money = player_5.money;
							tv = player_5.username;
							break;
						case POS_6:
							money = player_6.money;
							tv = player_6.username;
							break;
						case POS_7:
							money = player_7.money;
							tv = player_7.username;
							break;
						case POS_8:
							money = player_8.money;
							tv = player_8.username;
							break;
						}
						if (money != null && tv != null) {
							money.setText(Util
									.formatCurrency(lstResult.get(i).balance));
						}
						if (lstResult.get(i).point != -1) {
							if (tv != null) {
								String p = "";
								if (lstResult.get(i).point < 1000) {
									p += lstResult.get(i).point + " điểm";
								} else if (lstResult.get(i).point == 3000) {
									p = "Sáp";
								} else if (lstResult.get(i).point == 2000) {
									p = "Liêng";
								} else if (lstResult.get(i).point == 1000) {
									p = "Ảnh";
								}
								tv.setText(p);
								tv.setTextColor(Color.YELLOW);
							}
						}
					}
				}
			}
			// A second pass animates each balance change from the avatar's centre up to its top
			// edge. Every seat uses player_0's size for the offset, so the layout is assumed to
			// give all seats the same size.
			for (i = 0; i < lstResult.size(); i++) {

				Point point = getPoint((List) players.lstLiengPlayer,
						lstResult.get(i).username);
				Point pAvatar = new Point();
				pAvatar.x = point.x + player_0.getWidth() / 2;
				pAvatar.y = point.y + player_0.getHeight() / 2;
				Point pKetqua = new Point();
				pKetqua.x = point.x + player_0.getWidth() / 2;
				pKetqua.y = point.y;
				AnimationUtil.showUpKoin2(table, lstResult.get(i).diffBalance,
						pAvatar, pKetqua);
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		long min;
		long max;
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
			this.gc();
			break;
		case BTN_TO:
			// The raise range runs from minTo up to minTo + numberTo * deposit. With minTo 200,
			// numberTo 10 and deposit 100, the dialog offers 200 to 1200.
			min = minTo;
			max = minTo + numberTo * deposit;
			showDialogTo(min, max);
			break;
		case BTN_THEO:
			BemContext.instance.session.liengTo(minTo);
			break;
		case BTN_UP_BO:
			BemContext.instance.session.liengUpBo();
			break;
		case BTN_OPTION:
			menus.showOptions(menus.isShow() ? false : true);
			break;
		case BTN_AUTO_UPBO:
			// Turning either auto mode on turns the other off and resets its button image, so at
			// most one is active at any time.
			this.autoUpbo = !this.autoUpbo;
			if (this.autoUpbo) {
				actions.btn_auto_upbo
						.setBackgroundResource(R.drawable.btn_checked);
				if (this.autoTheo) {
					this.autoTheo = false;
					actions.btn_auto_theo
							.setBackgroundResource(R.drawable.btn_uncheck);
				}
			} else {
				actions.btn_auto_upbo
						.setBackgroundResource(R.drawable.btn_uncheck);
			}
			break;
		case BTN_AUTO_THEO:
			this.autoTheo = !this.autoTheo;
			if (this.autoTheo) {
				actions.btn_auto_theo
						.setBackgroundResource(R.drawable.btn_checked);
				if (this.autoUpbo) {
					this.autoUpbo = false;
					actions.btn_auto_upbo
							.setBackgroundResource(R.drawable.btn_uncheck);
				}
			} else {
				actions.btn_auto_theo
						.setBackgroundResource(R.drawable.btn_uncheck);
			}
			break;
		// option menu entries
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
			if (this.helpview.isShow()) {
				helpview.showmain(false);
			} else {
				helpview.showmain(true);
			}
			break;
		}
	}

	/**
	 * Stores the range in minTo and maxTo, which also changes the amount the follow button sends
	 * later. Pressing set sends the slider's currentBlind as the bet; closing sends nothing.
	 */
	public void showDialogTo(long min, long max) {
		final Dialog dialog = new Dialog(this,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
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
		this.maxTo = max;
		this.minTo = min;
		System.out.println(" MIN MAX =" + minTo + "|" + maxTo);
		final SliderDatTienView2 slider = (SliderDatTienView2) dialog
				.findViewById(R.id.slider_datien);
		slider.setMinMaxBlind(min, max);
		Button set = (Button) dialog.findViewById(R.id.set);
		set.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String dep = slider.currentBlind + "";
				if (!dep.equals("")) {
					long deposit = Long.valueOf(dep);
					BemContext.instance.session.liengTo(deposit);
				}
				dialog.dismiss();
			}
		});

	}

	@Override
	public void resetPlayers() {
		if (BemContext.instance.myavatar != null) {
			player_0.realAvatar.setImageDrawable(BemContext.instance.myavatar);
		} else {
			if (BemContext.instance.gender != 1) {
				player_0.realAvatar.setImageResource(R.drawable.ava_mini_girl);
			}
		}
		player_1.realAvatar.setBackgroundResource(R.drawable.user_invite);
		player_1.realAvatar.setImageDrawable(null);
		player_1.star.setVisibility(View.INVISIBLE);
		player_1.pot.setVisibility(View.INVISIBLE);
		player_1.money.setText("");
		player_1.username.setText("");
		player_1.cards.setCardArr(new Vector<Integer>());
		player_1.cardstmp.setCardArr(new Vector<Integer>());

		player_2.realAvatar.setBackgroundResource(R.drawable.user_invite);
		player_2.realAvatar.setImageDrawable(null);
		player_2.star.setVisibility(View.INVISIBLE);
		player_2.pot.setVisibility(View.INVISIBLE);
		player_2.money.setText("");
		player_2.username.setText("");
		player_2.cards.setCardArr(new Vector<Integer>());
		player_2.cardstmp.setCardArr(new Vector<Integer>());

		player_3.realAvatar.setBackgroundResource(R.drawable.user_invite);
		player_3.realAvatar.setImageDrawable(null);
		player_3.star.setVisibility(View.INVISIBLE);
		player_3.pot.setVisibility(View.INVISIBLE);
		player_3.money.setText("");
		player_3.username.setText("");
		player_3.cards.setCardArr(new Vector<Integer>());
		player_3.cardstmp.setCardArr(new Vector<Integer>());

		player_4.realAvatar.setBackgroundResource(R.drawable.user_invite);
		player_4.realAvatar.setImageDrawable(null);
		player_4.star.setVisibility(View.INVISIBLE);
		player_4.pot.setVisibility(View.INVISIBLE);
		player_4.money.setText("");
		player_4.username.setText("");
		player_4.cards.setCardArr(new Vector<Integer>());
		player_4.cardstmp.setCardArr(new Vector<Integer>());

		player_5.realAvatar.setBackgroundResource(R.drawable.user_invite);
		player_5.realAvatar.setImageDrawable(null);
		player_5.star.setVisibility(View.INVISIBLE);
		player_5.pot.setVisibility(View.INVISIBLE);
		player_5.money.setText("");
		player_5.username.setText("");
		player_5.cards.setCardArr(new Vector<Integer>());
		player_5.cardstmp.setCardArr(new Vector<Integer>());

		player_6.realAvatar.setBackgroundResource(R.drawable.user_invite);
		player_6.realAvatar.setImageDrawable(null);
		player_6.star.setVisibility(View.INVISIBLE);
		player_6.pot.setVisibility(View.INVISIBLE);
		player_6.money.setText("");
		player_6.username.setText("");
		player_6.cards.setCardArr(new Vector<Integer>());
		player_6.cardstmp.setCardArr(new Vector<Integer>());

		player_7.realAvatar.setBackgroundResource(R.drawable.user_invite);
		player_7.realAvatar.setImageDrawable(null);
		player_7.star.setVisibility(View.INVISIBLE);
		player_7.pot.setVisibility(View.INVISIBLE);
		player_7.money.setText("");
		player_7.username.setText("");
		player_7.cards.setCardArr(new Vector<Integer>());
		player_7.cardstmp.setCardArr(new Vector<Integer>());

		player_8.realAvatar.setBackgroundResource(R.drawable.user_invite);
		player_8.realAvatar.setImageDrawable(null);
		player_8.star.setVisibility(View.INVISIBLE);
		player_8.pot.setVisibility(View.INVISIBLE);
		player_8.money.setText("");
		player_8.username.setText("");
		player_8.cards.setCardArr(new Vector<Integer>());
		player_8.cardstmp.setCardArr(new Vector<Integer>());

	}

	@Override
	public void stopRunTime() {
		player_0.time.stopTimeRun();
		player_1.time.stopTimeRun();
		player_2.time.stopTimeRun();
		player_3.time.stopTimeRun();
		player_4.time.stopTimeRun();
		player_5.time.stopTimeRun();
		player_6.time.stopTimeRun();
		player_7.time.stopTimeRun();
		player_8.time.stopTimeRun();
	}

	/**
	 * Recovers the current rotation from the first listed player as position minus newposition,
	 * then wraps pos - xoay into 0..8. Example: first player at server 6 shown at seat 0 gives
	 * xoay 6, so a joiner at 2 maps to 2 - 6 + 9 = 5. An empty list returns pos unchanged.
	 */
	public int getPosTblFromPosSrv(List<BasePlayer> lst, int pos) {
		int xoay;
		int tmppos;
		if (lst.size() != 0) {
			xoay = lst.get(0).position - lst.get(0).newposition;
			System.out.println("XOAY=" + xoay);
			tmppos = pos - xoay;
			if (tmppos >= 9)
				pos = tmppos - 9;
			else if (tmppos < 0) {
				pos = tmppos + 9;
			} else
				pos = tmppos;
		}
		return pos;
	}

	@Override
	public void add_player(BasePlayer[] pls, List<BasePlayer> lst) {
		for (int i = 0; i < pls.length; i++) {
			pls[i].newposition = getPosTblFromPosSrv(lst, pls[i].position);
			lst.add(pls[i]);
		}
	}

	@Override
	public void chiabai(Vector<Integer> vCardId, List<BasePlayer> lst) {
		for (int j = 0; j < lst.size(); j++) {
			if (lst.get(j).isPlaying == true && lst.get(j).username.equals(me)) {
				for (int i = 0; i < vCardId.size(); i++) {
					player_0.cards.getCards().get(i)
							.setVisibility(View.INVISIBLE);
				}
			}
		}

		for (int i = 0; i < views.size(); i++) {
			table.removeView(views.get(i));
		}
		views = new ArrayList<>();
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(player_0.cards.getwCard(),
				player_0.cards.gethCard());
		param.leftMargin = (table.getWidth() - player_0.cards.getwCard()) / 2;
		param.topMargin = (table.getHeight() - player_0.cards.gethCard()) / 2;
		card_moving.setLayoutParams(param);
		card_moving.setBackgroundResource(R.drawable.card_back);
		Thread thread = new Thread() {
			@Override
			public void run() {
				for (int i = 0; i < player_0.cards.getCards().size(); i++) {
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					// what carries the card index and obj the boxed 0, which handler3 reads as
					// seat 0.
					Message msg = handler3.obtainMessage(i, 0);
					handler3.sendMessage(msg);
				}

				try {
					Thread.sleep(300);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				Message msg = handler3.obtainMessage(-1);
				handler3.sendMessage(msg);
			}
		};
		thread.start();
	}

	/**
	 * Handles a flip request where what is a seat number 0 to 8 and obj is a card index; it
	 * rotates that card from the cards row toward cardstmp.
	 */
	Handler hdl = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int pos = msg.what;
			int stt = (Integer) msg.obj;
			switch (pos) {
			case 0:
				applyRotation(0, 90, stt, player_0.cards, player_0.cardstmp);
				break;

			case 1:
				applyRotation(0, 90, stt, player_1.cards, player_1.cardstmp);
				break;

			case 2:
				applyRotation(0, 90, stt, player_2.cards, player_2.cardstmp);
				break;
			case 3:
				applyRotation(0, 90, stt, player_3.cards, player_3.cardstmp);
				break;
			case 4:
				applyRotation(0, 90, stt, player_4.cards, player_4.cardstmp);
				break;
			case 5:
				applyRotation(0, 90, stt, player_5.cards, player_5.cardstmp);
				break;
			case 6:
				applyRotation(0, 90, stt, player_6.cards, player_6.cardstmp);
				break;
			case 7:
				applyRotation(0, 90, stt, player_7.cards, player_7.cardstmp);
				break;
			case 8:
				applyRotation(0, 90, stt, player_8.cards, player_8.cardstmp);
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void transitionAddView(float sX, float sY, float dX, float dY,
			final View view, final int k, final int p) {
		final CardView v = new CardView(context, 0, false);
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(view.getWidth(), view.getHeight());
		v.setLayoutParams(param);
		v.setBackgroundResource(R.drawable.card_back);
		views.add(v);
		table.addView(v);
		final TranslateAnimation ta = new TranslateAnimation(sX, dX, sY, dY);
		int time =  100;
		ta.setDuration(time);
		v.startAnimation(ta);
		ta.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				view.setVisibility(View.VISIBLE);
				v.setVisibility(View.INVISIBLE);
				if ((k + 1) == player_0.cards.getCards().size()) {
					card_moving.setVisibility(View.INVISIBLE);
				}
				applyRotation(0, 90, k, player_0.cards, player_0.cards);

			}
		});
	}

	int beforeTo = 0;
	/**
	 * Seat-0 deal step. k is the card index, and -1 ends the deal with no action. The start point
	 * is the table centre. The target is card k's window location; only p 0 sets it, so any other
	 * p leaves it at (0, 0).
	 */
	Handler handler3 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int k = msg.what;
			int p;
			if (k != -1) {
				p = (Integer) msg.obj;
				int[] location = new int[2];
				int sx = 0;
				int sy = 0;
				int x = (table.getWidth() - player_0.cards.getwCard()) / 2;
				int y = (table.getHeight() - player_0.cards.gethCard()) / 2;
				switch (p) {
				case 0:
					player_0.cards.getCards().get(k)
							.getLocationInWindow(location);
					sx = location[0];
					sy = location[1];
					break;
				}
				System.out.println("---------------------" + x + "|" + y + "|"
						+ sx + "|" + sy);
				transitionAddView(x, y, sx, sy,
						player_0.cards.getCards().get(k), k, p);
			}
		}
	};
	/**
	 * firstTo tells event 1851 whether a bet equal to minTo is still the round's first raise.
	 * meHadUpbo records that the local user folded this round.
	 */
	boolean firstTo = false;
	boolean meHadUpbo = false;

	@Override
	public void startRunTime(List<BasePlayer> lst, String turn, int timeremaining) {
		int pos = -1;
		player_0.time.stopTimeRun();
		player_1.time.stopTimeRun();
		player_2.time.stopTimeRun();
		player_3.time.stopTimeRun();
		player_4.time.stopTimeRun();
		player_5.time.stopTimeRun();
		player_6.time.stopTimeRun();
		player_7.time.stopTimeRun();
		player_8.time.stopTimeRun();
		for (int i = 0; i < lst.size(); i++) {
			if (lst.get(i).username.equals(turn)) {
				pos = lst.get(i).newposition;
			}
		}
		switch (pos) {
		case 0:
			player_0.time.startResumeTimeRun(timeremaining);
			break;
		case 1:
			player_1.time.startResumeTimeRun(timeremaining);
			break;
		case 2:
			player_2.time.startResumeTimeRun(timeremaining);
			break;
		case 3:
			player_3.time.startResumeTimeRun(timeremaining);
			break;
		case 4:
			player_4.time.startResumeTimeRun(timeremaining);
			break;
		case 5:
			player_5.time.startResumeTimeRun(timeremaining);
			break;
		case 6:
			player_6.time.startResumeTimeRun(timeremaining);
			break;
		case 7:
			player_7.time.startResumeTimeRun(timeremaining);
			break;
		case 8:
			player_8.time.startResumeTimeRun(timeremaining);
			break;
		}
	}

	@Override
	public void startRunTime(List<BasePlayer> lst, String turn) {
		int pos = -1;
		player_0.time.stopTimeRun();
		player_1.time.stopTimeRun();
		player_2.time.stopTimeRun();
		player_3.time.stopTimeRun();
		player_4.time.stopTimeRun();
		player_5.time.stopTimeRun();
		player_6.time.stopTimeRun();
		player_7.time.stopTimeRun();
		player_8.time.stopTimeRun();
		for (int i = 0; i < lst.size(); i++) {
			if (lst.get(i).username.equals(turn)) {
				pos = lst.get(i).newposition;
			}
		}
		switch (pos) {
		case 0:
			player_0.time.startTimeRun();
			break;
		case 1:
			player_1.time.startTimeRun();
			break;
		case 2:
			player_2.time.startTimeRun();
			break;
		case 3:
			player_3.time.startTimeRun();
			break;
		case 4:
			player_4.time.startTimeRun();
			break;
		case 5:
			player_5.time.startTimeRun();
			break;
		case 6:
			player_6.time.startTimeRun();
			break;
		case 7:
			player_7.time.startTimeRun();
			break;
		case 8:
			player_8.time.startTimeRun();
			break;
		}

	}

	@Override
	protected void loadAvatar(final int pos, final String urlImg, final int gender) {
		if (urlImg != null && !urlImg.equals("")) {
			Thread thread = new Thread() {
				@Override
				public void run() {
					AvatarViewLieng avt = null;
					switch (pos) {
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
					// A seat outside 0..8 leaves avt null, so nothing is fetched or shown.
					if (avt != null) {
						KLog.log("------- Load avatar:" + urlImg);
						final Drawable d = Util.getAvatar(urlImg, avt.wRealAva,
								avt.hRealAva);
						if (d != null) {
							final AvatarViewLieng finalAvt = avt;
							if (avt != null)
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										finalAvt.realAvatar
												.setImageBitmap(Util
														.getRoundedCornerBitmap(
																Util.drawableToBitmap(d),
																47, 47));
										Util.startAlphaAnimation(
												finalAvt.realAvatar, 500);
									}
								});
						}
					}
				}
			};
			thread.start();
		} else {
			AvatarViewLieng avt = null;
			switch (pos) {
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
			if (avt != null && avt.realAvatar != null) {
				avt.realAvatar.setBackgroundDrawable(null);
				if (gender != 1) {
					avt.realAvatar.setImageBitmap(Util
							.getRoundedCornerBitmap(Util
									.drawableToBitmap(getResources()
											.getDrawable(
													R.drawable.ava_mini_girl)),
									47, 47));
				} else {
					avt.realAvatar.setImageBitmap(Util
							.getRoundedCornerBitmap(Util
									.drawableToBitmap(getResources()
											.getDrawable(R.drawable.ava_mini)),
									47, 47));
				}
			}
		}

	}

	@Override
	public void showChatInput() {
		final Dialog dialog = new Dialog(this,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dialog.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;
		dialog.setContentView(R.layout.input_text_chat);
		dialog.show();
		// Lấy listViewChat.
		ListView lstView = (ListView) dialog.findViewById(R.id.listViewChat);
		lstView.setAdapter(mChatAdapter);
		lstView.setStackFromBottom(true);
		final EditText edtChat = (EditText) dialog.findViewById(R.id.txt);
		if (edtChat != null) {
			edtChat.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI
					| EditorInfo.IME_ACTION_SEND);
			if (edtChat != null) {
				edtChat.setOnEditorActionListener(new TextView.OnEditorActionListener() {

					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						System.out.println("ACTION ID =" + actionId);
						// 6 and 4 are EditorInfo.IME_ACTION_DONE and IME_ACTION_SEND. Blank text
						// only closes the dialog. This path checks the trimmed text but sends it
						// untrimmed, while the done button sends it trimmed through chat.
						if ((actionId == 6 || actionId == 4)
								&& !v.getText().toString().trim().equals("")) {
							BemContext.instance.session.sendChatMessage(v.getText()
									.toString());
							addChat(0, v.getText().toString());
							mChatAdapter.myArray
									.add(new ChatMessage(
											BemContext.instance.screen_name, v.getText()
													.toString()));
							mChatAdapter.notifyDataSetChanged();
							edtChat.setText("");
							dialog.dismiss();
						} else {
							dialog.dismiss();
						}
						return false;
					}
				});
			}

			Button send = (Button) dialog.findViewById(R.id.done);
			send.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!edtChat.getText().toString().trim().equals("")) {
						chat(dialog, edtChat.getText().toString().trim());
						edtChat.setText("");
						dialog.dismiss();
					} else {
						dialog.dismiss();
					}
				}
			});

			setOnBtnChat(dialog);
			dialog.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
			InputMethodManager service = (InputMethodManager) dialog
					.getContext().getSystemService(
							Activity.INPUT_METHOD_SERVICE);
		}
	}

	@Override
	public void chat(Dialog dialog, String str) {
		if (dialog != null) {
			dialog.dismiss();
		}
		addChat(0, str);
		BemContext.instance.session.sendChatMessage(str);
		mChatAdapter.myArray.add(new ChatMessage(BemContext.instance.screen_name,
				str));
		mChatAdapter.notifyDataSetChanged();
	}

	@Override
	public void addChat(int pos, String chat) {
		for (int i = 0; i < viewdonechat.size(); i++) {
			table.removeView(viewdonechat.get(i));
			viewchat.remove(viewdonechat.get(i));
		}
		final TextView cv = new TextView(getBaseContext());
		cv.setBackgroundResource(R.drawable.chat_bubble);
		cv.setTextColor(Color.BLACK);
		cv.setText(chat);
		RelativeLayout.LayoutParams layoutParams;
		layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		viewchat.add(cv);
		int[] local = new int[2];
		switch (pos) {
		case 0:
			player_0.realAvatar.getLocationInWindow(local);
			layoutParams.topMargin = local[1];
			layoutParams.leftMargin = local[0];
			break;
		case 1:
			player_1.realAvatar.getLocationInWindow(local);
			layoutParams.topMargin = local[1];
			layoutParams.leftMargin = local[0];
			break;
		case 2:
			player_2.realAvatar.getLocationInWindow(local);
			layoutParams.topMargin = local[1];
			layoutParams.leftMargin = local[0];
			break;
		case 3:
			player_3.realAvatar.getLocationInWindow(local);
			layoutParams.topMargin = local[1];
			layoutParams.leftMargin = local[0];
			break;
		case 4:
			player_4.realAvatar.getLocationInWindow(local);
			layoutParams.topMargin = local[1];
			layoutParams.leftMargin = local[0];
			break;
		case 5:
			player_5.realAvatar.getLocationInWindow(local);
			layoutParams.topMargin = local[1];
			layoutParams.leftMargin = local[0];
			break;
		case 6:
			player_6.realAvatar.getLocationInWindow(local);
			layoutParams.topMargin = local[1];
			layoutParams.leftMargin = local[0];
			break;
		case 7:
			player_7.realAvatar.getLocationInWindow(local);
			layoutParams.topMargin = local[1];
			layoutParams.leftMargin = local[0];
			break;
		case 8:
			player_8.realAvatar.getLocationInWindow(local);
			layoutParams.topMargin = local[1];
			layoutParams.leftMargin = local[0];
			break;
		}
		if (layoutParams.leftMargin == 0 && layoutParams.topMargin == 0) {
			cv.setVisibility(View.GONE);
		} else {
			table.addView(viewchat.get(viewchat.size() - 1), layoutParams);
			AlphaAnimation aa = new AlphaAnimation(0, 255);
			aa.setDuration(3000);
			cv.startAnimation(aa);
			aa.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					cv.setVisibility(View.GONE);
					viewdonechat.add(cv);
				}
			});
		}
	}

	/**
	 * Adds the help overlay over the whole table. A touch while it is shown hides it and consumes
	 * the touch. Otherwise the touch passes through to the table.
	 */
	public void addHelp(ViewGroup view) {
		helpview = new LiengHelpView(getBaseContext());
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		view.addView(helpview, layoutParams);
		helpview.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean z = false;
				if (helpview.isShow()) {
					helpview.showmain(false);
					z = true;
				}
				return z;
			}
		});
	}
}
