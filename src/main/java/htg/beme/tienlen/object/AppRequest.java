/*
 * Holds one request record as public fields and lets it be written to and rebuilt from an Android
 * Parcel through CREATOR. writeToParcel writes two flag bytes and then seven strings, and the
 * Parcel constructor reads them back in that same order. The avatar Drawable is never written, so
 * a copy rebuilt from a Parcel has a null avatar until setAvatar is called.
 */
package htg.beme.tienlen.object;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

public class AppRequest implements Parcelable {

    public static final Creator<AppRequest> CREATOR = new Creator<AppRequest>() {
        @Override
        public AppRequest createFromParcel(Parcel in) {
            return new AppRequest(in);
        }

        @Override
        public AppRequest[] newArray(int size) {
            return new AppRequest[size];
        }
    };
    public boolean checked;
    public boolean loading = false;
    public Drawable avatar;
    public String request_id;
    public String fb_id;
    public String name;
    public String data;
    public String created_time;
    public String action;
    public String message;

    public AppRequest() {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, and each flag is true only when
     * its byte is 1. Reordering either side would shift every value that follows.
     */
    public AppRequest(Parcel in) {
        checked = in.readByte() == 1;
        loading = in.readByte() == 1;
        request_id = in.readString();
        fb_id = in.readString();
        name = in.readString();
        data = in.readString();
        created_time = in.readString();
        action = in.readString();
        message = in.readString();
    }

    public Drawable getAvatar() {
        return avatar;
    }

    public void setAvatar(Drawable avatar) {
        this.avatar = avatar;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (checked ? 1 : 0));
        dest.writeByte((byte) (loading ? 1 : 0));
        dest.writeString(request_id);
        dest.writeString(fb_id);
        dest.writeString(name);
        dest.writeString(data);
        dest.writeString(created_time);
        dest.writeString(action);
        dest.writeString(message);
    }
}
