/*
 * Builds one category section. On inflation it inflates view_header_ingredient into itself and
 * sets up the inner list; populate then sets the title and attaches a new IngredientsAdapter for
 * the category. The list uses a LinearLayoutManager, which lays rows out vertically by default,
 * and has nested scrolling turned off. It has no item animator, so change notifications update
 * rows in place without animation.
 */
package com.norneno.presentation.feature.ingredient.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norneno.R;
import com.norneno.data.dto.foods.CategoryIngredient;
import com.norneno.presentation.feature.ingredient.adapter.IngredientsAdapter;

/**
 * One ingredient category: its name, then all its ingredients in a non-scrolling list. Its rows
 * come from its own layout, so header_ingredient needs no children.
 */
public class HeaderIngredientView extends LinearLayout {
    private static final String REQUIRED_MARK = " *";

    private TextView nameTextView;
    private RecyclerView ingredientsRecyclerView;

    public HeaderIngredientView(Context context) {
        super(context);
    }

    public HeaderIngredientView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderIngredientView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public HeaderIngredientView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setOrientation(VERTICAL);
        // Orientation is set first, so the inflated children stack vertically. The two lookups
        // below rely on these children already being attached.
        inflate(getContext(), R.layout.view_header_ingredient, this);
        nameTextView = (TextView) findViewById(R.id.header_ingredient_name);
        ingredientsRecyclerView = (RecyclerView) findViewById(R.id.header_ingredient_list);
        ingredientsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        ingredientsRecyclerView.setNestedScrollingEnabled(false);
        ingredientsRecyclerView.setItemAnimator(null);
    }

    public void populate(CategoryIngredient categoryIngredient, AbsIngredientView.Listener listener) {
        String name = categoryIngredient.getName();
        // A required category gets " *" after its name; Sauce becomes "Sauce *".
        nameTextView.setText(categoryIngredient.isRequired() ? name + REQUIRED_MARK : name);
        // A new adapter is built on each populate, so a reused header never keeps the previous
        // category's rows.
        ingredientsRecyclerView.setAdapter(new IngredientsAdapter(categoryIngredient, listener));
    }
}
