/*
 * Callback that reports a view together with its new width and height.
 */
package htg.beme.tienlen.activity.itf;

import android.view.View;

public interface OnSizeChangeListener {
	public void onSizeChange(View v, int w, int h);
}
