package htg.beme.tienlen.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import htg.beme.tienlen.BemContext;
import htg.beme.tienlen.Util;
import htg.beme.tienlen.animation.AnimationUtil;
import htg.beme.tienlen.data.ChatMessage;
import htg.beme.tienlen.gambling.BacayResult;
import htg.beme.tienlen.gambling.XocdiaPlayer;
import htg.beme.tienlen.parceableobject.XocdiaPlayers;
import htg.beme.tienlen.phom.itf.OnAnimationEnd;
import htg.beme.tienlen.util.KLog;
import htg.beme.tienlen.views.AvatarViewXocDia;
import htg.beme.tienlen.views.AvatarViewXocDiaBottom;
import htg.beme.tienlen.views.AvatarViewXocDiaLeft;
import htg.beme.tienlen.views.AvatarViewXocDiaRight;
import htg.beme.tienlen.views.AvatarViewXocDiaTop;
import htg.beme.tienlen.views.TimeLeftCircle;
import htg.ibeme.tienlen.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

@SuppressLint("CutPasteId")
public class GameXocdiaActivity extends BaseGameActivity implements OnAnimationEnd{

    TextView txt_koinBalance;
    ImageView img_cai;
    ImageView coin;
    public XocdiaPlayers players;
    RelativeLayout layout_caiho;
    AvatarViewXocDiaBottom player_0;
    AvatarViewXocDiaLeft player_1;
    AvatarViewXocDiaLeft player_2;
    AvatarViewXocDiaTop player_3;
    AvatarViewXocDiaTop player_4;
    AvatarViewXocDiaTop player_5;
    AvatarViewXocDiaTop player_6;
    AvatarViewXocDiaRight player_7;
    AvatarViewXocDiaRight player_8;
    TimeLeftCircle time;
    int host;

    protected AvatarViewXocDia getAvaPlayerFromSrvPos(int pos) {
        AvatarViewXocDia ava = null;
        int i = 0;
        for (i = 0; i < players.lstXocdiaPlayer.size(); i++) {
            if (players.lstXocdiaPlayer.get(i).position == pos) {
                switch (players.lstXocdiaPlayer.get(i).newposition) {
                    case 0:
                        ava = player_0;
                        break;
                    case 1:
                        ava = player_1;
                        break;
                    case 2:
                        ava = player_2;
                        break;
                    case 3:
                        ava = player_3;
                        break;
                    case 4:
                        ava = player_4;
                        break;
                    case 5:
                        ava = player_5;
                        break;
                    case 6:
                        ava = player_6;
                        break;
                    case 7:
                        ava = player_7;
                        break;
                    case 8:
                        ava = player_8;
                        break;
                    default:
                        break;
                }
                break;
            }
        }
        return ava;
    }

    protected int getClientPosFromSrvPos(int pos) {
        int posnew = -1;
        for (int i = 0; i < players.lstXocdiaPlayer.size(); i++) {
            if (players.lstXocdiaPlayer.get(i).position == pos) {
                posnew = players.lstXocdiaPlayer.get(i).newposition;
                break;
            }
        }
        return posnew;
    }


    public void ketqua(Vector<BacayResult> lstResult,String newhost){
        time.stopTimeRun();
        int i = 0;
        for (i = 0; i < views.size(); i++) {
            table.removeView(views.get(i));
        }
        views = new ArrayList<View>();


        int j;
        AvatarViewXocDia hostAva = null;
        for (j = 0; j < players.lstXocdiaPlayer.size(); j++){
            if (players.lstXocdiaPlayer.get(j).isHost){
                hostAva =  getAvaPlayer(players.lstXocdiaPlayer
                        .get(j).newposition);
            }
        }
        for (i = 0; i < lstResult.size(); i++) {
            for (j = 0; j < players.lstXocdiaPlayer.size(); j++) {
                if (lstResult.get(i).username.equals(players.lstXocdiaPlayer.get(j).username)){
                    players.lstXocdiaPlayer.get(j).isPlaying = false;

                    if (lstResult.get(i).diffBalance > 0){
                        String username = lstResult.get(i).username;
                        long diffBalance = lstResult.get(i).diffBalance;
                    }
                    players.lstXocdiaPlayer.get(j).balance = lstResult.get(i).balance;
                    AvatarViewXocDia ava = null;
                    AvatarViewXocDia avaMe = null;
                    if(!players.lstXocdiaPlayer.get(j).username.equals(BemContext.instance.username)){
                        ava = getAvaPlayer(
                                players.lstXocdiaPlayer.get(j).newposition);
                    }else{
                        avaMe =  getAvaPlayer(
                                players.lstXocdiaPlayer.get(j).newposition);
                        this.txt_koinBalance.setText(Util
                                .formatCurrency(players.lstXocdiaPlayer.get(j).balance));
                        avaMe.money.setText(Util.formatCurrency(lstResult.get(i).balance));
                    }
                    if (ava != null) {
                        ava.money.setText(Util.formatCurrency(lstResult.get(i).balance));
                        if (players.lstXocdiaPlayer.get(j).username
                                .equals(me)) {
                            BemContext.instance.balance = lstResult.get(i).balance;
                        }
                    }
                    if (hostAva != null && ava != null && !players.lstXocdiaPlayer.get(j).isHost) {
                        int[] hostLoc = new int[2];
                        int[] avaLoc = new int[2];
                        if (lstResult.get(i).diffBalance > 0){
                            hostAva.money.getLocationInWindow(hostLoc);
                            ava.money.getLocationInWindow(avaLoc);

                        }else{
                            hostAva.money.getLocationInWindow(hostLoc);
                        }

                    }

                    if (ava != null) {
                        int[] avaLoc = new int[2];
                        ava.getLocationInWindow(avaLoc);
                        Point  p1 = new Point(avaLoc[0]+ava.getWidth()/2, avaLoc[1]+ava.getHeight());
                        Point  p2 = new Point(avaLoc[0]+ava.getWidth()/2, avaLoc[1]+0);
                        AnimationUtil.showUpKoin2(table,lstResult.get(i).diffBalance,p1,p2);
                    }
                    if (avaMe != null) {
                        int[] coinLoc = new int[2];
                        coin.getLocationInWindow(coinLoc);
                        Point  p1 = new Point(coinLoc[0], coinLoc[1]+coin.getHeight() * 3);
                        Point  p2 = new Point(coinLoc[0], coinLoc[1]+0);
                        AnimationUtil.showUpKoin2(table,lstResult.get(i).diffBalance,p1,p2);

                    }
                }


            }
        }
        switchHost(newhost);
    }

    protected void switchHost(String newhost) {
        if (newhost != null) {
            AvatarViewXocDia aNewHost = null, aHost = null;
            for (int i = 0; i < this.players.lstXocdiaPlayer.size(); i++) {
                if (this.players.lstXocdiaPlayer.get(i).username.equals(newhost)) {
                    this.players.lstXocdiaPlayer.get(i).isHost = true;
                    aNewHost = getAvaPlayer(newhost);
                }
            }
            if (aNewHost != null) {
                for (int i = 0; i < this.players.lstXocdiaPlayer.size(); i++) {
                    if (this.players.lstXocdiaPlayer.get(i).isHost && !this.players.lstXocdiaPlayer.get(i).username.equals(newhost)) {
                        System.out.println("OLD HOST = " + this.players.lstXocdiaPlayer.get(i).username);
                        String host = this.players.lstXocdiaPlayer.get(i).username;
                        this.players.lstXocdiaPlayer.get(i).isHost = false;
                        AvatarViewXocDia player = getAvaPlayer(host);
                        aHost = player;
                    }
                }
                if (aNewHost != null && aHost != null) {
                    final AvatarViewXocDia aNewHost2 = aNewHost;
                    final int[] oldLoc = new int[2];
                    final int[] newLoc = new int[2];
                    aHost.star.setVisibility(View.INVISIBLE);
                    aHost.star.getLocationInWindow(oldLoc);
                    aNewHost.star.getLocationInWindow(newLoc);
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(aHost.star.getWidth(), aHost.star.getHeight());
                    final View star = new View(getBaseContext());
                    star.setLayoutParams(lp);
                    star.setBackgroundResource(R.drawable.icon_star);
                    views.add(star);
                    table.addView(star);
                    // Move a star from the old host's avatar to the new host's
                    final TranslateAnimation ta = new TranslateAnimation(oldLoc[0], newLoc[0], oldLoc[1], newLoc[1]);
                    star.startAnimation(ta);
                    ta.setDuration(700);
                    ta.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation arg0) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation arg0) {
                        }

                        @Override
                        public void onAnimationEnd(Animation arg0) {
                            aNewHost2.star.setVisibility(View.VISIBLE);
                            star.setVisibility(View.GONE);
                        }
                    });
                } else if(aNewHost != null){
                    aNewHost.star.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void chat(Dialog dialog,String s) {
        if (dialog != null){
            dialog.dismiss();
        }
        addChat(0, s);
        BemContext.instance.session.sendChatMessage(s);
        mChatAdapter.myArray.add(new ChatMessage(BemContext.instance.screen_name, s));
        mChatAdapter.notifyDataSetChanged();
    }

    public void addChatCai(String s,int timeChat){
        layout_caiho.setVisibility(View.VISIBLE);
        for (int i = 0; i < viewdonechat.size(); i++) {
            layout_caiho.removeView(viewdonechat.get(i));
            viewchat.remove(viewdonechat.get(i));
        }
        final TextView cv = new TextView(getBaseContext());
        cv.setBackgroundResource(R.drawable.chat_bubble);
        cv.setTextColor(Color.BLACK);
        cv.setText(s);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        viewchat.add(cv);
        int[] local = new int[2];

        img_cai.getLocationInWindow(local);
        layoutParams.topMargin = local[1];
        layoutParams.leftMargin = local[0];

        if (layoutParams.leftMargin == 0 && layoutParams.topMargin == 0) {
            cv.setVisibility(View.GONE);
        } else {
            layout_caiho.addView(viewchat.get(viewchat.size() - 1), layoutParams);
            AlphaAnimation aa = new AlphaAnimation(0, 255);
            aa.setDuration(timeChat);
            cv.startAnimation(aa);
            aa.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation arg0) {
                }

                @Override
                public void onAnimationRepeat(Animation arg0) {
                }

                @Override
                public void onAnimationEnd(Animation arg0) {
                    cv.setVisibility(View.GONE);
                    viewdonechat.add(cv);
                }
            });
        }
    }

    public void hiddenChatCai(){
        layout_caiho.setVisibility(View.INVISIBLE);

    }


    @Override
    public void addChat(final int pos , String s) {
        for (int i = 0; i < viewdonechat.size(); i++) {
            table.removeView(viewdonechat.get(i));
            viewchat.remove(viewdonechat.get(i));
        }
        final TextView cv = new TextView(getBaseContext());
        cv.setBackgroundResource(R.drawable.chat_bubble);
        cv.setTextColor(Color.BLACK);
        cv.setText(s);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        viewchat.add(cv);
        int[] local = new int[2];

        switch (pos) {
            case 0:
                this.player_0.realAvatar.getLocationInWindow(local);
                layoutParams.topMargin = local[1];
                layoutParams.leftMargin = local[0];
                break;
            case 1:
                this.player_1.realAvatar.getLocationInWindow(local);
                layoutParams.topMargin = local[1];
                layoutParams.leftMargin = local[0];
                break;
            case 2:
                this.player_2.realAvatar.getLocationInWindow(local);
                layoutParams.topMargin = local[1];
                layoutParams.leftMargin = local[0];
                break;
            case 3:
                this.player_3.realAvatar.getLocationInWindow(local);
                layoutParams.topMargin = local[1];
                layoutParams.leftMargin = local[0];
                break;
            case 4:
                this.player_4.realAvatar.getLocationInWindow(local);
                layoutParams.topMargin = local[1];
                layoutParams.leftMargin = local[0];
                break;
            case 5:
                this.player_5.realAvatar.getLocationInWindow(local);
                layoutParams.topMargin = local[1];
                layoutParams.leftMargin = local[0];
                break;
            case 6:
                this.player_6.realAvatar.getLocationInWindow(local);
                layoutParams.topMargin = local[1];
                layoutParams.leftMargin = local[0];
                break;
            case 7:
                this.player_7.realAvatar.getLocationInWindow(local);
                layoutParams.topMargin = local[1];
                layoutParams.leftMargin = local[0];
                break;
            case 8:
                this.player_8.realAvatar.getLocationInWindow(local);
                layoutParams.topMargin = local[1];
                layoutParams.leftMargin = local[0];
                break;
        }

        if (layoutParams.leftMargin == 0 && layoutParams.topMargin == 0) {
            cv.setVisibility(View.GONE);
        } else {
            table.addView(viewchat.get(viewchat.size() - 1), layoutParams);
            AlphaAnimation aa = new AlphaAnimation(0, 255);
            aa.setDuration(3000);
            cv.startAnimation(aa);
            aa.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation arg0) {
                }

                @Override
                public void onAnimationRepeat(Animation arg0) {
                }

                @Override
                public void onAnimationEnd(Animation arg0) {
                    cv.setVisibility(View.GONE);
                    viewdonechat.add(cv);
                }
            });
        }
    }

    @Override
    public void showChatInput() {
        final Dialog dialog = new Dialog(this,
                android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;
        dialog.setContentView(R.layout.input_text_chat);
        dialog.show();

        ListView lstView = (ListView) dialog.findViewById(R.id.listViewChat);
        lstView.setAdapter(mChatAdapter);
        lstView.setStackFromBottom(true);

        final EditText edtChat = (EditText) dialog.findViewById(R.id.txt);

        edtChat.setImeOptions(EditorInfo.IME_ACTION_SEND + EditorInfo.IME_FLAG_NO_FULLSCREEN);

        if (edtChat != null) {

            edtChat.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId,
                                              KeyEvent event) {
                    System.out.println("ACTION ID =" + actionId);
                    if (actionId == EditorInfo.IME_ACTION_DONE
                            || actionId == EditorInfo.IME_ACTION_SEND) {
                        if (v.getText().toString().trim().equals("")) {
                            dialog.dismiss();
                            return false;
                        }
                        BemContext.instance.session.sendChatMessage(v.getText().toString());

                        GameXocdiaActivity.this.addChat(0, v
                                .getText().toString());

                        mChatAdapter.myArray.add(new ChatMessage(BemContext.instance.screen_name, v.getText().toString()));
                        mChatAdapter.notifyDataSetChanged();

                        edtChat.setText("");

                        dialog.dismiss();
                    } else {
                        dialog.dismiss();
                    }
                    return false;
                }
            });
            Button send = (Button) dialog.findViewById(R.id.done);
            send.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (edtChat.getText().toString().trim().equals("")) {
                        dialog.dismiss();
                        return;
                    }
                    BemContext.instance.session.sendChatMessage(edtChat.getText().toString());

                    GameXocdiaActivity.this.addChat(0, edtChat
                            .getText().toString());

                    mChatAdapter.myArray.add(new ChatMessage(BemContext.instance.screen_name, edtChat.getText().toString()));
                    mChatAdapter.notifyDataSetChanged();

                    edtChat.setText("");

                    dialog.dismiss();
                }
            });
        }
        setOnBtnChat(dialog);
        dialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        final InputMethodManager imm = (InputMethodManager) dialog
                .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);


    }

    @Override
    public void onWindowFocusChanged(boolean arg0) {
        KLog.log("--------------------- window focus changed");
    }

    /**Shows the info dialog of the player at the given server position.*/
    public void showPlayerInfo(int serverPos) {
        System.out.println("");
        List<XocdiaPlayer> lstPlayer = players.lstXocdiaPlayer;
        XocdiaPlayer bcPlayer = null;
        AvatarViewXocDia avtView = null;
        for (int i = 0; i < lstPlayer.size(); i++) {
            if (serverPos == lstPlayer.get(i).position) {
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
                }
                bcPlayer = players.lstXocdiaPlayer.get(i);
                break;
            }
        }
        if (bcPlayer != null) {
            showDialogUserInfo(
                    avtView.realAvatar.getDrawable(),
                    ((me.equals(hostTable)) ? true : false),
                    bcPlayer.screen_name,
                    bcPlayer.username,
                    bcPlayer.balance,
                    bcPlayer.avtInfo.gender == 1 ? true : false,
                    bcPlayer.desc, bcPlayer.quiter);
        }
    }

    @Override
    public int getServerPosFromUsername(String host) throws Exception {
        Log.v("dev", "------------------------------");
        List<XocdiaPlayer> lstPlayer = players.lstXocdiaPlayer;
        int serverPosFromUsername = 0;
        for (int i = 0; i < lstPlayer.size(); i++) {
            if (lstPlayer.get(i).username.equals(host)) {
                serverPosFromUsername = lstPlayer.get(i).srvposition;
                break;
            }

        }
        Log.v("dev", "----------- Tim username: " + host + " ra server pos:"
                + serverPosFromUsername);
        return serverPosFromUsername;
    }

}
