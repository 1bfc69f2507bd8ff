/*
 * Binds the ingredients of one category to rows whose layout follows the category's select type:
 * ALL_ONE uses list_item_ingredient_one_all, ONE_ONE uses list_item_ingredient_one, and every
 * other type uses list_item_ingredient. Each bound row receives the category, the ingredient, the
 * shared click listener and a change notifier. Under ONE_ONE the notifier redraws every row; under
 * the other types it redraws only the holder's own row.
 */
package com.norneno.presentation.feature.ingredient.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norneno.R;
import com.norneno.data.dto.foods.CategoryIngredient;
import com.norneno.data.dto.foods.Ingredient;
import com.norneno.data.dto.foods.SelectType;
import com.norneno.presentation.feature.ingredient.view.AbsIngredientView;
import com.norneno.uikit.recyclerlist.RecyclerListAdapter;

/**
 * The ingredients of one category. The row kind follows the category's select type.
 */
public class IngredientsAdapter extends RecyclerListAdapter<Ingredient, IngredientsAdapter.IngredientViewHolder> {

    private final CategoryIngredient categoryIngredient;
    private final AbsIngredientView.Listener listener;

    public IngredientsAdapter(CategoryIngredient categoryIngredient, AbsIngredientView.Listener listener) {
        super(categoryIngredient.getIngredients());
        this.categoryIngredient = categoryIngredient;
        this.listener = listener;
    }

    @Override
    public IngredientViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout;
        // viewType is ignored, so all rows of one adapter share one layout, because the select
        // type belongs to the category, not to the ingredient.
        switch (categoryIngredient.getSelectType()) {
            case ALL_ONE:
                layout = R.layout.list_item_ingredient_one_all;
                break;
            case ONE_ONE:
                layout = R.layout.list_item_ingredient_one;
                break;
            default:
                layout = R.layout.list_item_ingredient;
                break;
        }
        return new IngredientViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    protected void onBindCustomViewHolder(IngredientViewHolder holder, int position) {
        // Every bind passes a new notifier, so a reused holder always gets the one that matches
        // the category's select type.
        holder.populate(getItem(position));
    }

    class IngredientViewHolder extends RecyclerView.ViewHolder {

        IngredientViewHolder(View itemView) {
            super(itemView);
        }

        void populate(Ingredient ingredient) {
            // ONE_ONE clears the other ingredients of the category, so every row is redrawn.
            AbsIngredientView.NotifyListener notifyListener = categoryIngredient.getSelectType() == SelectType.ONE_ONE
                    ? IngredientsAdapterNotifyListener.create(IngredientsAdapter.this)
                    : IngredientViewHolderNotifyListener.create(this);
            ((AbsIngredientView) itemView).populate(categoryIngredient, ingredient, listener, notifyListener);
        }

        void notifyRowChanged() {
            // Uses the holder's current adapter position rather than the one it had when bound, so
            // a row that moved since then is still the one refreshed.
            notifyItemChanged(getAdapterPosition());
        }
    }
}
