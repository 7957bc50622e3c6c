/*
 * A mission row that inflates its layout in the constructor and keeps the child views in public
 * fields. setData fills the row from a Mission2: the title goes to two text views and the message
 * to the description. id, status and statusLoginFb then choose which avatar layout, action view,
 * badge and Facebook buttons are shown. Each switch handles only the values listed, and other
 * values leave visibility as it was.
 */
package htg.beme.tienlen.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import htg.beme.tienlen.object.Mission2;
import htg.ibeme.tienlen.R;

public class Mission2View extends LinearLayout {
	public LinearLayout layout, layout_avatar, layout_avatar1, layout_avatar2;
	public TextView tv_name1, tv_action, username, desc, noti;
	public ImageView avatar;
	public CheckBox checkbox;
	public Button accept;
	public Button btn_loginfb, btn_logoutfb, btn_liked;

	public Mission2View(Context context, final Mission2 request) {
		super(context);

		LayoutInflater li = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		li.inflate(R.layout.view_mission2, this, true);

		layout = (LinearLayout) findViewById(R.id.layout);
		layout_avatar = (LinearLayout) findViewById(R.id.layout_ava);
		layout_avatar1 = (LinearLayout) findViewById(R.id.layout_ava1);
		layout_avatar2 = (LinearLayout) findViewById(R.id.layout_ava2);
		checkbox = (CheckBox) findViewById(R.id.checkbox);
		accept = (Button) findViewById(R.id.accept);
		tv_action = (TextView) findViewById(R.id.tv_action);
		tv_name1 = (TextView) findViewById(R.id.name1);
		username = (TextView) findViewById(R.id.name);
		desc = (TextView) findViewById(R.id.desc);
		noti = (TextView) findViewById(R.id.num_noti);
		avatar = (ImageView) findViewById(R.id.avatar);
		btn_loginfb = (Button) findViewById(R.id.btn_loginfb);
		btn_logoutfb = (Button) findViewById(R.id.btn_logoutfb);
		btn_liked = (Button) findViewById(R.id.btn_liked);

	}

	public void setData(final Mission2 request) {
		username.setText(request.title);
		desc.setText(request.msg);
		tv_name1.setText(request.title);
		// Only id 6 changes the avatar layouts: it hides the second and shows the first. Other ids
		// keep the inflated state.
		switch (request.id) {
		case 6:
			layout_avatar2.setVisibility(View.GONE);
			layout_avatar1.setVisibility(View.VISIBLE);
			break;
		}

		// Status 0 shows the accept button and the badge. Status 1 shows tv_action instead, and
		// status 2 hides both. For id 7 in statuses 1 and 2, the liked button is shown and
		// tv_action is hidden.
		switch (request.status) {
		case 0:
			accept.setVisibility(VISIBLE);
			tv_action.setVisibility(GONE);
			System.out
					.println("--------------- number noti=" + request.noti);

			// The badge shows only for a positive count. For example, noti 3 shows "3", while 0 or
			// a negative count hides it.
			if (request.noti > 0) {
				noti.setVisibility(View.VISIBLE);
				// Appending "" turns the int into text. Passing a bare int to setText would be
				// read as a string resource id.
				noti.setText(request.noti + "");
			} else {
				noti.setVisibility(View.GONE);
			}

			break;
		case 1:
			noti.setVisibility(View.GONE);
			accept.setVisibility(GONE);
			tv_action.setVisibility(VISIBLE);
			switch (request.id) {
			case 7:
				tv_action.setVisibility(View.GONE);
				btn_liked.setVisibility(View.VISIBLE);
				break;
			}

			break;
		case 2:
			noti.setVisibility(View.GONE);
			accept.setVisibility(GONE);
			tv_action.setVisibility(GONE);
			switch (request.id) {
			case 7:
				tv_action.setVisibility(View.GONE);
				btn_liked.setVisibility(View.VISIBLE);
				break;
			}
			break;
		}

		// statusLoginFb 0 hides both Facebook buttons, 1 shows only login, and 2 shows only
		// logout.
		switch (request.statusLoginFb) {
		case 0:
			btn_loginfb.setVisibility(View.GONE);
			btn_logoutfb.setVisibility(View.GONE);
			break;
		case 1:
			btn_loginfb.setVisibility(View.VISIBLE);
			btn_logoutfb.setVisibility(View.GONE);
			break;
		case 2:
			btn_loginfb.setVisibility(View.GONE);
			btn_logoutfb.setVisibility(View.VISIBLE);
			break;
		}

	}
}
