package com.norneno.presentation.feature.ingredient.adapter;

import com.norneno.presentation.feature.ingredient.view.AbsIngredientView;

// Lambda
final class IngredientsAdapter$IngredientViewHolder$$Lambda$2 implements AbsIngredientView.NotifyListener {
    /**
     * Change callback tied to the whole adapter rather than one row.
     */
    private final IngredientsAdapter adapter;

    private IngredientsAdapter$IngredientViewHolder$$Lambda$2(IngredientsAdapter adapter) {
        this.adapter = adapter;
    }

    public static AbsIngredientView.NotifyListener lambdaFactory$(IngredientsAdapter adapter) {
        return new IngredientsAdapter$IngredientViewHolder$$Lambda$2(adapter);
    }

    @Override
    public void onNotifyItemChanged() {
        // Every change rebinds all rows, not only the changed item.
        adapter.notifyDataSetChanged();
    }
}
