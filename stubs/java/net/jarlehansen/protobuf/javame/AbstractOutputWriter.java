// Working replacement for the protobuf-javame runtime: base class of the generated messages, writes a message to bytes.
package net.jarlehansen.protobuf.javame;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import net.jarlehansen.protobuf.javame.output.OutputWriter;

public abstract class AbstractOutputWriter {
	public abstract int computeSize();

	public abstract void writeFields(OutputWriter writer) throws IOException;

	public byte[] toByteArray() throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream(computeSize());
		writeFields(new OutputWriter(out));
		return out.toByteArray();
	}
}
