/*
 * Reports checkout and order history actions to analytics by building an OrderEventDto and passing
 * it to AnalyticsTracker.getAnalyticsTracker(context).trackEvent. Some events are a bare action.
 * Others add a second string that is either a fixed outcome (Cash or Online, Success or Failure,
 * On or Off) or a caller-supplied value such as a payment name or pickup position. The methods
 * share only the two action constants and keep no state.
 */
package com.norneno.analytics.eventprovider;

import android.content.Context;

import com.norneno.analytics.dto.IEventDto;
import com.norneno.analytics.dto.OrderEventDto;
import com.norneno.analytics.trackers.AnalyticsTracker;

public final class OrderEvents {

    private static final String CLICK_ORDERING = "Click ordering";

    private static final String FINISH_REQUEST = "Finish request order";

    private OrderEvents() {
    }

    /**
     * namePayment is passed on unchanged as the event's second value, so whatever text the caller
     * supplies becomes the reported label.
     */
    public static void chosenPayment(Context context, String namePayment) {
        IEventDto eventsDto = new OrderEventDto("Chosen Payment", namePayment);
        AnalyticsTracker.getAnalyticsTracker(context).trackEvent(eventsDto);
    }

    public static void chosenPreOrder(Context context, boolean isChecked) {
        // The boolean is turned into a label, true giving On and false giving Off; for example,
        // switching pre-order on sends Chosen PreOrder with On.
        IEventDto eventsDto = new OrderEventDto("Chosen PreOrder", isChecked ? "On" : "Off");
        AnalyticsTracker.getAnalyticsTracker(context).trackEvent(eventsDto);
    }

    public static void selectPickup(Context context) {
        IEventDto eventsDto = new OrderEventDto("Select Pickup Mode");
        AnalyticsTracker.getAnalyticsTracker(context).trackEvent(eventsDto);
    }

    public static void selectDelivery(Context context) {
        IEventDto eventsDto = new OrderEventDto("Select Delivery Mode");
        AnalyticsTracker.getAnalyticsTracker(context).trackEvent(eventsDto);
    }

    public static void clickResend(Context context) {
        IEventDto eventsDto = new OrderEventDto("Click in re-send");
        AnalyticsTracker.getAnalyticsTracker(context).trackEvent(eventsDto);
    }

    public static void clickOrderingCash(Context context) {
        IEventDto eventsDto = new OrderEventDto(CLICK_ORDERING, "Cash");
        AnalyticsTracker.getAnalyticsTracker(context).trackEvent(eventsDto);
    }

    public static void clickOrderingOnline(Context context) {
        IEventDto eventsDto = new OrderEventDto(CLICK_ORDERING, "Online");
        AnalyticsTracker.getAnalyticsTracker(context).trackEvent(eventsDto);
    }

    /**
     * Success and Failure share FINISH_REQUEST, so both outcomes of the order request appear under
     * one action and can be compared.
     */
    public static void finishOrderSuccess(Context context) {
        IEventDto eventsDto = new OrderEventDto(FINISH_REQUEST, "Success");
        AnalyticsTracker.getAnalyticsTracker(context).trackEvent(eventsDto);
    }

    public static void finishOrderFailure(Context context) {
        IEventDto eventsDto = new OrderEventDto(FINISH_REQUEST, "Failure");
        AnalyticsTracker.getAnalyticsTracker(context).trackEvent(eventsDto);
    }

    public static void clickRepeatOrder(Context context) {
        IEventDto eventsDto = new OrderEventDto("Click in repeat order");
        AnalyticsTracker.getAnalyticsTracker(context).trackEvent(eventsDto);
    }

    public static void updateHistory(Context context) {
        IEventDto eventsDto = new OrderEventDto("Update history");
        AnalyticsTracker.getAnalyticsTracker(context).trackEvent(eventsDto);
    }

    /**
     * position is a String here and is forwarded as given, with no formatting or validation in
     * this method.
     */
    public static void changePickupAddress(Context context, String position) {
        IEventDto eventsDto = new OrderEventDto("Change pickup address", position);
        AnalyticsTracker.getAnalyticsTracker(context).trackEvent(eventsDto);
    }

}
