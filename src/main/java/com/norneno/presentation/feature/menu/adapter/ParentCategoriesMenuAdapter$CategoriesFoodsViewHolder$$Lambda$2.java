package com.norneno.presentation.feature.menu.adapter;

import com.annimon.stream.function.Consumer;
import com.norneno.data.dto.foods.CategoryFood;
import com.norneno.presentation.feature.menu.fragment.ParentCategoriesMenuFragment;

/**
 * Consumer that pairs its captured CategoryFood with each ListenerCategory given to accept. Any
 * other argument type fails the cast with ClassCastException.
 */
final class ParentCategoriesMenuAdapter$CategoriesFoodsViewHolder$$Lambda$2 implements Consumer {
    private final CategoryFood arg$1;

    private ParentCategoriesMenuAdapter$CategoriesFoodsViewHolder$$Lambda$2(CategoryFood categoryFood) {
        this.arg$1 = categoryFood;
    }

    public static Consumer lambdaFactory$(CategoryFood categoryFood) {
        return new ParentCategoriesMenuAdapter$CategoriesFoodsViewHolder$$Lambda$2(categoryFood);
    }

    @Override
    public void accept(Object obj) {
        ParentCategoriesMenuAdapter.CategoriesFoodsViewHolder._lambda$null$0(this.arg$1, (ParentCategoriesMenuFragment.ListenerCategory) obj);
    }
}
