/*
 * A drop-down side menu with forum, notice, mission, help and feedback buttons that callers can
 * wire up. showOptions fades the menu body in or out over 300 ms. When opening, it reads the size
 * of the shared BemContext.instance.listTitle and shows it as a notice count badge.
 */
package htg.beme.tienlen.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import htg.beme.tienlen.BemContext;
import htg.ibeme.tienlen.R;

public class RightMenuView extends LinearLayout {
	public Button menu_forum;
	public Button menu_notice;
	public Button menu_mission;
	public Button menu_help;
	public Button menu_feedback;
	LinearLayout rightmenu;
	LinearLayout main_rightmenu;
	TextView num_noti;
	/**
	 * This holds the last status given to showOptions or setShow. During a fade-out it reads false
	 * while the menu is still visible.
	 */
	boolean show = false;

	public RightMenuView(Context context) {
		super(context);

		String inflaterService = Context.LAYOUT_INFLATER_SERVICE;

		LayoutInflater li = (LayoutInflater) getContext().getSystemService(
				inflaterService);
		li.inflate(R.layout.view_right_menu, this, true);

		menu_forum = (Button) findViewById(R.id.btn_forum);
		menu_notice = (Button) findViewById(R.id.btn_notice);
		menu_mission = (Button) findViewById(R.id.btn_mission);
		menu_help = (Button) findViewById(R.id.btn_help);
		menu_feedback = (Button) findViewById(R.id.btn_feedback);

		rightmenu = (LinearLayout) findViewById(R.id.rightmenu);
		main_rightmenu = (LinearLayout) findViewById(R.id.main_rightmenu);
		// The body starts GONE, so the menu takes no space until it is first opened.
		main_rightmenu.setVisibility(View.GONE);
		num_noti = (TextView) findViewById(R.id.num_noti);
	}

	/**
	 * The badge is refreshed only when the menu opens. Items added to listTitle while the menu is
	 * open are not reflected until the next open.
	 */
	public void showOptions(boolean status) {
		show = status;

		if (show) {

			AlphaAnimation aa = new AlphaAnimation(0.0f, 1.0f);
			aa.setDuration(300);
			// For example, 3 titles show "3", while an empty list hides the badge entirely with
			// GONE.
			if (BemContext.instance.listTitle.size() > 0) {
				num_noti.setText(BemContext.instance.listTitle.size() + "");
				num_noti.setVisibility(View.VISIBLE);
			} else
				num_noti.setVisibility(View.GONE);
			main_rightmenu.setVisibility(View.VISIBLE);
			main_rightmenu.startAnimation(aa);

		} else {

			AlphaAnimation aa = new AlphaAnimation(1.0f, 0.0f);
			aa.setDuration(300);
			main_rightmenu.startAnimation(aa);
			aa.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation arg0) {

				}

				@Override
				public void onAnimationRepeat(Animation arg0) {

				}

				@Override
				public void onAnimationEnd(Animation arg0) {
					// The body is set GONE only after the 300 ms fade finishes. This lets the
					// fade-out be seen and then frees the layout space.
					main_rightmenu.setVisibility(View.GONE);

				}
			});
		}

	}

	public boolean isShow() {
		return show;
	}

	public void setShow(boolean show) {
		this.show = show;
	}
}
