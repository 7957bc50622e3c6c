/*
 * Abstract base for the app's screens: it ties each activity to the shared network session, moves
 * server events onto the UI thread, and supplies the loading, connecting, toast and popup dialogs
 * plus the hand-off into each game's table screen. onCreate stores the application context in
 * BemContext, creates the IabHelper, starts the server-config download and the connection watcher,
 * then calls the subclass hooks init and receiveData in that order. The activity receives session
 * events only between onResume and onPause; dispatch forwards each one to dispatchEvent, which
 * subclasses extend for their own event types. The fields showdialog, ignoreInvite and tableId are
 * shared with subclasses.
 */
package htg.beme.tienlen.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import htg.beme.tienlen.BemConfig;
import htg.beme.tienlen.BemContext;
import htg.beme.tienlen.dialog.DialogNapTien;
import htg.beme.tienlen.gambling.ChanPlayer;
import htg.beme.tienlen.gambling.ChanPlayerWrapper;
import htg.beme.tienlen.gambling.PhomPlayer;
import htg.beme.tienlen.gambling.PhomPlayerWrapper;
import htg.beme.tienlen.net.ConnectionWatcher;
import htg.beme.tienlen.net.IKEventListener;
import htg.beme.tienlen.net.KEvent;
import htg.beme.tienlen.net.SocketHandler;
import htg.beme.tienlen.data.ServerInfor;
import htg.beme.tienlen.parceableobject.BacayPlayer;
import htg.beme.tienlen.parceableobject.BacayPlayers;
import htg.beme.tienlen.parceableobject.LiengPlayer;
import htg.beme.tienlen.parceableobject.LiengPlayers;
import htg.beme.tienlen.parceableobject.TienlenPlayer;
import htg.beme.tienlen.parceableobject.TienlenPlayers;
import htg.beme.tienlen.proto.CommonVectorValue;
import htg.beme.tienlen.sound.SoundManager;
import htg.beme.tienlen.util.IabHelper;
import htg.beme.tienlen.util.KLog;
import htg.beme.tienlen.views.NotificationView;
import htg.beme.tienlen.views.SliderOnOffView;
import htg.ibeme.tienlen.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public abstract class BaseActivity extends Activity implements IKEventListener, View.OnClickListener {

	protected RelativeLayout mainLayout;
	/**
	 * Screen density factor (1.0 at 160 dpi) for converting dp sizes in subclasses.
	 */
	protected float density;
	protected ConnectionWatcher connectionWatcher;
	/**
	 * True only while resumed; it flips together with listener registration.
	 */
	public boolean isActive = false;
	/**
	 * Set by popup() and cleared when any such popup is dismissed, so with two popups stacked it
	 * turns false when the first one closes.
	 */
	protected boolean showdialog = false;
	protected int tableId;
	/**
	 * Set when the user picks the ignore-all button in the invite popup; the same choice is stored
	 * globally in BemContext.
	 */
	protected boolean ignoreInvite = false;
	protected IabHelper mHelper;
	protected Dialog mDialogNapThe;

	NotificationView notification;
	Dialog loadingDialog, connectingDialog;
	/**
	 * Written by showConnectingDialog and hideConnectingDialog, possibly from different threads;
	 * volatile so the UI-thread runnable sees a hide that came before it ran.
	 */
	volatile boolean connectingShowing = false;
	Handler handler = new Handler();

	/**
	 * Posted by showLoading as a 10-second timeout and cancelled by every show or hide, so a stale
	 * timer cannot close a later loading dialog.
	 */
	Runnable hideLoadingTask = new Runnable() {
		@Override
		public void run() {
			hideLoading();
		}
	};

	/**
	 * Called once from onCreate after the watcher starts; subclasses build their views here,
	 * including mainLayout if addNotification is to work.
	 */
	protected abstract void init();

	/**
	 * Called right after init, for reading the launching intent or other incoming data.
	 */
	protected abstract void receiveData();

	/**
	 * Return true to consume the back key; false lets Activity handle it normally.
	 */
	protected abstract boolean onKeyBack();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		density = getResources().getDisplayMetrics().density;
		// Must come before anything that reads BemContext.instance.context, such as
		// Util.isGuestAccount.
		BemContext.instance.context = getApplicationContext();
		mHelper = new IabHelper(this, BemConfig.PUBLIC_KEY);
		loadServerConfig();
		connectionWatcher = new ConnectionWatcher(this);
		connectionWatcher.start();
		init();
		receiveData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		isActive = true;
		// Registration is undone in activityPause and again in onDestroy, so only the resumed
		// activity receives session events.
		BemContext.instance.session.addEventListener(this);
	}

	@Override
	protected void onPause() {
		// Any override of activityPause must still call this version, since it is the one that
		// calls super.onPause as Activity requires.
		activityPause();
	}

	protected void activityPause() {
		super.onPause();
		isActive = false;
		BemContext.instance.session.removeEventListener(this);
	}

	@Override
	protected void onDestroy() {
		// Stops the watcher started in onCreate and dismisses the loading dialog so it is not left
		// attached to a destroyed window.
		connectionWatcher.stopWatcher();
		BemContext.instance.session.removeEventListener(this);
		hideLoading();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && onKeyBack())
			return true;
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean dispatch(final KEvent event) {
		// Session events may arrive off the main thread; all handling, including dialogs, is moved
		// to the UI thread, and the event is always reported as handled.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (event.getType() == KEvent.CONNECTION_MAKED)
					connectionMaked();
				else
					dispatchEvent(event);
			}
		});
		return true;
	}

	@Override
	public void connectionError(boolean isError) {
	}

	/**
	 * Runs on the UI thread via dispatch once the socket connects.
	 */
	protected void connectionMaked() {
		hideConnectingDialog();
		// a dropped connection: log in again with the account of this session
		if (BemContext.instance.reconnect && BemContext.instance.username != null)
			BemContext.instance.session.login(BemContext.instance.username, BemContext.instance.password);
	}

	public void dispatchEvent(KEvent event) {
		// The message cases expect args[0] to be a String; the change-password case instead
		// carries a CommonVectorValue whose first string is shown.
		Object[] args = event.getArgs();
		switch (event.getType()) {
		case KEvent.ERROR:
			hideLoading();
			showMessage64k((String) args[0], 3000);
			break;
		case KEvent.MSG_POPUP:
		case KEvent.ACTION_POP_YEU_CAU_DANG_KY:
		case KEvent.ACTION_POP_YEU_CAU_NHAN_TIN:
			showPopupMessage((String) args[0]);
			break;
		case KEvent.MSG_SLIDER:
			if (notification != null)
				notification.showlayoutmain(true, (String) args[0]);
			break;
		case KEvent.TOAST_MESSAGE:
			toastCustomstandard((String) args[0], 3000);
			break;
		case KEvent.ACTION_DUPLICATE_LOGIN:
			hideLoading();
			// The id is handed back through onMessage when the popup's button is pressed, which
			// sends the user to the login screen.
			showPopupMessage(KEvent.ACTION_DUPLICATE_LOGIN, "Tài khoản của bạn vừa đăng nhập ở nơi khác.");
			break;
		case KEvent.EVENT_CHANGE_PASS:
			hideLoading();
			showPopupMessage((String) ((CommonVectorValue) event.getObject()).getLstStringValue().get(0));
			break;
		}
	}

	/**
	 * The duration is unused here; the message opens as a popup closed by its button, and
	 * subclasses can override this to show it differently.
	 */
	protected void showMessage64k(String msg, int duration) {
		showPopupMessage(msg);
	}

	public void onMessage(String cmd, Object[] args) {
		// Reacts only to the duplicate-login id: args[0] is the boxed id that
		// showPopupMessage(int, String) and showPopupMessageConfirm pass back. CLEAR_TOP removes
		// activities above an existing LoginActivity before this one finishes.
		if (cmd.equals("msg_popup") && args != null && args[0].equals(KEvent.ACTION_DUPLICATE_LOGIN)) {
			Intent intent = new Intent(this, LoginActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		}
	}

	public void back2Activity() {
		finish();
	}

	public void backActivity(View v) {
		back2Activity();
	}

	protected void addNotification() {
		// Needs mainLayout set in init; without it no banner exists and MSG_SLIDER events are
		// dropped.
		if (mainLayout == null)
			return;
		notification = new NotificationView(this);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		mainLayout.addView(notification, params);
		notification.btn_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				notification.showlayoutmain(false, "");
			}
		});
	}

	/* ---------------- loading ---------------- */

	private Dialog loadingDialog(String text) {
		// Full-screen translucent dialog showing text; it serves as both the loading and the
		// connecting dialog.
		Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dialog.setContentView(R.layout.dialog_loading);
		((TextView) dialog.findViewById(R.id.text_loading)).setText(text);
		return dialog;
	}

	public void showLoadingNow() {
		if (isFinishing())
			return;
		// Built once and reused, so the text stays the one given on first creation.
		if (loadingDialog == null)
			loadingDialog = loadingDialog("Đang tải dữ liệu...");
		// Cancels any pending timeout, so a dialog shown this way stays up until hideLoading is
		// called.
		handler.removeCallbacks(hideLoadingTask);
		loadingDialog.show();
	}

	public void showLoading() {
		showLoadingNow();
		// The same dialog, but closed automatically after 10000 ms unless hideLoading comes first.
		handler.postDelayed(hideLoadingTask, 10000);
	}

	public void hideLoading() {
		handler.removeCallbacks(hideLoadingTask);
		if (loadingDialog != null && loadingDialog.isShowing())
			loadingDialog.dismiss();
	}

	public boolean isConnectingDialogShowing() {
		return connectingShowing;
	}

	public void showConnectingDialog() {
		// The flag is set before posting, so a hideConnectingDialog that runs first wins and the
		// runnable shows nothing.
		connectingShowing = true;
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (!connectingShowing || isFinishing())
					return;
				if (connectingDialog == null) {
					connectingDialog = loadingDialog("Đang kết nối...");
					// Not cancelable, so the back key cannot dismiss it while reconnecting.
					connectingDialog.setCancelable(false);
				}
				connectingDialog.show();
			}
		});
	}

	public void hideConnectingDialog() {
		connectingShowing = false;
		// Dismisses directly, so it must run on the UI thread; connectionMaked calls it from the
		// dispatch runnable.
		if (connectingDialog != null && connectingDialog.isShowing())
			connectingDialog.dismiss();
	}

	/* ---------------- toasts ---------------- */

	private void toast(String msg, int duration, int gravity) {
		View layout = LayoutInflater.from(this).inflate(R.layout.toast_custom_layout,
				(ViewGroup) findViewById(R.id.toast_layout_root));
		((TextView) layout.findViewById(R.id.text_toast_custom)).setText(msg);
		Toast toast = new Toast(getApplicationContext());
		if (gravity != 0)
			toast.setGravity(gravity, 0, 0);
		// callers pass either Toast.LENGTH_* or milliseconds
		if (duration > Toast.LENGTH_LONG)
			duration = duration >= 3000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
		// With Toast.LENGTH_LONG equal to 1, an input of 3000 becomes long, 2000 becomes short,
		// and 0 or 1 pass through unchanged.
		toast.setDuration(duration);
		toast.setView(layout);
		toast.show();
	}

	public void toastCustomstandard(String msg, int duration) {
		toast(msg, duration, 0);
	}

	public void toastCustomCenterVertical(String msg, int duration) {
		toast(msg, duration, Gravity.CENTER_VERTICAL);
	}

	public void toastCustomBottom(String msg, int duration) {
		toast(msg, duration, Gravity.BOTTOM);
	}

	/* ---------------- popups ---------------- */

	private Dialog popup(int layout, String msg) {
		// Shared setup for each message popup: animation, layout, message text and the showdialog
		// flag; the caller wires the buttons and shows it.
		final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dialog.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;
		dialog.setContentView(layout);
		((TextView) dialog.findViewById(R.id.popup_message_content)).setText(msg);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				showdialog = false;
			}
		});
		showdialog = true;
		return dialog;
	}

	public void showPopupMessage(String msg) {
		final Dialog dialog = popup(R.layout.popup_message, msg);
		dialog.findViewById(R.id.popup_message_btn_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	public void showPopupMessage(final int id, String msg) {
		final Dialog dialog = popup(R.layout.popup_message, msg);
		// Not cancelable, so the button is the only way out, which makes sure the id always
		// reaches onMessage.
		dialog.setCancelable(false);
		dialog.findViewById(R.id.popup_message_btn_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				onMessage("msg_popup", new Object[] { id });
			}
		});
		dialog.show();
	}

	public void showPopupMessage(String title, String content, boolean isHtml) {
		// Passes an empty message, then fills in title and content separately; Html.fromHtml
		// renders tags when isHtml is set.
		final Dialog dialog = popup(R.layout.popup_message_title, "");
		((TextView) dialog.findViewById(R.id.title)).setText(title);
		((TextView) dialog.findViewById(R.id.popup_message_content)).setText(isHtml ? Html.fromHtml(content) : content);
		dialog.findViewById(R.id.popup_message_btn_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	public void showPopupMessageConfirm(final int id, String okLabel, String msg) {
		// Only the OK button reports the id to onMessage; the close button just dismisses.
		final Dialog dialog = popup(R.layout.popup_message_confirm, msg);
		Button ok = (Button) dialog.findViewById(R.id.btn_ok);
		ok.setText(okLabel);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				onMessage("msg_popup", new Object[] { id });
			}
		});
		dialog.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	public void showPopupInvite(String message) {
		showPopupInvite(message, "");
	}

	public void showPopupInvite(String message, final String pwd) {
		final Dialog dialog = popup(R.layout.popup_message_invite, message);
		// OK joins the table held in tableId with pwd; btn_all turns invites off for this screen
		// and app-wide; close only dismisses.
		dialog.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// showLoadingNow has no timeout, so the loading dialog stays until a join reply or
				// an ERROR event hides it.
				showLoadingNow();
				BemContext.instance.session.joinTable(tableId, pwd);
			}
		});
		dialog.findViewById(R.id.btn_all).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				ignoreInvite = true;
				BemContext.instance.ignoreInvite = true;
			}
		});
		dialog.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	public void showPopupFeedBack() {
		startActivity(new Intent(this, FeedBackActivity.class));
	}

	public void showPopupNapTien() {
		new DialogNapTien(this, this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen, mHelper).show();
	}

	public void setting(View v) {
		// Each switch writes its value to the SoundManager flag or to BemContext and persists it
		// at once through SoundManager.saveState, the messenger toggle included.
		final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dialog.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;
		dialog.setContentView(R.layout.dialog_setting);
		((SliderOnOffView) dialog.findViewById(R.id.sliderOnOffRung)).setIsOn(SoundManager.soundOn,
				new SliderOnOffView.SliderChange() {
					@Override
					public void change(boolean isOn) {
						SoundManager.soundOn = isOn;
						SoundManager.saveState(BaseActivity.this);
					}
				});
		((SliderOnOffView) dialog.findViewById(R.id.sliderOnOffVibrate)).setIsOn(SoundManager.vibrateOn,
				new SliderOnOffView.SliderChange() {
					@Override
					public void change(boolean isOn) {
						SoundManager.vibrateOn = isOn;
						SoundManager.saveState(BaseActivity.this);
					}
				});
		((SliderOnOffView) dialog.findViewById(R.id.sliderOnOffMessenger)).setIsOn(BemContext.instance.isMessenger,
				new SliderOnOffView.SliderChange() {
					@Override
					public void change(boolean isOn) {
						BemContext.instance.isMessenger = isOn;
						SoundManager.saveState(BaseActivity.this);
					}
				});
		dialog.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/* ---------------- joining a table ---------------- */

	public void join_table(BaseActivity act, KEvent event, boolean resume) {
		// Opens the table screen for the current game from a join event. Xocdia and poker have
		// their own handlers; for the rest args[0] is the player array, args[1] the deposit and
		// args[2] the table name, with game-specific values from args[3] on.
		String game = BemContext.instance.currentGameCode;
		Object[] args = event.getArgs();
		// xocdia is matched exactly here, while poker matches any code with that prefix.
		if (game.equals("xocdia")) {
			TablesXocdiaActivity.join_table(act, event);
			return;
		}
		if (game.startsWith("poker")) {
			TablesPokerActivity.join_table(act, event);
			return;
		}
		Intent intent = new Intent();
		if (game.equals("phom") || game.equals("solophom")) {
			intent.setClass(act, GamePhomActivity.class);
			intent.putExtra("players", new PhomPlayerWrapper(new ArrayList<PhomPlayer>(Arrays.asList((PhomPlayer[]) args[0]))));
		} else if (game.equals("sam") || game.equals("solosam") || game.equals("bing") || game.contains("tienlen")) {
			// sam, solosam, bing and any code containing "tienlen" share the TienlenPlayers
			// wrapper; only the target activity differs.
			if (game.equals("sam") || game.equals("solosam"))
				intent.setClass(act, GameXamActivity.class);
			else if (game.equals("bing"))
				intent.setClass(act, GameMaubinhActivity.class);
			else
				intent.setClass(act, GameTlmnActivity2.class);
			intent.putExtra("players", new TienlenPlayers(new ArrayList<TienlenPlayer>(Arrays.asList((TienlenPlayer[]) args[0]))));
		} else if (game.equals("bacay") || game.equals("bacaynew") || game.equals("bacaychuong")) {
			if (game.equals("bacay"))
				intent.setClass(act, GameBacayActivity.class);
			else if (game.equals("bacaynew"))
				intent.setClass(act, GameBacayGaActivity.class);
			else {
				intent.setClass(act, GameBacayCuopChuongActivity.class);
				// Only bacaychuong carries args[3] to args[6], stored as the extras time, cuoc,
				// bien and deal.
				intent.putExtra("time", (Integer) args[3]);
				// (long)(Long) unboxes, so a null or non-Long argument throws here.
				intent.putExtra("cuoc", (long) (Long) args[4]);
				intent.putExtra("bien", (long) (Long) args[5]);
				intent.putExtra("deal", (Integer) args[6]);
			}
			intent.putExtra("players", new BacayPlayers(new ArrayList<BacayPlayer>(Arrays.asList((BacayPlayer[]) args[0]))));
		} else if (game.equals("lieng") || game.equals("lieng9p")) {
			intent.setClass(act, game.equals("lieng") ? GameLiengActivity.class : GameLieng9Activity.class);
			intent.putExtra("players", new LiengPlayers(new ArrayList<LiengPlayer>(Arrays.asList((LiengPlayer[]) args[0]))));
			intent.putExtra("maxto", (long) (Long) args[3]);
			intent.putExtra("chicken", (long) (Long) args[4]);
			intent.putExtra("to", (Integer) args[5]);
		} else if (game.equals("chan")) {
			intent.setClass(act, GameChanActivity.class);
			intent.putExtra("players", new ChanPlayerWrapper(new ArrayList<ChanPlayer>(Arrays.asList((ChanPlayer[]) args[0]))));
			intent.putExtra("chan_numloc", (Integer) args[3]);
			intent.putExtra("chan_house_u", (Integer) args[4]);
			intent.putExtra("chan_chicken_koin", (int) (long) (Long) args[5]);
			// The Vector is copied into an int[] so it can go into the Intent; each element is
			// read through Number, so Integer and Long elements both work.
			Vector<?> vbao = (Vector<?>) args[6];
			int[] bao = new int[vbao.size()];
			for (int i = 0; i < bao.length; i++)
				bao[i] = ((Number) vbao.get(i)).intValue();
			intent.putExtra("chan_vbao", bao);
		} else {
			// Unknown game code: nothing is started.
			return;
		}
		// Extras common to every game above, added after the branch has set the class and players.
		intent.putExtra("deposit", (long) (Long) args[1]);
		intent.putExtra("tblname", (String) args[2]);
		intent.putExtra("resume", resume);
		act.startActivity(intent);
	}

	/* ---------------- misc helpers ---------------- */

	public void unbindDrawables(View view) {
		// Clearing the background's callback stops the drawable from holding a reference back to
		// the view.
		if (view.getBackground() != null)
			view.getBackground().setCallback(null);
		// AdapterView is skipped because it throws UnsupportedOperationException on
		// removeAllViews; children are unbound before their parent is emptied.
		if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				unbindDrawables(((ViewGroup) view).getChildAt(i));
			((ViewGroup) view).removeAllViews();
		}
	}

	public void gc() {
		System.gc();
	}

	public static void logHeap() {
		Runtime rt = Runtime.getRuntime();
		// Logs used and maximum heap in KiB, for example "heap: 12345K / 65536K".
		KLog.log("heap: " + (rt.totalMemory() - rt.freeMemory()) / 1024 + "K / " + rt.maxMemory() / 1024 + "K");
	}

	public CharSequence setSpannable(String text) {
		SpannableString content = new SpannableString(text);
		content.setSpan(new UnderlineSpan(), 0, text.length(), 0);
		return content;
	}

	public String formatPhoneNumber(String phone) {
		// Groups as 4, 3, rest: "0912345678" becomes "0912 345 678", "09123" becomes "0912 3", and
		// up to four characters come back unchanged.
		if (phone.length() <= 4)
			return phone;
		if (phone.length() <= 8)
			return phone.substring(0, 4) + " " + phone.substring(4);
		return phone.substring(0, 4) + " " + phone.substring(4, 7) + " " + phone.substring(7);
	}

	public void transitionActivityAnimation(boolean forward) {
		// Must be called right after startActivity or finish to replace the default transition.
		if (forward)
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		else
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	public InputStream retrieveStream(String url) {
		// Blocks until the response arrives. It returns null on a non-200 status or any exception;
		// otherwise it returns the open body stream, which the caller must close, for example
		// through getStringFromInputStream.
		DefaultHttpClient client = new DefaultHttpClient();
		HttpGet getRequest = new HttpGet(url);
		try {
			HttpResponse getResponse = client.execute(getRequest);
			if (getResponse.getStatusLine().getStatusCode() != HttpStatus.SC_OK)
				return null;
			return getResponse.getEntity().getContent();
		} catch (Exception e) {
			getRequest.abort();
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Decodes as UTF-8 and always closes the stream; readLine strips line breaks, so "a\nb" comes
	 * back as "ab". On a read error the text read so far is returned.
	 */
	public String getStringFromInputStream(InputStream is) {
		StringBuilder sb = new StringBuilder();
		BufferedReader br = null;
		try {
			br = new BufferedReader(new InputStreamReader(is, "UTF-8"));
			String line;
			while ((line = br.readLine()) != null)
				sb.append(line);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (br != null)
					br.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}

	public String getScreenName() {
		// An empty or missing screen name falls back to the username, and that fallback is stored
		// in BemContext.
		if (BemContext.instance.screen_name == null || BemContext.instance.screen_name.equals(""))
			BemContext.instance.screen_name = BemContext.instance.username;
		return BemContext.instance.screen_name;
	}

	public void logout() {
		BemContext.instance.session.logout();
	}

	protected void setupConfigDefault() {
		// the install referrer (Receiver) feeds the "cp" preference Splash reads
		BemConfig.hasReferrer = true;
	}

	public void loadServerConfig() {
		// Called from every onCreate, so each new screen reloads the list; lstServer is replaced
		// with an empty Vector before loading starts on this background thread, so readers in the
		// meantime see no servers.
		new Thread() {
			public void run() {
				BemConfig.lstServer = new Vector<ServerInfor>();
				new SocketHandler().loadserverconfig();
			}
		}.start();
	}

	protected void restoreDefaultUrl() {
	}

	protected void saveDefaultUrl() {
	}
}
