/*
 * Runs the app's launch screen: it restores the saved login type and credentials, shows either a
 * logging-in or a connecting state, reports the push registration id, and fetches server
 * configuration on background threads. When the socket session connects, connectionMaked registers
 * this activity as the session's event listener and asks for the init configuration. dispatchEvent
 * then drives the rest by event type: the init reply starts checkLogin (saved account, guest, or
 * Facebook), and a login reply fills the shared BemContext.instance and moves on to the games
 * screen, the gender screen or an update popup. Most state is shared through static BemConfig
 * fields and the BemContext.instance singleton, so the order of these callbacks decides which
 * host, port and credentials are used.
 */
package htg.beme.tienlen;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.Request;
import com.facebook.RequestBatch;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;
import com.google.android.gcm.GCMRegistrar;
import com.google.gson.Gson;

import htg.beme.tienlen.activity.AppKey;
import htg.beme.tienlen.activity.BaseActivity;
import htg.beme.tienlen.activity.GamePhomActivity;
import htg.beme.tienlen.activity.GamesActivity;
import htg.beme.tienlen.activity.LoginActivity;
import htg.beme.tienlen.activity.SelectGenderActivity;
import htg.beme.tienlen.adapter.ServerAdapter;
import htg.beme.tienlen.data.SearchResponse;
import htg.beme.tienlen.data.ServerInfor;
import htg.beme.tienlen.net.IKEventListener;
import htg.beme.tienlen.net.KEvent;
import htg.beme.tienlen.parceableobject.Event;
import htg.beme.tienlen.parceableobject.Events;
import htg.beme.tienlen.parceableobject.RegDone;
import htg.beme.tienlen.parceableobject.ServerEvent;
import htg.beme.tienlen.parceableobject.VersionUpdate;
import htg.beme.tienlen.proto.CommonVectorValue;
import htg.beme.tienlen.proto.InitInfoResponse;
import htg.beme.tienlen.proto.LoginResponse;
import htg.beme.tienlen.proto.SmsSyntax;
import htg.beme.tienlen.proto.User;
import htg.beme.tienlen.proto.Version;
import htg.beme.tienlen.util.InternalFileManager;
import htg.beme.tienlen.util.KLog;
import htg.ibeme.tienlen.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Vector;

import org.OpenUDID.OpenUDID_manager;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Splash extends BaseActivity implements IKEventListener {
	
	/**
	 * Set from the application package name when event 3 arrives, then passed to the tygiaIAP
	 * session request.
	 */
	public static String PACKAGE_NAME;
	
	ImageView imgLogo, avatar;
	TextView status, username;
	LinearLayout layoutLogin;
	/**
	 * mUser and mToken receive the Facebook user id and access token inside the Graph callback of
	 * loginFacebook, and are then sent to the game server.
	 */
	String mUser, mToken, mPass;
	/**
	 * 0 means nothing saved, 1 a normal account, 2 a guest account and 3 Facebook, matching the
	 * preference keys read in onCreate. saveUIState writes it back after a successful login.
	 */
	public int typeLogin;
	boolean autoLogin;
	/**
	 * Credentials restored in onCreate or replaced by a registration result in onActivityResult.
	 * screenname, when non-blank, is shown instead of the account name.
	 */
	String txtusername, txtpwd, screenname, hotline1, hotline2;
	int mGender;
	
	/**
	 * Preference keys. The values for SMS rule and phone, both hotlines, the avatar link and the
	 * Facebook reset URL are written by loadServerConfig from the server config.
	 */
	public static final String SMS_RULE = "sms_rule";
	public static final String SMS_PHONE = "sms_phone";
	public static final String HOTLINE1 = "hotline1";
	public static final String HOTLINE2 = "hotline2";
	public static final String LINK_DOWNLOAD_AVATAR = "link down avatar";
	public static final String URL_RESET_FB = "url reset facebook";
	/**
	 * DEFAUNT_URL and DEFAUNT_PORT hold the last saved host and port. The "1" keys hold the pair
	 * saved before it, as shifted by saveDefaultUrl and read back by restoreDefaultUrl.
	 */
	public static final String DEFAUNT_URL = "url";
	public static final String DEFAUNT_URL1 = "url1";
	public static final String DEFAUNT_PORT = "port";
	public static final String DEFAUNT_PORT1 = "port1";
	/**
	 * Preference key under which the config revision is stored; loadServerConfig sends it as the
	 * rv parameter.
	 */
	public static final String RV = "0";

	
	/**
	 * Overwritten with the second integer of an event 20001 payload, narrowed to int.
	 */
	public static int cardRate=1;
	/**
	 * events, serverEvent and vsUpdate are built while handling event 3 and passed as extras to
	 * the next activity, both there and from the update popup's close button.
	 */
	private Events events;
	private ServerEvent serverEvent;
	private VersionUpdate vsUpdate;
	/**
	 * Filled by event 36 as title and text pairs, cleared each time that event arrives, and
	 * wrapped into events at login.
	 */
	ArrayList<Event> lstEvent = new ArrayList<Event>();
	/**
	 * Set only when the user picks a non-full server in showDialogServer. While
	 * BemConfig.showChoseServer is true and this is false, both login and loginFacebook open the
	 * server dialog instead of logging in.
	 */
	private boolean choseServer = false;
	
	/**
	 * When set, onCreate skips the saved credentials and forces typeLogin to 3, and checkLogin
	 * goes straight to Facebook login.
	 */
	boolean isOpeningFromFb = false;
	/**
	 * When true, connectionMaked opens GamePhomActivity instead of requesting the init
	 * configuration.
	 */
	private boolean testGame = false;
	
	/**
	 * Plain substring test on the launch URI text: any URI containing "facebook" anywhere sets the
	 * flag. Nothing here clears it again.
	 */
	protected void checkOpenFromFb(String data) {
	    if (data != null && data.contains("facebook")) {
	        isOpeningFromFb = true;
	    }
	}
	
	/**
	 * Sets up the launch screen state, then starts the background work. No login is sent here;
	 * that waits for the connection and the init config reply in dispatchEvent.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The launch URI is checked before the switch below, because a Facebook launch overrides
		// whatever login type was saved.
		Uri data = getIntent().getData();
		if (data != null) {
            checkOpenFromFb(data.toString());
        }
		
		// Syncs the OpenUDID manager with the application context.
		OpenUDID_manager.sync(getApplicationContext());
		
		setContentView(R.layout.activity_splash);

		mainLayout = (RelativeLayout) findViewById(R.id.table);
		addNotification();

		avatar = (ImageView) findViewById(R.id.avatar);
		// Placeholder avatar, rounded and sized to 72 density-scaled pixels; loadAvatar below
		// replaces it with a cached image when one exists.
		avatar.setImageBitmap(Util.getRoundedCornerBitmap(BitmapFactory
				.decodeResource(getResources(), R.drawable.ava_mini), 72*density, 72*density));

		status = (TextView) findViewById(R.id.status);
		username = (TextView) findViewById(R.id.username);

		layoutLogin = (LinearLayout) findViewById(R.id.layout_login);
		imgLogo = (ImageView) findViewById(R.id.img_logo);

		// Defaults to true, so a saved normal account logs in automatically unless this flag was
		// stored as false.
		autoLogin = SharePreferenceManager.getDefaults("auto_login",
				getBaseContext(), true);

		typeLogin = SharePreferenceManager.getDefaults("type_login",
				getBaseContext(), 0);
		
		// The braceless if covers the whole switch, and the else belongs to that if. In types 0 to
		// 3, fields that a case does not set stay null, for example screenname for type 1.
		if(!isOpeningFromFb)
		switch (typeLogin) {
		case 0:
			txtusername = "";
			screenname = "";
			txtpwd = "";
			break;
		case 1:
			txtusername = SharePreferenceManager.getDefaults(
					"account_normal", getBaseContext(), "");
			txtpwd = SharePreferenceManager.getDefaults("pass_normal",
					getBaseContext(), "");
			break;
		case 2:
			txtusername = SharePreferenceManager.getDefaults(
					"account_guest", getBaseContext(), "");
			screenname = SharePreferenceManager.getDefaults(
					"screen_name_guest", getBaseContext(), "");
			txtpwd = SharePreferenceManager.getDefaults("pass_guest",
					getBaseContext(), "");
			break;
		case 3:
			txtusername = SharePreferenceManager.getDefaults(
					"account_fb", getBaseContext(), "");
			screenname = SharePreferenceManager.getDefaults(
					"screen_name_fb", getBaseContext(), "");
			txtpwd = SharePreferenceManager.getDefaults("pass_fb",
					getBaseContext(), "");
			break;
		}else{
			typeLogin = 3;
		}
		// The second hotline falls back to the "!@#" marker, which loadServerConfig also stores
		// when the config has only one hotline. The display code below tests for that marker.
		hotline1 = SharePreferenceManager.getDefaults(
				Splash.HOTLINE1, getBaseContext(), "0900000000");
		hotline2 = SharePreferenceManager.getDefaults(
				Splash.HOTLINE2, getBaseContext(), "!@#");		
		System.out.println("==SplashActivity==rv: "+BemConfig.rv);
		// The template has two %d slots and one %s slot. loadServerConfig later stores the config
		// server's own prefix with the same suffix.
		ConstantString.LINK_DOWNLOAD_AVATAR = SharePreferenceManager.getDefaults(Splash.LINK_DOWNLOAD_AVATAR, getBaseContext(), "http://avatar.example/%d-%d-%s");
		
		loadAvatar();

		// Facebook logins always show the avatar and name with the logging-in text. Other types
		// show them only when both username and password are non-empty; otherwise the logo and the
		// connecting text are shown.
		if(typeLogin == 3)
		{
			
			imgLogo.setVisibility(View.GONE);
			layoutLogin.setVisibility(View.VISIBLE);
			avatar.setVisibility(View.VISIBLE);
			username.setText(screenname);
			status.setText("Đang đăng nhập");
		
		}else{
			if (!txtusername.equals("") && !txtpwd.equals("")) {
				username.setText(txtusername);

				// A non-blank screen name replaces the account name that was just set.
				if (screenname != null && !screenname.trim().equals("")) {
					username.setText(screenname);
				}

				imgLogo.setVisibility(View.GONE);
				avatar.setVisibility(View.VISIBLE);
				layoutLogin.setVisibility(View.VISIBLE);
				status.setText("Đang đăng nhập");
			
			} else {
				
				imgLogo.setVisibility(View.VISIBLE);
				layoutLogin.setVisibility(View.GONE);
				status.setText("Đang kết nối");
			}
		}
		
		TextView vr = (TextView) findViewById(R.id.splash_vr);
		TextView txtHotline = (TextView) findViewById(R.id.splash_hotline);
		// The same literal "3.7.4" also appears in the server config URL, the update comparison in
		// dispatchEvent, the init config request and the notification preference key, so all of
		// them must change together.
		vr.setText("Phiên bản 3.7.4");
		
		System.out.println("=Hotline>>>>> " + hotline1 + hotline2);
		
		// With the marker, only the first number is shown; otherwise both numbers are shown,
		// separated by a dash.
		if (hotline2.equals("!@#")) {
			txtHotline.setText("Gọi hỗ trợ:\n   " + formatPhoneNumber(hotline1));
		} else {
			txtHotline.setText("Gọi hỗ trợ:\n   " + formatPhoneNumber(hotline1) + " - " + formatPhoneNumber(hotline2));
		}
		
	   TelephonyManager mngr=(TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
	   System.out.println("MY IMEI="+mngr.getDeviceId());
	   // String.valueOf turns a null device id into the text "null" rather than failing.
	   BemConfig.IMEI=String.valueOf(mngr.getDeviceId());

		PackageManager pm = getApplicationContext().getPackageManager();
		// If the lookup throws NameNotFoundException, ai stays null, and both
		// BemConfig.PACKAGE_NAME and the value passed to AppKey.getKey stay empty or unchanged.
		ApplicationInfo ai = null;
		try {
			ai = pm.getApplicationInfo(this.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
		}
		String mypack = "";
		
		if(ai!=null){
			mypack = ai.packageName;
			BemConfig.PACKAGE_NAME = ai.packageName;
		}
		System.out.println("MY PAACKAGE NAME ="+mypack);
		
		AppKey.getKey(this,mypack);
		
		// Disconnects any existing session on its own thread, so the call does not block onCreate.
		new Thread()
	    {
	          public void run() {
	        	  BemContext.instance.session.disConnect();
	        	  
	          }
	    }.start();
		
		// Keeps the base class connection watcher from showing its own loading view while this
		// screen shows its own status text.
		connectionWatcher.showLoadingWhileConnecting = false;
		
		Uri uri = getIntent().getData();

		if (uri != null) {
			// Only the first id of a comma-separated list is kept: "request_ids=11,22" stores
			// "11". After a Facebook login, event 3 sends it with sendRequest.
			String idsString = uri.getQueryParameter("request_ids");
			if (idsString!=null) {
				String ids[] = idsString.split(",");
				BemContext.instance.requestId = ids[0];
				KLog.log("==Splash==, Request id: " + BemContext.instance.requestId);
			} else {
				KLog.log("==Splash==, Request id is null");
			}
			
		} else {
			KLog.log("==Splash==, intent Uri is null");
		}
		// push notification
				final String SENDER_ID = "YOUR_GCM_SENDER_ID";
				//Check device for Push Notification
				GCMRegistrar.checkDevice(this);
				GCMRegistrar.checkManifest(this);
				// An empty id means the device is not registered yet, so registration is started;
				// regId then stays empty for this launch, and the server report below waits for a
				// later launch that finds a stored id.
				String regIdTmp = GCMRegistrar.getRegistrationId(this);
				if(regIdTmp.equals("")){
					GCMRegistrar.register(this, SENDER_ID);
					System.out.println("REGISTER");
				}
				else
					KLog.log(regIdTmp);
				
				final String regId = regIdTmp;
				System.out.println("REG ID="+regId);
				
				// The id is reported once per app version. The flag key includes the version, and
				// it is committed only when the first response line is exactly "1". Any exception,
				// including a null first line, is swallowed, so the report is tried again on the
				// next launch.
				if(!regId.equals("")){
					// getPreferences is this activity's own preference file, not the default
					// shared preferences used elsewhere.
					SharedPreferences savedUI = getPreferences(MODE_PRIVATE);
					final SharedPreferences.Editor editor = savedUI.edit();
					boolean saveNotification = savedUI.getBoolean("Notification_3.7.4", false);
					if(saveNotification==false){
						new Thread(){
							public void run() {
								try{
									HttpClient hc = new DefaultHttpClient();
									HttpGet hg = new HttpGet();
									hg.setURI(new URI(BemConfig.URL_NOTIFICATION + regId));
									KLog.log(BemConfig.URL_NOTIFICATION + regId);
									HttpResponse hrp = hc.execute(hg);
									BufferedReader reader = new BufferedReader(
											new InputStreamReader(hrp.getEntity().getContent()));
									
									if (reader.readLine().equals("1")) {
										// SAVE
										editor.putBoolean("Notification_3.7.4", true);
										editor.commit(); 
									}
								}catch (Exception e) {
								}
								
								
							};
						}.start();
					}
				}
		
	}
	
	/**
	 * Uses the bitmap saved in internal storage under BemConfig.AVATAR. If none can be read, it
	 * rounds the bundled mini avatar at 72 density-scaled pixels, as onCreate does.
	 */
	protected void loadAvatar() {
	
		System.out.println("START READ");
		Bitmap bmp = InternalFileManager.readIntenalBitmapFile(getBaseContext(), BemConfig.AVATAR);
		if (bmp != null) {
			avatar.setImageBitmap(Util.getRoundedCornerBitmap(bmp));
		} else {
			avatar.setImageBitmap(Util.getRoundedCornerBitmap(BitmapFactory.decodeResource(getResources(),
					R.drawable.ava_mini), 72*density, 72*density));
		}
	}

	/**
	 * Returns true when a login attempt was started and false when dispatchEvent should open
	 * LoginActivity. Guest (2) and Facebook (3) types always try to log in, regardless of
	 * autoLogin. A normal or empty type needs a non-empty username and password and autoLogin:
	 * typeLogin 1 with autoLogin false returns false, and typeLogin 0 returns false because its
	 * fields are empty.
	 */
	protected boolean checkLogin() {

		// Like onCreate, this braceless if wraps the whole if/else-if chain; a Facebook launch
		// skips it and is handled just below.
		if(!isOpeningFromFb)
		if (typeLogin == 2) {
			login(txtusername, txtpwd);

			return true;
		}else if(typeLogin == 3){
			
			System.out.println("us============" + this.txtusername);
			loginFacebook();
			return true;
		}
		
		if(isOpeningFromFb)
		{
			loginFacebook();
			return true;
		}
		
		// Only reached for types 0 and 1 when not opened from Facebook; in that path txtusername
		// and txtpwd were set in onCreate or by onActivityResult.
		if (txtusername.equals("") || txtpwd.equals("")) {
			return false;
		} else {
			if (!autoLogin) {
				return false;
			}

			login(txtusername, txtpwd);
			return true;
		}
	}

	
	
	/**
	 * The reply to the login request arrives as event 3 in dispatchEvent. Only the case where both
	 * fields are empty is rejected; a single empty field is still sent.
	 */
	protected void login(String username, String pass) {

		System.out.println("-------- chooserver =" + choseServer);

		if (username.equals("") && pass.equals("")) {
			toastCustomstandard("Bạn cần phải nhập thông tin", 3000);

		} else if (BemConfig.showChoseServer && choseServer == false) {

			showDialogServer();

		} else {

			// Clears the Facebook flag because this path sends plain credentials, even when they
			// are Facebook-derived ones saved earlier.
			BemConfig.FB_LOGGED_IN = false;
			BemContext.instance.session.login(username, pass);
		}
	}

	/**
	 * Runs after the base class setup. It issues two GETs to the same URL on one background
	 * thread: the first is parsed by Gson for support and config values, the second as raw JSON
	 * for the server list. It ends by setting BemConfig.HOST and PORT, or by falling back to the
	 * saved defaults.
	 */
	@Override
	public void loadServerConfig() {
		super.loadServerConfig();

		// The server list is replaced by a new empty Vector before any network work, so readers
		// see an empty list until the loop below adds entries.
		new Thread() {
			public void run() {
				BemConfig.lstServer = new Vector<ServerInfor>();
				// The stored revision comes from the key named by Splash.RV and defaults to "0".
				BemConfig.rv = SharePreferenceManager.getDefaults(Splash.RV, Splash.this.getBaseContext(), "0");
				String url = BemConfig.URL_SERVER+"ANDROID"
						+"&vs=" + "3.7.4" +"&rv=" + BemConfig.rv + "&cp=" +BemConfig.CP;
				KLog.log("URL: "+url);
				// A null stream skips the parse, leaving BemConfig.configResult as it was,
				// possibly from an earlier run in this process.
				InputStream source = retrieveStream(url);

				Gson gson;

				if (source != null) {
					try {
						gson = new Gson();

						Reader reader = new InputStreamReader(source);

						SearchResponse response = gson.fromJson(reader,
								SearchResponse.class);
						
						BemConfig.configResult = response._configResult;
						
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
				if (BemConfig.configResult != null) {
					// The support SMS value is split on "@": index 0 is stored as the SMS rule and
					// index 1 as the SMS phone, so "ABC@123" gives the rule "ABC" and the phone
					// "123". At least one "@" is expected.
					String[] cskh_sms = BemConfig.configResult._cskhSms.split("@");
					// Stores the server's revision so the next config request sends it.
					if (BemConfig.rv != BemConfig.configResult._rv) {
						SharePreferenceManager.setDefaults(Splash.RV,
								BemConfig.configResult._rv,
								getBaseContext());
					}
					SharePreferenceManager.setDefaults(Splash.HOTLINE1,
							BemConfig.configResult._hotline.get(0),
							getBaseContext());
					// With two or more hotlines, the second is stored; otherwise the "!@#" marker
					// is stored, which onCreate reads as no second number.
					if (BemConfig.configResult._hotline.size() > 1) {
						SharePreferenceManager.setDefaults(Splash.HOTLINE2,
								BemConfig.configResult._hotline.get(1),
								getBaseContext());
					} else {
						SharePreferenceManager.setDefaults(Splash.HOTLINE2,
								"!@#", getBaseContext());
					}
					SharePreferenceManager.setDefaults(
							Splash.SMS_PHONE, cskh_sms[1],
							getBaseContext());
					SharePreferenceManager.setDefaults(
							Splash.SMS_RULE, cskh_sms[0],
							getBaseContext());
					// Adds the two-number, one-string template suffix to the avatar server from
					// the config, for use as ConstantString.LINK_DOWNLOAD_AVATAR on the next
					// launch.
					String linkAvatar = BemConfig.configResult._serverAvatar+"/%d-%d-%s";
					SharePreferenceManager.setDefaults(
							Splash.LINK_DOWNLOAD_AVATAR, linkAvatar,
							getBaseContext());
					SharePreferenceManager.setDefaults(
							Splash.URL_RESET_FB, BemConfig.configResult._urlResetFB,
							getBaseContext());
				}
				
				KLog.log(url);
				// Any failure from here on, such as a network error, bad JSON, a missing "server",
				// "show" or "ga" key, or an empty server list, lands in the catch and restores the
				// saved host and port.
				try {
					HttpClient hc = new DefaultHttpClient();
					HttpGet get = new HttpGet();
					get.setURI(new URI(url));
					HttpResponse rp = hc.execute(get);
					BufferedReader reader = new BufferedReader(
							new InputStreamReader(rp.getEntity().getContent()));
					StringBuilder sb = new StringBuilder();
					String line = null;
					while ((line = reader.readLine()) != null) {
						sb.append(line + "\n");
					}
					JSONObject arrServer = new JSONObject(sb.toString());
					JSONArray arrJSonServer = arrServer.getJSONArray("server");
					
					// Searches the key names first because getBoolean would throw if "test" were
					// missing; stops at the first match.
					for (int i = 0; i < arrServer.names().length(); ++i) {
						if (arrServer.names().get(i).equals("test")) {
							BemConfig.isTest = arrServer.getBoolean("test");
								break;
						}
					}
					
					KLog.log("size = " + arrJSonServer.length());
					
					// show and ga only turn their flags on when equal to 1; any other value leaves
					// an earlier true value unchanged.
					int show = arrServer.getInt("show");
					int ga = arrServer.getInt("ga");
					
					if (ga == 1) {
						BemConfig.hasGoogleAnalytics = true;
					} 
					if (show == 1) {
						BemConfig.showChoseServer = true;
					} 
					
					ServerInfor infor;
					// Each entry's "ip" must be "host:port". For example "h:6767" yields host "h"
					// and port 6767. "st" is kept as the status, and showDialogServer treats -1 as
					// full.
					for (int i = 0; i < arrJSonServer.length(); ++i) {
						JSONObject obj = arrJSonServer.getJSONObject(i);
						int id = obj.getInt("id");
						String name = obj.getString("n");
						String ip = obj.getString("ip");
						int status = obj.getInt("st");
						infor = new ServerInfor(id, name, ip.split(":")[0],
								Integer.parseInt(ip.split(":")[1]), status);
						BemConfig.lstServer.add(infor);
					}
					
					// In test mode, extra fixed entries are added and the server chooser is forced
					// on, so login waits for a manual pick.
					if (BemConfig.isTest == true) {
						infor = new ServerInfor(123457, "An <<<>>> 203.0.113.10:6767", "203.0.113.10", 6767, 1);
						BemConfig.lstServer.add(infor);
						
						infor = new ServerInfor(123457, "Minh<<<>>> 203.0.113.11/6767", "203.0.113.11", 6767, 1);
						BemConfig.lstServer.add(infor);

						infor = new ServerInfor(123457, "Binh 2 <<<>>> 203.0.113.10/6868", "203.0.113.10", 6868, 1);
						BemConfig.lstServer.add(infor);
						
						BemConfig.showChoseServer = true; 
					}
					
					System.out.println("------------is Test on Connection Watcher ="
					+BemConfig.showChoseServer);
					
					// Without a pending server change, the first list entry becomes the connection
					// target. A pending change keeps the chosen host and port and is consumed, so
					// the next config load picks the first entry again.
					if (BemContext.instance.isChangeServer == false) {
						BemConfig.HOST = BemConfig.lstServer.get(0).ip;
						BemConfig.PORT = BemConfig.lstServer.get(0).port;
						BemContext.instance.serverId = BemConfig.lstServer.get(0).id;
					} else {
						BemContext.instance.isChangeServer = false;
					}
					
				} catch (Exception e) {
					e.printStackTrace();
					 // Falls back to the host and port saved by saveDefaultUrl.
					 restoreDefaultUrl();
				}
				
			}
		}.start();
	}
	
	
	
	/**
	 * restore ip,port to default setting
	 */
	@Override
	protected void restoreDefaultUrl() {
		// Applies the saved pairs only when the primary pair has a non-empty host and a non-zero
		// port. An indexCount of 1 uses the primary pair, 2 uses the previous pair (if that one is
		// also set), and any other count leaves HOST and PORT unchanged.
		String tmphost = SharePreferenceManager.getDefaults(Splash.DEFAUNT_URL, getBaseContext(), "");
		int tmpport = SharePreferenceManager.getDefaults(Splash.DEFAUNT_PORT, getBaseContext(), 0);
		if (!tmphost.equals("") && tmpport != 0) {
			if (BemContext.instance.indexCount == 1) {
				BemConfig.HOST = tmphost;
				BemConfig.PORT = tmpport;
			} else if (BemContext.instance.indexCount == 2) {
				tmphost = SharePreferenceManager.getDefaults(Splash.DEFAUNT_URL1, getBaseContext(), "");
				tmpport = SharePreferenceManager.getDefaults(Splash.DEFAUNT_PORT1, getBaseContext(), 0);
				if (!tmphost.equals("") && tmpport != 0) {
					BemConfig.HOST = tmphost;
					BemConfig.PORT = tmpport;
				}
			}
		}
		
	}

	/**
	 * Keeps a two-slot history. If the saved pair differs from the current one, it moves to the
	 * "1" slot before the current pair is written. For example, saved A:1 and current B:2 give
	 * slot 1 = A:1 and primary = B:2. On the first save, an empty host and port 0 are moved into
	 * slot 1.
	 */
	@Override
	protected void saveDefaultUrl() {
		String tmphost = SharePreferenceManager.getDefaults(Splash.DEFAUNT_URL, getBaseContext(), "");
		int tmpport = SharePreferenceManager.getDefaults(Splash.DEFAUNT_PORT, getBaseContext(), 0);
		if (!tmphost.equals(BemConfig.HOST) || tmpport != BemConfig.PORT) {
			SharePreferenceManager.setDefaults(Splash.DEFAUNT_URL1, tmphost, getBaseContext());
			SharePreferenceManager.setDefaults(Splash.DEFAUNT_PORT1, tmpport, getBaseContext());
		}
		SharePreferenceManager.setDefaults(Splash.DEFAUNT_URL, BemConfig.HOST, getBaseContext());
		SharePreferenceManager.setDefaults(Splash.DEFAUNT_PORT, BemConfig.PORT, getBaseContext());
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void init() {
	}

	@Override
	protected void receiveData() {
	}

	/**
	 * Reads the whole asset as UTF-8 text, in chunks of up to 64K characters, until read returns
	 * -1. A missing asset gives "". A read error stops the loop and keeps whatever was read so
	 * far.
	 */
	private String getCp(String filename) {
		InputStream is = null;
		try {
			is = getAssets().open(filename);
		} catch (IOException e) {
			e.printStackTrace();
		}
		String content = "";
		if (is != null) {
			char[] buffer = new char[64 * 1024];
			StringBuilder out = new StringBuilder();
			Reader in = null;
			try {
				in = new InputStreamReader(is, "UTF-8");
				int read;
				do {
					try {
						read = in.read(buffer, 0, buffer.length);
						if (read > 0) {
							out.append(buffer, 0, read);
						}
					} catch (IOException e) {
						e.printStackTrace();
						break;
					}
				} while (read >= 0);
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			} finally {
				try {
					if (in != null) {
						in.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			content = out.toString();
		}
		return content;
	}

	/**
	 * Runs after the base class handles the event, then switches on the event type. 3 carries a
	 * LoginResponse, 25 an InitInfoResponse, 36 and 20001 a CommonVectorValue. 5 joins a table,
	 * and 64000 sends the user to LoginActivity.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void dispatchEvent(KEvent evt) {
		super.dispatchEvent(evt);
		LoginResponse loginRps;
		InitInfoResponse initConfig;
		System.out.println("EVENT="+evt.getType());
		switch (evt.getType()) {
		
		case 3:
			
			// The package name is set again here because the tygiaIAP request right below uses it.
			Splash.PACKAGE_NAME = getApplicationContext()
					.getPackageName();
						
			BemContext.instance.session.lstblind();
			BemContext.instance.session.tygiaIAP(Splash.PACKAGE_NAME);
			loginRps = (LoginResponse) evt.getObject();
			User userProto = loginRps.getUser();
			BemContext.instance.balance = userProto.getBalance();
			BemContext.instance.gender = userProto.getGender();
			BemContext.instance.username = userProto.getUsername();
			// The password slot holds the user status value; for Facebook logins, saveUIState
			// later stores it as pass_fb.
			BemContext.instance.password = userProto.getUserStatus();
			BemContext.instance.imgAvatar = userProto.getImgAvatar();
			BemContext.instance.screen_name = userProto.getScreenName();	
			BemContext.instance.sessionId = userProto.getSession();			
			System.out.println("=Info: , username: " + BemContext.instance.username + ", screenname: " + BemContext.instance.screen_name + ", balance: " + BemContext.instance.balance);	
			// Ignore invite on start
			BemContext.instance.ignoreInvite = false;
			
			// The top-up SMS list is rebuilt on every login. The service number is turned into
			// text, and a null tag becomes "".
			BemConfig.vNapSyntax.removeAllElements();
			Vector<SmsSyntax> vNapSms = loginRps.getSmsNap();
			
			for (int i = 0; i < vNapSms.size(); ++i) {
				SmsSyntax smsProto = vNapSms.elementAt(i);
				String number = "" + smsProto.getServiceNumber();
				String serviceCode = smsProto.getServiceCode();
				String tag = "";
				if (smsProto.getTag() != null) {
					tag = smsProto.getTag().toString();
				}
				
				htg.beme.tienlen.data.SmsSyntax ss = new htg.beme.tienlen.data.SmsSyntax(serviceCode, number, tag);
				
				BemConfig.vNapSyntax.addElement(ss);
			}
			// phan update
			serverEvent = new ServerEvent(loginRps.getEventType(), loginRps.getEventDesc(), loginRps.getEventUrl());
			
			vsUpdate = new VersionUpdate();
			Version vsProto = loginRps.getVersion();
			
			if (vsProto != null) {
				
				// Versions are compared as integers after removing the dots: "3.7.4" becomes 374.
				// A forced version of "3.8.0" (380) gives action 2; a recommended "3.7.5" (375)
				// with a forced "3.7.0" gives action 1. Without a Version object, action stays at
				// its default.
				int rcmVesrion = Integer.parseInt(vsProto.getVersionRcmUpdate().replaceAll("\\.", ""));
				int forceVesrion = Integer.parseInt(vsProto.getVersionForceUpdate().replaceAll("\\.", ""));
				int currentVersion = Integer.parseInt("3.7.4".replaceAll("\\.", "").trim());
				
				// 0 means no update, 1 a suggested update, 2 a forced one. The forced check runs
				// first, so it wins when both apply.
				vsUpdate.action = 0; // no need update
				if (currentVersion < forceVesrion) {
					vsUpdate.action = 2; // forece update
					vsUpdate.message = vsProto.getMsgForceUpdate();
					vsUpdate.wap = vsProto.getWap();
				}
				
				else if (currentVersion < rcmVesrion) {
					vsUpdate.action = 1; // suggest update
					vsUpdate.message = vsProto.getMsgRcmUpdate();
					vsUpdate.wap = vsProto.getWap();
				}
			}

			
			// A non-zero gender goes to GamesActivity and zero goes to SelectGenderActivity.
			// Showing the update popup breaks out of the switch, which also skips the SMS requests
			// and saveUIState below; the popup's close button does the navigation instead.
			if(BemContext.instance.gender != 0){
				
				BemConfig.god = userProto.getGod();
				
				events = new Events(lstEvent);
				
				if (vsUpdate.action == 1) {
					
					showPopupUpdate(vsUpdate.message, vsUpdate.wap, false);
					break;
				}
				else if (vsUpdate.action == 2) {
					
					showPopupUpdate(vsUpdate.message, vsUpdate.wap, true);
					break;
				}
				else {

					if (typeLogin == 3) {
						
					    Log.d("=LoginActivity=", "Facebook username: " + userProto.getUsername());
					
					    // A Facebook login with a pending request id from the launch URI reports
					    // it through sendRequest.
					    if (BemContext.instance.requestId != null && !BemContext.instance.requestId.equals("")) {
					        
					        sendRequest(userProto.getUsername());
					        
					    } else {
					        Log.d("=LoginActivity=", "requestId is null: " + BemContext.instance.requestId);
					    }
					} else {
						// A non-Facebook login clears any Facebook id kept from earlier.
						BemConfig.FB_ID = "";
					}
					
					Intent intent = new Intent(this, GamesActivity.class);
					intent.putExtra("vsupdate", vsUpdate);
					intent.putExtra("serverevent", serverEvent);
					intent.putExtra("listevent", events);
					
					
					// finish() only schedules this activity's end, so startActivity after it still
					// opens the next screen.
					finish();
					startActivity(intent);
				}

			}else{
				
				events = new Events(lstEvent);
				 
				if (vsUpdate.action == 1) {
					showPopupUpdate(vsUpdate.message, vsUpdate.wap, false);
					break;
				}
				else if (vsUpdate.action == 2) {
					showPopupUpdate(vsUpdate.message, vsUpdate.wap, true);
					break;
				}
				else {
					Intent intent = new Intent(this, SelectGenderActivity.class);
					intent.putExtra("vsupdate", vsUpdate);
					intent.putExtra("serverevent", serverEvent);
					intent.putExtra("listevent", events);
					
			    	finish();
					startActivity(intent);
				}
			}
			
			// Still runs after navigation was started above: it requests data for the current
			// network operator name (or "" when null), and saves the login type and Facebook
			// account fields.
			String strOperator ="";
			strOperator = ((TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName();
			if (strOperator == null) {
				strOperator = "";
			}
			BemContext.instance.session.getHighSms(strOperator);
			BemContext.instance.session.getTheBit();
			
			saveUIState();
			
			break;
		
		case 25:
			
			initConfig = (InitInfoResponse) evt.getObject();
			
			// An error reply only shows its message; no login is tried and this screen stays.
			if (initConfig.getHasError()) {
				showPopupMessage(696967, initConfig.getMessage());
				
			}
			else {
				// A missing registration syntax sets BemConfig.syntaxRegister to null. The
				// recovery syntax is built from its object without that check.
				SmsSyntax tmp = initConfig.getSmsDK();
				if (tmp != null) {
					BemConfig.syntaxRegister = new htg.beme.tienlen.data.SmsSyntax(tmp.getServiceCode(), tmp.getServiceNumber()+"");
				} else
					BemConfig.syntaxRegister = null;
				tmp = initConfig.getSmsRecoverPwd();
				
				BemConfig.syntaxRecoverPwd = new htg.beme.tienlen.data.SmsSyntax(tmp.getServiceCode(), tmp.getServiceNumber()+"");
				
				// This is where login starts after connecting. If checkLogin started nothing,
				// LoginActivity is opened with an empty bundle.
				if(!checkLogin()){
					System.out.println("ERROR 2");
				
					Bundle bd= new Bundle();
				    startActivity(new Intent(this, LoginActivity.class).putExtras(bd));
					transitionActivityAnimation(true);
					finish();
				}
			}
			break;
			
		// Hides loading, requests the two top-up info messages, joins the table carried by the
		// event, and closes the splash screen.
		case 5:
			
			hideLoading();
			BemContext.instance.session.getNapInfo();
			BemContext.instance.session.getNapMessage();
			join_table(this, evt,true);
			finish();
			
			break;
		
		// Strings arrive in pairs: the first of each pair is the title and the second the body.
		// ["A","a","B","b"] gives Event(A,a) and Event(B,b); an unpaired trailing title is
		// dropped.
		case 36: 
			
			CommonVectorValue cmnVector = (CommonVectorValue) evt.getObject();
	    	String strText = "";
			String strTitle = "";
			int i = 0;
			lstEvent.clear();
			for(String value : (Vector<String>) cmnVector.getLstStringValue()){
				strText = value;
				if(i == 0){
					strTitle = strText;
				}else{
					lstEvent.add(new Event(strTitle, strText));
					KLog.log("add event "+lstEvent.size());
				}
				i++;
				if(i == 2)
					i = 0;
				KLog.log(strText);
			}
			KLog.log("Size "+lstEvent.size());
				break;
		// The first integer is read but not used here; the second becomes cardRate. The case then
		// falls into default, which only breaks.
		case 20001:
				CommonVectorValue rp = (CommonVectorValue) evt.getObject();
				Vector<Long> vInt = rp.getLstIntValue();
				long ict = vInt.elementAt(0);
				long tludi = vInt.elementAt(1);
				cardRate = (int) tludi;
			default:
				break;
		// Opens LoginActivity without extras and closes the splash screen.
		case 64000:
			System.out.println("ERROR 1");
			
			Intent loginIntent = new Intent(this,LoginActivity.class);
			startActivity(new Intent(this, LoginActivity.class));
			System.out.println("FINISH SPLASH");
			transitionActivityAnimation(true);
			finish();
			break;
		}
	}

	/**
	 * Called when the socket connects. It must register this listener before getInitConfig, so the
	 * event 25 reply reaches dispatchEvent. Exceptions are only printed, which leaves the screen
	 * waiting.
	 */
	@Override
	public void connectionMaked() {
		
		hideConnectingDialog();

		if(testGame ){
			Intent intent = new Intent(this,GamePhomActivity.class);	
			startActivity(intent);
		}
		else {
			try {
				BemContext.instance.session.addEventListener(this);
				setupConfigDefault();
				final String configParamCp = "cp";
				String cp = BemConfig.CP;
				SharedPreferences settings = PreferenceManager
						.getDefaultSharedPreferences(this);
				// With referrer support, a cp stored in the default preferences replaces the
				// built-in value; otherwise BemConfig.CP is kept.
				if (BemConfig.hasReferrer) {
					cp = settings.getString(configParamCp, BemConfig.CP);
				}

				BemConfig.INVITING_REFERRER = settings.getString(
						"inviting", "");
				System.out.println("MY CP=" + cp);
				System.out.println("INVITING_REFERRER=" + BemConfig.INVITING_REFERRER);
				
				String sub = "";
				// The sub value comes from the "cp" asset. It is kept only if non-empty and
				// different from cp: the asset "x:y" with cp "z" gives SUBCP "y", while cp "y"
				// gives "".
				if (BemConfig.hasSubCp) {
					sub = getSubCp();
				}
				BemConfig.CP = cp;
				if (!sub.equals("") && !sub.equals(cp)) {
					BemConfig.SUBCP = sub;
				} else {
					BemConfig.SUBCP = "";
				}
				System.out.println("CP==" + cp + " Sub " + BemConfig.SUBCP);
				if(!BemConfig.hasSubCp)
					BemContext.instance.session.getInitConfig(cp,"3.7.4");
				else
					BemContext.instance.session.getInitConfig(cp,"3.7.4",BemConfig.SUBCP);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Returns the text between the first and second colons of the "cp" asset, so "x:y" gives "y".
	 * Without a colon, b[1] throws and the full asset text is returned, because s already holds
	 * it; an empty asset gives "".
	 */
	private String getSubCp() {
		String s = "";
		try {
			s = getCp("cp");
			String[] b = s.split(":");
			s = b[1];
		} catch (Exception e) {
		}
		return s;
	}

	/**
	 * Disconnects after the default back handling; a failure to disconnect is only printed.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		transitionActivityAnimation(false);
		try {
			BemContext.instance.session.disConnect();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void connectionError(boolean forceDisconnect) {
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		default:
			break;
		}
	}

	@Override
	protected boolean onKeyBack() {
		return false;
	}
	
	/**
	 * A null or empty message shows nothing and returns, so no navigation happens from here.
	 * isForce decides whether closing the popup ends the app flow or continues to the next screen.
	 */
	public void showPopupUpdate(String message, final String url, final boolean isForce) {
		
		if (message == null || message.equals("")) {
			return;
		} else {
			
			final Dialog mDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
			// Returning false leaves key handling, including back, to the dialog's default
			// behavior.
			mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					return false;
				}

			});
			WindowManager.LayoutParams wmlp = mDialog.getWindow().getAttributes();
			wmlp.windowAnimations = R.style.Animations_SmileWindow;
			mDialog.setContentView(R.layout.popup_message_invite);
			
			// The popup's main layout is fixed at 430 by 215 dp, converted to pixels for this
			// device.
			int width = (int)Util.convertDpToPixel(430, getBaseContext());
			int height = (int)Util.convertDpToPixel(215, getBaseContext());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
			mDialog.findViewById(R.id.rlayout_main).setLayoutParams(params);
			
			// setup event
			mDialog.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
				
				// Opens the update link in a browsable view intent and closes the splash screen.
				@Override
				public void onClick(View view) {
					mDialog.dismiss();
					Intent i = new Intent();
					i.setAction(Intent.ACTION_VIEW);
					i.addCategory(Intent.CATEGORY_BROWSABLE);
					i.setData(Uri.parse(url));
					finish();
					startActivity(i);
				}
			});
			// Only the OK and close buttons stay visible.
			mDialog.findViewById(R.id.btn_all).setVisibility(View.GONE);
			mDialog.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					mDialog.dismiss();
					// A forced update just closes the splash screen. A suggested update continues
					// to the same screen dispatchEvent would have chosen, based on gender, with
					// the same extras.
					if (isForce) {
						finish();
					} else {
						Intent intent = new Intent(Splash.this, BemContext.instance.gender != 0 ? GamesActivity.class : SelectGenderActivity.class);
						intent.putExtra("vsupdate", vsUpdate);
						intent.putExtra("serverevent", serverEvent);
						intent.putExtra("listevent", events);
						
						finish();
						startActivity(intent);
					}
				}
			});
			
			// setup text
			TextView txtMsg = (TextView) mDialog.findViewById(R.id.popup_message_content);
			txtMsg.setText(message);
			mDialog.show();
		}	
	}
	
	/**
	 * Reports the saved request id together with the username by a GET on a background thread; the
	 * response body is not read.
	 */
	protected void sendRequest(final String username) {
		new Thread() {
			public void run() {
			    String link = "http://requests.example/server/fb.php?rqid=" + BemContext.instance.requestId + "&u=" + username;
			    KLog.log("=Link send requestIds==" + link);
				InputStream reponse = retrieveStream(link);
				if (reponse != null) {
					new InputStreamReader(reponse);
				}
			};
		}.start();
	}
	
	/**
	 * Opens the Facebook session, allowing the login UI. When open, it loads the user's profile,
	 * then either shows the server chooser or sends the Facebook id, token and gender to the game
	 * server. If the profile is null or opening throws, a type 3 login with both saved fields
	 * non-empty falls back to a plain login with them; any other case shows a toast and opens
	 * LoginActivity.
	 */
	public void loginFacebook() {
		
    	try {

			Session.openActiveSession(this, true,
					new Session.StatusCallback() {

						// callback when session changes state
						@SuppressWarnings("deprecation")
						@Override
						public void call(Session session,
								SessionState state, Exception exception) {
							KLog.log(session.toString());
							System.out
									.println("-----------open fb session ="
											+ session.isOpened());

							// A session that is neither open nor closed does nothing here; the
							// callback runs again when the state changes.
							if (session.isOpened()) {
								KLog.log("login facebook");
								Request request = Request
										.newMeRequest(
												session,
												new Request.GraphUserCallback() {

													@Override
													public void onCompleted(GraphUser user,
															Response response) {

														// A null user means the profile request failed, for
														// example after the 15 second batch timeout set
														// below.
														if (user == null) {
															
															if(typeLogin==3) {
																if(txtusername != null && !txtusername.equals("") && txtpwd != null && !txtpwd.equals("")){
																	BemContext.instance.session.login(txtusername, txtpwd);
																}
															} else {
																
																System.out
																.println("---------------user null");
																toastCustomstandard(
																		"Kết nối của nhà mạng đến Facebook có vấn đề. Hãy kiểm tra lại kết nối.",
																		3000);
																
																Intent i = new Intent(Splash.this,LoginActivity.class);
																startActivity(new Intent(Splash.this, LoginActivity.class));
																System.out.println("FINISH SPLASH");
																transitionActivityAnimation(true);
																finish();
															}
															
														} else {

															if (user != null) {
																// Gender is 1 for "male" and 2 for any other value;
																// a missing "gender" key throws JSONException and
																// leaves 0.
																int gender = 0;
																try {
																	if (user.getInnerJSONObject()
																			.getString("gender")
																			.equals("male")) {
																		gender = 1;
																	} else {
																		gender = 2;
																	}
																} catch (JSONException e) {
																	e.printStackTrace();
																}

																KLog.log("getAccessToken facebook");
																mUser = user.getId();
																mToken = session
																		.getAccessToken();
																mGender = gender;
																
																// The token and user id are saved to preferences and
																// to BemConfig before the server login, and
																// typeLogin becomes 3, so saveUIState stores
																// Facebook fields after success.
																SharePreferenceManager
																.setDefaults(
																		"fb_acces_token",
																		mToken,
																		getBaseContext());

																SharePreferenceManager
																		.setDefaults(
																				"fb_uid",
																				mUser,
																				getBaseContext());
																
																BemConfig.FB_LOGGED_IN = true;
																BemConfig.ACCESS_TOKEN = mToken;
																BemConfig.FB_ID = user.getId();
																BemConfig.mFaceBookGender = gender;
																typeLogin = 3;
																BemContext.instance.isLoggedFacebook = true;

																// Same gate as in login: while the chooser is
																// enabled and no server was picked, the dialog is
																// shown and the server login is not sent.
																if (BemConfig.showChoseServer
																		&& choseServer == false) {

																	showDialogServer();

																} else {
																	BemContext.instance.session
																			.loginFacebook(
																					mUser,
																					mToken,
																					gender
																							+ "",
																					"Android",
																					"ANDROID",
																					txtpwd);
																}

															}
														}
													}
												});

								// The single profile request runs asynchronously with a 15 second
								// timeout; its callback above continues the flow.
								RequestBatch requestBatch = new RequestBatch(
										request);
								requestBatch.setTimeout(15 * 1000);
								requestBatch.executeAsync();

							} else {
								if (session.isClosed()) {
									hideLoading();
								}
							}

						}
					});

		} catch (Exception e) {
			// Same fallback as the null-user branch above.
			e.printStackTrace();
			
			System.out.println("------- type Longin ="+typeLogin);
			
			if(typeLogin==3) {
				if(txtusername != null && !txtusername.equals("") && txtpwd != null && !txtpwd.equals("")){
					BemContext.instance.session.login(txtusername, txtpwd);
				}
			} else {
				toastCustomstandard("Kết nối của nhà mạng đến Facebook có vấn đề. Hãy kiểm tra lại kết nối.", 3000);
				Intent i = new Intent(this,LoginActivity.class);
				startActivity(new Intent(this, LoginActivity.class));
				System.out.println("FINISH SPLASH");
				transitionActivityAnimation(true);
				finish();
			}	
		}
	}
	
	/**
	 * Lists BemConfig.lstServer through ServerAdapter. Picking a server with status -1 only shows
	 * a message. Any other pick disconnects, points HOST and PORT at that server, records its id
	 * and marks choseServer.
	 */
	public void showDialogServer() {

		final Dialog dialog_server = new Dialog(this,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		WindowManager.LayoutParams wmlp = dialog_server.getWindow().getAttributes();
		wmlp.windowAnimations = R.style.Animations_SmileWindow;
		dialog_server.setContentView(R.layout.dialog_chose_server);
		dialog_server.show();

		ListView listview = (ListView) dialog_server
				.findViewById(R.id.listview);
		// The adapter holds the shared Vector itself, so it shows the list as filled by
		// loadServerConfig.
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

				if (BemConfig.lstServer.get(position).status == -1) {
					// server is full
					showPopupMessage("Máy chủ "
							+ BemConfig.lstServer.get(position).name
							+ " đang đầy. Bạn hãy chọn máy chủ khác!");

				} else {

					// The disconnect happens before HOST and PORT change, so the next connection
					// uses the chosen server.
					BemContext.instance.session.disConnect();

					BemConfig.HOST = BemConfig.lstServer.get(position).ip;
					BemConfig.PORT = BemConfig.lstServer.get(position).port;
					connectionWatcher.showLoadingWhileConnecting = false;

					hideConnectingDialog();

					choseServer = true;
					BemContext.instance.serverId = BemConfig.lstServer.get(position).id;
					dialog_server.dismiss();
				}
			}
		});
	}

	/**
	 * A result code of 6868 carries a RegDone extra whose credentials are used for login. Any
	 * other result goes to the active Facebook session so its login flow can finish. Exceptions,
	 * such as null data, are only logged.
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
						txtusername = regDone.username;
						txtpwd = regDone.password;
					}
					// Login runs even without a RegDone, using whatever credentials were already
					// held.
					login(txtusername, txtpwd);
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
	 * save value type login, auto login to sharepreference
	 */
	public void saveUIState() {

		// Always stores auto_login and facebookads as true along with the login type. Only type 3
		// also stores account fields, which onCreate reads on the next launch.
		SharePreferenceManager.setDefaults("type_login",
				typeLogin, getBaseContext());
		SharePreferenceManager.setDefaults("auto_login",
				true, getBaseContext());
		SharePreferenceManager.setDefaults("facebookads",
				true, getBaseContext());

		// Guest and normal account fields are not written here, so their saved values are left as
		// they were.
		switch (typeLogin) {
	
		case 3:
			SharePreferenceManager.setDefaults(
					"account_fb",
					BemContext.instance.username, getBaseContext());
			SharePreferenceManager.setDefaults(
					"screen_name_fb",
					BemContext.instance.screen_name, getBaseContext());
			SharePreferenceManager.setDefaults(
					"pass_fb",
					BemContext.instance.password, getBaseContext());
			break;
		default:
			break;
		}
	}
	
	/**
	 * Writes data plus a newline to host/myData.txt under external storage, replacing any earlier
	 * content. The result of mkdirs is not checked, and write errors are only printed.
	 */
	private void writeToSDFile(String data){
		File root = Environment.getExternalStorageDirectory();
		File dir = new File(root.getAbsolutePath() + "/host");
		dir.mkdirs();
		File file = new File(dir, "myData.txt");

		try {
		    FileOutputStream f = new FileOutputStream(file);
		    PrintWriter pw = new PrintWriter(f);
		    pw.println(data);
		    pw.flush();
		    pw.close();
		    f.close();
		} catch (FileNotFoundException e) {
		        e.printStackTrace();
		} catch (IOException e) {
		        e.printStackTrace();
		}
	}
}
