/*
 * Holds an immutable message of five strings, all of them required, that together describe
 * version-update information. It parses them from the protobuf wire format and writes them back
 * out. Parsing goes through parseFrom or parseDelimitedFrom, then parseFields, which loops over
 * tags and sends each to populateBuilderWithField to fill a Builder. Builder.build then enforces
 * that every field was seen. Writing uses computeSize and writeFields, which list the fields in
 * the same order, 1 to 5. One static UnknownTagHandler is shared by every Version parse.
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

/**
 * Extends AbstractOutputWriter, which relies on computeSize and writeFields describing the same
 * fields.
 */
public final class Version extends AbstractOutputWriter {

	private static final int fieldNumberVersionRcmUpdate = 1;
	private static final int fieldNumberVersionForceUpdate = 2;
	private static final int fieldNumberMsgRcmUpdate = 3;
	private static final int fieldNumberMsgForceUpdate = 4;
	private static final int fieldNumberWap = 5;
	/**
	 * These five strings are non-optional. The constructor rejects a builder where any of them was
	 * never set, so a built Version always had all five setters called, although a setter may have
	 * stored null.
	 */
	private final String versionRcmUpdate;
	private final String versionForceUpdate;
	private final String msgRcmUpdate;
	private final String msgForceUpdate;
	private final String wap;

	public String getVersionRcmUpdate() {
		return versionRcmUpdate;
	}

	public String getVersionForceUpdate() {
		return versionForceUpdate;
	}

	public String getMsgRcmUpdate() {
		return msgRcmUpdate;
	}

	public String getMsgForceUpdate() {
		return msgForceUpdate;
	}

	public String getWap() {
		return wap;
	}

	public String toString() {
		String retValue = "";

		retValue += this.getClass().getName() + "(";
		retValue += "versionRcmUpdate = " + versionRcmUpdate + "   ";
		retValue += "versionForceUpdate = " + versionForceUpdate + "   ";
		retValue += "msgRcmUpdate = " + msgRcmUpdate + "   ";
		retValue += "msgForceUpdate = " + msgForceUpdate + "   ";
		retValue += "wap = " + wap + "   ";
		retValue += ")";

		return retValue;
	}

	/**
	 * Adds the encoded size of each string under its field number, from 1 to 5. The nested part
	 * always adds zero because this message has no embedded messages.
	 */
	public int computeSize() {
		int totalSize = 0;

		totalSize += ComputeSizeUtil.computeStringSize(1, versionRcmUpdate);
		totalSize += ComputeSizeUtil.computeStringSize(2, versionForceUpdate);
		totalSize += ComputeSizeUtil.computeStringSize(3, msgRcmUpdate);
		totalSize += ComputeSizeUtil.computeStringSize(4, msgForceUpdate);
		totalSize += ComputeSizeUtil.computeStringSize(5, wap);
		totalSize += computeNestedMessageSize();

		return totalSize;
	}

	/**
	 * Returns zero because no field holds a nested message. It is kept so computeSize follows the
	 * same shape as the other message classes.
	 */
	private int computeNestedMessageSize() {
		int messageSize = 0;


		return messageSize;
	}

	/**
	 * Writes all five fields in field-number order. Every field is required, so none of them is
	 * skipped.
	 */
	public void writeFields(OutputWriter outputWriter) throws IOException {
		outputWriter.writeString(fieldNumberVersionRcmUpdate, versionRcmUpdate);
		outputWriter.writeString(fieldNumberVersionForceUpdate, versionForceUpdate);
		outputWriter.writeString(fieldNumberMsgRcmUpdate, msgRcmUpdate);
		outputWriter.writeString(fieldNumberMsgForceUpdate, msgForceUpdate);
		outputWriter.writeString(fieldNumberWap, wap);
	}

	/**
	 * Checks all five has-flags at once and reports each one in the exception text. For example,
	 * input missing only field 5 throws with "wap:false" and the other four shown as true.
	 */
	private Version(final Builder builder) {

		if (!builder.hasVersionRcmUpdate || !builder.hasVersionForceUpdate || !builder.hasMsgRcmUpdate || !builder.hasMsgForceUpdate || !builder.hasWap) {
			throw new UninitializedMessageException(
					"Not all required fields were included (false = not included in message)," 
					+ "  versionRcmUpdate:" + builder.hasVersionRcmUpdate
					+ " versionForceUpdate:" + builder.hasVersionForceUpdate
					+ " msgRcmUpdate:" + builder.hasMsgRcmUpdate
					+ " msgForceUpdate:" + builder.hasMsgForceUpdate
					+ " wap:" + builder.hasWap
					);
		}

		this.versionRcmUpdate = builder.versionRcmUpdate;
		this.versionForceUpdate = builder.versionForceUpdate;
		this.msgRcmUpdate = builder.msgRcmUpdate;
		this.msgForceUpdate = builder.msgForceUpdate;
		this.wap = builder.wap;
	}

	public static Builder newBuilder() {
		return new Builder();
	}

	/**
	 * Reads tags until the reader returns zero or less. Known tags fill the builder, unknown tags
	 * have their content read and dropped, and the final build throws if any of the five fields
	 * never appeared.
	 */
	static Version parseFields(InputReader inputReader) throws IOException {
		int tag = getNextFieldNumber(inputReader);
		Builder dataBuilder = Version.newBuilder();

		while (tag > 0) {
			final boolean found = populateBuilderWithField(inputReader, dataBuilder, tag);

			if (found) {
				tag = getNextFieldNumber(inputReader);
			} else {
				inputReader.getPreviousTagDataTypeAndReadContent(); // Unknown tag, ignore it
				tag = getNextFieldNumber(inputReader);
			}
		}

		return dataBuilder.build();
	}

	static int getNextFieldNumber(InputReader inputReader) throws IOException {
		return inputReader.getNextFieldNumber();
	}

	/**
	 * Each case reads one string under its own field number and calls the matching setter. A field
	 * that appears twice keeps its last value, because each setter overwrites. Any other tag
	 * returns false, so the caller skips its content.
	 */
	static boolean populateBuilderWithField(InputReader inputReader, Version.Builder dataBuilder, int tag) throws IOException {
		boolean found = true;

		switch (tag) {

			case fieldNumberVersionRcmUpdate: {
				dataBuilder.setVersionRcmUpdate(inputReader.readString(fieldNumberVersionRcmUpdate));
				break;
			}

			case fieldNumberVersionForceUpdate: {
				dataBuilder.setVersionForceUpdate(inputReader.readString(fieldNumberVersionForceUpdate));
				break;
			}

			case fieldNumberMsgRcmUpdate: {
				dataBuilder.setMsgRcmUpdate(inputReader.readString(fieldNumberMsgRcmUpdate));
				break;
			}

			case fieldNumberMsgForceUpdate: {
				dataBuilder.setMsgForceUpdate(inputReader.readString(fieldNumberMsgForceUpdate));
				break;
			}

			case fieldNumberWap: {
				dataBuilder.setWap(inputReader.readString(fieldNumberWap));
				break;
			}

			default: {
				found = false;
				break;
			}
		}

		return found;
	}

	// Unknown tag support
	private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();

	/**
	 * Set the implementation of the UnknownTagHandler which is responsible for handling reading of unknown fields
	 *
	 * @param unknownTagHandler The UnknownTagHandler implementation
	 */
	public static void setUnknownTagHandler(UnknownTagHandler unknownTagHandler) {
		// A static assignment with no locking. Replacing the handler changes how every later
		// Version parse treats unknown fields, not just one call.
		Version.unknownTagHandler = unknownTagHandler;
	}
	// Finish unknown tag support

	public static Version parseFrom(byte[] byteArray) throws IOException {
		return Version.parseFields(new InputReader(byteArray, unknownTagHandler));
	}

	public static Version parseFrom(InputStream inputStream) throws IOException {
		return Version.parseFields(new InputReader(inputStream, unknownTagHandler));
	}

	/**
	 * Reads a length prefix, then limits parsing to that many bytes. This keeps the parse from
	 * reading into whatever data follows in the stream.
	 */
	public static Version parseDelimitedFrom(InputStream inputStream) throws IOException {
		final int size = DelimitedSizeUtil.readDelimitedSize(inputStream);
		return Version.parseFields(new InputReader(new DelimitedInputStream(inputStream, size), unknownTagHandler));
	}

	public static class Builder {

		/**
		 * Each value is paired with a has-flag. The flag, not a null check, is what the Version
		 * constructor tests.
		 */
		private String versionRcmUpdate;
		private boolean hasVersionRcmUpdate = false;
		private String versionForceUpdate;
		private boolean hasVersionForceUpdate = false;
		private String msgRcmUpdate;
		private boolean hasMsgRcmUpdate = false;
		private String msgForceUpdate;
		private boolean hasMsgForceUpdate = false;
		private String wap;
		private boolean hasWap = false;

		private Builder() {
		}

		/**
		 * Marks the field as present even when the argument is null, so a null still passes the
		 * required-field check.
		 */
		public Builder setVersionRcmUpdate(final String versionRcmUpdate) {
			this.versionRcmUpdate = versionRcmUpdate;
			this.hasVersionRcmUpdate = true;
			return this;
		}

		public Builder setVersionForceUpdate(final String versionForceUpdate) {
			this.versionForceUpdate = versionForceUpdate;
			this.hasVersionForceUpdate = true;
			return this;
		}

		public Builder setMsgRcmUpdate(final String msgRcmUpdate) {
			this.msgRcmUpdate = msgRcmUpdate;
			this.hasMsgRcmUpdate = true;
			return this;
		}

		public Builder setMsgForceUpdate(final String msgForceUpdate) {
			this.msgForceUpdate = msgForceUpdate;
			this.hasMsgForceUpdate = true;
			return this;
		}

		public Builder setWap(final String wap) {
			this.wap = wap;
			this.hasWap = true;
			return this;
		}

		/**
		 * Throws UninitializedMessageException unless all five setters have been called at least
		 * once.
		 */
		public Version build() {
			return new Version(this);
		}
	}
}
