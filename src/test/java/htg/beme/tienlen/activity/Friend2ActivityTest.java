/*
 * Tests the friends screen. friends() logs a user in with password "mk" and opens the screen. It
 * then waits until the friend ListView has laid out the expected number of rows. One test adds a
 * friend through a dialog and checks the list, AccountServices.friends and a capitalised search.
 * One sends mail, switches user by backing out of the lobby, and reads that mail until
 * SocialServices.unread drops to 0. One seats a friend at a table, so the list shows them playing,
 * and joins them there.
 */
package htg.beme.tienlen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Vector;
import java.util.concurrent.Callable;

import htg.beme.tienlen.App;
import htg.beme.tienlen.Util;
import htg.ibeme.tienlen.R;
import stubserver.AccountServices;
import stubserver.GameServer;
import stubserver.SocialServices;

@RunWith(RobolectricTestRunner.class)
public class Friend2ActivityTest {
	App app;

	@After
	public void end() {
		if (app != null)
			app.controller.pause();
	}

	/** Logs in from the start (or from the login screen the app shows) and opens the friends screen. */
	Friend2Activity friends(String user, final int shown) throws Exception {
		// App.launch runs only once per test, so a second call logs in on the same running app
		// after a logout.
		if (app == null)
			app = App.launch();
		App.login(app, user, "mk");
		app.click(R.id.btn_chat);
		final Friend2Activity f = app.waitFor(Friend2Activity.class, 10000);
		app.until(new Callable<Boolean>() {
			public Boolean call() {
				// getChildCount counts the rows laid out on screen, not the adapter's items, so
				// the wait also covers drawing.
				return ((ListView) f.findViewById(R.id.friend_scrollView)).getChildCount() == shown;
			}
		}, 10000);
		return f;
	}

	@Test
	public void addingAFriendListsThem() throws Exception {
		App.servers();
		App.game.addAccount("ketban1", "mk", 100000, 1);
		App.game.addAccount("ketban2", "mk", 100000, 2);
		// The new user has no friends yet, so the list starts empty.
		Friend2Activity f = friends("ketban1", 0);
		app.click("Kết bạn");
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.edt_userid)).setText("ketban2");
		d.findViewById(R.id.set).performClick();
		final ListView list = (ListView) f.findViewById(R.id.friend_scrollView);
		app.until(new Callable<Boolean>() {
			public Boolean call() {
				return list.getChildCount() == 1;
			}
		}, 10000);
		assertTrue(App.texts(f), App.texts(f).contains("ketban2"));
		// The friendship is also stored on the server side, under the user who added it.
		assertEquals(Arrays.asList("ketban2"), AccountServices.friends.get("ketban1"));
		// the search finds them in capitals too
		((EditText) f.findViewById(R.id.friend_search)).setText("KETBAN2");
		// The search filters the adapter, so its count is checked rather than the laid-out rows.
		assertEquals(1, list.getAdapter().getCount());
	}

	@Test
	public void mailSentToAFriendIsReadByThem() throws Exception {
		App.servers();
		App.game.addAccount("guithu", "mk", 100000, 1);
		App.game.addAccount("nhanthu", "mk", 100000, 2);
		// The friendship is seeded directly, so the sender's list opens with one row.
		AccountServices.friends.put("guithu", new Vector<String>(Arrays.asList("nhanthu")));
		friends("guithu", 1);
		app.click("Gửi thư");
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.edt_mail_title)).setText("Hẹn chơi");
		((EditText) d.findViewById(R.id.edt_mail)).setText("Tối nay chơi tiến lên nhé");
		d.findViewById(R.id.set).performClick();
		app.until(new Callable<Boolean>() {
			public Boolean call() {
				return SocialServices.unread("nhanthu") == 1;
			}
		}, 10000);

		// back to the lobby, whose back key logs out; the other user has one unread mail: the screen opens on it
		app.click("Quay lại");
		// onKeyDown is called directly on the lobby to stand in for a press of the back key.
		app.waitFor(GamesActivity.class, 10000).onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The recipient has no friends of their own, so their friend list shows no rows.
		final Friend2Activity f = friends("nhanthu", 0);
		final ListView mails = (ListView) f.findViewById(R.id.mail_scrollView);
		app.until(new Callable<Boolean>() {
			public Boolean call() {
				return mails.getChildCount() == 1;
			}
		}, 10000);
		assertTrue(App.texts(f), App.texts(f).contains("Tiêu đề: Hẹn chơi"));
		mails.getChildAt(0).findViewById(R.id.layout).performClick();
		// app.idle lets the click's handling run before the opened mail text is read.
		app.idle();
		assertTrue(App.texts(f), App.texts(f).contains("Tối nay chơi tiến lên nhé"));
		// Opening the mail marks it read, and the unread count goes back to 0.
		app.until(new Callable<Boolean>() {
			public Boolean call() {
				return SocialServices.unread("nhanthu") == 0;
			}
		}, 10000);
	}

	@Test
	public void playTogetherJoinsTheFriendsTable() throws Exception {
		App.servers();
		GameServer.Account friend = App.game.addAccount("choicung2", "mk", 100000, 2);
		GameServer.Table t = App.game.addTable("tienlenmn", 1000, 4, "");
		// Seating the friend first makes their row show which game they are playing.
		App.game.sit(t, friend, null);
		App.game.addAccount("choicung1", "mk", 100000, 1);
		AccountServices.friends.put("choicung1", new Vector<String>(Arrays.asList("choicung2")));
		Friend2Activity f = friends("choicung1", 1);
		assertTrue(App.texts(f), App.texts(f).contains("Đang chơi: " + Util.getGameTitle("tienlenmn")));
		app.click(R.id.btn_playtogether);
		GameTlmnActivity2 game = app.waitFor(GameTlmnActivity2.class, 10000);
		// Table names count from 1: a table with id 0 is named "Bàn 1".
		assertEquals("Bàn " + (t.id + 1), game.getIntent().getStringExtra("tblname"));
		// Having a seat at the table proves that the user joined it.
		assertTrue(t.seatOf(App.game.accounts.get("choicung1")) != null);
	}
}
