/*
 * Shows a message with a single OK button that dismisses the dialog and then notifies an optional
 * listener. By default the dialog cannot be cancelled, and setCancelable can relax that after
 * construction.
 */
package com.norneno.presentation.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.annimon.stream.Optional;
import com.norneno.R;

public class MessageDialog extends AbsDialog {
    /**
     * Stays empty until setListener is called, so the OK handler needs no null check; passing null
     * clears the listener.
     */
    private Optional<Listener> listenerOptional = Optional.empty();

    public MessageDialog(Context context, String message) {
        super(context, message);
    }

    public MessageDialog(Context context, int messageResId) {
        this(context, context.getString(messageResId));
    }

    @Override
    protected void initButtons(AlertDialog.Builder builder) {
        builder.setPositiveButton(R.string.general_ok, (dialog, which) -> {
            dialog.dismiss();
            listenerOptional.ifPresent(listener -> listener.onClose(context));
        });
    }

    @Override
    protected void initDialog(Dialog dialog) {
        // By default, back presses and outside taps are blocked, so closing through OK is what
        // fires the listener.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
    }

    public void setListener(Listener listener) {
        this.listenerOptional = Optional.ofNullable(listener);
    }

    public interface Listener {
        void onClose(Context context);
    }
}
