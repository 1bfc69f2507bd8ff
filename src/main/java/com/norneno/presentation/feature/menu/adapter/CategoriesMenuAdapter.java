/*
 * Shows CategoryFood parents with their Food children, built on the bignerdranch
 * ExpandableRecyclerAdapter. Parent rows inflate list_item_category and draw through
 * FoodCategoryItemView. Child rows inflate list_item_food and draw through FoodItemView with the
 * one listener given to the constructor. Tapping a parent row flips its expanded state, turns the
 * arrow and asks the library to expand or collapse.
 */
package com.norneno.presentation.feature.menu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bignerdranch.expandablerecyclerview.ChildViewHolder;
import com.bignerdranch.expandablerecyclerview.ExpandableRecyclerAdapter;
import com.bignerdranch.expandablerecyclerview.ParentViewHolder;
import com.norneno.R;
import com.norneno.data.dto.foods.CategoryFood;
import com.norneno.data.dto.foods.Food;
import com.norneno.presentation.feature.menu.view.FoodCategoryItemView;
import com.norneno.presentation.feature.menu.view.FoodItemView;

import java.util.List;

/**
 * Categories that expand to their foods.
 */
public class CategoriesMenuAdapter extends ExpandableRecyclerAdapter<CategoryFood, Food, CategoriesMenuAdapter.CategoriesViewHolder, CategoriesMenuAdapter.FoodViewHolder> {

    private final LayoutInflater inflater;
    /**
     * The same listener goes to every food row; it is not checked for null here.
     */
    private final FoodItemView.Listener listener;

    public CategoriesMenuAdapter(Context context, List<CategoryFood> categories, FoodItemView.Listener listener) {
        // The library takes each category's foods from the CategoryFood objects as its parents.
        super(categories);
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    @Override
    public CategoriesViewHolder onCreateParentViewHolder(ViewGroup parentViewGroup, int viewType) {
        return new CategoriesViewHolder(inflater.inflate(R.layout.list_item_category, parentViewGroup, false));
    }

    @Override
    public FoodViewHolder onCreateChildViewHolder(ViewGroup childViewGroup, int viewType) {
        return new FoodViewHolder(inflater.inflate(R.layout.list_item_food, childViewGroup, false));
    }

    @Override
    public void onBindParentViewHolder(CategoriesViewHolder holder, int parentPosition, CategoryFood parent) {
        holder.populate(parent);
    }

    /**
     * The child layout root must be a FoodItemView for the cast below.
     */
    @Override
    public void onBindChildViewHolder(FoodViewHolder holder, int parentPosition, int childPosition, Food child) {
        ((FoodItemView) holder.itemView).populate(child, listener);
    }

    public static class CategoriesViewHolder extends ParentViewHolder<CategoryFood, Food> {

        CategoriesViewHolder(View itemView) {
            super(itemView);
        }

        void populate(CategoryFood category) {
            // The parent layout root must be a FoodCategoryItemView.
            FoodCategoryItemView view = (FoodCategoryItemView) itemView;
            view.populate(category);
            // The arrow is set from the current state on every bind, because a recycled holder may
            // have shown a category in the other state.
            view.setRotationArrow(isExpanded());
            // The listener holds only the holder, and onItemClick reads the expanded state at tap
            // time.
            itemView.setOnClickListener(CategoriesViewHolderClickListener.create(this));
        }

        void onItemClick(View view) {
            boolean expand = !isExpanded();
            // The animation named by the old state ends on the angle of the new one.
            ((FoodCategoryItemView) itemView).setRotationArrow(expand);
            ((FoodCategoryItemView) itemView).startAnimationArrow(!expand);
            // Example: on a collapsed row, expand is true, so the arrow is set to expanded, the
            // animation starts with false, and expandView shows the foods. The next tap runs the
            // reverse.
            if (expand) {
                expandView();
            } else {
                collapseView();
            }
        }
    }

    /**
     * Holds no fields; all child drawing happens in onBindChildViewHolder through FoodItemView.
     */
    public static class FoodViewHolder extends ChildViewHolder<Food> {

        FoodViewHolder(View itemView) {
            super(itemView);
        }
    }
}
