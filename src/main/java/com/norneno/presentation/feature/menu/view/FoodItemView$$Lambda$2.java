package com.norneno.presentation.feature.menu.view;

import android.view.View;

/**
 * Click listener that passes the clicked view on to the matching FoodItemView handler. It holds
 * the view.
 */
final /* synthetic */ class FoodItemView$$Lambda$2 implements View.OnClickListener {
    private final FoodItemView arg$1;

    private FoodItemView$$Lambda$2(FoodItemView foodItemView) {
        this.arg$1 = foodItemView;
    }

    public static View.OnClickListener lambdaFactory$(FoodItemView foodItemView) {
        return new FoodItemView$$Lambda$2(foodItemView);
    }

    public void onClick(View view) {
        this.arg$1._lambda$setListeners$2(view);
    }
}
