/*
 * A panel of two buttons exposed as public fields for the owner to wire, above an options
 * container that starts hidden and that showOptions shows or hides.
 */
package htg.beme.tienlen.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.LinearLayout;

import htg.ibeme.tienlen.R;

public class ChangeAvatarView extends LinearLayout {
	public Button menu_takenew;
	public Button menu_fromphone;
	LinearLayout options;
	boolean show = false;

	public ChangeAvatarView(Context context) {
		super(context);
		LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		li.inflate(R.layout.view_change_avatar, this, true);
		menu_takenew = (Button) findViewById(R.id.btn_takenew);
		menu_fromphone = (Button) findViewById(R.id.btn_fromphone);
		options = (LinearLayout) findViewById(R.id.options);
		options.setVisibility(View.GONE);
	}

	/**
	 * Showing fades the options in over 300 ms, while hiding takes effect at once with no
	 * animation; the state is kept for isShow.
	 */
	public void showOptions(boolean status) {
		show = status;
		options.setVisibility(show ? View.VISIBLE : View.GONE);
		if (show) {
			AlphaAnimation aa = new AlphaAnimation(0.0f, 1.0f);
			aa.setDuration(300);
			options.startAnimation(aa);
		}
	}

	public boolean isShow() {
		return show;
	}
}
