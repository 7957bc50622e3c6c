/*
 * Turns each client action into a numbered service request, queues it for the output thread, and
 * routes incoming events to registered listeners. Most public methods pack their arguments into a
 * CommonVectorValue, CommonInt or CommonString in a fixed positional order, then pass the service
 * number and that message to sendPackage, which serializes them into a K2Packet. connect must
 * succeed before any request leaves: until it creates outputThread, each sendPackage call drops
 * its packet without an error. Events fired while no listener is registered wait in lstTempEvent
 * until addEventListener drains them. The login and registration methods also read and write the
 * shared BemContext.instance and BemConfig values.
 */
package htg.beme.tienlen.net;

import htg.beme.tienlen.BemConfig;
import htg.beme.tienlen.BemContext;
import htg.beme.tienlen.Util;
import htg.beme.tienlen.gambling.CardMapper;
import htg.beme.tienlen.proto.CommonInt;
import htg.beme.tienlen.proto.CommonString;
import htg.beme.tienlen.proto.CommonVectorValue;
import htg.beme.tienlen.proto.PhomListBo;
import htg.beme.tienlen.util.KLog;

import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Vector;

import net.jarlehansen.protobuf.javame.AbstractOutputWriter;

public class K2P{
	/**
	 * fireEvent asks these listeners newest first. The Vector is also the lock held around every
	 * change to it and around every access to lstTempEvent.
	 */
	public Vector<IKEventListener> listeners = new Vector<IKEventListener>();
	/**
	 * Holds events fired while the listener list was empty. They are drained in arrival order by
	 * the next addEventListener call.
	 */
	private Queue<KEvent> lstTempEvent = new LinkedList<KEvent> ();

	/**
	 * Both threads are created only by a successful connect and stay null until then, which is
	 * what makes sendPackage drop requests before connecting.
	 */
	InputThread inputThread;
	OutputThread outputThread;
	/**
	 * Created once in the constructor, so isConnected and disConnect can run before connect
	 * without a handler existing yet.
	 */
	SocketHandler socketHandler;

	public K2P() {
		socketHandler = new SocketHandler();
	};
	
	public void pokerPingToStart() {
		sendPackage(517);
	}
	
	public void getMissonNewStyle(){
		sendPackage(3505);
	}
	
	public void sendCommonFacebook(String facebookID, String token){
		// A null ID or token is sent as an empty string, so the vector always carries exactly two
		// positional string entries.
		CommonVectorValue cvv1 = CommonVectorValue.newBuilder().addElementLstStringValue(facebookID == null ? "" : facebookID).addElementLstStringValue(token == null ? "" : token).build();
		sendPackage(3605, cvv1);
	}
	
	public void tygiaIAP(String packagename){
		
		
		// The platform string comes first and the package name second, as two string elements.
		CommonVectorValue cvv = CommonVectorValue.newBuilder().addElementLstStringValue("android").addElementLstStringValue(packagename).build();
		sendPackage(20004, cvv);
	}
	
	
	public void verify(String pakageName,String productId,String token){
		
		// The purchase details travel as one JSON-formatted string, which is the only element of
		// the vector, rather than as separate elements.
		String str = "{\"clientId\":\"1\"," +
						"\"clientSecret\":\"1\"," +
						"\"packageName\":\""+pakageName+"\"" +
						",\"productId\":\""+productId+"\"" +
						",\"purchaseToken\":\""+token+"\"" +
								"}";

		CommonVectorValue cvv = CommonVectorValue.newBuilder().addElementLstStringValue(str).build();
		System.out.println("-------verify ="+str);
		sendPackage(3008, cvv);
	}
	
	public void getHighSms(String carrier){
		// Sends four strings in this order: carrier, then the CP, SUBCP and PACKAGE_NAME values
		// read from BemConfig.
		CommonVectorValue cvv = CommonVectorValue.newBuilder().addElementLstStringValue(carrier).addElementLstStringValue(BemConfig.CP).addElementLstStringValue(BemConfig.SUBCP).addElementLstStringValue(BemConfig.PACKAGE_NAME).build();
		sendPackage(3011, cvv);
	}
	
	public void getTheBit(){
		sendPackage(20005);
	}
	
	public void getMoreGame(){
		sendPackage(3508);
	}
	
	public void getMoneyForMoreGame(String packagename){
		CommonVectorValue cvv = CommonVectorValue.newBuilder().addElementLstStringValue(packagename).build();
		sendPackage(3509, cvv);
	}
	
	/**
	 * Returns the lowercase hexadecimal MD5 of source, always 32 characters on success. Any
	 * exception, including the NullPointerException a null source causes, is swallowed and turns
	 * into an empty string.
	 */
	public static String getMD5(String source){
    	try {
			
		

		    String s;
		    
			MessageDigest mdEnc = MessageDigest.getInstance("MD5");
			mdEnc.update(source.getBytes(), 0, source.length());
			// The signum 1 makes the digest a non-negative number, so digests whose top bit is set
			// print without a minus sign. toString(16) still drops leading zero nibbles, which the
			// loop below puts back.
			s = new BigInteger(1, mdEnc.digest()).toString(16);
			// Encrypted string might be less than 32,
			// this will add 0 to the front of the string until it is 32
			while (s.length() < 32) {
				// Make the string 32
				s = "0" + s;
			}
			return s;
		} catch (Exception e) {
			return "";
		}
    }
	
	public void pokercheck() {
		sendPackage(506);
	}
	
	public void pokercall() {
		sendPackage(507);
	}
	
	public void pokerfold() {
		sendPackage(510);
	}
	
	
	public void pokerbet(long bet) {
		CommonVectorValue cvv = CommonVectorValue.newBuilder()
		.addElementLstIntValue(bet).build();
		// The amount is the only int element of the vector. pokerraise below uses the same layout
		// under its own service.
		sendPackage(508, cvv);
	}
	
	public void pokerraise(long raise) {
		System.out.println("--------raise="+raise);
		CommonVectorValue cvv = CommonVectorValue.newBuilder()
		.addElementLstIntValue(raise).build();
		sendPackage(509, cvv);
	}
	
	public void pokerbuyin(long buyin, int pos, int auto) {
		// Int order is buy-in amount, seat position, then the auto flag, all in one int list.
		CommonVectorValue cvv = CommonVectorValue.newBuilder()
		.addElementLstIntValue(buyin)
		.addElementLstIntValue(pos)
		.addElementLstIntValue(auto)
		.build();
		sendPackage(500, cvv);
	}
	public void hoidapRequest(int line,int size,String timeMax){
		// The two ints (line, size) go in the int list and timeMax in the string list.
		CommonVectorValue cvv = CommonVectorValue.newBuilder()
				.addElementLstIntValue(line)
				.addElementLstIntValue(size)
				.addElementLstStringValue(timeMax)
				.build();
		sendPackage(30001, cvv);
	}
	public void hoidapSend(String messanger){
		CommonVectorValue cvv = CommonVectorValue.newBuilder()
				.addElementLstStringValue(messanger)
				.build();
		sendPackage(30000, cvv);
	}
	
	public void pokerstandup() {
		sendPackage(501);
	}
	
	
	/**
	 * Concatenates every ID, with no separator, between a fixed prefix and suffix, hashes the
	 * result with getMD5, and sends the hash as the first string followed by each ID in list
	 * order. Example: IDs "a" and "b" give [hash(prefix + "ab" + suffix), "a", "b"]. An empty list
	 * still sends one element, the hash of the markers alone.
	 */
	public void fbMoney(ArrayList<String> fbids) {

		String uss = "FAM";
		for (int i=0 ; i<fbids.size() ; i++)
		{
			uss += fbids.get(i);
		
			
		}
		uss += "MAF";
		String md5 = getMD5(uss);
		Vector<String> vt = new Vector<String>()	;
		vt.add(md5);
		for (int i=0 ; i<fbids.size() ; i++)
		{
			vt.add(fbids.get(i));
			
		}
		
		CommonVectorValue cvv = CommonVectorValue.newBuilder()
		.setLstStringValue(vt).build();
		sendPackage(3009, cvv);
	}
	
	//xóc đĩa
	
	public void setXocdiaDeposit(int chanle, long deposit){
		// chanle goes first and deposit second in the int list. setXocdiaDeposit2 uses the same
		// layout under service 204.
		CommonVectorValue rq = CommonVectorValue.newBuilder()
		.addElementLstIntValue(chanle)
		.addElementLstIntValue(deposit)
		.build();
		sendPackage(202, rq);
	}
	
	public void lamcai() {
		sendPackage(208);
	}
	public void getKetqua() {
		sendPackage(209);
	}
	
	public void huycuoc() {
		sendPackage(199);
	}
	
	public void gapdoi() {
		sendPackage(197);
	}	
	
	public void datlai() {
		sendPackage(198);
	}
	
	public void setXocdiaDeposit2(int chanle, long deposit){
		CommonVectorValue rq = CommonVectorValue.newBuilder()
		.addElementLstIntValue(chanle)
		.addElementLstIntValue(deposit)
		.build();
		sendPackage(204, rq);
	}
	
	public void setCaiHo(int type){
		// genIntProto widens the int to long, so the value arrives as a CommonInt.
		sendPackage(206, genIntProto(type));
	}
	/*
	 * Maubinh
	 * base on service
	 * 86 - Player Bet
	 * 89 - Player Confirm bet round
	 */
	public void betRound(int pos, long deposit){
		CommonVectorValue cvv = CommonVectorValue.newBuilder().addElementLstIntValue(pos)
		.addElementLstIntValue(deposit).build();
		sendPackage(86, cvv);
	}
	
	public void confirmBetRound(int pos){
		CommonVectorValue cvv = CommonVectorValue.newBuilder().addElementLstIntValue(pos).build();
		sendPackage(89, cvv);
	}
	
	public void lstblind(){
		sendPackage(152);
	}
	
	
	/**
	 * Unlike the other requests, the raw bytes go into the packet as they are, with no protobuf
	 * wrapping. Failures are printed and not rethrown.
	 */
	public void sendImage(byte[] arrByte){
		try{
			K2Packet pkt = new K2Packet(3003,arrByte);
			if (outputThread != null)
				outputThread.queueMessage(pkt);
		}catch (Exception ex){ 
			ex.printStackTrace();
		}
	}
	
	public void buyAvatar(int imageID,String url){
		// Shares service 251 with buyNewAvatar but sends one image ID plus a URL string instead of
		// a list of IDs.
		CommonVectorValue cvv = CommonVectorValue.newBuilder().addElementLstIntValue(imageID)
		.addElementLstStringValue(url).build();
		sendPackage(251, cvv);		
	}
	
	public void quickTabke(String gameCode ){
		CommonString common = CommonString.newBuilder().setValue(gameCode).build();
		sendPackage(351, common);
	}
	
	public void quickplay(int quick ){
		CommonInt ci = CommonInt.newBuilder().setValue(quick).build();
		sendPackage(91, ci);
	}
	
	public void confirmRateStore(int num, String Fb_id){
		// A null Fb_id becomes an empty string so the string list keeps its single slot.
		CommonVectorValue ci = CommonVectorValue.newBuilder().addElementLstIntValue(num).addElementLstStringValue(Fb_id == null ? "" : Fb_id).build();
		sendPackage(3504, ci);
	}
	public void getmission(){
		sendPackage(3500);
	}
	
	public void getNapMessage(){
		sendPackage(3006);
	}
	
	public void getNapInfo(){
		sendPackage(3007);
	}
	public void searchFriend(int gender, String username){
		CommonVectorValue.Builder builder = CommonVectorValue.newBuilder();
		builder.addElementLstIntValue(gender);
		builder.addElementLstStringValue(username);
		
		sendPackage(83, builder.build());
	}
	
	/*
	 * Avatar captcha
	 * get the new avatar to render captcha
	 */
	
	public void getCaptra()
	{
		// Always sends the constant 20, because callers cannot pass a value.
		CommonInt common = CommonInt.newBuilder().setValue(20).build();
		sendPackage(20000, common);
	}
	
	
	/*
	 * based on service
	 * Table Creating: 350
	 */
	
	public void createTableChan(long deposit, int numPlayer, String pass, String gameCode, int theloai){
		System.out.println("the loai:"+theloai);
		CommonVectorValue.Builder builder = CommonVectorValue.newBuilder();
		builder.addElementLstIntValue(numPlayer);
		builder.addElementLstIntValue(deposit);
		builder.addElementLstIntValue(theloai);
		builder.addElementLstStringValue(gameCode);
		builder.addElementLstStringValue(pass==null ? "" : pass);
		sendPackage(350, builder.build());
	}
	
	
	public void createTable(long deposit, int numPlayer, String pass, String gameCode){
		CommonVectorValue.Builder builder = CommonVectorValue.newBuilder();
		// Ints are player count then deposit, and strings are game code then password. A null
		// password is sent as an empty string.
		builder.addElementLstIntValue(numPlayer);
		builder.addElementLstIntValue(deposit);
		builder.addElementLstStringValue(gameCode);
		builder.addElementLstStringValue(pass==null ? "" : pass);
		sendPackage(350, builder.build());
	}
	
	public void get5Messages(){
		sendPackage(46);
	}
	
	public void getTyGia(){
		sendPackage(20001);
	}
	
	
	
	public void updateGender(int gen){
		sendPackage(41, genIntProto(gen));
	}
	
	public void rejointable(){
		sendPackage(222);
	}
	
	/*
	 * based on service number
	 * get info from server when client is running
	 * service: 150
	 */
	public void getInitConfig(String version, String cp){
		try{
			// Strings go in the order cp, version, then the fixed platform text. The overload
			// below sends the same three and appends subcp as a fourth.
			CommonVectorValue request = CommonVectorValue.newBuilder().addElementLstStringValue(cp).addElementLstStringValue(version).addElementLstStringValue("ANDROID").build();
		
			sendPackage(150, request);
		}catch (Exception ex){
			ex.printStackTrace();
		}
	}
	
	/*
	 * based on service number
	 * get info from server when client is running
	 * service: 150
	 */
	public void getInitConfig(String version, String cp, String subcp){
		try{
			CommonVectorValue request = CommonVectorValue.newBuilder().addElementLstStringValue(cp).addElementLstStringValue(version).addElementLstStringValue("ANDROID").addElementLstStringValue(subcp).build();
			System.out.println("SUP CP="+subcp);
			sendPackage(150, request);
		}catch (Exception ex){
			ex.printStackTrace();
		}
	}
	
	public void sendPong(){
		sendPackage(253);
	}
	/*
	 * based on service
	 * Get list avatar
	 * service: 18
	 */
	public void getListAvatar(){
		sendPackage(18);
	}
	
	/*
	 * based on service number
	 * Resgiter nominal
	 * service: 0
	 */
	public void register(String username, String password, String sessionId, String captra, String phone, String reg){
		try{
			// Builds a hash over username, BemConfig.IMEI and captra wrapped in two fixed markers.
			// The hash is sent as the twelfth and last string, after the fixed version and
			// platform strings and the BemConfig values.
			String tmp = "td13" + username + BemConfig.IMEI + captra + "31dt";            
			String md5 = getMD5(tmp) ;
			
			System.out.println("IMEI ="+BemConfig.IMEI);
		CommonVectorValue rq = CommonVectorValue.newBuilder().addElementLstStringValue(username)
		.addElementLstStringValue(password)
		.addElementLstStringValue(sessionId)
		.addElementLstStringValue(captra)
		.addElementLstStringValue(phone)
		.addElementLstStringValue(reg)
		.addElementLstStringValue("3.7.4")
		.addElementLstStringValue("ANDROID")
		.addElementLstStringValue(BemConfig.CP)
		.addElementLstStringValue(BemConfig.IMEI)
		.addElementLstStringValue(BemConfig.INVITING_REFERRER)
		.addElementLstStringValue(md5)
		.build()
		;
		sendPackage(0, rq);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/*
	 * Based on service number
	 * Check username validation. Availability
	 * service: 36
	 */
	public void checkUsername(String username){
		sendPackage(36, genStringProto(username));
	}
	
	/*
	 * based on service number
	 * Get user information
	 * Service number: 10
	 */
	public void requestUserInfo(String username){
		sendPackage(10, genStringProto(username));
	}
	
	/*
	 * based on service number
	 * Get list top users
	 * service: 45
	 */
	public void requestTopUser(int type){
		sendPackage(45, genIntProto(type));
	}
	
	
	public void requestTopUser(String game){
		sendPackage(45, genStringProto(game));
	}
	
	
	/*
	 * based on service number
	 * login
	 * service: 1
	 */
	public void login(String user, String password){
		// Only stores the credentials and sends service 1 without a body. transmitAuth later reads
		// these BemContext fields, so login must run first or transmitAuth uses whatever values
		// were stored before.
		BemContext.instance.username = user;
		BemContext.instance.password = password;
		
		sendPackage(1);
	}
	
	public void choithu(){
		CommonVectorValue authRq = CommonVectorValue.newBuilder().addElementLstStringValue("ANDROID").build();
		
		sendPackage(90, authRq);
	}
	
	/*
	 * based on service number
	 * client's logout 
	 * service : 7
	 */
	public void logout(){
		sendPackage(7);
	}
	
	/*
	 * based on service number
	 * method to authen user login with the seed code from server
	 * service : 1
	 */
	public void transmitAuth(int seedCode){
		
		KLog.log("send 1111");
		// The stored password goes through Util.encryptNew together with seedCode, and only that
		// result is placed in the request.
		String pass = Util.encryptNew(BemContext.instance.password, seedCode);
		KLog.log("send 222");
		// Sends nine strings in this order: username, the encrypted password, version, two
		// platform strings, CP, SUBCP, IMEI and IMEI_OLDER.
		CommonVectorValue authRq = CommonVectorValue.newBuilder()
										.addElementLstStringValue(BemContext.instance.username)
										.addElementLstStringValue(pass + "")
										.addElementLstStringValue("3.7.4")
										.addElementLstStringValue("Android")
										.addElementLstStringValue("ANDROID")
										.addElementLstStringValue(BemConfig.CP)
										.addElementLstStringValue(BemConfig.SUBCP)
										.addElementLstStringValue(BemConfig.IMEI)
										.addElementLstStringValue(BemConfig.IMEI_OLDER)
											
										.build();
		KLog.log("send 3333");
		sendPackage(1, authRq);						
	}
	
	/*
	 * based on service number
	 * user buy more avatars
	 * service: 251
	 */
	public void buyNewAvatar(int[] avatarId){
		CommonVectorValue.Builder builder = CommonVectorValue.newBuilder();
		// Adds one int element per ID, so an empty array sends an empty vector under service 251.
		for(int i = 0; i < avatarId.length; i++)
			builder.addElementLstIntValue(avatarId[i]);
		
		CommonVectorValue request = builder.build();
		sendPackage(251, request);
	}
	
	/*
	 * based on service number
	 * user buy item from store
	 * service: 262
	 */
	public void buyItem(int id, int quantity){
		CommonVectorValue request = CommonVectorValue.newBuilder().addElementLstIntValue(id)
										.addElementLstIntValue(quantity).build();
		sendPackage(262, request);
	}
	
	/*
	 * based on service number
	 * get list friends of user
	 * service: 30
	 */
	public void getListFriend(String username){
		CommonString rq = CommonString.newBuilder().setValue(username).build();
		sendPackage(30, rq);
	}
	
	public void getListFbFriend(){
		sendPackage(26);
	}
	
	
	/*
	 * based on service number
	 * send feedback to server
	 * service: 151
	 */
	public void sendFeedback(String text){
		sendPackage(151, genStringProto(text));
	}

	
	/*
	 * based on service number
	 * user change password
	 * service: 33
	 */
	public void changePass(String newPass){
		CommonVectorValue rq = CommonVectorValue.newBuilder().addElementLstStringValue(newPass).build();
		sendPackage(33, rq);
	}
	
	public void napTheCao(String issuer, String cardCode, String cardSerial){
		// The serial is placed before the code, the reverse of the parameter order. A fixed "0" is
		// appended as the fourth string.
		CommonVectorValue rq = CommonVectorValue.newBuilder().addElementLstStringValue(issuer)
								.addElementLstStringValue(cardSerial)
								.addElementLstStringValue(cardCode)
								.addElementLstStringValue("0").build();
		sendPackage(38, rq);
	}
	
	public void getEvents(){
		sendPackage(22);
	}
	
	/*
	 * based on service
	 * get my items
	 * service: 263
	 */
	public void getMyItem(){
		sendPackage(263);
	}
	
	/*
	 * base on
	 * get a table randomly
	 * service 68
	 */
	public void getRandomTable(){
		sendPackage(68);
	}
	
	
	
	/*
	 * based on service
	 * get my message
	 * service: 12
	 */
	public void getMessage(int type, int pageId){
		CommonVectorValue rq = CommonVectorValue.newBuilder().addElementLstIntValue(type)
							   .addElementLstIntValue(pageId).build();
		sendPackage(12, rq);
	}
	
	/*
	 * based on service
	 * make a friend request
	 * service: 15
	 */
	public void makeFriend(String username){
		sendPackage(15, genStringProto(username));
	}
	
	/*
	 * based on service
	 * confirm or deny friend request
	 * service 16
	 */
	public void replyMakeFriendRequest(String username, boolean accepted){
		// The boolean is encoded as the int 1 or 0, and the username travels in the string list.
		CommonVectorValue rq = CommonVectorValue.newBuilder().addElementLstIntValue(accepted ? 1 : 0)
											.addElementLstStringValue(username)
											.build();
		sendPackage(16, rq);
	}
	
	
	/*
	 * based on service number
	 * delete a friend
	 * service 17
	 */
	public void deleteFriend(String username){
		sendPackage(17, genStringProto(username));
	}
	
	/*
	 * based on
	 * join table quickly
	 * service 51
	 */
	public void joinTableQuick(int roomId, int tableId){
		System.out.println("-------------joint11 ="+tableId+"|"+roomId);
		// Sends roomId then tableId as ints, plus an empty password string. The overload below is
		// identical but passes the caller's password.
		CommonVectorValue rq = CommonVectorValue.newBuilder().addElementLstIntValue(roomId)
															 .addElementLstIntValue(tableId)
															 .addElementLstStringValue("")
															 .build();
		sendPackage(51, rq);
	}
	public void joinTableQuick(int roomId, int tableId, String pwd){
		System.out.println("-------------joint ="+tableId+"|"+roomId);
		CommonVectorValue rq = CommonVectorValue.newBuilder().addElementLstIntValue(roomId)
															 .addElementLstIntValue(tableId)
															 .addElementLstStringValue(pwd)
															 .build();
		sendPackage(51, rq);
	}
	
	/*
	 * based on service
	 * send message to user
	 * service 11
	 */
	public void sendMessage(String username, String message){
		// The message precedes the username, the reverse of the parameter order. The
		// three-argument overload appends the title as a third string.
		CommonVectorValue rq = CommonVectorValue.newBuilder().addElementLstStringValue(message).addElementLstStringValue(username).build();
		sendPackage(11, rq);
	}
	
	public void sendMessage(String username, String message, String title){
		CommonVectorValue rq = CommonVectorValue.newBuilder().addElementLstStringValue(message)
														   .addElementLstStringValue(username)
														   .addElementLstStringValue(title)
														   .build();
		sendPackage(11, rq);
	}
	
	/*
	 * based on service
	 * read a message
	 * service 21
	 */
	public void readMessage(int id){
		sendPackage(21, genIntProto(id));
	}
	
	/*
	 * based on service
	 * delete a message
	 * service 13
	 */
	public void deleteMessage(int id){
		sendPackage(13, genIntProto(id));
	}
	
	/*
	 * based on service number
	 * config mail setting
	 * service 35
	 */
	public void mailSetting(int config){
		sendPackage(35, genIntProto(config));
	}
	
	
	/*
	 * based on service number
	 * get list of rooms (tables)
	 * service 354
	 */
	public void getListRoom(String game){
		// Delegates to joinRoom(String), so listing rooms and joining a game's room are the same
		// service 354 request.
		joinRoom(game);
	}
	
	
	/*
	 * based on service number
	 * join into a room
	 * service 3
	 */
	public void joinRoom(int roomId){
		sendPackage(3, genIntProto(roomId));
	}
	
	/*
	 * based on service number
	 * join into a room
	 * service 354
	 */
	public void joinRoom(String game){
		sendPackage(354, genStringProto(game));
	}
	
	
	/*
	 * based on service number
	 * attempt to leave a room
	 * service 4
	 */
	public void leaveRoom(){
		sendPackage(4);
	}
	
	public void joinTable(int tableId){
		joinTable(tableId, "");
	}
	
	
	/*
	 * based on service number
	 * join a table
	 * service 51
	 */
	public void joinTable(int tableId, String pwd){
		// Uses service 51 like joinTableQuick, but the int list holds only tableId, with no room
		// ID ahead of it.
		CommonVectorValue rq = CommonVectorValue.newBuilder().addElementLstIntValue(tableId).addElementLstStringValue(pwd).build();
		sendPackage(51, rq);
	}
	
	/*
	 * based on service number
	 * send chat message
	 * service: 50
	 */
	public void sendChatMessage(String message){
		sendPackage(50, genStringProto(message));
	}
	
	/*
	 * send a message to the room
	 * service: the given type
	 */
	public void speakerRoom(String message, int type){
		// The caller supplies the service number directly, so any string-only service can be
		// reached through this method.
		sendPackage(type, genStringProto(message));
	}
	
	/*
	 * based on service number
	 * set deposite of table
	 * service: 70
	 */
	public void setDeposite(long deposit){
		sendPackage(70, genIntProto(deposit));
	}
	
	public void setTablePassword(String pwd){
		sendPackage(73, genStringProto(pwd));
	}
	
	/*
	 * based on service number
	 * invite a player to table
	 * service 67
	 */
	public void invitePlayer(String username){
		sendPackage(67, genStringProto(username));
	}
	
	
	/*
	 * based on service number
	 * kick a player from table
	 * service 60
	 */
	public void kickPlayer(String username){
		sendPackage(60, genStringProto(username));
	}
	
	
	/*
	 * based on service number
	 * set number of player in table
	 * service 74
	 */
	public void setNumPlayer(int numPlayer){
		sendPackage(74, genIntProto(numPlayer));
	}
	
	
	/*
	 * based on service number
	 * get list invite player
	 * service 87
	 */
	public void getListInvitePlayer(){
		// Always sends the value 0 as its int body.
		sendPackage(87, genIntProto(0));
	}
	
	
	/*
	 * based on service number
	 * leave a table
	 * service 52
	 */
	public void leaveTable(){
		sendPackage(52);
	}
	
	/*
	 * based on service number
	 * request list of tables in a room
	 * service 5
	 */
	public void listTable(int roomId){
		sendPackage(5, genIntProto(roomId));
	}
	
	/*
	 * based on service
	 * player toggle's notify
	 * service number 53
	 */
	public void toggleReadyStatus(){
		sendPackage(53);
	}
	
	/*
	 * based on service number
	 * players request to start match
	 * service number 54
	 */
	public void start(){
		sendPackage(54);
	}
	
	
	public void bacayFlipCard(Vector vCardId){
		// convertVectorInt unboxes each element as an Integer, so a raw Vector holding anything
		// else fails with a ClassCastException before anything is queued.
		CommonVectorValue rq = CommonVectorValue.newBuilder().setLstIntValue(convertVectorInt(vCardId)).build();
		sendPackage(200, rq);
	}
	
	/*
	 * based on service
	 * change ruler of table
	 * service 79
	 */
	public void bacayChangeRuler(int type){
		CommonInt ci = CommonInt.newBuilder().setValue(type).build();
		sendPackage(79, ci);
	}
	
	
	public void bacayShowAll(){
		sendPackage(80);
	}
	
	public void bacayStartNewGame(){
		sendPackage(81);
	}
	
	
	public void goisam(int number){
		sendPackage(85, genIntProto(number));
	}
	
	/*
	 * Based on Service
	 * Quiz start game and set number questions in match  
	 * service 211
	 */
	public void quizSetNumQuestion(int number) {
		sendPackage(211, genIntProto(number));
	}
	
	public void answerQuiz(int answerId, int questionId) {
		// questionId is placed first and answerId second, the reverse of the parameter order.
		CommonVectorValue rq = CommonVectorValue.newBuilder().addElementLstIntValue(questionId).addElementLstIntValue(answerId).build();
		sendPackage(210, rq);
	}
	
	public void tienlenMbSkipTurn(){
		sendPackage(72);
	}
	
	public void tienlenMnSuperWin(Vector vCardId){
		// Card IDs pass through CardMapper.convertCardRenderToTienLen rather than the plain
		// widening in convertVectorInt that the other games use.
		CommonVectorValue rq = CommonVectorValue.newBuilder().setLstIntValue(CardMapper.convertCardRenderToTienLen(vCardId)).build();
		sendPackage(77, rq);
	}
	
	public void tienlenMbdropCard(Vector vCardId){
		CommonVectorValue rq = CommonVectorValue.newBuilder().setLstIntValue(CardMapper.convertCardRenderToTienLen(vCardId)).build();
		// Shares service 57 with phomDropCard, but sends a list of mapped cards where phomDropCard
		// sends a single int.
		sendPackage(57, rq);
	}
	
	
	public void maubinhSortCardDone(Vector vCardId){
		CommonVectorValue cvl = CommonVectorValue.newBuilder().setLstIntValue(convertVectorInt(vCardId)).build();
		sendPackage(98, cvl);
	}
	
	public void liengTo(long money){
		CommonInt cvl = CommonInt.newBuilder().setValue(money).build();
		sendPackage(76, cvl);
	}
	
	public void liengUpBo(){
		sendPackage(78);
	}
	
	public void drawCard(){
		sendPackage(55);
	}
	
	public void denyGuiBai(){
		// Uses service 61 like guiBai, but with a single int 0 instead of a card list.
		sendPackage(61, genIntProto(0));
	}
	
	public void guiBai(Vector vCardId){
		CommonVectorValue rq = CommonVectorValue.newBuilder().setLstIntValue(convertVectorInt(vCardId)).build();
		sendPackage(61, rq);
	}
	
	public void phomDropCard(int cardId){
		sendPackage(57, genIntProto(cardId));
	}
	
	
	/**
	 * Packs each inner Vector of card IDs as its own CommonVectorValue inside a PhomListBo,
	 * exactly as haPhom does, but sends under service 63, the number chanu also uses without a
	 * body.
	 */
	public void u(Vector vPhoms){
		PhomListBo.Builder builder = PhomListBo.newBuilder();
		for(int i = 0; i < vPhoms.size(); i++){
			Vector vPhom = (Vector)vPhoms.elementAt(i);
			CommonVectorValue phomProto = CommonVectorValue.newBuilder().setLstIntValue(convertVectorInt(vPhom)).build();
			builder.addElementListPhom(phomProto);
		}
		
		sendPackage(63, builder.build());
		
	}
	
	
	public void catchCard(Vector vCardId){
		CommonVectorValue rq = CommonVectorValue.newBuilder().setLstIntValue(convertVectorInt(vCardId)).build();
		sendPackage(56, rq);
	}
	
	public void haPhom(Vector vPhoms){
		PhomListBo.Builder builder = PhomListBo.newBuilder();
		for(int i = 0; i < vPhoms.size(); i++){
			Vector vPhom = (Vector)vPhoms.elementAt(i);
			CommonVectorValue phomProto = CommonVectorValue.newBuilder().setLstIntValue(convertVectorInt(vPhom)).build();
			builder.addElementListPhom(phomProto);
		}
		
		sendPackage(58, builder.build());
	}
	
	private CommonString genStringProto(String str){
		return CommonString.newBuilder().setValue(str).build();
	}
	
	private CommonInt genIntProto(long value){
		return CommonInt.newBuilder().setValue(value).build();
	}
	
	/*
	 * Present the methods of networking
	 */
	
	/*
	 * send package without content
	 */
	private void sendPackage(int serviceId){
		// When connect has not yet created outputThread, the packet is discarded and the caller
		// gets no error. Otherwise it is only queued, and the output thread sends it later.
		K2Packet pkt = new K2Packet(serviceId);
		if (outputThread != null)
			outputThread.queueMessage(pkt);
	}
	
	/*
	 * send package with content
	 */
	private void sendPackage(int serviceId, AbstractOutputWriter request){
		try{
			// Serialization or packet errors are printed and swallowed, so callers never learn
			// that a request was not queued.
			K2Packet pkt = new K2Packet(serviceId,request.toByteArray());
			if (outputThread != null)
				outputThread.queueMessage(pkt);
		}catch (Exception ex){ 
			ex.printStackTrace();
		}
	}
	
	/**
	 * socketHandler.open may throw IOException to the caller. New threads are built only when the
	 * connected flag ends up true, so a failed open leaves any earlier thread references
	 * untouched.
	 */
	public synchronized void connect() throws IOException{
		socketHandler.open();
		if(socketHandler.connected){
			inputThread = new InputThread(socketHandler, this);
			outputThread = new OutputThread(socketHandler);
			KLog.log("----- Connect ok");
			
			// connection established event
			fireEvent(new KEvent(123654));
		}
	}
	
	public void disConnect(){
		KLog.log("----------- CALL disconnect of K2P");
		try{
			// The flag is cleared first so isConnected reports false at once. A single try covers
			// every step, so an exception in one step skips the steps after it.
			if(socketHandler!=null) socketHandler.connected = false;
			if(socketHandler!=null) socketHandler.close();
			if(inputThread!=null) inputThread.stopThread();
			if(outputThread!=null) outputThread.stopThread();
		}catch(Exception ex){
		}
	}
	
	public boolean isConnected(){
		// With no handler this reports false instead of throwing.
		if(socketHandler!=null) return socketHandler.connected;
		return false;
	}
	
	public void addEventListener(IKEventListener listener){
		synchronized(listeners){
			// Duplicate registrations are ignored. The drain below still runs even when the
			// listener was already present.
			if (!listeners.contains(listener))
				listeners.addElement(listener);
			
			// Every pending event goes only to this listener, whatever its dispatch returns, and
			// the queue ends up empty.
			while(lstTempEvent.size()>0){
				KEvent event = lstTempEvent.poll();
				listener.dispatch(event);
				KLog.log("--------- Process temp event");
			}
		}
	}
	
	
	
	public void removeEventListener(IKEventListener listener){
		synchronized(listeners){
			if (listeners.contains(listener))
				listeners.removeElement(listener);
		}
	}
	
	/**
	 * Listeners are asked from the newest to the oldest, and the loop stops at the first one whose
	 * dispatch returns true. Example: with [A, B] registered, B goes first, and if B returns true,
	 * A never sees the event. If listeners exist but none consumes the event, it is dropped, not
	 * queued. dispatch runs while this object and listeners are both locked.
	 */
	public synchronized void fireEvent(KEvent event){
		synchronized (listeners){
			if(listeners.size()!=0){
				for (int i=listeners.size()-1; i >= 0; i--){
					IKEventListener listener = listeners.elementAt(i);
					if (listener.dispatch(event))
						return;
				}
			}else{
				lstTempEvent.offer(event);
			}
		}
	}
	
	/*
	 * Based on service number
	 * client request leave bar
	 * service: 260
	 */
	public void leaveBar(){
		// The avatar-room methods send only while BemContext.instance.currentGameCode is
		// non-empty. A null code throws a NullPointerException here.
		if(!BemContext.instance.currentGameCode.equals(""))
			sendPackage(260);
	}
	
	/*
	 * Based on service number
	 * client send to server about new direction of player (his avatar)
	 * service: 264
	 */
	public void playerMove(int x, int y, boolean directLeft){
		if(!BemContext.instance.currentGameCode.equals("")){
			// directLeft is encoded as the third int, 1 when true and 0 when false.
			int di = 0;
			if(directLeft)
				di = 1;
			
			CommonVectorValue move = CommonVectorValue.newBuilder().addElementLstIntValue(x).addElementLstIntValue(y).addElementLstIntValue(di).build();
			sendPackage(264, move);
		}
	}
	
	public void playerChat(String message){
		if(!BemContext.instance.currentGameCode.equals("")){
			CommonString chat = CommonString.newBuilder().setValue(message).build();
			// Same service 50 as sendChatMessage, but only sent while a game code is set.
			sendPackage(50, chat);
		}
	}
	
	public void privateChat(String message, String to){
			// The recipient comes first and the message second, the reverse of the parameter
			// order.
			CommonVectorValue chat = CommonVectorValue.newBuilder().addElementLstStringValue(to).addElementLstStringValue(message).build();
			sendPackage(48, chat);
		
	}
	
	public void roomChat(String message){
			CommonString chat = CommonString.newBuilder().setValue(message).build();
			sendPackage(44, chat);
		
	}
	
	/*
	 * Based on service
	 * send an action of avatar to server
	 * service 266
	 */
	public void sendAction(String toUser, int actID){
		if(!BemContext.instance.currentGameCode.equals("")){
			CommonVectorValue action = CommonVectorValue.newBuilder().addElementLstStringValue(toUser).addElementLstIntValue(actID).build();
			sendPackage(266, action);
		}
	}
	
	
	/*
	 * based on service
	 * send a emotion from user to server
	 * service 267
	 */
	public void sendEmo(int emoID){
		if(!BemContext.instance.currentGameCode.equals("")){
			CommonInt emo = CommonInt.newBuilder().setValue(emoID).build();
			sendPackage(267, emo);
		}
	}
	
	/*
	 * based on service number
	 * user request authI info which received from FB
	 * service 100
	 */
	public void loginFacebook(String username, String token, String gender, String platform,  String osType, String pass){
		
		// The stored username gets an "fb" prefix, while the unprefixed username is what goes into
		// the request.
		BemContext.instance.username = "fb" + username;
		
		CommonVectorValue play = null;
		
		// Both branches send the same eleven strings and differ only in the last one: an empty
		// pass is sent as is, any other value as its getMD5 hash. A null pass takes the else
		// branch, where getMD5 catches the failure and returns an empty string.
		if("".equals(pass))
		{
			System.out.println("---------------------> pass ="+pass);
			play = CommonVectorValue.newBuilder().addElementLstStringValue(username)
							.addElementLstStringValue(token)
							.addElementLstStringValue(gender)
							.addElementLstStringValue(platform)
							.addElementLstStringValue(osType)
							.addElementLstStringValue("3.7.4")
							.addElementLstStringValue(BemConfig.CP)
							.addElementLstStringValue(BemConfig.SUBCP)
							.addElementLstStringValue(BemConfig.IMEI)
							.addElementLstStringValue(BemConfig.IMEI_OLDER)
							.addElementLstStringValue(pass)
							.build();
		}
		else
		{
			
			
			play = CommonVectorValue.newBuilder().addElementLstStringValue(username)
			.addElementLstStringValue(token)
			.addElementLstStringValue(gender)
			.addElementLstStringValue(platform)
			.addElementLstStringValue(osType)
			.addElementLstStringValue("3.7.4")
			.addElementLstStringValue(BemConfig.CP)
			.addElementLstStringValue(BemConfig.SUBCP)
			.addElementLstStringValue(BemConfig.IMEI)
			.addElementLstStringValue(BemConfig.IMEI_OLDER)
			.addElementLstStringValue(getMD5(pass))
			.build();
		}
		
		
		
		
		
		sendPackage(100, play);
	}
	
	public void playNow(String screenname, String gender, String platform,  String osType){
			// Sends nine strings with IMEI first and IMEI_OLDER last. The fixed version and
			// BemConfig CP values come in between.
			CommonVectorValue play = CommonVectorValue.newBuilder()
											.addElementLstStringValue(BemConfig.IMEI)
											.addElementLstStringValue(screenname)
											.addElementLstStringValue(gender)	
											.addElementLstStringValue(platform)
											.addElementLstStringValue(osType)
											.addElementLstStringValue("3.7.4")
											.addElementLstStringValue(BemConfig.CP)
											.addElementLstStringValue(BemConfig.SUBCP)
											
											.addElementLstStringValue(BemConfig.IMEI_OLDER)
											.build();
			System.out.println("---------emei ="+BemConfig.IMEI+"|"+BemConfig.IMEI_OLDER);
			sendPackage(357, play);
	}
	
	
	/*
	 * Based on service
	 * retrieve help content from server
	 * service 332
	 */
	public void helpContent(String gameCode){
		String str = null;
		// replace removes every occurrence of "solo" before the suffix is added. Example: "solox"
		// becomes "xh" and "x" becomes "xh". A null gameCode throws here.
		if(gameCode.contains("solo")){
			str = gameCode.replace("solo", "") + "h";
		}else{
			str = gameCode + "h";
		}
		CommonString common = CommonString.newBuilder().setValue(str).build();
		sendPackage(332, common);
	}
	
	public void notifyContent(){
		
		sendPackage(3507);
	}
	
	public void removeAllMessage(){
		sendPackage(47);
	}
	
	public void updateBalance(){
		sendPackage(25);
	}
	
	
	public void sendLike(int id){
		CommonInt emo = CommonInt.newBuilder().setValue(id).build();
		sendPackage(3501, emo);
	}
	
	
	public void checkServerInfor(String ip, String port){
		CommonVectorValue chat = CommonVectorValue.newBuilder().addElementLstStringValue(ip).addElementLstStringValue(port).build();
		sendPackage(3502, chat);
	}
	
	
	//chan
	
	public void chanu(){
		// Service 63 with no body, the same number u uses with a PhomListBo body.
		sendPackage(63);
    }
	
	public void chiubai(){
		sendPackage(235);	
	}
	
	public void bochiu(){
		sendPackage(242);	
	}
	
	public void duoibai(){
		sendPackage(243);	
	}

	public void chanXemnoc() {
		sendPackage(237);
	}
	
	public void chanBibao() {
		sendPackage(234);
	}
	
	public void chanXuongU(List<Integer> lst) {
		// Copies the list into a Vector so it can go through convertVectorInt. A null element
		// throws when it is unboxed into tmp.
		Vector<Integer> vInt = new Vector<Integer>();
		for (int i = 0; i < lst.size(); i++) {
			int tmp = lst.get(i);
			System.out.println("=Chan|> list xuong u: " + tmp);
			vInt.add(tmp);
		}
		CommonVectorValue rq = CommonVectorValue.newBuilder().setLstIntValue(
				convertVectorInt(vInt)).build();
		sendPackage(240, rq);
	}

	public void setChanLaw(int lawId) {
		sendPackage(236, genIntProto(lawId));
	}
	
	public void getInterest(){
		sendPackage(30002);
	}
	
	
	
	/*
	 * Util
	 */
	public Vector<Long> convertVectorInt(Vector<Integer> vInt){
		// Returns a new Vector with each value widened to Long in the same order. An empty input
		// gives an empty result.
		Vector<Long> vLong = new Vector<Long>();
		for(int i = 0; i < vInt.size(); i++){
			vLong.add(Long.valueOf(vInt.elementAt(i)));
		}
		return vLong;
	}
	
	
	public void sendNumInviteFb(Vector<String> vUserIDs){
		// The caller's Vector is passed straight in as the string list, in its existing order.
		CommonVectorValue rq = CommonVectorValue.newBuilder().setLstStringValue(vUserIDs).build();
		sendPackage(40000, rq);
	}
}
