/*
 * Runs a background reader that pulls packets from a SocketHandler, decodes each one by its
 * service number and hands the result to the K2P session as a KEvent with an event id and,
 * usually, an argument array. Most cases only unpack a protocol object (CommonVectorValue,
 * CommonInt, CommonString, login, table or poker messages), often through KParser2, and renumber
 * the service into an event id. Some cases write shared state instead of, or as well as, firing
 * events: payment flags, promotion texts and rate tables go into static BemConfig fields, while
 * balance, blinds, quick mode and disabled games go into BemContext.instance. Game-specific
 * packets are routed by BemContext.instance.currentGameCode, so it must be set before table
 * traffic arrives; joinTableReceived fills it from the join response when it is still empty.
 */
package htg.beme.tienlen.net;

import htg.beme.tienlen.BemConfig;
import htg.beme.tienlen.BemContext;
import htg.beme.tienlen.Util;
import htg.beme.tienlen.data.CaptraResponse;
import htg.beme.tienlen.data.FriendList;
import htg.beme.tienlen.data.FriendResponse;
import htg.beme.tienlen.data.GameInfo;
import htg.beme.tienlen.data.KParser2;
import htg.beme.tienlen.data.SmsSyntax;
import htg.beme.tienlen.data.TopLevel;
import htg.beme.tienlen.data.Tygia;
import htg.beme.tienlen.data.Tyle;
import htg.beme.tienlen.data.UserTicker;
import htg.beme.tienlen.gambling.CardMapper;
import htg.beme.tienlen.gambling.PhomTable;
import htg.beme.tienlen.gambling.PokerPlayer;
import htg.beme.tienlen.gambling.QuizAnswer;
import htg.beme.tienlen.gambling.QuizQuestion;
import htg.beme.tienlen.gambling.TlmbDropResult;
import htg.beme.tienlen.parceableobject.AvatarInfo;
import htg.beme.tienlen.proto.CommonInt;
import htg.beme.tienlen.proto.CommonPokerProto;
import htg.beme.tienlen.proto.CommonString;
import htg.beme.tienlen.proto.CommonVectorValue;
import htg.beme.tienlen.proto.GambPlayer;
import htg.beme.tienlen.proto.GameTopUser;
import htg.beme.tienlen.proto.JoinTableResponse;
import htg.beme.tienlen.proto.ListSmallPotProto;
import htg.beme.tienlen.proto.ListUserResponse;
import htg.beme.tienlen.proto.LoginResponse;
import htg.beme.tienlen.proto.OlpPlayerAnswer;
import htg.beme.tienlen.proto.OlpQuestion;
import htg.beme.tienlen.proto.SmallPotProto;
import htg.beme.tienlen.proto.User;
import htg.beme.tienlen.util.KLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Starts its own loop as soon as it is constructed, and since Thread.start may be called only
 * once, each instance reads one connection once and cannot be restarted.
 */
public class InputThread extends Thread {

	/**
	 * Receives every event this reader produces through fireEvent.
	 */
	private K2P session;
	/**
	 * Checked by run before each packet; set by stopThread or by process when the socket yields a
	 * null packet.
	 */
	public boolean quit = false;
	private SocketHandler socketHandler;

	/**
	 * Both fields are assigned before start(), and Thread.start happens-before the new thread's
	 * actions, so run sees them set; the thread may already be reading when the constructor
	 * returns.
	 */
	public InputThread(SocketHandler socket, K2P session) {
		this.socketHandler = socket;
		this.session = session;
		this.start();
		KLog.log("------ Started input thread");
	}

	/**
	 * Each pass yields, blocks in receivePacket, dispatches the packet and then sleeps 50 ms, so
	 * at most about 20 packets per second are handled even when more are waiting. Any exception,
	 * from the socket, from process or from an interrupt during sleep, is swallowed and the loop
	 * goes on until quit is set.
	 */
	public void run() {
		while (!quit) {
			Thread.yield();
			try {
				process(this.socketHandler.receivePacket());
				Thread.sleep(50);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Only sets the flag; run notices it after the current receivePacket returns and that packet
	 * has been processed, so a thread blocked on the socket keeps waiting until data or a null
	 * packet arrives.
	 */
	public void stopThread() {
		this.quit = true;

	}

	/**
	 * The session call runs on this input thread, so the next packet is not read until it returns.
	 */
	public void fireEvent(KEvent event) {
		this.session.fireEvent(event);
	}

	/**
	 * Decodes one packet and fires the matching event; a null packet is taken as a lost connection
	 * and stops the reader. Any exception thrown inside the switch, such as a ClassCastException
	 * from a payload of an unexpected type or an index error from a short vector, is printed and
	 * dropped, so one bad packet does not end the loop.
	 */
	private void process(K2Packet pkt) throws Exception {
		if (pkt == null) {
			// Marking the socket as disconnected and setting quit here is what ends run's loop
			// after a failed read.
			quit = true;
			socketHandler.connected = false;
			KLog.log("QUIT vi ko doc duoc packet");
			return;
		}

		try {
			// The event id often equals the service number, but many are renumbered (service 3
			// fires event 4, service 12 fires event 19, service 45 fires event 22), so listeners
			// must be keyed by event id, not by service.
			switch (pkt.service) {
			case 0:
				// Service 0 is passed on as event -1 with the raw payload.
				fireEvent(new KEvent(-1, pkt.getDataObject()));
				break;
			case 1:
			// Services 1 and 90 share the login handling; 3007 below repeats the same steps
			// without firing event 3.
			case 90: {
				LoginResponse rps = (LoginResponse) pkt.getDataObject();

					// The payment value is a bit mask with one bit per payment method; for example
					// payment 5 (binary 101) sets hasSms and hasCardVina and clears the other five
					// flags.
					int payment = rps.getPayment();
					BemConfig.khuyen_mai = rps.getHasKM();
					BemConfig.unRead=rps.getUnreadMsg();
					System.out.println("PAYMENT=" + rps.getPayment() + "|"
							+ (((payment & 1) == 1)));
					BemConfig.hasSms = (payment & 1) == 1;
					BemConfig.hasCardViettel = (payment & 2) == 2;
					BemConfig.hasCardVina = (payment & 4) == 4;
					BemConfig.hasCardMobi = (payment & 8) == 8;
					BemConfig.hasCardFpt = (payment & 16) == 16;
					BemConfig.hasCardMega = (payment & 32) == 32;
					BemConfig.hasCardVtc = (payment & 64) == 64;
					System.out.println("HAS SMSMS1=" + BemConfig.hasSms);
					// When the server asks for a seed, the client answers with transmitAuth and
					// leaves the case early, so disableGames is not updated and event 3 is not
					// fired until a later login response arrives without that request.
					if (rps.getGenSeed()) {
						KLog.log("avacvavvavav");
						BemContext.instance.session.transmitAuth(rps
								.getSeedCode());
						break;
					}
					// The disabled-game list is stored before event 3 fires, so listeners of the
					// login event already see it.
					BemContext.instance.disableGames = rps.getLstDisableGame();
					fireEvent(new KEvent(3, rps));
				break;
			}
			case 2:
				// Service 2 is forwarded as event 42 with the raw payload.
				fireEvent(new KEvent(42, pkt.getDataObject()));
				break;
			case 3:
				// Service 3 is forwarded as event 4.
				fireEvent(new KEvent(4, pkt.getDataObject()));
				break;
			case 4:
				// Service 4 carries no data; only the event id 401 is sent.
				fireEvent(new KEvent(401));
				break;
			case 5:
			case 354:
			case 355:
				// Services 5, 354 and 355 all become event 18 with the raw payload, so a listener
				// cannot tell them apart by event id.
				fireEvent(new KEvent(18, pkt

				.getDataObject()));
				break;
			case 7:
				fireEvent(new KEvent(301, pkt.getDataObject()));
				break;
			case 8:
				System.out.println("ACTION_DUPLICATE_LOGIN");
				// A duplicate login is reported as event 64001 with no payload.
				fireEvent(new KEvent(64001));
				break;
			case 10:
				userInfoReceived(pkt.getDataObject());
				break;
			case 11:
				sendMessageResultReceived(pkt.getDataObject());
				break;
			case 12:
				fireEvent(new KEvent(19, pkt.getDataObject()));
				break;
			case 13:
				fireEvent(new KEvent(35, pkt.getDataObject()));
				break;
			case 15: {
				requestMakeFriendResultReceived(pkt.getDataObject());
				break;
			}
			case 16:
				replyMakeFriendRequestReceived(pkt.getDataObject());
				break;

			case 17:
				deleteFriendReceived(pkt.getDataObject());
				break;
			case 18:
				fireEvent(new KEvent(211, pkt.getDataObject()));
				break;
			case 22:
				fireEvent(new KEvent(36, pkt.getDataObject()));
				break;
			case 25: {

				// The new balance is stored before event 66666666 fires, so listeners read the
				// updated BemContext value rather than the old one.
				BemContext.instance.balance = ((CommonInt) pkt.getDataObject())
						.getValue();
				System.out.println("------------update balance result="+BemContext.instance.balance);
				fireEvent(new KEvent(66666666, pkt.getDataObject()));
				break;
			}
			case 26: {
				friendFbListReceived(pkt.getDataObject());
				break;
			}
			case 29:
				fireEvent(new KEvent(29, pkt.getDataObject()));
				break;
			case 30:
				friendListReceived(pkt.getDataObject());
				break;
			case 33:
				fireEvent(new KEvent(38, pkt.getDataObject()));
				break;
			case 35:
				fireEvent(new KEvent(39, pkt.getDataObject()));
				break;
			case 36:
				checkUsernameReceived(pkt.getDataObject());
				break;
			case 37:
				System.out.println("=Input>>Co mail moi");
				// Service 37 only raises the unread counter set at login; no event is fired, so
				// any display of the count must read BemConfig.unRead itself.
				BemConfig.unRead++;
				break;
			case 38:
				fireEvent(new KEvent(92, pkt.getDataObject()));
				break;
			case 39:
			case 40:
				// Services 39 and 40 share one handler, which builds a UserTicker and fires no
				// event.
				speakerRoomResultReceived(pkt.getDataObject());
				break;
			case 41:
				fireEvent(new KEvent(404, pkt.getDataObject()));
				break;
			case 44:
				// Chat text is parsed by KParser2 and wrapped in a one-element array; service 48
				// below uses the same parser but keeps its own event id.
				fireEvent(new KEvent(6,
						new Object[] { KParser2.getChatMessage2(pkt
								.getDataObject()) }));
				break;
			case 45:
				topUserReceived(pkt.getDataObject());
				break;
			case 47:
				fireEvent(new KEvent(47, pkt.getDataObject()));
				break;
			case 48:
				fireEvent(new KEvent(48,
				new Object[] { KParser2.getChatMessage2(pkt
						.getDataObject()) }));
				break;
			case 50:
				 // The chat parser depends on the current game: "chan" uses getChatMessage3 and
				 // every other code uses getChatMessage, both ending as event 6; currentGameCode
				 // must be non-null here because equals is called on it.
				 if (BemContext.instance.currentGameCode.equals("chan"))
				fireEvent(new KEvent(6,
						new Object[] { KParser2.getChatMessage3(pkt
								.getDataObject()) }));
				 else
				 fireEvent(new KEvent(6,
						 new Object[] { KParser2.getChatMessage(pkt
								 .getDataObject()) }));
				 break;
			case 51:
				joinTableReceived(pkt.getDataObject());
				break;
			case 52:
				leaveTableReceived(pkt.getDataObject());
				break;
			case 53:
				readyStatusReceived(pkt.getDataObject());
				break;
			case 54:
				startGameReceived(pkt.getDataObject());
				break;
			case 55:
				drawCardReceived(pkt.getDataObject());
				break;
			case 56:
				catchCardReceived(pkt.getDataObject());
				break;
			case 57:
				dropCardResultReceived(pkt.getDataObject());
				break;
			case 58:
				haPhomReceived(pkt.getDataObject());
				break;
			case 59:
				haPhomRequested();
				break;
			case 61:
				// Service 61 means different things per game: for "chan" it goes to confirmChanU,
				// otherwise to guiReceived, and both fire event 16.
				if (BemContext.instance.currentGameCode.equals("chan"))
					confirmChanU(pkt.getDataObject());
				else
					guiReceived(pkt.getDataObject());
				break;
			case 62: {
				tinhDiemReceived(pkt.getDataObject());
				break;
			}
			case 63:
				chanUReceived(pkt.getDataObject());
				break;
			case 64:
				guiRequestedReceived();
				break;
			case 67:
				// Services 67 and 69 are decoded by the same invitation handler and both fire
				// event 803.
				invitePlayerReceived(pkt.getDataObject());
				break;
			case 68:
				randomTableReceived(pkt.getDataObject());
				break;
			case 69:
				invitePlayerReceived(pkt.getDataObject());
				break;
			case 70:
				depositReceived(pkt.getDataObject());
				break;

			case 72:
				tlmbSkipTurnResultReceived(pkt.getDataObject());
				break;
			case 73:
				setTablePwdResultReceived(pkt.getDataObject());
				break;
			case 74:
				setMaxPlayerResultReceived(pkt.getDataObject());
				break;
			case 76:
				// Services 76 to 81 forward a CommonVectorValue as events 1851, 1852, 1900, 1901
				// and 1902; the cast only checks the payload type and throws, caught below, if it
				// is anything else.
				fireEvent(new KEvent(1851, new Object[] { (CommonVectorValue) pkt.getDataObject() }));
				break;
			case 78:
				fireEvent(new KEvent(1852, new Object[] { (CommonVectorValue) pkt.getDataObject() }));
				break;
			case 79:
				fireEvent(new KEvent(1900, new Object[] { (CommonVectorValue) pkt.getDataObject() }));
				break;
			case 80:
				fireEvent(new KEvent(1901, new Object[] { (CommonVectorValue) pkt.getDataObject() }));
				break;
			case 81:
				fireEvent(new KEvent(1902, new Object[] { (CommonVectorValue) pkt.getDataObject() }));
				break;
			case 83: {
			    searchFriendReceive(pkt.getDataObject());
				break;
			}
			case 85: {
				fireEvent(new KEvent(85, pkt.getDataObject()));
				break;
			}
			case 86:{
				getBacayChuongBetRound(pkt.getDataObject());
				break;
			}
			case 87:{
				listInvitePlayerReceived(pkt.getDataObject());
				break;
			}
			case 88:{
				getBacayChuongStartBlind(pkt.getDataObject());
				break;
			}
			case 89:{
				getBacayChuongConfirmRoundBet(pkt.getDataObject());
				break;
			}
			case 91:
				quickplay(pkt.getDataObject());
				break;
			case 97:
				maubinhSuperWin(pkt.getDataObject());
				break;
			case 98:
				maubinhSortCardDone(pkt.getDataObject());
				break;
			case 99:
				maubinhCompare(pkt.getDataObject());
				break;
			case 150:
				fireEvent(new KEvent(25, pkt.getDataObject()));
				break;
			case 151:
				fireEvent(new KEvent(26, pkt.getDataObject()));
				break;
			case 152:
				// Service 152 stores the blind list in BemContext and fires no event; later poker
				// code reads it from there.
				CommonVectorValue cvv1 = (CommonVectorValue) pkt
						.getDataObject();
				BemContext.instance.blinds = cvv1.getLstIntValue();
				break;
			case 197: {
				fireEvent(new KEvent(197, pkt.getDataObject()));
				break;
			}
			case 198: {
				fireEvent(new KEvent(198, pkt.getDataObject()));
				break;
			}
			case 199: {
				fireEvent(new KEvent(199, pkt.getDataObject()));
				break;
			}
			case 200:
				bacayFlipReceived(pkt.getDataObject());
				break;
			case 201: {
				fireEvent(new KEvent(201, pkt.getDataObject()));
				break;
			}
			case 202: {
				fireEvent(new KEvent(202, pkt.getDataObject()));
				break;
			}
			case 204: {
				fireEvent(new KEvent(204, pkt.getDataObject()));
				break;
			}
			case 205: {
				fireEvent(new KEvent(205, pkt.getDataObject()));
				break;
			}
			case 206: {
				fireEvent(new KEvent(206, pkt.getDataObject()));
				break;
			}
			case 207: {
				fireEvent(new KEvent(207, pkt.getDataObject()));
				break;
			}
			case 208: {
				fireEvent(new KEvent(208, pkt.getDataObject()));
				break;
			}
			case 209: {
				fireEvent(new KEvent(209, pkt.getDataObject()));
				break;
			}
			case 210:
				quizAnswerReceived(pkt.getDataObject());
				break;
			case 211:
				quizNumQuestionReceived(pkt.getDataObject());
				break;
			case 222:{
				getReJoinTable(pkt.getDataObject());
				break;
			}
			case 234:
				chanbibaoReceived(pkt.getDataObject());
				break;
			case 235:
				chiubaiReceived(pkt.getDataObject());
				break;
			case 236:
				chanlawReceived(pkt.getDataObject());
				break;
			case 237:
				chanXemnocReceived(pkt.getDataObject());
				break;
			case 238: {
				chanFeedChickenKoin(pkt.getDataObject());
				break;
			}
			case 240: {
				chanXuongUReceived(pkt.getDataObject());
				break;
			}
			case 242:
				bochiuReceived(pkt.getDataObject());
				break;
			case 243:
				duoibaiReceived(pkt.getDataObject());
				break;
			case 251: {
				fireEvent(new KEvent(251, pkt.getDataObject()));
				break;
			}
			// Service 252 is accepted and ignored, which also keeps it out of the default log
			// line.
			case 252: {
				break;
			}
			case 253:
				KLog.log("ping received");
				// Each ping is answered with a pong through the shared session; no event is fired.
				BemContext.instance.session.sendPong();
				break;
			case 260: {
				fireEvent(new KEvent(260, pkt.getDataObject()));
				break;
			}
			case 262: {
				fireEvent(new KEvent(262, pkt.getDataObject()));
				break;
			}
			case 263:
				getMyItemInfoReceived(pkt.getDataObject());
				break;
			case 264: {
				fireEvent(new KEvent(264, pkt.getDataObject()));
				break;
			}
			case 266: {
				fireEvent(new KEvent(266, pkt.getDataObject()));
				break;
			}
			case 267: {
				fireEvent(new KEvent(267, pkt.getDataObject()));
				break;
			}
			case 332: {
				// The cast to CommonString only checks the payload type; the whole object, not its
				// string, is the event data.
				CommonString msgProto = (CommonString) pkt.getDataObject();
				fireEvent(new KEvent(332, msgProto));
				break;
			}
			case 358: {
				fireEvent(new KEvent(358, pkt.getDataObject()));
				break;
			}
			case 500:
				getPokerBuyIn(pkt.getDataObject());
				break;
			case 501:
				getPokerStandUp(pkt.getDataObject());
				break;
			case 502:
				getPokerSmallBlind(pkt.getDataObject());
				break;

			case 503:
				getPokerBigBlind(pkt.getDataObject());
				break;
			case 504:
				getPokerDeal(pkt.getDataObject());
				break;
			case 511:
				getPokerTurn(pkt.getDataObject());
				break;
			case 512:
				getPokerDealCommonCards(pkt.getDataObject());
				break;
			case 513:
				getPokerEndGame(pkt.getDataObject());
				break;
			case 514:
				getPokerDoShowDown(pkt.getDataObject());
				break;
			case 516:
				pokerrebuyin(pkt.getDataObject());
				break;
			case 3003: {
				fireEvent(new KEvent(3003, pkt.getDataObject()));
				break;
			}
			case 3006: {
				// Only strings at index 1 and 2 are read, so the list needs at least three
				// entries; index 0 is skipped.
				Vector<String> vString = ((CommonVectorValue) pkt
						.getDataObject()).getLstStringValue();
				BemConfig.KM_SMS = vString.elementAt(1);
				BemConfig.KM_Thecao = vString.elementAt(2);
				break;

			}

			case 3007: {
				// Repeats the login handling of services 1 and 90, including the seed reply, but
				// never fires event 3.
				LoginResponse rps = (LoginResponse) pkt.getDataObject();

				int payment = rps.getPayment();
				BemConfig.khuyen_mai = rps.getHasKM();
				BemConfig.unRead=rps.getUnreadMsg();
				System.out.println("PAYMENT=" + rps.getPayment() + "|"
						+ (((payment & 1) == 1)));
				BemConfig.hasSms = (payment & 1) == 1;
				BemConfig.hasCardViettel = (payment & 2) == 2;
				BemConfig.hasCardVina = (payment & 4) == 4;
				BemConfig.hasCardMobi = (payment & 8) == 8;
				BemConfig.hasCardFpt = (payment & 16) == 16;
				BemConfig.hasCardMega = (payment & 32) == 32;
				BemConfig.hasCardVtc = (payment & 64) == 64;
				System.out.println("HAS SMSMS1=" + BemConfig.hasSms);
				if (rps.getGenSeed()) {
					KLog.log("avacvavvavav");
					BemContext.instance.session.transmitAuth(rps.getSeedCode());
					break;
				}
				BemContext.instance.disableGames = rps.getLstDisableGame();
				break;
			}

			case 3009: {
				// The first int is a status: when non-zero the second int is a new balance, stored
				// in BemContext and sent as fbos[1]; when zero the first string is sent instead.
				// For example ints [1, 5000] give fbos {1, 5000} and balance 5000, while ints [0]
				// with strings ["text"] give {0, "text"}.
				CommonVectorValue fbvt = (CommonVectorValue) pkt.getDataObject();
				Object[] fbos = new Object[2];
				fbos[0] = fbvt.getLstIntValue().elementAt(0);
				int k = (int) (long) fbvt.getLstIntValue().elementAt(0);
				if (k != 0) {
					fbos[1] = fbvt.getLstIntValue().elementAt(1);
					BemContext.instance.balance=(long) fbvt.getLstIntValue().elementAt(1);
				} else {
					fbos[1] = fbvt.getLstStringValue().elementAt(0);
				}
				fireEvent(new KEvent(3009, fbos));
				break;
			}
			case 3011: {

				// Replaces the SMS syntax list in BemConfig and fires no event.
				this.parseSmsData(pkt.getDataObject());
				break;
			}
			case 3500: {
				fireEvent(new KEvent(3500, pkt.getDataObject()));
				break;
			}
			case 3502: {
				fireEvent(new KEvent(3502, pkt.getDataObject()));
				break;
			}
			case 3505: {
				CommonVectorValue missions = (CommonVectorValue) pkt
						.getDataObject();
				fireEvent(new KEvent(3505, missions));
				break;
			}
			case 3507: {
				fireEvent(new KEvent(3507, pkt.getDataObject()));
				break;
			}
			case 3508: {
				CommonVectorValue moregame = (CommonVectorValue) pkt
						.getDataObject();
				fireEvent(new KEvent(3508, moregame));
				break;
			}
			case 3509: {
				CommonVectorValue more_game_money = (CommonVectorValue) pkt
						.getDataObject();
				fireEvent(new KEvent(3509, more_game_money));
				break;
			}
			case 3510: {
				fireEvent(new KEvent(3510, pkt.getDataObject()));
				break;
			}
			case 3605: {
				CommonVectorValue mission_common = (CommonVectorValue) pkt
						.getDataObject();
				fireEvent(new KEvent(3605, mission_common));
				break;
			}
			case 20000:
				// Services 20000 to 20005 either wrap captcha bytes into event 20000 or fill rate
				// tables in BemConfig and BemContext without events.
				getCaptra(pkt.getDataObject());
				break;
			case 20001:
				tygia(pkt.getDataObject());
				break;
			case 20004:
				tygiaIAP(pkt.getDataObject());
				break;
			case 20005: {
				parseTheBit(pkt.getDataObject());
				break;
			}
			case 30001:
				hoidapReceive(pkt.getDataObject());
				break;
			case 30002:
				getInterest(pkt.getDataObject());
				break;
			case 63994: {
				// Services 63994, 63995 and 63996 unwrap the CommonString so listeners get a plain
				// String in a one-element array.
				CommonString msgpop = (CommonString) pkt.getDataObject();
				Object[] argssp = { msgpop.getValue() };
				fireEvent(new KEvent(63994, argssp));
				break;

			}
			case 63995: {
				CommonString msgslider = (CommonString) pkt.getDataObject();
				Object[] argss = { msgslider.getValue() };
				fireEvent(new KEvent(63995, argss));
				break;
			}
			case 63996: {
				CommonString msgPro = (CommonString) pkt.getDataObject();
				Object[] args = { msgPro.getValue() };
				fireEvent(new KEvent(63996, args));
				break;
			}
			case 63998:
				requestRegister(pkt.getDataObject());
				break;
			case 63999:
				requestSms(pkt.getDataObject());
				break;
			case 64000: {
				CommonString msgProto = (CommonString) pkt.getDataObject();
				String msg;
				// A null payload is replaced by a fixed local error text, so event 64000 always
				// carries a String.
				if (msgProto == null) {
					KLog.logProto("----------------- error read 64000");
					msg = "L\u1ed7i \u0111\u1ecdc d\u1eef li\u00eau server";
				} else {
					msg = msgProto.getValue();
				}
				Object[] args1 = { msg };
				fireEvent(new KEvent(64000, args1));
				break;
			}
			default:
				// Unknown services are only logged; their payload is dropped.
				KLog.log("---------- Not fire event in input thread yet");
			}
		} catch (Exception ex) {
			// Exceptions from any handler end here, so the packet is dropped and the thread keeps
			// reading.
			ex.printStackTrace();

		}
	}

	/**
	 * Routes a rejoin snapshot by game: tien len and sam codes are decoded into cards by
	 * getTlReJoinTable, while phom, solophom, chan, bacay, lieng, lieng9p and bacaychuong get the
	 * raw object wrapped in a one-element array. Any other code, including poker, fires nothing.
	 * All branches use event 222, so listeners must know the current game to read the arguments.
	 */
	@SuppressWarnings("unchecked")
	private void getReJoinTable(Object obj) {

		if (BemContext.instance.currentGameCode.equals("phom")
				|| BemContext.instance.currentGameCode.equals("solophom")
				|| BemContext.instance.currentGameCode.equals("chan"))
			fireEvent(new KEvent(222,new Object[]{ obj}));
		else if (BemContext.instance.currentGameCode.equals("tienlenmn")
				|| BemContext.instance.currentGameCode.equals("solotienlenmn")
				|| BemContext.instance.currentGameCode.equals("tienlenmnnhatantat")
				|| BemContext.instance.currentGameCode.equals("tienlenmndc")
				|| BemContext.instance.currentGameCode.equals("solotienlenmndc")
				|| BemContext.instance.currentGameCode.equals("sam")
				|| BemContext.instance.currentGameCode.equals("solosam"))
			getTlReJoinTable(obj);
		else if (BemContext.instance.currentGameCode.equals("bacay")){
			fireEvent(new KEvent(222,new Object[]{ obj}));
		}else if (BemContext.instance.currentGameCode.equals("lieng")
				|| BemContext.instance.currentGameCode.equals("lieng9p")){
			fireEvent(new KEvent(222,new Object[]{ obj}));
		}else if (BemContext.instance.currentGameCode.equals("bacaychuong")){
			fireEvent(new KEvent(222,new Object[]{ obj}));
		}
	}

	@SuppressWarnings("unchecked")
	private void getTlReJoinTable(Object obj) {
		// Expected layout of the int list: current player first, then cards in hand, then a -1
		// separator, then cards already played. For example [2, 10, 11, -1, 30] gives
		// currentPlayer 6, hand [10, 11] and played [30].
		CommonVectorValue cvv = (CommonVectorValue) obj;
		Vector<Long> vInt = cvv.getLstIntValue();
		long currentPlayer = vInt.elementAt(0);
		Vector<Long> vCard = new Vector<Long>();
		Vector<Long> vCardOff = new Vector<Long>();
		int pos = 0;
		// cards in hand end at the -1 separator, the rest are cards already played
		for (int i = 1; i < vInt.size(); i++) {
			if (vInt.get(i) == -1) {
				// pos is the index right after the separator, where the played cards start.
				pos = i + 1;
				break;
			}
			vCard.add(vInt.get(i));
		}
		for (int i = pos; i < vInt.size(); i++)
			vCardOff.add(vInt.get(i));

		// map vi tri
		if (currentPlayer == 1) {
			// Only positions 1 and 2 are remapped (to 9 and 6); any other value is passed on
			// unchanged.
			currentPlayer = 9;
		} else if (currentPlayer == 2) {
			currentPlayer = 6;
		}

		// Both card lists are converted from server ids into the renderer's card form before being
		// sent; the player position stays a long.
		Object[] args = new Object[] { currentPlayer,
				CardMapper.convertCardTienlenToRender(vCard),
				CardMapper.convertCardTienlenToRender(vCardOff) };
		fireEvent(new KEvent(222, args));
	}

	@SuppressWarnings("unchecked")
	private void getPhomReJoinTable(Object obj) {
		// Expected layout: current player, then actions, then hand cards, then played cards, then
		// stolen cards, each group ended by a -1 except the last. For example [1, 5, -1, 20, 21,
		// -1, 30, -1, 40] gives actions [5], hand [20, 21], played [30] and stolen [40].
		CommonVectorValue cvv = (CommonVectorValue) obj;
		Vector<Long> vInt = cvv.getLstIntValue();
		long currentPlayer = vInt.elementAt(0);
		Vector<Long> vCard = new Vector<Long>();
		Vector<Long> vAction = new Vector<Long>();
		Vector<Long> vCardPlay = new Vector<Long>();
		Vector<Long> vCardSteal = new Vector<Long>();
		int pos = 0;
		// Each loop resumes at pos, the index after the previous separator, so the order of the
		// four loops matters.
		for (int i = 1; i < vInt.size(); i++) {
			if (vInt.get(i) == -1) {
				pos = i + 1;
				break;
			}

			vAction.add(vInt.get(i));
		}
		for (int i = pos; i < vInt.size(); i++) {
			if (vInt.get(i) == -1) {
				pos = i + 1;
				break;
			}

			vCard.add(vInt.get(i));
		}
		for (int i = pos; i < vInt.size(); i++) {
			if (vInt.get(i) == -1) {
				pos = i + 1;
				break;
			}
			vCardPlay.add(vInt.get(i));
		}
		for (int i = pos; i < vInt.size(); i++) {
			vCardSteal.add(vInt.get(i));
		}
		Object[] args = new Object[] { currentPlayer, vCard, vCardPlay };
		args[3] = vCardSteal;
		args[4] = vAction;
		fireEvent(new KEvent(222, args));
	}

	/**
	 * Expects ints [flag, seconds]; flag 1 turns quick mode on and stores the time in
	 * milliseconds, e.g. [1, 15] sets timeQuick to 15000. Any other flag turns it off but leaves
	 * the old timeQuick value in place. Event 910 carries both ints as they arrived.
	 */
	private void quickplay(Object obj) {
		CommonVectorValue rps = (CommonVectorValue) obj;
		int quick = (int) (long) rps.getLstIntValue().get(0);
		int cTime = (int) (long) rps.getLstIntValue().get(1);
		Object[] args = new Object[] { quick, cTime };
		if (quick == 1) {
			BemContext.instance.timeQuick = cTime * 1000;
			BemContext.instance.isQuick = true;
		} else {
			BemContext.instance.isQuick = false;
		}
		fireEvent(new KEvent(910, args));
	}

	private void getCaptra(Object obj) {
		// The payload is raw image bytes, not a protocol object; it is wrapped with a fixed
		// session id string into a CaptraResponse.
		byte[] rps = (byte[]) obj;

		String sessionId ="20";

		CaptraResponse cap = new CaptraResponse(sessionId, rps);
		Object[] args = new Object[] { cap };
		fireEvent(new KEvent(20000, args));
	}

	/**
	 * Needs at least three strings; the first three are sent in order as event 63999 and any
	 * further ones are ignored.
	 */
	private void requestSms(Object obj) {
		CommonVectorValue ret = (CommonVectorValue) obj;
		Vector<String> vStr = ret.getLstStringValue();
		Object[] args = new Object[] { vStr.get(0), vStr.get(1), vStr.get(2) };
		fireEvent(new KEvent(63999, args));
	}

	/**
	 * Only the first string is used for event 63998.
	 */
	private void requestRegister(Object obj) {
		CommonVectorValue ret = (CommonVectorValue) obj;
		Vector<String> vStr = ret.getLstStringValue();
		Object[] args = new Object[] { vStr.get(0) };
		fireEvent(new KEvent(63998, args));
	}

	/**
	 * Converts a user search result into data User objects under one TopLevel titled with the game
	 * name, then fires event 83 with the list and the session id as text. The session id goes
	 * through StringBuilder, so a numeric id becomes its decimal string. Errors are printed and no
	 * event is fired.
	 */
	private void searchFriendReceive(Object pkt) {
		System.out.println("INPUT THREAD SEARCH FRIEND");
		try {
			GameTopUser user = (GameTopUser) pkt;
			Vector<TopLevel> vTopLevel = new Vector<TopLevel>();
			GameTopUser gameTop = (GameTopUser) pkt;

			String gameTitle = gameTop.getGameName();
			TopLevel topLevel = new TopLevel(gameTitle);

			Vector<User> vUserProto = gameTop.getLstUser();
			String session = new StringBuilder().append(gameTop.getSessionId())
					.toString();

			for (int i = 0; i < vUserProto.size(); i++) {
				User userProto = vUserProto.elementAt(i);
				htg.beme.tienlen.data.User user1 = new htg.beme.tienlen.data.User();
				user1.setStatus(userProto.getUserStatus());
				user1.setUsername(userProto.getUsername());
				user1.setLevel(userProto.getLevel());
				user1.setWin(userProto.getWinMatch());
				user1.setLoose(userProto.getLooseMatch());
				int gender = userProto.getGender();
				user1.setBalance(userProto.getBalance());
				user1.setGod(userProto.getGod());
				user1.point = userProto.getExperience();
				user1.setImgAvatar(userProto.getImgAvatar());
				user1.setGender(gender);
				if (userProto.getOnline() == 1) {
					user1.setOnline(true);
				}

				// A table id of -1 means the user is not seated, and only then are the game, room
				// and table fields left unset.
				boolean isChoi = (userProto.getTableId() != -1);

				if (isChoi) {
					String gameCode = userProto.getGameName();
					String gameName = Util.getGameTitle(gameCode);

					user1.gameCode = gameCode;
					user1.gameName = gameName;
					user1.roomName = userProto.getRoomName();
					user1.roomId = userProto.getRoomId();
					user1.tableName = userProto.getTableName();
					user1.tableId = userProto.getTableId();
					user1.setGod(userProto.getGod());
				}

				topLevel.vUser.addElement(user1);
				vTopLevel.addElement(topLevel);
			}
			fireEvent(new KEvent(83, new Object[]{vTopLevel,session}));
			return;
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Same conversion as searchFriendReceive, but the screen name is also copied and the result is
	 * fired as event 22 instead of 83.
	 */
	private void topUserReceived(Object obj) {
		try {
			GameTopUser user = (GameTopUser) obj;
			Vector<TopLevel> vTopLevel = new Vector<TopLevel>();
			GameTopUser gameTop = (GameTopUser) obj;

			String gameTitle = gameTop.getGameName();
			TopLevel topLevel = new TopLevel(gameTitle);

			Vector<User> vUserProto = gameTop.getLstUser();
			String session = new StringBuilder().append(gameTop.getSessionId())
					.toString();

			for (int i = 0; i < vUserProto.size(); i++) {
				User userProto = vUserProto.elementAt(i);
				htg.beme.tienlen.data.User user1 = new htg.beme.tienlen.data.User();
				user1.setStatus(userProto.getUserStatus());
				user1.setUsername(userProto.getUsername());
				user1.setLevel(userProto.getLevel());
				user1.setWin(userProto.getWinMatch());
				user1.setLoose(userProto.getLooseMatch());
				int gender = userProto.getGender();
				user1.setBalance(userProto.getBalance());
				user1.point = userProto.getExperience();
				user1.setImgAvatar(userProto.getImgAvatar());
				user1.screen_name=userProto.getScreenName();
				user1.setGod(userProto.getGod());
				System.out.println("AVATAR="+user1.getImgAvatar());
				user1.setGender(gender);
				if (userProto.getOnline() == 1) {
					user1.setOnline(true);
				}

				// A table id of -1 means the user is not at a table; otherwise the game code is
				// turned into a title by Util.getGameTitle and the location is copied.
				boolean isChoi = (userProto.getTableId() != -1);

				if (isChoi) {
					String gameCode = userProto.getGameName();
					String gameName = Util.getGameTitle(gameCode);

					user1.gameCode = gameCode;
					user1.gameName = gameName;
					user1.roomName = userProto.getRoomName();
					user1.roomId = userProto.getRoomId();
					user1.tableName = userProto.getTableName();
					user1.tableId = userProto.getTableId();
				}

				topLevel.vUser.addElement(user1);
				vTopLevel.addElement(topLevel);
			}
			fireEvent(new KEvent(22, new Object[]{vTopLevel,session}));
			return;
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Forwards both vectors unchanged as event 511; their meaning is left to the listener.
	 */
	private void getPokerTurn(Object obj) {
		CommonVectorValue rps = (CommonVectorValue) obj;
		Vector<String> vStr = rps.getLstStringValue();
		Vector<Long> vInt = rps.getLstIntValue();

		Object[] args = new Object[] { vStr, vInt };
		fireEvent(new KEvent(511, args));
	}

	/**
	 * First string is the user and first int the amount; both are sent as event 502.
	 */
	private void getPokerSmallBlind(Object obj) {
		CommonVectorValue rps = (CommonVectorValue) obj;
		Vector<String> vStr = rps.getLstStringValue();
		Vector<Long> vInt = rps.getLstIntValue();

		String username = vStr.elementAt(0);
		long sb = vInt.elementAt(0);
		Object[] args = new Object[] { username, sb };
		fireEvent(new KEvent(502, args));
	}

	/**
	 * Same layout as the small blind, fired as event 503.
	 */
	private void getPokerBigBlind(Object obj) {
		CommonVectorValue rps = (CommonVectorValue) obj;
		Vector<String> vStr = rps.getLstStringValue();
		Vector<Long> vInt = rps.getLstIntValue();

		String username = vStr.elementAt(0);
		long bb = vInt.elementAt(0);
		Object[] args = new Object[] { username, bb };
		fireEvent(new KEvent(503, args));
	}

	/**
	 * The deal payload is wrapped, undecoded, in a one-element array.
	 */
	private void getPokerDeal(Object obj) {
		Object[] args = new Object[] { obj };
		fireEvent(new KEvent(504, args));
	}

	/**
	 * Only the first string, the user standing up, is sent as event 501.
	 */
	private void getPokerStandUp(Object obj) {

		CommonVectorValue rps = (CommonVectorValue) obj;
		Vector<String> vStr = rps.getLstStringValue();

		String username = vStr.elementAt(0);
		Object[] args = new Object[] { username };
		System.out.println("US="+username);
		fireEvent(new KEvent(501, args));
	}

	/**
	 * Builds a PokerPlayer from a GambPlayer: the int flags isPlaying, isHost and isReady become
	 * booleans by comparing with 1, and the avatar ids are copied into an ArrayList for
	 * AvatarInfo. Each avatar id must be an Integer or the cast throws; unlike most handlers there
	 * is no try block here, so the exception reaches process. Event 500 carries the player.
	 */
	private void getPokerBuyIn(Object obj) {
		GambPlayer player = (GambPlayer) obj;
		boolean playing = false;

		if (!playing) {
			if (player.getIsPlaying() == 1)
				playing = true;
			else
				playing = false;
		}

		PokerPlayer kPlayer = new PokerPlayer(player.getUsername(),
				player.getId(), "", player.getSeatPosition(),
				player.getIsHost() == 1, player.getIsReady() == 1, playing);
		kPlayer.balance = player.getBalance();
		kPlayer.quiter = player.getQuiter();

		int gender = player.getGender();
		Vector vAvtId = player.getLstAvatarId();
		ArrayList<Integer> tmpvt = new ArrayList<Integer>();
		for (int j = 0; j < vAvtId.size(); j++) {
			tmpvt.add((Integer) vAvtId.get(j));
		}
		kPlayer.avtInfo = new AvatarInfo(gender, tmpvt);
		kPlayer.imgAvatar = player.getImgAvatar();
		kPlayer.screen_name = player.getScreenName();
		kPlayer.gender = player.getGender();

		kPlayer.pokerMoney = player.getPokerMoney();
		kPlayer.pokerStatus = player.getPokerStatus();

		Object[] args = new Object[] { kPlayer };
		fireEvent(new KEvent(500, args));
	}

	@SuppressWarnings("unchecked")
	private void getPokerEndGame(Object obj) {
		// The five vectors are sent in a fixed order (pot money, user money, pots, showdown cards,
		// community cards); listeners index event 513's arguments by that order.
		ListSmallPotProto spp = (ListSmallPotProto) obj;

		Vector<Long> vMoney = spp.getAPotMoney();
		Vector<Long> vUserMoney = spp.getAUserMoney();
		Vector<SmallPotProto> vPots = spp.getAPots();
		Vector<Integer> vCard = spp.getAShowDown();
		Vector<Integer> vComCard = spp.getCommunityCard();

		Object[] args = new Object[] { vMoney, vUserMoney, vPots, vCard,
				vComCard };
		fireEvent(new KEvent(513, args));
	}

	/**
	 * Sends the cards and money from the showdown as event 514, in the same two-slot shape as the
	 * common-card deal.
	 */
	private void getPokerDoShowDown(Object obj) {
		Object[] args = new Object[2];
		CommonPokerProto cpp = (CommonPokerProto) obj;
		Vector<Integer> vCard = cpp.getACard();
		Vector<Long> vMoney = cpp.getAMoney();
		args[0] = vCard;
		args[1] = vMoney;
		fireEvent(new KEvent(514, args));
	}

	/**
	 * Same shape as the showdown, but fired as event 512.
	 */
	private void getPokerDealCommonCards(Object obj) {
		Object[] args = new Object[2];
		CommonPokerProto cpp = (CommonPokerProto) obj;
		Vector<Integer> vCard = cpp.getACard();
		Vector<Long> vMoney = cpp.getAMoney();
		args[0] = vCard;
		args[1] = vMoney;
		fireEvent(new KEvent(512, args));
	}

	/**
	 * Parses a rate table from strings: "sms", amount pairs, "card", amount pairs. For
	 * ["sms","10000","100","20000","220","card","10000","120"] cardPos is 5, so the first loop
	 * reads pairs at 1 and 3, dem++ moves from 5 to 6 and the second loop reads the pair at 6. If
	 * the first string is not "sms", an empty Tygia is stored. No event is fired; readers use
	 * BemContext.instance.tygia.
	 */
	private void tygia(Object obj) {

		Vector tg = ((CommonVectorValue) obj).getLstStringValue();
		Tygia tygia = new Tygia();
		int smsPos = tg.indexOf("sms");
		int cardPos = tg.indexOf("card");
		int i = smsPos + 1;
		System.out.println("TY GIA=" + smsPos + "|" + cardPos);
		if (((String) tg.get(0)).equals("sms")) {
			int dem = 1;
			for (; dem < cardPos - 1; dem += 2) {
				System.out.println("TY GIA=" + dem);
				Tyle tl = new Tyle(Integer.parseInt(((String) tg.get(dem))
						.trim()), Integer.parseInt(((String) tg.get(dem + 1))
						.trim()));

				tygia.getSms().add(tl);
			}
			dem++;
			for (; dem < tg.size() - 1; dem += 2) {

				Tyle tl = new Tyle(Integer.parseInt(((String) tg.get(dem))
						.trim()), Integer.parseInt(((String) tg.get(dem + 1))
						.trim()));

				tygia.getCard().add(tl);
			}

		}

		System.out.println("TYGIA=" + tygia.getSms().size() + "|"
				+ tygia.getCard().size());
		BemContext.instance.tygia = tygia;

	}

	private void userInfoReceived(Object pkt) {
		// KParser2 builds the User; the event array holds just that object.
		htg.beme.tienlen.data.User user = KParser2.getUserInfoResult(pkt);
		fireEvent(new KEvent(20, new Object[] { user }));
	}

	private void checkUsernameReceived(Object obj) {
		try {
			CommonInt rps = (CommonInt) obj;
			// The value is narrowed to int before being boxed, so only the low 32 bits reach event
			// 402.
			int status = (int) (long) Long.valueOf(rps.getValue());
			fireEvent(new KEvent(402, new Object[] { new Integer(
					status) }));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings("unchecked")
	private void randomTableReceived(Object obj) {
		try {
			CommonInt rps = (CommonInt) obj;
			// The table id from the server is narrowed to int and sent as event 24.
			fireEvent(new KEvent(24, new Object[] { new Integer(
					(int) (long) Long.valueOf(rps.getValue())) }));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings("unchecked")
	private void replyMakeFriendRequestReceived(Object obj) {
		try {
			// Expects one string (the user) and one int; status 1 becomes true in the
			// FriendResponse, any other value false, and the message is left empty.
			CommonVectorValue rps = (CommonVectorValue) obj;
			Vector<Long> vInt = rps.getLstIntValue();
			String username = (String) rps.getLstStringValue().elementAt(0);
			int status = (int) (long) vInt.elementAt(0);
			FriendResponse rp = new FriendResponse(status == 1, username, "");
			fireEvent(new KEvent(311,
					new Object[] { rp }));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings("unchecked")
	private void deleteFriendReceived(Object obj) {
		try {
			// Expects strings [message, username] and one int status, where 1 becomes true; the
			// response is fired as event 32.
			CommonVectorValue rps = (CommonVectorValue) obj;
			Vector<Long> vInt = rps.getLstIntValue();
			Vector<String> vString = rps.getLstStringValue();
			String message = vString.elementAt(0);
			String username = vString.elementAt(1);
			int status = (int) (long) vInt.elementAt(0);
			FriendResponse rp = new FriendResponse(status == 1, username,
					message);
			fireEvent(new KEvent(32,
					new Object[] { rp }));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings("unchecked")
	private void requestMakeFriendResultReceived(Object obj) {
		try {
			// Expects strings [message, username] and sends them in that order as event 30.
			CommonVectorValue rps = (CommonVectorValue) obj;
			Vector<String> vString = rps.getLstStringValue();
			String message = vString.elementAt(0);
			String username = vString.elementAt(1);
			fireEvent(new KEvent(30, new Object[] { message,
					username }));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings("unchecked")
	public void sendMessageResultReceived(Object obj) {
		try {
			// Sends only the result text as event 34.
			CommonString rps = (CommonString) obj;
			fireEvent(new KEvent(34, new Object[] { rps
					.getValue() }));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings("unchecked")
	private void friendListReceived(Object obj) {
		try {
			ListUserResponse rps = (ListUserResponse) obj;
			Vector<User> vUserProto = rps.getLstUser();
			FriendList friendList = new FriendList();
			for (int i = 0; i < vUserProto.size(); i++) {
				User userProto = vUserProto.elementAt(i);
				int gender = userProto.getGender();

				int status = userProto.getStatus();

				int online = userProto.getOnline();
				htg.beme.tienlen.data.User user = new htg.beme.tienlen.data.User();

				boolean isChoi = (online != -1);
				if (isChoi) {
					String gameCode = userProto.getGameName();
					String gameName = Util.getGameTitle(gameCode);

					GameInfo gameInfo = new GameInfo(gameCode, gameName,
							userProto.getRoomName(), userProto.getRoomId(),
							userProto.getTableName(), userProto.getTableId(),
							0, 0);

					user.gameCode = gameInfo.gameCode;
					user.tableId = gameInfo.tableId;
					user.roomId = gameInfo.roomId;

				}
				user.setLevel(userProto.getLevel());
				user.setUsername(userProto.getUsername());
				user.setGod(userProto.getGod());
				user.setBirthDay(userProto.getBirthday());
				if (online > 0) {
					user.setOnline(true);
					user.setServerId(online);
				}
				user.setImgAvatar(userProto.getImgAvatar());
				user.setGender(userProto.getGender());
				user.screen_name = userProto.getScreenName();
				friendList.addFriend(user);
			}
			// Sorting happens once after all friends are added, so listeners get the list already
			// ordered.
			friendList.sort();

			fireEvent(new KEvent(31, new Object[] { friendList }));
			return;
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@SuppressWarnings("unchecked")
	private void friendFbListReceived(Object obj) {
		try {
			ListUserResponse rps = (ListUserResponse) obj;
			Vector<User> vUserProto = rps.getLstUser();
			FriendList friendList = new FriendList();
			for (int i = 0; i < vUserProto.size(); i++) {
				User userProto = vUserProto.elementAt(i);
				int gender = userProto.getGender();

				int status = userProto.getStatus();

				int online = userProto.getOnline();
				htg.beme.tienlen.data.User user = new htg.beme.tienlen.data.User();

				boolean isChoi = (online != -1);
				if (isChoi) {
					String gameCode = userProto.getGameName();
					String gameName = Util.getGameTitle(gameCode);

					GameInfo gameInfo = new GameInfo(gameCode, gameName,
							userProto.getRoomName(), userProto.getRoomId(),
							userProto.getTableName(), userProto.getTableId(),
							0, 0);

					user.gameCode = gameInfo.gameCode;
					user.tableId = gameInfo.tableId;
					user.roomId = gameInfo.roomId;

				}
				user.setLevel(userProto.getLevel());
				user.setUsername(userProto.getUsername());
				user.setGod(userProto.getGod());
				user.setBirthDay(userProto.getBirthday());
				// A positive online value doubles as the server id, as in friendListReceived.
				if (online > 0) {
					user.setOnline(true);
					user.setServerId(online);
				}
				user.setImgAvatar(userProto.getImgAvatar());
				user.setGender(userProto.getGender());
				user.screen_name = userProto.getScreenName();
				friendList.addFriend(user);
			}
			friendList.sort();

			fireEvent(new KEvent(26001, new Object[] { friendList }));
			return;
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@SuppressWarnings("unchecked")
	private void getMyItemInfoReceived(Object obj) {
		try {
			// KParser2 returns the full argument array, which is sent as is.
			Object[] args = KParser2.getMyItem(obj);
			fireEvent(new KEvent(263, args));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Carries no data; event 15 only signals the request.
	 */
	public void guiRequestedReceived() {
		fireEvent(new KEvent(15));
	}

	public void surfPlayReceived(Object object) {
		// Forwards the raw object as event 213.
		fireEvent(new KEvent(213, object));
	}

	@SuppressWarnings("unchecked")
	public void jumpChangeTeamReceived(Object object) {
		try {
			CommonVectorValue change = (CommonVectorValue) object;
			Object[] obj = new Object[] {
					(String) change.getLstStringValue().elementAt(0),
					change.getLstIntValue().elementAt(0) };
			fireEvent(new KEvent(215, obj));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@SuppressWarnings("unchecked")
	public void jumpPassReceived(Object object) {
		try {
			CommonVectorValue change = (CommonVectorValue) object;
			Object[] obj = new Object[3];
			obj[0] = (String) change.getLstStringValue().elementAt(0);
			if (change.getLstStringValue().size() > 1) {
				obj[2] = (String) change.getLstStringValue().elementAt(1);
			} else {
				obj[2] = "";
			}
			obj[1] = change.getLstIntValue().elementAt(0);
			fireEvent(new KEvent(216, obj));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void surfFinishReceived(Object object) {
		// Forwards the raw object as event 214.
		fireEvent(new KEvent(214, object));
	}

	public void haPhomRequested() {
		// Carries no data; event 12 only signals the request.
		fireEvent(new KEvent(12));
	}

	public void haPhomReceived(Object object) {
		// KParser2 builds the argument array for event 13.
		Object[] args = KParser2.getHaPhomReceived(object);
		fireEvent(new KEvent(13, args));
	}

	public void catchCardReceived(Object object) {
		// Phom wraps its single parsed result in a one-element array, while chan's parser already
		// returns the array; both use event 11, and other games fire nothing.
		if (BemContext.instance.currentGameCode.equals("phom")
				|| BemContext.instance.currentGameCode.equals("solophom")) {
			Object[] args = new Object[] { KParser2.getCatchCardResult(object) };
				fireEvent(new KEvent(11, args));
		} else if (BemContext.instance.currentGameCode.equals("chan")) {
			Object[] argsc = KParser2.getChanCatchCardResult(object);
			fireEvent(new KEvent(11, argsc));
		}

	}

	public void guiReceived(Object object) {
		// Shares event 16 with confirmChanU, chosen by the caller from the current game.
		Object[] args = KParser2.getGuiReceived(object);
		fireEvent(new KEvent(16, args));
	}

	public void drawCardReceived(Object object) {
		// Phom and chan use their own parsers but the same event 10; other games fire nothing.
		if (BemContext.instance.currentGameCode.equals("phom")
				|| BemContext.instance.currentGameCode.equals("solophom")) {
			Object[] args = KParser2.getDrawCardResult(object);

			fireEvent(new KEvent(10, args));
		} else if (BemContext.instance.currentGameCode.equals("chan")) {
			Object[] args = KParser2.getChanDrawCardResult(object);

			fireEvent(new KEvent(10, args));
		}
	}

	public void dropCardResultReceived(Object object) {
		// All branches fire event 9, but the argument shape differs: phom and chan get parser
		// arrays, while the tien len and sam codes get a one-element array holding a
		// TlmbDropResult.
		if (BemContext.instance.currentGameCode.equals("phom")
				|| BemContext.instance.currentGameCode.equals("solophom")) {
			Object[] args = KParser2.getPhomDropCardResult(object);
			fireEvent(new KEvent(9, args));
		} else if (BemContext.instance.currentGameCode.equals("chan")) {
			Object[] args = KParser2.getChanDropCardResult(object);
			fireEvent(new KEvent(9, args));
		} else if (BemContext.instance.currentGameCode.equals("tienlenmb")
				|| BemContext.instance.currentGameCode.equals("tienlenmn")
				|| BemContext.instance.currentGameCode.equals("solotienlenmn")
				|| BemContext.instance.currentGameCode.equals("tienlenmnnhatantat")
				|| BemContext.instance.currentGameCode.equals("tienlenmndc")
				|| BemContext.instance.currentGameCode.equals("solotienlenmndc")
				|| BemContext.instance.currentGameCode.equals("sam")
				|| BemContext.instance.currentGameCode.equals("solosam")) {
			TlmbDropResult dropResult = KParser2.getTlmbDropCardResult(object);
			fireEvent(new KEvent(9,
					new Object[] { dropResult }));
		}

	}

	@SuppressWarnings("unchecked")
	public void tlmbSkipTurnResultReceived(Object object) {
		// Expects strings [user who skipped, next turn] and an int flag where 1 becomes true; the
		// three values go out as event 1707.
		try {
			CommonVectorValue rps = (CommonVectorValue) object;
			Vector<Long> vInt = rps.getLstIntValue();
			Vector<String> vString = rps.getLstStringValue();
			String userSkip = vString.elementAt(0);
			String turn = vString.elementAt(1);
			boolean z = vInt.elementAt(0).intValue() == 1;
			fireEvent(new KEvent(1707,
					new Object[] { userSkip, turn, new Boolean(z) }));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings("unchecked")
	private void maubinhSortCardDone(Object object) {
		// The first int is compared with 1 after unboxing, so only the value 1 gives true; the
		// strings are sent unchanged with it as event 1801.
		CommonVectorValue cvl = (CommonVectorValue) object;
		Vector<Long> vInt = cvl.getLstIntValue();
		Vector<String> vString = cvl.getLstStringValue();
		boolean z = vInt.elementAt(0) == 1;

		fireEvent(new KEvent(1801, new Object[] { z, vString }));
	}

	@SuppressWarnings("unchecked")
	private void maubinhCompare(Object object) {
		CommonVectorValue cvl = (CommonVectorValue) object;
		Vector<Long> vInt = cvl.getLstIntValue();
		Vector<String> vString = cvl.getLstStringValue();
		fireEvent(new KEvent(1802, new Object[] { vInt,
				vString }));
	}

	@SuppressWarnings("unchecked")
	private void maubinhSuperWin(Object object) {
		CommonVectorValue cvl = (CommonVectorValue) object;
		Vector<Long> vInt = cvl.getLstIntValue();
		Vector<String> vString = cvl.getLstStringValue();
		fireEvent(new KEvent(1803, new Object[] { vInt,
				vString }));
	}

	/**
	 * Builds a QuizAnswer from the player's answer, its correctness (1 means true) and, when
	 * present, the next question; a missing next question leaves it null. The answer array is
	 * sized by the int list and filled at each given position, so ints [2, 1] with strings ["B",
	 * "A"] give ["A", "B"]. A position outside 1 to size throws, is printed, and no event 1704 is
	 * fired.
	 */
	public void quizAnswerReceived(Object obj) {
		try {
			OlpPlayerAnswer rps = (OlpPlayerAnswer) obj;
			String userAnswer = rps.getUserGiveAnswer();
			int answer = rps.getAnswer();
			boolean correct;
			if (rps.getCorrect() == 1) {
				correct = true;
			} else {
				correct = false;
			}

			OlpQuestion olpQuest = rps.getNextQuestion();
			QuizQuestion nextQuestion = null;
			if (olpQuest != null) {
				CommonVectorValue vAnswer = olpQuest.getLstAnswer();
				Vector<Long> lstInt = vAnswer.getLstIntValue();
				Vector<String> lstString = vAnswer.getLstStringValue();
				String[] arrAnswer = new String[lstInt.size()];
				// answer indexes from the server are 1-based
				for (int i = 0; i < arrAnswer.length; i++) {
					int idx = (int) (long) lstInt.elementAt(i);
					String text = lstString.elementAt(i);
					arrAnswer[idx - 1] = text;
				}
				int questionId = olpQuest.getId();
				String question = olpQuest.getContent();
				nextQuestion = new QuizQuestion(questionId, question, arrAnswer);
			}
			QuizAnswer quizAnswer = new QuizAnswer(userAnswer, answer, correct,
					nextQuestion);
			fireEvent(new KEvent(1704, new Object[] { quizAnswer }));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void quizNumQuestionReceived(Object obj) {
		try {
			CommonInt rps = (CommonInt) obj;
			// The count is narrowed to int and sent as event 1705.
			int numQuestion = (int) (long) Long.valueOf(rps.getValue());
			fireEvent(new KEvent(1705, new Object[] { new Integer(
					numQuestion) }));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings("unchecked")
	private void invitePlayerReceived(Object pkt) {
		try {
			// Expects strings [sender, message, ?, password] and the table id as first int; the
			// third string is never read, and the password defaults to "" unless at least four
			// strings arrive.
			CommonVectorValue rps = (CommonVectorValue) pkt;
			Vector<Long> vInt = rps.getLstIntValue();
			Vector<String> vString = rps.getLstStringValue();
			String sender = vString.elementAt(0);
			String message = vString.elementAt(1);
			int tableId = (int) (long) vInt.elementAt(0);
			String pwd = "";
			if (vString.size() >= 4)
				pwd = vString.elementAt(3);
			fireEvent(new KEvent(803, new Object[] { sender,
					message, new Integer(tableId), pwd }));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings("unchecked")
	public void bacayFlipReceived(Object object) {
		try {

			// Sends the first string and the whole int vector (card ids) as event 1702.
			CommonVectorValue rps = (CommonVectorValue) object;
			Vector<Long> vCardId = rps.getLstIntValue();
			String user = (String) rps.getLstStringValue().elementAt(0);
			fireEvent(new KEvent(1702, new Object[] {
					user, vCardId }));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Picks a start-game parser by game code and always fires event 8; codes not listed here, such
	 * as poker and xocdia, fire nothing.
	 */
	public void startGameReceived(Object object) {
		if (BemContext.instance.currentGameCode.equals("phom")
				|| BemContext.instance.currentGameCode.equals("solophom")) {
			Object[] args = KParser2.getPhomStartGameResult(object);
			fireEvent(new KEvent(8, args));
		} else if (BemContext.instance.currentGameCode.equals("chan")) {
			Object[] args = KParser2.getChanStartGameResult(object);
			fireEvent(new KEvent(8, args));
		} else if (BemContext.instance.currentGameCode.equals("bacay")
				|| BemContext.instance.currentGameCode.equals("bacaynew")
				|| BemContext.instance.currentGameCode.equals("bacaychuong")) {
			Object[] args = KParser2.getBacayStartGameResult(object);
			fireEvent(new KEvent(8, args));
		} else if (BemContext.instance.currentGameCode.equals("lieng")
				|| BemContext.instance.currentGameCode.equals("lieng9p")) {
			Object[] args = KParser2.getLiengStartGameResult(object);
			fireEvent(new KEvent(8, args));
		} else if (BemContext.instance.currentGameCode.equals("trieuphu")) {
			Object[] args = KParser2.getQuizStartGameResult(object);
			fireEvent(new KEvent(8, args));
		} else if (BemContext.instance.currentGameCode.equals("tienlenmb")
				|| BemContext.instance.currentGameCode.equals("tienlenmn")
				|| BemContext.instance.currentGameCode.equals("solotienlenmn")
				|| BemContext.instance.currentGameCode.equals("tienlenmnnhatantat")
				|| BemContext.instance.currentGameCode.equals("tienlenmndc")
				|| BemContext.instance.currentGameCode.equals("solotienlenmndc")
				|| BemContext.instance.currentGameCode.equals("sam")
				|| BemContext.instance.currentGameCode.equals("solosam")) {
			Object[] args = KParser2.getTlmbStartGameResult(object);
			fireEvent(new KEvent(8, args));
		}
			else if (BemContext.instance.currentGameCode.equals("bing")) {
				Object[] args = KParser2.getMaubinhStartGameResult(object);
				fireEvent(new KEvent(8, args));
			}
	}

	private void listTableReceived(Object pkt) {
		// The parsed table array itself is the event data for event 18, not a wrapper array.
		PhomTable[] tables = KParser2.getListTableResult(pkt);
		fireEvent(new KEvent(18, tables));
	}

	/**
	 * Picks a scoring parser by game and fires event 14; xocdia, lieng and lieng9p reuse the bacay
	 * parser, so their payload must match that layout.
	 */
	public void tinhDiemReceived(Object object) {

		if (BemContext.instance.currentGameCode.equals("phom")
				|| BemContext.instance.currentGameCode.equals("solophom")) {
			Object[] args = KParser2.phomTinhDiemReceived(object);
			fireEvent(new KEvent(14, args));
		} else if (BemContext.instance.currentGameCode.equals("chan")) {
			Object[] args = KParser2.chanTinhDiemReceived(object);
			fireEvent(new KEvent(14, args));
		} else if (BemContext.instance.currentGameCode.equals("bacay")
				|| BemContext.instance.currentGameCode.equals("bacaynew")
				|| BemContext.instance.currentGameCode.equals("bacaychuong")) {
			Object[] args = KParser2.bacayTinhDiemReceived(object);
			fireEvent(new KEvent(14, args));
		} else if (BemContext.instance.currentGameCode.equals("trieuphu")) {
			Object[] args = KParser2.quizTinhDiemReceived(object);
			fireEvent(new KEvent(14, args));
		} else if (BemContext.instance.currentGameCode.equals("tienlenmb")
				|| BemContext.instance.currentGameCode.equals("tienlenmn")
				|| BemContext.instance.currentGameCode.equals("solotienlenmn")
				|| BemContext.instance.currentGameCode.equals("tienlenmnnhatantat")
				|| BemContext.instance.currentGameCode.equals("tienlenmndc")
				|| BemContext.instance.currentGameCode.equals("solotienlenmndc")
				|| BemContext.instance.currentGameCode.equals("sam")
				|| BemContext.instance.currentGameCode.equals("solosam")) {
			Object[] args = KParser2.tlmbTinhDiemReceived(object);
			fireEvent(new KEvent(14, args));
		} else if (BemContext.instance.currentGameCode.equals("bing")) {
			Object[] args = KParser2.maubinhTinhDiemReceived(object);
			fireEvent(new KEvent(14, args));
		}
			else if (BemContext.instance.currentGameCode.equals("xocdia")||BemContext.instance.currentGameCode.equals("lieng")||BemContext.instance.currentGameCode.equals("lieng9p")) {
			Object[] args = KParser2.bacayTinhDiemReceived(object);
			fireEvent(new KEvent(14, args));
		}

	}

	@SuppressWarnings("unchecked")
	private void leaveTableReceived(Object object) {

		Object[] rets;
		// Picks a leave-table parser by game and fires event 17; lieng shares the phom parser,
		// bing shares the tien len parser, and of the poker codes only plain "poker" is matched.
		if (BemContext.instance.currentGameCode.equals("phom")
				|| BemContext.instance.currentGameCode.equals("solophom")
				|| BemContext.instance.currentGameCode.equals("lieng")||BemContext.instance.currentGameCode.equals("lieng9p")) {
			rets = KParser2.getLeavePhomTableResult(object);
			fireEvent(new KEvent(17, rets));
		} else if (BemContext.instance.currentGameCode.equals("chan")) {
			rets = KParser2.getLeaveChanTableResult(object);
			fireEvent(new KEvent(17, rets));
		} else if (BemContext.instance.currentGameCode.equals("bacay")
				|| BemContext.instance.currentGameCode.equals("bacaynew")) {
			rets = KParser2.getLeaveBacayTableResult(object);
			fireEvent(new KEvent(17, rets));
		} else if (BemContext.instance.currentGameCode.equals("bacaychuong")) {
			rets = KParser2.getLeaveBacayChuongTableResult(object);
			fireEvent(new KEvent(17, rets));
		} else if (BemContext.instance.currentGameCode.equals("poker")) {
			rets = KParser2.getLeavePokerTableResult(object);
			fireEvent(new KEvent(17, rets));
		} else if (BemContext.instance.currentGameCode.equals("xocdia")) {
			rets = KParser2.getLeaveXocdiaTableResult(object);
			fireEvent(new KEvent(17, rets));
		} else if (BemContext.instance.currentGameCode.equals("trieuphu")) {
			rets = KParser2.getLeaveQuizTableResult(object);
			fireEvent(new KEvent(17, rets));
		} else if (BemContext.instance.currentGameCode.equals("tienlenmb")
				|| BemContext.instance.currentGameCode.equals("tienlenmn")
				|| BemContext.instance.currentGameCode.equals("solotienlenmn")
				|| BemContext.instance.currentGameCode.equals("tienlenmnnhatantat")
				|| BemContext.instance.currentGameCode.equals("tienlenmndc")
				|| BemContext.instance.currentGameCode.equals("solotienlenmndc")
				|| BemContext.instance.currentGameCode.equals("sam")
				|| BemContext.instance.currentGameCode.equals("solosam")) {
			rets = KParser2.getLeaveTienlenMbTableResult(object);
			fireEvent(new KEvent(17, rets));
		} else if (BemContext.instance.currentGameCode.equals("bing")) {
			rets = KParser2.getLeaveTienlenMbTableResult(object);
			fireEvent(new KEvent(17, rets));
		}
	}

	public void readyStatusReceived(Object object) {
		// KParser2 builds the array for event 7.
		Object[] args = KParser2.getReadyStatus(object);
		fireEvent(new KEvent(7, args));
	}

	/**
	 * Builds invitable users from strings in (username, screen name) pairs and one balance int per
	 * user, firing event 801. For strings ["a","A","b","B"] and ints [100, 200] it makes users
	 * a/A/100 and b/B/200. The index i moves twice per pass, once in the body and once in the loop
	 * header. An odd string count makes the last elementAt throw, so the exception is printed and
	 * no event is sent.
	 */
	public void listInvitePlayerReceived(Object obj) {
		try {
			CommonVectorValue rps = (CommonVectorValue) obj;
			Vector<String> vString = rps.getLstStringValue();
			Vector<Long> vInt = rps.getLstIntValue();
			Vector<htg.beme.tienlen.data.User> vUser = new Vector<htg.beme.tienlen.data.User>();
			// strings come in username/screen name pairs, one balance per user
			for (int i = 0, j = 0; i < vString.size(); i++) {
				htg.beme.tienlen.data.User user = new htg.beme.tienlen.data.User();
				user.setUsername(vString.elementAt(i++));
				user.screen_name=vString.elementAt(i);
				KLog.log(user.screen_name);
				user.setBalance(vInt.elementAt(j++));
				vUser.addElement(user);
			}

			fireEvent(new KEvent(801, new Object[]{vUser}));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@SuppressWarnings("unchecked")
	private void setMaxPlayerResultReceived(Object obj) {
		try {
			// Sends the server's text as event 141.
			CommonString rps = (CommonString) obj;
			String msg = rps.getValue();
			fireEvent(new KEvent(141, new Object[] { msg }));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings("unchecked")
	private void setTablePwdResultReceived(Object obj) {
		try {
			// Sends the server's text as event 142.
			CommonString rps = (CommonString) obj;
			String msg = rps.getValue();
			fireEvent(new KEvent(142, new Object[] { msg }));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@SuppressWarnings("unchecked")
	private void depositReceived(Object pkt) {
		try {
			CommonVectorValue rps = (CommonVectorValue) pkt;
			Vector<String> vString = rps.getLstStringValue();
			Vector<Long> vInt = rps.getLstIntValue();
			long deposit = vInt.elementAt(0);
			if (BemContext.instance.currentGameCode.equals("phom")
					|| BemContext.instance.currentGameCode.equals("solophom")
					|| BemContext.instance.currentGameCode.equals("chan"))
				fireEvent(new KEvent(161, new Object[] { deposit }));

			else if (BemContext.instance.currentGameCode.equals("bacay")
					|| BemContext.instance.currentGameCode.equals("lieng")||BemContext.instance.currentGameCode.equals("lieng9p")) {
				String username = vString.elementAt(0);
				fireEvent(new KEvent(1701, new Object[] { username,
						new Long(deposit) }));
			} else if (BemContext.instance.currentGameCode.equals("bacaychuong")) {
				// bacaychuong reads a second int, so its payload needs at least two.
				int at0 = (int) (long) vInt.elementAt(0);
				long at1 = (long) vInt.elementAt(1);

				fireEvent(new KEvent(70, new Object[] { new Integer(at0),new Long(at1) }));
			} else if (BemContext.instance.currentGameCode.equals("trieuphu")) {
				fireEvent(new KEvent(1703, new Object[] { new Long(
						deposit) }));
			} else if (BemContext.instance.currentGameCode.equals("tienlenmb")
					|| BemContext.instance.currentGameCode.equals("tienlenmn")
					|| BemContext.instance.currentGameCode.equals("solotienlenmn")
					|| BemContext.instance.currentGameCode.equals("tienlenmnnhatantat")
					|| BemContext.instance.currentGameCode.equals("tienlenmndc")
					|| BemContext.instance.currentGameCode.equals("solotienlenmndc")
							|| BemContext.instance.currentGameCode.equals("bing")
							|| BemContext.instance.currentGameCode.equals("sam")
							|| BemContext.instance.currentGameCode.equals("solosam")) {
				fireEvent(new KEvent(1706, new Object[] { new Long(
						deposit) }));
			} else if (BemContext.instance.currentGameCode.equals("bacaynew")) {
				fireEvent(new KEvent(70, new Object[] { new Long(
						deposit) }));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	

	private void joinTableReceived(Object object) {
		// The payload is cast to JoinTableResponse first, so a wrong type throws before any game
		// code is set.
		JoinTableResponse rps = (JoinTableResponse) object;
		// When no game is selected yet, the game code is taken from the response's turn field, so
		// every routing check below and in later handlers sees a code; an existing code is never
		// overwritten here.
		if (BemContext.instance.currentGameCode == null
				|| BemContext.instance.currentGameCode.equals("")) {
			BemContext.instance.currentGameCode = rps.getTurn();
		}
		try {
			// Each game family has its own join parser, all fired as event 5; bing reuses the tien
			// len parser, and codes not listed fire nothing.
			if (BemContext.instance.currentGameCode.equals("chan")) {
				Object[] args = KParser2.getJoinChanTableResult(object);
				fireEvent(new KEvent(5, args));
			} else if (BemContext.instance.currentGameCode.equals("phom")
					|| BemContext.instance.currentGameCode.equals("solophom")) {
				Object[] args = KParser2.getJoinPhomTableResult(object);
				fireEvent(new KEvent(5, args));
			} else if (BemContext.instance.currentGameCode.equals("xocdia")) {
				Object[] args = KParser2.getJoinXocdiaTableResult(object);
				fireEvent(new KEvent(5, args));
			} else if (BemContext.instance.currentGameCode.equals("poker")
					|| BemContext.instance.currentGameCode.equals("poker0")
					|| BemContext.instance.currentGameCode.equals("poker2")
					||BemContext.instance.currentGameCode.equals("poker1")
					||BemContext.instance.currentGameCode.equals("poker3")) {
				Object[] args = KParser2.getJoinPokerTableResult(object);
				fireEvent(new KEvent(5, args));
			} else if (BemContext.instance.currentGameCode.equals("bacay")
					|| BemContext.instance.currentGameCode.equals("bacaynew")
					|| BemContext.instance.currentGameCode.equals("bacaychuong")) {
				Object[] args = KParser2.getJoinBacayTableResult(object);
				fireEvent(new KEvent(5, args));
			} else if (BemContext.instance.currentGameCode.equals("lieng")
					|| BemContext.instance.currentGameCode.equals("lieng9p")) {
				Object[] args = KParser2.getJoinLiengTableResult(object);
				fireEvent(new KEvent(5, args));
			} else if (BemContext.instance.currentGameCode.equals("trieuphu")) {
				Object[] args = KParser2.getJoinQuizTableResult(object);
				fireEvent(new KEvent(5, args));
			} else if (BemContext.instance.currentGameCode.equals("tienlenmb")
					|| BemContext.instance.currentGameCode.equals("tienlenmn")
					|| BemContext.instance.currentGameCode.equals("solotienlenmn")
					|| BemContext.instance.currentGameCode.equals("tienlenmnnhatantat")
					|| BemContext.instance.currentGameCode.equals("tienlenmndc")
					|| BemContext.instance.currentGameCode.equals("solotienlenmndc")
					|| BemContext.instance.currentGameCode.equals("sam")
					|| BemContext.instance.currentGameCode.equals("solosam")) {
				Object[] args = KParser2.getJoinTienlenMbTableResult(object);
				fireEvent(new KEvent(5, args));
			} else if (BemContext.instance.currentGameCode.equals("bing")) {

				Object[] args = KParser2.getJoinTienlenMbTableResult(object);
				fireEvent(new KEvent(5, args));
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}
	@SuppressWarnings("unchecked")
	private void speakerRoomResultReceived(Object pkt) {
		try {
			// Expects strings [user name, message]; the UserTicker is built and not kept, so any
			// effect comes from its constructor.
			CommonVectorValue rps = (CommonVectorValue) pkt;
			Vector<String> vString = rps.getLstStringValue();
			String userName = vString.elementAt(0);
			String message = vString.elementAt(1);
			new UserTicker(userName, message);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void getBacayChuongBetRound(Object obj) {
		// Expects ints [position, blind], sent as two longs in event 86.
		CommonVectorValue cvv = (CommonVectorValue) obj;
		long pos = (long) cvv.getLstIntValue().elementAt(0);
		long blind = (long) cvv.getLstIntValue().elementAt(1);
		
		Object[] args = new Object[] { pos,blind };
		fireEvent(new KEvent(86, args));
	}
	private void getBacayChuongConfirmRoundBet(Object obj) {
		// Same layout as getBacayChuongBetRound, fired as event 89.
		CommonVectorValue cvv = (CommonVectorValue) obj;
		long pos = (long) cvv.getLstIntValue().elementAt(0);
		long blind = (long) cvv.getLstIntValue().elementAt(1);
		
		Object[] args = new Object[] { pos,blind };
		fireEvent(new KEvent(89, args));
	}

	private void getBacayChuongStartBlind(Object pkt) {
		CommonVectorValue cvv = (CommonVectorValue) pkt;
		// The first int is read into bean, but the event carries the whole int vector.
		long bean = (Long) cvv.getLstIntValue().elementAt(0);

		Object[] args = new Object[] { cvv.getLstIntValue() };
		fireEvent(new KEvent(88, args));
	}

	/**
	 * Rebuilds the SMS syntax list from scratch each time, so the previous list is discarded even
	 * if parsing fails part way. The strings hold the rate html at index 0, then one triple per
	 * entry; the ints hold four promotion values, then one pair per entry. With 8 ints, (8 - 4) /
	 * 2 gives 2 entries, and entry 1 reads ints 6 and 7 and strings 4, 5 and 6. No event is fired;
	 * readers use BemConfig.
	 */
	private void parseSmsData(Object obj) {
		BemConfig.lstHighSms = new ArrayList<SmsSyntax>();
		CommonVectorValue cvv = (CommonVectorValue) obj;
		Vector<Long> vInt = cvv.getLstIntValue();
		Vector<String> vStr = cvv.getLstStringValue();

		BemConfig.htmlTygia = vStr.elementAt(0);
		BemConfig.kmViettel = (int) (long) vInt.elementAt(0);
		BemConfig.kmMobi = (int) (long) vInt.elementAt(1);
		BemConfig.kmVina = (int) (long) vInt.elementAt(2);
		BemConfig.kmIap = (int) (long) vInt.elementAt(3);

		// after the 4 promotion values: pairs of (service number, km) ints
		// and triples of (syntax, money, tag) strings
		for (int i = 0; i < (vInt.size() - 4) / 2; i++) {
			int serviceNumber = (int) (long) vInt.elementAt(i * 2 + 4);
			int km = (int) (long) vInt.elementAt(i * 2 + 4 + 1);

			String tag = String.valueOf(vStr.elementAt(i * 3 + 1 + 2));
			String money = vStr.elementAt(i * 3 + 1 + 1);

			SmsSyntax st = new SmsSyntax(vStr.elementAt(i * 3 + 1),
					String.valueOf(serviceNumber));
			st.tag = tag;
			st.money = money;
			st.isKm = km;

			BemConfig.lstHighSms.add(st);

		}

	}

	private void parseTheBit(Object obj) {
		// Stores the first string as html and the first int as the promotion value in BemConfig;
		// no event.
		CommonVectorValue cvv = (CommonVectorValue) obj;
		Vector<Long> vInt = cvv.getLstIntValue();
		Vector<String> vStr = cvv.getLstStringValue();
		
		BemConfig.htmlTheBit = vStr.elementAt(0);
		System.out.println("--------------> html bit"+cvv.toString());
		BemConfig.kmBit = (int) (long) vInt.elementAt(0);

	}

	/**
	 * Rebuilds both IAP lists: every int is copied into tygiaIap, and tygiaIapKm is filled only
	 * when there is one string per int, each entry being the rate times the string parsed as an
	 * int. For example ints [100, 200] with strings ["2", "3"] give [200, 600]; with mismatched
	 * counts tygiaIapKm stays empty. No event is fired.
	 */
	private void tygiaIAP(Object pkt) {
		CommonVectorValue rps = (CommonVectorValue) pkt;
		Vector<Long> vLong = rps.getLstIntValue();
		Vector<String> vString = rps.getLstStringValue();
		System.out.println("ti gia iap =" + rps);
		BemConfig.tygiaIap = new ArrayList<Long>();
		BemConfig.tygiaIapKm = new ArrayList<Long>();
		for (int i = 0; i < vLong.size(); i++) {

			BemConfig.tygiaIap.add(vLong.get(i));
			if (vString != null && vString.size() == vLong.size()) {

				int ratio = Integer.parseInt(vString.elementAt(i));
				BemConfig.tygiaIapKm.add(vLong.get(i) * ratio);

				System.out
						.println("-------IapKm|>>>>>>> "
								+ String.valueOf(BemConfig.tygiaIapKm
										.get(i)));
			}
		}

	}

	@SuppressWarnings("unchecked")
	private void pokerrebuyin(Object obj) {
		CommonVectorValue rps = (CommonVectorValue) obj;
		Vector<Long> vInt = rps.getLstIntValue();

		Object[] args = new Object[] { vInt.elementAt(0), vInt.elementAt(1) };
		fireEvent(new KEvent(516, args));
	}

	private void getInterest(Object ob) {

		CommonVectorValue rps = (CommonVectorValue) ob;
		Vector<Long> vInt = rps.getLstIntValue();
		Vector<String> vString = rps.getLstStringValue();
		String title=vString.elementAt(0);
		List<Integer> lst_vip = new ArrayList<Integer>();
		List<String> lst_s3 = new ArrayList<String>();
		for(int i = 0;i < vInt.size(); i++) {
			int tmp = 0;
			tmp = (new Long(vInt.get(i))).intValue();
			lst_vip.add(tmp);
		}
		for(int i = 1;i < vString.size(); i++) {
			String tmp = vString.elementAt(i);
			lst_s3.add(tmp);
		}
		BemConfig.interest_html= Util.getInterestHtml(title,lst_vip,lst_s3);
	}
	private void hoidapReceive(Object obj) {

		// Forwards the raw object as event 30001.
		fireEvent(new KEvent(30001, obj));
	}

	// ************************** CHAN EVENT
	// ***************************************************

	public void chanUReceived(Object obj) {
		// Most chan handlers below fire an event numbered like their service (235, 242, 243, 237,
		// 234, 240, 238); this one keeps service 63 as event 63.
		Object[] args = KParser2.getChanUResult(obj);
		fireEvent(new KEvent(63, args));
	}

	public void chiubaiReceived(Object obj) {
		Object[] args = KParser2.getChanChiuBaiResult(obj);
		fireEvent(new KEvent(235, args));
	}

	public void bochiuReceived(Object obj) {
		Object[] args = KParser2.getChanBoChiuResult(obj);
		fireEvent(new KEvent(242, args));
	}

	public void duoibaiReceived(Object obj) {
		Object[] args = KParser2.getChanDuoiBaiResult(obj);
		fireEvent(new KEvent(243, args));
	}

	public void chanXemnocReceived(Object obj) {
		Object[] args = KParser2.getChanXemnocResult(obj);
		fireEvent(new KEvent(237, args));

	}

	public void chanbibaoReceived(Object obj) {
		Object[] args = KParser2.getChanBiBaoResult(obj);
		fireEvent(new KEvent(234, args));
	}

	public void chanXuongUReceived(Object obj) {
		Object[] args = KParser2.getChanXuongUResult(obj);
		fireEvent(new KEvent(240, args));
	}

	private void chanlawReceived(Object obj) {

		try {
			CommonVectorValue rps = (CommonVectorValue) obj;
			Vector<Long> vInt = rps.getLstIntValue();

			// The law id is the first int, narrowed to int and sent as event 236.
			int lawId = (int) (long) vInt.elementAt(0);
			fireEvent(new KEvent(236, new Object[] { new Integer(
					lawId) }));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void confirmChanU(Object obj) {
		// Reuses event 16, which guiReceived sends for other games, so event 16 listeners must
		// read the arguments by the current game.
		Object[] args = KParser2.getConfirmChanU(obj);
		fireEvent(new KEvent(16, args));
	}

	public void chanFeedChickenKoin(Object obj) {
		Object[] args = KParser2.getChanFeedChickenKoinResult(obj);
		fireEvent(new KEvent(238, args));
	}

}
