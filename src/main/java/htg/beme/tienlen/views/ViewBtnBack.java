/*
 * A layout holding the back button inflated from view_back, exposed as btnBack so the owner can
 * give it a click listener.
 */
package htg.beme.tienlen.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;

import htg.ibeme.tienlen.R;

public class ViewBtnBack extends LinearLayout {

	public Button btnBack;

	public ViewBtnBack(Context context) {
		super(context);
		LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		li.inflate(R.layout.view_back, this, true);

		btnBack = (Button) findViewById(R.id.btnback);
	}

}
