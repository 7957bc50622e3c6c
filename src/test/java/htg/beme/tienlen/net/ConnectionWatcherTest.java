/*
 * Logs an account in, closes its server-side connection, then waits up to 15 s for the account to
 * hold a different connection, showing that the app reconnected.
 */
package htg.beme.tienlen.net;

import static org.junit.Assert.assertNotSame;

import htg.beme.tienlen.App;
import stubserver.GameServer;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConnectionWatcherTest {
	@Test
	public void droppedConnectionReconnectsAndLogsInAgain() throws Exception {
		App app = App.launch();
		final GameServer.Account acc = App.game.addAccount("mat_ket_noi", "matkhau1", 80000, 1);
		App.login(app, "mat_ket_noi", "matkhau1");
		// Kept so the new connection can be told apart from the closed one.
		final GameServer.Conn first = acc.conn;
		first.close();
		app.until(new Callable<Boolean>() {
			public Boolean call() {
				return acc.conn != null && acc.conn != first;
			}
		}, 15000);
		assertNotSame(first, acc.conn);
	}
}
