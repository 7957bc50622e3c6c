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
		// The account outlives the test with the servers, so it is added only once per JVM.
		if (App.game.accounts.get("demo") == null)
			App.game.addAccount("demo", "123456", 500000, 1);
		System.out.println("Stand-in game server 127.0.0.1:" + App.game.getPort() + ", web server " + App.web.base()
				+ ", account demo / 123456");
		App.trace = true;
		App app = App.launch();
		long quiet = System.currentTimeMillis();
		// Runs until 6 s pass without a new screen; each screen shown starts the count again.
		while (System.currentTimeMillis() - quiet < 6000) {
			if (app.idle())
				quiet = System.currentTimeMillis();
			Thread.sleep(50);
		}
		System.out.println(App.texts(app.activity));
		App.trace = false;
	}
}
