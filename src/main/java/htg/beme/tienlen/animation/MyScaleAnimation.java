/*
 * Scales a view uniformly between two factors about its own centre as one queued step. It starts
 * the platform animation and reports its end to the listener.
 */
package htg.beme.tienlen.animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

public class MyScaleAnimation extends BaseAnimation {

	/**
	 * Multiples of the view's real size; for example, 2 to 1 starts at double size and shrinks to
	 * normal.
	 */
	public float scaleFrom, scaleTo;

	public MyScaleAnimation(IAnimationListener listener, float sF, float sT, int duration, int dlStart, int dlAfter) {
		animationListener = listener;
		scaleFrom = sF;
		scaleTo = sT;
		this.duration = duration;
		this.delayAfterDuration = dlAfter;
		this.delayStartDuration = dlStart;
	}

	@Override
	public void initAnimation(View v) {

	}

	@Override
	public void performAnimation(final View v) {
		// Pivots of 0.5 relative to the view keep it centred while it grows or shrinks.
		Animation aScale = new ScaleAnimation(scaleFrom, scaleTo, scaleFrom, scaleTo, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		aScale.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (animationListener != null) {
					animationListener.animationComplete(MyScaleAnimation.this);
				}
			}
		});
		// Keeps the final scale after the end; with scaleTo 1 the view rests at its laid-out size.
		aScale.setFillAfter(true);
		aScale.setStartOffset(delayStartDuration);
		aScale.setDuration(duration);
		v.startAnimation(aScale);
	}

}
