/*
 * Adds a count of cards left in hand to the base player data and keeps it across Parcels. The base
 * fields are written first and numCardLeft last, and the Parcel constructor reads them in the same
 * order. So super(in) must consume exactly what super.writeToParcel wrote.
 */
package htg.beme.tienlen.parceableobject;

import android.os.Parcel;
import android.os.Parcelable;

public class TienlenPlayer extends BasePlayer {
	/**
	 * Stays 0 for players built with the field constructor.
	 */
	public int numCardLeft = 0;

	public TienlenPlayer(Parcel in) {
		super(in);
		numCardLeft = in.readInt();
	}

	public TienlenPlayer(final String name, final int id, final String mobi, final int pos, boolean isHost, boolean isReady, boolean isPlaying) {
		super(name, id, mobi, pos, isHost, isReady, isPlaying);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeInt(numCardLeft);
	}

	public static final Parcelable.Creator<TienlenPlayer> CREATOR = new Creator<TienlenPlayer>() {
		public TienlenPlayer createFromParcel(Parcel in) {
			return new TienlenPlayer(in);
		}

		public TienlenPlayer[] newArray(int size) {
			return new TienlenPlayer[size];
		}
	};
}
