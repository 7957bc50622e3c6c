/*
 * Supplies rows for a list of Mission2 entries, building a Mission2View per row and letting it
 * fill its own fields through setData. The accept, FB login and FB logout buttons each forward the
 * row position to the OnButtonOnItemListener, which decides what the click means. A missing
 * thumbnail is downloaded on a background thread from request.image and returned through a Handler
 * that stores it in thumb and refreshes the adapter.
 */
package htg.beme.tienlen.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;

import htg.beme.tienlen.Util;
import htg.beme.tienlen.activity.itf.OnButtonOnItemListener;
import htg.beme.tienlen.object.Mission2;
import htg.beme.tienlen.views.Mission2View;

import java.util.List;

public class MissionAdapter extends BaseAdapter {

	public List<Mission2> myArray;
	Context context;
	OnButtonOnItemListener listener;

	public OnButtonOnItemListener getListener() {
		return listener;
	}

	public void setListener(OnButtonOnItemListener listener) {
		this.listener = listener;
	}

	public MissionAdapter(Context context) {
		this.context = context;
	}

	public List<Mission2> getMyArray() {
		return myArray;
	}

	public void setMyArray(List<Mission2> myArray) {
		this.myArray = myArray;
	}

	@Override
	public int getCount() {
		// An unset list counts as empty.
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

		Handler handler = new Handler() {
			// Runs on the thread that created it in getView; msg.what is the row whose thumb
			// receives the Drawable.
			public void handleMessage(Message msg) {
				final int pos = msg.what;
				Drawable d = (Drawable) msg.obj;
				if (myArray.size() != 0) {
					myArray.get(pos).thumb = d;
					notifyDataSetChanged();
				}
				super.handleMessage(msg);
			}
		};
		final Mission2 request = this.myArray.get(position);
		if (request != null) {
			itemview = new Mission2View(context, request);
			Button accept = ((Mission2View) itemview).accept;
			accept.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Clicks are dropped while no listener is set.
					if (listener != null) {
						listener.onAcceptListener(position);
					}
				}
			});

			Button btn_loginfb = ((Mission2View) itemview).btn_loginfb;
			btn_loginfb.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onFBLoginListener(position);
					}
				}
			});

			Button btn_logoutfb = ((Mission2View) itemview).btn_logoutfb;
			btn_logoutfb.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onFBLogoutListener(position);
					}
				}

			});
			((Mission2View) itemview).setData(request);

			ImageView avatar = ((Mission2View) itemview).avatar;
			// With a thumbnail present, the layout_avatar background is cleared so that only the
			// rounded thumbnail shows.
			if (request.thumb != null) {
				avatar.setImageBitmap(Util.getRoundedCornerBitmap(Util
						.drawableToBitmap(request.thumb)));
				((Mission2View) itemview).layout_avatar
						.setBackgroundDrawable(null);
			} else {
				// Entries without an image are skipped; the thread sets loaded after the download
				// returns, even when it returns null, so that entry is not fetched again.
				if (!request.loaded && request.image != null) {
					Thread thread = new Thread() {
						@Override
						public void run() {
							Drawable d = Util.getAvatar(
									request.image,
									(int) Util.convertDpToPixel(65,
											MissionAdapter.this.context),
									(int) Util.convertDpToPixel(65,
											MissionAdapter.this.context));
							request.loaded = true;
							if (d != null) {
								Message msg = handler.obtainMessage(position, d);
								handler.sendMessage(msg);
							}
						}
					};
					thread.start();
				}
			}
		}
		return itemview;
	}

}
