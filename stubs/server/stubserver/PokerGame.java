// Stand-in for the game server's poker tables (not rebuilt): buy-in, a shuffled deck, blinds, betting rounds, pots and a showdown by hand rank; bots call.
package stubserver;

import htg.beme.tienlen.proto.CommonPokerProto;
import htg.beme.tienlen.proto.CommonVectorValue;
import htg.beme.tienlen.proto.DealHoleCards;
import htg.beme.tienlen.proto.GambPlayer;
import htg.beme.tienlen.proto.JoinTableResponse;
import htg.beme.tienlen.proto.ListSmallPotProto;
import htg.beme.tienlen.proto.SmallPotProto;

import java.io.IOException;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Vector;

import stubserver.GameServer.Seat;
import stubserver.GameServer.Table;

/** Cards are render ids (rank = id / 4 with the ace 0, suit = id % 4). The small blind is the table's blind, the big blind twice it. */
public class PokerGame extends GameServer.Game {
	static final String[] CODES = { "poker", "poker0", "poker1", "poker2", "poker3" };
	static final int BIG_BLIND = 2, CHECK = 3, CALL = 4, BET = 5, RAISE = 6, FOLD = 7;
	final GameServer server;

	PokerGame(GameServer server) {
		this.server = server;
	}

	public static void register(GameServer server) {
		for (String code : CODES)
			server.games.put(code, new PokerGame(server));
	}

	/** A seat that bought in: its stack, what it put in this betting round and in the whole hand. */
	static class Player {
		Seat seat;
		long stack, round, total;
		boolean in, acted;
	}

	/** The seated players, the hand being played (null between hands), the board and the betting round. */
	static class Hand {
		Hashtable<Seat, Player> seated = new Hashtable<Seat, Player>();
		Vector<Player> hand;
		Vector<Integer> deck = new Vector<Integer>(), board = new Vector<Integer>();
		int dealer = -1;
		Player turn;
		long high, raise;
	}

	public int[] positions() {
		return new int[] { 0, 1, 2, 3, 4, 5, 6, 7, 8 };
	}

	Hand hand(Table t) {
		if (t.state == null)
			t.state = new Hand();
		return (Hand) t.state;
	}

	/** The seat's chips if it has bought in; a bot sits with the largest buy-in. */
	Player player(Table t, Seat s) {
		Hand h = hand(t);
		Player p = h.seated.get(s);
		if (p == null && s.isBot()) {
			p = new Player();
			p.seat = s;
			p.stack = t.blind * 400;
			h.seated.put(s, p);
		}
		return p;
	}

	public void player(GambPlayer.Builder b, Table t, Seat s) {
		Player p = player(t, s);
		if (p == null)
			b.setPokerStatus(0);
		else
			b.setPokerMoney(p.stack).setPokerStatus(p.in ? 2 : 1).setPokerPotMoney(p.round);
	}

	public void response(JoinTableResponse.Builder b, Table t) {
		Hand h = hand(t);
		b.setMaxTo(t.maxPlayer).setChickenKoin(pot(h));
		for (int c : h.board)
			b.addElementACard(c);
	}

	public CommonVectorValue leave(Table t, Seat s, boolean kicked) {
		Player p = hand(t).seated.get(s);
		if (p != null)
			standUp(t, p);
		return CommonVectorValue.newBuilder().addElementLstStringValue(s.account.username)
				.addElementLstStringValue(t.host == null ? "" : t.host.account.username)
				.addElementLstStringValue(Long.toString(p == null ? 0 : p.stack)).build();
	}

	public void request(GameServer server, Table t, Seat s, int service, byte[] body) throws IOException {
		Hand h = hand(t);
		Player p = h.seated.get(s);
		switch (service) {
		case 500: {
			CommonVectorValue v = GameServer.cvv(body);
			long buyin = GameServer.num(v, 0);
			int position = (int) GameServer.num(v, 1);
			boolean taken = position < 0 || position >= t.maxPlayer;
			for (Player o : h.seated.values())
				taken |= o.seat.position == position;
			if (p != null || taken || buyin < t.blind * 20 || buyin > t.blind * 400 || buyin > s.account.balance) {
				server.error(s.conn, "Không ngồi được vào ghế này");
				return;
			}
			s.position = position;
			s.account.balance -= buyin;
			p = new Player();
			p.seat = s;
			p.stack = buyin;
			h.seated.put(s, p);
			Vector<Seat> one = new Vector<Seat>();
			one.add(s);
			server.broadcast(t, 500, (GambPlayer) server.join(t, one, "").getLstPlayer().elementAt(0));
			start(t);
			return;
		}
		case 517:
			start(t);
			return;
		case 501:
			if (p == null)
				return;
			standUp(t, p);
			server.broadcast(t, 501, CommonVectorValue.newBuilder().addElementLstStringValue(s.account.username).build());
			return;
		case 506:
		case 507:
		case 510:
			if (p != null && h.turn == p)
				act(t, p, service == 506 ? CHECK : service == 507 ? CALL : FOLD, 0);
			bots(t);
			return;
		case 508:
		case 509:
			if (p != null && h.turn == p)
				act(t, p, RAISE, GameServer.num(GameServer.cvv(body), 0));
			bots(t);
			return;
		}
	}

	/** Back to watching: a player in the hand folds first, the stack goes back to the balance. */
	void standUp(Table t, Player p) {
		Hand h = hand(t);
		if (h.turn == p) {
			act(t, p, FOLD, 0);
			bots(t);
		} else if (p.in) {
			p.in = false;
			if (live(h).size() == 1)
				finish(t);
		}
		h.seated.remove(p.seat);
		p.seat.account.balance += p.stack;
		p.seat.playing = false;
	}

	/** A new hand when none is played and two seats have chips: the dealer moves on, blinds, two cards each. */
	void start(Table t) {
		Hand h = hand(t);
		Vector<Player> ps = new Vector<Player>();
		for (int pos = 0; pos < 9; pos++)
			for (Player p : h.seated.values())
				if (p.seat.position == pos && p.stack > 0)
					ps.add(p);
		if (h.hand != null || ps.size() < 2)
			return;
		h.hand = ps;
		h.deck.clear();
		for (int i = 0; i < 52; i++)
			h.deck.add(i);
		Collections.shuffle(h.deck, server.random);
		h.board.clear();
		Player dealer = ps.firstElement();
		for (Player p : ps)
			if (p.seat.position > h.dealer) {
				dealer = p;
				break;
			}
		h.dealer = dealer.seat.position;
		for (Player p : ps) {
			p.in = true;
			p.acted = false;
			p.round = p.total = 0;
			p.seat.playing = true;
			p.seat.cards = new Vector<Integer>();
			p.seat.cards.add(h.deck.remove(0));
			p.seat.cards.add(h.deck.remove(0));
		}
		t.playing = true;
		Player small = ps.size() == 2 ? dealer : next(h, dealer);
		Player big = next(h, small);
		put(small, t.blind);
		put(big, t.blind * 2);
		h.high = big.round;
		h.raise = t.blind * 2;
		h.turn = toAct(h, big);
		for (Seat s : t.seats) {
			if (s.conn == null)
				continue;
			DealHoleCards.Builder b = DealHoleCards.newBuilder().setDealerPosition(h.dealer).setSmallBlind(small.round)
					.setBigBlind(big.round).setSmallBlindPos(small.seat.position).addElementBigBlindPos(big.seat.position)
					.setTurn(turn(h, h.turn, big, BIG_BLIND));
			for (Player p : ps) {
				b.addElementListUser(p.seat.position);
				if (p.seat == s)
					for (int c : s.cards)
						b.addElementCards(c);
			}
			s.conn.send(504, b.build());
		}
		bots(t);
	}

	static void put(Player p, long money) {
		money = Math.min(money, p.stack);
		p.stack -= money;
		p.round += money;
		p.total += money;
	}

	static Player next(Hand h, Player p) {
		return h.hand.get((h.hand.indexOf(p) + 1) % h.hand.size());
	}

	static Vector<Player> live(Hand h) {
		Vector<Player> v = new Vector<Player>();
		for (Player p : h.hand)
			if (p.in)
				v.add(p);
		return v;
	}

	static long pot(Hand h) {
		long pot = 0;
		if (h.hand != null)
			for (Player p : h.hand)
				pot += p.total - p.round;
		return pot;
	}

	/**
	 * The turn as the client reads it: the seat to act (-1 none), the last actor's stack and seat, its action (and the
	 * money it has in this round after a call, bet or raise), then the buttons of the seat to act.
	 */
	static Vector<Long> turn(Hand h, Player next, Player last, int action) {
		Vector<Long> v = new Vector<Long>();
		v.add((long) (next == null ? -1 : next.seat.position));
		v.add(last == null ? 0 : last.stack);
		v.add((long) (last == null ? -1 : last.seat.position));
		v.add((long) action);
		if (action == CALL || action == BET || action == RAISE)
			v.add(last.round);
		if (next == null)
			return v;
		long toCall = h.high - next.round;
		if (toCall > 0) {
			v.add((long) CALL);
			v.add(h.high);
		} else
			v.add((long) CHECK);
		if (next.stack > toCall) {
			if (h.high == 0)
				v.add((long) BET);
			else {
				v.add((long) RAISE);
				v.add(h.high + h.raise);
			}
		}
		v.add((long) FOLD);
		return v;
	}

	/** Bets and raises carry the player's round total; less than the smallest raise is raised to it, more than the stack is all in. */
	void act(Table t, Player p, int action, long amount) {
		Hand h = hand(t);
		long toCall = h.high - p.round;
		if (action == CHECK && toCall > 0)
			return;
		if (action == CALL)
			put(p, toCall);
		else if (action == RAISE) {
			long all = p.round + p.stack;
			amount = Math.min(Math.max(amount, h.high + h.raise), all);
			if (amount <= h.high) {
				action = CALL;
				put(p, toCall);
			} else {
				action = h.high == 0 ? BET : RAISE;
				h.raise = Math.max(h.raise, amount - h.high);
				h.high = amount;
				put(p, amount - p.round);
				for (Player o : h.hand)
					o.acted = false;
			}
		} else if (action == FOLD)
			p.in = false;
		p.acted = true;
		Player next = live(h).size() > 1 ? toAct(h, p) : null;
		h.turn = next;
		server.broadcast(t, 511, CommonVectorValue.newBuilder().setLstIntValue(turn(h, next, p, action)).build());
		if (next == null)
			nextStreet(t);
	}

	/** The next live player with chips who has not acted since the last raise or owes money; null ends the round. */
	static Player toAct(Hand h, Player from) {
		Player p = from;
		for (int i = 0; i < h.hand.size(); i++) {
			p = next(h, p);
			if (p.in && p.stack > 0 && (!p.acted || p.round < h.high))
				return p;
		}
		return null;
	}

	/** The round's bets go to the pot; the next cards are dealt while two live players can still bet, else the showdown. */
	void nextStreet(Table t) {
		Hand h = hand(t);
		int canBet = 0;
		for (Player p : live(h))
			if (p.stack > 0)
				canBet++;
		if (live(h).size() < 2 || canBet < 2 || h.board.size() == 5) {
			finish(t);
			return;
		}
		CommonPokerProto.Builder b = CommonPokerProto.newBuilder();
		Vector<Long> money = potMoney(h);
		for (long m : money)
			b.addElementAMoney(m);
		for (int i = h.board.isEmpty() ? 3 : 1; i > 0; i--) {
			h.board.add(h.deck.remove(0));
			b.addElementACard(h.board.lastElement());
		}
		for (Player p : h.hand) {
			p.round = 0;
			p.acted = false;
		}
		h.high = 0;
		h.raise = t.blind * 2;
		server.broadcast(t, 512, b.build());
		Player first = null;
		for (Player p : h.hand)
			if (first == null && p.in && p.stack > 0 && p.seat.position > h.dealer)
				first = p;
		if (first == null)
			first = toAct(h, h.hand.lastElement());
		h.turn = first;
		server.broadcast(t, 511, CommonVectorValue.newBuilder().setLstIntValue(turn(h, first, null, -1)).build());
		bots(t);
	}

	/** The chips of this round going to the pot: [1 pot, its money after them, (seat, pot 0, money)...]. */
	static Vector<Long> potMoney(Hand h) {
		Vector<Long> v = new Vector<Long>();
		v.add(1L);
		long pot = 0;
		for (Player p : h.hand)
			pot += p.total;
		v.add(pot);
		for (Player p : h.hand)
			if (p.round > 0) {
				v.add((long) p.seat.position);
				v.add(0L);
				v.add(p.round);
			}
		return v;
	}

	/**
	 * The end of the hand: the rest of the board, the pots by the levels the live players put in, each to the best hand
	 * that may win it.
	 */
	void finish(Table t) {
		Hand h = hand(t);
		h.turn = null;
		ListSmallPotProto.Builder b = ListSmallPotProto.newBuilder();
		for (long m : potMoney(h))
			b.addElementAPotMoney(m);
		Vector<Player> live = live(h);
		boolean showdown = live.size() > 1;
		while (showdown && h.board.size() < 5) {
			h.board.add(h.deck.remove(0));
			b.addElementCommunityCard(h.board.lastElement());
		}
		Hashtable<Player, Long> won = new Hashtable<Player, Long>();
		long done = 0, paid = 0;
		int index = 0;
		while (true) {
			long level = -1;
			for (Player p : live)
				if (p.total > done && (level < 0 || p.total < level))
					level = p.total;
			if (level < 0)
				break;
			long money = 0;
			for (Player p : h.hand)
				money += Math.min(p.total, level) - Math.min(p.total, done);
			if (level == maxTotal(live))
				for (Player p : h.hand)
					money += Math.max(0, p.total - level);
			Vector<Player> winners = new Vector<Player>();
			long best = -1;
			for (Player p : live) {
				if (p.total < level)
					continue;
				long score = showdown ? best(hole(h, p))[0] : 0;
				if (score > best)
					winners.clear();
				if (score >= best) {
					best = score;
					winners.add(p);
				}
			}
			SmallPotProto.Builder pot = SmallPotProto.newBuilder().setPotMoney(money).setWinnerMoney(money / winners.size())
					.setIndex(index++);
			for (Player w : winners) {
				pot.addElementAWinnerPosition(w.seat.position);
				long share = money / winners.size() + (w == winners.firstElement() ? money % winners.size() : 0);
				won.put(w, (won.containsKey(w) ? won.get(w) : 0) + share);
			}
			b.addElementAPots(pot.build());
			paid += money;
			done = level;
		}
		if (showdown)
			for (Player p : live) {
				long[] r = best(hole(h, p));
				b.addElementAShowDown(p.seat.position).addElementAShowDown((int) (r[0] / 759375));
				b.addElementAShowDown(p.seat.cards.get(0)).addElementAShowDown(p.seat.cards.get(1));
				for (int i = 0; i < 7; i++)
					if ((r[1] & (1 << i)) == 0)
						b.addElementAShowDown(hole(h, p).get(i));
			}
		b.addElementAUserMoney(h.hand.size());
		for (Player p : h.hand) {
			long w = won.containsKey(p) ? won.get(p) : 0;
			p.stack += w;
			p.round = 0;
			p.in = false;
			p.seat.playing = false;
			b.addElementAUserMoney(p.seat.position).addElementAUserMoney(p.seat.account.balance)
					.addElementAUserMoney(p.stack).addElementAUserMoney(w > 0 ? 1 : 0).addElementAUserMoney(w - p.total);
		}
		server.broadcast(t, 513, b.build());
		h.hand = null;
		t.playing = false;
	}

	static long maxTotal(Vector<Player> ps) {
		long max = 0;
		for (Player p : ps)
			max = Math.max(max, p.total);
		return max;
	}

	/** The player's two cards and the board. */
	static Vector<Integer> hole(Hand h, Player p) {
		Vector<Integer> v = new Vector<Integer>(p.seat.cards);
		v.addAll(h.board);
		return v;
	}

	/** The best five of seven cards: {score, the mask of the five}; score / 15^5 is the hand type, 0 high card … 9 royal flush. */
	static long[] best(Vector<Integer> seven) {
		long[] best = { -1, 0 };
		for (int mask = 0; mask < 128; mask++) {
			if (Integer.bitCount(mask) != 5)
				continue;
			Vector<Integer> five = new Vector<Integer>();
			for (int i = 0; i < 7; i++)
				if ((mask & (1 << i)) != 0)
					five.add(seven.get(i));
			long s = score(five);
			if (s > best[0]) {
				best[0] = s;
				best[1] = mask;
			}
		}
		return best;
	}

	/** Type × 15^5, then the ranks (ace 14) by how often they occur and how high, one base-15 digit each. */
	static long score(Vector<Integer> five) {
		int[] count = new int[15];
		boolean flush = true;
		for (int c : five) {
			count[c / 4 == 0 ? 14 : c / 4 + 1]++;
			flush &= c % 4 == five.get(0) % 4;
		}
		Vector<Integer> ranks = new Vector<Integer>();
		for (int n = 4; n > 0; n--)
			for (int r = 14; r >= 2; r--)
				if (count[r] == n)
					ranks.add(r);
		int high = ranks.size() == 5 && ranks.get(0) - ranks.get(4) == 4 ? ranks.get(0)
				: ranks.size() == 5 && ranks.get(0) == 14 && ranks.get(1) == 5 ? 5 : 0;
		int type;
		if (high > 0 && flush)
			type = high == 14 ? 9 : 8;
		else if (count[ranks.get(0)] == 4)
			type = 7;
		else if (count[ranks.get(0)] == 3 && ranks.size() == 2)
			type = 6;
		else if (flush)
			type = 5;
		else if (high > 0)
			type = 4;
		else if (count[ranks.get(0)] == 3)
			type = 3;
		else if (ranks.size() == 3)
			type = 2;
		else if (ranks.size() == 4)
			type = 1;
		else
			type = 0;
		long score = type;
		for (int i = 0; i < 5; i++)
			score = score * 15 + (high > 0 ? (i == 0 ? high : 0) : i < ranks.size() ? ranks.get(i) : 0);
		return score;
	}

	/** Bots call what they owe and check otherwise. */
	void bots(Table t) {
		Hand h = hand(t);
		while (h.turn != null && h.turn.seat.isBot())
			act(t, h.turn, h.high > h.turn.round ? CALL : CHECK, 0);
	}
}
