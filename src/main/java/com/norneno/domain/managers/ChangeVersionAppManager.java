package com.norneno.domain.managers;

import android.content.Context;
import android.os.Handler;

import com.norneno.domain.controller.NorneNoController;

public class ChangeVersionAppManager extends BaseManager {

    private static final long TIME_OUT_MIGRATION = 10_000;
    private static final int UPDATE_VERSION_API = 347;

    private NorneNoController norneNoController = new NorneNoController();
    private Context context;

    public ChangeVersionAppManager(Context context) {
        // The application context is kept so that the delayed detach does not hold on to an
        // activity.
        this.context = context.getApplicationContext();
    }

    public void run(int oldVersion) {
        if (BuggyAndroidManager.isBuggyAndroid(context)) {
            clearCache();
        } else if (oldVersion != 0 && oldVersion < UPDATE_VERSION_API) {
            // An oldVersion of 0 never triggers this. Any earlier version below 347 does. The cache
            // is cleared once at most: a second attach of the controller throws.
            clearCache();
        }
    }

    private void clearCache() {
        norneNoController.attach(context);
        norneNoController.clearCache();
        // The controller stays attached for 10 s after clearing, then detaches. new Handler()
        // needs the calling thread to have a Looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                norneNoController.detach();
            }
        }, TIME_OUT_MIGRATION);
    }
}
