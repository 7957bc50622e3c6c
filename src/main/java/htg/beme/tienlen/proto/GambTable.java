/*
 * Describes a table record with seven required fields and one optional int, isQuick. Six of the
 * required fields are ints, and blind is a long. A Builder gathers the values and a flag for each
 * field. The private constructor refuses to build unless all seven required flags are set. Parsing
 * pulls field numbers from an InputReader, sends each to populateBuilderWithField, skips numbers
 * it does not handle, and builds once the input is exhausted, so missing required fields are
 * reported only then. computeSize, writeFields and toString always include the seven required
 * fields, and include isQuick only when its flag is set.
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

public final class GambTable extends AbstractOutputWriter {
	private final int id;
	private final int roomId;
	/**
	 * The only long field: it is sized with computeLongSize, written with writeLong and read with
	 * readLong, and these three calls must stay consistent with one another.
	 */
	private final long blind;
	private final int numPlayer;
	private final int maxPlayer;
	/**
	 * isPlaying, isLocked and isQuick are plain ints; no range is checked, and any value passes
	 * through unchanged.
	 */
	private final int isPlaying;
	private final int isLocked;
	private final int isQuick;
	/**
	 * Only the optional field keeps a flag, since the constructor guarantees the required ones
	 * were set.
	 */
	private final boolean hasIsQuick;
	
	private static final int fieldNumberId = 1;
	private static final int fieldNumberRoomId = 2;
	private static final int fieldNumberBlind = 3;
	private static final int fieldNumberNumPlayer = 4;
	private static final int fieldNumberMaxPlayer = 5;
	private static final int fieldNumberIsPlaying = 6;
	private static final int fieldNumberIsLocked = 7;
	private static final int fieldNumberIsQuick = 8;
	/**
	 * One static handler shared by all parse entry points; setUnknownTagHandler changes it for
	 * every table parsed afterwards.
	 */
	private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();
	
	public static Builder newBuilder() {
		return new Builder();
	}
	
	private GambTable(Builder builder) {
		// All seven flags must be true. The message lists every flag, so a builder missing only
		// blind reports "blind:false" while the others read true.
		if (!(builder.hasId && builder.hasRoomId && builder.hasBlind && builder.hasNumPlayer && builder.hasMaxPlayer && builder.hasIsPlaying && builder.hasIsLocked)) {
			throw new UninitializedMessageException("Not all required fields were included (false = not included in message), " + " id:" + builder.hasId + " roomId:" + builder.hasRoomId + " blind:" + builder.hasBlind + " numPlayer:" + builder.hasNumPlayer + " maxPlayer:" + builder.hasMaxPlayer + " isPlaying:" + builder.hasIsPlaying + " isLocked:" + builder.hasIsLocked);
		}
		
		this.id = builder.id;
		this.roomId = builder.roomId;
		this.blind = builder.blind;
		this.numPlayer = builder.numPlayer;
		this.maxPlayer = builder.maxPlayer;
		this.isPlaying = builder.isPlaying;
		this.isLocked = builder.isLocked;
		// isQuick is copied even when unset; in that case it is 0 and hasIsQuick is false, so
		// callers should check the flag first.
		this.isQuick = builder.isQuick;
		this.hasIsQuick = builder.hasIsQuick;
	}
	
	public int getId() {
		return id;
	}
	
	public int getRoomId() {
		return roomId;
	}
	
	public long getBlind() {
		return blind;
	}
	
	public int getNumPlayer() {
		return numPlayer;
	}
	
	public int getMaxPlayer() {
		return maxPlayer;
	}
	
	public int getIsPlaying() {
		return isPlaying;
	}
	
	public int getIsLocked() {
		return isLocked;
	}
	
	public int getIsQuick() {
		return isQuick;
	}
	
	public boolean hasIsQuick() {
		return hasIsQuick;
	}
	
	public String toString() {
		String retValue = "";
		
		retValue += this.getClass().getName() + "(";
		// Required values are printed unconditionally, because the constructor guarantees they
		// were set.
		retValue += "id = " + id + "   ";
		retValue += "roomId = " + roomId + "   ";
		retValue += "blind = " + blind + "   ";
		retValue += "numPlayer = " + numPlayer + "   ";
		retValue += "maxPlayer = " + maxPlayer + "   ";
		retValue += "isPlaying = " + isPlaying + "   ";
		retValue += "isLocked = " + isLocked + "   ";
		if (hasIsQuick) {
			retValue += "isQuick = " + isQuick + "   ";
		}
		
		retValue += ")";
		return retValue;
	}
	
	public int computeSize() {
		int totalSize = 0;
		
		// The seven required fields are always counted, matching writeFields, which always writes
		// them; blind uses the long sizing.
		totalSize += ComputeSizeUtil.computeIntSize(fieldNumberId, id);
		totalSize += ComputeSizeUtil.computeIntSize(fieldNumberRoomId, roomId);
		totalSize += ComputeSizeUtil.computeLongSize(fieldNumberBlind, blind);
		totalSize += ComputeSizeUtil.computeIntSize(fieldNumberNumPlayer, numPlayer);
		totalSize += ComputeSizeUtil.computeIntSize(fieldNumberMaxPlayer, maxPlayer);
		totalSize += ComputeSizeUtil.computeIntSize(fieldNumberIsPlaying, isPlaying);
		totalSize += ComputeSizeUtil.computeIntSize(fieldNumberIsLocked, isLocked);
		// isQuick adds to the size only when flagged, exactly as writeFields writes it only then.
		if (hasIsQuick) {
			totalSize += ComputeSizeUtil.computeIntSize(fieldNumberIsQuick, isQuick);
		}
		
		totalSize += computeNestedMessageSize();
		return totalSize;
	}
	
	private int computeNestedMessageSize() {
		// Stays 0, because a table has no embedded message fields.
		int messageSize = 0;
		
		return messageSize;
	}
	
	public void writeFields(OutputWriter outputWriter) throws IOException {
		// Fields are written in field-number order, 1 to 7 always and 8 only when flagged.
		outputWriter.writeInt(fieldNumberId, id);
		outputWriter.writeInt(fieldNumberRoomId, roomId);
		outputWriter.writeLong(fieldNumberBlind, blind);
		outputWriter.writeInt(fieldNumberNumPlayer, numPlayer);
		outputWriter.writeInt(fieldNumberMaxPlayer, maxPlayer);
		outputWriter.writeInt(fieldNumberIsPlaying, isPlaying);
		outputWriter.writeInt(fieldNumberIsLocked, isLocked);
		if (hasIsQuick) {
			outputWriter.writeInt(fieldNumberIsQuick, isQuick);
		}
	}
	
	static GambTable parseFields(InputReader inputReader) throws IOException {
		// The loop below runs until the reader returns a field number of zero or below.
		int fieldNumber = getNextFieldNumber(inputReader);
		
		Builder builder = GambTable.newBuilder();
		while (fieldNumber > 0) {
			boolean fieldFound = populateBuilderWithField(inputReader, builder, fieldNumber);
			if (!fieldFound) {
				// An unhandled field number has its content consumed from the previous tag's data
				// type, so later fields still parse correctly.
				inputReader.getPreviousTagDataTypeAndReadContent();
			}
			fieldNumber = getNextFieldNumber(inputReader);
		}
		// Throws UninitializedMessageException if any of fields 1 to 7 never appeared in the
		// input.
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
				// If a field repeats in the input, each setter call overwrites the value, so the
				// last occurrence wins.
				builder.setId(inputReader.readInt(fieldNumber));
			break;
			case fieldNumberRoomId:
				fieldFound = true;
				builder.setRoomId(inputReader.readInt(fieldNumber));
			break;
			case fieldNumberBlind:
				fieldFound = true;
				// Read as a long, matching writeLong on output.
				builder.setBlind(inputReader.readLong(fieldNumber));
			break;
			case fieldNumberNumPlayer:
				fieldFound = true;
				builder.setNumPlayer(inputReader.readInt(fieldNumber));
			break;
			case fieldNumberMaxPlayer:
				fieldFound = true;
				builder.setMaxPlayer(inputReader.readInt(fieldNumber));
			break;
			case fieldNumberIsPlaying:
				fieldFound = true;
				builder.setIsPlaying(inputReader.readInt(fieldNumber));
			break;
			case fieldNumberIsLocked:
				fieldFound = true;
				builder.setIsLocked(inputReader.readInt(fieldNumber));
			break;
			case fieldNumberIsQuick:
				fieldFound = true;
				// Setting isQuick here is what raises hasIsQuick on the built table.
				builder.setIsQuick(inputReader.readInt(fieldNumber));
			break;
		}
		
		return fieldFound;
	}
	
	public static void setUnknownTagHandler(UnknownTagHandler newUnknownTagHandler) {
		unknownTagHandler = newUnknownTagHandler;
	}
	
	// parse methods
	public static GambTable parseFrom(byte[] bb) throws IOException {
		// Parses the whole byte array as one table.
		final InputReader inputReader = new InputReader(bb, unknownTagHandler);
		return parseFields(inputReader);
	}
	
	public static GambTable parseFrom(InputStream inputStream) throws IOException {
		final InputReader inputReader = new InputReader(inputStream, unknownTagHandler);
		return parseFields(inputReader);
	}
	
	public static GambTable parseDelimitedFrom(InputStream inputStream) throws IOException {
		// Reads the length prefix, then restricts parsing to that many bytes of the stream.
		final int size = DelimitedSizeUtil.readDelimitedSize(inputStream);
		final DelimitedInputStream delimitedInputStream = new DelimitedInputStream(inputStream, size);
		
		final InputReader inputReader = new InputReader(delimitedInputStream, unknownTagHandler);
		return parseFields(inputReader);
	}
	
    public static class Builder {
    	private int id;
    	/**
    	 * Each has flag starts false and is raised only by its setter; build() checks the seven
    	 * required ones.
    	 */
    	private boolean hasId = false;
    	private int roomId;
    	private boolean hasRoomId = false;
    	private long blind;
    	private boolean hasBlind = false;
    	private int numPlayer;
    	private boolean hasNumPlayer = false;
    	private int maxPlayer;
    	private boolean hasMaxPlayer = false;
    	private int isPlaying;
    	private boolean hasIsPlaying = false;
    	private int isLocked;
    	private boolean hasIsLocked = false;
    	private int isQuick;
    	private boolean hasIsQuick = false;
    	
    	private Builder() {
    		
    	}
    	
    	public Builder setId(int value) {
    		this.id = value;
    		this.hasId = true;
    		return this;
    	}
    	
    	public Builder setRoomId(int value) {
    		this.roomId = value;
    		this.hasRoomId = true;
    		return this;
    	}
    	
    	/**
    	 * Stores the blind value as a long; any long is accepted.
    	 */
    	public Builder setBlind(long value) {
    		this.blind = value;
    		this.hasBlind = true;
    		return this;
    	}
    	
    	public Builder setNumPlayer(int value) {
    		this.numPlayer = value;
    		this.hasNumPlayer = true;
    		return this;
    	}
    	
    	public Builder setMaxPlayer(int value) {
    		this.maxPlayer = value;
    		this.hasMaxPlayer = true;
    		return this;
    	}
    	
    	public Builder setIsPlaying(int value) {
    		this.isPlaying = value;
    		this.hasIsPlaying = true;
    		return this;
    	}
    	
    	public Builder setIsLocked(int value) {
    		this.isLocked = value;
    		this.hasIsLocked = true;
    		return this;
    	}
    	
    	/**
    	 * The only setter whose flag is not required by build().
    	 */
    	public Builder setIsQuick(int value) {
    		this.isQuick = value;
    		this.hasIsQuick = true;
    		return this;
    	}
    	
    	/**
    	 * Throws UninitializedMessageException unless all seven required setters were called at
    	 * least once.
    	 */
    	public GambTable build() {
    		return new GambTable(this);
    	}
    }
}
