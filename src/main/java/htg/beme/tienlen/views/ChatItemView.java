/*
 * Shows one chat row: the constructor inflates view_chat_item, keeps its user and message text
 * views, and fills them through setData, which can later refill the same row.
 */
package htg.beme.tienlen.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import htg.ibeme.tienlen.R;

public class ChatItemView extends LinearLayout {

	TextView user;
	TextView message;

	public ChatItemView(Context context, String title, String message) {
		super(context);
		LayoutInflater li = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		// Attaching the inflated layout to this view lets the findViewById calls below find both
		// text views.
		li.inflate(R.layout.view_chat_item, this, true);
		
		// Get textview
		this.user = (TextView) findViewById(R.id.user);
		this.message = (TextView) findViewById(R.id.message);
		
		setData(title, message);
	}

	public void setData(String title, String message) {
		this.user.setText(title);
		this.message.setText(message);
	}
}
