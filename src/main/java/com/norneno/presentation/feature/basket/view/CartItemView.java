/*
 * Displays one basket row: the item name, its count, the unit cost, a cost-by-count line and an
 * optional ingredients line. Plus, minus and ingredients clicks are forwarded to a Listener. Child
 * views are found in onFinishInflate, so the view must be inflated from a layout holding those ids
 * before populate is called. populate binds a CartItem and a listener each time the row is reused.
 * Click handlers read those fields when clicked, so they act on the most recently bound item.
 */
package com.norneno.presentation.feature.basket.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.annimon.stream.Optional;
import com.norneno.R;
import com.norneno.data.dto.CartItem;
import com.norneno.data.dto.foods.FoodParameter;
import com.norneno.domain.managers.IngredientsManager;
import com.norneno.domain.managers.SumManager;
import com.norneno.domain.utility.CostFormatUtility;
import com.norneno.presentation.base.view.CostTextView;

public class CartItemView extends LinearLayout {
    private View plusView;
    private View minusView;
    private TextView countTextView;
    private CartItem cartItem;
    private TextView nameTextView;
    private CostTextView costTextView;
    private CostTextView costEqTextView;
    private TextView ingredientTextView;
    private SumManager sumManager = new SumManager();
    private IngredientsManager ingredientsManager = new IngredientsManager();
    /**
     * Empty until populate, so clicks before binding do nothing.
     */
    private Optional<Listener> listenerOptional = Optional.empty();

    public CartItemView(Context context) {
        super(context);
    }

    public CartItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CartItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CartItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        plusView = findViewById(R.id.counter_plus);
        minusView = findViewById(R.id.counter_minus);
        countTextView = (TextView) findViewById(R.id.counter_count);
        nameTextView = (TextView) findViewById(R.id.basket_item_name);
        costTextView = (CostTextView) findViewById(R.id.basket_item_cost);
        costEqTextView = (CostTextView) findViewById(R.id.basket_item_cost_equation);
        ingredientTextView = (TextView) findViewById(R.id.basket_item_ingredient);

        // Handlers are attached once here; they read cartItem and listenerOptional at click time
        // rather than capturing values.
        setListeners();
    }

    private void setListeners() {
        plusView.setOnClickListener(v -> listenerOptional.ifPresent(value -> value.onPlusClick(cartItem)));
        minusView.setOnClickListener(v -> listenerOptional.ifPresent(value -> value.onMinusClick(cartItem)));
        ingredientTextView.setOnClickListener(v -> listenerOptional.ifPresent(value -> value.onClickShowingIngredients(cartItem)));
    }

    /**
     * May be called again for a recycled row; each call replaces the item and listener, and a null
     * listener turns the clicks into no-ops.
     */
    public void populate(CartItem cartItem, Listener listener) {
        this.cartItem = cartItem;
        this.listenerOptional = Optional.ofNullable(listener);
        nameTextView.setText(cartItem.getFood().getName());
        countTextView.setText(String.valueOf(cartItem.getParameter().getCount()));
        updateCostField();
        updateIngredientField();
    }

    private void updateCostField() {
        FoodParameter foodParameter = cartItem.getParameter();
        costTextView.setCost(foodParameter.getCost());
        // The unit cost and count go in separately; the cost-by-count text is built inside
        // CostTextView.
        costEqTextView.setFullCost(foodParameter.getCost(), foodParameter.getCount());
    }

    private void updateIngredientField() {
        FoodParameter foodParameter = cartItem.getParameter();
        // A count of zero hides the ingredients line entirely.
        int ingredientsCount = ingredientsManager.getIngredientsCount(foodParameter);

        if (ingredientsCount > 0) {
            ingredientTextView.setVisibility(VISIBLE);
            double costIngredients = sumManager.getIngredientCost(foodParameter);
            String ingredientsCostText;
            // A total ingredient cost of zero shows the free string instead of a formatted amount,
            // so two free ingredients give count 2 with the free text.
            if (costIngredients > 0) {
                ingredientsCostText = CostFormatUtility.getInstance(getContext()).getFormattingString(costIngredients);
            } else {
                ingredientsCostText = getContext().getString(R.string.general_free);
            }

            // ingredientsCount both picks the plural form and fills the first format argument; the
            // cost text fills the second.
            ingredientTextView.setText(getContext().getResources().getQuantityString(R.plurals.ingredients_count, ingredientsCount, ingredientsCount, ingredientsCostText));
        } else {
            ingredientTextView.setVisibility(GONE);
        }
    }

    public interface Listener {
        void onPlusClick(CartItem cartItem);

        void onMinusClick(CartItem cartItem);

        void onClickShowingIngredients(CartItem cartItem);
    }
}
