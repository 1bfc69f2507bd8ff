package com.norneno.presentation.feature.menu.view;

import android.view.View;

/**
 * Click listener bound to one FoodItemView. Each click calls that view's handler with the clicked
 * view.
 */
final /* synthetic */ class FoodItemView$$Lambda$6 implements View.OnClickListener {
    private final FoodItemView arg$1;

    private FoodItemView$$Lambda$6(FoodItemView foodItemView) {
        this.arg$1 = foodItemView;
    }

    public static View.OnClickListener lambdaFactory$(FoodItemView foodItemView) {
        return new FoodItemView$$Lambda$6(foodItemView);
    }

    public void onClick(View view) {
        this.arg$1._lambda$setListeners$10(view);
    }
}
