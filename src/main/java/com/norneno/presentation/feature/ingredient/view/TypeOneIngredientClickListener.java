package com.norneno.presentation.feature.ingredient.view;

import android.view.View;

/**
 * Click listener holding one TypeOneIngredientItemView; every click on the attached view is
 * forwarded, with that clicked view, to onItemViewClick.
 */
final class TypeOneIngredientClickListener implements View.OnClickListener {
    private final TypeOneIngredientItemView typeOneIngredientItemView;

    private TypeOneIngredientClickListener(TypeOneIngredientItemView typeOneIngredientItemView) {
        this.typeOneIngredientItemView = typeOneIngredientItemView;
    }

    public static View.OnClickListener create(TypeOneIngredientItemView typeOneIngredientItemView) {
        return new TypeOneIngredientClickListener(typeOneIngredientItemView);
    }

    @Override
    public void onClick(View view) {
        this.typeOneIngredientItemView.onItemViewClick(view);
    }
}
