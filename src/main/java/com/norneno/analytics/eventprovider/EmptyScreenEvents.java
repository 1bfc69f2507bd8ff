/*
 * Records taps on the go-to-menu button shown on empty screens, sending an EmptyScreenEventsDto to
 * the Context's analytics tracker. Both methods share one action string and differ only in the
 * screen they name, Basket or History.
 */
package com.norneno.analytics.eventprovider;

import android.content.Context;

import com.norneno.analytics.dto.EmptyScreenEventsDto;
import com.norneno.analytics.dto.IEventDto;
import com.norneno.analytics.trackers.AnalyticsTracker;

public final class EmptyScreenEvents {

    private static final String CLICK_GO_TO_ACTION = "Click go to Menu";

    private EmptyScreenEvents() {
    }

    public static void goToMenuFromBasket(Context context) {
        IEventDto eventsDto = new EmptyScreenEventsDto(CLICK_GO_TO_ACTION, "Basket");
        AnalyticsTracker.getAnalyticsTracker(context).trackEvent(eventsDto);
    }

    public static void goToMenuFromHistory(Context context) {
        IEventDto eventsDto = new EmptyScreenEventsDto(CLICK_GO_TO_ACTION, "History");
        AnalyticsTracker.getAnalyticsTracker(context).trackEvent(eventsDto);
    }


}
