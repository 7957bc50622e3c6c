/*
 * Static wrappers over the app's default SharedPreferences that write and read string, int and
 * boolean values by key, so callers need only a Context. Each setter opens its own editor and
 * commits it synchronously before returning, so the next getter sees the value at once; getters
 * return defValue when the key is absent.
 */
package htg.beme.tienlen;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SharePreferenceManager {

	private static SharedPreferences getPreferences(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	public static void setDefaults(String key, String value, Context context) {
		getPreferences(context).edit().putString(key, value).commit();
	}

	public static void setDefaults(String key, int value, Context context) {
		getPreferences(context).edit().putInt(key, value).commit();
	}

	public static void setDefaults(String key, boolean value, Context context) {
		getPreferences(context).edit().putBoolean(key, value).commit();
	}

	public static String getDefaults(String key, Context context, String defValue) {
		return getPreferences(context).getString(key, defValue);
	}

	public static int getDefaults(String key, Context context, int defValue) {
		return getPreferences(context).getInt(key, defValue);
	}

	public static boolean getDefaults(String key, Context context, boolean defValue) {
		return getPreferences(context).getBoolean(key, defValue);
	}
}
