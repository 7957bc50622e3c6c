package htg.beme.tienlen.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import htg.beme.tienlen.BemContext;
import htg.beme.tienlen.Util;
import htg.beme.tienlen.activity.flip3d.DisplayNextView;
import htg.beme.tienlen.activity.flip3d.Flip3dAnimation;
import htg.beme.tienlen.data.ChatMessage;
import htg.beme.tienlen.gambling.PokerPlayer;
import htg.beme.tienlen.parceableobject.PokerPlayers;
import htg.beme.tienlen.views.ActionGroupPoker;
import htg.beme.tienlen.views.AvatarPokerView;
import htg.beme.tienlen.views.CardRotateView;
import htg.beme.tienlen.views.ViewChatBox;
import htg.ibeme.tienlen.R;
import java.util.List;
import java.util.Vector;

/*
 * Poker table logic: turn changes, action button states, chat input,
 * card flip animation and clean-up when the screen is destroyed.
 */
public abstract class GamePokerActivityBase extends BaseGameActivity {
    public AvatarPokerView player_0, player_1, player_2, player_3, player_4, player_5, player_6, player_7, player_8;
    public Button potcoin1, potcoin2, potcoin3, potcoin4;

    public ActionGroupPoker actions;
    LinearLayout layoutPotCoin;
    boolean btnRaiseIsBet = false;

    public List<String> actionsName;
    boolean leaveTable;
    String TXT_ALL_IN, TXT_ACTION_CHECK, TXT_ACTION_BET, TXT_ACTION_RAISE, TXT_ACTION_CALL;

    boolean btnCallIsCall;
    boolean onSittingChoice;
    int wCard, hCard;
    public long defaultChip1, defaultChip2, defaultChip3, defaultChip4;
    public long pokerCurrentMoney;
    long previousCall, minRaise;
    public PokerPlayers players;
    boolean onRaiseIsAllIn;
    private String userOnTurn;
    public boolean onXoay;

    public void setOnTurn(String username, String lastUsername, Vector<Long> lastAction, Vector<Long> buttons, long newPokerMoney) {
        System.out.println("-------------user on turn = " + userOnTurn);
        this.userOnTurn = username;
        AvatarPokerView user = getUserFromUsername(username);
        AvatarPokerView userlast = getUserFromUsername(lastUsername);
        long money = -1;
        PokerPlayer lastPokerPlayer = null;
        PokerPlayer userPokerplayer = null;
        int i = 0;
        boolean btnCallIsCheck = false;
        for (i = 0; i < players.lstPokerPlayer.size(); i++) {
            if (players.lstPokerPlayer.get(i).username.equals(lastUsername))
                lastPokerPlayer = players.lstPokerPlayer.get(i);
            if (players.lstPokerPlayer.get(i).username.equals(username))
                userPokerplayer = players.lstPokerPlayer.get(i);
        }
        if (userlast != null) {
            userlast.time.stopTimeRun();
            long action = lastAction.elementAt(0);
            System.out.println("------lastAction =" + lastAction.size());
            if (lastAction.size() > 1) {
                money = lastAction.elementAt(1);
                if (money > 0) {
                    long remainMoney = money - lastPokerPlayer.currentBlind;
                    System.out.println("-------money =" + money + "| diff=" + remainMoney);
                    if (newPokerMoney > 0) {
                        userlast.username.setText(actionsName.get((int) action));
                    } else if (newPokerMoney <= 0) {
                        userlast.username.setText(TXT_ALL_IN);
                    }
                    userlast.blind.addCoin(money);
                    lastPokerPlayer.currentBlind = money;
                    lastPokerPlayer.pokerMoney = newPokerMoney;
                    userlast.money.setText(Util.formatCurrency(lastPokerPlayer.pokerMoney, false));

                    if (lastPokerPlayer.currentBlind > 0 && userlast.blind.getVisibility() == View.INVISIBLE)
                        userlast.blind.setVisibility(View.VISIBLE);
                    if (lastPokerPlayer.currentBlind == 0)
                        userlast.blind.setVisibility(View.INVISIBLE);

                    int[] l1 = new int[2]; // vi tri xuat phat
                    int[] l2 = new int[2]; // vi tri goal
                    userlast.money.getLocationInWindow(l1);
                    userlast.blind.coinpot.getLocationInWindow(l2);
                    if (remainMoney > 0) {
                        long arrCoin[] = getArrCoin(remainMoney);
                        flyCoinOnTurn(arrCoin, userlast.blind, money, l1[0], l2[0], l1[1], l2[1]);
                    } else {
                        onXoay = false;
                        doActionsQueue();
                    }
                } else {
                    if (action != -1)
                        userlast.username.setText(actionsName.get((int) action));
                    userlast.blind.clearCoin();
                    onXoay = false;
                    doActionsQueue();
                }
            } else {
                if (action != -1)
                    userlast.username.setText(actionsName.get((int) action));
                onXoay = false;
                doActionsQueue();
            }
            if (action == 7) {
                userFold(lastUsername);
            }
        } else {
            onXoay = false;
            doActionsQueue();
        }

        if (user != null) {
            user.time.setTime(15 * 1000);
            user.time.startTimeRun(true);
        }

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

        if (isMe(username)) {
            layoutPotCoin.setVisibility(View.VISIBLE);
            for (i = 0; i < players.lstPokerPlayer.size(); i++) {
                if (players.lstPokerPlayer.get(i).username.equals(me)) {
                    pokerCurrentMoney = players.lstPokerPlayer.get(i).pokerMoney;
                }
            }

            if (defaultChip1 > pokerCurrentMoney) {
                potcoin1.setEnabled(true);
            }
            if (defaultChip2 > pokerCurrentMoney) {
                potcoin2.setEnabled(true);
            }
            if (defaultChip3 > pokerCurrentMoney) {
                potcoin3.setEnabled(true);
            }
            if (defaultChip4 > pokerCurrentMoney) {
                potcoin4.setEnabled(true);
            }
            for (int k = 0; k < buttons.size(); k++) {
                long remainMoney;
                long buttonMoney;
                long act = buttons.elementAt(k);
                switch ((int) act) {
                    case 3: // check
                        actions.btn_call.setTextColor(Color.WHITE);
                        actions.btn_call.setEnabled(true);
                        actions.btn_call.setText(TXT_ACTION_CHECK);
                        btnCallIsCall = false;
                        btnCallIsCheck = true;
                        break;
                    case 4: // call, the next entry is the called amount
                        k++;
                        buttonMoney = buttons.elementAt(k);

                        btnCallIsCall = true;
                        if (buttonMoney > 0) {
                            if (userPokerplayer != null && buttonMoney > 0) {
                                remainMoney = (int) (buttonMoney - userPokerplayer.currentBlind);
                                if (remainMoney > 0) {
                                    actions.btn_call.setText(TXT_ACTION_CALL + " "
                                            + Util.formatCurrency(buttonMoney - userPokerplayer.currentBlind, false));
                                } else {
                                    actions.btn_call.setText(TXT_ACTION_CHECK);
                                    btnCallIsCheck = true;
                                }
                                if (userPokerplayer.pokerMoney < buttonMoney - userPokerplayer.currentBlind) {
                                    actions.btn_call.setText(TXT_ALL_IN);
                                }
                            } else
                                actions.btn_call.setText(TXT_ACTION_CALL + " " + Util.formatCurrency(buttonMoney, false));
                        } else {
                            actions.btn_call.setText(TXT_ACTION_CHECK);
                            btnCallIsCheck = true;
                        }
                        actions.btn_call.setTextColor(Color.WHITE);
                        actions.btn_call.setEnabled(true);

                        System.out.println("---------ACTION_CALL=" + btnCallIsCheck + "|" + actions.btn_call.getText().toString());
                        break;
                    case 5: // bet
                        btnRaiseIsBet = true;

                        actions.btn_raise.setTextColor(Color.WHITE);
                        actions.btn_raise.setEnabled(true);
                        actions.btn_raise.setText(TXT_ACTION_BET);

                        break;
                    case 6: // raise, the next entry is the minimum raise
                        btnRaiseIsBet = false;
                        actions.btn_raise.setText(TXT_ACTION_RAISE);
                        k++;
                        buttonMoney = buttons.elementAt(k);
                        if (buttonMoney >= 0) {
                            minRaise = buttonMoney;
                        }
                        actions.btn_raise.setTextColor(Color.WHITE);
                        actions.btn_raise.setEnabled(true);
                        onRaiseIsAllIn = false;
                        if (userPokerplayer != null) {
                            if ((minRaise - userPokerplayer.currentBlind) > userPokerplayer.pokerMoney) {
                                actions.btn_raise.setText(TXT_ALL_IN);
                                onRaiseIsAllIn = true;
                            }
                        }
                        break;
                    case 7: // fold
                        actions.btn_fold.setTextColor(Color.WHITE);
                        actions.btn_fold.setEnabled(true);
                        break;
                }
            }
        } else {
            layoutPotCoin.setVisibility(View.INVISIBLE);
        }
        long moneyCall = 0;
        for (i = 0; i < players.lstPokerPlayer.size(); i++) {
            if (players.lstPokerPlayer.get(i).currentBlind > moneyCall) {
                moneyCall = players.lstPokerPlayer.get(i).currentBlind;
            }
        }

        PokerPlayer pk = getPokerPlayer(me);
        if (pk != null) {
            if (!username.equals(me) && pk.pokerStatus == 2) {
                money = moneyCall - pk.currentBlind;
                actions.setActiveAction(2);
                if (money > 0) {
                    actions.btn_call_check.setText(TXT_ACTION_CALL);
                    if (actions.isCallOrCheck && previousCall != money) {
                        actions.isCallOrCheck = false;
                        actions.btn_call_check.setBackgroundResource(R.drawable.selector_btn_uncheck);
                    }
                } else {
                    actions.btn_call_check.setText(TXT_ACTION_CHECK);
                }
            }
            if (username.equals(me)) {
                if (actions.isFold) {
                    actions.isFold = false;
                    BemContext.instance.session.pokerfold();
                    System.out.println("------isFold=true");
                } else if (actions.isCheckOrFold) {
                    actions.isCheckOrFold = false;
                    boolean check = false;
                    for (i = 0; i < buttons.size(); i++) {
                        if (buttons.get(i) == 3)
                            check = true;
                    }
                    if (!check) {
                        // neu khong co cho hoac all in , bo
                        if (btnCallIsCheck) {
                            BemContext.instance.session.pokercall();
                        } else {
                            BemContext.instance.session.pokerfold();
                        }
                    } else {
                        BemContext.instance.session.pokercheck();
                    }
                } else if (actions.isCallAny) {
                    actions.isCallAny = false;
                    boolean call = false;
                    for (i = 0; i < buttons.size(); i++) {
                        if (buttons.get(i) == 4)
                            call = true;
                    }
                    if (call) {
                        BemContext.instance.session.pokercall();
                    } else {
                        actions.setActiveAction(1);
                    }
                } else if (actions.isCallOrCheck) {
                    actions.isCallOrCheck = false;
                    boolean check = false;
                    for (i = 0; i < buttons.size(); i++) {
                        if (buttons.get(i) == 3)
                            check = true;
                    }
                    if (check) {
                        BemContext.instance.session.pokercheck();
                    } else {
                        actions.setActiveAction(1);
                    }
                } else {
                    actions.setActiveAction(1);
                }

            }
        }

        previousCall = money;
        hideSeekbar();
    }

    protected PokerPlayer getPokerPlayer(String username) {
        for (int i = 0; i < players.lstPokerPlayer.size(); i++) {
            if (players.lstPokerPlayer.get(i).username.equals(me)) {
                return players.lstPokerPlayer.get(i);
            }
        }
        return null;
    }

    @Override
    protected boolean onKeyBack() {
        super.onKeyBack();
        return true;
    }

    @Override
    public void leaveUser(int pos) {
        AvatarPokerView apv = getUserFromPos(pos);
        if (apv != null) {
            if (onSittingChoice) {
                apv.username.setText("");
                apv.time.stopTimeRun();
                apv.money.setText("");
                apv.realAvatar.setVisibility(View.GONE);
                apv.realAvatar.setImageDrawable(null);
                apv.avatar.setBackgroundResource(R.drawable.user_invite);
                apv.dealer.setVisibility(View.INVISIBLE);
            } else {
                apv.setVisibility(View.VISIBLE);
                apv.avatar.setBackgroundResource(R.drawable.circle_tranparent);
                apv.realAvatar.setVisibility(View.INVISIBLE);
                apv.username.setText("");
                apv.money.setText("");
            }
        }
    }

    /**
     * Setup a new 3D rotation on the container view.
     *
     * @param start
     *            the start angle at which the rotation must begin
     * @param end
     *            the end angle of the rotation
     */
    public void applyRotation(float start, float end, CardRotateView cvin, CardRotateView cvvi) {
        // Find the center of the container
        final float centerX = wCard / 2.0f;
        final float centerY = hCard / 2.0f;

        // Create a new 3D rotation with the supplied parameter
        // The animation listener is used to trigger the next animation
        final Flip3dAnimation rotation = new Flip3dAnimation(start, end, centerX, centerY);
        rotation.setDuration(200);
        rotation.setFillAfter(true);
        rotation.setInterpolator(new AccelerateInterpolator());
        rotation.setAnimationListener(new DisplayNextView(true, cvin, cvvi));
        cvin.startAnimation(rotation);
    }

    @Override
    public void chat(Dialog dialog, String cm) {
        if (dialog != null) {
            dialog.dismiss();
        }
        addChat(0, cm);
        BemContext.instance.session.sendChatMessage(cm);
        mChatAdapter.myArray.add(new ChatMessage(BemContext.instance.screen_name, cm));
        mChatAdapter.notifyDataSetChanged();
    }

    @Override
    public void addChat(int pos, String chat) {
        for (int k = 0; k < viewdonechat.size(); k++) {
            table.removeView(viewdonechat.get(k));
            viewchat.remove(viewdonechat.get(k));
        }

        TextView cv = new TextView(getBaseContext());
        cv.setBackgroundResource(R.drawable.chat_bubble);
        cv.setTextColor(Color.BLACK);
        cv.setText(chat);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        viewchat.add(cv);
        int[] local = new int[2];
        switch (pos) {
            case 0:
                player_0.getLocationInWindow(local);
                layoutParams.leftMargin = local[0];
                layoutParams.topMargin = local[1];
                break;
            case 1:
                player_1.getLocationInWindow(local);
                layoutParams.leftMargin = local[0];
                layoutParams.topMargin = local[1] - player_1.getHeight() / 2;
                break;
            case 2:
                player_2.getLocationInWindow(local);
                layoutParams.leftMargin = local[0];
                layoutParams.topMargin = local[1];
                break;
            case 3:
                player_3.getLocationInWindow(local);
                layoutParams.leftMargin = local[0];
                layoutParams.topMargin = local[1];
                break;
            case 4:
                player_4.getLocationInWindow(local);
                layoutParams.leftMargin = local[0];
                layoutParams.topMargin = local[1];
                break;
            case 5:
                player_5.getLocationInWindow(local);
                layoutParams.leftMargin = local[0];
                layoutParams.topMargin = local[1];
                break;
            case 6:
                player_6.getLocationInWindow(local);
                layoutParams.leftMargin = local[0];
                layoutParams.topMargin = local[1];
                break;
            case 7:
                player_7.getLocationInWindow(local);
                layoutParams.leftMargin = local[0];
                layoutParams.topMargin = local[1];
                break;
            case 8:
                player_8.getLocationInWindow(local);
                layoutParams.leftMargin = local[0];
                layoutParams.topMargin = local[1];
                break;
            default:
                break;
        }
        if (layoutParams.leftMargin == 0 && layoutParams.topMargin == 0)
            cv.setVisibility(View.GONE);
        else {
            table.addView(viewchat.get(viewchat.size() - 1), layoutParams);
            AlphaAnimation aa = new AlphaAnimation(0.0f, 255.0f);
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
                    new Handler().post(new Runnable() {

                        @Override
                        public void run() {
                            cv.setVisibility(View.GONE);
                            viewdonechat.add(cv);
                        }
                    });
                }
            });
        }
    }

    @Override
    public void showChatInput() {
        if (!onSittingChoice) {
            final Dialog dialog = new Dialog(GamePokerActivityBase.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
            dialog.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;
            dialog.setContentView(R.layout.input_text_chat);
            dialog.show();
            RelativeLayout layout_chat = (RelativeLayout) dialog.findViewById(R.id.layout_txt_chat);
            layout_chat.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    System.out.println("onclick layout chat");
                }
            });
            final ListView lstView = (ListView) dialog.findViewById(R.id.listViewChat);
            lstView.setAdapter(mChatAdapter);
            lstView.setStackFromBottom(true);
            final EditText edtChat = (EditText) dialog.findViewById(R.id.txt);
            edtChat.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_SEND);

            if (edtChat != null) {
                edtChat.setOnEditorActionListener(new OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEND) {
                            if (!v.getText().toString().trim().equals("")) {
                                BemContext.instance.session.sendChatMessage(v.getText().toString());
                                addChat(0, v.getText().toString());
                                mChatAdapter.myArray.add(new ChatMessage(BemContext.instance.screen_name, v.getText().toString()));
                                mChatAdapter.notifyDataSetChanged();
                                edtChat.setText("");
                                dialog.dismiss();
                            } else {
                                dialog.dismiss();
                            }
                        } else {
                            dialog.dismiss();
                        }
                        return false;
                    }
                });
                Button send = (Button) dialog.findViewById(R.id.done);
                send.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (!edtChat.getText().toString().trim().equals("")) {
                            BemContext.instance.session.sendChatMessage(edtChat.getText().toString());
                            addChat(0, edtChat.getText().toString());
                            mChatAdapter.myArray.add(new ChatMessage(BemContext.instance.screen_name, edtChat.getText().toString()));
                            mChatAdapter.notifyDataSetChanged();
                            edtChat.setText("");
                            dialog.dismiss();
                        } else {
                            dialog.dismiss();
                        }
                    }
                });
            }
            setOnBtnChat(dialog);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            InputMethodManager imm = (InputMethodManager) dialog.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        }
    }

    @Override
    public void addChatBox(final ViewGroup view) {
        ViewChatBox vcb = new ViewChatBox(getBaseContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        view.addView(vcb, 0, layoutParams);
        Button chat = vcb.btnChat;
        chat.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                showChatInput();
            }
        });
        final Button charge = vcb.btnCharge;
        charge.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                showPopupNapTien();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        System.gc();
        if (table != null)
            unbindDrawables(table);
        if (player_0 != null)
            player_0.realAvatar.setBackgroundDrawable(null);
        if (player_1 != null)
            player_1.realAvatar.setBackgroundDrawable(null);
        if (player_2 != null)
            player_2.realAvatar.setBackgroundDrawable(null);
        if (player_3 != null)
            player_3.realAvatar.setBackgroundDrawable(null);
        if (player_4 != null)
            player_4.realAvatar.setBackgroundDrawable(null);
        if (player_5 != null)
            player_5.realAvatar.setBackgroundDrawable(null);
        if (player_6 != null)
            player_6.realAvatar.setBackgroundDrawable(null);
        if (player_7 != null)
            player_7.realAvatar.setBackgroundDrawable(null);
        if (player_8 != null)
            player_8.realAvatar.setBackgroundDrawable(null);
        leaveTable = true;
    }
}
