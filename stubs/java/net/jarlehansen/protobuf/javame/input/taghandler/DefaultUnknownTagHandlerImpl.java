// Working replacement for the protobuf-javame runtime: skips the content of an unknown field, by its wire type.
package net.jarlehansen.protobuf.javame.input.taghandler;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

import net.jarlehansen.protobuf.javame.input.DelimitedSizeUtil;

public class DefaultUnknownTagHandlerImpl implements UnknownTagHandler {
	private DefaultUnknownTagHandlerImpl() {
	}

	public static UnknownTagHandler newInstance() {
		return new DefaultUnknownTagHandlerImpl();
	}

	public void unknownTag(InputStream input, int fieldNumber, int wireType) throws IOException {
		switch (wireType) {
		case 0: // varint
			while ((readByte(input) & 0x80) != 0) {
			}
			break;
		case 1: // 64-bit
			skip(input, 8);
			break;
		case 2: // length-delimited
			skip(input, DelimitedSizeUtil.readDelimitedSize(input));
			break;
		case 3: // start group: skip its fields up to the end group
			int tag = DelimitedSizeUtil.readDelimitedSize(input);
			while ((tag & 7) != 4) {
				unknownTag(input, tag >>> 3, tag & 7);
				tag = DelimitedSizeUtil.readDelimitedSize(input);
			}
			break;
		case 5: // 32-bit
			skip(input, 4);
			break;
		default:
			throw new IOException("Unknown wire type " + wireType + " of field " + fieldNumber);
		}
	}

	private static int readByte(InputStream input) throws IOException {
		int b = input.read();
		if (b == -1) {
			throw new EOFException();
		}
		return b;
	}

	private static void skip(InputStream input, int count) throws IOException {
		for (int i = 0; i < count; i++) {
			readByte(input);
		}
	}
}
