/*
 * Describes one table's id, capacity, occupancy, play and password state, and a text description.
 */
package htg.beme.tienlen.data;

public class TableInfo {
	public int tblId = 0;
	public int maxPlayer = 4;
	public int numPlayer = 0;
	public boolean isPlaying = false;
	public boolean isSetPwd = false;
	public boolean isFull = false;
	public boolean isQuick = false;
	
	public String desc = "";
	
	public TableInfo(int tlbId, int maxPlayer, int numPlayer, boolean isPlaying, boolean isSetPwd, String desc) {
		this.tblId = tlbId;
		this.maxPlayer = maxPlayer;
		this.numPlayer = numPlayer;
		this.isPlaying = isPlaying;
		this.isSetPwd = isSetPwd;
		// isFull is set only here, by exact equality, so later changes to numPlayer or maxPlayer
		// do not update it.
		this.isFull = (numPlayer == maxPlayer);
		this.desc = desc;
	}
}
