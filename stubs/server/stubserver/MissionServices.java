// Stand-in for the game server's missions: the list (3505) and its confirmations (3504, the daily code), the Facebook missions (3605), Facebook invites (40000), koin sent through Facebook requests (3009), partner games and their install reward (3508, 3509).
package stubserver;

import htg.beme.tienlen.net.K2P;
import htg.beme.tienlen.proto.CommonVectorValue;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

public class MissionServices {

	static final int FROM_FRIEND = 2, MORE_GAME = 3, RATE_STORE = 4, INVITE = 5, COMMON_FACEBOOK = 6, LIKE_FANPAGE = 7,
			DAILY_CODE = 8, SHARE_FACEBOOK = 9;
	static final int INVITE_KOIN = 500, GIFT_KOIN = 1000;

	/** What one user has done. */
	public static class State {
		public String code = "", fbId = "";
		String day = "";
		boolean coded;
		Vector<Integer> done = new Vector<Integer>();
		Vector<String> invited = new Vector<String>(), gifts = new Vector<String>(), installed = new Vector<String>();
	}

	static final Hashtable<String, State> states = new Hashtable<String, State>();
	/** The partner games: koin, then title, description, image, address and package. */
	static final Object[][] GAMES = {
			{ 5000, "Cờ tướng", "Chơi cờ tướng online", "", "market://details?id=htg.ibeme.cotuong", "htg.ibeme.cotuong" },
			{ 3000, "Xì tố", "Poker kiểu Việt", "", "market://details?id=htg.ibeme.xito", "htg.ibeme.xito" } };

	static void register(GameServer s) {
		GameServer.Service missions = new GameServer.Service() {
			public void handle(GameServer server, GameServer.Conn c, int service, byte[] body) throws IOException {
				MissionServices.handle(server, c, service, body);
			}
		};
		for (int service : new int[] { 3505, 3504, 3605, 40000, 3009, 3508, 3509 })
			s.services.put(service, missions);
	}

	public static State state(GameServer server, String username) {
		State st = states.get(username);
		if (st == null)
			states.put(username, st = new State());
		String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
		if (!st.day.equals(today)) {
			st.day = today;
			st.code = "" + (1000 + server.random.nextInt(9000));
			st.coded = false;
		}
		return st;
	}

	static void add(CommonVectorValue.Builder b, int id, int koin, boolean done, String title, String msg, String action) {
		b.addElementLstIntValue(id).addElementLstIntValue(koin).addElementLstIntValue(done ? 1 : 0)
				.addElementLstStringValue(title).addElementLstStringValue(msg).addElementLstStringValue(action);
	}

	static void reward(GameServer.Conn c, int koin, String why) {
		c.account.balance += koin;
		c.send(25, GameServer.integer(c.account.balance));
		c.send(63996, GameServer.string("Bạn được tặng " + koin + " Koin " + why));
	}

	static void handle(GameServer server, GameServer.Conn c, int service, byte[] body) throws IOException {
		GameServer.Account a = c.account;
		State st = state(server, a.username);
		switch (service) {
		case 3505: {
			CommonVectorValue.Builder b = CommonVectorValue.newBuilder();
			add(b, FROM_FRIEND, GIFT_KOIN, false, "Quà từ bạn bè", "Nhận Koin bạn bè tặng qua Facebook", "");
			add(b, MORE_GAME, 5000, false, "Cài game khác", "Cài đặt game để nhận Koin", "");
			add(b, RATE_STORE, 2000, st.done.contains(RATE_STORE), "Đánh giá game", "Đánh giá 5 sao trên Google Play",
					"htg.ibeme.tienlen");
			add(b, INVITE, INVITE_KOIN, false, "Mời bạn bè", "Nhận " + INVITE_KOIN + " Koin cho mỗi bạn mời", "");
			add(b, COMMON_FACEBOOK, 1000, false, "Nhiệm vụ Facebook", "Thích và chia sẻ trang Beme", "");
			add(b, LIKE_FANPAGE, 1000, st.done.contains(LIKE_FANPAGE), "Thích trang Beme", "Nhấn thích trang Beme",
					"htg.ibeme.tienlen");
			add(b, DAILY_CODE, 1000, st.coded, "Mã số hằng ngày", "Nhập mã số để nhận 1000 Koin mỗi ngày", st.code);
			c.send(3505, b.build());
			return;
		}
		case 3605: {
			CommonVectorValue v = GameServer.cvv(body);
			st.fbId = GameServer.str(v, 0);
			CommonVectorValue.Builder b = CommonVectorValue.newBuilder();
			add(b, INVITE, INVITE_KOIN, false, "Mời bạn bè Facebook", "Nhận " + INVITE_KOIN + " Koin cho mỗi bạn mời", "");
			add(b, LIKE_FANPAGE, 1000, st.done.contains(LIKE_FANPAGE), "Thích trang Beme", "Nhấn thích trang Beme", "beme");
			add(b, SHARE_FACEBOOK, 1000, st.done.contains(SHARE_FACEBOOK), "Chia sẻ trang Beme",
					"Chia sẻ trang Beme lên tường của bạn", "https://www.facebook.com/beme");
			c.send(3605, b.build());
			return;
		}
		case 3504: {
			CommonVectorValue v = GameServer.cvv(body);
			int id = (int) GameServer.num(v, 0);
			String arg = GameServer.str(v, 0);
			if (id == DAILY_CODE) {
				if (st.coded)
					c.send(63996, GameServer.string("Hôm nay bạn đã nhận thưởng mã số rồi"));
				else if (!arg.equals(st.code))
					c.send(63996, GameServer.string("Mã số không đúng"));
				else {
					st.coded = true;
					reward(c, 1000, "vì đã nhập đúng mã số");
				}
				return;
			}
			// liking and sharing count for the Facebook account the missions know
			if ((id == LIKE_FANPAGE || id == SHARE_FACEBOOK) && (st.fbId.length() == 0 || !arg.equals(st.fbId)))
				return;
			if ((id == RATE_STORE || id == LIKE_FANPAGE || id == SHARE_FACEBOOK) && !st.done.contains(id)) {
				st.done.add(id);
				reward(c, id == RATE_STORE ? 2000 : 1000, "vì đã hoàn thành nhiệm vụ");
			}
			return;
		}
		case 40000: {
			int n = 0;
			for (Object id : GameServer.cvv(body).getLstStringValue())
				if (!st.invited.contains(id)) {
					st.invited.add((String) id);
					n++;
				}
			if (n > 0)
				reward(c, n * INVITE_KOIN, "vì đã mời " + n + " bạn");
			return;
		}
		case 3009: {
			// s: md5("FAM" + ids + "MAF"), then the Facebook ids of the friends who sent koin
			Vector<?> s = GameServer.cvv(body).getLstStringValue();
			String ids = "";
			for (int i = 1; i < s.size(); i++)
				ids += s.get(i);
			boolean signed = s.size() > 1 && K2P.getMD5("FAM" + ids + "MAF").equals(s.get(0));
			int given = 0;
			for (int i = 1; signed && i < s.size(); i++)
				if (!st.gifts.contains(s.get(i)) && !s.get(i).equals(st.fbId) && !a.username.equals("fb" + s.get(i))) {
					st.gifts.add((String) s.get(i));
					given += GIFT_KOIN;
				}
			a.balance += given;
			if (given > 0)
				c.send(3009, CommonVectorValue.newBuilder().addElementLstIntValue(given).addElementLstIntValue(a.balance).build());
			else
				c.send(3009, CommonVectorValue.newBuilder().addElementLstIntValue(0).addElementLstStringValue(
						signed ? "Bạn đã nhận Koin từ lời mời này rồi" : "Yêu cầu không hợp lệ").build());
			return;
		}
		case 3508: {
			CommonVectorValue.Builder b = CommonVectorValue.newBuilder();
			for (Object[] g : GAMES) {
				b.addElementLstIntValue((Integer) g[0]);
				for (int i = 1; i < 6; i++)
					b.addElementLstStringValue((String) g[i]);
			}
			c.send(3508, b.build());
			return;
		}
		case 3509: {
			String pack = GameServer.str(GameServer.cvv(body), 0);
			String msg = "Không tìm thấy game " + pack;
			for (Object[] g : GAMES)
				if (g[5].equals(pack)) {
					if (st.installed.contains(pack))
						msg = "Bạn đã nhận thưởng cài đặt " + g[1] + " rồi";
					else {
						st.installed.add(pack);
						a.balance += (Integer) g[0];
						msg = "Bạn được tặng " + g[0] + " Koin vì đã cài đặt " + g[1];
					}
				}
			c.send(3509, CommonVectorValue.newBuilder().addElementLstIntValue(a.balance).addElementLstStringValue(msg).build());
			return;
		}
		}
	}
}
