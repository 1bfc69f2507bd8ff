/*
 * Asks the user to update the app and, when the refresh button is pressed, opens the store page
 * for the running package. A forced update cannot be dismissed by a back press or an outside tap.
 */
package com.norneno.presentation.base.dialog;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.Toast;

import com.norneno.R;
import com.norneno.domain.managers.CrashlyticsManager;

public class UpdateAppDialog extends AbsDialog {
    private static final String BASE_URL = "https://play.google.com/store/apps/details?id=";

    private boolean isForce;

    public UpdateAppDialog(Context context, int messageResId, boolean isForce) {
        this(context, context.getString(messageResId), isForce);
    }

    public UpdateAppDialog(Context context, String message, boolean isForce) {
        super(context, message);
        this.isForce = isForce;
    }

    @Override
    public void show() {
        // Cancelability is applied in show() rather than in the constructor, so it follows isForce
        // each time the dialog is displayed.
        dialog.setCancelable(!isForce);
        dialog.setCanceledOnTouchOutside(!isForce);
        super.show();
    }

    @Override
    protected void initButtons(AlertDialog.Builder builder) {
        builder.setPositiveButton(R.string.general_refresh, (dialog, which) -> {
            dialog.dismiss();
            // The store page is opened only when a package name is available; otherwise the button
            // just dismisses the dialog.
            if (!TextUtils.isEmpty(context.getPackageName())) {
                openGooglePlay(context);
            }
        });
    }

    /**
     * Переход в Google Play для обновления приложения
     */
    private void openGooglePlay(Context context) {
        try {
            // The package name is appended to BASE_URL to form the app's store details address,
            // which is opened with a generic view intent.
            final String url = BASE_URL + context.getPackageName();
            final Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            CrashlyticsManager.logThrowable(e);
            Toast.makeText(context, R.string.error_not_found_application, Toast.LENGTH_SHORT).show();
        }
    }
}
