/*
 * Consumer bound to one FoodItemView. Each FoodItemView.Listener it receives is handed to that
 * view's sendParameterClick, which reaches the listener through the view.
 */
package com.norneno.presentation.feature.menu.view;

import com.annimon.stream.function.Consumer;

final class FoodItemParameterConsumer implements Consumer<FoodItemView.Listener> {
    private final FoodItemView foodItemView;

    private FoodItemParameterConsumer(FoodItemView foodItemView) {
        this.foodItemView = foodItemView;
    }

    /**
     * Each call makes a new consumer; the view is its only state.
     */
    public static Consumer<FoodItemView.Listener> create(FoodItemView foodItemView) {
        return new FoodItemParameterConsumer(foodItemView);
    }

    public void accept(FoodItemView.Listener listener) {
        this.foodItemView.sendParameterClick(listener);
    }
}
