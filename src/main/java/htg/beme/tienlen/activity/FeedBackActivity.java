/*
 * Sends user feedback: feedBack sends the text, prefixed with a fixed client label, through the
 * session, and event 26 carries the server's reply, which is shown in a popup before the field is
 * cleared.
 */
package htg.beme.tienlen.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import htg.beme.tienlen.BemContext;
import htg.beme.tienlen.net.KEvent;
import htg.beme.tienlen.proto.CommonString;
import htg.beme.tienlen.util.KLog;
import htg.ibeme.tienlen.R;

public class FeedBackActivity extends BaseActivity {
	private EditText feedback, newPass;
	private EditText rePass;

	public void feedBack(View v) {
		// Empty text shows a toast instead; text made only of spaces still counts as content and
		// is sent.
		if (feedback.getText().length() > 0) {
			showLoading();
			BemContext.instance.session.sendFeedback("[Android 1.0.2] "+feedback.getText());
		} else
			toastCustomstandard("Bạn cần phải điền nội dung trước khi gửi góp ý", 3000);
	}

	@Override
	protected void onStart() {
		super.onStart();
		KLog.googleAnalytics(this, "Góp ý");
	}
	
	@Override
	public void onClick(View view) {

	}

	@Override
	protected void init() {
		setContentView(R.layout.activity_gop_y);
		feedback = (EditText) findViewById(R.id.gop_y_content);
		mainLayout = (RelativeLayout) findViewById(R.id.table);
		addNotification();

	}

	@Override
	protected void receiveData() {
	}

	@Override
	public void dispatchEvent(KEvent event) {
		super.dispatchEvent(event);
		switch (event.getType()) {
		// The field is cleared only when the reply arrives, so the text stays if no reply comes.
		case 26: {
			hideLoading();
			CommonString rs = (CommonString) event.getObject();
			showPopupMessage(rs.getValue());
			feedback.setText("");
		}
			break;
		}
	}

	@Override
	protected boolean onKeyBack() {
		back2Activity();
		return false;
	}
}
