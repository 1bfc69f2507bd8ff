package com.norneno.presentation.feature.ingredient.view;

import android.view.View;

/**
 * Click listener holding its IngredientItemView; each click is passed to onMinusViewClick on
 * that view with the clicked view.
 */
final class IngredientItemMinusClickListener implements View.OnClickListener {
    private final IngredientItemView ingredientItemView;

    private IngredientItemMinusClickListener(IngredientItemView ingredientItemView) {
        this.ingredientItemView = ingredientItemView;
    }

    public static View.OnClickListener create(IngredientItemView ingredientItemView) {
        return new IngredientItemMinusClickListener(ingredientItemView);
    }

    @Override
    public void onClick(View view) {
        this.ingredientItemView.onMinusViewClick(view);
    }
}
