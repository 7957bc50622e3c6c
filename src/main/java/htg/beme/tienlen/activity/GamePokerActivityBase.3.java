package htg.beme.tienlen.activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import htg.beme.tienlen.Util;
import htg.beme.tienlen.object.CardInfo;
import htg.beme.tienlen.parceableobject.PokerPlayers;
import htg.beme.tienlen.sound.SoundManager;
import htg.beme.tienlen.views.AvatarPokerView;
import htg.beme.tienlen.views.CardRotateView;
import htg.beme.tienlen.views.CardView;
import htg.beme.tienlen.views.CardsPokerView;
import htg.beme.tienlen.views.PotView;
import htg.ibeme.tienlen.R;

import java.util.ArrayList;
import java.util.Vector;

public abstract class GamePokerActivityBase extends BaseGameActivity {

    public PokerPlayers players;
    long bigBlind = 0;
    public AvatarPokerView player_0;
    public AvatarPokerView player_1;
    public AvatarPokerView player_2;
    public AvatarPokerView player_3;
    public AvatarPokerView player_4;
    public AvatarPokerView player_5;
    public AvatarPokerView player_6;
    public AvatarPokerView player_7;
    public AvatarPokerView player_8;
    public CardsPokerView cards_deal;
    public int CARD_ROTATE_LEFT = -10, CARD_ROTATE_RIGHT = 10;
    public boolean onXoay;
    String TXT_BIG_BLIND;
    String TXT_SMALL_BLIND;
    String TXT_DEALER;
    String previousDealer;
    String smallBlind;
    String currentDealer;
    long smallblind;
    int wCard;
    int hCard;
    public float density;

    public AvatarPokerView getUserFromUsername(String us1) {
        for (int i = 0; i < players.lstPokerPlayer.size(); i++) {
            if (players.lstPokerPlayer.get(i).username.equals(us1)) {
                System.out.println("--------us=" + us1+"|"+i+"|"+players.lstPokerPlayer.get(i).currentPosition);
                switch (players.lstPokerPlayer.get(i).currentPosition) {
                    case 0:
                        return player_0;
                    case 1:
                        return player_1;
                    case 2:
                        return player_2;
                    case 3:
                        return player_3;
                    case 4:
                        return player_4;
                    case 5:
                        return player_5;
                    case 6:
                        return player_6;
                    case 7:
                        return player_7;
                    case 8:
                        return player_8;
                }
            }
        }
        return null;
    }
    protected AvatarPokerView getUserFromPos(int  pos1) {
        AvatarPokerView user = null;
        switch (pos1) {
            case 0:
                user = player_0;
                break;
            case 1:
                user = player_1;
                break;
            case 2:
                user = player_2;
                break;
            case 3:
                user = player_3;
                break;
            case 4:
                user = player_4;
                break;
            case 5:
                user = player_5;
                break;
            case 6:
                user = player_6;
                break;
            case 7:
                user = player_7;
                break;
            case 8:
                user = player_8;
                break;
        }
        return user;
    }

    protected void pokerDealer(final String us) {
        boolean hasPreDealerNotLeave = false;
        for (int i = 0; i < players.lstPokerPlayer.size(); i++) {
            if (us.equals(players.lstPokerPlayer.get(i).username)) {
                final AvatarPokerView ava = getUserFromPos(players.lstPokerPlayer.get(i).currentPosition);
                currentDealer = us;
                ava.setMo(false);
                ava.username.setText(TXT_DEALER);
            }

            if (previousDealer.equals(players.lstPokerPlayer.get(i).username)) {
                hasPreDealerNotLeave = true;
            }
        }
        if (!hasPreDealerNotLeave) {
            AvatarPokerView ava = getUserFromUsername(currentDealer);
            if (ava != null) ava.dealer.setVisibility(View.VISIBLE);
        } else {
            final AvatarPokerView ava0 = getUserFromUsername(previousDealer);
            final AvatarPokerView ava1 = getUserFromUsername(currentDealer);
            final ImageView img = new ImageView(getBaseContext());

            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams((int) (20 * density),
                    (int) (20 * density));
            img.setLayoutParams(param);
            img.setBackgroundResource(R.drawable.logo_dealer);
            views.add(img);
            table.addView(img);

            // Move the dealer chip from the previous dealer to the new one
            if (ava0 != null && ava1 != null) {
                int[] l1 = new int[2];
                int[] l2 = new int[2];
                ava0.dealer.getLocationInWindow(l1);
                ava1.dealer.getLocationInWindow(l2);
                TranslateAnimation as = new TranslateAnimation(l1[0], l2[0], l1[1], l2[1]);
                as.setDuration(300);
                img.startAnimation(as);
                as.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                img.setVisibility(View.GONE);
                                ava1.dealer.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                });
            } else {

                img.setVisibility(View.INVISIBLE);
                ava1.dealer.setVisibility(View.VISIBLE);
            }
        }


    }

    protected void pokerSmallBlind(final String us, final long blind) {
        this.smallblind = blind;
        for (int i = 0; i < players.lstPokerPlayer.size(); i++) {
            if (us.equals(players.lstPokerPlayer.get(i).username)) {
                AvatarPokerView ava = getUserFromPos(players.lstPokerPlayer.get(i).currentPosition);
                smallBlind = us;
                ava.setMo(false);
                ava.username.setText(TXT_SMALL_BLIND);
                ava.blind.setVisibility(View.VISIBLE);
                addCoin(ava, blind);
                players.lstPokerPlayer.get(i).smallBlind = blind;
                players.lstPokerPlayer.get(i).currentBlind = blind;
                players.lstPokerPlayer.get(i).bigBlind = 0;
                players.lstPokerPlayer.get(i).pokerMoney = players.lstPokerPlayer.get(i).pokerMoney - blind;
                ava.money.setText(Util.formatCurrency(players.lstPokerPlayer.get(i).pokerMoney, false));
                System.out.println("------pokerSmallBlind=" + us+"|"+players.lstPokerPlayer.get(i).pokerMoney);
            }
        }
    }

    protected void pokerBigBlind(final Vector<Long> us, final long blind) {
        this.bigBlind = blind;
        for (int i = 0; i < players.lstPokerPlayer.size(); i++)
            for (int j = 0; j < us.size(); j++)
                if (us.get(j) == players.lstPokerPlayer.get(i).position) {

                    AvatarPokerView ava = getUserFromPos(players.lstPokerPlayer.get(i).currentPosition);

                    ava.username.setText(TXT_BIG_BLIND);
                    ava.setMo(false);
                    ava.blind.setVisibility(View.VISIBLE);
                    addCoin(ava, blind);
                    players.lstPokerPlayer.get(i).bigBlind = blind;
                    players.lstPokerPlayer.get(i).currentBlind = blind;
                    players.lstPokerPlayer.get(i).smallBlind = 0;
                    players.lstPokerPlayer.get(i).pokerMoney = players.lstPokerPlayer.get(i).pokerMoney - blind;
                    ava.money.setText(Util.formatCurrency(players.lstPokerPlayer.get(i).pokerMoney, false));

                }
    }

    protected void fordbai(String us1) {
        CardRotateView cv = null;

        AvatarPokerView av1 = getUserFromUsername(us1);
        if (av1 != null) {
            if (us1.equals(me)) {
                cv = (CardRotateView) av1.cards.getCards().get(0);
            } else {
                cv = (CardRotateView) av1.cards.getCards().get(0);
            }
            int[] local = new int[2];
            cv.getLocationInWindow(local);
            final int x = local[0];
            final int y = local[1];
            CardView v = new CardView(context, 0, false);
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams((int) (wCard * density),
                    (int) (hCard * density));
            v.setLayoutParams(param);
            v.setBackgroundResource(R.drawable.card_tl_left);
            views.add(v);
            table.addView(v);

        }
    }

    public void showView(final View v) {
        AlphaAnimation aa = new AlphaAnimation(0, 1);
        aa.setDuration(200);
        v.startAnimation(aa);
        aa.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                v.setVisibility(View.VISIBLE);
            }
        });
    }

    protected void chiabai(final Vector<String> us, final Vector<Integer> card) {
        showView(cards_deal);
        onXoay = true;

        for (int i = 0; i < players.lstPokerPlayer.size(); i++)
            for (int j = 0; j < us.size(); j++) {
                if (players.lstPokerPlayer.get(i).username.equals(us.get(j))) {
                    players.lstPokerPlayer.get(i).pokerStatus = 2;
                }
                if (me.equals(us.get(j))) {
                    meIsPlaying = true;
                }
            }

        // Dealing order starts at the dealer and wraps around
        Vector<String> us1 = new Vector<String>();
        int start = 0;
        for (int i = 0; i < us.size(); i++)
            if (us.get(i).equals(currentDealer)) {
                us1.add(currentDealer);
                start = i;
                break;
            }
        for (int i = start + 1; i < us.size(); i++)
            us1.add(us.get(i));
        for (int i = 0; i < start; i++)
            us1.add(us.get(i));

        int sx = (table.getWidth() - player_0.cards.getwCard()) / 2, sy = (table.getHeight() - player_0.cards.gethCard()) / 2;
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                CardRotateView cv = null;

                int t = msg.what;
                int p = msg.arg1;
                String us = (String) msg.obj;
                int dx = 0, dy = 0;
                String us1 = us;
                AvatarPokerView av1 = getUserFromUsername(us1);
                if (av1 != null) {
                    if (us.equals(me)) {
                        if (av1.cardsback.getCards().size() > p) {
                            cv = (CardRotateView) av1.cardsback.getCards().get(p);
                        }
                    } else {

                        if (av1.cardsback.getCards().size() > p) {
                            cv = (CardRotateView) av1.cardsback.getCards().get(p);
                        }
                    }
                    int[] local = new int[2];
                    if(cv != null) {
                        cv.getLocationInWindow(local);
                        if (p == 1) {
                            dx = local[0] - 20;
                            dy = local[1];
                        } else if (p == 0) {
                            dx = local[0];
                            dy = local[1];
                        }
                        final int x = dx;
                        final int y = dy;
                        final String ius = us;
                        CardView v = new CardView(context, 0, false);
                        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams((int) (wCard * density / 2),
                                (int) (hCard * density / 2));
                        v.setLayoutParams(param);
                        v.setBackgroundResource(R.drawable.card_back);
                        views.add(v);
                        table.addView(v);
                        int time = 300;
                        AnimationSet as;
                        as = new AnimationSet(true);
                        as.setFillAfter(false);
                        TranslateAnimation ta;

                        ta = new TranslateAnimation(sx, dx, sy, dy);
                        ta.setInterpolator(new DecelerateInterpolator());
                        ta.setDuration(time);
                        as.addAnimation(ta);
                        v.startAnimation(as);
                        as.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                System.out.println("---chiabai =" + ius+"|"+p);
                                v.setVisibility(View.INVISIBLE);
                                AvatarPokerView apv = getUserFromUsername(ius);
                                if (apv != null && apv.cardsback.getCards().size() > p) {
                                    if (!ius.equals(me)) {
                                        CardRotateView crv = ((CardRotateView) apv.cardsback.getCards().get(p));
                                        crv.setVisibility(View.VISIBLE);
                                    } else {

                                        ((CardRotateView) apv.cards.getCards().get(p)).setVisibility(View.VISIBLE);
                                        ((CardRotateView) apv.cards.getCards().get(p)).setCardId(card.get(p));
                                    }
                                }

                            }
                        });
                    }
                    SoundManager.playSoundPokerOnDealCard(getBaseContext());
                }
            }
        };
        for (int i = 0; i < players.lstPokerPlayer.size(); i++)
            for (int j = 0; j < us1.size(); j++)
                if (players.lstPokerPlayer.get(i).username.equals(us1.get(j))) {
                    players.lstPokerPlayer.get(i).pokerStatus = 2;
                    AvatarPokerView ava = getUserFromUsername(us1.get(j));
                    System.out.println("---------------test chia bai =" + ava+"|"+us1.get(j));
                    if (ava != null) {
                        System.out.println("-------set MO");
                        ava.setMo(false);
                        ava.cardsback.setVisibility(View.VISIBLE);
                        ava.cards.setVisibility(View.VISIBLE);
                        if (us1.get(j).equals(me)) {
                            ArrayList<CardInfo> tmp1 = new ArrayList<CardInfo>();
                            tmp1.add(new CardInfo(card.get(0), 0));
                            tmp1.add(new CardInfo(card.get(1), 0));
                            Vector<CardInfo> tmp = new Vector<CardInfo>();
                            tmp.add(new CardInfo(-1, CARD_ROTATE_LEFT));
                            tmp.add(new CardInfo(-1, CARD_ROTATE_RIGHT));
                            ArrayList<Integer> tmp2 = new ArrayList<Integer>();
                            tmp2.add(card.get(0));
                            tmp2.add(card.get(1));
                            ava.cardsback.setVisibility(View.VISIBLE);
                            ava.cardsback.setCardVector(tmp);
                            ava.cards.setVisibility(View.VISIBLE);
                            ava.cards.setCardArr(tmp);
                            players.lstPokerPlayer.get(i).cards = tmp2;
                            for (int k = 0; k < ava.cards.getCards().size(); k++) {
                                ((CardRotateView) ava.cards.getCards().get(k)).setVisibility(View.INVISIBLE);
                            }

                            for (int k = 0; k < ava.cardsback.getCards().size(); k++) {
                                ((CardRotateView) ava.cardsback.getCards().get(k)).setVisibility(View.INVISIBLE);
                            }
                        } else {
                            Vector<CardInfo> tmp = new Vector<CardInfo>();
                            tmp.add(new CardInfo(-1, 0));
                            tmp.add(new CardInfo(-1, 0));
                            Vector<CardInfo> tmp2 = new Vector<CardInfo>();
                            tmp2.add(new CardInfo(-1, CARD_ROTATE_LEFT));
                            tmp2.add(new CardInfo(-1, CARD_ROTATE_RIGHT));
                            ava.cardsback.setVisibility(View.VISIBLE);
                            ava.cardsback.setCardVector(tmp2);
                            ava.cards.setVisibility(View.VISIBLE);
                            ava.cards.setCardArr(tmp);
                            for (int k = 0; k < ava.cards.getCards().size(); k++) {
                                ((CardRotateView) ava.cards.getCards().get(k)).setVisibility(View.INVISIBLE);
                            }
                            players.lstPokerPlayer.get(i).cards = new ArrayList<Integer>();
                            players.lstPokerPlayer.get(i).cards.add(-1);
                            players.lstPokerPlayer.get(i).cards.add(-1);
                        }
                    }
                }
        Handler handler_done = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                onXoay = false;
                doActionsQueue();
            }
        };
        Thread t = new Thread() {
            @Override
            public void run() {
                for (int j = 0; j < 2; j++)
                    for (int i = 0; i < us1.size(); i++) {
                        AvatarPokerView ap = getUserFromUsername(us1.get(i));
                        if (ap != null) {
                            int p = 0;
                            if (us1.get(i).equals(me)) {
                                p = 1;
                            }
                            if (ap.cardsback != null && ap.cardsback.getCards().size() > j) {
                                CardRotateView view = (CardRotateView) ap.cardsback.getCards().get(j);
                                Message msg = handler.obtainMessage(p, j, 0, us1.get(i));
                                handler.sendMessage(msg);
                                try {
                                    Thread.sleep(300);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }

                            }
                        }
                    }
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Message msg = handler_done.obtainMessage();
                handler_done.sendMessage(msg);
            }
        };
        t.start();
    }

    public void flyCoinOnTurn(final long[] chipturn, final PotView pot1, final long money, final int sx, final int dx, final int sy, final int dy) {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int) (16 * density),
                (int) (16 * density));

        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                AnimationSet as = new AnimationSet(true);
                as.setFillAfter(false);
                int arit = msg.what;
                int set = (Integer) msg.obj;
                AlphaAnimation aa;

                aa = new AlphaAnimation(0.5f, 0.5f);
                aa.setDuration(400);
                as.addAnimation(aa);
                TranslateAnimation ta = new TranslateAnimation(sx, dx, sy, dy);
                ta.setInterpolator(new AccelerateInterpolator());
                ta.setDuration(400);
                as.addAnimation(ta);

                final ImageView img = new ImageView(getBaseContext());
                img.setLayoutParams(lp);
                table.addView(img);
                views.add(img);
                switch (msg.what) {

                    case 0:
                        img.setBackgroundResource(R.drawable.chip_1);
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

                img.clearAnimation();
                if (img != null) img.startAnimation(as);
                as.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        img.setVisibility(View.GONE);
                        SoundManager.playSoundPokerOnMainPot(getBaseContext());
                        onXoay = false;
                        doActionsQueue();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }
                });
            }
        };

        Thread t = new Thread() {
            @Override
            public void run() {
                int set = 1;
                int dem = 0;
                // At most four chips are animated in total
                for (int i = chipturn.length - 1; i >= 0; i--) {
                    for (int j = 0; j < chipturn[i]; j++) {
                        dem++;
                        if (dem < 5) {
                            Message msg = handler.obtainMessage(i, set);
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
        };
        t.start();
    }

}
