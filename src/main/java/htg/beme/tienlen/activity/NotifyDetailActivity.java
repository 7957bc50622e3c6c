/*
 * Shows a notification's title and content, taken from the intent extras "title" and "content",
 * and returns to the previous screen through back2Activity from both the back button and the back
 * key.
 */
package htg.beme.tienlen.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import htg.beme.tienlen.util.KLog;
import htg.ibeme.tienlen.R;

public class NotifyDetailActivity extends BaseActivity {

	public void onClick(View view) {

	}

	@Override
	public void backActivity(View view) {
		super.backActivity(view);
		// After the base class handles the back button, back2Activity does the actual navigation,
		// the same as onKeyBack.
		back2Activity();
	}

	@Override
	protected void onStart() {
		super.onStart();
		KLog.googleAnalytics(this, "Thông báo");
	}

	protected void init() {
		setContentView(R.layout.activity_notify_detail);		
		Bundle bundle = getIntent().getExtras();
		String title = bundle.getString("title");
		String content = bundle.getString("content");
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(title);
		
		TextView tv_detail = (TextView) findViewById(R.id.tv_detail);
		tv_detail.setText(content);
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
