package com.norneno.presentation.feature.basket.view;

import com.annimon.stream.function.Consumer;

/**
 * Consumer that casts its argument to BasketFooterView.Listener and passes it to
 * notifyPickupMode. Any other argument type throws ClassCastException.
 */
final class BasketFooterPickupModeConsumer implements Consumer<BasketFooterView.Listener> {
    private final BasketFooterView footerView;

    private BasketFooterPickupModeConsumer(BasketFooterView basketFooterView) {
        this.footerView = basketFooterView;
    }

    public static Consumer<BasketFooterView.Listener> create(BasketFooterView basketFooterView) {
        return new BasketFooterPickupModeConsumer(basketFooterView);
    }

    public void accept(BasketFooterView.Listener listener) {
        this.footerView.notifyPickupMode(listener);
    }
}
