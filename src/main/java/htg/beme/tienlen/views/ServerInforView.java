/*
 * Shows a server's name and a status icon, both from an inflated layout. The constructor inflates
 * the layout and caches the name view, then calls setData, which can be called again later to
 * refresh the same view.
 */
package htg.beme.tienlen.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import htg.ibeme.tienlen.R;

public class ServerInforView extends LinearLayout {

	TextView title;

	public ServerInforView(Context context, String title, int status) {
		super(context);

		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Attaching the inflated children to this view lets the findViewById calls below find
		// server_name and server_status.
		inflater.inflate(R.layout.view_server_infor, this, true);

		this.title = (TextView) findViewById(R.id.server_name);
		this.title.setText(title);
		
		setData(title, status);
	}
	
	public void setData(String title, int st){
		this.title.setText(title);
		
		// Statuses 0 and 1 map to server3, 2 and 3 to server1, and -1 to server2; any other value
		// leaves the icon as it was.
		if(st == 0 || st == 1){
			ImageView image = (ImageView)findViewById(R.id.server_status);
			image.setImageResource(R.drawable.server3);
		}
		if(st == 2 || st == 3){
			ImageView image = (ImageView)findViewById(R.id.server_status);
			image.setImageResource(R.drawable.server1);
		}
		
		if(st == -1){
			ImageView image = (ImageView)findViewById(R.id.server_status);
			image.setImageResource(R.drawable.server2);
		}
	}
}
