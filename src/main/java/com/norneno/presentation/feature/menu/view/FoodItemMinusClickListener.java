/*
 * Click listener bound to one FoodItemView. Each click is forwarded with the clicked view to that
 * view's onMinusViewClick.
 */
package com.norneno.presentation.feature.menu.view;

import android.view.View;

final class FoodItemMinusClickListener implements View.OnClickListener {
    private final FoodItemView foodItemView;

    private FoodItemMinusClickListener(FoodItemView foodItemView) {
        this.foodItemView = foodItemView;
    }

    /**
     * Each call makes a new listener for the given view.
     */
    public static View.OnClickListener create(FoodItemView foodItemView) {
        return new FoodItemMinusClickListener(foodItemView);
    }

    public void onClick(View view) {
        this.foodItemView.onMinusViewClick(view);
    }
}
