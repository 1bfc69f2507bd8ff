/*
 * Consumer bound to one FoodItemView. Each FoodItemView.Listener it receives is handed to that
 * view's sendIngredientsClick, which reaches the listener through the view.
 */
package com.norneno.presentation.feature.menu.view;

import com.annimon.stream.function.Consumer;

final class FoodItemIngredientsConsumer implements Consumer<FoodItemView.Listener> {
    private final FoodItemView foodItemView;

    private FoodItemIngredientsConsumer(FoodItemView foodItemView) {
        this.foodItemView = foodItemView;
    }

    /**
     * Each call makes a new consumer; the view is its only state.
     */
    public static Consumer<FoodItemView.Listener> create(FoodItemView foodItemView) {
        return new FoodItemIngredientsConsumer(foodItemView);
    }

    public void accept(FoodItemView.Listener listener) {
        this.foodItemView.sendIngredientsClick(listener);
    }
}
