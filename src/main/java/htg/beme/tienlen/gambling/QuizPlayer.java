/*
 * Holds one quiz table seat as public fields: identity, seat position, the host, ready and playing
 * flags, the current answer, points, balance and avatar info.
 */
package htg.beme.tienlen.gambling;

import htg.beme.tienlen.parceableobject.AvatarInfo;

public class QuizPlayer{
	public	String				username;
	public	int					id;
	public String				mobile = "";
	public	int					position;
	public	boolean				isHost = false;
	public	boolean				isReady = false;
	public	boolean				isPlaying = true;
	public	int					currentAnswer;
	public	int					currentPoint;
	public	long				balance;
	public	AvatarInfo			avtInfo;
	
	/**
	 * Sets every field except balance and avtInfo, which are left at 0 and null after
	 * construction.
	 */
	public QuizPlayer(String username, int id, String mobile, int position, boolean isHost, boolean isReady, boolean isPlaying, int answer, int point){
		this.id = id;
		this.mobile = mobile;
		this.username = username;
		this.position = position;
		this.isHost = isHost;
		this.isReady = isReady;
		this.isPlaying = isPlaying;
		this.currentAnswer = answer;
		this.currentPoint = point;
	}
}
