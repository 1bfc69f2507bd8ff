package com.norneno.presentation.feature.basket.view;

import com.annimon.stream.function.Consumer;

/**
 * Consumer that casts its argument to BasketFooterView.Listener and passes it to _lambda$null$0.
 * Any other argument type throws ClassCastException.
 */
final class BasketFooterView$$Lambda$3 implements Consumer {
    private final BasketFooterView footerView;

    private BasketFooterView$$Lambda$3(BasketFooterView basketFooterView) {
        this.footerView = basketFooterView;
    }

    public static Consumer lambdaFactory$(BasketFooterView basketFooterView) {
        return new BasketFooterView$$Lambda$3(basketFooterView);
    }

    public void accept(Object obj) {
        this.footerView._lambda$null$0((BasketFooterView.Listener) obj);
    }
}
