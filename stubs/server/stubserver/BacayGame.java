// Stand-in for the game server's Ba cây tables (not rebuilt): a shuffled deck, the flips the client asks for, plain bots, a result by the Ba cây points.
package stubserver;

import htg.beme.tienlen.proto.CommonInt;
import htg.beme.tienlen.proto.CommonVectorValue;
import htg.beme.tienlen.proto.GambPlayer;
import htg.beme.tienlen.proto.GambPlayerResult;
import htg.beme.tienlen.proto.GambResultResponse;
import htg.beme.tienlen.proto.JoinTableResponse;

import java.io.IOException;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Vector;

import stubserver.GameServer.Seat;
import stubserver.GameServer.Table;

/**
 * Ba cây (bacay): the host is the bank, each player plays his own bet against him. Ba cây gà (bacaynew): everyone puts
 * the blind in the pot, the best hand takes it. Cướp chương (bacaychuong): the server runs the rounds; a bot holds the
 * chương (a second bot joins the first client), the others bet against it and make side bets between them; the best
 * hand, if it beats the chương, takes it.
 * Bots flip their cards as soon as they are dealt; at Ba cây gà the others' cards show with the points (80) at the end.
 */
public class BacayGame extends GameServer.Game {
	final String code;

	BacayGame(String code) {
		this.code = code;
	}

	static class Round {
		Hashtable<Seat, Long> bets = new Hashtable<Seat, Long>();
		Hashtable<Seat, Vector<Integer>> shown = new Hashtable<Seat, Vector<Integer>>();
		/** Side bets: requester's seat, target's seat, amount, 1 once confirmed. */
		Vector<long[]> sides = new Vector<long[]>();
		Seat chuong, turn;
		boolean betting, starting;
		/** Liêng: who folded, who has moved since the last raise, the highest bet. */
		Vector<Seat> folded = new Vector<Seat>(), acted = new Vector<Seat>();
		long level;
	}

	static Round round(Table t) {
		if (t.state == null)
			t.state = new Round();
		return (Round) t.state;
	}

	boolean chuong() {
		return code.equals("bacaychuong");
	}

	/** The seat holding the chương: the one that took it, else the first bot. */
	static Seat chuong(Table t) {
		Round r = round(t);
		if (!t.seats.contains(r.chuong)) {
			r.chuong = null;
			for (Seat o : t.seats)
				if (r.chuong == null || !r.chuong.isBot() && o.isBot())
					r.chuong = o;
		}
		return r.chuong;
	}

	public int[] positions() {
		return chuong() ? new int[] { 0, 3, 6, 1, 2, 4, 5, 7, 8 } : super.positions();
	}

	public void player(GambPlayer.Builder b, Table t, Seat s) {
		Round r = round(t);
		b.setBlind(r.bets.containsKey(s) ? r.bets.get(s) : t.blind);
		if (s.playing && r.shown.containsKey(s))
			for (int c : r.shown.get(s))
				b.addElementBacayLstShowCard(c);
		if (chuong())
			b.setIsHost(s == chuong(t) ? 1 : 0);
	}

	public void response(JoinTableResponse.Builder b, Table t) {
		b.setMaxTo(t.blind * 10).setChickenKoin(t.blind * 10).setSpeedType(1515);
	}

	/** Cướp chương: a round starts shortly. */
	public void joined(GameServer server, Table t, Seat s) {
		if (chuong())
			later(server, t, 2000);
	}

	public CommonVectorValue leave(Table t, Seat s, boolean kicked) {
		Round r = round(t);
		r.bets.remove(s);
		if (t.playing && TienlenGame.playing(t).size() < 2)
			end(t);
		if (chuong()) {
			Seat c = chuong(t);
			return CommonVectorValue.newBuilder().addElementLstIntValue(kicked ? 1 : 0).addElementLstIntValue(s.position)
					.addElementLstIntValue(c == null ? -1 : c.position).build();
		}
		return CommonVectorValue.newBuilder().addElementLstStringValue(s.account.username)
				.addElementLstStringValue(t.host == null ? "" : t.host.account.username).addElementLstIntValue(kicked ? 1 : 0)
				.build();
	}

	public void request(GameServer server, Table t, Seat s, int service, byte[] body) throws IOException {
		Round r = round(t);
		switch (service) {
		case 53:
			ready(server, t, s);
			return;
		case 54:
			if (chuong() || s != t.host || t.playing || !allReady(t)) {
				server.error(s.conn, "Chưa đủ người sẵn sàng để bắt đầu");
				return;
			}
			start(server, t);
			return;
		case 70: {
			long bet = CommonInt.parseFrom(body).getValue();
			boolean host = chuong() ? s == chuong(t) : s == t.host;
			if (bet <= 0 || bet > s.account.balance || (chuong() ? !r.betting || host || bet > t.blind * 10 : t.playing)
					|| code.equals("bacaynew") && !host) {
				server.error(s.conn, "Không đặt được mức cược này");
				return;
			}
			if (chuong()) {
				r.bets.put(s, bet);
				server.broadcast(t, 70, CommonVectorValue.newBuilder().addElementLstIntValue(s.position).addElementLstIntValue(bet).build());
				dealWhenBet(server, t);
			} else if (host) {
				t.blind = bet;
				CommonVectorValue.Builder b = CommonVectorValue.newBuilder().addElementLstIntValue(bet);
				server.broadcast(t, 70, code.equals("bacay") ? b.addElementLstStringValue(s.account.username).build() : b.build());
			} else {
				r.bets.put(s, bet);
				server.broadcast(t, 70, CommonVectorValue.newBuilder().addElementLstStringValue(s.account.username)
						.addElementLstIntValue(bet).build());
			}
			return;
		}
		case 200: {
			Vector<Integer> cards = new Vector<Integer>();
			for (Object o : GameServer.cvv(body).getLstIntValue())
				cards.add(((Long) o).intValue());
			if (t.playing && s.playing && !r.betting)
				flip(server, t, s, cards);
			return;
		}
		case 86: {
			CommonVectorValue v = GameServer.cvv(body);
			Seat to = t.seatAt((int) GameServer.num(v, 0));
			long amount = GameServer.num(v, 1);
			if (!chuong() || !r.betting || to == null || to == s || to == chuong(t) || s == chuong(t) || amount <= 0
					|| amount > t.blind * 10) {
				server.error(s.conn, "Không cược biên được với người này");
				return;
			}
			long[] side = new long[] { s.position, to.position, amount, 0 };
			r.sides.add(side);
			if (to.isBot())
				confirm(t, side);
			else
				to.conn.send(86, CommonVectorValue.newBuilder().addElementLstIntValue(s.position).addElementLstIntValue(amount).build());
			return;
		}
		case 89: {
			long from = GameServer.num(GameServer.cvv(body), 0);
			for (long[] side : r.sides)
				if (side[0] == from && side[1] == s.position && side[3] == 0 && r.betting)
					confirm(t, side);
			return;
		}
		}
	}

	/** A side bet agreed: each of the two sees it on the other's seat. */
	static void confirm(Table t, long[] side) {
		side[3] = 1;
		for (int i = 0; i < 2; i++) {
			Seat s = t.seatAt((int) side[i]);
			if (s.conn != null)
				s.conn.send(89, CommonVectorValue.newBuilder().addElementLstIntValue(side[1 - i]).addElementLstIntValue(side[2]).build());
		}
	}

	static void ready(GameServer server, Table t, Seat s) {
		if (t.playing || s == t.host)
			return;
		s.ready = !s.ready;
		server.broadcast(t, 53, CommonVectorValue.newBuilder().addElementLstStringValue(s.account.username)
				.addElementLstIntValue(s.ready ? 1 : 0).build());
	}

	static boolean allReady(Table t) {
		boolean ready = t.seats.size() >= 2;
		for (Seat o : t.seats)
			ready &= o == t.host || o.ready;
		return ready;
	}

	/** Starts a round after the given time, unless one is due or on, or the table has emptied meanwhile. */
	void later(final GameServer server, final Table t, final long ms) {
		final Round r = round(t);
		if (r.starting || t.playing)
			return;
		r.starting = true;
		Thread th = new Thread() {
			public void run() {
				try {
					sleep(ms);
				} catch (InterruptedException e) {
				}
				synchronized (server) {
					r.starting = false;
					if (t.state == r && !t.playing && t.seats.size() >= 2)
						BacayGame.this.start(server, t);
				}
			}
		};
		th.setDaemon(true);
		th.start();
	}

	void start(GameServer server, Table t) {
		Round r = round(t);
		r.shown.clear();
		r.sides.clear();
		t.playing = true;
		for (Seat o : t.seats) {
			o.playing = true;
			o.ready = false;
		}
		if (!chuong()) {
			deal(server, t);
			return;
		}
		if (t.seats.size() < 3) {
			Seat b = server.sit(t, server.bot("bot" + t.id + "b"), null);
			b.playing = true;
			Vector<Seat> v = new Vector<Seat>();
			v.add(b);
			for (Seat o : t.seats)
				if (o.conn != null)
					o.conn.send(51, server.join(t, v, ""));
		}
		r.bets.clear();
		r.betting = true;
		CommonVectorValue.Builder b = CommonVectorValue.newBuilder();
		for (Seat o : t.seats)
			if (o != chuong(t)) {
				if (o.isBot())
					r.bets.put(o, t.blind);
				b.addElementLstIntValue(o.position).addElementLstIntValue(t.blind);
			}
		server.broadcast(t, 88, b.build());
		dealWhenBet(server, t);
	}

	/** Cướp chương: the cards are dealt once everyone but the chương has bet. */
	void dealWhenBet(GameServer server, Table t) {
		for (Seat o : t.seats)
			if (o != chuong(t) && !round(t).bets.containsKey(o))
				return;
		round(t).betting = false;
		deal(server, t);
	}

	/** Three cards to each seat; the bots show theirs at once. */
	void deal(GameServer server, Table t) {
		shuffle(server, t, 3);
		for (Seat o : t.seats)
			if (o.conn != null) {
				CommonVectorValue.Builder b = CommonVectorValue.newBuilder();
				for (int c : o.cards)
					b.addElementLstIntValue(c);
				o.conn.send(54, b.build());
			}
		for (Seat o : new Vector<Seat>(t.seats))
			if (o.isBot() && t.playing)
				flip(server, t, o, o.cards);
	}

	static void shuffle(GameServer server, Table t, int n) {
		Vector<Integer> deck = new Vector<Integer>();
		for (int i = 0; i < 52; i++)
			deck.add(i);
		Collections.shuffle(deck, server.random);
		for (int i = 0; i < t.seats.size(); i++)
			t.seats.get(i).cards = new Vector<Integer>(deck.subList(i * n, i * n + n));
	}

	/** Shows the seat's cards flipped so far to the table; the result once every hand is open. */
	void flip(GameServer server, Table t, Seat s, Vector<Integer> cards) {
		Round r = round(t);
		if (!r.shown.containsKey(s))
			r.shown.put(s, new Vector<Integer>());
		Vector<Integer> shown = r.shown.get(s);
		for (int c : cards)
			if (s.cards.contains(c) && !shown.contains(c))
				shown.add(c);
		CommonVectorValue.Builder b = CommonVectorValue.newBuilder().addElementLstStringValue(s.account.username);
		for (int c : shown)
			b.addElementLstIntValue(c);
		// Ba cây gà shows the others' cards with the points (80) at the end: its screen reads others' flips as ints
		if (!code.equals("bacaynew"))
			server.broadcast(t, 200, b.build());
		else if (s.conn != null)
			s.conn.send(200, b.build());
		for (Seat o : TienlenGame.playing(t))
			if (!r.shown.containsKey(o) || r.shown.get(o).size() < 3)
				return;
		result(server, t);
	}

	void result(GameServer server, Table t) {
		Round r = round(t);
		Vector<Seat> players = TienlenGame.playing(t);
		Hashtable<Seat, Long> money = new Hashtable<Seat, Long>();
		Seat best = null;
		for (Seat o : players) {
			money.put(o, 0L);
			if (best == null || value(o.cards) > value(best.cards))
				best = o;
		}
		Seat bank = chuong() ? chuong(t) : t.host;
		for (Seat o : players) {
			if (code.equals("bacaynew"))
				pay(money, o, best, t.blind);
			else if (o != bank)
				pay(money, value(o.cards) > value(bank.cards) ? bank : o, value(o.cards) > value(bank.cards) ? o : bank,
						r.bets.containsKey(o) ? r.bets.get(o) : t.blind);
		}
		for (long[] side : r.sides) {
			Seat a = t.seatAt((int) side[0]), b = t.seatAt((int) side[1]);
			if (side[3] == 1 && a != null && b != null)
				pay(money, value(a.cards) > value(b.cards) ? b : a, value(a.cards) > value(b.cards) ? a : b, side[2]);
		}
		if (chuong() && value(best.cards) > value(bank.cards))
			r.chuong = bank = best;
		GambResultResponse.Builder b = GambResultResponse.newBuilder().setHostPlayer(bank.account.username);
		CommonVectorValue.Builder shown = CommonVectorValue.newBuilder();
		for (Seat o : players) {
			o.account.balance += money.get(o);
			GambPlayerResult.Builder p = GambPlayerResult.newBuilder().setUsername(o.account.username)
					.setBalance(o.account.balance).setMoney(money.get(o)).setPoint(point(o.cards)).setTlThoi(o == bank ? 1 : 0);
			shown.addElementLstStringValue(o.account.username).addElementLstIntValue(point(o.cards));
			for (int c : o.cards) {
				p.addElementLstCardId(c);
				shown.addElementLstIntValue(c);
			}
			b.addElementLstResult(p.build());
		}
		end(t);
		if (code.equals("bacaynew"))
			server.broadcast(t, 80, shown.build());
		server.broadcast(t, 62, b.build());
		if (chuong())
			later(server, t, 5000);
	}

	/** The loser pays the winner the amount, or what he has left. */
	static void pay(Hashtable<Seat, Long> money, Seat loser, Seat winner, long amount) {
		if (loser == winner)
			return;
		amount = Math.min(amount, loser.account.balance + money.get(loser));
		money.put(loser, money.get(loser) - amount);
		money.put(winner, money.get(winner) + amount);
	}

	static void end(Table t) {
		t.playing = false;
		for (Seat o : t.seats) {
			o.playing = false;
			o.ready = o.isBot();
		}
	}

	/** Ba cây points: the last digit of the sum, A counting 1 and 10, J, Q, K counting 10; a sum ending in 0 is 10, the best. */
	public static int point(Vector<Integer> cards) {
		int sum = 0;
		for (int c : cards)
			sum += Math.min(c / 4 + 1, 10);
		return sum % 10 == 0 ? 10 : sum % 10;
	}

	/** The highest card: by rank, A highest, then by suit (♠, ♣, ♥, ♦ as the ids go). */
	static int high(Vector<Integer> cards) {
		int h = -1;
		for (int c : cards)
			h = Math.max(h, (c / 4 + 12) % 13 * 4 + c % 4);
		return h;
	}

	/** The order of hands: the points, then the highest card. */
	static int value(Vector<Integer> cards) {
		return point(cards) * 100 + high(cards);
	}
}
