/*
 * Check row that toggles one ingredient. A tap on the row sends a plus click when the count is
 * zero and a minus click otherwise, and the check mark shows whether the count is above zero. The
 * tap reaches onItemViewClick through TypeOneAllIngredientClickListener. The chosen consumer then
 * calls sendPlusClick or sendMinusClick with the stored category, ingredient and notifier.
 */
package com.norneno.presentation.feature.ingredient.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;

import com.norneno.R;

/**
 * Check row: any number of ingredients of the category, one unit each. A tap toggles it.
 */
public class TypeOneAllIngredientItemView extends AbsIngredientView {
    private CompoundButton checkView;

    public TypeOneAllIngredientItemView(Context context) {
        super(context);
    }

    public TypeOneAllIngredientItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TypeOneAllIngredientItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TypeOneAllIngredientItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void findViews() {
        // The check box itself is not clickable; the row takes the tap.
        checkView = (CompoundButton) findViewById(R.id.ingredient_check);
        setOnClickListener(TypeOneAllIngredientClickListener.create(this));
    }

    void onItemViewClick(View v) {
        notifyListener();
    }

    private void notifyListener() {
        // The choice uses the count at the moment of the tap: with count 0 the tap asks for one
        // unit, with a count of 1 or more it asks for removal. The count itself is not changed
        // here.
        if (ingredient.getCount() == 0) {
            listenerOptional.ifPresent(TypeOneAllIngredientPlusConsumer.create(this));
        } else {
            listenerOptional.ifPresent(TypeOneAllIngredientMinusConsumer.create(this));
        }
    }

    void sendPlusClick(AbsIngredientView.Listener l) {
        l.onPlusClick(categoryIngredient, ingredient, notifyListener);
    }

    void sendMinusClick(AbsIngredientView.Listener l) {
        l.onMinusClick(ingredient, notifyListener);
    }

    @Override
    protected void updateCount() {
        // Any count above zero, such as 2, shows as checked.
        checkView.setChecked(ingredient.getCount() > 0);
    }
}
