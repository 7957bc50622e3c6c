package htg.beme.tienlen.animation;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A View that plays a queue of BaseAnimation objects one after another and can remove itself from
 * its parent at the end. Each animation reports back through animationComplete, which starts the
 * next one after the finished animation's delayAfterDuration.
 */
public class AnimationView extends View implements IAnimationListener {

	private List<BaseAnimation> lstAnimation;
	/**
	 * True from runMyAnimation until the queue drains; while it is true, addAnimation drops new
	 * entries.
	 */
	private boolean onAnimation = false;

	public boolean deleteAfterComplete = true;

	public AnimationView(Context context, int w, int h) {
		super(context);
		lstAnimation = new ArrayList<BaseAnimation>();
		RelativeLayout.LayoutParams par = new RelativeLayout.LayoutParams(w, h);
		this.setLayoutParams(par);
	}

	public void setPosition(int x, int y) {
		RelativeLayout.LayoutParams par = (RelativeLayout.LayoutParams) this.getLayoutParams();
		par.leftMargin = x;
		par.topMargin = y;
		this.setLayoutParams(par);
	}

	@Override
	public void animationComplete(BaseAnimation animation) {
		// The finished animation's trailing delay is used either before the next animation starts
		// or before the view is removed.
		int delay = animation.delayAfterDuration;

		if (lstAnimation.size() == 0) {
			// Clearing the flag lets the queue be refilled and run again when deleteAfterComplete
			// is false.
			onAnimation = false;
			if (deleteAfterComplete) {
				final ViewParent vp = this.getParent();
				if (vp instanceof ViewGroup) {
					this.postDelayed(new Runnable() {
						@Override
						public void run() {
							((ViewGroup) vp).removeView(AnimationView.this);
						}
					}, delay);
				}
			}
		} else {
			final BaseAnimation ani = lstAnimation.remove(0);
			this.postDelayed(new Runnable() {
				@Override
				public void run() {
					ani.initAnimation(AnimationView.this);
					ani.performAnimation(AnimationView.this);
				}
			}, delay);
		}
	}

	public void addAnimation(BaseAnimation ani) {
		if (onAnimation == false) {
			lstAnimation.add(ani);
		}
	}

	/**
	 * Needs at least one queued animation, because remove(0) on an empty ArrayList throws
	 * IndexOutOfBoundsException.
	 */
	public void runMyAnimation() {
		onAnimation = true;

		BaseAnimation ani = lstAnimation.remove(0);
		ani.initAnimation(AnimationView.this);
		ani.performAnimation(AnimationView.this);
	}
}
