package htg.beme.tienlen.activity;

import android.content.Intent;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import htg.beme.tienlen.App;
import htg.beme.tienlen.BemContext;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

	@Test
	public void serverErrorReachingAScreenShowsItsMessageInThePopup() throws Exception {
		final App app = App.start(FeedBackActivity.class, new Intent());
		// the screen's own watcher connects to the stand-in server, and the screen hears of it
		app.until(new Callable<Boolean>() {
			public Boolean call() {
				return BemContext.instance.isConnected() && !((BaseActivity) app.activity).isConnectingDialogShowing();
			}
		}, 10000);
		// a wrong password: the server answers service 64000 with its message
		BemContext.instance.session.login("demo", "sai mật khẩu");
		app.until(new Callable<Boolean>() {
			public Boolean call() {
				return App.texts(app.activity).contains("Sai tên đăng nhập hoặc mật khẩu");
			}
		}, 10000);
	}
}
