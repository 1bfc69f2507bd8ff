package com.norneno.presentation.feature.menu.view;

import android.view.View;

/**
 * Forwards clicks to a FoodItemView handler and holds a strong reference to that view while
 * registered.
 */
final /* synthetic */ class FoodItemView$$Lambda$3 implements View.OnClickListener {
    private final FoodItemView arg$1;

    private FoodItemView$$Lambda$3(FoodItemView foodItemView) {
        this.arg$1 = foodItemView;
    }

    public static View.OnClickListener lambdaFactory$(FoodItemView foodItemView) {
        return new FoodItemView$$Lambda$3(foodItemView);
    }

    public void onClick(View view) {
        this.arg$1._lambda$setListeners$4(view);
    }
}
