package htg.beme.tienlen.activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import htg.beme.tienlen.BemContext;
import htg.beme.tienlen.Util;
import htg.beme.tienlen.data.ChatMessage;
import htg.beme.tienlen.gambling.PokerPlayer;
import htg.beme.tienlen.net.KEvent;
import htg.beme.tienlen.object.CardInfo;
import htg.beme.tienlen.parceableobject.PokerPlayers;
import htg.beme.tienlen.proto.DealHoleCards;
import htg.beme.tienlen.proto.SmallPotProto;
import htg.beme.tienlen.util.KLog;
import htg.beme.tienlen.util.PokerData;
import htg.beme.tienlen.views.ActionGroupPoker;
import htg.beme.tienlen.views.AvatarPokerView;
import htg.beme.tienlen.views.CardRotateView;
import htg.beme.tienlen.views.CardView;
import htg.beme.tienlen.views.CardsPokerView;
import htg.beme.tienlen.views.MessageView;
import htg.beme.tienlen.views.VerticalSeekBarView;
import htg.ibeme.tienlen.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public abstract class GamePokerActivityBase extends BaseGameActivity {
    VerticalSeekBarView vseekbar;
    ArrayList<KEvent> actionsQueue;
    public ActionGroupPoker actions;
    public CardsPokerView cards_deal;
    public AvatarPokerView player_0;
    public PokerPlayers players;

    public boolean onXoay;
    long smallblind;
    long bigBlind = 0;
    String smallBlind;
    long lastDealCommonCard, lastPokerTurn;
    LinearLayout layoutPotCoin;
    boolean onFirtTimeToDealCard;
    public MessageView message;
    public List<String> types;

    public void doShowDown(String username, int type, final Vector<Integer> cards, final Vector<Integer> cardsReject) {
        actions.setActiveAction(0);
        System.out.println("------POKER_DO_SHOW_DOWN =" + username);
        AvatarPokerView apv = getUserFromUsername(username);
        if (apv != null) {
            int cardTypeHightes = type;
            System.out.println("abcabc: " + cardTypeHightes);

            apv.username.setText(types.get(cardTypeHightes));
            apv.time.stopTimeRun();

            if (!username.equals(me)) {
                hideView(apv.cardsback);
                Vector<CardInfo> cs = new Vector<CardInfo>();
                for (int i = 0; i < cards.size(); i++) {
                    int cardId = cards.get(i);
                    cs.add(new CardInfo(cardId, 0));
                }

                float scale = apv.cards.getwCard() / apv.cardsback.getwCard();
                if (apv.cardsback.getCards().size() == cards.size() && apv.cards.getCards().size() == cards.size()) {
                    for (int i = 0; i < cards.size(); i++) {
                        final int p = i;
                        int[] l1 = new int[2];
                        int[] l2 = new int[2];
                        ((CardRotateView) apv.cardsback.getCards().get(i)).getLocationInWindow(l1);
                        ((CardRotateView) apv.cards.getCards().get(i)).getLocationInWindow(l2);
                        AnimationSet as = new AnimationSet(true);

                        // Temporary card that flies from the card back to the revealed card
                        final CardView v = new CardView(context, 0, false);

                        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(apv.cardsback.getwCard(), apv.cardsback.gethCard());
                        v.setLayoutParams(param);
                        v.setCardId(-1);
                        views.add(v);
                        table.addView(v);

                        ScaleAnimation sa = new ScaleAnimation(1, scale, 1, scale);
                        sa.setDuration(500);
                        TranslateAnimation ta = new TranslateAnimation(l1[0], l2[0], l1[1], l2[1]);
                        ta.setDuration(300);

                        as.addAnimation(sa);
                        as.addAnimation(ta);
                        ((CardRotateView) apv.cardsback.getCards().get(i)).setVisibility(View.INVISIBLE);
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
                                v.setVisibility(View.GONE);
                                ((CardRotateView) apv.cards.getCards().get(p)).setVisibility(View.VISIBLE);

                                if (p == 0) {
                                    ((CardRotateView) apv.cards.getCards().get(p)).setCardIdWithRotation(cards.get(0), 0);
                                } else if (p == 1) {
                                    ((CardRotateView) apv.cards.getCards().get(p)).setCardIdWithRotation(cards.get(1), 0);
                                }

                            }
                        });

                    }
                }
                showOnGroupCard();
                return;
            }
            // Grey out the rejected cards after a short pause
            Handler hd = new Handler() {
                @Override
                public void handleMessage(android.os.Message msg) {
                    super.handleMessage(msg);
                    for (int i = 0; i < cards_deal.getCards().size(); i++) {
                        for (int j = 0; j < cardsReject.size(); j++) {
                            if (((CardRotateView) cards_deal.getCards().get(i)).getCardId() == cardsReject.get(j)) {
                                ((CardRotateView) cards_deal.getCards().get(i)).setHide(true);

                            }
                        }
                    }

                    for (int i = 0; i < apv.cards.getCards().size(); i++) {
                        for (int j = 0; j < cardsReject.size(); j++) {
                            if (((CardRotateView) apv.cards.getCards().get(i)).getCardId() == cardsReject.get(j)) {
                                ((CardRotateView) apv.cards.getCards().get(i)).setHide(true);

                            }
                        }
                    }
                }
            };

            new Thread() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    Message msgMessage = hd.obtainMessage();
                    hd.sendMessage(msgMessage);

                }
            }.start();
        }

        showOnGroupCard();
    }

    protected void showOnGroupCard() {
        AvatarPokerView apv = getUserFromUsername(me);

        if (apv == null || apv.cards.getCards().size() < 2)
            return;

        ArrayList<Integer> c = new ArrayList<Integer>();

        for (int i = 0; i < apv.cards.getCards().size(); i++) {
            if (((CardRotateView) apv.cards.getCards().get(i)).getCardId() != -1) {
                ((CardRotateView) apv.cards.getCards().get(i)).setSelected(false);
                c.add(((CardRotateView) apv.cards.getCards().get(i)).getCardId());
            }
        }
        for (int i = 0; i < cards_deal.getCards().size(); i++) {
            if (((CardRotateView) cards_deal.getCards().get(i)).getCardId() != -1) {
                c.add(((CardRotateView) cards_deal.getCards().get(i)).getCardId());
                ((CardRotateView) cards_deal.getCards().get(i)).setSelected(false);
            }
        }
        System.out.println("-------c=" + c.size());
        for (int i = 0; i < c.size(); i++) {
            System.out.println(c.get(i));
        }
        System.out.println("-----------------");
        if (c.size() >= 5) {
            for (int i = 0; i < apv.cards.getCards().size(); i++) {

                ((CardRotateView) apv.cards.getCards().get(i)).setSelected(false);

            }
            for (int i = 0; i < cards_deal.getCards().size(); i++) {
                ((CardRotateView) cards_deal.getCards().get(i)).setSelected(false);

            }
            // Highlight the cards that make up the best hand
            ArrayList<Integer> r = PokerData.findMaxType(c);
            if (r == null || r.size() < 1)
                return;
            for (int i = 1; i < r.size(); i++) {
                for (int j = 0; j < apv.cards.getCards().size(); j++) {

                    if (((CardRotateView) apv.cards.getCards().get(j)).getCardId() == r.get(i)) {
                        ((CardRotateView) apv.cards.getCards().get(j)).setSelected(true);
                    }
                }
                for (int j = 0; j < cards_deal.getCards().size(); j++) {
                    if (((CardRotateView) cards_deal.getCards().get(j)).getCardId() == r.get(i)) {
                        ((CardRotateView) cards_deal.getCards().get(j)).setSelected(true);
                    }
                }
            }
        }

    }

    public void pokerReBuyin(Object[] args) {
        leftMenu.menu_standup.setEnabled(true);
        int pos = (int) (long) (Long) args[0];
        long buyin = (Long) args[1];
        for (int i = 0; i < players.lstPokerPlayer.size(); i++) {
            if (players.lstPokerPlayer.get(i).srvposition == pos) {
                AvatarPokerView apv = getUserFromUsername(players.lstPokerPlayer.get(i).username);
                if (apv != null) {
                    players.lstPokerPlayer.get(i).pokerMoney = buyin;
                    apv.money.setText(Util.formatCurrency(players.lstPokerPlayer.get(i).pokerMoney));
                    showMessage(players.lstPokerPlayer.get(i).screen_name + " tự động mua vào " + buyin + " koin");
                }
            }
        }
    }

    @Override
    public void dispatchEvent(KEvent event) {
        // Events arriving while the seats rotate are queued
        if (onXoay) {
            actionsQueue.add(event);
            return;
        }
        super.dispatchEvent(event);
        Object[] args = event.getArgs();
        hideLoading();

        int i;
        switch (event.getType()) {

            case 5: {
                PokerPlayer pp[] = (PokerPlayer[]) event.getArgs()[0];
                PokerPlayer playerJoin = pp[0];

                playerJoin.currentPosition = getPosTblFromPosSrv(players.lstPokerPlayer, playerJoin.position);
                playerJoin.newPosition = playerJoin.currentPosition;
                players.lstPokerPlayer.add(playerJoin);

                ArrayList<CardInfo> lst = new ArrayList<CardInfo>();
                if (playerJoin.cards != null)
                    for (i = 0; i < playerJoin.cards.size(); i++) {
                        CardInfo ci = new CardInfo(playerJoin.cards.get(i), 0);
                        lst.add(ci);
                    }

                showPlayer(playerJoin.newPosition, playerJoin.username, playerJoin.screen_name,
                        playerJoin.pokerMoney, playerJoin.isPlaying, playerJoin.isHost,
                        playerJoin.isReady, playerJoin, playerJoin.pokerStatus, playerJoin.smallBlind,
                        playerJoin.bigBlind, playerJoin.currentBlind, lst, playerJoin.ava, playerJoin.quiter);
                loadAvatar(playerJoin.newPosition, playerJoin.imgAvatar, playerJoin.gender, playerJoin.username);
                break;
            }
            case 6: {
                ChatMessage chatMsg = (ChatMessage) event.getArgs()[0];

                for (int i1 = 0; i1 < players.lstPokerPlayer.size(); i1++) {
                    if (players.lstPokerPlayer.get(i1).username.equals(chatMsg.username)) {
                        mChatAdapter.myArray.add(new ChatMessage(players.lstPokerPlayer.get(i1).screen_name, chatMsg.message));
                        mChatAdapter.notifyDataSetChanged();
                    }
                }
                addChat(findSeatPos(chatMsg.username), chatMsg.message);
                break;
            }
            case 17: {
                String userLeave = "";
                userLeave = (String) args[0];
                String username = "";
                if (args.length > 1)
                    username = (String) args[1];
                String lastPokerMoney = "";
                if (args.length > 2)
                    lastPokerMoney = (String) args[2];
                KLog.log("----------- User leave:" + userLeave);
                if (!isMe(userLeave)) {
                    resetPlayerPos(userLeave);

                    for (i = 0; i < players.lstPokerPlayer.size(); i++) {
                        if (players.lstPokerPlayer.get(i).username.equals(userLeave)) {
                            players.lstPokerPlayer.remove(i);
                            break;
                        }
                    }
                } else {
                    back2Activity();
                    BemContext.instance.session.updateBalance();
                }
                if (players.lstPokerPlayer.size() == 1 && players.lstPokerPlayer.get(0).username.equals(me)) {
                    isPlaying = false;
                    actions.setActiveAction(2);
                    actions.disableGroupWaiting(true);

                }
                break;
            }
            case 500: {
                args = event.getArgs();
                isPlaying = true;
                PokerPlayer pk = (PokerPlayer) args[0];
                pk.currentPosition = getPosTblFromPosSrv(players.lstPokerPlayer, pk.position);
                for (i = 0; i < players.lstPokerPlayer.size(); i++) {
                    if (players.lstPokerPlayer.get(i).isPlaying) {
                        pk.pokerStatus = 1;
                    }
                }
                players.lstPokerPlayer.add(pk);
                convertPosSrvToPosTbl(players.lstPokerPlayer);
                if (pk.username.equals(me)) {
                    resetPlayers();
                    showSitingChoice(false);
                    xoayAnimation();
                    break;
                }
                ArrayList<CardInfo> lst = new ArrayList<CardInfo>();
                if (pk.cards != null)
                    for (i = 0; i < pk.cards.size(); i++) {
                        CardInfo ci = new CardInfo(pk.cards.get(i), 0);
                        lst.add(ci);
                    }
                System.out.println("CARD=" + pk.cards);
                showPlayer(pk.newPosition, pk.username, pk.screen_name, pk.pokerMoney, pk.isPlaying, pk.isHost, pk.isReady, pk, pk.pokerStatus, pk.smallBlind, pk.bigBlind,
                        pk.currentBlind, lst, pk.ava, pk.quiter);
                loadAvatar(pk.newPosition, pk.imgAvatar, pk.gender, pk.username);
                break;
            }

            case 501: {
                System.out.println("-----------POKER_STAND_UP");
                String username = (String) event.getArgs()[0];

                resetPlayerPos(username);
                System.out.println("------------standup=" + username);
                for (int i1 = 0; i1 < players.lstPokerPlayer.size(); i1++) {
                    if (players.lstPokerPlayer.get(i1).username.equals(username)) {
                        players.lstPokerPlayer.remove(i1);
                        break;
                    }
                }
                if (username.equals(me)) {
                    isPlaying = false;
                    meIsPlaying = false;
                    showSitingChoice(true);
                }
                if (players.lstPokerPlayer.size() == 1 && players.lstPokerPlayer.get(0).username.equals(me)) {
                    actions.setActiveAction(2);
                    actions.disableGroupWaiting(true);

                }
                break;
            }

            case 504: {
                isPlaying = true;
                onFirtTimeToDealCard = true;
                actions.isCheckOrFold = false;
                actions.isCallOrCheck = false;
                actions.isCallAny = false;
                actions.isFold = false;

                actions.btn_will_fold.setBackgroundResource(R.drawable.selector_btn_uncheck);
                actions.btn_call_any.setBackgroundResource(R.drawable.selector_btn_uncheck);
                actions.btn_check_fold.setBackgroundResource(R.drawable.selector_btn_uncheck);
                actions.btn_call_check.setBackgroundResource(R.drawable.selector_btn_uncheck);

                actions.disableGroupWaiting(false);
                DealHoleCards rps = (DealHoleCards) args[0];

                String turn;

                long smallblind = rps.getSmallBlind();
                long bigblind = rps.getBigBlind();
                int dealerposition = (int) rps.getDealerPosition();
                int smallBlindPos = (int) rps.getSmallBlindPos();
                Vector<Long> bigBlindPos = rps.getBigBlindPos();
                Vector<Long> vturn = rps.getTurn();
                long newPokerMoney;
                String previousUserName;
                int startAction;
                final Vector<Long> previousActionName;
                final Vector<Long> buttons;
                Vector<Integer> cards = rps.getCards();
                Vector<Integer> vuser = rps.getListUser();
                pokerDealer(getUserName((int) dealerposition));

                pokerSmallBlind(getUserName(smallBlindPos), smallblind);
                pokerBigBlind(bigBlindPos, bigblind);
                Vector<String> users = new Vector<String>();

                for ( i = 0; i < vuser.size(); i++) {
                    users.add(getUserName(vuser.get(i)));
                    System.out.println("-----username" + getUserName(vuser.get(i)));
                }
                chiabai(users, cards);
                // Turn data: player, money, previous player, previous action(s), then buttons
                turn = getUserName(vturn.elementAt(0));
                newPokerMoney = vturn.elementAt(1);
                System.out.println("------------poker money=" + newPokerMoney);
                previousUserName = getUserName(vturn.elementAt(2));
                previousActionName = new Vector<Long>();
                buttons = new Vector<Long>();
                previousActionName.add(vturn.elementAt(3));
                startAction = 4;
                if (vturn.elementAt(3) == 4 || vturn.elementAt(3) == 5 || vturn.elementAt(3) == 6) {
                    previousActionName.add(vturn.elementAt(4));
                    startAction = 5;
                }
                for ( i = startAction; i < vturn.size(); i++) {
                    buttons.add(vturn.elementAt(i));
                }

                Handler timeHandler1 = new Handler();
                timeHandler1.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        cards_deal.setVisibility(View.VISIBLE);
                    }
                }, 1000);
                setOnTurn(turn, previousUserName, previousActionName, buttons, newPokerMoney);
                break;
            }
            case 511: {
                lastPokerTurn = System.currentTimeMillis();
                final Vector<Long> previousActionName;
                final Vector<Long> buttons;
                Vector<Long> vtInt = (Vector<Long>) args[1];
                String turn = getUserName(vtInt.elementAt(0));
                long newPokerMoney = vtInt.elementAt(1).longValue();
                String previousUserName = getUserName(vtInt.elementAt(2));
                previousActionName = new Vector<Long>();
                buttons = new Vector<Long>();
                previousActionName.add((long) vtInt.elementAt(3).intValue());
                int startAction = 4;
                if (vtInt.elementAt(3) == 4 || vtInt.elementAt(3) == 5 || vtInt.elementAt(3) == 6) {
                    previousActionName.add((long) vtInt.elementAt(4).intValue());
                    startAction = 5;
                }
                for (int i1 = startAction; i1 < vtInt.size(); i1++) {
                    buttons.add((long) vtInt.elementAt(i1).intValue());
                }

                onXoay = true;

                setOnTurn(turn, previousUserName, previousActionName, buttons, newPokerMoney);

                break;
            }
            case 512: {
                System.out.println("----------POKER_DEAL_COMMON_CARDS");
                lastDealCommonCard = System.currentTimeMillis();
                long delay = lastDealCommonCard - lastPokerTurn;
                Vector<Integer> cardsdeal = (Vector<Integer>) args[0];
                Vector<Long> money = (Vector<Long>) args[1];
                Vector<Integer> c = new Vector<Integer>();
                System.out.println("------------delay=" + delay);

                if (cardsdeal != null) {
                    for (i = 0; i < cardsdeal.size(); i++) {
                        c.add(cardsdeal.elementAt(i));
                    }

                    int n = cardsdeal.elementAt(0);

                    showDealCards(money, c);
                }
                break;
            }
            case 513: {
                meIsPlaying = false;
                isPlaying = false;
                layoutPotCoin.setVisibility(View.INVISIBLE);
                Vector<Long> vMo = (Vector<Long>) args[0];
                Vector<SmallPotProto> pes = (Vector<SmallPotProto>) args[2];
                Vector<Long> vMoney = (Vector<Long>) args[1];
                Vector<Integer> vC = (Vector<Integer>) args[3];
                Vector<Integer> vCommonCard = (Vector<Integer>) args[4];
                vseekbar.showSeekbar(false);
                final long currentTime = System.currentTimeMillis();
                if (currentTime - lastDealCommonCard < 1500) {
                    Handler timeHandler2 = new Handler();
                    timeHandler2.postDelayed(new Runnable() {

                        @Override
                        public void run() {

                        }
                    }, 2500L - currentTime);
                    break;
                }
                doEndGame(vCommonCard, vC, vMo, pes, vMoney);

                break;
            }
            case 516:
                pokerReBuyin(args);
                break;
            case 66666666:
                player_0.money.setText(Util.formatCurrency(BemContext.instance.balance));
                break;
            default:
                break;
        }
    }

    public int findSeatPos(String username) {
        List<PokerPlayer> lstPlayer = players.lstPokerPlayer;
        for (PokerPlayer pl : lstPlayer) {
            if (pl.username.equals(username))
                return pl.currentPosition;
        }
        return -1;
    }

}
