/*
 * Shows the mission screen with an optional invite-link offer. init binds the views and then calls
 * getGoogleUrl, which fetches a JSON reply on a worker thread and hands the body to a Handler. The
 * Handler parses it into InvitingObject and, when the offer is enabled, reveals the offer panel
 * and stores the link and reward in urlInvite and koinInviteOfLink. The invite button forwards
 * those two fields to ShareLinkActivity. showUrl builds a separate full-screen dialog for copying
 * or posting a link. The views must be bound before the reply arrives, because the Handler writes
 * to them.
 */
package htg.beme.tienlen.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.widget.WebDialog;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import htg.beme.tienlen.BemConfig;
import htg.beme.tienlen.BemContext;
import htg.beme.tienlen.Util;
import htg.beme.tienlen.util.KLog;
import htg.ibeme.tienlen.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;

public class MissionActivity extends BaseActivity {
	/**
	 * Base address; getGoogleUrl appends the username and query parameters to it.
	 */
	public static String URL_GOOGLE = "http://ref.example/server/ref.php?u=";
	private Button btn_invite_link;
	/**
	 * Stays null, and the reward 0, until a reply with show == 1 arrives; the invite button
	 * forwards whatever these hold when it is tapped.
	 */
	String urlInvite = null;
	int koinInviteOfLink = 0;
	TextView txt_invite_link;
	LinearLayout koinfree_invite_link;
	
	/**
	 * Only the invite button is handled; init registers this activity as its listener.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_invite_link:
			Intent intent = new Intent(this, ShareLinkActivity.class);
			Bundle b = new Bundle();
			b.putString("url", urlInvite);
			b.putInt("koin", koinInviteOfLink);
			intent.putExtras(b);
			startActivity(intent);
			
			break;
		default:
			break;
		}
	}
	
	@SuppressWarnings("deprecation")
	protected void showUrl(final String u, int koin) {
		final Dialog mDialog = new Dialog(this,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

		// The animation style is set on the window attributes before the dialog is shown.
		mDialog.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;
		mDialog.setContentView(R.layout.dialog_inviting);
		mDialog.findViewById(R.id.close).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						mDialog.dismiss();
					}
				});
		TextView link = (TextView) mDialog.findViewById(R.id.txt_link);
		link.setText(u);
		TextView note = (TextView)mDialog.findViewById(R.id.note);
		note.setText("Hãy copy link và gửi cho bạn bè hoặc post lên facebook" +
				"\n Mỗi người dùng tải game từ link trên và đăng ký tài khoản lần đầu tiên bạn sẽ được tặng "+Util.formatCurrency(koin)+" koin");
		
		Button share_fb = (Button)mDialog.findViewById(R.id.share_fb);
		share_fb.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
				// Allows the login UI if no session is open; the callback can run on each state
				// change, and the feed dialog is built only once the session is open. It posts
				// urlInvite rather than u.
				Session.openActiveSession(MissionActivity.this, true, new Session.StatusCallback() {

					  // callback when session changes state
					  @Override
					  public void call(Session session, SessionState state,
					    Exception exception) {          
					   if (session.isOpened()) {
					    Bundle params = new Bundle();
					    params.putString("link", urlInvite);
					                
					    WebDialog feedDialog = (
					      new WebDialog.FeedDialogBuilder(MissionActivity.this,
					        Session.getActiveSession(),
					        params))
					        .setOnCompleteListener(new WebDialog.OnCompleteListener() {

					         @Override
					         public void onComplete(Bundle values,
					           FacebookException error) {
					          if (error == null) {
					           values.getString("post_id");
					          }
					         }

					        })
					        .build();
					    feedDialog.show();
					    }
					  }
					});
				
			}
		});
		
		// The Facebook button is made visible only for a Facebook login; otherwise it keeps the
		// visibility set in the layout.
		if(BemContext.instance.isLoggedFacebook)
			share_fb.setVisibility(View.VISIBLE);
		Button set = (Button) mDialog.findViewById(R.id.set);
		set.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Below API 11 the older text-only clipboard class is used; from 11 on, the text
				// is set as a ClipData labelled "share url".
				if (Build.VERSION.SDK_INT < 11) {
					ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
					clipboard.setText(u);
				} else {
					android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
					ClipData clip = ClipData.newPlainText(
							"share url", u);
					clipboard.setPrimaryClip(clip);
				}
				
				toastCustomstandard("Đã copy link, hãy paste cho bạn bè qua SMS, chat và các Mạng xã hội nhé", 3000);
				mDialog.dismiss();
			}
		});
		
		
		mDialog.show();
	}

	protected void getGoogleUrl() {
		// A Handler created without a looper binds to the thread calling getGoogleUrl, so
		// handleMessage updates views there and not on the worker thread.
		Handler mHandler = new Handler() {

            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                String u = (String) msg.obj;
                Gson gson = new Gson();
                InvitingObject io;
                try {
                    // Malformed JSON is caught and the reply is dropped; Gson can also yield null,
                    // hence the check below.
                    io = gson.fromJson(u, InvitingObject.class);
                } catch (JsonParseException e) {
                    e.printStackTrace();
                    return;
                }
                if(io != null){
	                // The panel is revealed only when show is 1 and link is non-null; any other
	                // reply leaves it as laid out.
	                if(io.show == 1){
	            		if(io.link == null)
	            			return;
	            		
	            		koinfree_invite_link.setVisibility(View.VISIBLE);
	            		urlInvite = (io.link);
	            		koinInviteOfLink = io.chip;
	            		txt_invite_link.setText("Mời bạn bè để nhận "+Util.formatCurrency(io.chip)+" Koins miễn phí");
	            	}
                }
            }
        };

		
		// Sends the username, cp and subcp, and ends with a bare "d" parameter that has no value.
		final String u = URL_GOOGLE+BemContext.instance.username+"&cp="+BemConfig.CP+"&subcp="+BemConfig.SUBCP+"&d";
		
		// The request runs off the calling thread; the result returns as message what 0 with the
		// body string as obj.
		Thread thread = new Thread() {

            public void run() {
                DefaultHttpClient httpclient = new DefaultHttpClient();
                HttpGet httppost = new HttpGet(u);
                try {

                    HttpResponse response = httpclient.execute(httppost);
                    HttpEntity ht = response.getEntity();

                    // Buffers the whole response body in memory before it is read.
                    BufferedHttpEntity buf = new BufferedHttpEntity(ht);

                    InputStream is = buf.getContent();

                    BufferedReader r = new BufferedReader(new InputStreamReader(
                            is));

                    StringBuilder total = new StringBuilder();

                    String line;
                    while ((line = r.readLine()) != null) {
                        // Each line gets a trailing newline, e.g. body {"show":1} becomes
                        // {"show":1} followed by a newline, which Gson accepts as whitespace.
                        total.append(line + "\n");
                    }
                    
                    // A blank or whitespace-only body posts nothing, so the offer panel stays
                    // hidden.
                    if(total != null && total.toString() != null && !total.toString().trim().equals("")){

                        Message msg = mHandler.obtainMessage( 0, total.toString());
                        mHandler.sendMessage(msg);
                    }

                    System.out.println("LINE =" + total.toString());

                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        };
        thread.start();
	}

	@Override
	protected void init() {
		// The layout must be set before the findViewById calls, and those views before
		// getGoogleUrl, since the reply handler writes to them.
		setContentView(R.layout.activity_mission);
		mainLayout = (RelativeLayout) findViewById(R.id.table);
		addNotification();
		
		btn_invite_link = (Button) findViewById(R.id.btn_invite_link);
		btn_invite_link.setOnClickListener(this);
		
		txt_invite_link = (TextView)findViewById(R.id.txt_invite_link);
		
		koinfree_invite_link = (LinearLayout)findViewById(R.id.koinfree_invite_link);
		
		
		getGoogleUrl();
		
	}

	@Override
	protected void receiveData() {

	}

	@Override
	protected boolean onKeyBack() {
		back2Activity();
		return false;
	}
	/**
	 * Gson fills show, chip and link from JSON keys with the same names; show == 1 enables the
	 * offer and chip is the displayed reward.
	 */
	public class InvitingObject {
		public int show, chip;
		public String link;
		public InvitingObject(int show, int chip, String link){
			this.show = show;
			this.chip= chip;
			this.link = link;
		}
	}
	
	/**
	 * Opens a Facebook requests dialog with a fixed message on the current active session and
	 * reports the outcome by toast.
	 */
	private void sendRequestDialog(Activity act) {
	    Bundle params = new Bundle();
	    params.putString("message", "Chơi Beme cùng mình đi bạn");

	    WebDialog requestsDialog = (
	        new WebDialog.RequestsDialogBuilder(MissionActivity.this,
	            Session.getActiveSession(),
	            params))
	            .setOnCompleteListener(new WebDialog.OnCompleteListener() {

	                @Override
	                public void onComplete(Bundle values,
	                    FacebookException error) {
	                    // A cancellation error and any other error get different toasts.
	                    if (error != null) {
	                        if (error instanceof FacebookOperationCanceledException) {
	                        	toastCustomstandard("Request cancelled", 3000);
	                        } else {
	                        	toastCustomstandard("Network Error", 3000);
	                        }
	                    } else {
	                        final String requestId = values.getString("request");
	                        // A success without a request id is reported the same as a
	                        // cancellation.
	                        if (requestId != null) {
	                        	KLog.log("==MissionActivity==, Request id: " + requestId);
	                            Toast.makeText(act.getApplicationContext(), 
	                                "Request sent",  
	                                3000).show();
	                        } else {
	                            Toast.makeText(act.getApplicationContext(), 
	                                "Request cancelled", 
	                                3000).show();
	                        }
	                    }   
	                }

	            })
	            .build();
	        requestsDialog.show();
	    }
}
