package com.norneno.presentation.feature.menu.adapter;

import android.view.View;

import com.norneno.data.dto.foods.CategoryFood;

/**
 * Click listener holding the view holder and the CategoryFood captured when it was made. Each
 * click passes that category and the clicked view to _lambda$populate$1.
 */
final class ParentCategoriesMenuAdapter$CategoriesFoodsViewHolder$$Lambda$1 implements View.OnClickListener {
    private final ParentCategoriesMenuAdapter.CategoriesFoodsViewHolder arg$1;
    private final CategoryFood arg$2;

    private ParentCategoriesMenuAdapter$CategoriesFoodsViewHolder$$Lambda$1(ParentCategoriesMenuAdapter.CategoriesFoodsViewHolder categoriesFoodsViewHolder, CategoryFood categoryFood) {
        this.arg$1 = categoriesFoodsViewHolder;
        this.arg$2 = categoryFood;
    }

    public static View.OnClickListener lambdaFactory$(ParentCategoriesMenuAdapter.CategoriesFoodsViewHolder categoriesFoodsViewHolder, CategoryFood categoryFood) {
        return new ParentCategoriesMenuAdapter$CategoriesFoodsViewHolder$$Lambda$1(categoriesFoodsViewHolder, categoryFood);
    }

    @Override
    public void onClick(View view) {
        this.arg$1._lambda$populate$1(this.arg$2, view);
    }
}
