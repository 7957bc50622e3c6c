/*
 * Wraps a list of ChanPlayer objects so the whole list can pass through a Parcel as one
 * Parcelable. writeToParcel writes the list with writeList, and the Parcel constructor reads it
 * back with ChanPlayer's class loader, so each element is rebuilt through ChanPlayer.CREATOR.
 */
package htg.beme.tienlen.gambling;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ChanPlayerWrapper implements Parcelable {
	public List<ChanPlayer> lstChanPlayer = new ArrayList<>();

	public ChanPlayerWrapper(List<ChanPlayer> lstChanPlayer) {
		this.lstChanPlayer = lstChanPlayer;
	}

	public ChanPlayerWrapper(Parcel in) {
		this.lstChanPlayer = in.readArrayList(ChanPlayer.class.getClassLoader());
	}


	public final static Creator<ChanPlayerWrapper> CREATOR = new Creator<ChanPlayerWrapper>() {
		@Override
		public ChanPlayerWrapper createFromParcel(Parcel in) {
			return new ChanPlayerWrapper(in);
		}

		@Override
		public ChanPlayerWrapper[] newArray(int size) {
			return new ChanPlayerWrapper[size];
		}
	};

	/**
	 * Returns the same CREATOR field.
	 */
	public static Creator<ChanPlayerWrapper> getCreator() {
		return CREATOR;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeList(this.lstChanPlayer);
	}
}
