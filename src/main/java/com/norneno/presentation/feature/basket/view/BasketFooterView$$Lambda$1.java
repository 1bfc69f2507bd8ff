package com.norneno.presentation.feature.basket.view;

import android.view.View;

/**
 * Click listener that forwards every click to the footer view's _lambda$onFinishInflate$1 handler.
 * It keeps a reference to that view.
 */
final class BasketFooterView$$Lambda$1 implements View.OnClickListener {
    private final BasketFooterView footerView;

    private BasketFooterView$$Lambda$1(BasketFooterView basketFooterView) {
        this.footerView = basketFooterView;
    }

    public static View.OnClickListener lambdaFactory$(BasketFooterView basketFooterView) {
        return new BasketFooterView$$Lambda$1(basketFooterView);
    }

    public void onClick(View v) {
        this.footerView._lambda$onFinishInflate$1(v);
    }
}
