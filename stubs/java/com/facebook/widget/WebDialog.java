// Stand-in for the Facebook Android SDK 3.x web dialog (feed, requests): shows nothing and completes as sent: a feed dialog with a
// made-up post id, a requests dialog with a made-up request id and its recipients (the ids in "to", else all the "suggestions").
package com.facebook.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.FacebookException;
import com.facebook.Session;

public class WebDialog extends Dialog {

	private static int sent;
	private OnCompleteListener onCompleteListener;
	private String action;
	private Bundle parameters;

	public interface OnCompleteListener {
		public void onComplete(Bundle values, FacebookException error);
	}

	WebDialog(Context context, String action, Bundle parameters, OnCompleteListener listener) {
		super(context);
		onCompleteListener = listener;
		this.action = action;
		this.parameters = parameters;
	}

	@Override
	public void show() {
		// Draws nothing and completes as sent at once on the main thread; the SDK's dialog waits
		// for the user and can complete with an error.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				Bundle values = new Bundle();
				if (action.equals("feed"))
					values.putString("post_id", "post" + ++sent);
				else {
					values.putString("request", "request" + ++sent);
					String to = parameters.getString("to");
					if (to == null)
						to = parameters.getString("suggestions");
					String[] ids = to == null || to.length() == 0 ? new String[0] : to.split(",");
					for (int i = 0; i < ids.length; i++)
						values.putString("to[" + i + "]", ids[i]);
				}
				if (onCompleteListener != null)
					onCompleteListener.onComplete(values, null);
			}
		});
	}

	public static class Builder {
		private Context context;
		private String action;
		private Bundle parameters;
		private OnCompleteListener listener;

		/**
		 * Ignores the session, unlike the SDK, which rejects one that is not open.
		 */
		public Builder(Context context, Session session, String action, Bundle parameters) {
			this.context = context;
			this.action = action;
			this.parameters = parameters;
		}

		public Builder setOnCompleteListener(OnCompleteListener listener) {
			this.listener = listener;
			return this;
		}

		public WebDialog build() {
			return new WebDialog(context, action, parameters, listener);
		}
	}

	public static class FeedDialogBuilder extends Builder {
		public FeedDialogBuilder(Context context, Session session, Bundle parameters) {
			super(context, session, "feed", parameters);
		}
	}

	public static class RequestsDialogBuilder extends Builder {
		public RequestsDialogBuilder(Context context, Session session, Bundle parameters) {
			super(context, session, "apprequests", parameters);
		}
	}
}
