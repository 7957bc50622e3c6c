// Working replacement for the protobuf-javame runtime: reads fields in the protobuf wire format.
package net.jarlehansen.protobuf.javame.input;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import net.jarlehansen.protobuf.javame.ComputeSizeUtil;
import net.jarlehansen.protobuf.javame.input.taghandler.UnknownTagHandler;

public class InputReader {
	private final DataInputStream input;
	private final UnknownTagHandler unknownTagHandler;
	private int previousTag;

	public InputReader(byte[] data, UnknownTagHandler unknownTagHandler) {
		this(new ByteArrayInputStream(data), unknownTagHandler);
	}

	public InputReader(InputStream input, UnknownTagHandler unknownTagHandler) {
		this.input = new DataInputStream(input);
		this.unknownTagHandler = unknownTagHandler;
	}

	private long readVarint(int b) throws IOException {
		long result = 0;
		for (int shift = 0; shift < 64; shift += 7) {
			if (b == -1) {
				throw new EOFException();
			}
			result |= (long) (b & 0x7F) << shift;
			if ((b & 0x80) == 0) {
				return result;
			}
			b = input.read();
		}
		throw new IOException("Malformed varint");
	}

	private long readVarint() throws IOException {
		return readVarint(input.read());
	}

	private byte[] readBytes() throws IOException {
		byte[] bytes = new byte[DelimitedSizeUtil.readDelimitedSize(input)];
		input.readFully(bytes);
		return bytes;
	}

	// 0 at the end of the message
	public int getNextFieldNumber() throws IOException {
		int b = input.read();
		if (b == -1) {
			return 0;
		}
		previousTag = (int) readVarint(b);
		return previousTag >>> 3;
	}

	// skips the field whose tag was read last
	public void getPreviousTagDataTypeAndReadContent() throws IOException {
		unknownTagHandler.unknownTag(input, previousTag >>> 3, previousTag & 7);
	}

	public int readInt(int fieldNumber) throws IOException {
		return (int) readVarint();
	}

	public long readLong(int fieldNumber) throws IOException {
		return readVarint();
	}

	public boolean readBoolean(int fieldNumber) throws IOException {
		return readVarint() != 0;
	}

	public String readString(int fieldNumber) throws IOException {
		return new String(readBytes(), ComputeSizeUtil.UTF8);
	}

	// the bytes of the message field just read; each repeated element comes with its own tag
	public Vector readMessages(int fieldNumber) throws IOException {
		Vector messages = new Vector();
		messages.addElement(readBytes());
		return messages;
	}
}
