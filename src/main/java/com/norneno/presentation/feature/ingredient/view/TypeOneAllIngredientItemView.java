package com.norneno.presentation.feature.ingredient.view;

import android.annotation.TargetApi;
import android.content.Context;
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

    @TargetApi(21)
    public TypeOneAllIngredientItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void findViews() {
        // The check box itself is not clickable; the row takes the tap.
        checkView = (CompoundButton) findViewById(R.id.ingredient_check);
        setOnClickListener(TypeOneAllIngredientItemView$$Lambda$1.lambdaFactory$(this));
    }

    void _lambda$findViews$0(View v) {
        notifyListener();
    }

    private void notifyListener() {
        if (ingredient.getCount() == 0) {
            listenerOptional.ifPresent(TypeOneAllIngredientItemView$$Lambda$2.lambdaFactory$(this));
        } else {
            listenerOptional.ifPresent(TypeOneAllIngredientItemView$$Lambda$3.lambdaFactory$(this));
        }
    }

    void _lambda$notifyListener$1(AbsIngredientView.Listener l) {
        l.onPlusClick(categoryIngredient, ingredient, notifyListener);
    }

    void _lambda$notifyListener$2(AbsIngredientView.Listener l) {
        l.onMinusClick(ingredient, notifyListener);
    }

    @Override
    protected void updateCount() {
        checkView.setChecked(ingredient.getCount() > 0);
    }
}
