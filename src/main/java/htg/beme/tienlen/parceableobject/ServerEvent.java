/*
 * Carries one server event as a type code, a content string and a tag. It parcels these as content
 * first, then type, then tag. The Parcel constructor reads them in that same order. This order
 * differs from the main constructor, which takes the type first, so the parcel order must be kept
 * exactly as written on both sides.
 */
package htg.beme.tienlen.parceableobject;

import android.os.Parcel;
import android.os.Parcelable;

public class ServerEvent implements Parcelable {
    public static final Creator<ServerEvent> CREATOR = new Creator<ServerEvent>() {
        @Override
        public ServerEvent createFromParcel(Parcel in) {
            return new ServerEvent(in);
        }

        @Override
        public ServerEvent[] newArray(int size) {
            return new ServerEvent[size];
        }
    };
    public int eventType;
    public String content;
    public String tag;

    public ServerEvent(final int evtT, final String e, final String tag) {
        content = e;
        eventType = evtT;
        this.tag = tag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
        dest.writeInt(eventType);
        dest.writeString(tag);
    }

    public ServerEvent(Parcel in) {
        content = in.readString();
        eventType = in.readInt();
        tag = in.readString();
    }
}
