/*
 * Item is an immutable message that carries an id and quantity, which are required, and six
 * optional fields. It converts to and from the protobuf wire format through the javame protobuf
 * library. Values are collected in a Builder and copied into the final fields when the message is
 * constructed. Each optional field keeps a has-flag, so computeSize, writeFields and toString emit
 * only the fields that were set, all in field-number order. Parsing reads tags one at a time,
 * sends each to populateBuilderWithField, and then calls build. The static unknownTagHandler is
 * shared by every parse.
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
 * Every field is final and the only constructor is private, so an Item can only be made through
 * Builder.build() and cannot change afterwards.
 */
public final class Item extends AbstractOutputWriter {

	// Fields - id
	// modifiers: required
	private final int id;
	/**
	 * These numbers are the tags on the wire. computeSize, writeFields and the switch in
	 * populateBuilderWithField all use them, so changing one makes existing encoded data
	 * unreadable.
	 */
	private static final int fieldNumberId = 1;

	// Getters - id
	public int getId() {
		return id;
	}

	// Fields - name
	// modifiers: optional
	private final String name;
	/**
	 * The flag is the only sign that name was given. setName(null) still sets it to true.
	 */
	private final boolean hasName;
	private static final int fieldNumberName = 2;

	// Other - name
	public boolean hasName() {
		return hasName;
	}

	// Getters - name
	public String getName() {
		// Returns null when hasName() is false, because the builder never assigned the field.
		return name;
	}

	// Fields - desc
	// modifiers: optional
	private final String desc;
	private final boolean hasDesc;
	private static final int fieldNumberDesc = 3;

	// Other - desc
	public boolean hasDesc() {
		return hasDesc;
	}

	// Getters - desc
	public String getDesc() {
		return desc;
	}

	// Fields - quantity
	// modifiers: required
	private final int quantity;
	private static final int fieldNumberQuantity = 4;

	// Getters - quantity
	public int getQuantity() {
		return quantity;
	}

	// Fields - expired
	// modifiers: optional
	private final int expired;
	/**
	 * An unset int reads as 0, so hasExpired is the only way to tell it apart from an explicit 0.
	 * The same pairing applies to price, posX and posY.
	 */
	private final boolean hasExpired;
	private static final int fieldNumberExpired = 5;

	// Other - expired
	public boolean hasExpired() {
		return hasExpired;
	}

	// Getters - expired
	public int getExpired() {
		return expired;
	}

	// Fields - price
	// modifiers: optional
	private final int price;
	private final boolean hasPrice;
	private static final int fieldNumberPrice = 6;

	// Other - price
	public boolean hasPrice() {
		return hasPrice;
	}

	// Getters - price
	public int getPrice() {
		return price;
	}

	// Fields - posX
	// modifiers: optional
	private final int posX;
	private final boolean hasPosX;
	private static final int fieldNumberPosX = 7;

	// Other - posX
	public boolean hasPosX() {
		return hasPosX;
	}

	// Getters - posX
	public int getPosX() {
		return posX;
	}

	// Fields - posY
	// modifiers: optional
	private final int posY;
	private final boolean hasPosY;
	private static final int fieldNumberPosY = 8;

	// Other - posY
	public boolean hasPosY() {
		return hasPosY;
	}

	// Getters - posY
	public int getPosY() {
		return posY;
	}

	// Builder
	public static Builder newBuilder() {
		return new Builder();
	}

	// Builder startup, also checking required fields
	private Item(Builder builder) {
		// The required check happens here, so build() fails rather than producing a partial
		// message. For example, a builder with only setId(3) throws with the text "id:true
		// quantity:false".
		if (!builder.hasId || !builder.hasQuantity) {
			throw new UninitializedMessageException("Not all required fields were included (false = not included in message), "
					+ " id:" + builder.hasId + " quantity:" + builder.hasQuantity);
		}

		id = builder.id;
		name = builder.name;
		hasName = builder.hasName;
		desc = builder.desc;
		hasDesc = builder.hasDesc;
		quantity = builder.quantity;
		expired = builder.expired;
		hasExpired = builder.hasExpired;
		price = builder.price;
		hasPrice = builder.hasPrice;
		posX = builder.posX;
		hasPosX = builder.hasPosX;
		posY = builder.posY;
		hasPosY = builder.hasPosY;
	}

	// Serialize - toString()
	public String toString() {
		// With id 3, name "Sword" and quantity 2, the result is "htg.beme.tienlen.proto.Item(id =
		// 3   name = Sword   quantity = 2   )". Unset optional fields are omitted.
		String retValue = "";
		retValue += getClass().getName() + "(";

		retValue += "id = " + id + "   ";

		if (hasName) {
			retValue += "name = " + name + "   ";
		}

		if (hasDesc) {
			retValue += "desc = " + desc + "   ";
		}

		retValue += "quantity = " + quantity + "   ";

		if (hasExpired) {
			retValue += "expired = " + expired + "   ";
		}

		if (hasPrice) {
			retValue += "price = " + price + "   ";
		}

		if (hasPosX) {
			retValue += "posX = " + posX + "   ";
		}

		if (hasPosY) {
			retValue += "posY = " + posY + "   ";
		}

		retValue += ")";
		return retValue;
	}

	// AbstractOutputWriter
	public int computeSize() {
		int totalSize = 0;

		// The required fields are always counted. Each optional field is counted only when its
		// flag is set, and writeFields applies the same rule, so the size matches the bytes that
		// are written.
		totalSize += ComputeSizeUtil.computeIntSize(fieldNumberId, id);

		if (hasName) {
			totalSize += ComputeSizeUtil.computeStringSize(fieldNumberName, name);
		}

		if (hasDesc) {
			totalSize += ComputeSizeUtil.computeStringSize(fieldNumberDesc, desc);
		}

		totalSize += ComputeSizeUtil.computeIntSize(fieldNumberQuantity, quantity);

		if (hasExpired) {
			totalSize += ComputeSizeUtil.computeIntSize(fieldNumberExpired, expired);
		}

		if (hasPrice) {
			totalSize += ComputeSizeUtil.computeIntSize(fieldNumberPrice, price);
		}

		if (hasPosX) {
			totalSize += ComputeSizeUtil.computeIntSize(fieldNumberPosX, posX);
		}

		if (hasPosY) {
			totalSize += ComputeSizeUtil.computeIntSize(fieldNumberPosY, posY);
		}

		// Item has no message-typed fields, so this adds 0.
		totalSize += computeNestedMessageSize();
		return totalSize;
	}

	private int computeNestedMessageSize() {
		int messageSize = 0;
		return messageSize;
	}

	// writeFields(OutputWriter writer)
	public void writeFields(OutputWriter writer) throws IOException {
		// Writes fields in the same order and under the same conditions as computeSize. Any field
		// added to one method must be added to the other.
		writer.writeInt(fieldNumberId, id);

		if (hasName) {
			writer.writeString(fieldNumberName, name);
		}

		if (hasDesc) {
			writer.writeString(fieldNumberDesc, desc);
		}

		writer.writeInt(fieldNumberQuantity, quantity);

		if (hasExpired) {
			writer.writeInt(fieldNumberExpired, expired);
		}

		if (hasPrice) {
			writer.writeInt(fieldNumberPrice, price);
		}

		if (hasPosX) {
			writer.writeInt(fieldNumberPosX, posX);
		}

		if (hasPosY) {
			writer.writeInt(fieldNumberPosY, posY);
		}
	}

	// parseFields(InputReader reader)
	static Item parseFields(InputReader reader) throws IOException {
		// Reads tags until the reader returns a field number of 0 or less. Each number is matched
		// against Item's fields.
		int fieldNumber = getNextFieldNumber(reader);

		Builder builder = newBuilder();
		while (fieldNumber > 0) {
			boolean dataFound = populateBuilderWithField(reader, builder, fieldNumber);
			if (!dataFound) {
				// For an unrecognised field number, this consumes that field's content so the next
				// getNextFieldNumber starts at the following tag.
				reader.getPreviousTagDataTypeAndReadContent();
			}
			fieldNumber = getNextFieldNumber(reader);
		}

		// Throws UninitializedMessageException if the input contained no id or no quantity field.
		return builder.build();
	}

	// getNextFieldNumber()
	static int getNextFieldNumber(InputReader innerInputReader) throws IOException {
		int fieldNumber = innerInputReader.getNextFieldNumber();
		return fieldNumber;
	}

	// populateBuilderWithField(InputReader reader, Builder builder, int fieldNumber)
	static boolean populateBuilderWithField(InputReader reader, Builder builder, int fieldNumber) throws IOException {
		// Returns false for any number that is not Item's, which also covers 0 and negative
		// values. If a field appears twice, the later setter call overwrites the earlier one, so
		// the last occurrence wins.
		boolean dataFound = true;

		switch (fieldNumber) {

			case fieldNumberId:
				builder.setId(reader.readInt(fieldNumberId));
				break;

			case fieldNumberName:
				builder.setName(reader.readString(fieldNumberName));
				break;

			case fieldNumberDesc:
				builder.setDesc(reader.readString(fieldNumberDesc));
				break;

			case fieldNumberQuantity:
				builder.setQuantity(reader.readInt(fieldNumberQuantity));
				break;

			case fieldNumberExpired:
				builder.setExpired(reader.readInt(fieldNumberExpired));
				break;

			case fieldNumberPrice:
				builder.setPrice(reader.readInt(fieldNumberPrice));
				break;

			case fieldNumberPosX:
				builder.setPosX(reader.readInt(fieldNumberPosX));
				break;

			case fieldNumberPosY:
				builder.setPosY(reader.readInt(fieldNumberPosY));
				break;

			default:
				dataFound = false;
				break;
		}
		return dataFound;
	}

	// Builder
	public static class Builder {
		// Required - id
		private int id;
		/**
		 * Every flag starts false, which is how the Item constructor detects required fields that
		 * were never set.
		 */
		private boolean hasId = false;

		// Optional - name
		private String name;
		private boolean hasName = false;

		// Optional - desc
		private String desc;
		private boolean hasDesc = false;

		// Required - quantity
		private int quantity;
		private boolean hasQuantity = false;

		// Optional - expired
		private int expired;
		private boolean hasExpired = false;

		// Optional - price
		private int price;
		private boolean hasPrice = false;

		// Optional - posX
		private int posX;
		private boolean hasPosX = false;

		// Optional - posY
		private int posY;
		private boolean hasPosY = false;

		private Builder() {
		}

		// Setter - id
		public Builder setId(int id) {
			this.id = id;
			this.hasId = true;
			return this;
		}

		// Setter - name
		public Builder setName(String name) {
			// Each setter stores the value, marks the field present and returns this, so calls can
			// be chained.
			this.name = name;
			this.hasName = true;
			return this;
		}

		// Setter - desc
		public Builder setDesc(String desc) {
			this.desc = desc;
			this.hasDesc = true;
			return this;
		}

		// Setter - quantity
		public Builder setQuantity(int quantity) {
			this.quantity = quantity;
			this.hasQuantity = true;
			return this;
		}

		// Setter - expired
		public Builder setExpired(int expired) {
			this.expired = expired;
			this.hasExpired = true;
			return this;
		}

		// Setter - price
		public Builder setPrice(int price) {
			this.price = price;
			this.hasPrice = true;
			return this;
		}

		// Setter - posX
		public Builder setPosX(int posX) {
			this.posX = posX;
			this.hasPosX = true;
			return this;
		}

		// Setter - posY
		public Builder setPosY(int posY) {
			this.posY = posY;
			this.hasPosY = true;
			return this;
		}

		// build
		public Item build() {
			// Values are copied into the new Item, so changing the builder afterwards does not
			// affect messages already built.
			return new Item(this);
		}
	}

	// Unknown tag handling
	private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();

	// This method/class must be called/instantiated before any read methods
	public static void setUnknownTagHandler(UnknownTagHandler handler) {
		// The handler is static and shared by all Item parses. It only affects InputReaders
		// created after this call, because each reader receives the handler when it is
		// constructed.
		Item.unknownTagHandler = handler;
	}

	// parseFrom(byte[] data)
	public static Item parseFrom(byte[] data) throws IOException {
		// Expects the whole array to be a single Item with no length prefix.
		return parseFields(new InputReader(data, unknownTagHandler));
	}

	// parseFrom(InputStream inputStream)
	public static Item parseFrom(InputStream inputStream) throws IOException {
		return parseFields(new InputReader(inputStream, unknownTagHandler));
	}

	// parseDelimitedFrom(InputStream inputStream)
	public static Item parseDelimitedFrom(InputStream inputStream) throws IOException {
		// Reads the length prefix first, then wraps the stream in a DelimitedInputStream of that
		// size. Parsing therefore stops at the end of this message and leaves the rest of the
		// stream for later reads.
		int size = DelimitedSizeUtil.readDelimitedSize(inputStream);
		return parseFields(new InputReader(new DelimitedInputStream(inputStream, size), unknownTagHandler));
	}
}
