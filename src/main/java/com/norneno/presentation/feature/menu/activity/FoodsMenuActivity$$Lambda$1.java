package com.norneno.presentation.feature.menu.activity;

import com.norneno.presentation.feature.menu.fragment.FoodMenuFragment;

/**
 * Listener that holds the activity and sends each onGoToBasket call to its
 * _lambda$addFoodMenuFragment$0.
 */
final class FoodsMenuActivity$$Lambda$1 implements FoodMenuFragment.Listener {
    private final FoodsMenuActivity arg$1;

    private FoodsMenuActivity$$Lambda$1(FoodsMenuActivity foodsMenuActivity) {
        this.arg$1 = foodsMenuActivity;
    }

    public static FoodMenuFragment.Listener lambdaFactory$(FoodsMenuActivity foodsMenuActivity) {
        return new FoodsMenuActivity$$Lambda$1(foodsMenuActivity);
    }

    @Override
    public void onGoToBasket() {
        this.arg$1._lambda$addFoodMenuFragment$0();
    }
}
