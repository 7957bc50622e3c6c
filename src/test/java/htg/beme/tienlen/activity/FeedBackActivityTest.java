/*
 * Logs in, opens the feedback screen from the lobby menu and sends a message. It then waits until
 * the screen shows the reply echoing that message with a platform tag in front, and checks that
 * the input field was cleared.
 */
package htg.beme.tienlen.activity;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import htg.beme.tienlen.App;
import htg.ibeme.tienlen.R;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {
	App app;

	@After
	public void end() {
		if (app != null)
			app.controller.pause();
	}

	@Test
	public void feedbackIsSentAndAnswered() throws Exception {
		App.servers();
		App.game.addAccount("gopy", "mk", 1000, 1);
		app = App.launch();
		GamesActivity lobby = App.login(app, "gopy", "mk");
		app.click(R.id.btn_menu);
		// The menu entry is found through the lobby's MENU_FEEDBACK field rather than by its text.
		app.click(lobby.MENU_FEEDBACK);
		FeedBackActivity feedback = app.waitFor(FeedBackActivity.class, 10000);
		EditText text = (EditText) feedback.findViewById(R.id.gop_y_content);
		text.setText("Thêm bàn Phỏm 4 người");
		app.click("Gửi");
		app.until(new Callable<Boolean>() {
			public Boolean call() {
				return App.texts(app.activity).contains("Chúng tôi đã nhận: [Android 1.0.2] Thêm bàn Phỏm 4 người");
			}
		}, 10000);
		// After sending, the content field is emptied.
		assertEquals("", text.getText().toString());
	}
}
