/*
 * Cycles a view's background from black through deepening reds. The Animation itself does no
 * transform. It only repeats forever every 200 ms, and its own listener callbacks change the
 * colour. onAnimationStart resets the red level, and each onAnimationRepeat raises it by
 * STEP_SIZE.
 */
package htg.beme.tienlen.animation;

import android.graphics.Color;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;

public class AbcAnimation extends Animation implements Animation.AnimationListener {
    private int currentRedColor;
    private View view;

    private static int ANIMATION_DURATION = 200, STEP_SIZE = 30;

    public AbcAnimation(View v) {
        view = v;

        setDuration(ANIMATION_DURATION);
        setRepeatCount(Animation.INFINITE);
        setFillAfter(true);
        setInterpolator(new AccelerateInterpolator());
        setAnimationListener(this);
    }

    public void onAnimationEnd(Animation animation) {
    }

    public void onAnimationRepeat(Animation animation) {
        // Red grows by 30 per repeat, so it reaches 240 after eight repeats (8 × 30).
        currentRedColor += STEP_SIZE;

        view.setBackgroundColor(Color.rgb(currentRedColor, 0, 0));
    }

    public void onAnimationStart(Animation animation) {
        view.setBackgroundColor(Color.BLACK);

        currentRedColor = 0;
    }
}
