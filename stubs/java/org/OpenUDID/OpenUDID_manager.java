// Working replacement for OpenUDID: keeps one random id per install in preferences.
package org.OpenUDID;

import java.security.SecureRandom;

import android.content.Context;
import android.content.SharedPreferences;

public class OpenUDID_manager {

	public static void sync(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("openudid_prefs", Context.MODE_PRIVATE);
		if (prefs.getString("openudid", null) == null)
			prefs.edit().putString("openudid", Long.toHexString(new SecureRandom().nextLong())).commit();
	}
}
