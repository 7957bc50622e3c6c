/*
 * Encodes and decodes a protobuf message with four required fields, two ints and two strings,
 * using the Java ME protobuf library. Parsing runs from parseFrom or parseDelimitedFrom into
 * parseFields, which feeds each tag to populateBuilderWithField and finally calls build; a missing
 * field there raises UninitializedMessageException. Writing goes through computeSize and
 * writeFields, which must cover the same fields. Every parse shares the one static
 * unknownTagHandler.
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

public final class Avatar extends AbstractOutputWriter {
	private final int id;
	private final String name;
	private final String image;
	private final int price;

	/**
	 * These numbers are the wire tags. The parse switch, computeSize and writeFields all use them,
	 * so changing one changes the wire format.
	 */
	private final static int fieldNumberId = 1;
	private final static int fieldNumberName = 2;
	private final static int fieldNumberImage = 3;
	private final static int fieldNumberPrice = 4;

	/**
	 * Static, so setUnknownTagHandler changes it for every later parse of this class, not for a
	 * single call.
	 */
	private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();

	/**
	 * Checks only the has-flags, not the values, so a name set to null still passes. If any flag
	 * is false, the message lists all four, ending ' id:true name:false image:true price:true'
	 * when only name was never set.
	 */
	private Avatar(Builder builder) {
		if (!(builder.hasId && builder.hasName
					&& builder.hasImage && builder.hasPrice)) {
			throw new UninitializedMessageException("Not all required fields were included (" + false + " = not included in message), "
					+ " id:" + builder.hasId
					+ " name:" + builder.hasName
					+ " image:" + builder.hasImage
					+ " price:" + builder.hasPrice);
		}
		this.id = builder.id;
		this.name = builder.name;
		this.image = builder.image;
		this.price = builder.price;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getImage() {
		return image;
	}

	public int getPrice() {
		return price;
	}

	public String toString() {
		String retValue = "";
		retValue += this.getClass().getName() + "(";
		retValue += "id = " + id + "   ";
		retValue += "name = " + name + "   ";
		retValue += "image = " + image + "   ";
		retValue += "price = " + price + "   ";
		retValue += ")";
		return retValue;
	}

	/**
	 * Adds the library's encoded size of each field, tag included. It must list the same fields as
	 * writeFields so that a size prefix matches the bytes written.
	 */
	public int computeSize() {
		int totalSize = 0;
		totalSize += ComputeSizeUtil.computeIntSize(fieldNumberId, id);
		totalSize += ComputeSizeUtil.computeStringSize(fieldNumberName, name);
		totalSize += ComputeSizeUtil.computeStringSize(fieldNumberImage, image);
		totalSize += ComputeSizeUtil.computeIntSize(fieldNumberPrice, price);
		totalSize += computeNestedMessageSize();
		return totalSize;
	}

	private int computeNestedMessageSize() {
		int totalSize = 0;
	
		return totalSize;
	}

	public void writeFields(OutputWriter outputWriter) throws IOException {
		outputWriter.writeInt(fieldNumberId, id);
		outputWriter.writeString(fieldNumberName, name);
		outputWriter.writeString(fieldNumberImage, image);
		outputWriter.writeInt(fieldNumberPrice, price);
	}

	/**
	 * Loops until the reader reports a field number of zero or less. A tag seen twice is read
	 * twice, and the later value wins because each setter overwrites.
	 */
	static Avatar parseFields(InputReader inputReader) throws IOException {
		int fieldNumber = getNextFieldNumber(inputReader);
		Builder newBuilder = Avatar.newBuilder();
		while (fieldNumber > 0) {
			if (!populateBuilderWithField(inputReader, newBuilder, fieldNumber)) {
				// An unrecognised field's content still has to be consumed, or the next tag read
				// would start inside its payload.
				inputReader.getPreviousTagDataTypeAndReadContent();
			}
			fieldNumber = getNextFieldNumber(inputReader);
		}
		return newBuilder.build();
	}

	static int getNextFieldNumber(InputReader inputReader) throws IOException {
		return inputReader.getNextFieldNumber();
	}

	static boolean populateBuilderWithField(InputReader inputReader, Builder builder, int fieldNumber) throws IOException {
		boolean success = true;
		switch (fieldNumber) {
		case fieldNumberId:
			builder.setId(inputReader.readInt(fieldNumber));
			break;
		case fieldNumberName:
			builder.setName(inputReader.readString(fieldNumber));
			break;
		case fieldNumberImage:
			builder.setImage(inputReader.readString(fieldNumber));
			break;
		case fieldNumberPrice:
			builder.setPrice(inputReader.readInt(fieldNumber));
			break;
		default:
			success = false;
		}
		return success;
	} 

	public static void setUnknownTagHandler(UnknownTagHandler unknownTagHandler) {
		Avatar.unknownTagHandler = unknownTagHandler;
	}

	public static Avatar parseFrom(byte bytes[]) throws IOException {
		return parseFields(new InputReader(bytes, unknownTagHandler));
	}

	public static Avatar parseFrom(InputStream inputStream) throws IOException {
		return parseFields(new InputReader(inputStream, unknownTagHandler));
	}

	/**
	 * Reads a length prefix, then limits parsing to that many bytes, so further messages after it
	 * in the stream are left unread.
	 */
	public static Avatar parseDelimitedFrom(InputStream inputStream) throws IOException {
		int size = DelimitedSizeUtil.readDelimitedSize(inputStream);
		return parseFields(new InputReader(new DelimitedInputStream(inputStream, size), unknownTagHandler));
	}

	public static Builder newBuilder() {
		return new Builder();
	}

	/**
	 * Each setter stores a value and raises its has-flag; setters return the builder so calls can
	 * be chained.
	 */
	public static class Builder {
		private boolean hasId = false;
		private int id;

		private boolean hasName = false;
		private String name;

		private boolean hasImage = false;
		private String image;

		private boolean hasPrice = false;
		private int price;


		private Builder() {
		}

		public Builder setId(int id) {
			this.id = id;
			this.hasId = true;
			return this;
		}

		public Builder setName(String name) {
			this.name = name;
			this.hasName = true;
			return this;
		}

		public Builder setImage(String image) {
			this.image = image;
			this.hasImage = true;
			return this;
		}

		public Builder setPrice(int price) {
			this.price = price;
			this.hasPrice = true;
			return this;
		}

		public Avatar build() {
			return new Avatar(this);
		}
	}
}
