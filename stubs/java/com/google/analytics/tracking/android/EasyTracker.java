// Stand-in for Google Analytics v2 EasyTracker: records nothing.
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

public class EasyTracker {

	private static EasyTracker instance = new EasyTracker();
	private static Tracker tracker = new Tracker();

	public static EasyTracker getInstance() {
		return instance;
	}

	public static Tracker getTracker() {
		return tracker;
	}

	/**
	 * Ignores the context; the library sets up tracking from it.
	 */
	public void setContext(Context context) {
	}

	public void activityStop(Activity activity) {
	}
}
