/*
 * Titled container inflated from view_event. The constructor binds the title text and an inner
 * LinearLayout, which stays public for callers to fill, and then sets the given title.
 */
package htg.beme.tienlen.views;

import android.app.Service;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import htg.ibeme.tienlen.R;

public class EventView extends LinearLayout {

	public LinearLayout layout;
	public TextView title;

	public EventView(Context context, String title) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Service.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_event, this, true);
		this.title = (TextView) findViewById(R.id.title);
		layout = (LinearLayout) findViewById(R.id.layout);
		this.title.setText(title);
	}
}
