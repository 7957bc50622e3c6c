/*
 * Holds one room's id, title, description, blind limits, player limit and online count.
 */
package htg.beme.tienlen.data;

public class RoomInfo {
	public int roomId;
	public String roomTitle;
	public String roomDescription;
	public int minBlind;
	public int maxBlind;
	public int limit;
	public int online;
	
	/**
	 * Only the id and title are set here; the other fields start at null or 0.
	 */
	public RoomInfo(int roomId, String roomTitle){
		this.roomId = roomId;
		this.roomTitle = roomTitle;
	}

}
