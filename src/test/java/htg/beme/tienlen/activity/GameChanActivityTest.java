package htg.beme.tienlen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import htg.beme.tienlen.App;
import htg.beme.tienlen.BemContext;
import htg.beme.tienlen.Util;
import htg.beme.tienlen.data.Card;
import htg.beme.tienlen.data.KParser2;
import htg.beme.tienlen.gambling.ChanPlayer;
import htg.beme.tienlen.gambling.ChanPlayerWrapper;
import htg.beme.tienlen.net.K2P;
import htg.beme.tienlen.net.KEvent;
import htg.beme.tienlen.proto.CommonVectorValue;
import htg.beme.tienlen.views.ActionGroupChan;
import htg.beme.tienlen.views.CanvasViewChan6h;
import htg.beme.tienlen.views.TableChanView;
import htg.ibeme.tienlen.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.GameServer;

/** A Chắn round from the table list against the stand-in's bot, played by tapping the app's cards and buttons. */
@RunWith(RobolectricTestRunner.class)
public class GameChanActivityTest {
	App app;
	GameChanActivity game;
	ActionGroupChan actions;
	/**
	 * Set by move() when it makes each kind of move; the round test ends only once all three are
	 * true.
	 */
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
		// play on (a round ends without a winner when the stock runs out: then the next one) until a drop, a draw
		// and an eat are made and the round's result is shown
		until(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				move();
				return dropped && drew && ate && !game.isPlaying;
			}
		}, 150000);
		GameServer.Account me = App.game.accounts.get("ch_round"), bot = App.game.accounts.get("bot" + t.id);
		// Only the digits of the chicken label are kept: "1.000 đ" reads as 1000.
		long pot = Long.parseLong(((TextView) game.findViewById(R.id.txt_chicken)).getText().toString().replaceAll("\\D", ""));
		// No money is made or lost: the starting balances, 100000 mine and the rest the bot's, add
		// up to the two balances plus the pot.
		assertEquals(100000 + 1000000, me.balance + bot.balance + pot);
		assertEquals(Util.formatCurrency(me.balance), game.player_6h.money.getText().toString());
		assertEquals(Util.formatCurrency(bot.balance), game.player_12h.money.getText().toString());
	}

	@Test
	public void theFlagsOfEachMoveChooseTheButtonsAndTheCallsOfAnU() throws Exception {
		App.servers();
		// The shared context is saved here and restored in finally, so later tests see it as
		// before.
		K2P session = BemContext.instance.session;
		String user = BemContext.instance.username, code = BemContext.instance.currentGameCode;
		try {
			BemContext.instance.session = new K2P();
			BemContext.instance.username = "ch_rules";
			BemContext.instance.currentGameCode = "chan";
			ArrayList<ChanPlayer> players = new ArrayList<ChanPlayer>();
			players.add(new ChanPlayer("ch_rules", 1, "", 6, true, false, false));
			players.add(new ChanPlayer("bot", 2, "", 0, false, true, false));
			Intent i = new Intent().putExtra("players", new ChanPlayerWrapper(players)).putExtra("deposit", 1000L)
					.putExtra("tblname", "1").putExtra("chan_house_u", -1).putExtra("chan_chicken_koin", -1)
					.putExtra("chan_vbao", new int[0]);
			// Opens the table screen straight from the intent; every server message below is fed
			// in by hand.
			app = App.start(GameChanActivity.class, i);
			game = (GameChanActivity) app.activity;
			actions = game.actions;
			// I lead with 20 cards: drop; nothing lifted, nothing is dropped
			Vector<Long> hand = new Vector<Long>();
			// Ids 0, 4, 8, … 76 all differ in id / 4, so no two cards of this hand form a chắn.
			for (long c = 0; c < 20; c++)
				hand.add(c * 4);
			server(8, KParser2.getChanStartGameResult(cvv(hand, 1, 4, 6)));
			assertEquals(ActionGroupChan.GROUP_DROP, actions.currentGroup);
			actions.btn_drop.performClick();
			// With no card lifted, the drop is refused by a toast and nothing is sent.
			assertEquals("Hãy nhấc quân bài để đánh!", toast());
			// the bot's card comes to me: eat it or draw
			server(9, KParser2.getChanDropCardResult(cvv(null, 2 | 8, 9, -1, 6, 0, 6, 0, "", "")));
			assertEquals(ActionGroupChan.GROUP_ANBOC, actions.currentGroup);
			assertTrue(game.findViewById(R.id.btn_boc).isShown());
			// my drawn card: eat it or pass it on; nothing lifted, nothing is eaten
			server(10, KParser2.getChanDrawCardResult(cvv(null, 2 | 16, 0, 13, 6, -1, 6, 22)));
			assertEquals(ActionGroupChan.GROUP_ANDUOI, actions.currentGroup);
			actions.btn_an2.performClick();
			assertEquals("Hãy nhấc quân bài để ăn!", toast());
			// passed on to the bot: I may only call an ù while it moves
			server(243, KParser2.getChanDuoiBaiResult(cvv(null, 2 | 8, 6, 0)));
			assertEquals(ActionGroupChan.GROUP_ONLY_U, actions.currentGroup);
			// the bot drops a card I hold three of: chíu or not
			server(9, KParser2.getChanDropCardResult(cvv(null, 4 | 32, 17, -1, 6, 0, 6, 0, "", "")));
			assertEquals(ActionGroupChan.GROUP_CHIU, actions.currentGroup);
			// my ù: the calls; none chosen is refused, Có chíu counts up to five
			server(63, KParser2.getChanUResult(cvv(null, 256, 6, 6, -2, -2, 0, -2, -2, 9, "ch_rules ù")));
			assertTrue(game.viewCuocU.isShow());
			game.viewCuocU.btn_xuong.performClick();
			assertEquals("Bạn phải chọn cược để xướng!", game.viewCuocU.info_cuoc.getText().toString());
			// Six taps on item 12 show that its count stops at five; item 0 is chosen as well.
			for (int k = 0; k < 6; k++)
				game.viewCuocU.gridView.performItemClick(null, 12, 12);
			game.viewCuocU.gridView.performItemClick(null, 0, 0);
			assertEquals("Xuông 5 chíu", game.viewCuocU.info_cuoc.getText().toString().trim());
			game.viewCuocU.btn_xuong.performClick();
			// The two chosen calls are sent as the ids 1 and 8.
			assertEquals(Arrays.asList(1, 8), game.lstIdXuongU);
		} finally {
			BemContext.instance.session = session;
			BemContext.instance.username = user;
			BemContext.instance.currentGameCode = code;
		}
	}

	/** A server message as the client's parser reads it, then the app's time for its delays. */
	void server(int event, Object[] args) {
		// After the message, the main looper runs 2 s ahead, so messages the screen posts with a
		// delay are handled before the checks.
		game.dispatchEvent(new KEvent(event, args));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
	}

	/**
	 * Strings go to the string list and every other value to the int list, in order; any
	 * non-string must be an Integer or the cast fails. With a hand, its ids follow the ints and
	 * "ch_rules" ends the strings.
	 */
	static CommonVectorValue cvv(Vector<Long> more, Object... values) {
		CommonVectorValue.Builder b = CommonVectorValue.newBuilder();
		for (Object v : values)
			if (v instanceof String)
				b.addElementLstStringValue((String) v);
			else
				b.addElementLstIntValue((Integer) v);
		if (more != null)
			for (long c : more)
				b.addElementLstIntValue(c);
		if (more != null)
			b.addElementLstStringValue("ch_rules");
		return b.build();
	}

	static String toast() {
		// Needs a toast with the custom layout to have been shown; the latest one is read.
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text_toast_custom)).getText().toString();
	}

	/** One move for the buttons shown, then waits for the screen to answer it. */
	void move() throws Exception {
		// The group is captured before acting, so the wait below can see it change.
		final int group = actions.currentGroup;
		final List<Integer> hand = game.lstCardOnHand;
		int offered = game.currentIdCard;
		switch (group) {
		case ActionGroupChan.GROUP_DROP:
		case ActionGroupChan.GROUP_TRACUA: {
			// Drops the last card with no partner; if every card has one, the first card.
			int drop = hand.get(0);
			for (int c : hand)
				if (partner(hand, c) < 0)
					drop = c;
			// A tap that did not select the card sends nothing; the next poll tries again.
			if (!select(drop))
				return;
			(group == ActionGroupChan.GROUP_DROP ? actions.btn_drop : actions.btn_tracua).performClick();
			dropped = true;
			break;
		}
		case ActionGroupChan.GROUP_ANBOC:
		case ActionGroupChan.GROUP_ANDUOI: {
			// my last card pairs the one offered: that is an ù, with its calls
			if (hand.size() == 1 && partner(hand, offered) >= 0) {
				(group == ActionGroupChan.GROUP_ANBOC ? actions.btn_anboc_bao_u : actions.btn_anduoi_bao_u).performClick();
				break;
			}
			// the first card offered is left for a draw
			int mine = group == ActionGroupChan.GROUP_ANBOC && !drew ? -1 : partner(hand, offered);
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
			(hand.size() == 3 ? actions.btn_chiu_bao_u : actions.btn_chiu).performClick();
			break;
		default:
			// Other groups get no move, except that a shown ù calls panel is answered with its
			// first item.
			if (game.viewCuocU != null && game.viewCuocU.isShow()) {
				game.viewCuocU.gridView.performItemClick(null, 0, 0);
				game.viewCuocU.btn_xuong.performClick();
			}
			return;
		}
		// A timeout here returns false and is ignored; the outer loop polls again.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return actions.currentGroup != group;
			}
		}, 10000);
	}

	/** Draws the hand's fan as the display would, each frame moving its spread on. */
	void frame() {
		// Draws the canvas onto an offscreen bitmap of its size; waitFor calls it on each pass.
		if (game != null && game.canvas.getVisibility() == View.VISIBLE)
			game.canvas.draw(new Canvas(Bitmap.createBitmap(game.canvas.getWidth(), game.canvas.getHeight(),
					Bitmap.Config.ARGB_8888)));
	}

	/** A card of the hand that pairs the given one: a chắn first (eating with a cạ while holding the chắn is punished). */
	static int partner(List<Integer> hand, int card) {
		int ca = -1;
		for (int c : hand)
			if (c != card && c / 4 == card / 4)
				return c;
			else if (c != card && c / 12 == card / 12)
				ca = c;
		return ca;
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

	/**
	 * Waits in wall-clock time: each pass runs the main looper 100 ms ahead, idles the app, draws
	 * a frame and sleeps 5 ms so other threads can run. Returns false on timeout rather than
	 * throwing.
	 */
	boolean waitFor(Callable<Boolean> done, long ms) throws Exception {
		long end = System.currentTimeMillis() + ms;
		while (!done.call()) {
			if (System.currentTimeMillis() > end)
				return false;
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			app.idle();
			frame();
			Thread.sleep(5);
		}
		return true;
	}

	/**
	 * Fails with the screen's texts, to show where the round stood.
	 */
	void until(Callable<Boolean> done, long ms) throws Exception {
		if (!waitFor(done, ms))
			throw new AssertionError("showing " + App.texts(app.activity));
	}
}
