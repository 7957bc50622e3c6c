/*
 * Bottom seat variant that inflates view_avatar_poker_bottom_my from the overridden initLayout,
 * reusing the base findId.
 */
package htg.beme.tienlen.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import htg.ibeme.tienlen.R;

public class AvatarPokerViewBottomMy extends AvatarPokerView {

	public AvatarPokerViewBottomMy(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AvatarPokerViewBottomMy(Context context) {
		super(context);
	}
	public void initLayout() {
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		inflater.inflate(R.layout.view_avatar_poker_bottom_my, this, true);
		findId();
		// Must follow findId, which assigns cards and sets its one-half offset flag first.
		cards.setOffsetAbout4per5(true);
	}
}
