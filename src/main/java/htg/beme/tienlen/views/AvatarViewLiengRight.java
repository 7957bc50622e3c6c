/*
 * Right-side variant of the Lieng avatar view. Its initLayout override inflates
 * view_avatar_lieng_right into this view, binds children through the inherited findId, and then
 * looks up the VIP badge.
 */
package htg.beme.tienlen.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;

import htg.ibeme.tienlen.R;

public class AvatarViewLiengRight extends AvatarViewLieng {

	public AvatarViewLiengRight(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AvatarViewLiengRight(Context context) {
		super(context);
	}

	public void initLayout() {
		String infService = Context.LAYOUT_INFLATER_SERVICE;
		LayoutInflater li = (LayoutInflater) getContext().getSystemService(infService);
		// Passing true attaches the inflated children directly to this view, so findViewById can
		// reach them.
		li.inflate(R.layout.view_avatar_lieng_right, this, true);

		findId();

		user_god = (ImageView) findViewById(R.id.user_god);
	}

}
