package com.norneno.presentation.feature.menu.view;

import com.annimon.stream.function.Consumer;

/**
 * Applies a FoodItemView handler to each listener given. Arguments of any other type throw
 * ClassCastException.
 */
final /* synthetic */ class FoodItemView$$Lambda$8 implements Consumer {
    private final FoodItemView arg$1;

    private FoodItemView$$Lambda$8(FoodItemView foodItemView) {
        this.arg$1 = foodItemView;
    }

    public static Consumer lambdaFactory$(FoodItemView foodItemView) {
        return new FoodItemView$$Lambda$8(foodItemView);
    }

    public void accept(Object obj) {
        this.arg$1._lambda$null$7((FoodItemView.Listener) obj);
    }
}
