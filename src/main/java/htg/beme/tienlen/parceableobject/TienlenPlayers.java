/*
 * Wraps a list of TienlenPlayer objects so the whole list can pass through an Android Parcel.
 * writeToParcel writes it with writeList, and the Parcel constructor reads it back.
 */
package htg.beme.tienlen.parceableobject;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class TienlenPlayers implements Parcelable {
	public List<TienlenPlayer> lstTienlenPlayer = new ArrayList<TienlenPlayer>();
	
	public TienlenPlayers(Parcel in) {
		// The element class loader lets the Parcel rebuild each element; the result replaces the
		// initial empty list.
		lstTienlenPlayer = in.readArrayList(TienlenPlayer.class.getClassLoader());
	}

	public TienlenPlayers(List<TienlenPlayer> lstTienlenPlayer) {
		// Keeps the caller's list itself, not a copy.
		this.lstTienlenPlayer = lstTienlenPlayer;
	}

	public static Parcelable.Creator<TienlenPlayers> getCreator() {
		return CREATOR;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeList(lstTienlenPlayer);
	}

	public static final Parcelable.Creator<TienlenPlayers> CREATOR = new Creator<TienlenPlayers>() {
		public TienlenPlayers createFromParcel(Parcel in) {
			return new TienlenPlayers(in);
		}

		public TienlenPlayers[] newArray(int size) {
			return new TienlenPlayers[size];
		}
	};
}
