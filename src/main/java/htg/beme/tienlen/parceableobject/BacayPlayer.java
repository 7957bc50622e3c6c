/*
 * Extends BasePlayer with card ids, a round-bet flag, poker money and poker status, and parcels
 * them after the base fields. writeToParcel first lets BasePlayer write its block, then appends
 * the card list, the flag, the long and the int. The Parcel constructor calls super(in) first and
 * then reads the same four values in that order.
 */
package htg.beme.tienlen.parceableobject;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class BacayPlayer extends BasePlayer {

    public static final Creator<BacayPlayer> CREATOR = new Creator<BacayPlayer>() {
        @Override
        public BacayPlayer createFromParcel(Parcel in) {
            return new BacayPlayer(in);
        }

        @Override
        public BacayPlayer[] newArray(int size) {
            return new BacayPlayer[size];
        }
    };
    public boolean hasRoundBet = false;
    public ArrayList<Integer> vShowCardId = new ArrayList<Integer>();
    public long pokerMoney;
    public int pokerStatus;

    public BacayPlayer(Parcel in) {
        super(in);
        // readArrayList builds a new list, so after unparceling vShowCardId is a separate
        // ArrayList and not the default one. Its Integer elements are read back as boxed values.
        vShowCardId = in.readArrayList(Integer.class.getClassLoader());
        hasRoundBet = in.readByte() == 1;
        pokerMoney = in.readLong();
        pokerStatus = in.readInt();
    }

    public BacayPlayer(final String name, final int id, final String mobi, final int pos, boolean isHost, boolean isReady, boolean isPlaying, ArrayList<Integer> cId) {
        super(name, id, mobi, pos, isHost, isReady, isPlaying);
        vShowCardId = cId;
        avtInfo = new AvatarInfo(1, new ArrayList<Integer>());

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeList(vShowCardId);
        dest.writeByte((byte) (hasRoundBet ? 1 : 0));
        dest.writeLong(pokerMoney);
        dest.writeInt(pokerStatus);
    }
}
