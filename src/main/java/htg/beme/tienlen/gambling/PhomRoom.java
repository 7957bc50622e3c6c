/*
 * Holds one Phom room listing as public fields copied straight from the constructor: id, name,
 * online, limit, type and the minimum and maximum blind.
 */
package htg.beme.tienlen.gambling;

public class PhomRoom{
	public	int	id;
	public	String name;
	public	int online;
	public	int limit;
	public	String type;
	public	int minBlind;
	public	int maxBlind;
	
	public PhomRoom(int id, String name, int onl, int limit, String type, int minBlind, int maxBlind){
		this.id = id;
		this.name = name;
		this.online = onl;
		this.limit = limit;
		this.type = type;
		this.minBlind = minBlind;
		this.maxBlind = maxBlind;
	}
}
