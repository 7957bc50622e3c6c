/*
 * Plays a Phỏm round against the GameServer bot named "bot" plus the table id, only by tapping the
 * app's cards and buttons. move() reads actions.currentGroup, presses the one button that suits
 * that group, then waits up to 10 s for the group to change. passUntil calls it over and over
 * until GROUP_DONE. The drew, ate and laid flags record which kinds of move happened. A second
 * test seats a ready bot first, then checks that the joining user's ready button sets their seat
 * ready and swaps in the unready button.
 */
package htg.beme.tienlen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import htg.beme.tienlen.App;
import htg.beme.tienlen.Util;
import htg.beme.tienlen.views.ActionGroupPhom;
import htg.beme.tienlen.views.CardPhom6hLayout;
import htg.beme.tienlen.views.CardViewPhom;
import htg.ibeme.tienlen.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.GameServer;

/** A Phỏm round from the table list against the stand-in's bot, played by tapping the app's cards and buttons. */
@RunWith(RobolectricTestRunner.class)
public class GamePhomActivityTest {
	App app;
	GamePhomActivity game;
	CardPhom6hLayout hand;
	ActionGroupPhom actions;
	/**
	 * These are set by move() and read after the round; they are never reset, because each test
	 * builds a new instance.
	 */
	boolean drew, ate, laid;

	@After
	public void end() {
		if (app != null)
			app.controller.pause();
	}

	@Test
	public void aRoundIsPlayedToItsResult() throws Exception {
		App.servers();
		final GameServer.Table t = App.game.addTable("phom", 1000, 4, "");
		open("ph_round", t);
		actions.btn_start.performClick();
		app.passUntil(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				move();
				return actions.currentGroup == ActionGroupPhom.GROUP_DONE;
			}
		}, 60000);
		// Only drawing and laying are required; whether a card is eaten depends on the deal.
		assertTrue(drew && laid);
		GameServer.Account me = App.game.accounts.get("ph_round"), bot = App.game.accounts.get("bot" + t.id);
		// The round only moves money between the two players, so their balances still add up to
		// 100000 + 1000000.
		assertEquals(100000 + 1000000, me.balance + bot.balance);
		assertEquals(Util.formatCurrency(me.balance), game.player_6h.money.getText().toString());
		assertEquals(Util.formatCurrency(bot.balance), game.player_12h.money.getText().toString());
		// The result text must show points, a Cháy or an Ù.
		assertTrue(App.texts(game), App.texts(game).matches(".*(điểm|Cháy|Ù).*"));
	}

	@Test
	public void aGuestAtTheTableTogglesReady() throws Exception {
		App.servers();
		GameServer.Table t = App.game.addTable("phom", 1000, 4, "");
		// The bot is seated and ready before the user opens the table, so the user joins as a
		// guest.
		App.game.sit(t, App.game.bot("bot" + t.id), null).ready = true;
		open("ph_ready", t);
		final GameServer.Seat me = t.seatOf(App.game.accounts.get("ph_ready"));
		app.passUntil(new Callable<Boolean>() {
			public Boolean call() {
				return actions.btn_ready.isShown() && !actions.btn_unready.isShown();
			}
		}, 10000);
		actions.btn_ready.performClick();
		app.passUntil(new Callable<Boolean>() {
			public Boolean call() {
				return me.ready && actions.btn_unready.isShown() && !actions.btn_ready.isShown();
			}
		}, 10000);
	}

	/** From the start: log in, open Phỏm in the lobby, tap the table in the list. */
	void open(String user, GameServer.Table t) throws Exception {
		app = App.launch();
		game = BacayRoundsTest.open(app, user, R.id.game_phom, 0, t, GamePhomActivity.class);
		hand = (CardPhom6hLayout) game.findViewById(R.id.phomLayout6h);
		actions = game.actions;
	}

	/** One move for the group of buttons shown, then waits for the screen to answer it. */
	void move() throws Exception {
		final int group = actions.currentGroup;
		switch (group) {
		// A hand that can end with an Ù takes it at once.
		case ActionGroupPhom.GROUP_DROP_U:
			actions.btn_u1.performClick();
			break;
		case ActionGroupPhom.GROUP_DROP: {
			List<ArrayList<Integer>> sets = hand.getListPhomTotNhat();
			CardViewPhom drop = null;
			for (CardViewPhom c : cards()) {
				// Any card still lifted is tapped down, so that only the chosen drop is lifted.
				if (c.isSelected())
					GameTlmnActivity2Test.tap(c);
				boolean inSet = false;
				for (List<Integer> set : sets == null ? new ArrayList<ArrayList<Integer>>() : sets)
					inSet |= set.contains(c.getCardId());
				// The drop is the highest rank (id / 4) among the cards that are neither caught
				// nor in a best set. For example, with 8 and 45 both free, 45 / 4 = 11 beats 8 / 4
				// = 2, so 45 is dropped.
				if (!c.isCatched && !inSet && (drop == null || c.getCardId() / 4 > drop.getCardId() / 4))
					drop = c;
			}
			GameTlmnActivity2Test.tap(drop);
			actions.btn_drop.performClick();
			break;
		}
		case ActionGroupPhom.GROUP_DRAW: {
			// The hand size is taken before trying to catch. If it grows within 1.5 s, the catch
			// succeeded and the method returns without drawing or waiting, and the outer loop
			// calls it again.
			final int n = cards().size();
			actions.btn_catch.performClick();
			if (app.pass(new Callable<Boolean>() {
				public Boolean call() {
					return cards().size() > n;
				}
			}, 1500)) {
				ate = true;
				return;
			}
			actions.btn_draw.performClick();
			drew = true;
			break;
		}
		case ActionGroupPhom.GROUP_HA:
			actions.btn_chay.performClick();
			laid = true;
			break;
		case ActionGroupPhom.GROUP_HA2:
			actions.btn_ha2.performClick();
			laid = true;
			break;
		case ActionGroupPhom.GROUP_GUI:
			(hand.getListUpCard().isEmpty() ? actions.btn_no_gui : actions.btn_gui).performClick();
			break;
		default:
			// Any other group, such as waiting for the bot, presses nothing, so passUntil simply
			// polls again.
			return;
		}
		// The result of pass is ignored, so a group that never changes does not fail the test
		// here; only the outer 60 s wait does.
		app.pass(new Callable<Boolean>() {
			public Boolean call() {
				return actions.currentGroup != group;
			}
		}, 10000);
	}

	List<CardViewPhom> cards() {
		List<CardViewPhom> v = new ArrayList<CardViewPhom>();
		for (int i = 0; i < hand.getChildCount(); i++)
			if (hand.getChildAt(i) instanceof CardViewPhom && ((CardViewPhom) hand.getChildAt(i)).getCardId() >= 0)
				v.add((CardViewPhom) hand.getChildAt(i));
		return v;
	}
}
