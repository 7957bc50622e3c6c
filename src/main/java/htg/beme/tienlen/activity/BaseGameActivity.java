/*
 * Runs a card-table screen: it shows up to four seats at the bottom, top, right and left (clock
 * positions 6, 12, 3 and 9, with 12 stored as 0), reacts to server events and menu clicks, and
 * animates cards, chips and chat bubbles on the table RelativeLayout. Callers rotate server seats
 * with add_player or xoay_player so the local seat lands at 6, then fill seats and turn timers
 * through showPlayer, setTime and the startRunTime methods. The hand lives in two CardsView
 * objects: cardsView6h is the live hand and cardsView6hTmp keeps the previous layout, so addCard,
 * setMyDroppedCards and the Handler fields can fly each card from its old slot to its new one.
 * Card animations are queued as Handler messages, one per card, and each temporary flying view is
 * kept in views so the next deal or drop pass can take it off the table. The exit paths in
 * showDialogConfirmExit, onMessage, onClick and checkLeaveTable remove this activity's event
 * listener and call leaveTable before switching screens.
 */
package htg.beme.tienlen.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.Session;

import htg.beme.tienlen.BemConfig;
import htg.beme.tienlen.BemContext;
import htg.beme.tienlen.Cards;
import htg.beme.tienlen.ConstantString;
import htg.beme.tienlen.SMSSender;
import htg.beme.tienlen.activity.itf.OnSizeChangeListener;
import htg.beme.tienlen.adapter.ChatAdapter;
import htg.beme.tienlen.data.ChatMessage;
import htg.beme.tienlen.data.Tygia;
import htg.beme.tienlen.data.Tyle;
import htg.beme.tienlen.data.User;
import htg.beme.tienlen.net.KEvent;
import htg.beme.tienlen.object.MakeFriendInfo;
import htg.beme.tienlen.parceableobject.BasePlayer;
import htg.beme.tienlen.proto.CommonString;
import htg.beme.tienlen.proto.CommonVectorValue;
import htg.beme.tienlen.sound.SoundManager;
import htg.beme.tienlen.util.KLog;
import htg.beme.tienlen.util.Util;
import htg.beme.tienlen.views.AvatarView;
import htg.beme.tienlen.views.CardView;
import htg.beme.tienlen.views.CardsView;
import htg.beme.tienlen.views.ChipFlying;
import htg.beme.tienlen.views.LeftMenuView;
import htg.beme.tienlen.views.MaubinhHelpView;
import htg.beme.tienlen.views.MenuView;
import htg.beme.tienlen.views.MessageView;
import htg.beme.tienlen.views.MyAvatarView;
import htg.beme.tienlen.views.SliderDatTienView2;
import htg.beme.tienlen.views.TyGiaView;
import htg.beme.tienlen.views.ViewBtnBack;
import htg.beme.tienlen.views.ViewChatBox;
import htg.beme.tienlen.views.ViewTableInfo;
import htg.ibeme.tienlen.R;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Shared seat, timer, card-animation, menu and dialog behaviour for game screens. It is the touch
 * listener for views with id LEFT_MENU, and the click target for menu buttons whose ids are the
 * constants below, which onClick switches on.
 */
public class BaseGameActivity extends BaseActivity implements OnTouchListener{
	/**
	 * Seat codes are clock hours: 6 is the local player at the bottom, 9 the left seat, 3 the
	 * right seat and 0 stands for 12 at the top. add_player and xoay_player write these same
	 * values into BasePlayer.position, and every switch on a seat below relies on them.
	 */
	public static final int POS_6H = 6;
	public static final int POS_9H = 9;
	public static final int POS_12H = 0;
	public static final int POS_3H = 3;
	
	/**
	 * Set in onCreate to the base context; the flying CardView copies made by the
	 * transitionAddView overloads are built from it.
	 */
	Context context;
	public RelativeLayout main; // Root View
	public RelativeLayout table; // ViewGroup chứa các view của bàn chơi

	// View ngồi ở phía dưới, lúc nào cũng xuất hiện
	public MyAvatarView player_6h;

	// View ngồi ở phía trên
	public AvatarView player_12h;

	// View ngồi phía bên phải
	public AvatarView player_3h;
	
	// View ngồi phía bên trái
	public AvatarView player_9h;
	
	/**
	 * Option menu built by initOptions; it stays null until that method runs.
	 */
	MenuView menus;
	public TextView gameName;
	public TextView tableName;
	public TextView tableDeposit;
	public LinearLayout actionLayout;
	public RelativeLayout leftMenuLayout;
	public Button menu_back;
	public Button menu_feedback;
	public Button menu_setting;
	public Button menu_home;
	public ChatAdapter mChatAdapter;
	public MaubinhHelpView helpview;
	/**
	 * Times in milliseconds of the last invite-list request and the last preset chat. Starting at
	 * 0 lets the first request pass at once, because any current time is well past the 10 s and 5
	 * s windows.
	 */
	protected long lastGetLstInvite = 0;
	protected long lastChat = 0;
	/**
	 * indexHostOld starts at -1 and hostTable at an empty name; nothing in this class reads or
	 * writes them after that.
	 */
	public long indexHostOld = -1;
	public String hostTable = "";
	
	/**
	 * View ids given to left-menu buttons in addButtonBack. onClick switches on these values, so
	 * they must stay distinct from each other and from card ids 0..51 used by the clicked and
	 * dragt listeners.
	 */
	public final int LEFT_MENU = 1000;
	public final int MENU_BACK = 1001;
	public final int MENU_STANDUP = 1006;
	public final int MENU_FEEDBACK = 1002;
	public final int MENU_HOME = 1003;
	public final int MENU_SETTING = 1004;
	public final int MENU_HELP = 1005;
	
	/**
	 * View ids given to option buttons in initOptions; OPTION_QUICK_PLAY is the only one with a
	 * case in this class's onClick.
	 */
	public final int OPTION_BLIND = 1100;
	public final int OPTION_KICK = 1101;
	public final int OPTION_SET_PWD = 1102;
	public final int OPTION_SET_NUMBER = 1103;
	public final int OPTION_QUICK_PLAY = 1105;
	
	/**
	 * Popup id that onMessage answers by asking the session to stand the player up.
	 */
	public final int ACTION_STAND_UP = 11000;
	
	public Button option_blind;
	public Button option_kick;
	public Button option_set_pwd;
	public Button option_quick_play;
	
	public Button option_set_number;
	
	/**
	 * cardsView6h is the live hand; cardsView6hTmp holds the same cards one step behind and serves
	 * as the start positions when cards move; cards_dropped shows the cards just played.
	 */
	public CardsView cards_dropped;
	public CardsView cardsView6h;
	public CardsView cardsView6hTmp;
	/**
	 * Each entry records a friend request and the time it was sent; checkCanAddFriend uses it to
	 * block a repeat request to the same user within 10 s.
	 */
	ArrayList<MakeFriendInfo> arrMakeFriend = new ArrayList<MakeFriendInfo>();
	/**
	 * True while a round runs at the table. showPlayer reads it to keep the yellow ready label off
	 * other seats during play; event type 14 clears it.
	 */
	public boolean isPlaying = false;

	
	/**
	 * Label shown in yellow in place of a name when a player is ready.
	 */
	public String TXT_READY = "Sẵn sàng";
	/**
	 * Local username, read in onCreate and again in receiveData; showDialogKick leaves this name
	 * out of the kick list.
	 */
	public String me = "";
	
	public String currentTurn = "";
	
	/**
	 * card_moving follows the finger while a card is dragged and also sits at the table centre as
	 * the dealing pile; card_animation carries the dragged card's face into its final slot when
	 * the finger lifts.
	 */
	public View card_moving;
	public View card_animation;
	/**
	 * Set when the player asks to leave during a round in the games handled by MENU_BACK;
	 * checkLeaveTable leaves the table once the round ends.
	 */
	boolean tickToLeaveTable = false;
	/**
	 * BTN_EXIT_TABLE is the popup id sent with the exit confirmation and matched in onMessage.
	 */
	int BTN_EXIT_TABLE = 99999;
	int MAKE_FRIEND = 88888;
	
	/**
	 * Kept so event type 801 can skip opening a second invite list while one is already on screen.
	 */
	public Dialog dialog_invite;
	
	String tblName = "";
	
	/**
	 * Set by MENU_HOME so a later back2Activity call does not also open a table list.
	 */
	boolean go_to_home = false;
	/**
	 * 0 for normal play, 1 for quick play; OPTION_QUICK_PLAY flips it and initOptions resets it to
	 * 0.
	 */
	int quickMode = 0;
	
	/**
	 * Reads the display density before anything else, because loadAvatar scales avatar sizes by
	 * it. The chat adapter made here keeps the chat history for the whole activity, so each
	 * showChatInput dialog shows earlier messages.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        density = getResources().getDisplayMetrics().density;
		me = BemContext.instance.username;
		context = getBaseContext();
		mChatAdapter=new ChatAdapter(this);
	}

	/**
	 * Result hook that receives the player list; it does nothing at this level.
	 */
	public void ketqua(List<BasePlayer> lst) {
	}

	@Override
	protected void init() {
		
	}
	@Override
	protected void receiveData() {
		me = BemContext.instance.username;
	}
	/**
	 * Detaches this activity from session events, then, unless MENU_HOME set go_to_home, picks a
	 * table list by game code: xocdia opens the xocdia list, codes other than poker and xocdia
	 * open the general list, and poker opens none. The activity finishes in every case where
	 * go_to_home is false.
	 */
	@Override
	public void back2Activity(){
		BemContext.instance.session.removeEventListener(BaseGameActivity.this);
		System.out.println("---------back2Activity=" + go_to_home);
		if (!go_to_home){
			System.out.println("------------------------------------BACK 2 ACTC");
			Intent intent = null;
			if (BemContext.instance.currentGameCode.equals("poker") || BemContext.instance.currentGameCode.equals("xocdia")){
				if (BemContext.instance.currentGameCode.equals("xocdia")){
					System.out.println("Bàn poker");
					intent = new Intent(BaseGameActivity.this, TablesXocdiaActivity.class);
					startActivity(intent);
				}
			}
			else{
				System.out.println("Bàn pokers");
				intent = new Intent(BaseGameActivity.this, TablesActivity.class);
				startActivity(intent);
			}
			
			finish();
		}
	}
	/**
	 * Lets the base class see each event first, then hides the loading indicator for every event
	 * type before switching on it, so any reply ends a wait started by showLoading or
	 * showLoadingNow.
	 */
	@Override
	public void dispatchEvent(KEvent event) {
		super.dispatchEvent(event);
		Object[] args = event.getArgs();
		hideLoading();
		CommonString rsh =null;
		switch (event.getType()) {
		case 6: {
			final ChatMessage message = (ChatMessage) event.getArgs()[0];
			break;
		}
		// Type 8 marks the local player as in the round, which makes showDialogConfirmExit ask
		// before leaving and makes MENU_BACK register a deferred leave.
		case 8: {
			meIsPlaying = true;

			break;
		}
		// Type 14 clears both playing flags; if the player registered to leave, checkLeaveTable
		// then leaves the table after 2 s.
		case 14: {
			isPlaying = false;
			meIsPlaying = false;
			checkLeaveTable();
			break;
		}
		// Type 92 carries a message as its first string and the new balance as its first number.
		// That number is cast to Long, so the element must be a boxed Long; it is stored in
		// BemContext and shown on the bottom seat.
		case 92:
			final CommonVectorValue rs = (CommonVectorValue) event.getObject();
			Vector<String> v1 = rs.getLstStringValue();
			showPopupMessage(v1.get(0) + ". Tài khoản hiện tại của bạn có "+rs.getLstIntValue().get(0)+" koin");

			BemContext.instance.balance = (Long) rs.getLstIntValue().get(0);
			player_6h.money.setText(htg.beme.tienlen.Util.formatCurrency(BemContext.instance.balance));
			break;
		// Types 141 and 142 show their first argument as a toast for 3000 ms.
		case 141:
		case 142:
			toastCustomstandard((String) args[0], 3000);
			break;
		// Type 332 carries help text for the current game; it answers the request sent by
		// MENU_HELP.
		case 332:
			hideLoading();
			rsh = (CommonString) event.getObject();
			showDialogHelpInGame(BemContext.instance.currentGameCode, rsh.getValue());
			break;
		// Type 801 carries the players who can be invited; the list opens only if no invite dialog
		// is showing.
		case 801:
			final Vector<User> vUser = (Vector<User>) event.getArgs()[0];
			if (dialog_invite!=null && dialog_invite.isShowing()){}else{
				showDialogInvitePlayer(vUser);
			}
			break;
		// Argument 0 is the quick-play flag and argument 1 the turn length in seconds. Each seat
		// timer takes milliseconds, so 15 s becomes 15000, and the banner names quick mode only
		// when the flag is exactly 1.
		case 910:
			args = event.getArgs();
			final int quick = (Integer) args[0];
			final int cTime = (Integer) args[1];
			System.out.println("SET TIME =dispath"+quick);

			player_12h.time.setTime(cTime*1000);
			player_3h.time.setTime(cTime*1000);
			player_6h.time.setTime(cTime*1000);
			player_9h.time.setTime(cTime*1000);
			if (quick == 1){
				showMessage("Bàn được thiết lập chế độ chơi nhanh. Thời gian mỗi lượt là " + cTime + " giây");
			}else{
				showMessage("Bàn được thiết lập chế độ chơi thường. Thời gian mỗi lượt là " + cTime + " giây");
			}
			break;
		// Refreshes the bottom seat's money from the balance already stored in BemContext, without
		// new data from the server.
		case 66666666:
			player_6h.money.setText(htg.beme.tienlen.Util.formatCurrency(BemContext.instance.balance));
			break;
		default:
			break;
		}
	}
	
	/**
	 * Banner created by addMessage; while it is null, showMessage does nothing.
	 */
	public MessageView message;
	/**
	 * Handles popup answers: "game_time_out" shows the loading indicator; any other message with
	 * arguments treats the first one as a popup id. super.onMessage runs last, so the base class
	 * still sees every message after this handling.
	 */
	@Override
	public void onMessage(String msg, Object[] args) {

		if (msg.equals("game_time_out")) {
			showLoading();
		} else if (args != null && args.length > 0) {
			// The first argument's string form must be an integer, otherwise Integer.parseInt
			// throws NumberFormatException.
			int popupId = Integer.parseInt(args[0].toString());
			if (popupId == BTN_EXIT_TABLE) {
				BemContext.instance.session.removeEventListener(BaseGameActivity.this);
				BemContext.instance.session.leaveTable();
				 // resume chooses the return path: false uses back2Activity and its game-code
				 // choice, true uses backResumeAct and the general table list.
				 if (!resume){
						back2Activity();
					}else{
						backResumeAct();
					}
				
			}else if (popupId == ACTION_STAND_UP){
				BemContext.instance.session.pokerstandup();
			}
		}
		super.onMessage(msg, args);
	}
	
	/**
	 * Leaving during a round needs confirmation: the popup carries BTN_EXIT_TABLE, and the confirm
	 * answer comes back through onMessage, which does the leave. When not in a round the table is
	 * left at once along the same path.
	 */
	protected void showDialogConfirmExit() {
		System.out.println("------- Show Congirm Exit|> meIsPlaying = " + meIsPlaying );
		if (meIsPlaying) {
			showPopupMessageConfirm(BTN_EXIT_TABLE, "Đồng ý",
					"Bàn đang chơi, thoát ra sẽ bị thua cuộc, bạn có muốn thoát?");
		} else {
			BemContext.instance.session.removeEventListener(BaseGameActivity.this);
			BemContext.instance.session.leaveTable();
			System.out.println("RESUME="+resume);
			if (!resume){
				back2Activity();
			}else{
				backResumeAct();
			}
		}
	}
	
	/**
	 * Finishes and opens the general table list whatever the game code is.
	 */
	protected void backResumeAct() {
		finish();
		startActivity(new Intent(BaseGameActivity.this, TablesActivity.class));
	}
	
	/**
	 * Routes clicks by view id; the ids are the MENU_ and OPTION_ constants set in addButtonBack
	 * and initOptions.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case MENU_BACK:{
			KLog.log("----------- Button back click = " + isPlaying);
				// For lieng9p, bacaychuong and xocdia, back during a round only registers or
				// cancels a leave; the player really leaves when event type 14 ends the round and
				// checkLeaveTable runs.
				if (BemContext.instance.currentGameCode.equals("lieng9p")||
					BemContext.instance.currentGameCode.equals("bacaychuong")||
					BemContext.instance.currentGameCode.equals("xocdia")){
					System.out.println("Chạy vào đâyssssss");
					if (meIsPlaying){
						// The menu is closed with the flag value from before the toggle below.
						leftMenu.showOptions(false, tickToLeaveTable);
						// Flips the leave request; the toast and the back icon then show the new
						// state, so a second press cancels the first.
						tickToLeaveTable = tickToLeaveTable ? false : true;
						if (tickToLeaveTable){
							
							toastCustomstandard("Đăng ký rời bàn thành công. Bạn sẽ tự động thoát khỏi bàn khi ván chơi kết thúc." , 0);
							leftMenu.menu_back.setBackgroundResource(R.drawable.selector_menu_unstandup);
						}else{
							toastCustomstandard("Bạn đã hủy yêu cầu rời bàn thành công." , 0);
							leftMenu.menu_back.setBackgroundResource(R.drawable.selector_menu_standup);
						}
					}else{
						// Not in a round: leave at once and open the table list for the game code.
						BemContext.instance.session.removeEventListener(BaseGameActivity.this);
						BemContext.instance.session.leaveTable();
						if (BemContext.instance.currentGameCode.equals("poker0")){
							startActivity(new Intent(BaseGameActivity.this, TablesPokerActivity.class));
						}else if(BemContext.instance.currentGameCode.equals("xocdia")){
							startActivity(new Intent(BaseGameActivity.this, TablesXocdiaActivity.class));
							System.out.println("Rời bàn đây");
						}else{
						startActivity(new Intent(BaseGameActivity.this, TablesActivity.class));
						}
						finish();
					}
				}else{
					// Every other game goes through the confirm-exit flow, which asks only when
					// meIsPlaying is true.
					System.out.println("Chạy vào đây");
					leftMenu.showOptions(false, tickToLeaveTable);
					showDialogConfirmExit();
				}
			break;
		}

		case MENU_FEEDBACK:{
			showPopupFeedBack();
			leftMenu.showOptions(false, tickToLeaveTable);
			break;
		}
		
		// go_to_home is set first so that back2Activity, if it runs later, does not open a table
		// list as well as the home screen.
		case MENU_HOME:{
			go_to_home = true;
			Intent intent = new Intent(BaseGameActivity.this, GamesActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// FLAG_ACTIVITY_CLEAR_TASK exists from API level 11, so older devices get only
			// CLEAR_TOP and NEW_TASK.
			if (android.os.Build.VERSION.SDK_INT >= 11) {
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			}
			startActivity(intent);
			// The home screen is started before the session leaves the table and the room and
			// updates the balance; finish and gc come last.
			BemContext.instance.session.removeEventListener(BaseGameActivity.this);
			BemContext.instance.session.leaveTable();
			BemContext.instance.session.leaveRoom();
			BemContext.instance.session.updateBalance();
			finish();
			gc();
			break;
		}
		
		case MENU_SETTING:{
			setting(v);
			leftMenu.showOptions(false, tickToLeaveTable);
			break;
		}
		
		case MENU_HELP:{
			// The loading indicator stays until a session event arrives, because dispatchEvent
			// hides it on every event; event type 332 then opens the help dialog.
			showLoadingNow();
			BemContext.instance.session.helpContent(BemContext.instance.currentGameCode);
			leftMenu.showOptions(false, tickToLeaveTable);
			break;
		}
		
		case OPTION_QUICK_PLAY:{
			// Toggles between 0 and 1, sends the new mode to the server and swaps the button
			// image; the mode is local state only, reset to 0 by initOptions.
			if (quickMode == 0){
				quickMode = 1;
				BemContext.instance.session.quickplay(quickMode);
				option_quick_play.setBackgroundResource(R.drawable.menu_selector_bochoinhanh);
			}else{
				quickMode = 0;
				BemContext.instance.session.quickplay(quickMode);
				option_quick_play.setBackgroundResource(R.drawable.menu_selector_choinhanh);
			}
			menus.showOptions(false);
			break;
		}
		}
	}

	/*
	 * Khởi tạo menu
	 */
	public void initOptions(){
		// Builds the option menu, resets quick mode to normal and gives each option button an
		// OPTION_ id so onClick can tell them apart; this class itself is the click listener.
		quickMode = 0;
		menus = new MenuView(getBaseContext());
		menus.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		// A touch anywhere on the full-screen menu closes it when open; returning false lets the
		// touch carry on to other handlers.
		menus.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (menus.isShow()) {
					menus.showOptions(false);
				}
				return false;
			}
		});

		option_blind = menus.menu_blind;
		option_blind.setId(OPTION_BLIND);
		option_blind.setOnClickListener(BaseGameActivity.this);
		
		option_kick = menus.menu_kick;
		option_kick.setId(OPTION_KICK);
		option_kick.setOnClickListener(BaseGameActivity.this);
		
		option_set_pwd = menus.menu_setpwd;
		option_set_pwd.setId(OPTION_SET_PWD);
		option_set_pwd.setOnClickListener(BaseGameActivity.this);
		
		option_quick_play = menus.menu_quickplay;
		option_quick_play.setId(OPTION_QUICK_PLAY);
		option_quick_play.setOnClickListener(BaseGameActivity.this);
		
		option_set_number = menus.menu_setnumber;
		option_set_number.setId(OPTION_SET_NUMBER);
		option_set_number.setOnClickListener(BaseGameActivity.this);
		
		// The blind option is hidden for bacay, and the player-count option is hidden for the four
		// solo game codes and shown for all others.
		if (BemContext.instance.currentGameCode.equals("bacay")){
			option_blind.setVisibility(View.GONE);
		}
		if (BemContext.instance.currentGameCode.equals("solotienlenmn")||BemContext.instance.currentGameCode.equals("solotienlenmndc")||
				BemContext.instance.currentGameCode.equals("solophom")||BemContext.instance.currentGameCode.equals("solosam")){
			option_set_number.setVisibility(View.GONE);
		}else{
			option_set_number.setVisibility(View.VISIBLE);
		}
	}

	/*
	 * Hàm Xoay vị trí người chơi
	 */
	int old_6h_position = 0;

	/**
	 * Appends every player to lst after rotating its seat so the seat equal to old_6h_position
	 * ends at 6. Each branch turns the clock by the same step: with old_6h_position 3 a player at
	 * 3 moves to 6, 6 to 9, 9 to 0 and 0 to 3. The field starts at 0; if it holds a value other
	 * than 0, 3, 6 or 9 no player is added.
	 */
	public void add_player(BasePlayer[] pls, List<BasePlayer> lst) {
		// Already at the bottom, so players are copied with their seats unchanged.
		if (old_6h_position == 6) {
			for (int i = 0; i < pls.length; i++) {
				lst.add(pls[i]);
			}
		} else if (old_6h_position == 3) {
			// Quarter turn clockwise: 3 goes to the bottom, 9 to the top.
			for (int i = 0; i < pls.length; i++) {
				if (pls[i].position == 6) { // 6 -> 9
					pls[i].position = 9;
				} else if (pls[i].position == 9) { // 9 --> 0
					pls[i].position = 0;
				} else if (pls[i].position == 0) { // 0 --> 3
					pls[i].position = 3;
				} else if (pls[i].position == 3) {// 3 --> 6
					pls[i].position = 6;
				}
				lst.add(pls[i]);
			}

		} else if (old_6h_position == 0) {
			// Half turn: top and bottom swap, left and right swap.
			for (int i = 0; i < pls.length; i++) {
				if (pls[i].position == 9) { // 9 --> 3
					pls[i].position = 3;
				} else if (pls[i].position == 3) { // 3 --> 9
					pls[i].position = 9;
				} else if (pls[i].position == 0) { // 0-->6
					pls[i].position = 6;
				} else if (pls[i].position == 6) { // 6-->0
					pls[i].position = 0;
				}
				lst.add(pls[i]);
			}

		} else if (old_6h_position == 9) {
			// Quarter turn anticlockwise: 9 goes to the bottom, 3 to the top.
			for (int i = 0; i < pls.length; i++) {
				if (pls[i].position == 6) { // 6 --> 3
					pls[i].position = 3;
				} else if (pls[i].position == 9) { // 9 --> 6
					pls[i].position = 6;
				} else if (pls[i].position == 0) { // 0 -->9
					pls[i].position = 9;
				} else if (pls[i].position == 3) { // 3 -->0
					pls[i].position = 0;
				}
				lst.add(pls[i]);
			}
		}
	}

	/**
	 * Applies the same rotation as add_player in place, without adding to a list. Each call turns
	 * the seats again, so it must run once per fresh list from the server: a second call on a list
	 * already turned with old_6h_position 3 would move a player from 3 to 6 and then on to 9.
	 */
	public void xoay_player(List<? extends BasePlayer> lst) {
		int l = lst.size();

		if (old_6h_position == 6) {
		} else if (old_6h_position == 3) {
			for (int j = 0; j < l; j++) {
				if (lst.get(j).position == 6) {
					lst.get(j).position = 9;
				} else if (lst.get(j).position == 9) {
					lst.get(j).position = 0;
				} else if (lst.get(j).position == 3) {
					lst.get(j).position = 6;
				} else if (lst.get(j).position == 0) {
					lst.get(j).position = 3;
				}
			}

		} else if (old_6h_position == 0) {
			for (int j = 0; j < l; j++) {
				if (lst.get(j).position == 6) {
					lst.get(j).position = 0;
				} else if (lst.get(j).position == 9) {
					lst.get(j).position = 3;
				} else if (lst.get(j).position == 3) {
					lst.get(j).position = 9;
				} else if (lst.get(j).position == 0) {
					lst.get(j).position = 6;
				}
			}

		} else if (old_6h_position == 9) {
			for (int j = 0; j < l; j++) {
				if (lst.get(j).position == 6) {
					lst.get(j).position = 3;
				} else if (lst.get(j).position == 9) {
					lst.get(j).position = 6;
				} else if (lst.get(j).position == 3) {
					lst.get(j).position = 0;
				} else if (lst.get(j).position == 0) {
					lst.get(j).position = 9;
				}
			}
		}
	}

	/**
	 * Gives all four timers one turn length: in quick mode the value from BemContext.timeQuick
	 * replaces the argument. Each timer also gets this activity through setTimeOut.
	 */
	public void setTime(int time){
		System.out.println("SET TIME =");
		if (BemContext.instance.isQuick){
			System.out.println("SET TIME ="+BemContext.instance.isQuick+"|"+BemContext.instance.timeQuick);
			player_3h.time.setTime(BemContext.instance.timeQuick);
			player_6h.time.setTime(BemContext.instance.timeQuick);
			player_9h.time.setTime(BemContext.instance.timeQuick);
			player_12h.time.setTime(BemContext.instance.timeQuick);
		}else{
			player_3h.time.setTime(time);
			player_6h.time.setTime(time);
			player_9h.time.setTime(time);
			player_12h.time.setTime(time);
		}
		player_3h.time.setTimeOut(BaseGameActivity.this);
		player_6h.time.setTimeOut(BaseGameActivity.this);
		player_9h.time.setTimeOut(BaseGameActivity.this);
		player_12h.time.setTimeOut(BaseGameActivity.this);
	}
	/**
	 * Puts the stored avatar on the bottom seat, or the girl image when there is none and gender
	 * is not 1, then blanks name, money and crown on the three other seats.
	 */
	public void resetPlayers() {
		if (BemContext.instance.myavatar != null) {
			player_6h.realAvatar.setImageDrawable(BemContext.instance.myavatar);
		} else {
			if (BemContext.instance.gender!=1){
				player_6h.realAvatar.setImageResource(R.drawable.ava_mini_girl);
				
			}
		}
		player_12h.crown.setVisibility(View.INVISIBLE);
		player_12h.money.setText("");
		player_12h.username.setText("");
		player_3h.crown.setVisibility(View.INVISIBLE);
		player_3h.money.setText("");
		player_3h.username.setText("");
		player_9h.crown.setVisibility(View.INVISIBLE);
		player_9h.money.setText("");
		player_9h.username.setText("");
	}
	
	/**
	 * Stops the countdown on all four seats.
	 */
	public void stopRunTime(){
		player_6h.time.stopTimeRun();
		player_9h.time.stopTimeRun();
		player_12h.time.stopTimeRun();
		player_3h.time.stopTimeRun();
	}
	/**
	 * Starts the countdown on the seat of every player flagged as playing, so several timers can
	 * run at once.
	 */
	public void startRunTimeAll(List<BasePlayer> lst){
		System.out.println("POSOSOS -1-1");
		for (int i=0; i < lst.size(); i++){
			if (lst.get(i).isPlaying){
				int pos = lst.get(i).position;
				System.out.println("POSOSOS");
				switch (pos) {
				case POS_6H:
					player_6h.time.startTimeRun();
					break;
				case POS_9H:
					player_9h.time.startTimeRun();
					break;
				case POS_12H:
					player_12h.time.startTimeRun();
					break;
				case POS_3H:
					player_3h.time.startTimeRun();
					break;
				}
			}
		}
	}
	
	/**
	 * Same as startRunTimeAll, but each timer resumes with the given remaining time instead of
	 * starting fresh.
	 */
	public void startRunTimeAll(List<BasePlayer> lst, long remainingTime){
		System.out.println("POSOSOS -1-1");
		for (int i=0; i < lst.size(); i++){
			if (lst.get(i).isPlaying){
				int pos = lst.get(i).position;
				
				switch (pos) {
				case POS_6H:
					player_6h.time.startResumeTimeRun(remainingTime);
					break;
				case POS_9H:
					player_9h.time.startResumeTimeRun(remainingTime);
					break;
				case POS_12H:
					player_12h.time.startResumeTimeRun(remainingTime);
					break;
				case POS_3H:
					player_3h.time.startResumeTimeRun(remainingTime);
					break;
				}
			}
		}
	}
	
	/**
	 * Runs only the timer of the player whose turn it is and stops the other three. If several
	 * entries match turn the last one wins; if none matches pos stays -1 and no timer changes. The
	 * bottom seat starts with the flag true.
	 */
	public void startRunTime(List<BasePlayer> lst, String turn){
		int pos = -1;

		for (int i=0; i < lst.size(); i++){
			if (lst.get(i).username.equals(turn)){
				pos = lst.get(i).position;
			}
		}
		switch (pos) {
		case POS_12H:
			player_6h.time.stopTimeRun();
			player_9h.time.stopTimeRun();
			player_12h.time.startTimeRun();
			player_3h.time.stopTimeRun();
			break;
		case POS_3H:
			player_6h.time.stopTimeRun();
			player_9h.time.stopTimeRun();
			player_12h.time.stopTimeRun();
			player_3h.time.startTimeRun();
			break;
		case POS_6H:
			player_6h.time.startTimeRun(true);
			player_9h.time.stopTimeRun();
			player_12h.time.stopTimeRun();
			player_3h.time.stopTimeRun();
			break;
		case POS_9H:
			player_6h.time.stopTimeRun();
			player_9h.time.startTimeRun();
			player_12h.time.stopTimeRun();
			player_3h.time.stopTimeRun();
			break;
		}
	}
	
	/**
	 * Same turn logic as startRunTime, but the active timer resumes from timeremaining.
	 */
	public void startRunTime(List<BasePlayer> lst, String turn, int timeremaining){
		int pos = -1;

		for (int i=0; i < lst.size(); i++){
			if (lst.get(i).username.equals(turn)){
				pos = lst.get(i).position;
			}
		}
		switch (pos) {
		case POS_12H:
			player_6h.time.stopTimeRun();
			player_9h.time.stopTimeRun();
			player_12h.time.startResumeTimeRun(timeremaining);
			player_3h.time.stopTimeRun();
			break;
		case POS_3H:
			player_6h.time.stopTimeRun();
			player_9h.time.stopTimeRun();
			player_12h.time.stopTimeRun();
			player_3h.time.startResumeTimeRun(timeremaining);
			break;
		case POS_6H:
			player_6h.time.startResumeTimeRun(timeremaining);
			player_9h.time.stopTimeRun();
			player_12h.time.stopTimeRun();
			player_3h.time.stopTimeRun();
			break;
		case POS_9H:
			player_6h.time.stopTimeRun();
			player_9h.time.startResumeTimeRun(timeremaining);
			player_12h.time.stopTimeRun();
			player_3h.time.stopTimeRun();
			break;
		}
	}
	/**
	 * True while the local player is in the round: set by event type 8 and by showPlayer for seat
	 * 6, cleared by event type 14; exit and back handling read it.
	 */
	public boolean meIsPlaying = false;
	/**
	 * Hides only the three other seats; each may still be null before the layout is built.
	 */
	protected void hideAllPlayer() {
		if (player_12h != null) {
			player_12h.setVisibility(View.INVISIBLE);
		}
		if (player_9h != null) {
			player_9h.setVisibility(View.INVISIBLE);
		}
		if (player_3h != null) {
			player_3h.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Writes text on the name line of a seat; hilight chooses opaque yellow (0xFFFFFF00) over
	 * opaque white. An unknown seat code changes nothing.
	 */
	protected void setUserTextStatus(int pos, String text, boolean hilight) {
		AvatarView avatar = null;
		switch (pos) {
		case POS_12H:
			avatar = player_12h;
			break;
		case POS_3H:
			avatar = player_3h;
			break;
		case POS_6H:
			avatar = player_6h;
			break;
		case POS_9H:
			avatar = player_9h;
			break;
		}
		if (avatar != null) {
			avatar.username.setTextColor(hilight ? 0xFFFFFF00 : 0xFFFFFFFF);
			avatar.username.setText(text);
		}
	}

	/**
	 * The stake is stored even when the label is missing; the label exists only after addTableInfo
	 * has run.
	 */
	public void setTableDeposit(long deposit){
		System.out.println("=BaseG> table deposit: "+deposit);
		this.deposit = deposit;
		if(tableDeposit != null){
			tableDeposit.setText(" - Cược: " + htg.beme.tienlen.Util.formatCurrencyNotRoundUp(deposit));
		}
	}
	/**
	 * Maps the current game code to a display label; an unknown code leaves the label empty, so
	 * the text starts with " - Bàn: ". Nothing changes on screen until addTableInfo has set
	 * tableName.
	 */
	public void setTableName(String tblName){
		String tbl = "";
		if (BemContext.instance.currentGameCode.equals("bacay")){
			tbl = ConstantString.TXT_BACAY;
		}else if (BemContext.instance.currentGameCode.equals("bacaychuong")){
			tbl = ConstantString.TXT_BACAY_CHUONG;
		}else if (BemContext.instance.currentGameCode.equals("poker")){
			tbl = ConstantString.TXT_POKER;
		}else if (BemContext.instance.currentGameCode.equals("xocdia")){
			tbl = ConstantString.TXT_XOCDIA;
		}else if (BemContext.instance.currentGameCode.equals("bacaynew")){
			tbl = ConstantString.TXT_BACAY_GA;
		}else if (BemContext.instance.currentGameCode.equals("lieng")){
			tbl = ConstantString.TXT_LIENG;
		}else if (BemContext.instance.currentGameCode.equals("lieng9p")){
			tbl = ConstantString.TXT_LIENG_9P;
		}else if (BemContext.instance.currentGameCode.equals("bing")){
			tbl = ConstantString.TXT_MB;
		}else if (BemContext.instance.currentGameCode.equals("phom")){
			tbl = ConstantString.TXT_PHOM;
		}else if (BemContext.instance.currentGameCode.equals("solophom")){
			tbl = ConstantString.TXT_PHOM_SOLO;
		}else if (BemContext.instance.currentGameCode.equals("tienlenmn")){
			tbl = ConstantString.TXT_TLMN;
		}else if (BemContext.instance.currentGameCode.equals("solotienlenmn")){
			tbl = ConstantString.TXT_TLMN_SOLO;
		}else if (BemContext.instance.currentGameCode.equals("tienlenmnnhatantat")){
			tbl = ConstantString.TXT_TLMN_NHAT_ANTAT;
		}else if (BemContext.instance.currentGameCode.equals("tienlenmndc")){
			tbl = ConstantString.TXT_TLMNDL;
		}else if (BemContext.instance.currentGameCode.equals("solotienlenmndc")){
			tbl = ConstantString.TXT_TLMNDL_SOLO;
		}else if (BemContext.instance.currentGameCode.equals("sam")){
			tbl = "Xâm";
		}else if (BemContext.instance.currentGameCode.equals("solosam")){
			tbl = "Xâm solo";
		}
		if (tableName != null) {
			tableName.setText(tbl + " - Bàn: " + tblName);
		}
		
	}
	/**
	 * Nothing is shown unless gameName has been assigned.
	 */
	public void setGameName(String game){
		if (gameName != null) {
			gameName.setText("Game: " +game+"-");
		}
	}
	/**
	 * Shows the default image for the gender at once, then loads the real picture on a background
	 * thread and hands it back to the UI thread. An unknown seat code, a missing realAvatar or a
	 * null or empty URL leaves the default image.
	 */
	protected void loadAvatar(final int pos, final String urlImg, int gender) {
		AvatarView avt = null;
		switch (pos) {
		case POS_12H:
			avt = player_12h;
			break;
		case POS_3H:
			avt = player_3h;
			break;
		case POS_9H:
			avt = player_9h;
			break;
		case POS_6H:
			avt = player_6h;
			break;
		}
		System.out.println("-----------------------pos ="+gender);
		if (avt != null) {
			if (avt.realAvatar != null) {
				// Gender 1 gets the default image, any other value the girl image; both go to the
				// background so the loaded picture can later cover them.
				if (gender != 1) {
					avt.realAvatar.setBackgroundResource(R.drawable.ava_mini_girl);
				}
				else{
					avt.realAvatar.setBackgroundResource(R.drawable.ava_mini);
				}
				
				// Util.getAvatar runs off the UI thread; the seat view is looked up again by the
				// same seat code inside the thread.
				Thread thread = new Thread() {
					@Override
					public void run() {
						AvatarView avt = null;
						switch (pos) {
						case POS_12H:
							avt = player_12h;
							break;
						case POS_3H:
							avt = player_3h;
							break;
						case POS_9H:
							avt = player_9h;
							break;
						case POS_6H:
							avt = player_6h;
							break;
						}
						if (avt != null) {

							KLog.log("------- Load avatar:" + urlImg);
							if (urlImg != null && !urlImg.equals("")) {
								Drawable d = htg.beme.tienlen.Util.getAvatar(
										getBaseContext(), urlImg, avt.wRealAva,
										avt.hRealAva);
								if (d != null) {
									final Drawable d2 = d;
									final AvatarView finalAvt = avt;
									if (avt != null) {
										// View changes must happen on the UI thread, so the fade,
										// the image and the rounded bitmap are posted there.
										runOnUiThread(new Runnable() {
											@Override
											public void run() {
												// The rounded bitmap is sized in dp: at density 2 it
												// is 150 by 148 pixels, since 74.33 × 2 = 148.66 is
												// truncated to 148.
												int w = (int) (75 * density);
												int h = (int) (74.33 * density);
												htg.beme.tienlen.Util.startAlphaAnimation(
														finalAvt.realAvatar,
														500);
												finalAvt.setAvatarImage(d2);
												Bitmap bmp = htg.beme.tienlen.Util
														.getRoundedCornerBitmap(
																htg.beme.tienlen.Util
																		.drawableToBitmap(d2),
																w, h);
												// If rounding fails the avatar keeps the drawable
												// set by setAvatarImage.
												if (bmp != null) {
													finalAvt.realAvatar
															.setImageBitmap(bmp);
												}
											}
										});
									}
								}
							}
						}
					}
				};
				thread.start();
			}
		}
	}


	/**
	 * Fills one seat with name, money, crown and ready label. Seat 6 returns early and also copies
	 * isPlaying into meIsPlaying; the other seats are made visible and take their VIP level from
	 * quiter. The bottom seat's VIP level comes from BemConfig.god instead.
	 */
	protected void showPlayer(int pos, String username, long balance,
			boolean isPlaying, boolean isHost, boolean isReady, int quiter) {
		// Seat 6 is left out of this lookup; it is handled by its own case below.
		AvatarView avatar = null;
		System.out.println("=User=god: "+quiter);
		switch (pos) {
		case POS_12H:
			avatar = player_12h;
			break;
		case POS_3H:
			avatar = player_3h;
			break;
			
		case POS_9H:
			avatar = player_9h;
			break;
		}
		switch (pos) {
		case POS_6H: {
			meIsPlaying = isPlaying;
			player_6h.username.setTextColor(0xFFFFFFFF);
			player_6h.username.setText(username);
			player_6h.crown.setVisibility(View.INVISIBLE);
			player_6h.setVip(BemConfig.god, pos);
			
			player_6h.money
					.setText(htg.beme.tienlen.Util.formatCurrency(balance));
			if (isHost) {
				player_6h.crown.setVisibility(View.VISIBLE);
			} else {
				// The ready label replaces the name only for a player who is not host, since a
				// host shows the crown instead.
				if (isReady) {
					player_6h.username.setTextColor(0xffffff00);
					player_6h.username.setText(TXT_READY);
				}
			}
			return;
		}
		case POS_12H:
			case POS_9H:
		case POS_3H: {
			if (avatar != null) {

				avatar.setVisibility(View.VISIBLE);
				avatar.username.setTextColor(0xFFFFFFFF);
				avatar.username.setText(username);
				avatar.money.setText(htg.beme.tienlen.Util
						.formatCurrency(balance));
				avatar.crown.setVisibility(View.INVISIBLE);
				// setVip gets the seat code matching each view, 3, 0 or 9.
				if (avatar == player_3h){
					avatar.setVip(quiter, 3);
					System.out.println("=User3h=, god: "+quiter);
				}else if (avatar == player_12h){
					avatar.setVip(quiter, 0);
					System.out.println("=User12h=, god: "+quiter);
				}else if (avatar == player_9h){
					avatar.setVip(quiter, 9);
					System.out.println("=User9h=, god: "+quiter);
				}
				if (isHost) {
					avatar.crown.setVisibility(View.VISIBLE);
				} else {
					// Other seats show the ready label only while no round runs at the table.
					if (isReady && !this.isPlaying) {
						avatar.username.setTextColor(0xffffff00);
						avatar.username.setText(TXT_READY);
					}
				}
			}
		}
		}
	}

	/**
	 * Puts each player's screen name back in white, replacing any ready label left from before the
	 * round.
	 */
	public void setNameAfterGameStarted(List<? extends BasePlayer> lst ){
		for (int i=0; i < lst.size(); i++){
			switch (lst.get(i).position) {
			case POS_3H:
				player_3h.username.setTextColor(0xFFFFFFFF);
				player_3h.username.setText(lst.get(i).screen_name);
				break;
			case POS_9H:
				player_9h.username.setTextColor(0xFFFFFFFF);
				player_9h.username.setText(lst.get(i).screen_name);
				break;
			case POS_12H:
				player_12h.username.setTextColor(0xFFFFFFFF);
				player_12h.username.setText(lst.get(i).screen_name);
				break;
				case POS_6H:
					player_6h.username.setTextColor(0xFFFFFFFF);
					player_6h.username.setText(lst.get(i).screen_name);
					break;
			}
		}
	}

	/**
	 * Returns a seat to its empty state: timer stopped, text cleared and the invite image shown.
	 * Seat 6 has no case, so the bottom seat is never cleared here.
	 */
	public void leaveUser(int pos) {
		switch (pos) {
		case POS_12H:
			player_12h.time.stopTimeRun();
			player_12h.realAvatar.setImageDrawable(null);
			player_12h.username.setText("");
			player_12h.money.setText("");
			player_12h.realAvatar.setBackgroundResource(R.drawable.user_invite);
			player_12h.crown.setVisibility(View.INVISIBLE);
			player_12h.user_god_12h.setVisibility(View.GONE);
			break;
		case POS_3H:
			player_3h.username.setText("");
			player_3h.time.stopTimeRun();
			player_3h.money.setText("");
			player_3h.realAvatar.setImageDrawable(null);
			player_3h.realAvatar.setBackgroundResource(R.drawable.user_invite);
			player_3h.crown.setVisibility(View.INVISIBLE);
			player_3h.user_god_3h.setVisibility(View.GONE);
			break;
		case POS_9H:
			player_9h.username.setText("");
			player_9h.money.setText("");
			player_9h.time.stopTimeRun();
			player_9h.realAvatar.setImageDrawable(null);
			player_9h.realAvatar.setBackgroundResource(R.drawable.user_invite);
			player_9h.crown.setVisibility(View.INVISIBLE);
			player_9h.user_god_9h.setVisibility(View.GONE);
			break;
		}
	}

	// Chia bài: phát lần lượt từng lá từ giữa bàn xuống tay mình
	public void chiabai(Vector<Integer> vCardId, List<BasePlayer> lst) {
		
		// Hides the first vCardId.size() cards of the hand; vCardId must not hold more entries
		// than the hand, or get(i) fails.
		for (int i = 0; i < vCardId.size(); i++) {
			cardsView6h.getCards().get(i).setVisibility(View.INVISIBLE);
		}
		// Flying views left by the previous animation are taken off the table before a new deal.
		for (int i=0; i < views.size(); i++){
			table.removeView(views.get(i));
		}
		views = new ArrayList<View>();
		// The pile sits at the table centre: on an 800 by 480 table with 60 by 90 cards it gets
		// left 370 and top 195.
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(cardsView6h.getwCard(), cardsView6h.gethCard());
		param.leftMargin = (int)((table.getWidth() -cardsView6h.getwCard())/2);
		param.topMargin = (int)((table.getHeight() - cardsView6h.gethCard())/2);
		card_moving.setLayoutParams(param);
		card_moving.setBackgroundResource(R.drawable.card_back);
		card_moving.setVisibility(View.VISIBLE);
		// A background thread posts one message per card to handler3 every 100 ms, so 13 cards are
		// dealt over about 1.3 s; each message carries the card index and seat 6.
		Thread thread = new Thread(){				
			@Override
			public void run() {
				for (int i=0; i < cardsView6h.getCards().size(); i++){
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					Message msg = handler3.obtainMessage(i, POS_6H);
					handler3.sendMessage(msg);
				}
			}
		};
		thread.start();
	}
	
	/**
	 * Card ids the hand changed to, kept for the transitionAddView overload that reapplies
	 * dropcard to cardsView6hTmp.
	 */
	Vector vCid;
	/**
	 * Shows the old hand from cardsView6hTmp, loads the new ids into cardsView6h and hides them,
	 * then posts one handler4 message per card. Each card then flies from its old spot to its new
	 * slot and appears when its animation ends.
	 */
	public void addCard(Vector<Integer> vCardId){
		this.vCid = vCardId;
		for (int i = 0; i < cardsView6h.getCards().size(); i++) {
			cardsView6h.getCards().get(i).setVisibility(View.INVISIBLE);
		}
		for (int i = 0; i < cardsView6h.getCards().size(); i++) {
			cardsView6hTmp.getCards().get(i).setVisibility(View.VISIBLE);
		}
		cardsView6hTmp.setVisibility(View.VISIBLE);
		
		cardsView6h.setCardVector(vCardId);
		for (int i = 0; i < cardsView6h.getCards().size(); i++) {
			cardsView6h.getCards().get(i).setVisibility(View.INVISIBLE);
		}
		for (int i=0; i < cardsView6h.getCards().size(); i++){
				Message msg = handler4.obtainMessage(i);
				handler4.sendMessage(msg);
		}
	}
	
	/**
	 * Removes the played ids from the live hand with dropcard, hides those cards in the old
	 * snapshot, then lets handler2 fly each remaining card from its old spot to its new slot.
	 */
	public void setMyDroppedCards(Vector<Integer> vCardId) {
		this.vCid = vCardId;
		for (int i = 0; i < cardsView6h.getCards().size(); i++) {
			cardsView6h.getCards().get(i).setVisibility(View.INVISIBLE);
		}
		for (int i = 0; i < cardsView6h.getCards().size(); i++) {
			cardsView6hTmp.getCards().get(i).setVisibility(View.VISIBLE);
		}
		cardsView6hTmp.setVisibility(View.VISIBLE);
		cardsView6h.dropcard(vCid);
		// Each snapshot card is checked against every played id; matching cards are hidden so only
		// the cards still held appear to move.
		for (int i = 0; i < cardsView6hTmp.getCards().size(); i++) {
			for (int j=0; j < vCardId.size(); j++){
				if (cardsView6hTmp.getCards().get(i).getCardId() == vCardId.get(j)) {
					cardsView6hTmp.getCards().get(i).setVisibility(View.INVISIBLE);
				}
			}
		}
		
		for (int i=0; i < cardsView6h.getCards().size(); i++){
			Message msg = handler2.obtainMessage(i);
			handler2.sendMessage(msg);
		}
		
	}
	
	/**
	 * Loads the hand, deals it with animation when chiabai is true, then copies the same ids into
	 * cardsView6hTmp and hides it. The snapshot has to match the hand here, because later moves
	 * take their start positions from it.
	 */
	public void setMyCards(Vector<Integer> vCardId, boolean chiabai, List<BasePlayer> lst) {
		cardsView6h.setCardVector(vCardId);
		if (chiabai){
			chiabai(vCardId, lst);
		}
		cardsView6hTmp.setCardVector(vCardId);
		for (int i = 0; i < cardsView6h.getCards().size(); i++) {
			cardsView6hTmp.getCards().get(i).setVisibility(View.INVISIBLE);

		}
		

		cardsView6hTmp.setVisibility(View.INVISIBLE);

	}
	/**
	 * Current table stake, stored by setTableDeposit.
	 */
	long deposit;
	/**
	 * Opens the stake slider from min up to the lower of BemConfig.maxBet and the player's
	 * balance: with maxBet 50000 and balance 20000 the top is 20000. Set sends the chosen stake;
	 * close and set both release the layout's drawables.
	 */
	public void showDialogSetBlind3cay(long min) {
		System.out.println("----------max Bet ="+BemConfig.maxBet+"|"+BemContext.instance.balance);
		final Dialog dialog = new Dialog(BaseGameActivity.this,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dialog.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;
		dialog.setContentView(R.layout.dialog_set_blind_new);
		dialog.show();
		final LinearLayout ll = (LinearLayout)dialog.findViewById(R.id.bgr_info_top);
		ImageButton close = (ImageButton) dialog.findViewById(R.id.close);
		close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				unbindDrawables(ll);
			}
		});

		final SliderDatTienView2 slider = (SliderDatTienView2) dialog
				.findViewById(R.id.slider_datien);
		long max = BemConfig.maxBet;
		if (BemConfig.maxBet > BemContext.instance.balance) max = BemContext.instance.balance;
		slider.setMinMaxBlind(min, max);
		

		Button set = (Button) dialog.findViewById(R.id.set);
		set.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String dep = slider.currentBlind +"";
				if (!dep.equals("")){
					long deposit = Long.valueOf(dep);
					BemContext.instance.session.setDeposite(deposit);
				}
				dialog.dismiss();
				unbindDrawables(ll);
			}
		});

	}
	
	/**
	 * Opens the stake slider filled from the fixed list in Util.getListBlind; Set sends the chosen
	 * value to the server as the table stake.
	 */
	public void showDialogSetBlind(long min, long max) {

		final Dialog dialog = new Dialog(BaseGameActivity.this,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dialog.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;
		dialog.setContentView(R.layout.dialog_set_blind_new);
		dialog.show();
		final LinearLayout ll = (LinearLayout)dialog.findViewById(R.id.bgr_info_top);
		ImageButton close = (ImageButton) dialog.findViewById(R.id.close);
		close.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				unbindDrawables(ll);
			}
		});

		final SliderDatTienView2 slider = (SliderDatTienView2) dialog
				.findViewById(R.id.slider_datien);
		
		long[] values = Util.getListBlind();

		slider.setValues(values);

		Button set = (Button) dialog.findViewById(R.id.set);
		set.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String dep = slider.currentBlind +"";
				if (!dep.equals("")){
					long deposit = Long.valueOf(dep);
					BemContext.instance.session.setDeposite(deposit);
				}
				dialog.dismiss();
				unbindDrawables(ll);
			}
		});

	}

	/**
	 * The button tag picks the SMS syntax: "SMS5" uses entry 0, "SMS10" entry 1 and any other tag
	 * entry 2, so BemConfig.vNapSyntax must hold at least three entries. The message body is the
	 * service code, a space, then the username.
	 */
	public void napSMS(View v) {
		String currentSMS = v.getTag().toString();
		// While SMS payment is off, every tag gets the same maintenance toast.
		if (!BemConfig.hasSms) {
			if (currentSMS.equals("SMS5")) {
				toastCustomstandard("Kênh thanh toán SMS đang bảo trì", 3000);
			} else if (currentSMS.equals("SMS10")) {
				toastCustomstandard("Kênh thanh toán SMS đang bảo trì", 3000);
			} else {
				toastCustomstandard("Kênh thanh toán SMS đang bảo trì", 3000);
			}
		} else if (currentSMS.equals("SMS5")) {
			SMSSender.sendSMS(BemConfig.vNapSyntax.get(0).serviceNumber,
					BemConfig.vNapSyntax.get(0).serviceCode + " " + BemContext.instance.username, this);
		} else if (currentSMS.equals("SMS10")) {
			SMSSender.sendSMS(BemConfig.vNapSyntax.get(1).serviceNumber,
					BemConfig.vNapSyntax.get(1).serviceCode + " " + BemContext.instance.username, this);
		} else {
			SMSSender.sendSMS(BemConfig.vNapSyntax.get(2).serviceNumber,
					BemConfig.vNapSyntax.get(2).serviceCode + " " + BemContext.instance.username, this);
		}
	}

	/**
	 * Lists one row per card rate and one per SMS rate from BemContext.tygia; each entry is cast
	 * to Tyle.
	 */
	public void showPopupTyGia() {
		final Dialog mDialogTyGia = new Dialog(BaseGameActivity.this,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		mDialogTyGia.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;
		mDialogTyGia.setContentView(R.layout.dialog_ty_gia);
		mDialogTyGia.findViewById(R.id.dialog_ty_gia_btn_close).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mDialogTyGia.dismiss();
			}
		});
		Tygia tygia = BemContext.instance.tygia;
		LinearLayout layout = (LinearLayout) mDialogTyGia.findViewById(R.id.dialog_ty_gia_layout_scroll_view);
		layout.removeAllViews();
		for (int i = 0; i < tygia.getCard().size(); i++) {
			TyGiaView tgv = new TyGiaView(BaseGameActivity.this,
					"Thẻ " + htg.beme.tienlen.Util.formatCurrency(((Tyle) tygia.getCard().get(i)).getTien())
					+ " - " + htg.beme.tienlen.Util.formatCurrency(((Tyle) tygia.getCard().get(i)).getTyle()) + " Koin");
			layout.addView(tgv);
		}
		for (int i = 0; i < tygia.getSms().size(); i++) {
			TyGiaView tgv = new TyGiaView(BaseGameActivity.this,
					"Sms " + htg.beme.tienlen.Util.formatCurrency(((Tyle) tygia.getSms().get(i)).getTien()) + " VND = "
					+ htg.beme.tienlen.Util.formatCurrency(((Tyle) tygia.getSms().get(i)).getTyle()) + " Koin");
			layout.addView(tgv);
		}
		mDialogTyGia.show();
	}

	/**
	 * Builds the card top-up dialog for the tag on the clicked view, but shows it only for the six
	 * known card codes and only when that network is enabled. Any other tag builds the dialog
	 * without showing it.
	 */
	public void napTien(final View v) {
		final String currentCard = v.getTag().toString();
		mDialogNapThe = new Dialog(BaseGameActivity.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		mDialogNapThe.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;
		mDialogNapThe.setContentView(R.layout.dialog_nap_the);
		final LinearLayout ll = (LinearLayout) mDialogNapThe.findViewById(R.id.bgr_info_top);
		mDialogNapThe.findViewById(R.id.dialog_nap_the_btn_close).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mDialogNapThe.dismiss();
				unbindDrawables(ll);
			}
		});
		mDialogNapThe.findViewById(R.id.dialog_nap_the_btn_nap).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String cardCode = ((EditText) mDialogNapThe.findViewById(R.id.dialog_nap_the_number)).getText().toString();
				String cardSerial = ((EditText) mDialogNapThe.findViewById(R.id.dialog_nap_the_seri)).getText().toString();
				// Both the card number and the serial must be non-empty; otherwise the dialog
				// stays open and a toast asks for them.
				if (!cardCode.equals("") && !cardSerial.equals("")) {
					showLoading();
					BemContext.instance.session.napTheCao(currentCard, cardCode, cardSerial);
					mDialogNapThe.dismiss();
					unbindDrawables(ll);
				} else {
					toastCustomstandard("Số thẻ và số seri không được trống!", 3000);
				}
			}
		});
		if (currentCard.equals("VTT")) {
			if (!BemConfig.hasCardViettel) {
				toastCustomstandard("Kênh thanh toán Viettel đang bảo trì", 3000);
			} else {
				((TextView) mDialogNapThe.findViewById(R.id.dialog_nap_the_title)).setText("Thẻ Viettel");
				mDialogNapThe.show();
			}
		} else if (currentCard.equals("VINA")) {
			if (!BemConfig.hasCardVina) {
				toastCustomstandard("Kênh thanh toán Vinaphone đang bảo trì", 3000);
			} else {
				((TextView) mDialogNapThe.findViewById(R.id.dialog_nap_the_title)).setText("Thẻ " + v.getTag().toString());
				mDialogNapThe.show();
			}
		} else if (currentCard.equals("MOBI")) {
			if (!BemConfig.hasCardMobi) {
				toastCustomstandard("Kênh thanh toán Mobiphone đang bảo trì", 3000);
			} else {
				((TextView) mDialogNapThe.findViewById(R.id.dialog_nap_the_title)).setText("Thẻ " + v.getTag().toString());
				mDialogNapThe.show();
			}
		} else if (currentCard.equals("FPT")) {
			if (!BemConfig.hasCardFpt) {
				toastCustomstandard("Kênh thanh toán Fpt đang bảo trì", 3000);
			} else {
				((TextView) mDialogNapThe.findViewById(R.id.dialog_nap_the_title)).setText("Thẻ " + v.getTag().toString());
				mDialogNapThe.show();
			}
		} else if (currentCard.equals("VTC")) {
			if (!BemConfig.hasCardVtc) {
				toastCustomstandard("Kênh thanh toán VTC đang bảo trì", 3000);
			} else {
				((TextView) mDialogNapThe.findViewById(R.id.dialog_nap_the_title)).setText("Thẻ " + v.getTag().toString());
				mDialogNapThe.show();
			}
		} else if (currentCard.equals("MEGA")) {
			if (!BemConfig.hasCardMega) {
				toastCustomstandard("Kênh thanh toán MEGA đang bảo trì", 3000);
			} else {
				((TextView) mDialogNapThe.findViewById(R.id.dialog_nap_the_title)).setText("Thẻ " + v.getTag().toString());
				mDialogNapThe.show();
			}
		}
	}

	/**
	 * Loads the played cards into cards_dropped, clears old flying views, then waits for each
	 * card's first size change before posting its index and seat to handler. A card that never
	 * gets laid out is never animated.
	 */
	public void animatedDroppedCards(Vector<Integer> vCardId, final int pos) {
		cards_dropped.setDroppedCardWithAnimated(vCardId);
		for (int i = 0; i < views.size(); i++) {
			table.removeView(views.get(i));
		}
		views = new ArrayList<View>();
		for (int i = 0; i < cards_dropped.getCards().size(); i++) {
			final int k = i;
			// Animate each dropped card once it has been laid out
			cards_dropped.getCards().get(i).setOnSizeChangeListener(new OnSizeChangeListener() {
				@Override
				public void onSizeChange(View view, int w, int h) {
					Message msg = handler.obtainMessage(k, pos);
					handler.sendMessage(msg);
				}
			});
		}
	}

	/**
	 * An empty password is not sent; the dialog closes either way.
	 */
	public void showDialogSetPassword() {
		final Dialog dialog = new Dialog(BaseGameActivity.this,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dialog.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;
		dialog.setContentView(R.layout.dialog_set_pass_new);
		dialog.show();
		ImageButton close = (ImageButton) dialog.findViewById(R.id.close);
		close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		final EditText edt = (EditText) dialog.findViewById(R.id.edt_pass);
		edt.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		Button set = (Button) dialog.findViewById(R.id.set);
		set.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String pwd = edt.getText().toString();
				if (!pwd.equals("")) {
					BemContext.instance.session.setTablePassword(pwd);
				}
				dialog.dismiss();
			}
		});
	}

	/**
	 * Rows show screen name and balance; tapping a row closes the dialog and invites that row's
	 * user. An empty list shows a toast and no dialog.
	 */
	public void showDialogInvitePlayer(final Vector vUser) {
		if (vUser.size() > 0) {
			dialog_invite = new Dialog(BaseGameActivity.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
			dialog_invite.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;
			dialog_invite.setContentView(R.layout.dialog_invite_player_new);
			dialog_invite.show();
			ListView listview = (ListView) dialog_invite.findViewById(R.id.listview);
			String[] values = new String[vUser.size()];
			for (int i = 0; i < vUser.size(); i++) {
				values[i] = ((User) vUser.get(i)).screen_name + " - "
						+ htg.beme.tienlen.Util.formatCurrency(((User) vUser.get(i)).getBalance());
			}
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(BaseGameActivity.this,
					android.R.layout.simple_list_item_1, android.R.id.text1, values);
			listview.setAdapter(adapter);
			ImageButton close = (ImageButton) dialog_invite.findViewById(R.id.close);
			close.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog_invite.dismiss();
				}
			});
			listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					dialog_invite.dismiss();
					BemContext.instance.session.invitePlayer(((User) vUser.get(position)).getUsername());
				}
			});
			return;
		}
		toastCustomstandard("Hiện tại không có người chơi nào", 3000);
	}

	/**
	 * Row positions 0, 1 and 2 become player counts 2, 3 and 4.
	 */
	public void showDialogSetNumberPlayer() {
		final Dialog dialog_kick = new Dialog(BaseGameActivity.this,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dialog_kick.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;
		dialog_kick.setContentView(R.layout.dialog_set_number_player_new);
		dialog_kick.show();
		ListView listview = (ListView) dialog_kick.findViewById(R.id.listview);
		String[] values = {" 2 người chơi", " 3 người chơi", " 4 người chơi"};
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(BaseGameActivity.this,
				android.R.layout.simple_list_item_1, android.R.id.text1, values);
		listview.setAdapter(adapter);
		ImageButton close = (ImageButton) dialog_kick.findViewById(R.id.close);
		close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog_kick.dismiss();
			}
		});
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				dialog_kick.dismiss();
				BemContext.instance.session.setNumPlayer(position + 2);
			}
		});
	}

	/**
	 * Needs at least two players, the local one included; the other names fill the list and a tap
	 * kicks by username while the list shows screen names.
	 */
	public void showDialogKick(List<? extends BasePlayer> lst) {
		if (lst.size() > 1) {
			final Dialog dialog_kick = new Dialog(BaseGameActivity.this,
					android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
			dialog_kick.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;
			dialog_kick.setContentView(R.layout.dialog_kick_new);
			dialog_kick.show();
			ListView listview = (ListView) dialog_kick.findViewById(R.id.listview);
			int dem = 0;
			// Arrays hold size - 1 names, which holds when the local username appears exactly once
			// in lst.
			final String[] values = new String[lst.size() - 1];
			String[] show_values = new String[lst.size() - 1];
			for (int i = 0; i < lst.size(); i++) {
				if (!lst.get(i).username.equals(me)) {
					values[dem] = lst.get(i).username;
					show_values[dem] = lst.get(i).screen_name;
					dem++;
				}
			}
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(BaseGameActivity.this,
					android.R.layout.simple_list_item_1, android.R.id.text1, show_values);
			listview.setAdapter(adapter);
			ImageButton close = (ImageButton) dialog_kick.findViewById(R.id.close);
			close.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog_kick.dismiss();
				}
			});
			listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					dialog_kick.dismiss();
					BemContext.instance.session.kickPlayer(values[position]);
				}
			});
			return;
		}
		toastCustomstandard("Hiện tại không có người chơi nào", 3000);
	}

	/**
	 * viewchat holds bubbles on the table and viewdonechat the ones whose fade has ended; addChat
	 * removes the finished ones before adding a new bubble.
	 */
	ArrayList<View> viewchat = new ArrayList<View>();
	ArrayList<View> tempViews = new ArrayList<View>();
	ArrayList<View> viewdonechat = new ArrayList<View>();

	/**
	 * Shows a chat bubble next to the seat and fades it over 3000 ms. Seat 3 aligns to the right
	 * edge, seat 9 to the left, and the bottom bubble sits half an avatar higher: an avatar at y
	 * 600 and 120 tall puts it at 540.
	 */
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
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		
		viewchat.add(cv);
		int[] local = new int[2];
		switch (pos) {
		case POS_12H:
			player_12h.getLocationInWindow(local);
			layoutParams.leftMargin = local[0];
			layoutParams.topMargin = local[1] ;
			break;
		case POS_3H:
			player_3h.getLocationInWindow(local);
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			layoutParams.topMargin = local[1] ;
			break;
		case POS_9H:
			player_9h.getLocationInWindow(local);
			layoutParams.topMargin = local[1];
			break;
		case POS_6H:
			player_6h.getLocationInWindow(local);
			layoutParams.leftMargin = local[0];
			layoutParams.topMargin = local[1] - player_6h.getHeight() / 2;
			break;
		}
		// A bubble whose margins both stay 0, as when the seat's window position is (0,0) or the
		// seat code is unknown, is hidden and not added.
		if (layoutParams.leftMargin == 0 && layoutParams.topMargin == 0) {
			cv.setVisibility(View.GONE);
		} else {
			table.addView(viewchat.get(viewchat.size() - 1), layoutParams);
			AlphaAnimation aa = new AlphaAnimation(0f, 255f);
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
					// The ended bubble is queued so the next addChat call removes it.
					cv.setVisibility(View.GONE);
					viewdonechat.add(cv);
				}
			});
		}
		return;
	}
	
	/**
	 * Opens the left menu if it is closed; it does nothing while leftMenu is still null.
	 */
	public void onBack() {
		if (leftMenu!=null){
		if (!leftMenu.isShow()) {
			leftMenu.showOptions(true, tickToLeaveTable);
		}
		}
	};
	/**
	 * The back key only opens the menu; leaving the table goes through the menu's back button.
	 */
	@Override
	protected boolean onKeyBack() {
		onBack();
		return true;
	}

	/**
	 * Slot index of the card being dragged, -1 when none; it is also passed to switchCard when the
	 * last shifted card lands.
	 */
	int oldStt = -1;
	/*
	 * Xu ly his event cho button
	 */
	public float density = 0f;
	/**
	 * Drag state: dX and dY hold the dragged card's start window position for the return flight,
	 * rawX and rawY the touch-down point, onMove whether a drag has started.
	 */
	float dX = 0;
	float dY = 0;
	float rawX;
	float rawY;
	boolean onMove = false;

	/**
	 * Returns the slot index of the card under a window point, or -1. Cards are checked from the
	 * last to the first, so where two overlap the one drawn on top wins. A focused card counts
	 * half again as tall, so a 90-pixel card tests 135 pixels.
	 */
	protected int onView(CardsView cardsView6h, float x, float y) {
		for (int i = cardsView6h.getCards().size() - 1; i >= 0; i--) {

			int[] location = new int[2];
			cardsView6h.getCards().get(i).getLocationInWindow(location);
			
			int xv = location[0];
			int yv = location[1];
			int w = cardsView6h.getwCard();
			int h;
			if (cardsView6h.getCards().get(i).isFocus()) {
				h = (int) (cardsView6h.gethCard() * 1.5);
			} else {
				h = cardsView6h.gethCard();
			}
			if ((xv < x) && (x < (xv + w)) && (yv < y) && (y < (yv + h))) {
				return cardsView6h.getCards().get(i).getStt();
			}
		}
		return -1;
	}

	/**
	 * Speed in pixels per millisecond for distance-timed moves; at 1 a 500-pixel move lasts 500
	 * ms.
	 */
	float V = 1;

	/**
	 * A chip flies for 400 ms and is then hidden but left on the table; being in views, it is
	 * removed by the next deal or drop pass.
	 */
	protected void transitionChip(
			float sX,float sY,
			float dX,  float dY) {
		final ChipFlying v= new ChipFlying(getBaseContext());
		
		views.add(v);
		table.addView(v);
		TranslateAnimation ta = new TranslateAnimation(sX, dX, sY, dY);
		int time = 400;
		ta.setDuration(time);
		v.startAnimation(ta);
		ta.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				v.setVisibility(View.INVISIBLE);
			}
			
		});
	}

	/**
	 * Deal step: a card-back copy flies for 100 ms, then the real card is shown, the copy hidden
	 * and the sound played. The last card, index equal to the hand size minus one, also hides the
	 * central pile.
	 */
	protected void transitionAddView(float sX, float sY, float dX, float dY,
			final  View view, final int k, final int p, final int sound) {
		final CardView v = new CardView(context, 0, false);
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(view.getWidth(),
				view.getHeight());
		v.setLayoutParams(param);
		v.setBackgroundResource(R.drawable.card_back);
		
		views.add(v);
		table.addView(v);
		final TranslateAnimation ta = new TranslateAnimation(sX, dX, sY, dY);
		int time = 100;
		ta.setDuration(time);
		v.startAnimation(ta);
		ta.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				view.setVisibility(View.VISIBLE);
				v.setVisibility(View.INVISIBLE);
				if ((k+1)==cardsView6h.getCards().size()){
					card_moving.setVisibility(View.INVISIBLE);
				}
				SoundManager.playSound(getApplicationContext(), sound);
			}
			
		});
	}
	
	/**
	 * Same deal step without a sound.
	 */
	protected void transitionAddView(float sX, float sY, float dX, float dY,
			final  View view, final int k, final int p) {
		final CardView v = new CardView(context, 0, false);
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(view.getWidth(),
				view.getHeight());
		v.setLayoutParams(param);
		v.setBackgroundResource(R.drawable.card_back);
		
		views.add(v);
		table.addView(v);
		final TranslateAnimation ta = new TranslateAnimation(sX, dX, sY, dY);
		int time = 100;
		ta.setDuration(time);
		v.startAnimation(ta);
		ta.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				view.setVisibility(View.VISIBLE);
				v.setVisibility(View.INVISIBLE);
				if ((k+1)==cardsView6h.getCards().size()){
					card_moving.setVisibility(View.INVISIBLE);
				}
			}
			
		});
	}

	/**
	 * Flies a face-up copy, or a card back when cardId is -1, and starts only after the copy is
	 * laid out, since the move is timed from its size change.
	 */
	protected void transitionAddView(final float sX, final float sY, final float dX, final float dY,
			final View view, int cardId, final boolean pos6h) {
		final CardView v = new CardView(context, cardId, false);
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(view.getWidth(),
				view.getHeight());
		v.setLayoutParams(param);
		if (cardId != -1) {
			v.setBackgroundResource(Cards.cards[cardId]);
		} else {
			v.setBackgroundResource(R.drawable.card_back);
		}
		views.add(v);
		table.addView(v);
		// Start the move only once the card has its size
		v.setOnSizeChangeListener(new OnSizeChangeListener() {
			@Override
			public void onSizeChange(View vi, int w, int h) {
				TranslateAnimation ta = new TranslateAnimation(sX, dX, sY, dY);
				// Time is distance divided by V with a floor of 250 ms: a move from (0,0) to
				// (300,400) lasts 500 ms, while one of 50 pixels still lasts 250 ms.
				double qd = Math.sqrt((dX - sX) * (dX - sX) + (dY - sY) * (dY - sY));
				int time = (int) (qd / V);
				if (time < 250) {
					time = 250;
				}
				ta.setDuration(time);
				v.startAnimation(ta);
				ta.setAnimationListener(new AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {

					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						view.setVisibility(View.VISIBLE);
						v.setVisibility(View.INVISIBLE);
						// When pos6h is true the whole snapshot is hidden and brought up to date
						// with the last played ids, so the next move starts from the hand as it is
						// now.
						if (pos6h) {
							for (int i = 0; i < cardsView6hTmp.getCards().size(); i++) {
								cardsView6hTmp.getCards().get(i).setVisibility(View.INVISIBLE);
							}
							cardsView6hTmp.dropcard(vCid);
							return;
						}
					}
				});
			}
		});
	}

	/**
	 * Slides one card of the hand one slot during a drag reorder and inserts it just below
	 * card_animation. When the card whose stt equals max lands, switchCard commits the reorder and
	 * the snapshot is refilled from the new hand.
	 */
	protected void transitionAddView(float sX, float sY, float dX, float dY,
			int cardId, final int max, final int stt, final int old) {
		double qd = Math.sqrt((dX - sX) * (dX - sX) + (dY - sY) * (dY - sY));
		int time = (int) (qd / V);
		if (time < 250) {
			time = 250;
		}
		final View view = new View(getBaseContext());
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(cardsView6h.getwCard(),
				cardsView6h.gethCard());
		view.setLayoutParams(param);
		view.setBackgroundResource(Cards.cards[cardId]);
		views.add(view);
		// Insert just below the dragged card
		int index = 0;
		// If card_animation is not a child, index stays 0 and index - 1 is -1, which addView
		// treats as adding at the end.
		for (int i = 0; i < table.getChildCount(); i++) {
			if (table.getChildAt(i).equals(card_animation)) {
				index = i;
			}
		}
		table.addView(view, index - 1);
		TranslateAnimation ta = new TranslateAnimation(sX, dX, sY, dY);
		ta.setDuration(time);
		view.startAnimation(ta);
		ta.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				view.setVisibility(View.INVISIBLE);
				// Only one slide has stt equal to max, so the commit runs once per drop; every
				// slide then shows its own card at its slot.
				if (max == stt) {
					cardsView6h.switchCard(oldStt, max, tmpFocus);
					cardsView6h.getCards().get(old).setVisibility(View.VISIBLE);
					views = new ArrayList<View>();
					Vector<Integer> v = new Vector<Integer>();
					for (int i = 0; i < cardsView6h.getCards().size(); i++) {
						v.add(cardsView6h.getCards().get(i).getCardId());
					}
					cardsView6hTmp.setCardVector(v);
				}
				cardsView6h.getCards().get(stt).setVisibility(View.VISIBLE);
			}
		});
	}

	/**
	 * Flies view from start to end with the same distance-based timing, then hides view and shows
	 * card in its place.
	 */
	protected void transition(float sX, float sY, float dX, float dY, final View view, final View card) {
		double qd = Math.sqrt((dX - sX) * (dX - sX) + (dY - sY) * (dY - sY));
		int time = (int) (qd / V);
		if (time < 250) {
			time = 250;
		}
		TranslateAnimation ta = new TranslateAnimation(sX, dX, sY, dY);
		ta.setDuration(time);
		view.startAnimation(ta);
		ta.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				view.setVisibility(View.INVISIBLE);
				card.setVisibility(View.VISIBLE);
			}
		});
	}

	// Card views use their card id (0..51) as view id
	public OnClickListener clicked = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// The id passed to setFocus is the card id, since card views use it as their view id.
			if (v.getId() >= 0 && v.getId() < 52) {
				cardsView6h.setFocus(v.getId());
			}
		}
	};
	
	/**
	 * Focus state of the dragged card, saved on drop and passed to switchCard so the highlight
	 * moves with it.
	 */
	boolean tmpFocus = false;

	// Drag a card of my hand to another place in the hand
	public OnTouchListener dragt = new OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Only card views, ids 0..51, react; all touches return false so other listeners still
			// run.
			if (v.getId() < 52 && v.getId() >= 0) {
				RelativeLayout.LayoutParams par = (RelativeLayout.LayoutParams) card_moving.getLayoutParams();
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					// Dropping after a drag places card_moving so the finger is at its bottom
					// centre: a 60 by 90 card under a finger at (300,400) gets left 270 and top
					// 310.
					if (onMove) {
						onMove = false;
						par.topMargin = (int) event.getRawY() - v.getHeight();
						par.leftMargin = (int) event.getRawX() - v.getWidth() / 2;
						card_moving.setLayoutParams(par);
						card_animation.setVisibility(View.VISIBLE);
						card_moving.setVisibility(View.INVISIBLE);
						int id = onView(cardsView6h, event.getRawX(), event.getRawY());
						float offset = cardsView6h.getOffset();
						float visibleWidth = cardsView6h.getwCard() - offset;
						// A drop on another card moves the dragged card there; a drop on itself or
						// off the hand sends it back to its start position.
						if (id != -1 && oldStt != id) {
							int i;
							for (i = 0; i < cardsView6h.getCards().size(); i++) {
								// Every focused card's id goes to setFocus before the cards shift.
								if (cardsView6h.getCards().get(i).isFocus()) {
									cardsView6h.setFocus(cardsView6h.getCards().get(i).getCardId());
								}
							}
							int[] loca = new int[2];
							cardsView6h.getCards().get(id).getLocationInWindow(loca);
							int xv1 = loca[0];
							int yv1 = loca[1];
							cardsView6h.getCards().get(oldStt).getLocationInWindow(loca);
							int xv2 = loca[0];
							int yv2 = loca[1];
							// Old flying views are removed before new slides start.
							for (i = 0; i < views.size(); i++) {
								table.removeView(views.get(i));
							}
							int[] location = new int[2];
							cardsView6h.getLocationInWindow(location);
							int cardsY = location[1];
							int cardsMidY = location[1] - cardsView6h.gethCard() / 2;
							tmpFocus = cardsView6h.getCards().get(oldStt).isFocus();
							// Dragging right from slot 2 to 5 slides cards 3, 4 and 5 one slot
							// left; dragging left from 5 to 2 slides cards 2, 3 and 4 one slot
							// right. Each slide copies the focus state to the neighbour slot and
							// moves only sideways.
							if (oldStt < id) {
								for (i = oldStt + 1; i <= id; i++) {
									cardsView6h.getCards().get(i).setVisibility(View.INVISIBLE);
									cardsView6h.getCards().get(i).getLocationInWindow(location);
									int xv = location[0];
									int yv = location[1];
									cardsView6h.getCards().get(i - 1).setFocus(cardsView6h.getCards().get(i).isFocus());
									cardsView6h.getCards().get(i - 1).getLocationInWindow(location);
									int xn = location[0];
									int yn = location[1];
									transitionAddView(xv, yv, xn, yv, cardsView6h.getCards().get(i).getCardId(), id, i, oldStt);
								}
							} else {
								for (i = id; i < oldStt; i++) {
									cardsView6h.getCards().get(i).setVisibility(View.INVISIBLE);
									cardsView6h.getCards().get(i).getLocationInWindow(location);
									int xv = location[0];
									int yv = location[1];
									cardsView6h.getCards().get(i + 1).setFocus(cardsView6h.getCards().get(i).isFocus());
									cardsView6h.getCards().get(i + 1).getLocationInWindow(location);
									int xn = location[0];
									int yn = location[1];
									transitionAddView(xv, yv, xn, yv, cardsView6h.getCards().get(i).getCardId(), id, i, oldStt);
								}
							}
							// The dragged card flies to the target's x but keeps its own row's y,
							// then the real card is shown.
							transition(par.leftMargin, par.topMargin, xv1, yv2, card_animation, v);
							return true;
						}
						transition(par.leftMargin, par.topMargin, dX, dY, card_animation, v);
						return true;
					}
					// not dragging: handled like a touch down
				case MotionEvent.ACTION_DOWN:
					rawX = event.getRawX();
					rawY = event.getRawY();
					break;
				// While dragging, card_moving follows the finger and only the card under the
				// finger stays focused.
				case MotionEvent.ACTION_MOVE: {
					float newX = event.getRawX();
					float newY = event.getRawY();
					float distance = (float) Math.sqrt((newX - rawX) * (newX - rawX) + (newY - rawY) * (newY - rawY));
					if (onMove) {
						par.topMargin = (int) event.getRawY() - v.getHeight();
						par.leftMargin = (int) event.getRawX() - v.getWidth() / 2;
						card_moving.setLayoutParams(par);
						int o = onView(cardsView6h, newX, newY);
						// The hovered card is focused unless it is the dragged card itself; other
						// focused cards then get setFocus so only one stays raised.
						if (o != -1 && o != oldStt && !cardsView6h.getCards().get(o).isFocus()) {
							cardsView6h.setFocus(cardsView6h.getCards().get(o).getCardId());
						}
						if (o != -1) {
							for (int i = cardsView6h.getCards().size() - 1; i >= 0; i--) {
								if (cardsView6h.getCards().get(i).isFocus() && i != o) {
									cardsView6h.setFocus(cardsView6h.getCards().get(i).getCardId());
								}
							}
						}
						break;
					}
					// start dragging after moving more than 20px
					if (distance > 20.0F) {
						// A drag starts only after the finger travels more than 20 pixels: a move
						// from (100,500) to (112,516) is exactly 20 and still counts as a tap.
						onMove = true;
						oldStt = ((CardView) v).getStt();
						int[] location = new int[2];
						v.getLocationInWindow(location);
						int xv = location[0];
						int yv = location[1];
						// The card's start position is kept in dX and dY for the return flight if
						// the drop misses.
						dX = xv;
						dY = yv;
						par.height = v.getHeight();
						par.width = v.getWidth();
						par.topMargin = yv;
						par.leftMargin = xv;
						v.setVisibility(View.INVISIBLE);
						card_moving.setLayoutParams(par);
						card_moving.setVisibility(View.VISIBLE);
						card_moving.setBackgroundResource(Cards.cards[((CardView) v).getCardId()]);
						card_animation.setBackgroundResource(Cards.cards[((CardView) v).getCardId()]);
						// Focus is cleared on all cards at the start of a drag.
						for (int i = 0; i < cardsView6h.getCards().size(); i++) {
							if (cardsView6h.getCards().get(i).isFocus()) {
								cardsView6h.setFocus(cardsView6h.getCards().get(i).getCardId());
							}
						}
					}
					break;
				}
				default:
					break;
				}
			}
			return false;
		}
	};

	/**
	 * Every temporary flying view; deal, drop and drag passes remove these from the table before
	 * starting new ones.
	 */
	ArrayList<View> views = new ArrayList<View>();
	ArrayList<View> views2 = new ArrayList<View>();

	/**
	 * Deal step for card k: starts at the table centre and ends at seat p's spot, using card k's
	 * own position for seats 6 and 12 and the table edge's middle for 3 and 9. Then it runs the
	 * 100 ms deal flight with sound.
	 */
	Handler handler3 = new Handler()
	{
	    @Override
		public void handleMessage(android.os.Message msg)
	    {
	        super.handleMessage(msg);
	        final int k = msg.what;
	        int p = (Integer)msg.obj;
	        int[] l = new int[2];
	        int sx = 0, sy = 0, x = 0, y = 0;
	        x = (int)((table.getWidth() - cardsView6h.getwCard())/2);
	        y = (int)((table.getHeight() - cardsView6h.gethCard())/2);
	        switch (p){
	        case POS_3H:
	        	sx = table.getWidth() - cardsView6h.getwCard();
				sy = (int)((table.getHeight() - cardsView6h.gethCard())/2);
				break;
	        case POS_6H:
	        	cardsView6h.getCards().get(k).getLocationInWindow(l);
	    		sx = l[0];
	    		sy = l[1];
	    		break;
	        case POS_9H:
		    	sx = 0;
				sy = (int)((table.getHeight() - cardsView6h.gethCard())/2);
				break;
	        case POS_12H:
	        	cardsView6h.getCards().get(k).getLocationInWindow(l);
	    		sx = l[0];
	    		sy = l[1];
	    		break;
	        }
	        transitionAddView(x,y,sx,sy,cardsView6h.getCards().get(k), k, p, R.raw.deal_card);
	    }
	};
	
	/**
	 * Step for addCard: card k starts where the same id sits in the snapshot, or at (0,0) if
	 * missing, and ends at its new slot. The last card is passed pos6h false and the others true.
	 */
	Handler handler4 = new Handler()
	{
	    @Override
		public void handleMessage(android.os.Message msg)
	    {
	        super.handleMessage(msg);
	        final int k = msg.what;
	        int[] l = new int[2];
	        int sx = 0, sy = 0, x = 0, y = 0;
	        for (int i = 0; i < cardsView6hTmp.getCards().size(); i++){
				if (cardsView6hTmp.getCards().get(i).getCardId() == cardsView6h.getCards().get(k).getCardId()){
					cardsView6hTmp.getCards().get(i).getLocationInWindow(l);
		    		sx = l[0];
		    		sy = l[1];
		    		cardsView6hTmp.getCards().get(i).setVisibility(View.INVISIBLE);
		    	}
			}
			cardsView6h.getCards().get(k).getLocationInWindow(l);
			x = l[0];
			y = l[1];
	        if (k+1 == cardsView6h.getCards().size()){
	        	transitionAddView(sx,sy,x,y,cardsView6h.getCards().get(k), cardsView6h.getCards().get(k).getCardId(),false);
	        }else{
	        	transitionAddView(sx,sy,x,y,cardsView6h.getCards().get(k), cardsView6h.getCards().get(k).getCardId(), true);
	        }
	    }
	};
	
	/**
	 * Step for setMyDroppedCards, matched by card id like handler4; here only the last card is
	 * passed pos6h true, which brings the snapshot up to date after the final move.
	 */
	Handler handler2 = new Handler()
	{
	    @Override
		public void handleMessage(android.os.Message msg)
	    {
	        super.handleMessage(msg);
	        final int k = msg.what;
	        int[] l = new int[2];
	        int sx = 0, sy = 0, x = 0, y = 0;
	        for (int i = 0; i < cardsView6hTmp.getCards().size(); i++){
				if (cardsView6hTmp.getCards().get(i).getCardId() == cardsView6h.getCards().get(k).getCardId()){
					cardsView6hTmp.getCards().get(i).getLocationInWindow(l);
		    		sx = l[0];
		    		sy = l[1];
		    		cardsView6hTmp.getCards().get(i).setVisibility(View.INVISIBLE);
		    	}
			}
			cardsView6h.getCards().get(k).getLocationInWindow(l);
			x = l[0];
			y = l[1];
	        if (k+1 == cardsView6h.getCards().size()){
	        	transitionAddView(sx,sy,x,y,cardsView6h.getCards().get(k), cardsView6h.getCards().get(k).getCardId(),true);
	        }else{
	        	transitionAddView(sx,sy,x,y,cardsView6h.getCards().get(k), cardsView6h.getCards().get(k).getCardId(), false);
	        }
	    }
	};
	/**
	 * Drop step for card k: it starts at seat p's edge of the table, the right middle for 3, the
	 * left middle for 9, the top middle for 12. For 6 it starts at the matching snapshot card, or
	 * (0,0) if none matches, and it lands on its place in cards_dropped.
	 */
	Handler handler = new Handler()
	{
	    @Override
		public void handleMessage(android.os.Message msg)
	    {
	        super.handleMessage(msg);
	        final int k = msg.what;
	        int p = (Integer)msg.obj;
	        int[] l = new int[2];
	        int sx = 0, sy = 0, x = 0, y = 0;
	        System.out.println("POS="+p);
	        switch (p){
	        case POS_3H:
	        	sx = table.getWidth() - cards_dropped.getwCard();
				sy = (int)((table.getHeight() - cards_dropped.gethCard())/2);
	        	break;
	        case POS_6H:
	    		for (int i = 0; i < cardsView6hTmp.getCards().size(); i++){
					if (cardsView6hTmp.getCards().get(i).getCardId() == cards_dropped.getCards().get(k).getCardId()){
						cardsView6hTmp.getCards().get(i).getLocationInWindow(l);
			    		sx = l[0];
			    		sy = l[1];
			    		break;
			    	}
				}
	    		break;
	        case POS_9H:
		        sx = 0;
		        sy = (int)((table.getHeight() - cards_dropped.gethCard())/2);
		        break;
	        case POS_12H:
	        	sy = 0;
	        	sx = (int)((table.getWidth() - cards_dropped.getwCard())/2);
	    		break;
	        }
	        
	        cards_dropped.getCards().get(k).getLocationInWindow(l);
			x = l[0];
			y = l[1];
	        transitionAddView(sx,sy,x,y,cards_dropped.getCards().get(k), cards_dropped.getCards().get(k).getCardId(), false);
	    }
	};

	/**
	 * Hook for hiding a seat; empty at this level.
	 */
	protected void hidePlayer(int pos) {
	}

	/**
	 * A touch on the LEFT_MENU view closes the open menu and consumes the touch; other touches
	 * pass through.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		switch (v.getId()) {
		case LEFT_MENU:
			if (leftMenu.isShow()){
				leftMenu.showOptions(false, tickToLeaveTable);
				return true;
			}
			break;
		}
		return false;
	}

	/**
	 * Window position of the named player's seat; (0,0) when the name is missing or the seat code
	 * is unknown.
	 */
	public Point getPoint(List<BasePlayer> lst, String username) {
		int[] location = new int[2];
		for (int i=0; i < lst.size(); i++){
			if (lst.get(i).username.equals(username)){
				switch (lst.get(i).position) {
				case POS_6H:
					player_6h.getLocationInWindow(location);
					return new Point(location[0], location[1]);
				case POS_9H:
					player_9h.getLocationInWindow(location);
					return new Point(location[0], location[1]);
				case POS_12H:
					player_12h.getLocationInWindow(location);
					return new Point(location[0], location[1]);
				case POS_3H:
					player_3h.getLocationInWindow(location);
					return new Point(location[0], location[1]);
				}
			}
		}
		return new Point(0, 0);
	}

	/**
	 * Seat view of the named player; falls back to the bottom seat when no player matches.
	 */
	public AvatarView getAvatar(List<BasePlayer> lst, String username) {
		for (int i=0; i < lst.size(); i++){
			if (lst.get(i).username.equals(username)){
				switch (lst.get(i).position) {
				case POS_6H:
					return player_6h;
				case POS_9H:
					return player_9h;
				case POS_12H:
					return player_12h;
				case POS_3H:
					return player_3h;
				}
			}
		}
		return player_6h;
	}

	/**
	 * Chooses the return path after leaving: false uses back2Activity, true uses backResumeAct.
	 */
	boolean resume = false;
	/**
	 * Shows the crown on the new host's seat and puts the name back in white, replacing any ready
	 * label.
	 */
	public void resetHost(List<BasePlayer> lst, String username){
		for (int i=0; i < lst.size(); i++){
			if (lst.get(i).username.equals(username)){
				switch (lst.get(i).position) {
				case POS_6H:
					player_6h.crown.setVisibility(View.VISIBLE);
					player_6h.username.setText(lst.get(i).screen_name);
					player_6h.username.setTextColor(Color.WHITE);
					break;
				case POS_9H:
					player_9h.crown.setVisibility(View.VISIBLE);
					player_9h.username.setText(lst.get(i).screen_name);
					player_9h.username.setTextColor(Color.WHITE);
					break;
				case POS_12H:
					player_12h.crown.setVisibility(View.VISIBLE);
					player_12h.username.setText(lst.get(i).screen_name);
					player_12h.username.setTextColor(Color.WHITE);
					break;
				case POS_3H:	
					player_3h.crown.setVisibility(View.VISIBLE);
					player_3h.username.setText(lst.get(i).screen_name);
					player_3h.username.setTextColor(Color.WHITE);
					break;
				}
			}
		}
	}
	/*
	 * Thêm view chat - message
	 */
	public void addChatBox(ViewGroup view) {
		// The chat box is inserted first among the children, so later children draw over it, and
		// it is aligned to the right edge.
		ViewChatBox vcb = new ViewChatBox(getBaseContext());
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		view.addView(vcb, 0, layoutParams);

		Button chat = vcb.btnChat;
		chat.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v){
				showChatInput();
			}
		});
		
		Button charge = vcb.btnCharge;
		charge.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v){
				showPopupNapTien();
			}
		});
	}
	
	/*
	 * LẤy pos của server
	 */
	public int getServerPosFromUsername(String username) throws Exception{
		// Always throws at this level; a screen that calls it has to override it.
		throw new Exception("Ham getServerPosFromUsername fai overide o cac man hinh game");
		
	}
	

	/*------------------- Hàm Chat ----------------*/
	public void showChatInput(){
		// Opens the chat dialog with the shared history scrolled from the bottom; a touch on its
		// background closes it. The send key and the done button post free text without the 5 s
		// wait, which only the preset buttons check.
		System.out.println("----------showChatInput");
		final Dialog dialog = new Dialog(BaseGameActivity.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;
        dialog.setContentView(R.layout.input_text_chat);
        dialog.show();
        RelativeLayout layout = (RelativeLayout) dialog.findViewById(R.id.layout);
		layout.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				dialog.dismiss();
				return false;
			}
		});
        ListView lstView=(ListView) dialog.findViewById(R.id.listViewChat);
        lstView.setAdapter(mChatAdapter);
		lstView.setStackFromBottom(true);
        final EditText edtChat = (EditText) dialog.findViewById(R.id.txt);
        if(edtChat !=null ){
			

        	edtChat.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI|EditorInfo.IME_ACTION_SEND);
        	getScreenName();
        	if(edtChat !=null ){
        		edtChat.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            	   
					@Override
					public boolean onEditorAction(TextView v, int actionId,	KeyEvent event) {
						 System.out.println("ACTION ID ="+actionId);
						// Done or send with non-blank text sends it, shows the bubble and adds it
						// to the history; any other editor action only closes the dialog.
						if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEND)
						{
							if (!v.getText().toString().trim().equals("")){
								
								BemContext.instance.session.sendChatMessage(v.getText().toString());
								addChat(POS_6H, v.getText().toString());
								mChatAdapter.myArray.add(new ChatMessage(BemContext.instance.screen_name, v.getText().toString()));
								mChatAdapter.notifyDataSetChanged();
								
								edtChat.setText("");
							}
							dialog.dismiss();
						}
						else {
							dialog.dismiss();
						}
						return false;
					}
            	});
                
            	Button send = (Button) dialog.findViewById(R.id.done);
            	send.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if (!edtChat.getText().toString().trim().equals("")){
							chat(dialog,edtChat.getText().toString());
							edtChat.setText("");
						}else{
							dialog.dismiss();
						}
					}
				});
            	
        	}
        	setOnBtnChat(dialog);
        }
	}

	/**
	 * Allows one preset chat per 5 s. With the last one at 10000 ms, a click at 13000 ms is
	 * refused, the dialog closed and a toast shown; lastChat moves only when a chat is allowed.
	 */
	protected boolean checkLastChat(Dialog dialog) {
		boolean canchat = false;
		long currentTime = System.currentTimeMillis();
		if (currentTime - lastChat >= 5000){
			lastChat = currentTime;
			canchat = true;
		}else{
			if (dialog != null) dialog.dismiss();
			toastCustomstandard("Hãy đợi 5s để thực hiện tiếp thao tác này", 0);
		}
			
		return canchat;
	}

	/**
	 * Requests the invite list at most once every 10 s; a refused request shows a toast and leaves
	 * the time unchanged.
	 */
	protected void checkLastGetLstInvite() {
		long currentTime = System.currentTimeMillis();
		if (currentTime - lastGetLstInvite >= 10000){
			lastGetLstInvite = currentTime;
			BemContext.instance.session.getListInvitePlayer();
		}else{
			toastCustomstandard("Hãy đợi 10s để thực hiện tiếp thao tác này", 0);
		}
	}
	/*
	 * Thêm các nút chat
	 */
	public void setOnBtnChat(final Dialog dialog) {
		// Six preset phrases, each gated by checkLastChat.
		Button chat1 = (Button)dialog.findViewById(R.id.chat1);
		chat1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (checkLastChat(dialog)){
					chat(dialog, "Chào mọi người!");
				}
			}
		});
		
		Button chat2 = (Button)dialog.findViewById(R.id.chat2);
		chat2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (checkLastChat(dialog)){
					chat(dialog,"Kết bạn chơi cùng nhé!");
				}
			}
		});
		
		Button chat3 = (Button)dialog.findViewById(R.id.chat3);
		chat3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (checkLastChat(dialog)){
					chat(dialog,"May thế!");
				}
			}
		});
		
		Button chat4 = (Button)dialog.findViewById(R.id.chat4);
		chat4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (checkLastChat(dialog)){
					chat(dialog,"Nhanh đi đợi dài cả cổ");
				}
			}
		});
		
		Button chat5 = (Button)dialog.findViewById(R.id.chat5);
		chat5.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (checkLastChat(dialog)){
					chat(dialog,"Được đấy!!!");
				}
			}
		});
		
		Button chat6 = (Button)dialog.findViewById(R.id.chat6);
		chat6.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (checkLastChat(dialog)){
					chat(dialog,"Chơi hay thật!");
				}
			}
		});
	}
	/**
	 * Closes the dialog if given, shows the bubble on the bottom seat, sends the text and appends
	 * it to the history under the local screen name.
	 */
	public void chat(Dialog dialog, String str){
		if (dialog!=null)dialog.dismiss();
		addChat(POS_6H, str);
		BemContext.instance.session.sendChatMessage(str);
		mChatAdapter.myArray.add(new ChatMessage(BemContext.instance.screen_name, str));
		mChatAdapter.notifyDataSetChanged();
	}
	
	/*
	 * Thêm nút back
	 */
	LeftMenuView leftMenu;
	/**
	 * Adds the back button first among the children and a full-screen left menu on top, then gives
	 * the menu buttons MENU_ ids. The back button opens the menu through onBack.
	 */
	public void addButtonBack(ViewGroup view) {
		ViewBtnBack vcb = new ViewBtnBack(getBaseContext());

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		view.addView(vcb, 0, layoutParams);
		
		
		leftMenu = new LeftMenuView(getBaseContext());
		RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		view.addView(leftMenu, layoutParams2);
		// A touch anywhere on the open menu closes it and consumes the touch.
		leftMenu.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (leftMenu.isShow()){
					leftMenu.showOptions(false, tickToLeaveTable);
					return true;
				}
				return false;
			}
		});
		Button menu_back = leftMenu.menu_back;
		menu_back.setId(MENU_BACK);
		menu_back.setOnClickListener(BaseGameActivity.this);
		
		Button menu_feedback = leftMenu.menu_feedback;
		menu_feedback.setId(MENU_FEEDBACK);
		menu_feedback.setOnClickListener(BaseGameActivity.this);
		
		
		Button menu_setting = leftMenu.menu_setting;
		menu_setting.setId(MENU_SETTING);
		menu_setting.setOnClickListener(BaseGameActivity.this);
		
		// The stand-up button is shown only for poker; help is hidden for xocdia and poker.
		if (BemContext.instance.currentGameCode.equals("poker")){
			Button menu_standup = leftMenu.menu_standup;
			menu_standup.setVisibility(View.VISIBLE);
			menu_standup.setId(MENU_STANDUP);
			menu_standup.setBackgroundResource(R.drawable.selector_menu_dunglen);
			menu_standup.setOnClickListener(BaseGameActivity.this);
		}


		Button menu_home = leftMenu.menu_home;
		menu_home.setId(MENU_HOME);
		menu_home.setOnClickListener(BaseGameActivity.this);
		
		Button menu_help = leftMenu.menu_help;
		menu_help.setId(MENU_HELP);
		menu_help.setOnClickListener(BaseGameActivity.this);
		
		if (BemContext.instance.currentGameCode.equals("xocdia")||BemContext.instance.currentGameCode.equals("poker")){
			menu_help.setVisibility(View.GONE);
		}
		

		Button btn = vcb.btnBack;
		btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onBack();
			}
		});
	};

	/*
	 * Them info table
	 */
	public void addTableInfo(ViewGroup view) {
		// Binds tableDeposit and tableName; until this runs, setTableDeposit and setTableName have
		// no label to write to.
		ViewTableInfo vcb = new ViewTableInfo(getBaseContext());
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		view.addView(vcb, 0, layoutParams);
		tableDeposit = vcb.tableDeposit;
		tableName = vcb.tableName;
	}
	/**
	 * A BitmapDrawable returns its own bitmap; other drawables are drawn into a new ARGB_8888
	 * bitmap of their intrinsic size. A drawable with no intrinsic size reports -1, and
	 * createBitmap throws for that width.
	 */
	public Bitmap drawableToBitmap(Drawable drawable) {
		Bitmap bitmap;

		if (drawable instanceof BitmapDrawable) {
			bitmap = ((BitmapDrawable) drawable).getBitmap();
		} else {
		bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap); 
		drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
		drawable.draw(canvas);
		}

		return bitmap;
	}
	
	/*
	 * Thông tin người dùng
	 */
	Dialog dialogInfo;
	/**
	 * Builds the player info dialog: gender icon, avatar, name (screen name when present,
	 * otherwise username), description, balance and VIP badge. The kick and friend buttons show
	 * only when allowed, and any out-of-memory error or exception ends the method without showing
	 * it.
	 */
	public void showDialogUserInfo(Drawable d, boolean meIsHost, String screenname, final String username, long balance, boolean male, String desc, int quiter){
		try{
			dialogInfo = new Dialog(BaseGameActivity.this,android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
			dialogInfo.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;
			dialogInfo.setContentView(R.layout.dialog_info);
			final LinearLayout ll = (LinearLayout)dialogInfo.findViewById(R.id.bgr);
			
			ImageView gender = (ImageView)dialogInfo.findViewById(R.id.gender);
			if (male){
				gender.setBackgroundResource(R.drawable.icon_male);
			}else{
				gender.setBackgroundResource(R.drawable.icon_female);
			}
			final ImageView ava = (ImageView)dialogInfo.findViewById(R.id.profile_avatar);
			if (d!=null){
				ava.setImageBitmap(drawableToBitmap(d));
			}
			TextView tv = (TextView)dialogInfo.findViewById(R.id.player_name);
			TextView info_desc = (TextView)dialogInfo.findViewById(R.id.dialog_info_desc);
			if (screenname!=null){
				tv.setText(screenname);
			}else{
				tv.setText(username);
			}
			if (desc !=null){
				info_desc.setText(desc);
			}
			TextView bal = (TextView)dialogInfo.findViewById(R.id.balance);
			bal.setText(htg.beme.tienlen.Util.formatCurrencyNotRoundUp(balance));
			Button kick = (Button)dialogInfo.findViewById(R.id.btn_kick);
			
			// Kick is hidden for these five game codes; below it is also hidden when the local
			// player is not host.
			if (BemContext.instance.currentGameCode.equals("bacaychuong")||
					BemContext.instance.currentGameCode.equals("poker")||BemContext.instance.currentGameCode.equals("lieng9p")||BemContext.instance.currentGameCode.equals("chan")
					||BemContext.instance.currentGameCode.equals("xocdia")){
				kick.setVisibility(View.GONE);
			}
			kick.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					BemContext.instance.session.kickPlayer(username);
					dialogInfo.dismiss();
					unbindDrawables(ava);
					unbindDrawables(ll);
				}
			});
			
			if (!meIsHost){
				kick.setVisibility(View.GONE);
			}
			
			Button make = (Button)dialogInfo.findViewById(R.id.btn_make_friend);
			// The friend button is hidden if a request to this user went out within the last 10 s.
			if (!checkCanAddFriend(username)){
				make.setVisibility(View.GONE);
			}
			make.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					arrMakeFriend.add(new MakeFriendInfo(username, System.currentTimeMillis()));
           			BemContext.instance.session.makeFriend(username);
           			dialogInfo.dismiss();
           			unbindDrawables(ava);
           			unbindDrawables(ll);
				}
			});
			
			ImageButton close = (ImageButton) dialogInfo.findViewById(R.id.dialog_close);
			close.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialogInfo.dismiss();
					unbindDrawables(ava);
        			unbindDrawables(ll);
				}
			});
	
			ImageView imgGod = (ImageView)dialogInfo.findViewById(R.id.user_god);
			// quiter picks the badge: 0 hides it, 1 to 8 show one image each, any other value
			// leaves the layout's default.
			switch (quiter) {
			case 0:
				imgGod.setVisibility(View.GONE);
				break;
			case 1:
				imgGod.setVisibility(View.VISIBLE);
				imgGod.setBackgroundResource(R.drawable.vdiamond);
				break;
			case 2:
				imgGod.setVisibility(View.VISIBLE);
				imgGod.setBackgroundResource(R.drawable.vgold);
				break;
			case 3:
				imgGod.setVisibility(View.VISIBLE);
				imgGod.setBackgroundResource(R.drawable.vsilver);
				break;
			case 4:
				imgGod.setVisibility(View.VISIBLE);
				imgGod.setBackgroundResource(R.drawable.vblack_diamond);
				break;
			case 5:
				imgGod.setVisibility(View.VISIBLE);
				imgGod.setBackgroundResource(R.drawable.vruby);
				break;
			case 6:
				imgGod.setVisibility(View.VISIBLE);
				imgGod.setBackgroundResource(R.drawable.vjewel_red);
				break;
			case 7:
				imgGod.setVisibility(View.VISIBLE);
				imgGod.setBackgroundResource(R.drawable.vemerald_red);
				break;
			case 8:
				imgGod.setVisibility(View.VISIBLE);
				imgGod.setBackgroundResource(R.drawable.vemerald);
				break;
			default:
				break;
			}
			dialogInfo.show();
		}catch (OutOfMemoryError error){
			// Out of memory while building the dialog triggers a collection request and the dialog
			// is not shown.
			System.gc();
			error.printStackTrace();
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns false only when the same username has an entry younger than 10 s; older entries are
	 * skipped.
	 */
	boolean checkCanAddFriend(String username) {
		boolean z = true;
		for (int i=0; i < arrMakeFriend.size(); i++){
			long current = System.currentTimeMillis();
			if (current - arrMakeFriend.get(i).time < 10000){
				if (arrMakeFriend.get(i).username.equals(username)) return false;
			}
		}
		return z;
	}
	/**
	 * After the base teardown, drawables under the table are released and each seat's avatar image
	 * is cleared; every view is checked for null first.
	 */
	@Override
	public void onDestroy(){
		super.onDestroy();
		System.gc();
		if (table!=null){
			unbindDrawables(table);
		}
		if (player_3h !=null){
			player_3h.realAvatar.setImageDrawable(null);
		}
		if (player_6h !=null){
			player_6h.realAvatar.setImageDrawable(null);
		}
		if (player_9h !=null){
			player_9h.realAvatar.setImageDrawable(null);
		}
		if (player_12h !=null){
			player_12h.realAvatar.setImageDrawable(null);
		}
	}
	/**
	 * Returns the username at the given server seat, or an empty string when none matches.
	 */
	protected String getUsernameFromServerPosition(List<? extends BasePlayer> lst, long severPos)  {
		for (int i=0; i < lst.size(); i++){
			if (lst.get(i).srvposition == severPos){
				return lst.get(i).username;
			}
		}
		return "";
	}
	
	/**
	 * Finds the player at the given server seat and returns that player's seat view through the
	 * username lookup; null when none matches.
	 */
	public AvatarView getAvatar(List<? extends BasePlayer> lst, int serverPos)  {
		for (int i=0; i < lst.size(); i++){
			if (lst.get(i).srvposition == serverPos){
				 return getAvatar((List<BasePlayer>) lst, lst.get(i).username);
			}
		}
		return null;
	}

	/**
	 * Calls activityPause only.
	 */
	@Override
	public void onPause() {
		activityPause();
	}
	/**
	 * Shows the help text in a WebView with a transparent background and a title built from the
	 * game code; errors are printed and no dialog appears.
	 */
	public void showDialogHelpInGame(String gameCode, String msg) {
		try{
	
			final Dialog dialogHelp = new Dialog(BaseGameActivity.this,
					android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
			dialogHelp.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;
			dialogHelp.setContentView(R.layout.dialog_game_help);

			TextView title = (TextView) dialogHelp.findViewById(R.id.dialog_game_help_title);
			WebView helpInfo = (WebView) dialogHelp.findViewById(R.id.game_text_help);
			helpInfo.setBackgroundColor(Color.TRANSPARENT);
	        // On API level 11 and later the WebView is set to a software layer.
	        if (android.os.Build.VERSION.SDK_INT >= 11) {
	        	helpInfo.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
	        }
	        helpInfo.getSettings().setDefaultTextEncodingName("utf-8");
			// URLEncoder turns spaces into '+', which loadData would show as is, so each '+' is
			// turned back into a space before loading.
			helpInfo.loadData(URLEncoder.encode(msg).replaceAll("\\+", " "), "text/html; charset=UTF-8", null);
			title.setText("Hướng dẫn chơi "+htg.beme.tienlen.Util.getGameTitle(gameCode));
			ImageButton close = (ImageButton) dialogHelp.findViewById(R.id.close);
			close.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dialogHelp.dismiss();
				}
			});
			dialogHelp.show();
		}catch (OutOfMemoryError error){
			System.gc();
			error.printStackTrace();
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * When a leave was registered, waits 2 s on a background thread, then on the handler's thread
	 * detaches, leaves the table and opens the xocdia list or the general one. Without a
	 * registration it does nothing.
	 */
	public void checkLeaveTable() {
		// This Handler is bound to the looper of the thread that calls checkLeaveTable, so the
		// leave and screen change run there.
		final Handler handler = new Handler()
		{
		    @Override
			public void handleMessage(android.os.Message msg)
		    {
		        super.handleMessage(msg);
		    	BemContext.instance.session.removeEventListener(BaseGameActivity.this);
				BemContext.instance.session.leaveTable();
				if (BemContext.instance.currentGameCode.equals("xocdia")){
					startActivity(new Intent(BaseGameActivity.this, TablesXocdiaActivity.class));
				}else{
					startActivity(new Intent(BaseGameActivity.this, TablesActivity.class));
				}
				finish();
				gc();
		    }
		};
		if (tickToLeaveTable){
			new Thread(){

				@Override
				public void run() {
					try {
						Thread.sleep(2000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					Message msg = handler.obtainMessage();
					 handler.sendMessage(msg);
				}
				}.start();
		}
	}
	
	/**
	 * The in-app billing helper gets the result first, and only unhandled results reach the base
	 * class; the Facebook session also gets any result that was not cancelled. Exceptions are
	 * printed and dropped.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		KLog.log("requestCode " + requestCode + " resultCode " + resultCode);
		try{
		if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		} else {
			Log.d("IAP", "onActivityResult handled by IABUtil.");
		}
		if (Session.getActiveSession() != null && resultCode != RESULT_CANCELED){
		    Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
		}
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Adds the message banner only when mainLayout exists; otherwise message stays null and
	 * showMessage shows nothing.
	 */
	public void addMessage() {
		if (mainLayout!=null){
		message = new MessageView(getBaseContext());
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Side margins are 35 dp and 75 dp, converted to pixels for the screen's density.
		int left = (int) htg.beme.tienlen.Util.convertDpToPixel(35, getApplicationContext());
		int right = (int) htg.beme.tienlen.Util.convertDpToPixel(75, getApplicationContext());
		layoutParams.setMargins(left, 0, right, 0);
		mainLayout.addView(message, layoutParams);
		Button btnClose = message.btn_close;
		btnClose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				message.showlayoutmain(false, "");
			}
		});
		}
	}

	/**
	 * Shows text in the banner if addMessage created it; otherwise the text is dropped.
	 */
	public void showMessage(String txt) {
		if (message!=null){
			message.showlayoutmain(true, txt);
		}
	}
	
}
