package htg.beme.tienlen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import htg.beme.tienlen.App;
import htg.beme.tienlen.Util;
import htg.beme.tienlen.views.CardView;
import htg.beme.tienlen.views.CardViewPhom;
import htg.ibeme.tienlen.R;

import java.util.Vector;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.GameServer;

/** A Xâm table reached from the lobby: a round against the stand-in's bot, from the deal and the call of Xâm to the result. */
@RunWith(RobolectricTestRunner.class)
public class GameXamActivityTest {
	App app;
	GameXamActivity game;

	@After
	public void end() {
		if (app != null)
			app.controller.pause();
	}

	@Test
	public void aRoundIsPlayedByTappingCardsToItsResult() throws Exception {
		GameServer.Table t = deal("xam_round");
		final GameServer.Account me = App.game.accounts.get("xam_round");
		// skip Xâm
		game.btn_bo_xam.performClick();
		run(new Callable<Boolean>() {
			public Boolean call() {
				return game.btn_drop.isShown() || game.btn_drop_2.isShown();
			}
		});
		// a play with no card chosen is refused by the screen
		(game.btn_drop_2.isShown() ? game.btn_drop_2 : game.btn_drop).performClick();
		assertEquals("Cần chọn bài để đánh", ((TextView) ShadowToast.getLatestToast().getView()
				.findViewById(R.id.text_toast_custom)).getText().toString());
		assertEquals(10, hand().size());
		// on my turn: lead with my lowest card, or beat the card on the table with a higher rank, or pass
		run(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				if (game.btn_drop_2.isShown() || game.btn_drop.isShown())
					move();
				return game.btn_done.isShown();
			}
		});
		// the result: the loser paid the blind for each card left, both seats show the new balances
		GameServer.Account bot = App.game.accounts.get("bot" + t.id);
		// The two balances keep their starting sum: what one loses, the other gains.
		assertEquals(100000 + 1000000, me.balance + bot.balance);
		// Something moved, and it moved in whole blinds of 100.
		assertTrue(me.balance != 100000 && (me.balance - 100000) % 100 == 0);
		assertEquals(Util.formatCurrency(me.balance), game.player_6h.money.getText().toString());
		assertEquals(Util.formatCurrency(bot.balance), game.player_12h.money.getText().toString());
		// the next round: a deal (from this seed) gives the bot five pairs, a win at the deal that the screen shows
		long before = me.balance;
		final boolean[] shown = new boolean[1];
		// The effect view is caught when it is added, since it may be gone before a later check.
		game.layoutEffect.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
			public void onChildViewAdded(View parent, View child) {
				Drawable d = child.getBackground();
				shown[0] |= d != null && shadowOf(d).getCreatedFromResId() == R.drawable.stt_xam_5doi;
			}

			public void onChildViewRemoved(View parent, View child) {
			}
		});
		game.btn_done.performClick();
		// The seed is set after done and before start, so it fixes this deal.
		App.game.random.setSeed(580);
		game.btn_start.performClick();
		run(new Callable<Boolean>() {
			public Boolean call() {
				return game.btn_done.isShown();
			}
		});
		assertTrue(shown[0]);
		// A win at the deal costs me 10 cards × 100 = 1000.
		assertEquals(before - 10 * 100, me.balance);
	}

	@Test
	public void aCalledXamBeatenEndsTheRoundWithNoTurnAfterIt() throws Exception {
		deal("xam_bao");
		GameServer.Account me = App.game.accounts.get("xam_bao");
		game.btn_bao_xam.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
		run(new Callable<Boolean>() {
			public Boolean call() {
				return game.btn_drop_2.isShown() || game.btn_drop.isShown();
			}
		});
		// I lead with my lowest card, the bot beats it: my Xâm has failed, and no turn comes before the result
		move();
		// Records any turn button seen while waiting for the result.
		final boolean[] turn = new boolean[1];
		run(new Callable<Boolean>() {
			public Boolean call() {
				turn[0] |= game.btn_skip_turn.isShown() || game.btn_drop.isShown();
				return game.btn_done.isShown();
			}
		});
		assertFalse(turn[0]);
		// A called Xâm that fails costs 10 × 100 = 1000.
		assertEquals(100000 - 10 * 100, me.balance);
	}

	/** From the start: log in, open Xâm in the lobby, tap the table in the list, deal ten (from a seed that deals no hand winning at the deal). */
	GameServer.Table deal(String user) throws Exception {
		App.servers();
		GameServer.Table t = App.game.addTable("sam", 100, 4, "");
		app = App.launch();
		game = BacayRoundsTest.open(app, user, R.id.game_xam, 0, t, GameXamActivity.class);
		// Must be set before start to fix the first deal.
		App.game.random.setSeed(1);
		game.btn_start.performClick();
		run(new Callable<Boolean>() {
			public Boolean call() {
				return hand().size() == 10 && game.btn_bo_xam.isShown();
			}
		});
		return t;
	}

	void move() throws Exception {
		final int onTable = lastOnTable();
		// Dividing by 4 compares ranks only. Values 8 to 11 all give rank 2, so a card of the same
		// rank never beats another one.
		long beat = game.btn_drop_2.isShown() || onTable < 0 ? -1 : GameTlmnActivity2Test.tl(onTable) / 4;
		CardViewPhom play = null;
		// Picks the lowest value whose rank is above the bar, which keeps high cards for later.
		for (CardViewPhom c : hand())
			if (GameTlmnActivity2Test.tl(c.getCardId()) / 4 > beat
					&& (play == null || GameTlmnActivity2Test.tl(c.getCardId()) < GameTlmnActivity2Test.tl(play.getCardId())))
				play = c;
		final int left = hand().size();
		if (play == null) {
			game.btn_skip_turn.performClick();
		} else {
			GameTlmnActivity2Test.tap(play);
			(game.btn_drop_2.isShown() ? game.btn_drop_2 : game.btn_drop).performClick();
		}
		run(new Callable<Boolean>() {
			public Boolean call() {
				return hand().size() < left || lastOnTable() != onTable;
			}
		});
	}

	Vector<CardViewPhom> hand() {
		Vector<CardViewPhom> v = new Vector<CardViewPhom>();
		ViewGroup layout = (ViewGroup) game.findViewById(R.id.tlLayout6h);
		for (int i = 0; i < layout.getChildCount(); i++)
			if (layout.getChildAt(i) instanceof CardViewPhom && ((CardViewPhom) layout.getChildAt(i)).getCardId() >= 0)
				v.add((CardViewPhom) layout.getChildAt(i));
		return v;
	}

	int lastOnTable() {
		ViewGroup deck = (ViewGroup) game.findViewById(R.id.tlCardLayout);
		for (int i = deck.getChildCount() - 1; i >= 0; i--)
			if (!((CardView) deck.getChildAt(i)).needRemove)
				return ((CardView) deck.getChildAt(i)).getCardId();
		return -1;
	}

	void run(Callable<Boolean> done) throws Exception {
		app.passUntil(done, 30000);
	}
}
