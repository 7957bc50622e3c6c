/*
 * Describes another game entry. The constructor sets koin, title, message, image, url and pack,
 * while thumb stays null and the loaded and installed flags start false.
 */
package htg.beme.tienlen.object;

import android.graphics.drawable.Drawable;

public class OtherGame {
    public boolean loaded = false;
    public boolean installed = false;
    public int koin;
    public Drawable thumb;
    public String title;
    public String msg;
    public String image;
    public String url;
    public String pack;

    public OtherGame(int koin, String title, String msg, String image, String url, String pack) {
        super();
        this.koin = koin;
        this.title = title;
        this.msg = msg;
        this.image = image;
        this.url = url;
        this.pack = pack;
    }

}
