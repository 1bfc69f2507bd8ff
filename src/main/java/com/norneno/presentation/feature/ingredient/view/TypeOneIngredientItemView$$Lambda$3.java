package com.norneno.presentation.feature.ingredient.view;

import com.annimon.stream.function.Consumer;

/**
 * Consumer holding one TypeOneIngredientItemView; each item is cast to AbsIngredientView.Listener
 * for _lambda$notifyListener$3, so other types throw ClassCastException.
 */
final class TypeOneIngredientItemView$$Lambda$3 implements Consumer {
    private final TypeOneIngredientItemView arg$1;

    private TypeOneIngredientItemView$$Lambda$3(TypeOneIngredientItemView typeOneIngredientItemView) {
        this.arg$1 = typeOneIngredientItemView;
    }

    public static Consumer lambdaFactory$(TypeOneIngredientItemView typeOneIngredientItemView) {
        return new TypeOneIngredientItemView$$Lambda$3(typeOneIngredientItemView);
    }

    @Override // com.annimon.stream.function.Consumer
    public void accept(Object obj) {
        this.arg$1._lambda$notifyListener$3((AbsIngredientView.Listener) obj);
    }
}
