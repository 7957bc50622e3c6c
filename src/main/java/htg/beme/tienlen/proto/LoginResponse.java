/*
 * Holds one login reply message and converts it to and from the protobuf-javame wire format.
 * Callers fill a Builder, whose build() copies its values and presence flags into an
 * immutable-field LoginResponse. computeSize and writeFields serialize only fields whose flag is
 * set, plus the two list fields, which have no flag. On input, parseFrom and parseDelimitedFrom
 * wrap the data in an InputReader, and parseFields feeds each tag to populateBuilderWithField
 * until no field number remains. Nested Version, User and SmsSyntax payloads are decoded through
 * those classes' own builders and populateBuilderWithField.
 */
package htg.beme.tienlen.proto;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import net.jarlehansen.protobuf.javame.AbstractOutputWriter;
import net.jarlehansen.protobuf.javame.ComputeSizeUtil;
import net.jarlehansen.protobuf.javame.input.DelimitedInputStream;
import net.jarlehansen.protobuf.javame.input.DelimitedSizeUtil;
import net.jarlehansen.protobuf.javame.input.InputReader;
import net.jarlehansen.protobuf.javame.input.taghandler.DefaultUnknownTagHandlerImpl;
import net.jarlehansen.protobuf.javame.input.taghandler.UnknownTagHandler;
import net.jarlehansen.protobuf.javame.output.OutputWriter;

/**
 * The scalar and reference fields are final, but the two Vector fields are the same objects the
 * Builder used, so their contents can still change after construction.
 */
public final class LoginResponse extends AbstractOutputWriter {
	/**
	 * One handler shared by every parse in the process, including the inner readers made for
	 * nested messages; replacing it through setUnknownTagHandler affects all later parses.
	 */
	private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();

/**
 * Each field number is the tag written on the wire and matched in populateBuilderWithField;
 * changing one breaks compatibility with data already encoded with the old number.
 */
private static final int fieldNumberVersion = 1;
private final Version version;
/**
 * Presence flag for version; a false flag means the field is skipped in size, output and toString,
 * whatever value the field holds.
 */
private final boolean hasVersion;
private static final int fieldNumberSmsNap = 2;
/**
 * Unlike the other fields, the list fields carry no presence flag, so they are always sized,
 * written and printed, even when empty.
 */
private final Vector smsNap;
private static final int fieldNumberUser = 3;
private final User user;
private final boolean hasUser;
private static final int fieldNumberSeedCode = 4;
private final int seedCode;
private final boolean hasSeedCode;
private static final int fieldNumberGenSeed = 5;
private final boolean genSeed;
private final boolean hasGenSeed;
private static final int fieldNumberEventType = 6;
private final int eventType;
private final boolean hasEventType;
private static final int fieldNumberEventDesc = 7;
private final String eventDesc;
private final boolean hasEventDesc;
private static final int fieldNumberEventUrl = 8;
private final String eventUrl;
private final boolean hasEventUrl;
private static final int fieldNumberLstDisableGame = 9;
private final Vector lstDisableGame;
private static final int fieldNumberAuthentic = 10;
private final String authentic;
private final boolean hasAuthentic;
private static final int fieldNumberVipSMS = 11;
private final SmsSyntax vipSMS;
private final boolean hasVipSMS;
private static final int fieldNumberThecao = 12;
private final boolean thecao;
private final boolean hasThecao;
private static final int fieldNumberVipMsg = 13;
private final String vipMsg;
private final boolean hasVipMsg;
private static final int fieldNumberLagInfor = 14;
private final String lagInfor;
private final boolean hasLagInfor;
private static final int fieldNumberHasKM = 15;
private final boolean hasKM;
private final boolean hasHasKM;
private static final int fieldNumberPayment = 16;
private final int payment;
private final boolean hasPayment;
private static final int fieldNumberUnreadMsg = 17;
private final int unreadMsg;
private final boolean hasUnreadMsg;

public static Builder newBuilder() {
	return new Builder();
}

/**
 * Collects values before build(); every setter records presence by setting the matching has flag,
 * so setting a field to 0, false or null still marks it present.
 */
public static class Builder {
	private boolean hasVersion = false;
	private Version version;
	private Vector smsNap;
	private boolean hasSmsNap = false;
	private boolean hasUser = false;
	private User user;
	private boolean hasSeedCode = false;
	private int seedCode;
	private boolean hasGenSeed = false;
	private boolean genSeed;
	private boolean hasEventType = false;
	private int eventType;
	private boolean hasEventDesc = false;
	private String eventDesc;
	private boolean hasEventUrl = false;
	private String eventUrl;
	private boolean hasLstDisableGame = false;
	private Vector lstDisableGame;
	private boolean hasAuthentic = false;
	private String authentic;
	private boolean hasVipSMS = false;
	private SmsSyntax vipSMS;
	private boolean hasThecao = false;
	private boolean thecao;
	private boolean hasVipMsg = false;
	private String vipMsg;
	private boolean hasLagInfor = false;
	private String lagInfor;
	private boolean hasHasKM = false;
	private boolean hasKM;
	private boolean hasPayment = false;
	private int payment;
	private boolean hasUnreadMsg = false;
	private int unreadMsg;

	/**
	 * Both lists start as empty Vectors so addElementSmsNap and addElementLstDisableGame work
	 * without a prior set call.
	 */
	private Builder() {
		smsNap = new Vector();
		lstDisableGame = new Vector();
	}

	public Builder setVersion(Version version) {
		this.version = version;
		hasVersion = true;
		return this;
	}

	/**
	 * Stores the caller's Vector itself, so later changes to it by the caller show up in this
	 * builder and in any message built from it; passing null makes a later addElementSmsNap throw
	 * NullPointerException.
	 */
	public Builder setSmsNap(Vector smsNap) {
		if(!hasSmsNap) {
			hasSmsNap = true;
		}
		this.smsNap = smsNap;
		return this;
	}

	/**
	 * Appends one nested message; parseFields uses this so each repeated smsNap entry on the wire
	 * becomes one element.
	 */
	public Builder addElementSmsNap(SmsSyntax element) {
		if(!hasSmsNap) {
			hasSmsNap = true;
		}
		smsNap.addElement(element);
		return this;
	}

	public Builder setUser(User user) {
		this.user = user;
		hasUser = true;
		return this;
	}

	public Builder setSeedCode(int seedCode) {
		this.seedCode = seedCode;
		hasSeedCode = true;
		return this;
	}

	public Builder setGenSeed(boolean genSeed) {
		this.genSeed = genSeed;
		hasGenSeed = true;
		return this;
	}

	public Builder setEventType(int eventType) {
		this.eventType = eventType;
		hasEventType = true;
		return this;
	}

	public Builder setEventDesc(String eventDesc) {
		this.eventDesc = eventDesc;
		hasEventDesc = true;
		return this;
	}

	public Builder setEventUrl(String eventUrl) {
		this.eventUrl = eventUrl;
		hasEventUrl = true;
		return this;
	}

	public Builder setLstDisableGame(Vector lstDisableGame) {
		if(!hasLstDisableGame) {
			hasLstDisableGame = true;
		}
		this.lstDisableGame = lstDisableGame;
		return this;
	}

	public Builder addElementLstDisableGame(String element) {
		if(!hasLstDisableGame) {
			hasLstDisableGame = true;
		}
		lstDisableGame.addElement(element);
		return this;
	}

	public Builder setAuthentic(String authentic) {
		this.authentic = authentic;
		hasAuthentic = true;
		return this;
	}

	public Builder setVipSMS(SmsSyntax vipSMS) {
		this.vipSMS = vipSMS;
		hasVipSMS = true;
		return this;
	}

	public Builder setThecao(boolean thecao) {
		this.thecao = thecao;
		hasThecao = true;
		return this;
	}

	public Builder setVipMsg(String vipMsg) {
		this.vipMsg = vipMsg;
		hasVipMsg = true;
		return this;
	}

	public Builder setLagInfor(String lagInfor) {
		this.lagInfor = lagInfor;
		hasLagInfor = true;
		return this;
	}

	public Builder setHasKM(boolean hasKM) {
		this.hasKM = hasKM;
		hasHasKM = true;
		return this;
	}

	public Builder setPayment(int payment) {
		this.payment = payment;
		hasPayment = true;
		return this;
	}

	public Builder setUnreadMsg(int unreadMsg) {
		this.unreadMsg = unreadMsg;
		hasUnreadMsg = true;
		return this;
	}

	/**
	 * Scalars are copied, but the message shares both Vectors with this builder, so adding
	 * elements through the builder after build() also changes the built message.
	 */
	public LoginResponse build() {
		return new LoginResponse(this);
	}
}

/**
 * The builder's hasSmsNap and hasLstDisableGame flags are not carried over, because the message
 * has no presence flag for its lists.
 */
private LoginResponse(Builder builder) {
	this.version = builder.version;
	this.hasVersion = builder.hasVersion;
	this.smsNap = builder.smsNap;
	this.user = builder.user;
	this.hasUser = builder.hasUser;
	this.seedCode = builder.seedCode;
	this.hasSeedCode = builder.hasSeedCode;
	this.genSeed = builder.genSeed;
	this.hasGenSeed = builder.hasGenSeed;
	this.eventType = builder.eventType;
	this.hasEventType = builder.hasEventType;
	this.eventDesc = builder.eventDesc;
	this.hasEventDesc = builder.hasEventDesc;
	this.eventUrl = builder.eventUrl;
	this.hasEventUrl = builder.hasEventUrl;
	this.lstDisableGame = builder.lstDisableGame;
	this.authentic = builder.authentic;
	this.hasAuthentic = builder.hasAuthentic;
	this.vipSMS = builder.vipSMS;
	this.hasVipSMS = builder.hasVipSMS;
	this.thecao = builder.thecao;
	this.hasThecao = builder.hasThecao;
	this.vipMsg = builder.vipMsg;
	this.hasVipMsg = builder.hasVipMsg;
	this.lagInfor = builder.lagInfor;
	this.hasLagInfor = builder.hasLagInfor;
	this.hasKM = builder.hasKM;
	this.hasHasKM = builder.hasHasKM;
	this.payment = builder.payment;
	this.hasPayment = builder.hasPayment;
	this.unreadMsg = builder.unreadMsg;
	this.hasUnreadMsg = builder.hasUnreadMsg;
}

public Version getVersion() {
	return version;
}

public boolean hasVersion() {
	return hasVersion;
}

/**
 * Returns the internal Vector, not a copy; modifying it changes what writeFields and computeSize
 * will produce.
 */
public Vector getSmsNap() {
	return smsNap;
}

public User getUser() {
	return user;
}

public boolean hasUser() {
	return hasUser;
}

public int getSeedCode() {
	return seedCode;
}

public boolean hasSeedCode() {
	return hasSeedCode;
}

public boolean getGenSeed() {
	return genSeed;
}

public boolean hasGenSeed() {
	return hasGenSeed;
}

public int getEventType() {
	return eventType;
}

public boolean hasEventType() {
	return hasEventType;
}

public String getEventDesc() {
	return eventDesc;
}

public boolean hasEventDesc() {
	return hasEventDesc;
}

public String getEventUrl() {
	return eventUrl;
}

public boolean hasEventUrl() {
	return hasEventUrl;
}

public Vector getLstDisableGame() {
	return lstDisableGame;
}

public String getAuthentic() {
	return authentic;
}

public boolean hasAuthentic() {
	return hasAuthentic;
}

public SmsSyntax getVipSMS() {
	return vipSMS;
}

public boolean hasVipSMS() {
	return hasVipSMS;
}

public boolean getThecao() {
	return thecao;
}

public boolean hasThecao() {
	return hasThecao;
}

public String getVipMsg() {
	return vipMsg;
}

public boolean hasVipMsg() {
	return hasVipMsg;
}

public String getLagInfor() {
	return lagInfor;
}

public boolean hasLagInfor() {
	return hasLagInfor;
}

public boolean getHasKM() {
	return hasKM;
}

public boolean hasHasKM() {
	return hasHasKM;
}

public int getPayment() {
	return payment;
}

public boolean hasPayment() {
	return hasPayment;
}

public int getUnreadMsg() {
	return unreadMsg;
}

public boolean hasUnreadMsg() {
	return hasUnreadMsg;
}

/**
 * Lists only fields whose presence flag is set, each followed by three spaces, inside parentheses
 * after the class name.
 */
public String toString() {
	String retValue = "";
	retValue += this.getClass().getName() + "(";
	if(hasVersion) {
		retValue += "version = " + version + "   ";
	}
	// Always printed, since the list has no presence flag; an empty Vector prints as its own
	// toString.
	retValue += "smsNap = " + smsNap + "   ";
	if(hasUser) {
		retValue += "user = " + user + "   ";
	}
	if(hasSeedCode) {
		retValue += "seedCode = " + seedCode + "   ";
	}
	if(hasGenSeed) {
		retValue += "genSeed = " + genSeed + "   ";
	}
	if(hasEventType) {
		retValue += "eventType = " + eventType + "   ";
	}
	if(hasEventDesc) {
		retValue += "eventDesc = " + eventDesc + "   ";
	}
	if(hasEventUrl) {
		retValue += "eventUrl = " + eventUrl + "   ";
	}
	retValue += "lstDisableGame = " + lstDisableGame + "   ";
	if(hasAuthentic) {
		retValue += "authentic = " + authentic + "   ";
	}
	if(hasVipSMS) {
		retValue += "vipSMS = " + vipSMS + "   ";
	}
	if(hasThecao) {
		retValue += "thecao = " + thecao + "   ";
	}
	if(hasVipMsg) {
		retValue += "vipMsg = " + vipMsg + "   ";
	}
	if(hasLagInfor) {
		retValue += "lagInfor = " + lagInfor + "   ";
	}
	if(hasHasKM) {
		retValue += "hasKM = " + hasKM + "   ";
	}
	if(hasPayment) {
		retValue += "payment = " + payment + "   ";
	}
	if(hasUnreadMsg) {
		retValue += "unreadMsg = " + unreadMsg + "   ";
	}
	retValue += ")";

	return retValue;
}

/**
 * Returns the encoded byte length of all fields. It must equal exactly what writeFields emits,
 * because a parent message writes this number as a length prefix, the way this class does for
 * version, user and vipSMS.
 */
public int computeSize() {
	int totalSize = 0;

	if(hasSeedCode) {
		totalSize += ComputeSizeUtil.computeIntSize(fieldNumberSeedCode, seedCode);
	}
	if(hasGenSeed) {
		totalSize += ComputeSizeUtil.computeBooleanSize(fieldNumberGenSeed, genSeed);
	}
	if(hasEventType) {
		totalSize += ComputeSizeUtil.computeIntSize(fieldNumberEventType, eventType);
	}
	if(hasEventDesc) {
		totalSize += ComputeSizeUtil.computeStringSize(fieldNumberEventDesc, eventDesc);
	}
	if(hasEventUrl) {
		totalSize += ComputeSizeUtil.computeStringSize(fieldNumberEventUrl, eventUrl);
	}
	// The second argument is the element type code for the list; it must stay the same as the one
	// given to writeList for this field, or the size will not match the bytes written.
	totalSize += ComputeSizeUtil.computeListSize(fieldNumberLstDisableGame, 1, lstDisableGame);
	if(hasAuthentic) {
		totalSize += ComputeSizeUtil.computeStringSize(fieldNumberAuthentic, authentic);
	}
	if(hasThecao) {
		totalSize += ComputeSizeUtil.computeBooleanSize(fieldNumberThecao, thecao);
	}
	if(hasVipMsg) {
		totalSize += ComputeSizeUtil.computeStringSize(fieldNumberVipMsg, vipMsg);
	}
	if(hasLagInfor) {
		totalSize += ComputeSizeUtil.computeStringSize(fieldNumberLagInfor, lagInfor);
	}
	if(hasHasKM) {
		totalSize += ComputeSizeUtil.computeBooleanSize(fieldNumberHasKM, hasKM);
	}
	if(hasPayment) {
		totalSize += ComputeSizeUtil.computeIntSize(fieldNumberPayment, payment);
	}
	if(hasUnreadMsg) {
		totalSize += ComputeSizeUtil.computeIntSize(fieldNumberUnreadMsg, unreadMsg);
	}

	// Scalar fields are summed above; nested messages and the message list are counted separately
	// in computeNestedMessageSize.
	return totalSize + this.computeNestedMessageSize();
}

/**
 * Counts version, smsNap, user and vipSMS, each including its tag and length prefix, by asking the
 * nested object for its own computeSize.
 */
private int computeNestedMessageSize() {
	int messageSize = 0;

	if(hasVersion) {
		messageSize += ComputeSizeUtil.computeMessageSize(fieldNumberVersion, version.computeSize());
	}
	// Uses the same type code as writeList on smsNap in writeFields; the two must agree.
	messageSize += ComputeSizeUtil.computeListSize(fieldNumberSmsNap, 8, smsNap);
	if(hasUser) {
		messageSize += ComputeSizeUtil.computeMessageSize(fieldNumberUser, user.computeSize());
	}
	if(hasVipSMS) {
		messageSize += ComputeSizeUtil.computeMessageSize(fieldNumberVipSMS, vipSMS.computeSize());
	}

	return messageSize;
}

/**
 * Writes fields in ascending field-number order, checking the same presence flags that computeSize
 * checks, so the two methods stay consistent.
 */
public void writeFields(OutputWriter writer) throws IOException {
	if(hasVersion) {
		// A nested message is written as a tag with the length from its computeSize, followed by
		// its own fields; if that size and the bytes from version.writeFields differ, readers of
		// the stream lose their place.
		writer.writeMessage(fieldNumberVersion, version.computeSize());
		version.writeFields(writer);
	}
	// Written whether or not elements were added, because the list has no presence flag.
	writer.writeList(fieldNumberSmsNap, 8, smsNap);
	if(hasUser) {
		writer.writeMessage(fieldNumberUser, user.computeSize());
		user.writeFields(writer);
	}
	if(hasSeedCode) {
		writer.writeInt(fieldNumberSeedCode, seedCode);
	}
	if(hasGenSeed) {
		writer.writeBoolean(fieldNumberGenSeed, genSeed);
	}
	if(hasEventType) {
		writer.writeInt(fieldNumberEventType, eventType);
	}
	if(hasEventDesc) {
		writer.writeString(fieldNumberEventDesc, eventDesc);
	}
	if(hasEventUrl) {
		writer.writeString(fieldNumberEventUrl, eventUrl);
	}
	writer.writeList(fieldNumberLstDisableGame, 1, lstDisableGame);
	if(hasAuthentic) {
		writer.writeString(fieldNumberAuthentic, authentic);
	}
	if(hasVipSMS) {
		writer.writeMessage(fieldNumberVipSMS, vipSMS.computeSize());
		vipSMS.writeFields(writer);
	}
	if(hasThecao) {
		writer.writeBoolean(fieldNumberThecao, thecao);
	}
	if(hasVipMsg) {
		writer.writeString(fieldNumberVipMsg, vipMsg);
	}
	if(hasLagInfor) {
		writer.writeString(fieldNumberLagInfor, lagInfor);
	}
	if(hasHasKM) {
		writer.writeBoolean(fieldNumberHasKM, hasKM);
	}
	if(hasPayment) {
		writer.writeInt(fieldNumberPayment, payment);
	}
	if(hasUnreadMsg) {
		writer.writeInt(fieldNumberUnreadMsg, unreadMsg);
	}
}

/**
 * Reads tags until getNextFieldNumber returns zero or less, then builds. When the same scalar
 * field appears more than once, the later setter call overwrites the earlier value.
 */
static LoginResponse parseFields(InputReader reader) throws IOException {
	int nextFieldNumber = getNextFieldNumber(reader);
	Builder builder = newBuilder();
	while(nextFieldNumber > 0) {
		if(!populateBuilderWithField(reader, builder, nextFieldNumber)) {
			// An unmatched field number leaves its content unread, so the reader is told to read
			// the content of the previous tag before the next field number is fetched.
			reader.getPreviousTagDataTypeAndReadContent();
		}
		nextFieldNumber = getNextFieldNumber(reader);
	}

	return builder.build();
}

static int getNextFieldNumber(InputReader reader) throws IOException {
	return reader.getNextFieldNumber();
}

/**
 * Returns true when fieldNumber is one of this message's 17 fields and its value was read into
 * builder; false tells the caller that nothing was consumed.
 */
static boolean populateBuilderWithField(InputReader reader, Builder builder, int fieldNumber) throws IOException {
	boolean fieldFound = true;
	switch(fieldNumber) {
	case fieldNumberVersion:
		// readMessages returns each nested payload as a byte array; each one is decoded with a
		// fresh InputReader so the nested fields are kept apart from this message's fields.
		Vector vcVersion = reader.readMessages(fieldNumberVersion);
		for(int i = 0; i < vcVersion.size(); i++) {
			byte[] eachBinData = (byte[])vcVersion.elementAt(i);
			Version.Builder builderVersion = Version.newBuilder();
			InputReader innerInputReader = new InputReader(eachBinData, unknownTagHandler);
			boolean boolVersion = true;
			// Reads nested fields until Version.populateBuilderWithField returns false for a field
			// number, which ends the nested message.
			while(boolVersion) {
				int nestedFieldVersion = getNextFieldNumber(innerInputReader);
				boolVersion = Version.populateBuilderWithField(innerInputReader, builderVersion, nestedFieldVersion);
			}
			// If several version payloads arrive, setVersion runs once per payload, so the last
			// one decoded is the one kept.
			builder.setVersion(builderVersion.build());
		}
		break;
	case fieldNumberSmsNap:
		Vector vcSmsNap = reader.readMessages(fieldNumberSmsNap);
		for(int i = 0; i < vcSmsNap.size(); i++) {
			byte[] eachBinData = (byte[])vcSmsNap.elementAt(i);
			SmsSyntax.Builder builderSmsNap = SmsSyntax.newBuilder();
			InputReader innerInputReader = new InputReader(eachBinData, unknownTagHandler);
			boolean boolSmsNap = true;
			while(boolSmsNap) {
				int nestedFieldSmsNap = getNextFieldNumber(innerInputReader);
				boolSmsNap = SmsSyntax.populateBuilderWithField(innerInputReader, builderSmsNap, nestedFieldSmsNap);
			}
			// Each decoded smsNap payload is appended, so the order of elements follows their
			// order on the wire.
			builder.addElementSmsNap(builderSmsNap.build());
		}
		break;
	case fieldNumberUser:
		Vector vcUser = reader.readMessages(fieldNumberUser);
		for(int i = 0; i < vcUser.size(); i++) {
			byte[] eachBinData = (byte[])vcUser.elementAt(i);
			User.Builder builderUser = User.newBuilder();
			InputReader innerInputReader = new InputReader(eachBinData, unknownTagHandler);
			boolean boolUser = true;
			while(boolUser) {
				int nestedFieldUser = getNextFieldNumber(innerInputReader);
				boolUser = User.populateBuilderWithField(innerInputReader, builderUser, nestedFieldUser);
			}
			// As with version, a later user payload replaces an earlier one.
			builder.setUser(builderUser.build());
		}
		break;
	case fieldNumberSeedCode:
		builder.setSeedCode(reader.readInt(fieldNumber));
		break;
	case fieldNumberGenSeed:
		builder.setGenSeed(reader.readBoolean(fieldNumber));
		break;
	case fieldNumberEventType:
		builder.setEventType(reader.readInt(fieldNumber));
		break;
	case fieldNumberEventDesc:
		builder.setEventDesc(reader.readString(fieldNumber));
		break;
	case fieldNumberEventUrl:
		builder.setEventUrl(reader.readString(fieldNumber));
		break;
	case fieldNumberLstDisableGame:
		// lstDisableGame is a repeated string field, so each occurrence of field 9 adds one
		// element rather than replacing the list.
		builder.addElementLstDisableGame(reader.readString(fieldNumber));
		break;
	case fieldNumberAuthentic:
		builder.setAuthentic(reader.readString(fieldNumber));
		break;
	case fieldNumberVipSMS:
		Vector vcVipSMS = reader.readMessages(fieldNumberVipSMS);
		for(int i = 0; i < vcVipSMS.size(); i++) {
			byte[] eachBinData = (byte[])vcVipSMS.elementAt(i);
			SmsSyntax.Builder builderVipSMS = SmsSyntax.newBuilder();
			InputReader innerInputReader = new InputReader(eachBinData, unknownTagHandler);
			boolean boolVipSMS = true;
			while(boolVipSMS) {
				int nestedFieldVipSMS = getNextFieldNumber(innerInputReader);
				boolVipSMS = SmsSyntax.populateBuilderWithField(innerInputReader, builderVipSMS, nestedFieldVipSMS);
			}
			// Decoded through SmsSyntax, like smsNap entries, but stored as a single value, so the
			// last payload wins.
			builder.setVipSMS(builderVipSMS.build());
		}
		break;
	case fieldNumberThecao:
		builder.setThecao(reader.readBoolean(fieldNumber));
		break;
	case fieldNumberVipMsg:
		builder.setVipMsg(reader.readString(fieldNumber));
		break;
	case fieldNumberLagInfor:
		builder.setLagInfor(reader.readString(fieldNumber));
		break;
	case fieldNumberHasKM:
		builder.setHasKM(reader.readBoolean(fieldNumber));
		break;
	case fieldNumberPayment:
		builder.setPayment(reader.readInt(fieldNumber));
		break;
	case fieldNumberUnreadMsg:
		builder.setUnreadMsg(reader.readInt(fieldNumber));
		break;
	// Covers unknown field numbers and also zero, so callers looping until this returns false also
	// stop there.
	default:
		fieldFound = false;
	}

	return fieldFound;
}

/**
 * Not synchronized; changing the handler while another thread is parsing affects that parse's
 * nested readers, which read the static field at the time they are created.
 */
public static void setUnknownTagHandler(UnknownTagHandler unknownTagHandler) {
	LoginResponse.unknownTagHandler = unknownTagHandler;
}

/**
 * Parses the whole array as one message with the current shared handler.
 */
public static LoginResponse parseFrom(byte[] data) throws IOException {
	return parseFields(new InputReader(data, unknownTagHandler));
}

/**
 * Reads fields from the stream until the reader reports no further field number; the stream is not
 * closed here.
 */
public static LoginResponse parseFrom(InputStream inputStream) throws IOException {
	return parseFields(new InputReader(inputStream, unknownTagHandler));
}

/**
 * Reads the size prefix first, then passes that size and the stream to DelimitedInputStream, which
 * the InputReader parses from, so each call takes one size-prefixed message from the stream.
 */
public static LoginResponse parseDelimitedFrom(InputStream inputStream) throws IOException {
	int size = DelimitedSizeUtil.readDelimitedSize(inputStream);
	return parseFields(new InputReader(new DelimitedInputStream(inputStream, size), unknownTagHandler));
}
}
