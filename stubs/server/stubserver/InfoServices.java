// Stand-in for the game server's info and top-up services: forum threads (3507, pages on the web stand-in), game rules (332),
// feedback (151), questions to the admin (30000, 30001), scratch cards (38), SMS syntaxes and rates (3011), IAP rates (20004), the Bit card (20005).
package stubserver;

import htg.beme.tienlen.Util;
import htg.beme.tienlen.proto.CommonString;
import htg.beme.tienlen.proto.CommonVectorValue;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

public class InfoServices {

	/** The forum's threads, title then text for each; the web stand-in serves them. */
	public static final String[] threads = { "Hướng dẫn nạp Koin bằng thẻ cào", "Nạp thẻ cào: nhập mã thẻ và số seri, Koin được cộng theo mệnh giá.",
			"Góp ý về trò chơi", "Mọi góp ý xin gửi trong mục Góp ý của trò chơi." };
	static String forumBase = "";

	/** The scratch cards the telcos issued: "issuer serial code" to face value; a card is used once. */
	public static final Hashtable<String, Long> cards = new Hashtable<String, Long>();

	/** Each user's conversation with the admin, oldest first: type (1 user, 2 admin), text, time. */
	static final Hashtable<String, Vector<Object[]>> questions = new Hashtable<String, Vector<Object[]>>();

	static final long[] SMS_MONEY = { 5000, 10000, 15000 };
	static final String[] SMS_NUMBER = { "8538", "8638", "8738" };
	static final long[] IAP_KOIN = { 20000, 50000, 100000, 200000, 500000, 1000000 };

	static final Hashtable<String, String> rules = new Hashtable<String, String>();
	static {
		rules.put("tienlenmn", "Tiến lên miền Nam: mỗi người 13 lá, đánh lá lẻ, đôi, sám, tứ quý, sảnh hoặc đôi thông cùng loại"
				+ " và lớn hơn bài trên bàn, không đánh được thì bỏ lượt. Ai hết bài trước thắng, mỗi người thua trả một mức cược.");
		rules.put("tienlenmnnhatantat", "Tiến lên nhất ăn tất: chơi như tiến lên miền Nam, người về nhất ăn tiền cược của cả bàn.");
		rules.put("tienlenmndc", "Tiến lên đếm lá: chơi như tiến lên miền Nam, người thua trả theo số lá còn lại trên tay.");
		rules.put("sam", "Xâm: mỗi người 10 lá, không tính chất. Đánh lá lẻ, đôi, sám, tứ quý hoặc sảnh cùng loại và lớn hơn"
				+ " bài trên bàn; tứ quý chặt được 2. Báo Xâm là đánh hết bài mà không ai chặn được. Ai hết bài trước thắng,"
				+ " người thua trả một mức cược mỗi lá còn lại.");
		rules.put("bing", "Mậu binh: mỗi người 13 lá, xếp thành chi 1 (5 lá), chi 2 (5 lá) và chi cuối (3 lá), chi trước phải"
				+ " lớn hơn chi sau, nếu không là binh lủng. So từng chi với từng người, thua mỗi chi trả một mức cược,"
				+ " thua cả ba chi (sập) trả gấp đôi.");
		rules.put("phom", "Phỏm: người đi đầu 10 lá, người khác 9 lá. Đến lượt thì ăn quân vừa đánh (nếu thành phỏm) hoặc bốc,"
				+ " rồi đánh một quân. Sau 4 lần đánh thì hạ phỏm và gửi bài. Ít điểm nhất thắng, móm (không phỏm) là cháy."
				+ " Người nhì trả một mức cược, ba trả gấp đôi, bét gấp ba, cháy gấp bốn; ù được năm mức cược của mỗi nhà.");
		rules.put("chan", "Chắn: 100 quân, mỗi nhà 19 quân, nhà cái thêm một quân và đánh trước. Hai quân giống nhau là chắn,"
				+ " cùng số khác chất là cạ. Quân đánh ra đến nhà dưới: ăn nếu thành chắn hoặc cạ, không thì bốc; quân bốc được thì"
				+ " ăn hoặc dưới. Ù khi mọi quân thành chắn, cạ; mỗi nhà trả một mức cược cho mỗi cước xướng đúng.");
		rules.put("bacay", "Ba cây: mỗi người 3 lá, điểm là hàng đơn vị của tổng (J, Q, K tính 10), ba lá J, Q, K là ba tây."
				+ " Điểm cao hơn thắng.");
		rules.put("bacaynew", "Ba cây gà: chơi như ba cây, mỗi nhà góp gà, người điểm cao nhất ăn cả gà.");
		rules.put("bacaychuong", "Ba cây chương: một người làm chương, mọi người so bài với chương; ai có ba tây được làm chương.");
		rules.put("lieng", "Liêng: mỗi người 3 lá, tố theo vòng. Sáp (ba lá giống nhau) lớn hơn liêng (ba lá liền nhau),"
				+ " liêng lớn hơn ảnh (ba lá J, Q, K), rồi đến điểm.");
		rules.put("lieng9p", "Liêng 9 người: luật như liêng, bàn đến 9 người chơi.");
		rules.put("xocdia", "Xóc đĩa: nhà cái xóc 4 đồng xu, người chơi đặt cửa chẵn hoặc lẻ; đoán đúng được trả theo cửa đã đặt.");
		rules.put("poker", "Poker: mỗi người 2 lá riêng và 5 lá chung, tố qua bốn vòng; bộ 5 lá mạnh nhất thắng cả pot.");
		rules.put("dieukhoan", "Điều khoản sử dụng: Koin chỉ dùng trong trò chơi, không quy đổi thành tiền mặt.");
	}

	static void register(GameServer s) {
		GameServer.Service info = new GameServer.Service() {
			public void handle(GameServer server, GameServer.Conn c, int service, byte[] body) throws IOException {
				InfoServices.handle(server, c, service, body);
			}
		};
		for (int service : new int[] { 3507, 332, 151, 30000, 30001, 38, 3011, 20004, 20005 })
			s.services.put(service, info);
	}

	/** The forum on the web stand-in: the list at /forum (where the app logs in) and a page per thread. */
	static void forum(WebServer w) {
		forumBase = w.base() + "/forum/";
		StringBuilder list = new StringBuilder("<html><body><h3>Diễn đàn</h3>");
		for (int i = 0; i < threads.length; i += 2) {
			list.append("<p><a href=\"").append(forumBase).append(i / 2 + 1).append("\">").append(threads[i]).append("</a></p>");
			w.put("/forum/" + (i / 2 + 1), "<html><body><h3>" + threads[i] + "</h3><p>" + threads[i + 1] + "</p></body></html>");
		}
		w.put("/forum", list.append("</body></html>").toString());
	}

	static void handle(GameServer server, GameServer.Conn c, int service, byte[] body) throws IOException {
		GameServer.Account a = c.account;
		switch (service) {
		case 3507: {
			CommonVectorValue.Builder b = CommonVectorValue.newBuilder();
			for (int i = 0; i < threads.length; i += 2)
				b.addElementLstStringValue(threads[i]).addElementLstStringValue(forumBase + (i / 2 + 1));
			c.send(3507, b.build());
			return;
		}
		case 332: {
			// the game code with an "h" after it; poker and xóc đĩa tables have a number after their code
			String code = CommonString.parseFrom(body).getValue().replaceFirst("h$", "").replaceFirst("\\d+$", "");
			String rule = rules.get(code);
			String html = "<p>" + (rule == null ? "Chưa có luật chơi cho " + code + "." : rule) + "</p>";
			if (a.table != null)
				html += "<p>Bàn này cược " + Util.formatCurrency(a.table.blind) + " koin.</p>";
			c.send(332, GameServer.string(html));
			return;
		}
		case 151:
			c.send(151, GameServer.string("Cảm ơn bạn đã góp ý! Chúng tôi đã nhận: " + CommonString.parseFrom(body).getValue()));
			return;
		case 30000: {
			String text = GameServer.str(GameServer.cvv(body), 0);
			conversation(a).add(new Object[] { 1, text, System.currentTimeMillis() });
			// the client starts its list again and waits for the whole conversation
			c.send(30001, questions(a, 0));
			return;
		}
		case 30001:
			c.send(30001, questions(a, (int) GameServer.num(GameServer.cvv(body), 1)));
			return;
		case 38: {
			CommonVectorValue v = GameServer.cvv(body);
			Long value = cards.remove(GameServer.str(v, 0) + " " + GameServer.str(v, 1) + " " + GameServer.str(v, 2));
			String msg;
			if (value == null)
				msg = "Thẻ không hợp lệ hoặc đã được sử dụng";
			else {
				a.balance += value;
				msg = "Nạp thành công thẻ mệnh giá " + Util.formatCurrency(value) + "đ";
			}
			c.send(38, CommonVectorValue.newBuilder().addElementLstStringValue(msg).addElementLstIntValue(a.balance).build());
			return;
		}
		case 3011: {
			// rates, the promotions of Viettel, Mobi, Vina and IAP (none), then each syntax: number and promotion, text, money, koin
			StringBuilder html = new StringBuilder("<table>");
			for (long m : new long[] { 10000, 20000, 50000, 100000, 200000, 500000 })
				html.append("<tr><td>Thẻ ").append(Util.formatCurrency(m)).append("đ</td><td>").append(Util.formatCurrency(m)).append(" Koin</td></tr>");
			for (long m : SMS_MONEY)
				html.append("<tr><td>SMS ").append(Util.formatCurrency(m)).append("đ</td><td>").append(Util.formatCurrency(m)).append(" Koin</td></tr>");
			CommonVectorValue.Builder b = CommonVectorValue.newBuilder().addElementLstStringValue(html.append("</table>").toString())
					.addElementLstIntValue(0).addElementLstIntValue(0).addElementLstIntValue(0).addElementLstIntValue(0);
			for (int i = 0; i < SMS_NUMBER.length; i++) {
				b.addElementLstIntValue(Long.parseLong(SMS_NUMBER[i])).addElementLstIntValue(0);
				b.addElementLstStringValue("NAP " + a.username).addElementLstStringValue(Long.toString(SMS_MONEY[i]))
						.addElementLstStringValue(Util.formatCurrency(SMS_MONEY[i]));
			}
			c.send(3011, b.build());
			return;
		}
		case 20004: {
			CommonVectorValue.Builder b = CommonVectorValue.newBuilder();
			for (long k : IAP_KOIN)
				b.addElementLstIntValue(k);
			c.send(20004, b.build());
			return;
		}
		case 20005:
			c.send(20005, CommonVectorValue.newBuilder()
					.addElementLstStringValue("<p>Thẻ Bit: nhập mã thẻ và số seri, Koin được cộng theo mệnh giá thẻ.</p>")
					.addElementLstIntValue(0).build());
			return;
		}
	}

	public static Vector<Object[]> conversation(GameServer.Account a) {
		Vector<Object[]> v = questions.get(a.username);
		if (v == null)
			questions.put(a.username, v = new Vector<Object[]>());
		return v;
	}

	/** The messages after the first known ones, newest first, after the count of all of them. */
	static CommonVectorValue questions(GameServer.Account a, int known) {
		Vector<Object[]> v = conversation(a);
		CommonVectorValue.Builder b = CommonVectorValue.newBuilder().addElementLstIntValue(v.size());
		for (int i = v.size() - 1; i >= known; i--) {
			b.addElementLstIntValue(((Integer) v.get(i)[0]).intValue());
			b.addElementLstStringValue((String) v.get(i)[1]).addElementLstStringValue(String.valueOf(v.get(i)[2]));
		}
		return b.build();
	}
}
