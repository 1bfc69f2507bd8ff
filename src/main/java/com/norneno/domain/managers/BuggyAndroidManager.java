/*
 * Reports whether the app runs on a device treated as unreliable: one fixed ANDROID_ID value, a
 * manufacturer string containing Genymotion, or a model name containing "emulator".
 */
package com.norneno.domain.managers;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.Locale;

public final class BuggyAndroidManager {

    private BuggyAndroidManager() {
    }

    public static boolean isBuggyAndroid(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if ("9774d56d682e549c".equals(androidId)) {
            return true;
        }

        if (Build.MANUFACTURER != null && Build.MANUFACTURER.contains("Genymotion")) {
            return true;
        }

        // The model is lowercased first, so "Emulator" matches too; the manufacturer check is
        // case-sensitive.
        String model = !TextUtils.isEmpty(Build.MODEL) ? Build.MODEL.toLowerCase(Locale.getDefault())
                : null;
        if (model != null && model.contains("emulator")) {
            return true;
        }

        return false;
    }
}
