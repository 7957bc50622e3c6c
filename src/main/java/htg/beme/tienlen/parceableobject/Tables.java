/*
 * Wraps a public list of TableInfo objects for passing through a Parcel. The whole list is written
 * with writeList and read back with TableInfo's class loader.
 */
package htg.beme.tienlen.parceableobject;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Tables implements Parcelable {
	public List<TableInfo> lstTable = new ArrayList<TableInfo>();

	public Tables(Parcel in) {
		// Replaces the initial empty list with a new one read from the Parcel.
		lstTable = in.readArrayList(TableInfo.class.getClassLoader());
	}

	public Tables(List<TableInfo> lstTable) {
		this.lstTable = lstTable;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeList(lstTable);
	}

	public static final Parcelable.Creator<Tables> CREATOR = new Creator<Tables>() {
		public Tables createFromParcel(Parcel in) {
			return new Tables(in);
		}

		public Tables[] newArray(int size) {
			return new Tables[size];
		}
	};
}
