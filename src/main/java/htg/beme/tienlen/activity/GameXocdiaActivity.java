/*
 * Drives one xoc dia table screen. It wires six betting doors, four chip selectors and the seat
 * avatars, reads the players, stake and phase timings from the launch Intent, and then redraws the
 * table from numbered server events handled in dispatchEvent. Server seat positions are rotated
 * into table seats so that the local user lands on seat 0, and each seat number selects one
 * player_N view. Per-door amounts sit in two six-slot lists in door order chan, le, 4trang, 4do,
 * 3trang, 3do. Bet, recap and decision events fill those lists, and the result event reads them to
 * animate chips before zeroing them. Chips are short-lived ImageViews added to the table, plus
 * landed chips that stay on per-door layers until a clear method empties them.
 */
package htg.beme.tienlen.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import htg.beme.tienlen.BemContext;
import htg.beme.tienlen.SharePreferenceManager;
import htg.beme.tienlen.Util;
import htg.beme.tienlen.adapter.ImageViewAdapter;
import htg.beme.tienlen.gambling.XocdiaPlayer;
import htg.beme.tienlen.parceableobject.XocdiaPlayers;
import htg.beme.tienlen.phom.itf.OnAnimationEnd;
import htg.beme.tienlen.views.AvatarViewXocDia;
import htg.beme.tienlen.views.AvatarViewXocDiaBottom;
import htg.beme.tienlen.views.AvatarViewXocDiaLeft;
import htg.beme.tienlen.views.AvatarViewXocDiaRight;
import htg.beme.tienlen.views.AvatarViewXocDiaTop;
import htg.beme.tienlen.views.TimeLeftCircle;
import htg.beme.tienlen.views.VerticalSeekBarView;
import htg.beme.tienlen.views.View_Coin_Pot;
import htg.beme.tienlen.views.XocDia_Help_View;
import htg.beme.tienlen.views.XocdiaDatcuaView;
import htg.beme.tienlen.views.XocdiaDatcuaView2;
import htg.beme.tienlen.views.Xocdia_Help_View_First;
import htg.ibeme.tienlen.R;

import java.util.ArrayList;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.Toast;
import htg.beme.tienlen.parceableobject.BasePlayer;
import htg.beme.tienlen.views.SliderDatTienView2;
import java.util.List;
import java.util.Vector;
import android.graphics.drawable.Drawable;
import htg.beme.tienlen.util.KLog;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import java.util.Random;
import android.content.Context;
import android.graphics.Point;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import htg.beme.tienlen.animation.AnimationUtil;
import htg.beme.tienlen.data.ChatMessage;
import htg.beme.tienlen.gambling.BacayResult;
import htg.beme.tienlen.net.KEvent;
import htg.beme.tienlen.proto.CommonVectorValue;

/**
 * Turns off the CutPasteId lint check for the whole activity. OnAnimationEnd is implemented so
 * that every chip animation can report back through the onAnimEnd field, which onCreate points at
 * this activity.
 */
@SuppressLint("CutPasteId")
public class GameXocdiaActivity extends BaseGameActivity implements
		OnAnimationEnd {

	/**
	 * Labels for the running counts shown beside the result-history grid. Event 209 sets them from
	 * the first two slots of its vector.
	 */
	TextView txt_Chan, txt_Le;

	LinearLayout layout_coin;

	LinearLayout layout_cua;
	/**
	 * Container of the result-history panel. Event 209 swaps its background according to how many
	 * past results it received.
	 */
	LinearLayout layout_update;

	/**
	 * layout_action holds the bettor buttons and layout_action2 holds the host buttons.
	 * showNhaCaiHo shows the host bar in place of the bettor bar, and the no-host branch of event
	 * 17 switches them back.
	 */
	LinearLayout layout_action, layout_action2;
	/**
	 * Sends the lamcai request to the session. It is hidden whenever a host is known and shown
	 * again at the start of a result.
	 */
	Button btn_lamcai;

	/**
	 * Seat avatars indexed by table seat after rotation: 0 is the local user at the bottom, 1 and
	 * 2 are on the left, 3 to 6 and 9 are on top, and 7 and 8 are on the right. The seat lookups
	 * in this class cover only 0 to 8, so player_9 is wired in init but never returned by them.
	 */
	AvatarViewXocDiaTop player_3, player_4, player_5, player_6, player_9;

	AvatarViewXocDiaBottom player_0;
	AvatarViewXocDiaLeft player_1, player_2;
	AvatarViewXocDiaRight player_7, player_8;

	/**
	 * animation shakes imvBat when a round starts, animation_mo plays when a result is revealed,
	 * and animation_up brings imvBat back afterwards. The last two keep their end state because
	 * onCreate sets fill-after on them.
	 */
	Animation animation, animation_mo, animation_up;

	/**
	 * img_cai is the anchor that host avatars fly to and that payout and collection chips fly from
	 * or to. img_ho shows the current phase image, and each event swaps its background.
	 */
	ImageView img_cai, img_ho;
	/**
	 * Host-only buttons in layout_action2. They send setCaiHo with 1, 2 or 3, the same codes as
	 * the CAI_HO constants and as the typeCaiHo value in event 206.
	 */
	Button btn_caican, btn_banchan, btn_banle;

	Button btn_help;

	/**
	 * Full help pager and the first-run help overlay. Opening either one disables the whole table
	 * through disable, and closing it calls enable.
	 */
	XocDia_Help_View xd_help;
	Xocdia_Help_View_First xd_help_first;

	/**
	 * Result-history grid. It starts with the empty lstThumbs list, and each event 209 gives it a
	 * fresh adapter built from the server's list.
	 */
	GridView gridview;
	TextView txt_koinBalance;
	/**
	 * Chip selectors. Tapping one sets indexPot to 1, 5, 10 or 50 and moves the highlighted (_hv)
	 * image to it. Their labels show that multiple of the stake or of minBlind.
	 */
	View_Coin_Pot pot_coin1, pot_coin2, pot_coin3, pot_coin4;

	/**
	 * Doors with a payout label. Across the bet, recap and result code, door index 2 is 4trang, 3
	 * is 4do, 4 is 3trang and 5 is 3do.
	 */
	XocdiaDatcuaView2 cua_4trang, cua_4do, cua_3do, cua_3trang;

	/**
	 * The chan and le doors, door indexes 0 and 1 in every per-door list and in the server
	 * vectors.
	 */
	XocdiaDatcuaView cua_chan, cua_le;

	/**
	 * Cancel, repeat and double actions. Event 201 enables them for everyone but the host, and
	 * event 205 disables them again when betting closes.
	 */
	Button btn_huycuoc, btn_datlai, btn_gapdoi;

	/**
	 * One countdown view shared by the three phase timers. Each start method resets it to its own
	 * length and restarts it.
	 */
	TimeLeftCircle time;
	/**
	 * Everyone at the table. Each entry carries its server position (position) and its rotated
	 * table seat (newposition), and nearly every lookup in this class scans this list by one of
	 * those fields or by username.
	 */
	public XocdiaPlayers players;

	/**
	 * imvBat is shown, shaken and animated by the phase events. imvDia's window position and
	 * measured size anchor the four imvVi images after a result.
	 */
	ImageView imvBat, imvDia;
	ImageView imvVi1, imvVi2, imvVi3, imvVi4;
	ImageView imvShowRequest;
	/**
	 * The local user's coin view. It is the starting point of the user's own bet chips and the end
	 * point of payout chips.
	 */
	ImageView coin;

	/**
	 * layoutKoinFly receives landed chips whose door index is outside 0 to 5. layout_caiho holds
	 * the chat bubble drawn at img_cai.
	 */
	RelativeLayout layoutKoinFly, layout_caiho;
	/**
	 * Per-door layers where landed chips stay until a clear method empties them. flyCoin picks the
	 * layer from the door index passed as chanle.
	 */
	RelativeLayout layoutChanCoin, layoutLeCoin;
	RelativeLayout layout_4trang;
	RelativeLayout layout_4do;
	RelativeLayout layout_3trang;
	RelativeLayout layout_3do;

	/**
	 * Full-size vertical seekbar overlay added by addRaiseView. Any touch on it hides the seekbar.
	 */
	private VerticalSeekBarView vseekbar;

	/**
	 * Set to this activity at the start of onCreate. Every chip animation calls onAnimationEnd on
	 * it when it finishes.
	 */
	OnAnimationEnd onAnimEnd;
	/**
	 * SharedPreferences key. A stored 0, which is also the default read when the key is absent,
	 * means the first-run help has not been shown yet, and onCreate then stores 1.
	 */
	public static final String FIST_START_XOCDIA = "first_xocdia";

	final int POS_0 = 0;
	final int POS_1 = 1;
	final int POS_2 = 2;
	final int POS_3 = 3;
	final int POS_4 = 4;
	final int POS_5 = 5;
	final int POS_6 = 6;
	final int POS_7 = 7;
	final int POS_8 = 8;
	final int POS_9 = 9;

	/**
	 * Phase lengths in milliseconds. These are defaults only: whenever the launch Intent is
	 * present, receiveData replaces all three from the timexd extra.
	 */
	int TIME_BET = 28 * 1000;
	int TIME_PLAY = 15 * 1000;
	int TIME_CAIHO = 8 * 1000;

	/**
	 * Host decision codes. The host buttons send these values through setCaiHo in onClick, and
	 * event 206 reports the chosen code, which its switch compares with 1, 2 and 3.
	 */
	final int CAI_HO_THUA_THIEU = 1;
	final int CAI_HO_BAN_CHAN = 2;
	final int CAI_HO_BAN_LE = 3;

	/**
	 * Chip multipliers of the stake. They match the indexPot values and the chipcolor argument
	 * that the fly methods use to pick an image.
	 */
	final int CHIP_1 = 1;
	final int CHIP_5 = 5;
	final int CHIP_10 = 10;
	final int CHIP_50 = 50;

	/**
	 * Stake per unit chip, read from the deposit extra. Every chip split in this class divides by
	 * it, so it must be non-zero before bets or results arrive.
	 */
	long deposit;
	/**
	 * Sum of the two totals reported by event 204. Event 206 subtracts totalLe from it when the
	 * decision code is 3.
	 */
	long tongxuDat = 0;
	long totalLe = 0, totalChan = 0;

	/**
	 * Multiplier of the selected chip; onCuaClick bets deposit times this value. It starts at 1 to
	 * match the first selector, which onCreate highlights.
	 */
	public int indexPot = 1;
	/**
	 * Server position of the current host, -1 until event 17 or 208 sets it. Events 201, 205 and
	 * 206 compare the name at this position with the local user to decide between the bettor and
	 * host controls.
	 */
	public long indexHost = -1;
	/**
	 * Empty list given to the first history adapter so that the grid has something to bind before
	 * event 209 arrives.
	 */
	ArrayList<Integer> lstThumbs = new ArrayList<Integer>();

	/**
	 * History-panel backgrounds chosen by result count. Event 209 indexes this array only with
	 * counts from 0 to 31, and uses a separate drawable for exactly 32.
	 */
	private int[] lstBackground = { R.drawable.xd_bgr_ketqua_all0,
			R.drawable.xd_bgr_ketqua_all1, R.drawable.xd_bgr_ketqua_all2,
			R.drawable.xd_bgr_ketqua_all3, R.drawable.xd_bgr_ketqua_all4,
			R.drawable.xd_bgr_ketqua_all5, R.drawable.xd_bgr_ketqua_all6,
			R.drawable.xd_bgr_ketqua_all7, R.drawable.xd_bgr_ketqua_all8,
			R.drawable.xd_bgr_ketqua_all9, R.drawable.xd_bgr_ketqua_all10,
			R.drawable.xd_bgr_ketqua_all11, R.drawable.xd_bgr_ketqua_all12,
			R.drawable.xd_bgr_ketqua_all13, R.drawable.xd_bgr_ketqua_all14,
			R.drawable.xd_bgr_ketqua_all15, R.drawable.xd_bgr_ketqua_all16,
			R.drawable.xd_bgr_ketqua_all17, R.drawable.xd_bgr_ketqua_all18,
			R.drawable.xd_bgr_ketqua_all19, R.drawable.xd_bgr_ketqua_all20,
			R.drawable.xd_bgr_ketqua_all21, R.drawable.xd_bgr_ketqua_all22,
			R.drawable.xd_bgr_ketqua_all23, R.drawable.xd_bgr_ketqua_all24,
			R.drawable.xd_bgr_ketqua_all25, R.drawable.xd_bgr_ketqua_all26,
			R.drawable.xd_bgr_ketqua_all27, R.drawable.xd_bgr_ketqua_all28,
			R.drawable.xd_bgr_ketqua_all29, R.drawable.xd_bgr_ketqua_all30,
			R.drawable.xd_bgr_ketqua_all31, R.drawable.xd_bgr_ketqua_all31 };

	/**
	 * Set by the cancel, repeat and double buttons, and cleared when event 201 starts a new round.
	 */
	Boolean isHuyDat = false;
	/**
	 * Server position of the host as reported by events 5 and 14. A negative value means the table
	 * has no host.
	 */
	int host = 0;
	/**
	 * Smallest chip value, taken from slot 1 of event 201. The chip labels and the amounts
	 * recorded in event 206 come from it.
	 */
	long minBlind;
	long hostPlayerBalance;
	long typeCaiHo;

	/**
	 * Per-door amounts, six slots each in door order chan, le, 4trang, 4do, 3trang, 3do:
	 * lstCoinMePo holds the local user's amounts and lstCoinTotalPo holds the whole table's. init
	 * fills both with zeros because the events update them with set, which needs existing slots.
	 */
	ArrayList<Long> lstCoinMePo = new ArrayList<Long>();
	ArrayList<Long> lstCoinTotalPo = new ArrayList<Long>();
	/**
	 * Window positions of seats 0 to 8, captured by event 208, or by event 209 when still empty.
	 * Event 17 reads them to fly a former host's avatar back to its seat.
	 */
	ArrayList<Integer> lstPosX = new ArrayList<Integer>();
	ArrayList<Integer> lstPosY = new ArrayList<Integer>();

	// Sends a bet of the selected chip value on the tapped door
	public View.OnClickListener onCuaClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			long minblind = 0;
			for (int i = 0; i < players.lstXocdiaPlayer.size(); i++) {
				if (players.lstXocdiaPlayer.get(i).username
						.equals(BemContext.instance.username)) {
					XocdiaPlayer player = players.lstXocdiaPlayer.get(i);
					long moneyPos1 = player.moneyPos1;
					break;
				}
			}
			// Each door id maps to its door index 0 to 5, and the amount sent is deposit times
			// indexPot. For example, with deposit 1000 and the third selector (indexPot 10)
			// chosen, tapping cua_le sends door 1 with 10000.
			switch (v.getId()) {
			case R.id.cua_chan: {
				long maxBlind = BemContext.instance.balance;
				// A zero balance resets the shared minBlind field to 0 before the bet is sent.
				// Every door case repeats this same check.
				if (maxBlind == 0) {
					minBlind = 0;
				} else {
					minblind = minBlind;
				}
				BemContext.instance.session.setXocdiaDeposit(0, deposit * indexPot);
				break;
			}
			case R.id.cua_le: {
				long maxBlind = BemContext.instance.balance;
				if (maxBlind == 0) {
					minBlind = 0;
				} else {
					minblind = minBlind;
				}
				BemContext.instance.session.setXocdiaDeposit(1, deposit * indexPot);
				break;
			}
			case R.id.cua_4trang: {
				long maxBlind = BemContext.instance.balance;
				if (maxBlind == 0) {
					minBlind = 0;
				} else {
					minblind = minBlind;
				}
				BemContext.instance.session.setXocdiaDeposit(2, deposit * indexPot);
				break;
			}
			case R.id.cua_4do: {
				long maxBlind = BemContext.instance.balance;
				if (maxBlind == 0) {
					minBlind = 0;
				} else {
					minblind = minBlind;
				}
				BemContext.instance.session.setXocdiaDeposit(3, deposit * indexPot);
				break;
			}
			case R.id.cua_3trang: {
				long maxBlind = BemContext.instance.balance;
				if (maxBlind == 0) {
					minBlind = 0;
				} else {
					minblind = minBlind;
				}
				BemContext.instance.session.setXocdiaDeposit(4, deposit * indexPot);
				break;
			}
			case R.id.cua_3do: {
				long maxBlind = BemContext.instance.balance;
				if (maxBlind == 0) {
					minBlind = 0;
				} else {
					minblind = minBlind;
				}
				BemContext.instance.session.setXocdiaDeposit(5, deposit * indexPot);
				break;
			}
			default:
				break;
			}
		}
	};

	// Shows the info of the player sitting at the tapped seat, or asks for the invite list if it is empty
	public View.OnClickListener onPlayerClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			AvatarViewXocDia ava = null;
			int pos = -1;
			// init set the avatar ids to 0 to 9, so the view id here is the table seat. Id 9 falls
			// to default, leaving pos at -1 and ava at null.
			switch (v.getId()) {
			case 0:
				ava = player_0;
				pos = 0;
				break;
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
			// An occupied seat opens that player's info dialog and returns. The seat's server
			// position comes from the username lookup, and any exception from that lookup also
			// returns without showing anything.
			if (ava != null && pos != -1) {
				for (int i = 0; i < players.lstXocdiaPlayer.size(); i++) {
					if (players.lstXocdiaPlayer.get(i).newposition == pos) {
						System.out.println("USER POS="
								+ players.lstXocdiaPlayer.get(i).newposition + "|" + pos);
						try {
							int serverPosTo = getServerPosFromUsername(players.lstXocdiaPlayer.get(i).username);
							showPlayerInfo(serverPosTo);
							return;
						} catch (Exception e) {
							e.printStackTrace();
							return;
						}
					}
				}
			}
			System.out.println("INVITE");
			// Reached for a seat nobody occupies and for id 9. Any seat other than the local
			// user's seat 0 then asks the session for the list of players to invite.
			if (pos != 0) {
				BemContext.instance.session.getListInvitePlayer();
			}
		}
	};

	/**
	 * Handler created with the activity, so it handles messages on the main thread. Message 1
	 * hides imvBat. Message 2 shows imvBat with the lift animation, sets the xd_chovanmoi image
	 * and hides the imvVi views. Event 14 posts message 2 from a worker thread after four seconds.
	 */
	final Handler handerXD = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				imvBat.setVisibility(View.INVISIBLE);
			}
			if (msg.what == 2) {
				imvBat.setVisibility(View.VISIBLE);
				imvBat.startAnimation(animation_up);
				img_ho.setVisibility(View.VISIBLE);
				img_ho.setBackgroundResource(R.drawable.xd_chovanmoi);
				removeDau();
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be set before any chip animation starts, since each animation calls onAnimEnd when
		// it ends.
		onAnimEnd = this;
		// These lookups need the layout that init sets with setContentView; before that,
		// findViewById returns null.
		layout_action = (LinearLayout) findViewById(R.id.layout_action);
		layout_action2 = (LinearLayout) findViewById(R.id.layout_action2);

		img_cai = (ImageView) findViewById(R.id.img_cai);
		img_ho = (ImageView) findViewById(R.id.img_hocai);

		btn_banchan = (Button) findViewById(R.id.btn_banchan);
		// The activity is the listener for the host buttons, help, chip selectors and action
		// buttons, and its onClick dispatches on the view id.
		btn_banchan.setOnClickListener(this);

		btn_banle = (Button) findViewById(R.id.btn_banle);
		btn_banle.setOnClickListener(this);

		btn_caican = (Button) findViewById(R.id.btn_thuathieu);
		btn_caican.setOnClickListener(this);

		btn_help = (Button) findViewById(R.id.btn_help);
		btn_help.setOnClickListener(this);

		xd_help = (XocDia_Help_View) findViewById(R.id.xd_help);
		// Closing the help re-enables the table and rewinds the pager to its first page, with the
		// matching arrow images, so that the next opening starts there.
		xd_help.btn_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				enable(table);
				xd_help.layout_help.setVisibility(View.INVISIBLE);
				xd_help.img_help.setBackgroundResource(xd_help.listHelp[0]);
				xd_help.index = 0;
				xd_help.btn_preview.setBackgroundResource(R.drawable.xd_help_preview_hover);
				xd_help.btn_next.setBackgroundResource(R.drawable.xd_help_next);
			}
		});

		xd_help_first = (Xocdia_Help_View_First) findViewById(R.id.xd_help_first);
		// A stored 0, which is also the default when the key is missing, shows the first-run
		// overlay once and disables the table; storing 1 makes later visits skip it.
		int fist = SharePreferenceManager.getDefaults(FIST_START_XOCDIA,
				getBaseContext(), 0);
		if (fist == 0) {
			xd_help_first.setVisibility(View.VISIBLE);
			disable(table);
			SharePreferenceManager.setDefaults(FIST_START_XOCDIA, 1,
					getBaseContext());
		}

		// The help link in the overlay opens the full pager and keeps the table disabled. A tap
		// elsewhere on the overlay just closes it and re-enables the table.
		xd_help_first.help.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				xd_help.setVisibility(View.VISIBLE);
				xd_help.OpenHelp();
				disable(table);
				xd_help_first.layout_help.setVisibility(View.INVISIBLE);
			}
		});

		xd_help_first.layout_help.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				xd_help_first.layout_help.setVisibility(View.INVISIBLE);
				enable(table);
			}
		});

		layout_coin = (LinearLayout) findViewById(R.id.layout_coin);
		layout_cua = (LinearLayout) findViewById(R.id.layout_cua);
		layout_update = (LinearLayout) findViewById(R.id.table_update);

		gridview = (GridView) findViewById(R.id.gridview);
		// Starts with an empty history; event 209 replaces this adapter with one built from the
		// server's result list.
		gridview.setAdapter(new ImageViewAdapter(this, lstThumbs));

		txt_koinBalance = (TextView) findViewById(R.id.txtKoinBalance);
		txt_koinBalance.setText(Util.formatCurrency(BemContext.instance.balance));

		txt_Chan = (TextView) findViewById(R.id.txtChan);
		txt_Le = (TextView) findViewById(R.id.txtLe);

		btn_huycuoc = (Button) findViewById(R.id.action_huycuoc);
		btn_huycuoc.setOnClickListener(this);

		btn_datlai = (Button) findViewById(R.id.action_datlai);
		btn_datlai.setOnClickListener(this);

		btn_gapdoi = (Button) findViewById(R.id.action_datgapdoi);
		btn_gapdoi.setOnClickListener(this);

		/***************************
		 * CHIPs details*****************************************
		 * 
		 */
		pot_coin1 = (View_Coin_Pot) findViewById(R.id.pot_coin1);
		// The first selector starts with its highlighted image to match the initial indexPot of 1.
		pot_coin1.img_koin.setBackgroundResource(R.drawable.chip_5_hv);
		pot_coin1.setOnClickListener(this);

		pot_coin2 = (View_Coin_Pot) findViewById(R.id.pot_coin2);
		pot_coin2.img_koin.setBackgroundResource(R.drawable.chip_25);
		pot_coin2.setOnClickListener(this);

		pot_coin3 = (View_Coin_Pot) findViewById(R.id.pot_coin3);
		pot_coin3.img_koin.setBackgroundResource(R.drawable.chip_50);
		pot_coin3.setOnClickListener(this);

		pot_coin4 = (View_Coin_Pot) findViewById(R.id.pot_coin4);
		pot_coin4.img_koin.setBackgroundResource(R.drawable.chip_100);
		pot_coin4.setOnClickListener(this);

		// Labels show the chip values for the stake known at this point, and event 201 relabels
		// them with minBlind. With deposit 100 they read the formatted 100, 500, 1000 and 5000.
		pot_coin1.txt_koin.setText(Util.formatCurrency3(this.deposit));
		pot_coin2.txt_koin.setText(Util.formatCurrency3(this.deposit * 5));
		pot_coin3.txt_koin.setText(Util.formatCurrency3(this.deposit * 10));
		pot_coin4.txt_koin.setText(Util.formatCurrency3(this.deposit * 50));

		/********************
		 * CUA 4 trang****************************************
		 * 
		 */
		cua_4trang = (XocdiaDatcuaView2) findViewById(R.id.cua_4trang);
		// Payout label of the door: the 4trang and 4do doors read 1 : 10, and the 3trang and 3do
		// doors read 1 : 3.
		cua_4trang.txt_tyle.setText("1 : 10");
		cua_4trang.img_chanle.setBackgroundResource(R.drawable.xd_4trang);
		cua_4trang.setOnClickListener(onCuaClick);

		/********************
		 * CUA 4 do****************************************
		 * 
		 */
		cua_4do = (XocdiaDatcuaView2) findViewById(R.id.cua_4do);
		cua_4do.txt_tyle.setText("1 : 10");
		cua_4do.img_chanle.setBackgroundResource(R.drawable.xd_4do);
		cua_4do.setOnClickListener(onCuaClick);

		/********************
		 * CUA 3 trang****************************************
		 * 
		 */
		cua_3trang = (XocdiaDatcuaView2) findViewById(R.id.cua_3trang);
		cua_3trang.txt_tyle.setText("1 : 3");
		cua_3trang.img_chanle.setBackgroundResource(R.drawable.xd_3trang);
		cua_3trang.setOnClickListener(onCuaClick);

		/********************
		 * CUA 3 do****************************************
		 * 
		 */
		cua_3do = (XocdiaDatcuaView2) findViewById(R.id.cua_3do);
		cua_3do.txt_tyle.setText("1 : 3");
		cua_3do.img_chanle.setBackgroundResource(R.drawable.xd_3do);
		cua_3do.setOnClickListener(onCuaClick);

		/********************
		 * CUA CHAN****************************************
		 * 
		 */
		cua_chan = (XocdiaDatcuaView) findViewById(R.id.cua_chan);
		// cua_chan keeps the image from its layout, while cua_le gets the xd_btnle image.
		cua_chan.setOnClickListener(onCuaClick);

		/********************
		 * CUA LE****************************************
		 * 
		 */
		cua_le = (XocdiaDatcuaView) findViewById(R.id.cua_le);
		cua_le.img_chanle.setBackgroundResource(R.drawable.xd_btnle);
		cua_le.setOnClickListener(onCuaClick);

		imvBat = (ImageView) findViewById(R.id.imv_bat);
		imvDia = (ImageView) findViewById(R.id.imv_dia);

		imvVi1 = (ImageView) findViewById(R.id.imv_dau1);
		imvVi2 = (ImageView) findViewById(R.id.imv_dau2);
		imvVi3 = (ImageView) findViewById(R.id.imv_dau3);
		imvVi4 = (ImageView) findViewById(R.id.imv_dau4);

		btn_lamcai = (Button) findViewById(R.id.btn_cai);
		btn_lamcai.setOnClickListener(this);

		coin = (ImageView) findViewById(R.id.coin1);

		// The three animations are loaded once here and reused every round. Fill-after keeps
		// imvBat at the end state of the mo and up animations.
		animation = AnimationUtils.loadAnimation(this, R.anim.shake2);
		animation_mo = AnimationUtils.loadAnimation(this, R.anim.xocdia_mo);
		animation_up = AnimationUtils.loadAnimation(this, R.anim.xocdia_up);

		animation_mo.setFillAfter(true);
		animation_up.setFillAfter(true);

	}

	


	/**
	 * Receives every chip animation's end through onAnimEnd. The body is empty, so a finished chip
	 * only changes its own visibility.
	 */
	@Override
	public void onAnimationEnd(View anim) {
	}

	@Override
	protected void receiveData() {
		super.receiveData();
		// Screen density sizes the 15 dp chips that the fly methods build.
		density = getResources().getDisplayMetrics().density;

		// With test false, only the else branch runs, and the table is built from the launch
		// Intent.
		boolean test = false;
		if (test) {
			Vector<Integer> vt = new Vector<Integer>();
			vt.add(1);
			vt.add(2);
			vt.add(3);
			player_0 = (AvatarViewXocDiaBottom) findViewById(R.id.player_1);

			player_0.setVisibility(View.VISIBLE);
			player_0.username.setText("player01");

			player_0.setVisibility(View.INVISIBLE);

			player_1 = (AvatarViewXocDiaLeft) findViewById(R.id.player_2);
			player_1.setVisibility(View.VISIBLE);
			player_1.username.setText("player01");
			player_1.user_god.setVisibility(View.VISIBLE);
			player_1.user_god.setBackgroundResource(R.drawable.vsilver);
			player_1.realAvatar
					.setBackgroundResource(R.drawable.user_non_avatar);
			player_1.avatar.setVisibility(View.VISIBLE);
			player_1.money.setText("999.999");

			player_2 = (AvatarViewXocDiaLeft) findViewById(R.id.player_3);
			player_2.setVisibility(View.VISIBLE);
			player_2.username.setText("player01");
			player_2.user_god.setVisibility(View.VISIBLE);
			player_2.user_god.setBackgroundResource(R.drawable.vsilver);
			player_2.avatar.setVisibility(View.VISIBLE);
			player_2.realAvatar
					.setBackgroundResource(R.drawable.user_non_avatar);
			player_2.money.setText("999.999");

			player_3 = (AvatarViewXocDiaTop) findViewById(R.id.player_4);
			player_3.setVisibility(View.VISIBLE);
			player_3.username.setText("player01");
			player_3.user_god.setVisibility(View.VISIBLE);
			player_3.user_god.setBackgroundResource(R.drawable.vsilver);
			player_3.avatar.setVisibility(View.VISIBLE);
			player_3.realAvatar
					.setBackgroundResource(R.drawable.user_non_avatar);
			player_3.money.setText("999.999");

			player_4 = (AvatarViewXocDiaTop) findViewById(R.id.player_5);
			player_4.setVisibility(View.VISIBLE);
			player_4.username.setText("player01");
			player_4.user_god.setVisibility(View.VISIBLE);
			player_4.user_god.setBackgroundResource(R.drawable.vsilver);
			player_4.avatar.setVisibility(View.VISIBLE);
			player_4.realAvatar
					.setBackgroundResource(R.drawable.user_non_avatar);
			player_4.money.setText("999.999");

			player_5 = (AvatarViewXocDiaTop) findViewById(R.id.player_6);
			player_5.setVisibility(View.VISIBLE);
			player_5.username.setText("player01");
			player_5.user_god.setVisibility(View.VISIBLE);
			player_5.user_god.setBackgroundResource(R.drawable.vsilver);
			player_5.avatar.setVisibility(View.VISIBLE);
			player_5.realAvatar
					.setBackgroundResource(R.drawable.user_non_avatar);
			player_5.money.setText("999.999");

			player_6 = (AvatarViewXocDiaTop) findViewById(R.id.player_7);
			player_6.setVisibility(View.VISIBLE);
			player_6.username.setText("player01");
			player_6.user_god.setVisibility(View.VISIBLE);
			player_6.user_god.setBackgroundResource(R.drawable.vsilver);
			player_6.avatar.setVisibility(View.VISIBLE);
			player_6.realAvatar
					.setBackgroundResource(R.drawable.user_non_avatar);
			player_6.money.setText("999.999");

			player_7 = (AvatarViewXocDiaRight) findViewById(R.id.player_8);
			player_7.setVisibility(View.VISIBLE);
			player_7.username.setText("player01");
			player_7.user_god.setVisibility(View.VISIBLE);
			player_7.user_god.setBackgroundResource(R.drawable.vsilver);
			player_7.avatar.setVisibility(View.VISIBLE);
			player_7.realAvatar
					.setBackgroundResource(R.drawable.user_non_avatar);
			player_7.money.setText("999.999");

			player_8 = (AvatarViewXocDiaRight) findViewById(R.id.player_9);
			player_8.setVisibility(View.VISIBLE);
			player_8.username.setText("player01");
			player_8.username.setVisibility(View.VISIBLE);
			player_8.user_god.setVisibility(View.VISIBLE);
			player_8.user_god.setBackgroundResource(R.drawable.vsilver);
			player_8.avatar.setVisibility(View.VISIBLE);
			player_8.realAvatar
					.setBackgroundResource(R.drawable.user_non_avatar);
			player_8.money.setText("999.999");

		} else {
			Intent intent = getIntent();
			if (intent != null) {
				// players comes from the players extra. Its entries' username, position, balance
				// and avatar fields drive all later seating and drawing.
				players = intent.getParcelableExtra("players");
				for (int i = 0; i < players.lstXocdiaPlayer.size(); i++) {
					System.out.println("--------------- NAME"
							+ players.lstXocdiaPlayer.get(i).username);
					String desc = players.lstXocdiaPlayer.get(i).desc;
					System.out.println("--------------- DESC" + desc);
				}

				deposit = intent.getLongExtra("deposit", 0);
				tblName = intent.getStringExtra("tblname");

				// "timexd" packs the play, bet and cai-ho durations (seconds) as decimal digit pairs
				int time = intent.getIntExtra("timexd", 2020);
				// For example, 152808 gives 8 s for cai-ho, 28 s for bet and 15 s for play. The
				// default 2020 gives 20 s for cai-ho, 20 s for bet and 0 s for play.
				TIME_CAIHO = 1000 * (time % 100);
				TIME_PLAY = 1000 * (time / 10000);
				TIME_BET = 1000 * ((time / 100) % 100);
				System.out.println("BET PLAY =" + TIME_BET + "|" + TIME_PLAY
						+ "|" + time);
			}
			// setXocdiaPlayers(true) clears the seats and rotates every server position so the
			// local user sits on seat 0 before anything is drawn.
			if (players != null) {
				setTableDeposit(deposit);
				setTableName(tblName);
				setXocdiaPlayers(true);
				isPlaying = false;

				// Any player already flagged as playing means a round is in progress. The user
				// then sees a wait toast, and every seat shows its screen name.
				for (int i = 0; i < players.lstXocdiaPlayer.size(); i++) {
					if (players.lstXocdiaPlayer.get(i).isPlaying) {
						isPlaying = true;
					}
				}

				if (isPlaying) {
					Toast.makeText(this, "Bàn đang chơi. Hãy chờ ít phút!",
							Toast.LENGTH_SHORT).show();
					setNameAfterGameStarted(players.lstXocdiaPlayer);
				}

				// Avatars load only after the rotation, so each newposition selects the right seat
				// view.
				for (int i = 0; i < players.lstXocdiaPlayer.size(); i++) {
					loadAvatar(players.lstXocdiaPlayer.get(i).newposition,
							players.lstXocdiaPlayer.get(i).imgAvatar,
							players.lstXocdiaPlayer.get(i).gender);
				}
			}
		}
	}

	/**
	 * Returns the seat view of a username through its table seat. When several entries match, the
	 * last one wins; an unknown name or a seat outside 0 to 8 gives null.
	 */
	protected AvatarViewXocDia getAvaPlayer(String username) {
		AvatarViewXocDia av = null;
		for (int i = 0; i < players.lstXocdiaPlayer.size(); i++) {
			if (players.lstXocdiaPlayer.get(i).username.equals(username)) {
				switch (players.lstXocdiaPlayer.get(i).newposition) {
				case 0:
					av = player_0;
					break;
				case 1:
					av = player_1;
					break;
				case 2:
					av = player_2;
					break;
				case 3:
					av = player_3;
					break;
				case 4:
					av = player_4;
					break;
				case 5:
					av = player_5;
					break;
				case 6:
					av = player_6;
					break;
				case 7:
					av = player_7;
					break;
				case 8:
					av = player_8;
					break;
				default:
					break;
				}
			}
		}
		return av;
	}

	/**
	 * Maps a table seat from 0 to 8 to its avatar view; any other number gives null.
	 */
	protected AvatarViewXocDia getAvaPlayer(int pos) {
		AvatarViewXocDia av = null;
		switch (pos) {
		case 0:
			av = player_0;
			break;
		case 1:
			av = player_1;
			break;
		case 2:
			av = player_2;
			break;
		case 3:
			av = player_3;
			break;
		case 4:
			av = player_4;
			break;
		case 5:
			av = player_5;
			break;
		case 6:
			av = player_6;
			break;
		case 7:
			av = player_7;
			break;
		case 8:
			av = player_8;
			break;
		default:
			break;
		}
		return av;
	}

	@Override
	public void setNameAfterGameStarted(List<? extends BasePlayer> lst) {
		// Writes each player's screen name in white on the seat given by its newposition. Entries
		// with a seat outside 0 to 8 are skipped.
		for (int i = 0; i < lst.size(); i++) {
			AvatarViewXocDia av = null;
			switch (lst.get(i).newposition) {
			case 0:
				av = player_0;
				break;
			case 1:
				av = player_1;
				break;
			case 2:
				av = player_2;
				break;
			case 3:
				av = player_3;
				break;
			case 4:
				av = player_4;
				break;
			case 5:
				av = player_5;
				break;
			case 6:
				av = player_6;
				break;
			case 7:
				av = player_7;
				break;
			case 8:
				av = player_8;
				break;
			default:
				break;
			}
			if (av != null) {
				av.username.setTextColor(Color.WHITE);
				av.username.setText(lst.get(i).screen_name);
			}
		}
	}

	@Override
	protected void init() {
		// The table view doubles as mainLayout and as the parent of every flying chip, temporary
		// star and seat chat bubble.
		setContentView(R.layout.activity_game_xocdia);
		mainLayout = (RelativeLayout) findViewById(R.id.table);
		time = (TimeLeftCircle) findViewById(R.id.time);
		table = (RelativeLayout) findViewById(R.id.table);
		layout_caiho = (RelativeLayout) findViewById(R.id.layout_caiho);
		layoutKoinFly = (RelativeLayout) findViewById(R.id.layout_CoinFly);
		layoutChanCoin = (RelativeLayout) findViewById(R.id.layout_CoinChan);
		layoutLeCoin = (RelativeLayout) findViewById(R.id.layout_CoinLe);
		layout_4trang = (RelativeLayout) findViewById(R.id.layout_4trang);
		layout_3trang = (RelativeLayout) findViewById(R.id.layout_3trang);
		layout_4do = (RelativeLayout) findViewById(R.id.layout_4do);
		layout_3do = (RelativeLayout) findViewById(R.id.layout_3do);

		// Shared widgets come from the base-class helpers. addRaiseView then adds the seekbar
		// overlay on top of them.
		addTableInfo(table);
		addChatBox(table);
		addButtonBack(table);
		addRaiseView(table);

		player_0 = (AvatarViewXocDiaBottom) findViewById(R.id.player_1);
		player_0.avatar.setOnClickListener(onPlayerClick);
		// Each avatar's id becomes its table seat, which onPlayerClick reads back. Seat 0 starts
		// hidden; only event 5 or 208, when the local user is host, shows it.
		player_0.avatar.setId(0);
		player_0.setVisibility(View.INVISIBLE);

		player_1 = (AvatarViewXocDiaLeft) findViewById(R.id.player_2);
		player_1.avatar.setOnClickListener(onPlayerClick);
		player_1.avatar.setId(1);

		player_2 = (AvatarViewXocDiaLeft) findViewById(R.id.player_3);
		player_2.avatar.setOnClickListener(onPlayerClick);
		player_2.avatar.setId(2);

		player_3 = (AvatarViewXocDiaTop) findViewById(R.id.player_4);
		player_3.avatar.setOnClickListener(onPlayerClick);
		player_3.avatar.setId(3);

		player_4 = (AvatarViewXocDiaTop) findViewById(R.id.player_5);
		player_4.avatar.setOnClickListener(onPlayerClick);
		player_4.avatar.setId(4);

		player_5 = (AvatarViewXocDiaTop) findViewById(R.id.player_6);
		player_5.avatar.setOnClickListener(onPlayerClick);
		player_5.avatar.setId(5);

		player_6 = (AvatarViewXocDiaTop) findViewById(R.id.player_7);
		player_6.avatar.setOnClickListener(onPlayerClick);
		player_6.avatar.setId(6);

		player_7 = (AvatarViewXocDiaRight) findViewById(R.id.player_8);
		player_7.avatar.setOnClickListener(onPlayerClick);
		player_7.avatar.setId(7);

		player_8 = (AvatarViewXocDiaRight) findViewById(R.id.player_9);
		player_8.avatar.setOnClickListener(onPlayerClick);
		player_8.avatar.setId(8);

		player_9 = (AvatarViewXocDiaTop) findViewById(R.id.player_10);
		player_9.avatar.setOnClickListener(onPlayerClick);
		player_9.avatar.setId(9);

		// Six zero slots per list, one per door, must exist before any event calls set on them.
		// Event 14 zeros the slots again rather than clearing the lists.
		lstCoinMePo.add(0l);
		lstCoinMePo.add(0l);
		lstCoinMePo.add(0l);
		lstCoinMePo.add(0l);
		lstCoinMePo.add(0l);
		lstCoinMePo.add(0l);
		lstCoinTotalPo.add(0l);
		lstCoinTotalPo.add(0l);
		lstCoinTotalPo.add(0l);
		lstCoinTotalPo.add(0l);
		lstCoinTotalPo.add(0l);
		lstCoinTotalPo.add(0l);

		addNotification();
	}

	@SuppressLint("ClickableViewAccessibility")
	public void addRaiseView(ViewGroup view) {
		// The seekbar covers the whole table. Its touch listener hides the seekbar and returns
		// false, so the touch is not consumed there.
		vseekbar = new VerticalSeekBarView(getBaseContext());
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		view.addView(vseekbar, layoutParams);

		vseekbar.setOnTouchListener(new View.OnTouchListener() {
			@Override
			@SuppressLint("ClickableViewAccessibility")
			public boolean onTouch(View v, MotionEvent event) {
				hideSeekbar();
				return false;
			}
		});
	}

	/**
	 * Hides the seekbar only when it exists and is currently showing.
	 */
	protected void hideSeekbar() {
		if (vseekbar != null && vseekbar.isShow()) {
			vseekbar.showSeekbar(false);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		for (int i = 0; i < players.lstXocdiaPlayer.size(); i++) {
			if (players.lstXocdiaPlayer.get(i).username
					.equals(BemContext.instance.username)) {
				XocdiaPlayer player = players.lstXocdiaPlayer.get(i);
				long moneyPos1 = player.moneyPos1;
				break;
			}
		}

		// Chip selectors set indexPot and move the highlight to the tapped chip. The host buttons
		// send a decision code, and the bet actions set isHuyDat before calling the session.
		switch (v.getId()) {
		case R.id.btn_help:
			xd_help.setVisibility(View.VISIBLE);
			xd_help.OpenHelp();
			disable(table);
			break;

		case R.id.pot_coin1:
			indexPot = 1;
			pot_coin1.img_koin
					.setBackgroundResource(R.drawable.chip_5_hv);
			pot_coin2.img_koin.setBackgroundResource(R.drawable.chip_25);
			pot_coin3.img_koin.setBackgroundResource(R.drawable.chip_50);
			pot_coin4.img_koin.setBackgroundResource(R.drawable.chip_100);
			break;
		case R.id.pot_coin2:
			indexPot = 5;
			pot_coin1.img_koin.setBackgroundResource(R.drawable.chip_5);
			pot_coin2.img_koin
					.setBackgroundResource(R.drawable.chip_25_hv);
			pot_coin3.img_koin.setBackgroundResource(R.drawable.chip_50);
			pot_coin4.img_koin.setBackgroundResource(R.drawable.chip_100);
			break;
		case R.id.pot_coin3:
			indexPot = 10;
			pot_coin1.img_koin.setBackgroundResource(R.drawable.chip_5);
			pot_coin2.img_koin.setBackgroundResource(R.drawable.chip_25);
			pot_coin3.img_koin
					.setBackgroundResource(R.drawable.chip_50_hv);
			pot_coin4.img_koin.setBackgroundResource(R.drawable.chip_100);
			break;
		case R.id.pot_coin4:
			indexPot = 50;
			pot_coin1.img_koin.setBackgroundResource(R.drawable.chip_5);
			pot_coin2.img_koin.setBackgroundResource(R.drawable.chip_25);
			pot_coin3.img_koin.setBackgroundResource(R.drawable.chip_50);
			pot_coin4.img_koin
					.setBackgroundResource(R.drawable.chip_100_hv);
			break;

		case R.id.btn_cai:
			BemContext.instance.session.lamcai();
			break;

		case R.id.action_huycuoc:
			isHuyDat = true;
			BemContext.instance.session.huycuoc();
			break;
		case R.id.action_datlai:
			isHuyDat = true;
			long currentTime = System.currentTimeMillis();
			// Repeat is throttled to one request per 3000 ms using the lastGetLstInvite timestamp;
			// a tap inside that window only shows a toast. For example, taps at 10000 ms and 12000
			// ms send once and then toast, and a third tap at 13100 ms sends again.
			if (currentTime - lastGetLstInvite >= 3000) {
				lastGetLstInvite = currentTime;
				BemContext.instance.session.datlai();
			} else {
				toastCustomstandard("Hãy đợi 3s để thực hiện tiếp thao tác này",
						Toast.LENGTH_SHORT);
			}

			break;
		case R.id.action_datgapdoi:
			isHuyDat = true;

			BemContext.instance.session.gapdoi();

			break;
		// btn_banchan sends code 2 and then empties the chan layer. btn_banle empties the le layer
		// first and then sends code 3. btn_thuathieu sends code 1 and clears nothing.
		case R.id.btn_banchan:
			BemContext.instance.session.setCaiHo(2);
			clearChanCoin();
			break;
		case R.id.btn_banle:
			clearLeCoin();
			BemContext.instance.session.setCaiHo(3);
			break;
		case R.id.btn_thuathieu:
			BemContext.instance.session.setCaiHo(1);
			break;
		default:
			break;
		}
	}

	/**
	 * Opens a full-screen slider dialog bounded by min and max, and sends the chosen amount for
	 * door chanle. lan 1 uses setXocdiaDeposit, lan 2 uses setXocdiaDeposit2, and any other lan
	 * sends nothing. Both the close and set buttons dismiss the dialog and unbind its drawables.
	 */
	public void showDialogXocDiaSetBlind(final int lan, long min, long max,
			final int chanle) {
		final Dialog dialog = new Dialog(this,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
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
		final SliderDatTienView2 slider = (SliderDatTienView2) dialog
				.findViewById(R.id.slider_datien);
		slider.setMinMaxBlind(min, max);
		slider.setBackgroundNoEdit();

		Button set = (Button) dialog.findViewById(R.id.set);
		set.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// currentBlind becomes a string that is never empty. Integer.valueOf throws
				// NumberFormatException for an amount beyond the int range.
				String dep = slider.currentBlind + "";
				if (!dep.equals("")) {
					int deposit = Integer.valueOf(dep);
					if (lan == 1)
						BemContext.instance.session.setXocdiaDeposit(chanle,
								deposit);
					else if (lan == 2)
						BemContext.instance.session.setXocdiaDeposit2(chanle,
								deposit);
				}
				dialog.dismiss();
				unbindDrawables(ll);

			}

		});

	}

	@Override
	public void add_player(BasePlayer[] pls, List<BasePlayer> lst) {
		// Each newcomer is mapped before being appended, so the rotation always comes from the
		// list's first entry. On an empty list, the first newcomer keeps its server position as
		// its seat and becomes the reference for the rest.
		for (int i = 0; i < pls.length; i++) {
			int pos = pls[i].position;
			pls[i].newposition = getPosTblFromPosSrv(lst, pos);
			lst.add(pls[i]);
		}
	}

	// Maps a server seat to a table seat using the first player's rotation, wrapping over 9 seats.
	public int getPosTblFromPosSrv(List<BasePlayer> lst, int pos) {
		if (lst.size() != 0) {
			// If the first player sits at server 5 on table seat 0, xoay is 5. A newcomer at
			// server 2 then gives -3, which wraps to seat 6, and one at server 8 gives seat 3. One
			// wrap covers any result from -9 to 17.
			int xoay = lst.get(0).position - lst.get(0).newposition;
			System.out.println("XOAY=" + xoay);
			int tmppos = pos - xoay;
			if (tmppos >= 9)
				return tmppos - 9;
			if (tmppos < 0)
				return tmppos + 9;
			return tmppos;
		}
		// With no players yet there is no reference rotation, so the server position is used
		// unchanged.
		return pos;
	}

	@Override
	protected void loadAvatar(final int pos, String urlImg, int gender) {
		// A missing or empty URL uses a built-in picture: gender 1 gets ava_mini and any other
		// value gets ava_mini_girl, both cut into a 47 by 47 rounded bitmap. Seats outside 0 to 8
		// are skipped.
		if (urlImg == null || urlImg.equals("")) {
			AvatarViewXocDia avt = null;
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
				avt.realAvatar.setBackgroundDrawable(null);
				if (gender != 1)
					avt.realAvatar
							.setImageBitmap(Util.getRoundedCornerBitmap(
									Util.drawableToBitmap(getResources()
											.getDrawable(
													R.drawable.ava_mini_girl)),
									47, 47));
				else
					avt.realAvatar
							.setImageBitmap(Util.getRoundedCornerBitmap(
									Util.drawableToBitmap(getResources()
											.getDrawable(R.drawable.ava_mini)),
									47, 47));
			}
			return;
		}

		// A URL is fetched off the main thread by Util.getAvatar at the seat's real-avatar size. A
		// null result leaves the seat unchanged; a picture is rounded, posted back with
		// runOnUiThread and faded in over 500 ms.
		Thread thread = new Thread() {
			public void run() {
				AvatarViewXocDia avt = null;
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
				// Seats outside 0 to 8 have no view, so the thread ends before fetching anything.
				if (avt == null)
					return;
				KLog.log("------- Load avatar:" + urlImg);
				final Drawable d = Util.getAvatar(urlImg, avt.wRealAva,
						avt.hRealAva);
				if (d == null)
					return;

				final AvatarViewXocDia finalAvt = avt;
				if (avt != null) {
					runOnUiThread(new Runnable() {
						public void run() {
							finalAvt.realAvatar.setImageBitmap(Util
									.getRoundedCornerBitmap(
											Util.drawableToBitmap(d), 47, 47));
							Util.startAlphaAnimation(finalAvt.realAvatar, 500);
						}
					});
				}
			};
		};
		thread.start();
	}

	// ===============================================================================================================
	// Xocdia players

	public void setXocdiaPlayers(boolean reset) {
		// Records the host name, optionally clears the seats and re-rotates every position, then
		// draws each player at its seat. Event 5 passes false, so existing seats stay put and
		// newcomers keep the seat add_player gave them.
		int l = players.lstXocdiaPlayer.size();
		int i;

		// Find host
		for (i = 0; i < l; i++) {
			// If more than one entry is flagged as host, the last one found becomes hostTable.
			if (players.lstXocdiaPlayer.get(i).isHost)
				hostTable = players.lstXocdiaPlayer.get(i).username;
		}

		// Rotation has to happen before showPlayer, because showPlayer picks its view by
		// newposition.
		if (reset) {
			resetPlayers();
			convertPosSrvToPosTbl(players.lstXocdiaPlayer);
		}

		for (i = 0; i < l; i++) {
			showPlayer(players.lstXocdiaPlayer.get(i).newposition,
					players.lstXocdiaPlayer.get(i).screen_name,
					players.lstXocdiaPlayer.get(i).balance,
					players.lstXocdiaPlayer.get(i).isPlaying,
					players.lstXocdiaPlayer.get(i).isHost,
					players.lstXocdiaPlayer.get(i).isReady,
					players.lstXocdiaPlayer.get(i).quiter);
		}
	}

	// Rotates server seat positions so that the local player sits at table position 0
	public void convertPosSrvToPosTbl(List<? extends BasePlayer> lst) {
		int xoay = 0;
		int i;

		// xoay stays 0 if the local user is not in the list, which leaves every position
		// unrotated.
		for (i = 0; i < lst.size(); i++) {
			if (lst.get(i).username.equals(me)) {
				xoay = lst.get(i).position;
			}
		}

		for (i = 0; i < lst.size(); i++) {
			int p = lst.get(i).position;
			// Example: with the user at server 3, a player at server 1 gives 1 - 3 = -2, which
			// wraps to seat 7; a player at server 8 gets seat 5, and the user gets seat 0.
			p -= xoay;
			if (p < 0)
				p = p + 9;
			else if (p > 8)
				p = p - 9;
			lst.get(i).newposition = p;
		}
	}

	@Override
	public void showPlayer(int pos, String username, long balance,
			boolean isPlaying, boolean isHost, boolean isReady, int quiter) {
		AvatarViewXocDia avatar = null;
		// Fills the view of table seat pos with the name, formatted balance, VIP state and host
		// star. A position outside 0 to 8 returns without drawing anything.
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
		default:
			break;
		}

		if (avatar == null)
			return;

		avatar.setVisibility(View.VISIBLE);
		avatar.realAvatar.setVisibility(View.VISIBLE);
		avatar.realAvatar.setBackgroundResource(R.drawable.user_non_avatar);

		avatar.username.setTextColor(Color.WHITE);
		avatar.username.setText(username);
		avatar.money.setText(Util.formatCurrency(balance));
		avatar.star.setVisibility(View.INVISIBLE);
		avatar.setVip(pos, quiter);

		// Seat 0 is the local user. Its view is filled but hidden again here, and only event 5 or
		// 208 shows it when the user is host.
		if (avatar == player_0)
			avatar.setVisibility(View.INVISIBLE);

		if (isHost)
			avatar.star.setVisibility(View.VISIBLE);
	}

	@Override
	public void resetPlayers() {
		int gender;
		if (BemContext.instance.myavatar == null)
			gender = BemContext.instance.gender;

		// Turns seats 1 to 8 into empty user_invite slots with no picture, star, money or name.
		// Seat 0 is left as it is.
		player_1.avatar.setBackgroundResource(R.drawable.user_invite);
		player_1.realAvatar.setImageDrawable(null);
		player_1.star.setVisibility(View.INVISIBLE);
		player_1.money.setText("");
		player_1.username.setText("");
		player_2.avatar.setBackgroundResource(R.drawable.user_invite);
		player_2.realAvatar.setImageDrawable(null);
		player_2.star.setVisibility(View.INVISIBLE);
		player_2.money.setText("");
		player_2.username.setText("");
		player_3.avatar.setBackgroundResource(R.drawable.user_invite);
		player_3.realAvatar.setImageDrawable(null);
		player_3.star.setVisibility(View.INVISIBLE);
		player_3.money.setText("");
		player_3.username.setText("");
		player_4.avatar.setBackgroundResource(R.drawable.user_invite);
		player_4.realAvatar.setImageDrawable(null);
		player_4.star.setVisibility(View.INVISIBLE);
		player_4.money.setText("");
		player_4.username.setText("");
		player_5.avatar.setBackgroundResource(R.drawable.user_invite);
		player_5.realAvatar.setImageDrawable(null);
		player_5.star.setVisibility(View.INVISIBLE);
		player_5.money.setText("");
		player_5.username.setText("");
		player_6.avatar.setBackgroundResource(R.drawable.user_invite);
		player_6.realAvatar.setImageDrawable(null);
		player_6.star.setVisibility(View.INVISIBLE);
		player_6.money.setText("");
		player_6.username.setText("");
		player_7.avatar.setBackgroundResource(R.drawable.user_invite);
		player_7.realAvatar.setImageDrawable(null);
		player_7.star.setVisibility(View.INVISIBLE);
		player_7.money.setText("");
		player_7.username.setText("");
		player_8.avatar.setBackgroundResource(R.drawable.user_invite);
		player_8.realAvatar.setImageDrawable(null);
		player_8.star.setVisibility(View.INVISIBLE);
		player_8.money.setText("");
		player_8.username.setText("");
	}

	/**
	 * Returns the username at a server position, taking the first match, or null when nobody sits
	 * there.
	 */
	protected String getUserNameSrvPos(int pos) {
		String str = null;
		for (int i = 0; i < players.lstXocdiaPlayer.size(); i++) {
			if (players.lstXocdiaPlayer.get(i).position == pos) {
				str = players.lstXocdiaPlayer.get(i).username;
				break;
			}
		}
		return str;
	}

	@Override
	public void leaveUser(int pos) {
		System.out.println("POS LEAVE=" + pos);

		// Turns table seat pos back into an empty user_invite slot. -1, which event 17 passes when
		// the leaver is not found, and any seat outside 0 to 8 do nothing.
		AvatarViewXocDia avatar = null;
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
		default:
			break;
		}

		if (avatar == null)
			return;

		// VIP marks are cleared by calling setVip with quiter 0 before the placeholder image goes
		// back.
		avatar.setVip(pos, 0);
		avatar.avatar.setBackgroundResource(R.drawable.user_invite);

		avatar.realAvatar.setBackgroundDrawable(null);
		avatar.realAvatar.setVisibility(View.INVISIBLE);
		avatar.avatar.setVisibility(View.VISIBLE);
		avatar.star.setVisibility(View.INVISIBLE);
		avatar.money.setText("");
		avatar.username.setText("");
	}

	// ----------------------------------------------------------------

	public void removeDau() {
		// Hides the four imvVi views; handerXD calls this when imvBat comes back after a result.
		imvVi1.setVisibility(View.INVISIBLE);
		imvVi2.setVisibility(View.INVISIBLE);
		imvVi3.setVisibility(View.INVISIBLE);
		imvVi4.setVisibility(View.INVISIBLE);
	}

	public void removeCua() {
		// Returns every door to its plain frame, removing the border that showKetquaDau puts on
		// winning doors. Event 201 calls it at round start.
		cua_3do.layout.setBackgroundResource(R.drawable.bg_game_xocdia_bet_slot_img);
		cua_3trang.layout.setBackgroundResource(R.drawable.bg_game_xocdia_bet_slot_img);
		cua_4do.layout.setBackgroundResource(R.drawable.bg_game_xocdia_bet_slot_img);
		cua_4trang.layout.setBackgroundResource(R.drawable.bg_game_xocdia_bet_slot_img);
		cua_le.layout.setBackgroundResource(R.drawable.bg_game_xocdia_bet_slot_img);
		cua_chan.layout.setBackgroundResource(R.drawable.bg_game_xocdia_bet_slot_img);
	}
	
	/**
	 * Shows the four imvVi images for result code ketquaDua, puts a border on the winning doors
	 * and animates chips. The local user's amounts on winning doors fly from img_cai to the door
	 * (flyCoinAgain2) and then on to the coin view (flyCoinAgain3). Table totals on losing doors
	 * fly from the door to img_cai (flyCoinAgain). It reads lstCoinMePo and lstCoinTotalPo, so it
	 * must run before event 14 zeros them. Codes other than 0 to 4 still make the images visible,
	 * but with their previous pictures.
	 */
	public void showKetquaDau( int ketquaDua) {
	
		imvVi1.setVisibility(View.VISIBLE);
		imvVi2.setVisibility(View.VISIBLE);
		imvVi3.setVisibility(View.VISIBLE);
		imvVi4.setVisibility(View.VISIBLE);
		
		// Codes by the images they set: 0 is four red (chan and 4do win), 1 is three red and one
		// white (le and 3do win), 2 is four white (chan and 4trang win), 3 is one red and three
		// white (le and 3trang win), and 4 is two of each (only chan wins).
		switch (ketquaDua) {
		case 0: // 4 đỏ
			imvVi1.setImageResource(R.drawable.red);
			imvVi2.setImageResource(R.drawable.red);
			imvVi3.setImageResource(R.drawable.red);
			imvVi4.setImageResource(R.drawable.red);
			
			img_ho.setVisibility(View.VISIBLE);
			img_ho.setBackgroundResource(R.drawable.xd_tutudenchan);
			
			cua_4do.layout
			.setBackgroundResource(R.drawable.bg_game_xocdia_slot_border_img);
			cua_chan.layout
			.setBackgroundResource(R.drawable.bg_game_xocdia_slot_border_img);
			// Chip split of the user's chan amount. With deposit 100 and 6700 bet, c50 = 1 and
			// leaves 1700, c10 = 1 and leaves 700, c5 = 1 and leaves 200, and c1 = 2, so five
			// chips fly. deposit must be non-zero here.
			if (lstCoinMePo.get(0)>0) {
				int chip = (int) (lstCoinMePo.get(0) / deposit);
				long c50 = lstCoinMePo.get(0)/ (50*deposit);
				long c10 = (lstCoinMePo.get(0) - 50*c50*deposit)/ (10*deposit);
				long c5 =  (lstCoinMePo.get(0) - 50*c50*deposit- 10*c10*deposit)/ (5*deposit);
				long c1 =  (lstCoinMePo.get(0) - 50*c50*deposit- 10*c10*deposit - 5*c5*deposit)/ (deposit);
				
				// Positions are read once per door in window coordinates, so every chip of this
				// door follows the same path apart from its own random jitter.
				int arrCuaPos[] = new int[2];
				cua_chan.getLocationInWindow(arrCuaPos);
				int arrCoinPos[] = new int[2];
				coin.getLocationInWindow(arrCoinPos);
				int arrcoinCaiPos[] = new int[2];
				img_cai.getLocationInWindow(arrcoinCaiPos);
				
				// Each chip gets a pair of calls issued together. The 1000 ms and 2000 ms start
				// offsets inside them make the img_cai-to-door leg play first and the door-to-coin
				// leg play after it.
				for (int i = 0; i < c50; i++) {
					flyCoinAgain2(0,50,arrcoinCaiPos[0],arrCuaPos[0],arrcoinCaiPos[1],
							arrCuaPos[1],img_cai,cua_chan);
					flyCoinAgain3(0,50,arrCuaPos[0],arrCoinPos[0],arrCuaPos[1],
							arrCoinPos[1],cua_chan);
				}
				for (int i = 0; i < c10; i++) {
					flyCoinAgain2(0,10,arrcoinCaiPos[0],arrCuaPos[0],arrcoinCaiPos[1],
							arrCuaPos[1],img_cai,cua_chan);
					flyCoinAgain3(0,10,arrCuaPos[0],arrCoinPos[0],arrCuaPos[1],
							arrCoinPos[1],cua_chan);
				}
				for (int i = 0; i < c5; i++) {
					flyCoinAgain2(0,5,arrcoinCaiPos[0],arrCuaPos[0],arrcoinCaiPos[1],
							arrCuaPos[1],img_cai,cua_chan);
					flyCoinAgain3(0,5,arrCuaPos[0],arrCoinPos[0],arrCuaPos[1],
							arrCoinPos[1],cua_chan);
				}
				for (int i = 0; i < c1; i++) {
					flyCoinAgain2(0,1,arrcoinCaiPos[0],arrCuaPos[0],arrcoinCaiPos[1],
							arrCuaPos[1],img_cai,cua_chan);
					flyCoinAgain3(0,1,arrCuaPos[0],arrCoinPos[0],arrCuaPos[1],
							arrCoinPos[1],cua_chan);
				}
			}
		
			// Losing doors use lstCoinTotalPo, the whole table's amount on that door, and move it
			// to img_cai with no start delay, so collection starts before any payout leg.
			if (lstCoinTotalPo.get(1)>0) {
				
				int chip = (int) (lstCoinTotalPo.get(1) / deposit);
				long c50 = lstCoinTotalPo.get(1)/ (50*deposit);
				long c10 = (lstCoinTotalPo.get(1) - 50*c50*deposit)/ (10*deposit);
				long c5 =  (lstCoinTotalPo.get(1) - 50*c50*deposit- 10*c10*deposit)/ (5*deposit);
				long c1 =  (lstCoinTotalPo.get(1) - 50*c50*deposit- 10*c10*deposit - 5*c5*deposit)/ (deposit);
				
				int arrCuaPos[] = new int[2];
				cua_le.getLocationInWindow(arrCuaPos);
				int arrcoinCaiPos[] = new int[2];
				img_cai.getLocationInWindow(arrcoinCaiPos);
				for (int i = 0; i < c50; i++) {
					flyCoinAgain(0, 50, arrCuaPos[0], arrcoinCaiPos[0], arrCuaPos[1], arrcoinCaiPos[1], cua_le,
							img_cai);
				}
				for (int i = 0; i < c10; i++) {
					flyCoinAgain(0, 10, arrCuaPos[0], arrcoinCaiPos[0], arrCuaPos[1], arrcoinCaiPos[1], cua_le,
							img_cai);
				}
				for (int i = 0; i < c5; i++) {
					flyCoinAgain(0, 5, arrCuaPos[0], arrcoinCaiPos[0], arrCuaPos[1], arrcoinCaiPos[1], cua_le,
							img_cai);
				}
				for (int i = 0; i < c1; i++) {
					flyCoinAgain(0, 1, arrCuaPos[0], arrcoinCaiPos[0], arrCuaPos[1], arrcoinCaiPos[1], cua_le,
							img_cai);
				}
			}
			if (lstCoinTotalPo.get(2)>0) {
				int chip = (int) (lstCoinTotalPo.get(2) / deposit);
				long c50 = lstCoinTotalPo.get(2)/ (50*deposit);
				long c10 = (lstCoinTotalPo.get(2) - 50*c50*deposit)/ (10*deposit);
				long c5 =  (lstCoinTotalPo.get(2) - 50*c50*deposit- 10*c10*deposit)/ (5*deposit);
				long c1 =  (lstCoinTotalPo.get(2) - 50*c50*deposit- 10*c10*deposit - 5*c5*deposit)/ (deposit);
				
				int arrCuaPos[] = new int[2];
				cua_4trang.getLocationInWindow(arrCuaPos);
				int arrcoinCaiPos[] = new int[2];
				img_cai.getLocationInWindow(arrcoinCaiPos);
				for (int i = 0; i < c50; i++) {
					flyCoinAgain(0, 50, arrCuaPos[0], arrcoinCaiPos[0], arrCuaPos[1], arrcoinCaiPos[1], cua_4trang,
							img_cai);
				}
				for (int i = 0; i < c10; i++) {
					flyCoinAgain(0, 10, arrCuaPos[0], arrcoinCaiPos[0], arrCuaPos[1], arrcoinCaiPos[1], cua_4trang,
							img_cai);
				}
				for (int i = 0; i < c5; i++) {
					flyCoinAgain(0, 5, arrCuaPos[0], arrcoinCaiPos[0], arrCuaPos[1], arrcoinCaiPos[1], cua_4trang,
							img_cai);
				}
				for (int i = 0; i < c1; i++) {
					flyCoinAgain(0, 1, arrCuaPos[0], arrcoinCaiPos[0], arrCuaPos[1], arrcoinCaiPos[1], cua_4trang,
							img_cai);
				}
			}
			if (lstCoinTotalPo.get(4)>0) {
				int chip = (int) (lstCoinTotalPo.get(4) / deposit);
				long c50 = lstCoinTotalPo.get(4)/ (50*deposit);
				long c10 = (lstCoinTotalPo.get(4) - 50*c50*deposit)/ (10*deposit);
				long c5 =  (lstCoinTotalPo.get(4) - 50*c50*deposit- 10*c10*deposit)/ (5*deposit);
				long c1 =  (lstCoinTotalPo.get(4) - 50*c50*deposit- 10*c10*deposit - 5*c5*deposit)/ (deposit);
				
				int arrCuaPos[] = new int[2];
				cua_3trang.getLocationInWindow(arrCuaPos);
				int arrcoinCaiPos[] = new int[2];
				img_cai.getLocationInWindow(arrcoinCaiPos);
				for (int i = 0; i < c50; i++) {
					flyCoinAgain(0, 50, arrCuaPos[0], arrcoinCaiPos[0], arrCuaPos[1], arrcoinCaiPos[1], cua_3trang,
							img_cai);
				}
				for (int i = 0; i < c10; i++) {
					flyCoinAgain(0, 10, arrCuaPos[0], arrcoinCaiPos[0], arrCuaPos[1], arrcoinCaiPos[1], cua_3trang,
							img_cai);
				}
				for (int i = 0; i < c5; i++) {
					flyCoinAgain(0, 5, arrCuaPos[0], arrcoinCaiPos[0], arrCuaPos[1], arrcoinCaiPos[1], cua_3trang,
							img_cai);
				}
				for (int i = 0; i < c1; i++) {
					flyCoinAgain(0, 1, arrCuaPos[0], arrcoinCaiPos[0], arrCuaPos[1], arrcoinCaiPos[1], cua_3trang,
							img_cai);
				}
			}
			if (lstCoinTotalPo.get(5)>0) {
				int chip = (int) (lstCoinTotalPo.get(5) / deposit);
				long c50 = lstCoinTotalPo.get(5)/ (50*deposit);
				long c10 = (lstCoinTotalPo.get(5) - 50*c50*deposit)/ (10*deposit);
				long c5 =  (lstCoinTotalPo.get(5) - 50*c50*deposit- 10*c10*deposit)/ (5*deposit);
				long c1 =  (lstCoinTotalPo.get(5) - 50*c50*deposit- 10*c10*deposit - 5*c5*deposit)/ (deposit);
				
				int arrCuaPos[] = new int[2];
				cua_3do.getLocationInWindow(arrCuaPos);
				int arrcoinCaiPos[] = new int[2];
				img_cai.getLocationInWindow(arrcoinCaiPos);
				
				for (int i = 0; i < c50; i++) {
					flyCoinAgain(0, 50, arrCuaPos[0], arrcoinCaiPos[0], arrCuaPos[1], arrcoinCaiPos[1], cua_3do,
							img_cai);
				}
				for (int i = 0; i < c10; i++) {
					flyCoinAgain(0, 10, arrCuaPos[0], arrcoinCaiPos[0], arrCuaPos[1], arrcoinCaiPos[1], cua_3do,
							img_cai);
				}
				for (int i = 0; i < c5; i++) {
					flyCoinAgain(0, 5, arrCuaPos[0], arrcoinCaiPos[0], arrCuaPos[1], arrcoinCaiPos[1], cua_3do,
							img_cai);
				}
				for (int i = 0; i < c1; i++) {
					flyCoinAgain(0, 1, arrCuaPos[0], arrcoinCaiPos[0], arrCuaPos[1], arrcoinCaiPos[1], cua_3do,
							img_cai);
				}
			}
			// 4do also wins under this code, so the user's own amount on it is paid out the same
			// way as chan instead of being collected.
			if (lstCoinMePo.get(3)>0) {
				int chip = (int) (lstCoinMePo.get(3) / deposit);
				long c50 = lstCoinMePo.get(3)/ (50*deposit);
				long c10 = (lstCoinMePo.get(3) - 50*c50*deposit)/ (10*deposit);
				long c5 =  (lstCoinMePo.get(3) - 50*c50*deposit- 10*c10*deposit)/ (5*deposit);
				long c1 =  (lstCoinMePo.get(3) - 50*c50*deposit- 10*c10*deposit - 5*c5*deposit)/ (deposit);
				
				int arrCuaPos[] = new int[2];
				cua_4do.getLocationInWindow(arrCuaPos);
				int arrCoinPos[] = new int[2];
				coin.getLocationInWindow(arrCoinPos);
				int arrcoinCaiPos[] = new int[2];
				img_cai.getLocationInWindow(arrcoinCaiPos);
				for (int i = 0; i < c50; i++) {
					flyCoinAgain2(0,50,arrcoinCaiPos[0],arrCuaPos[0],arrcoinCaiPos[1],
							arrCuaPos[1],img_cai,cua_4do);
					flyCoinAgain3(0,50,arrCuaPos[0],arrCoinPos[0],arrCuaPos[1],
							arrCoinPos[1],cua_4do);
				}
				for (int i = 0; i < c10; i++) {
					flyCoinAgain2(0,10,arrcoinCaiPos[0],arrCuaPos[0],arrcoinCaiPos[1],
							arrCuaPos[1],img_cai,cua_4do);
					flyCoinAgain3(0,10,arrCuaPos[0],arrCoinPos[0],arrCuaPos[1],
							arrCoinPos[1],cua_4do);
				}
				for (int i = 0; i < c5; i++) {
					flyCoinAgain2(0,5,arrcoinCaiPos[0],arrCuaPos[0],arrcoinCaiPos[1],
							arrCuaPos[1],img_cai,cua_4do);
					flyCoinAgain3(0,5,arrCuaPos[0],arrCoinPos[0],arrCuaPos[1],
							arrCoinPos[1],cua_4do);
				}
				for (int i = 0; i < c1; i++) {
					flyCoinAgain2(0,1,arrcoinCaiPos[0],arrCuaPos[0],arrcoinCaiPos[1],
							arrCuaPos[1],img_cai,cua_4do);
					flyCoinAgain3(0,1,arrCuaPos[0],arrCoinPos[0],arrCuaPos[1],
							arrCoinPos[1],cua_4do);
				}
			}
			break;
		// For code 1, the user's amounts on doors 1 and 5 are paid out, and the table totals on
		// doors 2, 4, 0 and 3 are collected.
		case 1: // 3 do + 1 trang
			imvVi1.setImageResource(R.drawable.red);
			imvVi2.setImageResource(R.drawable.red);
			imvVi3.setImageResource(R.drawable.red);
			imvVi4.setImageResource(R.drawable.white);
			
			img_ho.setVisibility(View.VISIBLE);
			img_ho.setBackgroundResource(R.drawable.xd_batham_le);
			
			cua_3do.layout
					.setBackgroundResource(R.drawable.bg_game_xocdia_slot_border_img);
			cua_le.layout
					.setBackgroundResource(R.drawable.bg_game_xocdia_slot_border_img);

			if (lstCoinMePo.get(1)>0) {
				int chip = (int) (lstCoinMePo.get(1) / deposit);
				long c50 = lstCoinMePo.get(1)/ (50*deposit);
				long c10 = (lstCoinMePo.get(1) - 50*c50*deposit)/ (10*deposit);
				long c5 =  (lstCoinMePo.get(1) - 50*c50*deposit- 10*c10*deposit)/ (5*deposit);
				long c1 =  (lstCoinMePo.get(1) - 50*c50*deposit- 10*c10*deposit - 5*c5*deposit)/ (deposit);
				
				int arrCuaPos[] = new int[2];
				cua_le.getLocationInWindow(arrCuaPos);
				int arrCoinPos[] = new int[2];
				coin.getLocationInWindow(arrCoinPos);
				int arrcoinCaiPos[] = new int[2];
				img_cai.getLocationInWindow(arrcoinCaiPos);
				for (int i = 0; i < c50; i++) {
					flyCoinAgain2(0, 50, arrcoinCaiPos[0], arrCuaPos[0], arrcoinCaiPos[1],
							arrCuaPos[1], img_cai, cua_le);
					flyCoinAgain3(0, 50, arrCuaPos[0], arrCoinPos[0], arrCuaPos[1],
							arrCoinPos[1], cua_le);
				}
				for (int i = 0; i < c10; i++) {
					flyCoinAgain2(0, 10, arrcoinCaiPos[0], arrCuaPos[0], arrcoinCaiPos[1],
							arrCuaPos[1], img_cai, cua_le);
					flyCoinAgain3(0, 10, arrCuaPos[0], arrCoinPos[0], arrCuaPos[1],
							arrCoinPos[1], cua_le);
				}
				for (int i = 0; i < c5; i++) {
					flyCoinAgain2(0, 5, arrcoinCaiPos[0], arrCuaPos[0], arrcoinCaiPos[1],
							arrCuaPos[1], img_cai, cua_le);
					flyCoinAgain3(0, 5, arrCuaPos[0], arrCoinPos[0], arrCuaPos[1],
							arrCoinPos[1], cua_le);
				}
				for (int i = 0; i < c1; i++) {
					flyCoinAgain2(0, 1, arrcoinCaiPos[0], arrCuaPos[0], arrcoinCaiPos[1],
							arrCuaPos[1], img_cai, cua_le);
					flyCoinAgain3(0, 1, arrCuaPos[0], arrCoinPos[0], arrCuaPos[1],
							arrCoinPos[1], cua_le);
				}
			}
			if (lstCoinMePo.get(5)>0) {
				int chip = (int) (lstCoinMePo.get(5) / deposit);
				long c50 = lstCoinMePo.get(5)/ (50*deposit);
				long c10 = (lstCoinMePo.get(5) - 50*c50*deposit)/ (10*deposit);
				long c5 =  (lstCoinMePo.get(5) - 50*c50*deposit- 10*c10*deposit)/ (5*deposit);
				long c1 =  (lstCoinMePo.get(5) - 50*c50*deposit- 10*c10*deposit - 5*c5*deposit)/ (deposit);
				
				int arrCuaPos[] = new int[2];
				cua_3do.getLocationInWindow(arrCuaPos);
				int arrCoinPos[] = new int[2];
				coin.getLocationInWindow(arrCoinPos);
				int arrcoinCaiPos[] = new int[2];
				img_cai.getLocationInWindow(arrcoinCaiPos);
				for (int i = 0; i < c50; i++) {
					flyCoinAgain2(0, 50, arrcoinCaiPos[0], arrCuaPos[0], arrcoinCaiPos[1],
							arrCuaPos[1], img_cai, cua_3do);
					flyCoinAgain3(0, 50, arrCuaPos[0], arrCoinPos[0], arrCuaPos[1],
							arrCoinPos[1], cua_3do);
				}
				for (int i = 0; i < c10; i++) {
					flyCoinAgain2(0, 10, arrcoinCaiPos[0], arrCuaPos[0], arrcoinCaiPos[1],
							arrCuaPos[1], img_cai, cua_3do);
					flyCoinAgain3(0, 10, arrCuaPos[0], arrCoinPos[0], arrCuaPos[1],
							arrCoinPos[1], cua_3do);
				}
				for (int i = 0; i < c5; i++) {
					flyCoinAgain2(0, 5, arrcoinCaiPos[0], arrCuaPos[0], arrcoinCaiPos[1],
							arrCuaPos[1], img_cai, cua_3do);
					flyCoinAgain3(0, 5, arrCuaPos[0], arrCoinPos[0], arrCuaPos[1],
							arrCoinPos[1], cua_3do);
				}
				for (int i = 0; i < c1; i++) {
					flyCoinAgain2(0, 1, arrcoinCaiPos[0], arrCuaPos[0], arrcoinCaiPos[1],
							arrCuaPos[1], img_cai, cua_3do);
					flyCoinAgain3(0, 1, arrCuaPos[0], arrCoinPos[0], arrCuaPos[1],
							arrCoinPos[1], cua_3do);
				}
			}
			if (lstCoinTotalPo.get(2)>0) {
				int chip = (int) (lstCoinTotalPo.get(2) / deposit);
				long c50 = lstCoinTotalPo.get(2)/ (50*deposit);
				long c10 = (lstCoinTotalPo.get(2) - 50*c50*deposit)/ (10*deposit);
				long c5 =  (lstCoinTotalPo.get(2) - 50*c50*deposit- 10*c10*deposit)/ (5*deposit);
				long c1 =  (lstCoinTotalPo.get(2) - 50*c50*deposit- 10*c10*deposit - 5*c5*deposit)/ (deposit);
				
				int arrCuaPos[] = new int[2];
				cua_4trang.getLocationInWindow(arrCuaPos);
				int arrcoinCaiPos[] = new int[2];
				img_cai.getLocationInWindow(arrcoinCaiPos);
				for (int i = 0; i < c50; i++) {
					flyCoinAgain(0, 50, arrCuaPos[0], arrcoinCaiPos[0], arrCuaPos[1], arrcoinCaiPos[1], cua_4trang,
							img_cai);
				}
				for (int i = 0; i < c10; i++) {
					flyCoinAgain(0, 10, arrCuaPos[0], arrcoinCaiPos[0], arrCuaPos[1], arrcoinCaiPos[1], cua_4trang,
							img_cai);
				}
				for (int i = 0; i < c5; i++) {
					flyCoinAgain(0, 5, arrCuaPos[0], arrcoinCaiPos[0], arrCuaPos[1], arrcoinCaiPos[1], cua_4trang,
							img_cai);
				}
				for (int i = 0; i < c1; i++) {
					flyCoinAgain(0, 1, arrCuaPos[0], arrcoinCaiPos[0], arrCuaPos[1], arrcoinCaiPos[1], cua_4trang,
							img_cai);
				}
			}
			if (lstCoinTotalPo.get(4)>0) {
				int chip = (int) (lstCoinTotalPo.get(4) / deposit);
				long c50 = lstCoinTotalPo.get(4)/ (50*deposit);
				long c10 = (lstCoinTotalPo.get(4) - 50*c50*deposit)/ (10*deposit);
				long c5 =  (lstCoinTotalPo.get(4) - 50*c50*deposit- 10*c10*deposit)/ (5*deposit);
				long c1 =  (lstCoinTotalPo.get(4) - 50*c50*deposit- 10*c10*deposit - 5*c5*deposit)/ (deposit);
				
				int arrCuaPos[] = new int[2];
				cua_3trang.getLocationInWindow(arrCuaPos);
				
				int arrcoinCaiPos[] = new int[2];
				img_cai.getLocationInWindow(arrcoinCaiPos);
				
				for (int i = 0; i < c50; i++) {
					flyCoinAgain(0, 50, arrCuaPos[0], arrcoinCaiPos[0], arrCuaPos[1], arrcoinCaiPos[1], cua_3trang,
							img_cai);
				}
				for (int i = 0; i < c10; i++) {
					flyCoinAgain(0, 10, arrCuaPos[0], arrcoinCaiPos[0], arrCuaPos[1], arrcoinCaiPos[1], cua_3trang,
							img_cai);
				}
				for (int i = 0; i < c5; i++) {
					flyCoinAgain(0, 5, arrCuaPos[0], arrcoinCaiPos[0], arrCuaPos[1], arrcoinCaiPos[1], cua_3trang,
							img_cai);
				}
				for (int i = 0; i < c1; i++) {
					flyCoinAgain(0, 1, arrCuaPos[0], arrcoinCaiPos[0], arrCuaPos[1], arrcoinCaiPos[1], cua_3trang,
							img_cai);
				}
			}
			if (lstCoinTotalPo.get(0)>0) {
				int chip = (int) (lstCoinTotalPo.get(0) / deposit);
				long c50 = lstCoinTotalPo.get(0)/ (50*deposit);
				long c10 = (lstCoinTotalPo.get(0) - 50*c50*deposit)/ (10*deposit);
				long c5 =  (lstCoinTotalPo.get(0) - 50*c50*deposit- 10*c10*deposit)/ (5*deposit);
				long c1 =  (lstCoinTotalPo.get(0) - 50*c50*deposit- 10*c10*deposit - 5*c5*deposit)/ (deposit);
				
				int arrCuaPos[] = new int[2];
				cua_chan.getLocationInWindow(arrCuaPos);
				int arrcoinCaiPos[] = new int[2];
				img_cai.getLocationInWindow(arrcoinCaiPos);
				for (int i = 0; i < c50; i++) {
					flyCoinAgain(0, 50, arrCuaPos[0], arrcoinCaiPos[0], arrCuaPos[1], arrcoinCaiPos[1], cua_chan,
							img_cai);
				}
				for (int i = 0; i < c10; i++) {
					flyCoinAgain(0, 10, arrCuaPos[0], arrcoinCaiPos[0], arrCuaPos[1], arrcoinCaiPos[1], cua_chan,
							img_cai);
				}
				for (int i = 0; i < c5; i++) {
					flyCoinAgain(0, 5, arrCuaPos[0], arrcoinCaiPos[0], arrCuaPos[1], arrcoinCaiPos[1], cua_chan,
							img_cai);
				}
				for (int i = 0; i < c1; i++) {
					flyCoinAgain(0, 1, arrCuaPos[0], arrcoinCaiPos[0], arrCuaPos[1], arrcoinCaiPos[1], cua_chan,
							img_cai);
				}
			}
			if (lstCoinTotalPo.get(3)>0) {
				int chip = (int) (lstCoinTotalPo.get(3) / deposit);
				long c50 = lstCoinTotalPo.get(3)/ (50*deposit);
				long c10 = (lstCoinTotalPo.get(3) - 50*c50*deposit)/ (10*deposit);
				long c5 =  (lstCoinTotalPo.get(3) - 50*c50*deposit- 10*c10*deposit)/ (5*deposit);
				long c1 =  (lstCoinTotalPo.get(3) - 50*c50*deposit- 10*c10*deposit - 5*c5*deposit)/ (deposit);
				
				int arrCuaPos[] = new int[2];
				cua_4do.getLocationInWindow(arrCuaPos);
				int arrcoinCaiPos[] = new int[2];
				img_cai.getLocationInWindow(arrcoinCaiPos);
				
				for (int i = 0; i < c50; i++) {
					flyCoinAgain(0, 50, arrCuaPos[0], arrcoinCaiPos[0], arrCuaPos[1], arrcoinCaiPos[1], cua_4do,
							img_cai);
				}
				for (int i = 0; i < c10; i++) {
					flyCoinAgain(0, 10, arrCuaPos[0], arrcoinCaiPos[0], arrCuaPos[1], arrcoinCaiPos[1], cua_4do,
							img_cai);
				}
				for (int i = 0; i < c5; i++) {
					flyCoinAgain(0, 5, arrCuaPos[0], arrcoinCaiPos[0], arrCuaPos[1], arrcoinCaiPos[1], cua_4do,
							img_cai);
				}
				for (int i = 0; i < c1; i++) {
					flyCoinAgain(0, 1, arrCuaPos[0], arrcoinCaiPos[0], arrCuaPos[1], arrcoinCaiPos[1], cua_4do,
							img_cai);
				}
			}
			break;

		// For code 2, the user's amounts on doors 0 and 2 are paid out, and the table totals on
		// doors 1, 3, 4 and 5 are collected.
		case 2: // 4 trang
			imvVi1.setImageResource(R.drawable.white);
			imvVi2.setImageResource(R.drawable.white);
			imvVi3.setImageResource(R.drawable.white);
			imvVi4.setImageResource(R.drawable.white);
			
			img_ho.setVisibility(View.VISIBLE);
			img_ho.setBackgroundResource(R.drawable.xd_tututrangchan);
			
			cua_4trang.layout
					.setBackgroundResource(R.drawable.bg_game_xocdia_slot_border_img);
			cua_chan.layout
					.setBackgroundResource(R.drawable.bg_game_xocdia_slot_border_img);
			if (lstCoinMePo.get(0)>0) {
				int chip = (int) (lstCoinMePo.get(0) / deposit);
				long c50 = lstCoinMePo.get(0)/ (50*deposit);
				long c10 = (lstCoinMePo.get(0) - 50*c50*deposit)/ (10*deposit);
				long c5 =  (lstCoinMePo.get(0) - 50*c50*deposit- 10*c10*deposit)/ (5*deposit);
				long c1 =  (lstCoinMePo.get(0) - 50*c50*deposit- 10*c10*deposit - 5*c5*deposit)/ (deposit);
				
				int arrCuaPos[] = new int[2];
				cua_chan.getLocationInWindow(arrCuaPos);
				int arrCoinPos[] = new int[2];
				coin.getLocationInWindow(arrCoinPos);
				int arrcoinCaiPos[] = new int[2];
				img_cai.getLocationInWindow(arrcoinCaiPos);
				
				for (int i = 0; i < c50; i++) {
					flyCoinAgain2(0,50,arrcoinCaiPos[0],arrCuaPos[0],arrcoinCaiPos[1],
							arrCuaPos[1],img_cai,cua_chan);
					flyCoinAgain3(0,50,arrCuaPos[0],arrCoinPos[0],arrCuaPos[1],
							arrCoinPos[1],cua_chan);
				}
				for (int i = 0; i < c10; i++) {
					flyCoinAgain2(0,10,arrcoinCaiPos[0],arrCuaPos[0],arrcoinCaiPos[1],
							arrCuaPos[1],img_cai,cua_chan);
					flyCoinAgain3(0,10,arrCuaPos[0],arrCoinPos[0],arrCuaPos[1],
							arrCoinPos[1],cua_chan);
				}
				for (int i = 0; i < c5; i++) {
					flyCoinAgain2(0,5,arrcoinCaiPos[0],arrCuaPos[0],arrcoinCaiPos[1],
							arrCuaPos[1],img_cai,cua_chan);
					flyCoinAgain3(0,5,arrCuaPos[0],arrCoinPos[0],arrCuaPos[1],
							arrCoinPos[1],cua_chan);
				}
				for (int i = 0; i < c1; i++) {
					flyCoinAgain2(0,1,arrcoinCaiPos[0],arrCuaPos[0],arrcoinCaiPos[1],
							arrCuaPos[1],img_cai,cua_chan);
					flyCoinAgain3(0,1,arrCuaPos[0],arrCoinPos[0],arrCuaPos[1],
							arrCoinPos[1],cua_chan);
				}
			}
		
			if (lstCoinMePo.get(2)>0) {
				int chip = (int) (lstCoinMePo.get(2) / deposit);
				long c50 = lstCoinMePo.get(2)/ (50*deposit);
				long c10 = (lstCoinMePo.get(2) - 50*c50*deposit)/ (10*deposit);
				long c5 =  (lstCoinMePo.get(2) - 50*c50*deposit- 10*c10*deposit)/ (5*deposit);
				long c1 =  (lstCoinMePo.get(2) - 50*c50*deposit- 10*c10*deposit - 5*c5*deposit)/ (deposit);
				
				int arrCuaPos[] = new int[2];
				cua_4trang.getLocationInWindow(arrCuaPos);
				int arrCoinPos[] = new int[2];
				coin.getLocationInWindow(arrCoinPos);
				int arrcoinCaiPos[] = new int[2];
				img_cai.getLocationInWindow(arrcoinCaiPos);
				for (int i = 0; i < c50; i++) {
					flyCoinAgain2(0,50,arrcoinCaiPos[0],arrCuaPos[0],arrcoinCaiPos[1],
							arrCuaPos[1],img_cai,cua_4trang);
					flyCoinAgain3(0,50,arrCuaPos[0],arrCoinPos[0],arrCuaPos[1],
							arrCoinPos[1],cua_4trang);
				}
				for (int i = 0; i < c10; i++) {
					flyCoinAgain2(0,10,arrcoinCaiPos[0],arrCuaPos[0],arrcoinCaiPos[1],
							arrCuaPos[1],img_cai,cua_4trang);
					flyCoinAgain3(0,10,arrCuaPos[0],arrCoinPos[0],arrCuaPos[1],
							arrCoinPos[1],cua_4trang);
				}
				for (int i = 0; i < c5; i++) {
					flyCoinAgain2(0,5,arrcoinCaiPos[0],arrCuaPos[0],arrcoinCaiPos[1],
							arrCuaPos[1],img_cai,cua_4trang);
					flyCoinAgain3(0,5,arrCuaPos[0],arrCoinPos[0],arrCuaPos[1],
							arrCoinPos[1],cua_4trang);
				}
				for (int i = 0; i < c1; i++) {
					flyCoinAgain2(0,1,arrcoinCaiPos[0],arrCuaPos[0],arrcoinCaiPos[1],
							arrCuaPos[1],img_cai,cua_4trang);
					flyCoinAgain3(0,1,arrCuaPos[0],arrCoinPos[0],arrCuaPos[1],
							arrCoinPos[1],cua_4trang);
				}
			}
			if (lstCoinTotalPo.get(1) > 0) {
				int chip = (int) (lstCoinTotalPo.get(1) / deposit);
				long c50 = lstCoinTotalPo.get(1)/ (50*deposit);
				long c10 = (lstCoinTotalPo.get(1) - 50*c50*deposit)/ (10*deposit);
				long c5 =  (lstCoinTotalPo.get(1) - 50*c50*deposit- 10*c10*deposit)/ (5*deposit);
				long c1 =  (lstCoinTotalPo.get(1) - 50*c50*deposit- 10*c10*deposit - 5*c5*deposit)/ (deposit);
				
				int arrCuaPos[] = new int[2];
				cua_le.getLocationInWindow(arrCuaPos);
				int arrcoinCaiPos[] = new int[2];
				img_cai.getLocationInWindow(arrcoinCaiPos);
				for (int i = 0; i < c50; i++) {
					flyCoinAgain(0, 50, arrCuaPos[0], arrcoinCaiPos[0], arrCuaPos[1], arrcoinCaiPos[1], cua_le,
							img_cai);
				}
				for (int i = 0; i < c10; i++) {
					flyCoinAgain(0, 10, arrCuaPos[0], arrcoinCaiPos[0], arrCuaPos[1], arrcoinCaiPos[1], cua_le,
							img_cai);
				}
				for (int i = 0; i < c5; i++) {
					flyCoinAgain(0, 5, arrCuaPos[0], arrcoinCaiPos[0], arrCuaPos[1], arrcoinCaiPos[1], cua_le,
							img_cai);
				}
				for (int i = 0; i < c1; i++) {
					flyCoinAgain(0, 1, arrCuaPos[0], arrcoinCaiPos[0], arrCuaPos[1], arrcoinCaiPos[1], cua_le,
							img_cai);
				}
			}
			if (lstCoinTotalPo.get(3) > 0) {
				int chip = (int) (lstCoinTotalPo.get(3) / deposit);
				long c50 = lstCoinTotalPo.get(3)/ (50*deposit);
				long c10 = (lstCoinTotalPo.get(3) - 50*c50*deposit)/ (10*deposit);
				long c5 =  (lstCoinTotalPo.get(3) - 50*c50*deposit- 10*c10*deposit)/ (5*deposit);
				long c1 =  (lstCoinTotalPo.get(3) - 50*c50*deposit- 10*c10*deposit - 5*c5*deposit)/ (deposit);
				
				int arrCuaPos[] = new int[2];
				cua_4do.getLocationInWindow(arrCuaPos);
				int arrcoinCaiPos[] = new int[2];
				img_cai.getLocationInWindow(arrcoinCaiPos);
				for (int i = 0; i < c50; i++) {
					flyCoinAgain(0, 50, arrCuaPos[0], arrcoinCaiPos[0], arrCuaPos[1], arrcoinCaiPos[1], cua_4do,
							img_cai);
				}
				for (int i = 0; i < c10; i++) {
					flyCoinAgain(0, 10, arrCuaPos[0], arrcoinCaiPos[0], arrCuaPos[1], arrcoinCaiPos[1], cua_4do,
							img_cai);
				}
				for (int i = 0; i < c5; i++) {
					flyCoinAgain(0, 5, arrCuaPos[0], arrcoinCaiPos[0], arrCuaPos[1], arrcoinCaiPos[1], cua_4do,
							img_cai);
				}
				for (int i = 0; i < c1; i++) {
					flyCoinAgain(0, 1, arrCuaPos[0], arrcoinCaiPos[0], arrCuaPos[1], arrcoinCaiPos[1], cua_4do,
							img_cai);
				}
			}
			if (lstCoinTotalPo.get(4)>0) {
				int chip = (int) (lstCoinTotalPo.get(4) / deposit);
				long c50 = lstCoinTotalPo.get(4)/ (50*deposit);
				long c10 = (lstCoinTotalPo.get(4) - 50*c50*deposit)/ (10*deposit);
				long c5 =  (lstCoinTotalPo.get(4) - 50*c50*deposit- 10*c10*deposit)/ (5*deposit);
				long c1 =  (lstCoinTotalPo.get(4) - 50*c50*deposit- 10*c10*deposit - 5*c5*deposit)/ (deposit);
				
				int arrCuaPos[] = new int[2];
				cua_3trang.getLocationInWindow(arrCuaPos);
				int arrcoinCaiPos[] = new int[2];
				img_cai.getLocationInWindow(arrcoinCaiPos);
				for (int i = 0; i < c50; i++) {
					flyCoinAgain(0, 50, arrCuaPos[0], arrcoinCaiPos[0], arrCuaPos[1], arrcoinCaiPos[1], cua_3trang,
							img_cai);
				}
				for (int i = 0; i < c10; i++) {
					flyCoinAgain(0, 10, arrCuaPos[0], arrcoinCaiPos[0], arrCuaPos[1], arrcoinCaiPos[1], cua_3trang,
							img_cai);
				}
				for (int i = 0; i < c5; i++) {
					flyCoinAgain(0, 5, arrCuaPos[0], arrcoinCaiPos[0], arrCuaPos[1], arrcoinCaiPos[1], cua_3trang,
							img_cai);
				}
				for (int i = 0; i < c1; i++) {
					flyCoinAgain(0, 1, arrCuaPos[0], arrcoinCaiPos[0], arrCuaPos[1], arrcoinCaiPos[1], cua_3trang,
							img_cai);
				}
			}
			if (lstCoinTotalPo.get(5) > 0) {
				int chip = (int) (lstCoinTotalPo.get(5) / deposit);
				long c50 = lstCoinTotalPo.get(5)/ (50*deposit);
				long c10 = (lstCoinTotalPo.get(5) - 50*c50*deposit)/ (10*deposit);
				long c5 =  (lstCoinTotalPo.get(5) - 50*c50*deposit- 10*c10*deposit)/ (5*deposit);
				long c1 =  (lstCoinTotalPo.get(5) - 50*c50*deposit- 10*c10*deposit - 5*c5*deposit)/ (deposit);
				
				int arrCuaPos[] = new int[2];
				cua_3do.getLocationInWindow(arrCuaPos);
				int arrcoinCaiPos[] = new int[2];
				img_cai.getLocationInWindow(arrcoinCaiPos);
				for (int i = 0; i < c50; i++) {
					flyCoinAgain(0, 50, arrCuaPos[0], arrcoinCaiPos[0], arrCuaPos[1], arrcoinCaiPos[1], cua_3do,
							img_cai);
				}
				for (int i = 0; i < c10; i++) {
					flyCoinAgain(0, 10, arrCuaPos[0], arrcoinCaiPos[0], arrCuaPos[1], arrcoinCaiPos[1], cua_3do,
							img_cai);
				}
				for (int i = 0; i < c5; i++) {
					flyCoinAgain(0, 5, arrCuaPos[0], arrcoinCaiPos[0], arrCuaPos[1], arrcoinCaiPos[1], cua_3do,
							img_cai);
				}
				for (int i = 0; i < c1; i++) {
					flyCoinAgain(0, 1, arrCuaPos[0], arrcoinCaiPos[0], arrCuaPos[1], arrcoinCaiPos[1], cua_3do,
							img_cai);
				}
			}

			break;
		// For code 3, the user's amounts on doors 1 and 4 are paid out, and the table totals on
		// doors 2, 5, 0 and 3 are collected.
		case 3: // 3 trang + 1 do
			imvVi1.setImageResource(R.drawable.red);
			imvVi2.setImageResource(R.drawable.white);
			imvVi3.setImageResource(R.drawable.white);
			imvVi4.setImageResource(R.drawable.white);
			
			img_ho.setVisibility(View.VISIBLE);
			img_ho.setBackgroundResource(R.drawable.xd_batrang_le);
			
			cua_3trang.layout
					.setBackgroundResource(R.drawable.bg_game_xocdia_slot_border_img);
			cua_le.layout
					.setBackgroundResource(R.drawable.bg_game_xocdia_slot_border_img);
			if (lstCoinMePo.get(1)>0) {
				int chip = (int) (lstCoinMePo.get(1) / deposit);
				long c50 = lstCoinMePo.get(1)/ (50*deposit);
				long c10 = (lstCoinMePo.get(1) - 50*c50*deposit)/ (10*deposit);
				long c5 =  (lstCoinMePo.get(1) - 50*c50*deposit- 10*c10*deposit)/ (5*deposit);
				long c1 =  (lstCoinMePo.get(1) - 50*c50*deposit- 10*c10*deposit - 5*c5*deposit)/ (deposit);
				
				int arrCuaPos[] = new int[2];
				cua_le.getLocationInWindow(arrCuaPos);
				int arrCoinPos[] = new int[2];
				coin.getLocationInWindow(arrCoinPos);
				int arrcoinCaiPos[] = new int[2];
				img_cai.getLocationInWindow(arrcoinCaiPos);
				
				for (int i = 0; i < c50; i++) {
					flyCoinAgain2(0,50,arrcoinCaiPos[0],arrCuaPos[0],arrcoinCaiPos[1],
							arrCuaPos[1],img_cai,cua_le);
					flyCoinAgain3(0,50,arrCuaPos[0],arrCoinPos[0],arrCuaPos[1],
							arrCoinPos[1],cua_le);
				}
				for (int i = 0; i < c10; i++) {
					flyCoinAgain2(0,10,arrcoinCaiPos[0],arrCuaPos[0],arrcoinCaiPos[1],
							arrCuaPos[1],img_cai,cua_le);
					flyCoinAgain3(0,10,arrCuaPos[0],arrCoinPos[0],arrCuaPos[1],
							arrCoinPos[1],cua_le);
				}
				for (int i = 0; i < c5; i++) {
					flyCoinAgain2(0,5,arrcoinCaiPos[0],arrCuaPos[0],arrcoinCaiPos[1],
							arrCuaPos[1],img_cai,cua_le);
					flyCoinAgain3(0,5,arrCuaPos[0],arrCoinPos[0],arrCuaPos[1],
							arrCoinPos[1],cua_le);
				}
				for (int i = 0; i < c1; i++) {
					flyCoinAgain2(0,1,arrcoinCaiPos[0],arrCuaPos[0],arrcoinCaiPos[1],
							arrCuaPos[1],img_cai,cua_le);
					flyCoinAgain3(0,1,arrCuaPos[0],arrCoinPos[0],arrCuaPos[1],
							arrCoinPos[1],cua_le);
				}
			}
			
			if (lstCoinMePo.get(4)>0) {
				int chip = (int) (lstCoinMePo.get(4) / deposit);
				long c50 = lstCoinMePo.get(4)/ (50*deposit);
				long c10 = (lstCoinMePo.get(4) - 50*c50*deposit)/ (10*deposit);
				long c5 =  (lstCoinMePo.get(4) - 50*c50*deposit- 10*c10*deposit)/ (5*deposit);
				long c1 =  (lstCoinMePo.get(4) - 50*c50*deposit- 10*c10*deposit - 5*c5*deposit)/ (deposit);
				
				int arrCuaPos[] = new int[2];
				cua_3trang.getLocationInWindow(arrCuaPos);
				int arrCoinPos[] = new int[2];
				coin.getLocationInWindow(arrCoinPos);
				int arrcoinCaiPos[] = new int[2];
				img_cai.getLocationInWindow(arrcoinCaiPos);
				
				for (int i = 0; i < c50; i++) {
					flyCoinAgain2(0,50,arrcoinCaiPos[0],arrCuaPos[0],arrcoinCaiPos[1],
							arrCuaPos[1],img_cai,cua_3trang);
					flyCoinAgain3(0,50,arrCuaPos[0],arrCoinPos[0],arrCuaPos[1],
							arrCoinPos[1],cua_3trang);
				}
				for (int i = 0; i < c10; i++) {
					flyCoinAgain2(0,10,arrcoinCaiPos[0],arrCuaPos[0],arrcoinCaiPos[1],
							arrCuaPos[1],img_cai,cua_3trang);
					flyCoinAgain3(0,10,arrCuaPos[0],arrCoinPos[0],arrCuaPos[1],
							arrCoinPos[1],cua_3trang);
				}
				for (int i = 0; i < c5; i++) {
					flyCoinAgain2(0,5,arrcoinCaiPos[0],arrCuaPos[0],arrcoinCaiPos[1],
							arrCuaPos[1],img_cai,cua_3trang);
					flyCoinAgain3(0,5,arrCuaPos[0],arrCoinPos[0],arrCuaPos[1],
							arrCoinPos[1],cua_3trang);
				}
				for (int i = 0; i < c1; i++) {
					flyCoinAgain2(0,1,arrcoinCaiPos[0],arrCuaPos[0],arrcoinCaiPos[1],
							arrCuaPos[1],img_cai,cua_3trang);
					flyCoinAgain3(0,1,arrCuaPos[0],arrCoinPos[0],arrCuaPos[1],
							arrCoinPos[1],cua_3trang);
				}
			}
			
			if (lstCoinTotalPo.get(2)>0) {
				int chip = (int) (lstCoinTotalPo.get(2) / deposit);
				long c50 = lstCoinTotalPo.get(2)/ (50*deposit);
				long c10 = (lstCoinTotalPo.get(2) - 50*c50*deposit)/ (10*deposit);
				long c5 =  (lstCoinTotalPo.get(2) - 50*c50*deposit- 10*c10*deposit)/ (5*deposit);
				long c1 =  (lstCoinTotalPo.get(2) - 50*c50*deposit- 10*c10*deposit - 5*c5*deposit)/ (deposit);
				
				int arrCuaPos[] = new int[2];
				cua_4trang.getLocationInWindow(arrCuaPos);
				int arrcoinCaiPos[] = new int[2];
				img_cai.getLocationInWindow(arrcoinCaiPos);
				for (int i = 0; i < c50; i++) {
					flyCoinAgain(0, 50, arrCuaPos[0], arrcoinCaiPos[0], arrCuaPos[1], arrcoinCaiPos[1], cua_4trang,
							img_cai);
				}
				for (int i = 0; i < c10; i++) {
					flyCoinAgain(0, 10, arrCuaPos[0], arrcoinCaiPos[0], arrCuaPos[1], arrcoinCaiPos[1], cua_4trang,
							img_cai);
				}
				for (int i = 0; i < c5; i++) {
					flyCoinAgain(0, 5, arrCuaPos[0], arrcoinCaiPos[0], arrCuaPos[1], arrcoinCaiPos[1], cua_4trang,
							img_cai);
				}
				for (int i = 0; i < c1; i++) {
					flyCoinAgain(0, 1, arrCuaPos[0], arrcoinCaiPos[0], arrCuaPos[1], arrcoinCaiPos[1], cua_4trang,
							img_cai);
				}
			}
			if (lstCoinTotalPo.get(5)>0) {
				int chip = (int) (lstCoinTotalPo.get(5) / deposit);
				long c50 = lstCoinTotalPo.get(5)/ (50*deposit);
				long c10 = (lstCoinTotalPo.get(5) - 50*c50*deposit)/ (10*deposit);
				long c5 =  (lstCoinTotalPo.get(5) - 50*c50*deposit- 10*c10*deposit)/ (5*deposit);
				long c1 =  (lstCoinTotalPo.get(5) - 50*c50*deposit- 10*c10*deposit - 5*c5*deposit)/ (deposit);
				
				int arrCuaPos[] = new int[2];
				cua_3do.getLocationInWindow(arrCuaPos);
				int arrcoinCaiPos[] = new int[2];
				img_cai.getLocationInWindow(arrcoinCaiPos);
				for (int i = 0; i < c50; i++) {
					flyCoinAgain(0, 50, arrCuaPos[0], arrcoinCaiPos[0], arrCuaPos[1], arrcoinCaiPos[1], cua_3do,
							img_cai);
				}
				for (int i = 0; i < c10; i++) {
					flyCoinAgain(0, 10, arrCuaPos[0], arrcoinCaiPos[0], arrCuaPos[1], arrcoinCaiPos[1], cua_3do,
							img_cai);
				}
				for (int i = 0; i < c5; i++) {
					flyCoinAgain(0, 5, arrCuaPos[0], arrcoinCaiPos[0], arrCuaPos[1], arrcoinCaiPos[1], cua_3do,
							img_cai);
				}
				for (int i = 0; i < c1; i++) {
					flyCoinAgain(0, 1, arrCuaPos[0], arrcoinCaiPos[0], arrCuaPos[1], arrcoinCaiPos[1], cua_3do,
							img_cai);
				}
			}

			if (lstCoinTotalPo.get(0)>0) {
				
				int chip = (int) (lstCoinTotalPo.get(1) / deposit);
				long c50 = lstCoinTotalPo.get(0)/ (50*deposit);
				long c10 = (lstCoinTotalPo.get(0) - 50*c50*deposit)/ (10*deposit);
				long c5 =  (lstCoinTotalPo.get(0) - 50*c50*deposit- 10*c10*deposit)/ (5*deposit);
				long c1 =  (lstCoinTotalPo.get(0) - 50*c50*deposit- 10*c10*deposit - 5*c5*deposit)/ (deposit);
				
				int arrCuaPos[] = new int[2];
				cua_chan.getLocationInWindow(arrCuaPos);
				int arrcoinCaiPos[] = new int[2];
				img_cai.getLocationInWindow(arrcoinCaiPos);
				
				for (int i = 0; i < c50; i++) {
					flyCoinAgain(0, 50, arrCuaPos[0], arrcoinCaiPos[0], arrCuaPos[1], arrcoinCaiPos[1], cua_chan,
							img_cai);
				}
				for (int i = 0; i < c10; i++) {
					flyCoinAgain(0, 10, arrCuaPos[0], arrcoinCaiPos[0], arrCuaPos[1], arrcoinCaiPos[1], cua_chan,
							img_cai);
				}
				for (int i = 0; i < c5; i++) {
					flyCoinAgain(0, 5, arrCuaPos[0], arrcoinCaiPos[0], arrCuaPos[1], arrcoinCaiPos[1], cua_chan,
							img_cai);
				}
				for (int i = 0; i < c1; i++) {
					flyCoinAgain(0, 1, arrCuaPos[0], arrcoinCaiPos[0], arrCuaPos[1], arrcoinCaiPos[1], cua_chan,
							img_cai);
				}
			}
			
			if (lstCoinTotalPo.get(3)>0) {
				int chip = (int) (lstCoinTotalPo.get(3) / deposit);
				long c50 = lstCoinTotalPo.get(3)/ (50*deposit);
				long c10 = (lstCoinTotalPo.get(3) - 50*c50*deposit)/ (10*deposit);
				long c5 =  (lstCoinTotalPo.get(3) - 50*c50*deposit- 10*c10*deposit)/ (5*deposit);
				long c1 =  (lstCoinTotalPo.get(3) - 50*c50*deposit- 10*c10*deposit - 5*c5*deposit)/ (deposit);
				int arrCuaPos[] = new int[2];
				cua_4do.getLocationInWindow(arrCuaPos);
				int arrcoinCaiPos[] = new int[2];
				img_cai.getLocationInWindow(arrcoinCaiPos);
				for (int i = 0; i < c50; i++) {
					flyCoinAgain(0, 50, arrCuaPos[0], arrcoinCaiPos[0], arrCuaPos[1], arrcoinCaiPos[1], cua_4do,
							img_cai);
				}
				for (int i = 0; i < c10; i++) {
					flyCoinAgain(0, 10, arrCuaPos[0], arrcoinCaiPos[0], arrCuaPos[1], arrcoinCaiPos[1], cua_4do,
							img_cai);
				}
				for (int i = 0; i < c5; i++) {
					flyCoinAgain(0, 5, arrCuaPos[0], arrcoinCaiPos[0], arrCuaPos[1], arrcoinCaiPos[1], cua_4do,
							img_cai);
				}
				for (int i = 0; i < c1; i++) {
					flyCoinAgain(0, 1, arrCuaPos[0], arrcoinCaiPos[0], arrCuaPos[1], arrcoinCaiPos[1], cua_4do,
							img_cai);
				}
			}
			
			break;
		// For code 4, only chan wins. The user's chan amount is paid out, and the table totals on
		// the other five doors are collected.
		case 4: // 2 do +2 trang
			imvVi1.setImageResource(R.drawable.white);
			imvVi2.setImageResource(R.drawable.white);
			imvVi3.setImageResource(R.drawable.red);
			imvVi4.setImageResource(R.drawable.red);
			
			img_ho.setVisibility(View.VISIBLE);
			img_ho.setBackgroundResource(R.drawable.xd_xapdoi_chan);
			
			cua_chan.layout
					.setBackgroundResource(R.drawable.bg_game_xocdia_slot_border_img);
			if (lstCoinMePo.get(0)>0) {
				int chip = (int) (lstCoinMePo.get(0) / deposit);
				long c50 = lstCoinMePo.get(0)/ (50*deposit);
				long c10 = (lstCoinMePo.get(0) - 50*c50*deposit)/ (10*deposit);
				long c5 =  (lstCoinMePo.get(0) - 50*c50*deposit- 10*c10*deposit)/ (5*deposit);
				long c1 =  (lstCoinMePo.get(0) - 50*c50*deposit- 10*c10*deposit - 5*c5*deposit)/ (deposit);
				
				int arrCuaPos[] = new int[2];
				cua_chan.getLocationInWindow(arrCuaPos);
				int arrCoinPos[] = new int[2];
				coin.getLocationInWindow(arrCoinPos);
				int arrcoinCaiPos[] = new int[2];
				img_cai.getLocationInWindow(arrcoinCaiPos);
				
				for (int i = 0; i < c50; i++) {
					flyCoinAgain2(0,50,arrcoinCaiPos[0],arrCuaPos[0],arrcoinCaiPos[1],
							arrCuaPos[1],img_cai,cua_chan);
					flyCoinAgain3(0,50,arrCuaPos[0],arrCoinPos[0],arrCuaPos[1],
							arrCoinPos[1],cua_chan);
				}
				for (int i = 0; i < c10; i++) {
					flyCoinAgain2(0,10,arrcoinCaiPos[0],arrCuaPos[0],arrcoinCaiPos[1],
							arrCuaPos[1],img_cai,cua_chan);
					flyCoinAgain3(0,10,arrCuaPos[0],arrCoinPos[0],arrCuaPos[1],
							arrCoinPos[1],cua_chan);
				}
				for (int i = 0; i < c5; i++) {
					flyCoinAgain2(0,5,arrcoinCaiPos[0],arrCuaPos[0],arrcoinCaiPos[1],
							arrCuaPos[1],img_cai,cua_chan);
					flyCoinAgain3(0,5,arrCuaPos[0],arrCoinPos[0],arrCuaPos[1],
							arrCoinPos[1],cua_chan);
				}
				for (int i = 0; i < c1; i++) {
					flyCoinAgain2(0,1,arrcoinCaiPos[0],arrCuaPos[0],arrcoinCaiPos[1],
							arrCuaPos[1],img_cai,cua_chan);
					flyCoinAgain3(0,1,arrCuaPos[0],arrCoinPos[0],arrCuaPos[1],
							arrCoinPos[1],cua_chan);
				}
			}
			if (lstCoinTotalPo.get(2)>0) {
				int chip = (int) (lstCoinTotalPo.get(2) / deposit);
				long c50 = lstCoinTotalPo.get(2)/ (50*deposit);
				long c10 = (lstCoinTotalPo.get(2) - 50*c50*deposit)/ (10*deposit);
				long c5 =  (lstCoinTotalPo.get(2) - 50*c50*deposit- 10*c10*deposit)/ (5*deposit);
				long c1 =  (lstCoinTotalPo.get(2) - 50*c50*deposit- 10*c10*deposit - 5*c5*deposit)/ (deposit);
				
				int arrCuaPos[] = new int[2];
				cua_4trang.getLocationInWindow(arrCuaPos);
				int arrCoinPos[] = new int[2];
				// This case reads img_cai's position into arrCoinPos; it is the same destination
				// that the other cases call arrcoinCaiPos.
				img_cai.getLocationInWindow(arrCoinPos);
				for (int i = 0; i < c50; i++) {
					flyCoinAgain(0, 50, arrCuaPos[0], arrCoinPos[0], arrCuaPos[1], arrCoinPos[1], cua_4trang,
							img_cai);
				}
				for (int i = 0; i < c10; i++) {
					flyCoinAgain(0, 10, arrCuaPos[0], arrCoinPos[0], arrCuaPos[1], arrCoinPos[1], cua_4trang,
							img_cai);
				}
				for (int i = 0; i < c5; i++) {
					flyCoinAgain(0, 5, arrCuaPos[0], arrCoinPos[0], arrCuaPos[1], arrCoinPos[1], cua_4trang,
							img_cai);
				}
				for (int i = 0; i < c1; i++) {
					flyCoinAgain(0, 1, arrCuaPos[0], arrCoinPos[0], arrCuaPos[1], arrCoinPos[1], cua_4trang,
							img_cai);
				}
			}
			if (lstCoinTotalPo.get(4)>0) {
				int chip = (int) (lstCoinTotalPo.get(4) / deposit);
				long c50 = lstCoinTotalPo.get(4)/ (50*deposit);
				long c10 = (lstCoinTotalPo.get(4) - 50*c50*deposit)/ (10*deposit);
				long c5 =  (lstCoinTotalPo.get(4) - 50*c50*deposit- 10*c10*deposit)/ (5*deposit);
				long c1 =  (lstCoinTotalPo.get(4) - 50*c50*deposit- 10*c10*deposit - 5*c5*deposit)/ (deposit);
				
				int arrCuaPos[] = new int[2];
				cua_3trang.getLocationInWindow(arrCuaPos);
				int arrCoinPos[] = new int[2];
				img_cai.getLocationInWindow(arrCoinPos);
				for (int i = 0; i < c50; i++) {
					flyCoinAgain(0, 50, arrCuaPos[0], arrCoinPos[0], arrCuaPos[1], arrCoinPos[1], cua_3trang,
							img_cai);
				}
				for (int i = 0; i < c10; i++) {
					flyCoinAgain(0, 10, arrCuaPos[0], arrCoinPos[0], arrCuaPos[1], arrCoinPos[1], cua_3trang,
							img_cai);
				}
				for (int i = 0; i < c5; i++) {
					flyCoinAgain(0, 5, arrCuaPos[0], arrCoinPos[0], arrCuaPos[1], arrCoinPos[1], cua_3trang,
							img_cai);
				}
				for (int i = 0; i < c1; i++) {
					flyCoinAgain(0, 1, arrCuaPos[0], arrCoinPos[0], arrCuaPos[1], arrCoinPos[1], cua_3trang,
							img_cai);
				}
			}
			if (lstCoinTotalPo.get(1)>0) {
				int chip = (int) (lstCoinTotalPo.get(1) / deposit);
				long c50 = lstCoinTotalPo.get(1)/ (50*deposit);
				long c10 = (lstCoinTotalPo.get(1) - 50*c50*deposit)/ (10*deposit);
				long c5 =  (lstCoinTotalPo.get(1) - 50*c50*deposit- 10*c10*deposit)/ (5*deposit);
				long c1 =  (lstCoinTotalPo.get(1) - 50*c50*deposit- 10*c10*deposit - 5*c5*deposit)/ (deposit);
				
				int arrCuaPos[] = new int[2];
				cua_le.getLocationInWindow(arrCuaPos);
				int arrCoinPos[] = new int[2];
				img_cai.getLocationInWindow(arrCoinPos);
				for (int i = 0; i < c50; i++) {
					flyCoinAgain(0, 50, arrCuaPos[0], arrCoinPos[0], arrCuaPos[1], arrCoinPos[1], cua_le,
							img_cai);
				}
				for (int i = 0; i < c10; i++) {
					flyCoinAgain(0, 10, arrCuaPos[0], arrCoinPos[0], arrCuaPos[1], arrCoinPos[1], cua_le,
							img_cai);
				}
				for (int i = 0; i < c5; i++) {
					flyCoinAgain(0, 5, arrCuaPos[0], arrCoinPos[0], arrCuaPos[1], arrCoinPos[1], cua_le,
							img_cai);
				}
				for (int i = 0; i < c1; i++) {
					flyCoinAgain(0, 1, arrCuaPos[0], arrCoinPos[0], arrCuaPos[1], arrCoinPos[1], cua_le,
							img_cai);
				}
			}
			if (lstCoinTotalPo.get(3)>0) {
				int chip = (int) (lstCoinTotalPo.get(3) / deposit);
				long c50 = lstCoinTotalPo.get(3)/ (50*deposit);
				long c10 = (lstCoinTotalPo.get(3) - 50*c50*deposit)/ (10*deposit);
				long c5 =  (lstCoinTotalPo.get(3) - 50*c50*deposit- 10*c10*deposit)/ (5*deposit);
				long c1 =  (lstCoinTotalPo.get(3) - 50*c50*deposit- 10*c10*deposit - 5*c5*deposit)/ (deposit);
				
				int arrCuaPos[] = new int[2];
				cua_4do.getLocationInWindow(arrCuaPos);
				int arrCoinPos[] = new int[2];
				img_cai.getLocationInWindow(arrCoinPos);
				for (int i = 0; i < c50; i++) {
					flyCoinAgain(0, 50, arrCuaPos[0], arrCoinPos[0], arrCuaPos[1], arrCoinPos[1], cua_4do,
							img_cai);
				}
				for (int i = 0; i < c10; i++) {
					flyCoinAgain(0, 10, arrCuaPos[0], arrCoinPos[0], arrCuaPos[1], arrCoinPos[1], cua_4do,
							img_cai);
				}
				for (int i = 0; i < c5; i++) {
					flyCoinAgain(0, 5, arrCuaPos[0], arrCoinPos[0], arrCuaPos[1], arrCoinPos[1], cua_4do,
							img_cai);
				}
				for (int i = 0; i < c1; i++) {
					flyCoinAgain(0, 1, arrCuaPos[0], arrCoinPos[0], arrCuaPos[1], arrCoinPos[1], cua_4do,
							img_cai);
				}
			}
			if (lstCoinTotalPo.get(5)>0) {
				int chip = (int) (lstCoinTotalPo.get(5) / deposit);
				long c50 = lstCoinTotalPo.get(5)/ (50*deposit);
				long c10 = (lstCoinTotalPo.get(5) - 50*c50*deposit)/ (10*deposit);
				long c5 =  (lstCoinTotalPo.get(5) - 50*c50*deposit- 10*c10*deposit)/ (5*deposit);
				long c1 =  (lstCoinTotalPo.get(5) - 50*c50*deposit- 10*c10*deposit - 5*c5*deposit)/ (deposit);
				
				int arrCuaPos[] = new int[2];
				cua_3do.getLocationInWindow(arrCuaPos);
				int arrCoinPos[] = new int[2];
				img_cai.getLocationInWindow(arrCoinPos);
				for (int i = 0; i < c50; i++) {
					flyCoinAgain(0, 50, arrCuaPos[0], arrCoinPos[0], arrCuaPos[1], arrCoinPos[1], cua_3do,
							img_cai);
				}
				for (int i = 0; i < c10; i++) {
					flyCoinAgain(0, 10, arrCuaPos[0], arrCoinPos[0], arrCuaPos[1], arrCoinPos[1], cua_3do,
							img_cai);
				}
				for (int i = 0; i < c5; i++) {
					flyCoinAgain(0, 5, arrCuaPos[0], arrCoinPos[0], arrCuaPos[1], arrCoinPos[1], cua_3do,
							img_cai);
				}
				for (int i = 0; i < c1; i++) {
					flyCoinAgain(0, 1, arrCuaPos[0], arrCoinPos[0], arrCuaPos[1], arrCoinPos[1], cua_3do,
							img_cai);
				}
			}

			break;
		default:
			break;
		}
int xBgDatDen = 1;
int yBgDatDen = 2;

// The existing layout params of the imvVi views are reused with new margins, so these views must
// sit in a RelativeLayout for the cast to hold.
RelativeLayout.LayoutParams paramsDau1 = (RelativeLayout.LayoutParams) imvVi1
		.getLayoutParams();
RelativeLayout.LayoutParams paramsDau2 = (RelativeLayout.LayoutParams) imvVi2
		.getLayoutParams();

RelativeLayout.LayoutParams paramsDau3 = (RelativeLayout.LayoutParams) imvVi3
		.getLayoutParams();

RelativeLayout.LayoutParams paramsDau4 = (RelativeLayout.LayoutParams) imvVi4
		.getLayoutParams();

// Measured sizes are 0 until the views have been laid out, in which case all four images land near
// imvDia's top-left corner.
int diaW = imvDia.getMeasuredWidth();
int diaH = imvDia.getMeasuredHeight();
int viW = imvVi1.getMeasuredWidth();
int viH = imvVi1.getMeasuredHeight();

		
// Whatever these slots start with, getLocationInWindow replaces both with imvDia's window
// position.
int[] arrDiaPos2={xBgDatDen,yBgDatDen};

imvDia.getLocationInWindow(arrDiaPos2);

System.out.println("----------- Dia x: "+arrDiaPos2[0]);

// The images sit a quarter of imvDia apart around its centre: image 1 right and lower, 2 left and
// lower, 3 right and upper, 4 left and upper, each with jitter from -5 to 4 px. Example: imvDia at
// x 200 with width 160 and image width 20 gives 200 + 80 - 10 + 20 = 290 for images 1 and 3, and
// 250 for images 2 and 4, before jitter.
final int oldX1 = arrDiaPos2[0] + diaW / 2 - viW / 2 + diaW / 8 + getRandom(-5, 5);

final int oldY1 = arrDiaPos2[1] + diaH / 2 - viH / 2 + diaH / 8 + getRandom(-5, 5);

final int oldX2 = arrDiaPos2[0] + diaW / 2 - viW / 2 - diaW / 8 + getRandom(-5, 5);

final int oldY2 = arrDiaPos2[1] + diaH / 2 - viH / 2 + diaH / 8 + getRandom(-5, 5);

final int oldX3 = arrDiaPos2[0] + diaW / 2 - viW / 2 + diaW / 8 + getRandom(-5, 5);

final int oldY3 = arrDiaPos2[1] + diaH / 2 - viH / 2 - diaH / 8 + getRandom(-5, 5);

final int oldX4 = arrDiaPos2[0] + diaW / 2 - viW / 2 - diaW / 8 + getRandom(-5, 5);

final int oldY4 = arrDiaPos2[1] + diaH / 2 - viH / 2 - diaH / 8 + getRandom(-5, 5);

paramsDau1.leftMargin = oldX1;
paramsDau1.topMargin = oldY1;
imvVi1.setLayoutParams(paramsDau1);

paramsDau2.leftMargin = oldX2;
paramsDau2.topMargin = oldY2;
imvVi2.setLayoutParams(paramsDau2);

paramsDau3.leftMargin = oldX3;
paramsDau3.topMargin = oldY3;
imvVi3.setLayoutParams(paramsDau3);

paramsDau4.leftMargin = oldX4;
paramsDau4.topMargin = oldY4;
imvVi4.setLayoutParams(paramsDau4);

	}
	
	/**
	 * Returns a value from min up to max - 1, since nextInt excludes its bound; getRandom(-5, 5)
	 * gives -5 to 4. max must exceed min or nextInt throws.
	 */
	public int getRandom(int min, int max) {
		Random rng = new Random();
		int random = min + rng.nextInt(max - min);
		System.out.print("random: " + random);
		return random;
	}
	
	/**
	 * Play countdown, started by event 201 at round start.
	 */
	public void startXocDia(){
		time.setTime(TIME_PLAY);
		time.setVisibility(View.VISIBLE);
		time.startTimeRun();
	}
	
	/**
	 * Bet countdown, started by event 206 after the host's decision.
	 */
	public void startTimeDatCua(){
		time.setTime(TIME_BET);
		time.setVisibility(View.VISIBLE);
		time.startTimeRun();
	}
	
	/**
	 * Cai-ho countdown, started by event 205 when betting closes.
	 */
	public void startTimeCaiHo(){
		time.setTime(TIME_CAIHO);
		time.setVisibility(View.VISIBLE);
		time.startTimeRun();
	}
	
	/**
	 * Hides the host bar without showing layout_action again.
	 */
	public void hiddenNhaCaiHo(){
		layout_action2.setVisibility(View.INVISIBLE);
	}
	
	protected void setUserDeposit(int index, int deposit, int chanle) {
		for (int i = 0; i < players.lstXocdiaPlayer.size(); i++) {
			if (players.lstXocdiaPlayer.get(i).position == index) {
				getAvaPlayer(players.lstXocdiaPlayer.get(i).newposition);
			}
		}
	}
	
	/**
	 * Flies one chip from the centre of another player's avatar to door chanle. The deposit
	 * argument is the chip multiplier 1, 5, 10 or 50 and is passed on as chipcolor. The avatar is
	 * found by server position, so index must belong to a listed player seated at 0 to 8.
	 */
	protected void setKhachDeposit(int index, long deposit, int chanle) {
		int startLoc[] = new int[2];
		AvatarViewXocDia ava = getAvaPlayerFromSrvPos(index);
		ava.getLocationInWindow(startLoc);
		int width = ava.getWidth() / 2;
		int heght = ava.getHeight() / 2;
		int endLoc[] = new int[2];		
		
		switch (chanle) {
		case 0:
			cua_chan.getLocationInWindow(endLoc);
			flyCoin(0, (int)deposit, startLoc[0] + width, endLoc[0] , startLoc[1] + heght, endLoc[1], cua_chan);
			break;
		case 1:
			cua_le.getLocationInWindow(endLoc);
			flyCoin(1, (int)deposit, startLoc[0] + width, endLoc[0] , startLoc[1] + heght, endLoc[1], cua_le);
			break;
		case 2:
			cua_4trang.getLocationInWindow(endLoc);
			flyCoin(2, (int)deposit, startLoc[0] + width, endLoc[0] , startLoc[1] + heght, endLoc[1], cua_4trang);
			break;
		case 3:
			cua_4do.getLocationInWindow(endLoc);
			flyCoin(3, (int)deposit, startLoc[0] + width, endLoc[0] , startLoc[1] + heght, endLoc[1], cua_4do);
			break;
		case 4:
			cua_3trang.getLocationInWindow(endLoc);
			flyCoin(4, (int)deposit, startLoc[0] + width, endLoc[0] , startLoc[1] + heght, endLoc[1], cua_3trang);
			break;
		case 5:
			cua_3do.getLocationInWindow(endLoc);
			flyCoin(5, (int)deposit, startLoc[0] + width, endLoc[0] , startLoc[1] + heght, endLoc[1], cua_3do);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Same as setKhachDeposit, except the chip starts at the top-left of the local user's coin
	 * view; index plays no part in placement.
	 */
	protected void setMeDeposit(int index, long deposit, int chanle) {
		int startLoc[] = new int[2];
		coin.getLocationInWindow(startLoc);
		int endLoc[] = new int[2];		
		
		switch (chanle) {
		case 0:
			cua_chan.getLocationInWindow(endLoc);
			flyCoin(0, (int)deposit, startLoc[0], endLoc[0] , startLoc[1], endLoc[1], cua_chan);
			break;
		case 1:
			cua_le.getLocationInWindow(endLoc);
			flyCoin(1, (int)deposit, startLoc[0], endLoc[0] , startLoc[1], endLoc[1], cua_le);
			break;
		case 2:
			cua_4trang.getLocationInWindow(endLoc);
			flyCoin(2, (int)deposit, startLoc[0], endLoc[0] , startLoc[1], endLoc[1], cua_4trang);
			break;
		case 3:
			cua_4do.getLocationInWindow(endLoc);
			flyCoin(3, (int)deposit, startLoc[0], endLoc[0] , startLoc[1], endLoc[1], cua_4do);
			break;
		case 4:
			cua_3trang.getLocationInWindow(endLoc);
			flyCoin(4, (int)deposit, startLoc[0], endLoc[0] , startLoc[1], endLoc[1], cua_3trang);
			break;
		case 5:
			cua_3do.getLocationInWindow(endLoc);
			flyCoin(5, (int)deposit, startLoc[0], endLoc[0] , startLoc[1], endLoc[1], cua_3do);
			break;
			
		default:
			break;
		}
	}
	
	/**
	 * Slides an avatar to window point (sx, sy) over 700 ms, then pins it there with fresh
	 * WRAP_CONTENT params whose margins are that point. The fresh params carry none of the old
	 * layout rules. Event 17 uses this to send a former host back to its recorded seat position.
	 */
	protected void flyAvatarAgain(final AvatarViewXocDia avatar, final int sx, final int sy ) {
		AnimationSet as = new AnimationSet(true);

		int location1[] = { 100, 100 };
		avatar.getLocationInWindow(location1);

		// An alpha of 1 to 1 gives the set its duration without any visible fade.
		AlphaAnimation aa = new AlphaAnimation(1, 1);
		aa.setDuration(300 + 400);
		as.addAnimation(aa);

		// The deltas are the gap between the avatar's current window position and the target
		// point.
		TranslateAnimation ta = new TranslateAnimation(
				0,
				sx - location1[0],
				0,
				sy - location1[1]);
		ta.setInterpolator(new AccelerateInterpolator());
		ta.setDuration(300 + 400);
		as.addAnimation(ta);

		avatar.startAnimation(as);

		as.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The params read here are replaced at once, so only the new margins decide where
				// the avatar stays.
				RelativeLayout.LayoutParams paramsDau1 = (RelativeLayout.LayoutParams) avatar.getLayoutParams();
				paramsDau1 = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				paramsDau1.leftMargin = sx;
				paramsDau1.topMargin = sy;
				avatar.setLayoutParams(paramsDau1);
				
			}
		});
	}
	
	
	/**
	 * Same slide as flyAvatarAgain; events 5, 14 and 208 use it to move a host avatar to img_cai.
	 */
	protected void flyAvatar(final AvatarViewXocDia avatar, final int sx, final int sy ) {
		AnimationSet as = new AnimationSet(true);

		int location1[] = { 100, 100 };
		avatar.getLocationInWindow(location1);

		AlphaAnimation aa = new AlphaAnimation(1, 1);
		aa.setDuration(300 + 400);
		as.addAnimation(aa);

		TranslateAnimation ta = new TranslateAnimation(
				0,
				sx - location1[0],
				0,
				sy - location1[1]);
		ta.setInterpolator(new AccelerateInterpolator());
		ta.setDuration(300 + 400);
		as.addAnimation(ta);

		avatar.startAnimation(as);

		as.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				RelativeLayout.LayoutParams paramsDau1 = (RelativeLayout.LayoutParams) avatar.getLayoutParams();
				paramsDau1 = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				paramsDau1.leftMargin = sx;
				// The final top margin sits 20 px above the target, unlike flyAvatarAgain.
				paramsDau1.topMargin = sy - 20;
				avatar.setLayoutParams(paramsDau1);
				
			}
		});
	}
	
	/**
	 * Animates one temporary 15 dp chip from the centre of view plus (sx, sy) to the centre of
	 * view2 plus (dx, dy) over about a second, fading to half opacity, with no start delay.
	 * chipcolor 1, 5, 10 or 50 picks the image, and any other value leaves the chip blank. chanle
	 * is accepted but not used for placement. The chip is hidden when the animation ends.
	 */
	protected void flyCoinAgain(final int chanle, int chipcolor, final int sx, int dx, final int sy, int dy, final View view, final View view2) {

		int Width = view.getMeasuredWidth();
		int Height = view.getMeasuredHeight();

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				(int) (15 * density), (int) (15 * density));
		final ImageView im1 = new ImageView(getBaseContext());
		im1.setVisibility(View.INVISIBLE);
		im1.setLayoutParams(lp);
		switch (chipcolor) {
		case 1:
			im1.setBackgroundResource(R.drawable.chip_5);
			break;
		case 5:
			im1.setBackgroundResource(R.drawable.chip_25);
			break;
		case 10:
			im1.setBackgroundResource(R.drawable.chip_50);
			break;
		case 50:
			im1.setBackgroundResource(R.drawable.chip_100);
			break;
		default:
			break;
		}
		// The chip sits at the table's top-left with no margins, so the translate values act as
		// positions measured from that corner.
		table.addView(im1);

		
			AnimationSet as = new AnimationSet(true);

			AlphaAnimation aa = new AlphaAnimation(1, 0.5f);
			Random size1 = new Random();
			// z, from -25 to 24 ms, varies the duration so that chips issued together do not move
			// in lockstep. x and y, from -15 to 14 px, shift both ends of the path by the same
			// amount.
			int z = size1.nextInt(25 + 25) - 25;
			aa.setDuration(100 * 10 + z);
			as.addAnimation(aa);

			Random size = new Random();
			int x = size.nextInt(15 + 15) - 15;
			int y = size.nextInt(15 + 15) - 15;
			TranslateAnimation ta = new TranslateAnimation(view.getWidth() / 2 + sx + x, view2.getWidth() / 2 + dx + x, view.getHeight() / 2 + sy + y, view2.getHeight() / 2 + dy + y);
		
			ta.setInterpolator(new AccelerateInterpolator());
			ta.setDuration(100 * 10 + z);
			as.addAnimation(ta);
		
			
		// The handler is created on the calling thread, so this method must be called on a thread
		// with a Looper. The worker thread only posts message 1, and the chip starts on a later
		// turn of that loop.
		Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);

				switch (msg.what) {
				case 1:
					im1.setVisibility(View.VISIBLE);
					im1.startAnimation(as);
					as.setAnimationListener(new Animation.AnimationListener() {

						@Override
						public void onAnimationStart(Animation animation) {

						}

						@Override
						public void onAnimationRepeat(Animation animation) {

						}

						@Override
						public void onAnimationEnd(Animation animation) {
							im1.setVisibility(View.INVISIBLE);
							// Reports to onAnimEnd with the source view.
							onAnimEnd.onAnimationEnd(view);
						}
					});
					break;
				default:
					break;
				}
			}
		};

		new Thread() {
			public void run() {
				
					Message msg1 = handler.obtainMessage(1);
					handler.sendMessage(msg1);
				

			}
		}.start();
	}
	
	/**
	 * Payout leg from a door to the local user's coin view. It starts at the door's centre plus
	 * (sx, sy), ends at (dx, dy) with no half-size offset, and waits 2000 ms plus z before moving.
	 */
	protected void flyCoinAgain3(final int chanle, int chipcolor, final int sx, int dx, final int sy, int dy, final View view) {

		int Width = view.getMeasuredWidth();
		int Height = view.getMeasuredHeight();

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				(int) (15 * density), (int) (15 * density));
		final ImageView im1 = new ImageView(getBaseContext());
		im1.setVisibility(View.INVISIBLE);
		im1.setLayoutParams(lp);
		switch (chipcolor) {
		case 1:
			im1.setBackgroundResource(R.drawable.chip_5);
			break;
		case 5:
			im1.setBackgroundResource(R.drawable.chip_25);
			break;
		case 10:
			im1.setBackgroundResource(R.drawable.chip_50);
			break;
		case 50:
			im1.setBackgroundResource(R.drawable.chip_100);
			break;
		default:
			break;
		}
		table.addView(im1);

		
			AnimationSet as = new AnimationSet(true);

			AlphaAnimation aa = new AlphaAnimation(1, 0.5f);
			Random size1 = new Random();
			int z = size1.nextInt(25 + 25) - 25;
			// The 2000 ms offset lets the img_cai-to-door leg, which waits 1000 ms and lasts about
			// 1000 ms, finish before this one starts.
			aa.setStartOffset( 2000 + z);
			aa.setDuration(100 * 10 + z);
			as.addAnimation(aa);

			Random size = new Random();
			int x = size.nextInt(15 + 15) - 15;
			int y = size.nextInt(15 + 15) - 15;
			// The destination is the coin view's raw window position, not its centre.
			TranslateAnimation ta = new TranslateAnimation(view.getWidth() / 2 + sx + x, dx + x, view.getHeight() / 2 + sy + y, dy + y);
		
			ta.setInterpolator(new AccelerateInterpolator());
			 
				ta.setStartOffset( 2000 + z);
			
			ta.setDuration(100 * 10 + z);
			as.addAnimation(ta);
		
		
		Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);

				switch (msg.what) {
				case 1:
					im1.setVisibility(View.VISIBLE);
					im1.startAnimation(as);
					as.setAnimationListener(new Animation.AnimationListener() {

						@Override
						public void onAnimationStart(Animation animation) {

						}

						@Override
						public void onAnimationRepeat(Animation animation) {

						}

						@Override
						public void onAnimationEnd(Animation animation) {
							im1.setVisibility(View.INVISIBLE);
							onAnimEnd.onAnimationEnd(view);
						}
					});
					break;
				default:
					break;
				}
			}
		};

		new Thread() {
			public void run() {	
					Message msg1 = handler.obtainMessage(1);
					handler.sendMessage(msg1);

			}
		}.start();
	}
	
	/**
	 * Payout leg from img_cai to a door. The path rules match flyCoinAgain, but both the fade and
	 * the translate wait 1000 ms plus z, so the chip leaves after collection chips issued at the
	 * same moment have started.
	 */
	protected void flyCoinAgain2(final int chanle, int chipcolor, final int sx, int dx, final int sy, int dy, final View view, final View view2) {

		int Width = view.getMeasuredWidth();
		int Height = view.getMeasuredHeight();

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				(int) (15 * density), (int) (15 * density));
		final ImageView im1 = new ImageView(getBaseContext());
		im1.setVisibility(View.INVISIBLE);
		im1.setLayoutParams(lp);
		switch (chipcolor) {
		case 1:
			im1.setBackgroundResource(R.drawable.chip_5);
			break;
		case 5:
			im1.setBackgroundResource(R.drawable.chip_25);
			break;
		case 10:
			im1.setBackgroundResource(R.drawable.chip_50);
			break;
		case 50:
			im1.setBackgroundResource(R.drawable.chip_100);
			break;
		default:
			break;
		}
		table.addView(im1);
		
		AnimationSet as = new AnimationSet(true);

		AlphaAnimation aa = new AlphaAnimation(1, 0.5f);
		Random size1 = new Random();
		int z = size1.nextInt(25 + 25) - 25;
		aa.setStartOffset( 1000 + z);
		aa.setDuration(100 * 10 + z);
		as.addAnimation(aa);

		Random size = new Random();
		int x = size.nextInt(15 + 15) - 15;
		int y = size.nextInt(15 + 15) - 15;
		TranslateAnimation ta = new TranslateAnimation(view.getWidth() / 2 + sx + x, view2.getWidth() / 2 + dx + x, view.getHeight() / 2 + sy + y, view2.getHeight() / 2 + dy + y);
	
		ta.setInterpolator(new AccelerateInterpolator());
		 
			ta.setStartOffset(1000 + z);
		
		ta.setDuration(100 * 10 + z);
		as.addAnimation(ta);

		Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);

				switch (msg.what) {
				case 1:
					im1.setVisibility(View.VISIBLE);
					im1.startAnimation(as);
					as.setAnimationListener(new Animation.AnimationListener() {

						@Override
						public void onAnimationStart(Animation animation) {

						}

						@Override
						public void onAnimationRepeat(Animation animation) {

						}

						@Override
						public void onAnimationEnd(Animation animation) {
							im1.setVisibility(View.INVISIBLE);
							onAnimEnd.onAnimationEnd(view);
						}
					});
					break;
				default:
					break;
				}
			}
		};

		new Thread() {
			public void run() {
				Message msg1 = handler.obtainMessage(1);
				handler.sendMessage(msg1);
			}
		}.start();
	}
	
	/**
	 * Animates a bet chip from window point (sx, sy) to the centre of the door view plus (dx, dy)
	 * over 700 ms plus z, then leaves a lasting xd_chip image on the door's own layer. chanle 0 to
	 * 5 selects layoutChanCoin, layoutLeCoin, layout_4trang, layout_4do, layout_3trang or
	 * layout_3do, and any other value uses layoutKoinFly.
	 */
	protected void flyCoin(final int chanle, int chipcolor, final int sx, int dx, final int sy, int dy, final View view) {

		int Width = view.getMeasuredWidth();
		int Height = view.getMeasuredHeight();

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				(int) (15 * density), (int) (15 * density));
		final ImageView im1 = new ImageView(getBaseContext());
		im1.setVisibility(View.INVISIBLE);
		im1.setLayoutParams(lp);
		switch (chipcolor) {
		case 1:
			im1.setBackgroundResource(R.drawable.chip_5);
			break;
		case 5:
			im1.setBackgroundResource(R.drawable.chip_25);
			break;
		case 10:
			im1.setBackgroundResource(R.drawable.chip_50);
			break;
		case 50:
			im1.setBackgroundResource(R.drawable.chip_100);
			break;
		default:
			break;
		}
		table.addView(im1);

		AnimationSet as = new AnimationSet(true);

		// Alpha stays at 1, so only the translate shows.
		AlphaAnimation aa = new AlphaAnimation(1, 1);
		Random size1 = new Random();
		int z = size1.nextInt(25 + 25) - 25;
		aa.setDuration(300 + 400 + z);
		as.addAnimation(aa);

		TranslateAnimation ta = new TranslateAnimation(sx, view.getWidth() / 2 + dx , sy, view.getHeight() / 2 + dy);
		ta.setInterpolator(new AccelerateInterpolator());
		ta.setDuration(300 + 400 + z);
		as.addAnimation(ta);

		TranslateAnimation ta1 = new TranslateAnimation(sx, view.getWidth() / 2 + dx, sy, view.getHeight() / 2 + dy);
		ta1.setDuration(300 + 400 + z);
		
		Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);

				switch (msg.what) {
				case 1:
					im1.setVisibility(View.VISIBLE);
					im1.startAnimation(as);
					as.setAnimationListener(new Animation.AnimationListener() {

						@Override
						public void onAnimationStart(Animation animation) {

						}

						@Override
						public void onAnimationRepeat(Animation animation) {

						}

						@Override
						public void onAnimationEnd(Animation animation) {
							// The flying chip is set to GONE and a landed chip takes its place on
							// the door's layer.
							im1.setVisibility(View.GONE);

							int location[] = { 100, 100 };
							view.getLocationInWindow(location);

						
								final ImageView im2 = new ImageView(getBaseContext());
							
							
							Random size = new Random();
							int x, y;
							
							// the chip stays on the layer of the door it was bet on
							if (chanle == 0) {
								layoutChanCoin.addView(im2);
							} else if (chanle == 1){
								layoutLeCoin.addView(im2);
							} else if (chanle ==2 ){
								layout_4trang.addView(im2);
							} else if (chanle == 3){
								layout_4do.addView(im2);
							} else if (chanle == 4){
								layout_3trang.addView(im2);
							} else if (chanle == 5){
								layout_3do.addView(im2);
							} else {
								layoutKoinFly.addView(im2);
							}
							// The layers are RelativeLayouts, so addView without params gives the
							// landed chip RelativeLayout params that can carry margins.
							RelativeLayout.LayoutParams paramsDau1 = (RelativeLayout.LayoutParams) im2
									.getLayoutParams();

							
							// Jitter from -10 to 9 px spreads the landed chips into a pile. The
							// margins start from the door's window position plus half its measured
							// size, with the height added to the left margin and the width added
							// to the top margin.
							x = size.nextInt(10 + 10) - 10;
							y = size.nextInt(10 + 10) - 10;
							
							paramsDau1.leftMargin = location[0] + x + Height / 2;
							paramsDau1.topMargin = location[1] + y + Width / 2;
							im2.setLayoutParams(paramsDau1);
							switch (chipcolor) {
							case 1:
								im2.setBackgroundResource(R.drawable.xd_chip_5);
								break;
							case 5:
								im2.setBackgroundResource(R.drawable.xd_chip_25);
								break;
							case 10:
								im2.setBackgroundResource(R.drawable.xd_chip_50);
								break;
							case 50:
								im2.setBackgroundResource(R.drawable.xd_chip_100);
								break;
							default:
								break;
							}
							// onAnimEnd receives the door view once the landed chip is in place.
							onAnimEnd.onAnimationEnd(view);
						}
					});
					break;
				default:
					break;
				}
			}
		};

		new Thread() {
			public void run() {
				Message msg1 = handler.obtainMessage(1);
				handler.sendMessage(msg1);
			}
		}.start();
	}
	
	/**
	 * Each clear method empties one layer. They remove landed chips only; chips still flying
	 * belong to the table and finish on their own.
	 */
	public void clearCoinFly(){
			layoutKoinFly.removeAllViews();
	}
	
	public void clearChanCoin(){
		layoutChanCoin.removeAllViews();
	}
	
	public void clear4TrangCoin(){
		layout_4trang.removeAllViews();
	}
	
	public void clear4doCoin(){
		layout_4do.removeAllViews();
	}
	
	public void clear3trangCoin(){
		layout_3trang.removeAllViews();
	}
	
	public void clear3doCoin(){
		layout_3do.removeAllViews();
	}
	
	public void clearLeCoin(){
		layoutLeCoin.removeAllViews();
	}

    /**
     * Returns the seat view of the first player at server position pos, or null if nobody sits
     * there or that player's seat is outside 0 to 8.
     */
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

    /**
     * Returns the table seat of the first player at server position pos, or -1 if there is none.
     */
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


    /**
     * Applies round results. It stops the countdown, removes the stars left by earlier host moves,
     * updates each listed player's balance, floats the balance change over the seat (over the coin
     * view for the local user), and finally hands the host star to newhost.
     */
    public void ketqua(Vector<BacayResult> lstResult,String newhost){
        time.stopTimeRun();
        int i = 0;
        // views holds the temporary stars added by switchHost. They are removed from the table and
        // the list is replaced with a new one.
        for (i = 0; i < views.size(); i++) {
            table.removeView(views.get(i));
        }
        views = new ArrayList<View>();


        int j;
        AvatarViewXocDia hostAva = null;
        // When several entries are flagged as host, the last one found supplies hostAva.
        for (j = 0; j < players.lstXocdiaPlayer.size(); j++){
            if (players.lstXocdiaPlayer.get(j).isHost){
                hostAva =  getAvaPlayer(players.lstXocdiaPlayer
                        .get(j).newposition);
            }
        }
        for (i = 0; i < lstResult.size(); i++) {
            for (j = 0; j < players.lstXocdiaPlayer.size(); j++) {
                if (lstResult.get(i).username.equals(players.lstXocdiaPlayer.get(j).username)){
                    // Results are matched to players by username; result rows with no matching
                    // player are skipped.
                    players.lstXocdiaPlayer.get(j).isPlaying = false;

                    if (lstResult.get(i).diffBalance > 0){
                        String username = lstResult.get(i).username;
                        long diffBalance = lstResult.get(i).diffBalance;
                    }
                    players.lstXocdiaPlayer.get(j).balance = lstResult.get(i).balance;
                    AvatarViewXocDia ava = null;
                    AvatarViewXocDia avaMe = null;
                    // Other players get their seat label updated. The local user gets
                    // txt_koinBalance and the seat 0 label updated instead.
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
                        // The floating amount rises from the bottom centre of the seat to its top
                        // centre.
                        Point  p1 = new Point(avaLoc[0]+ava.getWidth()/2, avaLoc[1]+ava.getHeight());
                        Point  p2 = new Point(avaLoc[0]+ava.getWidth()/2, avaLoc[1]+0);
                        AnimationUtil.showUpKoin2(table,lstResult.get(i).diffBalance,p1,p2);
                    }
                    if (avaMe != null) {
                        int[] coinLoc = new int[2];
                        coin.getLocationInWindow(coinLoc);
                        // For the local user it rises from three coin-heights below the coin view
                        // up to the view itself.
                        Point  p1 = new Point(coinLoc[0], coinLoc[1]+coin.getHeight() * 3);
                        Point  p2 = new Point(coinLoc[0], coinLoc[1]+0);
                        AnimationUtil.showUpKoin2(table,lstResult.get(i).diffBalance,p1,p2);

                    }
                }


            }
        }
        // switchHost runs after every balance has been drawn.
        switchHost(newhost);
    }

    /**
     * Marks newhost as host. If someone else still carries the host flag, it clears that flag and
     * flies a temporary star from the old host's star to the new one over 700 ms; with no old
     * host, the new star simply appears. A null newhost, or one not in the list, changes nothing.
     */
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
                    // The temporary star copies the old star's size and is kept in views so that
                    // ketqua can remove it later.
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
                            // When the animation ends, the real star on the new host appears and
                            // the copy is hidden.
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
        // Own chat message: the bubble goes to seat 0, the text goes to the server, and a line
        // under the user's screen name goes to the chat list.
        if (dialog != null){
            dialog.dismiss();
        }
        addChat(0, s);
        BemContext.instance.session.sendChatMessage(s);
        mChatAdapter.myArray.add(new ChatMessage(BemContext.instance.screen_name, s));
        mChatAdapter.notifyDataSetChanged();
    }

    /**
     * Shows a chat bubble at img_cai inside layout_caiho, fading over timeChat ms, after removing
     * bubbles that finished earlier.
     */
    public void addChatCai(String s,int timeChat){
        layout_caiho.setVisibility(View.VISIBLE);
        // A bubble whose animation has ended is listed in viewdonechat and is removed at the next
        // call.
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

        // A (0, 0) location means the anchor has no window position yet, so the bubble stays
        // hidden and is never added.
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
        // Same bubble logic at the real-avatar position of table seat pos, lasting 3000 ms. A seat
        // outside 0 to 8 leaves both margins at 0, so no bubble is shown.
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
        // Opens the chat dialog above the chat history list. The keyboard's Done or Send action
        // and the done button both send non-blank text, echo it at seat 0 and in the list, then
        // close the dialog. Blank text just closes it.
        final Dialog dialog = new Dialog(this,
                android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;
        dialog.setContentView(R.layout.input_text_chat);
        dialog.show();

        ListView lstView = (ListView) dialog.findViewById(R.id.listViewChat);
        lstView.setAdapter(mChatAdapter);
        lstView.setStackFromBottom(true);

        final EditText edtChat = (EditText) dialog.findViewById(R.id.txt);

        // Asks for a Send action key and keeps the editor out of fullscreen IME mode.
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
                    // Returning false leaves the event to the default editor handling.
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
        // Asks the soft keyboard to show as soon as the dialog window appears.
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
        // Finds the entry at that server position and its seat view. The dialog then gets the
        // seat's current picture, whether the local user is hostTable, the player's names, balance
        // and description, and true for gender 1.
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
        // Returns the srvposition of the named player, or 0 when no name matches; the caller
        // cannot tell that apart from a real position 0.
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

	@Override
	public void dispatchEvent(KEvent event) {
		// The base class handles every event first. This switch then handles the xoc dia event
		// types by number, reading arguments from getArgs or a CommonVectorValue of longs from
		// getObject.
		super.dispatchEvent(event);
		Object[] args = event.getArgs();
		switch (event.getType()) {
		// Players joined: args[0] holds the newcomers, and args[6] holds the host's server
		// position, negative when there is none.
		case 5:
			final XocdiaPlayer[] pls = (XocdiaPlayer[]) args[0];
			// Newcomers are mapped to seats with the existing rotation before any drawing happens.
			add_player(pls, (List) players.lstXocdiaPlayer);

			host = (int) (Integer) args[6];
			BemContext.instance.hostIndex = (Integer) args[6];
			System.out.println("Time:"+time+" "+host);
			if (host >= 0) {

				// When the host is another player, that player's avatar flies from its seat to
				// img_cai, and both the host button and img_cai are hidden.
				if (!BemContext.instance.username
						.equals(getUserNameSrvPos(host))) {
					AvatarViewXocDia ava = getAvaPlayerFromSrvPos(host);
					int[] locar = new int[2];
					locar[0] = 100;
					locar[1] = 100;
					img_cai.getLocationInWindow(locar);
					System.out.println("Vi tri:" + locar[0] + " " + locar[1]);
					flyAvatar(ava, locar[0], locar[1]);
					btn_lamcai.setVisibility(View.INVISIBLE);
					img_cai.setVisibility(View.INVISIBLE);
				}
				if (meIsPlaying == false) {
					img_cai.setVisibility(View.VISIBLE);
				}
			}

			// Newcomers start as not playing. setXocdiaPlayers(false) then draws everyone without
			// re-rotating existing seats.
			for (int k = 0; k < pls.length; k++) {
				pls[k].isPlaying = false;
			}
			setXocdiaPlayers(false);// tao moi player
			if (BemContext.instance.username.equals(getUserNameSrvPos(host))) {
				player_0.setVisibility(View.VISIBLE);
			}
			// Only the first newcomer's picture is loaded here.
			loadAvatar(pls[0].newposition, pls[0].imgAvatar, pls[0].gender);
			break;

		case 6:
			// Chat from a player: the bubble shows on their seat, and the message is added to the
			// history under their screen name.
			ChatMessage chatMsg = (ChatMessage) event.getArgs()[0];
			for (int i = 0; i < players.lstXocdiaPlayer.size(); i++) {
				if (players.lstXocdiaPlayer.get(i).username
						.equals(chatMsg.username)) {
					addChat(players.lstXocdiaPlayer.get(i).newposition,
							chatMsg.message);
					ChatMessage chat = new ChatMessage(
							players.lstXocdiaPlayer.get(i).screen_name,
							chatMsg.message);
					mChatAdapter.myArray.add(chat);
					mChatAdapter.notifyDataSetChanged();
				}
			}
			break;

		// Round result: the first BacayResult row carries the result code in point and the host's
		// server position in host, and args[1] names the next host.
		case 14:

			// The host button and img_cai are shown, then hidden again when a host exists.
			btn_lamcai.setVisibility(View.VISIBLE);
			img_cai.setVisibility(View.VISIBLE);
			Vector<BacayResult> vResult = (Vector<BacayResult>) event.getArgs()[0];
			final int kq = vResult.get(0).point;
			host = Integer.valueOf(vResult.get(0).host);
			if (host >= 0) {
				btn_lamcai.setVisibility(View.INVISIBLE);
				img_cai.setVisibility(View.INVISIBLE);
			}
			if (meIsPlaying == false) {
				if (host >= 0) {
					if (!BemContext.instance.username
							.equals(getUserNameSrvPos(host))) {
						AvatarViewXocDia ava = getAvaPlayerFromSrvPos(host);
						int[] locar = new int[2];
						locar[0] = 100;
						locar[1] = 100;
						img_cai.getLocationInWindow(locar);
						System.out.println("Vi tri:" + locar[0] + " "
								+ locar[1]);
						flyAvatar(ava, locar[0], locar[1]);
						btn_lamcai.setVisibility(View.INVISIBLE);
						img_cai.setVisibility(View.INVISIBLE);
					}
				}
			}
			// showKetquaDau must run before the per-door lists are zeroed below, because it reads
			// them to choose the chips to animate. The clears only empty the door layers, not
			// chips already flying on the table.
			showKetquaDau(kq);
			imvBat.startAnimation(animation_mo);
			final String newhost = (String) event.getArgs()[1];

			ketqua(vResult, newhost);
			clearCoinFly();
			clear3doCoin();
			clear4doCoin();
			clear3trangCoin();
			clear4TrangCoin();
			clearChanCoin();
			clearLeCoin();
			for (int i = 0; i < 6; i++) {
				lstCoinMePo.set(i, (long) 0);
			}
			for (int i = 0; i < 6; i++) {
				lstCoinTotalPo.set(i, (long) 0);
			}

			// After four seconds the worker posts message 2 to handerXD, which restores imvBat and
			// hides the result images on the main thread.
			new Thread() {
				@Override
				public void run() {

					try {
						sleep(4000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					Message msg = handerXD.obtainMessage(2);
					handerXD.sendMessage(msg);

				};
			}.start();
			break;

		case 17:

			/**
			 * args: 0 = kick flag (1: kicked), 1 = server position of the
			 * leaving user, 2 = new host index (< 0: no host)
			 */

			args = event.getArgs();
			// hostTable stays empty when there is no host. It becomes null if the host's position
			// matches nobody, in which case the field below keeps its old value.
			String hostTable = "";

			String userLeave = getUserNameSrvPos(((Long) args[1]).intValue());
			int indexHosts = ((Long) args[2]).intValue();
			indexHost = ((Long) args[2]).intValue();
			if (indexHosts >= 0) {
				hostTable = getUserNameSrvPos(indexHosts);
			}
			// No host any more: the former host, found through BemContext.instance.hostIndex,
			// flies back to the seat position stored by event 208 or 209; those lists must be
			// filled or get throws. Doors, the bettor bar and the chip selectors are then
			// restored, with the first chip highlighted.
			if (indexHosts < 0) {
				switch (getClientPosFromSrvPos((int) BemContext.instance.hostIndex)) {
				case 0:
					flyAvatarAgain(player_0, lstPosX.get(0), lstPosY.get(0));
					player_0.setVisibility(View.INVISIBLE);
					break;
				case 1:
					System.out.println("bay toi"
							+ String.valueOf(lstPosX.get(1)) + " "
							+ String.valueOf(lstPosX.get(1)));
					flyAvatarAgain(player_1, lstPosX.get(1), lstPosY.get(1));
					break;
				case 2:
					System.out.println("bay toi"
							+ String.valueOf(lstPosX.get(2)) + " "
							+ String.valueOf(lstPosX.get(2)));
					flyAvatarAgain(player_2, lstPosX.get(2), lstPosY.get(2));
					break;
				case 3:
					System.out.println("bay toi"
							+ String.valueOf(lstPosX.get(3)) + " "
							+ String.valueOf(lstPosX.get(3)));
					flyAvatarAgain(player_3, lstPosX.get(3), lstPosY.get(3));
					break;
				case 4:
					System.out.println("bay toi"
							+ String.valueOf(lstPosX.get(4)) + " "
							+ String.valueOf(lstPosX.get(4)));
					flyAvatarAgain(player_4, lstPosX.get(4), lstPosY.get(4));
					break;
				case 5:
					System.out.println("bay toi"
							+ String.valueOf(lstPosX.get(5)) + " "
							+ String.valueOf(lstPosX.get(5)));
					flyAvatarAgain(player_5, lstPosX.get(5), lstPosY.get(5));
					break;
				case 6:
					System.out.println("bay toi"
							+ String.valueOf(lstPosX.get(6)) + " "
							+ String.valueOf(lstPosX.get(6)));
					flyAvatarAgain(player_6, lstPosX.get(6), lstPosY.get(6));
					break;
				case 7:
					System.out.println("bay toi"
							+ String.valueOf(lstPosX.get(7)) + " "
							+ String.valueOf(lstPosX.get(7)));
					flyAvatarAgain(player_7, lstPosX.get(7), lstPosY.get(7));
					break;
				case 8:
					System.out.println("bay toi"
							+ String.valueOf(lstPosX.get(8)) + " "
							+ String.valueOf(lstPosX.get(8)));
					flyAvatarAgain(player_8, lstPosX.get(8), lstPosY.get(8));
					break;
				}
				cua_3do.setClickable(true);
				cua_3trang.setClickable(true);
				cua_chan.setClickable(true);
				cua_le.setClickable(true);
				cua_4trang.setClickable(true);
				cua_4do.setClickable(true);
				layout_action.setVisibility(View.VISIBLE);
				layout_action2.setVisibility(View.GONE);
				img_cai.setVisibility(View.VISIBLE);
				pot_coin1.img_koin
						.setBackgroundResource(R.drawable.chip_5_hv);
				pot_coin2
						.img_koin.setBackgroundResource(R.drawable.chip_25);
				pot_coin3
						.img_koin.setBackgroundResource(R.drawable.chip_50);
				pot_coin4.img_koin
						.setBackgroundResource(R.drawable.chip_100);
				pot_coin1.setEnabled(true);
				pot_coin2.setEnabled(true);
				pot_coin3.setEnabled(true);
				pot_coin4.setEnabled(true);
			}

			if (hostTable != null) {
				this.hostTable = hostTable;
			}
			boolean kicked;

			// A value of 1 in args[0] marks the leave as a kick.
			if ((int) (long) ((Long) args[0]) == 1) {
				kicked = true;
			} else {
				kicked = false;
			}

			if (userLeave != null) {
				// When the local user leaves, a kick shows a toast first (a different one when the
				// user is also this event's named host), and a normal leave refreshes the balance
				// instead. Both then return to the table list.
				if (userLeave.equals(me)) {
					if (kicked) {
						if (me.equals(hostTable)) {
							Toast.makeText(
									this,
									"Bạn bị kick vì sau 30s không bắt đầu bàn chơi khi mọi người đã sẵn sàng!",
									Toast.LENGTH_LONG).show();
						} else {
							Toast.makeText(this, "Bạn bị kích khỏi bàn!",
									Toast.LENGTH_LONG).show();
						}
					} else {
						BemContext.instance.session.updateBalance();
					}
					back2Activity();
				} else if (!userLeave.equals(me)) {
					// When another player leaves, that player is removed from the list and their
					// seat becomes an invite slot, which does nothing for -1 when the name is not
					// found. The player named as host is then flagged.
					int posUserLeave = -1;
					for (int i = 0; i < players.lstXocdiaPlayer.size(); i++) {
						if (players.lstXocdiaPlayer.get(i).username
								.equals(userLeave)) {
							posUserLeave = players.lstXocdiaPlayer.get(i).newposition;
							players.lstXocdiaPlayer.remove(i);
						}
					}
					leaveUser(posUserLeave);
					for (int i = 0; i < players.lstXocdiaPlayer.size(); i++) {
						if (players.lstXocdiaPlayer.get(i).username
								.equals(hostTable)) {
							players.lstXocdiaPlayer.get(i).isHost = true;
						}
					}
				}
			}

			break;

		// Recap: every chip layer is emptied, then the vector gives six door totals (slots 0-5),
		// the local user's six amounts (slots 6-11, copied into lstCoinMePo), a server position
		// (slot 12) and its balance (slot 13).
		case 197:
			clearChanCoin();
			clearCoinFly();
			clearLeCoin();
			clear4TrangCoin();
			clear3trangCoin();
			clear4doCoin();
			clear3doCoin();
			event.getArgs();

			CommonVectorValue cvvGD = (CommonVectorValue) event.getObject();

			Vector<Long> lstIntGD = cvvGD.getLstIntValue();

			ArrayList<Long> listTotalKoinMeGD = new ArrayList<Long>();
			ArrayList<Long> listTotalKoinGD = new ArrayList<Long>();

			for (int i = 0; i <= 5; i++) {
				listTotalKoinGD.add(lstIntGD.get(i));
			}
			for (int i = 6; i <= 11; i++) {
				listTotalKoinMeGD.add(lstIntGD.get(i));
				lstCoinMePo.set(i - 6, lstIntGD.get(i));
			}
			cua_chan.txt_kointotal
					.setText(Util.formatCurrency3(listTotalKoinGD.get(0)));// chan
			cua_le.txt_kointotal
					.setText(Util.formatCurrency3(listTotalKoinGD.get(1)));// le
			cua_4trang.txt_kointotal
					.setText(Util.formatCurrency(listTotalKoinGD.get(2)));// 4trang
			cua_4do.txt_kointotal
					.setText(Util.formatCurrency3(listTotalKoinGD.get(3)));// 4do
			cua_3trang.txt_kointotal
					.setText(Util.formatCurrency(listTotalKoinGD.get(4)));// 3trang
			cua_3do.txt_kointotal
					.setText(Util.formatCurrency3(listTotalKoinGD.get(5)));// 3do

			cua_chan.txt_koinme.setText(Util
					.formatCurrency3(listTotalKoinMeGD.get(0)));
			cua_le.txt_koinme
					.setText(Util.formatCurrency3(listTotalKoinMeGD.get(1)));
			cua_4trang.txt_koinme
					.setText(Util.formatCurrency3(listTotalKoinMeGD.get(2)));
			cua_4do.txt_koinme
					.setText(Util.formatCurrency3(listTotalKoinMeGD.get(3)));
			cua_3trang.txt_koinme
					.setText(Util.formatCurrency3(listTotalKoinMeGD.get(4)));
			cua_3do.txt_koinme
					.setText(Util.formatCurrency3(listTotalKoinMeGD.get(5)));
			long vitri2 = lstIntGD.get(12);
			long balances2 = lstIntGD.get(13);
			// The balance label changes only when slot 12 is the local user's server position.
			if (BemContext.instance.username.equals(getUserNameSrvPos((int) vitri2))) {
				txt_koinBalance.setText(Util.formatCurrency(balances2));
			}
			break;

		// Same vector layout as event 197, except that a door layer is emptied only when its total
		// is 0 or less, and both per-door lists are updated.
		case 199:
			event.getArgs();

			CommonVectorValue cvvHC = (CommonVectorValue) event.getObject();

			Vector<Long> lstIntHC = cvvHC.getLstIntValue();

			ArrayList<Long> listTotalKoinMeHC = new ArrayList<Long>();
			ArrayList<Long> listTotalKoinHC = new ArrayList<Long>();
			if (lstIntHC.get(0) <= 0) {
				clearChanCoin();
			}
			if (lstIntHC.get(1) <= 0) {
				clearLeCoin();
			}
			if (lstIntHC.get(2) <= 0) {
				clear4TrangCoin();
			}
			if (lstIntHC.get(3) <= 0) {
				clear4doCoin();
			}
			if (lstIntHC.get(4) <= 0) {
				clear3trangCoin();
			}
			if (lstIntHC.get(5) <= 0) {
				clear3doCoin();
			}

			for (int i = 0; i <= 5; i++) {
				listTotalKoinHC.add(lstIntHC.get(i));
				lstCoinTotalPo.set(i, lstIntHC.get(i));
			}
			for (int i = 6; i <= 11; i++) {
				listTotalKoinMeHC.add(lstIntHC.get(i));
				lstCoinMePo.set(i - 6, lstIntHC.get(i));
			}
			cua_chan.txt_kointotal
					.setText(Util.formatCurrency3(listTotalKoinHC.get(0)));// chan
			cua_le.txt_kointotal
					.setText(Util.formatCurrency3(listTotalKoinHC.get(1)));// le
			cua_4trang.txt_kointotal
					.setText(Util.formatCurrency(listTotalKoinHC.get(2)));// 4trang
			cua_4do.txt_kointotal
					.setText(Util.formatCurrency3(listTotalKoinHC
							.get(3)));// 4do
			cua_3trang.txt_kointotal
					.setText(Util.formatCurrency(listTotalKoinHC.get(4)));// 3trang
			cua_3do.txt_kointotal
					.setText(Util.formatCurrency3(listTotalKoinHC
							.get(5)));// 3do

			cua_chan.txt_koinme.setText(Util
					.formatCurrency3(listTotalKoinMeHC.get(0)));
			cua_le.txt_koinme
					.setText(Util.formatCurrency3(listTotalKoinMeHC.get(1)));
			cua_4trang.txt_koinme
					.setText(Util.formatCurrency3(listTotalKoinMeHC.get(2)));
			cua_4do.txt_koinme
					.setText(Util.formatCurrency3(listTotalKoinMeHC.get(3)));
			cua_3trang.txt_koinme
					.setText(Util.formatCurrency3(listTotalKoinMeHC.get(4)));
			cua_3do.txt_koinme
					.setText(Util.formatCurrency3(listTotalKoinMeHC.get(5)));
			long vitri = lstIntHC.get(12);
			long balances = lstIntHC.get(13);
			if (BemContext.instance.username.equals(getUserNameSrvPos((int) vitri))) {
				txt_koinBalance.setText(Util.formatCurrency(balances));
			}

			// The balance from slot 13 is written to the seat at the server position in slot 12;
			// that seat must be occupied.
			for (int i = 0; i < players.lstXocdiaPlayer.size(); i++) {
				AvatarViewXocDia ava = getAvaPlayerFromSrvPos((int) vitri);
				ava.money.setText(Util.formatCurrency(balances));
			}
			break;

		// Round start: bettors get their bet controls back, doors lose their win border, the round
		// flags reset, every door label reads 0, each player's door choice resets to -1, and the
		// play countdown starts.
		case 201:
			if (!BemContext.instance.username.equals(getUserNameSrvPos((int) indexHost))) {
				btn_huycuoc.setEnabled(true);
				btn_gapdoi.setEnabled(true);
				btn_datlai.setEnabled(true);

				cua_3do.setClickable(true);
				cua_3trang.setClickable(true);
				cua_chan.setClickable(true);
				cua_le.setClickable(true);
				cua_4trang.setClickable(true);
				cua_4do.setClickable(true);
			}
			removeCua();
			isHuyDat = false;
			isPlaying = true;
			meIsPlaying = true;

			btn_lamcai.setVisibility(View.INVISIBLE);
			cua_chan.txt_kointotal.setText("0");
			cua_le.txt_kointotal.setText("0");
			cua_4trang.txt_kointotal.setText("0");
			cua_4do.txt_kointotal.setText("0");
			cua_3trang.txt_kointotal.setText("0");
			cua_3do.txt_kointotal.setText("0");
			cua_chan.txt_koinme.setText("0");
			cua_le.txt_koinme.setText("0");
			cua_4trang.txt_koinme.setText("0");
			cua_4do.txt_koinme.setText("0");
			cua_3trang.txt_koinme.setText("0");
			cua_3do.txt_koinme.setText("0");
			for (int i = 0; i < players.lstXocdiaPlayer.size(); i++) {

				XocdiaPlayer player = players.lstXocdiaPlayer.get(i);
				getAvaPlayer(player.username);
				player.datChanLe = -1;

			}
			img_ho.setVisibility(View.VISIBLE);
			img_ho.setBackgroundResource(R.drawable.xd_choncua);
			startXocDia();
			event.getArgs();
			CommonVectorValue cvv = (CommonVectorValue) event.getObject();
			// long hostPlayerBalance, long minBlind
			Vector<Long> lstInt = cvv.getLstIntValue();
			hostPlayerBalance = lstInt.get(0);
			minBlind = lstInt.get(1);
			// The selector labels now show minBlind times 1, 5, 10 and 50; with minBlind 200 they
			// read the formatted 200, 1000, 2000 and 10000.
			pot_coin1.txt_koin.setText(Util.formatCurrency3(minBlind));
			pot_coin2.txt_koin.setText(Util.formatCurrency3((minBlind * 5)));
			pot_coin3.txt_koin.setText(Util.formatCurrency3((minBlind * 10)));
			pot_coin4.txt_koin.setText(Util.formatCurrency3((minBlind * 50)));
			for (int i = 0; i < players.lstXocdiaPlayer.size(); i++) {

				XocdiaPlayer player = players.lstXocdiaPlayer.get(i);
				player.moneyPos1 = 0;
				player.moneyPos2 = 0;
			}
			// imvBat plays the shake animation as the round opens.
			imvBat.startAnimation(animation);
			break;

		// A bet: slots 0-11 refresh the door totals and the local user's amounts, slot 12 is the
		// bettor's server position, 13 the door, 14 the amount and 15 the bettor's balance.
		case 202:

			event.getArgs();
			CommonVectorValue cvvXD = (CommonVectorValue) event.getObject();

			Vector<Long> lstIntXD = cvvXD.getLstIntValue();

			ArrayList<Long> listTotalKoinMe = new ArrayList<Long>();
			ArrayList<Long> listTotalKoin = new ArrayList<Long>();

			for (int i = 0; i <= 5; i++) {
				listTotalKoin.add(lstIntXD.get(i));
				lstCoinTotalPo.set(i, lstIntXD.get(i));
			}
			for (int i = 6; i <= 11; i++) {
				listTotalKoinMe.add(lstIntXD.get(i));
				lstCoinMePo.set(i - 6, lstIntXD.get(i));
			}
			cua_chan.txt_kointotal.setText(Util
					.formatCurrency3(listTotalKoin.get(0)));// chan
			cua_le.txt_kointotal
					.setText(Util.formatCurrency3(listTotalKoin.get(1)));// le
			cua_4trang.txt_kointotal
					.setText(Util.formatCurrency3(listTotalKoin.get(2)));// 4trang
			cua_4do.txt_kointotal
					.setText(Util.formatCurrency3(listTotalKoin
							.get(3)));// 4do
			cua_3trang.txt_kointotal
					.setText(Util.formatCurrency3(listTotalKoin.get(4)));// 3trang
			cua_3do.txt_kointotal
					.setText(Util.formatCurrency3(listTotalKoin
							.get(5)));// 3do

			cua_chan.txt_koinme.setText(Util
					.formatCurrency3(listTotalKoinMe.get(0)));
			cua_le.txt_koinme
					.setText(Util.formatCurrency3(listTotalKoinMe.get(1)));
			cua_4trang.txt_koinme
					.setText(Util.formatCurrency3(listTotalKoinMe.get(2)));
			cua_4do.txt_koinme
					.setText(Util.formatCurrency3(listTotalKoinMe.get(3)));
			cua_3trang.txt_koinme
					.setText(Util.formatCurrency3(listTotalKoinMe.get(4)));
			cua_3do.txt_koinme
					.setText(Util.formatCurrency3(listTotalKoinMe.get(5)));
			long positionUser = lstIntXD.get(12);
			long cuaChanle = lstIntXD.get(13);
			long tienDat = lstIntXD.get(14);
			long balanceMe = lstIntXD.get(15);
			AvatarViewXocDia avatar = getAvaPlayer((int) positionUser);
			System.out.println("Name: " + avatar.username);
			System.out.println("Names: " + BemContext.instance.username);
			// split the bet into chips worth 50, 10, 5 and 1 deposits
			long t4 = tienDat / (50 * deposit);
			// Example with deposit 100 and an amount of 1600: t4 = 0, t3 = 1 leaving 600, t2 = 1
			// leaving 100, and t1 = 1, so three chips worth 10, 5 and 1 fly.
			long t3 = (tienDat - 50 * t4 * deposit) / (10 * deposit);
			long t2 = (tienDat - 50 * t4 * deposit - 10 * t3 * deposit)
					/ (5 * deposit);
			long t1 = (tienDat - 50 * t4 * deposit - 10 * t3 * deposit - 5
					* t2 * deposit)
					/ deposit;
			// The local user's chips start at the coin view; other players' chips start at their
			// seat.
			if (BemContext.instance.username.equals(getUserNameSrvPos((int) positionUser))) {
				for (int t = 0; t < t4; t++) {
					setMeDeposit((int) positionUser, 50, (int) cuaChanle);
				}
				for (int t = 0; t < t3; t++) {
					setMeDeposit((int) positionUser, 10, (int) cuaChanle);
				}
				for (int t = 0; t < t2; t++) {
					setMeDeposit((int) positionUser, 5, (int) cuaChanle);
				}
				for (int t = 0; t < t1; t++) {
					setMeDeposit((int) positionUser, 1, (int) cuaChanle);
				}
				txt_koinBalance.setText(Util.formatCurrency(balanceMe));
			} else {
				for (int t = 0; t < t4; t++) {
					setKhachDeposit((int) positionUser, 50, (int) cuaChanle);
				}
				for (int t = 0; t < t3; t++) {
					setKhachDeposit((int) positionUser, 10, (int) cuaChanle);
				}
				for (int t = 0; t < t2; t++) {
					setKhachDeposit((int) positionUser, 5, (int) cuaChanle);
				}
				for (int t = 0; t < t1; t++) {
					setKhachDeposit((int) positionUser, 1, (int) cuaChanle);
				}
			}
			// The bettor's seat shows the new balance, so the bettor must be seated at 0 to 8.
			AvatarViewXocDia avax = getAvaPlayerFromSrvPos((int) positionUser);
			avax.money.setText(Util.formatCurrency(balanceMe));
			break;

		// Bet report in ints: slot 0 is the chan total, 1 the le total, 2 the server position, 3
		// the amount and 4 the door. It records the door and amount on the matching player and
		// sets every player's currentPos to moneyPos1 plus moneyPos2.
		case 204:
			event.getArgs();
			CommonVectorValue cvvXD2 = (CommonVectorValue) event.getObject();
			Vector<Integer> lstIntXD2 = new Vector<Integer>();
			for (Object o : cvvXD2.getLstIntValue())
				lstIntXD2.add(((Long) o).intValue());
			int totalLe2 = lstIntXD2.get(1);
			int totalChan2 = lstIntXD2.get(0);
			int positionUser2 = lstIntXD2.get(2);
			int tienDat2 = lstIntXD2.get(3);
			int cuaChanle2 = lstIntXD2.get(4);

			tongxuDat = totalLe2 + totalChan2;

			for (int i = 0; i < players.lstXocdiaPlayer.size(); i++) {
				XocdiaPlayer player = players.lstXocdiaPlayer.get(i);
				long currentPos = player.currentPos;
				if (player.position == positionUser2) {
					player.datChanLe = cuaChanle2;
					player.moneyPos2 = tienDat2;

				}
				player.currentPos = player.moneyPos1 + player.moneyPos2;
			}
			setUserDeposit(positionUser2, tienDat2, cuaChanle2);
			break;

		// Betting closes: everyone but the host loses the bet controls, the host gets the host bar
		// with its three buttons enabled, and the cai-ho countdown starts.
		case 205:
			if (!BemContext.instance.username.equals(getUserNameSrvPos((int) indexHost))) {
				btn_huycuoc.setEnabled(false);
				btn_gapdoi.setEnabled(false);
				btn_datlai.setEnabled(false);

				cua_3do.setClickable(false);
				cua_3trang.setClickable(false);
				cua_chan.setClickable(false);
				cua_le.setClickable(false);
				cua_4trang.setClickable(false);
				cua_4do.setClickable(false);

			}

			// showNhaCaiHo disables the three host buttons, so they have to be enabled after it.
			if (BemContext.instance.username.equals(getUserNameSrvPos((int) indexHost))) {

				showNhaCaiHo();
				btn_banchan.setEnabled(true);
				btn_banle.setEnabled(true);
				btn_caican.setEnabled(true);
			}
			for (int i = 0; i < players.lstXocdiaPlayer.size(); i++) {
				XocdiaPlayer player = players.lstXocdiaPlayer.get(i);
				if (player.isHost == true) {
					if (player.username.equals(me)) {
						for (int j = 0; j < players.lstXocdiaPlayer.size(); j++) {
							getAvaPlayer(players.lstXocdiaPlayer.get(j).username);
						}
					}
				}
			}
			for (int i = 0; i < players.lstXocdiaPlayer.size(); i++) {
				XocdiaPlayer player1 = players.lstXocdiaPlayer.get(i);

				if (!meIsPlaying) {
					for (int j = 0; j < players.lstXocdiaPlayer.size(); j++) {
						getAvaPlayer(players.lstXocdiaPlayer.get(j).username);
					}
				}
			}

			// only the first player in the list is checked here
			if (players.lstXocdiaPlayer.size() > 0) {
				XocdiaPlayer player = null;
				if (players.lstXocdiaPlayer.get(0).username.equals(me))
					player = players.lstXocdiaPlayer.get(0);

				if (player != null && !player.isHost
						&& player.currentPos == BemContext.instance.balance) {
					for (int j = 0; j < players.lstXocdiaPlayer.size(); j++) {
						getAvaPlayer(players.lstXocdiaPlayer.get(j).username);
					}
				}
			}

			for (int i = 0; i < players.lstXocdiaPlayer.size(); i++) {
				XocdiaPlayer player = players.lstXocdiaPlayer.get(i);
				if (!player.isHost) {
					if (player.username.equals(me)) {
						int cuaChanLe = player.datChanLe;
						for (int j = 0; j < players.lstXocdiaPlayer.size(); j++) {
							if (players.lstXocdiaPlayer.get(j).balance == players.lstXocdiaPlayer
									.get(j).currentPos) {
								getAvaPlayer(players.lstXocdiaPlayer.get(j).username);
							}
							if (players.lstXocdiaPlayer.get(j).datChanLe == cuaChanLe
									&& cuaChanLe != -1)
								getAvaPlayer(players.lstXocdiaPlayer.get(j).username);
						}
						break;
					}
				}
			}

			for (int i = 0; i < players.lstXocdiaPlayer.size(); i++) {
				XocdiaPlayer player = players.lstXocdiaPlayer.get(i);
				if (!player.isHost) {
					if (player.username.equals(me)) {
						for (int j = 0; j < players.lstXocdiaPlayer.size(); j++) {
							if (players.lstXocdiaPlayer.get(j).datChanLe == -1) {
								getAvaPlayer(players.lstXocdiaPlayer.get(j).username);
							}
						}
					}
				}
			}
			// TIME_CAIHO sets the length of this phase.
			startTimeCaiHo();
			img_ho.setVisibility(View.VISIBLE);
			img_ho.setBackgroundResource(R.drawable.xd_caiho);

			break;

		// Host decision: slots 0-11 as in a bet, slot 12 the local user's balance, slots 13-21 the
		// balances by server position 0 to 8, and slot 22 the decision code.
		case 206:
			hiddenChatCai();
			if (BemContext.instance.username.equals(getUserNameSrvPos((int) indexHost))) {
				showNhaCaiHo();
			}
			event.getArgs();
			CommonVectorValue cvvCH = (CommonVectorValue) event.getObject();

			Vector<Long> lstIntCH = cvvCH.getLstIntValue();

			long amoney1 = lstIntCH.get(1);
			long amoney2 = lstIntCH.get(2);

			ArrayList<Long> listTotalKoinMeCH = new ArrayList<Long>();
			ArrayList<Long> listTotalKoinCH = new ArrayList<Long>();
			ArrayList<Long> listBalance = new ArrayList<Long>();
			for (int i = 0; i <= 5; i++) {
				listTotalKoinCH.add(lstIntCH.get(i));
				lstCoinTotalPo.set(i, lstIntCH.get(i));
			}
			for (int i = 6; i <= 11; i++) {
				listTotalKoinMeCH.add(lstIntCH.get(i));
				lstCoinMePo.set(i - 6, lstIntCH.get(i));
			}
			for (int i = 13; i <= 21; i++) {
				listBalance.add(lstIntCH.get(i));
			}
			cua_chan.txt_kointotal
					.setText(Util.formatCurrency3(listTotalKoinCH.get(0)));// chan
			cua_le.txt_kointotal
					.setText(Util.formatCurrency3(listTotalKoinCH.get(1)));// le
			cua_4trang.txt_kointotal
					.setText(Util.formatCurrency3(listTotalKoinCH.get(2)));// 4trang
			cua_4do.txt_kointotal
					.setText(Util.formatCurrency3(listTotalKoinCH
							.get(3)));// 4do
			cua_3trang.txt_kointotal
					.setText(Util.formatCurrency3(listTotalKoinCH.get(4)));// 3trang
			cua_3do.txt_kointotal
					.setText(Util.formatCurrency3(listTotalKoinCH
							.get(5)));// 3do

			cua_chan.txt_koinme.setText(Util
					.formatCurrency3(listTotalKoinMeCH.get(0)));
			cua_le.txt_koinme
					.setText(Util.formatCurrency3(listTotalKoinMeCH.get(1)));
			cua_4trang.txt_koinme
					.setText(Util.formatCurrency3(listTotalKoinMeCH.get(2)));
			cua_4do.txt_koinme
					.setText(Util.formatCurrency3(listTotalKoinMeCH.get(3)));
			cua_3trang.txt_koinme
					.setText(Util.formatCurrency3(listTotalKoinMeCH.get(4)));
			cua_3do.txt_koinme
					.setText(Util.formatCurrency3(listTotalKoinMeCH.get(5)));

			long balance = lstIntCH.get(12);
			txt_koinBalance.setText(Util.formatCurrency(balance));
			// Only positive balances are written; a 0 leaves the seat label as it was, and empty
			// seats are skipped.
			for (int i = 0; i < listBalance.size(); i++) {
				if (listBalance.get(i) > 0) {
					AvatarViewXocDia ava = getAvaPlayerFromSrvPos(i);
					if (ava != null)
						ava.money.setText(Util.formatCurrency(listBalance.get(i)));
				}
			}
			typeCaiHo = lstIntCH.get(22);
			// Code 1 shows the xd_caican image. Codes 2 and 3 set currentPos and moneyPos1 to
			// minBlind for players whose door choice is 0 or 1 respectively, and empty that door's
			// layer.
			switch ((int) typeCaiHo) {
			case 1:
				img_ho.setVisibility(View.VISIBLE);
				img_ho.setBackgroundResource(R.drawable.xd_caican);
				break;
			case 2:
				for (int i = 0; i < players.lstXocdiaPlayer.size(); i++) {

					XocdiaPlayer player = players.lstXocdiaPlayer.get(i);

					if (player.datChanLe == 0) {
						getAvaPlayer(player.newposition);
						player.currentPos = minBlind;
						player.moneyPos1 = minBlind;
					}
				}
				img_ho.setVisibility(View.VISIBLE);
				img_ho.setBackgroundResource(R.drawable.xd_banchan);
				clearChanCoin();

				break;
			case 3:
				for (int i = 0; i < players.lstXocdiaPlayer.size(); i++) {

					XocdiaPlayer player = players.lstXocdiaPlayer.get(i);

					if (player.datChanLe == 1) {
						getAvaPlayer(player.newposition);
						player.currentPos = minBlind;
						player.moneyPos1 = minBlind;
					}
				}
				tongxuDat = tongxuDat - totalLe;
				img_ho.setVisibility(View.VISIBLE);
				img_ho.setBackgroundResource(R.drawable.xd_banle);

				clearLeCoin();
				break;
			}
			// Betting reopens for TIME_BET after the decision.
			startTimeDatCua();
			break;

		// Only shows the xd_caican image; nothing else changes.
		case 207:

			img_ho.setVisibility(View.VISIBLE);
			img_ho.setBackgroundResource(R.drawable.xd_caican);

			break;

		// Host chosen: the seats' window positions are recorded first, then slot 0 gives the
		// host's server position. Every such event appends nine more positions, and event 17 reads
		// only indexes 0 to 8.
		case 208:
			int[] l0 = new int[2];
			l0[0] = 100;
			l0[1] = 100;
			player_0.getLocationInWindow(l0);
			lstPosX.add(l0[0]);
			lstPosY.add(l0[1]);
			int[] l1 = new int[2];
			l1[0] = 100;
			l1[1] = 100;
			player_1.getLocationInWindow(l1);
			lstPosX.add(l1[0]);
			lstPosY.add(l1[1]);
			int[] l2 = new int[2];
			l2[0] = 100;
			l2[1] = 100;
			player_2.getLocationInWindow(l2);
			lstPosX.add(l2[0]);
			lstPosY.add(l2[1]);
			int[] l3 = new int[2];
			l3[0] = 100;
			l3[1] = 100;
			player_3.getLocationInWindow(l3);
			lstPosX.add(l3[0]);
			lstPosY.add(l3[1]);
			int[] l4 = new int[2];
			l4[0] = 100;
			l4[1] = 100;
			player_4.getLocationInWindow(l4);
			lstPosX.add(l4[0]);
			lstPosY.add(l4[1]);
			int[] l5 = new int[2];
			l5[0] = 100;
			l5[1] = 100;
			player_5.getLocationInWindow(l5);
			lstPosX.add(l5[0]);
			lstPosY.add(l5[1]);
			int[] l6 = new int[2];
			l6[0] = 100;
			l6[1] = 100;
			player_6.getLocationInWindow(l6);
			lstPosX.add(l6[0]);
			lstPosY.add(l6[1]);
			int[] l7 = new int[2];
			l7[0] = 100;
			l7[1] = 100;
			player_7.getLocationInWindow(l7);
			lstPosX.add(l7[0]);
			lstPosY.add(l7[1]);
			int[] l8 = new int[2];
			l8[0] = 100;
			l8[1] = 100;
			player_8.getLocationInWindow(l8);
			lstPosX.add(l8[0]);
			lstPosY.add(l8[1]);
			img_cai.setVisibility(View.INVISIBLE);
			event.getArgs();
			btn_lamcai.setVisibility(View.INVISIBLE);
			CommonVectorValue cvvCai = (CommonVectorValue) event.getObject();
			Vector<Long> lstIntCai = cvvCai.getLstIntValue();
			indexHost = lstIntCai.get(0);
			BemContext.instance.hostIndex = lstIntCai.get(0);
			// The host must be seated at 0 to 8. Its star shows and its avatar flies to img_cai,
			// with seat 0 made visible when the local user is host.
			AvatarViewXocDia avas = getAvaPlayerFromSrvPos((int) indexHost);
			avas.star.setVisibility(View.VISIBLE);
			if (avas == player_0) {
				avas.setVisibility(View.VISIBLE);
			}
			int[] l9 = new int[2];
			l9[0] = 100;
			l9[1] = 100;
			img_cai.getLocationInWindow(l9);
			System.out.println("Vi tri:" + l9[0] + " " + l9[1]);
			flyAvatar(avas, l9[0], l9[1]);
			// The local user as host cannot bet: the doors and chip selectors are disabled and
			// un-highlighted, and the host bar is shown.
			if (BemContext.instance.username.equals(getUserNameSrvPos((int) indexHost))) {
				cua_3do.setClickable(false);
				cua_3trang.setClickable(false);
				cua_chan.setClickable(false);
				cua_le.setClickable(false);
				cua_4trang.setClickable(false);
				cua_4do.setClickable(false);
				showNhaCaiHo();
				pot_coin1.img_koin
						.setBackgroundResource(R.drawable.chip_5);
				pot_coin2.img_koin
						.setBackgroundResource(R.drawable.chip_25);
				pot_coin3.img_koin
						.setBackgroundResource(R.drawable.chip_50);
				pot_coin4.img_koin
						.setBackgroundResource(R.drawable.chip_100);
				pot_coin1.setEnabled(false);
				pot_coin2.setEnabled(false);
				pot_coin3.setEnabled(false);
				pot_coin4.setEnabled(false);
			}
			break;

		// History: seat positions are recorded if event 208 has not already done it. Slot 0 feeds
		// txt_Chan, slot 1 feeds txt_Le, and slots from 2 onward are past results.
		case 209:
			if (lstPosX.size() == 0) {
				int[] l01 = new int[2];
				l01[0] = 100;
				l01[1] = 100;
				player_0.getLocationInWindow(l01);
				lstPosX.add(l01[0]);
				lstPosY.add(l01[1]);
				int[] l11 = new int[2];
				l11[0] = 100;
				l11[1] = 100;
				player_1.getLocationInWindow(l11);
				lstPosX.add(l11[0]);
				lstPosY.add(l11[1]);
				int[] l21 = new int[2];
				l21[0] = 100;
				l21[1] = 100;
				player_2.getLocationInWindow(l21);
				lstPosX.add(l21[0]);
				lstPosY.add(l21[1]);
				int[] l31 = new int[2];
				l31[0] = 100;
				l31[1] = 100;
				player_3.getLocationInWindow(l31);
				lstPosX.add(l31[0]);
				lstPosY.add(l31[1]);
				int[] l41 = new int[2];
				l41[0] = 100;
				l41[1] = 100;
				player_4.getLocationInWindow(l41);
				lstPosX.add(l41[0]);
				lstPosY.add(l41[1]);
				int[] l51 = new int[2];
				l51[0] = 100;
				l51[1] = 100;
				player_5.getLocationInWindow(l51);
				lstPosX.add(l51[0]);
				lstPosY.add(l51[1]);
				int[] l61 = new int[2];
				l61[0] = 100;
				l61[1] = 100;
				player_6.getLocationInWindow(l61);
				lstPosX.add(l61[0]);
				lstPosY.add(l61[1]);
				int[] l71 = new int[2];
				l71[0] = 100;
				l71[1] = 100;
				player_7.getLocationInWindow(l71);
				lstPosX.add(l71[0]);
				lstPosY.add(l71[1]);
				int[] l81 = new int[2];
				l81[0] = 100;
				l81[1] = 100;
				player_8.getLocationInWindow(l81);
				lstPosX.add(l81[0]);
				lstPosY.add(l81[1]);
			}
			event.getArgs();

			CommonVectorValue cvv1 = (CommonVectorValue) event.getObject();
			ArrayList<Integer> lstKQ = new ArrayList<Integer>();
			Vector<Long> lstInt1 = cvv1.getLstIntValue();
			int tongIndexChan = 0;
			int tongIndexLe = 0;
			// The counts are copied inside the loop, so with no past results both labels show 0.
			for (int i = 2; i < lstInt1.size(); i++) {
				long tongchan1 = lstInt1.get(0);
				long tongle1 = lstInt1.get(1);
				tongIndexChan = (int) tongchan1;
				tongIndexLe = (int) tongle1;
				lstKQ.add((int) (long) lstInt1.get(i));
			}
			ImageViewAdapter mHistoryAdapter = new ImageViewAdapter(this, lstKQ);
			gridview.setAdapter(mHistoryAdapter);
			// The background follows the number of results: 0 to 31 pick lstBackground at that
			// index, exactly 32 uses xd_bgr_ketqua_all, and more leaves the background as it was.
			if (lstInt1.size() - 2 < 32) {
				layout_update.setBackgroundResource(lstBackground[lstInt1
						.size() - 2]);
			}
			if (lstInt1.size() - 2 == 32) {
				layout_update
						.setBackgroundResource(R.drawable.xd_bgr_ketqua_all);

			}
			txt_Chan.setText(tongIndexChan + "");
			txt_Le.setText(tongIndexLe + "");
			break;

		default:
			break;
		}

	}

	/**
	 * Swaps the bettor bar for the host bar and disables the host buttons until event 205 enables
	 * them.
	 */
	public void showNhaCaiHo() {
		layout_action.setVisibility(View.GONE);
		layout_action2.setVisibility(View.VISIBLE);
		btn_banchan.setEnabled(false);
		btn_banle.setEnabled(false);
		btn_caican.setEnabled(false);
	}

	@Override
	public void back2Activity() {
		// Stops receiving session events. Then, unless go_to_home is set, it opens the xoc dia
		// table list and finishes this screen.
		BemContext.instance.session.removeEventListener(this);
		System.out.println("---------back2Activity=" + go_to_home);
		if (!go_to_home) {
			System.out.println("------------------------------------BACK 2 ACTC");
			Intent intent;
			intent = new Intent(this, TablesXocdiaActivity.class);
			startActivity(intent);
			finish();
		}
	}

	// Disable all interactive elements.
	private static void disable(ViewGroup layout) {
		// Recurses through nested groups, disabling groups as well as leaf views; the help screens
		// use this to lock the table while they are open.
		layout.setEnabled(false);
		for (int i = 0; i < layout.getChildCount(); i++) {
			View child = layout.getChildAt(i);
			if (child instanceof ViewGroup) {
				disable((ViewGroup) child);
			} else {
				child.setEnabled(false);
			}
		}
	}

	// Enable all interactive elements.
	private static void enable(ViewGroup layout) {
		// Mirror of disable, re-enabling every group and leaf view under layout.
		layout.setEnabled(true);
		for (int i = 0; i < layout.getChildCount(); i++) {
			View child = layout.getChildAt(i);
			if (child instanceof ViewGroup) {
				enable((ViewGroup) child);
			} else {
				child.setEnabled(true);
			}
		}
	}
}
