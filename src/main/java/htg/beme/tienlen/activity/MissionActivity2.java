/*
 * Shows a list of server-defined reward missions and carries out the action behind each one:
 * opening a store page, another screen, a Facebook page, a friend-invite dialog or a code-entry
 * popup. Each resume asks the session for the mission list; the reply arrives in dispatchEvent as
 * event 3505, which rebuilds missions and a fresh adapter. The adapter calls back into this
 * activity through OnButtonOnItemListener, and the accept and Facebook login/logout callbacks
 * switch on the mission id. Facebook login state is read from and written to the shared
 * BemConfig.FB_LOGGED_IN flag, and invite results are reported back through BemContext's session.
 */
package htg.beme.tienlen.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.RequestBatch;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;
import com.facebook.widget.WebDialog;

import htg.beme.tienlen.BemConfig;
import htg.beme.tienlen.BemContext;
import htg.beme.tienlen.activity.itf.OnButtonOnItemListener;
import htg.beme.tienlen.adapter.MissionAdapter;
import htg.beme.tienlen.net.KEvent;
import htg.beme.tienlen.object.AppRequest;
import htg.beme.tienlen.object.Mission2;
import htg.beme.tienlen.proto.CommonVectorValue;
import htg.beme.tienlen.util.KLog;
import htg.ibeme.tienlen.R;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;

public class MissionActivity2 extends BaseActivity implements
		OnButtonOnItemListener {
	
	/**
	 * Values for Mission2.statusLoginFb, which selects which Facebook button the invite mission
	 * offers.
	 */
	public static final int STATUS_GONE= 0;
	public static final int STATUS_ONLY_LOGIN= 1;
	public static final int STATUS_ONLY_LOGOUT= 2;
	
	/**
	 * Mission ids as sent by the server; each dispatch switch below matches Mission2.id against
	 * these.
	 */
	public final int MISSION_INVITE=5;
	public final int MISSION_RATE_STORE=4;
	public final int MISSION_MORE_GAME= 3;
	public final int MISSION_FROM_FRIEND=2;
	public final int MISSION_LIKE_FANPAGE= 7;
	public final int MISSION_COMMON_FACEBOOK= 6;
	
	public final int MISSION_GAME= 8;
	
	
	MissionAdapter adapter;
	ListView listview;
	/**
	 * Holds the action string of the MISSION_GAME entry from the last mission list, shown in the
	 * code popup; stays empty until that mission arrives.
	 */
	String maso="";
	@Override
	protected void init() {
		
		setContentView(R.layout.activity_mistion2);
		// Replaces the field's empty default with the pending requests passed by the launching
		// screen; getExtras() must be non-null here.
		requests = getIntent().getExtras().getParcelableArrayList("request");
	}

	@Override
	protected void receiveData() {
	}

	@Override
	public void dispatchEvent(KEvent event) {
		super.dispatchEvent(event);
		switch (event.getType()) {
		
		// Gift reply: args[0] is a Long amount and args[1] is shown as the message when the amount
		// is zero, otherwise as the new balance.
		case 3009:
			Object[] args= (Object[]) event.getArgs();
			int gived=((Long)args[0]).intValue();
			if(gived==0){
				toastCustomstandard((String)args[1], 3000);
			}
			else{
				toastCustomstandard("Bạn được tặng "+args[0]+", tài khoản hiện tại là "+args[1], 3000);
			}
			break;
		case 3505:
			// A fresh list is built on every reply, so missions never carry over between
			// refreshes.
			missions= new ArrayList<Mission2>();
			CommonVectorValue cvv = (CommonVectorValue) event.getObject();
			Vector<String> vStr = cvv.getLstStringValue();
			Vector vLong= cvv.getLstIntValue();
			Vector<Integer> vInt= new Vector<Integer>();
			
			// The server sends integers as Longs; they are narrowed to int so they can be read by
			// index beside the strings.
			for (int i = 0; i < vLong.size(); i++) {
				int tmp= (int)((Long)vLong.elementAt(i)).intValue();
				vInt.add(tmp);
			}
			System.out.println("------- MISSION NEW STYLE ------- "+cvv);
			

			// Each mission uses three ints and three strings at offsets i*3..i*3+2, so the count
			// comes from the string list; 7 strings give 2 missions and the leftover is ignored,
			// and the int list must be at least as long.
			for (int i = 0; i< vStr.size()/3; i++) {
				Mission2 ms = new Mission2(vInt.get(i*3), vInt.get(i*3+1), vInt.get(i*3+2),
						vStr.get(i*3), vStr.get(i*3+1), vStr.get(i*3+2));
				System.out.println("------- MISSION ------- "+ms.id+"|"+ms.koin+"|"+ms.status+"|"+ms.title+"|"+ms.msg+"|"+ms.action);
				switch (ms.id) {
				// The friend-gift mission always shows status 0 and a badge with the number of
				// pending requests.
				case MISSION_FROM_FRIEND:
					ms.thumb= getResources().getDrawable(R.drawable.koin_free2);
					ms.status= 0;
					if(requests!=null){
						ms.noti = requests.size();
					}
					
					break;
				case MISSION_MORE_GAME:
					ms.thumb= getResources().getDrawable(R.drawable.koin_free3);
					break;
					
				case MISSION_INVITE:
					ms.thumb= getResources().getDrawable(R.drawable.koin_free2);
					ms.status=0;
					break;
					
				case MISSION_COMMON_FACEBOOK:
					ms.thumb= getResources().getDrawable(R.drawable.icon_facebook);
					break;
				case MISSION_GAME:
					System.out.println("------------>số: "+ms.action);
					// Saved so showPopupMission can display it later.
					maso=ms.action;
					ms.thumb= getResources().getDrawable(R.drawable.icon_mission);
					break;
				case MISSION_LIKE_FANPAGE:
					ms.thumb= getResources().getDrawable(R.drawable.user_non_avatar);
					break;
				case MISSION_RATE_STORE:
					ms.thumb= getResources().getDrawable(R.drawable.koin_free_rate);
					break;
				default:
					break;
				}
				
				missions.add(ms);
			}
			
			// The empty-list label is only hidden here; when no mission arrives it keeps its
			// layout visibility.
			if(missions!=null&&missions.size()>0){
				((TextView)findViewById(R.id.no_item)).setVisibility(View.GONE);
				for (int i = 0; i < missions.size(); i++) {
					if (missions.get(i).id == MISSION_INVITE) {
						// Facebook-prefixed accounts keep the statusLoginFb set by the
						// constructor; other accounts get a login or logout button depending on
						// the shared logged-in flag.
						if (!BemContext.instance.username.startsWith("fb") && !BemConfig.FB_LOGGED_IN) {
							missions.get(i).statusLoginFb = STATUS_ONLY_LOGIN;
						} else if (!BemContext.instance.username.startsWith("fb") && BemConfig.FB_LOGGED_IN) {
							missions.get(i).statusLoginFb = STATUS_ONLY_LOGOUT;
						}
					}
				} 
			}
			
			showMissions();
			break;
		default:
			break;
		}
	}

	/**
	 * Builds a new adapter on each call, so setStatusLoginFb and onCancelListener act on the
	 * adapter from the latest mission list.
	 */
	private void showMissions() {
		listview = (ListView) findViewById(R.id.scrollView1);
		adapter = new MissionAdapter(getBaseContext());
		adapter.setMyArray(missions);
		adapter.setListener(MissionActivity2.this);
		listview.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View arg0) {
	}

	@Override
	public void onResume() {
		super.onResume();
		System.out.println("------- MissionAct ------- "+"onResume");
		// Re-requests the list every time the screen returns, so missions completed elsewhere are
		// refreshed via event 3505.
		BemContext.instance.session.getMissonNewStyle();
	}

	ArrayList<Mission2> missions = new ArrayList<Mission2>();
	ArrayList<AppRequest> requests= new ArrayList<AppRequest>();

	

	@Override
	protected boolean onKeyBack() {
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		KLog.log("requestCode " + requestCode + " resultCode " + resultCode);
		try {
			
			// Forwards results to the active Facebook Session so a login started by loginFacebook
			// can finish; any exception is only logged.
			super.onActivityResult(requestCode, resultCode, data);
			System.out.println("HERE IS MISSION ACTIVITY RESULT");
			
				if (Session.getActiveSession() != null) {
					Session.getActiveSession().onActivityResult(this,
							requestCode, resultCode, data);
				}

		} catch (Exception ex) {

			KLog.log(ex.getMessage());
			ex.printStackTrace();

		}
	}

	/**
	 * Runs the Graph delete call on a background thread because network access is not allowed on
	 * the UI thread; the response stream is only checked for null.
	 */
	private void deleteRequest(final String rid) {

		final String deleteUrl = "https://graph.facebook.com/%s?method=delete&access_token="
				+ BemConfig.ACCESS_TOKEN;

		Thread t = new Thread() {
			public void run() {
				// Substitutes the request id into the %s of the Graph URL.
				String link = String.format(deleteUrl, rid);
				InputStream source = retrieveStream(link);
				if (source != null) {
					// the link carries the access token, so only the request id is printed
					System.out.println("LINK =" + rid);
				}
			}
		};
		t.start();
	}

	@Override
	public void onCancelListener(int position) {
		// Position is used as an index into requests; the server delete and the local removal both
		// happen before the list is refreshed.
		deleteRequest(requests.get(position).request_id);
		requests.remove(position);
		adapter.notifyDataSetChanged();
	}
	
	
	protected void goFriendReg(){
		// Only Facebook-prefixed accounts may open the friend-gift screen, which receives the
		// pending requests and replaces this one.
		if (BemContext.instance.username.startsWith("fb")) {
			Bundle b = new Bundle();
			b.putParcelableArrayList("request", requests);
			startActivity(new Intent(this, XinTienActivity.class)
					.putExtras(b));
			finish();
		} else {
			toastCustomstandard("Chỉ tài khoản Facebook mới sử dụng được chức năng này.", Toast.LENGTH_LONG);
		}
	}
	protected void goMoreGame(){
		startActivity(new Intent(MissionActivity2.this, MoreGameActivity.class));
	}
	
	protected void goInviteFb() {
		// Invites are blocked only when the account is not Facebook-prefixed and no separate
		// Facebook login is active.
		if (!BemContext.instance.username.startsWith("fb")&&!BemConfig.FB_LOGGED_IN) {
			showPopupMessage("Bạn vui lòng ấn vào nút Đăng nhập Facebook để tiếp tục thực hiện nhiệm vụ này."
					);
		} else {
			sendFilteredChallenge();
		}
	}
	
	public void likeFanpage(){
		Intent facebookIntent = getOpenFacebookIntent(this);
		startActivity(facebookIntent);
	}
	
	public static Intent getOpenFacebookIntent(Context context) {
	    Intent intent;
	    try {
	        // getPackageInfo throws when the Facebook app is absent, which selects the web page
	        // URL instead.
	        context.getPackageManager()
	                .getPackageInfo("com.facebook.katana", 0);
	        intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://facebook.com/603965309648772"));
	    }catch (Exception e) {
	        intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/beme"));
	    }
	    return intent;
	}

	@Override
	public void onAcceptListener(int position) {
		switch (missions.get(position).id) {
		case MISSION_FROM_FRIEND:
			goFriendReg();
			break;
		case MISSION_MORE_GAME:
			goMoreGame();
			break;
		case MISSION_LIKE_FANPAGE:
			likeFanpage();
			
			// Status 1 returns before the confirm below; any other status falls through to the
			// store rating and confirmation.
			if(missions.get(position).status==0){
				likeFanpage();
			}
			else if(missions.get(position).status==1){
				return ;
			}
			
			//không break: chạy tiếp xuống dưới để xác nhận nhiệm vụ
			
		case MISSION_RATE_STORE:
			// The mission's action string is used as the store package name, and the server
			// confirmation is sent without text.
			rateStore(missions.get(position).action);
			BemContext.instance.session.confirmRateStore(missions.get(position).id, null);
			break;
		case MISSION_INVITE:
			goInviteFb();
			break;
			
		case MISSION_COMMON_FACEBOOK:
			Intent it= new Intent(MissionActivity2.this, MissionActivity3.class);
			startActivity(it);
			// Finishing means returning from MissionActivity3 does not come back to this screen.
			this.finish();

			break;
			
		case MISSION_GAME:
			
			showPopupMission(missions.get(position).id);
			
			break;
		default:
			break;
		}
	}
	
	/**
	 * Sends the entered text with the mission id through the same confirm call as the store
	 * rating, then re-requests the list so its status refreshes.
	 */
	public void showPopupMission(final int id){
		final Dialog mDialog = new Dialog(MissionActivity2.this,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		mDialog.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;
		mDialog.setContentView(R.layout.dialog_mission_daily);
		
		TextView txt_maso=(TextView)mDialog.findViewById(R.id.txt_maso);
		txt_maso.setText(maso);
		
		final EditText edt_maso=(EditText)mDialog.findViewById(R.id.edt_maso);
		
		mDialog.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mDialog.dismiss();
			}
		});
		mDialog.findViewById(R.id.set).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				// Empty input is refused with a toast and the dialog stays open.
				if(edt_maso.getText().toString().length()>0)
				{	
					BemContext.instance.session.confirmRateStore(id, edt_maso.getText().toString());
					BemContext.instance.session.getMissonNewStyle();
					mDialog.dismiss();
				}
				else
				{
					toastCustomstandard("Bạn cần phải điền nội dung trước khi gửi góp ý", 3000);
				}
				
			}
		});
		mDialog.show();
	}
	

	@Override
	public void onFBLoginListener(int position) {
		// Only the invite mission has a Facebook login button; other ids are ignored.
		switch (missions.get(position).id) {
		case MISSION_INVITE:
			loginFacebook(MISSION_INVITE);
			break;
		default:
			break;
		}
	}

	@Override
	public void onFBLogoutListener(int position) {
		switch (missions.get(position).id) {
		case MISSION_INVITE:
			logoutFacebook(MISSION_INVITE);
			break;
		default:
			break;
		}
	}

	public void rateStore(String packagename) {
		try {
			// The market: scheme needs a store app; without one ActivityNotFoundException selects
			// the web store URL.
			startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("market://details?id=" + packagename)));
		} catch (ActivityNotFoundException e) {
			startActivity(new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("http://play.google.com/store/apps/details?id="
							+ packagename)));
		}
	}

	/**
	 * Opens or resumes the Facebook session with the login UI allowed; the callback may run on
	 * each state change, and the loading indicator is hidden only after the user lookup or when
	 * the session closes.
	 */
	public void loginFacebook(final int id) {
		showLoadingNow();
		try {
			Session.openActiveSession(MissionActivity2.this, true,
					new Session.StatusCallback() {
						@Override
						public void call(final Session session, SessionState state,
								Exception exception) {
							KLog.log(session.toString());
							if (session.isOpened()) {
								KLog.log("login facebook");

								// Fetching the user confirms the token works before the shared
								// login flag is set.
								Request meRequest = Request.newMeRequest(session,
										new Request.GraphUserCallback() {
											public void onCompleted(GraphUser user,
													Response response) {
												if (user == null) {
													System.out.println("---------------user null");
													hideLoading();
													toastCustomstandard(
															"Kết nối của nhà mạng đến Facebook có vấn đề. Hãy kiểm tra lại kết nối.",
															3000);
												} else if (user != null) {
													hideLoading();
													KLog.log("getAccessToken facebook");
													BemConfig.FB_LOGGED_IN = true;
													// Switches the mission's button to logout so the
													// adapter redraws it.
													setStatusLoginFb(id, STATUS_ONLY_LOGOUT);
													toastCustomCenterVertical(
															"Đăng nhập Facebook thành công!",
															Toast.LENGTH_SHORT);
												}
											}
										});
								RequestBatch requestBatch = new RequestBatch(
										meRequest);
								// Timeout in milliseconds, 15 seconds for the batch.
								requestBatch.setTimeout(15 * 1000);
								requestBatch.executeAsync();
							 } else if (session.isClosed()) {
								hideLoading();
							 }
						}
						}
						);
			} catch (Exception e) {
				e.printStackTrace();
			}

	
	}

	public void logoutFacebook(final int id) {
		try {
			Session sesson = Session.getActiveSession();
			// Does nothing unless a session exists and is not already closed, so the flag and
			// button change only on a real logout.
			if (sesson != null && !sesson.isClosed()) {
				sesson.closeAndClearTokenInformation();
				
				BemConfig.FB_LOGGED_IN = false;
				setStatusLoginFb(id, STATUS_ONLY_LOGIN);
				toastCustomCenterVertical("Đăng xuất Facebook thành công!",
						Toast.LENGTH_SHORT);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//Mời bạn bè game trên Facebook

	public void sendFilteredChallenge() {
		
			// Assumes an active session exists; the invite request is sent only when it is open.
			if (Session.getActiveSession().getState().isOpened()) {
				new Request(Session.getActiveSession(),
						"/v2.2/me/invitable_friends",
						null, 
						HttpMethod.GET, 
						new Request.Callback() {			
					
					public void onCompleted(Response response) {
						try {
			                // An empty response ends silently with no dialog shown.
			                if (response.getGraphObject() == null) {
			                	return;
			                }
			                JSONArray array = response.getGraphObject().getInnerJSONObject().getJSONArray("data");
		                    ArrayList<String> tmp= new ArrayList<String>();
		                    ArrayList<String> arrIds= new ArrayList<String>();
		                    for(int i=0; i<array.length(); i++){
		                    	tmp.add(array.getJSONObject(i).getString("id"));
		                    }
		                    
		                    // Shuffling then taking at most 50 picks a random subset: 120 friends
		                    // give 50 random ids, 30 give all 30.
		                    Collections.shuffle(tmp);
		                    
		                    int len= Math.min(tmp.size(), 50);
		                    
		                    for(int i=0; i<len; i++){
		                    	arrIds.add(tmp.get(i));
		                    }
		                    
		                    

		                    Bundle params = new Bundle();
		                    params.putString("message", "Come play Beme with me!");
		                    // The ids are passed as one comma-separated suggestions string to the
		                    // apprequests dialog.
		                    params.putString("suggestions",TextUtils.join(",", arrIds.toArray(new String[arrIds.size()])));
		                    showDialogInviteFb("apprequests", params);
		                   
		                    
		                } catch (JSONException e) {
		                    e.printStackTrace();
		                }
					}
				}).executeAsync();
			}
	}
	
	public void showDialogInviteFb(String action, Bundle params) {
		WebDialog requestsDialog = (new WebDialog.Builder(this,
				Session.getActiveSession(), action, params))
				.setOnCompleteListener(
						new WebDialog.OnCompleteListener() {

							@Override
							public void onComplete(Bundle values,
									FacebookException error) {
								
								if (error != null) {
									// Cancellation and every other error get different toasts;
									// nothing is sent to the server in either case.
									if (error instanceof FacebookOperationCanceledException) {
										Toast.makeText(
												MissionActivity2.this
														.getApplicationContext(),
												"Request cancelled", 0).show();
									} else {
										Toast.makeText(
												MissionActivity2.this
														.getApplicationContext(),
												"Network Error", 0).show();
									}
								} else {
									final String requestId = values
											.getString("request");
									// A missing request id means the dialog closed without
									// sending, which is reported as cancelled.
									if (requestId != null) {
										Toast.makeText(
												MissionActivity2.this
														.getApplicationContext(),
												"Request sent", 0).show();
										
										Set<String> keys= values.keySet();
										Vector<String> vUserIDs= new Vector<String>();
										String userIDs;
										// The result holds the request key plus one to[i] key per
										// recipient, so keys {request, to[0], to[1], to[2]} give 3
										// and read to[0] through to[2].
										int numInvite= keys.size()-1;
										
										if(numInvite>0){
											for(int i=0; i<numInvite; i++){
												userIDs= values.getString(String.format("to[%1$d]", i));
												if(userIDs!=null){
													vUserIDs.add(userIDs);
												}
											}
											
										}
										
										
										// Reports the collected recipient ids to the server, even
										// when the list is empty.
										BemContext.instance.session.sendNumInviteFb(vUserIDs);
										
									} else {
										Toast.makeText(
												MissionActivity2.this
														.getApplicationContext(),
												"Request cancelled", 0).show();
									}
								}

							}

						}).build();

		Window dialog_window = requestsDialog.getWindow();
		// Fullscreen is set on the dialog window before show so it matches this screen.
		dialog_window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		requestsDialog.show();
	}
	
	public void setStatusLoginFb(int id, int status){
		// Only the first mission with the given id is changed; the adapter must already exist from
		// showMissions.
		for (int i = 0; i < adapter.myArray.size(); i++) {
			if (adapter.myArray.get(i).id == id) {
				adapter.myArray.get(i).statusLoginFb = status;
				adapter.notifyDataSetChanged();
				break;
			}
		}
	}
}
