// Stand-in for the game server's account services: register (36, 0), password (33), profile (10, 30002), avatar (3003, 251), top players (45), friends (15).
package stubserver;

import htg.beme.tienlen.proto.CommonString;
import htg.beme.tienlen.proto.CommonVectorValue;
import htg.beme.tienlen.proto.ExperienceInfo;
import htg.beme.tienlen.proto.GameTopUser;
import htg.beme.tienlen.proto.User;

import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.Vector;

public class AccountServices {

	/** Uploaded avatars by name; the web server gives them at /avatar/<w>-<h>-<name>. */
	public static final Hashtable<String, byte[]> images = new Hashtable<String, byte[]>();
	/** Each user's friends. */
	public static final Hashtable<String, Vector<String>> friends = new Hashtable<String, Vector<String>>();
	static final String[] GAMES = { "Phỏm", "TLMN", "TLDC", "Sâm", "Ba cây", "Ba cây chương", "Liêng", "Bing", "Chắn" };
	static final String[] VIPS = { "Bạc", "Vàng", "Kim cương", "Kim cương đen", "Ruby", "Hồng ngọc", "Ngọc lục bảo đỏ",
			"Ngọc bích" };
	static final int[] VIP_IDS = { 3, 2, 1, 4, 5, 6, 7, 8 };
	static int topSession;

	static void register(GameServer s) {
		GameServer.Service account = new GameServer.Service() {
			public void handle(GameServer server, GameServer.Conn c, int service, byte[] body) throws IOException {
				AccountServices.handle(server, c, service, body);
			}
		};
		for (int service : new int[] { 36, 0, 33, 10, 30002, 3003, 251, 45, 15 })
			s.services.put(service, account);
	}

	static void handle(GameServer server, GameServer.Conn c, int service, byte[] body) throws IOException {
		GameServer.Account a = c.account;
		switch (service) {
		case 36:
			c.send(36, GameServer.integer(server.accounts.containsKey(CommonString.parseFrom(body).getValue()) ? 1 : 0));
			return;
		case 0: {
			CommonVectorValue v = GameServer.cvv(body);
			String user = GameServer.str(v, 0), pwd = GameServer.str(v, 1);
			boolean ok = user.length() > 0 && pwd.length() > 0 && !server.accounts.containsKey(user);
			if (ok)
				server.addAccount(user, pwd, 50000, 0);
			c.send(0, CommonVectorValue.newBuilder().addElementLstIntValue(ok ? 1 : 0).addElementLstStringValue(
					ok ? "Bạn đã đăng ký thành công tài khoản " + user : "Tên đăng nhập đã có người dùng").build());
			return;
		}
		case 33: {
			String pwd = GameServer.str(GameServer.cvv(body), 0);
			boolean ok = !pwd.equals(a.password);
			if (ok)
				a.password = pwd;
			c.send(33, CommonVectorValue.newBuilder().addElementLstIntValue(ok ? 1 : 0)
					.addElementLstStringValue(ok ? "Đổi mật khẩu thành công" : "Mật khẩu mới trùng mật khẩu cũ").build());
			return;
		}
		case 10: {
			GameServer.Account u = server.accounts.get(CommonString.parseFrom(body).getValue());
			if (u == null) {
				server.error(c, "Không tìm thấy người chơi");
				return;
			}
			int rank = 1;
			for (GameServer.Account o : server.accounts.values())
				if (o.balance > u.balance)
					rank++;
			User.Builder b = User.newBuilder().setId(u.id).setUsername(u.username).setGender(u.gender)
					.setBalance(u.balance).setScreenName(u.screenName).setImgAvatar(u.imgAvatar).setGod(0)
					.setExperience("0").setSession("" + rank);
			for (String game : GAMES)
				b.addElementExp(ExperienceInfo.newBuilder().setGameTitle(game).setLevel(0).setWinMatch(0).setLooseMatch(0)
						.setRate(0).setExperience("0").build());
			c.send(10, b.build());
			return;
		}
		case 30002: {
			CommonVectorValue.Builder b = CommonVectorValue.newBuilder().addElementLstStringValue("Quyền lợi VIP");
			for (int i = 0; i < VIP_IDS.length; i++)
				b.addElementLstIntValue(VIP_IDS[i]).addElementLstStringValue(
						"VIP " + VIPS[i] + ": thưởng thêm " + (i + 1) * 5 + "% khi nạp Koin");
			c.send(30002, b.build());
			return;
		}
		case 3003: {
			String name = a.username + "_" + (images.size() + 1) + ".jpg";
			images.put(name, body);
			c.send(3003, GameServer.string(name));
			return;
		}
		case 251: {
			String name = GameServer.str(GameServer.cvv(body), 0);
			boolean ok = images.containsKey(name) && name.startsWith(a.username + "_");
			if (ok)
				a.imgAvatar = name;
			c.send(251, CommonVectorValue.newBuilder().addElementLstIntValue(ok ? 1 : 0)
					.addElementLstStringValue(ok ? "Đổi ảnh đại diện thành công" : "Không tìm thấy ảnh").build());
			return;
		}
		case 45: {
			String game = CommonString.parseFrom(body).getValue();
			Vector<GameServer.Account> top = new Vector<GameServer.Account>(server.accounts.values());
			Collections.sort(top, new Comparator<GameServer.Account>() {
				public int compare(GameServer.Account x, GameServer.Account y) {
					return x.balance == y.balance ? 0 : x.balance > y.balance ? -1 : 1;
				}
			});
			GameTopUser.Builder b = GameTopUser.newBuilder().setGameName(game).setSessionId(++topSession);
			for (int i = 0; i < top.size() && i < 20; i++) {
				GameServer.Account u = top.get(i);
				User.Builder p = User.newBuilder().setId(u.id).setUsername(u.username).setGender(u.gender)
						.setBalance(u.balance).setScreenName(u.screenName).setImgAvatar(u.imgAvatar)
						.setOnline(u.conn != null || u.table != null ? 1 : 0).setTableId(-1);
				if (u.table != null)
					p.setTableId(u.table.id).setRoomId(1).setGameName(u.table.code).setTableName("Bàn " + (u.table.id + 1));
				b.addElementLstUser(p.build());
			}
			c.send(45, b.build());
			return;
		}
		case 15: {
			String name = CommonString.parseFrom(body).getValue();
			Vector<String> mine = friends.get(a.username);
			if (mine == null)
				friends.put(a.username, mine = new Vector<String>());
			boolean ok = server.accounts.containsKey(name) && !name.equals(a.username) && !mine.contains(name);
			if (ok)
				mine.add(name);
			c.send(15, CommonVectorValue.newBuilder().addElementLstStringValue(
					ok ? "Bạn đã kết bạn với " + name : "Không thể kết bạn với " + name).addElementLstStringValue(name).build());
			return;
		}
		}
	}
}
