package htg.beme.tienlen.activity;

import static htg.beme.tienlen.activity.BacayRoundsTest.open;
import static htg.beme.tienlen.activity.BacayRoundsTest.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import htg.beme.tienlen.App;
import htg.beme.tienlen.Util;
import htg.beme.tienlen.views.SliderDatTienView2;
import htg.ibeme.tienlen.R;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.GameServer;

/** A round of Liêng and of Liêng 9 người against the stand-in's bot: a raise it calls, and one it folds to. */
@RunWith(RobolectricTestRunner.class)
public class LiengRoundsTest {
	App app;

	@After
	public void end() {
		if (app != null)
			app.controller.pause();
	}

	@Test
	public void liengRaiseIsCalledAndTheBestHandTakesThePot() throws Exception {
		app = App.launch();
		final GameServer.Table t = App.game.addTable("lieng", 500, 4, "");
		final GameLiengActivity game = open(app, "lg_round", R.id.game_lieng, 0, t, GameLiengActivity.class);
		game.btn_start.performClick();
		// With no presses of +, the raise is the slider's starting amount, the 10 counted below.
		raise(game.btn_to, 0);
		run(app, new Callable<Boolean>() {
			public Boolean call() {
				return game.btn_done.isShown();
			}
		});
		// the ante and the raise of 10 went to the best hand; my seat shows my hand and balance
		GameServer.Account me = t.seats.get(0).account, bot = t.seats.get(1).account;
		assertEquals(100000 + 1000000, me.balance + bot.balance);
		// Both players put in the 500 ante and the raise of 10, so the winner gains 510 and the
		// other loses 510. The sum of 100000 and 1000000 stays the same.
		assertTrue(me.balance == 100000 + 510 || me.balance == 100000 - 510);
		assertEquals(Util.formatCurrency(me.balance), game.player_6h.money.getText().toString());
		// The seat label shows the rank of whichever hand was dealt, so any of the four forms
		// passes.
		assertTrue(game.player_6h.username.getText().toString().matches("\\d điểm|Ảnh|Liêng|Sáp"));
	}

	@Test
	public void lieng9RoundStartsByItselfAndTheBotFoldsToABigRaise() throws Exception {
		app = App.launch();
		final GameServer.Table t = App.game.addTable("lieng9p", 500, 9, "");
		final GameLieng9Activity game = open(app, "lg9_round", R.id.game_lieng, 1, t, GameLieng9Activity.class);
		// Twenty presses of + take the slider to 10 times the 500 stake, 5000.
		SliderDatTienView2 slider = raise(game.btn_to, 20);
		assertEquals(10 * 500, slider.currentBlind);
		run(app, new Callable<Boolean>() {
			public Boolean call() {
				// My balance gains only the bot's 500 ante, because it folded instead of calling.
				return game.player_0.money.getText().toString().equals(Util.formatCurrency(100000 + 500));
			}
		});
		// the bot (seat 4) folded: it lost its ante and its seat says so
		assertEquals("Úp bỏ", game.player_4.username.getText().toString());
		assertEquals(1000000 - 500, t.seats.get(1).account.balance);
	}

	/** On my turn, opens the raise dialog, presses + the given times and sets the amount. */
	SliderDatTienView2 raise(final android.widget.Button to, int plus) throws Exception {
		// The raise button is shown only on my turn.
		run(app, new Callable<Boolean>() {
			public Boolean call() {
				return to.isShown();
			}
		});
		to.performClick();
		final Dialog d = ShadowDialog.getLatestDialog();
		// Waits until the dialog is laid out and + has a width before pressing it.
		run(app, new Callable<Boolean>() {
			public Boolean call() {
				return d.findViewById(R.id.btn_plus).getWidth() > 0;
			}
		});
		SliderDatTienView2 slider = (SliderDatTienView2) d.findViewById(R.id.slider_datien);
		for (int i = 0; i < plus; i++)
			d.findViewById(R.id.btn_plus).performClick();
		d.findViewById(R.id.set).performClick();
		return slider;
	}
}
