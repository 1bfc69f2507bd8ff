package com.norneno.presentation.feature.basket.view;

import android.view.View;

/**
 * Click listener that forwards every click to the footer view's onPickupSwitchClick handler.
 * It keeps a reference to that view.
 */
final class BasketFooterPickupClickListener implements View.OnClickListener {
    private final BasketFooterView footerView;

    private BasketFooterPickupClickListener(BasketFooterView basketFooterView) {
        this.footerView = basketFooterView;
    }

    public static View.OnClickListener create(BasketFooterView basketFooterView) {
        return new BasketFooterPickupClickListener(basketFooterView);
    }

    public void onClick(View v) {
        this.footerView.onPickupSwitchClick(v);
    }
}
