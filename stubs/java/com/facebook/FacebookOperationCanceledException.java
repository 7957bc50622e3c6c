// Stand-in for the Facebook Android SDK 3.x error a cancelled dialog completes with.
package com.facebook;

public class FacebookOperationCanceledException extends FacebookException {
	private static final long serialVersionUID = 1L;
}
