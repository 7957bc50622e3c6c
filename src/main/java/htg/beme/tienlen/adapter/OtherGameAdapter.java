/*
 * Lists OtherGame entries as freshly built OtherGameView rows and reports taps on a row's accept
 * button to an optional listener by position. Thumbnails are fetched on a worker thread with
 * Util.getImage. The result is posted to handler, which stores it in that game's thumb and
 * refreshes the list. Rows appear only after setMyArray is called.
 */
package htg.beme.tienlen.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import htg.beme.tienlen.Util;
import htg.beme.tienlen.activity.itf.OnButtonOnItemListener;
import htg.beme.tienlen.object.OtherGame;
import htg.beme.tienlen.views.OtherGameView;

import java.util.List;

public class OtherGameAdapter extends BaseAdapter {

	List<OtherGame> myArray;
	Context context;
	OnButtonOnItemListener listener;

	/**
	 * Built with the no-argument constructor, so it runs on the looper of the thread that creates
	 * the adapter. msg.what carries the row position and msg.obj the Drawable.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			myArray.get(msg.what).thumb = (Drawable) msg.obj;
			notifyDataSetChanged();
		}
	};

	public OtherGameAdapter(Context context) {
		this.context = context;
	}

	public void setMyArray(List<OtherGame> myArray) {
		this.myArray = myArray;
	}

	public void setListener(OnButtonOnItemListener listener) {
		this.listener = listener;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		final OtherGame game = myArray.get(position);
		OtherGameView itemview = new OtherGameView(context, game);
		itemview.setData(game);
		itemview.accept.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null)
					listener.onAcceptListener(position);
			}
		});
		// A cached thumb is shown at once. Otherwise loaded is set before the thread starts, so
		// later getView calls for the same game start no second download. This holds even when the
		// download returns null.
		if (game.thumb != null) {
			itemview.avatar.setImageDrawable(game.thumb);
		} else if (!game.loaded && game.image != null) {
			game.loaded = true;
			new Thread() {
				@Override
				public void run() {
					Drawable d = Util.getImage(game.image);
					if (d != null)
						handler.sendMessage(handler.obtainMessage(position, d));
				}
			}.start();
		}
		return itemview;
	}
}
