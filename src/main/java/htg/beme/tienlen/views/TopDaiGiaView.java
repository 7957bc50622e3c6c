/*
 * Builds one leaderboard row that shows a player's rank number, display name, balance and gender
 * styling. The constructor inflates the row layout into itself, looks up the child views, then
 * fills them from the given User and count. The public view fields stay set after construction, so
 * callers can change them later, for example to load the avatar image.
 */
package htg.beme.tienlen.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import htg.beme.tienlen.Util;
import htg.beme.tienlen.data.User;
import htg.ibeme.tienlen.R;

public class TopDaiGiaView extends LinearLayout {
	public TextView username;
	public TextView id;
	public TextView xu;
	public ImageView star;
	public ImageView gender;
	public ImageView onOff;
	public ImageView avatar;
	public RelativeLayout layout_ava;

	public TopDaiGiaView(Context context, User ru, int count) {
		super(context);
		String inflater = Context.LAYOUT_INFLATER_SERVICE;
		LayoutInflater li = (LayoutInflater) getContext().getSystemService(inflater);
		li.inflate(R.layout.view_top_daigia, this, true);
		LinearLayout layout = (LinearLayout) findViewById(R.id.layout);
		id = (TextView) findViewById(R.id.player_id);
		username = (TextView) findViewById(R.id.player_name);
		gender = (ImageView) findViewById(R.id.gender);
		onOff = (ImageView) findViewById(R.id.onOff);
		star = (ImageView) findViewById(R.id.star);
		xu = (TextView) findViewById(R.id.player_xu);
		// An empty screen_name is treated like null, so a blank screen name falls back to the
		// account username.
		if(ru.screen_name != null && !ru.screen_name.isEmpty()){
			username.setText(ru.screen_name);
		}else{			
			username.setText(ru.getUsername());
		}
		// The count is shown as plain text, so a count of 3 displays as "3".
		id.setText(count+"");
		layout_ava = (RelativeLayout) findViewById(R.id.layout_ava);
		xu.setText(Util.formatCurrency(ru.getBalance())+"");
		// Only gender 1 keeps the layout's default icon and avatar frame. A value of 0, 2 or
		// anything else switches to the female icon and the ava_mini_girl frame.
		if(ru.getGender()!=1){
			gender.setImageResource(R.drawable.icon_female);
			layout_ava.setBackgroundResource(R.drawable.ava_mini_girl);
		}
		avatar = (ImageView) findViewById(R.id.avatar);
		avatar = (ImageView) findViewById(R.id.avatar);
	}

}
