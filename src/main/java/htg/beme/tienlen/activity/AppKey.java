/*
 * Logs, for each signature of the named package, the Base64 of its SHA digest. Any failure, such
 * as an unknown package name, is logged instead of thrown.
 */
package htg.beme.tienlen.activity;

import htg.beme.tienlen.util.KLog;

import java.security.MessageDigest;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

public class AppKey {

	// logs the key hash of the certificate the package is signed with
	public static void getKey(Context context, String packageName) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(packageName,
					PackageManager.GET_SIGNATURES);
			for (Signature signature : info.signatures) {
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				// NO_WRAP keeps each hash on a single log line.
				KLog.log("KeyHash: " + Base64.encodeToString(md.digest(), Base64.NO_WRAP));
			}
		} catch (Exception e) {
			KLog.log("KeyHash: " + e);
		}
	}
}
