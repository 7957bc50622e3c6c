/*
 * Seat view that differs from AvatarPokerView only in its overridden initLayout. That method
 * inflates view_avatar_poker_right, the same layout that the base initRightLayout uses, and then
 * runs findId.
 */
package htg.beme.tienlen.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import htg.ibeme.tienlen.R;

public class AvatarPokerViewRight extends AvatarPokerView {

	public AvatarPokerViewRight(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AvatarPokerViewRight(Context context) {
		super(context);
	}
	public void initLayout() {
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		inflater.inflate(R.layout.view_avatar_poker_right, this, true);
		findId();
	}
}
