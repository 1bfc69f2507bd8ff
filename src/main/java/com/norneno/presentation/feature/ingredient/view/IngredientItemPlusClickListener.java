package com.norneno.presentation.feature.ingredient.view;

import android.view.View;

/**
 * Click listener holding its IngredientItemView; each click is passed to onPlusViewClick on
 * that view with the clicked view.
 */
final class IngredientItemPlusClickListener implements View.OnClickListener {
    private final IngredientItemView ingredientItemView;

    private IngredientItemPlusClickListener(IngredientItemView ingredientItemView) {
        this.ingredientItemView = ingredientItemView;
    }

    public static View.OnClickListener create(IngredientItemView ingredientItemView) {
        return new IngredientItemPlusClickListener(ingredientItemView);
    }

    @Override
    public void onClick(View view) {
        this.ingredientItemView.onPlusViewClick(view);
    }
}
