package com.norneno.presentation.feature.menu.view;

import android.view.View;

/**
 * Click listener that only delegates: the clicked view goes straight to a FoodItemView handler.
 */
final /* synthetic */ class FoodItemView$$Lambda$4 implements View.OnClickListener {
    private final FoodItemView arg$1;

    private FoodItemView$$Lambda$4(FoodItemView foodItemView) {
        this.arg$1 = foodItemView;
    }

    public static View.OnClickListener lambdaFactory$(FoodItemView foodItemView) {
        return new FoodItemView$$Lambda$4(foodItemView);
    }

    public void onClick(View view) {
        this.arg$1._lambda$setListeners$6(view);
    }
}
