/*
 * Tells the GCM broadcast receiver which service class handles incoming intents, given by fully
 * qualified name.
 */
package htg.beme.tienlen;

import android.content.Context;

import com.google.android.gcm.GCMBroadcastReceiver;

public class GCMReceiver extends GCMBroadcastReceiver {

    @Override
    protected String getGCMIntentServiceClassName(Context context) {
        return "htg.beme.tienlen.GCMIntentService";
    }
  
}
