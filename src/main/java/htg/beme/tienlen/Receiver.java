/*
 * Handles a broadcast carrying a "referrer" extra and stores it. A value starting with "@" is an
 * invite code saved without the "@"; any other value is saved as "cp". Both go to the default
 * shared preferences and to static fields of BemConfig.
 */
package htg.beme.tienlen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import htg.beme.tienlen.util.KLog;

public class Receiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context mContext, Intent mItent) {
        String referrerString = mItent.getExtras().getString("referrer");
        String invitingString = null;
        // For example, "@abc" gives the invite code "abc" and leaves cp untouched, while "xyz"
        // sets cp to "xyz" and no invite code.
        if (referrerString!=null && referrerString.startsWith("@")){
            invitingString = referrerString.substring(1, referrerString.length());
        }
        KLog.log("referrer" + referrerString);
        KLog.log("inviting" + invitingString);
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = settings.edit();
        if (referrerString!=null && !referrerString.startsWith("@")) {
            editor.putString("cp", referrerString);
            BemConfig.CP = referrerString;
        }
        if (invitingString!=null){
            editor.putString("inviting", invitingString);
            BemConfig.INVITING_REFERRER = invitingString;
        }
        // commit writes synchronously, so the values are on disk before onReceive returns.
        editor.commit();
        System.out.println("CP=" + referrerString);
	}
}
