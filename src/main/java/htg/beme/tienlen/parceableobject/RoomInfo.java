/*
 * Describes one room: its id, title, description, online count, limit, and the minimum and maximum
 * blind. writeToParcel writes the id, title and description, then the four ints, and the Parcel
 * constructor reads them in that same order. The two-argument constructor sets only the id and
 * title, so the description stays null and the four ints stay 0.
 */
package htg.beme.tienlen.parceableobject;

import android.os.Parcel;
import android.os.Parcelable;

public class RoomInfo implements Parcelable {
    public static final Creator<RoomInfo> CREATOR = new Creator<RoomInfo>() {
        @Override
        public RoomInfo createFromParcel(Parcel in) {
            return new RoomInfo(in);
        }

        @Override
        public RoomInfo[] newArray(int size) {
            return new RoomInfo[size];
        }
    };
    public int roomId;
    public String roomTitle;
    public int online;
    public int limit;
    public int minBlind;
    public int maxBlind;
    public String roomDescription;

    public RoomInfo(int roomId, String roomTitle) {
        this.roomId = roomId;
        this.roomTitle = roomTitle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(roomId);
        dest.writeString(roomTitle);
        dest.writeString(roomDescription);
        dest.writeInt(online);
        dest.writeInt(limit);
        dest.writeInt(minBlind);
        dest.writeInt(maxBlind);
    }

    /**
     * Must read fields in writeToParcel's order. Moving roomDescription after the ints, for
     * example, would misread every value that follows.
     */
    public RoomInfo(Parcel in) {
        roomId = in.readInt();
        roomTitle = in.readString();
        roomDescription = in.readString();
        online = in.readInt();
        limit = in.readInt();
        minBlind = in.readInt();
        maxBlind = in.readInt();
    }
}
