/*
 * Stream consumer that reports one Order to each listener it receives, through the static
 * HistoryOrderAdapter.OrderHolder.notifyListener with that order and listener; no holder is kept.
 */
package com.norneno.presentation.feature.history.adapter;

import com.annimon.stream.function.Consumer;
import com.norneno.data.dto.history.Order;

final class OrderHolderSelectConsumer implements Consumer<HistoryOrderAdapter.Listener> {
	private final Order order;

	private OrderHolderSelectConsumer(Order order) {
		this.order = order;
	}

	public static Consumer<HistoryOrderAdapter.Listener> create(Order order) {
		return new OrderHolderSelectConsumer(order);
	}

	@Override
	public void accept(HistoryOrderAdapter.Listener listener) {
		HistoryOrderAdapter.OrderHolder.notifyListener(this.order, listener);
	}
}
