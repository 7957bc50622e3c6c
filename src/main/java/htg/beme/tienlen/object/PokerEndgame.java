/*
 * Stores per-player money values by index. Both constructors copy real into both realmoney and
 * balance. The first constructor also sets turn and leaves isWin false. The second sets isWin and
 * leaves turn at 0. username starts as an empty string.
 */
package htg.beme.tienlen.object;

public class PokerEndgame {
    public int index;
    public long winmoney;
    public long pokermoney;
    public long realmoney;
    public String username = "";
    public long balance;
    public boolean isWin = false;
    public int turn;

    public PokerEndgame(int _index, int _turn, long _win, long real, long poker) {
        this.index = _index;
        this.winmoney = _win;
        this.pokermoney = poker;
        this.realmoney = real;
        balance = real;
        turn = _turn;
    }

    public PokerEndgame(int _index, long real, long poker, boolean isWinner, long win) {
        this.index = _index;
        this.pokermoney = poker;
        this.realmoney = real;
        balance = real;
        isWin = isWinner;
        winmoney = win;

    }

}
