/*
 * Carries a gender value and a list of avatar ids through Android Parcels. writeToParcel writes
 * the gender int and then the list, and the Parcel constructor reads them back in that same order.
 * The two must change together.
 */
package htg.beme.tienlen.parceableobject;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class AvatarInfo implements Parcelable {
	public int gender;
	public ArrayList<Integer> avatarIds = new ArrayList<Integer>();

	public AvatarInfo(int gender, ArrayList<Integer> avatarIds) {
		this.gender = gender;
		this.avatarIds = avatarIds;
	}

	public AvatarInfo(Parcel in) {
		gender = in.readInt();
		// readArrayList builds a new list, which replaces the empty one from the field
		// initializer.
		avatarIds = in.readArrayList(Integer.class.getClassLoader());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(gender);
		dest.writeList(avatarIds);
	}

	public static final Parcelable.Creator<AvatarInfo> CREATOR = new Creator<AvatarInfo>() {
		public AvatarInfo createFromParcel(Parcel in) {
			return new AvatarInfo(in);
		}

		public AvatarInfo[] newArray(int size) {
			return new AvatarInfo[size];
		}
	};
}
