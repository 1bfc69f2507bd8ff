/*
 * Consumer holding the CategoryFood captured when it was made. For each ListenerCategory it
 * receives, it passes that category and the listener to the static
 * CategoriesFoodsViewHolder.notifyListener.
 */
package com.norneno.presentation.feature.menu.adapter;

import com.annimon.stream.function.Consumer;
import com.norneno.data.dto.foods.CategoryFood;
import com.norneno.presentation.feature.menu.fragment.ParentCategoriesMenuFragment;

final class CategoriesFoodsViewHolderSelectConsumer implements Consumer<ParentCategoriesMenuFragment.ListenerCategory> {
    private final CategoryFood categoryFood;

    private CategoriesFoodsViewHolderSelectConsumer(CategoryFood categoryFood) {
        this.categoryFood = categoryFood;
    }

    public static Consumer<ParentCategoriesMenuFragment.ListenerCategory> create(CategoryFood categoryFood) {
        return new CategoriesFoodsViewHolderSelectConsumer(categoryFood);
    }

    @Override
    public void accept(ParentCategoriesMenuFragment.ListenerCategory listener) {
        // A static call, so this consumer needs no view holder instance; the captured category is
        // its only state.
        ParentCategoriesMenuAdapter.CategoriesFoodsViewHolder.notifyListener(this.categoryFood, listener);
    }
}
