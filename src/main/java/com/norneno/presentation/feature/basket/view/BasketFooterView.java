/*
 * Footer that works out every sum again from the bound basket and its own pickup flag, each time
 * it is bound and each time the switch is clicked. The pickup state lives in this view, not in the
 * basket. A click flips it, refreshes the sums, then reports the new mode to the optional
 * listener. populate also reports the mode. onFinishInflate must run before populate, because
 * updateSums uses the child views it looks up.
 */
package com.norneno.presentation.feature.basket.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.annimon.stream.Optional;
import com.norneno.R;
import com.norneno.domain.Basket;
import com.norneno.domain.managers.DiscountManager;
import com.norneno.domain.managers.SumManager;
import com.norneno.presentation.base.view.CostTextView;

/**
 * Sums under the basket: food, discount, delivery and total, with the pickup switch. Pickup drops
 * delivery and adds the pickup discount.
 */
public class BasketFooterView extends LinearLayout {
    private CostTextView foodSumTextView;
    private View discountGroup;
    private CostTextView discountTextView;
    private View deliveryGroup;
    private CostTextView deliveryTextView;
    private CostTextView totalTextView;
    private CompoundButton pickupSwitch;

    private SumManager sumManager = new SumManager();
    private DiscountManager discountManager = new DiscountManager();
    private Basket basket;
    /**
     * Starts false and survives rebinding the same view, since populate never resets it.
     */
    private boolean isPickupMode;
    private Optional<Listener> listenerOptional = Optional.empty();

    public BasketFooterView(Context context) {
        super(context);
    }

    public BasketFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BasketFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BasketFooterView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        foodSumTextView = (CostTextView) findViewById(R.id.basket_footer_food_sum);
        discountGroup = findViewById(R.id.basket_footer_discount_group);
        discountTextView = (CostTextView) findViewById(R.id.basket_footer_discount);
        deliveryGroup = findViewById(R.id.basket_footer_delivery_group);
        deliveryTextView = (CostTextView) findViewById(R.id.basket_footer_delivery);
        totalTextView = (CostTextView) findViewById(R.id.basket_footer_total);
        pickupSwitch = (CompoundButton) findViewById(R.id.basket_footer_pickup);
        // A click listener does not fire on the setChecked call in updateSums, so refreshing the
        // switch cannot come back into this path.
        pickupSwitch.setOnClickListener(BasketFooterPickupClickListener.create(this));
    }

    void onPickupSwitchClick(View v) {
        // CompoundButton toggles its checked state before calling the click listener. Flipping the
        // field here and calling setChecked in updateSums keeps the two in step.
        isPickupMode = !isPickupMode;
        updateSums();
        listenerOptional.ifPresent(BasketFooterPickupChangeConsumer.create(this));
    }

    void notifyPickupChange(Listener l) {
        l.onChangePickupMode(isPickupMode);
    }

    /**
     * Shows the sums and reports the current mode, so the listener stays in step after a rebind.
     */
    public void populate(Basket basket, Listener listener) {
        this.basket = basket;
        listenerOptional = Optional.ofNullable(listener);
        updateSums();
        listenerOptional.ifPresent(BasketFooterPickupModeConsumer.create(this));
    }

    void notifyPickupMode(Listener l) {
        l.onChangePickupMode(isPickupMode);
    }

    private void updateSums() {
        Context context = getContext();
        // Forces the switch to match the stored flag, which matters when a rebind meets a switch
        // whose checked state differs.
        pickupSwitch.setChecked(isPickupMode);
        foodSumTextView.setCost(sumManager.getTotalPriceOnlyFood(basket));

        // A discount of zero or less hides its row, but the amount is still set on the text view.
        double discount = discountManager.getDiscount(context, basket, isPickupMode);
        discountGroup.setVisibility(discount > 0 ? VISIBLE : GONE);
        discountTextView.setCost(discount);

        // The row is hidden in pickup mode, yet the delivery price below is still computed and
        // set; the total receives the mode separately.
        deliveryGroup.setVisibility(isPickupMode ? GONE : VISIBLE);
        int delivery = sumManager.getDeliveryPrice(context, basket);
        // A delivery price of zero or less shows the free label in place of an amount. For
        // example, 0 shows the free label and 150 shows the cost 150.
        if (delivery > 0) {
            deliveryTextView.setCost(delivery);
        } else {
            deliveryTextView.setText(R.string.general_free);
        }

        // SumManager computes the total from the basket and the mode; it is not added up from the
        // values shown above.
        totalTextView.setCost(sumManager.getTotalPriceWithDeliveryAndDiscount(context, basket, isPickupMode));
    }

    public interface Listener {
        void onChangePickupMode(boolean pickupMode);
    }
}
