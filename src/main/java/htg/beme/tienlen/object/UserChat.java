/*
 * Holds a username, a message and a newchat flag, all set by the constructor.
 */
package htg.beme.tienlen.object;

public class UserChat {
    public String username;
    public String message;
    public boolean newchat = false;


    public UserChat(String username, String message, boolean newchat) {
        super();
        this.username = username;
        this.newchat = newchat;
        this.message = message;

    }

}
