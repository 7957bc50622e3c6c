/*
 * Builds one list row from a User and its index i: it inflates view_top_caothu into itself, fills
 * the name, index, level, win and lose texts, and switches backgrounds for odd rows and for
 * non-male gender values. The views stay public so callers can change them further.
 */
package htg.beme.tienlen.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import htg.beme.tienlen.data.User;
import htg.ibeme.tienlen.R;

public class TopCaoThuView extends LinearLayout{
	public TextView id, username, level, win, lose;
	public ImageView onOff, gender, star, avatar;
	public RelativeLayout layout_ava;
	public LinearLayout layout;

	public TopCaoThuView(Context context, User user, int i) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_top_caothu, this, true);
		this.id = (TextView) findViewById(R.id.player_id);
		this.username = (TextView) findViewById(R.id.player_name);
		this.level = (TextView) findViewById(R.id.player_level);
		this.star = (ImageView) findViewById(R.id.star);
		this.gender = (ImageView) findViewById(R.id.gender);
		this.onOff = (ImageView) findViewById(R.id.onOff);
		this.win = (TextView) findViewById(R.id.player_win);
		this.lose = (TextView) findViewById(R.id.player_lose);
		
		// The screen name is shown when it is non-null and non-empty; otherwise getUsername() is
		// used.
		username.setText(user.screen_name != null && !user.screen_name.isEmpty() ? user.screen_name: user.getUsername());
		id.setText("" + i);
		level.setText(""+user.getLevel());
		win.setText(""+user.getWin());
		lose.setText(""+user.getLoose());
		
		layout_ava = (RelativeLayout) findViewById(R.id.layout_ava);
		layout = (LinearLayout) findViewById(R.id.layout);
		// Odd indices (1, 3, 5 and so on) get the tap_top2 background, and even ones keep the
		// layout's default, so rows alternate.
		if(i%2==1)
			layout.setBackgroundResource(R.drawable.tap_top2);
		// Any gender value other than 1 gets the female icon and girl avatar frame; a value of 1
		// keeps the layout's defaults.
		if(user.getGender()!=1){
			gender.setImageResource(R.drawable.icon_female);
			layout_ava.setBackgroundResource(R.drawable.ava_mini_girl);
		}
		avatar = (ImageView) findViewById(R.id.avatar);
	}
}
