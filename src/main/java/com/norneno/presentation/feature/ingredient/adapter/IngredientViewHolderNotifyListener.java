/*
 * Passes an ingredient view's change notice to the adapter row it sits in: each
 * onNotifyItemChanged call from the view runs notifyRowChanged on the IngredientViewHolder
 * captured when this listener is created.
 */
package com.norneno.presentation.feature.ingredient.adapter;

import com.norneno.presentation.feature.ingredient.view.AbsIngredientView;

final class IngredientViewHolderNotifyListener implements AbsIngredientView.NotifyListener {
    /**
     * One listener serves only this holder, fixed in create.
     */
    private final IngredientsAdapter.IngredientViewHolder holder;

    private IngredientViewHolderNotifyListener(IngredientsAdapter.IngredientViewHolder holder) {
        this.holder = holder;
    }

    public static AbsIngredientView.NotifyListener create(IngredientsAdapter.IngredientViewHolder holder) {
        return new IngredientViewHolderNotifyListener(holder);
    }

    @Override
    public void onNotifyItemChanged() {
        holder.notifyRowChanged();
    }
}
