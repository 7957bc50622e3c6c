package htg.beme.tienlen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.ListView;

import htg.beme.tienlen.App;
import htg.beme.tienlen.Util;
import htg.beme.tienlen.parceableobject.TableInfo;
import htg.beme.tienlen.proto.CommonVectorValue;
import htg.ibeme.tienlen.R;

import java.net.Socket;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.GameServer;

/** Xóc đĩa from the table list: bets on the doors paid by the house, and a player who becomes the dealer. */
@RunWith(RobolectricTestRunner.class)
public class GameXocdiaActivityTest {
	App app;
	GameXocdiaActivity game;
	GameServer.Account me;

	@After
	public void end() {
		if (app != null)
			app.controller.pause();
	}

	@Test
	public void twoDoorsAreBetAndPaidAsTheCoinsShow() throws Exception {
		final GameServer.Table t = table("xd_round");
		// the first visit offers the help: its pages, then back to the table
		assertTrue(game.xd_help_first.isShown());
		game.xd_help_first.help.performClick();
		assertTrue(game.xd_help.layout_help.isShown());
		game.xd_help.btn_next.performClick();
		game.xd_help.btn_close.performClick();
		assertFalse(game.xd_help.layout_help.isShown());
		// while the bets are open: the 5 chip on chẵn and on three red
		run(new Callable<Boolean>() {
			public Boolean call() {
				return game.meIsPlaying;
			}
		});
		// With a blind of 100, the chip is 500.
		final long start = me.balance, chip = 5 * t.blind;
		game.pot_coin2.performClick();
		game.cua_chan.performClick();
		game.cua_3do.performClick();
		// Waits for the second bet. The first bet is checked after it.
		run(new Callable<Boolean>() {
			public Boolean call() {
				return Util.formatCurrency3(chip).equals(game.cua_3do.txt_koinme.getText().toString());
			}
		});
		assertEquals(Util.formatCurrency3(chip), game.cua_chan.txt_koinme.getText().toString());
		// Both stakes are taken at once: 2 × 500 = 1000.
		assertEquals(start - 2 * chip, me.balance);
		assertEquals(Util.formatCurrency(me.balance), game.txt_koinBalance.getText().toString());
		// the bowl opens: an even count of red pays chẵn 1:1, three red pays 1:3
		run(new Callable<Boolean>() {
			public Boolean call() {
				return game.imvVi1.isShown();
			}
		});
		int reds = reds();
		// Pay-outs include the stake. With 2 red, chẵn returns 1000. With 3 red, chẵn loses and
		// three red returns 2000. With 0 or 4 red, only chẵn pays.
		long paid = (reds % 2 == 0 ? 2 * chip : 0) + (reds == 3 ? 4 * chip : 0);
		assertEquals(start - 2 * chip + paid, me.balance);
		assertEquals(Util.formatCurrency(me.balance), game.txt_koinBalance.getText().toString());
	}

	@Test
	public void theDealerCoversAnotherPlayersBet() throws Exception {
		final GameServer.Table t = table("xd_dealer");
		// Tapping the help layout closes it without opening the pages.
		game.xd_help_first.layout_help.performClick();
		// after a round with the house as dealer, the dealer's seat is free
		run(new Callable<Boolean>() {
			public Boolean call() {
				return game.meIsPlaying;
			}
		});
		// The dealer button shows once the house's round ends.
		run(new Callable<Boolean>() {
			public Boolean call() {
				return !game.meIsPlaying && game.btn_lamcai.isShown();
			}
		});
		game.btn_lamcai.performClick();
		run(new Callable<Boolean>() {
			public Boolean call() {
				return game.indexHost == t.seatOf(me).position && game.player_0.star.isShown();
			}
		});
		// another player bets on lẻ; the dealer covers it
		Socket guest = GameTlmnActivity2Test.player("xd_guest", t);
		try {
			GameServer.Account other = App.game.accounts.get("xd_guest");
			run(new Callable<Boolean>() {
				public Boolean call() {
					return game.meIsPlaying;
				}
			});
			long dealer = me.balance, both = me.balance + other.balance;
			// Service 202 with door 1 and an amount of 10 × blind, which is 1000 here.
			GameTlmnActivity2Test.send(guest, 202, CommonVectorValue.newBuilder().addElementLstIntValue(1)
					.addElementLstIntValue(10 * t.blind).build().toByteArray());
			run(new Callable<Boolean>() {
				public Boolean call() {
					return game.layout_action2.isShown() && game.btn_caican.isEnabled();
				}
			});
			game.btn_caican.performClick();
			run(new Callable<Boolean>() {
				public Boolean call() {
					return game.imvVi1.isShown();
				}
			});
			// lẻ wins on an odd count of red: the dealer pays it, else takes the bet
			assertEquals(dealer + (reds() % 2 == 1 ? -10 : 10) * t.blind, me.balance);
			// The dealer and the guest keep their combined balance.
			assertEquals(both, me.balance + other.balance);
			assertEquals(Util.formatCurrency(me.balance), game.txt_koinBalance.getText().toString());
		} finally {
			guest.close();
		}
	}

	/** From the start: log in, open Xóc đĩa in the lobby and tap a new table in the list. */
	GameServer.Table table(String user) throws Exception {
		App.servers();
		me = App.game.addAccount(user, "123456", 100000, 1);
		final GameServer.Table t = App.game.addTable("xocdia", 100, 9, "");
		app = App.launch();
		App.login(app, user, "123456").findViewById(R.id.game_xocdia).performClick();
		final TablesXocdiaActivity list = app.waitFor(TablesXocdiaActivity.class, 10000);
		// The row appears only once the list has loaded.
		run(new Callable<Boolean>() {
			public Boolean call() {
				return row(list, t.id) != null;
			}
		});
		row(list, t.id).layout.performClick();
		game = app.waitFor(GameXocdiaActivity.class, 10000);
		return t;
	}

	int reds() {
		int reds = 0;
		// Counts the coins among the four that show the red face.
		for (ImageView coin : new ImageView[] { game.imvVi1, game.imvVi2, game.imvVi3, game.imvVi4 })
			reds += shadowOf(coin.getDrawable()).getCreatedFromResId() == R.drawable.red ? 1 : 0;
		return reds;
	}

	/** The table's row, as the list makes it when scrolled to. */
	static TableXocdiaView row(TablesXocdiaActivity list, int id) {
		ListView v = (ListView) list.findViewById(R.id.table_scrollView);
		for (int i = 0; v.getAdapter() != null && i < v.getAdapter().getCount(); i++)
			if (((TableInfo) v.getAdapter().getItem(i)).tblId == id)
				return (TableXocdiaView) v.getAdapter().getView(i, null, v);
		return null;
	}

	void run(Callable<Boolean> done) throws Exception {
		app.passUntil(done, 30000);
	}
}
