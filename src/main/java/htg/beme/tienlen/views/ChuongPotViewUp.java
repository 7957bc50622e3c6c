/*
 * Concrete pot view that builds itself from the view_chuong_board_xu_up layout by overriding
 * init(), which the parent constructors call, and then binds the widget fields.
 */
package htg.beme.tienlen.views;

import android.app.Service;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import htg.ibeme.tienlen.R;

public class ChuongPotViewUp extends ChuongPotView{

	public ChuongPotViewUp(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ChuongPotViewUp(Context context) {
		super(context);
	}
	protected void init() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Service.LAYOUT_INFLATER_SERVICE);
		// Attaching to this view before findId() matters, because findViewById only searches
		// children that are already added.
		inflater.inflate(R.layout.view_chuong_board_xu_up, this, true);
		findId();
	}
}
