/*
 * Describes one server by id, name, address and port, plus a status value.
 */
package htg.beme.tienlen.data;

public class ServerInfor {
	public String ip;
	public int port;
	public String name;
	public int id;
	public int status;
	/**
	 * A status equal to -1 is named FULL; any other status value has no name in this class.
	 */
	public static final int FULL = -1;

	public ServerInfor(int id, String name, String ip, int port, int status) {
		this.ip = ip;
		this.port = port;
		this.name = name;
		this.status = status;
		this.id = id;
	}
}
