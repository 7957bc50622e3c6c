/*
 * Holds integer service codes, string game codes and a few byte arrays shared by the network
 * layer. K2Packet.getDataObject switches on a packet's int service to choose how to decode its
 * body. For the start-game and PHOM_GUI cases it also compares BemContext.instance.currentGameCode
 * against the string codes. Because the int codes act as case labels in that switch, two constants
 * with the same value cannot both appear in it.
 */
package htg.beme.tienlen.net;

public class Constants {
	/**
	 * Account, room and messaging codes; each value is the number carried in K2Packet.service, so
	 * changing one changes which decoder a received packet reaches.
	 */
	public static final int ACTION_REGISTER = 0;
	public static final int ACTION_LOGIN = 1;
	public static final int ACTION_LIST_ROOM = 2;
	public static final int ACTION_JOIN_ROOM = 3;
	public static final int ACTION_LEAVE_ROOM = 4;
	public static final int ACTION_LIST_TABLE = 5;
	/**
	 * ACTION_LOGOUT replies are decoded as CommonString, unlike the login reply, which decodes as
	 * LoginResponse.
	 */
	public static final int ACTION_LOGOUT = 7;
	public static final int ACTION_DUPLICATE_LOGIN = 8;
	public static final int ACTION_USER_INFO = 10;
	public static final int ACTION_SEND_MSG = 11;
	public static final int ACTION_GET_MESSAGE = 12;
	public static final int ACTION_DELETE_MESSAGE = 13;
	public static final int ACTION_REQUEST_MAKE_FRIEND = 15;
	public static final int ACTION_REPLY_MAKE_FRIEND_REQUEST = 16;
	public static final int ACTION_DELETE_FRIEND = 17;
	public static final int ACTION_BUY_AVATAR = 19;
	/**
	 * Declared after ACTION_BUY_AVATAR but numerically lower; only the value matters, and replies
	 * with 18 decode as ListAvatarResponse.
	 */
	public static final int ACTION_LIST_AVATAR = 18;
	public static final int ACTION_READ_MESSAGE = 21;
	public static final int ACTION_GET_EVENTS = 22;
	/**
	 * UPDATE_BALANCE replies decode as CommonInt, and FRIEND_FACEBOOK replies share
	 * ListUserResponse with ACTION_GET_LIST_FRIEND.
	 */
	public static final int UPDATE_BALANCE = 25;
	public static final int FRIEND_FACEBOOK = 26;
	public static final int ACTION_CHECK_USERNAME_NEW = 27;

	public static final int ACTION_UPDATE_LIST_FRIEND = 29;
	public static final int ACTION_GET_LIST_FRIEND = 30;
	public static final int ACTION_CHANGE_PASS = 33;
	public static final int ACTION_MAIL_SET = 35;
	/**
	 * ACTION_CHECK_USERNAME replies decode as CommonInt, while ACTION_CHECK_USERNAME_NEW has no
	 * case in getDataObject and so yields null there.
	 */
	public static final int ACTION_CHECK_USERNAME = 36;
	public static final int ACTION_HAS_MESSAGE_COMMING = 37;
	public static final int ACTION_NAP_THE_CAO = 38;

	/**
	 * Speaker, gender and chat codes all decode as CommonVectorValue.
	 */
	public static final int SPEAKER_ROOM = 39;
	public static final int SPEAKER_GLOBAL = 40;
	public static final int UPDATE_GENDER = 41;

	public static final int CHAT_ROOM = 44;
	public static final int ACTION_TOP_USER = 45;
	public static final int GET_5_MESSAGES = 46;
	public static final int REMOVE_ALL_MESSAGE = 47;
	public static final int PRIVATE_CHAT = 48;
	/**
	 * HELP_CONTENT and ACTION_SEND_FEEDBACK sit outside the surrounding numeric runs; both decode
	 * as CommonString.
	 */
	public static final int HELP_CONTENT = 332;
	public static final int ACTION_SEND_FEEDBACK = 151;

	public static final int GAME_CHAT = 50;
	public static final int ACTION_JOIN_TABLE = 51;
	public static final int ACTION_LEAVE_TABLE = 52;

	/**
	 * GAME_START_GAME is the one int code whose decoder depends on the current game code: quiz
	 * gets OlpQuestion, the listed card games get CommonVectorValue, and any other game gets null.
	 */
	public static final int GAME_TOGGLE_READY = 53;
	public static final int GAME_START_GAME = 54;

	/**
	 * String game codes are compared with String.equals against
	 * BemContext.instance.currentGameCode, so matching is exact and case-sensitive.
	 */
	public static final String GAME_TIENLEN_MN_SOLO = "solotienlenmn";

	/**
	 * Three-card, round-bet and flip codes; all of them decode as CommonVectorValue in
	 * getDataObject.
	 */
	public static final int GOI_XAM = 85;
	public static final int BACAY_CHUONG_ROUND_BET = 86;
	public static final int BACAY_CHUONG_CONFIRM_ROUND_BET = 89;
	public static final int BACAY_CHANGE_RULER = 79;
	public static final int BACAY_SHOW_ALL = 80;
	public static final int BACAY_START_NEW_GAME = 81;
	public static final int BACAY_CHUONG_START_BET = 88;
	public static final int BACAY_FLIP_CARD = 200;
	public static final int BEM_THEBIT = 20005;
	public static final String GAME_QUIZ = "trieuphu";

	/**
	 * Only GAME_POKER_ROOT is checked in parseStartGameData. A current game code of "poker1", for
	 * instance, fails that exact match, so its start-game body yields null.
	 */
	public static final String GAME_POKER_ROOT = "poker";
	public static final String GAME_POKER = "poker0";
	public static final String GAME_POKER_JUNIOR = "poker1";
	public static final String GAME_POKER_AMATUER = "poker2";
	public static final String GAME_POKER_SENIOR = "poker3";

	/**
	 * None of the xocdia strings is in parseStartGameData's list, so a start-game packet decodes
	 * to null while one of them is current.
	 */
	public static final String GAME_XOCDIA_ROOT = "xocdia";
	public static final String GAME_XOCDIA = "xocdia0";
	public static final String GAME_XOCDIA_JUNIOR = "xocdia1";
	public static final String GAME_XOCDIA_AMATUER = "xocdia2";
	public static final String GAME_XOCDIA_SENIOR = "xocdia3";

	public static final String GAME_DIEU_KHOAN = "dieukhoan";

	/**
	 * DROP_CARD, PHOM_CATCH_CARD, PHOM_DRAW_CARD and PHOM_U decode as CommonVectorValue, and
	 * PHOM_HA_PHOM decodes as PhomListBo.
	 */
	public static final int DROP_CARD = 57;
	public static final int PHOM_CATCH_CARD = 56;
	public static final int PHOM_DRAW_CARD = 55;

	public static final int PHOM_HA_PHOM = 58;
	public static final int PHOM_REQUEST_HA_PHOM = 59;
	/**
	 * PHOM_GUI decodes as CommonVectorValue when the current game is GAME_CHAN and as
	 * PhomSendCardResponse otherwise.
	 */
	public static final int PHOM_GUI = 61;
	public static final int PHOM_REQUEST_GUI = 64;
	public static final int PHOM_U = 63;

	/**
	 * GAME_CHAN selects the CommonVectorValue branch for both GAME_START_GAME and PHOM_GUI; the
	 * CHAN_ action codes decode as CommonVectorValue whatever the current game is.
	 */
	public static final String GAME_CHAN = "chan";
	public static final int CHAN_BI_BAO = 234;
	public static final int CHAN_CHIU_BAI = 235;
	public static final int CHAN_SET_LAW = 236;
	public static final int CHAN_XEM_NOC = 237;
	public static final int CHAN_FEED_CHICKEN_KOIN = 238;
	public static final int CHAN_XUONG_U = 240;
	public static final int CHAN_BO_CHIU = 242;
	public static final int CHAN_DUOI_BAI = 243;

	/**
	 * GAME_TINH_DIEM decodes as GambResultResponse. The invite codes decode as CommonVectorValue,
	 * and the table password and player-count codes decode as CommonString.
	 */
	public static final int GAME_TINH_DIEM = 62;
	public static final int GAME_KICK_PLAYER = 60; // kicked player request
	public static final int GAME_DEPOSIT = 70;
	public static final int GAME_INVITE_PLAYER = 67; // invite player request
	public static final int GAME_INVITE_RECEIVED = 69;
	public static final int GAME_GET_LIST_INVITE_PLAYER = 87;
	public static final int GAME_SET_TABLE_PWD = 73;
	public static final int GAME_SET_NUM_PLAYER = 74;
	public static final int QUICK_TABLE = 351;
	public static final int LIENG_TO = 76;
	public static final int LIENG_UP_BO = 78;
	public static final int TLMB_SKIP_TURN = 72;
	public static final int TLMN_SUPER_WIN = 77;
	public static final int MB_SUPER_WIN = 97;
	public static final int MB_COMPARE_CARD = 99;
	public static final int MB_SORT_CARD_DONE = 98;
	public static final int QUIZ_ANSWER = 210;
	public static final int QUIZ_SET_NUM_QUESTION = 211;
	public static final int BEM_REJOIN_CARD = 222;

	/**
	 * Xocdia betting codes; every one of them decodes as CommonVectorValue.
	 */
	public static final int XOCDIA_DATLAI = 198;
	public static final int XOCDIA_HUYCUOC = 199;
	public static final int XOCDIA_GAPDOI = 197;

	public static final int XOCDIA_REQ_DAT_CUA_1 = 201;
	public static final int XOCDIA_DAT_CUA_1 = 202;
	public static final int XOCDIA_DAT_CUA_2 = 204;
	public static final int XOCDIA_REQ_CAI_HO = 205;
	public static final int XOCDIA_CAI_HO = 206;
	public static final int XOCDIA_LANG_THUA_THIEU = 207;
	public static final int XOCDIA_LAMCAI = 208;
	public static final int XOCDIA_KETQUA = 209;
	/**
	 * Codes 252 to 255 have no case in getDataObject, so their packets decode to null.
	 */
	public static final int UNKNOW = 255;
	public static final int DISCONNECT = 254;
	public static final int PING = 253;
	public static final int ERROR_SILENT = 252;

	public static final int BUY_ITEM = 262;
	public static final int GET_MY_ITEM = 263;
	public static final int PLAYER_MOVE = 264;
	public static final int PLAYER_ACTION = 266;

	public static final int PLAYER_EMO = 267;
	public static final int BAR_PLAYER_LEAVE = 260;
	/**
	 * POKER_BUYIN decodes as GambPlayer, POKER_DEAL as DealHoleCards, POKER_DEAL_COMMON_CARDS and
	 * POKER_DO_SHOW_DOWN as CommonPokerProto, and POKER_END_GAME as ListSmallPotProto. The
	 * stand-up, blind, turn and re-buyin codes decode as CommonVectorValue.
	 */
	public static final int POKER_BUYIN = 500;
	public static final int POKER_STAND_UP = 501;
	public static final int POKER_SMALL_BLIND = 502;
	public static final int POKER_BIG_BLIND = 503;
	public static final int POKER_DEAL = 504;
	public static final int POKER_BET = 508;
	public static final int POKER_CALL = 507;
	public static final int POKER_CHECK = 506;
	public static final int POKER_RAISE = 509;
	public static final int POKER_FOLD = 510;

	public static final int POKER_TURN = 511;

	public static final int POKER_DEAL_COMMON_CARDS = 512;
	public static final int POKER_END_GAME = 513;
	public static final int POKER_DO_SHOW_DOWN = 514;
	public static final int POKER_RE_BUYIN = 516;
	public static final int POKER_PING_TOSTART = 517;

	public static final int GET_MISSION = 3500;
	public static final int LIKE = 3501;
	public static final int CHECK_SERVER_STATUS = 3502;
	public static final int MISSION_NEW_STYLE = 3505;

	public static final int CREATE_TABLE = 350;
	public static final int CHANGE_SERVER = 3510;

	public static final int MORE_GAME = 3508;
	public static final int MORE_GAME_MONEY = 3509;
	public static final int MISSION_COMMON_FACEBOOK = 3605;

	public static final int NAP_MESSAGE = 3006;
	public static final int NAP_INFORMATION = 3007;
	public static final int SMS_COMMAND = 3011;

	/**
	 * GET_CAPTRA is the only code whose body is returned as the raw byte array instead of a parsed
	 * message.
	 */
	public static final int GET_CAPTRA = 20000;

	public static final int FORUM_CONTENT = 3507;
	public static final int NUM_INVITE_FB = 40000;

	public static final int EXCHANGE_RATE = 20001;

	public static final int FACEBOOK_MONEY = 3009;
	public static final int GET_INTEREST = 30002;

	/**
	 * Server notice and error codes decode as CommonString.
	 */
	public static final int MSG_SLIDER = 63995;
	public static final int MSG_POPUP = 63994;
	public static final int TOAST_MESSAGE = 63996;
	public static final int ERROR = 64000;

	public static final int UPLOAD_IMAGE = 3003;

	public static final int LOGIN_FACEBOOK = 100;
	public static final int VERIFY_IAP_ANDROID = 3008;
	public static final int CONFIRM_RATE_STORE = 3504;
	public static final int LIST_BLINDS = 152;
	public static final int UPDATE_FRIEND_FACEBOOK = 358;
	public static final int LIST_TABLE_NEW = 355;
	public static final int JOIN_ROOM_NEW = 354;
	public static final int HOIDAP_REQUEST = 30000;
	public static final int HOIDAP_ADMIN = 30001;
	public static final int BUY_NEW_AVATAR = 251;
	public static final int ACTION_GET_INIT_CONFIG = 150;
	public static final int BEM_QUICK_PLAY = 91;
	public static final int LOGIN_TO_PLAY_NOW = 357;
	public static final int ACTION_GET_RANDOM_TABLE = 68;
	public static final int ACTION_SEARCH_FRIEND_RECEIVED = 83;
	/**
	 * Has the same value as ACTION_SEARCH_FRIEND_RECEIVED. Both name service 83, which
	 * getDataObject decodes as GameTopUser, so only one of the two can be a case label in a single
	 * switch.
	 */
	public static final int ACTION_SEARCH_FRIEND = 83;
	public static final int ACTION_CHOI_THU = 90;

	public static final String GAME_TIENLEN_MN_NHAT_ANTAT = "tienlenmnnhatantat";
	public static final String GAME_XAM_SOLO = "solosam";
	public static final String GAME_TIENLEN_MN_DEM_CAY_SOLO = "solotienlenmndc";
	public static final String GAME_PHOM_SOLO = "solophom";

	public static final String GAME_XAM = "sam";
	public static final String GAME_3CAY = "bacay";
	public static final String GAME_3CAY_CHUONG = "bacaychuong";
	public static final String GAME_LIENG = "lieng";
	public static final String GAME_LIENG_9P = "lieng9p";
	public static final String GAME_3CAY_NEW = "bacaynew";
	public static final String GAME_MB = "bing";
	public static final String GAME_TIENLEN_MN = "tienlenmn";
	public static final String GAME_TIENLEN_MN_DEM_CAY = "tienlenmndc";
	public static final String GAME_TIENLEN_MB = "tienlenmb";
	public static final String GAME_PHOM = "phom";

	/**
	 * MAGIC2 holds the same first two bytes as this four-byte array.
	 */
	public static final byte[] MAGIC = { 75, 50, 84, 80 };
	/**
	 * VERSION and RESEVED have package access, so only classes in htg.beme.tienlen.net can read
	 * them.
	 */
	static final byte[] VERSION = { 0, 1 };
	static final byte[] RESEVED = { 0, 0, 0, 0 };

	public static final byte[] MAGIC2 = { 75, 50 };

	/**
	 * Both popup codes decode as CommonVectorValue.
	 */
	public static final int ACTION_POP_YEU_CAU_DANG_KY = 63998;
	public static final int ACTION_POP_YEU_CAU_NHAN_TIN = 63999;

	public static final int BEM_TYGIAIAP = 20004;
}
