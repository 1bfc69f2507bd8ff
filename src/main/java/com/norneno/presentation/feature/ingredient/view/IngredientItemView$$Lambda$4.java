package com.norneno.presentation.feature.ingredient.view;

import com.annimon.stream.function.Consumer;

/**
 * Consumer bound to an IngredientItemView; each item is cast to AbsIngredientView.Listener for
 * _lambda$notifyPlusClick$3, so other types throw.
 */
final class IngredientItemView$$Lambda$4 implements Consumer {
    private final IngredientItemView arg$1;

    private IngredientItemView$$Lambda$4(IngredientItemView ingredientItemView) {
        this.arg$1 = ingredientItemView;
    }

    public static Consumer lambdaFactory$(IngredientItemView ingredientItemView) {
        return new IngredientItemView$$Lambda$4(ingredientItemView);
    }

    @Override // com.annimon.stream.function.Consumer
    public void accept(Object obj) {
        this.arg$1._lambda$notifyPlusClick$3((AbsIngredientView.Listener) obj);
    }
}
