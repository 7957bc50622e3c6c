/*
 * Holds one Tien Len seat as public fields: identity, position, the host, ready and playing flags,
 * cards left, balance, blind and avatar info.
 */
package htg.beme.tienlen.gambling;

import htg.beme.tienlen.parceableobject.AvatarInfo;

import java.util.ArrayList;

public class TienlenMbPlayer{
	public	String				username;
	public	int					id;
	public String				mobile = "";
	public	int					position;
	public	boolean				isHost = false;
	public	boolean				isReady = false;
	public	boolean				isPlaying = false;
	public	int					numCardLeft = 0;
	public	int					balance;
	public	int					blind = 0;
	public	AvatarInfo			avtInfo;
	
	public TienlenMbPlayer(String name, int id, String mobile, int position, boolean isHost, boolean isReady, boolean isPlaying){
		this.id = id;
		this.mobile = mobile;
		this.username = name;
		this.position = position;
		this.isHost = isHost;
		this.isReady = isReady;
		this.isPlaying = isPlaying;
		
		// Gives each new player a default AvatarInfo built from 1 and an empty list, so avtInfo
		// starts out set rather than null. Balance is not set here and stays 0.
		this.avtInfo = new AvatarInfo(1, new ArrayList<Integer>());
	}
}
