package com.norneno.presentation.feature.ingredient.view;

import com.annimon.stream.function.Consumer;

/**
 * Consumer holding one TypeOneIngredientItemView; each item is cast to AbsIngredientView.Listener
 * for _lambda$notifyListener$4, so other types throw ClassCastException.
 */
final class TypeOneIngredientItemView$$Lambda$4 implements Consumer {
    private final TypeOneIngredientItemView arg$1;

    private TypeOneIngredientItemView$$Lambda$4(TypeOneIngredientItemView typeOneIngredientItemView) {
        this.arg$1 = typeOneIngredientItemView;
    }

    public static Consumer lambdaFactory$(TypeOneIngredientItemView typeOneIngredientItemView) {
        return new TypeOneIngredientItemView$$Lambda$4(typeOneIngredientItemView);
    }

    @Override // com.annimon.stream.function.Consumer
    public void accept(Object obj) {
        this.arg$1._lambda$notifyListener$4((AbsIngredientView.Listener) obj);
    }
}
