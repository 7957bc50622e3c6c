/*
 * Animation listener for a two-view flip: when the animation ends it posts a SwapViews task onto
 * image1's message queue instead of swapping inside the callback. The task carries the
 * current-side flag, both views and the optional OnFlipDone callback. The three-argument
 * constructor leaves flipDone null.
 */
package htg.beme.tienlen.activity.flip3d;

import android.view.View;
import android.view.animation.Animation;

public final class DisplayNextView implements Animation.AnimationListener {
	private boolean mCurrentView;
	View image1;
	View image2;
	OnFlipDone flipDone;

	public DisplayNextView(boolean currentView, View image1, View image2) {
		mCurrentView = currentView;
		this.image1 = image1;
		this.image2 = image2;
	}

	public DisplayNextView(boolean currentView, View image1, View image2,
			OnFlipDone flipDone) {
		this(currentView, image1, image2);
		this.flipDone = flipDone;
	}

	public void onAnimationStart(Animation animation) {
	}

	public void onAnimationEnd(Animation animation) {
		image1.post(new SwapViews(mCurrentView, image1, image2, flipDone));
	}

	public void onAnimationRepeat(Animation animation) {
	}
}
