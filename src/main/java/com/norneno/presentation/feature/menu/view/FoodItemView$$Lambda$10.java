package com.norneno.presentation.feature.menu.view;

import com.annimon.stream.function.Consumer;

/**
 * Consumer called for each listener. Any object that is not a FoodItemView.Listener fails the
 * cast.
 */
final /* synthetic */ class FoodItemView$$Lambda$10 implements Consumer {
    private final FoodItemView arg$1;

    private FoodItemView$$Lambda$10(FoodItemView foodItemView) {
        this.arg$1 = foodItemView;
    }

    public static Consumer lambdaFactory$(FoodItemView foodItemView) {
        return new FoodItemView$$Lambda$10(foodItemView);
    }

    public void accept(Object obj) {
        this.arg$1._lambda$null$3((FoodItemView.Listener) obj);
    }
}
