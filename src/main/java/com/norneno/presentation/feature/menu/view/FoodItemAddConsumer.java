/*
 * Consumer bound to one FoodItemView. Each FoodItemView.Listener it receives is handed to that
 * view's sendAddClick, which reaches the listener through the view.
 */
package com.norneno.presentation.feature.menu.view;

import com.annimon.stream.function.Consumer;

final class FoodItemAddConsumer implements Consumer<FoodItemView.Listener> {
    private final FoodItemView foodItemView;

    private FoodItemAddConsumer(FoodItemView foodItemView) {
        this.foodItemView = foodItemView;
    }

    /**
     * Each call makes a new consumer; the view is its only state.
     */
    public static Consumer<FoodItemView.Listener> create(FoodItemView foodItemView) {
        return new FoodItemAddConsumer(foodItemView);
    }

    public void accept(FoodItemView.Listener listener) {
        this.foodItemView.sendAddClick(listener);
    }
}
