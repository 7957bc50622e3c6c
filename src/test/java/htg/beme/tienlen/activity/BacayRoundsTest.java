package htg.beme.tienlen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import htg.beme.tienlen.App;
import htg.beme.tienlen.BemContext;
import htg.beme.tienlen.Util;
import htg.beme.tienlen.parceableobject.BacayPlayer;
import htg.beme.tienlen.views.AvatarViewChuong;
import htg.beme.tienlen.views.CardView;
import htg.beme.tienlen.views.CardsView;
import htg.beme.tienlen.views.TableView;
import htg.ibeme.tienlen.R;

import java.util.Vector;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.BacayGame;
import stubserver.GameServer;

/** A round of Ba cây, Ba cây gà and Ba cây cướp chương against the stand-in's bots, from the start to the result. */
@RunWith(RobolectricTestRunner.class)
public class BacayRoundsTest {
	App app;

	/**
	 * Pauses the screen left shown; the next test's App.servers stops it.
	 */
	@After
	public void end() {
		if (app != null)
			app.controller.pause();
	}

	@Test
	public void baCayRoundIsFlippedToItsResult() throws Exception {
		app = App.launch();
		// 500 is the amount each round is expected to move, as assertResult checks.
		GameServer.Table t = App.game.addTable("bacay", 500, 4, "");
		// -1: this game has no variant to pick in the popup.
		final GameBacayActivity game = open(app, "bc_round", R.id.game_3cay, -1, t, GameBacayActivity.class);
		game.btn_start.performClick();
		run(app, new Callable<Boolean>() {
			public Boolean call() {
				// Waits until my three cards are dealt and the first is shown.
				return game.cardsView6hTmp.getCards().size() == 3 && game.cardsView6h.getCards().get(0).isShown();
			}
		});
		// one card by tapping it, then the others at once
		game.cardsView6h.getCards().get(0).performClick();
		game.btn_flip_all.performClick();
		run(app, new Callable<Boolean>() {
			public Boolean call() {
				return game.btn_done.isShown();
			}
		});
		// the host banks the bot's bet: both balances move by it, and the screen shows my points and balance
		assertResult(t, 500, game.player_6h.username, game.player_6h.money, game.cardsView6hTmp);
		// At the result the other seat's three cards are all shown with their ids.
		assertEquals(3, shown(game.cards_12h_tmp).size());
	}

	@Test
	public void baCayGaRoundResumedAfterLoginGoesToItsResult() throws Exception {
		// the lobby has no Ba cây gà: the app reaches its table by rejoining after login, in a fresh start
		BemContext.instance.currentGameCode = "";
		app = App.launch();
		GameServer.Account me = App.game.addAccount("bcg_round", "123456", 100000, 1);
		GameServer.Table t = App.game.addTable("bacaynew", 500, 4, "");
		synchronized (App.game) {
			// Seated with a ready bot before logging in, so the server puts the account back at
			// the table after login.
			App.game.sit(t, me, null);
			App.game.sit(t, App.game.bot("bot" + t.id), null).ready = true;
		}
		Activity login = app.waitFor(LoginActivity.class, 10000);
		((TextView) login.findViewById(R.id.edt_username)).setText("bcg_round");
		((TextView) login.findViewById(R.id.edt_password)).setText("123456");
		// the login reply and the table (which names the game) come together, before the screen moves on, as on a phone
		login.findViewById(R.id.btn_login).performClick();
		// Waits on the network thread's state without running the looper, so the login reply and
		// the table are both in before the screen handles either.
		for (long end = System.currentTimeMillis() + 10000; !"bacaynew".equals(BemContext.instance.currentGameCode)
				&& System.currentTimeMillis() < end;)
			Thread.sleep(20);
		Thread.sleep(100);
		final GameBacayGaActivity game = app.waitFor(GameBacayGaActivity.class, 10000);
		game.btn_start.performClick();
		run(app, new Callable<Boolean>() {
			public Boolean call() {
				return game.cardsView6hTmp.getCards().size() == 3 && game.btn_flip_all.isShown();
			}
		});
		game.btn_flip_all.performClick();
		run(app, new Callable<Boolean>() {
			public Boolean call() {
				return game.btn_done.isShown();
			}
		});
		// the best hand takes the other's blind from the pot
		assertResult(t, 500, game.player_6h.username, game.player_6h.money, game.cardsView6hTmp);
	}

	@Test
	public void cuopChuongRoundWithASideBetGoesToItsResult() throws Exception {
		app = App.launch();
		GameServer.Table t = App.game.addTable("bacaychuong", 500, 9, "");
		final GameBacayCuopChuongActivity game = open(app, "bcc_round", R.id.game_chuong, -1, t,
				GameBacayCuopChuongActivity.class);
		// the server opens the betting; a side bet with the other player, which its bot takes
		run(app, new Callable<Boolean>() {
			public Boolean call() {
				// Betting is open when my main bet button and the other player's side bet button
				// both show.
				return game.btn_blind.isShown() && game.player_6.pot.btn_request.isShown();
			}
		});
		final AvatarViewChuong other = game.player_6;
		other.pot.btn_request.performClick();
		// The latest dialog is the amount picker; set confirms its amount.
		ShadowDialog.getLatestDialog().findViewById(R.id.set).performClick();
		// The second bot at a table is named by its id with a trailing b.
		final String bot = "bot" + t.id + "b";
		run(app, new Callable<Boolean>() {
			public Boolean call() {
				for (BacayPlayer p : game.players.lstBacayPlayer)
					if (p.username.equals(bot))
						return p.hasRoundBet;
				return false;
			}
		});
		assertEquals(Util.formatCurrency(500), other.pot.txt_roundbet.getText().toString());
		// the main bet deals the cards
		game.btn_blind.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.set).performClick();
		run(app, new Callable<Boolean>() {
			public Boolean call() {
				return game.cardsView6hTmp.getCards().size() == 3 && game.btn_flip_all.isShown();
			}
		});
		game.btn_flip_all.performClick();
		run(app, new Callable<Boolean>() {
			public Boolean call() {
				// The round is over when my name label turns into my points.
				return game.player_0.username.getText().toString().endsWith(" điểm");
			}
		});
		// the main bet against the chương and the side bet moved money between the three seats only
		GameServer.Account me = App.game.accounts.get("bcc_round");
		long bots = App.game.accounts.get("bot" + t.id).balance + App.game.accounts.get("bot" + t.id + "b").balance;
		// Mine 100,000 and the two bots 1,000,000 each: the total stays 2,100,000 whatever the
		// outcome.
		assertEquals(100000 + 2000000, me.balance + bots);
		assertEquals(Util.formatCurrency(me.balance), game.player_0.money.getText().toString());
		assertEquals(BacayGame.point(shown(game.cardsView6hTmp)) + " điểm",
				game.player_0.username.getText().toString());
	}

	/** The points shown at my seat are those of my cards, and the table paid the amount one way. */
	static void assertResult(GameServer.Table t, long amount, TextView name, TextView money, CardsView cards) {
		GameServer.Account me = t.seats.get(0).account, bot = t.seats.get(1).account;
		// Mine 100,000 and the bot 1,000,000 make 1,100,000 after the round too.
		assertEquals(100000 + 1000000, me.balance + bot.balance);
		assertTrue(me.balance == 100000 + amount || me.balance == 100000 - amount);
		assertEquals(Util.formatCurrency(me.balance), money.getText().toString());
		assertEquals(BacayGame.point(shown(cards)) + " điểm", name.getText().toString());
	}

	/**
	 * Cards without an id (below 0) are left out, so points are counted only over cards with ids.
	 */
	static Vector<Integer> shown(CardsView cards) {
		Vector<Integer> v = new Vector<Integer>();
		for (CardView c : cards.getCards())
			if (c.getCardId() >= 0)
				v.add(c.getCardId());
		return v;
	}

	/** From the start: logs in, picks the game in the lobby (and its variant), taps the table in the list. */
	static <T extends Activity> T open(final App app, String user, int game, int variant, final GameServer.Table t,
			Class<T> screen) throws Exception {
		// Each test uses its own user, since accounts stay on the shared server.
		App.game.addAccount(user, "123456", 100000, 1);
		App.login(app, user, "123456").findViewById(game).performClick();
		// variant is the child index in the popup, hidden items included.
		if (variant >= 0)
			((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
					.findViewById(R.id.tracks)).getChildAt(variant).performClick();
		final TablesActivity list = app.waitFor(TablesActivity.class, 10000);
		// The list may fill after the screen shows, so the row is waited for.
		run(app, new Callable<Boolean>() {
			public Boolean call() {
				return row(list, t.id) != null;
			}
		});
		row(list, t.id).layout.performClick();
		return app.waitFor(screen, 10000);
	}

	static TableView row(TablesActivity list, int id) {
		for (View r : TablesActivityTest.rows(list))
			if (((TableView) r).id == id)
				return (TableView) r;
		return null;
	}

	/** Lets the app's time pass (its delayed steps and animations) until the condition holds, within 30 s. */
	static void run(App app, Callable<Boolean> done) throws Exception {
		app.passUntil(done, 30000);
	}
}
