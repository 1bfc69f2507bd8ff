/*
 * Records push notification receipt and the user's response to it, sending PushEventsDto objects
 * to the Context's analytics tracker labelled with the PushType constant's name.
 */
package com.norneno.analytics.eventprovider;

import android.content.Context;

import com.norneno.analytics.dto.IEventDto;
import com.norneno.analytics.dto.PushEventsDto;
import com.norneno.analytics.trackers.AnalyticsTracker;
import com.norneno.data.dto.push.PushType;

public final class PushEvents {

    private static final String ACTION_PUSH = "Action Push ";

    private PushEvents() {
    }

    public static void receivedPush(Context context, PushType type) {
        IEventDto eventsDto = new PushEventsDto("Received Push", type.name());
        AnalyticsTracker.getAnalyticsTracker(context).trackEvent(eventsDto);
    }

    /**
     * The push type is built into the action itself, which is why ACTION_PUSH ends in a space: a
     * type constant named X gives the action Action Push X, with Click or Swipe as the second
     * value. A null type throws NullPointerException at type.name().
     */
    public static void clickOnPush(Context context, PushType type) {
        IEventDto eventsDto = new PushEventsDto(ACTION_PUSH + type.name(), "Click");
        AnalyticsTracker.getAnalyticsTracker(context).trackEvent(eventsDto);
    }

    public static void swipePush(Context context, PushType type) {
        IEventDto eventsDto = new PushEventsDto(ACTION_PUSH + type.name(), "Swipe");
        AnalyticsTracker.getAnalyticsTracker(context).trackEvent(eventsDto);
    }

}
