/*
 * Drives the two broadcast receivers directly. A push message goes through GCMReceiver to
 * GCMIntentService, and the resulting notification must carry the message text and open Splash
 * with that text. Two install-referrer broadcasts are then checked as read by the next launch.
 */
package htg.beme.tienlen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import htg.beme.tienlen.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {
	@Test
	public void pushMessagePostsNotificationThatOpensSplash() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", "Giải đấu tối nay");
		new GCMReceiver().onReceive(app, push);
		// Robolectric does not run started services, so the intent the receiver started is taken
		// from the shadow and run by hand.
		Intent started = shadowOf(app).getNextStartedService();
		Robolectric.buildService(GCMIntentService.class, started).create().startCommand(0, 1);
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Polls for up to 5 s rather than checking once, in case the notification is posted from
		// another thread.
		long end = System.currentTimeMillis() + 5000;
		while (shadowOf(nm).getAllNotifications().isEmpty() && System.currentTimeMillis() < end)
			Thread.sleep(20);
		Notification n = shadowOf(nm).getNotification(0);
		assertNotNull(n);
		assertEquals("Giải đấu tối nay", shadowOf(n).getContentText().toString());
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(Splash.class.getName(), open.getComponent().getClassName());
		assertEquals("Giải đấu tối nay", open.getStringExtra("message"));
	}

	@Test
	public void referrerIsReadByTheNextStart() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		new Receiver().onReceive(app, new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "@nguoimoi"));
		new Receiver().onReceive(app, new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "dailyA"));
		// Both values are reset first, so the assertions can only pass if the launch read the
		// stored referrers.
		BemConfig.CP = "ht";
		BemConfig.INVITING_REFERRER = "";
		App.launch().waitFor(LoginActivity.class, 20000);
		// The referrer starting with '@' ends up in INVITING_REFERRER without the '@'; the plain
		// one becomes CP.
		assertEquals("dailyA", BemConfig.CP);
		assertEquals("nguoimoi", BemConfig.INVITING_REFERRER);
	}
}
