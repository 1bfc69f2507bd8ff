/*
 * Thin static wrapper around the Crashlytics core: logging non-fatal exceptions, setting an
 * "AppName" custom key, and setting the user identifier attached to later reports.
 */
package com.norneno.domain.managers;

import com.crashlytics.android.Crashlytics;

public final class CrashlyticsManager {

    private static final String KEY_APP_NAME = "AppName";

    private CrashlyticsManager() { }

    public static void logThrowable(Throwable e) {
        Crashlytics.getInstance().core.logException(e);
    }

    public static void setAppName(String appName) {
        Crashlytics.getInstance().core.setString(KEY_APP_NAME, appName);
    }

    public static void setUserId(String identifier) {
        Crashlytics.getInstance().core.setUserIdentifier(identifier);
    }
}
