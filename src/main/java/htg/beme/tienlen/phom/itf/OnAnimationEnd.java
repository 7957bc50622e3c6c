/*
 * Declares one callback that receives the View whose animation ended.
 */
package htg.beme.tienlen.phom.itf;

import android.view.View;

public interface OnAnimationEnd {
	public void onAnimationEnd(View view);
}
