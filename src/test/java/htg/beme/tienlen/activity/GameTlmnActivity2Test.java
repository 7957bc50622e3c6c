package htg.beme.tienlen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import htg.beme.tienlen.App;
import htg.beme.tienlen.Util;
import htg.beme.tienlen.gambling.CardMapper;
import htg.beme.tienlen.proto.CommonString;
import htg.beme.tienlen.proto.CommonVectorValue;
import htg.beme.tienlen.proto.LoginResponse;
import htg.beme.tienlen.views.AvatarView;
import htg.beme.tienlen.views.CardView;
import htg.beme.tienlen.views.CardViewPhom;
import htg.ibeme.tienlen.R;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.Socket;
import java.time.Duration;
import java.util.Vector;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.GameServer;

/** A Tiến lên table reached from the lobby: a round against the stand-in's bot, and the jobs of the table itself. */
@RunWith(RobolectricTestRunner.class)
public class GameTlmnActivity2Test {
	App app;
	GameTlmnActivity2 game;

	/**
	 * Pauses the running activity after every test, including a failed one. It is skipped when
	 * setup failed before launch.
	 */
	@After
	public void end() {
		if (app != null)
			app.controller.pause();
	}

	@Test
	public void aRoundIsPlayedByTappingCardsToItsResult() throws Exception {
		final GameServer.Table t = table("tl_round", 1000);
		final GameServer.Account me = App.game.accounts.get("tl_round");
		final AvatarView bot = game.player_12h;
		assertEquals(View.VISIBLE, bot.getVisibility());
		// The bot's seat shows "Sẵn sàng" in its name field before the round.
		assertEquals("Sẵn sàng", bot.username.getText().toString());
		game.btn_start.performClick();
		run(new Callable<Boolean>() {
			public Boolean call() {
				return hand().size() == 13;
			}
		});
		// on my turn: lead with my lowest card, or beat the card on the table with my lowest higher one, or pass
		run(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				// A drop button shows only on my turn. The loop ends once the result's done button
				// shows.
				if (game.btn_drop_2.isShown() || game.btn_drop.isShown())
					move();
				return game.btn_done.isShown();
			}
		});
		// the result: the loser paid the blind to the winner, both seats show the new balances
		GameServer.Account b = App.game.accounts.get("bot" + t.id);
		// The two balances keep their starting sum of 1,100,000: what one loses, the other gains.
		assertEquals(100000 + 1000000, me.balance + b.balance);
		// Exactly one blind of 1000 moves, in either direction.
		assertTrue(me.balance == 100000 + 1000 || me.balance == 100000 - 1000);
		assertEquals(Util.formatCurrency(me.balance), game.player_6h.money.getText().toString());
		assertEquals(Util.formatCurrency(b.balance), bot.money.getText().toString());
		// the next round: the host may start again
		game.btn_done.performClick();
		// Lets the done tap take effect before the start button is checked.
		step();
		assertTrue(game.btn_start.isShown());
	}

	@Test
	public void blindChatKickAndLeaveGoThroughTheTable() throws Exception {
		final GameServer.Table t = table("tl_host", 1000);
		// the host sets the blind from the options menu
		game.btn_option.performClick();
		game.option_blind.performClick();
		Dialog blind = ShadowDialog.getLatestDialog();
		// One step up from 1000. Only a change is checked, and the deposit text must show the new
		// blind.
		blind.findViewById(R.id.btn_plus).performClick();
		blind.findViewById(R.id.set).performClick();
		run(new Callable<Boolean>() {
			public Boolean call() {
				return t.blind != 1000 && game.tableDeposit.getText().toString().contains(Util.formatCurrencyNotRoundUp(t.blind));
			}
		});
		// another player sits down at 3h and chats: the bubble shows at that seat
		Socket other = player("tl_guest", t);
		try {
			run(new Callable<Boolean>() {
				public Boolean call() {
					return "tl_guest".equals(game.player_3h.username.getText().toString());
				}
			});
			// Service 50 carries chat lines.
			send(other, 50, CommonString.newBuilder().setValue("Chào cả bàn").build().toByteArray());
			run(new Callable<Boolean>() {
				public Boolean call() {
					return bubble("Chào cả bàn") != null && game.mChatAdapter.getCount() == 1;
				}
			});
			// (the bubble fades out at once under Robolectric: it is checked by where the screen put it)
			assertTrue(bubble("Chào cả bàn").getRules()[RelativeLayout.ALIGN_PARENT_RIGHT] != 0);
			// my chat from the chat box reaches the other seat
			game.findViewById(R.id.btn_chat).performClick();
			Dialog chat = ShadowDialog.getLatestDialog();
			((EditText) chat.findViewById(R.id.txt)).setText("Chơi thôi");
			chat.findViewById(R.id.done).performClick();
			CommonVectorValue heard;
			// Messages from other senders are skipped. The first string is the sender and the
			// second is the text.
			do
				heard = CommonVectorValue.parseFrom(read(other, 50));
			while (!"tl_host".equals(heard.getLstStringValue().get(0)));
			assertEquals("Chơi thôi", heard.getLstStringValue().get(1));
			// the host kicks that player: the seat empties
			game.btn_option.performClick();
			game.option_kick.performClick();
			ListView players = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview);
			// The kick list is searched by name, not by position.
			for (int i = 0; i < players.getCount(); i++)
				if ("tl_guest".equals(players.getItemAtPosition(i)))
					players.performItemClick(null, i, i);
			run(new Callable<Boolean>() {
				public Boolean call() {
					return game.player_3h.username.getText().length() == 0;
				}
			});
			assertEquals(null, t.seatOf(App.game.accounts.get("tl_guest")));
			// my own line shows once: the server sends it to the other seats only
			assertEquals(2, game.mChatAdapter.getCount());
		} finally {
			// Closes the guest's socket even when an assertion above fails.
			other.close();
		}
		// leave: the back button, then leave in the menu, returns to the table list
		game.findViewById(R.id.btnback).performClick();
		// MENU_BACK is the leave item in the menu that the back button opens.
		game.findViewById(game.MENU_BACK).performClick();
		app.waitFor(TablesActivity.class, 10000);
		assertEquals(null, t.seatOf(App.game.accounts.get("tl_host")));
	}

	void move() throws Exception {
		final int onTable = lastOnTable();
		CardViewPhom play = null;
		// A beat of -1 means a lead, so any card qualifies. Otherwise the card on the table sets
		// the bar.
		long beat = game.btn_drop_2.isShown() || onTable < 0 ? -1 : tl(onTable);
		for (CardViewPhom c : hand())
			if (tl(c.getCardId()) > beat && (play == null || tl(c.getCardId()) < tl(play.getCardId())))
				play = c;
		final int left = hand().size();
		if (play == null) {
			game.btn_skip_turn.performClick();
		} else {
			// Selection needs a touch, not a click, and the assertion confirms that the card was
			// picked.
			tap(play);
			assertTrue(play.isSelected());
			(game.btn_drop_2.isShown() ? game.btn_drop_2 : game.btn_drop).performClick();
		}
		// Waits until the play or pass has landed, so the next call does not act twice on one
		// turn.
		run(new Callable<Boolean>() {
			public Boolean call() {
				return hand().size() < left || lastOnTable() != onTable;
			}
		});
	}

	/** From the start: log in, choose Tiến lên in the lobby and tap the table of the given blind in the list. */
	GameServer.Table table(String user, long blind) throws Exception {
		App.servers();
		GameServer.Table t = App.game.addTable("tienlenmn", blind, 4, "");
		app = App.launch();
		game = BacayRoundsTest.open(app, user, R.id.game_tlmn, 0, t, GameTlmnActivity2.class);
		return t;
	}

	Vector<CardViewPhom> hand() {
		Vector<CardViewPhom> v = new Vector<CardViewPhom>();
		ViewGroup layout = (ViewGroup) game.findViewById(R.id.tlLayout6h);
		for (int i = 0; i < layout.getChildCount(); i++)
			if (layout.getChildAt(i) instanceof CardViewPhom && ((CardViewPhom) layout.getChildAt(i)).getCardId() >= 0)
				v.add((CardViewPhom) layout.getChildAt(i));
		return v;
	}

	/** The layout of the chat bubble showing the text on the table, or null. */
	RelativeLayout.LayoutParams bubble(String text) {
		for (int i = 0; i < game.table.getChildCount(); i++)
			if (game.table.getChildAt(i) instanceof TextView && text.equals(((TextView) game.table.getChildAt(i)).getText().toString()))
				return (RelativeLayout.LayoutParams) game.table.getChildAt(i).getLayoutParams();
		return null;
	}

	/** The card last played: the newest card on the table not yet due to be cleared; -1 if none. */
	int lastOnTable() {
		ViewGroup deck = (ViewGroup) game.findViewById(R.id.tlCardLayout);
		// Scans from the last child, the newest card, and skips cards marked for removal.
		for (int i = deck.getChildCount() - 1; i >= 0; i--)
			if (!((CardView) deck.getChildAt(i)).needRemove)
				return ((CardView) deck.getChildAt(i)).getCardId();
		return -1;
	}

	static long tl(int renderId) {
		Vector<Integer> v = new Vector<Integer>();
		v.add(renderId);
		// Maps one render id to its Tiến lên order value. A higher value beats a lower one in
		// move.
		return (Long) CardMapper.convertCardRenderToTienLen(v).get(0);
	}

	static void tap(View v) {
		long now = SystemClock.uptimeMillis();
		// Down and up at the same instant, at (5, 5) inside the view.
		v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
	}

	/** Lets 100 ms of the app's time pass (its delayed steps and animations) and follows a started activity. */
	void step() throws Exception {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		app.idle();
		// Gives other threads a moment to answer before the next check.
		Thread.sleep(5);
	}

	void run(Callable<Boolean> done) throws Exception {
		// Wall-time bound of 30 s. On failure the message lists the texts showing.
		long end = System.currentTimeMillis() + 30000;
		while (!done.call()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("showing " + App.texts(app.activity));
			step();
		}
	}

	/** Another player on its own socket: logs in and sits at the table. */
	static Socket player(String name, GameServer.Table t) throws Exception {
		App.game.addAccount(name, "654321", 100000, 1);
		Socket s = new Socket("127.0.0.1", App.game.getPort());
		// An empty login request answers with the seed. Name and password follow, with the
		// password encrypted by that seed.
		send(s, 1, new byte[0]);
		int seed = LoginResponse.parseFrom(read(s, 1)).getSeedCode();
		send(s, 1, CommonVectorValue.newBuilder().addElementLstStringValue(name)
				.addElementLstStringValue(Util.encryptNew("654321", seed)).build().toByteArray());
		read(s, 1);
		// Service 51 with the table id and an empty string seats the player. Its reply is read
		// before returning.
		send(s, 51, CommonVectorValue.newBuilder().addElementLstIntValue(t.id).addElementLstStringValue("").build()
				.toByteArray());
		read(s, 51);
		return s;
	}

	static void send(Socket s, int service, byte[] body) throws Exception {
		TablesActivityTest.send(new DataOutputStream(s.getOutputStream()), service, body);
	}

	static byte[] read(Socket s, int service) throws Exception {
		// Reads time out after 10 s, so a missing reply fails instead of hanging.
		s.setSoTimeout(10000);
		return TablesActivityTest.read(new DataInputStream(s.getInputStream()), service);
	}
}
