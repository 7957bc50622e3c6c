/*
 * A callback interface that reports the end of an animation together with the View it ran on.
 */
package htg.beme.tienlen.views;

import android.view.View;

public interface OnAnimationEnd {
	public void onAnimationEnd(View view);
}
