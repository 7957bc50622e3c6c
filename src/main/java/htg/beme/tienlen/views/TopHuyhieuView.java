/*
 * Builds one leaderboard row that shows a rank number, a display name, gender styling and five
 * star image slots for a User. The constructor inflates the row layout into itself, fills in the
 * name and rank, and sets backgrounds by rank parity and gender. The star, online and avatar views
 * are only looked up here and left in public fields for callers to set.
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

public class TopHuyhieuView extends LinearLayout {
	public TextView username;
	public TextView id;
	public LinearLayout layout;
	public ImageView star1;
	public ImageView star2;
	public ImageView star3;
	public ImageView star4;
	public ImageView star5;
	public ImageView gender;
	public ImageView onOff;
	public ImageView avatar;
	public RelativeLayout layout_ava;

	public TopHuyhieuView(Context context, User u, int count) {
		super(context);
		String inflater = Context.LAYOUT_INFLATER_SERVICE;
		LayoutInflater li = (LayoutInflater) getContext().getSystemService(inflater);
		li.inflate(R.layout.view_top_huyhieu, this, true);
		LinearLayout layout = (LinearLayout) findViewById(R.id.layout);
		// Even counts get the tap_top2 background at this point.
		if(count%2==0){
			layout.setBackgroundResource(R.drawable.tap_top2);
		}
		id = (TextView) findViewById(R.id.player_id);
		username = (TextView) findViewById(R.id.player_name);
		gender = (ImageView) findViewById(R.id.gender);
		onOff = (ImageView) findViewById(R.id.onOff);
		star1 = (ImageView) findViewById(R.id.star1);
		star2 = (ImageView) findViewById(R.id.star2);
		star3 = (ImageView) findViewById(R.id.star3);
		star4 = (ImageView) findViewById(R.id.star4);
		star5 = (ImageView) findViewById(R.id.star5);
		// An empty screen_name falls back to getUsername(), the same as a null one.
		if(u.screen_name != null && !u.screen_name.isEmpty()){			
			username.setText(u.screen_name);
		}else{
			username.setText(u.getUsername());
		}
		id.setText(count+"");
		// The public field gets the same R.id.layout view that the local variable already holds,
		// so callers can reach the row container.
		this.layout = (LinearLayout) findViewById(R.id.layout);
		layout_ava = (RelativeLayout) findViewById(R.id.layout_ava);
		// Odd counts such as 1 or 3 get the same drawable on the same container. Together with the
		// earlier even check, every non-negative count ends up with tap_top2.
		if(count%2==1){
			layout.setBackgroundResource(R.drawable.tap_top2);
		}
		// Any gender other than 1 switches both the icon and the avatar frame to the female
		// drawables.
		if(u.getGender()!=1){
			gender.setImageResource(R.drawable.icon_female);
			layout_ava.setBackgroundResource(R.drawable.ava_mini_girl);
		}
		if(u.getGender()!=1){
			gender.setImageResource(R.drawable.icon_female);
		}
		avatar = (ImageView) findViewById(R.id.avatar);
	}
	

	
}
