/*
 * Runs the client screen for a four-seat card table. It reads the player list, deposit and table
 * name from the launching intent, places players at seat positions 0, 3, 6 and 9, and then redraws
 * avatars, card counters, the deck area and the action bar as numbered server events reach
 * dispatchEvent. Button clicks only send requests through BemContext.instance.session, and the
 * matching event later updates the screen. All methods share playerWrapper.lstTienlenPlayer, plus
 * the isPlaying, hostTable, winUser and lastRunningAvt fields. receiveData uses the views and
 * action bar built in init, so init must have run first.
 */
package htg.beme.tienlen.activity;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import htg.beme.tienlen.BemContext;
import htg.beme.tienlen.Util;
import htg.beme.tienlen.data.ChatMessage;
import htg.beme.tienlen.data.ReadyStatus;
import htg.beme.tienlen.gambling.TienlenMbResult;
import htg.beme.tienlen.gambling.TlmbDropResult;
import htg.beme.tienlen.net.KEvent;
import htg.beme.tienlen.parceableobject.BasePlayer;
import htg.beme.tienlen.parceableobject.TienlenPlayer;
import htg.beme.tienlen.parceableobject.TienlenPlayers;
import htg.beme.tienlen.sound.SoundManager;
import htg.beme.tienlen.util.KLog;
import htg.beme.tienlen.views.ActionGroupTlmn;
import htg.beme.tienlen.views.AvatarView;
import htg.beme.tienlen.views.CardPhom6hLayout;
import htg.beme.tienlen.views.CardViewPhom;
import htg.beme.tienlen.views.MyAvatarView;
import htg.beme.tienlen.views.TlCardLayout;
import htg.beme.tienlen.views.TlCardLeftView;
import htg.ibeme.tienlen.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

public class GameTlmnActivity2 extends BaseGameActivity {
	/**
	 * The active group index picks which buttons are shown. The code uses 4 for an idle host, 2
	 * and 3 for a ready or not-ready guest, 5 on the local player's turn, 6 on a turn after the
	 * deck is cleared, 0 while another player moves, and 1 after results.
	 */
	ActionGroupTlmn actions;
	private TlCardLayout tlCardLayout;
	private CardPhom6hLayout cardLayout6h;
	public RelativeLayout layoutEffect;

	/**
	 * Remaining-card counters exist only for the three other seats; seat 6 shows its real hand in
	 * cardLayout6h.
	 */
	private TlCardLeftView cardLeft12h, cardLeft3h, cardLeft9h;

	Button btn_ready, btn_unready, btn_option, btn_start, btn_done,
			btn_skip_turn, btn_lock, btn_drop, btn_blind, btn_kick,
			btn_number_player, btn_drop_2;

	public TienlenPlayers playerWrapper;
	/**
	 * initActionLayer assigns these as view ids so onClick can switch on them. The 1100–1103 cases
	 * in onClick are the host options menu entries.
	 */
	final int BTN_READY = 100, BTN_UNREADY = 101, BTN_START = 106, BTN_DONE = 107,
			BTN_DROP = 108, BTN_DROP_2 = 111, BTN_SKIP_TURN = 109, BTN_OPTION = 110;
	long deposit;
	/**
	 * Username of the first player whose card count reached zero this round. The empty string
	 * means nobody yet, and event 14 falls back to it when no other winner animation was shown.
	 */
	String winUser = "";
	/**
	 * Turn time in milliseconds, passed to setTime.
	 */
	int TIME_TMLN = 30000;
	/**
	 * Makes the focus handler below run its body only on the first focus change.
	 */
	private boolean layoutGame = false;
	/**
	 * Maps a tapped side avatar to its seat (12h→0, 9h→9, 3h→3) and shows the info of the first
	 * player at that seat. If the seat is empty, the return is skipped and checkLastGetLstInvite
	 * runs instead. player_6h also uses this listener but has no case, so tapping it does nothing.
	 */
	public View.OnClickListener onPlayerClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.player_12h:
				for (int i = 0; i < playerWrapper.lstTienlenPlayer.size(); i++) {
					if (playerWrapper.lstTienlenPlayer.get(i).position == 0) {
						showDialogUserInfo(player_12h.realAvatar.getDrawable(),
								me.equals(hostTable),
								playerWrapper.lstTienlenPlayer.get(i).screen_name,
								playerWrapper.lstTienlenPlayer.get(i).username,
								playerWrapper.lstTienlenPlayer.get(i).balance,
								playerWrapper.lstTienlenPlayer.get(i).avtInfo.gender == 1,
								playerWrapper.lstTienlenPlayer.get(i).desc,
								playerWrapper.lstTienlenPlayer.get(i).quiter);
						return;
					}
				}
				checkLastGetLstInvite();
				break;
			case R.id.player_9h:
				for (int i = 0; i < playerWrapper.lstTienlenPlayer.size(); i++) {
					if (playerWrapper.lstTienlenPlayer.get(i).position == 9) {
						showDialogUserInfo(player_9h.realAvatar.getDrawable(),
								me.equals(hostTable),
								playerWrapper.lstTienlenPlayer.get(i).screen_name,
								playerWrapper.lstTienlenPlayer.get(i).username,
								playerWrapper.lstTienlenPlayer.get(i).balance,
								playerWrapper.lstTienlenPlayer.get(i).avtInfo.gender == 1,
								playerWrapper.lstTienlenPlayer.get(i).desc,
								playerWrapper.lstTienlenPlayer.get(i).quiter);
						return;
					}
				}
				checkLastGetLstInvite();
				break;
			case R.id.player_3h:
				for (int i = 0; i < playerWrapper.lstTienlenPlayer.size(); i++) {
					if (playerWrapper.lstTienlenPlayer.get(i).position == 3) {
						showDialogUserInfo(player_3h.realAvatar.getDrawable(),
								me.equals(hostTable),
								playerWrapper.lstTienlenPlayer.get(i).screen_name,
								playerWrapper.lstTienlenPlayer.get(i).username,
								playerWrapper.lstTienlenPlayer.get(i).balance,
								playerWrapper.lstTienlenPlayer.get(i).avtInfo.gender == 1,
								playerWrapper.lstTienlenPlayer.get(i).desc,
								playerWrapper.lstTienlenPlayer.get(i).quiter);
						return;
					}
				}
				checkLastGetLstInvite();
				break;
			}

		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		
		//googleAnalytics
		KLog.googleAnalytics(this, "TLMN");
		
	};

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (!layoutGame) {
			layoutGame = true;
			boolean test = false;
			if (test) {
				test();
			}
		}
	}

	private void test() {
		actions.setActiveAction(5);
		List<Integer> lstCardId = Arrays.asList(0, 1, 2, 4, 5, 6, 7, 8, 9, 11);
		cardLayout6h.setCard(lstCardId, true);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// Ready and unready send the same toggle; event 7 later reports the new state and hides
		// the loading view.
		case BTN_READY:
		case BTN_UNREADY:
			showLoading();
			BemContext.instance.session.toggleReadyStatus();
			break;
		// The loading view stays until event 8 (game start) arrives.
		case BTN_START:
			showLoading();
			BemContext.instance.session.start();
			break;
		// Clears both card areas and marks every player not playing. The host returns to the host
		// controls (group 4), while a guest immediately toggles ready for the next game.
		case BTN_DONE:
			cardLayout6h.reset();
			tlCardLayout.reset();
			for (int i = 0; i < playerWrapper.lstTienlenPlayer.size(); i++) {
				playerWrapper.lstTienlenPlayer.get(i).isPlaying = false;
			}
			if (hostTable.equals(me)) {
				actions.setActiveAction(4);
			}
			if (!me.equals(hostTable)) {
				BemContext.instance.session.toggleReadyStatus();
			}
			gc();
			break;
		// Both drop buttons share dropCards.
		case BTN_DROP:
			dropCards();
			break;
		case BTN_SKIP_TURN:
			BemContext.instance.session.tienlenMbSkipTurn();
			break;
		case BTN_OPTION:
			menus.showOptions(!menus.isShow());
			break;
		case BTN_DROP_2:
			dropCards();
			break;

		// host options menu
		case 1100:
			showDialogSetBlind(deposit, BemContext.instance.balance);
			menus.showOptions(false);
			break;
		case 1101:
			showDialogKick(playerWrapper.lstTienlenPlayer);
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
		}
	}

	/**
	 * Stacks each player's penalty animations vertically. Every add…Animation call receives the
	 * current offsetY and returns an amount added to it. Example: if isThoi2 adds 40 and
	 * isThuaCong is also set, the thua-cong animation is drawn at offset 40. The player's balance
	 * is then replaced with the server value, and a floating delta is shown only when diffBalance
	 * is nonzero.
	 */
	public void ketqua(Vector<TienlenMbResult> lstResult) {
		for (int i = 0; i < lstResult.size(); i++) {
			int offsetY = 0;
			TienlenMbResult result = lstResult.get(i);
			// -1 when the username is not in the list.
			final int pos = findSeatPos(result.username);
			if (result.isThoi2) {
				offsetY = offsetY
						+ cardLayout6h.addThoi2Animation(layoutEffect, pos,
								offsetY);
			}
			if (result.isThoi3DoiThong) {
				offsetY = offsetY
						+ cardLayout6h.addThoi3DoiThongAnimation(layoutEffect,
								pos, offsetY);
			}
			if (result.isThoi4DoiThong) {
				offsetY = offsetY
						+ cardLayout6h.addThoi4DoiThongAnimation(layoutEffect,
								pos, offsetY);
			}
			if (result.isThoiTuQuy) {
				offsetY = offsetY
						+ cardLayout6h.addThoiTuQuyAnimation(layoutEffect, pos,
								offsetY);
			}
			if (result.isThuaCong) {
				offsetY = offsetY
						+ cardLayout6h.addThuaCongAnimation(layoutEffect, pos,
								offsetY);
			}

			// set coin
			updateKoin(result.username, result.balance);
			if (result.diffBalance != 0) {
				cardLayout6h.showUpKoin2(layoutEffect, result.diffBalance, pos);
			}
		}
	}

	/**
	 * Derives hostTable and isPlaying from the player flags. isPlaying is only ever set to true
	 * here, so callers that need it cleared must do so first, as receiveData does.
	 */
	public void setTienlenPlayers(boolean reset) {
		int numPlayer = playerWrapper.lstTienlenPlayer.size();
		List<TienlenPlayer> lstPlayer = playerWrapper.lstTienlenPlayer;
		for (int i = 0; i < numPlayer; i++) {
			if (lstPlayer.get(i).isHost) {
				hostTable = lstPlayer.get(i).username;
			}
			if (lstPlayer.get(i).isPlaying) {
				isPlaying = true;
			}
		}

		// While a game is running, ready flags are cleared so no seat shows a ready label
		// mid-game.
		if (isPlaying) {
			for (int i = 0; i < numPlayer; i++) {
				lstPlayer.get(i).isReady = false;
			}
		}
		// A reset clears every seat and re-lays out players with xoay_player before they are
		// redrawn below.
		if (reset) {
			resetPlayers();
			xoay_player(lstPlayer);

		}

		for (int i = 0; i < numPlayer; i++) {
			TienlenPlayer pl = lstPlayer.get(i);
			showPlayer(pl.position, pl.screen_name, pl.balance, pl.isPlaying,
					pl.isHost, pl.isReady, pl.quiter);
		}
	}

	protected void dropCards() {
		// Only the raised (selected) cards are sent. An empty selection shows a toast and sends
		// nothing.
		List<Integer> lstCardId = cardLayout6h.getListUpCardInCardId();
		if (lstCardId.size() > 0) {
			BemContext.instance.session.tienlenMbdropCard(new Vector<Integer>(
					lstCardId));
		} else {
			toastCustomstandard("Cần chọn bài để đánh", 3000);
		}
	}

	@Override
	protected void init() {
		setContentView(R.layout.activity_game_tlmn2);
		mainLayout = (RelativeLayout) findViewById(R.id.table);
		addNotification();
		table = (RelativeLayout) findViewById(R.id.table);
		addTableInfo(table);
		actionLayout = (LinearLayout) findViewById(R.id.action);
		initActionLayer();
		initOptions();
		table.addView(menus);
		actionLayout.addView(actions);
		addChatBox(table);
		addButtonBack(table);
		addMessage();

		// hiện 4 player
		player_12h = (AvatarView) findViewById(R.id.player_12h);
		player_12h.setOnClickListener(onPlayerClick);
		player_3h = (AvatarView) findViewById(R.id.player_3h);
		player_3h.setOnClickListener(onPlayerClick);
		player_9h = (AvatarView) findViewById(R.id.player_9h);
		player_9h.setOnClickListener(onPlayerClick);
		player_6h = (MyAvatarView) findViewById(R.id.player_6h);
		player_6h.setOnClickListener(onPlayerClick);

		cardLeft12h = (TlCardLeftView) findViewById(R.id.card_left_12h);
		cardLeft3h = (TlCardLeftView) findViewById(R.id.card_left_3h);
		cardLeft9h = (TlCardLeftView) findViewById(R.id.card_left_9h);

		tlCardLayout = (TlCardLayout) findViewById(R.id.tlCardLayout);
		cardLayout6h = (CardPhom6hLayout) findViewById(R.id.tlLayout6h);
		cardLayout6h.setMode(CardPhom6hLayout.MODE_TIEN_LEN);
		layoutEffect = (RelativeLayout) findViewById(R.id.layoutEffect);

		// Counters stay hidden until a game start or resume data shows them.
		hideAllCardLeft();

		// The two solo game codes use only the 12h and 6h seats, so the side avatars are removed
		// from the layout.
		if (BemContext.instance.currentGameCode.equals("solotienlenmn")
				|| BemContext.instance.currentGameCode.equals("solotienlenmndc")
				) {
			player_3h.setVisibility(View.GONE);
			player_9h.setVisibility(View.GONE);
		}
	}

	/**
	 * The counter helpers below act only on positions 0, 3 and 9; any other value, including 6 and
	 * -1, is silently ignored.
	 */
	private void hideAllCardLeft() {
		cardLeft12h.setVisibility(View.INVISIBLE);
		cardLeft3h.setVisibility(View.INVISIBLE);
		cardLeft9h.setVisibility(View.INVISIBLE);
	}

	private void hideCardLeft(int pos) {
		switch (pos) {
		case 0:
			cardLeft12h.setVisibility(View.INVISIBLE);
			break;
		case 3:
			cardLeft3h.setVisibility(View.INVISIBLE);
			break;
		case 9:
			cardLeft9h.setVisibility(View.INVISIBLE);
			break;
		}
	}

	private void showCardLeft(int pos) {
		switch (pos) {
		case 0:
			cardLeft12h.setVisibility(View.VISIBLE);
			break;
		case 3:
			cardLeft3h.setVisibility(View.VISIBLE);
			break;
		case 9:
			cardLeft9h.setVisibility(View.VISIBLE);
			break;
		}
	}

	private void setCardLeft(int pos, int cardLeft) {
		switch (pos) {
		case 0:
			cardLeft12h.setCardLeft(cardLeft);
			break;
		case 3:
			cardLeft3h.setCardLeft(cardLeft);
			break;
		case 9:
			cardLeft9h.setCardLeft(cardLeft);
			break;
		}
	}

	@Override
	protected void receiveData() {
		super.receiveData();
		Intent intent = getIntent();
		if (intent != null) {
			playerWrapper = intent.getParcelableExtra("players");
			deposit = intent.getLongExtra("deposit", 0);
			tblName = intent.getStringExtra("tblname");
			resume = intent.getBooleanExtra("resume", resume);
			if (resume) {
				BemContext.instance.session.rejointable();
			}
		}

		if (playerWrapper != null) {
			setTableDeposit(deposit);
			setTableName(tblName);
			setTime(TIME_TMLN);
			List<TienlenPlayer> lstPlayer = playerWrapper.lstTienlenPlayer;
			for (int i = 0; i < lstPlayer.size(); i++) {
				// Stores the local player's seat as old_6h_position and shares that player's
				// avatar image through BemContext.
				if (lstPlayer.get(i).username.equals(me)) {
					old_6h_position = lstPlayer.get(i).position;
					BemContext.instance.imgAvatar = lstPlayer.get(i).imgAvatar;
					break;
				}
			}

			setTienlenPlayers(true);

			// Recomputed here because setTienlenPlayers can only set isPlaying, never clear it.
			isPlaying = false;
			for (int i = 0; i < lstPlayer.size(); i++) {
				if (lstPlayer.get(i).isPlaying) {
					isPlaying = true;

				}
			}

			// The "table is busy" message is delayed 700 ms and skipped in quick mode.
			if (isPlaying) {
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						// showMessage
						if (!BemContext.instance.isQuick) {
							showMessage("Bàn đang chơi. Hãy chờ ít phút");
						}
					}
				}, 700);

			}
			else {
				if (!me.equals(hostTable))
					toastCustomstandard("Sẵn sàng đi bạn", 3000);
			}

			int numPlayer = lstPlayer.size();
			// For players already in a game: a positive count shows the counter, and zero marks
			// the seat as out of cards.
			for (int i = 0; i < numPlayer; i++) {
				TienlenPlayer pl = lstPlayer.get(i);
				if (pl.isPlaying) {
					if (pl.numCardLeft > 0) {
						showCardLeft(pl.position);
						setCardLeft(pl.position, pl.numCardLeft);
					} else {
						setUserTextStatus(pl.position, "Hết bài", true);
					}
				}

			}

			for (BasePlayer pl : lstPlayer) {
				loadAvatar(pl.position, pl.imgAvatar, pl.gender);
			}
			// Depends on hostTable and isPlaying having been set above.
			initActions();
		}
	}

	/**
	 * Picks the action group for the local user. An idle host gets 4, a playing guest gets 0, and
	 * an idle guest gets 2 or 3 depending on the ready flag. A host while a game is running
	 * matches no branch, so the current group is left unchanged.
	 */
	protected void initActions() {
		List<TienlenPlayer> lstPlayer = playerWrapper.lstTienlenPlayer;
		for (int i = 0; i < lstPlayer.size(); i++) {
			if (!lstPlayer.get(i).username.equals(BemContext.instance.username)) {

			} else {
				if (lstPlayer.get(i).isHost && !isPlaying) {
					actions.setActiveAction(4);
					return;
				} else if (!lstPlayer.get(i).isHost && isPlaying) {

					actions.setActiveAction(0);
					return;
				} else if (!lstPlayer.get(i).isHost && !isPlaying) {

					if (playerWrapper.lstTienlenPlayer.get(i).isReady) {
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

	/**
	 * The fixed ids replace the buttons' own ids so this activity's onClick can dispatch on them.
	 */
	protected void initActionLayer() {
		actions = new ActionGroupTlmn(this);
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

		btn_skip_turn = actions.btn_skip_turn;
		btn_skip_turn.setId(BTN_SKIP_TURN);
		btn_skip_turn.setOnClickListener(this);

		btn_option = actions.btn_options;
		btn_option.setId(BTN_OPTION);
		btn_option.setOnClickListener(this);

		btn_drop = actions.btn_drop;
		btn_drop.setId(BTN_DROP);
		btn_drop.setOnClickListener(this);

		btn_drop_2 = actions.btn_drop2;
		btn_drop_2.setId(BTN_DROP_2);
		btn_drop_2.setOnClickListener(this);

	}

	/**
	 * Returns null when no player sits at pos.
	 */
	private BasePlayer findPlayer(int pos) {
		BasePlayer pl = null;
		List<TienlenPlayer> lstPlayer = playerWrapper.lstTienlenPlayer;
		for (TienlenPlayer tlp : lstPlayer) {
			if (tlp.position == pos) {
				pl = tlp;
				break;
			}
		}
		return pl;
	}

	/**
	 * cPlayer is a server seat index, resolved through getAvatar and
	 * getUsernameFromServerPosition. If it is the local player's turn, an empty deck gives group 6
	 * (free lead), otherwise group 5. The hand is restored unselected, and deck cards are drawn
	 * with source seat -1.
	 */
	protected void resumetable(int cPlayer, Vector mycards, Vector cardoff) {
		AvatarView ava = getAvatar(playerWrapper.lstTienlenPlayer, cPlayer);
		String username = getUsernameFromServerPosition(
				playerWrapper.lstTienlenPlayer, cPlayer);
		System.out.println("RESUME USERNAME =" + username + "|" + me + "|" + ava);
		if (ava != null) {
			ava.time.startTimeRun();
			if (username.equals(me) && cardoff != null) {
				if (cardoff.size() == 0)
					actions.setActiveAction(6);
				else
					actions.setActiveAction(5);
			}
		}

		if (mycards != null && mycards.size() > 0) {
			cardLayout6h.setCard(mycards, false);
			isPlaying = true;
		}

		if (cardoff != null && cardoff.size() > 0) {
			tlCardLayout.reset();
			tlCardLayout.playerDropCard(-1, new ArrayList<Integer>(cardoff));
		}
	}

	@Override
	public void dispatchEvent(KEvent event) {
		super.dispatchEvent(event);
		Object[] args = event.getArgs();
		System.out.println("KEVEnT=" + event.getType());
		int seatPosition = 0;
		String turn;
		switch (event.getType()) {
		case 5:
			TienlenPlayer[] pls = (TienlenPlayer[]) args[0];
			// The first array element is treated as the joining player; add_player merges the
			// array into the list before the redraw.
			TienlenPlayer playerJoin = pls[0];

			add_player(pls, (List) playerWrapper.lstTienlenPlayer);

			setTienlenPlayers(false);

			loadAvatar(playerJoin.position, playerJoin.imgAvatar,
					playerJoin.gender);
			break;

		case 6:
			ChatMessage chatMsg = (ChatMessage) event.getArgs()[0];

			// show message in chatbox
			for (int i = 0; i < playerWrapper.lstTienlenPlayer.size(); i++) {
				if (playerWrapper.lstTienlenPlayer.get(i).username
						.equals(chatMsg.username)) {
					mChatAdapter.myArray.add(new ChatMessage(
							playerWrapper.lstTienlenPlayer.get(i).screen_name,
							chatMsg.message));
					mChatAdapter.notifyDataSetChanged();
				}
			}

			// show message in avatar
			addChat(findSeatPos(chatMsg.username), chatMsg.message);
			break;

		case 7:
			hideLoading();
			args = event.getArgs();
			for (int i = 0; i < args.length; i++) {
				ReadyStatus rd = (ReadyStatus) args[i];
				String player = rd.username;
				boolean isReady = rd.isReady;

				serverToggleReady(player, isReady);
			}

			break;

		// Game start. Every other seat shows a counter of 13 (showCardLeft ignores seat 6).
		// args[0] holds the local hand and args[1] the first player. endRound is true, so that
		// player gets group 6 for a free lead.
		case 8:
			lastRunningAvt = null;
			hideLoading();
			cardLayout6h.reset();
			tlCardLayout.reset();
			if (menus.isShow())
				menus.showOptions(false);
			resetNameOnAvatar();
			
			for (TienlenPlayer pl : playerWrapper.lstTienlenPlayer) {
				showCardLeft(pl.position);
				setCardLeft(pl.position, 13);
			}

			Vector<Integer> vCardId = (Vector<Integer>) args[0];
			turn = (String) args[1];
			cardLayout6h.setCard(vCardId, true);
			isPlaying = true;
			for (int i = 0; i < playerWrapper.lstTienlenPlayer.size(); i++) {
				playerWrapper.lstTienlenPlayer.get(i).isPlaying = true;
				playerWrapper.lstTienlenPlayer.get(i).isReady = false;
			}

			setOnTurn(turn, true);
			break;

		case 9:
			TlmbDropResult tls = (TlmbDropResult) args[0];
			turn = tls.turn;

			// Only the first player to empty their hand is recorded; later finishers do not
			// overwrite it.
			if (tls.cardLeft == 0 && winUser.equals("")) {
				winUser = tls.username;
			}

			int posDrop = findSeatPos(tls.username);
			if (tls.cardLeft > 0) {
				setCardLeft(posDrop, tls.cardLeft);
			} else {
				hideCardLeft(posDrop);
				setUserTextStatus(posDrop, "Hết bài", true);
			}
			stopRunTime();

			SoundManager.playSoundDanhBai(this);

			// For the local seat, the dropped card views are removed from the hand, and their
			// on-screen positions are passed along with the ids to the deck layout.
			if (posDrop == 6) {
				List<CardViewPhom> lstCv = cardLayout6h.dropCard(new ArrayList<Integer>(tls.vCardId));
				
				List<Point> lstPoint = new ArrayList<Point>();
				for (CardViewPhom cv : lstCv) {
					lstPoint.add(new Point(cv.getLeft(), cv.getTop()));
				}
				
				tlCardLayout.playerDropCard(posDrop, new ArrayList<Integer>(tls.vCardId), lstPoint);
			} else {
				tlCardLayout.playerDropCard(posDrop,
						new ArrayList<Integer>(tls.vCardId));
			}

			setOnTurn(turn, false);

			// The winner's float shows realWinMoney while the loser's shows -winMoney, and both
			// balances are then replaced with the server values.
			if (tls.winMoney != 0) {
				SoundManager.playSoundAnBai(this);
				cardLayout6h.showUpKoin2(layoutEffect, tls.realWinMoney,
						findSeatPos(tls.username));
				cardLayout6h.showUpKoin2(layoutEffect, -tls.winMoney,
						findSeatPos(tls.looseUser));

				updateKoin(tls.username, tls.winBalance);
				updateKoin(tls.looseUser, tls.looseBalance);
			}
			break;

		// Game end. The timer stops, counters are hidden and names restored. After 2000 ms, other
		// seats reveal their leftover cards (seat 6 already shows its own), ketqua runs and group
		// 1 is shown. The big-win animations below play immediately.
		case 14:
			if(lastRunningAvt != null)
			lastRunningAvt.time.stopTimeRun();
			hideAllCardLeft();
			isPlaying = false;
			resetNameOnAvatar();
			// ket qua
			final Vector<TienlenMbResult> vResult = (Vector<TienlenMbResult>) event
					.getArgs()[0];
			mHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					for(int i = 0; i < vResult.size(); i++){
						TienlenMbResult result = vResult.get(i);
						int pos = findSeatPos(result.username);
						
						if(pos != 6){
							tlCardLayout.setOnHandCard(pos, result.vCardId);
						}
					}
					ketqua(vResult);
					actions.setActiveAction(1);
				}
			}, 2000);
			
			boolean foundWinUser = false;
			for (int i = 0; i < vResult.size(); i++) {
				boolean hasBigWinner = false;
				int offsetY = 0;
				TienlenMbResult result = vResult.get(i);
				int pos = findSeatPos(result.username);
				// big win
				switch (result.bigWinner) {
				case 1:
					offsetY = offsetY
							+ cardLayout6h.addSanhRongAnimation(layoutEffect,
									pos, offsetY);
					foundWinUser = true;
					hasBigWinner = true;
					break;
				case 2:
					offsetY = offsetY
							+ cardLayout6h.addNamDoiThongAnimation(
									layoutEffect, pos, offsetY);
					foundWinUser = true;
					hasBigWinner = true;
					break;
				case 3:
					offsetY = offsetY
							+ cardLayout6h.addSauDoiAnimation(layoutEffect,
									pos, offsetY);
					foundWinUser = true;
					hasBigWinner = true;
					break;
				case 4:
					offsetY = offsetY
							+ cardLayout6h.addTuQuy2Animation(layoutEffect,
									pos, offsetY);
					foundWinUser = true;
					hasBigWinner = true;
					break;
				case 5:
					offsetY = offsetY
							+ cardLayout6h.add2TuQuyAnimation(layoutEffect,
									pos, offsetY);
					foundWinUser = true;
					hasBigWinner = true;
					break;
				case 6:
					offsetY = offsetY
							+ cardLayout6h.addDongChat12Animation(layoutEffect,
									pos, offsetY);
					foundWinUser = true;
					hasBigWinner = true;
					break;
				case 7:
					offsetY = offsetY
							+ cardLayout6h.add4SamCoAnimation(layoutEffect,
									pos, offsetY);
					foundWinUser = true;
					hasBigWinner = true;
					break;
				case 8:
					offsetY = offsetY
							+ cardLayout6h.addThang3BichAnimation(layoutEffect,
									pos, offsetY);
					foundWinUser = true;
					hasBigWinner = true;
					break;
				case 9:
					offsetY = offsetY
							+ cardLayout6h.addDen3BichAnimation(layoutEffect,
									pos, offsetY);
					foundWinUser = true;
					hasBigWinner = true;
					break;

				}

				// neu tat ca lang thi hieu ung
				if (result.diffBalance > 0 && !hasBigWinner) {
					cardLayout6h.addWinAnimation(layoutEffect, pos, offsetY);
					foundWinUser = true;
					break;
				}
			}

			// When nothing was animated, the first finisher recorded in event 9 gets the win
			// animation, and winUser is cleared for the next game.
			if (!foundWinUser) {
				int pos = findSeatPos(winUser);
				cardLayout6h.addWinAnimation(layoutEffect, pos);
				winUser = "";
			}
			break;

		// args hold the leaving user, the new host, the current turn and a kicked flag where 1
		// means kicked. The local variable hostTable shadows the field, which is assigned from it
		// on the next line.
		case 17:
			args = event.getArgs();
			String userLeave = (String) args[0];
			String hostTable = (String) args[1];
			String turn1 = (String) args[2];
			this.hostTable = hostTable;
			boolean kicked = (((Integer) args[3]) == 1);

			// When the local player leaves, the screen navigates back to the resume screen or the
			// previous one, then asks the session to refresh the balance.
			if (userLeave.equals(me)) {

				if (kicked) {
					toastCustomstandard("Bạn bị kick khỏi bàn", 3000);
				}

				if (!resume)
					back2Activity();
				else
					backResumeAct();

				BemContext.instance.session.updateBalance();

			} else {
				List<TienlenPlayer> lstPlayer = playerWrapper.lstTienlenPlayer;
				int posUserLeave = -1;
				for (int i = 0; i < lstPlayer.size(); i++) {
					if (lstPlayer.get(i).username.equals(userLeave)) {
						posUserLeave = lstPlayer.get(i).position;
						lstPlayer.remove(i);
						break;
					}
				}

				hideCardLeft(posUserLeave);
				leaveUser(posUserLeave);

				// Exactly the players matching the new host get isHost set to true; a toast
				// appears only if the local player was not host before.
				for (int i = 0; i < lstPlayer.size(); i++) {
					if (lstPlayer.get(i).username.equals(hostTable)) {

						if (lstPlayer.get(i).username.equals(me)
								&& lstPlayer.get(i).isHost == false) {
							toastCustomstandard("Bạn đã trở thành chủ phòng",
									3000);

						}

						lstPlayer.get(i).isHost = true;
					} else
						lstPlayer.get(i).isHost = false;
				}

				resetHost((List) lstPlayer, hostTable);

				// Host controls are shown only when idle and not while the results group (1) is on
				// screen.
				if (hostTable.equals(me) && !isPlaying
						&& actions.currentActionGroup != 1) {
					actions.setActiveAction(4);
					cardLayout6h.reset();
				}

				// During play the turn passes to turn1. If the leaver was the recorded first
				// finisher, the record is cleared.
				if (isPlaying) {
					setOnTurn(turn1, false);
					if (userLeave.equals(winUser)) {
						winUser = "";
					}
				}
			}

			break;

		case 222:
			args = event.getArgs();
			// The seat arrives as a Long and is unboxed, then narrowed to int.
			seatPosition = (int) (long) ((Long) args[0]);
			Vector myCard = (Vector) args[1];
			Vector cardOff = (Vector) args[2];
			resumetable(seatPosition, myCard, cardOff);
			break;
		case 1706:
			hideLoading();
			deposit = (Long) event.getArgs()[0];
			setTableDeposit(deposit);
			toastCustomstandard("Tiền cược thay đổi. Mức cược mới " + deposit,
					4000);

			SoundManager.playSoundBlindChange(this);
			break;
		// args hold the user who skipped, the next player and an endRound flag. When the round
		// ends, the deck is cleared, and setOnTurn gives the next player group 6.
		case 1707:
			String skipUser = (String) args[0];
			turn1 = (String) args[1];
			boolean endRound = (Boolean)args[2];
			stopRunTime();
			addChat(findSeatPos(skipUser), "Bỏ lượt");
			setOnTurn(turn1, endRound);
			if(endRound){
				tlCardLayout.clearCardOnDeck();
			}
			break;
		}
	}

	/**
	 * An empty username changes nothing. The avatar timer starts in its local-player form for the
	 * local user, and lastRunningAvt is remembered so event 14 can stop it.
	 */
	private void setOnTurn(String username, boolean endRound) {
		if (!username.equals("")) {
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

			if (avatar != null) {
				if (userOnTurn.equals(me)) {
					avatar.time.startTimeRun(true);
				} else {
					avatar.time.startTimeRun();
				}
				lastRunningAvt = avatar;
			}
			
			if (me.equals(username)) {
				actions.setActiveAction(endRound ? 6 : 5);
			} else {
				actions.setActiveAction(0);
			}
		}
	}

	/**
	 * Returns -1 when the user is not seated; the seat helpers ignore -1.
	 */
	private int findSeatPos(String username) {
		List<TienlenPlayer> lstPlayer = playerWrapper.lstTienlenPlayer;
		for (TienlenPlayer pl : lstPlayer) {
			if (pl.username.equals(username)) {
				return pl.position;
			}
		}
		return -1;
	}

	/**
	 * Updates the first matching entry, the global balance when the user is the local player, and
	 * the avatar label if one is found.
	 */
	private void updateKoin(String username, long newKoin) {
		List<TienlenPlayer> lstPlayer = playerWrapper.lstTienlenPlayer;
		for (TienlenPlayer pl : lstPlayer) {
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
	 * null when the user is absent or sits at a position other than 0, 3, 6 or 9.
	 */
	private AvatarView findAvatarView(String username) {
		List<TienlenPlayer> lstPlayer = playerWrapper.lstTienlenPlayer;
		for (TienlenPlayer pl : lstPlayer) {
			if (pl.username.equals(username)) {
				switch (pl.position) {
				case 0:
					return player_12h;
				case 3:
					return player_3h;
				case 6:
					return player_6h;
				case 9:
					return player_9h;
				}
				break;
			}
		}
		return null;
	}

	private boolean amIHost() {
		if (BemContext.instance.username.equals(hostTable))
			return true;
		else
			return false;
	}

	protected void serverToggleReady(String player, boolean isReady) {

		List<TienlenPlayer> lstPlayer = playerWrapper.lstTienlenPlayer;
		String sname = "";
		// Every matching entry is updated; the last one's screen name is used for the label.
		for (int i = 0; i < lstPlayer.size(); i++) {
			if (lstPlayer.get(i).username.equals(player)) {
				lstPlayer.get(i).isReady = isReady;
				sname = lstPlayer.get(i).screen_name;
			}
		}

		int pos = findSeatPos(player);
		if (isReady) {
			setUserTextStatus(pos, "Sẵn sàng", true);
		} else {
			setUserTextStatus(pos, sname, false);
		}

		// Only a local guest's own status change switches the ready and unready buttons and
		// redraws the seats.
		if (pos == 6 && !amIHost()) {
			if (isReady)
				actions.setActiveAction(2);
			else
				actions.setActiveAction(3);
			setTienlenPlayers(false);
		}
	}

	protected void resetNameOnAvatar() {
		List<TienlenPlayer> lstPlayer = playerWrapper.lstTienlenPlayer;
		for (TienlenPlayer pl : lstPlayer) {
			setUserTextStatus(pl.position, pl.screen_name, false);
		}
	}

	@Override
	protected boolean onKeyBack() {
		super.onKeyBack();

		// Returns true regardless of what the base class returned.
		return true;
	}

	/**
	 * Posts the delayed result display in event 14.
	 */
	private Handler mHandler = new Handler();
	
	/**
	 * Set by setOnTurn, cleared at game start and stopped at game end.
	 */
	private AvatarView lastRunningAvt = null;
	private String userOnTurn = "";
}
