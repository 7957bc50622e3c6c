/*
 * Builds a table info strip from the view_table_chan_info layout. It holds a name text view and a
 * deposit text view, both dimmed, and callers fill their text through the public fields.
 */
package htg.beme.tienlen.views;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import htg.ibeme.tienlen.R;

public class ViewTableChan extends LinearLayout {
	
	public TextView tableName;
	public TextView tableDeposit;
	public ViewTableChan(Context context) {
		super(context);
		String inflater = Context.LAYOUT_INFLATER_SERVICE;
		LayoutInflater li = (LayoutInflater) getContext().getSystemService(inflater);
		li.inflate(R.layout.view_table_chan_info, this, true);
		
		tableDeposit = (TextView) findViewById(R.id.tableDeposit);
		// Alpha 100 out of 255 makes the white text roughly 39% opaque. The same dimming is
		// applied to the name below.
		tableDeposit.setTextColor(Color.argb(100, 255, 255, 255));
		
		tableName = (TextView)findViewById(R.id.tableName);
		tableName.setTextColor(Color.argb(100, 255, 255, 255));

	}

}
