/*
 * Bridges a view click to a FoodPictureDialog by passing the clicked view to that dialog's
 * onPictureClick; each instance is bound to one dialog.
 */
package com.norneno.presentation.feature.menu.dialog;

import android.view.View;

final class PictureClickListener implements View.OnClickListener {

    private final FoodPictureDialog dialog;

    private PictureClickListener(final FoodPictureDialog dialog) {
        this.dialog = dialog;
    }

    public static View.OnClickListener create(final FoodPictureDialog dialog) {
        return new PictureClickListener(dialog);
    }

    @Override
    public void onClick(View v) {
        dialog.onPictureClick(v);
    }

}
