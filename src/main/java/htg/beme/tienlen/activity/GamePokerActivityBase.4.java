package htg.beme.tienlen.activity;

import android.graphics.Color;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import htg.beme.tienlen.animation.AnimationUtil;
import htg.beme.tienlen.object.CardInfo;
import htg.beme.tienlen.object.PokerPot;
import htg.beme.tienlen.parceableobject.PokerPlayers;
import htg.beme.tienlen.proto.SmallPotProto;
import htg.beme.tienlen.sound.SoundManager;
import htg.beme.tienlen.views.ActionGroupPoker;
import htg.beme.tienlen.views.AvatarPokerView;
import htg.beme.tienlen.views.CardRotateView;
import htg.beme.tienlen.views.CardsPokerView;
import htg.beme.tienlen.views.PotView;
import htg.ibeme.tienlen.R;

import java.util.ArrayList;
import java.util.Vector;

public abstract class GamePokerActivityBase extends BaseGameActivity {
	public PotView pot_1, pot_2, pot_3, pot_4, pot_5, pot_6, pot_7, pot_8;
	public ActionGroupPoker actions;
	public CardsPokerView cards_deal;
	public boolean onXoay;
	public PokerPlayers players;
	long previousCall;
	public float density;
	int indexTurnComunication;
	String previousDealer, currentDealer, smallBlind;
	long bigBlind = 0;
	long lastPokerTurn;
	String TXT_ACTION_CALL;
	String TXT_ACTION_RAISE;

	/**
	 * Coin animated flying to pot
	 * 
	 * @param chipturn
	 * @param pot
	 * @param money
	 * @param sx
	 * @param dx
	 * @param sy
	 * @param dy
	 */
	protected void flyCoin(final long[] chipturn, final PotView pot, final long money, final int sx, final int dx,
			final int sy, final int dy) {
		int imgw = (int) (16 * this.density);
		int imgh = (int) (16 * this.density);
		final RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(imgw, imgh);
		// UI update handler
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				AnimationSet as1 = new AnimationSet(true);
				as1.setFillAfter(false);
				int id = msg.what;
				int set = ((Integer) msg.obj).intValue();
				AlphaAnimation aa = new AlphaAnimation(0.5f, 0.5f);
				aa.setDuration(800);
				as1.addAnimation(aa);
				TranslateAnimation ta = new TranslateAnimation(sx, dx, sy, dy);
				ta.setInterpolator(new AccelerateInterpolator());
				ta.setDuration(800);
				as1.addAnimation(ta);
				final ImageView img = new ImageView(getBaseContext());
				img.setLayoutParams(p);
				table.addView(img);
				views.add(img);
				switch (msg.what) {
				case 0:
					img.setBackgroundResource(R.drawable.chip_11);
					break;
				case 1:
					img.setBackgroundResource(R.drawable.chip_5);
					break;
				case 2:
					img.setBackgroundResource(R.drawable.chip_50);
					break;
				case 3:
					img.setBackgroundResource(R.drawable.chip_100);
					break;
				}
				if (img != null) {
					img.clearAnimation();
					img.startAnimation(as1);
					as1.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation arg0) {
						}

						@Override
						public void onAnimationRepeat(Animation arg0) {
						}

						@Override
						public void onAnimationEnd(Animation arg0) {
							img.setVisibility(View.GONE);
							SoundManager.playSoundPokerOnMainPot(getBaseContext());
						}
					});
				}
			}
		};
		new Thread() {

			@Override
			public void run() {
				int set = 1;
				int dem = 0;
				for (int i = chipturn.length - 1; i >= 0; i--) {
					for (int j = 0; j < chipturn[i]; j++) {
						dem++;
						if (dem < 5) {
							Message msg = handler.obtainMessage(i, Integer.valueOf(set));
							handler.sendMessage(msg);
							set = 0;
							try {
								Thread.sleep(30);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}
				}
			}
		}.start();
	}

	/**
	 * Show 5 cards dealed on common
	 * 
	 * @param vMoney
	 * @param cardsdeal
	 */
	protected void showDealCards(Vector<Long> vMoney, ArrayList<Integer> cardsdeal) {
		Vector<Integer> v = new Vector<Integer>();
		for (int i = 0; i < cardsdeal.size(); i++) {
			int c = cardsdeal.get(i);
			v.add(c);
		}
		showDealCards(vMoney, v);

	}

	public PotView getPotFromId(int potIndex) {
		PotView pot = null;
		switch (potIndex) {
		case 0:
			pot = pot_1;
			break;
		case 1:
			pot = pot_2;
			break;
		case 2:
			pot = pot_3;
			break;
		case 3:
			pot = pot_4;
			break;
		case 4:
			pot = pot_5;
			break;
		case 5:
			pot = pot_6;
			break;
		case 6:
			pot = pot_7;
			break;
		case 7:
			pot = pot_8;
			break;
		}
		return pot;
	}

	protected void showDealCards(final Vector<Long> vMoney, final Vector<Integer> cardsdeal) {
		previousCall = 0;
		actions.btn_check_fold.setBackgroundResource(R.drawable.selector_btn_uncheck);
		actions.isCheckOrFold = false;
		actions.btn_call_check.setBackgroundResource(R.drawable.selector_btn_uncheck);
		actions.isCallOrCheck = false;
		actions.btn_will_fold.setBackgroundResource(R.drawable.selector_btn_uncheck);
		actions.isFold = false;
		actions.btn_call_any.setBackgroundResource(R.drawable.selector_btn_uncheck);
		actions.isCallAny = false;
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				int what = msg.what;
				if (what == 1) {
					int dem = 0;
					for (dem = 0; dem < cards_deal.getCards().size(); dem++) {
						if (((CardRotateView) cards_deal.getCards().get(dem)).getCardId() == -1) {
							break;
						}
					}
					for (int i = 0; i < cardsdeal.size(); i++) {
						((CardRotateView) cards_deal.getCards().get(dem + i)).setCardIdWithRotation(cardsdeal.get(i), 0);
						SoundManager.playSoundPokerOpenCard(getBaseContext());
					}
					getCardTypeOnDealCommon();
				} else if (what == 2) {
					chipsToPot(vMoney);

				}
			}
		};

		new Thread() {
			@Override
			public void run() {
				long curent = System.currentTimeMillis();
				if (curent - lastPokerTurn < 700) {
					long remain = 700 - curent;
					try {
						Thread.sleep(remain + lastPokerTurn);
					} catch (InterruptedException e1) {
						e1.printStackTrace();
					}
				}
				Message msg = handler.obtainMessage(2);
				handler.sendMessage(msg);
			};
		}.start();
		new Thread() {
			@Override
			public void run() {
				try {
					Thread.sleep(0);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
				Message msg = handler.obtainMessage(1);
				handler.sendMessage(msg);
			};
		}.start();

	}

	/**
	 * Show 5 cards dealed on common
	 * 
	 * @param cardsdeal
	 */

	protected void showDealCards(final Vector<Integer> cardsdeal) {
		previousCall = 0;
		actions.btn_check_fold.setBackgroundResource(R.drawable.selector_btn_uncheck);
		actions.isCheckOrFold = false;
		actions.btn_call_check.setBackgroundResource(R.drawable.selector_btn_uncheck);
		actions.isCallOrCheck = false;
		actions.btn_will_fold.setBackgroundResource(R.drawable.selector_btn_uncheck);
		actions.isFold = false;
		actions.btn_call_any.setBackgroundResource(R.drawable.selector_btn_uncheck);
		actions.isCallAny = false;
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				int what = msg.what;
				System.out.println("DEAL COMMON CARD");
				if (what == 1) {
					int dem = 0;
					for (dem = 0; dem < cards_deal.getCards().size(); dem++) {
						if (((CardRotateView) cards_deal.getCards().get(dem)).getCardId() == -1) {
							break;
						}
					}
					for (int i = 0; i < cardsdeal.size(); i++) {
						((CardRotateView) cards_deal.getCards().get(dem + i)).setCardIdWithRotation(cardsdeal.get(i), 0);
						SoundManager.playSoundPokerOpenCard(getBaseContext());
					}
				}
			}
		};
		new Thread() {
			@Override
			public void run() {
				try {
					Thread.sleep(100);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
				Message msg = handler.obtainMessage(1);
				handler.sendMessage(msg);
			};
		}.start();
	}

	/**
	 * All chip flying to pots
	 * 
	 * @param vMoney
	 *            vector format : nPot(pots user in) |potMoney(1) |... |potMoney(i) |userPosition(1)|spotIndex(1)
	 *            |usermoney(1)...
	 * 
	 */
	protected void chipsToPot(Vector<Long> vMoney) {
		int nPot = vMoney.elementAt(0).intValue();
		Vector<Long> mPot = new Vector<Long>();
		int i;
		for (i = 0; i < nPot; i++) {
			if (vMoney.elementAt(i + 1) > 0)
				mPot.add(vMoney.elementAt(i + 1));
		}
		Vector<PokerPot> pots = new Vector<PokerPot>();
		for (i = 0; i < (vMoney.size() - 1 - mPot.size()) / 3; i++) {
			int position = vMoney.get(nPot + 1 + 3 * i).intValue();
			int potIndex = vMoney.get(nPot + 1 + 3 * i + 1).intValue();
			long money = vMoney.get(nPot + 1 + 3 * i + 2);
			PokerPot pot = new PokerPot(position, potIndex, money);
			pots.add(pot);
		}
		for (i = 0; i < pots.size(); i++) {
			AvatarPokerView apv = getUserFromUsername(getUsernameFromServerPosition(players.lstPokerPlayer, pots.get(i).position));
			for (int ii = 0; ii < players.lstPokerPlayer.size(); ii++) {
				if (players.lstPokerPlayer.get(ii).srvposition == pots.get(i).position) {
					players.lstPokerPlayer.get(ii).currentBlind = 0;
				}
			}
			PotView pv = getPotFromId(pots.get(i).potIndex);
			if (apv != null && pv != null) {
				int[] l1 = new int[2];
				int[] l2 = new int[2];
				apv.blind.getLocationOnScreen(l1);
				if (pv.coinpot.getChildCount() <= 0) {
					pv.coinpot.getLocationOnScreen(l2);
				} else {
					pv.coinpot.getChildAt(pv.coinpot.getChildCount() - 1).getLocationOnScreen(l2);
				}
				apv.blind.setVisibility(View.INVISIBLE);
				apv.blind.clearCoin();
				flyCoin(getArrCoin(pots.get(i).money), pv, pots.get(i).money, l1[0], l2[0], l1[1], l2[1]);
			}
		}
		for (i = 0; i < mPot.size(); i++) {
			PotView pv = getPotFromId(i);
			if (pv != null) {
				if (pv.getVisibility() == View.INVISIBLE) {
					pv.setVisibility(View.VISIBLE);
				}
				pv.addCoin(mPot.get(i));
			}
		}
		for (i = 0; i < players.lstPokerPlayer.size(); i++) {
			players.lstPokerPlayer.get(i).currentBlind = 0;
		}
	}

	protected void resetGame() {
		clearViews();
		actions.setActiveAction(0);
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
		ArrayList<CardInfo> lst = new ArrayList<CardInfo>();
		for (int i = 0; i < 5; i++) {
			CardInfo ci = new CardInfo(-1, 0);
			lst.add(ci);
		}
		cards_deal.setCardArr(new ArrayList<CardInfo>());
		cards_deal.setCardArr(lst);
		cards_deal.setVisibility(View.INVISIBLE);
		for (int i = 0; i < players.lstPokerPlayer.size(); i++) {
			players.lstPokerPlayer.get(i).smallBlind = 0;
			players.lstPokerPlayer.get(i).bigBlind = 0;
			players.lstPokerPlayer.get(i).cards = new ArrayList<>();
		}
	}

	/**
	 * Reset buttons
	 */
	protected void resetActions() {
		actions.btn_call.setText(TXT_ACTION_CALL);
		actions.btn_call.setTextColor(Color.GRAY);
		actions.btn_call.setEnabled(false);
		actions.btn_check.setTextColor(Color.GRAY);
		actions.btn_check.setEnabled(false);
		actions.btn_bet.setTextColor(Color.GRAY);
		actions.btn_bet.setEnabled(false);
		actions.btn_fold.setTextColor(Color.GRAY);
		actions.btn_fold.setEnabled(false);
		actions.btn_raise.setText(TXT_ACTION_RAISE);
		actions.btn_raise.setTextColor(Color.GRAY);
		actions.btn_raise.setEnabled(false);
		actions.btn_check_fold.setBackgroundResource(R.drawable.selector_btn_uncheck);
		actions.isCheckOrFold = false;
		actions.btn_call_check.setBackgroundResource(R.drawable.selector_btn_uncheck);
		actions.isCallOrCheck = false;
		actions.btn_call_any.setBackgroundResource(R.drawable.selector_btn_uncheck);
		actions.isCallAny = false;
		actions.btn_will_fold.setBackgroundResource(R.drawable.selector_btn_uncheck);
		actions.isFold = false;
	}

	protected void youwin() {
		int youwinw = (int) (224 * density);
		int youwinh = (int) (39 * density);
		Point p = new Point();
		p.x = (table.getWidth() / 2);
		p.y = (table.getHeight() - youwinh) / 2;
		AnimationUtil.addStatusAnimation(table, p, youwinw, youwinh, R.drawable.youwin);
	}

	protected void flyTurnComunication() {
		int youwinw = (int) (224 * density);
		int youwinh = (int) (39 * density);
		Point p = new Point();
		p.x = (table.getWidth() / 2);
		p.y = (table.getHeight() - youwinh) / 2;
	}

	protected void hideView(final View view) {
		AlphaAnimation aa = new AlphaAnimation(1, 0);
		aa.setDuration(200);
		view.startAnimation(aa);
		aa.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				view.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * Dealed common done.Distribute pots to winner(s)
	 * 
	 * @param pes
	 */
	protected void endGame(final Vector<SmallPotProto> pes) {
		previousDealer = currentDealer;
		indexTurnComunication = 0;
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				int pos = msg.what;
				isPlaying = true;
				if (pos == -2) {
					System.out.println("--------endgame");
					for (int i = 0; i < players.lstPokerPlayer.size(); i++) {
						AvatarPokerView apv = getUserFromUsername(players.lstPokerPlayer.get(i).username);
						players.lstPokerPlayer.get(i).pokerStatus = 1;
						players.lstPokerPlayer.get(i).smallBlind = 0;
						players.lstPokerPlayer.get(i).bigBlind = 0;
						players.lstPokerPlayer.get(i).currentBlind = 0;
						players.lstPokerPlayer.get(i).cards = new ArrayList<>();
						if (apv != null) {
							apv.time.stopTimeRun();
							apv.setMo(true);
							apv.blind.clearCoin();
							apv.blind.setVisibility(View.INVISIBLE);
							apv.dealer.setVisibility(View.INVISIBLE);
							apv.winner.setVisibility(View.INVISIBLE);
							apv.username.setText(players.lstPokerPlayer.get(i).screen_name);
							apv.cards.setCardVector(new Vector<>());
							apv.cardsback.setCardVector(new Vector<>());
						}
					}
					resetGame();
					onXoay = false;
					doActionsQueue();
				} else if (pos != -1) {
					SmallPotProto spp = pes.get(pos);
					PotView pv = getPotFromId(spp.getIndex());
					if (pv != null) {
						System.out.println("start animation");
						AlphaAnimation aa = new AlphaAnimation(1, 0);
						aa.setDuration(1000);
						pv.startAnimation(aa);
						aa.setAnimationListener(new Animation.AnimationListener() {
							@Override
							public void onAnimationStart(Animation animation) {
							}

							@Override
							public void onAnimationRepeat(Animation animation) {
							}

							@Override
							public void onAnimationEnd(Animation animation) {
								pv.setVisibility(View.INVISIBLE);
							}
						});
						for (int i = 0; i < spp.getAWinnerPosition().size(); i++) {
							AvatarPokerView apv = getUserFromUsername(getUsernameFromServerPosition(players.lstPokerPlayer, spp.getAWinnerPosition().get(i)));
							if (apv != null) {
								int[] l1 = new int[2];
								apv.avatar.getLocationInWindow(l1);
								int[] l2 = new int[2];
								pv.getLocationInWindow(l2);
								flyCoin(getArrCoin(spp.getWinnerMoney()), null, 0, l2[0], (int) (l1[0] + (apv.avatar.getWidth() / 2 - 8 * density)), l2[1],
										(int) (l1[1] + (apv.avatar.getHeight() / 2 - 8 * density)));
							}
						}
					}
				}
			}
		};
		resetActions();
		for (int i = 0; i < players.lstPokerPlayer.size(); i++) {
			AvatarPokerView apv = getUserFromUsername(players.lstPokerPlayer.get(i).username);
			if (apv != null) {
				apv.time.stopTimeRun();
			}
		}
		new Thread() {
			@Override
			public void run() {
				if (pes != null) {
					onXoay = true;
					for (int i = 0; i < pes.size(); i++) {
						Message msg = handler.obtainMessage(i);
						handler.sendMessage(msg);
						try {
							Thread.sleep(1500);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					try {
						Thread.sleep(2000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					Message msg = handler.obtainMessage(-2);
					handler.sendMessage(msg);
				}
			}
		}.start();
	}

	protected void addKoin(final long money, final Point p1, final Point p2) {
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				AnimationUtil.showUpKoin2(table, (int) money, p1, p2);
			}
		};
		new Thread() {
			@Override
			public void run() {
				try {
					Thread.sleep(300);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				Message msg = handler.obtainMessage();
				handler.sendMessage(msg);
			}
		}.start();
	}

}
