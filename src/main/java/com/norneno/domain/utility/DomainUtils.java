package com.norneno.domain.utility;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.norneno.domain.managers.CrashlyticsManager;

public final class DomainUtils {

    private static final int TABLET_SMALLEST_WIDTH_DP = 600;

    private DomainUtils() {
    }

    /**
     * Push messages come through Google Play services, which need Android 4.0 or later.
     */
    public static boolean supportPush() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    /**
     * The installed version code; 0 if the package cannot be read.
     */
    public static int getCurrentAppVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            CrashlyticsManager.logThrowable(e);
            return 0;
        }
    }

    public static boolean isTablet(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= TABLET_SMALLEST_WIDTH_DP;
    }
}
