/*
 * Holds one message with a repeated nested PhomSendCard field lstSendCard (field 1) and two
 * required strings, username (2) and turn (3), and converts it to and from the protobuf wire
 * format. The Builder collects values and build() throws UninitializedMessageException unless both
 * strings were set. Parsing runs parseFields, which passes each field number to
 * populateBuilderWithField; for field 1 that method decodes every embedded message by calling
 * PhomSendCard's own populateBuilderWithField and build(), so a card missing toUser makes the
 * whole parse fail. One static unknownTagHandler serves the outer reader and every inner one.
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

public final class PhomSendCardResponse extends AbstractOutputWriter {

    /**
     * Also handed to the inner reader of every embedded PhomSendCard, so PhomSendCard's own
     * handler plays no part in those.
     */
    private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();

    private final static int fieldNumberLstSendCard = 1;
    /**
     * The same Vector object the builder filled, not a copy, so later additions through the
     * builder show up here.
     */
    private final Vector lstSendCard; // vector of PhomSendCard

    private final static int fieldNumberUsername = 2;
    private final String username; // required

    private final static int fieldNumberTurn = 3;
    private final String turn; // required

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * The list may be empty; only username and turn are required, and setting username alone ends
     * with a message reading "username:true turn:false".
     */
    private PhomSendCardResponse(Builder builder) {
        if (!builder.hasUsername || !builder.hasTurn) {
            throw new UninitializedMessageException("Not all required fields were included (false = not included in message)," +
                    "  username:" + builder.hasUsername + " turn:" + builder.hasTurn);
        }

        this.lstSendCard = builder.lstSendCard;
        this.username = builder.username;
        this.turn = builder.turn;
    }

    public Vector getLstSendCard() {
        return lstSendCard;
    }

    public String getUsername() {
        return username;
    }

    public String getTurn() {
        return turn;
    }

    public String toString() {
        String retValue = "";
        retValue += getClass().getName() + "(";

        retValue += "lstSendCard = " + lstSendCard + "   "; // vector

        retValue += "username = " + username + "   ";
        retValue += "turn = " + turn + "   ";

        retValue += ")";
        return retValue;
    }

    /**
     * Both strings are counted without checks since the constructor already required them; the
     * list is sized separately in computeNestedMessageSize.
     */
    public int computeSize() {
        int totalSize = 0;

        totalSize += ComputeSizeUtil.computeStringSize(2, username);
        totalSize += ComputeSizeUtil.computeStringSize(3, turn);

        totalSize += computeNestedMessageSize();
        return totalSize;
    }

    /**
     * Type code 8 marks field 1 as a list of nested messages; it must stay the same as the pair
     * passed to writeList in writeFields.
     */
    private int computeNestedMessageSize() {
        int messageSize = 0;
        // 8 = nested message list type
        messageSize += ComputeSizeUtil.computeListSize(1, 8, this.lstSendCard);
        return messageSize;
    }

    /**
     * Writes field 1, then 2, then 3; these literal numbers are separate from the fieldNumber
     * constants used by parsing, so both must change together.
     */
    public void writeFields(OutputWriter writer) throws IOException {
        writer.writeList(1, 8, lstSendCard);

        writer.writeString(2, username);

        writer.writeString(3, turn);

    }

    /**
     * Loops until getNextFieldNumber returns a number not above 0; unknown numbers make
     * populateBuilderWithField return false and their content is then read and discarded, and
     * build() at the end throws if username or turn never arrived.
     */
    static PhomSendCardResponse parseFields(InputReader reader) throws IOException {
        int nextFieldNumber = PhomSendCardResponse.getNextFieldNumber(reader);
        PhomSendCardResponse.Builder builder = PhomSendCardResponse.newBuilder();

        while (nextFieldNumber > 0) {
            if (!PhomSendCardResponse.populateBuilderWithField(reader, builder, nextFieldNumber)) {
                // Unknown field, skip it
                reader.getPreviousTagDataTypeAndReadContent();
            }
            nextFieldNumber = PhomSendCardResponse.getNextFieldNumber(reader);
        }

        return builder.build();
    }

    static int getNextFieldNumber(InputReader reader) throws IOException {
        return reader.getNextFieldNumber();
    }

    static boolean populateBuilderWithField(InputReader reader, PhomSendCardResponse.Builder builder, int fieldNumber) throws IOException {
        boolean fieldFound = true;

        switch (fieldNumber) {
            case fieldNumberLstSendCard: { // vector
                // Each byte[] element is the body of one embedded PhomSendCard, decoded below with
                // its own reader.
                Vector vcLstSendCard = reader.readMessages(fieldNumberLstSendCard); // list<bytes>
                for (int i = 0; i < vcLstSendCard.size(); i++) {
                    byte[] eachBinData = (byte[]) vcLstSendCard.elementAt(i);
                    PhomSendCard.Builder builderLstSendCard = PhomSendCard.newBuilder();

                    InputReader innerInputReader = new InputReader(eachBinData, unknownTagHandler);
                    boolean boolLstSendCard = true; // is there more to read?
                    int nestedFieldLstSendCard = 0;
                    // Reads inner fields until PhomSendCard.populateBuilderWithField returns
                    // false, which happens at the first number other than 1 or 2; no skip step
                    // follows, so the rest of that element is left unread.
                    while (boolLstSendCard) {
                        nestedFieldLstSendCard = PhomSendCardResponse.getNextFieldNumber(innerInputReader);
                        boolLstSendCard = PhomSendCard.populateBuilderWithField(innerInputReader, builderLstSendCard, nestedFieldLstSendCard);
                    }

                    // build() throws UninitializedMessageException here if this card lacked
                    // toUser, which aborts the parse of the whole response.
                    builder.addElementLstSendCard(builderLstSendCard.build());
                }

                break;
            }
            case fieldNumberUsername: {
                builder.setUsername(reader.readString(fieldNumber));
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

    /**
     * Affects later parses of this class and of the cards nested inside them, since those inner
     * readers use this same static handler.
     */
    public static void setUnknownTagHandler(UnknownTagHandler unknownTagHandler) {
        PhomSendCardResponse.unknownTagHandler = unknownTagHandler;
    }

    public static PhomSendCardResponse parseFrom(byte[] data) throws IOException {
        return parseFields(new InputReader(data, unknownTagHandler));
    }

    public static PhomSendCardResponse parseFrom(InputStream inputStream) throws IOException {
        return parseFields(new InputReader(inputStream, unknownTagHandler));
    }

    public static PhomSendCardResponse parseDelimitedFrom(InputStream inputStream) throws IOException {
        int limit = DelimitedSizeUtil.readDelimitedSize(inputStream);
        return parseFields(new InputReader(new DelimitedInputStream(inputStream, limit), unknownTagHandler));
    }

    public static class Builder {
        private Vector lstSendCard = new Vector(); // vector
        private boolean hasLstSendCard = false;

        private String username;
        private boolean hasUsername = false;

        private String turn;
        private boolean hasTurn = false;

        private Builder() {
        }

        /**
         * Replaces the list by reference; later addElementLstSendCard calls then modify the
         * caller's Vector.
         */
        public PhomSendCardResponse.Builder setLstSendCard(Vector lstSendCard) {
            if (!this.hasLstSendCard) {
                this.hasLstSendCard = true;
            }
            this.lstSendCard = lstSendCard;
            return this;
        }

        public PhomSendCardResponse.Builder addElementLstSendCard(PhomSendCard element) {
            if (!this.hasLstSendCard) {
                this.hasLstSendCard = true;
            }
            this.lstSendCard.addElement(element);
            return this;
        }

        public PhomSendCardResponse.Builder setUsername(String username) {
            this.username = username;
            this.hasUsername = true;
            return this;
        }

        public PhomSendCardResponse.Builder setTurn(String turn) {
            this.turn = turn;
            this.hasTurn = true;
            return this;
        }

        public PhomSendCardResponse build() {
            return new PhomSendCardResponse(this);
        }

    }

}
