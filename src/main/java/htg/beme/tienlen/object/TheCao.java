/*
 * Holds id, res and isKm from the constructor, plus an isInvisible flag that starts false.
 */
package htg.beme.tienlen.object;

public class TheCao {
	public int id;
	public int res;
	public int isKm = 0;

	public boolean isInvisible = false;

	public TheCao(int idx, int mg, int ikm) {
		super();
		this.id = idx;
		this.res = mg;
		isKm = ikm;
	}
}
