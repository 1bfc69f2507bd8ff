package com.norneno.presentation.feature.menu.view;

import android.view.View;

/**
 * Click listener that passes the clicked view on to FoodItemView's handler and keeps that view
 * referenced.
 */
final /* synthetic */ class FoodItemView$$Lambda$1 implements View.OnClickListener {
    private final FoodItemView arg$1;

    private FoodItemView$$Lambda$1(FoodItemView foodItemView) {
        this.arg$1 = foodItemView;
    }

    public static View.OnClickListener lambdaFactory$(FoodItemView foodItemView) {
        return new FoodItemView$$Lambda$1(foodItemView);
    }

    public void onClick(View view) {
        this.arg$1._lambda$setListeners$0(view);
    }
}
