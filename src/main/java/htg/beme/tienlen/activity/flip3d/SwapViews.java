/*
 * Swaps which of two views is visible at a 3D flip's midpoint and starts a Flip3dAnimation that
 * turns the shown view from edge-on back to flat. mIsFirstView picks the direction, and an
 * optional OnFlipDone hears when the flip to the second view ends.
 */
package htg.beme.tienlen.activity.flip3d;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;

public final class SwapViews implements Runnable {
	private boolean mIsFirstView;
	View image1;
	View image2;
	OnFlipDone flipDone;

	public SwapViews(boolean isFirstView, View view1, View view2) {
		mIsFirstView = isFirstView;
		image1 = view1;
		image2 = view2;
	}

	public SwapViews(boolean isFirstView, View view1, View view2,
			OnFlipDone flipDone) {
		mIsFirstView = isFirstView;
		image1 = view1;
		image2 = view2;
		this.flipDone = flipDone;
	}

	public void run() {
		// The pivot comes from image1's size and is used for either view.
		final float centerX = image1.getWidth() / 2.0f;
		final float centerY = image1.getHeight() / 2.0f;
		Flip3dAnimation rotation;
		// True reveals image2, turning in from -90 degrees; false reveals image1, turning in from
		// +90 degrees.
		if (this.mIsFirstView) {
			image1.setVisibility(View.GONE);
			image2.setVisibility(View.VISIBLE);
			image2.requestFocus();
			rotation = new Flip3dAnimation(-90, 0, centerX, centerY);
		} else {
			image2.setVisibility(View.GONE);
			image1.setVisibility(View.VISIBLE);
			image1.requestFocus();

			rotation = new Flip3dAnimation(90, 0, centerX, centerY);
		}
		rotation.setDuration(500);
		rotation.setFillAfter(true);
		rotation.setInterpolator(new DecelerateInterpolator());

		if (this.mIsFirstView) {
			image2.startAnimation(rotation);

			// Only the reveal of image2 reports completion; returning to image1 calls no callback.
			if (this.flipDone != null)
				rotation.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						flipDone.flipDone();
					}
				});

		} else {
			image1.startAnimation(rotation);
		}
	}

}
