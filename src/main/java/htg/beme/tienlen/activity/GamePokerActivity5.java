/*
 * Runs a five-seat poker table screen whose seat views, pots, community-card row and action bar
 * are bound to fields inherited from GamePokerActivityBase. init wires the layout, and receiveData
 * reads the table state from the launching Intent on its first pass, then places players, blinds
 * and cards and picks a status message. Seats are handled in two numbering schemes, server
 * positions and on-screen table positions, which are linked by the shared offset xoay.
 * convertPosSrvToPosTbl and the two getPos methods set or use xoay, with every result wrapped into
 * 0..4. xoayAnimation moves avatar copies from each player's currentPosition to newPosition and
 * then redraws the seats through showPlayer.
 */
package htg.beme.tienlen.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import htg.beme.tienlen.Util;
import htg.beme.tienlen.gambling.PokerPlayer;
import htg.beme.tienlen.net.KEvent;
import htg.beme.tienlen.object.AvaMapPos;
import htg.beme.tienlen.object.CardInfo;
import htg.beme.tienlen.parceableobject.PokerPlayers;
import htg.beme.tienlen.views.AvatarPokerView;
import htg.beme.tienlen.views.AvatarPokerViewFly;
import htg.beme.tienlen.views.CardRotateView;
import htg.beme.tienlen.views.CardsPokerView;
import htg.beme.tienlen.views.PotView;
import htg.ibeme.tienlen.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class GamePokerActivity5 extends GamePokerActivityBase {
	/**
	 * When true, receiveData skips the Intent and fills every pot and seat with fixed demo cards
	 * and 1000-coin blinds.
	 */
	boolean test = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void init() {
		// Inflates the five-seat layout; every findViewById call below depends on it, so it has to
		// stay first.
		setContentView(R.layout.activity_game_poker_5);

		density = getResources().getDisplayMetrics().density;
		mainLayout = (RelativeLayout) findViewById(R.id.table);
		addNotification();
		addMessage();
		card_type = (TextView) findViewById(R.id.card_type);
		card_type.setTextColor(Color.YELLOW);
		pot_1 = (PotView) findViewById(R.id.pot_1);
		pot_2 = (PotView) findViewById(R.id.pot_2);
		pot_3 = (PotView) findViewById(R.id.pot_3);
		pot_4 = (PotView) findViewById(R.id.pot_4);
		pot_5 = (PotView) findViewById(R.id.pot_5);

		// fly coin
		table = (RelativeLayout) findViewById(R.id.table);
		layoutPotCoin = (LinearLayout) findViewById(R.id.layout_potcoin);
		// The pot-coin row starts hidden.
		layoutPotCoin.setVisibility(View.INVISIBLE);
		potcoin1 = (Button) findViewById(R.id.pot_coin1);
		potcoin2 = (Button) findViewById(R.id.pot_coin2);
		potcoin3 = (Button) findViewById(R.id.pot_coin3);
		potcoin4 = (Button) findViewById(R.id.pot_coin4);
		addTableInfo(table);
		actionLayout = (LinearLayout) findViewById(R.id.action);
		addRaiseView(table, actionLayout);
		initActionLayer();
		actionLayout.addView(actions);
		
		initOptions();
		table.addView(menus);

		addChatBox(table);
		addButtonBack(table);
		addHelp(table);
		btn_help = (Button) findViewById(R.id.btn_help);
		btn_help.setOnClickListener(this);

		// Builds five placeholder cards with value -1, so the community row has five slots before
		// any card is known.
		ArrayList<CardInfo> lst = new ArrayList<CardInfo>();
		for (int i = 0; i < 5; i++) {
			CardInfo ci = new CardInfo(-1, 0);
			lst.add(ci);
		}

		// Layout ids are one-based (player_1 to player_5) while the fields are zero-based; field
		// player_k is the seat for table position k, matching the switches in showPlayerInfo and
		// xoayAnimation.
		player_0 = (AvatarPokerView) findViewById(R.id.player_1);
		player_0.setOnClickListener(onPlayerClick);
		player_1 = (AvatarPokerView) findViewById(R.id.player_2);
		player_1.setOnClickListener(onPlayerClick);
		player_2 = (AvatarPokerView) findViewById(R.id.player_3);
		player_2.setOnClickListener(onPlayerClick);

		player_3 = (AvatarPokerView) findViewById(R.id.player_4);
		player_3.setOnClickListener(onPlayerClick);
		player_4 = (AvatarPokerView) findViewById(R.id.player_5);
		player_4.setOnClickListener(onPlayerClick);

		cards_deal = (CardsPokerView) findViewById(R.id.deal_cards);
		cards_deal.setCardSize3div4();
		cards_deal.setCardArr(new ArrayList<CardInfo>());
		cards_deal.setCardArr(lst);
		// The community row stays hidden until receiveData shows it for a running game.
		cards_deal.setVisibility(View.INVISIBLE);

		addNotification();

	}

	@Override
	public void backActivity(View view) {
		back2Activity();
	}

	@Override
	protected boolean onKeyBack() {
		super.onKeyBack();
		return true;
	}

	@Override
	protected void receiveData() {
		super.receiveData();
		// Demo branch: the face-up pair uses the left and right rotation constants for player_0,
		// and the other seats get rotated backs (lst1) over unrotated fronts (lst2).
		if (test) {

			pot_1.setVisibility(View.VISIBLE);
			pot_1.pot.setVisibility(View.VISIBLE);
			pot_1.addCoin(1000L);
			pot_2.setVisibility(View.VISIBLE);
			pot_2.pot.setVisibility(View.VISIBLE);
			pot_2.addCoin(1000L);
			pot_3.setVisibility(View.VISIBLE);
			pot_3.pot.setVisibility(View.VISIBLE);
			pot_3.addCoin(1000L);
			pot_4.setVisibility(View.VISIBLE);
			pot_4.pot.setVisibility(View.VISIBLE);
			pot_4.addCoin(1000L);
			pot_5.setVisibility(View.VISIBLE);
			pot_5.pot.setVisibility(View.VISIBLE);
			pot_5.addCoin(1000L);

			Vector<CardInfo> list = new Vector<CardInfo>();
			for (int i = 0; i < 5; i++) {
				list.add(new CardInfo(10, 0));
			}
			cards_deal.setCardArr(list);
			cards_deal.setVisibility(View.VISIBLE);

			Vector<CardInfo> lst = new Vector<CardInfo>();
			lst.add(new CardInfo(10, CARD_ROTATE_LEFT));
			lst.add(new CardInfo(11, CARD_ROTATE_RIGHT));

			Vector<CardInfo> lst2 = new Vector<CardInfo>();
			lst2.add(new CardInfo(10, 0));
			lst2.add(new CardInfo(11, 0));

			Vector<CardInfo> lst1 = new Vector<CardInfo>();
			lst1.add(new CardInfo(-1, CARD_ROTATE_LEFT));
			lst1.add(new CardInfo(-1, CARD_ROTATE_RIGHT));

			player_0.setVisibility(View.VISIBLE);
			player_0.cards.setVisibility(View.VISIBLE);
			player_0.cards.setCardVector(lst);
			player_0.blind.setVisibility(View.VISIBLE);
			player_0.blind.addCoin(1000L);
			player_0.blind.chip.setVisibility(View.VISIBLE);

			player_1.setVisibility(View.VISIBLE);

			player_1.cardsback.setVisibility(View.VISIBLE);
			player_1.cardsback.setCardVector(lst1);
			player_1.blind.setVisibility(View.VISIBLE);
			player_1.blind.addCoin(1000L);
			player_1.blind.chip.setVisibility(View.VISIBLE);
			player_1.cards.setVisibility(View.VISIBLE);
			player_1.cards.setCardVector(lst2);

			player_2.setVisibility(View.VISIBLE);
			player_2.cardsback.setVisibility(View.VISIBLE);
			player_2.cardsback.setCardVector(lst1);
			player_2.blind.setVisibility(View.VISIBLE);
			player_2.blind.addCoin(1000L);
			player_2.blind.chip.setVisibility(View.VISIBLE);
			player_2.cards.setVisibility(View.VISIBLE);
			player_2.cards.setCardVector(lst2);

			player_3.setVisibility(View.VISIBLE);
			player_3.cardsback.setVisibility(View.VISIBLE);
			player_3.cardsback.setCardVector(lst1);
			player_3.blind.setVisibility(View.VISIBLE);
			player_3.blind.addCoin(1000L);
			player_3.blind.chip.setVisibility(View.VISIBLE);
			player_3.cards.setVisibility(View.VISIBLE);
			player_3.cards.setCardVector(lst2);

			player_4.setVisibility(View.VISIBLE);
			player_4.cardsback.setVisibility(View.VISIBLE);
			player_4.cardsback.setCardVector(lst1);
			player_4.blind.setVisibility(View.VISIBLE);
			player_4.blind.addCoin(1000L);
			player_4.blind.chip.setVisibility(View.VISIBLE);
			player_4.cards.setVisibility(View.VISIBLE);
			player_4.cards.setCardVector(lst2);

		} else {
			// The guard makes the Intent get parsed only once, so later receiveData calls neither
			// re-seat players nor reset the action buttons below.
			if (firtstime == true) {
				firtstime = false;
				ArrayList<Integer> cards = null;
				Intent intent = getIntent();
				if (intent != null) {
					// Extras read here are players, deposit (default 0), tblname, turn and cards;
					// if the Intent is null, players keeps its earlier value and cards stays null.
					players = (PokerPlayers) intent.getParcelableExtra("players");
					deposit = intent.getLongExtra("deposit",0);
					tblName = intent.getStringExtra("tblname");
					firstTurn = intent.getStringExtra("turn");
					cards = intent.getIntegerArrayListExtra("cards");
					initDefaultKoin();
				}
				pot_1.setVisibility(View.INVISIBLE);
				if (players != null) {
					// The long deposit is narrowed to int before it reaches setTableDeposit.
					setTableDeposit((int) deposit);
					
					setTableName(tblName);
					setTime(15000, 5);
					List<PokerPlayer> lstPlayer = players.lstPokerPlayer;
					for (int i = 0; i < lstPlayer.size(); i++) {
						// Each player's currentPosition is seeded from position before
						// setPokerPlayers runs; old_me_position records the local player's seat.
						lstPlayer.get(i).currentPosition = lstPlayer.get(i).position;
						if(isMe(lstPlayer.get(i).username)){
							old_me_position = lstPlayer.get(i).position;
						}
					}
					setPokerPlayers(true);
					isPlaying = false;

					boolean hasMe = false;
					for (int i = 0; i < lstPlayer.size(); i++) {
						if (lstPlayer.get(i).isPlaying == true) {
							isPlaying = true;
						}
						if (lstPlayer.get(i).username.equals(me)) {
							hasMe = true;
						}
					}

					// Message choice: seated with no game running and others present means wait
					// for the next game; seated alone enables action 2, disables the waiting group
					// and asks to wait for another player; seated during a game gives the second
					// wait text; not seated asks to sit down.
					if (hasMe == true && isPlaying == false) {

						if (lstPlayer.size() > 1) {
							showMessage(getResources().getString(
									R.string.poker_wait_next_game));
						} else {
							if(lstPlayer.size()==1){
								actions.setActiveAction(2);
								actions.disableGroupWaiting(true);
							showMessage(getResources().getString(
									R.string.poker_wait_player_to_play_next_game));
							}
							
						}

					} else if (hasMe == true && isPlaying == true) {
						showMessage(getResources().getString(
								R.string.poker_wait_next_game_2));
					} else if (hasMe == false) {
						showMessage(getResources().getString(
								R.string.poker_wait_and_sit));
					}

					// The board is the dealt cards followed by -1 fillers up to five, e.g. 3 cards
					// give 3 faces and 2 backs; more than five adds no fillers. cards must be
					// present in the Intent here, because a null list throws on size().
					if (isPlaying == true) {
						ArrayList<CardInfo> lst = new ArrayList<CardInfo>();
						for (int i = 0; i < cards.size(); i++) {
							CardInfo ci = new CardInfo(cards.get(i), 0);
							lst.add(ci);
						}
						for (int i = 0; i < 5 - cards.size(); i++) {
							CardInfo ci = new CardInfo(-1, 0);
							lst.add(ci);
						}

						cards_deal.setCardArr(lst);
						cards_deal.setVisibility(View.VISIBLE);

						// Only players who are playing and map to a seat view get blinds and cards
						// drawn.
						for (int i = 0; i < lstPlayer.size(); i++) {
							AvatarPokerView apv = getUserFromUsername(lstPlayer
									.get(i).username);
							if (apv != null && lstPlayer.get(i).isPlaying) {
								if (lstPlayer.get(i).currentBlind > 0) {
									// addCoin is called once per entry of getArrCoin's result,
									// each time with the full blind plus that entry.
									long cc[] = getArrCoin(lstPlayer.get(i).currentBlind);
									for (int ii = 0; ii < cc.length; ii++) {
										apv.blind
												.addCoin(
														lstPlayer.get(i).currentBlind,
														cc[ii]);
									}

									apv.blind.setVisibility(View.VISIBLE);
								}

								// Each playing seat gets two rotated backs. Its model cards become
								// two -1 values, and its two front cards are added but made
								// invisible, so only the backs show.
								List<CardInfo> tmp = new ArrayList<CardInfo>();
								List<CardInfo> tmp2 = new ArrayList<CardInfo>();
								ArrayList<Integer> tmp1 = new ArrayList<Integer>();
								tmp.add(new CardInfo(-1,
										CARD_ROTATE_LEFT));
								tmp.add(new CardInfo(-1,
										CARD_ROTATE_RIGHT));
								tmp1.add(-1);
								tmp1.add(-1);

								tmp2.add(new CardInfo(-1,
										0));
								tmp2.add(new CardInfo(-1,
										0));
								apv.cardsback.setCardArr(tmp);
								apv.cardsback.setVisibility(View.VISIBLE);

								lstPlayer.get(i).cards = tmp1;
								apv.cards.setVisibility(View.VISIBLE);
								apv.cards.setCardArr(tmp2);
								for (int j = 0; j < apv.cards.getCards().size(); j++) {
									((CardRotateView) apv.cards.getCards().get(j))
											.setVisibility(View.INVISIBLE);
								}

							}
						}
					}

				}

				// All five action buttons start grey and disabled and the call label is reset;
				// this runs on the first pass even when players is null.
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
			}
		}

	}

	@Override
	public void resetPlayers() {
		// Every seat's avatar, dealer mark, money, name, cards, card backs, sitting marker, blind
		// and winner mark are cleared, but the seat view itself keeps its visibility.
		player_0.avatar.setBackgroundResource(R.drawable.circle_tranparent);
		player_0.dealer.setVisibility(View.INVISIBLE);
		player_0.money.setText("");
		player_0.username.setText("");
		player_0.cards.setCardArr(new ArrayList<CardInfo>());
		player_0.cards.setVisibility(View.INVISIBLE);
		player_0.cardsback.setCardArr(new ArrayList<CardInfo>());
		player_0.cardsback.setVisibility(View.INVISIBLE);
		player_0.sitting.setVisibility(View.INVISIBLE);
		player_0.blind.setVisibility(View.INVISIBLE);
		player_0.winner.setVisibility(View.INVISIBLE);

		player_1.avatar.setBackgroundResource(R.drawable.circle_tranparent);
		player_1.dealer.setVisibility(View.INVISIBLE);
		player_1.money.setText("");
		player_1.username.setText("");
		player_1.cardsback.setCardArr(new ArrayList<CardInfo>());
		player_1.cardsback.setVisibility(View.INVISIBLE);
		player_1.cards.setCardArr(new ArrayList<CardInfo>());
		player_1.cards.setVisibility(View.INVISIBLE);
		player_1.sitting.setVisibility(View.INVISIBLE);
		player_1.blind.setVisibility(View.INVISIBLE);
		player_1.winner.setVisibility(View.INVISIBLE);

		player_2.avatar.setBackgroundResource(R.drawable.circle_tranparent);
		player_2.dealer.setVisibility(View.INVISIBLE);
		player_2.money.setText("");
		player_2.username.setText("");
		player_2.cards.setCardArr(new ArrayList<CardInfo>());
		player_2.sitting.setVisibility(View.INVISIBLE);
		player_2.cardsback.setCardArr(new ArrayList<CardInfo>());
		player_2.cardsback.setVisibility(View.INVISIBLE);
		player_2.cards.setVisibility(View.INVISIBLE);
		player_2.blind.setVisibility(View.INVISIBLE);
		player_2.winner.setVisibility(View.INVISIBLE);

		player_3.avatar.setBackgroundResource(R.drawable.circle_tranparent);
		player_3.dealer.setVisibility(View.INVISIBLE);
		player_3.money.setText("");
		player_3.username.setText("");
		player_3.cards.setCardArr(new ArrayList<CardInfo>());
		player_3.cardsback.setCardArr(new ArrayList<CardInfo>());
		player_3.cardsback.setVisibility(View.INVISIBLE);
		player_3.cards.setVisibility(View.INVISIBLE);
		player_3.sitting.setVisibility(View.INVISIBLE);
		player_3.blind.setVisibility(View.INVISIBLE);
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
	}

	@Override
	protected void xoayAnimation() {
		// The first pass stops every mapped seat's timer and sitting state before any copy starts
		// moving.
		List<PokerPlayer> lstPlayer = players.lstPokerPlayer;
		int i=0;
		for (i = 0; i < lstPlayer.size(); i++) {
			AvatarPokerView av = getUserFromUsername(lstPlayer
					.get(i).username);
			if (av != null) {
				av.time.stopTimeRun();
				av.cancelSitting();
			}
		}
		for (i = 0; i < lstPlayer.size(); i++) {
			lstPlayer.get(i).currentAnimation = 0;
			final int k = i;
			// A flying copy per player carries the name, money and avatar; the name is replaced by
			// the small-blind or big-blind label when that blind is non-zero.
			AvatarPokerViewFly av = new AvatarPokerViewFly(getBaseContext());
			final PokerPlayer pokerPlayer = lstPlayer.get(i);
			av.username.setText(lstPlayer.get(i).screen_name);
			av.money.setText(Util.formatCurrency(lstPlayer.get(i).pokerMoney, false));
			if (pokerPlayer.ava != null) {
				av.realAvatar.setBackgroundDrawable(pokerPlayer.ava);
			} else {
				av.avatar.setBackgroundResource(R.drawable.ava_mini);
			}
			// pokerStatus 2 calls setMo(false); every other status calls setMo(true).
			if (lstPlayer.get(i).pokerStatus == 2) {
				av.setMo(false);
			} else {
				av.setMo(true);
			}
			if (lstPlayer.get(i).smallBlind != 0) {
				av.username.setText(TXT_SMALL_BLIND);
			} else if (lstPlayer.get(i).bigBlind != 0) {
				av.username.setText(TXT_BIG_BLIND);
			} else if (lstPlayer.get(i).currentBlind != 0) {
				av.username.setText(lstPlayer.get(i).screen_name);
			}

			// The copy is added to the table and tracked in lstAva so it can be removed after the
			// animations end.
			table.addView(av);
			lstAva.add(av);
			int xp = -1;
			int kt = -1;
			// Both switches accept only 0..4; any other currentPosition or newPosition leaves -1,
			// and that player is skipped without animating.
			switch (lstPlayer.get(i).currentPosition) {
			case 0:
				xp = 0;
				break;
			case 1:
				xp = 1;
				break;
			case 2:
				xp = 2;
				break;
			case 3:
				xp = 3;
				break;
			case 4:
				xp = 4;
				break;
			}
			switch (lstPlayer.get(i).newPosition) {
			case 0:
				kt = 0;
				break;
			case 1:
				kt = 1;
				break;
			case 2:
				kt = 2;
				break;
			case 3:
				kt = 3;
				break;
			case 4:
				kt = 4;
				break;
			}
			
			if(xp == -1 || kt == -1) continue;
			
			// The queue holds the start seat's view and the target seat's view, in that order.
			ArrayList<AvatarPokerView> queue = new ArrayList<AvatarPokerView>();
			queue.add(getUserFromPos(xp));
			queue.add(getUserFromPos(kt));
			// currentPosition is moved to the target before the animation runs, so later lookups
			// already see the new seat while the copy is still flying.
			players.lstPokerPlayer.get(k).currentPosition = players.lstPokerPlayer
					.get(k).newPosition;
			if (queue.size() == 0) {
				av.setVisibility(View.GONE);
				players.lstPokerPlayer.get(k).currentPosition = players.lstPokerPlayer
						.get(k).newPosition;
				ArrayList<CardInfo> lst = new ArrayList<CardInfo>();
				if (pokerPlayer.cards != null) {
					for (int j = 0; j < pokerPlayer.cards.size(); j++) {
						CardInfo ci = new CardInfo(pokerPlayer.cards.get(j), 0);
						lst.add(ci);
					}
				}
				showPlayer(pokerPlayer.newPosition, pokerPlayer.username,
						pokerPlayer.screen_name, pokerPlayer.pokerMoney,
						pokerPlayer.isPlaying, pokerPlayer.isHost,
						pokerPlayer.isReady, pokerPlayer,
						pokerPlayer.pokerStatus, pokerPlayer.smallBlind,
						pokerPlayer.bigBlind, pokerPlayer.currentBlind, lst,
						pokerPlayer.ava,pokerPlayer.quiter);
				loadAvatar(pokerPlayer.newPosition, pokerPlayer.imgAvatar,
						pokerPlayer.gender, pokerPlayer.username);
				for (int j = 0; j < lstAva.size(); j++) {
					table.removeView(lstAva.get(j));
				}
				lstAva = new ArrayList<>();
				continue;
			}

			if (queue.size() > 0) {
				onXoay = false;
				// Clears the start seat's real avatar so that only the moving copy is visible.
				queue.get(0).realAvatar.setBackgroundDrawable(null);
				AnimationSet animationSet = new AnimationSet(true);
				animationSet.setFillEnabled(true);
				// Fill-after keeps the copy at its end point until it is hidden in the end
				// callback.
				animationSet.setFillAfter(true);
				// Each hop places the copy at the screen location of the start seat's time view
				// and translates it by the difference to the next one. For example, (100,400) to
				// (600,120) moves it by (500,-280). Each hop lasts 300 ms and starts j*300 ms in,
				// so hops run one after another.
				for (int j = 0; j < queue.size() - 1; j++) {
					int xyM1[] = new int[2];
					queue.get(j).time.getLocationOnScreen(xyM1);

					if (j == 0) {
						RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
								player_0.getWidth(), player_0.getHeight());
						params.leftMargin = xyM1[0];
						params.topMargin = xyM1[1];
						av.setLayoutParams(params);
					}
					int xyM2[] = new int[2];
					queue.get(j + 1).time.getLocationOnScreen(xyM2);
					TranslateAnimation ta = new TranslateAnimation(0,
							xyM2[0] - xyM1[0], 0, xyM2[1] - xyM1[1]);
					ta.setInterpolator(new AccelerateDecelerateInterpolator());
					ta.setDuration(300);
					ta.setStartOffset(j * 300);
					animationSet.addAnimation(ta);
				}
				av.clearAnimation();
				av.startAnimation(animationSet);
				animationSet.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						// The follow-up work is posted to the Handler, which runs it on a later
						// message-loop pass instead of inside the animation callback.
						new Handler().post(new Runnable() {

							@Override
							public void run() {
								// Queued actions run first, then the copy is hidden and the real
								// seat at newPosition is redrawn with the player's cards and
								// avatar.
								onXoay = false;
								doActionsQueue();
								av.setVisibility(View.GONE);
								ArrayList<CardInfo> lst = new ArrayList<CardInfo>();
								if (pokerPlayer.cards != null) {
									for (int j = 0; j < pokerPlayer.cards
											.size(); j++) {
										CardInfo ci = new CardInfo(
												pokerPlayer.cards.get(j), 0);
										lst.add(ci);
									}
								}
								showPlayer(pokerPlayer.newPosition,
										pokerPlayer.username,
										pokerPlayer.screen_name,
										pokerPlayer.pokerMoney,
										pokerPlayer.isPlaying,
										pokerPlayer.isHost,
										pokerPlayer.isReady, pokerPlayer,
										pokerPlayer.pokerStatus,
										pokerPlayer.smallBlind,
										pokerPlayer.bigBlind,
										pokerPlayer.currentBlind, lst,
										pokerPlayer.ava,pokerPlayer.quiter);
								loadAvatar(pokerPlayer.newPosition,
										pokerPlayer.imgAvatar,
										pokerPlayer.gender,
										pokerPlayer.username);
								// the last player's animation clears all flying avatars
								if (k == lstPlayer.size() - 1) {
									for (int j = 0; j < lstAva.size(); j++) {
										table.removeView(lstAva.get(j));
									}
									lstAva = new ArrayList<>();
								}
							}
						});

					}
				});
			}

		}

	}

	@Override
	protected void showSitingChoice(boolean show) {

		if (show == true) {
			// onSittingChoice becomes true when seats are offered and is cleared in the hide
			// branch; standing up is disabled while the choice is shown.
			onSittingChoice = true;
			leftMenu.menu_standup.setEnabled(false);
		} else {
			leftMenu.menu_standup.setEnabled(true);
		}

		// avatmp starts with all five seats, and each seat taken by any player's newPosition is
		// removed; j-- re-checks the index that shifted down. Players at 0 and 3 leave seats 1, 2
		// and 4.
		ArrayList<AvaMapPos> avatmp = new ArrayList<AvaMapPos>();
		avatmp.add(new AvaMapPos(player_0, 0));
		avatmp.add(new AvaMapPos(player_1, 1));
		avatmp.add(new AvaMapPos(player_2, 2));
		avatmp.add(new AvaMapPos(player_3, 3));
		avatmp.add(new AvaMapPos(player_4, 4));

		for (int i = 0; i < players.lstPokerPlayer.size(); i++) {
			for (int j = 0; j < avatmp.size(); j++) {
				if (players.lstPokerPlayer.get(i).newPosition == avatmp.get(j).pos) {
					avatmp.remove(j);
					j--;
				}
			}

		}

		// Showing makes each empty seat visible as a blank sitting spot with no cards, blind,
		// dealer mark, name or money.
		if (show == true) {
			for (int i = 0; i < avatmp.size(); i++) {
				avatmp.get(i).avatar.setVisibility(View.VISIBLE);
				avatmp.get(i).avatar.avatar
						.setBackgroundResource(R.drawable.circle_tranparent);
				avatmp.get(i).avatar.showSitting();
				avatmp.get(i).avatar.setMo(false);
				avatmp.get(i).avatar.cards.setCardVector(new Vector<CardInfo>());

				avatmp.get(i).avatar.cardsback
						.setCardVector(new Vector<CardInfo>());
				avatmp.get(i).avatar.realAvatar.setVisibility(View.INVISIBLE);
				avatmp.get(i).avatar.blind.setVisibility(View.INVISIBLE);
				avatmp.get(i).avatar.dealer.setVisibility(View.INVISIBLE);
				avatmp.get(i).avatar.user_god.setVisibility(View.INVISIBLE);
				avatmp.get(i).avatar.username.setText("");
				avatmp.get(i).avatar.money.setText("");
				avatmp.get(i).avatar.cards.setVisibility(View.INVISIBLE);
				avatmp.get(i).avatar.cardsback.setVisibility(View.INVISIBLE);
			}

		} else {
			// Hiding sets all five seats GONE and cancels their sitting state, then sets the empty
			// seats INVISIBLE.
			onSittingChoice = false;
			player_0.setVisibility(View.GONE);
			player_0.cancelSitting();
			player_1.setVisibility(View.GONE);
			player_1.cancelSitting();
			player_2.setVisibility(View.GONE);
			player_2.cancelSitting();
			player_3.setVisibility(View.GONE);
			player_3.cancelSitting();
			player_4.setVisibility(View.GONE);
			player_4.cancelSitting();
			for (int i = 0; i < avatmp.size(); i++) {
				avatmp.get(i).avatar.setVisibility(View.INVISIBLE);
			}
		}
	}

	@Override
	public int getPosTblFromPosSrv(List<PokerPlayer> posSrv, int position) {
		// The offset is taken from the first entry (position minus newPosition), and the result is
		// position minus offset, wrapped once. With a first entry at 3 to 0, xoay is 3, so
		// position 1 gives -2, which becomes 3. An empty list returns the position unchanged.
		if(posSrv.size()==0) return position;
		xoay = (posSrv.get(0).position - posSrv.get(0).newPosition);
		int pos = position - xoay;
		if (pos >= 5) {
			pos -= 5;
		} else if (pos < 0) {
			pos += 5;
		}
		return pos;
	}

	@Override
	public int getPosSrvFromPosTbl(List<PokerPlayer> posSrv, int position) {
		// This removes the local player's entries from the caller's own list before the offset is
		// taken from the first remaining entry.
		for(int i=0; i<posSrv.size(); i++){
			if(posSrv.get(i).username.equals(me)){
					posSrv.remove(i);
					i--;
			}
		}
		int pos = 0;
		// With no other players, table position 0 maps to 0.
		if(posSrv.size()==0) return pos;
		xoay = (posSrv.get(0).position - posSrv.get(0).newPosition);
		System.out.println("XOAY="+xoay);
		// This is the inverse of getPosTblFromPosSrv: with xoay 3, table position 3 gives 6, which
		// wraps to server position 1.
		pos = position + xoay;
		
		if (pos >= 5) {
			pos -= 5;
		} else if (pos < 0) {
			pos += 5;
		}
		return pos;
	}

	@Override
	public int getServerPosFromUsername(String username) throws Exception {
		List<PokerPlayer> lstPlayer = players.lstPokerPlayer;
		int position = 0;
		for (int i = 0; i < lstPlayer.size(); i++) {
			if (lstPlayer.get(i).username.equals(username)) {
				position = lstPlayer.get(i).srvposition;
			}
		}
		return position;
	}

	@Override
	public void showPlayerInfo(int position) {
		// Finds the first player whose srvposition matches and maps their newPosition to a seat
		// view. If no player matches, or newPosition is outside 0..4, the later dereference of
		// avtView or bcPlayer fails with a NullPointerException.
		List<PokerPlayer> lstPlayer = players.lstPokerPlayer;
		PokerPlayer bcPlayer = null;
		AvatarPokerView avtView = null;
		for (int i = 0; i < lstPlayer.size(); i++) {
			if (position == lstPlayer.get(i).srvposition) {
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
				}
				bcPlayer = players.lstPokerPlayer.get(i);
				break;
			}
		}
		// The host flag is true only when the local user is hostTable, and gender 1 is passed as
		// true.
		showDialogUserInfo(avtView.realAvatar.getDrawable(), me.equals(hostTable)? true : false,
				bcPlayer.screen_name, bcPlayer.username, bcPlayer.balance,
				bcPlayer.avtInfo.gender == 1 ? true : false, bcPlayer.desc,bcPlayer.quiter);
	}

	@Override
	public void dispatchEvent(KEvent event) {
		super.dispatchEvent(event);
	}

	@Override
	public void convertPosSrvToPosTbl(List<PokerPlayer> posSrv) {
		// rotate seats so the local player sits at table position 0
		for (int i = 0; i < posSrv.size(); i++) {
			if (posSrv.get(i).username.equals(me)) {
				if (posSrv.get(i).pokerStatus == 0) {
					return;
				}
				xoay = posSrv.get(i).position;
			}
		}
		// Each newPosition is position minus xoay, wrapped into 0..4; with xoay 2, position 1
		// becomes 4 and position 4 becomes 2.
		for (int i = 0; i < posSrv.size(); i++) {
			int pos = posSrv.get(i).position;
			pos = pos - xoay;
			if (pos < 0) {
				pos += 5;
			} else if (pos > 4) {
				pos -= 5;
			}
			posSrv.get(i).newPosition = pos;
		}
	}
}
