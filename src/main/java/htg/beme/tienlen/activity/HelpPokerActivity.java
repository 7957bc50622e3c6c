/*
 * Drives a scripted poker tutorial screen on a table layout. init inflates the layout, wires the
 * next and preview buttons, seats demo players in avatar slots, and builds the PokerPlayers list,
 * whose currentPosition picks each player's avatar. goNext calls chiabai, which resets the listed
 * players' card views; a background thread then posts one message per card to a main-thread
 * Handler, and each message flies a card back from the table centre to its slot and reveals a
 * fixed face. goPreview fills empty community slots through showDealCards and applyRotation.
 * Position codes 0–8 map to the player_N fields in several lookup helpers.
 */
package htg.beme.tienlen.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import htg.beme.tienlen.BemContext;
import htg.beme.tienlen.Util;
import htg.beme.tienlen.activity.flip3d.DisplayNextView;
import htg.beme.tienlen.activity.flip3d.Flip3dAnimation;
import htg.beme.tienlen.gambling.PokerPlayer;
import htg.beme.tienlen.object.CardInfo;
import htg.beme.tienlen.parceableobject.BasePlayer;
import htg.beme.tienlen.parceableobject.PokerPlayers;
import htg.beme.tienlen.util.KLog;
import htg.beme.tienlen.views.AvatarPokerView;
import htg.beme.tienlen.views.CardRotateView;
import htg.beme.tienlen.views.CardView;
import htg.beme.tienlen.views.CardsPokerView;
import htg.beme.tienlen.views.PotView;
import htg.beme.tienlen.views.PotViewNew;
import htg.ibeme.tienlen.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class HelpPokerActivity extends BaseGameActivity {

	/**
	 * Avatar slots for position codes 0–8. init looks up only player_0 to player_4, so positions
	 * 5–8 resolve to null in the lookup helpers.
	 */
	public AvatarPokerView player_0;
	public AvatarPokerView player_1;

	public AvatarPokerView player_2;

	public AvatarPokerView player_3;

	public AvatarPokerView player_4;

	public AvatarPokerView player_5;

	public AvatarPokerView player_6;

	public AvatarPokerView player_7;

	public AvatarPokerView player_8;
	
	/**
	 * Seat list read by getUserFromUsername and by the delayed check in showDealCards; filled at
	 * the end of init.
	 */
	public PokerPlayers players;

	public PotView pot_1;

	public PotViewNew pot_2;

	public PotViewNew pot_call;

	/**
	 * Status codes compared in showPlayer: 0 with the own username returns early, 1 calls
	 * setMo(true), anything else calls setMo(false).
	 */
	public final int STATUS_XEM = 0;

	public final int STATUS_WAITTING = 1;

	String TXT_BIG_BLIND = "Big Blind";

	String TXT_OK = "OK";

	String TXT_ALL_IN = "All In";

	String TXT_SMALL_BLIND = "Small Blind";

	String TXT_DEALER = "Dealer";

	public CardsPokerView cards_deal;

	public CardsPokerView cards_deal_tmp;
	
	public final int STATUS_PLAY = 2;
	
	/**
	 * Step counter starting at -1. goNext raises it without a limit; goPreview lowers it only
	 * while it is 0 or more, and reaching -1 calls removeCards.
	 */
	public int preview = -1;

	public int commonPot = 0;

	/**
	 * Flying-card size in dp, scaled by density in chiabai; with density 2.0 the card is 58 by 76
	 * pixels.
	 */
	final int wCard = 29;

	final int hCard = 38;

	/**
	 * Position codes matching the suffix of the player_N fields.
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
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Density converts the dp card size to pixels when chiabai builds flying cards.
		density = getResources().getDisplayMetrics().density;
	}

	/**
	 * Each press deals two cards to the three demo names. chiabai reads only the first two ids,
	 * and the names match the PokerPlayer entries made in init.
	 */
	public void goNext()
	{
		System.out.println("NEXT");
		preview++;
		Vector<Integer> cardId = new Vector<Integer>();
		cardId.add(1);
		cardId.add(1);
		Vector<String> name = new Vector<String>();
		name.add(me);
		name.add("Minh");
		name.add("MinhA");
		chiabai(name, cardId);
	}

	/**
	 * Example: with preview 0, one press lowers it to -1, runs showDealCards, then sees -1 and
	 * calls removeCards. At -1 only removeCards runs.
	 */
	public void goPreview()
	{
		if (preview >= 0)
		{
			preview--;

			Vector<Integer> cardId = new Vector<Integer>();
			cardId.add(1);
			cardId.add(2);
			cardId.add(3);
			cardId.add(4);
			cardId.add(5);
			this.showDealCards(2000, cardId);
		}
		if (preview == -1)
		{
			removeCards();
		}
	}

	/**
	 * Hides only the temporary card at index 1 and assumes the list holds CardRotateView items.
	 */
	protected void removeCards()
	{
		((CardRotateView) this.cards_deal_tmp.getCards().get(1)).setVisibility(View.INVISIBLE);
	}

	/**
	 * Finds the first slot whose card id is not -1 and fills the following slots with the given
	 * ids, flipping each one from its temporary card onto the real one. Example: with slots 0 and
	 * 1 filled and five ids given, i becomes 2 and j runs 0 to 2, so ids 1, 2 and 3 go to slots 2,
	 * 3 and 4, and the rest are dropped.
	 */
	protected void showDealCards(int commonP, Vector<Integer> cardsdeal)
	{
		// first slot that has no card yet
		int i = 0;
		while (i < cards_deal.getCards().size() && ((CardRotateView) cards_deal.getCards().get(i)).getCardId() != -1) {
			i++;
		}
		for (int j = 0; j < cardsdeal.size() && i + j < cards_deal.getCards().size(); j++) {
			((CardRotateView) cards_deal_tmp.getCards().get(i + j)).setVisibility(View.VISIBLE);
			((CardRotateView) cards_deal.getCards().get(i + j)).setCardId(cardsdeal.get(j));
			applyRotation(0f, 90f, cards_deal_tmp.getCards().get(i + j), cards_deal.getCards().get(i + j));
		}
		// Created on the calling UI thread, so handleMessage runs there. After the delay, if pot_1
		// is still invisible, it resolves the avatar of each player with a positive currentBlind.
		final Handler handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				if (pot_1.getVisibility() == View.INVISIBLE) {
					for (int k = 0; k < players.lstPokerPlayer.size(); k++) {
						if (players.lstPokerPlayer.get(k).currentBlind > 0) {
							getUserFromUsername(players.lstPokerPlayer.get(k).username);
						}
					}

				}

				super.handleMessage(msg);
			}
		};
		// Sleeps 2000 ms off the UI thread before posting, so the check runs about when the 2000
		// ms flips from applyRotation end.
		Thread runner = new Thread() {
			public void run() {
				try {
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				Message msg = handler.obtainMessage();
				handler.sendMessage(msg);
			}
		};
		runner.start();
	}

	@Override
	protected void init()
	{
		// The layout must be set before any findViewById below.
		setContentView(R.layout.activity_help_poker);
		density = getResources().getDisplayMetrics().density;
		mainLayout = (RelativeLayout) findViewById(R.id.table);

		pot_1 = (PotView) findViewById(R.id.pot_1);
		pot_2 = (PotViewNew) findViewById(R.id.pot_2);
		pot_call = (PotViewNew) findViewById(R.id.pot_call);
		table = (RelativeLayout) findViewById(R.id.table);
		// me must be set before the showPlayer calls, which compare usernames against it.
		me = BemContext.instance.username;
		Button next = (Button) findViewById(R.id.btn_next);
		next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v)
			{

				goNext();
			}
		});
		Button preview = (Button) findViewById(R.id.btn_preview);
		preview.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v)
			{

				goPreview();
			}
		});

		addTableInfo(table);

		actionLayout = (LinearLayout) findViewById(R.id.action);
		initOptions();

		table.addView(menus);
		addChatBox(table);
		addButtonBack(table);

		System.out.println("Tên tôi: " + BemContext.instance.username);
		
		player_0 = (AvatarPokerView) findViewById(R.id.player_1);
		// Each visible avatar starts with two placeholder cards.
		List<CardInfo> tmp = new ArrayList<CardInfo>();
		tmp.add(new CardInfo(2, 0));
		tmp.add(new CardInfo(2, 0));
		player_0.cards.setCardArr(tmp);

		player_1 = (AvatarPokerView) findViewById(R.id.player_2);

		List<CardInfo> tmp1 = new ArrayList<CardInfo>();
		tmp1.add(new CardInfo(2, 0));
		tmp1.add(new CardInfo(2, 0));
		player_1.cards.setCardArr(tmp1);

		player_2 = (AvatarPokerView) findViewById(R.id.player_3);
		List<CardInfo> tmp2 = new ArrayList<CardInfo>();
		tmp2.add(new CardInfo(2, 0));
		tmp2.add(new CardInfo(2, 0));
		player_2.cards.setCardArr(tmp2);

		player_3 = (AvatarPokerView) findViewById(R.id.player_4);
		
		List<CardInfo> tmp3 = new ArrayList<CardInfo>();
		tmp3.add(new CardInfo(2, 0));
		tmp3.add(new CardInfo(2, 0));
		player_3.cards.setCardArr(tmp3);

		player_4 = (AvatarPokerView) findViewById(R.id.player_5);

		List<CardInfo> tmp4 = new ArrayList<CardInfo>();
		tmp4.add(new CardInfo(2, 0));
		tmp4.add(new CardInfo(2, 0));
		player_4.cards.setCardArr(tmp4);
		
		
		// Five placeholders with id -1 form the community slots; showDealCards treats id -1 as an
		// empty slot.
		ArrayList<CardInfo> lst = new ArrayList<CardInfo>();
		for (int i = 0; i < 5; i++)
		{
			CardInfo ci = new CardInfo(-1, 0);
			lst.add(ci);
		}

		cards_deal = (CardsPokerView) findViewById(R.id.deal_cards);
		cards_deal.setCardArr(new ArrayList<CardInfo>());
		cards_deal.setCardArr(lst);
		cards_deal.setVisibility(View.VISIBLE);
		// Community cards stay hidden until showDealCards makes the temporary ones visible.
		for (int i = 0; i < cards_deal.getCards().size(); i++)
			((CardRotateView) cards_deal.getCards().get(i)).setVisibility(View.INVISIBLE);

		cards_deal_tmp = (CardsPokerView) findViewById(R.id.deal_cards_tmp);
		cards_deal_tmp.setCardArr(new ArrayList<CardInfo>());
		cards_deal_tmp.setCardArr(lst);
		cards_deal_tmp.setVisibility(View.VISIBLE);
		for (int i = 0; i < cards_deal_tmp.getCards().size(); i++)
			((CardRotateView) cards_deal_tmp.getCards().get(i)).setVisibility(View.INVISIBLE);
		ArrayList<CardInfo> cards = new ArrayList<CardInfo>();
		cards.add(new CardInfo(1, 0));
		cards.add(new CardInfo(1, 0));
		// All three use status 2, so none returns early and setMo(false) is called. Labels follow
		// showPlayer's order: me has bigBlind 1 and shows "Big Blind" plus the dealer mark as
		// host; Minh has smallBlind 1 and shows "Small Blind"; Lan has only currentBlind 500 and
		// keeps the username.
		showPlayer(0, me, 10000, true, true, false, 2, 0, 1, 1000, cards);
		showPlayer(3, "Minh", 10000, true, false, false, 2, 1, 0, 500, cards);
		showPlayer(4, "Lan", 10000, true, false, false, 2, 0, 0, 500, cards);
		PokerPlayer play1 = new PokerPlayer(me, 12, "012345678", 0, true, true, false);
		PokerPlayer play2 = new PokerPlayer("Minh", 13, "012345672", 3, false, true, false);
		PokerPlayer play3 = new PokerPlayer("MinhA", 14, "012345672", 4, false, true, false);
		List<PokerPlayer> play = new ArrayList<PokerPlayer>();
		play.add(play1);
		play.add(play2);
		play.add(play3);
		
		
		// getUserFromUsername scans lstPokerPlayer in order and stops at the first entry whose
		// username matches.
		players = new PokerPlayers(play);
		players.lstPokerPlayer.add(play1);
		players.lstPokerPlayer.add(play2);
		players.lstPokerPlayer.add(play3);
		// currentPosition is what getUserFromUsername switches on, so it must be copied from
		// position before any lookup.
		players.lstPokerPlayer.get(0).currentPosition = players.lstPokerPlayer.get(0).position;
		players.lstPokerPlayer.get(1).currentPosition = players.lstPokerPlayer.get(1).position;
		players.lstPokerPlayer.get(2).currentPosition = players.lstPokerPlayer.get(2).position;
		
		addNotification();

	}

	/**
	 * Returns null for codes outside 0–8 and for slots whose field was never assigned.
	 */
	protected AvatarPokerView getAvaFromPosition(int position)
	{
		AvatarPokerView avatar = null;
		switch (position)
		{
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
		return avatar;

	}

	/**
	 * Linear scan by username. The first match is mapped through its currentPosition; for example,
	 * MinhA at position 4 gives player_4. Returns null when nothing matches or the position is
	 * outside 0–8.
	 */
	protected AvatarPokerView getUserFromUsername(String username)
	{
		for (int i = 0; i < players.lstPokerPlayer.size(); i++) {
			if (players.lstPokerPlayer.get(i).username.equals(username))
			{
				int currentPosition = players.lstPokerPlayer.get(i).currentPosition;
				switch (currentPosition) {
					case POS_0:
						return player_0;
					case POS_1:
						return player_1;
					case POS_2:
						return player_2;
					case POS_3:
						return player_3;
					case POS_4:
						return player_4;
					case POS_5:
						return player_5;
					case POS_6:
						return player_6;
					case POS_7:
						return player_7;
					case POS_8:
						return player_8;
				}
			}
		}

		return null;
	}

	/**
	 * Requires cardId to hold at least two ids and the table to be laid out already, because the
	 * start point comes from its current size.
	 */
	protected void chiabai(final Vector<String> users, final Vector<Integer> cardId)
	{
		int i = 0;
		int j = 0;
		final Vector<String> us = new Vector<String>();
		for (i = 0; i < users.size(); i++)
			us.add(users.get(i));

		for (i = 0; i < j; i++) {
			us.add(users.get(i));
		}

		// cards start flying from the middle of the table
		final int sx = (table.getWidth() - player_0.cards.getwCard())/2;
		final int sy = (table.getHeight() - player_0.cards.gethCard())/2;
		
		// animates one card (index arg1) from the table centre to the player named in obj
		final Handler handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				final int i = msg.arg1;
				int dx = 0;
				int dy = 0;
				final String user = (String) msg.obj;
				final AvatarPokerView av1 = getUserFromUsername(user);
				if (av1 != null) {
					final CardRotateView cv = (CardRotateView) av1.cardsback.getCards().get(i);
					int[] local = new int[2];
					cv.getLocationInWindow(local);
					// The second card's target sits 20 pixels left of its slot's window position.
					if (i == 1) {
						dx = local[0] - 20;
						dy = local[1];
					}
					else if (i == 0)
					{
						dx = local[0];
						dy = local[1];
					}
				
					final CardView v = new CardView(context, 0, false);
					RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams((int) (wCard
							* density), (int) (hCard * density));
					v.setLayoutParams(param);
					v.setBackgroundResource(R.drawable.card_back);
					views.add(v);
					table.addView(v);

					// The four values are deltas from the new view's own layout position, which is
					// the table's top-left corner because no margins are set.
					final TranslateAnimation ta = new TranslateAnimation(sx, dx, sy, dy);
					ta.setInterpolator(new DecelerateInterpolator());
					ta.setDuration(300);

					v.startAnimation(ta);
					ta.setAnimationListener(new Animation.AnimationListener()
					{

				        @Override
				        public void onAnimationStart(Animation animation)
				        {
				        }

				        @Override
				        public void onAnimationRepeat(Animation animation)
				        {

				        }

				        @Override
				        public void onAnimationEnd(Animation animation)
				        {
				            v.setVisibility(View.INVISIBLE);
				            // Posting defers the layout change until after the animation callback
				            // returns. The slot card is then moved to where the flying card ended,
				            // with card 1 shifted 10 pixels right.
				            new Handler().post(new Runnable() {
								public void run() {
									AvatarPokerView av1 = getUserFromUsername(user);
									if (av1 != null) {
										int[] local = new int[2];
										
										CardRotateView cvs = (CardRotateView) av1.cardsback.getCards().get(i);
										v.getLocationOnScreen(local);
										android.widget.RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
												av1.cardsback.getwCard(), av1.cardsback.gethCard());
											if (i == 1) {
												lp.leftMargin = local[0] + 10;
												lp.topMargin = local[1];
											}
											else if (i == 0)
											{
												lp.leftMargin = local[0];
												lp.topMargin = local[1];
											}
											
											cvs.setLayoutParams(lp);

											// Each demo username and card index gets a fixed face
											// drawable. Other usernames keep their current
											// background.
											if (user.equals(me)) {
												if (i == 1)
													cvs.setBackgroundResource(R.drawable.card_10_c);
												else if (i == 0)
													cvs.setBackgroundResource(R.drawable.card_10_h);
											}
											if (user.equals("MinhA")) {
												if (i == 1)
													cvs.setBackgroundResource(R.drawable.card_8_c);
												else if (i == 0)
													cvs.setBackgroundResource(R.drawable.card_8_h);
											}
											if (user.equals("Minh")) {
												if (i == 1)
													cvs.setBackgroundResource(R.drawable.card_9_c);
												else if (i == 0)
													cvs.setBackgroundResource(R.drawable.card_9_h);
											}
											
											// Swapping visibility shows the slot card and removes
											// the flying card from layout.
											if (cvs != null) {
												cvs.setVisibility(View.VISIBLE);
												v.setVisibility(View.GONE);
											}

									}
								}
							});
				        }
				    });

				}
			}
		};

		// Marks every listed player with pokerStatus 2. The own player gets the real ids on the
		// face view and in the model; the others get two -1 entries on the back view and in the
		// model.
		for (i = 0; i < players.lstPokerPlayer.size(); i++) {
			for (j = 0; j < us.size(); j++)
			{
				if (players.lstPokerPlayer.get(i).username.equals(us.get(j)))
				{
					players.lstPokerPlayer.get(i).pokerStatus = 2;
					AvatarPokerView apv = getUserFromUsername(us.get(j));
					if (apv != null) {
						apv.setMo(false);
						apv.cardsback.setVisibility(View.VISIBLE);
						apv.cards.setVisibility(View.VISIBLE);
						Vector<CardInfo> tmp = new Vector<CardInfo>();
						tmp.add(new CardInfo(-1, 0));
						tmp.add(new CardInfo(-1, 0));
						ArrayList<Integer> tmp1 = new ArrayList<Integer>();
						tmp1.add(cardId.get(0));
						tmp1.add(cardId.get(1));
						
						ArrayList<CardInfo> tmp2 = new ArrayList<CardInfo>();
						tmp2.add(new CardInfo(cardId.get(0), 0));
						tmp2.add(new CardInfo(cardId.get(1), 0));
						if (us.get(j).equals(me) == true) {
							apv.cards.setCardArr(tmp2);
							players.lstPokerPlayer.get(i).cards = tmp1;
						}
						else
						{
							apv.cardsback.setCardVector(tmp);
							players.lstPokerPlayer.get(i).cards = new ArrayList<Integer>();
							players.lstPokerPlayer.get(i).cards.add(-1);
							players.lstPokerPlayer.get(i).cards.add(-1);
						}
						// All card views are hidden here, and the handler reveals them one by one
						// as each card lands.
						for (int k = 0; k < apv.cards.getCards().size(); k++)
							((CardRotateView) apv.cards.getCards().get(k)).setVisibility(View.INVISIBLE);
						for (int k = 0; k < apv.cardsback.getCards().size(); k++)
							((CardRotateView) apv.cardsback.getCards().get(k)).setVisibility(View.INVISIBLE);
					}
				}
			}
		}	
		// queue one deal animation per card of each player
		new Thread() {
			public void run() {
				for (int u = 0; u < us.size(); u++) {
					System.out.println("-----name " + us.get(u));
					AvatarPokerView apv = getUserFromUsername(us.get(u));
					if (apv != null)
						for (int i = 0; i < apv.cards.getCards().size(); i++) {
							int what = 0;
							CardRotateView view = (CardRotateView) apv.cards.getCards().get(i);
							if (us.get(u).equals("MinhA"))
								what = 1;
							else
								view = (CardRotateView) apv.cardsback.getCards().get(i);

							Message msg = handler.obtainMessage(what, i, 0, us.get(u));

							handler.sendMessage(msg);
						}
				}
			}
		}.start();
	}

	/**
	 * Rotates fromView from start to end degrees over 2000 ms and keeps the end state. Both views
	 * go to a DisplayNextView listener, which receives the animation's callbacks.
	 */
	public void applyRotation(float start,float end,View fromView,View toView)
	{
		final Flip3dAnimation rotation =
				new Flip3dAnimation(start, end, 14.5f, 19f);
		rotation.setDuration(2000);
		rotation.setFillAfter(true);
		rotation.setInterpolator(new AccelerateInterpolator());
		rotation.setAnimationListener(new DisplayNextView(true,fromView,toView));

		fromView.startAnimation(rotation);
	}

	/**
	 * Only logs the focus change.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		KLog.log("--------------------- window focus changed");
		
	}

	/**
	 * Returns [1, 0, 0, 0] for any amount, so only index 0 counts as a chip stack.
	 */
	protected long[] getArrCoin(long money)
	{
		
		long arr[] = new long[4];

		arr[0] = 1;
		return arr;
	}

	/**
	 * Walks the chip indices from 3 down to 0 and adds the whole amount once for each positive
	 * entry. With getArrCoin as it stands, this is a single addCoin(money, 0) call.
	 */
	protected void addCoin(AvatarPokerView avatar, long money)
	{
		long chips[] = getArrCoin(money);

		for (int i = chips.length - 1; i >= 0; i--) {
			if (chips[i] > 0) {
				avatar.blind.addCoin(money, i);
			}
		}

	}

	/**
	 * Ignores baseplayer and delegates to the overload without it.
	 */
	protected void showPlayer(int pos, String username, long balance, boolean isPlaying, boolean isHost, boolean isReady, BasePlayer baseplayer, int status, long smallBlind, long bigBlind, long currentBlind, ArrayList<CardInfo> cards)
	{
		showPlayer(pos, username, balance, isPlaying, isHost, isReady, status, smallBlind, bigBlind, currentBlind, cards);
	}

	/**
	 * pos must name an assigned avatar, because the result is used without a null check. A null
	 * card list becomes an empty one.
	 */
	protected void showCard(int pos, ArrayList<CardInfo> cards)
	{
		AvatarPokerView avatar = null;
		if (pos == POS_0)
		{
			avatar = player_0;
		}
		else if (pos == POS_1)
		{
			avatar = player_1;
		}
		else if (pos == POS_2)
		{
			avatar = player_2;
		}
		else if (pos == POS_3)
		{
			avatar = player_3;
		}
		else if (pos == POS_4)
		{
			avatar = player_4;
		}
		else if (pos == POS_5)
		{
			avatar = player_5;
		}
		else if (pos == POS_6)
		{
			avatar = player_6;
		}
		else if (pos == POS_7)
		{
			avatar = player_7;
		}
		else if (pos == POS_8)
		{
			avatar = player_8;
		}
		if (cards == null) {
			cards = new ArrayList<CardInfo>();
		}
		avatar.cardsback.setCardArr(cards);
		avatar.cardsback.setVisibility(View.VISIBLE);
	}
	/**
	 * An unknown pos leaves avatar null, and nothing is shown.
	 */
	protected void showPlayer(int pos, String username, long balance, boolean isPlaying, boolean isHost,
			boolean isReady, int status,  long smallBlind, long bigBlind, long currentBlind, ArrayList<CardInfo> cards) 
	{
		AvatarPokerView avatar = null;
		if (pos == POS_0) {
			avatar = player_0;
		} else if (pos == POS_1) {
			avatar = player_1;
		} else if (pos == POS_2) {
			avatar = player_2;
		} else if (pos == POS_3) {
			avatar = player_3;
		} else if (pos == POS_4) {
			avatar = player_4;
		} else if (pos == POS_5) {
			avatar = player_5;
		} else if (pos == POS_6) {
			avatar = player_6;
		} else if (pos == POS_7) {
			avatar = player_7;
		} else if (pos == POS_8) {
			avatar = player_8;
		}
		
		if (avatar != null) {
			// A status of 0 for the own username returns before any view is touched.
			if (status == STATUS_XEM && username.equals(me)) {
				return;
			}
			if (status == STATUS_WAITTING)
				avatar.setMo(true);
			else
				avatar.setMo(false);
			avatar.setVisibility(View.VISIBLE);
			avatar.avatar.setBackgroundResource(R.drawable.ava_mini);
			avatar.username.setTextColor(Color.WHITE);

			avatar.username.setText(username);

			avatar.cancelSitting();
			avatar.sitting.setVisibility(View.GONE);

			avatar.money.setText(Util.formatCurrency(balance, false));
			avatar.dealer.setVisibility(View.INVISIBLE);

			if (cards == null) {
				cards = new ArrayList<CardInfo>();
			}
			avatar.cards.setCardArr(cards);
			avatar.cardsback.setCardArr(cards);

			// Label precedence is small blind, then big blind, then current blind; the blind view
			// is shown in all three cases and hidden otherwise.
			if (smallBlind != 0) {
				avatar.username.setText(TXT_SMALL_BLIND);
				avatar.blind.setVisibility(View.VISIBLE);
			} else if (bigBlind != 0) {
				avatar.username.setText(TXT_BIG_BLIND);
				avatar.blind.setVisibility(View.VISIBLE);
			} else if (currentBlind != 0)
			{
				avatar.username.setText(username);
				avatar.blind.setVisibility(View.VISIBLE);
			}
			else
				avatar.blind.setVisibility(View.INVISIBLE);

			if (isHost) {
				avatar.dealer.setVisibility(View.VISIBLE);
			} else {
				// The ready label is checked against the activity's isPlaying field, not the
				// parameter of the same name, and only for players who are not host.
				if (isReady && this.isPlaying == false) {
					avatar.username.setTextColor(Color.YELLOW);
					avatar.username.setText(TXT_READY);
				}
			}

		}
	}	
}
