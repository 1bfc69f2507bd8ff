/*
 * Runs location and branch statistic refreshes on the IntentService worker thread. Callers use the
 * static start methods, which build an intent with an action and extras, and onHandleIntent then
 * dispatches on that action. One NorneNoController is attached to the service in onCreate and
 * detached in onDestroy, so it is usable for every intent handled in between. The location refresh
 * blocks the worker on a latch until the controller's asynchronous callback has run. As a result,
 * the service cannot finish and detach the controller before the response is processed.
 */
package com.norneno.data.ws.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.norneno.data.ws.response.LocationsResponse;
import com.norneno.domain.background.ILoadListener;
import com.norneno.domain.controller.NorneNoController;
import com.norneno.domain.managers.CrashlyticsManager;
import com.norneno.domain.managers.LocationsManager;
import com.norneno.domain.managers.StatisticManager;

import java.util.concurrent.CountDownLatch;

public class UpdateDataService extends IntentService {

    private static final String ACTION_UPDATE_LOCATIONS = "ACTION_UPDATE_LOCATIONS";
    private static final String ACTION_UPDATE_STATISTIC = "ACTION_UPDATE_STATISTIC";
    private static final String EXTRA_BRANCH_ID = "EXTRA_BRANCH_ID";
    private static final String EXTRA_FORCE_UPDATE = "EXTRA_FORCE_UPDATE";

    /**
     * A single controller instance is shared by every queued intent during this service's
     * lifetime.
     */
    private NorneNoController norneNoController = new NorneNoController();

    public UpdateDataService() {
        super(UpdateDataService.class.getName());
    }

    /**
     * Identical to startUpdateStatistic except for EXTRA_FORCE_UPDATE, which updateStatistic
     * passes to StatisticManager.run as isForce.
     */
    public static void startForceUpdateStatistic(Context context, int branchId) {
        Intent intent = new Intent(context, UpdateDataService.class);
        intent.setAction(ACTION_UPDATE_STATISTIC);
        intent.putExtra(EXTRA_BRANCH_ID, branchId);
        intent.putExtra(EXTRA_FORCE_UPDATE, true);
        context.startService(intent);
    }

    public static void startUpdateStatistic(Context context, int branchId) {
        Intent intent = new Intent(context, UpdateDataService.class);
        intent.setAction(ACTION_UPDATE_STATISTIC);
        intent.putExtra(EXTRA_BRANCH_ID, branchId);
        context.startService(intent);
    }

    public static void startRefreshLocation(Context context) {
        Intent intent = new Intent(context, UpdateDataService.class);
        intent.setAction(ACTION_UPDATE_LOCATIONS);
        context.startService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        norneNoController.attach(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        norneNoController.detach();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // An intent with a null or empty action is ignored. Any other non-empty action that is not
        // the location action is handled as a statistic update.
        if (intent != null && !TextUtils.isEmpty(intent.getAction())) {
            switch (intent.getAction()) {
                case ACTION_UPDATE_LOCATIONS:
                    updateLocations();
                    break;
                case ACTION_UPDATE_STATISTIC:
                default:
                    updateStatistic(intent);
                    break;
            }
        }
    }

    private void updateLocations() {
        // The count of 1 is released by whichever callback runs, onFailure or onSuccess, and each
        // one counts down once.
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        norneNoController.getForcedLocations(new ILoadListener<LocationsResponse>() {
            @Override
            public void onFailure(Exception exception) {
                CrashlyticsManager.logThrowable(exception);
                countDownLatch.countDown();
            }

            @Override
            public void onSuccess(LocationsResponse locations) {
                // An error response is skipped without logging, but it still releases the latch
                // below.
                if (!locations.isError()) {
                    final LocationsManager locationsManager = new LocationsManager(locations);
                    locationsManager.checkActual(UpdateDataService.this);
                }
                countDownLatch.countDown();
            }
        });
        try {
            // await has no timeout, so this returns only after a callback counts down or the
            // thread is interrupted.
            countDownLatch.await();
        } catch (InterruptedException e) {
            // On interruption the error is logged and the method returns without waiting for the
            // result.
            CrashlyticsManager.logThrowable(e);
        }
    }

    private void updateStatistic(Intent intent) {
        // Missing extras default to branch id 0 and a non-forced update, which is also what an
        // unrecognized action receives.
        final int branchId = intent.getIntExtra(EXTRA_BRANCH_ID, 0);
        final boolean isForce = intent.getBooleanExtra(EXTRA_FORCE_UPDATE, false);

        StatisticManager statisticManager = new StatisticManager(UpdateDataService.this, norneNoController);
        statisticManager.run(branchId, isForce);
    }
}
