/*
 * Extends the base player with a datChanLe choice, a current position and two money amounts, and
 * carries them across Android Parcels. writeToParcel appends these four fields after the base
 * player's fields, and the Parcel constructor reads them back in that order; CREATOR rebuilds
 * instances through that constructor.
 */
package htg.beme.tienlen.gambling;

import android.os.Parcel;
import android.os.Parcelable;

import htg.beme.tienlen.parceableobject.BasePlayer;

public class XocdiaPlayer extends BasePlayer {
	/**
	 * Starts at -1 until setDatChanLe is called or a Parcel supplies a value.
	 */
	public int datChanLe = -1;
	public long currentPos = 0;
	public long moneyPos1 = 0;
	public long moneyPos2 = 0;
	
	
	public XocdiaPlayer(String username, int id, String mobile, int position, boolean isHost, boolean isReady, boolean isPlaying) {
		super(username, id, mobile, position, isHost, isReady, isPlaying);
	}
	
	public long getMoneyPos1() {
		return moneyPos1;
	}

	public void setMoneyPos1(long moneyPos1) {
		this.moneyPos1 = moneyPos1;
	}

	public long getMoneyPos2() {
		return moneyPos2;
	}

	public void setMoneyPos2(long moneyPos2) {
		this.moneyPos2 = moneyPos2;
	}

	public long getCurrentPos() {
		return currentPos;
	}
	public void setCurrentPos(long currentPos) {
		this.currentPos = currentPos;
	}
	public int getDatChanLe() {
		return datChanLe;
	}

	public void setDatChanLe(int datChanLe) {
		this.datChanLe = datChanLe;
	}


	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<XocdiaPlayer> CREATOR = new Parcelable.Creator<XocdiaPlayer>()
	{
		public XocdiaPlayer createFromParcel(Parcel in)
		{
			return new XocdiaPlayer(in);
		}

		public XocdiaPlayer[] newArray(int size)
		{
			return new XocdiaPlayer[size];
		}
	};
	
	/**
	 * Reads must mirror writeToParcel exactly (one int, then three longs), or values land in the
	 * wrong fields.
	 */
	public XocdiaPlayer(Parcel in){
		super(in);
		datChanLe = in.readInt();
		currentPos = in.readLong();
		moneyPos1 = in.readLong();
		moneyPos2 = in.readLong();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Base fields are written first because the Parcel constructor calls super(in) before
		// reading these four.
		super.writeToParcel(dest, flags);
		dest.writeInt(datChanLe);
		dest.writeLong(currentPos);
		dest.writeLong(moneyPos1);
		dest.writeLong(moneyPos2);
	}
}
