/*
 * Wraps a list of PhomPlayer objects so the whole list can travel as one Parcelable. writeToParcel
 * writes the list. The Parcel constructor reads it back with PhomPlayer's class loader, so each
 * element is rebuilt as a PhomPlayer.
 */
package htg.beme.tienlen.gambling;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class PhomPlayerWrapper implements Parcelable{
	public List<PhomPlayer> lstPhomPlayer = new ArrayList<PhomPlayer>();
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeList(lstPhomPlayer);
	}
	
	public static Parcelable.Creator<PhomPlayerWrapper> getCreator() {
		return CREATOR;
	}

	public static final Parcelable.Creator<PhomPlayerWrapper> CREATOR = new Parcelable.Creator<PhomPlayerWrapper>() {

		public PhomPlayerWrapper createFromParcel(Parcel source) {
			return new PhomPlayerWrapper(source);
		}

		public PhomPlayerWrapper[] newArray(int size) {
			return new PhomPlayerWrapper[size];
		}
	};

	public PhomPlayerWrapper(Parcel source) {
		lstPhomPlayer = source.readArrayList(PhomPlayer.class.getClassLoader());
	}

	/**
	 * Keeps the caller's list itself rather than a copy, so later changes made through either
	 * reference show in both.
	 */
	public PhomPlayerWrapper(List<PhomPlayer> lstMbPlayer) {
		this.lstPhomPlayer = lstMbPlayer;
	}
}
