/*
 * Top-seat variant of the Xoc Dia avatar that inflates view_avatar_xd_top instead. The base
 * constructors call this override, so the bottom layout is never inflated, and findId binds the
 * same view ids.
 */
package htg.beme.tienlen.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;

import htg.ibeme.tienlen.R;

public class AvatarViewXocDiaTop extends AvatarViewXocDia {

	public AvatarViewXocDiaTop(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AvatarViewXocDiaTop(Context context) {
		super(context);
	}

	public void initLayout() {
		String infService = Context.LAYOUT_INFLATER_SERVICE;
		LayoutInflater li = (LayoutInflater) getContext().getSystemService(infService);
		li.inflate(R.layout.view_avatar_xd_top, this, true);

		findId();
		// findId skips the badge, so it is looked up here for setVip.
		user_god = (ImageView) findViewById(R.id.user_god);
	}

}
