/*
 * Extends BasePlayer with lists of card ids and card views for several card groups, and lets a
 * player travel through an Android Parcel. writeToParcel calls the base writer and then writes six
 * lists in a fixed order. The Parcel constructor reads the base part and then the same six lists
 * in the same order. The two CardChanView lists are not written, so after unparcelling they are
 * left as the empty lists from their field initialisers.
 */
package htg.beme.tienlen.gambling;

import android.os.Parcel;
import android.os.Parcelable;

import htg.beme.tienlen.parceableobject.BasePlayer;
import htg.beme.tienlen.views.CardChanView;

import java.util.ArrayList;
import java.util.List;

public class ChanPlayer extends BasePlayer {
	public List<Integer> vIdCardRight = new ArrayList<>();
	public List<Integer> vIdCardOnhand = new ArrayList<>();
	public List<Integer> vIdCardLeft = new ArrayList<>();
	public List<Integer> vIdCardBoc = new ArrayList<>();
	public List<Integer> vIdCardChiu = new ArrayList<>();
	public List<CardChanView> vCardRight = new ArrayList<>();
	public List<CardChanView> vCardLeft = new ArrayList<>();
	public List<List<Integer>> vChan = new ArrayList<>();

	public ChanPlayer(String username, int id, String mobile, int position, boolean isHost, boolean isReady, boolean isPlaying) {
		super(username, id, mobile, position, isHost, isReady, isPlaying);
	}
	/**
	 * These reads must follow writeToParcel's order exactly; swapping any two would put one list's
	 * contents into another field.
	 */
	public ChanPlayer(Parcel in) {
		super(in);
		this.vIdCardRight = in.readArrayList(Integer.class.getClassLoader());
		this.vIdCardLeft = in.readArrayList(Integer.class.getClassLoader());
		this.vIdCardOnhand = in.readArrayList(Integer.class.getClassLoader());
		this.vChan = in.readArrayList(Integer.class.getClassLoader());
		this.vIdCardBoc = in.readArrayList(Integer.class.getClassLoader());
		this.vIdCardChiu = in.readArrayList(Integer.class.getClassLoader());
	}

	@Override
	public int describeContents() {
		return 0;
	}


	/**
	 * Lets Android rebuild a ChanPlayer from a Parcel through the Parcel constructor.
	 */
	public final static Parcelable.Creator<ChanPlayer> CREATOR = new Parcelable.Creator<ChanPlayer>() {
		@Override
		public ChanPlayer createFromParcel(Parcel in) {
			return new ChanPlayer(in);
		}

		@Override
		public ChanPlayer[] newArray(int size) {
			return new ChanPlayer[size];
		}
	};

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeList(this.vIdCardRight);
		dest.writeList(this.vIdCardLeft);
		dest.writeList(this.vIdCardOnhand);
		dest.writeList(this.vChan);
		dest.writeList(this.vIdCardBoc);
		dest.writeList(this.vIdCardChiu);
	}

}
