/*
 * Shows a referral link and the koin reward passed in the launching intent, and lets the user copy
 * the link to the clipboard or share it through a dialog offering a Facebook feed post, SMS or the
 * system share chooser. receiveData stores url and koin in fields and wires the buttons, and every
 * click handler reads those fields. Facebook sharing opens the active session with login UI
 * allowed and shows a feed dialog once the session is open. onActivityResult hands ordinary
 * results to the Facebook session so a login started here can finish, while result code 6868 with
 * extras starts a share instead.
 */
package htg.beme.tienlen.activity;

import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;
import com.facebook.widget.WebDialog;

import htg.beme.tienlen.SMSSender;
import htg.beme.tienlen.Util;
import htg.beme.tienlen.net.KEvent;
import htg.beme.tienlen.util.KLog;
import htg.ibeme.tienlen.R;

public class ShareLinkActivity extends BaseActivity {

	@Override
	public void onClick(View view) {

	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void init() {
		setContentView(R.layout.activity_sharelink);
		mainLayout = (RelativeLayout) findViewById(R.id.table);
		addNotification();
	}

	protected void shareFacebook() {
		// The callback runs on session state changes, and every call that finds the session open
		// builds and shows a new feed dialog carrying the url field as its link.
		Session.openActiveSession(ShareLinkActivity.this, true, new Session.StatusCallback() {
			@Override
			public void call(Session session, SessionState state, Exception exception) {
				System.out.println("SESSTION=" + session.toString() + "|" + session.isOpened());
				if (session.isOpened()) {
					Bundle params = new Bundle();
					params.putString("link", url);
					WebDialog feedDialog = (new WebDialog.FeedDialogBuilder(ShareLinkActivity.this,
							Session.getActiveSession(), params)).setOnCompleteListener(new WebDialog.OnCompleteListener() {

						@Override
						public void onComplete(Bundle values, FacebookException error) {
							// Success, cancel via the close button and other errors all end here
							// without any message to the user.
							if (error == null) {
								final String postId = values.getString("post_id");
							} else if (error instanceof FacebookOperationCanceledException) {
								// User clicked the "x" button
							} else {
								// Generic, ex: network error
							}
						}
					}).build();
					feedDialog.show();
				}
			}
		});
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

		KLog.log("requestCode " + requestCode + " resultCode " + resultCode);
		try {
			super.onActivityResult(requestCode, resultCode, data);
			// Only this result code with non-null extras triggers a share; every other result goes
			// to the active Facebook session. The surrounding try means exceptions from either
			// path are logged rather than crashing the activity.
			if (resultCode == 6868) {
				Bundle mData = data.getExtras();
				if (mData != null)
				{
					shareFacebook();
				}
			} else {
				if (Session.getActiveSession() != null) {
					Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
				}
			}
		} catch (Exception e) {
			KLog.log(e.getMessage());
			e.printStackTrace();
		}
	}

	@Override
	protected void receiveData() {
		// The launching intent must carry extras; a missing "koin" reads as 0 and a missing "url"
		// leaves url null.
		Bundle b = getIntent().getExtras();
		url = b.getString("url");
		koin = b.getInt("koin");
		((TextView) findViewById(R.id.txt_link)).setText(url);
		((TextView) findViewById(R.id.note)).setText("Hãy copy link và gửi cho bạn bè hoặc post lên facebook và các mạng xã hội khác\n"
				+ " Mỗi người dùng tải game từ link trên và đăng ký tài khoản lần đầu tiên bạn sẽ được tặng " + Util.formatCurrency(koin) + " koin");
		Button share_fb = (Button) findViewById(R.id.share_fb);
		share_fb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				 showDialogShare(url, koin);
			}
		});

		Button set = (Button) findViewById(R.id.set);
		set.setOnClickListener(new View.OnClickListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				// Before Honeycomb only the text-based ClipboardManager exists; from API 11 the
				// content version with a ClipData labelled "share url" is used.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
					ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
					clipboard.setText(url);
				} else {
					android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
					ClipData clip = ClipData.newPlainText("share url", url);
					clipboard.setPrimaryClip(clip);
				}
				toastCustomstandard("Đã copy link, hãy paste cho bạn bè qua SMS, chat và các Mạng xã hội nhé", 3000);
			}
		});
	}

	String url = "";
	int koin = 0;

	@Override
	public void dispatchEvent(KEvent event) {
		super.dispatchEvent(event);
	}

	public void loginFacebook() {
		 showLoadingNow();
		try {
			// The loading indicator is hidden in the callback, and shareFacebook is called there
			// on every state change before the session is checked; an exception from opening the
			// session shows a toast instead.
			Session.openActiveSession(ShareLinkActivity.this, true, new Session.StatusCallback() {

				// callback when session changes state
				@Override
				public void call(final Session session, SessionState state, Exception exception) {
					KLog.log(session.toString());
					System.out.println("SESSION="+session.isOpened());
					 hideLoading();
					 
					 shareFacebook();
					if (session.isOpened()) {
						KLog.log("login facebook");
						 Request.executeMeRequestAsync(session, new Request.GraphUserCallback() {
						
						 @Override
						 public void onCompleted(GraphUser user, Response response) {
						 }
						 });
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			toastCustomstandard("Không thể đăng nhập facebook trên thiết bị này", 3000);
		}
	}
	protected void showDialogShare(final String u, int koin) {
		 // A full-screen translucent dialog with a custom window animation. Each option dismisses
		 // it before acting, so at most one share path starts per showing.
		 final Dialog mDialog = new Dialog(this,
		 android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		 mDialog.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;
		
		 mDialog.setContentView(R.layout.dialog_share);
		 mDialog.findViewById(R.id.close).setOnClickListener(new
		 android.view.View.OnClickListener() {
		
		 @Override
		 public void onClick(View v) {
		
		 mDialog.dismiss();
		 }
		 });
		 Button share_fb = (Button)mDialog.findViewById(R.id.share_fb);
		 share_fb.setOnClickListener( new android.view.View.OnClickListener() {
		
		 @Override
		 public void onClick(View v) {
		
		 mDialog.dismiss();
		 shareFacebook();
		 }
		 });
		 mDialog.findViewById(R.id.share_sms).setOnClickListener( new android.view.View.OnClickListener() {
		
		 @Override
		 public void onClick(View v) {
		
		 mDialog.dismiss();
		 SMSSender.sendSMS("", "Chơi thử game Beme nhé: "+url,
		 ShareLinkActivity.this);
		 }
		 });
		
		 mDialog.findViewById(R.id.share_others).setOnClickListener( new android.view.View.OnClickListener() {
		
		 @Override
		 public void onClick(View v) {
		
		 mDialog.dismiss();
		 // A plain-text ACTION_SEND wrapped in createChooser, so the user picks the target app
		 // each time; the url is the body and a fixed subject line is added.
		 final Intent intent = new Intent(Intent.ACTION_SEND);
		 intent.setType("text/plain");
		 intent.putExtra(Intent.EXTRA_TEXT, url);
		 intent.putExtra(Intent.EXTRA_SUBJECT, "Chơi thử game Beme nhé!");
		 startActivity(Intent.createChooser(intent, "Share"));
		 }
		 });
		
		 mDialog.show();
		}
	@Override
	protected boolean onKeyBack() {
		back2Activity();
		return false;
	}
}
