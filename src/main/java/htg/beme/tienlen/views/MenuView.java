/*
 * A menu panel that inflates the menu layout and exposes its five buttons as public fields, so the
 * owner can attach handlers. It also holds an options container that starts invisible.
 * showOptions(true) makes the options visible and fades them in over 300 ms. showOptions(false)
 * fades them out and hides them when the animation ends, and show keeps the last requested state.
 */
package htg.beme.tienlen.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.LinearLayout;

import htg.ibeme.tienlen.R;

public class MenuView extends LinearLayout {
	/**
	 * These buttons are public so the owning screen can set click listeners; this class attaches
	 * none itself.
	 */
	public Button menu_blind;
	public Button menu_kick;
	public Button menu_setpwd;
	public Button menu_setnumber;
	public Button menu_quickplay;

	boolean show = false;

	LinearLayout options;

	public MenuView(Context context) {
		super(context);

		LayoutInflater li = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		li.inflate(R.layout.view_menu, this, true);

		menu_blind = (Button) findViewById(R.id.btn_blind);
		menu_kick = (Button) findViewById(R.id.btn_kick);
		menu_setpwd = (Button) findViewById(R.id.btn_set_pwd);
		menu_setnumber = (Button) findViewById(R.id.btn_setnumberplayer);
		menu_quickplay = (Button) findViewById(R.id.btn_quick_play);
		options = (LinearLayout) findViewById(R.id.options);
		// Hidden at start, so the options appear only after showOptions(true).
		options.setVisibility(INVISIBLE);
	}

	/**
	 * Show or hide the options with a fade animation.
	 * 
	 * @param b
	 *            true to show, false to hide
	 */
	public void showOptions(boolean b) {
		show = b;
		if (show) {
			AlphaAnimation aa = new AlphaAnimation(0, 1);
			aa.setDuration(300);
			// Visibility must be set before the fade-in starts, or the animation would run on an
			// invisible view.
			options.setVisibility(VISIBLE);
			options.startAnimation(aa);
		} else {
			AlphaAnimation aa = new AlphaAnimation(1, 0);
			aa.setDuration(300);
			options.startAnimation(aa);
			aa.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					// Runs only after the 300 ms fade-out, so the options stay visible while
					// fading. INVISIBLE rather than GONE keeps their space in the layout.
					options.setVisibility(INVISIBLE);
				}
			});

		}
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
		// Changes only the flag; it neither animates nor changes the options' visibility.
		this.show = show;
	}
}
