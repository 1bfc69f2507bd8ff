/*
 * Reads and writes a single pre-order flag in a private preferences file of its own, separate from
 * the file SharedPrefUtil uses.
 */
package com.norneno.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * User-chosen modes, kept apart from the location data of SharedPrefUtil.
 */
public final class SettingsPrefs {

    private static final String PREFS_NAME = "settings_prefs";
    private static final String KEY_PRE_ORDER_MODE = "pre_order_mode";

    private SettingsPrefs() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Reads false until setIsPreOrderMode has stored a value.
     */
    public static boolean isPreOrderMode(Context context) {
        return prefs(context).getBoolean(KEY_PRE_ORDER_MODE, false);
    }

    public static void setIsPreOrderMode(Context context, boolean isPreOrderMode) {
        // apply() writes to disk in the background, but the next read in this process already sees
        // the new value.
        prefs(context).edit().putBoolean(KEY_PRE_ORDER_MODE, isPreOrderMode).apply();
    }
}
