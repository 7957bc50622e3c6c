/*
 * Row for one friend entry, inflated from view_friend. The constructor only binds the widgets and
 * never reads its User argument, so setData must be called to fill in the tag, the name and the
 * online icon.
 */
package htg.beme.tienlen.views;

import android.app.Service;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import htg.beme.tienlen.data.User;
import htg.ibeme.tienlen.R;

@SuppressWarnings("unused")
public class FriendView extends LinearLayout {
	public LinearLayout layout;
	public TextView username;
	public ImageView online,star,avatar;
	public RelativeLayout friendview;
	public FriendView(Context context,User user) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Service.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_friend, this, true);
		layout = (LinearLayout) findViewById(R.id.layout);
		layout_avatar = (RelativeLayout) findViewById(R.id.layout_avatar);
		friendview = (RelativeLayout) findViewById(R.id.table);
		username = (TextView) findViewById(R.id.player_name);
		online = (ImageView) findViewById(R.id.online);
		star = (ImageView) findViewById(R.id.star);
		avatar = (ImageView) findViewById(R.id.avatar);
	}
	public RelativeLayout layout_avatar;
	public void setData(User user){
		// The tag holds the username, not the screen name that is displayed.
		layout.setTag(user.getUsername());
		
		// Uses screen_name only when it is non-null and non-empty. An empty or null screen_name
		// shows the username instead.
		username.setText(user.screen_name != null && !user.screen_name.isEmpty() ? user.screen_name : user.getUsername());
		
		// Every call sets one of the two icons, so calling again after a status change updates the
		// row.
		if (user.isOnline())
			online.setImageResource(R.drawable.online);
		else online.setImageResource(R.drawable.offline);
		
	}
}
