package com.norneno.analytics.trackers;

import android.content.Context;
import android.util.Log;

import com.norneno.analytics.dto.IEventDto;

/**
 * Records analytics events and screen names in the Android log, tag "AnalyticsTracker".
 */
public final class AnalyticsTracker {

    private static final String TAG = "AnalyticsTracker";

    private static AnalyticsTracker instance;

    private AnalyticsTracker() {
    }

    public static synchronized AnalyticsTracker getAnalyticsTracker(Context context) {
        if (instance == null) {
            instance = new AnalyticsTracker();
        }
        return instance;
    }

    /**
     * Logs "event <category> | <action>", with " | <label>" when the event has a label.
     */
    public void trackEvent(IEventDto event) {
        String label = event.getLabel() != null ? " | " + event.getLabel() : "";
        Log.i(TAG, "event " + event.getCategory() + " | " + event.getAction() + label);
    }

    /**
     * Logs "screen <name>"; the name comes from Screens.getScreenName.
     */
    public void trackScreen(String screenName) {
        Log.i(TAG, "screen " + screenName);
    }
}
