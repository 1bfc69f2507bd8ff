package com.norneno.presentation.feature.ingredient.view;

import android.view.View;

/**
 * Click listener holding one TypeOneIngredientItemView; every click on the attached view is
 * forwarded, with that clicked view, to _lambda$findViews$1.
 */
final class TypeOneIngredientItemView$$Lambda$1 implements View.OnClickListener {
    private final TypeOneIngredientItemView arg$1;

    private TypeOneIngredientItemView$$Lambda$1(TypeOneIngredientItemView typeOneIngredientItemView) {
        this.arg$1 = typeOneIngredientItemView;
    }

    public static View.OnClickListener lambdaFactory$(TypeOneIngredientItemView typeOneIngredientItemView) {
        return new TypeOneIngredientItemView$$Lambda$1(typeOneIngredientItemView);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.arg$1._lambda$findViews$1(view);
    }
}
