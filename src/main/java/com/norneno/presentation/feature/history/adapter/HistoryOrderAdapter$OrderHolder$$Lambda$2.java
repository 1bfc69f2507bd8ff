package com.norneno.presentation.feature.history.adapter;

import com.annimon.stream.function.Consumer;
import com.norneno.data.dto.history.Order;

/**
 * Passes the captured order along. The received object is cast to HistoryOrderAdapter.Listener, so
 * any other type throws ClassCastException.
 */
final /* synthetic */ class HistoryOrderAdapter$OrderHolder$$Lambda$2 implements Consumer {
	private final Order order;

	private HistoryOrderAdapter$OrderHolder$$Lambda$2(Order order) {
		this.order = order;
	}

	public static Consumer lambdaFactory$(Order order) {
		return new HistoryOrderAdapter$OrderHolder$$Lambda$2(order);
	}

	@Override
	public void accept(Object listener) {
		HistoryOrderAdapter.OrderHolder._lambda$null$0(this.order, (HistoryOrderAdapter.Listener) listener);
	}
}
