package com.norneno.presentation.feature.ingredient.view;

import com.annimon.stream.function.Consumer;

/**
 * Consumer bound to an IngredientItemView; each item is cast to AbsIngredientView.Listener for
 * _lambda$notifyMinusClick$4, so other types throw.
 */
final class IngredientItemView$$Lambda$5 implements Consumer {
    private final IngredientItemView arg$1;

    private IngredientItemView$$Lambda$5(IngredientItemView ingredientItemView) {
        this.arg$1 = ingredientItemView;
    }

    public static Consumer lambdaFactory$(IngredientItemView ingredientItemView) {
        return new IngredientItemView$$Lambda$5(ingredientItemView);
    }

    @Override // com.annimon.stream.function.Consumer
    public void accept(Object obj) {
        this.arg$1._lambda$notifyMinusClick$4((AbsIngredientView.Listener) obj);
    }
}
