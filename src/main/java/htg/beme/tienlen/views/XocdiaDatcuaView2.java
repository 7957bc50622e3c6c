/*
 * Inflates the second betting-pot layout into itself and exposes its container, three text fields
 * and a status image as public fields for other code to update. Both constructors call `init`, so
 * the fields are ready once construction returns.
 */
package htg.beme.tienlen.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import htg.ibeme.tienlen.R;

public class XocdiaDatcuaView2 extends RelativeLayout {
	public RelativeLayout layout;
	public TextView txt_kointotal, txt_koinme,txt_tyle;
	public ImageView img_chanle;

	public XocdiaDatcuaView2(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public XocdiaDatcuaView2(Context context) {
		super(context);
		init();
	}

	/**
	 * The views are searched in the freshly inflated layout, and then the empty `findId` hook runs
	 * for subclasses.
	 */
	protected void init() {
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_xd_pot2, this, true);
		layout = (RelativeLayout) findViewById(R.id.layout);
		txt_kointotal = (TextView) findViewById(R.id.txtKoinTotal);
		txt_koinme = (TextView) findViewById(R.id.txtKoinMe);
		txt_tyle = (TextView) findViewById(R.id.txtTyle);
		img_chanle = (ImageView) findViewById(R.id.imv_chanle);
		findId();
	}

	protected void findId() {
	}
}
