/*
 * Holds one Phom player's card lists on top of the BasePlayer fields and moves the player through
 * an Android Parcel. writeToParcel writes the base fields first and then the four lists. CREATOR
 * rebuilds a player through the Parcel constructor, which reads the lists back in the same order.
 */
package htg.beme.tienlen.gambling;

import android.os.Parcel;
import android.os.Parcelable;

import htg.beme.tienlen.parceableobject.BasePlayer;

import java.util.ArrayList;
import java.util.List;

public class PhomPlayer extends BasePlayer{

	public	List<Integer>				vIdCardDrop = new ArrayList<Integer>();
	public	List<Integer>				vIdCardOnhand = new ArrayList<Integer>();
	public	List<Integer>				vIdCardCatched = new ArrayList<Integer>();
	public	List<List<Integer>>			vPhom = new ArrayList<List<Integer>>();

	public PhomPlayer(String username, int id, String mobile, int position, boolean isHost, boolean isReady, boolean isPlaying) {
		super(username, id, mobile, position, isHost, isReady, isPlaying);
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int arg1) {
		super.writeToParcel(out, arg1);
		out.writeList(vIdCardDrop);
		out.writeList(vIdCardCatched);
		out.writeList(vIdCardOnhand);		
		out.writeList(vPhom);
	}
	
	public static final Parcelable.Creator<PhomPlayer> CREATOR = new Parcelable.Creator<PhomPlayer>()
	{
		public PhomPlayer createFromParcel(Parcel in)
		{
			return new PhomPlayer(in);
		}

		public PhomPlayer[] newArray(int size)
		{
			return new PhomPlayer[size];
		}
	};
	
	/**
	 * Reads the base fields first, then the lists in write order. Changing the order on only one
	 * side hands every later list the wrong contents.
	 */
	public PhomPlayer(Parcel in){
		super(in);
		vIdCardDrop = in.readArrayList(Integer.class.getClassLoader());
		vIdCardCatched = in.readArrayList(Integer.class.getClassLoader());
		vIdCardOnhand = in.readArrayList(Integer.class.getClassLoader());
		vPhom = in.readArrayList(Integer.class.getClassLoader());
	}
}
