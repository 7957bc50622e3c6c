/*
 * Tests the registration screen. fill types the name, the password and the retyped password, then
 * taps the button. waitPopup polls for up to 10 s until the activity's texts contain the message.
 * One test registers a new name and follows the app through gender choice into the lobby. The
 * other checks that a mismatched retype and a name already in App.game are both refused.
 */
package htg.beme.tienlen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import htg.beme.tienlen.App;
import htg.beme.tienlen.ConstantString;
import htg.ibeme.tienlen.R;

@RunWith(RobolectricTestRunner.class)
public class DangKyActivityTest {
	App app;

	@After
	public void end() {
		if (app != null)
			app.controller.pause();
	}

	/**
	 * Every registration attempt in these tests goes through this method, so the three fields are
	 * always filled in the same order before the tap.
	 */
	void fill(String user, String pwd, String rpwd) {
		((EditText) app.activity.findViewById(R.id.dang_ky_username)).setText(user);
		((EditText) app.activity.findViewById(R.id.dang_ky_pass)).setText(pwd);
		((EditText) app.activity.findViewById(R.id.dang_ky_repass)).setText(rpwd);
		app.click("Đăng ký");
	}

	/**
	 * Fails the test if the text is not shown within 10 s; the parameter is final because the
	 * anonymous Callable reads it.
	 */
	void waitPopup(final String text) throws Exception {
		app.until(new Callable<Boolean>() {
			public Boolean call() {
				return App.texts(app.activity).contains(text);
			}
		}, 10000);
	}

	@Test
	public void registerThenLogInWithTheNewAccount() throws Exception {
		app = App.launch();
		app.waitFor(LoginActivity.class, 10000);
		app.click(R.id.btn_reg);
		app.waitFor(DangKyActivity.class, 10000);
		fill("dk_moi", "mk1234", "mk1234");
		waitPopup("Bạn đã đăng ký thành công tài khoản dk_moi");
		ShadowDialog.getLatestDialog().findViewById(R.id.popup_message_btn_close).performClick();
		// back on the login screen, filled in and logging in; a new account chooses its gender first
		app.waitFor(SelectGenderActivity.class, 10000);
		app.click(R.id.sex_male);
		app.click(R.id.btn_ok);
		GamesActivity lobby = app.waitFor(GamesActivity.class, 10000);
		// The lobby shows the new account's name, which proves that the login made after
		// registering used it.
		assertEquals("dk_moi", ((TextView) lobby.findViewById(R.id.name)).getText().toString());
	}

	@Test
	public void aMismatchedPasswordAndATakenNameAreRefused() throws Exception {
		App.servers();
		App.game.addAccount("dangky_co", "abcd", 1000, 1);
		app = App.launch();
		app.waitFor(LoginActivity.class, 10000);
		app.click(R.id.btn_reg);
		app.waitFor(DangKyActivity.class, 10000);
		fill("dangky_khac", "mk1234", "mk4321");
		// This is checked at once, without waitPopup, so the mismatch alert must already be up
		// when the tap returns.
		assertTrue(App.texts(app.activity).contains(ConstantString.TXT_ALERT_5));
		ShadowDialog.getLatestDialog().findViewById(R.id.popup_message_btn_close).performClick();
		fill("dangky_co", "mk1234", "mk1234");
		// A taken name is only refused after the app waits, hence waitPopup here.
		waitPopup(ConstantString.TXT_ALERT_2);
		// The refused registration leaves the existing account's password as it was, "abcd".
		assertEquals("abcd", App.game.accounts.get("dangky_co").password);
	}
}
