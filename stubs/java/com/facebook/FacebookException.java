// Stand-in for the Facebook Android SDK 3.x error type.
package com.facebook;

public class FacebookException extends RuntimeException {
	private static final long serialVersionUID = 1L;
}
