package com.norneno.presentation.feature.ingredient.view;

import android.view.View;

/**
 * Click listener holding its IngredientItemView; each click is passed to onItemViewClick on
 * that view with the clicked view.
 */
final class IngredientItemClickListener implements View.OnClickListener {
    private final IngredientItemView ingredientItemView;

    private IngredientItemClickListener(IngredientItemView ingredientItemView) {
        this.ingredientItemView = ingredientItemView;
    }

    public static View.OnClickListener create(IngredientItemView ingredientItemView) {
        return new IngredientItemClickListener(ingredientItemView);
    }

    @Override
    public void onClick(View view) {
        this.ingredientItemView.onItemViewClick(view);
    }
}
