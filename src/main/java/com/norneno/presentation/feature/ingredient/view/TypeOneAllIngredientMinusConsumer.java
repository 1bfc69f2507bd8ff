/*
 * Lets a TypeOneAllIngredientItemView answer a minus request through the annimon-stream Consumer
 * interface. The view is fixed when the object is made, and every accept hands the given listener
 * back to that view's sendMinusClick.
 */
package com.norneno.presentation.feature.ingredient.view;

import com.annimon.stream.function.Consumer;

/**
 * Consumer holding one TypeOneAllIngredientItemView; each accepted item is cast to
 * AbsIngredientView.Listener for sendMinusClick, so other types throw
 * ClassCastException.
 */
final class TypeOneAllIngredientMinusConsumer implements Consumer<AbsIngredientView.Listener> {
    private final TypeOneAllIngredientItemView typeOneAllIngredientItemView;

    private TypeOneAllIngredientMinusConsumer(TypeOneAllIngredientItemView typeOneAllIngredientItemView) {
        this.typeOneAllIngredientItemView = typeOneAllIngredientItemView;
    }

    /**
     * Returns a new instance on each call, typed as the interface so callers see only a Consumer.
     */
    public static Consumer<AbsIngredientView.Listener> create(TypeOneAllIngredientItemView typeOneAllIngredientItemView) {
        return new TypeOneAllIngredientMinusConsumer(typeOneAllIngredientItemView);
    }

    @Override
    public void accept(AbsIngredientView.Listener listener) {
        this.typeOneAllIngredientItemView.sendMinusClick(listener);
    }
}
