/*
 * Extends BasePlayer with an isUpbo flag, a to amount, a card-id Vector and a play state. Only to
 * and isUpbo are parceled. writeToParcel appends them after the base block, and the Parcel
 * constructor reads them back in that order after super(in). As a result, vShowCardId comes back
 * null and playState comes back 0.
 */
package htg.beme.tienlen.parceableobject;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Vector;

public class LiengPlayer extends BasePlayer {
    public static final Creator<LiengPlayer> CREATOR = new Creator<LiengPlayer>() {
        @Override
        public LiengPlayer createFromParcel(Parcel in) {
            return new LiengPlayer(in);
        }

        @Override
        public LiengPlayer[] newArray(int size) {
            return new LiengPlayer[size];
        }
    };
    public boolean isUpbo;
    public Vector vShowCardId;
    public int playState = 0; // Luu trang thai game
    public long to = 0;

    public LiengPlayer(Parcel in) {
        super(in);
        to = in.readLong();
        isUpbo = in.readByte() == 1;

    }

    public LiengPlayer(final String name, final int id, final String mobi, final int pos, boolean isHost, boolean isReady, boolean isPlaying) {
        super(mobi, pos, mobi, pos, isPlaying, isPlaying, isPlaying);
        // These assignments overwrite what super set, so the fields end up holding this
        // constructor's own arguments. srvposition keeps the pos value that super gave it.
        this.id = id;
        this.mobile = mobi;
        this.username = name;
        this.position = pos;
        this.isHost = isHost;
        this.isReady = isReady;
        this.isPlaying = isPlaying;
        avtInfo = new AvatarInfo(1, new ArrayList<Integer>());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(to);
        dest.writeByte((byte) (isUpbo ? 1 : 0));
    }
}
