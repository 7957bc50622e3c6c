/*
 * Wraps the view_ds_cuoc_u layout in a LinearLayout and exposes its grid, info text, buttons and
 * panels as public fields for callers to fill and wire up. The options panel layout_cuoc_u starts
 * invisible. showOptions fades that panel in or out over 300 ms and records the requested state in
 * show, which isShow reports.
 */
package htg.beme.tienlen.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import htg.ibeme.tienlen.R;

public class ListCuocUView extends LinearLayout {
	public GridView gridView;
	public LinearLayout layout_cuoc_u, main_cuoc_u;
	public Button btn_xuong, btn_huy_xuong;
	public TextView info_cuoc;
	/**
	 * Last state requested through showOptions or setShow; it can differ from the panel's actual
	 * visibility.
	 */
	boolean show = false;

	public ListCuocUView(Context context) {
		super(context);
		LayoutInflater li = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		li.inflate(R.layout.view_ds_cuoc_u, this, true);

		gridView = (GridView) this.findViewById(R.id.gridview);
		info_cuoc = (TextView) this.findViewById(R.id.info_cuoc);
		btn_xuong = (Button) this.findViewById(R.id.btn_xuong);
		btn_huy_xuong = (Button) this.findViewById(R.id.btn_huy_xuong);
		layout_cuoc_u = (LinearLayout) this.findViewById(R.id.layout_cuoc_u);

		main_cuoc_u = (LinearLayout) this.findViewById(R.id.main_cuoc_u);

		// INVISIBLE hides the panel but keeps its space in the layout, so showing it later doesn't
		// shift sibling views.
		layout_cuoc_u.setVisibility(View.INVISIBLE);
	}

	public void showOptions(boolean bl) {
		show = bl;
		if (show) {
			AlphaAnimation aa = new AlphaAnimation(0, 1);
			aa.setDuration(300);
			// Made visible before the fade-in starts, otherwise the animation would run on a
			// hidden view and nothing would appear.
			layout_cuoc_u.setVisibility(View.VISIBLE);
			layout_cuoc_u.startAnimation(aa);

		} else {
			AlphaAnimation aa = new AlphaAnimation(1, 0);
			aa.setDuration(300);
			layout_cuoc_u.startAnimation(aa);
			// hide only once the fade-out has finished
			aa.setAnimationListener(new Animation.AnimationListener() {
				public void onAnimationStart(Animation animation) {

				}

				public void onAnimationRepeat(Animation animation) {

				}

				public void onAnimationEnd(Animation animation) {
					layout_cuoc_u.setVisibility(View.INVISIBLE);
				}
			});
		}
	}

	public boolean isShow() {
		return show;
	}

	/**
	 * Changes only the flag; no animation runs and the panel's visibility stays as it is.
	 */
	public void setShow(boolean show) {
		this.show = show;
	}
}
