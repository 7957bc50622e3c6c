/*
 * Seat view whose only change is the layout: it overrides initLayout to inflate
 * view_avatar_poker_bottom, which runs from the base constructors and then binds fields through
 * the shared findId.
 */
package htg.beme.tienlen.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import htg.ibeme.tienlen.R;

public class AvatarPokerViewBottom extends AvatarPokerView {

	public AvatarPokerViewBottom(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AvatarPokerViewBottom(Context context) {
		super(context);
	}
	public void initLayout() {
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		inflater.inflate(R.layout.view_avatar_poker_bottom, this, true);
		findId();
	}
}
