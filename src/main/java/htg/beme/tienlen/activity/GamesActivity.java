/*
 * Runs the lobby screen where a player picks a card game, opens the top-player lists, menus and
 * profile, and handles incoming app requests. init looks up the views and wires them to onClick,
 * hides games named in BemContext.instance.disableGames, and groups game variants into
 * QuickActionView popups whose item clicks reach callGame. callGame and the single-variant buttons
 * in onClick store a game code in BemContext.instance.currentGameCode and then start a tables
 * activity. State is shared through the BemContext.instance singleton and static BemConfig fields.
 * onResume reads views that init assigns, so init must have run first. For usernames starting with
 * "fb", getAppRequest fills requests, which the mission screen, showDialogAsking and deleteRequest
 * then use.
 */
package htg.beme.tienlen.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.AppEventsLogger;
import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;
import com.facebook.widget.WebDialog;

import htg.beme.tienlen.BemConfig;
import htg.beme.tienlen.BemContext;
import htg.beme.tienlen.SharePreferenceManager;
import htg.beme.tienlen.Util;
import htg.beme.tienlen.adapter.AskingAdapter;
import htg.beme.tienlen.net.KEvent;
import htg.beme.tienlen.object.AppRequest;
import htg.beme.tienlen.object.Mission;
import htg.beme.tienlen.parceableobject.Event;
import htg.beme.tienlen.parceableobject.Events;
import htg.beme.tienlen.parceableobject.ServerEvent;
import htg.beme.tienlen.parceableobject.VersionUpdate;
import htg.beme.tienlen.proto.CommonVectorValue;
import htg.beme.tienlen.proto.ListMessageResponse;
import htg.beme.tienlen.util.InternalFileManager;
import htg.beme.tienlen.util.KLog;
import htg.beme.tienlen.views.ActionItemsView;
import htg.beme.tienlen.views.EventView;
import htg.beme.tienlen.views.MissionView;
import htg.beme.tienlen.views.QuickActionView;
import htg.beme.tienlen.views.RightMenuView;
import htg.ibeme.tienlen.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnTouchListener only so that onTouch can close the right menu when a touch
 * reaches a view whose id is RIGHT_MENU.
 */
public class GamesActivity extends BaseActivity implements View.OnTouchListener{

	/**
	 * Written by the worker thread in getAvatar and read by that method's Handler, so the bitmap
	 * passes between threads through this field and not through the Message.
	 */
	Drawable myava;
	Button btn_koin,btn_chat,btn_miss,btn_hoidap;
	Button game_chanle,game_lieng,game_3cay,game_poker,game_tlmndl,game_xam,game_tlmn,game_chuong,game_3cay_ga,game_maubinh,game_chan,game_phom;
	Button top_caothu,top_daigia,menu_main;
	Button menu_back,top_huyhieu;
	private int typeLogin;
	RelativeLayout  main,leftMenuLayout,notify_msg,layout_gift;
	private TextView name;
	private TextView num_msg;
	ImageView miniava;
	ImageView km;
	/**
	 * Popup items built in init; the number each one gets is the actionId that callGame switches
	 * on to pick a game code.
	 */
	ActionItemsView xam,tlmn,tlmndl,phom,lieng4p,phomSolo,tlmnSolo,tlmndlSolo,xamSolo,poker, lieng9p,tlmnnhatantat;
	LinearLayout btn_info;
	
	/**
	 * Filled from intent extras in receiveData; null when the intent lacks the extra.
	 */
	VersionUpdate vsUpdate = null;
	Events events = null;
	ServerEvent svEvent = null;
	Button menu_home;
	private LinearLayout layout_game;
	
	/**
	 * Ids given to the right-menu buttons with setId; they share onClick's switch with the layout
	 * R.id values, so they must not equal any of them.
	 */
	public final int RIGHT_MENU = 1221;
	public final int MENU_FORUM = 1222;
	public final int MENU_NOTICE = 1223;
	public final int MENU_MISSION = 1224;
	public final int MENU_HELP = 1225;
	public final int MENU_FEEDBACK = 1226;
	/**
	 * Handled in onClick by back2Activity; no view in this class is given this id.
	 */
	final int MENU_BACK = 1001;
	
	/**
	 * Overlay that holds over_img, a copy of the pressed game button shown while its popup is
	 * open; showFrame fills it and the dismiss listener empties and hides it.
	 */
	RelativeLayout quick_frame;
	ImageView over_img;

	public QuickActionView quickAction_xam, quickAction_lieng, quickAction_TL,quickAction_TLDL,quickAction_phom;
	RightMenuView rightMenu;
	/**
	 * Last chosen game code; each branch that starts a tables screen copies it into
	 * BemContext.instance.currentGameCode first.
	 */
	String gameCode = "";
	private ImageView myGod;
	Button menu_sound,menu_feedback;
	TextView num_request;
	/**
	 * Replaced wholesale by parseRequest; the checked flag on each entry is what showDialogAsking
	 * and deleteRequest act on.
	 */
	ArrayList<AppRequest> requests = new ArrayList<AppRequest>();
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}


	/**
	 * Refreshes the screen every time it returns to the foreground: balance, avatar, the
	 * unread-message badge and, for "fb" accounts, pending app requests.
	 */
	@Override
	public void onResume(){
		super.onResume();
		BemContext.instance.isQuick = false;
		
		BemContext.instance.session.updateBalance();
		
		String appid = getResources().getString(R.string.app_id);
		AppEventsLogger.activateApp(getBaseContext(), appid);
		getAvatar(BemContext.instance.imgAvatar);
		
		
		// The badge shows the count only when at least one message is unread, e.g. 3 gives "3",
		// while 0 hides the whole badge.
		if (BemConfig.unRead >= 1) {
			notify_msg.setVisibility(View.VISIBLE);
			num_msg.setText(BemConfig.unRead+"");
	    }else{
	    	notify_msg.setVisibility(View.GONE);
	    }
		
		// Only usernames with the "fb" prefix query app requests, e.g. "fb12345" does and
		// "player1" does not; the null checks stop startsWith from throwing.
		if(BemContext.instance != null && BemContext.instance.username != null && BemContext.instance.username.startsWith("fb")){
			getAppRequest();
		}
		
		
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Reports this screen's label through KLog each time the activity starts.
		KLog.googleAnalytics(this, "Chọn game");
	}
	
	@Override
	public void back2Activity() {
		BemContext.instance.isNewNotify = true;
		logout();
		BemContext.instance.session.removeEventListener(this);
		BemConfig.FB_ID = "";

		Intent i = new Intent(GamesActivity.this, LoginActivity.class);
		startActivity(i);
		finish();
		System.out.println("BACK TO ACT");
	}
	
	
	/**
	 * Sets a placeholder at once (gender 1 gets ava_mini, any other value ava_mini_girl), then
	 * loads the real avatar on a worker thread. The Handler is bound to the calling thread's
	 * looper, so it must be called from the main thread for the view update to run there.
	 */
	public void getAvatar(final String imgAvatar){
		if (BemContext.instance.gender != 1) {
			miniava.setBackgroundResource(R.drawable.ava_mini_girl);
		} else {
			miniava.setBackgroundResource(R.drawable.ava_mini);
		}

		final Handler handler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				miniava.setImageBitmap(Util.getRoundedCornerBitmap(Util.drawableToBitmap(myava)));
				Util.startAlphaAnimation(miniava, 500);
			}
		};
		Thread thread = new Thread() {
			public void run() {
				if (imgAvatar != null) {
					// Size in pixels from the screen density, e.g. density 2.0 gives a 144 by 144
					// bitmap.
					int widget = (int) (72 * density);
					int height = (int) (72 * density);
					
					myava = Util.getAvatar(imgAvatar, widget, height);
					
					// The main thread is signalled only on success, so on a failed load the
					// placeholder stays.
					if (myava != null) {
						Message msg = handler.obtainMessage();
						handler.sendMessage(msg);
					}
					// A second, 69 dp copy is fetched only to be written to the internal file
					// BemConfig.AVATAR; null is written when the load fails or there is no avatar
					// link.
					int dim = (int) Util.convertDpToPixel(69, getBaseContext());
					Drawable tmp = Util.getAvatar(getBaseContext(), imgAvatar, dim, dim);
					if (tmp != null) {
						// The cast requires Util.getAvatar to return a BitmapDrawable; any other
						// Drawable type throws ClassCastException and ends the worker thread.
						InternalFileManager.writeIntenalBitmapFile(getBaseContext(), BemConfig.AVATAR, ((BitmapDrawable) tmp).getBitmap());
					} else {
						InternalFileManager.writeIntenalBitmapFile(getBaseContext(), BemConfig.AVATAR, null);
					}
				} else {
					InternalFileManager.writeIntenalBitmapFile(getBaseContext(), BemConfig.AVATAR, null);
				}
			}
		};
		thread.start();
		
	}
	
	// //////////////////////////menu_item_actions//////////////////////
	public void help(){
		Intent i = new Intent(GamesActivity.this, HelpActivity.class);
		startActivity(i);
	}
	
	public void goForum(){
		Intent i = new Intent(GamesActivity.this, ForumActivity.class);
		startActivity(i);
	}
	
	public void getMission(){
		// The loading indicator stays up until dispatchEvent hides it when the server answer
		// arrives.
		showLoadingNow();
		BemContext.instance.session.getmission();
	}
	
	public void getNotify(){
		System.out.println("Call Activity NotifyActivity");
		Intent intent = new Intent(this, NotifyActivity.class);
		startActivity(intent);
	}
	
	public void likeFaceBook(View v){
		Intent facebookIntent = getOpenFacebookIntent(GamesActivity.this);
		startActivity(facebookIntent);
	}
	
	public void votePlay(View v){
		Intent i = new Intent();
		i.setAction(Intent.ACTION_VIEW);
		i.addCategory(Intent.CATEGORY_BROWSABLE);
		i.setData(Uri.parse("market://details?id=com.example.cardgame"));
		startActivity(i);
	}
	
	public void messages(View v){
		showLoading();
		BemContext.instance.session.getMessage(0,0);
	}
	
	/**
	 * getPackageInfo throws when the native app package is not installed, so the catch chooses the
	 * web page link and the method always returns an ACTION_VIEW intent.
	 */
	public static Intent getOpenFacebookIntent(Context context) {
		Intent i;
		try {
			context.getPackageManager().getPackageInfo("com.facebook.katana", 0);
			i = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/FACEBOOK_PAGE_ID"));
		} catch (Exception e) {
			i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/example.page"));
		}
		return i;
	}
	
	public void feedBack(){
		showPopupFeedBack();
	}
	
	// //////////////////////////end_menu_item_actions//////////////////////

	@Override
	protected void init() {
		setContentView(R.layout.activity_games);
		Util.startTranslateAnimationFromBottom(getBaseContext(), (RelativeLayout) findViewById(R.id.layout_main_bottom), 5000);
		// listTitle holds event titles stored by an earlier receiveData, so the badge shows that
		// count until new events replace it.
		if(BemContext.instance.listTitle.size() > 0) {
			TextView tv = (TextView) this.findViewById(R.id.num_notify);
			tv.setVisibility(View.VISIBLE);
			tv.setText(BemContext.instance.listTitle.size()+"");
		}
		
		myGod = (ImageView)findViewById(R.id.god);
		initGod();
		layout_gift=(RelativeLayout)findViewById(R.id.layout_gift);
		num_request=(TextView)findViewById(R.id.num_gift);
		// mainLayout is the parent that the notification view and the right menu are added to
		// later in this method.
		mainLayout = (RelativeLayout)findViewById(R.id.table);
		addNotification();
		quick_frame = (RelativeLayout)findViewById(R.id.quick_frame);
		if(!BemConfig.hasForum)
			this.findViewById(R.id.btn_forum).setVisibility(View.GONE);
		
		// The loader is shown before the two session requests; it is hidden in dispatchEvent when
		// a reply event arrives.
		showLoading();
		BemContext.instance.session.getNapMessage();
		BemContext.instance.session.mailSetting(2);
		
		main = (RelativeLayout)findViewById(R.id.main);
		miniava = (ImageView)findViewById(R.id.mini_ava);
		km = (ImageView) findViewById(R.id.khuyen_mai);
		if(BemConfig.khuyen_mai)
			km.setVisibility(View.VISIBLE);
		else
			km.setVisibility(View.GONE);
		
		if(BemContext.instance.myavatar != null){
			miniava.setImageBitmap(Util.getRoundedCornerBitmap(Util.drawableToBitmap(BemContext.instance.myavatar)));
		}
		main.setOnClickListener(this);
		btn_info = (LinearLayout)findViewById(R.id.btn_info);
		btn_info.setOnClickListener(this);
		
		this.name = (TextView) this.findViewById(R.id.name);
		btn_koin = (Button)findViewById(R.id.btn_koin);
		btn_koin.setOnClickListener(this);
		btn_chat= (Button)findViewById(R.id.btn_chat);
		btn_chat.setOnClickListener(this);
		
		btn_miss= (Button)findViewById(R.id.btn_miss);
		btn_miss.setOnClickListener(this);
		
		btn_hoidap = (Button)findViewById(R.id.btn_hoidap);
		btn_hoidap.setOnClickListener(this);
		
		game_chanle = (Button)findViewById(R.id.game_xocdia);
		game_chanle.setOnClickListener(this);
		game_poker = (Button)findViewById(R.id.game_poker);
		game_poker.setOnClickListener(this);
		game_chuong= (Button)findViewById(R.id.game_chuong);
		game_chuong.setOnClickListener(this);
		
		game_phom= (Button)findViewById(R.id.game_phom);
		game_phom.setOnClickListener(this);
		game_xam = (Button)findViewById(R.id.game_xam);
		game_xam.setOnClickListener(this);
		
		game_tlmn= (Button)findViewById(R.id.game_tlmn);
		game_tlmn.setOnClickListener(this);
		game_tlmndl = (Button)findViewById(R.id.game_tlmndl);
		game_tlmndl.setOnClickListener(this);
		
		game_3cay= (Button)findViewById(R.id.game_3cay);
		game_3cay.setOnClickListener(this);
		game_maubinh= (Button)findViewById(R.id.game_maubinh);
		game_maubinh.setOnClickListener(this);
		game_lieng= (Button)findViewById(R.id.game_lieng);
		game_lieng.setOnClickListener(this);
		game_chan= (Button)findViewById(R.id.game_chan);
		game_chan.setOnClickListener(this);
		
	    top_caothu = (Button)findViewById(R.id.game_caothu);
	    top_caothu.setOnClickListener(this);
		top_daigia = (Button)findViewById(R.id.game_daigia);
		top_daigia.setOnClickListener(this);
		top_huyhieu = (Button)findViewById(R.id.top_huyhieu);
		top_huyhieu.setOnClickListener(this);
	
		menu_main = (Button)findViewById(R.id.btn_menu);
		menu_main.setOnClickListener(this);
		notify_msg = (RelativeLayout) findViewById(R.id.notify_msg);
		num_msg = (TextView) findViewById(R.id.num_msg);
		System.out.println("=Games>>unRead: " + BemConfig.unRead);
		if (BemConfig.unRead >= 1) {
			notify_msg.setVisibility(View.VISIBLE);
			num_msg.setText(BemConfig.unRead+"");
	    }else{
	    	notify_msg.setVisibility(View.GONE);
	    }
		
		
		addRightMenu(mainLayout);
		
		// The name and balance are set only when both username and screen_name are known;
		// otherwise the layout's defaults stay.
		getScreenName();
		if(BemContext.instance.username != null && BemContext.instance.screen_name != null){
			String tmpName = BemContext.instance.screen_name;
			// Long names are cut to nine characters plus an ellipsis, e.g. "abcdefghijkl" becomes
			// "abcdefghi...".
			if(tmpName.length() > 9) {
				tmpName = tmpName.substring(0, 9) + "...";
			}
			name.setText(tmpName);
			btn_koin.setText(Util.formatCurrency(BemContext.instance.balance));
		}
		layout_game = (LinearLayout)findViewById(R.id.layout_game);
		
		System.gc();
		
		// Action ids map in callGame as 1 sam, 2 solosam, 3 tienlenmn, 4 solotienlenmn, 5
		// tienlenmndc, 6 solotienlenmndc, 7 phom, 8 solophom, 9 lieng, 11 lieng9p, 12 poker and 13
		// tienlenmnnhatantat.
		xam = new ActionItemsView(1, getResources().getDrawable(R.drawable.selector_btn_xam_full));
		poker = new ActionItemsView(12, getResources().getDrawable(R.drawable.selector_btn_xam_full));
		xamSolo = new ActionItemsView(2, getResources().getDrawable(R.drawable.selector_btn_xam_solo));
		tlmn = new ActionItemsView(3, getResources().getDrawable(R.drawable.selector_btn_tlmn_full));
		tlmnSolo = new ActionItemsView(4, getResources().getDrawable(R.drawable.selector_btn_tlmn_solo));
		tlmnnhatantat = new ActionItemsView(13, getResources().getDrawable(R.drawable.selector_btn_tlmn_nhat_antat));
		tlmndl = new ActionItemsView(5, getResources().getDrawable(R.drawable.selector_btn_tlmndl_full));
		tlmndlSolo = new ActionItemsView(6, getResources().getDrawable(R.drawable.selector_tlmndl_solo));
		phom = new ActionItemsView(7, getResources().getDrawable(R.drawable.selector_btn_phom_full));
		phomSolo = new ActionItemsView(8, getResources().getDrawable(R.drawable.selector_btn_phom_solo));
		lieng9p = new ActionItemsView(11, getResources().getDrawable(R.drawable.selector_btn_lieng_9p));
		lieng4p = new ActionItemsView(9, getResources().getDrawable(R.drawable.selector_btn_lieng_4p));
		
		// Games with one mode are hidden by their button alone. Multi-mode games lose the icon of
		// each disabled variant and are counted, so their button is hidden only when every variant
		// is disabled. Example: "tienlenmn" plus "solotienlenmn" gives countTlmn 2 of 3, so the
		// button stays and its popup still offers nhatantat.
		if (BemContext.instance.disableGames != null) {
			int countXam = 0;
			int countTlmn = 0;
			int countTlmndl = 0;
			int countPhom = 0;
			int countLieng = 0;
			for(int i = 0; i < BemContext.instance.disableGames.size(); i++){
				if (BemContext.instance.disableGames.get(i).equals("bacay")) {
					game_3cay.setVisibility(View.GONE);
					System.out.println("GONE");
				}else if (BemContext.instance.disableGames.get(i).equals("xocdia")) {
					game_chanle.setVisibility(View.GONE);
				}
				else if (BemContext.instance.disableGames.get(i).equals("poker")) {
					game_poker.setVisibility(View.GONE);
				}
				else if (BemContext.instance.disableGames.get(i).equals("chan")) {
					game_chan.setVisibility(View.GONE);
				}
				else if (BemContext.instance.disableGames.get(i).equals("bacaychuong")) {
					game_chuong.setVisibility(View.GONE);
				}else if (BemContext.instance.disableGames.get(i).equals("bacaynew")) {
					if (game_3cay_ga != null)
						game_3cay_ga.setVisibility(View.GONE);
				}else if (BemContext.instance.disableGames.get(i).equals("lieng")) {
					game_lieng.setVisibility(View.GONE);
				}else if (BemContext.instance.disableGames.get(i).equals("bing")) {
					game_maubinh.setVisibility(View.GONE);
				}
				else if(BemContext.instance.disableGames.get(i).equals("phom")){
					countPhom ++;
					phom.setIcon(null);
				}else if(BemContext.instance.disableGames.get(i).equals("solophom")){
					countPhom ++;
					phomSolo.setIcon(null);
				}
				else if(BemContext.instance.disableGames.get(i).equals("tienlenmn")){
					countTlmn ++;
					tlmn.setIcon(null);
				}else if(BemContext.instance.disableGames.get(i).equals("solotienlenmn")){
					countTlmn ++;
					tlmnSolo.setIcon(null);
				}
				else if(BemContext.instance.disableGames.get(i).equals("tienlenmnnhatantat")){
					countTlmn ++;
					tlmnnhatantat.setIcon(null);
				}
				else if(BemContext.instance.disableGames.get(i).equals("tienlenmndc")){
					countTlmndl ++;
					tlmndl.setIcon(null);
				}else if(BemContext.instance.disableGames.get(i).equals("solotienlenmndc")){
					countTlmndl ++;
					tlmndlSolo.setIcon(null);
				}else if(BemContext.instance.disableGames.get(i).equals("sam")){
					countXam ++;
					xam.setIcon(null);
				}else if(BemContext.instance.disableGames.get(i).equals("solosam")){
					countXam ++;
					xamSolo.setIcon(null);
				}
				// A separate if, not part of the else-if chain, so this flag is checked for every
				// entry.
				if(BemContext.instance.disableGames.get(i).equals("vipChat")){
					BemContext.instance.isHoiDap = true;
				}
				System.out.println("DISGAME: " + BemContext.instance.disableGames.get(i));
				// The prefix is eleven characters long, so substring(11) keeps only the number,
				// e.g. "notifyChat:7" sets numberHoidap to 7; a non-numeric suffix throws
				// NumberFormatException here.
				if(BemContext.instance.disableGames.get(i).contains("notifyChat:")){
					String number=BemContext.instance.disableGames.get(i).substring(11);
					System.out.println("Number: " + number);
					BemContext.instance.numberHoidap=Integer.parseInt(number);
					// The entry is removed so later runs of init do not parse it again;
					// list.remove shifts the rest left.
					BemContext.instance.disableGames.remove(i);
					// the next entry has moved to index i
					i--;
				}
			}
			
			// The flag is reset after use, so the section shows on a later init only if the list
			// again holds "vipChat".
			if(BemContext.instance.isHoiDap){
				((RelativeLayout) findViewById(R.id.layout_hoidaps)).setVisibility(View.VISIBLE);
				System.out.println("Number Hoi Dap:" + BemContext.instance.numberHoidap);
				//so hoi dap
				if(BemContext.instance.numberHoidap!=0){
					((TextView)findViewById(R.id.num_hoidap)).setVisibility(View.VISIBLE);
					((TextView)findViewById(R.id.num_hoidap)).setText(BemContext.instance.numberHoidap+"");
					// Counts from 1 to 9 are shown as they are and 10 or more become "9+", e.g. 12
					// shows "9+"; zero or less hides the count.
					if(BemContext.instance.numberHoidap>=10)
						((TextView)findViewById(R.id.num_hoidap)).setText("9+");
				}
				else if(BemContext.instance.numberHoidap<=0)
					((TextView)findViewById(R.id.num_hoidap)).setVisibility(View.INVISIBLE);
				BemContext.instance.isHoiDap = false;
			}
			else
				((RelativeLayout) findViewById(R.id.layout_hoidaps)).setVisibility(View.INVISIBLE);
			
			// Each threshold equals the number of variants that game has in its popup: two for
			// xam, three for tlmn, two for tlmndl and two for phom.
			if(countXam == 2)
				game_xam.setVisibility(View.GONE);
			if(countTlmn == 3)
				game_tlmn.setVisibility(View.GONE);
			if(countTlmndl == 2)
				game_tlmndl.setVisibility(View.GONE);
			if(countPhom == 2)
				game_phom.setVisibility(View.GONE);
			if(countLieng == 2)
				game_lieng.setVisibility(View.GONE);
		}

		// Each popup groups the variants of one game; setOnListener sends item clicks to callGame
		// and cleans up the overlay on dismiss.
		quickAction_xam = new QuickActionView(this);
		quickAction_lieng = new QuickActionView(this);
		quickAction_TL = new QuickActionView(this);
		quickAction_TLDL = new QuickActionView(this);
		quickAction_phom = new QuickActionView(this);
		quickAction_xam.addActionItem(xam);
		quickAction_xam.addActionItem(xamSolo);
		quickAction_TL.addActionItem(tlmn);
		quickAction_TL.addActionItem(tlmnSolo);
		quickAction_TL.addActionItem(tlmnnhatantat);
		quickAction_TLDL.addActionItem(tlmndl);
		quickAction_TLDL.addActionItem(tlmndlSolo);
		quickAction_phom.addActionItem(phom);
		quickAction_phom.addActionItem(phomSolo);
		
		quickAction_lieng.addActionItem(lieng4p);
		quickAction_lieng.addActionItem(lieng9p);
		
		setOnListener(quickAction_TL);
		setOnListener(quickAction_TLDL);
		setOnListener(quickAction_phom);
		setOnListener(quickAction_xam);
		setOnListener(quickAction_lieng);
		
		// Restores the stored id from preferences under "fb_uid", with an empty string when none
		// is saved.
		BemConfig.FB_ID = SharePreferenceManager.getDefaults("fb_uid", getBaseContext(), "");
	}
	


	/**
	 * Turns a popup action id into a game code, stores it in gameCode and
	 * BemContext.instance.currentGameCode, and then opens the tables screen. Ids with no case,
	 * such as 10, do nothing. Every handled case calls finish, so the lobby is not kept under the
	 * tables screen.
	 */
	public void callGame(int actionId) {
		Intent intent;
		switch (actionId) {
		
		case 1:
			gameCode = "sam";
			BemContext.instance.currentGameCode = gameCode;

			intent = new Intent(this, TablesActivity.class);
			startActivity(intent);
			finish();
			break;

		
		case 2:
			gameCode = "solosam";
			BemContext.instance.currentGameCode = gameCode;

			intent = new Intent(this, TablesActivity.class);
			startActivity(intent);
			finish();
			break;
			
		case 3:
			gameCode = "tienlenmn";
			BemContext.instance.currentGameCode = gameCode;

			intent = new Intent(this, TablesActivity.class);
			startActivity(intent);
			finish();
			break;
		case 4:
			gameCode = "solotienlenmn";
			BemContext.instance.currentGameCode = gameCode;

			intent = new Intent(this, TablesActivity.class);
			startActivity(intent);
			finish();
			break;
		case 5:
			gameCode = "tienlenmndc";
			BemContext.instance.currentGameCode = gameCode;

			intent = new Intent(this, TablesActivity.class);
			startActivity(intent);
			finish();
			break;
		case 6:
			gameCode = "solotienlenmndc";
			BemContext.instance.currentGameCode = gameCode;

			intent = new Intent(this, TablesActivity.class);
			startActivity(intent);
			finish();
			break;
		case 7:
			gameCode = "phom";
			BemContext.instance.currentGameCode = gameCode;

			intent = new Intent(this, TablesActivity.class);
			startActivity(intent);
			finish();
			break;
		case 8:
			gameCode = "solophom";
			BemContext.instance.currentGameCode = gameCode;

			intent = new Intent(this, TablesActivity.class);
			startActivity(intent);
			finish();
			
			break;
		case 9:
			gameCode = "lieng";
			BemContext.instance.currentGameCode = gameCode;

			intent = new Intent(this, TablesActivity.class);
			startActivity(intent);
			finish();
			break;

		case 11:
			gameCode = "lieng9p";
			BemContext.instance.currentGameCode = gameCode;

			intent = new Intent(this, TablesActivity.class);
			startActivity(intent);
			finish();
			break;
			
		case 12:
			gameCode = "poker";
			BemContext.instance.currentGameCode = gameCode;

			// Poker is the only variant routed to TablesPokerActivity; every other code uses
			// TablesActivity.
			intent = new Intent(this, TablesPokerActivity.class);
			startActivity(intent);
			finish();
			break;
			
		case 13:
			gameCode = "tienlenmnnhatantat";
			BemContext.instance.currentGameCode = gameCode;

			intent = new Intent(this, TablesActivity.class);
			startActivity(intent);
			finish();
			break;
		default:
			break;
		}
		
	}
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case MENU_BACK:
			back2Activity();
			break;
		case MENU_FORUM:
			goForum();
			rightMenu.showOptions(false);
			break;
		case MENU_NOTICE:
			getNotify();
			rightMenu.showOptions(false);
			break;
		case MENU_MISSION:
			getMission();
			rightMenu.showOptions(false);
			break;
		case MENU_HELP:
			help();
			rightMenu.showOptions(false);
			break;
		case MENU_FEEDBACK:
			feedBack();
			rightMenu.showOptions(false);
			break;
		case R.id.btn_chat:
			Intent intentChat = new Intent(this,Friend2Activity.class);
			startActivity(intentChat);
			finish();
			break;
		case R.id.game_tlmn:
			showFrame(v, R.drawable.game_tlmn);
			quickAction_TL.show(v);
			break;
			
		case R.id.game_phom:
			showFrame(v, R.drawable.game_phom);
			quickAction_phom.show(v);
			break;
		case R.id.game_xam:
			showFrame(v, R.drawable.game_sam);
			quickAction_xam.show(v);
			break;
		case R.id.game_lieng:
			showFrame(v, R.drawable.game_lieng);
			quickAction_lieng.show(v);
			break;
		case R.id.game_poker:
			gameCode = "poker";
			BemContext.instance.currentGameCode = gameCode;
			intent = new Intent(this, TablesPokerActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.game_3cay:
			gameCode = "bacay";
			BemContext.instance.currentGameCode = gameCode;
			intent = new Intent(this, TablesActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.game_tlmndl:
			showFrame(v, R.drawable.game_tlmn_dl);
			quickAction_TLDL.show(v);
			break;
		case R.id.game_chuong:
			gameCode = "bacaychuong";
			BemContext.instance.currentGameCode = gameCode;
			intent = new Intent(this, TablesActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.game_xocdia:
			BemContext.instance.currentGameCode = gameCode;
			intent = new Intent(this, TablesXocdiaActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.game_chan:
			gameCode = "chan";
			BemContext.instance.currentGameCode = gameCode;
			intent = new Intent(this, TablesActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.game_maubinh:
			gameCode = "bing";
			BemContext.instance.currentGameCode = gameCode;
			intent = new Intent(this, TablesActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.game_caothu:
			Intent intentLevel = new Intent(GamesActivity.this, TopPlayerActivity.class);
			intentLevel.putExtra("top_player", "level");
			startActivity(intentLevel);
			finish();
			break;
		case R.id.game_daigia:
			Intent intentRich = new Intent(GamesActivity.this, TopPlayerActivity.class);
			intentRich.putExtra("top_player", "rich");
			startActivity(intentRich);
			finish();
			break;
		case R.id.top_huyhieu:
			Intent intentVip = new Intent(GamesActivity.this, TopPlayerActivity.class);
			intentVip.putExtra("top_player", "vip");
			startActivity(intentVip);
			finish();
			break;
		case R.id.btn_koin:
			Intent intentkoin = new Intent(this,NapTienActivity2.class);
			showPopupNapTien();
			
			break;
		case R.id.btn_info:
			System.out.println("Call Activity ProfileActivity");
			Intent intentPro = new Intent(GamesActivity.this, ProfileActivity.class);
			startActivity(intentPro);
			break;
		// putParcelableArrayList requires AppRequest to be Parcelable; the mission screen reads
		// the list under the key "request".
		case R.id.btn_miss:
			Bundle b= new Bundle();
			b.putParcelableArrayList("request", requests);
			
			intent = new Intent(this,MissionActivity2.class);
			startActivity(intent.putExtras(b));
			break;
		case R.id.btn_hoidap:
			Intent intentHoidap = new Intent(this,HoiDapAdminActivity.class);
			startActivity(intentHoidap);
			break;
		case R.id.btn_menu:
			onRightMenu();
			break;
		default:
			break;
		}
	}

	/**
	 * Downloads a link into a Drawable with 3 second connect and read timeouts. It blocks, so it
	 * must run off the main thread. It returns null for a null link or when the URL or read fails.
	 */
	public Drawable getImage(String link) {
		Drawable drawAble = null;

		if (link != null) {
			try {
				URL url;
				URLConnection con;
				url = new URL(link);

				con = url.openConnection();
				con.setConnectTimeout(3 * 1000);
				con.setReadTimeout(3 * 1000);
				InputStream is = con.getInputStream();
				drawAble = Drawable.createFromStream(is, "");
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return drawAble;

	}
	


	/**
	 * Reads the vector as flat triples of name, description and status, one mission each. Integer
	 * division drops a short tail, e.g. 7 strings give 2 missions and the seventh is ignored.
	 */
	protected void showDialogMission(Vector<String> vt) {
		final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dialog.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;
		dialog.setContentView(R.layout.dialog_mission);
		LinearLayout main = (LinearLayout) dialog.findViewById(R.id.main);
		ArrayList <Mission> missions = new ArrayList<Mission>();
		for (int i = 0;i < vt.size() / 3;i++){
			Mission m = new Mission();
			m.name = vt.get(i * 3);
			m.description = vt.get(i * 3 + 1);
			m.status = vt.get(i * 3 + 2);
			missions.add(m);
		}
		for(int i=0;i< missions.size();i++){
			MissionView mv = new MissionView(getBaseContext(), missions.get(i));
			main.addView(mv);
		}

		dialog.show();
		ImageButton ib = (ImageButton) dialog.findViewById(R.id.close);
		ib.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();

			}
		});

	}
	
	/**
	 * Level 0 hides the badge and levels 1 to 8 each show a different badge drawable; any other
	 * value leaves the view as the layout set it.
	 */
	protected void initGod() {
		switch (BemConfig.god) {
		case 0:
			myGod.setVisibility(View.INVISIBLE);
			break;
		case 1:
			myGod.setVisibility(View.VISIBLE);
			myGod.setBackgroundResource(R.drawable.vdiamond);
			break;
		case 2:
			myGod.setVisibility(View.VISIBLE);
			myGod.setBackgroundResource(R.drawable.vgold);
			break;
		case 3:
			myGod.setVisibility(View.VISIBLE);
			myGod.setBackgroundResource(R.drawable.vsilver);
			break;
		case 4:
			myGod.setVisibility(View.VISIBLE);
			myGod.setBackgroundResource(R.drawable.vblack_diamond);
			break;
		case 5:
			myGod.setVisibility(View.VISIBLE);
			myGod.setBackgroundResource(R.drawable.vruby);
			break;
		case 6:
			myGod.setVisibility(View.VISIBLE);
			myGod.setBackgroundResource(R.drawable.vjewel_red);
			break;
		case 7:
			myGod.setVisibility(View.VISIBLE);
			myGod.setBackgroundResource(R.drawable.vemerald_red);
			break;
		case 8:
			myGod.setVisibility(View.VISIBLE);
			myGod.setBackgroundResource(R.drawable.vemerald);
			break;

		default:
			break;
		}
	}
	

	@SuppressWarnings("deprecation")
	@Override
	public void dispatchEvent(KEvent event) {

		// The base class sees each event first; the switch then handles only the types this screen
		// needs.
		super.dispatchEvent(event);
		switch (event.getType()) {
		case 19: {
			hideLoading();
			ListMessageResponse lstMsgProto = (ListMessageResponse)event.getObject();
			lstMsgProto.getLstMessage();
			break;
		}
		case 20:
			Intent intentProfile = new Intent(this, ProfileActivity.class);
			startActivity(intentProfile);
			break;
		case 92:
			CommonVectorValue rs = (CommonVectorValue) event.getObject();
			Vector<String> lstString = rs.getLstStringValue();
			// The first string and first number of the reply form the message, and the same number
			// becomes the new balance. The cast requires that element to be a Long.
			showPopupMessage(lstString.get(0) + ". Tài khoản hiện tại của bạn có " + rs.getLstIntValue().get(0) + " koin");
			BemContext.instance.balance = (Long) rs.getLstIntValue().get(0);
			btn_koin.setText(Util.formatCurrency(BemContext.instance.balance));
			break;

		case 301:
			hideLoading();
			break;
		case 3500:
			hideLoading();
			CommonVectorValue cvv = (CommonVectorValue) event.getObject();
			showDialogMission(cvv.getLstStringValue());
			break;
		case 66666666:
			// Only redraws the button from a balance already stored in BemContext.instance.
			btn_koin.setText(Util.formatCurrency(BemContext.instance.balance));
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void receiveData() {
		getAvatar(BemContext.instance.imgAvatar);
		
		this.num_request.setVisibility(View.GONE);
		Intent intent = getIntent();
		if (intent != null) {
			vsUpdate = (VersionUpdate) intent.getParcelableExtra("vsupdate");
			svEvent = (ServerEvent) intent.getParcelableExtra("serverevent");
			events = (Events) intent.getParcelableExtra("listevent");
		}
		
		if(events != null && events.getEvents() != null && events.getEvents().size() > 0) {
			TextView tv = (TextView) this.findViewById(R.id.num_notify);
			tv.setVisibility(View.VISIBLE);
			tv.setText(events.getEvents().size() + "");
			final Dialog mDialogEvent = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
			mDialogEvent.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;
			mDialogEvent.setContentView(R.layout.dialog_events);
			LinearLayout layout = (LinearLayout) mDialogEvent.findViewById(R.id.events);
			LinearLayout layout1 = (LinearLayout) mDialogEvent.findViewById(R.id.test);
			final TextView content = (TextView) mDialogEvent.findViewById(R.id.content);
			BemContext.instance.listTitle.clear();
			BemContext.instance.listContent.clear();
			for (int i = 0; i < events.getEvents().size(); i++) {
				BemContext.instance.listTitle.add(events.getEvents().get(i).title);
				BemContext.instance.listContent.add(events.getEvents().get(i).message);
				final EventView ev = new EventView(this, events.getEvents().get(i).title);
				final String mContent = events.getEvents().get(i).message;
				ev.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Clicking the tab that is already selected does nothing; otherwise the
						// text and the two tab backgrounds swap and the clicked tab becomes
						// current.
						if (ev != currentLayoutEvent) {
							content.setText(mContent);
							ev.layout.setBackgroundResource(R.drawable.event_tab_hover);
							currentLayoutEvent.layout.setBackgroundResource(R.drawable.event_tab);
							currentLayoutEvent = ev;
						}
					}
				});
				layout.addView(ev);
				// The first tab is made current while the dialog is built, before any click can
				// run, so the listener never sees a null currentLayoutEvent.
				if (i == 0){
					currentLayoutEvent = ev;
					currentLayoutEvent.layout.setBackgroundResource(R.drawable.event_tab_hover);
				}
			}
			final LinearLayout ll = (LinearLayout) mDialogEvent.findViewById(R.id.bgr_info_top);
			// Opens on the first event's text to match the tab already highlighted.
			content.setText(events.getEvents().get(0).message);
			mDialogEvent.show();
			ImageButton ib = (ImageButton) mDialogEvent.findViewById(R.id.close);
			ib.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mDialogEvent.dismiss();
					// Frees the drawables of the dialog's top area once it is closed.
					unbindDrawables(ll);
				}
			});

		}
		
	}
	
	/**
	 * Tab selected in the events dialog; only receiveData's listeners read and change it.
	 */
	private EventView currentLayoutEvent;
	@SuppressWarnings("deprecation")
	@Override
	protected boolean onKeyBack() {
		BemContext.instance.isNewNotify = true;
		back2Activity();
		return true;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean consumed = false;
		switch (v.getId()) {
		case RIGHT_MENU:
			if (rightMenu.isShow()) {
				rightMenu.showOptions(false);
				consumed = true;
			}
			break;
		default:
			break;
		}
		return consumed;
	}
	
	/**
	 * Adds the menu as a full-size overlay of the given parent. A touch on it closes the menu when
	 * open and consumes that touch. Each menu button gets a MENU_ id and this activity as
	 * listener, so onClick routes it.
	 */
	public void addRightMenu(ViewGroup view) {
	    rightMenu = new RightMenuView(getBaseContext());
	    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		view.addView(rightMenu, layoutParams);
		rightMenu.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean consumed = false;
			    if (rightMenu.isShow()) {
	    			rightMenu.showOptions(false);
	    			consumed = true;
	    		}
				return consumed;
			}
		});
	    
		Button btn_forum = rightMenu.menu_forum;
		btn_forum.setId(MENU_FORUM);
		btn_forum.setOnClickListener(this);

		Button btn_notice = rightMenu.menu_notice;
		btn_notice.setId(MENU_NOTICE);
		btn_notice.setOnClickListener(this);

		Button btn_mision = rightMenu.menu_mission;
		btn_mision.setId(MENU_MISSION);
		btn_mision.setOnClickListener(this);
		
		Button btn_help = rightMenu.menu_help;
		btn_help.setId(MENU_HELP);
		btn_help.setOnClickListener(this);
		
		Button btn_feedback = rightMenu.menu_feedback;
		btn_feedback.setId(MENU_FEEDBACK);
		btn_feedback.setOnClickListener(this);
	}

	public void onRightMenu() {
		// Opens the menu only when it exists and is closed, so repeated taps do not reopen it.
		if (rightMenu != null && !rightMenu.isShow()) {
			rightMenu.showOptions(true);
		}
	}
	
	/**
	 * Connects a popup to callGame with the item's action id. On dismiss it clears the highlight
	 * views; when showFrame never ran, over_img is null and only the frame is hidden.
	 */
	public void setOnListener(QuickActionView quickAction) {
		quickAction.setOnActionItemClickListener(new QuickActionView.OnActionItemClickListener() {

			@Override
			public void onItemClick(QuickActionView source, int pos, int actionId) {
				
				callGame(actionId);
				
			}
		});
		quickAction.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				if(over_img != null){
					over_img.setVisibility(View.GONE);
					quick_frame.removeAllViews();
				}
				quick_frame.setVisibility(View.GONE);
			}
			
		});
	}
	
	/**
	 * Draws a copy of the pressed button at its screen position. The screen coordinates are used
	 * as margins inside quick_frame, so they line up only when the frame starts at the screen's
	 * top-left. Each call adds a new ImageView; the dismiss listener removes them all.
	 */
	public void showFrame(View v, int id){
		quick_frame.setVisibility(View.VISIBLE);
		int[] location = new int[2];
		v.getLocationOnScreen(location);
		
		
		over_img = new ImageView(this);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(v.getWidth(), v.getHeight());
		params.setMargins(location[0], location[1], 0, 0);
		over_img.setLayoutParams(params);
		quick_frame.addView(over_img);
		over_img.setBackgroundResource(id);
		
		
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		num_request.setVisibility(View.GONE);

		
	}
	
	/**
	 * Expects an object with a "data" array whose entries have id, created_time, from.name,
	 * from.id and a "data" string that is JSON with an "action". A JSONException stops parsing,
	 * and entries added before it stay in the new list. Only the actions "money" and "send_money"
	 * get a message text.
	 */
	private void parseRequest(String json){
		requests = new ArrayList<AppRequest>();
		// strip the GraphObject marker from the string form
		String jsonText = json.replace("GraphObject", "");
		try {
			JSONObject root = new JSONObject(jsonText);
			JSONArray data = root.getJSONArray("data");
			if(data != null){
				for (int i=0; i < data.length(); i++){
					AppRequest ar = new AppRequest();
					JSONObject obj = data.getJSONObject(i);
					ar.request_id = obj.getString("id");
					ar.data = obj.getString("data");
					JSONObject dataJson = new JSONObject(ar.data);
					ar.created_time = obj.getString("created_time");
					JSONObject from = obj.getJSONObject("from");
					ar.name = from.getString("name");
					ar.fb_id = from.getString("id");
					ar.action = dataJson.getString("action");
					if(ar.action.equals("money")){
						ar.message = ar.name + " gửi yêu cầu xin Koin đến bạn. Ban sẽ không bị trừ Koin nào khi ấn vào nút Đồng ý. Bạn có đồng ý yêu cầu xin Koin từ " + ar.name; 
					}else if(ar.action.equals("send_money")){
						ar.message = ar.name + " gửi tặng bạn koin. Ấn nút Đồng ý để nhận koin miễn phí.";
					}
					requests.add(ar);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Opens the active session, allowing the login UI, then asks for the current user. Only when a
	 * user comes back does it fetch /me/apprequests, parse it into requests and write the count to
	 * num_request. Only the text is updated; visibility is left as it is.
	 */
	private void getAppRequest(){
		try{
		Session.openActiveSession(this, true, new Session.StatusCallback() {

		  // callback when session changes state
		  @Override
		  public void call(final Session session, SessionState state, Exception exception) {
			  KLog.log(session.toString());
		    if (session.isOpened()) {
		    	Request.executeMeRequestAsync(session, new Request.GraphUserCallback() {

		    	    @Override
		    	    public void onCompleted(GraphUser user, Response response) {
		    	        if (user != null) {
		    	        	new Request(
		    	        		    session,
		    	        		    "/me/apprequests",
		    	        		    null, 
		    	        		    HttpMethod.GET,
		    	        		    new Request.Callback() {
		    	        		        private Bundle getRequestParameters() {
		    	        		            Bundle parameters = new Bundle(1);
		    	        		            parameters.putString("fields", "from,id,message");
		    	        		            return parameters;
		    	        		        }
		    	        		        
		    	        		        @Override
		    	        		        public void onCompleted(Response response) { 
		    	        		        	if(response != null && response.getGraphObject() != null){
		    	        		        		//parse request
		    	        		        		parseRequest(response.getGraphObject().getInnerJSONObject().toString());
		    	        		        	}
		    	        		        	
		    	        		        	if(requests != null && requests.size() > 0){
		    	        		        		num_request.setText(requests.size()+"");
		    	        		        	}
		    	        		        }
		    	        		    }
		    	        		).executeAsync();
		    	        }
		    	    }
		    	});
		    } else {
		    	session.isClosed();
		    }
		  }
		});
		}catch(Exception ex){
			ex.printStackTrace();
		}
		
	}
	
	private void showDialogAsking(){
		// Lists requests with a select-all checkbox. Accept handles the checked entries:
		// "send_money" senders are passed to the session's fbMoney and "money" senders get a
		// send_money request back through sendMoney. Every checked request is then deleted through
		// deleteRequest.
		final Dialog mDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		mDialog.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;
		mDialog.setContentView(R.layout.dialog_fb_request);
		mDialog.show();
		
		ListView listview = (ListView)mDialog.findViewById(R.id.scrollView1);
		final AskingAdapter adapter = new AskingAdapter(getBaseContext());
		adapter.setMyArray(requests);
		listview.setAdapter(adapter);
		
		adapter.notifyDataSetChanged();
		
		CheckBox checkbox = (CheckBox)mDialog.findViewById(R.id.checkbox);
		checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Sets every entry to the checkbox state, so unticking clears even items ticked
				// one by one.
				for(int i = 0; i < requests.size(); i++){
					requests.get(i).checked = isChecked;
				}
				adapter.notifyDataSetChanged();
			}
		});
		
		mDialog.findViewById(R.id.accept).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mDialog.dismiss();
				ArrayList<String> frsa = new ArrayList<String>();
				for(int i = 0; i < requests.size(); i++){
					if(requests.get(i).checked){
						if(requests.get(i).action.equals("send_money")){
							System.out.println("RQ =" + requests.get(i).data);
							frsa.add(requests.get(i).fb_id);
						}
					}
				}
				if(frsa.size() > 0){
					BemContext.instance.session.fbMoney(frsa);
				}

				ArrayList<String> frs = new ArrayList<String>();
				for(int i = 0; i < requests.size(); i++){
					if(requests.get(i).checked){
						if(requests.get(i).action.equals("money")){
							frs.add(requests.get(i).fb_id);
						}
					}
				}
				// Copied into an array because sendMoney joins the ids into the comma-separated
				// "to" parameter.
				String sfrs[] = new String[frs.size()];
				for(int i = 0; i < frs.size(); i++){
					sfrs[i] = frs.get(i);
				}
				
				if(frs.size() > 0){
					sendMoney(GamesActivity.this, sfrs);
				}
				deleteRequest();
			}
		});
		
		mDialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mDialog.dismiss();
			}
		});
		
		mDialog.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mDialog.dismiss();
			}
		});
	}
	
	
	
	private void deleteRequest(){
		// Deletes each checked request on a worker thread, because the Graph calls block. Each
		// request id fills the %s, e.g. "123_456" gives a URL ending
		// "123_456?method=delete&access_token=" plus the token. A response stream is only checked
		// for null.
		final String deleteUrl= "https://graph.facebook.com/"+"%s?method=delete&access_token="+BemConfig.ACCESS_TOKEN;
		new Thread(){
			@Override
			public void run() {
				for(int i = 0; i < requests.size(); i++){
					if(requests.get(i).checked){
						String link = String.format(deleteUrl, requests.get(i).request_id);
						InputStream source = retrieveStream(link);
						if(source != null){
							System.out.println("LINK =" + requests.get(i).request_id);
						}
					}
				}
			}
		}.start();
	}
	
	
	/**
	 * Sends a request dialog to the given ids; its data JSON carries action send_money, the value
	 * parseRequest and showDialogAsking match on.
	 */
	private void sendMoney(final Activity act, String[] suggestedFriends){
		Bundle params = new Bundle();
	    params.putString("message", "Tặng bạn tiền!!!");
	    params.putString("data", "{\"action\":\"send_money\",\"des\":\"1\"}");
	    params.putString("to", TextUtils.join(",", suggestedFriends));

	    WebDialog requestsDialog = (
	        new WebDialog.RequestsDialogBuilder(this,
	            Session.getActiveSession(),
	            params))
	            .setOnCompleteListener(new WebDialog.OnCompleteListener() {

	                @Override
	                public void onComplete(Bundle values,
	                    FacebookException error) {
	                    // A cancel exception and any other error get different toasts. A success
	                    // without a "request" value also means the user backed out, so it is
	                    // reported as cancelled.
	                    if (error != null) {
	                        if (error instanceof FacebookOperationCanceledException) {
	                            toastCustomstandard("Request cancelled", 0);
	                        }
	                        else {
	                        	toastCustomstandard("Network Error", 0);
	                        }

	                    } else {
	                        final String requestId = values.getString("request");
	                        if (requestId != null) {
	                            Toast.makeText(act.getApplicationContext(), 
	                                "Request sent", 
	                                Toast.LENGTH_SHORT).show();
	                        }
	                        else {
	                            Toast.makeText(act.getApplicationContext(), 
	                                "Request cancelled", 
	                                Toast.LENGTH_SHORT).show();
	                        }
	                    }   
	                }

	            })
	            .build();
	        requestsDialog.show();
	}
	
	
	/**
	 * Same dialog flow as sendMoney but with action money and no "to" parameter, so the user picks
	 * the recipients.
	 */
	private void sendRequestDialog(final Activity act) {
	    Bundle params = new Bundle();
	    params.putString("message", "Xin tiền bạn!!!");
	    params.putString("data", "{\"action\":\"money\",\"des\":\"1\"}");
	    
	    WebDialog requestsDialog = (
	        new WebDialog.RequestsDialogBuilder(this, Session.getActiveSession(), params)) 
	            .setOnCompleteListener(new WebDialog.OnCompleteListener() {

	                @Override
	                public void onComplete(Bundle values,
	                    FacebookException error) {
	                    if (error != null) {
	                        if (error instanceof FacebookOperationCanceledException) {
	                            toastCustomstandard("Request cancelled", 0);
	                        }
	                        else {
	                        	toastCustomstandard("Network Error", 0);
	                        }

	                    } else {
	                        final String requestId = values.getString("request");
	                        if (requestId != null) {
	                            Toast.makeText(act.getApplicationContext(), 
	                                "Request sent", 
	                                Toast.LENGTH_SHORT).show();
	                        }
	                        else {
	                            Toast.makeText(act.getApplicationContext(), 
	                                "Request cancelled", 
	                                Toast.LENGTH_SHORT).show();
	                        }
	                    }   
	                }

	            })
	            .build();
	        requestsDialog.show();
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		System.out.println("Số hỏi đáp: " + BemContext.instance.numberHoidap);
		// The ask-answer count is checked again on each focus change, so the badge hides as soon
		// as the shared count drops to zero or below.
		if(BemContext.instance.numberHoidap<=0){
			((TextView)findViewById(R.id.num_hoidap)).setVisibility(View.INVISIBLE);
		}
	}
	
	 @Override
	    public void onActivityResult(final int requestCode,
	            final int resultCode, final Intent data) {
			// mHelper gets the result first, and super is called only when mHelper does not handle
			// it. The active session then gets any result that is not RESULT_CANCELED. Any
			// exception is printed, so a failure in one handler does not crash the activity.
			KLog.log("requestCode " + requestCode + " resultCode " + resultCode);
			try{
				if (!mHelper.handleActivityResult(requestCode,
						resultCode, data)) {
					super.onActivityResult(requestCode, resultCode, data);
				}else{
					Log.d("IAP", "onActivityResult handled by IABUtil.");
				}
				if (Session.getActiveSession() != null && resultCode != Activity.RESULT_CANCELED) {
					Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
				}
		        
			}catch(Exception ex){
				ex.printStackTrace();
			}
	    	
	    }
	
	
}
