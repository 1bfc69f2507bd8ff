package com.norneno.presentation.feature.menu.view;

import com.annimon.stream.function.Consumer;

/**
 * Consumer over listeners that forwards each one to FoodItemView. A non-listener argument fails
 * the cast.
 */
final /* synthetic */ class FoodItemView$$Lambda$7 implements Consumer {
    private final FoodItemView arg$1;

    private FoodItemView$$Lambda$7(FoodItemView foodItemView) {
        this.arg$1 = foodItemView;
    }

    public static Consumer lambdaFactory$(FoodItemView foodItemView) {
        return new FoodItemView$$Lambda$7(foodItemView);
    }

    public void accept(Object obj) {
        this.arg$1._lambda$null$9((FoodItemView.Listener) obj);
    }
}
