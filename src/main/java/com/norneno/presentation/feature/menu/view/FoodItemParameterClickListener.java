/*
 * Click listener bound to one FoodItemView. Each click is forwarded with the clicked view to that
 * view's onParameterClick.
 */
package com.norneno.presentation.feature.menu.view;

import android.view.View;

final class FoodItemParameterClickListener implements View.OnClickListener {
    private final FoodItemView foodItemView;

    private FoodItemParameterClickListener(FoodItemView foodItemView) {
        this.foodItemView = foodItemView;
    }

    /**
     * Each call makes a new listener, typed as View.OnClickListener.
     */
    public static View.OnClickListener create(FoodItemView foodItemView) {
        return new FoodItemParameterClickListener(foodItemView);
    }

    public void onClick(View view) {
        this.foodItemView.onParameterClick(view);
    }
}
