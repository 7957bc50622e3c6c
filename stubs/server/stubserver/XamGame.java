// Stand-in for the game server's Xâm tables (not rebuilt): Tiến lên's deal of 10 cards, the call of Xâm, Xâm's plays, a plain bot.
package stubserver;

import htg.beme.tienlen.proto.CommonInt;
import htg.beme.tienlen.proto.CommonVectorValue;
import htg.beme.tienlen.proto.GambPlayerResult;
import htg.beme.tienlen.proto.GambResultResponse;

import java.io.IOException;
import java.util.Arrays;
import java.util.Vector;

import stubserver.GameServer.Seat;
import stubserver.GameServer.Table;

/** Cards are numbered as in Tiến lên (rank * 4 + suit, ranks 3..K, A, 2); in Xâm the suits do not count. */
public class XamGame extends TienlenGame {
	static final int SKIP = 1, CALL = 2;

	public static void register(GameServer server) {
		server.games.put("sam", new XamGame());
		server.games.put("solosam", new XamGame());
	}

	XamGame() {
		hand = 10;
	}

	/** The round, with who has still to say whether they call Xâm, and who called it. */
	static class Call extends Round {
		Vector<Seat> deciding = new Vector<Seat>();
		Seat caller;
	}

	static Call call(Table t) {
		if (!(t.state instanceof Call))
			t.state = new Call();
		return (Call) t.state;
	}

	public CommonVectorValue leave(Table t, Seat s, boolean kicked) {
		call(t).deciding.remove(s);
		return super.leave(t, s, kicked);
	}

	public void request(GameServer server, Table t, Seat s, int service, byte[] body) throws IOException {
		Call c = call(t);
		switch (service) {
		case 85:
			if (t.playing && c.deciding.contains(s))
				decide(server, t, s, CommonInt.parseFrom(body).getValue() == CALL ? CALL : SKIP);
			bot(server, t);
			return;
		case 57: {
			Vector<Integer> cards = new Vector<Integer>();
			for (Object o : GameServer.cvv(body).getLstIntValue())
				cards.add(((Long) o).intValue());
			if (!t.playing || !c.deciding.isEmpty() || c.turn != s || !s.cards.containsAll(cards)
					|| !beats(cards, c.last == null ? null : c.lastCards)) {
				server.error(s.conn, "Bài đánh không hợp lệ");
				return;
			}
			play(server, t, s, cards);
			bot(server, t);
			return;
		}
		}
		super.request(server, t, s, service, body);
	}

	void start(GameServer server, Table t, Seat s) {
		Call c = call(t);
		c.caller = null;
		c.deciding = new Vector<Seat>(t.seats);
		super.start(server, t, s);
		for (Seat o : t.seats)
			if (t.playing && special(o.cards) > 0)
				result(server, t, o);
	}

	/** Skip or call Xâm; whoever calls leads at once, otherwise the turn is told with the last answer. */
	void decide(GameServer server, Table t, Seat s, int choice) {
		Call c = call(t);
		c.deciding.remove(s);
		if (choice == CALL) {
			c.caller = s;
			c.turn = s;
			c.deciding.clear();
		}
		server.broadcast(t, 85, CommonVectorValue.newBuilder().addElementLstIntValue(choice)
				.addElementLstStringValue(s.account.username)
				.addElementLstStringValue(c.deciding.isEmpty() ? c.turn.account.username : "").build());
	}

	/** The bot never calls Xâm; it leads with its lowest card, follows with the lowest play that beats, or passes. */
	void bot(GameServer server, Table t) {
		Call c = call(t);
		for (Seat o : new Vector<Seat>(c.deciding))
			if (t.playing && o.isBot())
				decide(server, t, o, SKIP);
		while (t.playing && c.deciding.isEmpty() && c.turn.isBot()) {
			Seat s = c.turn;
			Vector<Integer> cards = new Vector<Integer>();
			if (c.last == null)
				cards.add(s.cards.firstElement());
			else
				cards = lowestBeating(s.cards, c.lastCards);
			if (cards == null)
				pass(server, t, s);
			else
				play(server, t, s, cards);
		}
	}

	/** A called Xâm fails as soon as another player beats the caller. */
	boolean over(Table t, Seat s) {
		return call(t).caller != null && s != call(t).caller;
	}

	/**
	 * Each loser pays the winner the blind for each card left; a called Xâm counts ten cards for everyone, paid to the caller, or
	 * by the caller to each other player when it failed.
	 */
	void result(GameServer server, Table t, Seat winner) {
		Call c = call(t);
		boolean failed = c.caller != null && c.caller != winner;
		int big = special(winner.cards);
		Vector<Seat> players = playing(t);
		long[] money = new long[players.size()];
		for (Seat o : players) {
			if (failed ? o == c.caller : o == winner)
				continue;
			Seat from = failed ? c.caller : o, to = failed ? o : winner;
			long m = Math.min(t.blind * (c.caller != null ? hand : o.cards.size()), from.account.balance);
			from.account.balance -= m;
			to.account.balance += m;
			money[players.indexOf(from)] -= m;
			money[players.indexOf(to)] += m;
		}
		GambResultResponse.Builder b = GambResultResponse.newBuilder();
		for (int i = 0; i < players.size(); i++) {
			Seat o = players.get(i);
			boolean lost = o != winner && !o.cards.isEmpty() && big == 0;
			GambPlayerResult.Builder p = GambPlayerResult.newBuilder().setUsername(o.account.username)
					.setBalance(o.account.balance).setMoney(money[i])
					.setPoint(lost ? (o.cards.lastElement() / 4 == 12 ? 1 : 0) | (o.cards.size() == hand ? 16 : 0) : 0)
					.setPosition(o == c.caller ? (failed ? 5 : 4) : o == winner || failed ? 1 : 2)
					.setBigWinner(o == winner ? big : 0);
			for (int x : o.cards)
				p.addElementLstCardId(x);
			b.addElementLstResult(p.build());
		}
		c.winner = winner;
		end(t);
		server.broadcast(t, 62, b.build());
	}

	/** A hand that wins at the deal, as the screen shows it: 1 ten in a row, 2 five pairs, 3 four 2s, 4 one colour, 5 three sets. */
	static int special(Vector<Integer> cards) {
		int[] count = new int[13];
		int red = 0, run = 0, longest = 0, pairs = 0, sets = 0;
		for (int c : cards) {
			count[c / 4]++;
			red += c % 4 / 2;
		}
		for (int r = 0; r < 13; r++) {
			run = count[r] > 0 && r < 12 ? run + 1 : 0;
			longest = Math.max(longest, run);
			pairs += count[r] / 2;
			sets += count[r] / 3;
		}
		if (cards.size() < 10)
			return 0;
		return longest >= 10 ? 1 : pairs >= 5 ? 2 : count[12] == 4 ? 3 : red % 10 == 0 ? 4 : sets >= 3 ? 5 : 0;
	}

	/** The top rank of a play: one to four cards of a rank, or three or more ranks in a row (A and 2 may start one); -1 if none. */
	static int top(Vector<Integer> cards) {
		int n = cards.size();
		if (n == 0)
			return -1;
		if (same(cards))
			return n <= 4 ? cards.get(0) / 4 : -1;
		for (int low = 0; low < 2 && n >= 3; low++) {
			int[] r = new int[n];
			for (int i = 0; i < n; i++)
				r[i] = low == 1 && cards.get(i) / 4 >= 11 ? cards.get(i) / 4 - 13 : cards.get(i) / 4;
			Arrays.sort(r);
			boolean row = r[n - 1] < 12;
			for (int i = 1; i < n; i++)
				row &= r[i] == r[i - 1] + 1;
			if (row)
				return r[n - 1];
		}
		return -1;
	}

	static boolean same(Vector<Integer> cards) {
		for (int c : cards)
			if (c / 4 != cards.get(0) / 4)
				return false;
		return true;
	}

	/** A play that leads, or one of the same kind and size with a higher top rank; four of a kind also beats a single 2. */
	static boolean beats(Vector<Integer> cards, Vector<Integer> last) {
		int top = top(cards);
		if (top < 0 || last == null)
			return top >= 0;
		if (same(cards) && cards.size() == 4 && last.size() == 1 && top(last) == 12)
			return true;
		return same(cards) == same(last) && cards.size() == last.size() && top > top(last);
	}

	/** The play like the last one with the lowest top rank above it; null if none. */
	static Vector<Integer> lowestBeating(Vector<Integer> hand, Vector<Integer> last) {
		int n = last.size();
		for (int top = top(last) + 1; top <= 12; top++) {
			Vector<Integer> play = new Vector<Integer>();
			for (int c : hand)
				if (same(last) ? c / 4 == top && play.size() < n
						: c / 4 > top - n && c / 4 <= top && (play.isEmpty() || play.lastElement() / 4 < c / 4))
					play.add(c);
			if (play.size() == n && beats(play, last))
				return play;
		}
		return null;
	}
}
