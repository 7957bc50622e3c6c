/*
 * Runs the client screen for a four-seat Chắn card table. It lays out the seat avatars, the local
 * hand canvas and the action buttons, sends the local player's moves through
 * BemContext.instance.session, and applies server events in dispatchEvent. Each move handler
 * unpacks an integer vector and maps server positions to screen seats 0, 3, 6 and 9 through
 * playerWrapper.lstChanPlayer. It then updates lstCardOnHand and the canvas, animates through
 * layoutCardDeck, and finally calls startTime followed by setOnTurn. Those two methods decode the
 * nextAction bit mask into clock durations, running clocks and the visible button group, and the
 * code treats seat 6 as the local player.
 */
package htg.beme.tienlen.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import htg.beme.tienlen.BemConfig;
import htg.beme.tienlen.BemContext;
import htg.beme.tienlen.Util;
import htg.beme.tienlen.adapter.XuongUAdapter;
import htg.beme.tienlen.animation.AnimationUtil;
import htg.beme.tienlen.data.CGSize;
import htg.beme.tienlen.data.ChatMessage;
import htg.beme.tienlen.data.XuongU;
import htg.beme.tienlen.gambling.ChanPlayer;
import htg.beme.tienlen.gambling.ChanPlayerWrapper;
import htg.beme.tienlen.gambling.ChanResult;
import htg.beme.tienlen.net.KEvent;
import htg.beme.tienlen.parceableobject.BasePlayer;
import htg.beme.tienlen.proto.CommonVectorValue;
import htg.beme.tienlen.sound.SoundManager;
import htg.beme.tienlen.util.KLog;
import htg.beme.tienlen.views.ActionGroupChan;
import htg.beme.tienlen.views.AvatarViewChan;
import htg.beme.tienlen.views.CanvasViewChan6h;
import htg.beme.tienlen.views.CanvasViewChanU;
import htg.beme.tienlen.views.CardChanView;
import htg.beme.tienlen.views.ChanCardDeckLayout;
import htg.beme.tienlen.views.ChanXemNoc;
import htg.beme.tienlen.views.ListCuocUView;
import htg.beme.tienlen.views.MyAvatarViewChan;
import htg.beme.tienlen.views.ResultXuongU;
import htg.beme.tienlen.views.TimeLeftCircle;
import htg.beme.tienlen.views.ViewTableChan;
import htg.ibeme.tienlen.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

/**
 * Table screen for Chắn. Seats are kept as four avatar fields, and the per-game state lives in
 * instance fields that one server event leaves for the next.
 */
public class GameChanActivity extends BaseGameActivity {

	/**
	 * Button group whose visible set is switched by integer ids passed to setActiveAction, and
	 * whose buttons all report clicks to actionBtnClickHandler.
	 */
	public ActionGroupChan actions;

	// Action
	public static final int ACTION_DANH_BAI		= 1;
	public static final int ACTION_AN_BAI 		= 1 << 1; // 2
	public static final int ACTION_CHIU_BAI 	= 1 << 2; // 4
	public static final int ACTION_BOC_BAI 		= 1 << 3; // 8
	public static final int ACTION_DUOI_BAI 	= 1 << 4; // 16
	public static final int ACTION_BO_CHIU 		= 1 << 5; // 32
	public static final int ACTION_CHAN_BAO 	= 1 << 6; // 64
	public static final int ACTION_BAO_U 	    = 1 << 7; // 128
	public static final int ACTION_XUONG_U 	    = 1 << 8; // 256

	private Handler bHandler = new Handler();
	/**
	 * Set on the first onWindowFocusChanged so that its rejoin work runs only once per activity
	 * instance.
	 */
	private boolean layoutGame = false;
	private boolean player6hPlaying = false;
	/**
	 * Set when the local player completes a chiu in event 235, so setOnTurn shows group 9 instead
	 * of 5 for the next drop. It is cleared when a drop is sent with tags 14 or 18.
	 */
	private boolean tracua = false;
	/**
	 * Defaults in seconds, overwritten in init from BemConfig.time. startTime multiplies them by
	 * 1000 before handing them to the clocks.
	 */
	public int TIME_PLAY	 = 20;
	public int TIME_CHIU	 = 8;
	public int TIME_BIG_WIN  = 15;
	/**
	 * Rule id. Only 0 and 4 have names in getLawName, and any other id shows an empty law line.
	 */
	public int LAWID = 0;

	private long deposit;

	/**
	 * The local player's entry, found by username in receiveData.
	 */
	private ChanPlayer player6h;

	/**
	 * Avatar whose clock setOnTurn last started. setOnTurn compares against it so the previous
	 * clock is stopped when the turn moves to another seat.
	 */
	private AvatarViewChan lastRunningAvt = null;
	
	/**
	 * Username at the server position last passed to setOnTurn. Cleared at game end and checked in
	 * event 17 before re-running setOnTurn.
	 */
	private String userOnTurn = "";
	private int clientPosDrop = 0;
	public CanvasViewChan6h canvas;
	public CanvasViewChanU canvasU;
	public CardChanView cardCurrent;
	/**
	 * Server positions read from the intent. Each is passed to setChanbao on resume to show the
	 * batbao badge.
	 */
	public int arrBao[];
	
	/**
	 * The start-game vector from event 8, where index 0 is the action mask, 1 the lead card id and
	 * 2 the lead server position.
	 */
	public List<Integer> lstCardId;
	
	public ChanCardDeckLayout layoutCardDeck;
	public ChanXemNoc layoutXemNoc;
	TimeLeftCircle timeAC6h;
	int currentPos = 0;
	int currentIdCard = 0;
	/**
	 * Action mask from the latest server event. It is replaced at the start of every handler and
	 * then passed to startTime and setOnTurn.
	 */
	int nextAction = -1;
	public int isXoay = 0;
	
	/**
	 * Server position of the first player to act, kept so the delayed start runnable in event 8
	 * can read it after 1800 ms.
	 */
	public int posLeadServ = -1;
	public ChanPlayerWrapper playerWrapper;
	public MyAvatarViewChan player_6h;

	public RelativeLayout layoutEffect;
	public RelativeLayout rlayoutLoc;
	public LinearLayout layout_chicken;

	/**
	 * Card ids in the local hand, reordered in place by sortBaiChan. After each change the first
	 * canvas.totalCard entries are copied into canvas.cardID.
	 */
	public List<Integer> lstCardOnHand = new ArrayList<Integer>();
	public List<XuongU> lstXuongU = new ArrayList<XuongU>();
	public List<Integer> lstIdXuongU = new ArrayList<Integer>();
	/**
	 * Set to 1 in event 63 when the local user is the one who won with U.
	 */
	public int index = 0;

	TextView txtLoc;
	TextView txtChicken;
	ListCuocUView viewCuocU = null;
	ResultXuongU resLayout;
	//Chọn luật chơi
	final String values[] = new String[2];
	
	/**
	 * 25 names read with id/4, so each name covers four consecutive card ids and ids 0..99 map to
	 * entries 0..24. Entry 24 is the rank that sortBaiChan moves to the front.
	 */
	final String cardName[] = {"nhị văn","nhị vạn","nhị sách","tam văn","tam vạn","tam sách","tứ văn","tứ vạn","tứ sách",
							   "ngũ văn","ngũ vạn","ngũ sách","lục văn","lục vạn","lục sách","thất văn","thất vạn","thất sách",
							   "bát văn","bát vạn","bát sách","cửu văn","cửu vạn","cửu sách", "chi chi"};
	/**
	 * Count shown in txtLoc, read from the intent on resume and replaced by the loc field of draw
	 * events.
	 */
	public int numLoc = 0;
	/**
	 * Server position of the U winner, or -1 when there is none. It is set on resume and by event
	 * 63, and setOnTurn uses it to place the house-U badge.
	 */
	public int serverPosU = -1;
	/**
	 * Three-state toggle for the xem noc button: 0 means not yet requested, 1 means the panel is
	 * shown and 2 means it is hidden.
	 */
	public int anNoc = 0;
	/**
	 * Chicken pot amount from the intent. -1 keeps the chicken layout hidden.
	 */
	public int chickenKoin = -1;
	/**
	 * True from the end-game event until the next start. It stops the delayed chanBibao request
	 * and makes showMessage64k use the bottom toast once.
	 */
	public boolean isThroughEndGame = false;
	Button btn_boc;
	Button btn_xemnoc;
	
	@Override
	protected boolean onKeyBack() {
		super.onKeyBack();
	    return true;
	}
	
	/**
	 * Shared handler for every ActionGroupChan button. It dispatches on the Integer tag of the
	 * clicked view, and views without an Integer tag do nothing.
	 */
	private View.OnClickListener actionBtnClickHandler = new View.OnClickListener() {
	
		@Override
		public void onClick(View v) {
			Object obj = v.getTag();
			if (obj != null && obj instanceof Integer) {
				int actionId = (Integer) obj;
				switch (actionId) {
				// Tags 6 to 11 all send the same chanu request and have no local effect apart from
				// reading the name of IdBaiboc.
				case 6:
				case 7:
				case 8:
				case 9:
				case 10:
				case 11:
				{
					BemContext.instance.session.chanu();
					String cardNameTmp = cardName[IdBaiboc/4];
					break;
				}
				
				case 12:
					// showLoading is shown until the reply arrives, because dispatchEvent calls
					// hideLoading on every event.
					showLoading();
					BemContext.instance.session.chiubai();
					break;
					
				case 13:
					showLoading();
					BemContext.instance.session.bochiu();
					break;

				// Drop. canvas.cardIdSelected is an index into canvas.listCard, and -1 means no
				// card is lifted, which gives a toast instead of a request.
				case 14:
				case 18:
				{
					if (canvas != null) {
						int indexUp  = canvas.cardIdSelected;
						if(indexUp != -1) {
						// Clears the chiu state so the next setOnTurn goes back to drop group 5.
						tracua = false;
						int upCardId = canvas.listCard.get(indexUp).getId();
						showLoading();
						BemContext.instance.session.phomDropCard(upCardId);
						}
						else{
							toastCustomCenterVertical("Hãy nhấc quân bài để đánh!",0);
						}
					}
					break;
				}
				// Catch. The lifted card id is wrapped in a one-element Vector because catchCard
				// takes a Vector, and negative ids are not sent.
				case 15:
				case 16:
				{
					if (canvas != null) {
						int indexUp  = canvas.cardIdSelected;
						if(indexUp != -1) {
						showLoading();
						int upCardId = canvas.listCard.get(indexUp).getId();
						System.out.println("=Chan an|Up card id|> " + upCardId);
						if (upCardId >= 0) {
							showLoading();
							Vector<Integer> tmp = new Vector<Integer>();
							tmp.add(upCardId);
							BemContext.instance.session.catchCard(tmp);
						}
						}
						else{
							toastCustomCenterVertical("Hãy nhấc quân bài để ăn!",0);
						}
					}
					break;
				}

				case 17:
					showLoading();
					BemContext.instance.session.duoibai();
					break;
					
				default:
					break;
				}
			}
		}
	
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		KLog.googleAnalytics(this, "Chắn");
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		KLog.log("--------------------- window focus changed");
		if(!layoutGame){
			layoutGame=true;
		}
		else{
			return;
		}
		//khi thoát màn hình vào lại
		if(playerWrapper!=null){
			List<ChanPlayer> lstPlayer = playerWrapper.lstChanPlayer;
			int numPlayer = lstPlayer.size();
			for (int i = 0; i < numPlayer; i++) {
				ChanPlayer chanPlayer = lstPlayer.get(i);
				if(chanPlayer.position!=6){
					System.out.println("Size bên trái: "+ chanPlayer.vIdCardLeft.size());
					System.out.println("Size bên phải: "+ chanPlayer.vIdCardRight.size());
					System.out.println("Size bai boc: "+ chanPlayer.vIdCardBoc.size());
				}
			}
			layoutCardDeck.reJointable();
			return;
		}
	}

	@Override
	protected void init() {
		
		// The content view must be set first, because every findViewById below reads from it.
		setContentView(R.layout.activity_game_chan);
		
		mainLayout = (RelativeLayout) findViewById(R.id.table);
		layoutCardDeck = (ChanCardDeckLayout) findViewById(R.id.layouts);
		layoutXemNoc =(ChanXemNoc) findViewById(R.id.layoutXemNoc);
		timeAC6h = (TimeLeftCircle) findViewById(R.id.timeAC6h);
		
		// Gives the deck and xem noc views a back-reference to this activity.
		layoutCardDeck.activity =this;
		layoutXemNoc.activity =this;
		
		// Thong tin ban
		table = (RelativeLayout) findViewById(R.id.table);
		addTableInfo(table);
		
		actionLayout = (LinearLayout) findViewById(R.id.action);
		// Them cac menu (actions)
		initActionLayer();
		// initActionLayer must run before this line, because it creates actions.
		actionLayout.addView(actions);

		// Them menu config
		initOptions();
		// initOptions creates menus, which this line then attaches to the table.
		table.addView(menus);

		addChatBox(table);

		// Add nut bam tro lai ban choi
		addButtonBack(table);

		player_12h = (AvatarViewChan) findViewById(R.id.player_12h);
		player_12h.setOnClickListener(onPlayerClick);
		
		player_3h = (AvatarViewChan) findViewById(R.id.player_3h);
		player_3h.setOnClickListener(onPlayerClick);
		
		player_9h = (AvatarViewChan) findViewById(R.id.player_9h);
		player_9h.setOnClickListener(onPlayerClick);
		
		player_6h = (MyAvatarViewChan) findViewById(R.id.player_6h);
		
		layoutEffect = (RelativeLayout) findViewById(R.id.layoutEffect);
		
		rlayoutLoc = (RelativeLayout) findViewById(R.id.rlayoutLoc);
		txtLoc = (TextView) findViewById(R.id.txtLoc);
		txtChicken = (TextView) findViewById(R.id.txt_chicken);
		layout_chicken = (LinearLayout)findViewById(R.id.layoutChicken);
		
		// Khoi tao bai
		canvas = (CanvasViewChan6h) findViewById(R.id.canvas);
		// Kept hidden until the deck animations reveal the hand.
		canvas.setVisibility(View.INVISIBLE);
		
		canvasU = (CanvasViewChanU) findViewById(R.id.canvasU);
		canvasU.setVisibility(View.INVISIBLE);
		
		// Fills the U canvas with card ids 0..19 and draws it while it is still invisible.
		canvasU.totalCard = 20;
		for (int j = 0; j < canvasU.totalCard; j++) {
			canvasU.cardID[j] = j;
		}
		canvasU.reDraw();
		
		addNotification();
		
		btn_boc = (Button) findViewById(R.id.btn_boc);
		btn_boc.setOnClickListener(this);
		
		btn_xemnoc = (Button) findViewById(R.id.btn_xemnoc);
		btn_xemnoc.setOnClickListener(this);
		
		// BemConfig.time packs TIME_PLAY, TIME_CHIU, TIME_BIG_WIN and LAWID, two decimal digits each
		int time = BemConfig.time / 100;
		int parseTime = time / 100;
		TIME_PLAY = parseTime / 100;
		TIME_CHIU = parseTime%100;
		TIME_BIG_WIN = time%100;
		LAWID = BemConfig.time%100;

		
		// Law labels that getLawName and getLawId map to ids 0 and 4.
		values[0] = "Ù thường";
		values[1] = "Không Ù dưới 4 điểm";
		
		// One timestamp per card id, for ids 0..99.
		arrayPointTime = new long[100];
		for(int i=0; i<arrayPointTime.length; i++){
			arrayPointTime[i] =0;
		}
	}
	/**
	 * Time in milliseconds when each card id was drawn or dropped. Events 11 and 235 subtract it
	 * from the current time and pass the elapsed time to the catch and chiu animations.
	 */
	public long[] arrayPointTime;
	/**
	 * Linear search by seat. Returns the first player whose position matches, or null when none
	 * does.
	 */
	public ChanPlayer getPlayerFromClientPos(int clientPos){
		ChanPlayer player = null;
		List<ChanPlayer> lstPlayer = playerWrapper.lstChanPlayer;
		for (int i = 0; i < lstPlayer.size(); i++) {
			if(lstPlayer.get(i).position== clientPos){
				player = lstPlayer.get(i);
				break;
			}
		}
		return player;
	}
	/**
	 * Khoi tao action cua layout chan
	 */
	private void initActionLayer() {
		// Builds the button group and points all thirteen buttons at one handler, which tells them
		// apart by view tag.
		actions = new ActionGroupChan(this);
		actions.btn_drop_bao_u.setOnClickListener(actionBtnClickHandler);
		actions.btn_anduoi_bao_u.setOnClickListener(actionBtnClickHandler);
		actions.btn_anboc_bao_u.setOnClickListener(actionBtnClickHandler);
		actions.btn_chiu_bao_u.setOnClickListener(actionBtnClickHandler);
		actions.btn_tracua_bao_u.setOnClickListener(actionBtnClickHandler);
		actions.btn_only_bao_u.setOnClickListener(actionBtnClickHandler);
		actions.btn_chiu.setOnClickListener(actionBtnClickHandler);
		actions.btn_bochiu.setOnClickListener(actionBtnClickHandler);
		actions.btn_drop.setOnClickListener(actionBtnClickHandler);
		actions.btn_tracua.setOnClickListener(actionBtnClickHandler);
		actions.btn_an.setOnClickListener(actionBtnClickHandler);
		actions.btn_an2.setOnClickListener(actionBtnClickHandler);
		actions.btn_duoi.setOnClickListener(actionBtnClickHandler);
	}

	/** Show trang thai ban choi */
	@Override
	public void addTableInfo(ViewGroup view) {
		// Inserted at child index 0 so the table info sits below the views added later in init.
		ViewTableChan vcb = new ViewTableChan(getBaseContext());
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		view.addView(vcb, 0, layoutParams);
		// table info
		tableDeposit = vcb.tableDeposit;
		tableName = vcb.tableName;
		tableName.setTextColor(Color.YELLOW);
		tableDeposit.setTextColor(Color.YELLOW);
	}

	/** set gia tri tien ban choi */
	@Override
	public void setTableDeposit(long deposit) {
		// The deposit is stored even when the label is absent, because the blind dialog and event
		// 236 read it later.
		this.deposit = deposit;
		if (tableDeposit != null) {
			tableDeposit.setText(Util.formatCurrencyNotRoundUp(deposit));
		}
	}

	/** set ten ban */
	@Override
	public void setTableName(String tblName) {
		if (tableName != null) {
			// Appends the law name on a second line. An unknown LAWID leaves that line empty.
			String lawname = getLawName(LAWID);
			tableName.setText("Bàn: "+tblName +"\n"+ lawname);
		}
	}

	@Override
	protected void receiveData() {
		super.receiveData();
		Intent intent = getIntent();
		if (intent != null) {
			playerWrapper = (ChanPlayerWrapper) intent.getParcelableExtra("players");
			deposit = intent.getLongExtra("deposit", 0);
			tblName = intent.getStringExtra("tblname");
			resume = intent.getBooleanExtra("resume", resume);
			numLoc = intent.getIntExtra("chan_numloc", 0);
			serverPosU = intent.getIntExtra("chan_house_u", -1);
			arrBao = intent.getIntArrayExtra("chan_vbao");
			chickenKoin = intent.getIntExtra("chan_chicken_koin", -1);
			// -1 is the default when the extra is absent, and it keeps the chicken layout hidden.
			if(chickenKoin != -1){
				txtChicken.setText(Util.formatCurrencyNotRoundUp(chickenKoin));
				layout_chicken.setVisibility(View.VISIBLE);
			}
			
			System.out.println("-------receiveData|>"+numLoc);
			
			System.out.println("CHAN RESUME");
			// On resume the server is asked to resend the table, and its reply arrives as event
			// 222, which is handled by resumetable.
			if(resume){
				BemContext.instance.session.rejointable();
			}
			
		}

		if(playerWrapper!=null){
			setTableDeposit(deposit);
			setTableName(tblName);
			
			List<ChanPlayer> lstPlayer = playerWrapper.lstChanPlayer;
			int len = lstPlayer.size();
			for (int i = 0; i < len; i++) {
				// The first matching username is the local player. Its username, screen name and
				// balance are copied into BemContext.instance for code outside this screen.
				if(isMe(lstPlayer.get(i).username)){
					old_6h_position =lstPlayer.get(i).position;
					player6h = lstPlayer.get(i);
					BemContext.instance.username = lstPlayer.get(i).username;
					BemContext.instance.screen_name = lstPlayer.get(i).screen_name;
					BemContext.instance.balance = lstPlayer.get(i).balance;
					break;
				}
			}
			
			// Passing true resets the avatars and rotates seats before every player is drawn.
			setChanPlayers(true);
			for (BasePlayer pl : lstPlayer) {
				loadAvatar(pl.position,pl.imgAvatar,pl.gender);
			}
			
			isPlaying = false;
			// Any single player with isPlaying set marks the table as playing.
			for (int i = 0; i < lstPlayer.size(); i++) {
				if(lstPlayer.get(i).isPlaying){
					isPlaying = true;
				}
			}
			System.out.println("-------receiveData|> isPlaying: "+isPlaying);

		if (isPlaying) {
			if (!resume) {
				toastCustomCenterVertical("Bàn đang chơi. Hãy chờ ít phút", Toast.LENGTH_LONG);
			}
			
			if(numLoc >0){
				rlayoutLoc.setVisibility(View.VISIBLE);
				txtLoc.setText(""+numLoc);
			}
			
			// A U winner exists, so the xem noc button and the house-U badge are shown at the
			// winner's seat.
			if(serverPosU >-1){
				btn_xemnoc.setVisibility(View.VISIBLE);
				int posU = findSeatPosFromServPos(serverPosU);
				showBao(posU,R.drawable.chan_house_u);
			}
			if(arrBao!=null && arrBao.length > 0){
				for (int i=0; i< arrBao.length; i++){
					setChanbao(arrBao[i]);
				}
			}
			
			for (ChanPlayer cpl : playerWrapper.lstChanPlayer){
				// outTable greater than -1 marks a player who left during the game. The seat keeps
				// an out-game badge.
				if(cpl.outTable >-1){
					int posOut = findSeatPosFromServPos(cpl.srvposition);
					showBao(posOut,R.drawable.chan_outgame);
				}
			}
			
		}

		if (isPlaying) {
			actions.setActiveAction(10);
		}
		}
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case 1100:
			showDialogSetBlind(deposit, BemContext.instance.balance);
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
			
		case R.id.btn_boc:
		{
			showLoading();
			BemContext.instance.session.drawCard();
			break;
		}
		case R.id.btn_xemnoc:	
		{
			// The first press asks the server for the noc and moves to state 1. Later presses
			// switch between hidden (2) and shown (1) without asking again. For example, pressing
			// three times gives request, hide, show.
			if(anNoc == 0){
				showLoading();
				BemContext.instance.session.chanXemnoc();
				anNoc = 1;
			}
			else if (anNoc == 1){
				layoutXemNoc.setVisibility(View.INVISIBLE);
				anNoc = 2;
			}
			else if(anNoc ==2){
				layoutXemNoc.setVisibility(View.VISIBLE);
				anNoc = 1;
			}
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Set lai host user
	 * 
	 * @param lst
	 * @param username
	 */
	@Override
	public void resetHost(List<BasePlayer> lst, String username) {
		// Shows the crown and white name at the seat of every player whose username matches. Seat
		// positions other than 0, 3, 6 and 9 are ignored.
		for (int i = 0; i < lst.size(); i++) {
			if (lst.get(i).username.equals(username)) {
				switch (lst.get(i).position) {
				case 0:
					player_12h.crown.setVisibility(View.VISIBLE);
					player_12h.username.setText(lst.get(i).screen_name);
					player_12h.username.setTextColor(Color.WHITE);
					break;
				case 3:
					player_3h.crown.setVisibility(View.VISIBLE);
					player_3h.username.setText(lst.get(i).screen_name);
					player_3h.username.setTextColor(Color.WHITE);
					break;
				case 6:
					player_6h.crown.setVisibility(View.VISIBLE);
					player_6h.username.setText(lst.get(i).screen_name);
					player_6h.username.setTextColor(Color.WHITE);
					break;
				case 9:
					player_9h.crown.setVisibility(View.VISIBLE);
					player_9h.username.setText(lst.get(i).screen_name);
					player_9h.username.setTextColor(Color.WHITE);
					break;
				}
			}
		}
	}

	@Override
	public void resetPlayers() {
		// The local avatar uses the cached picture when there is one. Otherwise it gets the girl
		// image when gender is not 1, and is left unchanged otherwise.
		if (BemContext.instance.myavatar != null) {
			player_6h.realAvatar.setImageDrawable(BemContext.instance.myavatar);
		} else {
			if (BemContext.instance.gender != 1) {// nu
				player_6h.realAvatar.setImageResource(R.drawable.ava_mini_girl);
			}
		}
		
		player_12h.crown.setVisibility(View.INVISIBLE);
		player_12h.money.setText("");
		player_12h.username.setText("");
		player_12h.user_god_12h.setVisibility(View.INVISIBLE);
		
		player_3h.crown.setVisibility(View.INVISIBLE);
		player_3h.money.setText("");
		player_3h.username.setText("");
		player_3h.user_god_3h.setVisibility(View.INVISIBLE);
		
		player_9h.crown.setVisibility(View.INVISIBLE);
		player_9h.money.setText("");
		player_9h.username.setText("");
		player_9h.user_god_9h.setVisibility(View.INVISIBLE);
	}

	/**
	 * Reset ten ban choi len Avatar
	 * 
	 * @param lst
	 */
	@Override
	public void setNameAfterGameStarted(List<? extends BasePlayer> lst) {
		// set ten nguoi choi len avatar
		for (int i = 0; i < lst.size(); i++) {
			// Writes each player's screen name in white at the seat given by position.
			switch (lst.get(i).position) {
			case 0:
				player_12h.username.setTextColor(Color.WHITE);
				player_12h.username.setText(lst.get(i).screen_name);
				break;
			case 3:
				player_3h.username.setTextColor(Color.WHITE);
				player_3h.username.setText(lst.get(i).screen_name);
				break;
			case 6:
				player_6h.username.setTextColor(Color.WHITE);
				player_6h.username.setText(lst.get(i).screen_name);
				break;
			case 9:				
				player_9h.username.setTextColor(Color.WHITE);
				player_9h.username.setText(lst.get(i).screen_name);
				break;
			}
		}
	}

	/** Bat thoi gian */
	@Override
	public void setTime(int time) {
		System.out.println("SET TIME =");
		// Quick mode overrides the given time once with BemContext.instance.timeQuick. It clears
		// the flag right after, so later calls use the given time again.
		if (BemContext.instance.isQuick) {
			System.out.println("SET TIME ="+BemContext.instance.timeQuick);
			player_3h.time.setTime(BemContext.instance.timeQuick);
			player_6h.time.setTime(BemContext.instance.timeQuick);
			player_9h.time.setTime(BemContext.instance.timeQuick);
			player_12h.time.setTime(BemContext.instance.timeQuick);			
			
			BemContext.instance.isQuick = false;
			// timeQuick is in milliseconds. For example, 15000 is shown to the user as 15 seconds.
			int cTime = BemContext.instance.timeQuick / 1000;
			toastCustomCenterVertical("Bàn được thiết lập chế độ chơi nhanh. Thời gian mỗi lượt là " + cTime
					+ " giây",
					Toast.LENGTH_LONG);
		} else {
			player_3h.time.setTime(time);
			player_6h.time.setTime(time);
			player_9h.time.setTime(time);
			player_12h.time.setTime(time);
		}

		// Registers this activity as the timeout receiver on all four clocks, whichever branch
		// ran.
		player_3h.time.setTimeOut(this);
		player_6h.time.setTimeOut(this);
		player_9h.time.setTimeOut(this);
		player_12h.time.setTimeOut(this);
	}

	@Override
	protected void setUserTextStatus(int pos, String text, boolean hilight) {
		// Seats other than 0, 3, 6 and 9 leave avatar null and change nothing.
		AvatarViewChan avatar = null;
		switch (pos) {
		case 0:
			avatar = player_12h;
			break;

		case 3:
			avatar = player_3h;
			break;

		case 6:
			avatar = player_6h;
			break;

		case 9:
			avatar = player_9h;
			break;
		}

		if (avatar != null) {
			avatar.username.setTextColor(hilight ? Color.YELLOW : Color.WHITE);
			avatar.username.setText(text);
		}
	}

	/**
	 * set ten ban choi tu vi tri
	 */
	@Override
	protected void showPlayer(int pos, String username, long balance, boolean isPlaying, boolean isHost, boolean isReady, int quiter) {
		// The first switch picks the view for the other three seats. The second switch handles
		// seat 6 on its own, because that avatar is a MyAvatarViewChan and also sets meIsPlaying.
		AvatarViewChan avatar = null;
		switch (pos) {
			case 0:
				avatar = player_12h;
				break;
			case 3:
				avatar = player_3h;
				break;
			case 9:
				avatar = player_9h;
				break;
		}
		switch (pos) {
		case 6:
			this.meIsPlaying = isPlaying;
			player_6h.username.setTextColor(Color.WHITE);
			player_6h.username.setText(username);			
			player_6h.crown.setVisibility(View.INVISIBLE);
			player_6h.setVip(quiter, pos);	
			player_6h.money.setText(Util.formatCurrency(balance));
			break;
			default:
				if (avatar != null) {
				avatar.setVisibility(View.VISIBLE);
				avatar.username.setTextColor(Color.WHITE);
				avatar.username.setText(username);
				avatar.money.setText(Util.formatCurrency(balance));
				avatar.crown.setVisibility(View.INVISIBLE);
					// setVip gets the seat number that matches the avatar picked above.
					if(avatar == player_3h){
						avatar.setVip(quiter, 3);
					}
					else if (avatar == player_12h){
						avatar.setVip(quiter, 0);
					}
					else if (avatar == player_9h){
						avatar.setVip(quiter, 9);
					}
				}
		}
	}

	@Override
	public void stopRunTime() {
		player_6h.time.stopTimeRun();
		player_9h.time.stopTimeRun();
		player_12h.time.stopTimeRun();
		player_3h.time.stopTimeRun();
	}
	
	/**
	 * Stops one seat's clock. Unknown positions do nothing.
	 */
	public void stopRunTime(int pos) {		
		switch (pos) {
		case 0:
			player_12h.time.stopTimeRun();
			break;

		case 3:
			player_3h.time.stopTimeRun();
			break;

		case 6:
			player_6h.time.stopTimeRun();
			break;

		case 9:
			player_9h.time.stopTimeRun();
			break;
		}
		
	}

	/**
	 * Chay thoi gian cho tat ca moi nguoi
	 * 
	 * @param lst
	 */
	@Override
	public void startRunTimeAll(List<BasePlayer> lst) {
		System.out.println("POSOSOS"+"-1"+"-1");
		// Starts the clock of every playing seat. Seats that are not playing keep their current
		// state.
		for (int i = 0; i < lst.size(); i++) {
			if (lst.get(i).isPlaying) {
				int pos = lst.get(i).position;
				System.out.println("POSOSOS");
				switch (pos) {
				case 0:
					player_12h.time.startTimeRun();
					break;

				case 3:
					player_3h.time.startTimeRun();
					break;

				case 6:
					player_6h.time.startTimeRun();
					break;

				case 9:
					player_9h.time.startTimeRun();
					break;
				}
			}
		}
	}

	/**
	 * Chay thoi gian
	 * 
	 * @param lst
	 * @param turn
	 */
	@Override
	public void startRunTime(List<BasePlayer> lst, String turn) {
		int pos = -1;
		// Without a break, the last player matching turn decides the seat. If none matches, pos
		// stays -1 and no clock is touched.
		for (int i = 0; i < lst.size(); i++) {
			if (lst.get(i).username.equals(turn)) {
				pos = lst.get(i).position;
			}
		}
		
		switch (pos) {
		case 0:
			player_6h.time.stopTimeRun();
			player_9h.time.stopTimeRun();
			player_12h.time.startTimeRun();
			player_3h.time.stopTimeRun();
			break;

		case 3:
			player_6h.time.stopTimeRun();
			player_9h.time.stopTimeRun();
			player_12h.time.stopTimeRun();
			player_3h.time.startTimeRun();
			break;

		case 6:
			// Only the local seat uses the startTimeRun(true) variant.
			player_6h.time.startTimeRun(true);
			player_9h.time.stopTimeRun();
			player_12h.time.stopTimeRun();
			player_3h.time.stopTimeRun();
			break;

		case 9:
			player_6h.time.stopTimeRun();
			player_9h.time.startTimeRun();
			player_12h.time.stopTimeRun();
			player_3h.time.stopTimeRun();
			break;
		}
	}

	@Override
	public int getServerPosFromUsername(String username) throws Exception {
		// Returns the server position of the last matching player, or 0 when none matches.
		List<ChanPlayer> lstPlayers=playerWrapper.lstChanPlayer;
		int pos = 0;
		for (int i = 0; i < lstPlayers.size(); i++) {
			if (lstPlayers.get(i).username.equals(username)) {
				pos =  lstPlayers.get(i).srvposition;
			}
		}

		return pos;
	}

	/**
	 * Show message chat ra man hinh
	 * 
	 * @param pos
	 * @param chat
	 */
	@Override
	public void addChat(int pos, final String chat) {
		// Bubbles whose fade ended in an earlier call are removed here, from both the table and
		// viewchat, before a new one is added.
		for (int i = 0; i < viewdonechat.size(); i++) {
			table.removeView(viewdonechat.get(i));
			viewchat.remove(viewdonechat.get(i));
		}

		TextView cv = new TextView(getBaseContext());
		cv.setBackgroundResource(R.drawable.chat_bubble);
		cv.setTextColor(Color.BLACK);
		cv.setText(chat);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		final TextView cv_final = cv;
		viewchat.add(cv);
		int[] local = new int[2];
		// Places the bubble at the seat avatar's window location. The 3h bubble is aligned to the
		// parent's right edge, and the 6h bubble is raised by half the avatar's height.
		switch (pos) {
		case 0:
			player_12h.getLocationInWindow(local);
			layoutParams.leftMargin = local[0];
			layoutParams.topMargin = local[1];
			break;

		case 3:
			player_3h.getLocationInWindow(local);
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			layoutParams.topMargin = local[1];
			break;

		case 6:
			player_6h.getLocationInWindow(local);
			layoutParams.leftMargin = local[0];
			layoutParams.topMargin = local[1] - player_6h.getHeight() / 2;
			break;

		case 9:
			player_9h.getLocationInWindow(local);
			layoutParams.topMargin = local[1];
			break;
		}

		// A zero left and top margin, as for the 12h seat before layout or for an unknown seat,
		// leaves the bubble in viewchat but hidden.
		if (layoutParams.leftMargin == 0 && layoutParams.topMargin == 0) {
			cv.setVisibility(View.GONE);
		} else {
			table.addView(viewchat.get(viewchat.size() - 1), layoutParams);

			AlphaAnimation a = new AlphaAnimation(0, 255);
			// Fades for 3000 ms. When it ends the bubble is hidden and put in viewdonechat, so the
			// next addChat removes it.
			a.setDuration(3000);
			cv.startAnimation(a);

			Animation.AnimationListener listener = new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					cv_final.setVisibility(View.GONE);
					viewdonechat.add(cv_final);
				}
			};

			a.setAnimationListener(listener);
		}

	}
	
	@Override
	public Point getPoint(List<BasePlayer> lst, String username) {
		int[] location = new int[2];
		for (int i = 0; i < lst.size(); i++) {
			if (lst.get(i).username.equals(username)) {
				switch (lst.get(i).position) {
				case 0:
					player_12h.getLocationInWindow(location);
					return new Point(location[0], location[1]);
				case 3:
					player_3h.getLocationInWindow(location);
					return new Point(location[0], location[1]);
				case 6:
					player_6h.getLocationInWindow(location);
					return new Point(location[0], location[1]);
				case 9:
					player_9h.getLocationInWindow(location);
					return new Point(location[0], location[1]);
				}
			}
		}

		return new Point(0, 0);
	}

	@Override
	protected void hideAllPlayer() {
		// Only the three remote seats are hidden. The local seat at 6 stays visible.
		if(player_12h != null) player_12h.setVisibility(View.INVISIBLE);
		if(player_9h != null) player_9h.setVisibility(View.INVISIBLE);
		if(player_3h != null) player_3h.setVisibility(View.INVISIBLE);
	}

	@Override
	public void leaveUser(int pos) {
		// Clears a remote seat back to the invite picture. Seat 6 and unknown positions are not
		// handled.
		switch (pos) {
		case 0:
			player_12h.username.setText("");
			player_12h.time.stopTimeRun();
			player_12h.money.setText("");
			player_12h.realAvatar.setImageDrawable(null);
			player_12h.realAvatar.setBackgroundResource(R.drawable.user_invite);
			player_12h.crown.setVisibility(View.INVISIBLE);
			player_12h.user_god_12h.setVisibility(View.GONE);
			break;

		case 3:
			player_3h.username.setText("");
			player_3h.time.stopTimeRun();
			player_3h.money.setText("");
			player_3h.realAvatar.setImageDrawable(null);
			player_3h.realAvatar.setBackgroundResource(R.drawable.user_invite);
			player_3h.crown.setVisibility(View.INVISIBLE);
			player_3h.user_god_3h.setVisibility(View.GONE);
			break;

		case 9:
			player_9h.username.setText("");
			player_9h.time.stopTimeRun();
			player_9h.money.setText("");
			player_9h.realAvatar.setImageDrawable(null);
			player_9h.realAvatar.setBackgroundResource(R.drawable.user_invite);
			player_9h.crown.setVisibility(View.INVISIBLE);
			player_9h.user_god_9h.setVisibility(View.GONE);
			break;
		}
	}

	@Override
	protected void loadAvatar(final int pos, final  String urlImg, final int gender) {
		// Shows a gender placeholder right away, then downloads the real picture on a background
		// thread and sets it on the UI thread.
		AvatarViewChan avt = null;
		
		switch (pos) {
		case 0:
			avt = player_12h;
			break;
			
		case 3:
			avt = player_3h;
			break;

		case 6:
			avt = player_6h;
			break;

		case 9:
			avt = player_9h;
			break;
		}
		System.out.println("-----------------------pos =" + gender);
		if (avt != null && avt.realAvatar != null) {
			if (gender != 1) {
				avt.realAvatar.setBackgroundResource(R.drawable.ava_mini_girl);
			} else {
				avt.realAvatar.setBackgroundResource(R.drawable.ava_mini);
			}
			
			Thread thread = new Thread() {
				@Override
				public void run() {
					// The seat view is looked up again inside the thread from the captured pos.
					AvatarViewChan avt = null;
					switch (pos) {
					case 0:
						avt = player_12h;
						break;
							
					case 3:
						avt = player_3h;
						break;

					case 6:
						avt = player_6h;
						break;

					case 9:
						avt = player_9h;
						break;
					}
					
					if(avt != null){
						KLog.log("------- Load avatar:"+urlImg);
						// An empty or null URL keeps the placeholder.
						if(urlImg == null || urlImg.equals("")) return;
						Drawable drawable = Util.getAvatar(getBaseContext(), urlImg, avt.wRealAva, avt.hRealAva);
						if (drawable != null) {
							final Drawable avatarDrawable = drawable;
							final AvatarViewChan finalAvt = avt;
							if(avt != null){
							// View changes must run on the UI thread, so the decoded drawable is
							// posted back.
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									// The rounded bitmap size scales with screen density. For
									// example, density 2 gives 150 by 148 pixels, because 74.33
									// times 2 is truncated to 148.
									int w = (int) (75 * density);
									int h = (int) (74.33 * density);
									Util.startAlphaAnimation(finalAvt.realAvatar, 500);
									finalAvt.setAvatarImage(avatarDrawable);
									finalAvt.realAvatar.setImageBitmap(Util.getRoundedCornerBitmap(Util.drawableToBitmap(avatarDrawable), w, h));
								}
							});
						}
						}
					}
				}
			};
			thread.start();
		}
	}
	
	
	/**
	 * Maps a server position to a screen seat. The last match wins, and 0 is returned when nothing
	 * matches, which is the same value as the 12h seat.
	 */
	public int getClientPostoServerPos(int serverPos){
		int clientPos = 0;
		for(int i=0; i<playerWrapper.lstChanPlayer.size(); i++){
			if(playerWrapper.lstChanPlayer.get(i).srvposition == serverPos){
				clientPos = playerWrapper.lstChanPlayer.get(i).position;
			}
		}
		return clientPos;
	}	
		
	@Override
	public void dispatchEvent(KEvent event) {
		super.dispatchEvent(event);
		
		// args is read here once. Case 17 relies on this value because it does not read the args
		// again.
		Object[] args = event.getArgs();
		int servPosNextTurn = -1;
		
		hideLoading();
		
		switch (event.getType()) {
			
		// A player joined. The first array element is the new player, who is merged into the list
		// before the seats are redrawn.
		case 5:
		{
			hideLoading();
			
			ChanPlayer[] pls = (ChanPlayer[]) event.getArgs()[0];
			ChanPlayer playerJoin = pls[0];
			KLog.log("----------- Table join:"+playerJoin.screen_name);
			add_player(pls, (List) playerWrapper.lstChanPlayer);
			setChanPlayers(false);
			loadAvatar(playerJoin.position, playerJoin.imgAvatar,playerJoin.gender);
			break;
		}
			
		case 6:
		{
			hideLoading();
			
			ChatMessage chatMsg = (ChatMessage) event.getArgs()[0];
			// chatMsg.type holds the sender's server position. It is used both to find the seat
			// and to name the sender in the chat list.
			int pos = findSeatPosFromServPos(chatMsg.type);
			
			for(int i=0; i< playerWrapper.lstChanPlayer.size(); i++){
				if(playerWrapper.lstChanPlayer.get(i).srvposition == chatMsg.type){
					mChatAdapter.myArray
					.add(new ChatMessage(playerWrapper.lstChanPlayer.get(i).screen_name,
							chatMsg.message));
                    mChatAdapter.notifyDataSetChanged();
				}
			}
			
			addChat(pos, chatMsg.message);
			break;
		}
			
		case 8:
		{
			hideLoading();
			
			// Resets the previous game before the new hand arrives.
			clearGame();
			
			int leadCardId = -1;
			
			if(menus.isShow()){
				menus.showOptions(false);
			}
			player6hPlaying = true;
			isPlaying = true;
			meIsPlaying = true;
			isThroughEndGame=false;
			
			Vector vCardId = (Vector) event.getArgs()[0];
			lstCardId = new ArrayList<Integer>(vCardId);
			// The lead fields are read only when the vector has more than three entries. Otherwise
			// leadCardId stays -1 and posLeadServ keeps its earlier value.
			if(lstCardId != null && lstCardId.size() > 3){					
				nextAction = lstCardId.get(0);
				leadCardId = lstCardId.get(1);
				posLeadServ = lstCardId.get(2);
			}
			
			layoutCardDeck.startGameChanAnimation(getClientPostoServerPos(posLeadServ), leadCardId);
			
			for(ChanPlayer pl :playerWrapper.lstChanPlayer){
				// Marks every listed player as playing in this new game.
				pl.isPlaying = true;
			}
			
			resetNameOnAvatar();
			lastRunningAvt = null;
			
			actions.setActiveAction(10);			
			
			Handler baoHandler = new Handler();
			// Waits 1800 ms so the deal animation can run before the loc counter shows 23 and the
			// first turn's clock and buttons start.
			baoHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					rlayoutLoc.setVisibility(View.VISIBLE);
					txtLoc.setText("23");
					startTime(posLeadServ,nextAction);
					setOnTurn(posLeadServ,nextAction);
				}
			}, 1800);

			break;
		}
			
		case 10:
		{
			hideLoading();
		
			Vector vDrawResult = (Vector) event.getArgs()[0];
			List<Integer> lstDrawRes = new ArrayList<Integer>(vDrawResult);
			int posClientBoc = 0;
			
			int bigWinStatus = 0;
			int bigWinIndex = -1;
			if(lstDrawRes != null && lstDrawRes.size() >0){
				nextAction = lstDrawRes.get(0);//index 0: action
				bigWinStatus = lstDrawRes.get(1);//index 1: big win: 0:ko chan bao, 1 chan bao
				int cardDrawId = lstDrawRes.get(2);//index 2: id bai boc
				IdBaiboc = cardDrawId;
				int posDraw = lstDrawRes.get(3);//index 3: pos user boc bai
				bigWinIndex = lstDrawRes.get(4);//index 4: user chan bao
				servPosNextTurn = lstDrawRes.get(5);//index 5: pos next turn
				int loc =lstDrawRes.get(6);
				
				//get point time
				long pointTime = System.currentTimeMillis();
				// Stores the draw time under the card id, so a later catch or chiu of this card
				// can compute its elapsed time.
				arrayPointTime[cardDrawId] = pointTime;
				
				for(int i=0; i<playerWrapper.lstChanPlayer.size(); i++){
					if(playerWrapper.lstChanPlayer.get(i).srvposition == posDraw){
						posClientBoc = playerWrapper.lstChanPlayer.get(i).position;
					}
				}	
				
				currentPos = posClientBoc;
				currentIdCard = cardDrawId;
				layoutCardDeck.drawCardChanAnimation(posClientBoc, cardDrawId,TIME_PLAY*1000,0);

				txtLoc.setText(""+loc);
			}
			
			// When a big win is flagged, only the winner's clock is set for ACTION_BAO_U, and
			// setOnTurn is not called, so the buttons stay as they are.
			if(bigWinStatus != 0){
				startTime(bigWinIndex,ACTION_BAO_U);
			}
			else{
				startTime(servPosNextTurn,nextAction);
				setOnTurn(servPosNextTurn,nextAction);
			}
			break;
		}
		
		case 9:
		{
			hideLoading();
			
			args = event.getArgs();
			String userReceiveMsg = (String) args[1];
    		String textMsg = (String) args[2];
   		 
    		toastMes(userReceiveMsg,textMsg);
    		
			Vector vDropResult = (Vector) args[0];
			List<Integer> lstDropRes = new ArrayList<Integer>(vDropResult);
			int clientPosDanhToi = 0;
			int posTurn;
			int standing = 0;

			if(lstDropRes != null && lstDropRes.size() >0){
				nextAction = lstDropRes.get(0);//index 0: action
				int dropCardId = lstDropRes.get(1);
				currentIdCard =dropCardId;			
				int batbao = lstDropRes.get(2);//index 2: bat bao
				int posDrop = lstDropRes.get(3);//index 3: pos drop
				posTurn = lstDropRes.get(4);//index 4: next turn
				String turn = getUsernameFromServerPosition(playerWrapper.lstChanPlayer, posTurn);
				servPosNextTurn = lstDropRes.get(5);//index 5: next pos turn
				// clientPosDrop is the seat of the player who dropped (index 4). clientPosDanhToi
				// is the seat the card goes to (index 3).
				clientPosDrop = getClientPostoServerPos(posTurn);
				clientPosDanhToi = getClientPostoServerPos(posDrop);
				currentPos = clientPosDanhToi;
				//get point time
				long pointTime = System.currentTimeMillis();
				arrayPointTime[dropCardId] = pointTime;
					// When the dropper is the local user, the card is taken out of the local hand.
					// canvas.cardID is refilled first so that cardIdSelected points at the dropped
					// card, then one copy is removed, the hand is re-sorted and copied back, and
					// the animation starts from seat 6.
					if(turn.equals(BemContext.instance.username)){
						canvas.isDanh =1;
						for(int j =0; j < canvas.totalCard; j++){
							canvas.cardID[j] =lstCardOnHand.get(j).intValue();
							}
						for (int i = 0; i < canvas.totalCard; i++) {
							if(canvas.cardID[i] == dropCardId){
								canvas.cardIdSelected =i;
							}
						}
						for (int i = 0; i < lstCardOnHand.size(); i++) {
							if(lstCardOnHand.get(i).intValue()==dropCardId){
								lstCardOnHand.remove(i);
								break;
							}
						}
						// totalCard must shrink before the copy loop, because it runs over
						// lstCardOnHand, which now has one entry fewer.
						canvas.totalCard =canvas.totalCard -1;
						sortBaiChan(lstCardOnHand);
						for(int j =0; j < canvas.totalCard; j++){
							canvas.cardID[j] =lstCardOnHand.get(j).intValue();
							}
						canvas.reDraw();
						layoutCardDeck.dropCardChanAnimation(6,clientPosDanhToi, dropCardId,TIME_PLAY*1000,0);
					}
					else{
						layoutCardDeck.dropCardChanAnimation(clientPosDrop,clientPosDanhToi, dropCardId,TIME_PLAY*1000,0);
					}

				standing = lstDropRes.get(6);//index 6: standing

			if(isMe(turn)){
				actions.setActiveAction(10);
			}
			
			// Shows a bubble naming the dropped card over the dropper's seat. Seat 6 gets no
			// bubble.
			showNameCard(posTurn, dropCardId, false);
			setChanbao(batbao);
			startTime(servPosNextTurn,nextAction);
			setOnTurn(servPosNextTurn,nextAction);
			}
			
			break;
		}
		
		case 11:
		{
			hideLoading();
			
			args = event.getArgs();
			String userReceiveMsg = (String) args[1];
    		String textMsg = (String) args[2];
    		toastMes(userReceiveMsg,textMsg);
    		
			Vector vCatchResult = (Vector) args[0];
			List<Integer> lstCatchRes = new ArrayList<Integer>(vCatchResult);
			
			int clientPosAn = 0;
			int clientPosBiAn = 0;
			
			int posDrop;
			

			if(lstCatchRes != null && lstCatchRes.size() >0){
				nextAction = lstCatchRes.get(0);//index 0: action
				int stealCard = lstCatchRes.get(1);
				posDrop = lstCatchRes.get(2);//index 2: pos drop
				getUsernameFromServerPosition(playerWrapper.lstChanPlayer, posDrop);
				servPosNextTurn = lstCatchRes.get(3);//index 3: next pos turn
				String nextTurn = getUsernameFromServerPosition(playerWrapper.lstChanPlayer, servPosNextTurn);
				clientPosBiAn = getClientPostoServerPos(lstCatchRes.get(2));
				clientPosAn = getClientPostoServerPos(lstCatchRes.get(3));
				
				System.out.println("--------------- vi tri bai bi an: "+clientPosBiAn);
				System.out.println("--------------- vi tri bai an: "+clientPosAn);
				
				int batbao = lstCatchRes.get(4);//index 4: bat bao
				int standing = lstCatchRes.get(5);//index 5: standing
				List<Integer> showCard = new ArrayList<Integer>();
				for(int i=6;i<lstCatchRes.size();i++){
					showCard.add(lstCatchRes.get(i));
				}

				int idCardAn;
				

				// The card taken from the catcher's hand is whichever of the first two shown cards
				// is not the stolen one. For example, stolen 20 with shown [20, 22] gives 22, and
				// shown [22, 20] also gives 22. At least two shown cards are needed.
				if(stealCard != showCard.get(1)){
					idCardAn = showCard.get(1);
				}
				else{
					idCardAn = showCard.get(0);
				}

				//get point time
				long pointTime = System.currentTimeMillis();
				// Time since the stolen card was dropped or drawn, passed so the animation can
				// account for time already spent.
				long elapsedTime = pointTime - arrayPointTime[stealCard];
				
				// If the catcher is the local user, that card is removed from the hand and the
				// hand is redrawn, the same way as for a drop.
				if(nextTurn.equals(BemContext.instance.username)){
					canvas.isDanh =1;
					for(int j =0; j < canvas.totalCard; j++){
						canvas.cardID[j] =lstCardOnHand.get(j).intValue();
						}
					for (int i = 0; i < canvas.totalCard; i++) {
						if(canvas.cardID[i] == idCardAn){
							canvas.cardIdSelected =i;
						}
					}
					for (int i = 0; i < lstCardOnHand.size(); i++) {
						if(lstCardOnHand.get(i).intValue()==idCardAn){
							lstCardOnHand.remove(i);
							break;
						}
						}
					canvas.totalCard =canvas.totalCard -1;
					sortBaiChan(lstCardOnHand);
					for(int j =0; j < canvas.totalCard; j++){
						if(lstCardOnHand != null){
							canvas.cardID[j] =lstCardOnHand.get(j).intValue();
						}
					}
				canvas.reDraw();
				layoutCardDeck.catchCardChanAnimation(6,clientPosBiAn, idCardAn,stealCard,TIME_PLAY*1000,elapsedTime);
				}
				else{
					layoutCardDeck.catchCardChanAnimation(clientPosAn,clientPosBiAn, idCardAn,stealCard,TIME_PLAY*1000,elapsedTime);
				}

				//sét chặn báo;
				setChanbao(batbao);
				startTime(servPosNextTurn,nextAction);
				setOnTurn(servPosNextTurn,nextAction);
			}
			break;
		}
		
		case 235:
		{
			hideLoading();
			
			args = event.getArgs();
			String userReceiveMsg = (String) args[1];
    		String textMsg = (String) args[2];
    		toastMes(userReceiveMsg,textMsg);
    		
			Vector vChiubaiResult = (Vector) args[0];
			List<Integer> lstChiubaiRes = new ArrayList<Integer>(vChiubaiResult);
			
			if(lstChiubaiRes != null && lstChiubaiRes.size() >0){
				nextAction = lstChiubaiRes.get(0);//index 0: action
				int chiuCardId = lstChiubaiRes.get(1);
				int posChiu = lstChiubaiRes.get(2); //index2: user chiu
				
				int posBiChiu = lstChiubaiRes.get(3);//index3: user bị chiu
				
				// The chiu player's username (index 2) decides whether the local hand changes.
				String nextTurn = getUsernameFromServerPosition(playerWrapper.lstChanPlayer, lstChiubaiRes.get(2));
				int batbao = lstChiubaiRes.get(4);//index 4: bat bao
				
				List<Integer> showCard = new ArrayList<Integer>();
				//get point time
				long pointTime = System.currentTimeMillis();
				long elapsedTime = pointTime - arrayPointTime[chiuCardId];
				
				for (int i = 5; i < lstChiubaiRes.size(); i++) {
					showCard.add(lstChiubaiRes.get(i));
				}
				// Takes the taken card out of the shown list, so the first three entries left are
				// the three cards the chiu player lays down from hand.
				for (int i = 0; i < showCard.size(); i++) {
					if(showCard.get(i) == chiuCardId){
						showCard.remove(i);
					}
				}
				int IdCard1 = showCard.get(0);					
				int IdCard2 = showCard.get(1);
				int IdCard3 = showCard.get(2);
				
				if(nextTurn.equals(BemContext.instance.username)){
					canvas.isDanh =1;
					// No single card is lifted after a chiu. The three canvas indices below mark
					// the laid-down cards.
					canvas.cardIdSelected =-1;
					for(int j =0; j < canvas.totalCard; j++){
						canvas.cardID[j] =lstCardOnHand.get(j).intValue();
						}
					for (int i = 0; i < canvas.totalCard; i++) {
						if(canvas.cardID[i] == IdCard1){
							canvas.cardIdCard1 =i;
							break;
						}
					}
					for (int i = 0; i < canvas.totalCard; i++) {
						if(canvas.cardID[i] == IdCard2){
							canvas.cardIdCard2 =i;
							break;
						}
					}
					for (int i = 0; i < canvas.totalCard; i++) {
						if(canvas.cardID[i] == IdCard3){
							canvas.cardIdCard3 =i;
							break;
						}
					}
					for (int i = 0; i < lstCardOnHand.size(); i++) {
						if(lstCardOnHand.get(i).intValue()==IdCard1){
							lstCardOnHand.remove(i);
						}
					}
					for (int i = 0; i < lstCardOnHand.size(); i++) {
						if(lstCardOnHand.get(i).intValue()==IdCard2){
							lstCardOnHand.remove(i);
						}
					}
					for (int i = 0; i < lstCardOnHand.size(); i++) {
						if(lstCardOnHand.get(i).intValue()==IdCard3){
							lstCardOnHand.remove(i);
						}
					}
					// Three cards leave the hand, so the count drops by 3 before the copy back
					// into cardID.
					canvas.totalCard = canvas.totalCard -3;
					sortBaiChan(lstCardOnHand);
					System.out.println("---------- Canvas: " + canvas);
					System.out.println("---------- CardOnHand: " + lstCardOnHand);
					for(int j =0; j < canvas.totalCard; j++){
						if(lstCardOnHand != null){
							canvas.cardID[j] =lstCardOnHand.get(j).intValue();
						}
					}
					canvas.reDraw();
					layoutCardDeck.chiuGameChanAnimation(getClientPostoServerPos(posChiu),getClientPostoServerPos(posBiChiu), chiuCardId,TIME_PLAY*1000,elapsedTime);
				}
				else{
					layoutCardDeck.chiuGameChanAnimation(getClientPostoServerPos(posChiu),getClientPostoServerPos(posBiChiu), chiuCardId,TIME_PLAY*1000,elapsedTime);
				}
				
				setChanbao(batbao);
				
				// When the local user made the chiu, the next drop uses the special group 9
				// through tracua.
				nextTurn = getUsernameFromServerPosition(playerWrapper.lstChanPlayer, posChiu);
				if(isMe(nextTurn)){
					tracua = true;
				}
				
				// The chiu player takes the next turn, so posChiu is used instead of a separate
				// next-turn field.
				startTime(posChiu,nextAction);
				setOnTurn(posChiu,nextAction);
				
			}
			break;
		}
		
		case 242:
		{
			hideLoading();
			
			Vector vBochiuResult = (Vector) event.getArgs()[0];
			List<Integer> lstBochiuRes = new ArrayList<Integer>(vBochiuResult);
			
			if(lstBochiuRes != null && lstBochiuRes.size() >0){
				nextAction = lstBochiuRes.get(0);//index 0: action
				int posBochiu = lstBochiuRes.get(1);//index1: user bỏ
				servPosNextTurn = lstBochiuRes.get(2);//index2:next pos
				startTime(servPosNextTurn,nextAction);
				setOnTurn(servPosNextTurn,nextAction);
			}
			break;
		}
		
		case 243:
		{
			hideLoading();
			
			Vector vDuoibaiResult = (Vector) event.getArgs()[0];
			List<Integer> lstDuoibaiRes = new ArrayList<Integer>(vDuoibaiResult);
			
			if(lstDuoibaiRes != null && lstDuoibaiRes.size() >0){
				nextAction = lstDuoibaiRes.get(0);//index 0: action
				int posTurn = lstDuoibaiRes.get(1);
				servPosNextTurn = lstDuoibaiRes.get(2);
				showNameCard(posTurn, -1, true);
			}
			
				startTime(servPosNextTurn,nextAction);
				setOnTurn(servPosNextTurn,nextAction);
			
			
			break;
		}
		
		case 234:
		{
			hideLoading();
			
			args = event.getArgs();
			String userReceiveMsg = (String) args[1];
    		String textMsg = (String) args[2];
    		System.out.println("=-------TextBao: "+textMsg);
    		toastMes(userReceiveMsg,textMsg);
    		
			Vector vBibaoResult = (Vector) args[0];
			List<Integer> lstBibaoRes = new ArrayList<Integer>(vBibaoResult);
			int posClientBoc = 0;
			
			int bigWinStatus = 0;
			int bigWinIndex = -1;
			
			if(lstBibaoRes != null && lstBibaoRes.size() >0){
				nextAction = lstBibaoRes.get(0);//index 0: action
				bigWinStatus = lstBibaoRes.get(1);//index 1: big win: 0:ko chan bao, 1 chan bao
				int cardDrawId = lstBibaoRes.get(2);//index 2: id bai boc
				int posDraw = lstBibaoRes.get(3);//index 3: pos user boc bai
				bigWinIndex = lstBibaoRes.get(4);//index 4: user chan bao
				servPosNextTurn = lstBibaoRes.get(5);//index 5: pos next turn
				IdBaiboc = cardDrawId;
				
				showNameCard(posDraw, -1, true);
				int loc =lstBibaoRes.get(6);
				
				for(int i=0; i<playerWrapper.lstChanPlayer.size(); i++){
					if(playerWrapper.lstChanPlayer.get(i).srvposition == posDraw){
						posClientBoc = playerWrapper.lstChanPlayer.get(i).position;
					}
				}	
				
				layoutCardDeck.drawCardChanAnimation(posClientBoc, cardDrawId,TIME_PLAY*1000,0);

				txtLoc.setText(""+loc);
				if(bigWinStatus != 0){
					startTime(bigWinIndex,ACTION_BAO_U);
				}
				else{
					startTime(servPosNextTurn,nextAction);
					setOnTurn(servPosNextTurn,nextAction);
				}
			}
			break;
		}
		
		case 63:
		{
			hideLoading();
			
			args = event.getArgs();
			String textMsg = (String) args[1];
			
			Vector vBaoUResult = (Vector) args[0];
			List<Integer> lstBaoURes = new ArrayList<Integer>(vBaoUResult);
			
			if(lstBaoURes != null && lstBaoURes.size() >0){
				nextAction = lstBaoURes.get(0);//index 0: action
				int bigWinIndex = lstBaoURes.get(1);//index 1: user u
				servPosNextTurn = lstBaoURes.get(2);//index 2: pos next turn
				
				List<Integer> lst_XoeCard = new ArrayList<Integer>();
				List<Integer> lst_chanBao = new ArrayList<Integer>();
				List<Integer> lst_userCard = new ArrayList<Integer>();
				List<Integer> lst_showCard = new ArrayList<Integer>();
				List<Integer> lst_cardU = new ArrayList<Integer>();
				
				// -2 separates the groups of the result
				List<Integer> wall = new ArrayList<Integer>();
				for (int i = 0; i < lstBaoURes.size(); i++) {
					int tmp = lstBaoURes.get(i);
					if(tmp == -2){
						wall.add(i);
					}
				}
				
				// The loops need at least four markers. The groups are batbao positions, user
				// cards, shown cards and U cards, and only values greater than -1 are kept. The
				// last three groups are joined in lst_XoeCard so they can be laid out together.
				if(wall != null && wall.size() >0){
					for (int i = wall.get(0)+1; i < wall.get(1); i++) {
						int value = lstBaoURes.get(i);
						if(value > -1){
							lst_chanBao.add(value);
						}
					}
					for (int i = wall.get(1)+1; i < wall.get(2); i++) {
						int value = lstBaoURes.get(i);
						if(value > -1){
							lst_userCard.add(value);
							lst_XoeCard.add(value);
						}
					}
					for (int i = wall.get(2)+1; i < wall.get(3); i++) {
						int value = lstBaoURes.get(i);
						if(value > -1){
							lst_showCard.add(value);
							lst_XoeCard.add(value);
						}
					}
					for (int i = wall.get(3)+1; i < lstBaoURes.size(); i++) {
						int value = lstBaoURes.get(i);
						if(value > -1){
							lst_cardU.add(value);
							lst_XoeCard.add(value);
						}
					}
				}
				
				toastCustomCenterVertical(textMsg, Toast.LENGTH_LONG);
				
				String userU = "";
				if(bigWinIndex > -1){
					userU = getUsernameFromServerPosition(playerWrapper.lstChanPlayer, bigWinIndex);
					// Keeps the U winner's server position for setOnTurn's house-U badge and the
					// resume path.
					serverPosU = bigWinIndex;
				}
				
				startTime(servPosNextTurn,nextAction);
				setOnTurn(servPosNextTurn,nextAction);
				
				if(BemContext.instance.username.equals(userU)){
					index = 1;
				}
				
				if(lst_XoeCard != null && lst_XoeCard.size() > 0){
					layoutCardDeck.showBaiU(lst_XoeCard);
				}
				
				actions.setActiveAction(11);
			}
			break;
		}
		
		// Resume snapshot requested by receiveData. resumetable rebuilds the local hand from it.
		case 222:
		{
			hideLoading();
			
			Object obj = event.getArgs()[0];
			resumetable(obj);
            break;
		}
        
		case 236:// thay đổi luật chơi
		{
			hideLoading();
			
			int id = (Integer)event.getArgs()[0];
			// Updates the rule id and toasts the new law name.
			LAWID = id;
    		String lawname = getLawName(id);
    		setTableDeposit(deposit);
			toastCustomCenterVertical("Luật thay đổi: "+lawname, Toast.LENGTH_SHORT);
			SoundManager.playSoundBlindChange(this);
			break;
		}
		

		case 161:
		{
			hideLoading();
			
			deposit = (Long) event.getArgs()[0];
			setTableDeposit(deposit);
			// The toast shows twice the deposit. For example, a deposit of 500 shows a bet of
			// 1000.
			long mucCuoc = 2*deposit;
			toastCustomCenterVertical("Tiền cược thay đổi. Mức cược mới "+ mucCuoc, Toast.LENGTH_SHORT);
			SoundManager.playSoundBlindChange(this);
			break;	
		}		
		
		case 237:
		{
			hideLoading();
			
			Vector vXemnocResult = (Vector) event.getArgs()[0];
			List<Integer> lstNocRes = new ArrayList<Integer>(vXemnocResult);
			
			// Passes the noc card ids to the xem noc panel as they are.
			layoutXemNoc.showNoc(lstNocRes);
			
			break;
		}
		
		case 240:
		{
			hideLoading();
			
			if (viewCuocU != null) {
				if (viewCuocU.isShow()) {
					viewCuocU.showOptions(false);
				}
				table.removeView(viewCuocU);
			}
			
			args = event.getArgs();
			String text1 = (String) args[0];
			String text2 = (String) args[1];
			String text3 = (String) args[2];
			String text4 = (String) args[3];
			
			txtChicken.setText(Util.formatCurrencyNotRoundUp(Long.parseLong(text4)));
			
			showLayoutResXuongU(text1, text2, text3);
			break;
		}
		
		case 238:
		{
			hideLoading();
			
			args = event.getArgs();
			String textMsg = (String) args[1];

			Vector vFeed = (Vector) args[0];
			
			// Splits the payload into per-player balance and pot updates, then shows the message.
			feedChickenKoin(vFeed);	
			toastCustomCenterVertical(textMsg, Toast.LENGTH_LONG);

			break;
		}
		
		case 14:
		{
			hideLoading();
			
			Vector<ChanResult> vResult = (Vector)event.getArgs()[0];
			 
			isPlaying = false;
			userOnTurn = "";
			if (lastRunningAvt != null) {
				lastRunningAvt.time.stopTimeRun();
			}
			timeAC6h.setVisibility(View.INVISIBLE);
			
			ketqua(vResult);
			
			for (int i = 0; i < playerWrapper.lstChanPlayer.size(); i++) {
				playerWrapper.lstChanPlayer.get(i).isPlaying =false;
			}
			
			isThroughEndGame =true;
			
			stopRunTime();
			
			Handler handler = new Handler();
			 handler.postDelayed(new Runnable() {	   
			 	@Override
			 	public void run() {
			 			if(playerWrapper.lstChanPlayer.size()>1){
			 			toastCustomBottom("Ván chơi kết thúc. Ván bài mới sẽ bắt đầu sau giây lát!",Toast.LENGTH_LONG);
				 	}
			 }
			}, 8000);

			break;
		}
		
		case 16:
		{
			hideLoading();
			
			args = event.getArgs();
			String text  = (String) args[1];
			int action  = (Integer) args[0];
			
			if(action == -1){
				actions.setActiveAction(10);
			}
			else if (action == 0){
				actions.setActiveAction(11);
			}
			else if (action == 1){
				actions.setActiveAction(12);
			}
			
			toastCustomCenterVertical(text, Toast.LENGTH_LONG);
			break;
		}
		
		case 17:
		{
			hideLoading();
			
			nextAction = (Integer) args[1];
			servPosNextTurn = (Integer) args[2];
			((Integer) args[3]).intValue();
			int posPlayerLeave = (Integer) args[4];
			boolean isRemove = ((Integer) args[5]).intValue() == 1;
			
			String nextTurn = getUsernameFromServerPosition(playerWrapper.lstChanPlayer, servPosNextTurn);
			String userLeave = getUsernameFromServerPosition(playerWrapper.lstChanPlayer, posPlayerLeave);
			KLog.log("----------- User leave:"+userLeave);
			
			// If the local user is the one leaving, the screen is closed through the normal or
			// resume path, a balance refresh is requested, and nothing else runs.
			if(isMe(userLeave)){
				if(!resume){
					back2Activity();
				}
				else{
					backResumeAct();
				}
				BemContext.instance.session.updateBalance();
				break;
			}
			
			int cposUserLeave = -1;
			List<ChanPlayer> lstPlayer = playerWrapper.lstChanPlayer;
			int numPlayer = lstPlayer.size();
			for (int i = 0; i < numPlayer; i++) {
				// Both username and server position must match before the seat is cleared.
				if(lstPlayer.get(i).username.equals(userLeave) && lstPlayer.get(i).srvposition == posPlayerLeave){
					cposUserLeave = lstPlayer.get(i).position;
					if(isRemove){
						lstPlayer.remove(i);
					}
					break;
				}
			}
			
			leaveUser(cposUserLeave);
			if(!isRemove){
				showBao(cposUserLeave, R.drawable.chan_outgame);
			}
			else{
				goneBao(cposUserLeave);
			}
			
			setChanPlayers(false);
			startTime(servPosNextTurn,nextAction);
			// The buttons are re-set only when the local user becomes the next turn and was not
			// already on turn.
			if(isPlaying && !isMe(userOnTurn) && isMe(nextTurn)){
				setOnTurn(servPosNextTurn,nextAction);
			}
			break;
		}
		
		default:
            break;
		}
	}
	
	/**
	 * Window position of a seat's avatar image together with the whole avatar view's size. Unknown
	 * seats return null.
	 */
	public CGSize getAvatarPos(int clientPos) {
		AvatarViewChan avtView = null;
		switch (clientPos) {
		case 0:
			System.out.println("vi tri 12h");
			avtView = player_12h;
			break;
		case 3:
			System.out.println("vi tri 3h");
			avtView = player_3h;
			break;
		case 6:
			System.out.println("vi tri 6h");
			avtView = player_6h;
			break;
		case 9:
			System.out.println("vi tri 9h");
			avtView = player_9h;
			break;
		}
		int[] location = { 100, 100 };
		if (avtView != null) {
			avtView.avatar.getLocationInWindow(location);
			KLog.log("------ get avt pos : "+clientPos+" x:"+location[0]+"  y:"+
				location[1]);
			
			return new CGSize(location[0], location[1], avtView.getWidth(), avtView.getHeight());
		}
		return null;
	}
	
	/**
	 * Nhận đồng gà
	 * @param vFeed
	 */
	public void feedChickenKoin(Vector vFeed){
		// Each part ends at a -2 marker, and at most four parts are read. A part needs at least
		// four values: server position, new pot amount, amount lost and new balance. For example,
		// [2, 500, 100, 9900, -2] gives seat balance 9900, a flying 100 and a pot of 500. Values
		// after the last marker are ignored.
		List<Integer> lstFeed = new ArrayList<Integer>(vFeed);
		
		if(lstFeed != null && lstFeed.size() >0){
			
			List<Integer> wall = new ArrayList<Integer>();
			for(int i=0; i<lstFeed.size(); i++){
				if(lstFeed.get(i) == -2){
					wall.add(i);
				}
			}
			List<List<Integer>> lst = new ArrayList<List<Integer>>();
			if(wall != null && wall.size() >0){
				if(wall.size() > 0){
					List<Integer> lstTmp = new ArrayList<Integer>();
					// The first part runs from index 0 up to the first marker. Each later part
					// starts one index after the previous marker.
					for (int j=0;j<wall.get(0);j++){
						int tmp = lstFeed.get(j);
						lstTmp.add(tmp);
					}
					lst.add(lstTmp);
				}
				if(wall.size() > 1){
					List<Integer> lstTmp = new ArrayList<Integer>();
					for (int j=wall.get(0)+1;j<wall.get(1);j++){
						int tmp = lstFeed.get(j);
						lstTmp.add(tmp);
					}
					lst.add(lstTmp);
				}
				if(wall.size() > 2){
					List<Integer> lstTmp = new ArrayList<Integer>();
					for (int j=wall.get(1)+1;j<wall.get(2);j++){
						int tmp = lstFeed.get(j);
						lstTmp.add(tmp);
					}
					lst.add(lstTmp);
				}
				if(wall.size() > 3){
					List<Integer> lstTmp = new ArrayList<Integer>();
					for (int j=wall.get(2)+1;j<wall.get(3);j++){
						int tmp = lstFeed.get(j);
						lstTmp.add(tmp);
					}
					lst.add(lstTmp);
				}
			}
			if(lst != null && lst.size() >0){
			for(int i=0; i<lst.size(); i++){
				List<Integer> lstFinal = lst.get(i);
				if(lstFinal != null && lstFinal.size()>3){
					int servpos = lstFinal.get(0);
					int chickenMoney = lstFinal.get(1);
					int looseMoney = lstFinal.get(2);
					int balance_new = lstFinal.get(3);
					
					updateBalance(servpos,balance_new);
					showUpKoinLoose(servpos,looseMoney);
					txtChicken.setText(Util.formatCurrencyNotRoundUp(chickenMoney));
				}
				}
			}
		}
	}
	
	public void updateBalance(int servpos, int balance_new){
		for(int i=0; i<playerWrapper.lstChanPlayer.size(); i++){
			// Every player at the given server position gets the new balance label. Seat 6 also
			// updates BemContext.instance.balance.
			if(servpos == playerWrapper.lstChanPlayer.get(i).srvposition){
				switch (playerWrapper.lstChanPlayer.get(i).position) {
				case 0:
					player_12h.money.setText(Util.formatCurrency(balance_new));
					break;
				case 3:
					player_3h.money.setText(Util.formatCurrency(balance_new));
					break;
				case 6:
					BemContext.instance.balance = balance_new;
					player_6h.money.setText(Util.formatCurrency(balance_new));
					break;
				case 9:
					player_9h.money.setText(Util.formatCurrency(balance_new));
					break;
				}
			}
		}
	}
	
	public void showUpKoinLoose(int servpos,int looseMoney){
		// Returns without animating when no player holds the server position.
		String username = getUsernameFromServerPosition(playerWrapper.lstChanPlayer, servpos);
		if(username == null || username.equals("")) return;
		Point point = getPoint((List) playerWrapper.lstChanPlayer, username);
			
		Point p1 = new Point();
		// The 3h avatar's size is used to find the center of every seat, so all seats are assumed
		// to share its size.
		p1.x = point.x + player_3h.getWidth() / 2;
		p1.y = point.y + player_3h.getHeight() / 2;

		Point p2 = new Point();
		p2.x = point.x + player_3h.getWidth() / 2;
		p2.y = point.y;

		AnimationUtil.showUpKoin2(table, looseMoney, p1, p2);
	}
	
	public void ketqua(Vector<ChanResult> lstResult) {
		// Removes views left from the previous result before the new one is shown.
		for (int i = 0; i < views.size(); i++) {
			table.removeView(views.get(i));
		}
		views = new ArrayList<>();
		
		btn_boc.setVisibility(View.GONE);
		timeAC6h.stopTimeRun();
		
		stopRunTime();
		
		if(lstResult.size()>0){
			for (int i = 0; i < lstResult.size(); i++) {
				// Each result row is matched by username to update the stored balance and the seat
				// label. Seat 6 also updates BemContext.instance.balance.
				for (int j = 0; j < playerWrapper.lstChanPlayer.size(); j++) {
					if(lstResult.get(i).username.equals(playerWrapper.lstChanPlayer.get(j).username)){
						playerWrapper.lstChanPlayer.get(j).balance = lstResult.get(i).balance;
						
						switch (playerWrapper.lstChanPlayer.get(j).position) {
						case 0:
							player_12h.money.setText(Util
									.formatCurrency(lstResult.get(i).balance));
							break;
						case 3:
							player_3h.money.setText(Util.formatCurrency(lstResult.get(i).balance));
							break;
						case 6:
							BemContext.instance.balance = lstResult.get(i).balance;
							player_6h.money.setText(Util
									.formatCurrency(lstResult.get(i).balance));
							break;
						case 9:
							player_9h.money.setText(Util.formatCurrency(lstResult.get(i).balance));
							break;
						}
					}
				}
			}
			// Switches to group 11 only when the local user has a result row.
			for (int i = 0; i < lstResult.size(); i++) {
				if(lstResult.get(i).username.equals(BemContext.instance.username)){
					actions.setActiveAction(11);
					break;
				}
			}
			// Flies each row's diffBalance from the center of its seat up to the seat's top edge.
			for (int i = 0; i < lstResult.size(); i++) {
				Point point = getPoint((List) playerWrapper.lstChanPlayer, lstResult.get(i).username);
				System.out.println("------- Fly Koin| "+lstResult.get(i).username+"|"+point);
				Point p1 = new Point();
				p1.x = point.x + player_3h.getWidth() / 2;
				p1.y = point.y + player_3h.getHeight() / 2;

				Point p2 = new Point();
				p2.x = point.x + player_3h.getWidth() / 2;
				p2.y = point.y;

				AnimationUtil.showUpKoin2(table, lstResult.get(i).diffBalance, p1, p2);
			}
		}
	}
	
	/**
	 * First player with that server position gives its seat, and -1 means none, which every switch
	 * on seat ignores.
	 */
	private int findSeatPosFromServPos(int servPos){
		List<ChanPlayer> lstPlayer = playerWrapper.lstChanPlayer;
		for (ChanPlayer pl : lstPlayer) {
			if(pl.srvposition == servPos) return pl.position;
		}
		return -1;
	}
	
	/**
	 * First seat whose player has the username, or -1.
	 */
	private int finSeatPos(String username) {
		List<ChanPlayer> lstPlayer = playerWrapper.lstChanPlayer;
		for (ChanPlayer pl : lstPlayer) {
			if (pl.username.equals(username))
				return pl.position;
		}
		return -1;
	}
	
	private int findSeatPos(String username) {
		List<ChanPlayer> lstPlayer = playerWrapper.lstChanPlayer;
		for (ChanPlayer pl : lstPlayer) {
			if (pl.username.equals(username))
				return pl.position;
		}
		return -1;
	}
	

	/**
	 * First player at the given seat, or null.
	 */
	private BasePlayer findPlayer(int pos) {
		List<ChanPlayer> lstPlayer = playerWrapper.lstChanPlayer;
		for (BasePlayer pl : lstPlayer) {
			if (pl.position == pos)
				return pl;
		}
		return null;
	}
	
	/**
	 * Starts the turn clock and chooses the buttons for the player at servPos. The local user runs
	 * the separate timeAC6h circle, except in ACTION_XUONG_U, where the avatar clock runs with
	 * startTimeRun(true). startTime must run first so the clocks have their durations.
	 */
	private void setOnTurn(int servPos, int nextAction) {
		String username = getUsernameFromServerPosition(playerWrapper.lstChanPlayer, servPos);
		
		userOnTurn = username;

		int pos = findSeatPosFromServPos(servPos);
		boolean action_danh_bai = (nextAction & ACTION_DANH_BAI) == ACTION_DANH_BAI;
		boolean action_an_bai = (nextAction & ACTION_AN_BAI) == ACTION_AN_BAI;
		boolean action_chiu_bai = (nextAction & ACTION_CHIU_BAI) == ACTION_CHIU_BAI;
		boolean action_boc_bai = (nextAction & ACTION_BOC_BAI) == ACTION_BOC_BAI;
		boolean action_duoi_bai = (nextAction & ACTION_DUOI_BAI) == ACTION_DUOI_BAI;
		boolean action_bo_chiu = (nextAction & ACTION_BO_CHIU) == ACTION_BO_CHIU;
		boolean action_chan_bao = (nextAction & ACTION_CHAN_BAO) == ACTION_CHAN_BAO;
		boolean action_xuong_u = (nextAction & ACTION_XUONG_U) == ACTION_XUONG_U;

		AvatarViewChan avatar = null;
		if (pos == 0) {
			avatar = player_12h;
		} else if (pos == 3) {
			avatar = player_3h;
		} else if (pos == 6) {
			avatar = player_6h;
		} else if (pos == 9) {
			avatar = player_9h;
		}
		
		if(avatar!= null){
			
			// The target clock is stopped before it is started again, so a repeat turn for the
			// same seat begins from a fresh start.
			avatar.time.stopTimeRun();
			timeAC6h.stopTimeRun();		
			
			// When the turn moves to a new seat, the previous seat's clock is stopped, together
			// with the 6h circle if that seat was the local one. The new seat is then recorded.
			if(avatar != lastRunningAvt){
				if(userOnTurn.equals(me)){
					// Chay ham dong ho dac biet theo xuong u
					if (action_xuong_u) {
						avatar.time.startTimeRun(true);
					} else {
						timeAC6h.startTimeRun();
					}
				}
				else{
					avatar.time.startTimeRun();
				}
				
				if(lastRunningAvt != null){
					if(lastRunningAvt == player_6h){
						timeAC6h.stopTimeRun();
					}
					lastRunningAvt.time.stopTimeRun();
				}
				lastRunningAvt = avatar;
			}
			else{
				if(userOnTurn.equals(me)){
					// Chay ham dong ho dac biet theo xuong u
					if (action_xuong_u) {
						avatar.time.startTimeRun(true);
					} else {
						timeAC6h.startTimeRun();
					}
				}
				else{
					avatar.time.startTimeRun();
				}
			}
		}
		
		
		// For a chiu or bỏ chiu choice, every clock is stopped and only the local circle runs, and
		// only when the choice is the local user's.
		if(action_chiu_bai && action_bo_chiu){
			timeAC6h.stopTimeRun();
			player_6h.time.stopTimeRun();
			player_12h.time.stopTimeRun();
			player_9h.time.stopTimeRun();
			player_3h.time.stopTimeRun();
			
			if(isMe(username)){
				timeAC6h.startTimeRun();
			}
		}
		
		// Both buttons are hidden first. The branches below show them again only when they apply.
		btn_boc.setVisibility(View.GONE);
		btn_xemnoc.setVisibility(View.GONE);
		System.out.println("-------Next Action|>" + nextAction);
		// Neu khong phai la chinh nguoi choi
		if (!isMe(username)) {
			// When another seat is acting, the local user sees group 12 while playing and 10
			// otherwise.
			if (isUserPlaying(BemContext.instance.username)) {
				System.out.println("-------user playing!");
				actions.setActiveAction(12);
			} else {
				System.out.println("-------user not playing!");
				actions.setActiveAction(10);
			}
			// When another player may declare U, the xem noc button and the house-U badge at
			// serverPosU are shown.
			if (action_xuong_u) {
				String cardNameTmp = cardName[IdBaiboc/4];
				String usernameU = getUsernameFromServerPosition(playerWrapper.lstChanPlayer,serverPosU);
				
				btn_xemnoc.setVisibility(View.VISIBLE);
				int posU = findSeatPosFromServPos(serverPosU);
				showBao(posU,R.drawable.chan_house_u);
			}
		}

		// Neu la chinh nguoi choi
		else {
			// The conditions are checked in order and each calls setActiveAction, so several can
			// fire for one mask. For example, mask 11 (1 | 2 | 8) calls 5 and then 7.
			if (action_danh_bai) {
				if(tracua){
					actions.setActiveAction(9);
				}
				else {
					actions.setActiveAction(5);
				}
			}
			if (action_an_bai && action_boc_bai) {
				actions.setActiveAction(7);
				btn_boc.setVisibility(View.VISIBLE);
			}
			if (action_an_bai && action_duoi_bai) {
				actions.setActiveAction(6);
			}
			if (action_chiu_bai && action_bo_chiu) {
				actions.setActiveAction(8);
			}
			if (action_xuong_u) {
				actions.setActiveAction(10);
				System.out.println("=======ACTION_XUONG_U=======");
				showLayoutXuongU();
			}
			// A chan bao turn switches to group 11 and, after 2000 ms, asks the server to apply it
			// unless the game has ended in the meantime.
			if (action_chan_bao) {
				actions.setActiveAction(11);
				Handler baoHandler = new Handler();
				baoHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						if(!isThroughEndGame){
						showLoading();
						BemContext.instance.session.chanBibao();
						}
					}
				}, 2000);
			}
		}
	}

	private boolean isUserPlaying(String username) {
		// Returns the isPlaying flag of the first matching player. A null or unknown username
		// gives false.
		if (username != null) {
			List<ChanPlayer> lstPlayer = playerWrapper.lstChanPlayer;
			for (ChanPlayer pl : lstPlayer) {
				if (pl.username.equals(username))
					return pl.isPlaying;
			}
		}
		return false;
	}
	
	private boolean isMe(String username) {
		// A null username is never the local user.
		return username != null ? BemContext.instance.username.equals(username) : false;
	}
	
	/**
	 * Hien thi thong tin nguoi choi
	 * 
	 * @param reset
	 */
	public void setChanPlayers(boolean reset) {
		// isPlaying is only ever set true here. Clearing it is left to the game-end and clearGame
		// paths.
		List<ChanPlayer> lstPlayer = playerWrapper.lstChanPlayer;

		int numPlayer = lstPlayer.size();
		
		for (int i = 0; i < numPlayer; i++) {
			if(lstPlayer.get(i).isPlaying){
				isPlaying = true;
			}
		}
		// A reset clears the avatars and rotates seats before every player is drawn again.
		if (reset) {
			resetPlayers();
			xoay_player(lstPlayer);//hàm nàm trong base
		}
		for (int i = 0; i < numPlayer; i++) {
			ChanPlayer chanPlayer = lstPlayer.get(i);
			showPlayer(chanPlayer.position, chanPlayer.screen_name, chanPlayer.balance, chanPlayer.isPlaying,
					chanPlayer.isHost, chanPlayer.isReady, chanPlayer.quiter);
		}
	}
	
	/**
	 * Updates the stored balance of the first matching username, the global balance when it is the
	 * local user, and the seat label.
	 */
	private void updateKoin(String username, int newKoin) {
		List<ChanPlayer> lstPlayer = playerWrapper.lstChanPlayer;
		for (ChanPlayer pl : lstPlayer) {
			if (pl.username.equals(username)) {
				pl.balance = newKoin;
				break;
			}
		}
		if (username.equals(me)) {
			BemContext.instance.balance = newKoin;
		}

		AvatarViewChan avt = findAvatarView(username);

		if (avt != null) {
			avt.money.setText(Util.formatCurrency(newKoin));
		}
	}
	
	/**
	 * Same as the username version, except that seat 6 stands for the local user.
	 */
	private void updateKoin(int pos, int newKoin) {
		List<ChanPlayer> lstPlayer = playerWrapper.lstChanPlayer;
		for (ChanPlayer pl : lstPlayer) {
			if (pl.position == pos) {
				pl.balance = newKoin;
				break;
			}
		}

		if (pos == 6) {
			BemContext.instance.balance = newKoin;
		}

		AvatarViewChan avt = findAvatarView(pos);

		if (avt != null) {
			avt.money.setText(Util.formatCurrency(newKoin));
		}
	}
	
	/**
	 * Maps seats 0, 3, 6 and 9 to their avatar views. Other values give null.
	 */
	private AvatarViewChan findAvatarView(int pos) {
		AvatarViewChan avt = null;
		switch (pos) {
		case 0:
			avt = player_12h;
			break;

		case 3:
			avt = player_3h;
			break;

		case 6:
			avt = player_6h;
			break;

		case 9:
			avt = player_9h;
			break;
		}
		return avt;
	}
	
	/**
	 * Finds the seat of the first player with that username, then its view. An unknown name gives
	 * null.
	 */
	private AvatarViewChan findAvatarView(String username) {
		List<ChanPlayer> lstPlayer = playerWrapper.lstChanPlayer;
		int pos = -1;
		for (ChanPlayer pl : lstPlayer) {
			if (pl.username.equals(username)) {
				pos = pl.position;
				break;
			}
		}

		switch (pos) {
		case 0:
			return player_12h;

		case 3:
			return player_3h;

		case 6:
			return player_6h;

		case 9:
			return player_9h;
		}
		return null;
	}
	
	private void dropCard6h(){
		
	}
	
	/**
	 * Rebuilds the local turn and hand from the resume snapshot. Values are Longs: index 0 is the
	 * action mask, 1 the current server position and 2 the loc count, followed by the local hand
	 * up to the first -1.
	 */
	protected void resumetable(Object obj){
		KLog.log("--------- Run Resume table");
		List<Integer> wall = new ArrayList<Integer>();
		CommonVectorValue proto = (CommonVectorValue) obj;
		Vector lstResume = proto.getLstIntValue();
		for (int i = 0; i < lstResume.size(); i++) {
			System.out.println("-----------: Danh sách resume: "+lstResume.get(i));
		}
		int nextAction = ((Long) lstResume.get(0)).intValue();
		int currentPlay = ((Long) lstResume.get(1)).intValue();
		int loc = ((Long) lstResume.get(2)).intValue();
		
		String currentTurn =getUsernameFromServerPosition(playerWrapper.lstChanPlayer, currentPlay);
		
		boolean action_bao_u = (nextAction & ACTION_BAO_U) == ACTION_BAO_U;
		// During a bao U phase the clocks and buttons are not started.
		if(!action_bao_u){
			startTime(currentPlay,nextAction);
			setOnTurn(currentPlay,nextAction);
			}
		
		for (int i = 0; i < lstResume.size(); i++) {
			int tmp  = ((Long) lstResume.get(i)).intValue();
			if(tmp == -1){
				wall.add(i);
			}
		}
		
		ArrayList<ChanPlayer> lstChan =(ArrayList<ChanPlayer>) playerWrapper.lstChanPlayer;

		ChanPlayer player =null;
		
		// The player at seat 6 is taken as the local player. The hand ids are appended to both
		// that player's vIdCardOnhand and lstCardOnHand, so both must be empty before the call.
		for (int i = 0; i < playerWrapper.lstChanPlayer.size(); i++) {
			if(lstChan.get(i).position ==6){
				player = lstChan.get(i);
				break;
			}
		}
		
		if(wall != null && wall.size() >0){
			for (int i=3; i<wall.get(0);i++){
				player.vIdCardOnhand.add(((Long) lstResume.get(i)).intValue());
				lstCardOnHand.add(((Long) lstResume.get(i)).intValue());
			}
		}
		
		// Redraws the local cards from the rebuilt lists.
		layoutCardDeck.resumeChanCard();
	}
	
	protected void resetNameOnAvatar() {
		List<ChanPlayer> lstPlayer = playerWrapper.lstChanPlayer;
		for (BasePlayer pl : lstPlayer) {
			setUserTextStatus(pl.position, pl.screen_name, false);
		}
	}
	
	/**
	 * Sets clock durations for the next turn from the action mask. Other players get the four
	 * avatar clocks through setTime, and the local user gets timeAC6h, which is then made visible.
	 * ACTION_XUONG_U uses TIME_BIG_WIN for both, and every other action uses TIME_PLAY.
	 */
	public void startTime(int servPos, int nextAction) {
		String username = getUsernameFromServerPosition(playerWrapper.lstChanPlayer, servPos);
			boolean action_danh_bai = (nextAction & ACTION_DANH_BAI) == ACTION_DANH_BAI;
			boolean action_an_bai = (nextAction & ACTION_AN_BAI) == ACTION_AN_BAI;
			boolean action_chiu_bai = (nextAction & ACTION_CHIU_BAI) == ACTION_CHIU_BAI;
			boolean action_boc_bai = (nextAction & ACTION_BOC_BAI) == ACTION_BOC_BAI;
			boolean action_duoi_bai = (nextAction & ACTION_DUOI_BAI) == ACTION_DUOI_BAI;
			boolean action_bo_chiu = (nextAction & ACTION_BO_CHIU) == ACTION_BO_CHIU;
			boolean action_bao_u = (nextAction & ACTION_BAO_U) == ACTION_BAO_U;
			boolean action_xuong_u = (nextAction & ACTION_XUONG_U) == ACTION_XUONG_U;
			if(!isMe(username)){
				if(action_danh_bai){
					setTime(TIME_PLAY*1000);
				}
				if(action_an_bai && action_boc_bai) {
					setTime(TIME_PLAY*1000);
				}
				if(action_an_bai && action_duoi_bai) {
					setTime(TIME_PLAY*1000);
				}
				if(action_chiu_bai && action_bo_chiu) {
					setTime(TIME_PLAY*1000);
				}
				if(action_bao_u) {
					setTime(TIME_PLAY*1000);
				}
				if(action_xuong_u) {
					setTime(TIME_BIG_WIN*1000);
				}
			}
			else{
				if(action_danh_bai){
					timeAC6h.setTime(TIME_PLAY*1000);
				}
				if(action_an_bai && action_boc_bai) {
					timeAC6h.setTime(TIME_PLAY*1000);
				}
				if(action_an_bai && action_duoi_bai) {
					timeAC6h.setTime(TIME_PLAY*1000);
				}
				if(action_chiu_bai && action_bo_chiu) {
					timeAC6h.setTime(TIME_PLAY*1000);
				}
				if(action_bao_u) {
					timeAC6h.setTime(TIME_PLAY*1000);
				}
				// Even for the local user, xuong U sets the avatar clocks, because setOnTurn runs
				// the local avatar clock in that case.
				if(action_xuong_u) {
					setTime(TIME_BIG_WIN*1000);
				}
				timeAC6h.setVisibility(View.VISIBLE);
			}
	}
	
	/**
	 * Xắp Xếp lại bài trên tay
	 * @param userCards
	 */
	private void sortBaiChan(List<Integer> userCards){
		// Reorders the hand in place into groups appended to pCards: four of one rank (id/4), then
		// pairs of one rank, then two-card and three-card runs inside one id/12 group of three
		// ranks, then the rest with rank 24 first. Example: [0,1,2,3,5,6,9,13,96] becomes
		// [0,1,2,3, 5,6, 96,9,13].
		List<Integer> pCards = new ArrayList<Integer>();
		//Sort lại giá trị userCards lần đầu
		 Collections.sort(userCards);
		 	int i = 0;
		 	// Sorting first puts equal ranks next to each other, so four equal ranks always sit at
		 	// i to i+3.
		 	while (i < userCards.size() - 3)
		 	{
		 		if(userCards.get(i)/4 == userCards.get(i+1)/4 && userCards.get(i)/4 == userCards.get(i+2)/4 && userCards.get(i)/4 == userCards.get(i+3)/4){
					pCards.add(userCards.get(i));
					pCards.add(userCards.get(i+1));
					pCards.add(userCards.get(i+2));
					pCards.add(userCards.get(i+3));
					userCards.remove(i);
					userCards.remove(i);
					userCards.remove(i);
					userCards.remove(i);
					continue;
				}
		 		i++;
			}
		 	
		 	i = 0;
		 	// After quads are gone, any two adjacent equal ranks form a pair and are moved out
		 	// together.
		 	while (i < userCards.size() - 1)
		 	{
		 		if(userCards.get(i)/4 == userCards.get(i+1)/4){
					pCards.add(userCards.get(i));
					pCards.add(userCards.get(i+1));
					userCards.remove(i);
					userCards.remove(i);
					continue;
		 		}
		 		i++;
		 	}
		 	
		 	i = 0;
			while (i < userCards.size() - 1)
			{
				 // Takes two different ranks of one group when no third card of that group
				 // follows, at the end of the list or in the middle. If three group members
				 // follow, it skips them with i + 3 so the next loop can take them as a triple.
				 if((i == userCards.size() - 2) && (userCards.get(i)/12 == userCards.get(i+1)/12) && userCards.get(i)/4 != userCards.get(i+1)/4
						 || (i < userCards.size() - 2) && (userCards.get(i)/12 == userCards.get(i+1)/12) && userCards.get(i)/4 != userCards.get(i+1)/4 && userCards.get(i)/12 != userCards.get(i+2)/12){
					 pCards.add(userCards.get(i));
					 pCards.add(userCards.get(i+1));
					 userCards.remove(i);
					 userCards.remove(i);
					 continue;
				 }
				 if (userCards.get(i)/12 != userCards.get(i+1)/12){
					 i++;
					 continue;
				 }
				 i = i + 3;
			}
			 
			i = 0;
			// Moves three adjacent cards of one group with distinct first two ranks.
			while (i < userCards.size() - 2)
		 	{
		 		if(userCards.get(i)/12 == userCards.get(i+1)/12 && userCards.get(i)/4 != userCards.get(i+1)/4 && userCards.get(i)/12 == userCards.get(i+2)/12){
					pCards.add(userCards.get(i));
					pCards.add(userCards.get(i+1));
					pCards.add(userCards.get(i+2));
					userCards.remove(i);
					userCards.remove(i);
					userCards.remove(i);
					continue;
				}
		 		i++;
			}
			
			if(userCards.size() >= 1){
				// chi chi is moved to the front of the remaining cards
				if(userCards.get(userCards.size() - 1)/4 == 24){
					int cc = userCards.get(userCards.size() - 1);
					userCards.remove(new Integer(cc));
					userCards.add(0,cc);
				}
	
				for (int j = 0; j < userCards.size(); j++) {
					pCards.add(userCards.get(j));
		    	}
			}
			
			// Empties and refills the caller's list, so callers keep their reference and now see
			// the new order.
			userCards.removeAll(userCards);
			userCards.addAll(pCards);
	}
	
	
	public void toastMes(String username,String text){
		// Null or empty inputs are ignored, and the text is shown only to the named user.
		if (username == null || text == null) return;
		if(username.equals("") || text.equals("")) return;
		if(isMe(username)){
			toastCustomCenterVertical(text, Toast.LENGTH_LONG);
		}
	}
	
	public void setChanbao(int serverPos){
		// -1 means nobody is in batbao, and otherwise the badge goes on that player's seat.
		if(serverPos == -1) return;
		int posBatBao = findSeatPosFromServPos(serverPos);
		showBao(posBatBao, R.drawable.chan_batbao);
	}
	
	/**
	 * Hiển thị tên bài vừa đánh hoặc "Dưới" lên avatar người chơi
	 * @param servPos: vị trí server
	 * @param id: Id bài
	 * @param isDuoi: dưới bài
	 */
	private void showNameCard(int servPos, int id, boolean isDuoi){
		// Dưới text is overridden by the card name when a card id is also given. Ids 0..99 keep
		// id/4 within cardName's 25 entries. Seat 6 gets no bubble.
		int pos = findSeatPosFromServPos(servPos);
		String text = "";
		if(isDuoi) text = "Dưới";
		if (id > -1 && id <100) text = "Đánh " + cardName[id/4];
		if(text.equals("") || text == null) return;
		switch (pos) {
		case 0:
			addChat(0,text);
			break;
		case 3:
			addChat(3,text);
			break;
		case 9:
			addChat(9,text);
			break;
		}
	}
	
	/**
	 * Id of the last card drawn, set by events 10 and 234. It is read by click tags 6 to 11 and by
	 * setOnTurn for the card name.
	 */
	private int IdBaiboc;
	
	/**
	 * Khởi tạo lại bài cho từng người chơi
	 */
	public void clearGame() {
		// Clear canvas
		for (int i = 0; i < playerWrapper.lstChanPlayer.size(); i++) {
			// Clears every isPlaying flag before the seats are redrawn for a new game.
			playerWrapper.lstChanPlayer.get(i).isPlaying = false;
		}
		setChanPlayers(false);
		
		//hide các nút
		canvas.setVisibility(View.INVISIBLE);
		// Removes cards from seat 6 in both the deck and the xem noc panel.
		layoutCardDeck.removeCardChan(6);
		layoutXemNoc.removeCardChan(6);
		rlayoutLoc.setVisibility(View.INVISIBLE);
		btn_boc.setVisibility(View.GONE);
		btn_xemnoc.setVisibility(View.GONE);
		
		// -1 hides the badge on all four seats.
		goneBao(-1);
		
		// Closes any U result panel left open from the last game.
		if (resLayout != null) {
			if (resLayout.isShow()) {
				resLayout.showOptions(false);
			}
			table.removeView(resLayout);
		}
		
		actions.setActiveAction(10);
		
		gc();
	}
	
	@Override
	protected void showMessage64k(String msg, int duaration){
		if(isThroughEndGame){
			isThroughEndGame =false;
			toastCustomBottom(msg, duaration);
		}else{
			toastCustomCenterVertical(msg, duaration);
		}
	}
	
	public AvatarViewChan player_12h;
	public AvatarViewChan player_9h;
	public AvatarViewChan player_3h;

	/**
	 * A click on an occupied remote seat opens that player's info dialog. A click on an empty seat
	 * runs the invite path instead.
	 */
	public View.OnClickListener onPlayerClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.player_12h:
			{
				for (int i = 0; i < playerWrapper.lstChanPlayer.size(); i++) {
					if(playerWrapper.lstChanPlayer.get(i).position==0){
						// The host flag is true when the local user is the table host.
						showDialogUserInfo(player_12h.realAvatar.getDrawable(), me
								.equals(hostTable),
								playerWrapper.lstChanPlayer.get(i).screen_name,
								playerWrapper.lstChanPlayer.get(i).username,
								playerWrapper.lstChanPlayer.get(i).balance,
								playerWrapper.lstChanPlayer.get(i).avtInfo.gender == 1,
								playerWrapper.lstChanPlayer.get(i).desc, 
								playerWrapper.lstChanPlayer.get(i).quiter);
						return;
					}
				}
				checkLastGetLstInvite();
				break;
			}
			case R.id.player_9h:
			{
				for (int i = 0; i < playerWrapper.lstChanPlayer.size(); i++) {
					if(playerWrapper.lstChanPlayer.get(i).position==9){
						showDialogUserInfo(player_9h.realAvatar.getDrawable(), me
								.equals(hostTable), playerWrapper.lstChanPlayer.get(i).screen_name,
								playerWrapper.lstChanPlayer.get(i).username,
								playerWrapper.lstChanPlayer.get(i).balance,
								playerWrapper.lstChanPlayer.get(i).avtInfo.gender ==1,
								playerWrapper.lstChanPlayer.get(i).desc, 
							    playerWrapper.lstChanPlayer.get(i).quiter);
						return;
					}
				}
				checkLastGetLstInvite();
				break;
			}
			case R.id.player_3h:
			{
				for (int i = 0; i < playerWrapper.lstChanPlayer.size(); i++) {
					if(playerWrapper.lstChanPlayer.get(i).position==3){
						showDialogUserInfo(player_3h.realAvatar.getDrawable(), me
								.equals(hostTable), playerWrapper.lstChanPlayer.get(i).screen_name,
								playerWrapper.lstChanPlayer.get(i).username,
								playerWrapper.lstChanPlayer.get(i).balance,
								playerWrapper.lstChanPlayer.get(i).avtInfo.gender == 1,playerWrapper.lstChanPlayer.get(i).desc, 
								playerWrapper.lstChanPlayer.get(i).quiter);
						
						return;
					}
				}
				checkLastGetLstInvite();
				break;
			}
			}
		}
	};
	
	public void showBao(int pos, int idReource){
		// Shows the badge drawable on the seat's avatar. Unknown seats are ignored.
		switch (pos) {
		case 0:{
			player_12h.img_bao.setVisibility(View.VISIBLE);
			player_12h.img_bao.setBackgroundResource(idReource);
			break;}
		case 3:{
			player_3h.img_bao.setVisibility(View.VISIBLE);
			player_3h.img_bao.setBackgroundResource(idReource);
			break;}
		case 6:{
			player_6h.img_bao.setVisibility(View.VISIBLE);
			player_6h.img_bao.setBackgroundResource(idReource);
			break;}
		case 9:{
			player_9h.img_bao.setVisibility(View.VISIBLE);
			player_9h.img_bao.setBackgroundResource(idReource);
			break;}
		}
	}
	
	public void goneBao(int pos){
		// -1 hides the badges on all four seats at once. Other values hide one seat's badge.
		switch (pos) {
		case -1:{
			player_12h.img_bao.setVisibility(View.GONE);
			player_3h.img_bao.setVisibility(View.GONE);
			player_6h.img_bao.setVisibility(View.GONE);
			player_9h.img_bao.setVisibility(View.GONE);
			break;
		}
		case 0:{
			player_12h.img_bao.setVisibility(View.GONE);
			break;}
		case 3:{
			player_3h.img_bao.setVisibility(View.GONE);
			break;}
		case 6:{
			player_6h.img_bao.setVisibility(View.GONE);
			break;}
		case 9:{
			player_9h.img_bao.setVisibility(View.GONE);
			break;}
		}
	}
	
	/****************	Xướng cược Ù ********************/
	public void setListXuongU() {
		// Rebuilds the 22 bet entries from scratch on each call, so earlier selections and counts
		// are dropped. Each XuongU gets an id, a label, an unselected state and a count of 0.
		if(!lstXuongU.isEmpty()) {
			lstXuongU.clear();
		}
		if(!lstIdXuongU.isEmpty()) {
			lstIdXuongU.clear();
		}
		XuongU xuongU =new XuongU(1,"Xuông",false,0);
		lstXuongU.add(xuongU);
		XuongU xuongU1 =new XuongU(9,"Có ăn bòn",false,0);
		lstXuongU.add(xuongU1);
		XuongU xuongU2 =new XuongU(21,"Ù bòn",false,0);
		lstXuongU.add(xuongU2);
		XuongU xuongU3 =new XuongU(29,"Lèo",false,0);
		lstXuongU.add(xuongU3);

		XuongU xuongU4 =new XuongU(2,"Thông",false,0);
		lstXuongU.add(xuongU4);
		XuongU xuongU5 =new XuongU(14,"Thiên khai",false,0);
		lstXuongU.add(xuongU5);
		XuongU xuongU6 =new XuongU(22,"Chíu ù",false,0);
		lstXuongU.add(xuongU6);
		XuongU xuongU7 =new XuongU(34,"Bạch thủ Chi",false,0);
		lstXuongU.add(xuongU7);

		XuongU xuongU8 =new XuongU(3,"Chì",false,0);
		lstXuongU.add(xuongU8);
		XuongU xuongU9 =new XuongU(19,"Thiên ù",false,0);
		lstXuongU.add(xuongU9);
		XuongU xuongU10 =new XuongU(23,"Bạch thủ",false,0);
		lstXuongU.add(xuongU10);
		XuongU xuongU11 =new XuongU(35,"Bạch định",false,0);
		lstXuongU.add(xuongU11);

		XuongU xuongU12 =new XuongU(4,"Có chíu",false,0);
		lstXuongU.add(xuongU12);
		XuongU xuongU13 =new XuongU(20,"Địa ù",false,0);
		lstXuongU.add(xuongU13);
		XuongU xuongU14 =new XuongU(24,"Tôm",false,0);
		lstXuongU.add(xuongU14);
		XuongU xuongU15 =new XuongU(36,"Tám đỏ",false,0);
		lstXuongU.add(xuongU15);

		XuongU xuongU16 =new XuongU(37,"Thập thành",false,0);
		lstXuongU.add(xuongU16);
		XuongU xuongU17 =new XuongU(38,"Kính tứ Chi",false,0);
		lstXuongU.add(xuongU17);
		XuongU xuongU18 =new XuongU(39,"Hoa rơi Cửa Phật",false,0);
		lstXuongU.add(xuongU18);
		XuongU xuongU19 =new XuongU(40,"Cá lội Sân Đình",false,0);
		lstXuongU.add(xuongU19);
		XuongU xuongU20 =new XuongU(41,"Nhà lầu xe hơi HRCP",false,0);
		lstXuongU.add(xuongU20);
		XuongU xuongU21 =new XuongU(42,"Ngư ông bắt cá",false,0);
		lstXuongU.add(xuongU21);
	}

	public void showLayoutXuongU() {
		// Opens a full-screen bet picker over the table. Tapping entries selects them and updates
		// the summary text, Xướng sends the chosen ids and closes the picker, and Hủy clears the
		// choices.
		setListXuongU();
		final XuongUAdapter dataAdapter =  new XuongUAdapter(GameChanActivity.this,R.layout.xuongu_info,lstXuongU);
		viewCuocU = new ListCuocUView(getBaseContext());
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		table.addView(viewCuocU, layoutParams);

		GridView gv = viewCuocU.gridView;
		Button xuong = viewCuocU.btn_xuong;
		Button huy_xuong = viewCuocU.btn_huy_xuong;
		final TextView infoCuoc = viewCuocU.info_cuoc;
		// Holds the summary text between taps and is rebuilt from all selected entries on each
		// tap.
		final StringBuffer respondText = new StringBuffer();

		infoCuoc.setText("Bạn đã Ù rồi! Xin mời bạn xướng cược!");

		gv.setAdapter(dataAdapter);
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				XuongU xuongu = (XuongU) parent.getItemAtPosition(position);
				int idU = xuongu.getId();
				String name;

				// Entries 4, 9, 14, 24 and 29 stay selected and call setCount on every tap. All
				// other entries switch between selected and not selected.
				if(idU==4 || idU==9 || idU==14 || idU==24 || idU==29){
					xuongu.setSelected(true);
					xuongu.setCount();
				}
				else{
					if(!xuongu.isSelected()){
						xuongu.setSelected(true);
					}
					else{
						xuongu.setSelected(false);
					}
				}

				respondText.delete(0, respondText.length());
				for (XuongU tmp : dataAdapter.xuongUList) {
					if (tmp.isSelected()) {
						// Entries with a count above 1 are named through getStringCuocU, and the
						// others use their label.
						if(tmp.getCount()>1){
							name = getStringCuocU(tmp.getId(), tmp.getCount());
							respondText.append(name+ " ");
						}
						else{
							name = tmp.getName();
							respondText.append(name+ " ");
						}
					}
				}

				if (respondText.length() > 0) {
					infoCuoc.setText(""+String.valueOf(respondText));
				} else {
					infoCuoc.setText("Bạn đã Ù rồi! Xin mời bạn xướng cược!");
				}
			}
		});

		xuong.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				List<XuongU> lst = dataAdapter.xuongUList;

				for (int i = 0; i < lst.size(); i++) {
					XuongU xuongu = lst.get(i);
					if (xuongu.isSelected()) {
						if(xuongu.getCount()>1) {
							// Counted entries send id + count - 1. For example, id 9 with count 3
							// sends 11, which getStringCuocU names within the 9..13 range.
							int newId = xuongu.getId() + xuongu.getCount() - 1;
							lstIdXuongU.add(newId);
						}
						else{
							lstIdXuongU.add(xuongu.getId());
						}
					}
				}
				// An empty selection is not sent. The picker stays open with a prompt.
				if(lstIdXuongU!=null){
					if(lstIdXuongU.size()>0){
						BemContext.instance.session.chanXuongU(lstIdXuongU);
						if (viewCuocU != null && viewCuocU.isShow()) {
							viewCuocU.showOptions(false);
						}
						table.removeView(viewCuocU);
					}
					else{
						infoCuoc.setText("Bạn phải chọn cược để xướng!");
					}
				}
			}
		});

		huy_xuong.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Resets every entry's selection and count along with the summary text.
				infoCuoc.setText("Bạn đã Ù rồi! Xin mời bạn xướng cược!");
				respondText.delete(0, respondText.length());
				for(int i=0;i<dataAdapter.xuongUList.size();i++){
					dataAdapter.xuongUList.get(i).setSelected(false);
					dataAdapter.xuongUList.get(i).resetCount();
				}
			}
		});

		viewCuocU.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});

		if (viewCuocU != null && !viewCuocU.isShow()) {
			viewCuocU.showOptions(true);
		}

	}

	public void showLayoutResXuongU(String text1 ,String tex2,String text3) {
		// Shows the U result panel over the table with the three strings. The close button hides
		// and removes it, and clearGame removes it at the next start.
		resLayout = new ResultXuongU(getBaseContext(),text1,tex2,text3);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		table.addView(resLayout, layoutParams);

		resLayout.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				return false;
			}
		});
		final Button close = resLayout.close;
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (resLayout.isShow()) {
					resLayout.showOptions(false);
				}
				table.removeView(resLayout);
			}
		});

		if (resLayout != null && !resLayout.isShow()) {
			resLayout.showOptions(true);
		}

	}

	public String getStringCuocU(int id, int count){
		// Gives a name only for counts above 1 and ids in the counted ranges. For example, (24, 2)
		// gives "2 tôm". Anything else gives an empty string.
		String name ="";
		if(count<=1){
			name = "";
		}
		else {
			if (id >= 4 && id <= 8) {
				name = count+" chíu";
			}
			if (id >= 9 && id <= 13) {
				name = count+" bòn";
			}
			if (id >= 14 && id <= 18) {
				name = count+" thiên khai";
			}
			if (id >= 24 && id <= 28) {
				name = count+" tôm";
			}
			if (id >= 29 && id <= 33) {
				name = count+" lèo";
			}
		}
		return name;
	}

	/****************	Luat choi ********************/
	public String getLawName(int lawId){
		// Only 0 and 4 have names, and every other id gives an empty string.
		String lawname = "";
		if(lawId ==0){
			lawname = values[0];
		}
		if(lawId ==4){
			lawname = values[1];
		}
		return  lawname;
	}

	public int getLawId(String lawname){
		// Inverse of getLawName. Unknown names give 0.
		int lawId =0;
		if(lawname.equals(values[0])){
			lawId = 0;
		}
		if(lawname.equals(values[1])){
			lawId = 4;
		}
		return lawId;
	}
}
