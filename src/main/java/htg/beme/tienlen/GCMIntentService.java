/*
 * Turns each push message delivered through the GCM library into a status-bar notification that
 * opens the Splash activity and passes the message text along; registration, unregistration and
 * errors are only logged. The sender ID constant is handed to the base service when it is
 * constructed and is also visible to other classes.
 */
package htg.beme.tienlen;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;

import htg.ibeme.tienlen.R;

public class GCMIntentService extends GCMBaseIntentService {

	String app_name = "Beme";
	private static final String TAG = "GCM:Service";

	/*
	 * GCM Sender ID, declared as a static property so it can be shared
	 * between the main activity and the GCMIntentService class.
	 */
	public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";

	public GCMIntentService() {
		// GCMBaseIntentService needs the sender ID at construction, so it is passed to super here
		// rather than set later.
		super(SENDER_ID);
	}

	/**
	 * Method called on device registered
	 **/
	@Override
	protected void onRegistered(Context context, String registrationId) {
		Log.i(TAG, "onRegistered: registrationId=" + registrationId);
	}

	/**
	 * Method called on device un registred
	 * */
	@Override
	protected void onUnregistered(Context context, String registrationId) {
		Log.i(TAG, "onUnregistered: registrationId=" + registrationId);
	}

	/**
	 * Method called on Receiving a new message
	 * */
	@Override
	protected void onMessage(Context context, Intent intent) {
		 // The same text serves as the ticker, the notification body and the extra forwarded to
		 // Splash; if the extra is absent it is null in all three.
		 String message = intent.getStringExtra("message");
		int icon = R.drawable.icon;
		long when = System.currentTimeMillis();

		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		String title = context.getString(R.string.app_name);
		Intent notificationIntent = new Intent(context, Splash.class);
		notificationIntent.putExtra("message", message);
		// NEW_TASK is needed because the intent starts from a service context rather than an
		// activity; SINGLE_TOP reuses Splash when it is already on top.
		notificationIntent
				.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// Request code 0 is fixed, so every message's notification shares one PendingIntent
		// identity.
		PendingIntent intent1 = PendingIntent.getActivity(context, 0,
				notificationIntent, 0);
		Notification notification = new Notification.Builder(context).setSmallIcon(icon).setTicker(message).setWhen(when)
				.setContentTitle(title).setContentText(message).setContentIntent(intent1).build();
		// Auto-cancel removes the notification once it is tapped; sound and vibration use the
		// device defaults.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.defaults |= Notification.DEFAULT_SOUND;
		notification.defaults |= Notification.DEFAULT_VIBRATE;
		// The fixed ID 0 makes each new message replace the previous notification instead of
		// adding another.
		notificationManager.notify(0, notification);
	}

	/**
	 * Method called on Error
	 * */
	@Override
	protected void onError(Context context,
                           String errorId) {
		Log.e(TAG, "onError: errorId=" + errorId);
	}

}
