/*
 * A help panel that inflates one of two help layouts and fills each card row with a fixed sample
 * hand. It can then fade its inner container in and out on request. The one-argument constructor,
 * or isPoker false, uses the Maubinh layout with nine rows; isPoker true uses the poker layout
 * with ten rows. Both init methods leave the container invisible, so nothing shows until
 * showmain(true) is called. The show flag records the last requested state, and setShow changes
 * only that flag, never visibility.
 */
package htg.beme.tienlen.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import htg.ibeme.tienlen.R;

import java.util.Arrays;
import java.util.Vector;

public class MaubinhHelpView extends LinearLayout {
	/**
	 * The last state requested through showmain or setShow. It is set before any fade starts, so
	 * it does not tell whether an animation has finished.
	 */
	boolean show = false;
	/**
	 * The container found by id main in the inflated layout. Both init methods assign it, and
	 * showmain needs it assigned before use.
	 */
	LinearLayout main;

	public MaubinhHelpView(Context context) {
		super(context);
		initForMaubinh();
	}

	public MaubinhHelpView(Context context, boolean isPoker) {
		super(context);

		if (isPoker) {
			initForPoker();
		} else {
			initForMaubinh();
		}

	}

	/**
	 * Show or hide the main view with a fade animation.
	 * 
	 * @param b
	 *            true to show, false to hide
	 */
	public void showmain(boolean b) {
		show = b;
		if (show) {
			// For a fade-in the view is made VISIBLE before the animation starts, so the 0-to-1
			// alpha change can actually be seen.
			AlphaAnimation aa = new AlphaAnimation(0, 1);
			aa.setDuration(300);
			main.setVisibility(VISIBLE);
			main.startAnimation(aa);
		} else {
			AlphaAnimation aa = new AlphaAnimation(1, 0);
			aa.setDuration(300);
			main.startAnimation(aa);
			// The container stays visible while the 300 ms fade-out runs and only becomes
			// INVISIBLE when the animation ends. INVISIBLE keeps its layout space.
			aa.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					main.setVisibility(INVISIBLE);

				}
			});
		}
	}

	/**
	 * Inflating with attachToRoot true makes the layout's children part of this view, so
	 * findViewById on this view can find the rows. Each row gets a fixed list of card values, and
	 * some rows then mark cards with setFocus.
	 */
	protected void initForMaubinh() {
		LayoutInflater li = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		li.inflate(R.layout.view_maubinh_helps, this, true);
		main = (LinearLayout) findViewById(R.id.main);
		main.setVisibility(INVISIBLE);

		CardsHelpView dh1 = (CardsHelpView) findViewById(R.id.cards1);
		Vector<Integer> v1 = new Vector(Arrays.asList(0, 48, 44, 40, 36));
		dh1.setCardVector(v1);

		CardsHelpView dh2 = (CardsHelpView) findViewById(R.id.cards2);
		Vector<Integer> v2 = new Vector(Arrays.asList(0, 1, 2, 3, 9));
		dh2.setCardVector(v2);
		// Focuses only the last card of row two. With the five values given, that is index 4.
		dh2.getCards().get(dh2.getCards().size() - 1).setFocus(true);

		CardsHelpView dh3 = (CardsHelpView) findViewById(R.id.cards3);
		Vector<Integer> v3 = new Vector(Arrays.asList(48, 49, 50, 36, 38));
		dh3.setCardVector(v3);

		CardsHelpView dh4 = (CardsHelpView) findViewById(R.id.cards4);
		Vector<Integer> v4 = new Vector(Arrays.asList(42, 34, 30, 22, 10));
		dh4.setCardVector(v4);

		CardsHelpView dh5 = (CardsHelpView) findViewById(R.id.cards5);
		Vector<Integer> v5 = new Vector(Arrays.asList(37, 35, 28, 26, 21));
		dh5.setCardVector(v5);

		CardsHelpView dh6 = (CardsHelpView) findViewById(R.id.cards6);
		Vector<Integer> v6 = new Vector(Arrays.asList(46, 45, 44, 38, 30));
		dh6.setCardVector(v6);
		// The loop bound is row two's card count, not row six's. With five cards there, indices 3
		// and 4 of row six get focus.
		for (int i = 3; i < dh2.getCards().size(); i++) {
			dh6.getCards().get(i).setFocus(true);
		}

		CardsHelpView dh7 = (CardsHelpView) findViewById(R.id.cards7);
		Vector<Integer> v7 = new Vector(Arrays.asList(3, 2, 45, 44, 21));
		dh7.setCardVector(v7);
		// Same bound as above, so only index 4 of row seven is focused.
		for (int i = 4; i < dh2.getCards().size(); i++) {
			dh7.getCards().get(i).setFocus(true);
		}

		CardsHelpView dh8 = (CardsHelpView) findViewById(R.id.cards8);
		Vector<Integer> v8 = new Vector(Arrays.asList(45, 44, 27, 15, 12));
		dh8.setCardVector(v8);
		// Focuses indices 2 through 4 of row eight, again bounded by row two's count.
		for (int i = 2; i < dh2.getCards().size(); i++) {
			dh8.getCards().get(i).setFocus(true);
		}

		CardsHelpView dh9 = (CardsHelpView) findViewById(R.id.cards9);
		Vector<Integer> v9 = new Vector(Arrays.asList(0, 10, 20, 30, 40));
		dh9.setCardVector(v9);

	}

	/**
	 * Mirrors initForMaubinh on the poker layout. Row eight's last value is 10 here instead of 12,
	 * and there is an added tenth row.
	 */
	protected void initForPoker() {
		LayoutInflater li = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		li.inflate(R.layout.view_poker_helps, this, true);
		main = (LinearLayout) findViewById(R.id.main);
		main.setVisibility(INVISIBLE);

		CardsHelpView dh1 = (CardsHelpView) findViewById(R.id.cards1);
		Vector<Integer> v1 = new Vector(Arrays.asList(0, 48, 44, 40, 36));
		dh1.setCardVector(v1);

		CardsHelpView dh2 = (CardsHelpView) findViewById(R.id.cards2);
		Vector<Integer> v2 = new Vector(Arrays.asList(0, 1, 2, 3, 9));
		dh2.setCardVector(v2);
		dh2.getCards().get(dh2.getCards().size() - 1).setFocus(true);

		CardsHelpView dh3 = (CardsHelpView) findViewById(R.id.cards3);
		Vector<Integer> v3 = new Vector(Arrays.asList(48, 49, 50, 36, 38));
		dh3.setCardVector(v3);

		CardsHelpView dh4 = (CardsHelpView) findViewById(R.id.cards4);
		Vector<Integer> v4 = new Vector(Arrays.asList(42, 34, 30, 22, 10));
		dh4.setCardVector(v4);

		CardsHelpView dh5 = (CardsHelpView) findViewById(R.id.cards5);
		Vector<Integer> v5 = new Vector(Arrays.asList(37, 35, 28, 26, 21));
		dh5.setCardVector(v5);

		CardsHelpView dh6 = (CardsHelpView) findViewById(R.id.cards6);
		Vector<Integer> v6 = new Vector(Arrays.asList(46, 45, 44, 38, 30));
		dh6.setCardVector(v6);
		for (int i = 3; i < dh2.getCards().size(); i++) {
			dh6.getCards().get(i).setFocus(true);
		}

		CardsHelpView dh7 = (CardsHelpView) findViewById(R.id.cards7);
		Vector<Integer> v7 = new Vector(Arrays.asList(3, 2, 45, 44, 21));
		dh7.setCardVector(v7);
		for (int i = 4; i < dh2.getCards().size(); i++) {
			dh7.getCards().get(i).setFocus(true);
		}

		CardsHelpView dh8 = (CardsHelpView) findViewById(R.id.cards8);
		Vector<Integer> v8 = new Vector(Arrays.asList(45, 44, 27, 15, 10));
		dh8.setCardVector(v8);
		for (int i = 2; i < dh2.getCards().size(); i++) {
			dh8.getCards().get(i).setFocus(true);
		}

		CardsHelpView dh9 = (CardsHelpView) findViewById(R.id.cards9);
		Vector<Integer> v9 = new Vector(Arrays.asList(0, 10, 20, 30, 40));
		dh9.setCardVector(v9);

		// Only the poker layout contains a tenth row, so only this method fills it.
		CardsHelpView dh10 = (CardsHelpView) findViewById(R.id.cards10);
		Vector<Integer> v10 = new Vector(Arrays.asList(26, 30, 34, 38, 42));
		dh10.setCardVector(v10);

	}

	/**
	 * @return the show
	 */
	public boolean isShow() {
		return show;
	}

	/**
	 * @param show
	 *            the show to set
	 */
	public void setShow(boolean show) {
		// Visibility is not touched here. Use showmain to actually show or hide the container.
		this.show = show;
	}
}
