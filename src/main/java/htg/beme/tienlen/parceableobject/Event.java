/*
 * Parcelable pair of title and message strings. Both are written title first and read back in the
 * same order, so the Parcel constructor and writeToParcel must change together. CREATOR rebuilds
 * instances through the Parcel constructor.
 */
package htg.beme.tienlen.parceableobject;

import android.os.Parcel;
import android.os.Parcelable;

public class Event implements Parcelable {
	public String title;
	public String message;

	public Event(Parcel in) {
		this.title = in.readString();
		this.message = in.readString();
	}

	public Event(String title, String message) {
		this.title = title;
		this.message = message;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(title);
		dest.writeString(message);
	}

	public static final Parcelable.Creator<Event> CREATOR = new Creator<Event>() {
		public Event createFromParcel(Parcel in) {
			return new Event(in);
		}

		public Event[] newArray(int size) {
			return new Event[size];
		}
	};
}
