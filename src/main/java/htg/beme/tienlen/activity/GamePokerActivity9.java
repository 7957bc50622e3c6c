/*
 * Runs a nine-seat poker table screen on top of GamePokerActivityBase, filling the base class's
 * shared view fields from the layout and overriding its seat hooks. receiveData reads the table
 * state from the launching Intent once, maps players to seats and restores blinds, hole-card
 * placeholders and the board cards. xoayAnimation later flies each player's avatar from
 * currentPosition to newPosition and redraws the seat when the move ends. Seats 0..8 map to
 * player_0..player_8, and the position helpers shift server positions by the offset kept in the
 * shared xoay field, wrapping modulo 9. onXoay is set while seats move and cleared just before
 * doActionsQueue is called.
 */
package htg.beme.tienlen.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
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
import htg.beme.tienlen.util.KLog;
import htg.beme.tienlen.util.PokerData;
import htg.beme.tienlen.views.AvatarPokerView;
import htg.beme.tienlen.views.AvatarPokerViewFly;
import htg.beme.tienlen.views.CardRotateView;
import htg.beme.tienlen.views.CardsPokerView;
import htg.beme.tienlen.views.PotView;
import htg.ibeme.tienlen.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class GamePokerActivity9 extends GamePokerActivityBase
{
	/**
	 * Button from the layout whose click clears onXoay and calls doActionsQueue by hand.
	 */
	Button btnqueue;
	/**
	 * When true, receiveData fills the table with fixed sample data and returns, and resetPlayers
	 * does nothing.
	 */
	boolean test = false;
	public GamePokerActivity9()
	{
		
	}
	
	public void testchia() {}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		KLog.log("--------------------- window focus changed");
		    super.onWindowFocusChanged(hasFocus);   
		 
	}
	
	/**
	 * Must run before any other method here, since all of them read the view fields it assigns
	 * from the layout.
	 */
	@Override
	protected void init() {
		setContentView(R.layout.activity_game_poker);
		
		// Display density is kept for the base class; nothing in this file reads it.
		density = getResources().getDisplayMetrics().density;
		mainLayout = (RelativeLayout)findViewById(R.id.table);
	
		addNotification();
		addMessage();
		
		card_type = (TextView)findViewById(R.id.card_type);
		card_type.setTextColor(Color.YELLOW);
		pot_1 = (PotView)findViewById(R.id.pot_1);
		pot_2 = (PotView)findViewById(R.id.pot_2);
		pot_3 = (PotView)findViewById(R.id.pot_3);
		pot_4 = (PotView)findViewById(R.id.pot_4);
		pot_5 = (PotView)findViewById(R.id.pot_5);
		pot_6 = (PotView)findViewById(R.id.pot_6);
		pot_7 = (PotView)findViewById(R.id.pot_7);
		pot_8 = (PotView)findViewById(R.id.pot_8);
		pot_9 = (PotView)findViewById(R.id.pot_9);
		
		layoutPotCoin = (LinearLayout)findViewById(R.id.layout_potcoin);
		// The coin strip starts hidden.
		layoutPotCoin.setVisibility(View.INVISIBLE);
		potcoin1 = (Button)findViewById(R.id.pot_coin1);
		potcoin2 = (Button)findViewById(R.id.pot_coin2);
		potcoin3 = (Button)findViewById(R.id.pot_coin3);
		potcoin4 = (Button)findViewById(R.id.pot_coin4);
		
		table = (RelativeLayout)findViewById(R.id.table);
		addTableInfo(table);
		
		actionLayout = (LinearLayout)findViewById(R.id.action);
		// The raise view is attached before initActionLayer runs, and actions is added to
		// actionLayout only after that call.
		addRaiseView(table,actionLayout);
		initActionLayer();
		actionLayout.addView(actions);
		initOptions();
		table.addView(menus);		
		addChatBox(table);
		addButtonBack(table);
		addHelp(table);
		
		btn_help 		= (Button)findViewById(R.id.btn_help);
		// The help button reports to this activity's onClick, which passes the click to the base
		// class.
		btn_help.setOnClickListener(this);
		
		// Layout ids are numbered from 1 while the fields are numbered from 0, so seat n is the
		// view with id player_(n+1); every seat shares the onPlayerClick listener.
		player_0 = (AvatarPokerView)findViewById(R.id.player_1);
		player_0.setOnClickListener(onPlayerClick);
		player_1 = (AvatarPokerView)findViewById(R.id.player_2);
		player_1.setOnClickListener(onPlayerClick);
		player_2 = (AvatarPokerView)findViewById(R.id.player_3);
		player_2.setOnClickListener(onPlayerClick);
		player_3 = (AvatarPokerView)findViewById(R.id.player_4);
		player_3.setOnClickListener(onPlayerClick);
		player_4 = (AvatarPokerView)findViewById(R.id.player_5);
		player_4.setOnClickListener(onPlayerClick);
		player_5 = (AvatarPokerView)findViewById(R.id.player_6);
		player_5.setOnClickListener(onPlayerClick);
		player_6 = (AvatarPokerView)findViewById(R.id.player_7);
		player_6.setOnClickListener(onPlayerClick);
		player_7 = (AvatarPokerView)findViewById(R.id.player_8);
		player_7.setOnClickListener(onPlayerClick);
		player_8 = (AvatarPokerView)findViewById(R.id.player_9);
		player_8.setOnClickListener(onPlayerClick);
		
		// The board always holds five slots; a card value of -1 marks a slot that has not been
		// dealt yet.
		ArrayList<CardInfo> lst = new ArrayList<CardInfo>();
		for(int i = 0; i < 5; i++)
		{
			CardInfo ci = new CardInfo(-1,0);
			lst.add(ci);
		}
		cards_deal = (CardsPokerView)findViewById(R.id.deal_cards);
		// The board is sized, given the five placeholders and kept hidden until receiveData finds
		// a game in progress.
		cards_deal.setCardSize3div4();
		cards_deal.setCardArr(new ArrayList<CardInfo>());
		cards_deal.setCardArr(lst);
		cards_deal.setVisibility(View.INVISIBLE);
		
		// debug button: release the pending action queue
		btnqueue = (Button)findViewById(R.id.test);
		btnqueue.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Does what the end of a seat move does: clear the moving flag first, then call
				// the queue method.
				onXoay = false;
				doActionsQueue();
			}
		});
		// addNotification is called a second time here, after all the table views have been added.
		addNotification();
	}

	@Override
	public void resetPlayers() {
		if( test ) return;
		// set player to empty
		player_0.avatar.setBackgroundResource(R.drawable.circle_tranparent);
		player_0.dealer.setVisibility(View.INVISIBLE);
		player_0.money.setText("");
		player_0.username.setText("");
		player_0.cards.setCardArr(new ArrayList<CardInfo>());
		player_0.winner.setVisibility(View.INVISIBLE);
		player_0.cards.setVisibility(View.INVISIBLE);
		player_0.cardsback.setCardArr(new ArrayList<CardInfo>());
		player_0.cardsback.setVisibility(View.INVISIBLE);
		player_0.sitting.setVisibility(View.INVISIBLE);
		player_0.blind.setVisibility(View.INVISIBLE);
		
		player_1.avatar.setBackgroundResource(R.drawable.circle_tranparent);
		player_1.dealer.setVisibility(View.INVISIBLE);
		player_1.money.setText("");
		player_1.username.setText("");
		player_1.cards.setCardArr(new ArrayList<CardInfo>());
		player_1.cards.setVisibility(View.INVISIBLE);
		player_1.sitting.setVisibility(View.INVISIBLE);
		player_1.blind.setVisibility(View.INVISIBLE);
		player_1.cardsback.setCardArr(new ArrayList<CardInfo>());
		player_1.cardsback.setVisibility(View.INVISIBLE);
		player_1.winner.setVisibility(View.INVISIBLE);
		
		player_2.avatar.setBackgroundResource(R.drawable.circle_tranparent);
		player_2.dealer.setVisibility(View.INVISIBLE);
		player_2.money.setText("");
		player_2.username.setText("");
		player_2.cards.setCardArr(new ArrayList<CardInfo>());
		player_2.sitting.setVisibility(View.INVISIBLE);
		player_2.cards.setVisibility(View.INVISIBLE);
		player_2.blind.setVisibility(View.INVISIBLE);
		player_2.cardsback.setCardArr(new ArrayList<CardInfo>());
		player_2.cardsback.setVisibility(View.INVISIBLE);
		player_2.winner.setVisibility(View.INVISIBLE);
		
		player_3.avatar.setBackgroundResource(R.drawable.circle_tranparent);
		player_3.dealer.setVisibility(View.INVISIBLE);
		player_3.money.setText("");
		player_3.username.setText("");
		player_3.cards.setCardArr(new ArrayList<CardInfo>());
		player_3.cards.setVisibility(View.INVISIBLE);
		player_3.sitting.setVisibility(View.INVISIBLE);
		player_3.blind.setVisibility(View.INVISIBLE);
		player_3.cardsback.setCardArr(new ArrayList<CardInfo>());
		player_3.cardsback.setVisibility(View.INVISIBLE);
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
		
		player_5.avatar.setBackgroundResource(R.drawable.circle_tranparent);
		player_5.dealer.setVisibility(View.INVISIBLE);
		player_5.money.setText("");
		player_5.username.setText("");
		player_5.cards.setCardArr(new ArrayList<CardInfo>());
		player_5.sitting.setVisibility(View.INVISIBLE);
		player_5.cards.setVisibility(View.INVISIBLE);
		player_5.blind.setVisibility(View.INVISIBLE);
		player_5.cardsback.setCardArr(new ArrayList<CardInfo>());
		player_5.cardsback.setVisibility(View.INVISIBLE);
		player_5.winner.setVisibility(View.INVISIBLE);
		
		player_6.avatar.setBackgroundResource(R.drawable.circle_tranparent);
		player_6.dealer.setVisibility(View.INVISIBLE);
		player_6.money.setText("");
		player_6.sitting.setVisibility(View.INVISIBLE);
		player_6.username.setText("");
		player_6.cards.setCardArr(new ArrayList<CardInfo>());
		player_6.cards.setVisibility(View.INVISIBLE);
		player_6.blind.setVisibility(View.INVISIBLE);
		player_6.cardsback.setCardArr(new ArrayList<CardInfo>());
		player_6.cardsback.setVisibility(View.INVISIBLE);
		player_6.winner.setVisibility(View.INVISIBLE);
		
		player_7.cardsback.setCardArr(new ArrayList<CardInfo>());
		player_7.cardsback.setVisibility(View.INVISIBLE);
		player_7.avatar.setBackgroundResource(R.drawable.circle_tranparent);
		player_7.dealer.setVisibility(View.INVISIBLE);
		player_7.money.setText("");
		player_7.sitting.setVisibility(View.INVISIBLE);
		player_7.username.setText("");
		player_7.cards.setCardArr(new ArrayList<CardInfo>());
		player_7.cards.setVisibility(View.INVISIBLE);
		player_7.blind.setVisibility(View.INVISIBLE);
		player_7.winner.setVisibility(View.INVISIBLE);
		
		player_8.avatar.setBackgroundResource(R.drawable.circle_tranparent);
		player_8.dealer.setVisibility(View.INVISIBLE);
		player_8.money.setText("");
		player_8.username.setText("");
		player_8.cards.setCardArr(new ArrayList<CardInfo>());
		player_8.cards.setVisibility(View.INVISIBLE);
		player_8.sitting.setVisibility(View.INVISIBLE);
		player_8.blind.setVisibility(View.INVISIBLE);
		player_8.cardsback.setCardArr(new ArrayList<CardInfo>());
		player_8.cardsback.setVisibility(View.INVISIBLE);
		player_8.winner.setVisibility(View.INVISIBLE);
	}
	
	
	
	
	@Override
	protected void xoayAnimation() {
		System.out.println("xoayAnimation 1");
		final List<PokerPlayer> lstPlayer = players.lstPokerPlayer;
		
		// All timers are stopped before any avatar moves.
		for(int i = 0; i < lstPlayer.size(); i++)
		{
			AvatarPokerView av = getUserFromUsername(lstPlayer.get(i).username);
			if(av!=null)
			{
				av.time.stopTimeRun();
			}
		}
		for(int i = 0; i < lstPlayer.size(); i++)
		{
			// The per-player animation counter is reset before the move starts.
			lstPlayer.get(i).currentAnimation = 0;
			final int k = i;
			if(lstPlayer.get(k).currentPosition == 7)
			{
			}
			final AvatarPokerViewFly av = new AvatarPokerViewFly(getBaseContext());
			final PokerPlayer pokerPlayer = lstPlayer.get(i);
			// The label starts as the screen name and is replaced below by the blind text when the
			// player holds a blind.
			av.username.setText(lstPlayer.get(i).screen_name);
			av.money.setText(Util.formatCurrency(lstPlayer.get(i).pokerMoney,false));
			if(pokerPlayer.ava!=null)
			{
				av.realAvatar.setBackgroundDrawable(pokerPlayer.ava);
			}
			else av.avatar.setBackgroundResource(R.drawable.ava_mini);
			// A pokerStatus of 2 calls setMo(false) on the flying copy; any other status calls
			// setMo(true).
			if(lstPlayer.get(i).pokerStatus == 2)
			{
				av.setMo(false);
			}
			else
			{
				av.setMo(true);
			}
			if(lstPlayer.get(i).smallBlind != 0)
				av.username.setText(TXT_SMALL_BLIND);
			else
			if(lstPlayer.get(i).bigBlind != 0)
				av.username.setText(TXT_BIG_BLIND);
			else
			if(lstPlayer.get(i).currentBlind != 0)
				av.username.setText(lstPlayer.get(i).screen_name);
			
			/*
			 * POSITION = Dang Ngoi
			 * NEW POSITION = Bay Toi
			 */
			table.addView(av);
			// Copies are kept in lstAva so they can all be taken off the table together after the
			// moves finish.
			lstAva.add(av);
			
			int xp = -1;
			int kt = -1;
		
			// Only seat numbers 0..8 are accepted; any other currentPosition or newPosition leaves
			// xp or kt at -1, and that player is neither animated nor moved to a new seat.
			switch(lstPlayer.get(i).currentPosition)
			{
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
				case 5:
					xp = 5;
					break;
				case 6:
					xp = 6;
					break;
				case 7:
					xp = 7;
					break;
				case 8:
					xp = 8;
					break;
			}
			
			switch(lstPlayer.get(i).newPosition)
			{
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
				case 5:
					kt = 5;
					break;
				case 6:
					kt = 6;
					break;
				case 7:
					kt = 7;
					break;
				case 8:
					kt = 8;
					break;
			}
			// Both seats must be valid, so the list below always holds exactly two views: source
			// seat first, then target seat.
			if(xp != -1 && kt != -1)
			{
				ArrayList<AvatarPokerView> queue = new ArrayList<AvatarPokerView>();
				queue.add(getUserFromPos(xp));
				queue.add(getUserFromPos(kt));
				
				// The player record is moved to the new seat at once, before the animation ends,
				// so later position lookups already see the new seat.
				players.lstPokerPlayer.get(k).currentPosition = players.lstPokerPlayer.get(k).newPosition;
				if(queue.size() == 0)
				{
					// khong co animation
					av.setVisibility(View.GONE);
					players.lstPokerPlayer.get(k).currentPosition = players.lstPokerPlayer.get(k).newPosition;
					ArrayList<CardInfo> lst = new ArrayList<CardInfo>();
					
					if( pokerPlayer.cards != null )
					{
						for(int j = 0; j < pokerPlayer.cards.size(); j++)
						{
							CardInfo ci = new CardInfo(pokerPlayer.cards.get(j),0);
							lst.add(ci);
						}
					}
					showPlayer(pokerPlayer.newPosition, pokerPlayer.username, pokerPlayer.screen_name,
							pokerPlayer.pokerMoney, pokerPlayer.isPlaying,
							pokerPlayer.isHost, pokerPlayer.isReady, pokerPlayer, pokerPlayer.pokerStatus,
							pokerPlayer.smallBlind, pokerPlayer.bigBlind, pokerPlayer.currentBlind, lst,pokerPlayer.ava, pokerPlayer.quiter);
					loadAvatar(pokerPlayer.newPosition,pokerPlayer.imgAvatar,pokerPlayer.gender,pokerPlayer.username);
					for(int j = 0; j < lstAva.size(); j++)
						table.removeView(lstAva.get(j));
					lstAva = new ArrayList<AvatarPokerViewFly>();
				}
				else
				if(queue.size() > 0)
				{
					onXoay = true;
					// The source seat's picture is cleared so the image is shown only on the
					// flying copy while it moves.
					queue.get(0).realAvatar.setBackgroundDrawable(null);
					AnimationSet animationSet = new AnimationSet(true);
					animationSet.setFillEnabled(true);
					// With two seats in the list this runs once (j = 0): one 300 ms decelerating
					// slide with start offset 0 that moves the copy by the difference between the
					// two timer positions.
					for (int j = 0; j < queue.size()-1; j++) {
						
						int[] l1 = new int[2];
						queue.get(j).time.getLocationOnScreen(l1);
						
						// The first step places the copy at the source timer's on-screen
						// coordinates, using player_0's size, so the slide starts where the seat
						// is.
						if(j == 0)
						{
							RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(player_0.getWidth(), player_0.getHeight());
							param.leftMargin = l1[0];
							param.topMargin = l1[1];
							av.setLayoutParams(param);
						}
	
						int[] l2 = new int[2];
						queue.get(j+1).time.getLocationOnScreen(l2);
						// Example: source timer at (100, 400) and target at (300, 150) gives a
						// slide of +200 in x and -250 in y.
						TranslateAnimation ta = new TranslateAnimation(0,l2[0]-l1[0],0,l2[1]-l1[1]);
						
						ta.setInterpolator(new DecelerateInterpolator());
						ta.setDuration(300);
						ta.setStartOffset(j*300);
						animationSet.addAnimation(ta);
					}
					av.clearAnimation();
					av.startAnimation(animationSet);
					
					// The listener is set after startAnimation; it is still in place when the 300
					// ms slide ends.
					animationSet.setAnimationListener(new Animation.AnimationListener(){
	
						@Override
						public void onAnimationEnd(Animation anim) {
							
							// A Handler made on the current thread's looper runs the redraw as a
							// separate message, after the animation callback has returned.
							new Handler().post(new Runnable()
							{
								@Override
								public void run()
								{
									// The flag is cleared before the queue call, so actions
									// waiting on the move are released before this seat is
									// redrawn.
									onXoay = false;
									doActionsQueue();
									
									av.setVisibility(View.GONE);
									ArrayList<CardInfo> lst = new ArrayList<CardInfo>();
									
									// Cards are copied face up (rotation 0); a null card list
									// gives an empty hand instead of failing.
									if( pokerPlayer.cards != null )
									{
										for(int j = 0; j < pokerPlayer.cards.size(); j++)
										{
											CardInfo ci = new CardInfo(pokerPlayer.cards.get(j),0);
											lst.add(ci);
										}
									}
									showPlayer(pokerPlayer.newPosition, pokerPlayer.username, pokerPlayer.screen_name,
											pokerPlayer.pokerMoney, pokerPlayer.isPlaying,
											pokerPlayer.isHost, pokerPlayer.isReady, pokerPlayer, pokerPlayer.pokerStatus, pokerPlayer.smallBlind, pokerPlayer.bigBlind, pokerPlayer.currentBlind, lst, pokerPlayer.ava, pokerPlayer.quiter);
									
									loadAvatar(pokerPlayer.newPosition,pokerPlayer.imgAvatar,pokerPlayer.gender,pokerPlayer.username);
									// Only the handler for the last player in the list removes the
									// flying copies, so copies for the other players stay on the
									// table until that player's move ends.
									if(k == lstPlayer.size()-1)
									{
										for(int j = 0; j < lstAva.size(); j++)
											table.removeView(lstAva.get(j));
										lstAva = new ArrayList<AvatarPokerViewFly>();
									}						
								}
							});
							
							
						}
	
						@Override
						public void onAnimationRepeat(Animation anim) {
							
							
						}
	
						@Override
						public void onAnimationStart(Animation anim) {
	
							
						}
						
					});
				}
				
			}
			
		}
		
		
	}
	
	/**
	 * Shows or hides the free seats a user can pick. A seat is free when no player's newPosition
	 * equals its number, so with players at 0 and 4 the seats 1-3 and 5-8 remain. Showing also
	 * sets onSittingChoice and disables the stand-up menu item; hiding re-enables it and clears
	 * the flag.
	 */
	protected void showSitingChoice(boolean isShow)
	{
		if(isShow)
		{
			onSittingChoice = true;
			leftMenu.menu_standup.setEnabled(false);
		}
		else
		{
			leftMenu.menu_standup.setEnabled(true);
		}
		ArrayList<AvaMapPos> avatmp = new ArrayList<AvaMapPos>();
		avatmp.add(new AvaMapPos(player_0,0));
		avatmp.add(new AvaMapPos(player_1,1));
		avatmp.add(new AvaMapPos(player_2,2));
		avatmp.add(new AvaMapPos(player_3,3));
		avatmp.add(new AvaMapPos(player_4,4));
		avatmp.add(new AvaMapPos(player_5,5));
		avatmp.add(new AvaMapPos(player_6,6));
		avatmp.add(new AvaMapPos(player_7,7));
		avatmp.add(new AvaMapPos(player_8,8));
		for(int i = 0; i < players.lstPokerPlayer.size(); i++)
		{
			// The inner loop runs backwards so that removing an entry does not skip the next one.
			for(int j = avatmp.size() - 1; j >= 0; j--)
			{
				if(players.lstPokerPlayer.get(i).newPosition == avatmp.get(j).pos)
					avatmp.remove(j);
			}
		}
		if(isShow)
		{
			for(int i = 0; i < avatmp.size(); i++)
			{
				// Each free seat is shown as an empty chair: visible view, transparent circle, the
				// sitting prompt, and no name, money, cards, dealer, blind or user_god marks.
				avatmp.get(i).avatar.setVisibility(View.VISIBLE);
				avatmp.get(i).avatar.avatar.setBackgroundResource(R.drawable.circle_tranparent);
				avatmp.get(i).avatar.showSitting();
				
				avatmp.get(i).avatar.dealer.setVisibility(View.INVISIBLE);
				
				avatmp.get(i).avatar.setMo(false);
				avatmp.get(i).avatar.realAvatar.setVisibility(View.INVISIBLE);
				avatmp.get(i).avatar.blind.setVisibility(View.INVISIBLE);
				avatmp.get(i).avatar.user_god.setVisibility(View.INVISIBLE);
				avatmp.get(i).avatar.username.setText("");
				avatmp.get(i).avatar.money.setText("");
				avatmp.get(i).avatar.cards.setVisibility(View.INVISIBLE);
				avatmp.get(i).avatar.cardsback.setVisibility(View.INVISIBLE);
			}
		}
		else
		{
			onSittingChoice = false;
			// All nine seats are hidden with GONE first, then the free ones are set to INVISIBLE,
			// so after hiding occupied seats are GONE and free seats are INVISIBLE.
			player_0.setVisibility(View.GONE);
			player_1.setVisibility(View.GONE);
			player_2.setVisibility(View.GONE);
			player_3.setVisibility(View.GONE);
			player_4.setVisibility(View.GONE);
			player_5.setVisibility(View.GONE);
			player_6.setVisibility(View.GONE);
			player_7.setVisibility(View.GONE);
			player_8.setVisibility(View.GONE);
			for(int i = 0; i < avatmp.size(); i++)
			{
				avatmp.get(i).avatar.setVisibility(View.INVISIBLE);
			}
		}
	}
	
	/**
	 * The base class's receiveData always runs first; the table set-up below then runs only on the
	 * first call, or the sample-data branch runs when test is set.
	 */
	protected void receiveData() {
		
		System.out.println("-------player 9");
		super.receiveData();
		
		if(test)
		{
			pot_1.setVisibility( View.VISIBLE );
			pot_1.pot.setVisibility(View.VISIBLE);
			pot_1.addCoin( 1000 );
			
			pot_2.setVisibility( View.VISIBLE );
			pot_2.pot.setVisibility(View.VISIBLE);
			pot_2.addCoin( 100000 );
			
			pot_3.setVisibility( View.VISIBLE );
			pot_3.pot.setVisibility(View.VISIBLE);
			pot_3.addCoin( 100000 );
			
			pot_4.setVisibility( View.VISIBLE );
			pot_4.pot.setVisibility(View.VISIBLE);
			pot_4.addCoin( 9000 );
			
			pot_5.setVisibility( View.VISIBLE );
			pot_5.pot.setVisibility(View.VISIBLE);
			pot_5.addCoin( 1000 );
			
			pot_6.setVisibility( View.VISIBLE );
			pot_6.pot.setVisibility(View.VISIBLE);
			pot_6.addCoin( 1000 );
			
			pot_7.setVisibility( View.VISIBLE );
			pot_7.pot.setVisibility(View.VISIBLE);
			pot_7.addCoin( 1000 );

			pot_8.setVisibility( View.VISIBLE );
			pot_8.pot.setVisibility(View.VISIBLE);
			pot_8.addCoin( 1000);

			pot_9.setVisibility( View.VISIBLE );
			pot_9.pot.setVisibility(View.VISIBLE);
			pot_9.addCoin( 1000 );
			
			// The user name is replaced so that isMe-style checks match the sample data.
			me = "testuser01";
			
			Vector<CardInfo> list = new Vector<CardInfo>();
			for (int i = 0; i < 5; i++)
				list.add(new CardInfo(i, 0));
			cards_deal.setCardArr(list);
			cards_deal.setVisibility(View.VISIBLE);
			
			Vector<CardInfo> lst = new Vector<CardInfo>();
			lst.add(new CardInfo(10,CARD_ROTATE_LEFT));
			lst.add(new CardInfo(11,CARD_ROTATE_RIGHT));
			Vector<CardInfo> lst2 = new Vector<CardInfo>();
			lst2.add(new CardInfo(10,0));
			lst2.add(new CardInfo(11,0));
			Vector<CardInfo> lst1 = new Vector<CardInfo>();
			lst1.add(new CardInfo(11,CARD_ROTATE_LEFT));
			lst1.add(new CardInfo(12,CARD_ROTATE_RIGHT));
			
			
			player_0.setVisibility( View.VISIBLE );
			player_0.cards.setVisibility(View.VISIBLE);
			player_0.cards.setCardVector( lst );
			player_0.blind.setVisibility(View.VISIBLE);
			player_0.blind.addCoin(1000);
			player_0.blind.chip.setVisibility(View.VISIBLE);
			player_0.username.setText("Test Player");
			player_0.dealer.setVisibility(View.VISIBLE);
			
			player_1.setVisibility( View.VISIBLE );
			
			player_1.cardsback.setVisibility(View.VISIBLE);
			
			player_1.cardsback.setCardVector( lst1 );
			player_1.blind.setVisibility(View.VISIBLE);
			player_1.blind.addCoin(1000);
			player_1.blind.chip.setVisibility(View.VISIBLE);
			
			player_1.cards.setVisibility(View.VISIBLE);
			player_1.cards.setCardVector( lst2 );
			player_1.username.setText("Test Player");
			player_1.dealer.setVisibility(View.VISIBLE);
			
			
			
			player_2.setVisibility( View.VISIBLE );
			player_2.cardsback.setVisibility(View.VISIBLE);
			player_2.cardsback.setCardVector( lst1 );
			player_2.blind.setVisibility(View.VISIBLE);
			player_2.blind.addCoin(1000);
			player_2.blind.chip.setVisibility(View.VISIBLE);
			player_2.cards.setVisibility(View.VISIBLE);
			player_2.cards.setCardVector( lst2 );
			player_2.username.setText("Test Player");
			player_2.dealer.setVisibility(View.VISIBLE);
			

			player_3.setVisibility( View.VISIBLE );
			player_3.cardsback.setVisibility(View.VISIBLE);
			player_3.cardsback.setCardVector( lst1 );
			player_3.blind.setVisibility(View.VISIBLE);
			player_3.blind.addCoin(1000);
			player_3.blind.chip.setVisibility(View.VISIBLE);
			player_3.cards.setVisibility(View.VISIBLE);
			player_3.cards.setCardVector( lst2 );
			player_3.username.setText("Test Player");
			player_3.dealer.setVisibility(View.VISIBLE);
			

			player_4.setVisibility( View.VISIBLE );
			player_4.cardsback.setVisibility(View.VISIBLE);
			player_4.cardsback.setCardVector( lst1 );
			player_4.blind.setVisibility(View.VISIBLE);
			player_4.blind.addCoin(1000);
			player_4.blind.chip.setVisibility(View.VISIBLE);
			player_4.cards.setVisibility(View.VISIBLE);
			player_4.cards.setCardVector( lst2 );
			player_4.username.setText("Test Player");
			player_4.dealer.setVisibility(View.VISIBLE);
			

			player_5.setVisibility( View.VISIBLE );
			player_5.cardsback.setVisibility(View.VISIBLE);
			player_5.cardsback.setCardVector( lst1 );
			player_5.blind.setVisibility(View.VISIBLE);
			player_5.blind.addCoin(1000);
			player_5.blind.chip.setVisibility(View.VISIBLE);
			player_5.cards.setVisibility(View.VISIBLE);
			player_5.cards.setCardVector( lst2 );
			player_5.dealer.setVisibility(View.VISIBLE);
			
			player_6.setVisibility( View.VISIBLE );
			player_6.cardsback.setVisibility(View.VISIBLE);
			player_6.cardsback.setCardVector( lst1 );
			player_6.blind.setVisibility(View.VISIBLE);
			player_6.blind.addCoin(1000);
			player_6.blind.chip.setVisibility(View.VISIBLE);
			player_6.cards.setVisibility(View.VISIBLE);
			player_6.cards.setCardVector( lst2 );
			player_6.dealer.setVisibility(View.VISIBLE);
			

			player_7.setVisibility( View.VISIBLE );
			player_7.cardsback.setVisibility(View.VISIBLE);
			player_7.cardsback.setCardVector( lst1 );
			player_7.blind.setVisibility(View.VISIBLE);
			player_7.blind.addCoin(1000);
			player_7.blind.chip.setVisibility(View.VISIBLE);
			player_7.cards.setVisibility(View.VISIBLE);
			player_7.cards.setCardVector( lst2 );
			player_7.dealer.setVisibility(View.VISIBLE);
			
			player_8.setVisibility( View.VISIBLE );
			player_8.cardsback.setVisibility(View.VISIBLE);
			player_8.cardsback.setCardVector( lst1 );
			player_8.blind.setVisibility(View.VISIBLE);
			player_8.blind.addCoin(1000);
			player_8.blind.chip.setVisibility(View.VISIBLE);
			player_8.cards.setVisibility(View.VISIBLE);
			player_8.cards.setCardVector( lst2 );
			player_8.dealer.setVisibility(View.VISIBLE);
			
			ArrayList<Integer> v = new ArrayList<Integer>();
			for(int i = 0; i < 7; i++)
				v.add(i);
			ArrayList<Integer> r = PokerData.findMaxType(v);
			System.out.println("---------high");
			for(int i = 0; i < r.size(); i++)
			{
				System.out.println(r.get(i));
			}
			System.out.println("---------high");
			
			return;
		}
		
		// Later calls skip this block, so the Intent is read only once for this activity instance.
		if( firtstime )
		{
			firtstime = false;
			Intent intent = getIntent();
			ArrayList<Integer> cards = null;
			if( intent != null )
			{
				// The Intent carries the player list, table deposit, table name, first turn and
				// the board cards dealt so far.
				players = (PokerPlayers) intent.getParcelableExtra( "players" );
				deposit = intent.getLongExtra( "deposit", 0 );
				tblName = intent.getStringExtra( "tblname" );
				firstTurn = intent.getStringExtra( "turn" );
				cards = intent.getIntegerArrayListExtra( "cards" );
				initDefaultKoin();
			}
			pot_1.setVisibility(View.INVISIBLE);
			System.out.println("PLayers="+(players != null ? players.lstPokerPlayer.size() : 0));
			if( players != null )
			{
				setTableDeposit((int)deposit);
				setTableName(tblName);
				// Turn time is set to 15000 for a nine-seat table.
				setTime(15000, 9);
				List<PokerPlayer> lstPlayer = players.lstPokerPlayer;
				for(int i = 0; i < lstPlayer.size(); i++)
				{
					// Every player starts at the seat the server sent, and a missing card list
					// becomes empty so later code can iterate it.
					lstPlayer.get(i).currentPosition = lstPlayer.get(i).position;
					if(lstPlayer.get(i).cards == null)
						lstPlayer.get(i).cards = new ArrayList<Integer>();
					if( isMe( lstPlayer.get(i).username) )
					{
						// The user's own seat from the server is remembered in old_me_position.
						old_me_position = lstPlayer.get(i).position;
					}
				}
				
				// Seats are filled from players before the status checks below, which assume the
				// seat views are already set.
				setPokerPlayers(true);
				
				// xem mình có thuoc nhóm nguoi choi trong game k?
				isPlaying = false;
				boolean hasMe = false;
				for(int i = 0; i < lstPlayer.size(); i++)
				{
					// isPlaying becomes true when any player at the table is in a hand, not only
					// the user.
					if(lstPlayer.get(i).isPlaying)
						isPlaying = true;
					if(lstPlayer.get(i).username.equals(me))
					{
						hasMe = true;
					}
				}
				
				// Message choice: user seated and no hand running gives "wait for next game" with
				// other players, or "wait for a player" when alone (which also selects action 2
				// and disables the waiting group); user seated during a hand gives the second wait
				// text; user not seated gives "wait and sit".
				if(hasMe == true && isPlaying == false)
				{
					if(lstPlayer.size() > 1)
					{
						showMessage(getResources().getString(R.string.poker_wait_next_game));
					}
					else if(lstPlayer.size() == 1)
					{
						showMessage(getResources().getString(R.string.poker_wait_player_to_play_next_game));
						actions.setActiveAction(2);
						actions.disableGroupWaiting(true);
					}
				} 
				else if(hasMe == true && isPlaying == true)
				{
					showMessage(getResources().getString(R.string.poker_wait_next_game_2));
				}
				else if(hasMe == false)
				{
					showMessage(getResources().getString(R.string.poker_wait_and_sit));
				}
				
				// With a hand running, the board is rebuilt from the Intent's cards and padded to
				// five with -1 placeholders; for example 3 dealt cards give 3 real cards plus 2
				// placeholders.
				if(isPlaying == true)
				{
				// show card arr
					ArrayList<CardInfo> lst = new ArrayList<CardInfo>();
					for(int i = 0; i < cards.size(); i++)
					{
						CardInfo ci = new CardInfo(cards.get(i),0);
						lst.add(ci);
					}
					for(int i = 0; i < 5-cards.size(); i++)
					{
						CardInfo ci = new CardInfo(-1,0);
						lst.add(ci);
					}
					cards_deal.setCardArr(lst);
					cards_deal.setVisibility(View.VISIBLE);
					for(int i = 0; i < lstPlayer.size(); i++)
					{
						
						AvatarPokerView apv = getUserFromUsername(lstPlayer.get(i).username);
						// Only seats that have a view and a player in the hand get chips and
						// cards.
						if(apv != null && lstPlayer.get(i).isPlaying) // đang chơi mới add
						{
							// add blind
							if(lstPlayer.get(i).currentBlind > 0)
							{
								// The current blind is split into coin values by getArrCoin and
								// each value is added to the seat's blind stack.
								long[] cc = getArrCoin(lstPlayer.get(i).currentBlind);
								for(int ii = 0; ii < cc.length; ii++)
								{
									apv.blind.addCoin(lstPlayer.get(i).currentBlind,cc[ii]);
								}
								apv.blind.setVisibility(View.VISIBLE);
							}
							
							List<CardInfo> tmp = new ArrayList<CardInfo>();
							List<CardInfo> tmp2 = new ArrayList<CardInfo>();
							ArrayList<Integer> tmp1 = new ArrayList<Integer>();
							// Each playing seat shows two face-down backs, tilted left and right.
							tmp.add(new CardInfo(-1,CARD_ROTATE_LEFT));
							tmp.add(new CardInfo(-1,CARD_ROTATE_RIGHT));
							tmp1.add(-1);
							tmp1.add(-1);
							tmp2.add(new CardInfo(-1,0));
							tmp2.add(new CardInfo(-1,0));
							apv.cardsback.setCardArr(tmp);
							apv.cardsback.setVisibility(View.VISIBLE);
							
							// The player's hand becomes two -1 placeholders, and the face-up card
							// views are created but hidden, ready to be filled when the cards are
							// known.
							lstPlayer.get(i).cards = tmp1;
								apv.cards.setVisibility(View.VISIBLE);
								apv.cards.setCardArr(tmp2);
								for(int j = 0; j < apv.cards.getCards().size(); j++)
								{
									CardRotateView cc = (CardRotateView) apv.cards.getCards().get(j);
									cc.setVisibility(View.INVISIBLE);
								}
						}
						
					}
				}
			}
			
			// Whatever the game state, every action button starts greyed out and disabled until
			// the user's turn is processed.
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
	
	public void onClick(View v) {
		super.onClick(v);
		
	}
	/**
	 * Turns a server position into a table seat using the first player's offset, position minus
	 * newPosition, stored in xoay. Example: first player at position 5 drawn at seat 0 gives xoay
	 * 5, so server position 2 becomes 2 - 5 = -3, wrapped to 6. An empty list returns pos
	 * unchanged.
	 */
	public int getPosTblFromPosSrv(List<PokerPlayer> lst, int pos)
	{
		if(lst.size() != 0)
		{
			xoay = lst.get(0).position - lst.get(0).newPosition;
			System.out.println("XOAY="+xoay);
			
			int tmppos = pos - xoay;
			if(tmppos >= 9)
			{
				return tmppos - 9;
			}
			else if(tmppos<0)
			{
				return tmppos+9;
			}
			else
			{
				return tmppos;
			}
		}
		return pos;
		
	}
	
	/**
	 * Returns srvposition of the last player whose username matches, or 0 when none matches.
	 */
	public int getServerPosFromUsername( String username) throws Exception
	{
		List<PokerPlayer> lstPlayer = players.lstPokerPlayer;
		int pos = 0;
		for( int i=0; i<lstPlayer.size(); i++)
		{
			if( lstPlayer.get(i).username.equals(username))
			{
				pos = lstPlayer.get(i).srvposition;
			}
		}
		return pos;
	}
	
	/**
	 * Reverse of getPosTblFromPosSrv: adds the offset back and wraps modulo 9. The passed list
	 * loses every entry whose username equals me, so the caller's list is changed. Example: xoay 5
	 * and table seat 6 give 11, wrapped to 2. An empty list after removal returns 0.
	 */
	public int getPosSrvFromPosTbl(List<PokerPlayer> lst, int pos)
	{
		
		int dem = 0;
		while( dem < lst.size())
		{
			if(lst.get(dem).username.equals(me))
			{
				lst.remove(dem);
			}
			else
				dem++;
		}
		if(lst.size() != 0)
		{
			xoay = lst.get(0).position - lst.get(0).newPosition;
			
			System.out.println("XOAY="+xoay);
			
			int tmppos = pos + xoay;
			if(tmppos >= 9)
			{
				return tmppos - 9;
			}
			else if(tmppos<0)
			{
				return tmppos+9;
			}
			else
			{
				return tmppos;
			}
		}
		return 0;
		
	}
	/**
	 * Sets every player's newPosition so the user's server position becomes seat 0: with the user
	 * at position 3, a player at 1 gets 1 - 3 = -2, wrapped to 7. If the user is found with
	 * pokerStatus 0 the method returns and leaves all newPosition values unchanged; if the user is
	 * absent, the xoay value already stored is used.
	 */
	public void convertPosSrvToPosTbl(List<PokerPlayer> lst) {
		
		int p = 0;
		for(int i = 0; i < lst.size(); i++)
		{
			if( lst.get(i).username.equals(me))
			{
				if(lst.get(i).pokerStatus == 0)
				{
					return;
				}
				xoay = lst.get(i).position;
				
			}
		}
		
		for(int i = 0; i < lst.size(); i++)
		{
			p = lst.get(i).position;
			p -= xoay;
			// Positions 0..8 give differences from -8 to 8, so adding 9 to a negative result
			// brings it back into 0..8.
			if(p < 0) p = p + 9;
			else if(p > 8) p = p - 9;
			lst.get(i).newPosition = p;
		}
		
	}
	
	public void backActivity(View v) {
		back2Activity();
		
	}
	/**
	 * pos is a server position; the matching player's newPosition picks one of the nine seat
	 * views, whose picture goes into the info dialog. A matching player with a newPosition in 0..8
	 * is expected.
	 */
	@Override
	public void showPlayerInfo(int pos) {
		
		List<PokerPlayer> lstPlayer = players.lstPokerPlayer;
		
		AvatarPokerView avtView = null;
		PokerPlayer bcPlayer = null;
		for( int i=0; i<lstPlayer.size(); i++)
		{
			if(pos == lstPlayer.get(i).srvposition)
			{
				switch( lstPlayer.get(i).newPosition )
				{
					case 0:
						avtView = this.player_0;break;
					case 1:
						avtView = this.player_1;break;
					case 2:
						avtView = this.player_2;break;
					case 3:
						avtView = this.player_3;break;
					case 4:
						avtView = this.player_4;break;
					case 5:
						avtView = this.player_5;break;
					case 6:
						avtView = this.player_6;break;
					case 7:
						avtView = this.player_7;break;
					case 8:
						avtView = this.player_8;break;
				}
				bcPlayer = players.lstPokerPlayer.get(i);
				break;
			}
		}
		// The host flag is true when the user is the table host, and gender code 1 is passed as
		// true.
		showDialogUserInfo(avtView.realAvatar.getDrawable(), me.equals(hostTable), bcPlayer.screen_name, bcPlayer.username,  bcPlayer.balance, 
				bcPlayer.avtInfo.gender==1, bcPlayer.desc, bcPlayer.quiter);
		
	}
	
	@Override
	public void dispatchEvent(KEvent ev) {
		
		super.dispatchEvent(ev);
	}
	
	@Override
	protected boolean onKeyBack() {
		// The base handler runs, then true is always returned whatever it did.
		super.onKeyBack();
		return true;
	}
	
	
}
