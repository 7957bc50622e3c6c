package htg.beme.tienlen.animation;

import android.view.View;

/**
 * Base for one step in an AnimationView queue. The player calls initAnimation and then
 * performAnimation, and the step reports its end to animationListener.
 */
public abstract class BaseAnimation {
	protected IAnimationListener animationListener;

	public int delayStartDuration = 0;
	/**
	 * Time waited after this step ends, before the next step or removal; the listener reads it.
	 */
	public int delayAfterDuration = 0;
	public int duration = 1000;

	public abstract void initAnimation(View v);

	public abstract void performAnimation(View v);
}
