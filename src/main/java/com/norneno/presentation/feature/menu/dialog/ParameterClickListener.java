/*
 * Adapts a ChooseFoodParametersDialog to the platform's dialog click callback by forwarding every
 * click, with the clicked DialogInterface and item index, to that dialog's onItemClick.
 */
package com.norneno.presentation.feature.menu.dialog;

import android.content.DialogInterface;

final class ParameterClickListener implements DialogInterface.OnClickListener {

    private final ChooseFoodParametersDialog dialog;

    private ParameterClickListener(final ChooseFoodParametersDialog dialog) {
        this.dialog = dialog;
    }

    public static DialogInterface.OnClickListener create(final ChooseFoodParametersDialog dialog) {
        return new ParameterClickListener(dialog);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.dialog.onItemClick(dialog, which);
    }
}
