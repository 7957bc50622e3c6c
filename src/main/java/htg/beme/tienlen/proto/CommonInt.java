/*
 * Encodes and decodes a protobuf message with one required 64-bit value field, using the Java ME
 * protobuf library. The parse methods build an InputReader with the shared static
 * unknownTagHandler and pass it to parseFields, which collects the value into a Builder. build
 * throws UninitializedMessageException when no value tag arrived, even for empty input.
 * computeSize and writeFields both encode the field as a long.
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

public final class CommonInt extends AbstractOutputWriter {
	private final long value;

	private final static int fieldNumberValue = 1;

	/**
	 * One handler serves all parses; setUnknownTagHandler replaces it for every later call.
	 */
	private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();

	/**
	 * Presence is tracked by hasValue, so a value of 0 that was actually set is accepted, while an
	 * unset value is refused.
	 */
	private CommonInt(Builder builder) {
		if (!(builder.hasValue)) {
			throw new UninitializedMessageException("Not all required fields were included (" + false + " = not included in message), "
					+ " value:" + builder.hasValue);
		}
		this.value = builder.value;
	}

	public long getValue() {
		return value;
	}

	public String toString() {
		String retValue = "";
		retValue += this.getClass().getName() + "(";
		retValue += "value = " + value + "   ";
		retValue += ")";
		return retValue;
	}

	public int computeSize() {
		int totalSize = 0;
		totalSize += ComputeSizeUtil.computeLongSize(fieldNumberValue, value);
		totalSize += computeNestedMessageSize();
		return totalSize;
	}

	private int computeNestedMessageSize() {
		int totalSize = 0;
	
		return totalSize;
	}

	public void writeFields(OutputWriter outputWriter) throws IOException {
		outputWriter.writeLong(fieldNumberValue, value);
	}

	/**
	 * Reads tags until the reader returns a number of zero or less. A repeated value tag
	 * overwrites, so tag 1 with 5 and then tag 1 with 7 yields 7.
	 */
	static CommonInt parseFields(InputReader inputReader) throws IOException {
		int fieldNumber = getNextFieldNumber(inputReader);
		Builder newBuilder = CommonInt.newBuilder();
		while (fieldNumber > 0) {
			if (!populateBuilderWithField(inputReader, newBuilder, fieldNumber)) {
				// Skips the content of unknown fields so the reader stays aligned on the next tag.
				inputReader.getPreviousTagDataTypeAndReadContent();
			}
			fieldNumber = getNextFieldNumber(inputReader);
		}
		return newBuilder.build();
	}

	static int getNextFieldNumber(InputReader inputReader) throws IOException {
		return inputReader.getNextFieldNumber();
	}

	static boolean populateBuilderWithField(InputReader inputReader, Builder builder, int fieldNumber) throws IOException {
		boolean success = true;
		switch (fieldNumber) {
		case fieldNumberValue:
			builder.setValue(inputReader.readLong(fieldNumber));
			break;
		default:
			success = false;
		}
		return success;
	} 

	public static void setUnknownTagHandler(UnknownTagHandler unknownTagHandler) {
		CommonInt.unknownTagHandler = unknownTagHandler;
	}

	public static CommonInt parseFrom(byte bytes[]) throws IOException {
		return parseFields(new InputReader(bytes, unknownTagHandler));
	}

	public static CommonInt parseFrom(InputStream inputStream) throws IOException {
		return parseFields(new InputReader(inputStream, unknownTagHandler));
	}

	/**
	 * The length prefix bounds the read, leaving any following bytes in the stream for the next
	 * message.
	 */
	public static CommonInt parseDelimitedFrom(InputStream inputStream) throws IOException {
		int size = DelimitedSizeUtil.readDelimitedSize(inputStream);
		return parseFields(new InputReader(new DelimitedInputStream(inputStream, size), unknownTagHandler));
	}

	public static Builder newBuilder() {
		return new Builder();
	}

	public static class Builder {
		private boolean hasValue = false;
		private long value;


		private Builder() {
		}

		/**
		 * Also sets hasValue, which build relies on.
		 */
		public Builder setValue(long value) {
			this.value = value;
			this.hasValue = true;
			return this;
		}

		public CommonInt build() {
			return new CommonInt(this);
		}
	}
}
