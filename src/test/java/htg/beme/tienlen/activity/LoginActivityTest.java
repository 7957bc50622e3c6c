/*
 * Tests of the login screen and the paths out of it. A normal login fills the lobby's name,
 * balance and server events, while empty fields and a wrong password are refused with messages.
 * The guest and Facebook buttons log in new accounts, and a gender-0 account is asked its gender
 * first. A saved login is reused on the next launch, and an account already seated at a table
 * makes the login screen start that game with a resume flag. Static settings changed by a test are
 * reset in finally blocks.
 */
package htg.beme.tienlen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import htg.beme.tienlen.App;
import htg.beme.tienlen.BemConfig;
import htg.beme.tienlen.BemContext;
import htg.beme.tienlen.Util;
import htg.ibeme.tienlen.R;
import stubserver.GameServer;
import stubserver.LobbyServices;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
	App app;

	@After
	public void end() {
		if (app != null)
			app.controller.pause();
	}

	@Test
	public void loginShowsNameBalanceAndTheServersEvents() throws Exception {
		App.servers();
		App.game.addAccount("lan", "matkhau1", 123456, 2);
		// Events are static, so they are added before launch and cleared in finally, keeping them
		// out of later tests even when an assertion fails.
		LobbyServices.events.add("Khuyến mãi");
		LobbyServices.events.add("Nạp thẻ được tặng 50% Koin");
		try {
			app = App.launch();
			GamesActivity lobby = App.login(app, "lan", "matkhau1");
			String shown = App.texts(lobby);
			assertEquals("lan", ((TextView) lobby.findViewById(R.id.name)).getText().toString());
			// The balance button must show 123456 formatted by Util.formatCurrency.
			assertEquals(Util.formatCurrency(123456L), ((TextView) lobby.findViewById(R.id.btn_koin)).getText().toString());
			assertTrue(shown, shown.contains("Khuyến mãi") && shown.contains("Nạp thẻ được tặng 50% Koin"));
		} finally {
			LobbyServices.events.clear();
		}
	}

	@Test
	public void emptyFieldsAndAWrongPasswordAreRefused() throws Exception {
		App.servers();
		App.game.addAccount("hoa", "dung", 1000, 1);
		app = App.launch();
		LoginActivity login = app.waitFor(LoginActivity.class, 10000);
		// With both fields empty the refusal is immediate, shown as a custom toast whose text view
		// is looked up by id.
		app.click(R.id.btn_login);
		TextView toast = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text_toast_custom);
		assertEquals("Bạn cần phải nhập thông tin", toast.getText().toString());

		((EditText) login.findViewById(R.id.edt_username)).setText("hoa");
		((EditText) login.findViewById(R.id.edt_password)).setText("sai");
		// A wrong password is only refused after a server reply, so the message is polled for, and
		// the login screen must still be current afterwards.
		app.click(R.id.btn_login);
		app.until(new Callable<Boolean>() {
			public Boolean call() {
				return App.texts(app.activity).contains("Sai tên đăng nhập hoặc mật khẩu");
			}
		}, 10000);
		assertTrue(app.activity instanceof LoginActivity);
	}

	@Test
	public void guestButtonPlaysAsGuestAfterTheGender() throws Exception {
		app = App.launch();
		app.waitFor(LoginActivity.class, 10000);
		app.click(R.id.btn_playNow);
		app.waitFor(SelectGenderActivity.class, 10000);
		app.click(R.id.sex_male);
		app.click(R.id.btn_ok);
		GamesActivity lobby = app.waitFor(GamesActivity.class, 10000);
		// The guest's server account is looked up by the username the app stored after login.
		GameServer.Account guest = App.game.accounts.get(BemContext.instance.username);
		assertTrue(guest.username.startsWith("guest_"));
		// A guest's displayed name is the device model cut to nine characters plus "...".
		// substring(0, 9) needs a model name at least nine characters long.
		assertEquals(android.os.Build.MODEL.substring(0, 9) + "...", ((TextView) lobby.findViewById(R.id.name)).getText().toString());
	}

	@Test
	public void facebookButtonLogsInThroughFacebook() throws Exception {
		// hasFaceBook is static and switches btn_try to a Facebook login, so it is turned off
		// again in finally.
		BemConfig.hasFaceBook = true;
		try {
			app = App.launch();
			app.waitFor(LoginActivity.class, 10000);
			app.click(R.id.btn_try);
			app.waitFor(GamesActivity.class, 10000);
			// The app's username is "fb" followed by the Facebook id, and that server account must
			// hold an open connection.
			assertEquals("fb" + com.facebook.Request.meId, BemContext.instance.username);
			assertNotNull(App.game.accounts.get("fb" + com.facebook.Request.meId).conn);
		} finally {
			BemConfig.hasFaceBook = false;
		}
	}

	@Test
	public void firstLoginAsksForTheGender() throws Exception {
		App.servers();
		// Gender 0 makes login go to the gender screen; choosing female must store 2 on the
		// account.
		GameServer.Account a = App.game.addAccount("moi", "123456", 5000, 0);
		app = App.launch();
		app.waitFor(LoginActivity.class, 10000);
		LoginActivity login = (LoginActivity) app.activity;
		((EditText) login.findViewById(R.id.edt_username)).setText("moi");
		((EditText) login.findViewById(R.id.edt_password)).setText("123456");
		app.click(R.id.btn_login);
		app.waitFor(SelectGenderActivity.class, 10000);
		app.click(R.id.sex_female);
		app.click(R.id.btn_ok);
		app.waitFor(GamesActivity.class, 10000);
		assertEquals(2, a.gender);
	}

	@Test
	public void theNextStartLogsInWithTheSavedAccount() throws Exception {
		App.servers();
		App.game.addAccount("tudong", "654321", 7000, 1);
		app = App.launch();
		App.login(app, "tudong", "654321");
		// The first app is paused, stopped and destroyed, so the second launch can rely only on
		// the saved login.
		app.controller.pause().stop().destroy();
		app = App.launch();
		app.until(new Callable<Boolean>() {
			public Boolean call() {
				// The assertion inside the poll fails the test at once if the login screen shows
				// at any point, so the saved login must skip it.
				assertFalse(app.activity instanceof LoginActivity);
				return app.activity instanceof GamesActivity;
			}
		}, 10000);
		assertEquals("tudong", BemContext.instance.username);
	}

	@Test
	public void aJoinReplyRightAfterLoginResumesThatTable() throws Exception {
		App.servers();
		GameServer.Account a = App.game.addAccount("quayve", "111111", 90000, 1);
		// The account is seated at a tienlenmn table before launch, so its login is followed by a
		// join reply for that table.
		App.game.sit(App.game.addTable("tienlenmn", 1000, 4, ""), a, null);
		BemContext.instance.currentGameCode = ""; // as in a fresh process
		app = App.launch();
		LoginActivity login = app.waitFor(LoginActivity.class, 10000);
		((EditText) login.findViewById(R.id.edt_username)).setText("quayve");
		((EditText) login.findViewById(R.id.edt_password)).setText("111111");
		login.findViewById(R.id.btn_login).performClick();
		// the game screen is the table issue's: look only at what the login screen starts
		Intent game = null;
		long end = System.currentTimeMillis() + 10000;
		// Each pass runs the main looper, takes the next started intent and keeps it only if it
		// targets GameTlmnActivity2, discarding the others. The 20 ms sleep gives network threads
		// time to deliver, for up to 10 s.
		while (game == null && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (next != null && next.getComponent().getClassName().equals(GameTlmnActivity2.class.getName()))
				game = next;
			Thread.sleep(20);
		}
		assertNotNull("no table screen started", game);
		// The intent must carry resume=true, and the game code emptied before launch must now be
		// tienlenmn, taken from the table.
		assertTrue(game.getBooleanExtra("resume", false));
		assertEquals("tienlenmn", BemContext.instance.currentGameCode);
	}
}
