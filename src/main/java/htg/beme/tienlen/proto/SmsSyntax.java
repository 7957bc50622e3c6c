/*
 * Holds one immutable message and converts it to and from the protobuf wire format using the
 * javame protobuf library. The message has a required int serviceNumber, a required String
 * serviceCode and an optional String tag. Values go into the nested Builder, and build() refuses
 * to produce a message unless both required fields were set. computeSize and writeFields always
 * include the two required fields, and include the tag only when hasTag is true. parseFields fills
 * a Builder field by field and calls build() at the end, so input lacking a required field fails
 * only after it has been fully read.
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

public final class SmsSyntax extends AbstractOutputWriter {

	/**
	 * The required fields carry no has-flag here because the constructor rejects any builder in
	 * which they were not set.
	 */
	private final int serviceNumber;
	private static final int fieldNumberServiceNumber = 1;
	private final String serviceCode;
	private static final int fieldNumberServiceCode = 2;
	private final String tag;
	private static final int fieldNumberTag = 3;
	private final boolean hasTag;

	/**
	 * Shared by every parse call of this class; setUnknownTagHandler replaces it for parses
	 * started afterwards.
	 */
	private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();

	public static Builder newBuilder() {
		return new Builder();
	}

	public static class Builder {
		private int serviceNumber;
		private boolean hasServiceNumber = false;
		private String serviceCode;
		private boolean hasServiceCode = false;
		private String tag;
		private boolean hasTag = false;

		private Builder() {
		}

		/**
		 * Any call marks the field as present for the required check, whatever value is passed,
		 * including 0.
		 */
		public SmsSyntax.Builder setServiceNumber(int serviceNumber) {
			this.serviceNumber = serviceNumber;
			hasServiceNumber = true;
			return this;
		}

		/**
		 * Marks serviceCode as present for the required check even when the argument is null or
		 * empty.
		 */
		public SmsSyntax.Builder setServiceCode(String serviceCode) {
			this.serviceCode = serviceCode;
			hasServiceCode = true;
			return this;
		}

		public SmsSyntax.Builder setTag(String tag) {
			this.tag = tag;
			hasTag = true;
			return this;
		}

		public SmsSyntax build() {
			return new SmsSyntax(this);
		}
	}

	/**
	 * Throws UninitializedMessageException when serviceNumber or serviceCode was never set. The
	 * message reports both flags, for example serviceNumber:true serviceCode:false when only the
	 * number was set.
	 */
	private SmsSyntax(Builder builder) {
		if(!builder.hasServiceNumber || !builder.hasServiceCode) {
			throw new UninitializedMessageException("Not all required fields were included (false = not included in message), " +
					" serviceNumber:" + builder.hasServiceNumber + " serviceCode:" + builder.hasServiceCode);
		}

		serviceNumber = builder.serviceNumber;
		serviceCode = builder.serviceCode;
		tag = builder.tag;
		hasTag = builder.hasTag;
	}

	public int getServiceNumber() {
		return serviceNumber;
	}

	public String getServiceCode() {
		return serviceCode;
	}

	public String getTag() {
		return tag;
	}

	public boolean hasTag() {
		return hasTag;
	}


	/**
	 * The required fields are printed unconditionally, and tag only when it was set. For example,
	 * number 5 with code X and no tag gives the class name followed by (serviceNumber = 5
	 * serviceCode = X   ).
	 */
	public String toString() {
		String retValue = "";
		retValue += this.getClass().getName() + "(";
		retValue += "serviceNumber = " + serviceNumber + "   "; 
		retValue += "serviceCode = " + serviceCode + "   "; 
		if(hasTag) {
			retValue += "tag = " + tag + "   "; 
		}
		retValue += ")";
		return retValue;
	}

	/**
	 * Counts exactly what writeFields emits: both required fields always, and the tag only under
	 * hasTag. The two methods must be changed together.
	 */
	public int computeSize() {
		int totalSize = 0;

		totalSize += ComputeSizeUtil.computeIntSize(fieldNumberServiceNumber, serviceNumber);
		totalSize += ComputeSizeUtil.computeStringSize(fieldNumberServiceCode, serviceCode);
		if(hasTag) {
			totalSize += ComputeSizeUtil.computeStringSize(fieldNumberTag, tag);
		}

		totalSize += computeNestedMessageSize();
		return totalSize;
	}

	private int computeNestedMessageSize() {
		int messageSize = 0;

		return messageSize;
	}

	public void writeFields(OutputWriter output) throws IOException {
		output.writeInt(fieldNumberServiceNumber, serviceNumber);
		output.writeString(fieldNumberServiceCode, serviceCode);
		if(hasTag) {
			output.writeString(fieldNumberTag, tag);
		}
	}

	/**
	 * A missing field 1 or 2 surfaces as the UninitializedMessageException from build() after the
	 * loop, not as an IOException. A field that appears twice keeps the last value read.
	 */
	static SmsSyntax parseFields(InputReader input) throws IOException {
		int fieldNumber = getNextFieldNumber(input);
		SmsSyntax.Builder builder = SmsSyntax.newBuilder();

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
	 * For numbers other than 1, 2 and 3 it reads nothing and returns false, so parseFields skips
	 * the content.
	 */
	static boolean populateBuilderWithField(InputReader input, SmsSyntax.Builder builder, int fieldNumber) throws IOException {
		boolean found = true;
		switch(fieldNumber) {
		case fieldNumberServiceNumber:
			builder.setServiceNumber(input.readInt(fieldNumber));
			break;
		case fieldNumberServiceCode:
			builder.setServiceCode(input.readString(fieldNumber));
			break;
		case fieldNumberTag:
			builder.setTag(input.readString(fieldNumber));
			break;
		default:
			found = false;
			break;
		}
		return found;
	}

	/**
	 * Static, so the change affects every later parse of this class.
	 */
	public static void setUnknownTagHandler(UnknownTagHandler unknownTagHandler) {
		SmsSyntax.unknownTagHandler = unknownTagHandler;
	}

	public static SmsSyntax parseFrom(byte[] data) throws IOException {
		return parseFields(new InputReader(data, unknownTagHandler));
	}

	public static SmsSyntax parseFrom(InputStream is) throws IOException {
		return parseFields(new InputReader(is, unknownTagHandler));
	}

	/**
	 * Reads the size prefix first. The parse then reads from the DelimitedInputStream built with
	 * that size instead of from is.
	 */
	public static SmsSyntax parseDelimitedFrom(InputStream is) throws IOException {
		int size = DelimitedSizeUtil.readDelimitedSize(is);
		return parseFields(new InputReader(new DelimitedInputStream(is, size), unknownTagHandler));
	}

}
