/*
 * Holds a session id together with a byte payload, both set once in the constructor.
 */
package htg.beme.tienlen.data;

public class CaptraResponse {
	private String sessionId;
	private byte[] data;

	public CaptraResponse(String sessionId, byte[] data) {
		this.sessionId = sessionId;
		this.data = data;
	}

	public String getSessionId() {
		return sessionId;
	}

	public byte[] getData() {
		return data;
	}
}
