package com.norneno.presentation.feature.history.activity;

import com.norneno.presentation.feature.history.fragment.HistoryOrderDetailsFragment;

/**
 * Forwards the fragment's go-to-basket callback to the activity it was created for, and keeps a
 * strong reference to that activity.
 */
final /* synthetic */ class HistoryOrderDetailsActivity$$Lambda$1 implements HistoryOrderDetailsFragment.Listener {
	private final HistoryOrderDetailsActivity activity;

	private HistoryOrderDetailsActivity$$Lambda$1(HistoryOrderDetailsActivity activity) {
		this.activity = activity;
	}

	public static HistoryOrderDetailsFragment.Listener lambdaFactory$(HistoryOrderDetailsActivity activity) {
		return new HistoryOrderDetailsActivity$$Lambda$1(activity);
	}

	@Override
	public void onGoToBasket() {
		this.activity._lambda$addHistoryDetailsFragment$0();
	}
}
