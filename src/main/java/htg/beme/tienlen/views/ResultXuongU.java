/*
 * A result panel that shows three given text lines and a close button, inflated from
 * view_result_xuongu. The panel starts invisible. showOptions fades it in or out over 300 ms, and
 * `show` records the last requested state.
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

import htg.ibeme.tienlen.R;

public class ResultXuongU extends LinearLayout {
	public Button close;
	boolean show = false;
	public LinearLayout layout_res_xuongu;
	public LinearLayout main_res_xuongu;
	public TextView txtResX1, txtResX2, txtResX3;

	/**
	 * The three strings are written to their TextViews once, at construction. There is no method
	 * here to change them later.
	 */
	public ResultXuongU(Context context, String txtX1, String txtX2,
			String txtX3) {
		super(context);

		String inflaterService = Context.LAYOUT_INFLATER_SERVICE;

		LayoutInflater li = (LayoutInflater) getContext().getSystemService(
				inflaterService);
		li.inflate(R.layout.view_result_xuongu, this, true);

		txtResX1 = (TextView) findViewById(R.id.txtResX1);
		txtResX2 = (TextView) findViewById(R.id.txtResX2);
		txtResX3 = (TextView) findViewById(R.id.txtResX3);
		txtResX1.setText(txtX1);
		txtResX2.setText(txtX2);
		txtResX3.setText(txtX3);
		close = (Button) findViewById(R.id.close);
		layout_res_xuongu = (LinearLayout) findViewById(R.id.layout_res_xuongu);
		main_res_xuongu = (LinearLayout) findViewById(R.id.main_res_xuongu);
		// The panel is INVISIBLE rather than GONE, so its space stays reserved before the first
		// fade-in.
		layout_res_xuongu.setVisibility(View.INVISIBLE);
	}

	/**
	 * true sets the panel visible before the fade-in, so the animation can be seen. false fades
	 * first and hides the panel when the animation ends.
	 */
	public void showOptions(boolean status) {
		show = status;

		if (show) {

			AlphaAnimation aa = new AlphaAnimation(0.0f, 1.0f);
			aa.setDuration(300);

			layout_res_xuongu.setVisibility(View.VISIBLE);
			layout_res_xuongu.startAnimation(aa);

		} else {

			AlphaAnimation aa = new AlphaAnimation(1.0f, 0.0f);
			aa.setDuration(300);
			layout_res_xuongu.startAnimation(aa);
			// The listener is attached right after startAnimation. Until the end event fires, the
			// panel stays VISIBLE at fading alpha.
			aa.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation arg0) {
				}
				@Override
				public void onAnimationRepeat(Animation arg0) {
				}
				@Override
				public void onAnimationEnd(Animation arg0) {
					layout_res_xuongu.setVisibility(View.INVISIBLE);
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
