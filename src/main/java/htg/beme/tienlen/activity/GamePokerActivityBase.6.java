package htg.beme.tienlen.activity;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import htg.beme.tienlen.BemContext;
import htg.beme.tienlen.Util;
import htg.beme.tienlen.gambling.PokerPlayer;
import htg.beme.tienlen.object.PokerEndgame;
import htg.beme.tienlen.parceableobject.BasePlayer;
import htg.beme.tienlen.parceableobject.PokerPlayers;
import htg.beme.tienlen.proto.SmallPotProto;
import htg.beme.tienlen.sound.SoundManager;
import htg.beme.tienlen.views.ActionGroupPoker;
import htg.beme.tienlen.views.AvatarPokerView;
import htg.beme.tienlen.views.CardRotateView;
import htg.beme.tienlen.views.CardView;
import htg.beme.tienlen.views.CardsView;
import htg.ibeme.tienlen.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public abstract class GamePokerActivityBase extends BaseGameActivity {

    public AvatarPokerView player_0;
    public AvatarPokerView player_1;
    public AvatarPokerView player_2;

    public AvatarPokerView player_3;
    public AvatarPokerView player_4;
    public AvatarPokerView player_5;
    public AvatarPokerView player_6;
    public AvatarPokerView player_7;
    public AvatarPokerView player_8;

    public ActionGroupPoker actions;

    public PokerPlayers players;
    public boolean onXoay;
    String TXT_ACTION_FOLD;

    int wCard;
    int hCard;
    public float density;

    long lastDealCommonCard;
    boolean leaveTable;

    protected void ketqua(Vector<Long> vFinalMoney) {

        int userNumber = vFinalMoney.elementAt(0).intValue();
        final int MAX = 5;
        ArrayList<PokerEndgame> pes = new ArrayList<PokerEndgame>();

        for (int i = 0; i < userNumber; i++) {

            int index = vFinalMoney.elementAt(i * MAX + 1).intValue();
            long realmoney = vFinalMoney.elementAt(i * MAX + 1 + 1);
            long pokermoney = vFinalMoney.elementAt(i * MAX + 1 + 2);
            boolean win = vFinalMoney.elementAt(i * MAX + 1 + 3) == 1;
            long winmoney = vFinalMoney.elementAt(i * MAX + 1 + 4);
            PokerEndgame pe = new PokerEndgame(index, realmoney, pokermoney, win, winmoney);
            pes.add(pe);

        }

        for (int i = 0; i < userNumber; i++) {
            AvatarPokerView apv = getUserFromUsername(getUsernameFromServerPosition(
                    players.lstPokerPlayer, pes.get(i).index));
            if (apv != null) {
                apv.money.setText(Util.formatCurrency(pes.get(i).pokermoney));
                int[] location = new int[2];
                apv.getLocationInWindow(location);
                Point p1 = new Point(location[0] + apv.getWidth() / 2, location[1] + apv.getHeight());
                Point p2 = new Point(location[0] + apv.getWidth() / 2, location[1] + 0);
                addKoin(pes.get(i).winmoney, p1, p2);
            }

            if (apv != null) {
                if (pes.get(i).isWin) {
                    apv.winner.setVisibility(View.VISIBLE);
                }

            }

            for (int j = 0; j < players.lstPokerPlayer.size(); j++) {
                if (players.lstPokerPlayer.get(j).srvposition == pes.get(i).index) {
                    if (pes.get(i).isWin && players.lstPokerPlayer.get(j).username.equals(me)) {
                        youwin();

                    }
                }

            }
            for (int j = 0; j < players.lstPokerPlayer.size(); j++) {
                if (players.lstPokerPlayer.get(j).srvposition == pes.get(i).index) {
                    players.lstPokerPlayer.get(j).pokerMoney = pes.get(i).pokermoney;
                    players.lstPokerPlayer.get(j).balance = pes.get(i).balance;

                    if (players.lstPokerPlayer.get(j).username.equals(me)) {
                        BemContext.instance.balance = pes.get(i).balance;
                    }
                }

            }


        }
        for (int i = 0; i < players.lstPokerPlayer.size(); i++) {
            onXoay = false;
        }
        doActionsQueue();
    }

    protected void doEndGame(Vector<Integer> vComCard, final Vector<Integer> vCard, final Vector<Long> vMoney, final Vector<SmallPotProto> vUser, final Vector<Long> vFinalMoney) {

        actions.btn_will_fold.setBackgroundResource(R.drawable.selector_btn_uncheck);
        actions.btn_call_any.setBackgroundResource(R.drawable.selector_btn_uncheck);
        actions.btn_check_fold.setBackgroundResource(R.drawable.selector_btn_uncheck);
        actions.btn_call_check.setBackgroundResource(R.drawable.selector_btn_uncheck);

        onXoay = true;
        final Vector<Integer> _vComCard = vComCard;
        Handler handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                int what = msg.what;
                if (what == 1) {
                    final int MAX = 6;
                    for (int i = 0; i < vCard.size() / MAX; i++) {
                        String username = getUserName(vCard.get(i * MAX));
                        int cardtype = vCard.get(MAX * i + 1);
                        System.out.println("cardtype: " + cardtype);
                        int card1 = vCard.get(MAX * i + 2);
                        int card2 = vCard.get(MAX * i + 3);
                        Vector<Integer> cards = new Vector<Integer>();
                        cards.add(card1);
                        cards.add(card2);

                        int card3 = vCard.get(MAX * i + 4);
                        int card4 = vCard.get(MAX * i + 5);
                        Vector<Integer> cardsReject = new Vector<Integer>();
                        cardsReject.add(card3);
                        cardsReject.add(card4);

                        doShowDown(username, cardtype, cards, cardsReject);
                    }
                }else if (what ==2){
                    // cho tiền vào pot;
                    chipsToPot(vMoney);
                }else if (what ==3){
                    // cho tiền về người chiến thắng
                    endGame(vUser);
                }else if (what ==4){
                    // kết quả trò chơi
                    ketqua(vFinalMoney);
                }else if (what ==5){
                    // bắt đầu trò chơi mới

                    if (players.lstPokerPlayer.size() > 1) {

                        for (int i = 0; i < players.lstPokerPlayer.size(); i++) {

                            if (players.lstPokerPlayer.get(i).username.equals(me)
                                    && !leaveTable) {

                                showMessage(getResources().getString(R.string.poker_wait_next_game));
                                BemContext.instance.session.pokerPingToStart();
                            }
                        }

                    } else if (players.lstPokerPlayer.size() == 1) {
                        if (players.lstPokerPlayer.get(0).username.equals(me)) {
                            BemContext.instance.session.pokerPingToStart();
                        }
                    }
                }else if (what ==8){
                    // chia bộ bài

                    showDealCards(_vComCard);

                }


            }

        };


        new Thread() {

            @Override
            public void run() {


                long currentTime = System.currentTimeMillis();
                if ((currentTime - lastDealCommonCard) < 2500)

                {
                    long remaining = 2500 - (currentTime - lastDealCommonCard);
                    try {
                        Thread.sleep(remaining);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                }
                System.out.println("----------CommonCard=" + vComCard);
                if (null != vComCard && vComCard.size() > 0) {

                    Message msg = handler.obtainMessage(8);
                    handler.sendMessage(msg);

                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }
                }



                if (null != vCard && vCard.size() > 0) {

                    Message msg = handler.obtainMessage(1);
                    handler.sendMessage(msg);

                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }
                }


                if (vMoney.size() > 0){

                    Message msg = handler.obtainMessage(2);
                    handler.sendMessage(msg);

                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }
                }


                if (vUser != null) {
                    Message msg = handler.obtainMessage(3);// endgame pot money
                    handler.sendMessage(msg);

                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }
                }



                if (vFinalMoney !=null) {
                    Message msg = handler.obtainMessage(4);
                    handler.sendMessage(msg);
                }

                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }



                Message msg = handler.obtainMessage(5);
                handler.sendMessage(msg);

            }
        }.start();


    }

    private BasePlayer findPlayer(int pos) {
        List<PokerPlayer> lstPlayer = players.lstPokerPlayer;
        for (BasePlayer pl : lstPlayer) {

            if (pl.position == pos) {
                return pl;
            }
        }
        return null;
    }

    protected AvatarPokerView findAvatarPokerView(String username) {
        List<PokerPlayer> lstPlayer = players.lstPokerPlayer;
        for (PokerPlayer pl : lstPlayer) {
            if (!pl.username.equals(username)) {
                continue;
            }
            // only the first player with this username is considered
            switch (pl.position) {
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
                default:
                    break;
            }
            break;
        }
        return null;
    }


    protected AvatarPokerView findAvatarPokerView(int pos) {
        AvatarPokerView aView = null;
        switch (pos) {
            case 0:
                aView = player_0;
                break;
            case 1:
                aView = player_1;
                break;
            case 2:
                aView = player_2;
                break;
            case 3:
                aView = player_3;
                break;
            case 4:
                aView = player_4;
                break;
            case 5:
                aView = player_5;
                break;
            case 6:
                aView = player_6;
                break;
            case 7:
                aView = player_7;
                break;
            case 8:
                aView = player_8;
                break;
        }

        return aView;
    }


    protected int getUserPosOnTbl(String usrname) {
        for (int i = 0; i < players.lstPokerPlayer.size(); i++) {
            if (players.lstPokerPlayer.get(i).username.equals(usrname)) {
                return players.lstPokerPlayer.get(i).newPosition;
            }

        }
        return -1;
    }

    protected void userFold(String username) {

        if (username.equals(me)) {

            actions.setActiveAction(0);

        }

        for (int i = 0; i < players.lstPokerPlayer.size(); i++) {
            if (players.lstPokerPlayer.get(i).username.equals(username)) {

                players.lstPokerPlayer.get(i).pokerStatus = 1;
            }
        }

        final AvatarPokerView apv = getUserFromUsername(username);
        int pos = getUserPosOnTbl(username);

        if (apv != null) {

            apv.setMo(true);


            apv.username.setText(TXT_ACTION_FOLD);


            int[] local = new int[2];
            final CardsView tmpcard = new CardsView(GamePokerActivityBase.this);
            tmpcard.setLayoutParams(new RelativeLayout.LayoutParams(apv.cards.getWidth(), apv.cards.getHeight()));
            tmpcard.setwCard(player_1.cards.getwCard());
            tmpcard.sethCard(player_1.cards.gethCard());

            views.add(tmpcard);
            table.addView(tmpcard);


            int sx, sy, dx, dy;
            if (pos == 0 || pos == 1) {
                apv.getLocationOnScreen(local);
                dx = apv.getWidth();
                dy = apv.getHeight();
                dy *= -1;
            } else {
                apv.getLocationOnScreen(local);
                dx = apv.getWidth();
                dy = apv.getHeight();
            }
            apv.cards.setVisibility(View.INVISIBLE);
            apv.cardsback.setVisibility(View.INVISIBLE);

            for (int i = 0; i < apv.cards.getCards().size(); i++) {
                int cardId = -1;
                if (me.equals(username)) {
                    cardId = ((CardRotateView) apv.cards.getCards().get(i)).getCardId();
                    ((CardRotateView) apv.cards.getCards().get(i)).getLocationOnScreen(local);
                    sx = local[0];
                    sy = local[1];
                } else {

                    ((CardRotateView) apv.cardsback.getCards().get(i)).getLocationOnScreen(local);
                    sx = local[0];
                    sy = local[1];
                }
                CardView v = null;

                v = new CardView(context, 0, false);
                RelativeLayout.LayoutParams param;
                if (me.equals(username)) {
                    param = new RelativeLayout.LayoutParams((int) (wCard * density), (int) (hCard * density));
                } else {
                    param = new RelativeLayout.LayoutParams(apv.cardsback.getwCard(), apv.cardsback.gethCard());
                }

                if (i == 1) {
                    param.leftMargin = sx;
                    param.topMargin = sy;
                } else if (i == 0) {
                    param.leftMargin = sx;
                    param.topMargin = sy;
                }
                v.setLayoutParams(param);
                v.setCardId(cardId);

                if (!username.equals(me)) {
                    if (i == 0) {
                        v.setBackgroundResource(R.drawable.card_back);
                    } else if (i == 1) {
                        v.setBackgroundResource(R.drawable.card_back);
                    }
                }
                views.add(v);
                table.addView(v);
                AnimationSet animationSet = new AnimationSet(true);
                animationSet.setFillEnabled(true);
                animationSet.setFillAfter(true);
                TranslateAnimation tAnim = new TranslateAnimation(0f, dx, 0f, dy);
                tAnim.setInterpolator(new AccelerateInterpolator());
                tAnim.setDuration(300);
                animationSet.addAnimation(tAnim);
                AlphaAnimation aAnim = new AlphaAnimation(1f, 0f);
                aAnim.setDuration(300);
                animationSet.addAnimation(aAnim);
                v.clearAnimation();

                if (username.equals(me)) {
                    v.startAnimation(animationSet);
                }
                v.startAnimation(animationSet);

                final CardView _v = v;
                animationSet.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                        Handler h = new Handler();
                        h.post(new Runnable() {

                            @Override
                            public void run() {
                                _v.setVisibility(View.GONE);
                                apv.cards.setCardArr(new ArrayList<Integer>());
                            }
                        });

                    }
                });

            }

        }

        SoundManager.playSoundPokerOpenCard(getBaseContext());
    }


}
