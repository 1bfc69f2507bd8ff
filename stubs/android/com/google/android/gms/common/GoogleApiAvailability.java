// Stand-in for Play services' GoogleApiAvailability (not served by any registry): available when the app declares a GCM listener service.
package com.google.android.gms.common;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class GoogleApiAvailability {
    private static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        Intent intent = new Intent(ACTION_RECEIVE).setPackage(context.getPackageName());
        PackageManager pm = context.getPackageManager();
        return pm.queryIntentServices(intent, 0).isEmpty() ? ConnectionResult.SERVICE_MISSING : ConnectionResult.SUCCESS;
    }
}
