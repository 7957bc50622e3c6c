/*
 * A public, mutable holder of an item's id, name, price, quantity, expiry value and description,
 * all set by the constructor.
 */
package htg.beme.tienlen.data;

public class GameItem {
	public int id;
	public String name;
	public int price;
	public int quantity;
	public int expired;
	public String desc;

	public GameItem(int id, String name, int price, int quantity, int expired, String desc) {
		this.id = id;
		this.name = name;
		this.price = price;
		this.quantity = quantity;
		this.expired = expired;
		this.desc = desc;
	}
}
