// Stand-in for the game server's Phỏm tables (not rebuilt): a shuffled deck, the client's moves checked, a plain bot, the blind paid by rank.
package stubserver;

import htg.beme.tienlen.proto.CommonInt;
import htg.beme.tienlen.proto.CommonVectorValue;
import htg.beme.tienlen.proto.GambPlayer;
import htg.beme.tienlen.proto.GambPlayerResult;
import htg.beme.tienlen.proto.GambResultResponse;
import htg.beme.tienlen.proto.PhomListBo;
import htg.beme.tienlen.proto.PhomSendCard;
import htg.beme.tienlen.proto.PhomSendCardResponse;

import java.io.IOException;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Vector;

import stubserver.GameServer.Seat;
import stubserver.GameServer.Table;

/**
 * Cards are the client's render ids: rank = id / 4 (0 = A), suit = id % 4. A set (phỏm) is three cards or more of one
 * rank, or of following ranks in one suit. Everyone drops four times; after his fourth drop a player lays down his sets
 * (with every card he ate, one in a set at most) and adds cards to the sets laid before his. The fewest points left in
 * hand wins. Ready, blind and quick play go as in Tiến lên.
 */
public class PhomGame extends TienlenGame {
	static final int DEN = 1, U = 2, CHAY = 1000;

	public static void register(GameServer server) {
		server.games.put("phom", new PhomGame());
		server.games.put("solophom", new PhomGame());
	}

	static class Player {
		Seat seat;
		Vector<Integer> dropped = new Vector<Integer>(), eaten = new Vector<Integer>();
		/** Who dropped each eaten card. */
		Vector<Player> feeders = new Vector<Player>();
		/** The sets laid down; null before laying. */
		Vector<Vector<Integer>> sets;
		int drops;
	}

	/** The round: the players in turn order, the stock, whose turn it is, whether he holds ten cards, the card to eat. */
	static class State {
		Vector<Player> players = new Vector<Player>();
		Vector<Integer> stock;
		Player turn, dropper;
		int lastDrop = -1;
		boolean drawn, sending;
		Seat winner;

		Player of(Seat s) {
			for (Player p : players)
				if (p.seat == s)
					return p;
			return null;
		}

		Player next(Player p) {
			return players.get((players.indexOf(p) + 1) % players.size());
		}
	}

	final Hashtable<Table, State> states = new Hashtable<Table, State>();

	public void player(GambPlayer.Builder b, Table t, Seat s) {
		State st = states.get(t);
		Player p = st == null || !t.playing ? null : st.of(s);
		if (p == null)
			return;
		for (int c : p.dropped)
			b.addElementPhomLstPlayCard(c);
		for (int c : p.eaten)
			b.addElementPhomLstStealCard(c);
		if (p.sets != null)
			for (Vector<Integer> set : p.sets) {
				for (int c : set)
					b.addElementBacayLstShowCard(c);
				b.addElementBacayLstShowCard(-1);
			}
	}

	public CommonVectorValue leave(Table t, Seat s, boolean kicked) {
		State st = states.get(t);
		Player p = st == null || !t.playing ? null : st.of(s);
		if (p != null) {
			if (st.turn == p) {
				st.turn = st.next(p);
				st.drawn = false;
				st.sending = false;
			}
			st.players.remove(p);
			if (st.players.size() < 2)
				end(t);
		}
		return CommonVectorValue.newBuilder().addElementLstStringValue(s.account.username)
				.addElementLstStringValue(t.host == null ? "" : t.host.account.username)
				.addElementLstStringValue(t.playing ? st.turn.seat.account.username : "").addElementLstIntValue(kicked ? 1 : 0)
				.addElementLstIntValue(kicked ? 1 : 0).build();
	}

	public void request(GameServer server, Table t, Seat s, int service, byte[] body) throws IOException {
		State st = states.get(t);
		Player p = st == null || !t.playing ? null : st.of(s);
		switch (service) {
		case 57: {
			int card = (int) CommonInt.parseFrom(body).getValue();
			if (p == null || st.turn != p || !st.drawn || p.drops == 4 || !s.cards.contains(card) || p.eaten.contains(card)) {
				server.error(s.conn, "Bạn không đánh được quân này");
				return;
			}
			drop(server, t, st, p, card);
			break;
		}
		case 55:
			if (p == null || st.turn != p || st.drawn || p.drops == 4 || st.stock.isEmpty()) {
				server.error(s.conn, "Bạn không được bốc bài lúc này");
				return;
			}
			draw(server, t, st, p);
			break;
		case 56: {
			Vector<Integer> two = ints(GameServer.cvv(body));
			if (p == null || st.turn != p || st.drawn || p.drops == 4 || two.size() != 2 || !two.equals(eatWith(st, p, two))) {
				server.error(s.conn, "Không thể ăn quân này");
				return;
			}
			eat(server, t, st, p, two);
			break;
		}
		case 58: {
			Vector<Vector<Integer>> sets = sets(body);
			if (p == null || st.turn != p || p.drops != 4 || p.sets != null || !valid(sets, s.cards, p.eaten)) {
				server.error(s.conn, "Phỏm hạ không hợp lệ");
				return;
			}
			lay(server, t, st, p, sets);
			break;
		}
		case 61: {
			Vector<Integer> cards = ints(GameServer.cvv(body));
			if (p == null || st.turn != p || !st.sending)
				return;
			if (!s.cards.containsAll(cards) || !send(server, t, st, p, cards, true)) {
				// the refusal (CommonInt 0) reads as the card 0
				if (cards.size() != 1 || cards.get(0) != 0) {
					server.error(s.conn, "Không gửi được các quân này");
					return;
				}
				send(server, t, st, p, new Vector<Integer>(), true);
			}
			break;
		}
		case 63: {
			Vector<Vector<Integer>> sets = sets(body);
			if (p == null || st.turn != p || !st.drawn || !valid(sets, s.cards, p.eaten) || count(sets) < 9) {
				server.error(s.conn, "Bạn chưa ù được");
				return;
			}
			result(server, t, st, p);
			return;
		}
		case 222:
			return;
		default:
			super.request(server, t, s, service, body);
			return;
		}
		bots(server, t, st);
	}

	void start(GameServer server, Table t, Seat s) {
		boolean ready = t.seats.size() >= 2;
		for (Seat o : t.seats)
			ready &= o == t.host || o.ready;
		if (s != t.host || t.playing || !ready) {
			server.error(s.conn, "Chưa đủ người sẵn sàng để bắt đầu");
			return;
		}
		State old = states.get(t), st = new State();
		Seat first = old != null && t.seats.contains(old.winner) ? old.winner : t.host;
		Vector<Integer> deck = new Vector<Integer>();
		for (int i = 0; i < 52; i++)
			deck.add(i);
		Collections.shuffle(deck, server.random);
		int n = t.seats.size();
		for (int i = 0; i < n; i++) {
			Player p = new Player();
			p.seat = t.seats.get((t.seats.indexOf(first) + i) % n);
			p.seat.cards = new Vector<Integer>(deck.subList(0, i == 0 ? 10 : 9));
			deck.subList(0, p.seat.cards.size()).clear();
			Collections.sort(p.seat.cards);
			p.seat.playing = true;
			p.seat.ready = false;
			st.players.add(p);
		}
		st.stock = deck;
		st.turn = st.players.firstElement();
		st.drawn = true;
		t.playing = true;
		states.put(t, st);
		for (Seat o : t.seats)
			if (o.conn != null) {
				CommonVectorValue.Builder b = CommonVectorValue.newBuilder().addElementLstStringValue(first.account.username);
				for (int c : o.cards)
					b.addElementLstIntValue(c);
				o.conn.send(54, b.build());
			}
		bots(server, t, st);
	}

	/** After his fourth drop the player keeps the turn to lay down: the client is asked with 59. */
	void drop(GameServer server, Table t, State st, Player p, int card) {
		p.seat.cards.remove((Integer) card);
		p.dropped.add(card);
		p.drops++;
		st.lastDrop = card;
		st.dropper = p;
		st.drawn = false;
		st.turn = p.drops == 4 ? p : st.next(p);
		server.broadcast(t, 57, CommonVectorValue.newBuilder().addElementLstStringValue(name(p))
				.addElementLstStringValue(name(st.turn)).addElementLstIntValue(card).build());
		if (p.drops == 4 && p.seat.conn != null)
			p.seat.conn.send(59, null);
	}

	void draw(GameServer server, Table t, State st, Player p) {
		int card = st.stock.remove(0);
		p.seat.cards.add(card);
		st.drawn = true;
		st.lastDrop = -1;
		for (Seat o : t.seats)
			if (o.conn != null) {
				CommonVectorValue.Builder b = CommonVectorValue.newBuilder().addElementLstStringValue(name(p));
				if (o == p.seat)
					b.addElementLstIntValue(card);
				o.conn.send(55, b.build());
			}
	}

	/** The dropper pays the eater the blind, four times for his last drop. */
	void eat(GameServer server, Table t, State st, Player p, Vector<Integer> two) {
		Player victim = st.dropper;
		int card = st.lastDrop;
		victim.dropped.remove((Integer) card);
		p.seat.cards.add(card);
		p.eaten.add(card);
		p.feeders.add(victim);
		long paid = Math.min(victim.drops == 4 ? 4 * t.blind : t.blind, victim.seat.account.balance);
		victim.seat.account.balance -= paid;
		p.seat.account.balance += paid;
		st.drawn = true;
		st.lastDrop = -1;
		server.broadcast(t, 56, CommonVectorValue.newBuilder().addElementLstStringValue(name(p)).addElementLstStringValue("")
				.addElementLstStringValue("").addElementLstIntValue(card).addElementLstIntValue(paid)
				.addElementLstIntValue(p.seat.account.balance).addElementLstIntValue(victim.seat.account.balance)
				.addElementLstIntValue(-1).addElementLstIntValue(paid).build());
	}

	/** Lays the sets; if someone laid before, the player may then add cards to those sets (64), or the turn moves on. */
	void lay(GameServer server, Table t, State st, Player p, Vector<Vector<Integer>> sets) {
		for (Vector<Integer> set : sets)
			p.seat.cards.removeAll(set);
		p.sets = sets;
		boolean others = false;
		for (Player o : st.players)
			others |= o != p && o.sets != null && !o.sets.isEmpty();
		boolean sending = others && !sets.isEmpty();
		PhomListBo.Builder b = PhomListBo.newBuilder().setUserHa(name(p)).setTurn(sending ? "" : after(st, p));
		for (Vector<Integer> set : sets) {
			CommonVectorValue.Builder v = CommonVectorValue.newBuilder();
			for (int c : set)
				v.addElementLstIntValue(c);
			b.addElementListPhom(v.build());
		}
		server.broadcast(t, 58, b.build());
		if (!sending)
			advance(server, t, st, p);
		else if (p.seat.conn == null)
			send(server, t, st, p, new Vector<Integer>(p.seat.cards), false);
		else {
			st.sending = true;
			p.seat.conn.send(64, null);
		}
	}

	/** Adds the cards to the others' sets; all of them must fit, or those that fit when not all. */
	boolean send(GameServer server, Table t, State st, Player p, Vector<Integer> cards, boolean all) {
		Vector<Integer> left = new Vector<Integer>(cards), sent = new Vector<Integer>();
		Vector<Vector<Integer>> into = new Vector<Vector<Integer>>();
		boolean moved = true;
		while (moved) {
			moved = false;
			for (int c : new Vector<Integer>(left))
				for (Player o : st.players)
					if (o != p && o.sets != null && left.contains(c))
						for (Vector<Integer> set : o.sets) {
							Vector<Integer> more = new Vector<Integer>(set);
							more.add(c);
							if (left.contains(c) && isSet(more)) {
								set.add(c);
								into.add(set);
								sent.add(c);
								left.remove((Integer) c);
								moved = true;
							}
						}
		}
		if (all && !left.isEmpty()) {
			for (int i = 0; i < sent.size(); i++)
				into.get(i).remove(sent.get(i));
			return false;
		}
		PhomSendCardResponse.Builder b = PhomSendCardResponse.newBuilder().setUsername(name(p)).setTurn(after(st, p));
		for (Player o : st.players) {
			PhomSendCard.Builder to = PhomSendCard.newBuilder().setToUser(name(o));
			for (int i = 0; i < sent.size(); i++)
				if (o.sets != null && o.sets.contains(into.get(i)))
					to.addElementLstCardId(sent.get(i));
			if (o != p && o.sets != null && to.build().getLstCardId().size() > 0)
				b.addElementLstSendCard(to.build());
		}
		p.seat.cards.removeAll(sent);
		st.sending = false;
		server.broadcast(t, 61, b.build());
		advance(server, t, st, p);
		return true;
	}

	/** Who plays after p has laid down: the next player, or "" when everyone has. */
	static String after(State st, Player p) {
		return st.next(p).drops == 4 ? "" : name(st.next(p));
	}

	void advance(GameServer server, Table t, State st, Player p) {
		if (st.next(p).drops == 4) {
			result(server, t, st, null);
			return;
		}
		st.turn = st.next(p);
		st.drawn = false;
	}

	/** The bot eats when it makes a set, draws otherwise, ù when it can, drops its highest card out of sets. */
	void bots(GameServer server, Table t, State st) {
		while (t.playing && st.turn.seat.isBot()) {
			Player p = st.turn;
			Vector<Integer> hand = p.seat.cards;
			if (p.drops == 4) {
				lay(server, t, st, p, best(hand, p.eaten));
			} else if (!st.drawn) {
				Vector<Integer> two = eatWith(st, p, null);
				if (two == null)
					draw(server, t, st, p);
				else {
					eat(server, t, st, p, two);
					// the client shows an eat a second after the drop before it: the bot drops after that
					later(server, t, st);
					return;
				}
			} else {
				Vector<Vector<Integer>> sets = best(hand, p.eaten);
				if (count(sets) >= 9) {
					result(server, t, st, p);
					return;
				}
				int drop = -1;
				for (int c : hand)
					if (!inSets(sets, c) && (drop < 0 || c / 4 > drop / 4))
						drop = c;
				drop(server, t, st, p, drop);
			}
		}
	}

	void later(final GameServer server, final Table t, final State st) {
		Thread th = new Thread() {
			public void run() {
				try {
					Thread.sleep(1200);
				} catch (InterruptedException e) {
				}
				synchronized (server) {
					if (states.get(t) == st)
						bots(server, t, st);
				}
			}
		};
		th.setDaemon(true);
		th.start();
	}

	/** Two cards of p's hand (the given ones, or any) that make a set with the last drop and keep every eaten card layable. */
	static Vector<Integer> eatWith(State st, Player p, Vector<Integer> given) {
		if (st.lastDrop < 0)
			return null;
		Vector<Integer> hand = p.seat.cards;
		for (int a : hand)
			for (int b : hand)
				if (a < b && !p.eaten.contains(a) && !p.eaten.contains(b)
						&& (given == null || given.contains(a) && given.contains(b))) {
					Vector<Integer> set = new Vector<Integer>();
					set.add(a);
					set.add(b);
					set.add(st.lastDrop);
					Vector<Integer> more = new Vector<Integer>(hand), eaten = new Vector<Integer>(p.eaten);
					more.add(st.lastDrop);
					eaten.add(st.lastDrop);
					if (isSet(set) && best(more, eaten) != null) {
						Vector<Integer> two = new Vector<Integer>();
						two.add(a);
						two.add(b);
						return given == null ? two : given;
					}
				}
		return null;
	}

	/**
	 * The end: by ù (winner u gets five blinds from each, all paid by whoever fed him his third eaten card), or ranked by
	 * points (the second pays one blind, the third two, the fourth three, a player with no set four).
	 */
	void result(GameServer server, Table t, State st, Player u) {
		Vector<Player> ranked = new Vector<Player>(st.players);
		final Hashtable<Player, Integer> points = new Hashtable<Player, Integer>();
		for (Player p : ranked)
			points.put(p, p.sets != null && p.sets.isEmpty() ? CHAY : points(p.seat.cards));
		Collections.sort(ranked, new java.util.Comparator<Player>() {
			public int compare(Player a, Player b) {
				return points.get(a) - points.get(b);
			}
		});
		if (u != null) {
			points.put(u, 0);
			ranked.remove(u);
			ranked.add(0, u);
		}
		Player den = u != null && u.feeders.size() >= 3 ? u.feeders.get(2) : null;
		long[] money = new long[ranked.size()];
		for (int i = 1; i < ranked.size(); i++) {
			Player p = ranked.get(i);
			long due = u != null ? 5 * t.blind : points.get(p) == CHAY ? 4 * t.blind : i * t.blind;
			Player payer = den != null ? den : p;
			int k = ranked.indexOf(payer);
			long paid = Math.min(due, payer.seat.account.balance);
			payer.seat.account.balance -= paid;
			money[k] -= paid;
			money[0] += paid;
		}
		ranked.get(0).seat.account.balance += money[0];
		GambResultResponse.Builder b = GambResultResponse.newBuilder();
		for (int i = 0; i < ranked.size(); i++) {
			Player p = ranked.get(i);
			GambPlayerResult.Builder r = GambPlayerResult.newBuilder().setUsername(name(p))
					.setBalance(p.seat.account.balance).setMoney(money[i]).setPoint(points.get(p)).setPosition(i + 1)
					.setBigWinner(p == u ? U : p == den ? DEN : 0);
			for (int c : p.seat.cards)
				r.addElementLstCardId(c);
			b.addElementLstResult(r.build());
		}
		st.winner = ranked.get(0).seat;
		end(t);
		server.broadcast(t, 62, b.build());
	}

	static String name(Player p) {
		return p.seat.account.username;
	}

	static Vector<Integer> ints(CommonVectorValue v) {
		Vector<Integer> r = new Vector<Integer>();
		for (Object o : v.getLstIntValue())
			r.add(((Long) o).intValue());
		return r;
	}

	static Vector<Vector<Integer>> sets(byte[] body) throws IOException {
		Vector<Vector<Integer>> r = new Vector<Vector<Integer>>();
		for (Object o : PhomListBo.parseFrom(body).getListPhom())
			r.add(ints((CommonVectorValue) o));
		return r;
	}

	static int points(Vector<Integer> cards) {
		int n = 0;
		for (int c : cards)
			n += c / 4 + 1;
		return n;
	}

	static int count(Vector<Vector<Integer>> sets) {
		int n = 0;
		if (sets != null)
			for (Vector<Integer> set : sets)
				n += set.size();
		return n;
	}

	static boolean inSets(Vector<Vector<Integer>> sets, int c) {
		if (sets != null)
			for (Vector<Integer> set : sets)
				if (set.contains(c))
					return true;
		return false;
	}

	/** Three cards or more of one rank, or of following ranks in one suit. */
	static boolean isSet(Vector<Integer> cards) {
		if (cards.size() < 3)
			return false;
		Vector<Integer> c = new Vector<Integer>(cards);
		Collections.sort(c);
		boolean rank = true, run = true;
		for (int i = 1; i < c.size(); i++) {
			rank &= c.get(i) / 4 == c.get(0) / 4;
			run &= c.get(i) == c.get(i - 1) + 4;
		}
		return rank || run;
	}

	static int eatenIn(Vector<Integer> set, Vector<Integer> eaten) {
		int n = 0;
		for (int c : set)
			if (eaten.contains(c))
				n++;
		return n;
	}

	/** Sets of the hand, apart, with every eaten card and one in a set at most. */
	static boolean valid(Vector<Vector<Integer>> sets, Vector<Integer> hand, Vector<Integer> eaten) {
		Vector<Integer> used = new Vector<Integer>();
		for (Vector<Integer> set : sets) {
			if (!isSet(set) || eatenIn(set, eaten) > 1)
				return false;
			for (int c : set) {
				if (!hand.contains(c) || used.contains(c))
					return false;
				used.add(c);
			}
		}
		return used.containsAll(eaten);
	}

	/** The valid sets that leave the fewest points in hand; null if the eaten cards cannot all be laid. */
	static Vector<Vector<Integer>> best(Vector<Integer> hand, Vector<Integer> eaten) {
		Vector<Vector<Integer>> sets = new Vector<Vector<Integer>>();
		for (int m = 7; m < 1 << hand.size(); m++) {
			Vector<Integer> set = new Vector<Integer>();
			for (int i = 0; i < hand.size(); i++)
				if ((m >> i & 1) == 1)
					set.add(hand.get(i));
			if (isSet(set) && eatenIn(set, eaten) <= 1)
				sets.add(set);
		}
		return choose(sets, 0, new Vector<Vector<Integer>>(), hand, eaten);
	}

	static Vector<Vector<Integer>> choose(Vector<Vector<Integer>> sets, int from, Vector<Vector<Integer>> chosen,
			Vector<Integer> hand, Vector<Integer> eaten) {
		Vector<Vector<Integer>> best = valid(chosen, hand, eaten) ? new Vector<Vector<Integer>>(chosen) : null;
		for (int i = from; i < sets.size(); i++) {
			chosen.add(sets.get(i));
			Vector<Vector<Integer>> c = valid(chosen, hand, new Vector<Integer>()) ? choose(sets, i + 1, chosen, hand, eaten) : null;
			chosen.remove(chosen.size() - 1);
			if (c != null && (best == null || laid(c) > laid(best)))
				best = c;
		}
		return best;
	}

	static int laid(Vector<Vector<Integer>> sets) {
		int n = 0;
		for (Vector<Integer> set : sets)
			n += points(set);
		return n;
	}
}
