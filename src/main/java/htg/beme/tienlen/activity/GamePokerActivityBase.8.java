package htg.beme.tienlen.activity;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import htg.beme.tienlen.Util;
import htg.beme.tienlen.gambling.PokerPlayer;
import htg.beme.tienlen.net.KEvent;
import htg.beme.tienlen.object.CardInfo;
import htg.beme.tienlen.parceableobject.PokerPlayers;
import htg.beme.tienlen.util.PokerData;
import htg.beme.tienlen.views.ActionGroupPoker;
import htg.beme.tienlen.views.AvatarPokerView;
import htg.beme.tienlen.views.CardRotateView;
import htg.beme.tienlen.views.CardsPokerView;
import htg.beme.tienlen.views.MaubinhHelpView;
import htg.beme.tienlen.views.MessageView;
import htg.beme.tienlen.views.VerticalSeekBarView;
import htg.beme.tienlen.views.ViewTableInfo;
import htg.ibeme.tienlen.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public abstract class GamePokerActivityBase extends BaseGameActivity {
	public long deposit;
	public ActionGroupPoker actions;
	public PokerPlayers players;

	public List<String> types;
    public CardsPokerView cards_deal;
	public TextView card_type;

	public long stepSeekbar = 1;
	boolean btnRaiseIsBet = false;

	VerticalSeekBarView vseekbar;
	public float density;

	boolean onSittingChoice;

	protected void clearViews() {
		System.out.println("----------clear views");
		for (int i = 0; i < views.size(); i++) {
			if (table != null)
				table.removeView(views.get(i));
			unbindDrawables(views.get(i));
		}
		views = new ArrayList<View>();
	}

	protected long[] getArrCoin(long money) {
		long[] arr = { 1 };

		return arr;
	}

	public void addRaiseView(ViewGroup view, View beforeView) {
		vseekbar = new VerticalSeekBarView(getBaseContext());
		LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		int margin = (int) (32 * this.density);
		
		layoutParams.setMargins(0, 0, 0, margin);
		System.out.println("DESITY="+density);
		view.addView(vseekbar, layoutParams);
		vseekbar.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				hideSeekbar();
				return false;

			}
		});
	}

	protected void hideSeekbar() {
		if (vseekbar != null && vseekbar.isShow()) {
			vseekbar.showSeekbar(false);
			if (actions != null) {
				actions.onBet = false;
				actions.onRaise = false;

				actions.btn_bet.setText(TXT_ACTION_BET);
				actions.btn_bet.setBackgroundResource(R.drawable.selector_btn);

				if (btnRaiseIsBet) {
					actions.btn_raise.setText(TXT_ACTION_BET);
				} else {
					actions.btn_raise.setText(TXT_ACTION_RAISE);
				}
				actions.btn_raise.setBackgroundResource(R.drawable.selector_btn);
			}
		}
	}

	protected void resetPlayerPos(String username) {
		System.out.println("--------------reset = " + username);
		 AvatarPokerView av = getUserFromUsername(username);
		if (previousDealer.equals(username))
		{
			previousDealer = "";
		}
		
		if (av != null) {
			av.setVisibility(View.INVISIBLE);
			av.time.stopTimeRun();
			av.cardsback.setVisibility(View.INVISIBLE);
			
			
			 if (onSittingChoice) {
			 av.setVisibility(View.VISIBLE);
			 av.avatar.setBackgroundResource(R.drawable.circle_tranparent);
			 av.showSitting();
			 av.setMo(false);
			 av.realAvatar.setVisibility(View.INVISIBLE);
			 av.dealer.setVisibility(View.INVISIBLE);
			 av.username.setText("");
			 av.money.setText("");
			 av.blind.clearCoin();
			 av.blind.setVisibility(View.INVISIBLE);
			 av.winner.setVisibility(View.INVISIBLE);
			 av.cards.setCardVector(new Vector<Integer>());
			 av.cards.setVisibility(View.INVISIBLE);
			 av.user_god.setVisibility(View.INVISIBLE);
			 av.setAvatarImage(null);
			 av.cardsback.setCardVector(new Vector<Integer>());
			 av.cardsback.setVisibility(View.INVISIBLE);
			
			 if (previousDealer.equals(username) )
				{
					previousDealer = "";
				}
			 if ( smallBlind.equals(username))
				{
					smallBlind = "";
				}
			}
		}
	}

	// Dispatches queued events one by one on the UI thread, 300 ms apart.
	protected void doActionsQueue() {
		final Handler hd = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (actionsQueue.size() > 0) {
					dispatchEvent(actionsQueue.get(0));
					actionsQueue.remove(0);
					if (actionsQueue.size() > 0) {
						System.out.println("-----action queue ="
								+ actionsQueue.size() + "|"
								+ actionsQueue.get(0).getType());
					}
				}
			}
		};

		Thread thread = new Thread() {
			public void run() {
				while (actionsQueue.size() > 0) {

					Message msg = hd.obtainMessage();
					hd.sendMessage(msg);
					try {
						Thread.sleep(300);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		};
		thread.start();
	}

	protected String getUserName(long index) {
		String username = "";
		for (int i = 0; i < players.lstPokerPlayer.size(); i++) {
			if (players.lstPokerPlayer.get(i).position == index) {
				username = players.lstPokerPlayer.get(i).username;
				break;
			}
		}
		return username;
	}
	public void setPokerPlayers(boolean reset) {
		List<PokerPlayer> lstPlayer = players.lstPokerPlayer;
		int numPlayer = lstPlayer.size();
		boolean me_not_sitting = false;
		boolean has_me = false;
		for (int i = 0; i < numPlayer; i++) {
			if (lstPlayer.get(i).isPlaying) {
				isPlaying = true;
			}
			if(lstPlayer.get(i).username.equals(me) && lstPlayer.get(i).pokerStatus==0)
			{
				me_not_sitting = true;
			}
			if(lstPlayer.get(i).username.equals(me))
			{
				has_me = true;
			}
		}
		if (reset) {

			resetPlayers();
			if (!has_me) {
				for (int i = 0; i < lstPlayer.size(); i++) {
					lstPlayer.get(i).newPosition = lstPlayer.get(i).position;
				}

				showSitingChoice(true);
			}
System.out.println("-------me not sitting = "+me_not_sitting);
			if (!me_not_sitting) {
				convertPosSrvToPosTbl(lstPlayer);
				xoayAnimation();
			} else {
				for (int i = 0; i < lstPlayer.size(); i++) {
					PokerPlayer pokerPlayer = lstPlayer.get(i);
					ArrayList<CardInfo> lst = new ArrayList<CardInfo>();
					for (int j = 0; j < pokerPlayer.cards.size(); j++) {
						CardInfo ci = new CardInfo(pokerPlayer.cards.get(j), 0);
						lst.add(ci);
					}
					showPlayer(pokerPlayer.newPosition, pokerPlayer.username,
							pokerPlayer.screen_name, pokerPlayer.pokerMoney,
							pokerPlayer.isPlaying, pokerPlayer.isHost,
							pokerPlayer.isReady, pokerPlayer,
							pokerPlayer.pokerStatus, pokerPlayer.smallBlind,
							pokerPlayer.bigBlind, pokerPlayer.currentBlind,
							lst, pokerPlayer.ava, pokerPlayer.quiter);
					
					loadAvatar(pokerPlayer.newPosition, pokerPlayer.imgAvatar,
							pokerPlayer.gender, pokerPlayer.username);
				}

			}
		}

	}

	public void addHelp(ViewGroup view) {
		helpview = new MaubinhHelpView(getBaseContext(), true);
		LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		
		int marginLeft = (int) (50 * this.density);
		    		
		layoutParams.setMargins(marginLeft, 0, 0, 0);
		view.addView(helpview, layoutParams);
		helpview.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (helpview.isShow()) {
					helpview.showmain(false);
				}
				return false;

			}
		});
	}
	@Override
	public void addTableInfo(ViewGroup view) {
		ViewTableInfo vcb = new ViewTableInfo(getBaseContext());
		LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		int margin = (int) (25 * this.density);
		layoutParams.setMargins(0, margin, 0, 0);
		view.addView(vcb, 0, layoutParams);
		tableDeposit = vcb.tableDeposit;

		tableName = vcb.tableName;
	}
	@Override
	public void setTableDeposit(long deposit) {
		this.deposit = deposit;
		stepSeekbar = 2 * this.deposit;
		if (tableDeposit != null) {
			tableDeposit.setText(" - Cược: "
					+ Util.formatCurrency2((int) deposit, false) + " / "
					+ Util.formatCurrency2((int) (2 * deposit), false));
		}
	}
	public MessageView message;
	@Override
	public void addMessage() {
		if(mainLayout!=null){
			message = new MessageView(getBaseContext());
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			mainLayout.addView(message, layoutParams);
			
			Button btnClose = message.btn_close;
			btnClose.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					message.showlayoutmain(false,"");
				}
			});
		}
	}
	@Override
	public void showMessage(String txt){
		if(message!=null){
		message.showlayoutmain(true,txt);
		}
	}
	abstract protected void showSitingChoice(boolean show);

	abstract protected void xoayAnimation();

	public abstract void convertPosSrvToPosTbl(List<PokerPlayer> players);

	@Override
	public abstract void resetPlayers();

	public abstract int getPosSrvFromPosTbl(List<PokerPlayer> players, int position);

	public abstract int getPosTblFromPosSrv(List<PokerPlayer> players, int position);

	public void getCardTypeOnDealCommon() {

		AvatarPokerView apv = getUserFromUsername(me);
		ArrayList<Integer> c = new ArrayList<Integer>();
		card_type.setText("");
		
		if (apv != null) {
			if (apv.cards.getCards().size() == 2) {

				for (int i = 0; i < apv.cards.getCards().size(); i++) {

					c.add(apv.cards.getCards().get(i).getCardId());

				}

				for (int i = 0; i < cards_deal.getCards().size(); i++) {
					if (cards_deal.getCards().get(i).getCardId() != -1) {
						c.add(cards_deal.getCards().get(i).getCardId());
					}
				}
				System.out.println("getCardTypeOnDealCommon=" + c.size());
				if (c.size() >= 5) {
					ArrayList<Integer> r = PokerData.findMaxType(c);
					System.out.println("getCardTypeOnDealCommon === "+ r.size());
					if (!(r == null || r.size() < 1)) {

						for (int j = 0; j < apv.cards.getCards().size(); j++) {

							apv.cards.getCards().get(j).setSelected(false);

						}
						for (int j = 0; j < cards_deal.getCards().size(); j++) {
							cards_deal.getCards().get(j).setSelected(false);

						}
						// r.get(0) is the hand type, the rest are the card ids of the best hand
						for (int i = 1; i < r.size(); i++) {
							for (int j = 0; j < apv.cards.getCards().size(); j++) {

								if (apv.cards.getCards().get(j).getCardId() == r
										.get(i)) {
									apv.cards.getCards().get(j)
											.setSelected(true);
								}

							}
							for (int j = 0; j < cards_deal.getCards().size(); j++) {
								if (cards_deal.getCards().get(j).getCardId() == r
										.get(i)) {

									cards_deal.getCards().get(j).setSelected(true);

								}
							}
						}
						int type = r.get(0);
						System.out.println("getCardTypeOnDealCommon==="
								+ type);
						switch (type) {
						case 0:
							card_type.setText(types.get(0));
							break;
						case 1:
							card_type.setText(types.get(1));
							break;
						case 2:
							card_type.setText(types.get(2));

							break;
						case 3:
							card_type.setText(types.get(3));

							break;
						case 4:
							card_type.setText(types.get(4));

							break;
						case 5:
							card_type.setText(types.get(5));

							break;
						case 6:
							card_type.setText(types.get(6));

							break;
						case 7:
							card_type.setText(types.get(7));

							break;
						case 8:
							card_type.setText(types.get(8));

							break;
						case 9:
							card_type.setText(types.get(9));

							break;
						default:

							break;

						}
					}
				}
			}
		}
		if (! card_type.getText().toString().equals("")) {
			AlphaAnimation aa = new AlphaAnimation(0.0f, 1.0f);
			aa.setDuration(300);
			card_type.setVisibility(View.VISIBLE);
			card_type.startAnimation(aa);
			Handler timeHandler2 = new Handler();
			timeHandler2.postDelayed(new Runnable() {

				@Override
				public void run() {

					AlphaAnimation aa = new AlphaAnimation(1.0f, 0.0f);
					aa.setDuration(300);
					card_type.startAnimation(aa);
					aa.setAnimationListener(new Animation.AnimationListener() {

						@Override
						public void onAnimationStart(Animation animation) {

						}

						@Override
						public void onAnimationRepeat(Animation animation) {

						}

						@Override
						public void onAnimationEnd(Animation animation) {
							card_type.setVisibility(View.INVISIBLE);
						}
					});
				}
			}, 2500);
		}
	}
	
public String formatCurrency2(long value, boolean addSign) {
		
		int sign = value >= 0 ? 1 : -1;
		String prefix = "";
		if (addSign) {
			if (sign > 0) {
				prefix = "+";
			} else {
				prefix = "-";
			}
		}

		String result = "";
		String valueNeedFormat = "";
		String suffix = "";

		long absValue = Math.abs(value);
		int lenght = 0;

		if (absValue >= 1000000) {
			valueNeedFormat = String.valueOf(absValue);
			lenght = valueNeedFormat.length();
			if (lenght > 6) {
				valueNeedFormat = valueNeedFormat.substring(0, lenght - 6);
				suffix = "M";
			}
		}

		else if (absValue >= 1000) {
			valueNeedFormat = String.valueOf(absValue);
			lenght = valueNeedFormat.length();
			if (lenght > 3) {
				valueNeedFormat = valueNeedFormat.substring(0, lenght - 3);
				suffix = "K";
			}
		} else {
			valueNeedFormat = String.valueOf(absValue);
			suffix = "";
		}
		result = valueNeedFormat;

		String formattedValue = Util.formatCurrency(result);
		formattedValue = prefix + formattedValue + suffix;
		return formattedValue;
	}



	String previousDealer;
	String smallBlind;
	String TXT_ACTION_BET;
	String TXT_ACTION_RAISE;
	
    ArrayList<KEvent> actionsQueue;
}
