/*
 * Holds one user record as a protobuf message for a Java ME protobuf library: all fields are
 * final, and a nested Builder fills them for callers and for the parser alike. Builder.build
 * rejects a record lacking id, username or gender. Every other field except exp carries a
 * has-flag, and computeSize, writeFields and toString include the field only when that flag is
 * set. Parsing wraps the input in an InputReader, and parseFields passes each field number to
 * populateBuilderWithField until the reader yields no positive number. Nested lstAvatarId and exp
 * entries are decoded from their own byte arrays through new readers that share the static
 * unknownTagHandler.
 */
package htg.beme.tienlen.proto;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import net.jarlehansen.protobuf.javame.AbstractOutputWriter;
import net.jarlehansen.protobuf.javame.ComputeSizeUtil;
import net.jarlehansen.protobuf.javame.UninitializedMessageException;
import net.jarlehansen.protobuf.javame.input.DelimitedInputStream;
import net.jarlehansen.protobuf.javame.input.DelimitedSizeUtil;
import net.jarlehansen.protobuf.javame.input.InputReader;
import net.jarlehansen.protobuf.javame.input.taghandler.DefaultUnknownTagHandlerImpl;
import net.jarlehansen.protobuf.javame.input.taghandler.UnknownTagHandler;
import net.jarlehansen.protobuf.javame.output.OutputWriter;

/**
 * Extends the library's AbstractOutputWriter, which is why computeSize and writeFields are public:
 * together they give the encoded length and the encoded body of one User.
 */
public final class User extends AbstractOutputWriter {
	/**
	 * Wire field numbers, used both as tags when writing and as switch labels when parsing. They
	 * must stay compile-time constants for the case labels, and changing one makes the encoding
	 * disagree with any peer using the old number.
	 */
	private final static int fieldNumberId = 1;
	private final static int fieldNumberUsername = 2;
	private final static int fieldNumberLstAvatarId = 3;
	private final static int fieldNumberBalance = 4;
	private final static int fieldNumberGender = 5;
	private final static int fieldNumberStatus = 6;
	private final static int fieldNumberOnline = 7;
	private final static int fieldNumberRoomId = 8;
	private final static int fieldNumberRoomName = 9;
	private final static int fieldNumberTableId = 10;
	private final static int fieldNumberTableName = 11;
	private final static int fieldNumberGameName = 12;
	private final static int fieldNumberGod = 13;
	private final static int fieldNumberWinMatch = 14;
	private final static int fieldNumberLooseMatch = 15;
	private final static int fieldNumberLevel = 16;
	private final static int fieldNumberExp = 17;
	private final static int fieldNumberQuiter = 18;
	private final static int fieldNumberGuildName = 19;
	private final static int fieldNumberGuildIcon = 20;
	private final static int fieldNumberImgAvatar = 21;
	private final static int fieldNumberExperience = 22;
	private final static int fieldNumberDeuceMatch = 23;
	private final static int fieldNumberMobile = 24;
	private final static int fieldNumberUserStatus = 25;
	private final static int fieldNumberName = 26;
	private final static int fieldNumberRelationship = 27;
	private final static int fieldNumberBirthday = 28;
	private final static int fieldNumberAddress = 29;
	private final static int fieldNumberAddtionInfor = 30;
	private final static int fieldNumberScreenName = 31;
	private final static int fieldNumberSession = 32;

	/**
	 * Static, so one handler serves every parse in the process, including the inner readers built
	 * for nested messages; setUnknownTagHandler replaces it for all later parses.
	 */
	private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();

	/**
	 * Required fields id, username and gender have no has-flag because build refuses to create a
	 * User without them; each optional value is paired with the flag that follows it.
	 */
	private final int id;
	private final String username;
	private final CommonVectorValue lstAvatarId;
	private final boolean hasLstAvatarId;
	private final long balance;
	private final boolean hasBalance;
	private final int gender;
	private final int status;
	private final boolean hasStatus;
	private final int online;
	private final boolean hasOnline;
	private final int roomId;
	private final boolean hasRoomId;
	private final String roomName;
	private final boolean hasRoomName;
	private final int tableId;
	private final boolean hasTableId;
	private final String tableName;
	private final boolean hasTableName;
	private final String gameName;
	private final boolean hasGameName;
	private final int god;
	private final boolean hasGod;
	private final int winMatch;
	private final boolean hasWinMatch;
	private final int looseMatch;
	private final boolean hasLooseMatch;
	private final int level;
	private final boolean hasLevel;
	/**
	 * Raw Vector of ExperienceInfo elements with no has-flag. It is the same Vector object the
	 * Builder held, so adding to that Builder after build also changes this User.
	 */
	private final Vector /*ExperienceInfo*/ exp;
	private final int quiter;
	private final boolean hasQuiter;
	private final String guildName;
	private final boolean hasGuildName;
	private final String guildIcon;
	private final boolean hasGuildIcon;
	private final String imgAvatar;
	private final boolean hasImgAvatar;
	private final String experience;
	private final boolean hasExperience;
	private final int deuceMatch;
	private final boolean hasDeuceMatch;
	private final String mobile;
	private final boolean hasMobile;
	private final String userStatus;
	private final boolean hasUserStatus;
	private final String name;
	private final boolean hasName;
	private final String relationship;
	private final boolean hasRelationship;
	private final String birthday;
	private final boolean hasBirthday;
	private final String address;
	private final boolean hasAddress;
	private final String addtionInfor;
	private final boolean hasAddtionInfor;
	private final String screenName;
	private final boolean hasScreenName;
	private final String session;
	private final boolean hasSession;

	/**
	 * Every instance, whether built by hand or parsed, starts here, because the only constructor
	 * is private and takes a Builder.
	 */
	public static User.Builder newBuilder() {
		return new User.Builder();
	}

	/**
	 * Copies values and flags one by one. Strings and the two nested references are copied as
	 * references, so lstAvatarId and exp point to the objects the Builder holds.
	 */
	private User(User.Builder builder) {
		// Required-field guard: building with, say, only id and username set throws
		// UninitializedMessageException with a message ending "id:true username:true
		// gender:false".
		if (!builder.hasId || !builder.hasUsername || !builder.hasGender) {
			throw new UninitializedMessageException("Not all required fields were included (false = not included in message), "
				+ " id:" + builder.hasId
				+ " username:" + builder.hasUsername
				+ " gender:" + builder.hasGender);
		}

		this.id = builder.id;
		this.username = builder.username;
		this.lstAvatarId = builder.lstAvatarId;
		this.hasLstAvatarId = builder.hasLstAvatarId;
		this.balance = builder.balance;
		this.hasBalance = builder.hasBalance;
		this.gender = builder.gender;
		this.status = builder.status;
		this.hasStatus = builder.hasStatus;
		this.online = builder.online;
		this.hasOnline = builder.hasOnline;
		this.roomId = builder.roomId;
		this.hasRoomId = builder.hasRoomId;
		this.roomName = builder.roomName;
		this.hasRoomName = builder.hasRoomName;
		this.tableId = builder.tableId;
		this.hasTableId = builder.hasTableId;
		this.tableName = builder.tableName;
		this.hasTableName = builder.hasTableName;
		this.gameName = builder.gameName;
		this.hasGameName = builder.hasGameName;
		this.god = builder.god;
		this.hasGod = builder.hasGod;
		this.winMatch = builder.winMatch;
		this.hasWinMatch = builder.hasWinMatch;
		this.looseMatch = builder.looseMatch;
		this.hasLooseMatch = builder.hasLooseMatch;
		this.level = builder.level;
		this.hasLevel = builder.hasLevel;
		this.exp = builder.exp;
		this.quiter = builder.quiter;
		this.hasQuiter = builder.hasQuiter;
		this.guildName = builder.guildName;
		this.hasGuildName = builder.hasGuildName;
		this.guildIcon = builder.guildIcon;
		this.hasGuildIcon = builder.hasGuildIcon;
		this.imgAvatar = builder.imgAvatar;
		this.hasImgAvatar = builder.hasImgAvatar;
		this.experience = builder.experience;
		this.hasExperience = builder.hasExperience;
		this.deuceMatch = builder.deuceMatch;
		this.hasDeuceMatch = builder.hasDeuceMatch;
		this.mobile = builder.mobile;
		this.hasMobile = builder.hasMobile;
		this.userStatus = builder.userStatus;
		this.hasUserStatus = builder.hasUserStatus;
		this.name = builder.name;
		this.hasName = builder.hasName;
		this.relationship = builder.relationship;
		this.hasRelationship = builder.hasRelationship;
		this.birthday = builder.birthday;
		this.hasBirthday = builder.hasBirthday;
		this.address = builder.address;
		this.hasAddress = builder.hasAddress;
		this.addtionInfor = builder.addtionInfor;
		this.hasAddtionInfor = builder.hasAddtionInfor;
		this.screenName = builder.screenName;
		this.hasScreenName = builder.hasScreenName;
		this.session = builder.session;
		this.hasSession = builder.hasSession;
	}

	public int getId() {
		return id;
	}

	public String getUsername() {
		return username;
	}

	/**
	 * For an optional field whose flag is false, its getter returns the Java default, null here or
	 * 0 for the numeric getters, so callers should check the matching has method before trusting
	 * the value.
	 */
	public CommonVectorValue getLstAvatarId() {
		return lstAvatarId;
	}

	public boolean hasLstAvatarId() {
		return hasLstAvatarId;
	}

	public long getBalance() {
		return balance;
	}

	public boolean hasBalance() {
		return hasBalance;
	}

	public int getGender() {
		return gender;
	}

	public int getStatus() {
		return status;
	}

	public boolean hasStatus() {
		return hasStatus;
	}

	public int getOnline() {
		return online;
	}

	public boolean hasOnline() {
		return hasOnline;
	}

	public int getRoomId() {
		return roomId;
	}

	public boolean hasRoomId() {
		return hasRoomId;
	}

	public String getRoomName() {
		return roomName;
	}

	public boolean hasRoomName() {
		return hasRoomName;
	}

	public int getTableId() {
		return tableId;
	}

	public boolean hasTableId() {
		return hasTableId;
	}

	public String getTableName() {
		return tableName;
	}

	public boolean hasTableName() {
		return hasTableName;
	}

	public String getGameName() {
		return gameName;
	}

	public boolean hasGameName() {
		return hasGameName;
	}

	public int getGod() {
		return god;
	}

	public boolean hasGod() {
		return hasGod;
	}

	public int getWinMatch() {
		return winMatch;
	}

	public boolean hasWinMatch() {
		return hasWinMatch;
	}

	public int getLooseMatch() {
		return looseMatch;
	}

	public boolean hasLooseMatch() {
		return hasLooseMatch;
	}

	public int getLevel() {
		return level;
	}

	public boolean hasLevel() {
		return hasLevel;
	}

	/**
	 * Returns the live Vector, never a copy; it is empty rather than null unless a caller passed
	 * null to Builder.setExp.
	 */
	public Vector /*ExperienceInfo*/ getExp() {
		return exp;
	}

	public int getQuiter() {
		return quiter;
	}

	public boolean hasQuiter() {
		return hasQuiter;
	}

	public String getGuildName() {
		return guildName;
	}

	public boolean hasGuildName() {
		return hasGuildName;
	}

	public String getGuildIcon() {
		return guildIcon;
	}

	public boolean hasGuildIcon() {
		return hasGuildIcon;
	}

	public String getImgAvatar() {
		return imgAvatar;
	}

	public boolean hasImgAvatar() {
		return hasImgAvatar;
	}

	public String getExperience() {
		return experience;
	}

	public boolean hasExperience() {
		return hasExperience;
	}

	public int getDeuceMatch() {
		return deuceMatch;
	}

	public boolean hasDeuceMatch() {
		return hasDeuceMatch;
	}

	public String getMobile() {
		return mobile;
	}

	public boolean hasMobile() {
		return hasMobile;
	}

	public String getUserStatus() {
		return userStatus;
	}

	public boolean hasUserStatus() {
		return hasUserStatus;
	}

	public String getName() {
		return name;
	}

	public boolean hasName() {
		return hasName;
	}

	public String getRelationship() {
		return relationship;
	}

	public boolean hasRelationship() {
		return hasRelationship;
	}

	public String getBirthday() {
		return birthday;
	}

	public boolean hasBirthday() {
		return hasBirthday;
	}

	public String getAddress() {
		return address;
	}

	public boolean hasAddress() {
		return hasAddress;
	}

	public String getAddtionInfor() {
		return addtionInfor;
	}

	public boolean hasAddtionInfor() {
		return hasAddtionInfor;
	}

	public String getScreenName() {
		return screenName;
	}

	public boolean hasScreenName() {
		return hasScreenName;
	}

	public String getSession() {
		return session;
	}

	public boolean hasSession() {
		return hasSession;
	}


	/**
	 * Builds a debug string by plain concatenation. id, username, gender and exp always appear,
	 * and each other field appears only when its has-flag is true, so an unset optional field is
	 * omitted rather than shown as 0 or null.
	 */
	public String toString() {
		String retValue = "";

		retValue += this.getClass().getName() + "(";
		retValue += "id = " + this.id + "   ";
		retValue += "username = " + this.username + "   ";
		if (hasLstAvatarId) {
			retValue += "lstAvatarId = " + this.lstAvatarId + "   ";
		}
		if (hasBalance) {
			retValue += "balance = " + this.balance + "   ";
		}
		retValue += "gender = " + this.gender + "   ";
		if (hasStatus) {
			retValue += "status = " + this.status + "   ";
		}
		if (hasOnline) {
			retValue += "online = " + this.online + "   ";
		}
		if (hasRoomId) {
			retValue += "roomId = " + this.roomId + "   ";
		}
		if (hasRoomName) {
			retValue += "roomName = " + this.roomName + "   ";
		}
		if (hasTableId) {
			retValue += "tableId = " + this.tableId + "   ";
		}
		if (hasTableName) {
			retValue += "tableName = " + this.tableName + "   ";
		}
		if (hasGameName) {
			retValue += "gameName = " + this.gameName + "   ";
		}
		if (hasGod) {
			retValue += "god = " + this.god + "   ";
		}
		if (hasWinMatch) {
			retValue += "winMatch = " + this.winMatch + "   ";
		}
		if (hasLooseMatch) {
			retValue += "looseMatch = " + this.looseMatch + "   ";
		}
		if (hasLevel) {
			retValue += "level = " + this.level + "   ";
		}
		// exp is printed unconditionally through Vector's own toString, so an empty list shows as
		// "[]".
		retValue += "exp = " + this.exp + "   ";
		if (hasQuiter) {
			retValue += "quiter = " + this.quiter + "   ";
		}
		if (hasGuildName) {
			retValue += "guildName = " + this.guildName + "   ";
		}
		if (hasGuildIcon) {
			retValue += "guildIcon = " + this.guildIcon + "   ";
		}
		if (hasImgAvatar) {
			retValue += "imgAvatar = " + this.imgAvatar + "   ";
		}
		if (hasExperience) {
			retValue += "experience = " + this.experience + "   ";
		}
		if (hasDeuceMatch) {
			retValue += "deuceMatch = " + this.deuceMatch + "   ";
		}
		if (hasMobile) {
			retValue += "mobile = " + this.mobile + "   ";
		}
		if (hasUserStatus) {
			retValue += "userStatus = " + this.userStatus + "   ";
		}
		if (hasName) {
			retValue += "name = " + this.name + "   ";
		}
		if (hasRelationship) {
			retValue += "relationship = " + this.relationship + "   ";
		}
		if (hasBirthday) {
			retValue += "birthday = " + this.birthday + "   ";
		}
		if (hasAddress) {
			retValue += "address = " + this.address + "   ";
		}
		if (hasAddtionInfor) {
			retValue += "addtionInfor = " + this.addtionInfor + "   ";
		}
		if (hasScreenName) {
			retValue += "screenName = " + this.screenName + "   ";
		}
		if (hasSession) {
			retValue += "session = " + this.session + "   ";
		}
		retValue += ")";
		return retValue;
	}

	/**
	 * Sums the encoded size of every field writeFields emits: the three required fields always,
	 * each optional field only under its flag, then the nested messages. For example, with only
	 * id, username and gender set and exp empty, the result is those three sizes plus whatever
	 * computeListSize returns for the empty list.
	 */
	public int computeSize() {
		int totalSize = 0;

		// Unconditional because build has already guaranteed id, username and gender are present.
		totalSize += ComputeSizeUtil.computeIntSize(fieldNumberId, this.id);

		totalSize += ComputeSizeUtil.computeStringSize(fieldNumberUsername, this.username);

		if (hasBalance) {
			totalSize += ComputeSizeUtil.computeLongSize(fieldNumberBalance, this.balance);
		}

		totalSize += ComputeSizeUtil.computeIntSize(fieldNumberGender, this.gender);

		if (hasStatus) {
			totalSize += ComputeSizeUtil.computeIntSize(fieldNumberStatus, this.status);
		}

		if (hasOnline) {
			totalSize += ComputeSizeUtil.computeIntSize(fieldNumberOnline, this.online);
		}

		if (hasRoomId) {
			totalSize += ComputeSizeUtil.computeIntSize(fieldNumberRoomId, this.roomId);
		}

		if (hasRoomName) {
			totalSize += ComputeSizeUtil.computeStringSize(fieldNumberRoomName, this.roomName);
		}

		if (hasTableId) {
			totalSize += ComputeSizeUtil.computeIntSize(fieldNumberTableId, this.tableId);
		}

		if (hasTableName) {
			totalSize += ComputeSizeUtil.computeStringSize(fieldNumberTableName, this.tableName);
		}

		if (hasGameName) {
			totalSize += ComputeSizeUtil.computeStringSize(fieldNumberGameName, this.gameName);
		}

		if (hasGod) {
			totalSize += ComputeSizeUtil.computeIntSize(fieldNumberGod, this.god);
		}

		if (hasWinMatch) {
			totalSize += ComputeSizeUtil.computeIntSize(fieldNumberWinMatch, this.winMatch);
		}

		if (hasLooseMatch) {
			totalSize += ComputeSizeUtil.computeIntSize(fieldNumberLooseMatch, this.looseMatch);
		}

		if (hasLevel) {
			totalSize += ComputeSizeUtil.computeIntSize(fieldNumberLevel, this.level);
		}

		if (hasQuiter) {
			totalSize += ComputeSizeUtil.computeIntSize(fieldNumberQuiter, this.quiter);
		}

		if (hasGuildName) {
			totalSize += ComputeSizeUtil.computeStringSize(fieldNumberGuildName, this.guildName);
		}

		if (hasGuildIcon) {
			totalSize += ComputeSizeUtil.computeStringSize(fieldNumberGuildIcon, this.guildIcon);
		}

		if (hasImgAvatar) {
			totalSize += ComputeSizeUtil.computeStringSize(fieldNumberImgAvatar, this.imgAvatar);
		}

		if (hasExperience) {
			totalSize += ComputeSizeUtil.computeStringSize(fieldNumberExperience, this.experience);
		}

		if (hasDeuceMatch) {
			totalSize += ComputeSizeUtil.computeIntSize(fieldNumberDeuceMatch, this.deuceMatch);
		}

		if (hasMobile) {
			totalSize += ComputeSizeUtil.computeStringSize(fieldNumberMobile, this.mobile);
		}

		if (hasUserStatus) {
			totalSize += ComputeSizeUtil.computeStringSize(fieldNumberUserStatus, this.userStatus);
		}

		if (hasName) {
			totalSize += ComputeSizeUtil.computeStringSize(fieldNumberName, this.name);
		}

		if (hasRelationship) {
			totalSize += ComputeSizeUtil.computeStringSize(fieldNumberRelationship, this.relationship);
		}

		if (hasBirthday) {
			totalSize += ComputeSizeUtil.computeStringSize(fieldNumberBirthday, this.birthday);
		}

		if (hasAddress) {
			totalSize += ComputeSizeUtil.computeStringSize(fieldNumberAddress, this.address);
		}

		if (hasAddtionInfor) {
			totalSize += ComputeSizeUtil.computeStringSize(fieldNumberAddtionInfor, this.addtionInfor);
		}

		if (hasScreenName) {
			totalSize += ComputeSizeUtil.computeStringSize(fieldNumberScreenName, this.screenName);
		}

		if (hasSession) {
			totalSize += ComputeSizeUtil.computeStringSize(fieldNumberSession, this.session);
		}

		// Nested sizes are added last; the order does not matter for the total, even though
		// writeFields emits lstAvatarId and exp in between other fields.
		totalSize += computeNestedMessageSize();
		return totalSize;
	}

	/**
	 * Sizes the two nested-message fields. lstAvatarId is sized only when flagged, while the exp
	 * list is always passed to computeListSize, matching the unconditional writeList call in
	 * writeFields.
	 */
	private int computeNestedMessageSize() {
		int messageSize = 0;

		if (hasLstAvatarId) {
			// The nested message's own computeSize becomes its length prefix, so this figure must
			// match what writeFields produces for the same CommonVectorValue.
			messageSize += ComputeSizeUtil.computeMessageSize(fieldNumberLstAvatarId, this.lstAvatarId.computeSize());
		}

		// 8 is the list element data type for nested messages
		messageSize += ComputeSizeUtil.computeListSize(fieldNumberExp, 8, this.exp);

		return messageSize;
	}

	/**
	 * Emits fields in ascending field-number order, under the same flags computeSize uses. The
	 * bytes written must total exactly computeSize, because that figure is what goes out as the
	 * length prefix when a message is embedded, as done for lstAvatarId here.
	 */
	public void writeFields(OutputWriter output) throws IOException {
		output.writeInt(fieldNumberId, this.id);
		output.writeString(fieldNumberUsername, this.username);
		if (hasLstAvatarId) {
			// Writes the tag and length header first; the following writeFields call then streams
			// the nested body straight into the same output, so the length must be computed before
			// any body bytes go out.
			output.writeMessage(fieldNumberLstAvatarId, this.lstAvatarId.computeSize());
			this.lstAvatarId.writeFields(output);
		}
		if (hasBalance) {
			output.writeLong(fieldNumberBalance, this.balance);
		}
		output.writeInt(fieldNumberGender, this.gender);
		if (hasStatus) {
			output.writeInt(fieldNumberStatus, this.status);
		}
		if (hasOnline) {
			output.writeInt(fieldNumberOnline, this.online);
		}
		if (hasRoomId) {
			output.writeInt(fieldNumberRoomId, this.roomId);
		}
		if (hasRoomName) {
			output.writeString(fieldNumberRoomName, this.roomName);
		}
		if (hasTableId) {
			output.writeInt(fieldNumberTableId, this.tableId);
		}
		if (hasTableName) {
			output.writeString(fieldNumberTableName, this.tableName);
		}
		if (hasGameName) {
			output.writeString(fieldNumberGameName, this.gameName);
		}
		if (hasGod) {
			output.writeInt(fieldNumberGod, this.god);
		}
		if (hasWinMatch) {
			output.writeInt(fieldNumberWinMatch, this.winMatch);
		}
		if (hasLooseMatch) {
			output.writeInt(fieldNumberLooseMatch, this.looseMatch);
		}
		if (hasLevel) {
			output.writeInt(fieldNumberLevel, this.level);
		}
		// Called even when exp is empty, mirroring computeNestedMessageSize; the 8 is the same
		// nested-message element type used there.
		output.writeList(fieldNumberExp, 8, this.exp);
		if (hasQuiter) {
			output.writeInt(fieldNumberQuiter, this.quiter);
		}
		if (hasGuildName) {
			output.writeString(fieldNumberGuildName, this.guildName);
		}
		if (hasGuildIcon) {
			output.writeString(fieldNumberGuildIcon, this.guildIcon);
		}
		if (hasImgAvatar) {
			output.writeString(fieldNumberImgAvatar, this.imgAvatar);
		}
		if (hasExperience) {
			output.writeString(fieldNumberExperience, this.experience);
		}
		if (hasDeuceMatch) {
			output.writeInt(fieldNumberDeuceMatch, this.deuceMatch);
		}
		if (hasMobile) {
			output.writeString(fieldNumberMobile, this.mobile);
		}
		if (hasUserStatus) {
			output.writeString(fieldNumberUserStatus, this.userStatus);
		}
		if (hasName) {
			output.writeString(fieldNumberName, this.name);
		}
		if (hasRelationship) {
			output.writeString(fieldNumberRelationship, this.relationship);
		}
		if (hasBirthday) {
			output.writeString(fieldNumberBirthday, this.birthday);
		}
		if (hasAddress) {
			output.writeString(fieldNumberAddress, this.address);
		}
		if (hasAddtionInfor) {
			output.writeString(fieldNumberAddtionInfor, this.addtionInfor);
		}
		if (hasScreenName) {
			output.writeString(fieldNumberScreenName, this.screenName);
		}
		if (hasSession) {
			output.writeString(fieldNumberSession, this.session);
		}
	}

	/**
	 * Reads the first field number before creating the builder, then alternates between decoding
	 * one field and fetching the next. The loop stops at the first number that is not positive.
	 * build runs at the end, so a stream missing id, username or gender fails with
	 * UninitializedMessageException only after all input is consumed.
	 */
	static User parseFields(InputReader reader) throws IOException {
		int nextFieldNumber = getNextFieldNumber(reader);
		User.Builder builder = User.newBuilder();

		while (nextFieldNumber > 0) {
			// Unrecognized field numbers are not errors: the reader is asked to consume that
			// field's content so the next call to getNextFieldNumber starts on the following tag.
			boolean fieldFound = populateBuilderWithField(reader, builder, nextFieldNumber);
			if (!fieldFound) {
				reader.getPreviousTagDataTypeAndReadContent();
			}
			
			nextFieldNumber = getNextFieldNumber(reader);
		}

		return builder.build();
	}

	/**
	 * Single point through which both the top-level loop and the nested-message loops fetch field
	 * numbers.
	 */
	static int getNextFieldNumber(InputReader reader) throws IOException {
		return reader.getNextFieldNumber();
	}

	/**
	 * Decodes the value for one field number into the builder and returns false only for numbers
	 * it does not know, leaving that field's content unread for the caller. A repeated scalar or
	 * string field simply overwrites the earlier value through its setter.
	 */
	static boolean populateBuilderWithField(InputReader reader, User.Builder builder, int fieldNumber) throws IOException {
		boolean fieldFound = true;

		switch(fieldNumber) {
			case fieldNumberId:
				builder.setId(reader.readInt(fieldNumber));
				break;
			case fieldNumberUsername:
				builder.setUsername(reader.readString(fieldNumber));
				break;
			case fieldNumberLstAvatarId:
			{
				// readMessages yields the raw bytes of each embedded message as byte[] elements of
				// a Vector; each element is decoded separately below.
				Vector vcLstAvatarId = reader.readMessages(fieldNumberLstAvatarId);
				for (int i = 0; i < vcLstAvatarId.size(); i++) {
					byte[] eachBinData = ((byte[])vcLstAvatarId.elementAt(i));
					CommonVectorValue.Builder builderLstAvatarId = CommonVectorValue.newBuilder();
					
					// A fresh reader over just this element's bytes, so nested field numbers
					// cannot run into the outer message's fields.
					InputReader innerInputReader = new InputReader(eachBinData, unknownTagHandler);
                	int nestedFieldLstAvatarId;
					// Reads a field number in the body, then hands it to
					// CommonVectorValue.populateBuilderWithField in the update step. The loop ends
					// as soon as that method returns false for a number. The declared but
					// unassigned nestedFieldLstAvatarId compiles because the body always assigns
					// it before the update expression reads it.
					for (boolean boolLstAvatarId = true; boolLstAvatarId; boolLstAvatarId = CommonVectorValue.populateBuilderWithField(innerInputReader, builderLstAvatarId, nestedFieldLstAvatarId)) {
						nestedFieldLstAvatarId = getNextFieldNumber(innerInputReader);
					}
					// setLstAvatarId replaces any earlier value, so when several lstAvatarId
					// entries arrive, only the last one decoded is kept.
					builder.setLstAvatarId(builderLstAvatarId.build());
				}
			}
				break;
			case fieldNumberBalance:
				builder.setBalance(reader.readLong(fieldNumber));
				break;
			case fieldNumberGender:
				builder.setGender(reader.readInt(fieldNumber));
				break;
			case fieldNumberStatus:
				builder.setStatus(reader.readInt(fieldNumber));
				break;
			case fieldNumberOnline:
				builder.setOnline(reader.readInt(fieldNumber));
				break;
			case fieldNumberRoomId:
				builder.setRoomId(reader.readInt(fieldNumber));
				break;
			case fieldNumberRoomName:
				builder.setRoomName(reader.readString(fieldNumber));
				break;
			case fieldNumberTableId:
				builder.setTableId(reader.readInt(fieldNumber));
				break;
			case fieldNumberTableName:
				builder.setTableName(reader.readString(fieldNumber));
				break;
			case fieldNumberGameName:
				builder.setGameName(reader.readString(fieldNumber));
				break;
			case fieldNumberGod:
				builder.setGod(reader.readInt(fieldNumber));
				break;
			case fieldNumberWinMatch:
				builder.setWinMatch(reader.readInt(fieldNumber));
				break;
			case fieldNumberLooseMatch:
				builder.setLooseMatch(reader.readInt(fieldNumber));
				break;
			case fieldNumberLevel:
				builder.setLevel(reader.readInt(fieldNumber));
				break;
			case fieldNumberExp:
			{
				// Same per-element decoding as lstAvatarId, but with ExperienceInfo and a list in
				// place of a single value.
				Vector vcExp = reader.readMessages(fieldNumberExp);
				for (int i = 0; i < vcExp.size(); i++) {
					byte[] eachBinData = ((byte[])vcExp.elementAt(i));
					ExperienceInfo.Builder builderExp = ExperienceInfo.newBuilder();
					
					InputReader innerInputReader = new InputReader(eachBinData, unknownTagHandler);
                	int nestedFieldExp;
					for (boolean boolExp = true; boolExp; boolExp = ExperienceInfo.populateBuilderWithField(innerInputReader, builderExp, nestedFieldExp)) {
						nestedFieldExp = getNextFieldNumber(innerInputReader);
					}
					// Appends rather than replaces, so every exp entry read from the input is
					// kept, in input order, after any elements already in the builder.
					builder.addElementExp(builderExp.build());
				}
			}
				break;
			case fieldNumberQuiter:
				builder.setQuiter(reader.readInt(fieldNumber));
				break;
			case fieldNumberGuildName:
				builder.setGuildName(reader.readString(fieldNumber));
				break;
			case fieldNumberGuildIcon:
				builder.setGuildIcon(reader.readString(fieldNumber));
				break;
			case fieldNumberImgAvatar:
				builder.setImgAvatar(reader.readString(fieldNumber));
				break;
			case fieldNumberExperience:
				builder.setExperience(reader.readString(fieldNumber));
				break;
			case fieldNumberDeuceMatch:
				builder.setDeuceMatch(reader.readInt(fieldNumber));
				break;
			case fieldNumberMobile:
				builder.setMobile(reader.readString(fieldNumber));
				break;
			case fieldNumberUserStatus:
				builder.setUserStatus(reader.readString(fieldNumber));
				break;
			case fieldNumberName:
				builder.setName(reader.readString(fieldNumber));
				break;
			case fieldNumberRelationship:
				builder.setRelationship(reader.readString(fieldNumber));
				break;
			case fieldNumberBirthday:
				builder.setBirthday(reader.readString(fieldNumber));
				break;
			case fieldNumberAddress:
				builder.setAddress(reader.readString(fieldNumber));
				break;
			case fieldNumberAddtionInfor:
				builder.setAddtionInfor(reader.readString(fieldNumber));
				break;
			case fieldNumberScreenName:
				builder.setScreenName(reader.readString(fieldNumber));
				break;
			case fieldNumberSession:
				builder.setSession(reader.readString(fieldNumber));
				break;
			// Reports the number as unknown so the caller can skip its content through the reader.
			default:
				fieldFound = false;
				break;
		}

		return fieldFound;
	}

	/**
	 * Replaces the shared static handler. It is not tied to any one parse, so a change here
	 * affects every later parseFrom, parseDelimitedFrom and nested decode in the process.
	 */
	public static void setUnknownTagHandler(UnknownTagHandler unknownTagHandler) {
		User.unknownTagHandler = unknownTagHandler;
	}

    /**
     * Treats the whole array as one message; parsing stops at the end of the data.
     */
    public static User parseFrom(byte[] data) throws IOException {
        return parseFields(new InputReader(data, unknownTagHandler));
    }

    /**
     * Reads the stream as one message until the reader reports no further field, so the stream
     * should hold nothing after this message.
     */
    public static User parseFrom(InputStream inputStream) throws IOException {
        return parseFields(new InputReader(inputStream, unknownTagHandler));
    }

    /**
     * Reads the length prefix first, then limits the stream to that many bytes, so several
     * messages written back to back can be read one per call without the parser running into the
     * next message.
     */
    public static User parseDelimitedFrom(InputStream inputStream) throws IOException {
        int limit = DelimitedSizeUtil.readDelimitedSize(inputStream);
        return parseFields(new InputReader(new DelimitedInputStream(inputStream, limit), unknownTagHandler));
    }

	/**
	 * Mutable collector of field values and has-flags. Each setter marks its field present, and no
	 * method unsets a flag. build may be called more than once, and the resulting Users then share
	 * the builder's exp Vector and nested references.
	 */
	public static class Builder {
		private int id;
		private String username;
		private CommonVectorValue lstAvatarId;
		private long balance;
		private int gender;
		private int status;
		private int online;
		private int roomId;
		private String roomName;
		private int tableId;
		private String tableName;
		private String gameName;
		private int god;
		private int winMatch;
		private int looseMatch;
		private int level;
		private Vector /*ExperienceInfo*/ exp;
		private int quiter;
		private String guildName;
		private String guildIcon;
		private String imgAvatar;
		private String experience;
		private int deuceMatch;
		private String mobile;
		private String userStatus;
		private String name;
		private String relationship;
		private String birthday;
		private String address;
		private String addtionInfor;
		private String screenName;
		private String session;

		private boolean hasId = false;
		private boolean hasUsername = false;
		private boolean hasLstAvatarId = false;
		private boolean hasBalance = false;
		private boolean hasGender = false;
		private boolean hasStatus = false;
		private boolean hasOnline = false;
		private boolean hasRoomId = false;
		private boolean hasRoomName = false;
		private boolean hasTableId = false;
		private boolean hasTableName = false;
		private boolean hasGameName = false;
		private boolean hasGod = false;
		private boolean hasWinMatch = false;
		private boolean hasLooseMatch = false;
		private boolean hasLevel = false;
		/**
		 * Set by setExp and addElementExp but never copied into User, where exp has no flag.
		 */
		private boolean hasExp = false;
		private boolean hasQuiter = false;
		private boolean hasGuildName = false;
		private boolean hasGuildIcon = false;
		private boolean hasImgAvatar = false;
		private boolean hasExperience = false;
		private boolean hasDeuceMatch = false;
		private boolean hasMobile = false;
		private boolean hasUserStatus = false;
		private boolean hasName = false;
		private boolean hasRelationship = false;
		private boolean hasBirthday = false;
		private boolean hasAddress = false;
		private boolean hasAddtionInfor = false;
		private boolean hasScreenName = false;
		private boolean hasSession = false;

		/**
		 * Starts exp as an empty Vector so addElementExp and the parser can append without a prior
		 * setExp call.
		 */
		private Builder() {
			this.exp = new Vector();
		}

		/**
		 * Like every setter below, stores the value, sets the matching has-flag and returns this,
		 * so calls can be chained, for example
		 * newBuilder().setId(7).setUsername(u).setGender(1).build().
		 */
		public User.Builder setId(int id) {
			this.id = id;
			this.hasId = true;
			return this;
		}

		public User.Builder setUsername(String username) {
			this.username = username;
			this.hasUsername = true;
			return this;
		}

		/**
		 * The builder keeps the given reference itself, and the User it builds will hold that same
		 * object.
		 */
		public User.Builder setLstAvatarId(CommonVectorValue lstAvatarId) {
			this.lstAvatarId = lstAvatarId;
			this.hasLstAvatarId = true;
			return this;
		}

		public User.Builder setBalance(long balance) {
			this.balance = balance;
			this.hasBalance = true;
			return this;
		}

		public User.Builder setGender(int gender) {
			this.gender = gender;
			this.hasGender = true;
			return this;
		}

		public User.Builder setStatus(int status) {
			this.status = status;
			this.hasStatus = true;
			return this;
		}

		public User.Builder setOnline(int online) {
			this.online = online;
			this.hasOnline = true;
			return this;
		}

		public User.Builder setRoomId(int roomId) {
			this.roomId = roomId;
			this.hasRoomId = true;
			return this;
		}

		public User.Builder setRoomName(String roomName) {
			this.roomName = roomName;
			this.hasRoomName = true;
			return this;
		}

		public User.Builder setTableId(int tableId) {
			this.tableId = tableId;
			this.hasTableId = true;
			return this;
		}

		public User.Builder setTableName(String tableName) {
			this.tableName = tableName;
			this.hasTableName = true;
			return this;
		}

		public User.Builder setGameName(String gameName) {
			this.gameName = gameName;
			this.hasGameName = true;
			return this;
		}

		public User.Builder setGod(int god) {
			this.god = god;
			this.hasGod = true;
			return this;
		}

		public User.Builder setWinMatch(int winMatch) {
			this.winMatch = winMatch;
			this.hasWinMatch = true;
			return this;
		}

		public User.Builder setLooseMatch(int looseMatch) {
			this.looseMatch = looseMatch;
			this.hasLooseMatch = true;
			return this;
		}

		public User.Builder setLevel(int level) {
			this.level = level;
			this.hasLevel = true;
			return this;
		}

		/**
		 * Replaces the whole list with the caller's Vector, dropping anything added before.
		 * Passing null makes a later addElementExp throw NullPointerException.
		 */
		public User.Builder setExp(Vector/*ExperienceInfo*/ exp) {
			if(!this.hasExp) {
				this.hasExp = true;
			}
			this.exp = exp;
			return this;
		}

		/**
		 * Appends to whatever Vector is current, which is the initial empty one unless setExp
		 * replaced it.
		 */
		public User.Builder addElementExp(ExperienceInfo element) {
			if(!this.hasExp) {
				this.hasExp = true;
			}
			this.exp.addElement(element);
			return this;
		}

		public User.Builder setQuiter(int quiter) {
			this.quiter = quiter;
			this.hasQuiter = true;
			return this;
		}

		public User.Builder setGuildName(String guildName) {
			this.guildName = guildName;
			this.hasGuildName = true;
			return this;
		}

		public User.Builder setGuildIcon(String guildIcon) {
			this.guildIcon = guildIcon;
			this.hasGuildIcon = true;
			return this;
		}

		public User.Builder setImgAvatar(String imgAvatar) {
			this.imgAvatar = imgAvatar;
			this.hasImgAvatar = true;
			return this;
		}

		public User.Builder setExperience(String experience) {
			this.experience = experience;
			this.hasExperience = true;
			return this;
		}

		public User.Builder setDeuceMatch(int deuceMatch) {
			this.deuceMatch = deuceMatch;
			this.hasDeuceMatch = true;
			return this;
		}

		public User.Builder setMobile(String mobile) {
			this.mobile = mobile;
			this.hasMobile = true;
			return this;
		}

		public User.Builder setUserStatus(String userStatus) {
			this.userStatus = userStatus;
			this.hasUserStatus = true;
			return this;
		}

		public User.Builder setName(String name) {
			this.name = name;
			this.hasName = true;
			return this;
		}

		public User.Builder setRelationship(String relationship) {
			this.relationship = relationship;
			this.hasRelationship = true;
			return this;
		}

		public User.Builder setBirthday(String birthday) {
			this.birthday = birthday;
			this.hasBirthday = true;
			return this;
		}

		public User.Builder setAddress(String address) {
			this.address = address;
			this.hasAddress = true;
			return this;
		}

		public User.Builder setAddtionInfor(String addtionInfor) {
			this.addtionInfor = addtionInfor;
			this.hasAddtionInfor = true;
			return this;
		}

		public User.Builder setScreenName(String screenName) {
			this.screenName = screenName;
			this.hasScreenName = true;
			return this;
		}

		public User.Builder setSession(String session) {
			this.session = session;
			this.hasSession = true;
			return this;
		}

		/**
		 * Delegates every check to the User constructor, which throws
		 * UninitializedMessageException if id, username or gender was never set.
		 */
		public User build() {
			return new User(this);
		}

	}

}
