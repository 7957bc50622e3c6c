/*
 * Drives the app under Robolectric through a full password change. A seeded account logs in, opens
 * the profile screen, types a new password twice and submits, then waits for the success text. It
 * then logs out, sees the old password refused with an error popup, and logs in with the new one.
 * The @After hook pauses app.controller whenever a launch happened.
 */
package htg.beme.tienlen.activity;

import android.widget.EditText;

import static org.junit.Assert.assertFalse;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import htg.beme.tienlen.App;
import htg.ibeme.tienlen.R;

@RunWith(RobolectricTestRunner.class)
public class ChangePassActivityTest {
	App app;

	@After
	public void end() {
		if (app != null)
			app.controller.pause();
	}

	@Test
	public void changePasswordThenLogInWithTheNewOne() throws Exception {
		// The account is added to App.game before App.launch so that it exists when the app logs
		// in.
		App.servers();
		App.game.addAccount("doimk", "cu1234", 5000, 1);
		app = App.launch();
		App.login(app, "doimk", "cu1234");
		app.click(R.id.btn_info);
		app.waitFor(ProfileActivity.class, 10000);
		// The same label is tapped twice: here it opens the change screen from the profile, and at
		// the later tap it submits the form.
		app.click("Đổi mật khẩu");
		app.waitFor(ChangePassActivity.class, 10000);
		((EditText) app.activity.findViewById(R.id.change_pass_newpass)).setText("moi5678");
		((EditText) app.activity.findViewById(R.id.change_pass_repass)).setText("moi5678");
		app.click("Đổi mật khẩu");
		app.until(new Callable<Boolean>() {
			public Boolean call() {
				return App.texts(app.activity).contains("Đổi mật khẩu thành công");
			}
		}, 10000);
		// Once the success text shows, the loading indicator must already be gone.
		assertFalse(App.loading(app.activity));
		// The popup is closed by its own button so that later clicks reach the activity beneath
		// it.
		ShadowDialog.getLatestDialog().findViewById(R.id.popup_message_btn_close).performClick();
		app.click("Quay lại");
		app.waitFor(ProfileActivity.class, 10000);
		app.click("Đăng xuất");
		LoginActivity login = app.waitFor(LoginActivity.class, 10000);
		((EditText) login.findViewById(R.id.edt_username)).setText("doimk");
		((EditText) login.findViewById(R.id.edt_password)).setText("cu1234");
		app.click(R.id.btn_login);
		app.until(new Callable<Boolean>() {
			public Boolean call() {
				return App.texts(app.activity).contains("Sai tên đăng nhập hoặc mật khẩu");
			}
		}, 10000);
		ShadowDialog.getLatestDialog().findViewById(R.id.popup_message_btn_close).performClick();
		// Logging in with the new password closes the round trip.
		App.login(app, "doimk", "moi5678");
	}
}
