/*
 * Robolectric tests for the missions screens reached from the lobby's mission button: the daily
 * code, the rating, Facebook missions, more games and asking friends for koin. Each test logs in a
 * stub account and clicks a mission row, then polls until both the server account's balance and
 * BemContext.instance.balance show the reward. Helpers wait for a list to reach a row count
 * (rows), scroll to a row and return its view (row), and open the seven-row list and press one
 * row's button (mission). end resets the static Facebook flag and the stubbed Graph responses so
 * they do not carry into the next test.
 */
package htg.beme.tienlen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.Request;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.Callable;

import htg.beme.tienlen.App;
import htg.beme.tienlen.BemConfig;
import htg.beme.tienlen.BemContext;
import htg.beme.tienlen.adapter.AskingAdapter;
import htg.ibeme.tienlen.R;
import stubserver.GameServer;
import stubserver.MissionServices;

@RunWith(RobolectricTestRunner.class)
public class MissionActivity2Test {
	App app;

	@After
	public void end() {
		if (app != null)
			app.controller.pause();
		// These are static fields, so they outlive the test unless they are reset here.
		BemConfig.FB_LOGGED_IN = false;
		Request.data.clear();
	}

	/** The list shown once it has the given number of rows. */
	ListView rows(final Activity screen, final int count) throws Exception {
		final ListView list = (ListView) screen.findViewById(R.id.scrollView1);
		app.until(new Callable<Boolean>() {
			public Boolean call() {
				// The adapter may be null before data arrives, and requiring a child view ensures
				// row() has laid-out views to find.
				return list.getAdapter() != null && list.getAdapter().getCount() == count && list.getChildCount() > 0;
			}
		}, 10000);
		return list;
	}

	/** The row shown at that position, scrolled to. */
	View row(ListView list, int position) {
		list.setSelection(position);
		app.idle();
		// Child indexes count from the first visible row: for example, position 6 with first
		// visible row 3 gives child 3.
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	/** From the lobby, the missions screen and a click on the button of the mission at that row. */
	void mission(int position) throws Exception {
		app.click(R.id.btn_miss);
		// The lobby's missions list has 7 rows, and position picks which mission's button is
		// pressed.
		row(rows(app.waitFor(MissionActivity2.class, 10000), 7), position).findViewById(R.id.accept).performClick();
		app.idle();
	}

	@Test
	public void theMissionsListIsTheServersAndTheDailyCodeAndTheRatingArePaid() throws Exception {
		App.servers();
		final GameServer.Account a = App.game.addAccount("nhiemvu", "mk", 100000, 1);
		app = App.launch();
		App.login(app, "nhiemvu", "mk");
		mission(6);
		MissionActivity2 screen = (MissionActivity2) app.activity;
		String shown = App.texts(screen);
		assertTrue(shown, shown.contains("Nhiệm vụ Facebook") && shown.contains("Mã số hằng ngày"));
		Dialog d = ShadowDialog.getLatestDialog();
		// The stub server's current daily code for this account, which the dialog must show and
		// which is then typed back in.
		String code = MissionServices.state(App.game, "nhiemvu").code;
		assertEquals(code, ((TextView) d.findViewById(R.id.txt_maso)).getText().toString());
		((EditText) d.findViewById(R.id.edt_maso)).setText(code);
		d.findViewById(R.id.set).performClick();
		app.until(new Callable<Boolean>() {
			public Boolean call() {
				// The code pays 1000 (100000 to 101000), and both the server and the client
				// balance must agree.
				return a.balance == 101000 && BemContext.instance.balance == 101000;
			}
		}, 10000);
		final ListView list = rows(screen, 7);
		app.until(new Callable<Boolean>() {
			public Boolean call() {
				// Row 6 shows its action text once the daily code is done.
				return row(list, 6).findViewById(R.id.tv_action).isShown();
			}
		}, 10000);
		// "Đánh giá game" for an account without Facebook
		row(list, 2).findViewById(R.id.accept).performClick();
		app.until(new Callable<Boolean>() {
			public Boolean call() {
				return a.balance == 103000 && BemContext.instance.balance == 103000;
			}
		}, 10000);
	}

	@Test
	public void aFacebookMissionLogsInThroughFacebookAndInvitesFriends() throws Exception {
		App.servers();
		final GameServer.Account a = App.game.addAccount("nhiemvufb", "mk", 100000, 1);
		app = App.launch();
		App.login(app, "nhiemvufb", "mk");
		mission(4);
		// Row 4 of the missions list leads to this three-row screen.
		MissionActivity3 screen = app.waitFor(MissionActivity3.class, 10000);
		// before the Facebook login: the server's missions, and the invite asks for that login
		row(rows(screen, 3), 0).findViewById(R.id.accept).performClick();
		String shown = App.texts(screen);
		assertTrue(shown, shown.contains("Mời bạn bè Facebook") && shown.contains("ấn vào nút Đăng nhập Facebook"));
		ShadowDialog.getLatestDialog().dismiss();
		app.click(R.id.btn_dangnhapface);
		app.until(new Callable<Boolean>() {
			public Boolean call() {
				// Waits until the stub server has recorded the Facebook id that Request.meId
				// gives.
				return Request.meId.equals(MissionServices.state(App.game, "nhiemvufb").fbId);
			}
		}, 10000);
		ListView list = rows(screen, 3);
		assertTrue(App.texts(screen), App.texts(screen).contains("Thích trang Beme"));
		// Liking the page pays 1000 and then shows btn_liked on that row.
		row(list, 1).findViewById(R.id.accept).performClick();
		app.until(new Callable<Boolean>() {
			public Boolean call() {
				return a.balance == 101000;
			}
		}, 10000);
		final ListView after = rows(screen, 3);
		app.until(new Callable<Boolean>() {
			public Boolean call() {
				return row(after, 1).findViewById(R.id.btn_liked).isShown();
			}
		}, 10000);
		// inviting two Facebook friends pays for each
		Request.data.put("/v2.2/me/invitable_friends", new JSONArray().put(new JSONObject().put("id", "200000000000001"))
				.put(new JSONObject().put("id", "200000000000002")));
		row(after, 0).findViewById(R.id.accept).performClick();
		app.until(new Callable<Boolean>() {
			public Boolean call() {
				return a.balance == 102000 && BemContext.instance.balance == 102000;
			}
		}, 10000);
	}

	@Test
	public void moreGamesListsThemAndRewardsAnInstall() throws Exception {
		App.servers();
		final GameServer.Account a = App.game.addAccount("gamekhac", "mk", 100000, 1);
		app = App.launch();
		App.login(app, "gamekhac", "mk");
		// Row 1 of the missions list leads to the two-row more-games screen.
		mission(1);
		MoreGameActivity screen = app.waitFor(MoreGameActivity.class, 10000);
		ListView list = rows(screen, 2);
		assertTrue(App.texts(screen), App.texts(screen).contains("Cờ tướng"));
		row(list, 0).findViewById(R.id.accept).performClick();
		// the store installs the game, then the screen comes back
		PackageInfo info = new PackageInfo();
		info.packageName = "htg.ibeme.cotuong";
		info.applicationInfo = new android.content.pm.ApplicationInfo();
		info.applicationInfo.packageName = info.packageName;
		// Registers htg.ibeme.cotuong as installed in Robolectric's package manager.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
		// Takes the activity through stop, restart and resume, as if coming back from the store.
		app.controller.pause().stop().restart().resume();
		app.until(new Callable<Boolean>() {
			public Boolean call() {
				// The install pays 5000, from 100000 to 105000.
				return a.balance == 105000 && BemContext.instance.balance == 105000;
			}
		}, 10000);
		assertTrue(App.texts(screen), App.texts(screen).contains("Đã cài đặt"));
	}

	@Test
	public void askingForKoinAcceptsAFriendsGift() throws Exception {
		App.servers();
		// Saved so the finally block can restore it.
		String me = Request.meId;
		Request.meId = "100000000000702";
		BemConfig.hasFaceBook = true;
		// Two pending send_money requests, one from friend …703 and one from friend …704.
		JSONObject gift = new JSONObject().put("id", "yeucau1").put("created_time", "2014-05-01T08:00:00+0000")
				.put("data", "{\"action\":\"send_money\",\"des\":\"1\"}")
				.put("from", new JSONObject().put("name", "Bạn Tặng").put("id", "100000000000703"));
		JSONObject other = new JSONObject().put("id", "yeucau2").put("created_time", "2014-05-01T09:00:00+0000")
				.put("data", "{\"action\":\"send_money\",\"des\":\"1\"}")
				.put("from", new JSONObject().put("name", "Bạn Khác").put("id", "100000000000704"));
		Request.data.put("/me/apprequests", new JSONArray().put(gift).put(other));
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		// Only the second friend's picture is served, and only once the test releases the page
		// table.
		App.web.pages.put("/graph/100000000000704/picture", png.toByteArray());
		try {
			app = App.launch();
			app.waitFor(LoginActivity.class, 10000);
			app.click(R.id.btn_try);
			app.waitFor(GamesActivity.class, 10000);
			// The account is looked up as "fb" followed by Request.meId.
			final GameServer.Account a = App.game.accounts.get("fb100000000000702");
			final long before = a.balance;
			final ListView list;
			// the web server gives the other friend's picture once the test lets go of its pages: the gift is accepted first
			synchronized (App.web.pages) {
				mission(0);
				XinTienActivity screen = app.waitFor(XinTienActivity.class, 10000);
				list = rows(screen, 2);
				assertTrue(App.texts(screen), App.texts(screen).contains("Bạn Tặng"));
				row(list, 0).findViewById(R.id.accept).performClick();
			}
			app.until(new Callable<Boolean>() {
				public Boolean call() {
					// Accepting adds 1000, the client balance matches, a Graph delete for yeucau1
					// was requested, and the remaining row's avatar has loaded.
					return a.balance == before + 1000 && BemContext.instance.balance == a.balance
							&& App.web.requests.toString().contains("/graph/yeucau1?method=delete")
							&& ((AskingAdapter) list.getAdapter()).myArray.get(0).getAvatar() != null;
				}
			}, 10000);
			// One of the two requests remains after the gift is accepted.
			assertEquals(1, list.getAdapter().getCount());
		} finally {
			// Restores the static Facebook state even when an assertion fails.
			Request.meId = me;
			Request.data.clear();
			BemConfig.hasFaceBook = false;
		}
	}
}
