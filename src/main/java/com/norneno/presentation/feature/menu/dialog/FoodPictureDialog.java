/*
 * Inflates a picture layout, loads the image URL into its WebImageView scaled to fit inside the
 * view, and wraps it in an AlertDialog. A click on the image dismisses that dialog.
 */
package com.norneno.presentation.feature.menu.dialog;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.norneno.R;
import com.norneno.presentation.base.view.WebImageView;

/**
 * Full-size food picture; a tap on it closes the dialog.
 */
public class FoodPictureDialog {

    private final AlertDialog dialog;

    public FoodPictureDialog(Context context, String imageUrl) {
        // No parent is passed because the view gets its host through setView on the dialog
        // builder.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_food_picture, null);
        WebImageView imageView = (WebImageView) view.findViewById(R.id.food_picture_image);
        imageView.setImageUrl(imageUrl, ImageView.ScaleType.FIT_CENTER, false);
        imageView.setOnClickListener(PictureClickListener.create(this));
        dialog = new AlertDialog.Builder(context, R.style.AlertDialogStyle).setView(view).create();
    }

    void onPictureClick(View v) {
        dialog.dismiss();
    }

    public void show() {
        dialog.show();
    }
}
