// Stand-in for the Facebook Android SDK 3.x web dialog (feed, requests): shows nothing and completes as cancelled by the user.
package com.facebook.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Session;

public class WebDialog extends Dialog {

	private OnCompleteListener onCompleteListener;

	public interface OnCompleteListener {
		public void onComplete(Bundle values, FacebookException error);
	}

	WebDialog(Context context, OnCompleteListener listener) {
		super(context);
		onCompleteListener = listener;
	}

	@Override
	public void show() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (onCompleteListener != null)
					onCompleteListener.onComplete(null, new FacebookOperationCanceledException());
			}
		});
	}

	public static class Builder {
		private Context context;
		private OnCompleteListener listener;

		public Builder(Context context, Session session, String action, Bundle parameters) {
			this.context = context;
		}

		public Builder setOnCompleteListener(OnCompleteListener listener) {
			this.listener = listener;
			return this;
		}

		public WebDialog build() {
			return new WebDialog(context, listener);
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
