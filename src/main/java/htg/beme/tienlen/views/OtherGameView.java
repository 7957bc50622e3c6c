/*
 * A list row that promotes another game. The constructor inflates view_other_game and binds its
 * checkbox, accept button, name, description, badge and avatar. setData then fills the row from an
 * OtherGame: it shows the title, locks the button when the game is already installed, and builds a
 * description from the koin reward and message.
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

import htg.beme.tienlen.object.OtherGame;
import htg.ibeme.tienlen.R;

public class OtherGameView extends LinearLayout {
	public LinearLayout layout;
	public LinearLayout layout_avatar;
	public CheckBox checkbox;
	public Button accept;
	public TextView username;
	public TextView desc;
	public TextView noti;
	public ImageView avatar;

	/**
	 * The constructor only inflates and binds the widgets. setData must be called to show the
	 * request's contents.
	 */
	public OtherGameView(Context context, OtherGame request) {
		super(context);

		String inflaterService = Context.LAYOUT_INFLATER_SERVICE;

		LayoutInflater li = (LayoutInflater) getContext().getSystemService(
				inflaterService);
		li.inflate(R.layout.view_other_game, this, true);
		layout = (LinearLayout) findViewById(R.id.layout);
		layout_avatar = (LinearLayout) findViewById(R.id.layout_ava);
		checkbox = (CheckBox) findViewById(R.id.checkbox);
		accept = (Button) findViewById(R.id.accept);
		username = (TextView) findViewById(R.id.name);
		desc = (TextView) findViewById(R.id.desc);
		noti = (TextView) findViewById(R.id.num_noti);
		// The count badge starts GONE, so it takes no space until other code shows it.
		noti.setVisibility(View.GONE);
		avatar = (ImageView) findViewById(R.id.avatar);

	}

	public void setData(OtherGame request) {

		username.setText(request.title);
		// An installed game gets a fixed label on a disabled button. The other branch only
		// re-enables the button and leaves its current text as it is.
		if (request.installed) {
			accept.setText("\u0110\u00e3 c\u00e0i \u0111\u1eb7t");
			accept.setEnabled(false);
		} else
			accept.setEnabled(true);
		
		// The description is a fixed prefix, then the koin amount, then a newline, then
		// request.msg.
		desc.setText("C\u00e0i \u0111\u1eb7t game \u0111\u1ec3 nh\u1eadn \u0111\u01b0\u1ee3c " + request.koin + " koin" + "\n" + request.msg);
	}
}
