/*
 * Lets the user set a new password. changePass checks the two fields locally and, only if they
 * pass, shows the loading indicator and sends the new password through the shared session. Server
 * replies arrive in dispatchEvent, which leaves all handling to the base class.
 */
package htg.beme.tienlen.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import htg.beme.tienlen.BemContext;
import htg.beme.tienlen.net.KEvent;
import htg.beme.tienlen.util.KLog;
import htg.ibeme.tienlen.R;

public class ChangePassActivity extends BaseActivity {
	private EditText newPass;
	private EditText rePass;

	@Override
	protected void onStart() {
		super.onStart();
		KLog.googleAnalytics(this, "Đổi mk");
	}
	
	@Override
	public void onClick(View view) {

	}

	public void changePass(View v) {
		// Checks run in order (either field empty, new password shorter than 4 characters,
		// mismatch), and only the first failure shows a toast; for example "abc" twice fails on
		// length.
		if (newPass.getText().toString().equals("")
				|| rePass.getText().toString().equals(""))
			toastCustomstandard("Mật khẩu không được để trống", 3000);
		else if (newPass.getText().toString().length() < 4)
			toastCustomstandard("Mật khẩu mới phải dài hơn 3 ký tự", 3000);
		else if (!rePass.getText().toString()
				.equals(newPass.getText().toString()))
			toastCustomstandard("Nhập lại mật khẩu mới không chính xác", 3000);
		else {
			showLoadingNow();
			BemContext.instance.session.changePass(newPass.getText().toString());
		}
	}

	@Override
	protected void init() {
		// The fields are looked up here, so changePass works only after init has run.
		setContentView(R.layout.activity_change_pass);
		newPass = (EditText) findViewById(R.id.change_pass_newpass);
		rePass = (EditText) findViewById(R.id.change_pass_repass);
		mainLayout = (RelativeLayout) findViewById(R.id.table);
		addNotification();
	}

	@Override
	protected void receiveData() {

	}

	@Override
	public void dispatchEvent(KEvent event) {
		super.dispatchEvent(event);
	}

	@Override
	protected boolean onKeyBack() {
		back2Activity();
		return false;
	}
}
