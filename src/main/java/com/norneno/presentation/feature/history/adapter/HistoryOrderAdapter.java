/*
 * Lists past orders in a RecyclerView that starts with an empty list, and reports a tap on a row
 * to one optional listener. Each bind copies the adapter's current listener into the holder and
 * fills the row view. The row's click listener keeps the order bound at that moment. A click then
 * goes through the holder and a consumer to the listener, and only if one is set.
 */
package com.norneno.presentation.feature.history.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.annimon.stream.Optional;
import com.norneno.R;
import com.norneno.data.dto.history.Order;
import com.norneno.presentation.feature.history.view.HistoryOrderItemView;
import com.norneno.uikit.recyclerlist.RecyclerListAdapter;

import java.util.ArrayList;

public class HistoryOrderAdapter extends RecyclerListAdapter<Order, HistoryOrderAdapter.OrderHolder> {

    private Optional<Listener> listenerOptional = Optional.empty();

    public HistoryOrderAdapter() {
        super(new ArrayList<>());
    }

    public void setListener(Listener listener) {
        // Passing null clears the listener, and later clicks are then dropped.
        listenerOptional = Optional.ofNullable(listener);
    }

    @Override
    public OrderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_history_order, parent, false);
        return new OrderHolder(view);
    }

    @Override
    protected void onBindCustomViewHolder(OrderHolder holder, int position) {
        // Copied on every bind, so a listener set after a row was bound reaches that row only once
        // it is bound again.
        holder.listenerOptional = listenerOptional;
        holder.populate(getItem(position));
    }

    public static class OrderHolder extends RecyclerView.ViewHolder {

        private Optional<Listener> listenerOptional = Optional.empty();

        OrderHolder(View itemView) {
            super(itemView);
        }

        void populate(Order order) {
            // The root of list_item_history_order must be a HistoryOrderItemView.
            ((HistoryOrderItemView) itemView).populate(order);
            itemView.setOnClickListener(OrderHolderClickListener.create(this, order));
        }

        void onItemClick(Order order, View view) {
            // Does nothing while the copied optional is empty.
            listenerOptional.ifPresent(OrderHolderSelectConsumer.create(order));
        }

        static void notifyListener(Order order, Listener listener) {
            listener.onOrderClick(order);
        }
    }

    public interface Listener {
        void onOrderClick(Order order);
    }
}
