/*
 * Pairs a title string with a bitmap icon for one notification row.
 */
package htg.beme.tienlen.adapter;

import android.graphics.Bitmap;

public class Notify {
	public String title;
	public Bitmap icon;

	public Notify(String title, Bitmap icon) {
		this.title = title;
		this.icon = icon;
	}
}
