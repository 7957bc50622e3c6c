/*
 * Holds a list of GambPlayerResult messages and an optional host player string, and converts them
 * to and from the protobuf wire format through the javame library. A Builder collects the values,
 * and build() hands it to the private constructor, which copies them into final fields. Each parse
 * entry point wraps its input in an InputReader and passes it to parseFields. parseFields reads
 * field numbers one by one and sends each to populateBuilderWithField until none remain.
 * computeSize and writeFields go the other way, and both skip the host player when its flag is
 * false.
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

public final class GambResultResponse extends AbstractOutputWriter {
	/**
	 * Taken from the builder by reference, so elements added later through the same Builder also
	 * appear in this message.
	 */
	private final Vector lstResult;
	private final String hostPlayer;
	/**
	 * Separates an unset host player from an empty or null one; toString, computeSize and
	 * writeFields all test it.
	 */
	private final boolean hasHostPlayer;
	
	private static final int fieldNumberLstResult = 1;
	private static final int fieldNumberHostPlayer = 2;
	/**
	 * One static handler shared by every parse entry point and by the inner readers made for
	 * nested results.
	 */
	private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();
	
	public static Builder newBuilder() {
		return new Builder();
	}
	
	private GambResultResponse(Builder builder) {
		this.lstResult = builder.lstResult;
		this.hostPlayer = builder.hostPlayer;
		this.hasHostPlayer = builder.hasHostPlayer;
	}
	
	public Vector getLstResult() {
		return lstResult;
	}
	
	public String getHostPlayer() {
		return hostPlayer;
	}
	
	public boolean hasHostPlayer() {
		return hasHostPlayer;
	}
	
	public String toString() {
		String retValue = "";
		
		retValue += this.getClass().getName() + "(";
		retValue += "lstResult = " + lstResult + "   ";
		if (hasHostPlayer) {
			retValue += "hostPlayer = " + hostPlayer + "   ";
		}
		
		retValue += ")";
		return retValue;
	}
	
	/**
	 * Counts the same fields that writeFields emits: the host player only when flagged, and the
	 * list through computeNestedMessageSize.
	 */
	public int computeSize() {
		int totalSize = 0;
		
		if (hasHostPlayer) {
			totalSize += ComputeSizeUtil.computeStringSize(fieldNumberHostPlayer, hostPlayer);
		}
		
		totalSize += computeNestedMessageSize();
		return totalSize;
	}
	
	private int computeNestedMessageSize() {
		int messageSize = 0;
		
		// The list is always counted, even when empty, with the same element type code 8 that
		// writeFields passes to writeList.
		messageSize += ComputeSizeUtil.computeListSize(fieldNumberLstResult, 8, lstResult);
		
		return messageSize;
	}
	
	public void writeFields(OutputWriter outputWriter) throws IOException {
		// The list is written before the host player; parsing accepts either order because it
		// dispatches on field number.
		outputWriter.writeList(fieldNumberLstResult, 8, lstResult);
		if (hasHostPlayer) {
			outputWriter.writeString(fieldNumberHostPlayer, hostPlayer);
		}
	}
	
	static GambResultResponse parseFields(InputReader inputReader) throws IOException {
		// The loop stops on a field number of zero or below, so empty input yields a message with
		// an empty list and no host player.
		int fieldNumber = getNextFieldNumber(inputReader);
		
		Builder builder = GambResultResponse.newBuilder();
		while (fieldNumber > 0) {
			boolean fieldFound = populateBuilderWithField(inputReader, builder, fieldNumber);
			if (!fieldFound) {
				// A field number this message does not handle is consumed using the data type of
				// the tag just read, so the next read starts at the following tag.
				inputReader.getPreviousTagDataTypeAndReadContent();
			}
			fieldNumber = getNextFieldNumber(inputReader);
		}
		return builder.build();
	}
	
	static int getNextFieldNumber(InputReader inputReader) throws IOException {
		return inputReader.getNextFieldNumber();
	}
	
	static boolean populateBuilderWithField(InputReader inputReader, Builder builder, int fieldNumber) throws IOException {
		boolean fieldFound = false;
		
		switch (fieldNumber) {
			case fieldNumberLstResult:
				fieldFound = true;
				// Each element comes back as a raw byte array holding one embedded
				// GambPlayerResult, which is decoded below with its own reader.
				Vector vcLstResult = inputReader.readMessages(fieldNumberLstResult);
				for (int i = 0; i < vcLstResult.size(); i++) {
					byte[] eachBinData = (byte[]) vcLstResult.elementAt(i);
					
					GambPlayerResult.Builder builderLstResult = GambPlayerResult.newBuilder();
					InputReader innerInputReader = new InputReader(eachBinData, unknownTagHandler);
					
					boolean boolLstResult = true;
					// Keeps reading while GambPlayerResult's dispatcher accepts the field just
					// read, and stops at the first field it does not accept.
					while (boolLstResult) {
						int nestedFieldLstResult = getNextFieldNumber(innerInputReader);
						boolLstResult = GambPlayerResult.populateBuilderWithField(innerInputReader, builderLstResult, nestedFieldLstResult);	
					}
					
					builder.addElementLstResult(builderLstResult.build());
				}
			break;
			case fieldNumberHostPlayer:
				fieldFound = true;
				// A repeated host player field overwrites the earlier value, so the last one wins.
				builder.setHostPlayer(inputReader.readString(fieldNumber));
			break;
		}
		
		return fieldFound;
	}
	
	/**
	 * Readers created after this call use the new handler, including the inner readers built for
	 * nested results.
	 */
	public static void setUnknownTagHandler(UnknownTagHandler newUnknownTagHandler) {
		unknownTagHandler = newUnknownTagHandler;
	}
	
	// parse methods
	public static GambResultResponse parseFrom(byte[] bb) throws IOException {
		final InputReader inputReader = new InputReader(bb, unknownTagHandler);
		return parseFields(inputReader);
	}
	
	public static GambResultResponse parseFrom(InputStream inputStream) throws IOException {
		final InputReader inputReader = new InputReader(inputStream, unknownTagHandler);
		return parseFields(inputReader);
	}
	
	public static GambResultResponse parseDelimitedFrom(InputStream inputStream) throws IOException {
		// Reads the length prefix first, then bounds the stream to that size before parsing it.
		final int size = DelimitedSizeUtil.readDelimitedSize(inputStream);
		final DelimitedInputStream delimitedInputStream = new DelimitedInputStream(inputStream, size);
		
		final InputReader inputReader = new InputReader(delimitedInputStream, unknownTagHandler);
		return parseFields(inputReader);
	}
	
    public static class Builder {
    	/**
    	 * Starts as an empty Vector, so a message built without any list calls still returns a
    	 * non-null list.
    	 */
    	private Vector lstResult = new Vector();
    	private boolean hasLstResult = false;
    	private String hostPlayer;
    	private boolean hasHostPlayer = false;
    	
    	private Builder() {
    		
    	}
    	
    	/**
    	 * Replaces the whole list, dropping any elements added earlier with addElementLstResult.
    	 */
    	public Builder setLstResult(Vector value) {
    		if (!this.hasLstResult) {
    			this.hasLstResult = true;
    		}
    		this.lstResult = value;
    		return this;
    	}
    	
    	public Builder addElementLstResult(GambPlayerResult value) {
    		if (!this.hasLstResult) {
    			this.hasLstResult = true;
    		}
    		this.lstResult.addElement(value);
    		return this;
    	}
    	
    	public Builder setHostPlayer(String value) {
    		this.hostPlayer = value;
    		this.hasHostPlayer = true;
    		return this;
    	}
    	
    	public GambResultResponse build() {
    		return new GambResultResponse(this);
    	}
    }
}
