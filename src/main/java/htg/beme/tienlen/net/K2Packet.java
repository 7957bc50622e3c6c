/*
 * Wraps one network message as an int service code and a raw byte body, and turns that body into a
 * typed message object. getDataObject selects a parser from the service code. For GAME_START_GAME
 * and PHOM_GUI it also reads BemContext.instance.currentGameCode, so that code must name the
 * current game before such packets are decoded. An unlisted service, an unmatched game code and a
 * parse exception all come back as null, each with a log line.
 */
package htg.beme.tienlen.net;

import htg.beme.tienlen.BemContext;
import htg.beme.tienlen.proto.CommonInt;
import htg.beme.tienlen.proto.CommonPokerProto;
import htg.beme.tienlen.proto.CommonString;
import htg.beme.tienlen.proto.CommonVectorValue;
import htg.beme.tienlen.proto.DealHoleCards;
import htg.beme.tienlen.proto.GambPlayer;
import htg.beme.tienlen.proto.GambResultResponse;
import htg.beme.tienlen.proto.GameTopUser;
import htg.beme.tienlen.proto.InitInfoResponse;
import htg.beme.tienlen.proto.JoinTableResponse;
import htg.beme.tienlen.proto.ListAvatarResponse;
import htg.beme.tienlen.proto.ListGambRoomResponse;
import htg.beme.tienlen.proto.ListGambTableResponse;
import htg.beme.tienlen.proto.ListMessageResponse;
import htg.beme.tienlen.proto.ListSmallPotProto;
import htg.beme.tienlen.proto.ListUserResponse;
import htg.beme.tienlen.proto.LoginResponse;
import htg.beme.tienlen.proto.OlpPlayerAnswer;
import htg.beme.tienlen.proto.OlpQuestion;
import htg.beme.tienlen.proto.PhomListBo;
import htg.beme.tienlen.proto.PhomSendCardResponse;
import htg.beme.tienlen.proto.User;
import htg.beme.tienlen.proto.UserInfo;
import htg.beme.tienlen.util.KLog;

public class K2Packet {

	/**
	 * Public and mutable; getDataObject reads it at call time, so changing it after construction
	 * changes which parser runs.
	 */
	public int service;

	/**
	 * Null when the one-argument constructor is used; otherwise it is the caller's array itself,
	 * stored by reference.
	 */
	public byte[] body;

	/**
	 * Leaves body null; for GET_CAPTRA, getDataObject then returns null and logs the not-parsed
	 * line.
	 */
	public K2Packet(int service) {
		this.service = service;
		this.body = null;
	}

	/**
	 * Keeps the caller's array rather than a copy, so later writes to that array change what
	 * getDataObject parses.
	 */
	public K2Packet(int service, byte[] data) {
		this.service = service;
		this.body = data;
	}

	/**
	 * Returns the decoded message for this packet's service, or null. The switch has no default
	 * branch, so an unlisted service leaves obj null. Any exception from a parser, or from a null
	 * currentGameCode in the game-dependent cases, is caught below and also gives null, so callers
	 * cannot tell an unknown service from a bad body.
	 */
	public Object getDataObject() {
		Object obj = null;
		try {
			switch (service) {
			case Constants.ACTION_REGISTER: {
				obj = CommonVectorValue.parseFrom(body);
				break;
			}
			// Login, try-play and NAP_INFORMATION replies share the LoginResponse layout.
			case Constants.ACTION_LOGIN:
			case Constants.ACTION_CHOI_THU:
			case Constants.NAP_INFORMATION:
				obj = LoginResponse.parseFrom(body);
				break;
			case Constants.UPDATE_BALANCE: {
				obj = CommonInt.parseFrom(body);
				break;
			}
			case Constants.ACTION_GET_LIST_FRIEND:
			case Constants.FRIEND_FACEBOOK: {
				obj = ListUserResponse.parseFrom(body);
				break;
			}
			case Constants.ACTION_TOP_USER:
			case Constants.ACTION_SEARCH_FRIEND: {
				obj = GameTopUser.parseFrom(body);
				break;
			}
			// Text-only notices and acknowledgements; each body is a single CommonString.
			case Constants.ERROR: // error
			case Constants.MSG_SLIDER:
			case Constants.MSG_POPUP:
			case Constants.TOAST_MESSAGE:
			case Constants.ACTION_LOGOUT:
			case Constants.ACTION_SEND_MSG:
			case Constants.GAME_SET_TABLE_PWD:
			case Constants.GAME_SET_NUM_PLAYER:
			case Constants.ACTION_SEND_FEEDBACK:
			case Constants.BAR_PLAYER_LEAVE:
			case Constants.HELP_CONTENT:
			case Constants.UPLOAD_IMAGE:
				obj = CommonString.parseFrom(body);
				break;
			case Constants.SPEAKER_GLOBAL:
			case Constants.SPEAKER_ROOM:
			case Constants.PRIVATE_CHAT:
			case Constants.CHAT_ROOM:
			case Constants.UPDATE_GENDER:
			case Constants.ACTION_CHANGE_PASS:
			case Constants.ACTION_MAIL_SET:
			case Constants.PHOM_DRAW_CARD:
			case Constants.DROP_CARD:
			case Constants.PHOM_CATCH_CARD:
			case Constants.PHOM_U:
			case Constants.GAME_CHAT:
			case Constants.BACAY_CHANGE_RULER:
			case Constants.BACAY_SHOW_ALL:
			case Constants.BACAY_START_NEW_GAME:
			case Constants.PLAYER_MOVE:
			case Constants.PLAYER_ACTION:
			case Constants.PLAYER_EMO:
			case Constants.BUY_ITEM:
				obj = CommonVectorValue.parseFrom(body);
				break;
			// Gives the same CommonVectorValue result as the preceding group.
			case Constants.GAME_TOGGLE_READY:
			case Constants.ACTION_LEAVE_TABLE:
				obj = CommonVectorValue.parseFrom(body);
				break;
			case Constants.ACTION_REPLY_MAKE_FRIEND_REQUEST:
			case Constants.ACTION_REQUEST_MAKE_FRIEND:
			case Constants.ACTION_DELETE_FRIEND:
			case Constants.GAME_INVITE_RECEIVED:
			case Constants.GAME_INVITE_PLAYER: {
				obj = CommonVectorValue.parseFrom(body);
				break;
			}
			case Constants.GAME_TINH_DIEM:
				// end game data object
				obj = GambResultResponse.parseFrom(body);
				break;
			case Constants.ACTION_GET_EVENTS:
			case Constants.BEM_THEBIT:
			case Constants.GOI_XAM: {
				obj = CommonVectorValue.parseFrom(body);
				break;
			}
			case Constants.UPDATE_FRIEND_FACEBOOK:
			case Constants.ACTION_UPDATE_LIST_FRIEND: {
				obj = CommonVectorValue.parseFrom(body);
				break;
			}
			case Constants.ACTION_LIST_ROOM: { // get list gamble room
				obj = ListGambRoomResponse.parseFrom(body);
				break;
			}
			case Constants.ACTION_GET_MESSAGE:// get message
				obj = ListMessageResponse.parseFrom(body);
				break;
			case Constants.ACTION_LIST_AVATAR: // list avatar
				obj = ListAvatarResponse.parseFrom(body);
				break;
			// The old and new join-room and list-table codes all return ListGambTableResponse, so
			// callers see one type for all four.
			case Constants.ACTION_JOIN_ROOM: // join room
			case Constants.ACTION_LIST_TABLE:
			case Constants.JOIN_ROOM_NEW:
			case Constants.LIST_TABLE_NEW: {
				obj = ListGambTableResponse.parseFrom(body);
				break;
			}
			case Constants.ACTION_JOIN_TABLE: {
				obj = JoinTableResponse.parseFrom(body);
				break;
			}
			// Delegates because the start-game body layout depends on which game is current.
			case Constants.GAME_START_GAME: {
				obj = parseStartGameData(body);
				break;
			}
			case Constants.ACTION_USER_INFO: {
				obj = User.parseFrom(body);
				break;
			}
			// Single-integer replies, such as a random table search or a server status check.
			case Constants.ACTION_CHECK_USERNAME:
			case Constants.ACTION_GET_RANDOM_TABLE: //searching random table
			case Constants.QUIZ_SET_NUM_QUESTION:
			case Constants.CHECK_SERVER_STATUS: {
				obj = CommonInt.parseFrom(body);
				break;
			}
			case Constants.QUIZ_ANSWER: {
				obj = OlpPlayerAnswer.parseFrom(body);
				break;
			}
			// The largest group: game actions whose bodies are generic CommonVectorValue lists, so
			// a new code with that layout only needs another label here.
			case Constants.BACAY_CHUONG_ROUND_BET: //request more bet
			case Constants.BACAY_CHUONG_CONFIRM_ROUND_BET: //confirm more bet
			case Constants.BACAY_CHUONG_START_BET:
			case Constants.XOCDIA_DATLAI:
			case Constants.XOCDIA_HUYCUOC:
			case Constants.XOCDIA_GAPDOI:
			case Constants.XOCDIA_DAT_CUA_1:
			case Constants.XOCDIA_REQ_DAT_CUA_1:
			case Constants.XOCDIA_DAT_CUA_2:
			case Constants.XOCDIA_REQ_CAI_HO:
			case Constants.XOCDIA_CAI_HO:
			case Constants.XOCDIA_KETQUA:
			case Constants.XOCDIA_LAMCAI:
			case Constants.XOCDIA_LANG_THUA_THIEU:
			case Constants.LIENG_TO:
			case Constants.TLMB_SKIP_TURN:
			case Constants.LIENG_UP_BO:
			case Constants.MB_SUPER_WIN:
			case Constants.MB_SORT_CARD_DONE:
			case Constants.MB_COMPARE_CARD:
			case Constants.GET_MISSION:
			case Constants.BEM_REJOIN_CARD:
			case Constants.CHANGE_SERVER:
			case Constants.GAME_GET_LIST_INVITE_PLAYER:
			case Constants.BACAY_FLIP_CARD:
			case Constants.ACTION_POP_YEU_CAU_NHAN_TIN:
			case Constants.ACTION_POP_YEU_CAU_DANG_KY:
			case Constants.BUY_NEW_AVATAR:
			case Constants.BEM_QUICK_PLAY:
			case Constants.CHAN_BI_BAO:
			case Constants.CHAN_CHIU_BAI:
			case Constants.CHAN_SET_LAW:
			case Constants.CHAN_XEM_NOC:
			case Constants.CHAN_FEED_CHICKEN_KOIN:
			case Constants.CHAN_XUONG_U:
			case Constants.CHAN_BO_CHIU:
			case Constants.CHAN_DUOI_BAI:
			case Constants.GAME_DEPOSIT:
			case Constants.HOIDAP_REQUEST:
			case Constants.HOIDAP_ADMIN:
			case Constants.NAP_MESSAGE:
			case Constants.SMS_COMMAND: {
				obj = CommonVectorValue.parseFrom(body);
				break;
			}
			case Constants.EXCHANGE_RATE: {
				// Writes to standard output in addition to the KLog lines below.
				System.out.println("K2Packet EXCHANGE RATE");
				obj = CommonVectorValue.parseFrom(body);
				break;
			}

			case Constants.MORE_GAME:
			case Constants.MORE_GAME_MONEY:
			case Constants.FORUM_CONTENT:
			case Constants.FACEBOOK_MONEY:
			case Constants.GET_INTEREST:
			case Constants.ACTION_NAP_THE_CAO:
			case Constants.BEM_TYGIAIAP:
			case Constants.MISSION_NEW_STYLE:
			case Constants.MISSION_COMMON_FACEBOOK:
			case Constants.LIST_BLINDS: {
				obj = CommonVectorValue.parseFrom(body);
				break;
			}
			case Constants.GET_CAPTRA: {
				// raw bytes are passed on unparsed
				obj = body;
				break;
			}
			case Constants.ACTION_GET_INIT_CONFIG: {
				obj = InitInfoResponse.parseFrom(body);
				break;
			}
			case Constants.GET_MY_ITEM: {
				obj = UserInfo.parseFrom(body);
				break;
			}
			case Constants.POKER_BUYIN: {
				obj = GambPlayer.parseFrom(body);
				break;
			}
			case Constants.POKER_STAND_UP:
			case Constants.POKER_SMALL_BLIND:
			case Constants.POKER_BIG_BLIND:
			case Constants.POKER_TURN:
			case Constants.POKER_RE_BUYIN: {
				obj = CommonVectorValue.parseFrom(body);
				break;
			}
			case Constants.POKER_DEAL: {
				obj = DealHoleCards.parseFrom(body);
				break;
			}

			case Constants.POKER_DEAL_COMMON_CARDS:
			case Constants.POKER_DO_SHOW_DOWN: {
				obj = CommonPokerProto.parseFrom(body);
				break;
			}
			case Constants.POKER_END_GAME: {
				obj = ListSmallPotProto.parseFrom(body);
				break;
			}
			case Constants.PHOM_HA_PHOM: {
				obj = PhomListBo.parseFrom(body);
				break;
			}
			case Constants.PHOM_GUI: {
				// One service code has two layouts: with GAME_CHAN current the body is a
				// CommonVectorValue, otherwise a PhomSendCardResponse. A null currentGameCode
				// throws a NullPointerException here, which the catch below turns into null.
				if (BemContext.instance.currentGameCode
						.equals(Constants.GAME_CHAN))
					obj = CommonVectorValue.parseFrom(body);
				else
					obj = PhomSendCardResponse.parseFrom(body);
				break;
			}
			}
			// Reached with null for unlisted services, for parseStartGameData's no-match case and
			// for a null body under GET_CAPTRA.
			if (obj == null) {
				KLog.log("================= Not parse proto object yet - service:"
						+ service);
			} else {
				KLog.logProto("--------- Parse object success -----------");
				// toString renders the whole parsed message into the proto log.
				KLog.logProto(obj.toString());
			}
		} catch (Exception e) {
			// Failures are logged and swallowed. obj is reset to null even when the failure came
			// after a parser had succeeded, such as in the logging calls above.
			e.printStackTrace();
			KLog.log("------ Error parse object form bytes data");
			obj = null;
		}
		return obj;
	}

	/**
	 * Chooses a parser from BemContext.instance.currentGameCode: GAME_QUIZ gives an OlpQuestion,
	 * any code in the long list gives a CommonVectorValue, and anything else returns null.
	 * Matching is exact, so "poker" matches GAME_POKER_ROOT while "poker0" does not.
	 */
	protected Object parseStartGameData(byte[] body) throws Exception {

		try {
			// Checked first because the quiz body has its own layout; a null current game code
			// throws here and getDataObject handles it.
			if (BemContext.instance.currentGameCode
					.equals(Constants.GAME_QUIZ))
				return OlpQuestion.parseFrom(body);
			else if (BemContext.instance.currentGameCode
					.equals(Constants.GAME_TIENLEN_MB)
					|| BemContext.instance.currentGameCode
							.equals(Constants.GAME_TIENLEN_MN)
					|| BemContext.instance.currentGameCode
							.equals(Constants.GAME_POKER_ROOT)
					|| BemContext.instance.currentGameCode
							.equals(Constants.GAME_TIENLEN_MN_SOLO)
					|| BemContext.instance.currentGameCode
							.equals(Constants.GAME_TIENLEN_MN_NHAT_ANTAT)
					|| BemContext.instance.currentGameCode
							.equals(Constants.GAME_TIENLEN_MN_DEM_CAY)
					|| BemContext.instance.currentGameCode
							.equals(Constants.GAME_TIENLEN_MN_DEM_CAY_SOLO)
					|| BemContext.instance.currentGameCode
							.equals(Constants.GAME_XAM)
					|| BemContext.instance.currentGameCode
							.equals(Constants.GAME_XAM_SOLO)
					|| BemContext.instance.currentGameCode
							.equals(Constants.GAME_PHOM)
					|| BemContext.instance.currentGameCode
							.equals(Constants.GAME_PHOM_SOLO)
					|| BemContext.instance.currentGameCode
							.equals(Constants.GAME_3CAY)
					|| BemContext.instance.currentGameCode
							.equals(Constants.GAME_3CAY_CHUONG)
					|| BemContext.instance.currentGameCode
							.equals(Constants.GAME_LIENG)
					|| BemContext.instance.currentGameCode
							.equals(Constants.GAME_LIENG_9P)
					|| BemContext.instance.currentGameCode
							.equals(Constants.GAME_3CAY_NEW)
					|| BemContext.instance.currentGameCode
							.equals(Constants.GAME_MB)
					|| BemContext.instance.currentGameCode
							.equals(Constants.GAME_CHAN)) {
				return CommonVectorValue.parseFrom(body);
			}
			// Covers the xocdia codes, the numbered poker codes and any other game not listed
			// above.
			return null;

		} catch (Exception e) {
			// Rethrows unchanged, so getDataObject's catch decides the outcome.
			throw e;
		}
	}

	/**
	 * Makes one KLog.log call per byte in signed decimal, so a byte of 0xFF appears as -1; a null
	 * array throws at b.length.
	 */
	protected void printByteArray(byte[] b) {
		for (int i = 0; i < b.length; i++) {
			KLog.log(b[i] + " ");
		}
	}

}
