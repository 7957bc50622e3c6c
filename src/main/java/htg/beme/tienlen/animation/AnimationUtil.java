/*
 * Static helpers that build short-lived effect views, place them in a parent ViewGroup and start
 * them. Each helper centres a view of known size on a point, clamps it horizontally inside the
 * parent and queues animations on it. It then adds the view to the parent and calls
 * runMyAnimation, which needs the queue to be filled first. Positions are set as margins, so the
 * parent is expected to lay children out with RelativeLayout params.
 */
package htg.beme.tienlen.animation;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.ViewGroup;

import htg.beme.tienlen.MyApplication;
import htg.beme.tienlen.views.EffectView;
import htg.beme.tienlen.views.KoinEffectView;

import java.util.Hashtable;

public class AnimationUtil {

	/**
	 * Add a status animation to a parent view
	 * 
	 * @param parent:
	 *            parent view group
	 * @param pCenter:
	 *            center point of effect view
	 * @param w:
	 *            width of effect view
	 * @param h:
	 *            height of effect view
	 * @param resId:
	 *            resource id of effect view
	 * */
	public static void addStatusAnimation(final ViewGroup parent, Point pCenter, int w, int h, int resId) {
		// hehe is set true just above, so this method always delegates to the scale-then-fade
		// effect of addStatusAnimation2.
		boolean hehe = true;
		if (hehe) {
			addStatusAnimation2(parent, pCenter, w, h, resId);
			return;
		}
		AnimationView effect = new AnimationView(parent.getContext(), w, h);
		effect.setBackgroundResource(resId);
		effect.setPosition(pCenter.x - w / 2, pCenter.y - h / 2);

		BaseAnimation fadeIn = new MyAlphaAnimation(effect, 0, 1, 1000, 0, 2000);
		effect.addAnimation(fadeIn);

		BaseAnimation fadeOut = new MyAlphaAnimation(effect, 1, 0, 1000, 0, 0);
		effect.addAnimation(fadeOut);

		parent.addView(effect);
		effect.runMyAnimation();
	}

	public static void addStatusAnimation2(final ViewGroup parent, Point pCenter, int w, int h, int resId) {
		// Passes a yOffset of 0, so the effect is centred exactly on pCenter.
		addStatusAnimation2(parent, pCenter, w, h, resId, 0);
	}

	/**
	 * Add a status animation to a parent view
	 * 
	 * @param parent:
	 *            parent view group
	 * @param pCenter:
	 *            center point of effect view
	 * @param w:
	 *            width of effect view
	 * @param h:
	 *            height of effect view
	 * @param yOffset:
	 *            amount the view is moved up from pCenter; may be negative
	 * @param resId:
	 *            resource id of effect view
	 * */
	public static void addStatusAnimation2(final ViewGroup parent, Point pCenter, int w, int h, int resId, int yOffset) {
		AnimationView effect = new AnimationView(parent.getContext(), w, h);
		effect.setBackgroundResource(resId);
		// A positive yOffset raises the view; for example, h = 100, pCenter.y = 300 and yOffset =
		// 20 give a top of 300 - 50 - 20 = 230.
		effect.setPosition(pCenter.x - w / 2, pCenter.y - h / 2 - yOffset);

		// The view shrinks from 2x to its real size over 500 ms and holds for 2000 ms. The fade
		// then runs over 1000 ms, and AnimationView removes the view after the fade's delay of 0
		// ms.
		BaseAnimation scale = new MyScaleAnimation(effect, 2, 1, 500, 0, 2000);
		effect.addAnimation(scale);

		BaseAnimation fadeOut = new MyAlphaAnimation(effect, 1, 0, 1000, 0, 0);
		effect.addAnimation(fadeOut);

		parent.addView(effect);
		effect.runMyAnimation();
	}

	public static void addWinAnimation(final ViewGroup parent, Point pCenter, int w, int h, int resId) {
		EffectView effect = new EffectView(parent.getContext(), parent, w, h);
		effect.setBackgroundResource(resId);
		effect.setPosition(pCenter.x - w / 2, pCenter.y - h / 2);
		// EffectView is handed the parent itself and started before addView, unlike the queued
		// helpers.
		effect.flyIn(1000, true);

		parent.addView(effect);
	}

	public static void showUpKoin(final ViewGroup parent, int koin, Point pCenter) {
		KoinView koinView = new KoinView(parent.getContext());
		koinView.setKoin(koin);
		int wKoin = koinView.wBoard;
		int hKoin = koinView.hBoard;

		Point pFrom = new Point(pCenter.x - wKoin / 2, pCenter.y - hKoin / 2);

		// Keeps the board inside the parent's width: with a parent 720 wide, wKoin 244 and centre
		// x 700, the left edge 578 would overflow, so it is moved to 476.
		if (pFrom.x + wKoin > parent.getWidth()) {
			pFrom.x = parent.getWidth() - wKoin;
		}
		if (pFrom.x < 0) {
			pFrom.x = 0;
		}

		koinView.setPosition(pFrom.x, pFrom.y);

		BaseAnimation fadeIn = new MyAlphaAnimation(koinView, 0, 1, 1000, 0, 2000);
		koinView.addAnimation(fadeIn);

		BaseAnimation fadeOut = new MyAlphaAnimation(koinView, 1, 0, 1000, 0, 0);
		koinView.addAnimation(fadeOut);

		parent.addView(koinView);
		koinView.runMyAnimation();
	}

	public static void showUpKoin2(final ViewGroup parent, final long koin, Point pCenterFrom, Point pCenterTo) {
		// A zero amount shows nothing.
		if (koin == 0) {
			return;
		}

		Hashtable<Integer, Bitmap> htbCharMap = null;
		// The sign picks the glyph table: zero and above use htbCharMap, and negative amounts use
		// htbCharMap2.
		if (koin >= 0)
			htbCharMap = MyApplication.getInstance().htbCharMap;
		else
			htbCharMap = MyApplication.getInstance().htbCharMap2;

		KoinEffectView koinView = new KoinEffectView(parent.getContext(), koin, htbCharMap);
		int wKoin = koinView.wKoinEffect;
		int hKoin = koinView.hKoinEffect;

		// Unlike showUpKoin, x is centred but y is used as the top edge, unchanged.
		Point pFrom = new Point(pCenterFrom.x - wKoin / 2, pCenterFrom.y);
		Point pTo = new Point(pCenterTo.x - wKoin / 2, pCenterTo.y);

		if (pFrom.x + wKoin > parent.getWidth()) {
			pFrom.x = parent.getWidth() - wKoin;
		}
		if (pFrom.x < 0) {
			pFrom.x = 0;
		}

		if (pTo.x + wKoin > parent.getWidth()) {
			pTo.x = parent.getWidth() - wKoin;
		}
		if (pTo.x < 0) {
			pTo.x = 0;
		}

		// Only the start point is kept from running past the parent's bottom edge; the target y is
		// used as given.
		if (pFrom.y + hKoin > parent.getHeight()) {
			pFrom.y = parent.getHeight() - hKoin;
		}

		koinView.setPosition(pFrom.x, pFrom.y);

		// Waits 300 ms, moves for 1000 ms and holds 1500 ms; the 1000 ms fade then follows.
		BaseAnimation moveUp = new MyTranlateAnimation(koinView, pFrom.x, pFrom.y, pTo.x, pTo.y, 1000, 300, 1500);
		koinView.addAnimation(moveUp);

		BaseAnimation fadeOut = new MyAlphaAnimation(koinView, 1, 0, 1000, 0, 0);
		koinView.addAnimation(fadeOut);

		parent.addView(koinView);
		koinView.runMyAnimation();
	}

	@Deprecated
	public static void koinFly(final ViewGroup parent, long koin, Point pFrom, Point pTo) {
		KoinView koinView = new KoinView(parent.getContext());

		koinView.setKoin(String.valueOf(koin));
		int wKoin = koinView.wBoard;
		int hKoin = koinView.hBoard;

		// Converts the centre points to top-left corners in place, so the caller's Point objects
		// are modified.
		pFrom.x -= wKoin / 2;
		pFrom.y -= hKoin / 2;
		pTo.x -= wKoin / 2;
		pTo.y -= hKoin / 2;

		if (pFrom.x + wKoin > parent.getWidth()) {
			pFrom.x = parent.getWidth() - wKoin;
		}
		if (pFrom.x < 0) {
			pFrom.x = 0;
		}

		if (pTo.x + wKoin > parent.getWidth()) {
			pTo.x = parent.getWidth() - wKoin;
		}
		if (pTo.x < 0) {
			pTo.x = 0;
		}

		koinView.addAnimation(new MyTranlateAnimation(koinView, pFrom.x, pFrom.y, pTo.x, pTo.y, 500, 200, 2000));

		koinView.addAnimation(new MyAlphaAnimation(koinView, 1, 0, 500, 0, 0));

		parent.addView(koinView);
		koinView.runMyAnimation();
	}
}
