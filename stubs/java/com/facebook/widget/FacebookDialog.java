// Stand-in for the Facebook Android SDK 3.x native share dialog: the Facebook app is never present, so it can never be presented.
package com.facebook.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class FacebookDialog {

	public enum ShareDialogFeature {
		SHARE_DIALOG
	}

	public static class PendingCall {
	}

	public interface Callback {
		public void onError(PendingCall pendingCall, Exception error, Bundle data);

		public void onComplete(PendingCall pendingCall, Bundle data);
	}

	public static boolean canPresentShareDialog(Context context, ShareDialogFeature... features) {
		return false;
	}

	public PendingCall present() {
		return new PendingCall();
	}

	public static class ShareDialogBuilder {
		public ShareDialogBuilder(Activity activity) {
		}

		public ShareDialogBuilder setLink(String link) {
			return this;
		}

		public FacebookDialog build() {
			return new FacebookDialog();
		}
	}
}
