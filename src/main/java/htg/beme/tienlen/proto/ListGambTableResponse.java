/*
 * Holds a message with a repeated list of GambTable messages, a required long balance, an optional
 * int reqId and an optional string gameCode, and converts it to and from the javame protobuf wire
 * format. The Builder gathers the values, and the private constructor checks that balance was set,
 * so both direct building and parsing fail without it. Serialising writes all fields in
 * field-number order, with computeSize summing the same pieces. Parsing walks the tags and parses
 * each table element with its own reader.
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

public final class ListGambTableResponse extends AbstractOutputWriter {
	private static final int fieldNumberLstTable = 1;
	private static final int fieldNumberBalance = 2;
	private static final int fieldNumberReqId = 3;
	private static final int fieldNumberGameCode = 4;
	
	private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();
	
	private final Vector lstTable;
	/**
	 * Has no companion flag because the constructor refuses to build without it, so it is always
	 * written and printed.
	 */
	private final long balance;
	private final int reqId;
	private final boolean hasReqId;
	private final String gameCode;
	private final boolean hasGameCode;
	public static Builder newBuilder() {
		return new Builder();
	}
	public static class Builder {
		private Vector lstTable = new Vector();
		private boolean hasLstTable = false;
		/**
		 * hasBalance is the builder flag the constructor checks; hasReqId and hasGameCode are
		 * copied into the message instead.
		 */
		private long balance;
		private boolean hasBalance = false;
		private int reqId;
		private boolean hasReqId = false;
		private String gameCode;
		private boolean hasGameCode = false;
		private Builder() {			
		}
		
		public Builder setLstTable(Vector lstTable) {
			if (!hasLstTable) hasLstTable = true;
			this.lstTable = lstTable;
			return this;
		}
		public Builder addElementLstTable(GambTable element) {
			if (!hasLstTable) hasLstTable = true;
			lstTable.addElement(element);
			return this;
		}
		
		public Builder setBalance(long balance) {
			this.balance = balance;
			hasBalance = true;
			return this;
		}
		public Builder setReqId(int reqId) {
			this.reqId = reqId;
			hasReqId = true;
			return this;
		}
		public Builder setGameCode(String gameCode) {
			this.gameCode = gameCode;
			hasGameCode = true;
			return this;
		}
		
		public ListGambTableResponse build() {
			return new ListGambTableResponse(this);
		}
	}
	private ListGambTableResponse(Builder builder) {
		// Throws UninitializedMessageException when balance was never set; parseFields calls
		// build, so input without field 2 fails here, for example a message holding only tables
		// and reqId.
		if (!builder.hasBalance) throw new UninitializedMessageException("Not all required fields were included (false = not included in message), " + " balance:" + builder.hasBalance);
		lstTable = builder.lstTable;
		balance = builder.balance;
		reqId = builder.reqId;
		hasReqId = builder.hasReqId;
		gameCode = builder.gameCode;
		hasGameCode = builder.hasGameCode;
	}
	public Vector getLstTable() {
		return lstTable;
	}
	
	public long getBalance() {
		return balance;
	}
	
	public int getReqId() {
		return reqId;
	}
	public boolean hasReqId() {
		return hasReqId;
	}
	
	public String getGameCode() {
		return gameCode;
	}
	public boolean hasGameCode() {
		return hasGameCode;
	}
	
	public String toString() {
			String retValue = "";
		retValue += this.getClass().getName() + "(";
		retValue += "lstTable = " + lstTable + "   ";
		retValue += "balance = " + balance + "   ";
		if (hasReqId) retValue += "reqId = " + reqId + "   ";
		if (hasGameCode) retValue += "gameCode = " + gameCode + "   ";
		retValue += ")";
		return retValue;
	}
	
	
	/**
	 * balance is counted unconditionally, the optional fields only when flagged, and the table
	 * list through computeNestedMessageSize, matching what writeFields emits.
	 */
	public int computeSize() {
		int totalSize = 0;
		totalSize += ComputeSizeUtil.computeLongSize(fieldNumberBalance, balance);
		if (hasReqId) {
			totalSize += ComputeSizeUtil.computeIntSize(fieldNumberReqId, reqId);
		}
		if (hasGameCode) {
			totalSize += ComputeSizeUtil.computeStringSize(fieldNumberGameCode, gameCode);
		}
		totalSize += computeNestedMessageSize();
		
		return totalSize;
	}
	private int computeNestedMessageSize() {
		int messageSize = 0;
		// element type 8: list of nested messages
		messageSize += ComputeSizeUtil.computeListSize(fieldNumberLstTable, 8, lstTable);
		return messageSize;
	}
	
	/**
	 * The table list comes first, then balance, then the flagged optional fields, in field-number
	 * order.
	 */
	public void writeFields(OutputWriter writer) throws IOException {
		writer.writeList(fieldNumberLstTable, 8, lstTable);
		writer.writeLong(fieldNumberBalance, balance);
		if (hasReqId) {
			writer.writeInt(fieldNumberReqId, reqId);
		}
		if (hasGameCode) {
			writer.writeString(fieldNumberGameCode, gameCode);
		}
	}
	
	/**
	 * Example: tags 1, 2, 3 then zero add the table elements, set balance and reqId, and build
	 * succeeds; drop tag 2 and build throws instead of returning.
	 */
	static ListGambTableResponse parseFields(InputReader reader) throws IOException {
		int nextFieldNumber = getNextFieldNumber(reader);
		Builder builder = ListGambTableResponse.newBuilder();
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
	
	static boolean populateBuilderWithField(InputReader reader, Builder builder, int fieldNumber) throws IOException {
			boolean fieldFound = true;
		int i;
		
		switch (fieldNumber) {
			case fieldNumberLstTable:
			Vector vcLstTable = reader.readMessages(fieldNumberLstTable);
			for (i = 0; i<vcLstTable.size(); i++) {
				byte[] eachBinData = (byte[])vcLstTable.elementAt(i);
				GambTable.Builder builderLstTable = GambTable.newBuilder();
				// Each element's bytes get a fresh reader that shares this class's unknown tag
				// handler, and they fill a new GambTable.Builder.
				InputReader innerInputReader = new InputReader(eachBinData, unknownTagHandler);
				
				boolean boolLstTable = true;
				int nestedFieldLstTable;
				// Ends at the first field number GambTable.populateBuilderWithField rejects;
				// nothing is skipped here, so that result alone stops the loop.
				while (boolLstTable) {
					nestedFieldLstTable = getNextFieldNumber(innerInputReader);
					
					boolLstTable = GambTable.populateBuilderWithField(innerInputReader, builderLstTable, nestedFieldLstTable);
				}
				builder.addElementLstTable(builderLstTable.build());
		
			}
			break;
			case fieldNumberBalance:
			// A repeated balance tag overwrites the earlier value, so the last one read wins.
			builder.setBalance(reader.readLong(fieldNumber));
			break;
			case fieldNumberReqId:
			builder.setReqId(reader.readInt(fieldNumber));
			break;
			case fieldNumberGameCode:
			builder.setGameCode(reader.readString(fieldNumber));
			break;
		
		default:
			fieldFound = false;
		}
		
		return fieldFound;
	}
	
	public static void setUnknownTagHandler(UnknownTagHandler unknownTagHandler) {
		ListGambTableResponse.unknownTagHandler = unknownTagHandler;
	}
	
	public static ListGambTableResponse parseFrom(byte[] data) throws IOException {
		InputReader reader = new InputReader(data, unknownTagHandler);
		return parseFields(reader);
	}
	
	public static ListGambTableResponse parseFrom(InputStream inputStream) throws IOException {
		InputReader reader = new InputReader(inputStream, unknownTagHandler);
		return parseFields(reader);
	}
	
	/**
	 * Reads the length prefix, then caps the stream at that many bytes so parsing this message
	 * cannot run into the next one.
	 */
	public static ListGambTableResponse parseDelimitedFrom(InputStream inputStream) throws IOException {
		int limit = DelimitedSizeUtil.readDelimitedSize(inputStream);
		DelimitedInputStream delimitedInputStream = new DelimitedInputStream(inputStream, limit);
		InputReader reader = new InputReader(delimitedInputStream, unknownTagHandler);
		return parseFields(reader);
	}
	
}
