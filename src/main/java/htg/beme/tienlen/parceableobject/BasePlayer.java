/*
 * Holds the seat and account state shared by BacayPlayer and LiengPlayer, and parcels it.
 * writeToParcel writes the avatar info first, then flags, strings, ints and longs in a fixed
 * order, and the Parcel constructor reads the same sequence back. Subclasses append their own
 * fields after this block, so both sequences must stay in step. The plain constructor puts
 * position and srvposition on the same seat and gives the player a fresh AvatarInfo.
 */
package htg.beme.tienlen.parceableobject;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class BasePlayer implements Parcelable {

    public static final Creator<BasePlayer> CREATOR = new Creator<BasePlayer>() {
        @Override
        public BasePlayer createFromParcel(Parcel in) {
            return new BasePlayer(in);
        }

        @Override
        public BasePlayer[] newArray(int size) {
            return new BasePlayer[size];
        }
    };
    /**
     * writeToParcel calls avtInfo.writeToParcel directly, so this must be non-null before the
     * player is parceled.
     */
    public AvatarInfo avtInfo;
    public int quiter;
    public int outTable;
    public String mobile;
    public String username;
    public String screen_name = "";
    public int id;
    public int position; //Position setLayout view
    public int newposition; //Position sau khi các player đã được đổi lên trí đầu tiên
    public int srvposition; // Position setLayout server
    public long balance;
    public int gender;
    public long blind = 0;
    public String imgAvatar;
    public boolean hasAvatar = false;
    public boolean isHost = false;
    public boolean isReady = false;
    public boolean isPlaying = false;

    public String desc;


    public BasePlayer(Parcel in) {
        // AvatarInfo is read through its CREATOR and not through readParcelable, because
        // writeToParcel writes it inline with no class name in front. The read and the write must
        // stay paired this way.
        avtInfo = AvatarInfo.CREATOR.createFromParcel(in);
        isPlaying = in.readByte() == 1;
        isHost = in.readByte() == 1;
        isReady = in.readByte() == 1;
        mobile = in.readString();
        username = in.readString();
        screen_name = in.readString();
        id = in.readInt();
        position = in.readInt();
        newposition = in.readInt();
        srvposition = in.readInt();
        balance = in.readLong();
        gender = in.readInt();
        blind = in.readLong();
        imgAvatar = in.readString();
        hasAvatar = in.readByte() == 1;
        quiter = in.readInt();
        desc = in.readString();
        outTable = in.readInt();
    }

    public BasePlayer(final String name, final int id, final String mobi, final int pos, boolean isHost, boolean isReady, boolean isPlaying) {
        super();
        this.id = id;
        this.mobile = mobi;
        this.username = name;
        this.position = pos;
        // Server and view positions start equal, while newposition is left at 0 here.
        this.srvposition = pos;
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
        avtInfo.writeToParcel(dest, flags);
        dest.writeByte((byte) (isPlaying ? 1 : 0));
        dest.writeByte((byte) (isHost ? 1 : 0));
        dest.writeByte((byte) (isReady ? 1 : 0));
        dest.writeString(mobile);
        dest.writeString(username);
        dest.writeString(screen_name);
        dest.writeInt(id);
        dest.writeInt(position);
        dest.writeInt(newposition);
        dest.writeInt(srvposition);
        dest.writeLong(balance);
        dest.writeInt(gender);
        dest.writeLong(blind);
        dest.writeString(imgAvatar);
        dest.writeByte((byte) (hasAvatar ? 1 : 0));
        dest.writeInt(quiter);
        dest.writeString(desc);
        dest.writeInt(outTable);
    }
}
