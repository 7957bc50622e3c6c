/*
 * Holds a message of two repeated nested-message fields, Avatar elements under field 1 and Item
 * elements under field 2, and converts it to and from the javame protobuf wire format. Instances
 * come only from the Builder, and build hands the builder's Vectors to the message without copying
 * them. Writing goes through writeFields, with computeSize giving the matching byte count. Every
 * parse entry point wraps its source in an InputReader and runs parseFields, which loops over the
 * field tags and hands each one to populateBuilderWithField.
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

public final class ListAvatarResponse extends AbstractOutputWriter {
	private static final int fieldNumberLstAvatar = 1;
	private static final int fieldNumberLstItem = 2;
	
	/**
	 * Shared by every parse of this class, including the InputReaders built for each nested
	 * element; setUnknownTagHandler replaces it for all later parses.
	 */
	private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();
	
	private final Vector lstAvatar;
	private final Vector lstItem;
	public static Builder newBuilder() {
		return new Builder();
	}
	public static class Builder {
		/**
		 * Starts empty so addElementLstAvatar can append without a prior set; setLstAvatar swaps
		 * in the caller's Vector, and later adds then modify that same Vector.
		 */
		private Vector lstAvatar = new Vector();
		private boolean hasLstAvatar = false;
		private Vector lstItem = new Vector();
		private boolean hasLstItem = false;
		private Builder() {			
		}
		
		public Builder setLstAvatar(Vector lstAvatar) {
			if (!hasLstAvatar) hasLstAvatar = true;
			this.lstAvatar = lstAvatar;
			return this;
		}
		public Builder addElementLstAvatar(Avatar element) {
			if (!hasLstAvatar) hasLstAvatar = true;
			lstAvatar.addElement(element);
			return this;
		}
		
		public Builder setLstItem(Vector lstItem) {
			if (!hasLstItem) hasLstItem = true;
			this.lstItem = lstItem;
			return this;
		}
		public Builder addElementLstItem(Item element) {
			if (!hasLstItem) hasLstItem = true;
			lstItem.addElement(element);
			return this;
		}
		
		public ListAvatarResponse build() {
			return new ListAvatarResponse(this);
		}
	}
	/**
	 * Both Vectors are taken by reference, so elements added to the builder after build also show
	 * up in the built message.
	 */
	private ListAvatarResponse(Builder builder) {
		lstAvatar = builder.lstAvatar;
		lstItem = builder.lstItem;
	}
	public Vector getLstAvatar() {
		return lstAvatar;
	}
	
	public Vector getLstItem() {
		return lstItem;
	}
	
	public String toString() {
			String retValue = "";
		retValue += this.getClass().getName() + "(";
		retValue += "lstAvatar = " + lstAvatar + "   ";
		retValue += "lstItem = " + lstItem + "   ";
		retValue += ")";
		return retValue;
	}
	
	
	/**
	 * Both fields are lists of nested messages, so the whole size comes from
	 * computeNestedMessageSize.
	 */
	public int computeSize() {
		int totalSize = 0;
		totalSize += computeNestedMessageSize();
		
		return totalSize;
	}
	private int computeNestedMessageSize() {
		int messageSize = 0;
		// element type 8: list of nested messages
		messageSize += ComputeSizeUtil.computeListSize(fieldNumberLstAvatar, 8, lstAvatar);
		messageSize += ComputeSizeUtil.computeListSize(fieldNumberLstItem, 8, lstItem);
		return messageSize;
	}
	
	/**
	 * Fields are written in field-number order, lstAvatar then lstItem; the list types here must
	 * match those in computeNestedMessageSize so the counted size fits the written bytes.
	 */
	public void writeFields(OutputWriter writer) throws IOException {
		writer.writeList(fieldNumberLstAvatar, 8, lstAvatar);
		writer.writeList(fieldNumberLstItem, 8, lstItem);
	}
	
	/**
	 * Example: tags 1, 2, 9 then zero add the Avatar and Item elements that readMessages returns,
	 * pass field 9 to getPreviousTagDataTypeAndReadContent to consume its content, and stop at
	 * zero; a message with no fields yields empty lists.
	 */
	static ListAvatarResponse parseFields(InputReader reader) throws IOException {
		int nextFieldNumber = getNextFieldNumber(reader);
		Builder builder = ListAvatarResponse.newBuilder();
		while (nextFieldNumber > 0) {
			if (!populateBuilderWithField(reader, builder, nextFieldNumber)) {
				reader.getPreviousTagDataTypeAndReadContent();
			}
			nextFieldNumber = getNextFieldNumber(reader);
		}
	
		
		return builder.build();
	}
	static int getNextFieldNumber(InputReader reader) throws IOException {
		return reader.getNextFieldNumber();
	}
	
	static boolean populateBuilderWithField(InputReader reader, Builder builder, int fieldNumber) throws IOException {
			boolean fieldFound = true;
		int i;
		
		switch (fieldNumber) {
			case fieldNumberLstAvatar:
			// readMessages returns each element as a raw byte[]; each one is parsed separately,
			// with its own InputReader, into a fresh Avatar.Builder.
			Vector vcLstAvatar = reader.readMessages(fieldNumberLstAvatar);
			for (i = 0; i<vcLstAvatar.size(); i++) {
				byte[] eachBinData = (byte[])vcLstAvatar.elementAt(i);
				Avatar.Builder builderLstAvatar = Avatar.newBuilder();
				InputReader innerInputReader = new InputReader(eachBinData, unknownTagHandler);
				
				boolean boolLstAvatar = true;
				int nestedFieldLstAvatar;
				// Reading of one element stops at the first field number
				// Avatar.populateBuilderWithField rejects; unlike parseFields, nothing is skipped
				// here, so that return value alone ends the loop.
				while (boolLstAvatar) {
					nestedFieldLstAvatar = getNextFieldNumber(innerInputReader);
					
					boolLstAvatar = Avatar.populateBuilderWithField(innerInputReader, builderLstAvatar, nestedFieldLstAvatar);
				}
				builder.addElementLstAvatar(builderLstAvatar.build());
		
			}
			break;
			case fieldNumberLstItem:
			Vector vcLstItem = reader.readMessages(fieldNumberLstItem);
			for (i = 0; i<vcLstItem.size(); i++) {
				byte[] eachBinData = (byte[])vcLstItem.elementAt(i);
				Item.Builder builderLstItem = Item.newBuilder();
				InputReader innerInputReader = new InputReader(eachBinData, unknownTagHandler);
				
				boolean boolLstItem = true;
				int nestedFieldLstItem;
				// Same per-element loop as for lstAvatar, driven by Item.populateBuilderWithField.
				while (boolLstItem) {
					nestedFieldLstItem = getNextFieldNumber(innerInputReader);
					
					boolLstItem = Item.populateBuilderWithField(innerInputReader, builderLstItem, nestedFieldLstItem);
				}
				builder.addElementLstItem(builderLstItem.build());
		
			}
			break;
		
		// Returning false tells parseFields to consume this field's content itself.
		default:
			fieldFound = false;
		}
		
		return fieldFound;
	}
	
	public static void setUnknownTagHandler(UnknownTagHandler unknownTagHandler) {
		ListAvatarResponse.unknownTagHandler = unknownTagHandler;
	}
	
	public static ListAvatarResponse parseFrom(byte[] data) throws IOException {
		InputReader reader = new InputReader(data, unknownTagHandler);
		return parseFields(reader);
	}
	
	public static ListAvatarResponse parseFrom(InputStream inputStream) throws IOException {
		InputReader reader = new InputReader(inputStream, unknownTagHandler);
		return parseFields(reader);
	}
	
	/**
	 * Reads the length prefix first, then limits the stream to that many bytes so parsing ends at
	 * this message and leaves the rest of the stream unread.
	 */
	public static ListAvatarResponse parseDelimitedFrom(InputStream inputStream) throws IOException {
		int limit = DelimitedSizeUtil.readDelimitedSize(inputStream);
		DelimitedInputStream delimitedInputStream = new DelimitedInputStream(inputStream, limit);
		InputReader reader = new InputReader(delimitedInputStream, unknownTagHandler);
		return parseFields(reader);
	}
	
}
