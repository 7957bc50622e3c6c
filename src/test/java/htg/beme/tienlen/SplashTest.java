/*
 * Checks the first launch: Splash fetches the server config, takes its host, sets the
 * recover-password service number and connects before the login screen shows.
 */
package htg.beme.tienlen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import htg.beme.tienlen.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
	@Test
	public void firstStartReadsServerListConnectsAndOpensLogin() throws Exception {
		App.servers();
		BemConfig.HOST = "localhost";
		// Only requests made after this point count, because the web server is shared across
		// tests.
		int before = App.web.requests.size();
		App app = App.launch();
		app.waitFor(LoginActivity.class, 20000);
		boolean config = false;
		for (String r : App.web.requests.subList(before, App.web.requests.size()))
			config |= r.startsWith("/server/config.php?os=ANDROID&vs=3.7.4");
		assertTrue(config);
		assertEquals("127.0.0.1", BemConfig.HOST);
		assertTrue(BemContext.instance.isConnected());
		assertEquals("8100", BemConfig.syntaxRecoverPwd.serviceNumber);
	}
}
