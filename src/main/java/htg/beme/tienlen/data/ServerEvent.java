package htg.beme.tienlen.data;

/**
 * Holds a server-sent event: a type code, the text content and an optional tag object.
 */
public class ServerEvent {
	public int eventType;
	/**
	 * Two type codes, 0 for inform and 1 for open-URL; eventType holds one of them.
	 */
	public static final int TYPE_INFORM = 0, TYPE_OPEN_URL = 1;
	public String content;
	public Object tag;
	public ServerEvent(int type, String content, Object tag) {
		this.eventType = type;
		this.content = content;
		this.tag = tag;
	}
}
