/*
 * Tests that the help screen, opened from the lobby menu, loads each game's rules text into its
 * WebView. A game already shown comes up again at once when tapped later.
 */
package htg.beme.tienlen.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URLDecoder;
import java.util.concurrent.Callable;

import htg.beme.tienlen.App;
import htg.ibeme.tienlen.R;

@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {
	App app;

	@After
	public void end() {
		if (app != null)
			app.controller.pause();
	}

	/**
	 * Returns the data last passed to the WebView's loadData, URL-decoded as UTF-8. It gives an
	 * empty string when the view is null or nothing was loaded yet, so the waits below can poll it
	 * before the first load.
	 */
	static String shown(WebView web) throws Exception {
		return web == null || shadowOf(web).getLastLoadData() == null ? ""
				: URLDecoder.decode(shadowOf(web).getLastLoadData().data, "UTF-8");
	}

	@Test
	public void eachGameShowsTheRulesTheServerSends() throws Exception {
		App.servers();
		App.game.addAccount("xemluat", "mk", 1000, 1);
		app = App.launch();
		GamesActivity lobby = App.login(app, "xemluat", "mk");
		// The menu must be opened first; the help item's id is then read from the lobby's
		// MENU_HELP.
		app.click(R.id.btn_menu);
		app.click(lobby.MENU_HELP);
		HelpActivity help = app.waitFor(HelpActivity.class, 10000);
		final WebView web = (WebView) help.findViewById(R.id.help_text);
		app.until(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return shown(web).startsWith("<p>Phỏm: người đi đầu 10 lá");
			}
		}, 10000);

		// Switching to another game needs a fresh wait for its text, because it is fetched after
		// the tap.
		app.click(R.id.tienlenmnnhatantat);
		app.until(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return shown(web).startsWith("<p>Tiến lên nhất ăn tất:");
			}
		}, 10000);
		// shown again from what it keeps, without asking the server
		app.click(R.id.phom);
		// No wait precedes this check, so Phỏm's text must be in the WebView right after the
		// click. The failure message is the text that was shown.
		assertTrue(shown(web), shown(web).startsWith("<p>Phỏm:"));
	}
}
