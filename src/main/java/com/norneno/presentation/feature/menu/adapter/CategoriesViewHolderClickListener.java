/*
 * Click listener bound to one CategoriesViewHolder. Every click is forwarded with the clicked view
 * to that holder's onItemClick. Unlike the category-food listener, it captures and passes no item,
 * so the holder must find its own data.
 */
package com.norneno.presentation.feature.menu.adapter;

import android.view.View;

final class CategoriesViewHolderClickListener implements View.OnClickListener {
    private final CategoriesMenuAdapter.CategoriesViewHolder categoriesViewHolder;

    private CategoriesViewHolderClickListener(CategoriesMenuAdapter.CategoriesViewHolder categoriesViewHolder) {
        this.categoriesViewHolder = categoriesViewHolder;
    }

    public static View.OnClickListener create(CategoriesMenuAdapter.CategoriesViewHolder categoriesViewHolder) {
        return new CategoriesViewHolderClickListener(categoriesViewHolder);
    }

    @Override
    public void onClick(View view) {
        this.categoriesViewHolder.onItemClick(view);
    }
}
