/*
 * Adapter that shows one header row per ingredient category. Each row is a `HeaderIngredientView`
 * that fills itself from the category and the activity's shared click listener. On every bind the
 * row's height is set explicitly to the header height plus one item height per ingredient in the
 * category.
 */
package com.norneno.presentation.feature.ingredient.adapter;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norneno.R;
import com.norneno.data.dto.foods.CategoryIngredient;
import com.norneno.presentation.feature.ingredient.view.AbsIngredientView;
import com.norneno.presentation.feature.ingredient.view.HeaderIngredientView;
import com.norneno.uikit.recyclerlist.RecyclerListAdapter;

import java.util.List;

public class CategoryIngredientsAdapter extends RecyclerListAdapter<CategoryIngredient, CategoryIngredientsAdapter.HeaderViewHolder> {

    /**
     * Shared by every row and handed unchanged to each header view on bind.
     */
    private AbsIngredientView.Listener listener;

    public CategoryIngredientsAdapter(List<CategoryIngredient> categoryList, AbsIngredientView.Listener listener) {
        super(categoryList);
        this.listener = listener;
    }

    @Override
    public HeaderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout's root must be a `HeaderIngredientView`, since the holder casts it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_ingredient, parent, false);
        return new HeaderViewHolder(view);
    }

    @Override
    protected void onBindCustomViewHolder(HeaderViewHolder holder, int position) {
        holder.populate(getItem(position));
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {

        private HeaderIngredientView itemView;

        HeaderViewHolder(View itemView) {
            super(itemView);
            this.itemView = (HeaderIngredientView) itemView;
        }

        private void populate(CategoryIngredient categoryIngredient) {
            // The size is set before the view is populated, so the row already has room for all of
            // its ingredient items.
            updateHeightItemCategory(categoryIngredient);
            itemView.populate(categoryIngredient, listener);
        }

        /**
         * Example: with 3 ingredients, a 48px item dimension and a 56px header dimension, the row
         * gets 3 × 48 + 56 = 200px of height.
         */
        private void updateHeightItemCategory(CategoryIngredient categoryIngredient) {
            Resources resources = itemView.getResources();
            int count = categoryIngredient.getIngredients().size();

            int heightItems = count * resources.getDimensionPixelSize(R.dimen.ingredients_item);
            int heightAll = heightItems + resources.getDimensionPixelSize(R.dimen.ingredients_header);

            // Fresh params are applied on every bind, because a recycled row may still carry
            // another category's height; the width always matches the parent.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightAll);
            itemView.setLayoutParams(layoutParams);
        }
    }
}
