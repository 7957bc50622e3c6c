/*
 * A list row for an app request, inflated from view_app_request. It exposes its checkbox, accept
 * and reject buttons, name, description and avatar for callers to wire up. setData shows the
 * request's name and its created_time text.
 */
package htg.beme.tienlen.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import htg.beme.tienlen.object.AppRequest;
import htg.ibeme.tienlen.R;

public class RequestView extends LinearLayout {
	public LinearLayout layout;
	public LinearLayout layout_avatar;
	public CheckBox checkbox;
	public Button accept;
	public Button reject;
	public TextView username;
	public TextView desc;
	public ImageView avatar;

	/**
	 * The request argument is not read here. Call setData after construction to fill in the text.
	 */
	public RequestView(Context context, AppRequest request) {
		super(context);

		String inflaterService = Context.LAYOUT_INFLATER_SERVICE;

		LayoutInflater li = (LayoutInflater) getContext().getSystemService(
				inflaterService);
		li.inflate(R.layout.view_app_request, this, true);
		layout = (LinearLayout) findViewById(R.id.layout);
		layout_avatar = (LinearLayout) findViewById(R.id.layout_ava);
		checkbox = (CheckBox) findViewById(R.id.checkbox);
		accept = (Button) findViewById(R.id.accept);
		reject = (Button) findViewById(R.id.reject);
		username = (TextView) findViewById(R.id.name);
		desc = (TextView) findViewById(R.id.desc);
		avatar = (ImageView) findViewById(R.id.avatar);

	}

	/**
	 * The description field receives the raw created_time value, with no date formatting.
	 */
	public void setData(AppRequest request) {
		username.setText(request.name);
		desc.setText(request.created_time);
	}
}
