/*
 * Holds one immutable message and converts it to and from the protobuf wire format using the
 * javame protobuf library. The message has three optional numeric values (potMoney, winnerMoney,
 * index) and a repeated list of int winner positions. Values are collected in the nested Builder,
 * which keeps a has-flag per optional field, and build() copies them into the final fields. For
 * output, computeSize and writeFields visit the same fields under the same has-flag checks. For
 * input, each parseFrom variant wraps its source in an InputReader using the static
 * unknownTagHandler, and parseFields sends each field number through populateBuilderWithField.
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

public final class SmallPotProto extends AbstractOutputWriter {

	/**
	 * Each optional value is paired with a has-flag. When the flag is false, the value keeps the
	 * Java default of 0 and is left out of size, output and toString.
	 */
	private final long potMoney;
	private static final int fieldNumberPotMoney = 1;
	private final boolean hasPotMoney;
	private final long winnerMoney;
	private static final int fieldNumberWinnerMoney = 2;
	private final boolean hasWinnerMoney;
	private final int index;
	private static final int fieldNumberIndex = 3;
	private final boolean hasIndex;
	/**
	 * Holds Integer elements and has no has-flag in the message, so computeListSize, writeList and
	 * toString are called for it even when it is empty.
	 */
	private final Vector aWinnerPosition;
	private static final int fieldNumberAWinnerPosition = 4;

	/**
	 * Shared by every parse call of this class; setUnknownTagHandler replaces it only for parses
	 * started afterwards.
	 */
	private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();

	public static Builder newBuilder() {
		return new Builder();
	}

	public static class Builder {
		private long potMoney;
		private boolean hasPotMoney = false;
		private long winnerMoney;
		private boolean hasWinnerMoney = false;
		private int index;
		private boolean hasIndex = false;
		private Vector aWinnerPosition = new Vector();
		private boolean hasAWinnerPosition = false;

		private Builder() {
		}

		public SmallPotProto.Builder setPotMoney(long potMoney) {
			this.potMoney = potMoney;
			hasPotMoney = true;
			return this;
		}

		public SmallPotProto.Builder setWinnerMoney(long winnerMoney) {
			this.winnerMoney = winnerMoney;
			hasWinnerMoney = true;
			return this;
		}

		public SmallPotProto.Builder setIndex(int index) {
			this.index = index;
			hasIndex = true;
			return this;
		}

		/**
		 * Stores the given Vector itself rather than copying its elements, so later
		 * addElementAWinnerPosition calls append to the caller's Vector.
		 */
		public SmallPotProto.Builder setAWinnerPosition(Vector aWinnerPosition) {
			if(!hasAWinnerPosition) {
				hasAWinnerPosition = true;
			}

			this.aWinnerPosition = aWinnerPosition;
			return this;
		}

		/**
		 * Boxes element as an Integer and appends it. Parsing calls this once for each field-4
		 * occurrence, so positions keep their wire order.
		 */
		public SmallPotProto.Builder addElementAWinnerPosition(int element) {
			if(!hasAWinnerPosition) {
				hasAWinnerPosition = true;
			}

			aWinnerPosition.addElement(new Integer(element));
			return this;
		}

		public SmallPotProto build() {
			return new SmallPotProto(this);
		}
	}

	/**
	 * Takes the builder's Vector by reference, so elements added through the same builder after
	 * build() also appear in this message.
	 */
	private SmallPotProto(Builder builder) {
		potMoney = builder.potMoney;
		hasPotMoney = builder.hasPotMoney;
		winnerMoney = builder.winnerMoney;
		hasWinnerMoney = builder.hasWinnerMoney;
		index = builder.index;
		hasIndex = builder.hasIndex;
		aWinnerPosition = builder.aWinnerPosition;
	}

	public long getPotMoney() {
		return potMoney;
	}

	public boolean hasPotMoney() {
		return hasPotMoney;
	}

	public long getWinnerMoney() {
		return winnerMoney;
	}

	public boolean hasWinnerMoney() {
		return hasWinnerMoney;
	}

	public int getIndex() {
		return index;
	}

	public boolean hasIndex() {
		return hasIndex;
	}

	public Vector getAWinnerPosition() {
		return aWinnerPosition;
	}


	/**
	 * For example, a message with only potMoney set to 100 and no positions prints the class name
	 * followed by (potMoney = 100   aWinnerPosition = []   ).
	 */
	public String toString() {
		String retValue = "";
		retValue += this.getClass().getName() + "(";
		if(hasPotMoney) {
			retValue += "potMoney = " + potMoney + "   "; 
		}
		if(hasWinnerMoney) {
			retValue += "winnerMoney = " + winnerMoney + "   "; 
		}
		if(hasIndex) {
			retValue += "index = " + index + "   "; 
		}
		retValue += "aWinnerPosition = " + aWinnerPosition + "   ";
		retValue += ")";
		return retValue;
	}

	/**
	 * Must stay in step with writeFields. Each field is counted here under the same condition,
	 * with the same field number and the same list type code 2 that it is written with there.
	 */
	public int computeSize() {
		int totalSize = 0;

		if(hasPotMoney) {
			totalSize += ComputeSizeUtil.computeLongSize(fieldNumberPotMoney, potMoney);
		}
		if(hasWinnerMoney) {
			totalSize += ComputeSizeUtil.computeLongSize(fieldNumberWinnerMoney, winnerMoney);
		}
		if(hasIndex) {
			totalSize += ComputeSizeUtil.computeIntSize(fieldNumberIndex, index);
		}
		totalSize += ComputeSizeUtil.computeListSize(fieldNumberAWinnerPosition, 2, aWinnerPosition);

		totalSize += computeNestedMessageSize();
		return totalSize;
	}

	private int computeNestedMessageSize() {
		int messageSize = 0;

		return messageSize;
	}

	public void writeFields(OutputWriter output) throws IOException {
		if(hasPotMoney) {
			output.writeLong(fieldNumberPotMoney, potMoney);
		}
		if(hasWinnerMoney) {
			output.writeLong(fieldNumberWinnerMoney, winnerMoney);
		}
		if(hasIndex) {
			output.writeInt(fieldNumberIndex, index);
		}
		output.writeList(fieldNumberAWinnerPosition, 2, aWinnerPosition);
	}

	/**
	 * Reads field numbers until the reader returns 0 or less, then builds the message; fields may
	 * arrive in any order. A second occurrence of an optional field overwrites the first, while
	 * each field 4 appends. For example, input 1=100, 4=3, 4=5 yields potMoney 100 and
	 * aWinnerPosition [3, 5].
	 */
	static SmallPotProto parseFields(InputReader input) throws IOException {
		int fieldNumber = getNextFieldNumber(input);
		SmallPotProto.Builder builder = SmallPotProto.newBuilder();

		while(fieldNumber > 0) {
			// Allow the fields to be written in any order, and populate the correct field in the builder
			boolean populated = populateBuilderWithField(input, builder, fieldNumber);
			if(!populated) {
				// unknown field. skip it.
				input.getPreviousTagDataTypeAndReadContent();
			}

			fieldNumber = getNextFieldNumber(input);
		}

		return builder.build();
	}

	static int getNextFieldNumber(InputReader input) throws IOException {
		return input.getNextFieldNumber();
	}

	/**
	 * Returns true only for field numbers 1 to 4, after reading that field's value into builder.
	 * For any other number it reads nothing and returns false, leaving the caller to consume the
	 * content.
	 */
	static boolean populateBuilderWithField(InputReader input, SmallPotProto.Builder builder, int fieldNumber) throws IOException {
		boolean found = true;
		switch(fieldNumber) {
		case fieldNumberPotMoney:
			builder.setPotMoney(input.readLong(fieldNumber));
			break;
		case fieldNumberWinnerMoney:
			builder.setWinnerMoney(input.readLong(fieldNumber));
			break;
		case fieldNumberIndex:
			builder.setIndex(input.readInt(fieldNumber));
			break;
		case fieldNumberAWinnerPosition:
			builder.addElementAWinnerPosition(input.readInt(fieldNumber));
			break;
		default:
			found = false;
			break;
		}
		return found;
	}

	/**
	 * Static, so the change affects every later parseFrom and parseDelimitedFrom call of this
	 * class.
	 */
	public static void setUnknownTagHandler(UnknownTagHandler unknownTagHandler) {
		SmallPotProto.unknownTagHandler = unknownTagHandler;
	}

	public static SmallPotProto parseFrom(byte[] data) throws IOException {
		return parseFields(new InputReader(data, unknownTagHandler));
	}

	public static SmallPotProto parseFrom(InputStream is) throws IOException {
		return parseFields(new InputReader(is, unknownTagHandler));
	}

	/**
	 * Reads the size prefix before creating the reader. The parse then reads from the
	 * DelimitedInputStream built with that size, not from is directly.
	 */
	public static SmallPotProto parseDelimitedFrom(InputStream is) throws IOException {
		int size = DelimitedSizeUtil.readDelimitedSize(is);
		return parseFields(new InputReader(new DelimitedInputStream(is, size), unknownTagHandler));
	}

}
