/*
 * Builds a single-button alert telling the user a location was saved. A tap on its positive button
 * is forwarded to an optional listener.
 */
package com.norneno.presentation.feature.locations.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.app.AlertDialog;

import com.annimon.stream.Optional;
import com.norneno.R;

public class SaveLocationDialog {

    private Dialog dialog;
    /**
     * Starts empty, so a button tap before setListener does nothing instead of failing.
     */
    private Optional<Listener> listener = Optional.empty();

    public SaveLocationDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogStyle);
        builder.setTitle(R.string.app_name);
        builder.setMessage(R.string.locations_saved_location);
        // The lambda reads the field at tap time, so a listener set after construction still gets
        // the click.
        builder.setPositiveButton(R.string.general_next, (dialogInterface, i) -> listener.ifPresent(Listener::onPositiveClick));
        dialog = builder.create();
    }

    public void show() {
        dialog.show();
    }

    public void setListener(Listener listener) {
        // Passing null empties the Optional again, which makes later taps do nothing.
        this.listener = Optional.ofNullable(listener);
    }

    public interface Listener {
        void onPositiveClick();
    }
}
