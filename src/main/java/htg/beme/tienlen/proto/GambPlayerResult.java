/*
 * Holds an immutable per-player result record with required username, balance and money, an
 * optional point, position, tlThoi and bigWinner, and a repeated lstCardId list of integers, and
 * converts it to and from protobuf wire format. A Builder collects values; build checks the three
 * required fields and copies everything, including the Vector reference, into the message. For
 * output, AbstractOutputWriter uses computeSize and writeFields, which must cover the same fields
 * under the same conditions. For input, parseFrom or parseDelimitedFrom wraps the source in an
 * InputReader with the class-wide unknown tag handler, and parseFields sends each field into the
 * Builder, appending every occurrence of field 5 to the list.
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

/**
 * The field-number constants below go into every written tag and decide how incoming tags are
 * routed, so each must stay unique and agree with the peer's schema.
 */
public final class GambPlayerResult extends AbstractOutputWriter {
    // Field numbers
    private static final int fieldNumberUsername = 1;
    private static final int fieldNumberBalance = 2;
    private static final int fieldNumberMoney = 3;
    private static final int fieldNumberPoint = 4;
    private static final int fieldNumberLstCardId = 5;
    private static final int fieldNumberPosition = 6;
    private static final int fieldNumberTlThoi = 7;
    private static final int fieldNumberBigWinner = 8;

    // Fields
    private final String username;
    private final long balance;
    private final long money;
    private final int point;
    private final boolean hasPoint;
    /**
     * Holds Integer elements when filled by parsing or addElementLstCardId. It is the same Vector
     * instance the Builder held, so adding to that Builder after build changes this list as well.
     */
    private final Vector lstCardId;
    private final long position;
    private final boolean hasPosition;
    private final int tlThoi;
    private final boolean hasTlThoi;
    private final int bigWinner;
    private final boolean hasBigWinner;
    /**
     * One static handler is shared by every parse of this class and given to each new InputReader
     * it creates.
     */
    private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();

    public static Builder newBuilder() { return new Builder(); }

    private GambPlayerResult(Builder builder) {
        // Only username, balance and money are required. The list and the four has-flagged fields
        // may be absent, and a missing required field makes the message text show false next to
        // its name.
        if (!(builder.hasUsername && builder.hasBalance && builder.hasMoney)) {
            throw new UninitializedMessageException("Not all required fields were included (false = not included in message), " +  " username:" + builder.hasUsername + " balance:" + builder.hasBalance + " money:" + builder.hasMoney );
        }
        this.username = builder.username;
        this.balance = builder.balance;
        this.money = builder.money;
        this.point = builder.point;
        this.hasPoint = builder.hasPoint;
        this.lstCardId = builder.lstCardId;
        this.position = builder.position;
        this.hasPosition = builder.hasPosition;
        this.tlThoi = builder.tlThoi;
        this.hasTlThoi = builder.hasTlThoi;
        this.bigWinner = builder.bigWinner;
        this.hasBigWinner = builder.hasBigWinner;
    }

    public String getUsername() { return username; }
    public long getBalance() { return balance; }
    public long getMoney() { return money; }
    public int getPoint() { return point; }
    public boolean hasPoint() { return hasPoint; }
    public Vector getLstCardId() { return lstCardId; }
    public long getPosition() { return position; }
    public boolean hasPosition() { return hasPosition; }
    public int getTlThoi() { return tlThoi; }
    public boolean hasTlThoi() { return hasTlThoi; }
    public int getBigWinner() { return bigWinner; }
    public boolean hasBigWinner() { return hasBigWinner; }

    public String toString() {
        String retValue = "";
        retValue += getClass().getName() + "(";
        retValue += "username = " + this.username + "   ";
        retValue += "balance = " + this.balance + "   ";
        retValue += "money = " + this.money + "   ";
        if (this.hasPoint) {
            retValue += "point = " + this.point + "   ";
        }
        // The list is always printed, even when empty, because it has no presence flag checked
        // here.
        retValue += "lstCardId = " + this.lstCardId + "   ";
        if (this.hasPosition) {
            retValue += "position = " + this.position + "   ";
        }
        if (this.hasTlThoi) {
            retValue += "tlThoi = " + this.tlThoi + "   ";
        }
        if (this.hasBigWinner) {
            retValue += "bigWinner = " + this.bigWinner + "   ";
        }
        retValue += ")";
        return retValue;
    }

    // Used by AbstractOutputWriter

    public int computeSize() {
        // The total matches byte for byte what writeFields emits. Optional scalars count only when
        // their flag is set, and the list goes through computeListSize with the same element type
        // code that writeFields passes to writeList.
        int totalSize = 0;
        totalSize += ComputeSizeUtil.computeStringSize(fieldNumberUsername, this.username);
        totalSize += ComputeSizeUtil.computeLongSize(fieldNumberBalance, this.balance);
        totalSize += ComputeSizeUtil.computeLongSize(fieldNumberMoney, this.money);
        if (this.hasPoint) {
            totalSize += ComputeSizeUtil.computeIntSize(fieldNumberPoint, this.point);
        }
        // The 2 here must stay equal to the type code given to writeList below, or the computed
        // size and the written bytes will disagree.
        totalSize += ComputeSizeUtil.computeListSize(fieldNumberLstCardId, 2, this.lstCardId);
        if (this.hasPosition) {
            totalSize += ComputeSizeUtil.computeLongSize(fieldNumberPosition, this.position);
        }
        if (this.hasTlThoi) {
            totalSize += ComputeSizeUtil.computeIntSize(fieldNumberTlThoi, this.tlThoi);
        }
        if (this.hasBigWinner) {
            totalSize += ComputeSizeUtil.computeIntSize(fieldNumberBigWinner, this.bigWinner);
        }
        totalSize += computeNestedMessageSize();
        return totalSize;
    }

    /**
     * Always 0, because this message has no message-typed fields.
     */
    private int computeNestedMessageSize() {
        int totalSize = 0;
        return totalSize;
    }

    /**
     * The fields are written in field-number order. The list is passed along whole, and the writer
     * decides how an empty Vector is encoded.
     */
    public void writeFields(OutputWriter out) throws IOException {
        out.writeString(fieldNumberUsername, this.username);
        out.writeLong(fieldNumberBalance, this.balance);
        out.writeLong(fieldNumberMoney, this.money);
        if (this.hasPoint) {
            out.writeInt(fieldNumberPoint, this.point);
        }
        out.writeList(fieldNumberLstCardId, 2, this.lstCardId);
        if (this.hasPosition) {
            out.writeLong(fieldNumberPosition, this.position);
        }
        if (this.hasTlThoi) {
            out.writeInt(fieldNumberTlThoi, this.tlThoi);
        }
        if (this.hasBigWinner) {
            out.writeInt(fieldNumberBigWinner, this.bigWinner);
        }
    }

    /**
     * Fields may come in any order and repeat. Scalars keep the last value seen, and every field-5
     * tag adds one more element to the list.
     */
    static GambPlayerResult parseFields(InputReader input) throws IOException {
        int nextFieldNumber = getNextFieldNumber(input);
        GambPlayerResult.Builder builder = GambPlayerResult.newBuilder();

        // A field number of zero or less means there are no more fields to read.
        while (nextFieldNumber > 0) {
            boolean idFound = populateBuilderWithField(input, builder, nextFieldNumber);

            if (!idFound) {
                // For an unrecognised field number, the content of the tag just read is consumed,
                // so the next read starts at a real tag.
                input.getPreviousTagDataTypeAndReadContent();
            }
            nextFieldNumber = getNextFieldNumber(input);
        }

        return builder.build();
    }

    static int getNextFieldNumber(InputReader input) throws IOException {
        return input.getNextFieldNumber();
    }

    /**
     * Field 5 is read as one int per tag and appended, not set. Three field-5 tags carrying 4, 9
     * and 12 produce a list of those three Integers in that order.
     */
    static boolean populateBuilderWithField(InputReader input, GambPlayerResult.Builder builder, int nextFieldNumber) throws IOException {
        boolean idFound = true;
        if (nextFieldNumber == fieldNumberUsername) {
            builder.setUsername(input.readString(nextFieldNumber));
        } else if (nextFieldNumber == fieldNumberBalance) {
            builder.setBalance(input.readLong(nextFieldNumber));
        } else if (nextFieldNumber == fieldNumberMoney) {
            builder.setMoney(input.readLong(nextFieldNumber));
        } else if (nextFieldNumber == fieldNumberPoint) {
            builder.setPoint(input.readInt(nextFieldNumber));
        } else if (nextFieldNumber == fieldNumberLstCardId) {
            builder.addElementLstCardId(input.readInt(nextFieldNumber));
        } else if (nextFieldNumber == fieldNumberPosition) {
            builder.setPosition(input.readLong(nextFieldNumber));
        } else if (nextFieldNumber == fieldNumberTlThoi) {
            builder.setTlThoi(input.readInt(nextFieldNumber));
        } else if (nextFieldNumber == fieldNumberBigWinner) {
            builder.setBigWinner(input.readInt(nextFieldNumber));
        } else {
            idFound = false;
        }
        return idFound;
    }

    /**
     * Replaces the static handler for all later parses of this class only. ExperienceInfo keeps
     * its own separate handler.
     */
    public static void setUnknownTagHandler(UnknownTagHandler unknownTagHandler) {
        GambPlayerResult.unknownTagHandler = unknownTagHandler;
    }

    public static GambPlayerResult parseFrom(byte[] bytes) throws IOException {
        InputReader input = new InputReader(bytes, unknownTagHandler);
        return parseFields(input);
    }

    public static GambPlayerResult parseFrom(InputStream stream) throws IOException {
        InputReader input = new InputReader(stream, unknownTagHandler);
        return parseFields(input);
    }

    /**
     * The size prefix limits reading to one message, so several delimited messages can be read
     * from one stream one after another.
     */
    public static GambPlayerResult parseDelimitedFrom(InputStream stream) throws IOException {
        int size = DelimitedSizeUtil.readDelimitedSize(stream);
        DelimitedInputStream delimitedInputStream = new DelimitedInputStream(stream, size);
        InputReader input = new InputReader(delimitedInputStream, unknownTagHandler);
        return parseFields(input);
    }

    public static class Builder {
        private boolean hasUsername = false;
        private String username;
        private boolean hasBalance = false;
        private long balance;
        private boolean hasMoney = false;
        private long money;
        private boolean hasPoint = false;
        private int point;
        private boolean hasLstCardId = false;
        /**
         * It starts as an empty Vector, so a message built without any list calls still has a
         * non-null, empty list.
         */
        private Vector lstCardId = new Vector();
        private boolean hasPosition = false;
        private long position;
        private boolean hasTlThoi = false;
        private int tlThoi;
        private boolean hasBigWinner = false;
        private int bigWinner;

        private Builder() { }

        public Builder setUsername(String username) {
            this.username = username;
            this.hasUsername = true;
            return this;
        }
        public Builder setBalance(long balance) {
            this.balance = balance;
            this.hasBalance = true;
            return this;
        }
        public Builder setMoney(long money) {
            this.money = money;
            this.hasMoney = true;
            return this;
        }
        public Builder setPoint(int point) {
            this.point = point;
            this.hasPoint = true;
            return this;
        }
        /**
         * Stores the caller's Vector itself rather than copying it. Elements added later through
         * addElementLstCardId go into that same Vector, and so does any earlier content the caller
         * placed in it.
         */
        public Builder setLstCardId(Vector lstCardId) {
            if (!hasLstCardId) {
                hasLstCardId = true;
            }
            this.lstCardId = lstCardId;
            return this;
        }
        public Builder addElementLstCardId(int element) {
            if (!hasLstCardId) {
                hasLstCardId = true;
            }
            // Each int is boxed as an Integer because the Vector holds objects.
            this.lstCardId.addElement(new Integer(element));
            return this;
        }
        public Builder setPosition(long position) {
            this.position = position;
            this.hasPosition = true;
            return this;
        }
        public Builder setTlThoi(int tlThoi) {
            this.tlThoi = tlThoi;
            this.hasTlThoi = true;
            return this;
        }
        public Builder setBigWinner(int bigWinner) {
            this.bigWinner = bigWinner;
            this.hasBigWinner = true;
            return this;
        }

        /**
         * Each call makes a new message, but every message built from this Builder shares the
         * Builder's current Vector.
         */
        public GambPlayerResult build() {
            return new GambPlayerResult(this);
        }
   }
    
}
