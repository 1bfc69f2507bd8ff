/*
 * Turns clicks on a radio-style ingredient row into listener calls. findViews wires the radio
 * button to onRadioClick and the whole row to onItemViewClick, each through a small listener
 * class. A radio click always asks the listener for a plus; a row click asks for a plus when the
 * count is 0 and for a minus otherwise. The listener Optional, ingredient and category are
 * inherited from AbsIngredientView, and updateCount redraws the radio from the count.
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
 * Radio row: one ingredient of the category. The radio button chooses it, a tap on the row
 * toggles it.
 */
public class TypeOneIngredientItemView extends AbsIngredientView {
    /**
     * Stays null until findViews runs, so updateCount must not be called before that.
     */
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

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TypeOneIngredientItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void findViews() {
        // The layout's ingredient_radio must be a CompoundButton for this cast.
        radioView = (CompoundButton) findViewById(R.id.ingredient_radio);
        radioView.setOnClickListener(TypeOneIngredientRadioClickListener.create(this));
        setOnClickListener(TypeOneIngredientClickListener.create(this));
    }

    void onRadioClick(View v) {
        listenerOptional.ifPresent(TypeOneIngredientRadioConsumer.create(this));
        // The button checked itself; show the count the listener left, also after a refusal.
        updateCount();
    }

    /**
     * Always sends a plus, whatever the current count, unlike the row tap, which can also send a
     * minus.
     */
    void sendRadioClick(AbsIngredientView.Listener l) {
        l.onPlusClick(categoryIngredient, ingredient, notifyListener);
    }

    void onItemViewClick(View v) {
        notifyListener();
    }

    private void notifyListener() {
        // Example: a count of 0 sends a plus; a count of 1 or 3 sends a minus. Each tap is routed
        // through ifPresent, so nothing happens without a listener.
        if (ingredient.getCount() == 0) {
            listenerOptional.ifPresent(TypeOneIngredientPlusConsumer.create(this));
        } else {
            listenerOptional.ifPresent(TypeOneIngredientMinusConsumer.create(this));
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
        // Checked for any positive count: 0 unchecks the radio, while 1 or 3 checks it.
        radioView.setChecked(ingredient.getCount() > 0);
    }
}
