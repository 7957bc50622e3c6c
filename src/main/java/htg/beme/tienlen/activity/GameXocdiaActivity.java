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

@SuppressLint("CutPasteId")
public class GameXocdiaActivity extends BaseGameActivity implements
		OnAnimationEnd {

	TextView txt_Chan, txt_Le;

	LinearLayout layout_coin;

	LinearLayout layout_cua;
	LinearLayout layout_update;

	LinearLayout layout_action, layout_action2;
	Button btn_lamcai;

	AvatarViewXocDiaTop player_3, player_4, player_5, player_6, player_9;

	AvatarViewXocDiaBottom player_0;
	AvatarViewXocDiaLeft player_1, player_2;
	AvatarViewXocDiaRight player_7, player_8;

	Animation animation, animation_mo, animation_up;

	ImageView img_cai, img_ho;
	Button btn_caican, btn_banchan, btn_banle;

	Button btn_help;

	XocDia_Help_View xd_help;
	Xocdia_Help_View_First xd_help_first;

	GridView gridview;
	TextView txt_koinBalance;
	View_Coin_Pot pot_coin1, pot_coin2, pot_coin3, pot_coin4;

	XocdiaDatcuaView2 cua_4trang, cua_4do, cua_3do, cua_3trang;

	XocdiaDatcuaView cua_chan, cua_le;

	Button btn_huycuoc, btn_datlai, btn_gapdoi;

	TimeLeftCircle time;
	public XocdiaPlayers players;

	ImageView imvBat, imvDia;
	ImageView imvVi1, imvVi2, imvVi3, imvVi4;
	ImageView imvShowRequest;
	ImageView coin;

	RelativeLayout layoutKoinFly, layout_caiho;
	RelativeLayout layoutChanCoin, layoutLeCoin;
	RelativeLayout layout_4trang;
	RelativeLayout layout_4do;
	RelativeLayout layout_3trang;
	RelativeLayout layout_3do;

	private VerticalSeekBarView vseekbar;

	OnAnimationEnd onAnimEnd;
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

	int TIME_BET = 28 * 1000;
	int TIME_PLAY = 15 * 1000;
	int TIME_CAIHO = 8 * 1000;

	final int CAI_HO_THUA_THIEU = 1;
	final int CAI_HO_BAN_CHAN = 2;
	final int CAI_HO_BAN_LE = 3;

	final int CHIP_1 = 1;
	final int CHIP_5 = 5;
	final int CHIP_10 = 10;
	final int CHIP_50 = 50;

	long deposit;
	long tongxuDat = 0;
	long totalLe = 0, totalChan = 0;

	public int indexPot = 1;
	public long indexHost = -1;
	ArrayList<Integer> lstThumbs = new ArrayList<Integer>();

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

	Boolean isHuyDat = false;
	int host = 0;
	long minBlind;
	long hostPlayerBalance;
	long typeCaiHo;

	ArrayList<Long> lstCoinMePo = new ArrayList<Long>();
	ArrayList<Long> lstCoinTotalPo = new ArrayList<Long>();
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
			switch (v.getId()) {
			case R.id.cua_chan: {
				long maxBlind = BemContext.instance.balance;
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
			if (pos != 0) {
				BemContext.instance.session.getListInvitePlayer();
			}
		}
	};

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
		onAnimEnd = this;
		layout_action = (LinearLayout) findViewById(R.id.layout_action);
		layout_action2 = (LinearLayout) findViewById(R.id.layout_action2);

		img_cai = (ImageView) findViewById(R.id.img_cai);
		img_ho = (ImageView) findViewById(R.id.img_hocai);

		btn_banchan = (Button) findViewById(R.id.btn_banchan);
		btn_banchan.setOnClickListener(this);

		btn_banle = (Button) findViewById(R.id.btn_banle);
		btn_banle.setOnClickListener(this);

		btn_caican = (Button) findViewById(R.id.btn_thuathieu);
		btn_caican.setOnClickListener(this);

		btn_help = (Button) findViewById(R.id.btn_help);
		btn_help.setOnClickListener(this);

		xd_help = (XocDia_Help_View) findViewById(R.id.xd_help);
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
		int fist = SharePreferenceManager.getDefaults(FIST_START_XOCDIA,
				getBaseContext(), 0);
		if (fist == 0) {
			xd_help_first.setVisibility(View.VISIBLE);
			disable(table);
			SharePreferenceManager.setDefaults(FIST_START_XOCDIA, 1,
					getBaseContext());
		}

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

		pot_coin1.txt_koin.setText(Util.formatCurrency3(this.deposit));
		pot_coin2.txt_koin.setText(Util.formatCurrency3(this.deposit * 5));
		pot_coin3.txt_koin.setText(Util.formatCurrency3(this.deposit * 10));
		pot_coin4.txt_koin.setText(Util.formatCurrency3(this.deposit * 50));

		/********************
		 * CUA 4 trang****************************************
		 * 
		 */
		cua_4trang = (XocdiaDatcuaView2) findViewById(R.id.cua_4trang);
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

		animation = AnimationUtils.loadAnimation(this, R.anim.shake2);
		animation_mo = AnimationUtils.loadAnimation(this, R.anim.xocdia_mo);
		animation_up = AnimationUtils.loadAnimation(this, R.anim.xocdia_up);

		animation_mo.setFillAfter(true);
		animation_up.setFillAfter(true);

	}

	
}
