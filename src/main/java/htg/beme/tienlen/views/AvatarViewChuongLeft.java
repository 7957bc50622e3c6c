/*
 * Inflates view_avatar_chuong_left in place of the base layout and binds only user_god_9h after
 * findId, leaving the other badge slots null, so setVip on this view needs position 2.
 */
package htg.beme.tienlen.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;

import htg.ibeme.tienlen.R;

public class AvatarViewChuongLeft extends AvatarViewChuong {
	public AvatarViewChuongLeft(Context context) {
		super(context);
	}

	public AvatarViewChuongLeft(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void initLayout() {
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_avatar_chuong_left, this, true);

		findId();

		user_god_9h = (ImageView) findViewById(R.id.user_god_9h);
	}
}
