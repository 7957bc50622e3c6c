/*
 * Runs the friends and mail screen: it shows the player's friend list, a separate Facebook friend
 * list and an inbox, and lets the player inspect, delete, message or join a friend at their game
 * table. Requests go out through BemContext.instance.session, and replies come back as typed
 * events in dispatchEvent, which fills friendList, friendListfb and the mail adapter. Selecting a
 * friend runs fillDataUser or fillDataUserFb, which set currentUser, crrUser and currentServer.
 * The later play, mail and delete actions read those fields. Joining a friend on another server
 * goes through a load check, a reconnect and a re-login in connectionMaked, then the table join.
 */
package htg.beme.tienlen.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.Session.StatusCallback;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;

import htg.beme.tienlen.BemConfig;
import htg.beme.tienlen.BemContext;
import htg.beme.tienlen.SharePreferenceManager;
import htg.beme.tienlen.Util;
import htg.beme.tienlen.adapter.FriendAdapter;
import htg.beme.tienlen.adapter.MailAdapter;
import htg.beme.tienlen.data.FriendList;
import htg.beme.tienlen.data.Message;
import htg.beme.tienlen.data.ServerInfor;
import htg.beme.tienlen.data.User;
import htg.beme.tienlen.net.KEvent;
import htg.beme.tienlen.proto.CommonInt;
import htg.beme.tienlen.proto.CommonVectorValue;
import htg.beme.tienlen.proto.ListMessageResponse;
import htg.beme.tienlen.util.KLog;
import htg.ibeme.tienlen.R;

import java.util.ArrayList;
import java.util.StringTokenizer;
import java.util.Vector;

import org.json.JSONException;

public class Friend2Activity extends BaseActivity {
	/**
	 * Popup id that onMessage matches to start the server check for the selected friend's server.
	 */
	int ACT_JOIN_SERVER = 111000;
	/**
	 * Username of the friend or mail sender that deleteFriend, mailTo and play act on; set by list
	 * clicks, fillDataUser/fillDataUserFb and readMail.
	 */
	String currentUser = "";
	ImageView avatar, gender, avatarfb, genderfb;
	TextView name, namefb, birth, player_online, playing, birthfb,
			player_onlinefb, playingfb;
	RelativeLayout layoutFriend, layoutFriendFb;
	LinearLayout tabFriend, tabMail,tabFbFriend, layout_gender,
			 layout_actionfb, layout_genderfb,
			layout_playing, layout_playingfb;
	Button btn_playtogether, clear, btn_playtogether_fb;
	LinearLayout layoutMail, lauyout_action;
	EditText searchFriend, searchFriendFb;
	TextView game_play, game_playfb;

	ListView listFriend, listFriendfb, listMail;
	FriendAdapter mFriendAdapter, mFriendAdapterFb;
	MailAdapter mMailAdapter;
	RelativeLayout notify_msg;
	TextView num_msg;

	/**
	 * Both stay null until the first list event (31 or 26001) arrives, and getDataUser returns
	 * null for a list that is still null.
	 */
	FriendList friendList = null, friendListfb = null;

	/**
	 * Server of the selected friend, looked up from BemConfig.lstServer by its id; play and the
	 * 3502 reply use its ip, port, id and name.
	 */
	private ServerInfor currentServer;
	/**
	 * Friend chosen by the latest fillDataUser, fillDataUserFb or play call; event 3 joins this
	 * user's table.
	 */
	User crrUser = null;
	public static final int FRIEND = 0, MAIL = 1, FRIEND_FB = 2;
	/**
	 * Only showTab sets this, to FRIEND or FRIEND_FB; the mail tab leaves it unchanged, so play
	 * searches the list of the last friend tab shown.
	 */
	int currentFriendType = FRIEND;

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void onStart() {
		super.onStart();
		KLog.googleAnalytics(this, "B\u1ea1n b\u00e8");
	}

	/**
	 * The list is not changed here; event 32 removes currentUser from the adapter once the server
	 * replies.
	 */
	public void deleteFriend(View v) {
		showLoading();
		BemContext.instance.session.deleteFriend(currentUser);
	}

	/**
	 * A clear request is sent only when the inbox holds messages; event 47 empties the adapter
	 * afterwards.
	 */
	public void clearAll(View v) {
		if (mMailAdapter.myArray != null && mMailAdapter.myArray.size() > 0) {
			showLoadingNow();
			BemContext.instance.session.removeAllMessage();
		} else {
			toastCustomstandard("Hi\u1ec7n t\u1ea1i b\u1ea1n kh\u00f4ng c\u00f3 th\u01b0 n\u00e0o c\u1ea3.", 3000);
		}
	}

	/**
	 * Id of the mail open in the read dialog; the delete button and the read receipt send this id.
	 */
	private int currentMail;

	/**
	 * For the names "admin" and "supportdesk" this opens the feedback popup instead. readMail's
	 * reply button calls this with a null view after setting currentUser to the sender.
	 */
	public void mailTo(View v) {
		if (currentUser.equals("admin")
				|| currentUser.equals("supportdesk")) {
			showPopupFeedBack();
		} else {
			final Dialog mDialog = new Dialog(this,android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
			mDialog.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;
			mDialog.setContentView(R.layout.dialog_send_mail);
			final EditText text = (EditText) mDialog
					.findViewById(R.id.edt_mail);
			final EditText title = (EditText) mDialog
					.findViewById(R.id.edt_mail_title);

			mDialog.findViewById(R.id.set).setOnClickListener(
					new OnClickListener() {

						@Override
						public void onClick(View v) {
							String content = text.getText().toString();
							String mTitle = title.getText().toString();
							// A mail may have only a title or only a body; it is refused only when
							// both are empty.
							if (content.length() > 0 || mTitle.length() > 0) {
								mDialog.dismiss();
								showLoadingNow();
								System.out
										.println("------------------current = "
												+ currentUser);
								BemContext.instance.session.sendMessage(
										currentUser, content, mTitle);
							} else {
								toastCustomstandard(
										"B\u1ea1n c\u1ea7n ph\u1ea3i nh\u1eadp n\u1ed9i dung tr\u01b0\u1edbc khi g\u1eedi",
										3000);
							}
						}
					});

			mDialog.findViewById(R.id.close).setOnClickListener(
					new OnClickListener() {

						@Override
						public void onClick(View v) {
							mDialog.dismiss();
						}
					});
			mDialog.show();
		}
	}

	public void findFriend(View v) {
		showPopupMakefriend();
	}

	/**
	 * Sends a friend request for the typed username once it is non-empty; the dialog stays open on
	 * empty input.
	 */
	public void showPopupMakefriend() {
		final Dialog mDialog = new Dialog(this,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		mDialog.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;
		mDialog.setContentView(R.layout.dialog_makefriend);
		final LinearLayout ll = (LinearLayout) mDialog.findViewById(R.id.bgr);

		mDialog.findViewById(R.id.close)
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						mDialog.dismiss();
						unbindDrawables(ll);
					}
				});

		final EditText mTextView = ((EditText) mDialog
				.findViewById(R.id.edt_userid));
		mDialog.findViewById(R.id.set).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mTextView.getText().toString().length() > 0) {
					BemContext.instance.session.makeFriend(mTextView.getText()
							.toString());
					mDialog.dismiss();
				} else {
					toastCustomstandard(
							"B\u1ea1n c\u1ea7n ph\u1ea3i \u0111i\u1ec1n username tr\u01b0\u1edbc khi mu\u1ed1n k\u1ebft b\u1ea1n",
							3000);
				}
			}
		});
		mDialog.show();
	}

	/**
	 * Resolves currentUser in the list of the active friend tab, then either joins that friend's
	 * table directly when they are on this device's server, or starts a server check for their
	 * server.
	 */
	public void play(View v) {
		User mUser;
		if (currentFriendType == FRIEND) {
			mUser = getDataUser(currentUser, false);
		} else {
			mUser = getDataUser(currentUser, true);
		}
		// Stored so that event 3 can join this user's table later.
		crrUser = mUser;
		if (mUser != null) {
			BemContext.instance.currentGameCode = mUser.gameCode;
		}

		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

		int height = displayMetrics.heightPixels;
		int width = displayMetrics.widthPixels;
		int dpi = displayMetrics.densityDpi;

		System.out.println("Chieu cao: " + height);
		System.out.println("Chieu rong: " + width);
		System.out.println("DPI: " + dpi);

		// On a 320x240 display at 120 dpi no loading indicator is shown, and friends playing
		// poker, chan or xocdia cannot be joined.
		if (height == 240 && width == 320 && dpi == 120) { // small screen: 320x240 at 120 dpi

			if (mUser != null) {
				// A direct join needs a non-empty gameCode and the same server id as this session;
				// otherwise the friend's server must be checked first.
				if (mUser.gameCode != null && !mUser.gameCode.equals("")
						&& BemContext.instance.serverId == mUser.getServerId()) {
					BemContext.instance.currentGameCode = mUser.gameCode;

					System.out.println("Game code:" + mUser.gameCode);
					if (mUser.gameCode.equals("poker")
							|| mUser.gameCode.equals("chan")
							|| mUser.gameCode.equals("xocdia")) {
						toastCustomstandard("Kh\u00f4ng th\u1ec3 tham gia ch\u01a1i c\u00f9ng",
								3000);
					} else {
						// A level above 0 is treated as a passworded table; event 29 stores each
						// friend's fourth value in level.
						joinTable(mUser.tableId, mUser.roomId, mUser.getLevel() > 0 ? true
								: false);
					}
				} else {
					// currentServer comes from the last fillDataUser or fillDataUserFb; the 3502
					// reply then decides whether to switch to it.
					if (currentServer != null) {
						String name = "";
						for (int i = 0; i < BemConfig.lstServer.size(); i++) {
							if (BemConfig.lstServer.get(i).id == BemContext.instance.serverId) {
								name = BemConfig.lstServer.get(i).name;
								break;
							}
						}
						BemContext.instance.session.checkServerInfor(
								currentServer.ip,
								"" + currentServer.port);
					} else {
						toastCustomstandard("Kh\u00f4ng th\u1ec3 tham gia ch\u01a1i c\u00f9ng",
								3000);
					}

				}
			}
		}else{
			if (mUser != null) {
				if (mUser.gameCode != null && !mUser.gameCode.equals("")
						&& BemContext.instance.serverId == mUser.getServerId()) {
					showLoadingNow();
						BemContext.instance.currentGameCode = mUser.gameCode;
						
						joinTable(mUser.tableId, mUser.roomId, mUser.getLevel() > 0 ? true
								: false);
				} else {

					if (currentServer != null) {
						showLoadingNow();
						BemContext.instance.session.checkServerInfor(
								currentServer.ip,
								"" + currentServer.port);
 
					} else {
						toastCustomstandard("Kh\u00f4ng th\u1ec3 tham gia ch\u01a1i c\u00f9ng",
								3000);
					}
				}
			}
		
		}
	}

	/**
	 * With a password, the join is sent only from the dialog and only when the typed password is
	 * non-empty; an empty entry just closes the dialog. Note that joinTableQuick takes roomId
	 * before tblid.
	 */
	public void joinTable(final int tblid, final int roomId,
			final boolean hasPwd) {
		if (hasPwd) {
			final Dialog dialog = new Dialog(this,
					android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
			dialog.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;
			dialog.setContentView(R.layout.dialog_input_pass_new);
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
			set.setText("V\u00e0o b\u00e0n");
			set.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					String pwd = edt.getText().toString();
					if (!pwd.equals("")) {
						BemContext.instance.session.joinTableQuick(roomId,
								tblid, pwd);
					}
					dialog.dismiss();
				}
			});
		} else {
			// No password: join at once; event 5 handles the server's answer.
			showLoadingNow();
			BemContext.instance.session.joinTableQuick(roomId, tblid);
		}
	}

	/**
	 * Runs after a new connection, including the server switch from event 3502. It logs in again
	 * with the stored credentials of the last login type: 1 normal, 2 guest, 3 Facebook. Any other
	 * value sends no login.
	 */
	@Override
	protected void connectionMaked() {
		hideConnectingDialog();
		int typeLogin = SharePreferenceManager.getDefaults(
				"type_login", getBaseContext(), 0);

		String username, password;
		switch (typeLogin) {
		case 1:
			username = SharePreferenceManager.getDefaults(
					"account_normal", getBaseContext(), "");
			password = SharePreferenceManager.getDefaults(
					"pass_normal", getBaseContext(), "");
			BemContext.instance.session.login(username, password);
			break;
		case 2:
			username = SharePreferenceManager.getDefaults(
					"account_guest", getBaseContext(), "");
			password = SharePreferenceManager.getDefaults(
					"pass_guest", getBaseContext(), "");
			BemContext.instance.session.login(username, password);
			break;
		case 3:
			username = SharePreferenceManager.getDefaults(
					"account_fb", getBaseContext(), "");
			password = SharePreferenceManager.getDefaults(
					"pass_fb", getBaseContext(), "");

			// replace removes every "fb" in the stored account, so "fb123" is sent as "123".
			BemContext.instance.session.loginFacebook(username.replace("fb", ""),
			BemConfig.ACCESS_TOKEN, BemConfig.mFaceBookGender + "",
					"Android", "ANDROID", password);
			
			System.out.println("---------------username = " + username);
			break;
		}
	}

	/**
	 * Only the popup whose id is ACT_JOIN_SERVER starts a server check against currentServer. A
	 * non-numeric first argument throws inside the try and is ignored.
	 */
	@Override
	public void onMessage(String cmd, Object[] mObject) {
		super.onMessage(cmd, mObject);
		if (cmd.equals("msg_popup")) {
			try {
				int id = Integer.parseInt(mObject[0].toString());
				if (id == ACT_JOIN_SERVER) {
					showLoadingNow();
					BemContext.instance.session.checkServerInfor(
							currentServer.ip,
							currentServer.port + "");
				}
			} catch (Exception e) {
			}
		}
	}

	public void selectFriend(View v) {

	}

	/**
	 * The view's tag must hold the mail id as a number. The method opens the mail, marks it read
	 * once and refreshes the unread badge.
	 */
	public void readMail(View v) {
		final int id = Integer.parseInt(v.getTag().toString());
		final Message mMail = getMail(id);
		if (mMail != null) {
			currentMail = id;
			// The sender must contain "@"; the part before it becomes currentUser, so "bob@x"
			// gives "bob" for a reply.
			currentUser = mMail.sender.substring(0,
					mMail.sender.indexOf("@"));
			final Dialog mDialog = new Dialog(this,
					android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
			mDialog.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;
			mDialog.setContentView(R.layout.dialog_read_mail);
			TextView title = (TextView) mDialog.findViewById(R.id.title);
			title.setText(mMail.title);
			TextView content = (TextView) mDialog
					.findViewById(R.id.dialog_nap_the_title);
			content.setText(mMail.message);

			mDialog.findViewById(R.id.reply).setOnClickListener(
					new OnClickListener() {

						@Override
						public void onClick(View v) {
							mDialog.dismiss();
							mailTo(null);
						}
					});
			mDialog.findViewById(R.id.delete).setOnClickListener(
					new OnClickListener() {

						@Override
						public void onClick(View v) {
							mDialog.dismiss();
							BemContext.instance.session
									.deleteMessage(currentMail);
							toastCustomstandard("X\u00f3a th\u00e0nh c\u00f4ng",
									3000);
							mMailAdapter.myArray.remove(mMail);
							mMailAdapter.notifyDataSetChanged();
						}
					});

			mDialog.findViewById(R.id.close).setOnClickListener(
					new OnClickListener() {

						@Override
						public void onClick(View v) {
							mDialog.dismiss();
						}
					});

			mDialog.show();
			// The read receipt and the decrement of BemConfig.unRead happen only on the first
			// opening, so reopening a mail leaves the count unchanged.
			if (!mMail.read) {
				BemContext.instance.session.readMessage(currentMail);
				BemConfig.unRead--;
				mMail.read = true;
				mMailAdapter.notifyDataSetChanged();
			}

			// The badge shows the count when it is 1 or more and is hidden otherwise.
			if (BemConfig.unRead >= 1) {
				notify_msg.setVisibility(View.VISIBLE);
				num_msg.setText(BemConfig.unRead + "");
			} else {
				notify_msg.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Linear search of the mail adapter by id; returns the first match, or null if none matches.
	 */
	public Message getMail(int id) {
		Message mMail = null;
		for (int i = 0; i < mMailAdapter.myArray.size(); i++) {
			if (id == mMailAdapter.myArray.get(i).id) {
				mMail = mMailAdapter.myArray.get(i);
				break;
			}
		}
		return mMail;
	}

	/**
	 * Searches the Facebook list when book is true or when the normal list is not loaded yet;
	 * otherwise it searches the normal list. It returns the first user with that exact username,
	 * or null. Exceptions inside a loop are swallowed and the result found so far is returned.
	 */
	public User getDataUser(String username, boolean book) {
		User user = null;
		if (book || friendList == null || friendList.vFriend == null) {
			if (friendListfb == null || friendListfb.vFriend == null) {
				return null;
			}
			try {
				for (int i = 0; i < friendListfb.vFriend.size(); i++) {
					if (username.equals(friendListfb.vFriend.get(i)
							.getUsername())) {
						user = friendListfb.vFriend.get(i);
						break;
					}
				}
			} catch (Exception e) {
			}
		} else {

			try {
				for (int i = 0; i < friendList.vFriend.size(); i++) {
					if (username.equals(friendList.vFriend.get(i)
							.getUsername())) {
						user = friendList.vFriend.get(i);
						break;
					}
				}
			} catch (Exception e) {
			}
		}
		return user;
	}

	/**
	 * A BitmapDrawable yields its own bitmap. Any other drawable is drawn onto a new ARGB_8888
	 * bitmap at its intrinsic size.
	 */
	public Bitmap drawableToBitmap(Drawable drawable) {
		Bitmap bitmap;

		if (drawable instanceof BitmapDrawable) {
			bitmap = ((BitmapDrawable) drawable).getBitmap();
		} else {
			bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
					drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
			drawable.draw(canvas);
		}
		return bitmap;
	}

	/**
	 * Makes user the only selected friend and fills the profile panel with its avatar, gender,
	 * name, birthday and play state. friendList must be loaded before this runs.
	 */
	public void fillDataUser(User user) {
		crrUser = user;
		// Both the adapter's array and friendList.vFriend are cleared, since a search filter can
		// leave the adapter showing only part of the list.
		for (int i = 0; i < mFriendAdapter.myArray.size(); i++) {
			mFriendAdapter.myArray.get(i).onSelected = false;
		}
		for (int i = 0; i < friendList.vFriend.size(); i++) {
			friendList.vFriend.get(i).onSelected = false;
		}

		user.onSelected = true;
		currentUser = user.getUsername();

		// The avatar is shown rounded with radius 82 and faded in; without one the view stays in
		// layout but is hidden.
		if (user.getAvatar() != null) {
			avatar.setVisibility(View.VISIBLE);
			avatar.setImageBitmap(Util
					.getRoundedCornerBitmap(Util.drawableToBitmap(user
							.getAvatar()), 82.0F,
							82.0F));
			Util.startAlphaAnimation(avatar, 500);
		} else {
			avatar.setVisibility(View.INVISIBLE);
		}
		layout_gender.setVisibility(View.VISIBLE);
		// Gender 2 shows the female icon; every other value shows the male icon.
		if (user.getGender() == 2) {
			gender.setImageResource(R.drawable.icon_female);
		} else {
			gender.setImageResource(R.drawable.icon_male);
		}
		name.setText(user.screen_name != null && !user.screen_name.equals("") ? user.screen_name
				: user.getUsername());

		if (user.getBirthDay() != null) {
			LinearLayout layout_birthday = (LinearLayout) findViewById(R.id.layout_birthday);
			// The birthday row is hidden for the value "00-00-0000". The text is still set on the
			// next line.
			if (user.getBirthDay().equals("00-00-0000")) {
				layout_birthday.setVisibility(View.GONE);
			} else {
				layout_birthday.setVisibility(View.VISIBLE);
			}
		}
		birth.setText(user.getBirthDay());

		btn_playtogether.setVisibility(View.GONE);
		lauyout_action.setVisibility(View.VISIBLE);

		// Three states: a table id other than -1 with a game code means playing and shows the
		// play-together button; otherwise offline hides the status rows, and online shows the
		// waiting-room text.
		if (user.tableId != -1 && user.gameCode != null) {
			layout_playing.setVisibility(View.VISIBLE);
			String strPlaying = "\u0110ang ch\u01a1i: "
					+ Util.getGameTitle(user.gameCode);
			player_online.setText("Online");
			playing.setText(strPlaying);
			playing.setVisibility(View.VISIBLE);
			btn_playtogether.setVisibility(View.VISIBLE);
		} else {
			if (!user.isOnline()) {
				player_online.setText("Offline");
				playing.setText("Offline");
				playing.setVisibility(View.GONE);
				btn_playtogether.setVisibility(View.INVISIBLE);
				layout_playing.setVisibility(View.GONE);
			} else {
				layout_playing.setVisibility(View.VISIBLE);
				player_online.setText("Online");
				playing.setVisibility(View.VISIBLE);
				playing.setText("\u0110ang \u1edf ph\u00f2ng ch\u1edd");
				btn_playtogether.setVisibility(View.INVISIBLE);

			}
		}
		// When serverId is 0 or less, currentServer is left as it was.
		if (user.getServerId() > 0) {
			for (int i = 0; i < BemConfig.lstServer.size(); i++) {
				if (BemConfig.lstServer.get(i).id == user.getServerId()) {
					currentServer = BemConfig.lstServer.get(i);
					break;
				}
			}
		}
	}

	/**
	 * Facebook-tab counterpart of fillDataUser with the _fb views. Here currentServer is reset to
	 * null first, so a friend without a known server cannot start a server switch from play.
	 */
	public void fillDataUserFb(User user) {
		crrUser = user;
		for (int i = 0; i < mFriendAdapterFb.myArray.size(); i++) {
			mFriendAdapterFb.myArray.get(i).onSelected = false;
		}
		for (int i = 0; i < friendListfb.vFriend.size(); i++) {
			friendListfb.vFriend.get(i).onSelected = false;
		}

		user.onSelected = true;
		System.out.println("--------------fillDataUserFb");
		currentServer = null;
		currentUser = user.getUsername();

		if (user.getAvatar() != null) {
			avatarfb.setVisibility(View.VISIBLE);
			avatarfb.setImageBitmap(Util
					.getRoundedCornerBitmap(Util.drawableToBitmap(user
							.getAvatar()), 82.0F,
							82.0F));
			Util.startAlphaAnimation(avatarfb, 500);
		} else {
			avatarfb.setVisibility(View.INVISIBLE);
		}
		if (user.getGender() == 2) {
			genderfb.setImageResource(R.drawable.icon_female);
		} else {
			genderfb.setImageResource(R.drawable.icon_male);
		}
		namefb.setText(user.screen_name != null && !user.screen_name.equals("") ? user.screen_name
				: user.getUsername());

		layout_genderfb.setVisibility(View.VISIBLE);
		layout_actionfb.setVisibility(View.VISIBLE);
		if (user.getBirthDay() != null) {

			LinearLayout layout_birthday = (LinearLayout) findViewById(R.id.layout_birthday_fb);
			if (user.getBirthDay().equals("00-00-0000")) {
				layout_birthday.setVisibility(View.GONE);
			} else {
				layout_birthday.setVisibility(View.VISIBLE);
			}
		}
		birthfb.setText(user.getBirthDay());

		btn_playtogether_fb.setVisibility(View.GONE);

		if (user.tableId != -1 && user.gameCode != null) {
			layout_playingfb.setVisibility(View.VISIBLE);
			playingfb.setVisibility(View.VISIBLE);
			String strPlaying = "\u0110ang ch\u01a1i: "
					+ Util.getGameTitle(user.gameCode);
			playingfb.setText(strPlaying);
			player_onlinefb.setText("Online");
			btn_playtogether_fb.setVisibility(View.VISIBLE);
		} else {
			if (!user.isOnline()) {
				playingfb.setText("Offline");
				player_onlinefb.setText("Offline");
				layout_playingfb.setVisibility(View.GONE);
				playingfb.setVisibility(View.GONE);
				btn_playtogether_fb.setVisibility(View.INVISIBLE);
			} else {
				player_onlinefb.setText("Online");
				playingfb.setVisibility(View.VISIBLE);
				layout_playingfb.setVisibility(View.VISIBLE);
				playingfb.setText("\u0110ang \u1edf ph\u00f2ng ch\u1edd");
				btn_playtogether_fb.setVisibility(View.INVISIBLE);
			}
		}
		if (user.getServerId() > 0) {
			for (int i = 0; i < BemConfig.lstServer.size(); i++) {
				if (BemConfig.lstServer.get(i).id == user.getServerId()) {
					currentServer = BemConfig.lstServer.get(i);
					break;
				}
			}
		}
	}

	/**
	 * The tab is chosen by the view's tag: "friend", "mail" or "friendfb". The tab backgrounds are
	 * swapped so that only the chosen tab shows as active.
	 */
	public void showTab(View v) {
		LinearLayout btn = (LinearLayout) v;
		if (v.getTag().equals("friend")) {
			showContent(FRIEND);
			currentFriendType = FRIEND;
			tabFriend.setBackgroundResource(R.drawable.btn_banbe_in);
			tabMail.setBackgroundResource(R.drawable.btn_tinnhan_out);
			tabFbFriend.setBackgroundResource(R.drawable.btn_fb_banbe_out);
		} else {
			if (v.getTag().equals("mail")) {
				tabMail.setBackgroundResource(R.drawable.btn_tinnhan_in);
				tabFriend.setBackgroundResource(R.drawable.btn_banbe_out);
				tabFbFriend.setBackgroundResource(R.drawable.btn_fb_banbe_out);
				showContent(MAIL);
			} else if (v.getTag().equals("friendfb")) {
				currentFriendType = FRIEND_FB;
				showContent(FRIEND_FB);
				tabFriend.setBackgroundResource(R.drawable.btn_banbe_out);
				tabMail.setBackgroundResource(R.drawable.btn_tinnhan_out);
				tabFbFriend.setBackgroundResource(R.drawable.btn_fb_banbe_on);
			}
		}
	}

	/**
	 * Filters the friends tab by a case-insensitive substring match on username or screen_name.
	 * The adapter gets a new vector of matches while friendList keeps the full list.
	 */
	protected void searchOnFriend(CharSequence s) {
		if (this.friendList != null) {
			// An empty query yields every friend, either through this branch or because every
			// string contains the empty string.
			if (s.equals("") && mFriendAdapter != null) {
				mFriendAdapter.setMyArray(friendList.vFriend);
				mFriendAdapter.notifyDataSetChanged();
				return;
			}
			// Example: the query "an" matches the username "Nam" after lowercasing, and also
			// matches a screen name "Lan".
			Vector<User> friendTmp = new Vector<User>();
			User user;
			for (int i = 0; i < friendList.vFriend.size(); i++) {
				System.out.println("---------SCREEN NAME ="
						+ friendList.vFriend.get(i).screen_name + "|"
						+ friendList.vFriend.get(i).screen_name.contains(s));
				if (friendList.vFriend.get(i).getUsername().toLowerCase()
						.contains(s.toString().toLowerCase())
						|| friendList.vFriend.get(i).screen_name.toLowerCase()
								.contains(s.toString().toLowerCase())) {
					user = friendList.vFriend.get(i);

					friendTmp.add(user);
				}
			}
			if (mFriendAdapter != null) {
				mFriendAdapter.setMyArray(friendTmp);
				mFriendAdapter.notifyDataSetChanged();
			}
		} 
	}

	/**
	 * Same filter as searchOnFriend, applied to the Facebook list and its adapter.
	 */
	protected void searchOnFriendFb(CharSequence s) {
		if (this.friendListfb != null) {
			if (s.equals("") && mFriendAdapterFb != null) {
				mFriendAdapterFb.setMyArray(friendListfb.vFriend);
				mFriendAdapterFb.notifyDataSetChanged();
				return;
			}
			Vector<User> friendTmp = new Vector<User>();
			User user;
			for (int i = 0; i < friendListfb.vFriend.size(); i++) {
				if (friendListfb.vFriend.get(i).getUsername().toLowerCase()
						.contains(s.toString().toLowerCase())
						|| friendListfb.vFriend.get(i).screen_name
								.toLowerCase().contains(s.toString().toLowerCase())) {
					user = friendListfb.vFriend.get(i);

					friendTmp.add(user);
				}
			}
			if (mFriendAdapterFb != null) {
				mFriendAdapterFb.setMyArray(friendTmp);
				mFriendAdapterFb.notifyDataSetChanged();
			}

		} 
	}

	/**
	 * setContentView must run before any findViewById. The method wires both search boxes and all
	 * three lists, chooses the first tab, then requests the friend list and messages; the replies
	 * arrive as events 31 and 19.
	 */
	@Override
	protected void init() {
		setContentView(R.layout.activity_friend);
		lauyout_action = (LinearLayout) findViewById(R.id.layout_action);
		layout_gender = (LinearLayout) findViewById(R.id.layout_gender);
		layout_actionfb = (LinearLayout) findViewById(R.id.layout_actionfb);
		layout_genderfb = (LinearLayout) findViewById(R.id.layout_genderfb);

		player_online = (TextView) findViewById(R.id.player_online);
		player_onlinefb = (TextView) findViewById(R.id.player_onlinefb);
		btn_playtogether = (Button) findViewById(R.id.btn_playtogether);
		btn_playtogether_fb = (Button) findViewById(R.id.btn_playtogether_fb);
		layout_playing = (LinearLayout) findViewById(R.id.layout_playing);
		layout_playingfb = (LinearLayout) findViewById(R.id.layout_playingfb);

		searchFriend = (EditText) findViewById(R.id.friend_search);
		// Each keystroke re-filters the list through onTextChanged.
		searchFriend.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				searchOnFriend(s);
				System.out.println("------------------" + s);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		searchFriendFb = (EditText) findViewById(R.id.friend_search_fb);
		searchFriendFb.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				searchOnFriendFb(s);
				System.out.println("------------------" + s);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		// mainLayout is set before addNotification runs.
		mainLayout = (RelativeLayout) findViewById(R.id.table);
		addNotification();
		layoutFriend = (RelativeLayout) findViewById(R.id.profile);
		layoutFriendFb = (RelativeLayout) findViewById(R.id.profile_fb);
		layoutMail = (LinearLayout) findViewById(R.id.achivement);
		listFriend = (ListView) findViewById(R.id.friend_scrollView);
		mFriendAdapter = new FriendAdapter(this);
		listFriend.setAdapter(mFriendAdapter);

		// fb friend
		listFriendfb = (ListView) findViewById(R.id.friend_scrollView_fb);
		mFriendAdapterFb = new FriendAdapter(this);
		listFriendfb.setAdapter(mFriendAdapterFb);

		// click
		listFriend.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapter, View view, int position,
					long id) {
				// position indexes the adapter's current, possibly filtered, array, so the user is
				// looked up again in the full list by name.
				String userName = mFriendAdapter.myArray.get(position)
						.getUsername();
				User mUser = getDataUser(userName, false);
				if (mUser != null) {
					currentUser = userName;
					fillDataUser(mUser);
					for (int i = 0; i < mFriendAdapter.myArray.size(); i++) {
						if (userName.equals(mFriendAdapter.myArray.get(i)
								.getUsername())) {
							mFriendAdapter.myArray.get(i).onSelected = true;
						}
					}
					mFriendAdapter.notifyDataSetChanged();
				}
			}
		});
		listFriendfb.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapter, View view, int position,
					long id) {
				// Same as the friends-tab click, but getDataUser searches the Facebook list.
				String userName = mFriendAdapterFb.myArray.get(position)
						.getUsername();
				System.out.println("ON CLICK =" + userName);
				User mUser = getDataUser(userName, true);
				if (mUser != null) {
					currentUser = userName;
					fillDataUserFb(mUser);
					for (int i = 0; i < mFriendAdapterFb.myArray.size(); i++) {
						if (userName.equals(mFriendAdapterFb.myArray.get(i)
								.getUsername())) {
							mFriendAdapterFb.myArray.get(i).onSelected = true;
						}
					}
					mFriendAdapterFb.notifyDataSetChanged();
				}
			}
		});

		listMail = (ListView) findViewById(R.id.mail_scrollView);
		clear = (Button) findViewById(R.id.clear);
		mMailAdapter = new MailAdapter(this);
		listMail.setAdapter(mMailAdapter);

		avatar = (ImageView) findViewById(R.id.avatar);
		gender = (ImageView) findViewById(R.id.gender);
		name = (TextView) findViewById(R.id.player_name);
		birth = (TextView) findViewById(R.id.player_birth);

		playing = (TextView) findViewById(R.id.playing);

		// fb
		avatarfb = (ImageView) findViewById(R.id.avatar_fb);
		genderfb = (ImageView) findViewById(R.id.gender_fb);
		namefb = (TextView) findViewById(R.id.player_name_fb);

		birthfb = (TextView) findViewById(R.id.player_birth_fb);
		playingfb = (TextView) findViewById(R.id.playing_fb);

		tabFriend = (LinearLayout) findViewById(R.id.tab_profile);
		
		tabFbFriend = (LinearLayout) findViewById(R.id.tab_fb_friend);
		// The Facebook tab appears only for sessions whose username starts with "fb".
		if(!BemContext.instance.username.startsWith("fb")){
			tabFbFriend.setVisibility(View.GONE);
		}
		tabMail = (LinearLayout) findViewById(R.id.tab_mail);
		notify_msg = (RelativeLayout) findViewById(R.id.notify_msg);
		num_msg = (TextView) findViewById(R.id.num_msg);
		
		if (BemConfig.unRead >= 1) {
			notify_msg.setVisibility(View.VISIBLE);
			num_msg.setText(BemConfig.unRead + "");
		} else {
			notify_msg.setVisibility(View.GONE);
		}
		
		// With unread mail the screen opens on the mail tab; otherwise it opens on friends.
		if (BemConfig.unRead >= 1) {
			tabMail.setBackgroundResource(R.drawable.btn_tinnhan_in);
			tabFriend.setBackgroundResource(R.drawable.btn_banbe_out);
			tabFbFriend.setBackgroundResource(R.drawable.btn_fb_banbe_out);
			showContent(MAIL);
		} else {
			showContent(FRIEND);
		}

		showLoadingNow();
		BemContext.instance.session.getListFriend(BemContext.instance.username);
		BemContext.instance.session.getMessage(0, 1);
	}

	/**
	 * Shows one of the three panels and starts its fade-in.
	 */
	public void showContent(int type) {
		switch (type) {
		case FRIEND:
			Util.startAlphaAnimation(layoutFriend, 500);
			layoutFriend.setVisibility(View.VISIBLE);
			layoutFriendFb.setVisibility(View.INVISIBLE);
			layoutMail.setVisibility(View.GONE);
			break;
		case FRIEND_FB:
			Util.startAlphaAnimation(layoutFriendFb, 500);
			layoutFriend.setVisibility(View.GONE);
			layoutFriendFb.setVisibility(View.VISIBLE);
			layoutMail.setVisibility(View.GONE);
			// The Facebook list is fetched only the first time this tab opens; the empty array
			// created here blocks later fetches. Without FB_ID, a Facebook login runs first and
			// requests the list when it succeeds.
			if (mFriendAdapterFb.myArray == null) {
				mFriendAdapterFb.myArray = new ArrayList<User>();
				if (BemConfig.FB_ID == null || BemConfig.FB_ID.equals("")) {
					loginFacebook();
				} else {
					BemContext.instance.session.getListFbFriend();
				}
			}
			break;
		case MAIL:
			Util.startAlphaAnimation(layoutMail, 500);
			layoutMail.setVisibility(View.VISIBLE);
			layoutFriend.setVisibility(View.GONE);
			layoutFriendFb.setVisibility(View.INVISIBLE);
			break;
		}
	}

	@Override
	protected void receiveData() {
	}

	/**
	 * Handles server replies by event type. The requests sent elsewhere in this class lead to
	 * these cases: getListFriend to 31, getMessage to 19, deleteFriend to 32, removeAllMessage to
	 * 47, checkServerInfor to 3502 and joinTableQuick to 5.
	 */
	@Override
	public void dispatchEvent(KEvent p_event) {
		super.dispatchEvent(p_event);
		switch (p_event.getType()) {
		// Joins the table of crrUser, the friend stored by play or by the last selection.
		case 3:
			if (crrUser != null) {
				joinTable(crrUser.tableId, crrUser.roomId, crrUser.getLevel() > 0);
			}
			break;
		case 29: // playing state of friends
			CommonVectorValue cvv = (CommonVectorValue)p_event.getObject();
			Vector<String> vStr = cvv.getLstStringValue();
			Vector<Long>vInt = cvv.getLstIntValue();
			int dem = 0;
			// Each string is "username|gameCode", and the game code may be missing. Each string
			// owns four consecutive longs: balance, table id, room id, then a value stored as
			// level that play reads as the password flag.
			for(int i = 0;i < vStr.size();i++){
				String data1 = vStr.elementAt(i);
				StringTokenizer st1 = new StringTokenizer(data1, "|");
				String us = st1.nextElement().toString();
				String gcode = "";
				if (st1.hasMoreElements()) {
					gcode = st1.nextElement().toString();
				}
				System.out.println("GAME CODE =" + gcode + "---" + data1);
				for (int j = 0; j < friendList.vFriend.size(); j++) {
					if (friendList.vFriend.get(j).getUsername().equals(us)) {
						// dem counts the strings, so the third string (dem 2) reads vInt[8] to
						// vInt[11].
						long balance = vInt.get(dem * 4 + 0);
						int tblid = vInt.get(dem * 4 + 1).intValue();
						int roomid = vInt.get(dem * 4 + 2).intValue();
						int pwd = vInt.get(dem * 4 + 3).intValue();
						
						friendList.vFriend.get(j).gameCode = gcode;
						friendList.vFriend.get(j).roomId = roomid;
						friendList.vFriend.get(j).tableId = tblid;
						friendList.vFriend.get(j).setBalance(balance);
						friendList.vFriend.get(j).setLevel(pwd);
						// The panel is refreshed only when the updated friend is the selected one.
						if (friendList.vFriend.get(j).onSelected) {
							fillDataUser(friendList.vFriend.get(j));
						}
					}
				}
				dem++;
			}
			mFriendAdapter.notifyDataSetChanged();
			break;
		case 358: // playing state of facebook friends
			CommonVectorValue cvvfb = (CommonVectorValue)p_event.getObject();
			Vector<String> vStrfb = cvvfb.getLstStringValue();
			Vector<Long>vIntfb = cvvfb.getLstIntValue();
			int demfb = 0;
			for(int i = 0;i < vStrfb.size();i++){
				String data1 = vStrfb.elementAt(i);
				StringTokenizer st1 = new StringTokenizer(data1, "|");
				String us = st1.nextElement().toString();
				String gcode = "";
				if (st1.hasMoreElements()) {
					gcode = st1.nextElement().toString();
				}
				System.out.println("GAME CODE =" + gcode + "---" + data1);
				for (int j = 0; j < friendListfb.vFriend.size(); j++) {
					if (friendListfb.vFriend.get(j).getUsername().equals(us)) {
						long balance = vIntfb.get(demfb * 4 + 0);
						int tblid = vIntfb.get(demfb * 4 + 1).intValue();
						int roomid = vIntfb.get(demfb * 4 + 2).intValue();
						int pwd = vIntfb.get(demfb * 4 + 3).intValue();
						
						friendListfb.vFriend.get(j).gameCode = gcode;
						friendListfb.vFriend.get(j).roomId = roomid;
						friendListfb.vFriend.get(j).tableId = tblid;
						friendListfb.vFriend.get(j).setBalance(balance);
						friendListfb.vFriend.get(j).setLevel(pwd);
						
						if (friendListfb.vFriend.get(j).onSelected) {
							fillDataUserFb(friendListfb.vFriend.get(j));
						}
					}
				}
				demfb++;
			}
			mFriendAdapterFb.notifyDataSetChanged();
			break;
		// The first reply becomes friendList and selects its first friend; later replies are
		// appended to friendList.vFriend.
		case 31: // friend list
			hideLoading();
			FriendList mFriendList = (FriendList) p_event.getArgs()[0];
			if (friendList == null) {
				friendList = mFriendList;
				mFriendAdapter.setMyArray(friendList.vFriend);
				if (mFriendAdapter.myArray != null
						&& mFriendAdapter.myArray.size() > 0) {
					fillDataUser(mFriendAdapter.myArray.get(0));
				}
			} else {
				for (int i = 0; i < mFriendList.vFriend.size(); i++) {
					friendList.vFriend.add(mFriendList.vFriend.get(i));
				}
			}
			// The delete button is hidden when no friend is shown; nothing here makes it visible
			// again.
			Button deleteFriend = (Button) findViewById(R.id.deleteFriend);
			if (mFriendAdapter.myArray == null
					|| mFriendAdapter.myArray.size() == 0) {
				deleteFriend.setVisibility(View.GONE);
			}
			mFriendAdapter.notifyDataSetChanged();
			break;

		// Same merge as event 31 for the Facebook list. The first friend is selected again after
		// every reply, including appended ones.
		case 26001: // facebook friend list
			hideLoading();
			FriendList mFriendListFb = (FriendList) p_event.getArgs()[0];
			if (friendListfb == null) {
				friendListfb = mFriendListFb;
				mFriendAdapterFb.setMyArray(friendListfb.vFriend);
				if (mFriendAdapterFb.myArray != null
						&& mFriendAdapterFb.myArray.size() > 0) {
					fillDataUserFb(mFriendAdapterFb.myArray.get(0));
				}
			} else {
				for (int i = 0; i < mFriendListFb.vFriend.size(); i++) {
					friendListfb.vFriend.add(mFriendListFb.vFriend.get(i));
				}
			}
			
			mFriendAdapterFb.notifyDataSetChanged();
			if (mFriendAdapterFb.myArray != null
					&& mFriendAdapterFb.myArray.size() > 0) {
				fillDataUserFb(mFriendAdapterFb.myArray.get(0));
			}
			break;
		// Removes currentUser from the adapter. It then selects the first remaining friend, or
		// fills the panel with a placeholder named "---" and hides the action, gender and playing
		// rows.
		case 32: // friend deleted
			hideLoading();
			for (int i = 0; i < mFriendAdapter.myArray.size(); i++) {
				if (mFriendAdapter.myArray.get(i).getUsername()
						.equals(currentUser)) {
					mFriendAdapter.myArray.remove(i);
					mFriendAdapter.notifyDataSetChanged();
					toastCustomstandard("X\u00f3a b\u1ea1n th\u00e0nh c\u00f4ng",
							3000);
				}
			}
			if (mFriendAdapter.myArray.size() > 0) {
				fillDataUser(mFriendAdapter.myArray.get(0));
			} else {
				User u = new User();
				u.screen_name = "---";
				fillDataUser(u);
				lauyout_action.setVisibility(View.GONE);
				layout_gender.setVisibility(View.GONE);
				layout_playing.setVisibility(View.GONE);
			}
			break;
		case 34:
			hideLoading();
			String message = (String) p_event.getArgs()[0];
			showPopupMessage(message);
			break;
		// An empty reply only hides the clear button and leaves the adapter unchanged. A non-empty
		// one replaces the adapter's list with Message objects built from the reply.
		case 19: // message list
			hideLoading();
			ListMessageResponse lstMsgProto = (ListMessageResponse) p_event
					.getObject();
			Vector vMsgProto = lstMsgProto.getLstMessage();
			if (vMsgProto.size() == 0) {
				clear.setVisibility(View.GONE);
			} else {
				clear.setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.no_message))
						.setVisibility(View.GONE);
				mMailAdapter.myArray = new ArrayList<Message>();
				for (int i = 0; i < vMsgProto.size(); i++) {
					htg.beme.tienlen.proto.Message msgProto = (htg.beme.tienlen.proto.Message) vMsgProto
							.elementAt(i);
					Message msg = new Message(msgProto.getId(),
							msgProto.getAvatar(), msgProto.getSender(),
							msgProto.getTitle(), msgProto.getMessage(),
							msgProto.getDate(), msgProto.getStatus());
					mMailAdapter.myArray.add(msg);
				}
				mMailAdapter.notifyDataSetChanged();
			}
			break;
		// Also sets the global unread count to zero and hides the badge.
		case 47: // all messages removed
			hideLoading();
			mMailAdapter.myArray.clear();
			mMailAdapter.notifyDataSetChanged();
			toastCustomstandard("X\u00f3a th\u00e0nh c\u00f4ng", 3000);
			BemConfig.unRead = 0;
			notify_msg.setVisibility(View.GONE);
			break;
		// A value of 1 switches to currentServer: the old connection is dropped, HOST, PORT and
		// serverId are set, and connectionMaked logs in again on the new connection. Any other
		// value shows a popup naming the server and asking the player to retry later.
		case 3502: // server load check
			hideLoading();
			CommonInt value = (CommonInt) p_event.getObject();
			if ((int) Long.valueOf(value.getValue()).intValue() == 1) {
				BemContext.instance.session.disConnect();
				BemConfig.HOST = currentServer.ip;
				BemConfig.PORT = currentServer.port;
				connectionWatcher.showLoadingWhileConnecting = false;
				hideConnectingDialog();

				showLoadingNow();
				BemContext.instance.serverId = currentServer.id;

			} else {

				showPopupMessage("M\u00e1y ch\u1ee7 "					
						+ currentServer.name + " \u0111ang qu\u00e1 t\u1ea3i. B\u1ea1n h\u00e3y th\u1eed l\u1ea1i sau.");
			}
			break;
		// join_table takes over the table screen, and this activity closes.
		case 5: // table joined
			hideLoading();
			join_table(this, p_event, false);
			finish();
			break;
		}
	}

	@Override
	protected boolean onKeyBack() {
		// Returns false after back2Activity has already left the screen.
		back2Activity();
		return false;
	}

	/**
	 * Opens a Facebook session with the login UI allowed. Once it is open, the method fetches the
	 * user's profile, stores the access token and user id in preferences and in BemConfig, and
	 * requests the Facebook friend list. A closed session hides the loading indicator.
	 */
	public void loginFacebook() {
		try {
			Session.openActiveSession(this, true, new StatusCallback() {
				// callback when session changes state
				@Override
				public void call(final Session session, SessionState state,
						Exception exception) {
					KLog.log(session.toString());
					// The callback runs on every state change; only the open and closed states
					// act.
					if (session.isOpened()) {
						KLog.log("login facebook");
						Request.executeMeRequestAsync(session,
								new Request.GraphUserCallback() {

									@Override
									public void onCompleted(GraphUser user,
											Response response) {
										if (user != null) {
											try {
												if (user.getInnerJSONObject()
														.getString("gender")
														.equals("male")) {
												}
											} catch (JSONException e) {
												e.printStackTrace();
											}
											KLog.log("getAccessToken facebook");
											final String mUser = user.getId();
											final String mToken = session
													.getAccessToken();
											SharePreferenceManager.setDefaults(
													"fb_acces_token",
													mToken,
													getBaseContext());
											SharePreferenceManager
													.setDefaults(
															"fb_uid",
															mUser,
															getBaseContext());
											BemConfig.ACCESS_TOKEN = mToken;
											BemConfig.FB_ID = user.getId();

											BemContext.instance.session
													.getListFbFriend();
										}
									}
								});
					} else if (session.isClosed()) {
						hideLoading();
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The event listener is removed before the games screen starts, so this activity no longer
	 * receives session events.
	 */
	@Override
	public void back2Activity() {
		BemContext.instance.session.removeEventListener(this);
		Intent intent = new Intent(this, GamesActivity.class);
		startActivity(intent);
		finish();
	}

}
