/*
 * Immutable record of one entry: an integer id, a message string and a date string, all fixed at
 * construction.
 */
package htg.beme.tienlen.adapter;

public class HoiDap {
	private int id;
	private String messanger;
	private String date;

	public HoiDap(int id, String messanger, String date) {
		this.id = id;
		this.messanger = messanger;
		this.date = date;
	}

	public int getId() {
		return id;
	}

	public String getMessanger() {
		return messanger;
	}

	public String getDate() {
		return date;
	}
}
