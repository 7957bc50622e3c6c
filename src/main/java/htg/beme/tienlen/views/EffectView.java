/*
 * Short-lived effect view placed in a RelativeLayout by margins, which animates itself and then
 * removes itself from the parent given at construction. flyIn shrinks the view from four times its
 * size while it spins, and when that ends it either schedules its removal one second later or
 * chains into shake. shake jitters the view and also removes it a second after it finishes. The
 * caller must add the view to that parent, because removal uses the stored reference and not
 * getParent().
 */
package htg.beme.tienlen.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import htg.beme.tienlen.util.KLog;

public class EffectView extends View {
	public int objectId;
	private ViewGroup parent;

	public EffectView(Context context, ViewGroup parent, int width, int height) {
		super(context);
		RelativeLayout.LayoutParams par = new RelativeLayout.LayoutParams(
				width, height);
		setLayoutParams(par);
		this.parent = parent;
	}

	/**
	 * The int cast truncates the coordinates, so x = 10.7 gives a left margin of 10. Re-setting
	 * the params makes the new margins take effect in the next layout.
	 */
	public void setPosition(float x, float y) {
		RelativeLayout.LayoutParams par = (RelativeLayout.LayoutParams) getLayoutParams();
		par.leftMargin = (int) x;
		par.topMargin = (int) y;
		this.setLayoutParams(par);
	}

	public void shake(int duration) {
		// The CycleInterpolator with 10 cycles runs the 0-to-4 px offset through a sine, so over
		// the duration the view swings up to 4 px either way ten times.
		Animation aTranslate = new TranslateAnimation(0, 4, 0, 4);
		aTranslate.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Clears the finished animation so the view is at rest for the second it stays
				// visible before removal.
				EffectView.this.clearAnimation();
				postDelayed(new Runnable() {
					@Override
					public void run() {
						parent.removeView(EffectView.this);
					}
				}, 1000);
			}
		});
		aTranslate.setDuration(duration);
		aTranslate.setInterpolator(new CycleInterpolator((float) 10.0));
		startAnimation(aTranslate);
	}

	/**
	 * The flag is read only inside the end listener, which is why it is final.
	 */
	public void flyIn(int duration, final boolean shakeAfterCompeted) {
		// Passing true makes the scale and rotate children share the set's interpolator.
		AnimationSet aniSet = new AnimationSet(true);
		// Fly in
		Animation aScale = new ScaleAnimation(4, 1, 4, 1, Animation.RELATIVE_TO_SELF,
				0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		aScale.setDuration(duration);
		aScale.initialize(getWidth(), getHeight(), parent.getWidth(),
				parent.getHeight());
		aScale.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				EffectView.this.clearAnimation();
				KLog.log("------ Animation done");
				if (!shakeAfterCompeted) {
					postDelayed(new Runnable() {
						@Override
						public void run() {
							parent.removeView(EffectView.this);
						}
					}, 1000);
				} else {
					// The fixed 800 ms shake does its own delayed removal, so this branch
					// schedules none.
					shake(800);
				}
			}
		});
		// Rotate
		Animation aRotate = new RotateAnimation(0, 360 * 5, Animation.RELATIVE_TO_SELF,
				0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		aRotate.setDuration(duration);
		aniSet.addAnimation(aScale);
		aniSet.addAnimation(aRotate);
		startAnimation(aniSet);
	}
}
