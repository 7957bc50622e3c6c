/*
 * Wraps a list of XocdiaPlayer objects so it can pass through an Android Parcel. writeToParcel
 * uses writeList, and the Parcel constructor reads the list back with XocdiaPlayer's class loader.
 */
package htg.beme.tienlen.parceableobject;

import android.os.Parcel;
import android.os.Parcelable;

import htg.beme.tienlen.gambling.XocdiaPlayer;

import java.util.ArrayList;
import java.util.List;

public class XocdiaPlayers implements Parcelable {
	
public List<XocdiaPlayer> lstXocdiaPlayer = new ArrayList<XocdiaPlayer>();
	
	public XocdiaPlayers(Parcel in) {
		lstXocdiaPlayer = in.readArrayList(XocdiaPlayer.class.getClassLoader());
	}
	
	/**
	 * Keeps the caller's list itself, so later changes to it show up here and in anything written
	 * afterwards.
	 */
	public XocdiaPlayers(List<XocdiaPlayer> lstXocdiaPlayer) {
		this.lstXocdiaPlayer = lstXocdiaPlayer;
	}
	
	public static Parcelable.Creator<XocdiaPlayers> getCreator() {
		return CREATOR;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeList(lstXocdiaPlayer);
	}
	
	public static final Parcelable.Creator<XocdiaPlayers> CREATOR = new Creator<XocdiaPlayers>() {
		public XocdiaPlayers createFromParcel(Parcel in) {
			return new XocdiaPlayers(in);
		}

		public XocdiaPlayers[] newArray(int size) {
			return new XocdiaPlayers[size];
		}
	};
}
