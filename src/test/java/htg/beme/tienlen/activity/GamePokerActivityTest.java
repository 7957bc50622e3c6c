package htg.beme.tienlen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import htg.beme.tienlen.App;
import htg.beme.tienlen.parceableobject.TableInfo;
import htg.beme.tienlen.views.AvatarPokerView;
import htg.beme.tienlen.views.CardRotateView;
import htg.beme.tienlen.views.TablePokerView;
import htg.ibeme.tienlen.R;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.GameServer;

/** Poker from the table list: sit down and buy in, play a hand against the stand-in's bot by tapping the table's buttons. */
@RunWith(RobolectricTestRunner.class)
public class GamePokerActivityTest {
	/**
	 * Each user's balance at the start; the buy-in is taken from it.
	 */
	static final long START = 1000000;
	App app;
	GamePokerActivityBase game;
	GameServer.Account me;
	long buyin;

	@After
	public void end() {
		if (app != null)
			app.controller.pause();
	}

	@Test
	public void aHandAtFiveSeatsIsCheckedAndRaisedToTheShowdown() throws Exception {
		final GameServer.Table t = sit("pk_five", 500, 5, 1, GamePokerActivity5.class);
		// my turns: a check, then a raise with the slider, then calls; the bot calls down to the showdown
		final int[] done = new int[2];
		run(new Callable<Boolean>() {
			public Boolean call() {
				if (myTurn()) {
					// Until a check is offered, the turn is only called.
					if (done[0] == 0 && check()) {
						done[0] = 1;
						act(game.actions.btn_call);
					} else if (done[0] == 1 && done[1] == 0) {
						done[1] = 1;
						game.actions.btn_raise.performClick();
						assertTrue(game.vseekbar.isShow());
						game.vseekbar.findViewById(R.id.plus).performClick();
						act(game.actions.btn_raise);
					} else
						act(game.actions.btn_call);
				}
				// The hand is over once both players' names are in game.types.
				return game.types.contains(seat("bot" + t.id).username.getText().toString())
						&& game.types.contains(game.player_0.username.getText().toString());
			}
		});
		assertTrue(done[0] == 1 && done[1] == 1);
		AvatarPokerView bot = seat("bot" + t.id);
		for (View c : bot.cards.getCards())
			assertTrue(((CardRotateView) c).getCardId() >= 0);
		// Each bot sits with 400 blinds: 200000 at the 500 blind.
		paidOut(t.blind * 400, bot);
		// standing up gives the stack back to the balance and shows the seats to choose
		final long stack = money(game.player_0);
		game.findViewById(game.MENU_STANDUP).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
		run(new Callable<Boolean>() {
			public Boolean call() {
				// Standing up returns the stack shown to the balance.
				return me.balance == START - buyin + stack && freeSeat() != null;
			}
		});
	}

	@Test
	public void aHandAtNineSeatsIsFoldedAndTheNextOneDealt() throws Exception {
		final GameServer.Table t = sit("pk_nine", 2000, 9, 2, GamePokerActivity9.class);
		run(new Callable<Boolean>() {
			public Boolean call() {
				return myTurn();
			}
		});
		// the two bots play the hand out at once: the result comes right after the last common card
		act(game.actions.btn_fold);
		AvatarPokerView bot = seat("bot" + t.id), other = seat("bot" + t.id + "_1");
		paidOut(t.blind * 400, bot, other);
		assertTrue(bot.winner.isShown() || other.winner.isShown());
		assertTrue(money(game.player_0) < buyin);
		// after the result the client asks for the next hand: new cards are dealt
		run(new Callable<Boolean>() {
			public Boolean call() {
				return t.playing && dealt(game.player_0);
			}
		});
	}

	/** From the start, at a table with that many bots: log in, open Poker in the lobby, tap the table in the list, tap a free seat and buy in. */
	GameServer.Table sit(String user, long blind, int seats, int bots, Class<? extends GamePokerActivityBase> cls)
			throws Exception {
		App.servers();
		me = App.game.addAccount(user, "123456", START, 1);
		final GameServer.Table t = App.game.addTable("poker", blind, seats, "");
		for (int i = 0; i < bots; i++)
			App.game.sit(t, App.game.bot("bot" + t.id + (i == 0 ? "" : "_" + i)), null).ready = true;
		app = App.launch();
		App.login(app, user, "123456").findViewById(R.id.game_poker).performClick();
		final TablesPokerActivity list = app.waitFor(TablesPokerActivity.class, 10000);
		run(new Callable<Boolean>() {
			public Boolean call() {
				return row(list, t.id) != null;
			}
		});
		row(list, t.id).layout.performClick();
		game = app.waitFor(cls, 10000);
		run(new Callable<Boolean>() {
			public Boolean call() {
				return freeSeat() != null;
			}
		});
		// before I sit, each bot shows at a seat of its own
		int shown = 0;
		for (AvatarPokerView a : seats())
			if (a != null && a.isShown() && !a.sitting.isShown())
				shown++;
		assertEquals(bots, shown);
		freeSeat().performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.set).performClick();
		run(new Callable<Boolean>() {
			public Boolean call() {
				return me.balance < START && t.playing;
			}
		});
		buyin = START - me.balance;
		// A buy-in lies between 20 and 400 blinds: 10000 to 200000 at the 500 blind.
		assertTrue(buyin >= blind * 20 && buyin <= blind * 400);
		return t;
	}

	AvatarPokerView freeSeat() {
		for (AvatarPokerView a : seats())
			if (a != null && a.isShown() && a.sitting.isShown())
				return a;
		return null;
	}

	AvatarPokerView[] seats() {
		return new AvatarPokerView[] { game.player_0, game.player_1, game.player_2, game.player_3, game.player_4,
				game.player_5, game.player_6, game.player_7, game.player_8 };
	}

	AvatarPokerView seat(String user) {
		AvatarPokerView a = game.getUserFromUsername(user);
		assertTrue(user + " has no seat", a != null);
		return a;
	}

	/**
	 * Exactly two cards, both shown face up; no cards counts as not dealt.
	 */
	static boolean dealt(AvatarPokerView a) {
		for (View c : a.cards.getCards())
			if (!c.isShown() || ((CardRotateView) c).getCardId() < 0)
				return false;
		return a.cards.getCards().size() == 2;
	}

	boolean check() {
		return game.actions.btn_call.getText().toString().equals(game.TXT_ACTION_CHECK);
	}

	/** My turn, once my cards are dealt. */
	boolean myTurn() {
		return game.actions.btn_fold.isEnabled() && game.actions.btn_fold.isShown() && dealt(game.player_0);
	}

	/** Taps the button and waits for the server's answer to reach the screen. */
	void act(View button) {
		// The time is taken before the tap, so only a turn update after it ends the wait. Checked
		// exceptions become AssertionError, since act runs inside callables that cannot throw
		// them.
		final long t = System.currentTimeMillis();
		button.performClick();
		try {
			run(new Callable<Boolean>() {
				public Boolean call() {
					return game.lastPokerTurn >= t;
				}
			});
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** The result: a winner is marked and the stacks shown hold all the chips bought in. */
	void paidOut(long botStack, final AvatarPokerView... bots) throws Exception {
		run(new Callable<Boolean>() {
			public Boolean call() {
				boolean won = game.player_0.winner.isShown();
				for (AvatarPokerView b : bots)
					won |= b.winner.isShown();
				return won;
			}
		});
		long shown = money(game.player_0);
		for (AvatarPokerView b : bots)
			shown += money(b);
		assertEquals(buyin + botStack * bots.length, shown);
	}

	static long money(AvatarPokerView a) {
		// Only the digits of the label are kept.
		return Long.parseLong(a.money.getText().toString().replaceAll("[^0-9]", ""));
	}

	/** The table's row, as the list makes it when scrolled to. */
	static TablePokerView row(TablesPokerActivity list, int id) {
		ListView v = (ListView) list.findViewById(R.id.table_scrollView);
		for (int i = 0; v.getAdapter() != null && i < v.getAdapter().getCount(); i++)
			if (((TableInfo) v.getAdapter().getItem(i)).tblId == id)
				return (TablePokerView) v.getAdapter().getView(i, null, v);
		return null;
	}

	void run(Callable<Boolean> done) throws Exception {
		app.passUntil(done, 60000);
	}
}
