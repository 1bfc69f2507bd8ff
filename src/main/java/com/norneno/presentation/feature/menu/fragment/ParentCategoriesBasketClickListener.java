/*
 * Turns a View click into a call to ParentCategoriesMenuFragment.onBasketClick with the same view.
 * This keeps that handler package-private, without the fragment implementing View.OnClickListener.
 * Each create call returns a new instance bound to the given fragment.
 */
package com.norneno.presentation.feature.menu.fragment;

import android.view.View;

/**
 * Click listener that holds one ParentCategoriesMenuFragment and passes each click's view to its
 * onBasketClick method.
 */
final class ParentCategoriesBasketClickListener implements View.OnClickListener {
    private final ParentCategoriesMenuFragment parentCategoriesMenuFragment;

    private ParentCategoriesBasketClickListener(ParentCategoriesMenuFragment parentCategoriesMenuFragment) {
        this.parentCategoriesMenuFragment = parentCategoriesMenuFragment;
    }

    public static View.OnClickListener create(ParentCategoriesMenuFragment parentCategoriesMenuFragment) {
        return new ParentCategoriesBasketClickListener(parentCategoriesMenuFragment);
    }

    public void onClick(View view) {
        this.parentCategoriesMenuFragment.onBasketClick(view);
    }
}
