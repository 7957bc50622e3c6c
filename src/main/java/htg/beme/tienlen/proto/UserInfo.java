/*
 * Holds an immutable message with a list of Item objects and a required long balance, and converts
 * it to and from the protobuf wire format. Reading goes parseFrom or parseDelimitedFrom, then
 * parseFields, then populateBuilderWithField per tag, and finally Builder.build. Writing goes
 * through writeFields and computeSize, which must agree on field numbers and order. A single
 * static UnknownTagHandler is shared by every parse, including the readers opened for nested Item
 * bytes.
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

public final class UserInfo extends AbstractOutputWriter {

	private static final int fieldNumberLstItem = 1;
	private static final int fieldNumberBalance = 2;
	/**
	 * Holds Item instances. It is an empty Vector, not null, when no list field was read or set.
	 */
	private final Vector lstItem;
	private final long balance;

	public Vector getLstItem() {
		return lstItem;
	}

	public long getBalance() {
		return balance;
	}

	public String toString() {
		String retValue = "";

		retValue += this.getClass().getName() + "(";
		retValue += "lstItem = " + lstItem + "   ";
		retValue += "balance = " + balance + "   ";
		retValue += ")";

		return retValue;
	}

	/**
	 * The result is the encoded size of balance as field 2 plus the size of the Item list, which
	 * uses the same field number 1 and type code 8 that writeFields passes to writeList.
	 */
	public int computeSize() {
		int totalSize = 0;

		totalSize += ComputeSizeUtil.computeLongSize(2, balance);
		totalSize += computeNestedMessageSize();

		return totalSize;
	}

	private int computeNestedMessageSize() {
		int messageSize = 0;

		messageSize += ComputeSizeUtil.computeListSize(1, 8, lstItem);

		return messageSize;
	}

	/**
	 * Writes the Item list before balance. A parsed message comes back the same either way,
	 * because parseFields dispatches on each tag and does not depend on order.
	 */
	public void writeFields(OutputWriter outputWriter) throws IOException {
		outputWriter.writeList(fieldNumberLstItem, 8, lstItem);
		outputWriter.writeLong(fieldNumberBalance, balance);
	}

	/**
	 * Only balance is required. A missing balance throws UninitializedMessageException, so
	 * parseFields also throws when the input has no field 2. An absent list is allowed.
	 */
	private UserInfo(final Builder builder) {

		if (!builder.hasBalance) {
			throw new UninitializedMessageException(
					"Not all required fields were included (false = not included in message)," 
					+ "  balance:" + builder.hasBalance
					);
		}

		this.lstItem = builder.lstItem;
		this.balance = builder.balance;
	}

	public static Builder newBuilder() {
		return new Builder();
	}

	/**
	 * Reads tags until getNextFieldNumber gives zero or less. Each known tag fills the shared
	 * builder, and each unknown tag's content is read and dropped so the reader moves on to the
	 * next tag.
	 */
	static UserInfo parseFields(InputReader inputReader) throws IOException {
		int tag = getNextFieldNumber(inputReader);
		Builder dataBuilder = UserInfo.newBuilder();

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
	 * Returns true when the tag was handled. False tells the caller to skip that field's content.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	static boolean populateBuilderWithField(InputReader inputReader, UserInfo.Builder dataBuilder, int tag) throws IOException {
		boolean found = true;

		switch (tag) {

			case fieldNumberLstItem: {
				// Each element is the raw bytes of one embedded Item. Each one is decoded through
				// its own InputReader, and the Items are appended in the order read.
				Vector vcLstItem = inputReader.readMessages(fieldNumberLstItem);
				for (int ii = 0; ii < vcLstItem.size(); ii++) {
					byte[] bsLstItem = (byte[]) vcLstItem.elementAt(ii);
					Item.Builder builderLstItem = Item.newBuilder();
	
					InputReader tempInputReaderLstItem = new InputReader(bsLstItem, unknownTagHandler);
					boolean finishedLstItem = true;
	
					// Keeps feeding tags to Item's field handler until it returns false. That
					// happens on the first tag Item does not handle, including the end-of-input
					// tag.
					while (finishedLstItem) {
						final int nestedTagLstItem = getNextFieldNumber(tempInputReaderLstItem);
						finishedLstItem = Item.populateBuilderWithField(tempInputReaderLstItem, builderLstItem, nestedTagLstItem);
					}
	
					// Appends rather than replaces, so Items from several field-1 entries add up
					// in one list.
					dataBuilder.addElementLstItem(builderLstItem.build());
				}
				break;
			}

			case fieldNumberBalance: {
				// A repeated balance field overwrites the earlier one. For example, 5 then 7
				// leaves 7.
				dataBuilder.setBalance(inputReader.readLong(fieldNumberBalance));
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
		// The handler is static, so replacing it affects every later UserInfo parse, including the
		// nested Item readers made in populateBuilderWithField.
		UserInfo.unknownTagHandler = unknownTagHandler;
	}
	// Finish unknown tag support

	public static UserInfo parseFrom(byte[] byteArray) throws IOException {
		return UserInfo.parseFields(new InputReader(byteArray, unknownTagHandler));
	}

	public static UserInfo parseFrom(InputStream inputStream) throws IOException {
		return UserInfo.parseFields(new InputReader(inputStream, unknownTagHandler));
	}

	/**
	 * Reads the length prefix first, then limits the stream to that many bytes. This lets several
	 * messages be read one after another from one stream.
	 */
	public static UserInfo parseDelimitedFrom(InputStream inputStream) throws IOException {
		final int size = DelimitedSizeUtil.readDelimitedSize(inputStream);
		return UserInfo.parseFields(new InputReader(new DelimitedInputStream(inputStream, size), unknownTagHandler));
	}

	public static class Builder {

		private Vector lstItem = new Vector();
		/**
		 * Set by both list setters but never checked by the constructor, so the list stays
		 * optional.
		 */
		private boolean hasLstItem = false;
		private long balance;
		private boolean hasBalance = false;

		private Builder() {
		}

		/**
		 * Stores the caller's Vector itself. Later addElementLstItem calls and the built UserInfo
		 * work on that same object.
		 */
		public Builder setLstItem(final Vector lstItem) {
			if (!this.hasLstItem) {
				this.hasLstItem = true;
			}

			this.lstItem = lstItem;
			return this;
		}

		public Builder addElementLstItem(final Item lstItem) {
			if (!this.hasLstItem) {
				this.hasLstItem = true;
			}

			this.lstItem.addElement(lstItem);
			return this;
		}

		public Builder setBalance(final long balance) {
			this.balance = balance;
			this.hasBalance = true;
			return this;
		}

		/**
		 * Each call makes a new UserInfo from the builder's current state. Since the Vector is
		 * passed by reference, the builder and every UserInfo built from it share that list.
		 */
		public UserInfo build() {
			return new UserInfo(this);
		}
	}
}
