/*
 * Lists users as leaderboard rows in one of three styles, chosen by the type string: "rich",
 * "level", or any other value for the third style. Each row shows the user's online state and a
 * rounded avatar. The first two styles also show a VIP star badge. An avatar not yet downloaded is
 * fetched on a worker thread, which stores the Drawable on the User and signals handler. The
 * handler then refreshes the list, so the next getView finds the avatar cached.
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

import htg.beme.tienlen.Util;
import htg.beme.tienlen.data.User;
import htg.beme.tienlen.views.TopCaoThuView;
import htg.beme.tienlen.views.TopDaiGiaView;
import htg.beme.tienlen.views.TopHuyhieuView;
import htg.ibeme.tienlen.R;

import java.util.List;

public class TopUserAdapter extends BaseAdapter {

	/**
	 * Badge drawables indexed by User.getGod(). Index 0 holds 0 and is never shown, because only
	 * values 1 to 8 pass the check below.
	 */
	static final int[] VIPS = { 0, R.drawable.vdiamond, R.drawable.vgold, R.drawable.vsilver, R.drawable.vblack_diamond,
			R.drawable.vruby, R.drawable.vjewel_red, R.drawable.vemerald_red, R.drawable.vemerald };

	public List<User> myArray;
	Context context;
	String type;

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			notifyDataSetChanged();
		}
	};

	public TopUserAdapter(Context context, String type) {
		this.context = context;
		this.type = type;
	}

	@Override
	public int getCount() {
		return myArray == null ? 0 : myArray.size();
	}

	@Override
	public Object getItem(int pos) {
		return myArray.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final User user = myArray.get(position);
		View row;
		ImageView avatar, onOff, star = null;
		if (type.equals("rich")) {
			// Rows are numbered from 1, so position 0 is shown as rank 1.
			TopDaiGiaView v = new TopDaiGiaView(context, user, position + 1);
			row = v;
			avatar = v.avatar;
			onOff = v.onOff;
			star = v.star;
		} else if (type.equals("level")) {
			TopCaoThuView v = new TopCaoThuView(context, user, position + 1);
			row = v;
			avatar = v.avatar;
			onOff = v.onOff;
			star = v.star;
		} else {
			// This style has no star view, so star stays null and the badge step below is skipped.
			TopHuyhieuView v = new TopHuyhieuView(context, user, position + 1);
			row = v;
			avatar = v.avatar;
			onOff = v.onOff;
		}
		onOff.setImageResource(user.isOnline() ? R.drawable.online : R.drawable.offline);
		if (star != null) {
			// For example, god 2 shows VIPS[2]. A god of 0, a negative value, or 9 or more hides
			// the star but keeps its space, because it is made INVISIBLE.
			if (user.getGod() > 0 && user.getGod() < VIPS.length) {
				star.setVisibility(View.VISIBLE);
				star.setBackgroundResource(VIPS[user.getGod()]);
			} else
				star.setVisibility(View.INVISIBLE);
		}
		if (user.getAvatar() != null) {
			avatar.setImageBitmap(Util.getRoundedCornerBitmap(Util.drawableToBitmap(user.getAvatar())));
		} else if (user.getImgAvatar() != null && !user.isLoaded()) {
			// Marked before the thread starts, so a row redrawn during the download starts no
			// second fetch. A failed fetch leaves the flag true, so no retry happens.
			user.setLoaded(true);
			new Thread() {
				@Override
				public void run() {
					// Requests the avatar at 49 dp, converted to pixels for the screen density,
					// for both width and height.
					int size = (int) Util.convertDpToPixel(49, context);
					Drawable d = Util.getAvatar(user.getImgAvatar(), size, size);
					if (d != null) {
						user.setAvatar(d);
						handler.sendEmptyMessage(0);
					}
				}
			}.start();
		}
		return row;
	}
}
