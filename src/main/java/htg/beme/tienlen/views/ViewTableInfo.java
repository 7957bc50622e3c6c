/*
 * Builds a table info strip from view_table_info. Its name and deposit text views are dimmed to
 * translucent white and left in public fields for callers to fill.
 */
package htg.beme.tienlen.views;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import htg.ibeme.tienlen.R;

public class ViewTableInfo extends LinearLayout {
	
	public TextView tableName;
	public TextView tableDeposit;
	public ViewTableInfo(Context context) {
		super(context);
		String inflater = Context.LAYOUT_INFLATER_SERVICE;
		LayoutInflater li = (LayoutInflater) getContext().getSystemService(inflater);
		li.inflate(R.layout.view_table_info, this, true);
		
		tableDeposit = (TextView) findViewById(R.id.tableDeposit);
		// argb(100, 255, 255, 255) is white at about 39% opacity, giving both labels a muted look.
		tableDeposit.setTextColor(Color.argb(100, 255, 255, 255));
		
		tableName = (TextView)findViewById(R.id.tableName);
		tableName.setTextColor(Color.argb(100, 255, 255, 255));

	}

}
