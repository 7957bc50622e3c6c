/*
 * Defines an immutable protocol-buffer message, built with the Java ME protobuf library, that
 * carries a player list, a set of optional scalar and string values, one optional nested
 * OlpQuestion and a repeated int list. Callers fill a Builder and call build(), which copies the
 * builder's fields into final fields. Encoding runs computeSize and writeFields over the same
 * fields in the same way, emitting an optional field only when its has-flag is set. Decoding runs
 * parseFields, which loops over tags and dispatches each one to populateBuilderWithField. The
 * static unknown-tag handler is shared by every parse in the class.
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

public final class JoinTableResponse extends AbstractOutputWriter {
	/**
	 * Shared by all parses, including the inner readers built for nested player and question
	 * bytes, so replacing it through setUnknownTagHandler affects every later parse.
	 */
	private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();

	/**
	 * Each fieldNumber constant is the wire tag for its field and is used in computeSize,
	 * writeFields and the case labels of populateBuilderWithField, so a change must be made in all
	 * three places or encoded data will not round-trip.
	 */
	private static final int fieldNumberLstPlayer = 1;
	private final Vector lstPlayer;
	private static final int fieldNumberBlind = 2;
	private final long blind;
	/**
	 * Each has-flag separates "not set" from a default value such as zero, so an explicitly set
	 * zero is still encoded while an unset field is omitted.
	 */
	private final boolean hasBlind;
	private static final int fieldNumberSpeedType = 3;
	private final int speedType;
	private final boolean hasSpeedType;
	private static final int fieldNumberOlpCurrentQuestionNumber = 4;
	private final int olpCurrentQuestionNumber;
	private final boolean hasOlpCurrentQuestionNumber;
	private static final int fieldNumberOlpTotalQuestion = 5;
	private final int olpTotalQuestion;
	private final boolean hasOlpTotalQuestion;
	private static final int fieldNumberOlpCurrentQuestion = 6;
	private final OlpQuestion olpCurrentQuestion;
	private final boolean hasOlpCurrentQuestion;
	private static final int fieldNumberMaxTo = 7;
	private final long maxTo;
	private final boolean hasMaxTo;
	private static final int fieldNumberChickenKoin = 8;
	private final long chickenKoin;
	private final boolean hasChickenKoin;
	private static final int fieldNumberRoomId = 9;
	private final int roomId;
	private final boolean hasRoomId;
	private static final int fieldNumberTableName = 10;
	private final String tableName;
	private final boolean hasTableName;
	private static final int fieldNumberTurn = 11;
	private final String turn;
	private final boolean hasTurn;
	private static final int fieldNumberACard = 12;
	/**
	 * The two Vector fields have no has-flag here, and computeSize and writeFields always pass
	 * them to the library whether or not anything was added.
	 */
	private final Vector aCard;


	/**
	 * The Vectors are assigned by reference, not copied, so the message and its builder share
	 * them, and elements added to the builder after build() also appear in this message.
	 */
	private JoinTableResponse(Builder builder) {
		lstPlayer = builder.lstPlayer;
		blind = builder.blind;
		hasBlind = builder.hasBlind;
		speedType = builder.speedType;
		hasSpeedType = builder.hasSpeedType;
		olpCurrentQuestionNumber = builder.olpCurrentQuestionNumber;
		hasOlpCurrentQuestionNumber = builder.hasOlpCurrentQuestionNumber;
		olpTotalQuestion = builder.olpTotalQuestion;
		hasOlpTotalQuestion = builder.hasOlpTotalQuestion;
		olpCurrentQuestion = builder.olpCurrentQuestion;
		hasOlpCurrentQuestion = builder.hasOlpCurrentQuestion;
		maxTo = builder.maxTo;
		hasMaxTo = builder.hasMaxTo;
		chickenKoin = builder.chickenKoin;
		hasChickenKoin = builder.hasChickenKoin;
		roomId = builder.roomId;
		hasRoomId = builder.hasRoomId;
		tableName = builder.tableName;
		hasTableName = builder.hasTableName;
		turn = builder.turn;
		hasTurn = builder.hasTurn;
		aCard = builder.aCard;
	}

	/**
	 * When filled by parsing or addElementLstPlayer, the elements are GambPlayer instances, and
	 * the returned Vector is the message's own.
	 */
	public Vector getLstPlayer() {
		return lstPlayer;
	}

	public long getBlind() {
		return blind;
	}

	public boolean hasBlind() {
		return hasBlind;
	}

	public int getSpeedType() {
		return speedType;
	}

	public boolean hasSpeedType() {
		return hasSpeedType;
	}

	public int getOlpCurrentQuestionNumber() {
		return olpCurrentQuestionNumber;
	}

	public boolean hasOlpCurrentQuestionNumber() {
		return hasOlpCurrentQuestionNumber;
	}

	public int getOlpTotalQuestion() {
		return olpTotalQuestion;
	}

	public boolean hasOlpTotalQuestion() {
		return hasOlpTotalQuestion;
	}

	public OlpQuestion getOlpCurrentQuestion() {
		return olpCurrentQuestion;
	}

	public boolean hasOlpCurrentQuestion() {
		return hasOlpCurrentQuestion;
	}

	public long getMaxTo() {
		return maxTo;
	}

	public boolean hasMaxTo() {
		return hasMaxTo;
	}

	public long getChickenKoin() {
		return chickenKoin;
	}

	public boolean hasChickenKoin() {
		return hasChickenKoin;
	}

	public int getRoomId() {
		return roomId;
	}

	public boolean hasRoomId() {
		return hasRoomId;
	}

	public String getTableName() {
		return tableName;
	}

	public boolean hasTableName() {
		return hasTableName;
	}

	public String getTurn() {
		return turn;
	}

	public boolean hasTurn() {
		return hasTurn;
	}

	/**
	 * When filled by parsing or addElementACard, the elements are boxed Integer objects.
	 */
	public Vector getACard() {
		return aCard;
	}

	/**
	 * Get a new builder with default values for <code>JoinTableResponse</code>
	 */
	public static Builder newBuilder() {
		return new Builder();
	}

	public String toString() {
		// Both lists are always printed, but each optional field is printed only when its has-flag
		// is set, so an unset value never appears as zero or null.
		String retValue = "";

		retValue += getClass().getName() + "(";
		retValue += "lstPlayer = " + lstPlayer + "   ";
		if (hasBlind) {
			retValue += "blind = " + blind + "   ";
		}
		if (hasSpeedType) {
			retValue += "speedType = " + speedType + "   ";
		}
		if (hasOlpCurrentQuestionNumber) {
			retValue += "olpCurrentQuestionNumber = " + olpCurrentQuestionNumber + "   ";
		}
		if (hasOlpTotalQuestion) {
			retValue += "olpTotalQuestion = " + olpTotalQuestion + "   ";
		}
		if (hasOlpCurrentQuestion) {
			retValue += "olpCurrentQuestion = " + olpCurrentQuestion + "   ";
		}
		if (hasMaxTo) {
			retValue += "maxTo = " + maxTo + "   ";
		}
		if (hasChickenKoin) {
			retValue += "chickenKoin = " + chickenKoin + "   ";
		}
		if (hasRoomId) {
			retValue += "roomId = " + roomId + "   ";
		}
		if (hasTableName) {
			retValue += "tableName = " + tableName + "   ";
		}
		if (hasTurn) {
			retValue += "turn = " + turn + "   ";
		}
		retValue += "aCard = " + aCard + "   ";
		retValue += ")";
		return retValue;
	}

	/**
	 * The result must match exactly the bytes writeFields emits, because an enclosing message
	 * writes this value as the length prefix before the body, and any mismatch would misframe
	 * everything after it.
	 */
	public int computeSize() {
		int totalSize = 0;

		if (hasBlind) {
			totalSize += ComputeSizeUtil.computeLongSize(fieldNumberBlind, blind);
		}

		if (hasSpeedType) {
			totalSize += ComputeSizeUtil.computeIntSize(fieldNumberSpeedType, speedType);
		}

		if (hasOlpCurrentQuestionNumber) {
			totalSize += ComputeSizeUtil.computeIntSize(fieldNumberOlpCurrentQuestionNumber, olpCurrentQuestionNumber);
		}

		if (hasOlpTotalQuestion) {
			totalSize += ComputeSizeUtil.computeIntSize(fieldNumberOlpTotalQuestion, olpTotalQuestion);
		}

		if (hasMaxTo) {
			totalSize += ComputeSizeUtil.computeLongSize(fieldNumberMaxTo, maxTo);
		}

		if (hasChickenKoin) {
			totalSize += ComputeSizeUtil.computeLongSize(fieldNumberChickenKoin, chickenKoin);
		}

		if (hasRoomId) {
			totalSize += ComputeSizeUtil.computeIntSize(fieldNumberRoomId, roomId);
		}

		if (hasTableName) {
			totalSize += ComputeSizeUtil.computeStringSize(fieldNumberTableName, tableName);
		}

		if (hasTurn) {
			totalSize += ComputeSizeUtil.computeStringSize(fieldNumberTurn, turn);
		}

		// The second argument is the same list element type code that writeFields passes to
		// writeList, and the two must stay equal for the size to match the output.
		totalSize += ComputeSizeUtil.computeListSize(fieldNumberACard, 2, aCard);

		// Compute nestedMessage fieldsize
		totalSize += computeNestedMessageSize();

		return totalSize;
	}

	/**
	 * Computes the total size of all nested messages - including embedded and external messages.
	 */
	private int computeNestedMessageSize() {
		int messageSize = 0;

		// The player list is sized here with the nested messages rather than with the scalar
		// fields, and it uses the same element code as writeList in writeFields.
		messageSize += ComputeSizeUtil.computeListSize(fieldNumberLstPlayer, 8, lstPlayer);

		if (hasOlpCurrentQuestion) {
			// A nested message costs its tag plus a length prefix plus its body, and the body size
			// comes from the question's own computeSize.
			messageSize += ComputeSizeUtil.computeMessageSize(fieldNumberOlpCurrentQuestion, olpCurrentQuestion.computeSize());
		}
		return messageSize;
	}

	public void writeFields(OutputWriter writer) throws IOException {
		writer.writeList(fieldNumberLstPlayer, 8, lstPlayer);

		if (hasBlind) {
			writer.writeLong(fieldNumberBlind, blind);
		}

		if (hasSpeedType) {
			writer.writeInt(fieldNumberSpeedType, speedType);
		}

		if (hasOlpCurrentQuestionNumber) {
			writer.writeInt(fieldNumberOlpCurrentQuestionNumber, olpCurrentQuestionNumber);
		}

		if (hasOlpTotalQuestion) {
			writer.writeInt(fieldNumberOlpTotalQuestion, olpTotalQuestion);
		}

		if (hasOlpCurrentQuestion) {
			// The tag and length prefix must be written before the nested fields so that a reader
			// can bound the embedded bytes.
			writer.writeMessage(fieldNumberOlpCurrentQuestion, olpCurrentQuestion.computeSize());
			olpCurrentQuestion.writeFields(writer);
		}

		if (hasMaxTo) {
			writer.writeLong(fieldNumberMaxTo, maxTo);
		}

		if (hasChickenKoin) {
			writer.writeLong(fieldNumberChickenKoin, chickenKoin);
		}

		if (hasRoomId) {
			writer.writeInt(fieldNumberRoomId, roomId);
		}

		if (hasTableName) {
			writer.writeString(fieldNumberTableName, tableName);
		}

		if (hasTurn) {
			writer.writeString(fieldNumberTurn, turn);
		}

		writer.writeList(fieldNumberACard, 2, aCard);
	}

	static JoinTableResponse parseFields(InputReader reader) throws IOException {
		// The loop stops when the reader reports a field number of zero or less.
		int nextFieldNumber = getNextFieldNumber(reader);
		Builder builder = JoinTableResponse.newBuilder();

		while (nextFieldNumber > 0) {
			// For a tag with no matching case, the reader consumes the value of the tag it just
			// read, so the next getNextFieldNumber starts at the following tag instead of inside
			// the skipped data.
			if (!populateBuilderWithField(reader, builder, nextFieldNumber)) {
				reader.getPreviousTagDataTypeAndReadContent();
			}
			nextFieldNumber = getNextFieldNumber(reader);
		}
		return builder.build();
	}

	static int getNextFieldNumber(InputReader reader) throws IOException {
		return reader.getNextFieldNumber();
	}

	static boolean populateBuilderWithField(InputReader reader, Builder builder, int fieldNumber) throws IOException {
		boolean fieldFound = true;

		switch (fieldNumber) {
		case fieldNumberLstPlayer:
			// readMessages returns the raw bytes of each embedded player, and each one is decoded
			// with its own InputReader that uses the same unknown-tag handler.
			Vector vcLstPlayer = reader.readMessages(fieldNumberLstPlayer);
			for (int i = 0; i < vcLstPlayer.size(); i++) {
				byte[] eachBinData = (byte[]) vcLstPlayer.elementAt(i);
				GambPlayer.Builder builderLstPlayer = GambPlayer.newBuilder();
				InputReader innerInputReader = new InputReader(eachBinData, unknownTagHandler);
				boolean boolLstPlayer = true;
				// The nested loop stops the first time populateBuilderWithField returns false, so
				// unlike parseFields it does not skip a field it does not know.
				while (boolLstPlayer) {
					int nestedFieldLstPlayer = getNextFieldNumber(innerInputReader);
					boolLstPlayer = GambPlayer.populateBuilderWithField(innerInputReader, builderLstPlayer, nestedFieldLstPlayer);
				}
				builder.addElementLstPlayer(builderLstPlayer.build());
			}
			break;
		case fieldNumberBlind:
			// A scalar tag that appears more than once simply overwrites the earlier value, so the
			// last occurrence wins.
			builder.setBlind(reader.readLong(fieldNumberBlind));
			break;
		case fieldNumberSpeedType:
			builder.setSpeedType(reader.readInt(fieldNumberSpeedType));
			break;
		case fieldNumberOlpCurrentQuestionNumber:
			builder.setOlpCurrentQuestionNumber(reader.readInt(fieldNumberOlpCurrentQuestionNumber));
			break;
		case fieldNumberOlpTotalQuestion:
			builder.setOlpTotalQuestion(reader.readInt(fieldNumberOlpTotalQuestion));
			break;
		case fieldNumberOlpCurrentQuestion:
			Vector vcOlpCurrentQuestion = reader.readMessages(fieldNumberOlpCurrentQuestion);
			// Each decoded question calls setOlpCurrentQuestion, so if two entries arrive, the
			// second replaces the first and only one question is kept.
			for (int i = 0; i < vcOlpCurrentQuestion.size(); i++) {
				byte[] eachBinData = (byte[]) vcOlpCurrentQuestion.elementAt(i);
				OlpQuestion.Builder builderOlpCurrentQuestion = OlpQuestion.newBuilder();
				InputReader innerInputReader = new InputReader(eachBinData, unknownTagHandler);
				boolean boolOlpCurrentQuestion = true;
				while (boolOlpCurrentQuestion) {
					int nestedFieldOlpCurrentQuestion = getNextFieldNumber(innerInputReader);
					boolOlpCurrentQuestion = OlpQuestion.populateBuilderWithField(innerInputReader, builderOlpCurrentQuestion, nestedFieldOlpCurrentQuestion);
				}
				builder.setOlpCurrentQuestion(builderOlpCurrentQuestion.build());
			}
			break;
		case fieldNumberMaxTo:
			builder.setMaxTo(reader.readLong(fieldNumberMaxTo));
			break;
		case fieldNumberChickenKoin:
			builder.setChickenKoin(reader.readLong(fieldNumberChickenKoin));
			break;
		case fieldNumberRoomId:
			builder.setRoomId(reader.readInt(fieldNumberRoomId));
			break;
		case fieldNumberTableName:
			builder.setTableName(reader.readString(fieldNumberTableName));
			break;
		case fieldNumberTurn:
			builder.setTurn(reader.readString(fieldNumberTurn));
			break;
		case fieldNumberACard:
			// Each occurrence of tag 12 appends one int, so a stream with three such tags yields a
			// three-element list in wire order.
			builder.addElementACard(reader.readInt(fieldNumberACard));
			break;
		default:
			fieldFound = false;
			break;
		}
		return fieldFound;
	}

	/**
	 * Set the unknown tag handler.
	 */
	public static void setUnknownTagHandler(UnknownTagHandler unknownTagHandler) {
		// The handler is replaced for the whole class, not for one parse.
		JoinTableResponse.unknownTagHandler = unknownTagHandler;
	}

	/**
	 * Parse a <code>byte[]</code> and return an instance of <code>JoinTableResponse</code>
	 */
	public static JoinTableResponse parseFrom(byte[] data) throws IOException {
		// The whole array is read as one message, and parsing ends when the reader reports no
		// further field.
		return parseFields(new InputReader(data, unknownTagHandler));
	}

	/**
	 * Parse a <code>InputStream</code> and return an instance of <code>JoinTableResponse</code>
	 */
	public static JoinTableResponse parseFrom(InputStream inputStream) throws IOException {
		return parseFields(new InputReader(inputStream, unknownTagHandler));
	}

	public static JoinTableResponse parseDelimitedFrom(InputStream inputStream) throws IOException {
		// A size prefix is read first, and the stream is then wrapped so parsing stops after
		// exactly that many bytes, which leaves any following data on the stream for the next
		// call.
		int limit = DelimitedSizeUtil.readDelimitedSize(inputStream);

		return parseFields(new InputReader(new DelimitedInputStream(inputStream, limit), unknownTagHandler));
	}

	/**
	 * Builds the associated message.
	 */
	public static class Builder {
		/**
		 * Both lists start as empty Vectors, so the addElement methods work without a prior set
		 * call, and build() never reads the list has-flags.
		 */
		private Vector lstPlayer = new Vector();
		private boolean hasLstPlayer = false;
		private long blind;
		private boolean hasBlind = false;
		private int speedType;
		private boolean hasSpeedType = false;
		private int olpCurrentQuestionNumber;
		private boolean hasOlpCurrentQuestionNumber = false;
		private int olpTotalQuestion;
		private boolean hasOlpTotalQuestion = false;
		private OlpQuestion olpCurrentQuestion;
		private boolean hasOlpCurrentQuestion = false;
		private long maxTo;
		private boolean hasMaxTo = false;
		private long chickenKoin;
		private boolean hasChickenKoin = false;
		private int roomId;
		private boolean hasRoomId = false;
		private String tableName;
		private boolean hasTableName = false;
		private String turn;
		private boolean hasTurn = false;
		private Vector aCard = new Vector();
		private boolean hasACard = false;

		private Builder() {
		}

		/**
		 * This replaces the whole Vector, so any elements added before are dropped, and later
		 * addElementLstPlayer calls append to the caller's Vector.
		 */
		public Builder setLstPlayer(Vector lstPlayer) {
			if (!hasLstPlayer) {
				hasLstPlayer = true;
			}
			this.lstPlayer = lstPlayer;
			return this;
		}

		public Builder addElementLstPlayer(GambPlayer element) {
			if (!hasLstPlayer) {
				hasLstPlayer = true;
			}
			lstPlayer.addElement(element);
			return this;
		}


		public Builder setBlind(long blind) {
			// Every setter records the value and marks it present, even when the value is zero or
			// empty, so it will then be encoded.
			this.blind = blind;
			hasBlind = true;
			return this;
		}

		public Builder setSpeedType(int speedType) {
			this.speedType = speedType;
			hasSpeedType = true;
			return this;
		}

		public Builder setOlpCurrentQuestionNumber(int olpCurrentQuestionNumber) {
			this.olpCurrentQuestionNumber = olpCurrentQuestionNumber;
			hasOlpCurrentQuestionNumber = true;
			return this;
		}

		public Builder setOlpTotalQuestion(int olpTotalQuestion) {
			this.olpTotalQuestion = olpTotalQuestion;
			hasOlpTotalQuestion = true;
			return this;
		}

		public Builder setOlpCurrentQuestion(OlpQuestion olpCurrentQuestion) {
			this.olpCurrentQuestion = olpCurrentQuestion;
			hasOlpCurrentQuestion = true;
			return this;
		}

		public Builder setMaxTo(long maxTo) {
			this.maxTo = maxTo;
			hasMaxTo = true;
			return this;
		}

		public Builder setChickenKoin(long chickenKoin) {
			this.chickenKoin = chickenKoin;
			hasChickenKoin = true;
			return this;
		}

		public Builder setRoomId(int roomId) {
			this.roomId = roomId;
			hasRoomId = true;
			return this;
		}

		public Builder setTableName(String tableName) {
			this.tableName = tableName;
			hasTableName = true;
			return this;
		}

		public Builder setTurn(String turn) {
			this.turn = turn;
			hasTurn = true;
			return this;
		}

		/**
		 * As with setLstPlayer, the given Vector replaces the current one and becomes shared with
		 * the built message.
		 */
		public Builder setACard(Vector aCard) {
			if (!hasACard) {
				hasACard = true;
			}
			this.aCard = aCard;
			return this;
		}

		public Builder addElementACard(int element) {
			if (!hasACard) {
				hasACard = true;
			}
			// The int is boxed into an Integer before it is stored in the Vector.
			aCard.addElement(new Integer(element));
			return this;
		}

		public JoinTableResponse build() {
			// build() may be called more than once, and each result shares this builder's two
			// Vectors.
			return new JoinTableResponse(this);
		}
	}
}
