/*
 * Holds one selectable bet option: an id, a display name, a selected flag and a tap count.
 */
package htg.beme.tienlen.data;

public class XuongU {
	// ids 4, 9, 14, 24, 29 start a run of 5 ids: id + count - 1 is the bet sent
	private static final int MAX_COUNT = 5;
	private int id;
	private String name;
	private boolean selected;
	private int count;

	public XuongU(int id, String name, boolean selected, int count) {
		this.id = id;
		this.name = name;
		this.selected = selected;
		this.count = count;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public int getCount() {
		return count;
	}

	/**
	 * Adds one per call up to MAX_COUNT. From 4, one call gives 5, and further calls leave it at
	 * 5.
	 */
	public void setCount() {
		if (count < MAX_COUNT)
			count++;
	}

	/**
	 * Puts count back to 0, so the next setCount makes it 1.
	 */
	public void resetCount() {
		count = 0;
	}
}
