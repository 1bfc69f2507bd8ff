/*
 * Shows each top-level category in a FoodCategoryItemView row and reports taps to an optional
 * ListenerCategory. The adapter wraps the listener in an Optional once and gives that same
 * Optional to every holder. On each bind a holder fills its row and installs a click listener
 * built from itself and that row's category. onItemClick runs a consumer built from the category
 * only when a listener is present, and notifyListener is the static step that calls
 * onClickCategory.
 */
package com.norneno.presentation.feature.menu.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.annimon.stream.Optional;
import com.norneno.R;
import com.norneno.data.dto.foods.CategoryFood;
import com.norneno.presentation.feature.menu.fragment.ParentCategoriesMenuFragment;
import com.norneno.presentation.feature.menu.view.FoodCategoryItemView;

import java.util.List;

/**
 * One row per top-level category.
 */
public class ParentCategoriesMenuAdapter extends RecyclerView.Adapter<ParentCategoriesMenuAdapter.CategoriesFoodsViewHolder> {

    private final List<CategoryFood> categories;
    private final Optional<ParentCategoriesMenuFragment.ListenerCategory> listenerOptional;

    public ParentCategoriesMenuAdapter(List<CategoryFood> categories, ParentCategoriesMenuFragment.ListenerCategory listener) {
        this.categories = categories;
        // A null listener becomes an empty Optional, so rows still display and taps are ignored.
        this.listenerOptional = Optional.ofNullable(listener);
    }

    @Override
    public CategoriesFoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_category, parent, false);
        return new CategoriesFoodsViewHolder(view, listenerOptional);
    }

    @Override
    public void onBindViewHolder(CategoriesFoodsViewHolder holder, int position) {
        holder.populate(categories.get(position));
    }

    @Override
    public int getItemCount() {
        // The list is not checked for null here, so the caller must pass one.
        return categories.size();
    }

    static class CategoriesFoodsViewHolder extends RecyclerView.ViewHolder {

        private final Optional<ParentCategoriesMenuFragment.ListenerCategory> listenerOptional;

        CategoriesFoodsViewHolder(View itemView, Optional<ParentCategoriesMenuFragment.ListenerCategory> listenerOptional) {
            super(itemView);
            this.listenerOptional = listenerOptional;
        }

        void populate(CategoryFood category) {
            ((FoodCategoryItemView) itemView).populate(category);
            // The click listener is replaced on every bind, so a recycled row reports the category
            // it now shows, not an earlier one.
            itemView.setOnClickListener(CategoriesFoodsViewHolderClickListener.create(this, category));
        }

        void onItemClick(CategoryFood category, View view) {
            listenerOptional.ifPresent(CategoriesFoodsViewHolderSelectConsumer.create(category));
        }

        static void notifyListener(CategoryFood category, ParentCategoriesMenuFragment.ListenerCategory listener) {
            listener.onClickCategory(category);
        }
    }
}
