/*
 * A mission row filled once in its constructor. It inflates its layout and copies the mission's
 * name, description and status into three TextViews, setting each one's text color to white. The
 * description and status get a " -" prefix. For example, a description "Win 3 games" shows as "
 * -Win 3 games". Nothing here updates the row after construction.
 */
package htg.beme.tienlen.views;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import htg.beme.tienlen.object.Mission;
import htg.ibeme.tienlen.R;

public class MissionView extends LinearLayout {
	public TextView name;
	public TextView description;
	public TextView status;

	public MissionView(Context context, Mission mission) {
		super(context);

		LayoutInflater li = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		li.inflate(R.layout.view_mission, this, true);

		name = (TextView) findViewById(R.id.name);
		name.setTextColor(Color.WHITE);
		name.setText(mission.name);

		description = (TextView) findViewById(R.id.description);
		description.setTextColor(Color.WHITE);
		// Concatenating with " -" yields a String whatever the field's type, so setText receives
		// text here, never a resource id.
		description.setText(" -" + mission.description);

		status = (TextView) findViewById(R.id.status);
		status.setTextColor(Color.WHITE);
		status.setText(" -" + mission.status);
	}
}
