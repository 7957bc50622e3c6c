/*
 * Holds one message made of a repeated nested CommonVectorValue field (number 1) and two optional
 * strings, userHa (2) and turn (3), and converts it to and from the protobuf wire format through
 * the J2ME protobuf library. Values are collected in the nested Builder, whose build() hands its
 * fields to the private constructor; the result is then read through getters, sized by computeSize
 * and written by writeFields. Parsing enters through parseFrom or parseDelimitedFrom, which wrap
 * the input in an InputReader and run parseFields, which passes each field number to
 * populateBuilderWithField. Every parse path, nested ones included, uses the one static
 * unknownTagHandler.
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

public final class PhomListBo extends AbstractOutputWriter {

    /**
     * Shared by every parse in this class, including the inner readers made for each nested
     * CommonVectorValue, so replacing it through setUnknownTagHandler changes how all later parses
     * treat unknown tags.
     */
    private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();

    private final static int fieldNumberListPhom = 1;
    /**
     * The same Vector object the builder filled, not a copy, so elements added through
     * addElementListPhom after build() also appear here unless setListPhom has since replaced the
     * builder's vector.
     */
    private final Vector listPhom; // vector of CommonVectorValue

    private final static int fieldNumberUserHa = 2;
    private final String userHa; // optional
    /**
     * computeSize, writeFields and toString include userHa only when this is true; hasTurn plays
     * the same role for turn.
     */
    private final boolean hasUserHa;

    private final static int fieldNumberTurn = 3;
    private final String turn; // optional
    private final boolean hasTurn;

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Only copies the builder's state; no field is required, so there is no presence check here.
     */
    private PhomListBo(Builder builder) {
        this.listPhom = builder.listPhom;
        this.userHa = builder.userHa;
        this.hasUserHa = builder.hasUserHa;
        this.turn = builder.turn;
        this.hasTurn = builder.hasTurn;
    }

    public Vector getListPhom() {
        return listPhom;
    }

    public String getUserHa() {
        return userHa;
    }

    public boolean hasUserHa() {
        return hasUserHa;
    }

    public String getTurn() {
        return turn;
    }

    public boolean hasTurn() {
        return hasTurn;
    }

    public String toString() {
        String retValue = "";
        retValue += getClass().getName() + "(";

        // The list is printed even when empty; an instance with no elements and only turn "x"
        // prints "htg.beme.tienlen.proto.PhomListBo(listPhom = []   turn = x   )".
        retValue += "listPhom = " + listPhom + "   "; // vector

        if (hasUserHa) {
            retValue += "userHa = " + userHa + "   ";
        }

        if (hasTurn) {
            retValue += "turn = " + turn + "   ";
        }

        retValue += ")";
        return retValue;
    }

    /**
     * Field numbers 2 and 3 are literals here and in writeFields, so renumbering a field means
     * changing them as well as the fieldNumber constants that parsing uses.
     */
    public int computeSize() {
        int totalSize = 0;

        if (hasUserHa) {
            totalSize += ComputeSizeUtil.computeStringSize(2, userHa);
        }

        if (hasTurn) {
            totalSize += ComputeSizeUtil.computeStringSize(3, turn);
        }

        totalSize += computeNestedMessageSize();
        return totalSize;
    }

    /**
     * Type code 8 tells computeListSize the elements are nested messages; the field number and
     * type must stay the same as those passed to writeList in writeFields.
     */
    private int computeNestedMessageSize() {
        int messageSize = 0;
        // 8 = nested message list type
        messageSize += ComputeSizeUtil.computeListSize(1, 8, this.listPhom);
        return messageSize;
    }

    /**
     * Fields go out in ascending number order; writeList is called whatever the list's length,
     * while each optional string is written only if its has-flag is set.
     */
    public void writeFields(OutputWriter writer) throws IOException {
        writer.writeList(1, 8, listPhom);

        if (this.hasUserHa) {
            writer.writeString(2, userHa);
        }

        if (this.hasTurn) {
            writer.writeString(3, turn);
        }

    }

    static PhomListBo parseFields(InputReader reader) throws IOException {
        int nextFieldNumber = PhomListBo.getNextFieldNumber(reader);
        PhomListBo.Builder builder = PhomListBo.newBuilder();

        // Loops until getNextFieldNumber returns a number not above 0; an unknown number makes
        // populateBuilderWithField return false, and its content is then read and dropped so the
        // next tag lines up, e.g. fields 2, 9, 3 leave userHa and turn set and field 9 discarded.
        while (nextFieldNumber > 0) {
            if (!PhomListBo.populateBuilderWithField(reader, builder, nextFieldNumber)) {
                // Unknown field, skip it
                reader.getPreviousTagDataTypeAndReadContent();
            }
            nextFieldNumber = PhomListBo.getNextFieldNumber(reader);
        }

        return builder.build();
    }

    static int getNextFieldNumber(InputReader reader) throws IOException {
        return reader.getNextFieldNumber();
    }

    /**
     * Returns false for an unknown number without reading anything, leaving the skip to the
     * caller; nested decoders use that false result to end their read loop.
     */
    static boolean populateBuilderWithField(InputReader reader, PhomListBo.Builder builder, int fieldNumber) throws IOException {
        boolean fieldFound = true;

        switch (fieldNumber) {
            case fieldNumberListPhom: { // vector
                Vector vcListPhom = reader.readMessages(fieldNumberListPhom); // list<bytes>
                for (int i = 0; i < vcListPhom.size(); i++) {
                    byte[] eachBinData = (byte[]) vcListPhom.elementAt(i);
                    CommonVectorValue.Builder builderListPhom = CommonVectorValue.newBuilder();

                    InputReader innerInputReader = new InputReader(eachBinData, unknownTagHandler);
                    boolean boolListPhom = true; // is there more to read?
                    int nestedFieldListPhom = 0;
                    // Reads inner fields until CommonVectorValue.populateBuilderWithField returns
                    // false; no skip step follows, so anything after the first field it does not
                    // accept is left unread in this element.
                    while (boolListPhom) {
                        nestedFieldListPhom = PhomListBo.getNextFieldNumber(innerInputReader);
                        boolListPhom = CommonVectorValue.populateBuilderWithField(innerInputReader, builderListPhom, nestedFieldListPhom);
                    }

                    // Each occurrence of field 1 appends to the same list in wire order rather
                    // than replacing it.
                    builder.addElementListPhom(builderListPhom.build());
                }

                break;
            }
            case fieldNumberUserHa: {
                builder.setUserHa(reader.readString(fieldNumber));
                break;
            }
            case fieldNumberTurn: {
                builder.setTurn(reader.readString(fieldNumber));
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
        PhomListBo.unknownTagHandler = unknownTagHandler;
    }

    public static PhomListBo parseFrom(byte[] data) throws IOException {
        return parseFields(new InputReader(data, unknownTagHandler));
    }

    public static PhomListBo parseFrom(InputStream inputStream) throws IOException {
        return parseFields(new InputReader(inputStream, unknownTagHandler));
    }

    /**
     * Reads the size prefix with DelimitedSizeUtil and bounds the reader with DelimitedInputStream
     * at that limit before parsing.
     */
    public static PhomListBo parseDelimitedFrom(InputStream inputStream) throws IOException {
        int limit = DelimitedSizeUtil.readDelimitedSize(inputStream);
        return parseFields(new InputReader(new DelimitedInputStream(inputStream, limit), unknownTagHandler));
    }

    public static class Builder {
        private Vector listPhom = new Vector(); // vector
        private boolean hasListPhom = false;

        private String userHa; // optional
        private boolean hasUserHa = false;

        private String turn; // optional
        private boolean hasTurn = false;

        private Builder() {
        }

        public PhomListBo.Builder setListPhom(Vector listPhom) {
            if (!this.hasListPhom) {
                this.hasListPhom = true;
            }
            this.listPhom = listPhom;
            return this;
        }

        /**
         * Adds to whatever vector is current, so after setListPhom the caller's own Vector is
         * modified.
         */
        public PhomListBo.Builder addElementListPhom(CommonVectorValue element) {
            if (!this.hasListPhom) {
                this.hasListPhom = true;
            }
            this.listPhom.addElement(element);
            return this;
        }

        public PhomListBo.Builder setUserHa(String userHa) {
            this.userHa = userHa;
            this.hasUserHa = true;
            return this;
        }

        public PhomListBo.Builder setTurn(String turn) {
            this.turn = turn;
            this.hasTurn = true;
            return this;
        }

        public PhomListBo build() {
            return new PhomListBo(this);
        }

    }

}
