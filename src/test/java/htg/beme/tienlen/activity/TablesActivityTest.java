/*
 * Each test adds an account to `App.game`, logs the app in and opens one game's table list, then
 * polls with `app.until` because rows appear only after the server answers. Rows on screen are
 * checked against the tables held in `App.game`. The create and join tests drive dialogs and then
 * use `started` to catch the game's intent without running that activity, comparing its extras
 * with the table the server now records on the account. The invitation test opens a second raw
 * socket through `invite`, which speaks the frame format that `send` writes and `read` parses.
 */
package htg.beme.tienlen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import htg.beme.tienlen.App;
import htg.beme.tienlen.Util;
import htg.beme.tienlen.gambling.PokerPlayer;
import htg.beme.tienlen.gambling.XocdiaPlayer;
import htg.beme.tienlen.parceableobject.BacayPlayers;
import htg.beme.tienlen.parceableobject.PokerPlayers;
import htg.beme.tienlen.parceableobject.XocdiaPlayers;
import htg.beme.tienlen.proto.CommonString;
import htg.beme.tienlen.proto.CommonVectorValue;
import htg.beme.tienlen.proto.LoginResponse;
import htg.beme.tienlen.views.TableView;
import htg.ibeme.tienlen.R;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.Socket;
import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.GameServer;

/** The table lists of the lobby's games: list, create, a locked table, an invitation. */
@RunWith(RobolectricTestRunner.class)
public class TablesActivityTest {

	/**
	 * Adds the account with password 123456 and 100000 before launching, so the login can succeed.
	 * It returns once the game button is clicked, so callers still wait for the table list
	 * activity themselves.
	 */
	static App lobby(String user, int gameButton) throws Exception {
		App.servers();
		App.game.addAccount(user, "123456", 100000, 1);
		App app = App.launch();
		App.login(app, user, "123456");
		app.click(gameButton);
		return app;
	}

	@Test
	public void listShowsTheServersTables() throws Exception {
		final App app = lobby("tbl_list", R.id.game_3cay);
		app.waitFor(TablesActivity.class, 10000);
		// Keeps the first three bacay tables of the server, which the list must show.
		final Vector<GameServer.Table> seeded = new Vector<GameServer.Table>(App.game.tables.get("bacay").subList(0, 3));
		app.until(new java.util.concurrent.Callable<Boolean>() {
			public Boolean call() {
				// Counts only laid-out rows, so it waits until at least three are on screen.
				return rows(app.activity).size() >= 3;
			}
		}, 10000);
		String texts = App.texts(app.activity);
		for (GameServer.Table t : seeded) {
			// Each row reads as the table id plus one, padded to three digits, then the formatted
			// blind, e.g. id 4 shows "005 | " and the blind.
			assertTrue(texts, texts.contains(String.format("%03d", t.id + 1) + " | " + Util.formatCurrency("" + t.blind)));
			for (View row : rows(app.activity))
				if (((TableView) row).id == t.id)
					assertEquals(t.password.length() > 0, ((TableView) row).locking.getVisibility() == View.VISIBLE);
		}
		assertTrue(texts, texts.contains("0/4"));
	}

	@Test
	public void createOpensTheGameWithItsExtras() throws Exception {
		App app = lobby("tbl_create", R.id.game_3cay);
		app.waitFor(TablesActivity.class, 10000);
		// Searches the whole window for the label, since the create control is found by its text.
		clickText(app.activity.getWindow().getDecorView(), "Tạo bàn");
		// Confirms the create dialog without changing anything, which gives the deposit of 500
		// checked below.
		ShadowDialog.getLatestDialog().findViewById(R.id.set).performClick();
		Intent game = started(GameBacayActivity.class);
		// The server records where the creator now sits, which names the table to compare the
		// extras with.
		GameServer.Table t = App.game.accounts.get("tbl_create").table;
		assertEquals("bacay", t.code);
		assertEquals(500, game.getLongExtra("deposit", 0));
		// The table name uses the id plus one, e.g. id 0 gives "Bàn 1".
		assertEquals("Bàn " + (t.id + 1), game.getStringExtra("tblname"));
		// The default of true makes a missing extra fail too.
		assertEquals(false, game.getBooleanExtra("resume", true));
		BacayPlayers players = game.getParcelableExtra("players");
		assertEquals("tbl_create", players.lstBacayPlayer.get(0).username);
	}

	@Test
	public void lockedTableJoinsWithItsPassword() throws Exception {
		final App app = lobby("tbl_lock", R.id.game_xocdia);
		app.waitFor(TablesXocdiaActivity.class, 10000);
		// Uses the third seeded xocdia table and types its own password into the dialog.
		final GameServer.Table locked = App.game.tables.get("xocdia").get(2);
		app.until(new java.util.concurrent.Callable<Boolean>() {
			public Boolean call() {
				// `row` matches only xocdia rows, so it serves this list alone.
				return row(app.activity, locked.id) != null;
			}
		}, 10000);
		((TableXocdiaView) row(app.activity, locked.id)).layout.performClick();
		Dialog pass = ShadowDialog.getLatestDialog();
		((EditText) pass.findViewById(R.id.edt_pass)).setText(locked.password);
		pass.findViewById(R.id.set).performClick();
		Intent game = started(GameXocdiaActivity.class);
		// The server must now seat this user at exactly the locked table.
		assertEquals(locked, App.game.accounts.get("tbl_lock").table);
		assertEquals(locked.blind, game.getLongExtra("deposit", 0));
		assertEquals("Bàn " + (locked.id + 1), game.getStringExtra("tblname"));
		Vector<String> names = new Vector<String>();
		for (XocdiaPlayer p : ((XocdiaPlayers) game.getParcelableExtra("players")).lstXocdiaPlayer)
			names.add(p.username);
		assertTrue(names.toString(), names.contains("tbl_lock"));
	}

	@Test
	public void acceptedInvitationJoinsTheTable() throws Exception {
		final App app = lobby("tbl_guest", R.id.game_poker);
		app.waitFor(TablesPokerActivity.class, 10000);
		GameServer.Table t = App.game.tables.get("poker").get(1);
		// The host stays seated and connected while the socket is open, and the finally block
		// closes it.
		Socket host = invite("tbl_host", t, "tbl_guest");
		try {
			app.until(new java.util.concurrent.Callable<Boolean>() {
				public Boolean call() {
					// The invitation names the host and the table number, the id plus one.
					return App.texts(app.activity).contains("tbl_host mời bạn vào bàn " + (t.id + 1));
				}
			}, 10000);
			ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
			Intent game = started(GamePokerActivity9.class);
			assertEquals(t, App.game.accounts.get("tbl_guest").table);
			assertEquals(t.blind, game.getLongExtra("deposit", 0));
			Vector<String> names = new Vector<String>();
			for (PokerPlayer p : ((PokerPlayers) game.getParcelableExtra("players")).lstPokerPlayer)
				names.add(p.username);
			assertTrue(names.toString(), names.contains("tbl_host") && names.contains("tbl_guest"));
		} finally {
			host.close();
		}
	}

	/**
	 * Collects only the rows the `ListView` has laid out as children, not every adapter item.
	 */
	static Vector<View> rows(android.app.Activity a) {
		Vector<View> v = new Vector<View>();
		ListView list = (ListView) a.findViewById(R.id.table_scrollView);
		for (int i = 0; i < list.getChildCount(); i++)
			v.add(list.getChildAt(i));
		return v;
	}

	/**
	 * Returns null until the row exists, which the polling callers wait on.
	 */
	static View row(android.app.Activity a, int id) {
		for (View r : rows(a))
			if (r instanceof TableXocdiaView && ((TableXocdiaView) r).id == id)
				return r;
		return null;
	}

	static void clickText(View v, String text) {
		// A match is clicked and its branch ends, but the search goes on through the other
		// subtrees, so every matching view is clicked.
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			v.performClick();
			return;
		}
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				clickText(((ViewGroup) v).getChildAt(i), text);
	}

	/** Runs the main looper until the app starts an activity; returns its intent without running it. */
	static Intent started(Class<?> cls) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			// Runs the tasks posted to the main looper so the click's work completes.
			shadowOf(Looper.getMainLooper()).idle();
			// Robolectric records a started activity without creating it, and this call removes
			// the intent from its queue.
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (next != null) {
				// The first activity started must be the expected one; another fails at once.
				assertEquals(cls.getName(), next.getComponent().getClassName());
				return next;
			}
			// Lets the network threads deliver replies before the next round.
			Thread.sleep(20);
		}
		throw new AssertionError("no activity started");
	}

	/** Another player: logs in to the stand-in on its own socket, sits at the table and invites the user (service 67). */
	static Socket invite(String from, GameServer.Table t, String to) throws Exception {
		App.game.addAccount(from, "654321", 100000, 1);
		Socket s = new Socket("127.0.0.1", App.game.getPort());
		DataOutputStream out = new DataOutputStream(s.getOutputStream());
		DataInputStream in = new DataInputStream(s.getInputStream());
		// An empty service-1 request brings a login response whose seed encrypts the password sent
		// in the second service-1 request.
		send(out, 1, new byte[0]);
		int seed = LoginResponse.parseFrom(read(in, 1)).getSeedCode();
		send(out, 1, CommonVectorValue.newBuilder().addElementLstStringValue(from)
				.addElementLstStringValue(Util.encryptNew("654321", seed)).build().toByteArray());
		// `read` drops frames of other services, so pushes sent in between are skipped.
		read(in, 1);
		// Service 51 takes the table id and password, the same join frame `SocketRoundTripTest`
		// checks.
		send(out, 51, CommonVectorValue.newBuilder().addElementLstIntValue(t.id).addElementLstStringValue(t.password).build()
				.toByteArray());
		read(in, 51);
		// Service 67 carries the invited user's name; no reply is awaited.
		send(out, 67, CommonString.newBuilder().setValue(to).build().toByteArray());
		return s;
	}

	/**
	 * Frame layout: two bytes 'K' '2', the service and the body length as big-endian ints, then
	 * the body; an empty body gives ten bytes.
	 */
	static void send(DataOutputStream out, int service, byte[] body) throws Exception {
		out.writeByte('K');
		out.writeByte('2');
		out.writeInt(service);
		out.writeInt(body.length);
		out.write(body);
		out.flush();
	}

	static byte[] read(DataInputStream in, int service) throws Exception {
		while (true) {
			// Skips the two marker bytes without checking them.
			in.readShort();
			int svc = in.readInt();
			byte[] body = new byte[in.readInt()];
			in.readFully(body);
			// Blocks until a frame of the wanted service arrives.
			if (svc == service)
				return body;
		}
	}
}
