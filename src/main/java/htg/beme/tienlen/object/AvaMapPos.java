/*
 * Pairs an AvatarPokerView with an integer position, both set once by the constructor.
 */
package htg.beme.tienlen.object;

import htg.beme.tienlen.views.AvatarPokerView;

public class AvaMapPos {
    public int pos;
    public AvatarPokerView avatar;

    public AvaMapPos(AvatarPokerView ava, int p) {
        this.avatar = ava;
        this.pos = p;
    }
}
