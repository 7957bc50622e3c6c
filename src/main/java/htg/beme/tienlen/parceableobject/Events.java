/*
 * Wraps a list of Event objects so it can travel through a Parcel as one value. writeList stores
 * each Event, and the Parcel constructor reads them back into a new list.
 */
package htg.beme.tienlen.parceableobject;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Events implements Parcelable {
	private List<Event> lstEvent = new ArrayList<Event>();

	public Events(Parcel in) {
		// Event's class loader lets the Parcel find Event's CREATOR when it rebuilds each element.
		lstEvent = in.readArrayList(Event.class.getClassLoader());
	}

	public Events(List<Event> lstEvent) {
		this.lstEvent = lstEvent;
	}

	public List<Event> getEvents() {
		return lstEvent;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeList(lstEvent);
	}

	public static final Parcelable.Creator<Events> CREATOR = new Creator<Events>() {
		public Events createFromParcel(Parcel in) {
			return new Events(in);
		}

		public Events[] newArray(int size) {
			return new Events[size];
		}
	};
}
