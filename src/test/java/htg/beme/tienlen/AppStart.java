package htg.beme.tienlen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: `mvn -q test -Dtest=AppStart`. Runs the app against the stand-in servers until it waits for the user. */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
	@Test
	public void run() throws Exception {
		App.servers();
		App.game.addAccount("demo", "123456", 500000, 1);
		System.out.println("Stand-in game server 127.0.0.1:" + App.game.getPort() + ", web server " + App.web.base()
				+ ", account demo / 123456");
		App app = App.launch();
		android.app.Activity shown = null;
		long quiet = System.currentTimeMillis();
		while (System.currentTimeMillis() - quiet < 6000) {
			app.idle();
			if (app.activity != shown) {
				shown = app.activity;
				quiet = System.currentTimeMillis();
				System.out.println("== " + shown.getClass().getName());
			}
			Thread.sleep(50);
		}
		System.out.println(App.texts(shown));
	}
}
