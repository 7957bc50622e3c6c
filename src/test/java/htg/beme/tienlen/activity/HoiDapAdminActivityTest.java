package htg.beme.tienlen.activity;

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

@RunWith(RobolectricTestRunner.class)
public class HoiDapAdminActivityTest {
	App app;

	@After
	public void end() {
		if (app != null)
			app.controller.pause();
	}

	@Test
	public void aQuestionSentShowsInTheConversation() throws Exception {
		App.servers();
		App.game.addAccount("hoiadmin", "mk", 1000, 1);
		app = App.launch();
		App.login(app, "hoiadmin", "mk");
		app.click(R.id.btn_hoidap);
		final HoiDapAdminActivity hoidap = app.waitFor(HoiDapAdminActivity.class, 10000);
		((EditText) hoidap.findViewById(R.id.ed_noidung)).setText("Làm sao đổi tên hiển thị?");
		app.click(R.id.bt_hoidap);
		// the screen shows the conversation a second after sending
		app.until(new Callable<Boolean>() {
			public Boolean call() {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
				String shown = App.texts(hoidap);
				return shown.contains("Làm sao đổi tên hiển thị?") && shown.contains("Quản trị viên đã nhận câu hỏi");
			}
		}, 10000);
		assertFalse(App.loading(hoidap));
		String shown = App.texts(hoidap);
		assertTrue(shown, shown.indexOf("Làm sao đổi tên hiển thị? |") < shown.indexOf("Quản trị viên đã nhận"));
	}
}
