package htg.beme.tienlen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import htg.beme.tienlen.App;
import htg.beme.tienlen.Util;
import htg.beme.tienlen.data.Card;
import htg.beme.tienlen.views.ActionGroupChan;
import htg.beme.tienlen.views.CanvasViewChan6h;
import htg.beme.tienlen.views.TableChanView;
import htg.ibeme.tienlen.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.GameServer;

/** A Chắn round from the table list against the stand-in's bot, played by tapping the app's cards and buttons. */
@RunWith(RobolectricTestRunner.class)
public class GameChanActivityTest {
	App app;
	GameChanActivity game;
	ActionGroupChan actions;
	boolean dropped, drew, ate;

	@After
	public void end() {
		if (app != null)
			app.controller.pause();
	}

	@Test
	public void aRoundIsPlayedToItsResult() throws Exception {
		App.servers();
		App.game.addAccount("ch_round", "123456", 100000, 1);
		final GameServer.Table t = App.game.addTable("chan", 1000, 4, "");
		t.quick = 10;
		app = App.launch();
		App.login(app, "ch_round", "123456");
		app.click(R.id.game_chan);
		final TablesActivity list = app.waitFor(TablesActivity.class, 10000);
		until(new Callable<Boolean>() {
			public Boolean call() {
				return row(list, t.id) != null;
			}
		}, 10000);
		row(list, t.id).layout.performClick();
		game = app.waitFor(GameChanActivity.class, 10000);
		actions = game.actions;
		until(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				move();
				return dropped && drew && ate || !game.isPlaying && dropped;
			}
		}, 90000);
		System.out.println("CHAN dropped " + dropped + " drew " + drew + " ate " + ate + " " + App.texts(game));
	}

	/** One move for the buttons shown, then waits for the screen to answer it. */
	void move() throws Exception {
		final int group = actions.currentGroup;
		final List<Integer> hand = game.lstCardOnHand;
		int offered = game.currentIdCard;
		switch (group) {
		case ActionGroupChan.GROUP_DROP:
		case ActionGroupChan.GROUP_TRACUA: {
			int drop = hand.get(0);
			for (int c : hand)
				if (partner(hand, c) < 0)
					drop = c;
			if (!select(drop))
				return;
			(group == ActionGroupChan.GROUP_DROP ? actions.btn_drop : actions.btn_tracua).performClick();
			dropped = true;
			break;
		}
		case ActionGroupChan.GROUP_ANBOC:
		case ActionGroupChan.GROUP_ANDUOI: {
			int mine = partner(hand, offered);
			if (mine >= 0) {
				if (!select(mine))
					return;
				(group == ActionGroupChan.GROUP_ANBOC ? actions.btn_an : actions.btn_an2).performClick();
				ate = true;
			} else if (group == ActionGroupChan.GROUP_ANBOC) {
				game.findViewById(R.id.btn_boc).performClick();
				drew = true;
			} else
				actions.btn_duoi.performClick();
			break;
		}
		case ActionGroupChan.GROUP_CHIU:
			actions.btn_chiu.performClick();
			break;
		default:
			return;
		}
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return actions.currentGroup != group;
			}
		}, 10000);
	}

	static int partner(List<Integer> hand, int card) {
		for (int c : hand)
			if (c != card && c / 12 == card / 12)
				return c;
		return -1;
	}

	/** Taps the card in the fan of my hand, as a finger on the card's top. */
	boolean select(int id) {
		CanvasViewChan6h fan = game.canvas;
		for (int i = 0; i < fan.totalCard && i < fan.listCard.size(); i++) {
			Card card = fan.listCard.get(i);
			if (card.getId() == id) {
				long now = SystemClock.uptimeMillis();
				fan.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, card.getxCircle(), card.getyCircle(), 0));
				return fan.cardIdSelected == i;
			}
		}
		return false;
	}

	static TableChanView row(TablesActivity list, int id) {
		for (View r : TablesActivityTest.rows(list))
			if (((TableChanView) r).id == id)
				return (TableChanView) r;
		return null;
	}

	boolean waitFor(Callable<Boolean> done, long ms) throws Exception {
		long end = System.currentTimeMillis() + ms;
		while (!done.call()) {
			if (System.currentTimeMillis() > end)
				return false;
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			app.idle();
			Thread.sleep(5);
		}
		return true;
	}

	void until(Callable<Boolean> done, long ms) throws Exception {
		if (!waitFor(done, ms))
			throw new AssertionError("showing " + App.texts(app.activity));
	}
}
