/*
 * Carries a list of User entries and an optional reqId, converting them to and from the protobuf
 * wire format with the Java ME protobuf library. The builder's hasReqId flag is copied into the
 * message, and computeSize, writeFields and toString all leave reqId out when it was never set.
 * Parsing runs parseFields through populateBuilderWithField, building each nested User from its
 * own bytes, and build accepts any combination of fields.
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

public final class ListUserResponse extends AbstractOutputWriter {

	/**
	 * Shared by all parses of this class and by the inner readers for nested User bytes;
	 * setUnknownTagHandler changes it for every later parse.
	 */
	private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();

	public static class Builder {
		private Vector lstUser = new Vector();
		private boolean hasLstUser = false;
		/**
		 * reqId defaults to 0 and hasReqId to false, and only setReqId sets the flag; getReqId
		 * returning 0 cannot tell an explicit 0 from absence, but hasReqId can.
		 */
		private int reqId;
		private boolean hasReqId = false;

		private Builder() {
		}

		public Builder setLstUser(Vector lstUser) {
			if (!hasLstUser) {
				hasLstUser = true;
			}
			this.lstUser = lstUser;
			return this;
		}

		public Builder addElementLstUser(User element) {
			if (!hasLstUser) {
				hasLstUser = true;
			}
			lstUser.addElement(element);
			return this;
		}

		public Builder setReqId(int reqId) {
			this.reqId = reqId;
			this.hasReqId = true;
			return this;
		}

		public ListUserResponse build() {
			return new ListUserResponse(this);
		}
	}

	public static Builder newBuilder() {
		return new Builder();
	}

	/**
	 * hasReqId is carried over so serialization can omit an unset reqId; the lstUser vector is
	 * shared with the builder, not copied.
	 */
	private ListUserResponse(Builder builder) {
		this.lstUser = builder.lstUser;
		this.reqId = builder.reqId;
		this.hasReqId = builder.hasReqId;
	}

	private final Vector lstUser;

	public Vector getLstUser() {
		return lstUser;
	}

	private final int reqId;

	public int getReqId() {
		return this.reqId;
	}

	private final boolean hasReqId;

	public boolean hasReqId() {
		return this.hasReqId;
	}

	public String toString() {
		String retValue = "";
		retValue += this.getClass().getName() + "(";
		retValue += "lstUser = " + this.lstUser + "   ";
		if (this.hasReqId) {
			retValue += "reqId = " + this.reqId + "   ";
		}
		return retValue + ")";
	}

	private final static int fieldNumberLstUser = 1;
	private final static int fieldNumberReqId = 2;

	public int computeSize() {
		int totalSize = 0;
		// Must test the same flag as writeFields; if one counted reqId and the other did not, the
		// computed size would not match the written bytes.
		if (this.hasReqId) {
			totalSize += ComputeSizeUtil.computeIntSize(fieldNumberReqId, this.reqId);
		}
		totalSize += computeNestedMessageSize();
		return totalSize;
	}

	private int computeNestedMessageSize() {
		int messageSize = 0;

		// The type code 8 must equal the one writeFields passes to writeList for lstUser.
		messageSize += ComputeSizeUtil.computeListSize(fieldNumberLstUser, 8, lstUser);

		return messageSize;
	}

	public void writeFields(OutputWriter writer) throws IOException {
		writer.writeList(fieldNumberLstUser, 8, lstUser);
		if (this.hasReqId) {
			writer.writeInt(fieldNumberReqId, this.reqId);
		}
	}

	/**
	 * Reads until a non-positive field number, skips unrecognised ones, and appends Users from
	 * every occurrence of field 1; build cannot fail because nothing is required.
	 */
	static ListUserResponse parseFields(InputReader reader) throws IOException {
		int fieldNumber = getNextFieldNumber(reader);
		Builder builder = ListUserResponse.newBuilder();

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
	 * Returns false for numbers other than 1 and 2 so parseFields can skip them; a repeated reqId
	 * keeps the last value read.
	 */
	static boolean populateBuilderWithField(InputReader reader, Builder builder, int fieldNumber) throws IOException {
		boolean tagFound = true;
		switch (fieldNumber) {
		case fieldNumberLstUser:
			// --- processing message type ---
			Vector vcLstUser = reader.readMessages(fieldNumberLstUser);
			// Each entry is the raw bytes of one User, parsed with a fresh InputReader sharing
			// this class's unknownTagHandler.
			for (int i = 0; i < vcLstUser.size(); i++) {
				byte[] eachBinData = (byte[]) vcLstUser.elementAt(i);
				User.Builder builderLstUser = htg.beme.tienlen.proto.User.newBuilder();
				InputReader innerInputReader = new InputReader(eachBinData, unknownTagHandler);

				boolean hasNextField = true;
				// The loop exits only when User.populateBuilderWithField returns false, so the end
				// of each nested entry's bytes must produce that result.
				while (hasNextField) {
					int nestedFieldLstUser = ListUserResponse.getNextFieldNumber(innerInputReader);
					hasNextField = User.populateBuilderWithField(innerInputReader, builderLstUser, nestedFieldLstUser);
				}
				builder.addElementLstUser(builderLstUser.build());
			}
			break;
		case fieldNumberReqId:
			builder.setReqId(reader.readInt(fieldNumber));
			break;
		default:
			tagFound = false;
		}

		return tagFound;
	}

	public static void setUnknownTagHandler(UnknownTagHandler unknownTagHandler) {
		ListUserResponse.unknownTagHandler = unknownTagHandler;
	}

	public static ListUserResponse parseFrom(byte[] data) throws IOException {
		return parseFields(new InputReader(data, unknownTagHandler));
	}

	public static ListUserResponse parseFrom(InputStream inputStream) throws IOException {
		return parseFields(new InputReader(inputStream, unknownTagHandler));
	}

	public static ListUserResponse parseDelimitedFrom(InputStream inputStream) throws IOException {
		// The length prefix is read first and the stream is wrapped with that size, so parseFields
		// reads only this one message.
		int size = DelimitedSizeUtil.readDelimitedSize(inputStream);
		return parseFields(new InputReader(new DelimitedInputStream(inputStream, size), unknownTagHandler));
	}
}
