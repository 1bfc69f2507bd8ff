package com.norneno.presentation.feature.basket.view;

import com.annimon.stream.function.Consumer;

/**
 * Consumer that casts its argument to BasketFooterView.Listener and passes it to notifyPickupChange.
 * Any other argument type throws ClassCastException.
 */
final class BasketFooterPickupChangeConsumer implements Consumer<BasketFooterView.Listener> {
    private final BasketFooterView footerView;

    private BasketFooterPickupChangeConsumer(BasketFooterView basketFooterView) {
        this.footerView = basketFooterView;
    }

    public static Consumer<BasketFooterView.Listener> create(BasketFooterView basketFooterView) {
        return new BasketFooterPickupChangeConsumer(basketFooterView);
    }

    public void accept(BasketFooterView.Listener listener) {
        this.footerView.notifyPickupChange(listener);
    }
}
