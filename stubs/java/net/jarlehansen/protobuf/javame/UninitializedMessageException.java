// Working replacement for the protobuf-javame runtime: thrown when a message is built without its required fields.
package net.jarlehansen.protobuf.javame;

public class UninitializedMessageException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public UninitializedMessageException(String message) {
		super(message);
	}
}
