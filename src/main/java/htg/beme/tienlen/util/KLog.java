/*
 * Writes verbose Android log lines under one of two fixed tags. Only when
 * BemConfig.hasGoogleAnalytics is set, it also reports screen views to Google Analytics and stops
 * activity tracking.
 */
package htg.beme.tienlen.util;

import android.app.Activity;
import android.util.Log;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GAServiceManager;

import htg.beme.tienlen.BemConfig;

public class KLog {

	private static String tag = "kengine";
	private static String tagProto = "kproto";

	/**
	 * Null messages are dropped here, while logProto passes its message straight to Log.v.
	 */
	public static void log(String message) {
		if (message != null)
			Log.v(tag, message);
	}

	public static void logProto(String message) {
		Log.v(tagProto, message);
	}

	public static void googleAnalytics(Activity mContext, String message) {
		if (BemConfig.hasGoogleAnalytics) {
			EasyTracker.getInstance().setContext(mContext);
			// Each view name is prefixed with the upper-cased BemConfig.CP value.
			EasyTracker.getTracker().sendView("[ A - " + BemConfig.CP.toUpperCase() + " ] " + message);
			// Sends queued hits right away after each view.
			GAServiceManager.getInstance().dispatch();
		}
	}

	public static void googleAnalyticsStop(Activity mActivity) {
		if (BemConfig.hasGoogleAnalytics) {
			EasyTracker.getInstance().activityStop(mActivity);
		}
	}
}
