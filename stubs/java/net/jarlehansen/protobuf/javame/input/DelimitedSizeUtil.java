// Working replacement for the protobuf-javame runtime: reads the varint size in front of a delimited message.
package net.jarlehansen.protobuf.javame.input;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

public class DelimitedSizeUtil {
	public static int readDelimitedSize(InputStream input) throws IOException {
		int result = 0;
		for (int shift = 0; shift < 64; shift += 7) {
			int b = input.read();
			if (b == -1) {
				throw new EOFException();
			}
			if (shift < 32) {
				result |= (b & 0x7F) << shift;
			}
			if ((b & 0x80) == 0) {
				return result;
			}
		}
		throw new IOException("Malformed varint");
	}
}
