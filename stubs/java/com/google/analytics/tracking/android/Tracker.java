// Stand-in for the Google Analytics v2 tracker: records nothing.
package com.google.analytics.tracking.android;

public class Tracker {

	public void sendView(String appScreen) {
	}
}
