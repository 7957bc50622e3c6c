// Stand-in for the Facebook Android SDK 3.x UI lifecycle helper: nothing to track, since the stand-in never presents a native share dialog.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.widget.FacebookDialog;

public class UiLifecycleHelper {

	public UiLifecycleHelper(Activity activity, Session.StatusCallback callback) {
	}

	public void onCreate(Bundle savedInstanceState) {
	}

	public void onResume() {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data, FacebookDialog.Callback dialogCallback) {
	}

	public void trackPendingDialogCall(FacebookDialog.PendingCall pendingCall) {
	}
}
