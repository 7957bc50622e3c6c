// Stand-in for the game server's Liêng tables (not rebuilt): a shuffled deck, the antes and raises in turn, a plain bot, the pot to the best hand.
package stubserver;

import htg.beme.tienlen.proto.CommonInt;
import htg.beme.tienlen.proto.CommonVectorValue;
import htg.beme.tienlen.proto.GambPlayer;
import htg.beme.tienlen.proto.GambPlayerResult;
import htg.beme.tienlen.proto.GambResultResponse;
import htg.beme.tienlen.proto.JoinTableResponse;

import java.io.IOException;
import java.util.Arrays;
import java.util.Vector;

import stubserver.GameServer.Seat;
import stubserver.GameServer.Table;

/**
 * Everyone antes the blind and gets 3 cards; in turn from the host each player checks, calls, raises (76) or folds (78)
 * until all who stay have put in as much; the best hand takes the pot. Liêng 9 (lieng9p) starts its rounds by itself.
 * The bot checks or calls up to the blind and folds to a bigger raise.
 */
public class LiengGame extends BacayGame {

	LiengGame(String code) {
		super(code);
	}

	boolean nine() {
		return code.equals("lieng9p");
	}

	public int[] positions() {
		return nine() ? new int[] { 0, 4, 2, 6, 1, 3, 5, 7, 8 } : super.positions();
	}

	public void player(GambPlayer.Builder b, Table t, Seat s) {
		Round r = round(t);
		b.setBlind(s.playing && r.bets.containsKey(s) ? r.bets.get(s) : t.blind).setIsUpBo(r.folded.contains(s) ? 1 : 0);
	}

	public void response(JoinTableResponse.Builder b, Table t) {
		b.setMaxTo(t.blind * 10).setChickenKoin(t.blind).setSpeedType(10);
	}

	public void joined(GameServer server, Table t, Seat s) {
		if (nine())
			later(server, t, 2000);
	}

	public CommonVectorValue leave(Table t, Seat s, boolean kicked) {
		Round r = round(t);
		if (t.playing && active(t).size() < 2)
			end(t);
		else if (t.playing && r.turn == s)
			r.turn = next(t, null);
		return CommonVectorValue.newBuilder().addElementLstStringValue(s.account.username)
				.addElementLstStringValue(t.host == null ? "" : t.host.account.username)
				.addElementLstStringValue(t.playing && r.turn != null ? r.turn.account.username : "")
				.addElementLstIntValue(kicked ? 1 : 0).build();
	}

	public void request(GameServer server, Table t, Seat s, int service, byte[] body) throws IOException {
		Round r = round(t);
		switch (service) {
		case 53:
			ready(server, t, s);
			return;
		case 54:
			if (nine() || s != t.host || t.playing || !allReady(t)) {
				server.error(s.conn, "Chưa đủ người sẵn sàng để bắt đầu");
				return;
			}
			start(server, t);
			return;
		case 70: {
			long blind = CommonInt.parseFrom(body).getValue();
			if (s != t.host || t.playing || blind <= 0 || blind > s.account.balance) {
				server.error(s.conn, "Không đặt được mức cược này");
				return;
			}
			t.blind = blind;
			server.broadcast(t, 70, CommonVectorValue.newBuilder().addElementLstStringValue(s.account.username)
					.addElementLstIntValue(blind).build());
			return;
		}
		case 76: {
			long amount = CommonInt.parseFrom(body).getValue();
			if (!t.playing || r.turn != s || amount < r.level - r.bets.get(s) || r.bets.get(s) + amount > s.account.balance) {
				server.error(s.conn, "Không tố được mức này");
				return;
			}
			bet(server, t, s, amount);
			bots(server, t);
			return;
		}
		case 78:
			if (t.playing && r.turn == s) {
				fold(server, t, s);
				bots(server, t);
			}
			return;
		}
	}

	void start(GameServer server, Table t) {
		Round r = round(t);
		r.folded.clear();
		r.acted.clear();
		shuffle(server, t, 3);
		t.playing = true;
		for (Seat o : t.seats) {
			o.playing = true;
			o.ready = false;
			r.bets.put(o, t.blind);
		}
		r.level = t.blind;
		r.turn = t.host;
		for (Seat o : t.seats)
			if (o.conn != null) {
				CommonVectorValue.Builder b = CommonVectorValue.newBuilder().addElementLstStringValue(r.turn.account.username)
						.addElementLstIntValue(t.blind * t.seats.size()).addElementLstIntValue(point(o.cards));
				for (int c : o.cards)
					b.addElementLstIntValue(c);
				o.conn.send(54, b.build());
			}
		bots(server, t);
	}

	/** A check (0), a call (what is missing to the highest bet) or a raise (more). */
	void bet(GameServer server, Table t, Seat s, long amount) {
		Round r = round(t);
		r.bets.put(s, r.bets.get(s) + amount);
		if (r.bets.get(s) > r.level) {
			r.level = r.bets.get(s);
			r.acted.clear();
		}
		r.acted.add(s);
		Seat next = next(t, s);
		server.broadcast(t, 76, CommonVectorValue.newBuilder().addElementLstIntValue(next == null ? amount : r.level - r.bets.get(next))
				.addElementLstIntValue(amount).addElementLstIntValue(s.account.balance - r.bets.get(s))
				.addElementLstStringValue(s.account.username).addElementLstStringValue(next == null ? "" : next.account.username)
				.build());
		turn(server, t, next);
	}

	void fold(GameServer server, Table t, Seat s) {
		round(t).folded.add(s);
		Seat next = active(t).size() < 2 ? null : next(t, s);
		server.broadcast(t, 78, CommonVectorValue.newBuilder().addElementLstStringValue(s.account.username)
				.addElementLstStringValue(next == null ? "" : next.account.username).build());
		turn(server, t, next);
	}

	void turn(GameServer server, Table t, Seat next) {
		round(t).turn = next;
		if (next == null)
			result(server, t);
	}

	void bots(GameServer server, Table t) {
		Round r = round(t);
		while (t.playing && r.turn.isBot()) {
			long call = r.level - r.bets.get(r.turn);
			if (call > t.blind)
				fold(server, t, r.turn);
			else
				bet(server, t, r.turn, call);
		}
	}

	/** The next player after s (from the first if null) still in and owing a move; null when the betting is over. */
	static Seat next(Table t, Seat s) {
		Round r = round(t);
		Vector<Seat> v = active(t);
		int i = v.indexOf(s);
		for (int k = 1; k <= v.size(); k++) {
			Seat o = v.get((i + k) % v.size());
			if (!r.acted.contains(o))
				return o;
		}
		return null;
	}

	static Vector<Seat> active(Table t) {
		Vector<Seat> v = TienlenGame.playing(t);
		v.removeAll(round(t).folded);
		return v;
	}

	void result(GameServer server, Table t) {
		Round r = round(t);
		Seat best = null;
		long pot = 0;
		for (Seat o : active(t))
			if (best == null || value(o.cards) > value(best.cards))
				best = o;
		Vector<Seat> players = TienlenGame.playing(t);
		for (Seat o : players)
			pot += r.bets.get(o);
		GambResultResponse.Builder b = GambResultResponse.newBuilder();
		for (Seat o : players) {
			long money = (o == best ? pot : 0) - r.bets.get(o);
			o.account.balance += money;
			boolean open = !r.folded.contains(o);
			GambPlayerResult.Builder p = GambPlayerResult.newBuilder().setUsername(o.account.username)
					.setBalance(o.account.balance).setMoney(money).setPoint(open ? point(o.cards) : -1);
			for (int c : open ? o.cards : new Vector<Integer>())
				p.addElementLstCardId(c);
			b.addElementLstResult(p.build());
		}
		end(t);
		server.broadcast(t, 62, b.build());
		if (nine())
			later(server, t, 3000);
	}

	/** What the hand shows: 3000 sáp (three of a rank), 2000 liêng (three in a row, Q-K-A too), 1000 ảnh (three of J, Q, K), else the last digit of the points. */
	public static int point(Vector<Integer> cards) {
		int[] r = new int[3];
		int sum = 0;
		for (int i = 0; i < 3; i++) {
			r[i] = cards.get(i) / 4;
			sum += Math.min(r[i] + 1, 10);
		}
		Arrays.sort(r);
		if (r[0] == r[2])
			return 3000;
		if (r[0] + 1 == r[1] && r[1] + 1 == r[2] || r[0] == 0 && r[1] == 11 && r[2] == 12)
			return 2000;
		if (r[0] >= 10)
			return 1000;
		return sum % 10;
	}

	/** The order of hands: sáp, liêng, ảnh, then points; then the highest card. */
	static int value(Vector<Integer> cards) {
		return point(cards) * 100 + high(cards);
	}
}
