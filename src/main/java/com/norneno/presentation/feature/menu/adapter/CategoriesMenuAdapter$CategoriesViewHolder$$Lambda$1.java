package com.norneno.presentation.feature.menu.adapter;

import android.view.View;

/**
 * Click listener tied to one categories view holder. It captures no item, so the holder works out
 * what was clicked.
 */
final class CategoriesMenuAdapter$CategoriesViewHolder$$Lambda$1 implements View.OnClickListener {
    private final CategoriesMenuAdapter.CategoriesViewHolder arg$1;

    private CategoriesMenuAdapter$CategoriesViewHolder$$Lambda$1(CategoriesMenuAdapter.CategoriesViewHolder categoriesViewHolder) {
        this.arg$1 = categoriesViewHolder;
    }

    public static View.OnClickListener lambdaFactory$(CategoriesMenuAdapter.CategoriesViewHolder categoriesViewHolder) {
        return new CategoriesMenuAdapter$CategoriesViewHolder$$Lambda$1(categoriesViewHolder);
    }

    @Override
    public void onClick(View view) {
        this.arg$1._lambda$populate$0(view);
    }
}
