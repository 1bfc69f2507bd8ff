/*
 * Reports the device's push token and branch to the server when they may have changed, remembering
 * what was last sent in a private preferences file. run decides whether to update, updateToken
 * chooses between resending the stored token, registering a new one or sending the default, and
 * sendToken waits for the controller's answer. Only a successful answer stores token, branch, app
 * version and the returned client id, which later runs compare against.
 */
package com.norneno.domain.managers;

import android.content.Context;
import android.content.SharedPreferences;

import com.norneno.data.SharedPrefUtil;
import com.norneno.data.ws.response.SendStaticResponse;
import com.norneno.domain.background.ILoadListener;
import com.norneno.domain.controller.NorneNoController;
import com.norneno.domain.utility.DomainUtils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.iid.InstanceID;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;

public class StatisticManager extends BaseManager {
    private static final String DEFAULT_PUSH_TOKEN = "";
    private static final String APP_VERSION = "app_version";
    private static final String REG_ID = "registration_id";
    private static final String BRANCH_REG_ID = "city_id";

    private Context context;
    private NorneNoController norneNoController;
    private SharedPreferences preferences;

    public StatisticManager(Context context, NorneNoController norneNoController) {
        this.context = context;
        this.norneNoController = norneNoController;
        this.preferences = getGCMPreferences(context);
    }

    /**
     * Returns at once on devices flagged by BuggyAndroidManager or without push support. Otherwise
     * an update happens when forced, when the branch or user id calls for it, or when no token is
     * stored yet.
     */
    public void run(final int branchId, boolean isForce) {
        if (BuggyAndroidManager.isBuggyAndroid(context) || !DomainUtils.supportPush()) {
            // Don`t send statistics for buggy android or without push support
            return;
        }

        String oldPushToken = preferences.getString(REG_ID, null);
        boolean updateToken = isForce ||
                isChangedData(branchId) ||
                oldPushToken == null;

        if (updateToken)
            updateToken(branchId, oldPushToken);
    }

    private void updateToken(int branchId, String oldPushToken) {
        // Without Google Play Services the default token is sent; a missing stored token or a new
        // app version code forces fresh registration; otherwise the stored token is resent.
        if (!isExistsGooglePlayServices()) {
            sendToken(DEFAULT_PUSH_TOKEN, branchId);
        } else if (oldPushToken == null || isChangeAppVersion()) {
            registrationPushToken(branchId);
        } else {
            sendToken(oldPushToken, branchId);
        }
    }

    private boolean isChangedData(int branchId) {
        // Reads -1 when nothing is stored, so the first run always counts as changed; a user id of
        // 0 also counts.
        int oldBranchId = preferences.getInt(BRANCH_REG_ID, -1);

        int userId = SharedPrefUtil.getUserId(context);

        if (oldBranchId != branchId || userId == 0) {
            return true;
        }

        return false;
    }

    private boolean isExistsGooglePlayServices() {
        int resultCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
        return resultCode == ConnectionResult.SUCCESS;
    }

    private boolean isChangeAppVersion() {
        // A missing stored version reads as 0, which differs from any non-zero current version
        // code.
        int appVersion = preferences.getInt(APP_VERSION, 0);
        int currentVersion = DomainUtils.getCurrentAppVersionCode(context);

        return appVersion != currentVersion;
    }

    private void registrationPushToken(int branchId) {
        try {
            InstanceID instanceID = InstanceID.getInstance(context);
            String token = instanceID.getToken("YOUR_GCM_SENDER_ID", "GCM");

            sendToken(token, branchId);
        } catch (IOException | SecurityException e) {
            CrashlyticsManager.logThrowable(e);
            sendToken(DEFAULT_PUSH_TOKEN, branchId);
        }
    }

    private void sendToken(final String pushToken, final int branchId) {
        // The latch makes this method wait for the asynchronous callback: onSuccess and onFailure
        // each count it down once, so await returns after either, and an interrupt only logs and
        // returns.
        final CountDownLatch  countDownLatch = new CountDownLatch(1);

        norneNoController.sendStatistic(pushToken, new ILoadListener<SendStaticResponse>() {
            @Override
            public void onFailure(Exception e) {
                CrashlyticsManager.logThrowable(e);
                countDownLatch.countDown();
            }

            @Override
            public void onSuccess(SendStaticResponse answer) {
                // On an unsuccessful answer nothing is saved, so the stored values still describe
                // the last successful send.
                if (answer.isSuccess()) {
                    saveInfo(pushToken, branchId);
                    SharedPrefUtil.saveUserId(context, answer.getClientId());
                }

                countDownLatch.countDown();
            }
        });

        try {
            countDownLatch.await();
        } catch (InterruptedException e) {
            CrashlyticsManager.logThrowable(e);
        }
    }

    private void saveInfo(String regId, int branchId) {
        preferences.edit()
                .putString(REG_ID, regId)
                .putInt(BRANCH_REG_ID, branchId)
                .putInt(APP_VERSION, DomainUtils.getCurrentAppVersionCode(context))
                .apply();
    }

    private SharedPreferences getGCMPreferences(Context context) {
        // The file name comes from the class's simple name, so renaming the class would read a
        // different file.
        return context.getSharedPreferences(StatisticManager.class.getSimpleName(),
                Context.MODE_PRIVATE);
    }
}
