package htg.beme.tienlen.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import htg.beme.tienlen.BemContext;
import htg.beme.tienlen.gambling.XocdiaPlayer;
import htg.beme.tienlen.parceableobject.BasePlayer;
import htg.beme.tienlen.parceableobject.XocdiaPlayers;
import htg.beme.tienlen.phom.itf.OnAnimationEnd;
import htg.beme.tienlen.views.AvatarViewXocDia;
import htg.beme.tienlen.views.AvatarViewXocDiaBottom;
import htg.beme.tienlen.views.AvatarViewXocDiaLeft;
import htg.beme.tienlen.views.AvatarViewXocDiaRight;
import htg.beme.tienlen.views.AvatarViewXocDiaTop;
import htg.beme.tienlen.views.SliderDatTienView2;
import htg.beme.tienlen.views.TimeLeftCircle;
import htg.beme.tienlen.views.VerticalSeekBarView;
import htg.beme.tienlen.views.View_Coin_Pot;
import htg.beme.tienlen.views.XocDia_Help_View;
import htg.ibeme.tienlen.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

@SuppressLint("CutPasteId")
public class GameXocdiaActivity extends BaseGameActivity implements
		OnAnimationEnd {
	AvatarViewXocDiaBottom player_0;
	AvatarViewXocDiaLeft player_1;
	AvatarViewXocDiaLeft player_2;
	AvatarViewXocDiaTop player_3;
	AvatarViewXocDiaTop player_4;
	AvatarViewXocDiaTop player_5;
	AvatarViewXocDiaTop player_6;
	AvatarViewXocDiaRight player_7;
	AvatarViewXocDiaRight player_8;

	AvatarViewXocDiaTop player_9;
	public XocdiaPlayers players;
	RelativeLayout layout_caiho, layout_4trang, layout_3trang, layoutKoinFly,
			layoutChanCoin, layout_4do, layout_3do, layoutLeCoin;
	View_Coin_Pot pot_coin1, pot_coin2, pot_coin3, pot_coin4;
	long deposit;
	TimeLeftCircle time;
	XocDia_Help_View xd_help;
	int TIME_BET, TIME_PLAY, TIME_CAIHO;
	public int indexPot;
	Boolean isHuyDat;
	ArrayList<Long> lstCoinMePo;
	ArrayList<Long> lstCoinTotalPo;

	@Override
	public void onAnimationEnd(View anim) {
	}

	@Override
	protected void receiveData() {
		super.receiveData();
		density = getResources().getDisplayMetrics().density;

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
				TIME_CAIHO = 1000 * (time % 100);
				TIME_PLAY = 1000 * (time / 10000);
				TIME_BET = 1000 * ((time / 100) % 100);
				System.out.println("BET PLAY =" + TIME_BET + "|" + TIME_PLAY
						+ "|" + time);
			}
			if (players != null) {
				setTableDeposit(deposit);
				setTableName(tblName);
				setXocdiaPlayers(true);
				isPlaying = false;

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

				for (int i = 0; i < players.lstXocdiaPlayer.size(); i++) {
					loadAvatar(players.lstXocdiaPlayer.get(i).newposition,
							players.lstXocdiaPlayer.get(i).imgAvatar,
							players.lstXocdiaPlayer.get(i).gender);
				}
			}
		}
	}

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

		addTableInfo(table);
		addChatBox(table);
		addButtonBack(table);
		addRaiseView(table);

		player_0 = (AvatarViewXocDiaBottom) findViewById(R.id.player_1);
		player_0.avatar.setOnClickListener(onPlayerClick);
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

	private VerticalSeekBarView vseekbar;

	@SuppressLint("ClickableViewAccessibility")
	public void addRaiseView(ViewGroup view) {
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

	protected void hideSeekbar() {
		if (vseekbar != null && vseekbar.isShow()) {
			vseekbar.showSeekbar(false);
		}
	}

	public View.OnClickListener onPlayerClick;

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
		for (int i = 0; i < pls.length; i++) {
			int pos = pls[i].position;
			pls[i].newposition = getPosTblFromPosSrv(lst, pos);
			lst.add(pls[i]);
		}
	}

	// Maps a server seat to a table seat using the first player's rotation, wrapping over 9 seats.
	public int getPosTblFromPosSrv(List<BasePlayer> lst, int pos) {
		if (lst.size() != 0) {
			int xoay = lst.get(0).position - lst.get(0).newposition;
			System.out.println("XOAY=" + xoay);
			int tmppos = pos - xoay;
			if (tmppos >= 9)
				return tmppos - 9;
			if (tmppos < 0)
				return tmppos + 9;
			return tmppos;
		}
		return pos;
	}
}
