/*
 * Reports basket-related user actions to analytics: each public method builds a BasketEventsDto
 * and hands it to the tracker returned by AnalyticsTracker.getAnalyticsTracker for the given
 * Context. Events come in two shapes: a single action string, or an action paired with a second
 * string that tells variants apart, such as where the basket was opened from or which dialog
 * button was pressed. The class holds no state, so calls may come in any order.
 */
package com.norneno.analytics.eventprovider;

import android.content.Context;

import com.norneno.analytics.dto.BasketEventsDto;
import com.norneno.analytics.dto.IEventDto;
import com.norneno.analytics.trackers.AnalyticsTracker;

public final class BasketEvents {

    /**
     * Shared action for both clear-basket outcomes; the second argument, Success or Failure, is
     * what separates a confirmed clear from a cancelled one.
     */
    private static final String CLEAR_BASKET = "Dialog clear Basket";

    private static final String DIALOG_MIN_SUM = "Dialog MinSum";

    private static final String GO_TO_BASKET_ACTION = "Click go to Basket";

    private BasketEvents() {
    }

    /**
     * Same action as the SubMenu and LeftMenu variants below; only the origin string differs, so
     * reports can group all basket openings under one action.
     */
    public static void goToBasketFromMainMenu(Context context) {
        IEventDto eventsDto = new BasketEventsDto(GO_TO_BASKET_ACTION, "MainMenu");
        AnalyticsTracker.getAnalyticsTracker(context).trackEvent(eventsDto);
    }

    public static void goToBasketFromSubMenu(Context context) {
        IEventDto eventsDto = new BasketEventsDto(GO_TO_BASKET_ACTION, "SubMenu");
        AnalyticsTracker.getAnalyticsTracker(context).trackEvent(eventsDto);
    }

    public static void goToBasketFromLeftMenu(Context context) {
        IEventDto eventsDto = new BasketEventsDto(GO_TO_BASKET_ACTION, "LeftMenu");
        AnalyticsTracker.getAnalyticsTracker(context).trackEvent(eventsDto);
    }

    public static void showingClearBasketDialog(Context context) {
        IEventDto eventsDto = new BasketEventsDto("Showing dialog clear Basket");
        AnalyticsTracker.getAnalyticsTracker(context).trackEvent(eventsDto);
    }

    public static void clearBasketPositive(Context context) {
        IEventDto eventsDto = new BasketEventsDto(CLEAR_BASKET, "Success");
        AnalyticsTracker.getAnalyticsTracker(context).trackEvent(eventsDto);
    }

    public static void clearBasketNegative(Context context) {
        IEventDto eventsDto = new BasketEventsDto(CLEAR_BASKET, "Failure");
        AnalyticsTracker.getAnalyticsTracker(context).trackEvent(eventsDto);
    }

    public static void showMinSumDialog(Context context) {
        IEventDto eventsDto = new BasketEventsDto("Showing dialog min sum");
        AnalyticsTracker.getAnalyticsTracker(context).trackEvent(eventsDto);
    }

    public static void closeMinSumDialog(Context context) {
        IEventDto eventsDto = new BasketEventsDto(DIALOG_MIN_SUM, "Close");
        AnalyticsTracker.getAnalyticsTracker(context).trackEvent(eventsDto);
    }

    public static void goToMenuFromMinSumDialog(Context context) {
        IEventDto eventsDto = new BasketEventsDto(DIALOG_MIN_SUM, "Go to Menu");
        AnalyticsTracker.getAnalyticsTracker(context).trackEvent(eventsDto);
    }

}
