/*
 * Builds a yes/no alert once in the constructor and passes a yes click on to whichever listener is
 * set at the moment of the click. The no button has no handler, so it only closes the dialog.
 */
package com.norneno.presentation.feature.main.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.app.AlertDialog;

import com.annimon.stream.Optional;
import com.norneno.R;

public class ConfirmExitDialog {

    private Dialog            dialog;
    /**
     * Starts empty, so a yes click made before setListener is called does nothing.
     */
    private Optional<Listener> listener = Optional.empty();

    public ConfirmExitDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogStyle);
        builder.setTitle(R.string.app_name);
        builder.setMessage(R.string.basket_clear_before_exit);
        // The lambda reads the field when the click happens, so a listener set after construction
        // still receives the click.
        builder.setPositiveButton(R.string.general_yes, (dialogInterface, which) -> listener
                .ifPresent(Listener::onPositiveClick));
        builder.setNegativeButton(R.string.general_no, null);
        dialog = builder.create();
    }

    public void show() {
        dialog.show();
    }

    public void setListener(Listener listener) {
        // Passing null clears the listener rather than storing null.
        this.listener = Optional.ofNullable(listener);
    }

    public interface Listener {

        void onPositiveClick();
    }
}
