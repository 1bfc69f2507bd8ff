package com.norneno.presentation.feature.menu.view;

import com.annimon.stream.function.Consumer;

/**
 * Consumer that forwards each FoodItemView.Listener to the view. It holds a strong reference to
 * that view.
 */
final /* synthetic */ class FoodItemView$$Lambda$9 implements Consumer {
    private final FoodItemView arg$1;

    private FoodItemView$$Lambda$9(FoodItemView foodItemView) {
        this.arg$1 = foodItemView;
    }

    public static Consumer lambdaFactory$(FoodItemView foodItemView) {
        return new FoodItemView$$Lambda$9(foodItemView);
    }

    public void accept(Object obj) {
        this.arg$1._lambda$null$5((FoodItemView.Listener) obj);
    }
}
