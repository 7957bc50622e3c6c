/*
 * Holds one shared store of avatar and game-item lists, reached through getInstance(), which
 * creates it lazily on the first call. Callers fill the lists with initData and setListGameItem,
 * then look avatars up by id.
 */
package htg.beme.tienlen.data;

import htg.beme.tienlen.proto.Avatar;
import java.util.Vector;

public class AvatarDb {
	private static AvatarDb instance;
	private Vector vAvatar = new Vector();
	public Vector vGameItem = new Vector();
	/**
	 * Starts at 1 and is shared by every caller of getNextAvatarIndex.
	 */
	private static int avatarIndex = 1;
	public static AvatarDb getInstance(){
		if(instance==null)
			instance=new AvatarDb();
		return instance;
	}
	private AvatarDb(){
		
	}
	/**
	 * Increments before taking the modulus, so the first call returns 2, later calls count up to
	 * 17, and the following calls return 0, 1, 2 and so on.
	 */
	public static int getNextAvatarIndex(){
		avatarIndex++;
		return avatarIndex%18;
	}
	public void setListGameItem(Vector vItem){
		vGameItem = vItem;
	}
	public void initData(Vector vAvt){
		vAvatar = vAvt;
	}
	public Vector getAllAvatar(){
		return vAvatar;
	}
	/**
	 * Scans for a matching id and, when none matches, returns the first avatar as a default, so
	 * the list is expected to be non-empty; it returns null only when the list reference is null.
	 */
	public Avatar getAvatar(int avtId){
		Avatar avt;
		if(vAvatar!=null){
			for (int i = 0; i < vAvatar.size(); i++) {
				 avt  = (Avatar)vAvatar.elementAt(i);
				if(avt.getId()==avtId)
					return avt;
			}
			avt  = (Avatar)vAvatar.elementAt(0);
			return avt;
		}else
			return null;
	}
	public Avatar getEmptyAvatar(){
		return (Avatar)vAvatar.elementAt(0);
	}
}
