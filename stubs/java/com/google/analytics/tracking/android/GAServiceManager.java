// Stand-in for the Google Analytics v2 service manager: has nothing to dispatch.
package com.google.analytics.tracking.android;

public class GAServiceManager {

	private static GAServiceManager instance = new GAServiceManager();

	public static GAServiceManager getInstance() {
		return instance;
	}

	public void dispatch() {
	}
}
