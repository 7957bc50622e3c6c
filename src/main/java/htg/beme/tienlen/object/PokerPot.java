/*
 * Holds a pot amount along with a position and a pot index.
 */
package htg.beme.tienlen.object;

public class PokerPot {
    public long money;

    public int position;
    public int potIndex;

    public PokerPot(int p, int idx, long m) {
        position = p;
        potIndex = idx;
        money = m;


    }
}
