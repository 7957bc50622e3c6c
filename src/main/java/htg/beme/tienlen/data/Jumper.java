/*
 * Records a player's name, a column and row position, and a balance.
 */
package htg.beme.tienlen.data;

public class Jumper {
	public String userName;
	public int col;
	public int row;
	public int balance;

	public Jumper(String userName, int col,int row, int balance) {
		super();
		this.userName = userName;
		this.col = col;
		this.row = row;
		this.balance = balance;
	}

	@Override
	public String toString() {
		// Puts two dashes between col and row, so ("a", 3, 5, 100) prints as "a-3--5-100".
		return userName + "-" + col + "-" +"-" + row + "-" + balance;
	}
}
