/*
 * Groups room entries under an id and title, and parcels them as the id, then the title, then the
 * room list. Rooms can be added one at a time with addRoomInfo, or supplied whole through a
 * constructor or setLstRoom. getLstRoom hands back the live list, not a copy.
 */
package htg.beme.tienlen.parceableobject;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class RoomGroup implements Parcelable {
    public static final Creator<RoomGroup> CREATOR = new Creator<RoomGroup>() {
        @Override
        public RoomGroup createFromParcel(Parcel in) {
            return new RoomGroup(in);
        }

        @Override
        public RoomGroup[] newArray(int size) {
            return new RoomGroup[size];
        }
    };
    public int groupId;
    public String groupTitle;
    public List<RoomInfo> lstRoom = new ArrayList<RoomInfo>();

    public RoomGroup(Parcel in) {
        groupId = in.readInt();
        groupTitle = in.readString();
        lstRoom = in.readArrayList(RoomGroup.class.getClassLoader());
    }

    /**
     * Leaves groupId at 0 and starts with the empty default room list.
     */
    public RoomGroup(String groupTitle) {
        this.groupTitle = groupTitle;
    }

    /**
     * groupTitle stays null, and the given list is kept without being copied.
     */
    public RoomGroup(ArrayList<RoomInfo> rooms) {
        this.lstRoom = rooms;
    }

    /**
     * Appends to whichever list is current. After the ArrayList constructor or setLstRoom, this
     * also changes the caller's list.
     */
    public void addRoomInfo(RoomInfo roomInfo) {
        lstRoom.add(roomInfo);
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getGroupTitle() {
        return groupTitle;
    }

    public void setGroupTitle(String groupTitle) {
        this.groupTitle = groupTitle;
    }

    public List<RoomInfo> getLstRoom() {
        return lstRoom;
    }

    public void setLstRoom(List<RoomInfo> lstRoom) {
        this.lstRoom = lstRoom;
    }

    public static Creator<RoomGroup> getCreator() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(groupId);
        dest.writeString(groupTitle);
        dest.writeList(lstRoom);
    }
}
