// Stand-in for the game server's Tiến lên tables (not rebuilt): a shuffled deck, plain rules, a plain bot, the blind paid to the winner.
package stubserver;

import htg.beme.tienlen.proto.CommonInt;
import htg.beme.tienlen.proto.CommonString;
import htg.beme.tienlen.proto.CommonVectorValue;
import htg.beme.tienlen.proto.GambPlayer;
import htg.beme.tienlen.proto.GambPlayerResult;
import htg.beme.tienlen.proto.GambResultResponse;

import java.io.IOException;
import java.util.Collections;
import java.util.Vector;

import stubserver.GameServer.Seat;
import stubserver.GameServer.Table;

/**
 * Cards are numbered as the client's CardMapper sends them: id = rank * 4 + suit, ranks 3..K, A, 2 and suits
 * spade, club, diamond, heart, so the bigger id is the stronger card.
 */
public class TienlenGame extends GameServer.Game {
	static final String[] CODES = { "tienlenmn", "solotienlenmn", "tienlenmnnhatantat", "tienlenmndc", "solotienlenmndc" };
	static final int SINGLE = 1, SET = 2, STRAIGHT = 3, PAIRS = 4;
	/** Cards dealt to each seat. */
	int hand = 13;

	public static void register(GameServer server) {
		for (String code : CODES)
			server.games.put(code, new TienlenGame());
	}

	/** The round: whose turn it is, the play to beat and who made it, who passed since; the last winner leads. */
	static class Round {
		Seat turn, last, winner;
		Vector<Integer> lastCards = new Vector<Integer>();
		Vector<Seat> passed = new Vector<Seat>();
	}

	static Round round(Table t) {
		if (t.state == null)
			t.state = new Round();
		return (Round) t.state;
	}

	public void player(GambPlayer.Builder b, Table t, Seat s) {
		if (s.playing)
			b.setTlNumCardLeft(s.cards.size());
	}

	public CommonVectorValue leave(Table t, Seat s, boolean kicked) {
		Round r = round(t);
		if (t.playing) {
			if (r.turn == s)
				r.turn = next(t, s);
			if (r.last == s) {
				r.last = null;
				r.lastCards.clear();
				r.passed.clear();
			}
			if (playing(t).size() < 2)
				end(t);
		}
		return CommonVectorValue.newBuilder().addElementLstStringValue(s.account.username)
				.addElementLstStringValue(t.host == null ? "" : t.host.account.username)
				.addElementLstStringValue(t.playing ? r.turn.account.username : "").addElementLstIntValue(kicked ? 1 : 0)
				.addElementLstIntValue(kicked ? 1 : 0).build();
	}

	public void request(GameServer server, Table t, Seat s, int service, byte[] body) throws IOException {
		Round r = round(t);
		switch (service) {
		case 53:
			if (t.playing || s == t.host)
				return;
			s.ready = !s.ready;
			server.broadcast(t, 53, CommonVectorValue.newBuilder().addElementLstStringValue(s.account.username)
					.addElementLstIntValue(s.ready ? 1 : 0).build());
			return;
		case 54:
			start(server, t, s);
			return;
		case 57: {
			Vector<Integer> cards = new Vector<Integer>();
			for (Object o : GameServer.cvv(body).getLstIntValue())
				cards.add(((Long) o).intValue());
			if (!t.playing || r.turn != s || !s.cards.containsAll(cards) || !beats(cards, r.last == null ? null : r.lastCards)) {
				server.error(s.conn, "Bài đánh không hợp lệ");
				return;
			}
			play(server, t, s, cards);
			bot(server, t);
			return;
		}
		case 72:
			if (!t.playing || r.turn != s || r.last == null) {
				server.error(s.conn, "Bạn không được bỏ lượt lúc này");
				return;
			}
			pass(server, t, s);
			bot(server, t);
			return;
		case 70: {
			long blind = CommonInt.parseFrom(body).getValue();
			if (s != t.host || t.playing || blind <= 0 || blind > s.account.balance) {
				server.error(s.conn, "Không đặt được mức cược này");
				return;
			}
			t.blind = blind;
			server.broadcast(t, 70, CommonVectorValue.newBuilder().addElementLstIntValue(blind).build());
			return;
		}
		case 91: {
			long quick = CommonInt.parseFrom(body).getValue();
			if (s != t.host)
				return;
			server.broadcast(t, 91, CommonVectorValue.newBuilder().addElementLstIntValue(quick)
					.addElementLstIntValue(quick == 1 ? 15 : 30).build());
			return;
		}
		case 15: {
			String name = CommonString.parseFrom(body).getValue();
			s.conn.send(15, CommonVectorValue.newBuilder().addElementLstStringValue("Đã gửi lời mời kết bạn tới " + name)
					.addElementLstStringValue(name).build());
			return;
		}
		case 222: {
			CommonVectorValue.Builder b = CommonVectorValue.newBuilder().addElementLstIntValue(t.playing ? r.turn.position : -1);
			for (int c : s.cards)
				b.addElementLstIntValue(c);
			b.addElementLstIntValue(-1);
			for (int c : r.lastCards)
				b.addElementLstIntValue(c);
			s.conn.send(222, b.build());
			return;
		}
		}
	}

	void start(GameServer server, Table t, Seat s) {
		Round r = round(t);
		boolean ready = t.seats.size() >= 2;
		for (Seat o : t.seats)
			ready &= o == t.host || o.ready;
		if (s != t.host || t.playing || !ready) {
			server.error(s.conn, "Chưa đủ người sẵn sàng để bắt đầu");
			return;
		}
		Vector<Integer> deck = new Vector<Integer>();
		for (int i = 0; i < 52; i++)
			deck.add(i);
		Collections.shuffle(deck, server.random);
		Seat lowest = null;
		for (int i = 0; i < t.seats.size(); i++) {
			Seat o = t.seats.get(i);
			o.cards = new Vector<Integer>(deck.subList(i * hand, i * hand + hand));
			Collections.sort(o.cards);
			o.playing = true;
			o.ready = false;
			if (lowest == null || o.cards.firstElement() < lowest.cards.firstElement())
				lowest = o;
		}
		t.playing = true;
		r.turn = t.seats.contains(r.winner) ? r.winner : lowest;
		r.last = null;
		r.lastCards.clear();
		r.passed.clear();
		for (Seat o : t.seats) {
			if (o.conn == null)
				continue;
			CommonVectorValue.Builder b = CommonVectorValue.newBuilder().addElementLstStringValue(r.turn.account.username);
			for (int c : o.cards)
				b.addElementLstIntValue(c);
			o.conn.send(54, b.build());
		}
		bot(server, t);
	}

	/** Whether the play just made ends the round, beside the player's last card. */
	boolean over(Table t, Seat s) {
		return false;
	}

	void play(GameServer server, Table t, Seat s, Vector<Integer> cards) {
		Round r = round(t);
		s.cards.removeAll(cards);
		r.last = s;
		r.lastCards = cards;
		Seat next = s.cards.isEmpty() || over(t, s) ? null : next(t, s);
		CommonVectorValue.Builder b = CommonVectorValue.newBuilder().addElementLstStringValue(s.account.username)
				.addElementLstStringValue(next == null ? "" : next.account.username)
				.addElementLstStringValue(Integer.toString(s.position)).addElementLstStringValue("0")
				.addElementLstStringValue(Integer.toString(s.cards.size()));
		for (int c : cards)
			b.addElementLstIntValue(c);
		server.broadcast(t, 57, b.build());
		if (next == null) {
			result(server, t, s);
			return;
		}
		r.turn = next;
		if (next == s) {
			r.last = null;
			r.lastCards = new Vector<Integer>();
		}
	}

	void pass(GameServer server, Table t, Seat s) {
		Round r = round(t);
		r.passed.add(s);
		Seat next = next(t, s);
		boolean newRound = next == r.last;
		if (newRound) {
			r.passed.clear();
			r.last = null;
			r.lastCards = new Vector<Integer>();
		}
		r.turn = next;
		server.broadcast(t, 72, CommonVectorValue.newBuilder().addElementLstStringValue(s.account.username)
				.addElementLstStringValue(next.account.username).addElementLstIntValue(newRound ? 1 : 0).build());
	}

	/** The bot leads with its lowest card, follows with the lowest play that beats, or passes. */
	void bot(GameServer server, Table t) {
		Round r = round(t);
		while (t.playing && r.turn.isBot()) {
			Seat s = r.turn;
			Vector<Integer> cards = new Vector<Integer>();
			if (r.last == null)
				cards.add(s.cards.firstElement());
			else
				cards = lowestBeating(s.cards, r.lastCards);
			if (cards == null)
				pass(server, t, s);
			else
				play(server, t, s, cards);
		}
	}

	/** The loser(s) pay the blind to the winner. */
	void result(GameServer server, Table t, Seat winner) {
		GambResultResponse.Builder b = GambResultResponse.newBuilder();
		long won = 0;
		Vector<Seat> players = playing(t);
		long[] paid = new long[players.size()];
		for (int i = 0; i < players.size(); i++) {
			Seat o = players.get(i);
			if (o != winner) {
				paid[i] = Math.min(t.blind, o.account.balance);
				o.account.balance -= paid[i];
				won += paid[i];
			}
		}
		winner.account.balance += won;
		int rank = 2;
		for (int i = 0; i < players.size(); i++) {
			Seat o = players.get(i);
			GambPlayerResult.Builder p = GambPlayerResult.newBuilder().setUsername(o.account.username)
					.setBalance(o.account.balance).setMoney(o == winner ? won : -paid[i]).setPoint(0)
					.setPosition(o == winner ? 1 : rank++).setBigWinner(0);
			for (int c : o.cards)
				p.addElementLstCardId(c);
			b.addElementLstResult(p.build());
		}
		round(t).winner = winner;
		end(t);
		server.broadcast(t, 62, b.build());
	}

	void end(Table t) {
		t.playing = false;
		for (Seat o : t.seats) {
			o.playing = false;
			o.ready = o.isBot();
			o.cards = new Vector<Integer>();
		}
	}

	static Vector<Seat> playing(Table t) {
		Vector<Seat> v = new Vector<Seat>();
		for (Seat o : t.seats)
			if (o.playing)
				v.add(o);
		return v;
	}

	/** The next player after s (or the first, s having left), who is in the round and has not passed; s if none. */
	static Seat next(Table t, Seat s) {
		Vector<Seat> v = playing(t);
		int i = v.indexOf(s);
		for (int k = 1; k <= v.size(); k++) {
			Seat o = v.get((i + k) % v.size());
			if (!round(t).passed.contains(o))
				return o;
		}
		return s;
	}

	/** The kind of a play: single, same rank (pair, three, four), straight, consecutive pairs; 0 if none. */
	static int kind(Vector<Integer> cards) {
		Vector<Integer> c = new Vector<Integer>(cards);
		Collections.sort(c);
		int n = c.size();
		if (n == 0)
			return 0;
		if (n == 1)
			return SINGLE;
		if (n <= 4 && c.firstElement() / 4 == c.lastElement() / 4)
			return SET;
		if (c.lastElement() / 4 == 12)
			return 0;
		boolean straight = n >= 3, pairs = n >= 6 && n % 2 == 0;
		for (int i = 1; i < n; i++)
			straight &= c.get(i) / 4 == c.get(i - 1) / 4 + 1;
		for (int i = 0; pairs && i < n; i += 2)
			pairs = c.get(i) / 4 == c.get(i + 1) / 4 && (i == 0 || c.get(i) / 4 == c.get(i - 1) / 4 + 1);
		return straight ? STRAIGHT : pairs ? PAIRS : 0;
	}

	/** A valid play that leads a round, or one of the same kind and size with a higher top card. */
	static boolean beats(Vector<Integer> cards, Vector<Integer> last) {
		int k = kind(cards);
		if (k == 0)
			return false;
		return last == null || k == kind(last) && cards.size() == last.size()
				&& Collections.max(cards) > Collections.max(last);
	}

	/** The play of the same kind and size with the lowest top card above the last play's; null if none. */
	static Vector<Integer> lowestBeating(Vector<Integer> hand, Vector<Integer> last) {
		int kind = kind(last), n = last.size(), top = Collections.max(last);
		int per = kind == SET ? n : kind == PAIRS ? 2 : 1, ranks = n / per;
		for (int topRank = top / 4; topRank < 13; topRank++) {
			Vector<Integer> play = new Vector<Integer>();
			for (int rank = topRank - ranks + 1; rank <= topRank && rank >= 0; rank++) {
				Vector<Integer> of = new Vector<Integer>();
				for (int c : hand)
					if (c / 4 == rank)
						of.add(c);
				if (of.size() < per)
					break;
				play.addAll(of.subList(0, per - 1));
				for (int c : of.subList(per - 1, of.size()))
					if (rank < topRank || c > top) {
						play.add(c);
						break;
					}
			}
			if (play.size() == n && beats(play, last))
				return play;
		}
		return null;
	}
}
