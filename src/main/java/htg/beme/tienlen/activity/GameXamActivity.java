/*
 * Runs the table screen of a multi-player card game. It builds the views, turns the local player's
 * taps into session requests, and redraws the table from server events. Shared state is the player
 * list in playerWrapper, where each player's seat number 0, 3, 6 or 9 maps to the 12h, 3h, 6h or
 * 9h avatar, and seat 6 is the local player. The flags isPlaying, hostTable, winUser and
 * userOnTurn are also shared. receiveData loads the players from the launching intent and picks
 * the first action group. After that, dispatchEvent updates the list, the card layouts and the
 * avatar timers. setOnTurn hands the turn on and chooses which action group the local player sees.
 */
package htg.beme.tienlen.activity;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import htg.beme.tienlen.BemContext;
import htg.beme.tienlen.Util;
import htg.beme.tienlen.data.ChatMessage;
import htg.beme.tienlen.data.ReadyStatus;
import htg.beme.tienlen.gambling.TienlenMbResult;
import htg.beme.tienlen.gambling.TlmbDropResult;
import htg.beme.tienlen.net.KEvent;
import htg.beme.tienlen.parceableobject.BasePlayer;
import htg.beme.tienlen.parceableobject.TienlenPlayer;
import htg.beme.tienlen.parceableobject.TienlenPlayers;
import htg.beme.tienlen.proto.CommonVectorValue;
import htg.beme.tienlen.sound.SoundManager;
import htg.beme.tienlen.util.KLog;
import htg.beme.tienlen.views.ActionGroupXam;
import htg.beme.tienlen.views.AvatarView;
import htg.beme.tienlen.views.CardPhom6hLayout;
import htg.beme.tienlen.views.CardViewPhom;
import htg.beme.tienlen.views.MyAvatarView;
import htg.beme.tienlen.views.TlCardLayout;
import htg.beme.tienlen.views.TlCardLeftView;
import htg.ibeme.tienlen.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

/**
 * The fields used here without a declaration in this file (me, hostTable, isPlaying, menus, the
 * player_* avatars, tblName, resume, old_6h_position and the dialog and chat helpers) are
 * inherited from the superclass chain.
 */
public class GameXamActivity extends BaseGameActivity {
    
    /**
     * This identifier is passed to the confirmation popup, and onMessage compares the popup's
     * returned first argument against it. It must differ from every other identifier that reaches
     * onMessage.
     */
    int ACT_BAO_XAM = 10101;
    
    /**
     * These ids are assigned to the action-group buttons in initActionLayer, and onClick switches
     * on them. They must not clash with each other or with the option ids 1100 to 1103 handled in
     * onClick.
     */
    final int BTN_READY = 100;
    final int BTN_UNREADY = 101;;
    final int BTN_START = 106;
    final int BTN_DONE = 107;
    final int BTN_DROP = 108;
    final int BTN_DROP_2 = 111;
    final int BTN_SKIP_TURN = 109;
    final int BTN_OPTION = 110;
    final int BTN_BAO_XAM = 112;
    final int BTN_BO_XAM = 113;

    Button btn_ready;
    Button btn_unready;
    Button btn_start;
    Button btn_done;
    Button btn_drop;
    Button btn_drop_2;
    Button btn_skip_turn;
    Button btn_option;
    Button btn_lock;
    Button btn_blind;
    Button btn_number_player;
    Button btn_kick;
    Button btn_bao_xam;
    Button btn_bo_xam;

    /**
     * Holds every in-game button. setActiveAction(n) chooses which set is visible, and the index
     * is picked by game state throughout this class.
     */
    ActionGroupXam actions;
    /**
     * The local player's own hand at seat 6. Cards are raised here to be played, and dropped cards
     * are removed from it.
     */
    private CardPhom6hLayout cardLayout6h;

    /**
     * The shared play area, where played cards of every seat are drawn and final hands are
     * revealed.
     */
    private TlCardLayout tlCardLayout;
    /**
     * The table's player list, read from the intent and then changed in place by the join, leave
     * and ready events. Every seat and username lookup in this class walks this list.
     */
    public TienlenPlayers playerWrapper;

    /**
     * The card-left views exist only for the three opponent seats. Seat 6 has no counter because
     * the local hand is shown in full.
     */
    private TlCardLeftView cardLeft12h;
    private TlCardLeftView cardLeft3h;
    private TlCardLeftView cardLeft9h;
    /**
     * The table stake. It is kept up to date by event 1706 so that the blind dialog opened by
     * option 1100 starts from the current value.
     */
    long deposit;

    /**
     * The overlay that all animations and balance fly-ups are drawn into.
     */
    public RelativeLayout layoutEffect;
    
    /**
     * The first player in the current game whose card count reached zero. It stays empty until
     * then. Case 14 falls back to it when no result earned a win animation, and case 17 clears it
     * if that player leaves.
     */
    String winUser = "";
    
    /**
     * Passed to setTime once the table data has been loaded in receiveData.
     */
    int TIME_TMLN = 30000;

    // shows the info of the player seated at the clicked avatar, or the invite list for an empty seat
    public View.OnClickListener onPlayerClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.player_12h:
                    // Looks for the player sitting at seat 0. A match opens that player's info
                    // dialog and returns. The dialog is also told whether the viewer is the host,
                    // and gender code 1 is passed on as a boolean.
                    for (int i = 0; i < playerWrapper.lstTienlenPlayer.size(); i++) {
                        TienlenPlayer pl = playerWrapper.lstTienlenPlayer.get(i);
                        if (pl.position == 0) {
                            showDialogUserInfo(player_12h.realAvatar.getDrawable(), me.equals(hostTable),
                                    pl.screen_name, pl.username, pl.balance, pl.avtInfo.gender == 1, pl.desc,
                                    pl.quiter);
                            return;
                        }
                    }
                    // Reached only when no player holds this seat, so tapping an empty seat leads
                    // to checkLastGetLstInvite instead of a user dialog.
                    checkLastGetLstInvite();
                    break;
                case R.id.player_9h:
                    for (int i = 0; i < playerWrapper.lstTienlenPlayer.size(); i++) {
                        TienlenPlayer pl = playerWrapper.lstTienlenPlayer.get(i);
                        if (pl.position == 9) {
                            showDialogUserInfo(player_9h.realAvatar.getDrawable(), me.equals(hostTable),
                                    pl.screen_name, pl.username, pl.balance, pl.avtInfo.gender == 1, pl.desc,
                                    pl.quiter);
                            return;
                        }
                    }
                    checkLastGetLstInvite();
                    break;
                case R.id.player_3h:
                    for (int i = 0; i < playerWrapper.lstTienlenPlayer.size(); i++) {
                        TienlenPlayer pl = playerWrapper.lstTienlenPlayer.get(i);
                        if (pl.position == 3) {
                            showDialogUserInfo(player_3h.realAvatar.getDrawable(), me.equals(hostTable),
                                    pl.screen_name, pl.username, pl.balance, pl.avtInfo.gender == 1, pl.desc,
                                    pl.quiter);
                            return;
                        }
                    }
                    checkLastGetLstInvite();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onMessage(String message, Object[] obj) {
        // The superclass handles the message first. Only a non-empty argument array is examined
        // afterwards.
        super.onMessage(message, obj);
        if (obj != null && obj.length > 0) {
            // Integer.parseInt throws NumberFormatException if the first argument's text is not a
            // whole number.
            int ident = Integer.parseInt(obj[0].toString());
            if (ident == ACT_BAO_XAM) {
                // The answer for the confirm popup raised by BTN_BAO_XAM sends goisam with 2. The
                // plain BTN_BO_XAM button sends 1 directly, without asking first.
                BemContext.instance.session.goisam(2);
            }
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reports the screen to analytics each time the activity becomes visible.
        KLog.googleAnalytics(this, "X\u00e2m");
    }

    private boolean layoutGame = false;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The layoutGame flag makes the body run only on the first focus change. Later focus
        // changes return at once.
        if (!layoutGame) {
            layoutGame = true;
            boolean test = false;
            if (test)
                test();
        }
    }

    private void test() {
        actions.setActiveAction(5);
        List<Integer> lstCardId = Arrays.asList(0, 1, 2, 4, 5, 6, 7, 8, 9, 11);
        cardLayout6h.setCard(lstCardId, true);
    }

    @Override
    public void onClick(View v) {
        // The superclass handles the click first. The switch below then covers the ids this screen
        // assigns.
        super.onClick(v);

        switch (v.getId()) {
            case BTN_BAO_XAM:
                showPopupMessageConfirm(ACT_BAO_XAM, "\u0110\u1ed3ng \u00fd",
                        "B\u1ea1n c\u00f3 ch\u1eafc ch\u1eafn b\u00e1o x\u00e2m kh\u00f4ng?");
                break;
            case BTN_BO_XAM:
                BemContext.instance.session.goisam(1);
                break;
            
            case BTN_READY:
            case BTN_UNREADY:
                // The loading indicator stays up until the server answers. Case 7 (ready statuses)
                // and case 8 (game start) both call hideLoading.
                showLoading();
                BemContext.instance.session.toggleReadyStatus();
                break;
            case BTN_START:
                showLoading();
                BemContext.instance.session.start();
                break;
            case BTN_SKIP_TURN:
                BemContext.instance.session.tienlenMbSkipTurn();
                break;
            case BTN_DONE:
                // Ending the result view clears both card areas and marks every player as not
                // playing, so the next game starts from an empty table.
                cardLayout6h.reset();
                tlCardLayout.reset();

                for (int i = 0; i < playerWrapper.lstTienlenPlayer.size(); i++) {
                    playerWrapper.lstTienlenPlayer.get(i).isPlaying = false;
                }
                // The host gets action group 4. Every other player instead toggles their ready
                // state on the server, so pressing done also reports readiness.
                if (hostTable.equals(me))
                {
                    actions.setActiveAction(4);
                }
                if (!me.equals(hostTable)) {
                    BemContext.instance.session.toggleReadyStatus();
                }

                gc();

                break;
            case BTN_OPTION:
                // Toggles the options menu: it opens when hidden and closes when shown.
                menus.showOptions(menus.isShow() ? false : true);
                break;
            case BTN_DROP:
            case BTN_DROP_2:
                dropCards();
                break;
            // Ids 1100 to 1103 come from the options menu. Each one opens its dialog and then
            // closes the menu.
            case 1100:
                showDialogSetBlind(deposit, BemContext.instance.balance);
                menus.showOptions(false);
                break;
            case 1101:
                showDialogKick(playerWrapper.lstTienlenPlayer);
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

            default:
                break;
        }

    }

    /**
     * Plays the end-of-game effects for each result in turn, then updates that player's balance
     * and shows any special announcement for them.
     */
    public void ketqua(Vector<TienlenMbResult> lstTlmbResult) {
        for (int i = 0; i < lstTlmbResult.size(); i++) {
            // The offset is reset to 0 for each player, so each player's effects are staggered
            // only against their own earlier effects.
            int x = 0;
            TienlenMbResult tlmbResult = lstTlmbResult.get(i);
            int pos = this.findSeatPos(tlmbResult.username);
            // Each animation call receives the current offset and returns an amount that is added
            // to it. For example, if thoi2 and thuaCong are both set, thoi2 starts at 0, and if it
            // returns d, thuaCong starts at offset d.
            if (tlmbResult.isThoi2)
                x += cardLayout6h.addThoi2Animation(layoutEffect, pos, x);
            if (tlmbResult.isThoi3DoiThong)
                x += cardLayout6h.addThoi3DoiThongAnimation(layoutEffect, pos, x);
            if (tlmbResult.isThoi4DoiThong)
                x += cardLayout6h.addThoi4DoiThongAnimation(layoutEffect, pos, x);
            if (tlmbResult.isThoiTuQuy)
                x += cardLayout6h.addThoiTuQuyAnimation(layoutEffect, pos, x);
            if (tlmbResult.isThuaCong)
                x += cardLayout6h.addThuaCongAnimation(layoutEffect, pos, x);

            // The stored balance, the global balance and the avatar text are all updated, even
            // when the difference is 0.
            updateKoin(tlmbResult.username, tlmbResult.balance);
            System.out.println("DIFFBALANCE=" + tlmbResult.diffBalance);
            // A fly-up is shown only for a non-zero change. The sign of diffBalance is passed
            // through unchanged.
            if (tlmbResult.diffBalance != 0)
                cardLayout6h.showUpKoin2(layoutEffect, tlmbResult.diffBalance, pos);

            // Here the result's position field is used as a code, not a seat: 4 and 5 post chat
            // texts at the player's seat, 6 plays an animation, and any other value adds nothing.
            switch (tlmbResult.position) {
                case 4:
                    addChat(pos, "B\u00e1o S\u00e2m th\u00e0nh c\u00f4ng");
                    break;
                case 5:
                    addChat(pos, "B\u00e1o S\u00e2m th\u1ea5t b\u1ea1i");
                    break;

                case 6:
                    cardLayout6h.addPhatBao1Animation(layoutEffect, pos);
                    break;

            }

        }

    }

    /**
     * Brings the derived flags up to date with the player list, then draws every seat. Passing
     * true also resets and rearranges the seats first.
     */
    public void setTienlenPlayers(boolean resetTlCountTime) {
        int numPlayer = playerWrapper.lstTienlenPlayer.size();

        List<TienlenPlayer> lstPlayer = playerWrapper.lstTienlenPlayer;
        // hostTable becomes the username of the last player flagged as host. isPlaying is only
        // ever set to true here, never cleared, so callers that need a fresh value reset it
        // themselves, as receiveData does.
        for (int i = 0; i < numPlayer; i++) {
            if (lstPlayer.get(i).isHost)
                hostTable = lstPlayer.get(i).username;

            if (lstPlayer.get(i).isPlaying)
                isPlaying = true;
        }

        // While a game is running, ready flags are cleared so that no seat shows a ready label
        // during play.
        if (isPlaying) {
            for (int i = 0; i < numPlayer; i++) {
                lstPlayer.get(i).isReady = false;
            }
        }

        // The full reset is used on first load. Join and ready updates pass false and only redraw.
        if (resetTlCountTime) {
            resetPlayers();

            xoay_player(lstPlayer);
        }

        // Every player is redrawn at their server seat with name, balance and status flags.
        for (int i = 0; i < numPlayer; i++) {
            TienlenPlayer pl = lstPlayer.get(i);
            showPlayer(pl.position, pl.screen_name, pl.balance, pl.isPlaying, pl.isHost, pl.isReady, pl.quiter);
            System.out.println("=User=Tienlen=god: " + pl.quiter);

        }

    }

    /**
     * Sends the ids of the raised cards in the local hand as one play. If nothing is raised,
     * nothing is sent and a toast is shown for 3000 ms.
     */
    protected void dropCards() {
        List<Integer> listCard = cardLayout6h.getListUpCardInCardId();
        if (listCard.size() > 0) {
            BemContext.instance.session.tienlenMbdropCard(new Vector<Integer>(listCard));

        } else {
            toastCustomstandard("C\u1ea7n ch\u1ecdn b\u00e0i \u0111\u1ec3 \u0111\u00e1nh", 3000);
        }
    }

    /**
     * Builds the table views. initActionLayer must run before actions is added to actionLayout,
     * because that is where actions is created.
     */
    @Override
    protected void init() {
        setContentView(R.layout.activity_game_xam);
        mainLayout = (RelativeLayout) findViewById(R.id.table);

        addNotification();

        table = (RelativeLayout) findViewById(R.id.table);
        addTableInfo(table);

        actionLayout = (LinearLayout) findViewById(R.id.action);
        // initOptions runs before menus is added to the table below.
        initActionLayer();
        initOptions();

        table.addView(menus);

        actionLayout.addView(actions);

        addChatBox(table);

        addButtonBack(table);
        addMessage();

        // player
        player_12h = (AvatarView) findViewById(R.id.player_12h);
        // All four avatars share onPlayerClick. Its switch has no case for player_6h, so a tap on
        // the local avatar does nothing.
        player_12h.setOnClickListener(onPlayerClick);
        player_3h = (AvatarView) findViewById(R.id.player_3h);
        player_3h.setOnClickListener(onPlayerClick);
        player_9h = (AvatarView) findViewById(R.id.player_9h);
        player_9h.setOnClickListener(onPlayerClick);
        player_6h = (MyAvatarView) findViewById(R.id.player_6h);
        player_6h.setOnClickListener(onPlayerClick);

        // The counters are set to GONE here and then to INVISIBLE by hideAllCardLeft, which keeps
        // their layout space while hiding them.
        cardLeft12h = (TlCardLeftView) findViewById(R.id.card_left_12h);
        cardLeft12h.setVisibility(View.GONE);
        cardLeft3h = (TlCardLeftView) findViewById(R.id.card_left_3h);
        cardLeft3h.setVisibility(View.GONE);
        cardLeft9h = (TlCardLeftView) findViewById(R.id.card_left_9h);
        cardLeft9h.setVisibility(View.GONE);

        tlCardLayout = (TlCardLayout) findViewById(R.id.tlCardLayout);

        cardLayout6h = (CardPhom6hLayout) findViewById(R.id.tlLayout6h);
        cardLayout6h.setMode(CardPhom6hLayout.MODE_TIEN_LEN);

        layoutEffect = (RelativeLayout) findViewById(R.id.layoutEffect);

        hideAllCardLeft();

        // The solosam game code leaves only the 12h and 6h seats on screen.
        if (BemContext.instance.currentGameCode.equals("solosam")) {
            player_3h.setVisibility(View.GONE);
            player_9h.setVisibility(View.GONE);
        }

    }

    private void hideAllCardLeft() {
        cardLeft12h.setVisibility(View.INVISIBLE);
        cardLeft3h.setVisibility(View.INVISIBLE);
        cardLeft9h.setVisibility(View.INVISIBLE);
    }

    /**
     * Hides the counter for an opponent seat. Seat 6, -1 or any other value matches no case and
     * has no effect.
     */
    private void hideCardLeft(int server_position) {
        switch (server_position) {
            case 0:
                cardLeft12h.setVisibility(View.INVISIBLE);
                break;
            case 3:
                cardLeft3h.setVisibility(View.INVISIBLE);
                break;
            case 9:
                cardLeft9h.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * Shows the counter for seat 0, 3 or 9. Any other seat is ignored.
     */
    private void showCardLeft(int server_position) {
        switch (server_position) {
            case 0:
                cardLeft12h.setVisibility(View.VISIBLE);
                break;
            case 3:
                cardLeft3h.setVisibility(View.VISIBLE);
                break;
            case 9:
                cardLeft9h.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Only a count of exactly 1 has an effect: it posts a chat bubble at that opponent's seat. For
     * example, when the seat 3 player drops to 1 card, the 3h avatar shows the text. Other counts,
     * and seat 6, show nothing.
     */
    private void setCardLeft(int server_position, int cardLeft) {
        if (cardLeft == 1) {
            String textBao1 = "B\u00e1o 1";
            switch (server_position) {
                case 0:
                    addChat(0, textBao1);
                    break;
                case 3:
                    addChat(3, textBao1);
                    break;
                case 9:
                    addChat(9, textBao1);
                    break;
                default:
                    break;
            }

        }

    }

    @Override
    protected void receiveData() {
        super.receiveData();
        Intent intent = getIntent();
        if (intent != null) {
            playerWrapper = (TienlenPlayers) intent.getParcelableExtra("players");
            deposit = intent.getLongExtra("deposit", 0);
            tblName = intent.getStringExtra("tblname");
            // Without a resume extra, the inherited resume value is kept. With resume set, the
            // client asks the server to rejoin, and the reply arrives later as event 222.
            resume = intent.getBooleanExtra("resume", resume);

            if (resume) {
                BemContext.instance.session.rejointable();
            }
        }

        if (playerWrapper != null) {

            this.setTableDeposit(deposit);
            this.setTableName(tblName);

            this.setTime(TIME_TMLN);

            List<TienlenPlayer> lstPlayer = playerWrapper.lstTienlenPlayer;
            for (int i = 0; i < lstPlayer.size(); i++) {
                // The local player's server seat is saved as old_6h_position, and their avatar
                // image is stored globally.
                if (lstPlayer.get(i).username.equals(me)) {
                    old_6h_position = lstPlayer.get(i).position;
                    BemContext.instance.imgAvatar = lstPlayer.get(i).imgAvatar;
                    break;
                }
            }

            // Called with true so that seats are reset and rearranged on first load.
            setTienlenPlayers(true);

            // Recomputed from scratch here, because setTienlenPlayers can only set the flag and
            // never clears it.
            isPlaying = false;

            for (int i = 0; i < lstPlayer.size(); i++) {
                if (lstPlayer.get(i).isPlaying) {
                    isPlaying = true;
                }
            }

            // A game already in progress shows a notice after 700 ms, except in quick mode.
            // Otherwise, a non-host gets a toast prompting readiness.
            if (isPlaying) {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if (!BemContext.instance.isQuick)
                            showMessage("B\u00e0n \u0111ang ch\u01a1i. H\u00e3y ch\u1edd \u00edt ph\u00fat");
                    }
                }, 700);
            } else {
                if (!me.equals(hostTable))
                    toastCustomstandard("S\u1eb5n s\u00e0ng \u0111i b\u1ea1n", 3000);
            }

            int numPlayer = lstPlayer.size();
            TienlenPlayer pl;
            for (int i = 0; i < numPlayer; i++) {
                pl = lstPlayer.get(i);
                // Players who are playing with zero or fewer cards left get a status text instead
                // of their name.
                if (pl.isPlaying && pl.numCardLeft <= 0) {
                    setUserTextStatus(pl.position, "H\u1ebft b\u00e0i", true);
                }
            }

            for (BasePlayer player : lstPlayer)
                loadAvatar(player.position, player.imgAvatar, player.gender);

            // Must run after isPlaying and hostTable have been settled above, because the action
            // group is chosen from them.
            initActions();
        }

    }

    /**
     * Chooses the first action group from the local player's entry: host and idle gives 4, guest
     * and playing gives 0, guest and idle gives 2 if ready or 3 if not.
     */
    protected void initActions() {
        List<TienlenPlayer> lstPlayer = playerWrapper.lstTienlenPlayer;
        for (int i = 0; i < lstPlayer.size(); i++) {
            if (lstPlayer.get(i).username.equals(BemContext.instance.username)) {
                // A host during a running game matches no branch, so the action group is left as
                // it is.
                if (lstPlayer.get(i).isHost && !isPlaying) {

                    actions.setActiveAction(4);
                    break;
                } else if (!lstPlayer.get(i).isHost && isPlaying) {
                    actions.setActiveAction(0);
                    break;
                } else if (!lstPlayer.get(i).isHost && !isPlaying) {
                    if (playerWrapper.lstTienlenPlayer.get(i).isReady) {
                        actions.setActiveAction(2);
                    } else
                        actions.setActiveAction(3);
                    break;
                }
            }
        }
    }

    /**
     * Takes each button from the action group, gives it a fixed id so that onClick can tell them
     * apart, and makes this activity its listener.
     */
    protected void initActionLayer() {
        actions = new ActionGroupXam(this);

        btn_bao_xam = actions.btn_bao_xam;
        btn_bao_xam.setId(BTN_BAO_XAM);
        btn_bao_xam.setOnClickListener(this);

        btn_bo_xam = actions.btn_bo_xam;
        btn_bo_xam.setId(BTN_BO_XAM);
        btn_bo_xam.setOnClickListener(this);

        btn_ready = actions.btn_ready;
        btn_ready.setId(BTN_READY);
        btn_ready.setOnClickListener(this);

        btn_unready = actions.btn_unready;
        btn_unready.setId(BTN_UNREADY);
        btn_unready.setOnClickListener(this);

        btn_start = actions.btn_start;
        btn_start.setId(BTN_START);
        btn_start.setOnClickListener(this);

        btn_done = actions.btn_done;
        btn_done.setId(BTN_DONE);
        btn_done.setOnClickListener(this);

        btn_skip_turn = actions.btn_skip_turn;
        btn_skip_turn.setId(BTN_SKIP_TURN);
        btn_skip_turn.setOnClickListener(this);

        btn_option = actions.btn_options;
        btn_option.setId(BTN_OPTION);
        btn_option.setOnClickListener(this);

        btn_drop = actions.btn_drop;
        btn_drop.setId(BTN_DROP);
        btn_drop.setOnClickListener(this);

        btn_drop_2 = actions.btn_drop2;
        btn_drop_2.setId(BTN_DROP_2); 
        btn_drop_2.setOnClickListener(this);
    }

    /**
     * Returns the first player whose server seat matches, or null if the seat is empty.
     */
    private BasePlayer findPlayer(int server_position) {
        List<TienlenPlayer> lstPlayer = playerWrapper.lstTienlenPlayer;
        for (TienlenPlayer player : lstPlayer) {
            if (player.position == server_position) {

                return player;
            }
        }
        return null;

    }

    /**
     * Restores a table after rejoining. server_position is the seat whose turn it is, mycards is
     * the local hand, and vCardCurrTurns holds the cards currently on the deck.
     */
    protected void resumetable(int server_position, Vector mycards, Vector vCardCurrTurns) {
        AvatarView ava = getAvatar(playerWrapper.lstTienlenPlayer, server_position);
        String username = getUsernameFromServerPosition(playerWrapper.lstTienlenPlayer, server_position);
        System.out.println("RESUME USERNAME =" + username + "|" + me + "|" + ava);
        if (ava != null) {
            ava.time.startTimeRun();

            // When the current turn is the local player's, an empty deck gives group 6 and cards
            // on the deck give group 5. A null deck leaves the group unchanged.
            if (username.equals(me)) {
                if (vCardCurrTurns != null)
                    if (vCardCurrTurns.size() == 0) {
                        actions.setActiveAction(6);

                    } else {
                        actions.setActiveAction(5);
                    }
            }

        }

        // Only a non-empty hand marks the game as running. The hand is set with false, where game
        // start passes true.
        if (mycards != null && mycards.size() > 0) {
            cardLayout6h.setCard(mycards, false);
            isPlaying = true;
        }

        // The deck is cleared first and then redrawn with seat -1, so the cards are drawn without
        // an owning seat.
        if (vCardCurrTurns != null && vCardCurrTurns.size() > 0) {
                tlCardLayout.reset();

                tlCardLayout.playerDropCard(-1, new ArrayList(vCardCurrTurns));

        }

    }

    @Override
    public void dispatchEvent(KEvent event) {
        super.dispatchEvent(event);

        Object[] args = event.getArgs();

        switch (event.getType()) {
            // A player joined. Only the first entry of the array has its avatar loaded, even
            // though the whole array is handed to add_player.
            case 5:

                TienlenPlayer[] joinPlayers = (TienlenPlayer[]) args[0];
                TienlenPlayer playerJoin = joinPlayers[0];
                add_player(joinPlayers, (List) playerWrapper.lstTienlenPlayer);
                
                setTienlenPlayers(false);
                
                loadAvatar(playerJoin.position, playerJoin.imgAvatar, playerJoin.gender);

                break;

            // The reply to rejoining: args[0] is the turn seat as a Long, args[1] is the local
            // hand and args[2] is the deck.
            case 222:
                args = event.getArgs();
                
                int cPlayer = ((Long) args[0]).intValue();
                // A seat of -1 selects group 7 first. resumetable then leaves the group alone,
                // because no avatar or username matches that seat.
                if (cPlayer == -1)
                    actions.setActiveAction(7);

                Vector mycard = (Vector<Object>) args[1];
                Vector cardoff = (Vector<Object>) args[2];

                resumetable(cPlayer, mycard, cardoff);

                break;

            case 7:
                hideLoading();
                args = event.getArgs();

                // Each argument is one ReadyStatus, so several players can change state in a
                // single event.
                for (int i = 0; i < args.length; i++) {
                    ReadyStatus status = (ReadyStatus) args[i];
                    String username = status.username;
                    boolean ready = status.isReady;
                    serverToggleReady(username, ready);
                }

                break;

            // The game starts: state left over from the last game is cleared, and args[0] holds
            // the dealt card ids.
            case 8:
                lastRunningAvt = null;
                hideLoading();
                cardLayout6h.reset();
                tlCardLayout.reset();
                if (menus.isShow())
                    menus.showOptions(false);
                resetNameOnAvatar();
                Vector<Integer> vCardId = (Vector<Integer>) args[0];
                String turn = (String) args[1];

                cardLayout6h.setCard(vCardId, true);

                isPlaying = true;
                // Every seated player is marked as playing and not ready, and the timer is started
                // on every occupied avatar.
                for (int i = 0; i < playerWrapper.lstTienlenPlayer.size(); i++) {
                    playerWrapper.lstTienlenPlayer.get(i).isPlaying = true;
                    playerWrapper.lstTienlenPlayer.get(i).isReady = false;
                }

                actions.setActiveAction(7);

                for (int i = 0; i < playerWrapper.lstTienlenPlayer.size(); i++) {
                    int poss = findSeatPos(playerWrapper.lstTienlenPlayer.get(i).username);
                    AvatarView playerNew = null;
                    if (poss == 0) {
                        playerNew = player_12h;
                    } else if (poss == 3) {
                        playerNew = player_3h;
                    } else if (poss == 6) {
                        playerNew = player_6h;
                    } else if (poss == 9) {
                        playerNew = player_9h;
                    }
                    if (null != playerNew) {
                        System.out.println("=Xam>>Game start, avatar # null, start time");
                        playerNew.time.startTimeRun();
                    }
                }

                break;
            case 9:
                TlmbDropResult tls = (TlmbDropResult) args[0];

                String sturn = tls.turn;

                // The first player to reach zero cards is kept as winUser. Later players reaching
                // zero do not replace them.
                if (tls.cardLeft == 0) {
                    if (winUser.equals("")) { // set one to win
                        winUser = tls.username;
                    }
                }

                int posDrop = this.findSeatPos(tls.username);

                // A positive count can announce the last card. Zero hides the counter and shows
                // the out-of-cards status.
                if (tls.cardLeft > 0) {

                    this.setCardLeft(posDrop, tls.cardLeft);
                } else {

                    this.hideCardLeft(posDrop);
                    this.setUserTextStatus(posDrop, "H\u1ebft b\u00e0i", true);
                }
                this.stopRunTime();
                SoundManager.playSoundDanhBai(this);
                // For the local seat, the played cards are removed from the hand, and their left
                // and top positions are passed on so the deck animation starts where each card
                // sat.
                if (posDrop == 6) {// ME
                    List<CardViewPhom> lstCard = cardLayout6h.dropCard(new ArrayList(tls.vCardId));

                    List<Point> holderPoints = new ArrayList<>();
                    for (CardViewPhom cv : lstCard) {
                        holderPoints.add(new Point(cv.getLeft(), cv.getTop()));
                    }
                    tlCardLayout.playerDropCard(posDrop, new ArrayList(tls.vCardId), holderPoints);
                } else {
                    tlCardLayout.playerDropCard(posDrop, new ArrayList(tls.vCardId));
                }

                // Passes the turn on without ending the round, so the next player gets group 5
                // when it is theirs.
                this.setOnTurn(sturn, false);

                // A non-zero winMoney shows the same amount gained at the player's seat and lost
                // at looseUser's seat. For example, 500 shows +500 and -500, and both stored
                // balances are then replaced with the server values.
                if (tls.winMoney != 0) {
                    SoundManager.playSoundAnBai(this);

                    cardLayout6h.showUpKoin2(layoutEffect, tls.winMoney, this.findSeatPos(tls.username));
                    cardLayout6h.showUpKoin2(layoutEffect, -tls.winMoney, this.findSeatPos(tls.looseUser));
                    // updateKoin to sub avatar
                    updateKoin(tls.username, tls.winBalance);
                    updateKoin(tls.looseUser, tls.looseBalance);

                }

                break;

            // Skip turn: args are the skipping user, the next turn and a flag saying whether the
            // round ended.
            case 1707:
                String skipUser = (String) args[0];
                sturn = (String) args[1];
                boolean endRoundTypeBai = (boolean) args[2];

                stopRunTime();
                this.addChat(findSeatPos(skipUser), "B\u1ecf l\u01b0\u1ee3t");
                this.setOnTurn(sturn, endRoundTypeBai);
                // When the round ends, the deck is cleared and the next player gets group 6
                // instead of 5.
                if (endRoundTypeBai) // clear the cards on the deck
                {
                    tlCardLayout.clearCardOnDeck();
                }

                break;

            case 6:
                ChatMessage chat = (ChatMessage) event.getArgs()[0];
                // The message is logged under the sender's screen name. A sender not in the list
                // is not logged, but addChat still runs, with seat -1.
                for (int i = 0; i < playerWrapper.lstTienlenPlayer.size(); i++) {
                    if (playerWrapper.lstTienlenPlayer.get(i).username.equals(chat.username)) {
                        mChatAdapter.myArray.add(new ChatMessage(playerWrapper.lstTienlenPlayer.get(i).screen_name,
                                chat.message));
                        mChatAdapter.notifyDataSetChanged();
                    }
                }
                this.addChat(findSeatPos(chat.username), chat.message);

                break;

            case 1706:
                hideLoading();
                long balance = (long) event.getArgs()[0];
                // The new stake replaces deposit and the table display, then a toast and a sound
                // announce it.
                deposit = balance;
                this.setTableDeposit(balance);
                toastCustomstandard("Ti\u1ec1n c\u01b0\u1ee3c thay \u0111\u1ed5i. M\u1ee9c c\u01b0\u1ee3c m\u1edbi " + balance,
                        4000);
                SoundManager.playSoundBlindChange(this);

                break;

            case 85:
                CommonVectorValue bao_xam_value = (CommonVectorValue) event.getObject();
                // The first integer value is the action code (1 or 2). The first string is the
                // acting user and the second string is the next turn.
                int baoxam = (int) ((Long) bao_xam_value.getLstIntValue().get(0)).intValue();

                String user_action = (String) bao_xam_value.getLstStringValue().get(0);
                String sturn1 = (String) bao_xam_value.getLstStringValue().get(1);

                int pos = findSeatPos(user_action);

                // Code 1 stops only the acting user's timer. Code 2 stops every player's timer.
                if (baoxam == 1) {
                    addChat(pos, "B\u1ecf S\u00e2m");

                    AvatarView player = getAvatar((List) playerWrapper.lstTienlenPlayer, user_action);
                    if (player != null) {
                        player.time.stopTimeRun();
                    }

                } else if (baoxam == 2) {
                    addChat(pos, "B\u00e1o S\u00e2m");

                    for (int j = 0; j < playerWrapper.lstTienlenPlayer.size(); j++) {
                        AvatarView playerxx = getAvatar((List) playerWrapper.lstTienlenPlayer,
                                playerWrapper.lstTienlenPlayer.get(j).username);
                        if (playerxx != null) {
                            playerxx.time.stopTimeRun();
                        }
                    }
                }

                // The actor's buttons are set to group 0 first. setOnTurn then runs with endRound
                // true, so if the turn comes back to the local player they get group 6.
                if (user_action != null) {
                    if (user_action.equals(me)) {
                        actions.setActiveAction(0);
                    }
                }

                setOnTurn(sturn1, true);
                break;

            // The game has ended: the timer is stopped, the counters hidden, the names restored,
            // and args[0] holds one result per player.
            case 14:
                if (lastRunningAvt != null)
                    lastRunningAvt.time.stopTimeRun();
                this.hideAllCardLeft();
                isPlaying = false;
                resetNameOnAvatar();
                final Vector<TienlenMbResult> vResult = (Vector<TienlenMbResult>) event.getArgs()[0];
                // After 2000 ms, the other seats' final hands are revealed, then ketqua plays the
                // per-player results and group 1 is shown. Seat 6 is skipped because that hand is
                // already visible.
                mHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        for (int i = 0; i < vResult.size(); i++) {
                            TienlenMbResult mbresult = vResult.get(i);
                            int position = findSeatPos(mbresult.username);

                            int bigWinner = mbresult.bigWinner;

                            if (position != 6) {
                                tlCardLayout.setOnHandCard(position, mbresult.vCardId);
                            }
                        }

                        ketqua(vResult);
                        actions.setActiveAction(1);
                    }
                }, 2000);

                boolean winned = false;

                // This runs at once, before the delayed block. Big-win codes 1 to 5 each play
                // their own animation and count as a win.
                for (int i = 0; i < vResult.size(); i++) {
                    TienlenMbResult mbresult = vResult.get(i);
                    boolean hasBigWinner = false;

                    int position = findSeatPos(mbresult.username);

                    int bigWinner = mbresult.bigWinner;

                    int x = 0;
                    switch (bigWinner) {
                        case 1:
                            x += cardLayout6h.addSanh10Animation(layoutEffect, position, x);
                            hasBigWinner = true;
                            winned = true;
                            break;
                        case 2:
                            x += cardLayout6h.addNamDoiAnimation(layoutEffect, position, x);
                            hasBigWinner = true;
                            winned = true;
                            break;
                        case 3:
                            x += cardLayout6h.addTuQuy2Animation(layoutEffect, position, x);
                            hasBigWinner = true;
                            winned = true;
                            break;
                        case 4:
                            x += cardLayout6h.addDongChat10Animation(layoutEffect, position, x);
                            hasBigWinner = true;
                            winned = true;
                            break;
                        case 5:
                            x += cardLayout6h.addBaSamCoAnimation(layoutEffect, position, x);
                            hasBigWinner = true;
                            winned = true;
                            break;

                    }

                    // The first player with a positive diffBalance and no big-win code gets the
                    // plain win animation. The break then ends the loop, so at most one plain win
                    // animation plays and later results get no big-win animation here.
                    if (mbresult.diffBalance > 0 && (!hasBigWinner)) { // none of big winner

                        cardLayout6h.addWinAnimation(layoutEffect, position, x);
                        winned = true;
                        break;
                    }

                }

                // With no win animation from the results, the animation falls back to winUser's
                // seat, and winUser is cleared for the next game.
                if (!winned) {
                    int position = findSeatPos(winUser);
                    cardLayout6h.addWinAnimation(layoutEffect, position);
                    winUser = "";
                }

                break;

            case 17:
                args = event.getArgs();
                String userLeave = (String) args[0];
                String newHost = (String) args[1];

                String sturnLeave = (String) args[2];
                this.hostTable = newHost;

                // args[3] is an int, where 1 marks a removal by the server rather than a voluntary
                // leave.
                boolean autoKick = (int) args[3] == 1 ? true : false;
                // If the local player is the one leaving, the screen closes through the path
                // chosen by resume, and a balance refresh is requested.
                if (userLeave.equals(me)) {
                    if (autoKick) {
                        toastCustomstandard("B\u1ea1n b\u1ecb kick kh\u1ecfi b\u00e0n", 3000);
                    }
                    if (!resume)
                        back2Activity();
                    else
                        backResumeAct();

                    BemContext.instance.session.updateBalance();

                } else {
                    // The first matching entry is removed. If the user is not found, position
                    // stays -1, and both hideCardLeft and leaveUser receive -1.
                    List<TienlenPlayer> lstPlayer = playerWrapper.lstTienlenPlayer;
                    int position = -1;

                    for (int i = 0; i < lstPlayer.size(); i++) {
                        if (lstPlayer.get(i).username.equals(userLeave)) {
                            position = lstPlayer.get(i).position;
                            lstPlayer.remove(i);
                            break;
                        }
                    }

                    this.hideCardLeft(position);

                    leaveUser(position);

                    // Host flags are reassigned so that exactly the players named newHost are
                    // flagged. The toast fires only if the local player was not already host, so
                    // it does not repeat.
                    for (int i = 0; i < lstPlayer.size(); i++) {
                        if (lstPlayer.get(i).username.equals(newHost)) {
                            if (lstPlayer.get(i).username.equals(me) && !lstPlayer.get(i).isHost) {
                                toastCustomstandard("B\u1ea1n \u0111\u00e3 tr\u1edf th\u00e0nh ch\u1ee7 ph\u00f2ng", 3000);
                            }
                            lstPlayer.get(i).isHost = true;
                        } else {
                            lstPlayer.get(i).isHost = false;
                        }
                    }

                    this.resetHost((List) lstPlayer, newHost);
                    // The new host gets group 4 only when idle and not on the results view, which
                    // is group 1.
                    if (newHost.equals(me) && !isPlaying && actions.currentActionGroup != 1) {
                        actions.setActiveAction(4);
                    }

                    // During play, the turn moves to the server's choice, and a recorded winner
                    // who left is forgotten.
                    if (isPlaying) {
                        this.setOnTurn(sturnLeave, false);
                        if (userLeave.equals(winUser)) {
                            this.winUser = "";
                        }
                    }

                }

                break;
            default:
                break;
        }
    }

    /**
     * An empty turn string is ignored entirely, leaving the timers and buttons as they were.
     */
    private void setOnTurn(String turn, boolean endRound) {
        if (!turn.equals("")) {
            userOnTurn = turn;
            int position = this.findSeatPos(userOnTurn);
            AvatarView avaturn = null;
            if (position == 0) {
                avaturn = player_12h;
            } else if (position == 3) {
                avaturn = player_3h;
            } else if (position == 6) {
                avaturn = player_6h;
            } else if (position == 9) {
                avaturn = player_9h;
            }

            // Starts the timer on the turn seat's avatar, passing true when the turn is the local
            // player's, and remembers that avatar so the game-end case can stop it.
            if (avaturn != null) {
                if (userOnTurn.equals(me)) {
                    avaturn.time.startTimeRun(true);

                } else {
                    avaturn.time.startTimeRun();
                }
                lastRunningAvt = avaturn;
            }

            // The local player gets group 6 when the turn opens a new round and group 5 when they
            // must follow the deck. Everyone else gets group 0.
            if (me.equals(turn)) {
                actions.setActiveAction(endRound ? 6 : 5);
            } else {
                actions.setActiveAction(0);
            }
        }
    }

    /**
     * Returns the seat of the first player with this username, or -1 when none matches. A seat of
     * -1 matches none of the seat switches in this class.
     */
    private int findSeatPos(String luser) {
        List<TienlenPlayer> lstPlayer = playerWrapper.lstTienlenPlayer;
        for (TienlenPlayer pl : lstPlayer) {
            if (pl.username.equals(luser))
                return pl.position;
        }
        return -1;
    }

    /**
     * Sets the new balance on the first matching player, on the global balance when that player is
     * the local user, and on the avatar's money text.
     */
    private void updateKoin(String username, long newKoin) {
        List<TienlenPlayer> lstPlayer = playerWrapper.lstTienlenPlayer;
        for (TienlenPlayer pl : lstPlayer) {
            if (pl.username.equals(username)) {
                pl.balance = newKoin;
                break;
            }
        }

        if (username.equals(me))
            BemContext.instance.balance = newKoin;

        AvatarView avt = findAvatarView(username);
        if (avt != null) {
            avt.money.setText(Util.formatCurrency(newKoin));
        }
    }

    /**
     * Only the first player with the username is considered. A seat outside 0, 3, 6 and 9 leads to
     * the break, and the method returns null.
     */
    private AvatarView findAvatarView(String username) {
        List<TienlenPlayer> lstPlayer = playerWrapper.lstTienlenPlayer;
        for (TienlenPlayer pl : lstPlayer) {
            if (!pl.username.equals(username))
                continue;
            switch (pl.position) {
                case 0:
                    return player_12h;
                case 3:
                    return player_3h;
                case 6:
                    return player_6h;
                case 9:
                    return player_9h;
            }
            break;
        }
        return null;
    }
    
    /**
     * Compares the global username, not me, against hostTable.
     */
    private boolean amIHost() {
        return BemContext.instance.username.equals(hostTable);
    }

    /**
     * Applies one ready change from the server to every list entry with this username, then
     * updates that seat's label: ready shows a status text, and not ready restores the screen
     * name.
     */
    protected void serverToggleReady(String username, boolean isReady) {
        List<TienlenPlayer> lstPlayer = playerWrapper.lstTienlenPlayer;

        String sname = "";
        for (int i = 0; i < lstPlayer.size(); i++) {

            if (lstPlayer.get(i).username.equals(username)) {
                lstPlayer.get(i).isReady = isReady;
                sname = lstPlayer.get(i).screen_name;
            }
        }

        int pos = this.findSeatPos(username);

        if (isReady) {
            setUserTextStatus(pos, "S\u1eb5n s\u00e0ng", true);
        } else {
            setUserTextStatus(pos, sname, false);
        }

        // Only for the local seat when the local player is not host: group 2 when ready, group 3
        // when not, followed by a redraw of all seats.
        if (pos == 6 && !amIHost()) {
            if (isReady) {
                actions.setActiveAction(2);
            } else {
                actions.setActiveAction(3);
            }
            setTienlenPlayers(false);
        }
    }

    /**
     * Restores every seat's label to the player's screen name, replacing any status text left from
     * the previous phase.
     */
    protected void resetNameOnAvatar() {
        List<TienlenPlayer> lstPlayer = playerWrapper.lstTienlenPlayer;
        for (TienlenPlayer pl : lstPlayer) {
            setUserTextStatus(pl.position, pl.screen_name, false);
        }
    }
    
    @Override
    protected boolean onKeyBack() {
        super.onKeyBack();
        // The superclass runs its back handling, but the key press is always reported as handled,
        // whatever the superclass returns.
        return true;
    }

    /**
     * Created together with the activity and used for the 2000 ms delay before the results are
     * shown.
     */
    private Handler mHandler = new Handler();
    /**
     * The avatar whose timer setOnTurn started last. Game start clears it, and it stays null until
     * a turn is set.
     */
    private AvatarView lastRunningAvt = null;
    /**
     * The username of the player whose turn it is. It is set only by setOnTurn, and only for a
     * non-empty turn.
     */
    private String userOnTurn = "";

}
