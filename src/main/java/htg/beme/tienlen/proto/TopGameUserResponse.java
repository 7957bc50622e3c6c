/*
 * Holds one immutable message and converts it to and from the protobuf wire format using the
 * javame protobuf library. The message has a repeated list of nested GameTopUser messages
 * (lstGame) and an optional int type. The Builder collects GameTopUser elements in a Vector that
 * build() hands to the message. computeSize counts type directly and the list through
 * computeNestedMessageSize, and together they must match what writeFields emits. parseFields reads
 * each lstGame occurrence as raw bytes per element and decodes each one with its own InputReader
 * and GameTopUser's field dispatcher.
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

public final class TopGameUserResponse extends AbstractOutputWriter {

	/**
	 * Holds GameTopUser elements and has no has-flag, so computeListSize, writeList and toString
	 * see the list even when it is empty.
	 */
	private final Vector lstGame;
	private static final int fieldNumberLstGame = 1;
	private final int type;
	private static final int fieldNumberType = 2;
	private final boolean hasType;

	/**
	 * Shared by the outer parse and by every inner reader created for lstGame elements.
	 */
	private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();

	public static Builder newBuilder() {
		return new Builder();
	}

	public static class Builder {
		private Vector lstGame = new Vector();
		private boolean hasLstGame = false;
		private int type;
		private boolean hasType = false;

		private Builder() {
		}

		/**
		 * Stores the given Vector itself, so later addElementLstGame calls append to the caller's
		 * Vector.
		 */
		public TopGameUserResponse.Builder setLstGame(Vector lstGame) {
			if(!hasLstGame) {
				hasLstGame = true;
			}

			this.lstGame = lstGame;
			return this;
		}

		public TopGameUserResponse.Builder addElementLstGame(GameTopUser element) {
			if(!hasLstGame) {
				hasLstGame = true;
			}

			lstGame.addElement(element);
			return this;
		}

		public TopGameUserResponse.Builder setType(int type) {
			this.type = type;
			hasType = true;
			return this;
		}

		public TopGameUserResponse build() {
			return new TopGameUserResponse(this);
		}
	}

	/**
	 * Keeps the builder's Vector by reference, so elements added through the builder after build()
	 * also appear in this message.
	 */
	private TopGameUserResponse(Builder builder) {
		lstGame = builder.lstGame;
		type = builder.type;
		hasType = builder.hasType;
	}

	public Vector getLstGame() {
		return lstGame;
	}

	public int getType() {
		return type;
	}

	public boolean hasType() {
		return hasType;
	}


	public String toString() {
		String retValue = "";
		retValue += this.getClass().getName() + "(";
		retValue += "lstGame = " + lstGame + "   ";
		if(hasType) {
			retValue += "type = " + type + "   "; 
		}
		retValue += ")";
		return retValue;
	}

	/**
	 * Adds type only under hasType. The list's share comes from computeNestedMessageSize, which
	 * uses the same type code 8 that writeFields passes to writeList.
	 */
	public int computeSize() {
		int totalSize = 0;

		if(hasType) {
			totalSize += ComputeSizeUtil.computeIntSize(fieldNumberType, type);
		}

		totalSize += computeNestedMessageSize();
		return totalSize;
	}

	private int computeNestedMessageSize() {
		int messageSize = 0;
		messageSize += ComputeSizeUtil.computeListSize(fieldNumberLstGame, 8, lstGame);

		return messageSize;
	}

	public void writeFields(OutputWriter output) throws IOException {
		output.writeList(fieldNumberLstGame, 8, lstGame);
		if(hasType) {
			output.writeInt(fieldNumberType, type);
		}
	}

	/**
	 * Loops until the field number is 0 or less. A repeated field 2 overwrites the earlier type,
	 * while each lstGame occurrence appends its decoded elements.
	 */
	static TopGameUserResponse parseFields(InputReader input) throws IOException {
		int fieldNumber = getNextFieldNumber(input);
		TopGameUserResponse.Builder builder = TopGameUserResponse.newBuilder();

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
	 * For any number other than 1 and 2 it reads nothing and returns false.
	 */
	static boolean populateBuilderWithField(InputReader input, TopGameUserResponse.Builder builder, int fieldNumber) throws IOException {
		boolean found = true;
		switch(fieldNumber) {
		case fieldNumberLstGame:
			// readMessages returns a Vector of byte arrays, one per element, which are decoded one
			// at a time in order.
			Vector vcLstGame = input.readMessages(fieldNumber);
			for(int i = 0; i < vcLstGame.size(); i++) {
				byte[] eachBinData = (byte[]) vcLstGame.elementAt(i);
				GameTopUser.Builder builderLstGame = GameTopUser.newBuilder();

				// read in the object data
				InputReader innerInputReader = new InputReader(eachBinData, unknownTagHandler);
				// The inner loop ends at the first field number for which
				// GameTopUser.populateBuilderWithField returns false. No skip call is made here,
				// so fields after that point in the element are not read.
				boolean boolLstGame = true;
				int nestedFieldLstGame;
				while(boolLstGame) {
					nestedFieldLstGame = getNextFieldNumber(innerInputReader);
					boolLstGame = GameTopUser.populateBuilderWithField(innerInputReader, builderLstGame, nestedFieldLstGame);
				}

				// Each decoded element is built and appended, so list order follows the order of
				// the byte arrays from readMessages.
				builder.addElementLstGame(builderLstGame.build());
			}
			break;
		case fieldNumberType:
			builder.setType(input.readInt(fieldNumber));
			break;
		default:
			found = false;
			break;
		}
		return found;
	}

	public static void setUnknownTagHandler(UnknownTagHandler unknownTagHandler) {
		TopGameUserResponse.unknownTagHandler = unknownTagHandler;
	}

	public static TopGameUserResponse parseFrom(byte[] data) throws IOException {
		return parseFields(new InputReader(data, unknownTagHandler));
	}

	public static TopGameUserResponse parseFrom(InputStream is) throws IOException {
		return parseFields(new InputReader(is, unknownTagHandler));
	}

	/**
	 * Reads the size prefix first. The parse then reads from the DelimitedInputStream built with
	 * that size instead of from is.
	 */
	public static TopGameUserResponse parseDelimitedFrom(InputStream is) throws IOException {
		int size = DelimitedSizeUtil.readDelimitedSize(is);
		return parseFields(new InputReader(new DelimitedInputStream(is, size), unknownTagHandler));
	}

}
