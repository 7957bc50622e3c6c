// Stand-in for the Facebook Android SDK 3.x session: no network, no login screen; opening gives a made-up access token that no check of the app's own accepts.
package com.facebook;

import java.util.Random;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class Session {

	private static Session activeSession;

	private SessionState state = SessionState.OPENED;
	private String accessToken = "standin-" + Long.toHexString(new Random().nextLong());
	private StatusCallback callback;

	public interface StatusCallback {
		public void call(Session session, SessionState state, Exception exception);
	}

	public static Session openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback) {
		Session session = new Session();
		session.callback = callback;
		activeSession = session;
		session.postState();
		return session;
	}

	public static Session getActiveSession() {
		return activeSession;
	}

	public static void setActiveSession(Session session) {
		activeSession = session;
	}

	public boolean isOpened() {
		return state.isOpened();
	}

	public boolean isClosed() {
		return state.isClosed();
	}

	public SessionState getState() {
		return state;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void closeAndClearTokenInformation() {
		state = SessionState.CLOSED;
		accessToken = null;
		postState();
	}

	/**
	 * Always false here, as no login activity is started; the SDK returns true when the result
	 * belongs to its pending login.
	 */
	public boolean onActivityResult(Activity currentActivity, int requestCode, int resultCode, Intent data) {
		return false;
	}

	private void postState() {
		final SessionState s = state;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				callback.call(Session.this, s, null);
			}
		});
	}
}
