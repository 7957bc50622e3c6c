/*
 * Robolectric tests that drive the friends screen against stub servers. Each test seeds accounts
 * and friend lists in the stub game and account services, logs in and opens the screen through
 * friends(), then clicks on views and dialogs. Because results show up later, the tests poll with
 * app.until until a list or a server value reaches the expected count. The field app carries one
 * launched app through every helper call in a test, and end pauses it afterwards. Where an avatar
 * must load only after a UI step, the test holds the lock on AccountServices.images during that
 * step.
 */
package htg.beme.tienlen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Vector;
import java.util.concurrent.Callable;

import htg.beme.tienlen.App;
import htg.beme.tienlen.Util;
import htg.beme.tienlen.adapter.FriendAdapter;
import htg.beme.tienlen.adapter.MailAdapter;
import htg.ibeme.tienlen.R;
import stubserver.AccountServices;
import stubserver.GameServer;
import stubserver.SocialServices;

@RunWith(RobolectricTestRunner.class)
public class Friend2ActivityTest {
	/**
	 * Launched lazily by friends(), so it is still null if a test fails before the first login.
	 */
	App app;

	@After
	public void end() {
		if (app != null)
			app.controller.pause();
	}

	/** Logs in from the start (or from the login screen the app shows) and opens the friends screen. */
	Friend2Activity friends(String user, final int shown) throws Exception {
		// A second call in the same test reuses the running app rather than launching a new one.
		if (app == null)
			app = App.launch();
		App.login(app, user, "mk");
		app.click(R.id.btn_chat);
		final Friend2Activity f = app.waitFor(Friend2Activity.class, 10000);
		app.until(new Callable<Boolean>() {
			public Boolean call() {
				// Counts child views, not adapter rows: for example shown is 0 for a user with no
				// friends and 2 for coanh, who is seeded with two.
				return ((ListView) f.findViewById(R.id.friend_scrollView)).getChildCount() == shown;
			}
		}, 10000);
		return f;
	}

	@Test
	public void addingAFriendListsThem() throws Exception {
		// Called first in every test, before any stub account is added to App.game.
		App.servers();
		App.game.addAccount("ketban1", "mk", 100000, 1);
		App.game.addAccount("ketban2", "mk", 100000, 2);
		// ketban1 starts with no friends, so the helper waits for an empty list.
		Friend2Activity f = friends("ketban1", 0);
		app.click("Kết bạn");
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.edt_userid)).setText("ketban2");
		// The result is polled for below rather than checked at once.
		d.findViewById(R.id.set).performClick();
		final ListView list = (ListView) f.findViewById(R.id.friend_scrollView);
		app.until(new Callable<Boolean>() {
			public Boolean call() {
				return list.getChildCount() == 1;
			}
		}, 10000);
		assertTrue(App.texts(f), App.texts(f).contains("ketban2"));
		// The server-side list must hold exactly the one name that was typed, and nothing more.
		assertEquals(Arrays.asList("ketban2"), AccountServices.friends.get("ketban1"));
		// the search finds them in capitals too
		((EditText) f.findViewById(R.id.friend_search)).setText("KETBAN2");
		// Checked at once after setText, with no wait; the adapter count is the filtered count.
		assertEquals(1, list.getAdapter().getCount());
	}

	/** An uploaded avatar of that name. */
	static String avatar(String name) {
		// Builds a blank 40x40 ARGB bitmap encoded as PNG at quality 100 and stores it under the
		// given name in the stub image table.
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		AccountServices.images.put(name, png.toByteArray());
		// Returns the name so a call can assign it to imgAvatar in one expression.
		return name;
	}

	@Test
	public void aFriendsAvatarStaysWithThem() throws Exception {
		App.servers();
		// Only anhban1 gets an avatar; anhban2 has none.
		App.game.addAccount("anhban1", "mk", 100000, 1).imgAvatar = avatar("anhban1_1.jpg");
		App.game.addAccount("anhban2", "mk", 100000, 2);
		App.game.addAccount("coanh", "mk", 100000, 1);
		// Sets up the friendship directly on the server instead of through the UI.
		AccountServices.friends.put("coanh", new Vector<String>(Arrays.asList("anhban1", "anhban2")));
		final Friend2Activity f;
		// the web server reads the avatar once the test lets go of the table: the search narrows the list first
		synchronized (AccountServices.images) {
			f = friends("coanh", 2);
			((EditText) f.findViewById(R.id.friend_search)).setText("anhban2");
		}
		app.until(new Callable<Boolean>() {
			public Boolean call() {
				// Waits until either friend in the full list has an avatar, whichever order the
				// two were listed in.
				return f.friendList.vFriend.get(0).getAvatar() != null || f.friendList.vFriend.get(1).getAvatar() != null;
			}
		}, 10000);
		ListView list = (ListView) f.findViewById(R.id.friend_scrollView);
		assertEquals(1, list.getAdapter().getCount());
		// The single filtered row is anhban2, which has no avatar, so anhban1's avatar must not
		// have landed on row 0 of the filtered adapter.
		assertNull(((FriendAdapter) list.getAdapter()).myArray.get(0).getAvatar());
	}

	@Test
	public void mailSentToAFriendIsReadByThem() throws Exception {
		App.servers();
		App.game.addAccount("guithu", "mk", 100000, 1).imgAvatar = avatar("guithu_1.jpg");
		App.game.addAccount("nhanthu", "mk", 100000, 2);
		AccountServices.friends.put("guithu", new Vector<String>(Arrays.asList("nhanthu")));
		final Friend2Activity sender = friends("guithu", 1);
		// The second mail sent, "Hẹn chơi", is the newest and is expected on row 0 on the
		// receiver's side.
		String[][] sent = { { "Hẹn lại", "Mai chơi phỏm nhé" }, { "Hẹn chơi", "Tối nay chơi tiến lên nhé" } };
		for (int i = 0; i < sent.length; i++) {
			app.click("Gửi thư");
			Dialog d = ShadowDialog.getLatestDialog();
			((EditText) d.findViewById(R.id.edt_mail_title)).setText(sent[i][0]);
			((EditText) d.findViewById(R.id.edt_mail)).setText(sent[i][1]);
			d.findViewById(R.id.set).performClick();
			// The count of mails sent so far: 1 after the first pass and 2 after the second.
			final int count = i + 1;
			app.until(new Callable<Boolean>() {
				public Boolean call() {
					// Also waits for the loading indicator to clear before the next "Gửi thư"
					// click.
					return SocialServices.unread("nhanthu") == count && !App.loading(sender);
				}
			}, 10000);
		}

		// back to the lobby, whose back key logs out; the other user has unread mail: the screen opens on it
		app.click("Quay lại");
		app.waitFor(GamesActivity.class, 10000).onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		final Friend2Activity f;
		final ListView mails;
		// the web server reads the sender's avatar once the test lets go of the table: the newest mail is read and deleted first
		synchronized (AccountServices.images) {
			// nhanthu has no friends, so zero friend rows are awaited; the mails are in a separate
			// list.
			f = friends("nhanthu", 0);
			mails = (ListView) f.findViewById(R.id.mail_scrollView);
			app.until(new Callable<Boolean>() {
				public Boolean call() {
					return mails.getChildCount() == 2;
				}
			}, 10000);
			assertTrue(App.texts(f), App.texts(f).contains("Tiêu đề: Hẹn chơi"));
			// Opens the newest mail, whose body is the second one sent.
			mails.getChildAt(0).findViewById(R.id.layout).performClick();
			app.idle();
			assertTrue(App.texts(f), App.texts(f).contains("Tối nay chơi tiến lên nhé"));
			app.until(new Callable<Boolean>() {
				public Boolean call() {
					// Reading one of the two unread mails leaves 1.
					return SocialServices.unread("nhanthu") == 1;
				}
			}, 10000);
			// Deletes the mail from the dialog that opening it showed.
			ShadowDialog.getLatestDialog().findViewById(R.id.delete).performClick();
		}
		app.until(new Callable<Boolean>() {
			public Boolean call() {
				// After the lock is released, waits until the remaining mail row gets the sender's
				// avatar.
				return ((MailAdapter) mails.getAdapter()).myArray.get(0).getAvatar() != null;
			}
		}, 10000);
		// Two mails were sent and one was deleted, so one row is left.
		assertEquals(1, mails.getAdapter().getCount());
	}

	@Test
	public void playTogetherJoinsTheFriendsTable() throws Exception {
		App.servers();
		GameServer.Account friend = App.game.addAccount("choicung2", "mk", 100000, 2);
		GameServer.Table t = App.game.addTable("tienlenmn", 1000, 4, "");
		App.game.sit(t, friend, null);
		App.game.addAccount("choicung1", "mk", 100000, 1);
		AccountServices.friends.put("choicung1", new Vector<String>(Arrays.asList("choicung2")));
		Friend2Activity f = friends("choicung1", 1);
		// The friend row shows "Đang chơi: " followed by the title of the game the friend sits in.
		assertTrue(App.texts(f), App.texts(f).contains("Đang chơi: " + Util.getGameTitle("tienlenmn")));
		app.click(R.id.btn_playtogether);
		GameTlmnActivity2 game = app.waitFor(GameTlmnActivity2.class, 10000);
		// Table names are 1-based, so for example t.id 0 gives "Bàn 1".
		assertEquals("Bàn " + (t.id + 1), game.getIntent().getStringExtra("tblname"));
		// A non-null seat proves choicung1 sat down at the friend's table.
		assertTrue(t.seatOf(App.game.accounts.get("choicung1")) != null);
	}
}
