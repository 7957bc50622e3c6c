/*
 * Plain holder for the game code and name, the room and table names and ids, and the blind limits
 * of the current table.
 */
package htg.beme.tienlen.data;

public class GameInfo {
	public String roomName;
	public int roomId;
	public String tableName;
	public int tableId;
	public String gameCode;
	public String gameName;
	public int minBlind,maxBlind;
	public GameInfo(String gameCode, String gameName, String roomName,
			int roomId, String tableName,int tableId, int min, int max) {
		this.gameCode = gameCode;
		this.gameName = gameName;
		this.roomName = roomName;
		this.roomId = roomId;
		this.tableId = tableId;
		this.tableName = tableName;
		// The constructor's min and max arguments become minBlind and maxBlind.
		minBlind = min;
		maxBlind = max;
	}

}
