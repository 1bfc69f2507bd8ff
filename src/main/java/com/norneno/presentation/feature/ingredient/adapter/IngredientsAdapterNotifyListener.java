/*
 * Bridges an ingredient view's change notice to the IngredientsAdapter it was built with. Each
 * onNotifyItemChanged call asks that adapter to refresh its whole data set, not one row.
 */
package com.norneno.presentation.feature.ingredient.adapter;

import com.norneno.presentation.feature.ingredient.view.AbsIngredientView;

final class IngredientsAdapterNotifyListener implements AbsIngredientView.NotifyListener {
    private final IngredientsAdapter adapter;

    private IngredientsAdapterNotifyListener(IngredientsAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Returns a new listener per call, typed as the view's interface so callers depend only on
     * that contract.
     */
    public static AbsIngredientView.NotifyListener create(IngredientsAdapter adapter) {
        return new IngredientsAdapterNotifyListener(adapter);
    }

    @Override
    public void onNotifyItemChanged() {
        adapter.notifyDataSetChanged();
    }
}
