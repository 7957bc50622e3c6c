// Stand-in (part of the game server): the tables the lobby's games start with, a few per game code.
package stubserver;

public class LobbyTables {
	static final String[] CODES = { "tienlenmn", "solotienlenmn", "tienlenmnnhatantat", "tienlenmndc", "solotienlenmndc",
			"sam", "solosam", "phom", "solophom", "bing", "bacay", "bacaychuong", "lieng", "lieng9p", "chan", "poker",
			"xocdia" };

	public static void register(GameServer s) {
		for (String code : CODES) {
			int seats = code.startsWith("solo") ? 2 : code.equals("lieng9p") || code.equals("bacaychuong")
					|| code.equals("xocdia") ? 9 : code.equals("poker") ? 5 : 4;
			s.addTable(code, 500, seats, "");
			s.addTable(code, 2000, code.equals("poker") ? 9 : seats, "");
			s.addTable(code, 5000, seats, "1234");
		}
	}
}
