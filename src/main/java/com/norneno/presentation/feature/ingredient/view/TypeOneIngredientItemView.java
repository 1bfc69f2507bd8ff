package com.norneno.presentation.feature.ingredient.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;

import com.norneno.R;

/**
 * Radio row: one ingredient of the category. The radio button chooses it, a tap on the row
 * toggles it.
 */
public class TypeOneIngredientItemView extends AbsIngredientView {
    private CompoundButton radioView;

    public TypeOneIngredientItemView(Context context) {
        super(context);
    }

    public TypeOneIngredientItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TypeOneIngredientItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public TypeOneIngredientItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void findViews() {
        radioView = (CompoundButton) findViewById(R.id.ingredient_radio);
        radioView.setOnClickListener(TypeOneIngredientItemView$$Lambda$1.lambdaFactory$(this));
        setOnClickListener(TypeOneIngredientItemView$$Lambda$2.lambdaFactory$(this));
    }

    void _lambda$findViews$1(View v) {
        listenerOptional.ifPresent(TypeOneIngredientItemView$$Lambda$5.lambdaFactory$(this));
        // The button checked itself; show the count the listener left, also after a refusal.
        updateCount();
    }

    void _lambda$null$0(AbsIngredientView.Listener l) {
        l.onPlusClick(categoryIngredient, ingredient, notifyListener);
    }

    void _lambda$findViews$2(View v) {
        notifyListener();
    }

    private void notifyListener() {
        if (ingredient.getCount() == 0) {
            listenerOptional.ifPresent(TypeOneIngredientItemView$$Lambda$3.lambdaFactory$(this));
        } else {
            listenerOptional.ifPresent(TypeOneIngredientItemView$$Lambda$4.lambdaFactory$(this));
        }
    }

    void _lambda$notifyListener$3(AbsIngredientView.Listener l) {
        l.onPlusClick(categoryIngredient, ingredient, notifyListener);
    }

    void _lambda$notifyListener$4(AbsIngredientView.Listener l) {
        l.onMinusClick(ingredient, notifyListener);
    }

    @Override
    protected void updateCount() {
        radioView.setChecked(ingredient.getCount() > 0);
    }
}
