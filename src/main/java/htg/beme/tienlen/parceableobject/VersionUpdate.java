/*
 * Parcelable notice holding message text, a wap string and an action code. They are written and
 * read back in that order.
 */
package htg.beme.tienlen.parceableobject;

import android.os.Parcel;
import android.os.Parcelable;

public class VersionUpdate implements Parcelable {
	/**
	 * The empty-string and 0 defaults apply to instances from the no-argument constructor.
	 */
	public String message = "";
	public String wap = "";
	public int action = 0;

	public VersionUpdate() {
	}

	public VersionUpdate(Parcel in) {
		message = in.readString();
		wap = in.readString();
		action = in.readInt();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(message);
		dest.writeString(wap);
		dest.writeInt(action);
	}

	public static final Parcelable.Creator<VersionUpdate> CREATOR = new Creator<VersionUpdate>() {
		public VersionUpdate createFromParcel(Parcel in) {
			return new VersionUpdate(in);
		}

		public VersionUpdate[] newArray(int size) {
			return new VersionUpdate[size];
		}
	};
}
