/*
 * Carries a plus request from TypeOneIngredientItemView.notifyListener into
 * listenerOptional.ifPresent. The row is captured at creation. accept runs only when a listener is
 * present and passes that listener to the row's sendPlusClick, which calls onPlusClick.
 */
package com.norneno.presentation.feature.ingredient.view;

import com.annimon.stream.function.Consumer;

/**
 * Consumer holding one TypeOneIngredientItemView; each item is cast to AbsIngredientView.Listener
 * for sendPlusClick, so other types throw ClassCastException.
 */
final class TypeOneIngredientPlusConsumer implements Consumer<AbsIngredientView.Listener> {
    private final TypeOneIngredientItemView typeOneIngredientItemView;

    private TypeOneIngredientPlusConsumer(TypeOneIngredientItemView typeOneIngredientItemView) {
        this.typeOneIngredientItemView = typeOneIngredientItemView;
    }

    /**
     * Makes a new instance per call; notifyListener creates one each time it sees a count of 0.
     */
    public static Consumer<AbsIngredientView.Listener> create(TypeOneIngredientItemView typeOneIngredientItemView) {
        return new TypeOneIngredientPlusConsumer(typeOneIngredientItemView);
    }

    @Override
    public void accept(AbsIngredientView.Listener listener) {
        this.typeOneIngredientItemView.sendPlusClick(listener);
    }
}
