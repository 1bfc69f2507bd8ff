/*
 * Click listener bound to one FoodItemView. Each click is forwarded with the clicked view to that
 * view's onAddClick.
 */
package com.norneno.presentation.feature.menu.view;

import android.view.View;

final class FoodItemAddClickListener implements View.OnClickListener {
    private final FoodItemView foodItemView;

    private FoodItemAddClickListener(FoodItemView foodItemView) {
        this.foodItemView = foodItemView;
    }

    /**
     * Each call makes a new listener for the given view.
     */
    public static View.OnClickListener create(FoodItemView foodItemView) {
        return new FoodItemAddClickListener(foodItemView);
    }

    public void onClick(View view) {
        this.foodItemView.onAddClick(view);
    }
}
