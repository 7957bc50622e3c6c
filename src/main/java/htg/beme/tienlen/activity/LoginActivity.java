/*
 * Runs the login screen for a card game client: it binds the form, restores saved credentials and
 * support settings from preferences, and starts one of three login paths (account, guest,
 * Facebook). Each path either sends its request to the shared session at once or, when
 * BemConfig.showChoseServer is set, first opens a server list. Picking a server drops the current
 * connection and points BemConfig at the chosen host, and connectionMaked then sends the request
 * that matches typeLogin. Server replies arrive in dispatchEvent, where a successful login fills
 * BemContext.instance, saves the form state, checks the app version and moves on to the game or
 * gender screen. typeLogin, the mUser/mToken/mGender Facebook values and choseServer are the state
 * that links these steps.
 */
package htg.beme.tienlen.activity;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.AppEventsLogger;
import com.facebook.Request;
import com.facebook.RequestBatch;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;

import htg.beme.tienlen.BemConfig;
import htg.beme.tienlen.BemContext;
import htg.beme.tienlen.ConstantString;
import htg.beme.tienlen.SMSSender;
import htg.beme.tienlen.SharePreferenceManager;
import htg.beme.tienlen.Util;
import htg.beme.tienlen.adapter.ServerAdapter;
import htg.beme.tienlen.net.KEvent;
import htg.beme.tienlen.parceableobject.Event;
import htg.beme.tienlen.parceableobject.Events;
import htg.beme.tienlen.parceableobject.RegDone;
import htg.beme.tienlen.parceableobject.ServerEvent;
import htg.beme.tienlen.parceableobject.VersionUpdate;
import htg.beme.tienlen.proto.CommonVectorValue;
import htg.beme.tienlen.proto.LoginResponse;
import htg.beme.tienlen.proto.SmsSyntax;
import htg.beme.tienlen.proto.User;
import htg.beme.tienlen.proto.Version;
import htg.beme.tienlen.sound.SoundManager;
import htg.beme.tienlen.util.KLog;
import htg.ibeme.tienlen.R;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Vector;
import java.util.regex.Pattern;

import org.json.JSONException;

public class LoginActivity extends BaseActivity {
	
	
	/**
	 * Preference keys. FIRST_ADS is always written as true by saveUIState and is read into
	 * facebook_ads by restoreUIState.
	 */
	public static final String FIRST_ADS 	= "facebookads" ;
	public static final String	TYPE_LOGIN			= "type_login";
	public static final String	AUTO_LOGIN			= "auto_login";
	public static final String	ACCOUNT_NORMAL		= "account_normal";
	public static final String	SCREEN_NAME_FB		= "screen_name_fb";
	public static final String	PASS_NORMAL			= "pass_normal";
	public static final String	ACCOUNT_FB			= "account_fb";
	public static final String	PASS_FB				= "pass_fb";
	public static final String	ACCOUNT_GUEST		= "account_guest";
	public static final String	SCREEN_NAME_GUEST	= "screen_name_guest";
	public static final String	PASS_GUEST			= "pass_guest";
	public static final String	FB_ACCESS_TOKEN		= "fb_acces_token";
	public static final String	FB_UID				= "fb_uid";
	
	/**
	 * Card rate from server event 20001, taken from the second value of its integer list; it stays
	 * 1 until that event arrives.
	 */
	public static int cardRate = 1;
	
	
	/**
	 * Selected login path. It decides which credentials saveUIState stores and which request
	 * connectionMaked sends; restoreUIState falls back to 0 when nothing is saved, which matches
	 * none of the paths.
	 */
	public int typeLogin ;
	
	//1:	tai khoan
	//2:	khach
	//3:	Facebook
	
	public boolean autoLogin 		= false;
	/**
	 * When false, onResume reports app activation to the Facebook SDK.
	 */
	public boolean facebook_ads 	= false;
	
	/**
	 * Filled by event 36 and wrapped into Events on login success, so it holds entries only if
	 * that event arrived first.
	 */
	ArrayList<Event> 		lstEvent 		= new ArrayList<Event>();
	private VersionUpdate 	vsUpdate;
	private ServerEvent 	serverEvent;
	private Events 			events;
	
	
	
	/**
	 * Static handle to the most recently created instance, set in onCreate.
	 */
	public static Activity activity; 
	
	
	Button 		btn_login,		btn_try,		btn_reg,		btn_playnow;
	EditText	username,		password; 
	TextView 	gopy;
	/**
	 * Set on login success and sent with the tygiaIAP request.
	 */
	public static String 		PACKAGE_NAME;
	
	/**
	 * Facebook user id and access token, set by the Graph "me" callback and read by
	 * connectionMaked when a server was chosen.
	 */
	String 		mUser,		mToken;
	/**
	 * 1 for male, 2 for any other gender string, 0 if the JSON lookup failed.
	 */
	int 		mGender;
	String 		hotline1 , hotline2;
	TextView 	txtHotline;
	String 		sms_phone, sms_rule;
	/**
	 * Opened by resetFacebookPassword; its value comes from preferences, with a fallback, in
	 * restoreUIState.
	 */
	String url_resetFB ;
	
	LinearLayout btn_resetfb;
	/**
	 * Set only when a server is picked in showDialogServer; until then connectionMaked sends no
	 * login.
	 */
	private boolean choseServer = false;
	
	/**
	 * Persists the login type and auto-login flag, plus credentials for the current type. Type 1
	 * copies the form fields, while types 2 and 3 copy from BemContext.instance, so it has to run
	 * after dispatchEvent has filled those fields from the login response, as case 3 does. Any
	 * other type saves only the flags.
	 */
	public void saveUIState(){
		SharePreferenceManager.setDefaults(TYPE_LOGIN, typeLogin, getBaseContext());
		SharePreferenceManager.setDefaults(AUTO_LOGIN, autoLogin, getBaseContext());
		SharePreferenceManager.setDefaults(FIRST_ADS, true, getBaseContext());

		switch (typeLogin) {
		case 1:
			SharePreferenceManager.setDefaults(ACCOUNT_NORMAL, username.getText().toString(), getBaseContext());
			SharePreferenceManager.setDefaults(PASS_NORMAL, password.getText().toString(), getBaseContext());
			break;
		case 2:
			SharePreferenceManager.setDefaults(ACCOUNT_GUEST, BemContext.instance.username, getBaseContext());
			SharePreferenceManager.setDefaults(SCREEN_NAME_GUEST, BemContext.instance.screen_name, getBaseContext());
			SharePreferenceManager.setDefaults(PASS_GUEST, BemContext.instance.password, getBaseContext());
			break;
		case 3:
			SharePreferenceManager.setDefaults(ACCOUNT_FB, BemContext.instance.username, getBaseContext());
			SharePreferenceManager.setDefaults(SCREEN_NAME_FB, BemContext.instance.screen_name, getBaseContext());
			SharePreferenceManager.setDefaults(PASS_FB, BemContext.instance.password, getBaseContext());
			break;
		default:
			break;
		}
	}
	
	/**
	 * Reads back what saveUIState stored, along with server-tunable support values that each have
	 * a built-in fallback. It writes into txtHotline, username and password, so those views must
	 * already be bound; init calls it after binding them. Only the account-type credentials are
	 * put back into the form.
	 */
	public void restoreUIState(){
		
		this.typeLogin 		= SharePreferenceManager.getDefaults(TYPE_LOGIN, getBaseContext(), 0);
		this.autoLogin 		= SharePreferenceManager.getDefaults(AUTO_LOGIN, getBaseContext(), false);
		this.facebook_ads 	= SharePreferenceManager.getDefaults(FIRST_ADS, getBaseContext(), true);
		
		hotline1 = SharePreferenceManager.getDefaults("hotline1", getBaseContext(),"0900000001");
		hotline2 = SharePreferenceManager.getDefaults("hotline2", getBaseContext(),"19000000");

		sms_phone = SharePreferenceManager.getDefaults("sms_phone", getBaseContext(),"8062");
		sms_rule = SharePreferenceManager.getDefaults("sms_rule", getBaseContext(),"BM BM KH");
		
		url_resetFB = SharePreferenceManager.getDefaults("url reset facebook", getBaseContext(),"http://game.example/fb");
		
		// Also overwrites a global avatar URL template, so this affects code outside this screen.
		ConstantString.LINK_DOWNLOAD_AVATAR = SharePreferenceManager.getDefaults("link down avatar", getBaseContext(),"http://avatar.example/%d-%d-%s");
		
		
		// When hotline2 holds the marker "!@#", only the first number is shown.
		if(hotline2.equals("!@#")){
			txtHotline.setText("Gọi hỗ trợ:\n   "+formatPhoneNumber(hotline1));
		}else{
			txtHotline.setText("Gọi hỗ trợ:\n   "+ formatPhoneNumber(hotline1)+" - "+formatPhoneNumber(hotline2));
		}
		
		String usr = SharePreferenceManager.getDefaults(ACCOUNT_NORMAL, getBaseContext(), "");
		String pwd = SharePreferenceManager.getDefaults(PASS_NORMAL, getBaseContext(), "");
		
		username.setText(usr);
		password.setText(pwd);
	}
	
	

	/**
	 * autoLogin and typeLogin start as false and 0. The auto-login block runs only if they were
	 * already loaded, as restoreUIState does, and only while BemContext has no logged-in user.
	 * Type 3 resumes the Facebook login; any other type resends the account fields.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		
		if (autoLogin && BemContext.instance.username == null) {
			showLoadingNow();
			if (typeLogin == 3) {
				loginFacebook();
			} else {
				login();
			}
		}
		
		BemContext.instance.reconnect = true;
		SoundManager.restoreState(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		
		KLog.googleAnalytics(this, "Đăng nhập");
	}


	@Override
	public void onResume() {
		super.onResume();
		
		// Activation is reported only in builds with Facebook enabled and only while facebook_ads
		// is false.
		if(BemConfig.hasFaceBook){
			if (!facebook_ads) {
				// Logs 'install' and 'app activate' App Events.
				AppEventsLogger.activateApp(this,
						getResources().getString(R.string.app_id));
			}
		}
	}
	
	/*
	 * quen mat khau
	 */
	public void forgot(View v) {
		// Password recovery sends an SMS instead of calling the server. The body is the configured
		// service code, a space, then the entered account name; for example, code "ABC" and name
		// "bob" give "ABC bob", sent to the configured service number. With an empty name or any
		// missing syntax field, it only shows a toast and leaves the dialog open.
		final Dialog mDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		mDialog.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;
		mDialog.setContentView(R.layout.dialog_forgot);
		mDialog.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mDialog.dismiss();
			}
		});
		final TextView mTextView = (TextView) mDialog.findViewById(R.id.edt_feedback);
		mDialog.findViewById(R.id.set).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if(mTextView.getText().toString().length() > 0 && BemConfig.syntaxRecoverPwd != null 
						&& BemConfig.syntaxRecoverPwd.serviceNumber != null
						&& BemConfig.syntaxRecoverPwd.serviceCode != null){
					SMSSender.sendSMS(BemConfig.syntaxRecoverPwd.serviceNumber,
							BemConfig.syntaxRecoverPwd.serviceCode + " " + mTextView.getText().toString(),
							LoginActivity.this);
					mDialog.dismiss();
				}else{
					toastCustomstandard("Bạn cần phải điền tên tài khoản", 3000);
				}
			}
		});
		mDialog.show();
	}
	
	/**
	 * Closing and clearing the token makes the next loginFacebook open a fresh session; the
	 * Facebook button calls the two in that order. Exceptions are printed and otherwise ignored.
	 */
	public void logoutFacebook(){
		try {
			Session sesson  = Session.getActiveSession();
			if(sesson!=null){
				if (!sesson.isClosed()) {
					sesson.closeAndClearTokenInformation();
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs when the connection is up, but sends a login only after a server has been chosen in
	 * showDialogServer. Guest (2) rebuilds the screen name the same way loginGuest does. Facebook
	 * (3) reuses mUser, mToken and mGender from the Graph callback and passes the password field
	 * as the last argument. Any other type logs in with the trimmed form fields and clears
	 * BemConfig.FB_ID.
	 */
	@Override
	protected void connectionMaked() {
		hideConnectingDialog();
		String u = username.getText().toString().trim();
		String p = password.getText().toString().trim();
		
		if (choseServer){
			if (typeLogin == 3 || typeLogin == 2) {
				if(typeLogin == 2){	
	
	                // The screen name defaults to the device model and is replaced by the first
	                // device account whose name matches the email pattern.
	                String screenname = android.os.Build.MODEL;
	                Pattern emailPattern = Patterns.EMAIL_ADDRESS;
	                AccountManager am = AccountManager.get(getBaseContext());
	                Account[] accounts = am.getAccounts();
	                for (Account account : accounts) {
	                    if (emailPattern.matcher(account.name).matches()) {
	                    	screenname = account.name;
	                        break;
	                    }
	                }

	                BemContext.instance.session.playNow(screenname, "0",
							"Android", "ANDROID");
				}else{
					BemContext.instance.session.loginFacebook(mUser, mToken,
							mGender + "", "Android", "ANDROID",p);
				}
				return;
			}
	
			BemContext.instance.session.login(u, p);
			BemConfig.FB_ID = "";
		}
	}
	
	/**
	 * Opens or resumes the Facebook session and allows the login UI to show. On an open session it
	 * asks the Graph API for the current user in a batch with a 15 second timeout. A closed
	 * session only hides the loading view.
	 */
	public void loginFacebook(){
		showLoadingNow();
		
		try {
			Session.openActiveSession(this, true, new Session.StatusCallback() {
				
				@Override
				public void call(Session session, SessionState state, Exception exception) {
					KLog.log(session.toString());
					if (session.isOpened()) {

						KLog.log("login facebook");
						final Session fbSession = session;
						Request meRequest = Request.newMeRequest(fbSession,
								new Request.GraphUserCallback() {

									@Override
									public void onCompleted(GraphUser user,
											Response response) {
										// When the Graph request returns no user, this falls back
										// to a plain login with the account and password that
										// saveUIState saved for Facebook. If neither is saved, it
										// shows a network error toast.
										if(user==null){
											System.out
													.println("---------------user null");
											
											String txtusername = SharePreferenceManager.getDefaults(LoginActivity.ACCOUNT_FB,
													LoginActivity.this.getBaseContext(), "");
											String txtpwd = SharePreferenceManager.getDefaults(LoginActivity.PASS_FB,
													LoginActivity.this.getBaseContext(), "");
											
											if(txtusername!=null && !txtusername.equals("") && txtpwd!=null &&!txtpwd.equals("") ){
												BemContext.instance.session.login(txtusername, txtpwd);
											}else{
												LoginActivity.this.hideLoading();
												LoginActivity.this
														.toastCustomstandard(
																"Kết nối của nhà mạng đến Facebook có vấn đề. Hãy kiểm tra lại kết nối.",
																3000);
											}
										}else if (user != null) {
											// Gender is 1 for "male" and 2 for any other value; if
											// the JSON has no gender field, the exception leaves
											// it at 0.
											int g = 0;
											try {
												if (user
														.getInnerJSONObject()
														.getString("gender")
														.equals("male")) {
													g = 1;
												} else {
													g = 2;
												}
											} catch (JSONException e) {
												e.printStackTrace();
											}

											LoginActivity.this
													.showLoadingNow();
											KLog.log("getAccessToken facebook");
											
											LoginActivity.this.mUser = user.getId();
											LoginActivity.this.mToken = fbSession.getAccessToken();
											LoginActivity.this.mGender = g;
											
											// The token and user id are saved to preferences and
											// copied into BemConfig before the login request goes
											// out, so later code can read them from there.
											SharePreferenceManager.setDefaults(FB_ACCESS_TOKEN, mToken, getBaseContext());
											SharePreferenceManager.setDefaults(FB_UID, mUser, getBaseContext());
											
											
											
											BemConfig.ACCESS_TOKEN = mToken;
											BemConfig.FB_ID = user.getId();
											BemConfig.mFaceBookGender = g;
											LoginActivity.this.typeLogin = 3;
											BemConfig.FB_LOGGED_IN = true;
											BemContext.instance.isLoggedFacebook = true;

											System.out
													.println("-------BEME| FB ID: "
															+ BemConfig.FB_ID
															+ "|" + user.getId());
											// Without a server list, the Facebook login goes out
											// at once with the saved Facebook password. With a
											// server list, connectionMaked sends it after the user
											// picks a server.
											if(BemConfig.showChoseServer){
												showDialogServer();
											}else{
												
												String pass = SharePreferenceManager.getDefaults(LoginActivity.PASS_FB,
														LoginActivity.this.getBaseContext(), "");
												BemContext.instance.session
														.loginFacebook(mUser,
																mToken, g + "",
																"Android", "ANDROID",pass);
											}
										}

									}
								});
						
						// Execute the request asynchronously.
						RequestBatch requestBatch = new RequestBatch(meRequest);
						requestBatch.setTimeout(15000);
						requestBatch.executeAsync(); 
							
					} else if (session.isClosed()) {
						hideLoading();
					}
					
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			// If opening the session throws, the saved Facebook credentials are tried as a normal
			// login. If none are saved, nothing else happens and the loading view stays up.
			String txtusername = SharePreferenceManager.getDefaults(LoginActivity.ACCOUNT_FB,
					LoginActivity.this.getBaseContext(), "");
			String txtpwd = SharePreferenceManager.getDefaults(LoginActivity.PASS_FB,
					LoginActivity.this.getBaseContext(), "");
			
			if(txtusername!=null && !txtusername.equals("") && txtpwd!=null &&!txtpwd.equals("") ){
				BemContext.instance.session.login(txtusername, txtpwd);
			}
		}
	}
	
	/**
	 * Uses the same screen-name rule as connectionMaked. It sets typeLogin to 2 before either
	 * sending playNow or opening the server list, so the later connection step knows which request
	 * to send.
	 */
	public void loginGuest(){
		BemConfig.FB_LOGGED_IN = false;
		showLoadingNow();
		 String screenname = android.os.Build.MODEL;
            Pattern emailPattern = Patterns.EMAIL_ADDRESS;
            AccountManager am = AccountManager.get(getBaseContext());
            Account[] accounts = am.getAccounts();
            for (Account account : accounts) {
                if (emailPattern.matcher(account.name).matches()) {
                    screenname = account.name;
                    break;
                }
            }

           
		if(BemConfig.showChoseServer){
			typeLogin = 2;
			showDialogServer();
		}else{
			typeLogin = 2;
			BemContext.instance.session.playNow(screenname, "0",
					"Android", "ANDROID");
		}
	}

	@Override
	public void onClick(View arg0) {
		// Clicks are ignored while the base class reports an open dialog. Registration uses
		// request code 6868, and onActivityResult expects that same value back as the result code.
		if (!showdialog) {
			switch (arg0.getId()) {
			case R.id.btn_login:
				login();
				break;
			case R.id.btn_reg:
				Intent intent = new Intent(LoginActivity.this,
						DangKyActivity.class);
				LoginActivity.this.startActivityForResult(intent, 6868);
				break;
			case R.id.btn_playNow:
				loginGuest();
				break;
			case R.id.btn_try:
				logoutFacebook();
				loginFacebook();
				break;
			case R.id.btn_resetfb:
				resetFacebookPassword();
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Lists BemConfig.lstServer. A server with status -1 is refused with a message. Picking any
	 * other server drops the current session, points BemConfig.HOST and PORT at it, records its id
	 * and sets choseServer, which leaves the login request to connectionMaked. The connecting
	 * dialog is turned off and the loading view is shown instead.
	 */
	public void showDialogServer(){
		final Dialog dialog_server = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dialog_server.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;
		dialog_server.setContentView(R.layout.dialog_chose_server);	
		dialog_server.show();
		ListView listview  = (ListView)dialog_server.findViewById(R.id.listview);
		ServerAdapter ser = new ServerAdapter(this);
		ser.myArray = BemConfig.lstServer;
		listview.setAdapter(ser);
		ImageButton close = (ImageButton) dialog_server.findViewById(R.id.close);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog_server.dismiss();
			}
		});
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if(BemConfig.lstServer.get(position).status!=-1){
					BemContext.instance.session.disConnect();
					BemConfig.HOST = BemConfig.lstServer.get(position).ip;
					BemConfig.PORT = BemConfig.lstServer.get(position).port;
					connectionWatcher.showLoadingWhileConnecting = false;
					hideConnectingDialog();
					showLoadingNow();
					choseServer = true;
					BemContext.instance.serverId = BemConfig.lstServer.get(position).id;
					dialog_server.dismiss();
				}else{
					showPopupMessage("Máy chủ "+BemConfig.lstServer.get(position).name+" đang đầy. Bạn hãy chọn máy chủ khác!");
				}
			}
		});
	}

	/**
	 * If both fields are empty, it shows a toast. The pair "aa"/"dd" shows the CP value and
	 * version strings instead of logging in. Otherwise typeLogin becomes 1 and the trimmed values
	 * go to the session, either directly or after a server pick. A single empty field is not
	 * rejected.
	 */
	protected void login() {
		BemConfig.FB_LOGGED_IN = false;
		String u = username.getText().toString().trim();
		String p = password.getText().toString().trim();

		if (u.equals("") && p.equals("")) {
			toastCustomstandard("Bạn cần phải nhập thông tin", 3000);
		} else if (u.equals("aa") && p.equals("dd")) {
			toastCustomstandard("CP: " + BemConfig.CP + "\n3.7.4"
					+ " <send to server>", 2000);
			String versionName;
			try {
				versionName = getPackageManager().getPackageInfo(
						getPackageName(), 0).versionName;
				toastCustomstandard(versionName + " <from manifest>", 3000);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}

		} 
		else {
			if(BemConfig.showChoseServer){
				typeLogin = 1;
				showDialogServer();
			}else{
				typeLogin = 1;
				showLoadingNow();
				BemContext.instance.session.login(u, p);
				System.out.println("--------------------login="+u);
			}
			
		}
	}

	/**
	 * Handles server replies after the base class has seen them: 3 is login success, 5 a joined
	 * table, 36 the event list and 20001 the card rate. Other types are ignored here.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void dispatchEvent(KEvent event) {
		super.dispatchEvent(event);
		switch (event.getType()) {
		case 3: // login ok
			hideLoading();
			// A null operator name is replaced with an empty string before the high-SMS query.
			String operatorName = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE))
					.getNetworkOperatorName();
			if (operatorName == null) {
				operatorName = "";
			}

			BemContext.instance.session.getHighSms(operatorName);
			BemContext.instance.session.getTheBit();
			autoLogin = true;
			
			PACKAGE_NAME = getApplicationContext().getPackageName();
			
			BemContext.instance.session.tygiaIAP(PACKAGE_NAME);
			//blind list
			BemContext.instance.session.lstblind();
			
			// The login response fills the shared BemContext. The password slot takes the user
			// status field, which saveUIState then stores for guest and Facebook logins.
			LoginResponse loginRps = (LoginResponse) event.getObject();

			User userProto = loginRps.getUser();
			System.out.println("----------------------------------------loginok ="+userProto.getUsername());
			BemContext.instance.balance = userProto.getBalance();
			BemContext.instance.gender = userProto.getGender();
			BemContext.instance.username = userProto.getUsername();
			BemContext.instance.password = userProto.getUserStatus();
			BemContext.instance.imgAvatar = userProto.getImgAvatar();
			BemContext.instance.screen_name = userProto.getScreenName();
			BemContext.instance.sessionId = userProto.getSession();
			BemContext.instance.ignoreInvite = false;

			// Has to come after the BemContext assignments above, because types 2 and 3 save from
			// them.
			saveUIState();

			// The top-up SMS list is cleared and rebuilt on each login, so entries from an earlier
			// login do not pile up. A missing tag becomes an empty string.
			BemConfig.vNapSyntax.removeAllElements();

			Vector<SmsSyntax> vNapSms = loginRps.getSmsNap();
			for (int i1 = 0; i1 < vNapSms.size(); i1++) {
				SmsSyntax smsProto = vNapSms.elementAt(i1);
				String number = smsProto.getServiceNumber() + "";
				String serviceCode = smsProto.getServiceCode();
				String s = "";
				if (smsProto.getTag() != null) {
					s = smsProto.getTag().toString();
				}

				htg.beme.tienlen.data.SmsSyntax ss = new htg.beme.tienlen.data.SmsSyntax(
						serviceCode, number, s);
				BemConfig.vNapSyntax.addElement(ss);
			}

			serverEvent = new ServerEvent(loginRps.getEventType(),
					loginRps.getEventDesc(), loginRps.getEventUrl());

			
			// action: 0 = up to date, 1 = update recommended, 2 = update forced
			vsUpdate = new VersionUpdate();
			// Versions are compared as integers after the dots are stripped. For example, "3.7.4"
			// becomes 374 and a forced "3.8.0" becomes 380, so 374 < 380 sets action 2. The forced
			// check runs first, so a version below both thresholds gets the forced message.
			Version vsProto = loginRps.getVersion();
			if (vsProto != null) {
				int rcmVesrion = Integer.parseInt(vsProto
						.getVersionRcmUpdate().replaceAll("\\.", ""));
				int forceVesrion = Integer.parseInt(vsProto
						.getVersionForceUpdate().replaceAll("\\.", ""));
				int currentVersion = Integer.parseInt("3.7.4"
						.replaceAll("\\.", "").trim());
				vsUpdate.action = 0;
				if (currentVersion < forceVesrion) {
					vsUpdate.action = 2;
					vsUpdate.message = vsProto.getMsgForceUpdate();
					vsUpdate.wap = vsProto.getWap();
				} else if (currentVersion < rcmVesrion) {
					vsUpdate.action = 1;
					vsUpdate.message = vsProto.getMsgRcmUpdate();
					vsUpdate.wap = vsProto.getWap();
				}
			}

			// A gender of 0 sends the user to SelectGenderActivity instead of GamesActivity. When
			// an update is due, the popup takes the place of navigation, and its close button goes
			// on to the same screen unless the update is forced.
			if (BemContext.instance.gender != 0) {
				BemConfig.god = userProto.getGod();
				events = new Events(lstEvent);
				if (vsUpdate.action == 1) {
					showPopupUpdate(vsUpdate.message, vsUpdate.wap,
							false);
				} else if (vsUpdate.action == 2) {
					showPopupUpdate(vsUpdate.message, vsUpdate.wap,
							true);
				} else {
					Log.d("=LoginActivity=", "call GamsActivity.class");
					// Only Facebook logins with a non-empty requestId report it; the other login
					// types clear FB_ID instead.
					if (typeLogin == 3) {
					    if (BemContext.instance.requestId!=null && !BemContext.instance.requestId.equals("")) {
					    	sendRequest(userProto.getUsername());
						}
					} else {
						BemConfig.FB_ID = "";
					}
					Intent intent = new Intent(LoginActivity.this,
							GamesActivity.class);
					intent.putExtra("vsupdate", vsUpdate);
					intent.putExtra("serverevent", serverEvent);
					intent.putExtra("listevent", events);
					this.finish();
					startActivity(intent);
				}
			} else {
				events = new Events(lstEvent);
				if (vsUpdate.action == 1) {
					showPopupUpdate(vsUpdate.message, vsUpdate.wap,
							false);
				} else if (vsUpdate.action == 2) {
					showPopupUpdate(vsUpdate.message, vsUpdate.wap,
							true);
				} else {
					Intent intent = new Intent(LoginActivity.this,
							SelectGenderActivity.class);
					intent.putExtra("vsupdate", vsUpdate);
					intent.putExtra("serverevent", serverEvent);
					intent.putExtra("listevent", events);
					this.finish();
					startActivity(intent);

				}
			}

			break;

		// Requests top-up info, then joins the table and closes the login screen.
		case 5: // join table ok
			hideLoading();
			BemContext.instance.session.getNapInfo();
			BemContext.instance.session.getNapMessage();
			join_table(LoginActivity.this, event, true);
			this.finish();
			break;

		case 36: // event list: alternating title and text
			// Strings alternate between title and text, so ["T1","x","T2","y"] yields the events
			// (T1,x) and (T2,y). A trailing title without text is dropped, and the list is cleared
			// first, so each event 36 replaces the previous set.
			CommonVectorValue cmnVector = (CommonVectorValue) event.getObject();
			lstEvent.clear();
			int k = 0;
			String strTitle = "";
			for (String strText : (Vector<String>) cmnVector.getLstStringValue()) {
				if (k == 0) {
					strTitle = strText;
				} else {
					lstEvent.add(new Event(strTitle, strText));
					KLog.log("add event " + lstEvent.size());
				}
				k++;
				if(k == 2){k=0;}
				KLog.log(strText);
			}
			KLog.log("Size " + lstEvent.size());
			break;
			
		case 20001: // card rate
			CommonVectorValue rp = (CommonVectorValue)event.getObject();
			Vector vInt = rp.getLstIntValue();
			((Long)vInt.elementAt(0)).intValue();
			// Values arrive as Long; element 1 becomes cardRate.
			cardRate = (int)((Long)vInt.elementAt(1)).intValue();
			break;
		default:
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		KLog.log("--------------- Destroy login activity");
		if (BemContext.instance.reconnect) {
		}
	}
	
	
	/**
	 * Loads the layout and server config first. restoreUIState runs only after every view it
	 * writes to is bound, and the Facebook button is hidden when the build has no Facebook
	 * support.
	 */
	@Override
	protected void init() {
		setContentView(R.layout.activity_login_new);
		loadServerConfig();
		
		mainLayout = (RelativeLayout) findViewById(R.id.table);
		addNotification();

		btn_login 	= (Button) findViewById(R.id.btn_login);
		btn_login.setOnClickListener(this);
		btn_reg 	= (Button) findViewById(R.id.btn_reg);
		btn_reg.setOnClickListener(this);
		btn_try 	= (Button) findViewById(R.id.btn_try);
		btn_try.setOnClickListener(this);
		btn_playnow = (Button) findViewById(R.id.btn_playNow);
		btn_playnow.setOnClickListener(this);

		username 	= (EditText) findViewById(R.id.edt_username);
		username.requestFocus();
		password 	= (EditText) findViewById(R.id.edt_password);
		

		TextView ver 		= ((TextView) findViewById(R.id.version));
		ver.setText("Phiên bản 3.7.4");
		
		TextView txtForgot  = (TextView) findViewById(R.id.txtForgot);
		txtHotline			= (TextView) findViewById(R.id.login_hotline);
		txtForgot.setText(setSpannable("Quên mật khẩu"));
		//và khi không đăng nhập được bằng facebook
		TextView txtErrorFB  = (TextView) findViewById(R.id.txtFacebookError);
		txtErrorFB.setText(setSpannable("Lỗi đăng nhập Facebook"));
		
		btn_resetfb = (LinearLayout) findViewById(R.id.btn_resetfb);
		btn_resetfb.setOnClickListener(this);

		restoreUIState();
		
		
		if(!BemConfig.hasFaceBook){
			btn_try.setVisibility(View.GONE);
		}else{
			btn_try.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * A result code of 6868 from registration carries a RegDone extra whose account and password
	 * fill the form before login() runs; login() still runs when extras exist but the RegDone is
	 * absent. Other results go to the active Facebook session so it can finish its login flow.
	 * Exceptions, such as a null Intent, are logged and swallowed.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		KLog.log("requestCode " + requestCode + " resultCode " + resultCode);
		try {
			super.onActivityResult(requestCode, resultCode, data);
			if (resultCode == 6868) {
				Bundle mData = data.getExtras();
				if (mData != null) {
					RegDone regDone = (RegDone) mData.get("regDone");
					if (regDone != null) {
						username.setText(regDone.username);
						password.setText(regDone.password);
					}
					login();
				}

			} else {
				System.out.println("HERW 2");
				if (Session.getActiveSession() != null) {
					Session.getActiveSession().onActivityResult(this,
					requestCode, resultCode, data);
				}
			}
		} catch (Exception e) {
			KLog.log(e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * A null or empty message shows nothing. OK opens url in the browser and closes this screen.
	 * Close finishes this screen when force is set; otherwise it continues to GamesActivity or
	 * SelectGenderActivity with the same extras dispatchEvent uses.
	 */
	public void showPopupUpdate(String message, final String url,
			boolean force) {
		final boolean finalForce = force;
		if (message != null && !message.equals("")) {
			final Dialog mDialog = new Dialog(this,
					android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
			mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					// Returning false leaves key presses to the dialog's default handling.
					return false;
				}
			});

			mDialog.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;
			mDialog.setContentView(R.layout.popup_message_invite);
			// The content box is fixed at 430 by 215 dp, converted to pixels for the device
			// density.
			final int width = (int) Util.convertDpToPixel(430,
					this.getBaseContext());
			final int height = (int) Util.convertDpToPixel(215,
					this.getBaseContext());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					width, height);
			((View) mDialog.findViewById(R.id.rlayout_main))
					.setLayoutParams(params);
			mDialog.findViewById(R.id.btn_ok).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							mDialog.dismiss();
							Intent i = new Intent();
							i.setAction(Intent.ACTION_VIEW);
							i.addCategory(Intent.CATEGORY_BROWSABLE);
							i.setData(Uri.parse(url));
							finish();
							startActivity(i);
						}
					});
			mDialog.findViewById(R.id.btn_all).setVisibility(View.GONE);
			mDialog.findViewById(R.id.btn_close).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							mDialog.dismiss();
							if (finalForce) {
								finish();
							} else {
								Intent intent = new Intent(LoginActivity.this,
										BemContext.instance.gender != 0 ? GamesActivity.class : SelectGenderActivity.class);
								intent.putExtra("vsupdate", vsUpdate);
								intent.putExtra("serverevent", serverEvent);
								intent.putExtra("listevent", events);
								finish();
								startActivity(intent);
							}
						}
					});

			((TextView) mDialog.findViewById(R.id.popup_message_content))
					.setText(message);
			mDialog.show();
		}
	}

	@Override
	protected void receiveData() {
	}

	/**
	 * Finishes the screen and returns false.
	 */
	@Override
	protected boolean onKeyBack() {
		finish();
		System.out.println("ON KEY BACK");
		return false;
	}
	
	
	/**
	 * The request runs on its own thread because Android does not allow network access on the main
	 * thread. It sends the pending Facebook requestId together with the logged-in username.
	 */
	protected void sendRequest(final String username){
		new Thread(){
			@Override
			public void run() {
				String link = "http://server.example/server/fb.php?rqid="+BemContext.instance.requestId+"&u="+username;
				KLog.log("=Link send requestIds==" + link);
			    InputStream source = retrieveStream(link);

			    //gets a ptr to the stream in a petty inputstreamreader. 
			    new InputStreamReader(source);
			}
		}.start();
	}
	
	private void resetFacebookPassword(){
		Intent browserIntent =new Intent(Intent.ACTION_VIEW, Uri.parse(url_resetFB));  
	      startActivity(browserIntent); 
	}
}
