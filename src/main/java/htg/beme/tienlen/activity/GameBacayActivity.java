/*
 * Runs the screen for a four-seat, three-card table game, keeping each seat's cards, deposit,
 * balance and host or ready state in step with server events. Seats sit at positions 0, 3, 6 and 9
 * in players.lstBacayPlayer, and each seat draws its cards as two rows: a base row of placeholders
 * whose cards flip away, and a _tmp row holding revealed card ids. receiveData lays out the table
 * from the Intent, dispatchEvent applies server events to the list and then the views, and onClick
 * sends user choices through BemContext.instance.session. Card flips go through applyRotation,
 * directly or via the hdl handler, while the deal animation posts from a worker thread to
 * handler3. Most methods read players without a null check, so they rely on receiveData having
 * filled it.
 */
package htg.beme.tienlen.activity;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import htg.beme.tienlen.BemConfig;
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
import htg.beme.tienlen.views.TimeLeftCircle;
import htg.ibeme.tienlen.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Several members used here, such as player_6h, cardsView6h, cardsView6hTmp, table, views,
 * hostTable, me and isPlaying, belong to the superclass chain and are read and written directly by
 * this class.
 */
public class GameBacayActivity extends BaseGameActivity {

	// init view of game
	
	ImageView chip_3h;
	/**
	 * Chip images beside each seat's deposit label; showPlayer shows them only for seats that are
	 * not the host, and resetHost and leaveUser hide them again.
	 */
	ImageView chip_6h;
	ImageView chip_9h;
	ImageView chip_12h;
	
	/**
	 * Deposit labels show a seat's blind as formatted currency; setDeposit also plays the
	 * wave_scale animation on them when the server reports a new deposit.
	 */
	TextView deposit_12h;
	TextView deposit_3h;
	TextView deposit_6h;
	TextView deposit_9h;
	
	/**
	 * Each opponent seat has a base row, which starts as -1 placeholders, and a _tmp row where
	 * revealed ids are written; userFlipCard fills the _tmp slot and hdl rotates the matching base
	 * card.
	 */
	CardsView cards_12h;
	CardsView cards_12h_tmp;
	
	CardsView cards_3h;
	CardsView cards_3h_tmp;
	
	CardsView cards_9h;
	CardsView cards_9h_tmp;
	
	/**
	 * These buttons are taken from the ActionGroupBacay in initActionLayer and given the ids
	 * below, so that onClick can tell them apart by view id.
	 */
	Button btn_done;
	Button btn_flip_all;
	Button btn_ready;
	Button btn_ready_2;
	Button btn_blind_deposit;
	Button btn_unready;
	Button btn_start;
	Button btn_kick;
	Button btn_lock;
	Button btn_blind;
	Button btn_number_player;
	Button btn_option;
	/**
	 * setActiveAction picks which button group is shown; this class uses groups 0, 1, 2, 4, 5 and
	 * 6, and initActions, dispatchEvent and the flip handlers each choose one from the current
	 * game state.
	 */
	ActionGroupBacay actions;

	/**
	 * Seat list shared by every method; each entry carries username, position (0, 3, 6 or 9),
	 * balance, blind, host, ready and playing flags, and the server events below update it before
	 * the views are redrawn.
	 */
	public BacayPlayers players;
	
	/**
	 * BTN_READY_2 and BTN_BLIND_DEPOSIT share handling in onClick with BTN_READY and BTN_BLIND, so
	 * two buttons in the action group lead to the same request or dialog.
	 */
	final int BTN_READY_2 = 111;
	final int BTN_BLIND_DEPOSIT = 112;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	protected void onStart() {
		super.onStart();
		KLog.googleAnalytics(this, "Ba cây");
	}



	/*
	 * Các arguys support
	 */
	
	final int BTN_READY = 100;
	/**
	 * View ids handed to setId in initActionLayer; they must stay distinct from each other and
	 * from the 1100 to 1103 menu ids that onClick also switches on.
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
	final int BTN_OPTION = 110;
	/**
	 * Local player's blind, read from the player's own entry in receiveData and passed to the
	 * blind dialogs as the current value.
	 */
	long blind=0;
	String winUser="";
	/**
	 * Turn time handed to setTime in receiveData; resume converts seconds with a factor of 1000
	 * for the same timers, which fits this value being milliseconds.
	 */
	int TIME_BACAY = 15000;
	/**
	 * The superclass handler runs first, then the view id picks the action; ids with no case here
	 * do nothing further.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		switch (id) {
			case BTN_READY_2:
			case BTN_READY:
			case BTN_UNREADY:
				// Ready, ready-2 and unready all send the same toggle; the spinner stays until
				// dispatchEvent case 7 reports the new ready states and calls hideLoading.
				showLoading();
				BemContext.instance.session.toggleReadyStatus();
				break;
			case BTN_KICK:
				showDialogKick(players.lstBacayPlayer);
				break;
			case BTN_LOCK:
				showDialogSetPassword();
				break;
			case BTN_BLIND_DEPOSIT:
			case BTN_BLIND:
				showDialogSetBlind3cay(blind);
				break;
			case BTN_NUMBER_PLAYER:
				showDialogSetNumberPlayer();
				break;
			case BTN_START:
				// After the start request, case 8 of dispatchEvent hides the spinner once the
				// server deals the cards.
				showLoading();
				BemContext.instance.session.start();
				break;
			case BTN_DONE:
				// Clears the board after a round: each of the eight card rows is reset and given
				// an empty vector, every player is marked not playing, seats are redrawn without
				// the reset rotation, and the host gets group 4 while others get group 6, the same
				// choice initActions makes for an idle table with a non-ready player.
				cardsView6h.reset();cardsView6hTmp.reset();
				cards_3h.reset();cards_3h_tmp.reset();
				cards_9h.reset();cards_9h_tmp.reset();
				cards_12h.reset();cards_12h_tmp.reset();
				
				cardsView6h.setCardVector(new Vector<Integer>());
				cardsView6hTmp.setCardVector(new Vector<Integer>());
				cards_3h.setCardVector(new Vector<Integer>());
				cards_3h_tmp.setCardVector(new Vector<Integer>());
				
				cards_9h.setCardVector(new Vector<Integer>());
				cards_9h_tmp.setCardVector(new Vector<Integer>());
				cards_12h.setCardVector(new Vector<Integer>());
				cards_12h_tmp.setCardVector(new Vector<Integer>());
				for(int i=0;i<players.lstBacayPlayer.size();i++){
					players.lstBacayPlayer.get(i).isPlaying = false;
				}
				setBacayPlayers(false);
				if(hostTable.equals(me))actions.setActiveAction(4);
				else actions.setActiveAction(6);
				gc();
				break;
			case BTN_DROP:
				dropCards();
				break;
			// Sends every id in the own _tmp row in one request, then animates only the base cards
			// still visible, so cards already flipped one by one are not rotated twice.
			case BTN_FLIP_ALL:{
					Vector<Integer> vt=new Vector<Integer>();
					for(int i=0;i<cardsView6hTmp.getCards().size();i++){
						vt.add(cardsView6hTmp.getCards().get(i).getCardId());
					}
					BemContext.instance.session.bacayFlipCard(vt);
					for(int i=0;i<cardsView6h.getCards().size();i++){
						if(cardsView6h.getCards().get(i).getVisibility()==View.VISIBLE){
							applyRotation(0, 90, i,cardsView6h,cardsView6hTmp);
						}
					}
					actions.setActiveAction(0);
				}
				break;
			case BTN_OPTION:
				// Toggles the options menu; the entries handled as 1100 to 1103 below each close
				// it again after opening their dialog.
				menus.showOptions(!menus.isShow());
				break;
			case 1100:
				System.out.println("-------baance="+BemContext.instance.balance);
				// The balance is passed with the current blind so the dialog can compare a new
				// blind with the player's money.
				showDialogSetBlind(blind, BemContext.instance.balance);
				menus.showOptions(false);
				break;
			case 1101:
				showDialogKick(players.lstBacayPlayer);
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
	 * Shows round results: it removes floating views left from the deal, stops the turn timers,
	 * then for each result finds the player with the same username, stores the new balance, and
	 * rewrites that seat's money label and replaces its name with the point count in opaque yellow
	 * (0xffffff00). Seat 6 also copies the balance into BemContext.instance.balance. A coin
	 * animation then floats diffBalance above the seat.
	 */
	public void ketqua(Vector<BacayResult> lstResult){
		for(int i=0;i<views.size();i++){
			table.removeView(views.get(i));
		}
		views=new ArrayList<View>();
		// -1 means no seat was matched yet, which keeps the coin animation from running before a
		// seat is found.
		int p=-1;
		stopRunTime();
		for(int i=0;i<lstResult.size();i++){
			for(int j=0;j<players.lstBacayPlayer.size();j++){
				if(lstResult.get(i).username.equals(players.lstBacayPlayer.get(j).username)){
					players.lstBacayPlayer.get(j).balance = lstResult.get(i).balance;
					String userName=lstResult.get(i).username;
					switch(players.lstBacayPlayer.get(j).position){
					case 0:
						player_12h.money.setText(Util.formatCurrency(lstResult.get(i).balance));
						player_12h.username.setText(lstResult.get(i).point+" điểm");
						player_12h.username.setTextColor(0xffffff00);
						p=0;
						break;
					case 3:
						player_3h.money.setText(Util.formatCurrency(lstResult.get(i).balance));
						player_3h.username.setText(lstResult.get(i).point+" điểm");
						player_3h.username.setTextColor(0xffffff00);
						p=3;
						break;
					case 6:
						BemContext.instance.balance = lstResult.get(i).balance;
						player_6h.money.setText(Util.formatCurrency(lstResult.get(i).balance));
						player_6h.username.setText(lstResult.get(i).point+" điểm");
						player_6h.username.setTextColor(0xffffff00);
						p=6;
						break;
					case 9:
						player_9h.money.setText(Util.formatCurrency(lstResult.get(i).balance));
						player_9h.username.setText(lstResult.get(i).point+" điểm");
						player_9h.username.setTextColor(0xffffff00);
						p=9;
						break;
					}
					if(p!=-1){
						// The coin starts at the seat point shifted by half an avatar's width and
						// height and ends at the top centre; e.g. point (100,200) with an 80x80
						// player_3h gives p1 (140,240) and p2 (140,200).
						Point point = getPoint((List) players.lstBacayPlayer, userName);
						Point p1 = new Point();
                        p1.x = point.x + player_3h.getWidth()/2;
                        p1.y = point.y + player_3h.getHeight()/2;
                        Point p2 = new Point();
                        p2.x = point.x + player_3h.getWidth()/2;
                        p2.y = point.y;
                        AnimationUtil.showUpKoin2(table, lstResult.get(i).diffBalance, p1, p2);
					}
				}
			}
		}
	}
	
	/**
	 * l is read before the loops; the host loop lets the last entry flagged isHost set hostTable.
	 * With reset true the seats are cleared and rearranged by xoay_player before each player is
	 * drawn again through showPlayer.
	 */
	public void setBacayPlayers(boolean reset) {
		int l=players.lstBacayPlayer.size();
		for(int i=0 ;i<players.lstBacayPlayer.size();i++){
			if(players.lstBacayPlayer.get(i).isHost)hostTable=players.lstBacayPlayer.get(i).username;
		}
		if(reset){
			resetPlayers();
			xoay_player(players.lstBacayPlayer);
		}
		for (int i = 0; i < l; i++) {
			showPlayer(players.lstBacayPlayer.get(i).position, players.lstBacayPlayer.get(i).screen_name, players.lstBacayPlayer.get(i).balance,
					players.lstBacayPlayer.get(i).isPlaying, players.lstBacayPlayer.get(i).isHost, players.lstBacayPlayer.get(i).isReady, 
					players.lstBacayPlayer.get(i).blind, players.lstBacayPlayer.get(i));
		}
	}
	
	/**
	 * After the superclass update, hides the deposit and chip of the new host's seat, since a host
	 * shows no blind; other seats are left as they are until showPlayer redraws them.
	 */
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
	 * Clears the deposit, chip and both card rows of the seat being vacated; dispatchEvent passes
	 * -1 when the leaving user was not found, which falls to default.
	 */
	@Override
	public void leaveUser(int pos) {
		super.leaveUser(pos);
		switch (pos) {
			case 0:
				deposit_12h.setVisibility(View.INVISIBLE);
				cards_12h.setCardVector(new Vector<Integer>());
				cards_12h_tmp.setCardVector(new Vector<Integer>());
				chip_12h.setVisibility(View.INVISIBLE);
				break;
			case 3:
				deposit_3h.setVisibility(View.INVISIBLE);
				chip_3h.setVisibility(View.INVISIBLE);
				cards_3h.setCardVector(new Vector<Integer>());
				cards_3h_tmp.setCardVector(new Vector<Integer>());
				break;
			case 9:
				deposit_9h.setVisibility(View.INVISIBLE);
				cards_9h.setCardVector(new Vector<Integer>());
				cards_9h_tmp.setCardVector(new Vector<Integer>());
				chip_9h.setVisibility(View.INVISIBLE);
				break;
			default:
				break;
		}
	}

	/**
	 * Stores the new blind on every entry with this username and shows it with the wave_scale
	 * animation; a position outside 0, 3, 6 or 9 leaves tv null, so only the model changes. Case
	 * 1701 of dispatchEvent skips the host before calling this.
	 */
	protected void setDeposit(String username, long deposit) {
		System.out.println("DEPOSIT=" + username+"|"+deposit);
		TextView tv = null;
		for (int i = 0; i < players.lstBacayPlayer.size(); i++) {
			if (players.lstBacayPlayer.get(i).username.equals(username)) {
				players.lstBacayPlayer.get(i).blind = deposit;
				int dx = 0, dy = 0;
				switch (players.lstBacayPlayer.get(i).position) {
				case 0:		tv = deposit_12h;
							dx = deposit_12h.getWidth() * -2 / 3; 
							dy = deposit_12h.getHeight() / 2;
							break;
				case 3:		tv = deposit_3h;
							dy = deposit_3h.getHeight();
							break;
				case 6:		tv = deposit_6h;
							dy = deposit_6h.getHeight();
							break;
				case 9:		tv = deposit_9h;
							dx = deposit_9h.getHeight() * 2; 
							break;
				}
				Animation aa = AnimationUtils.loadAnimation(getBaseContext(), R.anim.wave_scale);
				if (tv != null) {
					tv.setText(Util.formatCurrency(deposit));
					tv.startAnimation(aa);
				}
			}
		}
	}
	
	/**
	 * The superclass draws the avatar, then each seat gets setVip and its blind area: hidden for
	 * the host, otherwise the chip and formatted blind become visible, e.g. blind 5000 is shown
	 * through Util.formatCurrency.
	 */
	protected void showPlayer(int pos, String username, long balance, boolean isPlaying,
			boolean isHost, boolean isReady, long blind, BasePlayer baseplayer) {
		super.showPlayer(pos, username, balance, isPlaying, isHost, isReady, baseplayer.quiter);
		//adjust blind deposit
		switch (pos) {
			case 0:	{
						player_12h.setVip(baseplayer.quiter, 0);
						if (isHost) {
							deposit_12h.setVisibility(View.INVISIBLE);
							chip_12h.setVisibility(View.INVISIBLE);
						} else {
							deposit_12h.setVisibility(View.VISIBLE);
							deposit_12h.setText(Util.formatCurrency(blind));
							chip_12h.setVisibility(View.VISIBLE);
						}
					}
					break;
			case 3:		{
						player_3h.setVip(baseplayer.quiter, 3);
						if (isHost) {
							deposit_3h.setVisibility(View.INVISIBLE);
							chip_3h.setVisibility(View.INVISIBLE);
						} else {
							chip_3h.setVisibility(View.VISIBLE);
							deposit_3h.setVisibility(View.VISIBLE);
							deposit_3h.setText(Util.formatCurrency(blind));
						}
					}
					break;
			case 6:		{
						player_6h.setVip(BemConfig.god, 6);
						if (isHost) {
							deposit_6h.setVisibility(View.INVISIBLE);
							chip_6h.setVisibility(View.INVISIBLE);
						} else {
							deposit_6h.setVisibility(View.VISIBLE);
							deposit_6h.setText(Util.formatCurrency(blind));
							chip_6h.setVisibility(View.VISIBLE);
						}
					}
					break;
			case 9:		{
						player_9h.setVip(baseplayer.quiter, 9);
						if (isHost) {
							deposit_9h.setVisibility(View.INVISIBLE);
							chip_9h.setVisibility(View.INVISIBLE);
						} else {
							deposit_9h.setVisibility(View.VISIBLE);
							deposit_9h.setText(Util.formatCurrency(blind));
							chip_9h.setVisibility(View.VISIBLE);
						}
					}
					break;
		}
	}
	
	/**
	 * Collects the ids of the own cards that are in focus, in row order, and sends them with
	 * tienlenMbdropCard; an empty vector is sent if none are in focus.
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
	
	/**
	 * Builds the table views; initActionLayer must run before actions is added to actionLayout and
	 * initOptions before menus is added to the table, or null views would be added. Chips start
	 * hidden until showPlayer reveals them.
	 */
	@Override
	protected void init() {
		setContentView(R.layout.activity_game_bacay);
		chip_3h = (ImageView) findViewById(R.id.chip_3h);
		chip_6h = (ImageView) findViewById(R.id.chip_6h);
		chip_9h = (ImageView) findViewById(R.id.chip_9h);
		chip_12h = (ImageView) findViewById(R.id.chip_12h);
		chip_3h.setVisibility(View.INVISIBLE);
		chip_6h.setVisibility(View.INVISIBLE);
		chip_9h.setVisibility(View.INVISIBLE);
		chip_12h.setVisibility(View.INVISIBLE);
		
		mainLayout = (RelativeLayout) findViewById(R.id.table);
		addNotification();
		
		table = (RelativeLayout) findViewById(R.id.table);
		addTableInfo(table);
		addMessage();
		initActionLayer();
		initOptions();
		table.addView(menus);
		actionLayout = (LinearLayout) findViewById(R.id.action);
		actionLayout.addView(actions);
		addChatBox(table);
		addButtonBack(table);

		cardsView6h = (CardsView) findViewById(R.id.cards_6h);
		cardsView6hTmp = (CardsView) findViewById(R.id.cards_6h_tmp);
		// Taps on the own base row go to the clicked listener, which flips one card at a time.
		cardsView6h.setOnClickListener(clicked);
		
		cards_3h = (CardsView) findViewById(R.id.cards_3h);
		cards_3h_tmp = (CardsView) findViewById(R.id.cards_3h_tmp);
		// Opponent rows are disabled, so only the own row reacts to touch.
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
		card_moving = findViewById(R.id.card_moving);
		player_12h = (AvatarView) findViewById(R.id.player_12h);player_12h.setOnClickListener(onPlayerClick);
		player_3h = (AvatarView) findViewById(R.id.player_3h);player_3h.setOnClickListener(onPlayerClick);
		player_6h = (MyAvatarView) findViewById(R.id.player_6h);player_6h.setOnClickListener(onPlayerClick);
		player_9h = (AvatarView) findViewById(R.id.player_9h);player_9h.setOnClickListener(onPlayerClick);
		
		deposit_3h = (TextView) findViewById(R.id.deposit_3h);
		deposit_6h = (TextView) findViewById(R.id.deposit_6h);
		deposit_9h = (TextView) findViewById(R.id.deposit_9h);
		deposit_12h = (TextView) findViewById(R.id.deposit_12h);
		// Every row starts with an empty card vector, so later loops over getCards() begin on an
		// empty row.
		cardsView6h.setCardVector(new Vector<Integer>());
		cardsView6hTmp.setCardVector(new Vector<Integer>());
		cards_3h.setCardVector(new Vector<Integer>());
		cards_3h_tmp.setCardVector(new Vector<Integer>());
		
		cards_9h.setCardVector(new Vector<Integer>());
		cards_9h_tmp.setCardVector(new Vector<Integer>());
		cards_12h.setCardVector(new Vector<Integer>());
		cards_12h_tmp.setCardVector(new Vector<Integer>());
	}
	
	/**
	 * Rebuilds one opponent's rows when joining a table mid-round: both rows get three -1
	 * placeholders, all _tmp cards are hidden, then for each revealed id at index j the _tmp card
	 * j takes the id and shows while base card j hides. E.g. vShow [a,b] leaves slots 0 and 1 face
	 * up and slot 2 face down. vShow must not be longer than the three placeholders. Seat 6 has no
	 * case; the own hand is restored by resume.
	 */
	protected void initShowCard(String username, Vector<Integer> vShow) {
		Vector<Integer> v = new Vector<Integer>();
		for (int j = 0; j < 3; j++) {
			v.add(-1);
		}
		for (int i = 0; i < players.lstBacayPlayer.size(); i++) {
			if (players.lstBacayPlayer.get(i).username.equals(username)) {
				switch (players.lstBacayPlayer.get(i).position) {
				case 0:
					cards_12h.setCardVector(v);
					cards_12h_tmp.setCardVector(v);
					for (int j = 0; j < cards_12h_tmp.getCards().size(); j++) {
						cards_12h_tmp.getCards().get(j).setVisibility(View.INVISIBLE);
					}
					for (int j = 0; j < vShow.size(); j++) {
						cards_12h_tmp.getCards().get(j).setCardId(vShow.get(j));
						cards_12h_tmp.getCards().get(j).setVisibility(View.VISIBLE);
						cards_12h.getCards().get(j).setVisibility(View.INVISIBLE);
					}
					cards_12h_tmp.setVisibility(View.VISIBLE);
					break;
				case 3:
					cards_3h.setCardVector(v);
					cards_3h_tmp.setCardVector(v);
					for (int j = 0; j < cards_3h_tmp.getCards().size(); j++) {
						cards_3h_tmp.getCards().get(j).setVisibility(View.INVISIBLE);
					}
					for (int j = 0; j < vShow.size(); j++) {
						System.out.println("-----------card = "+vShow.get(j));
						cards_3h_tmp.getCards().get(j).setCardId(vShow.get(j));
						cards_3h_tmp.getCards().get(j).setVisibility(View.VISIBLE);
						cards_3h.getCards().get(j).setVisibility(View.INVISIBLE);
					}
					cards_3h_tmp.setVisibility(View.VISIBLE);
					break;
				case 9:
					cards_9h.setCardVector(v);
					cards_9h_tmp.setCardVector(v);
					for (int j = 0; j < cards_9h_tmp.getCards().size(); j++) {
						cards_9h_tmp.getCards().get(j).setVisibility(View.INVISIBLE);
					}
					for (int j = 0; j < vShow.size(); j++) {
						System.out.println("-----------card = "+vShow.get(j));
						cards_9h_tmp.getCards().get(j).setCardId(vShow.get(j));
						cards_9h_tmp.getCards().get(j).setVisibility(View.VISIBLE);
						cards_9h.getCards().get(j).setVisibility(View.INVISIBLE);
					}
					cards_9h_tmp.setVisibility(View.VISIBLE);
					break;
				}
			}
		}
	}
	
	/**
	 * Reads the seat list, deposit, table name and resume flag from the Intent; a missing resume
	 * extra keeps the current value, and when resume is true the session is asked to rejoin the
	 * table.
	 */
	@Override
	protected void receiveData() {
		super.receiveData();
		
		Intent intent = getIntent();
		if (intent != null){
			players = intent.getParcelableExtra("players");
			deposit = intent.getLongExtra("deposit", 0);
			tblName = intent.getStringExtra("tblname");
			resume = intent.getBooleanExtra("resume", resume);
			if (resume) {
				BemContext.instance.session.rejointable();
			}	
		}
		
		if (players != null) {
			setTableName(tblName);
			setTime(TIME_BACAY);

			// The own entry supplies old_6h_position and blind; if me is not in the list both keep
			// their earlier values.
			for (int i = 0; i < players.lstBacayPlayer.size(); i++) {
				if (players.lstBacayPlayer.get(i).username.equals(me)) {
					old_6h_position =  players.lstBacayPlayer.get(i).position;
					blind = players.lstBacayPlayer.get(i).blind;
				} 
			}
			//Trang thai dang choi hoac cho
			isPlaying = false;
			// isPlaying must be set before setBacayPlayers and initActions, because initActions
			// chooses the button group from it.
			for (int i = 0; i < players.lstBacayPlayer.size(); i++) {
				if(players.lstBacayPlayer.get(i).isPlaying)isPlaying = true;
			}
			setBacayPlayers(true);
			
			initActions();
			
			if (isPlaying) {
				if (!resume && isPlaying) {
					// The wait message is delayed 700 ms and skipped in quick mode; it is also
					// skipped when resuming, where the own cards come back through resume.
					Handler handler = new Handler();
					handler.postDelayed(new Runnable() {
						public void run() {
							if (!BemContext.instance.isQuick) {
								showMessage("Bàn đang chơi. Hãy chờ ít phút");
							}
						}						
					}, 700);	
				}
				for (int i = 0; i < players.lstBacayPlayer.size(); i++) {
					if (players.lstBacayPlayer.get(i).isPlaying) {
						System.out.println("SHOW CARD ="+players.lstBacayPlayer.get(i).vShowCardId.size());
						// vShowCardId is copied element by element into an Integer vector for
						// initShowCard.
						Vector<Integer> vShow =  new Vector<Integer>();
						for (int j = 0; j < players.lstBacayPlayer.get(i).vShowCardId.size(); j++) {
							vShow.add(players.lstBacayPlayer.get(i).vShowCardId.get(j));
						}
						initShowCard(players.lstBacayPlayer.get(i).username, vShow);
					}
				}
			} else { 
				if (!me.equals(hostTable)) {
					toastCustomstandard("Sẵn sàng đi bạn", 3000);
				}
			}
			// Avatars load last, once each seat is placed.
			for (BasePlayer pl: players.lstBacayPlayer){
				loadAvatar(pl.position, pl.imgAvatar, pl.gender);
			}
		}
	}
	
	/**
	 * Picks the group for the local player: host and idle gives 4, non-host while playing gives 0,
	 * non-host idle gives 2 when ready and 6 otherwise. A host while playing matches none of
	 * these, so the current group stays.
	 */
	protected void initActions() {
		for (int i = 0; i < players.lstBacayPlayer.size(); i++) {
			if (players.lstBacayPlayer.get(i).username.equals(BemContext.instance.username)) {
				//Truong hop la host va ban k dang choi
				if (players.lstBacayPlayer.get(i).isHost && !isPlaying) {
					actions.setActiveAction(4);
					return;
				}
				// truong hop k phai host & ban dang choi
				if (!players.lstBacayPlayer.get(i).isHost && isPlaying) {
					actions.setActiveAction(0);
					return;
				}
				if (!players.lstBacayPlayer.get(i).isHost && !isPlaying) {
					if(players.lstBacayPlayer.get(i).isReady){
						actions.setActiveAction(2);
					}else{
						actions.setActiveAction(6);//ban chua san sang
					}
					return;
				}
			}
		}
	}
	
	/**
	 * Creates the action group and wires its buttons to this activity; the group's btn_blind gets
	 * BTN_BLIND_DEPOSIT, so it opens the same blind dialog as BTN_BLIND.
	 */
	protected void initActionLayer() {
		actions = new ActionGroupBacay(getBaseContext());
		btn_ready = actions.btn_ready;btn_ready.setId(BTN_READY);btn_ready.setOnClickListener(this);
		btn_ready_2 = actions.btn_ready_2;btn_ready_2.setId(BTN_READY_2);btn_ready_2.setOnClickListener(this);
		
		btn_blind_deposit = actions.btn_blind;btn_blind_deposit.setId(BTN_BLIND_DEPOSIT);btn_blind_deposit.setOnClickListener(this);
		
		btn_unready = actions.btn_unready;btn_unready.setId(BTN_UNREADY);btn_unready.setOnClickListener(this);
		
		btn_start = actions.btn_start;btn_start.setId(BTN_START);btn_start.setOnClickListener(this);
		
		btn_done = actions.btn_done;btn_done.setId(BTN_DONE);btn_done.setOnClickListener(this);
		
		btn_flip_all = actions.btn_flip_all;btn_flip_all.setId(BTN_FLIP_ALL);btn_flip_all.setOnClickListener(this);
		btn_option = actions.btn_options;btn_option.setId(BTN_OPTION);btn_option.setOnClickListener(this);
	}
	
	/**
	 * Returns the position of the first player with this username, or -1 when none matches.
	 */
	private int findSeatPos(String username) {
		List<BacayPlayer> lstPlayer = players.lstBacayPlayer;
		for(BacayPlayer pl: lstPlayer){
			if (pl.username.equals(username)) {
				return pl.position;
			}
		}
		return -1;
	}
	
	/***
	 * set the results flipped card for user
	 * @param username
	 * @param vcid
	 */
	private void userFlipCard(String username, Vector<Integer> vcid){
		// Exactly three ids count as a full hand and stop that seat's timer. Seat 6 only gets its
		// timer handled, since its rows stay null and the method returns below.
		int pos = findSeatPos(username);
		boolean end = false;
		if (vcid.size() == 3) {
			end = true;
		}
		TimeLeftCircle tl = null;
		CardsView lstCardViewTmp = null;
		CardsView lstCardView  = null;
		switch (pos) {
			case 0:
				lstCardViewTmp = cards_12h_tmp;
				lstCardView = cards_12h;
				tl = player_12h.time;
				break;
			case 3:
				lstCardViewTmp = cards_3h_tmp;
				lstCardView = cards_3h;
				tl = player_3h.time;
				break;
			case 6:
				tl = player_6h.time;
				break;
			case 9:
				lstCardViewTmp = cards_9h_tmp;
				lstCardView = cards_9h;
				tl = player_9h.time;
				break;
			default:
				break;
		}
		System.out.println("TIME RUN ="+end+"|"+vcid.size()+"|"+pos);
		if (tl != null && end) {
			System.out.println("TIME RUN ="+tl+"|"+end+"|"+vcid.size());
			tl.stopTimeRun();
		}
		// Seat 6 and unmatched usernames stop here with no card changes.
		if(lstCardView == null)return;
		int numCard = vcid.size();
		if (numCard == 0) {
			return;
		}
		int cardId;
		// Ids already shown in the _tmp row are removed, walking backwards so a removal doesn't
		// shift indices still to be checked. The caller's vector is changed in place, including
		// the vCardId vectors passed from results.
		for (int i= numCard - 1; i >= 0; i--) {
			cardId = vcid.get(i);
			ArrayList<CardView> lst = lstCardViewTmp.getCards();
			for (int j = 0; j < lst.size(); j++) {
				if (cardId == lst.get(j).getCardId()) {
					vcid.remove(i);
					break;
				}
			}
		}
		// Each new id fills the first -1 slot and posts (seat, slot) to hdl, which starts the
		// flip; e.g. _tmp [5,-1,-1] with ids [5,9] drops 5, writes 9 to slot 1 and posts (pos,1).
		for (int i= 0; i < vcid.size(); i++) {
			cardId = vcid.get(i);
			ArrayList<CardView> lst = lstCardViewTmp.getCards();
			for (int j = 0; j < lst.size(); j++) {
				if (lst.get(j).getCardId() == -1) {
					lst.get(j).setCardId(cardId);
					Message msg = hdl.obtainMessage(pos, j);
					hdl.sendMessage(msg);
					break;
				}
			}
		}
	}
	@SuppressWarnings("unused")
	@Deprecated
	private void userFlipCard_Old(String username, Vector<Integer> vcid){
		//tim username
		for(int i=0;i<players.lstBacayPlayer.size();i++){
			if(players.lstBacayPlayer.get(i).username.equals(username)){
				switch(players.lstBacayPlayer.get(i).position){
					case 0:
						for(int k=0;k<vcid.size();k++){
							for(int j=0;j<cards_12h_tmp.getCards().size();j++){
								if(vcid.get(k).intValue() == cards_12h_tmp.getCards().get(j).getCardId()){
									vcid.remove(k);
									break;
								}
							}
						}
						for(int k=0;k<vcid.size();k++){
							for(int j=0;j<cards_12h.getCards().size();j++){
								if(cards_12h_tmp.getCards().get(j).getCardId()==-1){
									cards_12h_tmp.getCards().get(j).setCardId(vcid.get(k));
									Message msg = hdl.obtainMessage(0,j);
									hdl.sendMessage(msg);
									break;
								}
							}
						}
						break;
					case 3:
						
						for(int k=0;k<vcid.size();k++){
							for(int j=0;j<cards_3h_tmp.getCards().size();j++){
								if(vcid.get(k).intValue() == cards_3h_tmp.getCards().get(j).getCardId()){
									vcid.remove(k);
									break;
								}
							}
						}
						for(int k=0;k<vcid.size();k++){
							for(int j=0;j<cards_3h.getCards().size();j++){
								if(cards_3h_tmp.getCards().get(j).getCardId()==-1){
									cards_3h_tmp.getCards().get(j).setCardId(vcid.get(k));
									Message msg = hdl.obtainMessage(3,j);
									hdl.sendMessage(msg);
									break;
								}
							}
						}
						break;
					case 9:
						for(int k=0;k<vcid.size();k++){
							for(int j=0;j<cards_9h_tmp.getCards().size();j++){
								if(vcid.get(k).intValue() == cards_9h_tmp.getCards().get(j).getCardId()){
									vcid.remove(k);
									break;
								}
							}
						}
						for(int k=0;k<vcid.size();k++){
							for(int j=0;j<cards_9h.getCards().size();j++){
								if(cards_9h_tmp.getCards().get(j).getCardId()==-1){
									cards_9h_tmp.getCards().get(j).setCardId(vcid.get(k));
									Message msg = hdl.obtainMessage(9,j);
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
	 * Restores the own hand after rejoining. The int list must hold at least five values: [0]
	 * seconds left, [1..3] the three card ids, [4] how many are already flipped. The base row gets
	 * three placeholders and the _tmp row the real ids, all hidden, then the first flipped_number
	 * cards are shown face up.
	 */
	protected void resume(CommonVectorValue cvv) {
		Vector<Long> vInt = cvv.getLstIntValue();
		int timeRemaining = vInt.get(0).intValue();
		Vector<Integer> vCard = new Vector<Integer>();
		for (int i = 0; i < 3; i++) {
			vCard.add(vInt.get(i+1).intValue());
		}
		flipped_number = 0;
		hideLoading();
		if(menus.isShow())menus.showOptions(false);
		isPlaying = true;
		flipped_number = vInt.get(4).intValue();
		Vector<Integer> v= new Vector<Integer>();
		v.add(-1); v.add(-1); v.add(-1);
		cardsView6h.setCardVector(v);
		cardsView6hTmp.setCardVector(vCard);
		for (int j = 0; j < cardsView6hTmp.getCards().size(); j++) {
			cardsView6hTmp.getCards().get(j).setVisibility(
			View.INVISIBLE);
		}
		for (int j = 0; j < flipped_number; j++) {
			cardsView6hTmp.getCards().get(j).setCardId(vCard.get(j));
			cardsView6hTmp.getCards().get(j).setVisibility(
					View.VISIBLE);
			cardsView6h.getCards().get(j).setVisibility(
					View.INVISIBLE);
		}
		cardsView6hTmp.setVisibility(View.VISIBLE);
		// Timers restart from the remaining seconds, e.g. 8 becomes 8000.
		startRunTimeAll((List) players.lstBacayPlayer, timeRemaining * 1000);
		// Group 5 keeps the player flipping while cards remain; after three flips group 0 is shown
		// instead.
		if (flipped_number < 3) {
			actions.setActiveAction(5);
		} else {
			actions.setActiveAction(0);
		}
	}
	
	/**
	 * The superclass handles the event first, then the event type picks the table update; types
	 * with no case here only get the superclass handling.
	 */
	@Override
	public void dispatchEvent(KEvent event) {
		super.dispatchEvent(event);
		Object[] args = event.getArgs();
		switch (event.getType()) {
			case 5:{
				// A joining player arrives as an array; it is added to the list, seats are redrawn
				// without rotation, and only the first entry's avatar is loaded.
				BacayPlayer[] bp= (BacayPlayer[])args[0];
                add_player(bp, (List) players.lstBacayPlayer);
                setBacayPlayers(false);
				loadAvatar(bp[0].position, bp[0].imgAvatar, bp[0].gender);
				break;
			}
			case 6: {
				// The chat is matched to the sender's seat for the bubble and logged in the chat
				// list under the screen name.
				ChatMessage chatMsg = (ChatMessage) event.getArgs()[0];
				for(int i=0;i<players.lstBacayPlayer.size();i++){
					if(players.lstBacayPlayer.get(i).username.equals(chatMsg.username)){
						addChat(players.lstBacayPlayer.get(i).position, chatMsg.message);
						mChatAdapter.myArray.add(new ChatMessage(players.lstBacayPlayer.get(i).screen_name, chatMsg.message));
						mChatAdapter.notifyDataSetChanged();
					}
				}
				break;
			}
			case 7: {
				hideLoading();
				args = event.getArgs();
				for(int i=0;i<args.length;i++){
					// Each argument is one ReadyStatus, so a single event can update several
					// players.
					ReadyStatus rd=(ReadyStatus) args[i];
					String player=rd.username;
					boolean isReady=rd.isReady;
					serverToggleReady(player, isReady);
				}
				break;
			}
			case 8: {
				// Round start: the flip count is reset, the own cards are dealt with animation,
				// every player is marked playing and no longer ready, and all timers start.
				flipped_number = 0;
				hideLoading();
				if(menus.isShow())menus.showOptions(false);
				setNameAfterGameStarted(players.lstBacayPlayer);
				Vector<Integer> vCardId = (Vector<Integer>) args[0];
				//Xu ly animate cho chia bai
				setMyCards(vCardId, true, (List) players.lstBacayPlayer);
				isPlaying = true;
				for(int i=0;i<players.lstBacayPlayer.size();i++){
					players.lstBacayPlayer.get(i).isPlaying=true;
					players.lstBacayPlayer.get(i).isReady=false;
				}
				startRunTimeAll((List) players.lstBacayPlayer);
				actions.setActiveAction(5);
				break;
			}
			
			case 1701: {
				hideLoading();
				args = event.getArgs();
				String username = (String) args[0];
				long deposit = (Long) args[1];
				// The host's deposit is ignored, which keeps its blind area hidden.
				if (!username.equals(hostTable)) {
					setDeposit(username, deposit);	
				}
				break;
			}
			case 1702: {
				args = event.getArgs();
				String username = (String) args[0];
				Vector vLong = (Vector) args[1];
				Vector<Integer> vCId = new Vector<Integer>();
				// Ids arrive as Long values and are turned into ints, since the card views compare
				// ids as int.
				for (int i = 0; i < vLong.size(); i++) {
					vCId.add(((Long) vLong.elementAt(i)).intValue());
				}
				userFlipCard(username, vCId);
				break;
			}
			
			case 14:{
				// Group 1 is set before ketqua, and serverToggleReady checks for it while results
				// are on screen. Every other player's final cards are flipped, then the own base
				// cards still face down are rotated.
				actions.setActiveAction(1);
				stopRunTime();
				Vector<BacayResult> vResult=(Vector<BacayResult>) event.getArgs()[0];
				ketqua(vResult);
				for(int i=0;i<vResult.size();i++){
					if(!vResult.get(i).username.equals(me)){
						userFlipCard(vResult.get(i).username, vResult.get(i).vCardId);
					}
				}
				for(int i=0;i<cardsView6h.getCards().size();i++){
					if(cardsView6h.getCards().get(i).getVisibility()==View.VISIBLE){
						applyRotation(0, 90, i,cardsView6h,cardsView6hTmp);
					}
				}
				stopRunTime();
				break;
			}
			case 222: {
				resume((CommonVectorValue) args[0]);
				break;
			}
			case 17: {
				args = event.getArgs();
				// Arguments are the leaving user, the new host and a Long flag where 1 marks a
				// kick; the local hostTable only carries the value into the field.
				String userLeave = (String) args[0];
				String hostTable = (String) args[1];
				this.hostTable= hostTable;
				boolean kicked = ((Long)args[2]).intValue() == 1 ? true: false;
				// When the local player leaves, the kick message depends on whether they were
				// host; a normal leave asks for a balance update first, and both paths return to
				// the previous screen.
				if (userLeave.equals(me)) {
					if (kicked) {
						if (me.equals(hostTable)) {
							toastCustomstandard("Bạn bị kick vì sau 30s không bắt đầu bàn chơi khi mọi người đã sẵn sàng ", 3000);
						} else {
							toastCustomstandard("Bạn bị kick khỏi bàn", 3000);
						}
						
					} else {
						BemContext.instance.session.updateBalance();
					}
					back2Activity();
				} else if (!userLeave.equals(me)) {
					int posUserLeave = -1;
					for (int i = 0; i < players.lstBacayPlayer.size(); i++) {
						if (players.lstBacayPlayer.get(i).username.equals(userLeave)) {
							posUserLeave = players.lstBacayPlayer.get(i).position;
							players.lstBacayPlayer.remove(i);
						}
					}
					leaveUser(posUserLeave);
					for (int i = 0; i < players.lstBacayPlayer.size(); i++) {
						if (players.lstBacayPlayer.get(i).username.equals(hostTable)) {
							// The message is shown only when me becomes host now, because isHost
							// is checked before it is set on the next line.
							if (players.lstBacayPlayer.get(i).username.equals(me)
									&& !players.lstBacayPlayer.get(i).isHost) {
								toastCustomstandard("Bạn đã trở thành chủ phòng", 3000);
							}
							players.lstBacayPlayer.get(i).isHost = true;
						}
					}
					resetHost((List) players.lstBacayPlayer, hostTable);
					// A new local host gets group 5 if it is their turn in a running round, or
					// group 4 at an idle table.
					if (hostTable.equals(me)) {
						//re-eval the action(s) 
						if (isPlaying && currentTurn.equals(me)) {
							actions.setActiveAction(5);
						}
						if (!isPlaying) {
							actions.setActiveAction(4);
						}
					}
				}
				break;
			}
		}
	}
	
	/**
	 * Returns without animating if either row has no card at stt. Rotates the base card about its
	 * centre for 200 ms, e.g. a 60x90 card turns around (30,45), and fillAfter keeps the end
	 * angle. DisplayNextView receives both the base card and the _tmp card. Every call here passes
	 * 0 to 90 degrees.
	 */
	private void applyRotation(float start, float end, int stt,CardsView cvin,CardsView cvvi) {
		// Find the center of the card
		if (cvvi.getCards().size() <= stt || cvin.getCards().size() <= stt)
			return;
		System.out.println("apply rotation ="+cvin.getCards().get(stt).getCardId()+"|"+cvvi.getCards().get(stt).getCardId());
	    final float centerX = cvin.getwCard() / 2.0f;
	    final float centerY = cvin.gethCard() / 2.0f;
	    Flip3dAnimation rotation = new Flip3dAnimation(start, end, centerX, centerY);
	    rotation.setDuration(200);
	    rotation.setFillAfter(true);
	    rotation.setInterpolator(new AccelerateInterpolator());
	    rotation.setAnimationListener(new DisplayNextView(true,cvin.getCards().get(stt),cvvi.getCards().get(stt)));
	    cvin.getCards().get(stt).startAnimation(rotation);
	}

	/**
	 * Gives every seated opponent one -1 placeholder per dealt card in both rows, with each _tmp
	 * card hidden but the row visible. The own base row gets the same placeholders, the deal
	 * animation runs when chiabai is true, and the _tmp row then receives the real ids as GONE
	 * cards, so they show only once flipped.
	 */
	@Override
	public void setMyCards(Vector<Integer> vCardId, boolean chiabai, List<BasePlayer> lst) {
		Vector<Integer> v = new Vector<Integer>();
		for (int i = 0; i < vCardId.size(); i++) {
			v.add(-1);
		}
		cardsView6h.setCardVector(v);
		for(int i=0;i<players.lstBacayPlayer.size();i++){
			switch(players.lstBacayPlayer.get(i).position){
			case 0:
				cards_12h.setCardVector(v);
				cards_12h_tmp.setCardVector(v);
				for (int j = 0; j < cards_12h_tmp.getCards().size(); j++) {
					cards_12h_tmp.getCards().get(j).setVisibility(
							View.INVISIBLE);
				}
				cards_12h_tmp.setVisibility(View.VISIBLE);
				break;
			case 3:
				cards_3h.setCardVector(v);
				cards_3h_tmp.setCardVector(v);
				for (int j = 0; j < cards_3h_tmp.getCards().size(); j++) {
					cards_3h_tmp.getCards().get(j).setVisibility(
							View.INVISIBLE);
				}
				cards_3h_tmp.setVisibility(View.VISIBLE);
				break;
			case 9:
				cards_9h.setCardVector(v);
				cards_9h_tmp.setCardVector(v);
				for (int j = 0; j < cards_9h_tmp.getCards().size(); j++) {
					cards_9h_tmp.getCards().get(j).setVisibility(
							View.INVISIBLE);
				}
				cards_9h_tmp.setVisibility(View.VISIBLE);
				break;
			}
		}
		if(chiabai){
			chiabai(vCardId,lst);
		}
		cardsView6hTmp.setCardVector(vCardId);
		for (int i = 0; i < cardsView6h.getCards().size(); i++) {
			cardsView6hTmp.getCards().get(i).setVisibility(
					View.GONE);
		}
		cardsView6hTmp.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void chiabai(Vector<Integer> vCardId, List<BasePlayer> lst) {
		for (int i = 0; i < vCardId.size(); i++) {
			cardsView6h.getCards().get(i).setVisibility(View.INVISIBLE);
		}
		for(int i=0;i<views.size();i++){
			table.removeView(views.get(i));
		}
		views=new ArrayList<View>();
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(cardsView6h.getwCard(), cardsView6h.gethCard());
		param.leftMargin = (table.getWidth() - cardsView6h.getwCard()) / 2;
		param.topMargin = (table.getHeight() - cardsView6h.gethCard()) / 2;
		card_moving.setLayoutParams(param);
		card_moving.setBackgroundResource(R.drawable.card_back);
		card_moving.setVisibility(View.VISIBLE);

		// The worker thread only sleeps and posts messages (card index, seat 6) every 100 ms;
		// handler3 does the view work on the main looper.
		Thread thread = new Thread() {
			public void run() {
				for (int i = 0; i < cardsView6h.getCards().size(); i++) {
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					Message msg = handler3.obtainMessage(i,6);
					handler3.sendMessage(msg);
				}
			}
		};
		thread.start();
	}
	
	/**
	 * Updates the ready flag of the matching player. Seats are redrawn only when group 1 isn't
	 * showing, so the results view stays as drawn; a change for the local player always re-runs
	 * initActions and redraws.
	 */
	protected void serverToggleReady(String player, boolean isReady) {
		for(int i=0;i<players.lstBacayPlayer.size();i++){
			if(players.lstBacayPlayer.get(i).username.equals(player)){
				players.lstBacayPlayer.get(i).isReady = isReady;
				if (actions.getAction() != 1) {
					setBacayPlayers(false);
				} 
				
				if(players.lstBacayPlayer.get(i).username.equals(me)){
					initActions();
					setBacayPlayers(false);
				}	
			}
		}
	}


	/**
	 * The superclass handles the back key, and returning true marks the key as consumed.
	 */
	@Override
	protected boolean onKeyBack() {
		super.onKeyBack();
		return true;
	}
	
	// tapping a seat shows that player's info, an empty seat opens the invite list
	public View.OnClickListener onPlayerClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// The first player at the tapped seat supplies the dialog data, with gender 1 passed
			// as true. The own seat 6 has no case, so tapping it does nothing here.
			switch (v.getId()) {
			case R.id.player_12h:
				for (int i = 0; i < players.lstBacayPlayer.size(); i++) {
					if (players.lstBacayPlayer.get(i).position == 0) {
						showDialogUserInfo(player_12h.realAvatar.getDrawable(), me.equals(hostTable),
								players.lstBacayPlayer.get(i).screen_name, players.lstBacayPlayer.get(i).username,
								players.lstBacayPlayer.get(i).balance, players.lstBacayPlayer.get(i).avtInfo.gender == 1,
								players.lstBacayPlayer.get(i).desc, players.lstBacayPlayer.get(i).quiter);
						return;
					}
				}
				BemContext.instance.session.getListInvitePlayer();
				break;
			case R.id.player_9h:
				for (int i = 0; i < players.lstBacayPlayer.size(); i++) {
					if (players.lstBacayPlayer.get(i).position == 9) {
						showDialogUserInfo(player_9h.realAvatar.getDrawable(), me.equals(hostTable),
								players.lstBacayPlayer.get(i).screen_name, players.lstBacayPlayer.get(i).username,
								players.lstBacayPlayer.get(i).balance, players.lstBacayPlayer.get(i).avtInfo.gender == 1,
								players.lstBacayPlayer.get(i).desc, players.lstBacayPlayer.get(i).quiter);
						return;
					}
				}
				BemContext.instance.session.getListInvitePlayer();
				break;
			case R.id.player_3h:
				for (int i = 0; i < players.lstBacayPlayer.size(); i++) {
					if (players.lstBacayPlayer.get(i).position == 3) {
						showDialogUserInfo(player_3h.realAvatar.getDrawable(), me.equals(hostTable),
								players.lstBacayPlayer.get(i).screen_name, players.lstBacayPlayer.get(i).username,
								players.lstBacayPlayer.get(i).balance, players.lstBacayPlayer.get(i).avtInfo.gender == 1,
								players.lstBacayPlayer.get(i).desc, players.lstBacayPlayer.get(i).quiter);
						return;
					}
				}
				BemContext.instance.session.getListInvitePlayer();
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Runs flips posted by userFlipCard on the main looper: what is the seat and obj the boxed
	 * slot index. Seat 6 has no case, since own flips call applyRotation directly.
	 */
	Handler hdl=new Handler(){
		public void handleMessage(Message msg) {
			int pos = msg.what;
			int stt = (Integer)msg.obj;
			switch (pos) {
				case 0:
					applyRotation(0, 90, stt,cards_12h,cards_12h_tmp);
					break;
				case 3:
					applyRotation(0, 90, stt,cards_3h,cards_3h_tmp);
					break;
				case 9:
					applyRotation(0, 90, stt,cards_9h,cards_9h_tmp);
					break;
			}
			super.handleMessage(msg);
		};
	};
	
	/**
	 * Counts own single-card flips; case 8 and resume reset or restore it, and the third flip
	 * switches to group 0.
	 */
	int flipped_number=0;
	public View.OnClickListener clicked=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Only views with no id (-1) that are visible and not already flipping react; setting
			// onFlip before sending keeps a second tap on the same card from sending it again.
			if(v.getId()==-1 && v.getVisibility()==View.VISIBLE && !((CardView)v).onFlip){
				((CardView)v).onFlip=true;
				Vector<Integer> vt=new Vector<Integer>();
				// The id sent is the _tmp card at the same stt index as the tapped base card.
				vt.add(cardsView6hTmp.getCards().get(((CardView)v).getStt()).getCardId());
				BemContext.instance.session.bacayFlipCard(vt);
				applyRotation(0, 90, ((CardView)v).getStt(),cardsView6h,cardsView6hTmp);
				flipped_number++;
				if(flipped_number==3)actions.setActiveAction(0);
			}
		}
	};
	
	/**
	 * Moves one dealt card: the start is the table centre, as in chiabai, and the target is card
	 * k's window position. Only seat 6 sets a target; chiabai always posts 6.
	 */
	Handler handler3 = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int k = msg.what;
			int p = (Integer)msg.obj;
			int[] l = new int[2];
			int sx = 0, sy = 0;
			int x = (table.getWidth() - cardsView6h.getwCard()) / 2, y = (table.getHeight() - cardsView6h.gethCard()) / 2;
			switch (p) {
			case 6:
				cardsView6h.getCards().get(k).getLocationInWindow(l);
				sx = l[0];
				sy = l[1];
				break;
			}
			transitionAddView(x, y, sx, sy,cardsView6h.getCards().get(k), k, p);
		};
	};
	
	
	
}
