/*
 * Holds one page of Message entries plus four required int counters (total, messageConfig, page,
 * totalPage) and converts it to and from the protobuf wire format with the Java ME protobuf
 * library. Callers fill a Builder and call build, whose constructor rejects the object if any of
 * the four counters was never set. Parsing goes from parseFrom or parseDelimitedFrom into
 * parseFields, which passes each field number to populateBuilderWithField and finishes with the
 * same build check. computeSize and writeFields must cover the same fields with the same type
 * codes so the computed size matches the written bytes. The static unknownTagHandler is shared by
 * every parse in this class, including the readers made for nested Message bytes.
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

public final class ListMessageResponse extends AbstractOutputWriter {

	/**
	 * Shared by all parses of this class and handed to the inner reader of each nested Message;
	 * replacing it through setUnknownTagHandler affects every parse that starts afterwards.
	 */
	private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();

	public static class Builder {
		/**
		 * Starts as an empty vector so addElementLstMessage works without a prior setLstMessage;
		 * build hands this same vector to the message, so adding through the builder after build
		 * also changes the built message's list.
		 */
		private Vector lstMessage = new Vector();
		private boolean hasLstMessage = false;
		/**
		 * Each int pairs with a has flag because the int alone cannot tell an explicit 0 from
		 * never set; the constructor checks the flags, not the values.
		 */
		private int total;
		private boolean hasTotal = false;
		private int messageConfig;
		private boolean hasMessageConfig = false;
		private int page;
		private boolean hasPage = false;
		private int totalPage;
		private boolean hasTotalPage = false;

		private Builder() {
		}

		/**
		 * Replaces the list instead of merging; later addElementLstMessage calls append into the
		 * vector passed here, so the caller's own vector is modified.
		 */
		public Builder setLstMessage(Vector lstMessage) {
			if (!hasLstMessage) {
				hasLstMessage = true;
			}
			this.lstMessage = lstMessage;
			return this;
		}

		public Builder addElementLstMessage(Message element) {
			if (!hasLstMessage) {
				hasLstMessage = true;
			}
			lstMessage.addElement(element);
			return this;
		}

		public Builder setTotal(int total) {
			this.total = total;
			this.hasTotal = true;
			return this;
		}

		public Builder setMessageConfig(int messageConfig) {
			this.messageConfig = messageConfig;
			this.hasMessageConfig = true;
			return this;
		}

		public Builder setPage(int page) {
			this.page = page;
			this.hasPage = true;
			return this;
		}

		public Builder setTotalPage(int totalPage) {
			this.totalPage = totalPage;
			this.hasTotalPage = true;
			return this;
		}

		public ListMessageResponse build() {
			return new ListMessageResponse(this);
		}
	}

	public static Builder newBuilder() {
		return new Builder();
	}

	private ListMessageResponse(Builder builder) {
		// If any of the four counters is unset, for example a parsed payload carrying only page
		// and totalPage, this throws and reports all four flags; lstMessage is not checked, so an
		// empty list is accepted.
		if (!builder.hasTotal || !builder.hasMessageConfig || !builder.hasPage || !builder.hasTotalPage) {
			throw new UninitializedMessageException("Not all required fields were included (false = not included in message), " + " total:" + builder.hasTotal + " messageConfig:" + builder.hasMessageConfig + " page:" + builder.hasPage + " totalPage:" + builder.hasTotalPage);
		}
		this.lstMessage = builder.lstMessage;
		this.total = builder.total;
		this.messageConfig = builder.messageConfig;
		this.page = builder.page;
		this.totalPage = builder.totalPage;
	}

	private final Vector lstMessage;

	public Vector getLstMessage() {
		return lstMessage;
	}

	private final int total;

	public int getTotal() {
		return this.total;
	}

	private final int messageConfig;

	public int getMessageConfig() {
		return this.messageConfig;
	}

	private final int page;

	public int getPage() {
		return this.page;
	}

	private final int totalPage;

	public int getTotalPage() {
		return this.totalPage;
	}

	public String toString() {
		String retValue = "";
		retValue += this.getClass().getName() + "(";
		retValue += "lstMessage = " + this.lstMessage + "   ";
		retValue += "total = " + this.total + "   ";
		retValue += "messageConfig = " + this.messageConfig + "   ";
		retValue += "page = " + this.page + "   ";
		retValue += "totalPage = " + this.totalPage + "   ";
		return retValue + ")";
	}

	private final static int fieldNumberLstMessage = 1;
	private final static int fieldNumberTotal = 2;
	private final static int fieldNumberMessageConfig = 3;
	private final static int fieldNumberPage = 4;
	private final static int fieldNumberTotalPage = 5;

	/**
	 * The four ints are always counted because the constructor guarantees they were set; the total
	 * must equal what writeFields writes, field for field.
	 */
	public int computeSize() {
		int totalSize = 0;
		totalSize += ComputeSizeUtil.computeIntSize(fieldNumberTotal, total);
		totalSize += ComputeSizeUtil.computeIntSize(fieldNumberMessageConfig, messageConfig);
		totalSize += ComputeSizeUtil.computeIntSize(fieldNumberPage, page);
		totalSize += ComputeSizeUtil.computeIntSize(fieldNumberTotalPage, totalPage);
		totalSize += computeNestedMessageSize();
		return totalSize;
	}

	private int computeNestedMessageSize() {
		int messageSize = 0;

		// The type code 8 must be the same one writeFields passes to writeList for this field, or
		// the computed size and the written bytes disagree.
		messageSize += ComputeSizeUtil.computeListSize(fieldNumberLstMessage, 8, lstMessage);

		return messageSize;
	}

	public void writeFields(OutputWriter writer) throws IOException {
		writer.writeList(fieldNumberLstMessage, 8, lstMessage);
		writer.writeInt(fieldNumberTotal, total);
		writer.writeInt(fieldNumberMessageConfig, messageConfig);
		writer.writeInt(fieldNumberPage, page);
		writer.writeInt(fieldNumberTotalPage, totalPage);
	}

	/**
	 * Reads field numbers until the reader returns one that is not positive; a repeated int field
	 * overwrites the earlier value, while each occurrence of field 1 appends more Message
	 * elements. Missing required counters surface as UninitializedMessageException from build.
	 */
	static ListMessageResponse parseFields(InputReader reader) throws IOException {
		int fieldNumber = getNextFieldNumber(reader);
		Builder builder = ListMessageResponse.newBuilder();

		while (fieldNumber > 0) {
			boolean tagFound = populateBuilderWithField(reader, builder, fieldNumber);
			if (!tagFound) {
				// Unknown tag, skip it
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
	 * Returns false only for field numbers outside 1 to 5, so parseFields can skip them; true
	 * means the value has already been consumed from the reader.
	 */
	static boolean populateBuilderWithField(InputReader reader, Builder builder, int fieldNumber) throws IOException {
		boolean tagFound = true;
		switch (fieldNumber) {
		case fieldNumberLstMessage:
			// --- processing message type ---
			Vector vcLstMessage = reader.readMessages(fieldNumberLstMessage);
			// readMessages yields the raw bytes of each nested entry, and each is parsed by its
			// own InputReader so its field numbers are matched against Message's fields, not this
			// class's.
			for (int i = 0; i < vcLstMessage.size(); i++) {
				byte[] eachBinData = (byte[]) vcLstMessage.elementAt(i);
				Message.Builder builderLstMessage = htg.beme.tienlen.proto.Message.newBuilder();
				InputReader innerInputReader = new InputReader(eachBinData, unknownTagHandler);

				boolean hasNextField = true;
				// The loop has no exit other than Message.populateBuilderWithField returning
				// false, so the end of each nested entry's bytes must make that call return false.
				while (hasNextField) {
					int nestedFieldLstMessage = ListMessageResponse.getNextFieldNumber(innerInputReader);
					hasNextField = Message.populateBuilderWithField(innerInputReader, builderLstMessage, nestedFieldLstMessage);
				}
				builder.addElementLstMessage(builderLstMessage.build());
			}
			break;
		case fieldNumberTotal:
			builder.setTotal(reader.readInt(fieldNumber));
			break;
		case fieldNumberMessageConfig:
			builder.setMessageConfig(reader.readInt(fieldNumber));
			break;
		case fieldNumberPage:
			builder.setPage(reader.readInt(fieldNumber));
			break;
		case fieldNumberTotalPage:
			builder.setTotalPage(reader.readInt(fieldNumber));
			break;
		default:
			tagFound = false;
		}

		return tagFound;
	}

	public static void setUnknownTagHandler(UnknownTagHandler unknownTagHandler) {
		ListMessageResponse.unknownTagHandler = unknownTagHandler;
	}

	public static ListMessageResponse parseFrom(byte[] data) throws IOException {
		return parseFields(new InputReader(data, unknownTagHandler));
	}

	public static ListMessageResponse parseFrom(InputStream inputStream) throws IOException {
		return parseFields(new InputReader(inputStream, unknownTagHandler));
	}

	public static ListMessageResponse parseDelimitedFrom(InputStream inputStream) throws IOException {
		// The length prefix is read first and the stream is then wrapped with that size, so
		// parsing is bounded to this one message.
		int size = DelimitedSizeUtil.readDelimitedSize(inputStream);
		return parseFields(new InputReader(new DelimitedInputStream(inputStream, size), unknownTagHandler));
	}
}
