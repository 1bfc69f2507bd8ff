/*
 * Renders one Food as a menu row and turns taps on its parts into Listener calls. After inflation
 * it finds its child views and installs one click listener per tappable part, each bound to this
 * view. Those listeners call the handler methods here, which run a consumer only when a Listener
 * is present. The consumer then calls back into the matching send method with the food held at
 * that moment. So populate only has to swap the food and listener for a recycled row to report the
 * right item. Picture taps are handled here by opening a full-size dialog.
 */
package com.norneno.presentation.feature.menu.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.annimon.stream.Optional;
import com.norneno.R;
import com.norneno.analytics.eventprovider.FoodItemEvents;
import com.norneno.data.dto.foods.Food;
import com.norneno.data.dto.foods.FoodParameter;
import com.norneno.data.dto.foods.Label;
import com.norneno.presentation.base.view.CostTextView;
import com.norneno.presentation.base.view.WebImageView;
import com.norneno.presentation.feature.menu.dialog.FoodPictureDialog;

/**
 * One food of the menu: picture, name, label, chosen parameter, price and count. Taps are sent
 * to the Listener with the food bound at click time.
 */
public class FoodItemView extends LinearLayout {
    private WebImageView imageView;
    private TextView nameTextView;
    private TextView descriptionTextView;
    private TextView labelTextView;
    private TextView parameterTextView;
    private CostTextView costTextView;
    private View addView;
    private View counterView;
    private View plusView;
    private View minusView;
    private TextView countTextView;
    private View ingredientsView;

    /**
     * Null until populate runs. Handlers read it at tap time rather than capturing it.
     */
    private Food food;
    /**
     * Empty until populate, so taps before binding do nothing, except the picture tap, which
     * checks food itself.
     */
    private Optional<Listener> listener = Optional.empty();

    public FoodItemView(Context context) {
        super(context);
    }

    public FoodItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FoodItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FoodItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        imageView = (WebImageView) findViewById(R.id.food_item_image);
        nameTextView = (TextView) findViewById(R.id.food_item_name);
        descriptionTextView = (TextView) findViewById(R.id.food_item_description);
        labelTextView = (TextView) findViewById(R.id.food_item_label);
        parameterTextView = (TextView) findViewById(R.id.food_item_parameter);
        costTextView = (CostTextView) findViewById(R.id.food_item_cost);
        addView = findViewById(R.id.food_item_add);
        counterView = findViewById(R.id.food_item_counter);
        plusView = findViewById(R.id.counter_plus);
        minusView = findViewById(R.id.counter_minus);
        countTextView = (TextView) findViewById(R.id.counter_count);
        ingredientsView = findViewById(R.id.food_item_ingredients);
        // Must come after the lookups above, because it calls setOnClickListener on those fields.
        setListeners();
    }

    private void setListeners() {
        imageView.setOnClickListener(FoodItemPictureClickListener.create(this));
        addView.setOnClickListener(FoodItemAddClickListener.create(this));
        plusView.setOnClickListener(FoodItemPlusClickListener.create(this));
        minusView.setOnClickListener(FoodItemMinusClickListener.create(this));
        ingredientsView.setOnClickListener(FoodItemIngredientsClickListener.create(this));
        parameterTextView.setOnClickListener(FoodItemParameterClickListener.create(this));
    }

    void onPictureClick(View v) {
        // No dialog and no event when the row has no food yet, or when its image is null or empty.
        if (food != null && !TextUtils.isEmpty(food.getImage())) {
            FoodItemEvents.showFullFoodImage(getContext());
            new FoodPictureDialog(getContext(), food.getImage()).show();
        }
    }

    void onAddClick(View v) {
        listener.ifPresent(FoodItemAddConsumer.create(this));
    }

    void sendAddClick(Listener l) {
        // Add reports the same onPlusClick as the plus button. It is simply the button shown while
        // the count is zero.
        l.onPlusClick(food);
    }

    void onPlusViewClick(View v) {
        listener.ifPresent(FoodItemPlusConsumer.create(this));
    }

    void sendPlusClick(Listener l) {
        l.onPlusClick(food);
    }

    void onMinusViewClick(View v) {
        listener.ifPresent(FoodItemMinusConsumer.create(this));
    }

    void sendMinusClick(Listener l) {
        l.onMinusClick(food);
    }

    void onIngredientsClick(View v) {
        listener.ifPresent(FoodItemIngredientsConsumer.create(this));
    }

    void sendIngredientsClick(Listener l) {
        l.onClickShowingIngredients(food);
    }

    void onParameterClick(View v) {
        listener.ifPresent(FoodItemParameterConsumer.create(this));
    }

    void sendParameterClick(Listener l) {
        l.onClickShowingParameters(food);
    }

    public void populate(Food food, Listener listener) {
        this.food = food;
        // A null listener is stored as empty. The row still displays but ignores taps other than
        // the picture.
        this.listener = Optional.ofNullable(listener);
        // The food must have a chosen parameter; its description, cost and count fill the rows
        // below.
        FoodParameter parameter = food.getChosenParameter();

        imageView.setImageUrl(food.getImage(), ImageView.ScaleType.CENTER_CROP, false);
        nameTextView.setText(food.getName());
        descriptionTextView.setText(food.getDescription());
        descriptionTextView.setVisibility(TextUtils.isEmpty(food.getDescription()) ? GONE : VISIBLE);

        if (food.isHaveLabel()) {
            Label label = food.getLabel();
            labelTextView.setVisibility(VISIBLE);
            labelTextView.setText(label.getName());
            labelTextView.setTextColor(label.getTextColor());
            labelTextView.setBackgroundColor(label.getBgColor());
        } else {
            labelTextView.setVisibility(GONE);
        }

        // The chooser shows only when there is a choice: two parameters make it visible, one hides
        // it. Its text is set either way.
        parameterTextView.setVisibility(food.getParameters().size() > 1 ? VISIBLE : GONE);
        parameterTextView.setText(parameter.getDescription());
        costTextView.setCost(parameter.getCost());

        int count = parameter.getCount();
        countTextView.setText(String.valueOf(count));
        // Exactly one of the add button and the counter is visible. A count of 0 shows add; a
        // count of 3 shows the counter reading 3.
        addView.setVisibility(count == 0 ? VISIBLE : GONE);
        counterView.setVisibility(count == 0 ? GONE : VISIBLE);
        ingredientsView.setVisibility(food.isHaveIngredient() ? VISIBLE : GONE);
    }

    public interface Listener {
        void onPlusClick(Food food);

        void onMinusClick(Food food);

        void onClickShowingIngredients(Food food);

        void onClickShowingParameters(Food food);
    }
}
