/*
 * Binds a list of foods to rows whose root view is a FoodItemView. Each row gets its food and the
 * one listener shared by all rows. RecyclerView asks for the count first, then binds only
 * positions below it, so a null list never reaches onBindViewHolder.
 */
package com.norneno.presentation.feature.menu.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norneno.R;
import com.norneno.data.dto.foods.Food;
import com.norneno.presentation.feature.menu.view.FoodItemView;

import java.util.List;

/**
 * Flat list of the foods of one category. A null list shows nothing.
 */
public class FoodMenuAdapter extends RecyclerView.Adapter<FoodMenuAdapter.FoodViewHolder> {

    private final List<Food> foods;
    private final FoodItemView.Listener listener;

    public FoodMenuAdapter(List<Food> foods, FoodItemView.Listener listener) {
        this.foods = foods;
        this.listener = listener;
    }

    @Override
    public FoodViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. The cast in
        // onBindViewHolder relies on this layout's root being a FoodItemView.
        return new FoodViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_food, parent, false));
    }

    @Override
    public void onBindViewHolder(FoodViewHolder holder, int position) {
        ((FoodItemView) holder.itemView).populate(foods.get(position), listener);
    }

    @Override
    public int getItemCount() {
        return foods == null ? 0 : foods.size();
    }

    static class FoodViewHolder extends RecyclerView.ViewHolder {
        FoodViewHolder(View itemView) {
            super(itemView);
        }
    }
}
