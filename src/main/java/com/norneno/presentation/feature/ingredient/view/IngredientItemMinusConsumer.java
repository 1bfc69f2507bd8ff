package com.norneno.presentation.feature.ingredient.view;

import com.annimon.stream.function.Consumer;

/**
 * Consumer bound to an IngredientItemView; each item is cast to AbsIngredientView.Listener for
 * sendMinusClick, so other types throw.
 */
final class IngredientItemMinusConsumer implements Consumer<AbsIngredientView.Listener> {
    private final IngredientItemView ingredientItemView;

    private IngredientItemMinusConsumer(IngredientItemView ingredientItemView) {
        this.ingredientItemView = ingredientItemView;
    }

    public static Consumer<AbsIngredientView.Listener> create(IngredientItemView ingredientItemView) {
        return new IngredientItemMinusConsumer(ingredientItemView);
    }

    @Override
    public void accept(AbsIngredientView.Listener listener) {
        this.ingredientItemView.sendMinusClick(listener);
    }
}
