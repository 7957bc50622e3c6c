/*
 * Wraps the chip layout: the constructor inflates it as this LinearLayout's child, and the view
 * keeps no other state or behavior.
 */
package htg.beme.tienlen.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import htg.ibeme.tienlen.R;

public class ChipFlying extends LinearLayout {

	public  ChipFlying(Context context) {
		super(context);
		LayoutInflater li = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		li.inflate(R.layout.chip, this, true);
	}

}
