/*
 * Tests the ask-the-admin screen. The account's conversation is seeded with a question and an
 * answer, and a new question is sent from the screen. The test then checks that all three messages
 * show in order and that the server's list grew to three entries. The wait idles the main looper
 * on each poll so that delayed UI work can run.
 */
package htg.beme.tienlen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.Callable;

import htg.beme.tienlen.App;
import htg.ibeme.tienlen.R;
import stubserver.GameServer;
import stubserver.InfoServices;

@RunWith(RobolectricTestRunner.class)
public class HoiDapAdminActivityTest {
	App app;

	@After
	public void end() {
		if (app != null)
			app.controller.pause();
	}

	@Test
	public void aQuestionSentShowsInTheConversationWithTheAdminsAnswers() throws Exception {
		App.servers();
		GameServer.Account a = App.game.addAccount("hoiadmin", "mk", 1000, 1);
		// an earlier question, and the admin's answer to it
		InfoServices.conversation(a).add(new Object[] { 1, "Nạp thẻ ở đâu?", System.currentTimeMillis() - 60000 });
		InfoServices.conversation(a).add(new Object[] { 2, "Bạn vào mục Nạp Koin.", System.currentTimeMillis() - 30000 });
		app = App.launch();
		App.login(app, "hoiadmin", "mk");
		app.click(R.id.btn_hoidap);
		final HoiDapAdminActivity hoidap = app.waitFor(HoiDapAdminActivity.class, 10000);
		((EditText) hoidap.findViewById(R.id.ed_noidung)).setText("Làm sao đổi tên hiển thị?");
		app.click(R.id.bt_hoidap);
		// the screen shows the conversation a second after sending
		app.until(new Callable<Boolean>() {
			public Boolean call() {
				// Each poll advances the main looper's clock by 100 ms, so work posted with a
				// delay of about a second runs within roughly ten polls.
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
				return App.texts(hoidap).contains("Làm sao đổi tên hiển thị?");
			}
		}, 10000);
		// Once the new question is on screen, no loading indicator may remain.
		assertFalse(App.loading(hoidap));
		String shown = App.texts(hoidap);
		// Comparing indexOf positions checks the display order: the old question, then the answer,
		// then the new question. The failure message is the full screen text.
		assertTrue(shown, shown.indexOf("Nạp thẻ ở đâu?") < shown.indexOf("Bạn vào mục Nạp Koin.")
				&& shown.indexOf("Bạn vào mục Nạp Koin.") < shown.indexOf("Làm sao đổi tên hiển thị?"));
		// Sending added one entry to the server-side conversation, taking it from two to three.
		assertEquals(3, InfoServices.conversation(a).size());
	}
}
