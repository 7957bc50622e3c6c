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

public final class CommonString extends AbstractOutputWriter {
	private final static int fieldNumberValue = 1;

	private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();

	// @Required
	private final String value;

	/**
	 * Builder for CommonString. All instances have to be created through this Builder.
	 */
	public static class Builder {
		private boolean hasValue = false; // Field is not included by default
		private String value;

		private Builder() {
		}

		/**
		 * Required
		 */
		public Builder setValue(String value) {
			this.value = value;
			hasValue = true;
			return this;
		}

		public CommonString build() {
			return new CommonString(this);
		}
	}

	public static Builder newBuilder() {
		return new Builder();
	}

	private CommonString(Builder builder) {
		if (!builder.hasValue) {
			throw new UninitializedMessageException("Not all required fields were included (false = not included in message), " + " value:" + builder.hasValue);
		}
		this.value = builder.value;
	}

	public String getValue() {
		return value;
	}

	public String toString() {
		String retValue = "";
		retValue = retValue + this.getClass().getName() + "(";

		retValue = retValue + "value = " + this.value + "   ";
		retValue = retValue + ")";
		return retValue;
	}

	public int computeSize() {
		int totalSize = 0;

		totalSize += ComputeSizeUtil.computeStringSize(fieldNumberValue, this.value);

		// Compute size of nested messages
		totalSize += computeNestedMessageSize();

		return totalSize;
	}

	private int computeNestedMessageSize() {
		int totalSize = 0;

		return totalSize;
	}

	public void writeFields(OutputWriter writer) throws IOException {
		writer.writeString(fieldNumberValue, this.value);
	}

	static CommonString parseFields(InputReader reader) throws IOException {
		int fieldNumber = getNextFieldNumber(reader);
		Builder builder = newBuilder();

		while (fieldNumber > 0) {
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

		switch (fieldNumber) {
			case fieldNumberValue:
				builder.setValue(reader.readString(fieldNumber));
				break;
			default:
				fieldFound = false;
				break;
		}

		return fieldFound;
	}

	public static void setUnknownTagHandler(UnknownTagHandler unknownTagHandler) {
		CommonString.unknownTagHandler = unknownTagHandler;
	}

	/**
	 * Creates a new instance of CommonString with all the field populated from data
	 */
	public static CommonString parseFrom(byte[] data) throws IOException {
		return parseFields(new InputReader(data, unknownTagHandler));
	}

	/**
	 * Creates a new instance of CommonString with all the field populated from the inputStream
	 */
	public static CommonString parseFrom(InputStream inputStream) throws IOException {
		return parseFields(new InputReader(inputStream, unknownTagHandler));
	}

	/**
	 * Creates a new instance of CommonString with all the field populated from the inputStream. A prepending varInt is read and a DelimitedInputStream is created with varInt of bytes to
	 * avoid consuming bytes belonging to another message.
	 */
	public static CommonString parseDelimitedFrom(InputStream inputStream) throws IOException {
		int delimitedSize = DelimitedSizeUtil.readDelimitedSize(inputStream);
		return parseFields(new InputReader(new DelimitedInputStream(inputStream, delimitedSize), unknownTagHandler));
	}
}
