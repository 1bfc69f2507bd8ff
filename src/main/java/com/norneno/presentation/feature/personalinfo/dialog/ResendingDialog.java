/*
 * Builds one alert dialog up front that offers to resend the order. Its positive button reaches
 * onResendClick through ResendingDialogResendClickListener, which calls resend on the listener if
 * one is set. The same dialog can be shown again with show.
 */
package com.norneno.presentation.feature.personalinfo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.annimon.stream.Optional;
import com.norneno.R;

public class ResendingDialog {

    private Dialog dialog;
    private Optional<Listener> listener = Optional.empty();

    public ResendingDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogStyle);
        builder.setTitle(R.string.app_name);
        builder.setMessage(R.string.personal_info_resend_message);
        builder.setPositiveButton(R.string.personal_info_resend, ResendingDialogResendClickListener.create(this));
        // A null click listener still closes the dialog, because alert buttons dismiss it on
        // click.
        builder.setNegativeButton(R.string.general_close, null);
        dialog = builder.create();
    }

    void onResendClick(DialogInterface dialogInterface, int which) {
        listener.ifPresent(ResendingDialogResendConsumer.create());
    }

    public void show() {
        dialog.show();
    }

    public void setListener(Listener listener) {
        // Passing null removes the listener, so a later resend click does nothing.
        this.listener = Optional.ofNullable(listener);
    }

    public interface Listener {
        void resend();
    }
}
