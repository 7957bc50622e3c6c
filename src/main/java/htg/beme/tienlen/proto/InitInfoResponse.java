/*
 * Holds an immutable response made of three optional SmsSyntax messages, a required hasError flag
 * and an optional message text, and converts it to and from the protobuf wire format through the
 * javame protobuf library. Each optional field pairs a value with a has-flag, and computeSize,
 * writeFields and toString include a field only when its flag is set. Parsing goes from parseFrom
 * or parseDelimitedFrom into parseFields, which hands each tag to populateBuilderWithField and
 * then calls Builder.build. The constructor refuses a builder that never received hasError, so
 * both hand-built and parsed responses must carry that field.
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

public final class InitInfoResponse extends AbstractOutputWriter {

	/**
	 * These numbers are the wire tags for writing and the switch cases for parsing; the nested
	 * messages are 1 to 3, hasError is 4 and message is 5.
	 */
	private static final int fieldNumberSmsDK = 1;
	private static final int fieldNumberSmsRecoverPwd = 2;
	private static final int fieldNumberSmsTang = 3;
	private static final int fieldNumberHasError = 4;
	private static final int fieldNumberMessage = 5;
	private final SmsSyntax smsDK;
	private final boolean hasSmsDK;
	private final SmsSyntax smsRecoverPwd;
	private final boolean hasSmsRecoverPwd;
	private final SmsSyntax smsTang;
	private final boolean hasSmsTang;
	/**
	 * The response's own error flag, not a presence flag; its presence is tracked only in the
	 * builder as hasHasError and is required, so every built response has a value here.
	 */
	private final boolean hasError;
	private final String message;
	private final boolean hasMessage;

	// Constructors / Factory
	public static Builder newBuilder() {
		return new Builder();
	}

	private InitInfoResponse(final Builder builder) {
		// Only whether setHasError was called matters: setHasError(false) passes, while a builder
		// with every other field set but no setHasError call throws.
		if (!builder.hasHasError) {
			throw new UninitializedMessageException("Not all required fields were included (false = not included in message),  hasError:" + builder.hasHasError);
		}

		this.smsDK = builder.smsDK;
		this.hasSmsDK = builder.hasSmsDK;
		this.smsRecoverPwd = builder.smsRecoverPwd;
		this.hasSmsRecoverPwd = builder.hasSmsRecoverPwd;
		this.smsTang = builder.smsTang;
		this.hasSmsTang = builder.hasSmsTang;
		this.hasError = builder.hasError;
		this.message = builder.message;
		this.hasMessage = builder.hasMessage;
	}

	// Getters

	public SmsSyntax getSmsDK() {
		return smsDK;
	}

	public boolean hasSmsDK() {
		return hasSmsDK;
	}

	public SmsSyntax getSmsRecoverPwd() {
		return smsRecoverPwd;
	}

	public boolean hasSmsRecoverPwd() {
		return hasSmsRecoverPwd;
	}

	public SmsSyntax getSmsTang() {
		return smsTang;
	}

	public boolean hasSmsTang() {
		return hasSmsTang;
	}

	public boolean getHasError() {
		return hasError;
	}

	public String getMessage() {
		return message;
	}

	public boolean hasMessage() {
		return hasMessage;
	}

	// Object overrides
	public String toString() {
		String retValue = "";
		retValue += this.getClass().getName() + "(";
		if (hasSmsDK) {
			retValue += "smsDK = " + this.smsDK + "   ";
		}
		if (hasSmsRecoverPwd) {
			retValue += "smsRecoverPwd = " + this.smsRecoverPwd + "   ";
		}
		if (hasSmsTang) {
			retValue += "smsTang = " + this.smsTang + "   ";
		}
		retValue += "hasError = " + this.hasError + "   ";
		if (hasMessage) {
			retValue += "message = " + this.message + "   ";
		}
		retValue += ")";

		return retValue;
	}

	// AbstractOutputWriter overrides
	public int computeSize() {
		int totalSize = 0;

		// hasError is always counted because it is required; the message text is added only when
		// set, and the three nested SmsSyntax sizes come from computeNestedMessageSize.
		totalSize += ComputeSizeUtil.computeBooleanSize(fieldNumberHasError, this.hasError);

		if (hasMessage) {
			totalSize += ComputeSizeUtil.computeStringSize(fieldNumberMessage, message);
		}

		totalSize += computeNestedMessageSize();

		return totalSize;
	}

	private int computeNestedMessageSize() {
		int messageSize = 0;
		if (hasSmsDK) {
			// Each present nested message counts its tag and length prefix plus its own
			// computeSize result; an absent one adds nothing.
			messageSize += ComputeSizeUtil.computeMessageSize(fieldNumberSmsDK, smsDK.computeSize());
		}
		if (hasSmsRecoverPwd) {
			messageSize += ComputeSizeUtil.computeMessageSize(fieldNumberSmsRecoverPwd, smsRecoverPwd.computeSize());
		}
		if (hasSmsTang) {
			messageSize += ComputeSizeUtil.computeMessageSize(fieldNumberSmsTang, smsTang.computeSize());
		}
		return messageSize;
	}

	public void writeFields(OutputWriter outputWriter) throws IOException {
		if (hasSmsDK) {
			// writeMessage receives only the size of smsDK, so its fields must be written right
			// after by smsDK.writeFields, and that size must equal what writeFields emits.
			outputWriter.writeMessage(fieldNumberSmsDK, smsDK.computeSize());
			smsDK.writeFields(outputWriter);
		}
		if (hasSmsRecoverPwd) {
			outputWriter.writeMessage(fieldNumberSmsRecoverPwd, smsRecoverPwd.computeSize());
			smsRecoverPwd.writeFields(outputWriter);
		}
		if (hasSmsTang) {
			outputWriter.writeMessage(fieldNumberSmsTang, smsTang.computeSize());
			smsTang.writeFields(outputWriter);
		}
		// Fields are written in ascending field-number order, with the required hasError written
		// whether it is true or false.
		outputWriter.writeBoolean(fieldNumberHasError, hasError);

		if (hasMessage) {
			outputWriter.writeString(fieldNumberMessage, this.message);
		}
	}

	static InitInfoResponse parseFields(InputReader inputReader) throws IOException {
		int fieldNumber = getNextFieldNumber(inputReader);
		final Builder builder = newBuilder();
		// Reads tags until the field number is 0 or less, which ends the response; build runs only
		// then, so input lacking field 4 throws after it is fully read.
		while(fieldNumber > 0) {
			if (!populateBuilderWithField(inputReader, builder, fieldNumber)) {
				// A field number not handled here is not stored; its content is still read so the
				// reader lands on the next tag.
				inputReader.getPreviousTagDataTypeAndReadContent();
			}
			fieldNumber = getNextFieldNumber(inputReader);
		}
        return builder.build();
	}

	static int getNextFieldNumber(InputReader inputReader) throws IOException{
        return inputReader.getNextFieldNumber();
	}

	static boolean populateBuilderWithField(InputReader inputReader, Builder builder, int fieldNumber) throws IOException {
		boolean fieldFound = true;
        switch(fieldNumber) {
			case fieldNumberSmsDK:
				// Each occurrence of field 1 comes back as raw bytes and is parsed with a fresh
				// InputReader; setSmsDK overwrites, so with two occurrences only the last parsed
				// SmsSyntax is kept.
				Vector vcSmsDK = inputReader.readMessages(fieldNumber);
				for (int i = 0; i < vcSmsDK.size(); i++) {
					byte[] eachBinData = (byte[]) vcSmsDK.elementAt(i);
					SmsSyntax.Builder builderSmsDK = SmsSyntax.newBuilder();
					InputReader innerInputReader = new InputReader(eachBinData, unknownTagHandler);

					boolean boolSmsDK = true;
					// Feeds nested tags to SmsSyntax.populateBuilderWithField until it returns
					// false, then builds that entry.
					while (boolSmsDK) {
						int nestedFieldSmsDK = getNextFieldNumber(innerInputReader);
						boolSmsDK = SmsSyntax.populateBuilderWithField(innerInputReader, builderSmsDK, nestedFieldSmsDK);
					}
					builder.setSmsDK(builderSmsDK.build());
				}
				break;
			case fieldNumberSmsRecoverPwd:
				// Handled like field 1: each occurrence is parsed in turn and the last one is the
				// one kept.
				Vector vcSmsRecoverPwd = inputReader.readMessages(fieldNumber);
				for (int i = 0; i < vcSmsRecoverPwd.size(); i++) {
					byte[] eachBinData = (byte[]) vcSmsRecoverPwd.elementAt(i);
					SmsSyntax.Builder builderSmsRecoverPwd = SmsSyntax.newBuilder();
					InputReader innerInputReader = new InputReader(eachBinData, unknownTagHandler);

					boolean boolSmsRecoverPwd = true;
					while (boolSmsRecoverPwd) {
						int nestedFieldSmsRecoverPwd = getNextFieldNumber(innerInputReader);
						boolSmsRecoverPwd = SmsSyntax.populateBuilderWithField(innerInputReader, builderSmsRecoverPwd, nestedFieldSmsRecoverPwd);
					}
					builder.setSmsRecoverPwd(builderSmsRecoverPwd.build());
				}
				break;
			case fieldNumberSmsTang:
				// Handled like field 1: each occurrence is parsed in turn and the last one is the
				// one kept.
				Vector vcSmsTang = inputReader.readMessages(fieldNumber);
				for (int i = 0; i < vcSmsTang.size(); i++) {
					byte[] eachBinData = (byte[]) vcSmsTang.elementAt(i);
					SmsSyntax.Builder builderSmsTang = SmsSyntax.newBuilder();
					InputReader innerInputReader = new InputReader(eachBinData, unknownTagHandler);

					boolean boolSmsTang = true;
					while (boolSmsTang) {
						int nestedFieldSmsTang = getNextFieldNumber(innerInputReader);
						boolSmsTang = SmsSyntax.populateBuilderWithField(innerInputReader, builderSmsTang, nestedFieldSmsTang);
					}
					builder.setSmsTang(builderSmsTang.build());
				}
				break;
			case fieldNumberHasError:
            	// Calling setHasError marks the required field present, whatever value was read.
            	builder.setHasError(inputReader.readBoolean(fieldNumber));
				break;
			case fieldNumberMessage:
            	builder.setMessage(inputReader.readString(fieldNumber));
				break;
			default:
				fieldFound = false;
				break;
		}

		return fieldFound;
	}

	/**
	 * Used by every parse of this class; replacing it through setUnknownTagHandler changes all
	 * later parses, including the nested SmsSyntax readers.
	 */
	private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();

	public static void setUnknownTagHandler(UnknownTagHandler unknownTagHandler) {
		InitInfoResponse.unknownTagHandler = unknownTagHandler;
	}

	public static InitInfoResponse parseFrom(byte[] data)
			throws IOException {
		return parseFields(new InputReader(data, unknownTagHandler));
	}

	public static InitInfoResponse parseFrom(final InputStream inputStream)
			throws IOException {
		return parseFields(new InputReader(inputStream, unknownTagHandler));
	}

	public static InitInfoResponse parseDelimitedFrom(final InputStream inputStream)
			throws IOException {
		// Reads the length prefix first and then limits the stream to that many bytes, so parsing
		// stops at the end of this response.
		final int limit = DelimitedSizeUtil.readDelimitedSize(inputStream);
		return parseFields(new InputReader(new DelimitedInputStream(inputStream, limit), unknownTagHandler));
	}

	// Builder
	public static class Builder {

		private boolean hasSmsDK = false;
		private SmsSyntax smsDK;
		private boolean hasSmsRecoverPwd = false;
		private SmsSyntax smsRecoverPwd;
		private boolean hasSmsTang = false;
		private SmsSyntax smsTang;
		/**
		 * Presence flag for the required hasError value; it is checked by the InitInfoResponse
		 * constructor, not by build.
		 */
		private boolean hasHasError = false;
		private boolean hasError;
		private boolean hasMessage = false;
		private String message;

		private Builder() {
		}

		public Builder setSmsDK(SmsSyntax smsDK) {
			this.smsDK = smsDK;
			hasSmsDK = true;
			return this;
		}

		public Builder setSmsRecoverPwd(SmsSyntax smsRecoverPwd) {
			this.smsRecoverPwd = smsRecoverPwd;
			hasSmsRecoverPwd = true;
			return this;
		}

		public Builder setSmsTang(SmsSyntax smsTang) {
			this.smsTang = smsTang;
			hasSmsTang = true;
			return this;
		}

		public Builder setHasError(boolean hasError) {
			this.hasError = hasError;
			hasHasError = true;
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			hasMessage = true;
			return this;
		}

		/**
		 * Can be called more than once; each call makes a new response from the builder's current
		 * values and throws while setHasError has not been called.
		 */
		public InitInfoResponse build() {
			return new InitInfoResponse(this);
		}
	}
}
