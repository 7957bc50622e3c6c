/*
 * Shows a list of reward missions and runs each one, most of them through Facebook (login, invite,
 * like, share) or store links. Mission data arrives as a dispatched event carrying parallel string
 * and number vectors. dispatchEvent turns that event into Mission2 rows and hands them to
 * MissionAdapter, which calls back into this activity for each row button. Login state lives in
 * static BemConfig fields (FB_LOGGED_IN, FB_ID, ACCESS_TOKEN), which login, logout and the confirm
 * calls all read and write. After each Facebook change, sendCommonFacebook reports the current id
 * and token to the game session.
 */
package htg.beme.tienlen.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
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
import com.facebook.UiLifecycleHelper;
import com.facebook.model.GraphUser;
import com.facebook.widget.FacebookDialog;
import com.facebook.widget.WebDialog;

import htg.beme.tienlen.BemConfig;
import htg.beme.tienlen.BemContext;
import htg.beme.tienlen.activity.itf.OnButtonOnItemListener;
import htg.beme.tienlen.adapter.MissionAdapter;
import htg.beme.tienlen.net.KEvent;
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
import org.json.JSONObject;

public class MissionActivity3 extends BaseActivity implements
			OnButtonOnItemListener{
	MissionAdapter adapter;
	ListView listview;
	/**
	 * Mission ids as they arrive from the server; dispatchEvent picks icons by them and
	 * onAcceptListener, onFBLoginListener and onFBLogoutListener route row buttons by them.
	 */
	public final int 	MISSION_INVITE = 5, 
						MISSION_RATE_STORE = 4, 
						MISSION_MORE_GAME =3, 
						MISSION_FROM_FRIEND =2, 
						MISSION_LIKE_FANPAGE =7, 
						MISSION_COMMON_FACEBOOK =6,
						MISSION_SHARE_FACEBOOK=9;
	
	ArrayList<Mission2> missions= new ArrayList<Mission2>();
	/**
	 * Values used both for Mission2.status, where goFanpageFacebook and goFanpageShareFacebook act
	 * only on 0, and for statusLoginFb, which setStatusLoginFb writes.
	 */
	public static final int STATUS_GONE =0;
	public static final int STATUS_ONLY_LOGIN = 1;
	public static final int STATUS_ONLY_LOGOUT = 2;
	private UiLifecycleHelper uiHelper;
	
	/**
	 * Given to UiLifecycleHelper in onCreate; both branches are empty, so the login flow is
	 * handled by the callback that loginFacebook passes to openActiveSession.
	 */
	private Session.StatusCallback statusCallback = 
		    new Session.StatusCallback() {
		    @Override
		    public void call(Session session, 
		            SessionState state, Exception exception) {
		        if (state.isOpened()) {
		        } else if (state.isClosed()) {

		        }
		    }
		};

		
	
	public Button btn_dangnhapface;
	@Override
	public void onClick(View v) {
		// Only the Facebook button is handled; other row buttons reach the activity through the
		// OnButtonOnItemListener callbacks.
		switch (v.getId()){
		case R.id.btn_dangnhapface:
			if(!BemConfig.FB_LOGGED_IN)
			{
				try{
					// Any leftover session that is not closed is cleared first, so
					// openActiveSession in loginFacebook starts a new login rather than reusing an
					// old token.
					Session sesson = Session.getActiveSession();
					if (sesson != null && !sesson.isClosed())
					{
						sesson.closeAndClearTokenInformation();
			
					}
				}catch(Exception ex){
					ex.printStackTrace();
				}
				loginFacebook(0);
				// The label changes as soon as login starts, before the asynchronous login has
				// finished.
				btn_dangnhapface.setText("Đăng xuất facebook");
			}
			else
			{
				logoutFacebook(0);
				btn_dangnhapface.setText("Đăng nhập facebook");
			}
				
			
			break;
		}
	}
	@Override
	public void dispatchEvent(KEvent pEvent) {
		super.dispatchEvent(pEvent);
		switch (pEvent.getType()) {
		// Gift result: args[0] is a Long amount and args[1] a string; an amount of 0 means args[1]
		// is a message to show as is, otherwise both go into the gift and balance toast.
		case 3009:
    	{
    		Object[] objFriendReg = (Object[]) pEvent.getArgs();
    		if((Long)objFriendReg[0] == 0){
    			toastCustomstandard((String)objFriendReg[1], 3000);
    			return;
    		}
    		toastCustomstandard("Bạn được tặng " + objFriendReg[0] + ", tài khoản hiện tại là " + objFriendReg[1], 3000);
    		
    		break;
    	}
		case 3605:
    	{	
    		// The list is rebuilt from scratch on each event, so earlier rows are dropped rather
    		// than merged.
    		missions = new ArrayList<Mission2>();
    		CommonVectorValue cvv=(CommonVectorValue)pEvent.getObject();
    		Vector<String> vStr= cvv.getLstStringValue();
    		Vector<Long> vLong= cvv.getLstIntValue();
    		Vector<Integer> vInt = new Vector<Integer>();
    		// Each Long is narrowed with intValue(), which keeps only its low 32 bits.
    		for(int i=0; i< vLong.size(); i++)
    		{
    			int tmp= vLong.elementAt(i).intValue();
    			vInt.add(tmp);
    		}
    		System.out.println("------- MISSION NEW STYLE ------- " + cvv);
    		// Each mission takes three strings and three numbers at indexes 3i to 3i+2; with 7
    		// strings, 7/3 gives 2 missions and the last string is ignored. The number vector must
    		// hold at least as many entries as the strings used, or get() throws.
    		for(int i=0; i<vStr.size()/3; i++){
    			Mission2 ms = new Mission2(vInt.get(i*3), vInt.get(i*3+1), vInt.get(i*3+2),vStr.get(i*3), vStr.get(i*3+1), vStr.get(i*3+2));
    			System.out.println("------- MISSION ------- " +ms.id +"|" +ms.koin+"|"+ms.status+"|"+ms.title+"|"+ms.msg+"|"+ms.action);
    			switch (ms.id) {
				case MISSION_FROM_FRIEND:
					ms.thumb = getResources().getDrawable(R.drawable.koin_free2);
					// Friend-gift and invite missions are forced to STATUS_GONE whatever the
					// server sent.
					ms.status=STATUS_GONE;
					break;
				case MISSION_MORE_GAME:
					ms.thumb = getResources().getDrawable(R.drawable.koin_free3);
					break;
				case MISSION_RATE_STORE:
					ms.thumb = getResources().getDrawable(R.drawable.koin_free_rate);
					break;
				case MISSION_INVITE:
					ms.thumb = getResources().getDrawable(R.drawable.icon_invite);
					ms.status=STATUS_GONE;
					break;
				case MISSION_COMMON_FACEBOOK:
					ms.thumb = getResources().getDrawable(R.drawable.koin_free_rate);
					break;
				case MISSION_LIKE_FANPAGE:
					ms.thumb = getResources().getDrawable(R.drawable.icon_like);
					// For the like mission the action string is a page name that becomes the
					// fanpage link read later by getOpenFacebookIntent; for the share mission it
					// is used as the full link.
					BemConfig.LINK_LIKE_FANPAGE = ("http://facebook.com/"+ ms.action);
					break;
				case MISSION_SHARE_FACEBOOK:
					ms.thumb = getResources().getDrawable(R.drawable.icon_share);
					BemConfig.LINK_SHARE_FANPAGE = ms.action;
				default:
				}
    			missions.add(ms);
    		}
    		// The empty-list label is hidden only when at least one mission was parsed; it is
    		// never shown again here.
    		if(missions!=null&&missions.size()>0){
    			TextView tv = (TextView) findViewById(R.id.no_item);
    			tv.setVisibility(View.GONE);
    		}
    		showMissions();
    		break;
    	}
		default:
			break;
		}
	}

	/**
	 * Reports the stored Facebook id and token when already logged in, or nulls otherwise. The
	 * login button is hidden in the logged-in case. The list itself is filled only when
	 * dispatchEvent handles event 3605.
	 */
	protected void init() {
		setContentView(R.layout.activity_mission3);
		btn_dangnhapface = (Button)findViewById(R.id.btn_dangnhapface);
		btn_dangnhapface.setOnClickListener(this);
		if (!BemConfig.FB_LOGGED_IN) {
			System.out.println("-------------------->  token1: "+BemConfig.FB_ID);
			BemContext.instance.session.sendCommonFacebook(null, null);
		}else{
			System.out.println("-------------------->  token2: "+BemConfig.FB_ID);
			btn_dangnhapface.setVisibility(View.GONE);
			BemContext.instance.session.sendCommonFacebook(BemConfig.FB_ID, BemConfig.ACCESS_TOKEN);

		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The helper must be created before onResume and onActivityResult, which both call it.
		uiHelper = new UiLifecycleHelper(this, statusCallback);
	    uiHelper.onCreate(savedInstanceState);
	}
	
	@Override
	public void onResume() {
	    super.onResume(); 
	    System.out.println("------- MissionAct ------- onResume");
	    uiHelper.onResume();
	}
	@Override
	protected void receiveData() {
		
	}

	@Override
	protected boolean onKeyBack() {
		return false;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		KLog.log("requestCode " + requestCode + " resultCode " + resultCode);
		try {
			// Results go to two places: uiHelper finishes native share dialogs tracked by
			// shareFanpage, and the active session finishes a login started by openActiveSession.
			super.onActivityResult(requestCode, resultCode, data);
			System.out.println("HERE IS MISSION ACTIVITY RESULT");
			 uiHelper.onActivityResult(requestCode, resultCode, data,
			 new FacebookDialog.Callback() {
				 @Override
			 public void onError(FacebookDialog.PendingCall pendingCall,
			 Exception error, Bundle data) {
				
			 }
			
			@Override
			public void onComplete(FacebookDialog.PendingCall pendingCall, Bundle data) {
				// A completed native share is confirmed as the share mission, then the current
				// Facebook state is sent again.
				BemContext.instance.session.confirmRateStore(MissionActivity3.this.MISSION_SHARE_FACEBOOK, BemConfig.FB_ID);
				BemContext.instance.session.sendCommonFacebook(BemConfig.FB_ID, BemConfig.ACCESS_TOKEN);
				System.out.println("-------------------->thanh cong");
				
			}
			 });
			Session session = Session.getActiveSession();
			if(session != null)
				session.onActivityResult(this, requestCode, resultCode, data);
		}
		catch (Exception ex)
		{
			KLog.log(ex.getMessage());
			ex.printStackTrace();
		}
	}
	
	/**
	 * A new adapter is built on every call and bound to the current missions list, so row
	 * callbacks index into that same list by position.
	 */
	private void showMissions() {
		listview = (ListView) findViewById(R.id.scrollView1);
		adapter = new MissionAdapter(getBaseContext());
		adapter.setMyArray(missions);
		adapter.setListener(this);
		listview.setAdapter(adapter);
		adapter.notifyDataSetChanged();

	}
	
	/**
	 * Puts rid into the Graph URL with String.format and fetches it on a new thread, so the
	 * network call stays off the UI thread; the stream is only checked for null and logged.
	 */
	private void deleteRequest(final String rid) {
		final String deleteUrl = "https://graph.facebook.com/%s?method=delete&access_token="+BemConfig.ACCESS_TOKEN;
		Thread t = new Thread() {
			public void run() {
				String link = String.format(deleteUrl, rid);
				InputStream source = retrieveStream(link);
				if (source != null) {
					System.out.println("LINK ="+link);
				}
			}
		};
		t.start();
	}

	@Override
	public void onCancelListener(int position) {
		// Cancelling only redraws the list; no mission state changes.
		adapter.notifyDataSetChanged();
	}



	protected void goFriendReg() {
		// Accounts whose username starts with "fb" are treated as Facebook accounts; for the
		// others only a toast is shown.
		if (!BemContext.instance.username.startsWith("fb"))
			toastCustomstandard("Chỉ tài khoản Facebook mới sử dụng được chức năng này.", 1);
		
	}
	protected void goMoreGame() {
		Intent intent = new Intent(this, MoreGameActivity.class);
		startActivity(intent);
		
	}
	protected void goInviteFb() {
		// Runs the invite when the account is a Facebook one or a login is recorded in BemConfig.
		if (!BemContext.instance.username.startsWith("fb") && !BemConfig.FB_LOGGED_IN)
			showPopupMessage("Bạn vui lòng ấn vào nút Đăng nhập Facebook để tiếp tục thực hiện nhiệm vụ này.");
		else
			sendFilteredChallenge();

	}
	
	
	public void shareFanpage(String fanpageLink) {
		// Uses the native share dialog when the Facebook app can show it, with its result coming
		// back through onActivityResult. Otherwise a web feed dialog is used and its result
		// handled in the listener below.
		boolean canPresent = FacebookDialog.canPresentShareDialog(getApplicationContext(),FacebookDialog.ShareDialogFeature.SHARE_DIALOG);
		if (canPresent) {
			FacebookDialog shareDialog = new FacebookDialog.ShareDialogBuilder(this).setLink(fanpageLink).build();
			uiHelper.trackPendingDialogCall(shareDialog.present());
		} else {
			Bundle params = new Bundle();
			params.putString("link", fanpageLink);
			WebDialog feedDialog = (new WebDialog.FeedDialogBuilder(MissionActivity3.this,
					Session.getActiveSession(), params)).setOnCompleteListener(new WebDialog.OnCompleteListener() {
				@Override
				public void onComplete(Bundle values, FacebookException error) {
					if (error == null) {
						final String postId = values.getString("post_id");
						// A post_id means the story was posted, so the share mission is confirmed
						// right away; no post_id is treated as a cancel.
						if (postId != null) {
							Toast.makeText(MissionActivity3.this,"Posted", 0).show();
							BemContext.instance.session.confirmRateStore(MissionActivity3.this.MISSION_SHARE_FACEBOOK, BemConfig.FB_ID);
							BemContext.instance.session.sendCommonFacebook(BemConfig.FB_ID, BemConfig.ACCESS_TOKEN);
							
						} else {
							Toast.makeText(getApplicationContext(), "Publish cancelled", 0).show();
						}
					} else if (error instanceof FacebookOperationCanceledException) {
						Toast.makeText(getApplicationContext(),"Publish cancelled", 0).show();

					} else {
						Toast.makeText(getApplicationContext(),"Error posting story", 0).show();
					}
				}

			}).build();
			feedDialog.show();
		}
	}
	
	public void likeFanpage() {
		Intent facebookIntent = getOpenFacebookIntent(this); 
		startActivity(facebookIntent);
	}

	/**
	 * Chooses the fanpage link from BemConfig when the Facebook app package is found; otherwise
	 * the lookup throws and a fixed web link is used instead.
	 */
	public static Intent getOpenFacebookIntent(Context context) {
		Uri uri;
		Intent intent ; 
		try { 
			// throws when the Facebook app is not installed
			context.getPackageManager().getPackageInfo("com.facebook.katana", 0);
			uri = Uri.parse(BemConfig.LINK_LIKE_FANPAGE);
			intent = new Intent(Intent.ACTION_VIEW, uri); 
			} catch (Exception e) { 
				uri = Uri.parse("https://www.facebook.com/examplefanpage");
				intent = new Intent(Intent.ACTION_VIEW, uri); 
			}
			return intent; 
		}
	public void goFanpageFacebook(int position) {
		
		// The like mission is confirmed right after the Facebook page is opened; the code does not
		// check that a like happened.
		if (!BemContext.instance.username.startsWith("fb") && !BemConfig.FB_LOGGED_IN)
			showPopupMessage("Bạn vui lòng ấn vào nút Đăng nhập Facebook để tiếp tục thực hiện nhiệm vụ này.");
		else if(missions.get(position).status==0){
			likeFanpage();
			System.out.println("-----------------> fb id"+BemConfig.FB_ID);
			BemContext.instance.session.confirmRateStore(missions.get(position).id, BemConfig.FB_ID);
			BemContext.instance.session.sendCommonFacebook(BemConfig.FB_ID, BemConfig.ACCESS_TOKEN);
		}
		else{
			int msgid=missions.get(position).status;
		}
			
	}
	public void goFanpageShareFacebook(int position) {
		
		if (!BemContext.instance.username.startsWith("fb") && !BemConfig.FB_LOGGED_IN)
			showPopupMessage("Bạn vui lòng ấn vào nút Đăng nhập Facebook để tiếp tục thực hiện nhiệm vụ này.");
		else if(missions.get(position).status==0){
			shareFanpage(BemConfig.LINK_SHARE_FANPAGE);
			System.out.println("-----------------> fb id"+BemConfig.FB_ID);
			
		}
		else{
			int msgid=missions.get(position).status;
		}
			
	}

	@Override
	public void onAcceptListener(int position) {
		// Routes a row's accept button by the mission id at that position; position must be within
		// missions.
		switch (missions.get(position).id) {
		
		case MISSION_COMMON_FACEBOOK:
			
			break;
		case MISSION_FROM_FRIEND:
			goFriendReg();
			break;
		case MISSION_MORE_GAME:
			goMoreGame();
			break;
		case MISSION_RATE_STORE:
		{
			// The rating is confirmed as soon as the store page is opened, with a null Facebook
			// id.
			rateStore(missions.get(position).action);
			BemContext.instance.session.confirmRateStore(missions.get(position).id, null);
		}
			break;
		case MISSION_INVITE:
			goInviteFb();
			break;
		case MISSION_LIKE_FANPAGE:
			goFanpageFacebook(position);
			break;
		case MISSION_SHARE_FACEBOOK:
			goFanpageShareFacebook(position);
		default:
			break;
		}
	}
	
	@Override
	public void onFBLoginListener(int position) {
		// Only the invite mission has a login action; common-Facebook and other ids do nothing.
		switch (missions.get(position).id) {
		
		case MISSION_COMMON_FACEBOOK:
			
			break;
		case MISSION_INVITE:
			loginFacebook(MISSION_INVITE);
			break;
			
		default:
			break;
		}
	}	
	@Override
	public void onFBLogoutListener(int position) {
		// Only the invite mission has a logout action.
		switch (missions.get(position).id) {
				case MISSION_COMMON_FACEBOOK:
				
					break;
				case MISSION_INVITE:
					logoutFacebook(MISSION_INVITE);
					break;
				default:
					break;
		}
	}	
	public void rateStore(String packagename){
		// Tries the store app's market URI first and falls back to the web store page when no
		// activity can handle it.
		try {
		    startActivity(new Intent(Intent.ACTION_VIEW,
		      Uri.parse("market://details?id="+packagename)));
		} catch (android.content.ActivityNotFoundException anfe) {
		    startActivity(new Intent(Intent.ACTION_VIEW,
		      Uri.parse("http://play.google.com/store/apps/details?id="+packagename)));
		}
	}
	
	
	
	
	public void loginFacebook(final int id)
	{
		// The loading indicator is hidden when the user lookup returns or the session reports
		// closed.
		showLoadingNow();
		
		try
		{
			Session.openActiveSession(MissionActivity3.this, true, new Session.StatusCallback() {
			
			@Override
			public void call(Session session, SessionState state,
			Exception exception) {
				KLog.log(session.toString());			
			
				// Once the session is open, a /me request fetches the user id; the token and id
				// are saved to BemConfig only when a user comes back.
				if (session.isOpened()) {
					KLog.log("login facebook");
					// make request to the /me API
					Request meRequest = Request.newMeRequest(session, new Request.GraphUserCallback()
							{
									@Override
									public void onCompleted(GraphUser user, Response response) {
											// A null user means the lookup failed; loading is
											// hidden and a connection toast is shown, leaving
											// FB_LOGGED_IN unchanged.
											if (user == null){
													System.out.println("---------------user null");
													MissionActivity3.this.hideLoading();
													MissionActivity3.this.toastCustomstandard("Kết nối của nhà mạng đến Facebook có vấn đề. Hãy kiểm tra lại kết nối.", 3000);
											}
											if (user != null) {
												MissionActivity3.this.hideLoading();	
												KLog.log("getAccessToken facebook");
												BemConfig.ACCESS_TOKEN = session.getAccessToken();
												BemConfig.FB_ID = user.getId();
												BemContext.instance.session.sendCommonFacebook(BemConfig.FB_ID, BemConfig.ACCESS_TOKEN);
												// FB_LOGGED_IN is set only after the server has been
												// given the new id and token.
												BemConfig.FB_LOGGED_IN = true;
												MissionActivity3.this.toastCustomCenterVertical("Đăng nhập Facebook thành công!", 0);	
												
											}
									}
							}
				
							);/// end request
			
				RequestBatch requestBatch = new RequestBatch(meRequest);
				// The batch timeout is in milliseconds, so the /me lookup gets 15 seconds.
				requestBatch.setTimeout(15000);
				requestBatch.executeAsync();
				} // end session.isOpened()
				else if (state.isClosed()) {
					MissionActivity3.this.hideLoading();
				}
			
			}/// end call() method
		}); // end Session.openActiveSession
		}
		catch(Exception ex){
			ex.printStackTrace();
		}
		
	}
	
	//Đăng xuất facebook
	public void logoutFacebook(int id)
	{
		
		try{
			Session sesson = Session.getActiveSession();
			// Nothing happens when there is no open session, so BemConfig keeps its values in that
			// case.
			if (sesson != null && !sesson.isClosed())
			{
				sesson.closeAndClearTokenInformation();
				BemConfig.FB_LOGGED_IN = false;
				BemConfig.FB_ID = null;
				BemConfig.ACCESS_TOKEN = null;
				// Sends null id and token so the server sees the logout.
				BemContext.instance.session.sendCommonFacebook(BemConfig.FB_ID, BemConfig.ACCESS_TOKEN);
				// Uses adapter, so it needs showMissions to have run first.
				setStatusLoginFb(id, STATUS_ONLY_LOGIN);
				toastCustomCenterVertical("Đăng xuất Facebook thành công!", 0);
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	public void sendFilteredChallenge() {
	    // Expects an active session; nothing is done unless it is open.
	    if (Session.getActiveSession().getState().isOpened()){
		    Request request= new Request(Session.getActiveSession(), "/v2.2/me/invitable_friends", null, HttpMethod.GET,
		    		new Request.Callback() {
		    			
                      public void onCompleted(Response response) {              	  
                    	  System.out.println("response="+response.toString());
		                    try {
		                        // failed requests carry no graph object
		                        if (response.getGraphObject() == null)
		                            return;
		                        // Each entry in the data array yields its id; a missing field
		                        // throws JSONException, which is caught below and stops the
		                        // invite.
		                        JSONArray dataArray = response.getGraphObject().getInnerJSONObject().getJSONArray("data");
		                        ArrayList<String> ids = new ArrayList<String>();
		                        for (int i = 0; i < dataArray.length(); i++) {
		                            JSONObject dataObj = dataArray.getJSONObject(i);
		                            ids.add(dataObj.getString("id"));
		                        }
		                        // The ids are shuffled and at most 50 are kept: 120 friends give a
		                        // random 50, while 10 give all 10.
		                        Collections.shuffle(ids);
		                        ArrayList<String> arrIds = new ArrayList<String>();
		                        for(int i = 0; i < Math.min(ids.size(), 50); i++)
		                            arrIds.add(ids.get(i));
		                        Bundle params = new Bundle();
		                        params.putString("message","Come play Beme with me!");
		                        // Suggestions go to the request dialog as one comma-joined string.
		                        params.putString("suggestions", TextUtils.join(",", arrIds.toArray(new String[arrIds.size()])));
		                        showDialogInviteFb("apprequests", params);
		                        
		                    } catch (JSONException e) {
		                        e.printStackTrace();
		                    }
		                }
		                }
		        );
		        request.executeAsync();
		    }
		}
	
	public void showDialogInviteFb(String dialogAction, Bundle params) {
		 WebDialog requestsDialog = (new WebDialog.Builder(MissionActivity3.this,
                 Session.getActiveSession(), dialogAction, params))
             .setOnCompleteListener(new WebDialog.OnCompleteListener() {

				@Override
				public void onComplete(Bundle values,
						FacebookException error) {
					 if (error != null) {
                         if (error instanceof FacebookOperationCanceledException) {
                             Toast.makeText(getApplicationContext(),"Request cancelled",Toast.LENGTH_SHORT).show();
                         } else {
                             Toast.makeText(getApplicationContext(),"Network Error",Toast.LENGTH_SHORT).show();
                         }
                     } else {
                         // A "request" value means the request was sent; without it the dialog
                         // counts as cancelled.
                         final String requestId = values.getString("request");
                         if (requestId != null) {
                             Toast.makeText(getApplicationContext(),"Request sent",Toast.LENGTH_SHORT).show();
                             Set keys = values.keySet();
                             Vector<String> vUserIDs = new Vector<String>();
                             
                             // The bundle holds the "request" key plus one "to[i]" key per
                             // recipient, so the count is keys minus one: keys {request, to[0],
                             // to[1]} give 2 and read to[0] and to[1]. Null entries are skipped.
                             int numInvite = keys.size()-1;
                             String userIDs = "";
                             if(numInvite>0){
                               
                                 for(int i=0; i<numInvite; i++){
                                     userIDs = values.getString("to["+String.format("%1$d", i)+"]");
                                     if(userIDs!=null){
                                         vUserIDs.add(userIDs);
                                     }
                                 }
                             }
                             
                             // The recipient ids go to the session even when the vector is empty.
                             BemContext.instance.session.sendNumInviteFb(vUserIDs);
                         } else {
                             Toast.makeText(getApplicationContext(),"Request cancelled",Toast.LENGTH_SHORT).show();
                         }
                     }
                     
                 }
                 
 
         }).build();
         Window dialog_window = requestsDialog.getWindow();      
         // The dialog window is set to fullscreen before show().
         dialog_window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
         		WindowManager.LayoutParams.FLAG_FULLSCREEN);
         requestsDialog.show();
	}
	
	public void setStatusLoginFb(int id, int status )
	{
		// Only the first row whose id matches is updated; when no row matches, nothing changes and
		// the list is not redrawn.
		for(int i=0; i<adapter.myArray.size();i++)
		{
			if(adapter.myArray.get(i).id==id)
			{
				adapter.myArray.get(i).statusLoginFb = status;
				adapter.notifyDataSetChanged();
				break;
			}
		}
	}
	
}
