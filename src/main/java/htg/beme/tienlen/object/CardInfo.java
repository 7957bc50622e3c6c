/*
 * Holds a card id together with a second integer, goc, as public fields.
 */
package htg.beme.tienlen.object;

public class CardInfo {
    public int cardId;
    public int goc;

    public CardInfo(int i, int g) {
        cardId = i;
        goc = g;
    }

}
