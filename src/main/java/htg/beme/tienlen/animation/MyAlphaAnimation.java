/*
 * Fades a view between two alpha values as one queued step. It builds a platform AlphaAnimation
 * with the stored start offset and duration, and tells its listener when the animation ends.
 */
package htg.beme.tienlen.animation;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class MyAlphaAnimation extends BaseAnimation {

	/**
	 * Opacity bounds in the range 0 to 1, where 0 is invisible.
	 */
	public float alphaFrom, alphaTo;

	public MyAlphaAnimation(IAnimationListener listener, float aF, float aT, int duration, int dlStart, int dlAfter) {
		animationListener = listener;
		alphaFrom = aF;
		alphaTo = aT;
		this.duration = duration;
		this.delayAfterDuration = dlAfter;
		this.delayStartDuration = dlStart;
	}

	/**
	 * Nothing needs setting up, because alpha is animated on the view as drawn.
	 */
	@Override
	public void initAnimation(View v) {

	}

	@Override
	public void performAnimation(final View v) {
		Animation alphaAnimation = new AlphaAnimation(alphaFrom, alphaTo);
		alphaAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (animationListener != null) {
					animationListener.animationComplete(MyAlphaAnimation.this);
				}
			}
		});
		// Keeps the final alpha after the end, so a view faded to 0 stays invisible until it is
		// removed.
		alphaAnimation.setFillAfter(true);
		alphaAnimation.setStartOffset(delayStartDuration);
		alphaAnimation.setDuration(duration);
		v.startAnimation(alphaAnimation);
	}

}
