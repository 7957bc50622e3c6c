/*
 * Registers an account in two steps. dangky validates the form and asks the server whether the
 * username is free; the reply (event 402) then either calls register on the session or, when
 * BemConfig.syntaxRegister is set, opens an SMS carrying the service code, username and password.
 * A register result arrives as event -1, and on success a popup tagged STATUS_REG_OK is shown;
 * confirming it returns the credentials as a RegDone extra and finishes. A captcha image and
 * session ID arrive as event 20000, and a stored "REG" flag is sent with each register request.
 */
package htg.beme.tienlen.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import htg.beme.tienlen.BemConfig;
import htg.beme.tienlen.BemContext;
import htg.beme.tienlen.ConstantString;
import htg.beme.tienlen.KeyParcelableObject;
import htg.beme.tienlen.SMSSender;
import htg.beme.tienlen.Util;
import htg.beme.tienlen.data.CaptraResponse;
import htg.beme.tienlen.net.KEvent;
import htg.beme.tienlen.parceableobject.RegDone;
import htg.beme.tienlen.proto.CommonVectorValue;
import htg.beme.tienlen.util.KLog;
import htg.ibeme.tienlen.R;

public class DangKyActivity extends BaseActivity {
	/**
	 * Tag for the success popup; onMessage compares the popup result with it to decide whether to
	 * close the screen.
	 */
	private static final int STATUS_REG_OK = 9999;
	private EditText capcha;
	private EditText username;
	private EditText rePassword;
	private EditText password;
	private ImageView capcha_img;
	private EditText phone;

	/**
	 * Filled by event 20000 and sent with register; it stays empty if no captcha event arrives.
	 */
	private String sessionId = "";
	/**
	 * "1" once a registration has succeeded from this activity, "0" otherwise; it is loaded by
	 * restoreState and passed to register.
	 */
	public String check = "0";

	@Override
	protected void onStart() {
		super.onStart();
		KLog.googleAnalytics(this, "Đăng ký");
	}

	@Override
	public void onClick(View view) {
	}

	/**
	 * Ham xu ly su kien khi nguoi dung click vao nut dang ky
	 * 
	 * @param v
	 */
	public void dangky(View v) {
		String user = username.getText().toString();
		String pwd = password.getText().toString();
		String rpwd = rePassword.getText().toString();
		// The captcha field is not read; cap is empty here and in the register call.
		String cap = "";
		KLog.log("=DangKyActivity=, capcha: "+cap+"|"+user);
		// A mismatch is reported ahead of empty fields: user "" with passwords "a" and "b" shows
		// TXT_ALERT_5, not TXT_ALERT_1.
		if (user.equals("") || pwd.equals("") || rpwd.equals("")
				|| !pwd.equals(rpwd)) {

			if (!pwd.equals(rpwd)) {
				showPopupMessage(ConstantString.TXT_ALERT_5);
			} else {
				showPopupMessage(ConstantString.TXT_ALERT_1);
			}
			return;
		}

		showLoadingNow();

		// Both branches make the same call; whether registration goes through the session or by
		// SMS is decided when event 402 arrives.
		if (BemConfig.syntaxRegister != null) {
			BemContext.instance.session.checkUsername(user);
		} else
			BemContext.instance.session.checkUsername(user);
	}

	@Override
	protected void init() {
		setContentView(R.layout.activity_dang_ky_new);
		mainLayout = (RelativeLayout) findViewById(R.id.table);
		addNotification();
		capcha = (EditText) findViewById(R.id.dang_ky_capcha);
		username = (EditText) findViewById(R.id.dang_ky_username);
		rePassword = (EditText) findViewById(R.id.dang_ky_repass);
		password = (EditText) findViewById(R.id.dang_ky_pass);
		capcha_img = (ImageView) findViewById(R.id.dang_ky_capcha_image);
		phone = (EditText) findViewById(R.id.dang_ky_phone);
		System.out.println("-------------------------------");
		System.out.println("SYNTAX REG="+ BemConfig.syntaxRegister);
		System.out.println("-------------------------------");
		System.out.println("-------------------------------");
		System.out.println("MY IMEI ="+ BemConfig.IMEI);
		System.out.println("-------------------------------");
		// With SMS registration the phone row is hidden, because the phone number is used only by
		// the session register call.
		if (BemConfig.syntaxRegister != null) {
			findViewById(R.id.layout_phone).setVisibility(View.GONE);
		}
		// Loads the REG flag into check before any register request can be made.
		restoreState(this);
	}

	public void saveState(Activity act) {
		// getPreferences(0) opens this activity's private preference file, so the flag is kept per
		// activity class.
		SharedPreferences saveUI = act.getPreferences(0);
		SharedPreferences.Editor editor = saveUI.edit();
		editor.putString("REG", "1");
		editor.commit();
	}

	public void restoreState(Activity act) {
		SharedPreferences saveInt = act.getPreferences(0);
		check = saveInt.getString("REG", "0");
	}

	@Override
	protected void receiveData() {
	}

	/**
	 * The download runs on a background thread and its result is posted to the Handler, which runs
	 * on the thread that created it, so the ImageView is touched only there; a null result leaves
	 * the image cleared.
	 */
	protected void setCaptra(String url) {
		capcha_img.setBackgroundColor(0);
		final String url2 = url;
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				Drawable d = (Drawable) msg.obj;
				capcha_img.setBackgroundDrawable(d);
				System.out.println("SET DONE");
			}
		};
		new Thread() {
			@Override
			public void run() {

				Drawable d = Util.getImage(url2);
				if (d != null) {
					Message msg = handler.obtainMessage(0, d);
					handler.sendMessage(msg);
				}
			}
		}.start();
	}

	/**
	 * Decodes synchronously on the calling thread; null data leaves only the cleared background.
	 */
	protected void setCaptra(byte[] data) {
		capcha_img.setBackgroundColor(0);
		if (data != null) {
			Drawable image = new BitmapDrawable(BitmapFactory
					.decodeByteArray(data, 0, data.length));
			capcha_img.setBackgroundDrawable(image);
		}
	}

	@Override
	public void dispatchEvent(KEvent event) {
		super.dispatchEvent(event);
		switch (event.getType()) {
			case 402: {
				hideLoading();
				// Status "0" continues registration; any other value shows TXT_ALERT_2.
				String status = event.getArgs()[0].toString();
				if (status.equals("0")) {
					if (BemConfig.syntaxRegister == null) {
						String user = username.getText().toString();
						String pwd = password.getText().toString();
						String rpwd = rePassword.getText().toString();
						String cap = "";
						String phone = this.phone.getText().toString();
						// The form is checked again because it may have changed while the check
						// was pending; on failure it stops quietly with loading already hidden.
						if (user.equals("") || pwd.equals("")
								|| rpwd.equals("") || !pwd.equals(rpwd)) {
							break;
						}
						showLoadingNow();
						TelephonyManager mngr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
						mngr.getDeviceId();
						BemContext.instance.session.register(username.getText()
								.toString(), password.getText().toString(),
								sessionId, cap, phone, check);
					} else {
						String user = username.getText().toString();
						String pwd = password.getText().toString();
						String rpwd = rePassword.getText().toString();

						if (user.equals("") || pwd.equals("")
								|| rpwd.equals("") || !pwd.equals(rpwd)) {
							break;
						}
						// The text is the service code, username and password separated by spaces;
						// code "REG", user "an" and password "123" give "REG an 123".
						SMSSender
								.sendSMS(
										BemConfig.syntaxRegister.serviceNumber,
										BemConfig.syntaxRegister.serviceCode
												+ " " + user + " " + pwd, this);
						break;
					}
				} else {
					showPopupMessage(ConstantString.TXT_ALERT_2);
				}
				break;
			}
			case -1: {
				hideLoading();
				CommonVectorValue rs = (CommonVectorValue) event.getObject();
				// The first integer arrives boxed as Long and is narrowed to int; 0 means failure,
				// any other value success, and the first string is the server's message.
				long lc = ((Long) (rs.getLstIntValue().get(0))).longValue();
				int stt = (int) lc;
				System.out.println("STT=" + stt);
				String mss = (String) (rs.getLstStringValue().get(0)); 
				if (stt == 0) {
					showPopupMessage(ConstantString.TXT_ALERT_3+mss);
				} else {
					// Saving and then reloading makes check "1" for any later register request
					// from this screen.
					saveState(this);
					restoreState(this);
					showPopupMessage(STATUS_REG_OK, mss); 
				}
				break;
			}
			case 20000: {
				hideLoading();
				CaptraResponse captra = (CaptraResponse) event.getArgs()[0];

				// Kept so that the later register call can send the session ID that belongs to
				// this captcha.
				this.sessionId = captra.getSessionId();
				byte[] captra_url = captra.getData();
				setCaptra(captra_url);
				break;
			}
			default:
				break;
		}
	}

	@Override
	public void onMessage(String msg, Object[] args) {
		super.onMessage(msg, args);
		if (msg.equals("msg_popup")) {
			// args[0] carries the popup's tag; only STATUS_REG_OK closes the screen with a result.
			int result = Integer.parseInt(args[0].toString());
			if (result == STATUS_REG_OK) {
				String[] objUser = new String[2];
				objUser[0] = username.getText().toString();
				objUser[1] = password.getText().toString();

				Intent intent = new Intent();
				intent.putExtra(KeyParcelableObject.REG_DONE, new RegDone(
						objUser[0], objUser[1]));

				// The caller identifies a finished registration by result code 6868 and reads the
				// RegDone extra under REG_DONE.
				setResult(6868, intent);
				finish();
			}
		}
	}

	@Override
	public void back2Activity() {
		// Finishing without setResult returns RESULT_CANCELED to the caller.
		finish();
	}

	@Override
	protected boolean onKeyBack() {
		back2Activity();
		return false;
	}
}
