// Stand-in for the GCM client library's intent service: turns the REGISTRATION and RECEIVE intents into the app's callbacks.
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class GCMBaseIntentService extends IntentService {

	protected GCMBaseIntentService(String... senderIds) {
		super("GCMIntentService");
	}

	protected abstract void onRegistered(Context context, String registrationId);

	protected abstract void onUnregistered(Context context, String registrationId);

	protected abstract void onMessage(Context context, Intent intent);

	protected abstract void onError(Context context, String errorId);

	@Override
	protected final void onHandleIntent(Intent intent) {
		String action = intent.getAction();
		// Unlike the library, a REGISTRATION intent for an unregistration never reaches
		// onUnregistered here.
		if ("com.google.android.c2dm.intent.REGISTRATION".equals(action)) {
			String error = intent.getStringExtra("error");
			if (error != null)
				onError(this, error);
			else
				onRegistered(this, intent.getStringExtra("registration_id"));
		} else if ("com.google.android.c2dm.intent.RECEIVE".equals(action)) {
			onMessage(this, intent);
		}
	}
}
