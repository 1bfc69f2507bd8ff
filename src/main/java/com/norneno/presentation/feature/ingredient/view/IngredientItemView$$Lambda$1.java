package com.norneno.presentation.feature.ingredient.view;

import android.view.View;

/**
 * Click listener holding its IngredientItemView; each click is passed to _lambda$findViews$0 on
 * that view with the clicked view.
 */
final class IngredientItemView$$Lambda$1 implements View.OnClickListener {
    private final IngredientItemView arg$1;

    private IngredientItemView$$Lambda$1(IngredientItemView ingredientItemView) {
        this.arg$1 = ingredientItemView;
    }

    public static View.OnClickListener lambdaFactory$(IngredientItemView ingredientItemView) {
        return new IngredientItemView$$Lambda$1(ingredientItemView);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.arg$1._lambda$findViews$0(view);
    }
}
