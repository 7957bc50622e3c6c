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

public final class CommonVectorValue extends AbstractOutputWriter {
	private final static int fieldNumberLstIntValue = 1;
	private final static int fieldNumberLstStringValue = 2;

	private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();

	private final Vector lstIntValue;

	private final Vector lstStringValue;

	/**
	 * Builder for CommonVectorValue. All instances have to be created through this Builder.
	 */
	public static class Builder {
		private Vector lstIntValue = new Vector();
		private boolean hasLstIntValue = false; // Field is not included by default

		private Vector lstStringValue = new Vector();
		private boolean hasLstStringValue = false; // Field is not included by default

		private Builder() {
		}

		public Builder setLstIntValue(Vector lstIntValue) {
			if (!this.hasLstIntValue) {
				hasLstIntValue = true;
			}
			this.lstIntValue = lstIntValue;
			return this;
		}

		public Builder addElementLstIntValue(long element) {
			if (!this.hasLstIntValue) {
				hasLstIntValue = true;
			}
			this.lstIntValue.addElement(new Long(element));
			return this;
		}

		public Builder setLstStringValue(Vector lstStringValue) {
			if (!this.hasLstStringValue) {
				hasLstStringValue = true;
			}
			this.lstStringValue = lstStringValue;
			return this;
		}

		public Builder addElementLstStringValue(String element) {
			if (!this.hasLstStringValue) {
				hasLstStringValue = true;
			}
			this.lstStringValue.addElement(element);
			return this;
		}

		public CommonVectorValue build() {
			return new CommonVectorValue(this);
		}
	}

	public static Builder newBuilder() {
		return new Builder();
	}

	private CommonVectorValue(Builder builder) {
		this.lstIntValue = builder.lstIntValue;

		this.lstStringValue = builder.lstStringValue;

	}

	public Vector getLstIntValue() {
		return lstIntValue;
	}

	public Vector getLstStringValue() {
		return lstStringValue;
	}

	public String toString() {
		String retValue = "";
		retValue = retValue + this.getClass().getName() + "(";

		retValue = retValue + "lstIntValue = " + this.lstIntValue + "   ";
		retValue = retValue + "lstStringValue = " + this.lstStringValue + "   ";
		retValue = retValue + ")";
		return retValue;
	}

	public int computeSize() {
		int totalSize = 0;

		totalSize += ComputeSizeUtil.computeListSize(fieldNumberLstIntValue, 3, this.lstIntValue);
		totalSize += ComputeSizeUtil.computeListSize(fieldNumberLstStringValue, 1, this.lstStringValue);

		// Compute size of nested messages
		totalSize += computeNestedMessageSize();

		return totalSize;
	}

	private int computeNestedMessageSize() {
		int totalSize = 0;

		return totalSize;
	}

	public void writeFields(OutputWriter writer) throws IOException {
		writer.writeList(fieldNumberLstIntValue, 3, this.lstIntValue);

		writer.writeList(fieldNumberLstStringValue, 1, this.lstStringValue);

	}

	static CommonVectorValue parseFields(InputReader reader) throws IOException {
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
			case fieldNumberLstIntValue:
				builder.addElementLstIntValue(reader.readLong(fieldNumber));
				break;
			case fieldNumberLstStringValue:
				builder.addElementLstStringValue(reader.readString(fieldNumber));
				break;
			default:
				fieldFound = false;
				break;
		}

		return fieldFound;
	}

	public static void setUnknownTagHandler(UnknownTagHandler unknownTagHandler) {
		CommonVectorValue.unknownTagHandler = unknownTagHandler;
	}

	/**
	 * Creates a new instance of CommonVectorValue with all the field populated from data
	 */
	public static CommonVectorValue parseFrom(byte[] data) throws IOException {
		return parseFields(new InputReader(data, unknownTagHandler));
	}

	/**
	 * Creates a new instance of CommonVectorValue with all the field populated from the inputStream
	 */
	public static CommonVectorValue parseFrom(InputStream inputStream) throws IOException {
		return parseFields(new InputReader(inputStream, unknownTagHandler));
	}

	/**
	 * Creates a new instance of CommonVectorValue with all the field populated from the inputStream. A prepending varInt is read and a DelimitedInputStream is created with varInt of bytes
	 * to avoid consuming bytes belonging to another message.
	 */
	public static CommonVectorValue parseDelimitedFrom(InputStream inputStream) throws IOException {
		int delimitedSize = DelimitedSizeUtil.readDelimitedSize(inputStream);
		return parseFields(new InputReader(new DelimitedInputStream(inputStream, delimitedSize), unknownTagHandler));
	}
}
