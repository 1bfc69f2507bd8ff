/*
 * RecyclerView adapter that reads its rows straight from the Basket it holds on every call, so a
 * change to the basket shows only after the adapter is notified. Item rows bind a CartItemView
 * with the listener, or with null if there is none. The single footer row binds a BasketFooterView
 * through FooterViewHolder, which passes pickup-mode changes back to the optional Listener.
 */
package com.norneno.presentation.feature.basket.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.annimon.stream.Optional;
import com.norneno.R;
import com.norneno.domain.Basket;
import com.norneno.presentation.feature.basket.view.BasketFooterView;
import com.norneno.presentation.feature.basket.view.CartItemView;

/**
 * The basket items, then one footer with the sums. An empty basket has no rows at all, so the
 * empty view shows.
 */
public class BasketAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    private final LayoutInflater inflater;
    private final Basket basket;
    /**
     * Empty until setListener is called; it stays an Optional so binding works without a listener.
     */
    private Optional<Listener> listenerOptional = Optional.empty();

    public BasketAdapter(Context context, Basket basket) {
        this.inflater = LayoutInflater.from(context);
        this.basket = basket;
    }

    public void setListener(Listener listener) {
        listenerOptional = Optional.ofNullable(listener);
    }

    @Override
    public int getItemCount() {
        // For example, a basket with three items gives four rows: positions 0 to 2 are items and
        // position 3 is the footer.
        return basket.isEmpty() ? 0 : basket.getItems().size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The only footer position equals the item count, one index past the last item.
        return position < basket.getItems().size() ? TYPE_ITEM : TYPE_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            return new FooterViewHolder(inflater.inflate(R.layout.list_item_basket_footer, parent, false));
        }
        return new CartItemViewHolder(inflater.inflate(R.layout.list_item_basket, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Chooses by holder class, not by position. Item rows get the unwrapped listener, which
        // may be null.
        if (holder instanceof FooterViewHolder) {
            ((FooterViewHolder) holder).populate(basket, listenerOptional);
        } else {
            ((CartItemView) holder.itemView).populate(basket.getItems().get(position), listenerOptional.orElse(null));
        }
    }

    static class CartItemViewHolder extends RecyclerView.ViewHolder {
        CartItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class FooterViewHolder extends RecyclerView.ViewHolder {
        /**
         * Replaced on every bind, so a listener set on the adapter later reaches the footer only
         * at the next bind.
         */
        private Optional<Listener> listenerOptional = Optional.empty();

        FooterViewHolder(View itemView) {
            super(itemView);
        }

        void populate(Basket basket, Optional<Listener> listenerOptional) {
            this.listenerOptional = listenerOptional;
            ((BasketFooterView) itemView).populate(basket, FooterViewHolderPickupListener.create(this));
        }

        void handlePickupModeChange(boolean pickupMode) {
            // Does nothing if no listener was present at the last bind.
            listenerOptional.ifPresent(FooterViewHolderPickupModeConsumer.create(pickupMode));
        }

        static void notifyPickupModeChanged(boolean pickupMode, Listener listener) {
            listener.onChangePickupMode(pickupMode);
        }
    }

    /**
     * Extends CartItemView.Listener, so one object handles both item-row events and footer pickup
     * changes.
     */
    public interface Listener extends CartItemView.Listener {
        void onChangePickupMode(boolean isPickupMode);
    }
}
