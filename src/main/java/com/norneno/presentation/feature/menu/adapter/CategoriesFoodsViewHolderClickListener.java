package com.norneno.presentation.feature.menu.adapter;

import android.view.View;

import com.norneno.data.dto.foods.CategoryFood;

/**
 * Click listener holding the view holder and the CategoryFood captured when it was made. Each
 * click passes that category and the clicked view to onItemClick.
 */
final class CategoriesFoodsViewHolderClickListener implements View.OnClickListener {
    private final ParentCategoriesMenuAdapter.CategoriesFoodsViewHolder categoriesFoodsViewHolder;
    private final CategoryFood categoryFood;

    private CategoriesFoodsViewHolderClickListener(ParentCategoriesMenuAdapter.CategoriesFoodsViewHolder categoriesFoodsViewHolder, CategoryFood categoryFood) {
        this.categoriesFoodsViewHolder = categoriesFoodsViewHolder;
        this.categoryFood = categoryFood;
    }

    public static View.OnClickListener create(ParentCategoriesMenuAdapter.CategoriesFoodsViewHolder categoriesFoodsViewHolder, CategoryFood categoryFood) {
        return new CategoriesFoodsViewHolderClickListener(categoriesFoodsViewHolder, categoryFood);
    }

    @Override
    public void onClick(View view) {
        this.categoriesFoodsViewHolder.onItemClick(this.categoryFood, view);
    }
}
