// Stand-in for the game server (not rebuilt): K2 frames with protobuf bodies on loopback, a port chosen at run time.
// It answers each request with the reply the client's code reads, built from the request and a little state.
package stubserver;

import htg.beme.tienlen.Util;
import htg.beme.tienlen.proto.CommonInt;
import htg.beme.tienlen.proto.CommonString;
import htg.beme.tienlen.proto.CommonVectorValue;
import htg.beme.tienlen.proto.GambPlayer;
import htg.beme.tienlen.proto.GambTable;
import htg.beme.tienlen.proto.InitInfoResponse;
import htg.beme.tienlen.proto.JoinTableResponse;
import htg.beme.tienlen.proto.ListGambTableResponse;
import htg.beme.tienlen.proto.LoginResponse;
import htg.beme.tienlen.proto.SmsSyntax;
import htg.beme.tienlen.proto.User;
import htg.beme.tienlen.proto.Version;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Hashtable;
import java.util.Random;
import java.util.Vector;

import net.jarlehansen.protobuf.javame.AbstractOutputWriter;

public class GameServer extends Thread {

	/** One account the server knows. */
	public static class Account {
		public int id;
		public String username, password, screenName;
		public long balance;
		public int gender;
		public String imgAvatar = "";
		public Conn conn;
		public Table table;

		Account(int id, String username, String password, long balance, int gender) {
			this.id = id;
			this.username = username;
			this.password = password;
			this.screenName = username;
			this.balance = balance;
			this.gender = gender;
		}
	}

	/** A seat at a table: a connected client, or a bot when conn is null. */
	public static class Seat {
		public Account account;
		public Conn conn;
		public int position;
		public boolean ready, playing;
		public Vector<Integer> cards = new Vector<Integer>();

		public boolean isBot() {
			return conn == null;
		}
	}

	public static class Table {
		public int id;
		public String code, password = "";
		public long blind;
		public int maxPlayer;
		/** What the list shows in isQuick: for chắn, u type × 100 + gà × 10 + quick. */
		public int quick;
		public boolean playing;
		public Vector<Seat> seats = new Vector<Seat>();
		public Seat host;
		public Object state;

		public Seat seatOf(Account a) {
			for (Seat s : seats)
				if (s.account == a)
					return s;
			return null;
		}

		public Seat seatAt(int position) {
			for (Seat s : seats)
				if (s.position == position)
					return s;
			return null;
		}
	}

	/** The rules of one game: what only that game answers. */
	public static abstract class Game {
		/** Seat numbers in the order they are given out; the first one goes to the first client. */
		public int[] positions() {
			return new int[] { 6, 0, 3, 9 };
		}

		/** Whether a bot sits down when a client opens a new table. */
		public boolean bot() {
			return true;
		}

		public void player(GambPlayer.Builder b, Table t, Seat s) {
		}

		public void response(JoinTableResponse.Builder b, Table t) {
		}

		/** After a client has sat down and been sent the table. */
		public void joined(GameServer server, Table t, Seat s) {
		}

		/** Reply 52 to the others when a seat leaves. */
		public CommonVectorValue leave(Table t, Seat s, boolean kicked) {
			return CommonVectorValue.newBuilder().addElementLstStringValue(s.account.username)
					.addElementLstStringValue(t.host == null ? "" : t.host.account.username).addElementLstStringValue("")
					.addElementLstIntValue(kicked ? 1 : 0).addElementLstIntValue(kicked ? 1 : 0).build();
		}

		/** A request sent from a table that the server's common part does not answer. */
		public abstract void request(GameServer server, Table t, Seat s, int service, byte[] body) throws IOException;
	}

	/** A request the common part does not answer, registered by service number. */
	public interface Service {
		void handle(GameServer server, Conn c, int service, byte[] body) throws IOException;
	}

	public final ServerSocket serverSocket;
	public final Hashtable<String, Account> accounts = new Hashtable<String, Account>();
	public final Hashtable<String, Vector<Table>> tables = new Hashtable<String, Vector<Table>>();
	public final Hashtable<String, Game> games = new Hashtable<String, Game>();
	public final Hashtable<Integer, Service> services = new Hashtable<Integer, Service>();
	public final Vector<Conn> conns = new Vector<Conn>();
	/** The registration SMS syntax the init reply carries; null sends none. */
	public SmsSyntax smsRegister;
	/** The games the login reply says are off. */
	public final Vector<String> disabledGames = new Vector<String>();
	/** The versions the login reply carries; null sends none. */
	public Version version;
	public final Random random = new Random();
	private int nextId = 1000;
	private int nextTable = 1;

	public GameServer() throws IOException {
		serverSocket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
		// the games and the services of each part, one line each
		TienlenGame.register(this);
		XamGame.register(this);
		MaubinhGame.register(this);
		PhomGame.register(this);
		games.put("bacay", new BacayGame("bacay"));
		games.put("bacaynew", new BacayGame("bacaynew"));
		games.put("bacaychuong", new BacayGame("bacaychuong"));
		games.put("lieng", new LiengGame("lieng"));
		games.put("lieng9p", new LiengGame("lieng9p"));
		ChanGame.register(this);
		PokerGame.register(this);
		XocdiaGame.register(this);
		LobbyTables.register(this);
		LobbyServices.register(this);
		AccountServices.register(this);
		SocialServices.register(this);
		MissionServices.register(this);
		InfoServices.register(this);
		setDaemon(true);
		start();
	}

	public int getPort() {
		return serverSocket.getLocalPort();
	}

	public synchronized Account addAccount(String username, String password, long balance, int gender) {
		Account a = new Account(nextId++, username, password, balance, gender);
		accounts.put(username, a);
		return a;
	}

	public synchronized Table addTable(String code, long blind, int maxPlayer, String password) {
		Table t = new Table();
		t.id = nextTable++;
		t.code = code;
		t.blind = blind;
		t.maxPlayer = maxPlayer;
		t.password = password;
		Vector<Table> v = tables.get(code);
		if (v == null) {
			v = new Vector<Table>();
			tables.put(code, v);
		}
		v.add(t);
		return t;
	}

	public void close() {
		try {
			serverSocket.close();
		} catch (IOException e) {
		}
		for (Conn c : new Vector<Conn>(conns))
			c.close();
	}

	public void run() {
		while (!serverSocket.isClosed()) {
			try {
				Socket s = serverSocket.accept();
				Conn c = new Conn(this, s);
				conns.add(c);
				c.start();
			} catch (IOException e) {
				return;
			}
		}
	}

	/** One client connection. */
	public static class Conn extends Thread {
		final GameServer server;
		final Socket socket;
		final DataOutputStream out;
		public Account account;
		public String gameCode = "";
		int seed;

		Conn(GameServer server, Socket socket) throws IOException {
			this.server = server;
			this.socket = socket;
			this.out = new DataOutputStream(socket.getOutputStream());
			setDaemon(true);
		}

		public void run() {
			try {
				DataInputStream in = new DataInputStream(socket.getInputStream());
				while (true) {
					byte[] magic = new byte[2];
					in.readFully(magic);
					int service = in.readInt();
					int size = in.readInt();
					byte[] body = new byte[size];
					in.readFully(body);
					synchronized (server) {
						server.handle(this, service, body);
					}
				}
			} catch (Exception e) {
			} finally {
				close();
			}
		}

		public void send(int service, AbstractOutputWriter msg) {
			byte[] body = new byte[0];
			try {
				if (msg != null) {
					ByteArrayOutputStream bos = new ByteArrayOutputStream();
					bos.write(msg.toByteArray());
					body = bos.toByteArray();
				}
				synchronized (out) {
					out.writeByte('K');
					out.writeByte('2');
					out.writeInt(service);
					out.writeInt(body.length);
					out.write(body);
					out.flush();
				}
			} catch (IOException e) {
				close();
			}
		}

		public void close() {
			try {
				socket.close();
			} catch (IOException e) {
			}
			synchronized (server) {
				if (server.conns.remove(this) && account != null && account.conn == this) {
					account.conn = null;
				}
			}
		}
	}

	public static CommonVectorValue cvv(byte[] body) throws IOException {
		return CommonVectorValue.parseFrom(body);
	}

	public static CommonString string(String s) {
		return CommonString.newBuilder().setValue(s).build();
	}

	public static CommonInt integer(long v) {
		return CommonInt.newBuilder().setValue(v).build();
	}

	public static String str(CommonVectorValue v, int i) {
		return v.getLstStringValue().size() > i ? (String) v.getLstStringValue().elementAt(i) : "";
	}

	public static long num(CommonVectorValue v, int i) {
		return v.getLstIntValue().size() > i ? ((Long) v.getLstIntValue().elementAt(i)).longValue() : 0;
	}

	public void error(Conn c, String message) {
		c.send(64000, string(message));
	}

	/** Sends to every client seated at the table. */
	public void broadcast(Table t, int service, AbstractOutputWriter msg) {
		for (Seat s : t.seats)
			if (s.conn != null)
				s.conn.send(service, msg);
	}

	public User user(Account a) {
		return User.newBuilder().setId(a.id).setUsername(a.username).setBalance(a.balance).setGender(a.gender)
				.setScreenName(a.screenName).setUserStatus(a.password).setImgAvatar(a.imgAvatar).setSession("s" + a.id)
				.setLstAvatarId(CommonVectorValue.newBuilder().build()).build();
	}

	void login(Conn c, Account a) throws IOException {
		if (a.conn != null && a.conn != c)
			a.conn.send(8, null);
		a.conn = c;
		c.account = a;
		LoginResponse.Builder b = LoginResponse.newBuilder().setUser(user(a)).setPayment(1 | 2 | 4 | 8)
				.setUnreadMsg(SocialServices.unread(a.username)).setLstDisableGame(new Vector<String>(disabledGames));
		if (version != null)
			b.setVersion(version);
		// the event list comes before the login reply, which carries it to the lobby
		if (services.get(22) != null)
			services.get(22).handle(this, c, 22, new byte[0]);
		c.send(1, b.build());
		if (a.table != null) {
			c.gameCode = a.table.code;
			Seat s = a.table.seatOf(a);
			s.conn = c;
			c.send(51, join(a.table, a.table.seats, a.table.code));
		}
	}

	public JoinTableResponse join(Table t, Vector<Seat> seats, String turn) {
		Game g = games.get(t.code);
		JoinTableResponse.Builder b = JoinTableResponse.newBuilder().setBlind(t.blind).setTableName("Bàn " + (t.id + 1))
				.setRoomId(1).setTurn(turn);
		for (Seat s : seats) {
			GambPlayer.Builder p = GambPlayer.newBuilder().setId(s.account.id).setUsername(s.account.username)
					.setScreenName(s.account.screenName).setGender(s.account.gender).setSeatPosition(s.position)
					.setBalance(s.account.balance).setIsHost(s == t.host ? 1 : 0).setIsReady(s.ready ? 1 : 0)
					.setIsPlaying(s.playing ? 1 : 0).setImgAvatar(s.account.imgAvatar);
			if (g != null)
				g.player(p, t, s);
			b.addElementLstPlayer(p.build());
		}
		if (g != null)
			g.response(b, t);
		return b.build();
	}

	public Seat sit(Table t, Account a, Conn c) {
		Game g = games.get(t.code);
		int[] order = g == null ? new int[] { 6, 0, 3, 9 } : g.positions();
		for (int p : order) {
			if (t.seatAt(p) == null) {
				Seat s = new Seat();
				s.account = a;
				s.conn = c;
				s.position = p;
				t.seats.add(s);
				if (t.host == null)
					t.host = s;
				a.table = t;
				return s;
			}
		}
		return null;
	}

	public Account bot(String name) {
		Account b = accounts.get(name);
		if (b == null)
			b = addAccount(name, "", 1000000, 1);
		return b;
	}

	void joinTable(Conn c, Table t, String pwd) {
		if (t == null) {
			error(c, "Bàn không tồn tại");
			return;
		}
		if (t.password.length() > 0 && !t.password.equals(pwd)) {
			error(c, "Sai mật khẩu bàn");
			return;
		}
		if (c.account.balance < t.blind) {
			error(c, "Bạn không đủ tiền để vào bàn này");
			return;
		}
		Seat s = sit(t, c.account, c);
		if (s == null) {
			error(c, "Bàn đã đầy");
			return;
		}
		c.gameCode = t.code;
		Game g = games.get(t.code);
		if (t.seats.size() == 1 && g != null && g.bot())
			sit(t, bot("bot" + t.id), null).ready = true;
		Vector<Seat> me = new Vector<Seat>();
		me.add(s);
		for (Seat o : t.seats)
			if (o != s && o.conn != null)
				o.conn.send(51, join(t, me, ""));
		c.send(51, join(t, t.seats, ""));
		if (g != null)
			g.joined(this, t, s);
	}

	public void leave(Table t, Seat s, boolean kicked) {
		t.seats.remove(s);
		s.account.table = null;
		if (t.host == s)
			t.host = t.seats.isEmpty() ? null : t.seats.firstElement();
		boolean humans = false;
		for (Seat o : t.seats)
			humans |= o.conn != null;
		Game g = games.get(t.code);
		CommonVectorValue msg = g == null ? null : g.leave(t, s, kicked);
		if (kicked && s.conn != null)
			s.conn.send(52, msg);
		if (!humans) {
			for (Seat o : t.seats)
				o.account.table = null;
			t.seats.clear();
			t.host = null;
			t.playing = false;
			t.state = null;
		} else
			broadcast(t, 52, msg);
	}

	void handle(Conn c, int service, byte[] body) throws IOException {
		Account a = c.account;
		Table t = a == null ? null : a.table;
		Seat seat = t == null ? null : t.seatOf(a);
		switch (service) {
		case 253:
			return;
		case 150:
			InitInfoResponse.Builder init = InitInfoResponse.newBuilder().setHasError(false)
					.setSmsRecoverPwd(SmsSyntax.newBuilder().setServiceNumber(8100).setServiceCode("MK").setTag("").build());
			if (smsRegister != null)
				init.setSmsDK(smsRegister);
			c.send(150, init.build());
			return;
		case 1:
			if (body.length == 0) {
				c.seed = random.nextInt(1000000);
				c.send(1, LoginResponse.newBuilder().setGenSeed(true).setSeedCode(c.seed).build());
				return;
			}
			CommonVectorValue auth = cvv(body);
			Account acc = accounts.get(str(auth, 0));
			if (acc == null || !Util.encryptNew(acc.password, c.seed).equals(str(auth, 1))) {
				error(c, "Sai tên đăng nhập hoặc mật khẩu");
				return;
			}
			login(c, acc);
			return;
		case 357: {
			CommonVectorValue v = cvv(body);
			String name = "guest_" + str(v, 0);
			Account g = accounts.get(name);
			if (g == null) {
				g = addAccount(name, Integer.toString(random.nextInt(1000000)), 50000, Integer.parseInt(str(v, 2)));
				g.screenName = str(v, 1);
			}
			login(c, g);
			return;
		}
		case 100: {
			CommonVectorValue v = cvv(body);
			String name = "fb" + str(v, 0);
			Account f = accounts.get(name);
			if (f == null) {
				f = addAccount(name, Integer.toString(random.nextInt(1000000)), 50000, Integer.parseInt(str(v, 2)));
			}
			login(c, f);
			return;
		}
		}
		// only the username check and registering come before login
		if (a == null && service != 36 && service != 0)
			return;
		Service sv = services.get(service);
		if (sv != null) {
			sv.handle(this, c, service, body);
			return;
		}
		switch (service) {
		case 25:
			c.send(25, integer(a.balance));
			return;
		case 41:
			a.gender = (int) CommonInt.parseFrom(body).getValue();
			c.send(41, CommonVectorValue.newBuilder().addElementLstIntValue(a.gender).build());
			return;
		case 354: {
			String code = CommonString.parseFrom(body).getValue();
			c.gameCode = code;
			ListGambTableResponse.Builder b = ListGambTableResponse.newBuilder().setBalance(a.balance).setGameCode(code);
			Vector<Table> v = tables.get(code);
			if (v != null)
				for (Table x : v)
					b.addElementLstTable(GambTable.newBuilder().setId(x.id).setRoomId(1).setBlind(x.blind)
							.setNumPlayer(x.seats.size()).setMaxPlayer(x.maxPlayer).setIsPlaying(x.playing ? 1 : 0)
							.setIsLocked(x.password.length() > 0 ? 1 : 0).setIsQuick(x.quick).build());
			c.send(354, b.build());
			return;
		}
		case 51: {
			CommonVectorValue v = cvv(body);
			int id = (int) num(v, v.getLstIntValue().size() - 1);
			Table found = null;
			for (Vector<Table> vt : tables.values())
				for (Table x : vt)
					if (x.id == id)
						found = x;
			joinTable(c, found, str(v, 0));
			return;
		}
		case 350: {
			CommonVectorValue v = cvv(body);
			Table nt = addTable(str(v, 0), num(v, 1), (int) num(v, 0), str(v, 1));
			nt.quick = (int) num(v, 2);
			joinTable(c, nt, nt.password);
			return;
		}
		case 351: {
			String code = CommonString.parseFrom(body).getValue();
			Vector<Table> v = tables.get(code);
			Table free = null;
			if (v != null)
				for (Table x : v)
					if (free == null && x.password.length() == 0 && x.seats.size() < x.maxPlayer && x.blind <= a.balance)
						free = x;
			if (free == null)
				free = addTable(code, 1000, 4, "");
			joinTable(c, free, "");
			return;
		}
		case 4:
			c.send(4, null);
			return;
		}
		if (t == null)
			return;
		switch (service) {
		case 52:
			leave(t, seat, false);
			return;
		case 50: {
			// the sender shows its own line: the chat goes to the other seats
			CommonVectorValue chat = CommonVectorValue.newBuilder().addElementLstStringValue(a.username)
					.addElementLstStringValue(CommonString.parseFrom(body).getValue()).addElementLstIntValue(seat.position).build();
			for (Seat s : t.seats)
				if (s != seat && s.conn != null)
					s.conn.send(50, chat);
			return;
		}
		case 73:
			if (seat == t.host) {
				t.password = CommonString.parseFrom(body).getValue();
				c.send(73, string("Đã đặt mật khẩu bàn"));
			}
			return;
		case 74:
			if (seat == t.host) {
				t.maxPlayer = (int) CommonInt.parseFrom(body).getValue();
				c.send(74, string("Bàn chơi tối đa " + t.maxPlayer + " người"));
			}
			return;
		case 60: {
			Account k = accounts.get(CommonString.parseFrom(body).getValue());
			if (seat == t.host && k != null && t.seatOf(k) != null)
				leave(t, t.seatOf(k), true);
			return;
		}
		case 87: {
			CommonVectorValue.Builder b = CommonVectorValue.newBuilder();
			for (Account o : accounts.values())
				if (o.conn != null && o.table == null && o != a) {
					b.addElementLstStringValue(o.username).addElementLstStringValue(o.screenName);
					b.addElementLstIntValue(o.balance);
				}
			c.send(87, b.build());
			return;
		}
		case 67: {
			Account o = accounts.get(CommonString.parseFrom(body).getValue());
			if (o != null && o.conn != null)
				o.conn.send(69, CommonVectorValue.newBuilder().addElementLstStringValue(a.username)
						.addElementLstStringValue(a.screenName + " mời bạn vào bàn " + (t.id + 1)).addElementLstStringValue("")
						.addElementLstStringValue(t.password).addElementLstIntValue(t.id).build());
			return;
		}
		}
		Game g = games.get(t.code);
		if (g != null)
			g.request(this, t, seat, service, body);
	}
}
