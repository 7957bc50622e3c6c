/*
 * Feeds a list of Message entries into a list view, building a MailView per row with alternating
 * backgrounds, an unread marker and an avatar. A row without a loaded avatar keeps the image
 * hidden until a 60 dp picture is fetched on a background thread. That picture goes to a Handler,
 * which stores it on the message and calls notifyDataSetChanged, so the row is rebuilt with it
 * visible. The loaded flag on each message limits it to one download attempt.
 */
package htg.beme.tienlen.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import htg.beme.tienlen.Util;
import htg.beme.tienlen.data.Message;
import htg.beme.tienlen.views.MailView;
import htg.ibeme.tienlen.R;

import java.util.List;

public class MailAdapter extends BaseAdapter {
	public List<Message> myArray;
	Context	context;

	public MailAdapter(Context context) {
		this.context = context;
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
	public View getView(int position, View convertView, ViewGroup parent) {

		View itemview = convertView;

		// Holds the row's Message despite its name. htg.beme.tienlen.data.Message shadows
		// android.os.Message, which is why the Handler code fully qualifies the Android type.
		final Message user = this.myArray.get(position);
		Handler handler = new Handler() {
			@Override
			public void handleMessage(android.os.Message msg) {
				Drawable d = (Drawable) msg.obj;
				// Refreshes only while the list still has entries. The captured message, not
				// msg.what, receives the image.
				if (myArray.size() != 0) {
					if (d != null) {
						user.setAvatar(d);
					}
					notifyDataSetChanged();
				}
				super.handleMessage(msg);
			}
		};
		final int pos = position;

		if (user != null) {
			// setCellBackground gets true for even positions such as 0 and 2 and false for odd
			// ones, so neighbouring rows differ.
			itemview = new MailView(context, user);
			((MailView) itemview).setCellBackground(position % 2 == 0);

			ImageView avatar = ((MailView) itemview).avatar;
			ImageView unread_img = ((MailView) itemview).unread_img;
			if (!user.read) {
				unread_img.setVisibility(View.VISIBLE);
			} else {
				unread_img.setVisibility(View.GONE);
			}

			if (user.getAvatar() != null) {
				avatar.setImageBitmap(Util.getRoundedCornerBitmap(Util
						.drawableToBitmap(user.getAvatar())));
				avatar.setVisibility(View.VISIBLE);
			} else {
				avatar.setImageResource(R.drawable.ava_mini);
				// The placeholder is set but hidden, so the avatar slot stays blank until a
				// download arrives.
				avatar.setVisibility(View.INVISIBLE);
			}


			// user.avatar is the source passed to Util.getAvatar, while getAvatar() returns the
			// stored Drawable. Setting loaded first prevents repeat downloads on rebuilds.
			if (user.avatar != null && !user.isLoaded() && user.getAvatar() == null) {
				user.setLoaded(true);
				Thread thread = new Thread() {
					@Override
					public void run() {
						Drawable d = Util.getAvatar(user.avatar,
							(int) Util.convertDpToPixel(60, MailAdapter.this.context),
							(int) Util.convertDpToPixel(60, MailAdapter.this.context));
						if (d != null) {
							android.os.Message msg = handler.obtainMessage(pos, d);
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
