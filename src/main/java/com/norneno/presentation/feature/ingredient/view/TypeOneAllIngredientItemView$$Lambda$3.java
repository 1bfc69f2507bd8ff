package com.norneno.presentation.feature.ingredient.view;

import com.annimon.stream.function.Consumer;

/**
 * Consumer holding one TypeOneAllIngredientItemView; each accepted item is cast to
 * AbsIngredientView.Listener for _lambda$notifyListener$2, so other types throw
 * ClassCastException.
 */
final class TypeOneAllIngredientItemView$$Lambda$3 implements Consumer {
    private final TypeOneAllIngredientItemView arg$1;

    private TypeOneAllIngredientItemView$$Lambda$3(TypeOneAllIngredientItemView typeOneAllIngredientItemView) {
        this.arg$1 = typeOneAllIngredientItemView;
    }

    public static Consumer lambdaFactory$(TypeOneAllIngredientItemView typeOneAllIngredientItemView) {
        return new TypeOneAllIngredientItemView$$Lambda$3(typeOneAllIngredientItemView);
    }

    @Override // com.annimon.stream.function.Consumer
    public void accept(Object obj) {
        this.arg$1._lambda$notifyListener$2((AbsIngredientView.Listener) obj);
    }
}
