/*
 * Holds an immutable message made of level, looseMatch, winMatch, rate and gameTitle, plus the
 * optional experience and deuceMatch strings, and converts it to and from protobuf wire format.
 * Callers fill a Builder and call build, which refuses to create an instance unless all five
 * required fields were set. For output, AbstractOutputWriter relies on computeSize and
 * writeFields, so both must cover the same fields under the same conditions. For input, parseFrom
 * or parseDelimitedFrom wraps the source in an InputReader that uses the class-wide unknown tag
 * handler, and parseFields sends each decoded field into a Builder.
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
 * The field-number constants below go into every written tag and are matched against every
 * incoming tag, so each must stay unique and agree with the peer's schema.
 */
public final class ExperienceInfo extends AbstractOutputWriter {
    // Field numbers
    private static final int fieldNumberLevel = 1;
    private static final int fieldNumberLooseMatch = 2;
    private static final int fieldNumberWinMatch = 3;
    private static final int fieldNumberRate = 4;
    private static final int fieldNumberGameTitle = 5;
    private static final int fieldNumberExperience = 6;
    private static final int fieldNumberDeuceMatch = 7;

    // Fields
    private final int level;
    private final int looseMatch;
    private final int winMatch;
    private final int rate;
    private final String gameTitle;
    private final String experience;
    /**
     * Presence flags for the two optional strings: when a flag is false, toString, computeSize and
     * writeFields skip the field, and its getter returns the builder default of null.
     */
    private final boolean hasExperience;
    private final String deuceMatch;
    private final boolean hasDeuceMatch;
    /**
     * One static handler is shared by every parse of this class and passed to each new
     * InputReader.
     */
    private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();

    public static Builder newBuilder() { return new Builder(); }

    private ExperienceInfo(Builder builder) {
        // The required fields are checked here rather than in the Builder, so a missing one fails
        // at build time with every flag listed. For example, a builder that never got setGameTitle
        // throws with the text ending in gameTitle:false.
        if (!(builder.hasLevel && builder.hasLooseMatch && builder.hasWinMatch && builder.hasRate && builder.hasGameTitle)) {
            throw new UninitializedMessageException("Not all required fields were included (false = not included in message), " +  " level:" + builder.hasLevel + " looseMatch:" + builder.hasLooseMatch + " winMatch:" + builder.hasWinMatch + " rate:" + builder.hasRate + " gameTitle:" + builder.hasGameTitle );
        }
        this.level = builder.level;
        this.looseMatch = builder.looseMatch;
        this.winMatch = builder.winMatch;
        this.rate = builder.rate;
        this.gameTitle = builder.gameTitle;
        this.experience = builder.experience;
        this.hasExperience = builder.hasExperience;
        this.deuceMatch = builder.deuceMatch;
        this.hasDeuceMatch = builder.hasDeuceMatch;
    }

    public int getLevel() { return level; }
    public int getLooseMatch() { return looseMatch; }
    public int getWinMatch() { return winMatch; }
    public int getRate() { return rate; }
    public String getGameTitle() { return gameTitle; }
    public String getExperience() { return experience; }
    public boolean hasExperience() { return hasExperience; }
    public String getDeuceMatch() { return deuceMatch; }
    public boolean hasDeuceMatch() { return hasDeuceMatch; }

    public String toString() {
        String retValue = "";
        retValue += getClass().getName() + "(";
        retValue += "level = " + this.level + "   ";
        retValue += "looseMatch = " + this.looseMatch + "   ";
        retValue += "winMatch = " + this.winMatch + "   ";
        retValue += "rate = " + this.rate + "   ";
        retValue += "gameTitle = " + this.gameTitle + "   ";
        if (this.hasExperience) {
            retValue += "experience = " + this.experience + "   ";
        }
        if (this.hasDeuceMatch) {
            retValue += "deuceMatch = " + this.deuceMatch + "   ";
        }
        retValue += ")";
        return retValue;
    }

    // Used by AbstractOutputWriter

    public int computeSize() {
        // The total is the encoded byte count of every field that writeFields emits. Under
        // protobuf varint encoding, level 5 under field 1 costs one tag byte plus one value byte,
        // so it adds 2.
        int totalSize = 0;
        totalSize += ComputeSizeUtil.computeIntSize(fieldNumberLevel, this.level);
        totalSize += ComputeSizeUtil.computeIntSize(fieldNumberLooseMatch, this.looseMatch);
        totalSize += ComputeSizeUtil.computeIntSize(fieldNumberWinMatch, this.winMatch);
        totalSize += ComputeSizeUtil.computeIntSize(fieldNumberRate, this.rate);
        totalSize += ComputeSizeUtil.computeStringSize(fieldNumberGameTitle, this.gameTitle);
        if (this.hasExperience) {
            totalSize += ComputeSizeUtil.computeStringSize(fieldNumberExperience, this.experience);
        }
        if (this.hasDeuceMatch) {
            totalSize += ComputeSizeUtil.computeStringSize(fieldNumberDeuceMatch, this.deuceMatch);
        }
        totalSize += computeNestedMessageSize();
        return totalSize;
    }

    /**
     * Always 0, because this message has no message-typed fields; computeSize still adds it.
     */
    private int computeNestedMessageSize() {
        int totalSize = 0;
        return totalSize;
    }

    /**
     * The fields are written in field-number order, using the same presence checks as computeSize,
     * so the size reported to the writer matches the bytes produced.
     */
    public void writeFields(OutputWriter out) throws IOException {
        out.writeInt(fieldNumberLevel, this.level);
        out.writeInt(fieldNumberLooseMatch, this.looseMatch);
        out.writeInt(fieldNumberWinMatch, this.winMatch);
        out.writeInt(fieldNumberRate, this.rate);
        out.writeString(fieldNumberGameTitle, this.gameTitle);
        if (this.hasExperience) {
            out.writeString(fieldNumberExperience, this.experience);
        }
        if (this.hasDeuceMatch) {
            out.writeString(fieldNumberDeuceMatch, this.deuceMatch);
        }
    }

    /**
     * Fields may arrive in any order. Each tag is handled as it is read, and the Builder gathers
     * values until the input reports no further field.
     */
    static ExperienceInfo parseFields(InputReader input) throws IOException {
        int nextFieldNumber = getNextFieldNumber(input);
        ExperienceInfo.Builder builder = ExperienceInfo.newBuilder();

        // A field number of zero or less ends the loop.
        while (nextFieldNumber > 0) {
            boolean idFound = populateBuilderWithField(input, builder, nextFieldNumber);

            if (!idFound) {
                // For an unrecognised field number, the content of the tag just read is consumed
                // here, so the next getNextFieldNumber call starts at the following tag instead of
                // inside skipped data.
                input.getPreviousTagDataTypeAndReadContent();
            }
            nextFieldNumber = getNextFieldNumber(input);
        }

        // Building here means that input lacking any required field ends in
        // UninitializedMessageException, not in a half-filled message.
        return builder.build();
    }

    static int getNextFieldNumber(InputReader input) throws IOException {
        return input.getNextFieldNumber();
    }

    /**
     * Returns false only for field numbers outside 1 to 7. If a known field appears twice, the
     * later value replaces the earlier one in the Builder.
     */
    static boolean populateBuilderWithField(InputReader input, ExperienceInfo.Builder builder, int nextFieldNumber) throws IOException {
        boolean idFound = true;
        if (nextFieldNumber == fieldNumberLevel) {
            builder.setLevel(input.readInt(nextFieldNumber));
        } else if (nextFieldNumber == fieldNumberLooseMatch) {
            builder.setLooseMatch(input.readInt(nextFieldNumber));
        } else if (nextFieldNumber == fieldNumberWinMatch) {
            builder.setWinMatch(input.readInt(nextFieldNumber));
        } else if (nextFieldNumber == fieldNumberRate) {
            builder.setRate(input.readInt(nextFieldNumber));
        } else if (nextFieldNumber == fieldNumberGameTitle) {
            builder.setGameTitle(input.readString(nextFieldNumber));
        } else if (nextFieldNumber == fieldNumberExperience) {
            builder.setExperience(input.readString(nextFieldNumber));
        } else if (nextFieldNumber == fieldNumberDeuceMatch) {
            builder.setDeuceMatch(input.readString(nextFieldNumber));
        } else {
            idFound = false;
        }
        return idFound;
    }

    /**
     * Replaces the static handler for all later parses of this class. A reader that has already
     * been created keeps the handler it was given.
     */
    public static void setUnknownTagHandler(UnknownTagHandler unknownTagHandler) {
        ExperienceInfo.unknownTagHandler = unknownTagHandler;
    }

    public static ExperienceInfo parseFrom(byte[] bytes) throws IOException {
        InputReader input = new InputReader(bytes, unknownTagHandler);
        return parseFields(input);
    }

    public static ExperienceInfo parseFrom(InputStream stream) throws IOException {
        InputReader input = new InputReader(stream, unknownTagHandler);
        return parseFields(input);
    }

    /**
     * A size prefix is read first, and the stream is limited to that many bytes, so parsing stops
     * at the end of this message and leaves any following messages on the same stream unread.
     */
    public static ExperienceInfo parseDelimitedFrom(InputStream stream) throws IOException {
        int size = DelimitedSizeUtil.readDelimitedSize(stream);
        DelimitedInputStream delimitedInputStream = new DelimitedInputStream(stream, size);
        InputReader input = new InputReader(delimitedInputStream, unknownTagHandler);
        return parseFields(input);
    }

    /**
     * Each setter records its value and raises the matching has-flag. The constructor reads the
     * flags to check the required fields and to decide which optional fields exist.
     */
    public static class Builder {
        private boolean hasLevel = false;
        private int level;
        private boolean hasLooseMatch = false;
        private int looseMatch;
        private boolean hasWinMatch = false;
        private int winMatch;
        private boolean hasRate = false;
        private int rate;
        private boolean hasGameTitle = false;
        private String gameTitle;
        private boolean hasExperience = false;
        private String experience;
        private boolean hasDeuceMatch = false;
        private String deuceMatch;

        private Builder() { }

        public Builder setLevel(int level) {
            this.level = level;
            this.hasLevel = true;
            return this;
        }
        public Builder setLooseMatch(int looseMatch) {
            this.looseMatch = looseMatch;
            this.hasLooseMatch = true;
            return this;
        }
        public Builder setWinMatch(int winMatch) {
            this.winMatch = winMatch;
            this.hasWinMatch = true;
            return this;
        }
        public Builder setRate(int rate) {
            this.rate = rate;
            this.hasRate = true;
            return this;
        }
        public Builder setGameTitle(String gameTitle) {
            this.gameTitle = gameTitle;
            this.hasGameTitle = true;
            return this;
        }
        public Builder setExperience(String experience) {
            this.experience = experience;
            this.hasExperience = true;
            return this;
        }
        public Builder setDeuceMatch(String deuceMatch) {
            this.deuceMatch = deuceMatch;
            this.hasDeuceMatch = true;
            return this;
        }

        /**
         * Can be called more than once; each call copies the Builder's current values into a new
         * message.
         */
        public ExperienceInfo build() {
            return new ExperienceInfo(this);
        }
   }
    
}
