/*
 * Carries an id, a message, a title and begin and end date strings through an Android Parcel.
 * writeToParcel writes the five strings in one fixed order, and the Parcel constructor reads them
 * back in that same order.
 */
package htg.beme.tienlen.parceableobject;

import android.os.Parcel;
import android.os.Parcelable;

public class TlmnJoinedTable implements Parcelable {
	public String message;
	public String id = "";
	public String dateBegin;
	public String dateEnd;
	public String title;

	public TlmnJoinedTable(Parcel in) {
		this.id = in.readString();
		this.message = in.readString();
		this.dateBegin = in.readString();
		this.dateEnd = in.readString();
		this.title = in.readString();
	}

	/**
	 * Only title and message are set here. id keeps its initializer value and both dates stay
	 * null, which writeString accepts.
	 */
	public TlmnJoinedTable(String title, String message) {
		this.message = message;
		this.title = title;
	}

	/**
	 * Parameters follow the same order as the parcel layout.
	 */
	public TlmnJoinedTable(String id, String message, String dateBegin,
			String dateEnd, String title) {
		this.id = id;
		this.message = message;
		this.dateBegin = dateBegin;
		this.dateEnd = dateEnd;
		this.title = title;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(message);
		dest.writeString(dateBegin);
		dest.writeString(dateEnd);
		dest.writeString(title);
	}

	public static final Parcelable.Creator<TlmnJoinedTable> CREATOR = new Creator<TlmnJoinedTable>() {
		public TlmnJoinedTable createFromParcel(Parcel in) {
			return new TlmnJoinedTable(in);
		}

		public TlmnJoinedTable[] newArray(int size) {
			return new TlmnJoinedTable[size];
		}
	};
}
