/*
 * Subclass of `XocdiaPotView` that overrides `init` to inflate the up-facing board layout.
 */
package htg.beme.tienlen.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import htg.ibeme.tienlen.R;

public class XocdiaPotViewUp extends XocdiaPotView {
	/**
	 * Package-private fields for views of the up layout; this class's `init` does not assign them
	 * itself.
	 */
	Button btn_request;
	LinearLayout l1;
	LinearLayout l2;
	TextView txt_mainbet, txt_roundbet;
	TextView txt_request;

	public XocdiaPotViewUp(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public XocdiaPotViewUp(Context context) {
		super(context);
	}

	@Override
	protected void init() {
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_xocdia_board_koin_up, this, true);
		findId();
	}
}
