// Stand-in for Play services' GcmListenerService (not served by any registry): hands each incoming message's extras to onMessageReceived.
package com.google.android.gms.gcm;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class GcmListenerService extends IntentService {
    private static final String TAG = "GcmListenerService";
    private static final String KEY_FROM = "from";

    public GcmListenerService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle data = intent != null && intent.getExtras() != null ? intent.getExtras() : new Bundle();
        String from = data.getString(KEY_FROM);
        data.remove(KEY_FROM);
        onMessageReceived(from, data);
    }

    /**
     * This stub logs the keys it receives, while the Play services default body does nothing.
     */
    public void onMessageReceived(String from, Bundle data) {
        Log.d(TAG, "Message from " + from + ": " + data.keySet());
    }
}
