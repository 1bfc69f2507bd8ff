/*
 * Logs two side-menu taps, changing location and calling, each as a LeftMenuEventsDto with a
 * single action string passed to the Context's analytics tracker; the class keeps no state.
 */
package com.norneno.analytics.eventprovider;

import android.content.Context;

import com.norneno.analytics.dto.IEventDto;
import com.norneno.analytics.dto.LeftMenuEventsDto;
import com.norneno.analytics.trackers.AnalyticsTracker;

public final class LeftMenuEvents {

    private LeftMenuEvents() {
    }

    public static void clickChangeLocation(Context context) {
        IEventDto eventsDto = new LeftMenuEventsDto("Click Change Location");
        AnalyticsTracker.getAnalyticsTracker(context).trackEvent(eventsDto);
    }

    public static void clickCallUs(Context context) {
        IEventDto eventsDto = new LeftMenuEventsDto("Click Call Us");
        AnalyticsTracker.getAnalyticsTracker(context).trackEvent(eventsDto);
    }

}
