/*
 * Builds a yes/no dialog that asks the user to confirm clearing the basket and maps the two
 * buttons to the listener's positive and negative callbacks.
 */
package com.norneno.presentation.feature.basket.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.app.AlertDialog;

import com.annimon.stream.Optional;
import com.norneno.R;

/**
 * Диалог подтверждения очистки корзины
 */
public class ConfirmClearBasket {

    private Dialog dialog;
    /**
     * Read when a button is clicked rather than when the dialog is built, so setListener may be
     * called after construction; with no listener, a click only closes the dialog.
     */
    private Optional<Listener> listener = Optional.empty();

    public ConfirmClearBasket(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogStyle);
        builder.setTitle(R.string.app_name);
        builder.setMessage(R.string.basket_clean_confirm);
        builder.setPositiveButton(R.string.general_yes, (dialogInterface, i) ->
            listener.ifPresent(l -> l.onPositiveClick()));
        builder.setNegativeButton(R.string.general_no, (dialogInterface, i) ->
            listener.ifPresent(l -> l.onNegativeClick()));
        // Built once in the constructor, so every call to show reuses the same dialog.
        dialog = builder.create();
    }

    public void show() {
        dialog.show();
    }

    public void setListener(Listener listener) {
        this.listener = Optional.ofNullable(listener);
    }

    public interface Listener {
        void onPositiveClick();
        void onNegativeClick();
    }
}
