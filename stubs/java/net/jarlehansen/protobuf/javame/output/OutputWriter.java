// Working replacement for the protobuf-javame runtime: writes fields in the protobuf wire format.
package net.jarlehansen.protobuf.javame.output;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Vector;

import net.jarlehansen.protobuf.javame.AbstractOutputWriter;
import net.jarlehansen.protobuf.javame.ComputeSizeUtil;

public class OutputWriter {
	private final OutputStream out;

	public OutputWriter(OutputStream out) {
		this.out = out;
	}

	private void writeVarint(long value) throws IOException {
		while ((value & ~0x7FL) != 0) {
			out.write((int) (value & 0x7F) | 0x80);
			value >>>= 7;
		}
		out.write((int) value);
	}

	private void writeTag(int fieldNumber, int wireType) throws IOException {
		writeVarint((fieldNumber << 3) | wireType);
	}

	public void writeInt(int fieldNumber, int value) throws IOException {
		writeTag(fieldNumber, 0);
		writeVarint(value);
	}

	public void writeLong(int fieldNumber, long value) throws IOException {
		writeTag(fieldNumber, 0);
		writeVarint(value);
	}

	public void writeBoolean(int fieldNumber, boolean value) throws IOException {
		writeTag(fieldNumber, 0);
		out.write(value ? 1 : 0);
	}

	public void writeString(int fieldNumber, String value) throws IOException {
		byte[] bytes = value.getBytes(ComputeSizeUtil.UTF8);
		writeMessage(fieldNumber, bytes.length);
		out.write(bytes);
	}

	// the message's own writeFields writes its content after this
	public void writeMessage(int fieldNumber, int size) throws IOException {
		writeTag(fieldNumber, 2);
		writeVarint(size);
	}

	public void writeList(int fieldNumber, int type, Vector list) throws IOException {
		for (int i = 0; i < list.size(); i++) {
			Object element = list.elementAt(i);
			switch (type) {
			case ComputeSizeUtil.TYPE_STRING:
				writeString(fieldNumber, (String) element);
				break;
			case ComputeSizeUtil.TYPE_INT:
				writeInt(fieldNumber, ((Number) element).intValue());
				break;
			case ComputeSizeUtil.TYPE_LONG:
				writeLong(fieldNumber, ((Number) element).longValue());
				break;
			case ComputeSizeUtil.TYPE_MESSAGE:
				AbstractOutputWriter message = (AbstractOutputWriter) element;
				writeMessage(fieldNumber, message.computeSize());
				message.writeFields(this);
				break;
			default:
				throw new IllegalArgumentException("Unsupported list type " + type);
			}
		}
	}
}
