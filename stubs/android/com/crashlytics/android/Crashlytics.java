// Stand-in for the Crashlytics kit (not served by any registry): reports go to the Android log with the keys set so far.
package com.crashlytics.android;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

import io.fabric.sdk.android.Fabric;

public class Crashlytics {
    private static final String TAG = "Crashlytics";

    public final Core core = new Core();

    public static Crashlytics getInstance() {
        return Fabric.getKit(Crashlytics.class);
    }

    public static void logException(Throwable throwable) {
        Crashlytics crashlytics = getInstance();
        if (crashlytics == null) {
            Log.w(TAG, "Crashlytics not started, exception not reported", throwable);
        } else {
            crashlytics.core.logException(throwable);
        }
    }

    public static class Core {
        private final Map<String, String> keys = new TreeMap<>();
        private String userIdentifier;

        /**
         * This stub only writes the exception to the Android log, while the real Crashlytics core
         * records it as a non-fatal for upload.
         */
        public synchronized void logException(Throwable throwable) {
            Log.e(TAG, "Non-fatal (user " + userIdentifier + ", keys " + keys + ")", throwable);
        }

        public synchronized void setString(String key, String value) {
            keys.put(key, value);
        }

        public synchronized void setUserIdentifier(String identifier) {
            userIdentifier = identifier;
        }
    }
}
