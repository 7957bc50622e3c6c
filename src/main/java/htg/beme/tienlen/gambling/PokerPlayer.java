/*
 * Extends BasePlayer with poker seat state (money, status, positions, animation, blinds and cards)
 * plus an avatar Drawable, and moves a player through an Android Parcel. writeToParcel appends the
 * extra fields after the base fields. The Parcel constructor, reached through CREATOR, reads them
 * back in the same order. The ava Drawable is never written, so a player rebuilt from a Parcel has
 * ava set to null.
 */
package htg.beme.tienlen.gambling;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

import htg.beme.tienlen.parceableobject.BasePlayer;

import java.util.ArrayList;

public class PokerPlayer extends BasePlayer {
	public long pokerMoney;
	public int pokerStatus;
	public int newPosition;
	public int currentPosition;
	public int currentAnimation;
	public long smallBlind;
	public long bigBlind;
	public long currentBlind;
	public Drawable ava;
	public ArrayList<Integer> cards;
	
	public PokerPlayer(String username, int id, String mobile, int position, boolean isHost, boolean isReady, boolean isPlaying) {
		super(username, id, mobile, position, isHost, isReady, isPlaying);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int arg1) {
		super.writeToParcel(out, arg1);
		out.writeLong(pokerMoney);
		out.writeInt(pokerStatus);
		out.writeInt(newPosition);
		out.writeInt(currentPosition);
		out.writeInt(currentAnimation);
		out.writeLong(smallBlind);
		out.writeLong(bigBlind);
		out.writeLong(currentBlind);
		out.writeList(cards);
	}

	public static final Parcelable.Creator<PokerPlayer> CREATOR = new Parcelable.Creator<PokerPlayer>() {
		public PokerPlayer createFromParcel(Parcel in) {
			return new PokerPlayer(in);
		}

		public PokerPlayer[] newArray(int size) {
			return new PokerPlayer[size];
		}
	};

	/**
	 * Each read must match the write order and width in writeToParcel: one long, four ints, three
	 * longs, then the cards list. For example, reading an int where a long was written shifts
	 * every field after it.
	 */
	public PokerPlayer(Parcel in){
		super(in);
		pokerMoney = in.readLong();
		pokerStatus = in.readInt();
		newPosition = in.readInt();
		currentPosition = in.readInt();
		currentAnimation = in.readInt();
		smallBlind = in.readLong();
		bigBlind = in.readLong();
		currentBlind = in.readLong();
		cards = in.readArrayList(Integer.class.getClassLoader());
	}
}
