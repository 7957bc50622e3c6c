/*
 * Carries one mission entry. The constructor sets id, koin, status, title, message and action.
 * thumb, image, loaded, statusLoginFb and noti start at their defaults: null, null, false, 0 and
 * 0.
 */
package htg.beme.tienlen.object;

import android.graphics.drawable.Drawable;

public class Mission2 {
    public int id;
    public int koin;
    public Drawable thumb;
    public String title;
    public String msg;
    public int status;
    public String action;
    public String image = null;
    public boolean loaded = false;
    public int statusLoginFb = 0;
    public int noti;


    public Mission2(int id, int koin, int status, String title, String msg, String action) {
        super();
        this.id = id;
        this.koin = koin;
        this.status = status;
        this.title = title;
        this.msg = msg;
        this.action = action;
    }
}
