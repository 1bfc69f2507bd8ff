/*
 * Carries a pickup-mode flag as a Consumer of the basket adapter listener, so the flag can be
 * delivered through APIs such as Optional.ifPresent. accept hands the flag and the listener to
 * FooterViewHolder.notifyPickupModeChanged.
 */
package com.norneno.presentation.feature.basket.adapter;

import com.annimon.stream.function.Consumer;

final class FooterViewHolderPickupModeConsumer implements Consumer<BasketAdapter.Listener> {

    private final boolean pickupMode;

    private FooterViewHolderPickupModeConsumer(final boolean pickupMode) {
        this.pickupMode = pickupMode;
    }

    public static Consumer<BasketAdapter.Listener> create(final boolean pickupMode) {
        return new FooterViewHolderPickupModeConsumer(pickupMode);
    }

    @Override
    public void accept(BasketAdapter.Listener listener) {
        BasketAdapter.FooterViewHolder.notifyPickupModeChanged(pickupMode, listener);
    }

}
