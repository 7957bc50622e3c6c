package htg.beme.tienlen.gambling;

import htg.beme.tienlen.parceableobject.AvatarInfo;

import java.util.ArrayList;
import java.util.Vector;

public class BacayPlayer {
	public int id = 0;
	public String mobile = "";
	public String username = "";
	public int position = -1;	//	Vi tri player ngoi acai ban
	public AvatarInfo avtInfo = null;	//	Avatar cua player nay
	public boolean isHost = false;	//	Co phai la host cua phong khong?
	public boolean isReady = false;	//	Player da san sang choi chua
	public boolean isPlaying = false;	//	trang thai player nay co choi hay khong
	public int blind = 0;
	public int balance;

	public Vector vShowCardId = new Vector();
	
	public BacayPlayer(String  name, int id, String mobile, int position, boolean isHost, boolean isReady, boolean isPlaying) {
		this.id = id;
		this.mobile = mobile;
		this.username = name;
		this.position = position;
		this.isHost = isHost;
		this.isReady = isReady;
		this.isPlaying = isPlaying;

		avtInfo = new AvatarInfo(1, new ArrayList<Integer>());
	}
}
