/*
 * Groups rooms under one title and id, and collects them in order through addRoomInfo.
 */
package htg.beme.tienlen.data;

import java.util.ArrayList;
import java.util.List;

public class RoomGroup {
	public String groupTitle;
	public List<RoomInfo> lstRoom;
	public int groupId;
	/**
	 * Creates an empty list so that addRoomInfo can be called straight away; groupId is left at 0.
	 */
	public RoomGroup(String title){
		lstRoom = new ArrayList<RoomInfo>();
		this.groupTitle = title;
	}

	public void addRoomInfo(RoomInfo roomInfo){
		lstRoom.add(roomInfo);
	}
}
