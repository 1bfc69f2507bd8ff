package com.norneno.presentation.feature.ingredient.view;

import android.view.View;

/**
 * Click listener holding one TypeOneIngredientItemView; every click on the attached view is
 * forwarded, with that clicked view, to onRadioClick.
 */
final class TypeOneIngredientRadioClickListener implements View.OnClickListener {
    private final TypeOneIngredientItemView typeOneIngredientItemView;

    private TypeOneIngredientRadioClickListener(TypeOneIngredientItemView typeOneIngredientItemView) {
        this.typeOneIngredientItemView = typeOneIngredientItemView;
    }

    public static View.OnClickListener create(TypeOneIngredientItemView typeOneIngredientItemView) {
        return new TypeOneIngredientRadioClickListener(typeOneIngredientItemView);
    }

    @Override
    public void onClick(View view) {
        this.typeOneIngredientItemView.onRadioClick(view);
    }
}
