/*
 * Adapts BasketFooterView's pickup-mode callback to a basket footer view holder by forwarding each
 * change to handlePickupModeChange. Instances are built only through create.
 */
package com.norneno.presentation.feature.basket.adapter;

import com.norneno.presentation.feature.basket.view.BasketFooterView;

final class FooterViewHolderPickupListener implements BasketFooterView.Listener {

    private final BasketAdapter.FooterViewHolder holder;

    private FooterViewHolderPickupListener(final BasketAdapter.FooterViewHolder holder) {
        this.holder = holder;
    }

    public static BasketFooterView.Listener create(final BasketAdapter.FooterViewHolder holder) {
        return new FooterViewHolderPickupListener(holder);
    }

    @Override
    public void onChangePickupMode(final boolean pickupMode) {
        holder.handlePickupModeChange(pickupMode);
    }

}
