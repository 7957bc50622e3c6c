/*
 * Runs the table screen for a nine-seat, three-card game in which one player holds the host star.
 * It turns server events into seat, card, chip and timer updates. Server seat numbers are rotated
 * into nine on-screen seats, so after a reset the local user sits at seat 0 (player_0). Most
 * lookups go from a username or server position, through the shared players.lstBacayPlayer list,
 * to the matching AvatarViewChuong field. receiveData rebuilds the table from the launching
 * Intent, and dispatchEvent routes each KEvent type to the betting, dealing, flipping, result and
 * leave handlers. Card reveals flip a face-down view in one CardsView onto the matching view of
 * its companion "tmp" CardsView, with sequencing done through Handler messages handled on the UI
 * thread.
 */
package htg.beme.tienlen.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import htg.beme.tienlen.BemContext;
import htg.beme.tienlen.Util;
import htg.beme.tienlen.activity.flip3d.DisplayNextView;
import htg.beme.tienlen.activity.flip3d.Flip3dAnimation;
import htg.beme.tienlen.animation.AnimationUtil;
import htg.beme.tienlen.data.ChatMessage;
import htg.beme.tienlen.gambling.BacayResult;
import htg.beme.tienlen.net.KEvent;
import htg.beme.tienlen.parceableobject.BacayPlayer;
import htg.beme.tienlen.parceableobject.BacayPlayers;
import htg.beme.tienlen.parceableobject.BasePlayer;
import htg.beme.tienlen.proto.CommonVectorValue;
import htg.beme.tienlen.util.KLog;
import htg.beme.tienlen.views.ActionGroupBacayChuong;
import htg.beme.tienlen.views.AvatarViewChuong;
import htg.beme.tienlen.views.CardView;
import htg.beme.tienlen.views.CardsView;
import htg.beme.tienlen.views.OnAnimationEnd;
import htg.beme.tienlen.views.SliderDatTienView2;
import htg.beme.tienlen.views.TimeLeftCircle;
import htg.ibeme.tienlen.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Also receives its own chip-landing callbacks: onCreate stores this in onAnimEnd, and flyCoin
 * calls onAnimationEnd(view) when a chip finishes flying, which makes the destination view
 * visible.
 */
public class GameBacayCuopChuongActivity extends BaseGameActivity implements OnAnimationEnd {
    static final int TIME_BACAY = 15000;
    /**
     * Action bar whose state is chosen by an integer index through setActiveAction; which index is
     * used depends on host role, play state and status (see initActions, startBet and
     * dispatchEvent).
     */
    ActionGroupBacayChuong actions;
    ImageView bgr_round_time;
    Button btn_blind,
            btn_flip_all;
    /**
     * Table deposit read from the "deposit" Intent extra; it is the lower bound passed to both the
     * main bet dialog and the side bet dialog.
     */
    long dep;
    /**
     * Text view whose window location, text and visibility userDeposit reads and updates.
     */
    TextView deposit;
    OnAnimationEnd onAnimEnd;
    /**
     * Seat fields are numbered from 0 while the layout ids run from player_1 to player_9, so init
     * binds player_k to R.id.player_(k+1); seat k on screen always means a player whose
     * newposition is k.
     */
    public AvatarViewChuong player_0;
    public AvatarViewChuong player_1;
    public AvatarViewChuong player_2;
    public AvatarViewChuong player_3;
    public AvatarViewChuong player_4;
    public AvatarViewChuong player_5;
    public AvatarViewChuong player_6;
    public AvatarViewChuong player_7;
    public AvatarViewChuong player_8;
    /**
     * Shared table state read and written by nearly every method; each entry carries a server seat
     * (position and srvposition, used by different methods) and the rotated on-screen seat
     * newposition in the range 0..8.
     */
    public BacayPlayers players;
    TimeLeftCircle time;
    /**
     * BTN_BLIND and BTN_FLIP_ALL are given as view ids in initActionLayer so onClick can tell the
     * two action buttons apart; they lie above 0..8 and so cannot collide with the seat indices
     * set as ids on avatar views.
     */
    final int POS_0 = 0, POS_1 = 1, POS_2 = 2, POS_3 = 3, POS_4 = 4,
            POS_5 = 5, POS_6 = 6, POS_7 = 7, POS_8 = 8,
            BTN_BLIND = 103, BTN_FLIP_ALL = 109;
    String winUser = "";

    /**
     * Both timers are in milliseconds and receiveData overwrites them from the packed "time"
     * extra; the 30000 defaults only apply until then.
     */
    int TIME_BET = 30000;
    int TIME_PLAY = 30000;

    /**
     * Listener on every seat's txt_request prompt; init sets each prompt's id to its seat index,
     * so the id is mapped back through newposition to a player and the server position of that
     * player is what is confirmed.
     */
    View.OnClickListener onRoundBetConfirm = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Ids outside 0..8 are ignored, which also filters out any view that did not get a
            // seat index in init.
            if (v.getId() >= 0 && v.getId() <= 8) {
                for (int i = 0; i < players.lstBacayPlayer.size(); i++) {
                    if (players.lstBacayPlayer.get(i).newposition == v.getId()) {
                        // The server is sent the player's server position, not the on-screen seat
                        // that was tapped.
                        BemContext.instance.session.confirmBetRound(players.lstBacayPlayer.get(i).position);
                    }
                }
            }
        }
    };

    /**
     * Listener on each seat's request button that opens the side bet dialog for that seat. The
     * upper limit is the smaller of the local balance and half the target's balance: with a local
     * balance of 1,000,000 and a target balance of 600,000, max becomes 300,000, and
     * showDialogRoundBetting then lowers it further to maxBien if needed.
     */
    View.OnClickListener onRoundBetClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() >= 0 && v.getId() <= 8) {
                for (int i = 0; i < players.lstBacayPlayer.size(); i++) {
                    if (players.lstBacayPlayer.get(i).newposition == v.getId()) {
                        long max = BemContext.instance.balance;
                        if (players.lstBacayPlayer.get(i).balance / 2 < max) {
                            max = players.lstBacayPlayer.get(i).balance / 2;
                        }
                        showDialogRoundBetting(dep, max, players.lstBacayPlayer.get(i).position);
                    }
                }
            }
        }
    };

    /**
     * Handles avatar taps by seat index: seat 0 (the local user) does nothing, an occupied seat
     * opens the user info dialog, and an empty seat or an id outside 1..8 falls through to
     * checkLastGetLstInvite.
     */
    public View.OnClickListener onPlayerClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AvatarViewChuong ava = null;
            int pos = -1;
            switch (v.getId()) {
                case 0:
                    return;
                case 1:
                    ava = player_1;
                    pos = 1;
                    break;
                case 2:
                    ava = player_2;
                    pos = 2;
                    break;
                case 3:
                    ava = player_3;
                    pos = 3;
                    break;
                case 4:
                    ava = player_4;
                    pos = 4;
                    break;
                case 5:
                    ava = player_5;
                    pos = 5;
                    break;
                case 6:
                    ava = player_6;
                    pos = 6;
                    break;
                case 7:
                    ava = player_7;
                    pos = 7;
                    break;
                case 8:
                    ava = player_8;
                    pos = 8;
                    break;

                default:
                    break;
            }
            // ava and pos are set together, so either being unset means the tapped id was not a
            // seat 1..8.
            if (ava == null || pos == -1) {
                checkLastGetLstInvite();
                return;
            }

            for (int i = 0; i < players.lstBacayPlayer.size(); i++) {
                if (players.lstBacayPlayer.get(i).newposition == pos) {
                    try {
                        // showPlayerInfo matches on srvposition, so the username is converted
                        // first; any exception is printed and swallowed and the handler still
                        // returns, so an occupied seat never reaches the invite path.
                        int serverPos = getServerPosFromUsername(players.lstBacayPlayer.get(i).username);
                        showPlayerInfo(serverPos);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
            }
            // empty seat
            checkLastGetLstInvite();
        }
    };

    /**
     * Finds the first player whose srvposition equals serverPos, picks that player's seat view by
     * newposition, and passes the seat's current avatar drawable and the player's details to
     * showDialogUserInfo. Nothing is shown when no player matches or the matched newposition is
     * outside 0..8.
     */
    public void showPlayerInfo(int serverPos) {

        List<BacayPlayer> lstPlayer = players.lstBacayPlayer;
        BacayPlayer bcPlayer = null;
        AvatarViewChuong avtView = null;


        for (int i = 0; i < lstPlayer.size(); i++) {

            if (serverPos == lstPlayer.get(i).srvposition) {
                switch (lstPlayer.get(i).newposition) {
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
                    case 5:
                        avtView = player_5;
                        break;
                    case 6:
                        avtView = player_6;
                        break;
                    case 7:
                        avtView = player_7;
                        break;
                    case 8:
                        avtView = player_8;
                        break;

                    default:
                        break;
                }
                bcPlayer = players.lstBacayPlayer.get(i);
                break;
            }
        }

        if (avtView == null || bcPlayer == null)
            return;

        // The second argument is true only when the local user is the table host (me equals
        // hostTable); the gender flag is true when avtInfo.gender is 1.
        showDialogUserInfo(avtView.realAvatar.getDrawable(), me.equals(hostTable), bcPlayer.screen_name, bcPlayer.username, bcPlayer.balance, bcPlayer.avtInfo.gender == 1, bcPlayer.desc, bcPlayer.quiter);
    }

    /**
     * Click handler set on cardsView6h for the local user's own face-down cards. A tap is accepted
     * only on a visible view with id -1 that is not already flipping; onFlip is set first so a
     * second tap during the animation is ignored. The real card id is read from cardsView6hTmp at
     * the same index (getStt) and sent to the server, then the card is animated. After the third
     * flip the action bar switches to state 0.
     */
    public View.OnClickListener clicked = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The casts to CardView assume the clicked view is a card; the -1 id test only lets
            // through views carrying that id.
            if (v.getId() == -1 && v.getVisibility() == View.VISIBLE && !((CardView) v).onFlip) {
                ((CardView) v).onFlip = true;
                Vector vt = new Vector();
                vt.add(((CardView) cardsView6hTmp.getCards().get(((CardView) v).getStt())).getCardId());
                BemContext.instance.session.bacayFlipCard(vt);
                applyRotation(0, 90, ((CardView) v).getStt(), cardsView6h, cardsView6hTmp);
                // flipped_number is reset to 0 when cards are dealt (event 8), so the count of 3
                // refers to the current round only.
                flipped_number++;
                if (flipped_number == 3) {
                    actions.setActiveAction(0);
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before any chip flies, because flyCoin's animation listener calls
        // onAnimEnd.onAnimationEnd without a null check.
        onAnimEnd = this;
    }

    /**
     * Caps read from the "cuoc" and "bien" Intent extras: showDialogBet lowers its maximum to
     * maxCuoc and showDialogRoundBetting to maxBien; both default to 0 when the extra is absent.
     */
    long maxCuoc = 0, maxBien = 0;

    final int REQUEST = 0, CONFIRMED = 1, FINISH = 2, CANCEL = 3;


    /**
     * The base class sees the click first. BTN_BLIND opens the main bet dialog from the table
     * deposit up to half the local balance; BTN_FLIP_ALL sends every card id of the local hand in
     * a single request and then animates each card that is still face-down.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case BTN_BLIND: {
                showDialogBet(dep, BemContext.instance.balance / 2);
                break;
            }
            case BTN_FLIP_ALL: {
                // Collects ids from the tmp row, which holds the real card ids, including cards
                // that were already turned by single taps.
                Vector vt = new Vector();
                for (int i = 0; i < cardsView6hTmp.getCards().size(); i++) {
                    vt.add(((CardView) cardsView6hTmp.getCards().get(i)).getCardId());
                }
                BemContext.instance.session.bacayFlipCard(vt);
                for (int i = 0; i < cardsView6h.getCards().size(); i++) {
                    // Only cards still visible in cardsView6h are rotated, so hidden ones are
                    // skipped.
                    if (cardsView6h.getCards().get(i).getVisibility() == View.VISIBLE)
                        synchronized (cardsView6h) {
                            applyRotation(0, 90, i, cardsView6h, cardsView6hTmp);
                        }
                }
                break;
            }
        }

    }

    /**
     * Shows the end of a round: stops and hides the timer, removes temporary views, then for each
     * result that matches a seated player updates balance, shows the point total as the seat
     * label, copies the local balance into BemContext, and floats the balance change upward over
     * the avatar. The host change is applied last.
     */
    public void ketqua(Vector<BacayResult> lstResult, String newhost) {


        time.stopTimeRun();
        bgr_round_time.setVisibility(View.GONE);

        //remove all temp view
        for (int i = 0; i < views.size(); i++)
            table.removeView(views.get(i));
        // A fresh list is assigned so later cleanup loops (chiabai, the next ketqua) start from
        // only the views added after this point.
        views = new ArrayList<View>();

        AvatarViewChuong hostAva = null;
        // If more than one entry is flagged as host, the last one in list order is used.
        for (int j = 0; j < players.lstBacayPlayer.size(); j++) {
            if (players.lstBacayPlayer.get(j).isHost) {
                hostAva = getAvaPlayer(players.lstBacayPlayer.get(j).newposition);
            }
        }
        // Results are matched to players by username, so a result whose user has left the table is
        // skipped entirely.
        for (int i = 0; i < lstResult.size(); i++) {
            for (int j = 0; j < players.lstBacayPlayer.size(); j++) {
                if (lstResult.get(i).username.equals(players.lstBacayPlayer.get(j).username)) {
                    players.lstBacayPlayer.get(j).isPlaying = false;

                    String username = null;
                    if (lstResult.get(i).diffBalance > 0) {
                        username = lstResult.get(i).username;
                    }
                    players.lstBacayPlayer.get(j).balance = lstResult.get(i).balance;
                    AvatarViewChuong ava = getAvaPlayer(players.lstBacayPlayer.get(j).newposition);
                    if (ava != null) {
                        ava.money.setText(Util.formatCurrency(lstResult.get(i).balance));
                        // The seat label is replaced by the point total in yellow;
                        // setNameAfterGameStarted later restores the white screen name.
                        ava.username.setText(lstResult.get(i).point + " điểm");
                        ava.username.setTextColor(Color.YELLOW);
                        //update balance if any change
                        if (players.lstBacayPlayer.get(j).username.equals(me)) {
                            // Only the local user's entry updates the global balance used to cap
                            // the bet dialogs.
                            BemContext.instance.balance = lstResult.get(i).balance;

                        }
                    }
                    if (hostAva != null && ava != null) {
                        if (!players.lstBacayPlayer.get(j).isHost) {
                            int p[] = new int[2];
                            int p2[] = new int[2];
                            if (lstResult.get(i).diffBalance > 0) {
                                hostAva.money.getLocationInWindow(p);
                                ava.money.getLocationInWindow(p2);
                            } else {
                                hostAva.money.getLocationInWindow(p);
                                ava.pot.getLocationInWindow(p2);
                                ava.pot.setVisibility(View.INVISIBLE);
                            }
                        }
                    }

                    if (ava != null) {
                        int[] location = new int[2];
                        ava.realAvatar.getLocationInWindow(location);
                        // p1 is the bottom centre and p2 the top centre of the avatar, so the
                        // amount rises across it; an avatar at window (100, 200) sized 60x60 gives
                        // p1 (130, 260) and p2 (130, 200).
                        Point p1 = new Point(location[0] + ava.realAvatar.getWidth() / 2, location[1] + ava.realAvatar.getHeight());
                        Point p2 = new Point(location[0] + ava.realAvatar.getWidth() / 2, location[1] + 0);
                        AnimationUtil.showUpKoin2(table, lstResult.get(i).diffBalance, p1, p2);
                    }
                }
            }
        }
        // Runs after balances are written; a null newhost leaves host flags and stars unchanged.
        switchHost(newhost);
    }

    /**
     * Moves the host role: flags the new host, clears the flag of any other flagged player, and
     * either flies a temporary star from the old host's star to the new one over 700 ms or simply
     * shows the new star when there was no old host with a seat view. Finally the new host's pot
     * lines and request button are hidden.
     */
    protected void switchHost(String newhost) {

        if (newhost == null)
            return;

        AvatarViewChuong aHost = null;
        AvatarViewChuong aNewHost = null;
        for (int i = 0; i < players.lstBacayPlayer.size(); i++) {
            if (players.lstBacayPlayer.get(i).username.equals(newhost)) {
                players.lstBacayPlayer.get(i).isHost = true;
                System.out.println("NEW HOST = " + players.lstBacayPlayer.get(i).username);
                aNewHost = getAvaPlayer(newhost);
            }
        }

        // When the new host has no seat view the method stops here, so the old host keeps its flag
        // and star.
        if (aNewHost == null)
            return;
        for (int i = 0; i < players.lstBacayPlayer.size(); i++) {
            if (players.lstBacayPlayer.get(i).isHost && !players.lstBacayPlayer.get(i).username.equals(newhost)) {
                System.out.println("OLD HOST = " + players.lstBacayPlayer.get(i).username);
                String host = players.lstBacayPlayer.get(i).username;
                players.lstBacayPlayer.get(i).isHost = false;
                aHost = getAvaPlayer(host);
            }
        }

        if (aNewHost != null && aHost != null) {
            //move star now
            int p1[] = new int[2];
            int p2[] = new int[2];
            final AvatarViewChuong aNewHost2 = aNewHost;
            // The old star is hidden before the flying copy appears, so only one star is visible
            // during the move.
            aHost.star.setVisibility(View.INVISIBLE);

            aHost.star.getLocationInWindow(p1);
            aNewHost.star.getLocationInWindow(p2);

            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    aHost.star.getWidth(), aHost.star.getHeight());
            // The flying star is added to views so the next ketqua or chiabai removes it from the
            // table.
            final View star = new View(getBaseContext());
            star.setLayoutParams(lp);
            star.setBackgroundResource(R.drawable.icon_star);

            views.add(star);
            table.addView(star);

            // The star view has no margins, so it sits at the table's top-left corner and the two
            // window positions act as translation offsets from there.
            final TranslateAnimation ta = new TranslateAnimation(p1[0], p2[0],
                    p1[1], p2[1]);
            star.startAnimation(ta);
            ta.setDuration(700);
            ta.setAnimationListener(new AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // At the end of the flight the real star on the new host's seat is shown and
                    // the temporary copy hidden.
                    aNewHost2.star.setVisibility(View.VISIBLE);
                    star.setVisibility(View.GONE);
                }
            });
        } else
            aNewHost.star.setVisibility(View.VISIBLE);

        if (aNewHost != null) {
            // The host places no bets, so its pot lines and request button are hidden.
            aNewHost.pot.l1.setVisibility(View.INVISIBLE);
            aNewHost.pot.l2.setVisibility(View.INVISIBLE);
            aNewHost.pot.btn_request.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Records the host username into hostTable and redraws every seated player with showPlayer.
     * With reset true all seats are cleared and screen seats recomputed from server positions
     * first; with false the stored newposition values are reused, as after a join or a ready
     * toggle.
     */
    public void setBacayPlayers(boolean reset) {
        int l = players.lstBacayPlayer.size();

        for (int i = 0; i < l; i++) {
            if (players.lstBacayPlayer.get(i).isHost) {
                hostTable = players.lstBacayPlayer.get(i).username;
            }
        }

        if (reset) {
            resetPlayers();
            // The rotation must run before the redraw loop below, since showPlayer places each
            // player by newposition.
            convertPosSrvToPosTbl(players.lstBacayPlayer);
        }

        for (int i = 0; i < l; i++) {
            showPlayer(players.lstBacayPlayer.get(i).newposition, players.lstBacayPlayer.get(i).screen_name,
                    players.lstBacayPlayer.get(i).balance, players.lstBacayPlayer.get(i).isPlaying,
                    players.lstBacayPlayer.get(i).isHost, players.lstBacayPlayer.get(i).isReady, players.lstBacayPlayer.get(i).quiter);
        }

    }


    /**
     * Rotates server seats so the local user lands on seat 0: newposition = (position -
     * myPosition) wrapped into 0..8. With the local user at server seat 3, a player at 1 gives -2
     * + 9 = 7 and a player at 8 gives 5. If the local user is not in the list the rotation is 0
     * and seats equal server positions. One wrap is enough because both positions lie in 0..8.
     */
    public void convertPosSrvToPosTbl(List<? extends BasePlayer> lst) {

        int xoay = 0;
        for (int i = 0; i < lst.size(); i++)
            if (lst.get(i).username.equals(me)) {

                xoay = lst.get(i).position;
            }

        for (int i = 0; i < lst.size(); i++) {
            int p = lst.get(i).position;
            p -= xoay;

            if (p < 0)
                p += 9;
            else if (p > 8)
                p -= 9;
            lst.get(i).newposition = p;
        }
    }

    /**
     * Inflates the table layout, builds the overlay pieces (table info, message, action layer,
     * options menu, chat box, back button) and wires all nine seats. Each seat's avatar, request
     * button and request text get the seat index as view id and one of the shared listeners; seats
     * 1..8 also use the smaller two-thirds card size.
     */
    @Override
    protected void init() {
        setContentView(R.layout.activity_game_chuong);

        mainLayout = (RelativeLayout) findViewById(R.id.table);
        time = (TimeLeftCircle) findViewById(R.id.time);
        table = (RelativeLayout) findViewById(R.id.table);

        addTableInfo(table);
        addMessage();
        initActionLayer();
        initOptions();
        // initOptions must have run before this line, since it is what prepares menus.
        table.addView(menus);

        bgr_round_time = (ImageView) findViewById(R.id.bgr_round_time);
        actionLayout = (LinearLayout) findViewById(R.id.action);
        // Depends on initActionLayer above having created actions.
        actionLayout.addView(actions);
        addChatBox(table);
        addButtonBack(table);


        cardsView6h = (CardsView) findViewById(R.id.cards_6h);
        cardsView6hTmp = (CardsView) findViewById(R.id.cards_6h_tmp);
        // Taps on the local hand are routed to the clicked listener.
        cardsView6h.setOnClickListener(clicked);

        player_0 = (AvatarViewChuong) findViewById(R.id.player_1);
        player_0.realAvatar.setOnClickListener(onPlayerClick);
        // A seat's three views share the same id; they are told apart by which listener receives
        // the click, not by the id.
        player_0.realAvatar.setId(0);
        player_0.pot.btn_request.setOnClickListener(onRoundBetClick);
        player_0.pot.btn_request.setId(0);
        player_0.pot.txt_request.setOnClickListener(onRoundBetConfirm);
        player_0.pot.txt_request.setId(0);

        player_1 = (AvatarViewChuong) findViewById(R.id.player_2);
        player_1.realAvatar.setOnClickListener(onPlayerClick);
        player_1.realAvatar.setId(1);
        player_1.pot.btn_request.setOnClickListener(onRoundBetClick);
        player_1.pot.btn_request.setId(1);
        player_1.pot.txt_request.setOnClickListener(onRoundBetConfirm);
        player_1.pot.txt_request.setId(1);
        player_1.cards.setCardSize2div3();
        // Seats 1..8 show the request button by default; seat 0 never gets one because the local
        // user cannot side-bet against themselves.
        player_1.pot.btn_request.setVisibility(View.VISIBLE);
        player_1.cardstmp.setCardSize2div3();


        player_2 = (AvatarViewChuong) findViewById(R.id.player_3);
        player_2.realAvatar.setOnClickListener(onPlayerClick);
        player_2.pot.btn_request.setOnClickListener(onRoundBetClick);
        player_2.realAvatar.setId(2);
        player_2.pot.btn_request.setId(2);
        player_2.pot.btn_request.setVisibility(View.VISIBLE);
        player_2.pot.txt_request.setOnClickListener(onRoundBetConfirm);
        player_2.pot.txt_request.setId(2);
        player_2.cards.setCardSize2div3();
        player_2.cardstmp.setCardSize2div3();


        player_3 = (AvatarViewChuong) findViewById(R.id.player_4);
        player_3.realAvatar.setOnClickListener(onPlayerClick);
        player_3.pot.btn_request.setOnClickListener(onRoundBetClick);
        player_3.pot.btn_request.setId(3);
        player_3.pot.txt_request.setOnClickListener(onRoundBetConfirm);
        player_3.pot.txt_request.setId(3);
        player_3.pot.btn_request.setVisibility(View.VISIBLE);
        player_3.realAvatar.setId(3);
        player_3.cards.setCardSize2div3();
        // Literal balance text shown only until resetPlayers clears it or showPlayer writes the
        // real balance.
        player_3.money.setText("10.000");
        player_3.cardstmp.setCardSize2div3();

        player_4 = (AvatarViewChuong) findViewById(R.id.player_5);
        player_4.realAvatar.setOnClickListener(onPlayerClick);
        player_4.pot.btn_request.setVisibility(View.VISIBLE);
        player_4.pot.btn_request.setOnClickListener(onRoundBetClick);
        player_4.pot.btn_request.setId(4);
        player_4.pot.txt_request.setOnClickListener(onRoundBetConfirm);
        player_4.pot.txt_request.setId(4);
        player_4.realAvatar.setId(4);
        player_4.money.setText("10.000");
        player_4.cards.setCardSize2div3();
        player_4.cardstmp.setCardSize2div3();


        player_5 = (AvatarViewChuong) findViewById(R.id.player_6);
        player_5.realAvatar.setOnClickListener(onPlayerClick);
        player_5.pot.btn_request.setOnClickListener(onRoundBetClick);
        player_5.pot.btn_request.setId(5);
        player_5.pot.txt_request.setOnClickListener(onRoundBetConfirm);
        player_5.pot.btn_request.setVisibility(View.VISIBLE);
        player_5.pot.txt_request.setId(5);
        player_5.realAvatar.setId(5);
        player_5.money.setText("10.000");
        player_5.cards.setCardSize2div3();
        player_5.cardstmp.setCardSize2div3();

        player_6 = (AvatarViewChuong) findViewById(R.id.player_7);
        player_6.realAvatar.setOnClickListener(onPlayerClick);
        player_6.pot.btn_request.setOnClickListener(onRoundBetClick);
        player_6.pot.btn_request.setId(6);
        player_6.pot.txt_request.setOnClickListener(onRoundBetConfirm);
        player_6.pot.txt_request.setId(6);
        player_6.realAvatar.setId(6);
        player_6.money.setText("10.000");
        player_6.pot.btn_request.setVisibility(View.VISIBLE);
        player_6.cards.setCardSize2div3();
        player_6.cardstmp.setCardSize2div3();

        player_7 = (AvatarViewChuong) findViewById(R.id.player_8);
        player_7.realAvatar.setOnClickListener(onPlayerClick);
        player_7.pot.btn_request.setOnClickListener(onRoundBetClick);
        player_7.pot.btn_request.setId(7);
        player_7.pot.txt_request.setOnClickListener(onRoundBetConfirm);
        player_7.pot.btn_request.setVisibility(View.VISIBLE);
        player_7.pot.txt_request.setId(7);
        player_7.realAvatar.setId(7);
        player_7.cards.setCardSize2div3();
        player_7.cardstmp.setCardSize2div3();

        player_8 = (AvatarViewChuong) findViewById(R.id.player_9);
        player_8.realAvatar.setOnClickListener(onPlayerClick);
        player_8.pot.btn_request.setOnClickListener(onRoundBetClick);
        player_8.pot.btn_request.setVisibility(View.VISIBLE);
        player_8.pot.btn_request.setId(8);
        player_8.pot.txt_request.setOnClickListener(onRoundBetConfirm);
        player_8.pot.txt_request.setId(8);
        player_8.realAvatar.setId(8);
        player_8.cards.setCardSize2div3();
        player_8.cardstmp.setCardSize2div3();

        // Face-down card view that chiabai positions at the table centre for the deal.
        card_moving = findViewById(R.id.card_moving);
        addNotification();
    }

    /**
     * Sizes the local card rows from 49x64 dp, reads the table parameters from the Intent and
     * seats everyone. If a round is in progress it rebuilds each seat: a fresh join shows
     * face-down cards for other players, while a resume uses status and each player's pokerStatus
     * to restore timers, pots and shown cards. It then calls startBet on its first-join path, and
     * avatars are loaded for every seated player.
     */
    @Override
    protected void receiveData() {
        super.receiveData();

        density = getResources().getDisplayMetrics().density;
        int wCard = 49;
        int hCard = 64;

        // Converts dp to pixels; at density 2.0 each card becomes 98x128 px.
        cardsView6h.sethCard((int) (hCard * density));
        cardsView6hTmp.sethCard((int) (hCard * density));
        cardsView6h.setwCard((int) (wCard * density));
        cardsView6hTmp.setwCard((int) (wCard * density));


        // With test set to true, seat 1 shows three face-down cards and the method returns before
        // the Intent is read.
        boolean test = false;

        if (test) {
            Vector<Integer> vt = new Vector<Integer>();
            vt.add(-1);
            vt.add(-1);
            vt.add(-1);
            player_1.cardstmp.setCardVector(vt);
            player_1.cards.setCardVector(vt);
            player_1.cards.setVisibility(View.VISIBLE);
            player_1.pot.btn_request.setVisibility(View.INVISIBLE);
            for (int j = 0; j < player_1.cardstmp.getCards().size(); j++) {
                player_1.cardstmp.getCards().get(j).setVisibility(View.INVISIBLE);
            }
            player_1.cardstmp.setVisibility(View.VISIBLE);
            return;
        }


        Intent intent = getIntent();

        if (intent != null) {
            players = intent.getParcelableExtra("players");
            dep = intent.getLongExtra("deposit", 0);
            tblName = intent.getStringExtra("tblname");

            // Two timers are packed in one integer: the hundreds give bet seconds and the
            // remainder play seconds, so 3015 gives TIME_BET 30000 ms and TIME_PLAY 15000 ms; a
            // missing extra sets both to 0.
            int t = intent.getIntExtra("time", 0);
            TIME_BET = (t / 100) * 1000;
            TIME_PLAY = (t % 100) * 1000;

            maxCuoc = intent.getLongExtra("cuoc", 0);
            maxBien = intent.getLongExtra("bien", 0);

            // status defaults to -1 and is later compared with 0 (STT_DANG_CHOI) and 1
            // (STT_DANG_CUOC).
            resume = intent.getBooleanExtra("resume", false);
            status = intent.getIntExtra("deal", -1);

            if (resume) {
                BemContext.instance.session.rejointable();
            }
        }

        // When the Intent carried no players, no seat is drawn and the round state is left as is.
        if (players != null) {
            meIsPlaying = false;
            setTableDeposit(dep);
            setTableName(tblName);

            setBacayPlayers(true);

            isPlaying = false;
            boolean meIsHost = false;
            // One pass finds whether anyone is playing, whether the local user hosts, and copies
            // the local balance into BemContext.
            for (int i = 0; i < players.lstBacayPlayer.size(); i++) {
                if (players.lstBacayPlayer.get(i).isPlaying) {
                    isPlaying = true;
                }

                if (players.lstBacayPlayer.get(i).username.equals(me) && players.lstBacayPlayer.get(i).isHost)
                    meIsHost = true;

                if (players.lstBacayPlayer.get(i).username.equals(me))
                    BemContext.instance.balance = players.lstBacayPlayer.get(i).balance;

            }

            if (isPlaying) {
                // A fresh joiner into a running round gets a waiting message after 700 ms, unless
                // BemContext.instance.isQuick is set.
                if (!resume && isPlaying) {
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!BemContext.instance.isQuick)
                                showMessage("Bàn đang chơi. Hãy chờ ít phút");
                        }
                    }, 700);
                }

                setNameAfterGameStarted(players.lstBacayPlayer);

                // Three -1 ids are drawn as face-down cards.
                Vector<Integer> v = new Vector<Integer>();
                for (int j = 0; j < 3; j++)
                    v.add(-1);

                // blinds as pairs of (server position, amount)
                Vector<Long> blinds = new Vector<Long>();
                for (int i = 0; i < players.lstBacayPlayer.size(); i++) {
                    // Only other players' pairs are added in this loop; the local user's pair is
                    // appended after it, and only when resuming.
                    if (players.lstBacayPlayer.get(i).isPlaying && !players.lstBacayPlayer.get(i).username.equals(me)) {
                        blinds.add((long) players.lstBacayPlayer.get(i).srvposition);
                        blinds.add((long) players.lstBacayPlayer.get(i).blind);


                        AvatarViewChuong ava = getAvaPlayer(players.lstBacayPlayer.get(i).username);

                        if (ava != null) {
                            ava.pot.btn_request.setVisibility(View.INVISIBLE);
                        }

                        // On a fresh join the other players' hands are shown face-down and left
                        // untouched until flips arrive.
                        if (!resume) {
                            if (ava != null) {
                                ava.cardstmp.setCardVector(v);
                                ava.cardstmp.setVisibility(View.VISIBLE);
                                ava.cards.setCardVector(v);
                            }
                        } else {

                            // Resuming during the flip phase (status 0): the flip timer is shown,
                            // hands are face-down, players with pokerStatus 1 or 2 get their
                            // confirmed side-bet chip back, and any cards the server lists as
                            // shown are revealed through userFlipCard.
                            if (ava != null && status == 0) {
                                bgr_round_time.setVisibility(View.VISIBLE);
                                time.stopTimeRun();
                                time.setTypeTxt("Lật bài");
                                time.setVisibility(View.VISIBLE);
                                time.setTime(TIME_PLAY);

                                ava.cardstmp.setCardVector(v);
                                ava.cardstmp.setVisibility(View.VISIBLE);
                                ava.cards.setCardVector(v);

                                BacayPlayer player = players.lstBacayPlayer.get(i);
                                switch (player.pokerStatus) {
                                    case 0:

                                        break;
                                    case 1:
                                    case 2:
                                        System.out.println("------------CONFIRMED");
                                        ava.pot.btn_request.setVisibility(View.INVISIBLE);
                                        ava.pot.setVisibility(View.VISIBLE);
                                        ava.pot.l2.setVisibility(View.VISIBLE);

                                        // The main bet line is only shown on seats without the
                                        // host star.
                                        if (ava.star.getVisibility() != View.VISIBLE) {
                                            ava.pot.l1.setVisibility(View.VISIBLE);
                                            ava.pot.txt_mainbet.setVisibility(View.VISIBLE);
                                        }

                                        ava.pot.img_RoundBet.setBackgroundResource(R.drawable.chip_blue);
                                        ava.pot.txt_roundbet.setVisibility(View.VISIBLE);
                                        ava.pot.txt_roundbet.setText(Util.formatCurrency(player.pokerMoney));
                                        ava.pot.txt_request.setVisibility(View.INVISIBLE);
                                        break;
                                }
                                // vShowCardId is an ArrayList, so the overload that copies it into
                                // a Vector is used.
                                userFlipCard(players.lstBacayPlayer.get(i).username, players.lstBacayPlayer.get(i).vShowCardId);
                            } else if (ava != null && status == 1) {
                                time.setTime(TIME_BET);
                                time.setTypeTxt("Đặt tiền");
                                time.setVisibility(View.VISIBLE);
                                bgr_round_time.setVisibility(View.VISIBLE);

                                BacayPlayer player = players.lstBacayPlayer.get(i);
                                System.out.println("------------poker status dang cuoc =" + player.pokerStatus + "|" + meIsHost);
                                switch (player.pokerStatus) {
                                    case -1:
                                        // No request button when either the local user or this
                                        // player is the host.
                                        if (meIsHost || player.isHost)
                                            ava.pot.btn_request.setVisibility(View.INVISIBLE);
                                        else
                                            ava.pot.btn_request.setVisibility(View.VISIBLE);
                                        break;
                                    case 0:
                                        ava.pot.setVisibility(View.VISIBLE);
                                        ava.pot.btn_request.setVisibility(View.INVISIBLE);
                                        ava.pot.l1.setVisibility(View.INVISIBLE);
                                        ava.pot.l2.setVisibility(View.INVISIBLE);
                                        ava.pot.txt_request.setVisibility(View.VISIBLE);
                                        ava.pot.txt_request.setText(" Cược biên \n " + Util.formatCurrency(player.pokerMoney) + "?");
                                        break;
                                    case 1:
                                        // hasRoundBet keeps the side-bet line visible when cards
                                        // are dealt (event 8).
                                        player.hasRoundBet = true;
                                        ava.pot.btn_request.setVisibility(View.INVISIBLE);
                                        ava.pot.setVisibility(View.VISIBLE);
                                        ava.pot.l2.setVisibility(View.VISIBLE);

                                        if (ava.star.getVisibility() != View.VISIBLE) {
                                            ava.pot.l1.setVisibility(View.VISIBLE);
                                            ava.pot.txt_mainbet.setVisibility(View.VISIBLE);
                                        }

                                        ava.pot.img_RoundBet.setBackgroundResource(R.drawable.chip_blue);
                                        ava.pot.txt_roundbet.setVisibility(View.VISIBLE);
                                        ava.pot.txt_roundbet.setText(Util.formatCurrency(player.pokerMoney));
                                        ava.pot.txt_request.setVisibility(View.INVISIBLE);
                                        break;
                                }
                            }
                        }

                    }
                }

                // On resume the local user's own blind is included so startBet can redraw it.
                if (resume)
                    for (int i = 0; i < players.lstBacayPlayer.size(); i++) {
                        if (players.lstBacayPlayer.get(i).isPlaying && players.lstBacayPlayer.get(i).username.equals(me)) {
                            blinds.add((long) players.lstBacayPlayer.get(i).srvposition);
                            blinds.add((long) players.lstBacayPlayer.get(i).blind);

                        }
                    }

                // resetCard is true unless status is 0; onFirstJoin is always true here, so
                // startBet takes its first-join branches and does not restart the bet timer.
                startBet(blinds, resume, status != 0, true);
            }

            // Avatars load for every seated player, whether or not a round is running.
            for (BasePlayer pl : players.lstBacayPlayer) {
                loadAvatar(pl.newposition, pl.imgAvatar, pl.gender);
            }
        }
    }


    /**
     * Picks the action state for the local user: host while idle gives 4, a non-host while playing
     * gives 0, and a non-host while idle gives 2 when ready or 3 when not. A host during play is
     * left in whatever state it already has, and nothing changes when the local username is not in
     * the list.
     */
    protected void initActions() {
        for (int i = 0; i < players.lstBacayPlayer.size(); i++) {
            if (players.lstBacayPlayer.get(i).username.equals(BemContext.instance.username)) {
                if (players.lstBacayPlayer.get(i).isHost && !isPlaying) {
                    actions.setActiveAction(4);
                    return;
                }
                if (!players.lstBacayPlayer.get(i).isHost && isPlaying) {
                    actions.setActiveAction(0);
                    return;
                }
                if (!players.lstBacayPlayer.get(i).isHost && !isPlaying) {
                    if (players.lstBacayPlayer.get(i).isReady)
                        actions.setActiveAction(2);
                    else
                        actions.setActiveAction(3);
                    return;
                }
            }
        }
    }

    /**
     * Creates the action bar and gives its two buttons fixed ids so their clicks arrive in this
     * activity's onClick.
     */
    protected void initActionLayer() {
        actions = new ActionGroupBacayChuong(getBaseContext());

        btn_flip_all = actions.btn_flip_all;
        btn_flip_all.setId(BTN_FLIP_ALL);
        btn_flip_all.setOnClickListener(this);

        btn_blind = actions.btn_blind;
        btn_blind.setId(BTN_BLIND);
        btn_blind.setOnClickListener(this);
    }

    /**
     * Returns the on-screen seat for a username, or -1 when no seated player matches.
     */
    private int findSeatPos(String username) {
        List<BacayPlayer> lstPlayer = players.lstBacayPlayer;

        for (BacayPlayer pl : lstPlayer)
            if (pl.username.equals(username))
                return pl.newposition;

        return -1;
    }

    /**
     * Copies the ArrayList into a Vector and delegates, logging each card id along the way.
     */
    private void userFlipCard(String username, ArrayList<Integer> vcid) {
        Vector v = new Vector();
        System.out.println("CARD=" + username);
        for (int i = 0; i < vcid.size(); i++) {
            v.add(vcid.get(i));
            System.out.println("CARD=" + vcid.get(i));
        }
        userFlipCard(username, v);
    }


    /**
     * Reveals another player's cards on seats 1..8. Ids already present in the seat's tmp row are
     * dropped, then each remaining id is written into the next tmp slot still holding -1, and a
     * message to hdl animates that slot. Seat 0 and unknown users are ignored; the local hand is
     * flipped through clicked and onClick instead. The vector passed in is modified in place.
     */
    private void userFlipCard(String username, Vector vcid) {
        int pos = findSeatPos(username);

        CardsView lstCardViewTmp = null;
        CardsView lstCardView = null;
        switch (pos) {

            case 1:
                lstCardViewTmp = player_1.cardstmp;
                lstCardView = player_1.cards;
                break;
            case 2:
                lstCardViewTmp = player_2.cardstmp;
                lstCardView = player_2.cards;
                break;
            case 3:
                lstCardViewTmp = player_3.cardstmp;
                lstCardView = player_3.cards;
                break;
            case 4:
                lstCardViewTmp = player_4.cardstmp;
                lstCardView = player_4.cards;
                break;
            case 5:
                lstCardViewTmp = player_5.cardstmp;
                lstCardView = player_5.cards;
                break;

            case 6:
                lstCardViewTmp = player_6.cardstmp;
                lstCardView = player_6.cards;
                break;
            case 7:
                lstCardViewTmp = player_7.cardstmp;
                lstCardView = player_7.cards;
                break;
            case 8:
                lstCardViewTmp = player_8.cardstmp;
                lstCardView = player_8.cards;
                break;
        }

        // A null view means seat 0, -1 or an unmatched value, so no card is touched.
        if (lstCardView == null)
            return;

        int numCard = vcid.size();

        if (numCard == 0) {
            return;
        }

        // drop cards that are already shown
        for (int i = numCard - 1; i >= 0; i--) {
            // The loop runs backwards so removing index i does not shift the ids still to be
            // checked.
            ArrayList<CardView> lst = lstCardViewTmp.getCards();
            for (int j = 0; j < lst.size(); j++) {
                if ((Integer) vcid.elementAt(i) == lst.get(j).getCardId()) {
                    vcid.remove(i);
                    break;
                }
            }
        }

        for (int i = 0; i < vcid.size(); i++) {
            int cardId = (Integer) vcid.get(i);
            ArrayList<CardView> lst = lstCardViewTmp.getCards();
            for (int j = 0; j < lst.size(); j++) {
                // With a tmp row of [-1, -1, -1] and new ids [12, 40], slots 0 and 1 receive 12
                // and 40 and two messages (seat, 0) and (seat, 1) are sent; ids beyond the number
                // of free slots are not placed.
                if (lst.get(j).getCardId() == -1) {
                    lst.get(j).setCardId(cardId);
                    // what carries the seat and obj the slot index; hdl was created with the
                    // activity, so the animation runs on the UI thread.
                    Message msg = hdl.obtainMessage(pos, j);
                    hdl.sendMessage(msg);
                    break;
                }
            }
        }
    }


    /**
     * Writes the new deposit text, and when the deposit view is visible calls getPoint for the
     * player whose username matches.
     */
    protected void userDeposit(String username, final int deposit, boolean back) {
        int local[] = new int[2];
        this.deposit.getLocationInWindow(local);

        final Point p1 = new Point(local[0], local[1]);

        //update text deposite
        this.deposit.setText(Util.formatCurrency(deposit));

        if (this.deposit.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < players.lstBacayPlayer.size(); i++) {
                if (players.lstBacayPlayer.get(i).username.equals(username)) {
                    getPoint((List) players.lstBacayPlayer,
                            players.lstBacayPlayer.get(i).username);
                }
            }
        }

    }


    /**
     * Returns the first player with the given username, or null when none matches.
     */
    private BacayPlayer getPlayer(String username) {
        for (int i = 0; i < players.lstBacayPlayer.size(); i++)
            if (players.lstBacayPlayer.get(i).username.equals(username))
                return players.lstBacayPlayer.get(i);

        return null;
    }

    /**
     * Starts or redraws the betting phase. When not on first join (the live start from event 88)
     * it runs the bet timer, clears all hands, shows request buttons on other non-host seats,
     * flies a chip to each blinded seat, sets the action bar, and hides request buttons where
     * betting is not allowed. On first join it only sets the action bar and draws each non-host
     * blind, choosing the state from resume and status.
     */
    protected void startBet(Vector<Long> blinds, boolean hasMe, boolean resetCard, boolean onFirstJoin) {
        setNameAfterGameStarted(players.lstBacayPlayer);
        BacayPlayer myInfo = getPlayer(me);
        // Nothing changes when the local user is not seated.
        if (myInfo == null)
            return;


        if (!onFirstJoin) {
            meIsPlaying = true;

            time.setTime(TIME_BET);
            time.setTypeTxt("Đặt tiền");
            time.setVisibility(View.VISIBLE);
            time.startTimeRun();
            bgr_round_time.setVisibility(View.VISIBLE);

            for (int i = 0; i < players.lstBacayPlayer.size(); i++) {
                AvatarViewChuong avac = getAvaPlayer(players.lstBacayPlayer.get(i).newposition);
                if (avac != null) {
                    avac.cards.setCardVector(new Vector<Integer>());
                    avac.cardstmp.setCardVector(new Vector<Integer>());
                    if (!players.lstBacayPlayer.get(i).username.equals(me) && !players.lstBacayPlayer.get(i).isHost) {
                        avac.pot.setVisibility(View.VISIBLE);
                        avac.pot.btn_request.setVisibility(View.VISIBLE);

                        avac.pot.l2.setVisibility(View.INVISIBLE);
                        avac.pot.txt_request.setVisibility(View.INVISIBLE);

                    }
                }
            }

            // blinds holds pairs [server seat, amount, ...], so size/2 pairs are read and a
            // trailing odd element is ignored; [2, 500, 5, 1000] shows 500 on server seat 2 and
            // 1000 on server seat 5.
            for (int i = 0; i < blinds.size() / 2; i++) {
                String name = getUserNameSrvPos((long)
                        blinds.get(i * 2));
                AvatarViewChuong ava = getAvaPlayer(name);
                if (ava != null) {
                    int[] p2 = new int[2];
                    ava.money.getLocationInWindow(p2);
                    int[] p3 = new int[2];

                    // The main bet line stays hidden until the chip lands; flyCoin then calls
                    // onAnimationEnd with l1, which makes it visible.
                    ava.pot.l1.setVisibility(View.INVISIBLE);
                    ava.pot.img_MainBet.getLocationInWindow(p3);
                    // The chip is flown only when both coordinates of the money view are non-zero.
                    if (p2[0] != 0 && p2[1] != 0)
                        flyCoin(1, p2[0], p3[0], p2[1], p3[1], ava.pot.l1);

                    ava.pot.setVisibility(View.VISIBLE);
                    ava.pot.txt_mainbet.setVisibility(View.VISIBLE);
                    ava.pot.txt_mainbet.setText(Util.formatCurrency((long)
                            blinds.get(i * 2 + 1)));
                }

            }

            cardsView6h.setCardVector(new Vector<Integer>());
            cardsView6hTmp.setCardVector(new Vector<Integer>());


            // A non-host gets action state 1, the host state 0.
            if (!myInfo.isHost) {
                actions.setActiveAction(1);
            } else {
                actions.setActiveAction(0);
            }

            // The host sees no request buttons; a non-host loses them only on the host's seat and
            // its own seat.
            if (myInfo.isHost) {
                for (int i = 0; i < players.lstBacayPlayer.size(); i++) {
                    AvatarViewChuong ava = getAvaPlayer(players.lstBacayPlayer.get(i).username);
                    if (ava != null) {
                        ava.pot.btn_request.setVisibility(View.INVISIBLE);
                    }
                }
            } else {

                for (int i = 0; i < players.lstBacayPlayer.size(); i++) {
                    if (players.lstBacayPlayer.get(i).isHost || players.lstBacayPlayer.get(i).username.equals(me)) {
                        AvatarViewChuong ava = getAvaPlayer(players.lstBacayPlayer.get(i).username);
                        if (ava != null) {
                            ava.pot.btn_request.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }

            return;
        }

        // On resume the action state follows status: 5 while flipping, 1 while betting, otherwise
        // 0; the host always gets 0.
        if (resume && onFirstJoin) {
            if (!myInfo.isHost) {
                if (status == 0) {
                    actions.setActiveAction(5);
                } else if (status == 1) {
                    actions.setActiveAction(1);
                } else
                    actions.setActiveAction(0);
            } else {
                actions.setActiveAction(0);
            }

            for (int i = 0; i < blinds.size() / 2; i++) {
                String name = getUserNameSrvPos(
                        blinds.get(i * 2));

                for (int j = 0; j < players.lstBacayPlayer.size(); j++) {
                    if (name != null && name.equals(players.lstBacayPlayer.get(j).username)) {
                        // The host's blind pair, if sent, is never drawn.
                        if (!players.lstBacayPlayer.get(j).isHost) {
                            AvatarViewChuong ava = getAvaPlayer(name);
                            if (ava != null) {
                                int[] p2 = new int[2];
                                ava.money.getLocationInWindow(p2);
                                int[] p3 = new int[2];

                                // Unlike the live start, l1 is shown at once so the amount is
                                // visible even when no chip flies.
                                ava.pot.l1.setVisibility(View.VISIBLE);
                                ava.pot.img_MainBet.getLocationInWindow(p3);
                                if (p2[0] != 0 && p2[1] != 0)
                                    flyCoin(1, p2[0], p3[0], p2[1], p3[1], ava.pot.l1);

                                ava.pot.setVisibility(View.VISIBLE);
                                ava.pot.txt_mainbet.setVisibility(View.VISIBLE);
                                ava.pot.txt_mainbet.setText(Util.formatCurrency(blinds.get(i * 2 + 1)));
                            }
                        }
                    }
                }

            }
        } else if (onFirstJoin && !resume) {
            actions.setActiveAction(0);

            for (int i = 0; i < blinds.size() / 2; i++) {
                String name = getUserNameSrvPos(
                        blinds.get(i * 2));

                for (int j = 0; j < players.lstBacayPlayer.size(); j++) {
                    if (name != null && name.equals(players.lstBacayPlayer.get(j).username)) {
                        if (!players.lstBacayPlayer.get(j).isHost) {
                            AvatarViewChuong ava = getAvaPlayer(name);
                            if (ava != null) {
                                int[] p2 = new int[2];
                                ava.money.getLocationInWindow(p2);
                                int[] p3 = new int[2];

                                ava.pot.l1.setVisibility(View.VISIBLE);
                                ava.pot.img_MainBet.getLocationInWindow(p3);
                                if (p2[0] != 0 && p2[1] != 0)
                                    flyCoin(1, p2[0], p3[0], p2[1], p3[1], ava.pot.l1);

                                ava.pot.setVisibility(View.VISIBLE);
                                ava.pot.txt_mainbet.setVisibility(View.VISIBLE);
                                ava.pot.txt_mainbet.setText(Util.formatCurrency(blinds.get(i * 2 + 1)));
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Handles a side bet request (event 86): index is matched against position, and that seat's
     * pot switches to a prompt showing the requested amount, hiding its other pot parts. The
     * prompt is the view onRoundBetConfirm listens on.
     */
    protected void bettingRound(int index, long deposit) {
        for (int i = 0; i < players.lstBacayPlayer.size(); i++) {
            if (players.lstBacayPlayer.get(i).position == index) {
                AvatarViewChuong avc = getAvaPlayer(players.lstBacayPlayer.get(i).username);
                if (avc != null) {
                    avc.pot.setVisibility(View.VISIBLE);
                    avc.pot.btn_request.setVisibility(View.INVISIBLE);
                    avc.pot.l1.setVisibility(View.INVISIBLE);
                    avc.pot.l2.setVisibility(View.INVISIBLE);
                    avc.pot.txt_request.setVisibility(View.VISIBLE);
                    avc.pot.txt_request.setText(" Cược biên \n " + Util.formatCurrency(deposit) + "?");

                }
            }
        }
    }


    /**
     * Handles a player's main bet (event 70): index is matched against position, a chip flies from
     * the seat's money view to its main bet line, and the amount is written there.
     */
    protected void setUserDeposit(int index, long deposit) {
        for (int i = 0; i < players.lstBacayPlayer.size(); i++) {
            if (players.lstBacayPlayer.get(i).position == index) {
                AvatarViewChuong ava = getAvaPlayer(players.lstBacayPlayer.get(i).newposition);
                // Seats showing a side-bet prompt are skipped so the prompt is not covered.
                if (ava != null && ava.pot.txt_request.getVisibility() != View.VISIBLE) {
                    int[] p2 = new int[2];
                    ava.money.getLocationInWindow(p2);
                    int[] p3 = new int[2];
                    ava.pot.l1.getLocationInWindow(p3);

                    flyCoin(1, p2[0], p3[0], p2[1], p3[1], ava.pot.l1);

                    ava.pot.l1.setVisibility(View.VISIBLE);
                    ava.pot.txt_mainbet.setVisibility(View.VISIBLE);
                    ava.pot.txt_mainbet.setText(Util.formatCurrency(deposit));
                }
            }
        }
    }

    /**
     * Handles a confirmed side bet (event 89): flags every player whose srvposition equals index,
     * adds a chat bubble on that seat, and on the seat found by position shows a blue chip with
     * the amount. The main bet line is shown as well unless the seat carries the host star.
     */
    protected void confirmRoundBet(int index, final long deposit) {
        for (int i = 0; i < players.lstBacayPlayer.size(); i++) {
            if (players.lstBacayPlayer.get(i).srvposition == index) {
                players.lstBacayPlayer.get(i).hasRoundBet = true;
            }
        }

        for (int j = 0; j < players.lstBacayPlayer.size(); j++) {
            if (players.lstBacayPlayer.get(j).srvposition == index) {
                addChat(players.lstBacayPlayer.get(j).newposition, "Đồng ý cược biên");
            }
        }

        AvatarViewChuong av = getAvaPlayerFromSrvPos(index);
        if (av != null) {
            av.pot.btn_request.setVisibility(View.INVISIBLE);

            av.pot.setVisibility(View.VISIBLE);
            av.pot.l2.setVisibility(View.VISIBLE);

            if (av.star.getVisibility() != View.VISIBLE) {
                av.pot.l1.setVisibility(View.VISIBLE);
                av.pot.txt_mainbet.setVisibility(View.VISIBLE);
            }

            av.pot.img_RoundBet.setBackgroundResource(R.drawable.chip_blue);
            av.pot.txt_roundbet.setVisibility(View.VISIBLE);
            av.pot.txt_roundbet.setText(Util.formatCurrency(deposit));
            av.pot.txt_request.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Returns the srvposition of the last player whose username matches, or 0 when none matches;
     * it does not throw despite the declared exception.
     */
    @Override
    public int getServerPosFromUsername(String username) throws Exception {
        List<BacayPlayer> lstPlayer = players.lstBacayPlayer;
        int serverPosFromUsername = 0;
        for (int i = 0; i < lstPlayer.size(); i++) {
            if (lstPlayer.get(i).username.equals(username)) {
                serverPosFromUsername = lstPlayer.get(i).srvposition;
            }
        }
        return serverPosFromUsername;
    }

    /**
     * Restores the timer and the local hand after a rejoin (event 222). vInt holds [remaining
     * seconds, card1, card2, card3, flipped count]. [12, 7, 33, 50, 2] resumes the timer at 12000
     * ms, shows cards 7 and 33 face-up and leaves the third face-down. Cards are only restored
     * when status is 0; otherwise only the timer resumes.
     */
    public void resume(CommonVectorValue cvv) {
        Vector<Long> vInt = cvv.getLstIntValue();
        final int remainingTime = (int) (long) vInt.get(0);
        time.startResumeTimeRun(remainingTime * 1000);

        Vector<Integer> vCard = new Vector<Integer>();

        if (status == 0) {
            System.out.println("------------dang choi");
            Vector<Integer> vTmpCard = new Vector<Integer>();
            for (int i = 0; i < 3; i++) {
                vCard.add((int) (long) vInt.get(i + 1));
                vTmpCard.add(-1);
            }

            int flipped = (int) (long) vInt.get(4);

            // The tmp row gets the real ids and the main row placeholders, matching the layout
            // setMyCards uses for a live deal.
            cardsView6hTmp.setCardVector(vCard);
            cardsView6h.setCardVector(vTmpCard);
            cardsView6h.setVisibility(View.VISIBLE);

            // All face-up cards are hidden first, and then only the already flipped ones are
            // shown.
            for (int j = 0; j < cardsView6hTmp.getCards().size(); j++)
                cardsView6hTmp.getCards().get(j).setVisibility(View.INVISIBLE);

            // The flipped cards are taken to be the first ones in order.
            for (int i = 0; i < flipped; i++) {
                cardsView6hTmp.getCards().get(i).setCardId(vCard.get(i));
                cardsView6hTmp.getCards().get(i).setVisibility(View.VISIBLE);
                cardsView6h.getCards().get(i).setVisibility(View.INVISIBLE);
            }
            cardsView6hTmp.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The base class handles each event first; the switch below then updates this table by event
     * type.
     */
    @Override
    public void dispatchEvent(KEvent event) {


        super.dispatchEvent(event);
        Object[] args = event.getArgs();

        switch (event.getType()) {
            case 5: // players joined
                // The arrivals are marked not playing so they do not receive cards in a round that
                // is already running.
                BacayPlayer[] pls = (BacayPlayer[]) args[0];
                //reset isPlaying
                for (int i = 0; i < pls.length; i++)
                    pls[i].isPlaying = false;


                // add_player computes each arrival's newposition from the existing rotation before
                // appending, so the redraw below does not recompute seats.
                add_player(pls, (List) players.lstBacayPlayer);

                setBacayPlayers(false);

                // Only the first arrival's avatar is loaded.
                loadAvatar(pls[0].newposition, pls[0].imgAvatar, pls[0].gender);

                break;
            case 6: // chat message
                ChatMessage chatMsg = (ChatMessage) event.getArgs()[0];
                for (int i = 0; i < players.lstBacayPlayer.size(); i++) {
                    // The message appears as a bubble on the sender's seat and is added to the
                    // chat history under the sender's screen name.
                    if (players.lstBacayPlayer.get(i).username.equals(chatMsg.username)) {
                        addChat(players.lstBacayPlayer.get(i).newposition, chatMsg.message);
                        mChatAdapter.myArray.add(new ChatMessage(players.lstBacayPlayer.get(i).screen_name, chatMsg.message));
                        mChatAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case 8: // cards dealt
                // The flip timer is started but kept invisible; chiabai's final message makes it
                // visible after the deal animation.
                bgr_round_time.setVisibility(View.GONE);
                time.stopTimeRun();
                time.setTypeTxt("Lật bài");
                time.setVisibility(View.INVISIBLE);
                time.setTime(TIME_PLAY);
                time.startTimeRun();

                flipped_number = 0;
                hideLoading();
                // Everyone is marked playing before setMyCards, which only draws hands for players
                // flagged as playing.
                for (int i = 0; i < players.lstBacayPlayer.size(); i++) {
                    players.lstBacayPlayer.get(i).isPlaying = true;
                    players.lstBacayPlayer.get(i).isReady = false;
                }
                setNameAfterGameStarted(players.lstBacayPlayer);

                Vector<Integer> vCardId = (Vector<Integer>) args[0];
                // Passing true runs the deal animation through chiabai.
                setMyCards(vCardId, true, (List) players.lstBacayPlayer);

                isPlaying = true;
                actions.setActiveAction(5);

                for (int i = 0; i < players.lstBacayPlayer.size(); i++) {
                    AvatarViewChuong ava = getAvaPlayer(players.lstBacayPlayer.get(i).username);
                    if (ava != null) {
                        ava.pot.btn_request.setVisibility(View.INVISIBLE);
                        ava.pot.txt_request.setVisibility(View.INVISIBLE);

                        // The side-bet line stays only for players whose side bet was confirmed.
                        if (!players.lstBacayPlayer.get(i).hasRoundBet)
                            ava.pot.l2.setVisibility(View.INVISIBLE);
                        if (!players.lstBacayPlayer.get(i).username.equals(me) && !players.lstBacayPlayer.get(i).isHost) {
                            ava.pot.txt_mainbet.setVisibility(View.VISIBLE);
                            ava.pot.l1.setVisibility(View.VISIBLE);
                        }
                    }
                }
                break;
            case 1702: { // a player flipped cards


                String username = (String) args[0];
                Vector vCId = (Vector) args[1];

                // Once the local user has three cards shown, the action bar switches to state 0.
                if (vCId.size() == 3 && username.equals(me)) {
                    actions.setActiveAction(0);
                }

                Vector<Integer> vi = new Vector<Integer>();
                for (int i = 0; i < vCId.size(); i++) {
                    // The ids arrive as Long values and are narrowed to int.
                    int c = (int) (long) (Long) vCId.get(i);
                    vi.add(c);
                }
                userFlipCard(username, vi);
                break;
            }

            case 1901: { // points and cards of each player
                CommonVectorValue c = (CommonVectorValue) event.getArgs()[0];
                Vector vi = c.getLstIntValue();
                Vector vs = c.getLstStringValue();

                // vi holds four longs per name in vs order: point, card1, card2, card3; vs [a, b]
                // with vi [7, 12, 40, 3, 9, 5, 6, 20] gives a 7 points with cards 12, 40, 3 and b
                // 9 points with 5, 6, 20.
                int users = vs.size();
                for (int i = 0; i < users; i++) {
                    String name = (String) vs.get(i);
                    int point = (int) (long) (Long) vi.get(i * 4);
                    int card1 = (int) (long) (Long) vi.get(i * 4 + 1);
                    int card2 = (int) (long) (Long) vi.get(i * 4 + 2);
                    int card3 = (int) (long) (Long) vi.get(i * 4 + 3);

                    Vector<Integer> vt = new Vector<Integer>();
                    vt.add(card1);
                    vt.add(card2);
                    vt.add(card3);
                    // For the local user the remaining face-down cards are rotated in place, since
                    // their ids are already in the tmp row; other players go through userFlipCard.
                    if (name.equals(me)) {
                        for (int j = 0; j < cardsView6h.getCards().size(); j++) {
                            if (cardsView6h.getCards().get(j).getVisibility() == View.VISIBLE)
                                applyRotation(0, 90, j, cardsView6h, cardsView6hTmp);
                        }
                        actions.setActiveAction(0);
                    } else {
                        userFlipCard(name, vt);
                    }
                    for (int j = 0; j < players.lstBacayPlayer.size(); j++) {
                        if (name.equals(players.lstBacayPlayer.get(j).username)) {
                            AvatarViewChuong pointAva = getAvaPlayer(players.lstBacayPlayer.get(j).newposition);
                            if (pointAva != null) {
                                pointAva.username.setText(point + " điểm");
                                pointAva.username.setTextColor(Color.YELLOW);
                            }
                        }
                    }
                }

                break;
            }

            case 14: // round result
                // The second argument is the username of the next host.
                ketqua((Vector<BacayResult>) event.getArgs()[0], (String) event.getArgs()[1]);
                actions.setActiveAction(0);
                winUser = "";
                for (int i = 0; i < players.lstBacayPlayer.size(); i++) {
                    players.lstBacayPlayer.get(i).isPlaying = false;
                }
                // Other players' final hands are revealed from the result card ids; the local hand
                // is finished by rotating its remaining face-down cards below.
                for (int i = 0; i < ((Vector<BacayResult>) event.getArgs()[0]).size(); i++) {
                    if (!((Vector<BacayResult>) event.getArgs()[0]).get(i).username.equals(me)) {
                        userFlipCard(((Vector<BacayResult>) event.getArgs()[0]).get(i).username, ((Vector<BacayResult>) event.getArgs()[0]).get(i).vCardId);
                    }
                }

                for (int i = 0; i < cardsView6h.getCards().size(); i++) {
                    if (cardsView6h.getCards().get(i).getVisibility() == View.VISIBLE)
                        applyRotation(0, 90, i, cardsView6h, cardsView6hTmp);
                }

                break;
            case 88: // betting starts
                // Everyone is marked playing and not ready before the betting phase is drawn.
                for (int i = 0; i < players.lstBacayPlayer.size(); i++) {
                    players.lstBacayPlayer.get(i).isPlaying = true;
                    players.lstBacayPlayer.get(i).isReady = false;
                }

                startBet((Vector<Long>) args[0], true, true, false);
                break;
            case 17: // a player left the table

                System.out.println("-------------TABLE_LEAVE");

                args = event.getArgs();

                // args[0] equal to 1 means kicked, args[1] is the leaving player's server seat and
                // args[2] the host's; both names are resolved before the leaving player is removed
                // from the list.
                String userLeave = getUserNameSrvPos((long) args[1]);
                // The local variable shadows the field; the field is only updated when the host's
                // name was found.
                String hostTable = getUserNameSrvPos((long) args[2]);


                System.out.println("------------------user leave=" + userLeave + "|" + me + "|" + userLeave + "|" +
                        hostTable);

                if (hostTable != null)
                    this.hostTable = hostTable;

                boolean kicked = false;
                if ((long) args[0] == 1) {
                    kicked = true;
                }

                if (userLeave != null) {
                    // When the local user leaves, a kick shows a message that depends on whether
                    // the local user was host, a normal leave asks the server for a balance
                    // update, and either way the screen returns to the previous activity.
                    if (userLeave.equals(me)) {
                        if (kicked) {
                            if (me.equals(hostTable)) {
                                toastCustomstandard("Bạn bị kick vì sau 30s không bắt đầu bàn chơi khi mọi người đã sẵn sàng ", 1);
                            } else {
                                toastCustomstandard("Bạn bị kick khỏi bàn", 1);
                            }

                        } else {
                            BemContext.instance.session.updateBalance();
                            System.out.println("------------update balance");
                        }
                        back2Activity();
                    } else if (!userLeave.equals(me)) {
                        int posUserLeave = 0;
                        // The leaving player's seat view is cleared before the entry is removed
                        // from the list.
                        for (int i = 0; i < players.lstBacayPlayer.size(); i++) {
                            if (players.lstBacayPlayer.get(i).username.equals(userLeave)) {
                                posUserLeave = players.lstBacayPlayer.get(i).newposition;
                                leaveUser(posUserLeave);
                                players.lstBacayPlayer.remove(i);
                            }
                        }

                        // The host flag is set again before resetHost draws the star.
                        for (int i = 0; i < players.lstBacayPlayer.size(); i++) {
                            if (players.lstBacayPlayer.get(i).username.equals(hostTable))
                                players.lstBacayPlayer.get(i).isHost = true;
                        }

                        resetHost((List) players.lstBacayPlayer, hostTable);
                        // When the local user becomes host, state 5 is used during play only if
                        // currentTurn is the local user, and state 4 while idle.
                        if (me.equals(hostTable)) {
                            if (isPlaying) {
                                if (currentTurn.equals(me)) {
                                    actions.setActiveAction(5);
                                }
                            }

                            if (!isPlaying) {
                                actions.setActiveAction(4);
                            }
                        }
                    }
                }

                // When only the local user remains, the local seat's card rows are cleared and the
                // seat labels restored.
                if (players.lstBacayPlayer.size() == 1) {
                    if (userLeave != null && !userLeave.equals(me)) {
                        player_0.cards.setCardVector(new Vector<Integer>());
                        player_0.cardstmp.setCardVector(new Vector<Integer>());
                        setNameAfterGameStarted(players.lstBacayPlayer);
                    }
                }

                break;

            case 70: // player deposit
                // args[0] is cast to Integer and args[1] to Long.
                final int id1 = (int) args[0];
                final long de1 = (Long) args[1];

                setUserDeposit(id1, de1);

                break;
            case 66666666:
                // Refreshes the local seat's balance text from BemContext.instance.balance.
                player_0.money.setText(Util.formatCurrency(BemContext.instance.balance));
                break;

            case 86: { // side bet requested

                // The server seat arrives as a Long and is narrowed to int.
                int id = (int) (long) (Long) args[0];
                long de = (long) args[1];

                bettingRound(id, de);
                break;
            }

            case 89: { // side bet confirmed
                int id2 = (int) (long) (Long) args[0];
                long de2 = (long) args[1];
                confirmRoundBet(id2, de2);
                break;
            }

            case 222: // resume
                resume((CommonVectorValue) args[0]);
                break;

        }

    }

    /**
     * Turns card stt of cvin from start to end degrees around its centre over 200 ms with an
     * accelerating curve; DisplayNextView gets both the card and the view at the same index of
     * cvvi. Nothing happens unless both rows have more than stt cards. A 98x128 card turns around
     * (49, 64).
     */
    private void applyRotation(float start, float end, final int stt, CardsView cvin, CardsView cvvi) {

        if (cvin.getCards().size() > stt)
            if (cvvi.getCards().size() > stt) {
                final float centerX = cvin.getwCard() / 2f;
                final float centerY = cvin.gethCard() / 2f;

                // Create a new 3D rotation with the supplied parameter
                // The animation listener is used to trigger the next animation
                final Flip3dAnimation rotation =
                        new Flip3dAnimation(start, end, centerX, centerY);
                rotation.setDuration(200);
                // setFillAfter keeps the card at its final angle after the animation ends instead
                // of snapping back.
                rotation.setFillAfter(true);
                rotation.setInterpolator(new AccelerateInterpolator());
                rotation.setAnimationListener(new DisplayNextView(true,
                        cvin.getCards().get(stt), cvvi.getCards().get(stt)));

                cvin.getCards().get(stt).startAnimation(rotation);
            }
    }

    /**
     * Draws face-down hands for a new deal. Every other playing seat gets placeholder ids in both
     * rows with its tmp cards hidden; the local rows get placeholders, the optional deal animation
     * runs, and the local tmp row then receives the real ids, kept hidden until flipped.
     */
    @Override
    public void setMyCards(final Vector<Integer> vCardId, boolean chiabai, List<BasePlayer> lst) {
        Vector<Integer> v = new Vector<Integer>();
        for (int i = 0; i < vCardId.size(); i++) {
            v.add(-1);
        }

        //ẩn bài của người khác
        for (int i = 0; i < players.lstBacayPlayer.size(); i++) {
            // Only players flagged as playing and other than the local user are drawn here; seat 0
            // and unknown seats fall to default.
            if (players.lstBacayPlayer.get(i).isPlaying && !players.lstBacayPlayer.get(i).username.equals(me)) {
                AvatarViewChuong ava = null;
                switch (players.lstBacayPlayer.get(i).newposition) {
                    case 1:
                        ava = player_1;
                        player_1.cardstmp.setCardVector(v);
                        player_1.cards.setCardVector(v);
                        player_1.cards.setVisibility(View.VISIBLE);
                        player_1.pot.btn_request.setVisibility(View.INVISIBLE);
                        for (int j = 0; j < player_1.cardstmp.getCards().size(); j++)
                            player_1.cardstmp.getCards().get(j).setVisibility(View.INVISIBLE);
                        player_1.cardstmp.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        ava = player_2;
                        player_2.cardstmp.setCardVector(v);
                        player_2.cards.setCardVector(v);
                        player_2.cards.setVisibility(View.VISIBLE);
                        player_2.pot.btn_request.setVisibility(View.INVISIBLE);
                        for (int j = 0; j < player_2.cardstmp.getCards().size(); j++)
                            player_2.cardstmp.getCards().get(j).setVisibility(View.INVISIBLE);
                        player_2.cardstmp.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        ava = player_3;
                        player_3.cardstmp.setCardVector(v);
                        player_3.cards.setCardVector(v);
                        player_3.cards.setVisibility(View.VISIBLE);
                        player_3.pot.btn_request.setVisibility(View.INVISIBLE);
                        for (int j = 0; j < player_3.cardstmp.getCards().size(); j++)
                            player_3.cardstmp.getCards().get(j).setVisibility(View.INVISIBLE);
                        player_3.cardstmp.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        ava = player_4;
                        player_4.cardstmp.setCardVector(v);
                        player_4.cards.setCardVector(v);
                        player_4.cards.setVisibility(View.VISIBLE);
                        player_4.pot.btn_request.setVisibility(View.INVISIBLE);

                        for (int j = 0; j < player_4.cardstmp.getCards().size(); j++)
                            player_4.cardstmp.getCards().get(j).setVisibility(View.INVISIBLE);

                        player_4.cardstmp.setVisibility(View.VISIBLE);
                        break;
                    case 5:
                        ava = player_5;
                        player_5.cardstmp.setCardVector(v);
                        player_5.cards.setCardVector(v);
                        player_5.cards.setVisibility(View.VISIBLE);
                        player_5.pot.btn_request.setVisibility(View.INVISIBLE);

                        for (int j = 0; j < player_5.cardstmp.getCards().size(); j++)
                            player_5.cardstmp.getCards().get(j).setVisibility(View.INVISIBLE);

                        player_5.cardstmp.setVisibility(View.VISIBLE);
                        break;
                    case 6:
                        ava = player_6;
                        player_6.cardstmp.setCardVector(v);
                        player_6.cards.setCardVector(v);
                        player_6.cards.setVisibility(View.VISIBLE);
                        player_6.pot.btn_request.setVisibility(View.INVISIBLE);
                        for (int j = 0; j < player_6.cardstmp.getCards().size(); j++)
                            player_6.cardstmp.getCards().get(j).setVisibility(View.INVISIBLE);
                        player_6.cardstmp.setVisibility(View.VISIBLE);
                        break;
                    case 7:
                        ava = player_7;
                        player_7.cardstmp.setCardVector(v);
                        player_7.cards.setCardVector(v);
                        player_7.cards.setVisibility(View.VISIBLE);
                        player_7.pot.btn_request.setVisibility(View.INVISIBLE);

                        for (int j = 0; j < player_7.cardstmp.getCards().size(); j++)
                            player_7.cardstmp.getCards().get(j).setVisibility(View.INVISIBLE);

                        player_7.cardstmp.setVisibility(View.VISIBLE);
                        break;
                    case 8:
                        ava = player_8;
                        player_8.cardstmp.setCardVector(v);
                        player_8.cards.setCardVector(v);

                        player_8.cards.setVisibility(View.VISIBLE);
                        player_8.pot.btn_request.setVisibility(View.INVISIBLE);

                        for (int j = 0; j < player_8.cardstmp.getCards().size(); j++)
                            player_8.cardstmp.getCards().get(j).setVisibility(View.INVISIBLE);

                        player_8.cardstmp.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }

                System.out.println("SET MY CARDS=" + ava + "|" + players.lstBacayPlayer.get(i).username + "|" +
                        players.lstBacayPlayer.get(i).newposition);
            }
        }


        // The local face-down row must be filled before chiabai, which hides and animates its card
        // views.
        for (int i = 0; i < players.lstBacayPlayer.size(); i++) {
            if (players.lstBacayPlayer.get(i).username.equals(me) && players.lstBacayPlayer.get(i).isPlaying) {
                cardsView6h.setCardVector(v);
            }
        }

        if (chiabai)
            chiabai(vCardId, lst);

        for (int i = 0; i < players.lstBacayPlayer.size(); i++) {
            if (players.lstBacayPlayer.get(i).username.equals(me) && players.lstBacayPlayer.get(i).isPlaying) {
                // The tmp row holds the real ids that clicked and onClick send to the server; the
                // loop bound uses cardsView6h, which has the same length because both rows are
                // built from vCardId.
                cardsView6hTmp.setCardVector(vCardId);
                for (int j = 0; j < cardsView6h.getCards().size(); j++)
                    cardsView6hTmp.getCards().get(j).setVisibility(View.INVISIBLE);
                cardsView6hTmp.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Animates the deal of the local hand. The local face-down cards are hidden, temporary views
     * removed, and card_moving placed at the table centre. A background thread then sends handler3
     * one message per card every 100 ms and, 300 ms after the last, a -1 message that shows the
     * timer.
     */
    @Override
    public void chiabai(final Vector<Integer> vCardId, List<BasePlayer> lst) {
        for (int j = 0; j < lst.size(); j++) {
            if (lst.get(j).isPlaying && lst.get(j).username.equals(me)) {
                for (int i = 0; i < vCardId.size(); i++) {
                    cardsView6h.getCards().get(i).setVisibility(View.INVISIBLE);
                }
            }
        }
        //remove all temp view
        for (int i = 0; i < views.size(); i++)
            table.removeView(views.get(i));
        views = new ArrayList<View>();

        // The moving card takes the local card size and sits centred: a 1280x720 table with 98x128
        // cards gives margins 591 and 296.
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(cardsView6h.getwCard(), cardsView6h.gethCard());

        param.leftMargin = (table.getWidth() - cardsView6h.getwCard()) / 2;
        param.topMargin = (table.getHeight() - cardsView6h.gethCard()) / 2;

        card_moving.setLayoutParams(param);
        card_moving.setBackgroundResource(R.drawable.card_back);

        Thread thread = new Thread() {
            @Override
            public void run() {
                // obtainMessage(i, 0) sends the card index as what and seat 0 as obj, so this loop
                // animates only the local row.
                for (int i = 0; i < cardsView6h.getCards().size(); i++) {
                    try {
                        sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    Message msg = handler3.obtainMessage(i, 0);
                    handler3.sendMessage(msg);
                }
                try {
                    sleep(300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // -1 marks the end of the deal for handler3.
                Message msg = handler3.obtainMessage(-1);
                handler3.sendMessage(msg);
            }
        };
        thread.start();
    }

    // flips the card at index obj for the seat given by what
    Handler hdl = new Handler() {
        // Seat 0 and any other value are ignored; the local hand is flipped through clicked and
        // onClick rather than through this handler.
        @Override
        public void handleMessage(Message msg) {
            int pos = msg.what,
                    stt = (Integer) msg.obj;
            System.out.println("POS=" + pos + "|" + stt);
            switch (pos) {

                case 1:
                    applyRotation(0, 90, stt, player_1.cards, player_1.cardstmp);
                    break;
                case 2:
                    applyRotation(0, 90, stt, player_2.cards, player_2.cardstmp);
                    break;
                case 3:
                    applyRotation(0, 90, stt, player_3.cards, player_3.cardstmp);
                    break;
                case 4:
                    applyRotation(0, 90, stt, player_4.cards, player_4.cardstmp);
                    break;
                case 5:
                    applyRotation(0, 90, stt, player_5.cards, player_5.cardstmp);
                    break;

                case 6:
                    applyRotation(0, 90, stt, player_6.cards, player_6.cardstmp);
                    break;
                case 7:
                    applyRotation(0, 90, stt, player_7.cards, player_7.cardstmp);
                    break;
                case 8:
                    applyRotation(0, 90, stt, player_8.cards, player_8.cardstmp);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    boolean resetDeposit = false;
    /**
     * Named values compared with status in receiveData, startBet and resume.
     */
    final int STT_DANG_CHOI = 0, STT_DANG_CUOC = 1;
    /**
     * Read from the "deal" Intent extra; -1 until then.
     */
    int status = -1;

    /**
     * Counts cards the local user has flipped by tap in this round; event 8 resets it and reaching
     * 3 switches the action bar.
     */
    int flipped_number = 0;
    /**
     * Handles deal messages from chiabai: what is a card index or -1, and obj is the seat. For a
     * card it takes the table centre as the start and the target card's window location as the end
     * and passes both to transitionAddView; -1 shows the timer and its background.
     */
    Handler handler3 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int k = msg.what;

            if (k == -1) {
                time.setVisibility(View.VISIBLE);
                bgr_round_time.setVisibility(View.VISIBLE);
            } else {
                int p = (int) msg.obj;
                int[] l = new int[2];

                // Same centre as the card_moving layout in chiabai, so the animation starts where
                // that view sits.
                int x = (table.getWidth() - cardsView6h.getwCard()) / 2;
                int y = (table.getHeight() - cardsView6h.gethCard()) / 2;
                int sx, sy;

                switch (p) {
                    case 0:
                        cardsView6h.getCards().get(k).getLocationInWindow(l);
                        sx = l[0];
                        sy = l[1];
                        transitionAddView(x, y, sx, sy, cardsView6h.getCards().get(k), k, p);
                        break;
                    case 1:
                        player_1.cards.getCards().get(k).getLocationInWindow(l);
                        sx = l[0];
                        sy = l[1];
                        transitionAddView(x, y, sx, sy, player_1.cards.getCards().get(k), k, p);
                        break;
                    case 2:
                        player_2.cards.getCards().get(k).getLocationInWindow(l);
                        sx = l[0];
                        sy = l[1];
                        transitionAddView(x, y, sx, sy, player_2.cards.getCards().get(k), k, p);
                        break;
                    case 3:
                        player_3.cards.getCards().get(k).getLocationInWindow(l);
                        sx = l[0];
                        sy = l[1];
                        transitionAddView(x, y, sx, sy, player_3.cards.getCards().get(k), k, p);
                        break;
                    case 4:
                        player_4.cards.getCards().get(k).getLocationInWindow(l);
                        sx = l[0];
                        sy = l[1];
                        transitionAddView(x, y, sx, sy, player_4.cards.getCards().get(k), k, p);
                        break;
                    case 5:
                        player_5.cards.getCards().get(k).getLocationInWindow(l);
                        sx = l[0];
                        sy = l[1];
                        transitionAddView(x, y, sx, sy, player_5.cards.getCards().get(k), k, p);
                        break;

                    case 6:
                        player_6.cards.getCards().get(k).getLocationInWindow(l);
                        sx = l[0];
                        sy = l[1];
                        transitionAddView(x, y, sx, sy, player_6.cards.getCards().get(k), k, p);
                        break;
                    case 7:
                        player_7.cards.getCards().get(k).getLocationInWindow(l);
                        sx = l[0];
                        sy = l[1];
                        transitionAddView(x, y, sx, sy, player_7.cards.getCards().get(k), k, p);
                        break;
                    case 8:
                        player_8.cards.getCards().get(k).getLocationInWindow(l);
                        sx = l[0];
                        sy = l[1];
                        transitionAddView(x, y, sx, sy, player_8.cards.getCards().get(k), k, p);
                        break;
                }
            }
        }
    };

    /**
     * Chip colours for flyCoin; every flyCoin call in this class passes 1, the value of CHIP_RED.
     */
    final int CHIP_RED = 1, CHIP_BLUE = 2, CHIP_YEALLOW = 3;

    /**
     * Updates a player's ready flag. The seats are redrawn unless the action bar is in state 1,
     * and when the player is the local user the action state is recomputed and the seats redrawn
     * again.
     */
    protected void serverToggleReady(String player, boolean isReady) {
        for (int i = 0; i < players.lstBacayPlayer.size(); i++) {
            if (players.lstBacayPlayer.get(i).username.equals(player)) {
                players.lstBacayPlayer.get(i).isReady = isReady;

                if (actions.getAction() != 1) {
                    setBacayPlayers(false);
                }
                if (players.lstBacayPlayer.get(i).username.equals(me)) {
                    initActions();
                    setBacayPlayers(false);
                }
            }
        }
    }

    @Override
    public void backActivity(View view) {
        // The back button goes straight to back2Activity, the same path used when the local user
        // leaves the table.
        back2Activity();
    }

    @Override
    protected boolean onKeyBack() {
        // Returns true after the base handling, so the key counts as consumed.
        super.onKeyBack();
        return true;
    }

    /**
     * Returns a seat to its empty look: invite background, no image, star and pot hidden, texts
     * and all three card rows cleared. Seat 0 is included; values outside 0..8 do nothing.
     */
    @Override
    public void leaveUser(int pos) {
        System.out.println("POS LEAVE=" + pos);
        AvatarViewChuong avatar = null;
        switch (pos) {
            case 0:
                avatar = player_0;
                break;
            case 1:
                avatar = player_1;
                break;
            case 2:
                avatar = player_2;
                break;
            case 3:
                avatar = player_3;
                break;
            case 4:
                avatar = player_4;
                break;
            case 5:
                avatar = player_5;
                break;
            case 6:
                avatar = player_6;
                break;
            case 7:
                avatar = player_7;
                break;
            case 8:
                avatar = player_8;
                break;
        }

        if (avatar != null) {
            avatar.setVip(pos, 0);
            avatar.realAvatar.setBackgroundResource(R.drawable.user_invite);
            avatar.realAvatar.setImageDrawable(null);
            avatar.star.setVisibility(View.INVISIBLE);
            avatar.pot.setVisibility(View.INVISIBLE);
            avatar.pot.l1.setVisibility(View.INVISIBLE);
            avatar.pot.l2.setVisibility(View.INVISIBLE);
            avatar.money.setText("");
            avatar.username.setText("");
            avatar.cards.setCardArr(new Vector<Integer>());
            avatar.cardsback.setCardArr(new Vector<Integer>());
            avatar.cardstmp.setCardArr(new Vector<Integer>());
        }
    }

    /**
     * Draws one seat: default background, white screen name and balance, star hidden and then
     * shown for the host. The ready label replaces the name only for a non-host, and only while
     * the table is not playing; this reads the field this.isPlaying, not the parameter of the same
     * name. Values outside 0..8 do nothing.
     */
    @Override
    public void showPlayer(int pos, String username, long balance,
                           boolean isPlaying, boolean isHost, boolean isReady, int quiter) {

        AvatarViewChuong avatar = null;

        switch (pos) {
            case 0:
                avatar = player_0;
                break;
            case 1:
                avatar = player_1;
                break;
            case 2:
                avatar = player_2;
                break;
            case 3:
                avatar = player_3;
                break;
            case 4:
                avatar = player_4;
                break;
            case 5:
                avatar = player_5;
                break;
            case 6:
                avatar = player_6;
                break;
            case 7:
                avatar = player_7;
                break;
            case 8:
                avatar = player_8;
                break;
        }

        if (avatar != null) {
            avatar.setVisibility(View.VISIBLE);
            // The default background is in place until loadAvatar sets the real image.
            avatar.realAvatar.setBackgroundResource(R.drawable.user_non_avatar);
            avatar.username.setTextColor(Color.WHITE);
            avatar.username.setText(username);
            avatar.money.setText(Util.formatCurrency(balance));

            avatar.star.setVisibility(View.INVISIBLE);
            avatar.setVip(pos, quiter);

            if (isHost) {
                avatar.star.setVisibility(View.VISIBLE);
            } else if (isReady && !this.isPlaying) {
                avatar.username.setTextColor(Color.YELLOW);
                avatar.username.setText(TXT_READY);
            }
        }
    }

    @Override
    public void resetPlayers() {
        // Seat 0 shows the stored avatar if there is one, otherwise the girl image when gender is
        // not 1; with gender 1 and no stored avatar the seat keeps what it had.
        if (BemContext.instance.myavatar != null)
            player_0.realAvatar.setImageDrawable(BemContext.instance.myavatar);
        else if (BemContext.instance.gender != 1) {
            player_0.realAvatar.setImageResource(R.drawable.ava_mini_girl);
        }


        // Seats 1..8 are emptied, but their views stay visible so the invite image can be tapped.
        player_1.realAvatar.setBackgroundResource(R.drawable.user_invite);
        player_1.realAvatar.setImageDrawable(null);
        player_1.star.setVisibility(View.INVISIBLE);

        player_1.pot.setVisibility(View.INVISIBLE);

        player_1.money.setText("");
        player_1.username.setText("");
        player_1.cards.setCardArr(new Vector<Integer>());
        player_1.cardsback.setCardArr(new Vector<Integer>());
        player_1.cardstmp.setCardArr(new Vector<Integer>());

        player_2.realAvatar.setBackgroundResource(R.drawable.user_invite);
        player_2.realAvatar.setImageDrawable(null);
        player_2.star.setVisibility(View.INVISIBLE);
        player_2.pot.setVisibility(View.INVISIBLE);
        player_2.money.setText("");
        player_2.username.setText("");
        player_2.cards.setCardArr(new Vector<Integer>());
        player_2.cardsback.setCardArr(new Vector<Integer>());
        player_2.cardstmp.setCardArr(new Vector<Integer>());


        player_3.realAvatar.setBackgroundResource(R.drawable.user_invite);
        player_3.realAvatar.setImageDrawable(null);
        player_3.star.setVisibility(View.INVISIBLE);
        player_3.pot.setVisibility(View.INVISIBLE);
        player_3.money.setText("");
        player_3.username.setText("");
        player_3.cards.setCardArr(new Vector<Integer>());
        player_3.cardsback.setCardArr(new Vector<Integer>());
        player_3.cardstmp.setCardArr(new Vector<Integer>());

        player_4.realAvatar.setBackgroundResource(R.drawable.user_invite);
        player_4.realAvatar.setImageDrawable(null);
        player_4.star.setVisibility(View.INVISIBLE);
        player_4.pot.setVisibility(View.INVISIBLE);
        player_4.money.setText("");
        player_4.username.setText("");
        player_4.cards.setCardArr(new Vector<Integer>());
        player_4.cardsback.setCardArr(new Vector<Integer>());
        player_4.cardstmp.setCardArr(new Vector<Integer>());


        player_5.realAvatar.setBackgroundResource(R.drawable.user_invite);
        player_5.realAvatar.setImageDrawable(null);
        player_5.star.setVisibility(View.INVISIBLE);
        player_5.pot.setVisibility(View.INVISIBLE);
        player_5.money.setText("");
        player_5.username.setText("");
        player_5.cards.setCardArr(new Vector<Integer>());
        player_5.cardsback.setCardArr(new Vector<Integer>());
        player_5.cardstmp.setCardArr(new Vector<Integer>());

        player_6.realAvatar.setBackgroundResource(R.drawable.user_invite);
        player_6.realAvatar.setImageDrawable(null);
        player_6.star.setVisibility(View.INVISIBLE);
        player_6.pot.setVisibility(View.INVISIBLE);
        player_6.money.setText("");
        player_6.username.setText("");
        player_6.cards.setCardArr(new Vector<Integer>());
        player_6.cardsback.setCardArr(new Vector<Integer>());
        player_6.cardstmp.setCardArr(new Vector<Integer>());

        player_7.realAvatar.setBackgroundResource(R.drawable.user_invite);
        player_7.realAvatar.setImageDrawable(null);
        player_7.star.setVisibility(View.INVISIBLE);
        player_7.pot.setVisibility(View.INVISIBLE);
        player_7.money.setText("");
        player_7.username.setText("");
        player_7.cards.setCardArr(new Vector<Integer>());
        player_7.cardsback.setCardArr(new Vector<Integer>());
        player_7.cardstmp.setCardArr(new Vector<Integer>());

        player_8.realAvatar.setBackgroundResource(R.drawable.user_invite);
        player_8.realAvatar.setImageDrawable(null);
        player_8.star.setVisibility(View.INVISIBLE);
        player_8.pot.setVisibility(View.INVISIBLE);
        player_8.money.setText("");
        player_8.username.setText("");
        player_8.cards.setCardArr(new Vector<Integer>());
        player_8.cardsback.setCardArr(new Vector<Integer>());
        player_8.cardstmp.setCardArr(new Vector<Integer>());
    }

    /**
     * Sets a seat's avatar. With a null or empty url a default image chosen by gender is drawn at
     * once as a 47x47 rounded bitmap. Otherwise a background thread fetches it with Util.getAvatar
     * and sets it on the UI thread with a 500 ms fade; if the fetch returns null the seat keeps
     * its current image.
     */
    @Override
    protected void loadAvatar(final int pos, final String urlImg, final int gender) {
        if (urlImg == null || urlImg.equals("")) {
            AvatarViewChuong avt = null;
            switch (pos) {
                case 0:
                    avt = player_0;
                    break;
                case 1:
                    avt = player_1;
                    break;
                case 2:
                    avt = player_2;
                    break;
                case 3:
                    avt = player_3;
                    break;
                case 4:
                    avt = player_4;
                    break;
                case 5:
                    avt = player_5;
                    break;
                case 6:
                    avt = player_6;
                    break;
                case 7:
                    avt = player_7;
                    break;
                case 8:
                    avt = player_8;
                    break;
            }
            if (avt != null && avt.realAvatar != null) {

                // The background is cleared so the invite or default background is not drawn
                // behind the rounded image.
                avt.realAvatar.setBackgroundDrawable(null);
                if (gender != 1)
                    avt.realAvatar.setImageBitmap(Util.getRoundedCornerBitmap(Util.drawableToBitmap(getResources().getDrawable(R.drawable.ava_mini_girl)), 47, 47));
                else
                    avt.realAvatar.setImageBitmap(Util.getRoundedCornerBitmap(Util.drawableToBitmap(getResources().getDrawable(R.drawable.ava_mini)), 47, 47));
            }
            return;
        }

        Thread thread = new Thread() {
            @Override
            public void run() {
                AvatarViewChuong avt = null;
                switch (pos) {
                    case 0:
                        avt = player_0;
                        break;
                    case 1:
                        avt = player_1;
                        break;
                    case 2:
                        avt = player_2;
                        break;
                    case 3:
                        avt = player_3;
                        break;
                    case 4:
                        avt = player_4;
                        break;
                    case 5:
                        avt = player_5;
                        break;
                    case 6:
                        avt = player_6;
                        break;
                    case 7:
                        avt = player_7;
                        break;
                    case 8:
                        avt = player_8;
                        break;
                }
                if (avt != null) {
                    KLog.log("------- Load avatar:" + urlImg);
                    // The fetch runs on the worker thread; only the view update goes back to the
                    // UI thread.
                    final Drawable d = Util.getAvatar(urlImg, avt.wRealAva, avt.hRealAva);
                    final AvatarViewChuong finalAvt = avt;
                    if (d != null) {
                        if (avt != null) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    finalAvt.realAvatar.setVisibility(View.VISIBLE);
                                    finalAvt.realAvatar.setImageBitmap(Util.getRoundedCornerBitmap(Util.drawableToBitmap(d), 47, 47));
                                    Util.startAlphaAnimation(finalAvt.realAvatar, 500);
                                }
                            });
                        }
                    }
                }
            }
        };
        thread.start();
    }

    /**
     * Marks username as host and draws its star, restores its white screen name and hides its pot.
     * Nothing happens when the user has no seat view; other players' stars are not cleared here.
     */
    @Override
    public void resetHost(List<BasePlayer> lst, String username) {

        AvatarViewChuong av2 = getAvaPlayer(username);
        if (av2 != null) {

            for (int i = 0; i < lst.size(); i++) {
                if (lst.get(i).username.equals(username)) {
                    lst.get(i).isHost = true;
                    av2.star.setVisibility(View.VISIBLE);

                    av2.username.setText(lst.get(i).screen_name);
                    av2.username.setTextColor(Color.WHITE);

                    av2.pot.setVisibility(View.INVISIBLE);
                    av2.pot.l1.setVisibility(View.INVISIBLE);
                    av2.pot.l2.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Each arrival's screen seat is computed from the list before it is appended, so every arrival
     * is placed with the rotation of the players already seated.
     */
    @Override
    public void add_player(BasePlayer[] pls, List<BasePlayer> lst) {
        for (int i = 0; i < pls.length; i++) {
            pls[i].newposition = getPosTblFromPosSrv(lst, pls[i].position);
            lst.add(pls[i]);
        }
    }

    /**
     * Applies the table's current rotation to a server seat, deriving it from the first list entry
     * as position - newposition. If that entry is at server seat 4 on screen seat 0, the rotation
     * is 4 and a joiner at server seat 2 gets -2 + 9 = 7. An empty list returns pos unchanged.
     */
    public int getPosTblFromPosSrv(List<BasePlayer> lst, int pos) {
        int xoay = 0;

        if (lst.size() == 0)
            return pos;

        xoay = lst.get(0).position - lst.get(0).newposition;
        System.out.println("XOAY=" + xoay);
        int tmppos = pos - xoay;

        if (tmppos >= 9)
            pos = tmppos - 9;
        else if (tmppos < 0)
            pos = tmppos + 9;
        else
            pos = tmppos;

        return pos;
    }

    /**
     * Restores the white screen name on every listed player's seat, replacing a ready label or
     * point total.
     */
    @Override
    public void setNameAfterGameStarted(List<? extends BasePlayer> lst) {
        for (int i = 0; i < lst.size(); i++) {
            AvatarViewChuong av2 = null;
            switch (lst.get(i).newposition) {
                case 0:
                    av2 = player_0;
                    break;
                case 1:
                    av2 = player_1;
                    break;
                case 2:
                    av2 = player_2;
                    break;
                case 3:
                    av2 = player_3;
                    break;
                case 4:
                    av2 = player_4;
                    break;
                case 5:
                    av2 = player_5;
                    break;
                case 6:
                    av2 = player_6;
                    break;
                case 7:
                    av2 = player_7;
                    break;
                case 8:
                    av2 = player_8;
                    break;
            }

            if (av2 != null) {
                av2.username.setTextColor(Color.WHITE);
                av2.username.setText(lst.get(i).screen_name);
            }
        }
    }

    /**
     * Returns the seat view for an on-screen seat, or null outside 0..8.
     */
    protected AvatarViewChuong getAvaPlayer(int pos) {
        AvatarViewChuong av2 = null;
        switch (pos) {
            case 0:
                av2 = player_0;
                break;
            case 1:
                av2 = player_1;
                break;
            case 2:
                av2 = player_2;
                break;
            case 3:
                av2 = player_3;
                break;
            case 4:
                av2 = player_4;
                break;
            case 5:
                av2 = player_5;
                break;
            case 6:
                av2 = player_6;
                break;
            case 7:
                av2 = player_7;
                break;
            case 8:
                av2 = player_8;
                break;
        }
        return av2;
    }

    /**
     * Matches on position and stops at the first match; returns null when no player matches or the
     * match has no seat in 0..8.
     */
    protected AvatarViewChuong getAvaPlayerFromSrvPos(int pos) {
        AvatarViewChuong av2 = null;
        for (int i = 0; i < players.lstBacayPlayer.size(); i++) {
            if (players.lstBacayPlayer.get(i).position == pos) {
                switch (players.lstBacayPlayer.get(i).newposition) {
                    case 0:
                        av2 = player_0;
                        break;
                    case 1:
                        av2 = player_1;
                        break;
                    case 2:
                        av2 = player_2;
                        break;
                    case 3:
                        av2 = player_3;
                        break;
                    case 4:
                        av2 = player_4;
                        break;
                    case 5:
                        av2 = player_5;
                        break;
                    case 6:
                        av2 = player_6;
                        break;
                    case 7:
                        av2 = player_7;
                        break;
                    case 8:
                        av2 = player_8;
                        break;
                }
                break;
            }
        }
        return av2;
    }

    /**
     * Scans the whole list, so the last player with a matching username wins; null when none
     * matches.
     */
    protected AvatarViewChuong getAvaPlayer(String username) {
        AvatarViewChuong av2 = null;
        for (int i = 0; i < players.lstBacayPlayer.size(); i++) {
            if (players.lstBacayPlayer.get(i).username.equals(username)) {
                switch (players.lstBacayPlayer.get(i).newposition) {
                    case 0:
                        av2 = player_0;
                        break;
                    case 1:
                        av2 = player_1;
                        break;
                    case 2:
                        av2 = player_2;
                        break;
                    case 3:
                        av2 = player_3;
                        break;
                    case 4:
                        av2 = player_4;
                        break;
                    case 5:
                        av2 = player_5;
                        break;
                    case 6:
                        av2 = player_6;
                        break;
                    case 7:
                        av2 = player_7;
                        break;
                    case 8:
                        av2 = player_8;
                        break;
                }
            }
        }

        return av2;
    }

    /**
     * Flies a 15 dp chip on the table from (sx, sy) to (dx, dy) over 700 ms at constant half
     * opacity. When it lands the chip is hidden (left in the table as GONE) and onAnimEnd reveals
     * view. The start is posted from a new thread to a Handler created on the calling thread, so
     * the animation begins in a later pass of that thread's loop.
     */
    protected void flyCoin(int chipcolor, final int sx, int dx, final int sy, int dy, final View view) {
        int width = (int) (15 * density);
        int height = (int) (15 * density);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
        final ImageView im1 = new ImageView(getBaseContext());
        im1.setLayoutParams(lp);
        switch (chipcolor) {
            case CHIP_RED:
                im1.setBackgroundResource(R.drawable.chip_red);
                break;

            case CHIP_BLUE:
                im1.setBackgroundResource(R.drawable.chip_blue);
                break;

            case CHIP_YEALLOW:
                im1.setBackgroundResource(R.drawable.chip_1);
                break;
        }
        table.addView(im1);

        final AnimationSet as = new AnimationSet(true);
        // An alpha from 0.5 to 0.5 keeps the chip half transparent for the whole flight.
        AlphaAnimation aa = new AlphaAnimation(0.5f, 0.5f);
        aa.setDuration(700);
        as.addAnimation(aa);

        final TranslateAnimation ta = new TranslateAnimation(sx,
                dx, sy, dy);
        ta.setInterpolator(new AccelerateInterpolator());
        ta.setDuration(700);
        as.addAnimation(ta);

        TranslateAnimation ta2 = new TranslateAnimation(sx,
                dx, sy, dy);
        ta2.setDuration(700);


        // Created on the caller's thread, normally the UI thread, which is where startAnimation
        // runs.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        im1.startAnimation(as);
                        as.setAnimationListener(new AnimationListener() {

                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                im1.setVisibility(View.GONE);
                                onAnimEnd.onAnimationEnd(view);
                            }
                        });
                        break;
                }
            }
        };

        new Thread() {
            @Override
            public void run() {
                Message msg = handler.obtainMessage(1);
                handler.sendMessage(msg);
            }
        }.start();
    }

    /**
     * Returns the username of the first player whose position equals pos, or null when none does.
     */
    protected String getUserNameSrvPos(long pos) {
        String str = null;
        for (int i = 0; i < players.lstBacayPlayer.size(); i++) {
            if (players.lstBacayPlayer.get(i).position == pos) {
                str = players.lstBacayPlayer.get(i).username;
                break;
            }
        }
        return str;
    }

    /**
     * Opens the side bet dialog for server seat pos with a slider from min to max, max lowered to
     * maxBien. Set sends betRound and marks the seat as pending with a clock icon and the amount,
     * and adds a chat bubble on the seat whose srvposition equals pos. Both set and close dismiss
     * the dialog and unbind its drawables.
     */
    public void showDialogRoundBetting(long min, long max, final int pos) {

        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;
        dialog.setContentView(R.layout.dialog_set_blind_new);
        dialog.show();

        final LinearLayout ll = (LinearLayout) dialog.findViewById(R.id.bgr);

        ImageButton close = (ImageButton) dialog.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                unbindDrawables(ll);
            }
        });

        final SliderDatTienView2 slider = (SliderDatTienView2) dialog.findViewById(R.id.slider_datien);

        // With max 300,000 and maxBien 200,000 the slider tops out at 200,000; a maxBien of 0
        // makes the top 0.
        if (max > maxBien)
            max = maxBien;

        slider.setMinMaxBlind(min, max);
        Button set = (Button) dialog.findViewById(R.id.set);

        set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String dep = "" + slider.currentBlind;
                if (!dep.equals("")) {
                    long deposit = Long.valueOf(dep);
                    BemContext.instance.session.betRound(pos, deposit);

                    for (int i = 0; i < players.lstBacayPlayer.size(); i++) {
                        if (players.lstBacayPlayer.get(i).position == pos) {
                            AvatarViewChuong avc = getAvaPlayer(players.lstBacayPlayer.get(i).newposition);
                            if (avc != null) {
                                for (int j = 0; j < players.lstBacayPlayer.size(); j++) {
                                    if (players.lstBacayPlayer.get(j).srvposition == pos) {
                                        addChat(players.lstBacayPlayer.get(j).newposition, "Mình đang suy nghĩ");
                                    }
                                }
                                avc.pot.btn_request.setVisibility(View.INVISIBLE);

                                avc.pot.txt_roundbet.setText(Util.formatCurrency(deposit));
                                avc.pot.img_RoundBet.setVisibility(View.VISIBLE);
                                // The clock icon marks the bet as pending until confirmRoundBet
                                // replaces it with the blue chip.
                                avc.pot.img_RoundBet.setBackgroundResource(R.drawable.icon_clock);
                                avc.pot.l2.setVisibility(View.VISIBLE);

                                avc.pot.txt_roundbet.setText(Util.formatCurrency(deposit));
                            }
                        }
                    }
                }

                dialog.dismiss();
                unbindDrawables(ll);
            }
        });

    }


    /**
     * Opens the main bet dialog with a slider from min to max, max lowered to maxCuoc; Set sends
     * the chosen amount with setDeposite, and both buttons dismiss the dialog and unbind its
     * drawables.
     */
    public void showDialogBet(long min, long max) {
        System.out.println("------- min|max: " + min + "|" + max);

        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;
        dialog.setContentView(R.layout.dialog_set_blind_new);
        dialog.show();

        final LinearLayout ll = (LinearLayout) dialog.findViewById(R.id.bgr);

        ImageButton close = (ImageButton) dialog.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                unbindDrawables(ll);
            }
        });

        final SliderDatTienView2 slider = (SliderDatTienView2) dialog.findViewById(R.id.slider_datien);

        if (max > maxCuoc)
            max = maxCuoc;

        slider.setMinMaxBlind(min, max);
        Button set = (Button) dialog.findViewById(R.id.set);

        set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String dep = "" + slider.currentBlind;
                if (!dep.equals("")) {
                    long deposit = Long.valueOf(dep);
                    BemContext.instance.session.setDeposite(deposit);
                }

                dialog.dismiss();
                unbindDrawables(ll);
            }
        });

    }


    /**
     * Shows a chat bubble at a seat's avatar. Bubbles that finished earlier are removed from the
     * table and from viewchat first. The new bubble is placed at the avatar's window position,
     * animated for 3 s, then hidden and queued in viewdonechat for removal on the next call. An
     * unknown seat, or an avatar reporting (0, 0), leaves the bubble hidden and unattached.
     */
    @Override
    public void addChat(int pos, String chat) {

        for (int i = 0; i < viewdonechat.size(); i++) {
            table.removeView(viewdonechat.get(i));
            viewchat.remove(viewdonechat.get(i));
        }

        final TextView cv = new TextView(getBaseContext());
        cv.setBackgroundResource(R.drawable.chat_bubble);
        cv.setTextColor(Color.BLACK);
        cv.setText(chat);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        viewchat.add(cv);

        int local[] = new int[2];
        switch (pos) {

            case 0:
                player_0.realAvatar.getLocationInWindow(local);
                layoutParams.topMargin = local[1];
                layoutParams.leftMargin = local[0];
                break;
            case 1:
                player_1.realAvatar.getLocationInWindow(local);
                layoutParams.topMargin = local[1];
                layoutParams.leftMargin = local[0];
                break;
            case 2:
                player_2.realAvatar.getLocationInWindow(local);
                layoutParams.topMargin = local[1];
                layoutParams.leftMargin = local[0];
                break;
            case 3:
                player_3.realAvatar.getLocationInWindow(local);
                layoutParams.topMargin = local[1];
                layoutParams.leftMargin = local[0];
                break;
            case 4:
                player_4.realAvatar.getLocationInWindow(local);
                layoutParams.topMargin = local[1];
                layoutParams.leftMargin = local[0];
                break;
            case 5:
                player_5.realAvatar.getLocationInWindow(local);
                layoutParams.topMargin = local[1];
                layoutParams.leftMargin = local[0];
                break;

            case 6:
                player_6.realAvatar.getLocationInWindow(local);
                layoutParams.topMargin = local[1];
                layoutParams.leftMargin = local[0];
                break;
            case 7:
                player_7.realAvatar.getLocationInWindow(local);
                layoutParams.topMargin = local[1];
                layoutParams.leftMargin = local[0];
                break;
            case 8:
                player_8.realAvatar.getLocationInWindow(local);
                layoutParams.topMargin = local[1];
                layoutParams.leftMargin = local[0];
                break;
        }

        // (0, 0) margins mean no seat matched or the avatar has no window position yet.
        if (layoutParams.leftMargin == 0 && layoutParams.topMargin == 0)
            cv.setVisibility(View.GONE);
        else {
            table.addView(viewchat.get(viewchat.size() - 1), layoutParams);
            AlphaAnimation aa = new AlphaAnimation(0, 255);
            aa.setDuration(3000);
            cv.startAnimation(aa);
            aa.setAnimationListener(new AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    cv.setVisibility(View.GONE);
                    viewdonechat.add(cv);
                }
            });
        }
    }

    /**
     * Opens the chat dialog with the history list and an input field. The keyboard send or done
     * action sends the text directly; the Done button goes through chat(). Blank input just closes
     * the dialog.
     */
    @Override
    public void showChatInput() {

        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;
        dialog.setContentView(R.layout.input_text_chat);

        dialog.show();

        ListView lstView = (ListView) dialog.findViewById(R.id.listViewChat);
        lstView.setAdapter(mChatAdapter);
        lstView.setStackFromBottom(true);
        final EditText edtChat = (EditText) dialog.findViewById(R.id.txt);
        if (edtChat != null) {
            edtChat.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_SEND);
            if (edtChat != null) {
                edtChat.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId,
                                                  KeyEvent event) {

                        System.out.println("ACTION ID =" + actionId);

                        if (actionId == EditorInfo.IME_ACTION_DONE ||
                                actionId == EditorInfo.IME_ACTION_SEND) {

                            if (v.getText().toString().trim().equals("")) {
                                dialog.dismiss();
                            } else {
                                // This path sends the text untrimmed, while the Done button below
                                // trims it first.
                                BemContext.instance.session.sendChatMessage(v.getText().toString());
                                addChat(0, v.getText().toString());
                                mChatAdapter.myArray.add(new ChatMessage(BemContext.instance.screen_name, v.getText().toString()));
                                mChatAdapter.notifyDataSetChanged();

                                edtChat.setText("");
                                dialog.dismiss();
                            }
                        } else {
                            dialog.dismiss();
                        }
                        // Returning false lets the default editor action handling continue.
                        return false;
                    }
                });

                Button send = (Button) dialog.findViewById(R.id.done);
                send.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!edtChat.getText().toString().trim().equals("")) {
                            chat(dialog, edtChat.getText().toString().trim());
                            edtChat.setText("");
                            dialog.dismiss();
                        }
                        else{
                        	dialog.dismiss();
                        }
                    }
                });
            }
            setOnBtnChat(dialog);
            // The keyboard is forced visible when the dialog opens.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

            final InputMethodManager imm = (InputMethodManager) dialog.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        }
    }

    /**
     * Closes the dialog if given, shows the text as a bubble on the local seat, sends it to the
     * server and appends it to the history under the local screen name.
     */
    @Override
    public void chat(Dialog dialog, String str) {
        if (dialog != null)
            dialog.dismiss();
        addChat(0, str);
        BemContext.instance.session.sendChatMessage(str);
        mChatAdapter.myArray.add(new ChatMessage(BemContext.instance.screen_name, str));
        mChatAdapter.notifyDataSetChanged();

    }

    @Override
    public void onAnimationEnd(View view) {
        // Reveals the destination view of a landed chip; a null view is ignored.
        if (view != null)
            view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onWindowFocusChanged(boolean b) {
        // Only logs the focus change.
        KLog.log("--------------------- window focus changed");
    }
}
