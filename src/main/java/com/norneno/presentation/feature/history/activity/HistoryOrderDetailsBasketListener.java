/*
 * Lets HistoryOrderDetailsFragment ask its hosting activity to open the basket: each onGoToBasket
 * call is forwarded to HistoryOrderDetailsActivity.goToBasket on the activity captured at
 * creation.
 */
package com.norneno.presentation.feature.history.activity;

import com.norneno.presentation.feature.history.fragment.HistoryOrderDetailsFragment;

final class HistoryOrderDetailsBasketListener implements HistoryOrderDetailsFragment.Listener {
	/**
	 * Set once in create and never changed.
	 */
	private final HistoryOrderDetailsActivity activity;

	private HistoryOrderDetailsBasketListener(HistoryOrderDetailsActivity activity) {
		this.activity = activity;
	}

	public static HistoryOrderDetailsFragment.Listener create(HistoryOrderDetailsActivity activity) {
		return new HistoryOrderDetailsBasketListener(activity);
	}

	@Override
	public void onGoToBasket() {
		this.activity.goToBasket();
	}
}
