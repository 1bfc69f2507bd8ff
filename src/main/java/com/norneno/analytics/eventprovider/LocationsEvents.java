/*
 * Tracks the country, city and district selection screens by sending LocationEventsDto objects to
 * the analytics tracker obtained from the Context. Taps in the search field share one action and
 * name the level in a second string, while each final choice is its own single-string action.
 * Nothing is stored between calls.
 */
package com.norneno.analytics.eventprovider;

import android.content.Context;

import com.norneno.analytics.dto.IEventDto;
import com.norneno.analytics.dto.LocationEventsDto;
import com.norneno.analytics.trackers.AnalyticsTracker;

public final class LocationsEvents {

    private static final String CLICK_IN_SEARCH_ACTION = "Click in search view";

    private LocationsEvents() {
    }

    /**
     * Country, City and District are the level labels; the three search methods differ only in
     * this value, so they count as one action in reports split by level.
     */
    public static void clickInSearchViewCountry(Context context) {
        IEventDto eventsDto = new LocationEventsDto(CLICK_IN_SEARCH_ACTION, "Country");
        AnalyticsTracker.getAnalyticsTracker(context).trackEvent(eventsDto);
    }

    public static void clickInSearchViewCity(Context context) {
        IEventDto eventsDto = new LocationEventsDto(CLICK_IN_SEARCH_ACTION, "City");
        AnalyticsTracker.getAnalyticsTracker(context).trackEvent(eventsDto);
    }

    public static void clickInSearchViewDistrict(Context context) {
        IEventDto eventsDto = new LocationEventsDto(CLICK_IN_SEARCH_ACTION, "District");
        AnalyticsTracker.getAnalyticsTracker(context).trackEvent(eventsDto);
    }

    public static void chosenCountry(Context context) {
        IEventDto eventsDto = new LocationEventsDto("Chosen Country");
        AnalyticsTracker.getAnalyticsTracker(context).trackEvent(eventsDto);
    }

    public static void chosenCity(Context context) {
        IEventDto eventsDto = new LocationEventsDto("Chosen City");
        AnalyticsTracker.getAnalyticsTracker(context).trackEvent(eventsDto);
    }

    public static void chosenDistrict(Context context) {
        IEventDto eventsDto = new LocationEventsDto("Chosen District");
        AnalyticsTracker.getAnalyticsTracker(context).trackEvent(eventsDto);
    }

}
