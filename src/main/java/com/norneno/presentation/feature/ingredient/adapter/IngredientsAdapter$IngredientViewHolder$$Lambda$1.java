package com.norneno.presentation.feature.ingredient.adapter;

import com.norneno.presentation.feature.ingredient.view.AbsIngredientView;

// Lambda
final class IngredientsAdapter$IngredientViewHolder$$Lambda$1 implements AbsIngredientView.NotifyListener {
    /**
     * Change callback tied to a single view holder.
     */
    private final IngredientsAdapter.IngredientViewHolder holder;

    private IngredientsAdapter$IngredientViewHolder$$Lambda$1(IngredientsAdapter.IngredientViewHolder holder) {
        this.holder = holder;
    }

    public static AbsIngredientView.NotifyListener lambdaFactory$(IngredientsAdapter.IngredientViewHolder holder) {
        return new IngredientsAdapter$IngredientViewHolder$$Lambda$1(holder);
    }

    @Override
    public void onNotifyItemChanged() {
        // Each change notification is passed back to the holder to refresh its own row.
        holder._lambda$populate$0();
    }
}
