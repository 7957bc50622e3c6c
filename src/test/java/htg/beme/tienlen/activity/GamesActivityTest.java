/*
 * Robolectric tests of the lobby reached after login. A game the server disables is hidden.
 * Tapping a visible game opens a popup of its variants, and choosing one starts the table list and
 * sets the current game code. Back in the lobby logs out to the login screen. Each test adds its
 * account before App.launch and logs in through App.login, and the @After method pauses the
 * activity controller.
 */
package htg.beme.tienlen.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import htg.beme.tienlen.App;
import htg.beme.tienlen.BemContext;
import htg.ibeme.tienlen.R;
import stubserver.GameServer;

@RunWith(RobolectricTestRunner.class)
public class GamesActivityTest {
	App app;

	@After
	public void end() {
		// app stays null if a test fails before App.launch returns, so the pause is skipped then.
		if (app != null)
			app.controller.pause();
	}

	@Test
	public void aGameVariantOpensItsTableList() throws Exception {
		App.servers();
		App.game.addAccount("chonban", "abc123", 20000, 1);
		// The game is disabled before launch and the set is cleared in finally right after login.
		// The lobby is built while poker is off, and later tests find the set empty even if login
		// fails.
		App.game.disabledGames.add("poker");
		app = App.launch();
		GamesActivity lobby;
		try {
			lobby = App.login(app, "chonban", "abc123");
		} finally {
			App.game.disabledGames.clear();
		}
		assertEquals(View.GONE, lobby.findViewById(R.id.game_poker).getVisibility());
		assertEquals(View.VISIBLE, lobby.findViewById(R.id.game_tlmn).getVisibility());
		lobby.findViewById(R.id.game_tlmn).performClick();
		// Tapping the game opens a PopupWindow rather than an activity, so the variant chooser is
		// read as the application's latest popup.
		PopupWindow variants = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// Tiến lên: full table, solo, nhất ăn tất
		ViewGroup tracks = (ViewGroup) variants.getContentView().findViewById(R.id.tracks);
		assertEquals(3, tracks.getChildCount());
		// each variant shows its word, and the one tapped opens that game
		assertEquals("Tiến lên solo", ((TextView) tracks.getChildAt(1).findViewById(R.id.action_title)).getText().toString());
		// Child 1 is the solo variant. Its click starts TablesActivity and sets BemContext's
		// current game code to solotienlenmn.
		tracks.getChildAt(1).performClick();
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(TablesActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("solotienlenmn", BemContext.instance.currentGameCode);
	}

	@Test
	public void backLogsOutToTheLoginScreen() throws Exception {
		App.servers();
		final GameServer.Account a = App.game.addAccount("thoat", "abc123", 20000, 1);
		app = App.launch();
		GamesActivity lobby = App.login(app, "thoat", "abc123");
		// Back logs out. The test waits up to 10000 ms for the login screen, then up to 10000 ms
		// more for the server account's connection to be cleared.
		lobby.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		app.waitFor(LoginActivity.class, 10000);
		app.until(new Callable<Boolean>() {
			public Boolean call() {
				return a.conn == null;
			}
		}, 10000);
	}
}
