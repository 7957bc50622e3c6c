/*
 * Builds a simple leaderboard row from plain values. The constructor inflates the row layout into
 * itself, sets the name and detail text from the given strings, and picks the avatar drawable from
 * the gender code.
 */
package htg.beme.tienlen.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import htg.ibeme.tienlen.R;

public class TopPlayerView extends LinearLayout {
    TextView username;
    TextView detail;
    ImageView avatar;
	public TopPlayerView(Context context, int gender, String u, String d) {
		super(context);
		String inflater = Context.LAYOUT_INFLATER_SERVICE;
		LayoutInflater li = (LayoutInflater) getContext().getSystemService(inflater);
		li.inflate(R.layout.view_top_player, this, true);
		username = (TextView) findViewById(R.id.view_top_player_name);
		detail = (TextView) findViewById(R.id.view_top_player_detail);
		avatar = (ImageView) findViewById(R.id.view_top_player_avatar);
		
		username.setText(u);
		detail.setText(d);
		// Gender 1 gets ava_mini. Every other value, including 0, gets ava_mini_girl.
		avatar.setImageResource((gender==1?R.drawable.ava_mini:R.drawable.ava_mini_girl));
	}

}
