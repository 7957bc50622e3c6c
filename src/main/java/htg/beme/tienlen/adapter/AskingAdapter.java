/*
 * Feeds a list of AppRequest entries into a list view, building one RequestView per row with
 * accept and reject buttons, a checkbox, the request's name and message, and an avatar. Button
 * clicks are passed, by row position, to the OnButtonOnItemListener given through setListener.
 * Checkbox changes are written straight back into the request's checked field. When a request has
 * no avatar yet, getView starts a background thread that fetches a 62 dp square Facebook picture
 * and posts it to a Handler, which stores it on the request and calls notifyDataSetChanged so the
 * row is rebuilt with the image.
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import htg.beme.tienlen.Util;
import htg.beme.tienlen.activity.itf.OnButtonOnItemListener;
import htg.beme.tienlen.object.AppRequest;
import htg.beme.tienlen.views.RequestView;

import java.util.List;

public class AskingAdapter extends BaseAdapter {

	/**
	 * The adapter keeps the list reference it is given. getCount reports zero while it is null, so
	 * no rows are requested until setMyArray supplies a list.
	 */
	public List<AppRequest> myArray;
	Context context;
	OnButtonOnItemListener listener;

	public OnButtonOnItemListener getListener() {
		return listener;
	}

	public void setListener(OnButtonOnItemListener listener) {
		this.listener = listener;
	}

	public AskingAdapter(Context context) {
		this.context = context;
	}

	public List<AppRequest> getMyArray() {
		return myArray;
	}

	public void setMyArray(List<AppRequest> myArray) {
		this.myArray = myArray;
	}

	@Override
	public int getCount() {
		return myArray == null ? 0 : myArray.size();
	}

	@Override
	public Object getItem(int pos) {
		// Returns null for every position, so row data must be read from myArray directly.
		return null;
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		View itemview = convertView;

		final AppRequest request = this.myArray.get(position);
		// Created on the thread running getView, so handleMessage runs there, where
		// notifyDataSetChanged may be called.
		Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				Drawable d = (Drawable) msg.obj;
				// Drops the image if the list was emptied meanwhile. The captured request, not
				// msg.what, decides which entry gets the avatar.
				if (myArray.size() != 0) {
					request.setAvatar(d);
					notifyDataSetChanged();
				}
				super.handleMessage(msg);
			}
		};
		if (request != null) {
			// A new RequestView is built on every call rather than reusing convertView, so all
			// listeners are bound fresh to this position.
			itemview = new RequestView(context, request);
			Button accept = ((RequestView) itemview).accept;
			accept.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onAcceptListener(position);
					}
				}
			});

			Button reject = ((RequestView) itemview).reject;
			reject.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onCancelListener(position);
					}
				}
			});

			LinearLayout layout = ((RequestView) itemview).layout;
			TextView username = ((RequestView) itemview).username;
			TextView desc = ((RequestView) itemview).desc;
			username.setText(request.name);
			desc.setText(request.message);

			CheckBox cb = ((RequestView) itemview).checkbox;
			cb.setChecked(request.checked);
			cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					// Keeping the toggle in the model lets the setChecked call above restore it
					// when the row is rebuilt.
					request.checked = isChecked;
					System.out.println("setOnCheckedChangeListener ="
							+ isChecked);
				}
			});

			final ImageView avatar = ((RequestView) itemview).avatar;
			if (request.getAvatar() != null) {
				avatar.setImageBitmap(Util.getRoundedCornerBitmap(Util
						.drawableToBitmap(request.getAvatar())));
			} else {
				// A fetch starts only while loading is false. The flag is set inside the thread
				// after the download returns, and a null result posts nothing.
				if (!request.loading) {
					Thread thread = new Thread() {
						@Override
						public void run() {
							Drawable d = Util.getAvatarFacebook(
									request.fb_id,
									(int) Util.convertDpToPixel(62,
											AskingAdapter.this.context),
									(int) Util.convertDpToPixel(62,
											AskingAdapter.this.context));
							request.loading = true;
							if (d != null) {
								Message msg = handler
										.obtainMessage(position, d);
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
