/*
 * Encodes and decodes a protobuf message with two repeated fields, a list of ints and a list of
 * longs, held as Vectors of Integer and Long. Parsing appends one element per matching tag through
 * the Builder's addElement methods, so values keep their arrival order. No field is required:
 * build never checks the has-flags, and a message with no matching tags gives two empty lists. The
 * built message holds the builder's own Vector objects.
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

public final class CommonPokerProto extends AbstractOutputWriter {
	private final Vector aCard;
	private final Vector aMoney;

	private final static int fieldNumberACard = 1;
	private final static int fieldNumberAMoney = 2;

	private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();

	/**
	 * Takes the builder's Vectors without copying, so adds made on that builder after build also
	 * appear in this message. getACard and getAMoney return those same Vectors.
	 */
	private CommonPokerProto(Builder builder) {
		this.aCard = builder.aCard;
		this.aMoney = builder.aMoney;
	}

	public Vector getACard() {
		return aCard;
	}

	public Vector getAMoney() {
		return aMoney;
	}

	public String toString() {
		String retValue = "";
		retValue += this.getClass().getName() + "(";
		retValue += "aCard = " + aCard + "   ";
		retValue += "aMoney = " + aMoney + "   ";
		retValue += ")";
		return retValue;
	}

	public int computeSize() {
		int totalSize = 0;
		// For each list, the second argument is the same here and in writeFields, and the two must
		// stay in step.
		totalSize += ComputeSizeUtil.computeListSize(fieldNumberACard, 2, aCard);
		totalSize += ComputeSizeUtil.computeListSize(fieldNumberAMoney, 3, aMoney);
		totalSize += computeNestedMessageSize();
		return totalSize;
	}

	private int computeNestedMessageSize() {
		int totalSize = 0;
	
		return totalSize;
	}

	public void writeFields(OutputWriter outputWriter) throws IOException {
		outputWriter.writeList(fieldNumberACard, 2, aCard);
		outputWriter.writeList(fieldNumberAMoney, 3, aMoney);
	}

	/**
	 * For example, tags 1=5, 2=100, 1=9 produce aCard [5, 9] and aMoney [100]; unknown tags are
	 * skipped by reading their content.
	 */
	static CommonPokerProto parseFields(InputReader inputReader) throws IOException {
		int fieldNumber = getNextFieldNumber(inputReader);
		Builder newBuilder = CommonPokerProto.newBuilder();
		while (fieldNumber > 0) {
			if (!populateBuilderWithField(inputReader, newBuilder, fieldNumber)) {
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
		case fieldNumberACard:
			// Each occurrence appends one element and never replaces earlier ones.
			builder.addElementACard(inputReader.readInt(fieldNumber));
			break;
		case fieldNumberAMoney:
			// Money entries are read as longs and boxed as Long.
			builder.addElementAMoney(inputReader.readLong(fieldNumber));
			break;
		default:
			success = false;
		}
		return success;
	} 

	public static void setUnknownTagHandler(UnknownTagHandler unknownTagHandler) {
		CommonPokerProto.unknownTagHandler = unknownTagHandler;
	}

	public static CommonPokerProto parseFrom(byte bytes[]) throws IOException {
		return parseFields(new InputReader(bytes, unknownTagHandler));
	}

	public static CommonPokerProto parseFrom(InputStream inputStream) throws IOException {
		return parseFields(new InputReader(inputStream, unknownTagHandler));
	}

	/**
	 * Bounds parsing to the length prefix so that data after this message stays in the stream.
	 */
	public static CommonPokerProto parseDelimitedFrom(InputStream inputStream) throws IOException {
		int size = DelimitedSizeUtil.readDelimitedSize(inputStream);
		return parseFields(new InputReader(new DelimitedInputStream(inputStream, size), unknownTagHandler));
	}

	public static Builder newBuilder() {
		return new Builder();
	}

	public static class Builder {
		private boolean hasACard = false;
		private Vector aCard = new Vector();

		private boolean hasAMoney = false;
		private Vector aMoney = new Vector();


		private Builder() {
		}

		/**
		 * Replaces the whole list with the caller's Vector; later addElementACard calls append to
		 * that same Vector.
		 */
		public Builder setACard(Vector aCard) {
			if (!this.hasACard) {
				this.hasACard = true;
			}
			this.aCard = aCard;
			return this;
		}

		public Builder addElementACard(int  value) {
			if (!this.hasACard) {
				this.hasACard = true;
			}
			// Boxed because a Vector holds objects, so readers of getACard get Integer elements.
			this.aCard.addElement(new Integer(value));
			return this;
		}

		public Builder setAMoney(Vector aMoney) {
			if (!this.hasAMoney) {
				this.hasAMoney = true;
			}
			this.aMoney = aMoney;
			return this;
		}

		public Builder addElementAMoney(long  value) {
			if (!this.hasAMoney) {
				this.hasAMoney = true;
			}
			this.aMoney.addElement(new Long(value));
			return this;
		}

		public CommonPokerProto build() {
			return new CommonPokerProto(this);
		}
	}
}
