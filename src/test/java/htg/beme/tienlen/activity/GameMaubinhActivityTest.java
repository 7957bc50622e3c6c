package htg.beme.tienlen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;

import htg.beme.tienlen.App;
import htg.beme.tienlen.Util;
import htg.beme.tienlen.data.MaubinhChiChecker;
import htg.beme.tienlen.views.CardView;
import htg.ibeme.tienlen.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.GameServer;

/** A Mậu binh table reached from the lobby: a round against the stand-in's bot, from the deal to the result. */
@RunWith(RobolectricTestRunner.class)
public class GameMaubinhActivityTest {
	App app;
	GameMaubinhActivity game;

	@After
	public void end() {
		if (app != null)
			app.controller.pause();
	}

	@Test
	public void aRoundIsSetByDraggingCardsAndComparedToItsResult() throws Exception {
		App.servers();
		GameServer.Table t = App.game.addTable("bing", 100, 4, "");
		app = App.launch();
		game = BacayRoundsTest.open(app, "mb_round", R.id.game_maubinh, -1, t, GameMaubinhActivity.class);
		final GameServer.Account me = App.game.accounts.get("mb_round");
		// the deal of 13, laid out in three chi, each labelled with its kind (from a seed that deals no hand winning at the deal)
		App.game.random.setSeed(1);
		game.btn_start.performClick();
		run(new Callable<Boolean>() {
			public Boolean call() {
				// chi1 being attached marks the laid-out deal, not just the cards arriving.
				return game.cardsView6h.getCards().size() == 13 && game.chi1 != null && game.chi1.getParent() != null;
			}
		});
		assertKinds();
		List<CardView> cards = game.cardsView6h.getCards();
		// drag the last card of chi 1 onto the first of chi 3: the two swap and the kinds follow
		final int first = cards.get(0).getCardId(), last = cards.get(12).getCardId();
		drag(cards.get(12), cards.get(0));
		run(new Callable<Boolean>() {
			public Boolean call() {
				// The ids are read only after the swap's transition ends.
				return !game.onTransiton;
			}
		});
		assertEquals(last, cards.get(0).getCardId());
		assertEquals(first, cards.get(12).getCardId());
		assertKinds();
		// done: the stand-in compares the three chi with the bot's, then the result
		game.btn_sort_done.performClick();
		run(new Callable<Boolean>() {
			public Boolean call() {
				return game.btn_done.isShown();
			}
		});
		assertEquals(3, game.number_of_chi);
		GameServer.Account bot = App.game.accounts.get("bot" + t.id);
		// The starting balances, 100000 mine and the rest the bot's, are kept in sum.
		assertEquals(100000 + 1000000, me.balance + bot.balance);
		// Every win or loss is a whole number of the table's 100 stake.
		assertEquals(0, (me.balance - 100000) % 100);
		assertEquals(Util.formatCurrency(me.balance), game.player_6h.money.getText().toString());
		assertEquals(Util.formatCurrency(bot.balance), game.player_12h.money.getText().toString());
		// the next round: a deal (from this seed) gives the bot six pairs, a win before the chi are compared
		long before = me.balance;
		game.btn_done.performClick();
		App.game.random.setSeed(299);
		game.btn_start.performClick();
		run(new Callable<Boolean>() {
			public Boolean call() {
				return game.btn_sort_done.isShown() && game.chi1 != null && game.chi1.getParent() != null;
			}
		});
		game.btn_sort_done.performClick();
		run(new Callable<Boolean>() {
			public Boolean call() {
				return game.btn_done.isShown();
			}
		});
		// A loss of 600 at the 100 stake, settled before the chi are compared.
		assertEquals(before - 600, me.balance);
		assertTrue(game.superwin);
		assertEquals(13, game.cards_12h.getCards().size());
	}

	/** Each chi shows the kind MaubinhChiChecker gives its cards: chi 1 the last five, chi 3 the first three. */
	void assertKinds() {
		// Matches chi3, chi2, chi1 to the slices [0,3), [3,8) and [8,13) of the hand: 3, 5 and 5
		// cards.
		ImageView[] chi = { game.chi3, game.chi2, game.chi1 };
		int[] from = { 0, 3, 8, 13 };
		for (int k = 0; k < 3; k++) {
			List<Integer> ids = new ArrayList<Integer>();
			for (int i = from[k]; i < from[k + 1]; i++)
				ids.add(game.cardsView6h.getCards().get(i).getCardId());
			assertEquals(game.maubinh[0][new MaubinhChiChecker(ids).checkChi()],
					shadowOf(chi[k].getBackground()).getCreatedFromResId());
		}
	}

	/**
	 * All events go to the dragged view, in window coordinates, at the card's centre: a 5 px move
	 * first, then the jump to the target.
	 */
	static void drag(CardView from, CardView to) {
		int[] a = new int[2], b = new int[2];
		from.getLocationInWindow(a);
		to.getLocationInWindow(b);
		int dx = from.getWidth() / 2, dy = from.getHeight() / 2;
		touch(from, MotionEvent.ACTION_DOWN, a[0] + dx, a[1] + dy);
		touch(from, MotionEvent.ACTION_MOVE, a[0] + dx + 5, a[1] + dy);
		touch(from, MotionEvent.ACTION_MOVE, b[0] + dx, b[1] + dy);
		touch(from, MotionEvent.ACTION_UP, b[0] + dx, b[1] + dy);
	}

	static void touch(CardView v, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	void run(Callable<Boolean> done) throws Exception {
		app.passUntil(done, 30000);
	}
}
