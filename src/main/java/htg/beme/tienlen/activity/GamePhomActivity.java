/*
 * Runs a four-seat card table screen. It reads the seated players and the table settings from the
 * launching Intent and places each player at seat position 0, 3, 6 or 9, with 6 as the local
 * player. It turns the local player's button taps into session requests. Server events come in
 * through dispatchEvent, which updates the shared player list in playerWrapper, the local hand in
 * cardLayout6h, the other seats and table cards in phomCardLayout, and the turn timer. It then
 * picks the button group that actions shows. playerWrapper must be filled by receiveData before
 * any click or event, because most methods read it with no null check.
 */
package htg.beme.tienlen.activity;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import htg.beme.tienlen.BemContext;
import htg.beme.tienlen.Util;
import htg.beme.tienlen.data.ChatMessage;
import htg.beme.tienlen.data.ReadyStatus;
import htg.beme.tienlen.gambling.GuiBai;
import htg.beme.tienlen.gambling.PhomAnQuanResult;
import htg.beme.tienlen.gambling.PhomPlayer;
import htg.beme.tienlen.gambling.PhomPlayerWrapper;
import htg.beme.tienlen.gambling.PhomResult;
import htg.beme.tienlen.net.KEvent;
import htg.beme.tienlen.parceableobject.BasePlayer;
import htg.beme.tienlen.proto.CommonVectorValue;
import htg.beme.tienlen.sound.SoundManager;
import htg.beme.tienlen.util.KLog;
import htg.beme.tienlen.views.ActionGroupPhom;
import htg.beme.tienlen.views.AvatarView;
import htg.beme.tienlen.views.CardPhom6hLayout;
import htg.beme.tienlen.views.CardViewPhom;
import htg.beme.tienlen.views.MyAvatarView;
import htg.beme.tienlen.views.PhomCardLayout;
import htg.ibeme.tienlen.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

public class GamePhomActivity extends BaseGameActivity {
	/**
	 * Compared with PhomResult.point at game end: this value shows the "Cháy" label instead of a
	 * point count.
	 */
	public static final int CHAY_POINT = 1000;
	public static final int RESULT_WIN = 1;
	public static final int RESULT_LOOSE = 0;
	/**
	 * Passed to setTime in receiveData.
	 */
	static final int TIME_PHOM = 30000;
	public ActionGroupPhom actions;
	private CardPhom6hLayout cardLayout6h;
	private long deposit;
	public RelativeLayout layoutEffect;
	private PhomCardLayout phomCardLayout;
	private PhomPlayerWrapper playerWrapper;
	private boolean layoutGame = false;
	private boolean player6hPlaying = false;
	/**
	 * Id of the most recently dropped card, set by event 9 and by resumetable. The catch button
	 * asks the hand which cards can combine with it.
	 */
	private int lastDropCardId = -1;
	/**
	 * Hand card ids picked for the last catch request. When event 11 confirms a catch by seat 6,
	 * catchedCard hands them to cardLayout6h. The full list is stored even when only its first two
	 * ids were sent.
	 */
	private List<Integer> lastLst6hCardIdCa = null;
	private View.OnClickListener actionBtnClickHandler = new View.OnClickListener() {
		@SuppressWarnings("unchecked")
		@Override
		public void onClick(View v) {
			// The Integer tag on the tapped view picks the action. Views without an Integer tag do
			// nothing.
			Object obj = v.getTag();
			if (obj != null && obj instanceof Integer) {
				int actionId = (Integer) obj;
				switch (actionId) {
				// Ready and unready both toggle. The server's ready event (7) then switches the
				// buttons.
				case 1:
				case 2:
					showLoading();
					BemContext.instance.session.toggleReadyStatus();
					break;
				case 9:
					dropCard6h();
					break;
				case 10:
					System.out.println("btn catch +" + userOnTurn);
					// Catching is only attempted on the local player's own turn. On any other turn
					// the tap does nothing.
					if (userOnTurn.equals(me)) {
						List<Integer> lstCardIdCa = cardLayout6h
								.getListCardIdCanMakePhom(lastDropCardId);
						// A catch needs at least two hand cards that combine with the dropped
						// card. With fewer, a toast is shown and no request is sent.
						if (lstCardIdCa == null || lstCardIdCa.size() < 2) {
							toastCustomstandard(
									"Không thể ăn quân này",
									3000);
							break;
						}
						lastLst6hCardIdCa = lstCardIdCa;
						// Only the first two candidates are sent. For example, candidates [4, 5,
						// 6] send [4, 5].
						if (lstCardIdCa.size() > 2) {
							Vector<Integer> tmp = new Vector<Integer>();
							tmp.add(lstCardIdCa.get(0));
							tmp.add(lstCardIdCa.get(1));
							BemContext.instance.session
									.catchCard(tmp);
						} else {
							BemContext.instance.session
									.catchCard(new Vector<Integer>(
											lstCardIdCa));
						}
					}
					break;
				case 11:
					showLoading();
					BemContext.instance.session.drawCard();
					break;
				case 12:
					// Builds groups only from the selected cards. When no group can be formed, a
					// toast is shown and nothing is sent.
					ArrayList<ArrayList<Integer>> arrPhoms = cardLayout6h
							.getListPhomTotNhatFromCardSelected();
					Vector<Vector<Integer>> vPhoms = new Vector<Vector<Integer>>();
					for (ArrayList<Integer> phom : arrPhoms) {
						Vector<Integer> vPhom = new Vector<Integer>(phom);
						vPhoms.add(vPhom);
					}
					if (vPhoms.size() != 0) {
						showLoading();
						BemContext.instance.session.haPhom(vPhoms);
					} else {
						toastCustomstandard("Hãy xếp phỏm để hạ",
								3000);
					}
					break;
				case 14:
					// Unlike the other requests, this one shows no loading indicator.
					BemContext.instance.session.denyGuiBai();
					break;
				case 13: {
					// Sends the raised cards. If no card is raised, a toast asks the player to
					// raise one.
					Vector<Integer> vCardId = cardLayout6h.getListUpCardInCardId();
					if (vCardId.size() > 0) {
						showLoading();
						BemContext.instance.session.guiBai(vCardId);
					} else {
						toastCustomstandard("Hãy nhấc quân bài để gửi",
								3000);
					}
				}
					break;
				case 151:
					// Only logs how many groups the selected cards would form.
					arrPhoms = cardLayout6h.getListPhomTotNhatFromCardSelected();
					System.out.println("------- So phom:" + arrPhoms.size());
					break;
				case 161: {
					cardLayout6h.xepBai(true, 0, true);
				}
					break;
				case 20: {
					cardLayout6h.xepBai(false, 0, true);
				}
					break;
				case 18:
					menus.showOptions(!menus.isShow());
					break;
				case 19: {
					// Sends an empty group list. It is refused locally while the hand still holds
					// a caught card.
					if (cardLayout6h.hasCatchedCard()) {
						toastCustomstandard("Bạn phải hạ phỏm có quân đã ăn",
								3000);
					} else {
						BemContext.instance.session.haPhom(new Vector<Vector<Integer>>());
					}
				}
					break;
				case 4:
					showLoading();
					BemContext.instance.session.start();
					break;

				case 3: {
					// Clears both card layouts for a new round. Each player is marked not playing
					// and shows either the ready label or their screen name.
					phomCardLayout.reset();
					cardLayout6h.reset();
					List<PhomPlayer> lstPlayer = playerWrapper.lstPhomPlayer;
					for (int i = 0; i < lstPlayer.size(); i++) {
						BasePlayer pl = lstPlayer.get(i);
						pl.isPlaying = false;
						if (pl.isReady) {
							setUserTextStatus(pl.position, "Sẵn sàng", true);
						} else {
							setUserTextStatus(pl.position, pl.screen_name,
									false);
						}
					}

					// The host gets the start button group. Every other player is switched back to
					// ready automatically.
					if (isMe(hostTable)) {
						actions.setActiveAction(1);
					}

					if (!me.equals(hostTable)) {
						BemContext.instance.session.toggleReadyStatus();
					}
					gc();
					break;
				}
				case 17: {
					// Uses the best groups from the whole hand, not just the selection. The
					// request is sent even when the list is empty.
					ArrayList<ArrayList<Integer>> tmp = cardLayout6h
							.getListPhomTotNhat();
					Vector<Vector<Integer>> vPhomsTmp = new Vector<Vector<Integer>>();
					for (ArrayList<Integer> phom : tmp) {
						Vector<Integer> phomTmp = new Vector<Integer>(phom);
						vPhomsTmp.add(phomTmp);
					}
					showLoading();
					BemContext.instance.session.u(vPhomsTmp);
				}
					break;
				default:
					break;
				}
			}
		}
	};
	private PhomPlayer player6h;
	/**
	 * Delays the end-of-game result display by 2000 ms.
	 */
	private Handler mHandler = new Handler();
	/**
	 * Tapping an avatar looks for the player at that seat (12h is position 0) and opens their info
	 * dialog. An empty seat calls checkLastGetLstInvite instead.
	 */
	public View.OnClickListener onPlayerClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.player_12h:
				for (int i = 0; i < playerWrapper.lstPhomPlayer.size(); i++) {
					if (playerWrapper.lstPhomPlayer.get(i).position == 0) {
						showDialogUserInfo(player_12h.realAvatar.getDrawable(),
								me.equals(hostTable),
								playerWrapper.lstPhomPlayer.get(i).screen_name,
								playerWrapper.lstPhomPlayer.get(i).username,
								playerWrapper.lstPhomPlayer.get(i).balance,
								playerWrapper.lstPhomPlayer.get(i).avtInfo.gender == 1,
								playerWrapper.lstPhomPlayer.get(i).desc,
								playerWrapper.lstPhomPlayer.get(i).quiter);
						return;
					}
				}
				checkLastGetLstInvite();
				break;
			case R.id.player_9h:
				for (int i = 0; i < playerWrapper.lstPhomPlayer.size(); i++) {
					if (playerWrapper.lstPhomPlayer.get(i).position == 9) {
						showDialogUserInfo(player_9h.realAvatar.getDrawable(),
								me.equals(hostTable),
								playerWrapper.lstPhomPlayer.get(i).screen_name,
								playerWrapper.lstPhomPlayer.get(i).username,
								playerWrapper.lstPhomPlayer.get(i).balance,
								playerWrapper.lstPhomPlayer.get(i).avtInfo.gender == 1,
								playerWrapper.lstPhomPlayer.get(i).desc,
								playerWrapper.lstPhomPlayer.get(i).quiter);
						return;
					}
				}
				checkLastGetLstInvite();
				break;
			case R.id.player_3h:
				for (int i = 0; i < playerWrapper.lstPhomPlayer.size(); i++) {
					if (playerWrapper.lstPhomPlayer.get(i).position == 3) {
						showDialogUserInfo(player_3h.realAvatar.getDrawable(),
								me.equals(hostTable),
								playerWrapper.lstPhomPlayer.get(i).screen_name,
								playerWrapper.lstPhomPlayer.get(i).username,
								playerWrapper.lstPhomPlayer.get(i).balance,
								playerWrapper.lstPhomPlayer.get(i).avtInfo.gender == 1,
								playerWrapper.lstPhomPlayer.get(i).desc,
								playerWrapper.lstPhomPlayer.get(i).quiter);
						return;
					}
				}
				checkLastGetLstInvite();
				break;
			}
		}
	};
	/**
	 * Bit flags tested against PhomResult.bigWinner: 1, 2, 4, 8 and 16. For example, bigWinner 10
	 * has both the RESULT_U and RESULT_U_3K bits set. Event 14 checks the higher flags first, so
	 * only the RESULT_U_3K animation plays.
	 */
	final int RESULT_DEN = 0x01;
	final int RESULT_U = RESULT_DEN << 1;
	final int RESULT_U_KHAN = RESULT_DEN << 2;
	final int RESULT_U_3K = RESULT_DEN << 3;
	final int RESULT_U_4K = RESULT_DEN << 4;
	/**
	 * Time in milliseconds of the last drop event. Event 11 uses it to keep a catch at least 1000
	 * ms behind the drop.
	 */
	long lastDroppedCard = 0;
	/**
	 * Avatar whose turn timer is running. setOnTurn stops it when another avatar's timer starts,
	 * and a null value forces the next setOnTurn to start a timer.
	 */
	private AvatarView lastRunningAvt = null;
	private String userOnTurn = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		KLog.googleAnalytics(GamePhomActivity.this,"Phỏm");
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		KLog.log("--------------------- window focus changed");
		// The layoutGame flag limits this to the first focus change. After that, the table cards
		// restored from the Intent are drawn.
		if (!layoutGame) {
			layoutGame = true;
			boolean test = false;
			if (test) {
				test();
			} else {
				if (playerWrapper != null) {
					List<PhomPlayer> lstPlayer = playerWrapper.lstPhomPlayer;
					int numPlayer = lstPlayer.size();
					for (int i = 0; i < numPlayer; i++) {
						PhomPlayer phomPlayer = lstPlayer.get(i);
						// Seat 6 is skipped because the local hand lives in cardLayout6h. Other
						// seats show their discards, then either their caught cards (when no group
						// is laid) or their laid groups.
						if (phomPlayer.position != 6) {
							phomCardLayout.setOffHandCard(phomPlayer.position,
									phomPlayer.vIdCardDrop);
							if (phomPlayer.vPhom.size() == 0) {
								phomCardLayout.setCatchedCard(
										phomPlayer.position,
										phomPlayer.vIdCardCatched);
							} else {
								phomCardLayout.haPhomsCard(phomPlayer.position,
										phomPlayer.vPhom, true);
							}
						}
					}
				}
			}
		}
	}

	// for test only
	private void test() {
		actions.setActiveAction(111);
		lastDropCardId = 3;
		List<Integer> lstCardId = Arrays.asList(new Integer[] { 0, 1, 2, 3, 5,
				6, 7, 33, 9, 10 });
		cardLayout6h.setCard(lstCardId, true);
		cardLayout6h.setCardCatch(9);

		if (phomCardLayout != null) {
			phomCardLayout.testShowOffHandCard();
			phomCardLayout.testShowCatchedCard();
		}

	}

	@Override
	protected void init() {
		setContentView(R.layout.activity_game_phom);
		mainLayout = (RelativeLayout) findViewById(R.id.table);
		addNotification();
		table = (RelativeLayout) findViewById(R.id.table);
		addTableInfo(table);

		actionLayout = (LinearLayout) findViewById(R.id.action);

		initActionLayer();
		actionLayout.addView(actions);

		initOptions();
		table.addView(menus);

		// chat box
		addChatBox(table);
		addButtonBack(table);
		addMessage();

		player_12h = (AvatarView) findViewById(R.id.player_12h);
		player_12h.setOnClickListener(onPlayerClick);
		player_3h = (AvatarView) findViewById(R.id.player_3h);
		player_3h.setOnClickListener(onPlayerClick);
		player_9h = (AvatarView) findViewById(R.id.player_9h);
		player_9h.setOnClickListener(onPlayerClick);
		player_6h = (MyAvatarView) findViewById(R.id.player_6h);

		phomCardLayout = (PhomCardLayout) findViewById(R.id.phomCardLayout);
		cardLayout6h = (CardPhom6hLayout) findViewById(R.id.phomLayout6h);

		layoutEffect = (RelativeLayout) findViewById(R.id.layoutEffect);

		// Links the layouts: the hand can reach the activity, and the table layout can reach the
		// hand and the shared layoutEffect used for animations.
		cardLayout6h.phomActivity = this;
		phomCardLayout.cardPhom6h = cardLayout6h;

		phomCardLayout.layoutEffect = layoutEffect;

		// In the "solophom" game code the side seats are hidden, leaving only 12h and 6h.
		if (BemContext.instance.currentGameCode.equals("solophom")) {
			player_9h.setVisibility(View.GONE);
			player_3h.setVisibility(View.GONE);
		}
	}

	@Override
	protected void receiveData() {
		super.receiveData();

		Intent intent=getIntent();
		if(intent!=null){
			// The resume extra defaults to the current resume value. When it is true, the session
			// is asked to rejoin the table.
			playerWrapper = (PhomPlayerWrapper) intent
					.getParcelableExtra("players");
			deposit = intent.getLongExtra("deposit", 0);
			tblName = intent.getStringExtra("tblname");

			// RESUME
			resume = intent.getBooleanExtra("resume", resume);
			System.out.println("PHOM RESUME");
			if (resume) {
				BemContext.instance.session.rejointable();
			}
		}

		if (playerWrapper != null) {
			setTableDeposit(deposit);
			setTableName(tblName);
			setTime(TIME_PHOM);

			List<PhomPlayer> lstPlayer = playerWrapper.lstPhomPlayer;
			for (int i = 0; i < lstPlayer.size(); i++) {
				// Finds the local player's entry. It records that player's position in
				// old_6h_position before setPhomPlayers(true) calls xoay_player.
				if (isMe(lstPlayer.get(i).username)) {
					old_6h_position = lstPlayer.get(i).position;
					player6h = lstPlayer.get(i);
					BemContext.instance.imgAvatar = lstPlayer.get(i).imgAvatar;
					break;
				}
			}
			setPhomPlayers(true);
			for (BasePlayer pl : lstPlayer) {
				loadAvatar(pl.position, pl.imgAvatar, pl.gender);
			}

			// A table already in play shows a wait message after 700 ms, unless quick mode is on.
			// A non-host joining an idle table gets a ready reminder instead.
			if (isPlaying) {
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						if (!BemContext.instance.isQuick)
							showMessage("Bàn đang chơi. Hãy chờ ít phút");
					}
				}, 700);
			} else if (!me.equals(hostTable)) {
				toastCustomstandard("Sẵn sàng đi bạn",
						3000);
			}

			// Sets the first button group: 9 while in play, 1 for the host, 3 if already ready, 2
			// otherwise. If the local player is not in the list, no group is set.
			if (isPlaying) {
				actions.setActiveAction(9);
			} else {
				if (amIHost()) {
					actions.setActiveAction(1);
				} else {
					if (player6h != null) {
						if (player6h.isReady) {
							actions.setActiveAction(3);
						} else {
							actions.setActiveAction(2);
						}
					}

				}
			}
		}
	}

	private boolean amIHost() {
		// Compares the account username, not a seat, with hostTable.
		return BemContext.instance.username.equals(hostTable);
	}

	private boolean isMe(String username) {
		// A null username counts as not the local player.
		return username != null ? BemContext.instance.username.equals(username)
				: false;
	}

	/**
	 * Takes hostTable from whichever player has isHost. If any player is playing, isPlaying
	 * becomes true and that player's ready flag is cleared; this method never sets isPlaying back
	 * to false. With reset true, the seats are cleared and xoay_player runs before every player is
	 * shown.
	 */
	public void setPhomPlayers(boolean reset) {
		List<PhomPlayer> lstPlayer = playerWrapper.lstPhomPlayer;
		int numPlayer = lstPlayer.size();
		for (int i = 0; i < numPlayer; i++) {
			if (lstPlayer.get(i).isHost) {
				hostTable = lstPlayer.get(i).username;
			}
			if (lstPlayer.get(i).isPlaying) {
				isPlaying = true;
				lstPlayer.get(i).isReady = false;
			}
		}

		if (reset) {
			resetPlayers();
			xoay_player(lstPlayer);
		}

		for (int i = 0; i < numPlayer; i++) {
			PhomPlayer phomPlayer = lstPlayer.get(i);
			showPlayer(phomPlayer.position, phomPlayer.screen_name,
					phomPlayer.balance, phomPlayer.isPlaying,
					phomPlayer.isHost, phomPlayer.isReady, phomPlayer.quiter);

			KLog.log("-------- Show user balance: " + phomPlayer.balance);

		}
	}

	/**
	 * Updates the balance on the list entry, the global balance when the user is the local player,
	 * and the avatar text. An unknown username leaves the avatar text unchanged.
	 */
	private void updateKoin(String username, long newKoin) {
		List<PhomPlayer> lstPlayer = playerWrapper.lstPhomPlayer;
		for (PhomPlayer pl : lstPlayer) {
			if (pl.username.equals(username)) {
				pl.balance = newKoin;
				break;
			}
		}

		if (username.equals(me)) {
			BemContext.instance.balance = newKoin;
		}

		AvatarView avt = findAvatarView(username);
		if (avt != null) {
			avt.money.setText(Util.formatCurrency(newKoin));
		}
	}

	/**
	 * Same update keyed by seat. Seat 6 is the local player, so it also updates the global
	 * balance.
	 */
	private void updateKoin(int pos, long newKoin) {
		List<PhomPlayer> lstPlayer = playerWrapper.lstPhomPlayer;
		for (PhomPlayer pl : lstPlayer) {
			if (pl.position == pos) {
				pl.balance = newKoin;
				break;
			}
		}

		if (pos == 6) {
			BemContext.instance.balance = newKoin;
		}

		AvatarView avt = findAvatarView(pos);
		if (avt != null) {
			avt.money.setText(Util.formatCurrency(newKoin));
		}
	}

	@Override
	public void onClick(View v) {
		// Menu item ids 1100 to 1103 open their dialogs and close the options menu. Other ids are
		// left to the superclass.
		super.onClick(v);
		switch (v.getId()) {
		case 1100:
			showDialogSetBlind(deposit, BemContext.instance.balance);
			menus.showOptions(false);
			break;
		case 1102:
			showDialogSetPassword();
			menus.showOptions(false);
			break;
		case 1101:
			showDialogKick(playerWrapper.lstPhomPlayer);
			menus.showOptions(false);
			break;
		case 1103:
			showDialogSetNumberPlayer();
			menus.showOptions(false);
			break;
		default:
			break;
		}
	}

	private void dropCard6h() {
		// Exactly one raised card is required. Zero or several raised cards give a toast, and
		// nothing is sent.
		List<CardViewPhom> vCardView = cardLayout6h.getListUpCard();
		if (vCardView.size() == 1) {
			CardViewPhom cv = vCardView.get(0);
			int cardId = cv.getCardId();
			BemContext.instance.session.phomDropCard(cardId);

		} else {
			toastCustomstandard("Hãy nhấc một quân bài để đánh",
					3000);
		}
	}

	protected void initActionLayer() {
		// Every button shares one handler, which tells them apart by the Integer tag each view
		// carries.
		actions = new ActionGroupPhom(this);
		actions.btn_xepbai3.setOnClickListener(actionBtnClickHandler);
		actions.btn_xepbai2.setOnClickListener(actionBtnClickHandler);
		actions.btn_xepbai1.setOnClickListener(actionBtnClickHandler);
		actions.btn_xepbai.setOnClickListener(actionBtnClickHandler);
		actions.btn_options.setOnClickListener(actionBtnClickHandler);
		actions.btn_catch.setOnClickListener(actionBtnClickHandler);
		actions.btn_done.setOnClickListener(actionBtnClickHandler);
		actions.btn_draw.setOnClickListener(actionBtnClickHandler);
		actions.btn_drop.setOnClickListener(actionBtnClickHandler);
		actions.btn_drop1.setOnClickListener(actionBtnClickHandler);
		actions.btn_gui.setOnClickListener(actionBtnClickHandler);
		actions.btn_ha.setOnClickListener(actionBtnClickHandler);
		actions.btn_ha2.setOnClickListener(actionBtnClickHandler);
		actions.btn_no_gui.setOnClickListener(actionBtnClickHandler);
		actions.btn_ready.setOnClickListener(actionBtnClickHandler);
		actions.btn_start.setOnClickListener(actionBtnClickHandler);
		actions.btn_unready.setOnClickListener(actionBtnClickHandler);
		actions.btn_test.setOnClickListener(actionBtnClickHandler);
		actions.btn_test2.setOnClickListener(actionBtnClickHandler);
		actions.btn_u.setOnClickListener(actionBtnClickHandler);
		actions.btn_u1.setOnClickListener(actionBtnClickHandler);
		actions.btn_chay.setOnClickListener(actionBtnClickHandler);
	}

	/**
	 * Rebuilds the local player's table state from a resume payload. The first string is the last
	 * dropped card id. The int list holds the turn index, then allowed actions, hand, discards and
	 * caught cards, then laid groups. For example, [2, 55, -1, 4, 7, -1, 12, -1, 20, -2, 1, 2, 3,
	 * -2, 5, 6, 7] gives seat 6 on turn, actions [55], hand [4, 7], discards [12], caught [20] and
	 * groups [[1, 2, 3], [5, 6, 7]].
	 */
	protected void resumetable(Object obj) {
		KLog.log("--------- Run Resume table");
		CommonVectorValue proto = (CommonVectorValue) obj;
		Vector arrString = proto.getLstStringValue();
		if (arrString != null && arrString.size() > 0) {
			String lastcard = arrString.get(0).toString();
			int indexlastCard = Integer.parseInt(lastcard);
			this.lastDropCardId = indexlastCard;
		}

		Vector arrInt = proto.getLstIntValue();
		// Every element is boxed as a Long. Index 0 must exist, and a negative value means nobody
		// is on turn.
		int playerIdxOnTurn = ((Long) arrInt.get(0)).intValue();
		// Maps a server turn index to a seat. Index 0 keeps the default value, so it maps to seat
		// 0.
		int[] SERVER_POS = new int[4];
		SERVER_POS[1] = 9;
		SERVER_POS[2] = 6;
		SERVER_POS[3] = 3;
		int serverPosOnTurn = -1;
		if (playerIdxOnTurn >= 0) {
			serverPosOnTurn = SERVER_POS[playerIdxOnTurn];
		}
		int posNext = 1;
		List<Integer> arrAllowAction = new ArrayList<Integer>();
		List<Integer> arrCardIdOnHand = new ArrayList<Integer>();
		List<Integer> arrCardIdOffHand = new ArrayList<Integer>();
		List<Integer> arrCardIdCatch = new ArrayList<Integer>();

		// sections end with -1 (the catched cards with -2), phoms are separated by -2
		int i;
		// Each section loop stops after its terminator and leaves posNext just past it. If a
		// terminator is missing, that section runs to the end and the later sections stay empty.
		for (i = posNext; i < arrInt.size(); i++) {
			int tmp = ((Long) arrInt.get(i)).intValue();
			if (tmp == -1) {
				posNext = i + 1;
				break;
			} else {
				arrAllowAction.add(tmp);
				posNext = i + 1;
			}
		}

		for (i = posNext; i < arrInt.size(); i++) {
			int tmp = ((Long) arrInt.get(i)).intValue();
			if (tmp == -1) {
				posNext = i + 1;
				break;
			} else {
				arrCardIdOnHand.add(tmp);
				posNext = i + 1;
			}
		}

		for (i = posNext; i < arrInt.size(); i++) {
			int tmp = ((Long) arrInt.get(i)).intValue();
			if (tmp == -1) {
				posNext = i + 1;
				break;
			} else {
				arrCardIdOffHand.add(tmp);
				posNext = i + 1;
			}
		}

		// The caught-card section ends with -2, not -1.
		for (i = posNext; i < arrInt.size(); i++) {
			int tmp = ((Long) arrInt.get(i)).intValue();
			if (tmp == -2) {
				posNext = i + 1;
				break;
			} else {
				arrCardIdCatch.add(tmp);
				posNext = i + 1;
			}
		}

		List<List<Integer>> arrPhom = new ArrayList<List<Integer>>();
		List<Integer> phom = new ArrayList<Integer>();
		// The group section runs to the end of the list. The last group is added even without a
		// trailing -2, and an empty group after a trailing -2 is dropped.
		for (i = posNext; i < arrInt.size(); i++) {
			int tmp = ((Long) arrInt.get(i)).intValue();
			if (tmp == -2) {
				arrPhom.add(phom);
				phom = new ArrayList<Integer>();
			} else {
				phom.add(tmp);
			}
			if (i == arrInt.size() - 1) {
				if (phom.size() > 0)
					arrPhom.add(phom);
			}
		}

		// show player onTurn
		if (serverPosOnTurn >= 0) {
			String username = getUsernameFromServerPosition(
					playerWrapper.lstPhomPlayer, serverPosOnTurn);
			setOnTurn(username);

			if (isMe(username)) {
				// The allowed action codes are checked in this order, and the first match picks
				// the button group.
				if (arrAllowAction.contains(55)) {
					actions.setActiveAction(5);
				} else if (arrAllowAction
						.contains(57)) {
					actions.setActiveAction(4);
				} else if (arrAllowAction
						.contains(58)) {
					actions.setActiveAction(61);
				} else if (arrAllowAction
						.contains(61)) {
					actions.setActiveAction(7);
				}
			}
		}

		// When groups are laid, they are drawn with setPhom6h and caught cards are not marked in
		// the hand. Otherwise each caught id is marked with setCardCatch.
		if (arrPhom.size() > 0) {
			phomCardLayout.setPhom6h(arrPhom);
			cardLayout6h.setCard(arrCardIdOnHand,false);
		} else {
			cardLayout6h.setCard(arrCardIdOnHand,false);
			for (Integer tmp : arrCardIdCatch) {
				cardLayout6h.setCardCatch(tmp);
			}
		}
		phomCardLayout.setOffHandCard(6, arrCardIdOffHand);
	}

	protected void catchedCard(Object ar[], int type) {
		// The catching seat is found by username, and the seat being caught from is found by whose
		// discards hold the card. If either lookup returns -1, the event does nothing.
		PhomAnQuanResult catchedResult = (PhomAnQuanResult) ar[0];
		String turn = catchedResult.userCatch;
		int cardId = catchedResult.cardId;
		currentTurn = turn;
		KLog.log("------ User catch card :" + turn + "-- card:" + cardId);
		int posCatched = findSeatPos(turn);
		int posBecatched = phomCardLayout.findOffHandCardPlayerPos(cardId);
		if (posCatched != -1 && posBecatched != -1) {

			updateKoin(catchedResult.userCatch,
					catchedResult.balanceCatched);
			updateKoin(posBecatched, catchedResult.balanceBeCatched);

			// A local catch removes the card from the other seat's discards and passes its point
			// to the hand, so the animation starts there.
			if (posCatched == 6) {
				Point pCard = phomCardLayout.removeOffHandCard(posBecatched,
						cardId);
				cardLayout6h.catchedCard(lastLst6hCardIdCa, cardId, pCard);
			} else {
				phomCardLayout.playerCatchedCard(posCatched, posBecatched,
						cardId);
			}

			// Neu co chuyen
			if (!catchedResult.userChuyen.equals("")) {
				// The transferred card only moves when both seats are found.
				int posChuyen = findSeatPos(catchedResult.userChuyen);
				int posNhan = findSeatPos(catchedResult.userNhan);
				if (posChuyen != -1 && posNhan != -1) {
					phomCardLayout.processChuyenCard(posChuyen, posNhan,
							catchedResult.cardIdChuyen);
				}
			}

			// update tien sang balance
			cardLayout6h.showUpKoin2(layoutEffect, -catchedResult.blind,
					posBecatched);
			cardLayout6h.showUpKoin2(layoutEffect, catchedResult.moneyPlus,
					posCatched);
			// Passing the event type lets setOnTurn choose the button group that follows a catch.
			setOnTurn(turn, type);

		}

	}

	@Override
	public void dispatchEvent(KEvent event) {
		// The superclass sees the event first, and the loading indicator is hidden for every event
		// type.
		super.dispatchEvent(event);
		Object[] args = event.getArgs();
		hideLoading();
		switch (event.getType()) {
		case 5: {
			PhomPlayer[] pls = (PhomPlayer[]) event.getArgs()[0];
			PhomPlayer playerJoin = pls[0];
			KLog.log("----------- Table join:" + playerJoin.screen_name);
			// Adds the joining player to the shared list, then refreshes the seats without
			// clearing them.
			add_player(pls, (List) playerWrapper.lstPhomPlayer);
			setPhomPlayers(false);
			loadAvatar(playerJoin.position, playerJoin.imgAvatar,
					playerJoin.gender);
		}
			break;
		case 6: {
			ChatMessage chatMsg = (ChatMessage) event.getArgs()[0];
			// Adds the chat line to the list under the sender's screen name. The bubble is placed
			// at the sender's seat, or -1 if the sender is not seated.
			for (int i = 0; i < playerWrapper.lstPhomPlayer.size(); i++) {
				if (playerWrapper.lstPhomPlayer.get(i).username
						.equals(chatMsg.username)) {
					mChatAdapter.myArray.add(new ChatMessage(
							playerWrapper.lstPhomPlayer.get(i).screen_name,
							chatMsg.message));
					mChatAdapter.notifyDataSetChanged();
				}
			}
			addChat(findSeatPos(chatMsg.username), chatMsg.message);
		}
			break;
		case 7: {
			hideLoading();
			args = event.getArgs();
			// Each argument is one ReadyStatus.
			for (int i = 0; i < args.length; i++) {
				ReadyStatus rd = (ReadyStatus) args[i];
				String player = rd.username;
				boolean isReady = rd.isReady;
				serverToggleReady(player, isReady);
			}
		}
			break;
		case 8: // khi bat dau phai chuan bi ban dau
		{
			// Clearing lastRunningAvt makes setOnTurn restart the timer, even when the same avatar
			// starts the new game.
			lastRunningAvt = null;
			if(menus.isShow()){
				menus.showOptions(false);
			}
			
			phomCardLayout.reset();
			cardLayout6h.reset();
			
			player6hPlaying = true;
			isPlaying = true;
			args = event.getArgs();
			String turn = (String) args[0];
			Vector vCardId = (Vector) args[1];
			List<Integer> lstCardId = new ArrayList<Integer>(vCardId);
			// Deals the received card ids into the local hand and clears every ready flag.
			cardLayout6h.setCard(lstCardId, true);
			List<PhomPlayer> lstPlayer = playerWrapper.lstPhomPlayer;
			
			for (PhomPlayer pl : lstPlayer) {
				pl.isReady = false;
			}
			resetNameOnAvatar();
			
			lastRunningAvt = null;
			setOnTurn(turn, event.getType());
		}
			break;
		case 9: {
			lastDroppedCard = System.currentTimeMillis();
			args = event.getArgs();
			String username = (String) args[0];
			int cardId = ((Long) args[1]).intValue();
			String turn = (String) args[2];
			lastDropCardId = cardId;
			// If the local player dropped and still holds the turn, group 9 is shown. Otherwise
			// the turn moves through setOnTurn.
			if (isMe(username) && isMe(turn)) {
				actions.setActiveAction(9);
			} else {
				setOnTurn(turn, event.getType());
			}

			int pos = findSeatPos(username);
			Point pointFrom = null;
			// Only a local drop has a start point, taken from the card view's position. Other
			// seats pass null.
			if (pos == 6) {
				CardViewPhom cv = cardLayout6h.getCardView(cardId);
				if (cv != null) {
					pointFrom = new Point(cv.getLeft(), cv.getTop());
					cardLayout6h.dropCard(cv);
				}
			}
			phomCardLayout.playerDropCard(pos, cardId, pointFrom);
		}
			break;
		case 10: {
			args = event.getArgs();
			// The arguments are [turn] or [turn, cardId]. The card id is only added to the hand
			// when the local player drew it.
			if (args.length != 0) {
				String turn = (String) args[0];
				if (args.length == 2) {
					int cardId = ((Long) args[1]).intValue();
					if (isMe(turn)) {
						cardLayout6h.drawCard(cardId);
					}
				}
				if (!isMe(turn)) {
					phomCardLayout.playerDrawCard(findSeatPos(turn));
				}
				setOnTurn(turn, event.getType());
			}
		}
			break;
		case 11: {
			final Object[] ar = event.getArgs();
			final int type = event.getType();

			// delay 1 giay
			long cTime = System.currentTimeMillis();
			// Holds the catch until 1000 ms after the last drop. For example, a drop at 5000 ms
			// and a catch at 5300 ms give a delay of 700 ms.
			if (cTime - lastDroppedCard > 1000) {
				catchedCard(ar, type);
			} else {
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						catchedCard(ar, type);
					}
				}, 1000 - (cTime - lastDroppedCard));
			}

		}
			break;
		case 12: {
			// With no caught card and no group, group 6 is shown at once. Otherwise the hand is
			// arranged over 500 ms and group 61 follows 1400 ms later.
			if (!cardLayout6h.hasCatchedCard() && !cardLayout6h.hasPhom()) {
				actions.setActiveAction(6);
			} else {
				cardLayout6h.xepBai(true, 500,false);
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						actions.setActiveAction(61);
					}
				}, 1400);

			}
		}
			break;
		case 13: {
			args = event.getArgs();
			// The arguments are [user who lays down, next turn, groups]. An empty turn keeps group
			// 9.
			String userHaPhom = (String) args[0];
			String turn = (String) args[1];
			Vector<Vector<Integer>> vPhoms = (Vector) args[2];
			int posHa = findSeatPos(userHaPhom);
			List<List<Integer>> lstPhom = new ArrayList<List<Integer>>();
			for (Vector<Integer> phom : vPhoms) {
				List<Integer> tmp = new ArrayList<Integer>(phom);
				lstPhom.add(tmp);
			}
			if (posHa != 6) {
				phomCardLayout.haPhomsCard(posHa, lstPhom, true);
			} else {
				List<List<CardViewPhom>> lstPhomView = cardLayout6h
						.haPhomByCardId(lstPhom);
				phomCardLayout.haPhom6h(lstPhomView);
			}
			if (turn.equals("")) {
				actions.setActiveAction(9);
			} else {
				setOnTurn(turn, event.getType());
			}
		}
			break;
		case 14: {
			// Ends the round at once. The results are drawn 2000 ms later, and button group 8 is
			// set after all of them.
			isPlaying = false;
			userOnTurn = "";
			player6hPlaying = false;
			if (lastRunningAvt != null)
				lastRunningAvt.time.stopTimeRun();

			mHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					Vector vResult = (Vector) event.getArgs()[0];
					for (int i = 0; i < vResult.size(); i++) {
						PhomResult result = (PhomResult) vResult.elementAt(i);
						
						//Neu cai nay lon thi cai kia bi nho lai
						int bigWinner=result.bigWinner;
						boolean isDen=(bigWinner&RESULT_DEN)==RESULT_DEN;
						boolean isU=(bigWinner&RESULT_U)==RESULT_U;
						boolean isU_Khan=(bigWinner&RESULT_U_KHAN)==RESULT_U_KHAN;
						boolean isU_3K=(bigWinner&RESULT_U_3K)==RESULT_U_3K;
						boolean isU_4K=(bigWinner&RESULT_U_4K)==RESULT_U_4K;
						
						
						int pos = findSeatPos(result.username);
						// Reveals the remaining hand cards of every seat except the local one.
						if (pos != 6) {
							phomCardLayout.setOnHandCard(pos,
									result.vCardIdOnhand);
						}

						// Each flag animation returns its height. offsetY adds these up so the win
						// animation stacks below the flag animation.
						int offsetY = 0;
						
						// Only the highest set flag is shown, in the order 4K, 3K, Khan, U, Den.
						if(isU_4K){
							offsetY += cardLayout6h.addU4KAnimation(layoutEffect, pos,
									offsetY);
							setUserTextStatus(pos, "Ù 4 K", true);
						}else if(isU_3K){
							offsetY += cardLayout6h.addU3KAnimation(layoutEffect, pos,
									offsetY);
							setUserTextStatus(pos, "Ù 3 K", true);
						}else if(isU_Khan){
							offsetY += cardLayout6h.addUKhanAnimation(layoutEffect, pos,
									offsetY);
							setUserTextStatus(pos, "Ù Khan", true);
						}else if(isU){
							offsetY += cardLayout6h.addUAnimation(layoutEffect, pos,
									offsetY);
							setUserTextStatus(pos, "Ù", true);
						}
						else if(isDen){
							offsetY += cardLayout6h.addDenAnimation(layoutEffect, pos,
									offsetY);
							setUserTextStatus(pos, "Đền", true);
						}

						// Rank 1 adds the win animation. In both branches, CHAY_POINT shows "Cháy"
						// and a positive point shows the points; zero or negative points leave the
						// label unchanged.
						if (result.rankPosition == 1) {
							cardLayout6h.addWinAnimation(layoutEffect, pos,
									offsetY);

							if (result.point == CHAY_POINT) {
								setUserTextStatus(pos, "Cháy", true);
							} else if (result.point > 0)
								setUserTextStatus(pos,
										result.point + " điểm", true);

						} else {
							if (result.point == CHAY_POINT) {
								setUserTextStatus(pos, "Cháy", true);
							} else {
								if (result.point > 0)
									setUserTextStatus(pos,
											result.point + " điểm", true);
							}
						}

						// Floats the balance change, then stores the new balance.
						cardLayout6h.showUpKoin2(layoutEffect,
								result.diffBalance, pos);
						updateKoin(result.username, result.balance);

					}

					actions.setActiveAction(8);
				}
			}, 2000);
		}
			break;
		case 15: {
			// Highlights the hand cards that fit other players' laid groups.
			cardLayout6h.suggestCardGui(phomCardLayout.lstPhomOfPartner);
			actions.setActiveAction(7);
		}
			break;
		case 16: {
			args = event.getArgs();
			// Each GuiBai moves cards from a sender seat to a receiver seat.
			final Vector vGui = (Vector) args[0];

			// Bound to the looper of the thread running dispatchEvent. msg.what is the index of
			// the entry to animate.
			final Handler handlergui = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					int i = msg.what;
					if (vGui.size() > i) {
						GuiBai gui = (GuiBai) vGui.elementAt(i);
						int posGui = findSeatPos(gui.sender);
						int posNhan = findSeatPos(gui.receiver);
						if (posGui == 6) {
							List<CardViewPhom> lstCardView = cardLayout6h
									.guiCard(gui.vCardId);
							List<Point> lstPoint = new ArrayList<Point>();
							for (CardViewPhom cv : lstCardView) {
								lstPoint.add(new Point(cv.getLeft(), cv
										.getTop()));
							}
							phomCardLayout.playerGuiCard(posGui, posNhan,
									gui.vCardId, lstPoint);
						} else {
							phomCardLayout.playerGuiCard(posGui, posNhan,
									gui.vCardId, null);
						}
					}
				}
			};

			// Posts one message per entry and sleeps 300 ms per card in that entry, so the moves
			// play one after another. For example, entries of 2 and 1 cards start their second
			// move about 600 ms after the first.
			new Thread() {
				@Override
				public void run() {
					for (int i = 0; i < vGui.size(); i++) {
						Message msg = handlergui.obtainMessage(i);
						handlergui.sendMessage(msg);
						try {
							Thread.sleep(((GuiBai) vGui.get(i)).vCardId.size() * 300);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
			}.start();

			// The turn changes at once, without waiting for the animations.
			String turn = (String) args[1];
			if (turn.equals("")) {
				actions.setActiveAction(9);
			} else {
				setOnTurn(turn, event.getType());
			}

		}
			break;
		case 17: {
			// The arguments are [leaving user, new host, turn, kicked flag as Integer]. The local
			// hostTable hides the field, which setPhomPlayers refreshes from the isHost flags.
			String userLeave = (String) args[0];
			String hostTable = (String) args[1];
			boolean kicked = false;
			if (((Integer) args[3]).intValue() == 1) {
				kicked = true;
			}
			String turn = (String) args[2];

			KLog.log("----------- User leave:" + userLeave);
			// When the local player leaves, the screen closes and the balance is refreshed.
			if (isMe(userLeave)) {
				if (kicked) {
					toastCustomstandard("Bạn bị kick khỏi bàn",
							3000);
				}
				back2Activity();
				BemContext.instance.session.updateBalance();
			} else {
				int posUserLeave = -1;
				List<PhomPlayer> lstPlayer = playerWrapper.lstPhomPlayer;
				int numPlayer = lstPlayer.size();
				int i;
				// Removes the first matching entry and frees that seat. leaveUser receives -1 if
				// the user was not found.
				for (i = 0; i < numPlayer; i++) {
					if (lstPlayer.get(i).username.equals(userLeave)) {
						posUserLeave = lstPlayer.get(i).position;
						lstPlayer.remove(i);
						break;
					}
				}

				leaveUser(posUserLeave);

				numPlayer = lstPlayer.size();
				// Reassigns isHost from the new host name. A toast is shown only when the local
				// player was not host before.
				for (i = 0; i < numPlayer; i++) {
					if (lstPlayer.get(i).username.equals(hostTable)) {
						if (lstPlayer.get(i).username.equals(me)) {
							if (!lstPlayer.get(i).isHost) {
								toastCustomstandard("Bạn đã trở thành chủ phòng",
										3000);
							}
						}
						lstPlayer.get(i).isHost = true;
					} else {
						lstPlayer.get(i).isHost = false;
					}
				}
				setPhomPlayers(false);
				// During play, the turn only moves when it passes from someone else to the local
				// player. Outside play, the host gets group 1 unless the result group 8 is
				// showing.
				if (isPlaying) {
					if (!isMe(userOnTurn) && isMe(turn)) {
						setOnTurn(turn, event.getType());
					}
				} else {
					if (isMe(hostTable)) {
						if (actions.currentGroup != 8) {
							actions.setActiveAction(1);
						}
					}
				}
			}

		}
			break;
		case 161: {
			args = event.getArgs();
			// Shows the new deposit and plays a sound. The local variable hides the field, which
			// is left unchanged.
			long deposit = ((Long) args[0]).longValue();
			setTableDeposit(deposit);
			toastCustomstandard("Tiền cược thay đổi. Mức cược mới " + deposit,
					4000);
			SoundManager.playSoundBlindChange(this);
		}
			break;
		case 222: {
			Object obj = event.getArgs()[0];
			resumetable(obj);
		}
			break;
		default:
			break;
		}

	}

	/**
	 * Returns -1 when no player has that username.
	 */
	private int findSeatPos(String username) {
		List<PhomPlayer> lstPlayer = playerWrapper.lstPhomPlayer;
		for (PhomPlayer pl : lstPlayer) {
			if (pl.username.equals(username)) {
				return pl.position;
			}
		}
		return -1;
	}

	/**
	 * Returns null when the seat is empty.
	 */
	private BasePlayer findPlayer(int pos) {
		List<PhomPlayer> lstPlayer = playerWrapper.lstPhomPlayer;
		for (PhomPlayer pl : lstPlayer) {
			if (pl.position == pos) {
				return pl;
			}
		}
		return null;
	}

	/**
	 * A position outside 0, 3, 6 and 9, or an unknown username, returns null.
	 */
	private AvatarView findAvatarView(String username) {
		List<PhomPlayer> lstPlayer = playerWrapper.lstPhomPlayer;
		for (PhomPlayer pl : lstPlayer) {
			if (pl.username.equals(username)) {
				switch (pl.position) {
				case 0:
					return player_12h;
				case 9:
					return player_9h;
				case 6:
					return player_6h;
				case 3:
					return player_3h;
				}
				break;
			}
		}
		return null;
	}

	private AvatarView findAvatarView(int pos) {
		// The local variable hides the field. Positions other than 0, 3, 6 and 9 return null.
		AvatarView player_12h = null;
		switch (pos) {
		case 0:
			player_12h = this.player_12h;
			break;
		case 9:
			player_12h = player_9h;
			break;
		case 6:
			player_12h = player_6h;
			break;
		case 3:
			player_12h = player_3h;
			break;
		}
		return player_12h;
	}

	/**
	 * Only moves the turn timer and never changes the button group; resumetable uses it. The local
	 * player's timer starts with the true flag. Calling it again for the same avatar leaves its
	 * timer running.
	 */
	private void setOnTurn(String username) {
		userOnTurn = username;
		int pos = findSeatPos(username);
		AvatarView avatar = null;
		if (pos == 0) {
			avatar = player_12h;
		} else if (pos == 3) {
			avatar = player_3h;
		} else if (pos == 6) {
			avatar = player_6h;
		} else if (pos == 9) {
			avatar = player_9h;
		}
		if (avatar != null && avatar != lastRunningAvt) {
			if (userOnTurn.equals(me)) {
				avatar.time.startTimeRun(true);
			} else {
				avatar.time.startTimeRun();
			}
			if (lastRunningAvt != null) {
				lastRunningAvt.time.stopTimeRun();
			}
			lastRunningAvt = avatar;
		}
	}

	/**
	 * Moves the timer the same way as setOnTurn(String) and also picks the button group.
	 */
	private void setOnTurn(String username, int lastEventType) {
		userOnTurn = username;
		int pos = findSeatPos(username);
		AvatarView avatar = null;
		if (pos == 0) {
			avatar = player_12h;
		} else if (pos == 3) {
			avatar = player_3h;
		} else if (pos == 6) {
			avatar = player_6h;
		} else if (pos == 9) {
			avatar = player_9h;
		}
		if (avatar != null && avatar != lastRunningAvt) {
			if (userOnTurn.equals(me)) {
				avatar.time.startTimeRun(true);
			} else {
				avatar.time.startTimeRun();
			}
			if (lastRunningAvt != null) {
				lastRunningAvt.time.stopTimeRun();
			}
			lastRunningAvt = avatar;
		}

		if (!isMe(username)) {
			// On someone else's turn, a player in the game sees group 11 and a watcher sees group
			// 9.
			if (player6hPlaying) {
				actions.setActiveAction(11);
			} else {
				actions.setActiveAction(9);
			}
		} else {
			switch (lastEventType) {
			case 11:
			case 10:
			// After a deal, draw or catch, the cards in the best groups are counted. Nine or more
			// pick group 41, otherwise group 4. For example, groups of 3, 3 and 3 give 9, so group
			// 41.
			case 8: {
				ArrayList<ArrayList<Integer>> lstPhom = cardLayout6h.getListPhomTotNhat();
				int count=0;
				for(int i=0;i<lstPhom.size();i++){
					count+=lstPhom.get(i).size();
				}
				if(count>=9){
					actions.setActiveAction(41);
				}else{
					actions.setActiveAction(4);
				}
			}
				break;
			case 9:
			case 13:
			case 16:
			// After a drop, laying down, sending cards or a player leaving, the local player gets
			// group 5. Any other event gives group 11.
			case 17: {
				actions.setActiveAction(5);
			}
				break;
			default: {
				actions.setActiveAction(11);
			}
				break;
			}

		}
	}

	// Server đẩy về
	protected void serverToggleReady(String player, boolean isReady) {
		System.out.println("PLAYER READY=" + player);
		// Sets the ready flag of each matching player. If the player is unknown, the seat is -1.
		List<PhomPlayer> lstPlayer = playerWrapper.lstPhomPlayer;
		String screenName = "";
		for (PhomPlayer pl : lstPlayer) {
			if (pl.username.equals(player)) {
				pl.isReady = isReady;
				screenName = pl.screen_name;
			}
		}
		int pos = findSeatPos(player);
		// Only a local non-host player swaps between the ready and unready buttons.
		if (pos == 6) {
			if (!amIHost()) {
				if (isReady) {
					actions.setActiveAction(3);
				} else {
					actions.setActiveAction(2);
				}
				setPhomPlayers(false);
			}
		}

		// Labels stay as they are while the result group 8 is showing, so the results remain
		// visible.
		if (actions.currentGroup != 8) {
			if (isReady) {
				setUserTextStatus(pos, "Sẵn sàng", true);
			} else {
				setUserTextStatus(pos, screenName, false);
			}
		}

	}

	protected void resetNameOnAvatar() {
		// Puts every player's screen name back on their seat, replacing status text such as the
		// ready label.
		List<PhomPlayer> lstPlayer = playerWrapper.lstPhomPlayer;
		for (PhomPlayer pl : lstPlayer) {
			setUserTextStatus( pl.position, pl.screen_name,
					false);
		}
	}

	@Override
	protected boolean onKeyBack() {
		// Always reports the back key as handled after the superclass runs.
		super.onKeyBack();
		return true;
	}
}
