// Stand-in for the game server's lobby services: the event list (22, also sent at login), the missions (3500), logout (7).
package stubserver;

import htg.beme.tienlen.proto.CommonVectorValue;

import java.io.IOException;
import java.util.Vector;

public class LobbyServices {

	/** The server's events, title then text for each. */
	public static final Vector<String> events = new Vector<String>();

	static void register(GameServer s) {
		s.services.put(22, new GameServer.Service() {
			public void handle(GameServer server, GameServer.Conn c, int service, byte[] body) throws IOException {
				CommonVectorValue.Builder b = CommonVectorValue.newBuilder();
				for (String e : events)
					b.addElementLstStringValue(e);
				c.send(22, b.build());
			}
		});
		s.services.put(3500, new GameServer.Service() {
			public void handle(GameServer server, GameServer.Conn c, int service, byte[] body) throws IOException {
				GameServer.Account a = c.account;
				c.send(3500, CommonVectorValue.newBuilder()
						.addElementLstStringValue("Giới tính").addElementLstStringValue("Cập nhật giới tính của bạn")
						.addElementLstStringValue(a.gender != 0 ? "Đã hoàn thành" : "Chưa hoàn thành")
						.addElementLstStringValue("Triệu phú").addElementLstStringValue("Có 1.000.000 Koin trong tài khoản")
						.addElementLstStringValue(a.balance >= 1000000 ? "Đã hoàn thành" : "Chưa hoàn thành").build());
			}
		});
		s.services.put(7, new GameServer.Service() {
			public void handle(GameServer server, GameServer.Conn c, int service, byte[] body) throws IOException {
				if (c.account.conn == c)
					c.account.conn = null;
				c.account = null;
				c.send(7, GameServer.string("Bạn đã đăng xuất"));
			}
		});
	}
}
