/*
 * JoinRoomRpgResponse is a message holding two repeated nested-message lists, one of User and one
 * of Item, with conversion to and from the protobuf wire format. Both lists are written and sized
 * as type-8 lists, meaning nested messages. On parse, each list element arrives as a raw byte
 * array. Each array is decoded with its own InputReader, which repeatedly feeds tags into User's
 * or Item's populateBuilderWithField. The constructor keeps the builder's Vector objects rather
 * than copying them. The static unknownTagHandler is passed to the outer reader and to every
 * nested reader.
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

public final class JoinRoomRpgResponse extends AbstractOutputWriter {

	// Fields - lstUser
	// modifiers: optional, repeated
	private final Vector lstUser;
	/**
	 * The field number 1 serves as the tag for computeListSize, writeList and the parse switch
	 * alike.
	 */
	private static final int fieldNumberLstUser = 1;

	// Getters - lstUser
	public Vector getLstUser() {
		// Returns the builder's own Vector. Adding to the builder after build(), or changing this
		// Vector, changes what this message writes.
		return lstUser;
	}

	// Fields - lstItem
	// modifiers: optional, repeated
	private final Vector lstItem;
	private static final int fieldNumberLstItem = 2;

	// Getters - lstItem
	public Vector getLstItem() {
		return lstItem;
	}

	// Builder
	public static Builder newBuilder() {
		return new Builder();
	}

	// Builder startup
	private JoinRoomRpgResponse(Builder builder) {
		// The references are shared, not copied, so the message and its builder refer to the same
		// Vector objects.
		lstUser = builder.lstUser;
		lstItem = builder.lstItem;

	}

	// Serialize - toString()
	public String toString() {
		String retValue = "";
		retValue += getClass().getName() + "(";
		// Each list is printed through Vector's own toString, which calls toString on every User
		// or Item element.
		retValue += "lstUser = " + lstUser + "   ";
		retValue += "lstItem = " + lstItem + "   ";
		retValue += ")";
		return retValue;
	}

	// AbstractOutputWriter
	public int computeSize() {
		int totalSize = 0;

		// The message has no scalar fields, so its whole size is the sum of the two lists.
		totalSize += computeNestedMessageSize();
		return totalSize;
	}

	// 8 is the list element data type for nested messages
	private int computeNestedMessageSize() {
		int messageSize = 0;
		// Both lists are always passed to the size helper, whatever the builder's has-flags say,
		// and writeFields does the same.
		messageSize += ComputeSizeUtil.computeListSize(fieldNumberLstUser,
				8, lstUser);
		messageSize += ComputeSizeUtil.computeListSize(fieldNumberLstItem,
				8, lstItem);
		return messageSize;
	}

	// writeFields(OutputWriter writer)
	public void writeFields(OutputWriter writer) throws IOException {
		writer.writeList(fieldNumberLstUser, 8, lstUser);

		writer.writeList(fieldNumberLstItem, 8, lstItem);

	}

	// parseFields(InputReader reader)
	static JoinRoomRpgResponse parseFields(InputReader reader)
			throws IOException {
		int fieldNumber = getNextFieldNumber(reader);

		Builder builder = newBuilder();
		while (fieldNumber > 0) {
			boolean dataFound = populateBuilderWithField(reader, builder,
					fieldNumber);
			if (!dataFound) {
				reader.getPreviousTagDataTypeAndReadContent();
			}
			fieldNumber = getNextFieldNumber(reader);
		}

		return builder.build();
	}

	// getNextFieldNumber()
	static int getNextFieldNumber(InputReader innerInputReader)
			throws IOException {
		int fieldNumber = innerInputReader.getNextFieldNumber();
		return fieldNumber;
	}

	// populateBuilderWithField(InputReader reader, Builder builder,
	// int fieldNumber)
	static boolean populateBuilderWithField(InputReader reader, Builder builder,
			int fieldNumber) throws IOException {
		boolean dataFound = true;

		switch (fieldNumber) {
			case fieldNumberLstUser:
				// readMessages yields one byte[] per encoded User, which is why each element is
				// cast and decoded separately.
				Vector vcLstUser = reader.readMessages(fieldNumberLstUser);
				for (int i = 0; i < vcLstUser.size(); i++) {
					byte[] eachBinData = (byte[])vcLstUser.elementAt(i);
					User.Builder builderLstUser = User.newBuilder();
					// The nested reader uses this class's handler, not the one set through
					// User.setUnknownTagHandler.
					InputReader innerInputReader = new InputReader(eachBinData,
							unknownTagHandler);

					boolean boolLstUser = true;
					int nestedFieldLstUser;
					// The loop runs until User.populateBuilderWithField returns false, so it stops
					// at the first field number User does not recognise, including the end-of-data
					// number.
					while (boolLstUser) {
						nestedFieldLstUser = getNextFieldNumber(innerInputReader);
						boolLstUser = User.populateBuilderWithField(
								innerInputReader, builderLstUser,
								nestedFieldLstUser);
					}
					builder.addElementLstUser(builderLstUser.build());
				}
				break;

			case fieldNumberLstItem:
				Vector vcLstItem = reader.readMessages(fieldNumberLstItem);
				for (int i = 0; i < vcLstItem.size(); i++) {
					byte[] eachBinData = (byte[])vcLstItem.elementAt(i);
					Item.Builder builderLstItem = Item.newBuilder();
					InputReader innerInputReader = new InputReader(eachBinData,
							unknownTagHandler);

					boolean boolLstItem = true;
					int nestedFieldLstItem;
					while (boolLstItem) {
						nestedFieldLstItem = getNextFieldNumber(innerInputReader);
						// The same decoding is repeated for each Item.
						// Item.populateBuilderWithField returns false for 0, negative and unknown
						// numbers, and any of these ends the loop.
						boolLstItem = Item.populateBuilderWithField(
								innerInputReader, builderLstItem,
								nestedFieldLstItem);
					}
					// Item.build() throws UninitializedMessageException if the encoded element
					// lacked id or quantity, which aborts the whole parse.
					builder.addElementLstItem(builderLstItem.build());
				}
				break;

			default:
				dataFound = false;
				break;
		}
		return dataFound;
	}

	// Builder
	public static class Builder {
		// Optional - lstUser
		private Vector lstUser = new Vector();
		private boolean hasLstUser = false;

		// Optional - lstItem
		private Vector lstItem = new Vector();
		private boolean hasLstItem = false;

		private Builder() {
		}

		// Setter - lstUser
		public Builder setLstUser(Vector vcLstUser) {
			if (!hasLstUser) {
				hasLstUser = true;
			}
			// Replaces the whole list with the caller's Vector. Elements added earlier through
			// addElementLstUser are dropped.
			lstUser = vcLstUser;
			return this;
		}

		// AddElement - lstUser
		public Builder addElementLstUser(User lstUser) {
			if (!hasLstUser) {
				hasLstUser = true;
			}
			// Appends in call order and keeps duplicates. During parsing, elements therefore
			// appear in the order they were encoded.
			this.lstUser.addElement(lstUser);
			return this;
		}

		// Setter - lstItem
		public Builder setLstItem(Vector vcLstItem) {
			if (!hasLstItem) {
				hasLstItem = true;
			}
			lstItem = vcLstItem;
			return this;
		}

		// AddElement - lstItem
		public Builder addElementLstItem(Item lstItem) {
			if (!hasLstItem) {
				hasLstItem = true;
			}
			this.lstItem.addElement(lstItem);
			return this;
		}

		// build
		public JoinRoomRpgResponse build() {
			return new JoinRoomRpgResponse(this);
		}
	}

	// Unknown tag handling
	private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl
			.newInstance();

	// This method/class must be called/instantiated before any read methods
	public static void setUnknownTagHandler(UnknownTagHandler handler) {
		// Static and shared by every JoinRoomRpgResponse parse, including the nested User and Item
		// readers. It only affects readers created after this call.
		JoinRoomRpgResponse.unknownTagHandler = handler;
	}

	// parseFrom(byte[] data)
	public static JoinRoomRpgResponse parseFrom(byte[] data) throws IOException {
		return parseFields(new InputReader(data, unknownTagHandler));
	}

	// parseFrom(InputStream inputStream)
	public static JoinRoomRpgResponse parseFrom(InputStream inputStream)
			throws IOException {
		return parseFields(new InputReader(inputStream, unknownTagHandler));
	}

	// parseDelimitedFrom(InputStream inputStream)
	public static JoinRoomRpgResponse parseDelimitedFrom(InputStream inputStream)
			throws IOException {
		// The length prefix limits the reader to one message, so later messages on the same stream
		// remain unread.
		int size = DelimitedSizeUtil.readDelimitedSize(inputStream);
		return parseFields(new InputReader(new DelimitedInputStream(
				inputStream, size), unknownTagHandler));
	}
}
