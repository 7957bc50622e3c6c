/*
 * Inflates view_avatar_chuong_top in place of the base layout and binds only user_god_12h after
 * findId, leaving the other badge slots null, so setVip on this view needs positions 3 to 6.
 */
package htg.beme.tienlen.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;

import htg.ibeme.tienlen.R;

public class AvatarViewChuongTop extends AvatarViewChuong {
	public AvatarViewChuongTop(Context context) {
		super(context);
	}

	public AvatarViewChuongTop(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void initLayout() {
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_avatar_chuong_top, this, true);

		findId();

		user_god_12h = (ImageView) findViewById(R.id.user_god_12h);
	}
}
