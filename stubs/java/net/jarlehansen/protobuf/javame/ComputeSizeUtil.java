// Working replacement for the protobuf-javame runtime: encoded sizes of fields in the protobuf wire format.
package net.jarlehansen.protobuf.javame;

import java.nio.charset.Charset;
import java.util.Vector;

public class ComputeSizeUtil {
	// element types of writeList / computeListSize, as the generated classes pass them
	public static final int TYPE_STRING = 1;
	public static final int TYPE_INT = 2;
	public static final int TYPE_LONG = 3;
	public static final int TYPE_MESSAGE = 8;

	public static final Charset UTF8 = Charset.forName("UTF-8");

	private static int computeVarintSize(long value) {
		int size = 1;
		while ((value >>>= 7) != 0) {
			size++;
		}
		return size;
	}

	private static int computeTagSize(int fieldNumber) {
		return computeVarintSize(fieldNumber << 3);
	}

	public static int computeIntSize(int fieldNumber, int value) {
		return computeTagSize(fieldNumber) + computeVarintSize(value);
	}

	public static int computeLongSize(int fieldNumber, long value) {
		return computeTagSize(fieldNumber) + computeVarintSize(value);
	}

	public static int computeBooleanSize(int fieldNumber, boolean value) {
		return computeTagSize(fieldNumber) + 1;
	}

	public static int computeStringSize(int fieldNumber, String value) {
		return computeMessageSize(fieldNumber, value.getBytes(UTF8).length);
	}

	public static int computeMessageSize(int fieldNumber, int size) {
		return computeTagSize(fieldNumber) + computeVarintSize(size) + size;
	}

	public static int computeListSize(int fieldNumber, int type, Vector list) {
		int size = 0;
		for (int i = 0; i < list.size(); i++) {
			Object element = list.elementAt(i);
			switch (type) {
			case TYPE_STRING:
				size += computeStringSize(fieldNumber, (String) element);
				break;
			case TYPE_INT:
				size += computeIntSize(fieldNumber, ((Number) element).intValue());
				break;
			case TYPE_LONG:
				size += computeLongSize(fieldNumber, ((Number) element).longValue());
				break;
			case TYPE_MESSAGE:
				size += computeMessageSize(fieldNumber, ((AbstractOutputWriter) element).computeSize());
				break;
			default:
				throw new IllegalArgumentException("Unsupported list type " + type);
			}
		}
		return size;
	}
}
