/*
 * Logs a tap on a sale by sending a SaleEventDto with the single action Click in Sale to the
 * analytics tracker for the given Context.
 */
package com.norneno.analytics.eventprovider;

import android.content.Context;

import com.norneno.analytics.dto.IEventDto;
import com.norneno.analytics.dto.SaleEventDto;
import com.norneno.analytics.trackers.AnalyticsTracker;

public final class SalesEvents {

    private SalesEvents() {
    }

    public static void clickSale(Context context) {
        IEventDto eventsDto = new SaleEventDto("Click in Sale");
        AnalyticsTracker.getAnalyticsTracker(context).trackEvent(eventsDto);
    }

}
