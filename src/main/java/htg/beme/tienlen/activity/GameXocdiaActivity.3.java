package htg.beme.tienlen.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import htg.beme.tienlen.BemContext;
import htg.beme.tienlen.Util;
import htg.beme.tienlen.parceableobject.BasePlayer;
import htg.beme.tienlen.parceableobject.XocdiaPlayers;
import htg.beme.tienlen.phom.itf.OnAnimationEnd;
import htg.beme.tienlen.util.KLog;
import htg.beme.tienlen.views.AvatarViewXocDia;
import htg.beme.tienlen.views.AvatarViewXocDiaBottom;
import htg.beme.tienlen.views.AvatarViewXocDiaLeft;
import htg.beme.tienlen.views.AvatarViewXocDiaRight;
import htg.beme.tienlen.views.AvatarViewXocDiaTop;
import htg.beme.tienlen.views.XocdiaDatcuaView;
import htg.beme.tienlen.views.XocdiaDatcuaView2;
import htg.ibeme.tienlen.R;
import java.util.List;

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

	ImageView imvVi1, imvVi2, imvVi3, imvVi4;
	XocdiaDatcuaView2 cua_4trang, cua_4do, cua_3trang, cua_3do;
	XocdiaDatcuaView cua_le, cua_chan;

	public XocdiaPlayers players;

	@Override
	protected void loadAvatar(final int pos, String urlImg, int gender) {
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
		int l = players.lstXocdiaPlayer.size();
		int i;

		// Find host
		for (i = 0; i < l; i++) {
			if (players.lstXocdiaPlayer.get(i).isHost)
				hostTable = players.lstXocdiaPlayer.get(i).username;
		}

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

		for (i = 0; i < lst.size(); i++) {
			if (lst.get(i).username.equals(me)) {
				xoay = lst.get(i).position;
			}
		}

		for (i = 0; i < lst.size(); i++) {
			int p = lst.get(i).position;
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
		imvVi1.setVisibility(View.INVISIBLE);
		imvVi2.setVisibility(View.INVISIBLE);
		imvVi3.setVisibility(View.INVISIBLE);
		imvVi4.setVisibility(View.INVISIBLE);
	}

	public void removeCua() {
		cua_3do.layout.setBackgroundResource(R.drawable.bg_game_xocdia_bet_slot_img);
		cua_3trang.layout.setBackgroundResource(R.drawable.bg_game_xocdia_bet_slot_img);
		cua_4do.layout.setBackgroundResource(R.drawable.bg_game_xocdia_bet_slot_img);
		cua_4trang.layout.setBackgroundResource(R.drawable.bg_game_xocdia_bet_slot_img);
		cua_le.layout.setBackgroundResource(R.drawable.bg_game_xocdia_bet_slot_img);
		cua_chan.layout.setBackgroundResource(R.drawable.bg_game_xocdia_bet_slot_img);
	}

}
