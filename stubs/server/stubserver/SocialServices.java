// Stand-in for the game server's friends and mail: friends (30 with 29, 15, 17), Facebook friends (26 with 358), mail (11, 12, 21, 13, 47), the server check (3502).
package stubserver;

import htg.beme.tienlen.proto.CommonInt;
import htg.beme.tienlen.proto.CommonString;
import htg.beme.tienlen.proto.CommonVectorValue;
import htg.beme.tienlen.proto.ListMessageResponse;
import htg.beme.tienlen.proto.ListUserResponse;
import htg.beme.tienlen.proto.Message;
import htg.beme.tienlen.proto.User;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

public class SocialServices {

	/** The id the web stand-in's server list gives this server. */
	static final int SERVER_ID = 1;

	static class Mail {
		int id;
		String sender, avatar, title, message, date;
		boolean read;
	}

	/** Each user's mail, newest first. */
	static final Hashtable<String, Vector<Mail>> mails = new Hashtable<String, Vector<Mail>>();
	static int nextMail = 1;

	static void register(GameServer s) {
		// adding a friend is the account part's; this part then sends the new friend to the list
		final GameServer.Service makeFriend = s.services.get(15);
		GameServer.Service social = new GameServer.Service() {
			public void handle(GameServer server, GameServer.Conn c, int service, byte[] body) throws IOException {
				if (service == 15) {
					Vector<String> mine = friends(c.account.username);
					int before = mine.size();
					makeFriend.handle(server, c, service, body);
					if (mine.size() > before)
						c.send(30, list(server, mine.subList(before, mine.size())));
					return;
				}
				SocialServices.handle(server, c, service, body);
			}
		};
		for (int service : new int[] { 30, 15, 17, 26, 11, 12, 21, 13, 47, 3502 })
			s.services.put(service, social);
	}

	static Vector<String> friends(String username) {
		Vector<String> v = AccountServices.friends.get(username);
		if (v == null)
			AccountServices.friends.put(username, v = new Vector<String>());
		return v;
	}

	static Vector<Mail> box(String username) {
		Vector<Mail> v = mails.get(username);
		if (v == null)
			mails.put(username, v = new Vector<Mail>());
		return v;
	}

	/** The unread mail the login reply counts. */
	public static int unread(String username) {
		int n = 0;
		for (Mail m : box(username))
			if (!m.read)
				n++;
		return n;
	}

	static ListUserResponse list(GameServer server, List<String> names) {
		ListUserResponse.Builder b = ListUserResponse.newBuilder();
		for (String name : names) {
			GameServer.Account o = server.accounts.get(name);
			if (o == null)
				continue;
			User.Builder u = User.newBuilder().setId(o.id).setUsername(o.username).setGender(o.gender)
					.setScreenName(o.screenName).setImgAvatar(o.imgAvatar).setBalance(o.balance).setGod(0)
					.setOnline(o.conn != null || o.table != null ? SERVER_ID : -1).setTableId(-1);
			if (o.table != null)
				u.setTableId(o.table.id).setRoomId(1).setGameName(o.table.code).setTableName("Bàn " + (o.table.id + 1))
						.setLevel(o.table.password.length() > 0 ? 1 : 0);
			b.addElementLstUser(u.build());
		}
		return b.build();
	}

	/** Who of them plays where: "user|game", then balance, table, room and whether the table has a password. */
	static CommonVectorValue playing(GameServer server, List<String> names) {
		CommonVectorValue.Builder b = CommonVectorValue.newBuilder();
		for (String name : names) {
			GameServer.Account o = server.accounts.get(name);
			if (o == null || o.table == null)
				continue;
			b.addElementLstStringValue(o.username + "|" + o.table.code).addElementLstIntValue(o.balance)
					.addElementLstIntValue(o.table.id).addElementLstIntValue(1)
					.addElementLstIntValue(o.table.password.length() > 0 ? 1 : 0);
		}
		return b.build();
	}

	static void handle(GameServer server, GameServer.Conn c, int service, byte[] body) throws IOException {
		GameServer.Account a = c.account;
		switch (service) {
		case 30: {
			Vector<String> mine = friends(a.username);
			c.send(30, list(server, mine));
			c.send(29, playing(server, mine));
			return;
		}
		case 17: {
			String name = CommonString.parseFrom(body).getValue();
			boolean ok = friends(a.username).remove(name);
			c.send(17, CommonVectorValue.newBuilder().addElementLstIntValue(ok ? 1 : 0)
					.addElementLstStringValue(ok ? "Đã xóa " + name + " khỏi danh sách bạn bè" : name + " không phải bạn của bạn")
					.addElementLstStringValue(name).build());
			return;
		}
		case 26: {
			// the Facebook friends: the other players who came in through Facebook
			Vector<String> fb = new Vector<String>();
			for (GameServer.Account o : server.accounts.values())
				if (o.username.startsWith("fb") && o != a)
					fb.add(o.username);
			c.send(26, list(server, fb));
			c.send(358, playing(server, fb));
			return;
		}
		case 11: {
			CommonVectorValue v = GameServer.cvv(body);
			GameServer.Account to = server.accounts.get(GameServer.str(v, 1));
			if (to == null) {
				c.send(11, GameServer.string("Không tìm thấy người chơi " + GameServer.str(v, 1)));
				return;
			}
			Mail m = new Mail();
			m.id = nextMail++;
			m.sender = a.username + "@" + a.screenName;
			m.avatar = a.imgAvatar;
			m.message = GameServer.str(v, 0);
			m.title = GameServer.str(v, 2);
			m.date = new SimpleDateFormat("dd/MM/yyyy HH:mm").format(new Date());
			box(to.username).add(0, m);
			c.send(11, GameServer.string("Đã gửi thư cho " + to.screenName));
			return;
		}
		case 12: {
			// type 0 all, 1 unread, 2 read; one page holds them all
			CommonVectorValue v = GameServer.cvv(body);
			long type = GameServer.num(v, 0);
			ListMessageResponse.Builder b = ListMessageResponse.newBuilder();
			int n = 0;
			for (Mail m : box(a.username))
				if (type == 0 || (type == 1) != m.read) {
					b.addElementLstMessage(Message.newBuilder().setId(m.id).setSender(m.sender).setTitle(m.title)
							.setMessage(m.message).setDate(m.date).setStatus(m.read ? 1 : 0).setAvatar(m.avatar).build());
					n++;
				}
			c.send(12, b.setTotal(n).setMessageConfig(0).setPage(1).setTotalPage(1).build());
			return;
		}
		case 21:
		case 13: {
			long id = CommonInt.parseFrom(body).getValue();
			Vector<Mail> box = box(a.username);
			for (Mail m : new Vector<Mail>(box))
				if (m.id == id) {
					if (service == 21)
						m.read = true;
					else
						box.remove(m);
				}
			if (service == 13)
				c.send(13, null);
			return;
		}
		case 47:
			box(a.username).clear();
			c.send(47, null);
			return;
		case 3502: {
			// the server is up when it is this one
			CommonVectorValue v = GameServer.cvv(body);
			boolean up = GameServer.str(v, 0).equals(server.serverSocket.getInetAddress().getHostAddress())
					&& GameServer.str(v, 1).equals("" + server.getPort());
			c.send(3502, GameServer.integer(up ? 1 : 0));
			return;
		}
		}
	}
}
