/*
 * Holds an immutable message with a required game name, a Vector of User messages and an optional
 * session id, and converts it to and from the protobuf wire format through the javame protobuf
 * library. Instances come only from Builder.build, which rejects a builder whose game name was
 * never set. Serialising runs computeSize and then writeFields. Parsing goes from parseFrom or
 * parseDelimitedFrom into parseFields, which feeds each tag to populateBuilderWithField and builds
 * once the input ends. Every parse shares the static unknownTagHandler, including the readers made
 * for nested User entries.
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

public final class GameTopUser extends AbstractOutputWriter {

	/**
	 * These numbers are the wire tags for writing and the switch cases for parsing, so changing
	 * one stops data written with the old number from being read into that field.
	 */
	private static final int fieldNumberGameName = 1;
	private static final int fieldNumberLstUser = 2;
	private static final int fieldNumberSessionId = 3;
	private final String gameName;
	private final Vector /* <User> */lstUser;
	private final int sessionId;
	/**
	 * Tells a set session id apart from the default 0, so the id is sized, written and printed
	 * only when set.
	 */
	private final boolean hasSessionId;

	// Constructors / Factory
	public static Builder newBuilder() {
		return new Builder();
	}

	/**
	 * Only the flag is tested, so setGameName(null) still passes this check.
	 */
	private GameTopUser(final Builder builder) {
		if (!builder.hasGameName) {
			throw new UninitializedMessageException("Not all required fields were included (false = not included in message),  gameName:" + builder.hasGameName);
		}

		this.gameName = builder.gameName;
		// The Vector is taken as is, not copied, so elements later added through the same builder
		// also appear in this message.
		this.lstUser = builder.lstUser;
		this.sessionId = builder.sessionId;
		this.hasSessionId = builder.hasSessionId;
	}

	// Getters
	

	public String getGameName() {
		return gameName;
	}

	public Vector /* <User> */getLstUser() {
		return lstUser;
	}

	public int getSessionId() {
		return sessionId;
	}

	public boolean hasSessionId() {
		return hasSessionId;
	}

	// Object overrides
	public String toString() {
		String retValue = "";
		retValue += this.getClass().getName() + "(";
		retValue += "gameName = " + this.gameName + "   ";
		retValue += "lstUser = " + this.lstUser + "   ";
		if(hasSessionId){
			retValue += "sessionId = " + this.sessionId + "   ";
		}
		retValue += ")";

		return retValue;
	}

	// AbstractOutputWriter overrides
	public int computeSize() {
		int totalSize = 0;
		totalSize += ComputeSizeUtil.computeStringSize(fieldNumberGameName, this.gameName);

		if (hasSessionId) {
			totalSize += ComputeSizeUtil.computeIntSize(fieldNumberSessionId, sessionId);
		}

		totalSize += computeNestedMessageSize();

		return totalSize;
	}

	private int computeNestedMessageSize() {
		int messageSize = 0;

		// The library computes the list size from the elements; the 8 is passed through unchanged
		// and must match the value given to writeList in writeFields.
		messageSize += ComputeSizeUtil.computeListSize(fieldNumberLstUser, 8, this.lstUser);

		return messageSize;
	}

	public void writeFields(OutputWriter outputWriter) throws IOException {
		outputWriter.writeString(fieldNumberGameName, this.gameName);

		outputWriter.writeList(fieldNumberLstUser, 8, this.lstUser);

		if (hasSessionId) {
			outputWriter.writeInt(fieldNumberSessionId, sessionId);
		}
	}

	static GameTopUser parseFields(InputReader inputReader) throws IOException {
		// Reads tags until the field number is 0 or less, which ends the message; build runs only
		// after that, so a missing game name fails after the whole input is consumed.
		int fieldNumber = getNextFieldNumber(inputReader);
		final Builder builder = newBuilder();
		while(fieldNumber > 0) {
			// A field number not handled here is not stored; its content is still read so the
			// reader lands on the next tag.
			if (!populateBuilderWithField(inputReader, builder, fieldNumber)) {
				inputReader.getPreviousTagDataTypeAndReadContent();
			}
			fieldNumber = getNextFieldNumber(inputReader);
		}
        return builder.build();
	}

	static int getNextFieldNumber(InputReader inputReader) throws IOException{
        return inputReader.getNextFieldNumber();
	}

	static boolean populateBuilderWithField(InputReader inputReader, Builder builder, int fieldNumber) throws IOException {
		boolean fieldFound = true;
        switch(fieldNumber) {
			case fieldNumberGameName:
            	builder.setGameName(inputReader.readString(fieldNumber));
				break;
			case fieldNumberLstUser:
				// readMessages returns each embedded message as raw bytes; each is parsed with its
				// own InputReader and appended as one User, so several occurrences of field 2 add
				// up in order.
				Vector vcLstUser = inputReader.readMessages(fieldNumber);
				for (int i = 0; i < vcLstUser.size(); i++) {
					byte[] eachBinData = (byte[]) vcLstUser.elementAt(i);
					User.Builder builderLstUser = User.newBuilder();
					InputReader innerInputReader = new InputReader(eachBinData, unknownTagHandler);

					boolean boolLstUser = true;
					// Feeds nested tags to User.populateBuilderWithField until it returns false,
					// then builds that User.
					while (boolLstUser) {
						int nestedFieldLstUser = getNextFieldNumber(innerInputReader);
						boolLstUser = User.populateBuilderWithField(innerInputReader, builderLstUser, nestedFieldLstUser);
					}
					builder.addElementLstUser(builderLstUser.build());
				}
				break;
			case fieldNumberSessionId:
            	builder.setSessionId(inputReader.readInt(fieldNumber));
				break;
			default:
				fieldFound = false;
				break;
		}

		return fieldFound;
	}

	/**
	 * Used by every parse of this class; replacing it through setUnknownTagHandler changes all
	 * later parses, including nested User readers.
	 */
	private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();

	public static void setUnknownTagHandler(UnknownTagHandler unknownTagHandler) {
		GameTopUser.unknownTagHandler = unknownTagHandler;
	}

	public static GameTopUser parseFrom(byte[] data)
			throws IOException {
		return parseFields(new InputReader(data, unknownTagHandler));
	}

	public static GameTopUser parseFrom(final InputStream inputStream)
			throws IOException {
		return parseFields(new InputReader(inputStream, unknownTagHandler));
	}

	public static GameTopUser parseDelimitedFrom(final InputStream inputStream)
			throws IOException {
		// Reads the length prefix first and then limits the stream to that many bytes, so parsing
		// stops at the end of this message.
		final int limit = DelimitedSizeUtil.readDelimitedSize(inputStream);
		return parseFields(new InputReader(new DelimitedInputStream(inputStream, limit), unknownTagHandler));
	}

	// Builder
	public static class Builder {

		private boolean hasGameName = false;
		private String gameName;
		private Vector /* <User> */lstUser = new Vector();
		private boolean hasLstUser = false;
		private boolean hasSessionId = false;
		private int sessionId;

		private Builder(){}

		public Builder setGameName(String gameName) {
			this.gameName = gameName;
			hasGameName = true;
			return this;
		}
		public Builder setLstUser(Vector /* <User> */ lstUser){
			if(!hasLstUser){
				hasLstUser = true;
			}
			this.lstUser = lstUser;
			return this;
		}
		/**
		 * Appends to whichever Vector is current, so after setLstUser it adds to the caller's own
		 * Vector.
		 */
		public Builder addElementLstUser(User lstUser){
			if(!hasLstUser){
				hasLstUser = true;
			}
			this.lstUser.addElement(lstUser);
			return this;
		}

		public Builder setSessionId(int sessionId) {
			this.sessionId = sessionId;
			hasSessionId = true;
			return this;
		}

		public GameTopUser build() {
			return new GameTopUser(this);
		}
	}
}
