/*
 * Lets a TypeOneAllIngredientItemView answer a plus request through the annimon-stream Consumer
 * interface. The view is fixed when the object is made, and every accept hands the given listener
 * back to that view's sendPlusClick.
 */
package com.norneno.presentation.feature.ingredient.view;

import com.annimon.stream.function.Consumer;

/**
 * Consumer holding one TypeOneAllIngredientItemView; each accepted item is cast to
 * AbsIngredientView.Listener for sendPlusClick, so other types throw
 * ClassCastException.
 */
final class TypeOneAllIngredientPlusConsumer implements Consumer<AbsIngredientView.Listener> {
    private final TypeOneAllIngredientItemView typeOneAllIngredientItemView;

    private TypeOneAllIngredientPlusConsumer(TypeOneAllIngredientItemView typeOneAllIngredientItemView) {
        this.typeOneAllIngredientItemView = typeOneAllIngredientItemView;
    }

    /**
     * Makes a fresh consumer per call; it keeps no state beyond the captured view.
     */
    public static Consumer<AbsIngredientView.Listener> create(TypeOneAllIngredientItemView typeOneAllIngredientItemView) {
        return new TypeOneAllIngredientPlusConsumer(typeOneAllIngredientItemView);
    }

    @Override
    public void accept(AbsIngredientView.Listener listener) {
        this.typeOneAllIngredientItemView.sendPlusClick(listener);
    }
}
