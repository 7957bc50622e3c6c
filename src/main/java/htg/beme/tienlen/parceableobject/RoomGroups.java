package htg.beme.tienlen.parceableobject;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a list of RoomGroup so all groups can be parceled together. writeList stores each group
 * through Parcel.writeValue, and the Parcel constructor rebuilds them with readArrayList using
 * RoomGroup's class loader.
 */
public class RoomGroups implements Parcelable {

    public static final Creator<RoomGroups> CREATOR = new Creator<RoomGroups>() {
        @Override
        public RoomGroups createFromParcel(Parcel in) {
            return new RoomGroups(in);
        }

        @Override
        public RoomGroups[] newArray(int size) {
            return new RoomGroups[size];
        }
    };
    public List<RoomGroup> lstRoomGroup = new ArrayList<>();

    public RoomGroups(Parcel in) {
        lstRoomGroup = in.readArrayList(RoomGroup.class.getClassLoader());
    }

    public RoomGroups(List<RoomGroup> lstRoomGroup) {
        // Keeps the caller's list itself, not a copy, so later changes to that list show up here.
        this.lstRoomGroup = lstRoomGroup;
    }

    public static Creator<RoomGroups> getCreator() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(lstRoomGroup);
    }
}
