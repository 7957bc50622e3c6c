// Working replacement for the protobuf-javame runtime: lets a reader see only the given number of bytes of a stream.
package net.jarlehansen.protobuf.javame.input;

import java.io.IOException;
import java.io.InputStream;

public class DelimitedInputStream extends InputStream {
	private final InputStream input;
	private int left;

	public DelimitedInputStream(InputStream input, int size) {
		this.input = input;
		this.left = size;
	}

	public int read() throws IOException {
		if (left <= 0) {
			return -1;
		}
		int b = input.read();
		if (b != -1) {
			left--;
		}
		return b;
	}
}
