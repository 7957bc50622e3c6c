/*
 * Holds one deal message's fields (a dealer position, small and big blind amounts, a small-blind
 * position and five repeated lists) and converts them to and from the protobuf wire format through
 * the Java ME protobuf library. Instances come only from the nested Builder, whose setters store
 * each value with a presence flag; the private constructor copies these into final fields. To
 * serialise, computeSize and writeFields emit the four optional scalars only when they are
 * flagged, and always pass all five lists on. To parse, a loop reads tags, sends each known field
 * number to the matching Builder call, and builds the result once the reader reports no further
 * field.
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

public final class DealHoleCards extends AbstractOutputWriter {
	/**
	 * These field numbers are both the wire tags and the case labels in populateBuilderWithField,
	 * so changing one changes the encoding on both the write and the read side.
	 */
	private final static int fieldNumberDealerPosition = 1;
	private final static int fieldNumberSmallBlind = 2;
	private final static int fieldNumberBigBlind = 3;
	private final static int fieldNumberSmallBlindPos = 4;
	private final static int fieldNumberBigBlindPos = 5;
	private final static int fieldNumberListUser = 6;
	private final static int fieldNumberCards = 7;
	private final static int fieldNumberTurn = 8;
	private final static int fieldNumberAUsername = 9;
	

	/**
	 * Static, so one handler serves every parse entry point of this class; replacing it through
	 * setUnknownTagHandler affects all later parses, not a single call.
	 */
	private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();

	// Optional
	private final int dealerPosition;
	/**
	 * A false flag means the value was never set, so dealerPosition keeps the default 0 and is
	 * neither sized, written nor printed; the other three scalar flags work the same way.
	 */
	private final boolean hasDealerPosition;

	// Optional
	private final long smallBlind;
	private final boolean hasSmallBlind;

	// Optional
	private final long bigBlind;
	private final boolean hasBigBlind;

	// Optional
	private final long smallBlindPos;
	private final boolean hasSmallBlindPos;
	
	/**
	 * The repeated fields carry no presence flag in the message: they are always given to the size
	 * and write calls, and toString always prints them.
	 */
	private final Vector bigBlindPos;
	
	private final Vector listUser;
	
	private final Vector cards;
	
	private final Vector turn;
	
	private final Vector aUsername;

	/**
	 * Builder for DealHoleCards. All instances have to be created through this Builder.
	 */
	public static class Builder {
		private int dealerPosition;
		private boolean hasDealerPosition = false; // Field is not included by default

		private long smallBlind;
		private boolean hasSmallBlind = false; // Field is not included by default

		private long bigBlind;
		private boolean hasBigBlind = false; // Field is not included by default

		private long smallBlindPos;
		private boolean hasSmallBlindPos = false; // Field is not included by default

		/**
		 * Each list starts as its own empty Vector, so addElement calls work without calling a
		 * setter first.
		 */
		private Vector bigBlindPos = new Vector();
		private boolean hasBigBlindPos = false; // Field is not included by default
		
		private Vector listUser = new Vector();
		private boolean hasListUser = false; // Field is not included by default
		
		private Vector cards = new Vector();
		private boolean hasCards = false; // Field is not included by default
		
		private Vector turn = new Vector();
		private boolean hasTurn= false; // Field is not included by default
		
		private Vector aUsername = new Vector();
		private boolean hasAUsername = false; // Field is not included by default
		

		private Builder() {
		}

		/**
		 * Optional
		 */
		public Builder setDealerPosition(int dealerPosition) {
			this.dealerPosition = dealerPosition;
			hasDealerPosition = true;
			return this;
		}

		/**
		 * Optional
		 */
		public Builder setSmallBlind(long smallBlind) {
			this.smallBlind = smallBlind;
			hasSmallBlind = true;
			return this;
		}

		/**
		 * Optional
		 */
		public Builder setBigBlind(long bigBlind) {
			this.bigBlind = bigBlind;
			hasBigBlind = true;
			return this;
		}

		/**
		 * Optional
		 */
		public Builder setSmallBlindPos(long smallBlindPos) {
			this.smallBlindPos = smallBlindPos;
			hasSmallBlindPos = true;
			return this;
		}
		
		/**
		 * Stores the caller's Vector itself rather than a copy, so later addElementBigBlindPos
		 * calls append to the caller's object, and after a null argument any later add throws
		 * NullPointerException. The other list setters behave the same way.
		 */
		public Builder setBigBlindPos(Vector bigBlindPos) {
			if (!this.hasBigBlindPos) {
				hasBigBlindPos = true;
			}
			this.bigBlindPos = bigBlindPos;
			return this;
		}

		/**
		 * Wraps the value in a Long and keeps insertion order; during parsing, each occurrence of
		 * field 5 on the wire adds one element here.
		 */
		public Builder addElementBigBlindPos(long element) {
			if (!this.hasBigBlindPos) {
				hasBigBlindPos = true;
			}
			this.bigBlindPos.addElement(new Long(element));
			return this;
		}

		public Builder setListUser(Vector listUser) {
			if (!this.hasListUser) {
				hasListUser = true;
			}
			this.listUser = listUser;
			return this;
		}

		public Builder addElementListUser(int element) {
			if (!this.hasListUser) {
				hasListUser = true;
			}
			this.listUser.addElement(new Integer(element));
			return this;
		}
		
		public Builder setCards(Vector cards) {
			if (!this.hasCards) {
				hasCards = true;
			}
			this.cards = cards;
			return this;
		}

		public Builder addElementCards(int element) {
			if (!this.hasCards) {
				hasCards = true;
			}
			this.cards.addElement(new Integer(element));
			return this;
		}
		
		public Builder setTurn(Vector turn) {
			if (!this.hasTurn) {
				hasTurn = true;
			}
			this.turn = turn;
			return this;
		}

		public Builder addElementTurn(long element) {
			if (!this.hasTurn) {
				hasTurn = true;
			}
			this.turn.addElement(new Long(element));
			return this;
		}
		
		public Builder setAUsername(Vector aUsername) {
			if (!this.hasAUsername) {
				hasAUsername = true;
			}
			this.aUsername = aUsername;
			return this;
		}

		/**
		 * Unlike the numeric adders, this one stores the String as given, so a null element goes
		 * into the Vector unchanged.
		 */
		public Builder addElementAUsername(String element) {
			if (!this.hasAUsername) {
				hasAUsername = true;
			}
			this.aUsername.addElement(element);
			return this;
		}

		/**
		 * The built message shares the Builder's Vectors, so adding to the Builder after build, or
		 * to a Vector returned by a getter, also changes the message.
		 */
		public DealHoleCards build() {
			return new DealHoleCards(this);
		}
	}

	public static Builder newBuilder() {
		return new Builder();
	}

	/**
	 * Scalars and flags are copied by value, while the five lists keep the same Vector references.
	 */
	private DealHoleCards(Builder builder) {
		this.dealerPosition = builder.dealerPosition;
		this.hasDealerPosition = builder.hasDealerPosition;

		this.smallBlind = builder.smallBlind;
		this.hasSmallBlind = builder.hasSmallBlind;

		this.bigBlind = builder.bigBlind;
		this.hasBigBlind = builder.hasBigBlind;

		this.smallBlindPos = builder.smallBlindPos;
		this.hasSmallBlindPos = builder.hasSmallBlindPos;
		
		this.bigBlindPos= builder.bigBlindPos;

		this.listUser= builder.listUser;

		this.cards= builder.cards;
		
		this.turn= builder.turn;
		
		this.aUsername= builder.aUsername;
	}

	/**
	 * Returns 0 when the field was never set; use hasDealerPosition to tell that apart from an
	 * explicit 0.
	 */
	public int getDealerPosition() {
		return dealerPosition;
	}

	public boolean hasDealerPosition() {
		return hasDealerPosition;
	}

	public long getSmallBlind() {
		return smallBlind;
	}

	public boolean hasSmallBlind() {
		return hasSmallBlind;
	}

	public long getBigBlind() {
		return bigBlind;
	}

	public boolean hasBigBlind() {
		return hasBigBlind;
	}

	public long getSmallBlindPos() {
		return smallBlindPos;
	}

	public boolean hasSmallBlindPos() {
		return hasSmallBlindPos;
	}
	
	public Vector getBigBlindPos() {
		return bigBlindPos;
	}

	public Vector getListUser() {
		return listUser;
	}

	public Vector getCards() {
		return cards;
	}

	public Vector getTurn() {
		return turn;
	}

	public Vector getAUsername() {
		return aUsername;
	}
	
	/**
	 * For a message with only dealerPosition set to 2, this yields the class name followed by
	 * "(dealerPosition = 2   bigBlindPos = []   listUser = []   cards = []   turn = []   aUsername
	 * = []   )", since empty Vectors print as "[]".
	 */
	public String toString() {
		String retValue = "";
		retValue = retValue + this.getClass().getName() + "(";

		if (hasDealerPosition) {
			retValue = retValue + "dealerPosition = " + this.dealerPosition + "   ";
		}

		if (hasSmallBlind) {
			retValue = retValue + "smallBlind = " + this.smallBlind + "   ";
		}

		if (hasBigBlind) {
			retValue = retValue + "bigBlind = " + this.bigBlind + "   ";
		}

		if (hasSmallBlindPos) {
			retValue = retValue + "smallBlindPos = " + this.smallBlindPos + "   ";
		}
		
		retValue = retValue + "bigBlindPos = " + this.bigBlindPos + "   ";
		
		retValue = retValue + "listUser = " + this.listUser + "   ";
		
		retValue = retValue + "cards = " + this.cards + "   ";
		
		retValue = retValue + "turn = " + this.turn + "   ";
		
		retValue = retValue + "aUsername = " + this.aUsername + "   ";
		
		retValue = retValue + ")";
		return retValue;
	}

	/**
	 * Adds up the tag-plus-value size of every field that writeFields will emit. The flag checks
	 * and list calls match writeFields one for one, so a change to either method has to be made in
	 * both.
	 */
	public int computeSize() {
		int totalSize = 0;

		if (hasDealerPosition) {
			totalSize += ComputeSizeUtil.computeIntSize(fieldNumberDealerPosition, this.dealerPosition);
		}

		if (hasSmallBlind) {
			totalSize += ComputeSizeUtil.computeLongSize(fieldNumberSmallBlind, this.smallBlind);
		}

		if (hasBigBlind) {
			totalSize += ComputeSizeUtil.computeLongSize(fieldNumberBigBlind, this.bigBlind);
		}

		if (hasSmallBlindPos) {
			totalSize += ComputeSizeUtil.computeLongSize(fieldNumberSmallBlindPos, this.smallBlindPos);
		}
		
		// The middle argument is a code passed unchanged to writeList for the same list. Here the
		// lists filled with Long get 3, the Integer lists 2 and the String list 1, and each
		// pairing must be the same in this method and in writeFields.
		totalSize += ComputeSizeUtil.computeListSize(fieldNumberBigBlindPos, 3,this.bigBlindPos);
		
		totalSize += ComputeSizeUtil.computeListSize(fieldNumberListUser, 2, this.listUser);
		
		totalSize += ComputeSizeUtil.computeListSize(fieldNumberCards, 2, this.cards);
		
		totalSize += ComputeSizeUtil.computeListSize(fieldNumberTurn, 3, this.turn);
		
		totalSize += ComputeSizeUtil.computeListSize(fieldNumberAUsername,1, this.aUsername);
		
		// Compute size of nested messages
		totalSize += computeNestedMessageSize();

		return totalSize;
	}

	/**
	 * Always returns 0, because none of the nine fields is a nested message.
	 */
	private int computeNestedMessageSize() {
		int totalSize = 0;

		return totalSize;
	}

	/**
	 * Writes the fields in field-number order from 1 to 9, skipping any optional scalar whose flag
	 * is false.
	 */
	public void writeFields(OutputWriter writer) throws IOException {
		if (hasDealerPosition) {
			writer.writeInt(fieldNumberDealerPosition, this.dealerPosition);
		}

		if (hasSmallBlind) {
			writer.writeLong(fieldNumberSmallBlind, this.smallBlind);
		}

		if (hasBigBlind) {
			writer.writeLong(fieldNumberBigBlind, this.bigBlind);
		}

		if (hasSmallBlindPos) {
			writer.writeLong(fieldNumberSmallBlindPos, this.smallBlindPos);
		}
		
		writer.writeList(fieldNumberBigBlindPos, 3,this.bigBlindPos);
		
		writer.writeList(fieldNumberListUser, 2, this.listUser);
		
		writer.writeList(fieldNumberCards, 2, this.cards);
		
		writer.writeList(fieldNumberTurn,3, this.turn);
		
		writer.writeList(fieldNumberAUsername, 1,this.aUsername);
		
	}

	/**
	 * Loops until getNextFieldNumber returns a value not above zero. A scalar tag seen twice is
	 * set twice, so the last value wins, while a repeated tag appends each time. For example,
	 * input fields 7, 7, 1 leave two elements in cards and set dealerPosition.
	 */
	static DealHoleCards parseFields(InputReader reader) throws IOException {
		int fieldNumber = getNextFieldNumber(reader);
		Builder builder = newBuilder();

		while (fieldNumber > 0) {
			// A false result means the number is not one of fields 1 to 9, so its content is
			// skipped and the loop moves on to the next tag.
			if (!populateBuilderWithField(reader, builder, fieldNumber)) {
				// Unknown field: read its content so parsing can go on
				reader.getPreviousTagDataTypeAndReadContent();
			}
			fieldNumber = getNextFieldNumber(reader);
		}

		return builder.build();
	}

	static int getNextFieldNumber(InputReader reader) throws IOException {
		return reader.getNextFieldNumber();
	}

	/**
	 * Returns true if a field is found with the corresponding <code>fieldNumber</code>. Returns false if no field was found with the corresponding <code>fieldNumber</code>.
	 */
	static boolean populateBuilderWithField(InputReader reader, Builder builder, int fieldNumber) throws IOException {
		boolean fieldFound = true;

		// Each case reads with the reader call that matches the field's Java type: readInt for 1,
		// 6 and 7, readLong for 2 to 5 and 8, and readString for 9. Repeated fields go through
		// addElement, so one wire occurrence adds one element.
		switch (fieldNumber) {
			case fieldNumberDealerPosition:
				builder.setDealerPosition(reader.readInt(fieldNumber));
				break;
			case fieldNumberSmallBlind:
				builder.setSmallBlind(reader.readLong(fieldNumber));
				break;
			case fieldNumberBigBlind:
				builder.setBigBlind(reader.readLong(fieldNumber));
				break;
			case fieldNumberSmallBlindPos:
				builder.setSmallBlindPos(reader.readLong(fieldNumber));
				break;
			case fieldNumberBigBlindPos:
				builder.addElementBigBlindPos(reader.readLong(fieldNumber));
				break;
			case fieldNumberListUser:
				builder.addElementListUser(reader.readInt(fieldNumber));
				break;
			case fieldNumberCards:
				builder.addElementCards(reader.readInt(fieldNumber));
				break;
			case fieldNumberTurn:
				builder.addElementTurn(reader.readLong(fieldNumber));
				break;
			case fieldNumberAUsername:
				builder.addElementAUsername(reader.readString(fieldNumber));
				break;
			default:
				fieldFound = false;
				break;
		}

		return fieldFound;
	}

	/**
	 * Applies to every later parseFrom and parseDelimitedFrom call of this class, so it must be
	 * set before the parses it should affect.
	 */
	public static void setUnknownTagHandler(UnknownTagHandler unknownTagHandler) {
		DealHoleCards.unknownTagHandler = unknownTagHandler;
	}

	/**
	 * Creates a new instance of DealHoleCards with all the field populated from data
	 */
	public static DealHoleCards parseFrom(byte[] data) throws IOException {
		return parseFields(new InputReader(data, unknownTagHandler));
	}

	/**
	 * Creates a new instance of DealHoleCards with all the field populated from the inputStream
	 */
	public static DealHoleCards parseFrom(InputStream inputStream) throws IOException {
		// Keeps reading until the reader reports no further field, so on a stream that carries
		// several messages this call would read past its own message; parseDelimitedFrom is used
		// for that case.
		return parseFields(new InputReader(inputStream, unknownTagHandler));
	}

	/**
	 * Creates a new instance of DealHoleCards with all the field populated from the inputStream. A prepending varInt is read and a DelimitedInputStream is created with varInt of bytes to
	 * avoid consuming bytes belonging to another message.
	 */
	public static DealHoleCards parseDelimitedFrom(InputStream inputStream) throws IOException {
		// The varint size prefix must come first on the stream; the DelimitedInputStream then
		// stops the loop in parseFields after delimitedSize bytes, which is this message's
		// boundary.
		int delimitedSize = DelimitedSizeUtil.readDelimitedSize(inputStream);
		return parseFields(new InputReader(new DelimitedInputStream(inputStream, delimitedSize), unknownTagHandler));
	}
}
