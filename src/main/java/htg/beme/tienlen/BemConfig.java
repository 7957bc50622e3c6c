/*
 * Holds app-wide settings as static fields of a class with no methods. Final constants sit beside
 * public mutable fields that any class can read or overwrite, so the values seen depend on what
 * other code has assigned. Object fields such as configResult and the SmsSyntax slots start as
 * null, while the list fields start empty.
 */
package htg.beme.tienlen;

import htg.beme.tienlen.data.ConfigResult;
import htg.beme.tienlen.data.ServerInfor;
import htg.beme.tienlen.data.SmsSyntax;
import htg.beme.tienlen.util.ProductInfo;

import java.util.ArrayList;
import java.util.Vector;

public class BemConfig {

	public static final int INTERVAL_ADD_PKG = 5 * 60;

	/**
	 * Built from concatenated literals; as a compile-time constant the pieces are joined at
	 * compile time with nothing between them.
	 */
	public static final String PUBLIC_KEY =
			"MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAsfd/zUHvAWBNLxwxH6p"
					+ "U2vzNhDWpzfoRUtyCnatWUnBucRucd8QP4htfTU+i2G+EvR+ANw+5Pip38H+e8EZ"
					+ "BpwqadJueUHb9q1CWi+cBQ4BehE4jbc65crXkSC1rAHbW7Wj2BgKeUFjIcm9NgcB"
					+ "Gi9nrOxEzlHO6FlzQ7KTt4/tzlwRSN4fQiPJLH/LZtiBESZRK/DemthxQObilawdq"
					+ "0nJ/StXKoelW5NtDNFajcZbXqt1vR/P9l03opjYMOKCClxgRpD9vwVS21JgWKK87D"
					+ "k//5IZGb9BPrp7WLv3jYSDnZuxlShh5c8hkM5I6sL0gTirgt6jmcKdM7P4saCQBKQ"
					+ "IDAQAB";

	/**
	 * Six product ids that differ only in the trailing digit, 1 to 6.
	 */
	public static final String SKU_1 = "bhc.pc1";
	public static final String SKU_2 = "bhc.pc2";
	public static final String SKU_3 = "bhc.pc3";
	public static final String SKU_4 = "bhc.pc4";
	public static final String SKU_5 = "bhc.pc5";
	public static final String SKU_6 = "bhc.pc6";

	public static final String OS_TYPE = "ANDROID";
	public static final String VERSION = "3.7.4";
	public static ConfigResult configResult;
	public static ArrayList<Long> tygiaIap = new ArrayList<Long>();
	public static ArrayList<Long> tygiaIapKm = new ArrayList<Long>();
	/**
	 * Starts at 0, the value of ConstantInt.GENDER_NO_DEFINE.
	 */
	public static int mFaceBookGender = 0;

	public static ArrayList<ProductInfo> products = new ArrayList<ProductInfo>();
	public static String AVATAR = "avatar";
	public static String PACKAGE_NAME = "";
	public static String CP_FULL_FUNCTION = "trang";
	public static final String ANDROID_CLIENT_ID = "1";
	public static final String ANDROID_CLIENT_SECRET = "1";
	public static String ACCESS_TOKEN = "";
	public static String FB_ID = ""; // id cua nguoi dang nhap
	public static boolean FB_LOGGED_IN = false;
	public static SmsSyntax syntaxRegister;
	public static SmsSyntax syntaxRecoverPwd;
	/**
	 * A Vector, so its single add and get calls are synchronized, unlike the ArrayList fields such
	 * as products and lstHighSms.
	 */
	public static Vector<SmsSyntax> vNapSyntax = new Vector<SmsSyntax>();

	public static SmsSyntax syntaxGift;
	public static String EMAIL = "info@tablehub.example";
	public static String CP = "ht";
	public static String IMEI = "";
	public static String IMEI_OLDER = "";
	public static String SUBCP = "";
	public static String INVITING_REFERRER = "";
	/**
	 * Ends with "os=", so callers append the OS value to complete the query.
	 */
	public static String URL_SERVER = "http://sv.cardhub.example/server/config.php?os=";
	public static String LINK_LIKE_FANPAGE = "";
	public static String LINK_SHARE_FANPAGE="";

	public static boolean showChoseServer=false;

	public static boolean hasSubCp = false;

	public static boolean hasFaceBook = false;

	public static boolean hasForum = true;

	public static boolean hasCardViettel = true;
	public static boolean hasCardVina = true;
	public static boolean hasCardMobi = true;
	public static boolean hasCardFpt = true;
	public static boolean hasSms = true;
	public static boolean hasCardVtc = true;
	public static boolean hasCardMega = true;
	public static boolean hasReferrer = false;

	public static final String LINK_SEND_REQUEST = "http://sv.cardhub.example/server/fb.php?";

	public static Vector<ServerInfor> lstServer = new Vector<ServerInfor>();
	public static String HOST = "sock.tablehub.example";
	public static int PORT = 6767; // sock mac dinh

	public static boolean hasGoogleAnalytics = false;
	public static boolean khuyen_mai = false;
	public static int god = 0;

	public static String KM_SMS = "";
	public static String KM_Thecao = "";

	public static String profile_god = "";

	public static String interest_html = "";

	public static int user_god = 0;
	public static String rv = "0";

	/**
	 * Built once at class load from VERSION, with the OS written as a literal rather than taken
	 * from OS_TYPE, so changing OS_TYPE leaves this URL unchanged; it ends in "token=" for the
	 * caller to append a token.
	 */
	public static String URL_NOTIFICATION = "http://sv.cardhub.example/server/notification.php?os=ANDROID&vs="
			+ VERSION + "&token=";
	public static int unRead = 0;
	
	public static long maxBet = 0;
	

	public static int kmViettel = 0;
	public static int kmMobi = 0;
	public static int kmVina = 0;
	public static int kmIap = 0;
	/**
	 * Starts at -1, while kmViettel, kmMobi, kmVina and kmIap start at 0.
	 */
	public static int kmBit = -1;
	public static String htmlTygia = "";
	public static String htmlTheBit = "";

	public static int time = 0;

	public static ArrayList<SmsSyntax> lstHighSms = new ArrayList<SmsSyntax>();

	public static boolean isTest = false;
}
