// Stand-in for the game server's xóc đĩa tables (not rebuilt): bets on six doors, four random coins, payouts by the house or by the player who became the dealer; no bot.
package stubserver;

import htg.beme.tienlen.proto.CommonInt;
import htg.beme.tienlen.proto.CommonVectorValue;
import htg.beme.tienlen.proto.GambPlayer;
import htg.beme.tienlen.proto.GambPlayerResult;
import htg.beme.tienlen.proto.GambResultResponse;
import htg.beme.tienlen.proto.JoinTableResponse;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import stubserver.GameServer.Seat;
import stubserver.GameServer.Table;

/**
 * Doors: 0 chẵn, 1 lẻ, 2 four white, 3 four red, 4 three white, 5 three red. Result codes: 0 four red, 1 three red,
 * 2 four white, 3 three white, 4 two and two. A bet leaves the balance when placed; a winning door gives it back with
 * its odds.
 */
public class XocdiaGame extends GameServer.Game {
	static final String[] CODES = { "xocdia", "xocdia0", "xocdia1", "xocdia2", "xocdia3" };
	/** Seconds: the pause after a result, the betting, the dealer's choice. */
	static final int PLAY = 3, BET = 6, CAI_HO = 4;
	static final long[] ODDS = { 1, 1, 10, 10, 3, 3 };
	static final int[] CODE_OF_REDS = { 2, 3, 4, 1, 0 };
	final GameServer server;

	XocdiaGame(GameServer server) {
		this.server = server;
	}

	public static void register(GameServer server) {
		for (String code : CODES)
			server.games.put(code, new XocdiaGame(server));
	}

	/** The round: its number, 0 between rounds, 1 betting, 2 the dealer choosing; the bets and the results so far. */
	static class Round {
		int number, phase;
		Seat dealer;
		Hashtable<Seat, long[]> bets = new Hashtable<Seat, long[]>(), last = new Hashtable<Seat, long[]>();
		Vector<Long> history = new Vector<Long>();
	}

	Round round(Table t) {
		if (t.state == null)
			t.state = new Round();
		return (Round) t.state;
	}

	public boolean bot() {
		return false;
	}

	public int[] positions() {
		return new int[] { 0, 1, 2, 3, 4, 5, 6, 7, 8 };
	}

	public void player(GambPlayer.Builder b, Table t, Seat s) {
		b.setIsHost(round(t).dealer == s ? 1 : 0);
	}

	public void response(JoinTableResponse.Builder b, Table t) {
		Round r = round(t);
		b.setMaxTo(9).setSpeedType(PLAY * 10000 + BET * 100 + CAI_HO)
				.setOlpCurrentQuestionNumber(r.dealer == null ? -1 : r.dealer.position);
	}

	public void joined(GameServer server, Table t, Seat s) {
		Round r = round(t);
		if (r.number == 0)
			later(t, r.number, 0, PLAY);
		if (!r.history.isEmpty())
			s.conn.send(209, history(r));
	}

	public CommonVectorValue leave(Table t, Seat s, boolean kicked) {
		Round r = round(t);
		long[] bet = r.bets.remove(s);
		if (bet != null && r.phase == 1)
			for (long a : bet)
				s.account.balance += a;
		if (r.dealer == s)
			r.dealer = null;
		return CommonVectorValue.newBuilder().addElementLstIntValue(kicked ? 1 : 0).addElementLstIntValue(s.position)
				.addElementLstIntValue(r.dealer == null ? -1 : r.dealer.position).build();
	}

	public void request(GameServer server, Table t, Seat s, int service, byte[] body) throws IOException {
		Round r = round(t);
		switch (service) {
		case 202:
		case 204: {
			CommonVectorValue v = GameServer.cvv(body);
			int door = (int) GameServer.num(v, 0);
			long amount = GameServer.num(v, 1);
			if (r.phase != 1 || s == r.dealer || door < 0 || door > 5 || amount <= 0 || amount > s.account.balance) {
				server.error(s.conn, "Không đặt được cửa này");
				return;
			}
			bet(t, s, door, amount, service == 202);
			if (service == 204)
				server.broadcast(t, 204, CommonVectorValue.newBuilder().addElementLstIntValue(totals(r)[0])
						.addElementLstIntValue(totals(r)[1]).addElementLstIntValue(s.position).addElementLstIntValue(amount)
						.addElementLstIntValue(door).build());
			return;
		}
		case 199: {
			long[] bet = r.bets.remove(s);
			if (r.phase != 1 || bet == null)
				return;
			for (long a : bet)
				s.account.balance += a;
			doors(t, 199, s);
			return;
		}
		case 198: {
			long[] last = r.last.get(s);
			if (r.phase != 1 || s == r.dealer || last == null || r.bets.containsKey(s) || sum(last) > s.account.balance)
				return;
			for (int door = 0; door < 6; door++)
				if (last[door] > 0)
					bet(t, s, door, last[door], true);
			return;
		}
		case 197: {
			long[] bet = r.bets.get(s);
			if (r.phase != 1 || bet == null || sum(bet) > s.account.balance)
				return;
			for (int door = 0; door < 6; door++)
				bet(t, s, door, bet[door], false);
			doors(t, 197, s);
			return;
		}
		case 208:
			if (r.phase != 0 || r.dealer != null || s.account.balance < t.blind * 100) {
				server.error(s.conn, "Bạn chưa làm cái được lúc này");
				return;
			}
			r.dealer = s;
			server.broadcast(t, 208, CommonVectorValue.newBuilder().addElementLstIntValue(s.position).build());
			return;
		case 206:
			if (r.phase == 2 && s == r.dealer)
				caiHo(t, (int) CommonInt.parseFrom(body).getValue());
			return;
		case 209:
			s.conn.send(209, history(r));
			return;
		}
	}

	/** Runs a step of the round after some seconds, unless the round has moved on or the table emptied. */
	void later(final Table t, final int number, final int phase, final int seconds) {
		final Round r = round(t);
		new Thread() {
			public void run() {
				try {
					Thread.sleep(seconds * 1000L);
				} catch (InterruptedException e) {
				}
				synchronized (server) {
					if (t.state != r || r.number != number || r.phase != phase)
						return;
					if (phase == 0)
						begin(t);
					else if (phase == 1)
						close(t);
					else
						caiHo(t, 1);
				}
			}
		}.start();
	}

	void begin(Table t) {
		Round r = round(t);
		r.number++;
		r.phase = 1;
		r.bets.clear();
		t.playing = true;
		server.broadcast(t, 201, CommonVectorValue.newBuilder()
				.addElementLstIntValue(r.dealer == null ? 0 : r.dealer.account.balance).addElementLstIntValue(t.blind)
				.build());
		later(t, r.number, 1, BET);
	}

	/** Bets close: a dealer chooses how to cover them, else the bowl opens. */
	void close(Table t) {
		Round r = round(t);
		if (r.dealer == null) {
			result(t);
			return;
		}
		r.phase = 2;
		server.broadcast(t, 205, CommonVectorValue.newBuilder().build());
		later(t, r.number, 2, CAI_HO);
	}

	/** The dealer covers every door (1), or sells chẵn (2) or lẻ (3): the bets on a sold door go back. */
	void caiHo(Table t, int type) {
		Round r = round(t);
		if (type == 2 || type == 3)
			for (Seat s : r.bets.keySet()) {
				long[] bet = r.bets.get(s);
				s.account.balance += bet[type - 2];
				bet[type - 2] = 0;
			}
		for (Seat o : t.seats) {
			if (o.conn == null)
				continue;
			CommonVectorValue.Builder b = doors(r, o).addElementLstIntValue(o.account.balance);
			for (int pos = 0; pos < 9; pos++)
				b.addElementLstIntValue(t.seatAt(pos) == null ? 0 : t.seatAt(pos).account.balance);
			o.conn.send(206, b.addElementLstIntValue(type).build());
		}
		result(t);
	}

	/** Four coins; each winning door pays its odds, from the dealer or the house, the dealer takes the losing bets. */
	void result(Table t) {
		Round r = round(t);
		int reds = 0;
		for (int i = 0; i < 4; i++)
			reds += server.random.nextBoolean() ? 1 : 0;
		int code = CODE_OF_REDS[reds];
		boolean[] wins = { reds % 2 == 0, reds % 2 == 1, reds == 0, reds == 4, reds == 1, reds == 3 };
		Hashtable<Seat, Long> net = new Hashtable<Seat, Long>();
		long dealer = 0;
		for (Seat s : r.bets.keySet()) {
			long[] bet = r.bets.get(s);
			long n = 0;
			for (int door = 0; door < 6; door++)
				if (wins[door]) {
					s.account.balance += bet[door] + bet[door] * ODDS[door];
					n += bet[door] * ODDS[door];
				} else
					n -= bet[door];
			net.put(s, n);
			dealer -= n;
		}
		if (r.dealer != null) {
			r.dealer.account.balance += dealer;
			net.put(r.dealer, dealer);
		}
		GambResultResponse.Builder b = GambResultResponse.newBuilder()
				.setHostPlayer(r.dealer == null ? "" : r.dealer.account.username);
		for (Seat s : t.seats)
			b.addElementLstResult(GambPlayerResult.newBuilder().setUsername(s.account.username)
					.setBalance(s.account.balance).setMoney(net.containsKey(s) ? net.get(s) : 0).setPoint(code)
					.setTlThoi(r.dealer == null ? -1 : r.dealer.position).build());
		server.broadcast(t, 62, b.build());
		r.history.add((long) code);
		if (r.history.size() > 32)
			r.history.remove(0);
		server.broadcast(t, 209, history(r));
		r.last = new Hashtable<Seat, long[]>(r.bets);
		r.phase = 0;
		t.playing = false;
		later(t, r.number, 0, PLAY);
	}

	/** Takes the bet from the balance; with tell, every seat is told [totals, its own, seat, door, amount, balance]. */
	void bet(Table t, Seat s, int door, long amount, boolean tell) {
		Round r = round(t);
		long[] bet = r.bets.get(s);
		if (bet == null) {
			bet = new long[6];
			r.bets.put(s, bet);
		}
		bet[door] += amount;
		s.account.balance -= amount;
		if (tell)
			for (Seat o : t.seats)
				if (o.conn != null)
					o.conn.send(202, doors(r, o).addElementLstIntValue(s.position).addElementLstIntValue(door)
							.addElementLstIntValue(amount).addElementLstIntValue(s.account.balance).build());
	}

	/** After a cancel or a double: [totals, the seat's own, the bettor's seat, its balance] to every seat. */
	void doors(Table t, int service, Seat s) {
		for (Seat o : t.seats)
			if (o.conn != null)
				o.conn.send(service, doors(round(t), o).addElementLstIntValue(s.position)
						.addElementLstIntValue(s.account.balance).build());
	}

	/** The six door totals, then the six bets of the seat. */
	static CommonVectorValue.Builder doors(Round r, Seat o) {
		CommonVectorValue.Builder b = CommonVectorValue.newBuilder();
		for (long total : totals(r))
			b.addElementLstIntValue(total);
		long[] mine = r.bets.get(o);
		for (int door = 0; door < 6; door++)
			b.addElementLstIntValue(mine == null ? 0 : mine[door]);
		return b;
	}

	static long[] totals(Round r) {
		long[] totals = new long[6];
		for (long[] bet : r.bets.values())
			for (int door = 0; door < 6; door++)
				totals[door] += bet[door];
		return totals;
	}

	static long sum(long[] bet) {
		long sum = 0;
		for (long a : bet)
			sum += a;
		return sum;
	}

	/** [results with chẵn, with lẻ, the results]. */
	static CommonVectorValue history(Round r) {
		long chan = 0;
		for (long code : r.history)
			chan += code == 1 || code == 3 ? 0 : 1;
		CommonVectorValue.Builder b = CommonVectorValue.newBuilder().addElementLstIntValue(chan)
				.addElementLstIntValue(r.history.size() - chan);
		for (long code : r.history)
			b.addElementLstIntValue(code);
		return b.build();
	}
}
