/*
 * Wraps a list of BacayPlayer so the whole list can be parceled as one object. writeList stores
 * each element through Parcel.writeValue. The Parcel constructor rebuilds the list with
 * readArrayList, using BacayPlayer's class loader so that each element's class can be found.
 */
package htg.beme.tienlen.parceableobject;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class BacayPlayers implements Parcelable {

    public static final Creator<BacayPlayers> CREATOR = new Creator<BacayPlayers>() {
        @Override
        public BacayPlayers createFromParcel(Parcel in) {
            return new BacayPlayers(in);
        }

        @Override
        public BacayPlayers[] newArray(int size) {
            return new BacayPlayers[size];
        }
    };
    public List<BacayPlayer> lstBacayPlayer = new ArrayList<BacayPlayer>();

    public BacayPlayers(Parcel in) {
        lstBacayPlayer = in.readArrayList(BacayPlayer.class.getClassLoader());
    }

    public BacayPlayers(List<BacayPlayer> lstBacayPlayer) {

        // Keeps the caller's list itself, not a copy, so later changes to that list show up here.
        this.lstBacayPlayer = lstBacayPlayer;
    }

    public static Creator<BacayPlayers> getCreator() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(lstBacayPlayer);
    }
}
