/*
 * Holds one player's state as an immutable message and converts it to and from the protobuf-style
 * wire format of the javame library. Callers fill a Builder, and build() passes it to the private
 * constructor, which rejects the message unless all eight required fields were set. Serialization
 * runs computeSize and writeFields, which test the same has-flags in the same field order. Parsing
 * goes from parseFrom or parseDelimitedFrom through parseFields, which loops over tags, hands each
 * to populateBuilderWithField and ends with the same build() check. Every parse reads through the
 * one static unknownTagHandler, so replacing it changes all later parses.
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

public final class GambPlayer extends AbstractOutputWriter {
	/**
	 * Shared by every InputReader that the parse methods create. It starts as the library's
	 * default handler and can only be replaced through setUnknownTagHandler.
	 */
	private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();

	/**
	 * These numbers are the wire tags, so they must match the peer's schema exactly. They are
	 * compile-time constants so that populateBuilderWithField can use them as switch case labels.
	 */
	private final static int fieldNumberId = 1;
	private final static int fieldNumberUsername = 2;
	private final static int fieldNumberGender = 3;
	private final static int fieldNumberLstAvatarId = 4;
	private final static int fieldNumberSeatPosition = 5;
	private final static int fieldNumberBalance = 6;
	private final static int fieldNumberIsHost = 7;
	private final static int fieldNumberIsReady = 8;
	private final static int fieldNumberIsPlaying = 9;
	private final static int fieldNumberBlind = 10;
	private final static int fieldNumberBacayLstShowCard = 11;
	private final static int fieldNumberTlNumCardLeft = 12;
	private final static int fieldNumberPhomLstPlayCard = 13;
	private final static int fieldNumberPhomLstStealCard = 14;
	private final static int fieldNumberPhomLstShowCard = 15;
	private final static int fieldNumberOlpCurrentAnswer = 16;
	private final static int fieldNumberOlpPoint = 17;
	private final static int fieldNumberQuiter = 18;
	private final static int fieldNumberIsUpBo = 19;
	private final static int fieldNumberImgAvatar = 20;
	private final static int fieldNumberLevel = 21;
	private final static int fieldNumberUserCard = 22;
	private final static int fieldNumberScreenName = 23;
	private final static int fieldNumberPokerMoney = 24;
	private final static int fieldNumberPokerStatus = 25;
	private final static int fieldNumberPokerPotMoney = 26;
	private final static int fieldNumberDesc = 27;

	/**
	 * Required scalars have no has-flag because the constructor refuses to build without them.
	 * Each optional scalar is paired with a has-flag, which separates "never set" from a set value
	 * of 0 or null. The Vector lists carry no flag and are always written, even when empty.
	 */
	private final int id;
	private final String username;
	private final int gender;
	/**
	 * Holds Integer objects, and the reference is the same Vector the Builder used, not a copy.
	 * Anything that later changes that Vector also changes this message.
	 */
	private final Vector lstAvatarId;
	private final int seatPosition;
	private final long balance;
	private final int isHost;
	private final int isReady;
	private final int isPlaying;
	private final long blind;
	/**
	 * When false, blind holds the default 0L and is left out of toString, computeSize and
	 * writeFields.
	 */
	private final boolean hasBlind;
	private final Vector bacayLstShowCard;
	private final int tlNumCardLeft;
	private final boolean hasTlNumCardLeft;
	private final Vector phomLstPlayCard;
	private final Vector phomLstStealCard;
	private final Vector phomLstShowCard;
	private final int olpCurrentAnswer;
	private final boolean hasOlpCurrentAnswer;
	private final int olpPoint;
	private final boolean hasOlpPoint;
	private final int quiter;
	private final boolean hasQuiter;
	private final int isUpBo;
	private final boolean hasIsUpBo;
	private final String imgAvatar;
	private final boolean hasImgAvatar;
	private final int level;
	private final boolean hasLevel;
	private final Vector userCard;
	private final String screenName;
	private final boolean hasScreenName;
	private final long pokerMoney;
	private final boolean hasPokerMoney;
	private final int pokerStatus;
	private final boolean hasPokerStatus;
	private final long pokerPotMoney;
	private final boolean hasPokerPotMoney;
	private final String desc;
	private final boolean hasDesc;

	public static Builder newBuilder() {
		return new Builder();
	}

	/**
	 * Runs only from Builder.build(). It tests the eight required has-flags first, so no field is
	 * assigned when one is missing. Lists and optional fields are never checked here.
	 */
	private GambPlayer(Builder builder) {
		if (!builder.hasId || !builder.hasUsername || !builder.hasGender || !builder.hasSeatPosition
				|| !builder.hasBalance || !builder.hasIsHost || !builder.hasIsReady || !builder.hasIsPlaying) {
			// Names every required field with its flag. For example, a builder missing only
			// setBalance produces "... balance:false ..." while the other seven show true, so the
			// missing setter can be read straight from the exception text.
			throw new UninitializedMessageException("Not all required fields were included (false = not included in "
					+ "message),  id:" + builder.hasId + " username:" + builder.hasUsername + " gender:"
					+ builder.hasGender + " seatPosition:" + builder.hasSeatPosition + " balance:" + builder.hasBalance
					+ " isHost:" + builder.hasIsHost + " isReady:" + builder.hasIsReady + " isPlaying:"
					+ builder.hasIsPlaying);
		}
		// Copies the Builder's values one by one. Strings and Vectors are copied by reference, so
		// the message and the builder share the same list objects.
		id = builder.id;
		username = builder.username;
		gender = builder.gender;
		// After this assignment, further addElementLstAvatarId calls on the same builder also
		// appear in this message's list, because both hold the same Vector.
		lstAvatarId = builder.lstAvatarId;
		seatPosition = builder.seatPosition;
		balance = builder.balance;
		isHost = builder.isHost;
		isReady = builder.isReady;
		isPlaying = builder.isPlaying;
		blind = builder.blind;
		hasBlind = builder.hasBlind;
		bacayLstShowCard = builder.bacayLstShowCard;
		tlNumCardLeft = builder.tlNumCardLeft;
		hasTlNumCardLeft = builder.hasTlNumCardLeft;
		phomLstPlayCard = builder.phomLstPlayCard;
		phomLstStealCard = builder.phomLstStealCard;
		phomLstShowCard = builder.phomLstShowCard;
		olpCurrentAnswer = builder.olpCurrentAnswer;
		hasOlpCurrentAnswer = builder.hasOlpCurrentAnswer;
		olpPoint = builder.olpPoint;
		hasOlpPoint = builder.hasOlpPoint;
		quiter = builder.quiter;
		hasQuiter = builder.hasQuiter;
		isUpBo = builder.isUpBo;
		hasIsUpBo = builder.hasIsUpBo;
		imgAvatar = builder.imgAvatar;
		hasImgAvatar = builder.hasImgAvatar;
		level = builder.level;
		hasLevel = builder.hasLevel;
		userCard = builder.userCard;
		screenName = builder.screenName;
		hasScreenName = builder.hasScreenName;
		pokerMoney = builder.pokerMoney;
		hasPokerMoney = builder.hasPokerMoney;
		pokerStatus = builder.pokerStatus;
		hasPokerStatus = builder.hasPokerStatus;
		pokerPotMoney = builder.pokerPotMoney;
		hasPokerPotMoney = builder.hasPokerPotMoney;
		desc = builder.desc;
		hasDesc = builder.hasDesc;
	}

	public int getId() {
		return id;
	}

	public String getUsername() {
		return username;
	}

	public int getGender() {
		return gender;
	}

	/**
	 * Returns the live Vector of Integer. It is empty rather than null unless the builder was
	 * given null through setLstAvatarId.
	 */
	public Vector getLstAvatarId() {
		return lstAvatarId;
	}

	public int getSeatPosition() {
		return seatPosition;
	}

	public long getBalance() {
		return balance;
	}

	public int getIsHost() {
		return isHost;
	}

	public int getIsReady() {
		return isReady;
	}

	public int getIsPlaying() {
		return isPlaying;
	}

	/**
	 * Returns 0 when the field never arrived or was never set, so call hasBlind() to tell that
	 * case apart from a real 0.
	 */
	public long getBlind() {
		return blind;
	}

	public boolean hasBlind() {
		return hasBlind;
	}

	public Vector getBacayLstShowCard() {
		return bacayLstShowCard;
	}

	/**
	 * Like the other optional getters, returns the default 0 when hasTlNumCardLeft() is false.
	 */
	public int getTlNumCardLeft() {
		return tlNumCardLeft;
	}

	public boolean hasTlNumCardLeft() {
		return hasTlNumCardLeft;
	}

	public Vector getPhomLstPlayCard() {
		return phomLstPlayCard;
	}

	public Vector getPhomLstStealCard() {
		return phomLstStealCard;
	}

	public Vector getPhomLstShowCard() {
		return phomLstShowCard;
	}

	public int getOlpCurrentAnswer() {
		return olpCurrentAnswer;
	}

	public boolean hasOlpCurrentAnswer() {
		return hasOlpCurrentAnswer;
	}

	public int getOlpPoint() {
		return olpPoint;
	}

	public boolean hasOlpPoint() {
		return hasOlpPoint;
	}

	public int getQuiter() {
		return quiter;
	}

	public boolean hasQuiter() {
		return hasQuiter;
	}

	public int getIsUpBo() {
		return isUpBo;
	}

	public boolean hasIsUpBo() {
		return hasIsUpBo;
	}

	/**
	 * Returns null when hasImgAvatar() is false, because the builder's String starts unset.
	 */
	public String getImgAvatar() {
		return imgAvatar;
	}

	public boolean hasImgAvatar() {
		return hasImgAvatar;
	}

	public int getLevel() {
		return level;
	}

	public boolean hasLevel() {
		return hasLevel;
	}

	public Vector getUserCard() {
		return userCard;
	}

	public String getScreenName() {
		return screenName;
	}

	public boolean hasScreenName() {
		return hasScreenName;
	}

	public long getPokerMoney() {
		return pokerMoney;
	}

	public boolean hasPokerMoney() {
		return hasPokerMoney;
	}

	public int getPokerStatus() {
		return pokerStatus;
	}

	public boolean hasPokerStatus() {
		return hasPokerStatus;
	}

	public long getPokerPotMoney() {
		return pokerPotMoney;
	}

	public boolean hasPokerPotMoney() {
		return hasPokerPotMoney;
	}

	public String getDesc() {
		return desc;
	}

	public boolean hasDesc() {
		return hasDesc;
	}

	/**
	 * Always prints the required fields and the four-plus-one lists, but prints an optional field
	 * only when its has-flag is true. Each entry ends with three spaces, so the output reads like
	 * "...GambPlayer(id = 5   username = abc   ...   )".
	 */
	public String toString() {
		String retValue = "";
		retValue += this.getClass().getName() + "(";
		retValue += "id = " + id + "   ";
		retValue += "username = " + username + "   ";
		retValue += "gender = " + gender + "   ";
		retValue += "lstAvatarId = " + lstAvatarId + "   ";
		retValue += "seatPosition = " + seatPosition + "   ";
		retValue += "balance = " + balance + "   ";
		retValue += "isHost = " + isHost + "   ";
		retValue += "isReady = " + isReady + "   ";
		retValue += "isPlaying = " + isPlaying + "   ";
		// The has-flag check keeps a never-set blind from showing up as "blind = 0".
		if (hasBlind) {
			retValue += "blind = " + blind + "   ";
		}
		retValue += "bacayLstShowCard = " + bacayLstShowCard + "   ";
		if (hasTlNumCardLeft) {
			retValue += "tlNumCardLeft = " + tlNumCardLeft + "   ";
		}
		retValue += "phomLstPlayCard = " + phomLstPlayCard + "   ";
		retValue += "phomLstStealCard = " + phomLstStealCard + "   ";
		retValue += "phomLstShowCard = " + phomLstShowCard + "   ";
		if (hasOlpCurrentAnswer) {
			retValue += "olpCurrentAnswer = " + olpCurrentAnswer + "   ";
		}
		if (hasOlpPoint) {
			retValue += "olpPoint = " + olpPoint + "   ";
		}
		if (hasQuiter) {
			retValue += "quiter = " + quiter + "   ";
		}
		if (hasIsUpBo) {
			retValue += "isUpBo = " + isUpBo + "   ";
		}
		if (hasImgAvatar) {
			retValue += "imgAvatar = " + imgAvatar + "   ";
		}
		if (hasLevel) {
			retValue += "level = " + level + "   ";
		}
		retValue += "userCard = " + userCard + "   ";
		if (hasScreenName) {
			retValue += "screenName = " + screenName + "   ";
		}
		if (hasPokerMoney) {
			retValue += "pokerMoney = " + pokerMoney + "   ";
		}
		if (hasPokerStatus) {
			retValue += "pokerStatus = " + pokerStatus + "   ";
		}
		if (hasPokerPotMoney) {
			retValue += "pokerPotMoney = " + pokerPotMoney + "   ";
		}
		if (hasDesc) {
			retValue += "desc = " + desc + "   ";
		}
		retValue += ")";
		return retValue;
	}

	/**
	 * Adds up the encoded size of every field that writeFields will emit. It must use the same
	 * conditions, field numbers and list argument, or the size will not match the bytes actually
	 * written. Required fields and lists are always counted. Each optional field is counted only
	 * when its has-flag is true.
	 */
	public int computeSize() {
		int totalSize = 0;
		totalSize += ComputeSizeUtil.computeIntSize(fieldNumberId, this.id);
		totalSize += ComputeSizeUtil.computeStringSize(fieldNumberUsername, this.username);
		totalSize += ComputeSizeUtil.computeIntSize(fieldNumberGender, this.gender);
		// The second argument, 2, is the same value passed to writeList for this field in
		// writeFields, and the two must stay equal.
		totalSize += ComputeSizeUtil.computeListSize(fieldNumberLstAvatarId, 2,
				lstAvatarId);
		totalSize += ComputeSizeUtil.computeIntSize(fieldNumberSeatPosition, this.seatPosition);
		totalSize += ComputeSizeUtil.computeLongSize(fieldNumberBalance, this.balance);
		totalSize += ComputeSizeUtil.computeIntSize(fieldNumberIsHost, this.isHost);
		totalSize += ComputeSizeUtil.computeIntSize(fieldNumberIsReady, this.isReady);
		totalSize += ComputeSizeUtil.computeIntSize(fieldNumberIsPlaying, this.isPlaying);
		// Skipping the size here matches the skipped write in writeFields. An unset blind adds 0
		// bytes instead of the size of a default value.
		if (hasBlind) {
			totalSize += ComputeSizeUtil.computeLongSize(fieldNumberBlind, this.blind);
		}
		totalSize += ComputeSizeUtil.computeListSize(fieldNumberBacayLstShowCard, 2,
				bacayLstShowCard);
		if (hasTlNumCardLeft) {
			totalSize += ComputeSizeUtil.computeIntSize(fieldNumberTlNumCardLeft, this.tlNumCardLeft);
		}
		totalSize += ComputeSizeUtil.computeListSize(fieldNumberPhomLstPlayCard, 2,
				phomLstPlayCard);
		totalSize += ComputeSizeUtil.computeListSize(fieldNumberPhomLstStealCard, 2,
				phomLstStealCard);
		totalSize += ComputeSizeUtil.computeListSize(fieldNumberPhomLstShowCard, 2,
				phomLstShowCard);
		if (hasOlpCurrentAnswer) {
			totalSize += ComputeSizeUtil.computeIntSize(fieldNumberOlpCurrentAnswer, this.olpCurrentAnswer);
		}
		if (hasOlpPoint) {
			totalSize += ComputeSizeUtil.computeIntSize(fieldNumberOlpPoint, this.olpPoint);
		}
		if (hasQuiter) {
			totalSize += ComputeSizeUtil.computeIntSize(fieldNumberQuiter, this.quiter);
		}
		if (hasIsUpBo) {
			totalSize += ComputeSizeUtil.computeIntSize(fieldNumberIsUpBo, this.isUpBo);
		}
		if (hasImgAvatar) {
			totalSize += ComputeSizeUtil.computeStringSize(fieldNumberImgAvatar, this.imgAvatar);
		}
		if (hasLevel) {
			totalSize += ComputeSizeUtil.computeIntSize(fieldNumberLevel, this.level);
		}
		totalSize += ComputeSizeUtil.computeListSize(fieldNumberUserCard, 2, userCard);
		if (hasScreenName) {
			totalSize += ComputeSizeUtil.computeStringSize(fieldNumberScreenName, this.screenName);
		}
		if (hasPokerMoney) {
			totalSize += ComputeSizeUtil.computeLongSize(fieldNumberPokerMoney, this.pokerMoney);
		}
		if (hasPokerStatus) {
			totalSize += ComputeSizeUtil.computeIntSize(fieldNumberPokerStatus, this.pokerStatus);
		}
		if (hasPokerPotMoney) {
			totalSize += ComputeSizeUtil.computeLongSize(fieldNumberPokerPotMoney, this.pokerPotMoney);
		}
		if (hasDesc) {
			totalSize += ComputeSizeUtil.computeStringSize(fieldNumberDesc, this.desc);
		}
		// Adds 0, because computeNestedMessageSize returns 0 and this message has no nested
		// message fields.
		totalSize += computeNestedMessageSize();

		return totalSize;
	}

	/**
	 * Always returns 0, because every field here is a scalar, a String or a list of ints.
	 */
	private int computeNestedMessageSize() {
		return 0;
	}

	/**
	 * Emits fields in ascending tag order: the required ones unconditionally, the optional ones
	 * only under their has-flags, and the lists element by element through writeList. Keep each
	 * branch in step with computeSize.
	 */
	public void writeFields(OutputWriter writer) throws IOException {
		writer.writeInt(fieldNumberId, this.id);
		writer.writeString(fieldNumberUsername, this.username);
		writer.writeInt(fieldNumberGender, this.gender);
		writer.writeList(fieldNumberLstAvatarId, 2, lstAvatarId);
		writer.writeInt(fieldNumberSeatPosition, this.seatPosition);
		writer.writeLong(fieldNumberBalance, this.balance);
		writer.writeInt(fieldNumberIsHost, this.isHost);
		writer.writeInt(fieldNumberIsReady, this.isReady);
		writer.writeInt(fieldNumberIsPlaying, this.isPlaying);
		// Same has-flag gate as computeSize, so a reader sees no tag 10 at all and its own
		// hasBlind stays false.
		if (hasBlind) {
			writer.writeLong(fieldNumberBlind, this.blind);
		}
		writer.writeList(fieldNumberBacayLstShowCard, 2, bacayLstShowCard);
		if (hasTlNumCardLeft) {
			writer.writeInt(fieldNumberTlNumCardLeft, this.tlNumCardLeft);
		}
		writer.writeList(fieldNumberPhomLstPlayCard, 2, phomLstPlayCard);
		writer.writeList(fieldNumberPhomLstStealCard, 2, phomLstStealCard);
		writer.writeList(fieldNumberPhomLstShowCard, 2, phomLstShowCard);
		if (hasOlpCurrentAnswer) {
			writer.writeInt(fieldNumberOlpCurrentAnswer, this.olpCurrentAnswer);
		}
		if (hasOlpPoint) {
			writer.writeInt(fieldNumberOlpPoint, this.olpPoint);
		}
		if (hasQuiter) {
			writer.writeInt(fieldNumberQuiter, this.quiter);
		}
		if (hasIsUpBo) {
			writer.writeInt(fieldNumberIsUpBo, this.isUpBo);
		}
		if (hasImgAvatar) {
			writer.writeString(fieldNumberImgAvatar, this.imgAvatar);
		}
		if (hasLevel) {
			writer.writeInt(fieldNumberLevel, this.level);
		}
		writer.writeList(fieldNumberUserCard, 2, userCard);
		if (hasScreenName) {
			writer.writeString(fieldNumberScreenName, this.screenName);
		}
		if (hasPokerMoney) {
			writer.writeLong(fieldNumberPokerMoney, this.pokerMoney);
		}
		if (hasPokerStatus) {
			writer.writeInt(fieldNumberPokerStatus, this.pokerStatus);
		}
		if (hasPokerPotMoney) {
			writer.writeLong(fieldNumberPokerPotMoney, this.pokerPotMoney);
		}
		if (hasDesc) {
			writer.writeString(fieldNumberDesc, this.desc);
		}
	}

	/**
	 * Reads tags until getNextFieldNumber returns 0 or less, then builds once at the end. So a
	 * required field can arrive anywhere in the stream, and a missing one only fails at build(). A
	 * scalar tag seen twice keeps its last value, while list tags append. For example, tag 1 with
	 * value 3 and then tag 1 with value 7 gives id 7.
	 */
	static GambPlayer parseFields(InputReader reader) throws IOException {
		int nextFieldNumber = getNextFieldNumber(reader);
		Builder builder = GambPlayer.newBuilder();

		while (nextFieldNumber > 0) {
			// The return value says whether the field number was recognised. Only unrecognised
			// ones need the skip below.
			boolean populated = populateBuilderWithField(reader, builder, nextFieldNumber);
			if (!populated) {
				// Consumes the body of the unrecognised tag so that the next getNextFieldNumber
				// starts at a real tag. Without this step, the unread value bytes would be parsed
				// as the next tag.
				reader.getPreviousTagDataTypeAndReadContent();
			}
			nextFieldNumber = getNextFieldNumber(reader);
		}

		GambPlayer object = builder.build();

		return object;
	}

	/**
	 * Delegates to the reader. The parse loop treats a result of 0 or below as the end of input.
	 */
	static int getNextFieldNumber(InputReader reader) throws IOException {
		return reader.getNextFieldNumber();
	}

	/**
	 * Maps one field number to the matching Builder call, reading the value with the reader method
	 * for that field's type: readInt, readLong or readString. It returns false only through the
	 * default branch, and in that case it has read nothing.
	 */
	static boolean populateBuilderWithField(InputReader reader, Builder builder, int fieldNumber) throws IOException {
		boolean fieldFound = true;

		switch (fieldNumber) {

		case fieldNumberId:
			builder.setId(reader.readInt(fieldNumber));
			break;
		case fieldNumberUsername:
			builder.setUsername(reader.readString(fieldNumber));
			break;
		case fieldNumberGender:
			builder.setGender(reader.readInt(fieldNumber));
			break;
		case fieldNumberLstAvatarId:
			// Each tag-4 occurrence adds one element. Three avatar ids therefore arrive as three
			// separate tag-4 entries and end up in the Vector in arrival order.
			builder.addElementLstAvatarId(reader.readInt(fieldNumber));
			break;
		case fieldNumberSeatPosition:
			builder.setSeatPosition(reader.readInt(fieldNumber));
			break;
		case fieldNumberBalance:
			// Uses readLong because balance is a long. The reader method must match the type used
			// in writeFields for the same tag.
			builder.setBalance(reader.readLong(fieldNumber));
			break;
		case fieldNumberIsHost:
			builder.setIsHost(reader.readInt(fieldNumber));
			break;
		case fieldNumberIsReady:
			builder.setIsReady(reader.readInt(fieldNumber));
			break;
		case fieldNumberIsPlaying:
			builder.setIsPlaying(reader.readInt(fieldNumber));
			break;
		case fieldNumberBlind:
			builder.setBlind(reader.readLong(fieldNumber));
			break;
		case fieldNumberBacayLstShowCard:
			builder.addElementBacayLstShowCard(reader.readInt(fieldNumber));
			break;
		case fieldNumberTlNumCardLeft:
			builder.setTlNumCardLeft(reader.readInt(fieldNumber));
			break;
		case fieldNumberPhomLstPlayCard:
			builder.addElementPhomLstPlayCard(reader.readInt(fieldNumber));
			break;
		case fieldNumberPhomLstStealCard:
			builder.addElementPhomLstStealCard(reader.readInt(fieldNumber));
			break;
		case fieldNumberPhomLstShowCard:
			builder.addElementPhomLstShowCard(reader.readInt(fieldNumber));
			break;
		case fieldNumberOlpCurrentAnswer:
			builder.setOlpCurrentAnswer(reader.readInt(fieldNumber));
			break;
		case fieldNumberOlpPoint:
			builder.setOlpPoint(reader.readInt(fieldNumber));
			break;
		case fieldNumberQuiter:
			builder.setQuiter(reader.readInt(fieldNumber));
			break;
		case fieldNumberIsUpBo:
			builder.setIsUpBo(reader.readInt(fieldNumber));
			break;
		case fieldNumberImgAvatar:
			builder.setImgAvatar(reader.readString(fieldNumber));
			break;
		case fieldNumberLevel:
			builder.setLevel(reader.readInt(fieldNumber));
			break;
		case fieldNumberUserCard:
			builder.addElementUserCard(reader.readInt(fieldNumber));
			break;
		case fieldNumberScreenName:
			builder.setScreenName(reader.readString(fieldNumber));
			break;
		case fieldNumberPokerMoney:
			builder.setPokerMoney(reader.readLong(fieldNumber));
			break;
		case fieldNumberPokerStatus:
			builder.setPokerStatus(reader.readInt(fieldNumber));
			break;
		case fieldNumberPokerPotMoney:
			builder.setPokerPotMoney(reader.readLong(fieldNumber));
			break;
		case fieldNumberDesc:
			builder.setDesc(reader.readString(fieldNumber));
			break;
		// Leaves the value unread. parseFields then consumes it through
		// getPreviousTagDataTypeAndReadContent.
		default:
			fieldFound = false;
			break;
		}

		return fieldFound;
	}

	/**
	 * Replaces the handler for every later GambPlayer parse in the program, not just one call.
	 * Readers that were already created keep the handler they were built with.
	 */
	public static void setUnknownTagHandler(UnknownTagHandler unknownTagHandler) {
		GambPlayer.unknownTagHandler = unknownTagHandler;
	}

	/** Construct a GambPlayer message from a byte array */
	public static GambPlayer parseFrom(byte[] data) throws IOException {
		// Parses the whole array as a single message. Its fields end when the reader runs out of
		// bytes.
		return parseFields(new InputReader(data, unknownTagHandler));
	}

	/** Construct a GambPlayer message from an InputStream */
	public static GambPlayer parseFrom(InputStream inputStream) throws IOException {
		// Reads until the stream reports no more fields, so the stream should contain only this
		// message.
		return parseFields(new InputReader(inputStream, unknownTagHandler));
	}

	/** Construct a size-delimited GambPlayer message from an InputStream */
	public static GambPlayer parseDelimitedFrom(InputStream inputStream) throws IOException {
		// Reads the size prefix first, then wraps the stream so that parseFields stops after
		// exactly that many bytes. Anything after the message stays unread, so calling this twice
		// on a stream holding two delimited messages returns them in order.
		int limit = DelimitedSizeUtil.readDelimitedSize(inputStream);
		return parseFields(new InputReader(new DelimitedInputStream(inputStream, limit), unknownTagHandler));
	}

	/**
	 * A mutable accumulator behind GambPlayer. Its private constructor means it can only be
	 * obtained through newBuilder(). Every setter records the value, marks its has-flag and
	 * returns this, so calls can be chained. Each build() returns a new GambPlayer, but successive
	 * builds share this builder's Vectors.
	 */
	public static class Builder {
		private int id;
		private String username;
		private int gender;
		/**
		 * Each list starts as an empty Vector, so messages built without list calls hold empty
		 * lists, not null.
		 */
		private Vector lstAvatarId = new Vector();
		private int seatPosition;
		private long balance;
		private int isHost;
		private int isReady;
		private int isPlaying;
		private long blind;
		private Vector bacayLstShowCard = new Vector();
		private int tlNumCardLeft;
		private Vector phomLstPlayCard = new Vector();
		private Vector phomLstStealCard = new Vector();
		private Vector phomLstShowCard = new Vector();
		private int olpCurrentAnswer;
		private int olpPoint;
		private int quiter;
		private int isUpBo;
		private String imgAvatar;
		private int level;
		private Vector userCard = new Vector();
		private String screenName;
		private long pokerMoney;
		private int pokerStatus;
		private long pokerPotMoney;
		private String desc;

		/**
		 * Every flag starts false and only a setter turns it true. The constructor reads the eight
		 * required flags to validate and copies the optional scalar flags across.
		 */
		private boolean hasId = false;
		private boolean hasUsername = false;
		private boolean hasGender = false;
		private boolean hasLstAvatarId = false;
		private boolean hasSeatPosition = false;
		private boolean hasBalance = false;
		private boolean hasIsHost = false;
		private boolean hasIsReady = false;
		private boolean hasIsPlaying = false;
		private boolean hasBlind = false;
		private boolean hasBacayLstShowCard = false;
		private boolean hasTlNumCardLeft = false;
		private boolean hasPhomLstPlayCard = false;
		private boolean hasPhomLstStealCard = false;
		private boolean hasPhomLstShowCard = false;
		private boolean hasOlpCurrentAnswer = false;
		private boolean hasOlpPoint = false;
		private boolean hasQuiter = false;
		private boolean hasIsUpBo = false;
		private boolean hasImgAvatar = false;
		private boolean hasLevel = false;
		private boolean hasUserCard = false;
		private boolean hasScreenName = false;
		private boolean hasPokerMoney = false;
		private boolean hasPokerStatus = false;
		private boolean hasPokerPotMoney = false;
		private boolean hasDesc = false;

		/**
		 * Private, so that builders come only from GambPlayer.newBuilder().
		 */
		private Builder() {
			super();
		}

		/**
		 * Marks the required id as present. Together with the seven other required setters, this
		 * call is what build() checks.
		 */
		public Builder setId(int id) {
			this.id = id;
			this.hasId = true;
			return this;
		}

		public Builder setUsername(String username) {
			this.username = username;
			this.hasUsername = true;
			return this;
		}

		public Builder setGender(int gender) {
			this.gender = gender;
			this.hasGender = true;
			return this;
		}

		/**
		 * Replaces the current Vector with the caller's. Later addElementLstAvatarId calls then
		 * append into the caller's Vector, and passing null makes those later adds throw
		 * NullPointerException.
		 */
		public Builder setLstAvatarId(Vector lstAvatarId) {
			if (!hasLstAvatarId) {
				this.hasLstAvatarId = true;
			}
			this.lstAvatarId = lstAvatarId;
			return this;
		}

		public Builder addElementLstAvatarId(int element) {
			if (!hasLstAvatarId) {
				this.hasLstAvatarId = true;
			}
			// Wraps the int in an Integer because a Vector stores objects. Later code that reads
			// the list must cast its elements back to Integer.
			lstAvatarId.addElement(new Integer(element));
			return this;
		}

		public Builder setSeatPosition(int seatPosition) {
			this.seatPosition = seatPosition;
			this.hasSeatPosition = true;
			return this;
		}

		public Builder setBalance(long balance) {
			this.balance = balance;
			this.hasBalance = true;
			return this;
		}

		public Builder setIsHost(int isHost) {
			this.isHost = isHost;
			this.hasIsHost = true;
			return this;
		}

		public Builder setIsReady(int isReady) {
			this.isReady = isReady;
			this.hasIsReady = true;
			return this;
		}

		public Builder setIsPlaying(int isPlaying) {
			this.isPlaying = isPlaying;
			this.hasIsPlaying = true;
			return this;
		}

		/**
		 * Sets the flag even when the value is 0, so an explicit blind of 0 is still written and
		 * reported by hasBlind().
		 */
		public Builder setBlind(long blind) {
			this.blind = blind;
			this.hasBlind = true;
			return this;
		}

		/**
		 * Shares the supplied Vector rather than copying it, as the other list setters do.
		 */
		public Builder setBacayLstShowCard(Vector bacayLstShowCard) {
			if (!hasBacayLstShowCard) {
				this.hasBacayLstShowCard = true;
			}
			this.bacayLstShowCard = bacayLstShowCard;
			return this;
		}

		public Builder addElementBacayLstShowCard(int element) {
			if (!hasBacayLstShowCard) {
				this.hasBacayLstShowCard = true;
			}
			bacayLstShowCard.addElement(new Integer(element));
			return this;
		}

		public Builder setTlNumCardLeft(int tlNumCardLeft) {
			this.tlNumCardLeft = tlNumCardLeft;
			this.hasTlNumCardLeft = true;
			return this;
		}

		public Builder setPhomLstPlayCard(Vector phomLstPlayCard) {
			if (!hasPhomLstPlayCard) {
				this.hasPhomLstPlayCard = true;
			}
			this.phomLstPlayCard = phomLstPlayCard;
			return this;
		}

		public Builder addElementPhomLstPlayCard(int element) {
			if (!hasPhomLstPlayCard) {
				this.hasPhomLstPlayCard = true;
			}
			phomLstPlayCard.addElement(new Integer(element));
			return this;
		}

		public Builder setPhomLstStealCard(Vector phomLstStealCard) {
			if (!hasPhomLstStealCard) {
				this.hasPhomLstStealCard = true;
			}
			this.phomLstStealCard = phomLstStealCard;
			return this;
		}

		public Builder addElementPhomLstStealCard(int element) {
			if (!hasPhomLstStealCard) {
				this.hasPhomLstStealCard = true;
			}
			phomLstStealCard.addElement(new Integer(element));
			return this;
		}

		public Builder setPhomLstShowCard(Vector phomLstShowCard) {
			if (!hasPhomLstShowCard) {
				this.hasPhomLstShowCard = true;
			}
			this.phomLstShowCard = phomLstShowCard;
			return this;
		}

		public Builder addElementPhomLstShowCard(int element) {
			if (!hasPhomLstShowCard) {
				this.hasPhomLstShowCard = true;
			}
			phomLstShowCard.addElement(new Integer(element));
			return this;
		}

		public Builder setOlpCurrentAnswer(int olpCurrentAnswer) {
			this.olpCurrentAnswer = olpCurrentAnswer;
			this.hasOlpCurrentAnswer = true;
			return this;
		}

		public Builder setOlpPoint(int olpPoint) {
			this.olpPoint = olpPoint;
			this.hasOlpPoint = true;
			return this;
		}

		public Builder setQuiter(int quiter) {
			this.quiter = quiter;
			this.hasQuiter = true;
			return this;
		}

		public Builder setIsUpBo(int isUpBo) {
			this.isUpBo = isUpBo;
			this.hasIsUpBo = true;
			return this;
		}

		/**
		 * Marks the field present even for a null String. writeFields will then pass that null to
		 * writeString.
		 */
		public Builder setImgAvatar(String imgAvatar) {
			this.imgAvatar = imgAvatar;
			this.hasImgAvatar = true;
			return this;
		}

		public Builder setLevel(int level) {
			this.level = level;
			this.hasLevel = true;
			return this;
		}

		public Builder setUserCard(Vector userCard) {
			if (!hasUserCard) {
				this.hasUserCard = true;
			}
			this.userCard = userCard;
			return this;
		}

		public Builder addElementUserCard(int element) {
			if (!hasUserCard) {
				// Stores whether any user card was set or added. The GambPlayer constructor does
				// not read this flag, and the list is written whether or not it is empty.
				this.hasUserCard = true;
			}
			userCard.addElement(new Integer(element));
			return this;
		}

		public Builder setScreenName(String screenName) {
			this.screenName = screenName;
			this.hasScreenName = true;
			return this;
		}

		public Builder setPokerMoney(long pokerMoney) {
			this.pokerMoney = pokerMoney;
			this.hasPokerMoney = true;
			return this;
		}

		public Builder setPokerStatus(int pokerStatus) {
			this.pokerStatus = pokerStatus;
			this.hasPokerStatus = true;
			return this;
		}

		public Builder setPokerPotMoney(long pokerPotMoney) {
			this.pokerPotMoney = pokerPotMoney;
			this.hasPokerPotMoney = true;
			return this;
		}

		public Builder setDesc(String desc) {
			this.desc = desc;
			this.hasDesc = true;
			return this;
		}

		/**
		 * Throws UninitializedMessageException unless setId, setUsername, setGender,
		 * setSeatPosition, setBalance, setIsHost, setIsReady and setIsPlaying have all been
		 * called. It can be called again after more setters, and each call creates a new message.
		 */
		public GambPlayer build() {
			return new GambPlayer(this);
		}
	}

}
