/*
 * Shows a notification list that joins stored broadcast titles with forum titles sent by the
 * server, and routes each tap to a detail screen or the forum. init builds the screen, shows a
 * loading indicator and asks the session for notification content. The reply comes back through
 * dispatchEvent as event 3507, which fills the list and installs the click handler. Both that fill
 * step and the click handler cap the broadcast section at five rows, so list positions map back to
 * the right source.
 */
package htg.beme.tienlen.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import htg.beme.tienlen.BemContext;
import htg.beme.tienlen.adapter.Notify;
import htg.beme.tienlen.adapter.NotifyAdapter;
import htg.beme.tienlen.net.KEvent;
import htg.beme.tienlen.proto.CommonVectorValue;
import htg.beme.tienlen.proto.ListMessageResponse;
import htg.beme.tienlen.util.KLog;
import htg.beme.tienlen.views.EventView;
import htg.ibeme.tienlen.R;

import java.util.ArrayList;
import java.util.Vector;

public class NotifyActivity extends BaseActivity {

	ListView lv_1;
	ArrayList<Notify> notifyList;
	NotifyAdapter notifyAdapter;
	Bitmap notifyIcon;
	EventView currentLayoutEvent;
	ListMessageResponse lstMsgProto;
	Vector vMsgProto;

	public void onClick(View view) {

	}

	@Override
	public void backActivity(View view) {
		super.backActivity(view);
		back2Activity();
		// Clears the shared new-notification flag once the user leaves this screen.
		BemContext.instance.isNewNotify = false;
	}

	@Override
	protected void onStart() {
		super.onStart();
		KLog.googleAnalytics(this, "Thông báo");
	}

	/**
	 * The index points into BemContext listTitle and listContent, so those two lists must stay
	 * parallel.
	 */
	public void showDiaLogEvent(int index) {
		Bundle bundle = new Bundle();
		bundle.putString("title", BemContext.instance.listTitle.get(index));
		bundle.putString("content", BemContext.instance.listContent.get(index));
		startActivity(new Intent(this, NotifyDetailActivity.class).putExtras(bundle));
	}

	protected void init() {
		setContentView(R.layout.activity_notify);
		mainLayout = (RelativeLayout) findViewById(R.id.table);
		lv_1 = (ListView) findViewById(R.id.lv_List);
		notifyList = new ArrayList<Notify>();

		notifyIcon = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.new_notify);
		addNotification();
		showLoadingNow();
		BemContext.instance.session.notifyContent();

	}

	@Override
	public void dispatchEvent(KEvent event) {
		super.dispatchEvent(event);
		switch (event.getType()) {
		// Keeps the message-list response and its vector of messages.
		case 19:
			lstMsgProto = (ListMessageResponse) event.getObject();
			vMsgProto = lstMsgProto.getLstMessage();
			break;

		case 3507:
			hideLoading();
			
			ArrayList<String> listTitle = new ArrayList<String>();
			ArrayList<String> listUrl = new ArrayList<String>();

			CommonVectorValue rs = (CommonVectorValue) event.getObject();

			// values alternate: title, url, title, url, ...
			for (int i = 0; i < rs.getLstStringValue().size(); i = i + 2) {
				listTitle.add(new String(rs.getLstStringValue().get(i)
						.toString()));
				System.out.println("Title1:  "
						+ rs.getLstStringValue().get(i).toString());
			}

			// Odd slots hold the urls, so listUrl.get(k) belongs to listTitle.get(k).
			for (int i = 1; i < rs.getLstStringValue().size(); i = i + 2) {
				listUrl.add(new String(rs.getLstStringValue().get(i)
						.toString()));
			}

			// Only indices 0 to 4 pass, and they are added in reverse order. With 7 stored titles
			// the rows are indices 4, 3, 2, 1, 0.
			for (int i = BemContext.instance.listTitle.size() - 1; i >= 0; i--) {
				if (i < 5) {
					notifyList.add(new Notify(BemContext.instance.listTitle
							.get(i), notifyIcon));
				}
			}

			for (int i = 0; i < listTitle.size(); i++) {
				if (i < 5) {
					notifyList.add(new Notify(listTitle.get(i).toString(),
							notifyIcon));
				}
			}

			notifyAdapter = new NotifyAdapter(NotifyActivity.this, notifyList);
			notifyAdapter.notifyDataSetChanged();
			lv_1.setAdapter(notifyAdapter);

			lv_1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				public void onItemClick(AdapterView<?> parent, View v,
						int position, long id) {
					// Recomputes how many broadcast rows lead the list. For example, with 7 titles
					// shown is 5, and position 0 maps to stored index 4.
					int shown = Math.min(BemContext.instance.listTitle.size(), 5);
					if (position < shown)// broadcast, not forum
					{
						showDiaLogEvent(shown - 1 - position);
					}// the rest is forum
					else {
						BemContext.instance.is_Notify_Forum = true;
						Intent intent = new Intent(NotifyActivity.this,
								ForumActivity.class);
						// Forum rows start at position shown, so subtracting shown gives the
						// matching url index.
						intent.putExtra(
								"key",
								listUrl.get(position - shown));
						startActivity(intent);
						finish();
					}

				}
			});
			break;
		}
	}

	@Override
	protected void receiveData() {

	}

	@Override
	protected boolean onKeyBack() {
		back2Activity();
		return false;
	}

}
