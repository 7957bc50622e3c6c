package htg.beme.tienlen.animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

/**
 * Moves a view from one top-left position to another. It places the view by margins and animates
 * the offset, then commits the target margins when the animation ends. The view's layout params
 * must be RelativeLayout.LayoutParams.
 */
public class MyTranlateAnimation extends BaseAnimation {

	public int xFrom, yFrom, xTo, yTo;

	public MyTranlateAnimation(IAnimationListener listener, int xf, int yf, int xt, int yt, int duration, int dlStart, int dlAfter) {
		animationListener = listener;
		xFrom = xf;
		yFrom = yf;
		xTo = xt;
		yTo = yt;
		this.duration = duration;
		this.delayAfterDuration = dlAfter;
		this.delayStartDuration = dlStart;
	}

	@Override
	public void initAnimation(View v) {
		// Sets the start position in layout terms before the animation runs.
		RelativeLayout.LayoutParams par = (RelativeLayout.LayoutParams) v.getLayoutParams();
		par.leftMargin = xFrom;
		par.topMargin = yFrom;
		v.setLayoutParams(par);
	}

	@Override
	public void performAnimation(final View v) {
		// Offsets are relative to the start; for example, xFrom 100 and xTo 300 give a 200-pixel
		// move.
		Animation a = new TranslateAnimation(0, xTo - xFrom, 0, yTo - yFrom);
		a.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The drawn offset is cleared before the margins move to the target, so the view
				// stays at xTo, yTo in layout terms and not only as a drawn shift.
				v.clearAnimation();
				RelativeLayout.LayoutParams par = (RelativeLayout.LayoutParams) v.getLayoutParams();

				par.leftMargin = xTo;
				par.topMargin = yTo;
				v.setLayoutParams(par);

				if (animationListener != null) {
					animationListener.animationComplete(MyTranlateAnimation.this);
				}
			}
		});
		a.setStartOffset(delayStartDuration);
		a.setDuration(duration);
		v.startAnimation(a);
	}

}
