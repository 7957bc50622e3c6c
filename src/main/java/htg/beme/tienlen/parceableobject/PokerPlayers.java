/*
 * Wraps a list of PokerPlayer so the whole list can be parceled as one object. writeList stores
 * each element through Parcel.writeValue. The Parcel constructor rebuilds the list with
 * readArrayList, using PokerPlayer's class loader so that the element class can be resolved.
 */
package htg.beme.tienlen.parceableobject;

import android.os.Parcel;
import android.os.Parcelable;

import htg.beme.tienlen.gambling.PokerPlayer;

import java.util.ArrayList;
import java.util.List;

public class PokerPlayers implements Parcelable {

    public static final Creator<PokerPlayers> CREATOR = new Creator<PokerPlayers>() {
        @Override
        public PokerPlayers createFromParcel(Parcel in) {
            return new PokerPlayers(in);
        }

        @Override
        public PokerPlayers[] newArray(int size) {
            return new PokerPlayers[size];
        }
    };
    public List<PokerPlayer> lstPokerPlayer = new ArrayList<PokerPlayer>();

    public PokerPlayers(Parcel in) {
        lstPokerPlayer = in.readArrayList(PokerPlayer.class.getClassLoader());
    }

    public PokerPlayers(List<PokerPlayer> lstTienlenPlayer) {

        // Keeps the caller's list itself, not a copy, so later changes to that list show up here.
        this.lstPokerPlayer = lstTienlenPlayer;
    }

    public static Creator<PokerPlayers> getCreator() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(lstPokerPlayer);
    }
}
