package com.norneno.presentation.feature.menu.view;

import android.view.View;

/**
 * Passes each click, with its source view, to a FoodItemView handler and keeps the view alive.
 */
final /* synthetic */ class FoodItemView$$Lambda$5 implements View.OnClickListener {
    private final FoodItemView arg$1;

    private FoodItemView$$Lambda$5(FoodItemView foodItemView) {
        this.arg$1 = foodItemView;
    }

    public static View.OnClickListener lambdaFactory$(FoodItemView foodItemView) {
        return new FoodItemView$$Lambda$5(foodItemView);
    }

    public void onClick(View view) {
        this.arg$1._lambda$setListeners$8(view);
    }
}
