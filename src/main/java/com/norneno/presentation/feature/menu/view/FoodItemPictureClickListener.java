/*
 * Click listener bound to one FoodItemView. Each click is forwarded with the clicked view to that
 * view's onPictureClick.
 */
package com.norneno.presentation.feature.menu.view;

import android.view.View;

final class FoodItemPictureClickListener implements View.OnClickListener {
    private final FoodItemView foodItemView;

    private FoodItemPictureClickListener(FoodItemView foodItemView) {
        this.foodItemView = foodItemView;
    }

    /**
     * Each call makes a new listener for the given view.
     */
    public static View.OnClickListener create(FoodItemView foodItemView) {
        return new FoodItemPictureClickListener(foodItemView);
    }

    public void onClick(View view) {
        this.foodItemView.onPictureClick(view);
    }
}
