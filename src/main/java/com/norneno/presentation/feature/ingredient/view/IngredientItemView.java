/*
 * Counter row for one ingredient. The plus button and a tap anywhere on the row both report a plus
 * click, and the minus button reports a minus click, each to the listener given to populate if one
 * is set. Clicks go through small listener classes to onPlusViewClick, onMinusViewClick or
 * onItemViewClick. From there consumer classes call sendPlusClick or sendMinusClick, which pass on
 * the stored category, ingredient and notifier. The shown number is refreshed by updateCount,
 * which populate calls.
 */
package com.norneno.presentation.feature.ingredient.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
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

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public IngredientItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void findViews() {
        countTextView = (TextView) findViewById(R.id.counter_count);
        findViewById(R.id.counter_plus).setOnClickListener(IngredientItemPlusClickListener.create(this));
        findViewById(R.id.counter_minus).setOnClickListener(IngredientItemMinusClickListener.create(this));
        // A tap on the row itself adds one more.
        setOnClickListener(IngredientItemClickListener.create(this));
    }

    void onPlusViewClick(View v) {
        notifyPlusClick();
    }

    void onMinusViewClick(View v) {
        notifyMinusClick();
    }

    void onItemViewClick(View v) {
        notifyPlusClick();
    }

    private void notifyPlusClick() {
        listenerOptional.ifPresent(IngredientItemPlusConsumer.create(this));
    }

    void sendPlusClick(AbsIngredientView.Listener l) {
        // The fields are read at click time, so a recycled row reports the ingredient it shows
        // now.
        l.onPlusClick(categoryIngredient, ingredient, notifyListener);
    }

    private void notifyMinusClick() {
        listenerOptional.ifPresent(IngredientItemMinusConsumer.create(this));
    }

    void sendMinusClick(AbsIngredientView.Listener l) {
        l.onMinusClick(ingredient, notifyListener);
    }

    @Override
    protected void updateCount() {
        // The count is shown as plain decimal text, so 2 shows as "2".
        countTextView.setText(String.valueOf(ingredient.getCount()));
    }
}
