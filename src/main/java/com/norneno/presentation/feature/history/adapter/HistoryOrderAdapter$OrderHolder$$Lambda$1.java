package com.norneno.presentation.feature.history.adapter;

import android.view.View;

import com.norneno.data.dto.history.Order;

/**
 * Captures the holder and the order when it is created. Clicks always report that same order, even
 * if the holder later shows another one.
 */
final /* synthetic */ class HistoryOrderAdapter$OrderHolder$$Lambda$1 implements View.OnClickListener {
	private final HistoryOrderAdapter.OrderHolder holder;
	private final Order order;

	private HistoryOrderAdapter$OrderHolder$$Lambda$1(HistoryOrderAdapter.OrderHolder holder, Order order) {
		this.holder = holder;
		this.order = order;
	}

	public static View.OnClickListener lambdaFactory$(HistoryOrderAdapter.OrderHolder holder, Order order) {
		return new HistoryOrderAdapter$OrderHolder$$Lambda$1(holder, order);
	}

	@Override
	public void onClick(View view) {
		this.holder._lambda$populate$1(this.order, view);
	}
}
