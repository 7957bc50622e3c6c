// Stand-in for the Facebook Android SDK 3.x session states: only those the stand-in session takes.
package com.facebook;

public enum SessionState {
	OPENED, CLOSED;

	public boolean isOpened() {
		return this == OPENED;
	}

	public boolean isClosed() {
		return this == CLOSED;
	}
}
