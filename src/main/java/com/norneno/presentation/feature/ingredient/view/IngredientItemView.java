package com.norneno.presentation.feature.ingredient.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.norneno.R;

/**
 * Row with plus, minus and count, for categories that allow more than one unit.
 */
public class IngredientItemView extends AbsIngredientView {
    private TextView countTextView;

    public IngredientItemView(Context context) {
        super(context);
    }

    public IngredientItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IngredientItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public IngredientItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void findViews() {
        countTextView = (TextView) findViewById(R.id.counter_count);
        findViewById(R.id.counter_plus).setOnClickListener(IngredientItemView$$Lambda$1.lambdaFactory$(this));
        findViewById(R.id.counter_minus).setOnClickListener(IngredientItemView$$Lambda$2.lambdaFactory$(this));
        // A tap on the row itself adds one more.
        setOnClickListener(IngredientItemView$$Lambda$3.lambdaFactory$(this));
    }

    void _lambda$findViews$0(View v) {
        notifyPlusClick();
    }

    void _lambda$findViews$1(View v) {
        notifyMinusClick();
    }

    void _lambda$findViews$2(View v) {
        notifyPlusClick();
    }

    private void notifyPlusClick() {
        listenerOptional.ifPresent(IngredientItemView$$Lambda$4.lambdaFactory$(this));
    }

    void _lambda$notifyPlusClick$3(AbsIngredientView.Listener l) {
        l.onPlusClick(categoryIngredient, ingredient, notifyListener);
    }

    private void notifyMinusClick() {
        listenerOptional.ifPresent(IngredientItemView$$Lambda$5.lambdaFactory$(this));
    }

    void _lambda$notifyMinusClick$4(AbsIngredientView.Listener l) {
        l.onMinusClick(ingredient, notifyListener);
    }

    @Override
    protected void updateCount() {
        countTextView.setText(String.valueOf(ingredient.getCount()));
    }
}
