/*
 * Gives FoodMenuFragment a way back to FoodsMenuActivity without the fragment depending on the
 * activity type. addFoodMenuFragment makes a new one each time it runs, and each basket request
 * ends the activity with RESULT_OK.
 */
package com.norneno.presentation.feature.menu.activity;

import com.norneno.presentation.feature.menu.fragment.FoodMenuFragment;

/**
 * Listener that holds the activity and sends each onGoToBasket call to its
 * goToBasket.
 */
final class FoodsMenuBasketListener implements FoodMenuFragment.Listener {
    private final FoodsMenuActivity foodsMenuActivity;

    private FoodsMenuBasketListener(FoodsMenuActivity foodsMenuActivity) {
        this.foodsMenuActivity = foodsMenuActivity;
    }

    public static FoodMenuFragment.Listener create(FoodsMenuActivity foodsMenuActivity) {
        return new FoodsMenuBasketListener(foodsMenuActivity);
    }

    @Override
    public void onGoToBasket() {
        this.foodsMenuActivity.goToBasket();
    }
}
