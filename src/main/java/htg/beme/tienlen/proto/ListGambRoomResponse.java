/*
 * Holds a message with five repeated scalar fields, four of ints and one of strings, plus one
 * optional string, and converts it to and from the javame protobuf wire format. The Builder
 * collects the values, and the private constructor copies its references into final fields.
 * hasGameType carries forward whether the single string was set. computeSize and writeFields go
 * over the fields in the same order and under the same hasGameType test, so the size matches the
 * bytes written. Parsing feeds every tag through populateBuilderWithField, which appends one value
 * per occurrence of a repeated field.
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

public final class ListGambRoomResponse extends AbstractOutputWriter {
	private static final int fieldNumberLstRoom1 = 1;
	private static final int fieldNumberLstRoom2 = 2;
	private static final int fieldNumberLstRoom3 = 3;
	private static final int fieldNumberGameType = 4;
	private static final int fieldNumberLstRoom4 = 5;
	private static final int fieldNumberLstRoom5 = 6;
	
	private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();
	
	private final Vector lstRoom1;
	private final Vector lstRoom2;
	private final Vector lstRoom3;
	private final String gameType;
	/**
	 * Separates an unset gameType from a set one; toString, computeSize and writeFields skip the
	 * field when this is false.
	 */
	private final boolean hasGameType;
	private final Vector lstRoom4;
	private final Vector lstRoom5;
	public static Builder newBuilder() {
		return new Builder();
	}
	public static class Builder {
		/**
		 * Each list starts empty so the addElement methods can append to it; a setter replaces it
		 * with the caller's Vector, which the built message then shares.
		 */
		private Vector lstRoom1 = new Vector();
		private boolean hasLstRoom1 = false;
		private Vector lstRoom2 = new Vector();
		private boolean hasLstRoom2 = false;
		private Vector lstRoom3 = new Vector();
		private boolean hasLstRoom3 = false;
		private String gameType;
		private boolean hasGameType = false;
		private Vector lstRoom4 = new Vector();
		private boolean hasLstRoom4 = false;
		private Vector lstRoom5 = new Vector();
		private boolean hasLstRoom5 = false;
		private Builder() {			
		}
		
		public Builder setLstRoom1(Vector lstRoom1) {
			if (!hasLstRoom1) hasLstRoom1 = true;
			this.lstRoom1 = lstRoom1;
			return this;
		}
		/**
		 * The int is boxed as an Integer because Vector holds objects, so code reading lstRoom1
		 * elements added here casts them to Integer.
		 */
		public Builder addElementLstRoom1(int element) {
			if (!hasLstRoom1) hasLstRoom1 = true;
			lstRoom1.addElement(new Integer(element));
			return this;
		}
		
		public Builder setLstRoom2(Vector lstRoom2) {
			if (!hasLstRoom2) hasLstRoom2 = true;
			this.lstRoom2 = lstRoom2;
			return this;
		}
		public Builder addElementLstRoom2(int element) {
			if (!hasLstRoom2) hasLstRoom2 = true;
			lstRoom2.addElement(new Integer(element));
			return this;
		}
		
		public Builder setLstRoom3(Vector lstRoom3) {
			if (!hasLstRoom3) hasLstRoom3 = true;
			this.lstRoom3 = lstRoom3;
			return this;
		}
		public Builder addElementLstRoom3(int element) {
			if (!hasLstRoom3) hasLstRoom3 = true;
			lstRoom3.addElement(new Integer(element));
			return this;
		}
		
		/**
		 * Calling this again overwrites the value; passing null still marks the field as set.
		 */
		public Builder setGameType(String gameType) {
			this.gameType = gameType;
			hasGameType = true;
			return this;
		}
		public Builder setLstRoom4(Vector lstRoom4) {
			if (!hasLstRoom4) hasLstRoom4 = true;
			this.lstRoom4 = lstRoom4;
			return this;
		}
		public Builder addElementLstRoom4(String element) {
			if (!hasLstRoom4) hasLstRoom4 = true;
			lstRoom4.addElement(element);
			return this;
		}
		
		public Builder setLstRoom5(Vector lstRoom5) {
			if (!hasLstRoom5) hasLstRoom5 = true;
			this.lstRoom5 = lstRoom5;
			return this;
		}
		public Builder addElementLstRoom5(int element) {
			if (!hasLstRoom5) hasLstRoom5 = true;
			lstRoom5.addElement(new Integer(element));
			return this;
		}
		
		public ListGambRoomResponse build() {
			return new ListGambRoomResponse(this);
		}
	}
	/**
	 * Vectors pass by reference, so later adds on the builder change this message too; gameType
	 * stays null when it was never set.
	 */
	private ListGambRoomResponse(Builder builder) {
		lstRoom1 = builder.lstRoom1;
		lstRoom2 = builder.lstRoom2;
		lstRoom3 = builder.lstRoom3;
		gameType = builder.gameType;
		hasGameType = builder.hasGameType;
		lstRoom4 = builder.lstRoom4;
		lstRoom5 = builder.lstRoom5;
	}
	public Vector getLstRoom1() {
		return lstRoom1;
	}
	
	public Vector getLstRoom2() {
		return lstRoom2;
	}
	
	public Vector getLstRoom3() {
		return lstRoom3;
	}
	
	public String getGameType() {
		return gameType;
	}
	public boolean hasGameType() {
		return hasGameType;
	}
	
	public Vector getLstRoom4() {
		return lstRoom4;
	}
	
	public Vector getLstRoom5() {
		return lstRoom5;
	}
	
	public String toString() {
			String retValue = "";
		retValue += this.getClass().getName() + "(";
		retValue += "lstRoom1 = " + lstRoom1 + "   ";
		retValue += "lstRoom2 = " + lstRoom2 + "   ";
		retValue += "lstRoom3 = " + lstRoom3 + "   ";
		if (hasGameType) retValue += "gameType = " + gameType + "   ";
		retValue += "lstRoom4 = " + lstRoom4 + "   ";
		retValue += "lstRoom5 = " + lstRoom5 + "   ";
		retValue += ")";
		return retValue;
	}
	
	
	/**
	 * lstRoom4 is sized as a string list while the other lists use the int type; the
	 * nested-message size is added too, though this message has none and that method yields zero.
	 */
	public int computeSize() {
		int totalSize = 0;
		// element type 2: int list, element type 1: string list
		totalSize += ComputeSizeUtil.computeListSize(fieldNumberLstRoom1, 2, lstRoom1);
		totalSize += ComputeSizeUtil.computeListSize(fieldNumberLstRoom2, 2, lstRoom2);
		totalSize += ComputeSizeUtil.computeListSize(fieldNumberLstRoom3, 2, lstRoom3);
		if (hasGameType) {
			totalSize += ComputeSizeUtil.computeStringSize(fieldNumberGameType, gameType);
		}
		totalSize += ComputeSizeUtil.computeListSize(fieldNumberLstRoom4, 1, lstRoom4);
		totalSize += ComputeSizeUtil.computeListSize(fieldNumberLstRoom5, 2, lstRoom5);
		totalSize += computeNestedMessageSize();
		
		return totalSize;
	}
	/**
	 * This message has no nested-message fields, so the sum stays zero.
	 */
	private int computeNestedMessageSize() {
		int messageSize = 0;
	
		return messageSize;
	}
	
	/**
	 * Lists are written whatever their length; gameType is written only when hasGameType is true,
	 * between field 3 and field 5.
	 */
	public void writeFields(OutputWriter writer) throws IOException {
		writer.writeList(fieldNumberLstRoom1, 2, lstRoom1);
		writer.writeList(fieldNumberLstRoom2, 2, lstRoom2);
		writer.writeList(fieldNumberLstRoom3, 2, lstRoom3);
		if (hasGameType) {
			writer.writeString(fieldNumberGameType, gameType);
		}
		writer.writeList(fieldNumberLstRoom4, 1, lstRoom4);
		writer.writeList(fieldNumberLstRoom5, 2, lstRoom5);
	}
	
	/**
	 * Example: tags 1, 1, 4, 7 then zero add two ints to lstRoom1, set gameType, hand field 7 to
	 * getPreviousTagDataTypeAndReadContent to consume, and stop; absent fields leave empty lists
	 * and hasGameType false.
	 */
	static ListGambRoomResponse parseFields(InputReader reader) throws IOException {
		int nextFieldNumber = getNextFieldNumber(reader);
		Builder builder = ListGambRoomResponse.newBuilder();
		while (nextFieldNumber > 0) {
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
	
	/**
	 * Each call reads one value, so a repeated field sent as several tags arrives through several
	 * calls in wire order; a second gameType tag replaces the first.
	 */
	static boolean populateBuilderWithField(InputReader reader, Builder builder, int fieldNumber) throws IOException {
			boolean fieldFound = true;
		
		switch (fieldNumber) {
			case fieldNumberLstRoom1:
			builder.addElementLstRoom1(reader.readInt(fieldNumber));
			break;
			case fieldNumberLstRoom2:
			builder.addElementLstRoom2(reader.readInt(fieldNumber));
			break;
			case fieldNumberLstRoom3:
			builder.addElementLstRoom3(reader.readInt(fieldNumber));
			break;
			case fieldNumberGameType:
			builder.setGameType(reader.readString(fieldNumber));
			break;
			case fieldNumberLstRoom4:
			builder.addElementLstRoom4(reader.readString(fieldNumber));
			break;
			case fieldNumberLstRoom5:
			builder.addElementLstRoom5(reader.readInt(fieldNumber));
			break;
		
		// False tells the caller to skip this field's content itself.
		default:
			fieldFound = false;
		}
		
		return fieldFound;
	}
	
	/**
	 * Applies to every later parse of this class, because the handler is static and is read
	 * whenever an InputReader is built.
	 */
	public static void setUnknownTagHandler(UnknownTagHandler unknownTagHandler) {
		ListGambRoomResponse.unknownTagHandler = unknownTagHandler;
	}
	
	public static ListGambRoomResponse parseFrom(byte[] data) throws IOException {
		InputReader reader = new InputReader(data, unknownTagHandler);
		return parseFields(reader);
	}
	
	public static ListGambRoomResponse parseFrom(InputStream inputStream) throws IOException {
		InputReader reader = new InputReader(inputStream, unknownTagHandler);
		return parseFields(reader);
	}
	
	/**
	 * The length prefix bounds the stream, so parsing stops at this message's end and the bytes
	 * after it stay in the stream.
	 */
	public static ListGambRoomResponse parseDelimitedFrom(InputStream inputStream) throws IOException {
		int limit = DelimitedSizeUtil.readDelimitedSize(inputStream);
		DelimitedInputStream delimitedInputStream = new DelimitedInputStream(inputStream, limit);
		InputReader reader = new InputReader(delimitedInputStream, unknownTagHandler);
		return parseFields(reader);
	}
	
}
