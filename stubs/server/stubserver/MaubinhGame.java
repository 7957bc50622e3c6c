// Stand-in for the game server's Mậu binh tables (not rebuilt): Tiến lên's deal of 13, each hand set in three chi and compared chi by chi, a plain bot.
package stubserver;

import htg.beme.tienlen.data.MaubinhChiChecker;
import htg.beme.tienlen.proto.CommonVectorValue;
import htg.beme.tienlen.proto.GambPlayerResult;
import htg.beme.tienlen.proto.GambResultResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Vector;

import stubserver.GameServer.Seat;
import stubserver.GameServer.Table;

/** Cards are the client's render ids (rank * 4 + suit, A first). A set hand is kept in the order sent: chi 1 (5), chi 2 (5), chi 3 (3). */
public class MaubinhGame extends TienlenGame {
	static final int[] FIRST = { 0, 5, 10, 13 };

	public static void register(GameServer server) {
		server.games.put("bing", new MaubinhGame());
	}

	/** The round, with who has set their hand. */
	static class Sets extends Round {
		Vector<Seat> done = new Vector<Seat>();
	}

	static Sets sets(Table t) {
		if (!(t.state instanceof Sets))
			t.state = new Sets();
		return (Sets) t.state;
	}

	public void request(GameServer server, Table t, Seat s, int service, byte[] body) throws IOException {
		switch (service) {
		case 98: {
			CommonVectorValue v = GameServer.cvv(body);
			Vector<Integer> cards = new Vector<Integer>();
			for (int i = 1; i < v.getLstIntValue().size(); i++)
				cards.add(((Long) v.getLstIntValue().get(i)).intValue());
			boolean done = GameServer.num(v, 0) == 1;
			if (!t.playing || !s.playing || done && (cards.size() != 13 || !cards.containsAll(s.cards))) {
				server.error(s.conn, "Bài xếp không hợp lệ");
				return;
			}
			if (done)
				s.cards = cards;
			set(server, t, s, done);
			return;
		}
		}
		super.request(server, t, s, service, body);
	}

	void start(GameServer server, Table t, Seat s) {
		sets(t).done.clear();
		super.start(server, t, s);
	}

	void set(GameServer server, Table t, Seat s, boolean done) {
		Sets r = sets(t);
		r.done.remove(s);
		if (done)
			r.done.add(s);
		server.broadcast(t, 98, CommonVectorValue.newBuilder().addElementLstIntValue(done ? 1 : 0)
				.addElementLstStringValue(s.account.username).build());
		if (r.done.containsAll(playing(t)))
			compare(server, t);
	}

	/** The bot sets its cards grouped: the biggest groups and the highest ranks first. */
	void bot(GameServer server, Table t) {
		for (Seat o : playing(t))
			if (t.playing && o.isBot() && !sets(t).done.contains(o)) {
				group(o.cards);
				set(server, t, o, true);
			}
	}

	/**
	 * A hand that wins before the chi are compared (mậu binh) takes six blinds from each other player. Otherwise each chi is
	 * compared with every other player's: the lower pays the blind to the higher, and pays again when it loses all three (sập).
	 */
	void compare(GameServer server, Table t) {
		Vector<Seat> v = playing(t);
		int n = v.size();
		long[] money = new long[n];
		int[] point = new int[n];
		for (int i = 0; i < n; i++) {
			Seat o = v.get(i);
			int type = special(o.cards);
			if (type > 0) {
				CommonVectorValue.Builder b = CommonVectorValue.newBuilder().addElementLstStringValue(o.account.username)
						.addElementLstStringValue(Integer.toString(type));
				for (int c : o.cards)
					b.addElementLstIntValue(c);
				server.broadcast(t, 97, b.build());
				for (int j = 0; j < n; j++)
					if (j != i) {
						money[i] += 6 * t.blind;
						money[j] -= 6 * t.blind;
					}
				result(server, t, money, point);
				return;
			}
		}
		int[][] wins = new int[n][n];
		for (int k = 0; k < 3; k++) {
			long[] chi = new long[n];
			CommonVectorValue.Builder b = CommonVectorValue.newBuilder();
			for (int i = 0; i < n; i++) {
				for (int j = 0; j < n; j++)
					if (strength(v.get(i), k) > strength(v.get(j), k)) {
						chi[i] += t.blind;
						chi[j] -= t.blind;
						wins[i][j]++;
					}
			}
			for (int i = 0; i < n; i++) {
				List<Integer> cards = chi(v.get(i).cards, k);
				for (int c : cards)
					b.addElementLstIntValue(c);
				b.addElementLstStringValue(v.get(i).account.username)
						.addElementLstStringValue(Integer.toString(lung(v.get(i).cards) ? 15 : type(cards)))
						.addElementLstStringValue("").addElementLstStringValue(Long.toString(chi[i]));
				money[i] += chi[i];
			}
			server.broadcast(t, 99, b.build());
		}
		for (int i = 0; i < n; i++)
			for (int j = 0; j < n; j++)
				if (wins[i][j] == 3) {
					money[i] += 3 * t.blind;
					money[j] -= 3 * t.blind;
					point[i] = 22;
				}
		result(server, t, money, point);
	}

	void result(GameServer server, Table t, long[] money, int[] point) {
		Vector<Seat> v = playing(t);
		GambResultResponse.Builder b = GambResultResponse.newBuilder();
		for (int i = 0; i < v.size(); i++) {
			Seat o = v.get(i);
			o.account.balance += money[i];
			GambPlayerResult.Builder p = GambPlayerResult.newBuilder().setUsername(o.account.username)
					.setBalance(o.account.balance).setMoney(money[i]).setPoint(point[i]).setTlThoi(lung(o.cards) ? 1 : 0)
					.setPosition(0);
			for (int c : o.cards)
				p.addElementLstCardId(c);
			b.addElementLstResult(p.build());
		}
		end(t);
		server.broadcast(t, 62, b.build());
	}

	static List<Integer> chi(Vector<Integer> cards, int k) {
		return cards.subList(FIRST[k], FIRST[k + 1]);
	}

	static int type(List<Integer> cards) {
		return new MaubinhChiChecker(new ArrayList<Integer>(cards)).checkChi();
	}

	/** A hand whose chi are not each at least as strong as the next (binh lủng). */
	static boolean lung(Vector<Integer> cards) {
		return value(chi(cards, 0)) < value(chi(cards, 1)) || value(chi(cards, 1)) < value(chi(cards, 2));
	}

	/** How strong chi k of a seat is: -1 for binh lủng. */
	static long strength(Seat s, int k) {
		return lung(s.cards) ? -1 : value(chi(s.cards, k));
	}

	/** The type of a chi (MaubinhChiChecker's, 0 the best), then its ranks, A high, the biggest groups first. */
	static long value(List<Integer> cards) {
		Vector<Integer> v = new Vector<Integer>(cards);
		group(v);
		long x = 9 - type(cards);
		for (int i = 0; i < 5; i++)
			x = x * 13 + (i < v.size() ? (v.get(i) / 4 + 12) % 13 : 0);
		return x;
	}

	/** Orders cards by the size of their rank's group, then by rank, A high. */
	static void group(List<Integer> cards) {
		final int[] count = new int[13];
		for (int c : cards)
			count[c / 4]++;
		Collections.sort(cards, new Comparator<Integer>() {
			public int compare(Integer a, Integer b) {
				int k = count[b / 4] - count[a / 4];
				return k != 0 ? k : (b / 4 + 12) % 13 - (a / 4 + 12) % 13;
			}
		});
	}

	/** The mậu binh of a hand, as the screen shows it: 10 sảnh rồng, 12 lục phé bôn, 13 ba thùng; 0 if none. */
	static int special(Vector<Integer> cards) {
		int[] count = new int[13];
		int pairs = 0, ranks = 0, flushes = 0;
		for (int c : cards)
			count[c / 4]++;
		for (int r = 0; r < 13; r++) {
			pairs += count[r] / 2;
			ranks += Math.min(count[r], 1);
		}
		for (int k = 0; k < 3; k++) {
			boolean one = true;
			for (int c : chi(cards, k))
				one &= c % 4 == cards.get(FIRST[k]) % 4;
			flushes += one ? 1 : 0;
		}
		return ranks == 13 ? 10 : pairs == 6 ? 12 : flushes == 3 ? 13 : 0;
	}
}
