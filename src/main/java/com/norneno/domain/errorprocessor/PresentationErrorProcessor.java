/*
 * Turns a domain exception into a dialog on the activity it was built with, after first reporting
 * the failure to Crashlytics. processError picks one branch per exception type. Each branch shows
 * a MessageDialog, or an UpdateAppDialog for an outdated API, and attaches a close listener that
 * decides what happens next: finishing the activity, clearing the basket, clearing the saved
 * location, or opening another screen. The activity is held only through a weak reference, and
 * every dialog and string lookup reads it back from there when it runs.
 */
package com.norneno.domain.errorprocessor;

import android.app.Activity;
import android.content.Context;

import com.norneno.R;
import com.norneno.data.SharedPrefUtil;
import com.norneno.data.dto.leftmenu.TYPE_ITEM;
import com.norneno.domain.Basket;
import com.norneno.domain.Globals;
import com.norneno.domain.exception.CartNotArrayException;
import com.norneno.domain.exception.ChainNotWorkException;
import com.norneno.domain.exception.ClientExistException;
import com.norneno.domain.exception.ClientNoFoundException;
import com.norneno.domain.exception.ConnectionException;
import com.norneno.domain.exception.DebugErrorException;
import com.norneno.domain.exception.DeprecatedApiException;
import com.norneno.domain.exception.DeviceBlockedException;
import com.norneno.domain.exception.FindItemException;
import com.norneno.domain.exception.FindLocationException;
import com.norneno.domain.exception.InfoDeliveryException;
import com.norneno.domain.exception.UnknownException;
import com.norneno.domain.exception.WorkTimeException;
import com.norneno.domain.managers.CrashlyticsManager;
import com.norneno.presentation.base.dialog.MessageDialog;
import com.norneno.presentation.base.dialog.UpdateAppDialog;
import com.norneno.presentation.feature.locations.activity.LocationActivity;
import com.norneno.presentation.feature.main.activity.MainActivity;

import java.lang.ref.WeakReference;

public class PresentationErrorProcessor implements IErrorProcessor {

    /**
     * Weak, so this processor does not keep the activity alive; each use calls get() again rather
     * than caching the activity.
     */
    private WeakReference<Activity> activityWeakReference;

    public PresentationErrorProcessor(Activity activity){
        activityWeakReference = new WeakReference<>(activity);
    }

    @Override
    public void processError(Throwable throwable) {
        // When the exception wraps another, only the wrapped cause is reported, so a domain
        // exception built around a lower-level error logs that lower-level error, not the wrapper.
        if (throwable.getCause() != null) {
            CrashlyticsManager.logThrowable(throwable.getCause());
        } else {
            CrashlyticsManager.logThrowable(throwable);
        }

        // Checks run top to bottom and the first instanceof match wins, so if one exception type
        // extends another, the earlier branch handles it. A type matching no branch is only
        // reported, with no dialog.
        if (throwable instanceof DeviceBlockedException) {
            processUserBlocked();
        } else if (throwable instanceof ChainNotWorkException) {
            showMessageDialog(R.string.error_firm_off, finishListener);
        } else if (throwable instanceof DebugErrorException) {
            processDebugErrorException((DebugErrorException) throwable);
        }else if (throwable instanceof DeprecatedApiException) {
            new UpdateAppDialog(activityWeakReference.get(),
                                R.string.error_not_support_api,
                                true).show();
        } else if (throwable instanceof FindItemException) {
            // The basket lives on the application object, so it is fetched here and captured by
            // the listener; it is emptied only when the user closes the dialog.
            Globals globals = (Globals) activityWeakReference.get().getApplicationContext();
            final Basket basket = globals.getBasket();
            showMessageDialog(R.string.error_find_item, new MessageDialog.Listener() {
                @Override
                public void onClose(Context context) {
                    basket.clear();
                }
            });
        } else if (throwable instanceof FindLocationException) {
            // After the dialog closes, the user is sent back to location selection. The saved
            // location is cleared first, or LocationActivity would skip the selection.
            showMessageDialog(R.string.error_find_district_branch, new MessageDialog.Listener() {
                @Override
                public void onClose(Context context) {
                    SharedPrefUtil.clearLocation(context);
                    LocationActivity.startActivity(context);
                }
            });
        } else if (throwable instanceof ClientNoFoundException) {
            showMessageDialog(R.string.error_find_client, finishListener);
        } else if (throwable instanceof InfoDeliveryException) {
            processInfoDelivery();
        } else if (throwable instanceof CartNotArrayException) {
            Globals globals = (Globals) activityWeakReference.get().getApplicationContext();
            final Basket basket = globals.getBasket();
            // Same handling as the missing-item case: the basket is cleared on close, while the
            // current screen stays open.
            showMessageDialog(R.string.error_cart_not_array, new MessageDialog.Listener() {
                @Override
                public void onClose(Context context) {
                    basket.clear();
                }
            });
        } else if (throwable instanceof ClientExistException) {
            // On close the user is taken to the main screen with the menu section selected,
            // instead of the current screen being finished.
            showMessageDialog(R.string.error_client_exist, new MessageDialog.Listener() {
                @Override
                public void onClose(Context context) {
                    MainActivity.startActivity(context, TYPE_ITEM.MENU);
                }
            });
        } else if (throwable instanceof WorkTimeException) {
            showMessageDialog(R.string.error_work_time, finishListener);
        } else if (throwable instanceof ConnectionException) {
            // Unlike the location-not-found case, the saved location is not cleared before
            // LocationActivity is opened.
            showMessageDialog(R.string.error_connection, new MessageDialog.Listener() {
                @Override
                public void onClose(Context context) {
                    LocationActivity.startActivity(context);
                }
            });
        } else  if (throwable instanceof UnknownException) {
            showMessageDialog(R.string.error_unknown, finishListener);
        }
    }

    private void processUserBlocked(){
        Context context = activityWeakReference.get();
        // The string resource is used as a format pattern with the stored user id as its one
        // argument.
        String message = String.format(context.getString(R.string.error_user_blocked), SharedPrefUtil.getUserId(context));
        showMessageDialog(message, finishListener);
    }

    private void processDebugErrorException(DebugErrorException throwable){
        // The debug exception's own message is inserted into the error_debug pattern, so the text
        // comes from wherever the exception was raised.
        String message = String.format(activityWeakReference.get().getString(R.string.error_debug), throwable.getMessage());
        showMessageDialog(message, finishListener);
    }

    private void processInfoDelivery() {
        Context context = activityWeakReference.get();
        // Both ids are read from shared preferences and passed to the pattern with the branch id
        // first and the district id second.
        int zoneLocationId = SharedPrefUtil.getBranchId(context);
        int zoneDeliveryId = SharedPrefUtil.getDistrictId(context);

        String message =
                String.format(context.getString(R.string.error_info_delivery),
                        zoneLocationId,
                        zoneDeliveryId);

        showMessageDialog(message, new MessageDialog.Listener() {
            @Override
            public void onClose(Context context) {
                MainActivity.startActivity(context, TYPE_ITEM.MENU);
            }
        });
    }

    /**
     * Used by the blocked, chain-off, debug, client-not-found, work-time and unknown branches:
     * closing the dialog finishes the activity this processor was built with, not the context
     * passed to onClose.
     */
    private MessageDialog.Listener finishListener = new MessageDialog.Listener() {
        @Override
        public void onClose(Context context) {
            activityWeakReference.get().finish();
        }
    };
    /**
     * The two overloads differ only in taking a resource id or an already formatted message; both
     * attach the listener before showing the dialog.
     */
    private void showMessageDialog(int stringResId, MessageDialog.Listener listener) {
        MessageDialog messageDialog = new MessageDialog(activityWeakReference.get(), stringResId);
        messageDialog.setListener(listener);
        messageDialog.show();
    }

    private void showMessageDialog(String message, MessageDialog.Listener listener) {
        MessageDialog messageDialog = new MessageDialog(activityWeakReference.get(), message);
        messageDialog.setListener(listener);
        messageDialog.show();
    }
}
