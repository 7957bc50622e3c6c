/*
 * Carries a username and password pair as a Parcelable. writeToParcel writes the username and then
 * the password, and the Parcel constructor reads them in that same order. Since both values are
 * strings, reversing either side would silently swap them rather than fail.
 */
package htg.beme.tienlen.parceableobject;

import android.os.Parcel;
import android.os.Parcelable;

public class RegDone implements Parcelable {

    public static final Creator<RegDone> CREATOR = new Creator<RegDone>() {
        @Override
        public RegDone createFromParcel(Parcel in) {
            return new RegDone(in);
        }

        @Override
        public RegDone[] newArray(int size) {
            return new RegDone[size];
        }
    };
    public String username;
    public String password;

    public RegDone(Parcel in) {
        username = in.readString();
        password = in.readString();
    }

    public RegDone(String username, String password) {
        this.username = username;
        this.password = password;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(username);
        out.writeString(password);
    }
}
