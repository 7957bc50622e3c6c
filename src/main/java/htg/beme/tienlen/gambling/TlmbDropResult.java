package htg.beme.tienlen.gambling;

import java.util.Vector;

public class TlmbDropResult {
	public	String 		username;
	public	Vector		vCardId;
	public	int			cardLeft = 0;
	public 	int			position;
	public 	boolean		penalty = false;
	public	String 		turn;
	public	long		realWinMoney;	//ket qua thuc te
	public	long		winMoney = 0;		//Ung voi so lan no_cong
	public	long		winBalance;
	public	long		looseBalance;
	public	String		looseUser;
}
