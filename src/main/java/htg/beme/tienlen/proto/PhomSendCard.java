/*
 * Holds one message with a required string toUser (field 1) and a repeated int field lstCardId
 * (2), and converts it to and from the protobuf wire format. A Builder gathers the values, and
 * build() throws UninitializedMessageException when toUser was never set. Parsing reads each tag
 * through parseFields and populateBuilderWithField; PhomSendCardResponse also calls
 * populateBuilderWithField and build() directly to decode the PhomSendCard elements embedded in
 * it.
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

public final class PhomSendCard extends AbstractOutputWriter {

    /**
     * Used by this class's own parseFrom and parseDelimitedFrom readers; PhomSendCard values
     * nested in a PhomSendCardResponse are read with that class's handler instead.
     */
    private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();

    private final static int fieldNumberToUser = 1;
    private final String toUser; // required

    private final static int fieldNumberLstCardId = 2;
    /**
     * Holds Integer objects boxed by addElementLstCardId; it may be empty, since no presence check
     * covers it.
     */
    private final Vector lstCardId; // vector of Integer

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Only toUser is checked; a null string passed to setToUser still sets hasToUser and so
     * passes.
     */
    private PhomSendCard(Builder builder) {
        if (!builder.hasToUser) {
            throw new UninitializedMessageException("Not all required fields were included (false = not included in message)," +
                    "  toUser:" + builder.hasToUser);
        }

        this.toUser = builder.toUser;
        this.lstCardId = builder.lstCardId;
    }

    public String getToUser() {
        return toUser;
    }

    public Vector getLstCardId() {
        return lstCardId;
    }

    public String toString() {
        String retValue = "";
        retValue += getClass().getName() + "(";

        retValue += "toUser = " + toUser + "   ";
        retValue += "lstCardId = " + lstCardId + "   "; // vector

        retValue += ")";
        return retValue;
    }

    /**
     * toUser is counted unconditionally because the constructor requires it; type code 2 marks
     * lstCardId as a list of ints.
     */
    public int computeSize() {
        int totalSize = 0;

        totalSize += ComputeSizeUtil.computeStringSize(1, toUser);
        // 2 = int list type
        totalSize += ComputeSizeUtil.computeListSize(2, 2, this.lstCardId);

        totalSize += computeNestedMessageSize();
        return totalSize;
    }

    /**
     * Returns 0 because every field of this message is a string or an int, leaving no nested
     * message to size.
     */
    private int computeNestedMessageSize() {
        int messageSize = 0;
        return messageSize;
    }

    /**
     * Field numbers 1 and 2 and list type 2 must match those in computeSize; toUser is written
     * first, then the list.
     */
    public void writeFields(OutputWriter writer) throws IOException {
        writer.writeString(1, toUser);

        writer.writeList(2, 2, lstCardId);

    }

    /**
     * Known fields go to the builder and unknown ones are read and dropped; build() at the end
     * throws UninitializedMessageException if field 1 never appeared.
     */
    static PhomSendCard parseFields(InputReader reader) throws IOException {
        int nextFieldNumber = PhomSendCard.getNextFieldNumber(reader);
        PhomSendCard.Builder builder = PhomSendCard.newBuilder();

        while (nextFieldNumber > 0) {
            if (!PhomSendCard.populateBuilderWithField(reader, builder, nextFieldNumber)) {
                // Unknown field, skip it
                reader.getPreviousTagDataTypeAndReadContent();
            }
            nextFieldNumber = PhomSendCard.getNextFieldNumber(reader);
        }

        return builder.build();
    }

    static int getNextFieldNumber(InputReader reader) throws IOException {
        return reader.getNextFieldNumber();
    }

    /**
     * Returning false for any number other than 1 or 2 is what ends the read loop of
     * PhomSendCardResponse when decoding a nested card.
     */
    static boolean populateBuilderWithField(InputReader reader, PhomSendCard.Builder builder, int fieldNumber) throws IOException {
        boolean fieldFound = true;

        switch (fieldNumber) {
            case fieldNumberToUser: {
                builder.setToUser(reader.readString(fieldNumber));
                break;
            }
            // Each occurrence of field 2 carries one int and is appended, so three tags with 5, 7
            // and 9 yield lstCardId [5, 7, 9] in wire order.
            case fieldNumberLstCardId: {
                builder.addElementLstCardId(reader.readInt(fieldNumber));
                break;
            }

            default: {
                fieldFound = false;
                break;
            }
        }

        return fieldFound;
    }

    public static void setUnknownTagHandler(UnknownTagHandler unknownTagHandler) {
        PhomSendCard.unknownTagHandler = unknownTagHandler;
    }

    public static PhomSendCard parseFrom(byte[] data) throws IOException {
        return parseFields(new InputReader(data, unknownTagHandler));
    }

    public static PhomSendCard parseFrom(InputStream inputStream) throws IOException {
        return parseFields(new InputReader(inputStream, unknownTagHandler));
    }

    public static PhomSendCard parseDelimitedFrom(InputStream inputStream) throws IOException {
        int limit = DelimitedSizeUtil.readDelimitedSize(inputStream);
        return parseFields(new InputReader(new DelimitedInputStream(inputStream, limit), unknownTagHandler));
    }

    public static class Builder {
        private String toUser;
        private boolean hasToUser = false;

        private Vector lstCardId = new Vector();
        private boolean hasLstCardId = false;

        private Builder() {
        }

        public PhomSendCard.Builder setToUser(String toUser) {
            this.toUser = toUser;
            this.hasToUser = true;
            return this;
        }

        /**
         * Replaces the vector by reference; later addElementLstCardId calls then add to the
         * caller's Vector.
         */
        public PhomSendCard.Builder setLstCardId(Vector lstCardId) {
            if (!this.hasLstCardId) {
                this.hasLstCardId = true;
            }
            this.lstCardId = lstCardId;
            return this;
        }

        public PhomSendCard.Builder addElementLstCardId(int element) {
            if (!this.hasLstCardId) {
                this.hasLstCardId = true;
            }
            this.lstCardId.addElement(new Integer(element));
            return this;
        }

        public PhomSendCard build() {
            return new PhomSendCard(this);
        }

    }

}
