/*
 * Holds Vietnamese user-facing text: game names in two forms, login and account prompts, in-game
 * button labels, VIP level names, and templates for links and an HTML benefits page. Most fields
 * are public and non-final, so other code can replace the text at run time; only the two Xâm names
 * and the block from LEVEL_EMERALD_RED to BENIFIS are final. Templates carry %s and %d
 * placeholders whose order callers must match.
 */
package htg.beme.tienlen;

public class ConstantString {

	public static final String TXT_XAM = "Xâm";
	public static final String TXT_XAM_SOLO = "Xâm solo";
	public static String TXT_CHAN = "Chắn";
	public static String TXT_XOCDIA = "Xóc đĩa";
	public static String TXT_BANGGIA = "Bảng giá";
	public static String TXT_UNKNOW = "Unknow";
	public static String LINK_FORUM = "http://forum.cardstudio.example/myapi/loginforum.php?";
	/**
	 * Takes two integers, then one string, in that order.
	 */
	public static String LINK_DOWNLOAD_AVATAR = "http://pi.cardstudio.example/%d-%d-%s";
	/**
	 * The first %s fills the Graph API path and the second the access_token value;
	 * LINK_DELETE_REQUEST uses the same order.
	 */
	public static String LINK_REQUEST_FACEBOOK = "https://graph.facebook.com/%s?fields=apprequests.fields(id,from,data)&access_token=%s";
	public static String LINK_DELETE_REQUEST = "https://graph.facebook.com/%s?method=delete&access_token=%s";
	/**
	 * One %s for the path, then width and height as integers.
	 */
	public static String LINK_DOWNLOAD_AVATAR_FACEBOOK = "https://graph.facebook.com/%s/picture?width=%d&height=%d";

	/**
	 * TXT_ names are mixed case; the TITLE_ set below holds the same games mostly in capitals, but
	 * TITLE_QUIZ and TITLE_XOCDIA keep mixed case.
	 */
	public static String TXT_BACAY = "Ba cây";
	public static String TXT_BACAY_CHUONG = "Ba cây cướp chương";
	public static String TXT_BACAY_GA = "Ba cây gà";
	public static String TXT_PHOM = "Phỏm";
	public static String TXT_PHOM_SOLO = "Phỏm solo";
	public static String TXT_QUIZ = "Olympia";
	public static String TXT_TLMN = "Tiến lên miền nam";
	public static String TXT_TLMN_SOLO = "Tiến lên miền nam solo";
	public static String TXT_TLMN_NHAT_ANTAT = "TLMN nhất ăn tất";
	public static String TXT_TLMNDL = "Tiến lên miền nam đếm lá";
	public static String TXT_TLMNDL_SOLO = "Tiến lên miền nam đếm lá solo";
	public static String TXT_TLMB = "Tiến lên miền bắc";
	public static String TXT_MB = "Mậu Binh";
	public static String TXT_LIENG = "Liêng";
	public static String TXT_LIENG_9P = "Liêng 9 người";
	public static String TXT_POKER = "Poker";

	public static String TITLE_BACAY = "BA CÂY THƯỜNG";
	public static String TITLE_POKER = "POKER";
	public static String TITLE_BACAY_CHUONG = "BA CÂY CƯỚP CHƯƠNG";
	public static String TITLE_BACAY_GA = "BA CÂY GÀ";
	public static String TITLE_PHOM = "PHỎM";
	public static String TITLE_PHOM_SOLO = "PHỎM SOLO";
	public static String TITLE_QUIZ = "Olympia";
	public static String TITLE_TLMN = "TLMN";
	public static String TITLE_TLMN_SOLO = "TLMN SOLO";
	public static String TITLE_TLMN_NHAT_ANTAT = "TLMN NHẤT ĂN TẤT";
	public static String TITLE_TLMNDL = "TLMN ĐẾM LÁ";
	public static String TITLE_TLMNDL_SOLO = "TLMN ĐẾM LÁ SOLO";
	public static String TITLE_TLMB = "TIẾN LÊN MIỀN BẮC";
	public static String TITLE_MB = "MẬU BINH";
	public static String TITLE_LIENG = "LIÊNG";
	public static String TITLE_LIENG_9P = "LIÊNG 9 NGƯỜI";
	public static String TITLE_XOCDIA = "Xóc đĩa";
	public static String TITLE_LIENG_SOLO = "LIÊNG SOLO";
	public static String TITLE_XAM = "XÂM";
	public static String TITLE_XAM_SOLO = "XÂM SOLO";
	public static String TITLE_CHAN = "CHẮN";

	public static String TXT_SIGIN = "Đăng nhập";
	public static String TXT_SIGUP = "Đăng ký";

	/**
	 * Same text as TXT_CHANGE_PASS below; changing one does not change the other.
	 */
	public static String TXT_CHANGE_PWD = "Đổi mật khẩu";
	public static String TXT_OLD_PASS = "Mật khẩu cũ";
	public static String TXT_NEW_PASS = "Mật khẩu mới";

	public static String TXT_ACCOUNT = "Tài khoản";
	public static String TXT_PASSWORD = "Mật khẩu";
	public static String TXT_REPASSWORD = "Nhập lại mật khẩu";

	public static String TXT_CLOSE = "Đóng";
	public static String TXT_ACCECPT = "Đồng ý";

	/**
	 * Alert numbers do not follow declaration order; TXT_ALERT_3 ends with a space, so text
	 * appended to it stays separated.
	 */
	public static String TXT_ALERT_1 = "Tên đăng nhập, mật khẩu không được trống!";
	public static String TXT_ALERT_5 = "Mật khẩu và nhập lại mật khẩu phải giống nhau!";
	public static String TXT_ALERT_2 = "Tài khoản đã tồn tại";
	public static String TXT_ALERT_3 = "Đăng ký không thành công. ";

	public static String TXT_BAN_BI_KICK_KHOI_BAN = "Bạn bị kick khỏi bàn";

	public static String TXT_START = "Bắt đầu";
	public static String TXT_QUICK_PLAY = "Chơi nhanh";
	public static String TXT_NO_QUICK_PLAY = "Bắt chơi nhanh";
	public static String TXT_REDY = "Sẵn sàng";
	public static String TXT_UNREDY = "Bắt sẵn sàng";
	public static String TXT_DROP_CARD = "Đánh bài";
	public static String TXT_IGNORE_TURN = "Bỏ lượt";
	public static String TXT_DONE_GAME = "Xong game";
	public static String TXT_OPEN_ALL = "Lật tất";
	public static String TXT_DONE = "Xong";
	public static String TXT_CONFIRM_QUIT = "Bạn có muốn thoát?";

	public static String TXT_LIENG_SAP = "Sáp";
	public static String TXT_LIENG_LIENG = "Liêng";
	public static String TXT_LIENG_ANH = "Ảnh";
	public static String TXT_TO = "Tố";
	public static String TXT_UP_BO = "Úp bỏ";

	/**
	 * These names match ConstantInt's LEVEL_ numbers only by name; nothing in this class maps a
	 * number to its text.
	 */
	public static final String LEVEL_EMERALD_RED = "VIP Ngọc Lục Bảo Đỏ";
	public static final String LEVEL_EMERALD = "VIP Ngọc Bích";
	public static final String LEVEL_JEWEL_RED = "VIP Hồng Ngọc";
	public static final String LEVEL_RUBY = "VIP Ruby";
	public static final String LEVEL_BLACK_DIAMOND = "VIP Kim Cương Đen";
	public static final String LEVEL_DIAMOND = "VIP Kim Cương";
	public static final String LEVEL_GOLD = "VIP Vàng";
	public static final String LEVEL_SILVER = "VIP Bạc";
	public static final String LEVEL_NORMAL = "Người chơi phổ thông";
	public static final String CURRENT_LV_IS = "";
	public static final String NEXT_LV_IS = "Cấp độ tiếp: ";
	public static final String FINAL_LV_HERE = "Bạn đang ở cấp độ cao nhất";
	public static final String BENIFIS = "";

	public static String TXT_HELP = "Hướng dẫn";
	public static String TXT_CHANGE_PASS = "Đổi mật khẩu";
	public static String TXT_BXH = "Bảng xếp hạng";
	public static String TXT_BAOTRI = "Bảo trì";
	public static String TXT_NAP_TIEN = "Nạp tiền";

	/**
	 * The first %s goes at the top of the body, before the benefits block; the second goes inside
	 * the table after the orange header row and takes rows built from INTEREST_TABLE.
	 */
	public static String INTEREST_HTML = "<html><head>"
			+ "<meta http-equiv='Content-Type' content='text/html; charset=utf-8'>"
			+ "</head><body style='background-color: white'> %s"
			+ "<div style='margin: 0px auto; width: 100#25'></br>"
			+ "Bảng mô tả quyền lợi các VIP khi nạp tiền (Sắp xếp từ thấp lên cao)"
			+ "<table style='width:300dp;margin: 0px auto;' border='1px'>"
			+ "<tr style='background-color: orange;'><td>VIP</td><td> Quyền lợi</td></tr>"
			+ "%s" + "</table></div><br></body></html>";

	/**
	 * Three %s fill, in order, the image src, the text under the image and the second cell.
	 */
	public static String INTEREST_TABLE = "<tr><td>"
			+ "<img src='%s'  width='40' height='40'></br>%s </td>"
			+ "<td>%s </td></tr>";

}
