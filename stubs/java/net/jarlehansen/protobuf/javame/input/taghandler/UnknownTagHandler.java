// Working replacement for the protobuf-javame runtime: what a reader does with a field its message does not know.
package net.jarlehansen.protobuf.javame.input.taghandler;

import java.io.IOException;
import java.io.InputStream;

public interface UnknownTagHandler {
	// must consume the field's content from input
	void unknownTag(InputStream input, int fieldNumber, int wireType) throws IOException;
}
