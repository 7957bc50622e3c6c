/*
 * Carries five repeated fields (a list of SmallPotProto entries, two lists of long amounts and two
 * lists of ints) and converts them to and from the protobuf wire format with the Java ME protobuf
 * library. None of the fields is required, so build never throws, and a message parsed from empty
 * input has five empty vectors. Parsing runs parseFields, which hands each field number to
 * populateBuilderWithField; each occurrence of a scalar field appends one element, so element
 * order follows the input. computeSize and writeFields must pass the same field numbers and type
 * codes for every list.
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

public final class ListSmallPotProto extends AbstractOutputWriter {

	/**
	 * Shared by all parses of this class and by the inner readers for nested SmallPotProto bytes;
	 * setUnknownTagHandler changes it for every later parse.
	 */
	private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();

	public static class Builder {
		/**
		 * Every list starts as an empty vector, so the add methods work without a set call, and
		 * build shares these vectors with the message rather than copying them.
		 */
		private Vector aPots = new Vector();
		private boolean hasAPots = false;
		private Vector aUserMoney = new Vector();
		private boolean hasAUserMoney = false;
		private Vector aPotMoney = new Vector();
		private boolean hasAPotMoney = false;
		private Vector aShowDown = new Vector();
		private boolean hasAShowDown = false;
		private Vector communityCard = new Vector();
		private boolean hasCommunityCard = false;

		private Builder() {
		}

		/**
		 * Setters accept any Vector without checking its elements and replace the whole list;
		 * later add calls append into the caller's vector.
		 */
		public Builder setAPots(Vector aPots) {
			if (!hasAPots) {
				hasAPots = true;
			}
			this.aPots = aPots;
			return this;
		}

		public Builder addElementAPots(SmallPotProto element) {
			if (!hasAPots) {
				hasAPots = true;
			}
			aPots.addElement(element);
			return this;
		}

		public Builder setAUserMoney(Vector aUserMoney) {
			if (!hasAUserMoney) {
				hasAUserMoney = true;
			}
			this.aUserMoney = aUserMoney;
			return this;
		}

		/**
		 * Vector stores only objects, so the primitive is wrapped as a Long; aPotMoney does the
		 * same, and aShowDown and communityCard wrap their ints as Integer.
		 */
		public Builder addElementAUserMoney(long element) {
			if (!hasAUserMoney) {
				hasAUserMoney = true;
			}
			aUserMoney.addElement(new Long(element));
			return this;
		}

		public Builder setAPotMoney(Vector aPotMoney) {
			if (!hasAPotMoney) {
				hasAPotMoney = true;
			}
			this.aPotMoney = aPotMoney;
			return this;
		}

		public Builder addElementAPotMoney(long element) {
			if (!hasAPotMoney) {
				hasAPotMoney = true;
			}
			aPotMoney.addElement(new Long(element));
			return this;
		}

		public Builder setAShowDown(Vector aShowDown) {
			if (!hasAShowDown) {
				hasAShowDown = true;
			}
			this.aShowDown = aShowDown;
			return this;
		}

		public Builder addElementAShowDown(int element) {
			if (!hasAShowDown) {
				hasAShowDown = true;
			}
			aShowDown.addElement(new Integer(element));
			return this;
		}

		public Builder setCommunityCard(Vector communityCard) {
			if (!hasCommunityCard) {
				hasCommunityCard = true;
			}
			this.communityCard = communityCard;
			return this;
		}

		public Builder addElementCommunityCard(int element) {
			if (!hasCommunityCard) {
				hasCommunityCard = true;
			}
			communityCard.addElement(new Integer(element));
			return this;
		}

		public ListSmallPotProto build() {
			return new ListSmallPotProto(this);
		}
	}

	public static Builder newBuilder() {
		return new Builder();
	}

	/**
	 * No has flag is consulted, so any mix of filled and empty lists builds successfully.
	 */
	private ListSmallPotProto(Builder builder) {
		this.aPots = builder.aPots;
		this.aUserMoney = builder.aUserMoney;
		this.aPotMoney = builder.aPotMoney;
		this.aShowDown = builder.aShowDown;
		this.communityCard = builder.communityCard;
	}

	private final Vector aPots;

	public Vector getAPots() {
		return aPots;
	}

	private final Vector aUserMoney;

	public Vector getAUserMoney() {
		return aUserMoney;
	}

	private final Vector aPotMoney;

	public Vector getAPotMoney() {
		return aPotMoney;
	}

	private final Vector aShowDown;

	public Vector getAShowDown() {
		return aShowDown;
	}

	private final Vector communityCard;

	public Vector getCommunityCard() {
		return communityCard;
	}

	public String toString() {
		String retValue = "";
		retValue += this.getClass().getName() + "(";
		retValue += "aPots = " + this.aPots + "   ";
		retValue += "aUserMoney = " + this.aUserMoney + "   ";
		retValue += "aPotMoney = " + this.aPotMoney + "   ";
		retValue += "aShowDown = " + this.aShowDown + "   ";
		retValue += "communityCard = " + this.communityCard + "   ";
		return retValue + ")";
	}

	private final static int fieldNumberAPots = 1;
	private final static int fieldNumberAUserMoney = 2;
	private final static int fieldNumberAPotMoney = 3;
	private final static int fieldNumberAShowDown = 4;
	private final static int fieldNumberCommunityCard = 5;

	/**
	 * Uses type code 3 for the two Long lists and 2 for the two Integer lists; each code must
	 * equal the one writeFields passes for that field, or the size and the written bytes disagree.
	 */
	public int computeSize() {
		int totalSize = 0;
		totalSize += ComputeSizeUtil.computeListSize(fieldNumberAUserMoney, 3, aUserMoney);
		totalSize += ComputeSizeUtil.computeListSize(fieldNumberAPotMoney, 3, aPotMoney);
		totalSize += ComputeSizeUtil.computeListSize(fieldNumberAShowDown, 2, aShowDown);
		totalSize += ComputeSizeUtil.computeListSize(fieldNumberCommunityCard, 2, communityCard);
		totalSize += computeNestedMessageSize();
		return totalSize;
	}

	private int computeNestedMessageSize() {
		int messageSize = 0;

		messageSize += ComputeSizeUtil.computeListSize(fieldNumberAPots, 8, aPots);

		return messageSize;
	}

	/**
	 * All five lists are written on every call, with the codes 8, 3, 3, 2 and 2 that computeSize
	 * and computeNestedMessageSize also use.
	 */
	public void writeFields(OutputWriter writer) throws IOException {
		writer.writeList(fieldNumberAPots, 8, aPots);
		writer.writeList(fieldNumberAUserMoney, 3, aUserMoney);
		writer.writeList(fieldNumberAPotMoney, 3, aPotMoney);
		writer.writeList(fieldNumberAShowDown, 2, aShowDown);
		writer.writeList(fieldNumberCommunityCard, 2, communityCard);
	}

	/**
	 * The loop ends when the reader returns a non-positive field number; unrecognised numbers are
	 * skipped, and since nothing is required, build cannot fail here.
	 */
	static ListSmallPotProto parseFields(InputReader reader) throws IOException {
		int fieldNumber = getNextFieldNumber(reader);
		Builder builder = ListSmallPotProto.newBuilder();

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
	 * Scalar cases read one value per call and append it, so input carrying field 4 three times
	 * with 7, 7 and 9 yields aShowDown of [7, 7, 9]; field 1 instead gets possibly several nested
	 * entries at once from readMessages.
	 */
	static boolean populateBuilderWithField(InputReader reader, Builder builder, int fieldNumber) throws IOException {
		boolean tagFound = true;
		switch (fieldNumber) {
		case fieldNumberAPots:
			// --- processing message type ---
			Vector vcAPots = reader.readMessages(fieldNumberAPots);
			// Each entry is the raw bytes of one SmallPotProto, parsed with a fresh InputReader
			// that uses this class's unknownTagHandler.
			for (int i = 0; i < vcAPots.size(); i++) {
				byte[] eachBinData = (byte[]) vcAPots.elementAt(i);
				SmallPotProto.Builder builderAPots = htg.beme.tienlen.proto.SmallPotProto.newBuilder();
				InputReader innerInputReader = new InputReader(eachBinData, unknownTagHandler);

				boolean hasNextField = true;
				// The loop exits only when SmallPotProto.populateBuilderWithField returns false,
				// so the end of each nested entry's bytes must produce that result.
				while (hasNextField) {
					int nestedFieldAPots = ListSmallPotProto.getNextFieldNumber(innerInputReader);
					hasNextField = SmallPotProto.populateBuilderWithField(innerInputReader, builderAPots, nestedFieldAPots);
				}
				builder.addElementAPots(builderAPots.build());
			}
			break;
		case fieldNumberAUserMoney:
			builder.addElementAUserMoney(reader.readLong(fieldNumber));
			break;
		case fieldNumberAPotMoney:
			builder.addElementAPotMoney(reader.readLong(fieldNumber));
			break;
		case fieldNumberAShowDown:
			builder.addElementAShowDown(reader.readInt(fieldNumber));
			break;
		case fieldNumberCommunityCard:
			builder.addElementCommunityCard(reader.readInt(fieldNumber));
			break;
		default:
			tagFound = false;
		}

		return tagFound;
	}

	public static void setUnknownTagHandler(UnknownTagHandler unknownTagHandler) {
		ListSmallPotProto.unknownTagHandler = unknownTagHandler;
	}

	public static ListSmallPotProto parseFrom(byte[] data) throws IOException {
		return parseFields(new InputReader(data, unknownTagHandler));
	}

	public static ListSmallPotProto parseFrom(InputStream inputStream) throws IOException {
		return parseFields(new InputReader(inputStream, unknownTagHandler));
	}

	public static ListSmallPotProto parseDelimitedFrom(InputStream inputStream) throws IOException {
		// The length prefix is read first and the stream is wrapped with that size, so parseFields
		// reads only this one message.
		int size = DelimitedSizeUtil.readDelimitedSize(inputStream);
		return parseFields(new InputReader(new DelimitedInputStream(inputStream, size), unknownTagHandler));
	}
}
