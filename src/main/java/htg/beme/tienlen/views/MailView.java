/*
 * Builds one row of a mail list from a Message by inflating view_mail and looking up its child
 * views. It tags the row layout with the message id and fills the title, sender and date with
 * Vietnamese labels. setCellBackground gives the row its background drawable.
 */
package htg.beme.tienlen.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import htg.beme.tienlen.data.Message;
import htg.ibeme.tienlen.R;

public class MailView extends LinearLayout {
	public ImageView unread_img, avatar;
	public TextView title, sender, date;
	public LinearLayout layout;
	public RelativeLayout layout_avatar;

	public MailView(Context context, Message user) {
		super(context);
		LayoutInflater li = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		li.inflate(R.layout.view_mail, this, true);

		layout = (LinearLayout) this.findViewById(R.id.layout);
		layout_avatar = (RelativeLayout) this.findViewById(R.id.layout_ava);
		// With the message id as the tag, code that holds only this layout view can read back
		// which message the row shows.
		layout.setTag(user.id);
		title = (TextView) this.findViewById(R.id.title);
		sender = (TextView) this.findViewById(R.id.sender);
		date = (TextView) this.findViewById(R.id.date);
		unread_img = (ImageView) this.findViewById(R.id.unread_img);
		avatar = (ImageView) this.findViewById(R.id.avatar);

		title.setText("Tiêu đề: " + user.title);
		// show only the part of the sender after '@'
		sender.setText("Người gửi: " + user.sender.substring(user.sender.indexOf("@") + 1, user.sender.length()));
		date.setText("Ngày gửi: " + user.date);
	}

	/**
	 * The odd flag does not affect the result: every row gets tap_top2.
	 */
	public void setCellBackground(boolean odd) {
		layout.setBackgroundResource(R.drawable.tap_top2);
	}
}
