// Stand-in for the GCM client library: no Google services; register makes a random registration id for this install and delivers it to the app's GCMIntentService as the platform would.
package com.google.android.gcm;

import java.security.SecureRandom;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

public final class GCMRegistrar {

	/**
	 * Checks nothing, whereas the library throws when the device cannot use GCM.
	 */
	public static void checkDevice(Context context) {
	}

	/**
	 * Checks nothing, whereas the library throws when the manifest lacks the GCM declarations.
	 */
	public static void checkManifest(Context context) {
	}

	public static String getRegistrationId(Context context) {
		return prefs(context).getString("regId", "");
	}

	public static void register(Context context, String... senderIds) {
		String regId = Long.toHexString(new SecureRandom().nextLong());
		prefs(context).edit().putString("regId", regId).commit();
		Intent intent = new Intent("com.google.android.c2dm.intent.REGISTRATION");
		intent.setClassName(context, serviceClassName(context));
		intent.putExtra("registration_id", regId);
		context.startService(intent);
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("com.google.android.gcm", Context.MODE_PRIVATE);
	}

	private static String serviceClassName(Context context) {
		try {
			ServiceInfo[] services = context.getPackageManager().getPackageInfo(context.getPackageName(),
					PackageManager.GET_SERVICES).services;
			for (ServiceInfo service : services)
				if (GCMBaseIntentService.class.isAssignableFrom(Class.forName(service.name)))
					return service.name;
		} catch (Exception e) {
		}
		return context.getPackageName() + ".GCMIntentService";
	}
}
