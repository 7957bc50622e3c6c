/*
 * Defines the integer codes that identify client events, and a small value object that carries one
 * such code with an optional payload. Each KEvent holds a type fixed at construction plus three
 * payload slots: a single object, an argument array and a message string. Which slot is filled
 * depends on the constructor used; the others stay null unless set later through setMessage or
 * setArg. A receiver branches on getType and then reads the slot that fits that code. The codes
 * are plain constants, and nothing here checks that a type value is one of them.
 */
package htg.beme.tienlen.net;

public class KEvent
{
	// Request action
	public static final int REGISTER								= -1;
	public static final int CONNECTION_LOST 						= 1;
	public static final int LOGIN_ERROR 							= 2;
	public static final int LOGIN_OK 								= 3;
	public static final int ROOM_JOIN 								= 4;
	public static final int TABLE_JOIN 								= 5;
	public static final int CHAT_RECEIVED							= 6;
	public static final int READY_STATUS_RECEIVED					= 7;
	public static final int GAME_STARTED_RECEIVED					= 8;
	public static final int CARD_DROPED 							= 9;

	public static final int PHOM_CARD_DRAWED 						= 10;
	public static final int PHOM_CARD_CATCHED 						= 11;
	public static final int PHOM_HA_PHOM_REQUESTED 					= 12;
	public static final int PHOM_HA_PHOM_DONE 						= 13;
	public static final int GAME_TINH_DIEM 							= 14;

	public static final int PHOM_GUI_REQUESTED 						= 15;
	public static final int PHOM_GUI_DONE 							= 16;
	public static final int TABLE_LEAVE 							= 17;
	public static final int TABLE_LIST 								= 18;
	public static final int MESSAGE_LIST 							= 19;
	public static final int USER_INFO_RECEIVED 						= 20;

	public static final int BUY_AVATAR_INFO_RECEIVED				= 21;
	public static final int TOP_LEVEL_RECEIVED						= 22;
	public static final int TOP_RICH_RECEIVED	 					= 23;
	public static final int TABLE_RANDOM_RECEIVED					= 24;
	public static final int INIT_CONFIG_RECEIVED					= 25;
	public static final int SEND_FB_RESULT_RECEIVED					= 26;
	/**
	 * These four friend codes are written in descending order (32, 31, 30, 29), so reading the
	 * values top to bottom does not show the next free number; check the whole list before adding
	 * a code.
	 */
	public static final int DELETE_FRIEND_STATUS_RECEIVED			= 32;
	public static final int LIST_FRIEND_RECEIVED					= 31;
	public static final int REQUEST_MAKE_FRIEND_RECEIVED			= 30;
	public static final int ACTION_UPDATE_LIST_FRIEND				= 29;
	public static final int READ_MESSAGE							= 33;
	public static final int SEND_MESSAGE_RESULT_RECEIVED			= 34;

	/**
	 * DELETE_MESSAGE and MESSENGER_FRIEND (further down) share the value 35, so a receiver that
	 * compares only the type gets the same branch for both names.
	 */
	public static final int DELETE_MESSAGE							= 35;

	public static final int EVENT_LIST								= 36;
	public static final int EVENT_REGISTER							= 37;
	public static final int EVENT_CHANGE_PASS						= 38;
	public static final int EVENT_MAIL_SET							= 39;
	/**
	 * The gap between 39 and 46 is taken in part by 42 to 44 just below, which are declared out of
	 * numeric order.
	 */
	public static final int GET_5_MESSAGES							= 46;
	public static final int REMOVE_ALL_MESSAGE_RECEIVED				= 47;
	public static final int PRIVATE_CHAT_RECEIVED					= 48;

	public static final int LIST_ROOM_RECEIVED						= 42;
	public static final int QUAY_LOGIN_RESULT_RECEIVED				= 43;
	public static final int QUAY_LOGOUT_RESULT_RECEIVED				= 44;

	public static final int GAME_SET_MAX_PLAYER_RECEIVED			= 141;
	public static final int GAME_SET_TBL_PWD_RECEIVED				= 142;
	public static final int LIST_BLINDS								= 152;

	public static final int LOGOUT_OK								= 301;
	public static final int SILENT_ERROR_RECEIVED					= 302;
	/**
	 * The toast, popup and slider codes sit in the 63994 to 63999 band, just below ERROR (64000)
	 * and the duplicate-login code (64001).
	 */
	public static final int TOAST_MESSAGE							= 63996;
	public static final int MSG_POPUP								= 63994;
	public static final int MSG_SLIDER								= 63995;
	public static final int ACTION_POP_YEU_CAU_DANG_KY				= 63998;
	public static final int ACTION_POP_YEU_CAU_NHAN_TIN				= 63999;


	public static final int PHOM_DEPOSIT_RECEIVED					= 161;
	public static final int LIST_AVATAR_RECEIVED					= 211;
	public static final int BUY_NEW_AVATAR_RECEIVED					= 251;
	public static final int GET_LIST_ITEM_RECEIVED					= 261;
	public static final int BUY_ITEM_RECEIVED						= 262;
	public static final int GET_MY_ITEM_RECEIVED					= 263;
	public static final int LEAVE_BAR_RECEIVED						= 260;
	public static final int PLAYER_MOVE_RECEIVED					= 264;
	public static final int PLAYER_ACTION_RECEIVED					= 266;
	public static final int PLAYER_EMO_RECEIVED						= 267;
	public static final int THROW_ITEM_RECEIVED						= 271;
	public static final int PLAYER_BECOME_ZOMBIE_RECEIVED			= 268;
	public static final int PLAYER_CATCH_ZOMBIE_RECEIVED			= 269;
	public static final int PLAYER_ZOMBIE_ALIVE_RECEIVED			= 270;
	public static final int PICKUP_ITEM_RECEIVED					= 272;

	public static final int SURF_PLAY_RECEIVED						= 213;
	public static final int SURF_FINISH_RECEIVED					= 214;
	public static final int JUMP_CHANGE_TEAM_RECEIVED				= 215;
	public static final int JUMP_PASS_RECEIVED						= 216;
	public static final int JUMP_PLAY_RECEIVED						= 217;
	public static final int JUMP_USE_ITEM_RECEIVED					= 218;
	public static final int SURF_SPEED_TYPE_RECEIVED				= 219;

	public static final int BEM_RESUME_GAME 						= 222;

	public static final int XOCDIA_GAPDOI							= 197;
	public static final int XOCDIA_DATLAI							= 198;
	public static final int XOCDIA_HUYCUOC							= 199;
	public static final int XOCDIA_REQ_DAT_CUA_1					= 201;
	public static final int XOCDIA_DAT_CUA_1						= 202;
	public static final int XOCDIA_DAT_CUA_2						= 204;
	public static final int XOCDIA_REQ_CAI_HO						= 205;
	public static final int XOCDIA_CAI_HO							= 206;
	public static final int XOCDIA_LANG_THUA_THIEU					= 207;
	public static final int XOCDIA_LAMCAI							= 208;
	public static final int XOCDIA_KETQUA							= 209;

	public static final int CHAN_BAO_U 								= 63;
	public static final int CHAN_BI_BAO 							= 234;
	public static final int CHAN_BO_CHIU 							= 242;
	public static final int CHAN_CHIU_BAI 							= 235;
	public static final int CHAN_DUOI_BAI 							= 243;
	public static final int CHAN_SET_LAW 							= 236;
	public static final int CHAN_XEM_NOC 							= 237;
	public static final int CHAN_FEED_CHICKEN_KOIN 					= 238;
	public static final int CHAN_XUONG_U 							= 240;

	public static final int CHECK_USERNAME_RECEIVED					= 402;
	public static final int ROOM_LEAVE 								= 401;

	// For player
	public static final int UPDATE_BALANCE							= 66666666;
	public static final int UPDATE_FRIEND_FACEBOOK					= 358;
	public static final int FRIEND_FACEBOOK							= 26001;
	public static final int UPDATE_GENDER_RECEIVED					= 404;
	public static final int NAP_THE_CAO_RESULT_RECEIVED				= 92;

	// For game
	public static final int LOGIN_DUPLICATE							= 91;
	public static final int GAME_INVITE_RESULT_RECEIVED 			= 802;
	public static final int GAME_LIST_INVITE_RECEIVED   			= 801;
	public static final int GAME_INVITE_RECEIVED        			= 803;

	public static final int SEARCH_FRIEND_RECEIVED      			= 83;
	public static final int RESPONSE_MAKE_FRIEND_RECEIVED				= 311;

	public static final int ERROR 									= 64000;

	public static final int ACTION_DUPLICATE_LOGIN 					= 64001;

	/**
	 * UNKOWN_ERROR uses 65535, the largest value that fits in 16 unsigned bits, well above the
	 * other error codes.
	 */
	public static final int UNKOWN_ERROR 							= 65535;
	public static final int CHANGE_SERVER 							= 3510;
	// get captra
	public static final int GET_CAPTRA								= 20000;
	public static final int BEM_THEBIT								= 20005;

	public static final int EXCHANGE_RATE							= 20001;
	public static final int HOIDAP_REQUEST							= 30000;
	public static final int HOIDAP_ADMIN							= 30001;

	// rms
	public static final int MISSION_RECEIVED						= 3500;
	public static final int MISSION_COMMON_FACEBOOK					= 3605;
	public static final int MISSION_NEW_STYLE						= 3505;
	public static final int FORUM_CONTENT_RECEIVED					= 3507;
	public static final int MORE_GAME								= 3508;
	public static final int MESSENGER_FRIEND						= 35;
	public static final int MORE_GAME_MONEY							= 3509;
	public static final int FACEBOOK_MONEY							= 3009;
	public static final int SMS_COMMAND								= 3011;
	public static final int BEM_QUICK_PLAY                          = 910;

	//mb
	public static final int MB_SORT_CARD_DONE						= 1801;
	public static final int MB_COMPARE_CARD							= 1802;
	public static final int MB_SUPER_WIN							= 1803;

	// liang
	public static final int LIENG_TO 								= 1851;
	public static final int LIENG_UP_BO 							= 1852;
	// bac cay
	public static final int BACAY_NEW_DEPOSIT_RECEIVED 				= 70;

	/**
	 * CONNECTION_MAKED uses 123654, outside every other band in the list.
	 */
	public static final int CONNECTION_MAKED						= 123654;

	// Bac Cay App

	public static final int BACAY_DEPOSIT_RECEIVED					= 1701;
	public static final int BACAY_FLIP_RECEIVED 					= 1702;

	// Chuong Bac Cay
	public static final int BACAY_CHUONG_START_BET			        = 88;
	public static final int BACAY_CHUONG_CONFIRM_ROUND_BET		    = 89;
	public static final int BACAY_CHUONG_ROUND_BET		            = 86;
	public static final int BACAY_CHANGE_RULER		                = 1900;
	public static final int BACAY_SHOW_ALL		                    = 1901;
	public static final int BACAY_START_NEW_GAME		            = 1902;

	// Quiz
	public static final int QUIZ_DEPOSIT_RECEIVED					= 1703;
	public static final int QUIZ_ANSWER_RECEIVED 					= 1704;
	public static final int QUIZ_NUM_QUESTION_RECEIVED				= 1705;

	// TLMB
	public static final int TLMB_DEPOSIT_RECEIVED					= 1706;
	public static final int TLMB_SKIP_TURN_RECEIVED					= 1707;
	// Sam
	public static final int GOI_XAM									= 85;
	//Poker
	public static final int  POKER_BUYIN                          			 = 500; 			// Vao ban
	/**
	 * The poker codes run from 500 to 516 with 505 and 515 not assigned here.
	 */
	public static final int  POKER_STAND_UP                       			 = 501; 			// Rua ban
	public static final int  POKER_SMALL_BLIND                    			 = 502; 	// Blind nhỏ
	public static final int  POKER_BIG_BLIND                      			 = 503; 	// Blind lớn
	public static final int  POKER_DEAL                           			 = 504; 			// Đầu vòng, chia bài tẩy
	public static final int  POKER_CHECK                          			 = 506; 			// Check (Bỏ qua bước đặt cược)
	public static final int  POKER_CALL                           			 = 507; 			// Call (Đặt cược bằng với mức cược lớn nhất hiện tại)
	public static final int  POKER_BET                            			 = 508; 			// Bet (Đặt lần cược đầu tiên hoặc đầu vòng)
	public static final int  POKER_RAISE                          			 = 509; 			// Raise, re-raise (Nâng cược, và nâng cược lại)
	public static final int  POKER_FOLD                           			 = 510; 			// Fold (Bỏ đặt cược vòng này)
	public static final int  POKER_TURN                           			 = 511; 			// Bắt đầu vòng đặt mới: flop, turn, river
	public static final int  POKER_DEAL_COMMON_CARDS              			 = 512; 	// Chia bài chung
	public static final int  POKER_END_GAME                       			 = 513;                 // Kết thúc game
	public static final int  POKER_DO_SHOW_DOWN                   			 = 514; 	// Kết quả SHOWDOWN
	public static final int  POKER_RE_BUYIN                       			 = 516;

	/**
	 * Set only by the String constructor or setMessage; null for events built any other way.
	 */
	private String message;

	public String getMessage()
	{
		return message;
	}

	/**
	 * Replaces the whole argument array; the setter is named setArg while the getter is getArgs.
	 */
	public void setArg(Object[] args)
	{
		this.args = args;
	}

	public Object[] getArgs()
	{
		return args;
	}

	/**
	 * Set only by the Object[] constructor or setArg; null otherwise.
	 */
	private Object[] args;

	public void setMessage(String message)
	{
		this.message = message;
	}

	/**
	 * No setter exists, so the code given to a constructor stays fixed for the life of the event.
	 */
	private int type;
	/**
	 * Set only by the (int, Object) constructor; there is no setter, so an event built any other
	 * way always returns null from getObject.
	 */
	private Object object;

	public int getType()
	{
		return type;
	}

	/**
	 * Builds an event with no payload: object, args and message all stay null.
	 */
	public KEvent(int type)
	{
		this.type = type;
	}

	/**
	 * Because String and Object[] both match more closely than Object, a call such as new
	 * KEvent(t, "text") picks the String constructor, not this one. A bare null literal as the
	 * second argument matches both of those and will not compile without a cast.
	 */
	public KEvent(int type, Object object)
	{
		this.type = type;
		this.object = object;
	}

	public Object getObject()
	{
		return object;
	}

	/**
	 * An array argument picks this constructor rather than the Object one, so the array lands in
	 * args and getObject returns null.
	 */
	public KEvent(int type, Object[] args)
	{
		this.type = type;
		this.args = args;
	}

	/**
	 * Stores the text through setMessage, so object and args remain null.
	 */
	public KEvent(int type, String message)
	{
		this.type = type;
		setMessage(message);
	}
}
