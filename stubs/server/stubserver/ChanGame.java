// Stand-in for the game server's Chắn tables (not rebuilt): the 100-card deck, the next move's flags from the round, a plain bot, ù paid by the blind.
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
 * Card ids 0..99: kind = id / 4 (four copies of each), rank = id / 12 (2..9 in three suits; 96..99 chi chi). Two cards of
 * one kind are a chắn, two of one rank a cạ. Each player gets 19 cards, the first (cái) one more; 23 stay in the stock.
 * A dropped card goes to the next player, who eats it with a card that pairs it, or draws; a drawn card may be eaten
 * by the drawer or passed on (dưới). A player holding three of the dropped kind may chíu it. Ù when every card pairs.
 * Eating with a cạ while holding the chắn is punished (báo): that player only draws and passes on until the end.
 */
public class ChanGame extends TienlenGame {
	static final int DROP = 1, EAT = 2, CHIU = 4, DRAW = 8, DUOI = 16, BO_CHIU = 32, BAO = 64, XUONG = 256;
	/** TIME_PLAY, TIME_CHIU, TIME_BIG_WIN (seconds) and the law id, two digits each, as the client reads them. */
	static final int TIMES = 20081500;

	public static void register(GameServer server) {
		server.games.put("chan", new ChanGame());
	}

	static class Player {
		Seat seat;
		Vector<Integer> shown = new Vector<Integer>(), front = new Vector<Integer>();
		boolean bao;
		int chius;
	}

	/** The round: whose move it is and what he may do, the card on offer and in front of whom it lies. */
	static class State {
		Vector<Player> players = new Vector<Player>();
		Vector<Integer> stock = new Vector<Integer>();
		Player turn, holder, dropper, xuong, cai;
		int flags, card = -1;
		boolean thien;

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
	final Hashtable<Table, Long> pots = new Hashtable<Table, Long>();
	final Vector<Table> starting = new Vector<Table>();

	static boolean chicken(Table t) {
		return t.quick / 10 % 10 == 1;
	}

	public void player(GambPlayer.Builder b, Table t, Seat s) {
		b.setIsUpBo(-1);
		State st = states.get(t);
		Player p = st == null || !t.playing ? null : st.of(s);
		if (p == null)
			return;
		for (int c : p.front)
			b.addElementPhomLstPlayCard(c);
		for (int c : p.shown)
			b.addElementPhomLstShowCard(c);
	}

	public void response(JoinTableResponse.Builder b, Table t) {
		State st = states.get(t);
		b.setSpeedType(TIMES + t.quick / 100).setChickenKoin(0).setMaxTo(chicken(t) ? pot(t) : -1)
				.setOlpTotalQuestion(t.playing ? st.stock.size() : 0).setOlpCurrentQuestionNumber(-1);
		if (t.playing)
			for (Player p : st.players)
				if (p.bao)
					b.addElementACard(p.seat.position);
	}

	long pot(Table t) {
		return pots.get(t) == null ? 0 : pots.get(t);
	}

	public void joined(GameServer server, Table t, Seat s) {
		later(server, t, 1500);
	}

	/** Starts a round after a while, when two players or more sit and one of them is a client. */
	void later(final GameServer server, final Table t, final long ms) {
		if (starting.contains(t))
			return;
		starting.add(t);
		Thread th = new Thread() {
			public void run() {
				try {
					Thread.sleep(ms);
				} catch (InterruptedException e) {
				}
				synchronized (server) {
					starting.remove(t);
					boolean client = false;
					for (Seat o : t.seats)
						client |= o.conn != null;
					if (!t.playing && t.seats.size() >= 2 && client)
						ChanGame.this.start(server, t);
				}
			}
		};
		th.setDaemon(true);
		th.start();
	}

	public CommonVectorValue leave(Table t, Seat s, boolean kicked) {
		State st = states.get(t);
		Player p = st == null || !t.playing ? null : st.of(s);
		if (p != null) {
			st.players.remove(p);
			end(t);
		}
		return CommonVectorValue.newBuilder().addElementLstStringValue(t.host == null ? "" : t.host.account.username)
				.addElementLstIntValue(0).addElementLstIntValue(-1).addElementLstIntValue(kicked ? 1 : 0)
				.addElementLstIntValue(0).addElementLstIntValue(s.position).addElementLstIntValue(1).build();
	}

	public void request(GameServer server, Table t, Seat s, int service, byte[] body) throws IOException {
		State st = states.get(t);
		Player p = st == null ? null : st.of(s);
		boolean playing = p != null && t.playing && st.xuong == null;
		switch (service) {
		case 57: {
			int card = (int) CommonInt.parseFrom(body).getValue();
			if (!playing || st.turn != p || (st.flags & DROP) == 0 || !s.cards.contains(card)) {
				server.error(s.conn, "Bạn không đánh được quân này");
				return;
			}
			drop(server, t, st, p, card);
			break;
		}
		case 56: {
			Vector<Integer> v = PhomGame.ints(GameServer.cvv(body));
			if (!playing || st.turn != p || (st.flags & EAT) == 0 || v.size() != 1 || !s.cards.contains(v.get(0))
					|| !pair(v.get(0), st.card) || s.cards.size() == 1) {
				server.error(s.conn, s.cards.size() == 1 ? "Hãy báo ù" : "Không ăn được quân này");
				return;
			}
			eat(server, t, st, p, v.get(0));
			break;
		}
		case 55:
			if (!playing || st.turn != p || (st.flags & DRAW) == 0) {
				server.error(s.conn, "Bạn không được bốc lúc này");
				return;
			}
			draw(server, t, st, p);
			break;
		case 243:
			if (!playing || st.turn != p || (st.flags & DUOI) == 0)
				return;
			duoi(server, t, st, p);
			break;
		case 235:
			if (!playing || st.turn != p || (st.flags & CHIU) == 0 || s.cards.size() == 3)
				return;
			chiu(server, t, st, p);
			break;
		case 242:
			if (!playing || st.turn != p || (st.flags & BO_CHIU) == 0)
				return;
			boChiu(server, t, st);
			break;
		case 234:
			if (!playing || st.turn != p || (st.flags & BAO) == 0)
				return;
			baoDraw(server, t, st, p);
			break;
		case 63:
			if (!playing)
				return;
			u(server, t, st, p);
			break;
		case 240: {
			if (p == null || st.xuong != p)
				return;
			xuong(server, t, st, p, PhomGame.ints(GameServer.cvv(body)));
			return;
		}
		case 237: {
			CommonVectorValue.Builder b = CommonVectorValue.newBuilder();
			if (st != null)
				for (int c : st.stock)
					b.addElementLstIntValue(c);
			s.conn.send(237, b.build());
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

	void start(final GameServer server, final Table t) {
		State old = states.get(t), st = new State();
		Vector<Integer> deck = new Vector<Integer>();
		for (int i = 0; i < 100; i++)
			deck.add(i);
		Collections.shuffle(deck, server.random);
		Seat cai = old != null && old.cai != null && t.seats.contains(old.cai.seat) ? old.cai.seat : t.host;
		for (int i = 0; i < t.seats.size(); i++) {
			Player p = new Player();
			p.seat = t.seats.get((t.seats.indexOf(cai) + i) % t.seats.size());
			p.seat.cards = new Vector<Integer>(deck.subList(19 * i, 19 * i + 19));
			p.seat.playing = true;
			st.players.add(p);
		}
		// five piles of 19: the players' and the stock's, with the five left over
		st.stock = new Vector<Integer>(deck.subList(76, 100));
		st.cai = st.turn = st.players.firstElement();
		int lead = st.stock.remove(0);
		st.cai.seat.cards.add(lead);
		st.flags = DROP;
		st.thien = true;
		t.playing = true;
		states.put(t, st);
		for (Seat o : t.seats)
			if (o.conn != null) {
				CommonVectorValue.Builder b = CommonVectorValue.newBuilder().addElementLstIntValue(DROP)
						.addElementLstIntValue(lead).addElementLstIntValue(cai.position).addElementLstStringValue(cai.account.username);
				for (int c : o.cards)
					b.addElementLstIntValue(c);
				o.conn.send(54, b.build());
			}
		if (chicken(t)) {
			CommonVectorValue.Builder b = CommonVectorValue.newBuilder().addElementLstStringValue("Mỗi nhà nuôi gà " + t.blind);
			for (Player p : st.players) {
				long fee = Math.min(t.blind, p.seat.account.balance);
				p.seat.account.balance -= fee;
				pots.put(t, pot(t) + fee);
				b.addElementLstIntValue(p.seat.position).addElementLstIntValue(pot(t)).addElementLstIntValue(-fee)
						.addElementLstIntValue(p.seat.account.balance).addElementLstIntValue(-2);
			}
			server.broadcast(t, 238, b.build());
		}
		// the client deals for about two seconds before it shows whose turn it is
		final State round = st;
		Thread th = new Thread() {
			public void run() {
				try {
					Thread.sleep(2500);
				} catch (InterruptedException e) {
				}
				synchronized (server) {
					if (states.get(t) == round)
						bots(server, t, round);
				}
			}
		};
		th.setDaemon(true);
		th.start();
	}

	/** What the player to move may do with the card on offer: eat or draw, or only draw and pass when punished. */
	static int offer(Player p) {
		return p.bao ? BAO : EAT | DRAW;
	}

	void drop(GameServer server, Table t, State st, Player p, int card) {
		p.seat.cards.remove((Integer) card);
		st.card = card;
		st.dropper = p;
		st.holder = st.next(p);
		st.holder.front.add(card);
		st.thien = false;
		st.turn = st.holder;
		st.flags = offer(st.turn);
		for (Player o : st.players)
			if (o != p && !o.bao && kinds(o.seat.cards, card) == 3) {
				st.turn = o;
				st.flags = CHIU | BO_CHIU;
			}
		server.broadcast(t, 57, CommonVectorValue.newBuilder().addElementLstIntValue(st.flags).addElementLstIntValue(card)
				.addElementLstIntValue(-1).addElementLstIntValue(st.holder.seat.position)
				.addElementLstIntValue(p.seat.position).addElementLstIntValue(st.turn.seat.position).addElementLstIntValue(0)
				.addElementLstStringValue("").addElementLstStringValue("").build());
	}

	void eat(GameServer server, Table t, State st, Player p, int mine) {
		int card = st.card;
		boolean bao = mine / 4 != card / 4 && kinds(p.seat.cards, card) > 0;
		p.bao |= bao;
		p.seat.cards.remove((Integer) mine);
		st.holder.front.remove((Integer) card);
		p.shown.add(mine);
		p.shown.add(card);
		Player victim = st.holder;
		st.card = -1;
		st.turn = p;
		st.flags = DROP;
		server.broadcast(t, 56, CommonVectorValue.newBuilder().addElementLstIntValue(DROP).addElementLstIntValue(card)
				.addElementLstIntValue(victim.seat.position).addElementLstIntValue(p.seat.position)
				.addElementLstIntValue(bao ? p.seat.position : -1).addElementLstIntValue(0).addElementLstIntValue(mine)
				.addElementLstIntValue(card).addElementLstStringValue(name(p))
				.addElementLstStringValue(bao ? "Ăn cạ khi có chắn: bạn bị báo" : "").build());
	}

	/** The drawn card lies before the drawer, who may eat it or pass it on; an empty stock ends the round with no winner. */
	void draw(GameServer server, Table t, State st, Player p) {
		if (st.stock.isEmpty()) {
			result(server, t, st, null, 0);
			return;
		}
		int card = st.stock.remove(0);
		st.card = card;
		st.holder = p;
		p.front.add(card);
		st.thien = false;
		st.turn = p;
		st.flags = EAT | DUOI;
		server.broadcast(t, 55, CommonVectorValue.newBuilder().addElementLstIntValue(st.flags).addElementLstIntValue(0)
				.addElementLstIntValue(card).addElementLstIntValue(p.seat.position).addElementLstIntValue(-1)
				.addElementLstIntValue(p.seat.position).addElementLstIntValue(st.stock.size()).build());
	}

	void duoi(GameServer server, Table t, State st, Player p) {
		st.turn = st.next(p);
		st.flags = offer(st.turn);
		server.broadcast(t, 243, CommonVectorValue.newBuilder().addElementLstIntValue(st.flags)
				.addElementLstIntValue(p.seat.position).addElementLstIntValue(st.turn.seat.position).build());
	}

	/** A punished player draws and passes the card on at once. */
	void baoDraw(GameServer server, Table t, State st, Player p) {
		if (st.stock.isEmpty()) {
			result(server, t, st, null, 0);
			return;
		}
		int card = st.stock.remove(0);
		st.card = card;
		st.holder = p;
		p.front.add(card);
		st.turn = st.next(p);
		st.flags = offer(st.turn);
		server.broadcast(t, 234, CommonVectorValue.newBuilder().addElementLstIntValue(st.flags).addElementLstIntValue(0)
				.addElementLstIntValue(card).addElementLstIntValue(p.seat.position).addElementLstIntValue(-1)
				.addElementLstIntValue(st.turn.seat.position).addElementLstIntValue(st.stock.size())
				.addElementLstStringValue(name(p)).addElementLstStringValue("Bạn bị báo: chỉ được bốc").build());
	}

	void chiu(GameServer server, Table t, State st, Player p) {
		int card = st.card;
		CommonVectorValue.Builder b = CommonVectorValue.newBuilder().addElementLstIntValue(DROP).addElementLstIntValue(card)
				.addElementLstIntValue(p.seat.position).addElementLstIntValue(st.holder.seat.position)
				.addElementLstIntValue(-1);
		for (int c : new Vector<Integer>(p.seat.cards))
			if (c / 4 == card / 4) {
				p.seat.cards.remove((Integer) c);
				p.shown.add(c);
				b.addElementLstIntValue(c);
			}
		st.holder.front.remove((Integer) card);
		p.shown.add(card);
		p.chius++;
		st.card = -1;
		st.turn = p;
		st.flags = DROP;
		server.broadcast(t, 235, b.addElementLstIntValue(card).addElementLstStringValue(name(p))
				.addElementLstStringValue("").build());
	}

	void boChiu(GameServer server, Table t, State st) {
		Player p = st.turn;
		st.turn = st.holder;
		st.flags = offer(st.turn);
		server.broadcast(t, 242, CommonVectorValue.newBuilder().addElementLstIntValue(st.flags)
				.addElementLstIntValue(p.seat.position).addElementLstIntValue(st.turn.seat.position).build());
	}

	/**
	 * Ù on the card offered to the player (to eat or chíu), or with the cái's twenty cards before his first drop. A false ù ends the
	 * round: the player pays the blind to each other one.
	 */
	void u(GameServer server, Table t, State st, Player p) {
		Vector<Integer> all = new Vector<Integer>(p.seat.cards);
		boolean offered = st.turn == p && (st.flags & (EAT | CHIU)) != 0 && st.card >= 0;
		if (offered)
			all.add(st.card);
		if (p.bao || !(offered || st.thien && p == st.cai) || !pairs(all)) {
			server.error(p.seat.conn, "Ù láo: bạn phải đền mỗi nhà " + t.blind);
			result(server, t, st, p, -1);
			return;
		}
		CommonVectorValue.Builder b = CommonVectorValue.newBuilder().addElementLstIntValue(XUONG)
				.addElementLstIntValue(p.seat.position).addElementLstIntValue(p.seat.position).addElementLstIntValue(-2);
		for (Player o : st.players)
			if (o.bao)
				b.addElementLstIntValue(o.seat.position);
		b.addElementLstIntValue(-2);
		for (int c : p.seat.cards)
			b.addElementLstIntValue(c);
		b.addElementLstIntValue(-2);
		for (int c : p.shown)
			b.addElementLstIntValue(c);
		b.addElementLstIntValue(-2);
		if (offered)
			b.addElementLstIntValue(st.card);
		st.xuong = p;
		st.turn = p;
		st.flags = XUONG;
		server.broadcast(t, 63, b.addElementLstStringValue(name(p) + " ù").build());
	}

	/**
	 * The winner's calls (xướng): the stand-in checks Xuông (1), the number of chíu (4..8) and Thiên ù (19); each other
	 * player pays the blind for each right call (once at least), and the chicken pot goes to the winner.
	 */
	void xuong(GameServer server, Table t, State st, Player p, Vector<Integer> ids) {
		int right = 0;
		for (int id : ids)
			if (id == 1 || id >= 4 && id <= 8 && p.chius == id - 3 || id == 19 && st.thien && p == st.cai)
				right++;
		int times = Math.max(1, right);
		long pot = pot(t);
		pots.put(t, 0L);
		p.seat.account.balance += pot;
		server.broadcast(t, 240, CommonVectorValue.newBuilder().addElementLstStringValue(name(p) + " xướng " + ids.size() + " cước")
				.addElementLstStringValue("Xướng đúng " + right + " cước").addElementLstStringValue("Mỗi nhà trả " + times * t.blind)
				.addElementLstStringValue("0").build());
		result(server, t, st, p, times);
	}

	/** times > 0: p won and each other pays times blinds; times < 0: p pays each other; 0: nobody won. */
	void result(GameServer server, Table t, State st, Player p, int times) {
		long[] money = new long[st.players.size()];
		for (int i = 0; i < st.players.size(); i++) {
			Player o = st.players.get(i);
			if (times == 0 || o == p)
				continue;
			Player payer = times > 0 ? o : p, payee = times > 0 ? p : o;
			long paid = Math.min(Math.abs(times) * t.blind, payer.seat.account.balance);
			payer.seat.account.balance -= paid;
			payee.seat.account.balance += paid;
			money[st.players.indexOf(payer)] -= paid;
			money[st.players.indexOf(payee)] += paid;
		}
		GambResultResponse.Builder b = GambResultResponse.newBuilder();
		for (int i = 0; i < st.players.size(); i++) {
			Player o = st.players.get(i);
			b.addElementLstResult(GambPlayerResult.newBuilder().setUsername(name(o)).setBalance(o.seat.account.balance)
					.setMoney(money[i]).setPosition(o == p && times > 0 ? 1 : 2).build());
		}
		if (times > 0)
			st.cai = p;
		st.xuong = null;
		end(t);
		server.broadcast(t, 62, b.build());
		later(server, t, 10000);
	}

	/** The bot ù when it can, chíu, eats with a chắn or a cạ, else draws and passes; it drops a card that pairs nothing. */
	void bots(GameServer server, Table t, State st) {
		while (t.playing && st.xuong == null && st.turn.seat.isBot()) {
			Player p = st.turn;
			Vector<Integer> all = new Vector<Integer>(p.seat.cards);
			boolean offered = (st.flags & (EAT | CHIU)) != 0 && st.card >= 0;
			if (offered)
				all.add(st.card);
			if (!p.bao && (offered || st.thien && p == st.cai) && pairs(all)) {
				u(server, t, st, p);
				xuong(server, t, st, p, new Vector<Integer>(Collections.singletonList(1)));
			} else if ((st.flags & CHIU) != 0)
				chiu(server, t, st, p);
			else if ((st.flags & BAO) != 0)
				baoDraw(server, t, st, p);
			else if ((st.flags & DROP) != 0) {
				int drop = p.seat.cards.firstElement();
				for (int c : p.seat.cards)
					if (partner(p.seat.cards, c) < 0)
						drop = c;
				drop(server, t, st, p, drop);
			} else {
				int mine = -1;
				for (int c : p.seat.cards)
					if (pair(c, st.card) && (mine < 0 || c / 4 == st.card / 4))
						mine = c;
				if (mine >= 0)
					eat(server, t, st, p, mine);
				else if ((st.flags & DRAW) != 0)
					draw(server, t, st, p);
				else
					duoi(server, t, st, p);
			}
		}
	}

	static String name(Player p) {
		return p.seat.account.username;
	}

	/** A chắn (one kind) or a cạ (one rank): chi chi pairs only with chi chi. */
	static boolean pair(int a, int b) {
		return a >= 0 && b >= 0 && a / 12 == b / 12;
	}

	static int kinds(Vector<Integer> cards, int card) {
		int n = 0;
		for (int c : cards)
			if (c / 4 == card / 4)
				n++;
		return n;
	}

	/** Another card of the hand that pairs c, -1 if none. */
	static int partner(Vector<Integer> cards, int c) {
		for (int o : cards)
			if (o != c && pair(o, c))
				return o;
		return -1;
	}

	/** Whether the cards split into chắn and cạ. */
	static boolean pairs(Vector<Integer> cards) {
		if (cards.isEmpty())
			return true;
		if (cards.size() % 2 == 1)
			return false;
		int first = cards.firstElement();
		for (int i = 1; i < cards.size(); i++)
			if (pair(first, cards.get(i))) {
				Vector<Integer> rest = new Vector<Integer>(cards);
				rest.remove(i);
				rest.remove(0);
				if (pairs(rest))
					return true;
			}
		return false;
	}
}
