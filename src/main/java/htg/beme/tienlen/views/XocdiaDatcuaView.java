/*
 * Inflates a betting-pot layout into itself and exposes its container, two text fields and a
 * status image as public fields for other code to fill in. Both constructors run `init`, so the
 * fields are looked up as soon as the view is built.
 */
package htg.beme.tienlen.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import htg.ibeme.tienlen.R;

public class XocdiaDatcuaView extends RelativeLayout {
	public RelativeLayout layout;
	public TextView txt_kointotal, txt_koinme;
	public ImageView img_chanle;

	public XocdiaDatcuaView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public XocdiaDatcuaView(Context context) {
		super(context);
		init();
	}

	/**
	 * The lookups have to follow inflation. The empty `findId` hook runs last, so a subclass can
	 * look up extra views.
	 */
	protected void init() {
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_xd_pot1, this, true);
		layout = (RelativeLayout) findViewById(R.id.layout);
		txt_kointotal = (TextView) findViewById(R.id.txtKoinTotal);
		txt_koinme = (TextView) findViewById(R.id.txtKoinMe);
		img_chanle = (ImageView) findViewById(R.id.imv_chanle);
		findId();
	}

	protected void findId() {
	}
}
