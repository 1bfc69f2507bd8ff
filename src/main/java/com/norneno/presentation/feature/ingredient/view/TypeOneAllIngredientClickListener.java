package com.norneno.presentation.feature.ingredient.view;

import android.view.View;

/**
 * Click listener holding one TypeOneAllIngredientItemView; every click on the attached view is
 * forwarded, with that clicked view, to onItemViewClick.
 */
final class TypeOneAllIngredientClickListener implements View.OnClickListener {
    private final TypeOneAllIngredientItemView typeOneAllIngredientItemView;

    private TypeOneAllIngredientClickListener(TypeOneAllIngredientItemView typeOneAllIngredientItemView) {
        this.typeOneAllIngredientItemView = typeOneAllIngredientItemView;
    }

    public static View.OnClickListener create(TypeOneAllIngredientItemView typeOneAllIngredientItemView) {
        return new TypeOneAllIngredientClickListener(typeOneAllIngredientItemView);
    }

    @Override
    public void onClick(View view) {
        this.typeOneAllIngredientItemView.onItemViewClick(view);
    }
}
