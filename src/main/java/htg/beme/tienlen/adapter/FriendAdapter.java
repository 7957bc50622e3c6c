/*
 * Feeds a list of User entries into a list view, building a FriendView per row that shows the
 * display name, online state, a badge chosen from getGod(), a selection background and a rounded
 * avatar. Each user's avatar is downloaded from getImgAvatar() on a background thread at 49 dp
 * square. The Handler created in getView receives the Drawable on the thread that called getView,
 * stores it on the user and calls notifyDataSetChanged, so the next pass draws it. The onSelected,
 * isShow and loaded flags live on the User objects, so they persist across those rebuilds.
 */
package htg.beme.tienlen.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import htg.beme.tienlen.Util;
import htg.beme.tienlen.data.User;
import htg.beme.tienlen.views.FriendView;
import htg.ibeme.tienlen.R;

import java.util.List;

public class FriendAdapter extends BaseAdapter {

	/**
	 * Null until setMyArray is called, and getCount reports zero rows until then.
	 */
	public List<User> myArray = null;
	Context context;

	public FriendAdapter(Context context) {
		this.context = context;
	}

	public List<User> getMyArray() {
		return myArray;
	}

	public void setMyArray(List<User> myArray) {
		this.myArray = myArray;
	}

	@Override
	public int getCount() {
		return myArray == null ? 0 : myArray.size();
	}

	@Override
	public Object getItem(int pos) {
		return null;
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		View itemview = convertView;
		final int pos = position;
		final User user = this.myArray.get(position);
		Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				Drawable d = (Drawable) msg.obj;
				// Skips the update if the list was emptied while the download ran. The captured
				// user, not msg.what, decides which entry gets the image.
				if (myArray.size() != 0) {
					user.setAvatar(d);
					notifyDataSetChanged();
				}
				super.handleMessage(msg);
			}
		};

		if (user != null) {
			// Each call builds a new FriendView, and convertView is not reused.
			itemview = new FriendView(context, user);
			RelativeLayout layout_avatar = ((FriendView) itemview).layout_avatar;
			LinearLayout friendview = ((FriendView) itemview).layout;
			TextView username = ((FriendView) itemview).username;
			ImageView online = ((FriendView) itemview).online;
			ImageView star = ((FriendView) itemview).star;

			// onSelected picks one of two tab backgrounds; for example, true gives tap_top1 and
			// false gives tap_top2.
			if (user.onSelected) {
				friendview.setBackgroundResource(R.drawable.tap_top1);
			} else {
				friendview.setBackgroundResource(R.drawable.tap_top2);
			}

			// Values 1 to 8 each show their own badge drawable and 0 hides the star. Any other
			// value leaves the star as FriendView set it up.
			switch (user.getGod()) {
			case 0:
				star.setVisibility(View.INVISIBLE);
				break;
			case 1:
				star.setVisibility(View.VISIBLE);
				star.setBackgroundResource(R.drawable.vdiamond);
				break;
			case 2:
				star.setVisibility(View.VISIBLE);
				star.setBackgroundResource(R.drawable.vgold);
				break;
			case 3:
				star.setVisibility(View.VISIBLE);
				star.setBackgroundResource(R.drawable.vsilver);
				break;
			case 4:
				star.setVisibility(View.VISIBLE);
				star.setBackgroundResource(R.drawable.vblack_diamond);
				break;
			case 5:
				star.setVisibility(View.VISIBLE);
				star.setBackgroundResource(R.drawable.vruby);
				break;
			case 6:
				star.setVisibility(View.VISIBLE);
				star.setBackgroundResource(R.drawable.vjewel_red);
				break;
			case 7:
				star.setVisibility(View.VISIBLE);
				star.setBackgroundResource(R.drawable.vemerald_red);
				break;
			case 8:
				star.setVisibility(View.VISIBLE);
				star.setBackgroundResource(R.drawable.vemerald);
				break;

			default:
				break;
			}

			// Falls back to getUsername() when screen_name is null or empty; for example, an empty
			// screen_name shows the username.
			username
					.setText(user.screen_name != null
							&& !user.screen_name.isEmpty() ? user.screen_name
							: user.getUsername());
			if (user.isOnline()) {
				online.setImageResource(R.drawable.online);
			} else {
				online.setImageResource(R.drawable.offline);
			}

			final ImageView avatar = ((FriendView) itemview).avatar;
			if (user.getAvatar() != null) {
				avatar.setImageBitmap(Util.getRoundedCornerBitmap(Util
						.drawableToBitmap(user.getAvatar())));

				// isShow limits the 500 ms fade-in to the first time this user's avatar is drawn,
				// not every rebuild.
				if (!user.isShow) {

					Util.startAlphaAnimation(avatar, 500);
					user.isShow = true;
				}

			} else if (user.getGender() == 1) {
				// With no loaded avatar, a gender of 1 selects the girl placeholder and any other
				// value selects the default one.
				layout_avatar.setBackgroundResource(R.drawable.ava_mini_girl);
			} else {
				layout_avatar.setBackgroundResource(R.drawable.ava_mini);
			}

			// Loaded is set before the thread starts, so later getView calls for this user start
			// no second download, even when this one returns null.
			if (user.getImgAvatar() != null && !user.isLoaded()
					&& user.getAvatar() == null) {
				user.setLoaded(true);
				Thread thread = new Thread() {
					@Override
					public void run() {
						Drawable d = Util.getAvatar(user.getImgAvatar(),
								(int) Util.convertDpToPixel(49,
										FriendAdapter.this.context),
								(int) Util.convertDpToPixel(49,
										FriendAdapter.this.context));
						if (d != null) {
							Message msg = handler.obtainMessage(pos, d);
							handler.sendMessage(msg);
						}
					}
				};
				thread.start();
			}
		}
		return itemview;
	}
}
