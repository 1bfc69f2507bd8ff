/*
 * Click listener for one order-history row: it pairs the row's holder with the Order shown there
 * and hands both, with the clicked view, to the holder's onItemClick.
 */
package com.norneno.presentation.feature.history.adapter;

import android.view.View;

import com.norneno.data.dto.history.Order;

final class OrderHolderClickListener implements View.OnClickListener {
	private final HistoryOrderAdapter.OrderHolder holder;
	/**
	 * Fixed at creation, so when the holder shows another order it needs a new listener, or clicks
	 * report this one.
	 */
	private final Order order;

	private OrderHolderClickListener(HistoryOrderAdapter.OrderHolder holder, Order order) {
		this.holder = holder;
		this.order = order;
	}

	public static View.OnClickListener create(HistoryOrderAdapter.OrderHolder holder, Order order) {
		return new OrderHolderClickListener(holder, order);
	}

	@Override
	public void onClick(View view) {
		this.holder.onItemClick(this.order, view);
	}
}
