/*
 * Shows a leaderboard of players for one of three boards (rich, level or vip), chosen by the
 * "top_player" intent extra. init inflates the matching layout, attaches a TopUserAdapter to the
 * list and asks the session for the first list. Replies arrive in dispatchEvent, which fills or
 * appends to the adapter's myArray, keyed by a session string. On the level board, showTop
 * switches the game through the icons' tags at most once per 3 seconds and requests that game's
 * list again. Tapping a row opens a profile dialog with make-friend and play-with actions, and
 * back unregisters from the session and returns to GamesActivity.
 */
package htg.beme.tienlen.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import htg.beme.tienlen.BemContext;
import htg.beme.tienlen.Util;
import htg.beme.tienlen.adapter.TopUserAdapter;
import htg.beme.tienlen.data.TopLevel;
import htg.beme.tienlen.data.User;
import htg.beme.tienlen.net.KEvent;
import htg.beme.tienlen.util.KLog;
import htg.ibeme.tienlen.R;

import java.util.Vector;

public class TopPlayerActivity extends BaseActivity {
	public static final int BXH_TYPE_LEVEL = 1;
	public static final int BXH_TYPE_RICH = 2;
	/**
	 * Set by init: true for the rich board, false for the level and vip boards.
	 */
	public boolean isRich = true;
	ImageView currentGame;
	Dialog dialogInfo;
	TopUserAdapter adapterUser;
	/**
	 * Key carried by the last list reply; a reply with a different key clears the list, so rows
	 * from an earlier request are not mixed with the new ones.
	 */
	private String currentSession = "";
	/**
	 * Container whose ImageView children are the game icons that showTop restyles, looked up in
	 * init after the layout is set.
	 */
	LinearLayout currentLayout;
	ListView layoutPlayer;
	/**
	 * Time in milliseconds of the last accepted showTop tap; it starts at 0, so the first tap
	 * always passes the 3000 ms check.
	 */
	long lastTime;
	/**
	 * Set to 1 whenever a reply with a new session key resets the list.
	 */
	int countTop = 0;

	@Override
	protected void onStart() {
		super.onStart();
		// Reports a "Top" screen view through KLog each time the activity starts.
		KLog.googleAnalytics(this, "Top");
	}

	/**
	 * Click handler for the game icons, throttled to one accepted tap per 3000 ms: with lastTime
	 * 8000, a tap at 10000 gives 2000 and only shows the wait toast, while a tap at 11500 gives
	 * 3500 and is accepted.
	 */
	public void showTop(View v) {
		long currentTime = System.currentTimeMillis();
		if ((currentTime - lastTime) > 3000) {
			lastTime = currentTime;
			// lastTime is updated before this check, so tapping the already selected icon sends
			// nothing but still restarts the 3-second wait.
			if (v != currentGame) {
				// First every icon gets its hover drawable, so that only one icon looks selected.
				// Each ImageView child needs a tag because getTag().toString() is called on it,
				// and tags not listed keep their background.
				for (int i = 0; i < currentLayout.getChildCount(); i++) {
					if (currentLayout.getChildAt(i) instanceof ImageView) {

						ImageView img = (ImageView) currentLayout.getChildAt(i);
						if (img.getTag().toString().equals("phom"))
							img.setBackgroundResource(R.drawable.game_phomfull_hover);
						else if (img.getTag().toString().equals("bacay"))
							img.setBackgroundResource(R.drawable.game_bacaythuong_hover);
						else if (img.getTag().toString().equals("bacaychuong"))
							img.setBackgroundResource(R.drawable.game_3cay_chuong_hover);
						else if (img.getTag().toString().equals("bacaynew"))
							img.setBackgroundResource(R.drawable.game_3cay);
						else if (img.getTag().toString().equals("lieng"))
							img.setBackgroundResource(R.drawable.game_lieng_focus_hover);
						else if (img.getTag().toString().equals("bing"))
							img.setBackgroundResource(R.drawable.game_maubinh1);
						else if (img.getTag().toString().equals("tienlenmn"))
							img.setBackgroundResource(R.drawable.game_tlmn_full_hover);
						else if (img.getTag().toString().equals("tienlenmndc"))
							img.setBackgroundResource(R.drawable.game_tldl_full_hover);
						else if (img.getTag().toString().equals("sam"))
							img.setBackgroundResource(R.drawable.game_xam_full_hover);
						else if (img.getTag().toString().equals("poker"))
							img.setBackgroundResource(R.drawable.game_poker_hover);
						else if (img.getTag().toString().equals("xocdia"))
							img.setBackgroundResource(R.drawable.iconxoclo2);
						else if (img.getTag().toString().equals("chan"))
							img.setBackgroundResource(R.drawable.game_chan_hover);
					}
				}
				// The tapped icon then gets its focus drawable, chosen by the same tag.
				currentGame = (ImageView) v;
				if (v.getTag().toString().equals("phom"))
					currentGame.setBackgroundResource(R.drawable.game_phomfull);
				else if (v.getTag().toString().equals("bacay"))
					currentGame.setBackgroundResource(R.drawable.game_bacaythuong);
				else if (v.getTag().toString().equals("bacaychuong"))
					currentGame.setBackgroundResource(R.drawable.game_3cay_chuong);
				else if (v.getTag().toString().equals("bacaynew"))
					currentGame.setBackgroundResource(R.drawable.game_3cay);
				else if (v.getTag().toString().equals("lieng"))
					currentGame.setBackgroundResource(R.drawable.game_lieng_focus);
				else if (v.getTag().toString().equals("bing"))
					currentGame.setBackgroundResource(R.drawable.game_maubinh_focus);
				else if (v.getTag().toString().equals("tienlenmn"))
					currentGame.setBackgroundResource(R.drawable.game_tlmn_focus);
				else if (v.getTag().toString().equals("tienlenmndc"))
					currentGame.setBackgroundResource(R.drawable.game_tldl_full);
				else if (v.getTag().toString().equals("sam"))
					currentGame.setBackgroundResource(R.drawable.game_xam_full);
				else if (v.getTag().toString().equals("poker"))
					currentGame.setBackgroundResource(R.drawable.game_poker_focus);
				else if (v.getTag().toString().equals("xocdia"))
					currentGame.setBackgroundResource(R.drawable.iconxoclo);
				else if (v.getTag().toString().equals("chan"))
					currentGame.setBackgroundResource(R.drawable.game_chan);

				// The old game's rows are cleared before the request, and the tag itself is the
				// key sent to requestTopUser; the reply refills the list through dispatchEvent.
				adapterUser.myArray = null;
				adapterUser.notifyDataSetChanged();
				showLoadingNow();
				BemContext.instance.session.requestTopUser(v.getTag().toString());
			}
		} else {
			// Shown when a tap comes within 3000 ms of the last accepted one.
			toastCustomstandard("Dữ liệu đang tải, hãy đợi trong giây lát", 3000);
		}
	}

	@Override
	public void onClick(View arg0) {

	}

	@Override
	protected void init() {
		// The "top_player" extra picks the layout, the adapter mode and the first request key:
		// "rich" and "vip" request themselves, and "level" starts with "phom".
		Bundle data = this.getIntent().getExtras();
		if (data != null) {
			String top = data.getString("top_player");
			if (top.equals("rich")) {
				this.setContentView(R.layout.activity_top_daigia);
				mainLayout = (RelativeLayout) findViewById(R.id.table);
				addNotification();
				this.layoutPlayer = (ListView) findViewById(R.id.players);
				isRich = true;
				adapterUser = new TopUserAdapter(this, "rich");
				BemContext.instance.session.requestTopUser("rich");
			} else if (top.equals("level")) {
				this.setContentView(R.layout.activity_top_caothu);
				mainLayout = (RelativeLayout) findViewById(R.id.table);
				addNotification();
				this.layoutPlayer = (ListView) findViewById(R.id.players);
				adapterUser = new TopUserAdapter(this, "level");
				isRich = false;
				BemContext.instance.session.requestTopUser("phom");
				// Marking the phom icon as current matches the initial "phom" request, so showTop
				// ignores taps on it until another game is chosen.
				currentGame = (ImageView) findViewById(R.id.game_phom);
				// Only the level layout has game icons, so only this branch hides the disabled
				// ones.
				initDisableGame();
			} else if (top.equals("vip")) {
				this.setContentView(R.layout.activity_top_huyhieu);
				mainLayout = (RelativeLayout) findViewById(R.id.table);
				addNotification();
				this.layoutPlayer = (ListView) findViewById(R.id.players);
				adapterUser = new TopUserAdapter(this, "vip");
				isRich = false;
				BemContext.instance.session.requestTopUser("vip");
			}
		}
		// For every board, a row click reads myArray at the clicked position, in the order
		// dispatchEvent filled it.
		layoutPlayer.setAdapter(adapterUser);
		layoutPlayer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				User user = adapterUser.myArray.get(arg2);
				showDialogUserTop(user.isOnline(), user.screen_name, user.getUsername(), user.getGender(), user.gameCode,
						user.roomId, user.tableId, user.getAvatar(), user.getBalance(), user.getGod());
			}
		});
		// The loading indicator stays until the first list reply calls hideLoading.
		this.showLoadingNow();
		currentLayout = (LinearLayout) findViewById(R.id.layout_show_help);
	}

	/**
	 * Walks BemContext.instance.disableGames. Games with a single code are hidden as soon as the
	 * code appears. Games with a normal and a solo code are counted and hidden only at a count of
	 * 2: ["sam","solosam"] gives countXam 2 and hides the icon, while ["sam"] alone leaves it
	 * visible.
	 */
	public void initDisableGame() {
		if (BemContext.instance.disableGames != null) {
			int countXam = 0;
			int countTlmn = 0;
			int countTlmndl = 0;
			int countPhom = 0;
			int countLieng = 0;
			for (int i = 0; i < BemContext.instance.disableGames.size(); i++) {

				if (BemContext.instance.disableGames.get(i).equals("bacay")) {
					((ImageView) findViewById(R.id.game_bacay)).setVisibility(View.GONE);
					System.out.println("GONE");
				} else if (BemContext.instance.disableGames.get(i).equals("poker"))
					((ImageView) findViewById(R.id.game_poker)).setVisibility(View.GONE);
				else if (BemContext.instance.disableGames.get(i).equals("xocdia"))
					((ImageView) findViewById(R.id.game_xocdia)).setVisibility(View.GONE);
				else if (BemContext.instance.disableGames.get(i).equals("chan"))
					((ImageView) findViewById(R.id.game_chan)).setVisibility(View.GONE);
				else if (BemContext.instance.disableGames.get(i).equals("bacaychuong"))
					((ImageView) findViewById(R.id.game_bacaychuong)).setVisibility(View.GONE);
				else if (BemContext.instance.disableGames.get(i).equals("bacaynew"))
					;
				else if (BemContext.instance.disableGames.get(i).equals("lieng"))
					((ImageView) findViewById(R.id.game_lieng)).setVisibility(View.GONE);
				else if (BemContext.instance.disableGames.get(i).equals("bing"))
					((ImageView) findViewById(R.id.game_bing)).setVisibility(View.GONE);
				else if (BemContext.instance.disableGames.get(i).equals("chan"))
					((ImageView) findViewById(R.id.game_chan)).setVisibility(View.GONE);
				else if (BemContext.instance.disableGames.get(i).equals("phom"))
					countPhom++;
				else if (BemContext.instance.disableGames.get(i).equals("solophom"))
					countPhom++;
				else if (BemContext.instance.disableGames.get(i).equals("tienlenmn"))
					countTlmn++;
				else if (BemContext.instance.disableGames.get(i).equals("solotienlenmn"))
					countTlmn++;
				else if (BemContext.instance.disableGames.get(i).equals("tienlenmndc"))
					countTlmndl++;
				else if (BemContext.instance.disableGames.get(i).equals("solotienlenmndc"))
					countTlmndl++;
				else if (BemContext.instance.disableGames.get(i).equals("sam"))
					countXam++;
				else if (BemContext.instance.disableGames.get(i).equals("solosam"))
					countXam++;
			}
			// hide a game only when both its normal and solo modes are disabled
			if (countXam == 2)
				((ImageView) findViewById(R.id.game_xam)).setVisibility(View.GONE);

			if (countTlmn == 2)
				((ImageView) findViewById(R.id.game_tienlenmn)).setVisibility(View.GONE);

			if (countTlmndl == 2)
				((ImageView) findViewById(R.id.game_tienlendc)).setVisibility(View.GONE);

			if (countPhom == 2)
				((ImageView) findViewById(R.id.game_phom)).setVisibility(View.GONE);

			if (countLieng == 2)
				((ImageView) findViewById(R.id.game_lieng)).setVisibility(View.GONE);

		}
	}

	/**
	 * Builds a full-screen translucent dialog from the row's user data and wires its three
	 * buttons; the dialog is rebuilt on every call and kept in dialogInfo so the button handlers
	 * can dismiss it.
	 */
	public void showDialogUserTop(boolean isOnline, String screenname, final String username, int male, final String gameCode,
			final int roomId, final int tableId, Drawable avatar, long money, int godVip) {
		try {
			dialogInfo = new Dialog(TopPlayerActivity.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
			dialogInfo.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;
			dialogInfo.setContentView(R.layout.dialog_top_vip);
			final LinearLayout ll = (LinearLayout) dialogInfo.findViewById(R.id.bgr_top);

			final ImageView gender = (ImageView) dialogInfo.findViewById(R.id.gender_top);
			final ImageView vip = (ImageView) dialogInfo.findViewById(R.id.vip);
			// godVip 1 to 8 selects a badge drawable and 0 hides the badge; any other value leaves
			// the badge as the layout defines it.
			switch (godVip) {
			case 0:
				vip.setVisibility(View.INVISIBLE);
				break;
			case 1:
				vip.setVisibility(View.VISIBLE);
				vip.setBackgroundResource(R.drawable.vdiamond);
				break;
			case 2:
				vip.setVisibility(View.VISIBLE);
				vip.setBackgroundResource(R.drawable.vgold);
				break;
			case 3:
				vip.setVisibility(View.VISIBLE);
				vip.setBackgroundResource(R.drawable.vsilver);
				break;
			case 4:
				vip.setVisibility(View.VISIBLE);
				vip.setBackgroundResource(R.drawable.vblack_diamond);
				break;
			case 5:
				vip.setVisibility(View.VISIBLE);
				vip.setBackgroundResource(R.drawable.vruby);
				break;
			case 6:
				vip.setVisibility(View.VISIBLE);
				vip.setBackgroundResource(R.drawable.vjewel_red);
				break;
			case 7:
				vip.setVisibility(View.VISIBLE);
				vip.setBackgroundResource(R.drawable.vemerald_red);
				break;
			case 8:
				vip.setVisibility(View.VISIBLE);
				vip.setBackgroundResource(R.drawable.vemerald);
				break;
			}

			// An avatar is drawn with rounded corners; without one, a default picture is chosen by
			// gender, where male == 1 gives ava_mini and any other value gives ava_mini_girl.
			if (avatar != null) {
				gender.setImageBitmap(Util.getRoundedCornerBitmap(Util.drawableToBitmap(avatar)));
			} else {
				if (male == 1)
					gender.setBackgroundResource(R.drawable.ava_mini);
				else
					gender.setBackgroundResource(R.drawable.ava_mini_girl);
			}
			TextView name = (TextView) dialogInfo.findViewById(R.id.player_name_top);
			TextView gold = (TextView) dialogInfo.findViewById(R.id.playing_top);
			TextView score = (TextView) dialogInfo.findViewById(R.id.playing);
			Button make_ff = (Button) dialogInfo.findViewById(R.id.btn_make_friend_top);
			Button play_with = (Button) dialogInfo.findViewById(R.id.btn_play_with_top);
			// Prefers the screen name and falls back to the username when it is null.
			if (screenname != null) {
				name.setText(screenname);
			} else
				name.setText(username);
			// A non-empty gameCode means the user is at a table, so the game title is shown and
			// play-with stays visible; otherwise play-with is hidden and the status depends on
			// isOnline.
			if ((gameCode != null) && (!gameCode.equals(""))) {
				String text = "Đang chơi: " + Util.getGameTitle(gameCode);
				score.setText(text);
			} else {
				if (isOnline) {
					score.setText("Không chơi game nào!");
					play_with.setVisibility(View.GONE);
				} else {
					score.setText("Offline");
					play_with.setVisibility(View.GONE);
				}

			}
			// A negative money value leaves the gold text as the layout sets it.
			if (money >= 0) {
				String balance = Util.formatCurrencyNotRoundUp(money);
				gold.setText(balance);
			}
			// Every button dismisses the dialog and then calls unbindDrawables on its root layout
			// to release the dialog's drawables.
			make_ff.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					BemContext.instance.session.makeFriend(username);
					dialogInfo.dismiss();
					unbindDrawables(ll);
				}
			});

			play_with.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Records the game code in BemContext.instance.currentGameCode, then asks to
					// join the user's room and table; loading stays until a type 5 event hides it.
					if ((gameCode != null) && (!gameCode.equals(""))) {
						showLoadingNow();
						BemContext.instance.currentGameCode = gameCode;
						BemContext.instance.session.joinTableQuick(roomId, tableId);
					} else
						toastCustomstandard("Không thể chơi cùng!", 3000);
					dialogInfo.dismiss();
					unbindDrawables(ll);
				}
			});
			ImageButton p = (ImageButton) dialogInfo.findViewById(R.id.dialog_close_top);
			p.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialogInfo.dismiss();
					unbindDrawables(ll);
				}
			});
			dialogInfo.show();
		} catch (OutOfMemoryError o) {
			System.gc();
			o.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void receiveData() {

	}

	@Override
	public void dispatchEvent(KEvent event) {
		try {
			super.dispatchEvent(event);
			switch (event.getType()) {
			case 5:
				this.hideLoading();
				this.join_table(this, event, false);
				break;
			case 22:
				// Locks adapterUser while myArray is replaced or appended to.
				synchronized (adapterUser) {
					// args[0] is a Vector whose first element is a TopLevel holding the users, and
					// args[1] is the session key.
					Object[] vTop = event.getArgs();
					hideLoading();
					Vector vUser = (Vector) vTop[0];
					// A new key (for example "B" after "A") drops the old rows; later pages with
					// key "B" are then appended.
					if (!currentSession.equals(vTop[1].toString())) {
						currentSession = vTop[1].toString();
						adapterUser.myArray = null;
						countTop = 1;
					}
					if (vUser.size() > 0) {
						if (currentSession.equals(vTop[1].toString())) {
							TopLevel top = (TopLevel) vUser.get(0);
							// The first page is adopted directly as myArray, so later pages with
							// the same key are added to that same Vector.
							if (adapterUser.myArray != null) {
								for (int j = 0; j < top.vUser.size(); j++)
									adapterUser.myArray.add((User) top.vUser.get(j));
								adapterUser.notifyDataSetChanged();
							} else {
								adapterUser.myArray = top.vUser;
								adapterUser.notifyDataSetChanged();
							}
						}
					}
					break;
				}
			}
		} catch (Exception ex) {

		}
	}

	@Override
	public void back2Activity() {
		// Unregistering before finishing stops this activity from receiving session events after
		// it closes.
		BemContext.instance.session.removeEventListener(this);
		Intent intent = new Intent(TopPlayerActivity.this, GamesActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	protected boolean onKeyBack() {
		back2Activity();
		return false;
	}
}
