/*
 * Seeds two rich accounts and a viewer, seats the richest at a tienlenmndc table, then opens the
 * ranking from the lobby. The ranking must list the richer name first with its formatted balance.
 * Tapping that row opens an info dialog naming the game being played, and its play button must
 * seat the viewer at the same table.
 */
package htg.beme.tienlen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import htg.beme.tienlen.App;
import htg.beme.tienlen.Util;
import htg.ibeme.tienlen.R;
import stubserver.GameServer;

@RunWith(RobolectricTestRunner.class)
public class TopPlayerActivityTest {
	/**
	 * Held in a field so `end` can pause the controller after any test.
	 */
	App app;

	@After
	public void end() {
		if (app != null)
			app.controller.pause();
	}

	@Test
	public void theRichListShowsTheRankingAndPlayWithJoinsThatTable() throws Exception {
		App.servers();
		// Balances of 8 and 9 trillion exceed the int range, so they are long literals.
		App.game.addAccount("giau2", "mk", 8000000000000L, 2);
		GameServer.Account first = App.game.addAccount("giau1", "mk", 9000000000000L, 1);
		GameServer.Table t = App.game.addTable("tienlenmndc", 1000, 4, "");
		// Seats the richest player so the info dialog has a game and a table to join.
		App.game.sit(t, first, null);
		App.game.addAccount("xemtop", "mk", 100000, 1);
		app = App.launch();
		App.login(app, "xemtop", "mk");
		app.click(R.id.game_daigia);
		final TopPlayerActivity top = app.waitFor(TopPlayerActivity.class, 10000);
		final ListView list = (ListView) top.findViewById(R.id.players);
		app.until(new Callable<Boolean>() {
			public Boolean call() {
				// Waits for both the adapter and the laid-out rows, since rows are clicked below.
				return list.getAdapter().getCount() > 1 && list.getChildCount() > 1;
			}
		}, 10000);
		String shown = App.texts(top);
		// Rank order is checked by where each name first appears in the screen text.
		assertTrue(shown, shown.indexOf("giau1") < shown.indexOf("giau2"));
		assertTrue(shown, shown.contains(Util.formatCurrency(9000000000000L)));

		list.performItemClick(list.getChildAt(0), 0, 0);
		Dialog info = ShadowDialog.getLatestDialog();
		assertTrue(App.texts(top), App.texts(top).contains("Đang chơi: " + Util.getGameTitle("tienlenmndc")));
		info.findViewById(R.id.btn_play_with_top).performClick();
		GameTlmnActivity2 game = app.waitFor(GameTlmnActivity2.class, 10000);
		Intent intent = game.getIntent();
		assertEquals("Bàn " + (t.id + 1), intent.getStringExtra("tblname"));
		assertEquals(1000, intent.getLongExtra("deposit", 0));
		// The server must now seat the viewer at the richest player's table.
		assertTrue(t.seatOf(App.game.accounts.get("xemtop")) != null);
	}
}
