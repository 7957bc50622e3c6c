/*
 * Holds one table's listing data and moves it through an Android Parcel. The field constructor
 * derives isFull from the seat counts. The Parcel constructor restores every field, isFull
 * included, in the order writeToParcel writes them, so the two must change together.
 */
package htg.beme.tienlen.parceableobject;

import android.os.Parcel;
import android.os.Parcelable;

public class TableInfo implements Parcelable{
	public int maxPlayer;
	public int numPlayer;
	public boolean isFull;
	public int tblId;
	public boolean isPlaying;
	public boolean isSetPwd;
	public String desc;
	public boolean isQuick;

	/**
	 * isQuick is not a parameter, so it stays false until it is set directly.
	 */
	public TableInfo(int tlbId, int maxPlayer, int numPlayer, boolean isPlaying,
			boolean isSetPwd, String desc) {
		this.tblId = tlbId;
		this.maxPlayer = maxPlayer;
		this.numPlayer = numPlayer;
		this.isPlaying = isPlaying;
		this.isSetPwd = isSetPwd;
		// True only on an exact match: maxPlayer 4 with numPlayer 4 gives true, and numPlayer 3
		// gives false.
		this.isFull = numPlayer == maxPlayer;
		this.desc = desc;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(tblId);
		dest.writeInt(maxPlayer);
		dest.writeInt(numPlayer);
		// Each flag takes one byte, 1 or 0, and the Parcel constructor counts only 1 as true.
		dest.writeByte((byte) (isPlaying ? 1 : 0));
		dest.writeByte((byte) (isSetPwd ? 1 : 0));
		dest.writeByte((byte) (isFull ? 1 : 0));
		dest.writeByte((byte) (isQuick ? 1 : 0));
		dest.writeString(desc);
	}

	public static final Parcelable.Creator<TableInfo> CREATOR = new Creator<TableInfo>() {

		@Override
		public TableInfo[] newArray(int size) {
			return new TableInfo[size];
		}

		@Override
		public TableInfo createFromParcel(Parcel source) {
			return new TableInfo(source);
		}
	};

	/**
	 * Reads fields in the same order writeToParcel wrote them; isFull comes from the parcel rather
	 * than being recomputed from the counts.
	 */
	public TableInfo(Parcel in) {
		this.tblId = in.readInt();
		this.maxPlayer = in.readInt();
		this.numPlayer = in.readInt();
		this.isPlaying = in.readByte() == 1;
		this.isSetPwd = in.readByte() == 1;
		this.isFull = in.readByte() == 1;
		this.isQuick = in.readByte() == 1;
		this.desc = in.readString();
	}
}
