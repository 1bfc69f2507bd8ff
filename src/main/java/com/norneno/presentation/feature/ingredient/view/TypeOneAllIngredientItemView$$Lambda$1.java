package com.norneno.presentation.feature.ingredient.view;

import android.view.View;

/**
 * Click listener holding one TypeOneAllIngredientItemView; every click on the attached view is
 * forwarded, with that clicked view, to _lambda$findViews$0.
 */
final class TypeOneAllIngredientItemView$$Lambda$1 implements View.OnClickListener {
    private final TypeOneAllIngredientItemView arg$1;

    private TypeOneAllIngredientItemView$$Lambda$1(TypeOneAllIngredientItemView typeOneAllIngredientItemView) {
        this.arg$1 = typeOneAllIngredientItemView;
    }

    public static View.OnClickListener lambdaFactory$(TypeOneAllIngredientItemView typeOneAllIngredientItemView) {
        return new TypeOneAllIngredientItemView$$Lambda$1(typeOneAllIngredientItemView);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.arg$1._lambda$findViews$0(view);
    }
}
