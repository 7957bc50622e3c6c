/*
 * Records a username with a long time value, both given to the constructor.
 */
package htg.beme.tienlen.object;

public class MakeFriendInfo {
    public String username;
    public long time;
    public MakeFriendInfo(String username, long time){
        this.username = username;
        this.time = time;
    }
}
