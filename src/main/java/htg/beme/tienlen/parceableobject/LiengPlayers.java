/*
 * Wraps a list of LiengPlayer so the whole list can be parceled as one object. writeList stores
 * each element through Parcel.writeValue. The Parcel constructor rebuilds the list with
 * readArrayList, using LiengPlayer's class loader to find each element's class.
 */
package htg.beme.tienlen.parceableobject;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class LiengPlayers implements Parcelable {

    public static final Creator<LiengPlayers> CREATOR = new Creator<LiengPlayers>() {
        @Override
        public LiengPlayers createFromParcel(Parcel in) {
            return new LiengPlayers(in);
        }

        @Override
        public LiengPlayers[] newArray(int size) {
            return new LiengPlayers[size];
        }
    };
    public List<LiengPlayer> lstLiengPlayer = new ArrayList<>();

    public LiengPlayers(Parcel in) {
        lstLiengPlayer = in.readArrayList(LiengPlayer.class.getClassLoader());
    }

    public LiengPlayers(List<LiengPlayer> lstTienlenPlayer) {
        // Keeps the caller's list itself, not a copy, so later changes to that list show up here.
        lstLiengPlayer = lstTienlenPlayer;
    }

    public static Creator<LiengPlayers> getCreator() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(lstLiengPlayer);
    }
}
