package com.norneno.presentation.feature.basket.view;

import com.annimon.stream.function.Consumer;

/**
 * Consumer that casts its argument to BasketFooterView.Listener and passes it to
 * _lambda$populate$2. Any other argument type throws ClassCastException.
 */
final class BasketFooterView$$Lambda$2 implements Consumer {
    private final BasketFooterView footerView;

    private BasketFooterView$$Lambda$2(BasketFooterView basketFooterView) {
        this.footerView = basketFooterView;
    }

    public static Consumer lambdaFactory$(BasketFooterView basketFooterView) {
        return new BasketFooterView$$Lambda$2(basketFooterView);
    }

    public void accept(Object obj) {
        this.footerView._lambda$populate$2((BasketFooterView.Listener) obj);
    }
}
