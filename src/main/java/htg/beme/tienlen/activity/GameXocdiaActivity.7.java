package htg.beme.tienlen.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import htg.beme.tienlen.BemContext;
import htg.beme.tienlen.Util;
import htg.beme.tienlen.adapter.ImageViewAdapter;
import htg.beme.tienlen.data.ChatMessage;
import htg.beme.tienlen.gambling.BacayResult;
import htg.beme.tienlen.gambling.XocdiaPlayer;
import htg.beme.tienlen.net.KEvent;
import htg.beme.tienlen.parceableobject.XocdiaPlayers;
import htg.beme.tienlen.phom.itf.OnAnimationEnd;
import htg.beme.tienlen.proto.CommonVectorValue;
import htg.beme.tienlen.views.AvatarViewXocDia;
import htg.beme.tienlen.views.AvatarViewXocDiaBottom;
import htg.beme.tienlen.views.AvatarViewXocDiaLeft;
import htg.beme.tienlen.views.AvatarViewXocDiaRight;
import htg.beme.tienlen.views.AvatarViewXocDiaTop;
import htg.beme.tienlen.views.TimeLeftCircle;
import htg.beme.tienlen.views.View_Coin_Pot;
import htg.beme.tienlen.views.XocdiaDatcuaView;
import htg.beme.tienlen.views.XocdiaDatcuaView2;
import htg.ibeme.tienlen.R;

import java.util.ArrayList;
import java.util.Vector;

@SuppressLint("CutPasteId")
public class GameXocdiaActivity extends BaseGameActivity implements
		OnAnimationEnd {
	private int[] lstBackground;
	long hostPlayerBalance;
	long typeCaiHo;
	public long indexHost;

	final Handler handerXD;

	long tongxuDat;

	Button btn_lamcai, btn_datlai, btn_gapdoi, btn_huycuoc, btn_caican,
			btn_banchan, btn_banle;
	View_Coin_Pot pot_coin1, pot_coin2, pot_coin3, pot_coin4;
	long deposit;
	long minBlind;
	ImageView imvBat;
	LinearLayout layout_action;
	TextView txt_koinBalance;

	public XocdiaPlayers players;
	TextView txt_Chan, txt_Le;
	TimeLeftCircle time;
	ArrayList<Long> lstCoinMePo, lstCoinTotalPo;
	XocdiaDatcuaView cua_chan, cua_le;
	XocdiaDatcuaView2 cua_3do, cua_3trang, cua_4do, cua_4trang;
	GridView gridview;
	int host;// dung de tim host trong game
	ImageView img_cai, img_ho;
	LinearLayout layout_update;
	LinearLayout layout_action2;
	AvatarViewXocDiaBottom player_0;
	AvatarViewXocDiaLeft player_1, player_2;
	AvatarViewXocDiaTop player_3, player_4, player_5, player_6;
	AvatarViewXocDiaRight player_7, player_8;
	ArrayList<Integer> lstPosX, lstPosY;
	Boolean isHuyDat;
	long totalLe;
	Animation animation_mo;
	Animation animation;

	@Override
	public void dispatchEvent(KEvent event) {
		super.dispatchEvent(event);
		Object[] args = event.getArgs();
		switch (event.getType()) {
		case 5:
			final XocdiaPlayer[] pls = (XocdiaPlayer[]) args[0];
			add_player(pls, players.lstXocdiaPlayer);

			host = (int) (Integer) args[6];
			BemContext.instance.hostIndex = (Integer) args[6];
			System.out.println("Time:"+time+" "+host);
			if (host >= 0) {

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

			for (int k = 0; k < pls.length; k++) {
				pls[k].isPlaying = false;
			}
			setXocdiaPlayers(false);// tao moi player
			if (BemContext.instance.username.equals(getUserNameSrvPos(host))) {
				player_0.setVisibility(View.VISIBLE);
			}
			loadAvatar(pls[0].newposition, pls[0].imgAvatar, pls[0].gender);
			break;

		case 6:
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

		case 14:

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
			String hostTable = "";

			String userLeave = getUserNameSrvPos(((Long) args[1]).intValue());
			int indexHosts = ((Long) args[2]).intValue();
			indexHost = ((Long) args[2]).intValue();
			if (indexHosts >= 0) {
				hostTable = getUserNameSrvPos(indexHosts);
			}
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

			if (!hostTable.equals(null)) {
				this.hostTable = hostTable;
			}
			boolean kicked;

			if ((int) (long) ((Long) args[0]) == 1) {
				kicked = true;
			} else {
				kicked = false;
			}

			if (userLeave != null) {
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
			if (BemContext.instance.username.equals(getUserNameSrvPos((int) vitri2))) {
				txt_koinBalance.setText(Util.formatCurrency(balances2));
			}
			break;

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

			for (int i = 0; i < players.lstXocdiaPlayer.size(); i++) {
				AvatarViewXocDia ava = getAvaPlayerFromSrvPos((int) vitri);
				ava.money.setText(Util.formatCurrency(balances));
			}
			break;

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
			pot_coin1.txt_koin.setText(Util.formatCurrency3(minBlind));
			pot_coin2.txt_koin.setText(Util.formatCurrency3((minBlind * 5)));
			pot_coin3.txt_koin.setText(Util.formatCurrency3((minBlind * 10)));
			pot_coin4.txt_koin.setText(Util.formatCurrency3((minBlind * 50)));
			for (int i = 0; i < players.lstXocdiaPlayer.size(); i++) {

				XocdiaPlayer player = players.lstXocdiaPlayer.get(i);
				player.moneyPos1 = 0;
				player.moneyPos2 = 0;
			}
			imvBat.startAnimation(animation);
			break;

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
			long t3 = (tienDat - 50 * t4 * deposit) / (10 * deposit);
			long t2 = (tienDat - 50 * t4 * deposit - 10 * t3 * deposit)
					/ (5 * deposit);
			long t1 = (tienDat - 50 * t4 * deposit - 10 * t3 * deposit - 5
					* t2 * deposit)
					/ deposit;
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
			AvatarViewXocDia avax = getAvaPlayerFromSrvPos((int) positionUser);
			avax.money.setText(Util.formatCurrency(balanceMe));
			break;

		case 204:
			event.getArgs();
			CommonVectorValue cvvXD2 = (CommonVectorValue) event.getObject();
			Vector<Integer> lstIntXD2 = cvvXD2.getLstIntValue();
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
			startTimeCaiHo();
			img_ho.setVisibility(View.VISIBLE);
			img_ho.setBackgroundResource(R.drawable.xd_caiho);

			break;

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
			for (int i = 0; i < players.lstXocdiaPlayer.size(); i++) {
				if (listBalance.get(i) > 0) {
					AvatarViewXocDia ava = getAvaPlayerFromSrvPos(i);
					ava.money.setText(Util.formatCurrency(listBalance.get(i)));
				}
			}
			typeCaiHo = lstIntCH.get(22);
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
			startTimeDatCua();
			break;

		case 207:

			img_ho.setVisibility(View.VISIBLE);
			img_ho.setBackgroundResource(R.drawable.xd_caican);

			break;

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
			for (int i = 2; i < lstInt1.size(); i++) {
				long tongchan1 = lstInt1.get(0);
				long tongle1 = lstInt1.get(1);
				tongIndexChan = (int) tongchan1;
				tongIndexLe = (int) tongle1;
				lstKQ.add((int) (long) lstInt1.get(i));
			}
			ImageViewAdapter mHistoryAdapter = new ImageViewAdapter(this, lstKQ);
			gridview.setAdapter(mHistoryAdapter);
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

	public void showNhaCaiHo() {
		layout_action.setVisibility(View.GONE);
		layout_action2.setVisibility(View.VISIBLE);
		btn_banchan.setEnabled(false);
		btn_banle.setEnabled(false);
		btn_caican.setEnabled(false);
	}

	@Override
	public void back2Activity() {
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
