/*
 * Carries a room record with one required int id and four optional fields: two strings and two
 * ints, each paired with a flag that says whether it was set. A Builder gathers the values, and
 * build() passes it to the private constructor, which refuses a builder without an id. Parsing
 * reads field numbers from an InputReader, dispatches each one to populateBuilderWithField, and
 * builds at the end. Because the build happens last, input that lacks field 1 fails only after all
 * of it has been read. computeSize, writeFields and toString always include the id, and include
 * each optional field only when its flag is set.
 */
package htg.beme.tienlen.proto;

import java.io.IOException;
import java.io.InputStream;

import net.jarlehansen.protobuf.javame.AbstractOutputWriter;
import net.jarlehansen.protobuf.javame.ComputeSizeUtil;
import net.jarlehansen.protobuf.javame.UninitializedMessageException;
import net.jarlehansen.protobuf.javame.input.DelimitedInputStream;
import net.jarlehansen.protobuf.javame.input.DelimitedSizeUtil;
import net.jarlehansen.protobuf.javame.input.InputReader;
import net.jarlehansen.protobuf.javame.input.taghandler.DefaultUnknownTagHandlerImpl;
import net.jarlehansen.protobuf.javame.input.taghandler.UnknownTagHandler;
import net.jarlehansen.protobuf.javame.output.OutputWriter;

public final class GambRoom extends AbstractOutputWriter {
	/**
	 * Required, so it has no flag; the constructor guarantees that it was set.
	 */
	private final int id;
	private final String name;
	/**
	 * An unset optional int reads as 0 and an unset string as null, so these flags are the only
	 * way to tell an absent value from a zero or null one.
	 */
	private final boolean hasName;
	private final int rate;
	private final boolean hasRate;
	private final String gameType;
	private final boolean hasGameType;
	private final int number;
	private final boolean hasNumber;
	
	private static final int fieldNumberId = 1;
	private static final int fieldNumberName = 2;
	private static final int fieldNumberRate = 3;
	private static final int fieldNumberGameType = 4;
	private static final int fieldNumberNumber = 5;
	/**
	 * One static handler shared by all three parse entry points; replacing it affects every room
	 * parsed afterwards.
	 */
	private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();
	
	public static Builder newBuilder() {
		return new Builder();
	}
	
	private GambRoom(Builder builder) {
		// Throws before any field is copied. For example, newBuilder().setName("x").build() fails
		// with a message that ends in "id:false".
		if (!builder.hasId) {
			throw new UninitializedMessageException("Not all required fields were included (false = not included in message), " + " id:" + builder.hasId);
		}
		
		this.id = builder.id;
		this.name = builder.name;
		this.hasName = builder.hasName;
		this.rate = builder.rate;
		this.hasRate = builder.hasRate;
		this.gameType = builder.gameType;
		this.hasGameType = builder.hasGameType;
		this.number = builder.number;
		this.hasNumber = builder.hasNumber;
	}
	
	public int getId() {
		return id;
	}
	
	public String getName() {
		return name;
	}
	
	public boolean hasName() {
		return hasName;
	}
	
	public int getRate() {
		return rate;
	}

	public boolean hasRate() {
		return hasRate;
	}
	
	public String getGameType() {
		return gameType;
	}
	
	public boolean hasGameType() {
		return hasGameType;
	}
	
	public int getNumber() {
		return number;
	}
	
	public boolean hasNumber() {
		return hasNumber;
	}
	
	public String toString() {
		String retValue = "";
		
		retValue += this.getClass().getName() + "(";
		// The id is printed unconditionally and the optional parts only when flagged. A room with
		// only id 7 prints the class name followed by "(id = 7   )".
		retValue += "id = " + id + "   ";
		if (hasName) {
			retValue += "name = " + name + "   ";
		}
		
		if (hasRate) {
			retValue += "rate = " + rate + "   ";
		}
		
		if (hasGameType) {
			retValue += "gameType = " + gameType + "   ";
		}
		
		if (hasNumber) {
			retValue += "number = " + number + "   ";
		}
		
		retValue += ")";
		return retValue;
	}
	
	public int computeSize() {
		int totalSize = 0;
		
		// The id is counted unconditionally, matching writeFields; each optional field adds its
		// size only when its flag is set.
		totalSize += ComputeSizeUtil.computeIntSize(fieldNumberId, id);
		
		if (hasName) {
			totalSize += ComputeSizeUtil.computeStringSize(fieldNumberName, name);
		}
		
		if (hasRate) {
			totalSize += ComputeSizeUtil.computeIntSize(fieldNumberRate, rate);
		}
		
		if (hasGameType) {
			totalSize += ComputeSizeUtil.computeStringSize(fieldNumberGameType, gameType);
		}
		
		if (hasNumber) {
			totalSize += ComputeSizeUtil.computeIntSize(fieldNumberNumber, number);
		}
		
		// Adds 0, because a room has no embedded message fields.
		totalSize += computeNestedMessageSize();
		return totalSize;
	}
	
	private int computeNestedMessageSize() {
		int messageSize = 0;
		
		return messageSize;
	}
	
	public void writeFields(OutputWriter outputWriter) throws IOException {
		// Fields are written in field-number order, id first, and unflagged optional fields are
		// left out entirely.
		outputWriter.writeInt(fieldNumberId, id);
		if (hasName) {
			outputWriter.writeString(fieldNumberName, name);
		}
		if (hasRate) {
			outputWriter.writeInt(fieldNumberRate, rate);
		}
		if (hasGameType) {
			outputWriter.writeString(fieldNumberGameType, gameType);
		}
		if (hasNumber) {
			outputWriter.writeInt(fieldNumberNumber, number);
		}
	}
	
	static GambRoom parseFields(InputReader inputReader) throws IOException {
		// The loop ends when the reader returns a field number of zero or below.
		int fieldNumber = getNextFieldNumber(inputReader);
		
		Builder builder = GambRoom.newBuilder();
		while (fieldNumber > 0) {
			boolean fieldFound = populateBuilderWithField(inputReader, builder, fieldNumber);
			if (!fieldFound) {
				// An unhandled field number has its content read and discarded so that reading
				// stays aligned on the next tag.
				inputReader.getPreviousTagDataTypeAndReadContent();
			}
			fieldNumber = getNextFieldNumber(inputReader);
		}
		// build() checks the required id, so input without field 1 throws
		// UninitializedMessageException instead of returning a partial room.
		return builder.build();
	}
	
	static int getNextFieldNumber(InputReader inputReader) throws IOException {
		return inputReader.getNextFieldNumber();
	}
	
	static boolean populateBuilderWithField(InputReader inputReader, Builder builder, int fieldNumber) throws IOException {
		boolean fieldFound = false;
		
		switch (fieldNumber) {
			case fieldNumberId:
				fieldFound = true;
				// If a field number repeats, each setter call overwrites the previous value, so
				// the last occurrence wins.
				builder.setId(inputReader.readInt(fieldNumber));
			break;
			case fieldNumberName:
				fieldFound = true;
				builder.setName(inputReader.readString(fieldNumber));
			break;
			case fieldNumberRate:
				fieldFound = true;
				builder.setRate(inputReader.readInt(fieldNumber));
			break;
			case fieldNumberGameType:
				fieldFound = true;
				builder.setGameType(inputReader.readString(fieldNumber));
			break;
			case fieldNumberNumber:
				fieldFound = true;
				builder.setNumber(inputReader.readInt(fieldNumber));
			break;
		}
		
		return fieldFound;
	}
	
	public static void setUnknownTagHandler(UnknownTagHandler newUnknownTagHandler) {
		unknownTagHandler = newUnknownTagHandler;
	}
	
	// parse methods
	public static GambRoom parseFrom(byte[] bb) throws IOException {
		// Parses the whole byte array as one room.
		final InputReader inputReader = new InputReader(bb, unknownTagHandler);
		return parseFields(inputReader);
	}
	
	public static GambRoom parseFrom(InputStream inputStream) throws IOException {
		final InputReader inputReader = new InputReader(inputStream, unknownTagHandler);
		return parseFields(inputReader);
	}
	
	public static GambRoom parseDelimitedFrom(InputStream inputStream) throws IOException {
		// Reads the length prefix, then limits parsing to that many bytes of the stream.
		final int size = DelimitedSizeUtil.readDelimitedSize(inputStream);
		final DelimitedInputStream delimitedInputStream = new DelimitedInputStream(inputStream, size);
		
		final InputReader inputReader = new InputReader(delimitedInputStream, unknownTagHandler);
		return parseFields(inputReader);
	}
	
    public static class Builder {
    	private int id;
    	/**
    	 * Starts false and becomes true only through setId; the GambRoom constructor checks it.
    	 */
    	private boolean hasId = false;
    	private String name;
    	private boolean hasName = false;
    	private int rate;
    	private boolean hasRate = false;
    	private String gameType;
    	private boolean hasGameType = false;
    	private int number;
    	private boolean hasNumber = false;
    	
    	private Builder() {
    		
    	}
    	
    	/**
    	 * Each setter stores the value and raises its flag; calling a setter twice keeps the
    	 * second value.
    	 */
    	public Builder setId(int value) {
    		this.id = value;
    		this.hasId = true;
    		return this;
    	}
    	
    	public Builder setName(String value) {
    		this.name = value;
    		this.hasName = true;
    		return this;
    	}
    	
    	public Builder setRate(int value) {
    		this.rate = value;
    		this.hasRate = true;
    		return this;
    	}
    	
    	public Builder setGameType(String value) {
    		this.gameType = value;
    		this.hasGameType = true;
    		return this;
    	}
    	
    	public Builder setNumber(int value) {
    		this.number = value;
    		this.hasNumber = true;
    		return this;
    	}
    	
    	/**
    	 * Throws UninitializedMessageException if setId was never called.
    	 */
    	public GambRoom build() {
    		return new GambRoom(this);
    	}
    }
}
