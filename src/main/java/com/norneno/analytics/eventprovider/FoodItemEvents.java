/*
 * Sends food item interactions to analytics as FoodItemEventsDto objects passed to
 * AnalyticsTracker.getAnalyticsTracker(context).trackEvent. Add and remove clicks pair a shared
 * action with the place they happened, Menu or Basket. Ingredient, parameter, image and collapse
 * events carry only an action string. No state is kept between calls.
 */
package com.norneno.analytics.eventprovider;

import android.content.Context;

import com.norneno.analytics.dto.FoodItemEventsDto;
import com.norneno.analytics.dto.IEventDto;
import com.norneno.analytics.trackers.AnalyticsTracker;

public final class FoodItemEvents {

    private static final String ADD_ITEM_FOOD_ACTION = "Click add Item Food";

    private static final String REMOVE_ITEM_FOOD_ACTION = "Click remove Item Food";

    /**
     * These are the place labels for the second DTO argument. The add methods pass the same text
     * as literals, so changing one of these constants alone would split add and remove events
     * across different labels.
     */
    private static final String MENU = "Menu";
    private static final String BASKET = "Basket";

    private FoodItemEvents() {
    }


    public static void addFoodItemInMenu(Context context) {
        IEventDto eventsDto = new FoodItemEventsDto(ADD_ITEM_FOOD_ACTION, "Menu");
        AnalyticsTracker.getAnalyticsTracker(context).trackEvent(eventsDto);
    }

    public static void addFoodItemInBasket(Context context) {
        IEventDto eventsDto = new FoodItemEventsDto(ADD_ITEM_FOOD_ACTION, "Basket");
        AnalyticsTracker.getAnalyticsTracker(context).trackEvent(eventsDto);
    }

    public static void removeFoodItemInMenu(Context context) {
        IEventDto eventsDto = new FoodItemEventsDto(REMOVE_ITEM_FOOD_ACTION, MENU);
        AnalyticsTracker.getAnalyticsTracker(context).trackEvent(eventsDto);
    }

    public static void removeFoodItemInBasket(Context context) {
        IEventDto eventsDto = new FoodItemEventsDto(REMOVE_ITEM_FOOD_ACTION, BASKET);
        AnalyticsTracker.getAnalyticsTracker(context).trackEvent(eventsDto);
    }

    /**
     * No second argument is passed here, so the event records the action alone, without a Menu or
     * Basket place.
     */
    public static void addIngredient(Context context) {
        IEventDto eventsDto = new FoodItemEventsDto("Click add Ingredient");
        AnalyticsTracker.getAnalyticsTracker(context).trackEvent(eventsDto);
    }

    public static void removeIngredient(Context context) {
        IEventDto eventsDto = new FoodItemEventsDto("Click remove Ingredient");
        AnalyticsTracker.getAnalyticsTracker(context).trackEvent(eventsDto);
    }

    public static void changeFoodParameters(Context context) {
        IEventDto eventsDto = new FoodItemEventsDto("Click Change parameters Food");
        AnalyticsTracker.getAnalyticsTracker(context).trackEvent(eventsDto);
    }

    public static void showFullFoodImage(Context context) {
        IEventDto eventsDto = new FoodItemEventsDto("Show Full Image Food");
        AnalyticsTracker.getAnalyticsTracker(context).trackEvent(eventsDto);
    }

    public static void collapseAllFoodItem(Context context) {
        IEventDto eventsDto = new FoodItemEventsDto("Click icon Collapse all");
        AnalyticsTracker.getAnalyticsTracker(context).trackEvent(eventsDto);
    }

}
