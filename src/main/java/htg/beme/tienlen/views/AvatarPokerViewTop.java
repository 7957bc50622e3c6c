/*
 * Seat view whose overridden initLayout inflates view_avatar_poker_top and then runs the shared
 * findId; the base constructors call it, so it replaces the default left layout.
 */
package htg.beme.tienlen.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import htg.ibeme.tienlen.R;

public class AvatarPokerViewTop extends AvatarPokerView {

	public AvatarPokerViewTop(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AvatarPokerViewTop(Context context) {
		super(context);
	}
	public void initLayout() {
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		inflater.inflate(R.layout.view_avatar_poker_top, this, true);
		findId();
	}
}
