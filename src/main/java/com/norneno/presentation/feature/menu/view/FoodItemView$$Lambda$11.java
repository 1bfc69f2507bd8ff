package com.norneno.presentation.feature.menu.view;

import com.annimon.stream.function.Consumer;

/**
 * Consumer that hands each FoodItemView.Listener to the view's handler. Other types throw
 * ClassCastException.
 */
final /* synthetic */ class FoodItemView$$Lambda$11 implements Consumer {
    private final FoodItemView arg$1;

    private FoodItemView$$Lambda$11(FoodItemView foodItemView) {
        this.arg$1 = foodItemView;
    }

    public static Consumer lambdaFactory$(FoodItemView foodItemView) {
        return new FoodItemView$$Lambda$11(foodItemView);
    }

    public void accept(Object obj) {
        this.arg$1._lambda$null$1((FoodItemView.Listener) obj);
    }
}
